package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public final class BoardScreen extends BaseScreen
{
	public static BoardScreen instance;

	private Vector markers = new Vector();
	private Vector cards = new Vector();
	private Vector ids = new Vector();
	private Vector pawns = new Vector();
	private Vector slots = new Vector();
	
	MenuItem hintLabel;
	private MenuItem focusLabel;
	
	private int gridX;
	private int gridY;
	
	private byte selectedIndex = -1;
	private byte hoverIndex = -1;
	private byte cursor;
	byte phase;
	byte pickIndex;
	byte roundIndex;
	private byte flipCount;
	
	public static int cardWidth;
	public static int cardHeight;
	
	boolean[] lockedSlots = new boolean[6];
	public byte[][] pattern = new byte[5][6];
	byte[] rowTargets = new byte[3];
	public byte mode;
	
	private byte hoverCount = 0;
	byte state;
	boolean busy;
	boolean waiting;
	boolean reveal;
	private boolean ready;
	public boolean finished;
	
	private int[] scores;
	
	private Image backgroundImage;
	
	private static int cellWidth;
	private static int cellHeight;
	
	private static Point[] hitAreas;
	Vector particles = new Vector();
	
	private MenuItem infoLabel;

	private static String[] encodedStrings;
	private static String[] decodedStrings;

	static
	{
		Static.regClass(83);
		cinitclone();
	}
	
	public static BaseScreen getInstance(int keyHigh, int keyMid, int keyLow)
	{
		long key = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x14877353d1e7L;
		if (BoardScreen.instance == null)
		{
			BoardScreen.instance = new BoardScreen((short) (int) (key >>> 48), (char) (int) (key << 16 >>> 48),
			        (int) (key << 32 >>> 32));
		}
		
		return BoardScreen.instance;
	}
	
	public final void onStart(int keyHigh, char keyMid, short keyLow)
	{
		long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
		long layoutKey = key ^ 0x7058ff039473L;
		this.layoutHitAreas((int) (layoutKey >>> 32), layoutKey << 32 >>> 32);
		super.onStart(keyHigh, keyMid, keyLow);
	}
	
	private void resetState()
	{
		for (int index = 0; index < this.rowTargets.length; ++index)
		{
			this.rowTargets[index] = -1;
		}
		
		for (int index = 0; index < this.lockedSlots.length; ++index)
		{
			this.lockedSlots[index] = false;
		}
		
		for (int row = 0; row < this.pattern.length; ++row)
		{
			for (int column = 0; column < this.pattern[row].length; ++column)
			{
				this.pattern[row][column] = 0;
			}
		}
	}
	
	public BoardScreen(short keyHigh, char keyMid, int keyLow)
	{
		super((int) ((((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32)
		        ^ 0x7f7e2fe0863aL) >>> 32),
		        (short) (int) ((((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32)
		                ^ 0x7f7e2fe0863aL) << 32 >>> 48),
		        (char) (int) ((((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32)
		                ^ 0x7f7e2fe0863aL) << 48 >>> 48));
		
		try
		{
			this.backgroundImage = Image.createImage(Strings2.imagePath()
			        + BoardScreen.decodeString(-79035210 + -(char) -22147, -79035210 + -(char) -6216, keyLow));
		}
		catch (IOException exception)
		{
			exception.printStackTrace();
		}
		
		this.resetState();
		
		this.scores = null;
		this.hintLabel = new MenuItem(Strings2.backText, 7);
		this.focusLabel = new MenuItem(Strings2.okText, 8);
		this.infoLabel = new MenuItem(Strings2.backText, 9);
		
		int width = GameCanvas.screenWidth;

		if (width > 200)
		{
			cardHeight = 23;
			cardWidth = 23;
			cellHeight = 48;
			cellWidth = 48;
			
			if (Metrics.scale == 2)
			{
				cellHeight = 96;
				cellWidth = 96;
			}
		}
		else
		{
			cardHeight = 12;
			cardWidth = 12;
			cellHeight = 32;
			cellWidth = 32;
		}

		this.layoutSlots();
	}
	
	public final void handleInput(char keyHigh, char keyMid, int command, int value, int keyLow)
	{
		switch (command)
		{
			case 7:
				BoardScreen.closeGame();
				break;
			case 8:
				this.resetScreen();
				this.particles.removeAllElements();

				BaseScreen.scoresShown = false;
				BaseScreen.placing = false;
				BaseScreen.guessing = false;
				this.activePlayerId = -1;
				this.scores = null;
				this.markers.removeAllElements();
				this.cards.removeAllElements();
				this.selectedIndex = -1;
				this.hoverIndex = -1;
				break;
			case 9:
				if (!this.busy)
				{
					if (!this.lockedSlots[BaseScreen.seatOf(GameMidlet.localPlayer.id)])
					{
						this.state = 1;
						this.submitSlots();
					}
				}
				else if (this.selectedIndex != -1)
				{
					this.selectedIndex = -1;
					this.leftCommand.label = BoardScreen.decodeString(-116914440 - 32138, -116914440 - 26274, keyLow);
					this.rightCommand = this.hintLabel;
				}
				break;
			default:
				break;
		}
		super.handleInput(keyHigh, keyMid, command, value, keyLow);
	}
	
	public final void layoutHitAreas(int keyHigh, long keyLow)
	{
		long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
		super.layoutHitAreas((int) (key >>> 32), key << 32 >>> 32);
		
		if (GameCanvas.screenWidth > 150)
		{

			BoardScreen.hitAreas = new Point[] {
			        new Point(20 * Metrics.scale, 50 + 30 * Metrics.scale, 6),
			        new Point(20 * Metrics.scale, GameCanvas.halfHeight + 60, 6),
			        new Point(GameCanvas.halfWidth, GameCanvas.canvasHeight - GameCanvas.softkeyHeight - 10, 33),
			        new Point(GameCanvas.screenWidth - 14 * Metrics.scale, GameCanvas.halfHeight + 60, 10),
						new Point (GameCanvas.screenWidth - 14 * Metrics.scale, 50 + 30 * Metrics.scale, 10) };
			
			return;
		}

		BoardScreen.hitAreas = new Point[] {
		        new Point(20, 13, 6),
		        new Point(20, GameCanvas.halfHeight - 5, 6),
		        new Point(GameCanvas.halfWidth, GameCanvas.canvasHeight - GameCanvas.softkeyHeight - 10, 33),
		        new Point(GameCanvas.screenWidth - 14, GameCanvas.halfHeight - 5, 10),
					new Point (GameCanvas.screenWidth - 14, 13, 10) };
	}
	
	private void resetGame()
	{
		this.selectedIndex = -1;
		this.hoverIndex = -1;
		this.phase = 0;
		this.pickIndex = 0;
		this.roundIndex = 0;
		this.busy = false;
		this.waiting = false;
		this.reveal = false;
		this.hoverCount = 0;
		this.finished = false;
		this.markers.removeAllElements();
		this.cards.removeAllElements();
		this.pawns.removeAllElements();
		this.flipCount = 0;
		this.ready = false;

		BaseScreen.placing = false;

		this.activePlayerId = -1;
		this.state = 0;

		BaseScreen.guessing = false;

		this.resetState();
		
		for (int index = 0; index < this.slots.size(); ++index)
		{
			((Slot) this.slots.elementAt(index)).count = 0;
		}
	}
	
	private void layoutSlots()
	{
		this.slots.removeAllElements();
		this.gridX = GameCanvas.screenWidth / 2 - BoardScreen.cellWidth - BoardScreen.cellWidth / 2 - 10;
		this.gridY = GameCanvas.screenHeight / 2 - BoardScreen.cellHeight - 12;
		
		for (int index = 0; index < 6; ++index)
		{
			Slot slot;
			(slot = new Slot()).index = index;
			slot.x = this.gridX + index % 3 * (BoardScreen.cellWidth + 10);
			slot.y = this.gridY + index / 3 * (BoardScreen.cellHeight + 8);
			this.slots.addElement(slot);
		}
	}

	void dealCards()
	{
		if (this.pawns.size() <= 0)
		{
			if (GameCanvas.screenWidth > 200)
			{
				int startX = GameCanvas.screenWidth / 2 - 32 * 2 * Metrics.scale;
				
				for (int index = 0; index < 3; ++index)
				{
					this.addPawn(startX + (index << 6) * Metrics.scale, 10, index, index);
				}
			}
			else
			{
				int startX = GameCanvas.screenWidth / 2 - 49;
				
				for (int index = 0; index < 3; ++index)
				{
					this.addPawn(startX + index * 49, 0, index, index);
				}
			}
		}
	}

	private void commitSelection()
	{
		if (!this.waiting)
		{
			BaseScreen.lockInput();
			this.finished = true;
			
			MessageSender.getInstance().sendGuess(this.selectedIndex, this.hoverIndex);
			BaseScreen.guessing = true;
			this.activePlayerId = -1;
		}
	}

	private static void closeGame()
	{
		BaseScreen.lockInput();
		BaseScreen.guessing = true;
		MessageSender.getInstance().sendQuit();
	}

	private void spawnMarkers()
	{
		++((Slot) this.slots.elementAt(this.cursor)).count;
		
		for (int index = 0; index < 6; ++index)
		{
			Slot slot;
			this.markers.addElement(new CounterBadge((slot = (Slot) this.slots.elementAt(index)).x
			        + BoardScreen.cellWidth / 2, slot.y + BoardScreen.cellHeight / 2, slot.count, BoardScreen
			        .directionFor(BoardScreen.indexOfId(this.ids, BaseScreen.seatOf(GameMidlet.localPlayer.id)))));
		}
	}

	void showPattern()
	{
		for (int index = 0; index < 6; ++index)
		{
			Slot slot;
			this.addCard((slot = (Slot) this.slots.elementAt(index)).x, slot.y, slot.x, slot.y,
			        this.pattern[this.roundIndex][index], BoardScreen.directionFor(BoardScreen.indexOfId(this.ids,
			                this.roundIndex)), index, index);
		}
	}

	private void drawPawns(Graphics g)
	{
		if (this.pawns.size() > 0)
		{
			for (int index = 0; index < this.pawns.size(); ++index)
			{
				Pawn pawn = (Pawn) this.pawns.elementAt(index);
					if (Assets.get((short) 874).id != -1)
					{
						g.drawRegion(Assets.get((short) 874).image, 0, pawn.frame * Pawn.frameHeight, Pawn.frameWidth,
						        Pawn.frameHeight, 0, pawn.x, pawn.y, 17);
					}
			}
		}
	}

	private static int directionFor(int position)
	{
		switch (position)
		{
			case 0:
				return 3;
			case 1:
				return 0;
			case 2:
				return 1;
			case 3:
				return 2;
			default:
				return -1;
		}
	}

	private void addPawn(int x, int y, int kind, int frame)
	{
		Pawn pawn = new Pawn(x, y, kind, frame, false);
		this.pawns.addElement(pawn);
	}

	private void addCard(int x, int y, int targetX, int targetY, int value, int direction, int slot, int unused)
	{
		Card card = new Card(x, y, targetX, targetY, value, direction, slot, false);
		this.cards.addElement(card);
	}

	public final void drawOverlay(int keyHigh, Graphics g, int keyMid, short keyLow)
	{
		long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
		long boardKey = key ^ 0x2674824f0e2bL;
		this.drawBoard((char) (int) (boardKey >>> 48), g, (int) (boardKey << 16 >>> 32),
		        (short) (int) (boardKey << 48 >>> 48));
		GameCanvas.resetClip(g);
	
		for (int index = 0; index < this.particles.size(); ++index)
		{
			Particle particle;
			if ((particle = (Particle) this.particles.elementAt(index)).speed >= 0)
			{
				GameCanvas.largeFont.drawString(g, particle.value + "", particle.x, particle.y, 2);
			}
		}
		
		super.drawOverlay((int) (key >>> 32), g, (int) (key << 32 >>> 48), (short) (int) (key << 48 >>> 48));
	}

	public final void drawBoard(char keyHigh, Graphics g, int keyMid, short keyLow)
	{
		long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
		long hudKey = key ^ 0x3b6bed5ef907L;
		long suffixKey = key ^ 0x631832d1e5fL;
		long suffixHigh = suffixKey >>> 32;
		int suffixLow = (int) (suffixKey << 32 >>> 32);
		super.drawBoard(keyHigh, g, keyMid, keyLow);
		
		if (BaseScreen.placing || BaseScreen.guessing)
		{
			GameCanvas.resetClip(g);

			if (this.slots.size() > 0)
			{
				if (this.selectedIndex != -1)
				{
					g.setColor(16777215);
					if (GameCanvas.frameCounter % 20 > 10)
					{
						g.fillRect(this.gridX + this.selectedIndex % 3
						        * (BoardScreen.cellWidth + 10), this.gridY + this.selectedIndex / 3
						        * (BoardScreen.cellHeight + 8), BoardScreen.cellWidth,
						        BoardScreen.cellHeight);
					}
				}
				
				if (this.hoverIndex != -1)
				{
					g.setColor(1112500);
					if (GameCanvas.frameCounter % 20 > 10)
					{
						g.fillRect(this.gridX + this.hoverIndex % 3 * (BoardScreen.cellWidth + 10),
						        this.gridY + this.hoverIndex / 3 * (BoardScreen.cellHeight + 8),
						        BoardScreen.cellWidth, BoardScreen.cellHeight);
					}
				}
				
				for (int index = 0; index < this.slots.size(); ++index)
				{
					Slot slot = (Slot) this.slots.elementAt(index);
					int sheet = GameCanvas.screenWidth > 200 ? 872 : 873;
					if (Assets.get((short) sheet).id != -1)
					{
						sheet = GameCanvas.screenWidth > 200 ? 872 : 873;
						g.drawRegion(Assets.get((short) sheet).image, 0, slot.index * BoardScreen.cellHeight,
						        BoardScreen.cellWidth, BoardScreen.cellHeight, 0, this.gridX + index % 3
						                * (BoardScreen.cellWidth + 10), this.gridY + index / 3
						                * (BoardScreen.cellHeight + 8), 0);
					}
				}
			}
		}
		
		this.drawHud((short) (int) (hudKey >>> 48), (short) (int) (hudKey << 16 >>> 48), g,
		        (int) (hudKey << 32 >>> 32));

		if (!BaseScreen.placing && !BaseScreen.guessing)
		{
			return;
		}
		
		GameCanvas.resetClip(g);

		for (int index = 0; index < BaseScreen.players.size(); ++index)
		{
			Actor player = (Actor) BaseScreen.players.elementAt(index);
			if (player.id == BaseScreen.dealerId || player.id != -1)
			{
				// the active player's score blinks
				if (this.activePlayerId != player.id || GameCanvas.frameCounter % 10 >= 5)
				{
					GameCanvas.smallFont.drawString(g, player.getScore() + Strings2.scoreSuffix(suffixHigh, suffixLow),
					        player.x, player.y + 5, 2);
				}
				
				int position = BoardScreen.indexOfId(this.ids, BaseScreen.seatOf(player.id));
				if (position != -1 && Assets.get((short) 871).id != -1)
				{
					g.drawRegion(Assets.get((short) 871).image, 0, BoardScreen.directionFor(position) * 12, 12, 12, 0,
					        player.x, player.y + 5 + Metrics.iconOffset, 17);
				}
			}
		}

		int remaining = (int) (BaseScreen.timeLimit - BaseScreen.elapsedSeconds);
		if (remaining > 0 && !BaseScreen.scoresShown && this.pawns.size() <= 0)
		{
			GameCanvas.largeFont.drawString(g, String.valueOf(remaining), GameCanvas.halfWidth, 10, 2);
		}

		if (this.reveal)
		{
			if (this.hoverCount < 100)
			{
				this.hoverCount++;
			}
			else
			{
				this.hoverCount = 100;
			}
			
			if (this.hoverCount < 50)
			{
				GameCanvas.titleFont.drawString(g, BoardScreen.decodeString(-85326570 - 8621, -85326570 - 18981,
				        (int) key), GameCanvas.halfWidth, this.gridY - 40, 2);
			}
		}
		
		for (int index = 0; index < this.markers.size(); ++index)
		{
			CounterBadge marker;
			if ((marker = (CounterBadge) this.markers.elementAt(index)).count > 0)
			{
				marker.draw(g);
			}
		}
		
		for (int index = 0; index < this.cards.size(); ++index)
		{
			Card card = (Card) this.cards.elementAt(index);
			if (card.value > 0 && !card.removed)
			{
				TextRenderer font = GameCanvas.largeFont;
				if (GameCanvas.screenWidth <= 200)
				{
					font = GameCanvas.smallFont;
				}
				
				if (GameCanvas.fontMode > 0)
				{
					font = GameCanvas.altFont;
				}
				
				int cardX = card.x + BoardScreen.cellWidth / 4 + card.direction % 2 * BoardScreen.cellWidth / 2;
				int cardY = card.y + BoardScreen.cellHeight / 4 + card.direction / 2 * BoardScreen.cellHeight / 2;
				
				int sheet = GameCanvas.screenWidth > 200 ? 870 : 871;
				if (Assets.get((short) sheet).id != -1)
				{
					sheet = GameCanvas.screenWidth > 200 ? 870 : 871;
					g.drawRegion(Assets.get((short) sheet).image, 0, card.direction
					        * BoardScreen.cardHeight, BoardScreen.cardWidth,
					        BoardScreen.cardHeight, 0, cardX, cardY, 3);
				}
				
				font.drawString(g, card.value + "", cardX, cardY - font.getHeight() / 2, 2);
			}
		}

		if (GameMidlet.localPlayer.id != BaseScreen.dealerId && BaseScreen.placing && this.pawns.size() == 0)
		{
			g.drawImage(this.backgroundImage, this.gridX + BoardScreen.cellWidth / 2
			        + this.cursor % 3 * (BoardScreen.cellWidth + 10), this.gridY
			        + BoardScreen.cellHeight / 2 + this.cursor / 3
			        * (BoardScreen.cellHeight + 8) + GameCanvas.frameCounter % 4 + 5, 3);
		}

		this.drawPawns(g);
	}
	
	private void submitSlots()
	{
		BaseScreen.lockInput();
		this.finished = true;
		
		MessageSender.getInstance().sendLayout(this.slots);
		this.markers.removeAllElements();
	}
	
	public final void handleKey(char keyHigh, int keyMid, short keyLow)
	{
		long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
		long promptKey = key ^ 0x5e5551ec9be8L;
		super.handleKey(keyHigh, keyMid, keyLow);
		
		if (this.lockedSlots[BaseScreen.seatOf(GameMidlet.localPlayer.id)]
		        || GameMidlet.localPlayer.id == BaseScreen.dealerId)
		{
			return;
		}
		
		boolean pressed;
		if (!this.finished && BaseScreen.placing && !BaseScreen.scoresShown)
		{
			pressed = false;
			if (this.slots.size() > 0)
			{
				if (GameCanvas.pointerPressed)
				{
					GameCanvas.pointerPressed = false;
					
					for (int index = 0; index < this.slots.size(); ++index)
					{
						Slot slot = (Slot) this.slots.elementAt(index);

						if (GameCanvas.pointerX >= slot.x && GameCanvas.pointerX <= slot.x + BoardScreen.cellWidth
						        && GameCanvas.pointerY >= slot.y
						        && GameCanvas.pointerY <= slot.y + BoardScreen.cellHeight)
						{
							this.cursor = (byte) index;
							if (!this.busy)
							{
								if (!this.lockedSlots[BaseScreen.seatOf(GameMidlet.localPlayer.id)])
								{
									if (this.flipCount < 6)
									{
										this.spawnMarkers();
									}
									
									++this.flipCount;
								}
							}
							else if (this.hoverIndex == -1)
							{
								if (this.selectedIndex == -1)
								{
									this.selectedIndex = this.cursor;
									this.leftCommand.label = BoardScreen.decodeString(1978108440 + (char) -32244,
									        -1978108440 + -(char) -30543, (int) key);
									this.showPrompt((short) (int) (promptKey >>> 48), (int) (promptKey << 16 >>> 32),
									        (int) (promptKey << 48 >>> 48));
								}
								else
								{
									this.hoverIndex = this.cursor;
									this.commitSelection();
								}
							}
							
							break;
						}
					}
				}
				
				pressed = GameCanvas.isKeyPressed(6);
			}
		}
		else
		{
			pressed = GameCanvas.isKeyPressed(6);
		}
		
		if (pressed)
		{
			++this.cursor;
			if (this.cursor > 5)
			{
				this.cursor = 0;
			}
			return;
		}
		
		if (GameCanvas.isKeyPressed(4))
		{
			--this.cursor;
			if (this.cursor < 0)
			{
				this.cursor = 5;
			}
			return;
		}
		
		if (GameCanvas.isKeyPressed(8))
		{
			if (this.cursor / 3 <= 0)
			{
				this.cursor = (byte) (this.cursor + 3);
			}
			return;
		}
		
		if (GameCanvas.isKeyPressed(2) && this.cursor > 2)
		{
			this.cursor = (byte) (this.cursor - 3);
		}
	}
	
	protected final void onLeave(short keyHigh, int keyMid, char keyLow)
	{
		super.onLeave(keyHigh, keyMid, keyLow);
		
		if (BaseScreen.placing || BaseScreen.guessing)
		{
			return;
		}
		
		this.resetGame();
	}
	
	public final void update(int keyHigh, char keyMid, char keyLow)
	{
		super.update(keyHigh, keyMid, keyLow);
		
		if (!BaseScreen.placing && !BaseScreen.guessing)
		{
			this.updateIdle();
			return;
		}
		
		BaseScreen.elapsedSeconds = (int) (System.currentTimeMillis() / 1000L - BaseScreen.startSeconds);
		
		if (BaseScreen.placing && !BaseScreen.scoresShown && !BaseScreen.guessing)
		{
			if (BaseScreen.timeLimit - BaseScreen.elapsedSeconds < 0L)
			{
				this.finished = true;
				if (GameMidlet.localPlayer.id != BaseScreen.dealerId)
				{
					if (this.state == 0)
					{
						this.state = 1;
						this.submitSlots();
					}
					
					if (this.state == 2)
					{
						this.state = 3;
						BoardScreen.closeGame();
					}
				}
			}
		}

		if (this.cards.size() > 0 && this.slots.size() > 0)
		{
			for (int index = 0; index < this.cards.size(); ++index)
			{
				Card card = (Card) this.cards.elementAt(index);
				
				// each step covers half of the remaining distance
				if (card.x != card.targetX)
				{
					if (card.targetX - card.x >> 1 == 0)
					{
						card.x = card.targetX;
					}
					else
					{
						card.x += card.targetX - card.x >> 1;
					}
				}
				
				if (card.y != card.targetY)
				{
					if (card.targetY - card.y >> 1 == 0)
					{
						card.y = card.targetY;
					}
					else
					{
						card.y += card.targetY - card.y >> 1;
					}
				}
				
				if (card.moving && card.x == card.targetX && card.y == card.targetY)
				{
					card.removed = true;
				}
				
				if (card.removed)
				{
					this.cards.removeElement(card);
					
					if (this.waiting)
					{
						Slot slot = (Slot) this.slots.elementAt(this.pickIndex);
						int position = BoardScreen.indexOfId(this.ids, this.roundIndex);
						this.addCard(slot.x, slot.y, slot.x, slot.y, this.pattern[this.roundIndex][this.pickIndex],
						        BoardScreen.directionFor(position), this.pickIndex, this.pickIndex);
						this.waiting = false;
					}
				}
			}
			
			Slot picked = (Slot) this.slots.elementAt(this.pickIndex);
			if (this.waiting)
			{
				for (int index = 0; index < this.cards.size(); ++index)
				{
					Card card = (Card) this.cards.elementAt(index);
					if (card.slot == this.phase)
					{
						card.targetX = picked.x;
						card.targetY = picked.y;
						card.moving = true;
					}
				}
			}
		}
		
		if (this.pawns.size() > 0)
		{
			for (int index = 0; index < this.pawns.size(); ++index)
			{
				Pawn pawn = (Pawn) this.pawns.elementAt(index);
				
				if (!pawn.stopped)
				{
					if (GameCanvas.frameCounter % 2 == 0)
					{
						pawn.animStep++;
						if (pawn.animStep > Pawn.animations[pawn.kind].length - 1)
						{
							pawn.animStep = 0;
						}
					}
					pawn.frame = Pawn.animations[pawn.kind][pawn.animStep];
				}
				else
				{
					pawn.frame = pawn.result;
				}
				
				if (this.ready)
				{
					pawn.result = this.rowTargets[index];
					pawn.stopped = true;
				}
			}
		}
		
		for (int index = 0; index < this.particles.size(); ++index)
		{
			Particle particle = (Particle) this.particles.elementAt(index);
			
			int angle;
			if (MathUtil.abs((angle = MathUtil.angle(particle.targetX - particle.x, -(particle.targetY - particle.y)))
			        - particle.angle) > 10)
			{
				particle.angle -= particle.turnSpeed * particle.turnDirection;
				particle.angle = MathUtil.wrapAngle(particle.angle);
			}
			else
			{
				particle.angle = angle;
				particle.speed += 2;
			}
			
			if (particle.frame >= 4)
			{
				particle.frame = 0;
			}
			
			++particle.frame;
			int stepX = particle.speed * MathUtil.cos(particle.angle) >> 10;
			int stepY = -(particle.speed * MathUtil.sin(particle.angle)) >> 10;
			if (MathUtil.distance(particle.x, particle.y, particle.targetX, particle.targetY) >= particle.speed)
			{
				particle.x += stepX;
				particle.y += stepY;
			}
			else
			{
				this.particles.removeElement(particle);
			}
		}
	}

	public final void setScores(int[] scores)
	{
		this.scores = scores;
		this.ready = true;
		BaseScreen.scoresShown = true;
		this.rightCommand = null;
		this.reveal = false;
		this.hoverCount = 0;
		this.leftCommand = this.focusLabel;
		
		for (byte index = 0; index < 5; ++index)
		{
			Actor player;
			if ((player = (Actor) BaseScreen.players.elementAt(index)).id != -1)
			{
				BaseScreen.showScore(player.id, this.scores[index] + "");
				player.setScore(player.getScore() + this.scores[index]);
			}
		}
		
	}
	
	public final void startRound()
	{
		BaseScreen.placing = false;
		BaseScreen.guessing = true;
		this.ids.removeAllElements();
		this.initPlayers();
		
		for (int index = 0; index < BaseScreen.players.size(); ++index)
		{
			if (((Actor) BaseScreen.players.elementAt(index)).id != BaseScreen.dealerId)
			{
				this.ids.addElement(index + "");
			}
		}

		this.showPattern();
		this.leftCommand = BaseScreen.waitCommand;
	}
	
	public final void onSelect(int keyHigh, long keyLow)
	{
		long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
		long promptKey = key ^ 0x68fec8d44665L;
		
		if (!this.busy)
		{
			if (this.lockedSlots[BaseScreen.seatOf(GameMidlet.localPlayer.id)])
			{
				return;
			}
			
			if (this.flipCount < 6)
			{
				this.spawnMarkers();
			}
			
			++this.flipCount;
			return;
		}
		
		if (this.hoverIndex != -1)
		{
			return;
		}
		
		if (this.selectedIndex == -1)
		{
			this.selectedIndex = this.cursor;
			this.leftCommand.label = BoardScreen.decodeString(-321907920 - -(char) -16774, 321907920 - (char) -31080,
			        (int) key);
			this.showPrompt((short) (int) (promptKey >>> 48), (int) (promptKey << 16 >>> 32),
			        (int) (promptKey << 48 >>> 48));
			return;
		}
		
		this.hoverIndex = this.cursor;
		this.commitSelection();
	}

	public final void showHelp(char keyHigh, char keyMid, int keyLow)
	{
		this.leftCommand = BaseScreen.startCommand;
		this.rightCommand = this.infoLabel;
		this.leftCommand.label = BoardScreen.decodeString(-1852412310 + -(char) -24833, 1852412310 + (char) -18131, keyLow);
		this.rightCommand.label = BoardScreen.decodeString(-1852412310 + -(char) -24836, 1852412310 + (char) -22256, keyLow);
	}

	private void showPrompt(short keyHigh, int keyMid, int keyLow)
	{
		long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
		this.rightCommand = this.infoLabel;
		this.rightCommand.label = BoardScreen.decodeString(604232700 + (char) -17459, -604232700 + -(char) -6965,
		        (int) key);
	}

	// ids holds player indexes as strings
	private static int indexOfId(Vector list, int id)
	{
		for (int index = 0; index < list.size(); ++index)
		{
			if (((String) list.elementAt(index)).equals(String.valueOf(id)))
			{
				return index;
			}
		}
		
		return -1;
	}
	
	public final void refresh()
	{
		super.refresh();
		this.ids.removeAllElements();
		
		for (int index = 0; index < BaseScreen.players.size(); ++index)
		{
			if (((Actor) BaseScreen.players.elementAt(index)).id != BaseScreen.dealerId)
			{
				this.ids.addElement(index + "");
			}
		}
	}
	
	public final void startGame(byte timeLimit, char keyHigh, int keyMid, short keyLow)
	{
		long key = ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x6a7b889d32bfL;
		this.refresh();
		GameCanvas.resetInput();
		this.resetGame();
		BaseScreen.resetRound();
		this.ids.removeAllElements();
		this.initPlayers();
		
		for (int index = 0; index < BaseScreen.players.size(); ++index)
		{
			if (((Actor) BaseScreen.players.elementAt(index)).id != BaseScreen.dealerId)
			{
				this.ids.addElement(index + "");
			}
		}
		
		if (GameMidlet.localPlayer.id != BaseScreen.dealerId)
		{
			this.showHelp((char) (int) (key >>> 48), (char) (int) (key << 16 >>> 48), (int) (key << 32 >>> 32));
		}

		else
		{
			this.leftCommand = null;
			this.rightCommand = null;
		}
		
		BaseScreen.scoresShown = false;
		BaseScreen.placing = true;
		BaseScreen.timeLimit = timeLimit;
		BaseScreen.startSeconds = GameCanvas.currentSeconds();
		
	}

	public final void initPlayers()
	{
		for (int index = 0; index < BaseScreen.playerCount; ++index)
		{
			Actor player;
			if ((player = (Actor) BaseScreen.players.elementAt(index)).id != -1)
			{
				player.animTime = 0;
				player.setFacing(player.facing = 0);
				
				player.setPosition(BoardScreen.hitAreas[BaseScreen.seatPositions[index]].x,
				        BoardScreen.hitAreas[BaseScreen.seatPositions[index]].y);
				
				if (BaseScreen.seatPositions[index] == 2 || BaseScreen.seatPositions[index] == 3
				        || BaseScreen.seatPositions[index] == 4)
				{
					player.offsetY = player.offsetX = Layout.sideOffset;
				}
				else
				{
					player.offsetX = 0;
					player.offsetY = 0;
				}
			}
		}
	}

	public static void cinitclone()
	{
		String[] strings = new String[8];
		int count = 0;
		String data = "";
		int length = "".length();
		char chunkLength = '\u0004';
		int position = -1;
		boolean lastPart = false;
		
		while (true)
		{
			++position;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			
			int index = 0;
			do
			{
				int mask;
				switch (index % 7)
				{
					case 0:
						mask = 9;
						break;
					case 1:
						mask = 6;
						break;
					case 2:
						mask = 105;
						break;
					case 3:
						mask = 8;
						break;
					case 4:
						mask = 82;
						break;
					case 5:
						mask = 67;
						break;
					default:
						mask = 126;
						break;
				}
				chars[index] = (char) (chars[index] ^ mask);
				++index;
			}
			while (index < chars.length);
			
			strings[count++] = new String(chars);
			
			// each chunk is followed by the length of the next one
			if ((position += chunkLength) < length)
			{
				chunkLength = data.charAt(position);
				continue;
			}
			
			if (lastPart)
			{
				BoardScreen.encodedStrings = strings;
				BoardScreen.decodedStrings = new String[8];
				return;
			}
			
			data = "";
			length = "".length();
			chunkLength = '\u0004';
			position = -1;
			lastPart = true;
		}
	}
	
	private static String decodeString(int id, int salt, int key) 
	{
		int index = (id ^ key ^ 0xFFFF9985) & 0xFFFF;
		if (BoardScreen.decodedStrings[index] == null) 
		{
			char[] chars = BoardScreen.encodedStrings[index].toCharArray();

			int seed;
			switch (chars[0] & 0xFF)
			{
				case 0: seed = 165; break;
				case 1: seed = 28; break;
				case 2: seed = 66; break;
				case 3: seed = 98; break;
				case 4: seed = 191; break;
				case 5: seed = 215; break;
				case 6: seed = 157; break;
				case 7: seed = 162; break;
				case 8: seed = 237; break;
				case 9: seed = 102; break;
				case 10: seed = 163; break;
				case 11: seed = 203; break;
				case 12: seed = 4; break;
				case 13: seed = 11; break;
				case 14: seed = 208; break;
				case 15: seed = 71; break;
				case 16: seed = 114; break;
				case 17: seed = 228; break;
				case 18: seed = 236; break;
				case 19: seed = 47; break;
				case 20: seed = 103; break;
				case 21: seed = 33; break;
				case 22: seed = 242; break;
				case 23: seed = 179; break;
				case 24: seed = 134; break;
				case 25: seed = 105; break;
				case 26: seed = 95; break;
				case 27: seed = 238; break;
				case 28: seed = 53; break;
				case 29: seed = 45; break;
				case 30: seed = 75; break;
				case 31: seed = 70; break;
				case 32: seed = 153; break;
				case 33: seed = 85; break;
				case 34: seed = 73; break;
				case 35: seed = 240; break;
				case 36: seed = 147; break;
				case 37: seed = 126; break;
				case 38: seed = 252; break;
				case 39: seed = 83; break;
				case 40: seed = 108; break;
				case 41: seed = 206; break;
				case 42: seed = 151; break;
				case 43: seed = 187; break;
				case 44: seed = 227; break;
				case 45: seed = 189; break;
				case 46: seed = 176; break;
				case 47: seed = 100; break;
				case 48: seed = 207; break;
				case 49: seed = 139; break;
				case 50: seed = 211; break;
				case 51: seed = 127; break;
				case 52: seed = 9; break;
				case 53: seed = 182; break;
				case 54: seed = 226; break;
				case 55: seed = 31; break;
				case 56: seed = 224; break;
				case 57: seed = 177; break;
				case 58: seed = 92; break;
				case 59: seed = 137; break;
				case 60: seed = 159; break;
				case 61: seed = 247; break;
				case 62: seed = 136; break;
				case 63: seed = 104; break;
				case 64: seed = 149; break;
				case 65: seed = 58; break;
				case 66: seed = 132; break;
				case 67: seed = 29; break;
				case 68: seed = 74; break;
				case 69: seed = 181; break;
				case 70: seed = 115; break;
				case 71: seed = 15; break;
				case 72: seed = 64; break;
				case 73: seed = 10; break;
				case 74: seed = 193; break;
				case 75: seed = 17; break;
				case 76: seed = 84; break;
				case 77: seed = 43; break;
				case 78: seed = 7; break;
				case 79: seed = 18; break;
				case 80: seed = 69; break;
				case 81: seed = 101; break;
				case 82: seed = 234; break;
				case 83: seed = 249; break;
				case 84: seed = 221; break;
				case 85: seed = 65; break;
				case 86: seed = 225; break;
				case 87: seed = 198; break;
				case 88: seed = 130; break;
				case 89: seed = 219; break;
				case 90: seed = 209; break;
				case 91: seed = 110; break;
				case 92: seed = 201; break;
				case 93: seed = 235; break;
				case 94: seed = 143; break;
				case 95: seed = 62; break;
				case 96: seed = 49; break;
				case 97: seed = 1; break;
				case 98: seed = 99; break;
				case 99: seed = 61; break;
				case 100: seed = 86; break;
				case 101: seed = 116; break;
				case 102: seed = 109; break;
				case 103: seed = 173; break;
				case 104: seed = 212; break;
				case 105: seed = 254; break;
				case 106: seed = 94; break;
				case 107: seed = 36; break;
				case 108: seed = 166; break;
				case 109: seed = 50; break;
				case 110: seed = 202; break;
				case 111: seed = 118; break;
				case 112: seed = 2; break;
				case 113: seed = 251; break;
				case 114: seed = 26; break;
				case 115: seed = 8; break;
				case 116: seed = 204; break;
				case 117: seed = 194; break;
				case 118: seed = 79; break;
				case 119: seed = 250; break;
				case 120: seed = 24; break;
				case 121: seed = 216; break;
				case 122: seed = 120; break;
				case 123: seed = 222; break;
				case 124: seed = 124; break;
				case 125: seed = 131; break;
				case 126: seed = 128; break;
				case 127: seed = 56; break;
				case 128: seed = 41; break;
				case 129: seed = 72; break;
				case 130: seed = 22; break;
				case 131: seed = 125; break;
				case 132: seed = 174; break;
				case 133: seed = 14; break;
				case 134: seed = 244; break;
				case 135: seed = 67; break;
				case 136: seed = 195; break;
				case 137: seed = 154; break;
				case 138: seed = 78; break;
				case 139: seed = 210; break;
				case 140: seed = 59; break;
				case 141: seed = 51; break;
				case 142: seed = 183; break;
				case 143: seed = 82; break;
				case 144: seed = 107; break;
				case 145: seed = 141; break;
				case 146: seed = 148; break;
				case 147: seed = 223; break;
				case 148: seed = 185; break;
				case 149: seed = 48; break;
				case 150: seed = 138; break;
				case 151: seed = 57; break;
				case 152: seed = 155; break;
				case 153: seed = 160; break;
				case 154: seed = 158; break;
				case 155: seed = 93; break;
				case 156: seed = 113; break;
				case 157: seed = 20; break;
				case 158: seed = 27; break;
				case 159: seed = 144; break;
				case 160: seed = 38; break;
				case 161: seed = 90; break;
				case 162: seed = 229; break;
				case 163: seed = 35; break;
				case 164: seed = 175; break;
				case 165: seed = 30; break;
				case 166: seed = 13; break;
				case 167: seed = 161; break;
				case 168: seed = 55; break;
				case 169: seed = 169; break;
				case 170: seed = 246; break;
				case 171: seed = 91; break;
				case 172: seed = 122; break;
				case 173: seed = 180; break;
				case 174: seed = 135; break;
				case 175: seed = 97; break;
				case 176: seed = 5; break;
				case 177: seed = 248; break;
				case 178: seed = 200; break;
				case 179: seed = 68; break;
				case 180: seed = 170; break;
				case 181: seed = 171; break;
				case 182: seed = 232; break;
				case 183: seed = 241; break;
				case 184: seed = 133; break;
				case 185: seed = 217; break;
				case 186: seed = 3; break;
				case 187: seed = 168; break;
				case 188: seed = 218; break;
				case 189: seed = 44; break;
				case 190: seed = 192; break;
				case 191: seed = 239; break;
				case 192: seed = 184; break;
				case 193: seed = 164; break;
				case 194: seed = 34; break;
				case 195: seed = 112; break;
				case 196: seed = 152; break;
				case 197: seed = 231; break;
				case 198: seed = 230; break;
				case 199: seed = 6; break;
				case 200: seed = 81; break;
				case 201: seed = 89; break;
				case 202: seed = 190; break;
				case 203: seed = 233; break;
				case 204: seed = 145; break;
				case 205: seed = 39; break;
				case 206: seed = 213; break;
				case 207: seed = 54; break;
				case 208: seed = 77; break;
				case 209: seed = 199; break;
				case 210: seed = 117; break;
				case 211: seed = 205; break;
				case 212: seed = 142; break;
				case 213: seed = 19; break;
				case 214: seed = 253; break;
				case 215: seed = 23; break;
				case 216: seed = 88; break;
				case 217: seed = 172; break;
				case 218: seed = 76; break;
				case 219: seed = 106; break;
				case 220: seed = 167; break;
				case 221: seed = 21; break;
				case 222: seed = 42; break;
				case 223: seed = 12; break;
				case 224: seed = 40; break;
				case 225: seed = 119; break;
				case 226: seed = 25; break;
				case 227: seed = 188; break;
				case 228: seed = 123; break;
				case 229: seed = 0; break;
				case 230: seed = 63; break;
				case 231: seed = 178; break;
				case 232: seed = 243; break;
				case 233: seed = 129; break;
				case 234: seed = 146; break;
				case 235: seed = 37; break;
				case 236: seed = 52; break;
				case 237: seed = 214; break;
				case 238: seed = 121; break;
				case 239: seed = 60; break;
				case 240: seed = 46; break;
				case 241: seed = 156; break;
				case 242: seed = 111; break;
				case 243: seed = 220; break;
				case 244: seed = 140; break;
				case 245: seed = 196; break;
				case 246: seed = 87; break;
				case 247: seed = 186; break;
				case 248: seed = 32; break;
				case 249: seed = 197; break;
				case 250: seed = 80; break;
				case 251: seed = 96; break;
				case 252: seed = 255; break;
				case 253: seed = 245; break;
				case 254: seed = 16; break;
				default: seed = 150; break;
			}

			int mixed = salt ^ key;
			int evenKey = (mixed & 0xFF) - seed;
			if (evenKey < 0)
			{
				evenKey += 256;
			}
			
			int oddKey = ((mixed & 0xFFFF) >>> 8) - seed;
			if (oddKey < 0)
			{
				oddKey += 256;
			}

			// even and odd positions use separate rolling keys
			for (int position = 0; position < chars.length; ++position) 
			{
				if (position % 2 == 0)
				{
					chars[position] = (char) (chars[position] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xFF;
				}
				else
				{
					chars[position] = (char) (chars[position] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xFF;
				}
			}

			BoardScreen.decodedStrings[index] = new String(chars);
		}

		return BoardScreen.decodedStrings[index];
	}

	public static void clears() 
	{
		BoardScreen.instance = null;
		BoardScreen.cardWidth = 0;
		BoardScreen.cardHeight = 0;
		BoardScreen.cellWidth = 0;
		BoardScreen.cellHeight = 0;
		BoardScreen.hitAreas = null;
		BoardScreen.encodedStrings = null;
		BoardScreen.decodedStrings = null;
	}
}
