package game2;

import game2.main.GameMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ExpandableList extends BaseScreen2 {

    public static ExpandableList instance;
    public int selected;

    // --- Private Fields ---
    private Image marker;
    private boolean expanded = false;

    private static int targetScroll;
    private static int scrollY;
    private static int scrollRemainder;
    private static int scrollDelta;

    private static int maxScroll;
    private static int viewHeight;
    private static int viewX;
    private static int viewY;

    private int scanIndex = 0;

    // --- Drag scroll state ---
    private long pressStartTime;
    private int scrollVelocity;
    private boolean dragging;
    private int dragStartY;

    // --- Velocity tracking ---
    private long tickCount;
    private long lastTickTime;
    private int lastPointerY;

    // ================= INTERNAL STRING POOL =================
    private static String[] stringTable;
    private static String[] stringCache;

    static {
        Static.regClass(57);
        cinitclone();
    }

    public static ExpandableList getInstance(long seed, char seedLow) {
        long key = (seed << 16 | ((long) seedLow << 48 >>> 48)) ^ 0x5bd972f4dcb2L;
        long instanceSeed = key >>> 16;
        final int instanceSeedLow = (int) ((key << 48) >>> 48);
        if (instance == null) {
            instance = new ExpandableList(instanceSeed, (short) instanceSeedLow);
            return instance;
        }
        return instance;
    }

    public final void enter(int keyHigh, char keyMid, short keyLow) {
        long key = (((long) keyHigh) << 32 | ((long) keyMid) << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0L;
        super.enter((int) (key >>> 32), (char) (int) ((key << 32) >>> 48), (short) (int) ((key << 48) >>> 48));
        updateScrollBounds();
        scanIndex = 0;

        if (leftCommand == null) {
            createMenus();
        }

        clampScroll();
    }

    public ExpandableList(long seed, short seedLow) {
        super();
        long key = seed << 16 | (long) seedLow << 48 >>> 48;
        long imageKey = key ^ 0xdb679517f93L;
        final int imageArg0 = (int) (imageKey >>> 48);
        final int imageArg1 = (int) ((imageKey << 16) >>> 32);
        final int imageArg2 = (int) ((imageKey << 48) >>> 48);
        long initKey = key ^ 0x33535f949f09L;
        final int initArg0 = (int) (initKey >>> 32);
        final int initArg1 = (int) ((initKey << 32) >>> 48);
        final int initArg2 = (int) ((initKey << 48) >>> 48);
        ImageArchive.loadArchive(StringRegistry.listImageFile);
        marker = ImageArchive.getImage((short) imageArg0, imageArg1, (short) imageArg2,
                decodeString(-1875349560 - -3286, -1875349560 - 10502, (int) key));
        ImageArchive.release();
        createMenus();
        MathUtil.init(initArg0, initArg1, (char) initArg2);
    }

    public final void handleCommand(char keyHigh, char keyMid, int action, int extra, int keyLow) {
        long key = (long) keyHigh << 48 | (((long) keyMid << 48) >>> 16) | ((long) keyLow << 32 >>> 32);
        long resetKey = key ^ 0x6a6933cb734eL;
        final int resetArg0 = (int) (resetKey >>> 32);
        final int resetArg1 = (int) ((resetKey << 32) >>> 48);
        final int resetArg2 = (int) ((resetKey << 48) >>> 48);
        long settingsKey = key ^ 0x44f922d1e06dL;
        final int settingsArg0 = (int) (settingsKey >>> 32);
        final int settingsArg1 = (int) ((settingsKey << 32) >>> 56);
        final int settingsArg2 = (int) ((settingsKey << 40) >>> 40);
        long errorKey = key ^ 0x4dfb00b39794L;
        final int errorArg0 = (int) (errorKey >>> 32);
        final int errorArg1 = (int) ((errorKey << 32) >>> 48);
        final int errorArg2 = (int) ((errorKey << 48) >>> 48);
        long statusKey = key ^ 0x5e5654d4c179L;
        final int statusArg0 = (int) (statusKey >>> 48);
        final int statusArg1 = (int) ((statusKey << 16) >>> 48);
        final int statusArg2 = (int) ((statusKey << 32) >>> 32);
        long applyKey = key ^ 0x2edeefceee83L;
        long cacheKey = key ^ 0x689e01e497e2L;
        long cacheArg0 = cacheKey >>> 16;
        final int cacheArg1 = (int) ((cacheKey << 48) >>> 48);
        switch (action) {
            case 0:
                boolean open;
                if (expanded) {
                    open = true;
                } else {
                    open = false;
                }
                if (keyLow > 0) {
                    if (open && cursorIndex > 0) {
                        GameState2.showStatus(StringRegistry.applyingMessage, (short) statusArg0, (char) statusArg1, statusArg2);
                        GameMenuScreen.getInstance(settingsArg0, (byte) settingsArg1, settingsArg2).startTime = System.currentTimeMillis();
                        GameMenuScreen.getInstance(settingsArg0, (byte) settingsArg1, settingsArg2).login(applyKey);
                        return;
                    }

                    if (keyHigh < 0) {
                        expanded = false;
                        return;
                    } else {
                        open = expanded;
                    }
                }
                if (!open) {
                    expanded = true;
                    updateScrollBounds();
                    cursorIndex = 1 + MathUtil.random(GameMidlet.entryNames[GameSession.getInstance().values[4]][selected].length - 1);
                    clampScroll();
                } else {
                    expanded = false;
                }
                break;
            case 1:
                String patternString;
                do {
                    GameState2.showStatus(StringRegistry.loadingMessage, (short) statusArg0, (char) statusArg1, statusArg2);
                    if (scanIndex >= GameMidlet.entryFiles[GameSession.getInstance().values[4]].length) {
                        GameState2.showMessage(errorArg0, (char) errorArg1, errorArg2, StringRegistry.loadFailedMessage);
                        scanIndex = 0;
                        return;
                    }

                    patternString = GameMidlet.DucHuy(GameMidlet.entryFiles[GameSession.getInstance().values[4]][scanIndex]);
                    if (patternString != null) {
                        break;
                    }
                    scanIndex++;
                } while (keyMid >= '\0');

                String groupSeparator = "";
                String text = patternString;
                String[] splits = StringPool.split(text, groupSeparator);

                GameMidlet.entryIds[GameSession.getInstance().values[4]] = new int[splits.length - 1][];
                GameMidlet.entryValues[GameSession.getInstance().values[4]] = new String[splits.length - 1][];
                GameMidlet.entryNames[GameSession.getInstance().values[4]] = new String[splits.length - 1][];

                int groupIndex = 1;
                boolean checkBound = keyMid > '\0';
                while (!checkBound || groupIndex < splits.length) {
                    checkBound = true;
                    String lineSeparator = "\n";
                    String groupText = splits[groupIndex];

                    String[] morteSplit = StringPool.split(groupText, lineSeparator);
                    int mortePanTotalEnemyTypeOnMap = morteSplit.length - 1;

                    // the first line is the group title, the remaining lines are its entries
                    GameMidlet.entryNames[GameSession.getInstance().values[4]][groupIndex - 1] = new String[mortePanTotalEnemyTypeOnMap];
                    GameMidlet.entryValues[GameSession.getInstance().values[4]][groupIndex - 1] = new String[mortePanTotalEnemyTypeOnMap - 1];
                    GameMidlet.entryIds[GameSession.getInstance().values[4]][groupIndex - 1] = new int[mortePanTotalEnemyTypeOnMap - 1];
                    GameMidlet.entryNames[GameSession.getInstance().values[4]][groupIndex - 1][0] = morteSplit[0];

                    for (int morteSplitIndex = 1; morteSplitIndex < mortePanTotalEnemyTypeOnMap; morteSplitIndex++) {
                        String fieldSeparator = "";
                        String entryText = morteSplit[morteSplitIndex];
                        String[] parts = StringPool.split(entryText, fieldSeparator);

                        GameMidlet.entryNames[GameSession.getInstance().values[4]][groupIndex - 1][morteSplitIndex] = parts[0];

                        GameMidlet.entryValues[GameSession.getInstance().values[4]][groupIndex - 1][morteSplitIndex - 1] = parts[1];
                        // drop the trailing character before parsing the id
                        parts[2] = parts[2].substring(0, parts[2].length() - 1);
                        GameMidlet.entryIds[GameSession.getInstance().values[4]][groupIndex - 1][morteSplitIndex - 1] = Integer.parseInt(parts[2]);
                    }
                    groupIndex++;
                }

                GameCache.saveParty(cacheArg0, (short) cacheArg1);
                GameState2.closeLoading();
                updateScrollBounds();
                break;
            case 2:
                expanded = false;
                selected = 0;
                cursorIndex = 0;
                GameMenuScreen.getInstance(settingsArg0, (byte) settingsArg1, settingsArg2).enter(resetArg0, (char) resetArg1, (short) resetArg2);
                break;
            default:
                break;
        }
    }

    public final void createMenus() {
        if (StringRegistry.firstCommandLabel == null) {
            return;
        }

        if (GameState2.inputMode == 0) {
            leftCommand = new Widget2(StringRegistry.firstCommandLabel, 0);
        }
        if (GameMidlet.menuMode == 0) {
            centerCommand = new Widget2(StringRegistry.secondCommandLabel, 1);
        }
        rightCommand = new Widget2(StringRegistry.thirdCommandLabel, 2);
    }

    public final void updateScrollBounds() {
        if (GameState2.inputMode > 0) {
            noSelection = true;
        }

        boolean precond = 176 > GameState2.screenWidth;
        Assets.getInstance().layout(StringRegistry.listTitle, (precond ? GameState2.screenWidth * Scale.factor : 176 * Scale.factor), rowHeight * 6, 1);
        viewX = Assets.getInstance().x + 4;
        viewY = (Assets.getInstance().y + Assets.borderSize) + Scale.padding;
        viewHeight = Assets.getInstance().height - (Assets.borderSize + (Scale.padding << 1));

        int gameData = GameMidlet.entryNames[GameSession.getInstance().values[4]].length * rowHeight;
        gameData += expanded ? (GameMidlet.entryNames[GameSession.getInstance().values[4]][selected].length * rowHeight) : 0;
        maxScroll = gameData - viewHeight;

        scrollY = targetScroll = 0;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
    }

    public final void update(int keyHigh, char keyMid, char keyLow) {
        long key = ((long) keyHigh << 32 | ((long) keyMid << 48) >>> 32 | ((long) keyLow << 48) >>> 48) ^ 0x780062bbb876L;
        final int backgroundArg = (int) (key >>> 48);
        long backgroundKey = (key << 16) >>> 16;

        int position;
        int goal;
        settle: {
            if (scrollVelocity != 0) {
                int probe = scrollY;
                outside: {
                    if (keyLow > '\0') {
                        if (probe >= 0 && (keyHigh <= 0 || probe <= maxScroll)) {
                            break outside;
                        }
                        // outside the content the fling is braked harder
                        scrollVelocity -= scrollVelocity / 4;
                        scrollY += scrollVelocity / 20;
                        probe = scrollVelocity / 10;
                    }
                    if (probe <= 1) {
                        scrollVelocity = 0;
                    }
                    probe = scrollY;
                }

                int numerator;
                int divisor;
                step: {
                    bounce: {
                        if (keyMid > '\0') {
                            if (probe < 0) {
                                numerator = scrollY;
                                divisor = -viewHeight / 2;
                                if (keyLow <= '\0') {
                                    break step;
                                }
                                if (numerator < divisor) {
                                    scrollY = -viewHeight / 2;
                                    targetScroll = 0;
                                    scrollVelocity = 0;
                                }
                                break bounce;
                            }
                            probe = scrollY;
                        }
                        if (keyMid > '\0') {
                            if (probe > maxScroll) {
                                numerator = scrollY;
                                divisor = maxScroll + viewHeight / 2;
                                if (keyLow <= '\0') {
                                    break step;
                                }
                                if (numerator < divisor) {
                                    scrollY = maxScroll + viewHeight / 2;
                                    targetScroll = maxScroll;
                                    scrollVelocity = 0;
                                }
                            } else {
                                scrollY += scrollVelocity / 10;
                            }
                        } else {
                            scrollY = probe + maxScroll;
                        }
                    }
                    targetScroll = scrollY;
                    scrollVelocity -= scrollVelocity / 10;
                    numerator = scrollVelocity;
                    divisor = 10;
                }

                position = numerator / divisor;
                if (position != 0) {
                    position = scrollY;
                    goal = targetScroll;
                    break settle;
                }
                scrollVelocity = 0;
                if (keyHigh >= 0) {
                    position = scrollY;
                    goal = targetScroll;
                    break settle;
                }
            }

            position = scrollY;
            if (position < 0) {
                targetScroll = 0;
                if (keyHigh > 0) {
                    position = scrollY;
                    goal = targetScroll;
                    break settle;
                }
            }
            position = scrollY;
            goal = maxScroll;
            if (keyHigh > 0) {
                if (position > goal) {
                    targetScroll = maxScroll;
                }
                position = scrollY;
                goal = targetScroll;
            }
        }

        // ease the visible position towards the target in 1/16 steps
        if (position != goal) {
            scrollDelta = (targetScroll - scrollY) << 2;
            scrollRemainder += scrollDelta;
            scrollY += scrollRemainder >> 4;
            scrollRemainder &= 15;
        }

        GameState2.scene.tick((short) backgroundArg, backgroundKey);
    }

    // ---- Selection/submenu helpers ----
    private void setSelectedIndex(int newSelected) {
        selected = newSelected;
        if (selected >= GameMidlet.entryNames[GameSession.getInstance().values[4]].length) {
            selected = 0;
        }
        if (selected < 0) {
            selected = GameMidlet.entryNames[GameSession.getInstance().values[4]].length - 1;
        }
    }

    public final void setSelected(int index, boolean collapse) {
        this.cursorIndex = index;
        if (this.cursorIndex >= GameMidlet.entryNames[GameSession.getInstance().values[4]][selected].length || this.cursorIndex <= 0) {
            this.cursorIndex = 0;
            if (collapse) {
                expanded = false;
                updateScrollBounds();
            }
        }
    }

    // --- Input Handling ---
    public final void handleInput(char keyHigh, int keyMid, short keyLow) {
        long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long superKey = key ^ 0L;
        final int superArg0 = (int) (superKey >>> 48);
        final int superArg1 = (int) ((superKey << 16) >>> 32);
        final int superArg2 = (int) ((superKey << 48) >>> 48);
        long actionKey = key ^ 0x6f668cef854bL;
        final int actionArg0 = (int) (actionKey >>> 48);
        final int actionArg1 = (int) ((actionKey << 16) >>> 48);
        final int actionArg2 = (int) ((actionKey << 32) >>> 32);
        tickCount++;
        boolean changed = false;
        boolean active;

        // 8 moves down, 2 moves up
        keys: {
            if (GameState2.isKeyPressed(8)) {
                changed = true;
                if (keyLow <= 0 && !expanded) {
                    setSelectedIndex(selected + 1);
                    if (keyMid >= 0) {
                        active = GameState2.pointerPressed;
                        break keys;
                    }
                }
                setSelected(cursorIndex + 1, true);
                if (keyLow <= 0) {
                    active = GameState2.pointerPressed;
                    break keys;
                }
            }
            if (GameState2.isKeyPressed(2)) {
                changed = true;
                if (keyMid > 0 && !expanded) {
                    setSelectedIndex(selected - 1);
                } else {
                    setSelected(cursorIndex - 1, true);
                }
            }
            active = GameState2.pointerPressed;
        }

        if (active) {
            active = GameState2.isPointerIn(viewX, viewY, Assets.getInstance().width, viewHeight);
            if (keyMid > 0) {
                if (active) {
                    GameState2.pointerPressed = false;
                    dragStartY = scrollY;
                    dragging = true;
                    pressStartTime = System.currentTimeMillis() / 10L;
                }
                active = dragging;
            }
        } else {
            active = dragging;
        }

        pointer: {
            if (keyLow <= 0) {
                if (active) {
                    long heldTime = (System.currentTimeMillis() / 10L) - pressStartTime;
                    int dragDelta = GameState2.getDeltaY();
                    active = GameState2.pointerDragged;
                    if (keyMid > 0) {
                        if (active) {
                            if (GameState2.frameCount % 3 == 0) {
                                lastPointerY = GameState2.pointerY;
                                lastTickTime = tickCount;
                            }
                            scrollVelocity = 0;
                            int row = (targetScroll + GameState2.pointerY - viewY) / rowHeight;
                            int distance;
                            if (expanded) {
                                cursorIndex = row - selected;
                                distance = MathUtil.abs(dragDelta);
                            } else {
                                distance = row;
                                if (keyLow < 0) {
                                    if (row >= 0 && row < GameMidlet.entryNames[GameSession.getInstance().values[4]].length) {
                                        selected = row;
                                    }
                                    distance = MathUtil.abs(dragDelta);
                                }
                            }
                            if (distance >= 20 * Scale.factor) {
                                noSelection = true;
                            } else if (heldTime > 10L && heldTime < 20L) {
                                noSelection = false;
                            }
                            targetScroll = dragStartY + dragDelta;
                            // dragging past either end moves at half speed
                            if (targetScroll < 0 || targetScroll > maxScroll) {
                                targetScroll = dragStartY + dragDelta / 2;
                            }
                            scrollY = targetScroll;
                        }
                        active = GameState2.pointerReleased;
                    }
                    if (keyMid >= 0) {
                        if (active) {
                            active = GameState2.isPointerIn(viewX, viewY, Assets.getInstance().width, viewHeight);
                            if (keyLow < 0) {
                                if (active) {
                                    int ticks = (int) (tickCount - lastTickTime);
                                    int delta = lastPointerY - GameState2.pointerY;
                                    // a fast swipe keeps scrolling after release
                                    if (MathUtil.abs(delta) > 40 && ticks < 10 && targetScroll > 0 && targetScroll < maxScroll) {
                                        scrollVelocity = delta / ticks * 10;
                                    }
                                    lastTickTime = -1L;

                                    if (Math.abs(dragDelta) < 20 * Scale.factor) {
                                        int tapState = heldTime < 10L ? -1 : heldTime == 10L ? 0 : 1;
                                        if (keyMid > 0) {
                                            if (tapState <= 0) {
                                                noSelection = false;
                                            }
                                            tapState = noSelection ? 1 : 0;
                                        }
                                        if (tapState == 0) {
                                            int row = (targetScroll + GameState2.pointerY - viewY) / rowHeight;
                                            if (expanded) {
                                                if (row - selected > 0
                                                        && row - selected < GameMidlet.entryNames[GameSession.getInstance().values[4]][selected].length) {
                                                    cursorIndex = row - selected;
                                                    handleCommand((char) actionArg0, (char) actionArg1, 0, -1, actionArg2);
                                                    active = GameState2.pointerReleased;
                                                    break pointer;
                                                }
                                                if (row - selected <= 0) {
                                                    expanded = false;
                                                    cursorIndex = 0;
                                                    selected = row;
                                                    changed = true;
                                                }
                                                if (row - selected < GameMidlet.entryNames[GameSession.getInstance().values[4]][selected].length) {
                                                    active = GameState2.pointerReleased;
                                                    break pointer;
                                                }
                                                if (row >= GameMidlet.entryNames[GameSession.getInstance().values[4]][selected].length - 1
                                                        + GameMidlet.entryNames[GameSession.getInstance().values[4]].length) {
                                                    active = GameState2.pointerReleased;
                                                    break pointer;
                                                }
                                                expanded = false;
                                                cursorIndex = 0;
                                                selected = row - GameMidlet.entryNames[GameSession.getInstance().values[4]][selected].length + 1;
                                                changed = true;
                                                active = GameState2.pointerReleased;
                                                break pointer;
                                            }
                                            if (row >= 0 && row < GameMidlet.entryNames[GameSession.getInstance().values[4]].length) {
                                                selected = row;
                                                handleCommand((char) actionArg0, (char) actionArg1, 0, -1, actionArg2);
                                            }
                                            active = GameState2.pointerReleased;
                                        } else {
                                            active = GameState2.pointerReleased;
                                        }
                                    } else {
                                        active = GameState2.pointerReleased;
                                    }
                                } else {
                                    active = GameState2.pointerReleased;
                                }
                            }
                        } else {
                            active = GameState2.pointerReleased;
                        }
                    }
                } else {
                    active = GameState2.pointerReleased;
                }
            }
        }

        if (active) {
            dragging = false;
        }

        if (changed) {
            clampScroll();
        }
        super.handleInput((char) superArg0, superArg1, (short) superArg2);
    }

    private void clampScroll() {
        int row = selected + (expanded ? cursorIndex : 0);
        targetScroll = row * rowHeight - (viewHeight / 2) + (rowHeight / 2);
        if (targetScroll < 0) {
            targetScroll = 0;
        }
        if (targetScroll > maxScroll) {
            targetScroll = maxScroll;
        }
    }

    // --- Drawing ---
    public final void paint(int keyHigh, Graphics graphics, int keyMid, short keyLow) {
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long backgroundKey = key ^ 0x557f9a61dfe9L;
        final int backgroundArg0 = (int) (backgroundKey >>> 32);
        final int backgroundArg1 = (int) ((backgroundKey << 32) >>> 48);
        final int backgroundArg2 = (int) ((backgroundKey << 48) >>> 48);
        long superKey = key ^ 0L;
        final int superArg0 = (int) (superKey >>> 32);
        final int superArg1 = (int) ((superKey << 32) >>> 48);
        final int superArg2 = (int) ((superKey << 48) >>> 48);
        GameState2.scene.paint(graphics);

        GameState2.scene.paintForeground(backgroundArg0, (char) backgroundArg1, graphics, (char) backgroundArg2);
        GameState2.resetGraphics(graphics);
        Assets.getInstance().paint(graphics);

        int rowY;
        frame: {
            if (GameMidlet.player != null) {
                String playerInfo = GameMidlet.player.title;
                boolean nameEmpty = playerInfo.equals("");
                rowY = nameEmpty ? 1 : 0;
                if (keyMid < 0) {
                    break frame;
                }
                if (!nameEmpty) {
                    GameState2.titleFont.drawString(graphics,
                            new StringBuffer(String.valueOf(StringRegistry.nameLabel))
                                    .append(decodeString(2024245080 - (char) -18963, 2024245080 - (char) -13584, (int) key))
                                    .append(GameMidlet.player.title).toString(),
                            Assets.getInstance().x + (Assets.getInstance().width / 2),
                            Assets.getInstance().y - Scale.titleOffset, 2);
                }
            }

            graphics.translate(viewX, viewY);
            graphics.setClip(0, 0,
                    Assets.getInstance().width - 9,
                    Assets.getInstance().height - (Assets.borderSize + (Scale.padding << 1)));
            graphics.translate(0, -scrollY);
            rowY = noSelection ? 1 : 0;
        }

        if (keyMid >= 0) {
            if (rowY == 0) {
                Skin highlight = GameState2.ui;
                int highlightX = 2 * Scale.factor;
                int highlightY = selected * rowHeight;
                int subOffset = expanded ? cursorIndex * rowHeight : 0;
                highlight.fillHighlight(graphics, highlightX, highlightY + subOffset, Assets.getInstance().width - 8 - 4 * Scale.factor, rowHeight);
            }

            rowY = (rowHeight - Scale.fontHeight) / 2;
        }

        int y = rowY;
        int group = 0;
        boolean checkBound = keyHigh > 0;
        while (true) {
            if (!checkBound) {
                GameState2.font.drawString(graphics,
                        GameMidlet.entryNames[GameSession.getInstance().values[4]][group][0],
                        24 * Scale.factor,
                        y,
                        0);
                Assets.icons.drawFrame(0,
                        14 * Scale.factor,
                        y + Scale.fontHeight / 2,
                        5,
                        3,
                        graphics);
                y += rowHeight;
            } else if (group < GameMidlet.entryNames[GameSession.getInstance().values[4]].length) {
                checkBound = false;
                continue;
            } else {
                super.paint(superArg0, graphics, superArg1, (short) superArg2);
                GameState2.resetGraphics(graphics);
                if (keyLow > 0) {
                    return;
                }
            }

            // entries of the expanded group follow its title row
            int first = expanded ? 1 : 0;
            items: {
                if (keyLow >= 0) {
                    if (!expanded) {
                        break items;
                    }
                    first = selected;
                }
                if (keyLow > 0) {
                    if (first != group) {
                        break items;
                    }
                    first = 1;
                }
                int item = first;
                boolean checkItem = keyMid >= 0;
                while (!checkItem || item < GameMidlet.entryNames[GameSession.getInstance().values[4]][group].length) {
                    GameState2.font.drawString(graphics, GameMidlet.entryNames[GameSession.getInstance().values[4]][group][item], 36 * Scale.factor, y, 0);
                    graphics.drawImage(marker, 24 * Scale.factor, y + Scale.fontHeight / 2, 3);
                    y += rowHeight;
                    item++;
                    checkItem = true;
                }
            }
            group++;
            checkBound = true;
        }
    }

    public static void cinitclone() {
        String[] decoded = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u0002';
        int pos = -1;
        while (packedLength > 0) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 106;
                        break;
                    case 1:
                        key = 12;
                        break;
                    case 2:
                        key = 4;
                        break;
                    case 3:
                        key = 101;
                        break;
                    case 4:
                        key = 60;
                        break;
                    case 5:
                        key = 10;
                        break;
                    default:
                        key = 84;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            } while (i < chars.length);
            decoded[count++] = new String(chars);
            // each following chunk is prefixed with its length
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            break;
        }
        stringTable = decoded;
        stringCache = new String[2];
    }

    private static String decodeString(int key1, int key2, int packed) {
        // slot of the encrypted string in the table
        int index = (key1 ^ packed ^ 0xffffa5af) & 0xFFFF;
        if (index >= stringTable.length || stringTable[index] == null) return "";
        if (stringCache[index] == null) {
            char[] buffer = stringTable[index].toCharArray();

            int key = getKeyByCode(buffer[0] & 0xFF);
            int mixed = key2 ^ packed;
            int seed1 = (mixed & 0xFF) - key;
            if (seed1 < 0) {
                seed1 += 256;
            }
            int seed2 = ((mixed & 0xFFFF) >>> 8) - key;
            if (seed2 < 0) {
                seed2 += 256;
            }

            // even and odd characters use separate rolling seeds
            boolean toggle = true;
            for (int i = 0; i < buffer.length; i++) {
                if (toggle) {
                    buffer[i] ^= seed1 & 0xFF;
                    seed1 = ((seed1 >>> 3) | (seed1 << 5)) ^ (buffer[i] & 0xFF);
                    seed1 &= 0xFF;
                } else {
                    buffer[i] ^= seed2 & 0xFF;
                    seed2 = ((seed2 >>> 3) | (seed2 << 5)) ^ (buffer[i] & 0xFF);
                    seed2 &= 0xFF;
                }
                toggle = !toggle;
            }

            stringCache[index] = new String(buffer);
        }
        return stringCache[index];
    }

    // key selected by the first character of the encrypted string
    private static int getKeyByCode(int code) {
        int key;
        switch (code) {
            case 0: key = 245; break; case 1: key = 194; break;
            case 2: key = 60; break; case 3: key = 244; break;
            case 4: key = 5; break; case 5: key = 96; break;
            case 6: key = 119; break; case 7: key = 42; break;
            case 8: key = 211; break; case 9: key = 35; break;
            case 10: key = 9; break; case 11: key = 65; break;
            case 12: key = 237; break; case 13: key = 251; break;
            case 14: key = 155; break; case 15: key = 135; break;
            case 16: key = 78; break; case 17: key = 174; break;
            case 18: key = 170; break; case 19: key = 164; break;
            case 20: key = 214; break; case 21: key = 198; break;
            case 22: key = 32; break; case 23: key = 55; break;
            case 24: key = 166; break; case 25: key = 255; break;
            case 26: key = 150; break; case 27: key = 201; break;
            case 28: key = 139; break; case 29: key = 146; break;
            case 30: key = 181; break; case 31: key = 156; break;
            case 32: key = 26; break; case 33: key = 165; break;
            case 34: key = 95; break; case 35: key = 70; break;
            case 36: key = 162; break; case 37: key = 207; break;
            case 38: key = 12; break; case 39: key = 112; break;
            case 40: key = 4; break; case 41: key = 107; break;
            case 42: key = 93; break; case 43: key = 19; break;
            case 44: key = 28; break; case 45: key = 173; break;
            case 46: key = 49; break; case 47: key = 185; break;
            case 48: key = 220; break; case 49: key = 148; break;
            case 50: key = 117; break; case 51: key = 161; break;
            case 52: key = 24; break; case 53: key = 226; break;
            case 54: key = 193; break; case 55: key = 86; break;
            case 56: key = 84; break; case 57: key = 230; break;
            case 58: key = 171; break; case 59: key = 34; break;
            case 60: key = 177; break; case 61: key = 83; break;
            case 62: key = 17; break; case 63: key = 53; break;
            case 64: key = 239; break; case 65: key = 213; break;
            case 66: key = 225; break; case 67: key = 182; break;
            case 68: key = 149; break; case 69: key = 80; break;
            case 70: key = 132; break; case 71: key = 137; break;
            case 72: key = 159; break; case 73: key = 153; break;
            case 74: key = 88; break; case 75: key = 123; break;
            case 76: key = 102; break; case 77: key = 231; break;
            case 78: key = 72; break; case 79: key = 130; break;
            case 80: key = 240; break; case 81: key = 202; break;
            case 82: key = 122; break; case 83: key = 154; break;
            case 84: key = 186; break; case 85: key = 79; break;
            case 86: key = 115; break; case 87: key = 100; break;
            case 88: key = 241; break; case 89: key = 195; break;
            case 90: key = 246; break; case 91: key = 229; break;
            case 92: key = 15; break; case 93: key = 37; break;
            case 94: key = 85; break; case 95: key = 222; break;
            case 96: key = 103; break; case 97: key = 232; break;
            case 98: key = 228; break; case 99: key = 168; break;
            case 100: key = 133; break; case 101: key = 105; break;
            case 102: key = 23; break; case 103: key = 131; break;
            case 104: key = 38; break; case 105: key = 176; break;
            case 106: key = 113; break; case 107: key = 248; break;
            case 108: key = 236; break; case 109: key = 71; break;
            case 110: key = 163; break; case 111: key = 111; break;
            case 112: key = 10; break; case 113: key = 104; break;
            case 114: key = 8; break; case 115: key = 110; break;
            case 116: key = 63; break; case 117: key = 41; break;
            case 118: key = 144; break; case 119: key = 92; break;
            case 120: key = 108; break; case 121: key = 87; break;
            case 122: key = 73; break; case 123: key = 69; break;
            case 124: key = 94; break; case 125: key = 249; break;
            case 126: key = 48; break; case 127: key = 14; break;
            case 128: key = 145; break; case 129: key = 138; break;
            case 130: key = 51; break; case 131: key = 82; break;
            case 132: key = 74; break; case 133: key = 124; break;
            case 134: key = 238; break; case 135: key = 136; break;
            case 136: key = 235; break; case 137: key = 1; break;
            case 138: key = 57; break; case 139: key = 187; break;
            case 140: key = 158; break; case 141: key = 91; break;
            case 142: key = 134; break; case 143: key = 184; break;
            case 144: key = 212; break; case 145: key = 252; break;
            case 146: key = 227; break; case 147: key = 54; break;
            case 148: key = 141; break; case 149: key = 61; break;
            case 150: key = 254; break; case 151: key = 169; break;
            case 152: key = 142; break; case 153: key = 106; break;
            case 154: key = 109; break; case 155: key = 204; break;
            case 156: key = 190; break; case 157: key = 223; break;
            case 158: key = 196; break; case 159: key = 118; break;
            case 160: key = 25; break; case 161: key = 16; break;
            case 162: key = 46; break; case 163: key = 81; break;
            case 164: key = 59; break; case 165: key = 3; break;
            case 166: key = 99; break; case 167: key = 6; break;
            case 168: key = 36; break; case 169: key = 157; break;
            case 170: key = 121; break; case 171: key = 22; break;
            case 172: key = 183; break; case 173: key = 243; break;
            case 174: key = 208; break; case 175: key = 233; break;
            case 176: key = 247; break; case 177: key = 90; break;
            case 178: key = 58; break; case 179: key = 234; break;
            case 180: key = 2; break; case 181: key = 33; break;
            case 182: key = 7; break; case 183: key = 151; break;
            case 184: key = 77; break; case 185: key = 205; break;
            case 186: key = 126; break; case 187: key = 209; break;
            case 188: key = 0; break; case 189: key = 11; break;
            case 190: key = 30; break; case 191: key = 68; break;
            case 192: key = 52; break; case 193: key = 210; break;
            case 194: key = 101; break; case 195: key = 253; break;
            case 196: key = 224; break; case 197: key = 189; break;
            case 198: key = 40; break; case 199: key = 21; break;
            case 200: key = 191; break; case 201: key = 219; break;
            case 202: key = 167; break; case 203: key = 180; break;
            case 204: key = 76; break; case 205: key = 242; break;
            case 206: key = 217; break; case 207: key = 75; break;
            case 208: key = 114; break; case 209: key = 97; break;
            case 210: key = 44; break; case 211: key = 64; break;
            case 212: key = 29; break; case 213: key = 13; break;
            case 214: key = 66; break; case 215: key = 43; break;
            case 216: key = 179; break; case 217: key = 250; break;
            case 218: key = 125; break; case 219: key = 175; break;
            case 220: key = 200; break; case 221: key = 47; break;
            case 222: key = 67; break; case 223: key = 31; break;
            case 224: key = 188; break; case 225: key = 206; break;
            case 226: key = 221; break; case 227: key = 129; break;
            case 228: key = 27; break; case 229: key = 178; break;
            case 230: key = 127; break; case 231: key = 215; break;
            case 232: key = 50; break; case 233: key = 56; break;
            case 234: key = 218; break; case 235: key = 147; break;
            case 236: key = 143; break; case 237: key = 203; break;
            case 238: key = 39; break; case 239: key = 199; break;
            case 240: key = 45; break; case 241: key = 18; break;
            case 242: key = 62; break; case 243: key = 197; break;
            case 244: key = 98; break; case 245: key = 140; break;
            case 246: key = 172; break; case 247: key = 116; break;
            case 248: key = 160; break; case 249: key = 192; break;
            case 250: key = 120; break; case 251: key = 152; break;
            case 252: key = 128; break; case 253: key = 216; break;
            case 254: key = 89; break;
            default: key = 20; break;
        }
        return key;
    }

    public static void clears()
    {
        instance = null;
        targetScroll = 0;
        scrollY = 0;
        scrollRemainder = 0;
        scrollDelta = 0;
        maxScroll = 0;
        viewHeight = 0;
        viewX = 0;
        viewY = 0;
        stringTable = null;
        stringCache = null;

    }
}
