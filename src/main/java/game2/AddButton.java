package game2;

/** A row of a GameScreen3 list. */
public final class AddButton extends Widget2 {

    public AddButton(String label) {
        super(label, 0);
    }
}
