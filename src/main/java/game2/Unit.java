/*
 * Moves a walker of kind 5 toward a target point with a hop and draws it each frame. When flag is
 * set, state picks the motion in onTick: 0 and 1 glide and hop, 3 rises until it is removed, 4
 * falls back to rest, and 2 is settled. render draws a shadow and a sprite raised by lift, with a
 * small bob.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class Unit extends Walker {
    public short typeId;
    public short layer;
    short lift;
    public int spawnTick;
    byte bounce;
    private byte facing;
    private byte bobPhase;
    private byte bobStep = (byte) 1;
    public byte team;
    byte state;

    public Unit() {
        this.kind = (byte) 5;
    }

    public Unit(byte team, short typeId, int spawnTick) {
        this.spawnTick = spawnTick;
        this.kind = (byte) 5;
        this.team = team;
        this.typeId = typeId;
        this.facing = (byte) 0;
        Sprite entry = GameCache.getObject(this.typeId);
        // layer takes the sprite's region height only when the image index is within
        // GameCache.sprites; otherwise it stays 0.
        if (entry.imageIndex < GameCache.sprites.length) {
            this.layer = GameCache.sprites[entry.imageIndex].regionHeight;
        }
        this.bobPhase = (byte) MathUtil.randomInt(10);
    }

    public final void onTick(int mode, char flag, char check) {
        int value = state;
        if (flag > 0) {
            switch (state) {
            case 0:
            case 1:
                // Moves a quarter of the remaining distance each tick: going from x 60 toward 100,
                // it steps to 70, then 77.
                x += (short) (targetX - x >> 2);
                y += (short) (targetY - y >> 2);
                value = bounce;
                break;
            case 3:
                lift += (short) 3;
                if (lift <= 50) {
                    return;
                }
                Config.remove(this);
                return;
            case 4:
                // Falls faster each tick as bounce grows, then settles at lift 0 in state 2.
                if (lift > 0) {
                    lift -= bounce;
                    bounce++;
                    return;
                }
                lift = (short) 0;
                state = (byte) 2;
                return;
            default:
                return;
            }
        }
        // Adds bounce to lift and then lowers bounce, so lift rises and then falls in an arc;
        // adding stops once the checked value drops below -6.
        if (value >= -6) {
            lift += bounce;
            bounce--;
        }
        // Arrival needs x within 3 of the target and lift at most 1. If x is farther away, y must
        // be within 4, and with a non-zero mode y must be within 3 and lift at most 1.
        int distance = MathUtil.abs(x - targetX);
        int limit;
        if (distance >= 4) {
            distance = MathUtil.abs(y - targetY);
            limit = 4;
            if (mode > 0) {
                if (distance >= 4) {
                    return;
                }
                distance = lift;
                limit = 1;
            }
        } else {
            distance = lift;
            limit = 1;
        }
        if (distance > limit) {
            return;
        }
        // Arrived: snap to the target and settle
        x = targetX;
        y = targetY;
        lift = (short) 0;
        bounce = (byte) 0;
        if (state == 1) {
            Config.remove(this);
        }
        state = (byte) 2;
    }

    public final void render(short order, char flag, Graphics g, int dir) {
        // Anchor 33 is Graphics.HCENTER | BOTTOM, so images hang from the point x, y; subtracting
        // lift raises the sprite above its shadow.
        g.drawImage(Config.shadowImage, x, y + 1, 33);
        if (flag <= 0 || team != 0) {
            layer = (short) (GameCache.getCacheEntry(typeId).height + 10);
            GameCache.drawSprite(g, typeId, x, y + bobPhase / 10 - lift, 33);
        } else {
            GameCache.getObject(typeId).draw(g, x, y + bobPhase / 10 - lift,
                33);
            if (order < 0) {
                layer =
                    (short) (GameCache.getCacheEntry(typeId).height + 10);
                GameCache.drawSprite(g, typeId, x, y + bobPhase / 10 - lift, 33);
            }
        }
        bobPhase += bobStep;
        // Facing and bobStep flip here, so bobPhase swings back and forth.
        if (dir > 0 || MathUtil.abs(bobPhase) >= 10) {
            facing = (byte) (-facing);
            bobStep = (byte) (-bobStep);
        }
    }
}
