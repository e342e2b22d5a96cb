/*
 * Wraps a MapObject2 as a Widget2: the superclass keeps the text and font, while painting is
 * handed to the wrapped object.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class RenderWrapper extends Widget2
{

    RenderWrapper(String string, TextRenderer fontManager, MapObject2 renderable)
    {
        super(string, fontManager);
        this.renderer = renderable;
    }

    public final void paint(Graphics g, int i, short offsetX, int y, char x2, int offsetY)
    {
        // Only i and offsetY are passed on; offsetX, y and x2 are ignored.
        renderer.draw(g, i, offsetY);
    }

    private final MapObject2 renderer;
}
