package game2;

import javax.microedition.media.Manager;

public final class Sound {

    public static void play(String name) {
        try {
            // A name without a leading slash is looked up relative to the game2 package. Any
            // failure, such as a missing resource or an unplayable format, is swallowed and
            // nothing plays.
            Manager.createPlayer(Sound.class.getResourceAsStream(name), null).start();
        } catch (Exception e) {
        }
    }
}
