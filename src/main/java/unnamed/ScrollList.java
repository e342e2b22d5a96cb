/*
 * Shows a centred, scrollable list of icon-and-label rows that the user can drag, fling or step
 * through with keys. The constructor fixes the box width from the widest label, the row height and
 * maxScroll. update turns pointer and key input into scrollTarget, runs fling velocity with
 * friction and edge braking, and pulls an overscrolled target back into 0..maxScroll. It then
 * eases scrollOffset towards the target. paint only reads scrollOffset and draws the rows shifted
 * up by it inside a clipped box, so the list moves only while update runs each frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollList extends BaseScreen2 {
    /**
     * One icon id per row. icons.length, not labels.length, sets the row count for both scrolling
     * and painting, so labels needs at least as many entries.
     */
    private short[] icons;
    private String[] labels;
    private int itemWidth;
    /**
     * Visible height, 150 × scale; in the fling, half of it caps how far the top can be overshot.
     */
    private int viewHeight;
    private int rowHeight;
    /**
     * Where the list is heading; dragging sets it directly, and the easing step moves scrollOffset
     * towards it otherwise.
     */
    private int scrollTarget;
    /**
     * Current pixel scroll; paint shifts every row up by this amount.
     */
    private int scrollOffset;
    /**
     * Sub-pixel remainder of the easing, kept between 0 and 15 sixteenths.
     */
    private int scrollFraction;
    private int scrollDelta;
    /**
     * Largest in-range offset; never negative.
     */
    private int maxScroll;
    /**
     * scrollOffset at the moment the current drag began; every drag target is measured from it.
     */
    private int scrollBase = 0;
    private boolean dragging = false;
    /**
     * Fling speed: inside the range the offset moves velocity / 10 per frame, and friction removes
     * a tenth each frame.
     */
    private int scrollVelocity;
    /**
     * Counts update calls; fling timing is measured in these frames.
     */
    private int frameCounter;
    /**
     * lastFrame and lastSpeed hold the frame count and pointer Y of the latest drag sample; on
     * release they give the swipe's time and distance.
     */
    private int lastFrame;
    private int lastSpeed;
    private static String decodedText;

    static {
        Static.regClass(98);
        initText();
    }

    /**
     * Stores both arrays as given and puts the title item in secondItem.
     */
    public ScrollList(short[] icons, String[] labels) {
        this.icons = icons;
        this.labels = labels;
        this.secondItem = new MenuItem(Strings2.titleText, null);
        this.viewHeight = 150 * Metrics.scale;
        this.itemWidth = 200 * Metrics.scale;
        this.itemWidth = 0;

        for (int index = 0; index < labels.length; index++) {
            int width;
            // The widest label plus 40 × scale sets the box width.
            if ((width = GameCanvas.font.measure(labels[index]) + 40 * Metrics.scale) > this.itemWidth) {
                this.itemWidth = width;
            }
        }

        this.rowHeight = Metrics.lineHeight + 5 * Metrics.scale;
        // Example with scale 1 and lineHeight 15: rowHeight is 20, so 10 icons give 200 - 140 =
        // 60, while 5 icons give -40, clamped to 0 so a short list cannot scroll.
        this.maxScroll = icons.length * this.rowHeight - (this.viewHeight - 10 * Metrics.scale);
        if (this.maxScroll < 0) {
            this.maxScroll = 0;
        }
    }

    public final void update(char code, int value, short flag) {
        // The arguments are packed into a long and unpacked again for the super call.
        long packed = ((long) code << 48 | (long) value << 32 >>> 16 | (long) flag << 48 >>> 48) ^ 0L;
        int codeArg = (int) (packed >>> 48);
        int valueArg = (int) (packed << 16 >>> 32);
        int flagArg = (int) (packed << 48 >>> 48);
        this.frameCounter++;
        int keyScrolled = 0;
        int state;
        // Start dragging when the pointer is pressed inside the list.
        if (GameCanvas.pointerHeld) {
            // The hit test uses the list box centred on screenWidth and canvasHeight. code is a
            // char, so every code >= '\0' test in this method holds.
            state = GameCanvas.containsRect((GameCanvas.screenWidth - this.itemWidth) / 2, (GameCanvas.canvasHeight - this.viewHeight) / 2, this.itemWidth, this.viewHeight) ? 1 : 0;
            if (code >= '\0') {
                if (state != 0) {
                    state = this.dragging ? 1 : 0;
                    // A drag starts only on a positive value and only if none is running. It
                    // copies scrollOffset into scrollBase and stops any fling.
                    if (value > 0) {
                        if (state == 0) {
                            this.scrollBase = this.scrollOffset;
                            this.dragging = true;
                            this.scrollVelocity = 0;
                        }
                        state = this.dragging ? 1 : 0;
                    }
                } else {
                    state = this.dragging ? 1 : 0;
                }
            }
        } else {
            state = this.dragging ? 1 : 0;
        }
        dragBlock: {
            // Drag tracking runs only while dragging and when flag is negative.
            if (flag < 0) {
                if (state != 0) {
                    // The drag target is rebuilt from scrollBase plus this delta each frame rather
                    // than accumulated, so a missed frame cannot make it drift.
                    int dragDelta = GameCanvas.frameDelta();
                    state = GameCanvas.pointerDragged ? 1 : 0;
                    if (code >= '\0') {
                        if (state != 0) {
                            int temp = GameCanvas.frameTick % 3;
                            ScrollList self;
                            clampBlock: {
                                ScrollList owner;
                                if (value >= 0) {
                                    // Every third frameTick, the pointer Y and frame count are
                                    // sampled; the release measures speed from the latest sample.
                                    if (temp == 0) {
                                        this.lastSpeed = GameCanvas.pointerY;
                                        this.lastFrame = this.frameCounter;
                                    }
                                    // Example of the half-speed rule: with base 60, maxScroll 60
                                    // and delta 20 the target is 80, past the end, so it becomes
                                    // 60 + 10 = 70.
                                    this.scrollTarget = this.scrollBase + dragDelta;
                                    this.scrollVelocity = 0;
                                    owner = this;
                                    if (code < '\0') {
                                        owner.scrollTarget = owner.scrollBase + dragDelta / 2;
                                        self = this;
                                        break clampBlock;
                                    }
                                    temp = owner.scrollTarget;
                                }
                                // Dragging past either end moves at half speed.
                                if (temp >= 0) {
                                    self = this;
                                    if (value >= 0) {
                                        if (self.scrollTarget > this.maxScroll) {
                                            owner = this;
                                            owner.scrollTarget = owner.scrollBase + dragDelta / 2;
                                        }
                                        self = this;
                                    }
                                } else {
                                    owner = this;
                                    owner.scrollTarget = owner.scrollBase + dragDelta / 2;
                                    self = this;
                                }
                            }
                            // While dragging, the offset follows the target directly with no
                            // easing.
                            self.scrollOffset = self.scrollTarget;
                        }
                        state = GameCanvas.pointerReleased ? 1 : 0;
                    }
                    // On release, a fast short swipe turns into a fling.
                    if (code >= '\0') {
                        if (state != 0) {
                            this.dragging = false;
                            // elapsed counts frames since the latest sample, and distance is that
                            // sample's Y minus the release Y.
                            int elapsed = this.frameCounter - this.lastFrame;
                            int distance;
                            state = MathUtil.magnitude(distance = this.lastSpeed - GameCanvas.pointerY);
                            int limit = 40;
                            flingBlock: {
                                if (code >= '\0') {
                                    // A fling needs more than 40 pixels since the sample, fewer
                                    // than 10 frames, and a target strictly inside 0..maxScroll.
                                    if (state > limit) {
                                        state = elapsed;
                                        limit = 10;
                                        if (flag >= 0) {
                                            break flingBlock;
                                        }
                                        if (state < limit) {
                                            state = this.scrollTarget;
                                            if (flag < 0) {
                                                if (state > 0) {
                                                    state = this.scrollTarget;
                                                    limit = this.maxScroll;
                                                    if (flag > 0) {
                                                        break flingBlock;
                                                    }
                                                    if (state < limit) {
                                                        // Example: sample Y 200, release Y 120 and 4 frames
                                                        // give 80 / 4 × 10 = 200; the division is integer
                                                        // and happens before the multiplication.
                                                        this.scrollVelocity = distance / elapsed * 10;
                                                    }
                                                }
                                                // With lastFrame at -1, a later release with no
                                                // fresh sample gets elapsed = frameCounter + 1,
                                                // which fails the under-10 test once enough frames
                                                // have run.
                                                this.lastFrame = -1;
                                                state = Math.abs(dragDelta);
                                            }
                                        } else {
                                            this.lastFrame = -1;
                                            state = Math.abs(dragDelta);
                                        }
                                    } else {
                                        this.lastFrame = -1;
                                        state = Math.abs(dragDelta);
                                    }
                                    if (flag >= 0) {
                                        break dragBlock;
                                    }
                                    limit = 10;
                                }
                            }
                            // A total movement under 10 pixels sets the target to base + delta in
                            // full, undoing any half-speed reduction applied during the drag.
                            if (state < limit) {
                                this.scrollTarget = this.scrollBase + dragDelta;
                            }
                            state = GameCanvas.keyStates[2] ? 1 : 0;
                        } else {
                            state = GameCanvas.keyStates[2] ? 1 : 0;
                        }
                    }
                } else {
                    state = GameCanvas.keyStates[2] ? 1 : 0;
                }
            }
        }
        // Key scrolling by one line.
        keyBlock: {
            if (code >= '\0') {
                if (state != 0) {
                    // Key state 2 lowers the target by one line and key state 8 raises it.
                    this.scrollTarget -= Metrics.lineHeight;
                    keyScrolled = 1;
                    if (value >= 0) {
                        state = keyScrolled;
                        break keyBlock;
                    }
                }
                state = GameCanvas.keyStates[8] ? 1 : 0;
            }
            if (value >= 0) {
                if (state != 0) {
                    keyScrolled = 1;
                    this.scrollTarget += Metrics.lineHeight;
                }
                state = keyScrolled;
            }
        }
        if (code >= '\0') {
            if (state != 0) {
                // Key-driven targets are clamped to 0..maxScroll at once, so keys never
                // overscroll.
                state = this.scrollTarget;
                if (flag <= 0) {
                    if (state < 0) {
                        this.scrollTarget = 0;
                    }
                    state = this.scrollTarget;
                }
                if (code >= '\0') {
                    if (state > this.maxScroll) {
                        this.scrollTarget = this.maxScroll;
                    }
                    state = this.scrollVelocity;
                }
            } else {
                state = this.scrollVelocity;
            }
        }
        int bound;
        ScrollList receiver;
        compareBlock: {
            settleBlock: {
                clampDone: {
                    if (value >= 0) {
                        // Apply the fling velocity, braking harder past the ends.
                        if (state != 0) {
                            int offset = this.scrollOffset;
                            bounceBlock: {
                                if (value > 0) {
                                    if (offset >= 0) {
                                        offset = this.scrollOffset;
                                        if (value <= 0) {
                                            break bounceBlock;
                                        }
                                        if (offset <= this.maxScroll) {
                                            offset = this.scrollOffset;
                                            break bounceBlock;
                                        }
                                    }
                                    // Outside 0..maxScroll the fling loses a quarter of its
                                    // velocity and moves the offset by velocity / 20; for example,
                                    // 200 becomes 150 and the offset moves 7.
                                    this.scrollVelocity -= this.scrollVelocity / 4;
                                    this.scrollOffset += this.scrollVelocity / 20;
                                    offset = this.scrollVelocity / 10;
                                }
                                if (value > 0) {
                                    // Once velocity / 10 is at most 1, the fling outside the range
                                    // stops.
                                    if (offset <= 1) {
                                        this.scrollVelocity = 0;
                                    }
                                    offset = this.scrollOffset;
                                }
                            }
                            int current;
                            int edge;
                            decayBlock: {
                                edgeBlock: {
                                    ScrollList owner;
                                    if (value >= 0) {
                                        if (offset < 0) {
                                            current = this.scrollOffset;
                                            // Overshoot past the top is capped at half the view
                                            // height: with viewHeight 150, an offset below -75 is
                                            // set to -75, with target 0 and velocity 0.
                                            edge = -this.viewHeight / 2;
                                            if (flag > 0) {
                                                break decayBlock;
                                            }
                                            if (current >= edge) {
                                                break edgeBlock;
                                            }
                                            this.scrollOffset = -this.viewHeight / 2;
                                            this.scrollTarget = 0;
                                            this.scrollVelocity = 0;
                                            if (value > 0) {
                                                break edgeBlock;
                                            }
                                        }
                                        owner = this;
                                        if (code < '\0') {
                                            owner.scrollOffset += this.scrollVelocity / 10;
                                            break edgeBlock;
                                        }
                                        offset = owner.scrollOffset;
                                    }
                                    if (offset > this.maxScroll) {
                                        current = this.scrollOffset;
                                        edge = this.maxScroll + this.viewHeight / 2;
                                        if (code < '\0') {
                                            break decayBlock;
                                        }
                                        if (current < edge) {
                                            this.scrollOffset = this.maxScroll + this.viewHeight / 2;
                                            this.scrollTarget = this.maxScroll;
                                            this.scrollVelocity = 0;
                                            if (value <= 0) {
                                                owner = this;
                                                owner.scrollOffset += this.scrollVelocity / 10;
                                            }
                                        }
                                    } else {
                                        owner = this;
                                        // Inside the range, the offset moves velocity / 10 per
                                        // frame.
                                        owner.scrollOffset += this.scrollVelocity / 10;
                                    }
                                }
                                // The target follows the offset during a fling so the easing does
                                // not pull against it. Friction then removes a tenth, e.g. 200
                                // moves 20 and drops to 180, then 162.
                                this.scrollTarget = this.scrollOffset;
                                this.scrollVelocity -= this.scrollVelocity / 10;
                                current = this.scrollVelocity;
                                edge = 10;
                            }
                            state = current / edge;
                            if (code < '\0') {
                                break settleBlock;
                            }
                            if (state != 0) {
                                break clampDone;
                            }
                            // Velocities under 10 give velocity / 10 = 0, so friction alone could
                            // never stop them; zeroing ends the fling.
                            this.scrollVelocity = 0;
                            if (value > 0) {
                                break clampDone;
                            }
                        }
                        // With no fling running, an offset outside 0..maxScroll sets the target to
                        // the nearest end, and the easing below springs the list back.
                        state = this.scrollOffset;
                    }
                    if (code >= '\0') {
                        if (state < 0) {
                            this.scrollTarget = 0;
                            if (value > 0) {
                                break clampDone;
                            }
                        }
                        state = this.scrollOffset;
                    }
                    bound = this.maxScroll;
                    if (code < '\0') {
                        break compareBlock;
                    }
                    if (state > bound) {
                        this.scrollTarget = this.maxScroll;
                    }
                }
                receiver = this;
                if (flag > 0) {
                    // A positive flag skips the easing step for this frame.
                    super.update((char) codeArg, valueArg, (short) flagArg);
                    return;
                }
                state = receiver.scrollOffset;
            }
            bound = this.scrollTarget;
        }
        // Ease the offset towards the target in 1/16 steps.
        if (state != bound) {
            // Shift binds looser than minus, so this is (target - offset) × 4, which moves a
            // quarter of the gap per frame. Example: a gap of 40 gives 160, so the offset moves 10
            // and the fraction is 0. A gap of -5 gives -20, so the offset moves -2 with remainder
            // 12, because >> floors and & 0xf keeps 0..15.
            this.scrollDelta = this.scrollTarget - this.scrollOffset << 2;
            this.scrollFraction += this.scrollDelta;
            this.scrollOffset += this.scrollFraction >> 4;
            this.scrollFraction &= 0xf;
        }
        super.update((char) codeArg, valueArg, (short) flagArg);
    }

    public final void paint(int layer, Graphics graphics, int arg, short flag) {
        long packed = ((long) layer << 32 | (long) arg << 48 >>> 32 | (long) flag << 48 >>> 48) ^ 0L;
        int layerArg = (int) (packed >>> 32);
        int argValue = (int) (packed << 32 >>> 48);
        int flagArg = (int) (packed << 48 >>> 48);
        // The frame box is centred and extended upward by the border plus 3 × scale; decodedText
        // is passed through to drawBox.
        GameCanvas.uiDrawer.drawBox(graphics, (GameCanvas.screenWidth - this.itemWidth) / 2, (GameCanvas.screenHeight - this.viewHeight) / 2 - (Drawing.borderSize + 3 * Metrics.scale), this.viewHeight + (Drawing.borderSize + 3 * Metrics.scale), this.itemWidth, 0, 0,
                Drawing.currentStyle().imageX, Drawing.currentStyle().imageY, Drawing.borderSize, 1, 1, Drawing.currentStyle().imageWidth, Drawing.currentStyle().imageHeight, decodedText);
        GameCanvas.drawOverlay(graphics);
        // After translating to the box corner, the clip keeps 5 × scale margins at top and bottom,
        // and translating by -scrollOffset moves the rows up as the offset grows.
        graphics.translate((GameCanvas.screenWidth - this.itemWidth) / 2, (GameCanvas.screenHeight - this.viewHeight) / 2);
        graphics.setClip(0, 5 * Metrics.scale, this.itemWidth, this.viewHeight - 10 * Metrics.scale);
        graphics.translate(0, -this.scrollOffset);

        int index = 0;
        while (true) {
            if (index >= this.icons.length) {
                // super.paint runs with the list's translation and clip still applied.
                super.paint(layerArg, graphics, argValue, (short) flagArg);
                if (flag > 0) {
                    return;
                }
            } else {
                // Row i has its icon at y = 15 × scale + i × rowHeight and its label at x = 35 ×
                // scale, raised by half a line; for example, with scale 1 and rowHeight 20, row 2
                // is at y 55.
                SaveManager.drawEntityImage(graphics, this.icons[index], 15 * Metrics.scale, 15 * Metrics.scale + index * this.rowHeight, 3);
                GameCanvas.font.drawText(graphics, this.labels[index], 35 * Metrics.scale, 15 * Metrics.scale + index * this.rowHeight - Metrics.lineHeight / 2, 0);
            }
            index++;
        }
    }

    /**
     * Uses the same in-place XOR decode as MenuScreen.initText, with its own seven masks cycled by
     * index modulo 7; the result goes only to decodedText.
     */
    public static void initText() {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int finishing;
        if (length <= 1) {
            finishing = 0;
        } else {
            finishing = 1;
        }
        while (true) {
            if (finishing != 0) {
                if ((limit = limit) <= index) {
                    String text = new String(buffer);
                    int lastLimit = limit;
                    decodedText = text;
                    return;
                }
                finishing = 0;
                continue;
            }
            char[] target = buffer;
            int position = index;
            while (true) {
                char ch = target[position];
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 71;
                        break;
                    case 1:
                        mask = 96;
                        break;
                    case 2:
                        mask = 116;
                        break;
                    case 3:
                        mask = 96;
                        break;
                    case 4:
                        mask = 66;
                        break;
                    case 5:
                        mask = 3;
                        break;
                    default:
                        mask = 88;
                        break;
                }
                target[position] = (char) (ch ^ mask);
                index++;
                if ((limit = limit) != 0) {
                    finishing = 1;
                    break;
                }
                target = buffer;
                position = limit;
            }
        }
    }

    /**
     * Drops the decoded text; initText must run again before paint passes it to drawBox.
     */
    public static void clearState() {
        decodedText = null;
    }
}
