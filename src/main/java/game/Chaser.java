/*
 * Models a follower that idles near a target character, queues waypoints when the target wanders
 * off, walks to them, and draws itself from the frames of a Building record. When its flag
 * arguments are positive, chase advances the 12-step animation frame, sways stepCount, queues a
 * waypoint once the target has moved more than 40 units, and then either counts down idle time or
 * calls moveStep. moveStep calls restart when a leg ends, and restart either starts the next
 * queued leg or begins idling. clampPosition writes the next destination into the shared position
 * point, which restart and chase read to choose facing. drawSprite reads animRow, frame, flipped
 * and stepCount to pick and offset the image, and can set flipped itself.
 */
package game;

import game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Chaser extends ActionRecord {
    /**
     * Two images chosen from the flipped flag; drawSprite draws one centred just above the actor
     * before drawing the body.
     */
    public static Image[] frames;
    /**
     * Rows are selected by animRow and columns by frame (0 to 11). Each entry indexes the
     * building's frameIds, offsetX and offsetY arrays. Row 0 holds one pose, and rows 1 and 2
     * switch between two poses every three frames.
     */
    static byte[][] animTable;
    /**
     * Taken from the target's building record. It sets ticks per frame to 3 - tier, raises walking
     * speed in restart and widens the idle pose roll in chase. It must stay below 3, or the
     * modulus in chase divides by zero.
     */
    private int tier;
    /**
     * Point destinations, added by chase and taken oldest-first by clampPosition.
     */
    private Vector waypoints;
    /**
     * Where the last waypoint was queued, including its sideways offset; chase compares the target
     * against this.
     */
    private int lastTargetX;
    private int lastTargetY;
    /**
     * Set true by drawSprite when the frame's lift test passes. It turns on the sway in chase and
     * forces row 2 when an idle pose is picked.
     */
    boolean flipped;
    /**
     * Vertical draw offset added to y in drawSprite, swung up and down by chase.
     */
    int stepCount;
    /**
     * Sway direction: 1 counts stepCount up, and any other value counts it down.
     */
    private int direction;
    public Character target;

    /**
     * Allocates the two frame slots, which start out null, and builds the animation table.
     */
    public static void cinitclone() {
        frames = new Image[2];
        animTable = new byte[][]{{3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3}, {0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1}, {2, 2, 2, 3, 3, 3, 2, 2, 2, 3, 3, 3}};
    }

    /**
     * Spawns at a random spot around the target, e.g. target x 200 and random(80) giving 50 put x
     * at 210. Both current and home coordinates start there. Tier comes from the record named by
     * the target's lastTargetCode, which must be a Building.
     */
    public Chaser(Character npc) {
        this.waypoints = new Vector();
        this.phase = 4;
        this.target = npc;
        this.position = new Point();
        this.position.x = this.target.x - 40 + MathUtil.random(80);
        this.position.y = this.target.y - 20 + MathUtil.random(40);
        this.homeX = this.position.x;
        this.x = this.position.x;
        this.homeY = this.position.y;
        this.y = this.position.y;
        this.tier = ((Building) GameDataLoader.getRecord(this.target.lastTargetCode)).tier;
    }

    /**
     * Writes the next destination into position: the oldest queued waypoint if there is one,
     * otherwise a small random sideways step with y reset to the current y.
     */
    public final void clampPosition() {
        if (this.waypoints.size() > 0) {
            Point point = (Point) this.waypoints.elementAt(0);
            this.position.x = point.x;
            this.position.y = point.y;
            this.waypoints.removeElementAt(0);
        } else {
            // The jitter is dropped if the result would sit 35 or more units from the player
            // horizontally, e.g. position.x 100, player 130, jitter +7 gives 37, so x stays 100.
            int jitter = MathUtil.random(20) - 10;
            if (MathUtil.abs(this.position.x + jitter - GameMidlet.player.x) >= 35) {
                jitter = 0;
            }
            this.position.x += jitter;
            this.position.y = this.y;
        }
        // Only the first out-of-range bound is corrected per call, with x tested before y. Map
        // sizes are in 24-unit tiles, so a 10-tile-wide map allows x up to 240 and resets anything
        // beyond that to 235.
        if (this.position.x < 0) {
            this.position.x = 5;
        } else if (this.position.x > 24 * UnitRegistry.mapWidth) {
            this.position.x = 24 * UnitRegistry.mapWidth - 5;
        } else if (this.position.y < 0) {
            this.position.y = 5;
        } else if (this.position.y > 24 * UnitRegistry.mapHeight - 24) {
            this.position.y = 24 * UnitRegistry.mapHeight - 30;
        }
    }

    @Override
    public final void tick() {
        // Each tick only picks a fresh destination; walking happens through chase and moveStep.
        this.clampPosition();
    }

    /**
     * key, gate and guard decide which checks run. With all three positive, the method advances
     * the animation, updates the sway, may queue a waypoint, and then idles or walks.
     */
    public final void chase(int key, char gate, char guard) {
        // advance the animation frame every few ticks; higher tiers animate faster
        int value = Game.tickCount % (3 - this.tier);
        if (gate >= 0) {
            // With tier 0, frame goes up every third tick; with tier 2, it goes up every tick.
            if (value == 0) {
                this.frame++;
            }
            value = this.animRow;
        }
        int limit = 1;
        frameReset: {
            compare: {
                if (guard > 0) {
                    frameCheck: {
                        sway: {
                            // Sway runs only while walking (animRow 1), on the home row (y equals
                            // homeY) and while flipped.
                            if (value == limit) {
                                value = this.y;
                                limit = this.homeY;
                                if (guard <= 0) {
                                    break compare;
                                }
                                if (value == limit) {
                                    value = this.flipped ? 1 : 0;
                                    if (guard <= 0) {
                                        break frameCheck;
                                    }
                                    // sway stepCount between -3 and 3 while walking on the home row
                                    if (value != 0) {
                                        value = this.direction;
                                        limit = 1;
                                        if (guard > 0) {
                                            if (value == limit) {
                                                // Traced from 0 with direction 1, the count rises to
                                                // 4 and flips direction, then falls to -4 and flips
                                                // back.
                                                this.stepCount++;
                                                value = this.stepCount;
                                                limit = 3;
                                                if (key < 0) {
                                                    break compare;
                                                }
                                                if (value <= limit) {
                                                    break sway;
                                                }
                                                this.direction = -1;
                                                if (guard >= 0) {
                                                    break sway;
                                                }
                                            }
                                            this.stepCount--;
                                            value = this.stepCount;
                                            limit = -3;
                                        }
                                        if (guard <= 0) {
                                            break compare;
                                        }
                                        if (value < limit) {
                                            this.direction = 1;
                                        }
                                    }
                                }
                            }
                        }
                        if (gate <= 0) {
                            break frameReset;
                        }
                        value = this.frame;
                    }
                    limit = 12;
                }
            }
            // frame wraps to 0 on reaching 12, the column count of animTable, so drawSprite's
            // table lookups stay in range.
            if (value >= limit) {
                this.frame = 0;
            }
        }
        // A waypoint is considered only if the target has moved from the recorded position, and
        // then only when the distance exceeds 40.
        int left = this.lastTargetX;
        int right = this.target.x;
        checkRow: {
            follow: {
                if (guard > 0) {
                    if (left == right) {
                        left = this.lastTargetY;
                        right = this.target.y;
                        if (guard <= 0) {
                            break checkRow;
                        }
                        if (left == right) {
                            break follow;
                        }
                    }
                    left = MathUtil.distance(this.lastTargetX, this.lastTargetY, this.target.x, this.target.y);
                    right = 40;
                }
                if (guard < 0) {
                    break checkRow;
                }
                // queue a waypoint beside the target once it has moved far enough
                if (left > right) {
                    int offset = 10 + MathUtil.random(20);
                    int side = this.target.transform;
                    addWaypoint: {
                        if (key >= 0) {
                            if (side == 0) {
                                offset = -(10 + MathUtil.random(20));
                            }
                            if (guard < 0) {
                                break addWaypoint;
                            }
                            side = UnitRegistry.tileTypeAt(this.target.x + offset, this.target.y);
                        }
                        // The waypoint sits beside the target, on the negative side when
                        // target.transform is 0, and falls back to the target's own x when the
                        // tile there is not type 80.
                        if (side != 80) {
                            offset = 0;
                        }
                        this.waypoints.addElement(new Point(this.target.x + offset, this.target.y));
                        // Storing the offset x means the next 40-unit test measures from the
                        // waypoint rather than from the target.
                        this.lastTargetX = this.target.x + offset;
                    }
                    this.lastTargetY = this.target.y;
                }
            }
            if (guard <= 0) {
                this.moveStep();
                return;
            }
            // Walking (animRow 1) goes to moveStep; any other row takes the idle path below.
            left = this.animRow;
            right = 1;
        }
        if (left != right) {
            // While idleTicks is positive the actor idles; at zero it takes its next destination
            // and starts walking.
            int check = this.idleTicks;
            if (guard >= 0) {
                if (check > 0) {
                    int state = this.frame;
                    idle: {
                        if (guard > 0) {
                            // A new idle pose is rolled only at the start of an animation cycle. A
                            // roll of 2 keeps row 2 with a random facing, and any other value
                            // becomes row 0.
                            if (state == 0) {
                                this.animRow = (byte) MathUtil.random(3 + (this.tier << 1));
                                if (key >= 0) {
                                    if (this.animRow != 2) {
                                        this.animRow = 0;
                                        if (guard < 0) {
                                            this.transform = (byte) MathUtil.randomRange(0, Actor.mirrorTransform);
                                        }
                                    } else {
                                        this.transform = (byte) MathUtil.randomRange(0, Actor.mirrorTransform);
                                    }
                                } else {
                                    this.transform = (byte) MathUtil.randomRange(0, Actor.mirrorTransform);
                                }
                                state = this.flipped ? 1 : 0;
                                if (key <= 0) {
                                    break idle;
                                }
                                if (state != 0) {
                                    this.animRow = 2;
                                }
                            }
                            this.idleTicks--;
                            if (guard < 0) {
                                this.speed = 4;
                                return;
                            }
                            // If the target is more than 35 units away, idling is cut short: the
                            // parent restart runs and idleTicks is zeroed, so the next call starts
                            // walking.
                            state = MathUtil.distance(this.x, this.y, this.target.x, this.target.y);
                        }
                    }
                    if (state <= 35) {
                        return;
                    }
                    super.restart();
                    this.idleTicks = 0;
                    this.speed = 4;
                    return;
                }
                // Takes the next waypoint or jitter into position, then faces it: transform 0 when
                // the destination lies to the right, the mirror transform otherwise.
                this.clampPosition();
                if (gate < 0) {
                    this.transform = Actor.mirrorTransform;
                    this.startMoving();
                    this.animRow = 1;
                    return;
                }
                check = this.position.x;
            }
            if (check > this.x) {
                this.transform = 0;
                if (key <= 0) {
                    this.transform = Actor.mirrorTransform;
                }
            } else {
                this.transform = Actor.mirrorTransform;
            }
            this.startMoving();
            // Row 1 marks walking, so the next chase call goes to moveStep.
            this.animRow = 1;
            return;
        }
        this.moveStep();
    }

    @Override
    public final void restart() {
        super.restart();
        this.idleTicks = 50 + MathUtil.random(100);
        if (this.waypoints.size() > 0) {
            this.clampPosition();
            if (this.position.x > this.x) {
                this.transform = (byte)0;
            } else {
                this.transform = Actor.mirrorTransform;
            }
            this.startMoving();
            this.animRow = 1;
            this.idleTicks = 0;
            // moveStep multiplies by moveTicks, so starting at 1 makes the first step move.
            this.moveTicks = 1;
            this.speed = 2 + this.tier;
        } else {
            this.speed = 1 + MathUtil.random(this.tier);
        }
    }

    /**
     * Draws the base image and then the body frame for the current animRow and frame. With mode 0
     * or below, it returns early when the actor is off-screen, the target is hidden, or an overlay
     * is open over the GridMenu screen.
     */
    public final void drawSprite(short check, char gate, Graphics graphics, int mode) {
        // The actor spans 15 units each side of x. With x 100 and scale 2 it is skipped when 230 <
        // scrollX or 170 > scrollX + screenWidth.
        int edge = (this.x + 15) * Component.defaultScale;
        int bound = Viewport.getInstance().scrollX;
        visible: {
            if (mode <= 0) {
                if (edge < bound) {
                    return;
                }
                edge = (this.x - 15) * Component.defaultScale;
                if (check < 0) {
                    break visible;
                }
                bound = Viewport.getInstance().scrollX + Game.screenWidth;
            }
            if (edge > bound) {
                return;
            }
            edge = this.target.hidden ? 1 : 0;
        }
        if (mode <= 0) {
            if (edge != 0) {
                return;
            }
            edge = Game.overlayCount;
        }
        if (gate >= 0) {
            if (edge > 0 && Game.currentScreen == GridMenu.getInstance()) {
                return;
            }
            edge = this.target.lastTargetCode;
        }
        // Same Building record that set tier.
        Building building = (Building) GameDataLoader.getRecord((short) edge);
        short graphic = building.graphicId;
        int limit = -1;
        useSprite: {
            if (mode < 0) {
                if (graphic == limit) {
                    return;
                }
                graphic = building.graphicId;
                if (gate < 0) {
                    break useSprite;
                }
                limit = 2000;
            }
            // ids below 2000 are drawn from the tile table
            if (graphic < limit) {
                // animTable turns row and frame into an index into the building's arrays, and that
                // index selects the tile.
                CacheEntry3 tile = GameDataLoader.tiles[building.frameIds[animTable[this.animRow][this.frame]]];
                int lift = this.flipped ? 1 : 0;
                flip: {
                    if (check >= 0) {
                        if (lift != 0) {
                            break flip;
                        }
                        // If flipped is not already set, an offsetY[0] plus tile height below -10,
                        // with a positive tile height, sets flipped and starts the sway upward.
                        lift = building.offsetY[0] + tile.height;
                    }
                    if (mode < 0) {
                        if (lift >= -10) {
                            break flip;
                        }
                        lift = tile.height;
                    }
                    if (lift > 0) {
                        this.flipped = true;
                        this.direction = 1;
                    }
                }
                int frameIndex = this.flipped ? 1 : 0;
                if (check >= 0) {
                    frameIndex = frameIndex != 0 ? 0 : 1;
                }
                // Anchor 3 is HCENTER|VCENTER, so the base image is centred one unit above the
                // actor.
                graphics.drawImage(frames[frameIndex], this.x * Component.defaultScale, (this.y - 1) * Component.defaultScale, 3);
                Image image = GameDataLoader.getEntry((int) tile.imageId).image;
                int srcX = tile.srcX * Component.defaultScale;
                int srcY = tile.srcY * Component.defaultScale;
                int width = tile.width * Component.defaultScale;
                int height = tile.height * Component.defaultScale;
                byte drawTransform = this.transform;
                int drawX = this.x * Component.defaultScale + building.offsetX[animTable[this.animRow][this.frame]] * Component.defaultScale;
                int shift = this.transform;
                int mirror = Actor.mirrorTransform;
                int mirrorShift;
                if (gate > 0) {
                    if (shift != mirror) {
                        mirrorShift = 0;
                    } else {
                        // Mirroring reflects the region about x. With offsetX 0, width 16 and
                        // factor 1, the span x..x+16 moves to x-16..x.
                        shift = building.offsetX[animTable[this.animRow][this.frame]] * Scale.factor << 1;
                        mirror = tile.width * Scale.factor;
                        mirrorShift = shift + mirror;
                    }
                } else {
                    mirrorShift = shift + mirror;
                }
                // Adding stepCount to y makes the sway bob the drawn body. Anchor 0 means
                // top-left.
                graphics.drawRegion(image, srcX, srcY, width, height, drawTransform, drawX - mirrorShift, (this.y + this.stepCount) * Component.defaultScale + building.offsetY[animTable[this.animRow][this.frame]] * Component.defaultScale, 0);
                return;
            }
            graphic = building.frameIds[animTable[this.animRow][this.frame]];
        }
        // A cached image whose imageIndex is -1 ends the draw when check is 0 or more.
        CacheEntry2 sprite = GameDataLoader.getCachedObjectA(graphic);
        int lift = sprite.imageIndex;
        if (check >= 0) {
            if (lift == -1) {
                return;
            }
            lift = this.flipped ? 1 : 0;
        }
        flip: {
            if (mode < 0) {
                if (lift != 0) {
                    break flip;
                }
                lift = building.offsetY[0] + sprite.height;
            }
            if (check >= 0) {
                if (lift >= -10) {
                    break flip;
                }
                lift = sprite.height;
            }
            if (lift > 0) {
                this.flipped = true;
                this.direction = 1;
            }
        }
        int frameIndex = this.flipped ? 1 : 0;
        if (mode <= 0) {
            frameIndex = frameIndex != 0 ? 0 : 1;
        }
        graphics.drawImage(frames[frameIndex], this.x * Component.defaultScale, (this.y - 1) * Component.defaultScale, 3);
        Image image = sprite.image;
        short width = sprite.width;
        short height = sprite.height;
        byte drawTransform = this.transform;
        int drawX = this.x * Component.defaultScale + building.offsetX[animTable[this.animRow][this.frame]] * Component.defaultScale;
        int shift = this.transform;
        int mirror = Actor.mirrorTransform;
        int mirrorShift;
        if (gate >= 0) {
            if (shift != mirror) {
                mirrorShift = 0;
            } else {
                shift = building.offsetX[animTable[this.animRow][this.frame]] * Scale.factor << 1;
                mirror = sprite.width * Scale.factor;
                mirrorShift = shift + mirror;
            }
        } else {
            mirrorShift = shift + mirror;
        }
        // The whole cached image is the source, at its stored size.
        graphics.drawRegion(image, 0, 0, width, height, drawTransform, drawX - mirrorShift, (this.y + this.stepCount) * Component.defaultScale + building.offsetY[animTable[this.animRow][this.frame]] * Component.defaultScale, 0);
    }

    /**
     * Places the actor on a straight line from home along angle. The position is recomputed from
     * moveTicks on each call rather than accumulated.
     */
    public final void moveStep() {
        // Below 70 reserve the speed scales down, with a floor of 1. Speed 4 at reserve 50 gives
        // 2; at reserve 20 it gives 0, which becomes 1.
        int step = this.speed * this.target.reserve / 100;
        if (this.target.reserve >= 70) {
            step = this.speed;
        }
        if (step <= 0) {
            step = 1;
        }
        // The shift by 10 divides by 1024. dx truncates before multiplying by step and dy after,
        // so the two axes round differently. dy is negated because screen y grows downward.
        int dx = step * (this.moveTicks * MathUtil.cos(MathUtil.normalizeAngle(this.angle)) >> 10);
        int dy = -step * (this.moveTicks * MathUtil.sin(MathUtil.normalizeAngle(this.angle))) >> 10;
        this.x = this.homeX + dx;
        this.y = this.homeY + dy;
        int travelled = MathUtil.distance(this.homeX, this.homeY, this.x, this.y);
        ++this.moveTicks;
        // Past arriveRadius from home the leg ends, and restart chooses idling or the next
        // waypoint.
        if (travelled > this.arriveRadius) {
            this.restart();
        }
    }

    /**
     * Drops the static images and table; animTable is dereferenced in drawSprite, so cinitclone
     * must run again before drawing.
     */
    public static void clears() {
        Chaser.frames = null;
        Chaser.animTable = null;
    }

    static {
        // Registers the class under id 80 and fills the statics when the class first loads.
        Static.regClass(80);
        Chaser.cinitclone();
    }
}
