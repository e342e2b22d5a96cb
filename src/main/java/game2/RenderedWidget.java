/*
 * A Widget2 that hands its painting to the Renderer given at construction, passing it only the
 * graphics and the x and y position.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class RenderedWidget extends Widget2
{
 private final Renderer renderer;
 
 RenderedWidget(String label, TextRenderer textRenderer, Renderer renderer)
 {
   super(label, textRenderer);
   this.renderer = renderer;
 }
 
 
 public final void paint(Graphics graphics, int x, short keyMid, int extra, char keyLow, int y)
 {
   renderer.draw(graphics, x, y);
 }
}
