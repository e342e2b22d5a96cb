/*
 * Builds outgoing messages from key arguments and payload values. Each public write method derives
 * two key sets from its key arguments by packing and XOR. It calls begin with the open set and a
 * code byte chosen per method, writes its payload into this.packet.stream, and calls end with the
 * close set. Text constants come from a table that the static initializer fills through
 * initStrings; decode reads that table by slot and caches each decoded string. clears drops the
 * shared instance and both tables, so decode cannot run again until initStrings refills them.
 * writeDeviceInfo also gathers memory, screen and storage figures, the last through
 * getRecordStoreSize.
 */
package unnamed;

import java.io.IOException;
import java.io.PrintStream;

import javax.microedition.rms.RecordStore;

import main.GameMidlet;

/**
 * Extends GameBase; the begin, end, writeValue, writeCount and writeShortValue calls and the
 * packet field used here are not declared in this class.
 */
public final class StateSaver extends GameBase {
	/**
	 * Shared instance, created lazily by getInstance and dropped by clears.
	 */
	private static StateSaver instance;
	/**
	 * Encoded text table of 15 entries filled by initStrings; decode picks an entry by slot
	 * number.
	 */
	private static String[] strings;
	/**
	 * Decoded form of each strings entry, same length and slot numbering; a null slot has not been
	 * decoded yet.
	 */
	private static String[] cache;

	static {
		// Runs once when the class loads, so the string table and cache exist before any method
		// can reach decode.
		Static.regClass(31);
		initStrings();
	}

	/**
	 * Returns the single instance, building it on the first call; after clears the next call
	 * builds a fresh one.
	 */
	public static StateSaver getInstance() {
		if (instance == null) {
			instance = new StateSaver();
		}
		return instance;
	}

	public final void writeByteAndString(byte value, int keyHigh, String text, int keyMid, char keyLow) {
		// Packs the keys into one value: keyHigh fills bits 32 and up, the low 16 bits of keyMid
		// fill bits 16–31, and keyLow fills bits 0–15. The left-then-unsigned-right shift pairs
		// drop sign extension. For keyHigh 1, keyMid 2 and keyLow 3 the result is 0x100020003; a
		// keyMid of -1 adds only 0xFFFF0000.
		long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
		// The open key set for begin: after XOR with a fixed constant, bits 32–63 become openHigh,
		// bits 16–31 become openMid and bits 0–15 become openLow. Every write method below splits
		// its open key this same way.
		long openKey = packed ^ 0x34c4317f8b75L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		// The close key set for end uses a second constant and a different split: the top byte
		// (bits 56–63), the 32 bits from 24 to 55, and the low 24 bits. Every write method below
		// splits its close key this same way.
		long closeKey = packed ^ 0x4934f188b24bL;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		// Substitutes an empty string so that writeUTF always receives a string object.
		if (text == null) {
			text = "";
		}
		// Code byte -55 marks this message; the payload is one byte followed by the text in
		// writeUTF form.
		begin(openHigh, (char) openMid, (byte) -55, (char) openLow);
		try {
			this.packet.stream.writeByte(value);
			this.packet.stream.writeUTF(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Sends three messages that share one open and one close key set and differ only in their code
	 * bytes: -1, then -17, then -79.
	 */
	public final void writeDeviceInfo(int keyHigh, char keyMid, char keyLow) {
		long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
		long openKey = packed ^ 0xcd778579416L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		// A third key set is split into bits 48–63, bits 16–47 and bits 0–15. getRecordStoreSize
		// packs these three parts back together, so its internal packed value equals sizeKey.
		long sizeKey = packed ^ 0x2941bd031884L;
		int sizeTop = (int) (sizeKey >>> 48);
		int sizeMid = (int) (sizeKey << 16 >>> 32);
		int sizeLow = (int) (sizeKey << 48 >>> 48);
		long closeKey = packed ^ 0x7127b8a0ad28L;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		// First message: only GameMidlet.platformId, written through writeValue.
		begin(openHigh, (char) openMid, (byte) -1, (char) openLow);
		writeValue(GameMidlet.platformId);
		end((byte) closeTop, closeMid, closeLow);
		// Second message: a fixed sequence of device and build fields, in the order a reader must
		// consume them.
		begin(openHigh, (char) openMid, (byte) -17, (char) openLow);
		try {
			this.packet.stream.writeByte(GameMidlet.clientType);
			Runtime runtime = Runtime.getRuntime();
			// Total heap in whole kilobytes, truncated. For example, 2,097,152 bytes gives 2048.
			this.packet.stream.writeInt((int) (runtime.totalMemory() / 1024L));
			String property;
			// Reads a system property whose name comes from the string table. When the platform
			// has no such property, a second table string is used instead, so writeUTF never gets
			// null. decode receives the low 32 bits of packed as its key.
			if ((property = System.getProperty(decode(-484565790 - -(char) -5617, -484434720 + -(char) -6890,
					(int) packed))) == null) {
				property = decode(-484565790 - -(char) -5614, -484434720 + -(char) -11621, (int) packed);
			}
			this.packet.stream.writeUTF(property);
			// Storage figure in kilobytes from a temporary record store. It is 0 when the store
			// could not be opened.
			this.packet.stream.writeInt(getRecordStoreSize((char) sizeTop, sizeMid, sizeLow));
			this.packet.stream.writeInt(GameCanvas.screenWidth);
			this.packet.stream.writeInt(GameCanvas.screenHeight);
			this.packet.stream.writeBoolean(GameCanvas.touchSupported);
			// Sent as Metrics.scale minus one. writeByte keeps only the low 8 bits.
			this.packet.stream.writeByte(Metrics.scale - 1);
			// A constant string from the table, placed between the scale byte and the three build
			// strings.
			this.packet.stream.writeUTF(decode(-484565790 - -(char) -5603, 484434720 + (char) -13731, (int) packed));
			PrintStream out = System.out;
			new StringBuffer(decode(-484565790 - -(char) -5606, 484434720 + (char) -12715, (int) packed)).append(
					Engine.buildName).append(
					decode(-484565790 - -(char) -5610, 484565790 - (char) -813, (int) packed)).append(
					MapScreen.pendingTitle).append(
					decode(-484565790 - -(char) -5610, 484565790 - (char) -813, (int) packed)).append(
					GameFlow.text);
			// These three strings follow the constant string and end the second message.
			this.packet.stream.writeUTF(Engine.buildName);
			this.packet.stream.writeUTF(MapScreen.pendingTitle);
			this.packet.stream.writeUTF(GameFlow.text);
		} catch (IOException e) {
		}
		// Runs even when a write above failed with IOException, so the second message is always
		// closed.
		end((byte) closeTop, closeMid, closeLow);
		// Third message: GameMidlet.clientInfo alone.
		begin(openHigh, (char) openMid, (byte) -79, (char) openLow);
		try {
			this.packet.stream.writeUTF(GameMidlet.clientInfo);
		} catch (IOException e) {
			e.printStackTrace();
		}
		end((byte) closeTop, closeMid, closeLow);
	}

	// Free plus used space of a scratch record store, in kilobytes; the store is deleted afterwards.
	private static int getRecordStoreSize(char flag, int keyMid, int keyLow) {
		// Packs flag into bits 48–63, the low 32 bits of keyMid into bits 16–47 and keyLow into
		// bits 0–15. Its low 32 bits are the key passed to decode.
		long packed = (long) flag << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
		// Stays 0 if opening or measuring the store fails, which makes the result 0.
		long size = 0L;
		RecordStore store = null;
		// Two labeled blocks give three exits. Breaking out of failed runs the cleanup at the end
		// of the outer block. Breaking out of done skips it. A Throwable that is not an Exception
		// cleans up and is rethrown.
		done: {
			failed: {
				try {
					try {
						// Opens the store, creating it if missing, because the second argument is
						// true. The figure is the free space plus the space already used.
						size = (store = lib.RecordStore.openRecordStore(decode(1578869220 + 31885, 1578869220 + 28244,
								(int) packed), true)).getSizeAvailable() + store.getSize();
					} catch (Exception e) {
						// Any Exception while opening or measuring jumps to the cleanup after the
						// failed block, with size still 0.
						break failed;
					}
				} catch (Throwable e) {
					// Reached only by throwables that are not Exceptions, because the inner catch
					// already takes every Exception. The store is closed and deleted before the
					// throwable is passed on.
					try {
						// A char is never negative, so this test always passes and cleanup always
						// runs.
						if (flag >= '\0') {
							if (store != null) {
								store.closeRecordStore();
							}
							javax.microedition.rms.RecordStore.deleteRecordStore(decode(1578869220 + 31888, -1578869220 + -(char) -8797,
									(int) packed));
						}
					} catch (Exception closeError) {
					}
					// Rethrows the original throwable after cleanup, so the caller still sees it.
					throw e;
				}
				// Success path: closes and deletes the store, then skips the failure cleanup.
				try {
					RecordStore opened = store;
					// With a non-negative keyLow the close is guarded by a null check; otherwise
					// the store is closed directly.
					if (keyLow >= 0) {
						if (opened != null) {
							opened = store;
							opened.closeRecordStore();
						}
					} else {
						opened.closeRecordStore();
					}
					// Deletes by name, using the table string at the delete slot.
					javax.microedition.rms.RecordStore.deleteRecordStore(decode(1578869220 + 31888, -1578869220 + -(char) -8797,
							(int) packed));
					break done;
				} catch (Exception e) {
					// A failure while closing or deleting is ignored; the measured size is kept.
					break done;
				}
			}
			// Cleanup after a failed open or measurement; closes the store if one was returned and
			// deletes it, ignoring any error.
			try {
				if (flag >= '\0') {
					if (store != null) {
						store.closeRecordStore();
					}
					javax.microedition.rms.RecordStore.deleteRecordStore(decode(1578869220 + 31888, -1578869220 + -(char) -8797,
							(int) packed));
				}
			} catch (Exception e) {
			}
		}
		// Reduces size to its sign: -1, 0 or 1.
		int result = size < 0L ? -1 : size == 0L ? 0 : 1;
		// Always true for a char. A positive size is turned into whole kilobytes, and the result
		// becomes that size. For example, 204,800 bytes gives 200; a size of 0 gives 0.
		if (flag >= '\0') {
			if (result > 0) {
				size /= 1024L;
			}
			result = (int) size;
		}
		return result;
	}

	/**
	 * Takes an already packed key, so there is no packing step. Code byte 34 is sent with count
	 * written through writeCount.
	 */
	public final void writeLongAndInt(long key, int count) {
		long openKey = key ^ 0x7a6adcf38654L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = key ^ 0x79a1c04bf6aL;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) 34, (char) openLow);
		writeCount(count);
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Keys are packed as in writeByteAndString. Code byte -2 is sent with three strings in
	 * writeUTF form.
	 */
	public final void writeThreeStrings(int keyHigh, int keyMid, String first, String second, String third, int keyLow) {
		long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
		long openKey = packed ^ 0x1961469186c2L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x64918666bffcL;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -2, (char) openLow);
		try {
			PrintStream out = System.out;
			new StringBuffer(decode(-573038040 - -(char) -3589, 573038040 - (char) -5769, (int) packed)).append(first)
					.append(decode(-573038040 - -(char) -3590, 572906970 + (char) -12374, (int) packed)).append(second);
			// Writes first, second and third in that order. An IOException ends the payload early,
			// but end still runs.
			this.packet.stream.writeUTF(first);
			this.packet.stream.writeUTF(second);
			this.packet.stream.writeUTF(third);
		} catch (IOException e) {
		}
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte 61 is sent with value written through writeValue.
	 */
	public final void writeCharShortInt(char keyHigh, short keyMid, int value, int keyLow) {
		// Uses a different layout: keyHigh in bits 48–63, the low 16 bits of keyMid in bits 32–47,
		// and the low 32 bits of keyLow in bits 0–31. For keyHigh 1, keyMid 2 and keyLow 3 this
		// gives 0x1000200000003.
		long packed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
		long openKey = packed ^ 0xf497d40a575L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x72b9bdb79c4bL;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) 61, (char) openLow);
		writeValue(value);
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -6 is sent with an int and then a string.
	 */
	public final void writeShortIntString(short keyHigh, int keyMid, short keyLow, int value, String text) {
		// keyHigh goes to bits 48–63, the low 32 bits of keyMid to bits 16–47, and keyLow to bits
		// 0–15.
		long packed = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
		long openKey = packed ^ 0x76153515c716L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0xbe5f5e2fe28L;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -6, (char) openLow);
		try {
			this.packet.stream.writeInt(value);
			this.packet.stream.writeUTF(text);
		} catch (IOException e) {
		}
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -35 is sent with the current selection and the ids of every entry in
	 * GameMidlet.current.entries.
	 */
	public final void writeItemList(short keyHigh, long keyRest) {
		// keyHigh fills bits 48–63 and the low 48 bits of keyRest fill the rest.
		long packed = (long) keyHigh << 48 | keyRest << 16 >>> 16;
		long openKey = packed ^ 0x6b97d4ec3c17L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x1667141b0529L;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -35, (char) openLow);
		try {
			// writeByte keeps only the low 8 bits of the selection.
			this.packet.stream.writeByte(GameMidlet.current.selection);
			int size = GameMidlet.current.entries.size();
			// The entry count goes out as a single byte, so a reader sees it modulo 256. Every id
			// is still written after it.
			this.packet.stream.writeByte(size);
			for (int index = 0; index < size; index++) {
				// Each element must be an EntryRef; any other type throws ClassCastException,
				// which is not caught here.
				EntryRef entry = (EntryRef) GameMidlet.current.entries.elementAt(index);
				this.packet.stream.writeShort(entry.id);
			}
		} catch (IOException e) {
		}
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Takes an already packed key. Code byte -36 is sent with a short and a byte, in that order.
	 */
	public final void writeShortByte(int shortValue, long key, int byteValue) {
		long openKey = key ^ 0x6b85d203d38fL;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = key ^ 0x167512f4eab1L;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -36, (char) openLow);
		try {
			this.packet.stream.writeShort(shortValue);
			this.packet.stream.writeByte(byteValue);
		} catch (IOException e) {
		}
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -47 is sent with count written through writeCount.
	 */
	public final void writeIntFlag(int count, long keyHigh, int keyLow) {
		// The low 32 bits of keyHigh go to the upper half and the low 32 bits of keyLow to the
		// lower half.
		long packed = keyHigh << 32 | (long) keyLow << 32 >>> 32;
		long openKey = packed ^ 0x721840e81eb3L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0xfe8801f278dL;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -47, (char) openLow);
		writeCount(count);
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -48 is sent with a short followed by a byte.
	 */
	public final void writeShortAndByte(int keyHigh, short shortValue, byte byteValue, short keyMid, int keyLow) {
		long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
		long openKey = packed ^ 0x25fde192d562L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x580d2165ec5cL;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		PrintStream out = System.out;
		begin(openHigh, (char) openMid, (byte) -48, (char) openLow);
		// Replaces whatever packet begin left with a new Packet built with -48. The two writes and
		// the end call then act on this new packet.
		this.packet = new Packet((byte) -48);
		try {
			this.packet.stream.writeShort(shortValue);
			this.packet.stream.writeByte(byteValue);
		} catch (IOException e) {
		}
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Uses code byte -1, the same as the first message of writeDeviceInfo, with value written
	 * through writeValue.
	 */
	public final void writeIntTriple(int value, int keyHigh, int keyMid, short keyLow) {
		long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
		long openKey = packed ^ 0x56c12870d61aL;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x2b31e887ef24L;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -1, (char) openLow);
		writeValue(value);
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -51 is sent with the byte value written through writeValue.
	 */
	public final void writeByteInt(int keyHigh, byte value, int keyMid, int keyLow) {
		long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
		long openKey = packed ^ 0x5bf23cb2175cL;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x2602fc452e62L;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -51, (char) openLow);
		writeValue(value);
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -49 is sent with value written through writeValue.
	 */
	public final void writeVersionString(int value, int keyHigh, int keyMid, byte keyLow) {
		// keyHigh fills bits 32 and up, the low 24 bits of keyMid fill bits 8–31, and the low byte
		// of keyLow fills bits 0–7. For keyMid 0x123456 and keyLow 7 the low word is 0x12345607.
		long packed = (long) keyHigh << 32 | (long) keyMid << 40 >>> 32 | (long) keyLow << 56 >>> 56;
		long openKey = packed ^ 0x260209252ceL;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x7f90e0656bf0L;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -49, (char) openLow);
		PrintStream out = System.out;
		decode(-1143323610 - -31743, 1143323610 - 28511, (int) packed).concat(String.valueOf(value));
		writeValue(value);
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -52 is sent with count written through writeCount.
	 */
	public final void writeSmallInt(short keyHigh, char keyMid, int count, int keyLow) {
		long packed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
		long openKey = packed ^ 0x740b55e99a71L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x9fb951ea34fL;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -52, (char) openLow);
		writeCount(count);
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -53 is sent with value written through writeValue.
	 */
	public final void writeCharInt(int value, long keyHigh, char keyLow) {
		// keyHigh is shifted up 16 bits, so its top 16 bits fall off; keyLow fills bits 0–15.
		long packed = keyHigh << 16 | (long) keyLow << 48 >>> 48;
		long openKey = packed ^ 0x1871bf02275bL;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x65817ff51e65L;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -53, (char) openLow);
		writeValue(value);
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -59 is sent with an int followed by two bytes. second is an int, but only its low
	 * 8 bits are written.
	 */
	public final void writeIntsBytes(int value, int keyHigh, int keyMid, byte first, int second, int keyLow) {
		long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
		long openKey = packed ^ 0x383f7c6f54b6L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x45cfbc986d88L;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -59, (char) openLow);
		try {
			this.packet.stream.writeInt(value);
			this.packet.stream.writeByte(first);
			this.packet.stream.writeByte(second);
		} catch (IOException e) {
		}
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -60 is sent with an int, a kind byte and a string.
	 */
	public final void writeStringRecord(int value, byte kind, short keyHigh, String text, short keyMid, int keyLow) {
		long packed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
		long openKey = packed ^ 0x58ba2cd17c44L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x254aec26457aL;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -60, (char) openLow);
		try {
			this.packet.stream.writeInt(value);
			this.packet.stream.writeByte(kind);
			this.packet.stream.writeUTF(text);
		} catch (IOException e) {
		}
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -61 is sent with count written through writeCount.
	 */
	public final void writeIntShort(int keyHigh, short keyMid, int count, int keyLow) {
		long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
		long openKey = packed ^ 0xef5e8d5e3dL;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x7d1f9e7a6703L;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		PrintStream out = System.out;
		decode(-976864710 - 28008, 976864710 + 16555, (int) packed).concat(String.valueOf(count));
		begin(openHigh, (char) openMid, (byte) -61, (char) openLow);
		writeCount(count);
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -56 is sent with three strings in the order first, second, third.
	 */
	public final void writeThreeUTF(String first, short keyHigh, String second, long keyRest, String third) {
		long packed = (long) keyHigh << 48 | keyRest << 16 >>> 16;
		long openKey = packed ^ 0x3640c3ce16e9L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x4bb003392fd7L;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -56, (char) openLow);
		try {
			this.packet.stream.writeUTF(first);
			this.packet.stream.writeUTF(second);
			this.packet.stream.writeUTF(third);
		} catch (IOException e) {
		}
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -62 is sent with two strings.
	 */
	public final void writeUTFPair(char keyHigh, String first, short keyMid, int keyLow, String second) {
		long packed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
		long openKey = packed ^ 0x1c9bc40a3811L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x616b04fd012fL;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -62, (char) openLow);
		try {
			this.packet.stream.writeUTF(first);
			this.packet.stream.writeUTF(second);
		} catch (IOException e) {
		}
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -64 is sent with two shorts. second is an int, but only its low 16 bits are
	 * written.
	 */
	public final void writeShortInt2(short first, short keyHigh, int second, short keyMid, int keyLow) {
		long packed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
		long openKey = packed ^ 0x465545462b52L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x3ba585b1126cL;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -64, (char) openLow);
		try {
			this.packet.stream.writeShort(first);
			this.packet.stream.writeShort(second);
		} catch (Exception e) {
		}
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -72 is sent with an int followed by a string.
	 */
	public final void writeIntUTF(int value, int keyHigh, int keyMid, int keyLow, String text) {
		long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
		long openKey = packed ^ 0xc396cf9bf64L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x71c9ac0e865aL;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -72, (char) openLow);
		try {
			this.packet.stream.writeInt(value);
			this.packet.stream.writeUTF(text);
		} catch (Exception e) {
		}
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -81 is sent with an int, a byte, a short (the low 16 bits of shortValue) and
	 * another byte.
	 */
	public final void writeIntBytes2(int value, byte first, short keyHigh, short keyMid, int shortValue, byte second,
			int keyLow) {
		long packed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
		long openKey = packed ^ 0x723b109d1867L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0xfcbd06a2159L;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -81, (char) openLow);
		try {
			this.packet.stream.writeInt(value);
			this.packet.stream.writeByte(first);
			this.packet.stream.writeShort(shortValue);
			this.packet.stream.writeByte(second);
		} catch (Exception e) {
		}
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -83 is sent with a short (the low 16 bits of shortValue) followed by an int.
	 */
	public final void writeLongShort(int shortValue, int intValue, long keyHigh, short keyLow) {
		long packed = keyHigh << 16 | (long) keyLow << 48 >>> 48;
		long openKey = packed ^ 0x5e4f4794fcc9L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x23bf8763c5f7L;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		PrintStream out = System.out;
		decode(-589552860 - -19209, 589552860 - 22058, (int) packed).concat(String.valueOf(shortValue));
		begin(openHigh, (char) openMid, (byte) -83, (char) openLow);
		try {
			this.packet.stream.writeShort(shortValue);
			this.packet.stream.writeInt(intValue);
		} catch (IOException e) {
		}
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -58 is sent with the byte value written through writeValue.
	 */
	public final void writeFlagInt(char keyHigh, byte value, int keyMid, short keyLow) {
		long packed = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
		long openKey = packed ^ 0x6ee3bdbed1c8L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x13137d49e8f6L;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -58, (char) openLow);
		writeValue(value);
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Uses code byte -88, which writeTwoUTF also uses. The leading byte 0 here tells a reader that
	 * exactly one string follows.
	 */
	public final void writeUTFByte(String text, byte keyHigh, int keyMid, int keyLow) {
		// The low byte of keyHigh fills bits 56–63, the low 32 bits of keyMid fill bits 24–55, and
		// the low 24 bits of keyLow fill bits 0–23.
		long packed = (long) keyHigh << 56 | (long) keyMid << 32 >>> 8 | (long) keyLow << 40 >>> 40;
		long openKey = packed ^ 0x731ce6ff19cfL;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0xeec260820f1L;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -88, (char) openLow);
		try {
			this.packet.stream.writeByte(0);
			this.packet.stream.writeUTF(text);
		} catch (Exception e) {
		}
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Uses the same code byte -88 as writeUTFByte, but with leading byte 1, meaning two strings
	 * follow.
	 */
	public final void writeTwoUTF(String first, short keyHigh, char keyMid, String second, int keyLow) {
		long packed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
		long openKey = packed ^ 0x1d2aca3ad8f3L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x60da0acde1cdL;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -88, (char) openLow);
		try {
			this.packet.stream.writeByte(1);
			this.packet.stream.writeUTF(first);
			this.packet.stream.writeUTF(second);
		} catch (Exception e) {
		}
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -90 is sent with value written through writeValue.
	 */
	public final void writeIntLong(int value, long keyHigh, int keyLow) {
		long packed = keyHigh << 32 | (long) keyLow << 32 >>> 32;
		long openKey = packed ^ 0x19f415b6c2bfL;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x6404d541fb81L;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -90, (char) openLow);
		writeValue(value);
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -89 is sent with a byte, then first as a short, then second.
	 */
	public final void writeCharShortInts(short keyHigh, int byteValue, char keyMid, int first, int keyLow, short second) {
		long packed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
		long openKey = packed ^ 0x602477df9f8cL;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x1dd4b728a6b2L;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -89, (char) openLow);
		try {
			this.packet.stream.writeByte(byteValue);
			this.packet.stream.writeShort(first);
			this.packet.stream.writeShort(second);
		} catch (Exception e) {
		}
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -92 is sent; its body is empty or holds one value.
	 */
	public final void writeOptionalFlag(byte value, byte keyHigh, long keyRest) {
		// The low byte of keyHigh fills bits 56–63 and the low 56 bits of keyRest fill the rest.
		long packed = (long) keyHigh << 56 | keyRest << 8 >>> 8;
		long openKey = packed ^ 0x6437d901b0d0L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x19c719f689eeL;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -92, (char) openLow);
		// A value of -1 means no payload, and the message is closed with an empty body.
		if (value != -1) {
			writeValue(value);
		}
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -94 is sent with the byte value written through writeValue.
	 */
	public final void writeFlagLong(byte value, long keyHigh, byte keyLow) {
		// keyHigh is shifted up one byte, and the low byte of keyLow fills bits 0–7.
		long packed = keyHigh << 8 | (long) keyLow << 56 >>> 56;
		long openKey = packed ^ 0xe9737b808b1L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x7367f74f318fL;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -94, (char) openLow);
		writeValue(value);
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -95 is sent with the payload: GameFlow.mode, a zero byte, then value as a short.
	 */
	public final void writeTriple(char keyHigh, short value, long keyRest) {
		long packed = (long) keyHigh << 48 | keyRest << 16 >>> 16;
		long openKey = packed ^ 0x2e64ab2c0ae5L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x53946bdb33dbL;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -95, (char) openLow);
		try {
			this.packet.stream.writeByte(GameFlow.mode);
			this.packet.stream.writeByte(0);
			this.packet.stream.writeShort(value);
		} catch (Exception e) {
		}
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Takes an already packed key. Code byte -97 is sent with value written through
	 * writeShortValue.
	 */
	public final void writeShortLong(short value, long key) {
		long openKey = key ^ 0x2ac172c7a9eaL;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = key ^ 0x5731b23090d4L;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -97, (char) openLow);
		writeShortValue(value);
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -98 is sent with value written through writeShortValue. Packing is the same as
	 * writeCharInt.
	 */
	public final void writeShortLong2(short value, long keyHigh, short keyLow) {
		long packed = keyHigh << 16 | (long) keyLow << 48 >>> 48;
		long openKey = packed ^ 0x275c4f9fcf44L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x5aac8f68f67aL;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -98, (char) openLow);
		writeShortValue(value);
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Calls GameCanvas.refresh before the message is started. Code byte -99 is then sent with
	 * value.
	 */
	public final void writeIntWithSettings(int keyHigh, long keyLow, int value) {
		long packed = (long) keyHigh << 32 | keyLow << 32 >>> 32;
		long openKey = packed ^ 0x4692044d346eL;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x3b62c4ba0d50L;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		GameCanvas.refresh();
		begin(openHigh, (char) openMid, (byte) -99, (char) openLow);
		writeValue(value);
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Also calls GameCanvas.refresh first. Code byte 5 is then sent with value followed by count.
	 */
	public final void writeIntShortSettings(int value, int keyHigh, short keyMid, int count, short keyLow) {
		long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
		long openKey = packed ^ 0x2bd8c1bd60b9L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x5628014a5987L;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		GameCanvas.refresh();
		begin(openHigh, (char) openMid, (byte) 5, (char) openLow);
		writeValue(value);
		writeCount(count);
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte 2 is sent with value written through writeValue.
	 */
	public final void writeIntQuad(int value, int keyHigh, int keyMid, int keyLow) {
		long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
		long openKey = packed ^ 0x2c4237db6110L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x51b2f72c582eL;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) 2, (char) openLow);
		writeValue(value);
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -102 is sent with count written through writeCount.
	 */
	public final void writeCharIntShort(char keyHigh, int count, short keyMid, int keyLow) {
		long packed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
		long openKey = packed ^ 0x6240829c8b71L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x1fb0426bb24fL;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -102, (char) openLow);
		writeCount(count);
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -106 is sent with value written through writeValue.
	 */
	public final void writeLongIntB(int value, long keyHigh, int keyLow) {
		long packed = keyHigh << 32 | (long) keyLow << 32 >>> 32;
		long openKey = packed ^ 0x96c63f91071L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x749ca30e294fL;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -106, (char) openLow);
		writeValue(value);
		end((byte) closeTop, closeMid, closeLow);
	}

	/**
	 * Code byte -107 is sent with a byte followed by a short.
	 */
	public final void writeByteShort(byte byteValue, short shortValue, short keyHigh, int keyMid, int keyLow) {
		long packed = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
		long openKey = packed ^ 0x5bccc3dfc369L;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x263c0328fa57L;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		begin(openHigh, (char) openMid, (byte) -107, (char) openLow);
		try {
			this.packet.stream.writeByte(byteValue);
			this.packet.stream.writeShort(shortValue);
			// end runs only when both writes succeed. On an exception the trace is printed and the
			// method returns without calling end.
			end((byte) closeTop, closeMid, closeLow);
			return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Code byte -25 is sent with three strings followed by the integer 0, all written through
	 * writeValue.
	 */
	public final void writeStringQuad(char keyHigh, String first, short keyMid, String second, String third, int keyLow) {
		long packed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
		long openKey = packed ^ 0x65b5e17af60dL;
		int openHigh = (int) (openKey >>> 32);
		int openMid = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long closeKey = packed ^ 0x1845218dcf33L;
		int closeTop = (int) (closeKey >>> 56);
		int closeMid = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		PrintStream out = System.out;
		new StringBuffer(decode(2050065870 + (char) -8429, -2050065870 + -(char) -32222, (int) packed)).append(first)
				.append(decode(2050065870 + (char) -8430, 2050065870 + (char) -7397, (int) packed)).append(second)
				.append(decode(2050065870 + (char) -8425, 2050065870 + (char) -6372, (int) packed)).append(third);
		begin(openHigh, (char) openMid, (byte) -25, (char) openLow);
		try {
			writeValue(first);
			writeValue(second);
			writeValue(third);
			writeValue(0);
			// As in writeByteShort, end is reached only when every write succeeds; a failure
			// prints the trace and returns without calling end.
			end((byte) closeTop, closeMid, closeLow);
			return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	// Fills the encrypted string table that decode reads from.
	public static void initStrings() {
		// Decoded entries are stored in order; the data strings must hold at most 15 chunks in
		// total, or the store overflows the array.
		String[] table = new String[15];
		int count = 0;
		String data = "";
		int dataLength = ""
				.length();
		// Length of the first chunk. The data begins directly with that chunk. After it, each
		// chunk is preceded by one char giving its length.
		char chunkLength = '\u001a';
		// Starts at -1 because the loop increments before reading. The first chunk therefore
		// starts at index 0, and later ones start just past their length char.
		int offset = -1;
		outer: while (true) {
			offset++;
			// Cuts the next chunk. For example, with length 26 it takes characters 0 to 25.
			String chunk = data.substring(offset, offset + chunkLength);
			int pass = -1;
			while (true) {
				int currentPass = pass;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int position = 0;
				int limit = charCount;
				char[] buffer = chars;
				int checking;
				// A one-char chunk skips the first length check and goes straight to decoding its
				// only char. Longer chunks alternate between a check and one decoded char.
				if (charCount <= 1) {
					checking = 0;
				} else {
					checking = 1;
				}
				while (true) {
					if (checking != 0) {
						if (limit <= position) {
							String decoded = new String(buffer);
							// pass -1 marks the first data string and pass 0 the second. Only the
							// end of the second string publishes the table.
							switch (currentPass) {
								case 0:
									table[count++] = decoded;
									// Moves past the chunk just decoded. If data remains, the char
									// there is the next chunk's length, and the outer loop
									// increments offset past it.
									if ((offset += chunkLength) < dataLength) {
										chunkLength = data.charAt(offset);
										break;
									}
									// Publishes the filled table and gives cache a fresh array of
									// the same size, so every slot starts undecoded.
									strings = table;
									cache = new String[15];
									return;
								default:
									table[count++] = decoded;
									if ((offset += chunkLength) < dataLength) {
										chunkLength = data.charAt(offset);
										continue outer;
									}
									// The first data string is used up, so the loop switches to
									// the second one, whose first chunk has length 21.
									data = "";
									dataLength = ""
											.length();
									chunkLength = '\u0015';
									offset = -1;
									break;
							}
							offset++;
							chunk = data.substring(offset, offset + chunkLength);
							pass = 0;
							break;
						}
						checking = 0;
						continue;
					}
					char[] target = buffer;
					int index = position;
					while (true) {
						char original = target[index];
						int mask;
						// Each char is XORed with one of seven fixed masks, chosen by its position
						// modulo 7. For example, position 9 uses the third mask.
						switch (position % 7) {
							case 0:
								mask = 77;
								break;
							case 1:
								mask = 112;
								break;
							case 2:
								mask = 13;
								break;
							case 3:
								mask = 28;
								break;
							case 4:
								mask = 53;
								break;
							case 5:
								mask = 85;
								break;
							default:
								mask = 54;
								break;
						}
						target[index] = (char) (original ^ mask);
						position++;
						if (limit != 0) {
							checking = 1;
							break;
						}
						target = buffer;
						index = limit;
					}
				}
			}
		}
	}

	// Decodes one entry of the string table and caches it.
	private static String decode(int id, int seed, int key) {
		// Combines id, key and a fixed constant into a 16-bit slot. Callers must pick id and key
		// so that the slot falls within the 15-entry table; otherwise the array access throws.
		int slot = (id ^ key ^ 0x5634) & 0xffff;
		// Decodes a slot only once; later calls return the cached string.
		if (cache[slot] == null) {
			char[] chars = strings[slot].toCharArray();
			int base;
			// The low byte of the first encoded char selects a base value from a fixed 256-case
			// table. That first char is itself decoded in the loop below.
			switch (chars[0] & 0xff) {
				case 0: base = 131; break;
				case 1: base = 239; break;
				case 2: base = 73; break;
				case 3: base = 72; break;
				case 4: base = 184; break;
				case 5: base = 63; break;
				case 6: base = 123; break;
				case 7: base = 100; break;
				case 8: base = 128; break;
				case 9: base = 194; break;
				case 10: base = 17; break;
				case 11: base = 193; break;
				case 12: base = 14; break;
				case 13: base = 106; break;
				case 14: base = 246; break;
				case 15: base = 28; break;
				case 16: base = 58; break;
				case 17: base = 178; break;
				case 18: base = 26; break;
				case 19: base = 255; break;
				case 20: base = 249; break;
				case 21: base = 76; break;
				case 22: base = 146; break;
				case 23: base = 147; break;
				case 24: base = 172; break;
				case 25: base = 78; break;
				case 26: base = 192; break;
				case 27: base = 120; break;
				case 28: base = 163; break;
				case 29: base = 95; break;
				case 30: base = 238; break;
				case 31: base = 9; break;
				case 32: base = 48; break;
				case 33: base = 228; break;
				case 34: base = 212; break;
				case 35: base = 114; break;
				case 36: base = 240; break;
				case 37: base = 113; break;
				case 38: base = 33; break;
				case 39: base = 38; break;
				case 40: base = 215; break;
				case 41: base = 173; break;
				case 42: base = 195; break;
				case 43: base = 130; break;
				case 44: base = 13; break;
				case 45: base = 74; break;
				case 46: base = 251; break;
				case 47: base = 118; break;
				case 48: base = 41; break;
				case 49: base = 155; break;
				case 50: base = 77; break;
				case 51: base = 205; break;
				case 52: base = 105; break;
				case 53: base = 149; break;
				case 54: base = 167; break;
				case 55: base = 165; break;
				case 56: base = 218; break;
				case 57: base = 39; break;
				case 58: base = 187; break;
				case 59: base = 254; break;
				case 60: base = 190; break;
				case 61: base = 124; break;
				case 62: base = 141; break;
				case 63: base = 185; break;
				case 64: base = 181; break;
				case 65: base = 47; break;
				case 66: base = 242; break;
				case 67: base = 156; break;
				case 68: base = 110; break;
				case 69: base = 235; break;
				case 70: base = 245; break;
				case 71: base = 116; break;
				case 72: base = 52; break;
				case 73: base = 119; break;
				case 74: base = 34; break;
				case 75: base = 60; break;
				case 76: base = 137; break;
				case 77: base = 56; break;
				case 78: base = 6; break;
				case 79: base = 189; break;
				case 80: base = 248; break;
				case 81: base = 84; break;
				case 82: base = 54; break;
				case 83: base = 142; break;
				case 84: base = 69; break;
				case 85: base = 197; break;
				case 86: base = 107; break;
				case 87: base = 207; break;
				case 88: base = 125; break;
				case 89: base = 231; break;
				case 90: base = 138; break;
				case 91: base = 177; break;
				case 92: base = 5; break;
				case 93: base = 0; break;
				case 94: base = 12; break;
				case 95: base = 144; break;
				case 96: base = 237; break;
				case 97: base = 22; break;
				case 98: base = 170; break;
				case 99: base = 171; break;
				case 100: base = 166; break;
				case 101: base = 36; break;
				case 102: base = 21; break;
				case 103: base = 129; break;
				case 104: base = 57; break;
				case 105: base = 70; break;
				case 106: base = 158; break;
				case 107: base = 241; break;
				case 108: base = 4; break;
				case 109: base = 7; break;
				case 110: base = 134; break;
				case 111: base = 35; break;
				case 112: base = 222; break;
				case 113: base = 213; break;
				case 114: base = 109; break;
				case 115: base = 59; break;
				case 116: base = 226; break;
				case 117: base = 18; break;
				case 118: base = 71; break;
				case 119: base = 82; break;
				case 120: base = 196; break;
				case 121: base = 80; break;
				case 122: base = 233; break;
				case 123: base = 66; break;
				case 124: base = 122; break;
				case 125: base = 209; break;
				case 126: base = 68; break;
				case 127: base = 111; break;
				case 128: base = 83; break;
				case 129: base = 210; break;
				case 130: base = 199; break;
				case 131: base = 31; break;
				case 132: base = 104; break;
				case 133: base = 40; break;
				case 134: base = 182; break;
				case 135: base = 244; break;
				case 136: base = 151; break;
				case 137: base = 214; break;
				case 138: base = 96; break;
				case 139: base = 188; break;
				case 140: base = 127; break;
				case 141: base = 19; break;
				case 142: base = 8; break;
				case 143: base = 53; break;
				case 144: base = 103; break;
				case 145: base = 91; break;
				case 146: base = 223; break;
				case 147: base = 16; break;
				case 148: base = 85; break;
				case 149: base = 117; break;
				case 150: base = 159; break;
				case 151: base = 221; break;
				case 152: base = 234; break;
				case 153: base = 81; break;
				case 154: base = 132; break;
				case 155: base = 168; break;
				case 156: base = 175; break;
				case 157: base = 115; break;
				case 158: base = 62; break;
				case 159: base = 89; break;
				case 160: base = 64; break;
				case 161: base = 55; break;
				case 162: base = 10; break;
				case 163: base = 75; break;
				case 164: base = 200; break;
				case 165: base = 79; break;
				case 166: base = 37; break;
				case 167: base = 145; break;
				case 168: base = 45; break;
				case 169: base = 247; break;
				case 170: base = 162; break;
				case 171: base = 87; break;
				case 172: base = 133; break;
				case 173: base = 203; break;
				case 174: base = 161; break;
				case 175: base = 179; break;
				case 176: base = 46; break;
				case 177: base = 208; break;
				case 178: base = 180; break;
				case 179: base = 153; break;
				case 180: base = 1; break;
				case 181: base = 90; break;
				case 182: base = 2; break;
				case 183: base = 126; break;
				case 184: base = 253; break;
				case 185: base = 154; break;
				case 186: base = 206; break;
				case 187: base = 225; break;
				case 188: base = 99; break;
				case 189: base = 230; break;
				case 190: base = 236; break;
				case 191: base = 136; break;
				case 192: base = 44; break;
				case 193: base = 224; break;
				case 194: base = 23; break;
				case 195: base = 143; break;
				case 196: base = 220; break;
				case 197: base = 232; break;
				case 198: base = 49; break;
				case 199: base = 3; break;
				case 200: base = 252; break;
				case 201: base = 148; break;
				case 202: base = 67; break;
				case 203: base = 204; break;
				case 204: base = 219; break;
				case 205: base = 150; break;
				case 206: base = 202; break;
				case 207: base = 157; break;
				case 208: base = 32; break;
				case 209: base = 15; break;
				case 210: base = 164; break;
				case 211: base = 186; break;
				case 212: base = 229; break;
				case 213: base = 152; break;
				case 214: base = 250; break;
				case 215: base = 108; break;
				case 216: base = 30; break;
				case 217: base = 174; break;
				case 218: base = 27; break;
				case 219: base = 29; break;
				case 220: base = 112; break;
				case 221: base = 139; break;
				case 222: base = 42; break;
				case 223: base = 135; break;
				case 224: base = 176; break;
				case 225: base = 11; break;
				case 226: base = 243; break;
				case 227: base = 43; break;
				case 228: base = 86; break;
				case 229: base = 211; break;
				case 230: base = 160; break;
				case 231: base = 97; break;
				case 232: base = 169; break;
				case 233: base = 61; break;
				case 234: base = 93; break;
				case 235: base = 25; break;
				case 236: base = 94; break;
				case 237: base = 183; break;
				case 238: base = 217; break;
				case 239: base = 88; break;
				case 240: base = 65; break;
				case 241: base = 216; break;
				case 242: base = 51; break;
				case 243: base = 20; break;
				case 244: base = 198; break;
				case 245: base = 191; break;
				case 246: base = 227; break;
				case 247: base = 121; break;
				case 248: base = 24; break;
				case 249: base = 201; break;
				case 250: base = 92; break;
				case 251: base = 102; break;
				case 252: base = 50; break;
				case 253: base = 101; break;
				case 254: base = 98; break;
				default: base = 140; break;
			}
			// Even positions use the low byte of seed XOR key, minus base, wrapped into 0–255. For
			// example, a low byte of 0x34 with base 0x40 gives -12, then 244.
			int mixed = seed ^ key;
			int evenMask = (mixed & 0xff) - base;
			if (evenMask < 0) {
				evenMask += 256;
			}
			// Odd positions use the second byte of seed XOR key, minus the same base, wrapped into
			// 0–255 the same way.
			int oddMask = ((mixed & 0xffff) >>> 8) - base;
			if (oddMask < 0) {
				oddMask += 256;
			}
			// Alternates masks by position. After each char, its mask is rotated right by 3 within
			// 8 bits and XORed with the decoded char. For example, mask 0x24 after decoding 0x41
			// becomes 0xC5.
			for (int index = 0; index < chars.length; index++) {
				char original = chars[index];
				if (index % 2 == 0) {
					chars[index] = (char) (original ^ evenMask);
					evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[index]) & 0xff;
				} else {
					chars[index] = (char) (original ^ oddMask);
					oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[index]) & 0xff;
				}
			}
			cache[slot] = new String(chars);
		}
		return cache[slot];
	}

	/**
	 * Drops the instance and both tables. Any later decode call fails until initStrings runs
	 * again, because the cache array is then null.
	 */
	public static void clears() {
		instance = null;
		strings = null;
		cache = null;
	}
}
