/*
 * Sends an item action for the stored slot and the currently selected Walker. It packs the three
 * execute keys into one long first.
 */
package game2;

public final class UseItemAction implements TextRenderer {
    private GameScreen3 screen;
    private final MapObject2 route;
    private final Slot slot;

    UseItemAction(GameScreen3 screen, MapObject2 route, Slot slot) {
        this.screen = screen;
        this.route = route;
        this.slot = slot;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        // keyHigh fills bits 32 to 63, keyMid bits 16 to 31 and keyLow's low 16 bits bits 0 to 15.
        // For example, keys 1, 2, 3 give 1 above and 0x00020003 below.
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        GameScreen3.sendItemAction(this.slot.key, ((Walker) Config.selected).id, key >>> 32, (int) key);
    }
}
