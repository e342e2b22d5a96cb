package game2;

import game2.main.GameMidlet;

import java.io.IOException;
import java.util.Vector;

/** The packet router: a positive type goes to the table handler if any, else to instance; a negative one to instance, PacketDispatcher and handler2. */
public final class GameState implements TextRenderer {
    private static GameState self;

    /** Lower-cased names of the players whose messages are not shown. */
    public static Vector entries;

    public Listener instance;
    public Listener handler2;

    static {
        Static.regClass(8);
        cinitclone();
    }

    public static GameState getInstance() {
        return self;
    }

    /**
     * Holds the lock that View.paint takes, so a packet is never routed while a frame is drawn.
     * Key packing: code in bits 48-63, mode in bits 32-47, later in bits 0-31, then the XOR;
     * keyHigh takes bits 32-63, keyMid bits 16-31, keyLow bits 0-15.
     */
    public final synchronized void showItem(short code, char mode, Packet packet, int later) {
        long key = ((long) code << 48 | (long) mode << 48 >>> 16 | (long) later << 32 >>> 32) ^ 0x16d9bc7e0bd8L;
        int keyHigh = (int) (key >>> 32);
        short keyMid = (short) (int) (key << 32 >>> 48);
        char keyLow = (char) (int) (key << 48 >>> 48);
        Host host = Host.instance;
        // A type of 0 or more with a table handler goes only there; instance, PacketDispatcher and
        // handler2 do not see it.
        if (packet.type >= 0) {
            if (host.packetHandler != null) {
                deliver(host.packetHandler, keyHigh, keyMid, keyLow, packet);
                return;
            }
        }
        deliver(this.instance, keyHigh, keyMid, keyLow, packet);
        if (packet.type < 0) {
            // Skipped when PacketDispatcher is instance itself, so one listener never reads the
            // same packet twice.
            if (PacketDispatcher.instance != this.instance) {
                deliver(PacketDispatcher.instance, keyHigh, keyMid, keyLow, packet);
            }
            deliver(this.handler2, keyHigh, keyMid, keyLow, packet);
        }
    }

    /**
     * A null listener is skipped. Every listener gets the stream rewound to the first byte. A
     * failed reset is ignored and the handler still runs.
     */
    private static void deliver(Listener handler, int keyHigh, short keyMid, char keyLow, Packet packet) {
        if (handler == null) {
            return;
        }
        try {
            packet.input.reset();
        } catch (IOException e) {
        }
        handler.handlePacket(keyHigh, keyMid, keyLow, packet);
    }

    /** The link dropped; auto-play logs in again. */
    public final void setCell(int column, int row, byte value) {
        linkLost();
        CountdownThread.restartCountdown();
    }

    /** The link dropped; auto-play logs in again. */
    public final void setSeed(long seed) {
        linkLost();
        CountdownThread.restartCountdown();
    }

    public final void onConnectionFailed(long key) {
        linkLost();
    }

    private static void linkLost() {
        long key = 0x28008f16ba59L;
        new ResetAction3().execute((int) (key >>> 32), (char) (int) (key << 32 >>> 48), (int) (key << 48 >>> 48));
    }

    /** Login reply (77; 55 in the world handler): {byte result, int playerId, byte level, UTF message}; result 0 accepts. */
    public static void readLoginReply(short keyHigh, short keyMid, Packet packet, int keyLow) {
        long key = 0x6070937bfde3L ^ 0x399695307a9aL;
        try {
            byte result = packet.input.readByte();
            int id = packet.input.readInt();
            byte level = packet.input.readByte();
            String message = packet.input.readUTF();
            if (result == 0) {
                Config.loginId = id;
                GameMidlet.player.id = id;
                GameMidlet.player.level = level;
                long session = 0xad00L;
                GameDataStore.buildSession((int) (session >>> 32), (char) (int) (session << 32 >>> 48), (short) (int) (session << 48 >>> 48));
                return;
            }
            Config.loginId = -1;
            GameState2.showMessage((int) (key >>> 32), (char) (int) (key << 32 >>> 48), (int) (key << 48 >>> 48), message);
        } catch (IOException e) {
        }
    }

    /** Server information (76; 54 in the world handler): {UTF text}, shown when not empty. */
    public static void readSettings(Packet packet) {
        long key = 0x6070937bfde3L ^ 0x399695307a9aL;
        try {
            String text = packet.input.readUTF();
            if (text.length() > 0) {
                GameState2.showNotice((int) (key >>> 32), (char) (int) (key << 32 >>> 48), (int) (key << 48 >>> 48), text);
            }
        } catch (IOException e) {
        }
    }

    /** The walkers at the end of an area packet (-65): {short n, n x walker as PacketHandler.readEntity reads it}. */
    public static Vector readList(byte kind, Packet packet, long key) throws IOException {
        // Kind goes in the top 8 bits and the low 56 bits of key below it, so the first char
        // passed on carries kind in its high byte.
        long packed = (long) kind << 56 | key << 8 >>> 8;
        Vector list = new Vector();
        // A count of 0 or less gives an empty list. A packet shorter than count walkers throws
        // IOException to the caller.
        short count = packet.input.readShort();
        for (int i = 0; i < count; i++) {
            list.addElement(PacketHandler.readEntity((char) (packed >>> 48), (char) (packed << 16 >>> 48), packet, (int) packed));
        }
        return list;
    }

    /**
     * Run from the static initializer. Until it runs again after clears(), getInstance() returns
     * null and entries is null.
     */
    public static void cinitclone() {
        self = new GameState();
        entries = new Vector();
    }

    public static void clears() {
        self = null;
        entries = null;
    }
}
