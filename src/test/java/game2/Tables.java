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
        // Rows count from 0 with the client's settings row first, so index 3 is the server's third
        // row, the table row.
        pickRow(3);
        await("the room opens", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen == ItemMenu.instance && ItemMenu.instance.centerCommand != null;
            }
        });
    }

    static void serverMenu(String name) throws Exception {
        login(name);
        serverMenu();
    }

    static void login(String name) throws InterruptedException {
        await("the login screen shows", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen instanceof GameMenuScreen;
            }
        });
        LoginSender.login(name, (char) 0, "pw", (short) 0, 0);
    }

    /** From the travel map: select enters the world; its area's box closes and its menu key shows. */
    static void enterWorld() throws InterruptedException {
        await("the travel map takes the select key", new Emulator.Condition() {
            public boolean holds() {
                // A non-null centre command and no box on top mean the map is ready to take
                // select.
                return GameState2.currentScreen instanceof MapScreen && GameState2.currentScreen.centerCommand != null && GameState2.topScreen == null;
            }
        });
        press(Canvas.FIRE, -5);
        await("the world shows, the area's box closed", new Emulator.Condition() {
            public boolean holds() {
                // State 0 is the standing player, and a right command means the world's menu key
                // shows.
                return GameState2.currentScreen instanceof BattleQueue && GameState2.topScreen == null
                        && game2.main.GameMidlet.player.state == 0 && GameState2.currentScreen.rightCommand != null;
            }
        });
    }

    /** From the travel map into the world, whose menu's second cell (more), then its first cell (tasks) opens the server menu. */
    static void serverMenu() throws Exception {
        enterWorld();
        press(0, -7);
        await("the world menu opens", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen instanceof MenuScreen4 && GameState2.currentScreen.rightCommand != null;
            }
        });
        final MenuScreen4 menu = (MenuScreen4) GameState2.currentScreen;
        // The cursor moves to index 1, the more cell.
        cell(menu, Canvas.RIGHT, -4, 1);
        // Opening more replaces the items array, so a changed reference shows the new row is in,
        // whatever its contents.
        final Object cells = field(menu, "items");
        press(0, -7);
        await("the more cell opens its row", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen == menu && field(menu, "items") != cells;
            }
        });
        cell(menu, Canvas.LEFT, -3, 0);
        press(0, -7);
        await("the server menu opens", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.activeMenu != null;
            }
        });
    }

    private static void cell(final MenuScreen4 menu, int action, int key, final int index) throws Exception {
        press(action, key);
        await("the world menu's cursor moves", new Emulator.Condition() {
            public boolean holds() {
                return ((Integer) field(menu, "selectedIndex")).intValue() == index;
            }
        });
    }

    /** Moves a board's cursor (cell row x 8 + column) with the arrows, one cell a press, along the row first. */
    static void moveCursor(final Object board, int cell) throws InterruptedException {
        // cell is row x 8 + column. From 10 to 21: Right three times reaches 13, whose column 5
        // matches, then one Down reaches 21.
        int from;
        while ((from = ((Integer) field(board, "cursor")).intValue()) != cell) {
            final int at = from;
            boolean across = from % 8 != cell % 8;
            // Once the columns match, the lower index is the upper row, so from < cell means down.
            boolean ahead = across ? from % 8 < cell % 8 : from < cell;
            // The arrow actions are paired with their key codes: Right -4, Left -3, Down -2, Up
            // -1.
            press(across ? ahead ? Canvas.RIGHT : Canvas.LEFT : ahead ? Canvas.DOWN : Canvas.UP, across ? ahead ? -4 : -3 : ahead ? -2 : -1);
            await("the cursor moves", new Emulator.Condition() {
                public boolean holds() {
                    return ((Integer) field(board, "cursor")).intValue() != at;
                }
            });
        }
    }

    /** Moves the room's cursor down to the table's row (0 the first) and picks the table with the select key. */
    static void sit(int table) throws InterruptedException {
        for (int i = 0; i < table; i++) {
            // The index is boxed, so equals is used; a fresh Integer would never be == the old
            // one.
            final Object row = field(ItemMenu.instance, "selectedIndex");
            press(Canvas.DOWN, -2);
            await("the room's cursor moves down", new Emulator.Condition() {
                public boolean holds() {
                    return !field(ItemMenu.instance, "selectedIndex").equals(row);
                }
            });
        }
        press(Canvas.FIRE, -5);
    }

    /** Moves the open list menu's cursor down to the row and picks it with the left soft key. */
    static void pickRow(int row) throws InterruptedException {
        await("a menu opens", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.activeMenu != null;
            }
        });
        final ListMenu menu = GameState2.activeMenu;
        while (menu.selected != row) {
            // The cursor wraps from the last row to 0. row must be below count, or this loop never
            // ends.
            final int next = (menu.selected + 1) % ((Integer) field(menu, "count")).intValue();
            press(Canvas.DOWN, -2);
            await("the menu's cursor moves down", new Emulator.Condition() {
                public boolean holds() {
                    return menu.selected == next;
                }
            });
        }
        press(0, -6);
    }

    /** The menu's icons have slid in: a tap lands where they are drawn. */
    static boolean settled(MenuScreen4 menu) {
        short[] offsets = (short[]) field(menu, "itemOffsets");
        int columns = ((Integer) field(menu, "columns")).intValue();
        int stride = ((Integer) field(menu, "cellStride")).intValue();
        for (int i = 0; i < offsets.length; i++) {
            // Each icon slides toward its column x stride and counts as settled within 2 pixels.
            // With 4 columns and a stride of 40, icon 5 must be at 40 ± 2.
            if (Math.abs(offsets[i] - i % columns * stride) > 2) {
                return false;
            }
        }
        return true;
    }

    static Object field(Object object, String name) {
        try {
            // getDeclaredField looks only at the object's own class, so the field must be declared
            // there and not in a superclass.
            java.lang.reflect.Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (Exception e) {
            // Any reflection failure is rethrown unchecked, so callers inside a Condition need no
            // try block.
            throw new RuntimeException(e);
        }
    }

    /** Presses a key and waits until the game's loop has read it: each press is taken by a frame of its own. */
    static void press(int action, int key) throws InterruptedException {
        GameState2.keyDown(action, key);
        // Two frames with the key down make sure a whole frame sees it held; one frame after
        // release keeps the next press apart from this one.
        frames(2);
        GameState2.keyUp(action, key);
        frames(1);
    }

    static void tap(int x, int y) throws InterruptedException {
        GameState2.touch(x, y, 0);
        // Two frames after each touch event, so each is taken by a frame of its own.
        frames(2);
        GameState2.touch(x, y, 2);
        frames(2);
    }

    static void frames(int n) throws InterruptedException {
        // Counted from the current frame, so the wait is for n new frames.
        final int end = GameState2.frameCount + n;
        await("the game's loop runs", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.frameCount >= end;
            }
        });
    }

    /** Waits up to 60 s: on a busy machine a log-in, an entry, a deal or a race takes longer than Emulator.waitFor's 10 s. */
    static void await(String what, Emulator.Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so one that holds at the deadline
        // still passes; the message names what was awaited.
        assertTrue(what, condition.holds());
    }

    static void assertNothingThrew() {
        String errors = Emulator.errors.toString();
        assertFalse(errors, java.util.regex.Pattern.compile("(?m)^(Exception in thread|java\\.lang\\.)").matcher(errors).find());
    }
}
