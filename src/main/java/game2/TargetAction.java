/*
 * Asks BattleActions.useSkill to act with the selected BattleQueue unit's id on this action's
 * target, passing the three execute values after an XOR with a fixed key.
 */
package game2;

public final class TargetAction implements TextRenderer {

    private final Unit3 target;

    TargetAction(Unit3 target) {
        this.target = target;
    }

    public final void execute(int arg, char targetType, int targetIdx) {
        long packed = ((long)arg << 32 | (long)targetType << 48 >>> 32 | (long)targetIdx << 48 >>> 48) ^ 0x4a42818be554L;
        BattleActions.getInstance().useSkill(BattleQueue.selectedUnit.id, (int)(packed >>> 32), (short)(packed << 32 >>> 48), this.target.targetId, (short)(packed << 48 >>> 48), 1);
    }
}
