package game2;

import game2.main.GameMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The game table screen: the local player's ten-slot rack, the other players' discards and melds,
 * the turn timer and the soft-key menus. */
public final class BoardCanvas extends BaseScreen {
    public static BoardCanvas instance;

    int[] trayCounts = new int[4];
    Sprite2[][] slotCards = new Sprite2[4][4];

    Position anchor;
    Position cursor;
    /** Anchor positions of the player name labels, one per screen side. */
    public static Position[] slotPositions;
    /** Anchor positions of the discard trays, one per screen side. */
    public static Position[] trayPositions;
    /** Anchor positions of the laid-down melds, one per screen side. */
    public static Position[] handPositions;
    private Position bottomAnchor;

    private int[] slotStates = new int[10];
    boolean dirty;
    private Sprite2 tempCard;

    Sprite2[] board = new Sprite2[10];
    private Sprite2[] pairSlots = new Sprite2[3];

    private int[][] rowCards = new int[4][12];
    private int[][] rowMelds = new int[4][3];
    private int[] rowMeldCounts = new int[4];
    private int[] rowCounts = new int[4];
    private int[][] rowTiles = new int[4][11];
    private byte[] rowSizes = new byte[4];
    byte[] rowRuns = new byte[4];

    private int roundCount;
    private int groupCount;
    int fromScreen;
    int drawnValue;
    int pendingSlot;
    Sprite2 selectedCard;
    int moveSlot;
    boolean boardDirty;

    int activeRow;
    boolean closeFlag;
    private boolean chosen;
    private int[] rowSums = new int[4];
    private int pickCount;
    boolean locked;
    private boolean hasDrawn;
    private boolean hasDiscard;
    private Position dragPoint;
    private Sprite2 drawnCard;
    private Sprite2 discardCard;

    // ---- Group marker colors ----
    private int colorNormal = 473848;
    private int colorPair = 517368;
    private int colorRun = 522270;

    static int cardWidth;
    private static int cardSpacing;

    // ---- Soft-key menus ----
    private Widget2 mainMenu;
    private Widget2 pickMenu;
    private Widget2 specialMenu;

    private int boardLeft;
    private int state = 0;
    private boolean selecting = false;
    int lastAction = -2;
    private int counter;
    private Sprite2 scratch = null;
    private int[] rowRunsScratch = new int[5];
    private int selectIndex = 0;

    private static String assetSuffix;

    static {
        Static.regClass(125);
        cinitclone();
    }

    public static void cinitclone() {
        char[] chars = "".toCharArray();
        int index = 0;
        // the decoding loop runs only when the string has characters
        if (chars.length > 0)
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 93;
                    break;
                case 1:
                    mask = 49;
                    break;
                case 2:
                    mask = 107;
                    break;
                case 3:
                    mask = 103;
                    break;
                case 4:
                    mask = 13;
                    break;
                case 5:
                    mask = 45;
                    break;
                default:
                    mask = 95;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < chars.length);
        assetSuffix = new String(chars);
        cardWidth = 12;
        cardSpacing = 12;
    }

    public static BoardCanvas getInstance() {
        if (instance == null) {
            instance = new BoardCanvas();
        }
        return instance;
    }

    public final void onStart() {
        initState();
        super.onStart();
    }

    private void initState() {
        int i;
        for (i = 0; i < 10; i++) {
            board[i] = new Sprite2((byte) -1, true);
            slotStates[i] = -1;
            if (i < 3) pairSlots[i] = new Sprite2((byte) -1, true);
        }
        slotCards = new Sprite2[4][4];
        selected = 0;
        drawnValue = -1;
        cursor = new Position();
        cursor.x = anchor.x;
        cursor.y = anchor.y;
        dirty = false;
        for (i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                if (j < 3) rowMelds[i][j] = -1;
            }
            for (int j = 0; j < 12; j++) {
                rowCards[i][j] = -1;
                if (j < 11) rowTiles[i][j] = -1;
            }
            rowSums[i] = -1;
            trayCounts[i] = 0;
            rowMeldCounts[i] = 0;
            rowCounts[i] = 0;
            rowSizes[i] = (byte) 0;
            rowRuns[i] = (byte) 0;
        }
        roundCount = 0;
        groupCount = 3;
        selectedCard = new Sprite2((byte) -1, true);
        moveSlot = -1;
        pickCount = 1;
        boardDirty = false;
        activeRow = -1;
        closeFlag = false;
        chosen = false;
        lastAction = -2;
        locked = false;
        pendingSlot = -1;
        hasDrawn = false;
        hasDiscard = false;
        dragPoint = new Position(GameState2.centerX, GameState2.centerY, 3);
        drawnCard = new Sprite2((byte) -1, true);
        discardCard = new Sprite2((byte) -1, true);
    }

    public final void buildHotspots(int width, long height) {
        super.buildHotspots(width, height << 32 >>> 32);
        initLayout();
        if (BaseScreen.inGame) {
            layoutBoard(false);
        }
        dragPoint = new Position(GameState2.centerX, GameState2.centerY, 3);
        if (height > 0 && BaseScreen.turnMarker == null) {
            try {
                BaseScreen.turnMarker = Image.createImage(StringRegistry.getName() + assetSuffix);
            } catch (IOException e) {
                e.printStackTrace();
                // a marker that does not load is drawn blank
                BaseScreen.turnMarker = Image.createImage(1, 1);
            }
        }
    }

    private void initLayout() {
        anchor = new Position();
        bottomAnchor = new Position();

        anchor.x = GameState2.centerX - 27;
        anchor.y = GameState2.screenHeight - GameState2.softKeyHeight;
        if (GameState2.screenWidth < 200) anchor.y += 10;  // small screen: extra headroom

        bottomAnchor.x = anchor.x - 24;
        bottomAnchor.y = anchor.y - BaseScreen.tileHeight / 2 - 4;

        GameState2.input.reset();
    }

    public final void handleCommand(char key1, char key2, int command, int arg, int key3) {
        // key material for the message calls
        long packed = (long) key1 << 48 | (long) key2 << 48 >>> 16 | (long) key3 << 32 >>> 32;
        long textKey = packed ^ 0x4dfb00b39794L;
        int textKeyHigh = (int) (textKey >>> 32);
        int textKeyMid = (int) (textKey << 32 >>> 48);
        int textKeyLow = (int) (textKey << 48 >>> 48);
        done: {
            finishCommand: {
                commands: switch (command) {
                    case 30: {  // lay down the selected cards together with the drawn card
                        BoardCanvas self = this;
                        endSelection();
                        self.commitSelected();
                        int count = 0;
                        int checking;
                        if (key2 < '\0') {
                            checking = 0;
                        } else {
                            checking = 1;
                        }
                        while (true) {
                            if (checking != 0) {
                                if (count < self.rowRunsScratch.length) {
                                    checking = 0;
                                    continue;
                                }
                                count = 0;
                                int slot = 0;
                                if (key2 >= '\0') {
                                    int scanning;
                                    if (key1 < '\0') {
                                        scanning = 0;
                                    } else {
                                        scanning = 1;
                                    }
                                    scan: while (true) {
                                        nextSlot: {
                                            int value;
                                            char limit;
                                            checkCount: {
                                                if (scanning != 0) {
                                                    if (slot >= 10) {
                                                        value = count;
                                                        if (key2 > '\0') {
                                                            limit = '\u0002';
                                                            if (key3 <= 0) {
                                                                break checkCount;
                                                            }
                                                            if (value < limit) {
                                                                GameState2.showMessage(textKeyHigh, (char) textKeyMid, textKeyLow, StringRegistry.tooFewSelected);
                                                                if (key3 > 0) {
                                                                    break;
                                                                }
                                                            }
                                                            value = 6;
                                                        }
                                                        int[] cards = new int[value];
                                                        int index = 0;
                                                        int copying;
                                                        if (key1 < '\0') {
                                                            copying = 0;
                                                        } else {
                                                            copying = 1;
                                                        }
                                                        while (true) {
                                                            nextCopy: {
                                                                int[] target;
                                                                int targetIndex;
                                                                int result;
                                                                if (copying != 0) {
                                                                    if (index < 5) {
                                                                        copying = 0;
                                                                        continue;
                                                                    }
                                                                    cards[5] = self.drawnValue;
                                                                    index = -1;
                                                                    result = isRun(cards) ? 1 : 0;
                                                                    if (key3 > 0) {
                                                                        if (key3 > 0) {
                                                                            if (result != 0) {
                                                                                index = 1;
                                                                            }
                                                                            result = isSet(cards) ? 1 : 0;
                                                                        }
                                                                        if (key1 >= '\0') {
                                                                            if (result != 0) {
                                                                                index = 0;
                                                                            }
                                                                            result = index;
                                                                        }
                                                                        if (key3 >= 0) {
                                                                            if (result == -1) {
                                                                                GameState2.showMessage(textKeyHigh, (char) textKeyMid, textKeyLow, StringRegistry.invalidMeld);
                                                                                if (key1 >= '\0') {
                                                                                    break scan;
                                                                                }
                                                                            }
                                                                            result = 0;
                                                                        }
                                                                        int cardIndex = result;
                                                                        int checkingCards;
                                                                        if (key1 < '\0') {
                                                                            checkingCards = 0;
                                                                        } else {
                                                                            checkingCards = 1;
                                                                        }
                                                                        while (true) {
                                                                            if (checkingCards != 0) {
                                                                                if (cardIndex < 6) {
                                                                                    checkingCards = 0;
                                                                                    continue;
                                                                                }
                                                                                self.clearMenu();
                                                                                BaseScreen.stopTimer();
                                                                                PacketWriter2.getInstance().sendArrayWithTerminator(self.rowRunsScratch, (byte) index);
                                                                                if (key3 >= 0) {
                                                                                    if (key1 < '\0') {
                                                                                        break commands;
                                                                                    }
                                                                                    break scan;
                                                                                }
                                                                            } else {
                                                                                int card = cards[cardIndex];
                                                                                nextCard: {
                                                                                    if (key3 >= 0) {
                                                                                        if (card == -1) {
                                                                                            break nextCard;
                                                                                        }
                                                                                        card = 0;
                                                                                    }
                                                                                    int handIndex = card;
                                                                                    int searching;
                                                                                    if (key3 < 0) {
                                                                                        searching = 0;
                                                                                    } else {
                                                                                        searching = 1;
                                                                                    }
                                                                                    while (true) {
                                                                                        if (searching != 0) {
                                                                                            if (handIndex >= 10) {
                                                                                                break;
                                                                                            }
                                                                                            searching = 0;
                                                                                        } else {
                                                                                            int cardValue = cards[cardIndex];
                                                                                            notThisSlot: {
                                                                                                if (key1 >= '\0') {
                                                                                                    if (cardValue != self.board[handIndex].kind) {
                                                                                                        break notThisSlot;
                                                                                                    }
                                                                                                    cardValue = self.tryRemove(handIndex) ? 1 : 0;
                                                                                                }
                                                                                                if (key2 > '\0') {
                                                                                                    if (cardValue != 0) {
                                                                                                        break;
                                                                                                    }
                                                                                                    cardValue = textKeyHigh;
                                                                                                }
                                                                                                GameState2.showMessage(cardValue, (char) textKeyMid, textKeyLow, StringRegistry.invalidMeld);
                                                                                                if (key3 >= 0) {
                                                                                                    break scan;
                                                                                                }
                                                                                            }
                                                                                            handIndex++;
                                                                                            searching = 1;
                                                                                        }
                                                                                    }
                                                                                }
                                                                                if (key1 < '\0') {
                                                                                    return;
                                                                                }
                                                                            }
                                                                            cardIndex++;
                                                                            checkingCards = 1;
                                                                        }
                                                                    }
                                                                } else {
                                                                    target = self.rowRunsScratch;
                                                                    targetIndex = index;
                                                                    if (key1 < '\0') {
                                                                        target[targetIndex] = -1;
                                                                        break nextCopy;
                                                                    }
                                                                    result = target[targetIndex];
                                                                }
                                                                if (result != -1) {
                                                                    cards[index] = self.rowRunsScratch[index];
                                                                    if (key3 <= 0) {
                                                                        target = cards;
                                                                        targetIndex = index;
                                                                        target[targetIndex] = -1;
                                                                    }
                                                                } else {
                                                                    target = cards;
                                                                    targetIndex = index;
                                                                    target[targetIndex] = -1;
                                                                }
                                                            }
                                                            index++;
                                                            copying = 1;
                                                        }
                                                    }
                                                    scanning = 0;
                                                    continue;
                                                }
                                                value = self.slotStates[slot];
                                                if (key1 >= '\0') {
                                                    if (value != 0) {
                                                        break nextSlot;
                                                    }
                                                    value = count;
                                                }
                                                limit = '\u0005';
                                            }
                                            notTooMany: {
                                                if (key2 >= '\0') {
                                                    if (value != limit) {
                                                        break notTooMany;
                                                    }
                                                    value = textKeyHigh;
                                                    limit = (char) textKeyMid;
                                                }
                                                GameState2.showMessage(value, limit, textKeyLow, StringRegistry.tooManySelected);
                                                if (key3 > 0) {
                                                    break;
                                                }
                                            }
                                            self.rowRunsScratch[count] = self.board[slot].kind;
                                            count++;
                                        }
                                        slot++;
                                        scanning = 1;
                                    }
                                    break done;
                                }
                            } else {
                                self.rowRunsScratch[count] = -1;
                            }
                            count++;
                            checking = 1;
                        }
                    }
                    case 31:
                        break;
                    case 32:
                        break finishCommand;
                    default:
                        break done;
                }
                cleanup();
                if (key3 >= 0) {
                    break done;
                }
            }
            // finish the hand with all cards on the rack
            BoardCanvas self = this;
            endSelection();
            int turn = GameMidlet.player.id;
            if (key1 >= '\0') {
                if (turn != self.mode) {
                    GameState2.showMessage(textKeyHigh, (char) textKeyMid, textKeyLow, StringRegistry.notYourTurn);
                    if (key1 >= '\0') {
                        break done;
                    }
                }
                self.commitSelected();
                turn = 12;
            }
            int[] cards = new int[turn];
            byte group = -1;
            int slot = 0;
            int checking;
            if (key3 <= 0) {
                checking = 0;
            } else {
                checking = 1;
            }
            while (true) {
                nextHandSlot: {
                    if (checking != 0) {
                        if (slot < 10) {
                            checking = 0;
                            continue;
                        }
                        self.clearMenu();
                        BaseScreen.stopTimer();
                        if (key1 >= '\0') {
                            PacketWriter2.getInstance().sendSlots(self.board);
                            break;
                        }
                        cards[slot] = -1;
                    } else {
                        byte slotGroup = self.board[slot].mode;
                        if (key2 > '\0') {
                            if (slotGroup == 0) {
                                cards[slot] = -1;
                                break nextHandSlot;
                            }
                            slotGroup = group;
                        }
                        if (key3 > 0) {
                            if (slotGroup != -1) {
                                slotGroup = group;
                                if (key3 > 0) {
                                    if (slotGroup != self.board[slot].mode) {
                                        cards[slot] = -1;
                                        break nextHandSlot;
                                    }
                                    slotGroup = self.board[slot].mode;
                                }
                            } else {
                                slotGroup = self.board[slot].mode;
                            }
                        }
                        group = slotGroup;
                        cards[slot] = self.board[slot].kind;
                        if (key1 < '\0') {
                            cards[slot] = -1;
                        }
                    }
                }
                slot++;
                checking = 1;
            }
        }
        super.handleCommand(key1, key2, command, arg, key3);
    }

    /** Construct: menus + board state. */
    public BoardCanvas() {
        super((int) ((0x572abd57e29dL ^ 0x5ade9601a61aL) >>> 32),
                (short) (int) ((0x572abd57e29dL ^ 0x5ade9601a61aL) << 32 >>> 48),
                (char) (int) ((0x572abd57e29dL ^ 0x5ade9601a61aL) << 48 >>> 48));
        initState();
        mainMenu = new Widget2(StringRegistry.meldLabel, 30);
        pickMenu = new Widget2(StringRegistry.passLabel, 31);
        specialMenu = new Widget2(StringRegistry.finishLabel, 32);
        GameState2.input.reset();
    }

    void setMainMenu() {
        leftCommand = mainMenu;
        rightCommand = pickMenu;
    }

    void setPlainMenu() {
        leftCommand = BaseScreen.discardMenu;
        rightCommand = null;
    }

    void clearMenu() {
        leftCommand = null;
        rightCommand = null;
    }

    private void setSpecialMenu() {
        leftCommand = specialMenu;
        rightCommand = null;
    }

    void setDefaultMenu() {
        leftCommand = BaseScreen.scoreMenu;
        rightCommand = null;
    }

    public final void restart() {
        boardDirty = false;
        onStart();
        super.restart();
    }

    /** Commits the currently selected card back into the board at the slot it was picked from. */
    void commitSelected() {
        if (moveSlot == -1) return;
        if (selectedCard.kind == -1) return;

        if (GameState2.touchEnabled) {
            shiftLeft(selected);
            shiftRight(moveSlot);
            board[moveSlot] = selectedCard;
            selectedCard = new Sprite2((byte) -1, true);
        } else {
            shiftLeft(selected);
            shiftRight(moveSlot);
            board[moveSlot] = selectedCard;
            selectedCard = new Sprite2((byte) -1, true);
        }
    }

    /** Marks the given slot as empty. */
    void clearSlot(int slot) {
        board[slot] = new Sprite2((byte) -1, true);
    }

    /** Drops the card being dragged when a drag is in progress. */
    void endSelection() {
        if (!selecting) return;
        if (state != 2) return;

        state = 0;
        selecting = false;
        if (selectedCard.kind != -1) {
            placeSelected();
        }
        slotStates[selected] = -1;
        GameState2.dragging = false;
    }

    /** Re-checks pair state and updates pickCount accordingly. */
    private void checkPairs() {
        int i;
        for (i = 0; i < 3; i++) {
            if (pairSlots[i].kind == board[selected].kind && pairSlots[i].kind != -1) return;
        }
        if (pickCount < 2) pickCount++;
        if (pickCount > 0 && selectedCard.kind != -1) placeSelected();
        if (pickCount == 2) slotStates[selected] = 0;
    }

    public final void handleInput(char key1, int key2, short key3) {
        super.handleInput(key1, key2, key3);
        if (!locked) {
            boolean flag = BaseScreen.watching;
            if (key1 >= '\0') {
                if (flag) return;
                flag = BaseScreen.inGame;
            }
            if (flag) {
                BoardCanvas self = this;
                if (key1 >= '\0') {
                    if (self.leftCommand == BaseScreen.blockingMenu) return;
                    self = this;
                }
                int result = self.dirty ? 1 : 0;
                if (key2 >= 0) {
                    if (result != 0) return;
                    result = findEmptySlot();
                }
                int limit = result;
                if (key2 > 0) {
                    if (result == -1) limit = 10;
                    result = GameState2.pointerPressed ? 1 : 0;
                }
                if (key1 >= '\0') {
                    if (result != 0) {
                        result = selectedCard.kind;
                        if (key2 > 0) {
                            if (result != -1) {
                                GameState2.pointerPressed = false;
                                selecting = true;
                            }
                            result = GameState2.pointerPressed ? 1 : 0;
                        }
                    } else {
                        result = GameState2.pointerPressed ? 1 : 0;
                    }
                }
                // pointer pressed on the rack: pick the slot under the pointer
                if (key2 > 0) {
                    if (result != 0) {
                        result = GameState2.isPointerIn(boardLeft - BaseScreen.tileWidth / 2,
                                anchor.y - BaseScreen.tileHeight / 2 - 20, limit * cardWidth, BaseScreen.tileHeight) ? 1 : 0;
                        if (key1 >= '\0') {
                            if (result != 0) {
                                GameState2.pointerPressed = false;
                                int value = selectedCard.kind;
                                int expected = -1;
                                pickLast: {
                                    pickLimit: {
                                        if (key1 >= '\0') {
                                            if (value != expected) {
                                                checkPairs();
                                                selecting = false;
                                                return;
                                            }
                                            value = findEmptySlot();
                                            limit = value;
                                            if (key1 < '\0') break pickLimit;
                                            expected = -1;
                                        }
                                        if (value != expected) {
                                            limit--;
                                            break pickLast;
                                        }
                                        value = 9;
                                    }
                                    limit = value;
                                    if (key3 >= 0) limit--;
                                }
                                int tile = (GameState2.pointerX - (boardLeft - BaseScreen.tileWidth / 2)) / cardWidth;
                                selecting = true;
                                result = tile;
                                if (key3 <= 0) {
                                    if (result <= limit) selected = tile;
                                    result = selecting ? 1 : 0;
                                }
                            } else {
                                result = selecting ? 1 : 0;
                            }
                        }
                    } else {
                        result = selecting ? 1 : 0;
                    }
                }
                if (key2 >= 0) {
                    if (result != 0) {
                        limit = GameState2.getDeltaX();
                        int dragY = GameState2.getDeltaY();
                        result = GameState2.dragging ? 1 : 0;
                        if (key2 >= 0) {
                            // dragging: lift, drop or move the card along the rack
                            if (result != 0) {
                                int tile = (GameState2.pointerX - (boardLeft - BaseScreen.tileWidth / 2)) / cardWidth;
                                int current = this.state;
                                int bound = 2;
                                BoardCanvas target;
                                relayout: {
                                    dragDone: {
                                        if (key1 >= '\0') {
                                            if (current != bound) {
                                                current = dragY;
                                                bound = 10;
                                                if (key2 >= 0) {
                                                    if (current > bound) {
                                                        GameState2.keysPressed[2] = true;
                                                        target = this;
                                                        if (key1 < '\0') break relayout;
                                                        if (target.slotStates[selected] == -1) break dragDone;
                                                        this.state = 1;
                                                        if (key1 >= '\0') break dragDone;
                                                    }
                                                    current = this.state;
                                                    bound = 2;
                                                }
                                            } else {
                                                current = this.state;
                                                bound = 2;
                                            }
                                        }
                                        if (key1 >= '\0') {
                                            if (current != bound) {
                                                current = dragY;
                                                bound = -10;
                                                if (key1 >= '\0') {
                                                    if (current < bound) {
                                                        target = this;
                                                        if (key1 < '\0') break relayout;
                                                        if (target.state != 1) break dragDone;
                                                        selecting = false;
                                                        this.state = 0;
                                                        GameState2.keysPressed[8] = true;
                                                        if (key3 < 0) break dragDone;
                                                    }
                                                    current = MathUtil.abs(limit);
                                                    bound = 10;
                                                }
                                            } else {
                                                current = MathUtil.abs(limit);
                                                bound = 10;
                                            }
                                        }
                                        if (key3 < 0) {
                                            if (current <= bound) break dragDone;
                                            current = this.state;
                                            bound = 2;
                                        }
                                        if (key3 < 0) {
                                            if (current != bound) {
                                                int index = 0;
                                                int checking;
                                                if (key1 < '\0') {
                                                    checking = 0;
                                                } else {
                                                    checking = 1;
                                                }
                                                while (true) {
                                                    BoardCanvas owner;
                                                    if (checking != 0) {
                                                        if (index < 3) {
                                                            checking = 0;
                                                            continue;
                                                        }
                                                        selectedCard = board[selected];
                                                        clearSlot(selected);
                                                        owner = this;
                                                        if (key2 >= 0) {
                                                            owner.moveSlot = owner.selected;
                                                            break;
                                                        }
                                                    } else {
                                                        owner = this;
                                                    }
                                                    if (owner.pairSlots[index].kind == board[selected].kind) {
                                                        return;
                                                    }
                                                    index++;
                                                    checking = 1;
                                                }
                                            }
                                            this.state = 2;
                                            current = selected;
                                            bound = tile;
                                        }
                                        int difference = current - bound;
                                        if (key2 > 0) {
                                            if (difference > 0) {
                                                target = this;
                                                if (key2 <= 0) break relayout;
                                                if (target.selectedCard.kind == -1 || tile < 0) break dragDone;
                                                board[selected] = board[tile];
                                                clearSlot(tile);
                                                selected = tile;
                                                if (key2 > 0) break dragDone;
                                            }
                                            difference = findEmptySlot();
                                        }
                                        int last = difference;
                                        lastFound: {
                                            if (key2 > 0) {
                                                if (difference != -1) {
                                                    last--;
                                                    break lastFound;
                                                }
                                                difference = 9;
                                            }
                                            last = difference;
                                            if (key2 < 0) last--;
                                        }
                                        target = this;
                                        if (key2 <= 0) break relayout;
                                        if (target.selectedCard.kind != -1 && tile <= last) {
                                            board[selected] = board[tile];
                                            clearSlot(tile);
                                            selected = tile;
                                        }
                                    }
                                    target = this;
                                }
                                target.layoutBoard(true);
                            }
                            result = GameState2.pointerReleased ? 1 : 0;
                        }
                        // pointer released: toggle the slot's selection on a tap
                        if (key1 >= '\0') {
                            if (result != 0) {
                                int value = selectedCard.kind;
                                int bound = -1;
                                BoardCanvas target;
                                refresh: {
                                    toggleDone: {
                                        if (key1 >= '\0') {
                                            if (value != bound) {
                                                endSelection();
                                                if (key2 >= 0) break toggleDone;
                                            }
                                            value = MathUtil.abs(limit);
                                            bound = 10;
                                        }
                                        if (key3 < 0) {
                                            if (value > bound) break toggleDone;
                                            value = MathUtil.abs(dragY);
                                            bound = 10;
                                        }
                                        if (key1 >= '\0') {
                                            if (value > bound) break toggleDone;
                                            value = this.pickCount;
                                            bound = 1;
                                        }
                                        if (key1 >= '\0') {
                                            if (value == bound) {
                                                this.pickCount = 2;
                                                slotStates[selected] = -1;
                                                if (key3 < 0) break toggleDone;
                                            }
                                            target = this;
                                            if (key2 <= 0) break refresh;
                                            value = target.pickCount;
                                            bound = 2;
                                        }
                                        if (value == bound) {
                                            this.pickCount = 1;
                                            slotStates[selected] = 0;
                                        }
                                    }
                                    target = this;
                                }
                                target.layoutBoard(false);
                            }
                            result = GameState2.isKeyPressed(2) ? 1 : 0;
                        }
                    } else {
                        result = GameState2.isKeyPressed(2) ? 1 : 0;
                    }
                }
                if (key1 >= '\0') {
                    if (result != 0) {
                        checkPairs();
                        if (key1 >= '\0') {
                            layoutBoard(false);
                            return;
                        }
                    }
                    result = GameState2.isKeyPressed(8) ? 1 : 0;
                }
                if (key1 >= '\0') {
                    if (result != 0) {
                        int count = this.pickCount;
                        if (key2 > 0) {
                            if (count > 0) {
                                this.pickCount--;
                            }
                            count = this.pickCount;
                        }
                        BoardCanvas owner;
                        if (key2 > 0) {
                            if (count < 2) {
                                slotStates[selected] = -1;
                            }
                            owner = this;
                            if (key3 >= 0) {
                                owner.layoutBoard(false);
                                return;
                            }
                            count = owner.pickCount;
                        }
                        if (count == 0) {
                            owner = this;
                            if (key3 < 0) {
                                if (owner.selectedCard.kind == -1) {
                                    int index = 0;
                                    int checking;
                                    if (key2 <= 0) {
                                        checking = 0;
                                    } else {
                                        checking = 1;
                                    }
                                    while (true) {
                                        BoardCanvas holder;
                                        if (checking != 0) {
                                            if (index < 3) {
                                                checking = 0;
                                                continue;
                                            }
                                            selectedCard = board[selected];
                                            clearSlot(selected);
                                            holder = this;
                                            if (key2 > 0) {
                                                holder.moveSlot = holder.selected;
                                                break;
                                            }
                                        } else {
                                            holder = this;
                                        }
                                        if (holder.pairSlots[index].kind == board[selected].kind) {
                                            return;
                                        }
                                        index++;
                                        checking = 1;
                                    }
                                }
                                owner = this;
                            }
                        } else {
                            owner = this;
                        }
                        owner.layoutBoard(false);
                        return;
                    }
                    result = GameState2.isKeyPressed(4) ? 1 : 0;
                }
                // move left, carrying the held card along
                if (key3 <= 0) {
                    if (result != 0) {
                        int empty = findEmptySlot();
                        int last = empty;
                        lastFound: {
                            if (key1 >= '\0') {
                                if (empty != -1) {
                                    last--;
                                    break lastFound;
                                }
                                empty = 9;
                            }
                            last = empty;
                            if (key2 <= 0) {
                                last--;
                            }
                        }
                        int value = selectedCard.kind;
                        BaseScreen screen;
                        if (key1 >= '\0') {
                            if (value != -1) {
                                BoardCanvas owner = this;
                                if (key2 >= 0) {
                                    if (owner.selected > 0) {
                                        board[selected] = board[selected - 1];
                                        clearSlot(selected - 1);
                                        if (key3 >= 0) {
                                            owner = this;
                                            owner.shiftLeft(0);
                                        }
                                    } else {
                                        owner = this;
                                        owner.shiftLeft(0);
                                    }
                                } else {
                                    owner.shiftLeft(0);
                                }
                            }
                            screen = this;
                            if (key1 < '\0') {
                                screen.selected = last;
                                layoutBoard(false);
                                return;
                            }
                            value = screen.selected;
                        }
                        if (value > 0) {
                            selected--;
                            if (key1 < '\0') {
                                screen = this;
                                screen.selected = last;
                            }
                        } else {
                            screen = this;
                            screen.selected = last;
                        }
                        layoutBoard(false);
                        return;
                    }
                    result = GameState2.isKeyPressed(6) ? 1 : 0;
                }
                // move right, carrying the held card along
                if (key2 > 0) {
                    if (result == 0) {
                        return;
                    }
                    result = findEmptySlot();
                    limit = result;
                }
                lastFound: {
                    if (key1 >= '\0') {
                        if (result != -1) {
                            limit--;
                            break lastFound;
                        }
                        result = 9;
                    }
                    limit = result;
                    if (key3 > 0) {
                        limit--;
                    }
                }
                int value = selectedCard.kind;
                int bound = -1;
                BaseScreen screen;
                if (key3 < 0) {
                    if (value != bound) {
                        BoardCanvas owner = this;
                        if (key2 > 0) {
                            if (owner.selected < limit) {
                                board[selected] = board[selected + 1];
                                clearSlot(selected + 1);
                                if (key3 >= 0) {
                                    owner = this;
                                    owner.shiftRight(0);
                                }
                            } else {
                                owner = this;
                                owner.shiftRight(0);
                            }
                        } else {
                            owner.shiftRight(0);
                        }
                    }
                    screen = this;
                    if (key3 >= 0) {
                        screen.selected = 0;
                        layoutBoard(false);
                        return;
                    }
                    value = screen.selected;
                    bound = limit;
                }
                if (value < bound) {
                    selected++;
                    if (key2 < 0) {
                        screen = this;
                        screen.selected = 0;
                    }
                } else {
                    screen = this;
                    screen.selected = 0;
                }
                layoutBoard(false);
                return;
            }
        }
    }

    public final void update(int key1, char key2, char key3) {
        long packed = (long) key1 << 32 | (long) key2 << 48 >>> 32 | (long) key3 << 48 >>> 48;
        long menuKey = packed ^ 0x3aa3247a6333L;
        int menuKeyHigh = (int) (menuKey >>> 48);
        int menuKeyMid = (int) (menuKey << 16 >>> 48);
        int menuKeyLow = (int) (menuKey << 32 >>> 32);
        super.update(key1, key2, key3);
        boolean flag;
        if (!BaseScreen.inGame) {
            flag = BaseScreen.watching;
            if (key3 > '\0') {
                if (!flag) {
                    updateIdle();
                    return;
                }
                flag = BaseScreen.inGame;
            }
        } else {
            flag = BaseScreen.inGame;
        }
        BoardCanvas self;
        revealed: {
            if (key2 > '\0') {
                if (!flag) {
                    self = this;
                    break revealed;
                }
                flag = BaseScreen.inGame;
            }
            if (flag) {
                self = this;
                if (key2 > '\0') {
                    if (self.board != null) {
                        int index = board.length - 1;
                        int checking;
                        if (key2 <= '\0') {
                            checking = 0;
                        } else {
                            checking = 1;
                        }
                        while (true) {
                            if (checking != 0) {
                                if (index < 0) {
                                    break;
                                }
                                checking = 0;
                            } else {
                                Sprite2 card = board[index];
                                if (key3 > '\0') {
                                    if (card.moveTowardTarget() == -1) {
                                        card = board[index];
                                        card.done = false;
                                    }
                                } else {
                                    card.done = false;
                                }
                                index--;
                                checking = 1;
                            }
                        }
                    }
                    self = this;
                }
            } else {
                self = this;
            }
        }
        BoardCanvas owner = self;
        int result = self.dirty ? 1 : 0;
        // card taken from a discard tray moving to the local rack
        if (key3 > '\0') {
            if (result != 0) {
                result = BaseScreen.seatOf(owner.fromScreen);
                int seat = result;
                if (key1 >= 0) {
                    if (result != -1) {
                        int side = BaseScreen.seatSides[seat];
                        int x = trayPositions[side].x;
                        int y = trayPositions[side].y;
                        owner.cursor.x += (x - owner.cursor.x) / 2;
                        BoardCanvas mover = owner;
                        if (key2 > '\0') {
                            mover.cursor.y += (y - owner.cursor.y) / 2;
                            arrived: {
                                if (Math.abs(x - owner.cursor.x) <= 1) {
                                    int distance = Math.abs(y - owner.cursor.y);
                                    int bound = 1;
                                    BoardCanvas finisher;
                                    placed: {
                                        if (key1 >= 0) {
                                            if (distance > bound) {
                                                break arrived;
                                            }
                                            int pile = BaseScreen.seatOf(owner.fromScreen);
                                            owner.slotCards[pile][owner.rowRuns[pile]] = new Sprite2((byte) owner.drawnValue, true);
                                            finisher = owner;
                                            if (key2 < '\0') {
                                                break placed;
                                            }
                                            distance = finisher.fromScreen;
                                            bound = GameMidlet.player.id;
                                        }
                                        if (distance == bound) {
                                            int slot = 0;
                                            int checking;
                                            if (key2 < '\0') {
                                                checking = 0;
                                            } else {
                                                checking = 1;
                                            }
                                            removal: while (true) {
                                                BoardCanvas remover = null;
                                                byte cardValue = 0;
                                                int wanted = 0;
                                                int step;
                                                if (checking != 0) {
                                                    if (slot < 10) {
                                                        checking = 0;
                                                        continue;
                                                    }
                                                    step = 2;
                                                } else {
                                                    remover = owner;
                                                    if (key1 > 0) {
                                                        cardValue = remover.board[slot].kind;
                                                        wanted = owner.drawnValue;
                                                        step = 0;
                                                    } else {
                                                        step = 1;
                                                    }
                                                }
                                                while (true) {
                                                    switch (step) {
                                                        case 0:
                                                            if (cardValue == wanted) {
                                                                remover = owner;
                                                                step = 1;
                                                                continue;
                                                            }
                                                            break;
                                                        case 1:
                                                            remover.shiftLeft(slot);
                                                            if (key3 <= '\0') {
                                                                break;
                                                            }
                                                            step = 2;
                                                            continue;
                                                        default:
                                                            finisher = owner;
                                                            if (key2 >= '\0') {
                                                                cardValue = finisher.board[owner.selected].kind;
                                                                wanted = -1;
                                                                if (key2 > '\0') {
                                                                    if (cardValue == wanted) {
                                                                        owner.selected = owner.findEmptySlot() - 1;
                                                                    }
                                                                    break removal;
                                                                }
                                                                step = 0;
                                                                continue;
                                                            }
                                                            break placed;
                                                    }
                                                    slot++;
                                                    checking = 1;
                                                    break;
                                                }
                                            }
                                        }
                                        owner.dirty = false;
                                        finisher = owner;
                                    }
                                    finisher.clearRow();
                                }
                            }
                            mover = owner;
                        }
                        mover.layoutBoard(false);
                    }
                    owner = this;
                    result = hasDrawn ? 1 : 0;
                }
            } else {
                owner = this;
                result = hasDrawn ? 1 : 0;
            }
        }
        // drawn card moving into its rack slot
        if (key3 > '\0') {
            if (result != 0) {
                int x = owner.anchor.x + owner.selectIndex * cardWidth;
                int y = owner.anchor.y;
                owner.dragPoint.x += (x - owner.dragPoint.x) / 2;
                owner.dragPoint.y += (y - owner.dragPoint.y) / 2;
                result = Math.abs((x - owner.dragPoint.x) / 2);
                if (key3 > '\0') {
                    if (result <= 1) {
                        result = Math.abs((y - owner.dragPoint.y) / 2);
                        if (key2 > '\0') {
                            if (result <= 1) {
                                owner.board[owner.selectIndex] = owner.drawnCard;
                                int check = firstEmpty(owner.slotCards[BaseScreen.localSeat]);
                                int bound = 3;
                                finished: {
                                    BoardCanvas target;
                                    checkMeld: {
                                        checkTurn: {
                                            choose: {
                                                if (key1 > 0) {
                                                    if (check == bound) {
                                                        check = GameMidlet.player.id;
                                                        if (key3 <= '\0') {
                                                            break checkTurn;
                                                        }
                                                        if (check != owner.mode) {
                                                            break choose;
                                                        }
                                                        owner.setSpecialMenu();
                                                        if (key1 >= 0) {
                                                            break choose;
                                                        }
                                                    }
                                                    check = GameMidlet.player.id;
                                                    if (key3 <= '\0') {
                                                        break checkTurn;
                                                    }
                                                    bound = owner.mode;
                                                }
                                                if (check == bound) {
                                                    owner.setPlainMenu();
                                                }
                                            }
                                            target = owner;
                                            if (key2 <= '\0') {
                                                break checkMeld;
                                            }
                                            check = target.chosen ? 1 : 0;
                                        }
                                        if (check == 0) {
                                            owner.clearUnused();
                                            owner.refreshGroups();
                                            if (key2 > '\0') {
                                                break finished;
                                            }
                                        }
                                        target = owner;
                                        y = target.board[owner.selectIndex].kind;
                                    }
                                    // try to add the drawn card to one of the local player's laid-down melds
                                    BoardCanvas checker = target;
                                    int[] cards = new int[6];
                                    int index = 0;
                                    int checking;
                                    if (key3 < '\0') {
                                        checking = 0;
                                    } else {
                                        checking = 1;
                                    }
                                    while (true) {
                                        if (checking != 0) {
                                            if (index < 5) {
                                                checking = 0;
                                                continue;
                                            }
                                            index = 0;
                                            int column = 0;
                                            if (key1 > 0) {
                                                int scanning;
                                                if (key1 <= 0) {
                                                    scanning = 0;
                                                } else {
                                                    scanning = 1;
                                                }
                                                while (true) {
                                                    if (scanning != 0) {
                                                        if (column >= 12) {
                                                            break;
                                                        }
                                                        scanning = 0;
                                                    } else {
                                                        int card = checker.rowCards[BaseScreen.localSeat][column];
                                                        nextColumn: {
                                                            if (key2 >= '\0') {
                                                                if (card != -1) {
                                                                    cards[index] = checker.rowCards[BaseScreen.localSeat][column];
                                                                    index++;
                                                                    if (key1 > 0) {
                                                                        break nextColumn;
                                                                    }
                                                                }
                                                                index = 0;
                                                                cards[5] = y;
                                                                sortInts(cards);
                                                                card = isRun(cards) ? 1 : 0;
                                                            }
                                                            int[] meld;
                                                            if (key2 >= '\0') {
                                                                if (card != 0) {
                                                                    meld = cards;
                                                                    checker.endSelection();
                                                                    PacketWriter2.getInstance().sendNonEmptyValues(meld);
                                                                    break;
                                                                }
                                                                card = isSet(cards) ? 1 : 0;
                                                            }
                                                            if (key3 >= '\0') {
                                                                if (card != 0) {
                                                                    meld = cards;
                                                                    checker.endSelection();
                                                                    PacketWriter2.getInstance().sendNonEmptyValues(meld);
                                                                    break;
                                                                }
                                                                card = 0;
                                                            }
                                                            int clearIndex = card;
                                                            int clearing;
                                                            if (key2 <= '\0') {
                                                                clearing = 0;
                                                            } else {
                                                                clearing = 1;
                                                            }
                                                            while (true) {
                                                                if (clearing != 0) {
                                                                    if (clearIndex >= 6) {
                                                                        break;
                                                                    }
                                                                    clearing = 0;
                                                                } else {
                                                                    cards[clearIndex] = -1;
                                                                    clearIndex++;
                                                                    clearing = 1;
                                                                }
                                                            }
                                                        }
                                                        column++;
                                                        scanning = 1;
                                                    }
                                                }
                                                break;
                                            }
                                        } else {
                                            cards[index] = -1;
                                        }
                                        index++;
                                        checking = 1;
                                    }
                                }
                                BoardCanvas mover = owner;
                                owner.selectIndex = 0;
                                mover.hasDrawn = false;
                                mover.dragPoint = new Position(GameState2.centerX, GameState2.centerY, 3);
                                mover.layoutBoard(false);
                            }
                            owner = this;
                            result = hasDiscard ? 1 : 0;
                        }
                    } else {
                        owner = this;
                        result = hasDiscard ? 1 : 0;
                    }
                }
            } else {
                owner = this;
                result = hasDiscard ? 1 : 0;
            }
        }
        // discarded card moving to the pile, then the turn timer
        BoardCanvas menuOwner;
        timeout: {
            discardMoved: {
                if (key2 > '\0') {
                    if (result != 0) {
                        int seat = BaseScreen.seatOf(owner.mode);
                        int stepX = (BaseScreen.pilePositions[BaseScreen.seatSides[seat]].x - owner.discardCard.curX) / 2;
                        int stepY = (BaseScreen.pilePositions[BaseScreen.seatSides[seat]].y - owner.discardCard.curY) / 2;
                        owner.discardCard.curX += stepX;
                        owner.discardCard.curY += stepY;
                        result = Math.abs(stepX);
                        if (key3 < '\0') {
                            break discardMoved;
                        }
                        if (result <= 1) {
                            result = Math.abs(stepY);
                            if (key2 < '\0') {
                                break discardMoved;
                            }
                            if (result <= 1) {
                                owner.hasDiscard = false;
                            }
                        }
                    }
                    menuOwner = this;
                    if (key2 < '\0') {
                        break timeout;
                    }
                    owner = menuOwner;
                    BaseScreen.elapsed = (int) (GameState2.now() - BaseScreen.turnStart);
                    long remaining = BaseScreen.turnTime - BaseScreen.elapsed;
                    result = remaining < 0L ? -1 : remaining == 0L ? 0 : 1;
                }
            }
            if (result >= 0) {
                return;
            }
            menuOwner = owner;
        }
        // time is up: act on behalf of the player
        Widget2 menu = menuOwner.leftCommand;
        Widget2 expected = owner.mainMenu;
        if (key2 > '\0') {
            if (menu == expected) {
                menu = owner.rightCommand;
                expected = owner.pickMenu;
                if (key2 > '\0') {
                    if (menu == expected) {
                        owner.cleanup();
                        owner.clearMenu();
                        return;
                    }
                    menu = owner.leftCommand;
                    expected = BaseScreen.discardMenu;
                }
            } else {
                menu = owner.leftCommand;
                expected = BaseScreen.discardMenu;
            }
        }
        if (key3 >= '\0') {
            if (menu == expected) {
                // discard the highest ungrouped card
                int highest = 0;
                int slot = 1;
                int checking;
                if (key2 <= '\0') {
                    checking = 0;
                } else {
                    checking = 1;
                }
                while (true) {
                    nextCard: {
                        if (checking != 0) {
                            if (slot < 10) {
                                checking = 0;
                                continue;
                            }
                            owner.commitSelected();
                            owner.clearMenu();
                            PacketWriter2.getInstance().sendSmallByte(owner.board[highest].kind);
                            if (key3 > '\0') {
                                return;
                            }
                        } else {
                            int value = owner.board[slot].mode;
                            if (key2 > '\0') {
                                if (value != 0) {
                                    break nextCard;
                                }
                                value = owner.board[slot].kind;
                            }
                            if (key3 >= '\0') {
                                if (value > owner.board[highest].kind) {
                                    value = slot;
                                    highest = value;
                                }
                            } else {
                                highest = value;
                            }
                        }
                    }
                    slot++;
                    checking = 1;
                }
            }
            menu = owner.leftCommand;
            if (key1 <= 0) {
                menu.fire((char) menuKeyHigh, (char) menuKeyMid, menuKeyLow);
                return;
            }
            expected = owner.specialMenu;
        }
        if (menu != expected) {
            return;
        }
        owner.commitSelected();
        menu = owner.specialMenu;
        menu.fire((char) menuKeyHigh, (char) menuKeyMid, menuKeyLow);
    }

    /** Lays out the rack; when keepPositions is set the cards jump to their targets at once. */
    void layoutBoard(boolean keepPositions) {
        if (!keepPositions) {
            int count = findEmptySlot();
            if (count == -1) count = 10;
            if (GameState2.touchEnabled && BaseScreen.inGame && count != 0) {
                cardWidth = (GameState2.screenWidth - BaseScreen.tileWidth / 2) / count;
                if (cardWidth > (BaseScreen.tileWidth / 3) << 1) {
                    cardWidth = (BaseScreen.tileWidth / 3) << 1;
                }
            }
            cardSpacing = cardWidth;
            if (cardSpacing > BaseScreen.tileWidth / 4) {
                cardSpacing = BaseScreen.tileWidth / 4;
            }
            if (GameState2.screenWidth < 160) {
                cardSpacing = 10;
            }
            boardLeft = ((GameState2.screenWidth - (cardWidth * count + (BaseScreen.tileWidth - cardWidth))) >> 1);
            boardLeft = BaseScreen.tileWidth / 2 + boardLeft;
            if (boardLeft < BaseScreen.tileWidth / 2) {
                boardLeft = BaseScreen.tileWidth / 2;
            }
        }
        for (int i = 0; i < 10; i++) {
            int lift = 0;
            if (slotStates[i] == 0) {
                lift = 10 * (GameState2.sizeLevel + 1);
            }
            board[i].targetX = boardLeft + i * cardWidth;
            board[i].targetY = anchor.y - lift;
            if (keepPositions) {
                board[i].curX = board[i].targetX;
                board[i].curY = board[i].targetY;
            }
        }
    }

    /** Drops the held card at the selected slot, joining or breaking groups as needed. */
    private void placeSelected() {
        byte kind = -1;
        int i;
        for (i = 0; i < 3; i++) {
            if (selectedCard.mode == pairSlots[i].mode) {
                kind = pairSlots[i].kind;
            }
        }

        board[selected] = selectedCard;

        if (kind != -1) {
            if (!tryRemove(selected)) {
                selectedCard = board[selected];
                clearSlot(selected);
                commitSelected();
                return;
            }
            clearSlot(selected);
        }

        if (selectedCard.mode != 0 && (selected > 0 && board[selected - 1].mode == selectedCard.mode
                || selected < 9 && board[selected + 1].mode == selectedCard.mode)) {
            board[selected] = selectedCard;
            selectedCard = new Sprite2((byte) -1, true);
            return;
        }

        if (kind != -1 && selectedCard.mode != 0) {
            if (kind != -1) {
                lastAction = -1;
                if (moveSlot != selected) {
                    submitSet(selectedCard, kind);
                }
            }
            return;
        }

        // dropped in front of a laid-down meld: try to extend it
        if (selected < 9) {
            for (i = 0; i < 3; i++) {
                if (pairSlots[i].mode != 0 && board[selected + 1].mode == pairSlots[i].mode) {
                    int[] tmp = new int[10];
                    int inserted = 0;
                    for (int j = 0; j < 10; j++) {
                        if (board[j].mode == pairSlots[i].mode) {
                            tmp[j] = board[j].kind;
                        } else {
                            tmp[j] = -1;
                            if (inserted == 0) {
                                inserted = 1;
                                tmp[j] = selectedCard.kind;
                            }
                        }
                    }
                    int[] sorted = sortInts(tmp);
                    if (!isSet(sorted) && !isRun(sorted)) {
                        commitSelected();
                        return;
                    }
                    lastAction = selectedCard.mode;
                    selectedCard.mode = pairSlots[i].mode;
                    board[selected] = selectedCard;
                    if (moveSlot != selected) {
                        submitSet(pairSlots[i], pairSlots[i].kind);
                    }
                    return;
                }
            }
        }

        // first slot that is empty or holds a laid-down meld
        int freeSlot = -1;
        for (i = 0; i < 10; i++) {
            if (board[i].kind == -1 || isInPair(board[i].mode)) {
                freeSlot = i;
                break;
            }
        }
        if (selected >= freeSlot && freeSlot != -1) {
            commitSelected();
            return;
        }
        board[selected] = selectedCard;
        selectedCard = new Sprite2((byte) -1, true);
        if (moveSlot != selected) {
            board[selected].mode = 0;
            clearUnused();
            refreshGroups();
        }
    }

    /** Moves the cards of an extended meld to the end of the rack and sends the new meld. */
    private void submitSet(Sprite2 anchor, int finalTile) {
        endSelection();
        locked = true;

        int[] desc = new int[5];
        for (int idx = 0; idx < 5; idx++) desc[idx] = -1;

        int[] all = new int[6];
        for (int idx = 0; idx < 6; idx++) all[idx] = -1;
        int fill = 0;
        for (int idx = 0; idx < 10; idx++) {
            if (board[idx].mode == anchor.mode) {
                all[fill] = board[idx].kind;
                fill++;
            }
        }

        if (all[5] == -1) {
            int count = 0;
            for (int idx = 0; idx < 10; idx++) {
                if (board[idx].mode == anchor.mode) {
                    desc[count] = board[idx].kind;
                    count++;
                }
            }
        } else {
            // six cards: keep the half containing the added card, ungroup the other half
            all = sortInts(all);
            int target = 0;
            for (int idx = 0; idx < 6; idx++) {
                if (all[idx] == finalTile) target = idx;
            }
            int copyEnd = 0;
            if (target < 3) {
                for (int idx = 0; idx < 6; idx++) {
                    if (idx <= 2) {
                        desc[copyEnd] = all[idx];
                        copyEnd++;
                        for (int slot = 0; slot < 10; slot++) {
                            if (all[idx] == board[slot].kind) {
                                Sprite2 perm = board[slot];
                                shiftLeft(slot);
                                board[findEmptySlot()] = perm;
                            }
                        }
                    } else {
                        for (int slot = 0; slot < 10; slot++) {
                            if (all[idx] == board[slot].kind) {
                                board[slot].mode = 0;
                            }
                        }
                    }
                }
            } else {
                for (int idx = 0; idx < 6; idx++) {
                    if (idx >= 3) {
                        desc[copyEnd] = all[idx];
                        copyEnd++;
                        for (int slot = 0; slot < 10; slot++) {
                            if (all[idx] == board[slot].kind) {
                                Sprite2 perm = board[slot];
                                shiftLeft(slot);
                                board[findEmptySlot()] = perm;
                            }
                        }
                    } else {
                        for (int slot = 0; slot < 10; slot++) {
                            if (all[idx] == board[slot].kind) {
                                board[slot].mode = 0;
                            }
                        }
                    }
                }
            }
        }

        desc = sortInts(desc);
        PacketWriter2.getInstance().sendCountedArray(desc, finalTile);
    }

    private void shiftRight(int slot) {
        for (int i = 9; i > slot; i--) board[i] = board[i - 1];
        clearSlot(slot);
    }

    private void shiftLeft(int slot) {
        for (int i = slot; i < 9; i++) board[i] = board[i + 1];
        clearSlot(9);
        slotStates[slot] = -1;
    }

    public final void paint(int key1, Graphics graphics, int key2, short key3) {
        long packed = (long) key1 << 32 | (long) key2 << 48 >>> 32 | (long) key3 << 48 >>> 48;
        long paintKey = packed ^ 0x2674824f0e2bL;
        drawBackground((char) (int) (paintKey >>> 48), graphics, (int) (paintKey << 16 >>> 32), (short) (int) (paintKey << 48 >>> 48));
        super.paint(key1, graphics, (int) (packed << 32 >>> 48), key3);
    }

    public final void drawPlayers(short key1, short key2, Graphics graphics, int key3) {
        long avatarKey = ((long) key1 << 48 | (long) key2 << 48 >>> 16 | (long) key3 << 32 >>> 32) ^ 0x63976cc0a8afL;
        long avatarKeyHigh = avatarKey >>> 32;
        int avatarKeyLow = (int) (avatarKey << 32 >>> 32);
        int factor = Scale.factor;
        int start;
        if (!BaseScreen.inGame) {
            start = BaseScreen.watching ? 1 : 0;
            if (key1 >= 0) {
                if (start != 0) {
                    factor = 1;
                }
                start = 0;
            }
        } else {
            factor = 1;
            start = 0;
        }
        int index = start;
        int checking;
        if (key2 < 0) {
            checking = 0;
        } else {
            checking = 1;
        }
        while (true) {
            if (checking != 0) {
                if (index >= BaseScreen.playerCount) {
                    return;
                }
                checking = 0;
                continue;
            }
            Hero hero;
            int id = (hero = (Hero) BaseScreen.players.elementAt(index)).id;
            int bound = -1;
            skip: {
                avatarDrawn: {
                    Hero drawn;
                    if (key3 < 0) {
                        if (id == bound) {
                            break skip;
                        }
                        drawn = hero;
                        if (key3 > 0) {
                            drawn.paintAt(graphics, avatarKeyHigh, hero.x * factor, hero.y * factor, avatarKeyLow, false);
                            break avatarDrawn;
                        }
                        id = drawn.id;
                        bound = GameMidlet.player.id;
                    }
                    if (id != bound || !BaseScreen.inGame) {
                        drawn = hero;
                        drawn.paintAt(graphics, avatarKeyHigh, hero.x * factor, hero.y * factor, avatarKeyLow, false);
                    }
                }
                hero.drawStatus(graphics, hero.x * factor, hero.y * factor);
                BaseScreen.drawPlayerInfo(graphics, hero.x * factor, (hero.y - 50) * factor - 10 * (factor - 1), hero);
            }
            index++;
            checking = 1;
        }
    }

    public final void drawBackground(char key1, Graphics graphics, int key2, short key3) {
        long packed = (long) key1 << 48 | (long) key2 << 32 >>> 16 | (long) key3 << 48 >>> 48;
        long cursorKey = packed ^ 0x9eba97c6a14L;
        int cursorKeyHigh = (int) (cursorKey >>> 32);
        int cursorKeyMid = (int) (cursorKey << 32 >>> 48);
        int cursorKeyLow = (int) (cursorKey << 48 >>> 48);
        long playersKey = packed ^ 0x3b6bed5ef907L;
        int playersKeyHigh = (int) (playersKey >>> 48);
        int playersKeyMid = (int) (playersKey << 16 >>> 48);
        int playersKeyLow = (int) (playersKey << 32 >>> 32);
        long labelsKey = packed ^ 0x3300a699c118L;
        int labelsKeyHigh = (int) (labelsKey >>> 32);
        int labelsKeyMid = (int) (labelsKey << 32 >>> 48);
        int labelsKeyLow = (int) (labelsKey << 48 >>> 48);
        super.drawBackground(key1, graphics, key2, key3);
        drawPlayers((short) playersKeyHigh, (short) playersKeyMid, graphics, playersKeyLow);

        // turn countdown
        int showBoard;
        timer: {
            int time;
            countdown: {
                noTimer: {
                    if (BaseScreen.inGame) {
                        time = BaseScreen.timerVisible ? 1 : 0;
                        if (key1 < '\0') {
                            break countdown;
                        }
                        if (time == 0) {
                            break noTimer;
                        }
                    }
                    if (key2 > 0) {
                        showBoard = BaseScreen.inGame ? 1 : 0;
                        break timer;
                    }
                }
                time = BaseScreen.turnTime;
            }
            long remaining;
            long difference = remaining = time - BaseScreen.elapsed;
            showBoard = difference < 0L ? -1 : difference == 0L ? 0 : 1;
            if (key1 >= '\0') {
                if (showBoard > 0) {
                    Position[] positions = BoardCanvas.slotPositions;
                    if (key1 >= '\0') {
                        if (positions == null) {
                            showBoard = BaseScreen.inGame ? 1 : 0;
                            break timer;
                        }
                        positions = BoardCanvas.slotPositions;
                    }
                    if (positions[0] != null) {
                        GameState2.largeFont.drawString(graphics, String.valueOf(remaining), GameState2.centerX,
                                BoardCanvas.slotPositions[0].y + Scale.topOffset + 10, 2);
                    }
                    showBoard = BaseScreen.inGame ? 1 : 0;
                } else {
                    showBoard = BaseScreen.inGame ? 1 : 0;
                }
            }
        }

        if (showBoard != 0) {
            drawLabels(labelsKeyHigh, (short) labelsKeyMid, graphics, labelsKeyLow);
            drawTable(graphics);
            BoardCanvas self = this;
            int flag = this.hasDrawn ? 1 : 0;
            if (key3 > 0) {
                if (flag != 0) {
                    self.drawnCard.curX = self.dragPoint.x;
                    Sprite2 card = self.drawnCard;
                    if (key2 > 0) {
                        card.curY = self.dragPoint.y;
                        if (GameState2.screenWidth > 176) {
                            self.drawnCard.drawMain(graphics);
                            if (key1 < '\0') {
                                card = self.drawnCard;
                                card.drawWithFlag(graphics, false);
                            }
                        } else {
                            card = self.drawnCard;
                            card.drawWithFlag(graphics, false);
                        }
                    } else {
                        card.drawWithFlag(graphics, false);
                    }
                }
                self = this;
                flag = hasDiscard ? 1 : 0;
            }
            if (key1 >= '\0') {
                if (flag != 0) {
                    if (GameState2.screenWidth > 176) {
                        self.discardCard.drawMain(graphics);
                        if (key2 <= 0) {
                            self.discardCard.drawWithFlag(graphics, false);
                        }
                    } else {
                        self.discardCard.drawWithFlag(graphics, false);
                    }
                }
                self = this;
                flag = dirty ? 1 : 0;
            }
            if (key3 >= 0) {
                if (flag != 0) {
                    Sprite2 card;
                    (card = new Sprite2((byte) self.drawnValue, true)).curX = self.cursor.x;
                    Sprite2 shown = card;
                    if (key3 >= 0) {
                        shown.curY = self.cursor.y;
                        if (GameState2.screenWidth > 176) {
                            card.drawMain(graphics);
                            if (key1 < '\0') {
                                shown = card;
                                shown.drawWithFlag(graphics, false);
                            }
                        } else {
                            shown = card;
                            shown.drawWithFlag(graphics, false);
                        }
                    } else {
                        shown.drawWithFlag(graphics, false);
                    }
                }
                flag = GameState2.sizeLevel;
            }
            // bouncing cursor above the selected slot
            if (key3 > 0) {
                BoardCanvas owner;
                cursorDone: {
                    cursorSkipped: {
                        if (flag == 0) {
                            BoardCanvas target = this;
                            int value = selected;
                            counterKnown: {
                                showCursor: {
                                    cursorCheck: {
                                        if (key3 >= 0) {
                                            if (value == -1) {
                                                break cursorCheck;
                                            }
                                            value = BaseScreen.watching ? 1 : 0;
                                        }
                                        if (key3 >= 0) {
                                            if (value != 0) {
                                                break cursorCheck;
                                            }
                                            value = target.boardDirty ? 1 : 0;
                                        }
                                        if (key2 < 0) {
                                            break counterKnown;
                                        }
                                        if (value == 0) {
                                            break showCursor;
                                        }
                                    }
                                    if (key3 > 0) {
                                        break cursorSkipped;
                                    }
                                }
                                value = target.counter;
                            }
                            int bound = 4;
                            bounced: {
                                if (key3 > 0) {
                                    if (value == bound) {
                                        target.bottomAnchor.y += 2;
                                    }
                                    value = target.counter;
                                    if (key1 < '\0') {
                                        break bounced;
                                    }
                                    bound = 8;
                                }
                                if (value == bound) {
                                    target.bottomAnchor.y -= 2;
                                    target.counter = 0;
                                }
                                target.counter++;
                                value = 0;
                            }
                            int lift = value;
                            int slotState = target.slotStates[target.selected];
                            Sprite2 card;
                            liftKnown: {
                                if (key3 >= 0) {
                                    if (slotState == 0) {
                                        lift = 10 * (GameState2.sizeLevel + 1);
                                    }
                                    card = target.selectedCard;
                                    if (key1 < '\0') {
                                        break liftKnown;
                                    }
                                    slotState = card.kind;
                                }
                                if (slotState != -1) {
                                    lift = -10;
                                }
                                owner = target;
                                if (key1 < '\0') {
                                    break cursorDone;
                                }
                                card = owner.board[target.selected];
                            }
                            if (card != null) {
                                MapScreen.getInstance(cursorKeyHigh, cursorKeyMid, (char) cursorKeyLow).sprites
                                        .drawFrame(0, target.boardLeft - BaseScreen.tileWidth / 2 + target.selected * cardWidth
                                                + MapScreen.getInstance(cursorKeyHigh, cursorKeyMid, (char) cursorKeyLow).sprites.width / 2,
                                        target.anchor.y - BaseScreen.tileHeight / 2 - 4 - lift, 0, 33, graphics);
                            }
                        }
                    }
                    owner = this;
                }
                flag = owner.boardDirty ? 1 : 0;
            }
            // marker next to the player whose turn it is
            int seat;
            if (key3 >= 0) {
                if (flag == 0) {
                    flag = BaseScreen.seatOf(pendingSlot);
                    seat = flag;
                    graphics.drawImage(BaseScreen.turnMarker, BoardCanvas.slotPositions[BaseScreen.seatSides[seat]].x,
                            BoardCanvas.slotPositions[BaseScreen.seatSides[seat]].y - 8, 3);
                }
            } else {
                seat = flag;
                graphics.drawImage(BaseScreen.turnMarker, BoardCanvas.slotPositions[BaseScreen.seatSides[seat]].x,
                        BoardCanvas.slotPositions[BaseScreen.seatSides[seat]].y - 8, 3);
            }
        }
        BaseScreen.drawOverlay(graphics);
    }

    private void drawLabels(int key1, short key2, Graphics graphics, int key3) {
        long labelKey = ((long) key1 << 32 | (long) key2 << 48 >>> 32 | (long) key3 << 48 >>> 48) ^ 0x353125b4df47L;
        long labelKeyHigh = labelKey >>> 32;
        int labelKeyLow = (int) (labelKey << 32 >>> 32);
        for (int seat = 0; seat < 4; seat++) {
            Hero hero;
            int value = (hero = (Hero) BaseScreen.players.elementAt(seat)).id;
            int bound = -1;
            seatKnown: {
                if (key1 >= 0) {
                    if (value == bound) {
                        continue;
                    }
                    value = GameState2.screenWidth;
                    if (key3 < 0) {
                        break seatKnown;
                    }
                    bound = 160;
                }
                if (value < bound) {
                    value = hero.id;
                    if (key2 < 0) {
                        if (value != mode) {
                            continue;
                        }
                        value = BaseScreen.seatOf(mode);
                    }
                } else {
                    value = BaseScreen.seatOf(mode);
                }
            }
            int turnSeat = value;
            int current = seat;
            int limit = turnSeat;
            // the label of the player on turn blinks
            visible: {
                blink: {
                    if (key2 <= 0) {
                        if (current != limit) {
                            break visible;
                        }
                        current = GameState2.frameCount % 20;
                        if (key1 < 0) {
                            break blink;
                        }
                        limit = 5;
                    }
                    if (current > limit) {
                        current = seat;
                        if (key2 <= 0) {
                            if (current == turnSeat) {
                                break visible;
                            }
                            current = boardDirty ? 1 : 0;
                        }
                    } else {
                        current = boardDirty ? 1 : 0;
                    }
                }
                if (current == 0) {
                    continue;
                }
            }
            GameState2.smallFont.drawString(graphics,
                    new StringBuffer(String.valueOf(hero.text)).append(" ").append(StringRegistry.lookup(labelKeyHigh, labelKeyLow)).toString(),
                    slotPositions[BaseScreen.seatSides[seat]].x, slotPositions[BaseScreen.seatSides[seat]].y,
                    slotPositions[BaseScreen.seatSides[seat]].z);
        }
    }

    private void drawTable(Graphics graphics) {
        tempCard = new Sprite2((byte) -1, true);
        int spacing;
        if ((spacing = cardSpacing) <= 12 && GameState2.screenWidth > 200) {
            spacing = 20;
        }
        int factor = 2;
        if (GameState2.sizeLevel == 0 && GameState2.screenWidth > 200) {
            factor = 1;
        }
        int gap;
        if ((gap = cardSpacing) <= 12 && GameState2.screenWidth > 200) {
            gap = 20;
        }
        // discard trays
        if (!boardDirty) {
            for (int seat = 0; seat < 4; seat++) {
                Hero player;
                if ((player = (Hero) BaseScreen.players.elementAt(seat)) != null && player.id != -1) {
                    int count = 3;
                    if (slotCards[seat] != null) {
                        for (int i = 0; i < 4; i++) {
                            if (slotCards[seat][i] == null) {
                                count = i;
                                break;
                            }
                        }
                    }
                    if (BaseScreen.seatSides[seat] != 0 && BaseScreen.seatSides[seat] != 2) {
                        for (int i = 0; i < 4 && slotCards[seat][i] != null; i++) {
                            slotCards[seat][i].curX = trayPositions[BaseScreen.seatSides[seat]].x;
                            slotCards[seat][i].curY = trayPositions[BaseScreen.seatSides[seat]].y + (i * gap << 1) - (count * gap << 1) / 2;
                            if (GameState2.screenWidth > 176) {
                                slotCards[seat][i].drawMain(graphics);
                            } else {
                                slotCards[seat][i].drawWithFlag(graphics, true);
                            }
                        }
                        continue;
                    }
                    for (int i = 0; i < 4 && (slotCards[seat] != null && slotCards[seat][i] != null); i++) {
                        slotCards[seat][i].curX = trayPositions[BaseScreen.seatSides[seat]].x + i * cardSpacing
                                - (count * cardSpacing + (BaseScreen.tileWidth - cardSpacing)) / 2 + BaseScreen.tileWidth / 2;
                        slotCards[seat][i].curY = trayPositions[BaseScreen.seatSides[seat]].y;
                        if (BaseScreen.seatSides[seat] == 2) {
                            if (GameState2.screenWidth > 176) {
                                if (i < 3 && slotCards[seat][i + 1] != null) {
                                    if (cardWidth > 13) {
                                        slotCards[seat][i].drawMain(graphics);
                                    } else {
                                        slotCards[seat][i].drawMain(graphics);
                                    }
                                } else {
                                    slotCards[seat][i].drawMain(graphics);
                                }
                            } else {
                                slotCards[seat][i].drawWithFlag(graphics, false);
                            }
                        } else if (GameState2.screenWidth > 176) {
                            slotCards[seat][i].curX = trayPositions[BaseScreen.seatSides[seat]].x - i * cardSpacing
                                    + (trayCounts[seat] * cardSpacing + (BaseScreen.tileWidth - cardSpacing)) / 2 - BaseScreen.tileWidth / 2;
                            slotCards[seat][i].drawMain(graphics);
                        } else {
                            slotCards[seat][i].drawWithFlag(graphics, false);
                        }
                    }
                }
            }
        }
        // hands revealed at the end of the round
        for (int seat = 0; seat < 4; seat++) {
            Hero player;
            if ((player = (Hero) BaseScreen.players.elementAt(seat)) != null && player.id != -1) {
                if (BaseScreen.seatSides[seat] == 1 || BaseScreen.seatSides[seat] == 3) {
                    for (int i = 0; i < 11 && rowTiles[seat][i] != -1; i++) {
                        tempCard = new Sprite2((byte) rowTiles[seat][i], true);
                        tempCard.curX = trayPositions[BaseScreen.seatSides[seat]].x;
                        tempCard.curY = trayPositions[BaseScreen.seatSides[seat]].y + i * (spacing << 1) - rowSizes[seat] * (spacing << 1) / 2;
                        if (GameState2.screenWidth > 176) {
                            tempCard.drawMain(graphics);
                        } else {
                            tempCard.drawWithFlag(graphics, true);
                        }
                    }
                }
                if (BaseScreen.seatSides[seat] == 0) {
                    for (int i = 0; i < 11 && rowTiles[seat][i] != -1; i++) {
                        tempCard = new Sprite2((byte) rowTiles[seat][i], true);
                        tempCard.curX = trayPositions[BaseScreen.seatSides[seat]].x - i * cardSpacing
                                + (rowSizes[seat] * cardSpacing + (BaseScreen.tileWidth - cardSpacing)) / 2 - BaseScreen.tileWidth / 2;
                        tempCard.curY = trayPositions[BaseScreen.seatSides[seat]].y;
                        if (GameState2.screenWidth > 176) {
                            tempCard.drawMain(graphics);
                        } else {
                            tempCard.curX = trayPositions[BaseScreen.seatSides[seat]].x + i * cardSpacing
                                    - (rowSizes[seat] * cardSpacing + (BaseScreen.tileWidth - cardSpacing)) / 2 + BaseScreen.tileWidth / 2;
                            tempCard.drawWithFlag(graphics, false);
                        }
                    }
                }
            }
        }
        // opening cards of the melds, sides 1 and 0
        for (int seat = 0; seat < 4; seat++) {
            Hero player;
            if ((player = (Hero) BaseScreen.players.elementAt(seat)) != null && player.id != -1) {
                if (BaseScreen.seatSides[seat] == 1) {
                    for (int i = 0; i < 3 && rowMelds[seat][i] != -1; i++) {
                        Sprite2 card;
                        (card = new Sprite2((byte) rowMelds[seat][i], true)).curX = handPositions[BaseScreen.seatSides[seat]].x;
                        card.curY = handPositions[BaseScreen.seatSides[seat]].y + i * (spacing << 1) - rowMeldCounts[seat] * (spacing << 1) / 2;
                        card.mode = 1;
                        if (GameState2.screenWidth > 176) {
                            card.drawMain(graphics);
                        } else {
                            card.drawWithFlag(graphics, true);
                        }
                        drawProgress(1, card.curX, card.curY, graphics);
                    }
                    continue;
                }
                if (BaseScreen.seatSides[seat] == 0) {
                    for (int i = 0; i < 3 && rowMelds[seat][i] != -1; i++) {
                        Sprite2 card;
                        (card = new Sprite2((byte) rowMelds[seat][i], true)).curY = handPositions[BaseScreen.seatSides[seat]].y;
                        card.curX = handPositions[BaseScreen.seatSides[seat]].x + i * cardSpacing
                                - (rowMeldCounts[seat] * cardSpacing + (BaseScreen.tileWidth - cardSpacing)) / 2 + BaseScreen.tileWidth / 2;
                        card.mode = 1;
                        if (GameState2.screenWidth > 176) {
                            card.drawMain(graphics);
                        } else {
                            card.drawWithFlag(graphics, false);
                        }
                        drawProgress(1, card.curX, card.curY, graphics);
                    }
                }
            }
        }
        // laid-down cards, sides 1 and 0
        for (int seat = 0; seat < 4; seat++) {
            if (BaseScreen.seatSides[seat] == 1) {
                for (int i = 0; i < 12 && rowCards[seat][0] != -1; i++) {
                    if (rowCards[seat][i] != -1) {
                        tempCard = new Sprite2((byte) rowCards[seat][i], true);
                        tempCard.curX = handPositions[BaseScreen.seatSides[seat]].x;
                        if (GameState2.screenWidth > 176) {
                            tempCard.curY = handPositions[BaseScreen.seatSides[seat]].y + i * (spacing * factor) - rowCounts[seat] * (spacing * factor) / 2;
                            tempCard.drawMain(graphics);
                        } else {
                            tempCard.curY = handPositions[BaseScreen.seatSides[seat]].y + i * spacing - rowCounts[seat] * spacing / 2;
                            tempCard.drawWithFlag(graphics, true);
                        }
                    }
                }
            } else if (BaseScreen.seatSides[seat] == 0) {
                if (rowCards[seat][0] != -1) {
                    for (int i = 0; i < 12; i++) {
                        if (rowCards[seat][i] != -1) {
                            tempCard = new Sprite2((byte) rowCards[seat][i], true);
                            tempCard.curX = handPositions[BaseScreen.seatSides[seat]].x - i * cardSpacing
                                    + (rowCounts[seat] * cardSpacing + (BaseScreen.tileWidth - cardSpacing)) / 2 - BaseScreen.tileWidth / 2;
                            tempCard.curY = handPositions[BaseScreen.seatSides[seat]].y;
                            if (GameState2.screenWidth > 176) {
                                tempCard.drawMain(graphics);
                            } else {
                                tempCard.curX = handPositions[BaseScreen.seatSides[seat]].x + i * cardSpacing
                                        - (rowCounts[seat] * cardSpacing + (BaseScreen.tileWidth - cardSpacing)) / 2 + BaseScreen.tileWidth / 2;
                                tempCard.drawWithFlag(graphics, false);
                            }
                        }
                    }
                    continue;
                }
            }
        }
        // opening cards of the melds, side 3
        for (int seat = 0; seat < 4; seat++) {
            Hero player;
            if ((player = (Hero) BaseScreen.players.elementAt(seat)) != null && player.id != -1 && BaseScreen.seatSides[seat] == 3) {
                for (int i = 0; i < 3 && rowMelds[seat][i] != -1; i++) {
                    Sprite2 card;
                    (card = new Sprite2((byte) rowMelds[seat][i], true)).mode = 1;
                    card.curX = handPositions[BaseScreen.seatSides[seat]].x;
                    card.curY = handPositions[BaseScreen.seatSides[seat]].y + i * (spacing << 1) - rowMeldCounts[seat] * (spacing << 1) / 2;
                    if (GameState2.screenWidth > 176) {
                        card.drawMain(graphics);
                    } else {
                        card.drawWithFlag(graphics, true);
                    }
                    drawProgress(1, card.curX, card.curY, graphics);
                }
            }
        }
        // laid-down cards, side 3
        for (int seat = 0; seat < 4; seat++) {
            Hero player;
            if ((player = (Hero) BaseScreen.players.elementAt(seat)) != null && player.id != -1 && BaseScreen.seatSides[seat] == 3) {
                for (int i = 0; i < 12 && rowCards[seat][0] != -1; i++) {
                    if (rowCards[seat][i] != -1) {
                        tempCard = new Sprite2((byte) rowCards[seat][i], true);
                        tempCard.curX = handPositions[BaseScreen.seatSides[seat]].x;
                        if (GameState2.screenWidth > 176) {
                            tempCard.curY = handPositions[BaseScreen.seatSides[seat]].y + i * (spacing * factor) - rowCounts[seat] * (spacing * factor) / 2;
                            tempCard.drawMain(graphics);
                        } else {
                            tempCard.curY = handPositions[BaseScreen.seatSides[seat]].y + i * spacing - rowCounts[seat] * spacing / 2;
                            tempCard.drawWithFlag(graphics, true);
                        }
                    }
                }
            }
        }
        // laid-down cards, side 2
        for (int seat = 0; seat < 4; seat++) {
            if (BaseScreen.seatSides[seat] == 2) {
                for (int i = 0; i < 12 && rowCards[seat][0] != -1; i++) {
                    if (rowCards[seat][i] != -1) {
                        tempCard = new Sprite2((byte) rowCards[seat][i], true);
                        tempCard.curX = handPositions[BaseScreen.seatSides[seat]].x + i * cardSpacing
                                - (rowCounts[seat] * cardSpacing + (BaseScreen.tileWidth - cardSpacing)) / 2 + BaseScreen.tileWidth / 2;
                        tempCard.curY = handPositions[BaseScreen.seatSides[seat]].y;
                        if (GameState2.screenWidth > 176) {
                            if (i < 11 && rowCards[seat][i + 1] != -1) {
                                if (cardWidth > 13) {
                                    tempCard.drawMain(graphics);
                                } else {
                                    tempCard.drawMain(graphics);
                                }
                            } else {
                                tempCard.drawMain(graphics);
                            }
                        } else {
                            tempCard.drawWithFlag(graphics, false);
                        }
                    }
                }
            }
        }
        // the local rack
        for (int slot = 0; slot < 10; slot++) {
            int lift = 0;
            if (board[slot] != null && board[slot].kind != -1) {
                if (slotStates[slot] == 0) {
                    lift = 5;
                }
                scratch = new Sprite2((byte) -1, true);
                scratch.curX = board[slot].curX;
                scratch.curY = board[slot].curY;
                if (!board[slot].done) {
                    scratch = board[slot];
                }
                if (GameState2.screenWidth > 176) {
                    if (lift == 0 && slot < 9 && board[slot + 1].kind != -1 && slot != selected) {
                        if (cardWidth <= 14 && board[slot + 1].curX == board[slot + 1].targetX) {
                            scratch.drawSprite(graphics);
                        } else {
                            scratch.drawShadow(graphics);
                        }
                        if (board[slot].mode != 0) {
                            drawProgress(board[slot].mode, board[slot].curX, board[slot].curY, graphics);
                        }
                    } else {
                        scratch.drawMain(graphics);
                        if (board[slot].mode != 0) {
                            drawProgress(board[slot].mode, board[slot].curX, board[slot].curY, graphics);
                        }
                    }
                } else {
                    scratch.drawWithFlag(graphics, false);
                    if (board[slot].mode != 0) {
                        drawProgress(board[slot].mode, board[slot].curX, board[slot].curY, graphics);
                    }
                }
            }
            if (slot == selected) {
                if (selectedCard.kind != -1) {
                    selectedCard.curX = boardLeft + selected * cardWidth;
                    selectedCard.curY = anchor.y + (selecting ? -5 : 10);
                    if (GameState2.screenWidth > 176) {
                        if (selected < 9) {
                            if (board[selected + 1].kind != -1 && !GameState2.touchEnabled) {
                                selectedCard.drawSprite(graphics);
                            } else {
                                selectedCard.drawMain(graphics);
                            }
                        } else {
                            selectedCard.drawMain(graphics);
                        }
                    } else {
                        selectedCard.drawWithFlag(graphics, false);
                    }
                    // selection arrows
                    if (GameState2.frameCount % 10 > 6 && Scale.factor == 1 && GameState2.sizeLevel == 0) {
                        Assets.arrow.drawFrame(0, selectedCard.curX - 40, selectedCard.curY - 30, 0, graphics);
                        Assets.arrow.drawFrame(0, selectedCard.curX - 10, selectedCard.curY - 30, 3, graphics);
                    }
                }
            }
        }
    }

    /** Colored dash under a grouped card. */
    private void drawProgress(int type, int x, int y, Graphics g) {
        int color;
        switch (type) {
            case 1:
            case 4:
                color = colorNormal;
                break;
            case 2:
            case 5:
                color = colorPair;
                break;
            case 3:
            case 6:
                color = colorRun;
                break;
            default:
                color = 0;
                break;
        }
        g.setColor(color);
        g.fillRect(x - BaseScreen.tileWidth / 2 + 2, y - BaseScreen.tileHeight / 2 + 22, 7, 2);
    }

    /** Groups the rack into runs and sets, then attaches loose cards to a neighbouring group. */
    void refreshGroups() {
        groupCount = 3;
        int i = 0;

        // Pass 1: mark consecutive triples that form a run or a set
        scan: while (i < 8 && !isInPair(board[i].mode)) {
            int[] arr = new int[6];
            for (int j = 0; j < 6; j++) {
                arr[j] = -1;
            }
            int j = 0;
            while (true) {
                if (j >= 3) {
                    if (isRun(arr) || isSet(arr)) {
                        groupCount++;
                        for (int k = 0; k < 3; k++) {
                            board[i + k].mode = (byte) groupCount;
                        }
                        i += 2;
                    }
                    i++;
                    continue scan;
                }
                if (board[i + j].mode != 0) {
                    break;
                }
                arr[j] = board[i + j].kind;
                j++;
            }
            break;
        }

        // Pass 2: assign loose cards to the better adjacent group
        for (int slot = 0; slot < 10; slot++) {
            if (!isInPair(board[slot].mode) && board[slot].mode == 0 && board[slot].kind != -1) {
                if (board[slot].mode == 0 && board[slot].kind != -1) {
                    int leftScore = 0;
                    int rightScore = 0;
                    if (slot > 0 && board[slot - 1].mode != 0 && board[slot - 1].kind != -1) {
                        int[] arr = new int[10];
                        for (int k = 0; k < 10; k++) {
                            if (board[k].mode == board[slot - 1].mode) {
                                arr[k] = board[k].kind;
                                leftScore += arr[k] / 4 + 1;
                            } else {
                                arr[k] = -1;
                            }
                        }
                        int[] sorted;
                        (sorted = sortInts(arr))[9] = board[slot].kind;
                        int[] resorted;
                        if (!isRun(resorted = sortInts(sorted)) && !isSet(resorted)) {
                            leftScore = 0;
                        }
                    }
                    if (slot < 9 && (slot == 0 || slot != 0 && board[slot + 1].mode != board[slot - 1].mode)
                            && board[slot + 1].mode != 0 && board[slot + 1].kind != -1) {
                        int[] arr = new int[10];
                        for (int k = 0; k < 10; k++) {
                            if (board[k].mode == board[slot + 1].mode) {
                                arr[k] = board[k].kind;
                                rightScore += arr[k] / 4 + 1;
                            } else {
                                arr[k] = -1;
                            }
                        }
                        int[] sorted;
                        (sorted = sortInts(arr))[9] = board[slot].kind;
                        int[] resorted;
                        if (!isRun(resorted = sortInts(sorted)) && !isSet(resorted)) {
                            rightScore = 0;
                        }
                    }
                    if (leftScore < rightScore) {
                        board[slot].mode = board[slot + 1].mode;
                    } else if (leftScore > 0) {
                        board[slot].mode = board[slot - 1].mode;
                    }
                }
            }
        }

        // enough melds for finishing: offer the finish menu
        if (roundCount + (groupCount - 3) == 3) {
            leftCommand = specialMenu;
        }
    }

    /** Strips the group marks off the cards before the first laid-down meld. */
    void clearUnused() {
        byte prev = 0;
        for (int i = 0; i < 10; i++) {
            if (isInPair(board[i].mode)) break;
            if (board[i].mode != 0 && prev != board[i].mode) {
                prev = board[i].mode;
                groupCount--;
            }
            board[i].mode = 0;
        }
    }

    /** True if the group corresponds to any of the pairSlots. */
    private boolean isInPair(int l) {
        for (int i = 0; i < 3; i++) {
            if (pairSlots[i].mode == 0) return false;
            if (pairSlots[i].mode == l) return true;
        }
        return false;
    }

    public final void startGame(byte level, Vector pairSlotsList, int modeId, int fromScreen) {
        reset();
        initLayout();
        initState();
        BaseScreen.turnStart = GameState2.now();
        this.mode = modeId;
        this.fromScreen = this.mode;
        BaseScreen.turnTime = level;
        pendingSlot = fromScreen;
        BaseScreen.inGame = true;
        int n = pairSlotsList.size();
        for (int i = 0; i < n; i++) {
            Sprite2 orig = (Sprite2) pairSlotsList.elementAt(i);
            board[i] = new Sprite2(orig.kind, true);
            board[i].curX = GameState2.centerX;
            board[i].curY = GameState2.centerY;
            board[i].done = true;
        }
        sortCards(board);
        refreshGroups();
        if (this.mode != GameMidlet.player.id) {
            clearMenu();
        }
        refreshKeys();
        layoutBoard(false);
    }

    public final void activate(int key1, long key2) {
        long packed = (long) key1 << 32 | key2 << 32 >>> 32;
        long textKey = packed ^ 0x14361564cf52L;
        int textKeyHigh = (int) (textKey >>> 32);
        int textKeyMid = (int) (textKey << 32 >>> 48);
        int textKeyLow = (int) (textKey << 48 >>> 48);
        endSelection();
        super.activate(key1, key2 << 32 >>> 32);
        commitSelected();
        // discard the single selected card
        int count = 0;
        int chosenSlot = -1;
        int slot = 0;
        while (true) {
            int value;
            if (slot >= 10) {
                value = count;
                if (key2 >= 0L) {
                    int bound = 1;
                    if (key2 >= 0L) {
                        if (value > bound) {
                            GameState2.showMessage(textKeyHigh, (char) textKeyMid, textKeyLow, StringRegistry.selectOneCard);
                            return;
                        }
                        value = chosenSlot;
                        bound = -1;
                    }
                    if (key1 >= 0) {
                        if (value != bound) {
                            int index = chosenSlot;
                            int allowed = board[index].mode;
                            check: {
                                if (key1 >= 0) {
                                    if (allowed == 0) {
                                        allowed = 1;
                                        break check;
                                    }
                                    allowed = tryRemove(index) ? 1 : 0;
                                }
                                if (key2 > 0L) {
                                    if (allowed == 0) {
                                        GameState2.showMessage(textKeyHigh, (char) textKeyMid, textKeyLow, StringRegistry.cannotDiscard);
                                        allowed = 0;
                                    } else {
                                        allowed = 1;
                                    }
                                }
                            }
                            if (allowed == 0) {
                                return;
                            }
                            clearMenu();
                            BaseScreen.stopTimer();
                            PacketWriter2.getInstance().sendSmallByte(board[chosenSlot].kind);
                            return;
                        }
                        value = textKeyHigh;
                        bound = (char) textKeyMid;
                    }
                    GameState2.showMessage(value, (char) bound, textKeyLow, StringRegistry.selectCardFirst);
                    return;
                }
            } else {
                value = slotStates[slot];
            }
            if (key1 > 0) {
                if (value == 0) {
                    count++;
                    value = slot;
                    chosenSlot = value;
                }
            } else {
                chosenSlot = value;
            }
            slot++;
        }
    }

    private void clearRow() {
        for (int i = 0; i < slotStates.length; i++) slotStates[i] = -1;
    }

    public final void setRow(boolean completed, int[] cards, boolean closeFlag, int rowIdx) {
        long textKey = 0x624f1afcb0c1L ^ 0x3ba91cb737b8L;
        int textKeyHigh = (int) (textKey >>> 32);
        int textKeyMid = (int) (textKey << 32 >>> 48);
        int textKeyLow = (int) (textKey << 48 >>> 48);
        int ySlot = BaseScreen.seatOf(rowIdx);

        if (!completed) {
            GameState2.showMessage(textKeyHigh, (char) textKeyMid, textKeyLow, StringRegistry.actionRejected);
            return;
        }

        if (rowIdx == GameMidlet.player.id) {
            endSelection();
        }
        clearRow();
        this.closeFlag = closeFlag;

        // find where the new cards are appended
        int start = 1;
        for (int i = 0; i < rowCards[ySlot].length; i++) {
            if (rowCards[ySlot][i] == -1) {
                if (start == 1) {
                    start = i;
                    break;
                }
                start = 1;
            } else {
                start = 0;
            }
        }
        for (int i = start; i < 12; i++) {
            if (cards[i - start] != -1) {
                rowCards[ySlot][i] = cards[i - start];
            }
        }

        // For the local player, take the laid-down cards off the rack
        if (GameMidlet.player.id == rowIdx) {
            chosen = true;
            for (int i = 0; i < 10; i++) {
                for (int j = 0; j < 12; j++) {
                    if (board[i].kind == cards[j]) {
                        clearSlot(i);
                        break;
                    }
                }
            }
            setPlainMenu();
            board = sortCards(board);
            if (board[selected].kind == -1) {
                selected = findEmptySlot() - 1;
            }
            layoutBoard(false);
        }

        if (this.closeFlag) {
            boardDirty = true;
            setDefaultMenu();
        }
        rowCounts[ySlot] = 0;
        for (int i = 0; i < rowCards[ySlot].length; i++) {
            if (rowCards[ySlot][i] != -1) rowCounts[ySlot]++;
        }
    }

    /** Round result: scores and the revealed hands of all players. */
    public final void setRows(int[] sums, int[][] cards) {
        endSelection();
        // Find lowest-scoring row
        int best = 1000;
        for (int i = 0; i < 4; i++) {
            if (sums[i] >= 0 && sums[i] < best) {
                best = sums[i];
                activeRow = i;
            }
            rowSums[i] = sums[i];
        }
        rowTiles = cards;
        for (int i = 0; i < 4; i++) {
            rowSizes[i] = (byte) firstFill(cards[i]);
        }
        boardDirty = true;
        setDefaultMenu();
        for (int i = 0; i < 4; i++) {
            Hero h = (Hero) BaseScreen.players.elementAt(i);
            if (h == null || h.id == -1) continue;
            if (rowSums[i] == -1) continue;
            if (rowSums[i] == -2) { BaseScreen.showPlayerMessage(h.id, StringRegistry.forfeitText); }
            else if (i == activeRow) { BaseScreen.showPlayerMessage(h.id, StringRegistry.winnerText); }
            else { BaseScreen.showPlayerMessage(h.id, StringRegistry.loserText); }
            h.selected = false;
        }
        GameMidlet.player.selected = false;
        layoutBoard(false);
    }

    /** Checks whether the card at the given slot may leave its group; ungroups cards that no longer form a meld. */
    private boolean tryRemove(int idx) {
        int anchorIdx = -1;
        for (int i = 0; i < 3; i++) {
            if (pairSlots[i].mode != 0 && pairSlots[i].mode == board[idx].mode) {
                anchorIdx = i;
                break;
            }
        }
        if (anchorIdx == -1) {
            if (board[idx].mode != 0) {
                int[] arr = new int[10];
                for (int i = 0; i < 10; i++) {
                    if (board[i].mode == board[idx].mode && slotStates[i] == -1 && i != idx) {
                        arr[i] = board[i].kind;
                    } else {
                        arr[i] = -1;
                    }
                }
                arr = sortInts(arr);
                if (isRun(arr) || isSet(arr)) {
                    return true;
                }
                for (int i = 0; i < 10; i++) {
                    if (i == idx) continue;
                    if (board[i].mode == board[idx].mode) board[i].mode = 0;
                }
                board[idx].mode = 0;
            }
            return true;
        }
        // card of a laid-down meld
        int[] arr = new int[10];
        for (int i = 0; i < 10; i++) {
            if (board[i].mode == pairSlots[anchorIdx].mode && slotStates[i] == -1 && i != idx) {
                arr[i] = board[i].kind;
            } else {
                arr[i] = -1;
            }
        }
        arr = sortInts(arr);
        int backup = -1;
        for (int i = 0; i < 10; i++) {
            if (arr[i] == pairSlots[anchorIdx].kind) backup = i;
        }
        int limit = 0;
        for (int i = 0; i < 9; i++) {
            if (arr[i + 1] != -1) {
                if (arr[i + 1] / 4 == arr[i] / 4) {
                    limit = i + 1;
                } else if (arr[i + 1] / 4 - arr[i] / 4 == 1 && arr[i] % 4 == arr[i + 1] % 4) {
                    limit = i + 1;
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        if (backup > limit && limit > 1) return false;
        if (limit > 1) {
            for (int i = limit + 1; i < 10; i++) {
                for (int j = 0; j < 10; j++) {
                    if (arr[i] == board[j].kind) board[j].mode = 0;
                }
            }
            return true;
        }
        int[] sub = new int[3];
        for (int j = 0; j < 3; j++) sub[j] = -1;
        for (int i = 0; i <= limit; i++) {
            sub[i] = arr[i];
            arr[i] = -1;
        }
        arr = sortInts(arr);
        if (isRun(arr) || isSet(arr)) {
            for (int j = 0; j < 3; j++) {
                for (int i = 0; i < 10; i++) {
                    if (sub[j] == board[i].kind) board[i].mode = 0;
                }
            }
            return true;
        }
        return false;
    }

    /** Server reply to a meld: the current player took the discard and opened a meld. */
    public final void placeTile(boolean completed, int count, int nextSlot, byte value) {
        long textKey = 0x71e9a155d899L ^ 0x280fa71e5fe0L;
        int textKeyHigh = (int) (textKey >>> 32);
        int textKeyMid = (int) (textKey << 32 >>> 48);
        int textKeyLow = (int) (textKey << 48 >>> 48);
        int ySlot;
        if ((ySlot = BaseScreen.seatOf(mode)) == -1) return;
        if (mode == GameMidlet.player.id) endSelection();
        if (completed) {
            hasDiscard = true;
            discardCard = new Sprite2((byte) drawnValue, true);
            int j = BaseScreen.seatOf(fromScreen);
            discardCard.curX = BaseScreen.pilePositions[BaseScreen.seatSides[j]].x;
            discardCard.curY = BaseScreen.pilePositions[BaseScreen.seatSides[j]].y;
            int src;
            if ((src = BaseScreen.seatOf(fromScreen)) != -1) {
                int dst = BaseScreen.seatOf(this.pendingSlot);
                if (src != dst) {
                    slotCards[src][rowRuns[src]] = slotCards[dst][rowRuns[dst]];
                }
                slotCards[dst][rowRuns[dst]] = null;
                this.pendingSlot = nextSlot;
                rowRuns[dst] = value;
                trayCounts[ySlot] = rowRuns[ySlot];
                trayCounts[dst] = rowRuns[dst];
            }
            rowMeldCounts[ySlot]++;
            if (mode == GameMidlet.player.id) {
                roundCount++;
                if (firstEmpty(slotCards[BaseScreen.localSeat]) == 3) {
                    setSpecialMenu();
                } else {
                    setPlainMenu();
                }
                for (int i = count - 1; i >= 0; i--) {
                    for (int k = 0; k < 10; k++) {
                        if (board[k].kind == rowRunsScratch[i]) {
                            board[k].mode = (byte) roundCount;
                            board[findEmptySlot()] = board[k];
                            shiftLeft(k);
                        }
                    }
                }
                int free = findEmptySlot();
                board[free] = new Sprite2((byte) drawnValue, true);
                board[free].mode = (byte) roundCount;
                for (int i = 0; i < 3; i++) {
                    if (pairSlots[i].kind == -1) {
                        pairSlots[i] = board[free];
                        break;
                    }
                }
                clearUnused();
                refreshGroups();
            }
            rowMelds[ySlot][firstFill(rowMelds[ySlot])] = drawnValue;
            clearRow();
        } else if (mode == GameMidlet.player.id) {
            GameState2.showMessage(textKeyHigh, (char) textKeyMid, textKeyLow, StringRegistry.invalidMeld);
            setMainMenu();
        }
        if (GameMidlet.player.id == mode || GameMidlet.player.id == fromScreen) {
            layoutBoard(false);
        }
    }

    private void cleanup() {
        endSelection();
        commitSelected();
        clearMenu();
        BaseScreen.stopTimer();
        PacketWriter2.getInstance().sendReset();
    }

    /** Starts moving a drawn card into the rack. */
    public final void markSelect(int ax) {
        endSelection();

        int insertIdx = -1;
        for (int i = 0; i < 10; i++) {
            if (board[i].kind == -1) {
                insertIdx = i;
                break;
            }
            if (isInPair(board[i].mode)) {
                // make room in front of the laid-down melds
                for (int j = 9; j > i; j--) board[j] = board[j - 1];
                insertIdx = i;
                break;
            }
        }
        selectIndex = insertIdx;
        hasDrawn = true;
        drawnCard = new Sprite2((byte) ax, true);
    }

    /** Server packet: the current player added a card to one of their melds. */
    public final void removeTile(boolean completed, byte value) {
        int ySlot;
        if ((ySlot = BaseScreen.seatOf(mode)) == -1) return;
        if (mode == GameMidlet.player.id) endSelection();
        if (completed) {
            if (GameMidlet.player.id == mode) {
                for (int i = 0; i < 10 && board[i].kind != -1; i++) {
                    if (value == board[i].kind) {
                        clearSlot(i);
                        break;
                    }
                }
                layoutBoard(false);
            }
            // insert the card into the first meld it fits
            int fill = 0;
            int[] arr = new int[6];
            for (int i = 0; i < 6; i++) arr[i] = -1;
            for (int i = 0; i < rowCards[ySlot].length; i++) {
                if (rowCards[ySlot][i] == -1) {
                    fill = 0;
                    arr[5] = value;
                    sortInts(arr);
                    if (isRun(arr) || isSet(arr)) {
                        for (int j = 11; j > i; j--) {
                            if (j - 1 >= 0) rowCards[ySlot][j] = rowCards[ySlot][j - 1];
                        }
                        rowCards[ySlot][i] = value;
                    }
                    for (int j = 0; j < 6; j++) arr[j] = -1;
                } else {
                    arr[fill] = rowCards[ySlot][i];
                    fill++;
                }
            }
        }
    }

    private int findEmptySlot() {
        for (int i = 0; i < 10; i++) {
            if (selectedCard.kind == -1 || i != selected) {
                if (board[i].kind == -1) return i;
            }
        }
        return -1;
    }

    static int firstEmpty(Sprite2[] cards) {
        for (int i = 0; i < cards.length; i++) if (cards[i] == null) return i;
        return -1;
    }

    private static int firstFill(int[] arr) {
        for (int i = 0; i < arr.length; i++) if (arr[i] == -1) return i;
        return -1;
    }

    public final void restoreState(int key1, int key2, byte first, byte second, int third, int fourth, char key3, Vector items) {
        long packed = ((long) key1 << 32 | (long) key2 << 48 >>> 32 | (long) key3 << 48 >>> 48) ^ 0L;
        super.restoreState((int) (packed >>> 32), (int) (packed << 32 >>> 48), first, second, third, fourth,
                (char) (int) (packed << 48 >>> 48), items);
        GameMidlet.player.selected = false;
        BaseScreen.idleTicks = 0;
    }

    /** Sorts ascending, empty (-1) entries last. */
    private static int[] sortInts(int[] cards) {
        int i = 0;
        while (i < cards.length - 1) {
            int j = i + 1;
            while (j < cards.length) {
                if (cards[j] != -1) {
                    if (cards[i] > cards[j] || cards[i] == -1) {
                        int t = cards[i];
                        cards[i] = cards[j];
                        cards[j] = t;
                    }
                }
                j++;
            }
            i++;
        }
        return cards;
    }

    /** Sorts by card value, empty cards last. */
    private static Sprite2[] sortCards(Sprite2[] cards) {
        for (int i = 0; i < cards.length - 1; i++) {
            for (int j = i + 1; j < cards.length; j++) {
                if (cards[j].kind != -1) {
                    if (cards[i].kind > cards[j].kind || cards[i].kind == -1) {
                        Sprite2 t = cards[i];
                        cards[i] = cards[j];
                        cards[j] = t;
                    }
                }
            }
        }
        return cards;
    }

    /** At least three cards of one suit in consecutive ranks. */
    private static boolean isRun(int[] cards) {
        cards = sortInts(cards);
        int count = 0;
        for (int i = 0; i < cards.length - 1; i++) {
            if (cards[i + 1] == -1) break;
            if (cards[i] - cards[i + 1] == 0) return false;
            if (cards[i + 1] / 4 - cards[i] / 4 != 1) return false;
            if (cards[i] % 4 - cards[i + 1] % 4 != 0) return false;
            count++;
        }
        return count > 1;
    }

    /** At least three distinct cards of the same rank. */
    private static boolean isSet(int[] cards) {
        cards = sortInts(cards);
        int count = 0;
        for (int i = 0; i < cards.length - 1; i++) {
            if (cards[i + 1] == -1) break;
            if (cards[i] / 4 - cards[i + 1] / 4 != 0) return false;
            if (cards[i] - cards[i + 1] == 0) return false;
            count++;
        }
        return count > 1;
    }

    /** Joins a running game as a spectator. */
    public final void startLevel(int level, int modeId, int fromScreen, int[][] discards, int[][] melds, int pendingSlot) {
        initState();
        BaseScreen.watching = true;
        BaseScreen.turnStart = GameState2.now();
        for (int k = 0; k < discards.length; k++) {
            for (int i = 0; i < melds[k].length; i++) {
                if (discards[k][i] != -1) {
                    slotCards[k][i] = new Sprite2((byte) discards[k][i], true);
                }
            }
        }
        this.rowMelds = melds;
        BaseScreen.turnTime = level;
        this.mode = modeId;
        this.fromScreen = fromScreen;
        this.pendingSlot = pendingSlot;
        BaseScreen.inGame = true;
        for (int i = 0; i < 4; i++) {
            slotCards[BaseScreen.localSeat][i] = null;
        }
        for (int i = 0; i < 3; i++) {
            this.rowMelds[BaseScreen.localSeat][i] = -1;
        }
        for (int i = 0; i < rowCards.length; i++) {
            rowCards[BaseScreen.localSeat][i] = -1;
        }
        for (int i = 0; i < rowTiles.length; i++) {
            rowTiles[BaseScreen.localSeat][i] = -1;
        }
        refreshKeys();
        BaseScreen2.restore();
        if (GameState2.touchEnabled) {
            cardWidth = (GameState2.screenWidth - BaseScreen.tileWidth / 2) / 10;
            if (cardWidth > (BaseScreen.tileWidth / 3) << 1) cardWidth = (BaseScreen.tileWidth / 3) << 1;
        }
    }

    public static void clears() {
        instance = null;
        slotPositions = null;
        trayPositions = null;
        handPositions = null;
        cardWidth = 0;
        cardSpacing = 0;
        assetSuffix = null;
    }
}
