/*
 * Looks for action slots on GameScreen3 whose routed map object matches a target's template. For
 * each match it marks the target unavailable, sends an item action and issues a follow-up command
 * to the owner. The template is fetched from GameDataStore by the target's templateId. On the
 * ordinary path a slot matches when the object's type equals the template category, its state is 5
 * and the slot count is positive. If nothing matches, a no-match message is shown and the owner
 * gets an idle command.
 */
package game2;

public final class RefreshAction implements TextRenderer {

    RefreshAction(GameScreen3 owner, Source target) {
        this.owner = owner;
        this.target = target;
    }

    private GameScreen3 owner;
    private final Source target;

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        // The keys are packed once into v and kept in t. They are then XORed with five constants
        // to give the send, message, text, search and idle arguments.
        long v = (long) keyHigh << 32;
        v = v | ((long) keyMid << 48) >>> 32;
        v = v | ((long) keyLow << 48) >>> 48;

        long t = v;
        int found = 0;

        long k1 = v ^ 0x2d5f1c7961fL;
        long sendHigh = k1 >>> 32;
        int sendLow = (int) (k1 << 32 >>> 32);

        v ^= 0x71e6895d3d20L;
        int messageHigh = (int) (v >>> 32);
        int messageMid = (int) (v << 32 >>> 48);
        int messageLow = (int) (v << 48 >>> 48);

        v = t ^ 0xd6ecb47d9c8L;
        int textHigh = (int) (v >>> 32);
        int textMid = (int) (v << 32 >>> 48);
        int textLow = (int) (v << 48 >>> 48);

        v = t ^ 0x40292659d399L;
        long searchKey = v >>> 16;
        int searchLow = (int) (v << 48 >>> 48);

        v = t ^ 0x3c1d89eeaab4L;
        int idleHigh = (int) (v >>> 48);
        int idleMid = (int) (v << 16 >>> 48);
        int idleLow = (int) (v << 32 >>> 32);

        Callback tmpl = GameDataStore.findItem((int) this.target.templateId);

        // The loop does not stop at the first match, so several matching slots each send their own
        // item action.
        for (int i = 0; i < GameScreen3.actions.size(); i++) {
            Slot slot = (Slot) GameScreen3.actions.elementAt(i);
            MapObject2 obj = GameScreen3.findRoute(slot.key);
            int value = obj.type;
            byte expected = tmpl.category;

            // keyMid and keyLow act as guards; ordinary calls require a matching type, state 5 and a positive count
            check: {
                if (keyLow >= 0) {
                    if (value != expected) {
                        continue;
                    }
                    value = obj.state;
                    if (keyMid < '\0') {
                        break check;
                    }
                    expected = 5;
                }
                if (value != expected) {
                    continue;
                }
                value = slot.count;
            }

            if (keyLow >= 0) {
                if (value <= 0) {
                    continue;
                }
                found = 1;
                this.target.available = false;
                GameScreen3.getText(textHigh, (char) textMid, textLow);
                GameScreen3.sendItemAction(obj.offsetX,
                        this.target.ownerId, sendHigh, sendLow);
            }

            // Reached only for slots not skipped by continue, so on the ordinary path it follows
            // each match.
            this.owner.handleCommand(10, searchKey, -1, (char) searchLow);
        }

        // found stays 0 unless some slot matched. A match returns here with no message shown.
        int result = found;
        if (keyHigh >= 0) {
            if (result != 0) {
                return;
            }
            result = messageHigh;
        }

        GameState2.showMessage(result, (char) messageMid, messageLow, StringRegistry.noMatchText);
        this.owner.handleCommand((char) idleHigh, (char) idleMid, 8, -1, idleLow);
    }

}
