/*
 * Widget2 that has only a label; it passes 0 to Widget2's label-and-int constructor.
 */
package game2;

public final class PlainMenuItem extends Widget2 {

    public PlainMenuItem(String label) {
        super(label, 0);
    }
}
