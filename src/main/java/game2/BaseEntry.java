/*
 * A Widget2 item that is its own listener, so picking it runs execute, which fills DialogScreen's
 * lines from entityTable[index].
 */
package game2;

public final class BaseEntry extends Widget2 implements TextRenderer {
    public int id;
    public int index;

    public BaseEntry(String label, int id, int index) {
        super(label, 0);
        this.id = id;
        this.index = index;
        this.listener = this;
    }

    /** Picked, its entity's name and price show in the dialog's box. */
    public final void execute(int keyHigh, char keyMid, int keyLow) {
        ItemDef entity = GameDataStore.entityTable[this.index];
        // Clearing first means the box shows only these two lines.
        DialogScreen.clearLines();
        DialogScreen.addLine(entity.name);
        // Only the first price is shown, between valuePrefix and valueSuffix.
        DialogScreen.addLine(StringRegistry.valuePrefix + entity.prices[0] + StringRegistry.valueSuffix);
    }
}
