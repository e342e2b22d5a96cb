/*
 * A TextRenderer holding the ItemListPanel, link string and TextField2 choices it was built with,
 * all final for the life of the action.
 */
package game2;

public final class ItemChoiceAction implements TextRenderer {
    private final ItemListPanel owner;
    private final String link;
    private final TextField2[] choices;

    public ItemChoiceAction(ItemListPanel owner, String link, TextField2[] choices) {
        this.owner = owner;
        this.link = link;
        this.choices = choices;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
    }
}
