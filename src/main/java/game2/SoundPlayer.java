/*
 * Shared tone player: unless Effects2.muted is set, play sounds a 200 ms tone at volume 80, and
 * any exception from the tone call is swallowed.
 */
package game2;

import javax.microedition.media.Manager;

public final class SoundPlayer {
    private static SoundPlayer instance = new SoundPlayer();

    public static SoundPlayer getInstance() {
        return instance;
    }

    public final void play(char keyHigh, char keyMid, int note, int loops, int keyLow) {
        if (Effects2.muted) {
            return;
        }
        try {
            // The note is offset from MIDI 69, the A at 440 Hz, so note 12 plays an octave higher.
            Manager.playTone(69 + note, 200, 80);
        } catch (Exception e) {
        }
    }
}
