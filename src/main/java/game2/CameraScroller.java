/*
 * Keeps one shared camera offset, in scaled pixels, for a tile map. updateTarget recomputes the
 * target and the scroll limits around the player. setTargetFromTouch and followPlayer move only
 * the target, and applyMotion eases scrollX and scrollY toward it by a fraction on each call.
 * clampTargets centres maps smaller than the view by using negative offsets. updateTarget has to
 * run before the others, because it sets tileSize, scrollSpeed, maxX and maxY, which they all
 * read.
 */
package game2;

public final class CameraScroller {
    private static CameraScroller instance = null;
    private static int scrollSpeed;
    /**
     * Edge of one scaled tile in screen pixels (Config.tileSize times Scale.factor), set by
     * updateTarget; every map extent below is a tile count times this value.
     */
    private static int tileSize;

    public Walker player;

    public int targetX;
    public int targetY;
    /**
     * velocityX holds twice the X gap and velocityY carries the X step's leftover sixteenths
     * between calls; accelerationY and accelerationX play the same two roles for Y.
     */
    private int velocityX;
    private int velocityY;
    private int accelerationX;
    private int accelerationY;
    /**
     * While true, applyMotion stops easing X and only clamps scrollX; FloatingMessage sets it
     * during its entrance and clears it when the player is released.
     */
    public static boolean snapping;
    public static boolean followingPlayer;

    public int scrollX;
    public int scrollY;
    private int maxX;
    private int maxY;
    public long lastScrollTime;

    /**
     * Created lazily on first use; clearStatics drops it, so the next call builds a fresh camera
     * with zeroed positions.
     */
    public static CameraScroller getInstance() {
        if (instance == null) {
            instance = new CameraScroller();
        }

        return instance;
    }

    public static void setScrollSpeed(final int speed) {
        CameraScroller.scrollSpeed = speed;
    }

    public final void updateTarget(final int level) {
        if (this.player == null) {
            return;
        }
        CameraScroller.followingPlayer = false;
        CameraScroller.tileSize = Config.tileSize * Scale.factor;
        CameraScroller.scrollSpeed = GameState2.screenWidth / 10;
        // If the player is left of viewX, the camera stays at 0; past the right threshold it pins
        // to the map's right edge; in between it keeps the player viewX pixels from the left.
        // Example: tileSize 16, mapWidth 40 (640 px), viewX 100, player at 300 gives 300 < 524, so
        // targetX is 200.
        if (this.player.x * Scale.factor > GameState2.viewX) {
            if (this.player.x * Scale.factor < Config.mapWidth * CameraScroller.tileSize - GameState2.viewX - CameraScroller.tileSize) {
                this.targetX = this.player.x * Scale.factor - GameState2.viewX;
            } else {
                this.targetX = Config.mapWidth * CameraScroller.tileSize - GameState2.screenWidth;
                if (this.targetX < 0)
                    this.targetX = 0;
            }
        } else {
            this.targetX = 0;
        }
        // A map narrower than the screen is centred with a negative offset, e.g. screen 800 and
        // map 640 give targetX -80.
        if (GameState2.screenWidth > Config.mapWidth * CameraScroller.tileSize) {
            this.targetX = -(GameState2.screenWidth - (Config.mapWidth * CameraScroller.tileSize)) / 2;
        }
        // For the listed levels, a map shorter than the view is centred vertically; otherwise the
        // map's bottom is aligned with the view's bottom.
        if (GameState2.viewHeight > Config.mapHeight * CameraScroller.tileSize && (level - 1 == 57 || level - 1 == 58 || level - 1 == 59 || level - 1 == 108))
            this.targetY = -(GameState2.viewHeight - (Config.mapHeight * CameraScroller.tileSize)) / 2;
        else
            this.targetY = Config.mapHeight * CameraScroller.tileSize - GameState2.viewHeight;
        this.maxX = Config.mapWidth * CameraScroller.tileSize - GameState2.screenWidth;
        this.maxY = Config.mapHeight * CameraScroller.tileSize - GameState2.viewHeight;
        // scrollX jumps straight to the new target within 0..maxX, while scrollY is only capped at
        // maxY and is left for applyMotion to ease.
        this.scrollX = targetX;
        if (this.scrollX < 0)
            this.scrollX = 0;
        if (this.scrollX > this.maxX)
            this.scrollX = this.maxX;
        if (this.scrollY > this.maxY)
            this.scrollY = this.maxY;
        if (this.targetY > this.maxY)
            this.targetY = this.maxY;
    }

    public final void applyMotion() {
        if (!CameraScroller.snapping) {
            if (this.scrollX != this.targetX) {
                // Subtraction binds before the shift, so this is twice the gap. The accumulator
                // advances scrollX by its value over 16 and keeps the low four bits, so each call
                // covers about an eighth of the gap without losing fractions. Example: gap 80 from
                // a zero remainder moves 10 and leaves 0.
                this.velocityX = targetX - this.scrollX << 1;
                this.velocityY += this.velocityX;
                this.scrollX += this.velocityY >> 4;
                this.velocityY &= 0xF;
                if (this.scrollX < 0)
                    this.scrollX = 0;
                if (this.scrollX > this.maxX)
                    this.scrollX = this.maxX;
            }
        } else {
            // While snapping, no easing happens; scrollX is only kept between 0 and a right limit
            // recomputed from Config instead of maxX.
            if (this.scrollX < 0)
                this.scrollX = 0;
            if (this.scrollX > Config.mapWidth * Config.tileSize * Scale.factor - GameState2.screenWidth)
                this.scrollX = Config.mapWidth * Config.tileSize * Scale.factor - GameState2.screenWidth;
        }
        if (this.scrollY != this.targetY) {
            // Y uses the same doubled-gap-over-16 scheme, but only its upper bound is enforced.
            this.accelerationY = this.targetY - this.scrollY << 1;
            this.accelerationX += this.accelerationY;
            this.scrollY += this.accelerationX >> 4;
            this.accelerationX &= 15;
            if (this.scrollY > this.maxY)
                this.scrollY = this.maxY;
        }
    }

    /**
     * Zeroing lastScrollTime means the two-second hold in followPlayer, measured from that field,
     * does not delay the next follow.
     */
    public final void setTargetFromTouch(int x, final int y) {
        this.lastScrollTime = 0;
        this.targetX = x - GameState2.viewX;
        this.targetY = y - GameState2.viewY;
        if (this.targetX < 0)
            this.targetX = 0;
        if (this.targetX > Config.mapWidth * CameraScroller.tileSize - GameState2.screenWidth)
            this.targetX = Config.mapWidth * CameraScroller.tileSize - GameState2.screenWidth;
        // targetY is capped only from above here; clampTargets may then replace both target and
        // scroll with a centring offset.
        if (this.targetY > Config.mapHeight * CameraScroller.tileSize - GameState2.viewHeight)
            this.targetY = Config.mapHeight * CameraScroller.tileSize - GameState2.viewHeight;
        this.clampTargets();
    }

    public final void reset() {
        this.targetX = 0;
        this.scrollX = 0;
        this.targetY = 0;
        this.scrollY = 0;
    }

    public final void followPlayer() {
        this.applyMotion();
        // Time is taken in tenths of a second, so retargeting is skipped for 20 tenths after
        // lastScrollTime or while followingPlayer is set; easing still runs first on every call.
        if ((System.currentTimeMillis() / 100L - this.lastScrollTime) < 20L || CameraScroller.followingPlayer)
            return;

        // Looks ahead scrollSpeed pixels (a tenth of the screen width, set by updateTarget) in the
        // facing direction: added for dir 0, subtracted otherwise.
        int xoffset = this.player.dir == 0 ? this.player.x * Scale.factor + CameraScroller.scrollSpeed : this.player.x * Scale.factor - CameraScroller.scrollSpeed;

        this.targetX = xoffset - GameState2.viewX;

        this.targetY = (this.player.y + this.player.waitTicks) * Scale.factor - (GameState2.viewHeight - (GameState2.viewY - CameraScroller.tileSize));
        // Near either map edge, the look-ahead target is replaced by 0 or by the right-edge
        // offset, depending on which way the player faces.
        if (this.player.dir == Walker.defaultDir) {
            if ((this.player.x * Scale.factor) < GameState2.viewX)
                this.targetX = 0;
        } else {
            if (this.player.x * Scale.factor > (Config.mapWidth * CameraScroller.tileSize) - GameState2.viewX)
                this.targetX = Config.mapWidth * CameraScroller.tileSize - GameState2.screenWidth;
        }

        this.clampTargets();
    }
    
    /**
     * Writes target and scroll together, so centring takes effect at once with no easing. The
     * level index is range-checked before levelFlags is read, and vertical centring applies only
     * to levels flagged -1 while no pendingUnits are set.
     */
    private void clampTargets() {
        if (Config.currentLevel >= 0 && Config.currentLevel < Config.levelFlags.length && Config.levelFlags[Config.currentLevel] == -1) {
            // center the map vertically when it is smaller than the view
            if (Config.pendingUnits == null && GameState2.viewHeight > Config.mapHeight * CameraScroller.tileSize)
            	this.scrollY = this.targetY = -(GameState2.viewHeight - (Config.mapHeight * CameraScroller.tileSize)) / 2;
        }
        
        if (GameState2.screenWidth > Config.mapWidth * CameraScroller.tileSize)
        	this.scrollX = this.targetX = -(GameState2.screenWidth - (Config.mapWidth * CameraScroller.tileSize)) / 2;
    }

    public static void clearStatics() {
        instance = null;
        scrollSpeed = 0;
        tileSize = 0;
        snapping = false;
        followingPlayer = false;
    }

    /**
     * Only snapping is reset here; the other statics keep whatever clearStatics or later calls
     * left in them.
     */
    public static void initStatics() {
        CameraScroller.snapping = false;
    }
    
    static {
        Static.regClass(40);
        initStatics();
    }
}
