/*
 * Draws a two-sided detail view: a centred title, two Character panels side by side at the quarter
 * and three-quarter marks, an optional icon between them with a bonus line and bar, and a footer.
 * paint unpacks its packed draw arguments, lays out rows downward from a running y, and hands the
 * unpacked values to the panels and to GameScreen2.drawHealthBar. onEvent forwards its unpacked
 * values only to the right panel's animation. The bonus label is a static string shared by every
 * instance, built in the class initialiser and released by clears.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class DetailsScreen extends Label
{
    /**
     * Passes s to Label with no font; the other arguments go into final fields, so a screen's
     * content is fixed once built.
     */
    DetailsScreen(String s, String s1, Character character, Character character1, short word0, 
            byte byte0, byte byte1, String s2)
    {
        super(s, null);
        title = s1;
        leftPanel = character;
        rightPanel = character1;
        iconId = word0;
        bonusValue = byte0;
        bonusPercent = byte1;
        footer = s2;
    }

    public final void paint(Graphics graphics, int i, short word0, int j, char c, int k)
    {
        // the draw parameters arrive packed into the short, int and char arguments
        long l = (long)word0 << 48 | ((long)j << 32) >>> 16 | (long)c;
        // The packed value is xored with a fixed mask and split into its high and low 32 bits,
        // which go to both panels' paintItems. A second mask on the original value yields three
        // fields (the top 16 bits, the middle 32 and the bottom 16) that are passed through to
        // drawHealthBar.
        long l1 = l ^ 0xf66ec972402L;
        long l3 = l1 >>> 32;
        int i4 = (int)((l1 << 32) >>> 32);
        l ^= 0x52d60cb14522L;
        int j1 = (int)(l >>> 48);
        int k1 = (int)((l << 16) >>> 32);
        int i2 = (int)((l << 48) >>> 48);
        int y = 15 * Scale.unit;
        // Horizontal positions come from the screen width shifted 7 pixels left; with a width of
        // 240 the title sits at x 113 and the panels at 53 and 173.
        Game.titleFont.drawText(graphics, title, AppInfo.screenWidth / 2 - 7, y, 2);
        // The panel row starts below the title by the panel height plus one title line plus the
        // same 15-unit gap used above the title.
        y += leftPanel.height + Game.titleFont.lineHeight() + 15 * Scale.unit;
        leftPanel.paintItems(graphics, l3, AppInfo.screenWidth / 4 - 7, y, i4, true);
        rightPanel.paintItems(graphics, l3, (AppInfo.screenWidth / 4) * 3 - 7, y, i4, true);
        // An entry id of -1 means no icon is available, and then the footer sits two small-font
        // lines below the panel row.
        CacheEntry2 cacheentry2 = GameDataLoader.getCachedObjectB(iconId);
        int bottom;
        if(cacheentry2.id != -1)
        {
            graphics.drawImage(cacheentry2.image, AppInfo.screenWidth / 2 - 7, y - leftPanel.height / 2, 3);
            bottom = bonusValue;
            if(word0 >= 0)
            {
                // The bonus text and bar appear only when bonusValue is positive; with bonusValue
                // 5 and bonusPercent 20 the line reads the label followed by 5+20%, and the bar
                // below it gets bonusPercent as its value.
                if(bonusValue > 0)
                {
                    Game.smallFont.drawText(graphics, (new StringBuilder()).append(bonusLabel).append(bonusValue).append("+").append(bonusPercent).append("%").toString(), AppInfo.screenWidth / 2 - 7, y, 2);
                    y += Game.smallFont.lineHeight();
                    GameScreen2.drawHealthBar((char)j1, graphics, "", AppInfo.screenWidth / 2 - 8, y, bonusPercent, k1, (char)i2);
                }
                bottom = y + Game.smallFont.lineHeight() * 2;
            }
        } else
        {
            bottom = y + Game.smallFont.lineHeight() * 2;
        }
        // The footer is drawn 5 pixels above the chosen bottom.
        Game.titleFont.drawText(graphics, footer, AppInfo.screenWidth / 2 - 7, bottom - 5, 2);
    }

    public final void onEvent(short word0, long l)
    {
        // Same packing as paint with its own mask: the top 32 bits become an int and the next two
        // 16-bit fields become chars for the right panel.
        long l1 = ((long)word0 << 48 | (l << 16) >>> 16) ^ 0x37448a8af3dfL;
        int i = (int)(l1 >>> 32);
        int j = (int)((l1 << 32) >>> 48);
        int k = (int)((l1 << 48) >>> 48);
        rightPanel.updateAnimation(i, (char)j, (char)k);
    }

    public static void clears()
    {
        // Drops the shared label so it can be collected; within this class only the static
        // initialiser rebuilds it, through cinitclone.
        bonusLabel = null;
    }

    // decodes the bonus label in place with a repeating seven-value xor key
    public static void cinitclone()
    {
        char ac[] = "".toCharArray();
        int length = ac.length;
        int pos = 0;
        // The loop alternates between an end test and one xor step; checkEnd selects which of the
        // two runs on the next pass, and after each step it is set so the bound is checked before
        // the following character.
        boolean checkEnd = length > 1;
        while(true)
        {
            if(checkEnd)
            {
                if(length <= pos)
                {
                    bonusLabel = new String(ac);
                    return;
                }
                checkEnd = false;
                continue;
            }
            int index = pos;
            while(true)
            {
                char ch = ac[index];
                int key;
                // The key index is pos mod 7, so the key pattern repeats every seven characters;
                // position 9 uses the third key.
                switch(pos % 7)
                {
                case 0:
                    key = 113;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 76;
                    break;
                case 4:
                    key = 58;
                    break;
                case 5:
                    key = 83;
                    break;
                default:
                    key = 38;
                    break;
                }
                // Xor is its own inverse, so the array is rewritten in place and no second buffer
                // is needed.
                ac[index] = (char)(ch ^ key);
                pos++;
                if(length != 0)
                {
                    checkEnd = true;
                    break;
                }
                index = length;
            }
        }
    }

    private final String title;
    private final Character leftPanel;
    private final Character rightPanel;
    private final short iconId;
    private final byte bonusValue;
    private final byte bonusPercent;
    private final String footer;
    /**
     * Shared by all instances and used as the prefix of the bonus line.
     */
    private static String bonusLabel;

    static 
    {
        // Registers class id 44 with Static before the shared label is built.
        Static.regClass(44);
        cinitclone();
    }
}
