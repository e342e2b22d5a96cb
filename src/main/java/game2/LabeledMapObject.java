/*
 * A map marker of kind 8 with a text label that bobs up and down: onTick steps a frame counter and
 * render draws a shadow, a MapScreen sprite and the label lifted by half the frame. render decodes
 * three values from its packed arguments to pick the MapScreen instance. It also culls the marker
 * against the camera, and it draws nothing while session value 1 is 1 or a dialog is open.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class LabeledMapObject extends MapObject {
    private String label;
    private byte frame;

    public LabeledMapObject(String label, int x, int y) {
        this.kind = 8;
        this.x = x;
        this.y = y;
        this.label = label;
        // The random start phase keeps several markers from bobbing in step.
        this.frame = (byte) MathUtil.nextInt(8);
    }

    /**
     * Advances the bob frame, wrapping to 0 at 8; a zero keyMid resets it to 0 at once.
     */
    public final void onTick(int keyHigh, char keyMid, char keyLow) {
        this.frame = (byte) (this.frame + 1);
        if (keyMid > 0) {
            if (this.frame < 8) {
                return;
            }
        }
        this.frame = 0;
    }

    public final void render(short keyHigh, char keyMid, Graphics g, int keyLow) {
        // decode the packed arguments
        long index = ((((long) keyHigh) << 48) | (((((long) keyMid) << 48) >>> 16) | ((((long) keyLow) << 32) >>> 32))) ^ 0x6a40465a68deL;
        int monster = (int) (index >>> 32);
        int slot = (int) ((index << 32) >>> 48);
        int time = (int) ((index << 48) >>> 48);
        if (GameSession.getInstance().values[1] != 1 && GameState2.activeDialog == null) {
            int pos = this.x * spacing;
            int edge = CameraScroller.getInstance().scrollX;
            // The sign tests on the keys gate each bound. With all checks active, x*spacing must
            // lie within [scrollX, scrollX+screenWidth] and y*spacing within [scrollY,
            // scrollY+screenHeight+10]. The 10 pixels of slack keep a marker just below the view
            // drawn.
            if (keyMid >= 0) {
                if (pos < edge) {
                    return;
                } else {
                    pos = this.x * spacing;
                    edge = CameraScroller.getInstance().scrollX + GameState2.screenWidth;
                }
            }
            if (keyLow < 0) {
                if (pos > edge) {
                    return;
                }
                pos = this.y * spacing;
                edge = CameraScroller.getInstance().scrollY;
            }
            if (keyHigh >= 0) {
                if (pos < edge) {
                    return;
                }
                pos = this.y * spacing;
                edge = CameraScroller.getInstance().scrollY + GameState2.screenHeight + 10;
            }
            // Markers are hidden while MenuScreen4 is the current screen.
            if (pos <= edge && GameState2.currentScreen != MenuScreen4.getInstance()) {
                g.drawImage(Config.shadowImage, this.x * spacing, this.y * spacing, 3);
                if (keyMid >= 0) {
                    if (MapScreen.getInstance(monster, slot, (char) time).sprites != null) {
                        // Anchor 33 (HCENTER|BOTTOM) sets the sprite's bottom at y-10 tiles, plus
                        // frame/2. For frame 6 that is (y-7)*spacing.
                        MapScreen.getInstance(monster, slot, (char) time).sprites.drawFrame(0, this.x * spacing, (this.y + -10 + (this.frame / 2)) * spacing, 0, 33, g);
                    }
                    GameState2.drawTarget.drawString(g, this.label, this.x * spacing, ((this.y + -32) + (this.frame / 2)) * spacing, 2);
                }
            }
        }
    }
}
