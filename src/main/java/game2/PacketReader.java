/*
 * Receives loader packets and hands their contents to GameCache. One instance is created when the
 * class loads, and register() installs it as GameState's second handler. handlePacket derives a
 * differently keyed set of fields for each loader from its three arguments, then dispatches on
 * packet type: five types pass the remaining input as one byte array, while -14 and -11 parse
 * records field by field. Reading errors are printed and the packet is dropped.
 */
package game2;

import java.util.Vector;

public final class PacketReader extends PacketWriter implements Listener {
	private static PacketReader instance;

	static {
		Static.regClass(113);
		cinitclone();
	}

	public static void register() {
		GameState.getInstance().handler2 = instance;
	}

	public final void handlePacket(int keyHigh, short keyMid, char keyLow, Packet packet) {
		// unpack the call key into the arguments of each loader
		long key = 0L;
		// keyHigh fills bits 32-63, keyMid bits 16-31 and keyLow bits 0-15; every constant below
		// is at most 48 bits wide, so the XOR never touches keyHigh's upper 16 bits.
		key |= (long) keyHigh << 32;
		key |= (long) keyMid << 48 >>> 32;
		key |= (long) keyLow << 48 >>> 48;
		long spriteBits = key ^ 0x774d52be9730L;
		int spriteId = (int) (spriteBits >>> 32);
		long spriteKey = spriteBits << 32 >>> 32;
		// Each loader gets its own split; here the top 32 bits, then bits 24-31 as a one-byte flag
		// via << 32 >>> 56, then the low 24 bits.
		long dataBits = key ^ 0xc3a0f1b8fdeL;
		int dataKey = (int) (dataBits >>> 32);
		int dataFlag = (int) (dataBits << 32 >>> 56);
		int dataExtra = (int) (dataBits << 40 >>> 40);
		long itemBits = key ^ 0x2f61785edfceL;
		int itemKey = (int) (itemBits >>> 32);
		int itemFlag = (int) (itemBits << 32 >>> 56);
		int itemExtra = (int) (itemBits << 40 >>> 40);
		long questBits = key ^ 0x4221184f7655L;
		int questKey = (int) (questBits >>> 32);
		int questFlag = (int) (questBits << 32 >>> 48);
		int questExtra = (int) (questBits << 48 >>> 48);
		long stateBits = key ^ 0x3f07c0be23e5L;
		int stateFlag = (int) (stateBits >>> 56);
		long stateKey = stateBits << 8 >>> 8;
		long objectBits = key ^ 0x7b92bdf93db7L;
		int objectTag = (int) (objectBits >>> 48);
		int objectFlag = (int) (objectBits << 16 >>> 48);
		int objectKey = (int) (objectBits << 32 >>> 32);
		long npcBits = key ^ 0x494443d6df44L;
		long npcKey = npcBits >>> 16;
		int npcFlag = (int) (npcBits << 48 >>> 48);

		try {
			switch (packet.type) {
			case -41: {
				// Types -41, -40, -37, -16 and -15 size one array by the stream's available count
				// and pass it with that loader's key fields.
				byte[] data = new byte[packet.input.available()];
				packet.input.read(data);
				GameCache.loadNpcs(data, npcKey, (short) npcFlag);
				return;
			}
			case -40: {
				byte[] data = new byte[packet.input.available()];
				packet.input.read(data);
				GameCache.loadQuests(data, questKey, questFlag, questExtra);
				return;
			}
			case -37: {
				byte[] data = new byte[packet.input.available()];
				packet.input.read(data);
				GameCache.saveItems(itemKey, (byte) itemFlag, itemExtra, data);
				return;
			}
			case -16: {
				byte[] data = new byte[packet.input.available()];
				packet.input.read(data);
				GameCache.saveObjects((char) objectTag, (short) objectFlag, data, objectKey);
				return;
			}
			case -15: {
				byte[] data = new byte[packet.input.available()];
				packet.input.read(data);
				GameCache.loadSprites(spriteId, data, spriteKey);
				return;
			}
			case -14: {
				SpriteData sprite = new SpriteData();
				sprite.offsetX = packet.input.readShort();
				sprite.offsetY = packet.input.readShort();
				int length = packet.input.readUnsignedShort();
				sprite.pixels = new byte[length];
				int index = 0;
				// When keyMid is positive the bound is tested before every pixel byte; otherwise
				// the first byte is read before the first test. After length bytes, flags default
				// to -1 and the entry is stored only when keyMid is non-negative.
				boolean checkBound = keyMid > 0;

				while (true) {
					if (checkBound) {
						if (index < length) {
							checkBound = false;
							continue;
						}
						sprite.flags = -1;
						if (keyMid >= 0) {
							int available = packet.input.available();
							if (keyLow > '\0') {
								// optional trailing flags
								if (available >= 2) {
									sprite.flags = packet.input.readShort();
								}
								// With a positive keyLow, updateEntry receives dataKey instead of
								// the byte count that remained before the optional flags.
								available = dataKey;
							}
							GameCache.updateEntry(available, sprite, (byte) dataFlag, dataExtra);
							return;
						}
					} else {
						sprite.pixels[index] = packet.input.readByte();
					}

					++index;
					checkBound = true;
				}
			}
			case -11: {
				Vector parts = new Vector();
				// Counts are signed bytes, so a count byte of 128 or more reads as negative and
				// adds no pairs, apart from the one pair a negative keyMid forces in the second
				// loop. Both groups share one vector, first group first.
				byte firstCount = packet.input.readByte();
				int index = 0;

				while (index < firstCount) {
					SpriteData part = new SpriteData();
					part.offsetX = packet.input.readShort();
					part.offsetY = packet.input.readShort();
					parts.addElement(part);
					++index;
				}

				short areaX = packet.input.readShort();
				short areaY = packet.input.readShort();
				short areaWidth = packet.input.readShort();
				short areaHeight = packet.input.readShort();
				short areaKind = packet.input.readShort();
				byte secondCount = packet.input.readByte();
				index = 0;
				boolean readFirst = keyMid < 0;

				while (readFirst || index < secondCount) {
					readFirst = false;
					SpriteData part = new SpriteData();
					part.offsetX = packet.input.readShort();
					part.offsetY = packet.input.readShort();
					parts.addElement(part);
					++index;
				}

				// A trailing int is read and discarded before the state is loaded.
				packet.input.readInt();
				GameCache.loadGameState((byte) stateFlag, stateKey, parts,
						areaX, areaY, areaWidth, areaHeight, areaKind);
				return;
			}
			// Unknown packet types are ignored.
			default:
				break;
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void clears() {
		instance = null;
	}
	
	public static void cinitclone() {
		instance = new PacketReader();
	}
}
