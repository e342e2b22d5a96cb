/*
 * Builds the detail panel for one map object: draw renders the target object centred in its menu
 * cell, and onTick fills the engine's info lines when this item's mode is the active one. The
 * refresh clears the lines, rebuilds the roster for the target, then adds a title line, a
 * coordinates line, a details line and a player line, in that order. The title prefix is chosen
 * from the target's flip value.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class InfoItem extends MenuItem {
    /**
     * Object this entry describes; it is both drawn and queried for its title, bounds and details.
     */
    private final DrawableObject target;
    /**
     * Info lines are only refreshed while this equals Engine.activeMode.
     */
    private final byte mode;

    InfoItem(final GameFlow flow, final String label, final ActionHandler handler,
             final DrawableObject target, final byte mode) {
        super(label, handler);
        this.target = target;
        this.mode = mode;
    }

    public final void draw(final Graphics gfx, final int variant, final short posX, final int posY, final char unused, final int viewportY) {
        // Centres the target in an itemSize cell; anchor 3 is HCENTER|VCENTER in MIDP Graphics.
        target.render(gfx, variant + Engine.itemSize / 2, viewportY + Engine.itemSize / 2, 3);
    }

    public final void onTick(final short posX, final long encoded) {
        // posX fills the top 16 bits and the low 48 bits of encoded fill the rest before the XOR;
        // keyHigh takes the top byte and keyLow the remaining 56 bits.
        final long key = ((long) posX << 48 | encoded << 16 >>> 16) ^ 0x2C250011E10EL;
        final int keyHigh = (int) (key >>> 56);
        final long keyLow = key << 8 >>> 8;
        if (mode == Engine.activeMode) {
            Engine.clearInfoLines();
            GameFlow.rebuildRoster(target);
            String prefix = "";
            byte kind = target.flip;
            int expected = 20;

            // Flip values 20, 10, 40 and 50 are tried in turn, and a match selects the matching
            // typeLabel prefix. When posX is negative at the last step, the title line is skipped
            // and formatCoordinates gets the current kind and expected values instead of the key
            // byte and the first bound.
            coordinates: {
                // Kind-specific prefix for the title line
                matched: {
                    if (encoded >= 0L) {
                        if (kind == expected) {
                            prefix = Strings2.typeLabel20;
                            if (posX >= 0) {
                                break matched;
                            }
                        }
                        kind = target.flip;
                        expected = 10;
                    }
                    if (encoded >= 0L) {
                        if (kind == expected) {
                            prefix = Strings2.typeLabel10;
                            if (encoded > 0L) {
                                break matched;
                            }
                        }
                        kind = target.flip;
                        expected = 40;
                    }
                    if (encoded >= 0L) {
                        if (kind == expected) {
                            prefix = Strings2.typeLabel40;
                            if (posX >= 0) {
                                break matched;
                            }
                        }
                        kind = target.flip;
                        expected = 50;
                    }
                    if (posX < 0) {
                        break coordinates;
                    }
                    if (kind == expected) {
                        prefix = Strings2.typeLabel50;
                    }
                }
                Engine.addInfoLine(prefix + SaveManager.getTitle(target));
                final int firstBound = target.bounds[0];
                kind = (byte) keyHigh;
                expected = firstBound;
            }

            // The final flag and keyLow go on to the coordinate formatter along with the second
            // bound.
            Engine.addInfoLine(GameCanvas.formatCoordinates(kind, expected, target.bounds[1], true, keyLow));
            Engine.addInfoLine(Strings2.detailLabel + SaveManager.getDetails(target));
            Engine.addInfoLine(Strings2.playerLabels[0] + GameFlow.localPlayer.tens);
        }
    }
}
