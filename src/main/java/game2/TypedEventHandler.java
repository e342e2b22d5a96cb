/*
 * Packs the execute arguments and XORs them with two constants. The first yields a 48-bit value
 * and a 16-bit tag, reported with the stored typeId. The second yields two 16-bit parts and an int
 * for the dialog's right command, which fires after the report.
 */
package game2;

public final class TypedEventHandler implements TextRenderer {
    TypedEventHandler(short typeId) {
        this.typeId = typeId;
    }

    private final short typeId;

    public final void execute(int seedHigh, char seedMid, int seedLow) {
        long packed = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
        long reportKey = packed ^ 0x6cdd53ca824eL;
        long reportValue = reportKey >>> 16;
        int reportTag = (int) (reportKey << 48 >>> 48);
        long changeKey = packed ^ 0x3edffceefdeaL;
        int changeX = (int) (changeKey >>> 48);
        int changeY = (int) (changeKey << 16 >>> 48);
        int changeValue = (int) (changeKey << 32 >>> 32);
        StatsReporter.getInstance().sendShortInt(this.typeId, -1, reportValue, (short) reportTag);
        DialogScreen.getInstance().rightCommand.fire((char) changeX, (char) changeY, changeValue);
    }
}
