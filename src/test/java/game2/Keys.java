/*
 * Drives the emulated client's input from the test thread. Every key press and tap waits for
 * Emulator.settle both before and after, so each input lands on the screen its predecessor
 * produced. Menu helpers combine these with waits on GameState2's screens, and private layout
 * fields of MenuScreen4 are read by reflection to turn an icon index into a touch point.
 */
package game2;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

/** Keys and taps as the phone gives them, each once what came before has taken effect. */
final class Keys {
    private Keys() {
    }

    static void press(int action, int key) throws InterruptedException {
        Emulator.settle();
        GameState2.keyDown(action, key);
        Thread.sleep(150);
        GameState2.keyUp(action, key);
        Emulator.settle();
    }

    static void type(String text) throws InterruptedException {
        for (int i = 0; i < text.length(); i++) {
            // Each character goes in as the key code with action 0, so letters reach text fields
            // by their char values.
            press(0, text.charAt(i));
        }
    }

    static void tap(int x, int y) throws InterruptedException {
        Emulator.settle();
        // Only waits while the player menu is the current screen; on any other screen the
        // condition holds at once.
        assertTrue("the player menu's icons have slid in", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return !(GameState2.currentScreen instanceof MenuScreen4) || iconsInPlace((MenuScreen4) GameState2.currentScreen);
            }
        }));
        // Touch kind 0, then kind 2 at the same point, 200 ms apart.
        GameState2.touch(x, y, 0);
        Thread.sleep(200);
        GameState2.touch(x, y, 2);
        Emulator.settle();
    }

    static void pickSoftMenuRow(int row) throws InterruptedException {
        openSoftMenu();
        pickMenuRow(row);
    }

    /** Picks the soft-key menu's row that Up pressed ups times from the first reaches (Up from the first goes to the last). */
    static void pickSoftMenuRowUp(int ups) throws InterruptedException {
        openSoftMenu();
        menuOpens();
        for (int i = 0; i < ups; i++) {
            press(Canvas.UP, -1);
        }
        // The same key that opened the menu picks the highlighted row.
        press(0, -6);
    }

    private static void openSoftMenu() throws InterruptedException {
        // a box over the screen would take the key
        assertTrue("no box covers the screen", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.topScreen == null;
            }
        }));
        press(0, -6);
    }

    private static void menuOpens() throws InterruptedException {
        assertTrue("a menu opens", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.activeMenu != null;
            }
        }));
        Emulator.settle();
    }

    static void pickMenuRow(int row) throws InterruptedException {
        menuOpens();
        ListMenu menu = GameState2.activeMenu;
        // Taps 10 px inside the left edge, at the middle of the row: top 40, itemHeight 20 and row
        // 2 give y = 40 + 40 + 10 = 90.
        tap(menu.left + 10, menu.top + row * menu.itemHeight + menu.itemHeight / 2);
    }

    static void tapIcon(int index) throws Exception {
        assertTrue("the player menu shows", shows(MenuScreen4.class));
        MenuScreen4 menu = MenuScreen4.getInstance();
        int columns = field(menu, "columns");
        int stride = field(menu, "cellStride");
        int size = field(menu, "itemSize");
        // Icons fill rows of columns cells: with 4 columns, stride 30 and size 24, index 5 is
        // column 1, row 1, tapped at originX + 42, originY + 42.
        tap(field(menu, "originX") + index % columns * stride + size / 2, field(menu, "originY") + index / columns * stride + size / 2);
    }

    /** The icons slide in from the left, a third of the way a frame, and stop within 2 px of their places. */
    private static boolean iconsInPlace(MenuScreen4 menu) {
        try {
            java.lang.reflect.Field field = MenuScreen4.class.getDeclaredField("itemOffsets");
            field.setAccessible(true);
            short[] offsets = (short[]) field.get(menu);
            for (int i = 0; i < offsets.length; i++) {
                // Icon i belongs at its column times cellStride: with stride 40 and 3 columns,
                // icon 4 belongs at 40, so an offset of 41 passes and 43 fails.
                if (Math.abs(offsets[i] - i % field(menu, "columns") * field(menu, "cellStride")) > 2) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            // Reflection failures become test failures, since the condition's holds method can't
            // throw checked exceptions.
            throw new AssertionError(e);
        }
    }

    static int field(Object object, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so inherited fields are not
        // found; getInt widens byte, short and char fields and rejects other types.
        java.lang.reflect.Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(object);
    }

    static boolean inTheWorld() throws InterruptedException {
        return settled(new Emulator.Condition() {
            public boolean holds() {
                // In the world means the battle queue is the screen, no box is on top and the
                // player's state is 0.
                return GameState2.currentScreen == BattleQueue.getInstance() && GameState2.topScreen == null && game2.main.GameMidlet.player.state == 0;
            }
        });
    }

    static boolean shows(final Class screen) throws InterruptedException {
        return settled(new Emulator.Condition() {
            public boolean holds() {
                return screen.isInstance(GameState2.currentScreen);
            }
        });
    }

    /** Waits until the condition holds and still holds once what brought it has taken effect. */
    private static boolean settled(Emulator.Condition condition) throws InterruptedException {
        // At most 100 rounds; a failed waitFor ends the loop at once, and a condition that stops
        // holding after the settle sends it round again.
        for (int i = 0; i < 100 && Emulator.waitFor(condition); i++) {
            Emulator.settle();
            if (condition.holds()) {
                return true;
            }
        }
        return false;
    }
}
