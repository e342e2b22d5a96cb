package game2;

import game2.main.GameMidlet;

import java.io.IOException;
import java.io.PrintStream;

public final class PacketWriter3 extends PacketWriter
{

    public static PacketWriter3 getInstance()
    {
        if (instance == null)
        {
            instance = new PacketWriter3();
        }
        return instance;
    }

    public final void sendStatus(char c, short keyMid, int i)
    {
        long l2 = ((long)c << 48) | (((long)keyMid << 48) >>> 16) | (((long)i << 32) >>> 32);

        open((int)((l2 ^ 0x23A5D7840B48L) >>> 32), (char)((((l2 ^ 0x23A5D7840B48L) << 32) >>> 48)), (byte)-11, (char)((((l2 ^ 0x23A5D7840B48L) << 48) >>> 48)));
        writeInt(GameMenuScreen.sessionCount);

        close((byte)((l2 ^ 0x5E5517733276L) >>> 56), (int)((((l2 ^ 0x5E5517733276L) << 8) >>> 32)), (int)((((l2 ^ 0x5E5517733276L) << 40) >>> 40)));
    }

    public final void sendMove(char c, short value, int i, short keyLow)
    {
        long l2 = ((long)c << 48) | (((long)i << 32) >>> 16) | (((long)keyLow << 48) >>> 48);

        open((int)((l2 ^ 0x6A90FF8EAEE5L) >>> 32), (char)((((l2 ^ 0x6A90FF8EAEE5L) << 32) >>> 48)), (byte)-14, (char)((((l2 ^ 0x6A90FF8EAEE5L) << 48) >>> 48)));
        writeShort(value);

        close((byte)((l2 ^ 0x17603F7997DBL) >>> 56), (int)((((l2 ^ 0x17603F7997DBL) << 8) >>> 32)), (int)((((l2 ^ 0x17603F7997DBL) << 40) >>> 40)));

        GameState2.notifySent((int)((l2 ^ 0x7041BB5BF0E0L) >>> 32), StringRegistry.instance, ((((l2 ^ 0x7041BB5BF0E0L) << 32) >>> 32)));
    }

    public final void sendDirection(char c, int i, int j)
    {
        long l2 = ((long)c << 48) | (((long)i << 32) >>> 16) | (((long)j << 48) >>> 48);

        open((int)((l2 ^ 0x3F0041FAFFF9L) >>> 32), (char)((((l2 ^ 0x3F0041FAFFF9L) << 32) >>> 48)), (byte)-15, (char)((((l2 ^ 0x3F0041FAFFF9L) << 48) >>> 48)));

        close((byte)((l2 ^ 0x42F0810DC6C7L) >>> 56), (int)((((l2 ^ 0x42F0810DC6C7L) << 8) >>> 32)), (int)((((l2 ^ 0x42F0810DC6C7L) << 40) >>> 40)));

        GameState2.notifySent((int)((l2 ^ 0x25D1052FA1FCL) >>> 32), StringRegistry.instance, ((((l2 ^ 0x25D1052FA1FCL) << 32) >>> 32)));
    }

    public final void sendSkill(short keyHigh, char c, int i)
    {
        long l2 = ((long)keyHigh << 48) | (((long)c << 48) >>> 16) | (((long)i << 32) >>> 32);

        open((int)((l2 ^ 0x6FCE34B34821L) >>> 32), (char)((((l2 ^ 0x6FCE34B34821L) << 32) >>> 48)), (byte)-16, (char)((((l2 ^ 0x6FCE34B34821L) << 48) >>> 48)));

        close((byte)((l2 ^ 0x123EF444711FL) >>> 56), (int)((((l2 ^ 0x123EF444711FL) << 8) >>> 32)), (int)((((l2 ^ 0x123EF444711FL) << 40) >>> 40)));

        GameState2.notifySent((int)((l2 ^ 0x751F70661624L) >>> 32), StringRegistry.instance, ((((l2 ^ 0x751F70661624L) << 32) >>> 32)));
    }

    public final void sendTimer(short keyHigh, long l2)
    {
        long l3 = ((long)keyHigh << 48) | ((l2 << 16) >>> 16);

        open((int)((l3 ^ 0x5D139E8385AEL) >>> 32), (char)((((l3 ^ 0x5D139E8385AEL) << 32) >>> 48)), (byte)-37, (char)((((l3 ^ 0x5D139E8385AEL) << 48) >>> 48)));

        close((byte)((l3 ^ 0x20E35E74BC90L) >>> 56), (int)((((l3 ^ 0x20E35E74BC90L) << 8) >>> 32)), (int)((((l3 ^ 0x20E35E74BC90L) << 40) >>> 40)));

        GameState2.notifySent((int)((l3 ^ 0x47C2DA56DBABL) >>> 32), StringRegistry.instance, ((((l3 ^ 0x47C2DA56DBABL) << 32) >>> 32)));
    }

    public final void sendCounter(int i, long l2)
    {
        long l3 = ((long)i << 32) | (((l2 << 32) >>> 32));

        open((int)((l3 ^ 0x5274A56846FEL) >>> 32), (char)((((l3 ^ 0x5274A56846FEL) << 32) >>> 48)), (byte)-40, (char)((((l3 ^ 0x5274A56846FEL) << 48) >>> 48)));

        close((byte)((l3 ^ 0x2F84659F7FC0L) >>> 56), (int)((((l3 ^ 0x2F84659F7FC0L) << 8) >>> 32)), (int)((((l3 ^ 0x2F84659F7FC0L) << 40) >>> 40)));
    }

    public final void sendLevelUp(short keyHigh, int i, short keyLow)
    {
        long l2 = ((long)keyHigh << 48) | (((long)i << 32) >>> 16) | (((long)keyLow << 48) >>> 48);

        open((int)((l2 ^ 0x1B85C6966BF9L) >>> 32), (char)((((l2 ^ 0x1B85C6966BF9L) << 32) >>> 48)), (byte)-41, (char)((((l2 ^ 0x1B85C6966BF9L) << 48) >>> 48)));

        close((byte)((l2 ^ 0x6675066152C7L) >>> 56), (int)((((l2 ^ 0x6675066152C7L) << 8) >>> 32)), (int)((((l2 ^ 0x6675066152C7L) << 40) >>> 40)));
    }

    public final void sendPlayerFlags(int i, short keyMid, int j, short keyLow)
    {
        long l2 = ((long)i << 32) | (((long)keyMid << 48) >>> 32) | (((long)keyLow << 48) >>> 48);

        if (GameMidlet.state != 9 && GameMidlet.state != 11)
        {
            return;
        }

        open((int)((l2 ^ 0x457A4F8EF273L) >>> 32), (char)((((l2 ^ 0x457A4F8EF273L) << 32) >>> 48)), (byte)57, (char)((((l2 ^ 0x457A4F8EF273L) << 48) >>> 48)));

        writeByte(j);

        close((byte)((l2 ^ 0x388A8F79CB4DL) >>> 56), (int)((((l2 ^ 0x388A8F79CB4DL) << 8) >>> 32)), (int)((((l2 ^ 0x388A8F79CB4DL) << 40) >>> 40)));
    }

    public final void sendItemUse(long l2, int i, int j, byte keyByte)
    {
        long l3 = (l2 << 8) | ((((long)keyByte << 56) >>> 56));

        open((int)((l3 ^ 0x4FC0FCE8465CL) >>> 32), (char)((((l3 ^ 0x4FC0FCE8465CL) << 32) >>> 48)), (byte)-24, (char)((((l3 ^ 0x4FC0FCE8465CL) << 48) >>> 48)));

        try
        {
            stream.output.writeShort(i);
            stream.output.writeByte(j);
        }
        catch (Exception exception1)
        {
            ;
        }

        close((byte)((l3 ^ 0x32303C1F7F62L) >>> 56), (int)((((l3 ^ 0x32303C1F7F62L) << 8) >>> 32)), (int)((((l3 ^ 0x32303C1F7F62L) << 40) >>> 40)));
    }

    public final void sendShortArray(short values[], short keyHigh, int i, int j, int i2)
    {
        {
        	long l2 = ((long)keyHigh << 48) | (((long)j << 32) >>> 16) | (((long)i2 << 48) >>> 48);

            open((int)((l2 ^ 0x394C84277AD8L) >>> 32), (char)((((l2 ^ 0x394C84277AD8L) << 32) >>> 48)), (byte)-46, (char)((((l2 ^ 0x394C84277AD8L) << 48) >>> 48)));

            try
            {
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
                close((byte)((l2 ^ 0x44BC44D043E6L) >>> 56), (int)((((l2 ^ 0x44BC44D043E6L) << 8) >>> 32)), (int)((((l2 ^ 0x44BC44D043E6L) << 40) >>> 40)));

                return;
            }

            close((byte)((l2 ^ 0x44BC44D043E6L) >>> 56), (int)((((l2 ^ 0x44BC44D043E6L) << 8) >>> 32)), (int)((((l2 ^ 0x44BC44D043E6L) << 40) >>> 40)));

            return;
        }
    }

    public final void sendUnitInfo(long l2, char c, SpriteTile sprite)
    {
        long l3 = (l2 << 16) | ((((long)c << 48) >>> 48));

        PrintStream out = System.out;
        new StringBuffer(debugPrefix).append(sprite.tileY);

        open((int)((l3 ^ 0x2F3306022A71L) >>> 32), (char)((((l3 ^ 0x2F3306022A71L) << 32) >>> 48)), (byte)-74, (char)((((l3 ^ 0x2F3306022A71L) << 48) >>> 48)));

        try
        {
            stream.output.writeShort(sprite.tileY);
            stream.output.writeByte(sprite.x / 24);
            stream.output.writeByte(sprite.y / 24);
            stream.output.writeByte(sprite.kind4);
        }
        catch (IOException ioexception)
        {
            ;
        }

        close((byte)((l3 ^ 0x52C3C6F5134FL) >>> 56), (int)((((l3 ^ 0x52C3C6F5134FL) << 8) >>> 32)), (int)((((l3 ^ 0x52C3C6F5134FL) << 40) >>> 40)));
    }

    public final void sendPing(int i, int j, short keyMid, char c)
    {
        long l2 = ((long)j << 32) | (((long)keyMid << 48) >>> 32) | (((long)c << 48) >>> 48);

        GameState2.prepare();
        PacketDispatcher.publish();
        open((int)((l2 ^ 0x7BAE467E404L) >>> 32), (char)((((l2 ^ 0x7BAE467E404L) << 32) >>> 48)), (byte)-65, (char)((((l2 ^ 0x7BAE467E404L) << 48) >>> 48)));
        writeInt(i);

        close((byte)((l2 ^ 0x7A4A2490DD3AL) >>> 56), (int)((((l2 ^ 0x7A4A2490DD3AL) << 8) >>> 32)), (int)((((l2 ^ 0x7A4A2490DD3AL) << 40) >>> 40)));
    }

    public final void sendUnitState(SpriteTile sprite, char c, long l2)
    {
        long l3 = ((long)c << 48) | ((l2 << 16) >>> 16);

        open((int)((l3 ^ 0x1E6298C4EAA4L) >>> 32), (char)((((l3 ^ 0x1E6298C4EAA4L) << 32) >>> 48)), (byte)-66, (char)((((l3 ^ 0x1E6298C4EAA4L) << 48) >>> 48)));

        try
        {
            stream.output.writeShort(sprite.tileY);
            stream.output.writeByte(sprite.x / 24);
            stream.output.writeByte(sprite.y / 24);
            stream.output.writeByte(sprite.alpha);
        }
        catch (Exception exception1)
        {
            ;
        }

        close((byte)((l3 ^ 0x63925833D39AL) >>> 56), (int)((((l3 ^ 0x63925833D39AL) << 8) >>> 32)), (int)((((l3 ^ 0x63925833D39AL) << 40) >>> 40)));
    }

    public final void sendTarget(long l2, int i, byte keyByte)
    {
        long l3 = (l2 << 8) | (((long)keyByte << 56) >>> 56);

        open((int)((l3 ^ 0x164026CFA922L) >>> 32), (char)((((l3 ^ 0x164026CFA922L) << 32) >>> 48)), (byte)-67, (char)((((l3 ^ 0x164026CFA922L) << 48) >>> 48)));

        writeByte(i);

        close((byte)((l3 ^ 0x6BB0E638901CL) >>> 56), (int)((((l3 ^ 0x6BB0E638901CL) << 8) >>> 32)), (int)((((l3 ^ 0x6BB0E638901CL) << 40) >>> 40)));
    }

    public final void sendEffect(long l2, byte keyByte, int i)
    {
        long l3 = (l2 << 8) | (((long)keyByte << 56) >>> 56);

        open((int)((l3 ^ 0x754D193D6EB5L) >>> 32), (char)((((l3 ^ 0x754D193D6EB5L) << 32) >>> 48)), (byte)-69, (char)((((l3 ^ 0x754D193D6EB5L) << 48) >>> 48)));

        writeInt(i);

        close((byte)((l3 ^ 0x8BDD9CA578BL) >>> 56), (int)((((l3 ^ 0x8BDD9CA578BL) << 8) >>> 32)), (int)((((l3 ^ 0x8BDD9CA578BL) << 40) >>> 40)));
    }

    public final void sendTrade(char c, long l2, int i)
    {
        long l3 = ((long)c << 48) | ((l2 << 16) >>> 16);

        open((int)((l3 ^ 0x2AB6F658A22BL) >>> 32), (char)((((l3 ^ 0x2AB6F658A22BL) << 32) >>> 48)), (byte)-70, (char)((((l3 ^ 0x2AB6F658A22BL) << 48) >>> 48)));

        writeInt(i);

        close((byte)((l3 ^ 0x574636AF9B15L) >>> 56), (int)((((l3 ^ 0x574636AF9B15L) << 8) >>> 32)), (int)((((l3 ^ 0x574636AF9B15L) << 40) >>> 40)));
    }

    public final void sendStats(byte keyByte, int i, int j, int i2, int j2, int i3, int j3, 
                                long l2)
    {
        long l3 = ((long)keyByte << 56) | ((l2 << 8) >>> 8);

        open((int)((l3 ^ 0x40065A037C50L) >>> 32), (char)((((l3 ^ 0x40065A037C50L) << 32) >>> 48)), (byte)-71, (char)((((l3 ^ 0x40065A037C50L) << 48) >>> 48)));

        try
        {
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

        close((byte)((l3 ^ 0x3DF69AF4456EL) >>> 56), (int)((((l3 ^ 0x3DF69AF4456EL) << 8) >>> 32)), (int)((((l3 ^ 0x3DF69AF4456EL) << 40) >>> 40)));
    }

    public final void sendChat(String s, int i, int j, int i2, short keyMid, char c)
    {
        {
        	long l2 = ((long)i2 << 32) | (((long)keyMid << 48) >>> 32) | (((long)c << 48) >>> 48);

            open((int)((l2 ^ 0x6E606D61ACDDL) >>> 32), (char)((((l2 ^ 0x6E606D61ACDDL) << 32) >>> 48)), (byte)-75, (char)((((l2 ^ 0x6E606D61ACDDL) << 48) >>> 48)));
            try
            {
                stream.output.writeByte(j);
                stream.output.writeUTF(s);
                if (j == 1)
                {
                    stream.output.writeInt(i);
                }
            }
            catch (IOException ioexception3)
            {
                ;
            }

            close((byte)((l2 ^ 0x1390AD9695E3L) >>> 56), (int)((((l2 ^ 0x1390AD9695E3L) << 8) >>> 32)), (int)((((l2 ^ 0x1390AD9695E3L) << 40) >>> 40)));

            return;
        }
    }

    public final void sendFlag(int i, char c, int j, short value)
    {
        long l2 = ((long)i << 32) | (((long)c << 48) >>> 32) | (((long)j << 48) >>> 48);

        open((int)((l2 ^ 0x14B4F7643A97L) >>> 32), (char)((((l2 ^ 0x14B4F7643A97L) << 32) >>> 48)), (byte)-80, (char)((((l2 ^ 0x14B4F7643A97L) << 48) >>> 48)));

        writeShort(value);

        close((byte)((l2 ^ 0x6944379303A9L) >>> 56), (int)((((l2 ^ 0x6944379303A9L) << 8) >>> 32)), (int)((((l2 ^ 0x6944379303A9L) << 40) >>> 40)));
    }

    public final void sendCombat(short keyHigh, int i, short value, short keyLow)
    {
        long l2 = ((long)keyHigh << 48) | (((long)i << 32) >>> 16) | (((long)keyLow << 48) >>> 48);

        open((int)((l2 ^ 0x36B098BB3635L) >>> 32), (char)((((l2 ^ 0x36B098BB3635L) << 32) >>> 48)), (byte)-84, (char)((((l2 ^ 0x36B098BB3635L) << 48) >>> 48)));

        writeByte(value);

        close((byte)((l2 ^ 0x4B40584C0F0BL) >>> 56), (int)((((l2 ^ 0x4B40584C0F0BL) << 8) >>> 32)), (int)((((l2 ^ 0x4B40584C0F0BL) << 40) >>> 40)));
    }

    public final void sendRespawn(byte keyByte, int i, int j, int i2)
    {
        long l2 = ((long)keyByte << 56) | (((long)j << 32) >>> 8) | (((long)i2 << 40) >>> 40);

        open((int)((l2 ^ 0x29062E067E45L) >>> 32), (char)((((l2 ^ 0x29062E067E45L) << 32) >>> 48)), (byte)-104, (char)((((l2 ^ 0x29062E067E45L) << 48) >>> 48)));

        writeInt(i);

        close((byte)((l2 ^ 0x54F6EEF1477BL) >>> 56), (int)((((l2 ^ 0x54F6EEF1477BL) << 8) >>> 32)), (int)((((l2 ^ 0x54F6EEF1477BL) << 40) >>> 40)));
    }

    static 
    {
        Static.regClass(82);
        cinitclone();
    }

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

    public static void clears()
    {
        instance = null;
        debugPrefix = null;
    }

    private static PacketWriter3 instance;

    private static String debugPrefix;
}
