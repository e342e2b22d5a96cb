package game2;

import game2.main.GameMidlet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameMenuScreen extends BaseScreen2 {
    private static String[] styleKeys;
    public int padding;
    public TextField2 firstField = new TextField2();
    public TextField2 secondField = new TextField2();
    public TextField2 thirdField = new TextField2();
    public TextField2 fourthField = new TextField2();
    private int menuIndex;
    private int scrollY;
    private int scrollTarget;
    private Widget2 loginMenu;
    Widget2 backMenu;
    private Widget2 mainMenu;
    Widget2 exitMenu;
    boolean savePassword = true;
    Widget2 startMenu;
    public boolean expanded = false;
    String statusText;
    public int x;
    public int y;
    public int width;
    public int height;
    public int buttonWidth;
    public int separatorY;
    public int fieldMaxLength;
    public int fieldWidth;
    public long startTime;
    public static int sessionCount;
    private String[] menuItems;
    public static String inputText;
    public static boolean autoLogin;
    public static boolean inMenu;
    public static boolean teamLocked;
    public static byte formatVersion;
    public int rowHeight;
    String pendingName;
    String pendingPassword;
    private boolean hasSelection;
    private byte selectedItem;
    private static String[] decodedCache;
    public static GameMenuScreen instance;

    static {
        Static.regClass(54);
        cinitclone();
    }

    // Splits the packed table into chunks and unmasks each one with a 7-step XOR key
    public static void cinitclone() {
        String[] decoded = new String[36];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0004';
        int position = -1;
        nextChunk:
        while (packedLength > 0) {
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int length = chars.length;
                int index = 0;
                boolean check = length > 1;
                while (true) {
                    if (check) {
                        if (length <= index) {
                            String value = new String(chars);
                            decoded[count++] = value;
                            position += chunkLength;
                            if (stage == 0) {
                                if (position < packedLength) {
                                    chunkLength = packed.charAt(position);
                                } else {
                                    break nextChunk;
                                }
                            } else {
                                if (position < packedLength) {
                                    chunkLength = packed.charAt(position);
                                    continue nextChunk;
                                }
                                packed = "";
                                packedLength = "".length();
                                chunkLength = '\u0088';
                                position = -1;
                            }
                            position++;
                            chunk = packed.substring(position, position + chunkLength);
                            stage = 0;
                            break;
                        }
                        check = false;
                        continue;
                    }
                    while (true) {
                        int key;
                        switch (index % 7) {
                            case 0:
                                key = 35;
                                break;
                            case 1:
                                key = 99;
                                break;
                            case 2:
                                key = 1;
                                break;
                            case 3:
                                key = 104;
                                break;
                            case 4:
                                key = 114;
                                break;
                            case 5:
                                key = 102;
                                break;
                            default:
                                key = 95;
                                break;
                        }
                        chars[index] = (char) (chars[index] ^ key);
                        index++;
                        if (length != 0) {
                            check = true;
                            break;
                        }
                    }
                }
            }
        }
        styleKeys = decoded;
        decodedCache = new String[36];
        sessionCount = 0;
        autoLogin = false;
    }

    public static GameMenuScreen getInstance(int seed, byte state, int reserved) {
        long key = ((long) seed << 32 | (long) state << 56 >>> 32 | (long) reserved << 40 >>> 40) ^ 0x39552156b6feL;
        int keyHigh = (int) (key >>> 32);
        int keyMiddle = (int) (key << 32 >>> 48);
        int keyLow = (int) (key << 48 >>> 48);
        if (instance == null) {
            instance = new GameMenuScreen(keyHigh, (char) keyMiddle, (short) keyLow);
        }
        return instance;
    }

    public final void onBack(int key, int action, int keyCode) {
        GameState2.navigate(StringRegistry.labelExit, 54);
    }

    @Override
    public final void enter(int action, char field, short flags) {
        long packed = (long) action << 32 | (long) field << 48 >>> 32 | (long) flags << 48 >>> 48;
        long superKey = packed ^ 0L;
        int superHigh = (int) (superKey >>> 32);
        int superMiddle = (int) (superKey << 32 >>> 48);
        int superLow = (int) (superKey << 48 >>> 48);
        initMenus();
        super.enter(superHigh, (char) superMiddle, (short) superLow);
        GameState2.flush();
        if (GameState2.resetRequested) {
            this.selectedItem = 0;
        }
        inMenu = true;
        this.rightCommand = this.exitMenu;
        if (action >= 0) {
            if (this.pendingName.equals("")) {
                if (action >= 0) {
                    if (this.firstField.text.equals("")) {
                        this.menuItems = new String[]{decodeString(892586700 - (char) -20379, 892586700 - (char) -14510, (int) packed),
                                decodeString(892586700 - (char) -20398, 892586700 - (char) -22507, (int) packed)};
                        return;
                    }
                }
            }
        }
        String[] items = new String[3];
        StringBuffer buffer = new StringBuffer(decodeString(892586700 - (char) -20380, -892586700 - -(char) -30702, (int) packed));
        String str = this.firstField.text;
        if (action > 0) {
            str = !str.equals("")
                    ? new StringBuffer(decodeString(892586700 - (char) -20385, 892586700 - (char) -17980, (int) packed))
                    .append(this.firstField.text).toString() : "";
        }
        items[0] = buffer.append(str).toString();
        items[1] = decodeString(892586700 - (char) -20379, 892586700 - (char) -14510, (int) packed);
        items[2] = decodeString(892586700 - (char) -20398, 892586700 - (char) -22507, (int) packed);
        this.menuItems = items;
    }

    public final void loadBackground(long action, char field) {
        long packed = action << 16 | (long) field << 48 >>> 48;
        long viewportKey = packed ^ 0x788bb7eea67cL;
        int viewportFirst = (int) (viewportKey >>> 48);
        int viewportSecond = (int) (viewportKey << 16 >>> 48);
        int viewportThird = (int) (viewportKey << 32 >>> 32);
        this.startTime = System.currentTimeMillis();
        Sound.play(StringRegistry.menuSound);
        load: {
            try {
                if (GameMidlet.platformId == 6) {
                    BaseScreen2.image = Image.createImage(decodeString(-1584374160 + -(char) -20285, 1584374160 + 31710, (int) packed));
                    if (action > 0L) {
                        break load;
                    }
                }
                BaseScreen2.image = Image.createImage(new StringBuffer(String.valueOf(StringRegistry.getName()))
                        .append(decodeString(-1584374160 + -(char) -20303, 1584374160 + 32491, (int) packed)).toString());
            } catch (IOException ex) {
                ex.printStackTrace();
                // the background's name is a hidden string: a blank image is used
                BaseScreen2.image = Image.createImage(1, 1);
            }
        }
        this.secondField.getHandler();
        this.scrollY = -50;
        GameState2.scene.setViewport((short) viewportFirst, 26, (short) viewportSecond, viewportThird);
        Hero player = GameMidlet.player;
        player.y = player.x = Config.mapWidth * 24 / 2 + 30;
        CameraScroller cam = CameraScroller.getInstance();
        CameraScroller.getInstance().targetX = 200;
        cam.scrollX = 200;
        this.firstField.setFocused(true);
        this.secondField.setFocused(false);
        this.menuIndex = 0;
        this.firstField.setFocused(true);
    }

    public final void initMenus() {
        this.startMenu = new Widget2(StringRegistry.labelStart, 0);
        this.mainMenu = new Widget2(StringRegistry.labelAccount, 3);
        this.backMenu = new Widget2(StringRegistry.labelBack, 1);
        this.loginMenu = new Widget2(StringRegistry.labelHide, 2);
        this.exitMenu = new Widget2(StringRegistry.labelBack, 104);
        this.leftCommand = this.startMenu;
    }

    public GameMenuScreen(int listTop, char panelOffset, short panelShift) {
        super();
        long packed = (long) listTop << 32 | (long) panelOffset << 48 >>> 32 | (long) panelShift << 48 >>> 48;
        long saveKey = packed ^ 0x3e467062fbf7L;
        int saveFirst = (int) (saveKey >>> 32);
        int saveSecond = (int) (saveKey << 32 >>> 32);
        long lookupKey = packed ^ 0x66691fe45d26L;
        int lookupFirst = (int) (lookupKey >>> 32);
        int lookupSecond = (int) (lookupKey << 32 >>> 48);
        int lookupThird = (int) (lookupKey << 48 >>> 48);
        this.statusText = decodeString(92273280 - (char) -17711, -92273280 - -(char) -23792, (int) packed);
        this.startTime = 0L;
        this.menuItems = new String[]{decodeString(92273280 - (char) -17722, 92273280 - (char) -11303, (int) packed),
                decodeString(92273280 - (char) -17717, -92273280 - -(char) -27877, (int) packed),
                decodeString(92273280 - (char) -17703, 92273280 - (char) -3306, (int) packed)};
        this.pendingName = "";
        this.pendingPassword = "";
        layout();
        this.firstField.setFocused(true);
        this.firstField.inputMode = 0;
        this.secondField.inputMode = 2;
        this.thirdField.inputMode = 2;
        this.fourthField.inputMode = 0;
        this.fourthField.label = decodeString(92273280 - (char) -17673, 92273280 - (char) -7134, (int) packed);
        this.menuIndex = 0;
        new MathUtil();
        new MathUtil();
        if (MathUtil.lookup(lookupFirst, (char) lookupSecond, MathUtil.table, lookupThird) == null) {
            GameCache.saveSettings(saveFirst, saveSecond);
        }
    }

    public final void layout() {
        if (GameState2.screenHeight > 200) {
            this.scrollTarget = GameState2.bottomY - 80;
        } else {
            this.scrollTarget = GameState2.bottomY - 65;
        }
        this.scrollY = -50;
        this.fieldMaxLength = GameState2.screenWidth - 30;
        if (this.fieldMaxLength < 70) {
            this.fieldMaxLength = 70;
        }
        if (this.fieldMaxLength > 99) {
            this.fieldMaxLength = 99;
        }
        this.fieldWidth = (GameState2.screenWidth - this.fieldMaxLength >> 1) + 29;
        if (GameState2.screenWidth <= 128) {
            this.fieldMaxLength = 80;
            this.fieldWidth = (GameState2.screenWidth - this.fieldMaxLength >> 1) + 20;
        }
        this.fieldWidth -= (Scale.scale - 1) * 40;
        GameState2.ui.layoutMenu(this);
        this.scrollTarget = this.y / 2;
        this.scrollY = this.scrollTarget;
        CameraScroller.getInstance().player = GameMidlet.player;
        CameraScroller.getInstance().followPlayer();
    }

    @Override
    public final void handleCommand(int layout, long offset, int size, char pos) {
        long packed = offset << 16 | (long) pos << 48 >>> 48;
        long loginKey = packed ^ 0x4cc8f37b19bcL;
        int loginFirst = (int) (loginKey >>> 48);
        int loginSecond = (int) (loginKey << 16 >>> 48);
        int loginThird = (int) (loginKey << 32 >>> 32);
        long helpKey = packed ^ 0x165d9c7c0a63L;
        int helpFirst = (int) (helpKey >>> 32);
        int helpSecond = (int) (helpKey << 32 >>> 48);
        int helpThird = (int) (helpKey << 48 >>> 48);
        long aboutKey = packed ^ 0x31cfaf04eeb9L;
        int aboutFirst = (int) (aboutKey >>> 32);
        int aboutSecond = (int) (aboutKey << 32 >>> 48);
        int aboutThird = (int) (aboutKey << 48 >>> 48);
        long infoKey = packed ^ 0x686a76d2f31bL;
        int infoFirst = (int) (infoKey >>> 32);
        long infoSecond = infoKey << 32 >>> 32;
        long saveKey = packed ^ 0x467f0378266bL;
        int saveFirst = (int) (saveKey >>> 32);
        int saveSecond = (int) (saveKey << 32 >>> 48);
        int saveThird = (int) (saveKey << 48 >>> 48);
        long scrollKey = packed ^ 0x42a57a72b7eL;
        long scrollFirst = scrollKey >>> 32;
        int scrollSecond = (int) (scrollKey << 32 >>> 32);
        switch (layout) {
            case 0:
                this.expanded = true;
                GameState2.ui.layoutMenu(this);
                return;
            case 1:
                this.expanded = false;
                GameState2.ui.layoutMenu(this);
                return;
            case 2:
                GameState2.navigate(StringRegistry.labelExit, 54);
                return;
            case 3:
                GameState2.navigate(StringRegistry.labelExitConfirm, 55, null);
                return;
            case 4:
                GameState2.dialog.showMessage(StringRegistry.labelInfo, 100, 3);
                return;
            case 5:
                GameSession.getInstance().update(helpFirst, (char) helpSecond, (short) helpThird);
                return;
            case 6:
                GameMidlet.runCommand(new StringBuffer(decodeString(-1454483790 - -(char) -18075, 1454483790 - (char) -10433,
                        (int) packed)).append(GameMidlet.platformId).toString());
                return;
            case 7:
                GameMidlet.runCommand(new StringBuffer(decodeString(-1454483790 - -(char) -18095, -1454483790 - -(char) -423,
                        (int) packed)).append(GameMidlet.platformId)
                        .append(decodeString(-1454483790 - -(char) -18077, 1454352720 + (char) -2346, (int) packed))
                        .append(GameMidlet.versionTag).toString());
                return;
            case 8: {
                int isEmpty = this.statusText.equals("") ? 1 : 0;
                if (offset > 0L) {
                    if (isEmpty == 0) {
                        GameMidlet.runCommand(new StringBuffer(decodeString(-1454483790 - -(char) -18098,
                                -1454483790 - -(char) -15438, (int) packed)).append(this.statusText).toString());
                        return;
                    }
                    isEmpty = ServerLink.getInstance().connected ? 1 : 0;
                }
                if (pos > '\0') {
                    if (isEmpty != 0) {
                        GameState2.clearScreen();
                        StatsReporter.getInstance().sendEvent((byte) 5, saveFirst, null, saveSecond, (char) saveThird);
                        return;
                    }
                    isEmpty = infoFirst;
                }
                GameState2.showInfo(isEmpty, StringRegistry.labelSaving, infoSecond);
                GameState2.setTimer(scrollFirst, scrollSecond);
                if (pos <= '\0') {
                    GameState2.clearScreen();
                }
                StatsReporter.getInstance().sendEvent((byte) 5, saveFirst, null, saveSecond, (char) saveThird);
                return;
            }
            case 9:
                GameState2.showMessage(aboutFirst, (char) aboutSecond, aboutThird,
                        new StringBuffer(String.valueOf(StringRegistry.labelVersion)).append(StringRegistry.labelAbout).toString());
                GameCache.deleteAllStores();
                return;
            case 10:
                LoginSender.login(this.firstField.text.toLowerCase(), (char) loginFirst, this.secondField.text,
                        (short) loginSecond, loginThird);
                return;
            case 11:
                return;
            default:
                return;
        }
    }

    private void toggleMode() {
        if (!this.savePassword) {
            this.savePassword = true;
            this.loginMenu.label = StringRegistry.labelShow;
            return;
        }
        this.savePassword = false;
        this.loginMenu.label = StringRegistry.labelHide;
    }

    @Override
    public final void handleCommand(char id, char type, int state, int keyCode, int extra) {
        long packed = (long) id << 48 | (long) type << 48 >>> 16 | (long) extra << 32 >>> 32;
        long loginKey = packed ^ 0x46796e987ffeL;
        int loginFirst = (int) (loginKey >>> 48);
        int loginSecond = (int) (loginKey << 16 >>> 32);
        int loginThird = (int) (loginKey << 48 >>> 48);
        long messageKey = packed ^ 0x4dfb00b39794L;
        int messageFirst = (int) (messageKey >>> 32);
        int messageSecond = (int) (messageKey << 32 >>> 48);
        int messageThird = (int) (messageKey << 48 >>> 48);
        long selectKey = packed ^ 0xc7b92b7190cL;
        long selectFirst = selectKey >>> 16;
        int selectSecond = (int) (selectKey << 48 >>> 48);
        long saveKey = packed ^ 0x56789046bb8dL;
        int saveFirst = (int) (saveKey >>> 48);
        int saveSecond = (int) (saveKey << 16 >>> 48);
        int saveThird = (int) (saveKey << 32 >>> 32);
        long deleteKey = packed ^ 0x7995226fbf07L;
        int deleteFirst = (int) (deleteKey >>> 48);
        long deleteSecond = deleteKey << 16 >>> 16;
        long toggleKey = packed ^ 0x6c058551299dL;
        int toggleFirst = (int) (toggleKey >>> 48);
        int toggleSecond = (int) (toggleKey << 16 >>> 48);
        int toggleThird = (int) (toggleKey << 32 >>> 32);
        long viewerKey = packed ^ 0x3c1d89eeaab4L;
        int viewerFirst = (int) (viewerKey >>> 32);
        int viewerSecond = (int) (viewerKey << 32 >>> 48);
        int viewerThird = (int) (viewerKey << 48 >>> 48);
        switch (state) {
            case 0: {
                Vector menu = new Vector();
                Widget2 newAccount = new Widget2(StringRegistry.labelNewAccount, 2);
                boolean miss = this.firstField.text.equals("");
                addLogin: {
                    if (extra > 0) {
                        if (miss) {
                            break addLogin;
                        }
                        miss = this.secondField.text.equals("");
                    }
                    if (!miss) {
                        menu.addElement(new Widget2(decodeString(116914440 + 28715, -116914440 - 18169, (int) packed), 10));
                    }
                }
                menu.addElement(new Widget2(decodeString(116914440 + 28707, -116914440 - 11511, (int) packed),
                        new LoginSender((short) toggleFirst, (short) toggleSecond, toggleThird)));
                menu.addElement(new Widget2(StringRegistry.labelHelp, 5));
                menu.addElement(new Widget2(StringRegistry.labelAbout, 9));
                menu.addElement(newAccount);
                ListMenu.getInstance().setItems(menu, 0);
                return;
            }
            case 1: {
                inMenu = true;
                this.leftCommand = this.startMenu;
                this.rightCommand = this.exitMenu;
                this.selectedItem = 0;
                String[] items = new String[3];
                StringBuffer buffer = new StringBuffer(decodeString(116914440 + 28725, -116914440 - 32114, (int) packed));
                String str = this.firstField.text;
                if (type > '\0') {
                    str = !str.equals("")
                            ? new StringBuffer(decodeString(116914440 + 28691, 116914440 + 31931, (int) packed))
                            .append(this.firstField.text).toString() : "";
                }
                items[0] = buffer.append(str).toString();
                items[1] = decodeString(116914440 + 28726, 116914440 + 9079, (int) packed);
                items[2] = decodeString(116914440 + 28706, -116914440 - 15331, (int) packed);
                this.menuItems = items;
                return;
            }
            case 2:
                toggleMode();
                return;
            case 3: {
                int miss = this.firstField.text.equals("") ? 1 : 0;
                if (id >= '\0') {
                    if (miss != 0) {
                        GameState2.showMessage(messageFirst, (char) messageSecond, messageThird, StringRegistry.errorMessages[0]);
                        return;
                    }
                    miss = this.secondField.text.equals("") ? 1 : 0;
                }
                if (extra >= 0) {
                    if (miss != 0) {
                        GameState2.showMessage(messageFirst, (char) messageSecond, messageThird, StringRegistry.errorMessages[1]);
                        return;
                    }
                    miss = this.thirdField.text.equals("") ? 1 : 0;
                }
                if (type >= '\0') {
                    if (miss != 0) {
                        GameState2.showMessage(messageFirst, (char) messageSecond, messageThird, StringRegistry.errorMessages[2]);
                        return;
                    }
                    miss = this.secondField.text.equals(this.thirdField.text) ? 1 : 0;
                }
                if (type >= '\0') {
                    if (miss == 0) {
                        GameState2.showMessage(messageFirst, (char) messageSecond, messageThird, StringRegistry.errorMessages[3]);
                        return;
                    }
                    GameState2.flush();
                    this.startTime = System.currentTimeMillis();
                    miss = this.fourthField.text.equals("") ? 1 : 0;
                }
                if (id >= '\0') {
                    if (miss != 0) {
                        showMainMenu();
                        return;
                    }
                    miss = 116914440 + 28713;
                }
                GameState2.navigate(decodeString(miss, 116914440 + 24691, (int) packed), 102);
                return;
            }
            case 50:
                GameState2.showMessage(messageFirst, (char) messageSecond, messageThird, StringRegistry.labelBusy);
                return;
            case 51:
                submitLogin((char) loginFirst, loginSecond, (short) loginThird);
                return;
            case 52:
                return;
            case 53:
                GameMidlet.runCommand(decodeString(116914440 + 28688, 116914440 + 8853, (int) packed));
                return;
            case 54:
                GameMidlet.exit();
                return;
            case 55:
                autoLogin = false;
                open((char) saveFirst, (short) saveSecond, saveThird);
                GameCache.deleteStore(decodeString(116914440 + 28704, -116914440 - 24337, (int) packed), (char) deleteFirst, deleteSecond);
                GameMidlet.exit();
                return;
            case 100: {
                String text = GameState2.dialog.textField.text;
                if (text.equals("")) {
                    return;
                }
                new LookupRelay(text).execute(viewerFirst, (char) viewerSecond, viewerThird);
                return;
            }
            case 101:
                submitLogin((char) loginFirst, loginSecond, (short) loginThird);
                return;
            case 102:
                showMainMenu();
                return;
            case 103:
                return;
            case 104:
                selectMenuItem(selectFirst, (short) selectSecond);
                break;
            default:
                break;
        }
    }

    private void submitLogin(char start, int flags, short window) {
        long packed = (long) start << 48 | (long) flags << 32 >>> 16 | (long) window << 48 >>> 48;
        long loginKey = packed ^ 0x2d4312525dc0L;
        int loginFirst = (int) (loginKey >>> 48);
        int loginSecond = (int) (loginKey << 16 >>> 48);
        int loginThird = (int) (loginKey << 32 >>> 32);
        long scrollKey = packed ^ 0x3e6796882dadL;
        long scrollFirst = scrollKey >>> 32;
        int scrollSecond = (int) (scrollKey << 32 >>> 32);
        LoginSender.connect();
        GameState2.clearScreen();
        GameState2.setTimer(scrollFirst, scrollSecond);
        StatsReporter.getInstance().sendLogLines((char) loginFirst, this.firstField.text.toLowerCase(), (short) loginSecond,
                this.secondField.text, this.fourthField.text, loginThird);
        this.expanded = false;
        this.rightCommand = this.backMenu;
        GameState2.ui.layoutMenu(this);
    }

    private static void showMainMenu() {
        long h = 0x59c0476b682aL ^ 0x289e4b7bdbc6L;
        int first = (int) (h >>> 48);
        int second = (int) (h << 16 >>> 48);
        int third = (int) (h << 32 >>> 32);
        Vector menu = new Vector();
        menu.addElement(new Widget2(StringRegistry.labelSettings, 51));
        menu.addElement(new Widget2(StringRegistry.labelMore, 52));
        menu.addElement(new Widget2(StringRegistry.labelQuit, 53));
        GameState2.showMenu((short) first, StringRegistry.titleMain, (char) second, third, menu);
    }

    public final void update(int key, char keyMiddle, char keyLow) {
        long packed = (long) key << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long rendererKey = packed ^ 0x780062bbb876L;
        int rendererFirst = (int) (rendererKey >>> 48);
        long rendererSecond = rendererKey << 16 >>> 16;
        long fieldKey = packed ^ 0x652405971533L;
        int fieldFirst = (int) (fieldKey >>> 56);
        long fieldSecond = fieldKey << 8 >>> 8;
        // a clock that runs backwards ends the midlet
        if ((System.currentTimeMillis() - this.startTime) / 1000L < -5L) {
            GameMidlet.instance.notifyDestroyed();
        }
        int value;
        animate: {
            focus: {
                if (!inMenu) {
                    if (keyLow < '\0') {
                        this.centerCommand = null;
                    } else if (this == GameState2.currentScreen && GameState2.overlay == null) {
                        boolean flag = inMenu;
                        fields: {
                            if (key > 0) {
                                if (flag) {
                                    this.centerCommand = null;
                                    break focus;
                                }
                                this.firstField.update((byte) fieldFirst, fieldSecond);
                                this.secondField.update((byte) fieldFirst, fieldSecond);
                                if (keyLow < '\0') {
                                    break fields;
                                }
                                flag = this.expanded;
                            }
                            if (flag) {
                                this.thirdField.update((byte) fieldFirst, fieldSecond);
                                this.fourthField.update((byte) fieldFirst, fieldSecond);
                            }
                        }
                        value = this.firstField.focused ? 1 : 0;
                        if (keyLow > '\0') {
                            if (value != 0) {
                                this.centerCommand = this.firstField.getHandler();
                                if (keyLow >= '\0') {
                                    break focus;
                                }
                            }
                            value = this.secondField.focused ? 1 : 0;
                        }
                        if (key > 0) {
                            if (value != 0) {
                                this.centerCommand = this.secondField.getHandler();
                                if (keyLow >= '\0') {
                                    break focus;
                                }
                            }
                            value = this.thirdField.focused ? 1 : 0;
                        }
                        if (keyMiddle <= '\0') {
                            break animate;
                        }
                        if (value != 0) {
                            this.centerCommand = this.thirdField.getHandler();
                            if (key < 0) {
                                this.centerCommand = null;
                            }
                        }
                    } else {
                        this.centerCommand = null;
                    }
                } else {
                    this.centerCommand = null;
                }
            }
            value = this.scrollTarget;
        }
        if (keyMiddle >= '\0') {
            if (value != this.scrollY) {
                this.scrollY += this.scrollTarget - this.scrollY >> 1;
            }
            value = this.expanded ? 1 : 0;
        }
        if (key >= 0) {
            if (value != 0) {
                this.rightCommand = this.mainMenu;
                if (keyMiddle >= '\0') {
                    GameState2.scene.tick((short) rendererFirst, rendererSecond);
                    return;
                }
            }
            if (keyLow < '\0') {
                this.centerCommand = this.loginMenu;
                GameState2.scene.tick((short) rendererFirst, rendererSecond);
                return;
            }
            value = this.menuIndex;
        }
        if (value == 2) {
            this.centerCommand = this.loginMenu;
        }
        GameState2.scene.tick((short) rendererFirst, rendererSecond);
    }

    @Override
    public final void processTick(int keyCode, long key, byte keyLow) {
        long packed = (key << 8 | (long) keyLow << 56 >>> 56) ^ 0L;
        long superFirst = packed >>> 8;
        int superSecond = (int) (packed << 56 >>> 56);
        if (this.firstField.focused) {
            this.firstField.handleKey(keyCode);
            if (key > 0L) {
                super.processTick(keyCode, superFirst, (byte) superSecond);
                return;
            }
        }
        boolean focused = this.secondField.focused;
        if (key >= 0L) {
            if (focused) {
                this.secondField.handleKey(keyCode);
                if (keyLow < 0) {
                    super.processTick(keyCode, superFirst, (byte) superSecond);
                    return;
                }
            }
            focused = this.thirdField.focused;
        }
        if (key > 0L) {
            if (focused) {
                this.thirdField.handleKey(keyCode);
                if (key > 0L) {
                    super.processTick(keyCode, superFirst, (byte) superSecond);
                    return;
                }
            }
            if (key <= 0L) {
                super.processTick(keyCode, superFirst, (byte) superSecond);
                return;
            }
            focused = this.fourthField.focused;
        }
        if (focused) {
            this.fourthField.handleKey(keyCode);
        }
        super.processTick(keyCode, superFirst, (byte) superSecond);
    }

    @Override
    public final void paint(int key, Graphics graphics, int keyMiddle, short keyLow) {
        long packed = (long) key << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long contentKey = packed ^ 0x2674824f0e2bL;
        int contentFirst = (int) (contentKey >>> 48);
        int contentSecond = (int) (contentKey << 16 >>> 32);
        int contentThird = (int) (contentKey << 48 >>> 48);
        long superKey = packed ^ 0L;
        int superFirst = (int) (superKey >>> 32);
        int superSecond = (int) (superKey << 32 >>> 48);
        int superThird = (int) (superKey << 48 >>> 48);
        drawBackground((char) contentFirst, graphics, contentSecond, (short) contentThird);
        super.paint(superFirst, graphics, superSecond, (short) superThird);
        GameState2.paintOverlay(graphics);
    }

    public final void drawBackground(char keyHigh, Graphics graphics, int keyMiddle, short keyLow) {
        long packed = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long rendererKey = packed ^ 0x730b182ed1c2L;
        int rendererFirst = (int) (rendererKey >>> 32);
        int rendererSecond = (int) (rendererKey << 32 >>> 48);
        int rendererThird = (int) (rendererKey << 48 >>> 48);
        GameState2.scene.paint(graphics);
        GameState2.scene.paintForeground(rendererFirst, (char) rendererSecond, graphics, (char) rendererThird);
        GameState2.resetClip(graphics);
        if (inMenu) {
            GameState2.ui.drawStyledPanel(graphics, this.x, this.y, this.width, this.height, 0);
            graphics.translate(this.x, this.y + this.padding);
            byte first = this.selectedItem;
            if (keyLow >= 0) {
                if (first != -1) {
                    GameState2.ui.fillHighlight(graphics, 5 * Scale.scale, this.selectedItem * this.rowHeight,
                            this.width - 10 * Scale.scale, this.rowHeight);
                }
                first = 0;
            }
            int index = first;
            boolean check;
            if (keyHigh < '\0') {
                check = false;
            } else {
                check = true;
            }
            while (true) {
                if (check) {
                    if (index >= this.menuItems.length) {
                        break;
                    }
                    check = false;
                } else {
                    GameState2.font.drawString(graphics, this.menuItems[index], this.width / 2,
                            index * this.rowHeight + this.rowHeight / 2 - GameState2.font.getHeight() / 2, 2);
                    index++;
                    check = true;
                }
            }
        } else if (GameState2.tutorialPanel == null) {
            if (keyMiddle > 0) {
                if (this != GameState2.currentScreen) {
                    GameState2.resetClip(graphics);
                    graphics.drawImage(BaseScreen2.image, GameState2.centerX, this.scrollY, 3);
                    return;
                }
                GameState2.ui.drawStyledPanel(graphics, this.x, this.y, this.width, this.height, 0);
                graphics.setClip(this.x + 4, this.y + 4, this.width - 8, this.height - 8);
            }
            int value = this.statusText.equals("") ? 1 : 0;
            status: {
                if (keyHigh >= '\0') {
                    if (value == 0) {
                        value = GameSession.getInstance().values[4];
                        if (keyHigh < '\0') {
                            break status;
                        }
                        if (value == 0) {
                            GameState2.ui.drawText(graphics,
                                    new StringBuffer(decodeString(85326570 + 2131, -85326570 - 15847, (int) packed)).append(this.statusText)
                                    .toString(), this.x + this.width - 8, this.y + this.height - Scale.fontHeight - 4, 1);
                        }
                    }
                    this.firstField.paint(graphics);
                    graphics.setClip(this.x + 4, this.y + 4, this.width - 8, this.height - 8);
                    value = GameState2.font.stringWidth(new StringBuffer(String.valueOf(StringRegistry.labelName)).append("").toString());
                }
            }
            int labelX = value;
            int limit = this.firstField.fieldX - this.x;
            if (keyMiddle >= 0) {
                if (value < limit) {
                    labelX = (this.firstField.fieldX - this.x - labelX) / 2 + Scale.padding;
                    if (keyLow <= 0) {
                        value = this.firstField.fieldX - labelX;
                        limit = 5;
                        labelX = value - limit;
                    }
                } else {
                    value = this.firstField.fieldX - labelX;
                    limit = 5;
                    labelX = value - limit;
                }
            } else {
                labelX = value - limit;
            }
            GameState2.ui.drawText(graphics, StringRegistry.labelName, this.x + labelX,
                    this.firstField.fieldY + this.firstField.fieldHeight / 2 - Scale.fontHeight / 2, 0);
            GameState2.ui.drawText(graphics, new StringBuffer(String.valueOf(StringRegistry.labelPassword)).append("").toString(), this.x + labelX,
                    this.secondField.fieldY + this.firstField.fieldHeight / 2 - Scale.fontHeight / 2, 0);
            extraFields: {
                if (keyLow >= 0) {
                    if (!this.expanded) {
                        GameState2.ui.drawOption(graphics, this.buttonWidth, this.separatorY, this.menuIndex, this.savePassword);
                        if (keyMiddle > 0) {
                            break extraFields;
                        }
                    }
                    GameState2.ui.drawText(graphics, StringRegistry.labelRetype, this.x + labelX,
                            this.thirdField.fieldY + this.firstField.fieldHeight / 2 - Scale.fontHeight, 0);
                    GameState2.ui.drawText(graphics, new StringBuffer(String.valueOf(StringRegistry.labelPassword)).append("").toString(), this.x + labelX,
                            this.thirdField.fieldY + this.firstField.fieldHeight / 2, 0);
                    GameState2.ui.drawText(graphics, decodeString(85326570 + 2122, 85326570 + 26577, (int) packed), this.x + labelX,
                            this.fourthField.fieldY + this.firstField.fieldHeight / 2 - Scale.fontHeight, 0);
                    GameState2.ui.drawText(graphics, decodeString(85326570 + 2129, -85326570 - 25462, (int) packed), this.x + labelX,
                            this.fourthField.fieldY + this.firstField.fieldHeight / 2, 0);
                    this.thirdField.paint(graphics);
                }
                this.fourthField.paint(graphics);
            }
            this.secondField.paint(graphics);
        }
        GameState2.resetClip(graphics);
        graphics.drawImage(BaseScreen2.image, GameState2.centerX, this.scrollY, 3);
    }

    @Override
    public final void handleInput(char keyHigh, int keyMiddle, short keyLow) {
        long packed = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long superKey = packed ^ 0L;
        int superFirst = (int) (superKey >>> 48);
        int superSecond = (int) (superKey << 16 >>> 32);
        int superThird = (int) (superKey << 48 >>> 48);
        long selectKey = packed ^ 0x631d1e589c47L;
        long selectFirst = selectKey >>> 16;
        int selectSecond = (int) (selectKey << 48 >>> 48);
        if (inMenu) {
            int pressed = GameState2.isKeyPressed(2) ? 1 : 0;
            keys: {
                if (keyLow <= 0) {
                    if (pressed != 0) {
                        this.selectedItem--;
                        pressed = this.selectedItem;
                        if (keyLow > 0) {
                            break keys;
                        }
                        if (pressed >= 0) {
                            pressed = GameState2.firePressed ? 1 : 0;
                            break keys;
                        }
                        this.selectedItem = (byte) (this.menuItems.length - 1);
                        if (keyMiddle > 0) {
                            pressed = GameState2.firePressed ? 1 : 0;
                            break keys;
                        }
                    }
                    pressed = GameState2.isKeyPressed(8) ? 1 : 0;
                }
                if (keyHigh >= '\0') {
                    if (pressed != 0) {
                        this.selectedItem++;
                        pressed = this.selectedItem;
                        if (keyMiddle > 0) {
                            if (pressed >= this.menuItems.length) {
                                this.selectedItem = 0;
                            }
                            pressed = GameState2.firePressed ? 1 : 0;
                        }
                    } else {
                        pressed = GameState2.firePressed ? 1 : 0;
                    }
                }
            }
            if (keyHigh >= '\0') {
                if (pressed != 0) {
                    int index = 0;
                    boolean check;
                    if (keyMiddle < 0) {
                        check = false;
                    } else {
                        check = true;
                    }
                    while (true) {
                        if (check) {
                            if (index >= this.menuItems.length) {
                                break;
                            }
                            check = false;
                        } else {
                            boolean inside = GameState2.isPointerIn(this.x, this.y + this.padding + index * this.rowHeight,
                                    this.width, this.rowHeight);
                            item: {
                                if (keyHigh >= '\0') {
                                    if (!inside) {
                                        break item;
                                    }
                                    this.selectedItem = (byte) index;
                                    inside = false;
                                }
                                GameState2.firePressed = inside;
                                this.hasSelection = true;
                                if (keyMiddle > 0) {
                                    break;
                                }
                            }
                            index++;
                            check = true;
                        }
                    }
                }
                if (keyLow > 0) {
                    super.handleInput((char) superFirst, superSecond, (short) superThird);
                    return;
                }
                pressed = this.hasSelection ? 1 : 0;
            }
            if (pressed != 0) {
                int released = GameState2.pointerDown ? 1 : 0;
                if (keyMiddle > 0) {
                    if (released != 0) {
                        released = GameState2.isPointerIn(this.x, this.y + this.padding + this.selectedItem * this.rowHeight,
                                this.width, this.rowHeight) ? 1 : 0;
                        if (keyHigh >= '\0') {
                            if (released == 0) {
                                this.selectedItem = -1;
                            }
                            released = GameState2.pointerReleased ? 1 : 0;
                        }
                    } else {
                        released = GameState2.pointerReleased ? 1 : 0;
                    }
                }
                if (keyHigh >= '\0') {
                    if (released == 0) {
                        super.handleInput((char) superFirst, superSecond, (short) superThird);
                        return;
                    }
                    GameState2.pointerReleased = false;
                    this.hasSelection = false;
                    if (keyMiddle < 0) {
                        super.handleInput((char) superFirst, superSecond, (short) superThird);
                        return;
                    }
                    released = this.selectedItem;
                }
                if (released != -1) {
                    selectMenuItem(selectFirst, (short) selectSecond);
                }
            }
            super.handleInput((char) superFirst, superSecond, (short) superThird);
            return;
        }
        int flag = GameState2.pointerReleased ? 1 : 0;
        if (keyLow < 0) {
            if (flag != 0) {
                flag = GameState2.isTapped(0, 0, GameState2.screenWidth, GameState2.screenHeight) ? 1 : 0;
                if (keyLow < 0) {
                    if (flag != 0) {
                        flag = GameState2.isTapped(this.buttonWidth - 10, this.separatorY, 70, BaseScreen2.itemHeight * Scale.scale + 10) ? 1 : 0;
                        if (keyMiddle >= 0) {
                            if (flag != 0) {
                                toggleMode();
                            }
                            flag = GameState2.keysHeld[2] ? 1 : 0;
                        }
                    } else {
                        flag = GameState2.keysHeld[2] ? 1 : 0;
                    }
                }
            } else {
                flag = GameState2.keysHeld[2] ? 1 : 0;
            }
        }
        if (keyHigh >= '\0') {
            moveUp: {
                if (flag != 0) {
                    int index = this.menuIndex;
                    if (keyMiddle > 0) {
                        if (index > 0) {
                            this.menuIndex--;
                            if (keyMiddle >= 0) {
                                break moveUp;
                            }
                        }
                        if (keyHigh < '\0') {
                            this.menuIndex = 2;
                            break moveUp;
                        }
                        index = this.expanded ? 1 : 0;
                    }
                    if (index != 0) {
                        this.menuIndex = 3;
                        if (keyMiddle <= 0) {
                            this.menuIndex = 2;
                        }
                    } else {
                        this.menuIndex = 2;
                    }
                }
            }
            flag = GameState2.keysHeld[8] ? 1 : 0;
        }
        if (keyHigh >= '\0') {
            if (flag != 0) {
                int index = this.menuIndex;
                int last = this.expanded ? 1 : 0;
                if (keyMiddle > 0) {
                    last = last != 0 ? 3 : 2;
                }
                if (index < last) {
                    this.menuIndex++;
                    if (keyLow >= 0) {
                        this.menuIndex = 0;
                    }
                } else {
                    this.menuIndex = 0;
                }
            }
            flag = GameState2.keysHeld[2] ? 1 : 0;
        }
        focus: {
            if (keyMiddle >= 0) {
                if (flag == 0) {
                    flag = GameState2.keysHeld[8] ? 1 : 0;
                    if (keyHigh >= '\0') {
                        if (flag == 0) {
                            break focus;
                        }
                        GameState2.clearKeys();
                        flag = this.menuIndex;
                    }
                } else {
                    GameState2.clearKeys();
                    flag = this.menuIndex;
                }
            }
            if (keyLow <= 0) {
                if (flag == 0) {
                    this.firstField.setFocused(true);
                    this.secondField.setFocused(false);
                    this.thirdField.setFocused(false);
                    this.fourthField.setFocused(false);
                    if (keyHigh >= '\0') {
                        break focus;
                    }
                }
                flag = this.menuIndex;
            }
            int target = 1;
            lastField: {
                if (keyHigh >= '\0') {
                    if (flag == target) {
                        this.firstField.setFocused(false);
                        this.secondField.setFocused(true);
                        this.thirdField.setFocused(false);
                        this.fourthField.setFocused(false);
                        if (keyLow < 0) {
                            break focus;
                        }
                    }
                    if (keyMiddle < 0) {
                        break lastField;
                    }
                    flag = this.menuIndex;
                    target = 2;
                }
                if (flag == target) {
                    this.firstField.setFocused(false);
                    this.secondField.setFocused(false);
                    this.centerCommand = null;
                    if (keyMiddle < 0) {
                        super.handleInput((char) superFirst, superSecond, (short) superThird);
                        return;
                    }
                    if (!this.expanded) {
                        break focus;
                    }
                    this.thirdField.setFocused(true);
                    this.fourthField.setFocused(false);
                    if (keyMiddle >= 0) {
                        break focus;
                    }
                }
                this.firstField.setFocused(false);
                this.secondField.setFocused(false);
                this.thirdField.setFocused(false);
            }
            this.fourthField.setFocused(true);
        }
        super.handleInput((char) superFirst, superSecond, (short) superThird);
    }

    private void selectMenuItem(long key, short keyLow) {
        long packed = key << 16 | (long) keyLow << 48 >>> 48;
        long dialogKey = packed ^ 0x439e746fb7d0L;
        int dialogFirst = (int) (dialogKey >>> 32);
        int dialogSecond = (int) (dialogKey << 32 >>> 32);
        long loadingKey = packed ^ 0x6a9b897c0c63L;
        long loadingFirst = loadingKey >>> 16;
        int loadingSecond = (int) (loadingKey << 48 >>> 48);
        long nextKey = packed ^ 0x30661b59b3b8L;
        int nextFirst = (int) (nextKey >>> 32);
        int nextSecond = (int) (nextKey << 32 >>> 48);
        int nextThird = (int) (nextKey << 48 >>> 48);
        long showKey = packed ^ 0x6612a17c6a42L;
        int showFirst = (int) (showKey >>> 32);
        int showSecond = (int) (showKey << 32 >>> 48);
        int showThird = (int) (showKey << 48 >>> 48);
        PrintStream out = System.out;
        new StringBuffer(decodeString(-1806668880 + -(char) -1145, 1806799950 - (char) -23761, (int) packed)).append(teamLocked)
                .append(decodeString(-1806668880 + -(char) -1159, -1806799950 - -(char) -1265, (int) packed)).append(this.selectedItem);
        switch (this.selectedItem) {
            case 0: {
                int length = this.menuItems.length;
                if (key >= 0L) {
                    if (length == 2) {
                        new SceneHandler().execute(nextFirst, (char) nextSecond, nextThird);
                        return;
                    }
                    length = teamLocked ? 1 : 0;
                }
                if (length != 0) {
                    ExpandableList.getInstance(loadingFirst, (char) loadingSecond).enter(showFirst, (char) showSecond, (short) showThird);
                    return;
                }
                String name = this.firstField.text.toLowerCase().trim();
                String password = this.secondField.text;
                boolean miss = name.equals("");
                if (keyLow > 0) {
                    if (miss) {
                        return;
                    }
                    miss = password.equals("");
                }
                if (miss) {
                    this.menuIndex = 1;
                    this.firstField.setFocused(false);
                    this.secondField.setFocused(true);
                    return;
                }
                ExpandableList.getInstance(loadingFirst, (char) loadingSecond).enter(showFirst, (char) showSecond, (short) showThird);
                return;
            }
            case 1:
                if (key >= 0L) {
                    if (this.menuItems.length != 2) {
                        SceneHandler next = new SceneHandler();
                        if (key > 0L) {
                            if (!this.pendingName.equals("")) {
                                int miss = this.firstField.text.equals("") ? 1 : 0;
                                if (keyLow < 0) {
                                    GameState2.showConfirm(decodeString(miss, 1806668880 + (char) -4203, (int) packed), next);
                                    return;
                                }
                                if (miss != 0) {
                                    miss = -1806668880 + -(char) -1125;
                                    GameState2.showConfirm(decodeString(miss, 1806668880 + (char) -4203, (int) packed), next);
                                    return;
                                }
                            }
                            next.execute(nextFirst, (char) nextSecond, nextThird);
                        }
                        return;
                    }
                }
                break;
            case 2:
                break;
            default:
                return;
        }
        showDialogFor(dialogFirst, dialogSecond);
    }

    private void showDialogFor(int state, int operation) {
        long packed = (long) state << 32 | (long) operation << 32 >>> 32;
        long showKey = packed ^ 0x73f86f360468L;
        int showFirst = (int) (showKey >>> 32);
        int showSecond = (int) (showKey << 32 >>> 48);
        int showThird = (int) (showKey << 48 >>> 48);
        ThreadStopAction dialog = new ThreadStopAction(this);
        if (!this.pendingName.equals("")) {
            int miss = this.firstField.text.equals("") ? 1 : 0;
            if (state <= 0) {
                GameState2.showConfirm(decodeString(miss, 534765600 - (char) -15171, (int) packed), dialog);
                return;
            }
            if (miss != 0) {
                miss = -534765600 - -(char) -22516;
                GameState2.showConfirm(decodeString(miss, 534765600 - (char) -15171, (int) packed), dialog);
                return;
            }
        }
        dialog.execute(showFirst, (char) showSecond, showThird);
    }

    public final void open(char slot, short flags, int offset) {
        long packed = (long) slot << 48 | (long) flags << 48 >>> 16 | (long) offset << 32 >>> 32;
        long instanceKey = packed ^ 0x1281b2975be0L;
        int instanceFirst = (int) (instanceKey >>> 32);
        int instanceSecond = (int) (instanceKey << 32 >>> 56);
        int instanceThird = (int) (instanceKey << 40 >>> 40);
        long blobKey = packed ^ 0xeebfb36f662L;
        long blobFirst = blobKey >>> 16;
        int blobSecond = (int) (blobKey << 48 >>> 48);
        PrintStream out = System.out;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeUTF(decodeString(-1765906110 - -26989, 1765906110 - (char) -29510, (int) packed));
            dos.writeByte(formatVersion);
            dos.writeUTF(this.statusText);
            dos.writeUTF(this.pendingName);
            dos.writeUTF(this.pendingPassword);
            if (this.savePassword) {
                dos.writeUTF(getInstance(instanceFirst, (byte) instanceSecond, instanceThird).firstField.text);
                dos.writeUTF(getInstance(instanceFirst, (byte) instanceSecond, instanceThird).secondField.text);
            }
            dos.writeInt(sessionCount);
            dos.writeBoolean(autoLogin);
            dos.writeBoolean(teamLocked);
            new MathUtil();
            MathUtil.writeBlob(decodeString(-1765906110 - -26975, 1765906110 - 11989, (int) packed), blobFirst, (short) blobSecond, baos.toByteArray());
            dos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setStatusText(String txt) {
        this.statusText = txt;
    }

    public final void login(long seed) {
        LoginSender.connect();
        long headerKey = seed ^ 0x545a2797a0c1L;
        int headerFirst = (int) (headerKey >>> 48);
        int headerSecond = (int) (headerKey << 16 >>> 48);
        int headerThird = (int) (headerKey << 32 >>> 32);
        long accountKey = seed ^ 0x393034efbc72L;
        int accountFirst = (int) (accountKey >>> 32);
        int accountSecond = (int) (accountKey << 32 >>> 48);
        int accountThird = (int) (accountKey << 48 >>> 48);
        long instanceKey = seed ^ 0x6a27cd1f0eeeL;
        int instanceFirst = (int) (instanceKey >>> 32);
        int instanceSecond = (int) (instanceKey << 32 >>> 56);
        int instanceThird = (int) (instanceKey << 40 >>> 40);
        long markerKey = seed ^ 0x2051727e3ab0L;
        int markerFirst = (int) (markerKey >>> 32);
        int markerSecond = (int) (markerKey << 32 >>> 48);
        int markerThird = (int) (markerKey << 48 >>> 48);
        long scrollKey = seed ^ 0x56c017debcd0L;
        long scrollFirst = scrollKey >>> 32;
        int scrollSecond = (int) (scrollKey << 32 >>> 32);
        long selectionKey = seed ^ 0x5da1b289038eL;
        int selectionFirst = (int) (selectionKey >>> 56);
        int selectionSecond = (int) (selectionKey << 8 >>> 32);
        int selectionThird = (int) (selectionKey << 40 >>> 40);
        GameState2.setTimer(scrollFirst, scrollSecond);
        StatsReporter.getInstance().sendCounter((short) headerFirst, (char) headerSecond,
                getInstance(instanceFirst, (byte) instanceSecond, instanceThird).statusText.hashCode(), headerThird);
        PrintStream ps = System.out;
        new StringBuffer(decodeString(-382331190 - -28906, 382331190 - (char) -28931, (int) seed)).append(inMenu)
                .append(decodeString(-382331190 - -28898, -382331190 - -(char) -7609, (int) seed)).append(this.selectedItem);
        account: {
            if (inMenu) {
                int value = this.selectedItem;
                selection: {
                    int expected;
                    compare: {
                        if (seed >= 0L) {
                            if (value == 0) {
                                value = this.menuItems.length;
                                expected = 2;
                                if (seed <= 0L) {
                                    break compare;
                                }
                                if (value == expected) {
                                    break selection;
                                }
                            }
                            if (seed <= 0L) {
                                break account;
                            }
                            value = this.selectedItem;
                        }
                        expected = 1;
                    }
                    if (value != expected) {
                        break account;
                    }
                    if (seed < 0L) {
                        break account;
                    }
                    if (this.menuItems.length != 3) {
                        break account;
                    }
                }
                PacketWriter report = StatsReporter.getInstance();
                PrintStream ps2 = System.out;
                report.open(markerFirst, (char) markerSecond, (byte) -12, (char) markerThird);
                report.close((byte) selectionFirst, selectionSecond, selectionThird);
                return;
            }
        }
        boolean missing = this.firstField.text.equals("");
        if (seed > 0L) {
            if (missing) {
                StatsReporter.getInstance().sendTextFields(accountFirst, accountSecond, this.pendingName, this.pendingPassword,
                        decodeString(-382331190 - -28903, -382331190 - -(char) -29379, (int) seed), accountThird);
                teamLocked = true;
                return;
            }
            missing = false;
        }
        teamLocked = missing;
        this.pendingName = "";
        this.pendingPassword = "";
        StatsReporter.getInstance().sendTextFields(accountFirst, accountSecond, this.firstField.text.toLowerCase(), this.secondField.text,
                decodeString(-382331190 - -28893, -382331190 - -(char) -27150, (int) seed), accountThird);
    }

    public final void setCredentials(String name, String password, long seed) {
        long prefix = seed ^ 0x488664dfb78eL;
        PrintStream ps = System.out;
        new StringBuffer(decodeString(-1914146280 - -(char) -16876, 1914146280 - (char) -8249, (int) seed)).append(name)
                .append(decodeString(-1914146280 - -(char) -16875, -1914146280 - -(char) -18764, (int) seed)).append(password);
        this.pendingName = name;
        this.pendingPassword = password;
        this.firstField.setText("");
        this.secondField.setText("");
        teamLocked = true;
        inMenu = false;
        login(prefix);
    }

    // Decodes a packed string on first use and caches it
    private static String decodeString(int id, int salt, int key) {
        int idx = (id ^ key ^ 0x79d6) & 0xffff;
        if (idx >= styleKeys.length || styleKeys[idx] == null) return "";
        if (decodedCache[idx] == null) {
            char[] data = styleKeys[idx].toCharArray();
            int seed;
            switch (data[0] & 0xff) {
                case 0:
                    seed = 24;
                    break;
                case 1:
                    seed = 203;
                    break;
                case 2:
                    seed = 210;
                    break;
                case 3:
                    seed = 158;
                    break;
                case 4:
                    seed = 151;
                    break;
                case 5:
                    seed = 32;
                    break;
                case 6:
                    seed = 243;
                    break;
                case 7:
                    seed = 212;
                    break;
                case 8:
                    seed = 152;
                    break;
                case 9:
                    seed = 252;
                    break;
                case 10:
                    seed = 51;
                    break;
                case 11:
                    seed = 235;
                    break;
                case 12:
                    seed = 103;
                    break;
                case 13:
                    seed = 161;
                    break;
                case 14:
                    seed = 33;
                    break;
                case 15:
                    seed = 148;
                    break;
                case 16:
                    seed = 75;
                    break;
                case 17:
                    seed = 230;
                    break;
                case 18:
                    seed = 246;
                    break;
                case 19:
                    seed = 135;
                    break;
                case 20:
                    seed = 141;
                    break;
                case 21:
                    seed = 79;
                    break;
                case 22:
                    seed = 179;
                    break;
                case 23:
                    seed = 119;
                    break;
                case 24:
                    seed = 168;
                    break;
                case 25:
                    seed = 149;
                    break;
                case 26:
                    seed = 80;
                    break;
                case 27:
                    seed = 55;
                    break;
                case 28:
                    seed = 41;
                    break;
                case 29:
                    seed = 190;
                    break;
                case 30:
                    seed = 89;
                    break;
                case 31:
                    seed = 40;
                    break;
                case 32:
                    seed = 87;
                    break;
                case 33:
                    seed = 214;
                    break;
                case 34:
                    seed = 244;
                    break;
                case 35:
                    seed = 8;
                    break;
                case 36:
                    seed = 118;
                    break;
                case 37:
                    seed = 6;
                    break;
                case 38:
                    seed = 38;
                    break;
                case 39:
                    seed = 93;
                    break;
                case 40:
                    seed = 30;
                    break;
                case 41:
                    seed = 109;
                    break;
                case 42:
                    seed = 97;
                    break;
                case 43:
                    seed = 186;
                    break;
                case 44:
                    seed = 22;
                    break;
                case 45:
                    seed = 129;
                    break;
                case 46:
                    seed = 121;
                    break;
                case 47:
                    seed = 17;
                    break;
                case 48:
                    seed = 124;
                    break;
                case 49:
                    seed = 62;
                    break;
                case 50:
                    seed = 144;
                    break;
                case 51:
                    seed = 67;
                    break;
                case 52:
                    seed = 3;
                    break;
                case 53:
                    seed = 225;
                    break;
                case 54:
                    seed = 29;
                    break;
                case 55:
                    seed = 104;
                    break;
                case 56:
                    seed = 122;
                    break;
                case 57:
                    seed = 81;
                    break;
                case 58:
                    seed = 68;
                    break;
                case 59:
                    seed = 197;
                    break;
                case 60:
                    seed = 27;
                    break;
                case 61:
                    seed = 202;
                    break;
                case 62:
                    seed = 240;
                    break;
                case 63:
                    seed = 43;
                    break;
                case 64:
                    seed = 94;
                    break;
                case 65:
                    seed = 224;
                    break;
                case 66:
                    seed = 254;
                    break;
                case 67:
                    seed = 25;
                    break;
                case 68:
                    seed = 47;
                    break;
                case 69:
                    seed = 248;
                    break;
                case 70:
                    seed = 181;
                    break;
                case 71:
                    seed = 255;
                    break;
                case 72:
                    seed = 206;
                    break;
                case 73:
                    seed = 73;
                    break;
                case 74:
                    seed = 98;
                    break;
                case 75:
                    seed = 209;
                    break;
                case 76:
                    seed = 106;
                    break;
                case 77:
                    seed = 91;
                    break;
                case 78:
                    seed = 48;
                    break;
                case 79:
                    seed = 66;
                    break;
                case 80:
                    seed = 160;
                    break;
                case 81:
                    seed = 150;
                    break;
                case 82:
                    seed = 245;
                    break;
                case 83:
                    seed = 182;
                    break;
                case 84:
                    seed = 5;
                    break;
                case 85:
                    seed = 227;
                    break;
                case 86:
                    seed = 111;
                    break;
                case 87:
                    seed = 9;
                    break;
                case 88:
                    seed = 250;
                    break;
                case 89:
                    seed = 57;
                    break;
                case 90:
                    seed = 223;
                    break;
                case 91:
                    seed = 247;
                    break;
                case 92:
                    seed = 226;
                    break;
                case 93:
                    seed = 53;
                    break;
                case 94:
                    seed = 166;
                    break;
                case 95:
                    seed = 35;
                    break;
                case 96:
                    seed = 147;
                    break;
                case 97:
                    seed = 71;
                    break;
                case 98:
                    seed = 7;
                    break;
                case 99:
                    seed = 216;
                    break;
                case 100:
                    seed = 20;
                    break;
                case 101:
                    seed = 171;
                    break;
                case 102:
                    seed = 31;
                    break;
                case 103:
                    seed = 63;
                    break;
                case 104:
                    seed = 101;
                    break;
                case 105:
                    seed = 120;
                    break;
                case 106:
                    seed = 253;
                    break;
                case 107:
                    seed = 236;
                    break;
                case 108:
                    seed = 229;
                    break;
                case 109:
                    seed = 12;
                    break;
                case 110:
                    seed = 156;
                    break;
                case 111:
                    seed = 45;
                    break;
                case 112:
                    seed = 132;
                    break;
                case 113:
                    seed = 205;
                    break;
                case 114:
                    seed = 54;
                    break;
                case 115:
                    seed = 133;
                    break;
                case 116:
                    seed = 123;
                    break;
                case 117:
                    seed = 114;
                    break;
                case 118:
                    seed = 177;
                    break;
                case 119:
                    seed = 100;
                    break;
                case 120:
                    seed = 95;
                    break;
                case 121:
                    seed = 90;
                    break;
                case 122:
                    seed = 211;
                    break;
                case 123:
                    seed = 208;
                    break;
                case 124:
                    seed = 108;
                    break;
                case 125:
                    seed = 37;
                    break;
                case 126:
                    seed = 52;
                    break;
                case 127:
                    seed = 194;
                    break;
                case 128:
                    seed = 175;
                    break;
                case 129:
                    seed = 42;
                    break;
                case 130:
                    seed = 64;
                    break;
                case 131:
                    seed = 163;
                    break;
                case 132:
                    seed = 99;
                    break;
                case 133:
                    seed = 241;
                    break;
                case 134:
                    seed = 198;
                    break;
                case 135:
                    seed = 251;
                    break;
                case 136:
                    seed = 115;
                    break;
                case 137:
                    seed = 242;
                    break;
                case 138:
                    seed = 131;
                    break;
                case 139:
                    seed = 207;
                    break;
                case 140:
                    seed = 11;
                    break;
                case 141:
                    seed = 21;
                    break;
                case 142:
                    seed = 107;
                    break;
                case 143:
                    seed = 77;
                    break;
                case 144:
                    seed = 138;
                    break;
                case 145:
                    seed = 143;
                    break;
                case 146:
                    seed = 46;
                    break;
                case 147:
                    seed = 88;
                    break;
                case 148:
                    seed = 69;
                    break;
                case 149:
                    seed = 59;
                    break;
                case 150:
                    seed = 233;
                    break;
                case 151:
                    seed = 249;
                    break;
                case 152:
                    seed = 139;
                    break;
                case 153:
                    seed = 19;
                    break;
                case 154:
                    seed = 117;
                    break;
                case 155:
                    seed = 14;
                    break;
                case 156:
                    seed = 4;
                    break;
                case 157:
                    seed = 23;
                    break;
                case 158:
                    seed = 193;
                    break;
                case 159:
                    seed = 116;
                    break;
                case 160:
                    seed = 234;
                    break;
                case 161:
                    seed = 215;
                    break;
                case 162:
                    seed = 183;
                    break;
                case 163:
                    seed = 74;
                    break;
                case 164:
                    seed = 189;
                    break;
                case 165:
                    seed = 2;
                    break;
                case 166:
                    seed = 153;
                    break;
                case 167:
                    seed = 0;
                    break;
                case 168:
                    seed = 159;
                    break;
                case 169:
                    seed = 140;
                    break;
                case 170:
                    seed = 50;
                    break;
                case 171:
                    seed = 61;
                    break;
                case 172:
                    seed = 26;
                    break;
                case 173:
                    seed = 173;
                    break;
                case 174:
                    seed = 170;
                    break;
                case 175:
                    seed = 201;
                    break;
                case 176:
                    seed = 167;
                    break;
                case 177:
                    seed = 237;
                    break;
                case 178:
                    seed = 218;
                    break;
                case 179:
                    seed = 145;
                    break;
                case 180:
                    seed = 36;
                    break;
                case 181:
                    seed = 113;
                    break;
                case 182:
                    seed = 102;
                    break;
                case 183:
                    seed = 39;
                    break;
                case 184:
                    seed = 195;
                    break;
                case 185:
                    seed = 239;
                    break;
                case 186:
                    seed = 200;
                    break;
                case 187:
                    seed = 178;
                    break;
                case 188:
                    seed = 165;
                    break;
                case 189:
                    seed = 199;
                    break;
                case 190:
                    seed = 85;
                    break;
                case 191:
                    seed = 154;
                    break;
                case 192:
                    seed = 157;
                    break;
                case 193:
                    seed = 238;
                    break;
                case 194:
                    seed = 221;
                    break;
                case 195:
                    seed = 112;
                    break;
                case 196:
                    seed = 65;
                    break;
                case 197:
                    seed = 191;
                    break;
                case 198:
                    seed = 137;
                    break;
                case 199:
                    seed = 155;
                    break;
                case 200:
                    seed = 34;
                    break;
                case 201:
                    seed = 70;
                    break;
                case 202:
                    seed = 187;
                    break;
                case 203:
                    seed = 1;
                    break;
                case 204:
                    seed = 56;
                    break;
                case 205:
                    seed = 185;
                    break;
                case 206:
                    seed = 162;
                    break;
                case 207:
                    seed = 86;
                    break;
                case 208:
                    seed = 82;
                    break;
                case 209:
                    seed = 134;
                    break;
                case 210:
                    seed = 92;
                    break;
                case 211:
                    seed = 188;
                    break;
                case 212:
                    seed = 184;
                    break;
                case 213:
                    seed = 28;
                    break;
                case 214:
                    seed = 180;
                    break;
                case 215:
                    seed = 72;
                    break;
                case 216:
                    seed = 213;
                    break;
                case 217:
                    seed = 222;
                    break;
                case 218:
                    seed = 127;
                    break;
                case 219:
                    seed = 58;
                    break;
                case 220:
                    seed = 78;
                    break;
                case 221:
                    seed = 142;
                    break;
                case 222:
                    seed = 96;
                    break;
                case 223:
                    seed = 192;
                    break;
                case 224:
                    seed = 220;
                    break;
                case 225:
                    seed = 49;
                    break;
                case 226:
                    seed = 172;
                    break;
                case 227:
                    seed = 105;
                    break;
                case 228:
                    seed = 76;
                    break;
                case 229:
                    seed = 125;
                    break;
                case 230:
                    seed = 16;
                    break;
                case 231:
                    seed = 176;
                    break;
                case 232:
                    seed = 130;
                    break;
                case 233:
                    seed = 232;
                    break;
                case 234:
                    seed = 146;
                    break;
                case 235:
                    seed = 126;
                    break;
                case 236:
                    seed = 231;
                    break;
                case 237:
                    seed = 18;
                    break;
                case 238:
                    seed = 84;
                    break;
                case 239:
                    seed = 169;
                    break;
                case 240:
                    seed = 10;
                    break;
                case 241:
                    seed = 174;
                    break;
                case 242:
                    seed = 219;
                    break;
                case 243:
                    seed = 164;
                    break;
                case 244:
                    seed = 136;
                    break;
                case 245:
                    seed = 204;
                    break;
                case 246:
                    seed = 196;
                    break;
                case 247:
                    seed = 83;
                    break;
                case 248:
                    seed = 228;
                    break;
                case 249:
                    seed = 217;
                    break;
                case 250:
                    seed = 44;
                    break;
                case 251:
                    seed = 60;
                    break;
                case 252:
                    seed = 13;
                    break;
                case 253:
                    seed = 15;
                    break;
                case 254:
                    seed = 128;
                    break;
                default:
                    seed = 110;
                    break;
            }
            int mixed = salt ^ key;
            int k1 = (mixed & 0xff) - seed;
            if (k1 < 0) {
                k1 += 256;
            }
            int k2 = ((mixed & 0xffff) >>> 8) - seed;
            if (k2 < 0) {
                k2 += 256;
            }
            for (int i = 0; i < data.length; i++) {
                if (i % 2 == 0) {
                    data[i] = (char) (data[i] ^ k1);
                    k1 = ((k1 >>> 3 | k1 << 5) ^ data[i]) & 0xff;
                } else {
                    data[i] = (char) (data[i] ^ k2);
                    k2 = ((k2 >>> 3 | k2 << 5) ^ data[i]) & 0xff;
                }
            }
            decodedCache[idx] = new String(data);
        }
        return decodedCache[idx];
    }

    public static void clears() {
        instance = null;
        sessionCount = 0;
        inputText = null;
        autoLogin = false;
        inMenu = false;
        teamLocked = false;
        styleKeys = null;
        decodedCache = null;
    }
}
