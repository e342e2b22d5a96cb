/*
 * A singleton menu screen that shows a scrolling list of rows parsed from cached byte pages: plain
 * item rows (icon, name, text) or actor rows (icons, name, tag). parsePage reads one page and
 * builds a Vector of ItemData or Actor objects. It sets mode to 5 or 6, or to 0 for the page
 * stored under cacheKey, then hands the rows to setItems, which installs them as the static items
 * list and rebuilds the scrollbar. paintItems draws the overlay or GameFlow background, then the
 * title box, then only the visible rows, scrolling the selected row's long text. The static lists,
 * cache and key are shared by every caller; the static initializer fills them through cinitclone
 * and clears nulls them.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen3 extends BaseScreen4
{
	/**
	 * Rows currently shown. Plain-page rows are cast to ItemData and actor rows to Actor.
	 * paintItems, paintScrollbar and onCommand call size or elementAt on it, so it must be
	 * non-null while the screen is painted.
	 */
	public static Vector items;
	/**
	 * Rows given to setItems in mode 0. findEntry searches this list by id, and onCommand case 4
	 * indexes it with selected; when it is null, finishLoad sends a request instead of loading the
	 * cached page.
	 */
	public static Vector entries;
	/**
	 * Pixel height of one row, used both to map scrollY to row indices and to size the scrollbar
	 * content.
	 */
	private int rowHeight;
	/**
	 * Compared with 1 and 2 in the mode-0 branch of setItems and reset to 0 there.
	 */
	public static byte loadState;
	/**
	 * Command built by finishLoad, parsePage or showWaiting; it is copied into nextMenu only in
	 * some cases, and setSelected performs it when the selected row is chosen again.
	 */
	private MenuItem pendingState;
	public static boolean busy;
	/**
	 * The back command created in enter; setItems restores it as currentMenu.
	 */
	private MenuItem defaultState;
	public int selected;
	/**
	 * Screen painted behind the list instead of GameFlow, and the screen that command 1 returns
	 * to; onAction forwards to it.
	 */
	public BaseScreen4 overlay;
	private boolean focused;
	/**
	 * Marquee offset for the selected row's text. It starts at -20 and grows by 2 per paint, and a
	 * negative value draws with no shift, so the text stays still for 10 frames before it scrolls.
	 */
	private int scrollOffset;
	private String title;
	/**
	 * Page layout: 5 for plain item pages, 6 for actor pages and 0 for the page stored under
	 * cacheKey; it selects the branches of paintItems and setItems.
	 */
	private int mode;
	/**
	 * Set by finishLoad, read by parsePage and isLoading, and cleared on most of the ways out of
	 * parsePage.
	 */
	private boolean loading = false;
	/**
	 * Key of the current page in cache; parsePage compares the page key with it to decide the
	 * stream layout and the mode.
	 */
	public static String cacheKey;
	/**
	 * Maps page key strings to raw page bytes that loadPage parses.
	 */
	public static Hashtable cache;
	public static MenuScreen3 instance;
	
	public MenuScreen3()
	{
		this.focused = false;
		this.scrollOffset = -20;
		this.mode = 0;
		// Example: with scale 2, each row is 80 pixels tall.
		this.rowHeight = 40 * Cconst.scale;
	}
	/**
	 * Choosing the row that is already selected with the second flag set performs pendingState.
	 * Every call restarts the marquee. An index outside the list leaves the selection unchanged:
	 * with 3 items, either 3 or -1 keeps the old row.
	 */
	public final void setSelected(final int selected, final boolean selected2) {
		if (selected2 && selected == this.selected) {
			this.performCommand(22178, (short)32515, 61056, this.pendingState);
		}
		this.scrollOffset = -20;
		if (selected >= 0 && selected < items.size()) {
			this.selected = selected;
		}
	}
	public final void setFocused(final boolean focused) {
		this.focused = focused;
	}
	public final void paintItems(final int n, final Graphics graphics, final int n2, final short n3) {
		// the arguments are packed into keys that are passed on to other calls
		final long key = (long)n << 32 | (long)n2 << 48 >>> 32 | (long)n3 << 48 >>> 48;
		// The packed key is XORed with a fixed constant and split into a high 16, a middle 32 and
		// a low 16 bits for the background paint calls.
		final long backgroundKey = key ^ 0x2674824f0e2bL;
		final int backgroundChar = (int)(backgroundKey >>> 48);
		final int backgroundInt = (int)(backgroundKey << 16 >>> 32);
		final int backgroundShort = (int)(backgroundKey << 48 >>> 48);
		// A second derived key is split into 32-bit halves for actor.draw.
		final long drawKey = key ^ 0x7e8803d15f83L;
		final long drawKeyHigh = drawKey >>> 32;
		final int drawKeyLow = (int)(drawKey << 32 >>> 32);
		// A full-screen clip is restored first, because earlier row clips are narrower than the
		// background.
		graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
		if (this.overlay != null) {
			this.overlay.paintScreen((char)backgroundChar, graphics, backgroundInt, (short)backgroundShort);
			if (n < 0) {
				GameFlow.getInstance().paintScreen((char)backgroundChar, graphics, backgroundInt, (short)backgroundShort);
			}
		}
		else {
			GameFlow.getInstance().paintScreen((char)backgroundChar, graphics, backgroundInt, (short)backgroundShort);
		}
		
		TitleBox.getInstance().paint(graphics);
		// Moves the origin below the title box, so row y values start at 0 at the top of the list.
		graphics.translate(0, TitleBox.getInstance().top + TitleBox.titleHeight + Cconst.padding);
		graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
		// Index of the first visible row; e.g. scrollY 120 with rowHeight 40 gives row 3.
		int first = PageScroller.scrollY / this.rowHeight;
		int start = first;
		if (n2 > 0) {
			if (first < 0) {
				start = 0;
			}
			// Exclusive end of the visible rows: with height 320 and rowHeight 40, 280/40 = 7,
			// plus 1, so rows 3 to 10 are drawn (end 11).
			first = start + (GameCanvas.height - 40) / this.rowHeight + 1;
		}
		int end = first;
		int size = items.size();
		if (n3 > 0) {
			// The end is clamped to the list size, so the loops do not index past the last row.
			if (first > size) {
				end = items.size();
			}
			// Mode 5 makes first equal size here, which selects the plain-item loop below.
			first = this.mode;
			size = 5;
		}
		int showCommands;
		// The labels route control: finish jumps to command painting, rowsDone jumps to the scroll
		// indicator, and actorRows drops into the actor-row loop.
		finish: {
			rowsDone: {
				actorRows: {
					if (n2 >= 0) {
						if (first == size) {
							// rows of a plain item page
							int y = this.rowHeight * start;
							for (int row = start; row < end; ++row) {
								// Clip to the list interior inside the title-box frame; it is set
								// again for each row because each row translates the origin.
								graphics.setClip(10 * Cconst.scale + 4 + Cconst.scale, 0, TitleBox.getInstance().width - 8 - (Cconst.scale << 1), TitleBox.getInstance().height - 5 - (TitleBox.titleHeight + 2 * Cconst.padding));
								graphics.translate(0, -PageScroller.scrollY);
								final ItemData item = (ItemData)items.elementAt(row);
								int textShift = 0;
								int iconSpace = this.focused ? 1 : 0;
								// The highlight and marquee apply only when the list is not
								// focused; a focused list uses only the icon width.
								if (iconSpace == 0) {
									if (n3 < 0) {
										iconSpace = row + this.selected;
									}
									else if (row == this.selected) {
										GameCanvas.skin.drawSelection(graphics, 10 * Cconst.scale + 3 + 2 * Cconst.scale, y + 2, GameCanvas.width - 20 * Cconst.scale - 6 - 4 * Cconst.scale, this.rowHeight - 4);
										iconSpace = item.textWidth;
										// The text scrolls only when it is wider than the box
										// minus 40. With textWidth 300 and a 240 box, the overflow
										// is 100, so the offset climbs from -20 past 100 and then
										// resets, about 61 frames per cycle.
										if (iconSpace > TitleBox.getInstance().width - 40) {
											this.scrollOffset += 2;
											iconSpace = this.scrollOffset;
											if (n >= 0) {
												if (iconSpace > item.textWidth - (TitleBox.getInstance().width - 40)) {
													this.scrollOffset = -20;
												}
												textShift = this.scrollOffset;
												iconSpace = this.scrollOffset;
											}
										}
										else {
											textShift = this.scrollOffset;
											iconSpace = this.scrollOffset;
										}
										if (iconSpace < 0) {
											textShift = 0;
										}
										// iconSpace is reused as the icon width plus a 4-pixel
										// gap; the name starts after it.
										iconSpace = SaveManager.getImage((short)item.icon).width + 4;
									}
									else {
										iconSpace = SaveManager.getImage((short)item.icon).width + 4;
									}
								}
								else {
									iconSpace = SaveManager.getImage((short)item.icon).width + 4;
								}
								SaveManager.drawEntityImage(graphics, item.icon, 10 * Cconst.scale + 10 + iconSpace / 2, y + this.rowHeight / 2 - 12 * Cconst.scale + Cconst.largeFontHeight / 2, 3);
								GameCanvas.boldFont.drawString(graphics, item.name, 10 * Cconst.scale + 10 + iconSpace, y + this.rowHeight / 2 - 12 * Cconst.scale, 0);
								GameCanvas.smallFont.drawString(graphics, item.text, 10 * Cconst.scale + 10 - textShift, y + this.rowHeight / 2 + 3 * Cconst.scale, 0);
								y += this.rowHeight;
								// Undoes the row's scroll translation, so the next row's clip is
								// set in list coordinates.
								graphics.translate(0, PageScroller.scrollY);
							}
							break rowsDone;
						}
						if (n3 < 0) {
							break actorRows;
						}
						// Other pages are compared with 6, the actor layout.
						first = this.mode;
						size = 6;
					}
					// Mode 6 and, with a positive n3, mode 0 reach the actor loop; other modes
					// skip the rows and go to the scroll indicator.
					if (first != size) {
						showCommands = this.mode;
						if (n3 <= 0) {
							break finish;
						}
						if (showCommands != 0) {
							break rowsDone;
						}
					}
				}
				// rows of an actor page
				int descIndent = 0;
				int y = this.rowHeight * start;
				int row = start;
				boolean checkRow = n2 >= 0;
				// When n2 is negative, the first pass skips the bound test.
				while (!checkRow || row < end) {
					checkRow = true;
					graphics.setClip(10 * Cconst.scale + 4, 0, TitleBox.getInstance().width - 8, TitleBox.getInstance().height - 5 - (TitleBox.titleHeight + 2 * Cconst.padding));
					graphics.translate(0, -PageScroller.scrollY);
					final Actor actor = (Actor)items.elementAt(row);
					int textShift = 0;
					int state = this.focused ? 1 : 0;
					int current;
					int offset;
					iconsReady: {
						noHighlight: {
							if (n3 > 0) {
								if (state == 0) {
									state = row;
									if (n2 <= 0) {
										break noHighlight;
									}
									// The tag scrolls when it is wider than the box minus (57 +
									// (scale-1)*30); with scale 1 that is the box width minus 57.
									if (state == this.selected) {
										GameCanvas.skin.drawSelection(graphics, 10 * Cconst.scale + 3 + 2 * Cconst.scale, y + 2, GameCanvas.width - 20 * Cconst.scale - 6 - 4 * Cconst.scale, this.rowHeight - 4);
										current = GameCanvas.smallFont.stringWidth(actor.tag);
										offset = current;
										if (n >= 0) {
											if (current > TitleBox.getInstance().width - (57 + (Cconst.scale - 1) * 30)) {
												this.scrollOffset += 2;
												current = this.scrollOffset;
												if (n2 >= 0) {
													if (current > offset - (TitleBox.getInstance().width - (57 + (Cconst.scale - 1) * 30))) {
														this.scrollOffset = -20;
													}
													textShift = this.scrollOffset;
													current = this.scrollOffset;
												}
											}
											else {
												textShift = this.scrollOffset;
												current = this.scrollOffset;
											}
										}
										if (n3 < 0) {
											break iconsReady;
										}
										if (current < 0) {
											textShift = 0;
										}
									}
								}
								actor.draw(graphics, drawKeyHigh, 10 * Cconst.scale + 25 + (Cconst.scale - 1) * 20, y + this.rowHeight - 5 * Cconst.scale, drawKeyLow, false);
								state = 0;
							}
						}
						// offset is reset to 0 and current takes iconA; -1 marks a missing icon.
						offset = state;
						current = actor.iconA;
					}
					int limit = -1;
					if (n3 >= 0) {
						// With iconA present, offset becomes 6*scale: the icon is centred at
						// 60+offset and the name starts at 60+2*offset. With scale 1, the icon
						// centre is at 66 and the name at 72; without the icon, the name starts at
						// 60.
						if (current != limit) {
							offset = 6 * Cconst.scale;
							SaveManager.drawEntityImage(graphics, actor.iconA, 60 + (Cconst.scale - 1) * 30 + offset, y + this.rowHeight / 2 - 12 * Cconst.scale + Cconst.largeFontHeight / 2, 3);
						}
						// Clip to the text column; its y is scrollY because the origin is already
						// translated up by that amount.
						graphics.setClip(60 + (Cconst.scale - 1) * 30, PageScroller.scrollY, TitleBox.getInstance().width - (47 + (Cconst.scale - 1) * 30), TitleBox.getInstance().height - 5 - (TitleBox.titleHeight + 2 * Cconst.padding));
						GameCanvas.boldFont.drawString(graphics, actor.name, 60 + (offset << 1) + (Cconst.scale - 1) * 30, y + this.rowHeight / 2 - 12 * Cconst.scale, 0);
						current = actor.iconB;
						limit = -1;
					}
					if (n > 0) {
						if (current != limit) {
							// iconB goes right after the name, placed using the name's measured
							// bold width.
							SaveManager.drawEntityImage(graphics, actor.iconB, 60 + 6 * Cconst.scale + (offset << 1) + (Cconst.scale - 1) * 30 + GameCanvas.boldFont.stringWidth(actor.name), y + this.rowHeight / 2 - 12 * Cconst.scale + Cconst.largeFontHeight / 2, 3);
						}
						current = actor.iconC;
						limit = -1;
					}
					if (n2 > 0) {
						// An iconC image before the tag pushes the tag right by 12*scale.
						if (current != limit) {
							descIndent = 12 * Cconst.scale;
							SaveManager.drawEntityImage(graphics, actor.iconC, 60 - textShift + (Cconst.scale - 1) * 30 + 6 * Cconst.scale, y + this.rowHeight / 2 + 3 * Cconst.scale + Cconst.smallFontHeight / 2, 3);
						}
						GameCanvas.smallFont.drawString(graphics, actor.tag, 60 - textShift + (Cconst.scale - 1) * 30 + descIndent, y + this.rowHeight / 2 + 3 * Cconst.scale, 0);
						current = y;
						limit = this.rowHeight;
					}
					// Advances y by one row: current holds y and limit holds rowHeight.
					y = current + limit;
					graphics.translate(0, PageScroller.scrollY);
					++row;
				}
			}
			ScrollIndicator.getInstance().paint(graphics, GameCanvas.width - 10 * Cconst.scale - 9 - Cconst.scale);
			GameCanvas.paintOverlay(graphics);
			if (n3 <= 0) {
				return;
			}
			// Command painting depends on Config.commandBar. Without the bar, the base class
			// paints with n2 cut to its low 16 bits taken from the key.
			showCommands = Config.commandBar ? 1 : 0;
		}
		if (showCommands != 0) {
			Config.paintCommands(graphics, this.headerItem, this.nextMenu, this.currentMenu);
			return;
		}
		super.paintItems(n, graphics, (int)(key << 32 >>> 48), n3);
	}
	public final void handleInput(final char c, final int n, final short n2) {
		// With the command bar in a non-zero display mode, the skin handles the three menu items
		// instead of the base input.
		if (Config.commandBar && GameCanvas.displayMode != 0) {
			GameCanvas.skin.handleCommands(this.headerItem, this.nextMenu, this.currentMenu);
		}
		else {
			super.handleInput(c, n, n2);
		}
	}
	public final void onAction(final int n, char c, final char c2) {
		if (this.overlay != null) {
			this.overlay.onAction(n, c, c2);
		}
		// Keeps the scroll indicator in step with the current scroll position after each action.
		ScrollIndicator.getInstance().update(PageScroller.scrollY, PageScroller.maxScroll);
	}
	/**
	 * Installs a new row list, runs the load steps for mode 0, prepares actor rows, then resets
	 * the selection and the scrollbar.
	 */
	private void setItems(final short n, final short n2, final int n3, final Vector vector, final BaseScreen4 di) {
		// Packs n into the top 16 bits, n2 into the next 16 and n3 into the low 32; the XORed
		// copies below feed the refresh, switch and enter calls.
		final long key = (long)n << 48 | (long)n2 << 48 >>> 16 | (long)n3 << 32 >>> 32;
		final long refreshKey = key ^ 0x184a4eb0389eL;
		final long refreshKeyHigh = refreshKey >>> 8;
		final int refreshKeyLow = (int)(refreshKey << 56 >>> 56);
		final long switchKey = key ^ 0x6f0b99cd3c1dL;
		final int switchInt = (int)(switchKey >>> 32);
		final int switchChar = (int)(switchKey << 32 >>> 48);
		final int switchShort = (int)(switchKey << 48 >>> 48);
		final long enterKey = key ^ 0x6aecc60436c1L;
		final int enterInt = (int)(enterKey >>> 32);
		final int enterChar = (int)(enterKey << 32 >>> 48);
		final int enterShort = (int)(enterKey << 48 >>> 48);
		// The overlay is replaced only when this screen is not current, so re-entering keeps the
		// earlier background.
		if (GameCanvas.currentScreen != getInstance()) {
			this.overlay = di;
		}
		int currentMode = this.mode;
		// In mode 0 the rows also become entries. With loadState 1, the game flow switches to its
		// home state. Otherwise a refresh is sent, waiting starts, and with a positive n3 the
		// screen is entered. loadState ends at 0.
		if (n2 >= 0) {
			switch (currentMode) {
				case 0: {
					MenuScreen3.busy = true;
					MenuScreen3.entries = vector;
					byte state = MenuScreen3.loadState;
					int expected = 1;
					done: {
						noRefresh: {
							refresh: {
								if (n >= 0) {
									if (state == expected) {
										GameFlow.getInstance();
										GameFlow.switchTo(switchInt, GameFlow.homeState, (char)switchChar, (short)switchShort);
										if (n2 >= 0) {
											break done;
										}
									}
									state = MenuScreen3.loadState;
									if (n3 >= 0) {
										break refresh;
									}
									expected = 2;
								}
								if (state != expected) {
									break noRefresh;
								}
								state = 0;
							}
							MenuScreen3.busy = ((state & 0x1) != 0x0);
							GameCanvas.startWaiting();
							Commands.getInstance().sendRefresh(refreshKeyHigh, 1, (byte)refreshKeyLow);
							if (n3 <= 0) {
								break done;
							}
						}
						if (GameCanvas.currentScreen != this) {
							this.enter(enterInt, (char)enterChar, (short)enterShort);
						}
					}
					MenuScreen3.loadState = 0;
					break;
				}
				default: {
					break;
				}
			}
			MenuScreen3.items = null;
			MenuScreen3.items = vector;
			// A negative n returns before sorting or resetting the selection.
			if (n < 0) {
				this.currentMenu = this.defaultState;
				this.paintScrollbar();
				return;
			}
			currentMode = this.mode;
		}
		// Mode 5 pages hold ItemData rows, so only other pages are treated as Actors, with empty
		// items removed and sorted.
		if (currentMode != 5) {
            int i = 0;
			boolean check = n2 > 0;
			while (!check || i < items.size()) {
				check = true;
				final Actor actor = (Actor)items.elementAt(i);
				actor.removeEmptyItems();
				actor.sortItems();
				++i;
			}
		}
		// A new list starts at the first row with the back command, and the scrollbar is sized for
		// the new count.
		this.selected = 0;
		this.currentMenu = this.defaultState;
		this.paintScrollbar();
	}
	public final void paintHeader() {
		// The title box size depends on the display mode; the command bar adds 7*scale in height.
		if (GameCanvas.displayMode == 0) {
			TitleBox.getInstance().setTitle(this.title, GameCanvas.width - 20, GameCanvas.viewHeight - GameCanvas.bottomBarHeight - 20, 1);
		}
		else {
			TitleBox.getInstance().setTitle(this.title, GameCanvas.width - 20 * Cconst.scale, GameCanvas.height - GameCanvas.topBarHeight - GameCanvas.bottomBarHeight - 10 + (Config.commandBar ? (7 * Cconst.scale) : 0), 1);
		}
		TitleBox.getInstance().top = GameCanvas.topBarHeight + 10;
		// The scrollbar is rebuilt only when items exists, because paintScrollbar reads its size.
		if (MenuScreen3.items != null) {
			this.paintScrollbar();
		}
	}
	public final void paintScrollbar() {
		// Content height is the row count times rowHeight, e.g. 12 rows at 40 gives 480. The
		// viewport is the box height minus 5, the title and two paddings.
		GameCanvas.scrollBar.setup(20, TitleBox.getInstance().top + TitleBox.titleHeight + Cconst.padding, GameCanvas.width - 40, this.rowHeight, GameCanvas.width - 40, items.size() * this.rowHeight, GameCanvas.width - 40, TitleBox.getInstance().height - 5 - (TitleBox.titleHeight + Cconst.padding * 2), items.size());
		if (items.size() > 0) {
			ScrollIndicator.getInstance().setRange(items.size() * this.rowHeight, TitleBox.getInstance().height - 5 - (TitleBox.titleHeight + Cconst.padding * 2));
		}
	}
	/**
	 * Starts at the first row with a fresh back command. The screen shown before becomes the
	 * overlay unless it is ItemMenu, Engine or this screen. Focus comes from the low bit of n, or
	 * is forced on after the base enter when c is positive and the display mode is positive.
	 */
	public final void enter(final int n, final char c, final short n2) {
		this.selected = 0;
		this.currentMenu = (this.defaultState = new MenuItem(Strings2.labelBack, 1));
		this.overlay = null;
		if (GameCanvas.currentScreen != ItemMenu.getInstance() && ((c < '\0' || GameCanvas.currentScreen != Engine.getInstance()) && GameCanvas.currentScreen != getInstance())) {
			this.overlay = GameCanvas.currentScreen;
		}
		this.paintHeader();
		int n3 = n;
		if (c > '\0') {
			super.enter(n, c, n2);
			if (GameCanvas.displayMode <= 0) {
				return;
			}
			n3 = 1;
		}
		this.focused = ((n3 & 0x1) != 0x0);
	}
	public final void finishLoad(final boolean b, final short n, final long n2) {
		// Packs n into the top 16 bits and the low 48 bits of n2; the XORed copies feed the
		// request and enter calls.
		final long key = (long)n << 48 | n2 << 16 >>> 16;
		final long requestKey = key ^ 0x5649a5296236L;
		final int requestChar = (int)(requestKey >>> 48);
		final int requestInt = (int)(requestKey << 16 >>> 32);
		final int requestLow = (int)(requestKey << 48 >>> 48);
		final long enterKey = key ^ 0x7f58383efc47L;
		final int enterInt = (int)(enterKey >>> 32);
		final int enterChar = (int)(enterKey << 32 >>> 48);
		final int enterShort = (int)(enterKey << 48 >>> 48);
		int n3;
		// Mode is reset to 0 before the page loads.
		this.mode = 0;
		decided: {
			// With no entries, a request is sent and waiting starts. Otherwise the screen shown
			// now becomes the overlay, the cached page is parsed, and the screen is entered.
			if (MenuScreen3.entries == null) {
				GameCanvas.startWaiting();
				MessageSender.getInstance().sendRequest((char)requestChar, requestInt, requestLow);
				if (n >= 0) {
					n3 = (b ? 1 : 0);
					break decided;
				}
			}
			this.overlay = GameCanvas.currentScreen;
			n3 = (this.loadPage(MenuScreen3.cacheKey) ? 1 : 0);
			if (n >= 0) {
				if (GameCanvas.currentScreen != this) {
					this.enter(enterInt, (char)enterChar, (short)enterShort);
				}
				n3 = (b ? 1 : 0);
			}
		}
		// When n2 is positive and b is set, loading is flagged and a select command with code 4
		// becomes pending; in display mode 0 it is shown at once.
		if (n2 > 0L) {
			if (n3 == 0) {
				return;
			}
			this.loading = true;
			final MenuItem pendingState = new MenuItem(Strings2.labelSelect, 4);
			if (n < 0) {
				this.nextMenu = pendingState;
				return;
			}
			this.pendingState = pendingState;
			n3 = GameCanvas.displayMode;
		}
		if (n3 != 0) {
			return;
		}
		this.nextMenu = this.pendingState;
	}
	/**
	 * Linear search of entries by id that returns the first match or null; entries must be
	 * non-null.
	 */
	public static Actor findEntry(final int n) {
		for (int size = MenuScreen3.entries.size(), i = 0; i < size; ++i) {
			final Actor ajRef;
			if ((ajRef = (Actor)MenuScreen3.entries.elementAt(i)).id == n) {
				return ajRef;
			}
		}
		return null;
	}
	/**
	 * Waiting stops whether or not the page is cached; on a miss it returns false and parses
	 * nothing.
	 */
	public final boolean loadPage(final String s) {
		final byte[] array = (byte[])MenuScreen3.cache.get(s);
		GameCanvas.stopWaiting();
		if (array == null) {
			return false;
		}
		this.parsePage('\0', array, (char)31492, s, 1737051376);
		return true;
	}
	/**
	 * Reads, in order: a UTF title, an int, a kind byte, a byte, a short row count, the rows, an
	 * option count byte, then a code byte and a UTF label for each option. It builds the rows,
	 * hands them to setItems, sets the title and enters the screen. It then builds the More menu
	 * and the pending command.
	 */
	public final void parsePage(final char c, final byte[] array, final char c2, final String s, final int n) {
		final long key = (long)c << 48 | (long)c2 << 48 >>> 16 | (long)n << 32 >>> 32;
		final long itemsKey = key ^ 0x6f9c94bf1992L;
		final int itemsKeyA = (int)(itemsKey >>> 48);
		final int itemsKeyB = (int)(itemsKey << 16 >>> 48);
		final int itemsKeyC = (int)(itemsKey << 32 >>> 32);
		final long enterKey = key ^ 0x57052bb2f53L;
		final int enterInt = (int)(enterKey >>> 32);
		final int enterChar = (int)(enterKey << 32 >>> 48);
		final int enterShort = (int)(enterKey << 48 >>> 48);
		final long actorKey = key ^ 0x66c49e0dca6aL;
		String[] array2 = null;
		byte[] array3 = null;
		final ByteArrayInputStream in = new ByteArrayInputStream(array);
		final DataInputStream dataInputStream = new DataInputStream(in);
		try {
			final String utf = dataInputStream.readUTF();
			final int int1 = dataInputStream.readInt();
			final byte byte1 = dataInputStream.readByte();
			final byte byte2 = dataInputStream.readByte();
			final short short1 = dataInputStream.readShort();
			final Vector vector = new Vector();
			if (byte1 == 0) {
				this.mode = 5;
				int row = 0;
				// A char is never negative, so this loop reads exactly short1 rows; a count of
				// zero or less reads none.
				boolean checkRow = c >= '\0';
				while (!checkRow || row < short1) {
					checkRow = true;
					final ItemData j = new ItemData();
					j.icon = dataInputStream.readShort();
					j.name = dataInputStream.readUTF();
					j.text = dataInputStream.readUTF();
					// The text width is measured once here for the marquee test.
					j.textWidth = GameCanvas.smallFont.stringWidth(j.text);
					vector.addElement(j);
					++row;
				}
			}
			else {
				this.mode = 6;
				int row = 0;
				boolean checkRow = n > 0;
				rows: while (true) {
					if (!checkRow) {
						final Actor aj = new Actor(actorKey);
						aj.state = 0;
						// Each actor row starts with a count byte followed by that many short
						// entry refs.
						final byte refCount = dataInputStream.readByte();
						aj.entryRefs = new Vector();
						int ref = 0;
						boolean checkRef = n > 0;
						while (true) {
							if (checkRef) {
								if (ref < refCount) {
									checkRef = false;
									continue;
								}
								aj.id = dataInputStream.readInt();
								aj.iconA = dataInputStream.readShort();
								if (n > 0) {
									if (c2 >= '\0') {
										// iconB and iconC are present in the stream only for the
										// cacheKey page; other pages leave them unset here.
										if (s.equals(MenuScreen3.cacheKey)) {
											aj.iconB = dataInputStream.readShort();
											aj.iconC = dataInputStream.readShort();
										}
										aj.name = dataInputStream.readUTF();
										aj.tag = dataInputStream.readUTF();
										vector.addElement(aj);
									}
									++row;
									checkRow = true;
									continue rows;
								}
							}
							else {
								aj.addItem(new EntryRef(dataInputStream.readShort()));
							}
							++ref;
							checkRef = true;
						}
					}
					if (row >= short1) {
						break;
					}
					checkRow = false;
				}
			}
			// With a count of zero or less, no options are read and both arrays stay null.
			final byte optionCount = dataInputStream.readByte();
			byte arraySize = optionCount;
			options: {
				if (c2 >= '\0') {
					if (arraySize <= 0) {
						break options;
					}
					arraySize = optionCount;
				}
				array2 = new String[arraySize];
				array3 = new byte[optionCount];
				int k = 0;
				boolean checkOption = n >= 0;
				while (!checkOption || k < optionCount) {
					checkOption = true;
					array3[k] = dataInputStream.readByte();
					array2[k] = dataInputStream.readUTF();
					++k;
				}
			}
			// The cacheKey page resets mode to 0, so setItems takes the entries and loadState
			// path.
			if (s.equals(MenuScreen3.cacheKey)) {
				this.mode = 0;
			}
			MenuScreen3.getInstance().setItems((short)itemsKeyA, (short)itemsKeyB, itemsKeyC, vector, GameCanvas.currentScreen);
			// The title is set before paintHeader so the header shows the new page.
			this.title = utf;
			if (n > 0) {
				this.paintHeader();
				if (GameCanvas.currentScreen != this) {
					this.enter(enterInt, (char)enterChar, (short)enterShort);
				}
			}
			else {
				this.enter(enterInt, (char)enterChar, (short)enterShort);
			}
			this.headerItem = null;
			int n2 = optionCount;
			if (n >= 0) {
				if (n2 > 0) {
					// Options turn into a More item that carries the page key, labels, codes, the
					// int and the second byte.
					this.headerItem = new MenuItem(Strings2.labelMore, new MenuBuilder(this, s, array2, int1, byte2, array3));
				}
				if (c < '\0') {
					this.loading = false;
					return;
				}
				n2 = (this.loading ? 1 : 0);
			}
			// n2 now holds the loading flag. On the cacheKey page the pending command is View. On
			// other pages that are not loading, it is a Select that sends a PageRequest; nextMenu
			// shows it only in display mode 0.
			if (n2 == 0) {
				boolean equals = s.equals(MenuScreen3.cacheKey);
				if (n > 0) {
					if (equals) {
						this.pendingState = new MenuItem(Strings2.labelView, 0);
						if (c2 <= '\0') {
							return;
						}
						if (GameCanvas.displayMode != 0) {
							this.loading = false;
							return;
						}
						this.nextMenu = this.pendingState;
						this.loading = false;
						return;
					}
					if (c2 <= '\0') {
						this.loading = false;
						return;
					}
					equals = this.loading;
				}
				if (!equals) {
					this.pendingState = new MenuItem(Strings2.labelSelect, new PageRequest(this, int1, byte2));
					if (c2 < '\0') {
						return;
					}
					if (GameCanvas.displayMode == 0) {
						this.nextMenu = this.pendingState;
					}
				}
			}
			this.loading = false;
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	public final void onCommand(final char c, final char c2, final int n, final int n2, final int n3) {
		final long key = (long)c << 48 | (long)c2 << 48 >>> 16 | (long)n3 << 32 >>> 32;
		final long selectKey = key ^ 0x93579d73037L;
		final int selectInt = (int)(selectKey >>> 32);
		final int selectShort = (int)(selectKey << 32 >>> 48);
		final int selectChar = (int)(selectKey << 48 >>> 48);
		final long openKey = key ^ 0x5423894d572eL;
		final long openKeyHigh = openKey >>> 32;
		final int openKeyLow = (int)(openKey << 32 >>> 32);
		final long enterKey = key ^ 0x6a6933cb734eL;
		final int enterInt = (int)(enterKey >>> 32);
		final int enterChar = (int)(enterKey << 32 >>> 48);
		final int enterShort = (int)(enterKey << 48 >>> 48);
		final long battleKey = key ^ 0x317342a9737cL;
		final int battleA = (int)(battleKey >>> 32);
		final int battleB = (int)(battleKey << 32 >>> 48);
		final int battleC = (int)(battleKey << 48 >>> 48);
		// Command 0 opens the renderer for the selected actor, 1 leaves the screen, 2 does
		// nothing, 3 sends a select for the selected actor, and 4 sets battle auto mode.
		switch (n) {
			case 0: {
				int index = this.selected;
				if (c2 > '\0') {
					if (index < 0) {
						return;
					}
					index = this.selected;
				}
				// An index past the end returns without opening anything.
				if (index >= MenuScreen3.items.size()) {
					return;
				}
				final Actor actor = (Actor)MenuScreen3.items.elementAt(this.selected);
				Renderer.getInstance().showEntity(actor.id, actor.name);
				Renderer.getInstance().open(this.overlay, openKeyHigh, openKeyLow);
				return;
			}
			case 1: {
				// Leaving drops the menus and rows and hides the scrollbar; c cannot be negative,
				// so an overlay is entered when one exists, and GameFlow otherwise.
				this.nextMenu = (this.currentMenu = null);
				this.headerItem = null;
				MenuScreen3.items = null;
				GameCanvas.scrollBar.visible = false;
				if (c < '\0' || this.overlay != null) {
					this.overlay.enter(enterInt, (char)enterChar, (short)enterShort);
					return;
				}
				GameFlow.getInstance().enter(enterInt, (char)enterChar, (short)enterShort);
				return;
			}
			case 2: {
				return;
			}
			case 3: {
				final Actor actor2 = (Actor)MenuScreen3.items.elementAt(getInstance().selected);
				Commands.getInstance().sendSelect(actor2.id, selectInt, (short)selectShort, (char)selectChar);
				GameCanvas.startWaiting();
				return;
			}
			case 4: {
				GameCanvas.startWaiting();
				// This indexes entries, not items, with the current selection.
				BattleScreen.getInstance(battleA, battleB, battleC).setAutoMode(((Actor)MenuScreen3.entries.elementAt(this.selected)).id, true);
				break;
			}
			default: {
				break;
			}
		}
	}
	/**
	 * Sets a select command with code 3 as pending; it is shown only in display mode 0.
	 */
	public final void showWaiting() {
		this.pendingState = new MenuItem(Strings2.labelSelect, 3);
		if (GameCanvas.displayMode == 0) {
			this.nextMenu = this.pendingState;
		}
	}
	public final void handleCode(final int n, final long n2, final int n3, final char c) {
		// The low 48 bits of n2 and the 16 bits of c are packed and XORed for the request call;
		// only code 50 uses them.
		final long key = (n2 << 16 | (long)c << 48 >>> 48) ^ 0x3f4c016b9412L;
		final int requestChar = (int)(key >>> 48);
		final int requestInt = (int)(key << 16 >>> 32);
		final int requestLow = (int)(key << 48 >>> 48);
		switch (n) {
			case 50: {
				MessageSender.getInstance().sendRequest((char)requestChar, requestInt, requestLow);
				break;
			}
			default: {
				break;
			}
		}
	}
	/**
	 * Removing the cached bytes and entries makes the next finishLoad send a request instead of
	 * parsing.
	 */
	public static void clearCurrent() {
		MenuScreen3.cache.remove(MenuScreen3.cacheKey);
		MenuScreen3.entries = null;
	}
	static boolean isLoading(final MenuScreen3 menuScreen3) {
		return menuScreen3.loading;
	}
	/**
	 * Creates the shared screen on first use.
	 */
	public static MenuScreen3 getInstance() {
		if (MenuScreen3.instance == null) {
			MenuScreen3.instance = new MenuScreen3();
		}
		return MenuScreen3.instance;
	}
	/**
	 * Nulls the instance and the shared state; cinitclone sets the empty values again.
	 */
	public static void clears() {
		MenuScreen3.instance = null;
		MenuScreen3.items = null;
		MenuScreen3.entries = null;
		MenuScreen3.loadState = 0;
		MenuScreen3.busy = false;
		MenuScreen3.cacheKey = null;
		MenuScreen3.cache = null;
	}
	/**
	 * Sets an empty row list, cache and key, so list sizes and cache lookups work before any page
	 * arrives.
	 */
	public static void cinitclone() {
		MenuScreen3.items = new Vector();
		MenuScreen3.loadState = 0;
		MenuScreen3.busy = false;
		MenuScreen3.cacheKey = "";
		MenuScreen3.cache = new Hashtable();
	}
	static {
		Static.regClass(32);
		cinitclone();
	}
}
