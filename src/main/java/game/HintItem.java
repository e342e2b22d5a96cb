/*
 * Shows a map sprite inside a cell and, when activated, writes a description of that sprite to the
 * AppInfo message list. paint only draws the target at the middle of the cell. onEvent unpacks its
 * arguments and acts only when its kind matches AppInfo.activeKind. It then clears the messages,
 * focuses the sprite in GameScreen2, and adds the name with a category prefix, the position, the
 * info and the owner lines in that order.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class HintItem extends Label
{
    HintItem(GameScreen2 gamescreen2, String s, Font font, SpriteObject spriteobject, byte byte0)
    {
        super(s, font);
        target = spriteobject;
        kind3 = byte0;
    }

    public final void paint(Graphics graphics, int i, short word0, int j, char c, int k)
    {
        // Offsets by half a cell on both axes from (i, k) and passes anchor 3.
        target.draw(graphics, i + AppInfo.cellSize / 2, k + AppInfo.cellSize / 2, 3);
    }

    public final void onEvent(short word0, long l)
    {
        // the event parameters arrive packed into the short and long arguments
        long l1 = ((long)word0 << 48 | (l << 16) >>> 16) ^ 0x2c250011e10eL;
        // After the mask, the top byte becomes the category handed to formatPosition and the low
        // 56 bits its final argument.
        int j = (int)(l1 >>> 56);
        long l2 = (l1 << 8) >>> 8;
        if(kind3 == AppInfo.activeKind)
        {
            AppInfo.clearMessages();
            GameScreen2.focusSprite(target);
            String s = "";
            byte category = target.category;
            int expected = 20;
            // Categories 20, 10, 40 and 50 are tried in turn, each miss advancing expected; for a
            // category 40 target with non-negative word0 and positive l the first two tests fail
            // and the third picks prefixCategory40. A category matching none leaves the prefix
            // empty, so the name is shown bare.
            withoutName:
            {
                prefixChosen:
                {
                    if(l >= 0L)
                    {
                        if(category == expected)
                        {
                            s = Strings2.prefixCategory20;
                            if(word0 >= 0)
                                break prefixChosen;
                        }
                        category = target.category;
                        expected = 10;
                    }
                    if(l >= 0L)
                    {
                        if(category == expected)
                        {
                            s = Strings2.prefixCategory10;
                            if(l > 0L)
                                break prefixChosen;
                        }
                        category = target.category;
                        expected = 40;
                    }
                    if(l >= 0L)
                    {
                        if(category == expected)
                        {
                            s = Strings2.prefixCategory40;
                            if(word0 >= 0)
                                break prefixChosen;
                        }
                        category = target.category;
                        expected = 50;
                    }
                    // A negative word0 here skips the name line and hands the category and
                    // expected values left by the tests to formatPosition.
                    if(word0 < 0)
                        break withoutName;
                    if(category == expected)
                        s = Strings2.prefixCategory50;
                }
                AppInfo.addMessage((new StringBuilder()).append(s).append(GameDataLoader.getSpriteName(target)).toString());
                // On the usual path the position line uses the unpacked byte and the target's
                // first coordinate.
                int first = target.coords[0];
                category = (byte)j;
                expected = first;
            }
            AppInfo.addMessage(Game.formatPosition(category, expected, target.coords[1], true, l2));
            AppInfo.addMessage((new StringBuilder()).append(Strings2.infoPrefix).append(GameDataLoader.getSpriteInfo(target)).toString());
            // The owner line always names the current player from GameScreen2, whatever the
            // target.
            AppInfo.addMessage((new StringBuilder()).append(Strings2.ownerPrefixes[0]).append(GameScreen2.player.name).toString());
        }
    }

    private final SpriteObject target;
    /**
     * Compared with AppInfo.activeKind so only items of the active kind respond.
     */
    private final byte kind3;
}
