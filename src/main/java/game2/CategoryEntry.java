package game2;

public final class CategoryEntry extends Widget2 {
    public int index;
    public Callback category;

    public CategoryEntry(String label, int index, Callback category, int position) {
        super(label, 0);
        this.index = index;
        this.category = category;
    }
}
