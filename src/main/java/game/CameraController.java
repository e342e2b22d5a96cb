/*
 * Keeps one shared camera that scrolls the map view toward a target actor. clampCamera works out a
 * starting position from the actor and the map size, and it jumps there horizontally. setTarget
 * and follow only move targetX and targetY, while smoothScroll eases scrollX and scrollY toward
 * them on each call, so callers set a target and then call smoothScroll or follow every frame. Map
 * size in pixels is columns or rows times scale, and scale is the map scale times Scale.factor.
 * When the view is larger than the map, the camera is centred with a negative offset.
 */
package game;

public final class CameraController {
    public int scrollX;
    
    public int targetX;
    
    private int maxScrollX;
    
    /**
     * velocityX and accelX hold the easing state between calls, and accelX keeps the fractional
     * sixteenths of movement left over from the previous step.
     */
    private int velocityX;
    
    private int accelX;
    
    public int scrollY;
    
    public int targetY;
    
    private int maxScrollY;
    
    private int velocityY;
    
    private int accelY;
    
    /**
     * Time in units of 100 ms. follow re-aims only after 20 units, two seconds, have passed since
     * this value.
     */
    public long lastMoveTime;
    /**
     * Look-ahead distance that follow adds in front of the target. clampCamera sets it to a tenth
     * of the view width.
     */
    private static int tileSize;
    /**
     * Pixel size of one map cell, recomputed only in clampCamera. setTarget, follow and
     * clampTarget use whatever value it last had, so clampCamera must run first.
     */
    private static int scale;
    /**
     * While set, smoothScroll leaves scrollX in place and only keeps it inside the map. TextBanner
     * sets and clears it around its banner.
     */
    public static boolean locked;
    private static CameraController instance;
    public Actor target;
    /**
     * When set, follow stops re-aiming. clampCamera clears it.
     */
    public static boolean snapping;
    
    public static void cinitclone() {
        CameraController.locked = false;
    }
    
    public static CameraController getInstance() {
        // Creates the camera on first use. After clears, the next call builds a fresh one.
        return (CameraController.instance != null) ? CameraController.instance : (CameraController.instance = new CameraController());
    }
    
    public static void setTileSize(final int tileSize) {
        CameraController.tileSize = tileSize;
    }
    
    public final void clampCamera(final int screenId) {
        if (this.target == null) {
            return;
        }
        CameraController.snapping = false;
        CameraController.scale = UnitRegistry.mapScale * Scale.factor;
        CameraController.tileSize = Game.viewWidth / 10;
        // The target's pixel x is layer times Scale.factor. The target is kept viewX pixels from
        // the left edge unless that would scroll past either end; in that case the camera rests at
        // the left edge or at the right edge (map width minus view width, never below zero).
        if (this.target.layer * Scale.factor > Game.viewX) {
            if (this.target.layer * Scale.factor < UnitRegistry.columns * CameraController.scale - Game.viewX - CameraController.scale) {
                this.targetX = this.target.layer * Scale.factor - Game.viewX;
            }
            else {
                this.targetX = UnitRegistry.columns * CameraController.scale - Game.viewWidth;
                if (this.targetX < 0) {
                    this.targetX = 0;
                }
            }
        }
        else {
            this.targetX = 0;
        }
        // Example: a view 240 wide over a map 200 wide gives targetX -20, which centres the map.
        if (Game.viewWidth > UnitRegistry.columns * CameraController.scale) {
            this.targetX = -(Game.viewWidth - UnitRegistry.columns * CameraController.scale) / 2;
        }
        // Vertical centring applies only for the listed screen ids. Every other case aims at the
        // bottom of the map.
        if (Game.viewHeight > UnitRegistry.rows * CameraController.scale && (screenId - 1 == 57 || screenId - 1 == 58 || screenId - 1 == 59 || screenId - 1 == 108)) {
            this.targetY = -(Game.viewHeight - UnitRegistry.rows * CameraController.scale) / 2;
        }
        else {
            this.targetY = UnitRegistry.rows * CameraController.scale - Game.viewHeight;
        }
        this.maxScrollX = UnitRegistry.columns * CameraController.scale - Game.viewWidth;
        this.maxScrollY = UnitRegistry.rows * CameraController.scale - Game.viewHeight;
        // scrollX jumps to the target at once and is clamped to the map. scrollY is left to
        // smoothScroll and is only capped from above.
        this.scrollX = this.targetX;
        if (this.scrollX < 0) {
            this.scrollX = 0;
        }
        if (this.scrollX > this.maxScrollX) {
            this.scrollX = this.maxScrollX;
        }
        if (this.scrollY > this.maxScrollY) {
            this.scrollY = this.maxScrollY;
        }
        if (this.targetY > this.maxScrollY) {
            this.targetY = this.maxScrollY;
        }
    }
    
    public final void smoothScroll() {
        if (!CameraController.locked) {
            if (this.scrollX != this.targetX) {
                // Each step moves about an eighth of the remaining distance. The doubled distance
                // is added to accelX, its sixteenths are applied, and the low four bits stay as
                // the remainder. Example: 80 px away gives 160, a 10 px move and remainder 0; 70
                // px away then gives 140, an 8 px move and remainder 12.
                this.velocityX = this.targetX - this.scrollX << 1;
                this.accelX += this.velocityX;
                this.scrollX += this.accelX >> 4;
                this.accelX &= 0xF;
                if (this.scrollX < 0) {
                    this.scrollX = 0;
                }
                if (this.scrollX > this.maxScrollX) {
                    this.scrollX = this.maxScrollX;
                }
            }
        }
        else {
            // Locked: there is no easing, only a clamp to the map width, which is computed fresh
            // from the registry.
            if (this.scrollX < 0) {
                this.scrollX = 0;
            }
            if (this.scrollX > UnitRegistry.columns * UnitRegistry.mapScale * Scale.factor - Game.viewWidth) {
                this.scrollX = UnitRegistry.columns * UnitRegistry.mapScale * Scale.factor - Game.viewWidth;
            }
        }
        // Y always eases the same way, even when locked, and has no lower bound here.
        if (this.scrollY != this.targetY) {
            this.velocityY = this.targetY - this.scrollY << 1;
            this.accelY += this.velocityY;
            this.scrollY += this.accelY >> 4;
            this.accelY &= 0xF;
            if (this.scrollY > this.maxScrollY) {
                this.scrollY = this.maxScrollY;
            }
        }
    }
    
    public final void setTarget(final int x, final int y) {
        // Zeroing lastMoveTime lets the next follow call re-aim right away, which replaces this
        // target.
        this.lastMoveTime = 0L;
        this.targetX = x - Game.viewX;
        this.targetY = y - Game.viewY;
        if (this.targetX < 0) {
            this.targetX = 0;
        }
        if (this.targetX > UnitRegistry.columns * CameraController.scale - Game.viewWidth) {
            this.targetX = UnitRegistry.columns * CameraController.scale - Game.viewWidth;
        }
        if (this.targetY > UnitRegistry.rows * CameraController.scale - Game.viewHeight) {
            this.targetY = UnitRegistry.rows * CameraController.scale - Game.viewHeight;
        }
        this.clampTarget();
    }
    
    public final void reset() {
        this.targetX = 0;
        this.scrollX = 0;
        this.targetY = 0;
        this.scrollY = 0;
    }
    
    public final void follow() {
        // follow reads target without the null check that clampCamera makes, so a target must be
        // set first.
        this.smoothScroll();
        if (System.currentTimeMillis() / 100L - this.lastMoveTime >= 20L && !CameraController.snapping) {
            int targetX;
            // Aims tileSize past the target: facing 0 adds it and any other facing subtracts it.
            if (this.target.facing == 0) {
                targetX = this.target.layer * Scale.factor + CameraController.tileSize;
            }
            else {
                targetX = this.target.layer * Scale.factor - CameraController.tileSize;
            }
            this.targetX = targetX - Game.viewX;
            // Puts the target's scaled y (posY plus offsetY) at viewHeight minus viewY plus scale
            // below the top of the view.
            this.targetY = (this.target.posY + this.target.offsetY) * Scale.factor - (Game.viewHeight - (Game.viewY - CameraController.scale));
            if (this.target.facing == Actor.LEFT) {
                if (this.target.layer * Scale.factor < Game.viewX) {
                    this.targetX = 0;
                }
            }
            else if (this.target.layer * Scale.factor > UnitRegistry.columns * CameraController.scale - Game.viewX) {
                this.targetX = UnitRegistry.columns * CameraController.scale - Game.viewWidth;
            }
            this.clampTarget();
        }
    }
    
    private void clampTarget() {
        // Centres vertically only when the selected registry entry is flagged -1, nothing is
        // pending and the map is shorter than the view. Scroll and target are set together, so the
        // camera snaps with no easing.
        if (UnitRegistry.selectedIndex >= 0 && UnitRegistry.selectedIndex < UnitRegistry.flags.length && UnitRegistry.flags[UnitRegistry.selectedIndex] == -1 && UnitRegistry.pending == null && Game.viewHeight > UnitRegistry.rows * CameraController.scale) {
            this.scrollY = (this.targetY = -(Game.viewHeight - UnitRegistry.rows * CameraController.scale) / 2);
        }
        if (Game.viewWidth > UnitRegistry.columns * CameraController.scale) {
            this.scrollX = (this.targetX = -(Game.viewWidth - UnitRegistry.columns * CameraController.scale) / 2);
        }
    }
    
    public static void clears() {
        // Drops the singleton and the static settings. Afterwards clampCamera must run again to
        // restore scale before targets are computed.
        CameraController.instance = null;
        CameraController.tileSize = 0;
        CameraController.scale = 0;
        CameraController.locked = false;
        CameraController.snapping = false;
    }
    
    static {
        Static.regClass(40);
        cinitclone();
    }
}
