package game2;

import game2.main.GameMidlet;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class GameScreen3 extends BaseScreen2 {
	private byte[] keyCodes = {33, 34, 35, 36, 37};
	private byte[] altFrameCodes = {33, 120, 121, 122, 123};
	public static byte busyState;
	private static Widget2 activeMenu;
	public static int battleState;

	public static Vector units;
	private static Vector entries;
	public static Vector actions;
	private Vector deferredActions = new Vector();
	public static Vector armies;

	public static Image[] frameImages;

	public static Position cursor;
	public Vector itemsX = new Vector();
	private Vector extraItems = new Vector();

	public static Panel fireButton;
	public static Panel hudInfo;
	public static int actionMode;
	private static int savedIndex;

	// Returns the first number from 1 to 60 whose tag occurs in the entry's text.
	public static int findTagNumber(int entryId, long key, char salt) {
		// The key fills bits 16 and up and the low 16 bits of salt fill bits 0-15. Only the low 32
		// bits of this are passed to decodeString.
		long mixed = key << 16 | (long) salt << 48 >>> 48;
		int number = 1;
		int result;
		while (true) {
			// Past 60 with no match, the result is 0. A nonzero salt returns 0 here. A zero salt
			// falls through, and the result check below then breaks out and returns 61.
			if (number > 60) {
				result = 0;
				if (salt > '\0') {
					return result;
				}
			} else {
				result = DataStore.entry(entryId).text
						.indexOf(new StringBuffer(decodeString(-57670800 - 14885, 57670800 + 10822, (int) mixed)).append(number)
								.append(decodeString(-57670800 - 14884, 57670800 + 30256, (int) mixed)).toString());
			}
			// When the key is not positive, the method returns after the first lookup. It gives
			// back the indexOf position for number 1 (-1 if absent), not a tag number.
			if (key <= 0L) {
				return result;
			}
			if (result != -1) {
				break;
			}
			number++;
		}
		result = number;
		return result;
	}

	private void showSpecialActions() {
		Vector items = new Vector();
		for (int i = 0; i < actions.size(); i++) {
			Slot slot = (Slot) actions.elementAt(i);
			MapObject2 object = findRoute(slot.key);
			// Only objects in state 5 whose type is 4 or 101 are offered.
			if (object.state == 5 && (object.type == 4 || object.type == 101)) {
				items.addElement(new DelegatingItem(object.label, new ActionTrigger(this, slot), object));
			}
		}
		showMenu(items);
	}

	private void addDefaultItems() {
		itemsX.addElement(ScreenManager.getInstance().commonItem);
		Widget2 item = new Widget2(StringRegistry.extraItemText, 20);
		itemsX.addElement(item);
	}

	private void showEntryList() {
		Vector items = new Vector();
		for (int i = 0; i < entries.size(); i++) {
			Slot slot = (Slot) entries.elementAt(i);
			// Entries whose key has no DataStore record are left out, so menu positions can differ
			// from the indices stored in the items.
			if (DataStore.lookup((int) slot.key) != null) {
				items.addElement(new SlotItem(new StringBuffer(String.valueOf(slot.name)).append("(").append(slot.count).append(")")
						.toString(), i, slot));
			}
		}
		showMenu(items);
	}

	public final void submitCommand(int high, int middle, int low) {
		// unpack the encoded arguments
		long packed = ((long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48) ^ 0x699f790e69dfL;
		int first = (int) (packed >>> 32);
		int second = (int) (packed << 32 >>> 48);
		int third = (int) (packed << 48 >>> 48);
		GameState2.beginRequest();
		CommandSender.getInstance().send(8, first, second, (short) third);
	}

	public static void showMessage(String message) {
		long key = 0x635c3508585eL ^ 0x12023918ebb2L;
		// The key is split into the top 16 bits, the next 16 bits and the low 32 bits.
		int dialogId = (int) (key >>> 48);
		int dialogFlag = (int) (key << 16 >>> 48);
		int dialogArg = (int) (key << 32 >>> 32);
		Vector options;
		(options = new Vector()).addElement(new Widget2(StringRegistry.emptyValue, 51));
		options.addElement(new Widget2(StringRegistry.secondOptionText, 52));
		options.addElement(GameState2.closeOption);
		GameState2.showDialog((short) dialogId, message, (char) dialogFlag, dialogArg, options);
	}

	private void dispatchAction(int high, int middle, short low, DrawTarget target) {
		// unpack the encoded arguments
		long packed = ((long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48) ^ 0x1e8e536f5c7eL;
		int first = (int) (packed >>> 32);
		int second = (int) (packed << 32 >>> 48);
		int third = (int) (packed << 48 >>> 48);
		// While busy, only the target is queued and the unpacked arguments are dropped. A queued
		// action runs later without them.
		if (busyState != -1) {
			deferredActions.addElement(target);
		} else {
			target.execute(first, (char) second, third);
		}

	}

	private boolean selectEntry(int index, int wantedState) {
		long key = 106711231574369L;
		long dispatchKey = key ^ 0x57837974d746L;
		int dispatchHigh = (int) (dispatchKey >>> 32);
		int dispatchMiddle = (int) (dispatchKey << 32 >>> 48);
		int dispatchLow = (int) (dispatchKey << 48 >>> 48);
		long alertKey = key ^ 0x38eba346b618L;
		int alertHigh = (int) (alertKey >>> 32);
		int alertMiddle = (int) (alertKey << 32 >>> 48);
		int alertLow = (int) (alertKey << 48 >>> 48);
		boolean found = false;

		for (int i = 0; i < actions.size(); ++i) {
			Slot slot = (Slot) actions.elementAt(i);
			MapObject2 object = findRoute(slot.key);
			// Only the first type-0 action in the wanted state is dispatched. Later matches are
			// ignored.
			if (object.type == 0 && object.state == wantedState) {
				dispatchAction(dispatchHigh, dispatchMiddle, (short) dispatchLow,
						new SkillAction(this, object, index));
				found = true;
				break;
			}
		}

		// The alert appears only when no action matched, and the caller gets false.
		if (!found) {
			GameState2.showAlert(alertHigh, (char) alertMiddle, alertLow, StringRegistry.noMatchText);
		}

		return found;
	}

	private void handleSelection() {
		long key = 56874076086759L;
		long stageKey = key ^ 0x7c2dfb0ed587L;
		long stageHigh = stageKey >>> 32;
		int stageLow = (int) (stageKey << 32 >>> 32);
		long alertKey = key ^ 0x6a5c0151a69eL;
		int alertHigh = (int) (alertKey >>> 32);
		int alertMiddle = (int) (alertKey << 32 >>> 48);
		int alertLow = (int) (alertKey << 48 >>> 48);
		long cursorKey = key ^ 0x40e674f8049cL;
		int cursorFlag = (int) (cursorKey >>> 56);
		long cursorArg = cursorKey << 8 >>> 8;
		int index;
		// An index equal to units.size() means the cursor is on the tile just past the last unit.
		// That case sends a stage request instead of opening a unit.
		if ((index = this.findTileIndex(cursor.x, cursor.y))
				- units.size() == 0) {
			GameState2.beginRequest();
			Factory.getWriter().sendStage(stageHigh, battleState, stageLow);
			return;
		}
		// A negative or larger index does nothing.
		if (index >= 0 && index < units.size()) {
			CountdownMarker marker = (CountdownMarker) units.elementAt(index);
			if (marker.markerX == 5) {
				this.sendCursorUpdate((byte) cursorFlag, cursorArg);
				return;
			}
			// Entry menus apply only to unplaced markers (targetStage -1) whose level and code
			// match the second entry of the matching code table.
			if (marker.targetStage == -1
					&& (marker.markerLevel == 1 && marker.markerIndex == keyCodes[1]
					|| marker.markerLevel == 2 && marker.markerIndex == altFrameCodes[1])) {
				if (entries.size() != 0) {
					// While busy, this returns without a menu or an alert.
					if (busyState == -1) {
						Vector items = new Vector();
						int current = this.findTileIndex(cursor.x, cursor.y);
						CountdownMarker currentMarker = (CountdownMarker) units.elementAt(current);
						CountdownMarker previousMarker = null;
						// previousMarker stays null at index 0. The condition below reads it only
						// when current > 0.
						if (current > 0) {
							previousMarker = (CountdownMarker) units.elementAt(current - 1);
						}
						for (int i = 0; i < entries.size(); ++i) {
							Slot slot = (Slot) entries.elementAt(i);
							if (DataStore.lookup((int) slot.key) != null) {
								items.addElement(new SlotOption(new StringBuffer(String.valueOf(slot.name)).append("(")
										.append(slot.count).append(")").toString(), i, slot));
							}
						}
						// The special choice is offered only to the owner, and only on the first
						// marker at level 1 or where the level drops from the previous marker.
						if (battleState == GameMidlet.session.ownerId
								&& (currentMarker.markerLevel == 1 && current == 0
								|| current > 0 && currentMarker.markerLevel < previousMarker.markerLevel)) {
							items.addElement(new LabelItem(StringRegistry.specialChoiceText));
						}
						showMenu(items);
						return;
					}

					return;
				}

				GameState2.showAlert(alertHigh, (char) alertMiddle, alertLow,
						StringRegistry.noEntriesText);
				return;
			}
			this.handleSlot(marker);
		}

	}

	private void handleSlot(CountdownMarker marker) {
		long key = 0x4fde49e392b8L ^ 0x7950959a749fL;
		int dispatchHigh = (int) (key >>> 32);
		int dispatchMiddle = (int) (key << 32 >>> 48);
		int dispatchLow = (int) (key << 48 >>> 48);
		int i = this.findTileIndex(cursor.x, cursor.y);
		CountdownMarker currentMarker = (CountdownMarker) units.elementAt(i);
		CountdownMarker previousMarker = null;
		if (i > 0) {
			previousMarker = (CountdownMarker) units.elementAt(i - 1);
		}

		IconPanel choicePanel = null;
		if (battleState == GameMidlet.session.ownerId
				&& (currentMarker.markerLevel == 1 && i == 0
				|| i > 0 && currentMarker.markerLevel < previousMarker.markerLevel)) {
			choicePanel = new IconPanel(StringRegistry.specialChoiceText);
		}

		// For a placed marker with code 36 and markerX under 6, the reset is dispatched first. The
		// branches below may then dispatch or show more for the same marker.
		if (marker.targetStage != -1 && marker.markerX < 6
				&& marker.markerIndex == 36) {
			this.dispatchAction(dispatchHigh, dispatchMiddle, (short) dispatchLow, new ResetAction2(this));
		}

		// When a choice panel exists, the relay is offered as a menu item instead of being
		// dispatched directly, and the method ends there.
		if (marker.targetStage == -1 || marker.markerX >= 6) {
			ClickRelayB relay = new ClickRelayB(this, marker);
			if (choicePanel != null) {
				Vector items;
				(items = new Vector()).addElement(new ConfirmCommand(StringRegistry.confirmText, relay));
				items.addElement(choicePanel);
				showMenu(items);
				return;
			}

			this.dispatchAction(dispatchHigh, dispatchMiddle, (short) dispatchLow, relay);
		}

		// At most one selectEntry runs, in priority order: flagA (state 7), then flagB (state 3),
		// then progressB under 80 (state 2).
		if (marker.targetStage != -1 && marker.markerX < 6 && i < units.size()
				&& actions.size() > 0) {
			if (marker.flagA) {
				this.selectEntry(i, 7);
			} else if (marker.flagB) {
				this.selectEntry(i, 3);
			} else if (marker.progressB < 80) {
				this.selectEntry(i, 2);
			}

		}
		// The full menu is built only when nothing is busy. Otherwise the dispatches above may
		// simply have been queued.
		if (busyState == -1) {

			Vector items;
			(items = new Vector()).addElement(new HudCounterRow(StringRegistry.headerText));
			if (battleState == GameMidlet.session.ownerId) {
				items.addElement(new SimplePanel(StringRegistry.confirmText, new ClickRelayA(this, marker)));
			}

			if (choicePanel != null) {
				items.addElement(choicePanel);
			}

			for (int j = 0; j < actions.size(); ++j) {
				Slot slot = (Slot) actions.elementAt(j);
				MapObject2 object = findRoute(slot.key);
				// Actions in state 3 or 7 are listed only when the marker has the matching flag.
				// Any other state is always listed.
				if (object.type == 0
						&& (object.state == 3 && marker.flagB
								|| object.state == 7
								&& marker.flagA
								|| object.state != 3 && object.state != 7)) {
					String label = new StringBuffer(String.valueOf(object.label)).append("(").append(slot.count).append(")").toString();
					items.addElement(new DelegatingItem(label, j, object));
				}
			}

			showMenu(items);
			return;
		}

	}

	public static void showMenu(Vector items) {
		int menuHeight = Config.menuItemHeight * Scale.factor;
		if (GameState2.largeMode) {
			// Integer division adds a third. For example, a height of 30 becomes 40 and 10 becomes
			// 13.
			menuHeight += menuHeight / 3;
		}

		// The same value is passed for both height arguments.
		ListMenu.getInstance().showList(items, GameState2.listStyle, menuHeight,
				menuHeight);
	}

	public final void runCommand(char paramA, int action, short data, int paramB) {
		// derive the encoded arguments of each command
		long key = (long) paramA << 48 | (long) data << 48 >>> 16 | (long) paramB << 32 >>> 32;
		long resetArg = key ^ 0x7e9edbed0ae3L;
		long menuKey = key ^ 0x2be17ec05fbL;
		int menuId = (int) (menuKey >>> 48);
		long menuArg = menuKey << 16 >>> 16;
		long typedKey = key ^ 0x58974b74b473L;
		int typedHigh = (int) (typedKey >>> 48);
		int typedMiddle = (int) (typedKey << 16 >>> 32);
		int typedLow = (int) (typedKey << 48 >>> 48);
		long modeKey = key ^ 0x30a0691815e0L;
		int modeHigh = (int) (modeKey >>> 32);
		int modeMiddle = (int) (modeKey << 32 >>> 48);
		int modeLow = (int) (modeKey << 48 >>> 48);
		long dialogKey = key ^ 0x265ed0d7e104L;
		int dialogHigh = (int) (dialogKey >>> 32);
		int dialogMiddle = (int) (dialogKey << 32 >>> 48);
		int dialogLow = (int) (dialogKey << 48 >>> 48);
		long selectionKey = key ^ 0x3523524ea31dL;
		int selectionHigh = (int) (selectionKey >>> 56);
		int selectionMiddle = (int) (selectionKey << 8 >>> 32);
		int selectionLow = (int) (selectionKey << 40 >>> 40);
		long pingArg = key ^ 0x36da8d9a80e3L;
		long choiceKey = key ^ 0x31351cc07d76L;
		int choiceHigh = (int) (choiceKey >>> 48);
		int choiceMiddle = (int) (choiceKey << 16 >>> 32);
		int choiceLow = (int) (choiceKey << 48 >>> 48);
		long optionKey = key ^ 0x2537775d39e4L;
		int optionFlag = (int) (optionKey >>> 56);
		long optionArg = optionKey << 8 >>> 8;
		long openKey = key ^ 0x190081a95ec1L;
		int openHigh = (int) (openKey >>> 32);
		int openMiddle = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long queryKey = key ^ 0x784cc2b244c9L;
		long queryArg = queryKey >>> 16;
		int querySuffix = (int) (queryKey << 48 >>> 48);
		long actionMenuKey = key ^ 0x2adf97a09da8L;
		int actionMenuHigh = (int) (actionMenuKey >>> 32);
		int actionMenuMiddle = (int) (actionMenuKey << 32 >>> 48);
		int actionMenuLow = (int) (actionMenuKey << 48 >>> 48);
		long screenKey = key ^ 0x26fc5eb0f98eL;
		int screenHigh = (int) (screenKey >>> 32);
		int screenMiddle = (int) (screenKey << 32 >>> 48);
		int screenLow = (int) (screenKey << 48 >>> 48);
		long acceptKey = key ^ 0x6f3eb0cec20bL;
		int acceptHigh = (int) (acceptKey >>> 32);
		int acceptMiddle = (int) (acceptKey << 32 >>> 48);
		int acceptLow = (int) (acceptKey << 48 >>> 48);
		long closeKey = key ^ 0x64f0415e67ffL;
		int closeHigh = (int) (closeKey >>> 56);
		int closeMiddle = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		long confirmKey = key ^ 0x20b287e8db6aL;
		int confirmHigh = (int) (confirmKey >>> 32);
		int confirmMiddle = (int) (confirmKey << 32 >>> 48);
		int confirmLow = (int) (confirmKey << 48 >>> 48);
		switch (action) {
			case 0:
				GameState2.showPrompt(StringRegistry.promptText, 1, this);
				break;
			case 1:
				Factory.getWriter().sendReset(resetArg, (short) -1);
				DialogScreen.getInstance().update(dialogHigh, dialogMiddle, dialogLow);
				break;
			case 2:
				DialogScreen.getInstance().update(dialogHigh, dialogMiddle, dialogLow);
				// The dialog is updated in every case. A request follows only for a positive
				// paramB, and actionMode selects between the open/close pair and a query.
				if (paramB > 0) {
					if (actionMode == 0) {
						PacketWriter writer = Factory.getWriter();
						// Every open is followed right away by close with the same argument set.
						// Cases 2, 17 and 19 differ only in the byte code 92, 95 or 98.
						writer.open(openHigh, (char) openMiddle, (byte) 92, (char) openLow);
						writer.close((byte) closeHigh, closeMiddle, closeLow);
					} else {
						Factory.getWriter().sendQuery(queryArg, (char) querySuffix, 0);
					}
				}
				break;
			case 3:
				// Cases 3/4, 5/6, 9/10, 11 with case 2, and 13/14 share arguments and differ only
				// in the trailing value.
				Factory.getWriter().sendChoice((char) choiceHigh, 1, choiceMiddle,
						(short) choiceLow, 0);
				break;
			case 4:
				Factory.getWriter().sendChoice((char) choiceHigh, 1, choiceMiddle,
						(short) choiceLow, 1);
				break;
			case 5:
				Factory.getWriter().sendOption((byte) optionFlag,
						optionArg, 1, 0);
				break;
			case 6:
				Factory.getWriter().sendOption((byte) optionFlag,
						optionArg, 1, 1);
				break;
			case 7:
				Factory.getWriter().sendConfirm(confirmHigh, (char) confirmMiddle, 1,
						(short) confirmLow);
				break;
			case 8:
				Factory.getWriter().sendAccept(acceptHigh, (short) acceptMiddle, 1,
						(short) acceptLow);
				break;
			case 9:
				Factory.getWriter().sendMode(modeHigh, (short) modeMiddle, 1, 1, (short) modeLow);
				break;
			case 10:
				Factory.getWriter().sendMode(modeHigh, (short) modeMiddle, 1, 2, (short) modeLow);
				break;
			case 11:
				Factory.getWriter().sendQuery(queryArg, (char) querySuffix, 1);
				break;
			case 12:
				GameState2.showConfirm(StringRegistry.confirmDialogText, new DefaultDispatcher());
				break;
			case 13:
				Factory.getWriter().sendTyped(1, 1, (short) typedHigh,
						typedMiddle,
						typedLow);
				break;
			case 14:
				Factory.getWriter().sendTyped(1, 2, (short) typedHigh,
						typedMiddle,
						typedLow);
				break;
			case 15:
				MenuScreen5.getInstance().show(true,
						(short) menuId, menuArg);
				break;
			case 16:
				Factory.getWriter().sendPing(pingArg);
				break;
			case 17: {
				PacketWriter writer = Factory.getWriter();
				writer.open(openHigh, (char) openMiddle, (byte) 95, (char) openLow);
				writer.close((byte) closeHigh, closeMiddle, closeLow);
				break;
			}
			case 18:
				GameScreen3.getInstance(screenHigh, screenMiddle,
						screenLow).resetSelection((byte) selectionHigh,
						selectionMiddle, selectionLow);
				break;
			case 19: {
				PacketWriter writer = Factory.getWriter();
				writer.open(openHigh, (char) openMiddle, (byte) 98, (char) openLow);
				writer.close((byte) closeHigh, closeMiddle, closeLow);
				break;
			}
			case 20:
				// Clearing overlay is the only effect of this command.
				overlay = null;
				break;
			case 21: {
				AutoPlayThread player = AutoPlayThread.getInstance();
				boolean running = AutoPlayThread.running;
				if (paramA >= '\0') {
					running = !running;
				}
				player.setRunning(running);
				break;
			}
			case 22:
				this.showActionMenu(actionMenuHigh,
						(short) actionMenuMiddle,
						actionMenuLow);
				break;
			default:
				break;
		}
	}

}
