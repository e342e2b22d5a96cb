/*
 * Keeps one lazily built panel that draws a frame and a column of text lines, then hands the
 * unpacked paint arguments to the base screen's paint. The panel registers id 79 with Static when
 * the class loads. Action 0 in handleAction, or a call to clears(), drops the shared instance so
 * that getInstance builds a fresh one.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Panel extends BaseScreen2 {

    private static Panel instance;
    public int x;
    public int y;
    public int width;
    public int height;
    public int index;
    public String title;
    /**
     * Each element is a non-empty String, since paint reads its first character, and a leading "0"
     * marks a centred label line.
     */
    public Vector lines;

    static {
        instance = null;
        Static.regClass(79);
        cinitclone();
    }

    public Panel() {
        super();
        this.y = 0;
        this.title = "";
        // label is inherited from BaseScreen2 and is always set to the panel title string.
        this.label = new Label(Strings2.panelTitle, 0);
    }

    public static Panel getInstance() {
        if (instance == null) {
            instance = new Panel();
        }
        return instance;
    }

    public final void handleAction(char side, int action, short queue, int param) {
        switch (action) {
            case 0:
                Game.close();
                // Dropping the singleton after closing means a later getInstance starts from a new
                // panel with the constructor's defaults.
                instance = null;
                break;
        }
    }

    public final void onEvent(int code, char first, char second) {
    }

    public final void activate() {
        // The panel becomes the active one only when it has at least one line, so a null or empty
        // list leaves the previous active panel in place.
        if (this.lines != null && this.lines.size() > 0) {
            Game.activePanel = this;
        }
    }

    public final void paint(int code, Graphics g, int arg, short flag) {
        int l = code;
        // the arguments are packed into one long and unpacked again
        long cx = ((long) l << 32 | (long) arg << 48 >>> 32 | (long) flag << 48 >>> 48) ^ 0L;
        // High 32 bits hold code, bits 16-31 hold arg, and bits 0-15 hold flag. For example,
        // code=7, arg=300, flag=-1 gives x=7, w=300, h=65535, and (short)h is -1 again.
        int x = (int) (cx >>> 32);
        long cx2 = cx << 32 >>> 48;
        int w = (int) cx2;
        long cx3 = cx << 48 >>> 48;
        int h = (int) cx3;
        Game.frame.drawFrame(g, this.x, this.y, this.width, this.height, 0);
        // The first row starts half a line height above the top padding, and each later row moves
        // down by Scale.lineHeight.
        int cy = this.y + Theme.spacing + 5 + Scale.topMargin - (Scale.lineHeight / 2);
        int i = 0;
        while (i < this.lines.size()) {
            String line;
            String prefix;
            if ((prefix = (line = (String) this.lines.elementAt(i)).substring(0, 1)).equals("0")) {
                Game.labelFont.drawText(g, line.substring(1), this.x + (this.width / 2), cy + 3 + (Scale.lineHeight / 2) - (Scale.baseline / 2), 2);
                // With a non-positive flag, a "0" line is also drawn raw, prefix included, at the
                // left inset.
                if (flag <= 0) {
                    Game.font.drawText(g, line, this.x + 15, cy + 3, 0);
                }
            } else {
                Game.font.drawText(g, line, this.x + 15, cy + 3, 0);
            }
            cy += Scale.lineHeight;
            i++;
        }
        if (l > 0) {
            super.paint(x, g, w, (short) h);
        } else {
            // a non-positive first argument fails here
            throw new ClassCastException();
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }
}
