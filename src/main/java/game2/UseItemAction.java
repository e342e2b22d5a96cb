package game2;

/**
 * Uses the item of a slot on the selected unit (a row of GameScreen3's item menu; game's
 * UseItemAction). No copy holds its body: it sends the item use (96) the way
 * GameScreen3.sendItemAction does for the other callers, with the selected unit's id.
 */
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
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        GameScreen3.sendItemAction(this.slot.key, ((Walker) Config.selected).id, key >>> 32, (int) key);
    }
}
