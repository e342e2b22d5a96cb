package game;

import game.main.GameMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollMenuScreen extends BaseScreen3 {

    private boolean expanded;
    private Image arrowImage;
    private int stringIndex;

    private static int scrollOffset;
    private static int scrollTarget;
    private static int scrollRemainder;
    private static int scrollDelta;
    private static int maxScroll;
    private static int viewHeight;
    private static int viewY;
    private static int viewX;
    private long pressTime;
    private long lastTickTime;
    private long tick;
    private int velocity;
    private int dragStartOffset;
    private boolean dragging;
    private int lastPointer;
    public int selectedIndex;
    private static String[] encodedStrings;
    private static String[] stringCache;
    public static ScrollMenuScreen instance;

    public static ScrollMenuScreen getInstance(long a, char b) {
        long packed = (a << 16) | ((long) b << 48 >>> 48);
        packed ^= 0x5bd972f4dcb2L;
        long a2 = packed >>> 16;
        short c = (short) (packed << 48 >>> 48);
        instance = (instance == null) ? new ScrollMenuScreen(a2, c) : instance;
        return instance;
    }

    public final void reset(int a, char b, short c) {
        long packed = ((long) a << 32) | ((long) b << 48 >>> 32) | ((long) c << 48 >>> 48);
        packed ^= 0L;
        super.reset((int) (packed >>> 32), (char) (packed << 32 >>> 48), (short) (packed << 48 >>> 48));
        this.layout();
        this.stringIndex = 0;
        if (this.leftItem == null) {
            this.initMenus();
        }
        this.clampScroll();
    }

    public ScrollMenuScreen(long a, short b) {
        super();
        long v1 = (a << 16) | ((long) b << 48 >>> 48);
        long v2 = v1 ^ 0xdb679517f93L;

        int v3 = (int) (v2 >>> 48);
        int v4 = (int) (v2 << 16 >>> 32);
        int v5 = (int) (v2 << 48 >>> 48);

        long v6 = (v1 ^ 0x33535f949f09L);
        int v7 = (int) (v6 >>> 32);
        int v8 = (int) (v6 << 32 >>> 48);
        int v9 = (int) (v6 << 48 >>> 48);

        ImageLoader.open(Strings2.arrowImagePath);
        this.arrowImage = ImageLoader.loadImage((short) v3, v4, (short) v5,
                ScrollMenuScreen.decodeString(-1875349560 - -3286, -1875349560 - 10502, (int) v1));
        ImageLoader.close();
        this.initMenus();
        MathUtil.seed(v7, v8, (char) v9);
    }

    public final void update(char a, char b, int c, int d, int e) {
        long baseKey = ((long) a << 48) | ((long) b << 48 >>> 16) | ((long) e << 32 >>> 32);

        long keyA = baseKey ^ 0x6a6933cb734eL;
        int keyA1 = (int) (keyA >>> 32);
        int keyA2 = (int) (keyA << 32 >>> 48);
        int keyA3 = (int) (keyA << 48 >>> 48);

        long keyB = baseKey ^ 0x44f922d1e06dL;
        int keyB1 = (int) (keyB >>> 32);
        int keyB2 = (int) (keyB << 32 >>> 56);
        int keyB3 = (int) (keyB << 40 >>> 40);

        long keyC = baseKey ^ 0x4dfb00b39794L;
        int keyC1 = (int) (keyC >>> 32);
        int keyC2 = (int) (keyC << 32 >>> 48);
        int keyC3 = (int) (keyC << 48 >>> 48);

        long keyD = baseKey ^ 0x5e5654d4c179L;
        int keyD1 = (int) (keyD >>> 48);
        int keyD2 = (int) (keyD << 16 >>> 48);
        int keyD3 = (int) (keyD << 32 >>> 32);

        long keyE = baseKey ^ 0x2edeefceee83L;
        long keyF = baseKey ^ 0x689e01e497e2L;
        long keyG = keyF >>> 16;
        int keyH = (int) (keyF << 48 >>> 48);

        switch (c) {
            case 0: {
                // submits the chosen sub entry, otherwise toggles the sub list
                if (e > 0 && this.expanded && this.subIndex > 0) {
                    Game.showMessage(Strings2.statusMessage, (short) keyD1, (char) keyD2, keyD3);
                    LoginScreen.getInstance(keyB1, (byte) keyB2, keyB3).lastActionTime = System.currentTimeMillis();
                    LoginScreen.getInstance(keyB1, (byte) keyB2, keyB3).sendAccount(keyE);
                    return;
                }
                if (!this.expanded) {
                    this.expanded = true;
                    this.layout();
                    this.subIndex = 1
                            + MathUtil.random(
                                    GameMidlet.texts[Music.state().slots[4]][this.selectedIndex].length - 1);
                    this.clampScroll();
                    return;
                }
                this.expanded = false;
                return;
            }
            case 1: {
                String raw;
                do {
                    Game.showMessage(Strings2.loadingMessage, (short) keyD1, (char) keyD2, keyD3);

                    if (this.stringIndex >= GameMidlet.rawLines[Music.state().slots[4]].length) {
                        Game.showAlert(keyC1, (char) keyC2, keyC3, Strings2.errorMessage);
                        this.stringIndex = 0;
                        return;
                    }

                    if ((raw = GameMidlet.DucHuy(GameMidlet.rawLines[Music.state().slots[4]][this.stringIndex])) != null) {
                        break;
                    }
                    this.stringIndex++;
                } while (b >= '\0');

                String[] firstTokens = Game.textUtil.split(raw, "");
                GameMidlet.codes[Music.state().slots[4]] = new int[firstTokens.length - 1][];
                GameMidlet.labels[Music.state().slots[4]] = new String[firstTokens.length - 1][];
                GameMidlet.texts[Music.state().slots[4]] = new String[firstTokens.length - 1][];
                int i = 1;
                // the first block is parsed without checking the end when b is zero
                boolean checkEnd = b > '\0';
                while (true) {
                    if (checkEnd) {
                        if (i >= firstTokens.length) {
                            Assets.saveCharacterNames(keyG, (short) keyH);
                            Game.clearInput();
                            this.layout();
                            return;
                        }
                    }
                    String[] b2Array1 = Game.textUtil.split(firstTokens[i], "\n");
                    GameMidlet.texts[Music.state().slots[4]][i - 1] = new String[b2Array1.length - 1];
                    GameMidlet.labels[Music.state().slots[4]][i - 1] = new String[b2Array1.length - 2];
                    GameMidlet.codes[Music.state().slots[4]][i - 1] = new int[b2Array1.length - 2];
                    GameMidlet.texts[Music.state().slots[4]][i - 1][0] = b2Array1[0];
                    for (int j = 1; j < b2Array1.length - 1; j++) {
                        String[] b2Array2 = Game.textUtil.split(b2Array1[j], "");
                        GameMidlet.texts[Music.state().slots[4]][i - 1][j] = b2Array2[0];
                        GameMidlet.labels[Music.state().slots[4]][i - 1][j - 1] = b2Array2[1];
                        b2Array2[2] = b2Array2[2].substring(0, b2Array2[2].length() - 1);
                        GameMidlet.codes[Music.state().slots[4]][i - 1][j - 1] = Integer.parseInt(b2Array2[2]);
                    }
                    i++;
                    checkEnd = true;
                }
            }
            case 2: {
                this.expanded = false;
                this.selectedIndex = 0;
                this.subIndex = 0;
                LoginScreen.getInstance(keyB1, (byte) keyB2, keyB3).onShow(keyA1, (char) keyA2, (short) keyA3);
                return;
            }
            default:
                break;
        }
    }

    public final void initMenus() {
        if (Strings2.leftLabel == null) {
            return;
        }
        if (Game.phase == 0) {
            this.leftItem = new Label(Strings2.leftLabel, 0);
        }
        if (GameMidlet.mode == 0) {
            this.centerItem = new Label(Strings2.centerLabel, 1);
        }
        this.rightItem = new Label(Strings2.rightLabel, 2);
    }

    public final void layout() {
        if (Game.phase > 0) {
            this.animating = true;
        }

        int w = 176;
        if (w > Game.maxWidth) {
            w = Game.maxWidth;
        }

        Theme.current().drawText(Strings2.titleText, w * Scale.a, BaseScreen3.rowHeight * 6, 1);
        viewX = Theme.current().left + 4;
        viewY = Theme.current().top + Theme.margin + Scale.inset;
        viewHeight = Theme.current().height - (Theme.margin + (Scale.inset << 1));
        int count = GameMidlet.texts[Music.state().slots[4]].length;
        int expandedRows = this.expanded ? count + GameMidlet.texts[Music.state().slots[4]][this.selectedIndex].length
                : count;
        maxScroll = expandedRows * BaseScreen3.rowHeight - viewHeight;
        scrollOffset = scrollTarget = 0;

        if (maxScroll < 0) {
            maxScroll = 0;
        }
    }

    public final void updateScroll(int a, char c, char d) {
        long packed = ((long) a << 32) | ((long) c << 48 >>> 32) | ((long) d << 48 >>> 48);
        packed ^= 0x780062bbb876L;
        int ev = (int) (packed >>> 48);
        long data = packed << 16 >>> 16;

        int current;
        int target;
        settle: {
            if (this.velocity != 0) {
                int probe = scrollOffset;
                friction: {
                    if (d > '\0') {
                        if (probe >= 0) {
                            probe = scrollOffset;
                            if (a <= 0) {
                                break friction;
                            }
                            if (probe <= maxScroll) {
                                probe = scrollOffset;
                                break friction;
                            }
                        }
                        this.velocity -= this.velocity / 4;
                        scrollOffset += this.velocity / 20;
                        probe = this.velocity / 10;
                    }
                    if (probe <= 1) {
                        this.velocity = 0;
                    }
                    probe = scrollOffset;
                }

                int num;
                int den;
                step: {
                    bounds: {
                        if (c > '\0') {
                            if (probe < 0) {
                                num = scrollOffset;
                                den = -viewHeight / 2;
                                if (d <= '\0') {
                                    break step;
                                }
                                if (num >= den) {
                                    break bounds;
                                }
                                scrollOffset = -viewHeight / 2;
                                scrollTarget = 0;
                                this.velocity = 0;
                                break bounds;
                            }
                            probe = scrollOffset;
                        }
                        int limit = maxScroll;
                        if (c > '\0') {
                            if (probe > limit) {
                                num = scrollOffset;
                                den = maxScroll + viewHeight / 2;
                                if (d <= '\0') {
                                    break step;
                                }
                                if (num < den) {
                                    scrollOffset = maxScroll + viewHeight / 2;
                                    scrollTarget = maxScroll;
                                    this.velocity = 0;
                                }
                            } else {
                                scrollOffset += this.velocity / 10;
                            }
                        } else {
                            scrollOffset = probe + limit;
                        }
                    }
                    scrollTarget = scrollOffset;
                    this.velocity -= this.velocity / 10;
                    num = this.velocity;
                    den = 10;
                }

                current = num / den;
                if (current != 0) {
                    current = scrollOffset;
                    target = scrollTarget;
                    break settle;
                }
                this.velocity = 0;
                if (a >= 0) {
                    current = scrollOffset;
                    target = scrollTarget;
                    break settle;
                }
            }
            current = scrollOffset;
            if (current < 0) {
                scrollTarget = 0;
                if (a > 0) {
                    current = scrollOffset;
                    target = scrollTarget;
                    break settle;
                }
            }
            current = scrollOffset;
            target = maxScroll;
            if (a > 0) {
                if (current > target) {
                    scrollTarget = maxScroll;
                }
                current = scrollOffset;
                target = scrollTarget;
            }
        }

        // eases the offset toward the target in 1/16 steps
        if (current != target) {
            scrollDelta = (scrollTarget - scrollOffset) << 2;
            scrollRemainder += scrollDelta;
            scrollOffset += scrollRemainder >> 4;
            scrollRemainder &= 0xF;
        }

        Game.overlay.dispatch((short) ev, data);
    }

    private void setSelected(int a) {
        this.selectedIndex = a;
        if (this.selectedIndex >= GameMidlet.texts[Music.state().slots[4]].length) {
            this.selectedIndex = 0;
        }
        if (this.selectedIndex < 0) {
            this.selectedIndex = GameMidlet.texts[Music.state().slots[4]].length - 1;
        }
    }

    public final void setSubIndex(int a, boolean relayout) {
        this.subIndex = a;
        if (this.subIndex >= GameMidlet.texts[Music.state().slots[4]][this.selectedIndex].length || this.subIndex <= 0) {
            this.subIndex = 0;
            if (relayout) {
                this.expanded = false;
                this.layout();
            }
        }
    }

    public final void handleInput(char a, int b, short c) {
        long packed = (((long) a << 48) | ((long) b << 32 >>> 16) | ((long) c << 48 >>> 48));
        packed ^= 0L;
        int v17 = (int) (packed >>> 48);
        int v18 = (int) (packed << 16 >>> 32);
        int v19 = (int) (packed << 48 >>> 48);

        long extra = (((long) a << 48) | ((long) b << 32 >>> 16) | ((long) c << 48 >>> 48)) ^ 0x6f668cef854bL;
        int extraV17 = (int) (extra >>> 48);
        int extraV18 = (int) (extra << 16 >>> 48);
        int extraV19 = (int) (extra << 32 >>> 32);

        this.tick++;
        boolean handled = false;
        boolean check;

        keys: {
            if (Game.isKey(8)) {
                handled = true;
                if (c <= 0) {
                    if (!this.expanded) {
                        this.setSelected(this.selectedIndex + 1);
                        if (b >= 0) {
                            check = Game.tapped;
                            break keys;
                        }
                    }
                }
                this.setSubIndex(this.subIndex + 1, true);
                if (c <= 0) {
                    check = Game.tapped;
                    break keys;
                }
            }
            if (Game.isKey(2)) {
                handled = true;
                if (b > 0 && !this.expanded) {
                    this.setSelected(this.selectedIndex - 1);
                } else {
                    this.setSubIndex(this.subIndex - 1, true);
                }
            }
            check = Game.tapped;
        }

        if (check) {
            check = Game.contains(viewX, viewY, Theme.current().width, viewHeight);
            if (b > 0) {
                if (check) {
                    Game.tapped = false;
                    this.dragStartOffset = scrollOffset;
                    this.dragging = true;
                    this.pressTime = System.currentTimeMillis() / 10L;
                }
                check = this.dragging;
            }
        } else {
            check = this.dragging;
        }

        pointer: {
            if (c <= 0) {
                if (check) {
                    long dragTime = System.currentTimeMillis() / 10L - this.pressTime;
                    int dragDelta = Game.dragDelta();
                    check = Game.pointerDown;

                    if (b > 0) {
                        if (check) {
                            // pointer held: follow the drag
                            if (Game.frameCount % 3 == 0) {
                                this.lastPointer = Game.pointerY;
                                this.lastTickTime = this.tick;
                            }
                            this.velocity = 0;
                            int row = (scrollTarget + Game.pointerY - viewY) / BaseScreen3.rowHeight;

                            int probe;
                            if (this.expanded) {
                                this.subIndex = row - this.selectedIndex;
                                probe = MathUtil.abs(dragDelta);
                            } else {
                                probe = row;
                                if (c < 0) {
                                    if (probe >= 0 && probe < GameMidlet.texts[Music.state().slots[4]].length) {
                                        this.selectedIndex = row;
                                    }
                                    probe = MathUtil.abs(dragDelta);
                                }
                            }

                            if (probe >= 20 * Scale.a) {
                                this.animating = true;
                            } else if (dragTime > 10L && dragTime < 20L) {
                                this.animating = false;
                            }
                            scrollTarget = this.dragStartOffset + dragDelta;

                            if (scrollTarget < 0 || scrollTarget > maxScroll) {
                                scrollTarget = this.dragStartOffset + dragDelta / 2;
                            }
                            scrollOffset = scrollTarget;
                        }

                        check = Game.consumed;
                    }

                    if (b >= 0) {
                        if (check) {
                            // pointer released
                            check = Game.contains(viewX, viewY, Theme.current().width, viewHeight);
                            if (c < 0) {
                                if (check) {
                                    int deltaTime = (int) (this.tick - this.lastTickTime);
                                    int dragDistance = this.lastPointer - Game.pointerY;
                                    if (MathUtil.abs(dragDistance) > 40 && deltaTime < 10
                                            && scrollTarget > 0 && scrollTarget < maxScroll) {
                                        this.velocity = dragDistance / deltaTime * 10;
                                    }
                                    this.lastTickTime = -1L;

                                    if (MathUtil.abs(dragDelta) < 20 * Scale.a) {
                                        boolean tap;
                                        if (b > 0) {
                                            if (dragTime <= 10L) {
                                                this.animating = false;
                                            }
                                            tap = !this.animating;
                                        } else {
                                            tap = dragTime == 10L;
                                        }

                                        if (tap) {
                                            int rawIdx = (scrollTarget + Game.pointerY - viewY) / BaseScreen3.rowHeight;
                                            if (this.expanded) {
                                                int finalIdx = rawIdx - this.selectedIndex;
                                                if (finalIdx > 0
                                                        && finalIdx < GameMidlet.texts[Music.state().slots[4]][this.selectedIndex].length) {
                                                    this.subIndex = rawIdx - this.selectedIndex;
                                                    this.update((char) extraV17, (char) extraV18, 0, -1, extraV19);
                                                    check = Game.consumed;
                                                    break pointer;
                                                }
                                                if (finalIdx <= 0) {
                                                    this.expanded = false;
                                                    this.subIndex = 0;
                                                    this.selectedIndex = rawIdx;
                                                    handled = true;
                                                }
                                                if (rawIdx - this.selectedIndex
                                                        < GameMidlet.texts[Music.state().slots[4]][this.selectedIndex].length) {
                                                    check = Game.consumed;
                                                    break pointer;
                                                }
                                                if (rawIdx >= GameMidlet.texts[Music.state().slots[4]][this.selectedIndex].length - 1
                                                        + GameMidlet.texts[Music.state().slots[4]].length) {
                                                    check = Game.consumed;
                                                    break pointer;
                                                }
                                                this.expanded = false;
                                                this.subIndex = 0;
                                                this.selectedIndex = rawIdx
                                                        - GameMidlet.texts[Music.state().slots[4]][this.selectedIndex].length + 1;
                                                handled = true;
                                                check = Game.consumed;
                                                break pointer;
                                            }
                                            if (rawIdx >= 0 && rawIdx < GameMidlet.texts[Music.state().slots[4]].length) {
                                                this.selectedIndex = rawIdx;
                                                this.update((char) extraV17, (char) extraV18, 0, -1, extraV19);
                                            }
                                            check = Game.consumed;
                                        } else {
                                            check = Game.consumed;
                                        }
                                    } else {
                                        check = Game.consumed;
                                    }
                                } else {
                                    check = Game.consumed;
                                }
                            }
                        } else {
                            check = Game.consumed;
                        }
                    }
                } else {
                    check = Game.consumed;
                }
            }
        }

        if (check) {
            this.dragging = false;
        }
        if (handled) {
            this.clampScroll();
        }

        super.handleInput((char) v17, v18, (short) v19);
    }

    private void clampScroll() {
        int selectedHeight = this.selectedIndex + (this.expanded ? this.subIndex : 0);
        scrollTarget = selectedHeight * BaseScreen3.rowHeight - viewHeight / 2 + BaseScreen3.rowHeight / 2;
        if (scrollTarget < 0) {
            scrollTarget = 0;
        }
        if (scrollTarget > maxScroll) {
            scrollTarget = maxScroll;
        }
    }

    public final void paint(int a, Graphics graphics, int b, short c) {
        long packed = ((long) a << 32) | ((long) b << 48 >>> 32) | ((long) c << 48 >>> 48);
        packed ^= 0x557f9a61dfe9L;
        int em = (int) (packed >>> 32);
        int emExtra = (int) (packed << 32 >>> 48);
        int emSec = (int) (packed << 48 >>> 48);

        long packed2 = ((long) a << 32) | ((long) b << 48 >>> 32) | ((long) c << 48 >>> 48);
        packed2 ^= 0L;
        int vb = (int) (packed2 >>> 32);
        int vbExtra = (int) (packed2 << 32 >>> 48);
        int vbSec = (int) (packed2 << 48 >>> 48);

        Game.overlay.beginFrame(graphics);

        Game.overlay.drawLayer(em, (char) emExtra, graphics, (char) emSec);
        Game.drawBackground(graphics);
        Theme.current().drawFrame(graphics);

        int flag;
        title: {
            if (GameMidlet.account != null) {
                flag = GameMidlet.account.name.equals("") ? 1 : 0;
                if (b < 0) {
                    break title;
                }
                if (flag == 0) {
                    Game.textRenderer.draw(graphics,
                            Strings2.namePrefix
                                    + decodeString(2024245080 - (char) -18963, 2024245080 - (char) -13584, (int) packed2)
                                    + GameMidlet.account.name,
                            Theme.current().left + Theme.current().width / 2,
                            Theme.current().top - Scale.pad,
                            2);
                }
            }

            graphics.translate(viewX, viewY);
            graphics.setClip(0, 0, Theme.current().width - 9,
                    Theme.current().height - (Theme.margin + (Scale.inset << 1)));
            graphics.translate(0, -scrollOffset);
            flag = this.animating ? 1 : 0;
        }

        if (b >= 0) {
            if (flag == 0) {
                Font font = Game.font;
                int hx = 2 * Scale.a;
                int hy = this.selectedIndex * BaseScreen3.rowHeight;
                int hyExtra = this.expanded ? this.subIndex * BaseScreen3.rowHeight : 0;
                font.highlight(graphics, hx, hy + hyExtra, Theme.current().width - 8 - 4 * Scale.a,
                        BaseScreen3.rowHeight);
            }
            flag = (BaseScreen3.rowHeight - Scale.iconSize) / 2;
        }

        int paintY = flag;
        int i = 0;
        boolean checkEnd = a > 0;

        while (true) {
            if (checkEnd && i >= GameMidlet.texts[Music.state().slots[4]].length) {
                super.paint(vb, graphics, vbExtra, (short) vbSec);
                Game.endPaint(graphics);
                if (c > 0) {
                    return;
                }
            } else {
                Game.textUtil.drawText(graphics, GameMidlet.texts[Music.state().slots[4]][i][0],
                        24 * Scale.a, paintY, 0);
                Theme.marker.drawMarker(0, 14 * Scale.a, paintY + Scale.iconSize / 2, 5, 3, graphics);
                paintY += BaseScreen3.rowHeight;
            }

            int subStart = this.expanded ? 1 : 0;
            subItems: {
                if (c >= 0) {
                    if (subStart == 0) {
                        break subItems;
                    }
                    subStart = this.selectedIndex;
                }
                if (c > 0) {
                    if (subStart != i) {
                        break subItems;
                    }
                    subStart = 1;
                }

                int subIdx = subStart;
                boolean checkSub = b >= 0;
                while (true) {
                    if (checkSub && subIdx >= GameMidlet.texts[Music.state().slots[4]][i].length) {
                        break;
                    }

                    String text = GameMidlet.texts[Music.state().slots[4]][i][subIdx];
                    Game.textUtil.drawText(graphics, text, 36 * Scale.a, paintY, 0);

                    graphics.drawImage(this.arrowImage,
                            24 * Scale.a,
                            paintY + Scale.iconSize / 2,
                            3);

                    paintY += BaseScreen3.rowHeight;
                    subIdx++;
                    checkSub = true;
                }
            }

            i++;
            checkEnd = true;
        }
    }

    // decodes the packed string table
    public static void initStrings() {
        String[] keysTable = new String[2];
        int count = 0;
        String encryptedData = "";
        int dataLen = "".length();
        char segmentLen = '\u0002';
        int charIdx = -1;

        while (true) {
            charIdx++;
            char[] segment = encryptedData.substring(charIdx, charIdx + segmentLen).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0: mask = 106; break;
                    case 1: mask = 12; break;
                    case 2: mask = 4; break;
                    case 3: mask = 101; break;
                    case 4: mask = 60; break;
                    case 5: mask = 10; break;
                    default: mask = 84; break;
                }
                segment[pos] = (char) (segment[pos] ^ mask);
                pos++;
            } while (pos < segment.length);

            keysTable[count++] = new String(segment);
            if ((charIdx += segmentLen) < dataLen) {
                segmentLen = encryptedData.charAt(charIdx);
            } else {
                encodedStrings = keysTable;
                stringCache = new String[2];
                return;
            }
        }
    }

    // XOR-decodes a string table entry once and caches it
    private static String decodeString(int a, int b, int c) {
        int dictIndex = (a ^ c ^ 0xFFFFA5AF) & 0xFFFF;
        if (stringCache[dictIndex] == null) {
            String raw = encodedStrings[dictIndex];
            char[] charArray = raw.toCharArray();

            int base;
            switch (charArray[0] & 0xFF) {
                case 0: base = 245; break;
                case 1: base = 194; break;
                case 2: base = 60; break;
                case 3: base = 244; break;
                case 4: base = 5; break;
                case 5: base = 96; break;
                case 6: base = 119; break;
                case 7: base = 42; break;
                case 8: base = 211; break;
                case 9: base = 35; break;
                case 10: base = 9; break;
                case 11: base = 65; break;
                case 12: base = 237; break;
                case 13: base = 251; break;
                case 14: base = 155; break;
                case 15: base = 135; break;
                case 16: base = 78; break;
                case 17: base = 174; break;
                case 18: base = 170; break;
                case 19: base = 164; break;
                case 20: base = 214; break;
                case 21: base = 198; break;
                case 22: base = 32; break;
                case 23: base = 55; break;
                case 24: base = 166; break;
                case 25: base = 255; break;
                case 26: base = 150; break;
                case 27: base = 201; break;
                case 28: base = 139; break;
                case 29: base = 146; break;
                case 30: base = 181; break;
                case 31: base = 156; break;
                case 32: base = 26; break;
                case 33: base = 165; break;
                case 34: base = 95; break;
                case 35: base = 70; break;
                case 36: base = 162; break;
                case 37: base = 207; break;
                case 38: base = 12; break;
                case 39: base = 112; break;
                case 40: base = 4; break;
                case 41: base = 107; break;
                case 42: base = 93; break;
                case 43: base = 19; break;
                case 44: base = 28; break;
                case 45: base = 173; break;
                case 46: base = 49; break;
                case 47: base = 185; break;
                case 48: base = 220; break;
                case 49: base = 148; break;
                case 50: base = 117; break;
                case 51: base = 161; break;
                case 52: base = 24; break;
                case 53: base = 226; break;
                case 54: base = 193; break;
                case 55: base = 86; break;
                case 56: base = 84; break;
                case 57: base = 230; break;
                case 58: base = 171; break;
                case 59: base = 34; break;
                case 60: base = 177; break;
                case 61: base = 83; break;
                case 62: base = 17; break;
                case 63: base = 53; break;
                case 64: base = 239; break;
                case 65: base = 213; break;
                case 66: base = 225; break;
                case 67: base = 182; break;
                case 68: base = 149; break;
                case 69: base = 80; break;
                case 70: base = 132; break;
                case 71: base = 137; break;
                case 72: base = 159; break;
                case 73: base = 153; break;
                case 74: base = 88; break;
                case 75: base = 123; break;
                case 76: base = 102; break;
                case 77: base = 231; break;
                case 78: base = 72; break;
                case 79: base = 130; break;
                case 80: base = 240; break;
                case 81: base = 202; break;
                case 82: base = 122; break;
                case 83: base = 154; break;
                case 84: base = 186; break;
                case 85: base = 79; break;
                case 86: base = 115; break;
                case 87: base = 100; break;
                case 88: base = 241; break;
                case 89: base = 195; break;
                case 90: base = 246; break;
                case 91: base = 229; break;
                case 92: base = 15; break;
                case 93: base = 37; break;
                case 94: base = 85; break;
                case 95: base = 222; break;
                case 96: base = 103; break;
                case 97: base = 232; break;
                case 98: base = 228; break;
                case 99: base = 168; break;
                case 100: base = 133; break;
                case 101: base = 105; break;
                case 102: base = 23; break;
                case 103: base = 131; break;
                case 104: base = 38; break;
                case 105: base = 176; break;
                case 106: base = 113; break;
                case 107: base = 248; break;
                case 108: base = 236; break;
                case 109: base = 71; break;
                case 110: base = 163; break;
                case 111: base = 111; break;
                case 112: base = 10; break;
                case 113: base = 104; break;
                case 114: base = 8; break;
                case 115: base = 110; break;
                case 116: base = 63; break;
                case 117: base = 41; break;
                case 118: base = 144; break;
                case 119: base = 92; break;
                case 120: base = 108; break;
                case 121: base = 87; break;
                case 122: base = 73; break;
                case 123: base = 69; break;
                case 124: base = 94; break;
                case 125: base = 249; break;
                case 126: base = 48; break;
                case 127: base = 14; break;
                case 128: base = 145; break;
                case 129: base = 138; break;
                case 130: base = 51; break;
                case 131: base = 82; break;
                case 132: base = 74; break;
                case 133: base = 124; break;
                case 134: base = 238; break;
                case 135: base = 136; break;
                case 136: base = 235; break;
                case 137: base = 1; break;
                case 138: base = 57; break;
                case 139: base = 187; break;
                case 140: base = 158; break;
                case 141: base = 91; break;
                case 142: base = 134; break;
                case 143: base = 184; break;
                case 144: base = 212; break;
                case 145: base = 252; break;
                case 146: base = 227; break;
                case 147: base = 54; break;
                case 148: base = 141; break;
                case 149: base = 61; break;
                case 150: base = 254; break;
                case 151: base = 169; break;
                case 152: base = 142; break;
                case 153: base = 106; break;
                case 154: base = 109; break;
                case 155: base = 204; break;
                case 156: base = 190; break;
                case 157: base = 223; break;
                case 158: base = 196; break;
                case 159: base = 118; break;
                case 160: base = 25; break;
                case 161: base = 16; break;
                case 162: base = 46; break;
                case 163: base = 81; break;
                case 164: base = 59; break;
                case 165: base = 3; break;
                case 166: base = 99; break;
                case 167: base = 6; break;
                case 168: base = 36; break;
                case 169: base = 157; break;
                case 170: base = 121; break;
                case 171: base = 22; break;
                case 172: base = 183; break;
                case 173: base = 243; break;
                case 174: base = 208; break;
                case 175: base = 233; break;
                case 176: base = 247; break;
                case 177: base = 90; break;
                case 178: base = 58; break;
                case 179: base = 234; break;
                case 180: base = 2; break;
                case 181: base = 33; break;
                case 182: base = 7; break;
                case 183: base = 151; break;
                case 184: base = 77; break;
                case 185: base = 205; break;
                case 186: base = 126; break;
                case 187: base = 209; break;
                case 188: base = 0; break;
                case 189: base = 11; break;
                case 190: base = 30; break;
                case 191: base = 68; break;
                case 192: base = 52; break;
                case 193: base = 210; break;
                case 194: base = 101; break;
                case 195: base = 253; break;
                case 196: base = 224; break;
                case 197: base = 189; break;
                case 198: base = 40; break;
                case 199: base = 21; break;
                case 200: base = 191; break;
                case 201: base = 219; break;
                case 202: base = 167; break;
                case 203: base = 180; break;
                case 204: base = 76; break;
                case 205: base = 242; break;
                case 206: base = 217; break;
                case 207: base = 75; break;
                case 208: base = 114; break;
                case 209: base = 97; break;
                case 210: base = 44; break;
                case 211: base = 64; break;
                case 212: base = 29; break;
                case 213: base = 13; break;
                case 214: base = 66; break;
                case 215: base = 43; break;
                case 216: base = 179; break;
                case 217: base = 250; break;
                case 218: base = 125; break;
                case 219: base = 175; break;
                case 220: base = 200; break;
                case 221: base = 47; break;
                case 222: base = 67; break;
                case 223: base = 31; break;
                case 224: base = 188; break;
                case 225: base = 206; break;
                case 226: base = 221; break;
                case 227: base = 129; break;
                case 228: base = 27; break;
                case 229: base = 178; break;
                case 230: base = 127; break;
                case 231: base = 215; break;
                case 232: base = 50; break;
                case 233: base = 56; break;
                case 234: base = 218; break;
                case 235: base = 147; break;
                case 236: base = 143; break;
                case 237: base = 203; break;
                case 238: base = 39; break;
                case 239: base = 199; break;
                case 240: base = 45; break;
                case 241: base = 18; break;
                case 242: base = 62; break;
                case 243: base = 197; break;
                case 244: base = 98; break;
                case 245: base = 140; break;
                case 246: base = 172; break;
                case 247: base = 116; break;
                case 248: base = 160; break;
                case 249: base = 192; break;
                case 250: base = 120; break;
                case 251: base = 152; break;
                case 252: base = 128; break;
                case 253: base = 216; break;
                case 254: base = 89; break;
                default: base = 20; break;
            }

            int mixed = b ^ c;
            int lowXor = (mixed & 0xFF) - base;
            if (lowXor < 0) {
                lowXor += 256;
            }
            int hiXor = ((mixed & 0xFFFF) >>> 8) - base;
            if (hiXor < 0) {
                hiXor += 256;
            }

            for (int i = 0; i < charArray.length; i++) {
                if ((i % 2) == 0) {
                    int xored = charArray[i] ^ lowXor;
                    charArray[i] = (char) xored;
                    lowXor = ((lowXor << 5 | lowXor >>> 3) ^ charArray[i]) & 0xFF;
                } else {
                    int xored = charArray[i] ^ hiXor;
                    charArray[i] = (char) xored;
                    hiXor = ((hiXor << 5 | hiXor >>> 3) ^ charArray[i]) & 0xFF;
                }
            }

            stringCache[dictIndex] = new String(charArray);
        }
        return stringCache[dictIndex];
    }

    public static void clears() {
        ScrollMenuScreen.instance = null;
        ScrollMenuScreen.scrollOffset = 0;
        ScrollMenuScreen.scrollTarget = 0;
        ScrollMenuScreen.scrollRemainder = 0;
        ScrollMenuScreen.scrollDelta = 0;
        ScrollMenuScreen.maxScroll = 0;
        ScrollMenuScreen.viewHeight = 0;
        ScrollMenuScreen.viewX = 0;
        ScrollMenuScreen.viewY = 0;
        ScrollMenuScreen.encodedStrings = null;
        ScrollMenuScreen.stringCache = null;
    }

    static {
        Static.regClass(57);
        ScrollMenuScreen.initStrings();
    }
}
