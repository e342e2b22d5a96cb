/*
 * Runs the table screen for one local hand. The local player's item sprites sit in a row (slots)
 * that can be raised, reordered and sent, while the set another player just played (items) flies
 * toward the table centre. openScreen deals a new sorted hand and starts the turn timer;
 * handleInput and handleCommand change the raised set and the marked slot, and each change
 * recomputes equippedCodes and equippedIndex through GlyphScanner. activate checks that set
 * against the last played set (itemCodes, codeIndex) before PacketWriter2 sends it, and setItems
 * records each incoming play and passes the turn through activePlayerId and BaseScreen.deadline.
 * update counts that deadline down, moves sprites and picks the softkey commands, while paint and
 * drawBackground draw players, table, timers, hand and preview. Most entry points pack their
 * numeric arguments into one long and split it again for the superclass, and branches on the signs
 * of those arguments decide which steps run.
 */
package game2;

import game2.main.GameMidlet;

import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * One shared screen holding both hand and table state. Cell sizes and the two string tables are
 * static, so they are shared by every instance until clears resets them.
 */
public final class ItemGridScreen extends BaseScreen {
    /**
     * Set on the first getInstance call and returned by every later one; clears puts it back to
     * null so the next getInstance builds a new screen.
     */
    public static ItemGridScreen instance;

    /**
     * Sprites of the set most recently shown by setItems, moved toward the table centre by update
     * and drawn by drawBackground; buildHotspots sets it to null and onStart replaces it with an
     * empty Vector.
     */
    Vector items;
    byte[] itemCodes;          // items 对应的 code 数组
    /**
     * Class that GlyphScanner.classify gave to itemCodes; -1 (set by onStart and openScreen) sends
     * activate down the branch that accepts any recognised local class.
     */
    byte codeIndex; // itemCodes 的组合类型

    /**
     * Sprites built by setPreviewItems from a sorted code array; paintPreview lays them out again
     * on every frame, and openScreen sets this to null.
     */
    private Vector previewItems;
    /**
     * Sorted kinds of the slots whose animating flag is set, recomputed by toggleSelected and
     * setSelectedFlag; activate checks and sends exactly this array.
     */
    private byte[] equippedCodes;
    /**
     * GlyphScanner class of equippedCodes; -1 means not recognised, in which case update never
     * offers playCommand and toggleSelected shows no combo name.
     */
    private byte equippedIndex;
    /**
     * The local hand. openScreen assigns the caller's Vector itself and sorts it in place, and
     * removeItems, setPreviewItems and moveCursor then change that same Vector.
     */
    private Vector slots;

    /**
     * Softkey sending command 21 to handleCommand, which asks for confirmation and commits through
     * command 70 without sending any codes.
     */
    Widget2 confirmCommand;
    /**
     * Softkey sending command 20, which clears markedIndex; update shows it as the right command
     * while a slot is marked.
     */
    private Widget2 cancelCommand;
    /**
     * Set by setItems when a new table set starts moving; update runs the table animation only
     * while it is set and clears it once the last table sprite's moveTowardTarget returns 0.
     */
    private boolean dirty = false;
    /**
     * Slot cell size chosen by layoutItems from screen width and Scale.factor; hit testing, cursor
     * placement and the row layout in arrangeItems all use it.
     */
    private static int cellWidth;
    private static int cellHeight;
    /**
     * Index of the slot being moved; -1 means none. While set, moveCursor swaps that slot with its
     * neighbour instead of moving the cursor, and update offers only the cancel command.
     */
    private int markedIndex = -1;
    /**
     * Centre x of the first slot, computed by arrangeItems; each later slot sits spacing pixels
     * further right.
     */
    private int originX;
    /**
     * Baseline y of the hand row; layoutItems puts it just above the soft keys, 10 px higher on
     * narrow screens.
     */
    private int originY;
    /**
     * True after a press lands on the hand; the first horizontal drag over 10 px then turns the
     * touched slot into the marked slot and clears this flag.
     */
    private boolean dragging = false;
    /**
     * True from a press inside the hand rectangle until the pointer is released; drag and release
     * handling in handleInput only runs while it is set.
     */
    private boolean dragActive = false;
    /**
     * Slot column under the initial press, computed from press x and spacing; it can exceed the
     * last index, so selected is clamped against it.
     */
    private int hoverIndex = 0;
    /**
     * Set by openScreen when the local player opens the turn and some dealt slot has kind 0; while
     * set, activate refuses any selection without a 0 code.
     */
    private boolean hasEmptySlot = false;
    /**
     * When false, openScreen skips the kind-0 scan and goes straight to installing the new hand.
     */
    public boolean enabled = true;

    /**
     * Filled by cinitclone with exactly 2 entries; decodeString returns an empty string for any
     * index past its end or holding null.
     */
    private static String[] stringTable;
    /**
     * Per-index cache for decodeString, the same length as stringTable; an entry once filled is
     * returned for every later call with that index, whatever keys are passed.
     */
    private static String[] decodedCache;

    static {
        // The static block runs cinitclone once at class load, so both string tables exist before
        // the constructor's layoutItems call reaches decodeString.
        Static.regClass(123);
        cinitclone();
    }

    /**
     * 解出加密的字符串表，并初始化随机数种子
     */
    public static void cinitclone() {
        // Reads raw as a run of segments: the first segment is 2 chars long, and after each
        // segment the next char gives the next segment's length. Every char of a segment is XOR-ed
        // with a key byte chosen by its position modulo 7, and the result fills the next entry of
        // result.
        String[] result = new String[2];
        int segIdx = 0;
        String raw = "";
        int len = raw.length();
        char lookahead = 2;

        int pos = -1;
        while (len > 0) {
            pos++;
            char[] chars = raw.substring(pos, pos + lookahead).toCharArray();
            int keyIdx = 0;
            do {
                int keyByte;
                switch (keyIdx % 7) {
                    case 0: keyByte = 122; break;
                    case 1: keyByte = 46; break;
                    case 2: keyByte = 31; break;
                    case 3: keyByte = 55; break;
                    case 4: keyByte = 24; break;
                    case 5: keyByte = 53; break;
                    default: keyByte = 14; break;
                }
                chars[keyIdx] = (char) (chars[keyIdx] ^ keyByte);
                keyIdx++;
            } while (keyIdx < chars.length);
            result[segIdx++] = new String(chars);
            // pos moves past the segment just decoded; the char found there is the next segment's
            // length, and reaching the end of raw stops the loop.
            pos += lookahead;
            if (pos < len) {
                lookahead = raw.charAt(pos);
            } else {
                break;
            }
        }
        stringTable = result;
        // The cache starts empty, so each table entry is decoded on its first decodeString call
        // only.
        decodedCache = new String[2];
        // Seeding with the clock gives setItems a different landing jitter on each run.
        MathUtil.random.setSeed(System.currentTimeMillis());
    }

    public static ItemGridScreen getInstance() {
        // The three constructor arguments are fixed: one 64-bit value is split into its top 16
        // bits (char), middle 32 bits (int) and bottom 16 bits (char).
        long i = 0x9afac828179L ^ 0x3cdcb87677abL;
        int packedHi = (int) (i >>> 48);
        int packedLo = (int) ((i << 16) >>> 32);
        int packedTail = (int) ((i << 48) >>> 48);

        // The first call builds the screen; every later call returns the same object until clears
        // sets instance back to null.
        if (instance == null) {
            return instance = new ItemGridScreen((char) packedHi, packedLo, (char) packedTail);
        }
        return instance;
    }

    public final void onStart() {
        // Resets per-round state before base start: an empty table set with codeIndex -1 and no
        // codes, no cursor (selected -1), no recognised local class, no active player and an empty
        // preview.
        PrintStream out = System.out;
        ItemGridScreen self = this;
        self.items = new Vector();
        self.codeIndex = -1;
        self.itemCodes = new byte[0];
        selected = -1;
        self.equippedCodes = new byte[]{};
        self.equippedIndex = -1;
        activePlayerId = -1;
        self.previewItems = new Vector();
        super.onStart();
    }

    /**
     * Exchange sort of the Vector in place, ascending by kind. Example: kinds [5,2,7,2] become
     * [2,5,7,2], then [2,2,7,5], then [2,2,5,7]. Equal kinds are never swapped, because the test
     * is strictly greater-than.
     */
    private static void sortByKey(Vector keys) {
        int count = keys.size();
        for (int i = 0; i < count - 1; i++) {
            for (int j = i + 1; j < count; j++) {
                Sprite2 first = (Sprite2) keys.elementAt(i);
                Sprite2 second = (Sprite2) keys.elementAt(j);
                if (first.kind > second.kind) {
                    Object tmp = keys.elementAt(j);
                    keys.setElementAt(keys.elementAt(i), j);
                    keys.setElementAt(tmp, i);
                }
            }
        }
    }

    /**
     * 命令处理：20 取消标记，21 弹出确认框，70 确认后提交并关闭确认框，其他命令交给基类
     */
    public final void handleCommand(char keyHigh, char keyMid, int command, int arg, int keyLow) {
        // keyHigh goes to bits 48–63, keyMid to bits 32–47 and keyLow to the low 32 bits; XOR with
        // 0 changes nothing, so the base class gets the original three values back.
        long i = ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0L;
        int ch0 = (int) (i >>> 48);
        int ch1 = (int) (i << 16 >>> 48);
        int val0 = (int) (i << 32 >>> 32);

        // Breaking out of this block skips both the forward for 20 and the prompt for 21, landing
        // on the commit steps used for command 70.
        confirmed: {
            switch (command) {
                case 20:
                    // Command 20, the cancel softkey, drops any marked slot before the base class
                    // handles the command.
                    markedIndex = -1;
                    if (keyMid < '\0') {
                        break;
                    }
                    super.handleCommand((char) ch0, (char) ch1, command, arg, val0);
                    return;
                case 21:
                    break;
                case 70:
                    break confirmed;
                default:
                    super.handleCommand((char) ch0, (char) ch1, command, arg, val0);
                    return;
            }
            // Command 21 shows the confirmation prompt, which reports back as command 70. When
            // keyMid is positive, 21 only forwards to the base class; when it is zero it falls
            // into the commit steps at once.
            GameState2.showPrompt(StringRegistry.confirmPrompt, 70);
            if (keyMid > '\0') {
                super.handleCommand((char) ch0, (char) ch1, command, arg, val0);
                return;
            }
        }
        // Commit: the turn ends locally (update then drops the confirm and play softkeys), the
        // kind-0 rule is lifted, a notice is sent without codes, and the prompt closes before the
        // base class sees the command.
        activePlayerId = -1;
        hasEmptySlot = false;
        PacketWriter2.getInstance().sendNotice();
        GameState2.closePrompt();
        super.handleCommand((char) ch0, (char) ch1, command, arg, val0);
    }

    public ItemGridScreen(char keyHigh, int keyMid, char keyLow) {
        // The base class gets the packed arguments XOR-ed with one fixed constant and split into
        // 32, 16 and 16 bits; layoutItems below gets the same packing XOR-ed with a different
        // constant, split into 48 and 16 bits.
        super((int) ((((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x38873fa2b255L) >>> 32), (short) ((int) ((((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x38873fa2b255L) << 32 >>> 48)), (char) ((int) ((((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x38873fa2b255L) << 48 >>> 48)));
        ItemGridScreen self = this;
        long i = ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48);
        long l_xor = i ^ 0x597311baa910L;
        long layoutHi = l_xor >>> 16;
        short layoutLo = (short) ((int) ((l_xor << 48) >>> 48));
        // Both widgets report their command number (20 or 21) to handleCommand when chosen.
        self.cancelCommand = new Widget2(StringRegistry.cancelText, 20);
        self.confirmCommand = new Widget2(StringRegistry.confirmText, 21);
        // Layout runs inside the constructor, so cell sizes and originY are valid as soon as
        // getInstance returns.
        self.layoutItems(layoutHi, layoutLo);
    }

    private void layoutItems(long keyHigh, short keyLow) {
        // Low 32 bits of the packed key; this is the salt passed to decodeString below.
        int i = (int) ((keyHigh << 16 | (long) keyLow << 48 >>> 48) ^ 0L);
        originY = GameState2.screenHeight - GameState2.softKeyHeight;

        // Screens under 150 px wide get 26x32 cells and a baseline 10 px higher, but a
        // non-positive keyHigh restores 54x72 while keeping the raised baseline.
        if (GameState2.screenWidth < 150) {
            cellWidth = 26;
            cellHeight = 32;
            originY = GameState2.screenHeight - GameState2.softKeyHeight - 10;
            if (keyHigh <= 0) {
                cellWidth = 54;
                cellHeight = 72;
            }
        } else {
            cellWidth = 54;
            cellHeight = 72;
        }

        int rem1 = Scale.factor;
        // With a non-negative keyLow, Scale.factor 2 overrides both sizes with 144x194. Example: a
        // 240 px wide screen at factor 2 ends with 144x194 whatever the width branch chose.
        if (keyLow >= 0) {
            int val1 = rem1;
            if (val1 == 2) {
                cellWidth = 144;
                cellHeight = 194;
            }

            // With a non-negative keyLow the array below has room for all 13 entries it fills.
            rem1 = 13;
        }

        int val0 = rem1;
        String[] array = new String[val0];
        array[0] = "";
        array[1] = "";
        array[2] = "";
        array[3] = "";
        array[4] = "";
        array[5] = "";
        array[6] = "";
        int a7 = 88996530 + 13213;
        // Each decodeString call also stores its result in decodedCache, so later lookups of the
        // same index return the stored string.
        array[7] = decodeString(a7, (88996530 + 18564), i);
        array[8] = "";
        array[9] = "";
        array[10] = "";
        array[11] = "";
        val0 = 88996530 + 13212;
        array[12] = decodeString(val0, -88996530 - 8837, i);
    }

    public final void buildHotspots(int keyHigh, long keyLow) {
        // keyHigh fills the top 32 bits and the low 32 bits of keyLow the rest; XOR with 0 returns
        // the original pair to the base class.
        long i = (long) keyHigh << 32 | keyLow << 32 >>> 32;
        long l_xor = i ^ 0x622ccf7ea812L;
        long layoutHi = l_xor >>> 16;
        short layoutLo = (short) ((int) ((l_xor << 48) >>> 48));
        long superKey = i ^ 0L;
        super.buildHotspots((int) (superKey >>> 32), superKey << 32 >>> 32);
        // Cell sizes are recomputed after the base class rebuilds its hotspots, and the row is
        // laid out again only while a round is playing.
        layoutItems(layoutHi, layoutLo);
        if (BaseScreen.playing)
            arrangeItems(false);
        // Dropping the table set removes it from the table drawing; update with a positive keyMid
        // returns before its table animation while this is null.
        items = null;
    }

    /**
     * 离开界面时重置item列表
     */
    public final void restart() {
        // onStart clears this screen's round state first, so the base restart runs on an empty
        // table.
        this.onStart();
        super.restart();
    }

    /**
     * 切换当前项的选中状态，重新计算组合并提示组合名称
     */
    private void toggleSelected() {
        ((Sprite2) this.slots.elementAt(selected)).animating = !((Sprite2) this.slots.elementAt(selected)).animating;
        // After the selected slot's animating flag flips, the raised slots are collected again,
        // sorted and classified. Only a recognised class (not -1) shows its name from comboNames,
        // which is indexed by that class.
        this.equippedCodes = this.getSelectedCodes();
        this.equippedIndex = GlyphScanner.classify(this.equippedCodes);
        if (this.equippedIndex != -1) {
            BaseScreen.showMessage(StringRegistry.comboNames[this.equippedIndex], 10, -1);
        }
        // A non-immediate arrange recomputes spacing and origin, and moves the flipped slot's
        // target up or back to the baseline.
        arrangeItems(false);
    }

    /**
     * 校验选中的组合能否压过上一组，通过后提交
     */
    public final void activate(int keyHigh, long keyLow) {
        // Unpacks keyHigh and keyLow unchanged for the base activate before any checks run.
        long i = (((long) keyHigh << 32 | keyLow << 32 >>> 32) ^ 0L);
        super.activate((int) (i >>> 32), i << 32 >>> 32);
        // While hasEmptySlot is set and both keys are positive, the loop scans equippedCodes for a
        // 0. Example: [0,7] sets hasSpace to 1, clears the flag and carries on; [3,7] shows
        // requiredItemText to the local player and returns without sending anything.
        if (hasEmptySlot) {
            int hasSpace = 0;
            int loopIndex = 0;
            // checking alternates between the bounds test and reading one code, so each code is
            // read exactly once before the verdict.
            boolean checking = keyHigh > 0;
            while (true) {
                int equipped;
                if (checking) {
                    if (loopIndex < this.equippedCodes.length) {
                        checking = false;
                        continue;
                    }
                    equipped = hasSpace;
                    if (keyHigh >= 0) {
                        if (keyHigh >= 0) {
                            if (equipped != 0) {
                                hasEmptySlot = false;
                                break;
                            }
                            equipped = GameMidlet.player.id;
                        }
                        BaseScreen.showPlayerMessage(equipped, StringRegistry.requiredItemText);
                        return;
                    }
                } else {
                    equipped = this.equippedCodes[loopIndex];
                }
                if (keyLow > 0L) {
                    if (equipped == 0) {
                        equipped = 1;
                        hasSpace = equipped;
                    }
                } else {
                    hasSpace = equipped;
                }
                loopIndex++;
                checking = true;
            }
        }

        // With keyHigh positive and a non-empty table set, the selection must beat it; with no
        // table set (items null) or an empty one, the codes are sent without comparison.
        ItemGridScreen self = this;
        if (keyHigh >= 0) {
            if (self.items != null) {
                self = this;
                if (keyHigh > 0) {
                    if (self.items.size() != 0) {
                        byte[] mine = this.equippedCodes;
                        byte equipped = this.equippedIndex;
                        byte[] last = this.itemCodes;
                        // hasSpace starts as the table set's class and is reused as the verdict: 1
                        // accepts and 0 rejects once the labelled blocks are left.
                        int hasSpace = this.codeIndex;
                        decided: {
                            rejected: {
                                compareSingles: {
                                    lastSingle: {
                                        if (keyHigh >= 0) {
                                            switch (hasSpace) {
                                                // Table class -1: any recognised local class is
                                                // accepted (via the check after the switch); an
                                                // unrecognised one falls into the class-0 section,
                                                // which rejects it.
                                                case -1:
                                                    hasSpace = equipped;
                                                    break;
                                                case 0:
                                                    break lastSingle;
                                                // Class 1 needs the same class and the same length,
                                                // then a higher last (largest, since sorted) code.
                                                // Example: mine [4,5,6,9] against [3,4,5,8] is
                                                // accepted because 9 > 8; a 5-code selection is
                                                // rejected at the length check.
                                                case 1: {
                                                    hasSpace = equipped;
                                                    int expected = 1;
                                                    if (keyLow >= 0L) {
                                                        if (hasSpace != expected) {
                                                            break rejected;
                                                        }
                                                        hasSpace = mine.length;
                                                        expected = last.length;
                                                    }
                                                    if (keyLow > 0L) {
                                                        if (hasSpace != expected) {
                                                            break rejected;
                                                        }
                                                        hasSpace = mine[mine.length - 1];
                                                        if (keyLow <= 0L) {
                                                            break decided;
                                                        }
                                                        expected = last[last.length - 1];
                                                    }
                                                    if (hasSpace > expected) {
                                                        hasSpace = 1;
                                                        break decided;
                                                    }
                                                    break rejected;
                                                }
                                                // Class 2 is accepted when it is the same class with
                                                // a higher second code. Otherwise the table's first
                                                // code divided by 4 must equal 12, and then only
                                                // local class 5 or 6 beats it.
                                                case 2: {
                                                    hasSpace = equipped;
                                                    byte expected = 2;
                                                    if (keyLow >= 0L) {
                                                        if (hasSpace == expected) {
                                                            hasSpace = mine[1];
                                                            expected = last[1];
                                                            if (keyHigh >= 0) {
                                                                if (hasSpace > expected) {
                                                                    hasSpace = 1;
                                                                    break decided;
                                                                }
                                                                hasSpace = last[0] / 4;
                                                                expected = 12;
                                                            }
                                                        } else {
                                                            hasSpace = last[0] / 4;
                                                            expected = 12;
                                                        }
                                                    }
                                                    if (keyHigh > 0) {
                                                        if (hasSpace != expected) {
                                                            break rejected;
                                                        }
                                                        hasSpace = equipped;
                                                        if (keyLow <= 0L) {
                                                            break decided;
                                                        }
                                                        expected = 6;
                                                    }
                                                    if (hasSpace != expected) {
                                                        hasSpace = equipped;
                                                        if (keyHigh < 0) {
                                                            break decided;
                                                        }
                                                        if (hasSpace != 5) {
                                                            break rejected;
                                                        }
                                                    }
                                                    hasSpace = 1;
                                                    break decided;
                                                }
                                                // Class 3 needs the same class and a higher third
                                                // code (index 2); anything else is rejected.
                                                case 3: {
                                                    hasSpace = equipped;
                                                    byte expected = 3;
                                                    if (keyLow >= 0L) {
                                                        if (hasSpace != expected) {
                                                            break rejected;
                                                        }
                                                        hasSpace = mine[2];
                                                        if (keyHigh < 0) {
                                                            break decided;
                                                        }
                                                        expected = last[2];
                                                    }
                                                    if (hasSpace > expected) {
                                                        hasSpace = 1;
                                                        break decided;
                                                    }
                                                    break rejected;
                                                }
                                                // Class 4 is beaten by class 4 with a higher sixth
                                                // code (index 5), or by class 5 or class 6 whatever
                                                // their codes.
                                                case 4: {
                                                    hasSpace = equipped;
                                                    int expected = 4;
                                                    accepted: {
                                                        if (keyLow > 0L) {
                                                            if (hasSpace == expected) {
                                                                hasSpace = mine[5];
                                                                if (keyLow <= 0L) {
                                                                    break decided;
                                                                }
                                                                if (hasSpace > last[5]) {
                                                                    break accepted;
                                                                }
                                                            }
                                                            hasSpace = equipped;
                                                            if (keyLow <= 0L) {
                                                                break decided;
                                                            }
                                                            expected = 6;
                                                        }
                                                        if (hasSpace != expected) {
                                                            hasSpace = equipped;
                                                            if (keyLow < 0L) {
                                                                break decided;
                                                            }
                                                            if (hasSpace != 5) {
                                                                break rejected;
                                                            }
                                                        }
                                                    }
                                                    hasSpace = 1;
                                                    break decided;
                                                }
                                                // Class 5 is beaten only by class 5 with a higher
                                                // eighth code (index 7); no other class is accepted
                                                // against it.
                                                case 5: {
                                                    hasSpace = equipped;
                                                    byte expected = 5;
                                                    if (keyLow > 0L) {
                                                        if (hasSpace != expected) {
                                                            break rejected;
                                                        }
                                                        hasSpace = mine[7];
                                                        if (keyLow < 0L) {
                                                            break decided;
                                                        }
                                                        expected = last[7];
                                                    }
                                                    if (hasSpace > expected) {
                                                        hasSpace = 1;
                                                        break decided;
                                                    }
                                                    break rejected;
                                                }
                                                // Class 6 is beaten by class 6 with a higher fourth
                                                // code (index 3), or by class 5.
                                                case 6: {
                                                    hasSpace = equipped;
                                                    int expected = 6;
                                                    accepted: {
                                                        if (keyHigh > 0) {
                                                            if (hasSpace == expected) {
                                                                hasSpace = mine[3];
                                                                if (keyHigh < 0) {
                                                                    break decided;
                                                                }
                                                                if (hasSpace > last[3]) {
                                                                    break accepted;
                                                                }
                                                            }
                                                            hasSpace = equipped;
                                                            if (keyLow < 0L) {
                                                                break decided;
                                                            }
                                                            expected = 5;
                                                        }
                                                        if (hasSpace != expected) {
                                                            break rejected;
                                                        }
                                                    }
                                                    hasSpace = 1;
                                                    break decided;
                                                }
                                                // Any table class outside -1..6 rejects every
                                                // selection.
                                                default:
                                                    break rejected;
                                            }
                                        }
                                        // Only the case -1 path reaches here; a recognised local
                                        // class is accepted at once.
                                        if (keyLow < 0L) {
                                            break compareSingles;
                                        }
                                        if (hasSpace != -1) {
                                            hasSpace = 1;
                                            break decided;
                                        }
                                    }
                                    // Class-0 section, also reached from case -1 when the local
                                    // class is -1: hasSpace now holds the local class.
                                    hasSpace = equipped;
                                }
                                byte expected;
                                // Local class 0 with a higher first code wins. Otherwise the
                                // table's first code divided by 4 must equal 12 (codes 48–51), and
                                // then local class 4, 5 or 6 is accepted; every other case is
                                // rejected.
                                if (keyLow >= 0L) {
                                    if (hasSpace == 0) {
                                        hasSpace = mine[0];
                                        expected = last[0];
                                        if (keyLow > 0L) {
                                            if (hasSpace > expected) {
                                                hasSpace = 1;
                                                break decided;
                                            }
                                            hasSpace = last[0] / 4;
                                            expected = 12;
                                        }
                                    } else {
                                        hasSpace = last[0] / 4;
                                        expected = 12;
                                    }
                                } else {
                                    expected = 12;
                                }
                                if (keyLow > 0L) {
                                    if (hasSpace != expected) {
                                        break rejected;
                                    }
                                    hasSpace = equipped;
                                    if (keyHigh <= 0) {
                                        break decided;
                                    }
                                    expected = 4;
                                }
                                if (hasSpace != expected) {
                                    hasSpace = equipped;
                                    if (keyLow <= 0L) {
                                        break decided;
                                    }
                                    if (hasSpace != 5) {
                                        hasSpace = equipped;
                                        if (keyLow <= 0L) {
                                            break decided;
                                        }
                                        if (hasSpace != 6) {
                                            break rejected;
                                        }
                                    }
                                }
                                hasSpace = 1;
                                break decided;
                            }
                            // Every break to rejected lands here, turning the verdict into 0.
                            hasSpace = 0;
                        }
                        // A rejected set shows invalidSelectionText and returns early, so nothing
                        // is sent and leftCommand keeps its softkey.
                        if (hasSpace == 0) {
                            BaseScreen.showPlayerMessage(GameMidlet.player.id, StringRegistry.invalidSelectionText);
                            return;
                        }
                    }
                    // An accepted set is sent as the current sorted equippedCodes, and the local
                    // turn ends by clearing activePlayerId.
                    PacketWriter2.getInstance().sendBytes(this.equippedCodes);
                    activePlayerId = -1;
                    self = this;
                }
            } else {
                PacketWriter2.getInstance().sendBytes(this.equippedCodes);
                activePlayerId = -1;
                self = this;
            }
        }
        // Runs after every send, and also when keyHigh is negative; it hides the left softkey
        // until update or setItems puts one back.
        self.leftCommand = null;
    }

    /**
     * 设置当前项的选中状态并重新计算组合
     */
    private void setSelectedFlag(boolean selected) {
        ((Sprite2) this.slots.elementAt(this.selected)).animating = selected;
        // Like toggleSelected but with a given flag and no combo-name message; used by touch drags
        // and taps, so repeated drag events that set the same value do not toggle back and forth.
        this.equippedCodes = this.getSelectedCodes();
        this.equippedIndex = GlyphScanner.classify(this.equippedCodes);
        arrangeItems(false);
    }

    private void moveCursor(int step) {
        // Without a mark the cursor wraps. Example with 5 slots: selected 4 plus 1 becomes 0, and
        // selected 0 minus 1 becomes 4. This branch moves no sprites; paintSlots draws the cursor
        // at the selected slot's current position.
        if (markedIndex == -1) {
            selected += step;
            if (selected >= slots.size()) {
                selected = 0;
            }

            if (selected < 0) {
                selected = slots.size() - 1;
            }
        } else {
            // 标记项只能在列表范围内移动
            if (step < 0 ? markedIndex > 0 : markedIndex < slots.size() - 1) {
                // Swaps the marked slot with its neighbour in the Vector, so the new order is what
                // getSelectedCodes and later layouts see; selected follows the moved slot.
                Sprite2 item = (Sprite2) slots.elementAt(markedIndex + step);
                slots.setElementAt(slots.elementAt(markedIndex), markedIndex + step);
                slots.setElementAt(item, markedIndex);
                markedIndex += step;
                selected = markedIndex;
            }

            // Snaps all slots to their new targets (targets only; spacing is not recomputed) so
            // the swap shows at once.
            arrangeItems(true);
        }

    }

    /**
     * 处理触摸拖动、点选以及方向键的选择和标记
     */
    public final void handleInput(char keyHigh, int keyMid, short keyLow) {
        // The three arguments are packed and unpacked unchanged for the base class. The full touch
        // path runs when keyHigh is non-negative, keyMid positive and keyLow negative; other sign
        // mixes skip or shorten steps.
        long i = ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48);
        long superKey = i ^ 0L;

        super.handleInput((char) ((int) (superKey >>> 48)), (int) ((superKey << 16) >>> 32), (short) ((int) ((superKey << 48) >>> 48)));
        if (BaseScreen.playing) {
            // Slot count, 0 without a hand; it bounds the hit rectangle and clamps selected.
            int rem3 = slots != null ? slots.size() : 0;
            int touched;
            if (slots != null) {
                touched = rem3;
                if (keyHigh >= '\0') {
                    if (touched > 0) {
                        touched = GameState2.pointerPressed ? 1 : 0;
                        if (keyHigh >= '\0') {
                            if (touched != 0) {
                                // Hit rectangle over the hand, reaching 30 px above the cell tops
                                // and cellHeight + 15 tall. Example: originX 32, cellWidth 54,
                                // spacing 11 and 17 slots give x from 5 to 5 + 11·16 + 54 = 235.
                                touched = GameState2.isPointerIn(originX - cellWidth / 2, originY - cellHeight / 2 - 30, spacing * (rem3 - 1) + cellWidth, cellHeight + 15) ? 1 : 0;
                                if (keyHigh >= '\0') {
                                    if (touched != 0) {
                                        dragActive = true;
                                        GameState2.pointerPressed = false;
                                        // Column under the press. Example: left edge 5, pressX 60,
                                        // spacing 11 gives (60 − 5) / 11 = 5; a column past the
                                        // last slot is clamped to the last index. The press is
                                        // consumed so other handlers ignore it.
                                        hoverIndex = (GameState2.pressX - (originX - cellWidth / 2)) / spacing;
                                        dragging = true;
                                        selected = hoverIndex < rem3 ? hoverIndex : rem3 - 1;
                                    }
                                    touched = dragActive ? 1 : 0;
                                }
                            } else {
                                touched = dragActive ? 1 : 0;
                            }
                        }
                        if (keyHigh >= '\0') {
                            if (touched != 0) {
                                // Deltas come from GameState2 and are reused below for both the
                                // drag test and the tap test on release.
                                int dx = GameState2.getDeltaX();
                                int dy = GameState2.getDeltaY();
                                touched = GameState2.pointerDragged ? 1 : 0;
                                dragDone: {
                                    if (keyHigh >= '\0') {
                                        dragHandled: {
                                            if (touched != 0) {
                                                // Vertical drags beyond 10 px set (dy > 10) or clear
                                                // (dy < −10) the selected slot's flag; a drag that
                                                // did either skips the horizontal handling for this
                                                // event.
                                                touched = dy;
                                                int limit = 10;
                                                if (keyMid > 0) {
                                                    if (touched > limit) {
                                                        setSelectedFlag(true);
                                                        if (keyLow <= 0) {
                                                            break dragHandled;
                                                        }
                                                    }
                                                    touched = dy;
                                                    limit = -10;
                                                }
                                                if (keyHigh >= '\0') {
                                                    if (touched < limit) {
                                                        setSelectedFlag(false);
                                                        if (keyHigh >= '\0') {
                                                            break dragHandled;
                                                        }
                                                    }
                                                    // Horizontal drags over 10 px either move the cursor
                                                    // or, once a slot is marked, move that slot.
                                                    touched = MathUtil.abs(dx);
                                                    if (keyLow >= 0) {
                                                        break dragDone;
                                                    }
                                                    limit = 10;
                                                }
                                                if (touched > limit) {
                                                    int var5 = dragging ? 1 : 0;
                                                    if (keyMid >= 0) {
                                                        if (var5 != 0) {
                                                            // The first horizontal move after the press turns
                                                            // the touched slot into the marked slot; dragging is
                                                            // then cleared.
                                                            markedIndex = selected;
                                                        }
                                                        dragging = false;
                                                        // Column now under the pointer, measured from the
                                                        // same left edge as the press.
                                                        var5 = (GameState2.pointerX - (originX - cellWidth / 2)) / spacing;
                                                    }
                                                    int loopIndex = var5;
                                                    int current = selected;
                                                    if (keyMid > 0) {
                                                        if (current != loopIndex) {
                                                            ItemGridScreen self = this;
                                                            if (keyLow < 0) {
                                                                // A marked slot moves only one position per event
                                                                // toward the pointer column, through moveCursor.
                                                                // Afterwards selected follows it and dragging is set
                                                                // again, so the next event continues the move.
                                                                if (self.markedIndex != -1) {
                                                                    int target = loopIndex;
                                                                    int marked = markedIndex;
                                                                    if (keyHigh >= '\0') {
                                                                        if (target < marked) {
                                                                            moveCursor(-1);
                                                                            if (keyMid >= 0) {
                                                                                selected = markedIndex;
                                                                                dragging = true;
                                                                                return;
                                                                            }
                                                                        }
                                                                        target = loopIndex;
                                                                        marked = markedIndex;
                                                                    }
                                                                    if (target > marked) {
                                                                        moveCursor(1);
                                                                    }
                                                                    selected = markedIndex;
                                                                    dragging = true;
                                                                    return;
                                                                }
                                                                self = this;
                                                            }
                                                            self.dragging = false;
                                                        }
                                                        selected = loopIndex;
                                                        current = selected;
                                                    }
                                                    ItemGridScreen self;
                                                    // selected is clamped into 0..slots.size() − 1,
                                                    // because the pointer column can lie before or past
                                                    // the row.
                                                    clamp: {
                                                        if (keyHigh >= '\0') {
                                                            if (current < 0) {
                                                                selected = 0;
                                                            }
                                                            self = this;
                                                            if (keyHigh < '\0') {
                                                                break clamp;
                                                            }
                                                            current = self.selected;
                                                        }
                                                        if (current >= slots.size()) {
                                                            selected = slots.size() - 1;
                                                        }
                                                        self = this;
                                                    }
                                                    self.arrangeItems(true);
                                                }
                                            }
                                        }
                                        // Reached when no horizontal move happened this event; the
                                        // release test follows.
                                        touched = GameState2.pointerReleased ? 1 : 0;
                                    }
                                }
                                if (keyHigh >= '\0') {
                                    if (touched != 0) {
                                        // On release the drag and mark end. A release within 10 px
                                        // on both axes counts as a tap and flips the selected
                                        // slot's flag through setSelectedFlag.
                                        dragActive = false;
                                        markedIndex = -1;
                                        touched = MathUtil.abs(dx);
                                        if (keyMid >= 0) {
                                            if (touched <= 10) {
                                                touched = MathUtil.abs(dy);
                                                if (keyLow < 0) {
                                                    if (touched <= 10) {
                                                        boolean animating = ((Sprite2) slots.elementAt(selected)).animating;
                                                        if (keyLow <= 0) {
                                                            animating = !animating;
                                                        }
                                                        setSelectedFlag(animating);
                                                    }
                                                    touched = GameState2.isKeyPressed(6) ? 1 : 0;
                                                }
                                            } else {
                                                touched = GameState2.isKeyPressed(6) ? 1 : 0;
                                            }
                                        }
                                    } else {
                                        touched = GameState2.isKeyPressed(6) ? 1 : 0;
                                    }
                                }
                            } else {
                                touched = GameState2.isKeyPressed(6) ? 1 : 0;
                            }
                        }
                    } else {
                        touched = GameState2.isKeyPressed(6) ? 1 : 0;
                    }
                }
            } else {
                touched = GameState2.isKeyPressed(6) ? 1 : 0;
            }
            // Key 6 moves the cursor, or the marked slot, one step right; key 4 is tested only
            // when key 6 was not pressed and moves one step left.
            keys: {
                if (keyHigh >= '\0') {
                    if (touched != 0) {
                        moveCursor(1);
                        if (keyMid > 0) {
                            touched = GameState2.isKeyPressed(2) ? 1 : 0;
                            break keys;
                        }
                    }
                    touched = GameState2.isKeyPressed(4) ? 1 : 0;
                }
                if (keyHigh >= '\0') {
                    if (touched != 0) {
                        moveCursor(-1);
                    }
                    touched = GameState2.isKeyPressed(2) ? 1 : 0;
                }
            }
            // Key 2 first drops an active mark; without a mark it toggles the selected slot and
            // shows the combo name.
            if (keyMid >= 0) {
                if (touched != 0) {
                    ItemGridScreen self = this;
                    if (keyHigh >= '\0') {
                        if (self.markedIndex != -1) {
                            markedIndex = -1;
                            arrangeItems(true);
                            return;
                        }
                        toggleSelected();
                        self = this;
                    }
                    self.arrangeItems(true);
                }
                // Key 8 on a raised slot lowers it; on a lowered slot it marks that slot for
                // moving with keys 4 and 6.
                touched = GameState2.isKeyPressed(8) ? 1 : 0;
            }
            ItemGridScreen self;
            mark: {
                if (keyLow < 0) {
                    if (touched == 0) {
                        return;
                    }
                    self = this;
                    if (keyHigh < '\0') {
                        break mark;
                    }
                    touched = ((Sprite2) self.slots.elementAt(selected)).animating ? 1 : 0;
                }
                if (touched != 0) {
                    toggleSelected();
                    arrangeItems(true);
                    return;
                }
                markedIndex = selected;
                self = this;
            }
            self.arrangeItems(true);
        }
    }

    /**
     * 每帧更新：超时处理、软键命令和动画状态
     */
    public final void update(int keyHigh, char keyMid, char keyLow) {
        // keyHigh fills the top 32 bits, the low 16 bits of keyMid the next 16 and the low 16 bits
        // of keyLow the rest; XOR with 0 passes them unchanged to the base update.
        long i = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48);
        long superKey = i ^ 0L;
        super.update((int) (superKey >>> 32), (char) ((int) ((superKey << 32) >>> 48)), (char) ((int) ((superKey << 48) >>> 48)));
        int rem2;
        checked: {
            long timeSec;
            // While playing, the hand's sprites step from last to first until one's
            // moveTowardTarget returns 1, so each slot waits for the slot on its right. A return
            // of -1 clears that slot's done flag, which ends the placeholder drawn in paintSlots.
            if (BaseScreen.playing) {
                Vector list = this.slots;
                if (keyMid > '\0') {
                    if (list == null) {
                        timeSec = BaseScreen.deadline;
                        rem2 = timeSec < 0L ? -1 : timeSec == 0L ? 0 : 1;
                        break checked;
                    }
                    list = this.slots;
                }
                rem2 = list.size();
                if (keyMid > '\0') {
                    if (rem2 > 0) {
                        int index = this.slots.size() - 1;
                        boolean checking = keyMid >= '\0';
                        while (true) {
                            if (!checking) {
                                Sprite2 item;
                                rem2 = (item = (Sprite2) this.slots.elementAt(index)).moveTowardTarget();
                                int step = rem2;
                                if (keyLow >= '\0') {
                                    if (rem2 != 1) {
                                        if (step == -1) {
                                            item.done = false;
                                        }
                                        index--;
                                        checking = true;
                                        continue;
                                    }
                                    break;
                                }
                                break checked;
                            }
                            if (index < 0) {
                                break;
                            }
                            checking = false;
                        }
                        // rem2 becomes the sign of the deadline; 0 means no timer runs.
                        timeSec = BaseScreen.deadline;
                        rem2 = timeSec < 0L ? -1 : timeSec == 0L ? 0 : 1;
                    } else {
                        timeSec = BaseScreen.deadline;
                        rem2 = timeSec < 0L ? -1 : timeSec == 0L ? 0 : 1;
                    }
                }
            } else {
                timeSec = BaseScreen.deadline;
                rem2 = timeSec < 0L ? -1 : timeSec == 0L ? 0 : 1;
            }
        }
        // With a running timer, currentTime is refreshed for the countdown text. Once it passes
        // the deadline, the local player (if it is their turn) sends a notice and loses the turn,
        // and the deadline is reset to 0 so this fires once.
        if (keyMid >= '\0') {
            if (rem2 != 0) {
                long now = BaseScreen.currentTime = System.currentTimeMillis();
                long end = BaseScreen.deadline;
                rem2 = now < end ? -1 : now == end ? 0 : 1;
                if (keyLow >= '\0') {
                    if (rem2 > 0) {
                        BaseScreen screen = this;
                        if (keyLow >= '\0') {
                            if (screen.activePlayerId == GameMidlet.player.id) {
                                PacketWriter2.getInstance().sendNotice();
                                screen = this;
                                screen.activePlayerId = -1;
                            }
                        } else {
                            screen.activePlayerId = -1;
                        }
                        BaseScreen.deadline = 0L;
                    }
                    rem2 = BaseScreen.playing ? 1 : 0;
                }
            } else {
                rem2 = BaseScreen.playing ? 1 : 0;
            }
        }
        // Outside play with no result shown, only updateIdle runs and the left softkey is removed.
        if (keyLow > '\0') {
            if (rem2 == 0) {
                rem2 = BaseScreen.showResult ? 1 : 0;
                if (keyLow > '\0') {
                    if (rem2 == 0) {
                        updateIdle();
                        leftCommand = null;
                        return;
                    }
                    rem2 = markedIndex;
                }
            } else {
                rem2 = markedIndex;
            }
        }
        // While a slot is marked, centre and left commands are removed; at sizeLevel 0 the right
        // softkey becomes cancel, otherwise it is left unchanged.
        if (keyMid >= '\0') {
            if (rem2 != -1) {
                this.centerCommand = null;
                ItemGridScreen self = this;
                if (keyMid >= '\0') {
                    self.leftCommand = null;
                    if (GameState2.sizeLevel != 0) {
                        return;
                    }
                    self = this;
                }
                self.rightCommand = self.cancelCommand;
                return;
            }
            rem2 = BaseScreen.roundOver ? 1 : 0;
        }
        commands: {
            ItemGridScreen self;
            // After markRoundOver, only the continue command is offered on the right.
            if (keyLow > '\0') {
                if (rem2 != 0) {
                    this.centerCommand = null;
                    rightCommand = BaseScreen.continueCommand;
                    leftCommand = null;
                    if (keyHigh >= 0) {
                        break commands;
                    }
                }
                self = this;
                if (keyMid <= '\0') {
                    self.rightCommand = null;
                    break commands;
                }
                rem2 = self.activePlayerId;
            }
            // On the local turn, left is always confirm; right is play only when the raised slots
            // form a recognised class, otherwise it is empty. Other players' turns get neither
            // command.
            if (rem2 == GameMidlet.player.id) {
                leftCommand = confirmCommand;
                ItemGridScreen screen = this;
                if (keyLow > '\0') {
                    if (screen.getSelectedCodes().length > 0) {
                        ItemGridScreen target = this;
                        if (keyMid >= '\0') {
                            if (target.equippedIndex != -1) {
                                rightCommand = BaseScreen.playCommand;
                                if (keyMid > '\0') {
                                    break commands;
                                }
                            }
                            target = this;
                        }
                        target.rightCommand = null;
                        if (keyHigh > 0) {
                            break commands;
                        }
                    }
                    screen = this;
                }
                screen.rightCommand = null;
                if (keyMid <= '\0') {
                    leftCommand = null;
                    self = this;
                    self.rightCommand = null;
                }
            } else {
                leftCommand = null;
                self = this;
                self.rightCommand = null;
            }
        }
        ItemGridScreen self = this;
        ItemGridScreen owner = self;
        // The table animation below runs only while a table set exists and dirty is set.
        if (keyMid > '\0') {
            if (self.items == null) {
                return;
            }
            self = owner;
        }
        int n = self.dirty ? 1 : 0;
        if (keyHigh > 0) {
            if (n == 0) {
                return;
            }
            n = 0;
        }
        boolean checking = keyMid >= '\0';
        while (true) {
            if (checking) {
                if (n >= owner.items.size()) {
                    break;
                }
                checking = false;
            } else {
                Sprite2 item = (Sprite2) owner.items.elementAt(n);
                Sprite2 item2 = item;
                check: {
                    if (keyLow >= '\0') {
                        if (item == null) {
                            break check;
                        }
                        item = item2;
                    }
                    // Every table sprite steps once per frame; only the last one's result decides
                    // when dirty is cleared, so the set counts as settled when its last sprite
                    // returns 0.
                    int step = item.moveTowardTarget();
                    int var10 = n;
                    if (keyLow > '\0') {
                        if (var10 != owner.items.size() - 1) {
                            break check;
                        }
                        var10 = step;
                    }
                    if (var10 == 0) {
                        owner.dirty = false;
                    }
                }
                n++;
                checking = true;
            }
        }
    }

    /**
     * 计算各项的目标位置，immediate 为 true 时直接跳到目标位置
     */
    private void arrangeItems(boolean immediate) {
        // A non-immediate layout recomputes spacing. Example without touch: width 240, cellWidth
        // 54, 17 slots give (240 − 60) / 17 + 1 = 11, which stays within the cap of 12 and the
        // floor of 9.
        if (slots.size() > 0 && !immediate) {
            int spacing2 = 12;
            // With touch, spacing fills the width minus half a cell, capped at two thirds of a
            // cell. Example: width 240, cellWidth 54, 8 slots give 213 / 8 = 26, capped at 36 →
            // 26. The floor of 9 is then overridden by this value.
            if (GameState2.touchEnabled && (spacing2 = (GameState2.screenWidth - cellWidth / 2) / slots.size()) > (cellWidth / 3 << 1))
                spacing2 = cellWidth / 3 << 1;
            spacing = (GameState2.screenWidth - 60) / slots.size() + 1;
            if (spacing > spacing2)
                spacing = spacing2;
            if (spacing < 9)
                spacing = 9;
            if (GameState2.touchEnabled)
                spacing = spacing2;
            // Centres the row, whose width is cellWidth + spacing·(n − 1). Example: 54 + 11·16 =
            // 230 on a 240 px screen gives (10 >> 1) + 27 = 32; the origin never goes left of half
            // a cell.
            originX = (GameState2.screenWidth - (cellWidth - spacing + spacing * slots.size()) >> 1) + cellWidth / 2;
            if (originX < cellWidth / 2)
                originX = cellWidth / 2;
        }

        int count = slots.size();
        int startX = originX;
        for (int i = 0; i < count; i++) {
            Sprite2 item = (Sprite2) slots.elementAt(i);
            // Raised slots rise 8·(sizeLevel + 1) px above the baseline.
            int offset = item.animating ? -8 * (GameState2.sizeLevel + 1) : 0;
            item.targetX = startX;   //水平按 spacing 依次排开
            item.targetY = originY + offset;   //垂直基准统一，选中微升高
            // range is measured before the marked-slot offset below, so it does not include that
            // shift.
            item.range = MathUtil.distance(item.curX, item.curY, item.targetX, item.targetY);
            // Without touch the marked slot drops 8·(sizeLevel + 1) px below the row, which
            // usually cancels a raised slot's lift.
            if (i == markedIndex && !GameState2.touchEnabled)
                item.targetY += 8 * (GameState2.sizeLevel + 1);
            startX += spacing;
            // An immediate layout reuses the last spacing and originX and snaps each sprite to its
            // target with no animation.
            if (immediate) {
                item.curX = item.targetX;   //一次性跳到位
                item.curY = item.targetY;
            }
        }
    }

    public final void paint(int keyHigh, Graphics g, int keyMid, short keyLow) {
        // paintKey feeds drawBackground through a fixed XOR constant; superKey returns keyHigh and
        // the low 16 bits of keyMid and keyLow unchanged to the base paint.
        long i = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long paintKey = i ^ 0x2674824f0e2bL;
        int paintHi = (int) (paintKey >>> 48);
        int paintMid = (int) (paintKey << 16 >>> 32);
        int paintLo = (int) (paintKey << 48 >>> 48);
        long superKey = i ^ 0L;
        // The table, hand and softkeys are drawn before the base paint, which draws over them.
        drawBackground((char) paintHi, g, paintMid, (short) paintLo);
        super.paint((int) (superKey >>> 32), g, (int) (superKey << 32 >>> 48), (short) ((int) (superKey << 48 >>> 48)));
    }

    public final void drawPlayers(short keyHigh, short keyMid, Graphics g, int keyLow) {
        // The packed arguments XOR-ed with a constant give the two extra values each player's
        // paintExtra receives.
        long i = ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x63976cc0a8afL;
        long extraHi = i >>> 32;
        int extraLo = (int) (i << 32 >>> 32);
        for (int n = 0; n < BaseScreen.playerCount; n++) {
            Hero player = (Hero) BaseScreen.players.elementAt(n);
            int id = player.id;
            int expected = -1;
            draw: {
                Hero writer;
                // Seats with id -1 are skipped entirely, including status and info; with a
                // negative keyHigh each player gets paintExtra directly.
                if (keyHigh >= 0) {
                    if (id == expected) {
                        continue;
                    }
                    writer = player;
                    if (keyHigh < 0) {
                        writer.paintExtra(g, extraHi, player.x, player.y, extraLo, false);
                        break draw;
                    }
                    id = writer.id;
                    expected = GameMidlet.player.id;
                }
                // During play the local player's extra is not drawn; other players, and everyone
                // between rounds, get it.
                if (id != expected || !BaseScreen.playing) {
                    writer = player;
                    writer.paintExtra(g, extraHi, player.x, player.y, extraLo, false);
                }
            }
            // Status is drawn at the player's position and the info block 50 px above it.
            player.drawStatus(g, player.x, player.y);
            BaseScreen.drawPlayerInfo(g, player.x, player.y - 50, player);
        }
    }

    public final void drawBackground(char keyHigh, Graphics g, int keyMid, short keyLow) {
        // Two fixed XOR constants derive the keys for drawPlayers and for the decoded text beside
        // each seat; superKey returns the original arguments to the base drawBackground.
        long i = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long overlayKey = i ^ 0x3b6bed5ef907L;
        int overlayHi = (int) (overlayKey >>> 48);
        int overlayMid = (int) (overlayKey << 16 >>> 48);
        int overlayLo = (int) (overlayKey << 32 >>> 32);
        long textKey = i ^ 0x631832d1e5fL;
        long textHi = textKey >>> 32;
        int textLo = (int) (textKey << 32 >>> 32);
        long superKey = i ^ 0L;
        super.drawBackground((char) ((int) (superKey >>> 48)), g, (int) (superKey << 16 >>> 32), (short) ((int) (superKey << 48 >>> 48)));
        drawPlayers((short) overlayHi, (short) overlayMid, g, overlayLo);
        boolean var10000;
        itemsPainted: {
            itemsSkipped: {
                // The table set is drawn while playing, or between rounds while a result is shown;
                // a null or empty set draws nothing.
                if (!BaseScreen.playing) {
                    var10000 = BaseScreen.showResult;
                    if (keyMid <= 0) {
                        break itemsPainted;
                    }
                    if (!var10000) {
                        break itemsSkipped;
                    }
                }
                Graphics g1 = g;
                ItemGridScreen screen = this;
                Vector list = this.items;
                ItemGridScreen owner;
                found: {
                    hasItems: {
                        empty: {
                            if (keyHigh >= '\0') {
                                if (list == null) {
                                    break empty;
                                }
                                owner = screen;
                                if (keyMid < 0) {
                                    break found;
                                }
                                list = owner.items;
                            }
                            if (list.size() != 0) {
                                break hasItems;
                            }
                        }
                        if (keyMid > 0) {
                            break itemsSkipped;
                        }
                    }
                    owner = screen;
                }
                Graphics g2 = g1;
                ItemGridScreen source = owner;
                int size = owner.items.size();
                int n = 0;
                boolean checking = keyHigh >= '\0';
                while (true) {
                    Object o;
                    if (checking) {
                        if (n < size) {
                            checking = false;
                            continue;
                        }
                        o = screen;
                        if (keyHigh >= '\0') {
                            var10000 = ((ItemGridScreen) o).dirty;
                            if (keyHigh >= '\0') {
                                if (!var10000) {
                                    screen.dirty = true;
                                }
                                break;
                            }
                            break itemsPainted;
                        }
                    } else {
                        o = source.items.elementAt(n);
                    }
                    Sprite2 item = (Sprite2) o;
                    int width = GameState2.screenWidth;
                    int limit = 150;
                    drawn: {
                        // Narrow screens draw every table sprite with drawWithFlag; otherwise only
                        // the last sprite gets drawMain and the rest drawSprite.
                        if (keyMid >= 0) {
                            if (width < limit) {
                                item.drawWithFlag(g2, false);
                                if (keyMid > 0) {
                                    break drawn;
                                }
                            }
                            width = n;
                            limit = size - 1;
                        }
                        if (width == limit) {
                            item.drawMain(g2);
                            if (keyHigh < '\0') {
                                item.drawSprite(g2);
                            }
                        } else {
                            item.drawSprite(g2);
                        }
                    }
                    n++;
                    checking = true;
                }
            }
            var10000 = BaseScreen.playing;
        }
        timersPainted: {
            timersSkipped: {
                drawTimers: {
                    // Seat labels and the countdown are drawn while playing or showing a result.
                    if (keyMid >= 0) {
                        if (var10000) {
                            break drawTimers;
                        }
                        var10000 = BaseScreen.showResult;
                    }
                    if (keyMid < 0) {
                        break timersPainted;
                    }
                    if (!var10000) {
                        break timersSkipped;
                    }
                }
                Graphics g1 = g;
                ItemGridScreen screen = this;
                int n = 0;
                boolean checking = keyMid >= 0;
                while (true) {
                    if (checking) {
                        // Exactly four entries of BaseScreen.players are read, so that Vector
                        // needs at least four players, with empty seats holding id -1.
                        if (n >= 4) {
                            break;
                        }
                        checking = false;
                    } else {
                        Hero player;
                        int offsetY = (player = (Hero) BaseScreen.players.elementAt(n)).id;
                        seat: {
                            if (keyLow >= 0) {
                                if (offsetY == -1) {
                                    break seat;
                                }
                                offsetY = 0;
                            }
                            int dy = offsetY;
                            int dx = 0;
                            int value = BaseScreen.seats[n];
                            // Seat 2 lifts its label 80 px; seat 1 shifts it 10 px left and seat 3
                            // 10 px right.
                            int expected = 2;
                            if (keyMid > 0) {
                                if (value == expected) {
                                    dy = -80;
                                }
                                value = BaseScreen.seats[n];
                                expected = 1;
                            }
                            sideChecked: {
                                if (keyLow >= 0) {
                                    if (value == expected) {
                                        dx = -10;
                                        if (keyHigh >= '\0') {
                                            value = GameState2.screenWidth;
                                            expected = 160;
                                            break sideChecked;
                                        }
                                    }
                                    value = BaseScreen.seats[n];
                                    expected = 3;
                                }
                                if (keyLow >= 0) {
                                    if (value == expected) {
                                        dx = 10;
                                    }
                                    value = GameState2.screenWidth;
                                    expected = 160;
                                }
                            }
                            // Screens wider than 160 px show each player's value with a decoded
                            // suffix at the seat anchor.
                            if (keyMid > 0) {
                                if (value > expected) {
                                    GameState2.smallFont.drawString(g1,
                                            new StringBuffer(String.valueOf(player.getValue())).append(" ").append(StringRegistry.decode(textHi, textLo))
                                            .toString(), BaseScreen.seatAnchors[BaseScreen.seats[n]].x + dx, BaseScreen.seatAnchors[BaseScreen.seats[n]].y + 5 + dy,
                                            BaseScreen.seatAnchors[BaseScreen.seats[n]].z);
                                }
                                value = player.id;
                                expected = screen.activePlayerId;
                            }
                            // The active player's seat shows remaining seconds unless the continue
                            // command is showing.
                            if (value == expected && screen.rightCommand != BaseScreen.continueCommand) {
                                String text = "";
                                long end = BaseScreen.deadline;
                                int boxX = end < 0L ? -1 : end == 0L ? 0 : 1;
                                if (keyHigh >= '\0') {
                                    if (boxX != 0) {
                                        // Remaining seconds, truncated toward zero. Example: a
                                        // deadline 12 500 ms after currentTime gives −12 500 /
                                        // 1000 = −12, shown as 12. With no deadline the box stays
                                        // empty.
                                        long seconds = (BaseScreen.currentTime - BaseScreen.deadline) / 1000L;
                                        text = new StringBuffer(String.valueOf(text)).append(-seconds).toString();
                                    }
                                    boxX = BaseScreen.seatAnchors[BaseScreen.seats[n]].x;
                                }
                                int centerX = boxX;
                                int boxY = BaseScreen.seatAnchors[BaseScreen.seats[n]].y + 13 * Scale.factor;
                                int rectX = BaseScreen.seats[n];
                                int rectY = 2;
                                if (keyLow >= 0) {
                                    // Seat 2's box sits above the hand row, 20·Scale.factor px
                                    // above the cell tops, instead of below its anchor.
                                    if (rectX == rectY) {
                                        boxY = screen.originY - cellHeight / 2 - 20 * Scale.factor;
                                    }
                                    rectX = centerX - 10 * Scale.factor;
                                    rectY = boxY;
                                }
                                Assets.fillBox(rectX, rectY, 20 * Scale.factor, Scale.fontHeight, 16776365, g1);
                                g1.setColor(332544);
                                g1.drawRect(centerX - 10 * Scale.factor, boxY, 20 * Scale.factor, Scale.fontHeight);
                                GameState2.numberFont.drawString(g1, text, centerX, boxY + 1, 2);
                            }
                        }
                        n++;
                        checking = true;
                    }
                }
            }
            var10000 = BaseScreen.playing;
        }
        // The hand is drawn only while playing; the preview row is drawn while playing or showing
        // a result, and overlay and softkeys are always drawn last.
        if (keyMid > 0) {
            if (var10000) {
                paintSlots(g);
            }
            var10000 = BaseScreen.playing;
        }
        if (keyLow > 0) {
            if (var10000) {
                paintPreview(g);
                BaseScreen.drawOverlay(g);
                GameState2.paintSoftKeys(g);
                return;
            }
            var10000 = BaseScreen.showResult;
        }
        if (var10000) {
            paintPreview(g);
        }
        BaseScreen.drawOverlay(g);
        GameState2.paintSoftKeys(g);
    }

    private void paintSlots(Graphics g) {
        // The three values passed to MapScreen.getInstance below are fixed, split from one 64-bit
        // value into 32, 16 and 16 bits.
        long i = 0x7cd62df2a8e2L ^ 0x6c58198b819L;
        int keyHi = (int) (i >>> 32);
        int keyMid = (int) (i << 32 >>> 48);
        int keyLo = (int) (i << 48 >>> 48);
        if (BaseScreen.playing && slots != null && slots.size() > 0) {
            int size = slots.size();
            int cursorX = 0;
            int cursorY = 0;
            for (int n = 0; n < size; n++) {
                Sprite2 item = (Sprite2) slots.elementAt(n);
                Sprite2 shown;
                (shown = new Sprite2((byte) -1, false)).curX = item.curX;
                // The placeholder has kind -1 and copies the slot's position; it is drawn instead
                // of the slot while the slot's done flag is still set from openScreen.
                shown.curY = item.curY;
                if (!item.done) {
                    shown = (Sprite2) slots.elementAt(n);
                }
                // Narrow screens use drawWithFlag. Otherwise the last slot, raised slots and the
                // slots at or just left of the mark get drawMain; other slots get drawSprite only
                // when spacing ≤ 14 and they are at rest, and drawShadow while they still move.
                if (GameState2.screenWidth < 150) {
                    shown.drawWithFlag(g, false);
                } else if (n != size - 1 && n != markedIndex && !item.animating && n != markedIndex - 1 && (shown == null || !shown.animating)) {
                    if (spacing <= 14 && shown.curX == shown.targetX && shown.curY == shown.targetY) {
                        shown.drawSprite(g);
                    } else {
                        shown.drawShadow(g);
                    }
                } else {
                    shown.drawMain(g);
                }
                if (n == selected) {
                    // The cursor bobs 2 px down during frames 5–9 of every 10, and sits
                    // 5·Scale.factor px inside the cell's left edge.
                    cursorY = shown.curY - cellHeight / 2 - 2 + (GameState2.frameCount % 10 > 4 ? 2 : 0);
                    cursorX = shown.curX - cellWidth / 2 + 5 * Scale.factor;
                }
                // Two arrow frames flank the marked slot during frames 7–9 of every 10, only at
                // sizeLevel 0 and Scale.factor 1.
                if (GameState2.sizeLevel == 0 && n == markedIndex && GameState2.frameCount % 10 > 6 && Scale.factor == 1) {
                    Assets.arrowSprite.drawFrame(0, item.curX - 40, item.curY - 30, 0, g);
                    Assets.arrowSprite.drawFrame(0, item.curX - 10, item.curY - 30, 3, g);
                }
            }
            if (GameState2.sizeLevel == 0) {
                MapScreen.getInstance(keyHi, keyMid, (char) keyLo).sprites.drawFrame(0, cursorX, cursorY, 0, 33, g);
            }
        }
    }

    private void paintPreview(Graphics g) {
        // Positions are reset every frame. Example: width 240, 17 items give step (180 / 17) + 1 =
        // 11; x starts at centerX − (187 >> 1) + 6 = centerX − 87. Note that x advances by
        // step·Scale.factor while the start is computed from step alone.
        if (previewItems != null && previewItems.size() != 0) {
            int size = previewItems.size();
            int step;
            if ((step = (GameState2.screenWidth - 60) / size + 1) > 12) {
                step = 12;
            }
            int x = GameState2.centerX - (step * size >> 1) + 6;
            int y = (GameState2.screenHeight + GameState2.softKeyHeight) / 2;
            for (int n = 0; n < size; n++) {
                Sprite2 item;
                (item = (Sprite2) previewItems.elementAt(n)).curX = x;
                item.curY = y;
                x += step * Scale.factor;
                if (GameState2.screenWidth < 150) {
                    item.drawWithFlag(g, false);
                } else if (n == size - 1) {
                    item.drawMain(g);
                } else {
                    item.drawSprite(g);
                }
            }
        }
    }

    public final void openScreen(long keyHigh, char keyLow, int turnPlayerId, byte turnSeconds, Vector newSlots) {
        // The packed key XOR-ed with a constant gives layoutItems its two arguments.
        long i = (keyHigh << 16 | (long) keyLow << 48 >>> 48) ^ 0x100981234584L;
        long layoutHi = i >>> 16;
        int layoutLo = (int) (i << 48 >>> 48);
        BaseScreen2.resetSelection();
        layoutItems(layoutHi, (short) layoutLo);
        reset();
        BaseScreen.playing = true;
        hasEmptySlot = false;
        int start = 0;
        int loopIndex = 0;
        int state;
        // State machine: with enabled, a positive keyHigh and the local player opening the turn,
        // states 0 and 1 scan the new slots for kind 0; other turns or a disabled screen go to
        // state 2; a non-positive keyHigh jumps to the default state without installing the slots.
        if (enabled) {
            start = turnPlayerId;
            if (keyHigh > 0L) {
                if (start == GameMidlet.player.id) {
                    loopIndex = 0;
                    if (keyLow <= '\0') {
                        state = 0;
                    } else {
                        state = 1;
                    }
                } else {
                    state = 2;
                }
            } else {
                state = 3;
            }
        } else {
            state = 2;
        }
        while (true) {
            switch (state) {
                case 0:
                    // The first kind-0 slot found sets hasEmptySlot, which activate then enforces;
                    // without one the scan moves on to the next index.
                    if (((Sprite2) newSlots.elementAt(loopIndex)).kind == 0) {
                        hasEmptySlot = true;
                        if (keyHigh < 0L) {
                            break;
                        }
                        state = 2;
                        continue;
                    }
                    break;
                case 1:
                    if (loopIndex >= newSlots.size()) {
                        state = 2;
                        continue;
                    }
                    state = 0;
                    continue;
                // Installs the new hand: table set, codes, preview and round-over flag are reset,
                // and the caller's Vector is kept and sorted by kind in place.
                case 2:
                    previewItems = null;
                    items = new Vector();
                    codeIndex = -1;
                    itemCodes = new byte[0];
                    BaseScreen.roundOver = false;
                    this.slots = newSlots;
                    sortByKey(newSlots);
                    start = 0;
                    state = 3;
                    continue;
                // Every slot starts at the screen centre with done set, so paintSlots draws
                // placeholders until update's walk clears done slot by slot.
                default:
                    loopIndex = start;
                    if (keyLow > '\0') {
                        boolean checking = keyHigh >= 0L;
                        while (true) {
                            if (checking) {
                                if (loopIndex >= this.slots.size()) {
                                    int n = 0;
                                    boolean counting = keyLow > '\0';
                                    while (true) {
                                        if (counting) {
                                            if (n < BaseScreen.playerCount) {
                                                counting = false;
                                                continue;
                                            }
                                            BaseScreen.turnSeconds = turnSeconds;
                                            // turnSeconds is a byte, so turnSeconds·1000 is at
                                            // most 127 000 ms and fits in an int.
                                            BaseScreen.deadline = System.currentTimeMillis() + turnSeconds * 1000;
                                            if (keyLow >= '\0') {
                                                int playerId = turnPlayerId;
                                                if (keyHigh >= 0L) {
                                                    if (playerId == GameMidlet.player.id) {
                                                        leftCommand = confirmCommand;
                                                    }
                                                    playerId = turnPlayerId;
                                                }
                                                Hero config = BaseScreen.findPlayer(playerId);
                                                // The turn message uses the turning player's title.
                                                // A local turn gets the confirm softkey first;
                                                // update then keeps it current.
                                                BaseScreen.showMessage(new StringBuffer(String.valueOf(config.title)).append(StringRegistry.turnSuffix).toString(),
                                                        20, config.id);
                                                codeIndex = -1;
                                                itemCodes = new byte[0];
                                                // The cursor starts on the third slot; selected = 2
                                                // assumes the hand has at least three slots.
                                                selected = 2;
                                                this.activePlayerId = turnPlayerId;
                                                refreshKeys();
                                                // A non-immediate layout sets spacing and targets,
                                                // and update then moves the slots from the centre to
                                                // the row.
                                                arrangeItems(false);
                                                return;
                                            }
                                        } else {
                                            BaseScreen.players.elementAt(n);
                                        }
                                        n++;
                                        counting = true;
                                    }
                                }
                                checking = false;
                                continue;
                            }
                            Sprite2 item;
                            (item = (Sprite2) this.slots.elementAt(loopIndex)).curX = GameState2.centerX;
                            item.curY = (GameState2.screenHeight + GameState2.softKeyHeight) / 2;
                            item.done = true;
                            loopIndex++;
                            checking = true;
                        }
                    }
                    break;
            }
            loopIndex++;
            state = 1;
        }
    }

    /**
     * 显示某玩家打出的物品，并切换到下一位玩家，刷新菜单命令和倒计时
     */
    public final void setItems(int newRole, byte[] newItems, int nextPlayerId) {
        // A play always clears the kind-0 requirement. newRole -1 skips the table set and only
        // passes the turn.
        hasEmptySlot = false;
        if (newRole != -1) {
            int playerIndex = BaseScreen.indexOf(newRole);
            int seat = BaseScreen.seats[playerIndex];
            byte[] played = newItems;
            ItemGridScreen self = this;
            int startX = 0;
            int startY = 0;
            // Sprites enter from the playing seat: the top edge for seat 0, past the left or right
            // edge for seats 1 and 3, and the bottom for seat 2.
            switch (seat) {
                case 0:
                    startX = GameState2.centerX;
                    startY = -27;
                    break;
                case 1:
                    startX = -10;
                    startY = (GameState2.screenHeight + GameState2.softKeyHeight) / 2 - 20;
                    break;
                case 2:
                    startX = GameState2.centerX;
                    startY = GameState2.screenHeight + GameState2.softKeyHeight - 20;
                    // For seat 2 (the local row) the start becomes the position of a hand slot
                    // holding a played kind. Because the scan runs from the last slot down and
                    // keeps overwriting, the lowest-index match wins.
                    for (int n = self.slots.size() - 1; n >= 0; n--) {
                        Sprite2 slot = (Sprite2) self.slots.elementAt(n);
                        for (int j = 0; j < played.length; j++) {
                            if (slot.kind == played[j]) {
                                startX = slot.curX;
                                startY = slot.curY;
                                break;
                            }
                        }
                    }
                    break;
                case 3:
                    startX = GameState2.screenWidth + 10;
                    startY = (GameState2.screenHeight + GameState2.softKeyHeight) / 2 - 20;
                    break;
                default:
                    break;
            }
            // Landing point is jittered by 0–19 px in x and 0–24 px in y, using the generator
            // seeded in cinitclone.
            int targetX = GameState2.centerX + MathUtil.random.nextInt(20);
            int targetY = GameState2.screenHeight / 2 - 20 * Scale.factor + MathUtil.random.nextInt(25);
            int length = played.length;
            int step;
            // Example: width 240 and 3 codes give (180 / 3) + 1 = 61, capped at 12; offset is 18 +
            // 6 = 24, so the targets are x − 24, x − 12 and x at Scale.factor 1.
            if ((step = (GameState2.screenWidth - 60) / length + 1) > 12) {
                step = 12;
            }
            int offset = (step * length >> 1) + 6;
            self.dirty = true;
            self.items = new Vector();
            // itemCodes keeps the caller's array itself, unsorted, and activate later compares its
            // elements by index against the sorted local selection.
            self.itemCodes = played;
            for (int n = 0; n < length; n++) {
                Sprite2 item;
                (item = new Sprite2(played[n])).curX = startX + n * self.spacing;
                item.curY = startY;
                item.targetX = targetX - offset;
                item.targetY = targetY;
                offset -= step * Scale.factor;
                self.items.addElement(item);
            }
            self.codeIndex = GlyphScanner.classify(self.itemCodes);
        }
        // For the local player's own play, the sent kinds leave the hand and the cursor returns to
        // slot 0.
        if (newRole == GameMidlet.player.id) {
            removeItems(newItems);
            selected = 0;
            arrangeItems(false);
        }
        this.activePlayerId = nextPlayerId;
        // On the local turn, an empty selection offers confirm and a non-empty one offers play.
        if (this.activePlayerId == GameMidlet.player.id) {
            if (getSelectedCodes().length == 0) {
                leftCommand = confirmCommand;
            } else {
                leftCommand = BaseScreen.playCommand;
            }
        } else {
            leftCommand = null;
        }
        // A zero turn length falls back to 30 seconds before the deadline restarts.
        if (BaseScreen.turnSeconds == 0) {
            BaseScreen.turnSeconds = 30;
        }
        BaseScreen.deadline = System.currentTimeMillis() + BaseScreen.turnSeconds * 1000;
    }

    /**
     * 设置预览物品
     */
    public final void setPreviewItems(int playerId, byte[] codes) {
        // The caller's codes array is sorted in place before the preview sprites are built from
        // it.
        Hero config = BaseScreen.findPlayer(playerId);
        GlyphScanner.sort(codes);
        previewItems = new Vector();
        for (int n = 0; n < codes.length; n++) {
            previewItems.addElement(new Sprite2(codes[n]));
        }
        // For the local player the hand is emptied, since the preview now shows those items; an
        // unknown player id leaves the hand untouched.
        if (config != null && config.id == GameMidlet.player.id && slots != null) {
            slots.removeAllElements();
        }
    }

    /**
     * Chips are clamped at zero. Example: experience 30 with chipsDelta −50 gives −20, stored as
     * 0. Points simply add pointsDelta, and the local GameMidlet.player copy is kept equal.
     */
    public static void applyResult(int playerId, byte rank, int pointsDelta, int chipsDelta) {
        Hero player;
        if ((player = BaseScreen.findPlayer(playerId)) != null) {
            player.selected = false;
            int chips;
            if ((chips = player.experience + chipsDelta) < 0) {
                chips = 0;
            }
            player.setExp(chips);
            player.setValue(player.getValue() + pointsDelta);
            if (player.id == GameMidlet.player.id) {
                GameMidlet.player.setValue(player.getValue());
            }
        }
        // The rank message shows rank + 1 (rank 0 appears as 1) and is sent even when no player
        // has that id.
        BaseScreen.showPlayerMessage(playerId, new StringBuffer(String.valueOf(StringRegistry.rankPrefix)).append(rank + 1).toString());
    }

    public static void markRoundOver() {
        // update then offers only the continue command until openScreen clears the flag.
        BaseScreen.roundOver = true;
    }

    public static void endRound() {
        // With playing false, update switches to updateIdle unless a result is shown.
        BaseScreen2.resetSelection();
        BaseScreen.playing = false;
    }

    private void removeItems(byte[] codes) {
        // Walking backward keeps unvisited indexes valid while matching slots are removed.
        for (int i = slots.size() - 1; i >= 0; i--) {
            Sprite2 item = (Sprite2) slots.elementAt(i);
            for (int j = 0; j < codes.length; j++) {
                if (item.kind == codes[j]) {
                    slots.removeElementAt(i);
                }
            }
        }
    }

    /**
     * Codes of all raised slots, in hand order and then sorted by GlyphScanner.sort; an empty
     * array when none is raised. update, setItems, toggleSelected and setSelectedFlag all rely on
     * it.
     */
    byte[] getSelectedCodes() {
        Vector selected = new Vector();
        int size = slots.size();
        for (int i = 0; i < size; i++) {
            Sprite2 item;
            if ((item = (Sprite2) slots.elementAt(i)).animating) {
                selected.addElement(item);
            }
        }
        int count;
        byte[] codes = new byte[count = selected.size()];
        for (int i = 0; i < count; i++) {
            codes[i] = ((Sprite2) selected.elementAt(i)).kind;
        }
        GlyphScanner.sort(codes);
        return codes;
    }

    /**
     * 按索引解码字符串表中的项并缓存结果
     */
    private static String decodeString(int slotKey, int mixKey, int salt) {
        // The table index is the low 16 bits of slotKey XOR salt XOR 0x718d; an index past the
        // 2-entry table or pointing at a null entry yields an empty string.
        int index = (slotKey ^ salt ^ 0x718d) & 0xffff;
        if (index >= stringTable.length || stringTable[index] == null) return "";
        if (decodedCache[index] == null) {
            char[] chars = stringTable[index].toCharArray();
            int key;
            // The first char's low byte selects one key byte from a fixed 256-entry table.
            switch (chars[0] & 0xff) {
                case 0: key = 135; break;
                case 1: key = 52; break;
                case 2: key = 87; break;
                case 3: key = 137; break;
                case 4: key = 78; break;
                case 5: key = 164; break;
                case 6: key = 127; break;
                case 7: key = 212; break;
                case 8: key = 19; break;
                case 9: key = 18; break;
                case 10: key = 205; break;
                case 11: key = 119; break;
                case 12: key = 1; break;
                case 13: key = 24; break;
                case 14: key = 99; break;
                case 15: key = 58; break;
                case 16: key = 129; break;
                case 17: key = 14; break;
                case 18: key = 82; break;
                case 19: key = 202; break;
                case 20: key = 107; break;
                case 21: key = 253; break;
                case 22: key = 62; break;
                case 23: key = 60; break;
                case 24: key = 174; break;
                case 25: key = 125; break;
                case 26: key = 51; break;
                case 27: key = 210; break;
                case 28: key = 246; break;
                case 29: key = 235; break;
                case 30: key = 255; break;
                case 31: key = 38; break;
                case 32: key = 54; break;
                case 33: key = 155; break;
                case 34: key = 248; break;
                case 35: key = 5; break;
                case 36: key = 229; break;
                case 37: key = 222; break;
                case 38: key = 185; break;
                case 39: key = 148; break;
                case 40: key = 29; break;
                case 41: key = 117; break;
                case 42: key = 69; break;
                case 43: key = 171; break;
                case 44: key = 231; break;
                case 45: key = 72; break;
                case 46: key = 199; break;
                case 47: key = 21; break;
                case 48: key = 213; break;
                case 49: key = 241; break;
                case 50: key = 193; break;
                case 51: key = 89; break;
                case 52: key = 53; break;
                case 53: key = 71; break;
                case 54: key = 2; break;
                case 55: key = 138; break;
                case 56: key = 28; break;
                case 57: key = 76; break;
                case 58: key = 183; break;
                case 59: key = 140; break;
                case 60: key = 220; break;
                case 61: key = 103; break;
                case 62: key = 120; break;
                case 63: key = 250; break;
                case 64: key = 147; break;
                case 65: key = 37; break;
                case 66: key = 201; break;
                case 67: key = 161; break;
                case 68: key = 211; break;
                case 69: key = 245; break;
                case 70: key = 81; break;
                case 71: key = 170; break;
                case 72: key = 93; break;
                case 73: key = 232; break;
                case 74: key = 75; break;
                case 75: key = 55; break;
                case 76: key = 59; break;
                case 77: key = 123; break;
                case 78: key = 187; break;
                case 79: key = 44; break;
                case 80: key = 152; break;
                case 81: key = 132; break;
                case 82: key = 206; break;
                case 83: key = 166; break;
                case 84: key = 230; break;
                case 85: key = 35; break;
                case 86: key = 197; break;
                case 87: key = 189; break;
                case 88: key = 139; break;
                case 89: key = 111; break;
                case 90: key = 7; break;
                case 91: key = 105; break;
                case 92: key = 178; break;
                case 93: key = 49; break;
                case 94: key = 239; break;
                case 95: key = 214; break;
                case 96: key = 56; break;
                case 97: key = 6; break;
                case 98: key = 74; break;
                case 99: key = 173; break;
                case 100: key = 216; break;
                case 101: key = 242; break;
                case 102: key = 85; break;
                case 103: key = 172; break;
                case 104: key = 159; break;
                case 105: key = 233; break;
                case 106: key = 4; break;
                case 107: key = 154; break;
                case 108: key = 219; break;
                case 109: key = 136; break;
                case 110: key = 204; break;
                case 111: key = 203; break;
                case 112: key = 221; break;
                case 113: key = 122; break;
                case 114: key = 98; break;
                case 115: key = 190; break;
                case 116: key = 13; break;
                case 117: key = 195; break;
                case 118: key = 163; break;
                case 119: key = 66; break;
                case 120: key = 207; break;
                case 121: key = 176; break;
                case 122: key = 41; break;
                case 123: key = 208; break;
                case 124: key = 194; break;
                case 125: key = 79; break;
                case 126: key = 118; break;
                case 127: key = 16; break;
                case 128: key = 158; break;
                case 129: key = 39; break;
                case 130: key = 48; break;
                case 131: key = 141; break;
                case 132: key = 237; break;
                case 133: key = 64; break;
                case 134: key = 95; break;
                case 135: key = 45; break;
                case 136: key = 121; break;
                case 137: key = 143; break;
                case 138: key = 151; break;
                case 139: key = 149; break;
                case 140: key = 91; break;
                case 141: key = 247; break;
                case 142: key = 83; break;
                case 143: key = 182; break;
                case 144: key = 165; break;
                case 145: key = 198; break;
                case 146: key = 10; break;
                case 147: key = 112; break;
                case 148: key = 102; break;
                case 149: key = 177; break;
                case 150: key = 12; break;
                case 151: key = 240; break;
                case 152: key = 243; break;
                case 153: key = 68; break;
                case 154: key = 218; break;
                case 155: key = 254; break;
                case 156: key = 225; break;
                case 157: key = 110; break;
                case 158: key = 27; break;
                case 159: key = 94; break;
                case 160: key = 23; break;
                case 161: key = 34; break;
                case 162: key = 196; break;
                case 163: key = 186; break;
                case 164: key = 160; break;
                case 165: key = 200; break;
                case 166: key = 22; break;
                case 167: key = 20; break;
                case 168: key = 130; break;
                case 169: key = 227; break;
                case 170: key = 86; break;
                case 171: key = 106; break;
                case 172: key = 223; break;
                case 173: key = 142; break;
                case 174: key = 131; break;
                case 175: key = 169; break;
                case 176: key = 15; break;
                case 177: key = 8; break;
                case 178: key = 251; break;
                case 179: key = 244; break;
                case 180: key = 209; break;
                case 181: key = 84; break;
                case 182: key = 25; break;
                case 183: key = 168; break;
                case 184: key = 144; break;
                case 185: key = 115; break;
                case 186: key = 42; break;
                case 187: key = 191; break;
                case 188: key = 192; break;
                case 189: key = 228; break;
                case 190: key = 150; break;
                case 191: key = 17; break;
                case 192: key = 134; break;
                case 193: key = 217; break;
                case 194: key = 179; break;
                case 195: key = 252; break;
                case 196: key = 156; break;
                case 197: key = 47; break;
                case 198: key = 175; break;
                case 199: key = 113; break;
                case 200: key = 97; break;
                case 201: key = 92; break;
                case 202: key = 43; break;
                case 203: key = 80; break;
                case 204: key = 31; break;
                case 205: key = 0; break;
                case 206: key = 32; break;
                case 207: key = 26; break;
                case 208: key = 100; break;
                case 209: key = 124; break;
                case 210: key = 146; break;
                case 211: key = 215; break;
                case 212: key = 162; break;
                case 213: key = 153; break;
                case 214: key = 9; break;
                case 215: key = 226; break;
                case 216: key = 90; break;
                case 217: key = 109; break;
                case 218: key = 70; break;
                case 219: key = 30; break;
                case 220: key = 50; break;
                case 221: key = 108; break;
                case 222: key = 238; break;
                case 223: key = 73; break;
                case 224: key = 33; break;
                case 225: key = 224; break;
                case 226: key = 57; break;
                case 227: key = 133; break;
                case 228: key = 65; break;
                case 229: key = 96; break;
                case 230: key = 46; break;
                case 231: key = 104; break;
                case 232: key = 188; break;
                case 233: key = 114; break;
                case 234: key = 63; break;
                case 235: key = 128; break;
                case 236: key = 36; break;
                case 237: key = 157; break;
                case 238: key = 236; break;
                case 239: key = 88; break;
                case 240: key = 61; break;
                case 241: key = 181; break;
                case 242: key = 249; break;
                case 243: key = 3; break;
                case 244: key = 180; break;
                case 245: key = 116; break;
                case 246: key = 67; break;
                case 247: key = 234; break;
                case 248: key = 167; break;
                case 249: key = 126; break;
                case 250: key = 11; break;
                case 251: key = 145; break;
                case 252: key = 101; break;
                case 253: key = 77; break;
                case 254: key = 40; break;
                default: key = 184; break;
            }
            int mixed;
            // mixKey XOR salt supplies two starting bytes: its low byte and its second byte, each
            // minus the key and wrapped into 0..255.
            int low = ((mixed = mixKey ^ salt) & 0xff) - key;
            if (low < 0) {
                low += 256;
            }
            int high = ((mixed & 0xffff) >>> 8) - key;
            if (high < 0) {
                high += 256;
            }
            // Even positions use the low stream and odd positions the high stream; after each
            // char, its stream byte is rotated right by 3 within 8 bits and XOR-ed with the
            // decoded char.
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (c ^ low);
                    low = ((low >>> 3 | low << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (c ^ high);
                    high = ((high >>> 3 | high << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedCache[index] = new String(chars);
        }
        return decodedCache[index];
    }

    public static void clears() {
        // Drops the shared instance, the cell sizes and both string tables; decodeString needs
        // cinitclone to run again before the tables are used.
        instance = null;
        cellWidth = 0;
        cellHeight = 0;
        stringTable = null;
        decodedCache = null;
    }
}
