package game2;

/** A row of a GameScreen3 list. */
public final class PlainMenuItem extends Widget2 {

    public PlainMenuItem(String label) {
        super(label, 0);
    }
}
