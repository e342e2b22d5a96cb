/*
 * Builds and sends the client's outgoing messages. Each sender packs its key arguments into one
 * 64-bit value and XORs it with two constants of its own to get a begin triple and a send triple.
 * It then calls super.startMessage with the begin triple and a command byte, writes a small
 * payload, and ends with sendMessage using the send triple. Property names, default values and
 * some other text live scrambled in encodedStrings. cinitclone builds that table once from the
 * static initializer, and decodeString unscrambles entries on demand into decodedStrings.
 * sendClientInfo reports device details, using storageKilobytes for record store capacity, and
 * clears drops the shared instance and both string tables.
 */
package game;

import game.main.GameMidlet;

import java.io.IOException;

import javax.microedition.rms.RecordStore;

/**
 * Every sender writes through the inherited message field, so one message should be built and sent
 * before the next one starts on the shared instance.
 */
public final class SaveReport extends Command2 {

	/**
	 * The one object handed out by getInstance. clears sets it back to null.
	 */
	private static SaveReport instance;
	/**
	 * Scrambled strings produced by cinitclone, 15 slots wide. decodeString reads them by index
	 * and never changes them.
	 */
	private static String[] encodedStrings;
	/**
	 * Per-index cache of unscrambled text, the same width as encodedStrings. A slot stays null
	 * until decodeString is first asked for that index.
	 */
	private static String[] decodedStrings;

	static {
		// Runs before the string tables are built.
		Static.regClass(31);
		// Must run before any decodeString call, since decodeString dereferences both tables.
		// Placing it in the static initializer guarantees that for every caller.
		cinitclone();
	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards. After clears,
	 * the next call builds a fresh instance, but the string tables stay null until cinitclone runs
	 * again.
	 */
	public static SaveReport getInstance() {
		if (instance == null) {
			instance = new SaveReport();
		}
		return instance;
	}

	/**
	 * Sends command -55 with a payload of one byte followed by a UTF string.
	 */
	public final void sendCommandMinus55(byte value, int key1, String text, int key2, char key3) {
		// key1 fills bits 32 to 63, the low 16 bits of key2 fill bits 16 to 31, and the low 16
		// bits of key3 fill bits 0 to 15. The shift pairs clear everything else, so sign extension
		// cannot leak. For example, key1=1, key2=2, key3=3 gives 0x0000000100020003. Most senders
		// below reuse this layout or one of a few variants.
		long keys = (long) key1 << 32 | (long) key2 << 48 >>> 32 | (long) key3 << 48 >>> 48;
		long beginKeys = keys ^ 0x34c4317f8b75L;
		// The begin triple splits the 64 bits into 32, 16 and 16. If beginKeys were
		// 0x0000123456789ABC, beginHigh would be 0x1234, beginMid 0x5678 and beginLow 0x9ABC.
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x4934f188b24bL;
		// The send triple splits the 64 bits into 8, 32 and 24. For 0x0102030405060708, sendHigh
		// is 0x01, sendMid is 0x02030405 and sendLow is 0x060708.
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		// A null text is sent as an empty string. Among the senders that write text, this is the
		// only one that substitutes for null.
		if (text == null) {
			text = "";
		}
		super.startMessage(beginHigh, (char) beginMid, (byte) -55, (char) beginLow);
		try {
			this.message.data.writeByte(value);
			this.message.data.writeUTF(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends three messages in a row, all with the same begin and send triples. Command -1 carries
	 * the platform byte. Command -17 carries the device and client report. Command -79 carries the
	 * device id.
	 */
	public final void sendClientInfo(int key1, char key2, char key3) {
		long keys = (long) key1 << 32 | (long) key2 << 48 >>> 32 | (long) key3 << 48 >>> 48;
		long beginKeys = keys ^ 0xcd778579416L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		// A third XOR yields the storage triple in a 16/32/16 split. storageKilobytes reassembles
		// exactly that layout, so the value it rebuilds equals storageKeys.
		long storageKeys = keys ^ 0x2941bd031884L;
		int storageHigh = (int) (storageKeys >>> 48);
		int storageMid = (int) (storageKeys << 16 >>> 32);
		int storageLow = (int) (storageKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x7127b8a0ad28L;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -1, (char) beginLow);
		// The first message carries a single payload byte.
		putByte(GameMidlet.platform);
		sendMessage((byte) sendHigh, sendMid, sendLow);
		super.startMessage(beginHigh, (char) beginMid, (byte) -17, (char) beginLow);
		try {
			// The report order is fixed from here on: version byte, memory, property text,
			// storage, width, height, touch flag, language, a decoded text, then three identity
			// strings. The reader on the other side depends on this order.
			this.message.data.writeByte(GameMidlet.clientVersion);
			Runtime runtime = Runtime.getRuntime();
			// Total heap in whole kilobytes, using integer division. A runtime reporting 2,097,152
			// bytes sends 2048.
			this.message.data.writeInt((int) (runtime.totalMemory() / 1024L));
			String property;
			// Looks up a system property whose name is decoded with the low 32 bits of keys. When
			// the property is absent, a decoded default is written in its place, so the string
			// field is always present.
			if ((property = System.getProperty(decodeString(-484565790 - -(char) -5617, -484434720 + -(char) -6890, (int) keys)))
					== null) {
				property = decodeString(-484565790 - -(char) -5614, -484434720 + -(char) -11621, (int) keys);
			}
			this.message.data.writeUTF(property);
			// Passes the storage triple. A failed measurement sends 0, because storageKilobytes
			// starts its size at zero.
			this.message.data.writeInt(storageKilobytes((char) storageHigh, storageMid, storageLow));
			this.message.data.writeInt(GameCanvas.screenWidth);
			this.message.data.writeInt(GameCanvas.screenHeight);
			this.message.data.writeBoolean(GameCanvas.touchEnabled);
			// One is subtracted before sending, so a setting of 2 goes out as 1.
			this.message.data.writeByte(Settings.language - 1);
			this.message.data.writeUTF(decodeString(-484565790 - -(char) -5603, 484434720 + (char) -13731, (int) keys));
			// builds a log line that is not printed
			new StringBuffer(decodeString(-484565790 - -(char) -5606, 484434720 + (char) -12715, (int) keys)).append(Release.version)
					.append(decodeString(-484565790 - -(char) -5610, 484565790 - (char) -813, (int) keys)).append(Distributor.code)
					.append(decodeString(-484565790 - -(char) -5610, 484565790 - (char) -813, (int) keys)).append(Account.name);
			// Written after the unprinted line built above, in the same order: release version,
			// distributor code, account name.
			this.message.data.writeUTF(Release.version);
			this.message.data.writeUTF(Distributor.code);
			this.message.data.writeUTF(Account.name);
		} catch (IOException e) {}
		sendMessage((byte) sendHigh, sendMid, sendLow);
		// The third message restarts with the same begin triple and a different command byte.
		super.startMessage(beginHigh, (char) beginMid, (byte) -79, (char) beginLow);
		try {
			// The device id is the only payload of this message.
			this.message.data.writeUTF(GameMidlet.deviceId);
		} catch (IOException e) {
			e.printStackTrace();
		}
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	// Free plus used record store space in kilobytes, measured with a temporary store that is deleted again.
	private static int storageKilobytes(char key1, int key2, int key3) {
		// Reassembles the caller's storage triple: key1 in bits 48 to 63, key2 in bits 16 to 47
		// and key3 in bits 0 to 15. The low 32 bits then act as the shared key for the store
		// names.
		long keys = (long) key1 << 48 | (long) key2 << 32 >>> 16 | (long) key3 << 48 >>> 48;
		long size = 0L;
		RecordStore store = null;
		try {
			try {
				// Opens the store, creating it if needed, and adds the free space to the space
				// already used. Any exception leaves size at 0.
				size = (store = lib.RecordStore.openRecordStore(decodeString(1578869220 + 31885, 1578869220 + 28244,
						(int) keys), true)).getSizeAvailable() + store.getSize();
			} catch (Exception e) {
			}
		} finally {
			try {
				// A char is never negative, so this branch always runs. Closing happens only if
				// the open succeeded, but the delete by name is attempted either way, and its
				// errors are ignored.
				if (key1 >= '\0') {
					if (store != null) {
						store.closeRecordStore();
					}
					javax.microedition.rms.RecordStore.deleteRecordStore(decodeString(1578869220 + 31888, -1578869220 + -(char) -8797,
							(int) keys));
				}
			} catch (Exception e) {}
		}
		// First classifies size as -1, 0 or 1. The branch below always runs, so this
		// classification only decides whether to divide, and the raw size then replaces it.
		int result = size < 0L ? -1 : size == 0L ? 0 : 1;
		if (key1 >= '\0') {
			// Only a positive size is divided, using integer division. 2,621,440 bytes gives 2560
			// and 1500 bytes gives 1. A zero or negative size is returned unchanged as an int.
			if (result > 0) {
				size /= 1024L;
			}
			result = (int) size;
		}
		return result;
	}

	/**
	 * Sends command 34 with one int. The caller passes an already packed 64-bit key, so no packing
	 * step is needed.
	 */
	public final void sendCommand34(long keys, int value) {
		long beginKeys = keys ^ 0x7a6adcf38654L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x79a1c04bf6aL;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) 34, (char) beginLow);
		putInt(value);
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -2 with three UTF strings. Only the first two take part in the unprinted line.
	 */
	public final void sendCommandMinus2(int key1, int key2, String first, String second, String third, int key3) {
		// Same 32/16/16 packing as in sendCommandMinus55.
		long keys = (long) key1 << 32 | (long) key2 << 48 >>> 32 | (long) key3 << 48 >>> 48;
		long beginKeys = keys ^ 0x1961469186c2L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x64918666bffcL;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -2, (char) beginLow);
		try {
			// builds a log line that is not printed
			new StringBuffer(decodeString(-573038040 - -(char) -3589, 573038040 - (char) -5769, (int) keys)).append(first)
					.append(decodeString(-573038040 - -(char) -3590, 572906970 + (char) -12374, (int) keys)).append(second);
			this.message.data.writeUTF(first);
			this.message.data.writeUTF(second);
			this.message.data.writeUTF(third);
		} catch (IOException e) {}
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command 61 with one byte.
	 */
	public final void sendCommand61(char key1, short key2, int value, int key3) {
		// Variant layout: the char key1 fills bits 48 to 63, the low 16 bits of key2 fill bits 32
		// to 47, and all 32 bits of key3 fill bits 0 to 31.
		long keys = (long) key1 << 48 | (long) key2 << 48 >>> 16 | (long) key3 << 32 >>> 32;
		long beginKeys = keys ^ 0xf497d40a575L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x72b9bdb79c4bL;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) 61, (char) beginLow);
		putByte(value);
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -6 with an int followed by a UTF string.
	 */
	public final void sendCommandMinus6(short key1, int key2, short key3, int value, String text) {
		// key1 fills bits 48 to 63, the low 32 bits of key2 fill bits 16 to 47, and the low 16
		// bits of key3 fill bits 0 to 15.
		long keys = (long) key1 << 48 | (long) key2 << 32 >>> 16 | (long) key3 << 48 >>> 48;
		long beginKeys = keys ^ 0x76153515c716L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0xbe5f5e2fe28L;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -6, (char) beginLow);
		try {
			this.message.data.writeInt(value);
			this.message.data.writeUTF(text);
		} catch (IOException e) {}
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -35 describing the player's party: the active slot byte, a member count byte,
	 * then one short id per member in list order.
	 */
	public final void sendCommandMinus35(short key1, long key2) {
		// key1 fills the top 16 bits and the low 48 bits of key2 fill the rest.
		long keys = (long) key1 << 48 | key2 << 16 >>> 16;
		long beginKeys = keys ^ 0x6b97d4ec3c17L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x1667141b0529L;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -35, (char) beginLow);
		try {
			this.message.data.writeByte(GameMidlet.player.activeSlot);
			// The count is read once, so the loop writes exactly as many ids as the count
			// announces. A count above 255 does not fit the single byte written for it.
			int size = GameMidlet.player.partyMembers.size();
			this.message.data.writeByte(size);
			for (int index = 0; index < size; index++) {
				PartyMember member = (PartyMember) GameMidlet.player.partyMembers.elementAt(index);
				this.message.data.writeShort(member.id);
			}
		} catch (IOException e) {}
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -36 with a short and then a byte, using an already packed key.
	 */
	public final void sendCommandMinus36(int first, long keys, int second) {
		long beginKeys = keys ^ 0x6b85d203d38fL;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x167512f4eab1L;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -36, (char) beginLow);
		try {
			this.message.data.writeShort(first);
			this.message.data.writeByte(second);
		} catch (IOException e) {}
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -47 with one int.
	 */
	public final void sendCommandMinus47(int value, long key1, int key2) {
		// The low 32 bits of key1 move to the top half, so its upper 32 bits are dropped. The low
		// 32 bits of key2 fill the bottom half.
		long keys = key1 << 32 | (long) key2 << 32 >>> 32;
		long beginKeys = keys ^ 0x721840e81eb3L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0xfe8801f278dL;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -47, (char) beginLow);
		putInt(value);
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -48 with a short and then a byte.
	 */
	public final void sendCommandMinus48(int key1, short first, byte second, short key2, int key3) {
		long keys = (long) key1 << 32 | (long) key2 << 48 >>> 32 | (long) key3 << 48 >>> 48;
		long beginKeys = keys ^ 0x25fde192d562L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x580d2165ec5cL;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -48, (char) beginLow);
		// Replaces the message field after startMessage with a new Message for the same command
		// byte, so the payload below is written into this new object.
		this.message = new Message((byte) -48);
		try {
			this.message.data.writeShort(first);
			this.message.data.writeByte(second);
		} catch (IOException e) {}
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -1 with one byte. This is the same command byte as the first message of
	 * sendClientInfo.
	 */
	public final void sendCommandMinus1(int value, int key1, int key2, short key3) {
		long keys = (long) key1 << 32 | (long) key2 << 48 >>> 32 | (long) key3 << 48 >>> 48;
		long beginKeys = keys ^ 0x56c12870d61aL;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x2b31e887ef24L;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -1, (char) beginLow);
		putByte(value);
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -51 with one byte.
	 */
	public final void sendCommandMinus51(int key1, byte value, int key2, int key3) {
		long keys = (long) key1 << 32 | (long) key2 << 48 >>> 32 | (long) key3 << 48 >>> 48;
		long beginKeys = keys ^ 0x5bf23cb2175cL;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x2602fc452e62L;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -51, (char) beginLow);
		putByte(value);
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -49 with one byte.
	 */
	public final void sendCommandMinus49(int value, int key1, int key2, byte key3) {
		// key1 fills bits 32 to 63, the low 24 bits of key2 fill bits 8 to 31, and the low 8 bits
		// of key3 fill bits 0 to 7.
		long keys = (long) key1 << 32 | (long) key2 << 40 >>> 32 | (long) key3 << 56 >>> 56;
		long beginKeys = keys ^ 0x260209252ceL;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x7f90e0656bf0L;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -49, (char) beginLow);
		// builds a log line that is not printed
		decodeString(-1143323610 - -31743, 1143323610 - 28511, (int) keys).concat(String.valueOf(value));
		putByte(value);
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -52 with one int.
	 */
	public final void sendCommandMinus52(short key1, char key2, int value, int key3) {
		long keys = (long) key1 << 48 | (long) key2 << 48 >>> 16 | (long) key3 << 32 >>> 32;
		long beginKeys = keys ^ 0x740b55e99a71L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x9fb951ea34fL;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -52, (char) beginLow);
		putInt(value);
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -53 with one byte.
	 */
	public final void sendCommandMinus53(int value, long key1, char key2) {
		// key1 is shifted up by 16, losing its top 16 bits, and the low 16 bits of key2 fill the
		// bottom.
		long keys = key1 << 16 | (long) key2 << 48 >>> 48;
		long beginKeys = keys ^ 0x1871bf02275bL;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x65817ff51e65L;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -53, (char) beginLow);
		putByte(value);
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -59 with an int and two bytes. The int parameter third is narrowed to a byte
	 * on the way out.
	 */
	public final void sendCommandMinus59(int first, int key1, int key2, byte second, int third, int key3) {
		long keys = (long) key1 << 32 | (long) key2 << 48 >>> 32 | (long) key3 << 48 >>> 48;
		long beginKeys = keys ^ 0x383f7c6f54b6L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x45cfbc986d88L;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -59, (char) beginLow);
		try {
			this.message.data.writeInt(first);
			this.message.data.writeByte(second);
			this.message.data.writeByte(third);
		} catch (IOException e) {}
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -60 with an int, a byte and a UTF string.
	 */
	public final void sendCommandMinus60(int first, byte second, short key1, String text, short key2, int key3) {
		long keys = (long) key1 << 48 | (long) key2 << 48 >>> 16 | (long) key3 << 32 >>> 32;
		long beginKeys = keys ^ 0x58ba2cd17c44L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x254aec26457aL;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -60, (char) beginLow);
		try {
			this.message.data.writeInt(first);
			this.message.data.writeByte(second);
			this.message.data.writeUTF(text);
		} catch (IOException e) {}
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -61 with one int. Unlike most senders, it builds its unprinted line before
	 * starting the message.
	 */
	public final void sendCommandMinus61(int key1, short key2, int value, int key3) {
		long keys = (long) key1 << 32 | (long) key2 << 48 >>> 32 | (long) key3 << 48 >>> 48;
		long beginKeys = keys ^ 0xef5e8d5e3dL;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x7d1f9e7a6703L;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		// builds a log line that is not printed
		decodeString(-976864710 - 28008, 976864710 + 16555, (int) keys).concat(String.valueOf(value));
		super.startMessage(beginHigh, (char) beginMid, (byte) -61, (char) beginLow);
		putInt(value);
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -56 with three UTF strings in parameter order.
	 */
	public final void sendCommandMinus56(String first, short key1, String second, long key2, String third) {
		long keys = (long) key1 << 48 | key2 << 16 >>> 16;
		long beginKeys = keys ^ 0x3640c3ce16e9L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x4bb003392fd7L;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -56, (char) beginLow);
		try {
			this.message.data.writeUTF(first);
			this.message.data.writeUTF(second);
			this.message.data.writeUTF(third);
		} catch (IOException e) {}
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -62 with two UTF strings.
	 */
	public final void sendCommandMinus62(char key1, String first, short key2, int key3, String second) {
		long keys = (long) key1 << 48 | (long) key2 << 48 >>> 16 | (long) key3 << 32 >>> 32;
		long beginKeys = keys ^ 0x1c9bc40a3811L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x616b04fd012fL;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -62, (char) beginLow);
		try {
			this.message.data.writeUTF(first);
			this.message.data.writeUTF(second);
		} catch (IOException e) {}
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -64 with two shorts. Any exception, not only I/O, is swallowed before sending.
	 */
	public final void sendCommandMinus64(short first, short key1, int second, short key2, int key3) {
		long keys = (long) key1 << 48 | (long) key2 << 48 >>> 16 | (long) key3 << 32 >>> 32;
		long beginKeys = keys ^ 0x465545462b52L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x3ba585b1126cL;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -64, (char) beginLow);
		try {
			this.message.data.writeShort(first);
			this.message.data.writeShort(second);
		} catch (Exception e) {}
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -72 with an int followed by a UTF string.
	 */
	public final void sendCommandMinus72(int value, int key1, int key2, int key3, String text) {
		long keys = (long) key1 << 32 | (long) key2 << 48 >>> 32 | (long) key3 << 48 >>> 48;
		long beginKeys = keys ^ 0xc396cf9bf64L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x71c9ac0e865aL;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -72, (char) beginLow);
		try {
			this.message.data.writeInt(value);
			this.message.data.writeUTF(text);
		} catch (Exception e) {}
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -81 with an int, a byte, a short and a byte. The int third is narrowed to a
	 * short.
	 */
	public final void sendCommandMinus81(int first, byte second, short key1, short key2, int third, byte fourth, int key3) {
		long keys = (long) key1 << 48 | (long) key2 << 48 >>> 16 | (long) key3 << 32 >>> 32;
		long beginKeys = keys ^ 0x723b109d1867L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0xfcbd06a2159L;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -81, (char) beginLow);
		try {
			this.message.data.writeInt(first);
			this.message.data.writeByte(second);
			this.message.data.writeShort(third);
			this.message.data.writeByte(fourth);
		} catch (Exception e) {}
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -83 with a short then an int. The int first is narrowed to a short when
	 * written.
	 */
	public final void sendCommandMinus83(int first, int second, long key1, short key2) {
		long keys = key1 << 16 | (long) key2 << 48 >>> 48;
		long beginKeys = keys ^ 0x5e4f4794fcc9L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x23bf8763c5f7L;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		// builds a log line that is not printed
		decodeString(-589552860 - -19209, 589552860 - 22058, (int) keys).concat(String.valueOf(first));
		super.startMessage(beginHigh, (char) beginMid, (byte) -83, (char) beginLow);
		try {
			this.message.data.writeShort(first);
			this.message.data.writeInt(second);
		} catch (IOException e) {}
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -58 with one byte.
	 */
	public final void sendCommandMinus58(char key1, byte value, int key2, short key3) {
		long keys = (long) key1 << 48 | (long) key2 << 32 >>> 16 | (long) key3 << 48 >>> 48;
		long beginKeys = keys ^ 0x6ee3bdbed1c8L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x13137d49e8f6L;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -58, (char) beginLow);
		putByte(value);
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -88 in its single-text form: a leading 0 byte, then one UTF string.
	 */
	public final void sendCommandMinus88Text(String text, byte key1, int key2, int key3) {
		// The byte key1 fills bits 56 to 63, the low 32 bits of key2 fill bits 24 to 55, and the
		// low 24 bits of key3 fill bits 0 to 23. These are the same widths as the send split.
		long keys = (long) key1 << 56 | (long) key2 << 32 >>> 8 | (long) key3 << 40 >>> 40;
		long beginKeys = keys ^ 0x731ce6ff19cfL;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0xeec260820f1L;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -88, (char) beginLow);
		try {
			this.message.data.writeByte(0);
			this.message.data.writeUTF(text);
		} catch (Exception e) {}
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -88 in its two-text form: a leading 1 byte, then two UTF strings. That first
	 * byte is what separates this form from sendCommandMinus88Text.
	 */
	public final void sendCommandMinus88TextPair(String first, short key1, char key2, String second, int key3) {
		long keys = (long) key1 << 48 | (long) key2 << 48 >>> 16 | (long) key3 << 32 >>> 32;
		long beginKeys = keys ^ 0x1d2aca3ad8f3L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x60da0acde1cdL;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -88, (char) beginLow);
		try {
			this.message.data.writeByte(1);
			this.message.data.writeUTF(first);
			this.message.data.writeUTF(second);
		} catch (Exception e) {}
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -90 with one byte.
	 */
	public final void sendCommandMinus90(int value, long key1, int key2) {
		long keys = key1 << 32 | (long) key2 << 32 >>> 32;
		long beginKeys = keys ^ 0x19f415b6c2bfL;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x6404d541fb81L;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -90, (char) beginLow);
		putByte(value);
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -89 with a byte and two shorts. The int first is narrowed to a byte and the
	 * int second to a short.
	 */
	public final void sendCommandMinus89(short key1, int first, char key2, int second, int key3, short third) {
		long keys = (long) key1 << 48 | (long) key2 << 48 >>> 16 | (long) key3 << 32 >>> 32;
		long beginKeys = keys ^ 0x602477df9f8cL;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x1dd4b728a6b2L;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -89, (char) beginLow);
		try {
			this.message.data.writeByte(first);
			this.message.data.writeShort(second);
			this.message.data.writeShort(third);
		} catch (Exception e) {}
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -92 with either no payload or one byte.
	 */
	public final void sendCommandMinus92(byte value, byte key1, long key2) {
		// key1 fills the top 8 bits and the low 56 bits of key2 fill the rest.
		long keys = (long) key1 << 56 | key2 << 8 >>> 8;
		long beginKeys = keys ^ 0x6437d901b0d0L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x19c719f689eeL;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -92, (char) beginLow);
		// A value of -1 means no payload, and the message is sent with an empty body.
		if (value != -1) {
			putByte(value);
		}
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -94 with one byte.
	 */
	public final void sendCommandMinus94(byte value, long key1, byte key2) {
		// key1 is shifted up by 8 and the low 8 bits of key2 fill the bottom.
		long keys = key1 << 8 | (long) key2 << 56 >>> 56;
		long beginKeys = keys ^ 0xe9737b808b1L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x7367f74f318fL;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -94, (char) beginLow);
		putByte(value);
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -95 with the account's server id byte, a fixed 0 byte, then the short value.
	 */
	public final void sendCommandMinus95(char key1, short value, long key2) {
		long keys = (long) key1 << 48 | key2 << 16 >>> 16;
		long beginKeys = keys ^ 0x2e64ab2c0ae5L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x53946bdb33dbL;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -95, (char) beginLow);
		try {
			this.message.data.writeByte(Account.serverId);
			this.message.data.writeByte(0);
			this.message.data.writeShort(value);
		} catch (Exception e) {}
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -97 with one short, using an already packed key.
	 */
	public final void sendCommandMinus97(short value, long keys) {
		long beginKeys = keys ^ 0x2ac172c7a9eaL;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x5731b23090d4L;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -97, (char) beginLow);
		putShort(value);
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -98 with one short.
	 */
	public final void sendCommandMinus98(short value, long key1, short key2) {
		long keys = key1 << 16 | (long) key2 << 48 >>> 48;
		long beginKeys = keys ^ 0x275c4f9fcf44L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x5aac8f68f67aL;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -98, (char) beginLow);
		putShort(value);
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -99 with one byte.
	 */
	public final void sendCommandMinus99(int key1, long key2, int value) {
		long keys = (long) key1 << 32 | key2 << 32 >>> 32;
		long beginKeys = keys ^ 0x4692044d346eL;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x3b62c4ba0d50L;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		// Pending input is cleared before the message starts.
		GameCanvas.clearInput();
		super.startMessage(beginHigh, (char) beginMid, (byte) -99, (char) beginLow);
		putByte(value);
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command 5 with a byte then an int, after clearing input like sendCommandMinus99.
	 */
	public final void sendCommand5(int first, int key1, short key2, int second, short key3) {
		long keys = (long) key1 << 32 | (long) key2 << 48 >>> 32 | (long) key3 << 48 >>> 48;
		long beginKeys = keys ^ 0x2bd8c1bd60b9L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x5628014a5987L;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		GameCanvas.clearInput();
		super.startMessage(beginHigh, (char) beginMid, (byte) 5, (char) beginLow);
		putByte(first);
		putInt(second);
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command 2 with one byte.
	 */
	public final void sendCommand2(int value, int key1, int key2, int key3) {
		long keys = (long) key1 << 32 | (long) key2 << 48 >>> 32 | (long) key3 << 48 >>> 48;
		long beginKeys = keys ^ 0x2c4237db6110L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x51b2f72c582eL;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) 2, (char) beginLow);
		putByte(value);
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -102 with one int.
	 */
	public final void sendCommandMinus102(char key1, int value, short key2, int key3) {
		long keys = (long) key1 << 48 | (long) key2 << 48 >>> 16 | (long) key3 << 32 >>> 32;
		long beginKeys = keys ^ 0x6240829c8b71L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x1fb0426bb24fL;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -102, (char) beginLow);
		putInt(value);
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -106 with one byte.
	 */
	public final void sendCommandMinus106(int value, long key1, int key2) {
		long keys = key1 << 32 | (long) key2 << 32 >>> 32;
		long beginKeys = keys ^ 0x96c63f91071L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x749ca30e294fL;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -106, (char) beginLow);
		putByte(value);
		sendMessage((byte) sendHigh, sendMid, sendLow);
	}

	/**
	 * Sends command -107 with a byte then a short.
	 */
	public final void sendCommandMinus107(byte first, short second, short key1, int key2, int key3) {
		long keys = (long) key1 << 48 | (long) key2 << 32 >>> 16 | (long) key3 << 48 >>> 48;
		long beginKeys = keys ^ 0x5bccc3dfc369L;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x263c0328fa57L;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		super.startMessage(beginHigh, (char) beginMid, (byte) -107, (char) beginLow);
		try {
			this.message.data.writeByte(first);
			this.message.data.writeShort(second);
			// sendMessage sits inside the try block. If a write throws, nothing is sent, unlike
			// the senders that send after their catch.
			sendMessage((byte) sendHigh, sendMid, sendLow);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends command -25 with three strings followed by a 0 byte. The strings go through the
	 * inherited putString helper, not writeUTF.
	 */
	public final void sendCommandMinus25(char key1, String first, short key2, String second, String third, int key3) {
		long keys = (long) key1 << 48 | (long) key2 << 48 >>> 16 | (long) key3 << 32 >>> 32;
		long beginKeys = keys ^ 0x65b5e17af60dL;
		int beginHigh = (int) (beginKeys >>> 32);
		int beginMid = (int) (beginKeys << 32 >>> 48);
		int beginLow = (int) (beginKeys << 48 >>> 48);
		long sendKeys = keys ^ 0x1845218dcf33L;
		int sendHigh = (int) (sendKeys >>> 56);
		int sendMid = (int) (sendKeys << 8 >>> 32);
		int sendLow = (int) (sendKeys << 40 >>> 40);
		// builds a log line that is not printed
		new StringBuffer(decodeString(2050065870 + (char) -8429, -2050065870 + -(char) -32222, (int) keys)).append(first)
				.append(decodeString(2050065870 + (char) -8430, 2050065870 + (char) -7397, (int) keys)).append(second)
				.append(decodeString(2050065870 + (char) -8425, 2050065870 + (char) -6372, (int) keys)).append(third);
		super.startMessage(beginHigh, (char) beginMid, (byte) -25, (char) beginLow);
		try {
			putString(first);
			putString(second);
			putString(third);
			putByte(0);
			// As in sendCommandMinus107, a failure before this line means the message is not sent
			// and only a stack trace is printed.
			sendMessage((byte) sendHigh, sendMid, sendLow);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Splits the packed string blobs into segments and removes the first XOR layer.
	public static void cinitclone() {
		// Room for 15 entries across both blobs together. A 16th segment would overflow the array.
		String[] strings = new String[15];
		int count = 0;
		String blob = "";
		int blobLength = ""
				.length();
		// Length of the first segment. After that, each segment's length is the char stored just
		// before it.
		int segmentLength = '\u001a';
		// Starts at -1 so the increment at the top of the loop lands on 0 for the first segment.
		// Later, the same increment steps over each length char.
		int position = -1;
		boolean secondBlob = false;
		while (true) {
			position++;
			// With a length of 26 and a start of -1, the first segment covers chars 0 to 25 and
			// position ends at 26. The char at 26 gives the next length L, and the next pass reads
			// from 27 up to 27+L.
			char[] chars = blob.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			do {
				int mask;
				// The XOR mask cycles every 7 characters, so indexes 0, 7 and 14 share a mask.
				switch (index % 7) {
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
				chars[index] = (char) (chars[index] ^ mask);
				index++;
			} while (index < chars.length);
			strings[count++] = new String(chars);
			position += segmentLength;
			// If chars remain in this blob, the next segment's length is read from them. Otherwise
			// the second blob is processed, or, once both are done, the tables are published.
			if (position < blobLength) {
				segmentLength = blob.charAt(position);
				continue;
			}
			if (secondBlob) {
				// Both tables are assigned only after both blobs are read, so decodeString never
				// sees a half-filled encodedStrings.
				encodedStrings = strings;
				decodedStrings = new String[15];
				return;
			}
			blob = "";
			blobLength = ""
					.length();
			// The second blob uses its own first segment length and restarts position at -1.
			segmentLength = '\u0015';
			position = -1;
			secondBlob = true;
		}
	}

	// Decodes and caches one of the packed strings; the index and keys come from the arguments.
	private static String decodeString(int indexKey, int cipherKey, int sharedKey) {
		// The slot comes from XORing the caller's constant with its shared key and a fixed value,
		// keeping the low 16 bits. Callers must pick constants that land on 0 to 14, or the array
		// access fails.
		int index = (indexKey ^ sharedKey ^ 0x5634) & 0xffff;
		// Each slot is decoded at most once. Later calls return the cached text, even if they pass
		// a different cipherKey.
		if (decodedStrings[index] == null) {
			char[] chars = encodedStrings[index].toCharArray();
			int seed;
			// The low byte of the first scrambled char selects a seed from a 256-entry table. That
			// first char is itself unscrambled below like the others.
			switch (chars[0] & 0xff) {
				case 0: seed = 131; break;
				case 1: seed = 239; break;
				case 2: seed = 73; break;
				case 3: seed = 72; break;
				case 4: seed = 184; break;
				case 5: seed = 63; break;
				case 6: seed = 123; break;
				case 7: seed = 100; break;
				case 8: seed = 128; break;
				case 9: seed = 194; break;
				case 10: seed = 17; break;
				case 11: seed = 193; break;
				case 12: seed = 14; break;
				case 13: seed = 106; break;
				case 14: seed = 246; break;
				case 15: seed = 28; break;
				case 16: seed = 58; break;
				case 17: seed = 178; break;
				case 18: seed = 26; break;
				case 19: seed = 255; break;
				case 20: seed = 249; break;
				case 21: seed = 76; break;
				case 22: seed = 146; break;
				case 23: seed = 147; break;
				case 24: seed = 172; break;
				case 25: seed = 78; break;
				case 26: seed = 192; break;
				case 27: seed = 120; break;
				case 28: seed = 163; break;
				case 29: seed = 95; break;
				case 30: seed = 238; break;
				case 31: seed = 9; break;
				case 32: seed = 48; break;
				case 33: seed = 228; break;
				case 34: seed = 212; break;
				case 35: seed = 114; break;
				case 36: seed = 240; break;
				case 37: seed = 113; break;
				case 38: seed = 33; break;
				case 39: seed = 38; break;
				case 40: seed = 215; break;
				case 41: seed = 173; break;
				case 42: seed = 195; break;
				case 43: seed = 130; break;
				case 44: seed = 13; break;
				case 45: seed = 74; break;
				case 46: seed = 251; break;
				case 47: seed = 118; break;
				case 48: seed = 41; break;
				case 49: seed = 155; break;
				case 50: seed = 77; break;
				case 51: seed = 205; break;
				case 52: seed = 105; break;
				case 53: seed = 149; break;
				case 54: seed = 167; break;
				case 55: seed = 165; break;
				case 56: seed = 218; break;
				case 57: seed = 39; break;
				case 58: seed = 187; break;
				case 59: seed = 254; break;
				case 60: seed = 190; break;
				case 61: seed = 124; break;
				case 62: seed = 141; break;
				case 63: seed = 185; break;
				case 64: seed = 181; break;
				case 65: seed = 47; break;
				case 66: seed = 242; break;
				case 67: seed = 156; break;
				case 68: seed = 110; break;
				case 69: seed = 235; break;
				case 70: seed = 245; break;
				case 71: seed = 116; break;
				case 72: seed = 52; break;
				case 73: seed = 119; break;
				case 74: seed = 34; break;
				case 75: seed = 60; break;
				case 76: seed = 137; break;
				case 77: seed = 56; break;
				case 78: seed = 6; break;
				case 79: seed = 189; break;
				case 80: seed = 248; break;
				case 81: seed = 84; break;
				case 82: seed = 54; break;
				case 83: seed = 142; break;
				case 84: seed = 69; break;
				case 85: seed = 197; break;
				case 86: seed = 107; break;
				case 87: seed = 207; break;
				case 88: seed = 125; break;
				case 89: seed = 231; break;
				case 90: seed = 138; break;
				case 91: seed = 177; break;
				case 92: seed = 5; break;
				case 93: seed = 0; break;
				case 94: seed = 12; break;
				case 95: seed = 144; break;
				case 96: seed = 237; break;
				case 97: seed = 22; break;
				case 98: seed = 170; break;
				case 99: seed = 171; break;
				case 100: seed = 166; break;
				case 101: seed = 36; break;
				case 102: seed = 21; break;
				case 103: seed = 129; break;
				case 104: seed = 57; break;
				case 105: seed = 70; break;
				case 106: seed = 158; break;
				case 107: seed = 241; break;
				case 108: seed = 4; break;
				case 109: seed = 7; break;
				case 110: seed = 134; break;
				case 111: seed = 35; break;
				case 112: seed = 222; break;
				case 113: seed = 213; break;
				case 114: seed = 109; break;
				case 115: seed = 59; break;
				case 116: seed = 226; break;
				case 117: seed = 18; break;
				case 118: seed = 71; break;
				case 119: seed = 82; break;
				case 120: seed = 196; break;
				case 121: seed = 80; break;
				case 122: seed = 233; break;
				case 123: seed = 66; break;
				case 124: seed = 122; break;
				case 125: seed = 209; break;
				case 126: seed = 68; break;
				case 127: seed = 111; break;
				case 128: seed = 83; break;
				case 129: seed = 210; break;
				case 130: seed = 199; break;
				case 131: seed = 31; break;
				case 132: seed = 104; break;
				case 133: seed = 40; break;
				case 134: seed = 182; break;
				case 135: seed = 244; break;
				case 136: seed = 151; break;
				case 137: seed = 214; break;
				case 138: seed = 96; break;
				case 139: seed = 188; break;
				case 140: seed = 127; break;
				case 141: seed = 19; break;
				case 142: seed = 8; break;
				case 143: seed = 53; break;
				case 144: seed = 103; break;
				case 145: seed = 91; break;
				case 146: seed = 223; break;
				case 147: seed = 16; break;
				case 148: seed = 85; break;
				case 149: seed = 117; break;
				case 150: seed = 159; break;
				case 151: seed = 221; break;
				case 152: seed = 234; break;
				case 153: seed = 81; break;
				case 154: seed = 132; break;
				case 155: seed = 168; break;
				case 156: seed = 175; break;
				case 157: seed = 115; break;
				case 158: seed = 62; break;
				case 159: seed = 89; break;
				case 160: seed = 64; break;
				case 161: seed = 55; break;
				case 162: seed = 10; break;
				case 163: seed = 75; break;
				case 164: seed = 200; break;
				case 165: seed = 79; break;
				case 166: seed = 37; break;
				case 167: seed = 145; break;
				case 168: seed = 45; break;
				case 169: seed = 247; break;
				case 170: seed = 162; break;
				case 171: seed = 87; break;
				case 172: seed = 133; break;
				case 173: seed = 203; break;
				case 174: seed = 161; break;
				case 175: seed = 179; break;
				case 176: seed = 46; break;
				case 177: seed = 208; break;
				case 178: seed = 180; break;
				case 179: seed = 153; break;
				case 180: seed = 1; break;
				case 181: seed = 90; break;
				case 182: seed = 2; break;
				case 183: seed = 126; break;
				case 184: seed = 253; break;
				case 185: seed = 154; break;
				case 186: seed = 206; break;
				case 187: seed = 225; break;
				case 188: seed = 99; break;
				case 189: seed = 230; break;
				case 190: seed = 236; break;
				case 191: seed = 136; break;
				case 192: seed = 44; break;
				case 193: seed = 224; break;
				case 194: seed = 23; break;
				case 195: seed = 143; break;
				case 196: seed = 220; break;
				case 197: seed = 232; break;
				case 198: seed = 49; break;
				case 199: seed = 3; break;
				case 200: seed = 252; break;
				case 201: seed = 148; break;
				case 202: seed = 67; break;
				case 203: seed = 204; break;
				case 204: seed = 219; break;
				case 205: seed = 150; break;
				case 206: seed = 202; break;
				case 207: seed = 157; break;
				case 208: seed = 32; break;
				case 209: seed = 15; break;
				case 210: seed = 164; break;
				case 211: seed = 186; break;
				case 212: seed = 229; break;
				case 213: seed = 152; break;
				case 214: seed = 250; break;
				case 215: seed = 108; break;
				case 216: seed = 30; break;
				case 217: seed = 174; break;
				case 218: seed = 27; break;
				case 219: seed = 29; break;
				case 220: seed = 112; break;
				case 221: seed = 139; break;
				case 222: seed = 42; break;
				case 223: seed = 135; break;
				case 224: seed = 176; break;
				case 225: seed = 11; break;
				case 226: seed = 243; break;
				case 227: seed = 43; break;
				case 228: seed = 86; break;
				case 229: seed = 211; break;
				case 230: seed = 160; break;
				case 231: seed = 97; break;
				case 232: seed = 169; break;
				case 233: seed = 61; break;
				case 234: seed = 93; break;
				case 235: seed = 25; break;
				case 236: seed = 94; break;
				case 237: seed = 183; break;
				case 238: seed = 217; break;
				case 239: seed = 88; break;
				case 240: seed = 65; break;
				case 241: seed = 216; break;
				case 242: seed = 51; break;
				case 243: seed = 20; break;
				case 244: seed = 198; break;
				case 245: seed = 191; break;
				case 246: seed = 227; break;
				case 247: seed = 121; break;
				case 248: seed = 24; break;
				case 249: seed = 201; break;
				case 250: seed = 92; break;
				case 251: seed = 102; break;
				case 252: seed = 50; break;
				case 253: seed = 101; break;
				case 254: seed = 98; break;
				default: seed = 140; break;
			}
			int mixed;
			// Two 8-bit keys come from cipherKey XOR sharedKey. The even key is its low byte minus
			// the seed, and the odd key is its second byte minus the seed, both wrapped into 0 to
			// 255. A low byte of 0x10 with a seed of 0x20 gives -16 plus 256, which is 240.
			int evenKey = ((mixed = cipherKey ^ sharedKey) & 0xff) - seed;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((mixed & 0xffff) >>> 8) - seed;
			if (oddKey < 0) {
				oddKey += 256;
			}
			// Even and odd positions use separate running keys, so each char depends on all
			// earlier decoded chars of the same parity.
			for (int position = 0; position < chars.length; position++) {
				char current = chars[position];
				if (position % 2 == 0) {
					chars[position] = (char) (current ^ evenKey);
					// The key rotates right by 3 within 8 bits and then absorbs the char just
					// decoded. For example, a key of 0x01 rotates to 0x20 before the XOR.
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
				} else {
					chars[position] = (char) (current ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
				}
			}
			// The result is cached so the caller below, and every later call for this slot, gets
			// the same String.
			decodedStrings[index] = new String(chars);
		}
		return decodedStrings[index];
	}

	/**
	 * Drops the shared instance and both string tables. Until cinitclone runs again, any sender
	 * that needs decodeString cannot work.
	 */
	public static void clears() {
		instance = null;
		encodedStrings = null;
		decodedStrings = null;
	}
}
