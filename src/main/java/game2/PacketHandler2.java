/*
 * Reads game-board packets from the server and turns them into calls on the board's Shop instance
 * and into updates on the two Hero records. handlePacket packs its three key arguments into one
 * long, XORs it with fixed masks and slices the results into the server, kingdom and board ids and
 * the other values it passes on. Each packet must first pass BaseScreen.acceptsPacket on its first
 * two bytes, and then gr.type picks a branch. Text shown to the player comes from decodeString,
 * which decodes entries of a small string table on first use and caches them; cinitclone builds
 * that table when the class loads. initialize installs the singleton as the host's packet handler,
 * and clears drops the singleton and both tables.
 */
package game2;

import java.util.Vector;

public final class PacketHandler2 extends PacketWriter implements Listener {
	/**
	 * Single handler created by cinitclone; initialize hands it to Host, and clears sets it back
	 * to null.
	 */
	private static PacketHandler2 instance;
	/**
	 * Encoded strings, four slots, one per index that decodeString can accept; built by
	 * cinitclone.
	 */
	private static String[] encodedStrings;

	/**
	 * Cache parallel to encodedStrings: an entry is filled the first time its index is decoded and
	 * is returned unchanged afterwards.
	 */
	private static String[] decodedStrings;

	static {
		// The string tables and the singleton are built once at class load, right after the
		// registration call.
		Static.regClass(71);
		cinitclone();
	}

	/**
	 * Splits a packed string into chunks and XORs each char with a cycling seven-char key, so char
	 * k uses key char k % 7. The first chunk in a pool has a fixed length (4 in the first pool, 2
	 * in the second). After each chunk, the char that follows it gives the next chunk's length,
	 * and the loop's ++_i then steps past that length char. Chunks from both pools are stored in
	 * order and share the four slots of strings.
	 */
	public static void cinitclone() {
		final String[] strings = new String[4];
		int index = 0;
		String s = "";
		int _j = s.length();
		int _remain = 4;
		int _i = -1;
		boolean secondPool = false;
		while (_j > 0) {
			++_i;
			final char[] _chars = s.substring(_i, _i + _remain).toCharArray();
			int _k = 0;
			// the first char is always decoded, even for an empty chunk
			do {
				_chars[_k] ^= "+*vX\024\017i".charAt(_k % 7);
			} while (++_k < _chars.length);
			strings[index++] = new String(_chars);
			if ((_i += _remain) < _j) {
				_remain = s.charAt(_i);
				continue;
			}
			if (secondPool) {
				break;
			}
			// Switches to the second pool with a new first-chunk length and _i reset to -1, so the
			// next ++_i starts at index 0; secondPool makes the next exhaustion end the loop.
			secondPool = true;
			s = "";
			_j = s.length();
			_remain = 2;
			_i = -1;
		}
		PacketHandler2.encodedStrings = strings;
		// The decode cache is replaced together with the table, so text decoded from an earlier
		// table is not served after a rebuild.
		PacketHandler2.decodedStrings = new String[4];
		instance = new PacketHandler2();
	}

	/**
	 * Expects gr.input to be positioned at the packet body. The masks below recover these values:
	 * from _board, _serverId (top 32 bits), _kingdomId (next 16) and _gameBoardId (low 16), which
	 * together pick the Shop instance used by the branches; from _nosv, _challenge (top 48 bits)
	 * and _newCID (low 16); from _stamp, _bossId (top 16) and _tag (low 48). Any exception is
	 * printed and swallowed, so hero or Shop updates made before a failure stay in place.
	 */
	public final void handlePacket(final int dc, final short ac, final char ch, final Packet gr) {
		final long _d = PacketHandler2.lavk(dc, ac, ch);
		final long _board = _d ^ 0x52c7ec3a43cbL;
		final int _serverId = (int) (_board >>> 32);
		final int _kingdomId = PacketHandler2.uavk(_board, 0x20);
		final int _gameBoardId = PacketHandler2.uavk(_board, 0x30);
		final long _nosv = _d ^ 0x5235b1c7d691L;
		final long _challenge = _nosv >>> 16;
		final int _newCID = PacketHandler2.uavk(_nosv, 0x30);
		final long _stamp = _d ^ 0x47483238371fL;
		final int _bossId = (int) (_stamp >>> 48);
		final long _tag = PacketHandler2.luavk(_stamp, 0x10);
		try {
			// every packet starts with two bytes that have to pass the check
			byte _timeCount = gr.input.readByte();
			int _validationTag = gr.input.readByte();
			// A rejected packet is dropped with the rest of its body unread.
			if (!BaseScreen.acceptsPacket(_timeCount, (byte) _validationTag)) {
				return;
			}
			// gr.type selects the branch; with a negative dc the switch is skipped and the packet
			// goes straight to the level-start path, with gr.type giving the number of roadmap
			// rows.
			byte _command = gr.type;
			if (dc >= 0) {
				switch (_command) {

				// Level-start variant: the check values are replaced by a second time-count byte
				// and a full int tag. _command is forced to 8 so the shared code after the switch
				// reads an 8-row roadmap, and break rather than return is what reaches that code.
				case 20: {
					_timeCount = gr.input.readByte();
					_validationTag = gr.input.readInt();
					_command = 8;
					break;
				}

				// Selection carries one int, then two bytes, all handed to onSelect.
				case 21: {
					final int _CHANCE = gr.input.readInt();
					final byte _PropertyID = gr.input.readByte();
					final byte _W = gr.input.readByte();
					Shop.getInstance(_serverId, _kingdomId, (short) _gameBoardId).onSelect(_CHANCE, _PropertyID, _W);
					return;
				}

				// Restore carries an int followed by 64 bytes, read row by row into an 8x8 grid.
				case 24: {
					final int _chance = gr.input.readInt();
					final byte[][] _roadmap = new byte[8][8];
					for (int j = 0; j < 8; ++j) 
					{
						for (int k = 0; k < 8; ++k) 
						{
							_roadmap[j][k] = gr.input.readByte();
						}
					}
					Shop.getInstance(_serverId, _kingdomId, (short) _gameBoardId).restoreBoard(_chance, _roadmap);
					return;
				}

				case 49: {
					final int _T = gr.input.readInt();
					Shop.getInstance(_serverId, _kingdomId, (short) _gameBoardId).onTurnStart(_T);
					return;
				}

				case 51: {
					// End of round: play stops, and each hero record read updates that hero and
					// may add two entries to the menu.
					BaseScreen.playing = false;
					final Vector _menu = new Vector();
					if (dc >= 0) {
						// Two hero records are read, for i = 0 and 1. At i = 2 a non-negative ac
						// shows the collected menu and returns; with a negative ac the loop
						// instead continues, using _serverId as the hero id.
						for (int i = 0; ; ++i) {
							final int _heroId;
							if (i < 2) {
								_heroId = gr.input.readInt();
							} else if (ac >= 0) {
								Shop.getInstance(_serverId, _kingdomId, (short) _gameBoardId).showMenu(_menu);
								return;
							} else {
								_heroId = _serverId;
							}
							final int _damage = gr.input.readInt();
							final Hero hero = BaseScreen.findPlayer(_heroId);
							// Halves movement speed and stops the hero. Damage is added to the
							// hero's value, so a negative damage lowers it.
							hero.moveSpeed /= 2;
							hero.moveState = 0;
							hero.setValue(hero.getValue() + _damage);
							// The damage popup and the menu text are skipped only when ac is
							// positive and the damage is zero.
							if (ac <= 0 || _damage != 0) {
								GameState2.showDamage(_damage, hero.x, hero.y, 30);
								String text = hero.text + PacketHandler2.decodeString(-1308733950 - 25192, 1308733950 + 21536, (int) _d);
								// When ch is 0 or the damage is positive, the text uses the
								// sepText form and the hover portrait is set. ch > 0 picks the
								// Shop instance by _serverId; otherwise the damage value itself is
								// used as that key. All other cases use the byText form.
								if (ch == 0 || _damage > 0) {
									Shop.getInstance(ch > 0 ? _serverId : _damage, _kingdomId, (short) _gameBoardId).hoverCell = hero.portraitId;
									text = String.valueOf(text)
											+ StringRegistry.sepText
											+ PacketHandler2.decodeString(
													-1308733950 - 25191, 1308733950 + (char) -29240, (int) _d)
											+ _damage
											+ StringRegistry.emptyValue;
								} else {
									text = String.valueOf(text)
											+ StringRegistry.byText
											+ PacketHandler2.decodeString(
													-1308733950 - 25193, -1308733950 + -(char) -26240, (int) _d)
													+ _damage + StringRegistry.emptyValue;
								}
								// Each hero shown adds two menu entries: a decoded label, then the
								// text built above.
								_menu.addElement(PacketHandler2.decodeString(
										-1308733950 - 25194, -1308733950 + -(char) -22937, (int) _d));
								_menu.addElement(text);
							}
						}
					}
					return;
				}

				// Action result: a count byte, then that many triples of target id, slot type and
				// slot value. A negative count makes the array allocation throw, and the outer
				// catch prints it.
				case 64: {
					
					final int _targetType = gr.input.readByte();
					final byte[] _targetId = new byte[_targetType];
					Slot[] _player = null;
					_player = new Slot[_targetType];
					for (int j = 0; j < _targetType; ++j) {
						if (dc >= 0) {
							_player[j] = new Slot();
							_targetId[j] = gr.input.readByte();
							_player[j].type = gr.input.readByte();
							_player[j].value = gr.input.readByte();
						}
					}
					// _att_cp is the number of UTF strings that follow.
					final int _chance = gr.input.readByte();
					final int _att_cp = gr.input.readByte();
					final Vector _u = new Vector();
					// When ac is not positive, nothing more is read and applyResult is not called.
					if (ac > 0 && ch >= 0) {
						for (int k = 0; k < _att_cp; ++k) {
							_u.addElement(gr.input.readUTF());
						}
						for (int k = 0; k < 2; ++k) {
							final int _heroId = gr.input.readInt();
							final Hero _hero = BaseScreen.findPlayer(_heroId);
							_hero.dir2 = gr.input.readByte();
							_hero.gold = gr.input.readShort();
							// damage and defense are stored as the wire value minus maxEnergy and
							// minus energy respectively; for example, 120 read with maxEnergy 100
							// gives a damage of 20.
							_hero.damage = (short) (gr.input.readShort() - _hero.maxEnergy);
							_hero.defense = (short) (gr.input.readShort() - _hero.energy);
							_hero.selected = gr.input.readBoolean();
							// A selected hero sets hintShown on the board's Shop instance; the
							// other branch picks the instance key as 1 or 0 from selected.
							if (ch >= 0) {
								if (_hero.selected) {
									Shop.getInstance(_serverId, _kingdomId, (short) _gameBoardId).hintShown = true;
								}
							} else {
								Shop.getInstance(_hero.selected ? 1 : 0, _kingdomId, (short) _gameBoardId).hintShown = true;
							}
						}
						// Called once, after both hero records, with _bossId narrowed to short and
						// _tag as the last argument.
						Shop.getInstance(_serverId, _kingdomId, (short) _gameBoardId).applyResult(_targetId, (short) _bossId,
								_player, (byte) _chance, _u, _tag);
					}
					return;
				}

				// Tiles: 64 bytes into a square 8x8 grid. Both loops are bounded by _tiles.length,
				// which works because the grid is square.
				case 71: {
					
					final byte[][] _tiles = new byte[8][];
					for (int k = 0; k < 8; ++k) {
						_tiles[k] = new byte[8];
					}
					if (dc >= 0) {
						for (int k = 0; k < _tiles.length; ++k) {
							for (int j = 0; j < _tiles.length; ++j) {
								_tiles[k][j] = gr.input.readByte();
							}
						}
						Shop.getInstance(_serverId, _kingdomId, (short) _gameBoardId).loadTiles(_tiles);
					}
					return;
				}

				default:
					return;
				}
			}

			// Shared level-start path, reached from case 20 or when dc is negative; the row count
			// equals _command and the column count is fixed at 8.
			final byte[][] _roadmap = new byte[_command][8];
			// with a negative dc the rows are read until the array is exhausted
			for (int j = 0; dc < 0 || j < 8; j++) 
			{
				for (int k = 0; k < 8; k++) 
				{
					_roadmap[j][k] = gr.input.readByte();
				}
			}				
			
			// Two hero records follow the roadmap: an id int, gold, one short that sets both
			// maxEnergy and maxExp, energy, and expCap. damage and defense are reset to 0.
			for (int i = 0; i < 2; ++i) 
			{
				final Hero hero = BaseScreen.findPlayer(gr.input.readInt());
				hero.gold = gr.input.readShort();
				hero.defense = 0;
				hero.damage = 0;
				hero.maxEnergy = hero.maxExp = gr.input.readShort();
				hero.energy = gr.input.readShort();
				hero.expCap = gr.input.readShort();
				// Doubles movement speed, the inverse of the halving done when a round ends.
				hero.moveSpeed <<= 1;
				hero.spriteId = 4;	
			}
			
			// For case 20, the tag and time count passed here are the second values read in that
			// case; for a negative dc they are the two check bytes.
			Shop.getInstance(_serverId, _kingdomId, (short) _gameBoardId).startLevel(_validationTag, _challenge, _timeCount, _roadmap, (short) _newCID);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Switches the screen into mode 2 and hands PacketHandler2.instance to Host. The key is split
	 * in the same layout handlePacket uses for the board ids (top 32 bits, next 16, low 16) to
	 * pick the Shop instance titled in slot 2. If clears has run since cinitclone, a null handler
	 * is installed.
	 */
	public static void initialize() {
		final long _key = 0xc5330b6e430L ^ 0x59aa928ecd25L;
		
		BaseScreen.mode = 2;
		Settings3.activeSetting = 0;
		
		
		ItemMenu.setTitle(2, Shop.getInstance((int) (_key >>> 32), (int) (_key << 32 >>> 48), (short) (_key << 48 >>> 48)));
		Host.instance.packetHandler = PacketHandler2.instance;
	}
	
	// packs the three key parts into one long
	private static long lavk(final int x, final short y, final char z) {
		// x fills the top 32 bits, y's 16 bits land in bits 16 to 31 with the sign cleared by >>>,
		// and z fills the low 16. Example: x = 1, y = -1, z = 2 gives 0x00000001FFFF0002.
		return (long) x << 32 | ((long)y << 48) >>> 32 | ((long)z << 48) >>> 48;
	}
	
	// 16 bits of t, starting q bits below the top
	private static int uavk(final long t, final int q) {
		// The left shift drops the top q bits, and >>> 48 keeps the next 16 unsigned, so the
		// result is 0 to 65535. Example: t = 0x00000001FFFF0002 gives 65535 for q = 32 and 2 for q
		// = 48.
		return (int) (t << q >>> 48);
	}
	
	// clears the top q bits of t
	private static long luavk(final long t, final int q) {		
		// Example: q = 16 on 0x123456789ABCDEF0 gives 0x56789ABCDEF0. Because >>> refills with
		// zeros, the result is not negative for q from 1 to 63.
		return t << q >>> q;
	}

	/**
	 * m and x pick the index as (m ^ x ^ 0xffff8145) masked to 16 bits, so a call site's constant
	 * only matches together with the runtime x. An index past the table, or an empty slot, yields
	 * an empty string. On first use the entry is decoded with the key n ^ x and cached; later
	 * calls return the cached text whatever n and x are.
	 */
	private static String decodeString(final int m, final int n, final int x) {
		final int _index = (m ^ x ^ 0xffff8145) & 65535;
		if (_index >= PacketHandler2.encodedStrings.length || PacketHandler2.encodedStrings[_index] == null) return "";
		if (PacketHandler2.decodedStrings[_index] == null) {
			final char[] array = PacketHandler2.encodedStrings[_index].toCharArray();
			int offset;
			final int _key = n ^ x;
			// The offset comes from the low byte of the first encoded char, read before that char
			// is itself decoded; 255 is the only value left to the default.
			switch ((int) array[0] & 0xFF) {
			case 254:	offset = 77;		break;
			case 253:	offset = 34;		break;
			case 252:	offset = 225;		break;
			case 251:	offset = 3;			break;
			case 250:	offset = 28;		break;
			case 249:	offset = 12;		break;
			case 248:	offset = 103;		break;
			case 247:	offset = 197;		break;
			case 246:	offset = 244;		break;
			case 245:	offset = 30;		break;
			case 244:	offset = 164;		break;
			case 243:	offset = 214;		break;
			case 242:	offset = 249;		break;
			case 241:	offset = 180;		break;
			case 240:	offset = 231;		break;
			case 239:	offset = 131;		break;
			case 238:	offset = 51;		break;
			case 237:	offset = 54;		break;
			case 236:	offset = 64;		break;
			case 235:	offset = 203;		break;
			case 234:	offset = 53;		break;
			case 233:	offset = 219;		break;
			case 232:	offset = 65;		break;
			case 231:	offset = 236;		break;
			case 230:	offset = 123;		break;
			case 229:	offset = 234;		break;
			case 228:	offset = 168;		break;
			case 227:	offset = 163;		break;
			case 226:	offset = 60;		break;
			case 225:	offset = 114;		break;
			case 224:	offset = 176;		break;
			case 223:	offset = 245;		break;
			case 222:	offset = 181;		break;
			case 221:	offset = 42;		break;
			case 220:	offset = 91;		break;
			case 219:	offset = 150;		break;
			case 218:	offset = 72;		break;
			case 217:	offset = 74;		break;
			case 216:	offset = 187;		break;
			case 215:	offset = 55;		break;
			case 214:	offset = 71;		break;
			case 213:	offset = 162;		break;
			case 212:	offset = 242;		break;
			case 211:	offset = 21;		break;
			case 210:	offset = 40;		break;
			case 209:	offset = 213;		break;
			case 208:	offset = 206;		break;
			case 207:	offset = 86;		break;
			case 206:	offset = 165;		break;
			case 205:	offset = 223;		break;
			case 204:	offset = 89;		break;
			case 203:	offset = 100;		break;
			case 202:	offset = 130;		break;
			case 201:	offset = 113;		break;
			case 200:	offset = 183;		break;
			case 199:	offset = 46;		break;
			case 198:	offset = 56;		break;
			case 197:	offset = 0;			break;
			case 196:	offset = 160;		break;
			case 195:	offset = 68;		break;
			case 194:	offset = 133;		break;
			case 193:	offset = 148;		break;
			case 192:	offset = 119;		break;
			case 191:	offset = 50;		break;
			case 190:	offset = 201;		break;
			case 189:	offset = 144;		break;
			case 188:	offset = 52;		break;
			case 187:	offset = 239;		break;
			case 186:	offset = 145;		break;
			case 185:	offset = 195;		break;
			case 184:	offset = 23;		break;
			case 183:	offset = 117;		break;
			case 182:	offset = 142;		break;
			case 181:	offset = 240;		break;
			case 180:	offset = 82;		break;
			case 179:	offset = 243;		break;
			case 178:	offset = 26;		break;
			case 177:	offset = 238;		break;
			case 176:	offset = 98;		break;
			case 175:	offset = 35;		break;
			case 174:	offset = 116;		break;
			case 173:	offset = 79;		break;
			case 172:	offset = 151;		break;
			case 171:	offset = 106;		break;
			case 170:	offset = 184;		break;
			case 169:	offset = 226;		break;
			case 168:	offset = 58;		break;
			case 167:	offset = 146;		break;
			case 166:	offset = 140;		break;
			case 165:	offset = 94;		break;
			case 164:	offset = 136;		break;
			case 163:	offset = 147;		break;
			case 162:	offset = 138;		break;
			case 161:	offset = 207;		break;
			case 160:	offset = 156;		break;
			case 159:	offset = 191;		break;
			case 158:	offset = 80;		break;
			case 157:	offset = 128;		break;
			case 156:	offset = 167;		break;
			case 155:	offset = 196;		break;
			case 154:	offset = 18;		break;
			case 153:	offset = 202;		break;
			case 152:	offset = 224;		break;
			case 151:	offset = 217;		break;
			case 150:	offset = 83;		break;
			case 149:	offset = 127;		break;
			case 148:	offset = 85;		break;
			case 147:	offset = 76;		break;
			case 146:	offset = 228;		break;
			case 145:	offset = 25;		break;
			case 144:	offset = 178;		break;
			case 143:	offset = 215;		break;
			case 142:	offset = 212;		break;
			case 141:	offset = 10;		break;
			case 140:	offset = 81;		break;
			case 139:	offset = 230;		break;
			case 138:	offset = 172;		break;
			case 137:	offset = 155;		break;
			case 136:	offset = 112;		break;
			case 135:	offset = 205;		break;
			case 134:	offset = 190;		break;
			case 133:	offset = 204;		break;
			case 132:	offset = 166;		break;
			case 131:	offset = 84;		break;
			case 130:	offset = 246;		break;
			case 129:	offset = 38;		break;
			case 128:	offset = 27;		break;
			case 127:	offset = 137;		break;
			case 126:	offset = 93;		break;
			case 125:	offset = 14;		break;
			case 124:	offset = 175;		break;
			case 123:	offset = 126;		break;
			case 122:	offset = 121;		break;
			case 121:	offset = 95;		break;
			case 120:	offset = 192;		break;
			case 119:	offset = 252;		break;
			case 118:	offset = 115;		break;
			case 117:	offset = 70;		break;
			case 116:	offset = 61;		break;
			case 115:	offset = 48;		break;
			case 114:	offset = 153;		break;
			case 113:	offset = 32;		break;
			case 112:	offset = 250;		break;
			case 111:	offset = 247;		break;
			case 110:	offset = 235;		break;
			case 109:	offset = 208;		break;
			case 108:	offset = 13;		break;
			case 107:	offset = 161;		break;
			case 106:	offset = 11;		break;
			case 105:	offset = 198;		break;
			case 104:	offset = 169;		break;
			case 103:	offset = 118;		break;
			case 102:	offset = 4;			break;
			case 101:	offset = 105;		break;
			case 100:	offset = 251;		break;
			case 99:	offset = 211;		break;
			case 98:	offset = 141;		break;
			case 97:	offset = 8;			break;
			case 96:	offset = 122;		break;
			case 95:	offset = 75;		break;
			case 94:	offset = 59;		break;
			case 93:	offset = 218;		break;
			case 92:	offset = 47;		break;
			case 91:	offset = 237;		break;
			case 90:	offset = 41;		break;
			case 89:	offset = 37;		break;
			case 88:	offset = 199;		break;
			case 87:	offset = 2;			break;
			case 86:	offset = 17;		break;
			case 85:	offset = 108;		break;
			case 84:	offset = 139;		break;
			case 83:	offset = 185;		break;
			case 82:	offset = 157;		break;
			case 81:	offset = 43;		break;
			case 80:	offset = 63;		break;
			case 79:	offset = 200;		break;
			case 78:	offset = 5;			break;
			case 77:	offset = 104;		break;
			case 76:	offset = 222;		break;
			case 75:	offset = 9;			break;
			case 74:	offset = 69;		break;
			case 73:	offset = 66;		break;
			case 72:	offset = 159;		break;
			case 71:	offset = 177;		break;
			case 70:	offset = 220;		break;
			case 69:	offset = 73;		break;
			case 68:	offset = 124;		break;
			case 67:	offset = 189;		break;
			case 66:	offset = 135;		break;
			case 65:	offset = 111;		break;
			case 64:	offset = 158;		break;
			case 63:	offset = 99;		break;
			case 62:	offset = 20;		break;
			case 61:	offset = 31;		break;
			case 60:	offset = 216;		break;
			case 59:	offset = 110;		break;
			case 58:	offset = 57;		break;
			case 57:	offset = 78;		break;
			case 56:	offset = 186;		break;
			case 55:	offset = 7;			break;
			case 54:	offset = 170;		break;
			case 53:	offset = 125;		break;
			case 52:	offset = 129;		break;
			case 51:	offset = 49;		break;
			case 50:	offset = 109;		break;
			case 49:	offset = 248;		break;
			case 48:	offset = 210;		break;
			case 47:	offset = 173;		break;
			case 46:	offset = 229;		break;
			case 45:	offset = 253;		break;
			case 44:	offset = 254;		break;
			case 43:	offset = 174;		break;
			case 42:	offset = 227;		break;
			case 41:	offset = 194;		break;
			case 40:	offset = 120;		break;
			case 39:	offset = 92;		break;
			case 38:	offset = 90;		break;
			case 37:	offset = 134;		break;
			case 36:	offset = 62;		break;
			case 35:	offset = 88;		break;
			case 34:	offset = 67;		break;
			case 33:	offset = 221;		break;
			case 32:	offset = 102;		break;
			case 31:	offset = 154;		break;
			case 30:	offset = 33;		break;
			case 29:	offset = 152;		break;
			case 28:	offset = 132;		break;
			case 27:	offset = 15;		break;
			case 26:	offset = 193;		break;
			case 25:	offset = 255;		break;
			case 24:	offset = 39;		break;
			case 23:	offset = 241;		break;
			case 22:	offset = 107;		break;
			case 21:	offset = 16;		break;
			case 20:	offset = 182;		break;
			case 19:	offset = 209;		break;
			case 18:	offset = 19;		break;
			case 17:	offset = 143;		break;
			case 16:	offset = 233;		break;
			case 15:	offset = 22;		break;
			case 14:	offset = 101;		break;
			case 13:	offset = 1;			break;
			case 12:	offset = 45;		break;
			case 11:	offset = 149;		break;
			case 10:	offset = 188;		break;
			case 9:		offset = 171;		break;
			case 8:		offset = 179;		break;
			case 7:		offset = 232;		break;
			case 6:		offset = 44;		break;
			case 5:		offset = 6;			break;
			case 4:		offset = 87;		break;
			case 3:		offset = 24;		break;
			case 2:		offset = 29;		break;
			case 1:		offset = 36;		break;
			case 0:		offset = 97;		break;
			default:	offset = 96;		break;
			}
			// Even and odd positions use separate 8-bit keys: the low byte and the second byte of
			// _key, each minus offset and wrapped into 0 to 255. For example, a low byte of 10
			// with an offset of 100 gives -90, which becomes 166.
			int evenKey = ((_key & 0xFF) - offset);
			if (evenKey < 0) {
				evenKey = evenKey + 256;
			}
			int oddKey = (((_key & 0xFFFF) >>> 8) - offset);
			if (oddKey < 0) {
				oddKey = oddKey + 256;
			}
			// After each char is decoded, its key is rotated right by 3 within 8 bits and XORed
			// with the decoded char, so each char depends on all earlier chars of the same parity.
			// Example: key 189 (10111101) rotates to 183 (10110111). Both keys stay below 256, so
			// only the low byte of a char changes.
			for (int i = 0; i < array.length; ++i) {
				if (i % 2 == 0) {
					array[i] ^= evenKey;
					evenKey = (((evenKey >>> 3 | evenKey << 5) ^ array[i]) & 0xFF);
				} else {
					array[i] ^= oddKey;
					oddKey = (((oddKey >>> 3 | oddKey << 5) ^ array[i]) & 0xFF);
				}
			}
			PacketHandler2.decodedStrings[_index] = String.copyValueOf(array);
		}
		return PacketHandler2.decodedStrings[_index];
	}

	/**
	 * Drops the singleton and both tables. Until cinitclone runs again, decodeString throws
	 * NullPointerException on the missing table and initialize installs a null handler.
	 */
	public static void clears() {
		PacketHandler2.instance = null;
		PacketHandler2.encodedStrings = null;
		PacketHandler2.decodedStrings = null;
	}

}
