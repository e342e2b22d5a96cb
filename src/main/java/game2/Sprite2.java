/*
 * Unit sprite whose grid column, row and half come from its kind, with a frame map and drawing
 * done through GameState2.ui. moveTowardTarget eases the sprite toward its target by halving the
 * gap on each call and reports its progress as a code.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class Sprite2 {
    public int     curX;
    public int     curY;
    public int     targetX;
    public int     targetY;
    public byte    kind;
    public byte    mode;
    public boolean done;
    public int     column;
    public int     row;
    public int     half;
    public int     range;
    /**
     * Maps frame indexes; the boost constructor rotates it so that index 0 maps to frame 11.
     */
    public int[]   frameMap;
    public boolean animating;

    /**
     * Runs the base constructor first and then replaces the identity map when boost is set.
     */
    public Sprite2(byte kind, boolean boost) {
        this(kind);
        if (boost) {
            this.frameMap = new int[] {
                11, 12, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10
            };
        }
    }

    public Sprite2(byte kind) {
        this.kind = kind;
        this.mode = 0;
        // Four kinds per row: kind 6 gives column 2, row 1 and half 1.
        this.column = this.kind % 4;
        this.row = this.kind / 4;
        this.half = this.column < 2 ? 0 : 1;
        this.frameMap = new int[] {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12
        };
    }

    /** The tile under the next one, when only its edge shows. */
    public final void drawSprite(Graphics graphics) {
        GameState2.ui.drawUnitAlt(graphics, this);
    }

    /** The tile partly covered. */
    public final void drawShadow(Graphics graphics) {
        GameState2.ui.drawUnit(graphics, this);
    }

    public final void drawMain(Graphics graphics) {
        GameState2.ui.drawUnitMirrored(graphics, this);
    }

    public final void drawWithFlag(Graphics graphics, boolean flag) {
        GameState2.ui.drawUnitIcon(graphics, this, flag);
    }

    /**
     * Returns -1 when already at the target, 0 when it snaps onto the target, 2 when still moving
     * but within range / 5 of it, and 1 otherwise.
     */
    public final int moveTowardTarget() {
        if (this.curX == this.targetX && this.curY == this.targetY)
            return -1;
        // Snaps when each gap halves to at most 1, which covers gaps of up to 3: a gap of 3 gives
        // 1 and snaps, while a gap of 4 gives 2 and does not.
        if (Math.abs((this.targetX - this.curX) / 2) <= 1 && Math.abs((this.targetY - this.curY) / 2) <= 1) {
            this.curX = this.targetX;
            this.curY = this.targetY;
            return 0;
        }
        // On one axis, a gap from 0 to 10 moves to 5, then to 7, then snaps to 10 once the other
        // axis is also close.
        if (this.curX != this.targetX)
            this.curX += (this.targetX - this.curX) / 2;
        if (this.curY != this.targetY)
            this.curY += (this.targetY - this.curY) / 2;
        // range / 5 is integer division, so a range of 14 gives a threshold of 2.
        return MathUtil.distance(this.curX, this.curY, this.targetX, this.targetY) <= this.range / 5 ? 2 : 1;
    }
}
