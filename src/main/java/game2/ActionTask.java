package game2;

public final class ActionTask implements TextRenderer {
    private int action;
    private int x;
    private BattleQueue game;
    private Sprite target;
    private String text;
    private short skillId;
    private int level;

    public ActionTask(BattleQueue battleQueue, Sprite sprite, short s, int nativeKind, String string, int x, int level) {
        this.game = battleQueue;
        this.target = sprite;
        this.skillId = s;
        this.action = nativeKind;
        this.text = string;
        this.x = x;
        this.level = level;
    }

    @Override
    public final void execute(int length, char skill, int keyLow) {
        long key = (long)length << 32 | (long)skill << 48 >>> 32 | (long)keyLow << 48 >>> 48;
        long choiceKey = key ^ 0x623f17467216L;
        int choiceHigh = (int)(choiceKey >>> 32);
        int choiceMid = (int)(choiceKey << 32 >>> 40);
        int choiceLow = (int)(choiceKey << 56 >>> 56);
        long updateKey = key ^ 0xdcc4520c142L;
        int updateHigh = (int)(updateKey >>> 32);
        int updateMid = (int)(updateKey << 32 >>> 48);
        int updateLow = (int)(updateKey << 48 >>> 48);
        long dispatchKey = key ^ 0x1cb13898243dL;
        int dispatchHigh = (int)(dispatchKey >>> 32);
        int dispatchMid = (int)(dispatchKey << 32 >>> 48);
        int dispatchLow = (int)(dispatchKey << 48 >>> 48);
        if (this.action == 100) {
            GameState2.showConfirm(StringRegistry.confirmSkill, new SkillConfirmHandler(this.skillId));
            return;
        }
        if (length >= 0 && this.action == 26) {
            GameState2.closePopup();
            BattleQueue.getInstance();
            short id = this.skillId;
            if (length >= 0) {
                if (BattleQueue.selectedUnit != null) {
                    Unit3 unit3 = (Unit3)GameCache.getObject(id);
                    GameState2.showChoice(unit3.labels[0], unit3.labels[1], new TargetAction(unit3), choiceHigh, new SkillUseTask(unit3), choiceMid, null, (byte)choiceLow);
                }
                DialogScreen.getInstance().update(updateHigh, (char) updateMid, (char) updateLow);
            }
            return;
        }
        Sprite sprite = this.target;
        int value = this.target.targetId;
        int expected = -1;
        if (length > 0) {
            if (value == expected) {
                sprite = GameCache.getObject(this.skillId);
            }
            value = this.x;
            expected = -1;
        }
        if (length >= 0) {
            if (value != expected) {
                value = this.action;
                expected = 17;
                if (length >= 0) {
                    if (value != expected) {
                        if (skill > '\u0000' && this.action == 18) {
                            BattleQueue.dispatchAction(dispatchHigh, (char)dispatchMid, sprite, (char)dispatchLow);
                            return;
                        }
                        GameState2.showConfirm(this.text, new Cmd(this.text, this.x, this.action, this.level));
                        return;
                    }
                    value = dispatchHigh;
                    expected = (char)dispatchMid;
                }
            } else {
                value = dispatchHigh;
                expected = (char)dispatchMid;
            }
        }
        BattleQueue.dispatchAction(value, (char)expected, sprite, (char)dispatchLow);
    }
}
