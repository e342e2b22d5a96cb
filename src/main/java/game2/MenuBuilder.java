/*
 * Builds a list menu that starts with the stored widget, adds one entry per string in
 * StringPool.stringGroupS and ends with a back entry. ListMenu then shows it with item 0 selected.
 */
package game2;

import java.util.Vector;

public final class MenuBuilder implements TextRenderer {
    private final Widget2 menu;

    MenuBuilder(Widget2 selectWorldMenu) {
        this.menu = selectWorldMenu;
    }

    public final void execute(int keyHigh, char length2, int keyLow) {
        Vector<Widget2> vector = new Vector<Widget2>();
        vector.addElement(this.menu);
        int i = 0;
        boolean checkIndex = keyHigh >= 0;
        while (true) {
            if (checkIndex) {
                if (i < StringPool.stringGroupS.length) {
                    checkIndex = false;
                    continue;
                }
                vector.addElement(new Widget2(StringRegistry.backLabel, new ScreenShowHandler()));
                ListMenu.getInstance().setItems(vector, 0);
                if (keyHigh >= 0) {
                    return;
                }
            } else {
                // The loop index becomes the ListEntryTask kind, which chooses the item codes that
                // entry handles.
                vector.addElement(new Widget2(StringPool.stringGroupS[i], new ListEntryTask(i)));
            }
            i++;
            checkIndex = true;
        }
    }
}
