/*
 * Runs a single shared wheel screen drawn over a parent screen. Holding the fire key, or touching
 * the screen in pointer mode, winds a needle from 90 up to 270 degrees. Later calls record the
 * wound angle, and startSequence or startSpinRevealed use it to set how fast the wheel starts
 * turning. handleInput runs once per tick: it slows the wheel, moves spark particles, and once the
 * wheel has stopped it places up to three reward entries on the wheel and reveals them one by one.
 * render draws everything, and handleEvent type 2 returns to the parent and applies the rewards to
 * the player through showMessages. Static fields carry the spin state between these calls, and
 * getString reads labels from a table built in the static initializer.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public final class TextIds extends BaseScreen4 {
    /**
     * Set by advance when it records the wound angle, and cleared by handleEvent type 3 and by
     * clears(). startSequence and startSpinRevealed read it to choose runState over pausedState.
     */
    static boolean pending;
    /**
     * Copy of mode, taken in advance at the same moment as savedAngle.
     */
    static short savedMode;
    /**
     * Wound angle above the resting 90 degrees, so a full wind to 270 stores 180.
     */
    static int savedOffset;
    static long lastTime;
    static boolean busy;
    static boolean ready;
    /**
     * Filled once by cinitclone. getString decodes each entry lazily into strCache at the same
     * index.
     */
    private static String[] strTable;
    private static String[] strCache;
    /**
     * Raised by each startSequence call for the player, drawn after a label in render, and zeroed
     * when handleEvent closes the screen.
     */
    private static int counter;
    private static TextIds instance;
    private Image pointerImage;
    private Image needleImage;
    private Image wheelSprite;
    private Image dotImage;
    private Sprite gauge;
    /**
     * Distance from the wheel center to the sector marks: 80 px when centerX is below 200, else 90
     * px.
     */
    private int radius;
    /**
     * Wheel rotation in twentieths of a degree, kept in 0..7199 so that timer / 20 gives degrees.
     * 7200 = 360 * 20.
     */
    private int timer;
    /**
     * Both set in the constructor: 30 degrees per sector, so 360 / 30 = 12 sectors.
     */
    private int sectorAngle;
    /**
     * Amount subtracted from timer on each tick while positive; 0 means the wheel has stopped.
     */
    private int delay;
    /**
     * Needle angle in degrees: 90 at rest, raised 3 per tick while winding up to 270, and lowered
     * 3 per tick back toward 90.
     */
    private int angle;
    private int sectorCount;
    private int savedAngle;
    private Point center;
    /**
     * True from the start of a spin until handleInput sees the wheel stopped and starts the
     * reveal.
     */
    private boolean active;
    /**
     * True while rewards are being revealed; advance ignores winding input while it is set.
     */
    private boolean finished;
    /**
     * Set only by handleEvent type 0. advance winds the needle only while it is true, and
     * handleInput clears it when a spin ends.
     */
    private boolean stopped = false;
    private BaseScreen4 parent;
    private short mode;
    /**
     * Four states with ids 0 to 3, swapped into the inherited menuItem as the spin goes through
     * its stages.
     */
    private MenuItem idleState;
    private MenuItem pausedState;
    private MenuItem finishState;
    private MenuItem runState;
    private Vector messages = new Vector();
    /**
     * Moment the wheel stopped, in tenths of a second. Reward reveals in handleInput and render
     * are timed from it.
     */
    private long startTime = 0L;
    /**
     * Reveal flag for each of up to three rewards. The paused state counts these flags to switch
     * to finishState once all three are set.
     */
    private boolean[] shown;
    private Vector particles;

    /**
     * Creates the instance only on the first call. Later calls return it unchanged and ignore
     * their arguments.
     */
    public static TextIds getInstance(int v, short a, int h) {
        long vKey = 0x16967e1350f0L;
        // Packs v into bits 32 to 63, the low 16 bits of a into bits 16 to 31, and the low 16 bits
        // of h into bits 0 to 15. After the XOR, three fields are read back out for the
        // constructor.
        long vVal = (((long) v) << 32) | ((long) a << 48 >>> 32) | ((long) h << 48 >>> 48);
        long decVal = vVal ^ vKey;

        int vDec = (int) (decVal >>> 48);
        int aDec = (int) (decVal << 16 >>> 48);
        int hDec = (int) (decVal << 32 >>> 32);
        if (instance == null) {
            return instance = new TextIds((char) vDec, (char) aDec, hDec);
        }
        return instance;
    }

    /**
     * Keeps p as the screen to draw underneath and to return to, and stores s as mode. The XORed
     * x, y and i values go to the inherited show.
     */
    public final void enter(BaseScreen4 p, int x, int y, short s, int i) {
        long vKey = 0x7c863c1a7f36L;
        long vVal = (((long) x) << 32) | ((long) y << 48 >>> 32) | ((long) i << 48 >>> 48);
        long decVal = vVal ^ vKey;

        int xDec = (int) (decVal >>> 32);
        int yDec = (int) (decVal << 32 >>> 48);
        int sDec = (int) (decVal << 48 >>> 48);
        this.parent = p;
        this.mode = s;
        // Clears the held fire flag, so a press still down from the previous screen is not read by
        // advance as winding.
        GameCanvas.keyHeld[5] = false;
        super.show(xDec, (char) yDec, (short) sDec);
    }

    /**
     * Applies each reward entry to actor and queues floating images or text above it, 50 px up.
     * The offset grows by 20 for each gain applied. A negative category only shows type 0 entries,
     * with empty text, and applies nothing. The whole loop sits inside the try, so an exception
     * stops every later entry.
     */
    private static void showMessages(int category, Vector messages, Actor actor, long mask, int offset) {
        // category fills the upper 32 bits and the low 32 bits of mask the rest. The three label
        // fields for setLabel come from this XORed value.
        long vVal = (((long) category) << 32) | (mask << 32 >>> 32);
        long decVal = vVal ^ 0x717b4057b802L;

        int labelA = (int) (decVal >>> 32);
        int labelB = (int) (decVal << 32 >>> 48);
        int labelC = (int) (decVal << 48 >>> 48);
        try {
            for (int i = 0; i < messages.size(); i++) {
                MessageEntry p = (MessageEntry) messages.elementAt(i);
                String ss = "";
                String shownText;
                if (category >= 0) {
                    boolean addExperience = false;
                    boolean addValue2 = false;
                    switch (p.type) {
                        case 1: {
                            // Item reward: cuts the item's tile frame out of its cached image,
                            // scaled by Metrics.scale, and floats it above the actor.
                            DrawableObject item = SaveManager.getEntity(p.itemId);
                            Frame frame = SaveManager.tileFrames[item.frameIndex];
                            new MathUtil();
                            GameCanvas.addFloatingImage(0, actor.x, actor.y - 50,
                                    MathUtil.createRegion(frame.x * Metrics.scale, frame.y * Metrics.scale,
                                            frame.width * Metrics.scale, frame.height * Metrics.scale,
                                            SaveManager.getCachedImage((int) frame.imageId).image),
                                    offset);
                            break;
                        }
                        case 2:
                            // Each later branch replaces ss, so only the last gain's text is
                            // shown. For example, with type 2, mask 0 and category 0, all three
                            // gains are applied, offset grows by 60, and only the value2 text
                            // remains.
                            ss = p.value0Gain + Strings2.value0Label;
                            actor.setLabel(labelA, (char) labelB, actor.values[0] + p.value0Gain, (char) labelC);
                            offset += 20;
                            // A value0 reward also grants experience when mask is zero or
                            // negative.
                            addExperience = mask <= 0L;
                            break;
                        case 3:
                            addExperience = true;
                            break;
                        case 4:
                            addValue2 = true;
                            break;
                        default:
                            break;
                    }
                    if (addExperience) {
                        ss = p.experienceGain
                                + getString(2061862170 - (char) -27517, -2061862170 - -(char) -17044, (int) vVal);
                        actor.setExperience(actor.experience + p.experienceGain);
                        offset += 20;
                        // Experience leads on to the value2 gain only for a category of zero or
                        // below.
                        addValue2 = category <= 0;
                    }
                    if (addValue2) {
                        ss = p.value2Gain + Strings2.value2Label;
                        actor.values[2] += p.value2Gain;
                        offset += 20;
                    }
                    shownText = ss;
                    // With a non-negative mask, entries that produced no text add no floating
                    // text. A negative mask still queues an empty one.
                    if (mask >= 0L && shownText.equals("")) {
                        continue;
                    }
                } else {
                    // In the negative-category path, only type 0 entries get through, each with an
                    // empty string.
                    if (p.type != 0) {
                        continue;
                    }
                    shownText = ss;
                }
                GameCanvas.addFloatingText(shownText, actor.x, actor.y - 50, 1, offset);
            }
        } catch (Exception e) {
            // errors while applying the rewards are ignored
        }
    }

    /**
     * Loads the wheel images and sprite from one archive and sets up the geometry and the four
     * states. Two XORs of the packed arguments give the sprite and image loading parameters.
     */
    public TextIds(char v, char a, int h) {
        super();
        long vVal = (long) v << 48 | (long) a << 48 >>> 16 | (long) h << 32 >>> 32;
        long spriteKey = vVal ^ 0x332ca3b913c1L;
        int spriteA = (int) (spriteKey >>> 32);
        int spriteB = (int) (spriteKey << 32 >>> 40);
        int spriteC = (int) (spriteKey << 56 >>> 56);
        long imageKey = vVal ^ 0x43bfc744aeb6L;
        int imageA = (int) (imageKey >>> 48);
        int imageB = (int) (imageKey << 16 >>> 32);
        int imageC = (int) (imageKey << 48 >>> 48);
        // Every image and sprite load must happen between open and close of the wheel archive.
        ImageLoader.open(Strings2.wheelArchive);
        pointerImage = ImageLoader.loadImage((short) imageA, imageB, (short) imageC, "");
        wheelSprite = ImageLoader.loadImage((short) imageA, imageB, (short) imageC,
                getString(-774754770 - 11784, -774754770 - 2898, (int) vVal));
        dotImage = ImageLoader.loadImage((short) imageA, imageB, (short) imageC, "");

        gauge = Sprite.create(spriteA, getString(-774754770 - 11789, -774754770 - 596, (int) vVal), spriteB,
                (byte) spriteC, 11 * Metrics.scale, 11 * Metrics.scale);

        needleImage = ImageLoader.loadImage((short) imageA, imageB, (short) imageC,
                getString(-774754770 - 11787, -774754770 - -4476, (int) vVal));

        ImageLoader.close();
        // Narrow screens, with centerX under 200, get the smaller 80 px wheel.
        if (GameCanvas.centerX < 200) {
            radius = 80;
        } else {
            radius = 90;
        }

        center = new Point(GameCanvas.centerX, GameCanvas.centerY);
        sectorAngle = 30;
        sectorCount = 360 / sectorAngle;
        idleState = new MenuItem(Strings2.idleLabel, 0);
        pausedState = new MenuItem(Strings2.pausedLabel, 1);
        finishState = new MenuItem(Strings2.finishLabel, 2);
        runState = new MenuItem(getString(-774754770 - 11785, 774754770 - 19867, (int) vVal), 3);
        // Starts idle with the needle resting at 90 degrees, and with no rewards shown or
        // particles alive.
        menuItem = idleState;

        angle = 90;
        shown = new boolean[3];

        particles = new Vector();
    }

    /**
     * Rewards for another actor are applied at once through showMessages, with offset yOff + 120.
     * If that actor is not found, nothing happens. For the player the rewards are stored and a
     * spin starts instead.
     */
    public final void startSequence(int cat, int yOff, int xPad, short mode, char text, Vector messages) {
        long vKey = 0x7e41f78bcc5aL;
        long vVal = (((long) xPad) << 32) | ((long) mode << 48 >>> 32) | ((long) text << 48 >>> 48);
        long decVal = vVal ^ vKey;

        int categoryDec = (int) (decVal >>> 32);
        long maskDec = decVal << 32 >>> 32;
        if (cat != GameMidlet.player.id) {
            Actor p = Level.findActor(cat);
            if (p != null) {
                showMessages(categoryDec, messages, p, maskDec, yOff + 100 + 20);
                return;
            }
        } else {
            counter++;
            menuItem = pending ? runState : pausedState;

            this.messages = messages;
            // Works out to savedAngle + 10. A full wind stored as 270 gives 280, so the first tick
            // turns the wheel 280 / 20 = 14 degrees. With no saved angle the delay is only 10.
            this.delay = savedAngle - 90 + 9 * 10 + 10;
            active = true;

            GameCanvas.refresh();
        }
    }

    /**
     * Starts a spin like startSequence but marks all three rewards as already shown. It keeps the
     * current messages and counter.
     */
    public final void startSpinRevealed() {
        menuItem = pending ? runState : pausedState;

        this.delay = savedAngle - 90 + 9 * 10 + 10;
        active = true;

        for (int i = 0; i < 3; i++) {
            shown[i] = true;
        }
        GameCanvas.refresh();
    }

    /**
     * Reacts to events by type. Type 0 allows winding, type 2 closes the wheel and pays out, and
     * type 3 drops the pending spin and returns to the paused state. The XORed fields go to
     * showMessages and parent.show.
     */
    public final void handleEvent(char off, char i, int type, int noo, int parms2) {
        long vVal = (((long) off) << 48) | ((long) i << 48 >>> 16) | ((long) parms2 << 32 >>> 32);
        long listKey = vVal ^ 0x7ff27c1ce84dL;
        int categoryDec = (int) (listKey >>> 32);
        long maskDec = listKey << 32 >>> 32;
        long parentKey = vVal ^ 0x6a6933cb734eL;
        int parentA = (int) (parentKey >>> 32);
        int parentB = (int) (parentKey << 32 >>> 48);
        int parentC = (int) (parentKey << 48 >>> 48);
        switch (type) {
            case 0:
                stopped = true;
                return;
            case 1:
                return;
            case 2: {
                // Returns to the parent, then resets the reveal flags and particles so the next
                // opening starts clean.
                parent.show(parentA, (char) parentB, (short) parentC);
                finished = false;
                menuItem = idleState;

                for (int j = 0; j < 3; j++) {
                    shown[j] = false;
                }

                particles.removeAllElements();

                // Applies the stored rewards to the player. counter is zeroed whether or not this
                // throws.
                try {
                    showMessages(categoryDec, messages, GameMidlet.player, maskDec, 0);
                } catch (Exception e) {
                    counter = 0;
                    return;
                }
                counter = 0;
                return;
            }
            case 3:
                // Drops the recorded spin, so the next startSequence or startSpinRevealed uses
                // pausedState rather than runState.
                pending = false;
                menuItem = pausedState;
                return;
            default:
                return;
        }
    }

    /**
     * Called every tick, after the parent's own input handling. It turns and slows the wheel,
     * finishes the spin when it stops, moves the particles, and reveals rewards over time.
     */
    @Override
    public final void handleInput(int off, char type, char msg) {
        long vKey = 0L;
        long vVal = (((long) off) << 32) | ((long) type << 48 >>> 32) | ((long) msg << 48 >>> 48);
        // XOR with zero leaves the packed value unchanged, so parent receives off, type and msg as
        // given.
        long decVal = vVal ^ vKey;

        int offDec = (int) (decVal >>> 32);
        int typeDec = (int) (decVal << 32 >>> 48);
        int msgDec = (int) (decVal << 48 >>> 48);
        parent.handleInput(offDec, (char) typeDec, (char) msgDec);
        if (this.delay > 0) {
            // the wheel turns by the remaining delay, which shrinks every frame
            timer -= delay;
            // Wraps the rotation back into one full turn of 7200 twentieths of a degree.
            if (timer < 0) {
                timer += 7200;
            }
            if (off <= 0) {
                delay--;
            } else if (delay < 10) {
                // near the end the wheel stops on a sector boundary
                if (timer / 20 % 30 == 0) {
                    delay = 0;
                }
            } else {
                delay--;
            }
            // For positive off, sparks appear only on one frame in eight, when frameCount % 8 is
            // 4.
            int pos = GameCanvas.frameCount % 8;
            if (off <= 0 || pos == 4) {
                // sparks at a random sector of the turning wheel
                int sector = pos;
                if (off > 0) {
                    new MathUtil();
                    sector = MathUtil.random(sectorCount);
                }
                // Angle in degrees of the chosen sector at the wheel's current rotation. A single
                // subtraction of 360 brings it back into range.
                int sectorValue = timer / 20 + sector * sectorAngle;
                int wrapped = sectorValue;
                int dx = sector;
                int dy = sectorValue;
                int shift = 360;
                if (off > 0) {
                    if (sectorValue > 360) {
                        wrapped -= 360;
                    }
                    new MathUtil();
                    int index = MathUtil.toAngleIndex(wrapped);
                    new MathUtil();
                    // The cosine and sine results are shifted right by 10 here, and the sine is
                    // negated because screen y grows downward.
                    dx = radius * MathUtil.cos(index) >> 10;
                    new MathUtil();
                    dy = -(radius * MathUtil.sin(index));
                    shift = 10;
                }
                // In the off <= 0 path the shift distance 360 is reduced by Java to 360 & 31 = 8.
                spawnParticles(center.x + dx, center.y + (dy >> shift));
            }
        } else if (msg > '\0' && active) {
            active = false;
            finished = true;
            stopped = false;

            startTime = System.currentTimeMillis() / 100L;
            // the rewards are placed on the lower part of the wheel
            for (int i = 0; i < messages.size(); i++) {
                MessageEntry p = (MessageEntry) messages.elementAt(i);
                int offset;
                // Rewards sit at 150, 180 and 210 degrees. With y pointing down, that arc is the
                // left side of the wheel, and every entry from the third on shares 210.
                if (off > 0 && i == 0) {
                    offset = 150;
                } else if (i == 1) {
                    offset = 180;
                } else {
                    offset = 210;
                }

                new MathUtil();
                // For radius 90 at 180 degrees the entry lands 90 px left of center at the same
                // height.
                offset = MathUtil.toAngleIndex(offset);
                new MathUtil();
                int xd = radius * MathUtil.cos(offset) >> 10;
                new MathUtil();
                int yd = -(radius * MathUtil.sin(offset)) >> 10;

                p.x = center.x + xd;
                p.y = center.y + yd;
            }
        }
        int start = 0;
        // In the paused state, once all three reward flags are set, the state moves on to
        // finishState. With a negative off, the particle update instead skips that many entries.
        if (menuItem == pausedState) {
            int no = 0;
            for (int ij = 0; ij < shown.length; ij++) {
                if (shown[ij]) {
                    no++;
                }
            }

            if (off >= 0) {
                if (no == 3) {
                    menuItem = finishState;
                }
            } else {
                start = no;
            }
        }

        // Each live particle moves by its velocity. Horizontal speed steps one unit toward zero
        // per tick while its size is above 1, gravity adds 1 to vy, and a particle is dropped
        // after 20 ticks of age.
        for (int j = start; j < particles.size(); j++) {
            Particle d = (Particle) particles.elementAt(j);

            d.x += d.vx;

            // When msg is zero, a particle whose vx has fallen to 0 or 1 is dropped at once.
            if (d.vx <= 1 && msg == '\0') {
                if (d.vx > -1) {
                    particles.removeElement(d);
                }
            } else {
                if (d.vx > 1 || d.vx < -1) {
                    new MathUtil();
                    d.vx = d.vx - d.vx / MathUtil.abs(d.vx);
                }

                d.y += d.vy;
                d.vy++;
                d.age++;

                if (d.age > 20) {
                    particles.removeElement(d);
                }
            }
        }

        // Rewards are revealed only after the wheel has stopped, unless off is negative.
        if (off >= 0 && !finished) {
            return;
        }
        // each reward is revealed five ticks after the previous one
        int j = off < 0 && finished ? 1 : 0;
        boolean checkBounds = type != '\0';
        while (true) {
            if (checkBounds && j >= messages.size()) {
                if (off >= 0) {
                    return;
                }
            } else {
                boolean reveal = this.shown[j];
                if (type > '\0') {
                    // Reward j appears once more than (j + 1) * 5 tenths of a second have passed
                    // since the stop: after 0.5 s, 1.0 s and 1.5 s for the three entries. Each one
                    // is flagged only once.
                    reveal = !reveal && System.currentTimeMillis() / 100L - this.startTime > (j + 1) * 5;
                }

                if (reveal) {
                    this.shown[j] = true;
                    MessageEntry a = (MessageEntry) this.messages.elementAt(j);
                    // Sparks burst at the reward's position on the wheel as it is revealed.
                    spawnParticles(a.x, a.y);
                }
            }
            j++;
            checkBounds = true;
        }
    }

    /**
     * Adds ten particles at x, y. Even-numbered ones move left and odd ones right. Integer
     * division by 10 keeps whole pixels per tick: random(80) / 10 sideways and random(70) / 10
     * upward.
     */
    private void spawnParticles(int x, int y) {
        for (int i = 0; i < 10; i++) {
            int dir = 1;
            if (i % 2 == 0) {
                dir = -1;
            }

            Particle d = new Particle(x, y);
            d.age = 0;
            new MathUtil();
            d.vx = dir * (MathUtil.random(80) / 10);
            new MathUtil();
            d.vy = -MathUtil.random(70) / 10;
            particles.addElement(d);
        }
    }

    /**
     * Handles needle winding and the request sent after it, and only while no reveal is running.
     * It always ends in the inherited advance. The XOR with zero passes cmd, noo and i through
     * unchanged.
     */
    @Override
    public final void advance(char cmd, int noo, short i) {
        long vKey = 0L;
        long vVal = (((long) cmd) << 48) | ((long) noo << 32 >>> 16) | ((long) i << 48 >>> 48);
        long decVal = vVal ^ vKey;

        int cmdDec = (int) (decVal >>> 48);
        int nooDec = (int) (decVal << 16 >>> 32);
        int iDec = (int) (decVal << 48 >>> 48);
        if (!finished) {
            // holds either a flag or the needle angle
            int cond = GameCanvas.input.getMode();
            if (noo >= 0) {
                // In pointer mode, a touch sets the fire key's held flag and a lift sets its
                // released flag, so touch and keys follow the same path.
                if (cond == 1) {
                    // pointer input is mapped onto the fire key
                    if (GameCanvas.pointerDown) {
                        GameCanvas.keyHeld[5] = true;
                    }
                    if (GameCanvas.pointerUp) {
                        GameCanvas.keyReleased[5] = true;
                    }
                }
                cond = GameCanvas.keyHeld[5] ? 1 : 0;
            }

            // Winding needs the fire key held, no spin running and stopped set. From 90 to 270 at
            // 3 per tick takes 60 ticks.
            if (cond != 0 && !active && stopped) {
                // while the key is held the needle winds up to 270
                cond = angle;
                if (noo > 0) {
                    if (angle < 270) {
                        angle += 3;
                    }
                    cond = GameCanvas.keyReleased[5] ? 1 : 0;
                }
            } else {
                cond = angle;
                // Otherwise the needle sinks back by 3 per tick while it is above 90, when i is
                // zero or negative.
                if (i <= 0) {
                    if (cond > 90) {
                        angle -= 3;
                    }
                    cond = GameCanvas.keyReleased[5] ? 1 : 0;
                }
            }

            // With positive noo and no release seen, the tick ends early and the released flag is
            // kept.
            if (noo > 0) {
                if (cond == 0) {
                    super.advance((char) cmdDec, nooDec, (short) iDec);
                    return;
                }
                cond = angle;
            }

            if (i > 0 || cond > 90) {
                if (i <= 0) {
                    cond = active ? 1 : 0;
                }
                // With negative i, and only when no spin is running and stopped is set, the wound
                // angle and mode are saved into the statics and marked pending. The lock is then
                // cleared and a request sent.
                if (i < 0) {
                    if (cond == 0 && stopped) {
                        savedAngle = angle;
                        savedMode = mode;
                        savedOffset = savedAngle - 90;
                        pending = true;

                        AppletState.locked = false;
                        GameCanvas.sendRequest();
                    }
                } else {
                    // For i of zero, cond is the active flag. For positive i it keeps its earlier
                    // value, and its lowest bit decides AppletState.locked before the request goes
                    // out.
                    AppletState.locked = (cond & 1) != 0;
                    GameCanvas.sendRequest();
                }
            }
            // Clears the released flag, so each release is handled on only one tick.
            GameCanvas.keyReleased[5] = false;
        }
        super.advance((char) cmdDec, nooDec, (short) iDec);
    }

    /**
     * Draws the parent screen, the background, the sector marks, the wheel halves, the needle, the
     * sparks and the revealed reward labels, then the inherited overlay. The loop first draws one
     * mark for each of the 12 sectors, then does all other drawing when i reaches sectorCount.
     */
    @Override
    public final void render(int angle, Graphics g, int xOffset, short yOffset) {
        long vVal = (((long) angle) << 32) | ((long) xOffset << 48 >>> 32) | ((long) yOffset << 48 >>> 48);
        long parentKey = vVal ^ 0x2674824f0e2bL;
        int parentA = (int) (parentKey >>> 48);
        int parentB = (int) (parentKey << 16 >>> 32);
        int parentC = (int) (parentKey << 48 >>> 48);
        long vKey = 0L;
        long decVal = vVal ^ vKey;

        int angleDec = (int) (decVal >>> 32);
        int xOffsetDec = (int) (decVal << 32 >>> 48);
        int yOffsetDec = (int) (decVal << 48 >>> 48);
        // The parent is drawn first, so the wheel appears on top of it.
        parent.drawScreen((char) parentA, g, parentB, (short) parentC);
        GameCanvas.paintBackground(g);

        // Current wheel rotation in whole degrees, shared by every sector position below.
        int timerVal = timer / 20;
        int i = 0;
        while (true) {
            int angleValue;
            if (i >= sectorCount) {
                angleValue = finished ? 1 : 0;
                if (yOffset >= 0) {
                    if (xOffset > 0) {
                        if (angleValue != 0) {
                            // labels of the rewards revealed so far
                            int j = 0;
                            boolean checkBounds = angle >= 0;
                            while (!checkBounds || j < messages.size()) {
                                checkBounds = true;
                                // Uses the same (j + 1) * 5 tenths-of-a-second timing as
                                // handleInput, so each label appears together with its sparks.
                                if (System.currentTimeMillis() / 100L - startTime > (j + 1) * 5) {
                                    MessageEntry entry = (MessageEntry) messages.elementAt(j);
                                    switch (entry.type) {
                                        case 1:
                                            SaveManager.getEntity(entry.itemId).draw(g, entry.x, entry.y, 3);
                                            GameCanvas.font.drawString(g, entry.label, entry.x - 17, entry.y - 7, 1);
                                            break;
                                        case 2:
                                            GameCanvas.font.drawString(g, Strings2.value0Label, entry.x,
                                                    entry.y - Metrics.fontHeight / 2, 2);
                                            GameCanvas.font.drawString(g, String.valueOf(entry.value0Gain),
                                                    entry.x - 17, entry.y - 8, 1);
                                            if (yOffset > 0) {
                                                break;
                                            }
                                            // with a zero offset the experience line follows
                                        case 3:
                                            GameCanvas.font.drawString(g,
                                                    getString(-2024114010 + -(char) -1104,
                                                            2024245080 - (char) -10157, (int) vVal),
                                                    entry.x, entry.y - Metrics.fontHeight / 2, 2);
                                            GameCanvas.font.drawString(g, String.valueOf(entry.experienceGain),
                                                    entry.x - 17, entry.y - 8, 1);
                                            break;
                                        case 4:
                                            GameCanvas.font.drawString(g, Strings2.value2Label, entry.x,
                                                    entry.y - Metrics.fontHeight / 2, 2);
                                            GameCanvas.font.drawString(g, String.valueOf(entry.value2Gain),
                                                    entry.x - 17, entry.y - 8, 1);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                j++;
                            }
                        }
                        // Resets i so the sector loop below can count rewards from zero.
                        i = 0;
                        angleValue = 0;
                    }

                    for (int sector = angleValue; sector < sectorCount; sector++) {
                        int sectorValue = timerVal + sector * sectorAngle;
                        if (sectorValue > 360) {
                            sectorValue -= 360;
                        }
                        // With a non-negative angle argument, only sectors between 82 and 278
                        // degrees are drawn, which is the left half of the wheel.
                        boolean sectorVisible = angle >= 0
                                ? sectorValue >= 82 && sectorValue <= 278
                                : sectorValue <= 82;
                        if (!sectorVisible) {
                            continue;
                        }
                        new MathUtil();
                        int index = MathUtil.toAngleIndex(sectorValue);
                        new MathUtil();
                        int xPos = radius * MathUtil.cos(index) >> 10;
                        new MathUtil();
                        int yPos = -(radius * MathUtil.sin(index)) >> 10;

                        long timeDiff = System.currentTimeMillis() / 100L - startTime;
                        int state = finished ? 1 : 0;
                        // A dot is drawn here in three cases: for sectors outside the 150 to 210
                        // degree reward arc, while the wheel is still turning, or during a
                        // reward's half-second reveal window. break drawn only leaves this block,
                        // so every visible sector still gets pointerImage afterwards.
                        drawn: {
                            if (xOffset > 0) {
                                if (state == 0) {
                                    g.drawImage(dotImage, center.x + xPos, center.y + yPos, 3);
                                    break drawn;
                                }
                                state = sectorValue;
                            }
                            int revealLimit = 150;
                            if (angle >= 0) {
                                if (state < revealLimit) {
                                    g.drawImage(dotImage, center.x + xPos, center.y + yPos, 3);
                                    break drawn;
                                }
                                state = sectorValue;
                                revealLimit = 210;
                            }
                            if (state > revealLimit) {
                                g.drawImage(dotImage, center.x + xPos, center.y + yPos, 3);
                                break drawn;
                            }
                            long revealTime = (i + 1) * 5;
                            if (angle > 0) {
                                if (timeDiff <= revealTime && timeDiff > (i + 1) * 5 - 5) {
                                    g.drawImage(dotImage, center.x + xPos, center.y + yPos, 3);
                                    break drawn;
                                }
                            } else if (timeDiff > revealTime) {
                                g.drawImage(dotImage, center.x + xPos, center.y + yPos, 3);
                                break drawn;
                            }
                            i++;
                            if (xOffset <= 0) {
                                g.drawImage(dotImage, center.x + xPos, center.y + yPos, 3);
                            }
                        }
                        g.drawImage(pointerImage, center.x + xPos, center.y + yPos, 3);
                    }

                    // Anchors 40 (BOTTOM|RIGHT) and 24 (TOP|RIGHT) put the 64 by 62 region to the
                    // left of center, first above it and then below it. Transform 1
                    // (TRANS_MIRROR_ROT180) flips the lower copy vertically.
                    g.drawRegion(wheelSprite, 0, 0, 64, 62, 0, center.x, center.y, 40);
                    g.drawRegion(wheelSprite, 0, 0, 64, 62, 1, center.x, center.y, 24);

                    // needle as a triangle around the current angle
                    new MathUtil();
                    int tipIndex = MathUtil.toAngleIndex(this.angle);
                    // The needle tip sits radius / 3 + 2 from the center (32 px for radius 90).
                    // Its two base corners lie 6 px out at the needle angle plus and minus 90
                    // degrees.
                    int tipRadius = radius / 3 + 2;
                    new MathUtil();
                    int tipX = tipRadius * MathUtil.cos(tipIndex) >> 10;
                    new MathUtil();
                    int tipY = -(tipRadius * MathUtil.sin(tipIndex)) >> 10;

                    int leftAngle = this.angle + 90;
                    if (leftAngle > 360) {
                        leftAngle -= 360;
                    }
                    new MathUtil();
                    int leftIndex = MathUtil.toAngleIndex(leftAngle);
                    new MathUtil();
                    int leftX = 6 * MathUtil.cos(leftIndex) >> 10;
                    new MathUtil();
                    int leftY = -(6 * MathUtil.sin(leftIndex)) >> 10;

                    int rightAngle = this.angle - 90;
                    int rightX = rightAngle;
                    if (xOffset >= 0) {
                        if (rightAngle < 0) {
                            rightAngle += 360;
                        }
                        new MathUtil();
                        rightAngle = MathUtil.toAngleIndex(rightAngle);
                        new MathUtil();
                        rightX = 6 * MathUtil.cos(rightAngle) >> 10;
                    }
                    new MathUtil();
                    int rightY = -(6 * MathUtil.sin(rightAngle)) >> 10;

                    g.setColor(14483456);
                    g.fillTriangle(center.x + tipX, center.y + tipY, center.x + leftX, center.y + leftY,
                            center.x + rightX, center.y + rightY);
                    // Round hub drawn over the needle base, 12 px across.
                    g.fillRoundRect(center.x - 6, center.y - 6, 12, 12, 12, 12);

                    boolean drawParticles = true;
                    if (angle > 0 && !finished) {
                        if (xOffset <= 0) {
                            super.render(angleDec, g, xOffsetDec, (short) yOffsetDec);
                            return;
                        }
                        drawParticles = delay > 0;
                    }
                    if (drawParticles) {
                        for (int j = 0; j < particles.size(); j++) {
                            Particle d = (Particle) particles.elementAt(j);
                            // Particle frame is age / 5, so ages 0 to 20 use frames 0 to 4.
                            gauge.drawFrame(d.age / 5, d.x, d.y, 0, 3, g);
                        }
                    }

                    String msg = new StringBuffer(getString(-2024114010 + -(char) -1103, 2024245080 - (char) -4485,
                            (int) vVal)).append(counter).toString();
                    GameCanvas.font.drawString(g, msg, GameCanvas.labelX, 14, 2);
                    super.render(angleDec, g, xOffsetDec, (short) yOffsetDec);
                    return;
                }
            } else {
                // Position in degrees of mark i at the current rotation.
                angleValue = timerVal + i * sectorAngle;
            }

            // marks around the wheel
            int wrapped = angleValue;
            int limit = 360;
            if (yOffset >= 0) {
                if (wrapped > 360) {
                    wrapped -= 360;
                }
                limit = 82;
            }
            // With a non-negative yOffset, only marks wrapped into 82 to 278 degrees are drawn.
            // Otherwise only marks at or below 360 unwrapped are drawn.
            boolean visible = angle > 0 ? wrapped >= limit && wrapped <= 278 : wrapped <= limit;
            if (visible) {
                new MathUtil();
                int index = MathUtil.toAngleIndex(wrapped);
                new MathUtil();
                int xPos = radius * MathUtil.cos(index) >> 10;
                new MathUtil();
                int yPos = -(radius * MathUtil.sin(index)) >> 10;
                g.drawImage(needleImage, center.x + xPos, center.y + yPos, 3);
            }
            i++;
        }
    }

    /**
     * Returns the string for a slot and caches it, so each slot is decoded only once. The slot
     * index is id ^ seed ^ 0x832 cut to 16 bits. The result depends on both key and seed, not only
     * on the slot.
     */
    private static String getString(int id, int key, int seed) {
        int index = (id ^ seed ^ 0x832) & 0xffff;
        if (strCache[index] == null) {
            char[] chars = strTable[index].toCharArray();
            int base;
            // The first character picks a base value from this table. It is subtracted, modulo
            // 256, from the low and high bytes of key ^ seed to give the two starting keys.
            switch (chars[0] & 0xff) {
                case 0: base = 142; break;
                case 1: base = 242; break;
                case 2: base = 55; break;
                case 3: base = 54; break;
                case 4: base = 152; break;
                case 5: base = 179; break;
                case 6: base = 198; break;
                case 7: base = 167; break;
                case 8: base = 136; break;
                case 9: base = 147; break;
                case 10: base = 65; break;
                case 11: base = 87; break;
                case 12: base = 106; break;
                case 13: base = 174; break;
                case 14: base = 75; break;
                case 15: base = 126; break;
                case 16: base = 76; break;
                case 17: base = 148; break;
                case 18: base = 243; break;
                case 19: base = 1; break;
                case 20: base = 112; break;
                case 21: base = 11; break;
                case 22: base = 169; break;
                case 23: base = 10; break;
                case 24: base = 51; break;
                case 25: base = 173; break;
                case 26: base = 107; break;
                case 27: base = 78; break;
                case 28: base = 164; break;
                case 29: base = 62; break;
                case 30: base = 168; break;
                case 31: base = 200; break;
                case 32: base = 234; break;
                case 33: base = 140; break;
                case 34: base = 67; break;
                case 35: base = 134; break;
                case 36: base = 49; break;
                case 37: base = 188; break;
                case 38: base = 86; break;
                case 39: base = 111; break;
                case 40: base = 192; break;
                case 41: base = 59; break;
                case 42: base = 240; break;
                case 43: base = 80; break;
                case 44: base = 217; break;
                case 45: base = 209; break;
                case 46: base = 250; break;
                case 47: base = 52; break;
                case 48: base = 128; break;
                case 49: base = 162; break;
                case 50: base = 5; break;
                case 51: base = 236; break;
                case 52: base = 226; break;
                case 53: base = 71; break;
                case 54: base = 202; break;
                case 55: base = 146; break;
                case 56: base = 46; break;
                case 57: base = 176; break;
                case 58: base = 104; break;
                case 59: base = 253; break;
                case 60: base = 201; break;
                case 61: base = 99; break;
                case 62: base = 177; break;
                case 63: base = 184; break;
                case 64: base = 163; break;
                case 65: base = 83; break;
                case 66: base = 39; break;
                case 67: base = 58; break;
                case 68: base = 254; break;
                case 69: base = 135; break;
                case 70: base = 155; break;
                case 71: base = 95; break;
                case 72: base = 60; break;
                case 73: base = 154; break;
                case 74: base = 56; break;
                case 75: base = 208; break;
                case 76: base = 29; break;
                case 77: base = 12; break;
                case 78: base = 64; break;
                case 79: base = 105; break;
                case 80: base = 165; break;
                case 81: base = 2; break;
                case 82: base = 203; break;
                case 83: base = 21; break;
                case 84: base = 227; break;
                case 85: base = 223; break;
                case 86: base = 160; break;
                case 87: base = 182; break;
                case 88: base = 98; break;
                case 89: base = 4; break;
                case 90: base = 180; break;
                case 91: base = 214; break;
                case 92: base = 91; break;
                case 93: base = 125; break;
                case 94: base = 70; break;
                case 95: base = 196; break;
                case 96: base = 94; break;
                case 97: base = 63; break;
                case 98: base = 110; break;
                case 99: base = 252; break;
                case 100: base = 218; break;
                case 101: base = 178; break;
                case 102: base = 23; break;
                case 103: base = 117; break;
                case 104: base = 17; break;
                case 105: base = 191; break;
                case 106: base = 38; break;
                case 107: base = 3; break;
                case 108: base = 101; break;
                case 109: base = 26; break;
                case 110: base = 45; break;
                case 111: base = 22; break;
                case 112: base = 222; break;
                case 113: base = 151; break;
                case 114: base = 225; break;
                case 115: base = 186; break;
                case 116: base = 44; break;
                case 117: base = 132; break;
                case 118: base = 244; break;
                case 119: base = 133; break;
                case 120: base = 210; break;
                case 121: base = 43; break;
                case 122: base = 68; break;
                case 123: base = 114; break;
                case 124: base = 13; break;
                case 125: base = 153; break;
                case 126: base = 66; break;
                case 127: base = 118; break;
                case 128: base = 119; break;
                case 129: base = 193; break;
                case 130: base = 88; break;
                case 131: base = 232; break;
                case 132: base = 32; break;
                case 133: base = 53; break;
                case 134: base = 115; break;
                case 135: base = 57; break;
                case 136: base = 127; break;
                case 137: base = 159; break;
                case 138: base = 14; break;
                case 139: base = 235; break;
                case 140: base = 85; break;
                case 141: base = 229; break;
                case 142: base = 24; break;
                case 143: base = 61; break;
                case 144: base = 248; break;
                case 145: base = 238; break;
                case 146: base = 103; break;
                case 147: base = 130; break;
                case 148: base = 195; break;
                case 149: base = 25; break;
                case 150: base = 34; break;
                case 151: base = 141; break;
                case 152: base = 206; break;
                case 153: base = 97; break;
                case 154: base = 74; break;
                case 155: base = 251; break;
                case 156: base = 157; break;
                case 157: base = 42; break;
                case 158: base = 47; break;
                case 159: base = 129; break;
                case 160: base = 116; break;
                case 161: base = 189; break;
                case 162: base = 237; break;
                case 163: base = 81; break;
                case 164: base = 120; break;
                case 165: base = 109; break;
                case 166: base = 207; break;
                case 167: base = 8; break;
                case 168: base = 221; break;
                case 169: base = 27; break;
                case 170: base = 0; break;
                case 171: base = 241; break;
                case 172: base = 199; break;
                case 173: base = 190; break;
                case 174: base = 124; break;
                case 175: base = 156; break;
                case 176: base = 215; break;
                case 177: base = 138; break;
                case 178: base = 181; break;
                case 179: base = 187; break;
                case 180: base = 245; break;
                case 181: base = 144; break;
                case 182: base = 28; break;
                case 183: base = 40; break;
                case 184: base = 72; break;
                case 185: base = 224; break;
                case 186: base = 19; break;
                case 187: base = 145; break;
                case 188: base = 108; break;
                case 189: base = 41; break;
                case 190: base = 137; break;
                case 191: base = 158; break;
                case 192: base = 113; break;
                case 193: base = 7; break;
                case 194: base = 212; break;
                case 195: base = 220; break;
                case 196: base = 93; break;
                case 197: base = 31; break;
                case 198: base = 79; break;
                case 199: base = 90; break;
                case 200: base = 122; break;
                case 201: base = 102; break;
                case 202: base = 205; break;
                case 203: base = 35; break;
                case 204: base = 216; break;
                case 205: base = 183; break;
                case 206: base = 121; break;
                case 207: base = 150; break;
                case 208: base = 239; break;
                case 209: base = 139; break;
                case 210: base = 249; break;
                case 211: base = 16; break;
                case 212: base = 213; break;
                case 213: base = 37; break;
                case 214: base = 204; break;
                case 215: base = 166; break;
                case 216: base = 131; break;
                case 217: base = 230; break;
                case 218: base = 15; break;
                case 219: base = 247; break;
                case 220: base = 255; break;
                case 221: base = 197; break;
                case 222: base = 33; break;
                case 223: base = 73; break;
                case 224: base = 96; break;
                case 225: base = 92; break;
                case 226: base = 228; break;
                case 227: base = 50; break;
                case 228: base = 30; break;
                case 229: base = 172; break;
                case 230: base = 69; break;
                case 231: base = 231; break;
                case 232: base = 246; break;
                case 233: base = 20; break;
                case 234: base = 36; break;
                case 235: base = 161; break;
                case 236: base = 84; break;
                case 237: base = 6; break;
                case 238: base = 233; break;
                case 239: base = 219; break;
                case 240: base = 9; break;
                case 241: base = 171; break;
                case 242: base = 175; break;
                case 243: base = 185; break;
                case 244: base = 89; break;
                case 245: base = 194; break;
                case 246: base = 143; break;
                case 247: base = 82; break;
                case 248: base = 170; break;
                case 249: base = 211; break;
                case 250: base = 100; break;
                case 251: base = 123; break;
                case 252: base = 149; break;
                case 253: base = 48; break;
                case 254: base = 18; break;
                default: base = 77; break;
            }
            int mixed = key ^ seed;
            int evenKey = (mixed & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions are XORed with separate keys. After each character, its key
            // is rotated right by 3 within 8 bits and mixed with the decoded character, so each
            // result depends on all earlier ones at the same parity.
            for (int k = 0; k < chars.length; k++) {
                char c = chars[k];
                if (k % 2 == 0) {
                    chars[k] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[k]) & 0xff;
                } else {
                    chars[k] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[k]) & 0xff;
                }
            }
            strCache[index] = new String(chars);
        }
        return strCache[index];
    }

    /**
     * Resets every static and drops the instance, so the next getInstance builds a new one.
     * strTable and strCache become null, so cinitclone must run again before getString is used.
     */
    public static void clears() {
        instance = null;
        pending = false;
        savedMode = 0;
        savedOffset = 0;
        lastTime = 0L;
        counter = 0;
        busy = false;
        ready = false;
        strTable = null;
        strCache = null;
    }

    static {
        // Registers the class with Static, then builds the string table before any getString call.
        Static.regClass(93);
        cinitclone();
    }

    /**
     * Builds strTable from two packed strings of length-prefixed parts. The first part of each
     * string has a fixed length (2, then 3), and each later length is the character after the
     * previous part. Every part's characters are XORed with a mask cycling through seven values.
     * The cache is then sized to match the table, and ready is set.
     */
    public static void cinitclone() {
        // decodes the packed string table read by getString
        String[] table = new String[7];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        int partLength = 2;
        int pos = -1;
        boolean lastPart = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + partLength).toCharArray();
            int k = 0;
            do {
                int mask;
                switch (k % 7) {
                    case 0:
                        mask = 33;
                        break;
                    case 1:
                        mask = 106;
                        break;
                    case 2:
                        mask = 38;
                        break;
                    case 3:
                        mask = 54;
                        break;
                    case 4:
                        mask = 84;
                        break;
                    case 5:
                        mask = 87;
                        break;
                    default:
                        mask = 118;
                        break;
                }
                chars[k] = (char) (chars[k] ^ mask);
                k++;
            } while (k < chars.length);
            table[count++] = new String(chars);
            // When the packed string is used up, the loop moves on to the second string once and
            // ends after that.
            if ((pos += partLength) < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            partLength = 3;
            pos = -1;
            lastPart = true;
        }
        strTable = table;
        strCache = new String[7];
        ready = true;
    }
}
