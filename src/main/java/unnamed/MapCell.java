/*
 * Draws one placed map cell, either as a sprite frame or as a cached building image, offset by its
 * entry's offsets and scaled by Widget.unitScale. paint first resolves the entry for the cell,
 * then picks the path from the hidden flag and Level.currentState. On either path the cell's
 * extents are compared with the camera's scroll position and view size, and the method returns
 * without drawing as soon as a test fails. Both paths draw with this cell's transform.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MapCell extends MapEntity {
    /**
     * Layer index, set only by the full constructor.
     */
    public short layer;
    /**
     * Key used to look up the cell's entry, which supplies sprite id and draw offsets.
     */
    public short itemId;
    /**
     * Passed unchanged to drawRegion as its transform argument.
     */
    public byte transform;
    /**
     * When set, the entry may come from Level.findHidden and the sprite-frame path is skipped.
     */
    public boolean hidden = false;

    public MapCell() {
    }

    public MapCell(final int kind, final int x, final int y, final int layer, final short itemId) {
        this.kind = (byte) kind;
        this.positionX = x;
        this.positionY = y;
        this.layer = (short) layer;
        this.itemId = itemId;
    }

    public final void paint(final short variant, final char unused, final Graphics gfx, final int clip) {
        int lookup = hidden ? 1 : 0;
        NpcEntry npc;
        // With clip not positive, hidden cells look up through Level.findHidden, but a clip of
        // exactly 0 replaces that with SaveManager.findNpc(itemId). Visible cells use
        // findNpc(itemId).
        if (clip <= 0) {
            if (lookup != 0) {
                npc = Level.findHidden(itemId);
                if (clip >= 0) {
                    lookup = itemId;
                    npc = SaveManager.findNpc(lookup);
                }
            } else {
                lookup = itemId;
                npc = SaveManager.findNpc(lookup);
            }
        } else {
            npc = SaveManager.findNpc(lookup);
        }

        if (variant >= 0) {
            // States 68, 69, 70 and 110 are matched in turn, and a match falls through to the
            // building path. The later comparisons only run when unused is nonzero, so with unused
            // zero only 68 and 69 are tested.
            spriteCheck: {
                if (!hidden) {
                    int state = Level.currentState;
                    int expected = 68;
                    if (unused >= 0) {
                        if (state == expected) {
                            break spriteCheck;
                        }
                        state = Level.currentState;
                        expected = 69;
                    }
                    if (unused > 0) {
                        if (state == expected) {
                            break spriteCheck;
                        }
                        state = Level.currentState;
                        expected = 70;
                    }
                    if (unused > 0) {
                        if (state == expected) {
                            break spriteCheck;
                        }
                        state = Level.currentState;
                        expected = 110;
                    }
                    if (state != expected) {
                        // Sprite-frame tile, culled against the camera before drawing
                        final SpriteFrame frame = SaveManager.tileFrames[npc.spriteId];
                        // Extents are computed in map units and then scaled. For example,
                        // positionX 10, offsetX 2, width 4 and unitScale 2 give a right edge of
                        // 32, and with scrollX at 40 the cell lies left of the view and returns.
                        int cX = (positionX + npc.offsetX + frame.width) * Widget.unitScale;
                        int cXLimit = Camera.getInstance().scrollX;
                        if (clip < 0) {
                            if (cX < cXLimit) return;
                            cX = (positionX + npc.offsetX - frame.width) * Widget.unitScale;
                            cXLimit = Camera.getInstance().scrollX + GameCanvas.viewWidth;
                        }
                        if (variant >= 0) {
                            if (cX > cXLimit) return;
                            cX = (positionY + frame.height) * Widget.unitScale;
                            cXLimit = Camera.getInstance().scrollY;
                        }
                        if (unused >= 0) {
                            if (cX < cXLimit) return;
                            cX = (positionY + npc.offsetY - frame.height) * Widget.unitScale;
                            cXLimit = Camera.getInstance().scrollY + GameCanvas.viewHeight;
                        }
                        // Only reached when the earlier guarded tests passed; source coordinates
                        // are scaled by Metrics.scale, while the destination uses unitScale.
                        if (cX <= cXLimit) {
                            final int drawX2 = (positionX + npc.offsetX) * Widget.unitScale;
                            final int drawY2 = (positionY + npc.offsetY) * Widget.unitScale;
                            gfx.drawRegion(SaveManager.getCachedImage((int) frame.imageId).image,
                                    frame.srcX * Metrics.scale, frame.srcY * Metrics.scale,
                                    frame.width * Metrics.scale, frame.height * Metrics.scale,
                                    this.transform, drawX2, drawY2, 0);
                        }
                        // Returns after the sprite path so the building path below never also
                        // draws.
                        return;
                    }
                }
            }
        }

        short tileId = npc.spriteId;
        int drawX = (positionX + npc.offsetX) * Widget.unitScale;
        int drawY = (positionY + npc.offsetY) * Widget.unitScale;
        final CacheEntry building = SaveManager.getBuildingCached(tileId);
        // Building width and height are added unscaled, as pixel sizes of the cached image.
        int right = drawX + building.width;

        int camRight = Camera.getInstance().scrollX;
        if (clip <= 0) {
            if (right < camRight) return;
            right = drawX;
            camRight = Camera.getInstance().scrollX + GameCanvas.viewWidth;
        }
        if (variant >= 0) {
            if (right > camRight) return;
            right = drawY + building.height;
            camRight = Camera.getInstance().scrollY;
        }
        if (unused >= 0) {
            if (right < camRight) return;
            right = drawY;
            camRight = Camera.getInstance().scrollY + GameCanvas.viewHeight;
        }
        // With clip not positive, the last comparison becomes status against -1, so an entry whose
        // status is -1 is never drawn; ResultItem applies the same test before drawing a cached
        // image.
        if (clip <= 0) {
            if (right > camRight) return;
            right = building.status;
            camRight = -1;
        }
        if (right != camRight) {
            gfx.drawRegion(building.image, 0, 0, building.width, building.height, this.transform, drawX, drawY, 0);
        }
    }

    /**
     * Map cells have no per-tick behaviour.
     */
    public final void onTick(final int tick, final char count, final char param) {
    }
}
