/*
 * Builds a filtered list of the given entry references and picks the entry at the shared selected
 * index. When the kind of action matches whether that entry is an NPC, it opens a confirmation
 * prompt whose ListAction gets both the filtered and the full list.
 */
package unnamed;

import java.util.Vector;

/// Action that filters entries by object type and asks to confirm the selected one.
public final class ItemFilter implements ActionHandler {
    final Game3 host;
    private final Vector items;
    private final int threshold;
    private final int mode;

    ItemFilter(Game3 host, Vector items, int threshold, int mode) {
        this.host = host;
        this.items = items;
        this.threshold = threshold;
        this.mode = mode;
    }

    public final void handleAction(int actionType, char amount, int itemType) {
        Vector filtered = new Vector();
        for (int i = 0; i < items.size(); i++) {
            EntryRef ref = (EntryRef) items.elementAt(i);
            DrawableObject obj = SaveManager.lookup(ref.id);
            // Entries with no object or of type 30 are dropped, and type 40 is dropped only when
            // itemType is positive.
            if (obj != null
                    && obj.type != 30
                    && (itemType <= 0 || obj.type != 40)) {
                filtered.addElement(ref);
            }
        }
        // The selected index counts within the filtered list, so an index past its end does
        // nothing.
        if (AppInfo.selectedIndex >= filtered.size()) {
            return;
        }
        EntryRef selected = (EntryRef) filtered.elementAt(AppInfo.selectedIndex);
        DrawableObject selectedObj = SaveManager.lookup(selected.id);
        boolean isNpc = SaveManager.isNpcType(selectedObj.type);
        // A positive actionType prompts for non-NPCs, or for any entry when threshold is 1;
        // otherwise only NPCs prompt.
        if (actionType > 0 ? (!isNpc || threshold == 1) : isNpc) {
            Display2.showPrompt(
                Strings.confirmText,
                new ListAction(this, selectedObj, threshold, filtered, items, selected, mode));
        }
    }
}
