/*
 * Packs the arguments and XORs them with two constants. The first result gives a 48-bit list id
 * and a 16-bit tag to find an ExpandableList. The second gives an int, a char and a short passed
 * to that list's enter.
 */
package game2;

public final class SceneHandler implements TextRenderer {
    SceneHandler() {
    }

    public final void execute(int seedHigh, char seedMid, int seedLow) {
        long packed = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
        long listKey = packed ^ 0x5afd9225bfdbL;
        long listId = listKey >>> 16;
        char listTag = (char) (int) (listKey << 48 >>> 48);
        long resetKey = packed ^ 0x5674ba25d9faL;
        int resetFirst = (int) (resetKey >>> 32);
        char resetSecond = (char) (int) (resetKey << 32 >>> 48);
        short resetThird = (short) (int) (resetKey << 48 >>> 48);
        ExpandableList.getInstance(listId, listTag).enter(resetFirst, resetSecond, resetThird);
    }
}
