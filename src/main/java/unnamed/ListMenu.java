package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public final class ListMenu extends BaseScreen4 {
    static {
        Static.regClass(85);
        cinitclone();
    }

    public static ListMenu instance;

    public static ListMenu getInstance() {
        if (instance == null) {
            instance = new ListMenu();
        }
        return instance;
    }

    private Vector items;
    private int mode = 0;
    private int state = 0;
    private BaseScreen4 parent;
    private MenuItem defaultMenu;
    private MenuItem altMenu;
    private MenuItem backMenu;
    private Image icon;
    private int listX;
    private int listTop;
    private int listWidth;
    private int listHeight;
    private int itemHeight;
    private int scrollOffset;
    private int scrollStep;
    private static String[] encodedStrings;
    private static String[] decodedCache;

    public final void open(BaseScreen4 parentScreen, int keyHigh, short keyMid, char keyLow) {
        // the key parameters carry the packed arguments of the calls below
        long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long menuArgs = packed ^ 0xd792b55feccL;
        int menuA = (int) (menuArgs >>> 56);
        int menuB = (int) (menuArgs << 8 >>> 32);
        int menuC = (int) (menuArgs << 40 >>> 40);
        long showArgs = packed ^ 0x3425a394e00fL;
        int showA = (int) (showArgs >>> 32);
        int showB = (int) (showArgs << 32 >>> 48);
        int showC = (int) (showArgs << 48 >>> 48);
        this.showMenu((byte) menuA, menuB, menuC);
        this.state = 0;
        this.selectedIndex = 0;
        this.parent = parentScreen;
        this.createMenus();
        super.show(showA, (char) showB, (short) showC);
    }

    public final void showMenu(byte keyHigh, int keyMid, int keyLow) {
        long packed = (long) keyHigh << 56 | (long) keyMid << 32 >>> 8 | (long) keyLow << 40 >>> 40;
        long imageArgs = packed ^ 0x63baab64dbc3L;
        int imageA = (int) (imageArgs >>> 48);
        int imageB = (int) (imageArgs << 16 >>> 32);
        int imageC = (int) (imageArgs << 48 >>> 48);
        long requestArgs = packed ^ 0x7bffc066bb78L;
        int requestA = (int) (requestArgs >>> 32);
        int requestB = (int) (requestArgs << 32 >>> 48);
        int requestC = (int) (requestArgs << 48 >>> 48);
        if (this.icon == null) {
            ImageLoader.begin(Strings2.iconPack);
            this.icon = ImageLoader.loadImage((short) imageA, imageB, (short) imageC,
                    decodeString(-1108196850 - -6710, -1108196850 - -13064, (int) packed));
            ImageLoader.end();
        }

        String title;
        if (Level.screenId == 25) {
            this.mode = 1;
            title = Strings2.listTitles[1];
            DrawQueue.getInstance().submit(0, requestA, (char) requestB, 0, (short) requestC);
            GameCanvas.closeScreen();
            if (keyLow <= 0) {
                title = Strings2.listTitles[0];
                this.mode = 0;
            }
        } else {
            title = Strings2.listTitles[0];
            this.mode = 0;
        }

        this.layoutSize();
        Drawing.getInstance().setTitle(title, this.listWidth, this.listHeight, 2);
        if (keyMid > 0) {
            if (Combat.fullscreen) {
                Drawing.getInstance().barY = 25 + BaseScreen4.titleBarHeight + 1;
            }
            this.listTop = Drawing.getInstance().barY;
            this.updateLayout();
        }
    }

    public final void setActive(int index, boolean fire) {
        long packed = 0x6b17f8ad55a2L ^ 0x7dc88b551211L;
        int argA = (int) (packed >>> 48);
        int argB = (int) (packed << 16 >>> 48);
        int argC = (int) (packed << 32 >>> 32);
        if (fire && this.selectedIndex == index) {
            if (this.overlayMenu != null) {
                this.overlayMenu.activate((char) argA, (char) argB, argC);
            } else if (this.currentMenu != null) {
                this.currentMenu.activate((char) argA, (char) argB, argC);
            }
        }

        super.setActive(index, fire);
    }

    public final void handleAction(char keyHigh, char keyMid, int action, int extra, int keyLow) {
        long packed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        long screenArgs = packed ^ 0xe8f9db0d433L;
        int screenA = (int) (screenArgs >>> 32);
        int screenB = (int) (screenArgs << 32 >>> 48);
        int screenC = (int) (screenArgs << 48 >>> 48);
        long closeArgs = packed ^ 0x6a6933cb734eL;
        int closeA = (int) (closeArgs >>> 32);
        int closeB = (int) (closeArgs << 32 >>> 48);
        int closeC = (int) (closeArgs << 48 >>> 48);
        long submitArgs = packed ^ 0x28ca7b6cd6f5L;
        int submitA = (int) (submitArgs >>> 32);
        int submitB = (int) (submitArgs << 32 >>> 48);
        int submitC = (int) (submitArgs << 48 >>> 48);
        long displayArgs = packed ^ 0x737f5d47ed0dL;
        int displayA = (int) (displayArgs >>> 56);
        int displayB = (int) (displayArgs << 8 >>> 32);
        int displayC = (int) (displayArgs << 40 >>> 40);
        switch (action) {
            case 0:
                GameCanvas.pageScroller.enabled = false;
                this.parent.show(closeA, (char) closeB, (short) closeC);
                this.icon = null;
                return;
            case 1:
            case 2:
                {
                    ListMenu screen = this;
                    if (keyMid > '\0') {
                        if (screen.mode != 0) {
                            GameCanvas.textInput.open(Strings2.inputPrompt, 100, 1);
                            return;
                        }
                        screen = this;
                    }
                    ListMenu owner = screen;
                    MessageEntry entry;
                    int found = (entry = (MessageEntry) screen.items.elementAt(owner.selectedIndex)).body
                            .indexOf(Strings2.playerNameTag);
                    int notFound = -1;
                    if (keyHigh >= '\0') {
                        if (found != notFound) {
                            String text = GameCanvas.textFont.replace(entry.body, Strings2.playerNameToken,
                                    GameMidlet.profile.name);
                            GameCanvas.showDialog(Strings2.messageTitle, new TextPanel(text));
                            return;
                        }
                        found = entry.body.indexOf(decodeString(116914440 + 14530, -116914440 - 24535, (int) packed));
                        notFound = -1;
                    }
                    String source;
                    int start;
                    int end;
                    int extraLength;
                    cutPrefix: {
                        if (keyHigh >= '\0') {
                            if (found != notFound) {
                                String prefix = entry.body.substring(0,
                                        entry.body.indexOf(decodeString(116914440 + 14528, 116914440 + (char) -31872,
                                                (int) packed)) + 7);
                                String code = GameCanvas.textFont.replace(entry.body, prefix, "");
                                String entryTitle = entry.title;
                                OptionItem[] options;
                                (options = new OptionItem[2])[0] = new OptionItem();
                                options[1] = new OptionItem();
                                options[0].value = 0;
                                options[1].value = 1;
                                ScrollMenu.getInstance().open(options, entryTitle, Strings2.optionsTitle,
                                        new MenuItem(Strings2.okLabel, new OptionAction(owner, code, options)));
                                GameCanvas.activePopup = ScrollMenu.getInstance();
                                return;
                            }
                            source = entry.body;
                            start = 116914440 + 14535;
                            end = -116914440 + -(char) -31230;
                            extraLength = (int) packed;
                            if (keyMid < '\0') {
                                break cutPrefix;
                            }
                            found = source.indexOf(decodeString(start, end, extraLength));
                            notFound = -1;
                        }
                        if (found == notFound) {
                            GameCanvas.closeScreen();
                            TextScreen detail = DetailScreen.getInstance();
                            String data = entry.data;
                            detail.prepare(screenA, (char) screenB, (byte) -91, (char) screenC);
                            detail.setText(data);
                            detail.display((byte) displayA, displayB, displayC);
                            return;
                        }
                        source = entry.body;
                        start = 0;
                        end = entry.body.indexOf(decodeString(116914440 + 14534, 116914440 + 32732, (int) packed));
                        extraLength = 10;
                    }
                    String prefix = source.substring(start, end + extraLength);
                    String remainder = GameCanvas.textFont.replace(entry.body, prefix, "");
                    TextScreen snippet = SnippetScreen.getInstance();
                    snippet.prepare(screenA, (char) screenB, (byte) -76, (char) screenC);
                    snippet.setText(remainder);
                    snippet.display((byte) displayA, displayB, displayC);
                    GameCanvas.closeScreen();
                    return;
                }
            case 100:
                try {
                    int amount = GameCanvas.textInput.getText().equals("") ? 1 : 0;
                    if (keyMid >= '\0') {
                        if (amount != 0) {
                            return;
                        }
                        amount = Integer.parseInt(GameCanvas.textInput.getText());
                    }
                    DrawQueue queue = DrawQueue.getInstance();
                    int choice = this.selectedIndex;
                    if (keyMid >= '\0') {
                        choice = choice == 0 ? 1 : 0;
                    }
                    queue.submit(amount, submitA, (char) submitB, choice, (short) submitC);
                    GameCanvas.closeScreen();
                    return;
                } catch (Exception ignored) {
                    break;
                }
            default:
                break;
        }
    }

    public final void createMenus() {
        this.defaultMenu = new MenuItem(Strings2.listTitles[0], 1);
        this.currentMenu = this.defaultMenu;
        this.altMenu = new MenuItem(Strings2.altLabel, 2);
        this.overlayMenu = this.altMenu;
        this.backMenu = new MenuItem(Strings2.backLabel, 0);
        this.secondaryMenu = this.backMenu;
    }

    public ListMenu() {
        new Point(0, 1);
        this.scrollOffset = 0;
        this.scrollStep = -1;
    }

    public final void paint(int keyHigh, Graphics graphics, int keyMid, short keyLow) {
        long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long parentArgs = packed ^ 0x2674824f0e2bL;
        int parentA = (int) (parentArgs >>> 48);
        int parentB = (int) (parentArgs << 16 >>> 32);
        int parentC = (int) (parentArgs << 48 >>> 48);
        long statusArgs = packed ^ 0x6a405b5b54ecL;
        int statusA = (int) (statusArgs >>> 32);
        int statusB = (int) (statusArgs << 32 >>> 48);
        int statusC = (int) (statusArgs << 48 >>> 48);
        long superArgs = packed ^ 0L;
        int superA = (int) (superArgs >>> 32);
        int superB = (int) (superArgs << 32 >>> 48);
        int superC = (int) (superArgs << 48 >>> 48);
        GameCanvas.beginPaint(graphics);
        drawParent: {
            if (Combat.fullscreen) {
                GameCanvas.frame.drawBackground(graphics);
                GameCanvas.frame.drawHeader(graphics, Strings2.headerTitle.toUpperCase(),
                        new StringBuffer(String.valueOf(GameMidlet.profile.stats[0])).append(Strings2.firstValueSuffix)
                                .toString(),
                        new StringBuffer(String.valueOf(GameMidlet.profile.stats[2])).append(Strings2.thirdValueSuffix)
                                .toString());
                if (keyHigh > 0) {
                    break drawParent;
                }
            }
            BaseScreen4 below = this.parent;
            if (keyHigh > 0) {
                if (below != null) {
                    below = this.parent;
                    below.drawScreen((char) parentA, graphics, parentB, (short) parentC);
                }
            } else {
                below.drawScreen((char) parentA, graphics, parentB, (short) parentC);
            }
        }
        Popup popup = ScrollMenu.instance;
        checkPopup: {
            if (keyMid > 0) {
                if (popup == null) {
                    break checkPopup;
                }
                popup = GameCanvas.activePopup;
            }
            if (popup == ScrollMenu.instance) {
                return;
            }
        }
        if (!Combat.fullscreen) {
            Drawing.getInstance().paint(graphics);
            graphics.translate(0, this.listTop + Drawing.barHeight + Metrics.padding);
            graphics.setClip(this.listX + 5, 0, this.listWidth - 10,
                    Drawing.getInstance().height - Drawing.barHeight - 2 * Metrics.padding);
            if (keyLow <= 0) {
                graphics.translate(0, this.listTop);
                graphics.setClip(this.listX + 5, 0, this.listWidth - 10, this.listHeight);
            }
        } else {
            graphics.translate(0, this.listTop);
            graphics.setClip(this.listX + 5, 0, this.listWidth - 10, this.listHeight);
        }
        int page = this.state;
        drawBody: {
            ListMenu screen;
            if (keyMid > 0) {
                if (page == 1) {
                    int lineHeight = (this.listHeight - Drawing.barHeight + (Metrics.padding << 1)) / 6;
                    GameCanvas.titleFont.drawString(graphics,
                            new StringBuffer(String.valueOf(Strings2.namePrefix)).append(GameMidlet.profile.name)
                                    .toString(),
                            this.listX + this.listWidth / 2, lineHeight / 2, 2);
                    boolean gameOver = Game3.gameOver;
                    drawLines: {
                        if (keyMid >= 0) {
                            if (!gameOver) {
                                GameCanvas.titleFont.drawString(graphics,
                                        new StringBuffer(String.valueOf(Strings2.idPrefix))
                                                .append(decodeString(-2024245080 - -(char) -8902,
                                                        -2024245080 - -(char) -7227, (int) packed))
                                                .append(GameMidlet.profile.userId).toString(),
                                        this.listX + this.listWidth / 2, lineHeight / 2 + lineHeight, 2);
                            }
                            GameCanvas.titleFont.drawString(graphics,
                                    new StringBuffer(String.valueOf(GameMidlet.profile.stats[2]))
                                            .append(Strings2.thirdValueSuffix).toString(),
                                    this.listX + this.listWidth / 2, lineHeight / 2 + (lineHeight << 1), 2);
                            if (keyHigh < 0) {
                                break drawLines;
                            }
                            gameOver = Game3.gameOver;
                        }
                        if (!gameOver) {
                            break drawBody;
                        }
                        GameCanvas.titleFont.drawString(graphics, StatusText.describe(statusA, (char) statusB, statusC),
                                this.listX + this.listWidth / 2, lineHeight / 2 + lineHeight * 3, 2);
                    }
                    if (keyHigh >= 0) {
                        break drawBody;
                    }
                }
                graphics.translate(0, -PageScroller.scrollY);
                screen = this;
                if (keyLow < 0) {
                    screen.paintButtons(graphics);
                    break drawBody;
                }
                page = screen.mode;
            }
            if (page == 0) {
                this.paintList(graphics);
                if (keyLow < 0) {
                    screen = this;
                    screen.paintButtons(graphics);
                }
            } else {
                screen = this;
                screen.paintButtons(graphics);
            }
        }
        if (GameCanvas.overlay == null || !Settings.overlayVisible) {
            super.paint(superA, graphics, superB, (short) superC);
        }
        GameCanvas.endPaint(graphics);
    }

    public final void setItems(Vector entries) {
        this.layoutSize();
        this.items = entries;
        this.updateLayout();
        this.scrollOffset = 0;
    }

    private void updateLayout() {
        if (this.items == null) {
            return;
        }
        this.items.size();
        int contentHeight = this.items.size() * this.itemHeight;
        int rowCount = this.items.size();
        if (Level.screenId == 25) {
            contentHeight = this.itemHeight << 1;
            rowCount = 2;
        }

        PageScroller scroller = GameCanvas.pageScroller;
        int x = this.listX;
        int top = this.listTop;
        int offset = !Combat.fullscreen ? Drawing.barHeight + Metrics.padding : 0;
        int width = this.listWidth;
        int rowHeight = this.itemHeight;
        int viewWidth = this.listWidth;
        scroller.setup(x, top + offset, width, rowHeight, viewWidth, contentHeight, viewWidth,
                this.listHeight - (Drawing.barHeight + 2 * Metrics.padding) - Metrics.padding, rowCount);
    }

    private void layoutSize() {
        long packed = 0x23158e38e8e4L ^ 0x73f1aa111864L;
        int layoutA = (int) (packed >>> 32);
        int layoutB = (int) (packed << 32 >>> 56);
        int layoutC = (int) (packed << 40 >>> 40);
        if (Combat.fullscreen) {
            this.listWidth = GameCanvas.screenWidth + 8;
            this.listHeight = GameCanvas.screenHeight - 25 - BaseScreen4.titleBarHeight + (Metrics.padding << 1);
        } else {
            this.listWidth = BookUI.getLayout(layoutA, (byte) layoutB, layoutC).width;
            this.listHeight = BookUI.getLayout(layoutA, (byte) layoutB, layoutC).height;
        }

        this.itemHeight = BaseScreen4.rowHeight;
        this.listX = GameCanvas.centerX - this.listWidth / 2;
    }

    private void paintButtons(Graphics graphics) {
        for (int row = 0; row < 2; ++row) {
            if (!this.hideSelection && row == this.selectedIndex) {
                GameCanvas.frame.drawHighlight(graphics, this.listX + 3 * Metrics.scale, row * this.itemHeight + 5,
                        this.listWidth - 6 * Metrics.scale, this.itemHeight);
            }
            GameCanvas.textFont.drawString(graphics, Strings2.buttonLabels[row],
                    this.listX + 10 + (this.selectedIndex == row ? this.scrollOffset : 0),
                    row * this.itemHeight + 5 + this.itemHeight / 2 - Metrics.fontHeight / 2, 0);
        }
    }

    private void paintList(Graphics graphics) {
        int textX = this.icon.getWidth() + 14;
        int size = this.items.size();

        for (int row = 0; row < size; ++row) {
            if (row == this.selectedIndex && !this.hideSelection) {
                if (Combat.fullscreen) {
                    graphics.setColor(14328855);
                    graphics.fillRect(this.listX, row * this.itemHeight, this.listWidth - 3 * Metrics.scale,
                            this.itemHeight);
                } else {
                    GameCanvas.frame.drawHighlight(graphics, this.listX + 6, row * this.itemHeight,
                            this.listWidth - 6 * Metrics.scale, this.itemHeight);
                }
            }
            graphics.drawImage(this.icon, this.listX + textX / 2, row * this.itemHeight + this.itemHeight / 2, 3);
        }

        for (int row = 0; row < size; ++row) {
            MessageEntry entry = (MessageEntry) this.items.elementAt(row);
            graphics.setClip(this.listX + textX - 3, PageScroller.scrollY, this.listWidth - textX - 2,
                    this.listHeight - (!Combat.fullscreen ? Drawing.barHeight + 2 * Metrics.padding : 0));
            GameCanvas.textFont.drawString(graphics, entry.title, this.listX + textX,
                    row * this.itemHeight + this.itemHeight / 2 - Metrics.fontHeight / 2, 0);
        }
    }

    public final void onKey(char keyHigh, int keyMid, short keyLow) {
        long packed = ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0L;
        super.onKey((char) (int) (packed >>> 48), (int) (packed << 16 >>> 32), (short) (int) (packed << 48 >>> 48));
        if (!Combat.fullscreen) {
            boolean pressed = GameCanvas.keyPressed[4];
            checkKeys: {
                if (keyHigh >= '\0') {
                    if (pressed) {
                        this.toggleView();
                        pressed = GameCanvas.pointerPressed;
                        break checkKeys;
                    }
                    pressed = GameCanvas.keyPressed[6];
                }
                if (keyLow <= 0) {
                    if (pressed) {
                        this.toggleView();
                    }
                    pressed = GameCanvas.pointerPressed;
                }
            }
            if (keyLow <= 0) {
                if (!pressed) {
                    return;
                }
                pressed = GameCanvas.isPointerIn(0, Drawing.getInstance().barY, GameCanvas.screenWidth,
                        Drawing.barHeight);
            }
            if (keyLow <= 0) {
                if (!pressed) {
                    return;
                }
                pressed = false;
            }
            GameCanvas.pointerPressed = pressed;
            this.toggleView();
        }
    }

    private void toggleView() {
        String title;
        if (this.state == 0) {
            this.state = 1;
            this.currentMenu = null;
            title = Strings2.listTitles[2];
        } else {
            if (this.mode == 1) {
                title = Strings2.listTitles[1];
            } else {
                title = Strings2.listTitles[0];
            }
            this.state = 0;
        }

        Drawing.getInstance().updateTitle(title, this.state);
    }

    public final void onTick(int keyHigh, long keyMid, byte keyLow) {
    }

    public final void onPointer(int keyHigh, char keyMid, char keyLow) {
        long packed = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0L;
        int argA = (int) (packed >>> 32);
        int argB = (int) (packed << 32 >>> 48);
        int argC = (int) (packed << 48 >>> 48);
        if (this.parent != null) {
            this.parent.onPointer(argA, (char) argB, (char) argC);
        }

        int measured = this.mode;
        int labelWidth;
        if (keyMid >= '\0') {
            if (measured == 0) {
                MessageEntry entry = (MessageEntry) this.items.elementAt(this.selectedIndex);
                labelWidth = GameCanvas.textFont.stringWidth(entry.title);
                if (keyHigh < 0) {
                    measured = GameCanvas.textFont.stringWidth(Strings2.buttonLabels[this.selectedIndex]);
                    labelWidth = measured;
                }
            } else {
                measured = GameCanvas.textFont.stringWidth(Strings2.buttonLabels[this.selectedIndex]);
                labelWidth = measured;
            }
        } else {
            labelWidth = measured;
        }

        // scrolls labels that are wider than the list back and forth
        int current = labelWidth;
        int limit = this.listWidth - 20;
        ListMenu screen;
        updateMenus: {
            resetScroll: {
                checkBounce: {
                    if (keyHigh > 0) {
                        if (current <= limit) {
                            this.scrollOffset = 0;
                            break resetScroll;
                        }
                        this.scrollOffset += this.scrollStep;
                        current = this.scrollOffset;
                        if (keyLow < '\0') {
                            break checkBounce;
                        }
                        limit = -(labelWidth - (this.listWidth - 30));
                    }
                    if (current <= limit) {
                        this.scrollStep = 1;
                    }
                    current = this.scrollOffset;
                }
                if (keyLow <= '\0') {
                    break updateMenus;
                }
                if (current > 0) {
                    this.scrollStep = -1;
                    if (keyMid <= '\0') {
                        this.scrollOffset = 0;
                    }
                }
            }
            screen = this;
            if (keyLow < '\0') {
                screen.overlayMenu = null;
                return;
            }
            current = screen.state;
        }
        if (current == 0) {
            if (Level.screenId != 25) {
                this.currentMenu = this.defaultMenu;
                this.overlayMenu = null;
                return;
            }
            this.currentMenu = null;
            this.overlayMenu = this.altMenu;
            return;
        }
        this.currentMenu = null;
        screen = this;
        screen.overlayMenu = null;
    }

    public static void cinitclone() {
        String[] strings = new String[6];
        int count = 0;
        String data = "";
        int length = ""
                .length();
        char chunkLength = '\u0007';
        int pos = -1;
        nextChunk: while (true) {
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int phase = -1;
            while (true) {
                int currentPhase = phase;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int remaining = charCount;
                char[] buffer = chars;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        if (remaining <= index) {
                            String decoded = new String(buffer);
                            switch (currentPhase) {
                                case 0:
                                    strings[count++] = decoded;
                                    if ((pos += chunkLength) < length) {
                                        chunkLength = data.charAt(pos);
                                        break;
                                    }
                                    encodedStrings = strings;
                                    decodedCache = new String[6];
                                    return;
                                default:
                                    strings[count++] = decoded;
                                    if ((pos += chunkLength) < length) {
                                        chunkLength = data.charAt(pos);
                                        continue nextChunk;
                                    }
                                    data = "";
                                    length = ""
                                            .length();
                                    chunkLength = '\n';
                                    pos = -1;
                                    break;
                            }
                            pos++;
                            chunk = data.substring(pos, pos + chunkLength);
                            phase = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    char[] target = buffer;
                    int at = index;
                    while (true) {
                        char ch = target[at];
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 90;
                                break;
                            case 1:
                                mask = 99;
                                break;
                            case 2:
                                mask = 29;
                                break;
                            case 3:
                                mask = 35;
                                break;
                            case 4:
                                mask = 125;
                                break;
                            case 5:
                                mask = 86;
                                break;
                            default:
                                mask = 26;
                                break;
                        }
                        target[at] = (char) (ch ^ mask);
                        index++;
                        if (remaining != 0) {
                            pending = 1;
                            break;
                        }
                        target = buffer;
                        at = remaining;
                    }
                }
            }
        }
    }

    private static String decodeString(int keyA, int keyB, int keyC) {
        int slot = (keyA ^ keyC ^ 0x2127) & 0xffff;
        if (decodedCache[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0:
                    seed = 238;
                    break;
                case 1:
                    seed = 71;
                    break;
                case 2:
                    seed = 89;
                    break;
                case 3:
                    seed = 101;
                    break;
                case 4:
                    seed = 233;
                    break;
                case 5:
                    seed = 192;
                    break;
                case 6:
                    seed = 70;
                    break;
                case 7:
                    seed = 215;
                    break;
                case 8:
                    seed = 234;
                    break;
                case 9:
                    seed = 119;
                    break;
                case 10:
                    seed = 135;
                    break;
                case 11:
                    seed = 120;
                    break;
                case 12:
                    seed = 137;
                    break;
                case 13:
                    seed = 85;
                    break;
                case 14:
                    seed = 149;
                    break;
                case 15:
                    seed = 108;
                    break;
                case 16:
                    seed = 228;
                    break;
                case 17:
                    seed = 217;
                    break;
                case 18:
                    seed = 69;
                    break;
                case 19:
                    seed = 170;
                    break;
                case 20:
                    seed = 229;
                    break;
                case 21:
                    seed = 207;
                    break;
                case 22:
                    seed = 96;
                    break;
                case 23:
                    seed = 251;
                    break;
                case 24:
                    seed = 45;
                    break;
                case 25:
                    seed = 154;
                    break;
                case 26:
                    seed = 160;
                    break;
                case 27:
                    seed = 4;
                    break;
                case 28:
                    seed = 242;
                    break;
                case 29:
                    seed = 214;
                    break;
                case 30:
                    seed = 26;
                    break;
                case 31:
                    seed = 184;
                    break;
                case 32:
                    seed = 250;
                    break;
                case 33:
                    seed = 222;
                    break;
                case 34:
                    seed = 213;
                    break;
                case 35:
                    seed = 249;
                    break;
                case 36:
                    seed = 126;
                    break;
                case 37:
                    seed = 185;
                    break;
                case 38:
                    seed = 49;
                    break;
                case 39:
                    seed = 243;
                    break;
                case 40:
                    seed = 194;
                    break;
                case 41:
                    seed = 216;
                    break;
                case 42:
                    seed = 48;
                    break;
                case 43:
                    seed = 81;
                    break;
                case 44:
                    seed = 239;
                    break;
                case 45:
                    seed = 146;
                    break;
                case 46:
                    seed = 169;
                    break;
                case 47:
                    seed = 41;
                    break;
                case 48:
                    seed = 7;
                    break;
                case 49:
                    seed = 104;
                    break;
                case 50:
                    seed = 110;
                    break;
                case 51:
                    seed = 197;
                    break;
                case 52:
                    seed = 105;
                    break;
                case 53:
                    seed = 171;
                    break;
                case 54:
                    seed = 29;
                    break;
                case 55:
                    seed = 247;
                    break;
                case 56:
                    seed = 162;
                    break;
                case 57:
                    seed = 122;
                    break;
                case 58:
                    seed = 23;
                    break;
                case 59:
                    seed = 76;
                    break;
                case 60:
                    seed = 74;
                    break;
                case 61:
                    seed = 230;
                    break;
                case 62:
                    seed = 17;
                    break;
                case 63:
                    seed = 106;
                    break;
                case 64:
                    seed = 109;
                    break;
                case 65:
                    seed = 83;
                    break;
                case 66:
                    seed = 112;
                    break;
                case 67:
                    seed = 107;
                    break;
                case 68:
                    seed = 252;
                    break;
                case 69:
                    seed = 16;
                    break;
                case 70:
                    seed = 65;
                    break;
                case 71:
                    seed = 159;
                    break;
                case 72:
                    seed = 25;
                    break;
                case 73:
                    seed = 178;
                    break;
                case 74:
                    seed = 220;
                    break;
                case 75:
                    seed = 165;
                    break;
                case 76:
                    seed = 60;
                    break;
                case 77:
                    seed = 99;
                    break;
                case 78:
                    seed = 188;
                    break;
                case 79:
                    seed = 240;
                    break;
                case 80:
                    seed = 201;
                    break;
                case 81:
                    seed = 155;
                    break;
                case 82:
                    seed = 204;
                    break;
                case 83:
                    seed = 35;
                    break;
                case 84:
                    seed = 78;
                    break;
                case 85:
                    seed = 200;
                    break;
                case 86:
                    seed = 32;
                    break;
                case 87:
                    seed = 128;
                    break;
                case 88:
                    seed = 114;
                    break;
                case 89:
                    seed = 211;
                    break;
                case 90:
                    seed = 176;
                    break;
                case 91:
                    seed = 139;
                    break;
                case 92:
                    seed = 86;
                    break;
                case 93:
                    seed = 19;
                    break;
                case 94:
                    seed = 59;
                    break;
                case 95:
                    seed = 43;
                    break;
                case 96:
                    seed = 136;
                    break;
                case 97:
                    seed = 168;
                    break;
                case 98:
                    seed = 75;
                    break;
                case 99:
                    seed = 63;
                    break;
                case 100:
                    seed = 61;
                    break;
                case 101:
                    seed = 14;
                    break;
                case 102:
                    seed = 153;
                    break;
                case 103:
                    seed = 212;
                    break;
                case 104:
                    seed = 237;
                    break;
                case 105:
                    seed = 129;
                    break;
                case 106:
                    seed = 1;
                    break;
                case 107:
                    seed = 161;
                    break;
                case 108:
                    seed = 97;
                    break;
                case 109:
                    seed = 180;
                    break;
                case 110:
                    seed = 224;
                    break;
                case 111:
                    seed = 248;
                    break;
                case 112:
                    seed = 10;
                    break;
                case 113:
                    seed = 140;
                    break;
                case 114:
                    seed = 124;
                    break;
                case 115:
                    seed = 198;
                    break;
                case 116:
                    seed = 241;
                    break;
                case 117:
                    seed = 5;
                    break;
                case 118:
                    seed = 219;
                    break;
                case 119:
                    seed = 181;
                    break;
                case 120:
                    seed = 191;
                    break;
                case 121:
                    seed = 218;
                    break;
                case 122:
                    seed = 84;
                    break;
                case 123:
                    seed = 52;
                    break;
                case 124:
                    seed = 100;
                    break;
                case 125:
                    seed = 187;
                    break;
                case 126:
                    seed = 55;
                    break;
                case 127:
                    seed = 57;
                    break;
                case 128:
                    seed = 206;
                    break;
                case 129:
                    seed = 34;
                    break;
                case 130:
                    seed = 58;
                    break;
                case 131:
                    seed = 92;
                    break;
                case 132:
                    seed = 56;
                    break;
                case 133:
                    seed = 31;
                    break;
                case 134:
                    seed = 231;
                    break;
                case 135:
                    seed = 80;
                    break;
                case 136:
                    seed = 203;
                    break;
                case 137:
                    seed = 11;
                    break;
                case 138:
                    seed = 18;
                    break;
                case 139:
                    seed = 8;
                    break;
                case 140:
                    seed = 147;
                    break;
                case 141:
                    seed = 68;
                    break;
                case 142:
                    seed = 44;
                    break;
                case 143:
                    seed = 208;
                    break;
                case 144:
                    seed = 73;
                    break;
                case 145:
                    seed = 21;
                    break;
                case 146:
                    seed = 131;
                    break;
                case 147:
                    seed = 22;
                    break;
                case 148:
                    seed = 40;
                    break;
                case 149:
                    seed = 209;
                    break;
                case 150:
                    seed = 221;
                    break;
                case 151:
                    seed = 164;
                    break;
                case 152:
                    seed = 158;
                    break;
                case 153:
                    seed = 115;
                    break;
                case 154:
                    seed = 148;
                    break;
                case 155:
                    seed = 179;
                    break;
                case 156:
                    seed = 226;
                    break;
                case 157:
                    seed = 163;
                    break;
                case 158:
                    seed = 94;
                    break;
                case 159:
                    seed = 232;
                    break;
                case 160:
                    seed = 142;
                    break;
                case 161:
                    seed = 235;
                    break;
                case 162:
                    seed = 150;
                    break;
                case 163:
                    seed = 113;
                    break;
                case 164:
                    seed = 202;
                    break;
                case 165:
                    seed = 172;
                    break;
                case 166:
                    seed = 6;
                    break;
                case 167:
                    seed = 173;
                    break;
                case 168:
                    seed = 51;
                    break;
                case 169:
                    seed = 90;
                    break;
                case 170:
                    seed = 143;
                    break;
                case 171:
                    seed = 77;
                    break;
                case 172:
                    seed = 87;
                    break;
                case 173:
                    seed = 125;
                    break;
                case 174:
                    seed = 33;
                    break;
                case 175:
                    seed = 255;
                    break;
                case 176:
                    seed = 190;
                    break;
                case 177:
                    seed = 12;
                    break;
                case 178:
                    seed = 236;
                    break;
                case 179:
                    seed = 3;
                    break;
                case 180:
                    seed = 183;
                    break;
                case 181:
                    seed = 98;
                    break;
                case 182:
                    seed = 227;
                    break;
                case 183:
                    seed = 66;
                    break;
                case 184:
                    seed = 130;
                    break;
                case 185:
                    seed = 166;
                    break;
                case 186:
                    seed = 156;
                    break;
                case 187:
                    seed = 88;
                    break;
                case 188:
                    seed = 152;
                    break;
                case 189:
                    seed = 39;
                    break;
                case 190:
                    seed = 133;
                    break;
                case 191:
                    seed = 145;
                    break;
                case 192:
                    seed = 144;
                    break;
                case 193:
                    seed = 175;
                    break;
                case 194:
                    seed = 103;
                    break;
                case 195:
                    seed = 246;
                    break;
                case 196:
                    seed = 210;
                    break;
                case 197:
                    seed = 82;
                    break;
                case 198:
                    seed = 225;
                    break;
                case 199:
                    seed = 189;
                    break;
                case 200:
                    seed = 132;
                    break;
                case 201:
                    seed = 91;
                    break;
                case 202:
                    seed = 127;
                    break;
                case 203:
                    seed = 111;
                    break;
                case 204:
                    seed = 195;
                    break;
                case 205:
                    seed = 2;
                    break;
                case 206:
                    seed = 93;
                    break;
                case 207:
                    seed = 245;
                    break;
                case 208:
                    seed = 37;
                    break;
                case 209:
                    seed = 95;
                    break;
                case 210:
                    seed = 46;
                    break;
                case 211:
                    seed = 27;
                    break;
                case 212:
                    seed = 244;
                    break;
                case 213:
                    seed = 157;
                    break;
                case 214:
                    seed = 193;
                    break;
                case 215:
                    seed = 151;
                    break;
                case 216:
                    seed = 116;
                    break;
                case 217:
                    seed = 123;
                    break;
                case 218:
                    seed = 121;
                    break;
                case 219:
                    seed = 118;
                    break;
                case 220:
                    seed = 38;
                    break;
                case 221:
                    seed = 50;
                    break;
                case 222:
                    seed = 47;
                    break;
                case 223:
                    seed = 13;
                    break;
                case 224:
                    seed = 30;
                    break;
                case 225:
                    seed = 53;
                    break;
                case 226:
                    seed = 64;
                    break;
                case 227:
                    seed = 24;
                    break;
                case 228:
                    seed = 79;
                    break;
                case 229:
                    seed = 223;
                    break;
                case 230:
                    seed = 20;
                    break;
                case 231:
                    seed = 67;
                    break;
                case 232:
                    seed = 42;
                    break;
                case 233:
                    seed = 54;
                    break;
                case 234:
                    seed = 196;
                    break;
                case 235:
                    seed = 167;
                    break;
                case 236:
                    seed = 205;
                    break;
                case 237:
                    seed = 62;
                    break;
                case 238:
                    seed = 117;
                    break;
                case 239:
                    seed = 28;
                    break;
                case 240:
                    seed = 182;
                    break;
                case 241:
                    seed = 134;
                    break;
                case 242:
                    seed = 199;
                    break;
                case 243:
                    seed = 72;
                    break;
                case 244:
                    seed = 177;
                    break;
                case 245:
                    seed = 36;
                    break;
                case 246:
                    seed = 253;
                    break;
                case 247:
                    seed = 102;
                    break;
                case 248:
                    seed = 186;
                    break;
                case 249:
                    seed = 254;
                    break;
                case 250:
                    seed = 15;
                    break;
                case 251:
                    seed = 9;
                    break;
                case 252:
                    seed = 138;
                    break;
                case 253:
                    seed = 174;
                    break;
                case 254:
                    seed = 0;
                    break;
                default:
                    seed = 141;
                    break;
            }
            int mixed;
            int evenKey = ((mixed = keyB ^ keyC) & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                char ch = chars[pos];
                if (pos % 2 == 0) {
                    chars[pos] = (char) (ch ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            decodedCache[slot] = new String(chars);
        }

        return decodedCache[slot];
    }

    public static void clears() {
        instance = null;
        encodedStrings = null;
        decodedCache = null;
    }
}
