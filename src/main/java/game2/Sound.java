package game2;

import javax.microedition.media.Manager;

/**
 * Plays a sound resource by name (GameMenuScreen.loadBackground plays the menu sound). No copy
 * holds this class; a resource that is missing or cannot be played is skipped.
 */
public final class Sound {

    public static void play(String name) {
        try {
            Manager.createPlayer(Sound.class.getResourceAsStream(name), null).start();
        } catch (Exception e) {
        }
    }
}
