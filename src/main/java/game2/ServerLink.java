/*
 * Owns one socket session. showItem queues packets for a QueueDrainer, and writePacket sends each
 * as a type byte, a two-byte length and a body, optionally XORed with a rolling key. The write
 * side and read side each keep their own key position, so each direction cycles through the key
 * independently. Static helpers expose the socket, queue, output stream, packet writing and
 * read-side decoding to the package.
 */
package game2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class ServerLink implements TextRenderer {
    /**
     * Key state is cleared first, so a new session starts at key offset 0. If one close throws,
     * the closes after it in the try are skipped and the exception is printed.
     */
    public void disconnect() {
        key = null;
        encrypted = false;
        writeKeyPos = (byte) 0;
        readKeyPos = (byte) 0;
        try {
            connected = false;
            ready = false;
            if (socket != null) {
                socket.close();
                socket = null;
            }
            if (output != null) {
                output.close();
                output = null;
            }
            if (input != null) {
                input.close();
                input = null;
            }
            writeThread = null;
            System.gc();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * encrypt and encryptByte index this array, so encrypted must only be set once a key is
     * present.
     */
    public byte[] key = null;
    
    private static ServerLink instance;

    public static ServerLink getInstance() {
        return instance;
    }

    public SocketConnection socket;
    public DataInputStream input;
    private DataOutputStream output;
    public TextRenderer listener;
    private final QueueDrainer queue = new QueueDrainer(this);
    public boolean ready;
    public String host = "";
    public boolean connected;
    public Thread readThread;
    public Thread writeThread;
    long lastPingTime;
    public int bytesSent;
    public int retryCount;
    public boolean encrypted;
    public static boolean closing;

    public final boolean isConnected() {
        return this.connected;
    }

    /**
     * Only the packet is used; it is appended to the drainer's queue, and sending happens wherever
     * that queue is drained.
     */
    public final void showItem(short code, char mode, Packet packet, int later) {
        this.queue.queue.addElement(packet);
    }
    
    /**
     * Synchronized, so packets from different threads don't interleave on the stream and the write
     * key position advances in a single order.
     */
    private synchronized void writePacket(final Packet packet) {
        byte[] data = packet.buffer.toByteArray();

        try {
            if (this.encrypted) {
                byte encoded = this.encrypt(packet.type);
                this.output.writeByte(encoded);
            } else {
                this.output.writeByte(packet.type);
            }

            if (data != null) {
                int length = data.length;
                if (this.encrypted) {
                    // High byte then low byte, matching writeShort's big-endian order, e.g. length
                    // 300 is sent as 0x01 then 0x2C.
                    byte encoded = this.encrypt((byte)(length >> 8));
                    this.output.writeByte(encoded);
                    encoded = this.encrypt((byte)length);
                    this.output.writeByte(encoded);
                } else {
                    this.output.writeShort(length);
                }

                int i = 0;
                if (this.encrypted) {
                    while (i < data.length) {
                        // Body bytes are encoded in the local array in order, each using the next
                        // key position after the type and length bytes.
                        data[i] = this.encrypt(data[i]);
                        ++i;
                    }
                }

                this.output.write(data);
                // bytesSent grows by the body length plus a fixed 5 per packet; write failures are
                // swallowed, so callers see no error.
                this.bytesSent += 5 + data.length;
            } else {
                this.output.writeShort(0);
                this.bytesSent += 5;
            }

            this.output.flush();
        } catch (final IOException ex) {
        }

    }

    private byte writeKeyPos;

    private byte encrypt(byte value) {
        // Example: with a 4-byte key and position 3, key[3] is used and the position wraps from 4
        // to 0.
        value = (byte) ((this.key[this.writeKeyPos++] & 255) ^ value & 255);
        if (this.writeKeyPos >= this.key.length) {
            this.writeKeyPos %= this.key.length;
        }

        return value;
    }

    private byte readKeyPos;

    /**
     * All arguments are ignored; the call just ends the session.
     */
    public final void setCell(int column, int row, byte value) {
      		disconnect();
    }
    
    static SocketConnection getSocket(ServerLink link) {
        return link.socket;
    }

    static QueueDrainer getQueue(ServerLink link) {
        return link.queue;
    }

    static void setSocket(ServerLink link, SocketConnection socket) {
        link.socket = socket;
    }

    static void setOutput(ServerLink link, DataOutputStream output) {
        link.output = output;
    }

    static void sendPacket(ServerLink link, Packet packet) {
        link.writePacket(packet);
    }

    static void disconnectLink(ServerLink link) {
    	link.disconnect();
    }

    static byte encryptByte(ServerLink link, byte value) {
        // Same XOR step driven by readKeyPos; since XOR is its own inverse, this turns an incoming
        // encoded byte back into plain.
        value = (byte) ((link.key[link.readKeyPos++] & 255) ^ value & 255);
        if (link.readKeyPos >= link.key.length) {
            link.readKeyPos %= link.key.length;
        }

        return value;
    }
    /**
     * After clearStatics, getInstance returns null until initStatics creates a new link.
     */
    public static void clearStatics() { instance = null; closing = false; }
    public static void initStatics() { instance = new ServerLink(); }
    static { Static.regClass(107); initStatics(); }
}
