/*
 * A basic map element of kind 1 whose kind4 code picks what render draws. Codes -2 to -10 draw HUD
 * buttons, the background, item or effect icons, or a dialog marker, all taken from GameScreen3
 * and GameState2 state. Code 0 draws a fixed sprite and any other code draws nothing. For negative
 * codes, render first culls the object horizontally against the camera using half its size. The
 * screen position is x*spacing and y*spacing.
 */
package game2;

import game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class MapObject extends Element {
    public int kind4;
    public short size;

    public MapObject() {
        this.kind = 1;
    }

    public MapObject(int type, int x, int y, int size) {
        this.kind = 1;
        this.kind4 = type;
        this.x = x;
        this.y = y;
        this.size = (short) size;
    }

    public void render(short side, char layer, Graphics g, int id2) {
        int rx = this.kind4;
        if (side >= 0) {
            int cam;
            if (this.kind4 < 0) {
                // The right edge (centre plus size/2) must not be left of scrollX. With spacing
                // 16, x 5 and size 20, the right edge is 90. The left edge, 70, is then checked
                // against the right screen edge.
                rx = (this.x * spacing) + (this.size / 2);
                cam = CameraScroller.getInstance().scrollX;
                if (side >= 0) {
                    if (rx < cam) {
                        return;
                    }
                    cam = CameraScroller.getInstance().scrollX + GameState2.screenWidth;
                    rx = (this.x * spacing) - (this.size / 2);
                }
                if (layer > 0) {
                    if (rx > cam) {
                        return;
                    }
                }
                // Once culling passes, rx is set back to the object's centre, x*spacing.
                cam = this.x;
                rx = spacing;
            } else {
                cam = this.x;
                rx = spacing;
            }
            rx = cam * rx;
        }
        int ry = this.y * spacing;
        // A negative layer draws nothing for every code.
        if (layer < 0) {
            return;
        }
        switch (this.kind4) {
            case -10:
            case -3:
                // Anchor 40 (RIGHT|BOTTOM) puts the image's bottom-right corner at the object's
                // position.
                g.drawImage(GameScreen3.backgroundImage, rx, ry, 40);
                return;
            case -8:
                drawItemsAt(g, rx, ry, GameScreen3.items);
                return;
            case -7:
                drawItemsAt(g, rx, ry, GameScreen3.effects);
                return;
            case -6:
                Panel menu = GameScreen3.menuButton;
                int menuFrame = 0;
                // Frame 0 is always drawn first, and frame 1 is drawn over it only while
                // Monster.slot is not -1.
                if (layer >= 0) {
                    menu.drawFrame(0, rx, ry, 0, 3, g);
                    if (Monster.slot == -1) {
                        return;
                    }
                    menu = GameScreen3.menuButton;
                    menuFrame = 1;
                }
                menu.drawFrame(menuFrame, rx, ry, 0, 3, g);
                return;
            case -5:
                Panel fire = GameScreen3.fireButton;
                int fireFrame = 0;
                // Frame 2 of the fire button is drawn over frame 0 only while ShotSprite.lastEvent
                // is not -1.
                if (layer >= 0) {
                    fire.drawFrame(0, rx, ry, 0, 3, g);
                    if (ShotSprite.lastEvent == -1) {
                        return;
                    }
                    fire = GameScreen3.fireButton;
                    fireFrame = 2;
                }
                fire.drawFrame(fireFrame, rx, ry, 0, 3, g);
                return;
            case -2:
                if (GameScreen3.busyState != -1) {
                    Panel font = GameScreen3.hudInfo;
                    byte b = GameScreen3.animFrame;
                    byte transform = GameMidlet.instance.mode;
                    if (side >= 0) {
                        // The frame is drawn with transform 2 when the midlet mode equals
                        // Config.modeDefault, and with 0 otherwise.
                        transform = transform == Config.modeDefault ? (byte) 2 : 0;
                    }
                    font.drawFrame(b, rx, ry, transform, 3, g);
                    return;
                }
                return;
            case -9:
                if (GameState2.activeDialog != null) {
                    g.drawImage(Config.shadowImage, rx, ry, 3);
                    // The marker sits bottom-centred at the dialog's height minus 10 below the
                    // object's y.
                    GameCache.drawSprite(g, 900, rx, ry + GameState2.activeDialog.height - 10, 33);
                }
                return;
            case 0:
                break;
            default:
                return;
        }
        // Only code 0 reaches here, through the break.
        GameCache.drawSprite(g, 243, rx, ry, 33);
    }

    /**
     * Each Position whose tile equals the drawn point gets its item's icon, skipped when iconId is
     * -1. If any army targeting that item's z still has a count above 0, activeIcon is drawn on
     * top and the whole scan stops. If no army matches, scanning continues, so other positions on
     * the same tile are also drawn.
     */
    private static void drawItemsAt(Graphics g, int rx, int ry, Vector items) {
        for (int i = 0; i < items.size(); i++) {
            Position bombItem = (Position) items.elementAt(i);
            if (bombItem.x * spacing == rx && bombItem.y * spacing == ry) {
                Callback item = GameDataStore.findItem(bombItem.z);
                if (item.iconId != -1) {
                    GameCache.drawSprite(g, item.iconId, rx, ry, 3);
                }
                for (int j = 0; j < GameScreen3.armies.size(); j++) {
                    Source army = (Source) GameScreen3.armies.elementAt(j);
                    if (army.targetId == bombItem.z && army.count > 0) {
                        GameCache.drawSprite(g, item.activeIcon, rx, ry, 3);
                        return;
                    }
                }
            }
        }
    }
}
