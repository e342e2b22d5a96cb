package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game2.main.GameMidlet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import server.Server;

/**
 * A name and password typed on the login screen log in, an object set with an empty slot is linked, a quest list of 128 is kept
 * whole, the travel map's password form changes the password, the place picked on the travel map loads its area in the world
 * screen, a worn object is replaced, and an image patched over another leaves that one whole.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TypedLoginTest {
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

    /** Runs first, on the login screen of a keypad phone: a key pressed twice on a full name field types nothing and changes no letter; star, hash and a key with no letters type nothing. */
    @Test
    public void aDigitKeyPressedTwiceLeavesAFullFieldAsItWas() throws Exception {
        assertTrue(Keys.shows(GameMenuScreen.class));
        final GameMenuScreen login = (GameMenuScreen) GameState2.currentScreen;
        StringBuffer full = new StringBuffer();
        while (full.length() < login.firstField.maxLength) {
            full.append('x');
        }
        login.firstField.setText(full.toString());
        Keys.type("22");
        assertEquals(full.toString(), login.firstField.text);
        login.firstField.setText("");
        Keys.type("*#2");
        assertEquals("", login.firstField.text);
    }

    /** Runs second, on the login screen: a second '-' typed at once turns the first into '_'; the name field is left empty. */
    @Test
    public void aDoubleDashTypesAnUnderscore() throws Exception {
        assertTrue(Keys.shows(GameMenuScreen.class));
        final GameMenuScreen login = (GameMenuScreen) GameState2.currentScreen;
        Keys.type("a--");
        assertEquals("a_", login.firstField.text);
        Keys.press(0, -8);
        Keys.press(0, -8);
        assertEquals("", login.firstField.text);
    }

    /** On the login screen: a '-' that a full name field refuses leaves nothing for a second '-' to turn into '_'. */
    @Test
    public void aFullFieldTurnsNoLetterIntoAnUnderscore() throws Exception {
        assertTrue(Keys.shows(GameMenuScreen.class));
        final GameMenuScreen login = (GameMenuScreen) GameState2.currentScreen;
        StringBuffer full = new StringBuffer();
        while (full.length() < login.firstField.maxLength) {
            full.append('x');
        }
        login.firstField.setText(full.toString());
        Keys.type("x--");
        assertEquals(full.toString(), login.firstField.text);
        login.firstField.setText("");
    }

    /** On the login screen: a '-' typed after the one before it was deleted is a '-', and the letter before it stays. */
    @Test
    public void aRetypedDashAfterADeleteStaysADash() throws Exception {
        assertTrue(Keys.shows(GameMenuScreen.class));
        final GameMenuScreen login = (GameMenuScreen) GameState2.currentScreen;
        Keys.type("ab-");
        Keys.press(0, -8);
        Keys.type("-");
        assertEquals("ab-", login.firstField.text);
        login.firstField.setText("");
    }

    @Test
    public void aTypedNameAndPasswordLogInAndThePickedPlaceShowsTheWorld() throws Exception {
        assertTrue(Keys.shows(GameMenuScreen.class));
        final GameMenuScreen login = (GameMenuScreen) GameState2.currentScreen;
        Keys.type("bob");
        Keys.pickSoftMenuRow(0);
        Keys.tap(login.x + login.width / 2, login.y + login.padding + login.rowHeight / 2);
        assertTrue("the password field takes the keys", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return login.secondField.focused;
            }
        }));
        Keys.type("pw1");
        Keys.pickSoftMenuRow(0);
        assertTrue("the login is accepted", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Config.loginId > 0;
            }
        }));
        assertTrue("the travel map opens", Keys.shows(MapScreen.class));
        anObjectSetWithAnEmptySlotIsLinked();
        aQuestListOfMoreThan127IsKeptWhole();

        // the password form (the travel map's 6th row): the next login refuses the old password and takes the new one
        Keys.pickSoftMenuRow(5);
        assertTrue("the password form opens", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.activePanel == MenuScreen3.getInstance();
            }
        }));
        Keys.type("pw1");
        Keys.press(Canvas.DOWN, -2);
        Keys.type("new");
        Keys.press(Canvas.DOWN, -2);
        Keys.type("new");
        Keys.press(0, -7);
        Keys.pickSoftMenuRow(1);
        assertTrue("the login screen shows", Keys.shows(GameMenuScreen.class));
        Keys.pickSoftMenuRow(0);
        assertTrue("the old password is refused in a box", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.topScreen instanceof MessageBox;
            }
        }));
        assertTrue(GameState2.currentScreen == login);
        Keys.press(0, -6);
        login.secondField.setText("new");
        Keys.pickSoftMenuRow(0);
        assertTrue("the new password logs in", Keys.shows(MapScreen.class));
        // the form opened again, its third field picked last time, starts at its first field
        Keys.pickSoftMenuRow(5);
        assertTrue("the password form opens again", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.activePanel == MenuScreen3.getInstance();
            }
        }));
        assertTrue("its first field takes the keys", ((TextField2[]) Tables.field(MenuScreen3.instance, "items"))[0].focused);
        Keys.press(0, -6);
        assertTrue("the back key closes it", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.activePanel == null;
            }
        }));
        Keys.press(Canvas.FIRE, -5);
        assertTrue("the world screen shows", Keys.inTheWorld());
        assertEquals(9, BattleQueue.activeId);
        assertEquals(12 * 24, GameMidlet.player.x);
        assertEquals(9 * 24, GameMidlet.player.y);
        assertTrue("the player stands among the area's walkers", Config.units.contains(GameMidlet.player));
        // the duel's change of looks puts 302 in the place of the object of flags 70, his rod, last once sorted
        GameMidlet.player.sortItems();
        GameMidlet.player.replaceItem(302, 70);
        assertEquals(2, GameMidlet.player.items.size());
        assertEquals(302, ((ItemData2) GameMidlet.player.items.elementAt(1)).code);
        aPatchImageLeavesItsBaseWhole();
        Thread.sleep(500);
        String errors = Emulator.errors.toString();
        assertFalse(errors, java.util.regex.Pattern.compile("(?m)^(Exception in thread|java\\.lang\\.)").matcher(errors).find());
    }

    /** An object set (-16) whose ids leave slot 1 empty: object 2, made from template 0, still takes the template's name. */
    private static void anObjectSetWithAnEmptySlotIsLinked() throws Exception {
        Sprite[] objects = GameCache.objects;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(2);
        // 0, a template {short id, int, short, short -1, UTF name, byte level, byte flags, byte mode, byte range, short image, 15 x (short, byte, byte)}
        out.writeShort(0);
        out.writeInt(0);
        out.writeShort(0);
        out.writeShort(-1);
        out.writeUTF("Body");
        out.writeByte(1);
        out.writeByte(0);
        out.writeByte(0);
        out.writeByte(0);
        out.writeShort(0);
        for (int i = 0; i < 15; i++) {
            out.writeShort(0);
            out.writeByte(0);
            out.writeByte(0);
        }
        // 2, made from template 0 {short id, int, short, short template, short target}
        out.writeShort(2);
        out.writeInt(0);
        out.writeShort(0);
        out.writeShort(0);
        out.writeShort(0);
        // handed on with the keys PacketReader2 hands a read packet on with
        long key = 123624962194730L ^ 0x61885f889c2cL;
        GameState.getInstance().showItem((short) (key >>> 48), (char) (key << 16 >>> 48), new Packet((byte) -16, bytes.toByteArray()), (int) key);
        assertEquals("Body", GameCache.objects[2].label);
        GameCache.objects = objects;
    }

    /** An image (-14) that patches image 0 is drawn from a copy of its bytes: image 0 stays 24 x 24. */
    private static void aPatchImageLeavesItsBaseWhole() throws Exception {
        SpriteData patch = new SpriteData();
        patch.offsetX = 1;
        SpriteData base = new SpriteData();
        base.flags = -1;
        base.pixels = png(24);
        java.util.Vector entries = new java.util.Vector();
        entries.addElement(patch);
        entries.addElement(base);
        java.lang.reflect.Field field = GameCache.class.getDeclaredField("entries");
        field.setAccessible(true);
        field.set(null, entries);
        GameCache.pendingSaves = 1;
        byte[] small = png(16);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // {short id, short version, u16 n, n bytes, short base}
        out.writeShort(1);
        out.writeShort(1);
        out.writeShort(small.length);
        out.write(small);
        out.writeShort(0);
        long key = 123624962194730L ^ 0x61885f889c2cL;
        GameState.getInstance().showItem((short) (key >>> 48), (char) (key << 16 >>> 48), new Packet((byte) -14, bytes.toByteArray()), (int) key);
        assertEquals(16, GameCache.getEntry(1).image.getWidth());
        assertEquals(24, GameCache.getEntry(0).image.getWidth());
    }

    private static byte[] png(int size) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_ARGB), "png", out);
        return out.toByteArray();
    }

    /** A quest list (-40) of 128 entries keeps all 128. */
    private static void aQuestListOfMoreThan127IsKeptWhole() throws Exception {
        java.util.Vector quests = (java.util.Vector) GameCache.quests.clone();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(128);
        // each {short id, UTF title, UTF, short, short, byte, byte, short time, short, byte, byte 0 points}
        for (int i = 0; i < 128; i++) {
            out.writeShort(i);
            out.writeUTF("");
            out.writeUTF("");
            out.writeShort(0);
            out.writeShort(0);
            out.writeByte(0);
            out.writeByte(0);
            out.writeShort(0);
            out.writeShort(0);
            out.writeByte(0);
            out.writeByte(0);
        }
        // handed on with the keys PacketReader2 hands a read packet on with
        long key = 123624962194730L ^ 0x61885f889c2cL;
        GameState.getInstance().showItem((short) (key >>> 48), (char) (key << 16 >>> 48), new Packet((byte) -40, bytes.toByteArray()), (int) key);
        assertEquals(128, GameCache.quests.size());
        GameCache.quests = quests;
    }
}
