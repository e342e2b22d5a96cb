/*
 * A map object that draws one tile image at world pixels (x + level.width) and (y + level.height),
 * each times Element.spacing. render picks a LevelData record by tileY. It then draws either a
 * sub-region of a sprite frame or the whole cached image, in each case only when the bounds
 * overlap the camera rectangle given by CameraScroller and the screen size. alpha is passed to
 * drawRegion as its transform argument.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class SpriteTile extends MapObject {

	public short tileX;
	public short tileY;
	public byte alpha;
	public boolean hidden = false;

	public SpriteTile() {
	}

	public SpriteTile(int kind, int x, int y, int tileX, short tileY) {
		this.kind4 = (byte) kind;
		this.x = x;
		this.y = y;
		this.tileX = (short) tileX;
		this.tileY = tileY;
	}

	public final void render(short arg, char arg2, Graphics g, int arg3) {
		// When arg3 is zero, both branches look the level up in GameCache by tileY. A hidden tile
		// with negative arg3 takes it from Config.getLevel instead.
		int index = this.hidden ? 1 : 0;
		LevelData level;
		if (arg3 <= 0) {
			if (index != 0) {
				level = Config.getLevel(tileY);
				if (arg3 >= 0) {
					index = tileY;
					level = GameCache.findQuest(index);
				}
			} else {
				index = tileY;
				level = GameCache.findQuest(index);
			}
		} else {
			level = GameCache.findQuest(index);
		}

		if (arg >= 0) {
			regionDone: {
				// Hidden tiles fall through to the whole-image draw. With positive arg2, maps 68,
				// 69, 70 and 110 do too.
				if (!this.hidden) {
					int map = Config.currentMap;
					int skipMap = 68;
					if (arg2 >= '\0') {
						if (map == skipMap) {
							break regionDone;
						}
						map = Config.currentMap;
						skipMap = 69;
					}
					if (arg2 > '\0') {
						if (map == skipMap) {
							break regionDone;
						}
						map = Config.currentMap;
						skipMap = 70;
					}
					if (arg2 > '\0') {
						if (map == skipMap) {
							break regionDone;
						}
						map = Config.currentMap;
						skipMap = 110;
					}
					if (map != skipMap) {
						// draw only the tile's sub-region, clipped against the camera view
						SpriteFrame region = GameCache.sprites[level.startY];
						// The region is rejected, in order, when the edge formed by adding the
						// region width lies left of scrollX, the edge formed by subtracting it
						// lies right of scrollX + screenWidth, the edge formed by adding the
						// height lies above scrollY, or the other vertical edge lies below scrollY
						// + screenHeight.
						int edge = (this.x + level.width + region.regionWidth) * Element.spacing;
						int threshold = CameraScroller.getInstance().scrollX;

						if (arg3 < 0) {
							if (edge < threshold) {
								return;
							}
							edge = (this.x + level.width - region.regionWidth) * Element.spacing;
							threshold = CameraScroller.getInstance().scrollX + GameState2.screenWidth;
						}

						if (arg >= 0) {
							if (edge > threshold) {
								return;
							}
							edge = (this.y + region.regionHeight) * Element.spacing;
							threshold = CameraScroller.getInstance().scrollY;
						}

						if (arg2 >= '\0') {
							if (edge < threshold) {
								return;
							}
							edge = (this.y + level.height - region.regionHeight) * Element.spacing;
							threshold = CameraScroller.getInstance().scrollY + GameState2.screenHeight;
						}

						if (edge <= threshold) {
							int drawX = (this.x + level.width) * Element.spacing;
							int drawY = (this.y + level.height) * Element.spacing;
							// Source coordinates are stored unscaled and multiplied by
							// Scale.factor. Anchor 0 places the region's top-left at drawX, drawY.
							g.drawRegion(GameCache.getEntry((int) region.imageIndex).image,
									region.regionX * Scale.factor, region.regionY * Scale.factor,
									region.regionWidth * Scale.factor, region.regionHeight * Scale.factor,
									this.alpha, drawX, drawY, 0);
							return;
						}
						return;
					}
				}
			}
		}

		// draw the whole cached image when it overlaps the camera view
		short imgIdx = level.startY;
		// Example: x 3, level.width 2 and spacing 16 give worldX 80. With entry.width 40 and
		// scrollX 100, the right edge 120 passes the first test.
		int worldX = (this.x + level.width) * Element.spacing;
		int worldY = (this.y + level.height) * Element.spacing;
		CacheEntry entry = GameCache.getCacheEntry(imgIdx);
		int dx = worldX + entry.width;
		int threshold = CameraScroller.getInstance().scrollX;

		if (arg3 <= 0) {
			if (dx < threshold) {
				return;
			}
			dx = worldX;
			threshold = CameraScroller.getInstance().scrollX + GameState2.screenWidth;
		}

		if (arg >= 0) {
			if (dx > threshold) {
				return;
			}
			dx = worldY + entry.height;
			threshold = CameraScroller.getInstance().scrollY;
		}

		if (arg2 >= '\0') {
			if (dx < threshold) {
				return;
			}
			dx = worldY;
			threshold = CameraScroller.getInstance().scrollY + GameState2.screenHeight;
		}

		if (arg3 <= 0) {
			if (dx > threshold) {
				return;
			}
			// After the four bound tests, a cache entry whose timestamp is -1 is not drawn.
			dx = entry.timestamp;
			threshold = -1;
		}

		if (dx != threshold) {
			g.drawRegion(entry.image, 0, 0, entry.width, entry.height, this.alpha, worldX,
					worldY, 0);
		}
	}

	/**
	 * Tiles have no per-tick behaviour.
	 */
	public final void onTick(int arg, char arg2, char arg3) {
	}

}
