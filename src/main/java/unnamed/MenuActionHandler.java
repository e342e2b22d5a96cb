/*
 * Drives a small settings menu. State 1 builds a three-row menu whose rows carry new handlers in
 * states 2, 5 and 4. States 2 and 5 flip a setting and rebuild the menu in place, state 4 opens a
 * text popup, and states 6 and 7 flip other flags. Each handler keeps its state between calls, and
 * the static title is set by the class initializer and dropped by clears.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import main.GameMidlet;

/** Action handler for the entries of a settings menu. */
public final class MenuActionHandler implements ActionHandler {
    private int state;
    private GameMenu owner;
    private static String optionsMenuTitle;

    static {
        Static.regClass(89);
        cinitclone();
    }

    MenuActionHandler(GameMenu owner, int state) {
        this.owner = owner;
        this.state = state;
    }

    public final void handleAction(int action, char item, int dir) {
        // The formatting arguments for the option labels are packed into the call arguments
        long labelArgs = ((long) action << 32 | (long) item << 48 >>> 32 | (long) dir << 48 >>> 48) ^ 0x40d5ed42ef1bL;
        short labelArgA = (short) (labelArgs >>> 48);
        char labelArgB = (char) (labelArgs << 16 >>> 48);
        int labelArgC = (int) (labelArgs << 32 >>> 32);
        switch (state) {
            case 1:
                Vector items = new Vector();
                items.addElement(new MenuItem(
                    Localizer.optionLabels[1] + Localizer.stateLabel(GameMidlet.settings.flagA, labelArgA, labelArgB, labelArgC),
                    new MenuActionHandler(owner, 2)));
                items.addElement(new MenuItem(
                    new StringBuffer(optionsMenuTitle).append(Localizer.stateLabel(Layout.optionEnabled, labelArgA, labelArgB, labelArgC)).toString(),
                    new MenuActionHandler(owner, 5)));
                items.addElement(new MenuItem(
                    Localizer.infoTexts[0],
                    new MenuActionHandler(owner, 4)));
                MenuView.getInstance().showWithAlign(items, 2);
                break;
            case 2:
                if (action >= 0) {
                    GameMidlet.settings.flagA = !GameMidlet.settings.flagA;
                }
                // State must become 1 before recursing, or the nested call would flip the flag
                // again and recurse without end; this handler stays in state 1 afterwards.
                state = 1;
                handleAction(action, item, dir);
                // Row 0 is selected again because the rebuilt list replaces the one shown before.
                refreshView(0);
                break;
            case 4:
                // Clearing the singleton makes getInstance create a fresh view instead of reusing
                // earlier content.
                ScrollTextView.instance = null;
                ScrollTextView.getInstance().setContent(
                    new Hashtable(),
                    Localizer.infoTexts[0],
                    Localizer.infoTexts[1],
                    (byte) -1);
                Display2.popup = ScrollTextView.getInstance();
                break;
            case 5:
                if (action > 0) {
                    Layout.optionEnabled = !Layout.optionEnabled;
                }
                state = 1;
                handleAction(action, item, dir);
                refreshView(1);
                break;
            case 6:
                if (item > 0) {
                    TextIds.firstToggle = !TextIds.firstToggle;
                }
                break;
            case 7:
                TextIds.secondToggle = !TextIds.secondToggle;
                break;
        }
    }

    /**
     * Points the menu at the given row, cancels any drag and then clamps the scroll for the new
     * selection.
     */
    private static void refreshView(int selected) {
        MenuView.getInstance().selected = selected;
        MenuView.getInstance().dragging = false;
        MenuView.getInstance().clampScroll();
    }

    public static void cinitclone() {
        char[] chars = "".toCharArray();
        for (int i = 0, n = chars.length; i < n; i++) {
            char c = chars[i];
            // Each char is XORed with one of seven keys chosen by its index modulo 7.
            chars[i] = (char) (c ^ ((i % 7) == 0 ? 76 : ((i % 7) == 1 ? 68 : ((i % 7) == 2 ? 45 : ((i % 7) == 3 ? 54 : ((i % 7) == 4 ? 5 : ((i % 7) == 5 ? 40 : 107)))))));
        }
        optionsMenuTitle = new String(chars);
    }

    public static void clears() {
        optionsMenuTitle = null;
    }
}
