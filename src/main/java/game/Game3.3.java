package game;

import game.main.GameMidlet;
import java.util.Vector;

/**
 * Screen that runs the duel flow. Most methods pack three small fields into one long, XOR it with
 * a constant and split it again: bits above 32 go out as an int, and the two 16-bit fields below
 * are taken with <<32>>>48 and <<48>>>48.
 */
public final class Game3 extends BaseScreen3 implements PacketListener {
	public static byte mode;         //入口模式
	public static byte active;       //玩家作為甲乙方
	public static Vector unitList;   //單位列表
	public static Vector items;      //所有單位排序
	public static boolean paused2;   //單位交換
	public static boolean paused;    //執行動作
	private byte resetFlag = 0;         //1:單位復位中
	public static Character activeUnit;  //現在執行的單位
	public static int stage;
	public static int firstSlot;     //第1單位
	public static int combo;         //第2單位
	public static int savedMarker;

	/**
	 * Builds a new activeUnit as a preview: a copy of the player's pending items with the card
	 * swapped in. Each Item3 is newly made, so the player's own list is left unchanged.
	 */
	public static void selectCard(SpriteObject card) {
		(activeUnit = new Character(0x5d3577740542L ^ 0x40f58ef183d8L)).actionState = 0;
		activeUnit.pending = new Vector <Item3>();
		boolean matched = false;
		for (int i = 0; i<GameMidlet.player.pending.size(); i++) {
			Item3 items_1 = (Item3)GameMidlet.player.pending.elementAt(i);
			Item3 items_2 = new Item3();
			items_2.cardId = items_1.cardId;
			// An item in the same slot type as the card is replaced by the card. Every match is
			// replaced, not just the first.
			if (GameDataLoader.getRecord(items_2.cardId).slotType == card.slotType) {
				items_2.cardId = card.recordId;
				matched = true;
			}
			activeUnit.addItem(items_2);
		}
		// With no slot-type match the card is added as an extra item. Only this path re-sorts,
		// because a replacement keeps the list order.
		if (!matched) {
			Item3 items = new Item3();
			items.cardId = card.recordId;
			activeUnit.addItem(items);
			activeUnit.sortItems();
		}
	}

	public static void requestCard(int fx) {
		long packet = 0x2b638bb40f47L ^ 0x1fd23c3a9123L;
			sendCardCommand(
					(int)(packet >>> 32),
					(char)((int)(packet << 32 >>> 48)),
					GameDataLoader.getRecord((short) fx),
					(char)((int)(packet << 48 >>> 48)));
	}
	public static void sendCardCommand(int req, char type, SpriteObject effect, char x) {
		// Packs req into the high 32 bits, type into bits 16-31 and x into bits 0-15 before the
		// XOR. A req wider than 16 bits would push bits past bit 47.
		long packet = ((long)req << 32 | (long)type << 48 >>> 32 | (long)x << 48 >>> 48) ^ 0x7e8e2fde562bL;
			Game.openPanel(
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
		Game.showMessage(
				(int)((packet ^ 0x45391cccf273L) >>> 32), 
				(char)(int)((packet ^ 0x45391cccf273L) << 32 >>> 48), 
				(int)((packet ^ 0x45391cccf273L) << 48 >>> 48), 
				chant);
		GameMidlet.player.setUnitIndex(
				(int)((packet ^ 0x64b203435a8L) >>> 32), 
				(char)(int)((packet ^ 0x64b203435a8L) << 32 >>> 48), 
				unitIndex, 
				(char)(int)((packet ^ 0x64b203435a8L) << 48 >>> 48));
		//取得角色已選卡
		GameMidlet.player.stats[2] = targetIndex;
		GameMidlet.player.lastStat = skillSlot;
		SpriteObject skillA = GameDataLoader.getRecord(effectId);
		// Status -2 leaves the player's items and target code unchanged, but the overlay is still
		// closed.
		if (skillA.status == -2) {
			GameMidlet.overlay = null;
			return;
		}
		// An existing item of the same slot type takes the new effect id in place. Slot type -1
		// with a target code already set changes the target code instead. Anything else is
		// appended and the list re-sorted.
		Item3 itemsA = GameDataLoader.findLinkByType(skillA.slotType, GameMidlet.player.pending);
		if (itemsA != null) {
			itemsA.cardId = effectId;
		}
		else if(skillA.slotType==-1 && GameMidlet.player.lastTargetCode != -1){
			GameMidlet.player.setTargetCode(effectId);
			EffectManager.getInstance().play(
					(char)(int)((packet ^ 0x2cfb779713ffL) >>> 48), 
					(packet ^ 0x2cfb779713ffL) << 16 >>> 16,
					GameMidlet.player.unitId);
		}
		else {
			GameMidlet.player.addItem(new Item3(effectId));
			GameMidlet.player.sortItems();
		}
		GameMidlet.player.expression = (short)11;
		// Slot type -1 with no target code set refreshes the player and plays the effect here. The
		// other -1 case already played it in the branch above.
		if (skillA.slotType == -1 && GameMidlet.player.lastTargetCode == -1)
			{
				GameMidlet.player.refresh();
				EffectManager.getInstance().play(
						(char)(int)((packet ^ 0x2cfb779713ffL) >>> 48), 
						(packet ^ 0x2cfb779713ffL) << 16 >>> 16,
						GameMidlet.player.unitId);
			}
		// The overlay is cleared on every path that gets past the status check.
		GameMidlet.overlay = null;
	}
	
	public static void cancelPending(long key) {
		long packet = 0x12561cccd80cL ^ key;
		ClientSender.getInstance().send(
				mode,
				(short)(int)(packet >>> 48),
				-1,
				(int)(packet << 16 >>> 32),
				(short)(int)(packet << 48 >>> 48));
		// Set to -1 once the cancel has been handed to the sender.
		active = -1;
	}
	
	public final void sendRequest(long key, short suffix) {
		long packet = (key << 16 | (long)suffix << 48 >>> 48) ^ 0x52e116fd15a6L;
			sendCommand(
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
		UnitRegistry.linkedUnits = linkedUnits;
		UnitRegistry.extraUnits = extraUnits;
		// dialogIndex must be 0..6, the length of dialogIds.
		byte dialogId = dialogIds[dialogIndex];
		Game.sceneRunner.run(
				(short)(int)(sceneKey >>> 48), //cmd
				dialogId,                    //id
				(short)(int)(sceneKey << 16 >>> 48),//num1
				(int)(sceneKey << 32 >>> 32)); //num2
		// Rebuild only when a new linked list was given. A null list is still stored first.
		if (linkedUnits != null)
			UnitRegistry.rebuild();
		int i = 0;
		// When seed <= 0, the body runs once before the size test, like a do-while. That first
		// pass reads element 0.
		boolean checked = seed > 0;
		while (!checked || i < targets.size()) {
			Component obj2 = (Component)targets.elementAt(i); //單位或劍塔
			if (seed >= 0 && obj2.type == 0) {
				Character unit_2 = (Character)obj2;
				// Save layer, depth and action state so the unit can be restored later. The
				// player's own unit is saved but not prepared or registered.
				unit_2.savedLayer = unit_2.layer;
				unit_2.savedDepth = unit_2.depth;
				unit_2.savedActionState = unit_2.actionState;
				unit_2.sortItems();
				if (unit_2.unitId != GameMidlet.player.unitId) {
					prepareUnit(unit_2);
					UnitRegistry.register(unit_2);
				}
			}
			else if (obj2.type == 5) {
				Building sword_2 = (Building)obj2;
				sword_2.baseLayer = sword_2.layer;
				sword_2.baseDepth = sword_2.depth;
				// Buildings (type 5) join the registry directly and keep their position as base
				// values.
				UnitRegistry.units.addElement(sword_2);
			}
			i++;
			checked = true;
		}
		if (bannerFlag >= 0) {
			if (TextBanner.visible) {
				startScene(TextBanner.dialogSprite.startId, TextBanner.dialogSprite.endId, GameMidlet.player.actionState, GameMidlet.player.zone);
			}
			else {
				GameMidlet.player.depth++;
				refreshTurn();
			}
		}
		else {
			startScene(TextBanner.visible ? 1 : 0, TextBanner.dialogSprite.endId, GameMidlet.player.actionState, GameMidlet.player.zone);
			GameMidlet.player.depth++;
			refreshTurn();
		}
		updateExpression(GameMidlet.player.expression);
		// The dialog opens only for dialog id 101. Each call shows the next line and advances the
		// shared lineIndex.
		if (seed >= 0 && Game.showDialogs && dialogIds[dialogIndex] == 101) {
			DialogScreen created = new DialogScreen();
			Game.currentDialog = created;
			DialogScreen dialog = created;
			if (loadFlag > 0) {
				if (created.lines == null) {
					created.lines = Strings2.load(
							(char)(int)(textKey >>> 48),
							(int)(textKey << 16 >>> 32),
							(int)(textKey << 48 >>> 48));
				}
				dialog = Game.currentDialog;
			}
			dialog.show(created.lines[DialogScreen.lineIndex]);
			DialogScreen.lineIndex++;
		}
	}
	
	public static void enterScreen(int enterScreen) {
		long packet = 0x52503f0e3a23L ^ 0x1e038c3628e7L;
		int keyHigh = (int)(packet >>> 32);
		int keyMid = (int)(packet << 32 >>> 48);
		int keyLow = (int)(packet << 48 >>> 48);
		stage = enterScreen;
		savedMarker = UnitRegistry.marker;
		getInstance();
		refreshTurn();
		Events.getInstance().setMode(8, keyHigh, keyMid, (short)keyLow);
		Game.redraw();
	}

	/**
	 * tag sits in bits 48-63, pass in bits 32-47 and seed in bits 0-31. pass and seed also act as
	 * flags that switch the sort and placement passes below.
	 */
	public final void arrangeDuel(char tag, int firstId, int secondId, char pass, int seed) {
		long packet = (long)tag << 48 | (long)pass << 48 >>> 16 | (long)seed << 32 >>> 32;
		long screenKey = packet ^ 0x5ed9a537a5c6L;
		new StringBuffer(decodeString(-1862373630 - 4882, -1862373630 - 22196, (int)packet)).append(firstId)
				.append(decodeString(-1862373630 - 4907, -1862373630 - 68, (int)packet)).append(secondId);
		if (Game.currentScreen == ArenaScreen.screen) {
			ArenaScreen.getInstance().reset(
					(int)(screenKey >>> 32),
					(int)(screenKey << 32 >>> 48),
					(int)(screenKey << 48 >>> 48));
		}
		Game.battleState = 1;
		firstSlot = firstId;
		combo = secondId;
		paused = true;
		resetFlag = 0;
		//依順序排列位置
		int i = 0;
		boolean checked = pass > 0;
		// Selection-style sort of items by ascending order. The smallest remaining slot ends up at
		// index i. It runs at least once when pass is 0.
		while (!checked || i < items.size() - 1) {
			Slot slot = (Slot)items.elementAt(i);
			for (int j = i + 1; j < items.size(); j++) {
				Slot other = (Slot)items.elementAt(j);
				if (slot.order > other.order) {
					items.setElementAt(other, i);
					items.setElementAt(slot, j);
					slot = other;
				}
			}
			i++;
			checked = true;
		}
		//單位依編號排序
		i = 0;
		checked = seed >= 0;
		while (!checked || i < UnitRegistry.units.size() - 1) {
			Component first = (Component)UnitRegistry.units.elementAt(i);
			int j = first.type;
			if (seed < 0 || j == 0) {
				if (seed >= 0)
					j = i + 1;
				boolean innerChecked = seed > 0;
				while (!innerChecked || j < UnitRegistry.units.size()) {
					Component other = (Component)UnitRegistry.units.elementAt(j);
					if (other.type == 0) {
						Character current = (Character)first;
						// Units swap by unitId only when pass > 0. Otherwise this pass keeps their
						// order.
						if (pass > 0 && current.unitId > ((Character)other).unitId) {
							UnitRegistry.units.setElementAt(other, i);
							UnitRegistry.units.setElementAt(first, j);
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
			Component entry;
			if (checked && i >= UnitRegistry.units.size()) {
				Character firstUnit = UnitRegistry.findUnit(firstId);
				entry = UnitRegistry.findUnit(secondId);
				if (seed >= 0) {
					// The two duel units are taken out, so the placement loop lays out only the
					// others. They are then appended at the end before arrange.
					UnitRegistry.units.removeElement(firstUnit);
					UnitRegistry.units.removeElement(entry);
					//其餘單位排到位置上
					int placed = 0;
					for (int index = 0; index < UnitRegistry.units.size(); index++) {
						Component other = (Component)UnitRegistry.units.elementAt(index);
						if (other.type != 0)
							continue;
						Character unit = (Character)other;
						Object source = unit;
						if (seed > 0) {
							if (unit.unitId == -100)
								continue;
							// Two units share each slot (placed / 2). The vertical offset
							// alternates by list index: 0 or tileSize-5 pixels.
							source = items.elementAt(placed / 2);
						}
						Slot slot = (Slot)source;
						// Screen position is the slot's world position minus the viewport origin,
						// centred in the tile. setPosition adds the origin back.
						Game.cursorX = Game.lastCursorX = slot.x - Viewport.getInstance().originX + UnitRegistry.tileSize / 2;
						Game.cursorY = Game.lastCursorY = slot.y - Viewport.getInstance().originY + UnitRegistry.tileSize / 2
								+ index % 2 * (UnitRegistry.tileSize - 5);
						placed++;
						unit.setPosition(Game.cursorX + Viewport.getInstance().originX, Game.cursorY + Viewport.getInstance().originY);
					}
					UnitRegistry.units.addElement(firstUnit);
					UnitRegistry.units.addElement(entry);
					UnitRegistry.arrange(UnitRegistry.units);
					Game.invalidate();
					new StringBuffer(decodeString(-1862373630 - 4910, -1862373630 - 7061, (int)packet)).append(paused)
							.append(decodeString(-1862373630 - 4899, -1862373630 - 11183, (int)packet)).append(resetFlag);
					return;
				}
			}
			else {
				entry = (Component)UnitRegistry.units.elementAt(i);
			}
			if (seed <= 0 || entry.type == 0) {
				Character unit = (Character)entry;
				unit.actionQueue.removeAllElements();
				if (seed >= 0 && unit.unitId == secondId) {
					unit.savedLayer = 0;
					unit.layer = 0;
					// This sets the second unit's depth to 8*tileSize, because the two half-tile
					// terms cancel. With tileSize 24 the depth is 192.
					unit.depth = unit.savedDepth = 8 * UnitRegistry.tileSize + UnitRegistry.tileSize / 2 - UnitRegistry.tileSize / 2;
					unit.direction = 2;
					// resetFlag 1 marks that a duel unit is moving back to its place.
					resetFlag = 1;
					unit.queueAnimation(2475, 20);
					unit.queueAnimation(2476, 10);
					unit.queueAnimation(300, 60);
					unit.queueAnimation(302, 70);
					unit.sortItems();
				}
				else if (seed == 0) {
					unit.sortItems();
				}
				else if (unit.unitId == (seed > 0 ? firstId : secondId)) {
					unit.savedLayer = 0;
					unit.layer = 0;
					// This sets the first unit's depth one tile further, 9*tileSize (216 with
					// tileSize 24), so the two units stand a tile apart.
					unit.depth = unit.savedDepth = 8 * UnitRegistry.tileSize + UnitRegistry.tileSize / 2 + UnitRegistry.tileSize / 2;
					unit.direction = 2;
					resetFlag = 1;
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
