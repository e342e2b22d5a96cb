// Stand-in for the converter's runtime class lib.Stack, the base of game2/Static: it holds the
// registry of class ids (Static.regClass) and declares the per-id static (re)initialisers that
// Static implements.
package lib;

import java.util.Vector;

public abstract class Stack {

    protected final Vector ids;

    protected Stack(Vector ids) {
        this.ids = ids;
    }

    public abstract void cinitclones(int id);

    public abstract void clears(int id);
}
