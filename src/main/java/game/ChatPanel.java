/*
 * Keeps a titled scrollback of word-wrapped text lines, capped at 100, with scroll state held in
 * static fields shared by every panel. The constructor stores its settings, picks a parent label,
 * computes the visible height and resets scrolling. Appended text is wrapped to the screen width
 * line by line. When this panel is the one the app returns for its current `searching` value,
 * scroll extents are recomputed so the view keeps following the bottom. `cinitclone` sets the
 * static separator and line height at class load, and `clears` zeroes them.
 */
package game;

import java.util.Vector;

public final class ChatPanel
{
  public String title;
  public Label owner;
  public Label parent;
  public Vector lines = new Vector();
  public String prefix = "";
  public int columns;
  public boolean compact;
  public int visibleHeight;
  int tag = 0;
  int index;
  int count;
  boolean hidden = false;
  long timeStamp;
  long lastTime;
  private static String separator;
  static int lineHeight;
  public static int scrollOffset;
  public boolean ready;
  static int contentHeight;
  static int selection;
  static int anchor;
  public static int overflow;
  
  static
  {
    Static.regClass(30);
    cinitclone();
  }
  
  public ChatPanel(String title, int columns, Label top, Label bottom, boolean compact)
  {
    this.title = title;
    this.columns = columns;
    owner = top;
    this.compact = compact;
    // With no bottom label, the parent falls back to the active view's title label; if there is no
    // active view, parent stays null.
    if ((bottom == null) && (App.activeView != null)) {
      parent = App.activeView.titleLabel;
    } else {
      parent = bottom;
    }
    layout();
    reset();
    ready = true;
  }
  
  private void layout()
  {
    // Screen height minus the title bar, twice the margin and 7 more pixels, and minus the input
    // bar's height only when compact.
    visibleHeight = (Theme.getInstance().screenHeight - 
      Theme.titleBarHeight - (Scale.margin << 1) - 
      7 - (compact ? App.inputBar.height : 0));
  }
  
  public final void appendWithSeparator(long timestamp, String prefixText, byte type, String text)
  {
    ready = true;
    String s = new StringBuffer(String.valueOf(prefixText)).append(separator).append(text).toString();
    addLines(s);
  }
  
  public final void addLines(String text)
  {
    // Wrap width is the screen width less twice the padding, 30, and 10 for each scale level above
    // 1.
    Vector v = Game.font.wrap(text, Game.screenWidth - ((App.padding << 1) + 30 + 10 * (Scale.level - 1)));
    int count = v.size();
    for (int i = 0; i < count; i++)
    {
      lines.addElement(v.elementAt(i));
      // Each line beyond 100 drops the oldest one, so the vector never holds more than 100 lines.
      if (lines.size() > 100) {
        lines.removeElementAt(0);
      }
    }
    if (App.getInstance().getPanel(App.getInstance().searching) == this) {
      updateScroll();
    }
  }
  
  public final void updateScroll()
  {
    int height = lines.size() * lineHeight;
    Renderer2.getInstance().setContentSize(height, visibleHeight);
    // Overflow is how far the content is taller than the visible area, clamped at 0 when it fits.
    overflow = (height - visibleHeight);
    if (overflow < 0) {
      overflow = 0;
    }
    // Snaps to the bottom only when already within one line of it: with lineHeight 12 and overflow
    // 240, an offset of 230 becomes 240, while 100 stays put.
    if (MathUtil.abs(scrollOffset - overflow) <= lineHeight) {
      scrollOffset = overflow;
    }
  }
  
  public final void reset()
  {
    layout();
    contentHeight = 0;
    scrollOffset = 0;
    updateScroll();
    // `updateScroll` does not touch `contentHeight`, so this assigns the 0 set above.
    scrollOffset = contentHeight;
  }
  
  public static void cinitclone()
  {
    char[] chars = "".toCharArray();separator = new String(chars, 0, chars.length-0);
    lineHeight = Game.font.getHeight();
  }
  
  public static void clears()
  {
    lineHeight = 0;
    scrollOffset = 0;
    contentHeight = 0;
    selection = 0;
    anchor = 0;
    overflow = 0;
    separator = null;
  }
}
