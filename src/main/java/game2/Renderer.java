package game2;

import javax.microedition.lcdui.Graphics;

/** What a RenderedWidget draws in place of its label, at the item's position. */
public interface Renderer {
    void draw(Graphics g, int x, int y);
}
