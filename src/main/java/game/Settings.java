package game;

import game.main.GameMidlet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Settings extends BaseScreen3 {
    private static String[] styleKeys;
    public int listOffsetY;
    public TextInputField nameField = new TextInputField();
    public TextInputField passwordField = new TextInputField();
    public TextInputField serverField = new TextInputField();
    public TextInputField chatField = new TextInputField();
    private int menuIndex;
    private int scrollY;
    private int scrollTarget;
    private Label loginMenu;
    Label backMenu;
    private Label mainMenu;
    Label exitMenu;
    boolean savePassword = true;
    Label startMenu;
    public boolean opened = false;
    String statusText;
    public int panelX;
    public int panelY;
    public int panelWidth;
    public int panelHeight;
    public int buttonX;
    public int buttonY;
    public int menuHeight;
    public int menuY;
    public long lastActionTime;
    public static int loginCount;
    private String[] menuItems;
    public static String lastMessage;
    public static boolean autoLogin;
    public static boolean inMenu;
    public static boolean accountSaved;
    public int rowHeight;
    String pendingName;
    String pendingPassword;
    private boolean hasSelection;
    private byte selectedItem;
    private static String[] decodedCache;
    public static Settings instance;

    static {
        Static.regClass(54);
        initStringTables();
    }

    // Splits the packed table into chunks and unmasks each one with a 7-step XOR key
    public static void initStringTables() {
        String[] decoded = new String[36];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0004';
        int position = -1;
        nextChunk:
        while (true) {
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
                                    styleKeys = decoded;
                                    decodedCache = new String[36];
                                    loginCount = 0;
                                    autoLogin = false;
                                    return;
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
    }

    public static Settings getInstance(int seed, byte state, int reserved) {
        long key = ((long) seed << 32 | (long) state << 56 >>> 32 | (long) reserved << 40 >>> 40) ^ 0x39552156b6feL;
        int keyHigh = (int) (key >>> 32);
        int keyMiddle = (int) (key << 32 >>> 48);
        int keyLow = (int) (key << 48 >>> 48);
        if (instance == null) {
            instance = new Settings(keyHigh, (char) keyMiddle, (short) keyLow);
        }
        return instance;
    }

    public final void onBack(int key, int action, int keyCode) {
        Game.navigate(Strings2.labelExit, 54);
    }

    @Override // game.BaseScreen3
    public final void onShow(int action, char field, short flags) {
        long packed = (long) action << 32 | (long) field << 48 >>> 32 | (long) flags << 48 >>> 48;
        long superKey = packed ^ 0L;
        int superHigh = (int) (superKey >>> 32);
        int superMiddle = (int) (superKey << 32 >>> 48);
        int superLow = (int) (superKey << 48 >>> 48);
        initMenus();
        super.onShow(superHigh, (char) superMiddle, (short) superLow);
        Game.flush();
        if (Game.resetRequested) {
            this.selectedItem = 0;
        }
        inMenu = true;
        this.pendingMenu = this.exitMenu;
        if (action >= 0) {
            if (this.pendingName.equals("")) {
                if (action >= 0) {
                    if (this.nameField.text.equals("")) {
                        this.menuItems = new String[]{decodeString(892586700 - (char) -20379, 892586700 - (char) -14510, (int) packed),
                                decodeString(892586700 - (char) -20398, 892586700 - (char) -22507, (int) packed)};
                        return;
                    }
                }
            }
        }
        String[] items = new String[3];
        StringBuffer buffer = new StringBuffer(decodeString(892586700 - (char) -20380, -892586700 - -(char) -30702, (int) packed));
        String str = this.nameField.text;
        if (action > 0) {
            str = !str.equals("")
                    ? new StringBuffer(decodeString(892586700 - (char) -20385, 892586700 - (char) -17980, (int) packed))
                    .append(this.nameField.text).toString() : "";
        }
        items[0] = buffer.append(str).toString();
        items[1] = decodeString(892586700 - (char) -20379, 892586700 - (char) -14510, (int) packed);
        items[2] = decodeString(892586700 - (char) -20398, 892586700 - (char) -22507, (int) packed);
        this.menuItems = items;
    }

    @Override // game.BaseScreen3
    public final void onPointerDrag(long action, char field) {
        long packed = action << 16 | (long) field << 48 >>> 48;
        long viewportKey = packed ^ 0x788bb7eea67cL;
        int viewportFirst = (int) (viewportKey >>> 48);
        int viewportSecond = (int) (viewportKey << 16 >>> 48);
        int viewportThird = (int) (viewportKey << 32 >>> 32);
        this.lastActionTime = System.currentTimeMillis();
        Sound.play(Strings2.menuSound);
        load: {
            try {
                if (GameMidlet.platform == 6) {
                    BaseScreen3.image = Image.createImage(decodeString(-1584374160 + -(char) -20285, 1584374160 + 31710, (int) packed));
                    if (action > 0L) {
                        break load;
                    }
                }
                BaseScreen3.image = Image.createImage(new StringBuffer(String.valueOf(Strings2.getImageBase()))
                        .append(decodeString(-1584374160 + -(char) -20303, 1584374160 + 32491, (int) packed)).toString());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        this.passwordField.reset();
        this.scrollY = -50;
        Game.renderer.setViewport((short) viewportFirst, 26, (short) viewportSecond, viewportThird);
        Player player = GameMidlet.player;
        player.positionY = player.positionX = BaseScreen2.minWidth * 24 / 2 + 30;
        CameraController cam = CameraController.getInstance();
        CameraController.getInstance().targetX = 200;
        cam.scrollX = 200;
        this.nameField.setActive(true);
        this.passwordField.setActive(false);
        this.menuIndex = 0;
        this.nameField.setActive(true);
    }

    public final void initMenus() {
        this.startMenu = new Label(Strings2.labelStart, 0);
        this.mainMenu = new Label(Strings2.labelAccount, 3);
        this.backMenu = new Label(Strings2.labelBack, 1);
        this.loginMenu = new Label(Strings2.labelHide, 2);
        this.exitMenu = new Label(Strings2.labelBack, 104);
        this.defaultMenu = this.startMenu;
    }

    public Settings(int listTop, char panelOffset, short panelShift) {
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
        this.lastActionTime = 0L;
        this.menuItems = new String[]{decodeString(92273280 - (char) -17722, 92273280 - (char) -11303, (int) packed),
                decodeString(92273280 - (char) -17717, -92273280 - -(char) -27877, (int) packed),
                decodeString(92273280 - (char) -17703, 92273280 - (char) -3306, (int) packed)};
        this.pendingName = "";
        this.pendingPassword = "";
        layout();
        this.nameField.setActive(true);
        this.nameField.mode = 0;
        this.passwordField.mode = 2;
        this.serverField.mode = 2;
        this.chatField.mode = 0;
        this.chatField.hint = decodeString(92273280 - (char) -17673, 92273280 - (char) -7134, (int) packed);
        this.menuIndex = 0;
        new MathUtil();
        new MathUtil();
        if (MathUtil.lookup(lookupFirst, (char) lookupSecond, MathUtil.table, lookupThird) == null) {
            GameDataLoader.saveVersionInfo(saveFirst, saveSecond);
        }
    }

    public final void layout() {
        if (Game.screenHeight > 200) {
            this.scrollTarget = Game.bottomY - 80;
        } else {
            this.scrollTarget = Game.bottomY - 65;
        }
        this.scrollY = -50;
        this.menuHeight = Game.screenWidth - 30;
        if (this.menuHeight < 70) {
            this.menuHeight = 70;
        }
        if (this.menuHeight > 99) {
            this.menuHeight = 99;
        }
        this.menuY = (Game.screenWidth - this.menuHeight >> 1) + 29;
        if (Game.screenWidth <= 128) {
            this.menuHeight = 80;
            this.menuY = (Game.screenWidth - this.menuHeight >> 1) + 20;
        }
        this.menuY -= (Scale.scale - 1) * 40;
        Game.ui.setScreen(this);
        this.scrollTarget = this.panelY / 2;
        this.scrollY = this.scrollTarget;
        CameraController.getInstance().target = GameMidlet.player;
        CameraController.getInstance().follow();
    }

    @Override // game.BaseScreen3
    public final void onCommand(int layout, long offset, int size, char pos) {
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
                this.opened = true;
                Game.ui.setScreen(this);
                return;
            case 1:
                this.opened = false;
                Game.ui.setScreen(this);
                return;
            case 2:
                Game.navigate(Strings2.labelExit, 54);
                return;
            case 3:
                Game.navigate(Strings2.labelExitConfirm, 55, null);
                return;
            case 4:
                Game.popup.show(Strings2.labelInfo, 100, 3);
                return;
            case 5:
                Music.get().play(helpFirst, (char) helpSecond, (short) helpThird);
                return;
            case 6:
                GameMidlet.showUrl(new StringBuffer(decodeString(-1454483790 - -(char) -18075, 1454483790 - (char) -10433,
                        (int) packed)).append(GameMidlet.platform).toString());
                return;
            case 7:
                GameMidlet.showUrl(new StringBuffer(decodeString(-1454483790 - -(char) -18095, -1454483790 - -(char) -423,
                        (int) packed)).append(GameMidlet.platform)
                        .append(decodeString(-1454483790 - -(char) -18077, 1454352720 + (char) -2346, (int) packed))
                        .append(GameMidlet.versionTag).toString());
                return;
            case 8: {
                int isEmpty = this.statusText.equals("") ? 1 : 0;
                if (offset > 0L) {
                    if (isEmpty == 0) {
                        GameMidlet.showUrl(new StringBuffer(decodeString(-1454483790 - -(char) -18098,
                                -1454483790 - -(char) -15438, (int) packed)).append(this.statusText).toString());
                        return;
                    }
                    isEmpty = Session.current().connected ? 1 : 0;
                }
                if (pos > '\0') {
                    if (isEmpty != 0) {
                        Game.clearScreen();
                        SaveReport.getInstance().writeTagged((byte) 5, saveFirst, null, saveSecond, (char) saveThird);
                        return;
                    }
                    isEmpty = infoFirst;
                }
                Game.showInfo(isEmpty, Strings2.labelSaving, infoSecond);
                Game.setScroll(scrollFirst, scrollSecond);
                if (pos <= '\0') {
                    Game.clearScreen();
                }
                SaveReport.getInstance().writeTagged((byte) 5, saveFirst, null, saveSecond, (char) saveThird);
                return;
            }
            case 9:
                Game.showMessage(aboutFirst, (char) aboutSecond, aboutThird,
                        new StringBuffer(String.valueOf(Strings2.labelVersion)).append(Strings2.labelAbout).toString());
                GameDataLoader.deleteAllRecordStores();
                return;
            case 10:
                ToggleAction.login(this.nameField.text.toLowerCase(), (char) loginFirst, this.passwordField.text,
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
            this.loginMenu.text = Strings2.labelShow;
            return;
        }
        this.savePassword = false;
        this.loginMenu.text = Strings2.labelHide;
    }

    @Override // game.BaseScreen3
    public final void onKeyAction(char id, char type, int state, int keyCode, int extra) {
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
                Label newAccount = new Label(Strings2.labelNewAccount, 2);
                boolean miss = this.nameField.text.equals("");
                addLogin: {
                    if (extra > 0) {
                        if (miss) {
                            break addLogin;
                        }
                        miss = this.passwordField.text.equals("");
                    }
                    if (!miss) {
                        menu.addElement(new Label(decodeString(116914440 + 28715, -116914440 - 18169, (int) packed), 10));
                    }
                }
                menu.addElement(new Label(decodeString(116914440 + 28707, -116914440 - 11511, (int) packed),
                        new ToggleAction((short) toggleFirst, (short) toggleSecond, toggleThird)));
                menu.addElement(new Label(Strings2.labelHelp, 5));
                menu.addElement(new Label(Strings2.labelAbout, 9));
                menu.addElement(newAccount);
                ScrollMenu.getInstance().showMenu(menu, 0);
                return;
            }
            case 1: {
                inMenu = true;
                this.defaultMenu = this.startMenu;
                this.pendingMenu = this.exitMenu;
                this.selectedItem = 0;
                String[] items = new String[3];
                StringBuffer buffer = new StringBuffer(decodeString(116914440 + 28725, -116914440 - 32114, (int) packed));
                String str = this.nameField.text;
                if (type > '\0') {
                    str = !str.equals("")
                            ? new StringBuffer(decodeString(116914440 + 28691, 116914440 + 31931, (int) packed))
                            .append(this.nameField.text).toString() : "";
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
                int miss = this.nameField.text.equals("") ? 1 : 0;
                if (id >= '\0') {
                    if (miss != 0) {
                        Game.showMessage(messageFirst, (char) messageSecond, messageThird, Strings2.errorMessages[0]);
                        return;
                    }
                    miss = this.passwordField.text.equals("") ? 1 : 0;
                }
                if (extra >= 0) {
                    if (miss != 0) {
                        Game.showMessage(messageFirst, (char) messageSecond, messageThird, Strings2.errorMessages[1]);
                        return;
                    }
                    miss = this.serverField.text.equals("") ? 1 : 0;
                }
                if (type >= '\0') {
                    if (miss != 0) {
                        Game.showMessage(messageFirst, (char) messageSecond, messageThird, Strings2.errorMessages[2]);
                        return;
                    }
                    miss = this.passwordField.text.equals(this.serverField.text) ? 1 : 0;
                }
                if (type >= '\0') {
                    if (miss == 0) {
                        Game.showMessage(messageFirst, (char) messageSecond, messageThird, Strings2.errorMessages[3]);
                        return;
                    }
                    Game.flush();
                    this.lastActionTime = System.currentTimeMillis();
                    miss = this.chatField.text.equals("") ? 1 : 0;
                }
                if (id >= '\0') {
                    if (miss != 0) {
                        showMainMenu();
                        return;
                    }
                    miss = 116914440 + 28713;
                }
                Game.navigate(decodeString(miss, 116914440 + 24691, (int) packed), 102);
                return;
            }
            case 50:
                Game.showMessage(messageFirst, (char) messageSecond, messageThird, Strings2.labelBusy);
                return;
            case 51:
                submitLogin((char) loginFirst, loginSecond, (short) loginThird);
                return;
            case 52:
                return;
            case 53:
                GameMidlet.showUrl(decodeString(116914440 + 28688, 116914440 + 8853, (int) packed));
                return;
            case 54:
                GameMidlet.exit();
                return;
            case 55:
                autoLogin = false;
                onKeyAction2((char) saveFirst, (short) saveSecond, saveThird);
                GameDataLoader.deleteRecord(decodeString(116914440 + 28704, -116914440 - 24337, (int) packed), (char) deleteFirst, deleteSecond);
                GameMidlet.exit();
                return;
            case 100: {
                String text = Game.popup.panel.text;
                if (text.equals("")) {
                    return;
                }
                new TextViewer(text).show(viewerFirst, (char) viewerSecond, viewerThird);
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
        Game.clearScreen();
        Game.setScroll(scrollFirst, scrollSecond);
        SaveReport.getInstance().writeLogin((char) loginFirst, this.nameField.text.toLowerCase(), (short) loginSecond,
                this.passwordField.text.toLowerCase(), this.chatField.text, loginThird);
        this.opened = false;
        this.pendingMenu = this.backMenu;
        Game.ui.setScreen(this);
    }

    private static void showMainMenu() {
        long h = 0x59c0476b682aL ^ 0x289e4b7bdbc6L;
        int first = (int) (h >>> 48);
        int second = (int) (h << 16 >>> 48);
        int third = (int) (h << 32 >>> 32);
        Vector menu = new Vector();
        menu.addElement(new Label(Strings2.labelSettings, 51));
        menu.addElement(new Label(Strings2.labelMore, 52));
        menu.addElement(new Label(Strings2.labelQuit, 53));
        Game.showMenu((short) first, Strings2.titleMain, (char) second, third, menu);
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
        if ((System.currentTimeMillis() - this.lastActionTime) / 1000L < -5L) {
            GameMidlet.instance.notifyDestroyed();
        }
        int value;
        animate: {
            focus: {
                if (!inMenu) {
                    if (keyLow < '\0') {
                        this.centerMenu = null;
                    } else if (this == Game.activeScreen && Game.overlay == null) {
                        boolean flag = inMenu;
                        fields: {
                            if (key > 0) {
                                if (flag) {
                                    this.centerMenu = null;
                                    break focus;
                                }
                                this.nameField.tick((byte) fieldFirst, fieldSecond);
                                this.passwordField.tick((byte) fieldFirst, fieldSecond);
                                if (keyLow < '\0') {
                                    break fields;
                                }
                                flag = this.opened;
                            }
                            if (flag) {
                                this.serverField.tick((byte) fieldFirst, fieldSecond);
                                this.chatField.tick((byte) fieldFirst, fieldSecond);
                            }
                        }
                        value = this.nameField.focused ? 1 : 0;
                        if (keyLow > '\0') {
                            if (value != 0) {
                                this.centerMenu = this.nameField.reset();
                                if (keyLow >= '\0') {
                                    break focus;
                                }
                            }
                            value = this.passwordField.focused ? 1 : 0;
                        }
                        if (key > 0) {
                            if (value != 0) {
                                this.centerMenu = this.passwordField.reset();
                                if (keyLow >= '\0') {
                                    break focus;
                                }
                            }
                            value = this.serverField.focused ? 1 : 0;
                        }
                        if (keyMiddle <= '\0') {
                            break animate;
                        }
                        if (value != 0) {
                            this.centerMenu = this.serverField.reset();
                            if (key < 0) {
                                this.centerMenu = null;
                            }
                        }
                    } else {
                        this.centerMenu = null;
                    }
                } else {
                    this.centerMenu = null;
                }
            }
            value = this.scrollTarget;
        }
        if (keyMiddle >= '\0') {
            if (value != this.scrollY) {
                this.scrollY += this.scrollTarget - this.scrollY >> 1;
            }
            value = this.opened ? 1 : 0;
        }
        if (key >= 0) {
            if (value != 0) {
                this.pendingMenu = this.mainMenu;
                if (keyMiddle >= '\0') {
                    Game.renderer.tick((short) rendererFirst, rendererSecond);
                    return;
                }
            }
            if (keyLow < '\0') {
                this.centerMenu = this.loginMenu;
                Game.renderer.tick((short) rendererFirst, rendererSecond);
                return;
            }
            value = this.menuIndex;
        }
        if (value == 2) {
            this.centerMenu = this.loginMenu;
        }
        Game.renderer.tick((short) rendererFirst, rendererSecond);
    }

    @Override // game.BaseScreen3
    public final void onKeyPressed(int keyCode, long key, byte keyLow) {
        long packed = (key << 8 | (long) keyLow << 56 >>> 56) ^ 0L;
        long superFirst = packed >>> 8;
        int superSecond = (int) (packed << 56 >>> 56);
        if (this.nameField.focused) {
            this.nameField.keyPressed(keyCode);
            if (key > 0L) {
                super.onKeyPressed(keyCode, superFirst, (byte) superSecond);
                return;
            }
        }
        boolean focused = this.passwordField.focused;
        if (key >= 0L) {
            if (focused) {
                this.passwordField.keyPressed(keyCode);
                if (keyLow < 0) {
                    super.onKeyPressed(keyCode, superFirst, (byte) superSecond);
                    return;
                }
            }
            focused = this.serverField.focused;
        }
        if (key > 0L) {
            if (focused) {
                this.serverField.keyPressed(keyCode);
                if (key > 0L) {
                    super.onKeyPressed(keyCode, superFirst, (byte) superSecond);
                    return;
                }
            }
            if (key <= 0L) {
                super.onKeyPressed(keyCode, superFirst, (byte) superSecond);
                return;
            }
            focused = this.chatField.focused;
        }
        if (focused) {
            this.chatField.keyPressed(keyCode);
        }
        super.onKeyPressed(keyCode, superFirst, (byte) superSecond);
    }

    @Override // game.BaseScreen3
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
        paintContent((char) contentFirst, graphics, contentSecond, (short) contentThird);
        super.paint(superFirst, graphics, superSecond, (short) superThird);
        Game.paintOverlay(graphics);
    }

    public final void paintContent(char keyHigh, Graphics graphics, int keyMiddle, short keyLow) {
        long packed = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long rendererKey = packed ^ 0x730b182ed1c2L;
        int rendererFirst = (int) (rendererKey >>> 32);
        int rendererSecond = (int) (rendererKey << 32 >>> 48);
        int rendererThird = (int) (rendererKey << 48 >>> 48);
        Game.renderer.paintBackground(graphics);
        Game.renderer.paint(rendererFirst, (char) rendererSecond, graphics, (char) rendererThird);
        Game.resetClip(graphics);
        if (inMenu) {
            Game.ui.drawPanel(graphics, this.panelX, this.panelY, this.panelWidth, this.panelHeight, 0);
            graphics.translate(this.panelX, this.panelY + this.listOffsetY);
            byte first = this.selectedItem;
            if (keyLow >= 0) {
                if (first != -1) {
                    Game.ui.drawHighlight(graphics, 5 * Scale.scale, this.selectedItem * this.rowHeight,
                            this.panelWidth - 10 * Scale.scale, this.rowHeight);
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
                    Game.font.drawString(graphics, this.menuItems[index], this.panelWidth / 2,
                            index * this.rowHeight + this.rowHeight / 2 - Game.font.getHeight() / 2, 2);
                    index++;
                    check = true;
                }
            }
        } else if (Game.dialog == null) {
            if (keyMiddle > 0) {
                if (this != Game.activeScreen) {
                    Game.resetClip(graphics);
                    graphics.drawImage(BaseScreen3.image, Game.centerX, this.scrollY, 3);
                    return;
                }
                Game.ui.drawPanel(graphics, this.panelX, this.panelY, this.panelWidth, this.panelHeight, 0);
                graphics.setClip(this.panelX + 4, this.panelY + 4, this.panelWidth - 8, this.panelHeight - 8);
            }
            int value = this.statusText.equals("") ? 1 : 0;
            status: {
                if (keyHigh >= '\0') {
                    if (value == 0) {
                        value = Music.get().flags[4];
                        if (keyHigh < '\0') {
                            break status;
                        }
                        if (value == 0) {
                            Game.ui.drawText(graphics,
                                    new StringBuffer(decodeString(85326570 + 2131, -85326570 - 15847, (int) packed)).append(this.statusText)
                                    .toString(), this.panelX + this.panelWidth - 8, this.panelY + this.panelHeight - Scale.fontHeight - 4, 1);
                        }
                    }
                    this.nameField.paint(graphics);
                    graphics.setClip(this.panelX + 4, this.panelY + 4, this.panelWidth - 8, this.panelHeight - 8);
                    value = Game.font.stringWidth(new StringBuffer(String.valueOf(Strings2.labelName)).append("").toString());
                }
            }
            int labelX = value;
            int limit = this.nameField.x - this.panelX;
            if (keyMiddle >= 0) {
                if (value < limit) {
                    labelX = (this.nameField.x - this.panelX - labelX) / 2 + Scale.padding;
                    if (keyLow <= 0) {
                        value = this.nameField.x - labelX;
                        limit = 5;
                        labelX = value - limit;
                    }
                } else {
                    value = this.nameField.x - labelX;
                    limit = 5;
                    labelX = value - limit;
                }
            } else {
                labelX = value - limit;
            }
            Game.ui.drawText(graphics, Strings2.labelName, this.panelX + labelX,
                    this.nameField.y + this.nameField.height / 2 - Scale.fontHeight / 2, 0);
            Game.ui.drawText(graphics, new StringBuffer(String.valueOf(Strings2.labelPassword)).append("").toString(), this.panelX + labelX,
                    this.passwordField.y + this.nameField.height / 2 - Scale.fontHeight / 2, 0);
            extraFields: {
                if (keyLow >= 0) {
                    if (!this.opened) {
                        Game.ui.drawCheckbox(graphics, this.buttonX, this.buttonY, this.menuIndex, this.savePassword);
                        if (keyMiddle > 0) {
                            break extraFields;
                        }
                    }
                    Game.ui.drawText(graphics, Strings2.labelRetype, this.panelX + labelX,
                            this.serverField.y + this.nameField.height / 2 - Scale.fontHeight, 0);
                    Game.ui.drawText(graphics, new StringBuffer(String.valueOf(Strings2.labelPassword)).append("").toString(), this.panelX + labelX,
                            this.serverField.y + this.nameField.height / 2, 0);
                    Game.ui.drawText(graphics, decodeString(85326570 + 2122, 85326570 + 26577, (int) packed), this.panelX + labelX,
                            this.chatField.y + this.nameField.height / 2 - Scale.fontHeight, 0);
                    Game.ui.drawText(graphics, decodeString(85326570 + 2129, -85326570 - 25462, (int) packed), this.panelX + labelX,
                            this.chatField.y + this.nameField.height / 2, 0);
                    this.serverField.paint(graphics);
                }
                this.chatField.paint(graphics);
            }
            this.passwordField.paint(graphics);
        }
        Game.resetClip(graphics);
        graphics.drawImage(BaseScreen3.image, Game.centerX, this.scrollY, 3);
    }

    @Override // game.BaseScreen3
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
            int pressed = Game.isKeyPressed(2) ? 1 : 0;
            keys: {
                if (keyLow <= 0) {
                    if (pressed != 0) {
                        this.selectedItem--;
                        pressed = this.selectedItem;
                        if (keyLow > 0) {
                            break keys;
                        }
                        if (pressed >= 0) {
                            pressed = Game.firePressed ? 1 : 0;
                            break keys;
                        }
                        this.selectedItem = (byte) (this.menuItems.length - 1);
                        if (keyMiddle > 0) {
                            pressed = Game.firePressed ? 1 : 0;
                            break keys;
                        }
                    }
                    pressed = Game.isKeyPressed(8) ? 1 : 0;
                }
                if (keyHigh >= '\0') {
                    if (pressed != 0) {
                        this.selectedItem++;
                        pressed = this.selectedItem;
                        if (keyMiddle > 0) {
                            if (pressed >= this.menuItems.length) {
                                this.selectedItem = 0;
                            }
                            pressed = Game.firePressed ? 1 : 0;
                        }
                    } else {
                        pressed = Game.firePressed ? 1 : 0;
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
                            boolean inside = Game.isPointerIn(this.panelX, this.panelY + this.listOffsetY + index * this.rowHeight,
                                    this.panelWidth, this.rowHeight);
                            item: {
                                if (keyHigh >= '\0') {
                                    if (!inside) {
                                        break item;
                                    }
                                    this.selectedItem = (byte) index;
                                    inside = false;
                                }
                                Game.firePressed = inside;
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
                int released = Game.pointerDown ? 1 : 0;
                if (keyMiddle > 0) {
                    if (released != 0) {
                        released = Game.isPointerIn(this.panelX, this.panelY + this.listOffsetY + this.selectedItem * this.rowHeight,
                                this.panelWidth, this.rowHeight) ? 1 : 0;
                        if (keyHigh >= '\0') {
                            if (released == 0) {
                                this.selectedItem = -1;
                            }
                            released = Game.pointerReleased ? 1 : 0;
                        }
                    } else {
                        released = Game.pointerReleased ? 1 : 0;
                    }
                }
                if (keyHigh >= '\0') {
                    if (released == 0) {
                        super.handleInput((char) superFirst, superSecond, (short) superThird);
                        return;
                    }
                    Game.pointerReleased = false;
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
        int flag = Game.pointerReleased ? 1 : 0;
        if (keyLow < 0) {
            if (flag != 0) {
                flag = Game.isTapped(0, 0, Game.screenWidth, Game.screenHeight) ? 1 : 0;
                if (keyLow < 0) {
                    if (flag != 0) {
                        flag = Game.isTapped(this.buttonX - 10, this.buttonY, 70, BaseScreen3.itemHeight * Scale.scale + 10) ? 1 : 0;
                        if (keyMiddle >= 0) {
                            if (flag != 0) {
                                toggleMode();
                            }
                            flag = Game.keys[2] ? 1 : 0;
                        }
                    } else {
                        flag = Game.keys[2] ? 1 : 0;
                    }
                }
            } else {
                flag = Game.keys[2] ? 1 : 0;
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
                        index = this.opened ? 1 : 0;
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
            flag = Game.keys[8] ? 1 : 0;
        }
        if (keyHigh >= '\0') {
            if (flag != 0) {
                int index = this.menuIndex;
                int last = this.opened ? 1 : 0;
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
            flag = Game.keys[2] ? 1 : 0;
        }
        focus: {
            if (keyMiddle >= 0) {
                if (flag == 0) {
                    flag = Game.keys[8] ? 1 : 0;
                    if (keyHigh >= '\0') {
                        if (flag == 0) {
                            break focus;
                        }
                        Game.clearKeys();
                        flag = this.menuIndex;
                    }
                } else {
                    Game.clearKeys();
                    flag = this.menuIndex;
                }
            }
            if (keyLow <= 0) {
                if (flag == 0) {
                    this.nameField.setActive(true);
                    this.passwordField.setActive(false);
                    this.serverField.setActive(false);
                    this.chatField.setActive(false);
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
                        this.nameField.setActive(false);
                        this.passwordField.setActive(true);
                        this.serverField.setActive(false);
                        this.chatField.setActive(false);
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
                    this.nameField.setActive(false);
                    this.passwordField.setActive(false);
                    this.centerMenu = null;
                    if (keyMiddle < 0) {
                        super.handleInput((char) superFirst, superSecond, (short) superThird);
                        return;
                    }
                    if (!this.opened) {
                        break focus;
                    }
                    this.serverField.setActive(true);
                    this.chatField.setActive(false);
                    if (keyMiddle >= 0) {
                        break focus;
                    }
                }
                this.nameField.setActive(false);
                this.passwordField.setActive(false);
                this.serverField.setActive(false);
            }
            this.chatField.setActive(true);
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
        new StringBuffer(decodeString(-1806668880 + -(char) -1145, 1806799950 - (char) -23761, (int) packed)).append(accountSaved)
                .append(decodeString(-1806668880 + -(char) -1159, -1806799950 - -(char) -1265, (int) packed)).append(this.selectedItem);
        switch (this.selectedItem) {
            case 0: {
                int length = this.menuItems.length;
                if (key >= 0L) {
                    if (length == 2) {
                        new StartScreen().show(nextFirst, (char) nextSecond, nextThird);
                        return;
                    }
                    length = accountSaved ? 1 : 0;
                }
                if (length != 0) {
                    LoadingScreen.getInstance(loadingFirst, (char) loadingSecond).show(showFirst, (char) showSecond, (short) showThird);
                    return;
                }
                String name = this.nameField.text.toLowerCase().trim();
                String password = this.passwordField.text;
                boolean miss = name.equals("");
                if (keyLow > 0) {
                    if (miss) {
                        return;
                    }
                    miss = password.equals("");
                }
                if (miss) {
                    this.menuIndex = 1;
                    this.nameField.setActive(false);
                    this.passwordField.setActive(true);
                    return;
                }
                LoadingScreen.getInstance(loadingFirst, (char) loadingSecond).show(showFirst, (char) showSecond, (short) showThird);
                return;
            }
            case 1:
                if (key >= 0L) {
                    if (this.menuItems.length != 2) {
                        StartScreen next = new StartScreen();
                        if (key > 0L) {
                            if (!this.pendingName.equals("")) {
                                int miss = this.nameField.text.equals("") ? 1 : 0;
                                if (keyLow < 0) {
                                    Game.showWithTarget(decodeString(miss, 1806668880 + (char) -4203, (int) packed), next);
                                    return;
                                }
                                if (miss != 0) {
                                    miss = -1806668880 + -(char) -1125;
                                    Game.showWithTarget(decodeString(miss, 1806668880 + (char) -4203, (int) packed), next);
                                    return;
                                }
                            }
                            next.show(nextFirst, (char) nextSecond, nextThird);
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
        AccountDialog dialog = new AccountDialog(this);
        if (!this.pendingName.equals("")) {
            int miss = this.nameField.text.equals("") ? 1 : 0;
            if (state <= 0) {
                Game.showWithTarget(decodeString(miss, 534765600 - (char) -15171, (int) packed), dialog);
                return;
            }
            if (miss != 0) {
                miss = -534765600 - -(char) -22516;
                Game.showWithTarget(decodeString(miss, 534765600 - (char) -15171, (int) packed), dialog);
                return;
            }
        }
        dialog.show(showFirst, (char) showSecond, showThird);
    }

    public final void onKeyAction2(char slot, short flags, int offset) {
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
                dos.writeUTF(getInstance(instanceFirst, (byte) instanceSecond, instanceThird).nameField.text);
                dos.writeUTF(getInstance(instanceFirst, (byte) instanceSecond, instanceThird).passwordField.text);
            }
            dos.writeInt(loginCount);
            dos.writeBoolean(autoLogin);
            dos.writeBoolean(accountSaved);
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

    public final void sendAccount(long seed) {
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
        Game.setScroll(scrollFirst, scrollSecond);
        SaveReport.getInstance().writeHeader((short) headerFirst, (char) headerSecond,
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
                DragAction report = SaveReport.getInstance();
                PrintStream ps2 = System.out;
                report.writeMarker(markerFirst, (char) markerSecond, (byte) -12, (char) markerThird);
                report.writeSelection((byte) selectionFirst, selectionSecond, selectionThird);
                return;
            }
        }
        boolean missing = this.nameField.text.equals("");
        if (seed > 0L) {
            if (missing) {
                SaveReport.getInstance().writeTriple(accountFirst, accountSecond, this.pendingName, this.pendingPassword,
                        decodeString(-382331190 - -28903, -382331190 - -(char) -29379, (int) seed), accountThird);
                accountSaved = true;
                return;
            }
            missing = false;
        }
        accountSaved = missing;
        this.pendingName = "";
        this.pendingPassword = "";
        SaveReport.getInstance().writeTriple(accountFirst, accountSecond, this.nameField.text.toLowerCase(), this.passwordField.text,
                decodeString(-382331190 - -28893, -382331190 - -(char) -27150, (int) seed), accountThird);
    }

    public final void setCredentials(String name, String password, long seed) {
        long prefix = seed ^ 0x488664dfb78eL;
        PrintStream ps = System.out;
        new StringBuffer(decodeString(-1914146280 - -(char) -16876, 1914146280 - (char) -8249, (int) seed)).append(name)
                .append(decodeString(-1914146280 - -(char) -16875, -1914146280 - -(char) -18764, (int) seed)).append(password);
        this.pendingName = name;
        this.pendingPassword = password;
        this.nameField.setText("");
        this.passwordField.setText("");
        accountSaved = true;
        inMenu = false;
        sendAccount(prefix);
    }

    // Decodes a packed string on first use and caches it
    private static String decodeString(int id, int salt, int key) {
        int idx = (id ^ key ^ 0x79d6) & 0xffff;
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
        loginCount = 0;
        lastMessage = null;
        autoLogin = false;
        inMenu = false;
        accountSaved = false;
        styleKeys = null;
        decodedCache = null;
    }
}
