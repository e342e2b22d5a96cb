package game2;

/** A row of a GameScreen3 list. */
public final class CountMenuItem extends Widget2 {

    public CountMenuItem(String label) {
        super(label, 0);
    }
}
