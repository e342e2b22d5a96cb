/*
 * Builds outgoing packets on the inherited stream, with one method per message kind and its own
 * opcode. Each method packs its key arguments, or a fixed key, into one long, XORs it with
 * per-method masks and splits the results into the arguments for open and for close. Most methods
 * open through sendHeader, which also writes the two Board header bytes, then write their payload.
 * close runs after the try block, so it still runs when a write throws. One instance is created
 * lazily by getInstance and dropped by clears.
 */
package game2;

import java.io.IOException;
import java.util.Vector;

public final class PacketWriter2 extends PacketWriter {
	/**
	 * Null until the first getInstance call, and again after clears.
	 */
	private static PacketWriter2 instance = null;

	/**
	 * Creates the writer on the first call; later calls return the same object until clears resets
	 * the field.
	 */
	public static PacketWriter2 getInstance() {
		if (instance == null) {
			instance = new PacketWriter2();
		}
		return instance;
	}

	/**
	 * Sends opcode 6 with no payload. keyHigh fills bits 32-63, the low 24 bits of keyMid fill
	 * bits 8-31, and the low 8 bits of keyLow fill bits 0-7.
	 */
	public final void sendTriple(int keyHigh, int keyMid, byte keyLow) {
		long key = keyHigh;
		key <<= 32;
		long part = keyMid;
		// Shifting left 40 and then unsigned right 32 drops keyMid's top byte and any sign bits.
		// For keyMid 0x010203 the part is 0x01020300, and with keyHigh 2 and keyLow 4 the key is
		// 0x201020304.
		part <<= 40;
		part >>>= 32;
		key |= part;
		part = keyLow;
		// This shift pair keeps only keyLow's 8 bits, so -1 contributes 0xFF and does not
		// sign-extend across the whole key.
		part <<= 56;
		part >>>= 56;
		key |= part;
		// Splits the masked key into open's arguments: openHigh is bits 32-63, openMid is bits
		// 16-31, and openLow is bits 0-15.
		int openHigh = (int) ((key ^ 0x4e5d93afbfcdL) >>> 32);
		int openMid = (int) ((key ^ 0x4e5d93afbfcdL) << 32 >>> 48);
		int openLow = (int) ((key ^ 0x4e5d93afbfcdL) << 48 >>> 48);

		// close takes a different split: closeHigh is the top byte, closeMid is bits 24-55, and
		// closeLow is the low 24 bits.
		int closeHigh = (int) ((key ^ 0x33ad535886f3L) >>> 56);
		int closeMid = (int) ((key ^ 0x33ad535886f3L) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x33ad535886f3L) << 40 >>> 40);

		// Nothing is written between open and close here.
		open(openHigh, (char) openMid, (byte) 6, (char) openLow);

		close((byte) closeHigh, closeMid, closeLow);
	}

	/**
	 * Sends opcode 7 carrying one byte. keyHigh is shifted left 16, so its top 16 bits are lost,
	 * and keyLow fills bits 0-15.
	 */
	public final void sendLong(long keyHigh, char keyLow, byte value) {
		long key = keyHigh;
		key <<= 16;
		long part = keyLow;
		// A char widens without sign, so this shift pair leaves all 16 bits of keyLow unchanged;
		// keyHigh 3 and keyLow 5 give 0x30005.
		part <<= 48;
		part >>>= 48;
		key |= part;
		// Splits the key the same way as sendTriple, using this method's own masks.
		int openHigh = (int) ((key ^ 0x2e9371f2efa7L) >>> 32);
		int openMid = (int) ((key ^ 0x2e9371f2efa7L) << 32 >>> 48);
		int openLow = (int) ((key ^ 0x2e9371f2efa7L) << 48 >>> 48);

		int closeHigh = (int) ((key ^ 0x5363b105d699L) >>> 56);
		int closeMid = (int) ((key ^ 0x5363b105d699L) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x5363b105d699L) << 40 >>> 40);

		open(openHigh, (char) openMid, (byte) 7, (char) openLow);

		// The payload byte goes through the inherited writeByte, outside any try, after open and
		// before close.
		writeByte(value);
		close((byte) closeHigh, closeMid, closeLow);
	}

	/**
	 * Uses a fixed key, so only the low 32 bits after masking reach sendHeader as sendHeaderLow.
	 */
	public final void sendByte(int value) {
		long key = 78007905654962L;
		int sendHeaderHigh = (int) ((key ^ 0x4734c96c9913L) >>> 32);
		int sendHeaderLow = (int) ((key ^ 0x4734c96c9913L) << 32 >>> 32);

		int closeHigh = (int) ((key ^ 0x2190fa3e6552L) >>> 56);
		int closeMid = (int) ((key ^ 0x2190fa3e6552L) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x2190fa3e6552L) << 40 >>> 40);

		try {
			// Opcode 56 followed by value as one byte.
			sendHeader((byte) 56, sendHeaderHigh, sendHeaderLow);
			stream.output.writeByte(value);
		} catch (Exception e) {
		}
		
		close((byte) closeHigh, closeMid, closeLow);
	}

	/**
	 * Sends opcode 8 with first and second as bytes, then text through writeUTF. The three key
	 * arguments are packed as in sendTriple.
	 */
	public final void sendTextMessage(byte first, int keyHigh, byte second, int keyMid, byte keyLow,
			String text) {
		long key = keyHigh;
		key <<= 32;
		long part = keyMid;
		part <<= 40;
		part >>>= 32;
		key |= part;
		part = keyLow;
		part <<= 56;
		part >>>= 56;
		key |= part;

		int openHigh = (int) ((key ^ 0x59389b7adf18L) >>> 32);
		int openMid = (int) ((key ^ 0x59389b7adf18L) << 32 >>> 48);
		int openLow = (int) ((key ^ 0x59389b7adf18L) << 48 >>> 48);

		int closeHigh = (int) ((key ^ 0x24c85b8de626L) >>> 56);
		int closeMid = (int) ((key ^ 0x24c85b8de626L) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x24c85b8de626L) << 40 >>> 40);

		open(openHigh, (char) openMid, (byte) 8, (char) openLow);
		try {
			stream.output.writeByte(first);
			stream.output.writeByte(second);
			stream.output.writeUTF(text);
		} catch (IOException e) {
		}
		close((byte) closeHigh, closeMid, closeLow);
	}

	/**
	 * Sends opcode 28 with no payload. keyHigh and keyLow become the upper and lower halves of the
	 * key.
	 */
	public final void sendCoordinates(int keyHigh, int keyLow) {
		long key = keyHigh;
		key <<= 32;
		long part = keyLow;
		// Zero-extends keyLow. Without this step, a keyLow of -1 would sign-extend, set all of
		// bits 32-63 and hide keyHigh once the two are ORed.
		part <<= 32;
		part >>>= 32;
		key |= part;
		int openHigh = (int) ((key ^ 0x3f984e2d4fe6L) >>> 32);
		int openMid = (int) ((key ^ 0x3f984e2d4fe6L) << 32 >>> 48);
		int openLow = (int) ((key ^ 0x3f984e2d4fe6L) << 48 >>> 48);

		int closeHigh = (int) ((key ^ 0x42688eda76d8L) >>> 56);
		int closeMid = (int) ((key ^ 0x42688eda76d8L) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x42688eda76d8L) << 40 >>> 40);

		open(openHigh, (char) openMid, (byte) 28, (char) openLow);

		close((byte) closeHigh, closeMid, closeLow);
	}

	/**
	 * Packs keyHigh into bits 48-63, the low 32 bits of keyMid into bits 16-47, and the low 16 bits of
	 * keyLow into bits 0-15.
	 */
	public final void sendCharPair(char keyHigh, int keyMid, int keyLow) {
		long key = keyHigh;
		key <<= 48;
		long part = keyMid;
		part <<= 32;
		part >>>= 16;
		key |= part;
		part = keyLow;
		part <<= 48;
		part >>>= 48;
		key |= part;
		int openHigh = (int) ((key ^ 0x4df7336c390cL) >>> 32);
		int openMid = (int) ((key ^ 0x4df7336c390cL) << 32 >>> 48);
		int openLow = (int) ((key ^ 0x4df7336c390cL) << 48 >>> 48);

		int closeHigh = (int) ((key ^ 0x3007f39b0032L) >>> 56);
		int closeMid = (int) ((key ^ 0x3007f39b0032L) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x3007f39b0032L) << 40 >>> 40);

		// Opcode -18 with no payload.
		open(openHigh, (char) openMid, (byte) -18, (char) openLow);

		close((byte) closeHigh, closeMid, closeLow);
	}

	/**
	 * Opcode 21 with a count byte holding data.length, followed by each byte of data in order.
	 */
	public final void sendBytes(byte[] data) {
		long key = 18485027599659L;

		int sendHeaderHigh = (int) ((key ^ 0x1109896df48aL) >>> 32);
		int sendHeaderLow = (int) ((key ^ 0x1109896df48aL) << 32 >>> 32);

		int closeHigh = (int) ((key ^ 0x77adba3f08cbL) >>> 56);
		int closeMid = (int) ((key ^ 0x77adba3f08cbL) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x77adba3f08cbL) << 40 >>> 40);

		try {
			sendHeader((byte) 21, sendHeaderHigh, sendHeaderLow);
			stream.output.writeByte(data.length);
			for (int i = 0; i < data.length; i++)
				stream.output.write(data[i]);
		} catch (Exception e) {
		}
		close((byte) closeHigh, closeMid, closeLow);
	}

	/**
	 * Opcode 49 with nothing after the header bytes.
	 */
	public final void sendNotice() {
		long key = 88415152871209L;

		int sendHeaderHigh = (int) ((key ^ 0x51afa92a9688L) >>> 32);
		int sendHeaderLow = (int) ((key ^ 0x51afa92a9688L) << 32 >>> 32);

		int closeHigh = (int) ((key ^ 0x370b9a786ac9L) >>> 56);
		int closeMid = (int) ((key ^ 0x370b9a786ac9L) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x370b9a786ac9L) << 40 >>> 40);

		try {
			sendHeader((byte) 49, sendHeaderHigh, sendHeaderLow);
		} catch (Exception e) {
		}
		close((byte) closeHigh, closeMid, closeLow);
	}

	// Opens a packet with the given opcode and writes the two session header bytes.
	public final void sendHeader(byte opcode, int keyHigh, int keyLow) throws IOException {
		long key = keyHigh;
		key <<= 32;
		long part = keyLow;
		// Zero-extends keyLow so a negative value cannot overwrite keyHigh; keyHigh 1 and keyLow
		// -1 give 0x1FFFFFFFF.
		part <<= 32;
		part >>>= 32;
		key |= part;
		key ^= 0x1b54f3a5c57fL;

		int openHigh = (int) (key >>> 32);
		int openMid = (int) (key << 32 >>> 48);
		int openLow = (int) (key << 48 >>> 48);
		open(openHigh, (char) openMid, opcode, (char) openLow);

		// Each packet opened through sendHeader starts its payload with these two Board values,
		// and the caller's payload follows them.
		stream.output.writeByte(Board.headerHigh);
		stream.output.writeByte(Board.headerLow);
	}

	/**
	 * Opcode 21 with one byte. sendBytes, sendIntPair and sendCommandList use the same opcode, and
	 * only the payload layout differs.
	 */
	public final void sendSmallByte(byte value) {
		long key = 53660712096290L;
		int sendHeaderHigh = (int) ((key ^ 0x310bb343d383L) >>> 32);
		int sendHeaderLow = (int) ((key ^ 0x310bb343d383L) << 32 >>> 32);

		int closeHigh = (int) ((key ^ 0x57af80112fc2L) >>> 56);
		int closeMid = (int) ((key ^ 0x57af80112fc2L) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x57af80112fc2L) << 40 >>> 40);

		try {
			sendHeader((byte) 21, sendHeaderHigh, sendHeaderLow);
			stream.output.writeByte(value);
		} catch (Exception e) {
		}
		close((byte) closeHigh, closeMid, closeLow);
	}

	/**
	 * Opcode 63, header bytes only.
	 */
	public final void sendReset() {
		long key = 64110423348681L;
		int sendHeaderHigh = (int) ((key ^ 0x3b88b7ef9468L) >>> 32);
		int sendHeaderLow = (int) ((key ^ 0x3b88b7ef9468L) << 32 >>> 32);

		int closeHigh = (int) ((key ^ 0x5d2c84bd6829L) >>> 56);
		int closeMid = (int) ((key ^ 0x5d2c84bd6829L) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x5d2c84bd6829L) << 40 >>> 40);

		try {
			sendHeader((byte) 63, sendHeaderHigh, sendHeaderLow);
		} catch (Exception e) {
		}
		close((byte) closeHigh, closeMid, closeLow);
	}

	/**
	 * Opcode 64: writes each value as a byte, then terminator. sendDirtyGrid also uses opcode 64.
	 */
	public final void sendArrayWithTerminator(int[] values, byte terminator) {
		long key = 7351517881843L;
		int sendHeaderHigh = (int) ((key ^ 0x769c071a452L) >>> 32);
		int sendHeaderLow = (int) ((key ^ 0x769c071a452L) << 32 >>> 32);

		int closeHigh = (int) ((key ^ 0x61cdf3235813L) >>> 56);
		int closeMid = (int) ((key ^ 0x61cdf3235813L) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x61cdf3235813L) << 40 >>> 40);

		try {
			sendHeader((byte) 64, sendHeaderHigh, sendHeaderLow);
			for (int i = 0; i < values.length; i++)
				stream.output.writeByte(values[i]);
			stream.output.writeByte(terminator);
		} catch (Exception e) {
		}
		close((byte) closeHigh, closeMid, closeLow);
	}

	/**
	 * Opcode 65: reads slots[0] through slots[9] and writes the kind of each slot whose mode is
	 * non-zero. Consecutive slots that share a mode form a run, and runs are separated by -1.
	 */
	public final void sendSlots(Sprite2[] slots) {
		long key = 21585021333346L;
		int sendHeaderHigh = (int) ((key ^ 0x1267cf6a6ec3L) >>> 32);
		int sendHeaderLow = (int) ((key ^ 0x1267cf6a6ec3L) << 32 >>> 32);

		int closeHigh = (int) ((key ^ 0x74c3fc389282L) >>> 56);
		int closeMid = (int) ((key ^ 0x74c3fc389282L) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x74c3fc389282L) << 40 >>> 40);

		try {
			sendHeader((byte) 65, sendHeaderHigh, sendHeaderLow);
			// runMode holds the mode of the current run, or -1 when no run is open.
			int runMode = -1;
			// For modes 1, 1, 2, then all 0, with kinds a, b and c, the bytes are a, b, -1, c, -1.
			// A run that reaches slots[9] is not followed by -1.
			for (int i = 0; i < 10; i++)
				if (slots[i].mode != 0) {
					// A -1 is written only when a different run is already open, so the first
					// non-zero slot has no leading marker.
					if ((slots[i].mode != runMode) && (runMode != -1))
						stream.output.writeByte(-1);
					runMode = slots[i].mode;
					stream.output.writeByte(slots[i].kind);
				} else if (runMode != -1) {
					// A zero-mode slot closes the open run with -1 and resets runMode, so the zero
					// slots after it write nothing.
					stream.output.writeByte(-1);
					runMode = -1;
				}
		} catch (Exception e) {
		}
		close((byte) closeHigh, closeMid, closeLow);
	}

	/**
	 * Opcode 67: reads values[0] through values[5] and writes only the entries that are not -1,
	 * with no count or terminator. For [3, -1, 5, -1, -1, 7] it sends 3, 5, 7.
	 */
	public final void sendNonEmptyValues(int[] values) {
		long key = 125751021739745L;
		int sendHeaderHigh = (int) ((key ^ 0x7398d8161f40L) >>> 32);
		int sendHeaderLow = (int) ((key ^ 0x7398d8161f40L) << 32 >>> 32);

		int closeHigh = (int) ((key ^ 0x153ceb44e301L) >>> 56);
		int closeMid = (int) ((key ^ 0x153ceb44e301L) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x153ceb44e301L) << 40 >>> 40);

		try {
			sendHeader((byte) 67, sendHeaderHigh, sendHeaderLow);
			for (int i = 0; i < 6; i++)
				if (values[i] != -1)
					stream.output.writeByte(values[i]);
		} catch (Exception e) {
		}
		close((byte) closeHigh, closeMid, closeLow);
	}

	/**
	 * Opcode 68: writes prefix, then values from the start until the first -1 or five entries,
	 * whichever comes first. For [4, 9, -1, 2, 8] it sends prefix, 4, 9, and the 2 is never
	 * reached.
	 */
	public final void sendCountedArray(int[] values, int prefix) {
		long key = 48140109633397L;

		int sendHeaderHigh = (int) ((key ^ 0x2a0e16cf56d4L) >>> 32);
		int sendHeaderLow = (int) ((key ^ 0x2a0e16cf56d4L) << 32 >>> 32);

		int closeHigh = (int) ((key ^ 0x4caa259daa95L) >>> 56);
		int closeMid = (int) ((key ^ 0x4caa259daa95L) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x4caa259daa95L) << 40 >>> 40);

		try {
			sendHeader((byte) 68, sendHeaderHigh, sendHeaderLow);
			stream.output.writeByte(prefix);
			// i < 5 is tested before values[i], so values[5] is never read and nothing after the
			// first -1 is read.
			for (int i = 0; (i < 5) && (values[i] != -1); i++)
				stream.output.writeByte(values[i]);
		} catch (Exception e) {
		}
		close((byte) closeHigh, closeMid, closeLow);
	}

	/**
	 * Opcode 9 carrying text through writeUTF. sendString writes the same payload under opcode 18.
	 */
	public final void sendUTF(String text) {
		long key = 33537881013644L;

		int sendHeaderHigh = (int) ((key ^ 0x1f46cd96fc2dL) >>> 32);
		int sendHeaderLow = (int) ((key ^ 0x1f46cd96fc2dL) << 32 >>> 32);

		int closeHigh = (int) ((key ^ 0x79e2fec4006cL) >>> 56);
		int closeMid = (int) ((key ^ 0x79e2fec4006cL) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x79e2fec4006cL) << 40 >>> 40);

		try {
			sendHeader((byte) 9, sendHeaderHigh, sendHeaderLow);
			stream.output.writeUTF(text);
		} catch (IOException e) {
		}
		close((byte) closeHigh, closeMid, closeLow);
	}

	/**
	 * Opcode 15, header bytes only.
	 */
	public final void sendPing() {
		long key = 32115598105041L;
		int sendHeaderHigh = (int) ((key ^ 0x1cf3163c1870L) >>> 32);
		int sendHeaderLow = (int) ((key ^ 0x1cf3163c1870L) << 32 >>> 32);

		int closeHigh = (int) ((key ^ 0x7a57256ee431L) >>> 56);
		int closeMid = (int) ((key ^ 0x7a57256ee431L) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x7a57256ee431L) << 40 >>> 40);

		try {
			sendHeader((byte) 15, sendHeaderHigh, sendHeaderLow);
		} catch (IOException e) {
		}
		close((byte) closeHigh, closeMid, closeLow);
	}

	/**
	 * Opcode 16 carrying flag through writeBoolean.
	 */
	public final void sendBoolean(boolean flag) {
		long key = 61522957066603L;

		int sendHeaderHigh = (int) ((key ^ 0x363206ed60caL) >>> 32);
		int sendHeaderLow = (int) ((key ^ 0x363206ed60caL) << 32 >>> 32);

		int closeHigh = (int) ((key ^ 0x509635bf9c8bL) >>> 56);
		int closeMid = (int) ((key ^ 0x509635bf9c8bL) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x509635bf9c8bL) << 40 >>> 40);

		try {
			sendHeader((byte) 16, sendHeaderHigh, sendHeaderLow);
			stream.output.writeBoolean(flag);
		} catch (IOException e) {
		}

		close((byte) closeHigh, closeMid, closeLow);
	}

	/**
	 * Opcode 19 carrying value through writeInt. sendInteger writes the same payload under opcode
	 * 11.
	 */
	public final void sendInt(int value) {
		long key = 124006050736313L;

		int sendHeaderHigh = (int) ((key ^ 0x710e0077a918L) >>> 32);
		int sendHeaderLow = (int) ((key ^ 0x710e0077a918L) << 32 >>> 32);

		int closeHigh = (int) ((key ^ 0x17aa33255559L) >>> 56);
		int closeMid = (int) ((key ^ 0x17aa33255559L) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x17aa33255559L) << 40 >>> 40);

		try {
			sendHeader((byte) 19, sendHeaderHigh, sendHeaderLow);
			stream.output.writeInt(value);
		} catch (IOException e) {
		}
		close((byte) closeHigh, closeMid, closeLow);
	}

	public final void sendString(String text) {
		long key = 6699742001175L;

		int sendHeaderHigh = (int) ((key ^ 0x7d18f50f9b6L) >>> 32);
		int sendHeaderLow = (int) ((key ^ 0x7d18f50f9b6L) << 32 >>> 32);

		int closeHigh = (int) ((key ^ 0x6175bc0205f7L) >>> 56);
		int closeMid = (int) ((key ^ 0x6175bc0205f7L) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x6175bc0205f7L) << 40 >>> 40);

		try {
			sendHeader((byte) 18, sendHeaderHigh, sendHeaderLow);
			stream.output.writeUTF(text);
		} catch (IOException e) {
		}
		close((byte) closeHigh, closeMid, closeLow);
	}

	public final void sendInteger(int value) {
		long key = 69781432705150L;

		int sendHeaderHigh = (int) ((key ^ 0x3eb1296f21dfL) >>> 32);
		int sendHeaderLow = (int) ((key ^ 0x3eb1296f21dfL) << 32 >>> 32);

		int closeHigh = (int) ((key ^ 0x58151a3ddd9eL) >>> 56);
		int closeMid = (int) ((key ^ 0x58151a3ddd9eL) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x58151a3ddd9eL) << 40 >>> 40);

		try {
			sendHeader((byte) 11, sendHeaderHigh, sendHeaderLow);
			stream.output.writeInt(value);
		} catch (IOException e) {
		}
		close((byte) closeHigh, closeMid, closeLow);
	}

	/**
	 * Opcode 20, header bytes only.
	 */
	public final void sendEmpty() {
		long key = 54010710652729L;

		int sendHeaderHigh = (int) ((key ^ 0x30d931d5f698L) >>> 32);
		int sendHeaderLow = (int) ((key ^ 0x30d931d5f698L) << 32 >>> 32);

		int closeHigh = (int) ((key ^ 0x567d02870ad9L) >>> 56);
		int closeMid = (int) ((key ^ 0x567d02870ad9L) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x567d02870ad9L) << 40 >>> 40);

		try {
			sendHeader((byte) 20, sendHeaderHigh, sendHeaderLow);
		} catch (IOException e) {
		}

		close((byte) closeHigh, closeMid, closeLow);
	}

	/**
	 * Opcode 64: scans the 8 by 8 grid row by row and writes one byte per dirty cell, (row << 3) +
	 * column, so row 2 column 5 sends 21. No count or terminator is written.
	 */
	public final void sendDirtyGrid(DelegatingSprite[][] grid) {
		long key = 24174086126485L;

		int sendHeaderHigh = (int) ((key ^ 0x143a1f3dfa34L) >>> 32);
		int sendHeaderLow = (int) ((key ^ 0x143a1f3dfa34L) << 32 >>> 32);

		int closeHigh = (int) ((key ^ 0x729e2c6f0675L) >>> 56);
		int closeMid = (int) ((key ^ 0x729e2c6f0675L) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x729e2c6f0675L) << 40 >>> 40);

		try {
			sendHeader((byte) 64, sendHeaderHigh, sendHeaderLow);
			for (int row = 0; row < 8; row++)
				for (int column = 0; column < 8; column++)
					if (grid[row][column].dirty) {
						// The flag is cleared before its byte is written, so each dirty cell is
						// reported once. If a write throws, that cell is already cleared, and
						// later cells stay dirty for the next call.
						grid[row][column].dirty = false;
						stream.output.writeByte((row << 3) + column);
					}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		close((byte) closeHigh, closeMid, closeLow);
	}

	/**
	 * Opcode 21 carrying first and second as two bytes.
	 */
	public final void sendIntPair(int first, int second) {
		long key = 91939877626346L;

		int sendHeaderHigh = (int) ((key ^ 0x52580352204bL) >>> 32);
		int sendHeaderLow = (int) ((key ^ 0x52580352204bL) << 32 >>> 32);

		int closeHigh = (int) ((key ^ 0x34fc3000dc0aL) >>> 56);
		int closeMid = (int) ((key ^ 0x34fc3000dc0aL) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x34fc3000dc0aL) << 40 >>> 40);

		try {
			sendHeader((byte) 21, sendHeaderHigh, sendHeaderLow);
			stream.output.writeByte(first);
			stream.output.writeByte(second);
		} catch (IOException e) {
			e.printStackTrace();
		}
		close((byte) closeHigh, closeMid, closeLow);
	}

	/**
	 * Opcode 24, header bytes only.
	 */
	public final void sendAck() {
		long key = 139898143442585L;

		int sendHeaderHigh = (int) ((key ^ 0x7efafbc80738L) >>> 32);
		int sendHeaderLow = (int) ((key ^ 0x7efafbc80738L) << 32 >>> 32);

		int closeHigh = (int) ((key ^ 0x185ec89afb79L) >>> 56);
		int closeMid = (int) ((key ^ 0x185ec89afb79L) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x185ec89afb79L) << 40 >>> 40);

		try {
			sendHeader((byte) 24, sendHeaderHigh, sendHeaderLow);
		} catch (IOException e) {
			e.printStackTrace();
		}
		close((byte) closeHigh, closeMid, closeLow);
	}

	/**
	 * Opcode 21 followed by one count byte per element, in Vector order.
	 */
	public final void sendCommandList(Vector slots) {
		long key = 70799791533633L;

		int sendHeaderHigh = (int) ((key ^ 0x41a23481afe0L) >>> 32);
		int sendHeaderLow = (int) ((key ^ 0x41a23481afe0L) << 32 >>> 32);

		int closeHigh = (int) ((key ^ 0x270607d353a1L) >>> 56);
		int closeMid = (int) ((key ^ 0x270607d353a1L) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x270607d353a1L) << 40 >>> 40);

		try {
			sendHeader((byte) 21, sendHeaderHigh, sendHeaderLow);
			// Each element must be a Slot. Its count is sent as one byte and then reset to 0, so a
			// second call sends zeros.
			if (slots.size() > 0)
				for (int i = 0; i < slots.size(); i++) {
					Slot bounds = (Slot) slots.elementAt(i);
					stream.output.writeByte(bounds.count);
					bounds.count = 0;
				}
		} catch (Exception e) {
		}
		close((byte) closeHigh, closeMid, closeLow);
	}

	/**
	 * Opcode 65 carrying two bytes. sendSlots uses the same opcode with a different payload.
	 */
	public final void sendBytePair(byte first, byte second) {
		long key = 139624051606751L;

		int sendHeaderHigh = (int) ((key ^ 0x7f3aa912857eL) >>> 32);
		int sendHeaderLow = (int) ((key ^ 0x7f3aa912857eL) << 32 >>> 32);

		int closeHigh = (int) ((key ^ 0x199e9a40793fL) >>> 56);
		int closeMid = (int) ((key ^ 0x199e9a40793fL) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x199e9a40793fL) << 40 >>> 40);
		try {
			sendHeader((byte) 65, sendHeaderHigh, sendHeaderLow);
			stream.output.writeByte(first);
			stream.output.writeByte(second);
		} catch (Exception e) {
		}
		close((byte) closeHigh, closeMid, closeLow);
	}

	/**
	 * Opcode 49, header bytes only, the same layout as sendNotice but with a different fixed key.
	 */
	public final void sendAlert() {
		long key = 67445193665554L;

		int sendHeaderHigh = (int) ((key ^ 0x3c9126226db3L) >>> 32);
		int sendHeaderLow = (int) ((key ^ 0x3c9126226db3L) << 32 >>> 32);

		int closeHigh = (int) ((key ^ 0x5a35157091f2L) >>> 56);
		int closeMid = (int) ((key ^ 0x5a35157091f2L) << 8 >>> 32);
		int closeLow = (int) ((key ^ 0x5a35157091f2L) << 40 >>> 40);

		try {
			sendHeader((byte) 49, sendHeaderHigh, sendHeaderLow);
		} catch (Exception e) {
		}
		
		close((byte) closeHigh, closeMid, closeLow);
	}

	static {
		// Runs once when the class is initialised: calls Static.regClass with 97, then cinitclone,
		// which is empty.
		Static.regClass(97);
		cinitclone();
	}

	public static void cinitclone() {
	}

	/**
	 * Drops the shared instance so the next getInstance call builds a new writer. References to
	 * the old one still work.
	 */
	public static void clears() {
		instance = null;
	}
}
