/*
 * Leaves the current session: it sets GameMidlet.mode to 8, drops GameState's handler2,
 * disconnects the ServerLink, empties the unit and entity lists, enters the GameMenuScreen, then
 * clears the screen, the input cache and pending data, and sets mapId to 0.
 */
package game2;

import game2.main.GameMidlet;

public final class ResetAction3 implements TextRenderer {

    ResetAction3() {}

    public final void execute(int arg, char selectedResult, int savedEntryId) {
        long packed = (long)arg << 32 | (long)selectedResult << 48 >>> 32 | (long)savedEntryId << 48 >>> 48;
        long enterKey = packed ^ 0x5674ba25d9faL;
        int enterHigh = (int)(enterKey >>> 32);
        int enterMid = (int)(enterKey << 32 >>> 48);
        int enterLow = (int)(enterKey << 48 >>> 48);
        // The menu key is split differently from the enter key: 32 high bits, then 8 bits (bits 24
        // to 31), then the low 24 bits.
        long menuKey = packed ^ 0x78e4ab3f4ad9L;
        int menuHigh = (int)(menuKey >>> 32);
        int menuMid = (int)(menuKey << 32 >>> 56);
        int menuLow = (int)(menuKey << 40 >>> 40);
        GameMidlet.mode = 8;
        GameState.getInstance().handler2 = null;
        ServerLink link = ServerLink.getInstance();
        link.disconnect();
        Config.units.removeAllElements();
        Config.entities.removeAllElements();
        // getInstance takes the three menu key parts, and enter takes the three enter key parts;
        // GameState2.menu is cleared only after this call.
        GameMenuScreen.getInstance(menuHigh, (byte)menuMid, menuLow).enter(enterHigh, (char)enterMid, (short)enterLow);
        GameState2.menu = null;
        GameState2.clearScreen();
        Input.cache.clear();
        GameDataStore.resetPending();
        Config.mapId = 0;
    }
}
