package game2;

public final class BaseEntry extends Widget2 {
    public int id;
    public int index;

    public BaseEntry(String label, int id, int index) {
        super(label, 0);
        this.id = id;
        this.index = index;
    }
}
