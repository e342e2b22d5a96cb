/*
 * Runs a bonus wheel drawn on top of an owner screen. The constructor loads the images and sets
 * the wheel's geometry. onPress charges a pointer angle while fire key 5 is held, and on release
 * stores savedAngle and sets fireQueued. startRound or beginSpin turn that angle into spinTicks,
 * and onTick then spins the wheel, places the round's rewards on the rim and reveals them half a
 * second apart with particle bursts. paint draws markers, slots, captions, pointer and particles,
 * and update command 2 hands control back to the owner and applies the rewards through
 * applyEffects. Most entry points rebuild a 64-bit value from their arguments, XOR it with a fixed
 * constant and slice out the values they pass on.
 */
package game;

import game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// -----------------------------------------------------------------------------
//  TargetScreen: bonus wheel drawn over its owner screen.
//
//  Holding fire charges the pointer, releasing it starts a spin. When the
//  round's rewards arrive they are placed around the wheel and revealed
//  one after another, each with a burst of particles.
// -----------------------------------------------------------------------------
public final class TargetScreen extends BaseScreen3 {

    /**
     * Single shared wheel, created on the first getInstance call and dropped by clears.
     */
    private static TargetScreen instance;

    // --- graphics
    private Image hubImage;      // drawn over every visible slot
    /**
     * Drawn centred over each visible slot position in the slot pass of paint, after any dot for
     * that slot.
     */
    private Image markerImage;   // rim marker
    /**
     * Drawn by paint as a 64x62 region twice, once plain and once flipped, both anchored at the
     * wheel centre.
     */
    private Image ringImage;     // wheel face, drawn as two mirrored halves
    /**
     * Chosen per slot in paint's drawSlot block; whether a slot gets it depends on armed, the
     * slot's angle and the reveal timing.
     */
    private Image dotImage;      // drawn under a slot that is not revealed
    /**
     * Frame size is 11 * Scale.unit; paint picks frame age / 5, so a particle's 21 ticks of life
     * cover frames 0 to 4.
     */
    private SpriteSheet sheet;   // particle sprites

    // --- wheel geometry state
    private int radius;          // rim radius
    /**
     * onTick keeps this in 0..7199, and elapsed / 20 turns it into whole degrees 0..359, since
     * 7200 / 20 = 360.
     */
    private int elapsed;         // wheel rotation in twentieths of a degree
    /**
     * Fixed at 30 by the constructor and used as the spacing for markers, slots and spark
     * positions.
     */
    private int stepAngle;       // degrees between markers
    /**
     * Subtracted from elapsed each tick and counted down, so the wheel slows as it runs out; a
     * value of 0 means stopped.
     */
    private int spinTicks;       // remaining spin speed
    /**
     * Stays between 90 and 270: onPress adds 3 while charging and stops at 270, and subtracts 3
     * while idle down to 90. Starting from 90, 60 steps of 3 reach exactly 270.
     */
    private int angle;           // pointer angle in degrees
    /**
     * 360 / stepAngle, so 12 markers and 12 candidate slots with the 30-degree spacing.
     */
    private int stepCount;       // number of markers
    /**
     * Sets the spin length: startRound and beginSpin use 100 + (savedAngle - 90), so a release at
     * 150 gives 160 ticks of speed.
     */
    private int savedAngle;      // pointer angle captured on release
    /**
     * Screen centre, shared as the origin for every polar position in onTick and paint.
     */
    private Point center;        // wheel centre point

    // --- state flags
    private boolean spinning;    // spin started, rewards not placed yet
    private boolean armed;       // rewards are being revealed
    private boolean done = false; // the pointer may be charged

    /**
     * Screen underneath the wheel; onTick ticks it first, paint draws its content first, and
     * update command 2 re-enters it.
     */
    private BaseScreen3 owner;
    /**
     * Copied into savedSlot when a charged pointer is released.
     */
    private short slot;

    // --- wheel modes
    private Label modeIdle;
    private Label modeSpin;
    private Label modeDone;
    private Label modeAlert;
    /**
     * Replaced by the Vector given to startRound for the own character; elements are read as
     * WheelItem and get their x and y set when the spin stops.
     */
    private Vector items = new Vector();     // rewards of the current round

    // time the reveal started, in tenths of a second
    private long startTime = 0L;

    /**
     * Three entries matching the three reveal steps; cleared by update command 2, all set by
     * beginSpin, and set one by one in onTick.
     */
    private boolean hitFlags[];  // per-reward revealed flags
    /**
     * Filled by spawnParticles, stepped and removed in onTick, drawn in paint, and emptied by
     * update command 2.
     */
    private Vector particles;    // active particles
    /**
     * Set when a charged pointer is released and cleared by update command 3; while set, a new
     * spin shows modeAlert instead of modeSpin.
     */
    static boolean fireQueued;
    static short savedSlot;
    /**
     * savedAngle - 90, so 0 for a release at 90 and 180 for a release at 270.
     */
    static int savedOffset;
    /**
     * Within this class it is only reset, by clears.
     */
    static long lastTick;
    /**
     * Counts rounds started for the own character in startRound; update command 2 resets it and
     * paint shows it after a decoded prefix.
     */
    private static int hits;
    static boolean unused;

    /**
     * Set at the end of initStrings, after both arrays are in place, and cleared by clears.
     */
    static boolean stringsReady;
    /**
     * Seven encoded entries read by decodeString; the index decodeString computes must fall in
     * 0..6.
     */
    private static String[] stringTable;
    /**
     * Parallel to stringTable; each entry is filled the first time decodeString decodes it and
     * then returned as is.
     */
    private static String[] decodedCache;

    static {
        // Runs once when the class loads; initStrings has to finish here because the constructor
        // already calls decodeString.
        Static.regClass(93);
        initStrings();
    }

    // -------------------------------------------------------------------------
    //  Unpacks the encrypted string table used by decodeString.
    // -------------------------------------------------------------------------
    public static void initStrings() {
        // Same size as decodedCache, so a string index works for both arrays.
        String[] table = new String[7];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // Part length used for the first part of a section: 2 in the first section and 3 in the
        // second.
        int partLength = 2;
        // Starts one before the first character because the loop increments pos before reading
        // each part.
        int pos = -1;
        boolean lastSection = false;
        while (true) {
            pos++;
            // Reads partLength characters starting at pos. After the first part, each part begins
            // one past the length character read at the previous step.
            char[] chars = packed.substring(pos, pos + partLength).toCharArray();
            int i = 0;
            do {
                int mask;
                // Picks one of seven masks by position modulo 7, so characters 0, 7 and 14 share a
                // mask; XOR with the same mask undoes itself.
                switch (i % 7) {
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
                chars[i] = (char) (chars[i] ^ mask);
                i++;
            } while (i < chars.length);
            // Parts are stored in the order they are read, across both sections, so their
            // positions are the indices decodeString later uses.
            table[count++] = new String(chars);
            // Worked trace: pos -1 becomes 0, a part of length 2 spans 0..1, pos becomes 2, the
            // next length is read from character 2, and the loop's increment starts the next part
            // at 3.
            pos += partLength;
            if (pos < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            // When the first section is used up, the loop switches to the second section; when the
            // second is used up, the results are published.
            if (lastSection) {
                // The table and cache are set before stringsReady, so code that sees the flag also
                // sees both arrays.
                stringTable = table;
                decodedCache = new String[7];
                stringsReady = true;
                return;
            }
            // Second section: new packed text, first part length 3, pos back to -1, and
            // lastSection marks that the next end is final.
            packed = "";
            packedLength = "".length();
            partLength = 3;
            pos = -1;
            lastSection = true;
        }
    }

    // -------------------------------------------------------------------------
    //  Singleton accessor; the arguments carry the keyed constructor values.
    // -------------------------------------------------------------------------
    public static TargetScreen getInstance(int wordHi, short wordMid, int word) {
        // Rebuilds one 64-bit value with wordHi in the top 32 bits, the low 16 bits of wordMid in
        // bits 16..31 and the low 16 bits of word in bits 0..15. For example, wordMid = 5 puts 5
        // << 16 into the value. The result is then XORed with a constant.
        long l = ((long) wordHi << 32 | (long) wordMid << 48 >>> 32 | (long) word << 48 >>> 48) ^ 0x16967e1350f0L;
        // Slices the value into bits 48..63, bits 32..47 and the low 32 bits, which become the
        // constructor's three arguments.
        int hi = (int) (l >>> 48);
        int match_dist = (int) (l << 16 >>> 48);
        int radius = (int) (l << 32 >>> 32);
        // Only the first call builds the wheel; later calls ignore their arguments and return the
        // same object until clears resets it.
        if (instance == null) {
            instance = new TargetScreen((char) hi, (char) match_dist, radius);
        }
        return instance;
    }

    // -------------------------------------------------------------------------
    //  Attach the screen to its owner, clear the fire key and enter.
    // -------------------------------------------------------------------------
    public final void attach(BaseScreen3 screen, int wordHi, int cost, short randHi, int randLo) {
        // Packs wordHi high, the low 16 bits of cost in bits 16..31 and the low 16 bits of randLo
        // at the bottom, then XORs. randHi is not part of the value and is kept as slot.
        long l = ((long) wordHi << 32 | (long) cost << 48 >>> 32 | (long) randLo << 48 >>> 48) ^ 0x7c863c1a7f36L;
        // Splits into 32, 16 and 16 bits for the base screen's enter call.
        int enterHi = (int) (l >>> 32);
        int enterMid = (int) (l << 32 >>> 48);
        int enterLo = (int) (l << 48 >>> 48);
        this.owner = screen;
        slot = randHi;
        // onPress reads pressed[5] as the charge signal, so clearing it keeps a press made before
        // attaching from charging the pointer straight away.
        Game.pressed[5] = false;
        // Entering goes through the base screen after owner and slot are set, so both are in place
        // for anything enter triggers.
        super.enter(enterHi, (char) enterMid, (short) enterLo);
    }

    // -------------------------------------------------------------------------
    //  Commands:
    //      op 0 – the pointer may be charged
    //      op 1 – nothing
    //      op 2 – leave the round: re-enter the owner, reset the wheel and
    //             apply the rewards to the player
    //      op 3 – clear fireQueued and return to spin mode
    // -------------------------------------------------------------------------
    public final void update(char sceneId, char context, int snapshot, int frames, int round) {
        // Places sceneId in bits 48..63, context in bits 32..47 and the low 32 bits of round at
        // the bottom; snapshot is not packed and only selects the command.
        long l = (long) sceneId << 48 | (long) context << 48 >>> 16 | (long) round << 32 >>> 32;
        // Two different XOR constants give two sets of values from the same packing: a 32/32 split
        // for applyEffects and a 32/16/16 split for owner.enter.
        int effectHi = (int) ((l ^ 0x7ff27c1ce84dL) >>> 32);
        long effectLo = (l ^ 0x7ff27c1ce84dL) << 32 >>> 32;
        int ownerHi = (int) ((l ^ 0x6a6933cb734eL) >>> 32);
        int ownerMid = (int) ((l ^ 0x6a6933cb734eL) << 32 >>> 48);
        int ownerLo = (int) ((l ^ 0x6a6933cb734eL) << 48 >>> 48);
        switch (snapshot) {
            case 0:
                // Sets done, which is one of the conditions onPress checks before it raises the
                // pointer.
                done = true;
                return;
            case 1:
                return;
            case 2:
                // Hands control back to the owner before the wheel state is reset and the rewards
                // are applied.
                owner.enter(ownerHi, (char) ownerMid, (short) ownerLo);
                armed = false;
                // Resets the wheel to its idle look and clears all three reveal flags so the next
                // round starts with nothing shown.
                currentItem = modeIdle;
                for (int i = 0; i < 3; i++) {
                    hitFlags[i] = false;
                }
                particles.removeAllElements();
                try {
                    // Applies the round's rewards to GameMidlet.app with a starting slotSize of 0;
                    // applyEffects catches its own exceptions, and this catch covers anything
                    // else.
                    applyEffects(effectHi, items, GameMidlet.app, effectLo, 0);
                } catch (Exception exception) {
                    // hits is reset on both the exception path and the normal path, so the counter
                    // restarts after every command 2.
                    hits = 0;
                    return;
                }
                hits = 0;
                return;
            case 3:
                // Clears the queued shot so the next startRound or beginSpin picks modeSpin rather
                // than modeAlert.
                fireQueued = false;
                currentItem = modeSpin;
                return;
            default:
                return;
        }
    }

    // -------------------------------------------------------------------------
    //  Build the wheel:
    //      - load the wheel images and the particle sheet
    //      - radius 80 on screens narrower than 200 px, else 90
    //      - markers every 30 degrees, four mode labels
    // -------------------------------------------------------------------------
    public TargetScreen(char sceneId, char sprHi, int snapshot) {
        // Same packing as update: sceneId in bits 48..63, sprHi in 32..47 and the low 32 bits of
        // snapshot at the bottom.
        long l = (long) sceneId << 48 | (long) sprHi << 48 >>> 16 | (long) snapshot << 32 >>> 32;
        // Sheet values are split 32/24/8; image values, from another constant, are split 16/32/16
        // and reused for every image load.
        int sheetHi = (int) ((l ^ 0x332ca3b913c1L) >>> 32);
        int sheetMid = (int) ((l ^ 0x332ca3b913c1L) << 32 >>> 40);
        int sheetLo = (int) ((l ^ 0x332ca3b913c1L) << 56 >>> 56);
        int imageHi = (int) ((l ^ 0x43bfc744aeb6L) >>> 48);
        int imageMid = (int) ((l ^ 0x43bfc744aeb6L) << 16 >>> 32);
        int imageLo = (int) ((l ^ 0x43bfc744aeb6L) << 48 >>> 48);
        // Every image and the sprite sheet are loaded between open and close of the same archive.
        ImageLoader.open(Strings2.imageArchive);
        hubImage = ImageLoader.load((short) imageHi, imageMid, (short) imageLo, "");
        ringImage = ImageLoader.load((short) imageHi, imageMid, (short) imageLo, decodeString(-774754770 - 11784, (-774754770 - 2898), (int) l));
        dotImage = ImageLoader.load((short) imageHi, imageMid, (short) imageLo, "");
        // Frames are 11 * Scale.unit square, matching the scaled tile sizes used elsewhere.
        sheet = SpriteSheet.create(sheetHi, decodeString(-774754770 - 11789, (-774754770 - 596), (int) l), sheetMid, (byte) sheetLo, 11 * Scale.unit, 11 * Scale.unit);
        markerImage = ImageLoader.load((short) imageHi, imageMid, (short) imageLo, decodeString(-774754770 - 11787, (-774754770 - -4476), (int) l));
        ImageLoader.close();
        // A radius of 90 puts the pointer tip 32 px from the centre, and a radius of 80 puts it 28
        // px away.
        if (Game.width < 200) {
            radius = 80;
            if (sceneId < 0)
                radius = 90;
        } else {
            radius = 90;
        }
        // Integer halves of the screen size; on odd sizes the centre rounds down.
        center = new Point(Game.width / 2, Game.height / 2);
        stepAngle = 30;
        // 360 / 30 = 12 markers; paint and the spark code both index 0..stepCount-1 from this.
        stepCount = 360 / stepAngle;
        modeIdle = new Label(Strings2.wheelIdleText, 0);
        modeSpin = new Label(Strings2.wheelSpinText, 1);
        modeDone = new Label(Strings2.wheelDoneText, 2);
        modeAlert = new Label(decodeString(-774754770 - 11785, 774754770 - 19867, (int) l), 3);
        // Starts idle with the pointer straight up at 90 degrees, the lowest value onPress lets it
        // fall to.
        currentItem = modeIdle;
        angle = 90;
        // Three flags, one per reveal step; onTick switches to done mode when all three are set.
        hitFlags = new boolean[3];
        particles = new Vector();
    }

    // -------------------------------------------------------------------------
    //  Apply the rewards to a character and show them, by reward kind:
    //      1 → sprite shown above the character
    //      2 → points
    //      3 → experience
    //      4 → coins
    // -------------------------------------------------------------------------
    private static void applyEffects(int seedHi, Vector rewards, Character character, long seedMid, int slotSize) {
        // seedHi fills the top 32 bits and the low 32 bits of seedMid fill the bottom; a different
        // constant is then XORed in for the label update.
        long long_ = (long) seedHi << 32 | seedMid << 32 >>> 32;
        // Sliced into 32, 16 and 16 bits as the arguments of character.updateLabel.
        int labelHi = (int) ((long_ ^ 0x717b4057b802L) >>> 32);
        int labelMid = (int) ((long_ ^ 0x717b4057b802L) << 32 >>> 48);
        int labelLo = (int) ((long_ ^ 0x717b4057b802L) << 48 >>> 48);
        try {
            // Each reward is applied and drawn in list order; the caption and its slotSize shift
            // are chosen by the reward's kind.
            for (int i = 0; i < rewards.size(); i++) {
                WheelItem spawnPoint = (WheelItem) rewards.elementAt(i);
                // Stays empty for kind 1 and unknown kinds, and the check after the switch skips
                // drawText for an empty caption.
                String s = "";
                if (seedHi >= 0) {
                    switch (spawnPoint.kind) {
                        // Kind 1 has no stat change; it draws the record's tile 50 px above the
                        // character, scaling the tile rectangle by Scale.unit.
                        case 1: {
                            SpriteObject layer = Assets.getRecord(spawnPoint.spriteId);
                            ColorDef cpos = Assets.tiles[layer.spriteIndex];
                            Game.drawSprite(0, character.x, character.y - 50,
                                    new MathUtil().spriteRect(
                                            cpos.x * Scale.unit,
                                            cpos.y * Scale.unit,
                                            cpos.w * Scale.unit,
                                            cpos.h * Scale.unit,
                                            Assets.getEntry((int) cpos.frameIndex).kind),
                                    slotSize);
                            break;
                        }
                        case 2:
                            s = "" + spawnPoint.points + Strings2.pointsText;
                            // Updates the character's label with stats[0] plus the reward's
                            // points.
                            character.updateLabel(labelHi, (char) labelMid, character.stats[0] + spawnPoint.points, (char) labelLo);
                            // Grows by 20 for each text reward, so later drawText calls get a
                            // larger last argument; from startRound it starts at cost + 120.
                            slotSize += 20;
                            // Only a positive seedMid stops here; otherwise this case falls
                            // through and also applies experience, then coins.
                            if (seedMid > 0L)
                                break;
                        case 3:
                            s = "" + spawnPoint.experience
                                    + decodeString(2061862170 - (char) -27517, -2061862170 - -(char) -17044, (int) long_);
                            // Experience is added through setExperience, not written to a field.
                            character.setExperience(character.experience + spawnPoint.experience);
                            slotSize += 20;
                            // Only a positive seedHi stops here; otherwise coins are applied as
                            // well.
                            if (seedHi > 0)
                                break;
                        case 4:
                            s = "" + spawnPoint.coins + Strings2.coinsText;
                            // Coins go straight into stats[2].
                            character.stats[2] += spawnPoint.coins;
                            slotSize += 20;
                            break;
                        default:
                            break;
                    }
                    // With a non-negative seedMid, rewards that produced no caption are skipped,
                    // so a kind 1 sprite does not get an empty text drawn under it.
                    if (seedMid >= 0L && s.equals(""))
                        continue;
                } else if (spawnPoint.kind != 0) {
                    continue;
                }
                // Text is drawn 50 px above the character, at the same height as the kind 1
                // sprite.
                Game.drawText(s, character.x, (character.y - 50), 1, slotSize);
            }
            return;
        } catch (Exception exception) {
            return;
        }
    }

    // -------------------------------------------------------------------------
    //  Per-frame wheel runner:
    //      1. Let the owner screen tick.
    //      2. While spin speed is left, turn the wheel and throw sparks off
    //         the rim; once stopped, place the round's rewards on the wheel.
    //      3. Switch to done mode when every reward is revealed.
    //      4. Step each live particle along a gravity arc, despawn
    //         once aged out.
    //      5. Reveal the rewards one by one, half a second apart.
    // -------------------------------------------------------------------------
    public final void onTick(int tick, char seedHi, char seedLo) {
        // XOR with zero leaves the value unchanged, and the three slices rebuild tick, seedHi and
        // seedLo exactly for the owner's tick.
        long l = ((long) tick << 32 | (long) seedHi << 48 >>> 32 | (long) seedLo << 48 >>> 48) ^ 0L;
        // The owner ticks first, so the wheel updates after the screen it is drawn over.
        owner.onTick((int) (l >>> 32), (char) (int) (l << 32 >>> 48), (char) (int) (l << 48 >>> 48));
        if (spinTicks > 0) {
            // The wheel turns backwards by the remaining speed, wrapping below zero. For example,
            // elapsed 30 minus speed 50 gives -20, which becomes 7180, or 359 degrees.
            elapsed -= spinTicks;
            if (elapsed < 0) {
                elapsed += 7200;
            }
            int index;
            // With a non-positive tick the speed drops by one every tick until it reaches zero.
            if (tick <= 0) {
                spinTicks -= 1;
                index = Game.frame % 8;
            } else if (spinTicks < 10) {
                index = elapsed / 20 % 30;
                if (index == 0) {
                    spinTicks = 0;
                    if (tick < 0) {
                        spinTicks -= 1;
                    }
                }
                // index is reused as a frame counter; the value 4 in every run of 8 frames
                // triggers one spark burst.
                index = Game.frame % 8;
            } else {
                spinTicks -= 1;
                index = Game.frame % 8;
            }
            // With a positive tick, sparks come once every 8 frames; otherwise they come every
            // tick.
            if ((tick <= 0) || (index == 4)) {
                if (tick > 0) {
                    // Picks a random marker for the spark burst.
                    index = new MathUtil().random(stepCount);
                }
                int offsetX = index;
                // Angle of that marker: the current rotation plus its 30-degree offset.
                int offsetY = elapsed / 20 + index * stepAngle;
                int i10 = offsetY;
                int i11 = 360;
                if (tick > 0) {
                    // Marker angles can pass 360 after adding the offset, so they are wrapped back
                    // before conversion.
                    if (offsetY > i11) {
                        i10 -= 360;
                    }
                    int i12 = new MathUtil().toAngle(i10);
                    // The >> 10 shifts treat cos and sin as fixed-point values with 10 fractional
                    // bits.
                    offsetX = radius * new MathUtil().cos(i12) >> 10;
                    // The shift of the y value is left for the spawnParticles call through i11;
                    // the minus sign turns a positive sine into a position above the centre,
                    // because screen y grows downward.
                    offsetY = -(radius * new MathUtil().sin(i12));
                    i11 = 10;
                }
                spawnParticles(center.x + offsetX, center.y + (offsetY >> i11));
            }
        } else if (seedLo > '\0' && spinning) {
            spinning = false;
            armed = true;
            done = false;
            // Marks the start of the reveal in tenths of a second; onTick and paint both measure
            // reveal times from here.
            startTime = System.currentTimeMillis() / 100L;
            for (int i4 = 0; i4 < items.size(); i4++) {
                WheelItem selected = (WheelItem) items.elementAt(i4);
                int index2;
                // With a positive tick, the first reward sits at 150 degrees, the second at 180
                // and any others at 210. Sine is positive at 150, so after the y flip it lands
                // above centre-left, while 210 lands below it.
                if (tick > 0 && i4 == 0) {
                    index2 = 150;
                } else if (i4 == 1) {
                    index2 = 180;
                } else {
                    index2 = 210;
                }
                int angle = new MathUtil().toAngle(index2);
                int dx = radius * new MathUtil().cos(angle) >> 10;
                int dy = -(radius * new MathUtil().sin(angle)) >> 10;
                // Stores screen coordinates on the reward itself; paint and the reveal bursts both
                // read them.
                selected.x = (center.x + dx);
                selected.y = (center.y + dy);
            }
        }
        int first = 0;
        // Only in spin mode are revealed flags counted; once all three are set, the label becomes
        // modeDone.
        if (currentItem == modeSpin) {
            int win = 0;
            for (int i4 = 0; i4 < hitFlags.length; i4++) {
                if (hitFlags[i4]) {
                    win++;
                }
            }
            if (tick >= 0) {
                if (win == 3) {
                    currentItem = modeDone;
                }
            } else {
                first = win;
            }
        }
        for (int i4 = first; i4 < particles.size(); i4++) {
            Particle base = (Particle) particles.elementAt(i4);
            // Particles drift horizontally each tick before the other checks.
            base.x += base.vx;
            // When seedLo is zero, a particle with vx of 0 or 1 is removed and one with vx at or
            // below -1 is kept but not stepped this tick.
            if (base.vx <= 1 && seedLo == '\0') {
                if (base.vx > -1) {
                    particles.removeElement(base);
                }
                continue;
            }
            // Friction: each tick moves vx one step toward zero while its size exceeds 1. For
            // example, vx 5 goes 4, 3, 2, 1 and then stays.
            if (base.vx > 1 || base.vx < -1) {
                base.vx -= base.vx / new MathUtil().abs(base.vx);
            }
            base.y += base.vy;
            // Gravity: vy grows by one per tick, so the negative launch speed turns into a fall.
            base.vy += 1;
            base.age += 1;
            // A particle lives for 21 ticks, ages 0 to 20, before removal.
            if (base.age > 20) {
                particles.removeElement(base);
            }
        }
        // With a non-negative tick, reveals only happen while armed.
        if (tick >= 0 && !armed) {
            return;
        }
        int start = tick >= 0 ? 0 : (armed ? 1 : 0);
        boolean checkSize = seedHi > '\0';
        // with a negative tick the scan never leaves this loop
        for (int win = start; ; win++, checkSize = true) {
            // Past the last reward, a non-negative tick ends the scan.
            if (checkSize && win >= items.size()) {
                if (tick >= 0) {
                    return;
                }
                continue;
            }
            // Already revealed rewards are skipped when seedHi is positive.
            int flag = hitFlags[win] ? 1 : 0;
            if (seedHi > '\0') {
                if (flag != 0) {
                    continue;
                }
                // Tenths since the reveal began, compared with (win + 1) * 5. Reward 0 appears
                // after more than 0.5 s, reward 1 after more than 1.0 s and reward 2 after more
                // than 1.5 s; exactly 5 tenths does not yet count.
                long deadline = (System.currentTimeMillis() / 100L) - startTime;
                long due = (win + 1) * 5;
                flag = deadline < due ? -1 : deadline == due ? 0 : 1;
            }
            if (flag > 0) {
                // Each reward is flagged once and gets one burst at its rim position; the flags
                // drive the switch to modeDone.
                hitFlags[win] = true;
                WheelItem spawnAt = (WheelItem) items.elementAt(win);
                spawnParticles(spawnAt.x, spawnAt.y);
            }
        }
    }

    // -------------------------------------------------------------------------
    //  Emit ten particles at the given point, alternating left and right.
    // -------------------------------------------------------------------------
    private void spawnParticles(int x, int y) {
        // Ten particles per burst, split evenly between left and right.
        int i = 0;
        while (i < 10) {
            // Even indices go left and odd ones go right.
            int dx = (i % 2 == 0) ? (-1) : (1);
            Particle particle = new Particle(x, y);
            particle.age = 0;
            // Integer division by 10 turns the random value into a small whole speed; a zero speed
            // gives a particle that onTick can drop early.
            particle.vx = (dx * (new MathUtil().random(80) / 10));
            // Always zero or negative, so particles start upward and gravity in onTick brings them
            // down.
            particle.vy = (-new MathUtil().random(70) / 10);
            particles.addElement(particle);
            i++;
        }
    }

    // -------------------------------------------------------------------------
    //  Fire key handling. While the key is held the pointer climbs towards
    //  270 degrees, otherwise it falls back to 90. Releasing it above 90
    //  saves the angle, queues the shot and flushes the game state.
    // -------------------------------------------------------------------------
    public final void onPress(char sceneId, int snapshot, short character) {
        // XOR with zero leaves the packing as is: sceneId in bits 48..63, snapshot in bits 16..47
        // and character at the bottom; the slices rebuild the same three values for super.onPress.
        long l = ((long) sceneId << 48 | (long) snapshot << 32 >>> 16 | (long) character << 48 >>> 48) ^ 0L;
        int pressHi = (int) (l >>> 48);
        int pressMid = (int) (l << 16 >>> 32);
        int pressLo = (int) (l << 48 >>> 48);
        // While rewards are being revealed, input only reaches the base screen and the pointer
        // does not move.
        if (!armed) {
            // In input mode 1, touch and key holds are copied into pressed[5] and released[5]
            // before they are read.
            int bits = Game.input.mode();
            if (snapshot >= 0) {
                if (bits == 1) {
                    if (Game.touchHeld)
                        Game.pressed[5] = true;
                    if (Game.keyHeld)
                        Game.released[5] = true;
                }
                bits = Game.pressed[5] ? 1 : 0;
            }
            charge:
            {
                // Charging needs the key held, no spin running, and done set by update command 0.
                if (bits != 0 && !spinning && done) {
                    bits = angle;
                    if (snapshot <= 0)
                        break charge;
                    // At 270 the pointer stops climbing; the release state is still read.
                    if (bits >= 270) {
                        bits = Game.released[5] ? 1 : 0;
                        break charge;
                    }
                    angle += 3;
                    bits = Game.released[5] ? 1 : 0;
                    break charge;
                }
                // When not charging, the pointer falls back by 3 per call while above 90.
                bits = angle;
                if (character <= 0) {
                    if (bits > 90) {
                        angle -= 3;
                    }
                    bits = Game.released[5] ? 1 : 0;
                }
            }
            // With nothing released, the call goes straight to the base screen and released[5] is
            // not cleared.
            if (snapshot > 0) {
                if (bits == 0) {
                    super.onPress((char) pressHi, pressMid, (short) pressLo);
                    return;
                }
                // From here bits holds the angle, so a release at 90 or below fires nothing.
                bits = angle;
            }
            release:
            {
                if (character <= 0) {
                    if (bits <= 90)
                        break release;
                    // A running spin blocks a new shot.
                    bits = spinning ? 1 : 0;
                }
                if (character < 0) {
                    if (bits != 0)
                        break release;
                    // A shot also needs done, the same gate that allows charging.
                    bits = done ? 1 : 0;
                }
                if (character < 0) {
                    if (bits != 0) {
                        // Saves the shot: the angle later sets spinTicks, and savedOffset gives
                        // its distance from 90. For example, a release at 150 gives an offset of
                        // 60 and 160 ticks of spin.
                        savedAngle = angle;
                        savedSlot = slot;
                        savedOffset = savedAngle - 90;
                        fireQueued = true;
                        // bits is zeroed before use, so Flags.enabled ends up false before the
                        // flush.
                        bits = 0;
                        Flags.enabled = (bits & 1) != 0;
                        Game.flush();
                    }
                } else {
                    // On this path Flags.enabled follows the low bit of the current bits value.
                    Flags.enabled = (bits & 1) != 0;
                    Game.flush();
                }
            }
            // Clears the release so a single key release fires at most once.
            Game.released[5] = false;
        }
        super.onPress((char) pressHi, pressMid, (short) pressLo);
    }

    // -------------------------------------------------------------------------
    //  Rewards of a round arrived:
    //      - for our own character, switch to spin mode, keep the rewards
    //        and schedule the spin length
    //      - for another character, apply the rewards to it directly
    // -------------------------------------------------------------------------
    public final void startRound(int wordHi, int cost, int word, short randHi, char sprHi, Vector pquests) {
        // Packs word high, the low 16 bits of randHi in bits 16..31 and sprHi at the bottom, then
        // XORs; wordHi and cost are not packed and are used directly.
        long l = ((long) word << 32 | (long) randHi << 48 >>> 32 | (long) sprHi << 48 >>> 48) ^ 0x7e41f78bcc5aL;
        int effectHi = (int) (l >>> 32);
        long effectLo = l << 32 >>> 32;
        // A round for the own scene id spins the local wheel; any other id applies the rewards to
        // that character without a spin.
        if (wordHi == GameMidlet.app.sceneId) {
            // One more own round; paint shows the count, and update command 2 resets it.
            hits += 1;
            currentItem = fireQueued ? modeAlert : modeSpin;
            // Keeps the caller's Vector itself, so onTick writes reward positions into the
            // caller's WheelItem objects.
            items = pquests;
            // Spin length grows with the charge: 100 ticks at 90 degrees, up to 280 at 270.
            spinTicks = 100 + (savedAngle - 90);
            spinning = true;
            Game.beginFrame();
        } else {
            Character gent;
            // Unknown characters are skipped; known ones get their rewards with a starting
            // slotSize of cost + 120.
            if ((gent = ItemList.getCharacter(wordHi)) != null)
                applyEffects(effectHi, pquests, gent, effectLo, cost + 100 + 20);
        }
    }

    // -------------------------------------------------------------------------
    //  Start a spin with every reward already marked as revealed.
    // -------------------------------------------------------------------------
    public final void beginSpin() {
        // Same spin setup as startRound but without new rewards; items keeps the previous round's
        // list.
        currentItem = fireQueued ? modeAlert : modeSpin;
        spinTicks = 100 + (savedAngle - 90);
        spinning = true;
        // With all three flags set, the first onTick in modeSpin with a non-negative tick switches
        // to modeDone, and the reveal step finds nothing left to reveal.
        for (int i = 0; i < 3; i++)
            hitFlags[i] = true;
        // Called last, after the spin state is ready, as in startRound.
        Game.beginFrame();
    }

    // -------------------------------------------------------------------------
    //  Render the wheel:
    //      1. the owner's content, then the frame
    //      2. the rim markers in the upper half
    //      3. the revealed rewards with their captions
    //      4. the reward slots, the wheel face and the pointer
    //      5. particles, the hit counter and the base screen
    // -------------------------------------------------------------------------
    public final void paint(int wordHi, Graphics g, int wordMid, short character) {
        // Packs wordHi high, the low 16 bits of wordMid in bits 16..31 and character at the
        // bottom.
        long l = ((long) wordHi << 32 | (long) wordMid << 48 >>> 32 | (long) character << 48 >>> 48);
        // The owner's values go through an XOR constant and a 16/32/16 split; the base values use
        // XOR zero, so wordHi, wordMid and character reach super.paint unchanged.
        int ownerHi = (int) ((l ^ 0x2674824f0e2bL) >>> 48);
        int ownerMid = (int) ((l ^ 0x2674824f0e2bL) << 16 >>> 32);
        int ownerLo = (int) ((l ^ 0x2674824f0e2bL) << 48 >>> 48);
        int baseHi = (int) ((l ^ 0) >>> 32);
        int baseMid = (int) ((l ^ 0) << 32 >>> 48);
        int baseLo = (int) ((l ^ 0) << 48 >>> 48);
        // Owner content comes first so the wheel covers it, then the frame.
        owner.paintContent((char) ownerHi, g, ownerMid, (short) ownerLo);
        Game.drawFrame(g);
        // Current rotation in whole degrees, the same angle onTick uses to place sparks.
        int sweep = elapsed / 20;
        int slice = 0;
        // with a negative character the marker pass never ends
        for (;; slice++) {
            int step;
            // With a non-negative character, the marker pass ends after the 12 markers.
            if (slice >= stepCount) {
                if (character >= 0) {
                    break;
                }
                step = armed ? 1 : 0;
            } else {
                step = sweep + slice * stepAngle;
            }
            int limit = 360;
            // Wraps the angle and sets the lower bound of the visible window to 82 degrees.
            if (character >= 0) {
                if (step > limit)
                    step -= 360;
                limit = 82;
            }
            // With a positive wordHi, only markers between 82 and 278 degrees are drawn: the left
            // side of the wheel, where the pointer sweeps from straight up at 90 to straight down
            // at 270.
            if (wordHi > 0) {
                if (step < limit)
                    continue;
                limit = 278;
            }
            if (step > limit)
                continue;
            int k = new MathUtil().toAngle(step);
            int dx = radius * new MathUtil().cos(k) >> 10;
            int dy = -(radius * new MathUtil().sin(k)) >> 10;
            // Anchor 3 is HCENTER | VCENTER, so the marker is centred on its rim point.
            g.drawImage(markerImage, (center.x + dx), (center.y + dy), 3);
        }
        int start = armed ? 1 : 0;
        // With a positive wordMid, revealed rewards are drawn with captions before the slot pass,
        // and slice and start are then reset for that pass.
        if (wordMid > 0) {
            if (armed) {
                for (int i = 0; (wordHi < 0 && i == 0) || i < items.size(); i++) {
                    // Same timing test as onTick, so a reward's picture and caption show up
                    // together with its burst.
                    if (System.currentTimeMillis() / 100L - startTime > (i + 1) * 5) {
                        WheelItem item = (WheelItem) items.elementAt(i);
                        // Kind 1 draws the record's sprite plus its caption; kinds 2 to 4 draw a
                        // label and the amount offset 17 px left of the reward's centre.
                        switch (item.kind) {
                            case 1:
                                Assets.getRecord(item.spriteId).draw(g, item.x, item.y, 3);
                                Game.font.draw(g, item.caption, item.x - 17, item.y - 7, 1);
                                break;
                            case 2:
                                Game.font.draw(g, Strings2.pointsText, item.x, item.y - Scale.lineHeight / 2, 2);
                                Game.font.draw(g, String.valueOf(item.points), item.x - 17, item.y - 8, 1);
                                // Only a positive character stops here; otherwise the experience
                                // label is drawn over the points label.
                                if (character > 0)
                                    break;
                            case 3:
                                Game.font.draw(g,
                                        decodeString(-2024114010 + -(char) -1104, 2024245080 - (char) -10157, (int) l),
                                        item.x, item.y - Scale.lineHeight / 2, 2);
                                Game.font.draw(g, String.valueOf(item.experience), item.x - 17, item.y - 8, 1);
                                break;
                            case 4:
                                Game.font.draw(g, Strings2.coinsText, item.x, item.y - Scale.lineHeight / 2, 2);
                                Game.font.draw(g, String.valueOf(item.coins), item.x - 17, item.y - 8, 1);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // slice now counts reward slots already passed in the slot pass and sets their reveal
            // deadline.
            slice = 0;
            start = 0;
        }
        // Walks every marker position again with the same wrap and 82..278 window, deciding per
        // slot whether a dot goes under the hub.
        for (int index = start; index < stepCount; index++) {
            int step = sweep + index * stepAngle;
            if (step > 360)
                step -= 360;
            int limit = 82;
            if (wordHi >= 0) {
                if (step < limit)
                    continue;
                limit = 278;
            }
            if (step > limit)
                continue;
            int k = new MathUtil().toAngle(step);
            int dx = radius * new MathUtil().cos(k) >> 10;
            int dy = -(radius * new MathUtil().sin(k)) >> 10;
            // Tenths since the reveal began, read once per slot.
            long l2 = (System.currentTimeMillis() / 100L) - startTime;
            drawSlot:
            {
                // Before the reveal, and with a positive wordMid, every visible slot just shows a
                // dot.
                int phase = armed ? 1 : 0;
                if (wordMid > 0) {
                    if (phase == 0) {
                        g.drawImage(dotImage, (center.x + dx), (center.y + dy), 3);
                        break drawSlot;
                    }
                    phase = step;
                }
                // During the reveal, slots outside 150..210 degrees always get a dot; slots inside
                // that range are the reward slots.
                int bound = 150;
                if (wordHi >= 0) {
                    if (phase < bound) {
                        g.drawImage(dotImage, (center.x + dx), (center.y + dy), 3);
                        break drawSlot;
                    }
                    phase = step;
                    bound = 210;
                }
                if (phase > bound) {
                    g.drawImage(dotImage, (center.x + dx), (center.y + dy), 3);
                    break drawSlot;
                }
                // The next reward slot's deadline is (slice + 1) * 5 tenths, so the first one uses
                // 5, the second 10 and the third 15.
                long due = (slice + 1) * 5;
                phase = l2 < due ? -1 : l2 == due ? 0 : 1;
                // With a positive wordHi, a slot not yet due gets a dot only once the slot before
                // it is due (slice * 5 tenths); an already revealed slot gets no dot, so its
                // reward shows clearly.
                if (wordHi > 0) {
                    if (phase <= 0) {
                        due = (slice + 1) * 5 - 5;
                        phase = l2 < due ? -1 : l2 == due ? 0 : 1;
                        if (phase > 0) {
                            g.drawImage(dotImage, (center.x + dx), (center.y + dy), 3);
                            break drawSlot;
                        }
                    }
                } else if (phase > 0) {
                    g.drawImage(dotImage, (center.x + dx), (center.y + dy), 3);
                    break drawSlot;
                }
                // Counts the reward slot so the next one waits 5 more tenths.
                slice++;
                if (wordMid <= 0) {
                    g.drawImage(dotImage, (center.x + dx), (center.y + dy), 3);
                }
            }
            // Every visible slot gets the hub on top, whether or not a dot was drawn.
            g.drawImage(hubImage, (center.x + dx), (center.y + dy), 3);
        }
        // Anchor 40 is BOTTOM | RIGHT and anchor 24 is TOP | RIGHT, so both halves sit left of the
        // centre. Transform 1 is TRANS_MIRROR_ROT180, which flips the second copy vertically to
        // form the lower half.
        g.drawRegion(ringImage, 0, 0, 64, 62, 0, center.x, center.y, 40);
        g.drawRegion(ringImage, 0, 0, 64, 62, 1, center.x, center.y, 24);
        // The pointer is a triangle with its tip radius / 3 + 2 px out along angle and its base
        // corners 6 px out at angle + 90 and angle - 90.
        int k = new MathUtil().toAngle(angle);
        int tipX = ((radius / 3 + 2) * new MathUtil().cos(k) >> 10);
        int tipY = (-((radius / 3 + 2) * new MathUtil().sin(k)) >> 10);
        int left = angle + 90;
        int leftDeg = left;
        // angle + 90 can exceed 360 when angle is above 270, so it is wrapped before conversion.
        if (left > 360) {
            leftDeg -= 360;
        }
        int leftAngle = new MathUtil().toAngle(leftDeg);
        int leftX = (6 * new MathUtil().cos(leftAngle) >> 10);
        int leftY = (-(6 * new MathUtil().sin(leftAngle)) >> 10);
        int right = angle - 90;
        int rightDeg = right;
        int rightX = right;
        // With a non-negative wordMid, a negative angle - 90 is wrapped up by 360 before
        // conversion.
        if (wordMid >= 0) {
            if (right < 0) {
                rightDeg += 360;
            }
            rightDeg = new MathUtil().toAngle(rightDeg);
            rightX = (6 * new MathUtil().cos(rightDeg) >> 10);
        }
        int rightY = (-(6 * new MathUtil().sin(rightDeg)) >> 10);
        g.setColor(14483456);
        g.fillTriangle((center.x + tipX), (center.y + tipY), (center.x + leftX), (center.y + leftY), (center.x + rightX), (center.y + rightY));
        // A 12 px round cap covers the pointer's base at the wheel centre.
        g.fillRoundRect((center.x - 6), (center.y - 6), 12, 12, 12, 12);
        // With a positive wordHi, not armed and a non-positive wordMid, paint skips the particles
        // and the round counter and only lets the base screen draw.
        if (wordHi > 0 && !armed && wordMid <= 0) {
            super.paint(baseHi, g, baseMid, (short) baseLo);
            return;
        }
        // Particles are drawn centred (anchor 3) with a frame that advances every 5 ticks of age.
        if (wordHi <= 0 || armed || spinTicks > 0) {
            for (int i = 0; i < particles.size(); i++) {
                Particle particle = (Particle) particles.elementAt(i);
                sheet.drawFrame((particle.age / 5), particle.x, particle.y, 0, 3, g);
            }
        }
        // The counter is a decoded prefix followed by hits, drawn at Game.textX and y 14.
        Game.font.draw(g, (new StringBuffer(decodeString(-2024114010 + (-(char) -1103), 2024245080 - (char) -4485, (int) l)).append(hits).toString()), Game.textX, 14, 2);
        // The base screen paints last, on top of the whole wheel.
        super.paint(baseHi, g, baseMid, (short) baseLo);
    }

    // -------------------------------------------------------------------------
    //  Decrypts and caches an entry of the string table.
    // -------------------------------------------------------------------------
    private static String decodeString(int k0, int k1, int k2) {
        // The index comes from the low 16 bits of k0 ^ k2 ^ 0x832 and has to land in 0..6 for the
        // seven-entry arrays.
        int textId = ((k0 ^ k2 ^ 0x832) & 0xffff);
        // Each entry is decoded at most once; later calls with the same index return the cached
        // string regardless of k1 and k2.
        if (decodedCache[textId] == null) {
            char[] data = stringTable[textId].toCharArray();
            int key = 0;
            // A 256-entry substitution picks a base key from the low byte of the entry's first
            // character.
            switch (data[0] & 255) {
                case 0:
                    key = 142;
                    break;
                case 1:
                    key = 242;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 54;
                    break;
                case 4:
                    key = 152;
                    break;
                case 5:
                    key = 179;
                    break;
                case 6:
                    key = 198;
                    break;
                case 7:
                    key = 167;
                    break;
                case 8:
                    key = 136;
                    break;
                case 9:
                    key = 147;
                    break;
                case 10:
                    key = 65;
                    break;
                case 11:
                    key = 87;
                    break;
                case 12:
                    key = 106;
                    break;
                case 13:
                    key = 174;
                    break;
                case 14:
                    key = 75;
                    break;
                case 15:
                    key = 126;
                    break;
                case 16:
                    key = 76;
                    break;
                case 17:
                    key = 148;
                    break;
                case 18:
                    key = 243;
                    break;
                case 19:
                    key = 1;
                    break;
                case 20:
                    key = 112;
                    break;
                case 21:
                    key = 11;
                    break;
                case 22:
                    key = 169;
                    break;
                case 23:
                    key = 10;
                    break;
                case 24:
                    key = 51;
                    break;
                case 25:
                    key = 173;
                    break;
                case 26:
                    key = 107;
                    break;
                case 27:
                    key = 78;
                    break;
                case 28:
                    key = 164;
                    break;
                case 29:
                    key = 62;
                    break;
                case 30:
                    key = 168;
                    break;
                case 31:
                    key = 200;
                    break;
                case 32:
                    key = 234;
                    break;
                case 33:
                    key = 140;
                    break;
                case 34:
                    key = 67;
                    break;
                case 35:
                    key = 134;
                    break;
                case 36:
                    key = 49;
                    break;
                case 37:
                    key = 188;
                    break;
                case 38:
                    key = 86;
                    break;
                case 39:
                    key = 111;
                    break;
                case 40:
                    key = 192;
                    break;
                case 41:
                    key = 59;
                    break;
                case 42:
                    key = 240;
                    break;
                case 43:
                    key = 80;
                    break;
                case 44:
                    key = 217;
                    break;
                case 45:
                    key = 209;
                    break;
                case 46:
                    key = 250;
                    break;
                case 47:
                    key = 52;
                    break;
                case 48:
                    key = 128;
                    break;
                case 49:
                    key = 162;
                    break;
                case 50:
                    key = 5;
                    break;
                case 51:
                    key = 236;
                    break;
                case 52:
                    key = 226;
                    break;
                case 53:
                    key = 71;
                    break;
                case 54:
                    key = 202;
                    break;
                case 55:
                    key = 146;
                    break;
                case 56:
                    key = 46;
                    break;
                case 57:
                    key = 176;
                    break;
                case 58:
                    key = 104;
                    break;
                case 59:
                    key = 253;
                    break;
                case 60:
                    key = 201;
                    break;
                case 61:
                    key = 99;
                    break;
                case 62:
                    key = 177;
                    break;
                case 63:
                    key = 184;
                    break;
                case 64:
                    key = 163;
                    break;
                case 65:
                    key = 83;
                    break;
                case 66:
                    key = 39;
                    break;
                case 67:
                    key = 58;
                    break;
                case 68:
                    key = 254;
                    break;
                case 69:
                    key = 135;
                    break;
                case 70:
                    key = 155;
                    break;
                case 71:
                    key = 95;
                    break;
                case 72:
                    key = 60;
                    break;
                case 73:
                    key = 154;
                    break;
                case 74:
                    key = 56;
                    break;
                case 75:
                    key = 208;
                    break;
                case 76:
                    key = 29;
                    break;
                case 77:
                    key = 12;
                    break;
                case 78:
                    key = 64;
                    break;
                case 79:
                    key = 105;
                    break;
                case 80:
                    key = 165;
                    break;
                case 81:
                    key = 2;
                    break;
                case 82:
                    key = 203;
                    break;
                case 83:
                    key = 21;
                    break;
                case 84:
                    key = 227;
                    break;
                case 85:
                    key = 223;
                    break;
                case 86:
                    key = 160;
                    break;
                case 87:
                    key = 182;
                    break;
                case 88:
                    key = 98;
                    break;
                case 89:
                    key = 4;
                    break;
                case 90:
                    key = 180;
                    break;
                case 91:
                    key = 214;
                    break;
                case 92:
                    key = 91;
                    break;
                case 93:
                    key = 125;
                    break;
                case 94:
                    key = 70;
                    break;
                case 95:
                    key = 196;
                    break;
                case 96:
                    key = 94;
                    break;
                case 97:
                    key = 63;
                    break;
                case 98:
                    key = 110;
                    break;
                case 99:
                    key = 252;
                    break;
                case 100:
                    key = 218;
                    break;
                case 101:
                    key = 178;
                    break;
                case 102:
                    key = 23;
                    break;
                case 103:
                    key = 117;
                    break;
                case 104:
                    key = 17;
                    break;
                case 105:
                    key = 191;
                    break;
                case 106:
                    key = 38;
                    break;
                case 107:
                    key = 3;
                    break;
                case 108:
                    key = 101;
                    break;
                case 109:
                    key = 26;
                    break;
                case 110:
                    key = 45;
                    break;
                case 111:
                    key = 22;
                    break;
                case 112:
                    key = 222;
                    break;
                case 113:
                    key = 151;
                    break;
                case 114:
                    key = 225;
                    break;
                case 115:
                    key = 186;
                    break;
                case 116:
                    key = 44;
                    break;
                case 117:
                    key = 132;
                    break;
                case 118:
                    key = 244;
                    break;
                case 119:
                    key = 133;
                    break;
                case 120:
                    key = 210;
                    break;
                case 121:
                    key = 43;
                    break;
                case 122:
                    key = 68;
                    break;
                case 123:
                    key = 114;
                    break;
                case 124:
                    key = 13;
                    break;
                case 125:
                    key = 153;
                    break;
                case 126:
                    key = 66;
                    break;
                case 127:
                    key = 118;
                    break;
                case 128:
                    key = 119;
                    break;
                case 129:
                    key = 193;
                    break;
                case 130:
                    key = 88;
                    break;
                case 131:
                    key = 232;
                    break;
                case 132:
                    key = 32;
                    break;
                case 133:
                    key = 53;
                    break;
                case 134:
                    key = 115;
                    break;
                case 135:
                    key = 57;
                    break;
                case 136:
                    key = 127;
                    break;
                case 137:
                    key = 159;
                    break;
                case 138:
                    key = 14;
                    break;
                case 139:
                    key = 235;
                    break;
                case 140:
                    key = 85;
                    break;
                case 141:
                    key = 229;
                    break;
                case 142:
                    key = 24;
                    break;
                case 143:
                    key = 61;
                    break;
                case 144:
                    key = 248;
                    break;
                case 145:
                    key = 238;
                    break;
                case 146:
                    key = 103;
                    break;
                case 147:
                    key = 130;
                    break;
                case 148:
                    key = 195;
                    break;
                case 149:
                    key = 25;
                    break;
                case 150:
                    key = 34;
                    break;
                case 151:
                    key = 141;
                    break;
                case 152:
                    key = 206;
                    break;
                case 153:
                    key = 97;
                    break;
                case 154:
                    key = 74;
                    break;
                case 155:
                    key = 251;
                    break;
                case 156:
                    key = 157;
                    break;
                case 157:
                    key = 42;
                    break;
                case 158:
                    key = 47;
                    break;
                case 159:
                    key = 129;
                    break;
                case 160:
                    key = 116;
                    break;
                case 161:
                    key = 189;
                    break;
                case 162:
                    key = 237;
                    break;
                case 163:
                    key = 81;
                    break;
                case 164:
                    key = 120;
                    break;
                case 165:
                    key = 109;
                    break;
                case 166:
                    key = 207;
                    break;
                case 167:
                    key = 8;
                    break;
                case 168:
                    key = 221;
                    break;
                case 169:
                    key = 27;
                    break;
                case 170:
                    key = 0;
                    break;
                case 171:
                    key = 241;
                    break;
                case 172:
                    key = 199;
                    break;
                case 173:
                    key = 190;
                    break;
                case 174:
                    key = 124;
                    break;
                case 175:
                    key = 156;
                    break;
                case 176:
                    key = 215;
                    break;
                case 177:
                    key = 138;
                    break;
                case 178:
                    key = 181;
                    break;
                case 179:
                    key = 187;
                    break;
                case 180:
                    key = 245;
                    break;
                case 181:
                    key = 144;
                    break;
                case 182:
                    key = 28;
                    break;
                case 183:
                    key = 40;
                    break;
                case 184:
                    key = 72;
                    break;
                case 185:
                    key = 224;
                    break;
                case 186:
                    key = 19;
                    break;
                case 187:
                    key = 145;
                    break;
                case 188:
                    key = 108;
                    break;
                case 189:
                    key = 41;
                    break;
                case 190:
                    key = 137;
                    break;
                case 191:
                    key = 158;
                    break;
                case 192:
                    key = 113;
                    break;
                case 193:
                    key = 7;
                    break;
                case 194:
                    key = 212;
                    break;
                case 195:
                    key = 220;
                    break;
                case 196:
                    key = 93;
                    break;
                case 197:
                    key = 31;
                    break;
                case 198:
                    key = 79;
                    break;
                case 199:
                    key = 90;
                    break;
                case 200:
                    key = 122;
                    break;
                case 201:
                    key = 102;
                    break;
                case 202:
                    key = 205;
                    break;
                case 203:
                    key = 35;
                    break;
                case 204:
                    key = 216;
                    break;
                case 205:
                    key = 183;
                    break;
                case 206:
                    key = 121;
                    break;
                case 207:
                    key = 150;
                    break;
                case 208:
                    key = 239;
                    break;
                case 209:
                    key = 139;
                    break;
                case 210:
                    key = 249;
                    break;
                case 211:
                    key = 16;
                    break;
                case 212:
                    key = 213;
                    break;
                case 213:
                    key = 37;
                    break;
                case 214:
                    key = 204;
                    break;
                case 215:
                    key = 166;
                    break;
                case 216:
                    key = 131;
                    break;
                case 217:
                    key = 230;
                    break;
                case 218:
                    key = 15;
                    break;
                case 219:
                    key = 247;
                    break;
                case 220:
                    key = 255;
                    break;
                case 221:
                    key = 197;
                    break;
                case 222:
                    key = 33;
                    break;
                case 223:
                    key = 73;
                    break;
                case 224:
                    key = 96;
                    break;
                case 225:
                    key = 92;
                    break;
                case 226:
                    key = 228;
                    break;
                case 227:
                    key = 50;
                    break;
                case 228:
                    key = 30;
                    break;
                case 229:
                    key = 172;
                    break;
                case 230:
                    key = 69;
                    break;
                case 231:
                    key = 231;
                    break;
                case 232:
                    key = 246;
                    break;
                case 233:
                    key = 20;
                    break;
                case 234:
                    key = 36;
                    break;
                case 235:
                    key = 161;
                    break;
                case 236:
                    key = 84;
                    break;
                case 237:
                    key = 6;
                    break;
                case 238:
                    key = 233;
                    break;
                case 239:
                    key = 219;
                    break;
                case 240:
                    key = 9;
                    break;
                case 241:
                    key = 171;
                    break;
                case 242:
                    key = 175;
                    break;
                case 243:
                    key = 185;
                    break;
                case 244:
                    key = 89;
                    break;
                case 245:
                    key = 194;
                    break;
                case 246:
                    key = 143;
                    break;
                case 247:
                    key = 82;
                    break;
                case 248:
                    key = 170;
                    break;
                case 249:
                    key = 211;
                    break;
                case 250:
                    key = 100;
                    break;
                case 251:
                    key = 123;
                    break;
                case 252:
                    key = 149;
                    break;
                case 253:
                    key = 48;
                    break;
                case 254:
                    key = 18;
                    break;
                default:
                    key = 77;
                    break;
            }
            int keyLow = key;
            // k1 ^ k2 supplies two bytes: the low byte starts the key for even positions and the
            // next byte starts the key for odd positions.
            int checksum = k1 ^ k2;
            // Subtraction modulo 256: for example, a low byte of 10 and a base key of 20 give -10,
            // which is raised to 246.
            keyLow = (checksum & 255) - keyLow;
            if (keyLow < 0) {
                keyLow += 256;
            }
            int keyHigh = ((checksum & 65535) >>> 8) - key;
            if (keyHigh < 0) {
                keyHigh += 256;
            }
            {
                // Even and odd characters use separate running keys, so each character's key
                // depends on the decoded characters before it at the same parity.
                for (int i = 0; true; i++) {
                    if (i >= data.length)
                        break;
                    if (i % 2 == 0) {
                        data[i] ^= keyLow;
                        // The key is rotated left by 5 within 8 bits, then mixed with the
                        // character just decoded.
                        keyLow = ((keyLow << 5 | keyLow >>> 3) ^ data[i]) & 255;
                        continue;
                    }
                    data[i] ^= keyHigh;
                    keyHigh = ((keyHigh << 5 | keyHigh >>> 3) ^ data[i]) & 255;
                }
            }
            // Cached under the same index, so a repeat call with the same index skips the
            // decoding.
            decodedCache[textId] = new String(data);
        }
        return decodedCache[textId];
    }

    // -------------------------------------------------------------------------
    //  Reset all static state: singleton, fire flag, saved values, tick
    //  stamp, hit counter, flags and the string table.
    // -------------------------------------------------------------------------
    public static void clears() {
        // A later getInstance builds a fresh wheel, whose constructor calls decodeString. Because
        // the static block runs only once per class load, initStrings must be called again before
        // that.
        instance = null;
        fireQueued = false;
        savedSlot = 0;
        savedOffset = 0;
        lastTick = 0;
        hits = 0;
        unused = false;
        stringsReady = false;
        // Both arrays are dropped together with stringsReady, so the flag never claims tables that
        // are gone.
        stringTable = null;
        decodedCache = null;
    }
}
