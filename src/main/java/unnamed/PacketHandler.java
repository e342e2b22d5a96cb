/*
 * Handles item-list messages: every message opens with two bytes checked by
 * BaseScreen.isValidHeader, and when keyLow is positive the command code chooses a branch that
 * reads its fields and updates ItemListScreen, notices, or sends a reply. Command 51 and every
 * call with keyLow not positive end in a shared step that reads one int and passes it with three
 * other values to ItemListScreen.handleCommand. show opens the item list screen and makes the
 * singleton the listener of Reset.instance. The static initializer builds logPrefix and the
 * singleton; clears drops both.
 */
package unnamed;

import java.util.Vector;

import main.GameMidlet;

public final class PacketHandler extends GameBase implements Listener {

    /**
     * Singleton created in cinitclone; show installs it as a listener.
     */
    private static PacketHandler instance;
    /**
     * Text the command code is appended to in handle; set in cinitclone and cleared by clears.
     */
    private static String logPrefix;
    static {
        Static.regClass(26);
        cinitclone();
    }

    /**
     * Builds logPrefix from its character data and then creates the singleton, so both exist once
     * the class is initialized.
     */
    public static void cinitclone() {
        char[] chars = "".toCharArray();
        int i = 0;
        // each character is XORed with a mask that repeats every seven characters
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 66;
                    break;
                case 1:
                    mask = 110;
                    break;
                case 2:
                    mask = 94;
                    break;
                case 3:
                    mask = 52;
                    break;
                case 4:
                    mask = 56;
                    break;
                case 5:
                    mask = 65;
                    break;
                default:
                    mask = 123;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        } while (i < chars.length);
        logPrefix = new String(chars);
        instance = new PacketHandler();
    }

    /**
     * Sets screen mode 4 and the item list view state before the screen is shown, then registers
     * the singleton with Reset.instance.
     */
    public static void show() {
        BaseScreen.screenMode = 4;
        ViewState.current = ViewState.itemList;
        ScreenManager.show(0, ItemListScreen.getInstance());
        Reset.instance.listener = instance;
    }

    @Override
    public final void handle(int keyHigh, short keyMid, char keyLow, DataReader dataReader) {
        // the three key parts form one value from which the keys of the called methods are derived
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        // Sliced as in the other handlers: request key into high and low 32 bits, choices key into
        // top 48 and low 16, flush key into top byte, the 32 bits below it and the low 24.
        long requestKey = key ^ 0x6f826ef6b7fL;
        int requestKeyHigh = (int) (requestKey >>> 32);
        int requestKeyLow = (int) (requestKey << 32 >>> 32);
        long choicesKey = key ^ 0x7b37ca6f7098L;
        long choicesKeyHigh = choicesKey >>> 16;
        int choicesKeyLow = (int) (choicesKey << 48 >>> 48);
        long flushKey = key ^ 0x605c15bd973eL;
        int flushKeyByte = (int) (flushKey >>> 56);
        int flushKeyMid = (int) (flushKey << 8 >>> 32);
        int flushKeyLow = (int) (flushKey << 40 >>> 40);
        try {
            // These two header bytes are read for every command; if they fail the check nothing
            // more is read.
            int first = dataReader.input.readByte();
            int second = dataReader.input.readByte();
            if (!(BaseScreen.isValidHeader((byte) first, (byte) second))) {
                return;
            }
            new StringBuffer(logPrefix).append(dataReader.command);
            int command = dataReader.command;
            // With keyLow not positive the switch is skipped, and the header bytes and command
            // code go straight to handleCommand.
            if (keyLow > 0) {
                switch (command) {
                    case 20: {
                        byte selected = dataReader.input.readByte();
                        Vector vector = new Vector();
                        // Exactly 13 bytes follow the selected byte, each wrapped as a ByteItem.
                        for (int i = 0; i < 13; i++) {
                            vector.addElement(new ByteItem(dataReader.input.readByte()));
                        }
                        int amount = dataReader.input.readInt();
                        GameCanvas.hideWaiting();
                        BaseScreen.closePopup();
                        ItemListScreen.getInstance().showChoices(choicesKeyHigh, (char) choicesKeyLow, amount, selected, vector);
                        MessageSender sender = MessageSender.getInstance();
                        try {
                            // A failing request is ignored so that flush still runs.
                            sender.sendRequest((byte) 53, requestKeyHigh, requestKeyLow);
                        } catch (Exception ignored) {
                        }
                        sender.flush((byte) flushKeyByte, flushKeyMid, flushKeyLow);
                        return;
                    }
                    case 21: {
                        int itemId = dataReader.input.readInt();
                        byte length = dataReader.input.readByte();
                        byte[] array = new byte[length];
                        // depending on the key the first byte is read before the length is checked
                        for (int i = 0; i < length || (i == 0 && keyHigh <= 0); i++) {
                            array[i] = dataReader.input.readByte();
                        }
                        int amount = dataReader.input.readInt();
                        // The changed flag is set before loadItems and refresh run.
                        BaseScreen.itemsChanged = true;
                        ItemListScreen.getInstance().loadItems(itemId, array, amount);
                        ItemListScreen.getInstance().refresh();
                        return;
                    }
                    case 49: {
                        int accountId = dataReader.input.readInt();
                        int ownerId = dataReader.input.readInt();
                        boolean clearItems = dataReader.input.readBoolean();
                        ItemListScreen screen = ItemListScreen.getInstance();
                        int accountIndex = clearItems ? 1 : 0;
                        // With keyHigh non-negative the account comes from the id read; otherwise
                        // the flag chooses account 1 or 0.
                        if (keyHigh >= 0) {
                            if (clearItems) {
                                BaseScreen4.reset();
                            }
                            accountIndex = accountId;
                        }
                        Account account = BaseScreen.getAccount(accountIndex);
                        String string = account.name;
                        String text;
                        // With keyHigh positive an empty name shows the no-name text, or the named
                        // text when keyMid is not positive; any other name shows the named text.
                        // Otherwise the account name itself is shown.
                        if (keyHigh > 0) {
                            if (string.equals("")) {
                                text = Strings2.noNameText;
                                if (keyMid <= 0) {
                                    text = Strings2.namedText;
                                }
                            } else {
                                text = Strings2.namedText;
                            }
                        } else {
                            text = string;
                        }
                        BaseScreen.showNotice(text, 60, account.id);
                        // The owner id is kept on the screen and compared with the player's id
                        // below.
                        screen.tileIndices = ownerId;
                        // Clearing empties the items, sets itemsKey to -1 and drops all item
                        // codes.
                        if (clearItems) {
                            screen.items = new Vector();
                            screen.itemsKey = -1;
                            screen.itemCodes = new byte[0];
                        }
                        // Every path sets the next refresh refreshSeconds from now; 30 seconds
                        // gives now plus 30000 ms.
                        if (keyMid < 0) {
                            screen.currentCommand = null;
                            BaseScreen.nextRefreshTime = System.currentTimeMillis() + BaseScreen.refreshSeconds * 1000;
                            return;
                        }
                        // The player's own empty list offers okCommand, their own filled list
                        // offers the default command, and any other owner gets no command.
                        if (screen.tileIndices == GameMidlet.profile.id) {
                            if (screen.getEntries().length == 0) {
                                screen.currentCommand = screen.okCommand;
                                BaseScreen.nextRefreshTime = System.currentTimeMillis() + BaseScreen.refreshSeconds * 1000;
                                return;
                            }
                            screen.currentCommand = BaseScreen.defaultCommand;
                        } else {
                            screen.currentCommand = null;
                        }
                        BaseScreen.nextRefreshTime = System.currentTimeMillis() + BaseScreen.refreshSeconds * 1000;
                        return;
                    }
                    case 50: {
                        // The screen is disabled and rebuilt even when the message carries no item
                        // data.
                        ItemListScreen.getInstance().enabled = false;
                        ItemListScreen.getInstance();
                        ItemListScreen.rebuild();
                        if (dataReader.input.available() <= 0) {
                            return;
                        }
                        int itemId = dataReader.input.readInt();
                        int length = dataReader.input.readByte();
                        byte[] byArray = new byte[length];
                        for (int i = 0; i < length || (i == 0 && keyHigh < 0); i++) {
                            byArray[i] = dataReader.input.readByte();
                        }
                        // the key decides whether this call is repeated
                        do {
                            ItemListScreen.getInstance().showItems(itemId, byArray);
                        } while (keyHigh <= 0);
                        return;
                    }
                    case 51: {
                        // Replaces the header values and command with an int, a byte and an int
                        // from the payload, then falls to the shared step below.
                        first = dataReader.input.readInt();
                        second = dataReader.input.readByte();
                        command = dataReader.input.readInt();
                        break;
                    }
                    case 53: {
                        int itemId = dataReader.input.readInt();
                        byte[] byArray = new byte[13];
                        try {
                            for (int i = 0; i < 13; i++) {
                                byArray[i] = dataReader.input.readByte();
                            }
                        } catch (Exception exception) {
                            byArray = null;
                        }
                        GameCanvas.hideWaiting();
                        ItemListScreen.getInstance();
                        ItemListScreen.rebuild();
                        if (byArray != null) {
                            ItemListScreen.getInstance().showItems(itemId, byArray);
                        }
                        BaseScreen.showItemNotice(itemId, Strings2.itemsReceivedText);
                        return;
                    }
                    case 54: {
                        String string = dataReader.input.readUTF();
                        BaseScreen screen = ItemListScreen.getInstance();
                        // The text is shown for the player, and the player becomes the list owner.
                        BaseScreen.showNotice(string, 100, GameMidlet.profile.id);
                        screen.tileIndices = GameMidlet.profile.id;
                        return;
                    }
                    default:
                        return;
                }
            }
            // The last int of the message goes to handleCommand with the header values or those
            // read by command 51.
            int value = dataReader.input.readInt();
            ItemListScreen.getInstance();
            ItemListScreen.handleCommand(first, (byte) second, command, value);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Releases both statics set in cinitclone; nothing here recreates them.
     */
    public static void clears() {
        instance = null;
        logPrefix = null;
    }
}
