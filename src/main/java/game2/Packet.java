package game2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One frame of the server link: a type byte and a body. Packet(type) is an outgoing packet whose
 * body is written through output into buffer (ServerLink.writePacket sends buffer); Packet(type,
 * body) is a received one whose body is read through input. The other member names are the ones
 * the handlers and writers use for the same three things (type, body reader, body writer).
 */
public class Packet {
    public byte type;
    public byte command;
    public byte opcode;

    public ByteArrayOutputStream buffer;
    public DataOutputStream output;
    public DataOutputStream out;

    public DataInputStream input;
    public DataInputStream reader;
    public DataInputStream data;
    public DataInputStream stream;

    public Packet(byte type) {
        this.type = this.command = this.opcode = type;
        this.buffer = new ByteArrayOutputStream();
        this.output = this.out = new DataOutputStream(this.buffer);
    }

    public Packet(byte type, byte[] body) {
        this.type = this.command = this.opcode = type;
        this.input = this.reader = this.data = this.stream = new DataInputStream(new ByteArrayInputStream(body));
    }

    public DataInputStream stream() {
        return this.input;
    }

    public DataInputStream getStream() {
        return this.input;
    }
}
