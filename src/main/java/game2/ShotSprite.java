/*
 * Shot source steered toward a shared target position. initFrame starts a placed shot at target,
 * otherwise at a random point near the hover cell; checkPending marks a checked shot as placed
 * once lastEvent is not -1; update moves it through the parent and, within 20 by 15 units of
 * target, clears its flags and sends an item action for lastEvent. Static fields are shared by
 * every shot.
 */
package game2;

public final class ShotSprite extends Source {
    public static Position target;
    public static Position spareTarget;
    public static byte shotCount;
    public static byte limit;
    public static short lastEvent;

    public ShotSprite(int i, byte b) {
        super(0, 0, i, b);
        // Only this constructor adds to shotCount.
        shotCount = (byte) (shotCount + 1);
    }

    public ShotSprite() {
    }

    public final void onSpawn(short a, char b, int c) {
        // Random terms are shifted left by 2, so positions step in multiples of 4.
        moveTo(GameScreen3.hoverCell.x + 48 + (MathUtil.nextInt((GameScreen3.scrollOffset - 2) * 6) << 2),
                GameScreen3.hoverCell.y + 24 + (MathUtil.nextInt(12) << 2));
    }

    public final void initFrame() {
        this.position = new Position();
        if (this.placed) {
            this.position = target;
        } else {
            this.position = new Position(
                    GameScreen3.hoverCell.x + 12 + (MathUtil.nextInt(GameScreen3.scrollOffset * 6) << 2),
                    GameScreen3.hoverCell.y + 12 + (MathUtil.nextInt(18) << 2));
        }
    }

    public final void checkPending() {
        if (this.checked && !this.placed) {
            if (lastEvent != -1) {
                this.placed = true;
            }
            return;
        }
    }

    public final void update() {
        // Command and action arguments come from fixed constants by XOR and shifts: 32-bit upper
        // halves, a 32-bit low half and two 16-bit fields.
        long packed = 70355908298884L;
        long actionKey = packed ^ 0x15287c3d24c2L;
        long actionCode = actionKey >>> 32;
        int actionArg = (int) (actionKey << 32 >>> 32);
        long commandKey = packed ^ 0x1a9346bd6b15L;
        int command = (int) (commandKey >>> 32);
        int commandArg = (int) (commandKey << 32 >>> 48);
        int commandTail = (int) (commandKey << 48 >>> 48);
        super.update();
        if (this.placed && MathUtil.abs(target.x - this.x) < 20 && MathUtil
                .abs(target.y - this.y) < 15) {
            this.placed = false;
            this.checked = false;
            GameScreen3.getText(command, (char) commandArg, commandTail);
            GameScreen3.sendItemAction(lastEvent, this.itemId, actionCode, actionArg);
        }
        // delay grows by 50 per point of seed above 50: seed 52 gives 200.
        this.delay = (100 + (50 * (this.seed - 50)));
    }

    public static void clears() {
        target = null;
        spareTarget = null;
        shotCount = (byte) 0;
        limit = (byte) 0;
        lastEvent = (short) 0;
    }
    static {
        Static.regClass(19);
        cinitclone();
    }

    public static void cinitclone() {
        shotCount = 0;
        limit = 5;
        lastEvent = -1;
    }
}
