/*
 * Shows a grid of icon buttons over the previous screen and turns the chosen button into a game
 * action. A menu is filled by buildMenu, openMenu or a runCommand branch. Each passes a Vector of
 * labels to layoutItems, which sizes and centres the grid, starts every cell left of the screen
 * and opens this screen. Each frame, scrollItems slides cells toward their columns, moveSelection
 * follows keys and touches, and paint draws the parent screen, the selected title and the cells.
 * Activating a cell closes the menu back to parentScreen and sends the label's type through
 * handleKey to runCommand. Static helpers keep a shared name list and a table of strings that is
 * filled lazily and set up at class load.
 */
package game;

import game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Singleton menu screen. Only one grid exists at a time, and its layout fields are rebuilt by
 * every layoutItems call.
 */
final public class GridMenu extends BaseScreen3
{
	/**
	 * Lazily created by getInstance and reset to null by clears, so the next getInstance after
	 * clears builds a fresh menu.
	 */
	public static GridMenu instance;
	
	/**
	 * Index into items of the highlighted cell. layoutItems clamps it back to 0 when a new,
	 * shorter list leaves it out of range.
	 */
	private int selectedIndex;
	
	/**
	 * Pixel origin of the grid. paint translates the Graphics by these values, and the pointer hit
	 * tests add them to each cell position.
	 */
	private int offsetX;
	private int offsetY;
	
	/**
	 * Width and height of one square cell. cellStride adds a scaled gap, and both come from
	 * layoutItems.
	 */
	private int cellSize;
	private int cellStride;
	
	/**
	 * Cells per row, taken from the screen width divided by cellStride. Row and column of item a
	 * are a / columns and a % columns.
	 */
	private int columns;
	
	/**
	 * Set when a touch lands on a cell and cleared by closeMenu or on release. moveSelection uses
	 * it to tell a press in progress from no press.
	 */
	private boolean pendingSelect;
	
	/**
	 * Labels currently shown. It is replaced wholesale by layoutItems, and handleKey reads the
	 * selected label from it.
	 */
	private Vector items;
	
	/**
	 * Current animated x of each cell relative to offsetX. layoutItems starts every entry at -40
	 * and scrollItems eases it toward its column position.
	 */
	private short[] itemX;
	
	/**
	 * Screen that was showing before the menu opened. It is drawn underneath the grid each frame
	 * and reopened by closeMenu.
	 */
	private BaseScreen3 parentScreen;
	
	private Label backButton;
	
	/**
	 * Chooses the frame paint uses for the selected cell. It is set on release or in non-zero
	 * screen modes and cleared while a touch is held.
	 */
	private boolean selectionFlag = false;
	
	/**
	 * Set true by runCommand case 21 and false by case 6 around the exchange request.
	 */
	public boolean active = false;
	
	/**
	 * Time of the last touch hit in tenths of a second (milliseconds / 100). moveSelection
	 * compares it with the current time on release.
	 */
	private long lastMoveTime = 0;
	
	static
	{
		// Registers the class and then fills the string table, name list and cache. The static
		// helpers below need this to have run first.
		Static.regClass(7);
		cinitclone();
	}
	
	/**
	 * Creates the menu on the first call and returns the same object afterwards.
	 */
	public static GridMenu getInstance() 
	{
		if (instance == null)
		{
			instance = new GridMenu();
		}
		
		return instance;
	}
	
	@Override
	public void openItem(int action, char target, short x)
	{
		// Records the parent only when arriving from another screen. Reopening the menu while it
		// is already current keeps the original parent, so closeMenu still returns past the menu.
		if (Game.currentScreen != this)
		{
			parentScreen = Game.currentScreen;
		}
		
		// Labels for the soft buttons must exist before the base class opens the screen.
		buildButtons();
		super.openItem(action, target, x);
	}
	
	/**
	 * Acts on the selected cell. Action 0 only closes the menu; action 1 closes it and then runs
	 * the selected label. The three key parameters are packed into one 48-bit value and XORed with
	 * fixed masks, and the resulting fields become the arguments of closeMenu, runCommand and the
	 * label command.
	 */
	public void handleKey(char keyHigh, char keyMid, int action, int source, int keyLow)
	{
		// the key parameters carry packed arguments for the calls below
		long bits = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;
		
		// Same packed bits under a different mask give runCommand's 32-bit data in the upper part
		// and its 16-bit key in the low part.
		long commandBits = bits ^ 0x7c34afb7792dL;
		long commandData = commandBits >>> 16;
		int commandKey = (int)(commandBits << 48 >>> 48);
		
		long closeBits = bits ^ 0x52a843c464eeL;
		long closeKeyHigh = closeBits >>> 32;
		int closeKeyLow = (int)(closeBits << 32 >>> 32);
		
		long performBits = bits ^ 0x3c1d89eeaab4L;
		int performKey1 = (int)(performBits >>> 32);
		int performKey2 = (int)(performBits << 32 >>> 48);
		int performKey3 = (int)(performBits << 48 >>> 48);
		
		switch (action)
		{
			// Cancel leaves nothing running; the menu just returns to its parent.
			case 0:
				closeMenu(closeKeyHigh, closeKeyLow);
				return;
			
			case 1:
				// The menu closes before the command runs so that any screen the command opens
				// replaces the parent rather than the menu. closeMenu does not clear items, so the
				// selected label can still be read.
				closeMenu(closeKeyHigh, closeKeyLow);
				Label button = (Label)items.elementAt(selectedIndex);
				Font command = button.command;
				if (keyHigh >= '\0')
				{
					// A label without its own command falls back to runCommand with the label's
					// type as the case number and its icon value as the target index.
					if (command == null)
					{
						runCommand(button.type, commandData, button.icon, (char)commandKey);
						break;
					}
					command = button.command;
				}
				command.perform(performKey1, (char)performKey2, performKey3);
				return;
			
			default:
				break;
		}
	}
	
	/**
	 * Prepares the soft-key labels for the next opening. Screen mode 0 gets a select label on the
	 * left. Other modes set selectionFlag instead, so paint draws the selected cell in its
	 * selected frame.
	 */
	public void buildButtons()
	{
		if (Game.screenMode == 0)
		{
			leftButton = new Label(Strings2.selectText, 0);
		}
		else
		{
			selectionFlag = true;
		}
		
		// Built on every opening. layoutItems assigns it to rightButton and closeMenu clears
		// rightButton.
		backButton = new Label(Strings2.backText, 1);
	}
	
	// returns to the screen that was shown before the menu
	private void closeMenu(long startIndex, int keyCode)
	{
		// Unpacks the two arguments into the three values passed when reopening the parent. It
		// needs parentScreen to have been recorded by openItem.
		long p = 0x38c1700f17a0L ^ ((startIndex << 32) | (long)keyCode << 32 >>> 32);
		
		int centerX = (int)(p >>> 32);
		int centerY = (int)(p << 32 >>> 48);
		int action = (int)(p << 48 >>> 48);
		
		parentScreen.openItem(centerX, (char)centerY, (short)action);
		
		// Any actor highlighted when the menu opened stops being highlighted once the menu closes.
		Game2.getInstance();
		if (Game2.selectedActor != null)
		{
			Game2.getInstance();
			Game2.selectedActor.highlighted = false;
		}
		
		// Removing the right soft key and any pending touch stops a stale release from activating
		// a cell after the menu is gone.
		rightButton = null;
		pendingSelect = false;
	}
	
	/**
	 * Runs one menu action chosen by type; most branches hand off to the game, network or report
	 * singletons and return. Each command's arguments are cut from one shared 48-bit value (data
	 * shifted up 16 bits, keyLow in the low 16) XORed with a per-command mask. Cases 16 and 18 end
	 * without effect when the entry kind does not match, and unknown types do nothing.
	 */
	public void runCommand(final int type, long data, int targetIndex, final char keyLow)
	{
		// each command takes its call arguments from data and keyLow
		long bits = data << 16 | (long)keyLow << 48 >>> 48;

		long logBits = bits ^ 0x6905a442f624L;
		int logKey = (int)(logBits >>> 48);
		long logData = logBits << 16 >>> 16;

		long layoutBits = bits ^ 0x31c27e283290L;
		int layoutKey1 = (int)(layoutBits >>> 48);
		int layoutKey2 = (int)(layoutBits << 16 >>> 48);
		int layoutKey3 = (int)(layoutBits << 32 >>> 32);

		long useBits = bits ^ 0x2cf4759351d7L;
		long useData = useBits >>> 16;
		int useKey = (int)(useBits << 48 >>> 48);

		long selectBits = bits ^ 0x72546c8af323L;
		int selectKey1 = (int)(selectBits >>> 32);
		int selectKey2 = (int)(selectBits << 32 >>> 48);
		int selectKey3 = (int)(selectBits << 48 >>> 48);

		long buildingBits = bits ^ 0x640dc4876759L;
		int buildingKey1 = (int)(buildingBits >>> 32);
		int buildingKey2 = (int)(buildingBits << 32 >>> 48);
		int buildingKey3 = (int)(buildingBits << 48 >>> 48);

		long messageBits = bits ^ 0x31cfaf04eeb9L;
		int messageKey1 = (int)(messageBits >>> 32);
		int messageKey2 = (int)(messageBits << 32 >>> 48);
		int messageKey3 = (int)(messageBits << 48 >>> 48);

		long viewBits = bits ^ 0x13bac3b500bfL;
		int viewKey1 = (int)(viewBits >>> 32);
		int viewKey2 = (int)(viewBits << 32 >>> 48);
		int viewKey3 = (int)(viewBits << 48 >>> 48);

		long exchangeBits = bits ^ 0xa372efb3adL;
		long exchangeKeyHigh = exchangeBits >>> 32;
		int exchangeKeyLow = (int)(exchangeBits << 32 >>> 32);

		long petBits = bits ^ 0x6e6c20e5ca6L;
		int petKey = (int)(petBits >>> 48);
		long petData = petBits << 16 >>> 16;

		long reportBits = bits ^ 0x70db1295ffd0L;
		int reportKey1 = (int)(reportBits >>> 32);
		int reportKey2 = (int)(reportBits << 32 >>> 40);
		int reportKey3 = (int)(reportBits << 56 >>> 56);

		long requestBits = bits ^ 0xd845e9282afL;
		int requestKey1 = (int)(requestBits >>> 32);
		int requestKey2 = (int)(requestBits << 32 >>> 48);
		int requestKey3 = (int)(requestBits << 48 >>> 48);

		long duelBits = bits ^ 0x20978f855af4L;
		int duelKey1 = (int)(duelBits >>> 48);
		int duelKey2 = (int)(duelBits << 16 >>> 48);
		int duelKey3 = (int)(duelBits << 32 >>> 32);

		switch (type)
		{
			case 1:
				Game2.getInstance().showHairMenu();
				return;

			// Builds a grid of nine choices numbered 0 to 8 that all share the same byte table,
			// then lays them out as a new menu page.
			case 2:
			{
				final GridMenu gm = this;

				byte[] stored2 = {4, 5, 6, 7, 8, 9, 10, 11, 12};

				Vector sits = new Vector();
				
				int a = 0;
				boolean checkBound = keyLow > '\0';
				while (true)
				{
					if (checkBound)
					{
						if (a < 9)
						{
							checkBound = false;
							continue;
						}

						// Reached once a has counted past the last choice, so the whole list is
						// passed to layoutItems together.
						gm.layoutItems((char)layoutKey1, sits, (short)layoutKey2, layoutKey3);
						if (keyLow > '\0')
						{
							return;
						}
					}
					else
					{
						sits.addElement(new Choice("", a, stored2, a));
					}

					a++;
					checkBound = true;
				}
			}

			case 3:
				openMenu();
				return;

			case 4:
				// Sets the shared waiting flag before sending, so the game knows a reply is
				// expected to the request made with the player's id.
				Game2.getInstance();
				Game2.waitingResponse = true;

				ClientSender.getInstance().sendRequest(GameMidlet.player.id, requestKey1, (char)requestKey2, requestKey3);
				return;

			case 5:
				LogWriter.getInstance().write(false, (short)logKey, logData);
				return;

			case 6:
				// Cases 6 and 21 send the same exchange request; 6 clears active before sending
				// and 21 sets it after.
				active = false;
				SaveReport.getInstance().requestExchange(GameMidlet.player.id, exchangeKeyHigh, exchangeKeyLow);
				return;

			case 7:
				Game2.getInstance();
				Game2.getInstance();
				Game2.getInstance();
				
				Game2.viewActor(viewKey1, Game2.selectedActor, (char)viewKey2, (short)viewKey3);
				return;

			case 8:
				// Sends a report of kind 26, then refreshes the display.
				SaveReport.getInstance().send(26, reportKey1, reportKey2, (byte)reportKey3);
				Game.refresh();
				return;

			case 9:
				Game2.getInstance();
				Game2.addFriend();
				return;

			case 10:
				Game2.getInstance();
				Game2.getInstance();
				Game2.invite();
				return;

			// Like case 4, sets the waiting flag before the duel request goes out.
			case 11:
				Game2.getInstance();
				Game2.waitingResponse = true;
				Game2.getInstance();
				Game2.getInstance();
				Game2.requestDuel((short)duelKey1, (char)duelKey2, duelKey3);
				return;

			case 12:
				Game2.getInstance().openChat();
				return;

			case 13:
				Game2.getInstance();
				Game2.getInstance();
				Game2.follow();
				return;

			case 15:
				Game2.getInstance();
				Game2.getInstance().openPet(GameMidlet.sharedData, (short)petKey, petData);
				return;

			// Uses the menu entry at targetIndex when it is of kind 1, on the selected actor's id
			// or -1 when no actor is selected. Case 18 is the same for kind 0 entries.
			case 16:
			{
				Game2.getInstance();
				Entry item = (Entry)Game2.menuEntries.elementAt(targetIndex);
				if (item.kind == 1)
				{
					SaveReport report = SaveReport.getInstance();
					int entryId = item.id;
					Game2.getInstance();
					Actor actor = Game2.selectedActor;
					int actorId;
					if (keyLow >= '\0')
					{
						if (actor == null)
						{
							actorId = -1;
						}
						else
						{
							Game2.getInstance();
							actor = Game2.selectedActor;
							actorId = actor.id;
						}
					}
					else
					{
						actorId = actor.id;
					}
					report.useEntry(entryId, actorId, useData, (short)useKey);
					return;
				}
				break;
			}

			case 17:
				SaveReport.getInstance().selectEntry(selectKey1, (short)selectKey2, targetIndex, selectKey3);
				return;

			case 18:
			{
				Game2.getInstance();
				Entry item = (Entry)Game2.menuEntries.elementAt(targetIndex);
				if (item.kind == 0)
				{
					SaveReport report = SaveReport.getInstance();
					int entryId = item.id;
					Game2.getInstance();
					Actor actor = Game2.selectedActor;
					int actorId;
					if (keyLow >= '\0')
					{
						if (actor == null)
						{
							actorId = -1;
						}
						else
						{
							Game2.getInstance();
							actor = Game2.selectedActor;
							actorId = actor.id;
						}
					}
					else
					{
						actorId = actor.id;
					}
					report.useEntry(entryId, actorId, useData, (short)useKey);
					return;
				}
				break;
			}

			// Maps a menu position to an option number. With non-negative data, position 0 selects
			// option 4 and later positions go through the table, for example targetIndex 3 gives
			// stored3[3] = 7. Positions above 8 lie outside the table. Negative data passes
			// targetIndex through unchanged.
			case 19:
			{
				byte[] stored3 = {4, 5, 6, 7, 8, 9, 10, 11, 12};

				int newIndex = targetIndex;

				if (data >= 0)
				{
					if (newIndex == 0)
					{
						Game2.getInstance();
						Game2.getInstance();
						Game2.selectOption(4);
						return;
					}
					else
					{
						Game2.getInstance();
						Game2.getInstance();
						newIndex = stored3[targetIndex];
					}
				}

				Game2.selectOption(newIndex);
				return;
			}

			// Opens the pet submenu. A positive data value requires the player state to be 0, or
			// -5 in which case the banner state is used. The submenu is built only when the
			// resulting state is 0, that is when no banner is showing.
			case 20:
			{
				int state = GameMidlet.player.state;
				if (data > 0L)
				{
					if (state != 0)
					{
						state = GameMidlet.player.state;
						if (data >= 0L)
						{
							if (state != -5)
							{
								return;
							}
							state = TextBanner.visible ? 1 : 0;
						}
					}
					else
					{
						state = TextBanner.visible ? 1 : 0;
					}
				}

				if (state == 0)
				{
					Component target = UnitRegistry.selected;

					check:
					{
						// With no selected unit the building check is skipped. A selected unit of
						// type 5 gets a building action instead of the submenu.
						if (keyLow >= '\0')
						{
							if (target == null)
							{
								break check;
							}
							target = UnitRegistry.selected;
						}

						if (target.type == 5)
						{
							ClientSender.getInstance().sendBuildingAction(buildingKey1, (short)buildingKey2, ((Building)UnitRegistry.selected).buildingId, (char)buildingKey3);
							return;
						}
					}
					
					Vector buttons2 = new Vector();

					// Each newButton pairs a runCommand case number with an icon. Insertion order
					// sets grid order: request, pet action, trade, give.
					Label request = newButton(Strings2.requestText, 4, 17);
					Label give = newButton(Strings2.giveText, 6, 14);
					Label trade = newButton(Strings2.tradeText, 21, 14);
					Label petAction = newButton(Strings2.petActionText, 15, 17);

					buttons2.addElement(request);
					buttons2.addElement(petAction);
					buttons2.addElement(trade);
					buttons2.addElement(give);
					
					// No submenu is laid out while the battle view is current.
					if (Game.currentScreen != BattleView.getInstance())
					{
						getInstance().layoutItems((char)layoutKey1, buttons2, (short)layoutKey2, layoutKey3);
					}
					return;
				}
				return;
			}

			case 21:
				SaveReport.getInstance().requestExchange(GameMidlet.player.id, exchangeKeyHigh, exchangeKeyLow);
				active = true;
				return;

			// Toggles the selected actor's name in nameList and reports the result. A present name
			// is removed and an absent one is added, each with its own prefix from the string
			// table, compared ignoring case. With negative data only the bare name is shown.
			case 22:
			{
				Game2.getInstance();
				String name = Game2.selectedActor.name;

				if (data >= 0)
				{
					if (containsName(name))
					{
						Game2.getInstance();
						removeName(Game2.selectedActor.name);
						StringBuffer str = new StringBuffer(decodeTable(1454352720 + (char) -6040,
								-1454352720 + -(char) -6570, (int) bits));

						Game2.getInstance();
						Game.showMessage(messageKey1, (char)messageKey2, messageKey3, str.append(Game2.selectedActor.name).toString());

						return;
					}

					Vector names = nameList;

					Game2.getInstance();
					names.addElement(Game2.selectedActor.name);

					StringBuffer str = new StringBuffer(decodeTable(1454352720 + (char) -6039,
							-1454483790 - -(char) -16702, (int) bits));

					Game2.getInstance();
					name = str.append(Game2.selectedActor.name).toString();
				}

				Game.showMessage(messageKey1, (char)messageKey2, messageKey3, name);
				return;
			}

			default:
				return;
		}
	}

	/**
	 * Removes entries of nameList that equal name ignoring case.
	 */
	private static void removeName(String name)
	{
		for (int a = 0; a < nameList.size(); a++)
		{
			if (((String)nameList.elementAt(a)).equalsIgnoreCase(name))
			{
				nameList.removeElementAt(a);
			}
		}
	}

	/**
	 * Case-insensitive membership test on the shared name list. It requires cinitclone to have
	 * created the list.
	 */
	public static boolean containsName(String gp)
	{
		for (int a = 0; a < nameList.size(); a++)
		{
			if (((String)nameList.elementAt(a)).equalsIgnoreCase(gp))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Builds the actor menu: seven fixed buttons plus one per menu entry of kind 1. It does
	 * nothing when no actor is selected. The layout arguments come from two constants XORed
	 * together.
	 */
	public void openMenu()
	{
		long p2 = 0x624bb1618c71L ^ 0x3ba06606d721L;
		
		int centerX = (int)(p2 >>> 48);
		int centerY = (int)(p2 << 16 >>> 48);
		int action = (int)(p2 << 32 >>> 32);

		Game2.getInstance();
		if (Game2.selectedActor != null)
		{
			final Vector buttons2 = new Vector();

			// The second argument matches a runCommand case, for example 9 with case 9's addFriend
			// call and 12 with case 12's chat.
			buttons2.addElement(newButton(Strings2.addFriendText, 9, 13));
			buttons2.addElement(newButton(Strings2.chatText, 12, 2));
			buttons2.addElement(newButton(Strings2.inviteText, 10, 21));
			buttons2.addElement(newButton(Strings2.viewText, 7, 11));
			buttons2.addElement(newButton(Strings2.reportText, 8, 12));
			buttons2.addElement(newButton(Strings2.duelText, 11, 19));
			buttons2.addElement(newButton(Strings2.followText, 13, 22));

			Game2.getInstance();
			if (Game2.menuEntries.size() > 0)
			{
				for (int a = 0; a < Game2.getInstance().menuEntries.size(); a++)
				{
					Game2.getInstance();
					Entry item = (Entry)Game2.menuEntries.elementAt(a);

					if (item.kind == 1)
					{
						// Each entry button carries its position a in menuEntries, the index that
						// runCommand case 16 reads back with elementAt.
						buttons2.addElement(new ItemEntry(item.title, a, item));
					}
				}
			}
			
			layoutItems((char)centerX, buttons2, (short)centerY, action);
		}
	}

	/**
	 * Builds the main menu for the current selection. It returns at once unless the player state
	 * is 0 or -5 and no banner is visible. A selected building gets a building action, and a
	 * selected character with id -100 gets a confirmation dialog; any other selection gets the
	 * grid.
	 */
	public void buildMenu()
	{
		// Two masks XORed with the same base supply the layout arguments and the building-action
		// arguments.
		long base = 75108751732031L;
		long props = base ^ 0x1da44910366fL;
		
		int centerX = (int)(props >>> 48);
		int centerY = (int)(props << 16 >>> 48);
		int action = (int)(props << 32 >>> 32);
		
		props = base ^ 0x486bf3bf63a6L;
		
		int target = (int)(props >>> 32);
		int id = (int)(props << 32 >>> 48);
		int damage = (int)(props << 48 >>> 48);

		if (GameMidlet.player.state != 0 && GameMidlet.player.state != -5 || TextBanner.visible)
		{
			return;
		}

		if (UnitRegistry.selected != null && UnitRegistry.selected.type == 5)
		{
			ClientSender.getInstance().sendBuildingAction(target, (short) id, ((Building) UnitRegistry.selected).buildingId, (char) damage);
			return;
		}

		if (UnitRegistry.selected != null && UnitRegistry.selected.type == 0 && ((Character) UnitRegistry.selected).id == -100)
		{
			final Fragment fragment = new Fragment();

			Game.showConfirm(Strings2.confirmText, fragment);
			return;
		}

		final Vector buttons2 = new Vector();

		// Type numbers match runCommand cases: 1 hair menu, 2 choice grid, 3 actor menu, 20 pet
		// submenu, 5 log write.
		final Label hair = newButton(Strings2.hairText, 1, 1);
		final Label community = newButton(Strings2.communityText, 2, 0);
		final Label channel = newButton(Strings2.channelText, 3, 20);
		final Label pet = newButton(Strings2.petText, 20, 17);
		final Label reward = newButton(Strings2.rewardText, 5, 18);

		// Screen mode 0 shows the channel button first and the custom button from Game2 after
		// community. Other modes show shop entries instead.
		if (Game.screenMode == 0)
		{
			buttons2.addElement(channel);
		}

		buttons2.addElement(pet);

		buttons2.addElement(community);

		if (Game.screenMode == 0)
		{
			buttons2.addElement(Game2.getInstance().customButton);
		}

		// The hair button is left out in zone type 14, the same zone where paint skips drawing the
		// player.
		if (GameMidlet.player.zoneType != 14)
		{
			buttons2.addElement(hair);
		}

		buttons2.addElement(reward);

		if (Game.screenMode > 0 && Game2.getInstance().shopEntries != null && Game2.getInstance().shopEntries.size() > 0)
		{
			for (int a = 0; a < Game2.getInstance().shopEntries.size(); a++)
			{
				Entry craft = (Entry)Game2.getInstance().shopEntries.elementAt(a);

				buttons2.addElement(new ShopEntry(craft.title, a, craft));
			}
		}

		// Only entries of kind 0 become craft buttons here; kind 1 entries appear in the actor
		// menu of openMenu.
		if (Game2.getInstance().menuEntries.size() > 0)
		{
			for (int a = 0; a < Game2.getInstance().menuEntries.size(); a++)
			{
				Entry craft = (Entry)Game2.getInstance().menuEntries.elementAt(a);

				if (craft.kind == 0)
				{
					buttons2.addElement(new CraftEntry(craft.title, a, craft));
				}
			}
		}
		
		if (Game.currentScreen != BattleView.getInstance())
		{
			getInstance().layoutItems((char)centerX, buttons2, (short)centerY, action);
		}
	}

	/**
	 * Opens the battle view as a two-tab trade and bag screen when the menu is not current. It
	 * builds the equipment and bag lists, an equipped-items slot button in slot 0 and a bag slot
	 * button. Its three parameters are packed and masked four ways to supply the arguments of each
	 * call.
	 */
	public static void openShop(int boardID, short x, char sit)
	{
		long props = (long)boardID << 32 | (long)x << 48 >>> 32 | (long)sit << 48 >>> 48;
		
		long listBits = props ^ 0xd72cd084e19L;
		int listKey1 = (int)(listBits >>> 32);
		int listKey2 = (int)(listBits << 32 >>> 48);
		int listKey3 = (int)(listBits << 48 >>> 48);
		
		long openBits = props ^ 0x49fc98892858L;
		int openKey1 = (int)(openBits >>> 32);
		int openKey2 = (int)(openBits << 32 >>> 48);
		int openKey3 = (int)(openBits << 48 >>> 48);
		
		long equipBits = props ^ 0x4d3cc956766dL;
		int equipKey1 = (int)(equipBits >>> 32);
		int equipKey2 = (int)(equipBits << 32 >>> 48);
		int equipKey3 = (int)(equipBits << 48 >>> 48);
		
		long tabBits = props ^ 0x53d267f28c5fL;
		int tabKey1 = (int)(tabBits >>> 48);
		int tabKey2 = (int)(tabBits << 16 >>> 32);
		int tabKey3 = (int)(tabBits << 48 >>> 48);

		final Character p = GameMidlet.player;
		if (Game.currentScreen != instance)
		{
			BattleView.getInstance().modal = true;
			BattleView.getInstance().setupTabs((char)tabKey1,
				new String[]{Strings2.tradeText, Strings2.bagText},
				tabKey2,
				new Vector[]{
					Game2.getInstance().buildEquipList(equipKey1, equipKey2, p, equipKey3),
					Game2.getInstance().buildItemList(listKey1, (char)listKey2, listKey3, GameMidlet.bagItems, p.id, 1)
				},
				null,
				tabKey3
			);

			BattleView view = BattleView.getInstance();
			Label equipped = Game2.getInstance().buildSlotButton(p.equippedItems, 0, 0, false);
			view.slotButtons[0] = equipped;

			view = BattleView.getInstance();
			Label bag = Game2.getInstance().buildSlotButton(GameMidlet.bagItems, 1, 0, true);
			// A negative x also stores the bag slot button and skips reopening when the battle
			// view is already current. Otherwise the bag button is built but not stored, and the
			// view is opened.
			if (x < 0)
			{
				view.slotButtons[1] = bag;
				if (Game.currentScreen == BattleView.getInstance())
				{
					return;
				}
				view = BattleView.getInstance();
			}

			view.openItem(openKey1, (char)openKey2, (short)openKey3);
		}
	}

	/**
	 * Every plain button is a TextItem whose type selects the runCommand case and whose icon picks
	 * its picture.
	 */
	private Label newButton(String label, int type, int icon)
	{
		return new TextItem(label, type, icon);
	}

	public Label newItemButton(String label, Font command, int q)
	{
		return new ButtonItem(label, new IconWrapper(command), q);
	}

	/**
	 * Installs buttons2 as the menu and works out cell size, stride, columns and grid origin from
	 * the screen. It resets every cell's x, settles the selection and soft keys, and for action >=
	 * 0 opens this screen with arguments unpacked from the packed parameters. The three parameters
	 * are packed and XORed with one mask: the top 32 bits go to openItem's first argument and the
	 * low two 16-bit fields to the other two.
	 */
	public void layoutItems(char centerX, Vector buttons2, short action, int keyCode)
	{
		long d = ((long)centerX << 48 | (long)action << 48 >>> 16 | (long)keyCode << 32 >>> 32) ^ 0x279fe25438f3L;
		
		int centerY = (int)(d >>> 32);
		int x = (int)(d << 32 >>> 48);
		int y = (int)(d << 48 >>> 48);
		
		this.items = buttons2;

		layout:
		{
			int left;
			int right;

			measure:
			{
				if (Game.touchScreen)
				{
					// Touch cells grow with the scale factor: factor 1 gives 40, factor 2 gives 80
					// + 20 = 100.
					cellSize = 40 * Scale.factor + (Scale.factor - 1) * 20;

					left = Game.screenMode;
					right = 1;
					if (action < 0)
					{
						break measure;
					}

					if (left == right)
					{
						left = Game.screenWidth;
						right = 300;
						if (keyCode > 0)
						{
							break measure;
						}

						// In screen mode 1, screens wider than 300 pixels get 20 extra pixels per
						// cell.
						if (left > right)
						{
							cellSize += 20;
							if (action < 0)
							{
								cellSize = 30;
							}
						}
					}
				}
				else
				{
					cellSize = 30;
				}

				// Stride is the cell plus a gap of two scale units; at factor 2 with 100-pixel
				// cells it is 104.
				cellStride = cellSize + 2 * Scale.factor;
				offsetY = Scale.margin << 1;
				offsetX = 0;

				int perRow = Game.screenWidth / cellStride;
				if (keyCode >= 0)
				{
					offsetX = perRow;
					break layout;
				}

				columns = perRow;
				left = buttons2.size() * cellStride;
				right = Game.screenWidth;
			}

			// When all buttons fit on one row they are centred as a group. For example, width 240,
			// stride 34 and 4 buttons give (240 - 136) / 2 = 52. Otherwise the full rows are
			// centred using columns.
			if (left < right)
			{
				offsetX = (Game.screenWidth - buttons2.size() * cellStride) / 2;

				if (action < 0)
				{
					offsetX = (Game.screenWidth - columns * cellStride) / 2;
				}
			}
			else
			{
				offsetX = (Game.screenWidth - columns * cellStride) / 2;
			}
		}

		itemX = new short[buttons2.size()];
		int a = 0;
		// The loop first fills every itemX with -40 so each cell starts left of the grid and
		// scrollItems slides it in.
		boolean checkBound = centerX >= '\0';
		while (true)
		{
			if (checkBound)
			{
				if (a < itemX.length)
				{
					checkBound = false;
					continue;
				}

				if (action >= 0)
				{
					if (centerX >= '\0')
					{
						// The old selection is kept when it still indexes the new list, otherwise
						// it returns to the first cell.
						if (selectedIndex >= buttons2.size())
						{
							selectedIndex = 0;
						}
					}
					else
					{
						selectedIndex = 0;
					}

					int mode;

					Game2.getInstance();
					if (Game2.selectedActor != null)
					{
						mode = Game.screenMode;
						// A positive action in a non-zero screen mode highlights the selected
						// actor while the menu is shown; closeMenu turns it off.
						if (action > 0)
						{
							if (mode > 0)
							{
								Game2.getInstance();
								Game2.selectedActor.highlighted = true;
							}
							mode = Game.screenMode;
						}
					}
					else
					{
						mode = Game.screenMode;
					}
					
					if (centerX >= '\0')
					{
						if (mode > 0)
						{
							// Non-zero screen modes centre the rows vertically. For example,
							// halfHeight 160, 7 items, 3 columns and cellSize 40 give 160 - 3 * 40
							// / 2 = 100.
							offsetY = Game.halfHeight - (buttons2.size() / columns + 1) * cellSize / 2;
						}

						if (action < 0)
						{
							rightButton = backButton;
							return;
						}

						// openItem records the parent and builds backButton before the soft key is
						// assigned below.
						openItem(centerY, (char)x, (short)y);

						mode = Game.screenMode;
					}

					if (mode != 0)
					{
						return;
					}

					rightButton = backButton;
					return;
				}
			}

			itemX[a] = -40;
			a++;
			checkBound = true;
		}
	}
	
	/**
	 * Runs once per update. It forwards the call to the parent screen so the scene behind the menu
	 * keeps moving, then moves each cell a third of the way toward its column x. For example, from
	 * -40 toward 68 the cell moves to -4, then 20, then 36. With a positive numberOfItems, cells
	 * already at their target are skipped.
	 */
	@Override
	public void scrollItems(int numberOfItems, char separation, char outputList)
	{
		long value = ((long)numberOfItems << 32 | (long)separation << 48 >>> 32 | (long)outputList << 48 >>> 48) ^ 0L;
		
		int itemNum = (int)(value >>> 32);
		int sep = (int)(value << 32 >>> 48);
		int outputList2 = (int)(value << 48 >>> 48);
		
		parentScreen.scrollItems(itemNum, (char)sep, (char)outputList2);
		
		for (int a = 0; a < itemX.length; a++)
		{
			if (numberOfItems > 0 && itemX[a] == (a % columns) * cellStride)
			{
				continue;
			}

			itemX[a] = (short)(itemX[a] + ((a % columns) * cellStride - itemX[a]) / 3);
		}
	}
	
	/**
	 * Handles touch and keys once per update, then always ends in the base class handler. A touch
	 * on a cell selects it and a touch elsewhere closes the menu. Releasing over the selected cell
	 * activates it through handleKey. Keys 4 and 6 step back and forward with wrap-around, and
	 * keys 2 and 8 move one row up or down.
	 */
	@Override
	public void moveSelection(char centerX, int centerY, short action)
	{
		long bits = (long)centerX << 48 | (long)centerY << 32 >>> 16 | (long)action << 48 >>> 48;

		long superBits = bits ^ 0L;
		int superKey1 = (int)(superBits >>> 48);
		int superKey2 = (int)(superBits << 16 >>> 32);
		int superKey3 = (int)(superBits << 48 >>> 48);

		long activateBits = bits ^ 0x6f668cef854bL;
		int activateKey1 = (int)(activateBits >>> 48);
		int activateKey2 = (int)(activateBits << 16 >>> 48);
		int activateKey3 = (int)(activateBits << 32 >>> 32);

		long closeBits = bits ^ 0x3dcecf2be1a5L;
		long closeKeyHigh = closeBits >>> 32;
		int closeKeyLow = (int)(closeBits << 32 >>> 32);

		int state = 0;

		pointer:
		{
			if (Game.pointerPressed)
			{
				// pick the item under the pointer; close the menu when none is hit
				int touched = 0;
				// Scans cells from last to first against the pointer, using the same cell
				// rectangles that paint draws after its translate by offsetX and offsetY.
				int a = items.size() - 1;
				boolean checkBound = action <= 0;
				scan:
				while (true)
				{
					boolean finished;
					if (checkBound)
					{
						if (a >= 0)
						{
							checkBound = false;
							continue;
						}
						finished = true;
					}
					else
					{
						state = Game.isPointerIn(itemX[a] + offsetX, offsetY + a / columns * cellStride, cellSize, cellSize) ? 1 : 0;
						finished = false;
					}

					while (true)
					{
						if (!finished)
						{
							hit:
							{
								if (centerX >= '\0')
								{
									if (state == 0)
									{
										break hit;
									}
									// A hit selects the cell and marks a pending press, and the
									// press time is stored for the release check.
									selectedIndex = a;
									pendingSelect = true;
									selectionFlag = false;
									state = 1;
								}

								touched = state;
								lastMoveTime = System.currentTimeMillis() / 100L;
								if (centerY >= 0)
								{
									finished = true;
									continue;
								}
							}

							a--;
							checkBound = true;
							break;
						}

						state = touched;
						if (centerX >= '\0')
						{
							if (centerX >= '\0')
							{
								if (state == 0)
								{
									// A press that hit no cell closes the menu, like a cancel.
									closeMenu(closeKeyHigh, closeKeyLow);
								}
								break scan;
							}
							break pointer;
						}
						finished = false;
					}
				}
			}

			state = pendingSelect ? 1 : 0;
		}

		if (centerY > 0)
		{
			if (state != 0)
			{
				// Tenths of a second since the press: under 10 gives -1, exactly 10 gives 0,
				// longer gives 1. A held press clears selectionFlag, which changes the selected
				// cell's frame in paint.
				long elapsed = System.currentTimeMillis() / 100L - lastMoveTime;
				state = elapsed < 10L ? -1 : elapsed == 10L ? 0 : 1;

				if (action <= 0)
				{
					if (state > 0)
					{
						selectionFlag = false;
					}
					state = Game.pointerReleased ? 1 : 0;
				}

				if (action < 0)
				{
					if (state != 0)
					{
						pendingSelect = false;
						selectionFlag = true;

						// releasing on the selected item activates it
						int a = items.size() - 1;
						// On release, finds the cell under the pointer and activates it only if it
						// is the one selected by the press, so sliding off a cell before releasing
						// does nothing.
						boolean checkBound = action < 0;
						release:
						while (true)
						{
							int released = 0;
							boolean finished;
							if (checkBound)
							{
								if (a >= 0)
								{
									checkBound = false;
									continue;
								}
								finished = true;
							}
							else
							{
								released = Game.isPointerIn(itemX[a] + offsetX, offsetY + a / columns * cellStride, cellSize, cellSize) ? 1 : 0;
								finished = false;
							}

							while (true)
							{
								if (!finished)
								{
									if (action <= 0)
									{
										if (released == 0)
										{
											a--;
											checkBound = true;
											break;
										}
										released = a;
									}

									if (action <= 0)
									{
										if (released != selectedIndex)
										{
											finished = true;
											continue;
										}

										// Closing before activation lets the command open its own
										// screen in place of the parent; action 1 in handleKey
										// runs the selected label.
										closeMenu(closeKeyHigh, closeKeyLow);
										handleKey((char)activateKey1, (char)activateKey2, 1, -1, activateKey3);

										if (action <= 0)
										{
											finished = true;
											continue;
										}

										a--;
										checkBound = true;
										break;
									}
								}
								else
								{
									released = 0;
									if (action > 0)
									{
										finished = false;
										continue;
									}
								}

								Game.pointerReleased = released != 0;
								break release;
							}
						}
					}

					state = Game.isKeyPressed(4) ? 1 : 0;
				}
			}
			else
			{
				state = Game.isKeyPressed(4) ? 1 : 0;
			}
		}

		move:
		{
			if (action <= 0)
			{
				if (state != 0)
				{
					// Moving back past the first cell wraps to the last.
					selectedIndex--;

					if (centerX < '\0')
					{
						super.moveSelection((char)superKey1, superKey2, (short)superKey3);
						return;
					}

					if (selectedIndex >= 0)
					{
						break move;
					}

					selectedIndex = items.size() - 1;
					if (centerX >= '\0')
					{
						break move;
					}
				}

				state = Game.isKeyPressed(6) ? 1 : 0;
			}

			if (action < 0)
			{
				if (state != 0)
				{
					// Moving forward past the last cell wraps to the first.
					selectedIndex++;

					if (centerX < '\0')
					{
						super.moveSelection((char)superKey1, superKey2, (short)superKey3);
						return;
					}

					if (selectedIndex < items.size())
					{
						break move;
					}

					selectedIndex = 0;
					if (centerX >= '\0')
					{
						break move;
					}
				}

				state = Game.isKeyPressed(2) ? 1 : 0;
			}

			if (centerY > 0)
			{
				if (state != 0)
				{
					// Moving up from the top row jumps to the same column in the row past the last
					// full row, and is dropped if that cell does not exist. For example, with 7
					// items and 3 columns, index 0 gives 6 + 3 - 3 = 6, while index 1 gives 7 and
					// stays put.
					int target = selectedIndex - columns;
					int wrapped = target;

					row:
					{
						if (centerY > 0)
						{
							if (target >= 0)
							{
								break row;
							}

							if (action >= 0)
							{
								super.moveSelection((char)superKey1, superKey2, (short)superKey3);
								return;
							}

							target = items.size() / columns * columns + columns + wrapped;
							wrapped = target;
						}

						if (target >= items.size())
						{
							break move;
						}

						selectedIndex = wrapped;
						if (centerX >= '\0')
						{
							break move;
						}
					}

					selectedIndex = wrapped;
					if (centerX >= '\0')
					{
						break move;
					}
				}

				state = Game.isKeyPressed(8) ? 1 : 0;
			}

			if (centerX >= '\0')
			{
				if (state == 0)
				{
					break move;
				}

				// Moving down past the end keeps the column and returns to the top row. For
				// example, with 7 items and 3 columns, index 5 gives 8, which wraps to 8 % 3 = 2.
				selectedIndex += columns;

				if (centerX < '\0')
				{
					super.moveSelection((char)superKey1, superKey2, (short)superKey3);
					return;
				}

				state = selectedIndex;
			}

			if (state >= items.size())
			{
				selectedIndex %= columns;
			}
		}

		super.moveSelection((char)superKey1, superKey2, (short)superKey3);
	}

	/**
	 * Draws the parent screen first so the menu appears over it. Then it draws the shared overlay
	 * and the player sprite, except in zone type 14, and the selected label's text centred just
	 * above the grid. Finally it draws every cell shifted by the grid origin and finishes with the
	 * base class paint. Arguments for the parent, player, item and base calls are sliced from the
	 * packed parameters XORed with separate masks.
	 */
	@Override
	public void paint(int c, Graphics g, int sign, short flipMode)
	{
		long bits = (long)c << 32 | (long)sign << 48 >>> 32 | (long)flipMode << 48 >>> 48;

		long playerBits = bits ^ 0x7e8803d15f83L;
		long playerKeyHigh = playerBits >>> 32;
		int playerKeyLow = (int)(playerBits << 32 >>> 32);

		long parentBits = bits ^ 0x2674824f0e2bL;
		int parentKey1 = (int)(parentBits >>> 48);
		int parentKey2 = (int)(parentBits << 16 >>> 32);
		int parentKey3 = (int)(parentBits << 48 >>> 48);

		long itemBits = bits ^ 0x71eeef467b81L;
		int itemKey1 = (int)(itemBits >>> 48);
		int itemKey2 = (int)(itemBits << 16 >>> 32);
		int itemKey3 = (int)(itemBits << 48 >>> 48);

		long superBits = bits ^ 0L;
		int superKey1 = (int)(superBits >>> 32);
		int superKey2 = (int)(superBits << 32 >>> 48);
		int superKey3 = (int)(superBits << 48 >>> 48);

		parentScreen.paintScreen((char)parentKey1, g, parentKey2, (short)parentKey3);

		Game.paintOverlay(g);
		if (GameMidlet.player.zoneType != 14)
		{
			GameMidlet.player.paintAt(g, playerKeyHigh, GameMidlet.player.tileX * Scale.factor - Viewport.getInstance().cameraX, GameMidlet.player.tileY * Scale.factor - Viewport.getInstance().cameraY, playerKeyLow, false);
		}

		// The title is drawn 15 pixels above offsetY, so it sits just above the first row.
		Label lable2 = (Label)items.elementAt(selectedIndex);
		Game.titleFont.drawString(g, lable2.text, Game.halfWidth, offsetY - 15, 2);

		g.translate(offsetX, offsetY);

		int a = items.size() - 1;
		boolean checkBound = c >= 0;
		while (true)
		{
			if (checkBound && a < 0)
			{
				super.paint(superKey1, g, superKey2, (short)superKey3);
				return;
			}

			int frame = 0;
			Label button = (Label)items.elementAt(a);

			if (sign >= 0)
			{
				// The selected cell's frame comes from selectionFlag, or frame 4 for a positive c
				// while the flag is clear. All other cells use frame 0.
				if (a == selectedIndex)
				{
					int selected = selectionFlag ? 1 : 0;
					if (c > 0)
					{
						if (selected == 0)
						{
							frame = 4;
						}
					}
					else
					{
						frame = selected;
					}
				}

				// Cell y is its row times the stride. Its x is the animated itemX, and the label
				// is centred half a stride into the cell.
				Game.cellFrame.drawFrame(g, itemX[a], a / columns * cellStride, cellSize, cellSize, frame);
				button.paintItem(g, cellStride / 2 + itemX[a], (short)itemKey1, itemKey2, (char)itemKey3, cellStride / 2 + a / columns * cellStride);
			}

			a--;
			checkBound = true;
		}
	}
	
	/**
	 * Builds a String from bytes using a character-set name taken from the string table. Any
	 * exception from the conversion leaves the result null.
	 */
	public static String decodeString(byte[] bytes, int keyHigh, short keyMid, char keyLow)
	{
		long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
		String str = null;
		try
		{
			str = new String(bytes, decodeTable(1725536550 - 10378, 1725536550 - 15548, (int) key));
		}
		catch (Exception x)
		{
			// an unsupported encoding leaves the result null
		}
		return str;
	}
	
	/**
	 * Strips one leading character, then decodes the rest as standard Base64. The size is length *
	 * 6 / 8 minus the trailing '=' count; for example, 8 characters with one '=' give 5 bytes.
	 * Each group of four characters forms a 24-bit value that is split into three bytes, and bytes
	 * beyond the computed size are dropped. The remaining length must be a multiple of four.
	 */
	public static byte[] base64Decode(String str)
	{
		String s = str.substring(1, str.length());
		int nEndPadding = 0;
		for (int i = s.length() - 1; s.charAt(i) == '='; i--)
		{
			nEndPadding++;
		}

		int size = s.length() * 6 / 8 - nEndPadding;

		byte[] dbuf = new byte[size];

		int dtl = 0;
		for (int i = 0; i < s.length(); i += 4)
		{
			int c = (base64Value(s.charAt(i)) << 18) +
					(base64Value(s.charAt(i + 1)) << 12) +
					(base64Value(s.charAt(i + 2)) << 6) +
					base64Value(s.charAt(i + 3));
			for (int j = 0; j < 3; j++)
			{
				if (dtl + j < dbuf.length)
				{
					dbuf[dtl + j] = (byte) (c >> 8 * (2 - j));
				}
			}
			dtl += 3;
		}

		return dbuf;
	}

	/**
	 * Maps a Base64 character to its 6-bit value. Padding '=' counts as 0, so it adds no bits, and
	 * any other character gives -1.
	 */
	private static int base64Value(char c)
	{
		if (c >= 'A' && c <= 'Z')
		{
			return c - 'A';
		}
		if (c >= 'a' && c <= 'z')
		{
			return c - 'a' + 26;
		}
		if (c >= '0' && c <= '9')
		{
			return c - '0' + 52;
		}
		if (c == '+')
		{
			return 62;
		}
		if (c == '/')
		{
			return 63;
		}
		if (c == '=')
		{
			return 0;
		}
		return -1;
	}
	
	/**
	 * Lowers every character by 4 and reverses the result, so "ABC" becomes "=>?" and then "?>=".
	 */
	public static String reverseDecode(String str)
	{
		StringBuffer nstr = new StringBuffer();
		for (int i = 0; i < str.length(); i++)
		{
			nstr.append((char)(str.charAt(i) - 4));
		}
		
		str = new StringBuffer(nstr.toString()).reverse().toString();

		return str;
	}
	
	/**
	 * Names toggled by runCommand case 22. It is created by cinitclone and cleared by clears.
	 */
	private static Vector nameList;
	
	/**
	 * Parallel arrays: encoded entries and their decoded forms, filled in on first use by
	 * decodeTable.
	 */
	private static String[] encodedStrings;
	private static String[] stringCache;
	
	/**
	 * Returns table entry a, decoding and caching it on first use. The index is the low 16 bits of
	 * indexKey XOR mixKey XOR a fixed mask and must fall inside the table. The low byte of the
	 * entry's first char picks key1 from a fixed 256-entry substitution. Two running keys come
	 * from charKey XOR mixKey and alternate over even and odd positions.
	 */
	private static String decodeTable(int indexKey, int charKey, int mixKey)
	{
		int a = (indexKey ^ mixKey ^ 0xfffff879) & 0x0000ffff;
		
		if (stringCache[a] == null)
		{
			char[] diff2 = encodedStrings[a].toCharArray();
			
			int diff1 = ((diff2[0] & 255));
			
			int key1;
			switch (diff1)
			{
				case 0: key1 = 17; break;
				case 1: key1 = 141; break;
				case 2: key1 = 97; break;
				case 3: key1 = 198; break;
				case 4: key1 = 45; break;
				case 5: key1 = 78; break;
				case 6: key1 = 131; break;
				case 7: key1 = 190; break;
				case 8: key1 = 140; break;
				case 9: key1 = 229; break;
				case 10: key1 = 34; break;
				case 11: key1 = 129; break;
				case 12: key1 = 254; break;
				case 13: key1 = 203; break;
				case 14: key1 = 66; break;
				case 15: key1 = 161; break;
				case 16: key1 = 4; break;
				case 17: key1 = 252; break;
				case 18: key1 = 187; break;
				case 19: key1 = 179; break;
				case 20: key1 = 209; break;
				case 21: key1 = 122; break;
				case 22: key1 = 241; break;
				case 23: key1 = 86; break;
				case 24: key1 = 249; break;
				case 25: key1 = 145; break;
				case 26: key1 = 180; break;
				case 27: key1 = 60; break;
				case 28: key1 = 176; break;
				case 29: key1 = 38; break;
				case 30: key1 = 68; break;
				case 31: key1 = 105; break;
				case 32: key1 = 123; break;
				case 33: key1 = 36; break;
				case 34: key1 = 75; break;
				case 35: key1 = 142; break;
				case 36: key1 = 8; break;
				case 37: key1 = 56; break;
				case 38: key1 = 133; break;
				case 39: key1 = 202; break;
				case 40: key1 = 243; break;
				case 41: key1 = 3; break;
				case 42: key1 = 64; break;
				case 43: key1 = 101; break;
				case 44: key1 = 220; break;
				case 45: key1 = 55; break;
				case 46: key1 = 219; break;
				case 47: key1 = 139; break;
				case 48: key1 = 96; break;
				case 49: key1 = 234; break;
				case 50: key1 = 255; break;
				case 51: key1 = 5; break;
				case 52: key1 = 103; break;
				case 53: key1 = 50; break;
				case 54: key1 = 204; break;
				case 55: key1 = 174; break;
				case 56: key1 = 1; break;
				case 57: key1 = 206; break;
				case 58: key1 = 0; break;
				case 59: key1 = 46; break;
				case 60: key1 = 61; break;
				case 61: key1 = 87; break;
				case 62: key1 = 48; break;
				case 63: key1 = 69; break;
				case 64: key1 = 183; break;
				case 65: key1 = 207; break;
				case 66: key1 = 132; break;
				case 67: key1 = 231; break;
				case 68: key1 = 2; break;
				case 69: key1 = 208; break;
				case 70: key1 = 119; break;
				case 71: key1 = 113; break;
				case 72: key1 = 74; break;
				case 73: key1 = 221; break;
				case 74: key1 = 22; break;
				case 75: key1 = 156; break;
				case 76: key1 = 109; break;
				case 77: key1 = 62; break;
				case 78: key1 = 126; break;
				case 79: key1 = 212; break;
				case 80: key1 = 248; break;
				case 81: key1 = 57; break;
				case 82: key1 = 215; break;
				case 83: key1 = 197; break;
				case 84: key1 = 154; break;
				case 85: key1 = 111; break;
				case 86: key1 = 191; break;
				case 87: key1 = 167; break;
				case 88: key1 = 165; break;
				case 89: key1 = 65; break;
				case 90: key1 = 91; break;
				case 91: key1 = 14; break;
				case 92: key1 = 195; break;
				case 93: key1 = 147; break;
				case 94: key1 = 110; break;
				case 95: key1 = 226; break;
				case 96: key1 = 188; break;
				case 97: key1 = 85; break;
				case 98: key1 = 194; break;
				case 99: key1 = 227; break;
				case 100: key1 = 117; break;
				case 101: key1 = 13; break;
				case 102: key1 = 170; break;
				case 103: key1 = 218; break;
				case 104: key1 = 130; break;
				case 105: key1 = 205; break;
				case 106: key1 = 162; break;
				case 107: key1 = 175; break;
				case 108: key1 = 237; break;
				case 109: key1 = 94; break;
				case 110: key1 = 52; break;
				case 111: key1 = 88; break;
				case 112: key1 = 138; break;
				case 113: key1 = 7; break;
				case 114: key1 = 181; break;
				case 115: key1 = 26; break;
				case 116: key1 = 108; break;
				case 117: key1 = 79; break;
				case 118: key1 = 224; break;
				case 119: key1 = 192; break;
				case 120: key1 = 114; break;
				case 121: key1 = 128; break;
				case 122: key1 = 70; break;
				case 123: key1 = 199; break;
				case 124: key1 = 25; break;
				case 125: key1 = 213; break;
				case 126: key1 = 9; break;
				case 127: key1 = 16; break;
				case 128: key1 = 155; break;
				case 129: key1 = 35; break;
				case 130: key1 = 81; break;
				case 131: key1 = 67; break;
				case 132: key1 = 228; break;
				case 133: key1 = 223; break;
				case 134: key1 = 100; break;
				case 135: key1 = 158; break;
				case 136: key1 = 251; break;
				case 137: key1 = 149; break;
				case 138: key1 = 99; break;
				case 139: key1 = 93; break;
				case 140: key1 = 92; break;
				case 141: key1 = 29; break;
				case 142: key1 = 20; break;
				case 143: key1 = 150; break;
				case 144: key1 = 151; break;
				case 145: key1 = 112; break;
				case 146: key1 = 146; break;
				case 147: key1 = 153; break;
				case 148: key1 = 196; break;
				case 149: key1 = 240; break;
				case 150: key1 = 51; break;
				case 151: key1 = 89; break;
				case 152: key1 = 49; break;
				case 153: key1 = 233; break;
				case 154: key1 = 235; break;
				case 155: key1 = 230; break;
				case 156: key1 = 120; break;
				case 157: key1 = 134; break;
				case 158: key1 = 225; break;
				case 159: key1 = 244; break;
				case 160: key1 = 178; break;
				case 161: key1 = 250; break;
				case 162: key1 = 80; break;
				case 163: key1 = 59; break;
				case 164: key1 = 247; break;
				case 165: key1 = 201; break;
				case 166: key1 = 185; break;
				case 167: key1 = 27; break;
				case 168: key1 = 173; break;
				case 169: key1 = 163; break;
				case 170: key1 = 121; break;
				case 171: key1 = 171; break;
				case 172: key1 = 47; break;
				case 173: key1 = 152; break;
				case 174: key1 = 211; break;
				case 175: key1 = 168; break;
				case 176: key1 = 164; break;
				case 177: key1 = 63; break;
				case 178: key1 = 58; break;
				case 179: key1 = 232; break;
				case 180: key1 = 40; break;
				case 181: key1 = 30; break;
				case 182: key1 = 72; break;
				case 183: key1 = 98; break;
				case 184: key1 = 169; break;
				case 185: key1 = 177; break;
				case 186: key1 = 217; break;
				case 187: key1 = 82; break;
				case 188: key1 = 143; break;
				case 189: key1 = 200; break;
				case 190: key1 = 71; break;
				case 191: key1 = 236; break;
				case 192: key1 = 238; break;
				case 193: key1 = 41; break;
				case 194: key1 = 135; break;
				case 195: key1 = 125; break;
				case 196: key1 = 83; break;
				case 197: key1 = 159; break;
				case 198: key1 = 245; break;
				case 199: key1 = 157; break;
				case 200: key1 = 124; break;
				case 201: key1 = 84; break;
				case 202: key1 = 95; break;
				case 203: key1 = 76; break;
				case 204: key1 = 189; break;
				case 205: key1 = 54; break;
				case 206: key1 = 12; break;
				case 207: key1 = 104; break;
				case 208: key1 = 43; break;
				case 209: key1 = 127; break;
				case 210: key1 = 239; break;
				case 211: key1 = 42; break;
				case 212: key1 = 116; break;
				case 213: key1 = 137; break;
				case 214: key1 = 253; break;
				case 215: key1 = 18; break;
				case 216: key1 = 182; break;
				case 217: key1 = 32; break;
				case 218: key1 = 10; break;
				case 219: key1 = 106; break;
				case 220: key1 = 118; break;
				case 221: key1 = 23; break;
				case 222: key1 = 6; break;
				case 223: key1 = 11; break;
				case 224: key1 = 184; break;
				case 225: key1 = 44; break;
				case 226: key1 = 31; break;
				case 227: key1 = 33; break;
				case 228: key1 = 136; break;
				case 229: key1 = 216; break;
				case 230: key1 = 107; break;
				case 231: key1 = 246; break;
				case 232: key1 = 242; break;
				case 233: key1 = 193; break;
				case 234: key1 = 21; break;
				case 235: key1 = 166; break;
				case 236: key1 = 28; break;
				case 237: key1 = 115; break;
				case 238: key1 = 222; break;
				case 239: key1 = 90; break;
				case 240: key1 = 148; break;
				case 241: key1 = 77; break;
				case 242: key1 = 37; break;
				case 243: key1 = 214; break;
				case 244: key1 = 210; break;
				case 245: key1 = 172; break;
				case 246: key1 = 19; break;
				case 247: key1 = 53; break;
				case 248: key1 = 39; break;
				case 249: key1 = 24; break;
				case 250: key1 = 102; break;
				case 251: key1 = 73; break;
				case 252: key1 = 15; break;
				case 253: key1 = 186; break;
				case 254: key1 = 160; break;
				default: key1 = 144; break;
			}
			
			// Each running key is a byte of charKey XOR mixKey minus key1, wrapped into 0..255.
			// For example, a low byte of 10 with key1 200 gives 10 - 200 + 256 = 66.
			int diff12 = (charKey ^ mixKey);
			int key11 = ((diff12 & 255) - key1);
			if (key11 < 0)
			{
				key11 += 256;
			}
			int key12 = ((diff12 & 0xffff) >>> 8) - key1;
			if (key12 < 0)
			{
				key12 += 256;
			}
			
			for (int d = 0; d < diff2.length; d++)
			{
				if (d % 2 == 0)
				{
					diff2[d] ^= key11;
					// After each char the key is rotated right by 3 within 8 bits and mixed with
					// the char just produced, so every output depends on all earlier chars in its
					// half.
					key11 = (((key11 >>> 3) | (key11 << 5)) ^ diff2[d]) & 255;
				}
				else
				{
					diff2[d] ^= key12;
					key12 = (((key12 >>> 3) | (key12 << 5)) ^ diff2[d]) & 255;
				}
			}
			// The cached string includes the decoded first char, because the loop starts at
			// position 0.
			stringCache[a] = new String(diff2);
		}
		
		return stringCache[a];
	}

	/**
	 * Builds the static tables from one packed string of length-prefixed chunks. Each chunk's
	 * chars are XORed with a repeating seven-value key and stored in order. After the last chunk
	 * it installs encodedStrings, a cache of three entries and an empty name list.
	 */
	public static void cinitclone()
	{
		String[] decoded = new String[3];
		int count = 0;
		String data = "";
		int length = ""
				.length();
		char chunkLength = '\r';
		int pos = -1;

		// each chunk is prefixed by its length and xored with a repeating 7-value key
		while (true)
		{
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();

			int i = 0;
			do
			{
				int key;
				switch (i % 7)
				{
					case 0: key = 96; break;
					case 1: key = 78; break;
					case 2: key = 127; break;
					case 3: key = 53; break;
					case 4: key = 108; break;
					case 5: key = 12; break;
					default: key = 114; break;
				}
				chars[i] = (char)(chars[i] ^ key);
				i++;
			}
			while (i < chars.length);

			decoded[count++] = new String(chars);

			// The char after each chunk gives the next chunk's length, and the loop ends once pos
			// reaches the end of the data.
			if ((pos += chunkLength) < length)
			{
				chunkLength = data.charAt(pos);
				continue;
			}

			encodedStrings = decoded;
			stringCache = new String[3];
			nameList = new Vector();
			return;
		}
	}
	
	/**
	 * Drops the singleton and every static table. containsName, removeName and decodeTable need
	 * cinitclone to run again after this.
	 */
	public static void clears()
	{
		instance = null;
		nameList = null;
		encodedStrings = null;
		stringCache = null;
	}
}
