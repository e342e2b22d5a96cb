/*
 * When executed, asks the shared GameScreen3 to show a confirm for the template's type id and
 * label, both read at that moment.
 */
package game2;

public final class ItemListTask implements TextRenderer {
    private final ItemTemplate template;

    public ItemListTask(ItemTemplate template) {
        this.template = template;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        GameScreen3.instance.showConfirm(this.template.typeId, this.template.label);
    }
}
