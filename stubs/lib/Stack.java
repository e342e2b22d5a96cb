// Stand-in for the converter's runtime class lib.Stack, the base of Static: the class ids and their static (re)initialisers.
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
