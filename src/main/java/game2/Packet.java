package game2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One frame of the server link: a type byte and a body. Packet(type) is an outgoing packet whose
 * body is written through output into buffer (ServerLink.writePacket sends buffer); Packet(type,
 * body) is a received one whose body is read through input.
 */
public class Packet {
    public byte type;

    public ByteArrayOutputStream buffer;
    public DataOutputStream output;

    public DataInputStream input;

    public Packet(byte type) {
        this.type = type;
        this.buffer = new ByteArrayOutputStream();
        this.output = new DataOutputStream(this.buffer);
    }

    public Packet(byte type, byte[] body) {
        this.type = type;
        this.input = new DataInputStream(new ByteArrayInputStream(body));
    }
}
