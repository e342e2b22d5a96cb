package game2;

import game2.main.GameMidlet;
import java.util.Vector;

/**
 * Screen that runs the duel flow. Most methods pack three small fields into one long, XOR it with
 * a constant and split it again: bits above 32 go out as an int, and the two 16-bit fields below
 * are taken with <<32>>>48 and <<48>>>48.
 */
public final class BattleQueue extends BaseScreen2 implements Listener {
	public static byte activeId;         //入口模式
	public static byte activeSlot;       //玩家作為甲乙方
	public static Vector activeUnits;   //單位列表
	public static Vector buffer;      //所有單位排序
	public static boolean paused2;   //單位交換
	public static boolean paused;    //執行動作
	private byte inputState = 0;         //1:單位復位中
	public static Hero currentPlayer;  //現在執行的單位
	public static int counter;
	public static int columnWidth;     //第1單位
	public static int enemyId;         //第2單位
	public static int combo;

	/**
	 * Builds a new activeUnit as a preview: a copy of the player's pending items with the card
	 * swapped in. Each Item3 is newly made, so the player's own list is left unchanged.
	 */
	public static void addToTurnOrder(Sprite card) {
		(currentPlayer = new Hero(0x5d3577740542L ^ 0x40f58ef183d8L)).facing = 0;
		currentPlayer.items = new Vector <ItemData2>();
		boolean matched = false;
		for (int i = 0; i<GameMidlet.player.items.size(); i++) {
			ItemData2 items_1 = (ItemData2)GameMidlet.player.items.elementAt(i);
			ItemData2 items_2 = new ItemData2();
			items_2.code = items_1.code;
			// An item in the same slot type as the card is replaced by the card. Every match is
			// replaced, not just the first.
			if (GameCache.getObject(items_2.code).flags == card.flags) {
				items_2.code = card.id;
				matched = true;
			}
			currentPlayer.addItem(items_2);
		}
		// With no slot-type match the card is added as an extra item. Only this path re-sorts,
		// because a replacement keeps the list order.
		if (!matched) {
			ItemData2 items = new ItemData2();
			items.code = card.id;
			currentPlayer.addItem(items);
			currentPlayer.sortItems();
		}
	}

	public static void requestCard(int fx) {
		long packet = 0x2b638bb40f47L ^ 0x1fd23c3a9123L;
			dispatchAction(
					(int)(packet >>> 32),
					(char)((int)(packet << 32 >>> 48)),
					GameCache.getObject((short) fx),
					(char)((int)(packet << 48 >>> 48)));
	}
	public static void dispatchAction(int req, char type, Sprite effect, char x) {
		// Packs req into the high 32 bits, type into bits 16-31 and x into bits 0-15 before the
		// XOR. A req wider than 16 bits would push bits past bit 47.
		long packet = ((long)req << 32 | (long)type << 48 >>> 32 | (long)x << 48 >>> 48) ^ 0x7e8e2fde562bL;
			GameState2.openPanel(
					effect.params[0],
					effect.params[1],
					new CardTask(effect), 
					(int)(packet >>> 32),
					new Handler(effect),
					(int)(packet << 32 >>> 40),
					null, 
					(byte)(int)(packet << 56 >>> 56));

	}

	public static void applyCardAction(short effectId, String chant, int unitIndex, int targetIndex, int skillSlot) {
		long packet = 31744548369674L;
		GameState2.showAlert(
				(int)((packet ^ 0x45391cccf273L) >>> 32), 
				(char)(int)((packet ^ 0x45391cccf273L) << 32 >>> 48), 
				(int)((packet ^ 0x45391cccf273L) << 48 >>> 48), 
				chant);
		GameMidlet.player.updateLabel(
				(int)((packet ^ 0x64b203435a8L) >>> 32), 
				(char)(int)((packet ^ 0x64b203435a8L) << 32 >>> 48), 
				unitIndex, 
				(char)(int)((packet ^ 0x64b203435a8L) << 48 >>> 48));
		//取得角色已選卡
		GameMidlet.player.coords[2] = targetIndex;
		GameMidlet.player.lastValue = skillSlot;
		Sprite skillA = GameCache.getObject(effectId);
		// Status -2 leaves the player's items and target code unchanged, but the overlay is still
		// closed.
		if (skillA.typeCode == -2) {
			GameMidlet.overlay = null;
			return;
		}
		// An existing item of the same slot type takes the new effect id in place. Slot type -1
		// with a target code already set changes the target code instead. Anything else is
		// appended and the list re-sorted.
		ItemData2 itemsA = GameCache.findReferenceByType(skillA.flags, GameMidlet.player.items);
		if (itemsA != null) {
			itemsA.code = effectId;
		}
		else if(skillA.flags==-1 && GameMidlet.player.pickupId != -1){
			GameMidlet.player.setPickup(effectId);
			PacketWriter3.getInstance().sendTrade(
					(char)(int)((packet ^ 0x2cfb779713ffL) >>> 48), 
					(packet ^ 0x2cfb779713ffL) << 16 >>> 16,
					GameMidlet.player.id);
		}
		else {
			GameMidlet.player.addItem(new ItemData2(effectId));
			GameMidlet.player.sortItems();
		}
		GameMidlet.player.spriteId = (short)11;
		// Slot type -1 with no target code set refreshes the player and plays the effect here. The
		// other -1 case already played it in the branch above.
		if (skillA.flags == -1 && GameMidlet.player.pickupId == -1)
			{
				GameMidlet.player.refresh();
				PacketWriter3.getInstance().sendTrade(
						(char)(int)((packet ^ 0x2cfb779713ffL) >>> 48), 
						(packet ^ 0x2cfb779713ffL) << 16 >>> 16,
						GameMidlet.player.id);
			}
		// The overlay is cleared on every path that gets past the status check.
		GameMidlet.overlay = null;
	}
	
	public static void restore(long key) {
		long packet = 0x12561cccd80cL ^ key;
		BattleActions.getInstance().send(
				activeId,
				(short)(int)(packet >>> 48),
				-1,
				(int)(packet << 16 >>> 32),
				(short)(int)(packet << 48 >>> 48));
		// Set to -1 once the cancel has been handed to the sender.
		activeSlot = -1;
	}
	
	public final void sendRequest(long key, short suffix) {
		long packet = (key << 16 | (long)suffix << 48 >>> 48) ^ 0x52e116fd15a6L;
			handleCommand(
					3, 
					packet >>> 16,
					-1, 
					(char)(int)(packet << 48 >>> 48));
	}

	public final void runSequence(byte dialogIndex, int seed, Vector targets, Vector linkedUnits, int loadFlag, int bannerFlag, Vector extraUnits) {
		// Keep seed in the high 32 bits, loadFlag in bits 16-31 and bannerFlag in bits 0-15. Two
		// different XOR keys then derive the scene and text parameters from it.
		long packet = (long)seed << 32 | (long)loadFlag << 48 >>> 32 | (long)bannerFlag << 48 >>> 48;
		long sceneKey = packet ^ 0x3687b5d93fdeL;
		long textKey = packet ^ 0x3d0035641b07L;
		byte[] dialogIds = {59, 60, 58, 104, 105, 101, 102};
		Config.pendingUnits = linkedUnits;
		Config.pendingItems = extraUnits;
		// dialogIndex must be 0..6, the length of dialogIds.
		byte dialogId = dialogIds[dialogIndex];
		GameState2.sceneRunner.run(
				(short)(int)(sceneKey >>> 48), //cmd
				dialogId,                    //id
				(short)(int)(sceneKey << 16 >>> 48),//num1
				(int)(sceneKey << 32 >>> 32)); //num2
		// Rebuild only when a new linked list was given. A null list is still stored first.
		if (linkedUnits != null)
			Config.rebuild();
		int i = 0;
		// When seed <= 0, the body runs once before the size test, like a do-while. That first
		// pass reads element 0.
		boolean checked = seed > 0;
		while (!checked || i < targets.size()) {
			Element obj2 = (Element)targets.elementAt(i); //單位或劍塔
			if (seed >= 0 && obj2.kind == 0) {
				Hero unit_2 = (Hero)obj2;
				// Save layer, depth and action state so the unit can be restored later. The
				// player's own unit is saved but not prepared or registered.
				unit_2.startX = unit_2.x;
				unit_2.startY = unit_2.y;
				unit_2.savedFacing = unit_2.facing;
				unit_2.sortItems();
				if (unit_2.id != GameMidlet.player.id) {
					applyTemplate(unit_2);
					Config.addHero(unit_2);
				}
			}
			else if (obj2.kind == 5) {
				Unit sword_2 = (Unit)obj2;
				sword_2.targetX = sword_2.x;
				sword_2.targetY = sword_2.y;
				// Buildings (type 5) join the registry directly and keep their position as base
				// values.
				Config.units.addElement(sword_2);
			}
			i++;
			checked = true;
		}
		if (bannerFlag >= 0) {
			if (FloatingMessage.active) {
				sendUpdate(FloatingMessage.screen.x, FloatingMessage.screen.y, GameMidlet.player.facing, GameMidlet.player.waitTicks);
			}
			else {
				GameMidlet.player.y++;
				sendCurrentState();
			}
		}
		else {
			sendUpdate(FloatingMessage.active ? 1 : 0, FloatingMessage.screen.y, GameMidlet.player.facing, GameMidlet.player.waitTicks);
			GameMidlet.player.y++;
			sendCurrentState();
		}
		setPlayerSpeed(GameMidlet.player.spriteId);
		// The dialog opens only for dialog id 101. Each call shows the next line and advances the
		// shared lineIndex.
		if (seed >= 0 && GameState2.showDialogs && dialogIds[dialogIndex] == 101) {
			TutorialPanel created = new TutorialPanel();
			GameState2.currentDialog = created;
			TutorialPanel dialog = created;
			if (loadFlag > 0) {
				if (created.lines == null) {
					created.lines = StringRegistry.load(
							(char)(int)(textKey >>> 48),
							(int)(textKey << 16 >>> 32),
							(int)(textKey << 48 >>> 48));
				}
				dialog = GameState2.currentDialog;
			}
			dialog.show(created.lines[TutorialPanel.lineIndex]);
			TutorialPanel.lineIndex++;
		}
	}
	
	public static void enterScreen(int enterScreen) {
		long packet = 0x52503f0e3a23L ^ 0x1e038c3628e7L;
		int keyHigh = (int)(packet >>> 32);
		int keyMid = (int)(packet << 32 >>> 48);
		int keyLow = (int)(packet << 48 >>> 48);
		counter = enterScreen;
		combo = Config.marker;
		getInstance();
		sendCurrentState();
		StatsReporter.getInstance().sendCode(8, keyHigh, keyMid, (short)keyLow);
		GameState2.redraw();
	}

	/**
	 * tag sits in bits 48-63, pass in bits 32-47 and seed in bits 0-31. pass and seed also act as
	 * flags that switch the sort and placement passes below.
	 */
	public final void link(char tag, int firstId, int secondId, char pass, int seed) {
		long packet = (long)tag << 48 | (long)pass << 48 >>> 16 | (long)seed << 32 >>> 32;
		long screenKey = packet ^ 0x5ed9a537a5c6L;
		new StringBuffer(decodeString(-1862373630 - 4882, -1862373630 - 22196, (int)packet)).append(firstId)
				.append(decodeString(-1862373630 - 4907, -1862373630 - 68, (int)packet)).append(secondId);
		if (GameState2.currentScreen == DialogScreen.instance) {
			DialogScreen.getInstance().showStats(
					(int)(screenKey >>> 32),
					(int)(screenKey << 32 >>> 48),
					(int)(screenKey << 48 >>> 48));
		}
		GameState2.battleState = 1;
		columnWidth = firstId;
		enemyId = secondId;
		paused = true;
		inputState = 0;
		//依順序排列位置
		int i = 0;
		boolean checked = pass > 0;
		// Selection-style sort of items by ascending order. The smallest remaining slot ends up at
		// index i. It runs at least once when pass is 0.
		while (!checked || i < buffer.size() - 1) {
			Position slot = (Position)buffer.elementAt(i);
			for (int j = i + 1; j < buffer.size(); j++) {
				Position other = (Position)buffer.elementAt(j);
				if (slot.order > other.order) {
					buffer.setElementAt(other, i);
					buffer.setElementAt(slot, j);
					slot = other;
				}
			}
			i++;
			checked = true;
		}
		//單位依編號排序
		i = 0;
		checked = seed >= 0;
		while (!checked || i < Config.units.size() - 1) {
			Element first = (Element)Config.units.elementAt(i);
			int j = first.kind;
			if (seed < 0 || j == 0) {
				if (seed >= 0)
					j = i + 1;
				boolean innerChecked = seed > 0;
				while (!innerChecked || j < Config.units.size()) {
					Element other = (Element)Config.units.elementAt(j);
					if (other.kind == 0) {
						Hero current = (Hero)first;
						// Units swap by unitId only when pass > 0. Otherwise this pass keeps their
						// order.
						if (pass > 0 && current.id > ((Hero)other).id) {
							Config.units.setElementAt(other, i);
							Config.units.setElementAt(first, j);
							first = other;
						}
					}
					j++;
					innerChecked = true;
				}
			}
			i++;
			checked = true;
		}
		//設定兩個對戰單位
		i = 0;
		checked = seed > 0;
		while (true) {
			Element entry;
			if (checked && i >= Config.units.size()) {
				Hero firstUnit = Config.findUnit(firstId);
				entry = Config.findUnit(secondId);
				if (seed >= 0) {
					// The two duel units are taken out, so the placement loop lays out only the
					// others. They are then appended at the end before arrange.
					Config.units.removeElement(firstUnit);
					Config.units.removeElement(entry);
					//其餘單位排到位置上
					int placed = 0;
					for (int index = 0; index < Config.units.size(); index++) {
						Element other = (Element)Config.units.elementAt(index);
						if (other.kind != 0)
							continue;
						Hero unit = (Hero)other;
						Object source = unit;
						if (seed > 0) {
							if (unit.id == -100)
								continue;
							// Two units share each slot (placed / 2). The vertical offset
							// alternates by list index: 0 or tileSize-5 pixels.
							source = buffer.elementAt(placed / 2);
						}
						Position slot = (Position)source;
						// Screen position is the slot's world position minus the viewport origin,
						// centred in the tile. setPosition adds the origin back.
						GameState2.cursorX = GameState2.lastCursorX = slot.x - CameraScroller.getInstance().scrollX + Config.tileSize / 2;
						GameState2.cursorY = GameState2.lastCursorY = slot.y - CameraScroller.getInstance().scrollY + Config.tileSize / 2
								+ index % 2 * (Config.tileSize - 5);
						placed++;
						unit.setPosition(GameState2.cursorX + CameraScroller.getInstance().scrollX, GameState2.cursorY + CameraScroller.getInstance().scrollY);
					}
					Config.units.addElement(firstUnit);
					Config.units.addElement(entry);
					Config.arrange(Config.units);
					GameState2.refreshScreen();
					new StringBuffer(decodeString(-1862373630 - 4910, -1862373630 - 7061, (int)packet)).append(paused)
							.append(decodeString(-1862373630 - 4899, -1862373630 - 11183, (int)packet)).append(inputState);
					return;
				}
			}
			else {
				entry = (Element)Config.units.elementAt(i);
			}
			if (seed <= 0 || entry.kind == 0) {
				Hero unit = (Hero)entry;
				unit.waypoints.removeAllElements();
				if (seed >= 0 && unit.id == secondId) {
					unit.startX = 0;
					unit.x = 0;
					// This sets the second unit's depth to 8*tileSize, because the two half-tile
					// terms cancel. With tileSize 24 the depth is 192.
					unit.y = unit.startY = 8 * Config.tileSize + Config.tileSize / 2 - Config.tileSize / 2;
					unit.actionState = 2;
					// resetFlag 1 marks that a duel unit is moving back to its place.
					inputState = 1;
					unit.queueAnimation(2475, 20);
					unit.queueAnimation(2476, 10);
					unit.queueAnimation(300, 60);
					unit.queueAnimation(302, 70);
					unit.sortItems();
				}
				else if (seed == 0) {
					unit.sortItems();
				}
				else if (unit.id == (seed > 0 ? firstId : secondId)) {
					unit.startX = 0;
					unit.x = 0;
					// This sets the first unit's depth one tile further, 9*tileSize (216 with
					// tileSize 24), so the two units stand a tile apart.
					unit.y = unit.startY = 8 * Config.tileSize + Config.tileSize / 2 + Config.tileSize / 2;
					unit.actionState = 2;
					inputState = 1;
					unit.queueAnimation(2477, 20);
					unit.queueAnimation(2478, 10);
					unit.sortItems();
				}
			}
			i++;
			checked = true;
		}
	}
}
