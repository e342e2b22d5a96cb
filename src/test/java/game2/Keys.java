package game2;

import static org.junit.Assert.assertTrue;

final class Keys {
    private Keys() {
    }

    static void press(int action, int key) throws InterruptedException {
        GameState2.keyDown(action, key);
        Thread.sleep(150);
        GameState2.keyUp(action, key);
        Thread.sleep(150);
    }

    static void type(String text) throws InterruptedException {
        for (int i = 0; i < text.length(); i++) {
            press(0, text.charAt(i));
        }
    }

    static void tap(int x, int y) throws InterruptedException {
        GameState2.touch(x, y, 0);
        Thread.sleep(200);
        GameState2.touch(x, y, 2);
        Thread.sleep(300);
    }

    static void pickSoftMenuRow(int row) throws InterruptedException {
        // a box over the screen would take the key
        assertTrue("no box covers the screen", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.topScreen == null;
            }
        }));
        press(0, -6);
        pickMenuRow(row);
    }

    static void pickMenuRow(int row) throws InterruptedException {
        assertTrue("a menu opens", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.activeMenu != null;
            }
        }));
        Thread.sleep(800);
        ListMenu menu = GameState2.activeMenu;
        tap(menu.left + 10, menu.top + row * menu.itemHeight + menu.itemHeight / 2);
    }

    static void tapIcon(int index) throws Exception {
        assertTrue("the player menu shows", shows(MenuScreen4.class));
        Thread.sleep(800);
        MenuScreen4 menu = MenuScreen4.getInstance();
        int columns = field(menu, "columns");
        int stride = field(menu, "cellStride");
        int size = field(menu, "itemSize");
        tap(field(menu, "originX") + index % columns * stride + size / 2, field(menu, "originY") + index / columns * stride + size / 2);
    }

    static int field(Object object, String name) throws Exception {
        java.lang.reflect.Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(object);
    }

    static boolean inTheWorld() throws InterruptedException {
        return Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen == BattleQueue.getInstance() && GameState2.topScreen == null && game2.main.GameMidlet.player.state == 0;
            }
        });
    }

    static boolean shows(final Class screen) throws InterruptedException {
        return Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return screen.isInstance(GameState2.currentScreen);
            }
        });
    }
}
