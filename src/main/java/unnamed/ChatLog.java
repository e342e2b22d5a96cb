/*
 * Keeps a scrollable chat history: text is word-wrapped to the screen width and appended as lines,
 * only the latest 100 are kept, and the scroll position is recomputed only when this log is the
 * one the Renderer currently finds. The scroll fields and lineHeight are static, so every ChatLog
 * shares one scroll position and line height. The constructor works out the visible height and
 * resets scrolling before any line arrives.
 */
package unnamed;

import java.util.Vector;

public final class ChatLog {
  public MenuItem anchor;
  public int width;
  public MenuItem screen;
  public String title;

  public Vector lines = new Vector();
  public String draft = "";
  public boolean dirty;
  public int availableHeight;
  public boolean withMargin;

  public ChatLog(String title, int width, MenuItem anchor, MenuItem screen,
      boolean withMargin) {
    this.title = title;
    this.width = width;
    this.anchor = anchor;
    this.withMargin = withMargin;
    // With no screen given, the current renderer's menu is used if a renderer exists; otherwise
    // the null is kept.
    if (screen == null && Renderer.current != null)
      this.screen = Renderer.current.menu;
    else
      this.screen = screen;
    computeHeight();
    reset();
    dirty = true;
  }

  private void computeHeight() {
    // Screen height less the header, two spacings, seven pixels and, with a margin, the toolbar;
    // for example 320 - 40 - (4 << 1) - 7 - 30 gives 235.
    availableHeight = Drawing.getInstance().height - Drawing.headerHeight
        - (Metrics.spacing << 1) - 7
        - (withMargin ? Renderer.toolbar.height : 0);
  }

  public final void addMessage(long key, String prefix, byte type, String text) {
    key <<= 8;
    key |= (long) type << 56 >>> 56;
    dirty = true;
    // String.valueOf turns a null prefix into the text "null"; prefix and text are joined by the
    // decoded separator and wrapped like any other line.
    addLines(new StringBuffer(String.valueOf(prefix)).append(
        ChatLog.separator).append(text).toString());
  }

  public final void addLines(String text) {
    // Wrap width is the screen width less both borders, 30 pixels and 10 more pixels per scale
    // step above 1.
    Vector wrapped = GameCanvas.font.wrapText(text, GameCanvas.screenWidth
        - ((Renderer.border << 1) + 30 + 10 * (Metrics.scale - 1)));
    int count = wrapped.size();
    for (int index = 0; index < count; index++) {
      lines.addElement(wrapped.elementAt(index));
      // Trimming after each added line holds the list at 100 entries, dropping the oldest first.
      if (lines.size() > 100)
        lines.removeElementAt(0);
    }
    if (Renderer.getInstance().findChat(Renderer.getInstance().sortFailed) == this) {
      updateScroll();
    }
  }

  public final void updateScroll() {
    int count = lines.size();
    ScrollBar.getInstance().setRange(count * lineHeight, availableHeight);
    // Overflow is how far the content exceeds the view, floored at zero; with 20 lines of 12
    // pixels and 200 visible, it is 40. An offset of 30 lies within one line of 40 and snaps to
    // the bottom, while an offset of 0 stays put.
    if ((overflow = count * lineHeight - availableHeight) < 0)
      overflow = 0;
    if (MathUtil.abs(scrollOffset - overflow) <= lineHeight)
      scrollOffset = overflow;
  }

  public final void reset() {
    computeHeight();
    contentHeight = 0;
    scrollOffset = 0;
    updateScroll();
    // contentHeight was just zeroed, so the offset ends at zero whatever updateScroll set it to.
    scrollOffset = contentHeight;
  }

  public static int overflow;

  static int lineHeight;

  public static int scrollOffset;

  static int contentHeight;

  static int lastIndex;

  static int lastLine;

  private static String separator;

  static {
    Static.regClass(30);
    initStrings();
  }

  public static void initStrings() {
    char[] cs = "".toCharArray();
    int length = cs.length;
    int index = 0;
    // a string of at most one character is decoded before the bound is checked
    boolean check = length > 1;
    for (;;) {
      if (check && length <= index) {
        ChatLog.separator = new String(cs);
        lineHeight = GameCanvas.font.getHeight();
        return;
      }
      int mask;
      // Each character is XORed with a key that repeats every seven positions; lineHeight is also
      // read here, so the first use of the class needs GameCanvas.font.
      switch (index % 7) {
      case 0:
        mask = 1;
        break;
      case 1:
        mask = 87;
        break;
      case 2:
        mask = 126;
        break;
      case 3:
        mask = 67;
        break;
      case 4:
        mask = 115;
        break;
      case 5:
        mask = 97;
        break;
      default:
        mask = 55;
      }
      cs[index] = (char) (cs[index] ^ mask);
      index++;
      check = true;
    }
  }

  public static void clears() {
    // After this lineHeight is zero, so updateScroll sees no content height until initStrings runs
    // again.
    lineHeight = 0;
    scrollOffset = 0;
    contentHeight = 0;
    lastIndex = 0;
    lastLine = 0;
    overflow = 0;
    separator = null;
  }

  int cursorIndex = 0;
  boolean scrollLocked = false;
  int cursorX;
  int cursorY;
  long startTime;
  long endTime;

}
