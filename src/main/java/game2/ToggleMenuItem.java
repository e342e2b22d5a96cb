/*
 * Widget2 made from a label, with 0 as the second constructor argument.
 */
package game2;

public final class ToggleMenuItem extends Widget2 {

    public ToggleMenuItem(String label) {
        super(label, 0);
    }
}
