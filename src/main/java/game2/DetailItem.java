package game2;

/** A row of the world's detail dialog: an object, its id and place; picking runs its ActionTask. */
public final class DetailItem extends Widget2 {
    public Sprite sprite;
    public short id;
    public int index;
    public int kind;

    /**
     * The owner is not stored; the given action alone decides what picking does.
     */
    public DetailItem(BattleQueue owner, String label, TextRenderer action, Sprite sprite, short id, int index, int kind) {
        super(label, action);
        this.sprite = sprite;
        this.id = id;
        this.index = index;
        this.kind = kind;
    }
}
