package game2;

/** A row of a GameScreen3 list. */
public final class ToggleMenuItem extends Widget2 {

    public ToggleMenuItem(String label) {
        super(label, 0);
    }
}
