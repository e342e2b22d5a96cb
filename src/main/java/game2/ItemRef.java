package game2;

/**
 * The action of an item row (BattleQueue.3 buildRows): it asks how many times to use the item
 * (ReconnectHandler), then RepeatedSender sends the action (actionTarget = the item's object,
 * actionKind = the row's owner, actionValue = the row's flag) that many times.
 */
public final class ItemRef implements TextRenderer {
    public final ItemData2 item;
    public final int index;
    public int actionTarget;
    public int actionKind;
    public int actionValue;

    ItemRef(ItemData2 item, int row, int flag, int index) {
        this.item = item;
        this.index = index;
        this.actionTarget = item.code;
        this.actionKind = row;
        this.actionValue = flag;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        new ReconnectHandler(this).execute(keyHigh, keyMid, keyLow);
    }
}
