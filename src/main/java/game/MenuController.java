package game;

import game.main.GameMidlet;

import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Vector;

public final class MenuController {

	public static boolean running;

	private static String[] strings;
	private static String[] decodedCache;

	public static void showMessage(String message) {
		long key = 0x6070937bfde3L ^ 0x399695307a9aL;
		Game.show((int) (key >>> 32), (char) (int) (key << 32 >>> 48), (int) (key << 48 >>> 48), message);
	}

	public static void resetState(long packed, byte bt) {
		long key = packed << 8 | (long) bt << 56 >>> 56;
		long taskKey = key ^ 0x69fdb476d92bL;
		int taskA = (int) (taskKey >>> 48);
		long taskB = taskKey << 16 >>> 16;
		long scheduleKey = key ^ 0x60ee95aa7048L;
		int scheduleA = (int) (scheduleKey >>> 48);
		int scheduleB = (int) (scheduleKey << 16 >>> 48);
		int scheduleC = (int) (scheduleKey << 32 >>> 32);
		long levelKey = key ^ 0x32a6031af39dL;
		long levelA = levelKey >>> 16;
		int levelB = (int) (levelKey << 48 >>> 48);

		SoundHelper.reset();
		if (GameDataLoader.pendingOps == -1) {
			Scheduler.getInstance().schedule((char) scheduleA, (short) scheduleB, scheduleC);
			if (bt >= 0) {
				GameScreen2.getInstance().loadLevel(levelA, (char) levelB);
			}
		} else {
			GameScreen2.getInstance().loadLevel(levelA, (char) levelB);
		}
		Scheduler.getInstance().addTask((char) taskA, taskB, GameMidlet.profile.option);

		GameDataLoader.cacheA = new Hashtable<>();
		GameDataLoader.cacheB = new Hashtable<>();
	}

	// Splits the packed data into chunks and unmasks each one into the string table.
	public static void initStrings() {
		String[] chunks = new String[4];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = '\u0004';
		int offset = -1;
		nextChunk:
		while (true) {
			offset++;
			String chunk = data.substring(offset, offset + chunkLength);
			int section = -1;
			while (true) {
				int stage = section;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int pos = 0;
				int limit = charCount;
				char[] buffer = chars;
				int decoding;
				if (charCount <= 1) {
					decoding = 0;
				} else {
					decoding = 1;
				}
				while (true) {
					if (decoding != 0) {
						if (limit <= pos) {
							String decoded = new String(buffer);
							switch (stage) {
								case 0:
									chunks[count++] = decoded;
									if ((offset += chunkLength) < dataLength) {
										chunkLength = data.charAt(offset);
										break;
									}
									strings = chunks;
									decodedCache = new String[4];
									return;
								default:
									chunks[count++] = decoded;
									if ((offset += chunkLength) < dataLength) {
										chunkLength = data.charAt(offset);
										continue nextChunk;
									}
									data = "";
									dataLength = "".length();
									chunkLength = '\b';
									offset = -1;
									break;
							}
							offset++;
							chunk = data.substring(offset, offset + chunkLength);
							section = 0;
							break;
						}
						decoding = 0;
						continue;
					}
					char[] target = buffer;
					int at = pos;
					while (true) {
						char value = target[at];
						int mask = switch (pos % 7) {
							case 0 -> 36;
							case 1 -> 6;
							case 2 -> 10;
							case 3 -> 85;
							case 4 -> 2;
							case 5 -> 71;
							default -> 75;
						};
						target[at] = (char) (value ^ mask);
						pos++;
						if (limit != 0) {
							decoding = 1;
							break;
						}
						target = buffer;
						at = limit;
					}
				}
			}
		}
	}

	// Decodes an entry of the string table once and caches the result.
	private static String decodeString(int id, int seed, int key) {
		int slot = (id ^ key ^ 0xffffa558) & 0xffff;
		if (decodedCache[slot] == null) {
			char[] chars = strings[slot].toCharArray();
			int shift = switch (chars[0] & 0xff) {
				case 0 -> 171;
				case 1 -> 35;
				case 2 -> 11;
				case 3 -> 235;
				case 4 -> 22;
				case 5 -> 34;
				case 6 -> 82;
				case 7 -> 86;
				case 8 -> 96;
				case 9 -> 55;
				case 10 -> 117;
				case 11 -> 241;
				case 12 -> 118;
				case 13 -> 174;
				case 14 -> 94;
				case 15 -> 56;
				case 16 -> 166;
				case 17 -> 119;
				case 18 -> 213;
				case 19 -> 110;
				case 20 -> 68;
				case 21 -> 175;
				case 22 -> 136;
				case 23 -> 198;
				case 24 -> 80;
				case 25 -> 202;
				case 26 -> 9;
				case 27 -> 122;
				case 28 -> 135;
				case 29 -> 210;
				case 30 -> 103;
				case 31 -> 72;
				case 32 -> 67;
				case 33 -> 144;
				case 34 -> 246;
				case 35 -> 106;
				case 36 -> 130;
				case 37 -> 248;
				case 38 -> 13;
				case 39 -> 159;
				case 40 -> 32;
				case 41 -> 48;
				case 42 -> 51;
				case 43 -> 147;
				case 44 -> 214;
				case 45 -> 150;
				case 46 -> 201;
				case 47 -> 59;
				case 48 -> 182;
				case 49 -> 17;
				case 50 -> 76;
				case 51 -> 199;
				case 52 -> 243;
				case 53 -> 104;
				case 54 -> 208;
				case 55 -> 154;
				case 56 -> 87;
				case 57 -> 155;
				case 58 -> 225;
				case 59 -> 20;
				case 60 -> 162;
				case 61 -> 157;
				case 62 -> 254;
				case 63 -> 26;
				case 64 -> 238;
				case 65 -> 83;
				case 66 -> 64;
				case 67 -> 158;
				case 68 -> 190;
				case 69 -> 230;
				case 70 -> 101;
				case 71 -> 138;
				case 72 -> 91;
				case 73 -> 183;
				case 74 -> 18;
				case 75 -> 24;
				case 76 -> 167;
				case 77 -> 231;
				case 78 -> 192;
				case 79 -> 16;
				case 80 -> 115;
				case 81 -> 170;
				case 82 -> 212;
				case 83 -> 137;
				case 84 -> 108;
				case 85 -> 12;
				case 86 -> 128;
				case 87 -> 178;
				case 88 -> 223;
				case 89 -> 188;
				case 90 -> 3;
				case 91 -> 53;
				case 92 -> 66;
				case 93 -> 232;
				case 94 -> 8;
				case 95 -> 123;
				case 96 -> 187;
				case 97 -> 224;
				case 98 -> 113;
				case 99 -> 211;
				case 100 -> 203;
				case 101 -> 226;
				case 102 -> 195;
				case 103 -> 164;
				case 104 -> 88;
				case 105 -> 43;
				case 106 -> 33;
				case 107 -> 89;
				case 108 -> 215;
				case 109 -> 179;
				case 110 -> 100;
				case 111 -> 6;
				case 112 -> 81;
				case 113 -> 10;
				case 114 -> 156;
				case 115 -> 79;
				case 116 -> 54;
				case 117 -> 160;
				case 118 -> 247;
				case 119 -> 133;
				case 120 -> 255;
				case 121 -> 206;
				case 122 -> 169;
				case 123 -> 132;
				case 124 -> 42;
				case 125 -> 62;
				case 126 -> 58;
				case 127 -> 239;
				case 128 -> 181;
				case 129 -> 63;
				case 130 -> 148;
				case 131 -> 127;
				case 132 -> 250;
				case 133 -> 15;
				case 134 -> 251;
				case 135 -> 172;
				case 136 -> 46;
				case 137 -> 39;
				case 138 -> 151;
				case 139 -> 228;
				case 140 -> 229;
				case 141 -> 27;
				case 142 -> 70;
				case 143 -> 186;
				case 144 -> 149;
				case 145 -> 60;
				case 146 -> 163;
				case 147 -> 131;
				case 148 -> 153;
				case 149 -> 78;
				case 150 -> 227;
				case 151 -> 98;
				case 152 -> 7;
				case 153 -> 125;
				case 154 -> 143;
				case 155 -> 41;
				case 156 -> 219;
				case 157 -> 240;
				case 158 -> 205;
				case 159 -> 121;
				case 160 -> 194;
				case 161 -> 93;
				case 162 -> 105;
				case 163 -> 129;
				case 164 -> 177;
				case 165 -> 90;
				case 166 -> 134;
				case 167 -> 200;
				case 168 -> 217;
				case 169 -> 28;
				case 170 -> 222;
				case 171 -> 161;
				case 172 -> 114;
				case 173 -> 1;
				case 174 -> 124;
				case 175 -> 112;
				case 176 -> 84;
				case 177 -> 185;
				case 178 -> 30;
				case 179 -> 252;
				case 180 -> 25;
				case 181 -> 191;
				case 182 -> 36;
				case 183 -> 71;
				case 184 -> 168;
				case 185 -> 209;
				case 186 -> 242;
				case 187 -> 2;
				case 188 -> 180;
				case 189 -> 57;
				case 190 -> 141;
				case 191 -> 126;
				case 192 -> 245;
				case 193 -> 92;
				case 194 -> 74;
				case 195 -> 50;
				case 196 -> 234;
				case 197 -> 145;
				case 198 -> 75;
				case 199 -> 97;
				case 200 -> 237;
				case 201 -> 0;
				case 202 -> 31;
				case 203 -> 49;
				case 204 -> 109;
				case 205 -> 47;
				case 206 -> 184;
				case 207 -> 253;
				case 208 -> 146;
				case 209 -> 176;
				case 210 -> 40;
				case 211 -> 152;
				case 212 -> 142;
				case 213 -> 85;
				case 214 -> 23;
				case 215 -> 140;
				case 216 -> 120;
				case 217 -> 52;
				case 218 -> 189;
				case 219 -> 61;
				case 220 -> 173;
				case 221 -> 69;
				case 222 -> 21;
				case 223 -> 45;
				case 224 -> 249;
				case 225 -> 220;
				case 226 -> 73;
				case 227 -> 244;
				case 228 -> 77;
				case 229 -> 95;
				case 230 -> 193;
				case 231 -> 19;
				case 232 -> 65;
				case 233 -> 37;
				case 234 -> 29;
				case 235 -> 99;
				case 236 -> 216;
				case 237 -> 197;
				case 238 -> 236;
				case 239 -> 5;
				case 240 -> 139;
				case 241 -> 44;
				case 242 -> 14;
				case 243 -> 233;
				case 244 -> 221;
				case 245 -> 196;
				case 246 -> 4;
				case 247 -> 38;
				case 248 -> 107;
				case 249 -> 165;
				case 250 -> 207;
				case 251 -> 102;
				case 252 -> 111;
				case 253 -> 218;
				case 254 -> 204;
				default -> 116;
			};

			int mixed;
			int evenMask = ((mixed = seed ^ key) & 0xff) - shift;
			if (evenMask < 0)
				evenMask += 256;
			int oddMask = ((mixed & 0xffff) >>> 8) - shift;
			if (oddMask < 0)
				oddMask += 256;

			for (int pos = 0; pos < chars.length; pos++) {
				char value = chars[pos];
				if (pos % 2 == 0) {
					chars[pos] = (char) (value ^ evenMask);
					evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[pos]) & 0xff;
				} else {
					chars[pos] = (char) (value ^ oddMask);
					oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[pos]) & 0xff;
				}
			}

			decodedCache[slot] = new String(chars);
		}

		return decodedCache[slot];
	}

	public final void showPrompt(String title, String text) {
		long key = 0x3715cdd210aaL ^ 0x464bc1c2a346L;
		int c = (int) (key >>> 48);
		int c2 = (int) (key << 16 >>> 48);
		int c3 = (int) (key << 32 >>> 32);
		QuestionScreen screen = new QuestionScreen(text);
		Vector<Object> vector;
		(vector = new Vector<>()).addElement(new Label(Strings2.okLabel, screen));
		vector.addElement(new Label(Strings2.cancelLabel, new EmptyAction()));

		Game.menu.setActive(false);
		Game.open((short) c, title, (char) c2, c3, vector);
		running = true;
	}

	public final void showNotice(String message, boolean dialog) {
		long key = 0x372b2ad9013dL ^ 0x6ecd2c928644L;
		int c2 = (int) (key >>> 32);
		int c3 = (int) (key << 32 >>> 48);
		int c4 = (int) (key << 48 >>> 48);
		if (dialog) {
			Game.showDialog(message, new CloseAction());
		} else {
			Game.show(c2, (char) c3, c4, message);
		}
	}

	public static void handleCommand(byte state, int keyA, short keyB, int keyC) {
		long packed = (long) keyA << 32 | (long) keyB << 48 >>> 32 | (long) keyC << 48 >>> 48;
		long eventKey = packed ^ 0x6bc799c9db9cL;
		long eventId = eventKey >>> 8;
		int eventFlag = (int) (eventKey << 56 >>> 56);
		long imagesKey = packed ^ 0x7c88ecf74347L;
		long timerKey = packed ^ 0x3b15bb4b46d0L;
		int timerA = (int) (timerKey >>> 32);
		long timerB = timerKey << 32 >>> 32;
		long menuKey = packed ^ 0x3d8a322fc47bL;
		int menuA = (int) (menuKey >>> 48);
		int menuB = (int) (menuKey << 16 >>> 48);
		int menuC = (int) (menuKey << 32 >>> 32);
		long levelKey = packed ^ 0xc6afe32fa23L;
		long levelA = levelKey >>> 16;
		int levelB = (int) (levelKey << 48 >>> 48);
		long applyKey = packed ^ 0x1961117dd5c3L;
		int applyA = (int) (applyKey >>> 32);
		int applyB = (int) (applyKey << 32 >>> 48);
		int applyC = (int) (applyKey << 48 >>> 48);
		long createKey = packed ^ 0x62ab481a5f1eL;
		int createA = (int) (createKey >>> 48);
		int createB = (int) (createKey << 16 >>> 48);
		int createC = (int) (createKey << 32 >>> 32);
		long sendKey = packed ^ 0x10627e5c8715L;
		int sendA = (int) (sendKey >>> 48);
		int sendB = (int) (sendKey << 16 >>> 32);
		int sendC = (int) (sendKey << 48 >>> 48);
		long inputKey = packed ^ 0x6a930f3d449aL;
		int inputA = (int) (inputKey >>> 32);
		int inputB = (int) (inputKey << 32 >>> 48);
		int inputC = (int) (inputKey << 48 >>> 48);
		long channelKey = packed ^ 0x7d87bf0672beL;
		int channelA = (int) (channelKey >>> 32);
		int channelB = (int) (channelKey << 32 >>> 48);
		int channelC = (int) (channelKey << 48 >>> 48);
		long screenKey = packed ^ 0x427b601fd5f1L;
		int screenA = (int) (screenKey >>> 32);
		int screenB = (int) (screenKey << 32 >>> 48);
		int screenC = (int) (screenKey << 48 >>> 48);
		long issueKey = packed ^ 0x15a726723ac3L;
		int issueA = (int) (issueKey >>> 48);
		long issueB = issueKey << 16 >>> 16;
		long dialogKey = packed ^ 0x2c5e7aaf092aL;
		int dialogA = (int) (dialogKey >>> 48);
		int dialogB = (int) (dialogKey << 16 >>> 48);
		int dialogC = (int) (dialogKey << 32 >>> 32);
		long modeKey = packed ^ 0x777ff14b80L;
		int modeA = (int) (modeKey >>> 56);
		int modeB = (int) (modeKey << 8 >>> 32);
		int modeC = (int) (modeKey << 40 >>> 40);
		long cancelKey = packed ^ 0x23462905f19L;
		if (GameMidlet.state == 9) {
			running = false;
		}
		PrintStream out = System.out;
		new StringBuffer(decodeString(-609213360 - -(char) -4375, 609082290 + (char) -17674, (int) packed)).append(state)
				.append(decodeString(-609213360 - -(char) -4376, 609082290 + (char) -18703, (int) packed))
				.append(GameScreen2.level);
		if (keyB >= 0) {
			int nextState;
			stateChosen: {
				defaultState: {
					if (GameSession.getInstance().context != null) {
						switch (state) {
							case 3: {
								Config.reset();
								GameScreen2.getInstance();
								GameScreen2.refreshStage();
							}
							default:
								if (keyC >= 0) {
									break defaultState;
								}
							case 8: {
								GameScreen2.getInstance().active = true;
								SoundHelper.reset();
								int value = GameScreen2.timer;
								int expected = -1;
								reload: {
									readyCheck: {
										if (keyB >= 0) {
											if (value != expected) {
												PacketHandler.getInstance().writeKeyed(timerA, timerB, GameScreen2.timer);
												GameScreen2.timer = -1;
												if (keyC > 0) {
													break defaultState;
												}
											}
											value = GameScreen2.level;
											if (keyB < 0) {
												break readyCheck;
											}
											expected = -1;
										}
										if (value == expected) {
											break reload;
										}
										Game.menu2.select((short) menuA, 57 + GameScreen2.level, (short) menuB, menuC);
										value = Game.ready ? 1 : 0;
									}
									dialogCheck: {
										if (keyC >= 0) {
											if (value == 0) {
												break dialogCheck;
											}
											value = Counter.mode;
										}
										if (value == 57) {
											(Game.dialog = new Config2()).configure(GameScreen2.instance, (char) dialogA,
													(short) dialogB, dialogC);
										}
									}
									GameMidlet.profile.expression = 4;
									Game.refresh();
									if (keyB > 0) {
										break defaultState;
									}
								}
								GameScreen2.getInstance().loadLevel(levelA, (char) levelB);
								Game.refresh();
								if (keyC >= 0) {
									break defaultState;
								}
							}
							case 9: {
								PacketSetup.install();
								int count = Counter.count;
								if (keyC >= 0) {
									if (count == -1) {
										int selector = Combat.busy ? 1 : 0;
										if (keyB > 0) {
											if (selector == 0) {
												int current = GameMidlet.state;
												int expected = 12;
												if (keyB >= 0) {
													if (current == expected) {
														Counter.speed = 24;
														Counter.lastId = -1;
														ClientSender.getInstance().send(GameScreen2.score, (short) sendA, -1, sendB,
																(short) sendC);
														if (keyA >= 0) {
															break defaultState;
														}
													}
													current = GameMidlet.state;
													expected = 3;
												}
												if (keyC > 0) {
													if (current == expected) {
														Game.input.reset();
														ClientSender.getInstance().send(GameScreen2.score, (short) sendA, -1, sendB,
																(short) sendC);
														if (keyB >= 0) {
															break defaultState;
														}
													}
													current = GameScreen2.level;
													expected = -1;
												}
												stageDone: {
													storeStage: {
														if (keyB >= 0) {
															if (current != expected) {
																GameScreen2.getInstance();
																GameScreen2.cancelPending(cancelKey);
																if (keyA > 0) {
																	break defaultState;
																}
															}
															current = GameScreen2.stage;
															if (keyB <= 0) {
																break storeStage;
															}
															expected = -1;
														}
														if (current == expected) {
															break stageDone;
														}
														Game.sync();
														ClientSender.getInstance().send(GameScreen2.stage, (short) sendA, -1, sendB,
																(short) sendC);
														current = -1;
													}
													GameScreen2.stage = current;
													if (keyA >= 0) {
														break defaultState;
													}
												}
												GameScreen2.getInstance().handleInput(inputA, (char) inputB, (short) inputC);
												if (keyC >= 0) {
													break defaultState;
												}
											}
											Game.input.reset();
											selector = (char) createA;
										}
										Combat.create((char) selector, (char) createB, createC).apply(applyA, (char) applyB,
												(short) applyC);
										Game.refresh();
										if (keyC >= 0) {
											break defaultState;
										}
									}
									count = -1;
								}
								Counter.searching = count;
								if (keyC > 0) {
									break defaultState;
								}
							}
							case 10: {
								PacketHandler2 handler = PacketHandler2.instance;
								if (keyB >= 0) {
									if (handler == null) {
										handler = new PacketHandler2();
										PacketHandler2.instance = handler;
									}
								} else {
									PacketHandler2.instance = handler;
								}

								GameSession.getInstance().context = PacketHandler2.instance;
								if (GameData.pending == -1) {
									Channel channel;
									(channel = Commander.getInstance()).configure(channelA, (char) channelB, (byte) 51,
											(char) channelC);
									channel.setKey(GameDataLoader.storeKey);
									channel.setMode((byte) modeA, modeB, modeC);
									if (keyC > 0) {
										break defaultState;
									}
								}
								if (MenuScreen2.entries == null) {
									Commander.getInstance().issue((short) issueA, issueB);
									if (keyC > 0) {
										break defaultState;
									}
								}
								ClientSender.getInstance().send(25, (short) sendA, 0, sendB, (short) sendC);
								MenuScreen2.loadImages(imagesKey);
								MenuScreen2.getInstance(screenA, screenB, screenC).setAutoPlay(GameMidlet.profile.option, false);
								if (keyC > 0) {
									break defaultState;
								}
							}
							case 11:
								PacketListener.reset();
								Counter.mode = -1;
								ClientSender.getInstance().send(21, (short) sendA, 0, sendB, (short) sendC);
								nextState = GameScreen2.frameCount;
								if (keyC <= 0) {
									break stateChosen;
								}
								if (nextState == -1) {
									break defaultState;
								}
								Game.sync();
								Scheduler.getInstance().scheduleEvent(eventId, 0, (byte) eventFlag);
								if (keyB >= 0) {
									break defaultState;
								}
								break;
							case 12:
								break;
						}
						PacketReader reader = PacketReader.instance;
						if (keyB >= 0) {
							if (reader == null) {
								reader = new PacketReader();
								PacketReader.instance = reader;
							}
						} else {
							PacketReader.instance = reader;
						}

						GameSession.getInstance().context = PacketReader.instance;
						Channel channel = PacketHandler.getInstance();
						Game.sync();
						channel.configure(channelA, (char) channelB, (byte) 1, (char) channelC);
						channel.setMode((byte) modeA, modeB, modeC);
					}
				}
				nextState = state;
			}
			GameMidlet.state = nextState;
		}
	}

	public final void buildMenu(int menuId, byte aborts, int keyA, String[] list, int keyB, short keyC) {
		long key = (long) keyA << 32 | (long) keyB << 48 >>> 32 | (long) keyC << 48 >>> 48;
		long textKey = key ^ 0x435bd7c1fcfdL;
		int wI = (int) (textKey >>> 48);
		int wI2 = (int) (textKey << 16 >>> 48);
		int wI3 = (int) (textKey << 32 >>> 32);
		if (Game.menuItems != null) {
			Game.menuItems = null;
		}
		Game.refresh();
		Vector<Object> vector = new Vector<>();
		int cancel = 0;
		int i = 0;
		int advance;
		if (keyC >= 0) {
			advance = 0;
		} else {
			advance = 1;
		}
		while (true) {
			int test;
			if (advance != 0) {
				if (i < list.length) {
					advance = 0;
					continue;
				}
				test = cancel;
				if (keyB >= 0) {
					if (test != 0) {
						vector.insertElementAt(
								new Label(decodeString(1248441750 + 22351, -1248441750 + -(char) -17423, (int) key),
										new MenuCommandHandler(this, 1)),
								0);
					}
					MenuView.getInstance().showMenu(vector, 2);
					return;
				}
			} else {
				test = list[i].equals(decodeString(1248441750 + 22350, -1248441750 + -(char) -30787, (int) key)) ? 1 : 0;
			}
			skipItem: {
				plainItem: {
					if (keyC <= 0) {
						if (test != 0) {
							cancel = 1;
							if (keyA > 0) {
								break plainItem;
							}
						}
						test = list[i].indexOf(Localizer.labels[3]);
					}
					if (test != -1) {
						vector.addElement(new Label(
								new StringBuffer(String.valueOf(Localizer.labels[4]))
										.append(Localizer.localize(TextIds.primary, (short) wI, (char) wI2, wI3)).toString(),
								new MenuCommandHandler(this, 6)));
						vector.addElement(new Label(
								new StringBuffer(String.valueOf(Localizer.labels[5]))
										.append(Localizer.localize(TextIds.secondary, (short) wI, (char) wI2, wI3)).toString(),
								new MenuCommandHandler(this, 7)));
						if (keyC < 0) {
							break skipItem;
						}
					}
				}
				vector.addElement(new Label(list[i], new ItemAction(i, menuId, aborts)));
			}
			i++;
			advance = 1;
		}
	}

	public final void showChoice(byte choiceId, byte mode, String message) {
		long key = 0x47d2f4caf368L ^ 0x1e34f2817411L;
		int c2 = (int) (key >>> 32);
		int c3 = (int) (key << 32 >>> 48);
		int c4 = (int) (key << 48 >>> 48);
		if (mode == 0) {
			Game.ask(message, new ChoiceAction(choiceId));
		} else {
			Game.show(c2, (char) c3, c4, message);
		}
	}

	public static void clears() {
		running = false;
		strings = null;
		decodedCache = null;
	}

	static {
		Static.regClass(88);
		initStrings();
	}
}
