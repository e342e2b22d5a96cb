package game2;

/** The action of an item row: asks how many times, then sends the item's action that many times. */
public final class ItemRef implements TextRenderer {
    public final ItemData2 item;
    public final int index;
    public int actionTarget;
    public int actionKind;
    public int actionValue;

    /**
     * The action fields start as the item's code, the row and the flag; they are not final and can
     * be changed later.
     */
    ItemRef(ItemData2 item, int row, int flag, int index) {
        this.item = item;
        this.index = index;
        this.actionTarget = item.code;
        this.actionKind = row;
        this.actionValue = flag;
    }

    /**
     * Each call hands this item to a new ReconnectHandler and passes the keys on unchanged.
     */
    public final void execute(int keyHigh, char keyMid, int keyLow) {
        new ReconnectHandler(this).execute(keyHigh, keyMid, keyLow);
    }
}
