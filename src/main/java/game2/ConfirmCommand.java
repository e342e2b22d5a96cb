/*
 * A Widget2 menu item that holds a label and the TextRenderer it runs.
 */
package game2;

public final class ConfirmCommand extends Widget2 {

    public ConfirmCommand(String label, TextRenderer action) {
        super(label, action);
    }
}
