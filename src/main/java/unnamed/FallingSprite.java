/*
 * Moves a particle under gravity until it reaches a resting height and draws it as a filled box.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FallingSprite extends Animation
{
	private final Particle target;

	FallingSprite(Particle target)
	{
		this.target = target;
	}

	public final void render(Graphics graphics)
	{
		Drawing.fillBox(this.target.x * Metrics.scale, this.target.y * Metrics.scale, target.width, target.height, 5921542, graphics);
	}

	public final void update()
	{
		if (target.y < target.targetY)
		{
			target.x += target.velocityX;
			target.y += target.velocityY;
			// Gravity adds one unit per update, stopping once y reaches targetY.
			++target.velocityY;
		}
		else
		{
			target.velocityX = 0;
			target.velocityY = 0;
		}
	}
}
