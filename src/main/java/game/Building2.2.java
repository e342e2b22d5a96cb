/*
 * Runs a map screen: it draws a tile layer, a bobbing marker over the selected unit or the cursor
 * tile, the areaName text, the HUD and the units, and it keeps static item lists that initItems
 * fills and addItem extends. drawFrame draws the overlay first, then the base frame unless a
 * dialog is open, then Game.drawScreen. Item text is looked up in GameData by id range: sprites
 * below 50, items from 50 to 99. Every static field is shared by all instances, and
 * startPendingMove sends the character toward the first history entry.
 */
package game;

import game.main.GameMidlet;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

public final class Building2 extends BaseScreen3 {

    private String areaName;

    public static Vector units;

    private static Vector slots;
    public static Vector choices;
    public static Vector buttonList;
    public static Vector entries;

    public static boolean dirty2;
    public static boolean musicOn;

    public static BattleState cursor;
    public static BattleState playerB;

    /**
     * Index into units of the unit that gets the marker; when it is negative, drawOverlay can draw
     * the marker over the cursor tile instead.
     */
    public static int unitIndex;

    public Vector commands = new Vector();

    /**
     * A value of -1 stops startPendingMove from doing anything.
     */
    public static int pendingIndex;

    private boolean dirty3;
    private Vector history = new Vector();
    /**
     * Shared by both markers; it counts 0 to 7 and wraps at 8, so animTick / 2 gives a bob of 0 to
     * 3 pixels before scaling.
     */
    private int animTick = 0;
    public static byte difficulty;

    private void startPendingMove() {
        // The move needs at least one history entry and a pendingIndex other than -1.
        if (history.size() <= 0 || pendingIndex == -1) return;
        dirty3 = true;
        BattleState target = (BattleState) history.elementAt(0);
        // The focus and the path arrays are created only the first time, when walkable is still
        // null.
        if (GameMidlet.character.walkable == null) {
            UnitRegistry.focus = new BattleState();
            GameMidlet.character.allocPathArrays();
        }
        // Converts tile coordinates to pixels on a 24-pixel grid: col 3, row 2 gives 48 and 60.
        UnitRegistry.focus.col = target.col * 24 - 24;
        UnitRegistry.focus.row = target.row * 24 + 12;
        GameMidlet.character.state = -5;
        GameMidlet.character.frameTimer = -1;
        GameMidlet.character.layer = GameMidlet.character.baseLayer;
        GameMidlet.character.lastPos = GameMidlet.character.pos;
        // The target has to be set before computePath, which works from it.
        GameMidlet.character.target = UnitRegistry.focus;
        GameMidlet.character.computePath();
    }

    public final void drawFrame(int p1, Graphics g, int p3, short p4) {
        // The arguments arrive packed and scrambled; unpack them for the overlay and the base frame.
        long packed = (long) p1 << 32 | (long) p3 << 48 >>> 32 | (long) p4 << 48 >>> 48;
        long overlayKey = packed ^ 0x2674824f0e2bL;
        int overlayA = (int) (overlayKey >>> 48);
        int overlayB = (int) (overlayKey << 16 >>> 32);
        int overlayC = (int) (overlayKey << 48 >>> 48);
        // An XOR with zero leaves packed unchanged, so the base frame gets p1, the low 16 bits of
        // p3 and p4.
        long frameKey = packed ^ 0L;
        int frameA = (int) (frameKey >>> 32);
        int frameB = (int) (frameKey << 32 >>> 48);
        int frameC = (int) (frameKey << 48 >>> 48);
        // The overlay is drawn before the base frame on every call.
        drawOverlay((char) overlayA, g, overlayB, (short) overlayC);
        if (Game.currentScreen != null) {
            new DialogScreen();
            // A negative p1 ends the frame here, which skips both the base frame and
            // Game.drawScreen.
            if (p1 < 0) {
                return;
            }
            if (!DialogScreen.isOpen) {
                super.drawFrame(frameA, g, frameB, (short) frameC);
            }
        } else {
            super.drawFrame(frameA, g, frameB, (short) frameC);
        }
        Game.drawScreen(g);
    }

    public final void drawOverlay(char p1, Graphics g, int mapX, short p4) {
        // The arguments arrive packed and scrambled; unpack them for the layer and unit drawing.
        long packed = (long) p1 << 48 | (long) mapX << 32 >>> 16 | (long) p4 << 48 >>> 48;
        long layerKey = packed ^ 0x730b182ed1c2L;
        int layerA = (int) (layerKey >>> 32);
        int layerB = (int) (layerKey << 32 >>> 48);
        int layerC = (int) (layerKey << 48 >>> 48);
        long unitKey = packed ^ 0x70e5bd97a5e3L;
        int unitA = (int) (unitKey >>> 48);
        int unitB = (int) (unitKey << 16 >>> 32);
        int unitC = (int) (unitKey << 48 >>> 48);
        Game.overlayRenderer.prepare(g);
        // The tile layer goes down first so that the markers, the label and the units draw over
        // it.
        Game.overlayRenderer.drawLayer(layerA, (char) layerB, g, (char) layerC);
        int current;
        check: {
            if (unitIndex >= 0) {
                Object source = this;
                if (mapX >= 0) {
                    // Wraps the bob counter before it is used.
                    if (animTick >= 8) animTick = 0;
                    source = units.elementAt(unitIndex);
                }
                Actor u = (Unit) source;
                GameScreen2.getInstance();
                // Anchor 3 is HCENTER | VCENTER. With priority 100 and animTick 5, the y is 78
                // times Scale.factor.
                g.drawImage(GameScreen2.background, u.layer * Scale.factor, (u.priority - 24 + animTick / 2) * Scale.factor, 3);
                animTick++;
                if (mapX >= 0) {
                    current = UnitRegistry.highlight;
                    break check;
                }
            }
            // When no unit marker was handled, current takes Game.mode, and a positive mapX then
            // replaces it with the highlight.
            current = Game.mode;
            if (mapX > 0) {
                // The cursor marker is drawn only in mode 0, for a cursor on a real column and a
                // highlight other than 25.
                if (current == 0 && cursor != null && cursor.col != -1 && UnitRegistry.highlight != 25) {
                    if (animTick >= 8) animTick = 0;
                    GameScreen2.getInstance();
                    // The marker sits at the tile centre: tileSize 16 and col 2 give x = 40 times
                    // Scale.factor.
                    g.drawImage(GameScreen2.background, (cursor.col * UnitRegistry.tileSize + UnitRegistry.tileSize / 2) * Scale.factor, (cursor.row * UnitRegistry.tileSize - 4 + animTick / 2) * Scale.factor, 3);
                    animTick++;
                }
                current = UnitRegistry.highlight;
            }
        }

        // A current value of 25 hides the area label.
        if (current != 25) {
            // With Scale.factor 2, the y is (row - 14) * 2 + 7, which keeps the text aligned at
            // larger scales.
            Game.font.draw(g, areaName, (playerB.col + 26) * Scale.factor, (playerB.row - 14) * Scale.factor + (Scale.factor - 1) * 7, 2);
        }
        Game.drawHud(g);
        // Units are drawn last, so they sit on top of everything else.
        UnitRegistry.drawUnits(g, (short) unitA, unitB, unitC);
    }

    public static void initItems(Vector slotList, Vector entryList, Vector choiceList, Vector buttonsList, byte diff, boolean music) {
        slots = slotList;
        musicOn = music;
        difficulty = diff;
        for (int i = 0, n = slots.size(); i < n; i++) {
            ItemSlot tmp;
            ItemDef lookup;
            // A slot keeps its label when no sprite matches its id.
            if ((lookup = (GameData.findSprite((int)(tmp = (ItemSlot) slots.elementAt(i)).id))) != null) {
                tmp.label = lookup.name;
            }
        }
        entries = entryList;
        for (int i = 0; i < entries.size(); i++) {
            fillItemText((ItemSlot) entries.elementAt(i));
        }
        choices = choiceList;
        buttonList = buttonsList;
    }

    private static void fillItemText(ItemSlot item) {
        // Ids below 50 read sprite data and ids 50 to 99 read item data. Ids of 100 and above are
        // left untouched, and only lines[0] is filled.
        if (item.id < 50) {
            item.lines[0] = GameData.findSprite((int)item.id).description;
            item.label = GameData.findSprite((int)item.id).name;
        } else if (item.id < 100) {
            item.lines[0] = GameData.findItem((int)item.id).description;
            // Kinds other than 1 and 2 keep their existing label.
            if (GameData.findItem((int)item.id).kind == 1) {
                item.label = new StringBuffer(String.valueOf(Strings2.levelLabel)).append(" ").append(GameData.findItem((int)item.id).name).toString();
            } else if (GameData.findItem((int)item.id).kind == 2) {
                // Only id 55 gets the exp prefix; other kind-2 items get the coin prefix.
                if (item.id == 55) {
                    item.label = new StringBuffer(String.valueOf(Strings2.expLabel)).append(" ").append(GameData.findItem((int)item.id).name).toString();
                } else {
                    item.label = new StringBuffer(String.valueOf(Strings2.coinLabel)).append(" ").append(GameData.findItem((int)item.id).name).toString();
                }
            }
        }
    }

    public static Cell2 findRecord(int id) {
        // A linear scan that returns the first link with a matching id, or null.
        for (int i = 0; i < GameData.links.size(); i++) {
            Cell2 item;
            if ((item = (Cell2) GameData.links.elementAt(i)).id == id) {
                return item;
            }
        }
        return null;
    }

    public static void addItem(int p1, short p2, ItemSlot item, int p4, int p5, int p6, int p7) {
        // The last two arguments of the call are packed and scrambled from p1, p2 and p7.
        long key = ((long) p1 << 32 | (long) p2 << 48 >>> 32 | (long) p7 << 48 >>> 48) ^ 0x3f7c24953fa7L;
        // The two packed halves go to logAndShow together with p4 to p6, before any list changes.
        GameMidlet.character.logAndShow(p4, p5, p6, (int) (key >>> 32), (int) (key << 32 >>> 32));
        AppInfo.refreshNeeded = true;
        int value;
        // The value is count whenever p7 >= 0. Otherwise it is the id for ids of 50 and above, and
        // the count below that.
        if (item.id >= 50) {
            value = item.id;
            if (p7 >= 0) {
                value = item.count;
            }
        } else {
            value = item.count;
        }
        // For p1 >= 0, items with a count of zero or less are dropped, and the value becomes the
        // id.
        if (p1 >= 0) {
            if (value <= 0) return;
            value = item.id;
        }
        int bound = 111;
        if (p1 > 0) {
            // With p1 > 0, ids of 111 and above go to choices: when p2 >= 0 and findIn returns a
            // match, the count is added to it, so 3 plus 2 gives 5.
            if (value >= bound) {
                ItemSlot found = ItemSlot.findIn(choices, item.id);
                if (p2 >= 0) {
                    if (found != null) {
                        found.count += item.count;
                        return;
                    }
                    found = item;
                }
                // The label comes from the GameData.links record; findRecord returns null if none
                // matches.
                item.label = findRecord(found.id).label;
                choices.addElement(item);
                return;
            }
            value = item.id;
            bound = 100;
        }
        ItemSlot slot;
        merge: {
            if (p7 >= 0) {
                // On the p1 > 0 path, ids above 100 return here and ids from 50 up return below,
                // so only ids under 50 reach slots.
                if (value > bound) return;
                slot = item;
                if (p1 < 0) break merge;
                value = slot.id;
                bound = 50;
            }
            if (value >= bound) return;
            slot = ItemSlot.findIn(slots, item.id);
        }
        // Any match receives the count. When p1 is 0, the item is also appended, and it is
        // appended again at the end.
        if (p1 >= 0) {
            if (slot != null) {
                slot.count += item.count;
                if (p1 <= 0) {
                    slots.addElement(item);
                    item.label = GameData.findSprite((int) item.id).name;
                }
            } else {
                slots.addElement(item);
                item.label = GameData.findSprite((int) item.id).name;
            }
        } else {
            slot.label = GameData.findSprite((int) slot.id).name;
        }
        Vector list = slots;
        if (p1 > 0) {
            // When p1 > 0, the method returns unless slots is empty.
            if (list.size() != 0) return;
            list = slots;
        }
        list.addElement(item);
    }
}
