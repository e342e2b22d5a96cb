/*
 * Runs a short startup screen. Entering it empties the pending list, restarts the queue index,
 * sets timers, marks Dialog active and loads an image whose path is StringRegistry.getName() plus
 * a name built at class load. Each update increments depth: the first update may update the scene,
 * and once depth passes 21 GameMidlet's option and mode are copied into Config and a Dialog is
 * opened and entered. paint draws the scene and, from depth 2, the image centered on screen. The
 * instance is a lazy singleton that clears() drops along with the image and name, and the class
 * registers id 111 with Static.
 */
package game2;

import game2.main.GameMidlet;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends BaseScreen2 {
    public static SplashScreen instance;
    /**
     * Counts update calls; paint shows the image only once depth exceeds 1, and update opens the
     * dialog once it exceeds 21.
     */
    public int depth = 0;
    public static Image image;
    public static boolean ready;
    /**
     * Built by cinitclone and appended to StringRegistry.getName() to form the image path in
     * enter.
     */
    private static String imageFile;

    static {
        // Registers id 111 so that Static's cinitclones and clears reach this class; the name is
        // then built directly for this first load.
        Static.regClass(111);
        cinitclone();
    }

    public static SplashScreen getInstance() {
        // Created on first request; after clears, the next call builds a new instance.
        if (instance == null) {
            instance = new SplashScreen();
        }
        return instance;
    }

    @Override
    public final void enter(int keyHigh, char keyMid, short keyLow) {
        // keyHigh fills bits 32-63, keyMid bits 16-31 and the low 16 bits of keyLow bits 0-15.
        // After the XOR, the top 16 bits become a short and the low 48 bits a long for setTimers.
        long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long key = packed ^ 0x57f4666eac21L;
        // Pending work from an earlier screen is discarded and the queue index restarts at 0
        // before the timers are set.
        GameState2.pendingList.removeAllElements();
        GameState2.queueIndex = 0;
        GameState2.gameControl.setTimers((short) (key >>> 48), key << 16 >>> 16);
        Dialog.active = true;
        try {
            // On IOException a 1x1 image is used instead, so paint still has an image to draw
            // after a failed load.
            image = Image.createImage(StringRegistry.getName() + imageFile);
        } catch (IOException e) {
            e.printStackTrace();
            image = Image.createImage(1, 1);
        }
        // The superclass gets the original, unpacked arguments.
        super.enter(keyHigh, keyMid, keyLow);
    }

    @Override
    public final void update(int keyHigh, char keyMid, char keyLow) {
        // The arguments of the calls below are derived from the packed parameters.
        long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        // Each call gets its own XOR of the same packed value. openKey and updateKey are split
        // into a char from bits 48-63, a char from bits 32-47 and an int from bits 0-31. enterKey
        // is split into an int from bits 32-63, a char from bits 16-31 and a short from bits 0-15.
        long enterKey = packed ^ 0x520862b14723L;
        long updateKey = packed ^ 0x16dee9474849L;
        long openKey = packed ^ 0x29c23bd6cdfeL;
        // From the 23rd call on, when depth is 22 or more, every update opens and enters a Dialog.
        // A positive keyMid returns after counting, while a keyMid of zero falls through to the
        // depth == 0 test, which cannot pass at this depth.
        if (depth > 21) {
            Config.launchOption = GameMidlet.instance.option;
            Config.launchMode = GameMidlet.instance.mode;
            Dialog.open((char) (openKey >>> 48), (char) (openKey << 16 >>> 48), (int) (openKey << 32 >>> 32))
                    .enter((int) (enterKey >>> 32), (char) (enterKey << 32 >>> 48), (short) (enterKey << 48 >>> 48));
            if (keyMid > '\0') {
                depth = depth + 1;
                return;
            }
        }
        if (keyLow > '\0') {
            // The scene is updated only on the first call, and only when keyLow is positive.
            if (depth == 0) {
                GameState2.scene.update((char) (updateKey >>> 48), (char) (updateKey << 16 >>> 48), (int) (updateKey << 32 >>> 32));
            }
        }
        depth = depth + 1;
    }

    @Override
    public final void paint(int mode, Graphics g, int offsetX, short offsetY) {
        GameState2.scene.paint(g);
        // The scene is always painted. The image and the overlay need a positive mode, and the
        // image also needs at least two updates.
        if (mode > 0) {
            if (depth > 1) {
                // Anchor 3 (HCENTER | VCENTER) centers the image on the screen midpoint.
                g.drawImage(image, GameState2.centerX, GameState2.screenHeight / 2, 3);
            }
            GameState2.paintOverlay(g);
        }
    }

    // Decodes the obfuscated string constant.
    public static void cinitclone() {
        char[] chars = "".toCharArray();
        int index = 0;
        // The guard keeps the do-while from indexing a zero-length array.
        if (chars.length > 0)
        do {
            int key;
            // The key repeats every seven characters, so index 7 uses the same key as index 0.
            switch (index % 7) {
                case 0:
                    key = 8;
                    break;
                case 1:
                    key = 12;
                    break;
                case 2:
                    key = 30;
                    break;
                case 3:
                    key = 60;
                    break;
                case 4:
                    key = 40;
                    break;
                case 5:
                    key = 95;
                    break;
                default:
                    key = 37;
                    break;
            }
            // XOR with the same key sequence is its own inverse, so applying it twice restores the
            // input characters.
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        imageFile = new String(chars);
    }

    public static void clears() {
        // A later getInstance and enter rebuild the instance and image, but imageFile stays null
        // until cinitclone runs again, which Static.cinitclones(111) does.
        instance = null;
        image = null;
        ready = false;
        imageFile = null;
    }

}
