/*
 * Short-lived sprite that plays a sprite sheet, optionally pinned to another element, and removes
 * itself from one of four shared Config lists chosen by listType. onTick counts frames and decides
 * removal; render looks up the sheet, moves onto a followed element and draws the frame given by
 * counter.
 */
package game2;

import game2.main.GameMidlet;
import javax.microedition.lcdui.Graphics;

public final class RemovableSprite extends Walker {
    public short spriteId;
    public int frame;
    public short slotId;
    public short offsetY = 0;
    public byte listType;
    private byte counter;

    public RemovableSprite() {
        this.slotId = 0;
        this.kind = 6;
        this.counter = 0;
    }

    public final void onTick(int damage, char killerId, char isFatal) {
        SpriteSheet spriteSheet = GameCache.findListener(this.spriteId);
        if (spriteSheet != null) {
            this.counter++;
            // With positive isFatal the sprite lives until counter reaches the sheet's frame
            // count: a 4-frame sheet keeps it for three ticks and removes it on the fourth.
            // Otherwise, or with no sheet, it is removed on the first tick.
            if (isFatal > '\0') {
                if (this.counter < spriteSheet.frameIndices.length) {
                    return;
                }
            }
        }
        removeFromList();
    }

    public final void render(short scroll, char focus, Graphics graphics, int selected) {
        int sheetId = GameState2.currentPlayer;
        if (scroll >= 0) {
            // With non-negative scroll, drawing is skipped while a current player is set and the
            // owner is the local player; otherwise the sheet comes from spriteId rather than
            // currentPlayer.
            if (sheetId > 0 && GameState2.ownerId == GameMidlet.player.id) {
                return;
            }
            sheetId = this.spriteId;
        }
        SpriteSheet spriteSheet = GameCache.findListener((short) sheetId);
        if (spriteSheet != null) {
            int targetId = this.listType;
            follow: {
                // Positive focus with listType 0 follows the element whose id is frame, offset by
                // slotId and offsetY; positive focus with another listType draws in place.
                // Non-positive focus or a missing target removes the sprite.
                if (focus > '\0') {
                    if (targetId != 0) {
                        break follow;
                    }
                    targetId = this.frame;
                }
                Element target = Config.findById(targetId);
                if (target == null) {
                    removeFromList();
                    return;
                }
                this.x = target.x + this.slotId;
                this.y = target.y + this.offsetY;
                if (focus <= '\0') {
                    removeFromList();
                    return;
                }
            }
            spriteSheet.drawFrame(graphics, this.x, this.y, this.counter);
        }
    }

    private void removeFromList() {
        switch (this.listType) {
            case 0:
                Config.listA.removeElement(this);
                return;

            case 1:
                Config.listB.removeElement(this);
                return;

            case 2:
                Config.listC.removeElement(this);
                return;

            case 3:
                Config.listD.removeElement(this);
                break;

            default:
                break;
        }
    }
}
