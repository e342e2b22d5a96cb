/*
 * A Widget2 item built from a label, a kind and an extra value.
 */
package game2;

public final class ActionEntry extends Widget2 {

    public ActionEntry(String label, int kind, int extra) {
        super(label, kind, extra);
    }
}
