package game2;

import java.util.Vector;

public final class PacketHandler2 extends PacketWriter implements Listener {
	private static PacketHandler2 instance;
	private static String[] encodedStrings;

	private static String[] decodedStrings;

	static {
		Static.regClass(71);
		cinitclone();
	}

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
			secondPool = true;
			s = "";
			_j = s.length();
			_remain = 2;
			_i = -1;
		}
		PacketHandler2.encodedStrings = strings;
		PacketHandler2.decodedStrings = new String[4];
		instance = new PacketHandler2();
	}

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
			if (!BaseScreen.acceptsPacket(_timeCount, (byte) _validationTag)) {
				return;
			}
			byte _command = gr.type;
			if (dc >= 0) {
				switch (_command) {

				case 20: {
					_timeCount = gr.input.readByte();
					_validationTag = gr.input.readInt();
					_command = 8;
					break;
				}

				case 21: {
					final int _CHANCE = gr.input.readInt();
					final byte _PropertyID = gr.input.readByte();
					final byte _W = gr.input.readByte();
					Shop.getInstance(_serverId, _kingdomId, (short) _gameBoardId).onSelect(_CHANCE, _PropertyID, _W);
					return;
				}

				case 24: {
					final int _chance = gr.input.readInt();
					final byte[][] _roadmap = new byte[8][8];
					for (int j = 0; j < 8; ++j) 
					{
						for (int j2 = 0; j2 < 8; ++j2) 
						{
							_roadmap[j][j2] = gr.input.readByte();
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
					BaseScreen.playing = false;
					final Vector _menu = new Vector();
					if (dc >= 0) {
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
							hero.moveSpeed /= 2;
							hero.moveState = 0;
							hero.setValue(hero.getValue() + _damage);
							if (ac <= 0 || _damage != 0) {
								GameState2.showDamage(_damage, hero.x, hero.y, 30);
								String text = hero.text + PacketHandler2.decodeString(-1308733950 - 25192, 1308733950 + 21536, (int) _d);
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
								_menu.addElement(PacketHandler2.decodeString(
										-1308733950 - 25194, -1308733950 + -(char) -22937, (int) _d));
								_menu.addElement(text);
							}
						}
					}
					return;
				}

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
					final int _chance = gr.input.readByte();
					final int _att_cp = gr.input.readByte();
					final Vector _u = new Vector();
					if (ac > 0 && ch >= 0) {
						for (int k = 0; k < _att_cp; ++k) {
							_u.addElement(gr.input.readUTF());
						}
						for (int k = 0; k < 2; ++k) {
							final int _heroId2 = gr.input.readInt();
							final Hero _hero2 = BaseScreen.findPlayer(_heroId2);
							_hero2.dir2 = gr.input.readByte();
							_hero2.gold = gr.input.readShort();
							_hero2.damage = (short) (gr.input.readShort() - _hero2.maxEnergy);
							_hero2.defense = (short) (gr.input.readShort() - _hero2.energy);
							_hero2.selected = gr.input.readBoolean();
							if (ch >= 0) {
								if (_hero2.selected) {
									Shop.getInstance(_serverId, _kingdomId, (short) _gameBoardId).hintShown = true;
								}
							} else {
								Shop.getInstance(_hero2.selected ? 1 : 0, _kingdomId, (short) _gameBoardId).hintShown = true;
							}
						}
						Shop.getInstance(_serverId, _kingdomId, (short) _gameBoardId).applyResult(_targetId, (short) _bossId,
								_player, (byte) _chance, _u, _tag);
					}
					return;
				}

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

			final byte[][] _roadmap = new byte[_command][8];
			// with a negative dc the rows are read until the array is exhausted
			for (int j = 0; dc < 0 || j < 8; j++) 
			{
				for (int j2 = 0; j2 < 8; j2++) 
				{
					_roadmap[j][j2] = gr.input.readByte();
				}
			}				
			
			for (int i = 0; i < 2; ++i) 
			{
				final Hero hero = BaseScreen.findPlayer(gr.input.readInt());
				hero.gold = gr.input.readShort();
				hero.defense = 0;
				hero.damage = 0;
				hero.maxEnergy = hero.maxExp = gr.input.readShort();
				hero.energy = gr.input.readShort();
				hero.expCap = gr.input.readShort();
				hero.moveSpeed <<= 1;
				hero.spriteId = 4;	
			}
			
			Shop.getInstance(_serverId, _kingdomId, (short) _gameBoardId).startLevel(_validationTag, _challenge, _timeCount, _roadmap, (short) _newCID);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public static void initialize() {
		final long _key = 0xc5330b6e430L ^ 0x59aa928ecd25L;
		
		BaseScreen.mode = 2;
		Settings3.activeSetting = 0;
		
		
		ItemMenu.setTitle(2, Shop.getInstance((int) (_key >>> 32), (int) (_key << 32 >>> 48), (short) (_key << 48 >>> 48)));
		Host.instance.packetHandler = PacketHandler2.instance;
	}
	
	// packs the three key parts into one long
	private static long lavk(final int x, final short y, final char z) {
		return (long) x << 32 | ((long)y << 48) >>> 32 | ((long)z << 48) >>> 48;
	}
	
	// 16 bits of t, starting q bits below the top
	private static int uavk(final long t, final int q) {
		return (int) (t << q >>> 48);
	}
	
	// clears the top q bits of t
	private static long luavk(final long t, final int q) {		
		return t << q >>> q;
	}

	private static String decodeString(final int m, final int n, final int x) {
		final int _index = (m ^ x ^ 0xffff8145) & 65535;
		if (_index >= PacketHandler2.encodedStrings.length || PacketHandler2.encodedStrings[_index] == null) return "";
		if (PacketHandler2.decodedStrings[_index] == null) {
			final char[] array = PacketHandler2.encodedStrings[_index].toCharArray();
			int n2;
			final int _key = n ^ x;
			switch ((int) array[0] & 0xFF) {
			case 254:	n2 = 77;		break;
			case 253:	n2 = 34;		break;
			case 252:	n2 = 225;		break;
			case 251:	n2 = 3;			break;
			case 250:	n2 = 28;		break;
			case 249:	n2 = 12;		break;
			case 248:	n2 = 103;		break;
			case 247:	n2 = 197;		break;
			case 246:	n2 = 244;		break;
			case 245:	n2 = 30;		break;
			case 244:	n2 = 164;		break;
			case 243:	n2 = 214;		break;
			case 242:	n2 = 249;		break;
			case 241:	n2 = 180;		break;
			case 240:	n2 = 231;		break;
			case 239:	n2 = 131;		break;
			case 238:	n2 = 51;		break;
			case 237:	n2 = 54;		break;
			case 236:	n2 = 64;		break;
			case 235:	n2 = 203;		break;
			case 234:	n2 = 53;		break;
			case 233:	n2 = 219;		break;
			case 232:	n2 = 65;		break;
			case 231:	n2 = 236;		break;
			case 230:	n2 = 123;		break;
			case 229:	n2 = 234;		break;
			case 228:	n2 = 168;		break;
			case 227:	n2 = 163;		break;
			case 226:	n2 = 60;		break;
			case 225:	n2 = 114;		break;
			case 224:	n2 = 176;		break;
			case 223:	n2 = 245;		break;
			case 222:	n2 = 181;		break;
			case 221:	n2 = 42;		break;
			case 220:	n2 = 91;		break;
			case 219:	n2 = 150;		break;
			case 218:	n2 = 72;		break;
			case 217:	n2 = 74;		break;
			case 216:	n2 = 187;		break;
			case 215:	n2 = 55;		break;
			case 214:	n2 = 71;		break;
			case 213:	n2 = 162;		break;
			case 212:	n2 = 242;		break;
			case 211:	n2 = 21;		break;
			case 210:	n2 = 40;		break;
			case 209:	n2 = 213;		break;
			case 208:	n2 = 206;		break;
			case 207:	n2 = 86;		break;
			case 206:	n2 = 165;		break;
			case 205:	n2 = 223;		break;
			case 204:	n2 = 89;		break;
			case 203:	n2 = 100;		break;
			case 202:	n2 = 130;		break;
			case 201:	n2 = 113;		break;
			case 200:	n2 = 183;		break;
			case 199:	n2 = 46;		break;
			case 198:	n2 = 56;		break;
			case 197:	n2 = 0;			break;
			case 196:	n2 = 160;		break;
			case 195:	n2 = 68;		break;
			case 194:	n2 = 133;		break;
			case 193:	n2 = 148;		break;
			case 192:	n2 = 119;		break;
			case 191:	n2 = 50;		break;
			case 190:	n2 = 201;		break;
			case 189:	n2 = 144;		break;
			case 188:	n2 = 52;		break;
			case 187:	n2 = 239;		break;
			case 186:	n2 = 145;		break;
			case 185:	n2 = 195;		break;
			case 184:	n2 = 23;		break;
			case 183:	n2 = 117;		break;
			case 182:	n2 = 142;		break;
			case 181:	n2 = 240;		break;
			case 180:	n2 = 82;		break;
			case 179:	n2 = 243;		break;
			case 178:	n2 = 26;		break;
			case 177:	n2 = 238;		break;
			case 176:	n2 = 98;		break;
			case 175:	n2 = 35;		break;
			case 174:	n2 = 116;		break;
			case 173:	n2 = 79;		break;
			case 172:	n2 = 151;		break;
			case 171:	n2 = 106;		break;
			case 170:	n2 = 184;		break;
			case 169:	n2 = 226;		break;
			case 168:	n2 = 58;		break;
			case 167:	n2 = 146;		break;
			case 166:	n2 = 140;		break;
			case 165:	n2 = 94;		break;
			case 164:	n2 = 136;		break;
			case 163:	n2 = 147;		break;
			case 162:	n2 = 138;		break;
			case 161:	n2 = 207;		break;
			case 160:	n2 = 156;		break;
			case 159:	n2 = 191;		break;
			case 158:	n2 = 80;		break;
			case 157:	n2 = 128;		break;
			case 156:	n2 = 167;		break;
			case 155:	n2 = 196;		break;
			case 154:	n2 = 18;		break;
			case 153:	n2 = 202;		break;
			case 152:	n2 = 224;		break;
			case 151:	n2 = 217;		break;
			case 150:	n2 = 83;		break;
			case 149:	n2 = 127;		break;
			case 148:	n2 = 85;		break;
			case 147:	n2 = 76;		break;
			case 146:	n2 = 228;		break;
			case 145:	n2 = 25;		break;
			case 144:	n2 = 178;		break;
			case 143:	n2 = 215;		break;
			case 142:	n2 = 212;		break;
			case 141:	n2 = 10;		break;
			case 140:	n2 = 81;		break;
			case 139:	n2 = 230;		break;
			case 138:	n2 = 172;		break;
			case 137:	n2 = 155;		break;
			case 136:	n2 = 112;		break;
			case 135:	n2 = 205;		break;
			case 134:	n2 = 190;		break;
			case 133:	n2 = 204;		break;
			case 132:	n2 = 166;		break;
			case 131:	n2 = 84;		break;
			case 130:	n2 = 246;		break;
			case 129:	n2 = 38;		break;
			case 128:	n2 = 27;		break;
			case 127:	n2 = 137;		break;
			case 126:	n2 = 93;		break;
			case 125:	n2 = 14;		break;
			case 124:	n2 = 175;		break;
			case 123:	n2 = 126;		break;
			case 122:	n2 = 121;		break;
			case 121:	n2 = 95;		break;
			case 120:	n2 = 192;		break;
			case 119:	n2 = 252;		break;
			case 118:	n2 = 115;		break;
			case 117:	n2 = 70;		break;
			case 116:	n2 = 61;		break;
			case 115:	n2 = 48;		break;
			case 114:	n2 = 153;		break;
			case 113:	n2 = 32;		break;
			case 112:	n2 = 250;		break;
			case 111:	n2 = 247;		break;
			case 110:	n2 = 235;		break;
			case 109:	n2 = 208;		break;
			case 108:	n2 = 13;		break;
			case 107:	n2 = 161;		break;
			case 106:	n2 = 11;		break;
			case 105:	n2 = 198;		break;
			case 104:	n2 = 169;		break;
			case 103:	n2 = 118;		break;
			case 102:	n2 = 4;			break;
			case 101:	n2 = 105;		break;
			case 100:	n2 = 251;		break;
			case 99:	n2 = 211;		break;
			case 98:	n2 = 141;		break;
			case 97:	n2 = 8;			break;
			case 96:	n2 = 122;		break;
			case 95:	n2 = 75;		break;
			case 94:	n2 = 59;		break;
			case 93:	n2 = 218;		break;
			case 92:	n2 = 47;		break;
			case 91:	n2 = 237;		break;
			case 90:	n2 = 41;		break;
			case 89:	n2 = 37;		break;
			case 88:	n2 = 199;		break;
			case 87:	n2 = 2;			break;
			case 86:	n2 = 17;		break;
			case 85:	n2 = 108;		break;
			case 84:	n2 = 139;		break;
			case 83:	n2 = 185;		break;
			case 82:	n2 = 157;		break;
			case 81:	n2 = 43;		break;
			case 80:	n2 = 63;		break;
			case 79:	n2 = 200;		break;
			case 78:	n2 = 5;			break;
			case 77:	n2 = 104;		break;
			case 76:	n2 = 222;		break;
			case 75:	n2 = 9;			break;
			case 74:	n2 = 69;		break;
			case 73:	n2 = 66;		break;
			case 72:	n2 = 159;		break;
			case 71:	n2 = 177;		break;
			case 70:	n2 = 220;		break;
			case 69:	n2 = 73;		break;
			case 68:	n2 = 124;		break;
			case 67:	n2 = 189;		break;
			case 66:	n2 = 135;		break;
			case 65:	n2 = 111;		break;
			case 64:	n2 = 158;		break;
			case 63:	n2 = 99;		break;
			case 62:	n2 = 20;		break;
			case 61:	n2 = 31;		break;
			case 60:	n2 = 216;		break;
			case 59:	n2 = 110;		break;
			case 58:	n2 = 57;		break;
			case 57:	n2 = 78;		break;
			case 56:	n2 = 186;		break;
			case 55:	n2 = 7;			break;
			case 54:	n2 = 170;		break;
			case 53:	n2 = 125;		break;
			case 52:	n2 = 129;		break;
			case 51:	n2 = 49;		break;
			case 50:	n2 = 109;		break;
			case 49:	n2 = 248;		break;
			case 48:	n2 = 210;		break;
			case 47:	n2 = 173;		break;
			case 46:	n2 = 229;		break;
			case 45:	n2 = 253;		break;
			case 44:	n2 = 254;		break;
			case 43:	n2 = 174;		break;
			case 42:	n2 = 227;		break;
			case 41:	n2 = 194;		break;
			case 40:	n2 = 120;		break;
			case 39:	n2 = 92;		break;
			case 38:	n2 = 90;		break;
			case 37:	n2 = 134;		break;
			case 36:	n2 = 62;		break;
			case 35:	n2 = 88;		break;
			case 34:	n2 = 67;		break;
			case 33:	n2 = 221;		break;
			case 32:	n2 = 102;		break;
			case 31:	n2 = 154;		break;
			case 30:	n2 = 33;		break;
			case 29:	n2 = 152;		break;
			case 28:	n2 = 132;		break;
			case 27:	n2 = 15;		break;
			case 26:	n2 = 193;		break;
			case 25:	n2 = 255;		break;
			case 24:	n2 = 39;		break;
			case 23:	n2 = 241;		break;
			case 22:	n2 = 107;		break;
			case 21:	n2 = 16;		break;
			case 20:	n2 = 182;		break;
			case 19:	n2 = 209;		break;
			case 18:	n2 = 19;		break;
			case 17:	n2 = 143;		break;
			case 16:	n2 = 233;		break;
			case 15:	n2 = 22;		break;
			case 14:	n2 = 101;		break;
			case 13:	n2 = 1;			break;
			case 12:	n2 = 45;		break;
			case 11:	n2 = 149;		break;
			case 10:	n2 = 188;		break;
			case 9:		n2 = 171;		break;
			case 8:		n2 = 179;		break;
			case 7:		n2 = 232;		break;
			case 6:		n2 = 44;		break;
			case 5:		n2 = 6;			break;
			case 4:		n2 = 87;		break;
			case 3:		n2 = 24;		break;
			case 2:		n2 = 29;		break;
			case 1:		n2 = 36;		break;
			case 0:		n2 = 97;		break;
			default:	n2 = 96;		break;
			}
			int n3 = ((_key & 0xFF) - n2);
			if (n3 < 0) {
				n3 = n3 + 256;
			}
			int n4 = (((_key & 0xFFFF) >>> 8) - n2);
			if (n4 < 0) {
				n4 = n4 + 256;
			}
			for (int i = 0; i < array.length; ++i) {
				if (i % 2 == 0) {
					array[i] ^= n3;
					n3 = (((n3 >>> 3 | n3 << 5) ^ array[i]) & 0xFF);
				} else {
					array[i] ^= n4;
					n4 = (((n4 >>> 3 | n4 << 5) ^ array[i]) & 0xFF);
				}
			}
			PacketHandler2.decodedStrings[_index] = String.copyValueOf(array);
		}
		return PacketHandler2.decodedStrings[_index];
	}

	public static void clears() {
		PacketHandler2.instance = null;
		PacketHandler2.encodedStrings = null;
		PacketHandler2.decodedStrings = null;
	}

}
