package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public final class DialogueScreen extends BaseScreen4 {
    private boolean expanded = false;
    public int selectedIndex;
    public static DialogueScreen instance;
    private Image cursorImage;
    private static int scrollOffset;
    private static int scrollPosition;
    private static int scrollRemainder;
    private static int scrollDelta;
    private static int maxScroll;
    private static int viewHeight;
    private static int viewX;
    private static int viewY;
    private int lineIndex = 0;
    private long dragStartTime;
    private int scrollVelocity;
    private boolean dragging;
    private int dragStartScroll;
    private long frameCounter;
    private long lastTapFrame;
    private int lastTapY;
    private static String[] encodedStrings;
    private static String[] decodedStrings;
    
    static {
        Static.regClass(57);
        initStrings();
    }
    
    public static DialogueScreen getInstance(long key, char code) {
        long packed = ((key << 16) | (((long)code) << 48) >>> 48) ^ 0x5BD972F4DCB2L;
        long screenKey = packed >>> 16;
        int screenFlags = (int)((packed << 48) >>> 48);
        if (instance == null) {
            return instance = new DialogueScreen(screenKey, (short)screenFlags);
        }
        return instance;
    }


    public final void reset(int screenId, char screenState, short screenFlags) {
        long f = ((((long)screenId) << 32) | (((long)screenState) << 48) >>> 32 | (((long)screenFlags) << 48) >>> 48) ^ 0L;
        super.reset((int)(f >>> 32), (char)(int)((f << 32) >>> 48), (short)(int)((f << 48) >>> 48));
        updateLayout();
        lineIndex = 0;
        if (firstItem == null) {
            createWidgets();
        }
        clampScroll();
    }

    public DialogueScreen(long key, short flags) {
        super();

        long packed = (key << 16) | (((long)flags) << 48) >>> 48;

        long c = packed ^ 0xDB679517F93L;
        int cvarA = (int)(c >>> 48);
        int cvarB = (int)((c << 16) >>> 32);
        int cvarC = (int)((c << 48) >>> 48);

        long b = packed ^ 0x33535F949F09L;
        int bvarA = (int)(b >>> 32);
        int bvarB = (int)((b << 32) >>> 48);
        int bvarC = (int)((b << 48) >>> 48);

        ImageLoader.startLoad(Strings2.imageResource);
        cursorImage = ImageLoader.loadImage((short)cvarA, cvarB, (short)cvarC, decodeString(-1875349560 - -3286, -1875349560 - 10502, (int)packed));
        ImageLoader.finishLoad();
        createWidgets();
        MathUtil.reseed(bvarA, bvarB, (char)bvarC);
    }

    public final void handleKeyEvent(char keyCode, char action, int command, int unused, int arg5) {
    
        long labelKey = ((((long)keyCode) << 48) | (((long)action) << 48) >>> 16 | (((long)arg5) << 32) >>> 32) ^ 0x6A6933CB734EL;
        int lVarA = (int)(labelKey >>> 32);
        int lVarB = (int)((labelKey << 32) >>> 48);
        int lVarC = (int)((labelKey << 48) >>> 48);

        long loginKey = ((((long)keyCode) << 48) | (((long)action) << 48) >>> 16 | (((long)arg5) << 32) >>> 32) ^ 0x44F922D1E06DL;
        int jVarA = (int)(loginKey >>> 32);
        int jVarB = (int)((loginKey << 32) >>> 56);
        int jVarC = (int)((loginKey << 40) >>> 40);

        long messageKey = ((((long)keyCode) << 48) | (((long)action) << 48) >>> 16 | (((long)arg5) << 32) >>> 32) ^ 0x4DFB00B39794L;
        int kVarA = (int)(messageKey >>> 32);
        int kVarB = (int)((messageKey << 32) >>> 48);
        int kVarC = (int)((messageKey << 48) >>> 48);

        long promptKey = ((((long)keyCode) << 48) | (((long)action) << 48) >>> 16 | (((long)arg5) << 32) >>> 32) ^ 0x5E5654D4C179L;
        int hVarA = (int)(promptKey >>> 48);
        int hVarB = (int)((promptKey << 16) >>> 48);
        int hVarC = (int)((promptKey << 32) >>> 32);

        long submitKey = ((((long)keyCode) << 48) | (((long)action) << 48) >>> 16 | (((long)arg5) << 32) >>> 32) ^ 0x2EDEEFCEEE83L;
        long saveKey = ((((long)keyCode) << 48) | (((long)action) << 48) >>> 16 | (((long)arg5) << 32) >>> 32) ^ 0x689E01E497E2L;
        long gVarA = (saveKey >>> 16);
        int gVarB = (int)((saveKey << 48) >>> 48);

        switch (command) {
            case 0:
                if (arg5 > 0 && expanded && subIndex > 0) {
                    GameCanvas.showPrompt(Strings2.submitPrompt, (short)hVarA, (char)hVarB, hVarC);
                    LoginScreen.getInstance(jVarA, (byte)jVarB, jVarC).startTime = System.currentTimeMillis();
                    LoginScreen.getInstance(jVarA, (byte)jVarB, jVarC).submit(submitKey);
                    return;
                }
                if (!expanded) {
                    expanded = true;
                    updateLayout();
                    subIndex = 1 + MathUtil.nextInt(GameMidlet.pageTexts[GameState.getInstance().indices[4]][selectedIndex].length - 1);
                    clampScroll();
                    return;
                }
                expanded = false;
                return;
            case 1:
                boolean processed;
                String text;
                // Skip raw entries until one decodes
                do {
                    GameCanvas.showPrompt(Strings2.loadingPrompt, (short)hVarA, (char)hVarB, hVarC);
                    if (lineIndex >= GameMidlet.rawTexts[GameState.getInstance().indices[4]].length) {
                        GameCanvas.showMessage(kVarA, (char)kVarB, kVarC, Strings2.loadFailedMessage);
                        lineIndex = 0;
                        return;
                    }
                    processed = (text = GameMidlet.DucHuy(GameMidlet.rawTexts[GameState.getInstance().indices[4]][lineIndex])) != null;
                    if (!processed) {
                        lineIndex++;
                    }
                } while (!processed);
                String[] sections = GameCanvas.textUtil.split(text, "");
                GameMidlet.choiceTexts[GameState.getInstance().indices[4]] = new int[sections.length - 1][];
                GameMidlet.choiceValues[GameState.getInstance().indices[4]] = new String[sections.length - 1][];
                GameMidlet.pageTexts[GameState.getInstance().indices[4]] = new String[sections.length - 1][];
                // Each section: a header line, then entries of text, value and number
                for (int sectionIdx = 1; sectionIdx < sections.length; sectionIdx++) {
                    String[] lines = GameCanvas.textUtil.split(sections[sectionIdx], "\n");
                    GameMidlet.pageTexts[GameState.getInstance().indices[4]][sectionIdx - 1] = new String[lines.length - 1];
                    GameMidlet.choiceValues[GameState.getInstance().indices[4]][sectionIdx - 1] = new String[lines.length - 2];
                    GameMidlet.choiceTexts[GameState.getInstance().indices[4]][sectionIdx - 1] = new int[lines.length - 2];
                    GameMidlet.pageTexts[GameState.getInstance().indices[4]][sectionIdx - 1][0] = lines[0];
                    for (int lineIdx = 1; lineIdx < lines.length - 1; lineIdx++) {
                        String[] partsOfLines = GameCanvas.textUtil.split(lines[lineIdx], "");
                        GameMidlet.pageTexts[GameState.getInstance().indices[4]][sectionIdx - 1][lineIdx] = partsOfLines[0];
                        GameMidlet.choiceValues[GameState.getInstance().indices[4]][sectionIdx - 1][lineIdx - 1] = partsOfLines[1];
                        partsOfLines[2] = partsOfLines[2].substring(0, partsOfLines[2].length() - 1);
                        GameMidlet.choiceTexts[GameState.getInstance().indices[4]][sectionIdx - 1][lineIdx - 1] = Integer.parseInt(partsOfLines[2]);
                    }
                }
                SaveManager.saveDialogTables(gVarA, (short)gVarB);
                GameCanvas.repaint();
                updateLayout();
                return;
            case 2:
                expanded = false;
                selectedIndex = 0;
                subIndex = 0;
                LoginScreen.getInstance(jVarA, (byte)jVarB, jVarC).refreshLabels(lVarA, (char)lVarB, (short)lVarC);
                break;
            default:
                break;
        }
    }

    public final void createWidgets() {
        if (Strings2.firstItemLabel == null) {
            return;
        }

        else {
            if (GameCanvas.mode == 0) {
                firstItem = new MenuItem(Strings2.firstItemLabel, 0);
            }
            if (GameMidlet.variant == 0) {
                secondItem = new MenuItem(Strings2.secondItemLabel, 1);
            }
            thirdItem = new MenuItem(Strings2.thirdItemLabel, 2);
            return;
        }
    }

    public final void updateLayout() {
        if (GameCanvas.mode > 0) {
            scrolling = true;
        }
        int width = 176;
        if (width > GameCanvas.screenHeight) {
            width = GameCanvas.screenHeight;
        }
        Drawing.getInstance().layoutTitle(Strings2.dialogTitle, width * Metrics.scale, BaseScreen4.rowHeight * 6, 1);
        viewX = Drawing.getInstance().areaX + 4;
        viewY = (Drawing.getInstance().areaY + Drawing.margin) + Metrics.padding;
        viewHeight = Drawing.getInstance().areaHeight - ((Drawing.margin) + ((Metrics.padding) << 1));
        maxScroll = GameMidlet.pageTexts[GameState.getInstance().indices[4]].length * BaseScreen4.rowHeight + (expanded ? GameMidlet.pageTexts[GameState.getInstance().indices[4]][selectedIndex].length * BaseScreen4.rowHeight : 0) - viewHeight;
        scrollPosition = scrollOffset = 0;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
    }

    public final void updateScroll(int keyHigh, char keyMid, char keyLow) {
        long c = ((((long)keyHigh) << 32) | (((long)keyMid) << 48) >>> 32 | (((long)keyLow) << 48) >>> 48) ^ 0x780062BBB876L;
        int c_hi = (int)(c >>> 48);
        long c_lo = (c << 16) >>> 16;

        if (scrollVelocity != 0) {
            // Past either end: damp the fling
            if (scrollPosition < 0 || scrollPosition > maxScroll) {
                scrollVelocity -= scrollVelocity / 4;
                scrollPosition += scrollVelocity / 20;
                if (scrollVelocity / 10 <= 1) {
                    scrollVelocity = 0;
                }
            }

            if (scrollPosition < 0) {
                if (scrollPosition < -viewHeight / 2) {
                    scrollPosition = -viewHeight / 2;
                    scrollOffset = 0;
                    scrollVelocity = 0;
                }
            }
            else if (scrollPosition > maxScroll) {
                if (scrollPosition > maxScroll + viewHeight / 2) {
                    scrollPosition = maxScroll + viewHeight / 2;
                    scrollOffset = maxScroll;
                    scrollVelocity = 0;
                }
            }
            else {
                scrollPosition += scrollVelocity / 10;
            }

            scrollOffset = scrollPosition;
            scrollVelocity -= scrollVelocity / 10;
            if (scrollVelocity / 10 == 0) {
                scrollVelocity = 0;
            }
        }

        else if (scrollPosition < 0) {
            scrollOffset = 0;
        }
        else if (scrollPosition > maxScroll) {
            scrollOffset = maxScroll;
        }

        // Ease the position toward the target, keeping the fractional remainder
        if (scrollPosition != scrollOffset) {
            scrollDelta = (scrollOffset - scrollPosition) << 2;
            scrollRemainder += scrollDelta;
            scrollPosition += scrollRemainder >> 4;
            scrollRemainder &= 15;
        }

        GameCanvas.scene.tick((short)c_hi, c_lo);
    }

    private void setSelection(int arg) {
        selectedIndex = arg;
        if (selectedIndex >= GameMidlet.pageTexts[GameState.getInstance().indices[4]].length) {
            selectedIndex = 0;
        }

        else {
            if (selectedIndex < 0) {
                selectedIndex = GameMidlet.pageTexts[GameState.getInstance().indices[4]].length - 1;
            }
            return;
        }
    }

    public final void setExpandedIndex(int arg, boolean expand) {
        subIndex = arg;
        if (subIndex < GameMidlet.pageTexts[GameState.getInstance().indices[4]][selectedIndex].length && subIndex > 0) {
            return;
        }
        else {
            subIndex = 0;
            if (expand) {
                expanded = false;
                updateLayout();
            }
            return;
        }
    }

    public final void handlePointerInput(char vKey, int keySource, short pressed) {
        long a = ((((long)vKey) << 48) | (((long)keySource) << 32) >>> 16 | (((long)pressed) << 48) >>> 48) ^ 0x0L;
        int a_hi = (int)(a >>> 48);
        int a_lo_hi = (int)((a << 16) >>> 32);
        int a_lo = (int)((a << 48) >>> 48);

        long b = ((((long)vKey) << 48) | (((long)keySource) << 32) >>> 16 | (((long)pressed) << 48) >>> 48) ^ 0x6F668CEF854BL;
        int b_hi = (int)(b >>> 48);
        int b_lo_hi = (int)((b << 16) >>> 48);
        int b_lo = (int)((b << 32) >>> 32);

        frameCounter += 1;
        boolean needsClamp = false;

        if (GameCanvas.isKeyHeld(8)) {
            needsClamp = true;
            if (!expanded) {
                setSelection(selectedIndex + 1);
            }
            else {
                setExpandedIndex(subIndex + 1, true);
            }
        }

        else if (GameCanvas.isKeyHeld(2)) {
            needsClamp = true;
            if (!expanded) {
                setSelection(selectedIndex - 1);
            }
            else {
                setExpandedIndex(subIndex - 1, true);
            }
        }

        if (GameCanvas.pointerPressed && GameCanvas.isInside(viewX, viewY, Drawing.getInstance().width, viewHeight)) {
            GameCanvas.pointerPressed = false;
            dragStartScroll = scrollPosition;
            dragging = true;
            dragStartTime = System.currentTimeMillis() / 10L;
        }

        if (dragging) {
            long dragDuration = System.currentTimeMillis() / 10L - dragStartTime;
            int dragDelta = GameCanvas.getDragDelta();

            if (GameCanvas.scrolling) {
                if (GameCanvas.frameTick % 3 == 0) {
                    lastTapY = GameCanvas.pointerY;
                    lastTapFrame = frameCounter;
                }

                scrollVelocity = 0;
                int row = (scrollOffset + GameCanvas.pointerY - viewY) / BaseScreen4.rowHeight;

                if (expanded) {
                    subIndex = row - selectedIndex;
                }
                else if (row >= 0 && row < GameMidlet.pageTexts[GameState.getInstance().indices[4]].length) {
                    selectedIndex = row;
                }

                if (MathUtil.abs(dragDelta) >= 20 * Metrics.scale) {
                    scrolling = true;
                }
                else if (dragDuration > 10L && dragDuration < 20L) {
                    scrolling = false;
                }

                // Half-speed drag once past either end
                scrollOffset = dragStartScroll + dragDelta;
                if (scrollOffset < 0 || scrollOffset > maxScroll) {
                    scrollOffset = dragStartScroll + dragDelta / 2;
                }
                scrollPosition = scrollOffset;
            }

            if (GameCanvas.keyHeld && GameCanvas.isInside(viewX, viewY, Drawing.getInstance().width, viewHeight)) {
                int frames = (int)(frameCounter - lastTapFrame);
                int distance = lastTapY - GameCanvas.pointerY;
                // A quick long swipe starts a fling
                if (MathUtil.abs(distance) > 40 && frames < 10 && scrollOffset > 0 && scrollOffset < maxScroll) {
                    scrollVelocity = distance / frames * 10;
                }
                lastTapFrame = -1L;

                if (Math.abs(dragDelta) < 20 * Metrics.scale) {
                    if (dragDuration <= 10L) {
                        scrolling = false;
                    }
                    if (!scrolling) {
                        int touchIndex = (scrollOffset + GameCanvas.pointerY - viewY) / BaseScreen4.rowHeight;
                        if (expanded) {
                            if (touchIndex - selectedIndex > 0 && touchIndex - selectedIndex < GameMidlet.pageTexts[GameState.getInstance().indices[4]][selectedIndex].length) {
                                subIndex = touchIndex - selectedIndex;
                                handleKeyEvent((char)b_hi, (char)b_lo_hi, 0, -1, b_lo);
                            }
                            else {
                                if (touchIndex - selectedIndex <= 0) {
                                    expanded = false;
                                    subIndex = 0;
                                    selectedIndex = touchIndex;
                                    needsClamp = true;
                                }
                                if (touchIndex - selectedIndex >= GameMidlet.pageTexts[GameState.getInstance().indices[4]][selectedIndex].length
                                        && touchIndex < GameMidlet.pageTexts[GameState.getInstance().indices[4]][selectedIndex].length - 1 + GameMidlet.pageTexts[GameState.getInstance().indices[4]].length) {
                                    expanded = false;
                                    subIndex = 0;
                                    selectedIndex = touchIndex - GameMidlet.pageTexts[GameState.getInstance().indices[4]][selectedIndex].length + 1;
                                    needsClamp = true;
                                }
                            }
                        }
                        else if (touchIndex >= 0 && touchIndex < GameMidlet.pageTexts[GameState.getInstance().indices[4]].length) {
                            selectedIndex = touchIndex;
                            handleKeyEvent((char)b_hi, (char)b_lo_hi, 0, -1, b_lo);
                        }
                    }
                }
            }
        }

        if (GameCanvas.keyHeld) {
            dragging = false;
        }
        if (needsClamp) {
            clampScroll();
        }
        super.handlePointerInput((char)a_hi, a_lo_hi, (short)a_lo);

    }

    private void clampScroll() {
        scrollOffset =
                (selectedIndex + (expanded ? subIndex : 0)) * BaseScreen4.rowHeight
                - viewHeight / 2
                + BaseScreen4.rowHeight / 2;
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
        if (scrollOffset > maxScroll) {
            scrollOffset = maxScroll;
        }
    }

    public final void paint(int v, Graphics g, int v2, short paintType) {
       long l = ((((long)v) << 32) | (((long)v2) << 48) >>> 32 | (((long)paintType) << 48) >>> 48) ^ 0x557F9A61DFE9L;
       int l_hi = (int)(l >>> 32);
       int l_lo_hi = (int)((l << 32) >>> 48);
       int l_lo = (int)((l << 48) >>> 48);

       long k = ((((long)v) << 32) | (((long)v2) << 48) >>> 32 | (((long)paintType) << 48) >>> 48) ^ 0x0L;
       int k_hi = (int)(k >>> 32);
       int k_lo_hi = (int)((k << 32) >>> 48);
       int k_lo = (int)((k << 48) >>> 48);

       GameCanvas.scene.prepare(g);
       GameCanvas.scene.drawScene(l_hi, (char)l_lo_hi, g, (char)l_lo);
       GameCanvas.beginFrame(g);
       Drawing.getInstance().render(g);

       if (GameMidlet.playerInfo != null && !GameMidlet.playerInfo.name.equals("")) {
           GameCanvas.textRenderer.draw(g,
           Strings2.playerLabel + decodeString(2024245080 - (char)-18963, 2024245080 - (char)-13584, (int)k) + GameMidlet.playerInfo.name,
           Drawing.getInstance().areaX + Drawing.getInstance().width / 2,
           Drawing.getInstance().areaY - Metrics.textGap,
           2);
       }

       g.translate(viewX, viewY);
       g.setClip(0, 0, Drawing.getInstance().width - 9, Drawing.getInstance().areaHeight - (Drawing.margin + (Metrics.padding << 1)));
       g.translate(0, -scrollPosition);

       if (!scrolling) {
           GameCanvas.highlightBox.drawBox(g, 2 * Metrics.scale, selectedIndex * BaseScreen4.rowHeight + (expanded ? subIndex * BaseScreen4.rowHeight : 0), Drawing.getInstance().width - 8 - 4 * Metrics.scale, BaseScreen4.rowHeight);
       }

       int y = (BaseScreen4.rowHeight - Metrics.iconHeight) / 2;

       for (int section = 0; section < GameMidlet.pageTexts[GameState.getInstance().indices[4]].length; ++section) {
           GameCanvas.textUtil.draw(g, GameMidlet.pageTexts[GameState.getInstance().indices[4]][section][0], 24 * Metrics.scale, y, 0);
           Drawing.labelDrawer.drawAt(0, 14 * Metrics.scale, y + Metrics.iconHeight / 2, 5, 3, g);
           y += BaseScreen4.rowHeight;

           // Entries are listed under the selected section only
           if (expanded && selectedIndex == section) {
               for (int line = 1; line < GameMidlet.pageTexts[GameState.getInstance().indices[4]][section].length; ++line) {
                   GameCanvas.textUtil.draw(g, GameMidlet.pageTexts[GameState.getInstance().indices[4]][section][line], 36 * Metrics.scale, y, 0);
                   g.drawImage(cursorImage, 24 * Metrics.scale, y + Metrics.iconHeight / 2, 3);
                   y += BaseScreen4.rowHeight;
               }
           }
       }
       super.paint(k_hi, g, k_lo_hi, (short)k_lo);
       GameCanvas.endFrame(g);
    }

    public static void initStrings() {
        String[] strings = new String[2];
        int stringsIdx = 0;
        String str = "";
        int strLength = str.length();
        char chunkLength = '\u0002';
        int buffIdx = -1;
        while (true) {
            buffIdx++;
            char[] buffer = str.substring(buffIdx, buffIdx + chunkLength).toCharArray();
            for (int i = 0; i < buffer.length; i++) {
                buffer[i] = (char)(buffer[i] ^ (i % 7 != 0 ? (i % 7 == 1 ? 12 : (i % 7 == 2 ? 4 : (i % 7 == 3 ? 101 : (i % 7 == 4 ? 60 : (i % 7 == 5 ? 10 : 84))))) : 106));
            }
            strings[stringsIdx++] = new String(buffer);
            // Each following chunk is prefixed by its length
            if ((buffIdx += chunkLength) < strLength) {
                chunkLength = str.charAt(buffIdx);
                continue;
            }
            encodedStrings = strings;
            decodedStrings = new String[2];
            return;
        }
    }

    private static String decodeString(int indexKey, int cipherKey, int salt) {
        int groupIdx = (indexKey ^ salt ^ 0xFFFFA5AF) & 0xFFFF;
        if (decodedStrings[groupIdx] == null) {
            char[] buffer = encodedStrings[groupIdx].toCharArray();
            int checkSumCode;
            switch (buffer[0] & 0xFF) {
                case 0: checkSumCode = 245; break;
                case 1: checkSumCode = 194; break;
                case 2: checkSumCode = 60; break;
                case 3: checkSumCode = 244; break;
                case 4: checkSumCode = 5; break;
                case 5: checkSumCode = 96; break;
                case 6: checkSumCode = 119; break;
                case 7: checkSumCode = 42; break;
                case 8: checkSumCode = 211; break;
                case 9: checkSumCode = 35; break;
                case 10: checkSumCode = 9; break;
                case 11: checkSumCode = 65; break;
                case 12: checkSumCode = 237; break;
                case 13: checkSumCode = 251; break;
                case 14: checkSumCode = 155; break;
                case 15: checkSumCode = 135; break;
                case 16: checkSumCode = 78; break;
                case 17: checkSumCode = 174; break;
                case 18: checkSumCode = 170; break;
                case 19: checkSumCode = 164; break;
                case 20: checkSumCode = 214; break;
                case 21: checkSumCode = 198; break;
                case 22: checkSumCode = 32; break;
                case 23: checkSumCode = 55; break;
                case 24: checkSumCode = 166; break;
                case 25: checkSumCode = 255; break;
                case 26: checkSumCode = 150; break;
                case 27: checkSumCode = 201; break;
                case 28: checkSumCode = 139; break;
                case 29: checkSumCode = 146; break;
                case 30: checkSumCode = 181; break;
                case 31: checkSumCode = 156; break;
                case 32: checkSumCode = 26; break;
                case 33: checkSumCode = 165; break;
                case 34: checkSumCode = 95; break;
                case 35: checkSumCode = 70; break;
                case 36: checkSumCode = 162; break;
                case 37: checkSumCode = 207; break;
                case 38: checkSumCode = 12; break;
                case 39: checkSumCode = 112; break;
                case 40: checkSumCode = 4; break;
                case 41: checkSumCode = 107; break;
                case 42: checkSumCode = 93; break;
                case 43: checkSumCode = 19; break;
                case 44: checkSumCode = 28; break;
                case 45: checkSumCode = 173; break;
                case 46: checkSumCode = 49; break;
                case 47: checkSumCode = 185; break;
                case 48: checkSumCode = 220; break;
                case 49: checkSumCode = 148; break;
                case 50: checkSumCode = 117; break;
                case 51: checkSumCode = 161; break;
                case 52: checkSumCode = 24; break;
                case 53: checkSumCode = 226; break;
                case 54: checkSumCode = 193; break;
                case 55: checkSumCode = 86; break;
                case 56: checkSumCode = 84; break;
                case 57: checkSumCode = 230; break;
                case 58: checkSumCode = 171; break;
                case 59: checkSumCode = 34; break;
                case 60: checkSumCode = 177; break;
                case 61: checkSumCode = 83; break;
                case 62: checkSumCode = 17; break;
                case 63: checkSumCode = 53; break;
                case 64: checkSumCode = 239; break;
                case 65: checkSumCode = 213; break;
                case 66: checkSumCode = 225; break;
                case 67: checkSumCode = 182; break;
                case 68: checkSumCode = 149; break;
                case 69: checkSumCode = 80; break;
                case 70: checkSumCode = 132; break;
                case 71: checkSumCode = 137; break;
                case 72: checkSumCode = 159; break;
                case 73: checkSumCode = 153; break;
                case 74: checkSumCode = 88; break;
                case 75: checkSumCode = 123; break;
                case 76: checkSumCode = 102; break;
                case 77: checkSumCode = 231; break;
                case 78: checkSumCode = 72; break;
                case 79: checkSumCode = 130; break;
                case 80: checkSumCode = 240; break;
                case 81: checkSumCode = 202; break;
                case 82: checkSumCode = 122; break;
                case 83: checkSumCode = 154; break;
                case 84: checkSumCode = 186; break;
                case 85: checkSumCode = 79; break;
                case 86: checkSumCode = 115; break;
                case 87: checkSumCode = 100; break;
                case 88: checkSumCode = 241; break;
                case 89: checkSumCode = 195; break;
                case 90: checkSumCode = 246; break;
                case 91: checkSumCode = 229; break;
                case 92: checkSumCode = 15; break;
                case 93: checkSumCode = 37; break;
                case 94: checkSumCode = 85; break;
                case 95: checkSumCode = 222; break;
                case 96: checkSumCode = 103; break;
                case 97: checkSumCode = 232; break;
                case 98: checkSumCode = 228; break;
                case 99: checkSumCode = 168; break;
                case 100: checkSumCode = 133; break;
                case 101: checkSumCode = 105; break;
                case 102: checkSumCode = 23; break;
                case 103: checkSumCode = 131; break;
                case 104: checkSumCode = 38; break;
                case 105: checkSumCode = 176; break;
                case 106: checkSumCode = 113; break;
                case 107: checkSumCode = 248; break;
                case 108: checkSumCode = 236; break;
                case 109: checkSumCode = 71; break;
                case 110: checkSumCode = 163; break;
                case 111: checkSumCode = 111; break;
                case 112: checkSumCode = 10; break;
                case 113: checkSumCode = 104; break;
                case 114: checkSumCode = 8; break;
                case 115: checkSumCode = 110; break;
                case 116: checkSumCode = 63; break;
                case 117: checkSumCode = 41; break;
                case 118: checkSumCode = 144; break;
                case 119: checkSumCode = 92; break;
                case 120: checkSumCode = 108; break;
                case 121: checkSumCode = 87; break;
                case 122: checkSumCode = 73; break;
                case 123: checkSumCode = 69; break;
                case 124: checkSumCode = 94; break;
                case 125: checkSumCode = 249; break;
                case 126: checkSumCode = 48; break;
                case 127: checkSumCode = 14; break;
                case 128: checkSumCode = 145; break;
                case 129: checkSumCode = 138; break;
                case 130: checkSumCode = 51; break;
                case 131: checkSumCode = 82; break;
                case 132: checkSumCode = 74; break;
                case 133: checkSumCode = 124; break;
                case 134: checkSumCode = 238; break;
                case 135: checkSumCode = 136; break;
                case 136: checkSumCode = 235; break;
                case 137: checkSumCode = 1; break;
                case 138: checkSumCode = 57; break;
                case 139: checkSumCode = 187; break;
                case 140: checkSumCode = 158; break;
                case 141: checkSumCode = 91; break;
                case 142: checkSumCode = 134; break;
                case 143: checkSumCode = 184; break;
                case 144: checkSumCode = 212; break;
                case 145: checkSumCode = 252; break;
                case 146: checkSumCode = 227; break;
                case 147: checkSumCode = 54; break;
                case 148: checkSumCode = 141; break;
                case 149: checkSumCode = 61; break;
                case 150: checkSumCode = 254; break;
                case 151: checkSumCode = 169; break;
                case 152: checkSumCode = 142; break;
                case 153: checkSumCode = 106; break;
                case 154: checkSumCode = 109; break;
                case 155: checkSumCode = 204; break;
                case 156: checkSumCode = 190; break;
                case 157: checkSumCode = 223; break;
                case 158: checkSumCode = 196; break;
                case 159: checkSumCode = 118; break;
                case 160: checkSumCode = 25; break;
                case 161: checkSumCode = 16; break;
                case 162: checkSumCode = 46; break;
                case 163: checkSumCode = 81; break;
                case 164: checkSumCode = 59; break;
                case 165: checkSumCode = 3; break;
                case 166: checkSumCode = 99; break;
                case 167: checkSumCode = 6; break;
                case 168: checkSumCode = 36; break;
                case 169: checkSumCode = 157; break;
                case 170: checkSumCode = 121; break;
                case 171: checkSumCode = 22; break;
                case 172: checkSumCode = 183; break;
                case 173: checkSumCode = 243; break;
                case 174: checkSumCode = 208; break;
                case 175: checkSumCode = 233; break;
                case 176: checkSumCode = 247; break;
                case 177: checkSumCode = 90; break;
                case 178: checkSumCode = 58; break;
                case 179: checkSumCode = 234; break;
                case 180: checkSumCode = 2; break;
                case 181: checkSumCode = 33; break;
                case 182: checkSumCode = 7; break;
                case 183: checkSumCode = 151; break;
                case 184: checkSumCode = 77; break;
                case 185: checkSumCode = 205; break;
                case 186: checkSumCode = 126; break;
                case 187: checkSumCode = 209; break;
                case 188: checkSumCode = 0; break;
                case 189: checkSumCode = 11; break;
                case 190: checkSumCode = 30; break;
                case 191: checkSumCode = 68; break;
                case 192: checkSumCode = 52; break;
                case 193: checkSumCode = 210; break;
                case 194: checkSumCode = 101; break;
                case 195: checkSumCode = 253; break;
                case 196: checkSumCode = 224; break;
                case 197: checkSumCode = 189; break;
                case 198: checkSumCode = 40; break;
                case 199: checkSumCode = 21; break;
                case 200: checkSumCode = 191; break;
                case 201: checkSumCode = 219; break;
                case 202: checkSumCode = 167; break;
                case 203: checkSumCode = 180; break;
                case 204: checkSumCode = 76; break;
                case 205: checkSumCode = 242; break;
                case 206: checkSumCode = 217; break;
                case 207: checkSumCode = 75; break;
                case 208: checkSumCode = 114; break;
                case 209: checkSumCode = 97; break;
                case 210: checkSumCode = 44; break;
                case 211: checkSumCode = 64; break;
                case 212: checkSumCode = 29; break;
                case 213: checkSumCode = 13; break;
                case 214: checkSumCode = 66; break;
                case 215: checkSumCode = 43; break;
                case 216: checkSumCode = 179; break;
                case 217: checkSumCode = 250; break;
                case 218: checkSumCode = 125; break;
                case 219: checkSumCode = 175; break;
                case 220: checkSumCode = 200; break;
                case 221: checkSumCode = 47; break;
                case 222: checkSumCode = 67; break;
                case 223: checkSumCode = 31; break;
                case 224: checkSumCode = 188; break;
                case 225: checkSumCode = 206; break;
                case 226: checkSumCode = 221; break;
                case 227: checkSumCode = 129; break;
                case 228: checkSumCode = 27; break;
                case 229: checkSumCode = 178; break;
                case 230: checkSumCode = 127; break;
                case 231: checkSumCode = 215; break;
                case 232: checkSumCode = 50; break;
                case 233: checkSumCode = 56; break;
                case 234: checkSumCode = 218; break;
                case 235: checkSumCode = 147; break;
                case 236: checkSumCode = 143; break;
                case 237: checkSumCode = 203; break;
                case 238: checkSumCode = 39; break;
                case 239: checkSumCode = 199; break;
                case 240: checkSumCode = 45; break;
                case 241: checkSumCode = 18; break;
                case 242: checkSumCode = 62; break;
                case 243: checkSumCode = 197; break;
                case 244: checkSumCode = 98; break;
                case 245: checkSumCode = 140; break;
                case 246: checkSumCode = 172; break;
                case 247: checkSumCode = 116; break;
                case 248: checkSumCode = 160; break;
                case 249: checkSumCode = 192; break;
                case 250: checkSumCode = 120; break;
                case 251: checkSumCode = 152; break;
                case 252: checkSumCode = 128; break;
                case 253: checkSumCode = 216; break;
                case 254: checkSumCode = 89; break;
                default: checkSumCode = 20; break;
            }
            int mixedKey = cipherKey ^ salt;
            int checkSumA = (mixedKey & 0xFF) - checkSumCode;
            if (checkSumA < 0) {
                checkSumA += 256;
            }
            int checkSumB = ((mixedKey & 0xFFFF) >>> 8) - checkSumCode;
            if (checkSumB < 0) {
                checkSumB += 256;
            }
            for (int i = 0; i < buffer.length; i++) {
                if (i % 2 == 0) {
                    buffer[i] = (char)(buffer[i] ^ checkSumA);
                    checkSumA = ((checkSumA >>> 3 | checkSumA << 5) ^ buffer[i]) & 0xFF;
                }
                else {
                    buffer[i] = (char)(buffer[i] ^ checkSumB);
                    checkSumB = ((checkSumB >>> 3 | checkSumB << 5) ^ buffer[i]) & 0xFF;
                }
            }
            decodedStrings[groupIdx] = new String(buffer);
        }
        return decodedStrings[groupIdx];
    }

    public static void clears() {
        instance = null;
        scrollOffset = 0;
        scrollPosition = 0;
        scrollRemainder = 0;
        scrollDelta = 0;
        maxScroll = 0;
        viewHeight = 0;
        viewX = 0;
        viewY = 0;
        encodedStrings = null;
        decodedStrings = null;
    }
}
