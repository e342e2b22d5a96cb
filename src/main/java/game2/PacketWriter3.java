/*
 * Builds outgoing packets through one lazily created shared instance. Each send method that goes
 * ahead packs its key arguments into one long and calls open with parts of that long XORed with
 * one constant plus a fixed opcode byte. It then writes any payload fields and calls close with
 * parts of the long XORed with a second constant. Payload goes through the inherited write helpers
 * or straight to stream.output, where I/O failures are swallowed so close still runs. Four methods
 * then report to GameState2.notifySent. Calls must run open, then payload, then close; clears
 * drops the shared state.
 */
package game2;

import game2.main.GameMidlet;

import java.io.IOException;
import java.io.PrintStream;

public final class PacketWriter3 extends PacketWriter
{

    /**
     * Not synchronized: the instance is built on the first call and reused until clears sets it
     * back to null.
     */
    public static PacketWriter3 getInstance()
    {
        if (instance == null)
        {
            instance = new PacketWriter3();
        }
        return instance;
    }

    public final void sendStatus(char keyHigh, short keyMid, int keyLow)
    {
        // keyHigh fills bits 48-63, keyMid's 16 bits land in 32-47 (shift left 48, then unsigned
        // right 16 drops its sign extension), keyLow fills 0-31; e.g. 1, 2, 3 give
        // 0x0001000200000003.
        long key = ((long)keyHigh << 48) | (((long)keyMid << 48) >>> 16) | (((long)keyLow << 32) >>> 32);

        // open receives the top 32 bits of key ^ constant as an int, bits 16-31 as a char, the
        // opcode, then bits 0-15 as a char; e.g. 0x0001000200000003 gives 0x00010002, 0 and 3.
        open((int)((key ^ 0x23A5D7840B48L) >>> 32), (char)((((key ^ 0x23A5D7840B48L) << 32) >>> 48)), (byte)-11, (char)((((key ^ 0x23A5D7840B48L) << 48) >>> 48)));
        // The payload is the current session count as four bytes.
        writeInt(GameMenuScreen.sessionCount);

        // close receives the top 8 bits as a byte, bits 24-55 as an int and bits 0-23 as an int;
        // e.g. 0x0102030405060708 gives 0x01, 0x02030405 and 0x060708. Every later close call
        // splits its value the same way.
        close((byte)((key ^ 0x5E5517733276L) >>> 56), (int)((((key ^ 0x5E5517733276L) << 8) >>> 32)), (int)((((key ^ 0x5E5517733276L) << 40) >>> 40)));
    }

    public final void sendMove(char keyHigh, short value, int keyMid, short keyLow)
    {
        // keyMid is shifted left 32 and then right 16, so all 32 of its bits fill 16-47, between
        // keyHigh (48-63) and keyLow (0-15); e.g. 1, 0x00020003, 4 give 0x0001000200030004.
        long key = ((long)keyHigh << 48) | (((long)keyMid << 32) >>> 16) | (((long)keyLow << 48) >>> 48);

        open((int)((key ^ 0x6A90FF8EAEE5L) >>> 32), (char)((((key ^ 0x6A90FF8EAEE5L) << 32) >>> 48)), (byte)-14, (char)((((key ^ 0x6A90FF8EAEE5L) << 48) >>> 48)));
        // The value goes out as a two-byte short.
        writeShort(value);

        close((byte)((key ^ 0x17603F7997DBL) >>> 56), (int)((((key ^ 0x17603F7997DBL) << 8) >>> 32)), (int)((((key ^ 0x17603F7997DBL) << 40) >>> 40)));

        // After closing, notifySent gets the top 32 bits of key ^ a third constant as an int and
        // the low 32 bits as a non-negative long in 0 to 2^32-1.
        GameState2.notifySent((int)((key ^ 0x7041BB5BF0E0L) >>> 32), StringRegistry.instance, ((((key ^ 0x7041BB5BF0E0L) << 32) >>> 32)));
    }

    public final void sendDirection(char keyHigh, int keyMid, int keyLow)
    {
        // Uses the same layout as sendMove. Open is followed directly by close, so the packet
        // carries only its header.
        long key = ((long)keyHigh << 48) | (((long)keyMid << 32) >>> 16) | (((long)keyLow << 48) >>> 48);

        open((int)((key ^ 0x3F0041FAFFF9L) >>> 32), (char)((((key ^ 0x3F0041FAFFF9L) << 32) >>> 48)), (byte)-15, (char)((((key ^ 0x3F0041FAFFF9L) << 48) >>> 48)));

        close((byte)((key ^ 0x42F0810DC6C7L) >>> 56), (int)((((key ^ 0x42F0810DC6C7L) << 8) >>> 32)), (int)((((key ^ 0x42F0810DC6C7L) << 40) >>> 40)));

        GameState2.notifySent((int)((key ^ 0x25D1052FA1FCL) >>> 32), StringRegistry.instance, ((((key ^ 0x25D1052FA1FCL) << 32) >>> 32)));
    }

    public final void sendSkill(short keyHigh, char keyMid, int keyLow)
    {
        // Uses the same layout as sendStatus, with a short as the top part and a char in bits
        // 32-47.
        long key = ((long)keyHigh << 48) | (((long)keyMid << 48) >>> 16) | (((long)keyLow << 32) >>> 32);

        open((int)((key ^ 0x6FCE34B34821L) >>> 32), (char)((((key ^ 0x6FCE34B34821L) << 32) >>> 48)), (byte)-16, (char)((((key ^ 0x6FCE34B34821L) << 48) >>> 48)));

        close((byte)((key ^ 0x123EF444711FL) >>> 56), (int)((((key ^ 0x123EF444711FL) << 8) >>> 32)), (int)((((key ^ 0x123EF444711FL) << 40) >>> 40)));

        GameState2.notifySent((int)((key ^ 0x751F70661624L) >>> 32), StringRegistry.instance, ((((key ^ 0x751F70661624L) << 32) >>> 32)));
    }

    public final void sendTimer(short keyHigh, long keyLow)
    {
        // keyHigh takes bits 48-63 and keyLow keeps only its low 48 bits; e.g. keyLow
        // 0xFFFF000000000005 contributes just 5.
        long key = ((long)keyHigh << 48) | ((keyLow << 16) >>> 16);

        open((int)((key ^ 0x5D139E8385AEL) >>> 32), (char)((((key ^ 0x5D139E8385AEL) << 32) >>> 48)), (byte)-37, (char)((((key ^ 0x5D139E8385AEL) << 48) >>> 48)));

        close((byte)((key ^ 0x20E35E74BC90L) >>> 56), (int)((((key ^ 0x20E35E74BC90L) << 8) >>> 32)), (int)((((key ^ 0x20E35E74BC90L) << 40) >>> 40)));

        GameState2.notifySent((int)((key ^ 0x47C2DA56DBABL) >>> 32), StringRegistry.instance, ((((key ^ 0x47C2DA56DBABL) << 32) >>> 32)));
    }

    public final void sendCounter(int keyHigh, long keyLow)
    {
        // keyHigh fills the top 32 bits, and only the low 32 bits of keyLow are kept.
        long key = ((long)keyHigh << 32) | (((keyLow << 32) >>> 32));

        open((int)((key ^ 0x5274A56846FEL) >>> 32), (char)((((key ^ 0x5274A56846FEL) << 32) >>> 48)), (byte)-40, (char)((((key ^ 0x5274A56846FEL) << 48) >>> 48)));

        close((byte)((key ^ 0x2F84659F7FC0L) >>> 56), (int)((((key ^ 0x2F84659F7FC0L) << 8) >>> 32)), (int)((((key ^ 0x2F84659F7FC0L) << 40) >>> 40)));
    }

    public final void sendLevelUp(short keyHigh, int keyMid, short keyLow)
    {
        // Uses the same layout as sendMove; this packet carries no payload.
        long key = ((long)keyHigh << 48) | (((long)keyMid << 32) >>> 16) | (((long)keyLow << 48) >>> 48);

        open((int)((key ^ 0x1B85C6966BF9L) >>> 32), (char)((((key ^ 0x1B85C6966BF9L) << 32) >>> 48)), (byte)-41, (char)((((key ^ 0x1B85C6966BF9L) << 48) >>> 48)));

        close((byte)((key ^ 0x6675066152C7L) >>> 56), (int)((((key ^ 0x6675066152C7L) << 8) >>> 32)), (int)((((key ^ 0x6675066152C7L) << 40) >>> 40)));
    }

    public final void sendPlayerFlags(int keyHigh, short keyMid, int j, short keyLow)
    {
        // keyHigh takes bits 32-63, keyMid takes bits 16-31 (shift left 48, right 32) and keyLow
        // takes bits 0-15.
        long key = ((long)keyHigh << 32) | (((long)keyMid << 48) >>> 32) | (((long)keyLow << 48) >>> 48);

        // Unless GameMidlet.state is 9 or 11, the method returns before open, so nothing is sent
        // and the key goes unused.
        if (GameMidlet.state != 9 && GameMidlet.state != 11)
        {
            return;
        }

        open((int)((key ^ 0x457A4F8EF273L) >>> 32), (char)((((key ^ 0x457A4F8EF273L) << 32) >>> 48)), (byte)57, (char)((((key ^ 0x457A4F8EF273L) << 48) >>> 48)));

        // Only the low byte of j is sent.
        writeByte(j);

        close((byte)((key ^ 0x388A8F79CB4DL) >>> 56), (int)((((key ^ 0x388A8F79CB4DL) << 8) >>> 32)), (int)((((key ^ 0x388A8F79CB4DL) << 40) >>> 40)));
    }

    public final void sendItemUse(long keyHigh, int i, int j, byte keyByte)
    {
        // Shifting keyHigh left 8 drops its top 8 bits, and keyByte is masked to 0-255; e.g.
        // keyHigh 1 with keyByte -1 gives 0x1FF.
        long key = (keyHigh << 8) | ((((long)keyByte << 56) >>> 56));

        open((int)((key ^ 0x4FC0FCE8465CL) >>> 32), (char)((((key ^ 0x4FC0FCE8465CL) << 32) >>> 48)), (byte)-24, (char)((((key ^ 0x4FC0FCE8465CL) << 48) >>> 48)));

        // Any exception stops the writes partway, but close still runs, so the packet is closed
        // with whatever was written.
        try
        {
            stream.output.writeShort(i);
            stream.output.writeByte(j);
        }
        catch (Exception exception1)
        {
            ;
        }

        close((byte)((key ^ 0x32303C1F7F62L) >>> 56), (int)((((key ^ 0x32303C1F7F62L) << 8) >>> 32)), (int)((((key ^ 0x32303C1F7F62L) << 40) >>> 40)));
    }

    public final void sendShortArray(short values[], short keyHigh, int i, int keyMid, int keyLow)
    {
        {
        	// Uses the same layout as sendMove.
        	long key = ((long)keyHigh << 48) | (((long)keyMid << 32) >>> 16) | (((long)keyLow << 48) >>> 48);

            open((int)((key ^ 0x394C84277AD8L) >>> 32), (char)((((key ^ 0x394C84277AD8L) << 32) >>> 48)), (byte)-46, (char)((((key ^ 0x394C84277AD8L) << 48) >>> 48)));

            try
            {
                // Writes i and the element count as shorts, then each value as its low byte only;
                // e.g. 300 goes out as 44.
                stream.output.writeShort(i);
                stream.output.writeShort(values.length);
                for (int k = 0; k < values.length; k++)
                {
                    stream.output.writeByte(values[k]);
                }

                // the terminator keeps being written while the key part is negative
                do
                {
                    stream.output.writeShort(0);
                }
                while (keyHigh < 0);
            }
            catch (Exception exception2)
            {
                // The failure path closes with the same arguments as the normal path, so the
                // packet is closed either way.
                close((byte)((key ^ 0x44BC44D043E6L) >>> 56), (int)((((key ^ 0x44BC44D043E6L) << 8) >>> 32)), (int)((((key ^ 0x44BC44D043E6L) << 40) >>> 40)));

                return;
            }

            close((byte)((key ^ 0x44BC44D043E6L) >>> 56), (int)((((key ^ 0x44BC44D043E6L) << 8) >>> 32)), (int)((((key ^ 0x44BC44D043E6L) << 40) >>> 40)));

            return;
        }
    }

    public final void sendUnitInfo(long keyHigh, char keyLow, SpriteTile sprite)
    {
        // keyHigh is shifted left 16, losing its top 16 bits, and keyLow fills bits 0-15.
        long key = (keyHigh << 16) | ((((long)keyLow << 48) >>> 48));

        PrintStream out = System.out;
        new StringBuffer(debugPrefix).append(sprite.tileY);

        open((int)((key ^ 0x2F3306022A71L) >>> 32), (char)((((key ^ 0x2F3306022A71L) << 32) >>> 48)), (byte)-74, (char)((((key ^ 0x2F3306022A71L) << 48) >>> 48)));

        try
        {
            // Writes tileY as a short, then the pixel position divided by 24 with integer division
            // (x 50 becomes 2), then kind4 as a byte.
            stream.output.writeShort(sprite.tileY);
            stream.output.writeByte(sprite.x / 24);
            stream.output.writeByte(sprite.y / 24);
            stream.output.writeByte(sprite.kind4);
        }
        catch (IOException ioexception)
        {
            ;
        }

        close((byte)((key ^ 0x52C3C6F5134FL) >>> 56), (int)((((key ^ 0x52C3C6F5134FL) << 8) >>> 32)), (int)((((key ^ 0x52C3C6F5134FL) << 40) >>> 40)));
    }

    public final void sendPing(int i, int keyHigh, short keyMid, char keyLow)
    {
        // Uses the same layout as sendPlayerFlags.
        long key = ((long)keyHigh << 32) | (((long)keyMid << 48) >>> 32) | (((long)keyLow << 48) >>> 48);

        // The other game and dispatch state is updated before open, so that work is done before
        // this packet is started.
        GameState2.prepare();
        PacketDispatcher.publish();
        open((int)((key ^ 0x7BAE467E404L) >>> 32), (char)((((key ^ 0x7BAE467E404L) << 32) >>> 48)), (byte)-65, (char)((((key ^ 0x7BAE467E404L) << 48) >>> 48)));
        // i goes out as a four-byte int.
        writeInt(i);

        close((byte)((key ^ 0x7A4A2490DD3AL) >>> 56), (int)((((key ^ 0x7A4A2490DD3AL) << 8) >>> 32)), (int)((((key ^ 0x7A4A2490DD3AL) << 40) >>> 40)));
    }

    public final void sendUnitState(SpriteTile sprite, char keyHigh, long keyLow)
    {
        // Uses the same layout as sendTimer, with a char in bits 48-63.
        long key = ((long)keyHigh << 48) | ((keyLow << 16) >>> 16);

        open((int)((key ^ 0x1E6298C4EAA4L) >>> 32), (char)((((key ^ 0x1E6298C4EAA4L) << 32) >>> 48)), (byte)-66, (char)((((key ^ 0x1E6298C4EAA4L) << 48) >>> 48)));

        try
        {
            // Carries the same fields as sendUnitInfo but with alpha in place of kind4, and any
            // exception type is swallowed.
            stream.output.writeShort(sprite.tileY);
            stream.output.writeByte(sprite.x / 24);
            stream.output.writeByte(sprite.y / 24);
            stream.output.writeByte(sprite.alpha);
        }
        catch (Exception exception1)
        {
            ;
        }

        close((byte)((key ^ 0x63925833D39AL) >>> 56), (int)((((key ^ 0x63925833D39AL) << 8) >>> 32)), (int)((((key ^ 0x63925833D39AL) << 40) >>> 40)));
    }

    public final void sendTarget(long keyHigh, int i, byte keyByte)
    {
        // Uses the same layout as sendItemUse.
        long key = (keyHigh << 8) | (((long)keyByte << 56) >>> 56);

        open((int)((key ^ 0x164026CFA922L) >>> 32), (char)((((key ^ 0x164026CFA922L) << 32) >>> 48)), (byte)-67, (char)((((key ^ 0x164026CFA922L) << 48) >>> 48)));

        // Only the low byte of i is sent.
        writeByte(i);

        close((byte)((key ^ 0x6BB0E638901CL) >>> 56), (int)((((key ^ 0x6BB0E638901CL) << 8) >>> 32)), (int)((((key ^ 0x6BB0E638901CL) << 40) >>> 40)));
    }

    public final void sendEffect(long keyHigh, byte keyByte, int i)
    {
        long key = (keyHigh << 8) | (((long)keyByte << 56) >>> 56);

        open((int)((key ^ 0x754D193D6EB5L) >>> 32), (char)((((key ^ 0x754D193D6EB5L) << 32) >>> 48)), (byte)-69, (char)((((key ^ 0x754D193D6EB5L) << 48) >>> 48)));

        // i goes out as a four-byte int.
        writeInt(i);

        close((byte)((key ^ 0x8BDD9CA578BL) >>> 56), (int)((((key ^ 0x8BDD9CA578BL) << 8) >>> 32)), (int)((((key ^ 0x8BDD9CA578BL) << 40) >>> 40)));
    }

    public final void sendTrade(char keyHigh, long keyLow, int i)
    {
        // Uses the same layout as sendTimer.
        long key = ((long)keyHigh << 48) | ((keyLow << 16) >>> 16);

        open((int)((key ^ 0x2AB6F658A22BL) >>> 32), (char)((((key ^ 0x2AB6F658A22BL) << 32) >>> 48)), (byte)-70, (char)((((key ^ 0x2AB6F658A22BL) << 48) >>> 48)));

        writeInt(i);

        close((byte)((key ^ 0x574636AF9B15L) >>> 56), (int)((((key ^ 0x574636AF9B15L) << 8) >>> 32)), (int)((((key ^ 0x574636AF9B15L) << 40) >>> 40)));
    }

    public final void sendStats(byte keyByte, int i, int j, int i2, int j2, int i3, int j3, 
                                long keyLow)
    {
        // keyByte fills bits 56-63, and the low 56 bits of keyLow fill the rest.
        long key = ((long)keyByte << 56) | ((keyLow << 8) >>> 8);

        open((int)((key ^ 0x40065A037C50L) >>> 32), (char)((((key ^ 0x40065A037C50L) << 32) >>> 48)), (byte)-71, (char)((((key ^ 0x40065A037C50L) << 48) >>> 48)));

        try
        {
            // The payload is seven bytes: i as a short, then the low bytes of j, i2, j2, i3 and j3
            // in that order.
            stream.output.writeShort(i);
            stream.output.writeByte(j);
            stream.output.writeByte(i2);
            stream.output.writeByte(j2);
            stream.output.writeByte(i3);
            stream.output.writeByte(j3);
        }
        catch (IOException ioexception1)
        {
            ;
        }

        close((byte)((key ^ 0x3DF69AF4456EL) >>> 56), (int)((((key ^ 0x3DF69AF4456EL) << 8) >>> 32)), (int)((((key ^ 0x3DF69AF4456EL) << 40) >>> 40)));
    }

    public final void sendChat(String s, int i, int j, int keyHigh, short keyMid, char keyLow)
    {
        {
        	// Uses the same layout as sendPlayerFlags.
        	long key = ((long)keyHigh << 32) | (((long)keyMid << 48) >>> 32) | (((long)keyLow << 48) >>> 48);

            open((int)((key ^ 0x6E606D61ACDDL) >>> 32), (char)((((key ^ 0x6E606D61ACDDL) << 32) >>> 48)), (byte)-75, (char)((((key ^ 0x6E606D61ACDDL) << 48) >>> 48)));
            try
            {
                // The mode byte j comes before the text, so a reader knows the layout before
                // reading the string.
                stream.output.writeByte(j);
                stream.output.writeUTF(s);
                // The extra int is added only when the mode is 1; any other mode ends after the
                // string.
                if (j == 1)
                {
                    stream.output.writeInt(i);
                }
            }
            catch (IOException ioexception3)
            {
                ;
            }

            close((byte)((key ^ 0x1390AD9695E3L) >>> 56), (int)((((key ^ 0x1390AD9695E3L) << 8) >>> 32)), (int)((((key ^ 0x1390AD9695E3L) << 40) >>> 40)));

            return;
        }
    }

    public final void sendFlag(int keyHigh, char keyMid, int keyLow, short value)
    {
        // Uses the same layout as sendPlayerFlags, with a char in bits 16-31.
        long key = ((long)keyHigh << 32) | (((long)keyMid << 48) >>> 32) | (((long)keyLow << 48) >>> 48);

        open((int)((key ^ 0x14B4F7643A97L) >>> 32), (char)((((key ^ 0x14B4F7643A97L) << 32) >>> 48)), (byte)-80, (char)((((key ^ 0x14B4F7643A97L) << 48) >>> 48)));

        writeShort(value);

        close((byte)((key ^ 0x6944379303A9L) >>> 56), (int)((((key ^ 0x6944379303A9L) << 8) >>> 32)), (int)((((key ^ 0x6944379303A9L) << 40) >>> 40)));
    }

    public final void sendCombat(short keyHigh, int keyMid, short value, short keyLow)
    {
        // Uses the same layout as sendMove. The value is written with writeByte, so only its low
        // byte is sent.
        long key = ((long)keyHigh << 48) | (((long)keyMid << 32) >>> 16) | (((long)keyLow << 48) >>> 48);

        open((int)((key ^ 0x36B098BB3635L) >>> 32), (char)((((key ^ 0x36B098BB3635L) << 32) >>> 48)), (byte)-84, (char)((((key ^ 0x36B098BB3635L) << 48) >>> 48)));

        writeByte(value);

        close((byte)((key ^ 0x4B40584C0F0BL) >>> 56), (int)((((key ^ 0x4B40584C0F0BL) << 8) >>> 32)), (int)((((key ^ 0x4B40584C0F0BL) << 40) >>> 40)));
    }

    public final void sendRespawn(byte keyByte, int i, int keyMid, int keyLow)
    {
        // keyByte takes bits 56-63, keyMid is shifted left 32 then right 8 into bits 24-55, and
        // keyLow keeps 24 bits; e.g. 1, 2, 3 give 0x0100000002000003.
        long key = ((long)keyByte << 56) | (((long)keyMid << 32) >>> 8) | (((long)keyLow << 40) >>> 40);

        open((int)((key ^ 0x29062E067E45L) >>> 32), (char)((((key ^ 0x29062E067E45L) << 32) >>> 48)), (byte)-104, (char)((((key ^ 0x29062E067E45L) << 48) >>> 48)));

        writeInt(i);

        close((byte)((key ^ 0x54F6EEF1477BL) >>> 56), (int)((((key ^ 0x54F6EEF1477BL) << 8) >>> 32)), (int)((((key ^ 0x54F6EEF1477BL) << 40) >>> 40)));
    }

    /**
     * Registers this class under number 82 and then fills debugPrefix when the class is loaded.
     */
    static 
    {
        Static.regClass(82);
        cinitclone();
    }

    /**
     * XORs each char with a key that repeats every seven positions, chosen by index mod 7. The
     * length check skips the loop for empty input.
     */
    public static void cinitclone()
    {
        char[] chars = "".toCharArray();
        int i = 0;
        if (chars.length > 0)
        do
        {
            chars[i] ^= (i % 7 == 0 ? 80 : (i % 7 == 1 ? 123 : (i % 7 == 2 ? 37 : (i % 7 == 3 ? 84 : (i % 7 == 4 ? 93 : (i % 7 == 5 ? 107 : 61))))));
            i++;
        }
        while (i < chars.length);
        debugPrefix = new String(chars);
    }

    /**
     * Clears both static fields, so the next getInstance builds a fresh writer. debugPrefix stays
     * null until cinitclone runs again.
     */
    public static void clears()
    {
        instance = null;
        debugPrefix = null;
    }

    /**
     * The shared writer returned by getInstance; null before the first call and after clears.
     */
    private static PacketWriter3 instance;

    /**
     * Set by cinitclone and read only when sendUnitInfo builds its unused buffer.
     */
    private static String debugPrefix;
}
