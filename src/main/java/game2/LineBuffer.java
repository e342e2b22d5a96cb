/*
 * Keeps a scrolling text log of at most 100 wrapped lines, with scroll position and overflow held
 * in static fields that every instance shares. Text comes in through addEntry or append2, is
 * wrapped to the screen width and appended. When this buffer is the current tab, updateScroll
 * recomputes the overflow and may pin the view to the bottom. The static initializer registers the
 * class and sets separator and lineHeight, and clears zeroes that shared state.
 */
package game2;

import java.util.Vector;

public final class LineBuffer {
    public String title;
    public Widget2 host;
    public Widget2 scope;
    public boolean wrapped;
    public Vector lines = new Vector();
    static int lineHeight;
    public int width;
    public int visibleHeight;
    public static int scrollPos;
    static int savedScroll;
    static int cursor;
    static int anchor;
    public static int overflow;
    int offset = 0;
    public String prefix = "";
    int lastLength;
    int lastSize;
    boolean locked = false;
    long lastTime;
    long lastStamp;
    public boolean dirty;
    private static String separator;

    public static void cinitclone() {
        char[] chars = "".toCharArray();
        int i = 0;
        if (chars.length > 0)
        do {
            char c = chars[i];
            char k;
            // Each character is XORed with a key that cycles every 7 positions, and the result
            // becomes separator.
            switch (i % 7) {
                case 0: k = 0x01; break;
                case 1: k = 0x57; break;
                case 2: k = 0x7e; break;
                case 3: k = 0x43; break;
                case 4: k = 0x73; break;
                case 5: k = 0x61; break;
                default: k = 0x37; break;
            }
            chars[i] = (char) (c ^ k);
            i++;
        } while (i < chars.length);
        separator = new String(chars);
        lineHeight = GameState2.font.getHeight();
    }

    public LineBuffer(String title, int width, Widget2 host, Widget2 scope, boolean wrapped) {
        this.title = title;
        this.width = width;
        this.host = host;
        this.wrapped = wrapped;
        // A null scope falls back to the current engine's default item, if there is a current
        // engine.
        if (scope == null && Engine.current != null) scope = Engine.current.defaultItem;
        this.scope = scope;
        computeVisibleHeight();
        reset();
        this.dirty = true;
    }

    private void computeVisibleHeight() {
        // Screen height minus header, twice the border, 7 pixels and, for wrapped buffers, the
        // sidebar width.
        visibleHeight = Assets.getInstance().height - Assets.headerHeight - (Scale.border << 1) - 7 - (wrapped ? Engine.sideBar.width : 0);
    }

    public final void addEntry(long nanoTime, String item, byte type, String timestamp) {
        long combined = nanoTime << 8 | (long) type << 56 >>> 56;
        dirty = true;
        append2((new StringBuffer(String.valueOf(item))).append(separator).append(timestamp).toString());
    }

    public final void append2(String text) {
        Vector buf = GameState2.font.wrapText(text, GameState2.screenWidth - ((Engine.margin << 1) + 30 + 10 * (Scale.factor - 1)));
        int bufLen = buf.size();
        for (int i = 0; i < bufLen; i++) {
            lines.addElement(buf.elementAt(i));
            // Dropping the oldest line after each add holds the buffer at 100 lines.
            if (lines.size() > 100) lines.removeElementAt(0);
        }
        if (Engine.getInstance().getTab(Engine.getInstance().currentTab) == this) updateScroll();
    }

    public final void updateScroll() {
        int lineCount = lines.size();
        Backdrops.getInstance().setRange(lineCount * lineHeight, visibleHeight);
        overflow = (lineCount * lineHeight) - visibleHeight;
        if (overflow < 0) overflow = 0;
        // Follows the bottom when within one line: lineHeight 12, 20 lines, visible 200 gives
        // overflow 40, so a scrollPos of 30 snaps to 40.
        if (MathUtil.abs(scrollPos - overflow) <= lineHeight) scrollPos = overflow;
    }

    public final void reset() {
        computeVisibleHeight();
        scrollPos = savedScroll = 0;
        updateScroll();
        // scrollPos ends at 0 whatever updateScroll set it to.
        scrollPos = savedScroll;
    }

    public static void clears() {
        separator = null;
        lineHeight = 0;
        scrollPos = 0;
        savedScroll = 0;
        cursor = 0;
        anchor = 0;
        overflow = 0;
    }

    static {
        Static.regClass(30);
        cinitclone();
    }
}
