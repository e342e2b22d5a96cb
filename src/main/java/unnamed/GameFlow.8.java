/*
 * GameFlow keeps static game state (screen, flags, entry points, the roster copy and turn
 * counters) and drives the transitions between map screens and units. Equipment changes come
 * through rebuildRoster and handleSelection, which edit the entry list of the current player or a
 * fresh copy of it. processBatch loads a scene: it sets the background and overlays, registers
 * actors and items with Level, focuses the view and may show a hint line. buildPath sorts the spot
 * list and the actors, re-places every actor on those spots and puts the two actors named by id at
 * fixed rows.
 */
package unnamed;
import java.util.Vector;

import main.GameMidlet;

public final class GameFlow extends BaseScreen4 implements Listener {

	/**
	 * currentScreen is passed to Messenger by clearSprite, which also sets flags to -1.
	 */
	public static byte currentScreen, flags;

	public static Vector unitList;
	/**
	 * Point spots; buildPath sorts them by ascending order and hands one spot to each pair of
	 * actors.
	 */
	public static Vector entries;
	public static boolean paused;
	public static boolean active2;

	/**
	 * Reset to 0 by each buildPath call and set to 1 once one of its two named actors is placed.
	 */
	private byte levelA = 0;

	public static Actor localPlayer;

	public static int cursorIndex, fromCell, delay;
	public static int currentTurn;

	/**
	 * Copies each entry id of the current player into a new localPlayer, putting dr.itemId in
	 * place of the entry whose category matches dr. If no entry matches, dr.itemId is appended
	 * instead; recalculate runs only in that case.
	 */
	public static void rebuildRoster(DrawableObject dr) {
		localPlayer = new Actor(0x1dc0f985869aL);
		localPlayer.direction = 0;
		localPlayer.entryRefs = new Vector();
		boolean u = false;
		for (int i = 0; i < GameMidlet.currentPlayer.entryRefs.size(); i++) {
			EntryRef eR = new EntryRef();
			eR.id = ((EntryRef) GameMidlet.currentPlayer.entryRefs.elementAt(i)).id;
			if (SaveManager.getDefinition(eR.id).category == dr.category) {
				u = true;
				eR.id = dr.itemId;
			}
			localPlayer.addEntry(eR);
		}
		if (!u) {
			EntryRef newRef = new EntryRef();
			newRef.id = dr.itemId;
			localPlayer.addEntry(newRef);
			localPlayer.recalculate();
		}
	}

	/**
	 * The cast to short wraps ids above 32767, so 40000 looks up definition -25536.
	 */
	public static void applyEntry(int identifier) {
		sendUnitCommand(0x34b1, (char) 0xb78e, SaveManager.getDefinition((short) identifier), (char) 0x9e64);
	}

	public static void sendUnitCommand(int command, char query, DrawableObject obj, char flag) {
		// the three arguments are packed into one key that yields the menu parameters
		long key = ((long) command << 32 | (long) query << 48 >>> 32 | (long) flag << 48 >>> 48) ^ 0x7e8e2fde562bL;
		GameCanvas.openMenu(obj.coords[0], obj.coords[1], new ObjectAction(obj), (int) (key >>> 32), new ObjectCallback(obj),
				(int) (key << 32 >>> 40), null, (byte) (int) (key << 56 >>> 56));
	}

	/**
	 * Shows the text, stores context in values[2] and level as rank, then updates equipment.
	 * pendingEvent is cleared even when the definition's kind is -2 and no equipment changes.
	 */
	public static void handleSelection(short code, String text, int buffer, int context, int level) {
		GameCanvas.showText(0x59e6, (char) 0x064b, 0x8779, text);
		GameMidlet.currentPlayer.configure(0x1a94, (char) 0x3ab3, buffer, (char) 0x40a2);
		GameMidlet.currentPlayer.values[2] = context;
		GameMidlet.currentPlayer.rank = level;

		DrawableObject definition = SaveManager.getDefinition(code);
		if (definition.kind != -2) {
			// An existing entry of the same category is overwritten in place, so a category holds
			// at most one entry through this path.
			EntryRef newRef = SaveManager.findEntry(definition.category, GameMidlet.currentPlayer.entryRefs);
			if (newRef != null) {
				newRef.id = code;
			} else if (definition.category != -1 || GameMidlet.currentPlayer.linkedSlot == -1) {
				GameMidlet.currentPlayer.addEntry(new EntryRef(code));
				GameMidlet.currentPlayer.recalculate();
			} else {
				GameMidlet.currentPlayer.assignEntry(code);
				Commands.getInstance().submit((char) 0, 0x30246d1066f5L, GameMidlet.currentPlayer.id);
			}

			GameMidlet.currentPlayer.status = 11;

			// Category -1 without a linked slot restores defaults after the entry is added and
			// resubmits the player.
			if (definition.category == -1 && GameMidlet.currentPlayer.linkedSlot == -1) {
				GameMidlet.currentPlayer.restoreDefaults();
				Commands.getInstance().submit((char) 0, 0x30246d1066f5L, GameMidlet.currentPlayer.id);
			}
		}

		GameMidlet.pendingEvent = null;
	}

	public static void clearSprite(long oldValue) {
		// After the XOR the top 16 bits, the middle 32 bits and the low 16 bits become the three
		// message arguments.
		long key = oldValue ^ 0x12561cccd80cL;
		Messenger.getInstance().send(currentScreen, (short) (int) (key >>> 48), -1, (int) (key << 16 >>> 32),
				(short) (int) (key << 48 >>> 48));
		flags = -1;
	}

	public final void queueCommand(long data, short context) {
		// data moves up 16 bits and the low 16 bits of context fill the bottom; the packet gets
		// the upper part and the low 16 bits separately.
		long key = (data << 16 | (long) context << 48 >>> 48) ^ 0x52e116fd15a6L;
		sendPacket(3, key >>> 16, -1, (char) (int) (key << 48 >>> 48));
	}

	public final void processBatch(byte backgroundIndex, int renderFlags, Vector rawData, Vector sub2, int baseX, int baseY, Vector miscellaneous) {
		// renderFlags fills the upper 32 bits, and the low 16 bits of baseX and baseY fill the
		// lower two halves. The two XORs give separate keys for the background and for the hint
		// text.
		long key = (long) renderFlags << 32 | (long) baseX << 48 >>> 32 | (long) baseY << 48 >>> 48;
		long sceneKey = key ^ 0x3687b5d93fdeL;
		long textKey = key ^ 0x3d0035641b07L;
		// backgroundIndex must be 0 to 6; it picks the image id here and later decides whether a
		// hint is shown.
		byte[] bgImageIds = { 59, 60, 58, 104, 105, 101, 102 };

		// overlays must be set before loadOverlays reads them.
		Level.overlays = sub2;
		Level.extras = miscellaneous;

		GameCanvas.background.setImage((short) (int) (sceneKey >>> 48), bgImageIds[backgroundIndex],
				(short) (int) (sceneKey << 16 >>> 48), (int) (sceneKey << 32 >>> 32));
		if (sub2 != null) {
			Level.loadOverlays();
		}
		// without positive render flags the first element is read before the size check
		for (int i = 0; i < rawData.size() || (i == 0 && renderFlags <= 0); i++) {
			Widget widget = (Widget) rawData.elementAt(i);
			// With non-negative flags each actor keeps its spawn position and direction. Every
			// actor except the current player is then tracked and placed.
			if (renderFlags >= 0 && widget.type == 0) {
				Actor actor = (Actor) widget;
				actor.startX = actor.x;
				actor.startY = actor.y;
				actor.startDirection = actor.direction;
				actor.recalculate();
				if (actor.id != GameMidlet.currentPlayer.id) {
					trackActor(actor);
					Level.placeActor(actor);
				}
			} else if (widget.type == 5) {
				ItemWithTarget leftbar = (ItemWithTarget) widget;
				leftbar.startX = leftbar.x;
				leftbar.startY = leftbar.y;
				Level.objects.addElement(leftbar);
			}
		}

		// The sign of baseY decides whether the banner focus or the step-and-refresh comes first;
		// with negative baseY both happen.
		if (baseY >= 0) {
			if (!BannerMessage.visible) {
				GameMidlet.currentPlayer.y++;
				refresh();
			} else {
				focusOn(BannerMessage.banner.value, BannerMessage.banner.extra, GameMidlet.currentPlayer.direction,
						GameMidlet.currentPlayer.layer);
			}
		} else {
			focusOn(BannerMessage.visible ? 1 : 0, BannerMessage.banner.extra, GameMidlet.currentPlayer.direction,
					GameMidlet.currentPlayer.layer);
			GameMidlet.currentPlayer.y++;
			refresh();
		}

		dismiss(GameMidlet.currentPlayer.status);

		// With negative flags hint is only 0 or 1 and never equals 101, so no box appears. With
		// non-negative flags and hints on, hint is the image id.
		int hint = GameCanvas.hintsEnabled ? 1 : 0;
		if (renderFlags >= 0) {
			if (!GameCanvas.hintsEnabled) {
				return;
			}
			hint = bgImageIds[backgroundIndex];
		}
		// 101 is the image at index 5 of bgImageIds.
		if (hint == 101) {
			MessageBox box = new MessageBox();
			GameCanvas.messageBox = box;
			MessageBox shown = box;
			if (baseX > 0) {
				if (box.lines == null) {
					box.lines = Strings2.load((char) (int) (textKey >>> 48), (int) (textKey << 16 >>> 32),
							(int) (textKey << 48 >>> 48));
				}
				shown = GameCanvas.messageBox;
			}
			// lineIndex is static, so each shown hint moves on to the next line for later calls.
			shown.show(box.lines[MessageBox.lineIndex]);
			MessageBox.lineIndex++;
		}
	}

	/**
	 * Stores the argument in cursorIndex and the current turn number, then refreshes, saves state
	 * and invalidates the canvas in that order.
	 */
	public static void delayTurn(int delay) {
		cursorIndex = delay;
		currentTurn = Level.turnNumber;
		getInstance();
		refresh();
		StateSaver.getInstance().save(8, 0x4c53, 0xb338, (short) 0x12c4);
		GameCanvas.invalidate();
	}

	public final void buildPath(char language, int terrain, int args, char variant, int ancient) {
		// language fills the top 16 bits, variant bits 32 to 47 and ancient the low 32 bits.
		long key = (long) language << 48 | (long) variant << 48 >>> 16 | (long) ancient << 32 >>> 32;
		long modeKey = key ^ 0x5ed9a537a5c6L;
		// the message is built but never printed
		new StringBuffer(decode(-1862373630 - 4882, -1862373630 - 22196, (int) key)).append(terrain)
				.append(decode(-1862373630 - 4907, -1862373630 - 68, (int) key)).append(args);
		if (GameCanvas.screen == Engine.gameMode) {
			Engine.getInstance().update((int) (modeKey >>> 32), (int) (modeKey << 32 >>> 48), (int) (modeKey << 48 >>> 48));
		}

		GameCanvas.mode = 1;

		fromCell = terrain;
		delay = args;
		active2 = true;
		levelA = 0;

		// Exchange sort by ascending order. For orders [3,1,2], pass 0 swaps to [1,3,2] and pass 1
		// swaps to [1,2,3].
		for (int i = 0; i < entries.size() - 1 || (i == 0 && variant == '\0'); i++) {
			Point entry = (Point) entries.elementAt(i);
			for (int j = i + 1; j < entries.size(); j++) {
				Point other = (Point) entries.elementAt(j);
				if (entry.order > other.order) {
					entries.setElementAt(other, i);
					entries.setElementAt(entry, j);
					entry = other;
				}
			}
		}

		// actors are ordered by id
		for (int i = 0; i < Level.objects.size() - 1 || (i == 0 && ancient < 0); i++) {
			Widget current = (Widget) Level.objects.elementAt(i);
			int start = current.type;
			if (ancient >= 0) {
				if (start != 0) {
					continue;
				}
				start = i + 1;
			}
			for (int j = start; j < Level.objects.size() || (j == start && ancient <= 0); j++) {
				Widget other = (Widget) Level.objects.elementAt(j);
				if (other.type != 0) {
					continue;
				}
				Actor currentActor = (Actor) current;
				if (variant != '\0' && currentActor.id > ((Actor) other).id) {
					Level.objects.setElementAt(other, i);
					Level.objects.setElementAt(current, j);
					current = other;
				}
			}
		}

		// On the first pass checkBounds is false unless ancient is positive. Once the index passes
		// the end, the two actors with ids terrain and args are looked up.
		int index = 0;
		boolean checkBounds = ancient > 0;
		while (true) {
			Widget widget;
			if (checkBounds && index >= Level.objects.size()) {
				Actor townOwner = Level.findActor(terrain);
				widget = Level.findActor(args);
				if (ancient >= 0) {
					Widget townDefender = widget;
					Level.objects.removeElement(townOwner);
					Level.objects.removeElement(townDefender);

					int placed = 0;
					// placed counts actors put on spots. With positive ancient, actors with id
					// -100 are skipped and each two actors share entries[placed/2].
					for (int i = 0; i < Level.objects.size(); i++) {
						Widget next = (Widget) Level.objects.elementAt(i);
						if (next.type != 0) {
							continue;
						}
						Actor nextOwner = (Actor) next;
						Object source = nextOwner;
						if (ancient > 0) {
							if (nextOwner.id == -100) {
								continue;
							}
							source = entries.elementAt(placed / 2);
						}
						Point spot = (Point) source;

						// The offset is removed here and added back in moveTo, so with tileSize 16
						// and spot (32,48) an actor lands at (40,56), or at (40,67) when its
						// object index i is odd.
						GameCanvas.cursorX = GameCanvas.targetX = spot.x - Camera.getInstance().offsetX + Level.tileSize / 2;
						GameCanvas.cursorY = GameCanvas.targetY = spot.y - Camera.getInstance().offsetY + Level.tileSize / 2
								+ i % 2 * (Level.tileSize - 5);
						placed++;

						nextOwner.moveTo(GameCanvas.cursorX + Camera.getInstance().offsetX, GameCanvas.cursorY + Camera.getInstance().offsetY);
					}

					Level.objects.addElement(townOwner);
					Level.objects.addElement(townDefender);

					Level.setObjects(Level.objects);

					GameCanvas.redraw();
					new StringBuffer(decode(-1862373630 - 4910, -1862373630 - 7061, (int) key)).append(active2)
							.append(decode(-1862373630 - 4899, -1862373630 - 11183, (int) key)).append(levelA);
					return;
				}
				return;
			} else {
				widget = (Widget) Level.objects.elementAt(index);
			}
			// With ancient at most 0 every widget is cast to Actor; otherwise only type 0 widgets
			// are handled.
			if (ancient <= 0 || widget.type == 0) {
				Actor act = (Actor) widget;
				act.actionQueue.removeAllElements();

				if (ancient >= 0 && act.id == args) {
					act.startX = 0;
					act.x = 0;
					// The half-tile terms cancel, so with tileSize 16 this actor stands at y 128.
					act.y = act.startY = 8 * Level.tileSize + Level.tileSize / 2 - Level.tileSize / 2;

					act.actionState = 2;

					levelA = 1;

					act.setAttribute(2475, 20);
					act.setAttribute(2476, 10);
					act.setAttribute(300, 60);
					act.setAttribute(302, 70);
					act.recalculate();
				} else if (ancient == 0) {
					act.recalculate();
				} else if (act.id == (ancient > 0 ? terrain : args)) {
					act.startX = 0;
					act.x = 0;
					act.y = act.startY = 8 * Level.tileSize + Level.tileSize / 2 + Level.tileSize / 2;

					act.actionState = 2;

					levelA = 1;

					act.setAttribute(2477, 20);
					act.setAttribute(2478, 10);
					act.recalculate();
				}
			}
			index++;
			// From the second pass on, the end of the list is always checked.
			checkBounds = true;
		}
	}
}
