/*
 * Singleton setup screen where the player picks a faction and one building per size class before a
 * map is loaded. rebuildLists sorts the Catalog buildings for the current faction into three lists
 * by category, and applySelection writes the chosen entries into the world's picks. show seeds
 * those picks at random, changeSelection flips the faction or moves the selection, and onCommand
 * opens a two-item menu whose answer leads to loadMap. Several methods pack their parameters into
 * one long, XOR it with a constant and split the result into new fields before using them. The
 * screen shares GameMidlet.world's picks, faction and aiState with the rest of the game.
 */
package game;

import game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class PlayScreen extends BaseScreen3 {
	/**
	 * Created on the first getInstance call and dropped by clears.
	 */
	private static PlayScreen	instance;

	/**
	 * Either 1 or 2, flipped by changeSelection in mode 0; buildings whose faction is 0 match both
	 * values.
	 */
	private byte				faction			= 1;

	/**
	 * In mode 0, changeSelection flips the faction; in any other mode it applies the selection to
	 * the picks.
	 */
	public int					mode			= 0;

	/**
	 * Index used in every category list at once; changeSelection wraps it into 0..1 and
	 * rebuildLists resets it to 0.
	 */
	private int					selection;

	public int					primaryTimer;

	/**
	 * Counts down only on ticks with nonzero flags; on ticks with zero flags it is the value
	 * compared against 50.
	 */
	public int					secondaryTimer;

	/**
	 * Category-50 buildings for the current faction with status 0; medium holds category 20 and
	 * small holds category 10.
	 */
	private Vector				largeBuildings;

	private Vector				mediumBuildings;

	private Vector				smallBuildings;

	/**
	 * Counts ticks with nonzero flags; once it passes 50 it resets and an AI state roll follows.
	 */
	private int					tickCount		= 0;

	/**
	 * Set by cinitclone when the class loads and appended to the map label in loadMap.
	 */
	private static String		suffix;

	public static PlayScreen getInstance() {
		if (instance == null) {
			instance = new PlayScreen();
		}
		return instance;
	}

	public final void onCommand(char tick, char flags, int command, int keyId, int arg) {
		// the arguments arrive packed and masked
		long decoded = ((long) tick << 48 | (long) flags << 48 >>> 16 | (long) arg << 32 >>> 32) ^ 0x65430ae8a301L;
		// upper gets the top 16 bits (from tick), middle bits 32–47 (from flags) and lower the low
		// 32 bits (from arg), all taken after the XOR.
		int upper = (int) (decoded >>> 48);
		int middle = (int) (decoded << 16 >>> 48);
		int lower = (int) (decoded << 32 >>> 32);
		switch (command) {
			case 0:
				// This screen is each item's listener, so the choice comes back through
				// onMenuSelect with the item's index (0 or 1).
				Vector items = new Vector();
				items.addElement(new MenuItem(Strings.yesLabel, 0, this));
				items.addElement(new MenuItem(Strings.noLabel, 1, this));

				Display2.showMenu((short) upper, Strings.confirmQuestion, (char) middle, lower, items);
			default:
				return;
		}

	}

	public final void onMenuSelect(char tick, int choice, short flags, int arg) {
		long decoded = ((long) tick << 48 | (long) flags << 48 >>> 16 | (long) arg << 32 >>> 32) ^ 0x24de8fd7aaeaL;
		// The split is not the same as in onCommand: upper takes the top 32 bits, middle bits
		// 16–31 and lower the low 16. loadMap repacks them into the same positions, so it gets the
		// decoded long back.
		int upper = (int) (decoded >>> 32);
		int middle = (int) (decoded << 32 >>> 48);
		int lower = (int) (decoded << 48 >>> 48);
		switch (choice) {
			// Both menu choices take the same path into loadMap; any other choice does nothing.
			case 0:
				loadMap(upper, middle, (char) lower);
				return;
			case 1:
				loadMap(upper, middle, (char) lower);
				return;
			default:
				return;
		}
	}

	public final void show(int tick, char flags, short arg) {
		// The picks are reset before rebuildLists, so its applySelection call finds no picks on
		// this path and only the lists are built.
		GameMidlet.world.cursor = 0;
		GameMidlet.world.picks = new Vector();
		rebuildLists();
		this.rightCommand = new MenuItem(Strings.startLabel, 0);
		// Five picks are added in this order: a random small building, a random medium one, entity
		// 4, a random large one and a Pick built from 0. Every list must be non-empty, because
		// Random.nextInt(0) throws IllegalArgumentException.
		Pick pick4 = new Pick();
		pick4.entityId = ((Building) this.smallBuildings
				.elementAt(MathUtil.random.nextInt(this.smallBuildings.size()))).id;
		GameMidlet.world.addPick(pick4);
		Pick pick = new Pick();
		pick.entityId = ((Building) this.mediumBuildings
				.elementAt(MathUtil.random.nextInt(this.mediumBuildings.size()))).id;
		GameMidlet.world.addPick(pick);
		Pick pick3 = new Pick();
		pick3.entityId = 4;
		GameMidlet.world.addPick(pick3);
		Pick pick5 = new Pick();
		pick5.entityId = ((Building) this.largeBuildings
				.elementAt(MathUtil.random.nextInt(this.largeBuildings.size()))).id;
		GameMidlet.world.addPick(pick5);
		Pick pick2 = new Pick((short) 0);
		GameMidlet.world.addPick(pick2);
		GameMidlet.world.refreshPicks();
		// With factor 1 the label sits at (150, 170); with factor 2 it moves to (300, 290).
		Ctrl.getInstance().showMessage(Strings.mapLabel,
				150 * Scale.factor, 170 + (Scale.factor == 2 ? 120 : 0), 1);
		super.show(tick, flags, arg);
	}

	private void rebuildLists() {
		// The world follows this screen's faction before the lists are filtered by it.
		GameMidlet.world.faction = this.faction;
		if (this.largeBuildings != null) {
			this.largeBuildings.removeAllElements();
			this.mediumBuildings.removeAllElements();
			this.smallBuildings.removeAllElements();
		}
		this.largeBuildings = new Vector();
		this.mediumBuildings = new Vector();
		this.smallBuildings = new Vector();
		for (int i = 0; i < Catalog.entries.length; i++) {
			if (Catalog.entries[i] instanceof Building) {
				Building building = (Building) Catalog.entries[i];
				// Entries keep only if they match the current faction or are neutral (0) and have
				// status 0. Categories other than 50, 20 and 10 are dropped.
				if (building != null && (building.faction == this.faction || building.faction == 0)
						&& building.status == 0) {
					if (building.category == 50) {
						this.largeBuildings.addElement(building);
					} else if (building.category == 20) {
						this.mediumBuildings.addElement(building);
					} else if (building.category == 10) {
						this.smallBuildings.addElement(building);
					}
				}
			}
		}
		this.selection = 0;
		applySelection();
		// An aiState of 10 is kept; any other value is set back to 1.
		if (GameMidlet.world.aiState != 10) {
			GameMidlet.world.aiState = (byte) 1;
		}
		GameMidlet.world.refreshPicks();
	}

	/**
	 * The same packed long is XORed with two different constants. The first gives eventId (top 16
	 * bits) and eventArg (low 48). The second gives mapId (top 32) and loadArg (low 32).
	 */
	private static void loadMap(int high, int middle, char low) {
		long packed = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
		long first = packed ^ 0x5649da92c83cL;
		int eventId = (int) (first >>> 48);
		long eventArg = first << 16 >>> 16;
		long second = packed ^ 0x270f4aabaa2eL;
		int mapId = (int) (second >>> 32);
		long loadArg = second << 32 >>> 32;
		// The loading flag is set before the dialog opens and before the event is sent.
		Display2.loadingActive = true;
		Display2.showLoading(mapId, Strings.mapLabel + suffix, loadArg);
		Events.getInstance().dispatch((short) eventId, eventArg);
	}

	public final void tick(int key, char phase, char flags) {
		// key fills bits 32–63, phase bits 16–31 and flags bits 0–15. After the XOR, worldArg is
		// the top 32 bits and worldFlags the low 32.
		long decoded = ((long) key << 32 | (long) phase << 48 >>> 32 | (long) flags << 48 >>> 48) ^ 0x5844b5d40691L;
		long worldArg = decoded >>> 32;
		int worldFlags = (int) (decoded << 32 >>> 32);
		// primaryTimer counts down on every tick, down to zero.
		if (this.primaryTimer > 0) {
			this.primaryTimer--;
		}
		// threshold starts as secondaryTimer and becomes tickCount only when flags is nonzero. A
		// negative key on those ticks returns early, so the world does not tick at all.
		int threshold = this.secondaryTimer;
		if (flags > '\0') {
			if (threshold > 0) {
				this.secondaryTimer--;
			}
			this.tickCount++;
			if (key < 0) {
				return;
			}
			threshold = this.tickCount;
		}
		GameWorld world;
		// A roll happens whenever threshold exceeds 50, for example after the 51st flagged tick.
		// With nonzero phase and aiState not 10, a result of 0 (one in three) sets aiState to 1
		// and 1 or 2 set it to 0.
		if (threshold > 50) {
			this.tickCount = 0;
			int random = MathUtil.random.nextInt(3);
			world = GameMidlet.world;
			if (phase > '\0') {
				if (world.aiState != 10) {
					if (random == 0) {
						GameMidlet.world.aiState = (byte) 1;
					} else {
						GameMidlet.world.aiState = (byte) 0;
					}
				}
				world = GameMidlet.world;
			}
		} else {
			world = GameMidlet.world;
		}
		world.tick(worldArg, worldFlags);
	}

	public final void setMode(int mode) {
		this.mode = mode;
		// Out-of-range values wrap to the other end: -1 becomes 1, 2 becomes 0, and 7 also becomes
		// 0.
		if (this.mode < 0) {
			this.mode = 1;
		}
		if (this.mode > 1) {
			this.mode = 0;
		}
	}

	public final void changeSelection(int delta) {
		// With a delta of +1 from 1 the selection wraps to 0, and with -1 from 0 it wraps to 1.
		this.selection += delta;
		if (this.selection < 0) {
			this.selection = 1;
		}
		if (this.selection > 1) {
			this.selection = 0;
		}
		if (this.mode == 0) {
			// The faction flips on every call in mode 0, whatever the sign of delta. The rebuild
			// then resets selection to 0.
			if (this.faction == 1) {
				this.faction = (byte) 2;
			} else {
				this.faction = (byte) 1;
			}
			rebuildLists();
		} else {
			applySelection();
		}
	}

	public final void update(char tick, int step, short count) {
		// The painter's animation restarts on every update, before the parent update runs.
		Display2.painter.resetAnimation();
		super.update(tick, step, count);
	}

	private void applySelection() {
		for (int i = 0; i < GameMidlet.world.picks.size(); i++) {
			Pick pick = (Pick) GameMidlet.world.picks.elementAt(i);
			// Each pick's entity must resolve to a Building in Catalog for this cast and the
			// category read to succeed.
			Entity parent = (Building) Catalog.get(pick.entityId);
			// The category is read once from the original entity, so at most one of the three
			// replacements applies to each pick. Indexes past a list's end leave the pick
			// unchanged.
			if (parent.category == 50 && this.largeBuildings.size() != 0 && this.selection < this.largeBuildings.size()) {
				pick.entityId = ((Building) this.largeBuildings.elementAt(this.selection)).id;
			}
			if (parent.category == 20 && this.mediumBuildings.size() != 0 && this.selection < this.mediumBuildings.size()) {
				pick.entityId = ((Building) this.mediumBuildings.elementAt(this.selection)).id;
			}
			if (parent.category == 10 && this.smallBuildings.size() != 0 && this.selection < this.smallBuildings.size()) {
				pick.entityId = ((Building) this.smallBuildings.elementAt(this.selection)).id;
			}
		}
		GameMidlet.world.refreshPicks();
	}

	public final void paint(int x, Graphics graphics, int y, short s) {
		// x fills bits 32–63, y bits 16–31 and s bits 0–15. The first XOR yields panelId (top 16),
		// panelArg (bits 16–47) and panelFlags (low 16). The second yields backdropArg (top 32),
		// backdropFlags (bits 16–31) and backdropMode (low 16).
		long packed = (long) x << 32 | (long) y << 48 >>> 32 | (long) s << 48 >>> 48;
		long first = packed ^ 0x5ef614b78eb6L;
		int panelId = (int) (first >>> 48);
		int panelArg = (int) (first << 16 >>> 32);
		int panelFlags = (int) (first << 48 >>> 48);
		long second = packed ^ 0x557f9a61dfe9L;
		int backdropArg = (int) (second >>> 32);
		int backdropFlags = (int) (second << 32 >>> 48);
		int backdropMode = (int) (second << 48 >>> 48);
		Display2.backdrop.clear(graphics);
		Display2.backdrop.draw(backdropArg, (char) backdropFlags, graphics, (char) backdropMode);
		Display2.resetClip(graphics);
		Ctrl.getInstance().paint(graphics);
		// The setup panel is drawn shifted by Ctrl's offset; the translation stays in effect for
		// the parent paint that follows.
		graphics.translate(Ctrl.getInstance().offsetX, Ctrl.getInstance().offsetY);
		Display2.painter.drawPlaySetup((short) panelId, graphics, this.mode, this.faction, this.primaryTimer,
				this.secondaryTimer, panelArg, (short) panelFlags);
		super.paint(x, graphics, y, s);
	}

	/**
	 * The dialog closes in both cases; then the game starts with the top 48 bits and low 16 bits
	 * of the second XOR, or an error alert is shown using the first.
	 */
	public static void finishLoading(long packed, boolean start) {
		long first = packed ^ 0x12810e799917L;
		int alertId = (int) (first >>> 32);
		int alertFlags = (int) (first << 32 >>> 48);
		int alertArg = (int) (first << 48 >>> 48);
		long second = packed ^ 0x2018d24e522dL;
		long gameArg = second >>> 16;
		int gameFlags = (int) (second << 48 >>> 48);
		Display2.closeDialog();
		if (start) {
			GameScreen.getInstance().start(gameArg, (char) gameFlags);
		} else {
			Display2.showAlert(alertId, (char) alertFlags, alertArg, Strings.errorText);
		}
	}

	static {
		// Runs once when the class loads: it calls Static.regClass with 95, then fills suffix.
		Static.regClass(95);
		cinitclone();
	}

	// decodes the suffix string
	public static void cinitclone() {
		// Each character is XORed in place with one of seven keys, chosen by its index modulo 7.
		// index then advances, and once index reaches the array length the buffer becomes suffix.
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		int end = length;
		char[] buffer = chars;
		int done;
		if (length <= 1) {
			done = 0;
		} else {
			done = 1;
		}
		while (true) {
			if (done != 0) {
				if (end <= index) {
					suffix = new String(buffer);
					return;
				}
				done = 0;
				continue;
			}
			char[] target = buffer;
			int position = index;
			while (true) {
				char reg = target[position];
				int key;
				switch (index % 7) {
					case 0:
						key = 83;
						break;
					case 1:
						key = 9;
						break;
					case 2:
						key = 107;
						break;
					case 3:
						key = 121;
						break;
					case 4:
						key = 45;
						break;
					case 5:
						key = 85;
						break;
					default:
						key = 72;
						break;
				}
				target[position] = (char) (reg ^ key);
				index++;
				// The inner loop stops after each character, so the outer loop checks the end
				// before decoding the next one.
				if (end != 0) {
					done = 1;
					break;
				}
				target = buffer;
				position = end;
			}
		}
	}

	public static void clears() {
		// The next getInstance builds a new screen, and suffix stays null until cinitclone runs
		// again.
		instance = null;
		suffix = null;
	}
}
