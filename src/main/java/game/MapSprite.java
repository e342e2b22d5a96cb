/*
 * Draws one map entity, picking its CharacterDef from Counter or GameDataLoader and then drawing
 * either a region of a shared sprite sheet or a whole cached image. The draw is skipped when the
 * sprite lies outside the camera view. World positions come from layer (x) and priority (y) plus
 * the definition's offsets, multiplied by Component.defaultScale, and are compared against
 * CameraController's scroll and Game's view size. The selected flag changes where the definition
 * comes from and keeps the sprite off the sheet path. onEvent does nothing, so the sprite ignores
 * events.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class MapSprite extends MapEntity
{

    public MapSprite()
    {
    }

    /**
     * The first argument is narrowed to a byte for type and the fourth to a short; layer and
     * priority act as the base x and y in draw.
     */
    public MapSprite(int j, int k, int l, int i1, short word0)
    {
        type = (byte)j;
        layer = k;
        priority = l;
        offsetX = (short)i1;
        frameIndex = word0;
    }

    public final void draw(short word0, char c, Graphics graphics, int i)
    {
        // j1 starts as the selected flag and is later reused as the lookup key.
        int j1 = selected ? 1 : 0;
        CharacterDef characterdef;
        // With i negative, a selected sprite takes its definition from Counter and an unselected
        // one from the loader table, both keyed by frameIndex; with i zero the loader lookup
        // replaces the Counter one.
        if(i <= 0)
        {
            if(j1 != 0)
            {
                characterdef = Counter.getCharacter(frameIndex);
                if(i >= 0)
                {
                    j1 = frameIndex;
                    characterdef = GameDataLoader.findCharacter(j1);
                }
            } else
            {
                j1 = frameIndex;
                characterdef = GameDataLoader.findCharacter(j1);
            }
        } else
        {
            characterdef = GameDataLoader.findCharacter(j1);
        }
        MapSprite entity = this;
        if(word0 >= 0)
        {
            stateChecked:
            {
                // For a non-zero c, an unselected sprite whose Counter.state matches none of 68,
                // 69, 70 and 110 is drawn from the sheet; a match breaks out to the cached image
                // path below.
                if(!entity.selected)
                {
                    int state = Counter.state;
                    int expected = 68;
                    if(c >= '\0')
                    {
                        if(state == expected)
                            break stateChecked;
                        state = Counter.state;
                        expected = 69;
                    }
                    if(c > '\0')
                    {
                        if(state == expected)
                            break stateChecked;
                        state = Counter.state;
                        expected = 70;
                    }
                    if(c > '\0')
                    {
                        if(state == expected)
                            break stateChecked;
                        state = Counter.state;
                        expected = 110;
                    }
                    if(state != expected)
                    {
                        // draw a region of the shared sprite sheet, skipped when off camera
                        ColorDef colordef = GameDataLoader.colorDefs[characterdef.spriteId];
                        // Culling tests four sides in turn, each against one camera edge: with
                        // layer 10, offsetX 2, width 16 and scale 2 the right edge is 56, so a
                        // scrollX of 60 returns without drawing.
                        int edge = (layer + characterdef.offsetX + colordef.width) * Component.defaultScale;
                        int limit = CameraController.getInstance().scrollX;
                        if(i < 0)
                        {
                            if(edge < limit)
                                return;
                            edge = ((layer + characterdef.offsetX) - colordef.width) * Component.defaultScale;
                            limit = CameraController.getInstance().scrollX + Game.viewWidth;
                        }
                        if(word0 >= 0)
                        {
                            if(edge > limit)
                                return;
                            edge = (priority + colordef.height) * Component.defaultScale;
                            limit = CameraController.getInstance().scrollY;
                        }
                        if(c >= '\0')
                        {
                            if(edge < limit)
                                return;
                            edge = ((priority + characterdef.offsetY) - colordef.height) * Component.defaultScale;
                            limit = CameraController.getInstance().scrollY + Game.viewHeight;
                        }
                        if(edge <= limit)
                        {
                            int left = (layer + characterdef.offsetX) * Component.defaultScale;
                            int top = (priority + characterdef.offsetY) * Component.defaultScale;
                            // Source coordinates in the ColorDef are in Scale.unit steps while the
                            // destination is in defaultScale steps, and anchor 0 places the region
                            // by its top-left corner.
                            graphics.drawRegion(GameDataLoader.getEntry((int)colordef.imageId).image, colordef.srcX * Scale.unit, colordef.srcY * Scale.unit, colordef.width * Scale.unit, colordef.height * Scale.unit, transform, left, top, 0);
                            return;
                        }
                        return;
                    }
                }
            }
            entity = this;
        }
        // Cached image path: the image's own width and height are already pixels, so they are
        // added after the position has been scaled.
        short word1 = characterdef.spriteId;
        int j4 = (layer + characterdef.offsetX) * Component.defaultScale;
        int c3 = (priority + characterdef.offsetY) * Component.defaultScale;
        CacheEntry2 dataB = GameDataLoader.getCachedObjectB(word1);
        // A left of 100 and a width of 24 give a right edge of 124, which is culled when scrollX
        // is 130.
        int j2 = j4 + dataB.width;
        int k2 = CameraController.getInstance().scrollX;
        if(i <= 0)
        {
            if(j2 < k2)
                return;
            j2 = j4;
            k2 = CameraController.getInstance().scrollX + Game.viewWidth;
        }
        if(word0 >= 0)
        {
            if(j2 > k2)
                return;
            j2 = c3 + dataB.height;
            k2 = CameraController.getInstance().scrollY;
        }
        if(c >= '\0')
        {
            if(j2 < k2)
                return;
            j2 = c3;
            k2 = CameraController.getInstance().scrollY + Game.viewHeight;
        }
        if(i <= 0)
        {
            if(j2 > k2)
                return;
            // An entry id of -1 marks an image that is not available, and the final test then
            // skips the draw.
            j2 = dataB.id;
            k2 = -1;
        }
        if(j2 != k2)
            graphics.drawRegion(dataB.image, 0, 0, dataB.width, dataB.height, entity.transform, j4, c3, 0);
    }

    /**
     * Events are ignored; the sprite changes only through its public fields.
     */
    public final void onEvent(int j, char c, char c1)
    {
    }

    /**
     * When true, draw never takes the sheet path and, for negative i, uses Counter's definition.
     */
    public boolean selected = false;
    /**
     * Passed as the transform to both drawRegion calls.
     */
    public byte transform;
    public short offsetX;
    /**
     * Key used to find the CharacterDef when drawing.
     */
    public short frameIndex;
}
