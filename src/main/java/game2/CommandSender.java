/*
 * Forwards a command to StatsReporter with the stored command id after re-keying its arguments:
 * they are packed into one long, XORed with a constant, and split back into the same three fields.
 */
package game2;

public final class CommandSender implements TextRenderer {

    private int commandId;

    CommandSender(BattleQueue game, int commandId) {
        super();
        this.commandId = commandId;
    }

    public final void execute(int first, char second, int third) {
        long out = 0x0L;
        out |= (long)first << 32;
        out |= (long)second << 48 >>> 32;
        out |= (long)third << 48 >>> 48;
        out ^= 0x327d4ad320baL;
        first = (int)(out >>> 32);
        second = (char)((int)(out << 32 >>> 48));
        third = (int)(out << 48 >>> 48);

        StatsReporter.getInstance().sendPartial(first, (short) second, commandId, third);
    }

}
