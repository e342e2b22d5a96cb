/*
 * A TextRenderer tied to a MapScreen. Executing it fills the shared ListMenu with one entry, the
 * auto-play label, whose FlagToggleHandler is built around this menu; 0 is passed as the second
 * argument.
 */
package game2;

import java.util.Vector;

public final class Menu implements TextRenderer {
    private final MapScreen owner;

    static {
        Static.regClass(23);
        cinitclone();
    }

    public Menu(MapScreen owner) {
        this.owner = owner;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        // A fresh Vector on each call, so entries from earlier calls are not reused.
        Vector items = new Vector();
        items.addElement(new Widget2(StringRegistry.autoPlayLabel, new FlagToggleHandler(this)));
        ListMenu.getInstance().setItems(items, 0);
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
