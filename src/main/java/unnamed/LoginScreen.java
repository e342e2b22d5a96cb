package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public final class LoginScreen extends BaseScreen4 {
    public static LoginScreen instance;
    public TextInputField userField = new TextInputField();
    public TextInputField passField = new TextInputField();
    public TextInputField hostField = new TextInputField();
    public TextInputField statusField = new TextInputField();
    private int selectedIndex;
    private int scrollOffset;
    private int scrollTarget;
    private MenuItem backItem;
    MenuItem cancelItem;
    private MenuItem okItem;
    MenuItem optionsItem;
    boolean masked = true;
    MenuItem primaryMenu;
    public boolean visible = false;
    String title;
    public int panelX;
    public int panelY;
    public int panelWidth;
    public int panelHeight;
    public int cursorX;
    public int cursorY;
    public int w;
    public int h;
    public long startTime;
    public static int loginCount;
    public static String pendingMessage;
    public static boolean serverConnected;
    public static boolean editMode;
    public static boolean rememberMe;
    private String[] options;
    public int itemHeight;
    public int itemOffset;
    private byte selectedRow;
    String savedUser;
    String savedPass;
    private boolean dirty;
    private static String[] stringTable;
    private static String[] decodedCache;

    static {
        Static.regClass(54);
        cinitclone();
    }

    public static void cinitclone() {
        String[] table = new String[36];
        int count = 0;
        String data = "";
        int length = ""
                .length();
        char chunkLength = '\u0004';
        int pos = -1;
        outer: while (true) {
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int pass = -1;
            while (true) {
                int mode = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int end = charCount;
                char[] buffer = chars;
                int decoding;
                if (charCount <= 1) {
                    decoding = 0;
                } else {
                    decoding = 1;
                }
                while (true) {
                    if (decoding != 0) {
                        if (end <= index) {
                            String decoded = new String(buffer);
                            switch (mode) {
                                case 0:
                                    table[count++] = decoded;
                                    if ((pos += chunkLength) < length) {
                                        chunkLength = data.charAt(pos);
                                        break;
                                    }
                                    stringTable = table;
                                    decodedCache = new String[36];
                                    loginCount = 0;
                                    serverConnected = false;
                                    return;
                                default:
                                    table[count++] = decoded;
                                    if ((pos += chunkLength) < length) {
                                        chunkLength = data.charAt(pos);
                                        continue outer;
                                    }
                                    data = "";
                                    length = ""
                                            .length();
                                    chunkLength = '\u0088';
                                    pos = -1;
                                    break;
                            }
                            pos++;
                            chunk = data.substring(pos, pos + chunkLength);
                            pass = 0;
                            break;
                        }
                        decoding = 0;
                        continue;
                    }
                    char[] target = buffer;
                    int at = index;
                    while (true) {
                        char ch = target[at];
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 35;
                                break;
                            case 1:
                                mask = 99;
                                break;
                            case 2:
                                mask = 1;
                                break;
                            case 3:
                                mask = 104;
                                break;
                            case 4:
                                mask = 114;
                                break;
                            case 5:
                                mask = 102;
                                break;
                            default:
                                mask = 95;
                                break;
                        }
                        target[at] = (char) (ch ^ mask);
                        index++;
                        if (end != 0) {
                            decoding = 1;
                            break;
                        }
                        target = buffer;
                        at = end;
                    }
                }
            }
        }
    }

    public static LoginScreen getInstance(int keyHigh, byte keyByte, int keyLow) {
        long key = ((long) keyHigh << 32 | (long) keyByte << 56 >>> 32 | (long) keyLow << 40 >>> 40) ^ 0x39552156b6feL;
        int ctorHigh = (int) (key >>> 32);
        int ctorMid = (int) (key << 32 >>> 48);
        int ctorLow = (int) (key << 48 >>> 48);
        if (instance == null) {
            instance = new LoginScreen(ctorHigh, (char) ctorMid, (short) ctorLow);
        }
        return instance;
    }

    public final void dismiss(int seedA, int seedB, int seedC) {
        CanvasHelper.showMessage(Strings2.exitConfirm, 54);
    }

    public final void refreshLabels(int keyHigh, char keyMid, short keyLow) {
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long superKey = key ^ 0L;
        int superHigh = (int) (superKey >>> 32);
        int superMid = (int) (superKey << 32 >>> 48);
        int superLow = (int) (superKey << 48 >>> 48);
        createMenus();
        super.refreshLabels(superHigh, (char) superMid, (short) superLow);
        CanvasHelper.syncView();
        if (CanvasHelper.resetFlag) {
            selectedRow = 0;
        }
        editMode = true;
        rightMenu = optionsItem;
        LoginScreen screen = this;
        if (keyHigh >= 0) {
            if (screen.savedUser.equals("")) {
                screen = this;
                if (keyHigh >= 0) {
                    if (screen.userField.text.equals("")) {
                        options = new String[]{decode(892586700 - (char) -20379, 892586700 - (char) -14510, (int) key),
                                decode(892586700 - (char) -20398, 892586700 - (char) -22507, (int) key)};
                        return;
                    }
                    screen = this;
                }
            } else {
                screen = this;
            }
        }
        String[] labels = new String[3];
        StringBuffer buffer = new StringBuffer(decode(892586700 - (char) -20380, -892586700 - -(char) -30702, (int) key));
        String text = userField.text;
        if (keyHigh > 0) {
            text = !text.equals("")
                    ? new StringBuffer(decode(892586700 - (char) -20385, 892586700 - (char) -17980, (int) key))
                    .append(userField.text).toString() : "";
        }
        labels[0] = buffer.append(text).toString();
        labels[1] = decode(892586700 - (char) -20379, 892586700 - (char) -14510, (int) key);
        labels[2] = decode(892586700 - (char) -20398, 892586700 - (char) -22507, (int) key);
        screen.options = labels;
    }

    public final void processSelection(long keyHigh, char keyLow) {
        long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
        long viewKey = key ^ 0x788bb7eea67cL;
        int viewA = (int) (viewKey >>> 48);
        int viewB = (int) (viewKey << 16 >>> 48);
        int viewC = (int) (viewKey << 32 >>> 32);
        startTime = System.currentTimeMillis();
        Sound.play(Strings2.titleSound);
        loadImage: {
            try {
                if (GameMidlet.platform == 6) {
                    BaseScreen4.background = Image.createImage(decode(-1584374160 + -(char) -20285, 1584374160 + 31710, (int) key));
                    if (keyHigh > 0L) {
                        break loadImage;
                    }
                }
                BaseScreen4.background = Image.createImage(new StringBuffer(String.valueOf(Strings2.imagePath()))
                        .append(decode(-1584374160 + -(char) -20303, 1584374160 + 32491, (int) key)).toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        passField.getModel();
        scrollOffset = -50;
        CanvasHelper.viewport.init((short) viewA, 26, (short) viewB, viewC);
        Player player = GameMidlet.player;
        player.x = player.targetX = TileMap.columns * 24 / 2 + 30;
        Camera camera = Camera.getInstance();
        Camera.getInstance().y = 200;
        camera.targetY = 200;
        userField.setFocused(true);
        passField.setFocused(false);
        selectedIndex = 0;
        userField.setFocused(true);
    }

    public final void createMenus() {
        primaryMenu = new MenuItem(Strings2.menuLabel, 0);
        okItem = new MenuItem(Strings2.okLabel, 3);
        cancelItem = new MenuItem(Strings2.selectLabel, 1);
        backItem = new MenuItem(Strings2.checkLabel, 2);
        optionsItem = new MenuItem(Strings2.selectLabel, 104);
        currentMenu = primaryMenu;
    }

    public LoginScreen(int keyHigh, char keyMid, short keyLow) {
        super();
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long defaultsKey = key ^ 0x3e467062fbf7L;
        int defaultsHigh = (int) (defaultsKey >>> 32);
        int defaultsLow = (int) (defaultsKey << 32 >>> 32);
        long readKey = key ^ 0x66691fe45d26L;
        int readHigh = (int) (readKey >>> 32);
        int readMid = (int) (readKey << 32 >>> 48);
        int readLow = (int) (readKey << 48 >>> 48);
        title = decode(92273280 - (char) -17711, -92273280 - -(char) -23792, (int) key);
        startTime = 0L;
        options = new String[]{decode(92273280 - (char) -17722, 92273280 - (char) -11303, (int) key),
                decode(92273280 - (char) -17717, -92273280 - -(char) -27877, (int) key),
                decode(92273280 - (char) -17703, 92273280 - (char) -3306, (int) key)};
        savedUser = "";
        savedPass = "";
        layout();
        userField.setFocused(true);
        userField.inputMode = 0;
        passField.inputMode = 2;
        hostField.inputMode = 2;
        statusField.inputMode = 0;
        statusField.label = decode(92273280 - (char) -17673, 92273280 - (char) -7134, (int) key);
        selectedIndex = 0;
        new Storage();
        new Storage();
        if (Storage.read(readHigh, (char) readMid, Storage.instance, readLow) == null) {
            SaveManager.saveGameNames(defaultsHigh, defaultsLow);
        }
    }

    public final void layout() {
        if (CanvasHelper.screenHeight > 200) {
            scrollTarget = CanvasHelper.displayBottom - 80;
        } else {
            scrollTarget = CanvasHelper.displayBottom - 65;
        }
        scrollOffset = -50;
        w = CanvasHelper.screenWidth - 30;
        if (w < 70) {
            w = 70;
        }
        if (w > 99) {
            w = 99;
        }
        h = (CanvasHelper.screenWidth - w >> 1) + 29;
        if (CanvasHelper.screenWidth <= 128) {
            w = 80;
            h = (CanvasHelper.screenWidth - w >> 1) + 20;
        }
        h -= (Metrics.scale - 1) * 40;
        CanvasHelper.renderer.layoutScreen(this);
        scrollTarget = panelY / 2;
        scrollOffset = scrollTarget;
        Camera.getInstance().target = GameMidlet.player;
        Camera.getInstance().update();
    }

    public final void handleAction(int action, long keyHigh, int extra, char keyLow) {
        long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
        long submitKey = key ^ 0x4cc8f37b19bcL;
        int submitA = (int) (submitKey >>> 48);
        int submitB = (int) (submitKey << 16 >>> 48);
        int submitC = (int) (submitKey << 32 >>> 32);
        long showKey = key ^ 0x165d9c7c0a63L;
        int showA = (int) (showKey >>> 32);
        int showB = (int) (showKey << 32 >>> 48);
        int showC = (int) (showKey << 48 >>> 48);
        long noticeKey = key ^ 0x31cfaf04eeb9L;
        int noticeA = (int) (noticeKey >>> 32);
        int noticeB = (int) (noticeKey << 32 >>> 48);
        int noticeC = (int) (noticeKey << 48 >>> 48);
        long waitKey = key ^ 0x686a76d2f31bL;
        int waitHigh = (int) (waitKey >>> 32);
        long waitLow = waitKey << 32 >>> 32;
        long enterKey = key ^ 0x467f0378266bL;
        int enterA = (int) (enterKey >>> 32);
        int enterB = (int) (enterKey << 32 >>> 48);
        int enterC = (int) (enterKey << 48 >>> 48);
        long timerKey = key ^ 0x42a57a72b7eL;
        long timerHigh = timerKey >>> 32;
        int timerLow = (int) (timerKey << 32 >>> 32);
        switch (action) {
            case 0:
                visible = true;
                CanvasHelper.renderer.layoutScreen(this);
                return;
            case 1:
                visible = false;
                CanvasHelper.renderer.layoutScreen(this);
                return;
            case 2:
                CanvasHelper.showMessage(Strings2.exitConfirm, 54);
                return;
            case 3:
                CanvasHelper.showConfirm(Strings2.saveQuitConfirm, 55, null);
                return;
            case 4:
                CanvasHelper.dialog.show(Strings2.inputTitle, 100, 3);
                return;
            case 5:
                AppState.getInstance().refreshLabels(showA, (char) showB, (short) showC);
                return;
            case 6:
                GameMidlet.openLink(new StringBuffer(decode(-1454483790 - -(char) -18075, 1454483790 - (char) -10433,
                        (int) key)).append(GameMidlet.platform).toString());
                return;
            case 7:
                GameMidlet.openLink(new StringBuffer(decode(-1454483790 - -(char) -18095, -1454483790 - -(char) -423,
                        (int) key)).append(GameMidlet.platform)
                        .append(decode(-1454483790 - -(char) -18077, 1454352720 + (char) -2346, (int) key))
                        .append(GameMidlet.refCode).toString());
                return;
            case 8:
                {
                    int state = title.equals("") ? 1 : 0;
                    if (keyHigh > 0L) {
                        if (state == 0) {
                            GameMidlet.openLink(new StringBuffer(decode(-1454483790 - -(char) -18098,
                                    -1454483790 - -(char) -15438, (int) key)).append(title).toString());
                            return;
                        }
                        state = PlayerSession.getInstance().loggedIn ? 1 : 0;
                    }
                    if (keyLow > '\0') {
                        if (state != 0) {
                            CanvasHelper.showWaiting();
                            StateSaver.get().requestEnter((byte) 5, enterA, null, enterB, (char) enterC);
                            return;
                        }
                        state = waitHigh;
                    }
                    CanvasHelper.showWaitMessage(state, Strings2.waitText, waitLow);
                    CanvasHelper.startWait(timerHigh, timerLow);
                    if (keyLow <= '\0') {
                        CanvasHelper.showWaiting();
                    }
                    StateSaver.get().requestEnter((byte) 5, enterA, null, enterB, (char) enterC);
                    return;
                }
            case 9:
                CanvasHelper.showNotice(noticeA, (char) noticeB, noticeC,
                        new StringBuffer(String.valueOf(Strings2.infoText)).append(Strings2.infoTitle).toString());
                SaveManager.save();
                return;
            case 10:
                AccountCommand.submit(userField.text.toLowerCase(), (char) submitA, passField.text, (short) submitB, submitC);
                return;
            case 11:
                return;
            default:
                return;
        }
    }

    private void toggleMode() {
        if (!masked) {
            masked = true;
            backItem.label = Strings2.uncheckLabel;
            return;
        }
        masked = false;
        backItem.label = Strings2.checkLabel;
    }

    public final void handleCommand(char keyHigh, char keyMid, int command, int extra, int keyLow) {
        long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        long loginKey = key ^ 0x46796e987ffeL;
        int loginA = (int) (loginKey >>> 48);
        int loginB = (int) (loginKey << 16 >>> 32);
        int loginC = (int) (loginKey << 48 >>> 48);
        long noticeKey = key ^ 0x4dfb00b39794L;
        int noticeA = (int) (noticeKey >>> 32);
        int noticeB = (int) (noticeKey << 32 >>> 48);
        int noticeC = (int) (noticeKey << 48 >>> 48);
        long submitKey = key ^ 0xc7b92b7190cL;
        long submitHigh = submitKey >>> 16;
        int submitLow = (int) (submitKey << 48 >>> 48);
        long saveKey = key ^ 0x56789046bb8dL;
        int saveA = (int) (saveKey >>> 48);
        int saveB = (int) (saveKey << 16 >>> 48);
        int saveC = (int) (saveKey << 32 >>> 32);
        long clearKey = key ^ 0x7995226fbf07L;
        int clearHigh = (int) (clearKey >>> 48);
        long clearLow = clearKey << 16 >>> 16;
        long commandKey = key ^ 0x6c058551299dL;
        int commandA = (int) (commandKey >>> 48);
        int commandB = (int) (commandKey << 16 >>> 48);
        int commandC = (int) (commandKey << 32 >>> 32);
        long requestKey = key ^ 0x3c1d89eeaab4L;
        int requestA = (int) (requestKey >>> 32);
        int requestB = (int) (requestKey << 32 >>> 48);
        int requestC = (int) (requestKey << 48 >>> 48);
        switch (command) {
            case 0:
                {
                    Vector vector = new Vector<>();
                    MenuItem back = new MenuItem(Strings2.backLabel, 2);
                    boolean empty = userField.text.equals("");
                    optional: {
                        if (keyLow > 0) {
                            if (empty) {
                                break optional;
                            }
                            empty = passField.text.equals("");
                        }
                        if (!empty) {
                            vector.addElement(new MenuItem(decode(116914440 + 28715, -116914440 - 18169, (int) key), 10));
                        }
                    }
                    vector.addElement(new MenuItem(decode(116914440 + 28707, -116914440 - 11511, (int) key),
                            new AccountCommand((short) commandA, (short) commandB, commandC)));
                    vector.addElement(new MenuItem(Strings2.switchLabel, 5));
                    vector.addElement(new MenuItem(Strings2.infoTitle, 9));
                    vector.addElement(back);
                    MenuPopup.getInstance().show(vector, 0);
                    return;
                }
            case 1:
                {
                    editMode = true;
                    currentMenu = primaryMenu;
                    rightMenu = optionsItem;
                    selectedRow = 0;
                    String[] labels = new String[3];
                    StringBuffer buffer = new StringBuffer(decode(116914440 + 28725, -116914440 - 32114, (int) key));
                    String text = userField.text;
                    if (keyMid > '\0') {
                        text = !text.equals("")
                                ? new StringBuffer(decode(116914440 + 28691, 116914440 + 31931, (int) key)).append(userField.text)
                                .toString() : "";
                    }
                    labels[0] = buffer.append(text).toString();
                    labels[1] = decode(116914440 + 28726, 116914440 + 9079, (int) key);
                    labels[2] = decode(116914440 + 28706, -116914440 - 15331, (int) key);
                    options = labels;
                    return;
                }
            case 2:
                toggleMode();
                return;
            case 3:
                {
                    int check = userField.text.equals("") ? 1 : 0;
                    if (keyHigh >= '\0') {
                        if (check != 0) {
                            CanvasHelper.showNotice(noticeA, (char) noticeB, noticeC, Strings2.fieldErrors[0]);
                            return;
                        }
                        check = passField.text.equals("") ? 1 : 0;
                    }
                    if (keyLow >= 0) {
                        if (check != 0) {
                            CanvasHelper.showNotice(noticeA, (char) noticeB, noticeC, Strings2.fieldErrors[1]);
                            return;
                        }
                        check = hostField.text.equals("") ? 1 : 0;
                    }
                    if (keyMid >= '\0') {
                        if (check != 0) {
                            CanvasHelper.showNotice(noticeA, (char) noticeB, noticeC, Strings2.fieldErrors[2]);
                            return;
                        }
                        check = passField.text.equals(hostField.text) ? 1 : 0;
                    }
                    if (keyMid >= '\0') {
                        if (check == 0) {
                            CanvasHelper.showNotice(noticeA, (char) noticeB, noticeC, Strings2.fieldErrors[3]);
                            return;
                        }
                        CanvasHelper.syncView();
                        startTime = System.currentTimeMillis();
                        check = statusField.text.equals("") ? 1 : 0;
                    }
                    if (keyHigh >= '\0') {
                        if (check != 0) {
                            showMainMenu();
                            return;
                        }
                        check = 116914440 + 28713;
                    }
                    CanvasHelper.showMessage(decode(check, 116914440 + 24691, (int) key), 102);
                    return;
                }
            case 50:
                CanvasHelper.showNotice(noticeA, (char) noticeB, noticeC, Strings2.notice);
                return;
            case 51:
                submitLogin((char) loginA, loginB, (short) loginC);
                return;
            case 52:
                return;
            case 53:
                GameMidlet.openLink(decode(116914440 + 28688, 116914440 + 8853, (int) key));
                return;
            case 54:
                GameMidlet.DucHuy();
                return;
            case 55:
                serverConnected = false;
                saveState((char) saveA, (short) saveB, saveC);
                SaveManager.clear(decode(116914440 + 28704, -116914440 - 24337, (int) key), (char) clearHigh, clearLow);
                GameMidlet.DucHuy();
                return;
            case 100:
                {
                    String text;
                    if ((text = CanvasHelper.dialog.input.text).equals("")) {
                        return;
                    }
                    new ServerRequest(text).send(requestA, (char) requestB, requestC);
                    return;
                }
            case 101:
                submitLogin((char) loginA, loginB, (short) loginC);
                return;
            case 102:
                showMainMenu();
                return;
            case 103:
                return;
            case 104:
                processSubmit(submitHigh, (short) submitLow);
                break;
            default:
                break;
        }
    }

    private void submitLogin(char keyHigh, int keyMid, short keyLow) {
        long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long registerKey = key ^ 0x2d4312525dc0L;
        int registerA = (int) (registerKey >>> 48);
        int registerB = (int) (registerKey << 16 >>> 48);
        int registerC = (int) (registerKey << 32 >>> 32);
        long timerKey = key ^ 0x3e6796882dadL;
        long timerHigh = timerKey >>> 32;
        int timerLow = (int) (timerKey << 32 >>> 32);
        CanvasHelper.showWaiting();
        CanvasHelper.startWait(timerHigh, timerLow);
        StateSaver.get().register((char) registerA, userField.text.toLowerCase(), (short) registerB,
                passField.text, statusField.text, registerC);
        visible = false;
        rightMenu = cancelItem;
        CanvasHelper.renderer.layoutScreen(this);
    }

    private static void showMainMenu() {
        long key = 0x59c0476b682aL ^ 0x289e4b7bdbc6L;
        int menuA = (int) (key >>> 48);
        int menuB = (int) (key << 16 >>> 48);
        int menuC = (int) (key << 32 >>> 32);
        Vector vector;
        (vector = new Vector<>()).addElement(new MenuItem(Strings2.loginLabel, 51));
        vector.addElement(new MenuItem(Strings2.laterLabel, 52));
        vector.addElement(new MenuItem(Strings2.linkLabel, 53));
        CanvasHelper.showMenu((short) menuA, Strings2.menuTitle, (char) menuB, menuC, vector);
    }

    public final void updateFrame(int keyHigh, char keyMid, char keyLow) {
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long viewKey = key ^ 0x780062bbb876L;
        int viewHigh = (int) (viewKey >>> 48);
        long viewLow = viewKey << 16 >>> 16;
        long tickKey = key ^ 0x652405971533L;
        int tickHigh = (int) (tickKey >>> 56);
        long tickLow = tickKey << 8 >>> 8;
        // the clock was moved backwards
        if ((System.currentTimeMillis() - startTime) / 1000L < -5L) {
            GameMidlet.instance.notifyDestroyed();
        }
        int state;
        scroll: {
            fields: {
                Metrics screen;
                if (!LoginScreen.editMode) {
                    screen = this;
                    if (keyLow < '\0') {
                        screen.activeItem = null;
                    } else if (screen == CanvasHelper.currentScreen && CanvasHelper.overlay == null) {
                        boolean extra = LoginScreen.editMode;
                        LoginScreen self;
                        tick: {
                            if (keyHigh > 0) {
                                if (extra) {
                                    screen = this;
                                    screen.activeItem = null;
                                    break fields;
                                }
                                userField.update((byte) tickHigh, tickLow);
                                passField.update((byte) tickHigh, tickLow);
                                self = this;
                                if (keyLow < '\0') {
                                    break tick;
                                }
                                extra = self.visible;
                            }
                            if (extra) {
                                hostField.update((byte) tickHigh, tickLow);
                                statusField.update((byte) tickHigh, tickLow);
                            }
                            self = this;
                        }
                        state = self.userField.focused ? 1 : 0;
                        if (keyLow > '\0') {
                            if (state != 0) {
                                activeItem = userField.getModel();
                                if (keyLow >= '\0') {
                                    break fields;
                                }
                            }
                            state = passField.focused ? 1 : 0;
                        }
                        if (keyHigh > 0) {
                            if (state != 0) {
                                activeItem = passField.getModel();
                                if (keyLow >= '\0') {
                                    break fields;
                                }
                            }
                            state = hostField.focused ? 1 : 0;
                        }
                        if (keyMid <= '\0') {
                            break scroll;
                        }
                        if (state != 0) {
                            activeItem = hostField.getModel();
                            if (keyHigh < 0) {
                                screen = this;
                                screen.activeItem = null;
                            }
                        }
                    } else {
                        screen = this;
                        screen.activeItem = null;
                    }
                } else {
                    screen = this;
                    screen.activeItem = null;
                }
            }
            state = scrollTarget;
        }
        if (keyMid >= '\0') {
            if (state != scrollOffset) {
                scrollOffset += scrollTarget - scrollOffset >> 1;
            }
            state = visible ? 1 : 0;
        }
        LoginScreen self;
        if (keyHigh >= 0) {
            if (state != 0) {
                rightMenu = okItem;
                if (keyMid >= '\0') {
                    CanvasHelper.viewport.update((short) viewHigh, viewLow);
                    return;
                }
            }
            self = this;
            if (keyLow < '\0') {
                self.activeItem = self.backItem;
                CanvasHelper.viewport.update((short) viewHigh, viewLow);
                return;
            }
            state = self.selectedIndex;
        }
        if (state == 2) {
            self = this;
            self.activeItem = self.backItem;
        }
        CanvasHelper.viewport.update((short) viewHigh, viewLow);
    }

    public final void handleInput(int keyCode, long keyHigh, byte keyLow) {
        long key = (keyHigh << 8 | (long) keyLow << 56 >>> 56) ^ 0L;
        long superHigh = key >>> 8;
        int superLow = (int) (key << 56 >>> 56);
        if (userField.focused) {
            userField.keyPressed(keyCode);
            if (keyHigh > 0L) {
                superHandleInput(keyCode, superHigh, (byte) superLow);
                return;
            }
        }
        boolean focused = passField.focused;
        if (keyHigh >= 0L) {
            if (focused) {
                passField.keyPressed(keyCode);
                if (keyLow < 0) {
                    superHandleInput(keyCode, superHigh, (byte) superLow);
                    return;
                }
            }
            focused = hostField.focused;
        }
        if (keyHigh > 0L) {
            if (focused) {
                hostField.keyPressed(keyCode);
                if (keyHigh > 0L) {
                    superHandleInput(keyCode, superHigh, (byte) superLow);
                    return;
                }
            }
            if (keyHigh <= 0L) {
                superHandleInput(keyCode, superHigh, (byte) superLow);
                return;
            }
            focused = statusField.focused;
        }
        if (focused) {
            statusField.keyPressed(keyCode);
        }
        superHandleInput(keyCode, superHigh, (byte) superLow);
    }

    public final void paintScreen(int keyHigh, Graphics graphics, int keyMid, short keyLow) {
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long drawKey = key ^ 0x2674824f0e2bL;
        int drawA = (int) (drawKey >>> 48);
        int drawB = (int) (drawKey << 16 >>> 32);
        int drawC = (int) (drawKey << 48 >>> 48);
        long superKey = key ^ 0L;
        int superA = (int) (superKey >>> 32);
        int superB = (int) (superKey << 32 >>> 48);
        int superC = (int) (superKey << 48 >>> 48);
        drawContents((char) drawA, graphics, drawB, (short) drawC);
        super.paintScreen(superA, graphics, superB, (short) superC);
        CanvasHelper.paintOverlay(graphics);
    }

    public final void drawContents(char keyHigh, Graphics graphics, int keyMid, short keyLow) {
        long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long viewKey = key ^ 0x730b182ed1c2L;
        int viewA = (int) (viewKey >>> 32);
        int viewB = (int) (viewKey << 32 >>> 48);
        int viewC = (int) (viewKey << 48 >>> 48);
        CanvasHelper.viewport.paintBackground(graphics);
        CanvasHelper.viewport.paint(viewA, (char) viewB, graphics, (char) viewC);
        CanvasHelper.resetClip(graphics);
        if (editMode) {
            CanvasHelper.renderer.drawPanel(graphics, panelX, panelY, panelWidth, panelHeight, 0);
            graphics.translate(panelX, panelY + itemOffset);
            byte row = selectedRow;
            if (keyLow >= 0) {
                if (row != -1) {
                    CanvasHelper.renderer.fillSelection(graphics, 5 * Metrics.scale, selectedRow * itemHeight,
                            panelWidth - 10 * Metrics.scale, itemHeight);
                }
                row = 0;
            }
            int index = row;
            int checking;
            if (keyHigh < '\0') {
                checking = 0;
            } else {
                checking = 1;
            }
            while (true) {
                if (checking != 0) {
                    if (index >= options.length) {
                        break;
                    }
                    checking = 0;
                } else {
                    CanvasHelper.font.drawString(graphics, options[index], panelWidth / 2,
                            index * itemHeight + itemHeight / 2 - CanvasHelper.font.getHeight() / 2, 2);
                    index++;
                    checking = 1;
                }
            }
        } else if (CanvasHelper.message == null) {
            LoginScreen screen = this;
            if (keyMid > 0) {
                if (screen != CanvasHelper.currentScreen) {
                    CanvasHelper.resetClip(graphics);
                    graphics.drawImage(BaseScreen4.background, CanvasHelper.centerX, scrollOffset, 3);
                    return;
                }
                CanvasHelper.renderer.drawPanel(graphics, panelX, panelY, panelWidth, panelHeight, 0);
                graphics.setClip(panelX + 4, panelY + 4, panelWidth - 8, panelHeight - 8);
                screen = this;
            }
            int value = screen.title.equals("") ? 1 : 0;
            titleBlock: {
                if (keyHigh >= '\0') {
                    if (value == 0) {
                        value = AppState.getInstance().settings[4];
                        if (keyHigh < '\0') {
                            break titleBlock;
                        }
                        if (value == 0) {
                            CanvasHelper.renderer.drawText(graphics,
                                    new StringBuffer(decode(85326570 + 2131, -85326570 - 15847, (int) key)).append(title)
                                    .toString(), panelX + panelWidth - 8, panelY + panelHeight - Metrics.fontHeight - 4, 1);
                        }
                    }
                    userField.paint(graphics);
                    graphics.setClip(panelX + 4, panelY + 4, panelWidth - 8, panelHeight - 8);
                    value = CanvasHelper.font.stringWidth(new StringBuffer(String.valueOf(Strings2.userLabel)).append("").toString());
                }
            }
            int labelX = value;
            int fieldOffset = userField.left - panelX;
            if (keyMid >= 0) {
                if (value < fieldOffset) {
                    labelX = (userField.left - panelX - labelX) / 2 + Metrics.margin;
                    if (keyLow <= 0) {
                        value = userField.left - labelX;
                        fieldOffset = 5;
                        labelX = value - fieldOffset;
                    }
                } else {
                    value = userField.left - labelX;
                    fieldOffset = 5;
                    labelX = value - fieldOffset;
                }
            } else {
                labelX = value - fieldOffset;
            }
            CanvasHelper.renderer.drawText(graphics, Strings2.userLabel, panelX + labelX,
                    userField.top + userField.height / 2 - Metrics.fontHeight / 2, 0);
            CanvasHelper.renderer.drawText(graphics, new StringBuffer(String.valueOf(Strings2.passwordLabel)).append("").toString(),
                    panelX + labelX, passField.top + userField.height / 2 - Metrics.fontHeight / 2, 0);
            LoginScreen self = this;
            extraFields: {
                if (keyLow >= 0) {
                    if (!self.visible) {
                        CanvasHelper.renderer.drawToggle(graphics, cursorX, cursorY, selectedIndex, masked);
                        if (keyMid > 0) {
                            break extraFields;
                        }
                    }
                    CanvasHelper.renderer.drawText(graphics, Strings2.retypeLabel, panelX + labelX,
                            hostField.top + userField.height / 2 - Metrics.fontHeight, 0);
                    CanvasHelper.renderer.drawText(graphics, new StringBuffer(String.valueOf(Strings2.passwordLabel)).append("").toString(),
                            panelX + labelX, hostField.top + userField.height / 2, 0);
                    CanvasHelper.renderer.drawText(graphics, decode(85326570 + 2122, 85326570 + 26577, (int) key), panelX + labelX,
                            statusField.top + userField.height / 2 - Metrics.fontHeight, 0);
                    CanvasHelper.renderer.drawText(graphics, decode(85326570 + 2129, -85326570 - 25462, (int) key), panelX + labelX,
                            statusField.top + userField.height / 2, 0);
                    hostField.paint(graphics);
                    self = this;
                }
                self.statusField.paint(graphics);
            }
            passField.paint(graphics);
        }
        CanvasHelper.resetClip(graphics);
        graphics.drawImage(BaseScreen4.background, CanvasHelper.centerX, scrollOffset, 3);
    }

    public final void handleKeys(char keyHigh, int keyMid, short keyLow) {
        long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long superKey = key ^ 0L;
        int superA = (int) (superKey >>> 48);
        int superB = (int) (superKey << 16 >>> 32);
        int superC = (int) (superKey << 48 >>> 48);
        long submitKey = key ^ 0x631d1e589c47L;
        long submitHigh = submitKey >>> 16;
        int submitLow = (int) (submitKey << 48 >>> 48);
        if (editMode) {
            int input = CanvasHelper.isKeyPressed(2) ? 1 : 0;
            moveSelection: {
                if (keyLow <= 0) {
                    if (input != 0) {
                        selectedRow--;
                        input = selectedRow;
                        if (keyLow > 0) {
                            break moveSelection;
                        }
                        if (input >= 0) {
                            input = CanvasHelper.pointerPressed ? 1 : 0;
                            break moveSelection;
                        }
                        selectedRow = (byte) (options.length - 1);
                        if (keyMid > 0) {
                            input = CanvasHelper.pointerPressed ? 1 : 0;
                            break moveSelection;
                        }
                    }
                    input = CanvasHelper.isKeyPressed(8) ? 1 : 0;
                }
                if (keyHigh >= '\0') {
                    if (input != 0) {
                        selectedRow++;
                        input = selectedRow;
                        if (keyMid > 0) {
                            if (input >= options.length) {
                                selectedRow = 0;
                            }
                            input = CanvasHelper.pointerPressed ? 1 : 0;
                        }
                    } else {
                        input = CanvasHelper.pointerPressed ? 1 : 0;
                    }
                }
            }
            LoginScreen self;
            if (keyHigh >= '\0') {
                if (input != 0) {
                    int row = 0;
                    int checking;
                    if (keyMid < 0) {
                        checking = 0;
                    } else {
                        checking = 1;
                    }
                    while (true) {
                        if (checking != 0) {
                            if (row >= options.length) {
                                break;
                            }
                            checking = 0;
                        } else {
                            boolean hit = CanvasHelper.isPressedIn(panelX, panelY + itemOffset + row * itemHeight, panelWidth, itemHeight);
                            rowCheck: {
                                if (keyHigh >= '\0') {
                                    if (!hit) {
                                        break rowCheck;
                                    }
                                    selectedRow = (byte) row;
                                    hit = false;
                                }
                                CanvasHelper.pointerPressed = hit;
                                dirty = true;
                                if (keyMid > 0) {
                                    break;
                                }
                            }
                            row++;
                            checking = 1;
                        }
                    }
                }
                self = this;
                if (keyLow > 0) {
                    self.superHandleKeys((char) superA, superB, (short) superC);
                    return;
                }
                input = self.dirty ? 1 : 0;
            }
            if (input != 0) {
                int state = CanvasHelper.pointerDown ? 1 : 0;
                if (keyMid > 0) {
                    if (state != 0) {
                        state = CanvasHelper.isPressedIn(panelX, panelY + itemOffset + selectedRow * itemHeight, panelWidth, itemHeight) ? 1 : 0;
                        if (keyHigh >= '\0') {
                            if (state == 0) {
                                selectedRow = -1;
                            }
                            state = CanvasHelper.pointerReleased ? 1 : 0;
                        }
                    } else {
                        state = CanvasHelper.pointerReleased ? 1 : 0;
                    }
                }
                if (keyHigh >= '\0') {
                    if (state == 0) {
                        superHandleKeys((char) superA, superB, (short) superC);
                        return;
                    }
                    CanvasHelper.pointerReleased = false;
                    dirty = false;
                    self = this;
                    if (keyMid < 0) {
                        self.superHandleKeys((char) superA, superB, (short) superC);
                        return;
                    }
                    state = self.selectedRow;
                }
                if (state != -1) {
                    processSubmit(submitHigh, (short) submitLow);
                }
            }
            self = this;
            self.superHandleKeys((char) superA, superB, (short) superC);
            return;
        }
        int input = CanvasHelper.pointerReleased ? 1 : 0;
        if (keyLow < 0) {
            if (input != 0) {
                input = CanvasHelper.isReleasedIn(0, 0, CanvasHelper.screenWidth, CanvasHelper.screenHeight) ? 1 : 0;
                if (keyLow < 0) {
                    if (input != 0) {
                        input = CanvasHelper.isReleasedIn(cursorX - 10, cursorY, 70, BaseScreen4.rowHeight * Metrics.scale + 10) ? 1 : 0;
                        if (keyMid >= 0) {
                            if (input != 0) {
                                toggleMode();
                            }
                            input = CanvasHelper.keys[2] ? 1 : 0;
                        }
                    } else {
                        input = CanvasHelper.keys[2] ? 1 : 0;
                    }
                }
            } else {
                input = CanvasHelper.keys[2] ? 1 : 0;
            }
        }
        if (keyHigh >= '\0') {
            moveUp: {
                if (input != 0) {
                    int index = selectedIndex;
                    LoginScreen screen;
                    if (keyMid > 0) {
                        if (index > 0) {
                            selectedIndex--;
                            if (keyMid >= 0) {
                                break moveUp;
                            }
                        }
                        screen = this;
                        if (keyHigh < '\0') {
                            screen.selectedIndex = 2;
                            break moveUp;
                        }
                        index = screen.visible ? 1 : 0;
                    }
                    if (index != 0) {
                        selectedIndex = 3;
                        if (keyMid <= 0) {
                            screen = this;
                            screen.selectedIndex = 2;
                        }
                    } else {
                        screen = this;
                        screen.selectedIndex = 2;
                    }
                }
            }
            input = CanvasHelper.keys[8] ? 1 : 0;
        }
        if (keyHigh >= '\0') {
            if (input != 0) {
                int index = selectedIndex;
                int limit = visible ? 1 : 0;
                if (keyMid > 0) {
                    limit = limit != 0 ? 3 : 2;
                }
                if (index < limit) {
                    selectedIndex++;
                    if (keyLow >= 0) {
                        selectedIndex = 0;
                    }
                } else {
                    selectedIndex = 0;
                }
            }
            input = CanvasHelper.keys[2] ? 1 : 0;
        }
        LoginScreen self;
        focus: {
            if (keyMid >= 0) {
                if (input == 0) {
                    input = CanvasHelper.keys[8] ? 1 : 0;
                    if (keyHigh >= '\0') {
                        if (input == 0) {
                            break focus;
                        }
                        CanvasHelper.clearKeys();
                        input = selectedIndex;
                    }
                } else {
                    CanvasHelper.clearKeys();
                    input = selectedIndex;
                }
            }
            if (keyLow <= 0) {
                if (input == 0) {
                    userField.setFocused(true);
                    passField.setFocused(false);
                    hostField.setFocused(false);
                    statusField.setFocused(false);
                    if (keyHigh >= '\0') {
                        break focus;
                    }
                }
                input = selectedIndex;
            }
            int target = 1;
            LoginScreen screen;
            lastField: {
                if (keyHigh >= '\0') {
                    if (input == target) {
                        userField.setFocused(false);
                        passField.setFocused(true);
                        hostField.setFocused(false);
                        statusField.setFocused(false);
                        if (keyLow < 0) {
                            break focus;
                        }
                    }
                    screen = this;
                    if (keyMid < 0) {
                        break lastField;
                    }
                    input = screen.selectedIndex;
                    target = 2;
                }
                if (input == target) {
                    userField.setFocused(false);
                    passField.setFocused(false);
                    activeItem = null;
                    self = this;
                    if (keyMid < 0) {
                        self.superHandleKeys((char) superA, superB, (short) superC);
                        return;
                    }
                    if (!self.visible) {
                        break focus;
                    }
                    hostField.setFocused(true);
                    statusField.setFocused(false);
                    if (keyMid >= 0) {
                        break focus;
                    }
                }
                userField.setFocused(false);
                passField.setFocused(false);
                hostField.setFocused(false);
                screen = this;
            }
            screen.statusField.setFocused(true);
        }
        self = this;
        self.superHandleKeys((char) superA, superB, (short) superC);
    }

    private void processSubmit(long keyHigh, short keyLow) {
        long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
        long confirmKey = key ^ 0x439e746fb7d0L;
        int confirmHigh = (int) (confirmKey >>> 32);
        int confirmLow = (int) (confirmKey << 32 >>> 32);
        long screenKey = key ^ 0x6a9b897c0c63L;
        long screenHigh = screenKey >>> 16;
        int screenLow = (int) (screenKey << 48 >>> 48);
        long requestKey = key ^ 0x30661b59b3b8L;
        int requestA = (int) (requestKey >>> 32);
        int requestB = (int) (requestKey << 32 >>> 48);
        int requestC = (int) (requestKey << 48 >>> 48);
        long showKey = key ^ 0x6612a17c6a42L;
        int showA = (int) (showKey >>> 32);
        int showB = (int) (showKey << 32 >>> 48);
        int showC = (int) (showKey << 48 >>> 48);
        PrintStream out = System.out;
        new StringBuffer(decode(-1806668880 + -(char) -1145, 1806799950 - (char) -23761, (int) key)).append(rememberMe)
                .append(decode(-1806668880 + -(char) -1159, -1806799950 - -(char) -1265, (int) key)).append(selectedRow);
        LoginScreen self;
        switch (selectedRow) {
            case 0:
                {
                    int length = options.length;
                    if (keyHigh >= 0L) {
                        if (length == 2) {
                            new MessageRequest().send(requestA, (char) requestB, requestC);
                            return;
                        }
                        length = rememberMe ? 1 : 0;
                    }
                    if (length != 0) {
                        DialogueScreen.getInstance(screenHigh, (char) screenLow).refreshLabels(showA, (char) showB, (short) showC);
                        return;
                    }
                    String name = userField.text.toLowerCase().trim();
                    String password = passField.text;
                    boolean empty = name.equals("");
                    if (keyLow > 0) {
                        if (empty) {
                            return;
                        }
                        empty = password.equals("");
                    }
                    if (empty) {
                        selectedIndex = 1;
                        userField.setFocused(false);
                        passField.setFocused(true);
                        return;
                    }
                    DialogueScreen.getInstance(screenHigh, (char) screenLow).refreshLabels(showA, (char) showB, (short) showC);
                    return;
                }
            case 1:
                self = this;
                if (keyHigh >= 0L) {
                    if (self.options.length != 2) {
                        MessageRequest request = new MessageRequest();
                        if (keyHigh > 0L) {
                            if (!savedUser.equals("")) {
                                int index = userField.text.equals("") ? 1 : 0;
                                if (keyLow < 0) {
                                    CanvasHelper.showPrompt(decode(index, 1806668880 + (char) -4203, (int) key), request);
                                    return;
                                }
                                if (index != 0) {
                                    index = -1806668880 + -(char) -1125;
                                    CanvasHelper.showPrompt(decode(index, 1806668880 + (char) -4203, (int) key), request);
                                    return;
                                }
                            }
                            request.send(requestA, (char) requestB, requestC);
                        }
                        return;
                    }
                    self = this;
                }
                break;
            case 2:
                self = this;
                break;
            default:
                return;
        }
        self.confirm(confirmHigh, confirmLow);
    }

    private void confirm(int keyHigh, int keyLow) {
        long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
        long sendKey = key ^ 0x73f86f360468L;
        int sendA = (int) (sendKey >>> 32);
        int sendB = (int) (sendKey << 32 >>> 48);
        int sendC = (int) (sendKey << 48 >>> 48);
        ListenerTask task = new ListenerTask(this);
        if (!savedUser.equals("")) {
            int index = userField.text.equals("") ? 1 : 0;
            if (keyHigh <= 0) {
                CanvasHelper.showPrompt(decode(index, 534765600 - (char) -15171, (int) key), task);
                return;
            }
            if (index != 0) {
                index = -534765600 - -(char) -22516;
                CanvasHelper.showPrompt(decode(index, 534765600 - (char) -15171, (int) key), task);
                return;
            }
        }
        task.send(sendA, (char) sendB, sendC);
    }

    public final void saveState(char keyHigh, short keyMid, int keyLow) {
        long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        long instanceKey = key ^ 0x1281b2975be0L;
        int instanceA = (int) (instanceKey >>> 32);
        int instanceB = (int) (instanceKey << 32 >>> 56);
        int instanceC = (int) (instanceKey << 40 >>> 40);
        long writeKey = key ^ 0xeebfb36f662L;
        long writeHigh = writeKey >>> 16;
        int writeLow = (int) (writeKey << 48 >>> 48);
        PrintStream out = System.out;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(stream);
        try {
            data.writeUTF(decode(-1765906110 - -26989, 1765906110 - (char) -29510, (int) key));
            data.writeByte(version);
            data.writeUTF(title);
            data.writeUTF(savedUser);
            data.writeUTF(savedPass);
            if (masked) {
                data.writeUTF(getInstance(instanceA, (byte) instanceB, instanceC).userField.text);
                data.writeUTF(getInstance(instanceA, (byte) instanceB, instanceC).passField.text);
            }
            data.writeInt(loginCount);
            data.writeBoolean(serverConnected);
            data.writeBoolean(rememberMe);
            new Storage();
            Storage.write(decode(-1765906110 - -26975, 1765906110 - 11989, (int) key), writeHigh, (short) writeLow, stream.toByteArray());
            data.close();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void submit(long key) {
        long infoKey = key ^ 0x545a2797a0c1L;
        int infoA = (int) (infoKey >>> 48);
        int infoB = (int) (infoKey << 16 >>> 48);
        int infoC = (int) (infoKey << 32 >>> 32);
        long loginKey = key ^ 0x393034efbc72L;
        int loginA = (int) (loginKey >>> 32);
        int loginB = (int) (loginKey << 32 >>> 48);
        int loginC = (int) (loginKey << 48 >>> 48);
        long instanceKey = key ^ 0x6a27cd1f0eeeL;
        int instanceA = (int) (instanceKey >>> 32);
        int instanceB = (int) (instanceKey << 32 >>> 56);
        int instanceC = (int) (instanceKey << 40 >>> 40);
        long commandKey = key ^ 0x2051727e3ab0L;
        int commandA = (int) (commandKey >>> 32);
        int commandB = (int) (commandKey << 32 >>> 48);
        int commandC = (int) (commandKey << 48 >>> 48);
        long timerKey = key ^ 0x56c017debcd0L;
        long timerHigh = timerKey >>> 32;
        int timerLow = (int) (timerKey << 32 >>> 32);
        long listKey = key ^ 0x5da1b289038eL;
        int listA = (int) (listKey >>> 56);
        int listB = (int) (listKey << 8 >>> 32);
        int listC = (int) (listKey << 40 >>> 40);
        CanvasHelper.startWait(timerHigh, timerLow);
        StateSaver.get().sendClientInfo((short) infoA, (char) infoB,
                getInstance(instanceA, (byte) instanceB, instanceC).title.hashCode(), infoC);
        PrintStream out = System.out;
        new StringBuffer(decode(-382331190 - -28906, 382331190 - (char) -28931, (int) key)).append(editMode)
                .append(decode(-382331190 - -28898, -382331190 - -(char) -7609, (int) key)).append(selectedRow);
        LoginScreen self;
        fromFields: {
            notSelection: {
                if (editMode) {
                    int row = selectedRow;
                    enter: {
                        int expected;
                        compare: {
                            if (key >= 0L) {
                                if (row == 0) {
                                    row = options.length;
                                    expected = 2;
                                    if (key <= 0L) {
                                        break compare;
                                    }
                                    if (row == expected) {
                                        break enter;
                                    }
                                }
                                self = this;
                                if (key <= 0L) {
                                    break fromFields;
                                }
                                row = self.selectedRow;
                            }
                            expected = 1;
                        }
                        if (row != expected) {
                            break notSelection;
                        }
                        self = this;
                        if (key < 0L) {
                            break fromFields;
                        }
                        if (self.options.length != 3) {
                            break notSelection;
                        }
                    }
                    RequestSender sender = StateSaver.get();
                    PrintStream printer = System.out;
                    sender.sendCommand(commandA, (char) commandB, (byte) -12, (char) commandC);
                    sender.requestList((byte) listA, listB, listC);
                    return;
                }
            }
            self = this;
        }
        boolean empty = self.userField.text.equals("");
        if (key > 0L) {
            if (empty) {
                StateSaver.get().login(loginA, loginB, savedUser, savedPass,
                        decode(-382331190 - -28903, -382331190 - -(char) -29379, (int) key), loginC);
                rememberMe = true;
                return;
            }
            empty = false;
        }
        rememberMe = empty;
        savedUser = "";
        savedPass = "";
        StateSaver.get().login(loginA, loginB, userField.text.toLowerCase(), passField.text,
                decode(-382331190 - -28893, -382331190 - -(char) -27150, (int) key), loginC);
    }

    public final void setCredentials(String user, String pass, long key) {
        long submitKey = key ^ 0x488664dfb78eL;
        PrintStream out = System.out;
        new StringBuffer(decode(-1914146280 - -(char) -16876, 1914146280 - (char) -8249, (int) key)).append(user)
                .append(decode(-1914146280 - -(char) -16875, -1914146280 - -(char) -18764, (int) key)).append(pass);
        this.savedUser = user;
        this.savedPass = pass;
        userField.setText("");
        passField.setText("");
        rememberMe = true;
        editMode = false;
        submit(submitKey);
    }

    private static String decode(int id, int seed, int key) {
        int index = (id ^ key ^ 0x79d6) & 0xffff;
        if (decodedCache[index] == null) {
            char[] chars = stringTable[index].toCharArray();
            int base;
            switch (chars[0] & 0xff) {
                case 0:
                    base = 24;
                    break;
                case 1:
                    base = 203;
                    break;
                case 2:
                    base = 210;
                    break;
                case 3:
                    base = 158;
                    break;
                case 4:
                    base = 151;
                    break;
                case 5:
                    base = 32;
                    break;
                case 6:
                    base = 243;
                    break;
                case 7:
                    base = 212;
                    break;
                case 8:
                    base = 152;
                    break;
                case 9:
                    base = 252;
                    break;
                case 10:
                    base = 51;
                    break;
                case 11:
                    base = 235;
                    break;
                case 12:
                    base = 103;
                    break;
                case 13:
                    base = 161;
                    break;
                case 14:
                    base = 33;
                    break;
                case 15:
                    base = 148;
                    break;
                case 16:
                    base = 75;
                    break;
                case 17:
                    base = 230;
                    break;
                case 18:
                    base = 246;
                    break;
                case 19:
                    base = 135;
                    break;
                case 20:
                    base = 141;
                    break;
                case 21:
                    base = 79;
                    break;
                case 22:
                    base = 179;
                    break;
                case 23:
                    base = 119;
                    break;
                case 24:
                    base = 168;
                    break;
                case 25:
                    base = 149;
                    break;
                case 26:
                    base = 80;
                    break;
                case 27:
                    base = 55;
                    break;
                case 28:
                    base = 41;
                    break;
                case 29:
                    base = 190;
                    break;
                case 30:
                    base = 89;
                    break;
                case 31:
                    base = 40;
                    break;
                case 32:
                    base = 87;
                    break;
                case 33:
                    base = 214;
                    break;
                case 34:
                    base = 244;
                    break;
                case 35:
                    base = 8;
                    break;
                case 36:
                    base = 118;
                    break;
                case 37:
                    base = 6;
                    break;
                case 38:
                    base = 38;
                    break;
                case 39:
                    base = 93;
                    break;
                case 40:
                    base = 30;
                    break;
                case 41:
                    base = 109;
                    break;
                case 42:
                    base = 97;
                    break;
                case 43:
                    base = 186;
                    break;
                case 44:
                    base = 22;
                    break;
                case 45:
                    base = 129;
                    break;
                case 46:
                    base = 121;
                    break;
                case 47:
                    base = 17;
                    break;
                case 48:
                    base = 124;
                    break;
                case 49:
                    base = 62;
                    break;
                case 50:
                    base = 144;
                    break;
                case 51:
                    base = 67;
                    break;
                case 52:
                    base = 3;
                    break;
                case 53:
                    base = 225;
                    break;
                case 54:
                    base = 29;
                    break;
                case 55:
                    base = 104;
                    break;
                case 56:
                    base = 122;
                    break;
                case 57:
                    base = 81;
                    break;
                case 58:
                    base = 68;
                    break;
                case 59:
                    base = 197;
                    break;
                case 60:
                    base = 27;
                    break;
                case 61:
                    base = 202;
                    break;
                case 62:
                    base = 240;
                    break;
                case 63:
                    base = 43;
                    break;
                case 64:
                    base = 94;
                    break;
                case 65:
                    base = 224;
                    break;
                case 66:
                    base = 254;
                    break;
                case 67:
                    base = 25;
                    break;
                case 68:
                    base = 47;
                    break;
                case 69:
                    base = 248;
                    break;
                case 70:
                    base = 181;
                    break;
                case 71:
                    base = 255;
                    break;
                case 72:
                    base = 206;
                    break;
                case 73:
                    base = 73;
                    break;
                case 74:
                    base = 98;
                    break;
                case 75:
                    base = 209;
                    break;
                case 76:
                    base = 106;
                    break;
                case 77:
                    base = 91;
                    break;
                case 78:
                    base = 48;
                    break;
                case 79:
                    base = 66;
                    break;
                case 80:
                    base = 160;
                    break;
                case 81:
                    base = 150;
                    break;
                case 82:
                    base = 245;
                    break;
                case 83:
                    base = 182;
                    break;
                case 84:
                    base = 5;
                    break;
                case 85:
                    base = 227;
                    break;
                case 86:
                    base = 111;
                    break;
                case 87:
                    base = 9;
                    break;
                case 88:
                    base = 250;
                    break;
                case 89:
                    base = 57;
                    break;
                case 90:
                    base = 223;
                    break;
                case 91:
                    base = 247;
                    break;
                case 92:
                    base = 226;
                    break;
                case 93:
                    base = 53;
                    break;
                case 94:
                    base = 166;
                    break;
                case 95:
                    base = 35;
                    break;
                case 96:
                    base = 147;
                    break;
                case 97:
                    base = 71;
                    break;
                case 98:
                    base = 7;
                    break;
                case 99:
                    base = 216;
                    break;
                case 100:
                    base = 20;
                    break;
                case 101:
                    base = 171;
                    break;
                case 102:
                    base = 31;
                    break;
                case 103:
                    base = 63;
                    break;
                case 104:
                    base = 101;
                    break;
                case 105:
                    base = 120;
                    break;
                case 106:
                    base = 253;
                    break;
                case 107:
                    base = 236;
                    break;
                case 108:
                    base = 229;
                    break;
                case 109:
                    base = 12;
                    break;
                case 110:
                    base = 156;
                    break;
                case 111:
                    base = 45;
                    break;
                case 112:
                    base = 132;
                    break;
                case 113:
                    base = 205;
                    break;
                case 114:
                    base = 54;
                    break;
                case 115:
                    base = 133;
                    break;
                case 116:
                    base = 123;
                    break;
                case 117:
                    base = 114;
                    break;
                case 118:
                    base = 177;
                    break;
                case 119:
                    base = 100;
                    break;
                case 120:
                    base = 95;
                    break;
                case 121:
                    base = 90;
                    break;
                case 122:
                    base = 211;
                    break;
                case 123:
                    base = 208;
                    break;
                case 124:
                    base = 108;
                    break;
                case 125:
                    base = 37;
                    break;
                case 126:
                    base = 52;
                    break;
                case 127:
                    base = 194;
                    break;
                case 128:
                    base = 175;
                    break;
                case 129:
                    base = 42;
                    break;
                case 130:
                    base = 64;
                    break;
                case 131:
                    base = 163;
                    break;
                case 132:
                    base = 99;
                    break;
                case 133:
                    base = 241;
                    break;
                case 134:
                    base = 198;
                    break;
                case 135:
                    base = 251;
                    break;
                case 136:
                    base = 115;
                    break;
                case 137:
                    base = 242;
                    break;
                case 138:
                    base = 131;
                    break;
                case 139:
                    base = 207;
                    break;
                case 140:
                    base = 11;
                    break;
                case 141:
                    base = 21;
                    break;
                case 142:
                    base = 107;
                    break;
                case 143:
                    base = 77;
                    break;
                case 144:
                    base = 138;
                    break;
                case 145:
                    base = 143;
                    break;
                case 146:
                    base = 46;
                    break;
                case 147:
                    base = 88;
                    break;
                case 148:
                    base = 69;
                    break;
                case 149:
                    base = 59;
                    break;
                case 150:
                    base = 233;
                    break;
                case 151:
                    base = 249;
                    break;
                case 152:
                    base = 139;
                    break;
                case 153:
                    base = 19;
                    break;
                case 154:
                    base = 117;
                    break;
                case 155:
                    base = 14;
                    break;
                case 156:
                    base = 4;
                    break;
                case 157:
                    base = 23;
                    break;
                case 158:
                    base = 193;
                    break;
                case 159:
                    base = 116;
                    break;
                case 160:
                    base = 234;
                    break;
                case 161:
                    base = 215;
                    break;
                case 162:
                    base = 183;
                    break;
                case 163:
                    base = 74;
                    break;
                case 164:
                    base = 189;
                    break;
                case 165:
                    base = 2;
                    break;
                case 166:
                    base = 153;
                    break;
                case 167:
                    base = 0;
                    break;
                case 168:
                    base = 159;
                    break;
                case 169:
                    base = 140;
                    break;
                case 170:
                    base = 50;
                    break;
                case 171:
                    base = 61;
                    break;
                case 172:
                    base = 26;
                    break;
                case 173:
                    base = 173;
                    break;
                case 174:
                    base = 170;
                    break;
                case 175:
                    base = 201;
                    break;
                case 176:
                    base = 167;
                    break;
                case 177:
                    base = 237;
                    break;
                case 178:
                    base = 218;
                    break;
                case 179:
                    base = 145;
                    break;
                case 180:
                    base = 36;
                    break;
                case 181:
                    base = 113;
                    break;
                case 182:
                    base = 102;
                    break;
                case 183:
                    base = 39;
                    break;
                case 184:
                    base = 195;
                    break;
                case 185:
                    base = 239;
                    break;
                case 186:
                    base = 200;
                    break;
                case 187:
                    base = 178;
                    break;
                case 188:
                    base = 165;
                    break;
                case 189:
                    base = 199;
                    break;
                case 190:
                    base = 85;
                    break;
                case 191:
                    base = 154;
                    break;
                case 192:
                    base = 157;
                    break;
                case 193:
                    base = 238;
                    break;
                case 194:
                    base = 221;
                    break;
                case 195:
                    base = 112;
                    break;
                case 196:
                    base = 65;
                    break;
                case 197:
                    base = 191;
                    break;
                case 198:
                    base = 137;
                    break;
                case 199:
                    base = 155;
                    break;
                case 200:
                    base = 34;
                    break;
                case 201:
                    base = 70;
                    break;
                case 202:
                    base = 187;
                    break;
                case 203:
                    base = 1;
                    break;
                case 204:
                    base = 56;
                    break;
                case 205:
                    base = 185;
                    break;
                case 206:
                    base = 162;
                    break;
                case 207:
                    base = 86;
                    break;
                case 208:
                    base = 82;
                    break;
                case 209:
                    base = 134;
                    break;
                case 210:
                    base = 92;
                    break;
                case 211:
                    base = 188;
                    break;
                case 212:
                    base = 184;
                    break;
                case 213:
                    base = 28;
                    break;
                case 214:
                    base = 180;
                    break;
                case 215:
                    base = 72;
                    break;
                case 216:
                    base = 213;
                    break;
                case 217:
                    base = 222;
                    break;
                case 218:
                    base = 127;
                    break;
                case 219:
                    base = 58;
                    break;
                case 220:
                    base = 78;
                    break;
                case 221:
                    base = 142;
                    break;
                case 222:
                    base = 96;
                    break;
                case 223:
                    base = 192;
                    break;
                case 224:
                    base = 220;
                    break;
                case 225:
                    base = 49;
                    break;
                case 226:
                    base = 172;
                    break;
                case 227:
                    base = 105;
                    break;
                case 228:
                    base = 76;
                    break;
                case 229:
                    base = 125;
                    break;
                case 230:
                    base = 16;
                    break;
                case 231:
                    base = 176;
                    break;
                case 232:
                    base = 130;
                    break;
                case 233:
                    base = 232;
                    break;
                case 234:
                    base = 146;
                    break;
                case 235:
                    base = 126;
                    break;
                case 236:
                    base = 231;
                    break;
                case 237:
                    base = 18;
                    break;
                case 238:
                    base = 84;
                    break;
                case 239:
                    base = 169;
                    break;
                case 240:
                    base = 10;
                    break;
                case 241:
                    base = 174;
                    break;
                case 242:
                    base = 219;
                    break;
                case 243:
                    base = 164;
                    break;
                case 244:
                    base = 136;
                    break;
                case 245:
                    base = 204;
                    break;
                case 246:
                    base = 196;
                    break;
                case 247:
                    base = 83;
                    break;
                case 248:
                    base = 228;
                    break;
                case 249:
                    base = 217;
                    break;
                case 250:
                    base = 44;
                    break;
                case 251:
                    base = 60;
                    break;
                case 252:
                    base = 13;
                    break;
                case 253:
                    base = 15;
                    break;
                case 254:
                    base = 128;
                    break;
                default:
                    base = 110;
                    break;
            }
            int offset = base;
            int mixed;
            int evenKey = ((mixed = seed ^ key) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                int parity = i % 2;
                int at = i;
                char ch = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (ch ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[at] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedCache[index] = new String(chars);
        }
        return decodedCache[index];
    }

    public static void clears() {
        instance = null;
        loginCount = 0;
        pendingMessage = null;
        serverConnected = false;
        editMode = false;
        rememberMe = false;
        stringTable = null;
        decodedCache = null;
    }

    private void superHandleInput(int keyCode, long keyHigh, byte keyLow) {
        super.handleInput(keyCode, keyHigh, keyLow);
    }

    private void superHandleKeys(char keyHigh, int keyMid, short keyLow) {
        super.handleKeys(keyHigh, keyMid, keyLow);
    }
}
