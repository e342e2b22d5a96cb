/*
 * Base for scenes; activate makes this scene Game.currentScene.
 */
package game;

public abstract class Scene extends Scale
{
    public final void activate() {
        Game.currentScene = this;
    }
}
