/*
 * A Widget2 item built from only a label and action code 0.
 */
package game2;

public final class CountMenuItem extends Widget2 {

    public CountMenuItem(String label) {
        super(label, 0);
    }
}
