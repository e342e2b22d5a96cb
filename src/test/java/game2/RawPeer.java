package game2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/** A second player for the tests: a raw protocol peer speaking the frames, key and XOR of the README. */
final class RawPeer {
    private final Socket socket;
    private final DataInputStream in;
    private final byte[] key;
    private int readPos;
    private int writePos;
    /** The player id the login reply gave. */
    int id;

    /** Connects, takes the key, logs in (-2) and goes into the world's area (-1 {11}). */
    RawPeer(int port, String name) throws IOException {
        socket = new Socket("127.0.0.1", port);
        socket.setSoTimeout(10000);
        in = new DataInputStream(socket.getInputStream());
        socket.getOutputStream().write(new byte[] {-27, 0, 0});
        in.readByte();
        in.readUnsignedShort();
        key = new byte[in.readByte()];
        in.readFully(key);
        for (int i = 0; i < key.length - 1; i++) {
            key[i + 1] ^= key[i];
        }
        ByteArrayOutputStream login = new ByteArrayOutputStream();
        DataOutputStream fields = new DataOutputStream(login);
        fields.writeUTF(name);
        fields.writeUTF("pw");
        fields.writeUTF("");
        send(-2, login.toByteArray());
        DataInputStream reply = await(77);
        reply.readByte();
        id = reply.readInt();
        send(-1, new byte[] {11});
        await(-46);
    }

    void send(int type, byte[] body) throws IOException {
        byte[] frame = new byte[3 + body.length];
        frame[0] = (byte) type;
        frame[1] = (byte) (body.length >> 8);
        frame[2] = (byte) body.length;
        System.arraycopy(body, 0, frame, 3, body.length);
        for (int i = 0; i < frame.length; i++) {
            frame[i] ^= key[writePos++ % key.length];
        }
        socket.getOutputStream().write(frame);
    }

    private byte next() throws IOException {
        return (byte) (in.readByte() ^ key[readPos++ % key.length]);
    }

    /** Reads frames until one of the type comes; returns its body. */
    DataInputStream await(int type) throws IOException {
        while (true) {
            byte got = next();
            byte[] body = new byte[(next() & 255) << 8 | next() & 255];
            for (int i = 0; i < body.length; i++) {
                body[i] = next();
            }
            if (got == type) {
                return new DataInputStream(new ByteArrayInputStream(body));
            }
        }
    }

    void close() throws IOException {
        socket.close();
    }
}
