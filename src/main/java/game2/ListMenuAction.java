/*
 * Maps the dialog's selected row onto the items that survive a filter on their cached Sprite
 * flags, then asks for confirmation with a RemoveRelay. The relay gets this action, the Sprite,
 * the mode, both lists, the pick and the kind. selectedRow counts positions in the filtered list,
 * not in items.
 */
package game2;

import java.util.Vector;

public final class ListMenuAction
implements TextRenderer {
    private final Vector items;
    private final int mode;
    private final int kind;
    final BattleQueue owner;

    ListMenuAction(BattleQueue owner, Vector items, int mode, int kind) {
        this.owner = owner;
        this.items = items;
        this.mode = mode;
        this.kind = kind;
    }

    public final void execute(int actionId, char guard, int variant) {
        Vector<ItemData2> vector = new Vector<ItemData2>();
        // the bounds check runs on every pass
        boolean checkBounds = true;
        for (int i = 0; ; ++i) {
            if (checkBounds && i >= this.items.size()) {
                break;
            }
            checkBounds = true;
            ItemData2 pick = (ItemData2)this.items.elementAt(i);
            Sprite itemType = GameCache.getObject(pick.code);
            // Items whose code has no cached Sprite are left out before their flags are read.
            if (guard >= '\0' && itemType == null) continue;
            // With variant above 0, flags 30 and 40 are both dropped; otherwise only 30 is.
            // Example: flags 40 stays when variant is 0 but is dropped when variant is 1.
            if (variant > 0 ? itemType.flags != 30 && itemType.flags != 40 : itemType.flags != 30) {
                vector.addElement(pick);
            }
        }

        // A row past the end of the filtered list does nothing.
        if (DialogScreen.selectedRow >= vector.size()) {
            return;
        }

        ItemData2 pick = vector.elementAt(DialogScreen.selectedRow);
        Sprite itemType = GameCache.getObject(pick.code);
        boolean isWeapon = GameCache.isValidLevel(itemType.flags);

        boolean shouldShow;
        // A positive actionId confirms items GameCache.isValidLevel rejects, or any item when mode
        // is 1. Otherwise it confirms only items it accepts.
        if (actionId > 0) {
            shouldShow = !isWeapon || this.mode == 1;
        } else {
            shouldShow = isWeapon;
        }
        if (shouldShow) {
            GameState2.showConfirm(StringRegistry.confirmPrompt, new RemoveRelay(this, itemType, this.mode, vector, this.items, pick, this.kind));
        }
    }

}
