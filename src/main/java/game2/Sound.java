/*
 * Plays a sound resource by name and closes its player when the media ends or an error is
 * reported. Any failure to create or start the player is swallowed, so the sound is simply not
 * played.
 */
package game2;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public final class Sound implements PlayerListener {

    public static void play(String name) {
        try {
            Player player = Manager.createPlayer(Sound.class.getResourceAsStream(name), null);
            player.addPlayerListener(new Sound());
            player.start();
        } catch (Exception e) {
        }
    }

    public void playerUpdate(Player player, String event, Object data) {
        if (END_OF_MEDIA.equals(event) || ERROR.equals(event)) {
            player.close();
        }
    }
}
