package game2;

public final class RefreshAction implements TextRenderer {

    RefreshAction(GameScreen3 arg, Source arg2) {
        this.owner = arg;
        this.target = arg2;
    }

    private GameScreen3 owner;
    private final Source target;

    public final void execute(int arg1, char arg2, int arg3) {
        long v = (long) arg1 << 32;
        v = v | ((long) arg2 << 48) >>> 32;
        v = v | ((long) arg3 << 48) >>> 48;

        long t = v;
        int found = 0;

        long k1 = v ^ 0x2d5f1c7961fL;
        long arg5 = k1 >>> 32;
        int arg6 = (int) (k1 << 32 >>> 32);

        v ^= 0x71e6895d3d20L;
        int arg7 = (int) (v >>> 32);
        int arg8 = (int) (v << 32 >>> 48);
        int arg9 = (int) (v << 48 >>> 48);

        v = t ^ 0xd6ecb47d9c8L;
        int arg10 = (int) (v >>> 32);
        int arg11 = (int) (v << 32 >>> 48);
        int arg12 = (int) (v << 48 >>> 48);

        v = t ^ 0x40292659d399L;
        long arg13 = v >>> 16;
        int arg14 = (int) (v << 48 >>> 48);

        v = t ^ 0x3c1d89eeaab4L;
        int arg15 = (int) (v >>> 48);
        int arg16 = (int) (v << 16 >>> 48);
        int arg17 = (int) (v << 32 >>> 32);

        Callback tmpl = GameDataStore.findItem((int) this.target.templateId);

        for (int i = 0; i < GameScreen3.actions.size(); i++) {
            Slot slot = (Slot) GameScreen3.actions.elementAt(i);
            MapObject2 obj = GameScreen3.findRoute(slot.key);
            int value = obj.type;
            byte expected = tmpl.category;

            // arg2 and arg3 act as guards; ordinary calls require a matching type, state 5 and a positive count
            check: {
                if (arg3 >= 0) {
                    if (value != expected) {
                        continue;
                    }
                    value = obj.state;
                    if (arg2 < '\0') {
                        break check;
                    }
                    expected = 5;
                }
                if (value != expected) {
                    continue;
                }
                value = slot.count;
            }

            if (arg3 >= 0) {
                if (value <= 0) {
                    continue;
                }
                found = 1;
                this.target.available = false;
                GameScreen3.getText(arg10, (char) arg11, arg12);
                GameScreen3.sendItemAction(obj.offsetX,
                        this.target.ownerId, arg5, arg6);
            }

            this.owner.handleCommand(10, arg13, -1, (char) arg14);
        }

        int result = found;
        if (arg1 >= 0) {
            if (result != 0) {
                return;
            }
            result = arg7;
        }

        GameState2.showMessage(result, (char) arg8, arg9, StringRegistry.noMatchText);
        this.owner.handleCommand((char) arg15, (char) arg16, 8, -1, arg17);
    }

}
