/*
 * On execute, selects an entry on the screen for the route's type and offsetX, then sends a target
 * request built from the battle state, the index, the route's offsetX and parts of the packed key.
 */
package game2;

public final class TargetRequestAction implements TextRenderer {
    private GameScreen3 screen;
    private final MapObject2 route;
    private final int index;

    TargetRequestAction(GameScreen3 screen, MapObject2 route, int index) {
        this.screen = screen;
        this.route = route;
        this.index = index;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        // keyHigh fills bits 32 and up, keyMid bits 16 to 31, and the low 16 bits of keyLow bits 0
        // to 15.
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        // A route of type 1 is passed as type 2; every other type passes unchanged.
        GameScreen3.callSelectEntry(this.screen, this.route.type == 1 ? (byte) 2 : this.route.type, this.route.offsetX);
        // key >>> 56 is the top byte of keyHigh; key << 8 >>> 8 keeps the low 56 bits, which is
        // the rest of the key.
        Factory.getInstance().sendTargetRequest(GameScreen3.battleState, this.index, (byte) (key >>> 56),
                this.route.offsetX, key << 8 >>> 8);
    }
}
