/*
 * Handles item-grid packets once register() puts the base screen in mode 4 and installs the single
 * instance as Host's packet handler. Every packet opens with two bytes that
 * BaseScreen.acceptsPacket must approve, or it is dropped. With a positive keyLow, types 20, 21,
 * 49, 50, 53 and 54 update ItemGridScreen and other types except 51 are ignored; type 51, and
 * every packet when keyLow is zero, ends by passing a result to applyResult.
 */
package game2;

import game2.main.GameMidlet;

import java.io.PrintStream;
import java.util.Vector;

public final class StatePacketHandler extends PacketWriter implements
		Listener {
	private static StatePacketHandler instance;
	private static String prefix;

	static {
		Static.regClass(26);
		cinitclone();
	}

	public static void cinitclone() {
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		// a one-character string is decoded before the first length check
		boolean checkLength = length != 1;
		while (true) {
			if (checkLength && length <= index) {
				prefix = new String(chars);
				instance = new StatePacketHandler();
				return;
			}
			int key;
			switch (index % 7) {
			case 0:
				key = 66;
				break;
			case 1:
				key = 110;
				break;
			case 2:
				key = 94;
				break;
			case 3:
				key = 52;
				break;
			case 4:
				key = 56;
				break;
			case 5:
				key = 65;
				break;
			default:
				key = 123;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
			checkLength = true;
		}
	}

	public static void register() {
		BaseScreen.mode = 4;
		Settings3.activeSetting = Settings3.gridSetting;
		ItemMenu.setTitle(0, ItemGridScreen.getInstance());
		Host.instance.packetHandler = instance;
	}

	@Override
	public final void handlePacket(int keyHigh, short keyMid, char keyLow, Packet packet) {
		long key = 0L;
		key |= (long) keyHigh << 32;
		key |= (long) keyMid << 48 >>> 32;
		key |= (long) keyLow << 48 >>> 48;
		long requestBits = key ^ 0x6f826ef6b7fL;
		int requestArg1 = (int) (requestBits >>> 32);
		int requestArg2 = (int) (requestBits << 32 >>> 32);
		long screenBits = key ^ 0x7b37ca6f7098L;
		long screenKey = screenBits >>> 16;
		int screenTag = (int) (screenBits << 48 >>> 48);
		long closeBits = key ^ 0x605c15bd973eL;
		// The close fields take the top byte, the next 32 bits and the low 24 bits, the same
		// layout PacketWriter.close packs its arguments into.
		int closeType = (int) (closeBits >>> 56);
		int closeArg1 = (int) (closeBits << 8 >>> 32);
		int closeArg2 = (int) (closeBits << 40 >>> 40);

		try {
			// code and subCode are also the first applyResult arguments on the fall-through path,
			// unless type 51 overwrites them.
			int code = packet.input.readByte();
			int subCode = packet.input.readByte();
			if (!BaseScreen.acceptsPacket((byte) code, (byte) subCode))
				return;

			PrintStream console = System.out;
			(new StringBuffer(prefix)).append(packet.type);
			int packetType = packet.type;
			if (keyLow > '\0') {
				switch (packetType) {

				case 20: {
					// A kind byte, 13 slot bytes and an item code follow; after the screen opens,
					// a type-53 header is sent with the request fields, ignoring failure, and the
					// writer is closed with the close fields.
					byte screenKind = packet.input.readByte();
					Vector slots = new Vector();
					int index = 0;
					boolean readFirst = keyMid < 0;

					while (readFirst || index < 13) {
						readFirst = false;
						slots.addElement(new Sprite2(packet.input.readByte()));
						++index;
					}

					int itemCode = packet.input.readInt();
					GameState2.dismiss();
					BaseScreen.closeDialogs();

					ItemGridScreen.getInstance().openScreen(screenKey,
							(char) screenTag, itemCode, screenKind, slots);
					PacketWriter2 writer = PacketWriter2.getInstance();
					try {
						writer.sendHeader((byte) 53, requestArg1, requestArg2);
					} catch (Exception e) {
					}
					writer.close((byte) closeType, closeArg1, closeArg2);
					return;
				}

				case 21: {
					// A list id, a signed count byte, that many item codes and a selection int
					// follow; the list is marked dirty before the screen takes the items.
					int listId = packet.input.readInt();
					byte count = packet.input.readByte();
					byte[] codes = new byte[count];
					int index = 0;
					boolean readFirst = keyHigh <= 0;

					while (readFirst || index < count) {
						readFirst = false;
						codes[index] = packet.input.readByte();
						++index;
					}
					int selection = packet.input.readInt();

					BaseScreen.itemsDirty = true;
					ItemGridScreen.getInstance().setItems(listId, codes,
							selection);
					ItemGridScreen.getInstance().refreshKeys();
					return;
				}

				case 49: {
					int walkerId = packet.input.readInt();
					int ownerId = packet.input.readInt();
					int reset = packet.input.readBoolean() ? 1 : 0;
					ItemGridScreen screen = ItemGridScreen.getInstance();
					// With a non-negative keyHigh the player is looked up by walkerId and a true
					// reset clears the selection; with a negative keyHigh the reset flag itself, 0
					// or 1, is the lookup id.
					int lookupId = reset;
					if (keyHigh >= 0) {
						if (lookupId != 0) {
							BaseScreen2.resetSelection();
						}

						lookupId = walkerId;
					}

					Walker walker;
					String name = (walker = BaseScreen.findPlayer(lookupId)).text;
					String message;
					// A positive keyHigh shows a registry text instead of the name: unnamedText
					// for an empty name when keyMid is positive, namedText otherwise.
					if (keyHigh > 0) {
						if (name.equals("")) {
							message = StringRegistry.unnamedText;
							if (keyMid <= 0) {
								message = StringRegistry.namedText;
							}
						} else {
							message = StringRegistry.namedText;
						}
					} else {
						message = name;
					}

					BaseScreen.showMessage(message, 60, walker.id);
					screen.activePlayerId = ownerId;
					int compared = reset;
					// keyLow is a char, so this branch always runs: a reset empties the item list,
					// and a negative keyMid clears the left command and starts the deadline at
					// once.
					if (keyLow >= '\0') {
						if (compared != 0) {
							screen.items = new Vector();
							screen.codeIndex = -1;
							screen.itemCodes = new byte[0];
						}

						if (keyMid < 0) {
							screen.leftCommand = null;
							BaseScreen.deadline = System.currentTimeMillis()
									+ BaseScreen.turnSeconds * 1000;
							return;
						}

						compared = screen.activePlayerId;
					}

					// An owner who is the local player gets the confirm command with nothing
					// selected and the wait action otherwise; another owner gets none. Each path
					// sets the deadline turnSeconds from now, e.g. 30 gives now + 30000 ms.
					if (compared == GameMidlet.player.id) {
						if (keyMid >= 0) {
							if (screen.getSelectedCodes().length == 0) {
								screen.leftCommand = screen.confirmCommand;
								if (keyLow > '\0') {
									BaseScreen.deadline = System.currentTimeMillis()
											+ BaseScreen.turnSeconds * 1000;
									return;
								}
							}
						}

						screen.leftCommand = BaseScreen.waitAction;
						if (keyMid < 0) {
							screen.leftCommand = null;
						}
					} else {
						screen.leftCommand = null;
					}

					BaseScreen.deadline = System.currentTimeMillis()
							+ BaseScreen.turnSeconds * 1000;
					return;
				}

				case 50: {
					ItemGridScreen.getInstance().enabled = false;
					ItemGridScreen.getInstance();
					ItemGridScreen.markRoundOver();
					// Inside this switch keyLow is already positive, so an empty stream returns
					// here; otherwise a code int and a count byte follow, and that count sizes the
					// array and bounds the loop.
					int available = packet.input.available();
					if (keyLow > '\0') {
						if (available <= 0) {
							return;
						}
						code = packet.input.readInt();
						available = packet.input.readByte();
						subCode = available;
					}

					byte[] codes = new byte[available];
					int index = 0;
					boolean checkBound = keyHigh >= 0;

					while (true) {
						if (checkBound) {
							if (index < subCode) {
								checkBound = false;
								continue;
							}
							ItemGridScreen.getInstance().setPreviewItems(code, codes);
							if (keyHigh > 0) {
								return;
							}
						} else {
							codes[index] = packet.input.readByte();
						}
						++index;
						checkBound = true;
					}
				}

				case 51:
					code = packet.input.readInt();
					subCode = packet.input.readByte();
					packetType = packet.input.readInt();
					break;

				case 53: {
					int previewId = packet.input.readInt();
					// Exactly 13 codes are read; after the round is marked over they are previewed
					// for previewId if the read succeeded, and the preview text is shown for that
					// player.
					byte[] codes = new byte[13];
					try {
						int index = 0;
						boolean checkBound = keyHigh > 0;
						while (true) {
							if (checkBound) {
								if (index >= 13) {
									if (keyLow > '\0') {
										break;
									}
								} else {
									checkBound = false;
									continue;
								}
							} else {
								codes[index] = packet.input.readByte();
							}
							++index;
							checkBound = true;
						}
					} catch (Exception e) {
						// a short read leaves nothing to preview
						codes = null;
					}

					GameState2.dismiss();
					ItemGridScreen.getInstance();
					ItemGridScreen.markRoundOver();
					if (keyLow > '\0') {
						if (codes != null) {
							ItemGridScreen.getInstance()
									.setPreviewItems(previewId, codes);
						}
						BaseScreen.showPlayerMessage(previewId,
								StringRegistry.previewText);
					}
					return;
				}

				case 54: {
					// The text is shown against the local player's id, and that player becomes the
					// active player.
					String text = packet.input.readUTF();
					BaseScreen screen = ItemGridScreen.getInstance();
					BaseScreen.showMessage(text, 100,
							GameMidlet.player.id);
					screen.activePlayerId = GameMidlet.player.id;
					return;
				}

				default:
					return;
				}
			}

			// For type 51 the event type comes from the packet body; otherwise it is the packet
			// type itself.
			int eventType = packetType;
			int eventValue = packet.input.readInt();
			ItemGridScreen.getInstance();
			ItemGridScreen.applyResult(code, (byte) subCode, eventType, eventValue);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public static void clears() {
		instance = null;
		prefix = null;
	}
}
