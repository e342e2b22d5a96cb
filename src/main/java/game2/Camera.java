/*
 * Keeps a selected cell in a grid of frameTotal cells, stride cells per row, and scroll positions
 * that bring that cell into view. setup derives the grid sizes and scroll limits that update and
 * setIndex divide and clamp by, so it runs first. update runs once per tick: held arrow keys step
 * the selection with wraparound, and a pointer pressed inside the view starts a drag. The drag
 * scrolls, picks cells and sets focus, and on release it may set a fling speed. The scroll
 * positions are static, so every Camera and the drawing code share one set.
 */
package game2;

public final class Camera {
    public int mode;
    public int speed;
    public int limitX;
    private int spanX;
    private int inset;
    public int viewWidth;
    private int stride;
    private int tileCols;
    private int tileW;
    private int tileH;
    private int startX;
    public int originX;
    private int frameTotal;
    public int frameCount;
    public int lastFrame;
    public int limitY;
    /**
     * offsetX and targetY are the scroll that is applied; targetX and lastX are the values update
     * and clampToTarget compute before copying them across. ChapterPanel translates its drawing by
     * offsetX, and both setup and clears set all four to zero.
     */
    public static int offsetX;
    public static int targetX;
    public static int targetY;
    public static int lastX;
    private int index;
    public boolean active = false;
    private long startFrame;
    private long tick = 0L;
    private boolean moved;
    private int baseOffsetX = 0;
    private int baseOffsetY = 0;
    public int flingX;
    public int flingY;
    private int touchX;
    private int touchY;
    /**
     * Countdown set to 5 by a quick tap; when update brings it to zero, the selection is confirmed
     * unless the dialog view is showing.
     */
    private int holdTicks;
    public boolean dragging = false;
    private long touchFrameX = 0L;
    private long touchFrameY = 0L;
    private int dragStartY;
    private int dragStartX;

    /**
     * Derives the grid shape and scroll limits from pixel sizes: with spanX 200, tileW 40, spanY
     * 300, tileH 60 and inset 100, stride is 5 and tileCols is 5, and limitX is 200. A span
     * smaller than the view clamps its limit to 0. Also resets the selection to cell 0.
     */
    public final void setup(int startX, int originX, int tileW, int tileH, int spanX, int spanY, int viewWidth, int inset, int frameTotal) {
        this.startX = startX;
        this.originX = originX;
        this.tileCols = spanY / tileH;
        this.stride = spanX / tileW;
        this.frameTotal = frameTotal;
        this.tileW = tileW;
        this.tileH = tileH;
        this.spanX = spanX;
        this.inset = inset;
        this.viewWidth = viewWidth;
        this.index = 0;

        targetX = 0;

        offsetX = 0;

        this.limitX = spanY - this.inset;
        if (this.limitX < 0) {
            this.limitX = 0;
        }

        lastX = 0;
        targetY = 0;
        this.limitY = this.spanX - this.viewWidth;
        if (this.limitY < 0) {
            this.limitY = 0;
        }

        // Activate
        {
            this.active = true;
            this.tick = 0L;
        }
    }

    /**
     * Moves the selection directly and recentres the scroll on it, unless a pointer drag is in
     * progress.
     */
    public final void setIndex(int index) {
        this.index = index;
        clampToTarget();
    }

    public final void update() {
        this.tick += 1;
        moved = false;
        // Only one arrow is applied per tick, checked in the order 8, 2, 6, 4. Vertical moves step
        // a whole row of stride cells and wrap to the far end: with 10 cells and stride 4,
        // stepping up from cell 1 lands on cell 9.
        if (GameState2.keysHeld[8]) {
            index += stride;
            if (index >= frameTotal) {
                index = 0;
            }
        } else {
            if (GameState2.keysHeld[2]) {
                index -= stride;
                if (index < 0) {
                    index = frameTotal - 1;
                }
            } else {
                if (GameState2.keysHeld[6]) {
                    index++;
                    if (index >= frameTotal) {
                        index = 0;
                    }
                } else {
                    if (GameState2.keysHeld[4]) {
                        --index;
                        if (index < 0) {
                            index = frameTotal - 1;
                        }
                    }
                }
            }
        }
        // Arrow keys move the selected cell
        if (GameState2.keysHeld[4] || GameState2.keysHeld[6] || GameState2.keysHeld[8] || GameState2.keysHeld[2]) {
            moved = true;
            GameState2.currentScreen.setSelected(index, false);
            // Clearing the four flags makes each set flag count for a single step.
            GameState2.keysHeld[4] = false;
            GameState2.keysHeld[6] = false;
            GameState2.keysHeld[8] = false;
            GameState2.keysHeld[2] = false;
        }
        if (moved) {
            clampToTarget();
        }
        if (GameState2.activeWidget == null && GameState2.overlay == null) {
            if (this.holdTicks > 0) {
                --this.holdTicks;
                if (this.holdTicks == 0
                        && GameState2.currentScreen != DialogScreen.dialogView) {
                    GameState2.currentScreen.setSelected(index, true);
                }
            } else {
                int diffX, diffY;
                // Start a drag when the pointer is pressed inside the view
                if (GameState2.pointerDown) {
                    // A press inside the view starts a drag. The press point becomes the previous
                    // pointer position and pointerDown is consumed. The current scroll becomes the
                    // base that drag movement is added to.
                    if (GameState2.isPointerIn(startX, originX, spanX, inset)) {
                        this.dragStartX = GameState2.pressX;
                        this.dragStartY = GameState2.pressY;
                        GameState2.pointerDown = false;
                        this.startFrame = this.tick;
                        this.baseOffsetX = offsetX;
                        baseOffsetY = targetY;
                        dragging = true;
                        this.flingX = 0;
                        this.flingY = 0;
                    }
                }
                // Follow the pointer while dragging
                if (dragging) {
                    // dt is the drag's age in ticks; it separates taps from drags and allows cell
                    // picking only in the first 20 ticks.
                    long dt = this.tick - this.startFrame;
                    diffX = this.dragStartX - GameState2.pointerX;
                    dragStartX = GameState2.pointerX;
                    diffY = this.dragStartY - GameState2.pointerY;
                    dragStartY = GameState2.pointerY;
                    // Update Camera Coordinates
                    if (GameState2.dragging) {
                        // On even ticks the pointer position and tick are sampled; on release, the
                        // latest sample gives the speed of the final movement.
                        if (this.tick % 2L == 0L) {
                            this.touchX = GameState2.pointerX;
                            this.touchY = GameState2.pointerY;
                            this.touchFrameX = this.tick;
                            this.touchFrameY = this.tick;
                        }
                        flingX = 0;
                        flingY = 0;
                        // Strictly inside the limits, the scroll follows each tick's pointer
                        // movement one to one. At or past an edge, the base stays fixed and the
                        // scroll becomes the base plus half of GameState2's total delta, so it
                        // moves at half rate.
                        if (targetX > 0 && targetX < limitX) {
                            targetX = this.baseOffsetX + diffX;
                            this.baseOffsetX = targetX;
                        } else {
                            targetX = this.baseOffsetX + (GameState2.getDeltaX() / 2);
                        }
                        if (lastX > 0 && lastX < limitY) {
                            lastX = this.baseOffsetY + diffY;
                            this.baseOffsetY = lastX;
                        } else {
                            lastX = this.baseOffsetY
                                    + (GameState2.getDeltaY() / 2);
                        }
                        offsetX = targetX;
                        targetY = lastX;
                        // Detect cell on dragging
                        if (dt < 20L) {
                            // Maps the pointer to a cell by adding the scroll. With targetX 20,
                            // pointerX 70, originX 10 and tileH 20, cellX is 4; with lastX 0,
                            // pointerY 35, startX 5 and tileW 10, cellY is 3. At stride 4 the
                            // index is 19, which is then clamped into 0 to frameTotal-1.
                            int cellX = (targetX + GameState2.pointerX
                                - this.originX)
                                / this.tileH;
                            int cellY = (lastX + GameState2.pointerY
                                - this.startX)
                                / this.tileW;
                            this.index = cellX * this.stride + cellY;
                            if (this.index < 0) {
                                this.index = 0;
                            }
                            if (this.index >= this.frameTotal) {
                                this.index = this.frameTotal - 1;
                            }
                            GameState2.currentScreen.setSelected(index, false);
                        }
                        // While the total movement stays under 10 scaled pixels on both axes, the
                        // screen loses focus during drag ticks 4 to 7; larger movement gives it
                        // focus.
                        if (MathUtil.abs(GameState2.getDeltaX()) < 10 * Scale.factor
                            && MathUtil.abs(GameState2.getDeltaY()) < 10
                            * Scale.factor) {
                            if (dt > 3L && dt < 8L) {
                                GameState2.currentScreen.setFocused(false);
                            }
                        } else {
                            GameState2.currentScreen.setFocused(true);
                        }
                    }
                    // Pointer released: end the drag and compute the fling speed
                    if (GameState2.pointerReleased) {
                        dragging = false;
                        // A fling needs more than 40 pixels since the last sample, fewer than 20
                        // ticks elapsed, and the scroll strictly inside its limits. Integer
                        // division comes first, so 90 pixels over 4 ticks gives 22 * 10 = 220.
                        int millisDiff = (int) (this.tick - this.touchFrameX);
                        int distDiff = this.touchX - GameState2.pointerX;
                        int touchDiffY = this.touchY - GameState2.pointerY;
                        if (MathUtil.abs(distDiff) > 40 && millisDiff < 20
                            && targetX > 0
                            && targetX < limitX) {
                            this.flingX = distDiff / millisDiff * 10;
                        }
                        millisDiff = (int) (this.tick - this.touchFrameY);
                        if (MathUtil.abs(touchDiffY) > 40 && millisDiff < 20
                            && lastX > 0
                            && lastX < limitY) {
                            this.flingY = touchDiffY / millisDiff * 10;
                        }
                        this.touchFrameX = -1L;
                        this.touchFrameY = -1L;
                        // A release with little movement counts as a tap. Within 4 ticks it arms
                        // holdTicks and drops focus, so confirmation comes five ticks later. A
                        // longer press confirms the cell at once and focuses the screen unless it
                        // is the dialog view.
                        if (MathUtil.abs(GameState2.getDeltaX()) < 10
                            * Scale.factor
                            && MathUtil.abs(GameState2.getDeltaY()) < 10
                            * Scale.factor) {
                            if (dt <= 4L) {
                                this.holdTicks = 5;
                                GameState2.currentScreen.setFocused(false);
                            } else {
                                GameState2.currentScreen.setSelected(index, true);
                                if (GameState2.currentScreen != DialogScreen.dialogView) {
                                    GameState2.currentScreen
                                        .setFocused(true);
                                }
                            }
                        }
                        GameState2.pointerReleased = false;
                    }
                }
            }
        }
    }

    /**
     * Centres the selected cell when no drag is active. The row index/stride gives targetX and the
     * column index%stride gives lastX, each clamped to 0 and its limit. With stride 4, tileH 20,
     * inset 60 and index 9, row 2 gives 40 - 30 + 10 = 20. offsetX copies targetX only for row 0
     * or a row past tileCols-1, and targetY copies lastX for column 0.
     */
    private void clampToTarget() {
        if (!GameState2.dragging) {
            targetX = (index / this.stride) * this.tileH - this.inset / 2
                    + this.tileH / 2;
            if (targetX < 0) {
                targetX = 0;
            }
            if (targetX > this.limitX) {
                targetX = this.limitX;
            }
            if ((index / this.stride > this.tileCols - 1)
                || (index / this.stride == 0)) {
                offsetX = targetX;
            }
            lastX = (index % this.stride) * this.tileW - this.viewWidth
                    / 2 + this.tileW / 2;
            if (lastX < 0) {
                lastX = 0;
            }
            if (lastX > this.limitY) {
                lastX = this.limitY;
            }
            if ((index % this.stride > this.stride - 1)
                || (index % this.stride == 0)) {
                targetY = lastX;
            }
        }
    }

    public static void cinitclone() {
    }

    /**
     * Zeroes the shared scroll without touching any instance's selection or limits.
     */
    public static void clears() {
        Camera.offsetX = 0;
        Camera.targetX = 0;
        Camera.targetY = 0;
        Camera.lastX = 0;
    }

    static {
        Static.regClass(69);
        cinitclone();
    }
}
