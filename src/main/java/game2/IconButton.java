/*
 * A dialog widget that shows a Sprite icon and, when activated in the matching dialog mode, fills
 * the dialog with that item's details. paint centres the icon in an iconSize square. handleAction
 * clears the dialog, puts the icon into BattleQueue's turn order, and adds lines for the
 * type-prefixed name, the stats, the unit level and the current player's rank.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class IconButton extends Widget2 {

    /**
     * owner is not stored. mode is compared with DialogScreen.currentMode on each action.
     */
    IconButton(BattleQueue owner, String label, TextRenderer listener, Sprite icon,
            byte mode) {
        super(label, listener);
        this.icon = icon;
        this.mode = mode;
    }

    private final Sprite icon;
    private final byte mode;

    public final void paint(Graphics g, int x, short a3, int a4,
            char a5, int y) {
        // Anchor 3 (HCENTER|VCENTER) centres the icon on the middle of the square whose corner is
        // x, y.
        this.icon.draw(g, x + DialogScreen.iconSize / 2, y + DialogScreen.iconSize / 2, 3);
    }

    public final void handleAction(short keyHigh, long keyLow) {
        // The top 8 bits of the XOR result become the stats type, and the low 56 bits become the
        // packed stats value passed to formatStats.
        long key = (((long) keyHigh << 48) | keyLow << 16 >>> 16) ^ 0x2c250011e10eL;
        int k = (int) (key >>> 56);
        long stats = key << 8 >>> 8;
        // Activations from any other dialog mode change nothing.
        if (this.mode == DialogScreen.currentMode) {
            DialogScreen.clearLines();
            BattleQueue.addToTurnOrder(this.icon);

            // Example: an icon with flags 40 fails the 20 and 10 tests and gets type40Prefix.
            // Flags outside 20, 10, 40 and 50 leave the prefix empty, so the name stands alone.
            String prefix = "";
            byte type = this.icon.flags;
            int expected = 20;
            // keyHigh and keyLow act as guards; ordinary calls pick the prefix for the item type
            done: {
                named: {
                    if (keyLow >= 0L) {
                        if (type == expected) {
                            prefix = StringRegistry.type20Prefix;
                            if (keyHigh >= 0) {
                                break named;
                            }
                        }
                        type = this.icon.flags;
                        expected = 10;
                    }
                    if (keyLow >= 0L) {
                        if (type == expected) {
                            prefix = StringRegistry.type10Prefix;
                            if (keyLow > 0L) {
                                break named;
                            }
                        }
                        type = this.icon.flags;
                        expected = 40;
                    }
                    if (keyLow >= 0L) {
                        if (type == expected) {
                            prefix = StringRegistry.type40Prefix;
                            if (keyHigh >= 0) {
                                break named;
                            }
                        }
                        type = this.icon.flags;
                        expected = 50;
                    }
                    if (keyHigh < 0) {
                        break done;
                    }
                    if (type == expected) {
                        prefix = StringRegistry.type50Prefix;
                    }
                }
                DialogScreen.addLine(new StringBuffer(String.valueOf(prefix))
                        .append(GameCache.getObjectName(this.icon)).toString());
                // params[0] and params[1] go to formatStats together with the type taken from the
                // key.
                int first = this.icon.params[0];
                type = (byte) k;
                expected = first;
            }

            DialogScreen.addLine(GameState2.formatStats(type,
                    expected, this.icon.params[1], true, stats));
            DialogScreen.addLine(StringRegistry.levelPrefix
                    + GameCache.getUnitLevel(this.icon));
            DialogScreen.addLine(StringRegistry.levelLabels[0]
                    + BattleQueue.currentPlayer.rankLevel);
        }
    }
}
