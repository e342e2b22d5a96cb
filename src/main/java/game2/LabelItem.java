package game2;

/** A row of a GameScreen3 list. */
public final class LabelItem extends Widget2 {

    public LabelItem(String label) {
        super(label, 0);
    }
}
