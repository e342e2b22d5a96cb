/*
 * Runs unit actions from the shared action list for the owner and source. It then either returns
 * or sends a command to a screen instance, in some cases after a no-action notice. Three masks
 * over the same packed arguments give the message, screen and command keys.
 */
package game2;

public final class SceneDispatcher implements TextRenderer {
    private GameScreen3 owner;
    private final Source source;

    SceneDispatcher(GameScreen3 owner, Source source) {
        this.owner  = owner;
        this.source = source;
    }

    public final void execute(int hi, char mid, int lo) {
        long packed = ((long) hi << 32) | ((((long) mid) << 48) >>> 32) | ((((long) lo) << 48) >>> 48);

        long d1    = packed ^ 0x71E6895D3D20L;
        int  d1Hi  = (int) (d1 >>> 32);
        int  d1Mid = (int) ((d1 << 32) >>> 48);
        int  d1Lo  = (int) ((d1 << 48) >>> 48);

        long d2    = packed ^ 0xD6ECB47D9C8L;
        int  d2Hi  = (int) (d2 >>> 32);
        int  d2Mid = (int) ((d2 << 32) >>> 48);
        int  d2Lo  = (int) ((d2 << 48) >>> 48);

        long d3    = packed ^ 0x3C1D89EEAAB4L;
        int  d3Hi  = (int) (d3 >>> 48);
        int  d3Mid = (int) ((d3 << 16) >>> 48);
        int  d3Lo  = (int) ((d3 << 32) >>> 32);

        boolean skip = false;
        // When lo is negative, every action runs; otherwise only actions with key 0x79 run. A
        // positive hi stops the loop after the first action that runs.
        for (int idx = 0; idx < GameScreen3.actions.size(); idx++) {
            Slot next = (Slot) GameScreen3.actions.elementAt(idx);
            short actionSrc = next.key;
            if (lo >= 0 && actionSrc != 0x79) continue;
            GameScreen3.callHandleUnitAction(owner, GameScreen3.findRoute(actionSrc), next.key, source);
            skip = true;
            if (hi > 0) break;
        }

        // first is 1 if any action ran and 0 otherwise; when lo is not negative and nothing ran,
        // it is replaced by d2Hi.
        int first = skip ? 1 : 0;
        // When lo is not negative, an action that ran ends the call here, and if none ran the
        // notice is shown first. For example, lo=-1 and hi=0 with two actions runs both and sends
        // the command to screen instance 1.
        if (lo >= 0) {
            if (skip) {
                return;
            }
            GameState2.showMessage(d1Hi, (char) d1Mid, d1Lo, StringRegistry.noActionText);
            first = d2Hi;
        }

        GameScreen3.getInstance(first, d2Mid, d2Lo).handleCommand((char) d3Hi, (char) d3Mid, 0x08, -1, d3Lo);
    }
}
