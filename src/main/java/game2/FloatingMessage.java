/*
 * Runs one scripted entrance at a time. start loads an icon, places it right of the screen anchor
 * and can hide or block the player. update slides the icon left, slowing to a stop, then releases
 * the player at its position and may open a tutorial panel. draw renders the icon with a small
 * bob. The static active flag stops start from restarting a run in progress and is cleared once
 * the icon leaves the left of the camera.
 */
package game2;

import game2.main.GameMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FloatingMessage {

    public static Position screen;
    private int posX;
    private int posY;
    private int remaining;
    private int tick;
    private int speed;
    private Image icon;

    private static byte phaseA;
    private static byte phaseB;
    public static boolean active;
    private static boolean soundPlayed;
    private static String label;

    public final void start(final int seed, final char seedMid, final short seedLow, final byte phase) {
    	// The arguments are packed as seed in bits 32-63, seedMid in 16-31 and seedLow in 0-15,
    	// XORed with a constant, and split into the image id (top 16 bits), index (bits 16-47) and
    	// frame (low 16 bits).
    	long packed = ((long) seed << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48) ^ 0x5519dd065307L;
        int imageId = (int) (packed >>> 48);
        int imageIndex = (int) (packed << 16 >>> 32);
        int imageFrame = (int) (packed << 48 >>> 48);
        
        if (!FloatingMessage.active) {
            // The icon is only loaded when seedLow is not positive and the player is not already
            // hidden (state -1); the archive is opened and released around that single lookup.
            if (seedLow <= 0) {
                if (GameMidlet.player.state == -1)
                    return;
            	ImageArchive.loadArchive(StringRegistry.imageArchiveName);
                this.icon = ImageArchive.getImage((short) imageId, imageIndex, (short) imageFrame, label);
                ImageArchive.release();
                FloatingMessage.phaseB = phase;
                // Setting scrollX and targetX together puts the camera 300 px left of the anchor
                // at once, with no easing.
                if (phase == 1)
                	CameraScroller.getInstance().scrollX = CameraScroller.getInstance().targetX = FloatingMessage.screen.x * Scale.factor - GameState2.viewX - 300;
            } else if (GameMidlet.player.state == -1) {
                CameraScroller.getInstance().scrollX = CameraScroller.getInstance().targetX = FloatingMessage.screen.x * Scale.factor - GameState2.viewX - 300;
            }
            // The ternary is divided by Scale.factor before the sums. With seedMid positive it
            // contributes shakeAmount if shake is on; otherwise it contributes 1 if shake is on.
            // Either way it is 0 when shake is off.
            this.posY = Config.mapHeight * Config.tileSize + (seedMid > 0 ? GameState2.shakeEnabled ? GameState2.shakeAmount : 0 : GameState2.shakeEnabled ? 1 : 0) / Scale.factor + 20 * Scale.factor;
            this.posX = FloatingMessage.screen.x + 300;
            this.speed = 15;
            // remaining is both the pixels moved per frame and the speed that phaseA steps down
            // toward zero.
            this.remaining = 15;
            this.tick = 0;
            FloatingMessage.phaseA = 1;
            FloatingMessage.active = true;
            // A non-negative seed hides the player and stops camera X easing; the player is
            // blocked only for phase 1 or a negative seed.
            if (seed >= 0) {
                GameMidlet.player.state = (byte) -1;
                CameraScroller.snapping = true;
                FloatingMessage.soundPlayed = false;
                if (FloatingMessage.phaseB != 1)
                    return;
            }
            GameMidlet.player.blocked = true;
        }
    }

    public final void update() {
    	// One constant is XORed with five keys, and each result is split differently into the
    	// arguments of one call below.
    	long seed = 83724700256450L;
    	long menuKey = seed ^ 0x37ada7a0ede2L;
        long menuId = menuKey >>> 32;
        int menuItem = (int) (menuKey << 32 >>> 32);
        long soundKey = seed ^ 0x761e3c9a06L;
        int soundFirst = (int) (soundKey >>> 32);
        int soundSecond = (int) (soundKey << 32 >>> 48);
        int soundThird = (int) (soundKey << 48 >>> 48);
    	long pageKey = seed ^ 0x552a13f3c467L;
        int pageFirst = (int) (pageKey >>> 32);
        int pageSecond = (int) (pageKey << 32 >>> 48);
        int pageThird = (int) (pageKey << 48 >>> 48);
        long hintKey = seed ^ 0x5088c13a8afL;
        int hintFirst = (int) (hintKey >>> 32);
        int hintSecond = (int) (hintKey << 32 >>> 56);
        int hintThird = (int) (hintKey << 40 >>> 40);
   	    long choiceKey = seed ^ 0x5f1c01495b2fL;
        int choiceFirst = (int) (choiceKey >>> 32);
        int choiceSecond = (int) (choiceKey << 32 >>> 48);
        int choiceThird = (int) (choiceKey << 48 >>> 48);

        // Because phaseB must be -1, the condition reduces to both phases being -1; soundPlayed
        // limits the stats code to once per run.
        if ((FloatingMessage.phaseA == 1 && FloatingMessage.phaseB == 1 || FloatingMessage.phaseA == -1 && FloatingMessage.phaseB == -1) && FloatingMessage.phaseB == -1 && !FloatingMessage.soundPlayed) {
            StatsReporter statsReporterInstance = StatsReporter.getInstance();
            statsReporterInstance.sendCode(8, soundFirst, soundSecond, (short) soundThird);
            GameMidlet.player.blocked = true;
            FloatingMessage.soundPlayed = true;
        }

        // tick grows by MathUtil.step of speed minus half of remaining; every 20 units, remaining
        // moves by phaseA.
        this.posX -= this.remaining;
        this.tick += MathUtil.step(this.speed - this.remaining / 2);
        if (this.tick >= 20) {
            this.tick = 0;
            this.remaining -= FloatingMessage.phaseA;
            // Flipping phaseA to -1 makes remaining grow again, so the icon speeds away after the
            // player is put at its position and unblocked.
            if (this.remaining == 0) {
                FloatingMessage.phaseA = -1;
                this.speed = 8;
                GameMidlet.player.setStart(this.posX, FloatingMessage.screen.y);
                final Walker walker = GameMidlet.player;
                walker.state = (byte) 0;
                CameraScroller.snapping = false;
                GameMidlet.player.blocked = false;
                // At most one tutorial panel opens, chosen by level, and only with networking
                // enabled and the server link connected.
                if (GameState2.networkEnabled) {
                    final ServerLink networkInterface = ServerLink.getInstance();
                    if (networkInterface.connected)
                        if (Config.currentLevel == 9) {
                            (GameState2.tutorialPanel = new TutorialPanel()).showHint(hintFirst, (byte) hintSecond, hintThird);
                        } else if (FloatingMessage.phaseB == 1 && Config.currentLevel == 25) {
                            (GameState2.tutorialPanel = new TutorialPanel()).showMenuItem(menuId, menuItem, BattleQueue.instance);
                        } else if (Config.currentLevel == 13 && TutorialPanel.pageIndex < 8) {
                            (GameState2.tutorialPanel = new TutorialPanel()).showPage(pageFirst, (char) pageSecond, (short) pageThird);
                        } else if (FloatingMessage.phaseB == 1 && Config.currentLevel == 23) {
                            (GameState2.tutorialPanel = new TutorialPanel()).showChoices(choiceFirst, (short) choiceSecond, (short) choiceThird);
                        }
                }
            }
        }

        // The run ends once the icon's right side, posX plus 58 scaled, is left of the camera;
        // phase -1 also refreshes game state.
        if ((this.posX + 58) * Scale.factor < CameraScroller.getInstance().scrollX) {
            FloatingMessage.active = false;
            if (FloatingMessage.phaseB == -1)
                GameState2.refresh();
        }
    }

    public final void draw(final Graphics g) {
        int bounce = 0;
        // While still moving, the icon drops one pixel for three frames out of every six.
        if (this.remaining > 1) {
            bounce = GameState2.frameCount % 6 < 3 ? 1 : 0;
        }
        
        // Anchor 0x11 is HCENTER plus TOP, and subtracting the icon height puts its bottom edge at
        // posY.
        g.drawImage(this.icon, this.posX * Scale.factor, (this.posY + bounce) * Scale.factor - this.icon.getHeight(), 0x11);
    }

    public static void clearStatics() {
        phaseA = 0;
        phaseB = 0;
        screen = null;
        active = false;
        soundPlayed = false;
        label = null;
    }
    public static void initStatics() {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        // each character is masked with a key that repeats every seven positions
        if (length > 0)
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 7;
                    break;
                case 1:
                    mask = 1;
                    break;
                case 2:
                    mask = 123;
                    break;
                case 3:
                    mask = 11;
                    break;
                case 4:
                    mask = 95;
                    break;
                case 5:
                    mask = 104;
                    break;
                default:
                    mask = 110;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < length);
        // label is the name passed to ImageArchive.getImage in start.
        label = new String(chars);
        FloatingMessage.active = false;
        FloatingMessage.soundPlayed = false;
    }
    static {
        Static.regClass(6);
        initStatics();
    }
}
