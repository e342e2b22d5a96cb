/*
 * Base for building outgoing packets: open() puts a new Packet of the given type in stream, the
 * write methods append big-endian values to its output, and close() hands the packet to the
 * handler and then closes its streams. open() must run before any write or close, since all of
 * them go through stream. Each write swallows IOException, so a failed write goes unreported.
 */
package game2;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class PacketWriter {
    private static String text;
    private TextRenderer handler = ServerLink.getInstance();
    protected Packet stream;

    static {
        Static.regClass(127);
        cinitclone();
    }

    public final void close(byte type, int intVal, int intVal2) {
        long out = 0L;
        out |= (long)type << 56;
        // type fills bits 56-63, intVal bits 24-55 and intVal2's low 24 bits bits 0-23; after the
        // XOR, showItem gets bits 48-63, bits 32-47 and the low 32 bits, so the last argument
        // mixes intVal's low byte with intVal2.
        out |= (long)intVal << 32 >>> 8;
        out |= (long)intVal2 << 40 >>> 40;
        out ^= 0x7685a9c39ce6L;
        this.handler.showItem((short)(int)(out >>> 48), (char)((int)(out << 16 >>> 48)), this.stream, (int)(out << 32 >>> 32));

        Packet stream = this.stream;
        try {
            if (stream.input != null) {
                stream.input.close();
            }
            DataOutputStream output = stream.output;
            // With a positive intVal a missing output stream ends the call quietly; otherwise
            // output is closed.
            if (intVal > 0 && output == null) {
                return;
            }
            output.close();
        } catch (IOException e) {
        }
    }

    /**
     * Starts a new packet of the given type.
     */
    public final void open(int intVal, char intVal2, byte type, char intVal3) {
        long out = 0L;
        out |= (long)intVal << 32;
        out |= (long)intVal2 << 48 >>> 32;
        out |= (long)intVal3 << 48 >>> 48;
        // The check only decides whether the mismatch branch runs; every path still creates the
        // Packet below. Example: with all three arguments zero, the guarded tests are skipped
        // until intVal >= 0, so only types -97, -98 and 57 avoid the mismatch branch.
        check: {
            if (type == -97) {
                break check;
            }
            int expected = -98;
            if (intVal > 0) {
                if (type == expected) {
                    break check;
                }
                expected = 54;
            }
            if (intVal2 > '\0') {
                if (type == expected) {
                    break check;
                }
                expected = 55;
            }
            if (intVal2 > '\0') {
                if (type == expected) {
                    break check;
                }
                expected = -80;
            }
            if (intVal3 > '\0') {
                if (type == expected) {
                    break check;
                }
                expected = 51;
            }
            if (intVal3 > '\0') {
                if (type == expected) {
                    break check;
                }
                expected = 53;
            }
            if (intVal >= 0) {
                if (type == expected) {
                    break check;
                }
                expected = 57;
            }
            if (type != expected) {
                // the message for an unexpected type is built but never printed
                PrintStream console = System.out;
                text.concat(String.valueOf(type));
            }
        }

        // Later writes and close() act on this new packet.
        this.stream = new Packet(type);
    }

    protected final void writeInt(int val) {
        try {
            DataOutputStream out = this.stream.output;
            out.writeInt(val);
        } catch (IOException e) {
        }
    }

    /**
     * DataOutputStream keeps only the low 8 bits here and the low 16 bits in writeShort; writeUTF
     * adds a two-byte length before the modified UTF-8 bytes.
     */
    protected final void writeByte(int val) {
        try {
            DataOutputStream out = this.stream.output;
            out.writeByte(val);
        } catch (IOException e) {
        }
    }

    protected final void writeShort(int val) {
        try {
            DataOutputStream out = this.stream.output;
            out.writeShort(val);
        } catch (IOException e) {
        }
    }

    public final void writeString(String str) {
        try {
            DataOutputStream out = this.stream.output;
            out.writeUTF(str);
        } catch (IOException e) {
        }
    }

    public static void cinitclone() {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        // a one-character string is decoded before the first length check
        boolean checkLength = length != 1;
        // Each character is XORed with one of seven keys chosen by its index modulo 7, and the
        // resulting characters become text.
        while (true) {
            if (checkLength && length <= index) {
                text = new String(chars);
                return;
            }
            int key;
            switch (index % 7) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 8;
                    break;
                case 3:
                    key = 36;
                    break;
                case 4:
                    key = 63;
                    break;
                case 5:
                    key = 114;
                    break;
                default:
                    key = 23;
                    break;
            }
            // Example: index 8 gives 8 % 7 = 1, so key 9 is used.
            chars[index] = (char) (chars[index] ^ key);
            index++;
            checkLength = true;
        }
    }
    
    public static void clears(){
    	text = null;
    }
}
