package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game2.main.GameMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Server;

/** The travel map's last place opens the town; its battle loop and the auto-play are answered at once; its rows open their lists, form and goods; leaving returns to the map; its 8th and 9th rows log out. */
public class CampaignTest {
    private static Server server;

    @BeforeClass
    public static void startServerAndClient() throws Exception {
        server = new Server();
        server.start(0);
        System.setProperty("server", "socket://127.0.0.1:" + server.getPort());
        Emulator.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static boolean unitsNeedTheirItem() {
        for (int i = 0; i < GameScreen3.armies.size(); i++) {
            if (((Source) GameScreen3.armies.elementAt(i)).flags[0]) {
                return true;
            }
        }
        return false;
    }

    /** An auto-play answer's floater (its image, and its x, y and frames left) rises within the map over an army. */
    private static boolean aFloaterRoseOverAnArmy() {
        for (int i = 0; i < GameState2.floaters.size(); i++) {
            Object[] floater = (Object[]) GameState2.floaters.elementAt(i);
            int[] spot = (int[]) floater[1];
            for (int j = 0; j < GameScreen3.armies.size(); j++) {
                Source army = (Source) GameScreen3.armies.elementAt(j);
                if (floater[0] instanceof Image && spot[0] > 0 && spot[1] > 0
                        && MathUtil.abs(spot[0] - army.x) < 24 && MathUtil.abs(spot[1] - army.y) < 24) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Row 3, its 1st row, then its last row (every army): the army whose time is up is collected from, its award and its time begun anew come back. */
    private static void collectFromTheReadyArmy() throws InterruptedException {
        final Source ready = (Source) GameScreen3.armies.elementAt(1);
        assertTrue("the army's time is up, its stars full", ready.timer > 60 && ready.level == 2);
        Keys.pickSoftMenuRow(2);
        Keys.pickMenuRow(0);
        Emulator.settle();
        Keys.press(Canvas.UP, -1);
        Keys.press(0, -6);
        assertTrue("its award and its new time come back", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                Slot award = Slot.findByKey(GameScreen3.pending, 112);
                return award != null && award.count == 1 && ready.timer < 60 && ready.level == 0;
            }
        }));
    }

    /** Row 3, its 2nd row: the army of kind 1 whose stars rose has a level-up waiting; 94 goes out for it and its answer's box shows. */
    private static void takeTheLevelUp() throws InterruptedException {
        final Source army = (Source) GameScreen3.armies.elementAt(1);
        final int taken = GameScreen3.buildMode;
        assertTrue("its level-up waits", army.mode > 0);
        Keys.pickSoftMenuRow(2);
        Keys.pickMenuRow(1);
        assertTrue("94 is answered, its box shows", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return army.mode == 0 && GameScreen3.buildMode == taken + 1 && GameState2.topScreen instanceof MessageBox;
            }
        }));
        Keys.press(0, -6);
    }

    /** Row 3, its 3rd row: an army in need is picked; select gives it its item (101), its update comes back; the left soft button ends the pick. */
    private static void pickAnArmy() throws InterruptedException {
        Keys.pickSoftMenuRow(2);
        Keys.pickMenuRow(2);
        Keys.pickMenuRow(0);
        assertTrue("an army is picked", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameScreen3.instance.centerCommand != null && GameScreen3.instance.centerCommand.listener instanceof ChainTask;
            }
        }));
        final Source picked = (Source) Config.selected;
        assertTrue("the camera goes to the picked army", Math.abs(CameraScroller.getInstance().targetX - picked.x) < GameState2.screenWidth);
        Keys.press(Canvas.FIRE, -5);
        assertTrue("its need is met", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return !picked.flags[0];
            }
        }));
        Keys.press(0, -6);
        assertTrue("the town's menu key is back", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameScreen3.instance.leftCommand.kind == 7;
            }
        }));
    }

    /** Row 2's 1st row sends the ripe plot 0's harvest: its goods float up over it and the plot is emptied. */
    private static void harvestsTheRipePlot() throws InterruptedException {
        final CountdownMarker ripe = (CountdownMarker) GameScreen3.units.elementAt(0);
        assertEquals(5, ripe.tile);
        Keys.pickSoftMenuRow(1);
        Keys.pickMenuRow(0);
        assertTrue("the goods float up over the plot", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                for (int i = 0; i < GameState2.floaters.size(); i++) {
                    Object[] floater = (Object[]) GameState2.floaters.elementAt(i);
                    if (floater[0] instanceof Image && ((int[]) floater[1])[0] == ripe.stage * Config.tileSize + 11) {
                        return true;
                    }
                }
                return false;
            }
        }));
        assertTrue("the plot is emptied", ripe.tile == 6 && ripe.progressA == 100 && Slot.findByKey(GameScreen3.pending, 1).count == 2);
    }

    private static int count(java.util.Vector list, Object element) {
        int n = 0;
        for (int i = 0; i < list.size(); i++) {
            n += list.elementAt(i) == element ? 1 : 0;
        }
        return n;
    }

    /** A 61 that keeps the own town leaves each plot and the new-plot marker once among the entities and each army once among the units. */
    private static boolean theTownStandsOnce() {
        int markers = 0;
        for (int i = 0; i < Config.entities.size(); i++) {
            markers += ((MapObject) Config.entities.elementAt(i)).kind4 == -3 ? 1 : 0;
        }
        for (int i = 0; i < GameScreen3.units.size(); i++) {
            markers += count(Config.entities, GameScreen3.units.elementAt(i)) == 1 ? 0 : 10;
        }
        for (int i = 0; i < GameScreen3.armies.size(); i++) {
            markers += count(Config.units, GameScreen3.armies.elementAt(i)) == 1 ? 0 : 10;
        }
        return markers == 1;
    }

    /** Holds an arrow until the hero's walk meets the condition. */
    private static void walk(int action, int key, Emulator.Condition until) throws InterruptedException {
        GameState2.keyDown(action, key);
        boolean met = Emulator.waitFor(until);
        GameState2.keyUp(action, key);
        assertTrue("the arrows walk the hero in the town", met);
        Emulator.settle();
    }

    /** The arrows walk the hero up to the first plot column (its key shows); after plot 0's raise, clearing and seeding, a tap on the fourth plot, three rows down, picks it and opens its menu, whose 1st row sends the hero beside that plot, where his walk ends. */
    private static void aTapOnAPlotOpensItsMenu() throws InterruptedException {
        boolean up = GameMidlet.player.y / Config.tileSize > 2;
        walk(up ? Canvas.UP : Canvas.DOWN, up ? -1 : -2, new Emulator.Condition() {
            public boolean holds() {
                return GameMidlet.player.y / Config.tileSize == 2;
            }
        });
        walk(Canvas.LEFT, -3, new Emulator.Condition() {
            public boolean holds() {
                return GameMidlet.player.x < 72;
            }
        });
        walk(Canvas.RIGHT, -4, new Emulator.Condition() {
            public boolean holds() {
                return GameScreen3.instance.centerCommand != null;
            }
        });
        theHarvestedPlotsSecondRowRaisesIt();
        theFacedEmptyPlotIsClearedAndSeeded();
        CountdownMarker plot = (CountdownMarker) GameScreen3.units.elementAt(3);
        Keys.tap(plot.x - CameraScroller.getInstance().scrollX, plot.y - 6 - CameraScroller.getInstance().scrollY);
        assertTrue("the tapped plot's menu opens", GameState2.activeMenu == ListMenu.getInstance());
        Keys.pickMenuRow(0);
        assertEquals("its row acts on the tapped plot, not the faced one", plot.y / Config.tileSize, GameMidlet.player.targetY / Config.tileSize);
        assertTrue("the hero's walk ends beside it and frees the town", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameScreen3.busyState == -1 && GameMidlet.player.x == GameMidlet.player.targetX && GameMidlet.player.y == GameMidlet.player.targetY;
            }
        }));
    }

    /** Facing the harvested plot 0, select opens its strip; its 2nd row (107) is answered (90): the plot's level rises, a box shows. */
    private static void theHarvestedPlotsSecondRowRaisesIt() throws InterruptedException {
        final CountdownMarker first = (CountdownMarker) GameScreen3.units.elementAt(0);
        Keys.press(Canvas.FIRE, -5);
        Keys.press(Canvas.RIGHT, -4);
        Keys.press(0, -6);
        assertTrue("107 is answered, the plot's level rises", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return first.markerLevel == 2 && GameState2.topScreen instanceof MessageBox;
            }
        }));
        Keys.press(0, -6);
    }

    /** Facing the harvested first plot, raised (its strip gone), select: the hero ends his walk where it sends him and clears the plot, no note left; select on it then opens its seeds' strip, whose seed plants it (113 answered 64). */
    private static void theFacedEmptyPlotIsClearedAndSeeded() throws InterruptedException {
        final CountdownMarker plot = (CountdownMarker) GameScreen3.units.elementAt(0);
        Keys.press(Canvas.FIRE, -5);
        assertTrue("the hero stands where his walk was sent, the plot cleared, no note left", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                for (int i = 0; i < Config.entities.size(); i++) {
                    if (((MapObject) Config.entities.elementAt(i)).kind4 == -2) {
                        return false;
                    }
                }
                return GameScreen3.busyState == -1 && plot.tile == 0
                        && GameMidlet.player.x == GameMidlet.player.targetX && GameMidlet.player.y == GameMidlet.player.targetY;
            }
        }));
        Keys.press(Canvas.FIRE, -5);
        Keys.press(0, -6);
        assertTrue("the empty plot's strip plants its seed", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return plot.targetStage != -1 && plot.tile < 5;
            }
        }));
    }

    /** A 71 that brings an item of the ids 50 to 100 (the town lists none of them) leaves the plots: the town steps and paints on, nothing thrown, and row 3's 3rd row, its 3rd row picks the first plot. */
    private static void anItemOfTheMiddleIdsKeepsThePlots() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(60);
        out.writeInt(0);
        out.writeByte(1);
        out.writeInt(GameMidlet.player.coords[0]);
        out.writeInt(GameMidlet.player.coords[2]);
        out.writeInt(GameMidlet.player.lastValue);
        // handed on with the keys PacketReader2 hands a read packet on with
        long key = 123624962194730L ^ 0x61885f889c2cL;
        GameState.getInstance().showItem((short) (key >>> 48), (char) (key << 16 >>> 48), new Packet((byte) 71, bytes.toByteArray()), (int) key);
        Keys.pickSoftMenuRow(2);
        Keys.pickMenuRow(2);
        Keys.pickMenuRow(2);
        final int frame = GameState2.frameCount;
        assertTrue("the first plot is picked and the town goes on painting", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameScreen3.selectedIndex == 0 && GameState2.frameCount - frame > 10;
            }
        }));
        Tables.assertNothingThrew();
        Keys.press(0, -6);
    }

    /** Row 3's 3rd row, its 3rd row picks plots, until a countdown's 61 ends it (the select key shows again); picked again, with no key showing, a tap on the fifth plot picks it and the hero walks beside it. */
    private static void aTapOnAPlotWalksTheHeroToIt() throws InterruptedException {
        Keys.pickSoftMenuRow(2);
        Keys.pickMenuRow(2);
        Keys.pickMenuRow(2);
        final TimedSpawner ended = GameScreen3.spawner;
        ended.remaining = 1;
        assertTrue("a countdown's 61 ends the picking, the select key shows again", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameScreen3.spawner != ended && GameScreen3.selectedIndex == -1 && GameScreen3.instance.centerCommand != null;
            }
        }));
        Keys.pickSoftMenuRow(2);
        Keys.pickMenuRow(2);
        Keys.pickMenuRow(2);
        final CountdownMarker plot = (CountdownMarker) GameScreen3.units.elementAt(4);
        assertTrue("the view follows the picked plot", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                CameraScroller camera = CameraScroller.getInstance();
                return camera.scrollX == camera.targetX && camera.scrollY == camera.targetY && plot.x - camera.scrollX < GameState2.screenWidth;
            }
        }));
        Keys.tap(plot.x - CameraScroller.getInstance().scrollX, plot.y - 6 - CameraScroller.getInstance().scrollY);
        assertTrue("the tapped plot is picked and the hero walks to the cell left of it", GameScreen3.selectedIndex == 4 && Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameMidlet.player.x == (plot.x / Config.tileSize - 1) * Config.tileSize && GameMidlet.player.y / Config.tileSize == plot.y / Config.tileSize;
            }
        }));
        Keys.press(0, -6);
    }

    /** Row 2's 2nd row shows the seeds as a strip, as row 3's 3rd row, its 2nd row lists them; row 4's options form closes by its soft button, its choice kept; row 5 lists the own town's goods. */
    private static void theTownMenuRowsOpen() throws Exception {
        Keys.pickSoftMenuRow(1);
        Keys.pickMenuRow(1);
        assertTrue("the seeds show as a strip of cells", Keys.shows(GameScreen3.class) && GameState2.activeMenu.itemHeight > 0);
        Keys.press(0, -6);
        Keys.pickSoftMenuRow(2);
        Keys.pickMenuRow(2);
        Keys.pickMenuRow(1);
        assertTrue("row 3's 3rd row, its 2nd row lists the held seed", GameState2.activeMenu != null && Keys.field(GameState2.activeMenu, "count") == 1);
        Keys.press(0, -7);

        Keys.pickSoftMenuRow(3);
        Keys.pickMenuRow(1);
        Keys.pickMenuRow(3);
        Keys.pickMenuRow(4);
        final Display display = Display.getDisplay(GameMidlet.instance);
        assertTrue("the options form opens", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return display.getCurrent() instanceof Form;
            }
        }));
        Form form = (Form) display.getCurrent();
        ((ChoiceGroup) form.get(0)).setSelectedIndex(0, true);
        // its OK command, as the soft button gives it
        java.lang.reflect.Method commands = Displayable.class.getDeclaredMethod("getCommands");
        java.lang.reflect.Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        commands.setAccessible(true);
        listener.setAccessible(true);
        java.util.Vector all = (java.util.Vector) commands.invoke(form);
        Command ok = (Command) all.elementAt(((Command) all.elementAt(0)).getCommandType() == Command.OK ? 0 : 1);
        ((CommandListener) listener.invoke(form)).commandAction(ok, form);
        assertTrue("the form closes back to the town, its choice kept", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return display.getCurrent() == GameState2.canvas && AutoPlayThread.choiceOne;
            }
        }));
        Keys.press(0, -7);

        Keys.pickSoftMenuRowUp(6);
        assertTrue("row 5 lists the own town's goods", Keys.shows(DialogScreen.class));
        Keys.press(0, -7);
    }

    /** Row 9 logs out as row 8 does: logged in again, the town opens. */
    private static void theNinthRowLogsOutAndTheTownOpensAgain() throws Exception {
        Keys.pickSoftMenuRowUp(2);
        assertTrue("the 9th row logs out", Keys.shows(GameMenuScreen.class));
        LoginSender.login("farmer", (char) 0, "pw", (short) 0, 0);
        assertTrue(Keys.shows(MapScreen.class));
        toTheTown();
        assertTrue("the town opens after the 9th row's logout", Keys.shows(GameScreen3.class));
    }

    /** Down then Right put the travel map's cursor on the last place; select goes there. */
    private static void toTheTown() throws InterruptedException {
        Keys.press(Canvas.DOWN, -2);
        Keys.press(Canvas.RIGHT, -4);
        assertEquals(7, MapScreen.instance.cursorIndex);
        Keys.press(Canvas.FIRE, -5);
    }

    /** The 6th row's dialog: its left soft key's box, confirmed, ends the zone's wait (119 -1); a zone row, confirmed, starts that zone (119). */
    private static void zoneRows() throws InterruptedException {
        Keys.pickSoftMenuRowUp(5);
        assertTrue(Keys.shows(DialogScreen.class));
        Keys.press(0, -6);
        Keys.press(Canvas.FIRE, -5);
        assertTrue("the confirmed box's request is answered", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameScreen3.actionCount2 == 2 && GameScreen3.sourceIndex == 0;
            }
        }));
        Keys.press(0, -6);
        Keys.press(Canvas.LEFT, -3);
        Keys.press(Canvas.FIRE, -5);
        Keys.press(Canvas.FIRE, -5);
        assertTrue("a confirmed zone row's request is answered", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameScreen3.sourceIndex > 0;
            }
        }));
        Keys.press(0, -6);
        Keys.press(0, -7);
    }

    /** The 7th row's dialog: a definition row asks how many in a box; a held good's row (slots tab), confirmed, is sold (119, answered 63) and the dialog comes back on that tab. */
    private static void commandRows() throws InterruptedException {
        Keys.pickSoftMenuRowUp(4);
        assertTrue(Keys.shows(DialogScreen.class));
        Keys.press(Canvas.DOWN, -2);
        Keys.press(Canvas.FIRE, -5);
        assertSame("a definition row asks how many", GameState2.dialog, GameState2.topScreen);
        Keys.press(0, -6);
        Keys.press(Canvas.RIGHT, -4);
        Keys.press(Canvas.RIGHT, -4);
        final int held = GameScreen3.pending.size();
        final int rows = DialogScreen.instance.tabs[2].size();
        boolean harvested = false;
        for (int i = 0; i < rows; i++) {
            Object row = DialogScreen.instance.tabs[2].elementAt(i);
            harvested |= row instanceof SlotEntry && ((SlotEntry) row).item == Slot.findByKey(GameScreen3.pending, 1);
        }
        assertTrue("the held goods are on the slots tab, the harvested good too", rows > 0 && harvested);
        Keys.press(Canvas.FIRE, -5);
        Keys.press(Canvas.FIRE, -5);
        assertTrue("the sale is answered and the dialog is back on the slots tab", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameScreen3.pending.size() == held - 1 && DialogScreen.instance.tabs[2].size() == rows - 1 && DialogScreen.selectedTab == 2;
            }
        }));
        Keys.press(0, -6);
        Keys.press(0, -7);
    }

    @Test
    public void theTownOpensARoundEndsAndLeavingReturnsToTheMap() throws Exception {
        assertTrue(Keys.shows(GameMenuScreen.class));
        LoginSender.login("farmer", (char) 0, "pw", (short) 0, 0);
        assertTrue("the travel map opens", Keys.shows(MapScreen.class));
        toTheTown();
        assertTrue("the town opens", Keys.shows(GameScreen3.class));
        assertEquals(10, GameMidlet.state);
        assertEquals(6, GameScreen3.units.size());
        // a tap on the town's soft keys, whose labels are hidden texts, throws nothing
        synchronized (GameState2.class) {
            GameState2.touch(20, GameState2.viewHeight - 10, 0);
            GameState2.ui.handleSoftKeys(GameScreen3.instance.leftCommand, GameScreen3.instance.centerCommand, GameScreen3.instance.rightCommand);
            GameState2.touch(20, GameState2.viewHeight - 10, 2);
            GameState2.ui.handleSoftKeys(GameScreen3.instance.leftCommand, GameScreen3.instance.centerCommand, GameScreen3.instance.rightCommand);
        }
        Keys.pickSoftMenuRow(4);
        assertTrue("a tap on row 5 with nothing held lists the goods", GameScreen3.pending.isEmpty() && Keys.shows(DialogScreen.class));
        Keys.press(0, -7);
        for (int i = 0; i < GameScreen3.units.size(); i++) {
            assertTrue("each plot is on the map", Config.entities.contains(GameScreen3.units.elementAt(i)));
        }
        harvestsTheRipePlot();
        assertTrue(unitsNeedTheirItem());
        for (int i = 0; i < GameScreen3.armies.size(); i++) {
            Source army = (Source) GameScreen3.armies.elementAt(i);
            assertTrue("each army is among the area's units", Config.units.contains(army));
            assertTrue("each army stands where the town puts it", army.originX > 0 && army.originY > 0);
        }
        assertTrue("the armies of kind 3 walk", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                for (int i = 0; i < GameScreen3.armies.size(); i++) {
                    Source army = (Source) GameScreen3.armies.elementAt(i);
                    if (army instanceof Monster && army.x == army.originX && army.y == army.originY) {
                        return false;
                    }
                }
                return true;
            }
        }));
        Callback type = GameDataStore.findItem(((Source) GameScreen3.armies.elementAt(0)).typeId);
        assertTrue("the armies' type holds the sent effect and loot", type.effectId == 0 && type.lootId == 112);
        assertTrue("the spawner stands where the town puts it", GameScreen3.spawner.x > 0 && GameScreen3.spawner.y > 0);
        boolean placed = false;
        for (int i = 0; i < Config.entities.size(); i++) {
            placed |= ((MapObject) Config.entities.elementAt(i)).kind4 == 849;
        }
        assertTrue("the town's object stands on the map", placed);
        GameScreen3.spawner.remaining = 1;
        assertTrue("the countdown's end starts the next", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameScreen3.spawner.nextKind == 2 && GameScreen3.spawner.remaining > 0;
            }
        }));
        assertTrue("the countdown's 61 keeps the town, its plots and armies once each, the harvested plot empty", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                CountdownMarker plot = (CountdownMarker) GameScreen3.units.elementAt(0);
                return theTownStandsOnce() && plot.progressA == 100 && plot.tile == 6;
            }
        }));

        assertTrue("the town's menu key is back", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameScreen3.instance.leftCommand != null && GameScreen3.instance.leftCommand.kind == 7;
            }
        }));
        takeTheLevelUp();
        collectFromTheReadyArmy();
        pickAnArmy();
        Keys.pickSoftMenuRow(0);
        assertTrue("the round ends", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.topScreen != null;
            }
        }));
        assertTrue("the last plot's turn comes back with its zone and the minutes its growth needs, shown in the round's dialog",
                GameScreen3.actionCount2 == 2 && GameScreen3.sourceIndex > 0 && GameState2.currentScreen == DialogScreen.instance);
        Keys.press(0, -6);
        Keys.press(0, -7);
        zoneRows();
        final TimedSpawner ended = GameScreen3.spawner;
        ended.remaining = 1;
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameScreen3.spawner != ended;
            }
        }));
        Emulator.settle();
        assertTrue("the countdown's 61 keeps the running zone with its minutes", GameScreen3.actionCount2 == 2 && GameScreen3.sourceIndex > 0);
        commandRows();

        TimedSpawner countdown = GameScreen3.spawner;
        Keys.pickSoftMenuRow(3);
        Keys.pickMenuRow(0);
        assertTrue("the dispatches are answered", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameScreen3.armies.size() > 0 && !unitsNeedTheirItem();
            }
        }));
        assertSame("each answer updates its unit and the countdown goes on", countdown, GameScreen3.spawner);
        assertTrue("an answer's floater rises over the army it served", aFloaterRoseOverAnArmy());
        AutoPlayThread.running = false;
        GameState2.showFloatingNumber(-1, 40, 40, -1);
        assertTrue("the town's paint draws its floaters until they go", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.floaters.isEmpty();
            }
        }));
        Keys.press(0, -6); // closes the last dispatch's box
        theTownMenuRowsOpen();

        Keys.pickSoftMenuRowUp(1);
        assertTrue("leaving returns to the travel map", Keys.shows(MapScreen.class));

        toTheTown();
        assertTrue("the town opens again", Keys.shows(GameScreen3.class));
        Keys.pickSoftMenuRowUp(3);
        assertTrue("the 8th row logs out", Keys.shows(GameMenuScreen.class));
        assertTrue("the login screen keeps none of the town", Config.units.isEmpty() && Config.entities.isEmpty());

        // logged in again, after an area (the 4th place, left by the world menu's map cell) the town shows its countdown
        LoginSender.login("farmer", (char) 0, "pw", (short) 0, 0);
        assertTrue(Keys.shows(MapScreen.class));
        Keys.press(Canvas.FIRE, -5);
        assertTrue("the area shows", Keys.inTheWorld());
        Keys.press(0, -7);
        Keys.tapIcon(4);
        Keys.tapIcon(0);
        assertTrue("back on the travel map", Keys.shows(MapScreen.class));
        Keys.press(Canvas.DOWN, -2);
        Keys.press(Canvas.RIGHT, -4);
        Keys.press(Canvas.FIRE, -5);
        assertTrue("the town opens after the area", Keys.shows(GameScreen3.class));
        assertEquals("the data loaded again after the logout keeps its one zone once", 1, GameDataStore.zoneList.size());
        assertTrue("its spawner's level and countdown are on screen", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                int x = GameScreen3.spawner.x * Element.spacing - CameraScroller.getInstance().scrollX;
                int y = GameScreen3.spawner.y * Element.spacing - CameraScroller.getInstance().scrollY;
                return x > 0 && x < GameState2.screenWidth && y > 0 && y < GameState2.viewHeight;
            }
        }));
        theNinthRowLogsOutAndTheTownOpensAgain();
        aTapOnAPlotOpensItsMenu();
        anItemOfTheMiddleIdsKeepsThePlots();
        aTapOnAPlotWalksTheHeroToIt();
        Tables.assertNothingThrew();
    }
}
