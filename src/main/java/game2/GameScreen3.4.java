package game2;

import game2.main.GameMidlet;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class GameScreen3 extends BaseScreen2 {
	public static int battleState;
	public static Vector units;
	private static Vector entries;
	public static Vector bullets;
	public static Vector pending;
	public static Vector armies;
	public static Vector[] groupLists;
	public static LayoutGroup mainGroup;
	public static LayoutGroup sideGroup;
	public static Position selectedPosition;
	public static byte animFrame;
	private long timestamp;
	private static Widget2 idleTarget;
	private static Widget2 extraWidget;
	public static TimedSpawner playerState;
	private boolean active = false;
	Source currentSource;
	private long holdTime = -1L;
	public static boolean locked;
	private boolean dirty;
	public static byte screenMode;
	public static boolean animating;
	public static int waitTime;
	public static short actionCount2;
	public static int selectedIndex;
	public static int currentPlayerId;

	public static void useSkillOnTarget(int skillId, int index, Vector positions) {
		if (GameMidlet.instance.state == battleState && index >= 0 && index < positions.size()) {
			final Position pos = (Position) positions.elementAt(index);

			for (int i = 0; i < armies.size(); ++i) {
				final Source army = (Source) armies.elementAt(i);
				final Callback bd = Catalog.get((int) army.type);

				// Every army of the matching type with a positive count is cleared, whatever the
				// skill, but only kinds 1 and 2 send the action and drop the effect.
				if (army.count > 0 && pos.z == army.type) {
					army.count = 0;

					if (skillId == 1 && bd.kind == skillId) {
						sendActionForState(army);
						removeEffect(-50);
					}

					if (skillId == 2 && bd.kind == skillId) {
						sendActionForState(army);
						removeEffect(-51);
					}
				}
			}
			return;
		}
	}

	public final void performAttack(byte b, long id, int amount, int level, short key) {
		// the packed key arguments are split into the values passed on below
		final long composite = (long) b << 56 | id << 8 >>> 8;

		// Each XOR mask gives its own group of three keys, cut as 32, 16 and 16 bits from the top;
		// the command group below is cut as 16, 16 and 32 instead.
		final long refreshBits = composite ^ 0x51baefe7436dL;
		final int refreshKey1 = (int) (refreshBits >>> 32);
		final int refreshKey2 = (int) (refreshBits << 32 >>> 48);
		final int refreshKey3 = (int) (refreshBits << 48 >>> 48);

		final long textBits = composite ^ 0x795828bc3788L;
		final int textKey1 = (int) (textBits >>> 32);
		final int textKey2 = (int) (textBits << 32 >>> 48);
		final int textKey3 = (int) (textBits << 48 >>> 48);

		final long dialogBits = composite ^ 0x572e4c1cbeaL;
		final int dialogKey1 = (int) (dialogBits >>> 32);
		final int dialogKey2 = (int) (dialogBits << 32 >>> 48);
		final int dialogKey3 = (int) (dialogBits << 48 >>> 48);

		final long commandBits = composite ^ 0x66d74a27f136L;
		final int commandKey1 = (int) (commandBits >>> 48);
		final int commandKey2 = (int) (commandBits << 16 >>> 48);
		final int commandKey3 = (int) (commandBits << 32 >>> 32);

		GameMidlet.instance.stateValues[0] = level;
		PopupDialog.dirtyFlag = true;

		GameState2.showText(textKey1, (char) textKey2, textKey3, Texts.amountPrefix
				+ "" + amount + Texts.amountSuffix);

		// An indicator is looked up first in pending, then in bullets, and is removed from
		// whichever list held it.
		Slot indicator = Slot.findByKey(pending, key);

		if (indicator == null) {
			indicator = Slot.findByKey(bullets, key);

			bullets.removeElement(indicator);

			// A negative b also removes the bullets match from pending, so the key is gone from
			// both lists.
			if (b < 0)
				pending.removeElement(indicator);
		} else {
			pending.removeElement(indicator);
		}

		if (GameState2.currentScreen == PopupDialog.getDialog()) {
			PopupDialog.getDialog().update(dialogKey1, dialogKey2, dialogKey3);

			// A non-negative b outside phase 25 refreshes the listing and returns at once; phase
			// 25 runs the command and switches the dialog to mode 2 instead.
			if (b >= 0) {
				if (Config.phase != 25) {
					refreshListing(refreshKey1, (short) refreshKey2, refreshKey3);

					GameState2.refresh();
					return;
				}

				runCommand((short) commandKey1, (char) commandKey2, commandKey3);

				PopupDialog.getDialog().setMode(2);
			}

			// Reached only while the popup is current; a non-positive id refreshes the listing as
			// well.
			if (id <= 0L) {
				refreshListing(refreshKey1, (short) refreshKey2, refreshKey3);
			}
		}

		GameState2.refresh();
	}

	public static void removeUnit(int id, int targetLevel) {
		final Source army = findUnit(id);

		if (army != null) {
			// The delta must be read before stateValues[0] is overwritten at the end of this
			// method; moving that assignment earlier would always make the delta zero.
			final int levelDelta = targetLevel - GameMidlet.instance.stateValues[0];

			Config.selectedUnit = null;

			final Image image = GameCache.getEntry(Catalog.get((int) army.type).sprites[army.frame]).image;
			final int posX = army.posX;
			final int sy = army.posY - 7;

			new MathUtil();

			GameState2.drawImage(levelDelta, posX, sy, MathUtil.crop(0, army.height * army.stride,
					image.getWidth(), army.stride, image), -1);

			armies.removeElement(army);
			Config.unitList.removeElement(army);
		}

		PopupDialog.dirtyFlag = true;
		GameMidlet.instance.stateValues[0] = targetLevel;
	}

	public final void showMessage(byte s, String msg) {
		GameState2.showPrompt(msg, new ByteSender(s));
	}

	public final void resetSelection(byte b, int x, int y) {
		final long composite = ((long) b << 56 | (long) x << 32 >>> 8 | (long) y << 40 >>> 40)
				^ 0x41c612bd0877L;
		final int dispatchKey1 = (int) (composite >>> 48);
		final int dispatchKey2 = (int) (composite << 16 >>> 32);
		final int dispatchKey3 = (int) (composite << 48 >>> 48);

		ShotSprite.lastEvent = -1;
		Monster.selected = -1;

		pendingTarget = null;

		BattleActions.getInstance().dispatch(25, (short) dispatchKey1, 0, dispatchKey2,
				(short) dispatchKey3);
	}

	public static Source findUnit(int id) {
		for (int i = 0; i < armies.size(); ++i) {
			final Source army = (Source) armies.elementAt(i);

			// Returns the first army with this id, or null when none matches.
			if (army.id == id)
				return army;
		}

		return null;
	}

	public final void openMenu() {
		if (GameMidlet.instance.state == battleState) {
			final Vector items = new Vector();

			if (playerState.spawnCount > 0) {
				items.addElement(new CountMenuItem(Texts.itemsLabel + "(" + playerState.spawnCount + ")"));
			}

			items.addElement(new ToggleMenuItem(playerState.activeCount > 0 ? Texts.enabledLabel
					: Texts.disabledLabel));
			items.addElement(new PlainMenuItem(Texts.closeLabel));

			showMenu(items);
		}
	}

	private static void removeEffect(int value) {
		for (int i = 0; i < Config.effects.size(); ++i) {
			final Effect effect = (Effect) Config.effects.elementAt(i);

			// Only the first kind-8 effect with this value is removed.
			if (effect.kind == 8 && effect.value == value) {
				Config.effects.removeElement(effect);
				return;
			}
		}
	}

	public final void showActionMenu(int listMode, short tabMode, int extraMode) {
		// the packed key arguments also steer the loops below
		final long composite = (long) listMode << 32 | (long) tabMode << 48 >>> 32
				| (long) extraMode << 48 >>> 48;

		final long prepareBits = composite ^ 0x5739b8726414L;
		final int prepareKey1 = (int) (prepareBits >>> 32);
		final int prepareKey2 = (int) (prepareBits << 32 >>> 48);
		final int prepareKey3 = (int) (prepareBits << 48 >>> 48);

		final long openBits = composite ^ 0x4d174709c013L;
		final int openKey1 = (int) (openBits >>> 48);
		final int openKey2 = (int) (openBits << 16 >>> 32);
		final int openKey3 = (int) (openBits << 48 >>> 48);

		if (battleState == GameMidlet.instance.state) {
			final Vector panels = new Vector();
			final Vector distinct = new Vector();
			int index = 0;
			int checking = listMode <= 0 ? 0 : 1;

			// The checking flag turns this loop into a plain for-loop over Catalog.items; only a
			// listMode of zero or below starts by reading element 0 before checking the bound.
			while (true) {
				if (checking != 0) {
					if (index < Catalog.items.size()) {
						checking = 0;
						continue;
					}

					// duplicates removed, build one panel per catalog entry
					Catalog.items = distinct;
					index = 0;

					if (tabMode < 0) {
						int checkingPanels = listMode < 0 ? 0 : 1;

						while (true) {
							Object element;

							if (checkingPanels != 0) {
								if (index < Catalog.items.size()) {
									checkingPanels = 0;
									continue;
								}

								element = new Vector();

								if (extraMode >= 0) {
									final Vector extras = (Vector) element;
									short count = actionCount2;
									PopupDialog dialog;
									int single;

									// The inner check repeats the outer one, so this block always
									// runs once extraMode is non-negative.
									if (extraMode >= 0) {
										if (count > 0) {
											extras.addElement(null);
											extras.addElement(new CountdownLabel(waitTime == 0 ? Texts.firstModeLabel
													: Texts.secondModeLabel, this));
										}

										PopupDialog.getDialog().prepare(prepareKey1, (char) prepareKey2,
												(short) prepareKey3);
										dialog = PopupDialog.getDialog();
										single = 1;

										if (extraMode < 0) {
											final String[] titles = new String[single];
											titles[0] = Texts.listTitle;
											dialog.open((char) openKey1, titles, openKey2, new Vector[] { panels },
													null, openKey3);
											return;
										}

										dialog.extended = single != 0;
										count = actionCount2;
									}

									// A positive action count opens a two-tab dialog with the
									// extra page selected; otherwise a single list tab is shown.
									if (count > 0) {
										final PopupDialog tabsDialog = PopupDialog.getDialog();
										final String[] titles = { Texts.listTitle, Texts.extraTitle };
										final Vector[] pages = new Vector[2];
										pages[0] = panels;
										tabsDialog.open((char) openKey1, titles, openKey2, pages, extras, openKey3);

										PopupDialog.getDialog().buttons[1] = new Widget2(Texts.confirmLabel, 0, this);
										PopupDialog.selectedTab = 1;

										PopupDialog.getDialog().layout();
										PopupDialog.getDialog().show();
										return;
									}

									dialog = PopupDialog.getDialog();
									single = 1;
									final String[] titles = new String[single];
									titles[0] = Texts.listTitle;
									dialog.open((char) openKey1, titles, openKey2, new Vector[] { panels }, null,
											openKey3);
									return;
								}
							} else {
								element = Catalog.items.elementAt(index);
							}

							final DataEntry entry = (DataEntry) element;
							// Each panel keeps its index within the filtered list.
							panels.addElement(new ChapterPanel(Texts.listTitle, new ItemListTask(entry), entry, index));
							index++;
							checkingPanels = 1;
						}
					}
				} else {
					final Object element = Catalog.items.elementAt(index);

					// A non-negative listMode keeps only the first copy of each equal element; a
					// negative one copies every element.
					if (listMode >= 0) {
						if (!distinct.contains(element))
							distinct.addElement(element);
					} else {
						distinct.addElement(element);
					}
				}

				index++;
				checking = 1;
			}
		}
	}

	public static void addDamage(short key, short amount) {
		try {
			// Any exception from drawing or from list updates is swallowed, so the damage total
			// may be skipped silently.
			for (int i = 0; i < playerState.offsetsX.length; ++i) {
				GameState2.drawIcon(0, playerState.originX + playerState.offsetsX[i],
						playerState.originY - 45 + playerState.offsetsY[i], playerState.icon);
			}

			GameState2.drawNumber(amount, GameMidlet.instance.screenX,
					GameMidlet.instance.screenY - GameMidlet.instance.screenHeight, 10);

			// Drawing an icon per offset and then zeroing spawnCount also hides the items entry
			// from openMenu.
			playerState.spawnCount = 0;

			// Damage is added to an existing bullet slot with the same key; a new slot is added
			// only when none exists.
			final Slot slot = findDamage(key);

			if (slot != null)
				slot.count += amount;
			else {
				final Slot newIndicator = new Slot();
				newIndicator.key = key;
				newIndicator.count = amount;
				bullets.addElement(newIndicator);
			}

			GameState2.refresh();
			return;
		} catch (Exception e) {
			// drawing failures are ignored
			return;
		}
	}

	public static Slot findDamage(int id) {
		for (int i = 0; i < bullets.size(); ++i) {
			final Slot result = (Slot) bullets.elementAt(i);

			if (result.key == id)
				return result;
		}

		return null;
	}

	public static Slot findHeal(int id) {
		for (int i = 0; i < pending.size(); ++i) {
			final Slot result = (Slot) pending.elementAt(i);

			if (result.key == id)
				return result;
		}

		return null;
	}

	public static void openExitDialog() {
		final long keys = 0x789dbe5f5d28L ^ 0x79b1b352c2ccL;
		MenuScreen5.getInstance().activate(true, (short) (int) (keys >>> 48), keys << 16 >>> 16);
	}

	static void callSelectEntry(GameScreen3 screen, byte b, int index) {
		screen.selectEntry(b, index);
	}

	static void confirmMarker(GameScreen3 screen, CountdownMarker marker) {
		// A marker that has a target is refused until it reaches stage 6.
		if (marker.targetStage != -1 && marker.currentStage < 6) {
			GameState2.showAlert(Texts.notReadyText, 53);
			return;
		}

		screen.selectEntry((byte) 0, -1);
		GameState2.refresh();
	}

	static void callMoveTo(int x, int y) {
		moveTo(x, y);
	}

	static void callRefreshLayout(GameScreen3 screen) {
		screen.refreshLayout();
	}

	static Vector getQueue() {
		return entries;
	}

	static void callHandleUnitAction(GameScreen3 screen, Squad squad, short s, Source army) {
		screen.handleUnitAction(squad, s, army);
	}

	public static String getText(int paramLevel, char targetId, int slotCount) {
		final long composite = (long) paramLevel << 32 | (long) targetId << 48 >>> 32
				| (long) slotCount << 48 >>> 48;
		final long decodeBits = composite ^ 0x2c7f9455d64bL;

		return StringRegistry.decode(
				StringRegistry.mix(StringRegistry.toChars(lookupText(225702540 - (char) -23436,
						-225702540 - -(char) -4945, (int) composite))),
				(int) (decodeBits >>> 32), (short) (int) (decodeBits << 32 >>> 48),
				(char) (int) (decodeBits << 48 >>> 48));
	}

	static void pause(int time) {
		try {
			Thread.sleep(time);
			return;
		} catch (InterruptedException e) {
			e.printStackTrace();
			return;
		}
	}

	static void runBattleLoop(long attackOnly, GameScreen3 paramScreen, short mode) {
		// the packed key arguments are split into the values passed on below
		final long composite = attackOnly << 16 | (long) mode << 48 >>> 48;

		final long statsBits = composite ^ 0x2e92e0b48db1L;
		final int statsKey1 = (int) (statsBits >>> 32);
		final int statsKey2 = (int) (statsBits << 32 >>> 48);
		final int statsKey3 = (int) (statsBits << 48 >>> 48);

		final long textBits = composite ^ 0x55d901d89aa0L;
		final int textKey1 = (int) (textBits >>> 32);
		final int textKey2 = (int) (textBits << 32 >>> 48);
		final int textKey3 = (int) (textBits << 48 >>> 48);

		final long menuBits = composite ^ 0x25728ad21a6eL;
		final int menuKey1 = (int) (menuBits >>> 32);
		final int menuKey2 = (int) (menuBits << 32 >>> 48);
		final int menuKey3 = (int) (menuBits << 48 >>> 48);

		final long sendBits = composite ^ 0x13e6bb97bd47L;
		final int sendKey1 = (int) (sendBits >>> 32);
		final int sendKey2 = (int) (sendBits << 32 >>> 48);
		final int sendKey3 = (int) (sendBits << 48 >>> 48);

		final long actionBits = composite ^ 0xfad1d7287c6L;
		final int actionKey1 = (int) (actionBits >>> 48);
		final int actionKey2 = (int) (actionBits << 16 >>> 48);
		final int actionKey3 = (int) (actionBits << 32 >>> 32);

		final long updateBits = composite ^ 0x29f3cda566c2L;
		final int updateKey1 = (int) (updateBits >>> 32);
		final int updateKey2 = (int) (updateBits << 32 >>> 48);
		final int updateKey3 = (int) (updateBits << 48 >>> 48);

		final long commandBits = composite ^ 0x6416aedc7419L;
		// The command group is cut as a 48-bit and a 16-bit key, the report group as 8 and 56
		// bits.
		final long commandKey1 = commandBits >>> 16;
		final int commandKey2 = (int) (commandBits << 48 >>> 48);

		final long reportBits = composite ^ 0x55a0555387d1L;
		final int reportKey1 = (int) (reportBits >>> 56);
		final long reportKey2 = reportBits << 8 >>> 8;

		final long listBits = composite ^ 0x47303327ccL;
		final int listKey1 = (int) (listBits >>> 32);
		final int listKey2 = (int) (listBits << 32 >>> 48);
		final int listKey3 = (int) (listBits << 48 >>> 48);

		final GameScreen3 screen = paramScreen;

		if (GameMidlet.instance.state != battleState) {
			GameState2.showText(textKey1, (char) textKey2, textKey3,
					lookupText(127137900 - (char) -5335, 127137900 - (char) -2376, (int) composite));
			return;
		}

		int cached = MenuScreen5.getInstance().loadFromCache(currentPlayerId
				+ lookupText(127137900 - (char) -5367, 127137900 - (char) -15165, (int) composite)) ? 1 : 0;

		// A positive mode sends the stats, action and report messages only when nothing was found
		// in the cache, then always handles command 12 and starts the unit scan from 0.
		if (mode > 0) {
			if (cached == 0) {
				StatsReporter.getInstance().sendIntByteByte(currentPlayerId, statsKey1, statsKey2, (byte) 1, 2,
						statsKey3);
				BattleActions.getInstance().send(sendKey1, (short) sendKey2, 27, 0, 0, sendKey3);
				Factory.getInstance().sendAction(battleState, 0, (byte) reportKey1, 100, reportKey2);
			}

			screen.handleCommand(12, commandKey1, -1, (char) commandKey2);
			cached = 0;
		}

		// When the cache is hit and mode is not positive, the scan starts at unit 1 and skips unit
		// 0.
		int index = cached;
		int checking = mode < 0 ? 0 : 1;

		while (true) {
			if (checking != 0) {
				if (index >= units.size()) {
					int count = actionCount2;

					if (mode >= 0) {
						if (count != 0) {
							screen.showActionMenu(menuKey1, (short) menuKey2, menuKey3);
							int delay = waitTime;

							if (mode > 0) {
								if (delay == 0) {
									screen.startAction((char) actionKey1, 2, (short) actionKey2, actionKey3);
									delay = 500;
									pause(delay);
								}
							} else {
								pause(delay);
							}

							PopupDialog.getDialog().update(updateKey1, updateKey2, updateKey3);
						}

						endRound();
						pause(1000);
						count = textKey1;
					}

					GameState2.showText(count, (char) textKey2, textKey3,
							lookupText(127137900 - (char) -5369, 127137900 - (char) -30349, (int) composite));
					return;
				}

				checking = 0;
				continue;
			}

			final CountdownMarker marker = (CountdownMarker) units.elementAt(index);
			marker.active = false;

			int stage = marker.currentStage;
			int expected = 5;

			nextMarker: {
				sendRequest: {
					// With attackOnly positive, only markers at stage 5 are processed and then
					// compared against their target stage; otherwise markers already at stage 5
					// are skipped.
					if (attackOnly > 0L) {
						if (stage != expected)
							break nextMarker;

						stage = marker.targetStage;

						if (attackOnly <= 0L)
							break sendRequest;

						expected = -1;
					}

					if (stage == expected)
						break nextMarker;

					stage = 1;
				}

				// The flag is raised before the request, and the reply path is expected to clear
				// it; the loop below waits on that.
				GlyphScanner.muted = stage != 0;

				Factory.getInstance().sendItemList(battleState, listKey1, (short) listKey2, (char) listKey3, index);

				final long start = System.currentTimeMillis();
				int polling = attackOnly < 0L ? 0 : 1;

				// wait for the reply, giving up after 20 seconds
				while (true) {
					if (polling != 0) {
						if (!GlyphScanner.muted)
							break;

						polling = 0;
					} else {
						final long elapsed = System.currentTimeMillis() - start;
						// The timeout fires only once more than 20000 ms have passed, and the poll
						// sleeps 100 ms between checks.
						int compare = elapsed < 20000L ? -1 : elapsed == 20000L ? 0 : 1;

						if (attackOnly >= 0L) {
							if (compare > 0) {
								// The flag is cleared on timeout so a late reply is not mistaken
								// for a pending one.
								GlyphScanner.muted = false;
								GameState2.showText(textKey1, (char) textKey2, textKey3,
										lookupText(127137900 - (char) -5338, -127137900 - -(char) -25601,
												(int) composite));
								return;
							}

							compare = 100;
						}

						pause(compare);
						polling = 1;
					}
				}
			}

			index++;
			checking = 1;
		}
	}

	static void moveUnits(char mask, long slotCount, GameScreen3 paramScreen, int entryIndex) {
		// the packed key arguments are split into the values passed on below
		final long composite = (long) mask << 48 | slotCount << 16 >>> 16;

		final long textBits = composite ^ 0x5592985956cL;
		final int textKey1 = (int) (textBits >>> 32);
		final int textKey2 = (int) (textBits << 32 >>> 48);
		final int textKey3 = (int) (textBits << 48 >>> 48);

		final long codeBits = composite ^ 0xd3fd0ff89ebL;
		final int codeKey1 = (int) (codeBits >>> 48);
		final int codeKey2 = (int) (codeBits << 16 >>> 48);
		final int codeKey3 = (int) (codeBits << 32 >>> 32);

		final int queueIndex = entryIndex;
		final GameScreen3 screen = paramScreen;

		if (GameMidlet.instance.state != battleState) {
			GameState2.showText(textKey1, (char) textKey2, textKey3,
					lookupText(802017330 + 12893, 802017330 + 15942, (int) composite));
			return;
		}

		final Slot entry = (Slot) entries.elementAt(queueIndex);
		// canPlace is checked once for the whole queue entry, not per marker.
		int found = canPlace(entry.key, units.size()) ? 1 : 0;

		if (mask >= '\0') {
			if (found == 0) {
				GameState2.showText(textKey1, (char) textKey2, textKey3,
						lookupText(802017330 + 12905, 802017330 + (char) -23720, (int) composite));
				return;
			}

			found = 0;
		}

		int index = found;
		int checking = mask < '\0' ? 0 : 1;

		while (true) {
			if (checking != 0) {
				if (index >= units.size())
					return;

				checking = 0;
				continue;
			}

			int changed = 0;
			final CountdownMarker marker = (CountdownMarker) units.elementAt(index);
			marker.active = false;

			int target = marker.targetStage;
			int none = -1;
			int result;

			report: {
				assign: {
					release: {
						if (slotCount >= 0L) {
							if (target != none) {
								result = marker.currentStage;

								if (slotCount <= 0L)
									break report;

								if (result < 6)
									break assign;
							}

							// a finished marker frees its tile first
							screen.setFrame(marker, 1);
							marker.currentStage = 0;
							// tileStates is row-major: markerX selects the row of Config.columns
							// cells and stage the column, e.g. markerX 2 with 10 columns and stage
							// 3 writes cell 23.
							Config.tileStates[marker.markerX * Config.columns + marker.stage] = marker.markerIndex;
							target = marker.targetStage;

							if (mask < '\0')
								break release;

							none = -1;
						}

						// A marker that still had a target gets a clearing code (-1) before the
						// new key is sent.
						if (target != none) {
							Factory.getInstance().sendCode(battleState, (short) codeKey1, index, (char) codeKey2, -1,
									codeKey3);
						}

						marker.targetStage = -1;
						target = 1;
					}

					changed = target;
					Factory.getInstance().sendCode(battleState, (short) codeKey1, index, (char) codeKey2, entry.key,
							codeKey3);
				}

				result = changed;
			}

			// With a positive slotCount the text is shown only for markers that were left
			// unchanged; otherwise it is shown for every marker.
			if (slotCount > 0L) {
				if (result == 0) {
					result = textKey1;
					GameState2.showText(result, (char) textKey2, textKey3,
							lookupText(802017330 + 12897, -802017330 - 21338, (int) composite));
				}
			} else {
				GameState2.showText(result, (char) textKey2, textKey3,
						lookupText(802017330 + 12897, -802017330 - 21338, (int) composite));
			}

			index++;
			checking = 1;
		}
	}
}
