package unnamed;

import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

public final class ItemListScreen extends BaseScreen {
    private MenuItem backCommand;
    MenuItem okCommand;
    private static int itemWidth = 0, itemHeight = 0;
    private static String[] encodedStrings, decodedStrings;
    private int dragIndex = -1;
    Vector items;
    public static ItemListScreen instance = null;
    private int startX;
    private int baseY;
    private boolean dragging = false;
    private boolean touched = false;
    private int pickedIndex = 0;
    byte[] itemCodes;
    byte itemsKey;
    private Vector pageItems;
    private byte[] selectedCodes;
    private byte selectedKey2;
    private Vector entries;
    private boolean dirty = false;
    private boolean active = false;
    public boolean enabled = true;

    static {
        Static.regClass(123);
        initStrings();
    }

    public static void initStrings() {
        String[] table = new String[2];
        int count = 0;
        String packed = "";
        int length = "".length();
        char chunk = '\u0002';
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunk).toCharArray();
            int charCount = chars.length;
            int index = 0;
            int remaining = charCount;
            char[] buffer = chars;
            int done;
            if (charCount <= 1) {
                done = 0;
            } else {
                done = 1;
            }
            while (true) {
                if (done != 0) {
                    if (remaining <= index) {
                        String text = new String(buffer);
                        table[count++] = text;
                        if ((pos += chunk) < length) {
                            chunk = packed.charAt(pos);
                            break;
                        }
                        encodedStrings = table;
                        decodedStrings = new String[2];
                        MathUtil.random.setSeed(System.currentTimeMillis());
                        return;
                    }
                    done = 0;
                    continue;
                }
                char[] target = buffer;
                int at = index;
                while (true) {
                    char current = target[at];
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 122;
                            break;
                        case 1:
                            mask = 46;
                            break;
                        case 2:
                            mask = 31;
                            break;
                        case 3:
                            mask = 55;
                            break;
                        case 4:
                            mask = 24;
                            break;
                        case 5:
                            mask = 53;
                            break;
                        default:
                            mask = 14;
                            break;
                    }
                    target[at] = (char) (current ^ mask);
                    index++;
                    if (remaining != 0) {
                        done = 1;
                        break;
                    }
                    target = buffer;
                    at = remaining;
                }
            }
        }
    }

    public static ItemListScreen getInstance() {
        long key = 0x9afac828179L ^ 0x3cdcb87677abL;
        int typeKey = (int) (key >>> 48);
        int codeKey = (int) (key << 16 >>> 32);
        int modeKey = (int) (key << 48 >>> 48);
        if (instance == null) {
            return instance = new ItemListScreen((char) typeKey, codeKey, (char) modeKey);
        }
        return instance;
    }

    public final void reset() {
        PrintStream out = System.out;
        this.items = new Vector();
        this.itemsKey = (byte) -1;
        this.itemCodes = new byte[0];
        this.selectedIndex = -1;
        this.selectedCodes = new byte[0];
        this.selectedKey2 = (byte) -1;
        this.activePlayerId = -1;
        this.pageItems = new Vector();
        super.reset();
    }

    private static void sortByKey(Vector vector) {
        int size = vector.size();
        for (int i = 0; i < size - 1; i++) {
            for (int j = i + 1; j < size; j++) {
                ListItem first = (ListItem) vector.elementAt(i);
                ListItem second = (ListItem) vector.elementAt(j);
                if (first.code > second.code) {
                    Object swapped = vector.elementAt(j);
                    vector.setElementAt(vector.elementAt(i), j);
                    vector.setElementAt(swapped, i);
                }
            }
        }
    }

    public final void handleKey(char keyChar, char keyCode, int commandId, int arg, int keyAlt) {
        long packed = ((long) keyChar << 48 | (long) keyCode << 48 >>> 16 | (long) keyAlt << 32 >>> 32) ^ 0L;
        int superChar = (int) (packed >>> 48);
        int superCode = (int) (packed << 16 >>> 48);
        int superAlt = (int) (packed << 32 >>> 32);
        passBlock: {
            switch (commandId) {
                case 20:
                    this.dragIndex = -1;
                    if (keyCode < '\0') {
                        break;
                    }
                    super.handleKey((char) superChar, (char) superCode, commandId, arg, superAlt);
                    return;
                case 21:
                    break;
                case 70:
                    break passBlock;
                default:
                    super.handleKey((char) superChar, (char) superCode, commandId, arg, superAlt);
                    return;
            }
            DeviceInfo.showDialog(Strings.confirmText, 70);
            if (keyCode > '\0') {
                super.handleKey((char) superChar, (char) superCode, commandId, arg, superAlt);
                return;
            }
        }
        this.activePlayerId = -1;
        this.active = false;
        Game2.getInstance().sendPass();
        DeviceInfo.clearKeys();
        super.handleKey((char) superChar, (char) superCode, commandId, arg, superAlt);
    }

    private static long packKey(char screenType, int screenCode, char mode) {
        return (long) screenType << 48 | (long) screenCode << 32 >>> 16 | (long) mode << 48 >>> 48;
    }

    public ItemListScreen(char screenType, int screenCode, char mode) {
        super((int) ((packKey(screenType, screenCode, mode) ^ 0x38873fa2b255L) >>> 32),
                (short) (int) ((packKey(screenType, screenCode, mode) ^ 0x38873fa2b255L) << 32 >>> 48),
                (char) (int) ((packKey(screenType, screenCode, mode) ^ 0x38873fa2b255L) << 48 >>> 48));
        long screenData = packKey(screenType, screenCode, mode);
        long layoutKey = screenData ^ 0x597311baa910L;
        this.backCommand = new MenuItem(Strings.backLabel, 20);
        this.okCommand = new MenuItem(Strings.okLabel, 21);
        setupLayout(layoutKey >>> 16, (short) (int) (layoutKey << 48 >>> 48));
    }

    private void setupLayout(long key, short check) {
        long stringKey = key << 16 | (long) check << 48 >>> 48;
        baseY = DeviceInfo.screenHeight - DeviceInfo.softKeyHeight;
        if (DeviceInfo.screenWidth < 150) {
            itemWidth = 26;
            itemHeight = 32;
            baseY = DeviceInfo.contentHeight - DeviceInfo.softKeyHeight - 10;
            if (key <= 0L) {
                itemWidth = 54;
                itemHeight = 72;
            }
        } else {
            itemWidth = 54;
            itemHeight = 72;
        }
        int count = Canvas2.itemDataCount;
        if (check >= 0) {
            if (count == 2) {
                itemWidth = 144;
                itemHeight = 194;
            }
            count = 13;
        }
        String[] stringsA = new String[count];
        stringsA[0] = "";
        stringsA[1] = "";
        stringsA[2] = "";
        stringsA[3] = "";
        stringsA[4] = "";
        stringsA[5] = "";
        stringsA[6] = "";
        stringsA[7] = decodeString(88996530 + 13213, 88996530 + 18564, (int) stringKey);
        stringsA[8] = "";
        stringsA[9] = "";
        stringsA[10] = "";
        stringsA[11] = "";
        stringsA[12] = decodeString(88996530 + 13212, -88996530 - 8837, (int) stringKey);
    }

    public final void enter(int imageId, long forceBell) {
        long packed = (long) imageId << 32 | forceBell << 32 >>> 32;
        long layoutKey = packed ^ 0x622ccf7ea812L;
        long layoutHigh = layoutKey >>> 16;
        int layoutLow = (int) (layoutKey << 48 >>> 48);
        long superKey = packed ^ 0L;
        super.enter((int) (superKey >>> 32), superKey << 32 >>> 32);
        setupLayout(layoutHigh, (short) layoutLow);
        if (BaseScreen.inSelection) {
            this.layoutItems(false);
        }
        this.items = null;
    }

    public final void exit() {
        this.reset();
        super.exit();
    }

    private void toggleSelected() {
        ((ListItem) this.entries.elementAt(this.selectedIndex)).selected = !((ListItem) this.entries.elementAt(this.selectedIndex)).selected;
        this.selectedCodes = this.getSelectedCodes();
        this.selectedKey2 = Codec.classify(this.selectedCodes);
        if (this.selectedKey2 != -1) {
            BaseScreen.showMessage(Strings.comboNames[this.selectedKey2], 10, -1);
        }
        this.layoutItems(false);
    }

    protected final void onSelect(int screenCode, long forceBell) {
        long packed = ((long) screenCode << 32 | forceBell << 32 >>> 32) ^ 0L;
        super.onSelect((int) (packed >>> 32), packed << 32 >>> 32);
        if (this.active) {
            int hasFree = 0;
            int index = 0;
            int checking;
            if (screenCode <= 0) {
                checking = 0;
            } else {
                checking = 1;
            }
            while (true) {
                int value;
                if (checking != 0) {
                    if (index < this.selectedCodes.length) {
                        checking = 0;
                        continue;
                    }
                    value = hasFree;
                    if (screenCode >= 0) {
                        if (screenCode >= 0) {
                            if (value != 0) {
                                this.active = false;
                                break;
                            }
                            value = GameMidlet.localPlayer.id;
                        }
                        BaseScreen.showPlayerMessage(value, Strings.mustPlayText);
                        return;
                    }
                } else {
                    value = this.selectedCodes[index];
                }
                if (forceBell > 0L) {
                    if (value == 0) {
                        value = 1;
                        hasFree = value;
                    }
                } else {
                    hasFree = value;
                }
                index++;
                checking = 1;
            }
        }
        if (screenCode >= 0) {
            if (this.items != null) {
                if (screenCode > 0) {
                    if (this.items.size() != 0) {
                        byte[] playedCodes = this.itemCodes;
                        byte ownType = this.selectedKey2;
                        byte[] ownCodes = this.selectedCodes;
                        int value = this.itemsKey;
                        decided: {
                            rejected: {
                                compareOwn: {
                                    singleCheck: {
                                        if (screenCode >= 0) {
                                            switch (value) {
                                                case -1:
                                                    value = ownType;
                                                    break;
                                                case 0:
                                                    break singleCheck;
                                                case 1: {
                                                    value = ownType;
                                                    int other = 1;
                                                    if (forceBell >= 0L) {
                                                        if (value != other) {
                                                            break rejected;
                                                        }
                                                        value = ownCodes.length;
                                                        other = playedCodes.length;
                                                    }
                                                    if (forceBell > 0L) {
                                                        if (value != other) {
                                                            break rejected;
                                                        }
                                                        value = ownCodes[ownCodes.length - 1];
                                                        if (forceBell <= 0L) {
                                                            break decided;
                                                        }
                                                        other = playedCodes[playedCodes.length - 1];
                                                    }
                                                    if (value > other) {
                                                        value = 1;
                                                        break decided;
                                                    }
                                                    break rejected;
                                                }
                                                case 2: {
                                                    value = ownType;
                                                    byte other = 2;
                                                    if (forceBell >= 0L) {
                                                        if (value == other) {
                                                            value = ownCodes[1];
                                                            other = playedCodes[1];
                                                            if (screenCode >= 0) {
                                                                if (value > other) {
                                                                    value = 1;
                                                                    break decided;
                                                                }
                                                                value = playedCodes[0] / 4;
                                                                other = 12;
                                                            }
                                                        } else {
                                                            value = playedCodes[0] / 4;
                                                            other = 12;
                                                        }
                                                    }
                                                    if (screenCode > 0) {
                                                        if (value != other) {
                                                            break rejected;
                                                        }
                                                        value = ownType;
                                                        if (forceBell <= 0L) {
                                                            break decided;
                                                        }
                                                        other = 6;
                                                    }
                                                    if (value != other) {
                                                        value = ownType;
                                                        if (screenCode < 0) {
                                                            break decided;
                                                        }
                                                        if (value != 5) {
                                                            break rejected;
                                                        }
                                                    }
                                                    value = 1;
                                                    break decided;
                                                }
                                                case 3: {
                                                    value = ownType;
                                                    byte other = 3;
                                                    if (forceBell >= 0L) {
                                                        if (value != other) {
                                                            break rejected;
                                                        }
                                                        value = ownCodes[2];
                                                        if (screenCode < 0) {
                                                            break decided;
                                                        }
                                                        other = playedCodes[2];
                                                    }
                                                    if (value > other) {
                                                        value = 1;
                                                        break decided;
                                                    }
                                                    break rejected;
                                                }
                                                case 4: {
                                                    value = ownType;
                                                    int other = 4;
                                                    beatsFour: {
                                                        if (forceBell > 0L) {
                                                            if (value == other) {
                                                                value = ownCodes[5];
                                                                if (forceBell <= 0L) {
                                                                    break decided;
                                                                }
                                                                if (value > playedCodes[5]) {
                                                                    break beatsFour;
                                                                }
                                                            }
                                                            value = ownType;
                                                            if (forceBell <= 0L) {
                                                                break decided;
                                                            }
                                                            other = 6;
                                                        }
                                                        if (value != other) {
                                                            value = ownType;
                                                            if (forceBell < 0L) {
                                                                break decided;
                                                            }
                                                            if (value != 5) {
                                                                break rejected;
                                                            }
                                                        }
                                                    }
                                                    value = 1;
                                                    break decided;
                                                }
                                                case 5: {
                                                    value = ownType;
                                                    byte other = 5;
                                                    if (forceBell > 0L) {
                                                        if (value != other) {
                                                            break rejected;
                                                        }
                                                        value = ownCodes[7];
                                                        if (forceBell < 0L) {
                                                            break decided;
                                                        }
                                                        other = playedCodes[7];
                                                    }
                                                    if (value > other) {
                                                        value = 1;
                                                        break decided;
                                                    }
                                                    break rejected;
                                                }
                                                case 6: {
                                                    value = ownType;
                                                    int other = 6;
                                                    beatsSix: {
                                                        if (screenCode > 0) {
                                                            if (value == other) {
                                                                value = ownCodes[3];
                                                                if (screenCode < 0) {
                                                                    break decided;
                                                                }
                                                                if (value > playedCodes[3]) {
                                                                    break beatsSix;
                                                                }
                                                            }
                                                            value = ownType;
                                                            if (forceBell < 0L) {
                                                                break decided;
                                                            }
                                                            other = 5;
                                                        }
                                                        if (value != other) {
                                                            break rejected;
                                                        }
                                                    }
                                                    value = 1;
                                                    break decided;
                                                }
                                                default:
                                                    break rejected;
                                            }
                                        }
                                        if (forceBell < 0L) {
                                            break compareOwn;
                                        }
                                        if (value != -1) {
                                            value = 1;
                                            break decided;
                                        }
                                    }
                                    value = ownType;
                                }
                                byte other;
                                if (forceBell >= 0L) {
                                    if (value == 0) {
                                        value = ownCodes[0];
                                        other = playedCodes[0];
                                        if (forceBell > 0L) {
                                            if (value > other) {
                                                value = 1;
                                                break decided;
                                            }
                                            value = playedCodes[0] / 4;
                                            other = 12;
                                        }
                                    } else {
                                        value = playedCodes[0] / 4;
                                        other = 12;
                                    }
                                } else {
                                    other = 12;
                                }
                                if (forceBell > 0L) {
                                    if (value != other) {
                                        break rejected;
                                    }
                                    value = ownType;
                                    if (screenCode <= 0) {
                                        break decided;
                                    }
                                    other = 4;
                                }
                                if (value != other) {
                                    value = ownType;
                                    if (forceBell <= 0L) {
                                        break decided;
                                    }
                                    if (value != 5) {
                                        value = ownType;
                                        if (forceBell <= 0L) {
                                            break decided;
                                        }
                                        if (value != 6) {
                                            break rejected;
                                        }
                                    }
                                }
                                value = 1;
                                break decided;
                            }
                            value = 0;
                        }
                        if (value == 0) {
                            BaseScreen.showPlayerMessage(GameMidlet.localPlayer.id, Strings.cannotBeatText);
                            return;
                        }
                    }
                    Game2.getInstance().sendPlay(this.selectedCodes);
                    this.activePlayerId = -1;
                }
            } else {
                Game2.getInstance().sendPlay(this.selectedCodes);
                this.activePlayerId = -1;
            }
        }
        this.leftCommand = null;
    }

    private void setSelected(boolean bl) {
        ((ListItem) this.entries.elementAt(this.selectedIndex)).selected = bl;
        this.selectedCodes = this.getSelectedCodes();
        this.selectedKey2 = Codec.classify(this.selectedCodes);
        this.layoutItems(false);
    }

    private void moveSelection(int n) {
        if (this.dragIndex == -1) {
            this.selectedIndex += n;
            if (this.selectedIndex >= this.entries.size()) {
                this.selectedIndex = 0;
            }
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.entries.size() - 1;
                return;
            }
        } else {
            ListItem moved;
            if (this.dragIndex + n >= 0 && this.dragIndex + n < this.entries.size()) {
                moved = (ListItem) this.entries.elementAt(this.dragIndex + n);
                this.entries.setElementAt(this.entries.elementAt(this.dragIndex), this.dragIndex + n);
                this.entries.setElementAt(moved, this.dragIndex);
                this.dragIndex += n;
                this.selectedIndex = this.dragIndex;
            }
            this.layoutItems(true);
        }
    }

    public final void handlePointer(char pointerType, int pointerX, short pointerY) {
        long packed = ((long) pointerType << 48 | (long) pointerX << 32 >>> 16 | (long) pointerY << 48 >>> 48) ^ 0L;
        super.handlePointer((char) (int) (packed >>> 48), (int) (packed << 16 >>> 32), (short) (int) (packed << 48 >>> 48));
        if (BaseScreen.inSelection) {
            int size = this.entries != null ? this.entries.size() : 0;
            int flag;
            if (this.entries != null) {
                flag = size;
                if (pointerType >= '\0') {
                    if (flag > 0) {
                        flag = DeviceInfo.pointerPressed ? 1 : 0;
                        if (pointerType >= '\0') {
                            if (flag != 0) {
                                flag = DeviceInfo.isPointerIn(this.startX - itemWidth / 2, this.baseY - itemHeight / 2 - 30, this.itemSpacing * (size - 1) + itemWidth, itemHeight + 15) ? 1 : 0;
                                if (pointerType >= '\0') {
                                    if (flag != 0) {
                                        this.touched = true;
                                        DeviceInfo.pointerPressed = false;
                                        this.pickedIndex = (DeviceInfo.pointerPressX - (this.startX - itemWidth / 2)) / this.itemSpacing;
                                        this.dragging = true;
                                        this.selectedIndex = this.pickedIndex < size ? this.pickedIndex : size - 1;
                                    }
                                    flag = this.touched ? 1 : 0;
                                }
                            } else {
                                flag = this.touched ? 1 : 0;
                            }
                        }
                        if (pointerType >= '\0') {
                            if (flag != 0) {
                                int deltaX = DeviceInfo.dragDeltaX();
                                int deltaY = DeviceInfo.dragDeltaY();
                                flag = DeviceInfo.pointerDragged ? 1 : 0;
                                pointerBlock: {
                                    if (pointerType >= '\0') {
                                        dragBlock: {
                                            if (flag != 0) {
                                                flag = deltaY;
                                                int limit = 10;
                                                if (pointerX > 0) {
                                                    if (flag > limit) {
                                                        this.setSelected(true);
                                                        if (pointerY <= 0) {
                                                            break dragBlock;
                                                        }
                                                    }
                                                    flag = deltaY;
                                                    limit = -10;
                                                }
                                                if (pointerType >= '\0') {
                                                    if (flag < limit) {
                                                        this.setSelected(false);
                                                        if (pointerType >= '\0') {
                                                            break dragBlock;
                                                        }
                                                    }
                                                    flag = MathUtil.abs(deltaX);
                                                    if (pointerY >= 0) {
                                                        break pointerBlock;
                                                    }
                                                    limit = 10;
                                                }
                                                if (flag > limit) {
                                                    int hover = this.dragging ? 1 : 0;
                                                    if (pointerX >= 0) {
                                                        if (hover != 0) {
                                                            this.dragIndex = this.selectedIndex;
                                                        }
                                                        this.dragging = false;
                                                        hover = (DeviceInfo.pointerCurrentX - (this.startX - itemWidth / 2)) / this.itemSpacing;
                                                    }
                                                    int hoverIndex = hover;
                                                    int current = this.selectedIndex;
                                                    if (pointerX > 0) {
                                                        if (current != hoverIndex) {
                                                            if (pointerY < 0) {
                                                                if (this.dragIndex != -1) {
                                                                    int target = hoverIndex;
                                                                    int from = this.dragIndex;
                                                                    if (pointerType >= '\0') {
                                                                        if (target < from) {
                                                                            this.moveSelection(-1);
                                                                            if (pointerX >= 0) {
                                                                                this.selectedIndex = this.dragIndex;
                                                                                this.dragging = true;
                                                                                return;
                                                                            }
                                                                        }
                                                                        target = hoverIndex;
                                                                        from = this.dragIndex;
                                                                    }
                                                                    if (target > from) {
                                                                        this.moveSelection(1);
                                                                    }
                                                                    this.selectedIndex = this.dragIndex;
                                                                    this.dragging = true;
                                                                    return;
                                                                }
                                                            }
                                                            this.dragging = false;
                                                        }
                                                        this.selectedIndex = hoverIndex;
                                                        current = this.selectedIndex;
                                                    }
                                                    clampBlock: {
                                                        if (pointerType >= '\0') {
                                                            if (current < 0) {
                                                                this.selectedIndex = 0;
                                                            }
                                                            if (pointerType < '\0') {
                                                                break clampBlock;
                                                            }
                                                            current = this.selectedIndex;
                                                        }
                                                        if (current >= this.entries.size()) {
                                                            this.selectedIndex = this.entries.size() - 1;
                                                        }
                                                    }
                                                    this.layoutItems(true);
                                                }
                                            }
                                        }
                                        flag = DeviceInfo.pointerReleased ? 1 : 0;
                                    }
                                }
                                if (pointerType >= '\0') {
                                    if (flag != 0) {
                                        this.touched = false;
                                        this.dragIndex = -1;
                                        flag = MathUtil.abs(deltaX);
                                        if (pointerX >= 0) {
                                            if (flag <= 10) {
                                                flag = MathUtil.abs(deltaY);
                                                if (pointerY < 0) {
                                                    if (flag <= 10) {
                                                        boolean selected = ((ListItem) this.entries.elementAt(this.selectedIndex)).selected;
                                                        if (pointerY <= 0) {
                                                            selected = !selected;
                                                        }
                                                        this.setSelected(selected);
                                                    }
                                                    flag = DeviceInfo.isKeyPressed(6) ? 1 : 0;
                                                }
                                            } else {
                                                flag = DeviceInfo.isKeyPressed(6) ? 1 : 0;
                                            }
                                        }
                                    } else {
                                        flag = DeviceInfo.isKeyPressed(6) ? 1 : 0;
                                    }
                                }
                            } else {
                                flag = DeviceInfo.isKeyPressed(6) ? 1 : 0;
                            }
                        }
                    } else {
                        flag = DeviceInfo.isKeyPressed(6) ? 1 : 0;
                    }
                }
            } else {
                flag = DeviceInfo.isKeyPressed(6) ? 1 : 0;
            }
            keyBlock: {
                if (pointerType >= '\0') {
                    if (flag != 0) {
                        this.moveSelection(1);
                        if (pointerX > 0) {
                            flag = DeviceInfo.isKeyPressed(2) ? 1 : 0;
                            break keyBlock;
                        }
                    }
                    flag = DeviceInfo.isKeyPressed(4) ? 1 : 0;
                }
                if (pointerType >= '\0') {
                    if (flag != 0) {
                        this.moveSelection(-1);
                    }
                    flag = DeviceInfo.isKeyPressed(2) ? 1 : 0;
                }
            }
            if (pointerX >= 0) {
                if (flag != 0) {
                    if (pointerType >= '\0') {
                        if (this.dragIndex != -1) {
                            this.dragIndex = -1;
                            this.layoutItems(true);
                            return;
                        }
                        this.toggleSelected();
                    }
                    this.layoutItems(true);
                }
                flag = DeviceInfo.isKeyPressed(8) ? 1 : 0;
            }
            pickBlock: {
                if (pointerY < 0) {
                    if (flag == 0) {
                        return;
                    }
                    if (pointerType < '\0') {
                        break pickBlock;
                    }
                    flag = ((ListItem) this.entries.elementAt(this.selectedIndex)).selected ? 1 : 0;
                }
                if (flag != 0) {
                    this.toggleSelected();
                    this.layoutItems(true);
                    return;
                }
                this.dragIndex = this.selectedIndex;
            }
            this.layoutItems(true);
        }
    }

    public final void updateState(int n, char mode, char depth) {
        long packed = ((long) n << 32 | (long) mode << 48 >>> 32 | (long) depth << 48 >>> 48) ^ 0L;
        super.updateState((int) (packed >>> 32), (char) (int) (packed << 32 >>> 48), (char) (int) (packed << 48 >>> 48));
        int state;
        settled: {
            long deadline;
            if (BaseScreen.inSelection) {
                Vector list = this.entries;
                if (mode > '\0') {
                    if (list == null) {
                        deadline = BaseScreen.turnDeadline;
                        state = deadline < 0L ? -1 : deadline == 0L ? 0 : 1;
                        break settled;
                    }
                    list = this.entries;
                }
                state = list.size();
                if (mode > '\0') {
                    if (state > 0) {
                        int index = this.entries.size() - 1;
                        int checking;
                        if (mode < '\0') {
                            checking = 0;
                        } else {
                            checking = 1;
                        }
                        while (true) {
                            if (checking == 0) {
                                ListItem item = (ListItem) this.entries.elementAt(index);
                                state = item.update();
                                int result = state;
                                if (depth >= '\0') {
                                    if (state != 1) {
                                        if (result == -1) {
                                            item.faceDown = false;
                                        }
                                        index--;
                                        checking = 1;
                                        continue;
                                    }
                                    break;
                                }
                                break settled;
                            }
                            if (index < 0) {
                                break;
                            }
                            checking = 0;
                        }
                        deadline = BaseScreen.turnDeadline;
                        state = deadline < 0L ? -1 : deadline == 0L ? 0 : 1;
                    } else {
                        deadline = BaseScreen.turnDeadline;
                        state = deadline < 0L ? -1 : deadline == 0L ? 0 : 1;
                    }
                }
            } else {
                deadline = BaseScreen.turnDeadline;
                state = deadline < 0L ? -1 : deadline == 0L ? 0 : 1;
            }
        }
        if (mode >= '\0') {
            if (state != 0) {
                long now = BaseScreen.currentTime = System.currentTimeMillis();
                long deadline = BaseScreen.turnDeadline;
                state = now < deadline ? -1 : now == deadline ? 0 : 1;
                if (depth >= '\0') {
                    if (state > 0) {
                        if (depth >= '\0') {
                            if (this.activePlayerId == GameMidlet.localPlayer.id) {
                                Game2.getInstance().sendPass();
                                this.activePlayerId = -1;
                            }
                        } else {
                            this.activePlayerId = -1;
                        }
                        BaseScreen.turnDeadline = 0L;
                    }
                    state = BaseScreen.inSelection ? 1 : 0;
                }
            } else {
                state = BaseScreen.inSelection ? 1 : 0;
            }
        }
        if (depth > '\0') {
            if (state == 0) {
                state = BaseScreen.showingPlayed ? 1 : 0;
                if (depth > '\0') {
                    if (state == 0) {
                        this.clampScroll();
                        this.leftCommand = null;
                        return;
                    }
                    state = this.dragIndex;
                }
            } else {
                state = this.dragIndex;
            }
        }
        if (mode >= '\0') {
            if (state != -1) {
                this.overlay = null;
                if (mode >= '\0') {
                    this.leftCommand = null;
                    if (DeviceInfo.sizeMode != 0) {
                        return;
                    }
                }
                this.rightCommand = this.backCommand;
                return;
            }
            state = BaseScreen.waitingForOthers ? 1 : 0;
        }
        commandBlock: {
            if (depth > '\0') {
                if (state != 0) {
                    this.overlay = null;
                    this.rightCommand = BaseScreen.passCommand;
                    this.leftCommand = null;
                    if (n >= 0) {
                        break commandBlock;
                    }
                }
                if (mode <= '\0') {
                    this.rightCommand = null;
                    break commandBlock;
                }
                state = this.activePlayerId;
            }
            if (state == GameMidlet.localPlayer.id) {
                this.leftCommand = this.okCommand;
                if (depth > '\0') {
                    if (this.getSelectedCodes().length > 0) {
                        if (mode >= '\0') {
                            if (this.selectedKey2 != -1) {
                                this.rightCommand = BaseScreen.playCommand;
                                if (mode > '\0') {
                                    break commandBlock;
                                }
                            }
                        }
                        this.rightCommand = null;
                        if (n > 0) {
                            break commandBlock;
                        }
                    }
                }
                this.rightCommand = null;
                if (mode <= '\0') {
                    this.leftCommand = null;
                    this.rightCommand = null;
                }
            } else {
                this.leftCommand = null;
                this.rightCommand = null;
            }
        }
        if (mode > '\0') {
            if (this.items == null) {
                return;
            }
        }
        int animating = this.dirty ? 1 : 0;
        if (n > 0) {
            if (animating == 0) {
                return;
            }
            animating = 0;
        }
        int index = animating;
        int checking;
        if (mode < '\0') {
            checking = 0;
        } else {
            checking = 1;
        }
        while (true) {
            if (checking != 0) {
                if (index >= this.items.size()) {
                    break;
                }
                checking = 0;
            } else {
                ListItem item = (ListItem) this.items.elementAt(index);
                ListItem current = item;
                stepBlock: {
                    if (depth >= '\0') {
                        if (item == null) {
                            break stepBlock;
                        }
                        item = current;
                    }
                    int result = item.update();
                    int position = index;
                    if (depth > '\0') {
                        if (position != this.items.size() - 1) {
                            break stepBlock;
                        }
                        position = result;
                    }
                    if (position == 0) {
                        this.dirty = false;
                    }
                }
                index++;
                checking = 1;
            }
        }
    }

    private void layoutItems(boolean bl) {
        if (this.entries.size() > 0 && !bl) {
            int n = 12;
            if (DeviceInfo.touchScreen && (n = (DeviceInfo.screenWidth - itemWidth / 2) / this.entries.size()) > itemWidth / 3 << 1) {
                n = itemWidth / 3 << 1;
            }
            this.itemSpacing = (DeviceInfo.screenWidth - 60) / this.entries.size() + 1;
            if (this.itemSpacing > n) {
                this.itemSpacing = n;
            }
            if (this.itemSpacing < 9) {
                this.itemSpacing = 9;
            }
            if (DeviceInfo.touchScreen) {
                this.itemSpacing = n;
            }
            this.startX = (DeviceInfo.screenWidth - (this.itemSpacing * this.entries.size() + (itemWidth - this.itemSpacing)) >> 1) + itemWidth / 2;
            if (this.startX < itemWidth / 2) {
                this.startX = itemWidth / 2;
            }
        }
        int size = this.entries.size();
        int x = this.startX;
        for (int i = 0; i < size; ++i) {
            ListItem item = (ListItem) this.entries.elementAt(i);
            int lift = 0;
            if (item.selected) {
                lift = -8 * (DeviceInfo.sizeMode + 1);
            }
            int y = this.baseY + lift;
            item.targetX = x;
            item.targetY = y;
            item.distance = MathUtil.distance(item.x, item.y, item.targetX, item.targetY);
            if (i == this.dragIndex && !DeviceInfo.touchScreen) {
                item.targetY += 8 * (DeviceInfo.sizeMode + 1);
            }
            x += this.itemSpacing;
            if (bl) {
                item.x = item.targetX;
                item.y = item.targetY;
            }
        }
    }

    public final void paint(int screenType, Graphics g, int n, short n2) {
        long paintData = (long) screenType << 32 | (long) n << 48 >>> 32 | (long) n2 << 48 >>> 48;
        long contentData = paintData ^ 0x2674824f0e2bL;
        int charCode = (int) (contentData >>> 48);
        int p2 = (int) (contentData << 16 >>> 32);
        int p3 = (int) (contentData << 48 >>> 48);
        long superData = paintData ^ 0L;
        int p4 = (int) (superData >>> 32);
        int p5 = (int) (superData << 32 >>> 48);
        int p6 = (int) (superData << 48 >>> 48);
        this.paintContent((char) charCode, g, p2, (short) p3);
        super.paint(p4, g, p5, (short) p6);
    }

    public final void paintTabs(short n, short n2, Graphics g, int n3) {
        long tabData = ((long) n << 48 | (long) n2 << 48 >>> 16 | (long) n3 << 32 >>> 32) ^ 0x63976cc0a8afL;
        long drawKey = tabData >>> 32;
        int drawCheck = (int) (tabData << 32 >>> 32);
        for (int i = 0; i < BaseScreen.playerCount; ++i) {
            Player player = (Player) BaseScreen.allPlayers.elementAt(i);
            int id = player.id;
            int other = -1;
            drawn: {
                if (n >= 0) {
                    if (id == other) {
                        continue;
                    }
                    if (n < 0) {
                        player.drawItems(g, drawKey, player.x, player.y, drawCheck, false);
                        break drawn;
                    }
                    id = player.id;
                    other = GameMidlet.localPlayer.id;
                }
                if (id != other || !BaseScreen.inSelection) {
                    player.drawItems(g, drawKey, player.x, player.y, drawCheck, false);
                }
            }
            player.drawStatus(g, player.x, player.y);
            BaseScreen.drawPlayerInfo(g, player.x, player.y - 50, player);
        }
    }

    public final void paintContent(char charCode, Graphics g, int n, short n2) {
        long packed = (long) charCode << 48 | (long) n << 32 >>> 16 | (long) n2 << 48 >>> 48;
        long tabsData = packed ^ 0x3b6bed5ef907L;
        int tabsA = (int) (tabsData >>> 48);
        int tabsB = (int) (tabsData << 16 >>> 48);
        int tabsC = (int) (tabsData << 32 >>> 32);
        long suffixData = packed ^ 0x631832d1e5fL;
        long suffixKey = suffixData >>> 32;
        int suffixCheck = (int) (suffixData << 32 >>> 32);
        long superData = packed ^ 0L;
        super.paintContent((char) (int) (superData >>> 48), g, (int) (superData << 16 >>> 32), (short) (int) (superData << 48 >>> 48));
        this.paintTabs((short) tabsA, (short) tabsB, g, tabsC);
        boolean show;
        playedDone: {
            playedSkip: {
                if (!BaseScreen.inSelection) {
                    show = BaseScreen.showingPlayed;
                    if (n <= 0) {
                        break playedDone;
                    }
                    if (!show) {
                        break playedSkip;
                    }
                }
                Graphics canvas = g;
                ItemListScreen screen = this;
                Vector played = this.items;
                ItemListScreen source;
                sourceFound: {
                    notEmpty: {
                        missing: {
                            if (charCode >= '\0') {
                                if (played == null) {
                                    break missing;
                                }
                                source = screen;
                                if (n < 0) {
                                    break sourceFound;
                                }
                                played = source.items;
                            }
                            if (played.size() != 0) {
                                break notEmpty;
                            }
                        }
                        if (n > 0) {
                            break playedSkip;
                        }
                    }
                    source = screen;
                }
                int size = source.items.size();
                int index = 0;
                int checking;
                if (charCode < '\0') {
                    checking = 0;
                } else {
                    checking = 1;
                }
                while (true) {
                    Object element;
                    if (checking != 0) {
                        if (index < size) {
                            checking = 0;
                            continue;
                        }
                        element = screen;
                        if (charCode >= '\0') {
                            show = ((ItemListScreen) element).dirty;
                            if (charCode >= '\0') {
                                if (!show) {
                                    screen.dirty = true;
                                }
                                break;
                            }
                            break playedDone;
                        }
                    } else {
                        element = source.items.elementAt(index);
                    }
                    ListItem item = (ListItem) element;
                    int width = DeviceInfo.screenWidth;
                    int limit = 150;
                    drawn: {
                        if (n >= 0) {
                            if (width < limit) {
                                item.drawCompact(canvas, false);
                                if (n > 0) {
                                    break drawn;
                                }
                            }
                            width = index;
                            limit = size - 1;
                        }
                        if (width == limit) {
                            item.drawFull(canvas);
                            if (charCode < '\0') {
                                item.drawOverlapped(canvas);
                            }
                        } else {
                            item.drawOverlapped(canvas);
                        }
                    }
                    index++;
                    checking = 1;
                }
            }
            show = BaseScreen.inSelection;
        }
        timersDone: {
            timersSkip: {
                timersDraw: {
                    if (n >= 0) {
                        if (show) {
                            break timersDraw;
                        }
                        show = BaseScreen.showingPlayed;
                    }
                    if (n < 0) {
                        break timersDone;
                    }
                    if (!show) {
                        break timersSkip;
                    }
                }
                Graphics canvas = g;
                ItemListScreen screen = this;
                int seat = 0;
                int checking;
                if (n < 0) {
                    checking = 0;
                } else {
                    checking = 1;
                }
                while (true) {
                    if (checking != 0) {
                        if (seat >= 4) {
                            break;
                        }
                        checking = 0;
                    } else {
                        Player player = (Player) BaseScreen.allPlayers.elementAt(seat);
                        int id = player.id;
                        seatBlock: {
                            if (n2 >= 0) {
                                if (id == -1) {
                                    break seatBlock;
                                }
                                id = 0;
                            }
                            int offsetY = id;
                            int offsetX = 0;
                            int position = BaseScreen.seatPositions[seat];
                            int compare = 2;
                            if (n > 0) {
                                if (position == compare) {
                                    offsetY = -80;
                                }
                                position = BaseScreen.seatPositions[seat];
                                compare = 1;
                            }
                            sides: {
                                if (n2 >= 0) {
                                    if (position == compare) {
                                        offsetX = -10;
                                        if (charCode >= '\0') {
                                            position = DeviceInfo.screenWidth;
                                            compare = 160;
                                            break sides;
                                        }
                                    }
                                    position = BaseScreen.seatPositions[seat];
                                    compare = 3;
                                }
                                if (n2 >= 0) {
                                    if (position == compare) {
                                        offsetX = 10;
                                    }
                                    position = DeviceInfo.screenWidth;
                                    compare = 160;
                                }
                            }
                            if (n > 0) {
                                if (position > compare) {
                                    DeviceInfo.smallFont.drawString(canvas,
                                            new StringBuffer(String.valueOf(player.getValue())).append(" ").append(Strings.valueSuffix(suffixKey, suffixCheck))
                                            .toString(), BaseScreen.seatAnchors[BaseScreen.seatPositions[seat]].x + offsetX, BaseScreen.seatAnchors[BaseScreen.seatPositions[seat]].y + 5 + offsetY,
                                            BaseScreen.seatAnchors[BaseScreen.seatPositions[seat]].anchor);
                                }
                                position = player.id;
                                compare = screen.activePlayerId;
                            }
                            if (position == compare && screen.rightCommand != BaseScreen.passCommand) {
                                String timer = "";
                                long deadline = BaseScreen.turnDeadline;
                                int boxValue = deadline < 0L ? -1 : deadline == 0L ? 0 : 1;
                                if (charCode >= '\0') {
                                    if (boxValue != 0) {
                                        long elapsed = (BaseScreen.currentTime - BaseScreen.turnDeadline) / 1000L;
                                        timer = new StringBuffer(String.valueOf(timer)).append(-elapsed).toString();
                                    }
                                    boxValue = BaseScreen.seatAnchors[BaseScreen.seatPositions[seat]].x;
                                }
                                int boxX = boxValue;
                                int boxY = BaseScreen.seatAnchors[BaseScreen.seatPositions[seat]].y + 13 * Canvas2.itemDataCount;
                                int fillX = BaseScreen.seatPositions[seat];
                                int fillY = 2;
                                if (n2 >= 0) {
                                    if (fillX == fillY) {
                                        boxY = screen.baseY - itemHeight / 2 - 20 * Canvas2.itemDataCount;
                                    }
                                    fillX = boxX - 10 * Canvas2.itemDataCount;
                                    fillY = boxY;
                                }
                                Ctrl.fillBox(fillX, fillY, 20 * Canvas2.itemDataCount, Canvas2.fontHeight, 16776365, canvas);
                                canvas.setColor(332544);
                                canvas.drawRect(boxX - 10 * Canvas2.itemDataCount, boxY, 20 * Canvas2.itemDataCount, Canvas2.fontHeight);
                                DeviceInfo.timerFont.drawString(canvas, timer, boxX, boxY + 1, 2);
                            }
                        }
                        seat++;
                        checking = 1;
                    }
                }
            }
            show = BaseScreen.inSelection;
        }
        if (n > 0) {
            if (show) {
                this.paintItemRow(g);
            }
            show = BaseScreen.inSelection;
        }
        if (n2 > 0) {
            if (show) {
                this.paintPage(g);
                BaseScreen.drawMessages(g);
                DeviceInfo.drawSoftKeys(g);
                return;
            }
            show = BaseScreen.showingPlayed;
        }
        if (show) {
            this.paintPage(g);
        }
        BaseScreen.drawMessages(g);
        DeviceInfo.drawSoftKeys(g);
    }

    private void paintItemRow(Graphics g) {
        long key = 0x7cd62df2a8e2L ^ 0x6c58198b819L;
        int keyA = (int) (key >>> 32);
        int keyB = (int) (key << 32 >>> 48);
        int keyC = (int) (key << 48 >>> 48);
        if (BaseScreen.inSelection && this.entries != null && this.entries.size() > 0) {
            int size = this.entries.size();
            int cursorX = 0;
            int cursorY = 0;
            for (int i = 0; i < size; ++i) {
                ListItem item = (ListItem) this.entries.elementAt(i);
                ListItem shown;
                (shown = new ListItem((byte) -1, false)).x = item.x;
                shown.y = item.y;
                if (!item.faceDown) {
                    shown = (ListItem) this.entries.elementAt(i);
                }
                if (DeviceInfo.screenWidth < 150) {
                    shown.drawCompact(g, false);
                } else if (i != size - 1 && i != this.dragIndex && !item.selected && i != this.dragIndex - 1 && (shown == null || !shown.selected)) {
                    if (this.itemSpacing <= 14 && shown.x == shown.targetX && shown.y == shown.targetY) {
                        shown.drawOverlapped(g);
                    } else {
                        shown.drawMoving(g);
                    }
                } else {
                    shown.drawFull(g);
                }
                if (i == this.selectedIndex) {
                    cursorY = shown.y - itemHeight / 2 - 2 + (DeviceInfo.frameCount % 10 > 4 ? 2 : 0);
                    cursorX = shown.x - itemWidth / 2 + 5 * Canvas2.itemDataCount;
                }
                if (DeviceInfo.sizeMode == 0 && i == this.dragIndex && DeviceInfo.frameCount % 10 > 6 && Canvas2.itemDataCount == 1) {
                    Ctrl.arrowSprite.drawFrame(0, item.x - 40, item.y - 30, 0, g);
                    Ctrl.arrowSprite.drawFrame(0, item.x - 10, item.y - 30, 3, g);
                }
            }
            if (DeviceInfo.sizeMode == 0) {
                Assets.getInstance(keyA, keyB, (char) keyC).cursorSprite.drawFrameAnchored(0, cursorX, cursorY, 0, 33, g);
            }
            return;
        }
    }

    private void paintPage(Graphics g) {
        if (this.pageItems != null && this.pageItems.size() != 0) {
            int n = this.pageItems.size();
            int n2;
            if ((n2 = (DeviceInfo.screenWidth - 60) / n + 1) > 12) {
                n2 = 12;
            }
            int n3 = DeviceInfo.centerX - (n2 * n >> 1) + 6;
            int n4 = (DeviceInfo.screenHeight + DeviceInfo.softKeyHeight) / 2;
            for (int i = 0; i < n; ++i) {
                ListItem item = (ListItem) this.pageItems.elementAt(i);
                item.x = n3;
                item.y = n4;
                n3 += n2 * Canvas2.itemDataCount;
                if (DeviceInfo.screenWidth < 150) {
                    item.drawCompact(g, false);
                } else if (i == n - 1) {
                    item.drawFull(g);
                } else {
                    item.drawOverlapped(g);
                }
            }
            return;
        }
    }

    public final void openList(long key, char check, int turnPlayerId, byte seconds, Vector list) {
        long packed = (key << 16 | (long) check << 48 >>> 48) ^ 0x100981234584L;
        long layoutKey = packed >>> 16;
        int layoutCheck = (int) (packed << 48 >>> 48);
        Layout.clear();
        setupLayout(layoutKey, (short) layoutCheck);
        ItemListScreen self = this;
        this.prepare();
        BaseScreen.inSelection = true;
        this.active = false;
        int value = 0;
        int index = 0;
        int step;
        if (this.enabled) {
            value = turnPlayerId;
            if (key > 0L) {
                if (value == GameMidlet.localPlayer.id) {
                    index = 0;
                    if (check <= '\0') {
                        step = 0;
                    } else {
                        step = 1;
                    }
                } else {
                    step = 2;
                }
            } else {
                step = 3;
            }
        } else {
            step = 2;
        }
        while (true) {
            switch (step) {
                case 0:
                    if (((ListItem) list.elementAt(index)).code == 0) {
                        this.active = true;
                        if (key < 0L) {
                            break;
                        }
                        step = 2;
                        continue;
                    }
                    break;
                case 1:
                    if (index >= list.size()) {
                        step = 2;
                        continue;
                    }
                    step = 0;
                    continue;
                case 2:
                    this.pageItems = null;
                    this.items = new Vector();
                    this.itemsKey = (byte) -1;
                    this.itemCodes = new byte[0];
                    BaseScreen.waitingForOthers = false;
                    this.entries = list;
                    ItemListScreen.sortByKey(list);
                    value = 0;
                    step = 3;
                    continue;
                default:
                    index = value;
                    if (check > '\0') {
                        int placing;
                        if (key < 0L) {
                            placing = 0;
                        } else {
                            placing = 1;
                        }
                        while (true) {
                            if (placing != 0) {
                                if (index >= this.entries.size()) {
                                    int playerIndex = 0;
                                    int scanning;
                                    if (check <= '\0') {
                                        scanning = 0;
                                    } else {
                                        scanning = 1;
                                    }
                                    while (true) {
                                        if (scanning != 0) {
                                            if (playerIndex < BaseScreen.playerCount) {
                                                scanning = 0;
                                                continue;
                                            }
                                            BaseScreen.turnSeconds = seconds;
                                            BaseScreen.turnDeadline = System.currentTimeMillis() + seconds * 1000;
                                            if (check >= '\0') {
                                                int owner = turnPlayerId;
                                                if (key >= 0L) {
                                                    if (owner == GameMidlet.localPlayer.id) {
                                                        this.leftCommand = this.okCommand;
                                                    }
                                                    owner = turnPlayerId;
                                                }
                                                Entity entity = BaseScreen.findPlayer(owner);
                                                BaseScreen.showMessage(new StringBuffer(String.valueOf(entity.name)).append(Strings.turnSuffix).toString(),
                                                        20, entity.id);
                                                this.itemsKey = (byte) -1;
                                                this.itemCodes = new byte[0];
                                                this.selectedIndex = 2;
                                                this.activePlayerId = turnPlayerId;
                                                this.onShow();
                                                this.layoutItems(false);
                                                return;
                                            }
                                        } else {
                                            BaseScreen.allPlayers.elementAt(playerIndex);
                                        }
                                        playerIndex++;
                                        scanning = 1;
                                    }
                                }
                                placing = 0;
                                continue;
                            }
                            ListItem item;
                            (item = (ListItem) this.entries.elementAt(index)).x = DeviceInfo.centerX;
                            item.y = (DeviceInfo.screenHeight + DeviceInfo.softKeyHeight) / 2;
                            item.faceDown = true;
                            index++;
                            placing = 1;
                        }
                    }
                    break;
            }
            index++;
            step = 1;
        }
    }

    public final void loadItems(int code, byte[] data, int mode) {
        this.active = false;
        if (code != -1) {
            int seat = BaseScreen.seatOf(code);
            int position = BaseScreen.seatPositions[seat];
            int fromX = 0;
            int fromY = 0;
            switch (position) {
                case 0:
                    fromX = DeviceInfo.centerX;
                    fromY = -27;
                    break;
                case 1:
                    fromX = -10;
                    fromY = (DeviceInfo.screenHeight + DeviceInfo.softKeyHeight) / 2 - 20;
                    break;
                case 2:
                    fromX = DeviceInfo.centerX;
                    fromY = DeviceInfo.screenHeight + DeviceInfo.softKeyHeight - 20;
                    for (int i = this.entries.size() - 1; i >= 0; i--) {
                        ListItem entry = (ListItem) this.entries.elementAt(i);
                        for (int j = 0; j < data.length; j++) {
                            if (entry.code == data[j]) {
                                fromX = entry.x;
                                fromY = entry.y;
                                break;
                            }
                        }
                    }
                    break;
                case 3:
                    fromX = DeviceInfo.screenWidth + 10;
                    fromY = (DeviceInfo.screenHeight + DeviceInfo.softKeyHeight) / 2 - 20;
                    break;
                default:
                    break;
            }
            int targetX = DeviceInfo.centerX + MathUtil.random.nextInt(20);
            int targetY = DeviceInfo.screenHeight / 2 - 20 * Canvas2.itemDataCount + MathUtil.random.nextInt(25);
            int length = data.length;
            int spacing;
            if ((spacing = (DeviceInfo.screenWidth - 60) / length + 1) > 12) {
                spacing = 12;
            }
            int offset = (spacing * length >> 1) + 6;
            this.dirty = true;
            this.items = new Vector();
            this.itemCodes = data;
            for (int i = 0; i < length; ++i) {
                ListItem item;
                (item = new ListItem(data[i])).x = fromX + i * this.itemSpacing;
                item.y = fromY;
                item.targetX = targetX - offset;
                item.targetY = targetY;
                offset -= spacing * Canvas2.itemDataCount;
                this.items.addElement(item);
            }
            this.itemsKey = Codec.classify(this.itemCodes);
        }
        if (code == GameMidlet.localPlayer.id) {
            this.removeItems(data);
            this.selectedIndex = 0;
            this.layoutItems(false);
        }
        this.activePlayerId = mode;
        if (this.activePlayerId == GameMidlet.localPlayer.id) {
            if (this.getSelectedCodes().length == 0) {
                this.leftCommand = this.okCommand;
            } else {
                this.leftCommand = BaseScreen.playCommand;
            }
        } else {
            this.leftCommand = null;
        }
        if (BaseScreen.turnSeconds == 0) {
            BaseScreen.turnSeconds = 30;
        }
        BaseScreen.turnDeadline = System.currentTimeMillis() + BaseScreen.turnSeconds * 1000;
    }

    public final void showItems(int id, byte[] data) {
        Entity entity = BaseScreen.findPlayer(id);
        Codec.sort(data);
        this.pageItems = new Vector();
        for (int i = 0; i < data.length; i++) {
            this.pageItems.addElement(new ListItem(data[i]));
        }
        if (entity != null && entity.id == GameMidlet.localPlayer.id && this.entries != null) {
            this.entries.removeAllElements();
        }
    }

    public static void notifyItemChange(int n, byte by, int n2, int n3) {
        Player player;
        if ((player = BaseScreen.findPlayer(n)) != null) {
            player.visible = false;
            int experience;
            if ((experience = player.experience + n3) < 0) {
                experience = 0;
            }
            player.setExperience(experience);
            player.setValue(player.getValue() + n2);
            if (player.id == GameMidlet.localPlayer.id) {
                GameMidlet.localPlayer.setValue(player.getValue());
            }
        }
        BaseScreen.showPlayerMessage(n, new StringBuffer(String.valueOf(Strings.placeText)).append(by + 1).toString());
    }

    public static void markPending() {
        BaseScreen.waitingForOthers = true;
    }

    public static void clearPending() {
        Layout.clear();
        BaseScreen.inSelection = false;
    }

    private void removeItems(byte[] byArray) {
        for (int n = this.entries.size() - 1; n >= 0; n--) {
            ListItem item = (ListItem) this.entries.elementAt(n);
            for (int i = 0; i < byArray.length; ++i) {
                if (item.code == byArray[i]) {
                    this.entries.removeElementAt(n);
                }
            }
        }
    }

    byte[] getSelectedCodes() {
        Vector selected = new Vector();
        int n = this.entries.size();
        for (int i = 0; i < n; ++i) {
            ListItem item;
            if ((item = (ListItem) this.entries.elementAt(i)).selected) {
                selected.addElement(item);
            }
        }
        int count;
        byte[] byArray2 = new byte[count = selected.size()];
        for (int i = 0; i < count; ++i) {
            byArray2[i] = ((ListItem) selected.elementAt(i)).code;
        }
        Codec.sort(byArray2);
        return byArray2;
    }

    private static String decodeString(int arg1, int arg2, int key) {
        int index = (arg1 ^ key ^ 0x718D) & 0xFFFF;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int seed;
            switch (chars[0] & 0xFF) {
                case 0:
                    seed = 135;
                    break;
                case 1:
                    seed = 52;
                    break;
                case 2:
                    seed = 87;
                    break;
                case 3:
                    seed = 137;
                    break;
                case 4:
                    seed = 78;
                    break;
                case 5:
                    seed = 164;
                    break;
                case 6:
                    seed = 127;
                    break;
                case 7:
                    seed = 212;
                    break;
                case 8:
                    seed = 19;
                    break;
                case 9:
                    seed = 18;
                    break;
                case 10:
                    seed = 205;
                    break;
                case 11:
                    seed = 119;
                    break;
                case 12:
                    seed = 1;
                    break;
                case 13:
                    seed = 24;
                    break;
                case 14:
                    seed = 99;
                    break;
                case 15:
                    seed = 58;
                    break;
                case 16:
                    seed = 129;
                    break;
                case 17:
                    seed = 14;
                    break;
                case 18:
                    seed = 82;
                    break;
                case 19:
                    seed = 202;
                    break;
                case 20:
                    seed = 107;
                    break;
                case 21:
                    seed = 253;
                    break;
                case 22:
                    seed = 62;
                    break;
                case 23:
                    seed = 60;
                    break;
                case 24:
                    seed = 174;
                    break;
                case 25:
                    seed = 125;
                    break;
                case 26:
                    seed = 51;
                    break;
                case 27:
                    seed = 210;
                    break;
                case 28:
                    seed = 246;
                    break;
                case 29:
                    seed = 235;
                    break;
                case 30:
                    seed = 255;
                    break;
                case 31:
                    seed = 38;
                    break;
                case 32:
                    seed = 54;
                    break;
                case 33:
                    seed = 155;
                    break;
                case 34:
                    seed = 248;
                    break;
                case 35:
                    seed = 5;
                    break;
                case 36:
                    seed = 229;
                    break;
                case 37:
                    seed = 222;
                    break;
                case 38:
                    seed = 185;
                    break;
                case 39:
                    seed = 148;
                    break;
                case 40:
                    seed = 29;
                    break;
                case 41:
                    seed = 117;
                    break;
                case 42:
                    seed = 69;
                    break;
                case 43:
                    seed = 171;
                    break;
                case 44:
                    seed = 231;
                    break;
                case 45:
                    seed = 72;
                    break;
                case 46:
                    seed = 199;
                    break;
                case 47:
                    seed = 21;
                    break;
                case 48:
                    seed = 213;
                    break;
                case 49:
                    seed = 241;
                    break;
                case 50:
                    seed = 193;
                    break;
                case 51:
                    seed = 89;
                    break;
                case 52:
                    seed = 53;
                    break;
                case 53:
                    seed = 71;
                    break;
                case 54:
                    seed = 2;
                    break;
                case 55:
                    seed = 138;
                    break;
                case 56:
                    seed = 28;
                    break;
                case 57:
                    seed = 76;
                    break;
                case 58:
                    seed = 183;
                    break;
                case 59:
                    seed = 140;
                    break;
                case 60:
                    seed = 220;
                    break;
                case 61:
                    seed = 103;
                    break;
                case 62:
                    seed = 120;
                    break;
                case 63:
                    seed = 250;
                    break;
                case 64:
                    seed = 147;
                    break;
                case 65:
                    seed = 37;
                    break;
                case 66:
                    seed = 201;
                    break;
                case 67:
                    seed = 161;
                    break;
                case 68:
                    seed = 211;
                    break;
                case 69:
                    seed = 245;
                    break;
                case 70:
                    seed = 81;
                    break;
                case 71:
                    seed = 170;
                    break;
                case 72:
                    seed = 93;
                    break;
                case 73:
                    seed = 232;
                    break;
                case 74:
                    seed = 75;
                    break;
                case 75:
                    seed = 55;
                    break;
                case 76:
                    seed = 59;
                    break;
                case 77:
                    seed = 123;
                    break;
                case 78:
                    seed = 187;
                    break;
                case 79:
                    seed = 44;
                    break;
                case 80:
                    seed = 152;
                    break;
                case 81:
                    seed = 132;
                    break;
                case 82:
                    seed = 206;
                    break;
                case 83:
                    seed = 166;
                    break;
                case 84:
                    seed = 230;
                    break;
                case 85:
                    seed = 35;
                    break;
                case 86:
                    seed = 197;
                    break;
                case 87:
                    seed = 189;
                    break;
                case 88:
                    seed = 139;
                    break;
                case 89:
                    seed = 111;
                    break;
                case 90:
                    seed = 7;
                    break;
                case 91:
                    seed = 105;
                    break;
                case 92:
                    seed = 178;
                    break;
                case 93:
                    seed = 49;
                    break;
                case 94:
                    seed = 239;
                    break;
                case 95:
                    seed = 214;
                    break;
                case 96:
                    seed = 56;
                    break;
                case 97:
                    seed = 6;
                    break;
                case 98:
                    seed = 74;
                    break;
                case 99:
                    seed = 173;
                    break;
                case 100:
                    seed = 216;
                    break;
                case 101:
                    seed = 242;
                    break;
                case 102:
                    seed = 85;
                    break;
                case 103:
                    seed = 172;
                    break;
                case 104:
                    seed = 159;
                    break;
                case 105:
                    seed = 233;
                    break;
                case 106:
                    seed = 4;
                    break;
                case 107:
                    seed = 154;
                    break;
                case 108:
                    seed = 219;
                    break;
                case 109:
                    seed = 136;
                    break;
                case 110:
                    seed = 204;
                    break;
                case 111:
                    seed = 203;
                    break;
                case 112:
                    seed = 221;
                    break;
                case 113:
                    seed = 122;
                    break;
                case 114:
                    seed = 98;
                    break;
                case 115:
                    seed = 190;
                    break;
                case 116:
                    seed = 13;
                    break;
                case 117:
                    seed = 195;
                    break;
                case 118:
                    seed = 163;
                    break;
                case 119:
                    seed = 66;
                    break;
                case 120:
                    seed = 207;
                    break;
                case 121:
                    seed = 176;
                    break;
                case 122:
                    seed = 41;
                    break;
                case 123:
                    seed = 208;
                    break;
                case 124:
                    seed = 194;
                    break;
                case 125:
                    seed = 79;
                    break;
                case 126:
                    seed = 118;
                    break;
                case 127:
                    seed = 16;
                    break;
                case 128:
                    seed = 158;
                    break;
                case 129:
                    seed = 39;
                    break;
                case 130:
                    seed = 48;
                    break;
                case 131:
                    seed = 141;
                    break;
                case 132:
                    seed = 237;
                    break;
                case 133:
                    seed = 64;
                    break;
                case 134:
                    seed = 95;
                    break;
                case 135:
                    seed = 45;
                    break;
                case 136:
                    seed = 121;
                    break;
                case 137:
                    seed = 143;
                    break;
                case 138:
                    seed = 151;
                    break;
                case 139:
                    seed = 149;
                    break;
                case 140:
                    seed = 91;
                    break;
                case 141:
                    seed = 247;
                    break;
                case 142:
                    seed = 83;
                    break;
                case 143:
                    seed = 182;
                    break;
                case 144:
                    seed = 165;
                    break;
                case 145:
                    seed = 198;
                    break;
                case 146:
                    seed = 10;
                    break;
                case 147:
                    seed = 112;
                    break;
                case 148:
                    seed = 102;
                    break;
                case 149:
                    seed = 177;
                    break;
                case 150:
                    seed = 12;
                    break;
                case 151:
                    seed = 240;
                    break;
                case 152:
                    seed = 243;
                    break;
                case 153:
                    seed = 68;
                    break;
                case 154:
                    seed = 218;
                    break;
                case 155:
                    seed = 254;
                    break;
                case 156:
                    seed = 225;
                    break;
                case 157:
                    seed = 110;
                    break;
                case 158:
                    seed = 27;
                    break;
                case 159:
                    seed = 94;
                    break;
                case 160:
                    seed = 23;
                    break;
                case 161:
                    seed = 34;
                    break;
                case 162:
                    seed = 196;
                    break;
                case 163:
                    seed = 186;
                    break;
                case 164:
                    seed = 160;
                    break;
                case 165:
                    seed = 200;
                    break;
                case 166:
                    seed = 22;
                    break;
                case 167:
                    seed = 20;
                    break;
                case 168:
                    seed = 130;
                    break;
                case 169:
                    seed = 227;
                    break;
                case 170:
                    seed = 86;
                    break;
                case 171:
                    seed = 106;
                    break;
                case 172:
                    seed = 223;
                    break;
                case 173:
                    seed = 142;
                    break;
                case 174:
                    seed = 131;
                    break;
                case 175:
                    seed = 169;
                    break;
                case 176:
                    seed = 15;
                    break;
                case 177:
                    seed = 8;
                    break;
                case 178:
                    seed = 251;
                    break;
                case 179:
                    seed = 244;
                    break;
                case 180:
                    seed = 209;
                    break;
                case 181:
                    seed = 84;
                    break;
                case 182:
                    seed = 25;
                    break;
                case 183:
                    seed = 168;
                    break;
                case 184:
                    seed = 144;
                    break;
                case 185:
                    seed = 115;
                    break;
                case 186:
                    seed = 42;
                    break;
                case 187:
                    seed = 191;
                    break;
                case 188:
                    seed = 192;
                    break;
                case 189:
                    seed = 228;
                    break;
                case 190:
                    seed = 150;
                    break;
                case 191:
                    seed = 17;
                    break;
                case 192:
                    seed = 134;
                    break;
                case 193:
                    seed = 217;
                    break;
                case 194:
                    seed = 179;
                    break;
                case 195:
                    seed = 252;
                    break;
                case 196:
                    seed = 156;
                    break;
                case 197:
                    seed = 47;
                    break;
                case 198:
                    seed = 175;
                    break;
                case 199:
                    seed = 113;
                    break;
                case 200:
                    seed = 97;
                    break;
                case 201:
                    seed = 92;
                    break;
                case 202:
                    seed = 43;
                    break;
                case 203:
                    seed = 80;
                    break;
                case 204:
                    seed = 31;
                    break;
                case 205:
                    seed = 0;
                    break;
                case 206:
                    seed = 32;
                    break;
                case 207:
                    seed = 26;
                    break;
                case 208:
                    seed = 100;
                    break;
                case 209:
                    seed = 124;
                    break;
                case 210:
                    seed = 146;
                    break;
                case 211:
                    seed = 215;
                    break;
                case 212:
                    seed = 162;
                    break;
                case 213:
                    seed = 153;
                    break;
                case 214:
                    seed = 9;
                    break;
                case 215:
                    seed = 226;
                    break;
                case 216:
                    seed = 90;
                    break;
                case 217:
                    seed = 109;
                    break;
                case 218:
                    seed = 70;
                    break;
                case 219:
                    seed = 30;
                    break;
                case 220:
                    seed = 50;
                    break;
                case 221:
                    seed = 108;
                    break;
                case 222:
                    seed = 238;
                    break;
                case 223:
                    seed = 73;
                    break;
                case 224:
                    seed = 33;
                    break;
                case 225:
                    seed = 224;
                    break;
                case 226:
                    seed = 57;
                    break;
                case 227:
                    seed = 133;
                    break;
                case 228:
                    seed = 65;
                    break;
                case 229:
                    seed = 96;
                    break;
                case 230:
                    seed = 46;
                    break;
                case 231:
                    seed = 104;
                    break;
                case 232:
                    seed = 188;
                    break;
                case 233:
                    seed = 114;
                    break;
                case 234:
                    seed = 63;
                    break;
                case 235:
                    seed = 128;
                    break;
                case 236:
                    seed = 36;
                    break;
                case 237:
                    seed = 157;
                    break;
                case 238:
                    seed = 236;
                    break;
                case 239:
                    seed = 88;
                    break;
                case 240:
                    seed = 61;
                    break;
                case 241:
                    seed = 181;
                    break;
                case 242:
                    seed = 249;
                    break;
                case 243:
                    seed = 3;
                    break;
                case 244:
                    seed = 180;
                    break;
                case 245:
                    seed = 116;
                    break;
                case 246:
                    seed = 67;
                    break;
                case 247:
                    seed = 234;
                    break;
                case 248:
                    seed = 167;
                    break;
                case 249:
                    seed = 126;
                    break;
                case 250:
                    seed = 11;
                    break;
                case 251:
                    seed = 145;
                    break;
                case 252:
                    seed = 101;
                    break;
                case 253:
                    seed = 77;
                    break;
                case 254:
                    seed = 40;
                    break;
                default:
                    seed = 184;
                    break;
            }
            int mix;
            int evenKey = ((mix = arg2 ^ key) & 0xFF) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mix & 0xFFFF) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                char current = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
                } else {
                    chars[i] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
                }
            }
            decodedStrings[index] = new String(chars);
        }
        return decodedStrings[index];
    }

    public static void clears() {
        instance = null;
        itemWidth = 0;
        itemHeight = 0;
        encodedStrings = null;
        decodedStrings = null;
    }
}
