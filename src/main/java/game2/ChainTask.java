package game2;

public final class ChainTask implements TextRenderer {
    private GameScreen3 owner;
    private final Source source;

    ChainTask(GameScreen3 gameScreen3, Source source) {
        this.owner = gameScreen3;
        this.source = source;
    }

    @Override
    public final void execute(int length, char skill, int length3) {
        long key = (long)length << 32 | (long)skill << 48 >>> 32 | (long)length3 << 48 >>> 48;
        long messageKey = key ^ 0x71e6895d3d20L;
        int messageHigh = (int)(messageKey >>> 32);
        int messageMid = (int)(messageKey << 32 >>> 48);
        int messageLow = (int)(messageKey << 48 >>> 48);
        long lookupKey = key ^ 0xd6ecb47d9c8L;
        int lookupHigh = (int)(lookupKey >>> 32);
        int lookupMid = (int)(lookupKey << 32 >>> 48);
        int lookupLow = (int)(lookupKey << 48 >>> 48);
        long displayKey = key ^ 0x3c1d89eeaab4L;
        int displayHigh = (int)(displayKey >>> 48);
        int displayMid = (int)(displayKey << 16 >>> 48);
        int displayLow = (int)(displayKey << 32 >>> 32);
        short found = 0;
        for (int i = 0; i < GameScreen3.actions.size(); ++i) {
            Slot slot = (Slot)GameScreen3.actions.elementAt(i);
            MapObject2 worldCanvas = GameScreen3.findRoute(slot.key);
            short result = slot.key;
            if (length3 >= 0) {
                if (result != 120) continue;
                GameScreen3.callHandleUnitAction(this.owner, worldCanvas, slot.key, this.source);
                result = 1;
            }
            found = result;
            if (length > 0) break;
        }
        int status = found;
        if (skill > '\u0000') {
            if (status != 0) {
                return;
            }
            GameState2.showMessage(messageHigh, (char)messageMid, messageLow, StringRegistry.nothingFound);
            status = lookupHigh;
        }
        GameScreen3.getInstance(status, lookupMid, lookupLow).handleCommand((char)displayHigh, (char)displayMid, 8, -1, displayLow);
    }
}
