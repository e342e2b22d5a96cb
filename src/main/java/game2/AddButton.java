/*
 * A Widget2 item holding only a label, built with 0 as its int argument.
 */
package game2;

public final class AddButton extends Widget2 {

    public AddButton(String label) {
        super(label, 0);
    }
}
