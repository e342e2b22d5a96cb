package game2;

/** A row of a GameScreen3 list. */
public final class ConfirmCommand extends Widget2 {

    public ConfirmCommand(String label, TextRenderer action) {
        super(label, action);
    }
}
