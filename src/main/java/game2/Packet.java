/*
 * A typed message body in one of two modes. The type-only constructor opens a DataOutputStream
 * over an in-memory buffer for writing. The body constructor wraps the given bytes for reading.
 * Each leaves the other mode's streams null.
 */
package game2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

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
