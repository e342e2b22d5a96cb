package game2;

/** A row of a GameScreen3 list. */
public final class ActionEntry extends Widget2 {

    public ActionEntry(String label, int kind, int extra) {
        super(label, kind, extra);
    }
}
