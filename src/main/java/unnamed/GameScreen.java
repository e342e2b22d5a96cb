/*
 * Screens become the canvas's current screen by calling activate.
 */
package unnamed;

public abstract class GameScreen extends Metrics
{
	public final void activate()
	{
		GameCanvas.currentScreen = this;
	}
}
