/*
 * Interface for anything that draws itself onto a Graphics at a given x, y position.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public interface Renderer {
    void draw(Graphics g, int x, int y);
}
