/*
 * Builds a three-row settings submenu and reacts to picks from it. Each handler is bound to an
 * owner and a type code, and onAction dispatches on that code. Type 1 fills the ScrollMenu with
 * two toggle rows, each showing its current state, and a third row that opens a message dialog.
 * Types 2 and 5 flip their flag, switch to type 1, rebuild the menu and put the cursor back on the
 * toggled row. The static label is set by the static initializer, and a type-1 action needs it
 * non-null after clears() has run.
 */
package game;

import game.main.GameMidlet;

import java.util.Hashtable;
import java.util.Vector;

public final class MenuCommandHandler
implements ActionHandler {
    /**
     * Action code chosen in onAction: 1 builds the menu, 2 and 5 toggle, 4 opens the dialog, 6 and
     * 7 flip TargetScreen flags.
     */
    private int type;
    private MenuController owner;
    private static String label;

    public static void clears() {
        label = null;
    }

    MenuCommandHandler(MenuController owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    /**
     * Puts the cursor on a row after the menu is rebuilt and clamps the scroll so that row stays
     * in view.
     */
    private static void selectMenuItem(int index) {
        ScrollMenu.getInstance().selected = index;
        ScrollMenu.getInstance().needsRefresh = false;
        ScrollMenu.getInstance().clampScroll();
    }

    public final void onAction(int x, char y, int z) {
        // Packs x into the high 32 bits, y into bits 16 to 31 and the low 16 bits of z below them;
        // z = 0x12345 comes back as nextZ = 0x2345.
        long l = (long)x << 32 | (long)y << 48 >>> 32 | (long)z << 48 >>> 48;
        long l1 = l ^ 0L;
        int nextX = (int) (l1 >>> 32);
        int nextY = (int) (l1 << 32 >>> 48);
        int nextZ = (int) (l1 << 48 >>> 48);
        // Splits the packed value, mixed with a fixed constant, into the short, char and int that
        // every toggleText call receives.
        long l2 = l ^ 0x40d5ed42ef1bL;
        short shortKey = (short) (l2 >>> 48);
        char charKey = (char) ((int) (l2 << 16 >>> 48));
        int intKey = (int) (l2 << 32 >>> 32);
        switch (this.type) {
            case 1: {
                Vector vector;
                (vector = new Vector()).addElement(new Label(Strings.optionLabels[1] + Strings.toggleText(GameMidlet.player.settingEnabled, shortKey, charKey, intKey), new MenuCommandHandler(this.owner, 0x02)));
                vector.addElement(new Label(new StringBuffer(label).append(Strings.toggleText(BaseScreen3.optionEnabled, shortKey, charKey, intKey)).toString(), new MenuCommandHandler(this.owner, 0x05)));
                vector.addElement(new Label(Strings.menuTexts[0], new MenuCommandHandler(this.owner, 0x04)));
                ScrollMenu.getInstance().showMenu(vector, 2);
                break;
            }
            case 2: {
                Character player = GameMidlet.player;
                boolean bl = player.settingEnabled;
                // Flips only for non-negative x, while case 5 needs x > 0, so x = 0 toggles here
                // but not there.
                if (x >= 0) {
                    bl = !bl;
                }
                player.settingEnabled = bl;
                // This handler stays type 1 afterwards; the rebuilt menu carries fresh type-2 and
                // type-5 handlers for the next toggle.
                this.type = 1;
                this.onAction(nextX, (char) nextY, nextZ);
                selectMenuItem(0);
                break;
            }
            case 4: {
                // Clears the shared dialog field before getInstance, then installs the dialog as
                // the overlay.
                MessageDialog2.instance = null;
                MessageDialog2.getInstance().show(new Hashtable(), Strings.menuTexts[0], Strings.menuTexts[1], (byte)-1);
                Game.overlay = MessageDialog2.getInstance();
                break;
            }
            case 5: {
                boolean bl = BaseScreen3.optionEnabled;
                if (x > 0) {
                    bl = !bl;
                }
                BaseScreen3.optionEnabled = bl;
                this.type = 1;
                this.onAction(nextX, (char) nextY, nextZ);
                selectMenuItem(1);
                break;
            }
            case 6: {
                boolean bl = TargetScreen.stringsReady;
                // y is a char and cannot be negative, so this flips for every y except '\0';
                // neither this case nor case 7 rebuilds the menu.
                if (y > 0) {
                    bl = !bl;
                }
                TargetScreen.stringsReady = bl;
                break;
            }
            case 7: {
                boolean bl = TargetScreen.unused;
                if (y >= 0) {
                    bl = !bl;
                }
                TargetScreen.unused = bl;
                break;
            }
        }
    }

    static {
        Static.regClass(0x59);
        cinitclone();
    }

    /**
     * Public so label can be rebuilt after clears() has set it to null.
     */
    public static void cinitclone() {
        // XOR-decodes the label with a 7-char key
        char[] chars = "".toCharArray();
        int length = chars.length;
        int i = 0;
        do {
            int key;
            // The key repeats every 7 characters, chosen by the character's index.
            switch (i % 7) {
                case 0: {
                    key = 76;
                    break;
                }
                case 1: {
                    key = 68;
                    break;
                }
                case 2: {
                    key = 45;
                    break;
                }
                case 3: {
                    key = 54;
                    break;
                }
                case 4: {
                    key = 5;
                    break;
                }
                case 5: {
                    key = 40;
                    break;
                }
                default: {
                    key = 107;
                }
            }
            chars[i] = (char) (chars[i] ^ key);
            ++i;
        } while (i < length);
        label = new String(chars);
    }
}
