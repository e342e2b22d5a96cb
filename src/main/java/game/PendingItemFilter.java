package game;

import java.util.Vector;

public final class PendingItemFilter
implements ActionHandler {
    private final Vector items;
    private final int mode;
    private final int kind;
    final GameScreen2 owner;

    PendingItemFilter(GameScreen2 owner, Vector items, int mode, int kind) {
        this.owner = owner;
        this.items = items;
        this.mode = mode;
        this.kind = kind;
    }

    public final void onAction(int actionId, char guard, int variant) {
        Vector<Pick> vector = new Vector<Pick>();
        // a negative actionId skips the bounds check on the first pass
        boolean checkBounds = actionId >= 0;
        for (int i = 0; ; ++i) {
            if (checkBounds && i >= this.items.size()) {
                break;
            }
            checkBounds = true;
            Pick pick = (Pick)this.items.elementAt(i);
            SpriteObject itemType = GameDataLoader.getRecord(pick.itemId);
            if (guard >= '\0' && itemType == null) continue;
            if (variant > 0 ? itemType.kind != 30 && itemType.kind != 40 : itemType.kind != 30) {
                vector.addElement(pick);
            }
        }

        if (BattleView.selectedIndex >= vector.size()) {
            return;
        }

        Pick pick = (Pick)vector.elementAt(BattleView.selectedIndex);
        SpriteObject itemType = GameDataLoader.getRecord(pick.itemId);
        boolean isWeapon = GameDataLoader.isValidLevel(itemType.kind);

        boolean shouldShow;
        if (actionId > 0) {
            shouldShow = !isWeapon || this.mode == 1;
        } else {
            shouldShow = isWeapon;
        }
        if (shouldShow) {
            Game.showConfirm(Strings2.confirmPrompt, new FilterCallback(this, itemType, this.mode, vector, this.items, pick, this.kind));
        }
    }

}
