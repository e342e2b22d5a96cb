/*
 * Handles item-screen packets. Once startGame installs the singleton as the config handler,
 * handlePacket reads two header bytes and drops the packet unless BaseScreen.matchesScreen accepts
 * them. It then dispatches on packet.command to fill, refresh or preview the ItemMenu singleton,
 * show messages, and set the shared BaseScreen deadline and action button. The three key
 * parameters are packed into one 64-bit value and XOR-split into the arguments for ItemMenu.open
 * and the two Connection2 sends. When keyChar is zero, and for command 51, control reaches a final
 * award step that reads one more int.
 */
package game;

import game.main.GameMidlet;

import java.io.PrintStream;
import java.util.Vector;

public final class GameStateHandler
extends Command2
implements Interactive {
    /**
     * Single shared handler made by cinitclone; startGame hands it to Config.instance and clears
     * drops it.
     */
    private static GameStateHandler instance;
    /**
     * Built by cinitclone from the XOR-transformed literal; in this class it is read only as the
     * start of a StringBuffer in handlePacket.
     */
    private static String text;

    static {
        // Runs once on class load, registering first and then calling cinitclone, so instance and
        // text exist before startGame or any packet can use them.
        Static.regClass(26);
        cinitclone();
    }

    public static void cinitclone() {
        char[] chars = "".toCharArray();
        // Each char is XORed with one of seven keys chosen by its index mod 7, so index 9 takes
        // the case-2 key 94 and index 14 wraps back to 66.
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 66;
                    break;
                case 1:
                    key = 110;
                    break;
                case 2:
                    key = 94;
                    break;
                case 3:
                    key = 52;
                    break;
                case 4:
                    key = 56;
                    break;
                case 5:
                    key = 65;
                    break;
                default:
                    key = 123;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        text = new String(chars);
        // Created after text is set; calling cinitclone again replaces the singleton with a fresh
        // object.
        GameStateHandler.instance = new GameStateHandler();
    }

    /**
     * Puts the UI in mode 4 with the default background and ItemMenu as title 0, then installs the
     * singleton; if clears has run, the handler becomes null.
     */
    public static void startGame() {
        BaseScreen.mode = 4;
        Backgrounds.current = Backgrounds.defaultBackground;
        MenuScreen.setTitle(0, ItemMenu.getInstance());
        Config.instance.handler = instance;
    }

    @Override
    public final void handlePacket(int keyPart, short keyShort, char keyChar, Packet packet) {
        // Call keys are derived from the three packed parameters.
        long key = (long) keyPart << 32 | (long) keyShort << 48 >>> 32 | (long) keyChar << 48 >>> 48;
        // keyPart fills bits 32–63, the low 16 bits of keyShort fill bits 16–31 and keyChar fills
        // bits 0–15; each XOR below is then split by shifts, e.g. >>> 32 keeps bits 32–63 and <<
        // 32 >>> 32 keeps bits 0–31.
        long requestKey = key ^ 0x6f826ef6b7fL;
        int requestKeyHigh = (int) (requestKey >>> 32);
        int requestKeyLow = (int) (requestKey << 32 >>> 32);
        // openKey is split into its upper 48 bits and its lowest 16 bits, both passed to
        // ItemMenu.open.
        long openKey = key ^ 0x7b37ca6f7098L;
        long openKeyHigh = openKey >>> 16;
        int openKeyLow = (int) (openKey << 48 >>> 48);
        // confirmKey splits into bits 56–63, 24–55 and 0–23; the top part becomes the byte
        // argument of sendConfirm.
        long confirmKey = key ^ 0x605c15bd973eL;
        int confirmKeyHigh = (int) (confirmKey >>> 56);
        int confirmKeyMid = (int) (confirmKey << 8 >>> 32);
        int confirmKeyLow = (int) (confirmKey << 40 >>> 40);
        try {
            // primary and secondary start as the header bytes, but commands 50 and 51 overwrite
            // them before the award step reads them.
            int primary = packet.input.readByte();
            int secondary = packet.input.readByte();
            // Both header bytes are consumed before this test, so a packet for another screen
            // returns with the rest of its body unread.
            if (!BaseScreen.matchesScreen((byte) primary, (byte) secondary)) {
                return;
            }
            PrintStream printStream = System.out;
            new StringBuffer(text).append(packet.command);
            int type = packet.command;
            // A zero keyChar skips every command branch and goes straight to the award step, which
            // then uses the header bytes and the command number as its arguments.
            if (keyChar > '\0') {
                switch (type) {
                    // Reads a count byte, then exactly 13 ItemEntry2 bytes whatever that count is,
                    // then an int; the count, the entries and the int all go to ItemMenu.open.
                    case 20: {
                        byte count = packet.input.readByte();
                        Vector vector = new Vector();
                        int index = 0;
                        // keyShort only decides whether the first pass tests the bound or reads at
                        // once; both orders read 13 entries before leaving.
                        boolean check = keyShort >= 0;
                        while (true) {
                            if (check) {
                                if (index < 13) {
                                    check = false;
                                    continue;
                                }
                                // index is reused to hold the trailing int once the 13 entries are
                                // read.
                                index = packet.input.readInt();
                                Game.hideLoading();
                                BaseScreen.resetState();
                                ItemMenu.getInstance().open(openKeyHigh, (char) openKeyLow, index, count, vector);
                                // A char is never negative, so this test always holds and the
                                // branch ends the loop.
                                if (keyChar >= '\0') {
                                    Connection2 connection = Connection2.getInstance();
                                    // A failure in sendCommand is swallowed so sendConfirm still
                                    // runs; a failure in sendConfirm reaches the outer catch.
                                    try {
                                        connection.sendCommand((byte) 53, requestKeyHigh, requestKeyLow);
                                    } catch (Exception e) {
                                    }
                                    connection.sendConfirm((byte) confirmKeyHigh, confirmKeyMid, confirmKeyLow);
                                    return;
                                }
                            } else {
                                vector.addElement(new ItemEntry2(packet.input.readByte()));
                            }
                            index++;
                            check = true;
                        }
                    }
                    // Reads an item id, a signed length byte, that many data bytes and a trailing
                    // int, so length 3 means a body of 4 + 1 + 3 + 4 bytes; a negative length
                    // makes the array allocation throw into the outer catch.
                    case 21: {
                        int itemId = packet.input.readInt();
                        byte length = packet.input.readByte();
                        byte[] data = new byte[length];
                        int index = 0;
                        boolean check = keyPart > 0;
                        while (true) {
                            if (check) {
                                if (index < length) {
                                    check = false;
                                    continue;
                                }
                                index = packet.input.readInt();
                                BaseScreen.itemsLoaded = true;
                                ItemMenu.getInstance().loadItems(itemId, data, index);
                                ItemMenu.getInstance().refresh();
                                if (keyChar >= '\0') {
                                    return;
                                }
                            } else {
                                data[index] = packet.input.readByte();
                            }
                            index++;
                            check = true;
                        }
                    }
                    // Reads an actor id, an owner id and a reset flag, shows a message for the
                    // actor, then picks the menu's action button and restarts the deadline.
                    case 49: {
                        int actorId = packet.input.readInt();
                        int ownerId = packet.input.readInt();
                        int reset = packet.input.readBoolean() ? 1 : 0;
                        ItemMenu menu = ItemMenu.getInstance();
                        // With keyPart negative the actor looked up is the flag value itself, 0 or
                        // 1; otherwise it is actorId, and a set flag first calls
                        // BaseScreen3.reset.
                        int target = reset;
                        if (keyPart >= 0) {
                            if (target != 0) {
                                BaseScreen3.reset();
                            }
                            target = actorId;
                        }
                        Actor actor = BaseScreen.findActor(target);
                        String name = actor.name;
                        String message;
                        // With keyPart positive the message is nameText, except that an empty name
                        // with keyShort positive gives emptyNameText; with keyPart zero or below
                        // the actor's own name is shown.
                        if (keyPart > 0) {
                            if (name.equals("")) {
                                message = Strings2.emptyNameText;
                                if (keyShort <= 0) {
                                    message = Strings2.nameText;
                                }
                            } else {
                                message = Strings2.nameText;
                            }
                        } else {
                            message = name;
                        }
                        BaseScreen.showMessage(message, 60, actor.id);
                        menu.ownerId = ownerId;
                        int flag = reset;
                        // A set flag empties the menu's items, item code and kinds; a negative
                        // keyShort then clears the button and ends here, otherwise flag takes the
                        // owner id for the test below.
                        if (keyChar >= '\0') {
                            if (flag != 0) {
                                menu.items = new Vector();
                                menu.itemCode = -1;
                                menu.itemKinds = new byte[0];
                            }
                            if (keyShort < 0) {
                                menu.actionButton = null;
                                BaseScreen.deadline = System.currentTimeMillis() + BaseScreen.timeoutSeconds * 1000;
                                return;
                            }
                            flag = menu.ownerId;
                        }
                        // A button appears only when the owner is the local profile: an empty
                        // selection with keyShort non-negative gives cancelButton and returns
                        // early, otherwise okButton, which a negative keyShort clears again.
                        if (flag == GameMidlet.profile.id) {
                            if (keyShort >= 0) {
                                if (menu.getSelectedKinds().length == 0) {
                                    menu.actionButton = menu.cancelButton;
                                    if (keyChar > '\0') {
                                        BaseScreen.deadline = System.currentTimeMillis() + BaseScreen.timeoutSeconds * 1000;
                                        return;
                                    }
                                }
                            }
                            menu.actionButton = BaseScreen.okButton;
                            if (keyShort < 0) {
                                menu.actionButton = null;
                            }
                        } else {
                            menu.actionButton = null;
                        }
                        // Every normal exit of this command sets the deadline to now plus
                        // timeoutSeconds in milliseconds, e.g. 30 seconds gives now + 30000.
                        BaseScreen.deadline = System.currentTimeMillis() + BaseScreen.timeoutSeconds * 1000;
                        return;
                    }
                    // Marks the menu inactive and dirty. If bytes remain, it reads an item id into
                    // primary and a length byte into secondary, fills that many preview bytes and
                    // passes them to setPreview; with nothing left it returns after the marking.
                    case 50: {
                        ItemMenu.getInstance().active = false;
                        ItemMenu.getInstance();
                        ItemMenu.markDirty();
                        int available = packet.input.available();
                        if (keyChar > '\0') {
                            if (available <= 0) {
                                return;
                            }
                            primary = packet.input.readInt();
                            available = packet.input.readByte();
                            secondary = available;
                        }
                        // available now equals secondary, so the array holds exactly the bytes the
                        // loop reads; a negative length byte throws here.
                        byte[] data = new byte[available];
                        int index = 0;
                        boolean check = keyPart >= 0;
                        while (true) {
                            if (check) {
                                if (index < secondary) {
                                    check = false;
                                    continue;
                                }
                                ItemMenu.getInstance().setPreview(primary, data);
                                if (keyPart > 0) {
                                    return;
                                }
                            } else {
                                data[index] = packet.input.readByte();
                            }
                            index++;
                            check = true;
                        }
                    }
                    // Overwrites primary, secondary and type with an item id, a kind byte and a
                    // type int, then breaks out of the switch into the award step below.
                    case 51: {
                        primary = packet.input.readInt();
                        secondary = packet.input.readByte();
                        type = packet.input.readInt();
                        break;
                    }
                    // Reads an item id and 13 preview bytes; if a read fails partway the data is
                    // dropped, but loading is still hidden and the notice is still shown.
                    case 53: {
                        int itemId = packet.input.readInt();
                        byte[] data = new byte[13];
                        try {
                            int index = 0;
                            boolean check = keyPart > 0;
                            while (true) {
                                if (check) {
                                    if (index < 13) {
                                        check = false;
                                        continue;
                                    }
                                    // Always true inside this switch, so the loop ends right after
                                    // the 13th byte.
                                    if (keyChar > '\0') {
                                        break;
                                    }
                                } else {
                                    data[index] = packet.input.readByte();
                                }
                                index++;
                                check = true;
                            }
                        } catch (Exception e) {
                            data = null;
                        }
                        Game.hideLoading();
                        ItemMenu.getInstance();
                        ItemMenu.markDirty();
                        if (keyChar > '\0') {
                            if (data != null) {
                                ItemMenu.getInstance().setPreview(itemId, data);
                            }
                            BaseScreen.showNotice(itemId, Strings2.previewText);
                        }
                        return;
                    }
                    // Shows the text as a message for the local profile with argument 100 and
                    // makes that profile the menu's owner.
                    case 54: {
                        String message = packet.input.readUTF();
                        BaseScreen screen = ItemMenu.getInstance();
                        BaseScreen.showMessage(message, 100, GameMidlet.profile.id);
                        screen.ownerId = GameMidlet.profile.id;
                        return;
                    }
                    // Unknown commands are ignored once the header bytes have been read.
                    default:
                        return;
                }
            }
            // Award step: reads an amount int and passes it to ItemMenu.awardItem with the item
            // id, kind byte and type; after a zero keyChar these are the header bytes and the
            // command number.
            int amount = packet.input.readInt();
            ItemMenu.getInstance();
            ItemMenu.awardItem(primary, (byte) secondary, type, amount);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the singleton and text; startGame will then install null until cinitclone runs again.
     */
    public static void clears() {
        instance = null;
        text = null;
    }
}
