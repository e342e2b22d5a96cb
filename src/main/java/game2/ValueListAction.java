/*
 * Holds a poll interval, read from a stored setting when the class loads with a default of 50, and
 * opens a dialog to edit it.
 */
package game2;

public final class ValueListAction
  implements TextRenderer
{
  public static int pollInterval;
  
  static
  {
    Static.regClass(147);
    cinitclone();
  }
  
  public static void cinitclone()
  {
    // i, j and len are the top 32, next 16 and low 16 bits of two XORed constants, used only as
    // arguments to the setting lookup.
    long k = 0x43F3D7BED65L ^ 0xBE727E0F63DL;
    int i = (int)(k >>> 32);
    char j = (char)(int)(k << 32 >>> 48);
    int len = (int)(k << 48 >>> 48);
    






    pollInterval = 50;
    String s;
    // When the setting is missing, 50 stays.
    if ((s = MathUtil.readSetting(i, j, StringPool.stringGroupU[3], len)) != null)
    {
      try
      {
        pollInterval = Integer.parseInt(s);
      } catch (NumberFormatException exc) {
        // keep the default on a malformed value
      }
    }
  }
  


  public final void execute(int i, char j, int len)
  {
    // The dialog's text field is focused and filled with the current value; the ParseTask receives
    // this action.
    GameState2.dialog.showChoice(StringPool.stringGroupD[1], new ParseTask(this), 1);
    GameState2.dialog.textField.setFocused(true);
    GameState2.dialog.textField.setText(String.valueOf(pollInterval));
  }
  

  public static void clears()
  {
    // Sets the interval to zero rather than 50; cinitclone sets the default again.
    pollInterval = 0;
  }
}
