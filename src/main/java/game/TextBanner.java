/*
 * Runs a banner that slides across the map during a stage transition. show loads the banner image,
 * places it 300 units right of the shared state's x, and may lock the camera and freeze the
 * player. update is then called each frame: it moves the banner left, slows it to a stop, releases
 * the player at that point, and speeds it away again until it leaves the camera's view. render
 * draws it each frame. Static fields carry the phase, direction and progress of the transition
 * between these calls, and clears resets them.
 */
package game;

import b.main.GameMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextBanner
{
    /**
     * Amount subtracted from the timer at each step: 1 while the banner slows, then -1 once it has
     * stopped, so the timer grows again.
     */
    private static byte phase;
    /**
     * Direction passed to show. The values 1 and -1 choose different camera, report and dialog
     * behaviour in show and update.
     */
    private static byte direction;
    /**
     * Supplies the x and y that the banner and player are placed from. It must be set before show
     * and update run.
     */
    public static BattleState state;
    /**
     * True from show until the banner leaves the view. show does nothing while it is set.
     */
    public static boolean active;
    /**
     * Distance originX moves per update. It counts from 15 down to 0 and then back up.
     */
    private int timer;
    private int originY;
    private int duration;
    private int originX;
    private Image image;
    private static String text;
    /**
     * Accumulates toward 20; each time it gets there, the timer takes one step.
     */
    private int frameCounter;
    /**
     * Keeps the report in update to once per banner.
     */
    private static boolean finished;
    
    public static void cinitclone() {
        final char[] chars = "".toCharArray();
        int i = 0;
        // the first character is decoded before the length is checked
        do {
            final int mask;
            // Each character is XORed with a mask chosen by its position modulo 7, so the masks
            // repeat every seven characters.
            switch (i % 7) {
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
            chars[i] ^= (char) mask;
            i++;
        } while (i < chars.length);
        // The result is the text passed to loadImage in show.
        TextBanner.text = new String(chars);
        TextBanner.active = false;
        TextBanner.finished = false;
    }
    
    public final void show(final int seed, final char c, final short salt, final byte direction) {
        // the key arguments are folded into the values used to load the banner image
        final long key = ((long) seed << 32 | (long) c << 48 >>> 32 | (long) salt << 48 >>> 48) ^ 0x5519DD065307L;
        // imageKey is the top 16 bits of key, imageSalt the middle 32 and imageTag the low 16.
        final int imageKey = (int) (key >>> 48);
        final int imageSalt = (int) (key << 16 >>> 32);
        final int imageTag = (int) (key << 48 >>> 48);
        if (!TextBanner.active) {
            byte mode = GameMidlet.player.actionState;
            int expected = -1;
            int baseY;
            int hudOffset;
            layout: {
                // With a non-positive salt, show returns early if the player's actionState is
                // already -1. Otherwise it loads the image, stores direction, and snaps the camera
                // 300 units left of the banner start only for direction 1. With a positive salt,
                // the camera snaps when actionState is -1.
                if (salt <= 0) {
                    if (mode == expected) {
                        return;
                    }
                    ImageLoader.open(Strings.bannerArchive);
                    baseY = (short) imageKey;
                    hudOffset = imageSalt;
                    if (c < 0) {
                        break layout;
                    }
                    this.image = ImageLoader.loadImage((short) baseY, hudOffset, (short) imageTag, TextBanner.text);
                    ImageLoader.close();
                    mode = direction;
                    TextBanner.direction = mode;
                    expected = 1;
                }
                if (mode == expected) {
                    CameraController.getInstance().scrollX = CameraController.getInstance().targetX = TextBanner.state.posX * Scale.factor - Game.viewX - 300;
                }
                // baseY is the map height in unscaled units. Example for originY: rows 10,
                // mapScale 16, hudOffset 40 and Scale.factor 2 give 160 plus 20 plus 40, which is
                // 220.
                baseY = UnitRegistry.rows * UnitRegistry.mapScale;
                hudOffset = Game.hudMode;
            }
            // When c is positive, the offset is hudHeight if a HUD mode is set, and zero
            // otherwise.
            if (c > 0) {
                hudOffset = hudOffset != 0 ? Game.hudHeight : 0;
            }
            this.originY = baseY + hudOffset / Scale.factor + 20 * Scale.factor;
            this.originX = TextBanner.state.posX + 300;
            this.duration = 15;
            this.timer = 15;
            this.frameCounter = 0;
            TextBanner.phase = 1;
            TextBanner.active = true;
            byte newState = -1;
            // For a non-negative seed, the player's actionState becomes -1 and the camera locks,
            // but the player is frozen only for direction 1. A negative seed freezes the player
            // without touching the camera.
            if (seed >= 0) {
                GameMidlet.player.actionState = newState;
                CameraController.locked = true;
                TextBanner.finished = false;
                if (TextBanner.direction != 1) {
                    return;
                }
                newState = 1;
            }
            GameMidlet.player.frozen = (newState & 1) != 0;
        }
    }
    
    public final void update() {
        // fixed keys for the report and the stage dialogs
        final long seed = 83724700256450L;
        final long stage25Bits = seed ^ 0x37ADA7A0EDE2L;
        final long stage25Key = stage25Bits >>> 32;
        final int stage25Salt = (int) (stage25Bits << 32 >>> 32);
        final long reportBits = seed ^ 0x761E3C9A06L;
        final int reportKey = (int) (reportBits >>> 32);
        final int reportSalt = (int) (reportBits << 32 >>> 48);
        final int reportTag = (int) (reportBits << 48 >>> 48);
        final long stage13Bits = seed ^ 0x552A13F3C467L;
        final int stage13Key = (int) (stage13Bits >>> 32);
        final int stage13Salt = (int) (stage13Bits << 32 >>> 48);
        final int stage13Tag = (int) (stage13Bits << 48 >>> 48);
        final long stage9Bits = seed ^ 0x5088C13A8AFL;
        final int stage9Key = (int) (stage9Bits >>> 32);
        final int stage9Tag = (int) (stage9Bits << 32 >>> 56);
        final int stage9Salt = (int) (stage9Bits << 40 >>> 40);
        final long stage23Bits = seed ^ 0x5F1C01495B2FL;
        final int stage23Key = (int) (stage23Bits >>> 32);
        final int stage23Salt = (int) (stage23Bits << 32 >>> 48);
        final int stage23Tag = (int) (stage23Bits << 48 >>> 48);
        // The first alternative can never hold together with direction == -1. So this runs once
        // per banner, when direction is -1 and the banner has stopped (phase -1): it calls record
        // with 8 and freezes the player.
        if (((TextBanner.phase == 1 && TextBanner.direction == 1) || (TextBanner.phase == -1 && TextBanner.direction == -1)) && TextBanner.direction == -1 && !TextBanner.finished) {
            SaveReport.getInstance().record(8, reportKey, reportSalt, (short) reportTag);
            GameMidlet.player.frozen = true;
            TextBanner.finished = true;
        }
        // frameCounter grows by the gap between duration and half the timer. Example: duration 15
        // and timer 15 add 8 per frame, so the timer steps after the third frame.
        this.originX -= this.timer;
        this.frameCounter += MathUtil.abs(this.duration - this.timer / 2);
        if (this.frameCounter >= 20) {
            this.frameCounter = 0;
            this.timer -= TextBanner.phase;
            // At zero the banner has stopped. Phase flips so the timer climbs again with duration
            // 8, the player is placed at the banner's x with actionState 0 and unfrozen, and the
            // camera is unlocked.
            if (this.timer == 0) {
                TextBanner.phase = -1;
                this.duration = 8;
                GameMidlet.player.setPosition(this.originX, TextBanner.state.posY);
                GameMidlet.player.actionState = 0;
                CameraController.locked = false;
                GameMidlet.player.frozen = false;
                // With dialogs and hints both on, the first matching stage opens a new
                // DialogScreen in Game.dialog. Stages 25 and 23 open only for direction 1, and
                // stage 13 only while DialogScreen.progress is below 8.
                if (Game.dialogsEnabled && GameSettings.getInstance().hintsEnabled) {
                    if (UnitRegistry.selectedIndex == 9) {
                        (Game.dialog = new DialogScreen()).showStage9Dialog(stage9Key, (byte) stage9Tag, stage9Salt);
                    }
                    else if (TextBanner.direction == 1 && UnitRegistry.selectedIndex == 25) {
                        (Game.dialog = new DialogScreen()).showStage25Dialog(stage25Key, stage25Salt, GameScreen2.instance);
                    }
                    else if (UnitRegistry.selectedIndex == 13 && DialogScreen.progress < 8) {
                        (Game.dialog = new DialogScreen()).showStage13Dialog(stage13Key, (char) stage13Salt, (short) stage13Tag);
                    }
                    else if (TextBanner.direction == 1 && UnitRegistry.selectedIndex == 23) {
                        (Game.dialog = new DialogScreen()).showStage23Dialog(stage23Key, (short) stage23Salt, (short) stage23Tag);
                    }
                }
            }
        }
        // Once the banner's x plus 58, scaled, is left of the camera's scrollX, the banner is
        // deactivated. For direction -1 this also ends the transition.
        if ((this.originX + 58) * Scale.factor < CameraController.getInstance().scrollX) {
            TextBanner.active = false;
            if (TextBanner.direction == -1) {
                Game.finishTransition();
            }
        }
    }
    
    public final void render(final Graphics graphics) {
        int shake = 0;
        // While the timer is above 1, the banner drops one unit for three frames out of every six.
        if (this.timer > 1) {
            shake = (Game.frameCount % 6 < 3) ? 1 : 0;
        }
        // Anchor 17 is Graphics.TOP | Graphics.HCENTER, so originX is the image's centre.
        // Subtracting the image height puts its bottom edge at originY.
        graphics.drawImage(this.image, this.originX * Scale.factor, (this.originY + shake) * Scale.factor - this.image.getHeight(), 17);
    }
    
    public static void clears() {
        // Resets all static banner state. text stays null until cinitclone runs again.
        TextBanner.phase = 0;
        TextBanner.direction = 0;
        TextBanner.state = null;
        TextBanner.active = false;
        TextBanner.finished = false;
        TextBanner.text = null;
    }
    
    static {
        Static.regClass(6);
        cinitclone();
    }
}
