/*
 * Draws a box from a DelegatingSprite's fields and moves it on each update. While y is below
 * ticks, x grows by height, y by width and width by one. After that, both size fields drop to
 * zero.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class ParticleSprite extends Renderable {
    private final DelegatingSprite sprite;

    ParticleSprite(DelegatingSprite delegatingSprite) {
        this.sprite = delegatingSprite;
    }

    @Override
    public final void paint(Graphics graphics) {
        // Only the position is scaled by Scale.factor; width and height are drawn as they stand.
        Assets.drawBox(this.sprite.x * Scale.factor, this.sprite.y * Scale.factor, this.sprite.width, this.sprite.height, 5921542, graphics);
    }

    @Override
    public final void update() {
        if (this.sprite.y < this.sprite.ticks) {
            this.sprite.x += this.sprite.height;
            this.sprite.y += this.sprite.width;
            ++this.sprite.width;
        } else {
            this.sprite.height = 0;
            this.sprite.width = 0;
        }
    }
}
