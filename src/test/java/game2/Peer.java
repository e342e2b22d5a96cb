/*
 * Acts as a second game client on a plain socket. The constructor runs the key exchange in the
 * clear, and after it every byte sent or read is XORed with the key. send and receive keep
 * separate running positions into the key that last across frames, so both must stay in step with
 * the server's. A frame is a type byte, a two-byte big-endian body length and the body.
 */
package game2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/** A second client for the tests, speaking the raw protocol: frames, the -27 key exchange, XOR both ways, login. */
final class Peer {
    private final Socket socket;
    private final DataInputStream in;
    private final OutputStream out;
    private byte[] key;
    private int readPos;
    private int writePos;
    int id;

    Peer(int port) throws IOException {
        this.socket = new Socket("127.0.0.1", port);
        // A read that waits more than 30 s throws, failing the test instead of hanging it.
        this.socket.setSoTimeout(30000);
        this.in = new DataInputStream(this.socket.getInputStream());
        this.out = this.socket.getOutputStream();
        // Sent before the key exists, so this request goes unencrypted.
        send(-27, new Body());
        DataInputStream reply = receive(-27);
        byte[] chained = new byte[reply.readByte()];
        reply.readFully(chained);
        for (int i = 0; i < chained.length - 1; i++) {
            // Each byte is XORed with the one before it, after that one has already changed:
            // received 1, 2, 3 becomes 1, 3, 0.
            chained[i + 1] ^= chained[i];
        }
        this.key = chained;
    }

    void login(String name, String password) throws IOException {
        Body body = new Body();
        body.writeUTF(name);
        body.writeUTF(password);
        body.writeUTF("");
        send(-2, body);
        DataInputStream reply = receive(77);
        // A nonzero first byte means the server refused; otherwise the player id follows.
        if (reply.readByte() != 0) {
            throw new IOException("login refused");
        }
        this.id = reply.readInt();
    }

    void send(int type, Body body) throws IOException {
        byte[] bytes = body.bytes.toByteArray();
        byte[] frame = new byte[3 + bytes.length];
        frame[0] = (byte) type;
        frame[1] = (byte) (bytes.length >> 8);
        frame[2] = (byte) bytes.length;
        System.arraycopy(bytes, 0, frame, 3, bytes.length);
        // Every byte, header included, uses the next key byte, and writePos carries on into the
        // next frame.
        for (int i = 0; this.key != null && i < frame.length; i++) {
            frame[i] ^= this.key[this.writePos++ % this.key.length];
        }
        this.out.write(frame);
        this.out.flush();
    }

    DataInputStream receive(int type) throws IOException {
        while (true) {
            byte got = next();
            // Java evaluates the left next() first, so the high length byte is read first; & 255
            // drops sign extension, so bytes 0x01 and 0xF4 give a length of 500.
            byte[] body = new byte[(next() & 255) << 8 | next() & 255];
            for (int i = 0; i < body.length; i++) {
                body[i] = next();
            }
            // Frames of other types are read in full and dropped, which keeps the stream aligned
            // and readPos advancing.
            if (got == (byte) type) {
                return new DataInputStream(new ByteArrayInputStream(body));
            }
        }
    }

    private byte next() throws IOException {
        byte b = this.in.readByte();
        return this.key == null ? b : (byte) (b ^ this.key[this.readPos++ % this.key.length]);
    }

    void close() throws IOException {
        this.socket.close();
    }

    /**
     * Holds its buffer so that send can take the written bytes.
     */
    static final class Body extends DataOutputStream {
        final ByteArrayOutputStream bytes;

        Body() {
            this(new ByteArrayOutputStream());
        }

        private Body(ByteArrayOutputStream bytes) {
            super(bytes);
            this.bytes = bytes;
        }
    }
}
