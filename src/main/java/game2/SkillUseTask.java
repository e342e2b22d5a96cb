/*
 * Has the selected BattleQueue unit use a skill on the stored Unit3's targetId, with key parts
 * unpacked from the arguments.
 */
package game2;

public final class SkillUseTask
implements TextRenderer {
    private final Unit3 unit;

    SkillUseTask(Unit3 unit3) {
        this.unit = unit3;
    }

    @Override
    public final void execute(int length, char skill, int length3) {
        long key = ((long)length << 32 | (long)skill << 48 >>> 32 | (long)length3 << 48 >>> 48) ^ 0x4a42818be554L;
        int keyHigh = (int)(key >>> 32);
        int keyMid = (int)(key << 32 >>> 48);
        int keyLow = (int)(key << 48 >>> 48);
        // BattleQueue.selectedUnit must be non-null here, or reading its id fails.
        BattleActions.getInstance().useSkill(BattleQueue.selectedUnit.id, keyHigh, (short)keyMid, this.unit.targetId, (short)keyLow, 2);
    }
}
