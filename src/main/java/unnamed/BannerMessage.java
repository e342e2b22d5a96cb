/*
 * Shows an image banner that starts 300 units right of the actor held in font, glides left while
 * slowing to a halt, then speeds up leftward and switches itself off once it passes the camera's
 * left edge. show loads the image, places the banner and locks the camera. step moves it each
 * frame and, at the halt, hands control back to the player and may open a hint dialog. render
 * draws it. State shared with the game lives in statics (font, active, phaseB, finished) and in
 * the player's mode and pending fields, so font must be set before show runs.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public final class BannerMessage
{
	private int x;
	private int y;
	/**
	 * Units moved left per step: counts down from 15 to 0, then back up once phaseA turns -1.
	 */
	private int frames;
	/**
	 * Fed to MathUtil.smoothStep with frames to pace speed changes; 15 while slowing, 8 after the
	 * halt.
	 */
	private int delay;
	private int counter;
	/**
	 * Speed step sign: 1 while frames falls, -1 after the halt while frames rises.
	 */
	private static byte phaseA;
	/**
	 * The phase given to show; step treats 1 and -1 differently at and after the halt.
	 */
	private static byte phaseB;
	public static BattleState font;
	public static boolean active;
	/**
	 * Makes step send flag 8 only once per banner.
	 */
	private static boolean finished;
	private Image image;
	private static String title;

	static
	{
		Static.regClass(6);
		cinitclone();
	}

	public static void cinitclone()
	{
		char[] chars = "".toCharArray();
		int length = chars.length;
		int pos = 0;
		int end = length;
		char[] buffer = chars;
		int checkEnd;

		if (length <= 1)
		{
			checkEnd = 0;
		}
		else
		{
			checkEnd = 1;
		}

		while (true)
		{
			if (checkEnd != 0)
			{
				if (end <= pos)
				{
					String decoded = new String(buffer);
					title = decoded;
					active = false;
					finished = false;
					return;
				}

				checkEnd = 0;
				continue;
			}

			char[] target = buffer;
			int at = pos;

			while (true)
			{
				char ch = target[at];
				int mask;

				// Each character is XORed with a mask picked by its index modulo 7, and the result
				// is kept in title for ImageLoader.load.
				switch (pos % 7)
				{
					case 0:
						mask = 7;
						break;
					case 1:
						mask = 1;
						break;
					case 2:
						mask = 123;
						break;
					case 3:
						mask = 11;
						break;
					case 4:
						mask = 95;
						break;
					case 5:
						mask = 104;
						break;
					default:
						mask = 110;
						break;
				}

				target[at] = (char)(ch ^ mask);
				pos++;

				if (end != 0)
				{
					checkEnd = 1;
					break;
				}

				target = buffer;
				at = end;
			}
		}
	}

	public final void show(int key, char keyMid, short keyLow, byte phase)
	{
		// The three parts rebuild a 48-bit value that, XORed with a constant, splits into a 16-bit
		// id, a 32-bit argument and a 16-bit key for ImageLoader.load.
		long imageArgs = ((long)key << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48) ^ 0x5519dd065307L;
		int imageId = (int)(imageArgs >>> 48);
		int imageArg = (int)(imageArgs << 16 >>> 32);
		int imageKey = (int)(imageArgs << 48 >>> 48);

		// A banner already on screen is left alone, so repeated calls do nothing until step clears
		// active.
		if (!active)
		{
			byte mode = GameMidlet.player.mode;
			int compare = -1;
			BannerMessage owner;
			int base;
			int extra;

			layout:
			{
				if (keyLow <= 0)
				{
					if (mode == compare)
					{
						return;
					}

					ImageLoader.begin(Strings.imagePack);
					owner = this;
					base = (short)imageId;
					extra = imageArg;

					if (keyMid < '\0')
					{
						break layout;
					}

					owner.image = ImageLoader.load((short)base, extra, (short)imageKey, title);
					ImageLoader.end();
					mode = phase;
					phaseB = mode;
					compare = 1;
				}

				if (mode == compare)
				{
					// With phase 1 the camera snaps, scroll and target alike, so that the actor
					// sits viewX + 300 pixels from the view's left edge.
					Camera.getInstance().scrollX = Camera.getInstance().targetX = font.posX * Metrics.scale - GameCanvas.viewX - 300;
				}

				owner = this;
				base = Level.mapHeight * Level.tileSize;
				extra = GameCanvas.softBarMode;
			}

			if (keyMid > '\0')
			{
				extra = extra != 0 ? GameCanvas.softBarHeight : 0;
			}

			// y is the banner's bottom: map bottom plus soft bar height over scale plus 20 *
			// scale, e.g. 160 + 10 + 40 = 210 with scale 2 and bar 20.
			owner.y = base + extra / Metrics.scale + 20 * Metrics.scale;
			x = font.posX + 300;
			delay = 15;
			frames = 15;
			counter = 0;
			phaseA = 1;
			active = true;
			Account player = GameMidlet.player;
			byte value = (byte)-1;

			// Locks camera X easing and re-arms the one-time flag in step.
			if (key >= 0)
			{
				player.mode = value;
				Camera.locked = true;
				finished = false;

				if (phaseB != 1)
				{
					return;
				}

				player = GameMidlet.player;
				value = 1;
			}

			player.pending = (value & 1) != 0;
		}
	}

	public final void step()
	{
		// Each XOR of the seed yields a fixed argument set for the StateSaver and MessageBox calls
		// below.
		long seed = 83724700256450L;
		long answerArgs = seed ^ 0x37ada7a0ede2L;
		long answerKey = answerArgs >>> 32;
		int answerArg = (int)(answerArgs << 32 >>> 32);
		long flagArgs = seed ^ 0x761e3c9a06L;
		int flagKey = (int)(flagArgs >>> 32);
		int flagMid = (int)(flagArgs << 32 >>> 48);
		int flagLow = (int)(flagArgs << 48 >>> 48);
		long menuArgs = seed ^ 0x552a13f3c467L;
		int menuKey = (int)(menuArgs >>> 32);
		int menuMid = (int)(menuArgs << 32 >>> 48);
		int menuLow = (int)(menuArgs << 48 >>> 48);
		long optionArgs = seed ^ 0x5088c13a8afL;
		int optionKey = (int)(optionArgs >>> 32);
		int optionMid = (int)(optionArgs << 32 >>> 56);
		int optionLow = (int)(optionArgs << 40 >>> 40);
		long answersArgs = seed ^ 0x5f1c01495b2fL;
		int answersKey = (int)(answersArgs >>> 32);
		int answersMid = (int)(answersArgs << 32 >>> 48);
		int answersLow = (int)(answersArgs << 48 >>> 48);

		// True only when both phases are -1, i.e. after the halt of a phase -1 banner.
		if ((phaseA == 1 && phaseB == 1 || phaseA == -1 && phaseB == -1) && phaseB == -1 && !finished)
		{
			StateSaver.getInstance().sendFlag(8, flagKey, flagMid, (short)flagLow);
			GameMidlet.player.pending = true;
			finished = true;
		}

		// Frames 15 moves x by 15; each time counter reaches 20 it drops by one to 0, then climbs
		// 1, 2, 3 so the banner accelerates away.
		x -= frames;
		counter += MathUtil.smoothStep(delay - frames / 2);

		if (counter >= 20)
		{
			counter = 0;
			frames -= phaseA;

			if (frames == 0)
			{
				phaseA = -1;
				delay = 8;
				// At the halt the player regains control: mode 0, camera unlocked, pending
				// cleared.
				GameMidlet.player.onBannerDone(x, font.posY);
				GameMidlet.player.mode = (byte)0;
				Camera.locked = false;
				GameMidlet.player.pending = false;

				// The dialog depends on Level.mode; modes 25 and 23 also need phase 1, mode 13
				// needs menuIndex under 8.
				if (GameCanvas.hintsEnabled)
				{
					PlayerSession session = PlayerSession.getInstance();

					if (session.isActive)
					{
						if (Level.mode == 9)
						{
							MessageBox dialog = new MessageBox();
							GameCanvas.activeDialog = dialog;
							dialog.showOptions(optionKey, (byte)optionMid, optionLow);
						}
						else if (phaseB == 1 && Level.mode == 25)
						{
							MessageBox dialog = new MessageBox();
							GameCanvas.activeDialog = dialog;
							dialog.advance(answerKey, answerArg, GameFlow.instance);
						}
						else if (Level.mode == 13 && MessageBox.menuIndex < 8)
						{
							MessageBox dialog = new MessageBox();
							GameCanvas.activeDialog = dialog;
							dialog.showMenu(menuKey, (char)menuMid, (short)menuLow);
						}
						else if (phaseB == 1 && Level.mode == 23)
						{
							MessageBox dialog = new MessageBox();
							GameCanvas.activeDialog = dialog;
							dialog.showAnswers(answersKey, (short)answersMid, (short)answersLow);
						}
					}
				}
			}
		}

		// Dropped once x + 58, scaled, is left of the camera; a phase -1 banner also hides the
		// screen.
		if ((x + 58) * Metrics.scale < Camera.getInstance().scrollX)
		{
			active = false;

			if (phaseB == -1)
			{
				GameCanvas.hideScreen();
			}
		}
	}

	public final void render(Graphics graphics)
	{
		int bob = 0;

		if (frames > 1)
		{
			// While moving, the banner sits one unit lower for three ticks of every six.
			bob = GameCanvas.tick % 6 < 3 ? 1 : 0;
		}

		// Anchor 17 is HCENTER | TOP; subtracting the image height makes y the bottom edge,
		// centred on x.
		graphics.drawImage(image, x * Metrics.scale, (y + bob) * Metrics.scale - image.getHeight(), 17);
	}

	public static void clears()
	{
		// Resets shared state so a new session starts with no banner and no title.
		phaseA = 0;
		phaseB = 0;
		font = null;
		active = false;
		finished = false;
		title = null;
	}
}
