/*
 * Brings dave into the world once for the whole class, and after each test fails it if standard
 * error holds a line that starts an uncaught exception. The tests reach the bag and the stats page
 * through the player menu's icons. The bag tests compare its list of object codes before and after
 * dropping or using an item. The settings list flips a toggle and leads through its command rows
 * to the grid, the catalogue and a help page. Each test backs out of what it opened so it ends at
 * the world screen.
 */
package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import java.util.Vector;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import game2.main.GameMidlet;
import server.Server;

/** The player menu opens the bag and the stats page; the settings list toggles an option and brings the grid, catalogue and page. */
public class GoodsTest {
    private static Server server;

    @BeforeClass
    public static void enterTheWorld() throws Exception {
        server = new Server();
        server.start(0);
        System.setProperty("server", "socket://127.0.0.1:" + server.getPort());
        Emulator.start();
        assertTrue(Keys.shows(GameMenuScreen.class));
        LoginSender.login("dave", (char) 0, "pw", (short) 0, 0);
        assertTrue(Keys.shows(MapScreen.class));
        Keys.press(Canvas.FIRE, -5);
        assertTrue(Keys.inTheWorld());
        // The player menu must open on -7; -6 then leaves it before the first test runs.
        Keys.press(0, -7);
        assertTrue(Keys.shows(MenuScreen4.class));
        Keys.press(0, -6);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void nothingThrew() throws Exception {
        // The pause gives late errors from the game thread time to reach the captured stream
        // before it is read.
        Thread.sleep(300);
        String errors = Emulator.errors.toString();
        // (?m) lets ^ match at each line start, so any line beginning with "Exception in thread"
        // or a java.lang name fails the test, with the whole log as its message.
        assertFalse(errors, java.util.regex.Pattern.compile("(?m)^(Exception in thread|java\\.lang\\.)").matcher(errors).find());
    }

    /**
     * Opens the soft menu's first row from the world screen, then picks the given row of the
     * settings list.
     */
    private static void settingsRow(int row) throws Exception {
        assertTrue(Keys.shows(BattleQueue.class));
        Keys.pickSoftMenuRow(0);
        Keys.pickMenuRow(row);
    }

    /**
     * The command rows sit under settings row 1 and then that submenu's row 1.
     */
    private static void commandRow(int row) throws Exception {
        settingsRow(1);
        Keys.pickMenuRow(1);
        Keys.pickMenuRow(row);
    }

    /** Opens the bag's dialog and gives the object ids of its rows, as the stand-in's -47 listed them. */
    private static Vector openTheBag() throws Exception {
        // The codes come from the first entries of cachedItems, as many as the dialog's first tab
        // shows, so both must list the same items in the same order.
        Keys.press(0, -7);
        Keys.tapIcon(1);
        Keys.tapIcon(3);
        assertTrue("the bag opens", Keys.shows(DialogScreen.class));
        Vector codes = new Vector();
        for (int i = 0; i < DialogScreen.getInstance().tabs[0].size(); i++) {
            codes.addElement(Short.valueOf(((ItemData2) GameMidlet.cachedItems.elementAt(i)).code));
        }
        return codes;
    }

    private static void closeTheBag() throws Exception {
        Keys.press(0, -7);
        assertTrue(Keys.shows(BattleQueue.class));
    }

    @Test
    public void theBagDropsThePickedItem() throws Exception {
        Vector items = openTheBag();
        assertTrue(items.size() > 3);
        // Two downs reach the third row, index 2, which is removed from the expected list below.
        Keys.press(Canvas.DOWN, -2);
        Keys.press(Canvas.DOWN, -2);
        Keys.pickSoftMenuRow(0);
        assertTrue("it asks to drop the item", GameState2.topScreen instanceof MessageBox);
        Keys.press(Canvas.FIRE, -5);
        // The tab loses its row at once, before the bag is reopened and its codes compared.
        assertEquals(items.size() - 1, DialogScreen.getInstance().tabs[0].size());
        Keys.press(0, -6);
        closeTheBag();
        items.removeElementAt(2);
        assertEquals("the third row's item went (-36)", items, openTheBag());
        closeTheBag();
    }

    @Test
    public void aUsedItemLeavesTheBag() throws Exception {
        Vector items = openTheBag();
        // Fire on the first row asks for a quantity; 1 is typed and confirmed, so row 0 is removed
        // from the expected list.
        Keys.press(Canvas.FIRE, -5);
        assertTrue("it asks how many", GameState2.topScreen instanceof MessageBox);
        Keys.type("1");
        Keys.press(Canvas.FIRE, -5);
        Keys.press(0, -6);
        closeTheBag();
        items.removeElementAt(0);
        assertEquals("the stand-in took the used item (-7)", items, openTheBag());
        closeTheBag();
    }

    @Test
    public void theStatsPageShows() throws Exception {
        Keys.press(0, -7);
        Keys.tapIcon(1);
        Keys.tapIcon(1);
        assertTrue("the stats page opens", Keys.shows(DialogScreen.class));
        assertTrue(DialogScreen.getInstance().extras.elementAt(0) instanceof StatsPanel);
        assertEquals("the player's stats came (-20)", "dave", GameMidlet.tiles.label);
        Keys.press(0, -7);
        assertTrue(Keys.shows(BattleQueue.class));
    }

    @Test
    public void aSettingsToggleTakesEffect() throws Exception {
        // Read first so the check holds whichever way the flag starts.
        boolean flipped = BattleQueue.flipped;
        settingsRow(2);
        Keys.pickMenuRow(0);
        assertEquals(!flipped, BattleQueue.flipped);
        Keys.press(0, -6);
    }

    @Test
    public void theGridsPickIsSent() throws Exception {
        commandRow(1);
        assertTrue("the grid opens", Keys.shows(GridMenu.class));
        assertTrue(GridMenu.getInstance().cells.length > 1);
        Keys.press(Canvas.RIGHT, -4);
        assertEquals("the arrows move the cursor", 1, GridMenu.getInstance().cursorIndex);
        // Cell 1's label is taken before the pick, so the answer's notice can be searched for it.
        String picked = GameCache.getObject((short) GridMenu.getInstance().cells[1]).label;
        Keys.press(Canvas.FIRE, -5);
        assertTrue("the pick is answered", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen == BattleQueue.getInstance() && GameState2.topScreen instanceof MessageBox;
            }
        }));
        assertTrue("the notice names the picked cell's object", text(GameState2.topScreen).indexOf(picked) >= 0);
        Keys.press(0, -6);
    }

    /**
     * Reads MessageBox's private lines by reflection and joins them with spaces into one string
     * for searching.
     */
    private static String text(Object box) throws Exception {
        java.lang.reflect.Field lines = MessageBox.class.getDeclaredField("lines");
        lines.setAccessible(true);
        StringBuffer text = new StringBuffer();
        String[] all = (String[]) lines.get(box);
        for (int i = 0; i < all.length; i++) {
            text.append(all[i]).append(' ');
        }
        return text.toString();
    }

    @Test
    public void aPurchaseInTheCatalogueGoesInTheBag() throws Exception {
        // The bag's size before buying is the baseline for the +3 check.
        int before = openTheBag().size();
        closeTheBag();
        commandRow(2);
        assertTrue("the catalogue opens", Keys.shows(ItemListPanel.class));
        Keys.press(0, -7);
        // Kept so the wait can tell the answer's new box from the quantity box.
        final Object amount = GameState2.topScreen;
        assertTrue("it asks how many", amount instanceof MessageBox);
        Keys.type("3");
        Keys.press(Canvas.FIRE, -5);
        assertTrue("the purchase is answered", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.topScreen instanceof MessageBox && GameState2.topScreen != amount;
            }
        }));
        // These two presses must bring the world screen back, as the next assertion checks.
        Keys.press(0, -6);
        Keys.press(Canvas.FIRE, -5);
        assertTrue(Keys.shows(BattleQueue.class));
        assertEquals("the bag holds the three bought", before + 3, openTheBag().size());
        closeTheBag();
    }

    @Test
    public void aHelpPageShowsItsTextAndItsButtonIsAnswered() throws Exception {
        commandRow(3);
        assertTrue("the page opens", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.topScreen instanceof ScrollingTextScreen;
            }
        }));
        // Kept so the next page can be told apart from this one.
        final ScrollingTextScreen page = ScrollingTextScreen.instance;
        // lines is private, so it is read by reflection; a non-empty Vector means the text was
        // laid out.
        java.lang.reflect.Field lines = ScrollingTextScreen.class.getDeclaredField("lines");
        lines.setAccessible(true);
        assertTrue("its text is laid out", ((java.util.Vector) lines.get(page)).size() > 0);
        Keys.press(0, -7);
        assertTrue("the button's -58 brings the next page", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.topScreen instanceof ScrollingTextScreen && ScrollingTextScreen.instance != page;
            }
        }));
        assertNotSame(page, ScrollingTextScreen.instance);
        Keys.press(0, -6);
        // After -6 no screen is left on top.
        assertSame(null, GameState2.topScreen);
    }
}
