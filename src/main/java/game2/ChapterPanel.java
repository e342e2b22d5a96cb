/*
 * Paints a list widget for one item template. paint draws the template icon, then, for the detail
 * kind, a centred row of required component cells with their amounts, shifted by the shared
 * Camera.offsetX scroll and clipped to the panel. activate fills the shared DialogScreen text
 * lines with the template's label, level and a formatted value taken from its route entry.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class ChapterPanel extends Widget2 {
    private final ItemTemplate template;
    private final int kind;

    ChapterPanel(String label, TextRenderer action, ItemTemplate template, int kind) {
        super(label, action);
        this.template = template;
        this.kind = kind;
    }

    public final void paint(Graphics g, int right, short slot, int dim, char phase, int y) {
        // The template icon is drawn before the translate, so it does not scroll with offsetX.
        GameDataStore.drawSlot(g, GameScreen3.findRoute(template.flags).imageId, right + DialogScreen.unit / 2, y + DialogScreen.unit / 2, 3);
        g.translate(0, Camera.offsetX);
        g.setClip(0, 0, 5 * DialogScreen.unit, DialogScreen.panelHeight);
        // A negative dim restores the clip and translation, then returns.
        if (dim < 0) {
            g.setClip(0, 0, 5 * DialogScreen.unit, DialogScreen.rowCount * DialogScreen.unit - DialogScreen.footerHeight);
            g.translate(0, -Camera.offsetX);
            return;
        }
        if (kind == DialogScreen.detailKind) {
            for (int i = 0; i < template.cells.length; i++) {
                short cell = template.cells[i];
                // Cells are 30 scaled pixels apart and centred: with screenWidth 240, three cells
                // and factor 1, cellX is 75, 105 and 135.
                int cellX = DialogScreen.screenWidth / 2 - template.cells.length * 30 * Scale.factor / 2 + i * 30 * Scale.factor + 15 * (Scale.factor - 1);
                int cellY = (DialogScreen.unit << 1) + 25 * Scale.factor + (Scale.margin << 2) + 10 * (Scale.factor - 1);
                Slot owned;
                // With a non-negative slot, ids under 50 draw an entity and ids from 50 to 99 draw
                // an item sprite when phase is non-zero; both look up ownership with findHeal.
                // Other ids draw a route image and use findDamage. With a negative slot, ids under
                // 50 also draw an item sprite, and every cell then draws its route image and uses
                // findDamage.
                if (slot >= 0) {
                    if (cell < 50) {
                        owned = GameScreen3.findHeal(cell);
                        GameDataStore.findEntity(cell).draw(g, 7, cellX, cellY, 3);
                    } else if (phase > 0 && cell < 100) {
                        owned = GameScreen3.findHeal(cell);
                        GameCache.drawSprite(g, GameDataStore.findItem(cell).imageIndex, cellX, cellY, 3);
                    } else {
                        owned = GameScreen3.findDamage(cell);
                        GameDataStore.drawSlot(g, GameScreen3.findRoute(cell).imageId, cellX, cellY, 3);
                    }
                } else {
                    if (cell < 50) {
                        GameScreen3.findHeal(cell);
                        GameCache.drawSprite(g, GameDataStore.findItem(cell).imageIndex, cellX, cellY, 3);
                    }
                    owned = GameScreen3.findDamage(cell);
                    GameDataStore.drawSlot(g, GameScreen3.findRoute(cell).imageId, cellX, cellY, 3);
                }
                // With phase non-zero, each cell shows its required count from cellIds, and a '+'
                // joins it to the next cell but not after the last one.
                if (phase > 0) {
                    // Required amount, drawn with the alternate renderer when the owned count falls short
                    Panel renderer = GameState2.textRenderer;
                    if (owned == null) {
                        renderer = GameState2.altRenderer;
                    } else if (owned.count < template.cellIds[i]) {
                        renderer = GameState2.altRenderer;
                    }
                    renderer.drawString(
                        g,
                        String.valueOf(template.cellIds[i]),
                        cellX - 1,
                        cellY + 8 * Scale.factor,
                        2);
                    if (i != template.cells.length - 1) {
                        GameState2.textRenderer.drawString(
                            g,
                            "+",
                            cellX + 15 * Scale.factor,
                            cellY,
                            2);
                    }
                } else if (owned == null || owned.count != template.cellIds[i]) {
                    // Without phase, a '+' marks any cell whose owned entry is missing or whose
                    // count differs from the required one, the last cell included.
                    GameState2.textRenderer.drawString(
                        g,
                        "+",
                        cellX + 15 * Scale.factor,
                        cellY,
                        2);
                }
            }
        }
        // Restores the taller clip, rowCount units minus the footer, and undoes the translate so
        // later drawing is not shifted.
        g.setClip(
            0,
            0,
            5 * DialogScreen.unit,
            DialogScreen.rowCount * DialogScreen.unit - DialogScreen.footerHeight);
        g.translate(0, -Camera.offsetX);
    }

    public final void activate(short flag, long packed) {
        // flag fills the top 16 bits and the low 48 bits of packed fill the rest. After an XOR
        // with a fixed key, the value splits into two 16-bit parts and one 32-bit part for
        // formatValue.
        long combined = (long) flag << 48 | packed << 16 >>> 16;
        long key = combined ^ 0x177762528bffL;
        int keyHigh = (int) (key >>> 48);
        int keyMid = (int) (key << 16 >>> 48);
        int keyLow = (int) (key << 32 >>> 32);
        if (kind == DialogScreen.detailKind) {
            DialogScreen.clearLines();
            DialogScreen.addLine(template.label);
            DialogScreen.addLine(StringRegistry.levelPrefix
                + template.level
                + "p");
            MapObject2 entry = GameScreen3.findRoute(template.flags);
            // A non-negative flag shows ownerId when it is positive, else cost when that is
            // positive, else no value line; a negative flag shows cost, but only when ownerId is
            // positive.
            if (flag >= 0) {
                if (entry.ownerId > 0) {
                    DialogScreen.addLine(StringRegistry.valuePrefix
                        + GameState2.formatValue((short) keyHigh, entry.ownerId, (short) keyMid, keyLow)
                        + StringRegistry.valueSuffix);
                } else if (entry.cost > 0) {
                    DialogScreen.addLine(StringRegistry.valuePrefix
                        + GameState2.formatValue((short) keyHigh, entry.cost, (short) keyMid, keyLow)
                        + StringRegistry.valueSuffix);
                }
            } else if (entry.ownerId > 0) {
                DialogScreen.addLine(StringRegistry.valuePrefix
                    + GameState2.formatValue((short) keyHigh, entry.cost, (short) keyMid, keyLow)
                    + StringRegistry.valueSuffix);
            }
            DialogScreen.addLine(StringRegistry.footerLine);
        }
    }
}
