/*
 * Base labelled widget that the panels extend. fire passes its command to the listener if one is
 * set; otherwise it goes to a pending send, the front view or the style region. paint draws the
 * label by default, and activate does nothing until a subclass overrides it.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public class Widget2 {
    public String label;
    public TextRenderer listener;
    public byte kind;
    public Scale style;
    public short extra;

    public Widget2(String label, TextRenderer listener) {
        this.extra = (short) -1;
        this.label = label;
        this.listener = listener;
    }

    public Widget2(String label, int kind) {
        this.extra = (short) -1;
        this.label = label;
        this.kind = (byte) kind;
    }

    public Widget2(String label, int kind, Scale region) {
        this.extra = (short) -1;
        this.label = label;
        this.kind = (byte) kind;
        this.style = region;
    }

    public Widget2(String label, int kind, int extra) {
        this.extra = (short) -1;
        this.label = label;
        this.kind = (byte) kind;
        // extra is narrowed to a byte first, so an argument of 200 is stored as -56.
        this.extra = (byte) extra;
    }

    public final void fire(char x, char firstMode, int secondMode) {
        // Packs x, firstMode and secondMode into one long and XORs it with three fixed keys. Each
        // result is sliced into the arguments for one of the targets below, and slices A and B are
        // equal because they share a key.
        long encoded = (long) x << 48 | (long) firstMode << 48 >>> 16 | (long) secondMode << 32 >>> 32;
        long decodedA = encoded ^ 0x2c27500575eL;
        int primaryMode = (int) (decodedA >>> 48);
        int index = (int) (decodedA << 16 >>> 48);
        int keyListIndex = (int) (decodedA << 32 >>> 32);
        long decodedB = encoded ^ 0x2c27500575eL;
        int altMode = (int) (decodedB >>> 48);
        int altIndex = (int) (decodedB << 16 >>> 48);
        int keyListAltIndex = (int) (decodedB << 32 >>> 32);
        long decodedC = encoded ^ 0x154d6919ddacL;
        int altWalker = (int) (decodedC >>> 48);
        int altChar = (int) (decodedC << 16 >>> 48);
        int altList = (int) (decodedC << 32 >>> 32);
        long decodedD = encoded ^ 0x3edffceefdeaL;
        int flag = (int) (decodedD >>> 32);
        char charParam = (char) (decodedD << 32 >>> 48);
        int low = (int) (decodedD << 48 >>> 48);

        // A set listener takes priority and ends dispatch, whatever the value of secondMode.
        if (this.listener != null) {
            this.listener.execute(flag, charParam, low);
            return;
        }

        // A positive secondMode with no style goes to GameScreen2 while pendingSend is set, and
        // otherwise to the front view. With a style, and whenever secondMode is not positive, the
        // call goes to style.handleAction.
        if (secondMode > 0) {
            if (this.style == null) {
                if (GameScreen2.pendingSend) {
                    GameScreen2.getInstance().onCommand((char) altMode, (char) altIndex, this.kind, this.extra, keyListAltIndex);
                } else {
                    // the view that takes the input: a box, a panel or an open menu over the screen, else the screen
                    Scale view = GameState2.topScreen != null ? GameState2.topScreen : GameState2.activePanel != null ? GameState2.activePanel
                            : GameState2.activeMenu != null ? GameState2.activeMenu : GameState2.currentScreen;
                    view.handleCommand((char) primaryMode, (char) index, this.kind, this.extra, keyListIndex);
                }
                return;
            }
            this.style.handleAction((char) altWalker, this.kind, (short) altChar, altList);
            return;
        }

        this.style.handleAction((char) altWalker, this.kind, (short) altChar, altList);
    }

    public void activate(short flag, long packed) {
    }

    public void paint(Graphics g, int right, short slot, int dim, char phase, int y) {
        GameState2.labelRenderer.drawString(g, this.label, right, y, 2);
    }
}
