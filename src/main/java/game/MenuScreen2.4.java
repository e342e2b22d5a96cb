/*
 * Runs a screen whose units occupy tile slots. spawnUnits lays the units in the shared units
 * Vector over the tile blocks in buttons. update runs once per frame: it animates, lets the player
 * walk to and act on the hovered slot, toggles the player's pose, posts status bubbles over
 * buildings, and advances unit timers once per second. clearSelection ends an action by removing
 * marker sprites, applying the current state to the unit on the hovered tile and calling
 * processEffects, which runs one deferred action or starts a pending move. Most of this state is
 * static, so every instance shares it.
 */
package game;

import game.main.GameMidlet;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class MenuScreen2 extends BaseScreen3 {

	/**
	 * Area id passed to setAutoPlay and to the Engine collect and boost callbacks.
	 */
	public static int currentAreaId;

	// Slot units, laid out block by block over the tiles in buttons
	public static Vector units;

	/**
	 * Building2 objects; update picks one of them at random for a status bubble.
	 */
	public static Vector entities;

	public static Vector[] queues;

	/**
	 * Its width sizes the highlight frame placed on the first empty slot.
	 */
	public static Image backgroundImage;

	/**
	 * Its frame width sizes the marker sprite dropped beside the player.
	 */
	public static SpriteSheet iconSet;

	// Top-left tile of each slot block
	public Point[] buttons;

	public static int characterLevel;

	// The first entry marks the tile where spawning stops
	private byte[] keyCodes = new byte[] {33, 34, 35, 36, 37};

	// Actions run one at a time by processEffects
	private Vector deferredActions = new Vector<>();

	/**
	 * Read after each session update; while set, processEffects hands off to handleCommand and
	 * leaves the deferred actions alone.
	 */
	public static boolean dirty2;

	/**
	 * Tile in front of the player when that tile is a slot, or (-1, -1) when it is not; enterState
	 * copies it into hoverPos for every state except 4.
	 */
	public static Point selectedPos;

	/**
	 * -1 means no action is running. State 4 targets World.focus, and clearSelection applies state
	 * 0 or 1 to a unit. The state also indexes animFrames.
	 */
	public static byte state;

	/**
	 * Frame taken from animFrames[state][animStep] on each update while an action runs.
	 */
	public static byte phase;

	/**
	 * Target tile of the current action; clearSelection clears it to null.
	 */
	private Point hoverPos;

	/**
	 * Steps by 2 and wraps at 10, so it takes only the values 0, 2, 4, 6 and 8.
	 */
	private int animStep;

	/**
	 * Cells in one block. Cell j sits at column offset j / blockWidth and row offset j %
	 * blockWidth; for example, with blockWidth 2 and 4 cells, the offsets are (0,0), (0,1), (1,0),
	 * (1,1).
	 */
	private static int cellsPerBlock;

	private static int blockWidth;

	/**
	 * Set by enterState; clearSelection applies the state's unit action only when this is -1, then
	 * resets it to -1.
	 */
	public static int pendingValue;

	/**
	 * Counts update calls while the state is not -1; once it passes 10, it resets and
	 * clearSelection ends the action.
	 */
	private int frameCounter;

	/**
	 * Start of a timed hold; when more than 300 seconds have passed, the start is reset and
	 * auto-play is turned on for currentAreaId.
	 */
	private long holdStartTime;

	/**
	 * Time of the last once-per-second timer tick in update.
	 */
	private long lastActionTime;

	/**
	 * Counts update calls while there are entities; after it passes 250, it resets and one bubble
	 * is shown.
	 */
	private static int bonusCounter;

	private static byte[][] animFrames;

	/**
	 * Shown when the player faces a slot tile outside states 0 and 1.
	 */
	private static Label menuA;

	/**
	 * Shown while World.focus is set and no other marker is active.
	 */
	private static Label attackMarker;

	/**
	 * Shown on the exit tiles that updateHighlight probes.
	 */
	private static Label exitMenu;

	/**
	 * Checked by processEffects when no deferred action is waiting; when true, it still starts the
	 * pending move.
	 */
	private boolean busy = false;

	/**
	 * When this is -1, and dirty2 and locked are both clear, update refreshes the marker through
	 * updateHighlight.
	 */
	public static int pendingIndex;

	/**
	 * Building currently selected; it is deselected and cleared when the player starts an action.
	 */
	Building2 activeUnit;

	/**
	 * -1 while no action is running; otherwise the time, in tenths of a second, when the pose last
	 * changed.
	 */
	private long actionTimer = -1L;

	/**
	 * While true, update skips updateHighlight.
	 */
	public static boolean locked;

	public static byte stageDifficulty;

	public static byte stageLayer;

	/**
	 * Decremented by one on each timer tick while it is positive.
	 */
	public static int bestLevel;

	public static int cycleCounter;

	/**
	 * Stores the new state and value, then cancels the player's current move by setting all three
	 * move fields to -1. The destination is the hovered tile: its x pixel, plus one tile when
	 * facing LEFT, and the tile's vertical centre. For example, with tileSize 24 and tile (3,5)
	 * while facing LEFT, destX is 96 and destY is 132. For any state other than 4, selectedPos
	 * must not be null.
	 */
	private void enterState(byte newState, int value)
	{
		pendingValue = value;
		state = newState;
		GameMidlet.player.moveState = -1;
		GameMidlet.player.moveTarget = -1;
		GameMidlet.player.moveStep = -1;
		if (state == 4)
		{
			hoverPos = new Point(World.focus.x / World.tileSize, World.focus.y / World.tileSize);
		}
		else
		{
			hoverPos = new Point(selectedPos.x, selectedPos.y);
		}
		GameMidlet.player.destY = hoverPos.y * World.tileSize + World.tileSize / 2;
		GameMidlet.player.destX = hoverPos.x * World.tileSize;
		if (GameMidlet.player.facing == Actor.LEFT)
		{
			GameMidlet.player.destX += World.tileSize;
		}
	}

	/**
	 * Walks every cell of every block in order, so slot index i*cellsPerBlock+j maps unit k to its
	 * tile. Cells beyond the last unit stay empty, except that the first one gets the highlight
	 * frame.
	 */
	private void spawnUnits()
	{
		for (int i = 0; i < buttons.length; i++)
		{
			for (int j = 0; j < cellsPerBlock; j++)
			{
				int tx = buttons[i].x + j / blockWidth;
				int ty = buttons[i].y + j % blockWidth;
				if (i * cellsPerBlock + j < units.size())
				{
					// A unit exists for this slot, place it on its tile
					World.occupyTile(tx, ty);
					TimerProgressBar unit = (TimerProgressBar)units.elementAt(i * cellsPerBlock + j);
					// slot and count keep the tile x and y; clearSelection matches the hovered
					// tile against these fields to find the unit.
					unit.lastIndex = (short)(i * cellsPerBlock + j);
					unit.slot = tx;
					unit.count = ty;
					// Centred horizontally on the tile, and set 18 pixels down from the tile's
					// top.
					unit.x = tx * World.tileSize + World.tileSize / 2;
					unit.y = ty * World.tileSize + 18;
					updateUnit(i * cellsPerBlock + j);
					World.sprites.addElement(unit);
				}
				else
				{
					if (i * cellsPerBlock + j == units.size())
					{
						// First empty slot, add a highlight frame
						World.sprites.addElement(new MapEntity(-3, tx * World.tileSize + 20, ty * World.tileSize + 20, backgroundImage.getWidth()));
						World.occupyTile(tx, ty);
						// Sorted here as well as at the end, because the stop-tile check below can
						// return early.
						World.sortSprites(World.sprites);
					}
					if (World.tiles[ty * World.mapWidth + tx] == keyCodes[0])
					{
						World.sortSprites(World.sprites);
						return;
					}
					// Marks the top-left tile of each block left empty with tile value 4.
					if (tx == buttons[i].x && ty == buttons[i].y)
					{
						World.tiles[ty * World.mapWidth + tx] = 4;
					}
				}
			}
		}
		World.sortSprites(World.sprites);
	}

	public final void update(int deltaTime, char width, char height)
	{
		// Unpack the call keys passed on to the follow-up calls
		long packed = (long) deltaTime << 32 | (long) width << 48 >>> 32 | (long) height << 48 >>> 48;
		long sessionKey = packed ^ 0x780062bbb876L;
		int sessionCode = (int) (sessionKey >>> 48);
		long sessionArg = sessionKey << 16 >>> 16;
		long clearKey = packed ^ 0xa115aca1eefL;
		int clearArg = (int) (clearKey >>> 32);
		int clearCode = (int) (clearKey << 32 >>> 32);
		// Advances the animation step used to pick the phase frame.
		animStep += 2;
		if (animStep >= 10)
		{
			animStep = 0;
		}
		// Frame animation and the frame-count timeout run only while the state is not -1.
		int value = state;
		int limit = -1;
		sessionDone:
		{
			areaCheck:
			{
				if (deltaTime >= 0)
				{
					if (value != limit)
					{
						phase = animFrames[state][animStep];
						frameCounter++;
						value = frameCounter;
						limit = 10;
						if (width <= '\0')
						{
							break areaCheck;
						}
						if (value > limit)
						{
							frameCounter = 0;
							clearSelection(clearArg, clearCode);
						}
					}
					value = World.mapId;
					if (width <= '\0')
					{
						break sessionDone;
					}
					limit = 24;
				}
			}
			if (value == limit)
			{
				value = World.mapId;
				if (height > '\0')
				{
					if (value == 53)
					{
						long seconds = (System.currentTimeMillis() - holdStartTime) / 1000L;
						value = seconds < 300L ? -1 : seconds == 300L ? 0 : 1;
						if (width > '\0')
						{
							if (value > 0)
							{
								holdStartTime = System.currentTimeMillis();
								setAutoPlay(currentAreaId, true);
							}
							// The session is updated each frame; dirty2 then decides whether the
							// selection logic below runs.
							Game.session.update((short) sessionCode, sessionArg);
							value = dirty2 ? 1 : 0;
						}
					}
					else
					{
						Game.session.update((short) sessionCode, sessionArg);
						value = dirty2 ? 1 : 0;
					}
				}
			}
			else
			{
				Game.session.update((short) sessionCode, sessionArg);
				value = dirty2 ? 1 : 0;
			}
		}
		timerCheck:
		{
			long elapsed;
			bonusCheck:
			{
				int areaLimit;
				areaCompare:
				{
					markerDone:
					{
						markerCheck:
						{
							int none;
							stateCheck:
							{
								if (width >= '\0')
								{
									// With dirty2 and locked both clear and no pending index, the
									// marker is refreshed from the tile the player faces.
									if (value == 0)
									{
										value = locked ? 1 : 0;
										if (height > '\0')
										{
											if (value == 0)
											{
												value = pendingIndex;
												none = -1;
												if (height <= '\0')
												{
													break stateCheck;
												}
												if (value == none)
												{
													updateHighlight();
												}
											}
											value = state;
										}
									}
									else
									{
										value = state;
									}
								}
								if (width <= '\0')
								{
									break markerCheck;
								}
								none = -1;
							}
							// An action starts only when a state is set, no action timer is
							// running, and the player's pose is 0.
							if (value != none)
							{
								long pending = actionTimer;
								value = pending < -1L ? -1 : pending == -1L ? 0 : 1;
								if (width > '\0')
								{
									if (value == 0)
									{
										value = GameMidlet.player.pose;
										if (deltaTime > 0)
										{
											if (value == 0)
											{
												// Face the hovered slot and drop a marker beside the player
												actionTimer = System.currentTimeMillis() / 100L;
												int temp = -1;
												if (height >= '\0')
												{
													if (hoverPos != null)
													{
														// findTileIndex returns -1 when the hovered tile has
														// no slot, which ends the action at once through
														// clearSelection.
														temp = findTileIndex(hoverPos.x, hoverPos.y);
													}
												}
												else
												{
													temp = findTileIndex(hoverPos.x, hoverPos.y);
												}
												int centerX = state;
												int playerX = 4;
												if (width >= '\0')
												{
													// State 4 targets World.focus rather than a slot, so
													// the lookup result is forced to 0 and the action
													// never fails here.
													if (centerX == playerX)
													{
														temp = 0;
													}
													centerX = hoverPos.x * World.tileSize;
													playerX = GameMidlet.player.x;
												}
												// The player turns to face the target tile: LEFT if
												// the tile's x pixel is left of the player,
												// otherwise 0.
												if (centerX < playerX)
												{
													GameMidlet.player.facing = Actor.LEFT;
													if (width < '\0')
													{
														GameMidlet.player.facing = 0;
													}
												}
												else
												{
													GameMidlet.player.facing = 0;
												}
												Player player = GameMidlet.player;
												player.prevFacing = player.facing;
												Building2 unit = activeUnit;
												// Any building that was selected is dropped before
												// the marker is placed.
												if (deltaTime > 0)
												{
													if (unit != null)
													{
														unit = activeUnit;
														unit.selected = false;
														activeUnit = null;
													}
												}
												else
												{
													unit.selected = false;
													activeUnit = null;
												}
												if (temp == -1)
												{
													clearSelection(clearArg, clearCode);
													if (deltaTime >= 0)
													{
														value = World.mapId;
														break markerDone;
													}
												}
												Sprite marker = new MapEntity(-2, GameMidlet.player.x, GameMidlet.player.y - 5, iconSet.frameWidth);
												World.sprites.addElement(marker);
												int distance = 0;
												byte facing = state;
												// In state 0, the marker sits 3 pixels higher and 5
												// pixels further out. For example, with the player
												// at x 100 facing 0, the marker goes to x 115;
												// facing LEFT, it goes to x 85.
												if (width >= '\0')
												{
													if (facing == 0)
													{
														distance = 5;
														marker.y = GameMidlet.player.y - 8;
													}
													facing = GameMidlet.player.facing;
												}
												if (facing == 0)
												{
													marker.x = GameMidlet.player.x + 10 + distance;
													if (width <= '\0')
													{
														marker.x = GameMidlet.player.x - 10 - distance;
													}
												}
												else
												{
													marker.x = GameMidlet.player.x - 10 - distance;
												}
											}
											long timer = actionTimer;
											value = timer < -1L ? -1 : timer == -1L ? 0 : 1;
										}
									}
									else
									{
										long timer = actionTimer;
										value = timer < -1L ? -1 : timer == -1L ? 0 : 1;
									}
								}
							}
							else
							{
								long timer = actionTimer;
								value = timer < -1L ? -1 : timer == -1L ? 0 : 1;
							}
						}
						// While an action runs, states 0, 1 and 2 toggle the pose; any other state
						// falls through to the area check.
						if (height > '\0')
						{
							if (value != 0)
							{
								value = state;
								if (deltaTime > 0)
								{
									long ticks;
									if (value != 1)
									{
										value = state;
										if (deltaTime >= 0)
										{
											if (value != 0)
											{
												value = state;
												areaLimit = 2;
												if (height <= '\0')
												{
													break areaCompare;
												}
												if (value != areaLimit)
												{
													value = World.mapId;
													break markerDone;
												}
											}
											// Elapsed time in tenths of a second; the pose changes
											// only when it exceeds 2, that is after at least 300
											// ms.
											ticks = System.currentTimeMillis() / 100L - actionTimer;
											value = ticks < 2L ? -1 : ticks == 2L ? 0 : 1;
										}
									}
									else
									{
										ticks = System.currentTimeMillis() / 100L - actionTimer;
										value = ticks < 2L ? -1 : ticks == 2L ? 0 : 1;
									}
								}
								if (deltaTime > 0)
								{
									if (value > 0)
									{
										// Toggle the player's pose between 0 and 6
										actionTimer = System.currentTimeMillis() / 100L;
										Actor actor = GameMidlet.player;
										if (width >= '\0')
										{
											// Each change flips the pose between 6 and 0 and
											// restarts actionTimer.
											if (actor.pose == 6)
											{
												GameMidlet.player.pose = 0;
												if (deltaTime >= 0)
												{
													value = World.mapId;
													break markerDone;
												}
											}
											actor = GameMidlet.player;
										}
										actor.pose = 6;
										value = World.mapId;
									}
									else
									{
										value = World.mapId;
									}
								}
							}
							else
							{
								value = World.mapId;
							}
						}
					}
					if (height <= '\0')
					{
						break bonusCheck;
					}
					areaLimit = 24;
				}
				// Status bubbles are considered only on maps 24 and 53; every other map goes
				// straight to the one-second gate.
				if (value != areaLimit)
				{
					value = World.mapId;
					if (width < '\0')
					{
						break timerCheck;
					}
					if (value != 53)
					{
						elapsed = System.currentTimeMillis() / 1000L - lastActionTime / 1000L;
						value = elapsed < 1L ? -1 : elapsed == 1L ? 0 : 1;
						break timerCheck;
					}
				}
				value = entities.size();
			}
			if (width >= '\0')
			{
				if (value > 0)
				{
					value = bonusCounter + 1;
					bonusCounter = value;
					if (deltaTime >= 0)
					{
						if (value > 250)
						{
							// Show a status bubble above a random building
							bonusCounter = 0;
							new MathUtil();
							// Index used to pick which building gets the bubble.
							int pick = MathUtil.random(entities.size());
							Building2 unit = (Building2)entities.elementAt(pick);
							// The text is built from the building's two flags, its warning, and a
							// condition below 20, with a decoded separator placed between parts.
							// If no part applies, no bubble is shown.
							String description = "";
							value = unit.flags[0] ? 1 : 0;
							if (height > '\0')
							{
								if (value != 0)
								{
									description = description + Strings2.firstFlagText;
								}
								value = unit.flags[1] ? 1 : 0;
							}
							if (width > '\0')
							{
								if (value != 0)
								{
									String text = description;
									if (height > '\0')
									{
										if (!text.equals(""))
										{
											description = description + decodeText(1468115070 + (char) -29768, -1468115070 + -(char) -14330, (int) packed);
										}
										text = description + Strings2.secondFlagText;
									}
									description = text;
								}
								value = unit.warning ? 1 : 0;
							}
							if (width > '\0')
							{
								if (value != 0)
								{
									String text = description;
									if (deltaTime >= 0)
									{
										if (!text.equals(""))
										{
											description = description + decodeText(1468115070 + (char) -29774, 1468115070 + 32341, (int) packed);
										}
										text = description + Strings2.warningText;
									}
									description = text;
								}
								value = unit.condition;
							}
							if (deltaTime > 0)
							{
								if (value < 20)
								{
									String text = description;
									if (height > '\0')
									{
										if (!text.equals(""))
										{
											description = description + decodeText(1468115070 + (char) -29774, 1468115070 + 32341, (int) packed);
										}
										text = description + Strings2.lowConditionText;
									}
									description = text;
								}
								value = description.equals("") ? 1 : 0;
							}
							if (width >= '\0')
							{
								if (value == 0)
								{
									// The bubble sits 45 pixels above the building.
									unit.bubble = new SpeechBubble(25, description, (byte)0);
									unit.bubble.setPosition(unit.x, unit.y - 45);
								}
								elapsed = System.currentTimeMillis() / 1000L - lastActionTime / 1000L;
								value = elapsed < 1L ? -1 : elapsed == 1L ? 0 : 1;
							}
						}
						else
						{
							elapsed = System.currentTimeMillis() / 1000L - lastActionTime / 1000L;
							value = elapsed < 1L ? -1 : elapsed == 1L ? 0 : 1;
						}
					}
				}
				else
				{
					elapsed = System.currentTimeMillis() / 1000L - lastActionTime / 1000L;
					value = elapsed < 1L ? -1 : elapsed == 1L ? 0 : 1;
				}
			}
		}
		// The unit timers below advance at most once per second
		if (deltaTime >= 0)
		{
			// The check compares whole seconds, so a tick can come sooner than 1000 ms. For
			// example, with the last tick at 4900 ms and now 5100 ms, 5 - 4 gives 1 and the tick
			// proceeds.
			if (value < 0)
			{
				return;
			}
			value = bestLevel;
		}
		if (height > '\0')
		{
			if (value > 0)
			{
				bestLevel--;
			}
			// The tick time is recorded before the loop, so a failure inside the loop still waits
			// for the next second.
			lastActionTime = System.currentTimeMillis();
			value = 0;
		}
		try
		{
			int index = value;
			boolean checkBounds = width >= '\0';
			// checkBounds alternates, so each pass first tests the index and then handles one
			// unit.
			while (true)
			{
				if (checkBounds)
				{
					if (index >= units.size())
					{
						return;
					}
					checkBounds = false;
				}
				else
				{
					TimerProgressBar unit = (TimerProgressBar)units.elementAt(index);
					int amount = unit.maxCount;
					int bound = -1;
					unitDone:
					{
						// Skips empty slots (maxCount -1) and units already finished (lane 5 or
						// more).
						if (height > '\0')
						{
							if (amount == bound)
							{
								break unitDone;
							}
							amount = unit.lane;
							bound = 5;
						}
						if (height >= '\0')
						{
							if (amount >= bound)
							{
								break unitDone;
							}
							unit.remainingMillis += 1L;
							if (height < '\0')
							{
								unit.lane = 5;
								break unitDone;
							}
							// A unit finishes once its count reaches duration*60*60 ticks. For
							// example, duration 2 needs 7200 ticks; at that point lane becomes 5.
							amount = GameData.get(unit.maxCount).duration * 60;
							bound = 60;
						}
						if (amount * bound - unit.remainingMillis <= 0L)
						{
							unit.lane = 5;
						}
					}
					index++;
					checkBounds = true;
				}
			}
		}
		catch (Exception exception)
		{
			return;
		}
	}

	/**
	 * First scans the sprites and removes every marker, then looks up the unit on the hovered tile
	 * and resolves the current state against it.
	 */
	private void clearSelection(int deltaTime, int height)
	{
		// Unpack the call keys passed on to the follow-up calls
		long packed = (long) deltaTime << 32 | (long) height << 32 >>> 32;
		long boostKey = packed ^ 0x7ff25f88a067L;
		int boostCode = (int) (boostKey >>> 56);
		long boostArg = boostKey << 8 >>> 8;
		long effectKey = packed ^ 0x1d86b918f272L;
		long effectTime = effectKey >>> 16;
		int effectCode = (int) (effectKey << 48 >>> 48);
		long collectKey = packed ^ 0x77edf279a191L;
		int collectCode = (int) (collectKey >>> 48);
		int collectChar = (int) (collectKey << 16 >>> 48);
		int collectArg = (int) (collectKey << 32 >>> 32);
		int index = 0;
		while (true)
		{
			Object item;
			readItem:
			{
				if (index >= World.sprites.size())
				{
					// The action timer is cleared once the sprite scan is done, whatever happens
					// next.
					actionTimer = -1L;
					int position = -1;
					if (deltaTime >= 0)
					{
						index = position;
						item = this.hoverPos;
						if (deltaTime < 0)
						{
							break readItem;
						}
						if (item != null)
						{
							// Find the unit standing on the hovered tile
							int sy = this.hoverPos.y;
							int result = this.hoverPos.x;
							int size = units.size();
							int i = 0;
							// Linear search over units for one whose slot and count equal the
							// hovered tile; result ends as that unit's index or -1.
							do
							{
								if (i >= size)
								{
									result = -1;
									if (height <= 0 || height >= 0)
									{
										break;
									}
								}
								TimerProgressBar component = (TimerProgressBar)units.elementAt(i);
								int x = component.slot;
								int y = result;
								noMatch:
								{
									match:
									{
										if (height > 0)
										{
											if (x != y)
											{
												break noMatch;
											}
											x = component.count;
											if (height < 0)
											{
												break match;
											}
											y = sy;
										}
										if (x != y)
										{
											break noMatch;
										}
										x = i;
									}
									result = x;
									if (height >= 0)
									{
										break;
									}
								}
								i++;
							}
							while (deltaTime >= 0);
							index = result;
						}
						position = index;
					}
					int none = -1;
					finish:
					{
						if (height >= 0)
						{
							// If no unit stands on the hovered tile, the action is cancelled: the
							// state is reset to -1, the player is idled, and effects are
							// processed.
							if (position == none)
							{
								state = -1;
								GameMidlet.player.pose = 0;
								GameMidlet.player.moveState = 0;
								processEffects(effectTime, (short) effectCode);
								return;
							}
							position = pendingValue;
							if (deltaTime < 0)
							{
								break finish;
							}
							none = -1;
						}
						release:
						{
							if (position == none)
							{
								TimerProgressBar unit = (TimerProgressBar)units.elementAt(index);
								position = state;
								if (height < 0)
								{
									break finish;
								}
								switch (position)
								{
									// State 0 collects from the unit. It sets frame 1 and lane 0,
									// restores the tile from extra, notifies the Engine if
									// maxCount was set, then empties the slot and may open a
									// dialog.
									case 0:
										setFrame(unit, 1);
										unit.lane = 0;
										World.tiles[unit.count * World.mapWidth + unit.slot] = unit.extra;
										position = unit.maxCount;
										if (deltaTime >= 0)
										{
											if (position != -1)
											{
												Engine.getInstance().onUnitCollected(currentAreaId, (short) collectCode, index, (char) collectChar, -1, collectArg);
											}
											unit.maxCount = -1;
											position = Game.dialogEnabled ? 1 : 0;
										}
										if (deltaTime >= 0)
										{
											if (position != 0)
											{
												new DialogScreen();
												DialogScreen.show();
												if (height <= 0)
												{
													break;
												}
											}
											break release;
										}
										break finish;
									case 1:
										break;
									default:
										break release;
								}
								// State 1 boosts the unit. It sets frame 4, deactivates the unit,
								// restores its tile, and reports the boost with value 100.
								setFrame(unit, 4);
								unit.active = false;
								World.tiles[unit.count * World.mapWidth + unit.slot] = unit.extra;
								Engine.getInstance().onUnitBoosted(currentAreaId, index, (byte) boostCode, 100, boostArg);
							}
						}
						// Every path through here leaves the screen idle, with state -1 and no
						// hovered tile.
						pendingValue = -1;
						this.hoverPos = null;
						position = -1;
					}
					state = (byte)position;
					GameMidlet.player.moveState = 0;
					GameMidlet.player.pose = 0;
					processEffects(effectTime, (short) effectCode);
					return;
				}
				item = World.sprites.elementAt(index);
			}
			// Remove the marker sprites (type -2)
			int type = ((MapEntity)item).type;
			checkType:
			{
				if (deltaTime > 0)
				{
					if (type != -2)
					{
						break checkType;
					}
					World.sprites.removeElementAt(index);
					type = index;
				}
				if (type > 0)
				{
					index--;
				}
			}
			index++;
		}
	}

	/**
	 * When dirty2 is set, the command path takes over. Otherwise, a negative blankColor runs and
	 * removes only the first deferred action, so each call handles one. With none left, it starts
	 * the pending move if time is negative or busy is set. A non-negative blankColor starts the
	 * pending move whenever deferred actions exist.
	 */
	private void processEffects(long time, short blankColor)
	{
		// Unpack the call keys passed on to the follow-up calls
		long packed = time << 16 | (long) blankColor << 48 >>> 48;
		long commandKey = packed ^ 0x53c21d1fa1ddL;
		long commandTime = commandKey >>> 16;
		int commandCode = (int) (commandKey << 48 >>> 48);
		long actionKey = packed ^ 0x13eb3b467244L;
		int actionArg = (int) (actionKey >>> 32);
		int actionChar = (int) (actionKey << 32 >>> 48);
		int actionCode = (int) (actionKey << 48 >>> 48);
		if (dirty2)
		{
			handleCommand(10, commandTime, -1, (char) commandCode);
			return;
		}
		int size = deferredActions.size();
		if (blankColor < 0)
		{
			if (size > 0)
			{
				DeferredAction action = (DeferredAction)deferredActions.elementAt(0);
				action.run(actionArg, (char) actionChar, actionCode);
				deferredActions.removeElement(action);
				return;
			}
			if (time < 0L)
			{
				startPendingMove();
				return;
			}
			size = busy ? 1 : 0;
		}
		if (size == 0)
		{
			return;
		}
		startPendingMove();
	}

	/**
	 * Nothing is done on map 25.
	 */
	private void updateHighlight()
	{
		if (World.mapId == 25)
		{
			return;
		}
		int nextX;
		// Probes 23 pixels ahead in the facing direction. For example, with the player at x 100
		// facing LEFT and tileSize 24, it checks tile column 77 / 24 = 3.
		if (GameMidlet.player.facing == Actor.LEFT)
		{
			nextX = GameMidlet.player.x - 23;
		}
		else
		{
			nextX = GameMidlet.player.x + 23;
		}
		int x = nextX / World.tileSize;
		int y = GameMidlet.player.y / World.tileSize;
		short object = World.objectLayer[y * World.mapWidth + x];
		int tileIndex = findTileIndex(x, y);
		// Object value 51 marks a slot; the tile counts only if its index does not exceed the
		// number of units.
		if (object == 51 && tileIndex <= units.size())
		{
			selectedPos.x = x;
			selectedPos.y = y;
			if (state == 0 || state == 1)
			{
				currentMarker = null;
				return;
			}
			currentMarker = menuA;
			return;
		}
		// Leaving a slot or exit clears only markers this method set, so other markers are kept.
		if (currentMarker == menuA || currentMarker == exitMenu)
		{
			currentMarker = null;
		}
		selectedPos.x = -1;
		selectedPos.y = -1;
		if (World.focus == null)
		{
			int posIdx = World.tileIndexAt(GameMidlet.player.x + 12, GameMidlet.player.y);
			int posIdx2 = World.tileIndexAt(GameMidlet.player.x, GameMidlet.player.y + 12);
			boolean flag = false;
			// Exit when the tile 12 pixels to the right is 100 while facing 0, or when the tile 12
			// pixels below is 14.
			if ((World.tiles[posIdx] == 100 && GameMidlet.player.facing == 0) || World.tiles[posIdx2] == 14)
			{
				currentMarker = exitMenu;
				flag = true;
			}
			else
			{
				currentMarker = null;
			}
			if (flag)
			{
				return;
			}
		}
		if (World.focus != null && currentMarker == null)
		{
			// The focus label is saved only once, so repeated calls don't overwrite it with
			// attackMarker.
			if (savedMarker == null)
			{
				savedMarker = World.focusLabel;
			}
			currentMarker = attackMarker;
		}
		if (World.focus == null)
		{
			savedMarker = null;
		}
		// attackMarker is dropped as soon as there is no focus.
		if (World.focus == null && currentMarker == attackMarker)
		{
			currentMarker = null;
		}
	}
}
