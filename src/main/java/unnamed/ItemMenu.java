/*
 * Shows a grid of square menu entries over the screen it was opened from, moves a cursor through
 * them by key or touch, and runs the chosen entry. buildMainMenu, buildMenu and dispatchCommand
 * assemble Vectors of MenuItem and pass them to layoutItems, which sizes the cells, centres the
 * grid, resets the slide-in positions and enters the screen. updateScroll then eases those
 * positions into place each tick, moveCursor changes cursorIndex, and paint draws the parent
 * screen first and the grid on top. Choosing an entry goes through handleAction, which first
 * returns to the saved parentMenu and then runs either the entry's handler or dispatchCommand with
 * its action number. Most methods take a key split into three arguments, pack it into a long, XOR
 * it with constants and split it again into the arguments each callee expects.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

public final class ItemMenu extends BaseScreen4 {
	/**
	 * Shared instance, created on first getInstance call and dropped by clears.
	 */
	public static ItemMenu instance;
	/**
	 * Index into items of the highlighted entry; layoutItems resets it to 0 when a shorter list
	 * arrives, and moveCursor wraps it at both ends.
	 */
	private int cursorIndex;
	/**
	 * Pixel x of the grid's left edge; paint translates by it, and hit tests add it to each
	 * entry's itemPositions value.
	 */
	private int offsetX;
	/**
	 * Pixel y of the first row; starts at twice Metrics.padding and is recentred on
	 * GameCanvas.centerY when inputMode is above 0.
	 */
	private int offsetY;
	/**
	 * Side length in pixels of each square entry frame.
	 */
	private int itemSize;
	/**
	 * Pitch between neighbouring cells: itemSize plus a margin of 2 * Metrics.scale.
	 */
	private int cellSize;
	/**
	 * Entries per row; an entry's row is index / columns and its column is index % columns.
	 */
	private int columns;
	/**
	 * Changes the style paint uses for the highlighted cell; set by initItems outside inputMode 0
	 * and around touch release, cleared when a touch lands or is held.
	 */
	private boolean scrollPending = false;
	/**
	 * Entries currently shown, replaced as a whole by each layoutItems call.
	 */
	private java.util.Vector items;
	/**
	 * Current x offset of each entry within its row; starts at -40 and moves toward index %
	 * columns * cellSize in updateScroll, which makes entries slide in from the left.
	 */
	private short[] itemPositions;
	/**
	 * Screen that was current when this menu was first entered; it is painted underneath, and
	 * clearSelection hands control back to it.
	 */
	private BaseScreen4 parentMenu;
	/**
	 * Close command built by initItems and installed as rightCommand by layoutItems in inputMode
	 * 0.
	 */
	private MenuItem defaultItem;
	public boolean active = false;
	/**
	 * True while a touch is held on an entry; a release only runs an entry when this is set.
	 */
	private boolean selectionMade;
	/**
	 * Time of the last touch hit in tenths of a second (currentTimeMillis / 100), used to measure
	 * how long an entry is held.
	 */
	private long lastMoveTime = 0L;
	/**
	 * Names toggled by dispatchCommand action 22, compared ignoring case.
	 */
	private static java.util.Vector recentNames;
	/**
	 * Raw table filled by cinitclone; lookupString decodes an entry on first use.
	 */
	private static String[] encryptedStrings;
	/**
	 * Per-index cache of decoded entries, the same size as the raw table.
	 */
	private static String[] decoded;

	static {
		// Runs at class load: registers with Static under 7, then fills the string table and
		// recentNames so lookupString and the name list work before any instance exists.
		Static.regClass(7);
		cinitclone();
	}

	/**
	 * Not synchronized; every caller shares the one instance, so each new layoutItems call
	 * replaces the entries shown.
	 */
	public static ItemMenu getInstance() {
		return instance == null ? (instance = new ItemMenu()) : instance;
	}

	/**
	 * parentMenu is recorded only when another screen is current, so re-entering from layoutItems
	 * while the menu is already showing keeps the screen it was first opened from.
	 */
	public final void enter(int keyHigh, char keyMid, short keyLow) {
		if (GameCanvas.currentScreen != this) {
			this.parentMenu = GameCanvas.currentScreen;
		}

		// Rebuilds the soft commands before the base class enter runs.
		this.initItems();
		super.enter(keyHigh, keyMid, keyLow);
	}

	/**
	 * Action 0 closes the menu; action 1 closes it and then runs the entry under the cursor; other
	 * action values do nothing. Closing first makes the parent the current screen again, so a
	 * submenu opened by the chosen action, such as the one built by buildMenu through layoutItems,
	 * records the parent rather than this menu as its own parent.
	 */
	public final void handleAction(char keyHigh, char keyMid, int action, int argument, int keyLow) {
		// The packed key is split into the arguments passed on to the calls below
		long packed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
		// Each XOR constant gives the differently packed pieces one particular callee needs:
		// dispatchCommand gets a 48-bit long plus a char, and perform gets an int, a char and a
		// short.
		long dispatchKey = packed ^ 0x7c34afb7792dL;
		long dispatchLong = dispatchKey >>> 16;
		int dispatchChar = (int) (dispatchKey << 48 >>> 48);
		long clearKey = packed ^ 0x52a843c464eeL;
		long clearHigh = clearKey >>> 32;
		int clearLow = (int) (clearKey << 32 >>> 32);
		long performKey = packed ^ 0x3c1d89eeaab4L;
		int performInt = (int) (performKey >>> 32);
		int performChar = (int) (performKey << 32 >>> 48);
		int performLast = (int) (performKey << 48 >>> 48);
		switch (action) {
			case 0 :
				this.clearSelection(clearHigh, clearLow);
				break;
			case 1 :
				this.clearSelection(clearHigh, clearLow);
				// Relies on cursorIndex being inside items, which layoutItems and the wrapping in
				// moveCursor maintain.
				MenuItem item = (MenuItem)this.items.elementAt(this.cursorIndex);
				ActionHandler handler;
				// An entry that carries an ActionHandler runs it; otherwise dispatchCommand
				// receives the entry's action number and param.
				if ((handler = item.handler) != null || keyHigh < 0) {
					handler = item.handler;
					handler.perform(performInt, (char) performChar, performLast);
				} else {
					this.dispatchCommand(item.action, dispatchLong, item.param, (char) dispatchChar);
				}
				break;
		}

	}

	/**
	 * In inputMode 0 a select command becomes the left soft command; in other modes no left
	 * command is set here, and scrollPending starts true instead.
	 */
	public final void initItems() {
		if (GameCanvas.inputMode == 0) {
			this.leftCommand = new MenuItem(Strings2.selectLabel, 0);
		} else {
			this.scrollPending = true;
		}

		// Always rebuilt, but only used as rightCommand when layoutItems runs in inputMode 0.
		this.defaultItem = new MenuItem(Strings2.closeLabel, 1);
	}

	/**
	 * Closes the menu: the two key halves are joined into one long, XORed, and split into the int,
	 * char and short that enter expects.
	 */
	private void clearSelection(long keyHigh, int keyLow) {
		long key = (keyHigh << 32 | (long) keyLow << 32 >>> 32) ^ 0x38c1700f17a0L;
		this.parentMenu.enter((int) (key >>> 32), (char) (int) (key << 32 >>> 48), (short) (int) (key << 48 >>> 48));
		GameFlow.getInstance();
		// Undoes the highlight that layoutItems puts on the focused player in touch modes.
		if (GameFlow.focusedPlayer != null) {
			GameFlow.getInstance();
			GameFlow.focusedPlayer.selected = false;
		}

		// Removing the right command and the touch flag keeps a later release from acting on this
		// closed menu.
		this.rightCommand = null;
		this.selectionMade = false;
	}

	/**
	 * Runs the command behind a menu entry; the action numbers match those given to createTextItem
	 * in the builders, for example 9 with the trade label and 12 with the chat label. Most cases
	 * make one call and return; 16 and 18 leave through break when the entry type does not match,
	 * and numbers with no case, 14 among them, do nothing.
	 */
	public final void dispatchCommand(int action, long key, int param, char keyLow) {
		// The packed key is split into the arguments passed on to the calls below
		long seed = key << 16 | (long) keyLow << 48 >>> 48;
		// Every callee gets its own XOR of seed, split into the widths its parameters take.
		long menuKey = seed ^ 0x6905a442f624L;
		int menuShort = (int) (menuKey >>> 48);
		long menuLong = menuKey << 16 >>> 16;
		long layoutKey = seed ^ 0x31c27e283290L;
		int layoutChar = (int) (layoutKey >>> 48);
		int layoutShort = (int) (layoutKey << 16 >>> 48);
		int layoutInt = (int) (layoutKey << 32 >>> 32);
		long useKey = seed ^ 0x2cf4759351d7L;
		long useLong = useKey >>> 16;
		int useShort = (int) (useKey << 48 >>> 48);
		long requestKey = seed ^ 0x72546c8af323L;
		int requestInt = (int) (requestKey >>> 32);
		int requestShort = (int) (requestKey << 32 >>> 48);
		int requestLast = (int) (requestKey << 48 >>> 48);
		long talkKey = seed ^ 0x640dc4876759L;
		int talkInt = (int) (talkKey >>> 32);
		int talkShort = (int) (talkKey << 32 >>> 48);
		int talkChar = (int) (talkKey << 48 >>> 48);
		long messageKey = seed ^ 0x31cfaf04eeb9L;
		int messageInt = (int) (messageKey >>> 32);
		int messageChar = (int) (messageKey << 32 >>> 48);
		int messageLast = (int) (messageKey << 48 >>> 48);
		long viewKey = seed ^ 0x13bac3b500bfL;
		int viewInt = (int) (viewKey >>> 32);
		int viewChar = (int) (viewKey << 32 >>> 48);
		int viewShort = (int) (viewKey << 48 >>> 48);
		long toggleKey = seed ^ 0xa372efb3adL;
		long toggleLong = toggleKey >>> 32;
		int toggleInt = (int) (toggleKey << 32 >>> 32);
		long listKey = seed ^ 0x6e6c20e5ca6L;
		int listShort = (int) (listKey >>> 48);
		long listLong = listKey << 16 >>> 16;
		long sendKey = seed ^ 0x70db1295ffd0L;
		int sendInt = (int) (sendKey >>> 32);
		int sendMid = (int) (sendKey << 32 >>> 40);
		int sendByte = (int) (sendKey << 56 >>> 56);
		long infoKey = seed ^ 0xd845e9282afL;
		int infoInt = (int) (infoKey >>> 32);
		int infoChar = (int) (infoKey << 32 >>> 48);
		int infoLast = (int) (infoKey << 48 >>> 48);
		long friendKey = seed ^ 0x20978f855af4L;
		int friendShort = (int) (friendKey >>> 48);
		int friendChar = (int) (friendKey << 16 >>> 48);
		int friendInt = (int) (friendKey << 32 >>> 32);
		switch (action) {
			case 1 :
				GameFlow.getInstance().showCharacterInfo();
				return;
			case 2 : {
				// Builds nine OptionItem entries for indices 0 to 8, all sharing the emotes table,
				// then shows them as a new grid; case 19 later receives the chosen index as param.
				byte[] emotes = new byte[]{4, 5, 6, 7, 8, 9, 10, 11, 12};
				java.util.Vector options = new java.util.Vector();
				int index = 0;
				// The checking flag alternates with each addition, so the index bound is tested
				// between additions and layoutItems runs once the index reaches 9.
				boolean checking = keyLow > '\0';
				while (true) {
					if (checking) {
						if (index < 9) {
							checking = false;
							continue;
						}

						this.layoutItems((char) layoutChar, options, (short) layoutShort, layoutInt);
						if (keyLow > '\0') {
							return;
						}
					} else {
						options.addElement(new OptionItem("", index, emotes, index));
					}

					index++;
					checking = true;
				}
			}
			case 3 :
				this.buildMenu();
				return;
			// Sets GameFlow.waiting before asking Messenger for information about the hero's own
			// id.
			case 4 :
				GameFlow.getInstance();
				GameFlow.waiting = true;
				Messenger.getInstance().requestInfo(GameMidlet.hero.id, infoInt, (char) infoChar, infoLast);
				return;
			case 5 :
				MenuScreen3.getInstance().show(false, (short) menuShort, menuLong);
				return;
			// Clears active before sending; case 21 sends the same toggle and sets active
			// afterwards.
			case 6 :
				this.active = false;
				StateSaver.getInstance().sendToggle(GameMidlet.hero.id, toggleLong, toggleInt);
				return;
			case 7 :
				GameFlow.getInstance();
				GameFlow.getInstance();
				GameFlow.getInstance();
				GameFlow.viewPlayer(viewInt, GameFlow.focusedPlayer, (char) viewChar, (short) viewShort);
				return;
			// Sends request 26 through StateSaver and repaints at once.
			case 8 :
				StateSaver.getInstance().send(26, sendInt, sendMid, (byte) sendByte);
				GameCanvas.refresh();
				return;
			case 9 :
				GameFlow.getInstance();
				GameFlow.requestTrade();
				return;
			case 10 :
				GameFlow.getInstance();
				GameFlow.getInstance();
				GameFlow.requestDuel();
				return;
			case 11 :
				GameFlow.getInstance();
				GameFlow.waiting = true;
				GameFlow.getInstance();
				GameFlow.getInstance();
				GameFlow.addFriend((short) friendShort, (char) friendChar, friendInt);
				return;
			case 12 :
				GameFlow.getInstance().showChat();
				return;
			case 13 :
				GameFlow.getInstance();
				GameFlow.getInstance();
				GameFlow.followTarget();
				return;
			case 15 :
				GameFlow.getInstance();
				GameFlow.getInstance().showList(GameMidlet.storage, (short) listShort, listLong);
				return;
			// Runs a type 1 extra action; param is its index in GameFlow.extraActions, as set by
			// buildMenu.
			case 16 : {
				GameFlow.getInstance();
				ItemData data;
				if ((data = (ItemData)GameFlow.extraActions.elementAt(param)).type == 1) {
					StateSaver saver = StateSaver.getInstance();
					int id = data.id;
					GameFlow.getInstance();
					int targetId;
					// Without a focused player the target id is -1, so a call becomes
					// useAction(data.id, -1, ...).
					if (GameFlow.focusedPlayer == null) {
						targetId = -1;
					} else {
						GameFlow.getInstance();
						targetId = GameFlow.focusedPlayer.id;
					}

					saver.useAction(id, targetId, useLong, (short) useShort);
					return;
				}
				break;
			}
			// Passes the entry's param through to requestItem unchanged.
			case 17 :
				StateSaver.getInstance().requestItem(requestInt, (short) requestShort, param, requestLast);
				return;
			// Same as case 16, but for the type 0 extra actions that buildMainMenu adds.
			case 18 : {
				GameFlow.getInstance();
				ItemData data;
				if ((data = (ItemData)GameFlow.extraActions.elementAt(param)).type == 0) {
					StateSaver saver = StateSaver.getInstance();
					int id = data.id;
					GameFlow.getInstance();
					int targetId;
					if (GameFlow.focusedPlayer == null) {
						targetId = -1;
					} else {
						GameFlow.getInstance();
						targetId = GameFlow.focusedPlayer.id;
					}

					saver.useAction(id, targetId, useLong, (short) useShort);
					return;
				}
				break;
			}
			// Turns an OptionItem index into an emote number: with key >= 0, param 3 gives
			// emotes[3] = 7 and param 0 gives 4; with a negative key, param is played unchanged.
			case 19 : {
				byte[] emotes = new byte[]{4, 5, 6, 7, 8, 9, 10, 11, 12};
				int emote = param;
				if (key >= 0L) {
					if (emote == 0) {
						GameFlow.getInstance();
						GameFlow.getInstance();
						GameFlow.playEmote(4);
						return;
					}

					GameFlow.getInstance();
					GameFlow.getInstance();
					emote = emotes[param];
				}

				GameFlow.playEmote(emote);
				return;
			}
			// With key > 0, hero states 0 and -5 continue, and the result then depends on whether
			// a Widget is showing; any other state returns at once. With key <= 0 the raw state is
			// tested, so only state 0 continues.
			case 20 : {
				int blocked = GameMidlet.hero.state;
				if (key > 0L) {
					if (blocked != 0) {
						if (GameMidlet.hero.state != -5) {
							return;
						}

						blocked = Widget.showing ? 1 : 0;
					} else {
						blocked = Widget.showing ? 1 : 0;
					}
				}

				if (blocked == 0) {
					// A selected kind 5 object is treated as an Npc and talked to instead of
					// opening the submenu.
					if (Level.selected != null && Level.selected.kind == 5) {
						Messenger.getInstance().talkToNpc(talkInt, (short) talkShort, ((Npc) Level.selected).npcId, (char) talkChar);
						return;
					}

					// Submenu order is info (4), list (15), status (21), stop (6); the numbers are
					// the dispatchCommand cases each entry triggers.
					java.util.Vector entries = new java.util.Vector();
					MenuItem infoItem = this.createTextItem(Strings2.requestInfoLabel, 4, 17);
					MenuItem stopItem = this.createTextItem(Strings2.stopLabel, 6, 14);
					MenuItem statusItem = this.createTextItem(Strings2.statusLabel, 21, 14);
					MenuItem listItem = this.createTextItem(Strings2.listLabel, 15, 17);
					entries.addElement(infoItem);
					entries.addElement(listItem);
					entries.addElement(statusItem);
					entries.addElement(stopItem);
					// No grid is opened while AppInfo is the current screen.
					if (GameCanvas.currentScreen != AppInfo.getInstance()) {
						getInstance().layoutItems((char) layoutChar, entries, (short) layoutShort, layoutInt);
					}
				}
				return;
			}
			case 21 :
				StateSaver.getInstance().sendToggle(GameMidlet.hero.id, toggleLong, toggleInt);
				this.active = true;
				return;
			// Toggles the focused player's name in recentNames and reports the change;
			// focusedPlayer must not be null because its name is read first.
			case 22 : {
				GameFlow.getInstance();
				String message = GameFlow.focusedPlayer.name;
				// With a negative key the list is left unchanged and only the bare name is shown.
				if (key >= 0L) {
					// A name already present is removed and shown after one table string;
					// otherwise it is added and shown after another, since the two lookups select
					// different table entries.
					if (containsRecentName(message)) {
						GameFlow.getInstance();
						removeRecentName(GameFlow.focusedPlayer.name);
						StringBuffer buffer = new StringBuffer(lookupString(1454352720 + (char) -6040,
								-1454352720 + -(char) -6570, (int) seed));
						GameFlow.getInstance();
						GameCanvas.showMessage(messageInt, (char) messageChar, messageLast,
								buffer.append(GameFlow.focusedPlayer.name).toString());
						return;
					}

					GameFlow.getInstance();
					recentNames.addElement(GameFlow.focusedPlayer.name);
					StringBuffer buffer = new StringBuffer(lookupString(1454352720 + (char) -6039,
							-1454483790 - -(char) -16702, (int) seed));
					GameFlow.getInstance();
					message = buffer.append(GameFlow.focusedPlayer.name).toString();
				}

				GameCanvas.showMessage(messageInt, (char) messageChar, messageLast, message);
				return;
			}
			default :
				return;
		}

	}

	/**
	 * Removes entries equal to name ignoring case; the scan walks forward from index 0.
	 */
	private static void removeRecentName(String name) {
		for(int index = 0; index < recentNames.size(); ++index) {
			if (((String)recentNames.elementAt(index)).equalsIgnoreCase(name)) {
				recentNames.removeElementAt(index);
			}
		}

	}

	/**
	 * Linear scan that ignores case, so "Bob" matches a stored "bob"; an empty list returns false.
	 */
	public static boolean containsRecentName(String name) {
		for(int index = 0; index < recentNames.size(); ++index) {
			if (((String)recentNames.elementAt(index)).equalsIgnoreCase(name)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Opens the per-player submenu, and only when a player is focused; otherwise it does nothing.
	 */
	public final void buildMenu() {
		// Both operands are constants, so the layout arguments are the same on every call.
		long key = 0x624bb1618c71L ^ 0x3ba06606d721L;
		int layoutChar = (int) (key >>> 48);
		int layoutShort = (int) (key << 16 >>> 48);
		int layoutInt = (int) (key << 32 >>> 32);
		GameFlow.getInstance();
		if (GameFlow.focusedPlayer != null) {
			java.util.Vector entries = new java.util.Vector();
			// Seven fixed entries come first; each number beside a label is the dispatchCommand
			// case it triggers, such as 9 for trade and 10 for duel.
			entries.addElement(this.createTextItem(Strings2.tradeLabel, 9, 13));
			entries.addElement(this.createTextItem(Strings2.chatLabel, 12, 2));
			entries.addElement(this.createTextItem(Strings2.duelLabel, 10, 21));
			entries.addElement(this.createTextItem(Strings2.viewLabel, 7, 11));
			entries.addElement(this.createTextItem(Strings2.inviteLabel, 8, 12));
			entries.addElement(this.createTextItem(Strings2.friendLabel, 11, 19));
			entries.addElement(this.createTextItem(Strings2.blockLabel, 13, 22));
			GameFlow.getInstance();
			// Only type 1 extra actions are added, with their index in extraActions as param,
			// which is the lookup case 16 performs.
			if (GameFlow.extraActions.size() > 0) {
				for(int index = 0; index < GameFlow.getInstance().extraActions.size(); ++index) {
					ItemData data;
					if ((data = (ItemData)GameFlow.getInstance().extraActions.elementAt(index)).type == 1) {
						entries.addElement(new ItemEntry2(data.label, index, data));
					}
				}
			}

			this.layoutItems((char) layoutChar, entries, (short) layoutShort, layoutInt);
		}

	}

	/**
	 * Opens the top-level grid, but only when the hero state is 0 or -5 and no Widget is showing.
	 */
	public final void buildMainMenu() {
		long key = 75108751732031L;
		long layoutKey = key ^ 0x1da44910366fL;
		int layoutChar = (int) (layoutKey >>> 48);
		int layoutShort = (int) (layoutKey << 16 >>> 48);
		int layoutInt = (int) (layoutKey << 32 >>> 32);
		long talkKey = key ^ 0x486bf3bf63a6L;
		int talkInt = (int) (talkKey >>> 32);
		int talkShort = (int) (talkKey << 32 >>> 48);
		int talkChar = (int) (talkKey << 48 >>> 48);
		if ((GameMidlet.hero.state == 0 || GameMidlet.hero.state == -5) && !Widget.showing) {
			// A selected Npc (kind 5) is talked to directly, and a selected Actor with id -100
			// opens a confirm dialog; either one replaces the menu.
			if (Level.selected != null && Level.selected.kind == 5) {
				Messenger.getInstance().talkToNpc(talkInt, (short) talkShort, ((Npc) Level.selected).npcId, (char) talkChar);
				return;
			}

			if (Level.selected != null && Level.selected.kind == 0 && ((Actor)Level.selected).id == -100) {
				GameCanvas.showDialog(Strings2.confirmMessage, new ConfirmDialog());
				return;
			}

			// In inputMode 0 the order is player, more, emote, GameFlow.extraItem, character,
			// menu; other modes drop player and extraItem and append quick actions after menu.
			java.util.Vector entries = new java.util.Vector();
			MenuItem characterItem = this.createTextItem(Strings2.characterLabel, 1, 1);
			MenuItem emoteItem = this.createTextItem(Strings2.emoteLabel, 2, 0);
			MenuItem playerItem = this.createTextItem(Strings2.playerMenuLabel, 3, 20);
			MenuItem moreItem = this.createTextItem(Strings2.moreLabel, 20, 17);
			MenuItem menuItem = this.createTextItem(Strings2.menuLabel, 5, 18);
			if (GameCanvas.inputMode == 0) {
				entries.addElement(playerItem);
			}

			entries.addElement(moreItem);
			entries.addElement(emoteItem);
			if (GameCanvas.inputMode == 0) {
				entries.addElement(GameFlow.getInstance().extraItem);
			}

			// Zone type 14 leaves out the character entry; paint also skips drawing the hero
			// there.
			if (GameMidlet.hero.zoneType != 14) {
				entries.addElement(characterItem);
			}

			entries.addElement(menuItem);
			// Quick actions are listed only outside inputMode 0 and only when the list exists,
			// each with its index as param.
			if (GameCanvas.inputMode > 0) {
				if (GameFlow.getInstance().quickActions != null) {
					GameFlow.getInstance();
					if (GameFlow.quickActions.size() > 0) {
						for(int index = 0; index < GameFlow.getInstance().quickActions.size(); ++index) {
							ItemData data = (ItemData)GameFlow.getInstance().quickActions.elementAt(index);
							entries.addElement(new ItemEntryB(data.label, index, data));
						}
					}
				}
			}

			// Type 0 extra actions go last, feeding dispatchCommand case 18.
			GameFlow.getInstance();
			if (GameFlow.extraActions.size() > 0) {
				for(int index = 0; index < GameFlow.getInstance().extraActions.size(); ++index) {
					ItemData data;
					if ((data = (ItemData)GameFlow.getInstance().extraActions.elementAt(index)).type == 0) {
						entries.addElement(new ItemEntryC(data.label, index, data));
					}
				}
			}

			// No grid is opened while AppInfo is the current screen.
			if (GameCanvas.currentScreen != AppInfo.getInstance()) {
				getInstance().layoutItems((char) layoutChar, entries, (short) layoutShort, layoutInt);
			}

		}
	}

	/**
	 * Opens AppInfo with a status tab and an items tab, and does nothing if this menu is the
	 * current screen.
	 */
	public static void openMenu(int keyHigh, short keyMid, char keyLow) {
		long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
		long itemsKey = packed ^ 0xd72cd084e19L;
		int itemsInt = (int) (itemsKey >>> 32);
		int itemsChar = (int) (itemsKey << 32 >>> 48);
		int itemsLast = (int) (itemsKey << 48 >>> 48);
		long enterKey = packed ^ 0x49fc98892858L;
		int enterInt = (int) (enterKey >>> 32);
		int enterChar = (int) (enterKey << 32 >>> 48);
		int enterShort = (int) (enterKey << 48 >>> 48);
		long statsKey = packed ^ 0x4d3cc956766dL;
		int statsInt = (int) (statsKey >>> 32);
		int statsMid = (int) (statsKey << 32 >>> 48);
		int statsLast = (int) (statsKey << 48 >>> 48);
		long tabsKey = packed ^ 0x53d267f28c5fL;
		int tabsChar = (int) (tabsKey >>> 48);
		int tabsInt = (int) (tabsKey << 16 >>> 32);
		int tabsLast = (int) (tabsKey << 48 >>> 48);
		Actor hero = GameMidlet.hero;
		if (GameCanvas.currentScreen != instance) {
			AppInfo.getInstance().fromMenu = true;
			// Both lists are built, stats first and then the inventory, before showTabs receives
			// them.
			AppInfo.getInstance().showTabs((char) tabsChar, new String[]{Strings2.statusLabel, Strings2.itemsTabLabel}, tabsInt,
					new java.util.Vector[]{
						GameFlow.getInstance().buildStatsList(statsInt, statsMid, hero, statsLast),
						GameFlow.getInstance().buildItemList(itemsInt, (char) itemsChar, itemsLast, GameMidlet.inventory, hero.id, 1)
					}, null, tabsLast);
			AppInfo info = AppInfo.getInstance();
			// The equipment tab item always goes into slot 0.
			MenuItem equipmentTab = GameFlow.getInstance().createTabItem(hero.equipment, 0, 0, false);
			info.tabItems[0] = equipmentTab;
			AppInfo screen = AppInfo.getInstance();
			MenuItem inventoryTab = GameFlow.getInstance().createTabItem(GameMidlet.inventory, 1, 0, true);
			// The inventory tab item is stored in slot 1 only on this path, which also returns
			// early when AppInfo is already current.
			if (keyMid < 0) {
				screen.tabItems[1] = inventoryTab;
				if (GameCanvas.currentScreen == AppInfo.getInstance()) {
					return;
				}

				screen = AppInfo.getInstance();
			}

			// Entered last, after the tab contents and tab items are in place.
			screen.enter(enterInt, (char) enterChar, (short) enterShort);
		}

	}

	/**
	 * Wraps a label, an action number and an icon number in a TextItem.
	 */
	private MenuItem createTextItem(String label, int action, int icon) {
		return new TextItem(label, action, icon);
	}

	/**
	 * Wraps the handler in a RendererWrapper inside an ActionItem.
	 */
	public final MenuItem createItem(String label, ActionHandler handler, int icon) {
		return new ActionItem(label, new RendererWrapper(handler), icon);
	}

	/**
	 * Takes over newItems as the shown entries, computes sizes, columns and offsets, and then
	 * enters the screen.
	 */
	public final void layoutItems(char keyHigh, java.util.Vector newItems, short keyMid, int keyLow) {
		long key = ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x279fe25438f3L;
		int enterInt = (int) (key >>> 32);
		int enterChar = (int) (key << 32 >>> 48);
		int enterShort = (int) (key << 48 >>> 48);
		this.items = newItems;
		measure: {
			int value;
			int limit;
			compare: {
				// On a large screen the cell grows with the scale: scale 2 gives 40*2 + 1*20 = 100
				// pixels, plus 20 more in inputMode 1 on screens wider than 300 pixels; small
				// screens use 30.
				if (GameCanvas.largeScreen) {
					this.itemSize = 40 * Metrics.scale + (Metrics.scale - 1) * 20;
					value = GameCanvas.inputMode;
					limit = 1;
					if (keyMid < 0) {
						break compare;
					}

					if (value == limit) {
						value = GameCanvas.screenWidth;
						limit = 300;
						if (keyLow > 0) {
							break compare;
						}

						if (value > limit) {
							this.itemSize += 20;
							if (keyMid < 0) {
								this.itemSize = 30;
							}
						}
					}
				} else {
					this.itemSize = 30;
				}

				// With itemSize 30 and scale 1 the pitch is 32, so a 240-pixel screen fits 240 /
				// 32 = 7 columns.
				this.cellSize = this.itemSize + 2 * Metrics.scale;
				this.offsetY = Metrics.padding << 1;
				this.offsetX = 0;
				int fitting = GameCanvas.screenWidth / this.cellSize;
				if (keyLow >= 0) {
					this.offsetX = fitting;
					break measure;
				}

				this.columns = fitting;
				// When the whole list fits in one row it is centred on its own width: 4 entries
				// take 128 pixels, so offsetX = (240 - 128) / 2 = 56; 10 entries take 320, so the
				// full 7 columns are centred with offsetX = (240 - 224) / 2 = 8.
				value = newItems.size() * this.cellSize;
				limit = GameCanvas.screenWidth;
			}

			if (value < limit) {
				this.offsetX = (GameCanvas.screenWidth - newItems.size() * this.cellSize) / 2;
				if (keyMid < 0) {
					this.offsetX = (GameCanvas.screenWidth - this.columns * this.cellSize) / 2;
				}
			} else {
				this.offsetX = (GameCanvas.screenWidth - this.columns * this.cellSize) / 2;
			}
		}

		// Every entry starts 40 pixels left of the grid and slides into place through
		// updateScroll.
		this.itemPositions = new short[newItems.size()];
		int index = 0;
		while (index < this.itemPositions.length || keyMid < 0) {
			this.itemPositions[index] = -40;
			index++;
		}

		// Keeps the cursor valid when the new list is shorter than the last one.
		if (this.cursorIndex >= newItems.size()) {
			this.cursorIndex = 0;
		}

		GameFlow.getInstance();
		// In touch modes the focused player is marked selected while the menu is open;
		// clearSelection clears the mark.
		if (GameFlow.focusedPlayer != null && keyMid > 0 && GameCanvas.inputMode > 0) {
			GameFlow.getInstance();
			GameFlow.focusedPlayer.selected = true;
		}

		// Centres the rows vertically: 10 entries in 7 columns count as 10/7 + 1 = 2 rows, so with
		// itemSize 30 and centerY 160, offsetY = 160 - 60/2 = 130.
		if (GameCanvas.inputMode > 0) {
			this.offsetY = GameCanvas.centerY - (newItems.size() / this.columns + 1) * this.itemSize / 2;
		}

		// Enter records parentMenu only if another screen is current, which is why it runs after
		// the grid is ready.
		this.enter(enterInt, (char) enterChar, (short) enterShort);
		// The close command is set after enter, and only in inputMode 0.
		if (GameCanvas.inputMode == 0) {
			this.rightCommand = this.defaultItem;
		}

	}

	/**
	 * The parent screen's update runs first, so the screen underneath keeps animating.
	 */
	public final void updateScroll(int keyHigh, char keyMid, char keyLow) {
		this.parentMenu.updateScroll(keyHigh, keyMid, keyLow);

		// Each position moves a third of the way to its column: from -40 toward 64 it goes to -40
		// + 104/3 = -6, then to 17, and so on; integer division leaves it still once it is within
		// 2 pixels.
		for(int index = 0; index < this.itemPositions.length; ++index) {
			if (keyHigh <= 0 || this.itemPositions[index] != index % this.columns * this.cellSize) {
				this.itemPositions[index] = (short)(this.itemPositions[index]
					+ (index % this.columns * this.cellSize - this.itemPositions[index]) / 3);
			}
		}

	}

	/**
	 * Handles touch first, then keys, and then lets the base class finish; pressed carries one
	 * flag from each stage to the next.
	 */
	public final void moveCursor(char keyHigh, int keyMid, short keyLow) {
		long packed = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
		long actionKey = packed ^ 0x6f668cef854bL;
		int actionHigh = (int) (actionKey >>> 48);
		int actionMid = (int) (actionKey << 16 >>> 48);
		int actionLow = (int) (actionKey << 32 >>> 32);
		long clearKey = packed ^ 0x3dcecf2be1a5L;
		long clearHigh = clearKey >>> 32;
		int clearLow = (int) (clearKey << 32 >>> 32);
		// Touch pass: entries are tested from last to first against the same rectangles paint
		// uses, and a press outside all of them closes the menu.
		if (GameCanvas.pointerDown) {
			boolean touched = false;
			int index = this.items.size() - 1;
			boolean skipCheck = keyLow > 0;
			while (skipCheck || index >= 0) {
				skipCheck = false;
				// An entry's rectangle starts at its sliding x plus offsetX, on row index /
				// columns, and is itemSize square.
				if (GameCanvas.isPointerIn(this.itemPositions[index] + this.offsetX, this.offsetY + index / this.columns * this.cellSize, this.itemSize, this.itemSize)) {
					this.cursorIndex = index;
					this.selectionMade = true;
					this.scrollPending = false;
					touched = true;
					// Records when the touch hit so the hold time can be measured.
					this.lastMoveTime = System.currentTimeMillis() / 100L;
					if (keyMid >= 0) {
						break;
					}
				}

				--index;
			}

			if (!touched) {
				this.clearSelection(clearHigh, clearLow);
			}
		}

		int pressed = this.selectionMade ? 1 : 0;
		if (keyMid > 0) {
			if (pressed != 0) {
				long elapsed = System.currentTimeMillis() / 100L - this.lastMoveTime;
				// Elapsed time is in tenths: under 10 gives -1, exactly 10 gives 0, over 10 gives
				// 1; a touch held longer than a second clears scrollPending.
				pressed = elapsed < 10L ? -1 : elapsed == 10L ? 0 : 1;
				if (keyLow <= 0) {
					if (pressed > 0) {
						this.scrollPending = false;
					}

					pressed = GameCanvas.pointerReleased ? 1 : 0;
				}

				// On release the entry under the pointer runs only if it is the one already
				// highlighted; a release over another entry just ends the touch.
				if (keyLow < 0) {
					if (pressed != 0) {
						this.selectionMade = false;
						this.scrollPending = true;
						for (int index = this.items.size() - 1; index >= 0; --index) {
							if (GameCanvas.isPointerIn(this.itemPositions[index] + this.offsetX, this.offsetY + index / this.columns * this.cellSize, this.itemSize, this.itemSize)) {
								if (index == this.cursorIndex) {
									this.clearSelection(clearHigh, clearLow);
									this.handleAction((char) actionHigh, (char) actionMid, 1, -1, actionLow);
								}
								break;
							}
						}

						// Consumes the release so it is handled only once.
						GameCanvas.pointerReleased = false;
					}

					pressed = GameCanvas.isKeyPressed(4) ? 1 : 0;
				}
			} else {
				pressed = GameCanvas.isKeyPressed(4) ? 1 : 0;
			}
		}

		// Key pass: key 4 moves back one entry and key 6 forward one, each wrapping at the ends;
		// key 2 goes up a row and key 8 down a row.
		navigate: {
			if (keyLow <= 0) {
				if (pressed != 0) {
					// Stepping back from 0 wraps to the last entry.
					--this.cursorIndex;
					if (this.cursorIndex < 0) {
						this.cursorIndex = this.items.size() - 1;
					}
					break navigate;
				}

				pressed = GameCanvas.isKeyPressed(6) ? 1 : 0;
			}

			if (keyLow < 0) {
				if (pressed != 0) {
					++this.cursorIndex;
					if (this.cursorIndex >= this.items.size()) {
						this.cursorIndex = 0;
					}
					break navigate;
				}

				pressed = GameCanvas.isKeyPressed(2) ? 1 : 0;
			}

			if (keyMid > 0) {
				if (pressed != 0) {
					// Going up from the first row lands in the same column of the last row when
					// that cell exists: with 10 entries and 7 columns, cursor 2 becomes 10/7*7 + 7
					// - 5 = 9, while cursor 5 maps to 12 and stays put.
					int target = this.cursorIndex - this.columns;
					if (target >= 0) {
						this.cursorIndex = target;
					} else if (keyLow < 0) {
						// wrap to the same column in the last row
						target = this.items.size() / this.columns * this.columns + this.columns + target;
						if (target < this.items.size()) {
							this.cursorIndex = target;
						}
					}
					break navigate;
				}

				pressed = GameCanvas.isKeyPressed(8) ? 1 : 0;
			}

			// Going down past the end wraps to the same column of the first row: with 10 entries
			// and 7 columns, cursor 5 + 7 = 12 becomes 12 % 7 = 5.
			if (pressed != 0) {
				this.cursorIndex += this.columns;
				if (this.cursorIndex >= this.items.size()) {
					this.cursorIndex %= this.columns;
				}
			}
		}

		// The base class runs after the cursor has changed.
		super.moveCursor(keyHigh, keyMid, keyLow);
	}

	/**
	 * The parent's content is painted first, then a background layer and the hero, then the grid,
	 * so the menu sits on top of the scene it came from.
	 */
	public final void paint(int keyHigh, Graphics graphics, int keyMid, short keyLow) {
		long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
		long heroKey = packed ^ 0x7e8803d15f83L;
		long heroLong = heroKey >>> 32;
		int heroInt = (int) (heroKey << 32 >>> 32);
		long parentKey = packed ^ 0x2674824f0e2bL;
		int parentChar = (int) (parentKey >>> 48);
		int parentInt = (int) (parentKey << 16 >>> 32);
		int parentShort = (int) (parentKey << 48 >>> 48);
		long itemKey = packed ^ 0x71eeef467b81L;
		int itemShort = (int) (itemKey >>> 48);
		int itemInt = (int) (itemKey << 16 >>> 32);
		int itemChar = (int) (itemKey << 48 >>> 48);
		this.parentMenu.paintContent((char) parentChar, graphics, parentInt, (short) parentShort);
		GameCanvas.paintBackground(graphics);
		// The hero is drawn at its tile position times Metrics.scale, minus the viewport origin,
		// except in zone type 14.
		if (GameMidlet.hero.zoneType != 14) {
			GameMidlet.hero.drawAt(
				graphics,
				heroLong,
				GameMidlet.hero.tileX * Metrics.scale - Viewport.getInstance().viewX,
				GameMidlet.hero.tileY * Metrics.scale - Viewport.getInstance().viewY,
				heroInt,
				false
			);
		}

		// The highlighted entry's label is centred 15 pixels above the grid.
		MenuItem current = (MenuItem)this.items.elementAt(this.cursorIndex);
		GameCanvas.font.drawString(graphics, current.label, GameCanvas.centerX, this.offsetY - 15, 2);
		// After the translate, cell coordinates are relative to the grid's top-left corner.
		graphics.translate(this.offsetX, this.offsetY);

		for(int index = this.items.size() - 1; index >= 0; --index) {
			MenuItem item = (MenuItem)this.items.elementAt(index);
			int style = 0;
			// The highlighted cell gets style 4 when keyHigh is positive and scrollPending is
			// false; otherwise it gets 1 while scrollPending is set, and 0 when it is not; all
			// other cells get 0.
			if (keyMid >= 0) {
				if (index == this.cursorIndex) {
					int pending = this.scrollPending ? 1 : 0;
					if (keyHigh > 0) {
						if (pending == 0) {
							style = 4;
						}
					} else {
						style = pending;
					}
				}

				GameCanvas.frame.drawFrame(graphics, this.itemPositions[index], index / this.columns * this.cellSize, this.itemSize, this.itemSize, style);
				// Each entry is painted at the centre of its cell, half a cellSize in from the
				// cell's sliding x and its row's y.
				item.paint(graphics, this.cellSize / 2 + this.itemPositions[index], (short) itemShort, itemInt, (char) itemChar, this.cellSize / 2 + index / this.columns * this.cellSize);
			}
		}

		super.paint(keyHigh, graphics, keyMid & 0xffff, keyLow);
	}

	/**
	 * Converts bytes to text using an encoding name from the string table; any exception, such as
	 * an unsupported encoding, gives null.
	 */
	public static String bytesToString(byte[] bytes, int keyHigh, short keyMid, char keyLow) {
		long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
		String text;
		try {
			text = new String(bytes, lookupString(1725536550 - 10378, 1725536550 - 15548, (int) key));
		} catch (Exception e) {
			return null;
		}

		return text;
	}

	/**
	 * Decodes the standard Base64 alphabet after skipping the first character; the remaining body
	 * must be non-empty and a multiple of 4 long, or charAt throws.
	 */
	public static byte[] base64Decode(String text) {
		String body = text.substring(1, text.length());
		int padding = 0;

		// Counts trailing '=' characters, which shortens the output: a body of "TWE=" gives 4*6/8
		// - 1 = 2 bytes.
		for(int index = body.length() - 1; body.charAt(index) == '='; --index) {
			++padding;
		}

		byte[] result = new byte[body.length() * 6 / 8 - padding];
		int position = 0;

		for(int index = 0; index < body.length(); index += 4) {
			// Four 6-bit values form 24 bits: T, W, E and = give 19<<18 + 22<<12 + 4<<6 =
			// 0x4D6100.
			int bits = (base64Value(body.charAt(index)) << 18) + (base64Value(body.charAt(index + 1)) << 12) + (base64Value(body.charAt(index + 2)) << 6) + base64Value(body.charAt(index + 3));

			// Bytes are taken from the high end, 0x4D and then 0x61, and the byte past
			// result.length is dropped for padded groups.
			for(int offset = 0; offset < 3 && position + offset < result.length; ++offset) {
				result[position + offset] = (byte)(bits >> 8 * (2 - offset));
			}

			position += 3;
		}

		return result;
	}

	/**
	 * Maps A-Z to 0-25, a-z to 26-51 (for example 'c' is 28), digits to 52-61, '+' to 62 and '/'
	 * to 63.
	 */
	private static int base64Value(char symbol) {
		if (symbol >= 'A' && symbol <= 'Z') {
			return symbol - 65;
		} else if (symbol >= 'a' && symbol <= 'z') {
			return symbol - 97 + 26;
		} else if (symbol >= '0' && symbol <= '9') {
			return symbol - 48 + 52;
		} else if (symbol == '+') {
			return 62;
		} else if (symbol == '/') {
			return 63;
		} else {
			// Padding counts as 0 so it adds no bits; any other character gives -1.
			return symbol == '=' ? 0 : -1;
		}
	}

	/**
	 * Subtracts 4 from every character and then reverses the result, so "fe" becomes "ba" and then
	 * "ab".
	 */
	public static String reverseShifted(String text) {
		StringBuffer buffer = new StringBuffer();

		for(int index = 0; index < text.length(); ++index) {
			buffer.append((char)(text.charAt(index) - 4));
		}

		return new StringBuffer(buffer.toString()).reverse().toString();
	}

	// Decodes an entry of the encrypted string table on first use and caches it
	private static String lookupString(int id, int seed, int key) {
		// The table index is the low 16 bits of id ^ key ^ 0xfffff879; the index must fall inside
		// the table, and later calls for the same index return the cached String.
		int index = (id ^ key ^ 0xfffff879) & 0xffff;
		if (decoded[index] == null) {
			char[] chars = encryptedStrings[index].toCharArray();
			int shift;
			// The low byte of the first character picks a fixed shift from this 256-way table; the
			// first character is then decoded along with the rest.
			switch (chars[0] & 0xff) {
				case 0: shift = 17; break;
				case 1: shift = 141; break;
				case 2: shift = 97; break;
				case 3: shift = 198; break;
				case 4: shift = 45; break;
				case 5: shift = 78; break;
				case 6: shift = 131; break;
				case 7: shift = 190; break;
				case 8: shift = 140; break;
				case 9: shift = 229; break;
				case 10: shift = 34; break;
				case 11: shift = 129; break;
				case 12: shift = 254; break;
				case 13: shift = 203; break;
				case 14: shift = 66; break;
				case 15: shift = 161; break;
				case 16: shift = 4; break;
				case 17: shift = 252; break;
				case 18: shift = 187; break;
				case 19: shift = 179; break;
				case 20: shift = 209; break;
				case 21: shift = 122; break;
				case 22: shift = 241; break;
				case 23: shift = 86; break;
				case 24: shift = 249; break;
				case 25: shift = 145; break;
				case 26: shift = 180; break;
				case 27: shift = 60; break;
				case 28: shift = 176; break;
				case 29: shift = 38; break;
				case 30: shift = 68; break;
				case 31: shift = 105; break;
				case 32: shift = 123; break;
				case 33: shift = 36; break;
				case 34: shift = 75; break;
				case 35: shift = 142; break;
				case 36: shift = 8; break;
				case 37: shift = 56; break;
				case 38: shift = 133; break;
				case 39: shift = 202; break;
				case 40: shift = 243; break;
				case 41: shift = 3; break;
				case 42: shift = 64; break;
				case 43: shift = 101; break;
				case 44: shift = 220; break;
				case 45: shift = 55; break;
				case 46: shift = 219; break;
				case 47: shift = 139; break;
				case 48: shift = 96; break;
				case 49: shift = 234; break;
				case 50: shift = 255; break;
				case 51: shift = 5; break;
				case 52: shift = 103; break;
				case 53: shift = 50; break;
				case 54: shift = 204; break;
				case 55: shift = 174; break;
				case 56: shift = 1; break;
				case 57: shift = 206; break;
				case 58: shift = 0; break;
				case 59: shift = 46; break;
				case 60: shift = 61; break;
				case 61: shift = 87; break;
				case 62: shift = 48; break;
				case 63: shift = 69; break;
				case 64: shift = 183; break;
				case 65: shift = 207; break;
				case 66: shift = 132; break;
				case 67: shift = 231; break;
				case 68: shift = 2; break;
				case 69: shift = 208; break;
				case 70: shift = 119; break;
				case 71: shift = 113; break;
				case 72: shift = 74; break;
				case 73: shift = 221; break;
				case 74: shift = 22; break;
				case 75: shift = 156; break;
				case 76: shift = 109; break;
				case 77: shift = 62; break;
				case 78: shift = 126; break;
				case 79: shift = 212; break;
				case 80: shift = 248; break;
				case 81: shift = 57; break;
				case 82: shift = 215; break;
				case 83: shift = 197; break;
				case 84: shift = 154; break;
				case 85: shift = 111; break;
				case 86: shift = 191; break;
				case 87: shift = 167; break;
				case 88: shift = 165; break;
				case 89: shift = 65; break;
				case 90: shift = 91; break;
				case 91: shift = 14; break;
				case 92: shift = 195; break;
				case 93: shift = 147; break;
				case 94: shift = 110; break;
				case 95: shift = 226; break;
				case 96: shift = 188; break;
				case 97: shift = 85; break;
				case 98: shift = 194; break;
				case 99: shift = 227; break;
				case 100: shift = 117; break;
				case 101: shift = 13; break;
				case 102: shift = 170; break;
				case 103: shift = 218; break;
				case 104: shift = 130; break;
				case 105: shift = 205; break;
				case 106: shift = 162; break;
				case 107: shift = 175; break;
				case 108: shift = 237; break;
				case 109: shift = 94; break;
				case 110: shift = 52; break;
				case 111: shift = 88; break;
				case 112: shift = 138; break;
				case 113: shift = 7; break;
				case 114: shift = 181; break;
				case 115: shift = 26; break;
				case 116: shift = 108; break;
				case 117: shift = 79; break;
				case 118: shift = 224; break;
				case 119: shift = 192; break;
				case 120: shift = 114; break;
				case 121: shift = 128; break;
				case 122: shift = 70; break;
				case 123: shift = 199; break;
				case 124: shift = 25; break;
				case 125: shift = 213; break;
				case 126: shift = 9; break;
				case 127: shift = 16; break;
				case 128: shift = 155; break;
				case 129: shift = 35; break;
				case 130: shift = 81; break;
				case 131: shift = 67; break;
				case 132: shift = 228; break;
				case 133: shift = 223; break;
				case 134: shift = 100; break;
				case 135: shift = 158; break;
				case 136: shift = 251; break;
				case 137: shift = 149; break;
				case 138: shift = 99; break;
				case 139: shift = 93; break;
				case 140: shift = 92; break;
				case 141: shift = 29; break;
				case 142: shift = 20; break;
				case 143: shift = 150; break;
				case 144: shift = 151; break;
				case 145: shift = 112; break;
				case 146: shift = 146; break;
				case 147: shift = 153; break;
				case 148: shift = 196; break;
				case 149: shift = 240; break;
				case 150: shift = 51; break;
				case 151: shift = 89; break;
				case 152: shift = 49; break;
				case 153: shift = 233; break;
				case 154: shift = 235; break;
				case 155: shift = 230; break;
				case 156: shift = 120; break;
				case 157: shift = 134; break;
				case 158: shift = 225; break;
				case 159: shift = 244; break;
				case 160: shift = 178; break;
				case 161: shift = 250; break;
				case 162: shift = 80; break;
				case 163: shift = 59; break;
				case 164: shift = 247; break;
				case 165: shift = 201; break;
				case 166: shift = 185; break;
				case 167: shift = 27; break;
				case 168: shift = 173; break;
				case 169: shift = 163; break;
				case 170: shift = 121; break;
				case 171: shift = 171; break;
				case 172: shift = 47; break;
				case 173: shift = 152; break;
				case 174: shift = 211; break;
				case 175: shift = 168; break;
				case 176: shift = 164; break;
				case 177: shift = 63; break;
				case 178: shift = 58; break;
				case 179: shift = 232; break;
				case 180: shift = 40; break;
				case 181: shift = 30; break;
				case 182: shift = 72; break;
				case 183: shift = 98; break;
				case 184: shift = 169; break;
				case 185: shift = 177; break;
				case 186: shift = 217; break;
				case 187: shift = 82; break;
				case 188: shift = 143; break;
				case 189: shift = 200; break;
				case 190: shift = 71; break;
				case 191: shift = 236; break;
				case 192: shift = 238; break;
				case 193: shift = 41; break;
				case 194: shift = 135; break;
				case 195: shift = 125; break;
				case 196: shift = 83; break;
				case 197: shift = 159; break;
				case 198: shift = 245; break;
				case 199: shift = 157; break;
				case 200: shift = 124; break;
				case 201: shift = 84; break;
				case 202: shift = 95; break;
				case 203: shift = 76; break;
				case 204: shift = 189; break;
				case 205: shift = 54; break;
				case 206: shift = 12; break;
				case 207: shift = 104; break;
				case 208: shift = 43; break;
				case 209: shift = 127; break;
				case 210: shift = 239; break;
				case 211: shift = 42; break;
				case 212: shift = 116; break;
				case 213: shift = 137; break;
				case 214: shift = 253; break;
				case 215: shift = 18; break;
				case 216: shift = 182; break;
				case 217: shift = 32; break;
				case 218: shift = 10; break;
				case 219: shift = 106; break;
				case 220: shift = 118; break;
				case 221: shift = 23; break;
				case 222: shift = 6; break;
				case 223: shift = 11; break;
				case 224: shift = 184; break;
				case 225: shift = 44; break;
				case 226: shift = 31; break;
				case 227: shift = 33; break;
				case 228: shift = 136; break;
				case 229: shift = 216; break;
				case 230: shift = 107; break;
				case 231: shift = 246; break;
				case 232: shift = 242; break;
				case 233: shift = 193; break;
				case 234: shift = 21; break;
				case 235: shift = 166; break;
				case 236: shift = 28; break;
				case 237: shift = 115; break;
				case 238: shift = 222; break;
				case 239: shift = 90; break;
				case 240: shift = 148; break;
				case 241: shift = 77; break;
				case 242: shift = 37; break;
				case 243: shift = 214; break;
				case 244: shift = 210; break;
				case 245: shift = 172; break;
				case 246: shift = 19; break;
				case 247: shift = 53; break;
				case 248: shift = 39; break;
				case 249: shift = 24; break;
				case 250: shift = 102; break;
				case 251: shift = 73; break;
				case 252: shift = 15; break;
				case 253: shift = 186; break;
				case 254: shift = 160; break;
				default: shift = 144; break;
			}

			// Both starting masks come from seed ^ key minus the shift, wrapped into 0..255: with
			// mixed 0x1234 and shift 17, the even mask is 0x34 - 17 = 35 and the odd mask is 0x12
			// - 17 = 1.
			int mixed = seed ^ key;
			int evenMask = (mixed & 0xff) - shift;
			if (evenMask < 0) {
				evenMask += 256;
			}

			int oddMask = ((mixed & 0xffff) >>> 8) - shift;
			if (oddMask < 0) {
				oddMask += 256;
			}

			// Even and odd positions use separate running masks.
			for(int position = 0; position < chars.length; ++position) {
				if (position % 2 == 0) {
					chars[position] = (char)(chars[position] ^ evenMask);
					// After each character its mask is rotated right by 3 within 8 bits and XORed
					// with the decoded character: 35 rotates to 100 before the XOR.
					evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
				} else {
					chars[position] = (char)(chars[position] ^ oddMask);
					oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
				}
			}

			decoded[index] = new String(chars);
		}

		return decoded[index];
	}

	/**
	 * Drops every static reference; after this, getInstance builds a new menu, but the name list
	 * and the string table stay null until cinitclone runs again.
	 */
	public static void clears() {
		instance = null;
		recentNames = null;
		encryptedStrings = null;
		decoded = null;
	}

	// Decodes the embedded string table; each chunk is preceded by its length
	public static void cinitclone() {
		// Splits the embedded data into length-prefixed chunks and XORs each chunk with a mask
		// that repeats every seven characters, then installs the results as the raw table along
		// with an empty cache and an empty name list.
		String[] strings = new String[3];
		int count = 0;
		String data = "";
		int length = "".length();
		// The first chunk's length is fixed at 13, since it has no length character before it.
		char chunkLength = '\r';
		// Position starts at -1 because it is incremented before each read, so the first chunk
		// begins at 0 and each later increment steps past a length character.
		int position = -1;

		while (true) {
			++position;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				// The mask depends on the character's index within its chunk, so every chunk
				// restarts at mask 96.
				switch (index % 7) {
					case 0: mask = 96; break;
					case 1: mask = 78; break;
					case 2: mask = 127; break;
					case 3: mask = 53; break;
					case 4: mask = 108; break;
					case 5: mask = 12; break;
					default: mask = 114; break;
				}

				chars[index] = (char)(chars[index] ^ mask);
				++index;
			} while (index < chars.length);

			strings[count++] = new String(chars);
			// After a chunk, position points at the next chunk's length character; the loop stops
			// when position reaches the end of the data.
			if ((position += chunkLength) < length) {
				chunkLength = data.charAt(position);
			} else {
				break;
			}
		}

		// The cache and the table have the same size, so an index that is valid in one is valid in
		// the other.
		encryptedStrings = strings;
		decoded = new String[3];
		recentNames = new java.util.Vector();
	}
}
