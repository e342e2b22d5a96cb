package game2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

final class Tables {
    private Tables() {
    }

    /** Logs in and picks the server menu's table row (its fourth; the client's settings row comes first): the room opens. */
    static void enterRoom(String name) throws Exception {
        serverMenu(name);
        GameState2.activeMenu.selected = 3;
        press(0, -6);
        await("the room opens", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen == ItemMenu.instance;
            }
        });
    }

    static void serverMenu(String name) throws Exception {
        assertTrue("the login screen shows", Keys.shows(GameMenuScreen.class));
        LoginSender.login(name, (char) 0, "pw", (short) 0, 0);
        await("the travel map opens", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen instanceof MapScreen;
            }
        });
        Thread.sleep(1000);
        press(Canvas.FIRE, -5);
        await("the world shows", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen == BattleQueue.getInstance() && GameState2.topScreen == null;
            }
        });
        press(0, -7);
        press(Canvas.RIGHT, -4);
        press(0, -7);
        press(Canvas.LEFT, -3);
        press(0, -7);
        await("the server menu opens", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.activeMenu != null;
            }
        });
    }

    static void press(int action, int key) throws InterruptedException {
        GameState2.keyDown(action, key);
        Thread.sleep(150);
        GameState2.keyUp(action, key);
        Thread.sleep(150);
    }

    static void await(String what, Emulator.Condition condition) throws InterruptedException {
        assertTrue(what, Emulator.waitFor(condition));
    }

    static void assertNothingThrew() {
        String errors = Emulator.errors.toString();
        assertFalse(errors, java.util.regex.Pattern.compile("(?m)^(Exception in thread|java\\.lang\\.)").matcher(errors).find());
    }
}
