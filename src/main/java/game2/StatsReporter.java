/*
 * Builds and sends the client's outgoing report packets through the PacketWriter base. Each public
 * sender packs its key arguments into a 64-bit seed and slices open and close values from that
 * seed XORed with two per-method constants. It then brackets a fixed opcode byte and its payload
 * between super.open and close. The senders share one reporter from getInstance and one 15-slot
 * string table, which the static initializer fills through cinitclone and decodeString unmasks per
 * slot on demand. sendDeviceInfo reads platform, memory, storage, screen and account fields from
 * other game classes and emits them as three consecutive packets.
 */
package game2;

import game2.main.GameMidlet;

import java.io.IOException;
import java.io.PrintStream;

import javax.microedition.rms.RecordStore;

/**
 * Each sender passes its opcode byte to open as the third argument. It then writes its payload
 * either straight to stream.output or through the inherited writeByte, writeInt, writeShort and
 * writeString helpers, and finishes with close(close1, close2, close3).
 */
public final class StatsReporter extends PacketWriter
{

    /**
     * Creates the reporter lazily on the first call and returns that same object afterwards; once
     * clears() sets the field back to null, the next call builds a fresh one.
     */
    public static StatsReporter getInstance()
    {
        if(instance == null)
            instance = new StatsReporter();
        return instance;
    }

    // Every packet method unpacks its open and close arguments from the key parameters.
    public final void sendEvent(byte type, int keyA, String text, int keyB, char keyC)
    {
        // keyA fills bits 32 to 63, the low 16 bits of keyB fill bits 16 to 31 and keyC fills bits
        // 0 to 15. The left-then-unsigned-right shifts strip sign extension, so a negative keyB
        // cannot spill into keyA's half. Example: keyA 1, keyB 0, keyC 0 gives seed 0x100000000.
        long seed = (((long)keyA<<32) | (((long)keyB<<48)>>> 32) | (((long)keyC<<48)>>> 48));
        // open1 is bits 32 to 63, open2 bits 16 to 31 and open3 bits 0 to 15 of seed XOR the first
        // constant. With seed 0x100000000 the XOR is 0x34c5317f8b75, so open1 is 0x34c5, open2
        // 0x317f and open3 0x8b75.
        int open1 = (int)((seed^0x34c4317f8b75L)>>>32);
        char open2 = (char)(((seed^0x34c4317f8b75L)<<32)>>>48);
        char open3 = (char)(((seed^0x34c4317f8b75L)<<48)>>>48);
        // The close values slice seed XOR the second constant on other boundaries: close1 is the
        // top byte, close2 bits 24 to 55 and close3 the low 24 bits. With seed 0x100000000 the XOR
        // is 0x4935f188b24b, giving close1 0, close2 0x4935f1 and close3 0x88b24b.
        byte close1 = (byte)((seed^0x4934f188b24bL)>>>56);
        int close2 = (int)(((seed^0x4934f188b24bL)<<8)>>>32);
        int close3 = (int)(((seed^0x4934f188b24bL)<<40)>>>40);
        // A null text is swapped for the empty string here, so writeUTF always receives a String
        // object.
        if(text == null)
            text = "";
        // Opcode -55 carries the type byte followed by the text.
        super.open(open1, open2, (byte)-55, open3);
        try
        {
            stream.output.writeByte(type);
            stream.output.writeUTF(text);
        }
        catch(Exception exception)
        {
            // Any exception while writing, not only an IOException, is printed and then swallowed.
            exception.printStackTrace();
        }
        // close runs whether or not the writes succeeded, so the packet opened above is closed in
        // both cases.
        close(close1, close2, close3);
    }

    public final void sendDeviceInfo(int keyA, char keyB, char keyC)
    {
        // Uses the same seed layout as sendEvent: keyA in the high half, with the low 16 bits of
        // keyB and keyC below it.
        long seed = (((long)keyA<<32) | (((long)keyB<<48)>>> 32) | (((long)keyC<<48)>>> 48));
        int open1 = (int)((seed^0xcd778579416L)>>>32);
        char open2 = (char)(((seed^0xcd778579416L)<<32)>>>48);
        char open3 = (char)(((seed^0xcd778579416L)<<48)>>>48);
        // A third constant feeds measureStore: store1 is bits 48 to 63, store2 bits 16 to 47 and
        // store3 bits 0 to 15 of seed XOR that constant. measureStore packs them back into the
        // same positions, so its seed equals this XOR.
        char store1 = (char)((seed^0x2941bd031884L)>>>48);
        int store2 = (int)(((seed^0x2941bd031884L)<<16)>>>32);
        int store3 = (int)(((seed^0x2941bd031884L)<<48)>>>48);
        byte close1 = (byte)((seed^0x7127b8a0ad28L)>>>56);
        int close2 = (int)(((seed^0x7127b8a0ad28L)<<8)>>>32);
        int close3 = (int)(((seed^0x7127b8a0ad28L)<<40)>>>40);
        String property;
        // The three packets below share one set of open and close values, and each open is matched
        // by its close before the next open begins.
        super.open(open1, open2, (byte)-1, open3);
        // The first packet uses opcode -1 with only the client id as one byte, the same layout
        // that sendCode produces.
        writeByte(GameMidlet.clientId);
        close(close1, close2, close3);
        super.open(open1, open2, (byte)-17, open3);
        try
        {
            // Opcode -17 fields are written in this fixed order: platform id byte, memory,
            // property text, store size, width, height, touch flag, scale byte, one table text,
            // then profile name, login and realm name.
            stream.output.writeByte(GameMidlet.platformId);
            Runtime runtime = Runtime.getRuntime();
            // Total heap is sent in whole kilobytes, truncated: 2,097,152 bytes gives 2048 and
            // 1,500,000 gives 1464.
            stream.output.writeInt((int)(runtime.totalMemory() / 1024L));
            // Both the property name and its fallback text come from the string table. When the
            // platform has no such property, the fallback is written instead, so writeUTF never
            // gets null from this step.
            property = System.getProperty(decodeString(-484565790 - -(char)-5617, -484434720 + -(char)-6890, (int)seed));
            if(property == null)
                property = decodeString(-484565790 - -(char)-5614, -484434720 + -(char)-11621, (int)seed);
            stream.output.writeUTF(property);
            // The store figure from measureStore is in kilobytes when positive; otherwise it is
            // the raw zero or negative value.
            int storeSize = measureStore(store1, store2, store3);
            stream.output.writeInt(storeSize);
            stream.output.writeInt(GameState2.screenWidth);
            stream.output.writeInt(GameState2.screenHeight);
            stream.output.writeBoolean(GameState2.touchEnabled);
            // Scale is sent minus one, so a scale of 1 goes out as 0 and a scale of 2 as 1.
            stream.output.writeByte(Scale.scale - 1);
            stream.output.writeUTF(decodeString(-484565790 - -(char)-5603, 484434720 + (char)-13731, (int)seed));
            PrintStream out = System.out;
            (new StringBuffer(decodeString(-484565790 - -(char)-5606, 484434720 + (char)-12715, (int)seed))).append(Profile.name).append(decodeString(-484565790 - -(char)-5610, 484565790 - (char)-813, (int)seed)).append(Account.login).append(decodeString(-484565790 - -(char)-5610, 484565790 - (char)-813, (int)seed)).append(Realm.name);
            stream.output.writeUTF(Profile.name);
            stream.output.writeUTF(Account.login);
            stream.output.writeUTF(Realm.name);
        }
        catch(IOException ioexception) { }
        // An IOException above skips the remaining fields without any report. close still runs
        // after whatever fields were written before the failure.
        close(close1, close2, close3);
        // The third packet reopens with the same open values and opcode -79 for the client tag
        // text; unlike the second packet, a failure here is printed.
        super.open(open1, open2, (byte)-79, open3);
        try
        {
            stream.output.writeUTF(GameMidlet.clientTag);
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        close(close1, close2, close3);
    }

    // Record store capacity (available plus used), in kilobytes when positive.
    private static int measureStore(char keyA, int keyB, int keyC)
    {
        // Rebuilds the seed from the three parts sendDeviceInfo split off: keyA in bits 48 to 63,
        // keyB's 32 bits in 16 to 47 and keyC in 0 to 15. Only its low 32 bits are used, as the
        // decodeString key.
        long seed = ((long)keyA<<48) | (((long)keyB<<32)>>> 16) | (((long)keyC<<48)>>> 48);
        // Starts at 0 so that a failed open below leaves a size of 0.
        long size = 0;
        RecordStore store = null;
        try
        {
            // Opens the record store named by a table entry and takes capacity as free space plus
            // space already used. For example, 300,000 bytes free plus 7,200 used gives 307,200.
            store = lib.RecordStore.openRecordStore(decodeString(1578869220 + 31885, 1578869220 + 28244, (int)seed), true);
            size = store.getSizeAvailable() + store.getSize();
        }
        catch(Exception ignored) { }
        finally
        {
            try
            {
                // keyA is a char and so never negative, which means this block always runs. It
                // closes the store when one was opened and deletes the store named by a second
                // table entry; exceptions from either call are ignored.
                if(keyA >= 0)
                {
                    if(store != null)
                        store.closeRecordStore();
                    RecordStore.deleteRecordStore(decodeString(1578869220 + 31888, -1578869220 + -(char)-8797, (int)seed));
                }
            }
            catch(Exception ignored) { }
        }
        // Maps size to 1, 0 or -1 by its sign.
        int sign = size >= 0L ? size != 0L ? 1 : 0 : -1;
        // Again always true for a char, so the sign is replaced. A positive size is divided down
        // to kilobytes (307,200 becomes 300), and a zero or negative size is returned as is, cast
        // to int.
        if(keyA >= 0)
        {
            if(sign > 0)
                size = size / 1024L;
            sign = (int)size;
        }
        return sign;
    }

    /**
     * Takes an already packed seed instead of building one from parts, then slices it the same way
     * as the other senders.
     */
    public final void sendLevel(long seed, int value)
    {
        int open1 = (int)((seed^0x7a6adcf38654L)>>> 32);
        char open2 = (char)(((seed^0x7a6adcf38654L)<<32)>>>48);
        char open3 = (char)(((seed^0x7a6adcf38654L)<<48)>>>48);
        byte close1 = (byte)((seed^0x79a1c04bf6aL)>>>56);
        int close2 = (int)(((seed^0x79a1c04bf6aL)<<8)>>>32);
        int close3 = (int)(((seed^0x79a1c04bf6aL)<<40)>>>40);
        // Opcode 34 carries value as a single int written through the inherited writeInt.
        super.open(open1, open2, (byte)34, open3);
        writeInt(value);
        close(close1, close2, close3);
    }

    public final void sendTextFields(int keyA, int keyB, String first, String second, String third, int keyC)
    {
        // Uses the same seed layout as sendEvent; the three texts take no part in the seed.
        long seed = (((long)keyA<<32) | (((long)keyB<<48)>>> 32) | (((long)keyC<<48)>>> 48));
        int open1 = (int)((seed^0x1961469186c2L)>>> 32);
        char open2 = (char)(((seed^0x1961469186c2L)<<32)>>>48);
        char open3 = (char)(((seed^0x1961469186c2L)<<48)>>>48);
        byte close1 = (byte)((seed^0x64918666bffcL)>>>56);
        int close2 = (int)(((seed^0x64918666bffcL)<<8)>>>32);
        int close3 = (int)(((seed^0x64918666bffcL)<<40)>>>40);
        // Opcode -2 carries first, second and third as three texts in argument order. A write
        // failure is ignored, and close still runs.
        super.open(open1, open2, (byte)-2, open3);
        try
        {
            PrintStream out = System.out;
            (new StringBuffer(decodeString(-573038040 - -(char)-3589, 573038040 - (char)-5769, (int)seed))).append(first).append(decodeString(-573038040 - -(char)-3590, 572906970 + (char)-12374, (int)seed)).append(second);
            stream.output.writeUTF(first);
            stream.output.writeUTF(second);
            stream.output.writeUTF(third);
        }
        catch(IOException ioexception) { }
        close(close1, close2, close3);
    }

    public final void sendIdValue(char keyA, short keyB, int value, int keyC)
    {
        // Uses a different layout: keyA (a char) in bits 48 to 63, the low 16 bits of keyB in 32
        // to 47 and keyC's 32 bits in 0 to 31. The open and close slicing is unchanged.
        long seed = (((long)keyA<<48) | (((long)keyB<<48)>>> 16) | (((long)keyC<<32)>>> 32));
        int open1 = (int)((seed^0xf497d40a575L)>>> 32);
        char open2 = (char)(((seed^0xf497d40a575L)<<32)>>>48);
        char open3 = (char)(((seed^0xf497d40a575L)<<48)>>>48);
        byte close1 = (byte)((seed^0x72b9bdb79c4bL)>>>56);
        int close2 = (int)(((seed^0x72b9bdb79c4bL)<<8)>>>32);
        int close3 = (int)(((seed^0x72b9bdb79c4bL)<<40)>>>40);
        // Opcode 61 carries value as one byte through the inherited writeByte.
        super.open(open1, open2, (byte)61, open3);
        writeByte(value);
        close(close1, close2, close3);
    }

    public final void sendNamedInt(short keyA, int keyB, short keyC, int value, String name)
    {
        // keyA fills bits 48 to 63, keyB's 32 bits go to 16 to 47 and the low 16 bits of keyC go
        // to 0 to 15.
        long seed = (((long)keyA<<48) | (((long)keyB<<32)>>> 16) | (((long)keyC<<48)>>> 48));
        int open1 = (int)((seed^0x76153515c716L)>>> 32);
        char open2 = (char)(((seed^0x76153515c716L)<<32)>>>48);
        char open3 = (char)(((seed^0x76153515c716L)<<48)>>>48);
        byte close1 = (byte)((seed^0xbe5f5e2fe28L)>>>56);
        int close2 = (int)(((seed^0xbe5f5e2fe28L)<<8)>>>32);
        int close3 = (int)(((seed^0xbe5f5e2fe28L)<<40)>>>40);
        // Opcode -6 carries value as an int followed by the name text.
        super.open(open1, open2, (byte)-6, open3);
        try
        {
            stream.output.writeInt(value);
            stream.output.writeUTF(name);
        }
        catch(IOException ioexception) { }
        close(close1, close2, close3);
    }

    public final void sendItemList(short keyA, long keyB)
    {
        // keyA fills the top 16 bits and the low 48 bits of keyB fill the rest, because shifting
        // keyB left then right by 16 clears its upper bits.
        long seed = (((long)keyA<<48) | ((keyB<<16) >>> 16));
        int open1 = (int)((seed^0x6b97d4ec3c17L)>>> 32);
        char open2 = (char)(((seed^0x6b97d4ec3c17L)<<32)>>>48);
        char open3 = (char)(((seed^0x6b97d4ec3c17L)<<48)>>>48);
        byte close1 = (byte)((seed^0x1667141b0529L)>>>56);
        int close2 = (int)(((seed^0x1667141b0529L)<<8)>>>32);
        int close3 = (int)(((seed^0x1667141b0529L)<<40)>>>40);
        super.open(open1, open2, (byte)-35, open3);
        try
        {
            // The payload is the player's pendingState byte, the item count byte, and then one
            // short code per item in index order.
            stream.output.writeByte(GameMidlet.player.pendingState);
            // The size is read once and serves as both the count byte and the loop bound, so the
            // count written matches the number of codes that follow as long as the list is not
            // changed during the loop.
            int count = GameMidlet.player.items.size();
            stream.output.writeByte(count);
            for(int i = 0; i < count; i++)
            {
                // Each element is cast to ItemData2, so the list must hold only that type.
                ItemData2 item = (ItemData2)GameMidlet.player.items.elementAt(i);
                stream.output.writeShort(item.code);
            }

        }
        catch(IOException ioexception) { }
        close(close1, close2, close3);
    }

    public final void sendShortByte(int shortValue, long seed, int byteValue)
    {
        int open1 = (int)((seed^0x6b85d203d38fL)>>> 32);
        char open2 = (char)(((seed^0x6b85d203d38fL)<<32)>>>48);
        char open3 = (char)(((seed^0x6b85d203d38fL)<<48)>>>48);
        byte close1 = (byte)((seed^0x167512f4eab1L)>>>56);
        int close2 = (int)(((seed^0x167512f4eab1L)<<8)>>>32);
        int close3 = (int)(((seed^0x167512f4eab1L)<<40)>>>40);
        // Opcode -36 carries shortValue as a short followed by byteValue as a byte; the seed
        // arrives already packed.
        super.open(open1, open2, (byte)-36, open3);
        try
        {
            stream.output.writeShort(shortValue);
            stream.output.writeByte(byteValue);
        }
        catch(IOException ioexception) { }
        close(close1, close2, close3);
    }

    public final void sendTagged(int value, long keyA, int keyB)
    {
        // The low 32 bits of keyA become the high half and keyB's 32 bits the low half. Casting
        // keyB to long and then shifting it left and right by 32 clears its sign extension.
        long seed = ((keyA << 32) | ((((long)keyB)<<32)>>>32));
        int open1 = (int)((seed^0x721840e81eb3L)>>> 32);
        char open2 = (char)(((seed^0x721840e81eb3L)<<32)>>>48);
        char open3 = (char)(((seed^0x721840e81eb3L)<<48)>>>48);
        byte close1 = (byte)((seed^0xfe8801f278dL)>>>56);
        int close2 = (int)(((seed^0xfe8801f278dL)<<8)>>>32);
        int close3 = (int)(((seed^0xfe8801f278dL)<<40)>>>40);
        // Opcode -47 carries value as an int.
        super.open(open1, open2, (byte)-47, open3);
        writeInt(value);
        close(close1, close2, close3);
    }

    public final void sendShortPacket(int keyA, short shortValue, byte byteValue, short keyB, int keyC)
    {
        // Uses the same layout as sendEvent: keyA in the high half, with the low 16 bits of keyB
        // and keyC below it.
        long seed = (((long)keyA<<32) | (((long)keyB<<48)>>>32) | (((long)keyC<<48)>>>48));
        int open1 = (int)((seed^0x25fde192d562L)>>> 32);
        char open2 = (char)(((seed^0x25fde192d562L)<<32)>>>48);
        char open3 = (char)(((seed^0x25fde192d562L)<<48)>>>48);
        byte close1 = (byte)((seed^0x580d2165ec5cL)>>>56);
        int close2 = (int)(((seed^0x580d2165ec5cL)<<8)>>>32);
        int close3 = (int)(((seed^0x580d2165ec5cL)<<40)>>>40);
        PrintStream out = System.out;
        // Opcode -48 carries shortValue as a short followed by byteValue as a byte.
        super.open(open1, open2, (byte)-48, open3);
        stream = new Packet((byte)-48);
        try
        {
            stream.output.writeShort(shortValue);
            stream.output.writeByte(byteValue);
        }
        catch(IOException ioexception) { }
        close(close1, close2, close3);
    }

    public final void sendCode(int code, int keyA, int keyB, short keyC)
    {
        long seed = (((long)keyA<<32) | (((long)keyB<<48)>>>32) | (((long)keyC<<48)>>>48));
        int open1 = (int)((seed^0x56c12870d61aL)>>> 32);
        char open2 = (char)(((seed^0x56c12870d61aL)<<32)>>>48);
        char open3 = (char)(((seed^0x56c12870d61aL)<<48)>>>48);
        byte close1 = (byte)((seed^0x2b31e887ef24L)>>>56);
        int close2 = (int)(((seed^0x2b31e887ef24L)<<8)>>>32);
        int close3 = (int)(((seed^0x2b31e887ef24L)<<40)>>>40);
        // Opcode -1 carries code as one byte. sendDeviceInfo's first packet uses the same type for
        // the client id.
        super.open(open1, open2, (byte)-1, open3);
        writeByte(code);
        close(close1, close2, close3);

    }

    public final void sendByteCode(int keyA, byte code, int keyB, int keyC)
    {
        long seed = (((long)keyA<<32) | (((long)keyB<<48)>>>32) | (((long)keyC<<48)>>>48));
        int open1 = (int)((seed^0x5bf23cb2175cL)>>>32);
        char open2 = (char)(((seed^0x5bf23cb2175cL)<<32)>>>48);
        char open3 = (char)(((seed^0x5bf23cb2175cL)<<48)>>>48);
        byte close1 = (byte)((seed^0x2602fc452e62L)>>>56);
        int close2 = (int)(((seed^0x2602fc452e62L)<<8)>>>32);
        int close3 = (int)(((seed^0x2602fc452e62L)<<40)>>>40);
        // Opcode -51 carries code as one byte.
        super.open(open1, open2, (byte)-51, open3);
        writeByte(code);
        close(close1, close2, close3);
    }

    public final void sendAttempt(int value, int keyA, int keyB, byte keyC)
    {
        // keyA fills bits 32 to 63, the low 24 bits of keyB fill bits 8 to 31 and the low byte of
        // keyC fills bits 0 to 7. For example, keyB 0x123456 with keyC 0x78 makes the low half
        // 0x12345678.
        long seed = (((long)keyA<<32) | (((long)keyB<<40)>>>32) | (((long)keyC<<56)>>>56));
        int open1 = (int)((seed^0x260209252ceL)>>> 32);
        char open2 = (char)(((seed^0x260209252ceL)<<32)>>>48);
        char open3 = (char)(((seed^0x260209252ceL)<<48)>>>48);
        byte close1 = (byte)((seed^0x7f90e0656bf0L)>>>56);
        int close2 = (int)(((seed^0x7f90e0656bf0L)<<8)>>>32);
        int close3 = (int)(((seed^0x7f90e0656bf0L)<<40)>>>40);
        // Opcode -49 carries value as one byte.
        super.open(open1, open2, (byte)-49, open3);
        PrintStream out = System.out;
        decodeString(-1143323610 - -31743, 1143323610 - 28511, (int)seed).concat(String.valueOf(value));
        writeByte(value);
        close(close1, close2, close3);

    }

    public final void sendCounter(short keyA, char keyB, int value, int keyC)
    {
        // Uses the char/short layout of sendIdValue: keyA in bits 48 to 63, the low 16 bits of
        // keyB in 32 to 47 and keyC in 0 to 31.
        long seed = (((long)keyA<<48) | (((long)keyB<<48)>>>16) | (((long)keyC<<32)>>>32));
        int open1 = (int)((seed^0x740b55e99a71L)>>>32);
        char open2 = (char)(((seed^0x740b55e99a71L)<<32)>>>48);
        char open3 = (char)(((seed^0x740b55e99a71L)<<48)>>>48);
        byte close1 = (byte)((seed^0x9fb951ea34fL)>>>56);
        int close2 = (int)(((seed^0x9fb951ea34fL)<<8)>>>32);
        int close3 = (int)(((seed^0x9fb951ea34fL)<<40)>>>40);
        // Opcode -52 carries value as an int.
        super.open(open1, open2, (byte)-52, open3);
        writeInt(value);
        close(close1, close2, close3);
    }

    public final void sendMarker(int value, long keyA, char keyB)
    {
        // The left shift by 16 puts keyA's low 48 bits in bits 16 to 63, and keyB fills bits 0 to
        // 15.
        long seed = (keyA << 16) | ((long)keyB << 48 >>> 48);
        int open1 = (int)((seed^0x1871bf02275bL)>>>32);
        char open2 = (char)(((seed^0x1871bf02275bL)<<32)>>>48);
        char open3 = (char)(((seed^0x1871bf02275bL)<<48)>>>48);
        byte close1 = (byte)((seed^0x65817ff51e65L)>>>56);
        int close2 = (int)(((seed^0x65817ff51e65L)<<8)>>>32);
        int close3 = (int)(((seed^0x65817ff51e65L)<<40)>>>40);
        // Opcode -53 carries value as one byte.
        super.open(open1, open2, (byte)-53, open3);
        writeByte(value);
        close(close1, close2, close3);
    }

    public final void sendIntByteByte(int intValue, int keyA, int keyB, byte firstByte, int secondByte, int keyC)
    {
        long seed = (((long)keyA<<32) | (((long)keyB<<48)>>>32) | (((long)keyC<<48)>>>48));
        int open1 = (int)((seed^0x383f7c6f54b6L)>>>32);
        char open2 = (char)(((seed^0x383f7c6f54b6L)<<32)>>>48);
        char open3 = (char)(((seed^0x383f7c6f54b6L)<<48)>>>48);
        byte close1 = (byte)((seed^0x45cfbc986d88L)>>>56);
        int close2 = (int)(((seed^0x45cfbc986d88L)<<8)>>>32);
        int close3 = (int)(((seed^0x45cfbc986d88L)<<40)>>>40);
        // Opcode -59 carries intValue as an int, then firstByte, then secondByte.
        super.open(open1, open2, (byte)-59, open3);
        try
        {
            stream.output.writeInt(intValue);
            stream.output.writeByte(firstByte);
            stream.output.writeByte(secondByte);
        }
        catch(IOException ioexception) { }
        close(close1, close2, close3);
    }

    public final void sendIntByteText(int intValue, byte byteValue, short keyA, String text, short keyB, int keyC)
    {
        long seed = (((long)keyA<<48) | (((long)keyB<<48)>>>16) | (((long)keyC<<32)>>>32));
        int open1 = (int)((seed^0x58ba2cd17c44L)>>>32);
        char open2 = (char)(((seed^0x58ba2cd17c44L)<<32)>>>48);
        char open3 = (char)(((seed^0x58ba2cd17c44L)<<48)>>>48);
        byte close1 = (byte)((seed^0x254aec26457aL)>>>56);
        int close2 = (int)(((seed^0x254aec26457aL)<<8)>>>32);
        int close3 = (int)(((seed^0x254aec26457aL)<<40)>>>40);
        // Opcode -60 carries an int, a byte and then the text; keyA, keyB and keyC only shape the
        // open and close values.
        super.open(open1, open2, (byte)-60, open3);
        try
        {
            stream.output.writeInt(intValue);
            stream.output.writeByte(byteValue);
            stream.output.writeUTF(text);
        }
        catch(IOException ioexception) { }
        close(close1, close2, close3);
    }

    public final void sendPartial(int keyA, short keyB, int value, int keyC)
    {
        long seed = (((long)keyA<<32) | (((long)keyB<<48)>>>32) | (((long)keyC<<48)>>>48));
        int open1 = (int)((seed^0xef5e8d5e3dL)>>>32);
        char open2 = (char)(((seed^0xef5e8d5e3dL)<<32)>>>48);
        char open3 = (char)(((seed^0xef5e8d5e3dL)<<48)>>>48);
        byte close1 = (byte)((seed^0x7d1f9e7a6703L)>>>56);
        int close2 = (int)(((seed^0x7d1f9e7a6703L)<<8)>>>32);
        int close3 = (int)(((seed^0x7d1f9e7a6703L)<<40)>>>40);
        PrintStream out = System.out;
        decodeString(-976864710 - 28008, 976864710 + 16555, (int)seed).concat(String.valueOf(value));
        // Opcode -61 carries value as an int.
        super.open(open1, open2, (byte)-61, open3);
        writeInt(value);
        close(close1, close2, close3);
    }

    public final void sendThreeTexts(String first, short keyA, String second, long keyB, String third)
    {
        // keyA fills the top 16 bits and keyB's low 48 bits fill the rest.
        long seed = ((long)keyA << 48) | (keyB << 16 >>> 16);
        int open1 = (int)((seed^0x3640c3ce16e9L)>>>32);
        char open2 = (char)(((seed^0x3640c3ce16e9L)<<32)>>>48);
        char open3 = (char)(((seed^0x3640c3ce16e9L)<<48)>>>48);
        byte close1 = (byte)((seed^0x4bb003392fd7L)>>>56);
        int close2 = (int)(((seed^0x4bb003392fd7L)<<8)>>>32);
        int close3 = (int)(((seed^0x4bb003392fd7L)<<40)>>>40);
        // Opcode -56 carries the three texts in argument order.
        super.open(open1, open2, (byte)-56, open3);
        try
        {
            stream.output.writeUTF(first);
            stream.output.writeUTF(second);
            stream.output.writeUTF(third);
        }
        catch(IOException ioexception) { }
        close(close1, close2, close3);
    }

    public final void sendTwoTexts(char keyA, String first, short keyB, int keyC, String second)
    {
        long seed = (((long)keyA<<48) | (((long)keyB<<48)>>>16) | (((long)keyC<<32)>>>32));
        int open1 = (int)((seed^0x1c9bc40a3811L)>>>32);
        char open2 = (char)(((seed^0x1c9bc40a3811L)<<32)>>>48);
        char open3 = (char)(((seed^0x1c9bc40a3811L)<<48)>>>48);
        byte close1 = (byte)((seed^0x616b04fd012fL)>>>56);
        int close2 = (int)(((seed^0x616b04fd012fL)<<8)>>>32);
        int close3 = (int)(((seed^0x616b04fd012fL)<<40)>>>40);

        // Opcode -62 carries first and then second as texts; the key arguments only shape the open
        // and close values.
        super.open(open1, open2, (byte)-62, open3);
        try
        {
            stream.output.writeUTF(first);
            stream.output.writeUTF(second);
        }
        catch(IOException ignored) { }
        close(close1, close2, close3);
    }

    public final void sendShortPair(short first, short keyA, int second, short keyB, int keyC)
    {
        long seed = (((long)keyA<<48) | (((long)keyB<<48)>>>16) | (((long)keyC<<32)>>>32));
        int open1 = (int)((seed^0x465545462b52L)>>>32);
        char open2 = (char)(((seed^0x465545462b52L)<<32)>>>48);
        char open3 = (char)(((seed^0x465545462b52L)<<48)>>>48);
        byte close1 = (byte)((seed^0x3ba585b1126cL)>>>56);
        int close2 = (int)(((seed^0x3ba585b1126cL)<<8)>>>32);
        int close3 = (int)(((seed^0x3ba585b1126cL)<<40)>>>40);
        // Opcode -64 carries two shorts in order: first, then the int parameter second.
        super.open(open1, open2, (byte)-64, open3);
        try
        {
            stream.output.writeShort(first);
            stream.output.writeShort(second);
        }
        catch(Exception exception) { }
        close(close1, close2, close3);
    }

    public final void sendIntText(int value, int keyA, int keyB, int keyC, String text)
    {
        long seed = (((long)keyA<<32) | (((long)keyB<<48)>>>32) | (((long)keyC<<48)>>>48));
        int open1 = (int)((seed^0xc396cf9bf64L)>>>32);
        char open2 = (char)(((seed^0xc396cf9bf64L)<<32)>>>48);
        char open3 = (char)(((seed^0xc396cf9bf64L)<<48)>>>48);
        byte close1 = (byte)((seed^0x71c9ac0e865aL)>>>56);
        int close2 = (int)(((seed^0x71c9ac0e865aL)<<8)>>>32);
        int close3 = (int)(((seed^0x71c9ac0e865aL)<<40)>>>40);
        // Opcode -72 carries value as an int followed by the text. Any exception, not only an
        // IOException, is swallowed before close.
        super.open(open1, open2, (byte)-72, open3);
        try
        {
            stream.output.writeInt(value);
            stream.output.writeUTF(text);
        }
        catch(Exception exception) { }
        close(close1, close2, close3);
    }

    public final void sendMixedRecord(int intValue, byte firstByte, short keyA, short keyB, int shortValue, byte secondByte, int keyC)
    {
        long seed = (((long)keyA<<48) | (((long)keyB<<48)>>>16) | (((long)keyC<<32)>>>32));
        int open1 = (int)((seed^0x723b109d1867L)>>>32);
        char open2 = (char)(((seed^0x723b109d1867L)<<32)>>>48);
        char open3 = (char)(((seed^0x723b109d1867L)<<48)>>>48);
        byte close1 = (byte)((seed^0xfcbd06a2159L)>>>56);
        int close2 = (int)(((seed^0xfcbd06a2159L)<<8)>>>32);
        int close3 = (int)(((seed^0xfcbd06a2159L)<<40)>>>40);
        // Opcode -81 carries, in this order, intValue as an int, firstByte, shortValue as a short
        // and secondByte.
        super.open(open1, open2, (byte)-81, open3);
        try
        {
            stream.output.writeInt(intValue);
            stream.output.writeByte(firstByte);
            stream.output.writeShort(shortValue);
            stream.output.writeByte(secondByte);
        }
        catch(Exception exception) { }
        close(close1, close2, close3);
    }

    public final void sendShortInt(int shortValue, int intValue, long keyA, short keyB)
    {
        // Shift binds tighter than the bitwise OR, so this is keyA's low 48 bits moved up by 16,
        // ORed with keyB's low 16 bits.
        long seed = (keyA << 16) | (((long)keyB)<<48)>>>48;
        int open1 = (int)((seed^0x5e4f4794fcc9L)>>>32);
        char open2 = (char)(((seed^0x5e4f4794fcc9L)<<32)>>>48);
        char open3 = (char)(((seed^0x5e4f4794fcc9L)<<48)>>>48);
        byte close1 = (byte)((seed^0x23bf8763c5f7L)>>>56);
        int close2 = (int)(((seed^0x23bf8763c5f7L)<<8)>>>32);
        int close3 = (int)(((seed^0x23bf8763c5f7L)<<40)>>>40);
        PrintStream out = System.out;
        decodeString(-589552860 - -19209, 589552860 - 22058, (int)seed).concat(String.valueOf(shortValue));
        // Opcode -83 carries shortValue as a short followed by intValue as an int.
        super.open(open1, open2, (byte)-83, open3);
        try
        {
            stream.output.writeShort(shortValue);
            stream.output.writeInt(intValue);
        }
        catch(IOException ioexception) { }
        close(close1, close2, close3);
    }

    public final void sendByteValue(char keyA, byte value, int keyB, short keyC)
    {
        // keyA fills bits 48 to 63, keyB's 32 bits go to 16 to 47 and keyC goes to 0 to 15.
        long seed = (((long)keyA<<48) | (((long)keyB<<32)>>>16) | (((long)keyC<<48)>>>48));
        int open1 = (int)((seed^0x6ee3bdbed1c8L)>>>32);
        char open2 = (char)(((seed^0x6ee3bdbed1c8L)<<32)>>>48);
        char open3 = (char)(((seed^0x6ee3bdbed1c8L)<<48)>>>48);
        byte close1 = (byte)((seed^0x13137d49e8f6L)>>>56);
        int close2 = (int)(((seed^0x13137d49e8f6L)<<8)>>>32);
        int close3 = (int)(((seed^0x13137d49e8f6L)<<40)>>>40);
        // Opcode -58 carries value as one byte.
        super.open(open1, open2, (byte)-58, open3);
        writeByte(value);
        close(close1, close2, close3);
    }

    public final void sendTextOnly(String text, byte keyA, int keyB, int keyC)
    {
        // keyA's byte fills bits 56 to 63, keyB's 32 bits go to 24 to 55 and keyC's low 24 bits go
        // to 0 to 23. This matches the boundaries on which close1, close2 and close3 are sliced.
        long seed = (((long)keyA<<56) | (((long)keyB<<32)>>>8) | (((long)keyC<<40)>>>40));
        int open1 = (int)((seed^0x731ce6ff19cfL)>>>32);
        char open2 = (char)(((seed^0x731ce6ff19cfL)<<32)>>>48);
        char open3 = (char)(((seed^0x731ce6ff19cfL)<<48)>>>48);
        byte close1 = (byte)((seed^0xeec260820f1L)>>>56);
        int close2 = (int)(((seed^0xeec260820f1L)<<8)>>>32);
        int close3 = (int)(((seed^0xeec260820f1L)<<40)>>>40);
        // Opcode -88 is shared with sendFlaggedTexts. The leading 0 byte here marks the
        // single-text form, and the leading 1 there marks the two-text form.
        super.open(open1, open2, (byte)-88, open3);
        try
        {
            stream.output.writeByte(0);
            stream.output.writeUTF(text);
        }
        catch(Exception ignored) { }
        close(close1, close2, close3);
    }

    public final void sendFlaggedTexts(String first, short keyA, char keyB, String second, int keyC)
    {
        long seed = (((long)keyA<<48) | (((long)keyB<<48)>>>16) | (((long)keyC<<32)>>>32));
        int open1 = (int)((seed^0x1d2aca3ad8f3L)>>>32);
        char open2 = (char)(((seed^0x1d2aca3ad8f3L)<<32)>>>48);
        char open3 = (char)(((seed^0x1d2aca3ad8f3L)<<48)>>>48);
        byte close1 = (byte)((seed^0x60da0acde1cdL)>>>56);
        int close2 = (int)(((seed^0x60da0acde1cdL)<<8)>>>32);
        int close3 = (int)(((seed^0x60da0acde1cdL)<<40)>>>40);
        // Same opcode -88 as sendTextOnly; the flag byte 1 comes before the two texts.
        super.open(open1, open2, (byte)-88, open3);
        try
        {
            stream.output.writeByte(1);
            stream.output.writeUTF(first);
            stream.output.writeUTF(second);
        }
        catch(Exception ignored) { }
        close(close1, close2, close3);
    }

    public final void sendIndexed(int value, long keyA, int keyB)
    {
        // Uses the same layout as sendTagged: keyA's low 32 bits on top and keyB's 32 bits below.
        long seed = (keyA << 32) | ((long)keyB << 32 >>> 32);
        int open1 = (int)((seed^0x19f415b6c2bfL)>>>32);
        char open2 = (char)(((seed^0x19f415b6c2bfL)<<32)>>>48);
        char open3 = (char)(((seed^0x19f415b6c2bfL)<<48)>>>48);
        byte close1 = (byte)((seed^0x6404d541fb81L)>>>56);
        int close2 = (int)(((seed^0x6404d541fb81L)<<8)>>>32);
        int close3 = (int)(((seed^0x6404d541fb81L)<<40)>>>40);
        // Opcode -90 carries value as one byte.
        super.open(open1, open2, (byte)-90, open3);
        writeByte(value);
        close(close1, close2, close3);
    }

    public final void sendByteShorts(short keyA, int byteValue, char keyB, int firstShort, int keyC, short secondShort)
    {
        long seed = (((long)keyA<<48) | (((long)keyB<<48)>>>16) | (((long)keyC<<32)>>>32));
        int open1 = (int)((seed^0x602477df9f8cL)>>>32);
        char open2 = (char)(((seed^0x602477df9f8cL)<<32)>>>48);
        char open3 = (char)(((seed^0x602477df9f8cL)<<48)>>>48);
        byte close1 = (byte)((seed^0x1dd4b728a6b2L)>>>56);
        int close2 = (int)(((seed^0x1dd4b728a6b2L)<<8)>>>32);
        int close3 = (int)(((seed^0x1dd4b728a6b2L)<<40)>>>40);
        // Opcode -89 carries byteValue as a byte, then firstShort and secondShort as shorts.
        super.open(open1, open2, (byte)-89, open3);
        try
        {
            stream.output.writeByte(byteValue);
            stream.output.writeShort(firstShort);
            stream.output.writeShort(secondShort);
        }
        catch(Exception ignored) { }
        close(close1, close2, close3);
    }

    public final void sendOptionalCode(byte code, byte keyA, long keyB)
    {
        // keyA's byte fills bits 56 to 63 and the low 56 bits of keyB fill the rest.
        long seed = ((long)keyA << 56) | (keyB << 8 >>> 8);
        int open1 = (int)((seed^0x6437d901b0d0L)>>>32);
        char open2 = (char)(((seed^0x6437d901b0d0L)<<32)>>>48);
        char open3 = (char)(((seed^0x6437d901b0d0L)<<48)>>>48);
        byte close1 = (byte)((seed^0x19c719f689eeL)>>>56);
        int close2 = (int)(((seed^0x19c719f689eeL)<<8)>>>32);
        int close3 = (int)(((seed^0x19c719f689eeL)<<40)>>>40);
        super.open(open1, open2, (byte)-92, open3);
        // A code of -1 sends an opcode -92 packet with nothing between open and close; any other
        // code is sent as one byte.
        if(code != -1)
        {
            writeByte(code);
        }
        close(close1, close2, close3);
    }

    public final void sendCodeWithFlag(byte code, long keyA, byte keyB)
    {
        // keyA's low 56 bits fill bits 8 to 63 and keyB's byte fills bits 0 to 7. The constants
        // are written on the left of the XOR, which gives the same values.
        long seed = (keyA << 8) | ((long)keyB << 56 >>> 56);
        int open1 = (int)((0xe9737b808b1L^seed)>>>32);
        char open2 = (char)((0xe9737b808b1L^seed)<<32>>>48);
        char open3 = (char)((0xe9737b808b1L^seed)<<48>>>48);
        byte close1 = (byte)((0x7367f74f318fL^seed)>>>56);
        int close2 = (int)((0x7367f74f318fL^seed)<<8>>>32);
        int close3 = (int)((0x7367f74f318fL^seed)<<40>>>40);
        // Opcode -94 carries code as one byte.
        super.open(open1, open2, (byte)-94, open3);
        writeByte(code);
        close(close1, close2, close3);
    }

    public final void sendTaggedShort(char keyA, short value, long keyB)
    {
        // keyA fills the top 16 bits and keyB's low 48 bits fill the rest.
        long seed = ((long)keyA << 48) | (keyB << 16 >>> 16);
        int open1 = (int)((seed^0x2e64ab2c0ae5L)>>>32);
        char open2 = (char)(((seed^0x2e64ab2c0ae5L)<<32)>>>48);
        char open3 = (char)(((seed^0x2e64ab2c0ae5L)<<48)>>>48);
        byte close1 = (byte)((seed^0x53946bdb33dbL)>>>56);
        int close2 = (int)(((seed^0x53946bdb33dbL)<<8)>>>32);
        int close3 = (int)(((seed^0x53946bdb33dbL)<<40)>>>40);
        // Opcode -95 carries Realm.id as a byte, a constant zero byte, and then value as a short.
        super.open(open1, open2, (byte)-95, open3);
        try
        {
            stream.output.writeByte(Realm.id);
            stream.output.writeByte(0);
            stream.output.writeShort(value);
        }
        catch(Exception ignored) { }
        close(close1, close2, close3);
    }

    public final void sendShortCode(short value, long seed)
    {
        int open1 = (int)((seed^0x2ac172c7a9eaL)>>>32);
        char open2 = (char)(((seed^0x2ac172c7a9eaL)<<32)>>>48);
        char open3 = (char)(((seed^0x2ac172c7a9eaL)<<48)>>>48);
        byte close1 = (byte)((seed^0x5731b23090d4L)>>>56);
        int close2 = (int)(((seed^0x5731b23090d4L)<<8)>>>32);
        int close3 = (int)(((seed^0x5731b23090d4L)<<40)>>>40);
        // Opcode -97 carries value as a short; the seed arrives already packed.
        super.open(open1, open2, (byte)-97, open3);
        writeShort(value);
        close(close1, close2, close3);
    }

    public final void sendShortCodeFlag(short value, long keyA, short keyB)
    {
        // keyA's low 48 bits go to bits 16 to 63 and keyB's low 16 bits to 0 to 15.
        long seed = (keyA << 16) | ((long)keyB << 48 >>> 48);
        int open1 = (int)((seed^0x275c4f9fcf44L)>>>32);
        char open2 = (char)(((seed^0x275c4f9fcf44L)<<32)>>>48);
        char open3 = (char)(((seed^0x275c4f9fcf44L)<<48)>>>48);
        byte close1 = (byte)((seed^0x5aac8f68f67aL)>>>56);
        int close2 = (int)(((seed^0x5aac8f68f67aL)<<8)>>>32);
        int close3 = (int)(((seed^0x5aac8f68f67aL)<<40)>>>40);
        // Opcode -98 carries value as a short.
        super.open(open1, open2, (byte)-98, open3);
        writeShort(value);
        close(close1, close2, close3);
    }

    public final void sendLevelInfo(int keyA, long keyB, int value)
    {
        // keyA fills the high half and keyB's low 32 bits fill the low half.
        long seed = (((long)keyA<<32) | ((keyB<<32) >>> 32));
        int open1 = (int)((seed^0x4692044d346eL)>>>32);
        char open2 = (char)(((seed^0x4692044d346eL)<<32)>>>48);
        char open3 = (char)(((seed^0x4692044d346eL)<<48)>>>48);
        byte close1 = (byte)((seed^0x3b62c4ba0d50L)>>>56);
        int close2 = (int)(((seed^0x3b62c4ba0d50L)<<8)>>>32);
        int close3 = (int)(((seed^0x3b62c4ba0d50L)<<40)>>>40);
        // GameState2.prepare() runs before the packet is opened, as it also does in sendStatus.
        GameState2.prepare();
        // Opcode -99 carries value as one byte.
        super.open(open1, open2, (byte)-99, open3);
        writeByte(value);
        close(close1, close2, close3);
    }

    public final void sendStatus(int code, int keyA, short keyB, int value, short keyC)
    {
        long seed = (((long)keyA<<32) | (((long)keyB<<48)>>>32) | (((long)keyC<<48)>>>48));
        int open1 = (int)((seed^0x2bd8c1bd60b9L)>>>32);
        char open2 = (char)(((seed^0x2bd8c1bd60b9L)<<32)>>>48);
        char open3 = (char)(((seed^0x2bd8c1bd60b9L)<<48)>>>48);
        byte close1 = (byte)((seed^0x5628014a5987L)>>>56);
        int close2 = (int)(((seed^0x5628014a5987L)<<8)>>>32);
        int close3 = (int)(((seed^0x5628014a5987L)<<40)>>>40);
        GameState2.prepare();
        // Opcode 5 carries code as a byte followed by value as an int, both written through the
        // inherited helpers.
        super.open(open1, open2, (byte)5, open3);
        writeByte(code);
        writeInt(value);
        close(close1, close2, close3);
    }

    public final void sendQuad(int value, int keyA, int keyB, int keyC)
    {
        long seed = (((long)keyA<<32) | (((long)keyB<<48)>>>32) | (((long)keyC<<48)>>>48));
        int open1 = (int)((seed^0x2c4237db6110L)>>>32);
        char open2 = (char)(((seed^0x2c4237db6110L)<<32)>>>48);
        char open3 = (char)(((seed^0x2c4237db6110L)<<48)>>>48);
        byte close1 = (byte)((seed^0x51b2f72c582eL)>>>56);
        int close2 = (int)(((seed^0x51b2f72c582eL)<<8)>>>32);
        int close3 = (int)(((seed^0x51b2f72c582eL)<<40)>>>40);
        // Opcode 2 carries value as one byte.
        super.open(open1, open2, (byte)2, open3);
        writeByte(value);
        close(close1, close2, close3);
    }

    public final void sendCountedValue(char keyA, int value, short keyB, int keyC)
    {
        long seed = (((long)keyA<<48) | (((long)keyB<<48)>>>16) | (((long)keyC<<32)>>>32));
        int open1 = (int)((seed^0x6240829c8b71L)>>>32);
        char open2 = (char)(((seed^0x6240829c8b71L)<<32)>>>48);
        char open3 = (char)(((seed^0x6240829c8b71L)<<48)>>>48);
        byte close1 = (byte)((seed^0x1fb0426bb24fL)>>>56);
        int close2 = (int)(((seed^0x1fb0426bb24fL)<<8)>>>32);
        int close3 = (int)(((seed^0x1fb0426bb24fL)<<40)>>>40);
        // Opcode -102 carries value as an int.
        super.open(open1, open2, (byte)-102, open3);
        writeInt(value);
        close(close1, close2, close3);
    }

    public final void sendIndexedInt(int value, long keyA, int keyB)
    {
        long seed = (keyA << 32) | ((long)keyB << 32 >>> 32);
        int open1 = (int)((seed^0x96c63f91071L)>>>32);
        char open2 = (char)(((seed^0x96c63f91071L)<<32)>>>48);
        char open3 = (char)(((seed^0x96c63f91071L)<<48)>>>48);
        byte close1 = (byte)((seed^0x749ca30e294fL)>>>56);
        int close2 = (int)(((seed^0x749ca30e294fL)<<8)>>>32);
        int close3 = (int)(((seed^0x749ca30e294fL)<<40)>>>40);
        // Opcode -106 carries value as one byte.
        super.open(open1, open2, (byte)-106, open3);
        writeByte(value);
        close(close1, close2, close3);
    }

    public final void sendFlagged(byte byteValue, short shortValue, short keyA, int keyB, int keyC)
    {
        // keyA fills bits 48 to 63, keyB's 32 bits go to 16 to 47 and keyC goes to 0 to 15.
        long seed = (((long)keyA<<48) | (((long)keyB<<32)>>>16) | (((long)keyC<<48)>>>48));
        int open1 = (int)((seed^0x5bccc3dfc369L)>>>32);
        char open2 = (char)(((seed^0x5bccc3dfc369L)<<32)>>>48);
        char open3 = (char)(((seed^0x5bccc3dfc369L)<<48)>>>48);
        byte close1 = (byte)((seed^0x263c0328fa57L)>>>56);
        int close2 = (int)(((seed^0x263c0328fa57L)<<8)>>>32);
        int close3 = (int)(((seed^0x263c0328fa57L)<<40)>>>40);
        // Opcode -107 carries byteValue as a byte followed by shortValue as a short.
        super.open(open1, open2, (byte)-107, open3);
        try
        {
            stream.output.writeByte(byteValue);
            stream.output.writeShort(shortValue);
            // Unlike most senders here, close sits inside the try, so it runs only when both
            // writes succeed. On an exception the trace is printed and the method returns without
            // calling close.
            close(close1, close2, close3);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public final void sendLogLines(char keyA, String first, short keyB, String second, String third, int keyC)
    {
        long seed = (((long)keyA<<48) | (((long)keyB<<48)>>>16) | (((long)keyC<<32)>>>32));
        int open1 = (int)((seed^0x65b5e17af60dL)>>>32);
        char open2 = (char)(((seed^0x65b5e17af60dL)<<32)>>>48);
        char open3 = (char)(((seed^0x65b5e17af60dL)<<48)>>>48);
        byte close1 = (byte)((seed^0x1845218dcf33L)>>>56);
        int close2 = (int)(((seed^0x1845218dcf33L)<<8)>>>32);
        int close3 = (int)(((seed^0x1845218dcf33L)<<40)>>>40);
        PrintStream out = System.out;
        (new StringBuffer(decodeString(2050065870 + (char)-8429, -2050065870 + -(char)-32222, (int)seed))).append(first).append(decodeString(2050065870 + (char)-8430, 2050065870 + (char)-7397, (int)seed)).append(second).append(decodeString(2050065870 + (char)-8425, 2050065870 + (char)-6372, (int)seed)).append(third);
        // Opcode -25 carries three texts written through the inherited writeString, followed by a
        // zero byte after the third.
        super.open(open1, open2, (byte)-25, open3);
        try
        {
            writeString(first);
            writeString(second);
            writeString(third);
            writeByte(0);
            // As in sendFlagged, close runs only if every write before it succeeds.
            close(close1, close2, close3);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Drops the shared reporter and both string arrays, so the next getInstance builds a new
     * reporter. decodeString reads stringTable.length, so cinitclone must run again before any
     * further call that decodes a string.
     */
    public static void clears()
    {
        instance = null;
        stringTable = null;
        decodedCache = null;
    }

    /**
     * Runs when the class is initialized: first Static.regClass(31), then cinitclone, so the
     * string table exists before any sender can call decodeString.
     */
    static
    {
        Static.regClass(31);
        cinitclone();
    }

    /**
     * The shared reporter returned by getInstance; it is null before first use and after clears().
     */
    private static StatsReporter instance;

    /**
     * Masked entries filled by cinitclone, indexed by the slot that decodeString computes; slots
     * with no chunk stay null.
     */
    private static String[] stringTable;

    /**
     * Unmasked text per slot, parallel to stringTable; each slot is filled on its first decode and
     * reused after that.
     */
    private static String[] decodedCache;

    // Builds the encoded string table from its chunked, XOR-masked source.
    public static void cinitclone()
    {
        // Holds up to 15 chunks, one per slot, in the order they are cut from the source.
        String[] strings = new String[15];
        int count = 0;
        String source = "";
        int sourceLength = "".length();
        // The first chunk's length is fixed here; each later chunk is preceded in the source by
        // one char that holds its length.
        char chunkLength = '\u001a';
        // pos starts at -1 because every chunk is cut after a pos++. That makes the first chunk
        // begin at index 0 and each later chunk begin just past its length char.
        int pos = -1;
        outer:
        while(sourceLength > 0)
        {
            pos++;
            String chunk = source.substring(pos, pos + chunkLength);
            // -1 marks chunks from the first source, which are handled by the default case; 0
            // marks chunks from the second source, which are handled by case 0.
            int state = -1;
            while(true)
            {
                int prevState = state;
                char[] chars = chunk.toCharArray();
                int length = chars.length;
                int index = 0;
                int limit = length;
                char[] target = chars;
                int ready;
                // ready picks whether the bound check or the unmask step runs next. A chunk longer
                // than one char checks the bound first, and a one-char chunk unmasks its only char
                // first; both paths unmask every char once.
                if(length <= 1)
                    ready = 0;
                else
                    ready = 1;
                while(true)
                {
                    if(ready != 0)
                    {
                        // Once index reaches the chunk length, every char has been unmasked and
                        // the text is stored.
                        if(limit <= index)
                        {
                            String decoded = new String(target);
                            switch(prevState)
                            {
                            // For second-source chunks, pos jumps to the next length char after
                            // storing. With more input, the next chunk is cut below while staying
                            // inside the inner loop; at the end of the source the whole scan ends.
                            case 0:
                                strings[count++] = decoded;
                                if((pos += chunkLength) < sourceLength)
                                {
                                    chunkLength = source.charAt(pos);
                                    break;
                                }
                                break outer;
                            // For first-source chunks, the outer loop cuts the next chunk while
                            // input remains. At the end, the second source is loaded with a
                            // first-chunk length of 21 and pos reset to -1, and scanning goes on
                            // with state 0.
                            default:
                                strings[count++] = decoded;
                                if((pos += chunkLength) < sourceLength)
                                {
                                    chunkLength = source.charAt(pos);
                                    continue outer;
                                }
                                source = "";
                                sourceLength = "".length();
                                chunkLength = '\u0015';
                                pos = -1;
                                break;
                            }
                            // Skips the length char, or moves pos from -1 to 0 for a newly loaded
                            // source, before the next chunk is cut.
                            pos++;
                            chunk = source.substring(pos, pos + chunkLength);
                            state = 0;
                            break;
                        }
                        ready = 0;
                        continue;
                    }
                    char[] buffer = target;
                    int at = index;
                    while(true)
                    {
                        char ch = buffer[at];
                        int mask;
                        // The mask repeats every seven chars and restarts with each chunk because
                        // index is reset to 0 per chunk; for example, char 7 of a chunk uses the
                        // same mask as char 0.
                        switch(index % 7)
                        {
                        case 0: mask = 77; break;
                        case 1: mask = 112; break;
                        case 2: mask = 13; break;
                        case 3: mask = 28; break;
                        case 4: mask = 53; break;
                        case 5: mask = 85; break;
                        default: mask = 54; break;
                        }
                        // XOR undoes itself, so applying the same mask sequence again would
                        // restore the stored form.
                        buffer[at] = (char)(ch ^ mask);
                        index++;
                        if(limit != 0)
                        {
                            ready = 1;
                            break;
                        }
                        buffer = target;
                        at = limit;
                    }
                }
            }
        }
        // decodedCache is replaced with a fresh array of the same size, so text decoded from an
        // earlier table is not reused.
        stringTable = strings;
        decodedCache = new String[15];
    }

    // Decodes one entry of the string table and caches the result.
    private static String decodeString(int id, int keyA, int keyB)
    {
        // The slot is id XOR keyB XOR 0x5634, kept to 16 bits, so it depends on both the fixed id
        // and the seed bits the caller passes. For example, id 0x5630 with keyB 0x10005 gives
        // 0x10001, which masks to slot 1.
        int slot = (id ^ keyB ^ 0x5634) & 0xffff;
        // A slot beyond the table or never filled yields the empty string, so callers always get a
        // String back.
        if(slot >= stringTable.length || stringTable[slot] == null) return "";
        // Decoding happens once per slot, and later calls return the cached text whatever keys
        // they pass. The keys of the first call for a slot therefore decide its text until the
        // cache is rebuilt.
        if(decodedCache[slot] == null)
        {
            char[] chars = stringTable[slot].toCharArray();
            int offset;
            // The low byte of the stored first char selects one of 256 offsets; the value 255
            // falls to the default branch.
            switch(chars[0] & 0xff)
            {
            case 0: offset = 131; break;
            case 1: offset = 239; break;
            case 2: offset = 73; break;
            case 3: offset = 72; break;
            case 4: offset = 184; break;
            case 5: offset = 63; break;
            case 6: offset = 123; break;
            case 7: offset = 100; break;
            case 8: offset = 128; break;
            case 9: offset = 194; break;
            case 10: offset = 17; break;
            case 11: offset = 193; break;
            case 12: offset = 14; break;
            case 13: offset = 106; break;
            case 14: offset = 246; break;
            case 15: offset = 28; break;
            case 16: offset = 58; break;
            case 17: offset = 178; break;
            case 18: offset = 26; break;
            case 19: offset = 255; break;
            case 20: offset = 249; break;
            case 21: offset = 76; break;
            case 22: offset = 146; break;
            case 23: offset = 147; break;
            case 24: offset = 172; break;
            case 25: offset = 78; break;
            case 26: offset = 192; break;
            case 27: offset = 120; break;
            case 28: offset = 163; break;
            case 29: offset = 95; break;
            case 30: offset = 238; break;
            case 31: offset = 9; break;
            case 32: offset = 48; break;
            case 33: offset = 228; break;
            case 34: offset = 212; break;
            case 35: offset = 114; break;
            case 36: offset = 240; break;
            case 37: offset = 113; break;
            case 38: offset = 33; break;
            case 39: offset = 38; break;
            case 40: offset = 215; break;
            case 41: offset = 173; break;
            case 42: offset = 195; break;
            case 43: offset = 130; break;
            case 44: offset = 13; break;
            case 45: offset = 74; break;
            case 46: offset = 251; break;
            case 47: offset = 118; break;
            case 48: offset = 41; break;
            case 49: offset = 155; break;
            case 50: offset = 77; break;
            case 51: offset = 205; break;
            case 52: offset = 105; break;
            case 53: offset = 149; break;
            case 54: offset = 167; break;
            case 55: offset = 165; break;
            case 56: offset = 218; break;
            case 57: offset = 39; break;
            case 58: offset = 187; break;
            case 59: offset = 254; break;
            case 60: offset = 190; break;
            case 61: offset = 124; break;
            case 62: offset = 141; break;
            case 63: offset = 185; break;
            case 64: offset = 181; break;
            case 65: offset = 47; break;
            case 66: offset = 242; break;
            case 67: offset = 156; break;
            case 68: offset = 110; break;
            case 69: offset = 235; break;
            case 70: offset = 245; break;
            case 71: offset = 116; break;
            case 72: offset = 52; break;
            case 73: offset = 119; break;
            case 74: offset = 34; break;
            case 75: offset = 60; break;
            case 76: offset = 137; break;
            case 77: offset = 56; break;
            case 78: offset = 6; break;
            case 79: offset = 189; break;
            case 80: offset = 248; break;
            case 81: offset = 84; break;
            case 82: offset = 54; break;
            case 83: offset = 142; break;
            case 84: offset = 69; break;
            case 85: offset = 197; break;
            case 86: offset = 107; break;
            case 87: offset = 207; break;
            case 88: offset = 125; break;
            case 89: offset = 231; break;
            case 90: offset = 138; break;
            case 91: offset = 177; break;
            case 92: offset = 5; break;
            case 93: offset = 0; break;
            case 94: offset = 12; break;
            case 95: offset = 144; break;
            case 96: offset = 237; break;
            case 97: offset = 22; break;
            case 98: offset = 170; break;
            case 99: offset = 171; break;
            case 100: offset = 166; break;
            case 101: offset = 36; break;
            case 102: offset = 21; break;
            case 103: offset = 129; break;
            case 104: offset = 57; break;
            case 105: offset = 70; break;
            case 106: offset = 158; break;
            case 107: offset = 241; break;
            case 108: offset = 4; break;
            case 109: offset = 7; break;
            case 110: offset = 134; break;
            case 111: offset = 35; break;
            case 112: offset = 222; break;
            case 113: offset = 213; break;
            case 114: offset = 109; break;
            case 115: offset = 59; break;
            case 116: offset = 226; break;
            case 117: offset = 18; break;
            case 118: offset = 71; break;
            case 119: offset = 82; break;
            case 120: offset = 196; break;
            case 121: offset = 80; break;
            case 122: offset = 233; break;
            case 123: offset = 66; break;
            case 124: offset = 122; break;
            case 125: offset = 209; break;
            case 126: offset = 68; break;
            case 127: offset = 111; break;
            case 128: offset = 83; break;
            case 129: offset = 210; break;
            case 130: offset = 199; break;
            case 131: offset = 31; break;
            case 132: offset = 104; break;
            case 133: offset = 40; break;
            case 134: offset = 182; break;
            case 135: offset = 244; break;
            case 136: offset = 151; break;
            case 137: offset = 214; break;
            case 138: offset = 96; break;
            case 139: offset = 188; break;
            case 140: offset = 127; break;
            case 141: offset = 19; break;
            case 142: offset = 8; break;
            case 143: offset = 53; break;
            case 144: offset = 103; break;
            case 145: offset = 91; break;
            case 146: offset = 223; break;
            case 147: offset = 16; break;
            case 148: offset = 85; break;
            case 149: offset = 117; break;
            case 150: offset = 159; break;
            case 151: offset = 221; break;
            case 152: offset = 234; break;
            case 153: offset = 81; break;
            case 154: offset = 132; break;
            case 155: offset = 168; break;
            case 156: offset = 175; break;
            case 157: offset = 115; break;
            case 158: offset = 62; break;
            case 159: offset = 89; break;
            case 160: offset = 64; break;
            case 161: offset = 55; break;
            case 162: offset = 10; break;
            case 163: offset = 75; break;
            case 164: offset = 200; break;
            case 165: offset = 79; break;
            case 166: offset = 37; break;
            case 167: offset = 145; break;
            case 168: offset = 45; break;
            case 169: offset = 247; break;
            case 170: offset = 162; break;
            case 171: offset = 87; break;
            case 172: offset = 133; break;
            case 173: offset = 203; break;
            case 174: offset = 161; break;
            case 175: offset = 179; break;
            case 176: offset = 46; break;
            case 177: offset = 208; break;
            case 178: offset = 180; break;
            case 179: offset = 153; break;
            case 180: offset = 1; break;
            case 181: offset = 90; break;
            case 182: offset = 2; break;
            case 183: offset = 126; break;
            case 184: offset = 253; break;
            case 185: offset = 154; break;
            case 186: offset = 206; break;
            case 187: offset = 225; break;
            case 188: offset = 99; break;
            case 189: offset = 230; break;
            case 190: offset = 236; break;
            case 191: offset = 136; break;
            case 192: offset = 44; break;
            case 193: offset = 224; break;
            case 194: offset = 23; break;
            case 195: offset = 143; break;
            case 196: offset = 220; break;
            case 197: offset = 232; break;
            case 198: offset = 49; break;
            case 199: offset = 3; break;
            case 200: offset = 252; break;
            case 201: offset = 148; break;
            case 202: offset = 67; break;
            case 203: offset = 204; break;
            case 204: offset = 219; break;
            case 205: offset = 150; break;
            case 206: offset = 202; break;
            case 207: offset = 157; break;
            case 208: offset = 32; break;
            case 209: offset = 15; break;
            case 210: offset = 164; break;
            case 211: offset = 186; break;
            case 212: offset = 229; break;
            case 213: offset = 152; break;
            case 214: offset = 250; break;
            case 215: offset = 108; break;
            case 216: offset = 30; break;
            case 217: offset = 174; break;
            case 218: offset = 27; break;
            case 219: offset = 29; break;
            case 220: offset = 112; break;
            case 221: offset = 139; break;
            case 222: offset = 42; break;
            case 223: offset = 135; break;
            case 224: offset = 176; break;
            case 225: offset = 11; break;
            case 226: offset = 243; break;
            case 227: offset = 43; break;
            case 228: offset = 86; break;
            case 229: offset = 211; break;
            case 230: offset = 160; break;
            case 231: offset = 97; break;
            case 232: offset = 169; break;
            case 233: offset = 61; break;
            case 234: offset = 93; break;
            case 235: offset = 25; break;
            case 236: offset = 94; break;
            case 237: offset = 183; break;
            case 238: offset = 217; break;
            case 239: offset = 88; break;
            case 240: offset = 65; break;
            case 241: offset = 216; break;
            case 242: offset = 51; break;
            case 243: offset = 20; break;
            case 244: offset = 198; break;
            case 245: offset = 191; break;
            case 246: offset = 227; break;
            case 247: offset = 121; break;
            case 248: offset = 24; break;
            case 249: offset = 201; break;
            case 250: offset = 92; break;
            case 251: offset = 102; break;
            case 252: offset = 50; break;
            case 253: offset = 101; break;
            case 254: offset = 98; break;
            default: offset = 140; break;
            }
            // Both starting keys come from keyA XOR keyB: the even key from its low byte and the
            // odd key from its second byte. Each has the offset subtracted and is wrapped into 0
            // to 255; for example, a low byte of 5 with offset 17 gives 5 − 17 + 256 = 244.
            int mixed = keyA ^ keyB;
            int evenKey = (mixed & 0xff) - offset;
            if(evenKey < 0)
                evenKey += 256;
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if(oddKey < 0)
                oddKey += 256;
            // Even positions use the even key and odd positions the odd key. After each char, its
            // key is rotated right by 3 within 8 bits and XORed with the newly decoded char, so a
            // key of 0x81 becomes 0x30 before that XOR and each key depends on all earlier output
            // of its parity.
            for(int i = 0; i < chars.length; i++)
            {
                if(i % 2 == 0)
                {
                    chars[i] = (char)(chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                }
                else
                {
                    chars[i] = (char)(chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Only the decoded form is cached; stringTable keeps the masked form, so rebuilding
            // the cache and decoding again with the same keys gives the same text.
            decodedCache[slot] = new String(chars);
        }
        return decodedCache[slot];
    }

}
