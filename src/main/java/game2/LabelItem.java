/*
 * A Widget2 that carries only a label, passing 0 as its second argument.
 */
package game2;

public final class LabelItem extends Widget2 {

    public LabelItem(String label) {
        super(label, 0);
    }
}
