package game2;

import game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ItemListPanel extends BaseScreen2 {
	public static ItemListPanel instance;
	private Vector items;
	private int mode = 0;
	private int state = 0;
	private BaseScreen2 innerView;
	private Widget2 mainMenu;
	private Widget2 subMenu;
	private Widget2 cancelMenu;
	private Image iconImage;
	private int left;
	private int top;
	private int width;
	private int height;
	private int rowHeight;
	private int scrollOffset;
	private int scrollDir;
	private static String[] encrypted;
	private static String[] decoded;

	static {
		Static.regClass(85);
		cinitclone();
	}

	public static ItemListPanel getInstance() {
		if (instance == null)
			instance = new ItemListPanel();
		return instance;
	}

	public final void show(BaseScreen2 view, int packedHigh, short packedMid, char packedLow) {
		// the packed arguments carry the keys handed on to the called methods
		long packed = (long) packedHigh << 32 | (long) packedMid << 48 >>> 32 | (long) packedLow << 48 >>> 48;
		long refreshKey = packed ^ 0xd792b55feccL;
		int refreshByte = (int) (refreshKey >>> 56);
		int refreshInt = (int) (refreshKey << 8 >>> 32);
		int refreshLow = (int) (refreshKey << 40 >>> 40);
		long enterKey = packed ^ 0x3425a394e00fL;
		int enterInt = (int) (enterKey >>> 32);
		int enterChar = (int) (enterKey << 32 >>> 48);
		int enterShort = (int) (enterKey << 48 >>> 48);
		refresh((byte) refreshByte, refreshInt, refreshLow);
		state = 0;
		cursorIndex = 0;
		innerView = view;
		initMenus();
		super.enter(enterInt, (char) enterChar, (short) enterShort);
	}

	public final void refresh(byte keyByte, int keyInt, int keyLow) {
		long packed = (long) keyByte << 56 | (long) keyInt << 32 >>> 8 | (long) keyLow << 40 >>> 40;
		long imageKey = packed ^ 0x63baab64dbc3L;
		int imageShort = (int) (imageKey >>> 48);
		int imageInt = (int) (imageKey << 16 >>> 32);
		int imageLow = (int) (imageKey << 48 >>> 48);
		long sendKey = packed ^ 0x7bffc066bb78L;
		int sendInt = (int) (sendKey >>> 32);
		int sendChar = (int) (sendKey << 32 >>> 48);
		int sendShort = (int) (sendKey << 48 >>> 48);
		if (iconImage == null) {
			ImageArchive.loadArchive(StringRegistry.iconArchive);
			iconImage = ImageArchive.getImage((short) imageShort, imageInt, (short) imageLow,
					decode(-1108196850 - -6710, -1108196850 - -13064, (int) packed));
			ImageArchive.release();
		}
		String title;
		if (Config.count == 25) {
			mode = 1;
			title = StringRegistry.titles[1];
			Factory.getInstance().send(0, sendInt, (char) sendChar, 0, (short) sendShort);
			GameState2.dismiss();
			if (keyLow <= 0) {
				title = StringRegistry.titles[0];
				mode = 0;
			}
		} else {
			title = StringRegistry.titles[0];
			mode = 0;
		}
		measure();
		Assets.getInstance().open(title, width, height, 2);
		if (keyInt > 0) {
			if (Dialog.touchMode) {
				Assets.getInstance().y = 25 + BaseScreen2.headerHeight + 1;
			}
			top = Assets.getInstance().y;
			layoutList();
		}
	}

	public final void setSelected(int key, boolean pressed) {
		long menuKey = 0x6b17f8ad55a2L ^ 0x7dc88b551211L;
		int menuChar1 = (int) (menuKey >>> 48);
		int menuChar2 = (int) (menuKey << 16 >>> 48);
		int menuInt = (int) (menuKey << 32 >>> 32);
		if (pressed && cursorIndex == key) {
			if (rightCommand != null) {
				rightCommand.fire((char) menuChar1, (char) menuChar2, menuInt);
			} else if (leftCommand != null) {
				leftCommand.fire((char) menuChar1, (char) menuChar2, menuInt);
			}
		}
		super.setSelected(key, pressed);
	}

	public final void handleCommand(char keyChar1, char keyChar2, int type, int unused, int keyInt) {
		long packed = (long) keyChar1 << 48 | (long) keyChar2 << 48 >>> 16 | (long) keyInt << 32 >>> 32;
		long infoKey = packed ^ 0xe8f9db0d433L;
		int infoInt = (int) (infoKey >>> 32);
		int infoChar1 = (int) (infoKey << 32 >>> 48);
		int infoChar2 = (int) (infoKey << 48 >>> 48);
		long enterKey = packed ^ 0x6a6933cb734eL;
		int enterInt = (int) (enterKey >>> 32);
		int enterChar = (int) (enterKey << 32 >>> 48);
		int enterShort = (int) (enterKey << 48 >>> 48);
		long sendKey = packed ^ 0x28ca7b6cd6f5L;
		int sendInt = (int) (sendKey >>> 32);
		int sendChar = (int) (sendKey << 32 >>> 48);
		int sendShort = (int) (sendKey << 48 >>> 48);
		long showKey = packed ^ 0x737f5d47ed0dL;
		int showByte = (int) (showKey >>> 56);
		int showInt = (int) (showKey << 8 >>> 32);
		int showLow = (int) (showKey << 40 >>> 40);
		switch (type) {
			case 0:
				GameState2.scroller.active = false;
				innerView.enter(enterInt, (char) enterChar, (short) enterShort);
				iconImage = null;
				return;
			case 1:
			case 2:
				{
					if (keyChar2 > '\0') {
						if (mode != 0) {
							GameState2.dialog.showMessage(StringRegistry.amountPrompt, 100, 1);
							return;
						}
					}
					Item item = (Item) items.elementAt(cursorIndex);
					int index = item.data.indexOf(StringRegistry.messageTag);
					int notFound = -1;
					if (keyChar1 >= '\0') {
						if (index != notFound) {
							String text = GameState2.font.replace(item.data, StringRegistry.nameToken, GameMidlet.player.title);
							GameState2.showMessage(StringRegistry.messageTitle, new MessageContent(text));
							return;
						}
						index = item.data.indexOf(decode(116914440 + 14530, -116914440 - 24535, (int) packed));
						notFound = -1;
					}
					String source;
					int start;
					int end;
					int offset;
					extract: {
						if (keyChar1 >= '\0') {
							if (index != notFound) {
								String prefix = item.data.substring(0,
										item.data.indexOf(decode(116914440 + 14528, 116914440 + (char) -31872, (int) packed)) + 7);
								String link = GameState2.font.replace(item.data, prefix, "");
								String title = item.title;
								TextField2[] choices = new TextField2[2];
								choices[0] = new TextField2();
								choices[1] = new TextField2();
								choices[0].inputMode = 0;
								choices[1].inputMode = 1;
								MenuScreen3.getInstance().setup(choices, title, StringRegistry.choicePrompt,
										new Widget2(StringRegistry.purchase, new ItemChoiceAction(this, link, choices)));
								GameState2.activePanel = MenuScreen3.getInstance();
								return;
							}
							source = item.data;
							start = 116914440 + 14535;
							end = -116914440 + -(char) -31230;
							offset = (int) packed;
							if (keyChar2 < '\0') {
								break extract;
							}
							index = source.indexOf(decode(start, end, offset));
							notFound = -1;
						}
						if (index == notFound) {
							GameState2.dismiss();
							InfoScreen screen = DescriptionScreen.getInstance();
							String description = item.description;
							screen.reset(infoInt, (char) infoChar1, (byte) -91, (char) infoChar2);
							screen.setText(description);
							screen.show((byte) showByte, showInt, showLow);
							return;
						}
						source = item.data;
						start = 0;
						end = item.data.indexOf(decode(116914440 + 14534, 116914440 + 32732, (int) packed));
						offset = 10;
					}
					String prefix = source.substring(start, end + offset);
					String text = GameState2.font.replace(item.data, prefix, "");
					InfoScreen screen = LinkScreen.getInstance();
					screen.reset(infoInt, (char) infoChar1, (byte) -76, (char) infoChar2);
					screen.setText(text);
					screen.show((byte) showByte, showInt, showLow);
					GameState2.dismiss();
					return;
				}
			case 100:
				try {
					int amount = GameState2.dialog.getText().equals("") ? 1 : 0;
					if (keyChar2 >= '\0') {
						if (amount != 0) {
							return;
						}
						amount = Integer.parseInt(GameState2.dialog.getText());
					}
					int quantity = amount;
					Factory commander = Factory.getInstance();
					int choice = cursorIndex;
					if (keyChar2 >= '\0') {
						choice = choice == 0 ? 1 : 0;
					}
					commander.send(quantity, sendInt, (char) sendChar, choice, (short) sendShort);
					GameState2.dismiss();
					return;
				} catch (Exception e) {
					break;
				}
			default:
				break;
		}
	}

	public final void initMenus() {
		leftCommand = mainMenu = new Widget2(StringRegistry.titles[0], 1);
		rightCommand = subMenu = new Widget2(StringRegistry.option, 2);
		centerCommand = cancelMenu = new Widget2(StringRegistry.back, 0);
	}

	public ItemListPanel() {
		new Position(0, 1);
		scrollOffset = 0;
		scrollDir = -1;
	}

	public final void paint(int keyInt, Graphics graphics, int keyMid, short keyLow) {
		long packed = (long) keyInt << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
		long viewKey = packed ^ 0x2674824f0e2bL;
		int viewChar = (int) (viewKey >>> 48);
		int viewInt = (int) (viewKey << 16 >>> 32);
		int viewShort = (int) (viewKey << 48 >>> 48);
		long statusKey = packed ^ 0x6a405b5b54ecL;
		int statusInt = (int) (statusKey >>> 32);
		int statusChar = (int) (statusKey << 32 >>> 48);
		int statusLow = (int) (statusKey << 48 >>> 48);
		long superKey = packed ^ 0L;
		int superInt = (int) (superKey >>> 32);
		int superChar = (int) (superKey << 32 >>> 48);
		int superShort = (int) (superKey << 48 >>> 48);
		GameState2.resetGraphics(graphics);
		header: {
			if (Dialog.touchMode) {
				GameState2.ui.drawBackground(graphics);
				GameState2.ui.drawHeader(graphics, StringRegistry.headerTitle.toUpperCase(),
						new StringBuffer(String.valueOf(GameMidlet.player.coords[0])).append(StringRegistry.currencySuffix).toString(),
						new StringBuffer(String.valueOf(GameMidlet.player.coords[2])).append(StringRegistry.balanceSuffix).toString());
				if (keyInt > 0) {
					break header;
				}
			}
			BaseScreen2 view = innerView;
			if (keyInt > 0) {
				if (view != null) {
					view = innerView;
					view.drawBackground((char) viewChar, graphics, viewInt, (short) viewShort);
				}
			} else {
				view.drawBackground((char) viewChar, graphics, viewInt, (short) viewShort);
			}
		}
		Scale popup = MenuScreen3.instance;
		popupCheck: {
			if (keyMid > 0) {
				if (popup == null) {
					break popupCheck;
				}
				popup = GameState2.activePanel;
			}
			if (popup == MenuScreen3.instance) {
				return;
			}
		}
		if (!Dialog.touchMode) {
			Assets.getInstance().paint(graphics);
			graphics.translate(0, top + Assets.titleHeight + Scale.margin);
			graphics.setClip(left + 5, 0, width - 10, Assets.getInstance().height - Assets.titleHeight - 2 * Scale.margin);
			if (keyLow <= 0) {
				graphics.translate(0, top);
				graphics.setClip(left + 5, 0, width - 10, height);
			}
		} else {
			graphics.translate(0, top);
			graphics.setClip(left + 5, 0, width - 10, height);
		}
		int current = state;
		body: {
			if (keyMid > 0) {
				if (current == 1) {
					int lineHeight = (height - Assets.titleHeight + (Scale.margin << 1)) / 6;
					GameState2.largeFont.drawString(graphics,
							new StringBuffer(String.valueOf(StringRegistry.namePrefix)).append(GameMidlet.player.title).toString(),
							left + width / 2, lineHeight / 2, 2);
					boolean statusMode = GameScreen3.paused;
					status: {
						if (keyMid >= 0) {
							if (!statusMode) {
								GameState2.largeFont.drawString(graphics,
										new StringBuffer(String.valueOf(StringRegistry.idPrefix))
										.append(decode(-2024245080 - -(char) -8902, -2024245080 - -(char) -7227, (int) packed))
										.append(GameMidlet.player.id).toString(), left + width / 2, lineHeight / 2 + lineHeight, 2);
							}
							GameState2.largeFont.drawString(graphics,
									new StringBuffer(String.valueOf(GameMidlet.player.coords[2])).append(StringRegistry.balanceSuffix).toString(),
									left + width / 2, lineHeight / 2 + (lineHeight << 1), 2);
							if (keyInt < 0) {
								break status;
							}
							statusMode = GameScreen3.paused;
						}
						if (!statusMode) {
							break body;
						}
						GameState2.largeFont.drawString(graphics, BattleQueue.buildTitle(statusInt, (char) statusChar, statusLow),
								left + width / 2, lineHeight / 2 + lineHeight * 3, 2);
					}
					if (keyInt >= 0) {
						break body;
					}
				}
				graphics.translate(0, -Camera.lastX);
				if (keyLow < 0) {
					paintArrows(graphics);
					break body;
				}
				current = mode;
			}
			if (current == 0) {
				paintItems(graphics);
				if (keyLow < 0) {
					paintArrows(graphics);
				}
			} else {
				paintArrows(graphics);
			}
		}
		if (GameState2.overlay == null || !Config.overlayActive) {
			super.paint(superInt, graphics, superChar, (short) superShort);
		}
		GameState2.resetGraphics(graphics);
	}

	public final void setItems(Vector vector) {
		measure();
		items = vector;
		layoutList();
		scrollOffset = 0;
	}

	private void layoutList() {
		if (items == null)
			return;
		items.size();
		int totalHeight = items.size() * rowHeight;
		int rowCount = items.size();
		if (Config.count == 25) {
			totalHeight = rowHeight << 1;
			rowCount = 2;
		}
		Camera camera = GameState2.scroller;
		int offset = !Dialog.touchMode ? Assets.titleHeight + Scale.margin : 0;
		camera.setup(left, top + offset, width, rowHeight, width, totalHeight, width,
				height - (Assets.titleHeight + 2 * Scale.margin) - Scale.margin, rowCount);
	}

	private void measure() {
		long layoutKey = 0x23158e38e8e4L ^ 0x73f1aa111864L;
		int layoutInt = (int) (layoutKey >>> 32);
		int layoutByte = (int) (layoutKey << 32 >>> 56);
		int layoutLow = (int) (layoutKey << 40 >>> 40);
		if (Dialog.touchMode) {
			width = GameState2.screenWidth + 8;
			height = GameState2.screenHeight - 25 - BaseScreen2.headerHeight + (Scale.margin << 1);
		} else {
			width = GameMenuScreen.getInstance(layoutInt, (byte) layoutByte, layoutLow).width;
			height = GameMenuScreen.getInstance(layoutInt, (byte) layoutByte, layoutLow).height;
		}
		rowHeight = BaseScreen2.lineHeight;
		left = GameState2.centerX - width / 2;
	}

	private void paintArrows(Graphics graphics) {
		for (int i = 0; i < 2; i++) {
			if (!noSelection && i == cursorIndex)
				GameState2.ui.fillHighlight(graphics, left + 3 * Scale.unit, i * rowHeight + 5, width - 6 * Scale.unit, rowHeight);
			int offset = (cursorIndex == i) ? scrollOffset : 0;
			GameState2.font.drawString(graphics, StringRegistry.choiceLabels[i],
					left + 10 + offset, i * rowHeight + 5 + rowHeight / 2
							- Scale.fontHeight / 2, 0);
		}
	}

	private void paintItems(Graphics graphics) {
		int iconSize = iconImage.getWidth() + 7 + 7;
		int itemCount = items.size();
		for (int i = 0; i < itemCount; i++) {
			if (i == cursorIndex && !noSelection) {
				if (Dialog.touchMode) {
					graphics.setColor(14328855);
					graphics.fillRect(left, i * rowHeight, width - 3 * Scale.unit, rowHeight);
				} else {
					GameState2.ui.fillHighlight(graphics, left + 6, i * rowHeight, width - 6 * Scale.unit, rowHeight);
				}
			}
			graphics.drawImage(iconImage, left + (iconSize / 2), i * rowHeight + rowHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
		}
		for (int i = 0; i < itemCount; i++) {
			Item item = (Item) items.elementAt(i);
			graphics.setClip(left + iconSize - 3, Camera.lastX, width - iconSize - 2,
					height - (!Dialog.touchMode ? Assets.titleHeight + 2 * Scale.margin : 0));
			GameState2.font.drawString(graphics, item.title, left + iconSize, i * rowHeight + rowHeight / 2 - Scale.fontHeight / 2, 0);
		}
	}

	public final void handleInput(char keyChar, int keyInt, short keyShort) {
		long packed = ((long) keyChar << 48 | (long) keyInt << 32 >>> 16 | (long) keyShort << 48 >>> 48) ^ 0L;
		super.handleInput((char) (int) (packed >>> 48), (int) (packed << 16 >>> 32), (short) (int) (packed << 48 >>> 48));
		if (!Dialog.touchMode) {
			boolean pressed = GameState2.keysHeld[4];
			keys: {
				if (keyChar >= '\0') {
					if (pressed) {
						toggleMode();
						pressed = GameState2.tapped;
						break keys;
					}
					pressed = GameState2.keysHeld[6];
				}
				if (keyShort <= 0) {
					if (pressed) {
						toggleMode();
					}
					pressed = GameState2.tapped;
				}
			}
			if (keyShort <= 0) {
				if (!pressed) {
					return;
				}
				pressed = GameState2.isPointerIn(0, Assets.getInstance().y, GameState2.screenWidth, Assets.titleHeight);
			}
			if (keyShort <= 0) {
				if (!pressed) {
					return;
				}
				pressed = false;
			}
			GameState2.tapped = pressed;
			toggleMode();
		}
	}

	private void toggleMode() {
		String title;
		if (state == 0) {
			state = 1;
			leftCommand = null;
			title = StringRegistry.titles[2];
		} else {
			if (mode == 1)
				title = StringRegistry.titles[1];
			else
				title = StringRegistry.titles[0];
			state = 0;
		}
		Assets.getInstance().setTitle(title, state);
	}

	public final void processTick(int zoom, long time, byte press) {
	}

	public final void update(int keyInt, char keyChar1, char keyChar2) {
		long packed = ((long) keyInt << 32 | (long) keyChar1 << 48 >>> 32 | (long) keyChar2 << 48 >>> 48) ^ 0L;
		int viewInt = (int) (packed >>> 32);
		int viewChar1 = (int) (packed << 32 >>> 48);
		int viewChar2 = (int) (packed << 48 >>> 48);
		if (innerView != null)
			innerView.update(viewInt, (char) viewChar1, (char) viewChar2);
		int current = mode;
		int textWidth;
		if (keyChar1 >= '\0') {
			if (current == 0) {
				Item item = (Item) items.elementAt(cursorIndex);
				textWidth = GameState2.font.stringWidth(item.title);
				if (keyInt < 0) {
					current = GameState2.font.stringWidth(StringRegistry.choiceLabels[cursorIndex]);
					textWidth = current;
				}
			} else {
				current = GameState2.font.stringWidth(StringRegistry.choiceLabels[cursorIndex]);
				textWidth = current;
			}
		} else {
			textWidth = current;
		}
		int value = textWidth;
		int limit = width - 20;
		menus: {
			reset: {
				bounce: {
					if (keyInt > 0) {
						if (value <= limit) {
							scrollOffset = 0;
							break reset;
						}
						scrollOffset += scrollDir;
						value = scrollOffset;
						if (keyChar2 < '\0') {
							break bounce;
						}
						limit = -(textWidth - (width - 30));
					}
					if (value <= limit) {
						scrollDir = 1;
					}
					value = scrollOffset;
				}
				if (keyChar2 <= '\0') {
					break menus;
				}
				if (value > 0) {
					scrollDir = -1;
					if (keyChar1 <= '\0') {
						scrollOffset = 0;
					}
				}
			}
			if (keyChar2 < '\0') {
				rightCommand = null;
				return;
			}
			value = state;
		}
		if (value == 0) {
			if (Config.count != 25) {
				leftCommand = mainMenu;
				rightCommand = null;
				return;
			}
			leftCommand = null;
			rightCommand = subMenu;
			return;
		}
		leftCommand = null;
		rightCommand = null;
	}

	// decrypts the string table into encrypted[]
	public static void cinitclone() {
		String[] strings = new String[6];
		int count = 0;
		String data = "";
		int length = ""
				.length();
		char chunk = '\u0007';
		int pos = -1;
		outer: while (length > 0) {
			pos++;
			String part = data.substring(pos, pos + chunk);
			int pass = -1;
			while (true) {
				int currentPass = pass;
				char[] chars = part.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int remaining = charCount;
				char[] buffer = chars;
				int done;
				if (charCount <= 1) {
					done = 0;
				} else {
					done = 1;
				}
				while (true) {
					if (done != 0) {
						if (remaining <= index) {
							String decodedPart = new String(buffer);
							switch (currentPass) {
								case 0:
									strings[count++] = decodedPart;
									if ((pos += chunk) < length) {
										chunk = data.charAt(pos);
										break;
									}
									break outer;
								default:
									strings[count++] = decodedPart;
									if ((pos += chunk) < length) {
										chunk = data.charAt(pos);
										continue outer;
									}
									data = "";
									length = ""
											.length();
									chunk = '\n';
									pos = -1;
									break;
							}
							pos++;
							part = data.substring(pos, pos + chunk);
							pass = 0;
							break;
						}
						done = 0;
						continue;
					}
					char[] target = buffer;
					int at = index;
					while (true) {
						char c = target[at];
						int mask;
						switch (index % 7) {
							case 0:
								mask = 90;
								break;
							case 1:
								mask = 99;
								break;
							case 2:
								mask = 29;
								break;
							case 3:
								mask = 35;
								break;
							case 4:
								mask = 125;
								break;
							case 5:
								mask = 86;
								break;
							default:
								mask = 26;
								break;
						}
						target[at] = (char) (c ^ mask);
						index++;
						if (remaining != 0) {
							done = 1;
							break;
						}
						target = buffer;
						at = remaining;
					}
				}
			}
		}
		encrypted = strings;
		decoded = new String[6];
	}

	private static String decode(int first, int second, int third) {
		int slot = (first ^ third ^ 0x2127) & 0xffff;
		if (slot >= encrypted.length || encrypted[slot] == null) return "";
		if (decoded[slot] == null) {
			char[] chars = encrypted[slot].toCharArray();
			int base;
			switch (chars[0] & 0xff) {
				case 0: base = 238; break;
				case 1: base = 71; break;
				case 2: base = 89; break;
				case 3: base = 101; break;
				case 4: base = 233; break;
				case 5: base = 192; break;
				case 6: base = 70; break;
				case 7: base = 215; break;
				case 8: base = 234; break;
				case 9: base = 119; break;
				case 10: base = 135; break;
				case 11: base = 120; break;
				case 12: base = 137; break;
				case 13: base = 85; break;
				case 14: base = 149; break;
				case 15: base = 108; break;
				case 16: base = 228; break;
				case 17: base = 217; break;
				case 18: base = 69; break;
				case 19: base = 170; break;
				case 20: base = 229; break;
				case 21: base = 207; break;
				case 22: base = 96; break;
				case 23: base = 251; break;
				case 24: base = 45; break;
				case 25: base = 154; break;
				case 26: base = 160; break;
				case 27: base = 4; break;
				case 28: base = 242; break;
				case 29: base = 214; break;
				case 30: base = 26; break;
				case 31: base = 184; break;
				case 32: base = 250; break;
				case 33: base = 222; break;
				case 34: base = 213; break;
				case 35: base = 249; break;
				case 36: base = 126; break;
				case 37: base = 185; break;
				case 38: base = 49; break;
				case 39: base = 243; break;
				case 40: base = 194; break;
				case 41: base = 216; break;
				case 42: base = 48; break;
				case 43: base = 81; break;
				case 44: base = 239; break;
				case 45: base = 146; break;
				case 46: base = 169; break;
				case 47: base = 41; break;
				case 48: base = 7; break;
				case 49: base = 104; break;
				case 50: base = 110; break;
				case 51: base = 197; break;
				case 52: base = 105; break;
				case 53: base = 171; break;
				case 54: base = 29; break;
				case 55: base = 247; break;
				case 56: base = 162; break;
				case 57: base = 122; break;
				case 58: base = 23; break;
				case 59: base = 76; break;
				case 60: base = 74; break;
				case 61: base = 230; break;
				case 62: base = 17; break;
				case 63: base = 106; break;
				case 64: base = 109; break;
				case 65: base = 83; break;
				case 66: base = 112; break;
				case 67: base = 107; break;
				case 68: base = 252; break;
				case 69: base = 16; break;
				case 70: base = 65; break;
				case 71: base = 159; break;
				case 72: base = 25; break;
				case 73: base = 178; break;
				case 74: base = 220; break;
				case 75: base = 165; break;
				case 76: base = 60; break;
				case 77: base = 99; break;
				case 78: base = 188; break;
				case 79: base = 240; break;
				case 80: base = 201; break;
				case 81: base = 155; break;
				case 82: base = 204; break;
				case 83: base = 35; break;
				case 84: base = 78; break;
				case 85: base = 200; break;
				case 86: base = 32; break;
				case 87: base = 128; break;
				case 88: base = 114; break;
				case 89: base = 211; break;
				case 90: base = 176; break;
				case 91: base = 139; break;
				case 92: base = 86; break;
				case 93: base = 19; break;
				case 94: base = 59; break;
				case 95: base = 43; break;
				case 96: base = 136; break;
				case 97: base = 168; break;
				case 98: base = 75; break;
				case 99: base = 63; break;
				case 100: base = 61; break;
				case 101: base = 14; break;
				case 102: base = 153; break;
				case 103: base = 212; break;
				case 104: base = 237; break;
				case 105: base = 129; break;
				case 106: base = 1; break;
				case 107: base = 161; break;
				case 108: base = 97; break;
				case 109: base = 180; break;
				case 110: base = 224; break;
				case 111: base = 248; break;
				case 112: base = 10; break;
				case 113: base = 140; break;
				case 114: base = 124; break;
				case 115: base = 198; break;
				case 116: base = 241; break;
				case 117: base = 5; break;
				case 118: base = 219; break;
				case 119: base = 181; break;
				case 120: base = 191; break;
				case 121: base = 218; break;
				case 122: base = 84; break;
				case 123: base = 52; break;
				case 124: base = 100; break;
				case 125: base = 187; break;
				case 126: base = 55; break;
				case 127: base = 57; break;
				case 128: base = 206; break;
				case 129: base = 34; break;
				case 130: base = 58; break;
				case 131: base = 92; break;
				case 132: base = 56; break;
				case 133: base = 31; break;
				case 134: base = 231; break;
				case 135: base = 80; break;
				case 136: base = 203; break;
				case 137: base = 11; break;
				case 138: base = 18; break;
				case 139: base = 8; break;
				case 140: base = 147; break;
				case 141: base = 68; break;
				case 142: base = 44; break;
				case 143: base = 208; break;
				case 144: base = 73; break;
				case 145: base = 21; break;
				case 146: base = 131; break;
				case 147: base = 22; break;
				case 148: base = 40; break;
				case 149: base = 209; break;
				case 150: base = 221; break;
				case 151: base = 164; break;
				case 152: base = 158; break;
				case 153: base = 115; break;
				case 154: base = 148; break;
				case 155: base = 179; break;
				case 156: base = 226; break;
				case 157: base = 163; break;
				case 158: base = 94; break;
				case 159: base = 232; break;
				case 160: base = 142; break;
				case 161: base = 235; break;
				case 162: base = 150; break;
				case 163: base = 113; break;
				case 164: base = 202; break;
				case 165: base = 172; break;
				case 166: base = 6; break;
				case 167: base = 173; break;
				case 168: base = 51; break;
				case 169: base = 90; break;
				case 170: base = 143; break;
				case 171: base = 77; break;
				case 172: base = 87; break;
				case 173: base = 125; break;
				case 174: base = 33; break;
				case 175: base = 255; break;
				case 176: base = 190; break;
				case 177: base = 12; break;
				case 178: base = 236; break;
				case 179: base = 3; break;
				case 180: base = 183; break;
				case 181: base = 98; break;
				case 182: base = 227; break;
				case 183: base = 66; break;
				case 184: base = 130; break;
				case 185: base = 166; break;
				case 186: base = 156; break;
				case 187: base = 88; break;
				case 188: base = 152; break;
				case 189: base = 39; break;
				case 190: base = 133; break;
				case 191: base = 145; break;
				case 192: base = 144; break;
				case 193: base = 175; break;
				case 194: base = 103; break;
				case 195: base = 246; break;
				case 196: base = 210; break;
				case 197: base = 82; break;
				case 198: base = 225; break;
				case 199: base = 189; break;
				case 200: base = 132; break;
				case 201: base = 91; break;
				case 202: base = 127; break;
				case 203: base = 111; break;
				case 204: base = 195; break;
				case 205: base = 2; break;
				case 206: base = 93; break;
				case 207: base = 245; break;
				case 208: base = 37; break;
				case 209: base = 95; break;
				case 210: base = 46; break;
				case 211: base = 27; break;
				case 212: base = 244; break;
				case 213: base = 157; break;
				case 214: base = 193; break;
				case 215: base = 151; break;
				case 216: base = 116; break;
				case 217: base = 123; break;
				case 218: base = 121; break;
				case 219: base = 118; break;
				case 220: base = 38; break;
				case 221: base = 50; break;
				case 222: base = 47; break;
				case 223: base = 13; break;
				case 224: base = 30; break;
				case 225: base = 53; break;
				case 226: base = 64; break;
				case 227: base = 24; break;
				case 228: base = 79; break;
				case 229: base = 223; break;
				case 230: base = 20; break;
				case 231: base = 67; break;
				case 232: base = 42; break;
				case 233: base = 54; break;
				case 234: base = 196; break;
				case 235: base = 167; break;
				case 236: base = 205; break;
				case 237: base = 62; break;
				case 238: base = 117; break;
				case 239: base = 28; break;
				case 240: base = 182; break;
				case 241: base = 134; break;
				case 242: base = 199; break;
				case 243: base = 72; break;
				case 244: base = 177; break;
				case 245: base = 36; break;
				case 246: base = 253; break;
				case 247: base = 102; break;
				case 248: base = 186; break;
				case 249: base = 254; break;
				case 250: base = 15; break;
				case 251: base = 9; break;
				case 252: base = 138; break;
				case 253: base = 174; break;
				case 254: base = 0; break;
				default: base = 141; break;
			}
			int mixed = second ^ third;
			int evenKey = (mixed & 0xff) - base;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((mixed & 0xffff) >>> 8) - base;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int i = 0; i < chars.length; i++) {
				char c = chars[i];
				if (i % 2 == 0) {
					chars[i] = (char) (c ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (c ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}
			decoded[slot] = new String(chars);
		}
		return decoded[slot];
	}

	public static void clears() {
		instance = null;
		encrypted = null;
		decoded = null;
	}
}
