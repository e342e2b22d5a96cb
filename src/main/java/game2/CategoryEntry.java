package game2;

public final class CategoryEntry extends Widget2 {
    public int index;
    public Callback category;

    public CategoryEntry(String label, int index, Callback category, int position) {
        // picked, it asks how many of its definition to send for (103 each, DialogHandler)
        super(label, new DialogHandler(GameScreen3.instance, category));
        // The definition goes to the handler and is also kept here, with the row index; position
        // is not stored.
        this.index = index;
        this.category = category;
    }
}
