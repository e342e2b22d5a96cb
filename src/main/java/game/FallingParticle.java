/*
 * Moves and draws one particle as a rectangle that falls under simple gravity until it reaches its
 * floor.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class FallingParticle extends Drawable {
    private final Particle particle;
    
    FallingParticle(final Particle particle) {
        this.particle = particle;
    }
    
    public final void render(final Graphics graphics) {
        Theme.drawRect(this.particle.layer * Scale.factor, this.particle.posY * Scale.factor, this.particle.width, this.particle.height, 5921542, graphics);
    }
    
    public final void update() {
        // Each update adds the speeds to the position and one to speedY. At or below floorY both
        // speeds are zeroed, so the particle stays put.
        if (this.particle.posY < this.particle.floorY) {
            this.particle.layer += this.particle.speedX;
            this.particle.posY += this.particle.speedY;
            ++this.particle.speedY;
        }
        else {
            this.particle.speedX = 0;
            this.particle.speedY = 0;
        }
    }
}
