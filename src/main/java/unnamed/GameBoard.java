package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public final class GameBoard extends BaseScreen {
    public static GameBoard instance;
    int[] slotCounts = new int[4];
    ByteItem[][] slotGrid = new ByteItem[4][4];
    Point anchor;
    Point target;
    public static Point[] slotPoints;
    public static Point[] zonePoints;
    public static Point[] handPoints;
    private Point labelPos;
    private int[] slotStates = new int[10];
    boolean dirty;
    private ByteItem scratchTile;
    ByteItem[] tiles = new ByteItem[10];
    private ByteItem[] matchedTiles = new ByteItem[3];
    private int[][] rowTiles = new int[4][12];
    private int[][] sideTiles = new int[4][3];
    private int[] sideCounts = new int[4];
    private int[] rowCounts = new int[4];
    private int[][] lineTiles = new int[4][11];
    private byte[] lineCounts = new byte[4];
    byte[] slotIndex = new byte[4];
    private int turnBase;
    private int nextLine;
    int startSlot;
    int heldKind;
    int lastPlacedSlot;
    ByteItem heldTile;
    int heldFrom;
    boolean pendingEnd;
    int colorIndex;
    boolean keepHeld;
    private boolean dropping;
    private int[] slotIds = new int[4];
    private int tileMode;
    boolean placing;
    private boolean clearing;
    private boolean busyFlag;
    private Point heldPos;
    private ByteItem sideTile;
    private ByteItem boardTile;
    private int colorA = 473848;
    private int colorB = 517368;
    private int colorC = 522270;
    static int tileWidth;
    private static int tileGap;
    private MenuItem startState;
    private MenuItem resultState;
    private MenuItem retryState;
    private int boardX;
    private int moveStep = 0;
    private boolean pendingMove = false;
    int lastSlot = -2;
    private int blinkCount;
    private ByteItem tempTile = null;
    private int[] pickedKinds = new int[5];
    private int dropIndex = 0;
    private static String imageSuffix;

    static {
        Static.regClass(125);
        cinitclone();
    }

    // Restores the static string and the default tile spacing.
    public static void cinitclone() {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int end = length;
        char[] buffer = chars;
        int checkEnd;
        if (length <= 1) {
            checkEnd = 0;
        } else {
            checkEnd = 1;
        }
        while (true) {
            if (checkEnd != 0) {
                if (end <= pos) {
                    imageSuffix = new String(buffer);
                    tileWidth = 12;
                    tileGap = 12;
                    return;
                }
                checkEnd = 0;
                continue;
            }
            char[] target = buffer;
            int index = pos;
            while (true) {
                char ch = target[index];
                int key;
                switch (pos % 7) {
                    case 0:
                        key = 93;
                        break;
                    case 1:
                        key = 49;
                        break;
                    case 2:
                        key = 107;
                        break;
                    case 3:
                        key = 103;
                        break;
                    case 4:
                        key = 13;
                        break;
                    case 5:
                        key = 45;
                        break;
                    default:
                        key = 95;
                        break;
                }
                target[index] = (char) (ch ^ key);
                pos++;
                if (end != 0) {
                    checkEnd = 1;
                    break;
                }
                target = buffer;
                index = end;
            }
        }
    }

    public static GameBoard getInstance() {
        if (instance == null) {
            instance = new GameBoard();
        }
        return instance;
    }

    @Override
    public final void onStart() {
        resetState();
        super.onStart();
    }

    private void resetState() {
        for (int i = 0; i < 10; i++) {
            tiles[i] = new ByteItem((byte) -1, true);
            slotStates[i] = -1;
            if (i < 3) {
                matchedTiles[i] = new ByteItem((byte) -1, true);
            }
        }
        slotGrid = new ByteItem[4][4];
        cursorSlot = 0;
        heldKind = -1;
        target = new Point();
        target.x = anchor.x;
        target.y = anchor.y;
        dirty = false;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                if (j < 3) {
                    sideTiles[i][j] = -1;
                }
            }
            for (int j = 0; j < 12; j++) {
                rowTiles[i][j] = -1;
                if (j < 11) {
                    lineTiles[i][j] = -1;
                }
            }
            slotIds[i] = -1;
            slotCounts[i] = 0;
            sideCounts[i] = 0;
            rowCounts[i] = 0;
            lineCounts[i] = 0;
            slotIndex[i] = 0;
        }
        turnBase = 0;
        nextLine = 3;
        heldTile = new ByteItem((byte) -1, true);
        heldFrom = -1;
        tileMode = 1;
        pendingEnd = false;
        colorIndex = -1;
        keepHeld = false;
        dropping = false;
        lastSlot = -2;
        placing = false;
        lastPlacedSlot = -1;
        clearing = false;
        busyFlag = false;
        heldPos = new Point(GameCanvas.centerX, GameCanvas.centerY, 3);
        sideTile = new ByteItem((byte) -1, true);
        boardTile = new ByteItem((byte) -1, true);
    }

    @Override
    public final void onResume(int mode, long flags) {
        long packed = ((long) mode << 32 | flags << 32 >>> 32) ^ 0L;
        super.onResume((int) (packed >>> 32), packed << 32 >>> 32);
        layoutBoard();
        if (BaseScreen.inGame) {
            layoutSlots(false);
        }
        heldPos = new Point(GameCanvas.centerX, GameCanvas.centerY, 3);
        Image marker = BaseScreen.turnMarker;
        if (flags > 0L) {
            if (marker != null) {
                return;
            }
            try {
                marker = Image.createImage(String.valueOf(Strings2.imagePath()) + imageSuffix);
            } catch (IOException ex) {
                ex.printStackTrace();
                return;
            }
        }
        BaseScreen.turnMarker = marker;
    }

    private void layoutBoard() {
        anchor = new Point();
        labelPos = new Point();
        anchor.x = GameCanvas.centerX - 27;
        anchor.y = GameCanvas.screenHeight - GameCanvas.bottomMargin;
        if (GameCanvas.screenWidth < 200) {
            anchor.y += 10;
        }
        labelPos.x = anchor.x - 24;
        labelPos.y = anchor.y - BaseScreen.cellHeight / 2 - 4;
        GameCanvas.input.reset();
    }

    @Override
    public final void onMenuAction(char keyHigh, char keyMid, int command, int arg, int keyLow) {
        // The key parameters are packed, then split again for the message and super calls.
        long packed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        long msgPacked = packed ^ 0x4dfb00b39794L;
        int msgKey = (int) (msgPacked >>> 32);
        int msgChar = (int) (msgPacked << 32 >>> 48);
        int msgSalt = (int) (msgPacked << 48 >>> 48);
        long superPacked = packed ^ 0L;
        int superHigh = (int) (superPacked >>> 48);
        int superMid = (int) (superPacked << 16 >>> 48);
        int superLow = (int) (superPacked << 32 >>> 32);
        handled: {
            actions: {
                choice: switch (command) {
                    case 30:
                        {
                            GameBoard board = this;
                            finishPendingMove();
                            board.commitHeldTile();
                            int index = 0;
                            int checking;
                            if (keyMid < '\0') {
                                checking = 0;
                            } else {
                                checking = 1;
                            }
                            while (true) {
                                if (checking != 0) {
                                    if (index < board.pickedKinds.length) {
                                        checking = 0;
                                        continue;
                                    }
                                    index = 0;
                                    int slot = 0;
                                    if (keyMid >= '\0') {
                                        int scanning;
                                        if (keyHigh < '\0') {
                                            scanning = 0;
                                        } else {
                                            scanning = 1;
                                        }
                                        collect: while (true) {
                                            nextSlot: {
                                                int value;
                                                char limit;
                                                countCheck: {
                                                    if (scanning != 0) {
                                                        if (slot >= 10) {
                                                            value = index;
                                                            if (keyMid > '\0') {
                                                                limit = '\u0002';
                                                                if (keyLow <= 0) {
                                                                    break countCheck;
                                                                }
                                                                if (value < limit) {
                                                                    GameCanvas.showMessage(msgKey, (char) msgChar, msgSalt, Strings2.needMoreTiles);
                                                                    if (keyLow > 0) {
                                                                        break;
                                                                    }
                                                                }
                                                                value = 6;
                                                            }
                                                            int[] meld = new int[value];
                                                            int pos = 0;
                                                            int filling;
                                                            if (keyHigh < '\0') {
                                                                filling = 0;
                                                            } else {
                                                                filling = 1;
                                                            }
                                                            while (true) {
                                                                nextPos: {
                                                                    int[] arr;
                                                                    int arrIndex;
                                                                    int result;
                                                                    if (filling != 0) {
                                                                        if (pos < 5) {
                                                                            filling = 0;
                                                                            continue;
                                                                        }
                                                                        meld[5] = board.heldKind;
                                                                        pos = -1;
                                                                        result = isSequence(meld) ? 1 : 0;
                                                                        if (keyLow > 0) {
                                                                            if (keyLow > 0) {
                                                                                if (result != 0) {
                                                                                    pos = 1;
                                                                                }
                                                                                result = isSameSuitRun(meld) ? 1 : 0;
                                                                            }
                                                                            if (keyHigh >= '\0') {
                                                                                if (result != 0) {
                                                                                    pos = 0;
                                                                                }
                                                                                result = pos;
                                                                            }
                                                                            if (keyLow >= 0) {
                                                                                if (result == -1) {
                                                                                    GameCanvas.showMessage(msgKey, (char) msgChar, msgSalt, Strings2.invalidMove);
                                                                                    if (keyHigh >= '\0') {
                                                                                        break collect;
                                                                                    }
                                                                                }
                                                                                result = 0;
                                                                            }
                                                                            int k = result;
                                                                            int checkingK;
                                                                            if (keyHigh < '\0') {
                                                                                checkingK = 0;
                                                                            } else {
                                                                                checkingK = 1;
                                                                            }
                                                                            while (true) {
                                                                                if (checkingK != 0) {
                                                                                    if (k < 6) {
                                                                                        checkingK = 0;
                                                                                        continue;
                                                                                    }
                                                                                    board.clearMenu();
                                                                                    BaseScreen.closeDialogs();
                                                                                    MessageSender.get().sendMeld(board.pickedKinds, (byte) pos);
                                                                                    if (keyLow >= 0) {
                                                                                        if (keyHigh < '\0') {
                                                                                            break choice;
                                                                                        }
                                                                                        break collect;
                                                                                    }
                                                                                } else {
                                                                                    int card = meld[k];
                                                                                    skipCard: {
                                                                                        if (keyLow >= 0) {
                                                                                            if (card == -1) {
                                                                                                break skipCard;
                                                                                            }
                                                                                            card = 0;
                                                                                        }
                                                                                        int t = card;
                                                                                        int checkingT;
                                                                                        if (keyLow < 0) {
                                                                                            checkingT = 0;
                                                                                        } else {
                                                                                            checkingT = 1;
                                                                                        }
                                                                                        while (true) {
                                                                                            if (checkingT != 0) {
                                                                                                if (t >= 10) {
                                                                                                    break;
                                                                                                }
                                                                                                checkingT = 0;
                                                                                            } else {
                                                                                                int found = meld[k];
                                                                                                nextTile: {
                                                                                                    if (keyHigh >= '\0') {
                                                                                                        if (found != board.tiles[t].card) {
                                                                                                            break nextTile;
                                                                                                        }
                                                                                                        found = board.tryClearPair(t) ? 1 : 0;
                                                                                                    }
                                                                                                    if (keyMid > '\0') {
                                                                                                        if (found != 0) {
                                                                                                            break;
                                                                                                        }
                                                                                                        found = msgKey;
                                                                                                    }
                                                                                                    GameCanvas.showMessage(found, (char) msgChar, msgSalt, Strings2.invalidMove);
                                                                                                    if (keyLow >= 0) {
                                                                                                        break collect;
                                                                                                    }
                                                                                                }
                                                                                                t++;
                                                                                                checkingT = 1;
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                    if (keyHigh < '\0') {
                                                                                        return;
                                                                                    }
                                                                                }
                                                                                k++;
                                                                                checkingK = 1;
                                                                            }
                                                                        }
                                                                    } else {
                                                                        arr = board.pickedKinds;
                                                                        arrIndex = pos;
                                                                        if (keyHigh < '\0') {
                                                                            arr[arrIndex] = -1;
                                                                            break nextPos;
                                                                        }
                                                                        result = arr[arrIndex];
                                                                    }
                                                                    if (result != -1) {
                                                                        meld[pos] = board.pickedKinds[pos];
                                                                        if (keyLow <= 0) {
                                                                            arr = meld;
                                                                            arrIndex = pos;
                                                                            arr[arrIndex] = -1;
                                                                        }
                                                                    } else {
                                                                        arr = meld;
                                                                        arrIndex = pos;
                                                                        arr[arrIndex] = -1;
                                                                    }
                                                                }
                                                                pos++;
                                                                filling = 1;
                                                            }
                                                        }
                                                        scanning = 0;
                                                        continue;
                                                    }
                                                    value = board.slotStates[slot];
                                                    if (keyHigh >= '\0') {
                                                        if (value != 0) {
                                                            break nextSlot;
                                                        }
                                                        value = index;
                                                    }
                                                    limit = '\u0005';
                                                }
                                                tooMany: {
                                                    if (keyMid >= '\0') {
                                                        if (value != limit) {
                                                            break tooMany;
                                                        }
                                                        value = msgKey;
                                                        limit = (char) msgChar;
                                                    }
                                                    GameCanvas.showMessage(value, limit, msgSalt, Strings2.tooManyTiles);
                                                    if (keyLow > 0) {
                                                        break;
                                                    }
                                                }
                                                board.pickedKinds[index] = board.tiles[slot].card;
                                                index++;
                                            }
                                            slot++;
                                            scanning = 1;
                                        }
                                        break handled;
                                    }
                                } else {
                                    board.pickedKinds[index] = -1;
                                }
                                index++;
                                checking = 1;
                            }
                        }
                    case 31:
                        break;
                    case 32:
                        break actions;
                    default:
                        break handled;
                }
                endTurn();
                if (keyLow >= 0) {
                    break handled;
                }
            }
            GameBoard board = this;
            finishPendingMove();
            int size = GameMidlet.localPlayer.id;
            if (keyHigh >= '\0') {
                if (size != board.turnPlayer) {
                    GameCanvas.showMessage(msgKey, (char) msgChar, msgSalt, Strings2.notYourTurn);
                    if (keyHigh >= '\0') {
                        break handled;
                    }
                }
                board.commitHeldTile();
                size = 12;
            }
            int[] hand = new int[size];
            byte group = -1;
            int index = 0;
            int checking;
            if (keyLow <= 0) {
                checking = 0;
            } else {
                checking = 1;
            }
            while (true) {
                nextTile: {
                    if (checking != 0) {
                        if (index < 10) {
                            checking = 0;
                            continue;
                        }
                        board.clearMenu();
                        BaseScreen.closeDialogs();
                        if (keyHigh >= '\0') {
                            MessageSender.get().sendHand(board.tiles);
                            break;
                        }
                        hand[index] = -1;
                    } else {
                        byte tileGroup = board.tiles[index].group;
                        if (keyMid > '\0') {
                            if (tileGroup == 0) {
                                hand[index] = -1;
                                break nextTile;
                            }
                            tileGroup = group;
                        }
                        if (keyLow > 0) {
                            if (tileGroup != -1) {
                                tileGroup = group;
                                if (keyLow > 0) {
                                    if (tileGroup != board.tiles[index].group) {
                                        hand[index] = -1;
                                        break nextTile;
                                    }
                                    tileGroup = board.tiles[index].group;
                                }
                            } else {
                                tileGroup = board.tiles[index].group;
                            }
                        }
                        group = tileGroup;
                        hand[index] = board.tiles[index].card;
                        if (keyHigh < '\0') {
                            hand[index] = -1;
                        }
                    }
                }
                index++;
                checking = 1;
            }
        }
        super.onMenuAction((char) superHigh, (char) superMid, command, arg, superLow);
    }

    public GameBoard() {
        super((int) ((0x572abd57e29dL ^ 0x5ade9601a61aL) >>> 32),
                (short) (int) ((0x572abd57e29dL ^ 0x5ade9601a61aL) << 32 >>> 48),
                (char) (int) ((0x572abd57e29dL ^ 0x5ade9601a61aL) << 48 >>> 48));
        resetState();
        startState = new MenuItem(Strings2.meldLabel, 30);
        resultState = new MenuItem(Strings2.passLabel, 31);
        retryState = new MenuItem(Strings2.declareLabel, 32);
        GameCanvas.input.reset();
    }

    void selectBoardMenu() {
        currentMenu = startState;
        secondMenu = resultState;
    }

    void selectStartMenu() {
        currentMenu = BaseScreen.dropMenu;
        secondMenu = null;
    }

    void clearMenu() {
        currentMenu = null;
        secondMenu = null;
    }

    private void selectRetryMenu() {
        currentMenu = retryState;
        secondMenu = null;
    }

    void selectResultMenu() {
        currentMenu = BaseScreen.closeMenu;
        secondMenu = null;
    }

    @Override
    public final void reset() {
        pendingEnd = false;
        onStart();
        super.reset();
    }

    void commitHeldTile() {
        if (heldFrom == -1 || heldTile.card == -1) {
            return;
        }
        if (GameCanvas.touchScreen) {
            shiftLeft(cursorSlot);
            shiftRight(heldFrom);
            tiles[heldFrom] = heldTile;
            heldTile = new ByteItem((byte) -1, true);
            return;
        }
        shiftLeft(cursorSlot);
        shiftRight(heldFrom);
        tiles[heldFrom] = heldTile;
        heldTile = new ByteItem((byte) -1, true);
    }

    void clearSlot(int slot) {
        tiles[slot] = new ByteItem((byte) -1, true);
    }

    void finishPendingMove() {
        if (pendingMove && moveStep == 2) {
            moveStep = 0;
            pendingMove = false;
            if (heldTile.card != -1) {
                placeHeldTile();
            }
            slotStates[cursorSlot] = -1;
            GameCanvas.pointerDragged = false;
        }
    }

    private void tryHoldTile() {
        for (int i = 0; i < 3; i++) {
            if (matchedTiles[i].card == tiles[cursorSlot].card && matchedTiles[i].card != -1) {
                return;
            }
        }
        if (tileMode < 2) {
            tileMode++;
        }
        if (tileMode > 0 && heldTile.card != -1) {
            placeHeldTile();
        }
        if (tileMode == 2) {
            slotStates[cursorSlot] = 0;
        }
    }

    @Override
    public final void onTick(char keyHigh, int keyMid, short keyLow) {
        long packed = ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0L;
        super.onTick((char) (int) (packed >>> 48), (int) (packed << 16 >>> 32), (short) (int) (packed << 48 >>> 48));
        if (!placing) {
            boolean active = BaseScreen.spectating;
            if (keyHigh >= '\0') {
                if (active) {
                    return;
                }
                active = BaseScreen.inGame;
            }
            if (active) {
                GameBoard board = this;
                if (keyHigh >= '\0') {
                    if (board.currentMenu == BaseScreen.waitMenu) {
                        return;
                    }
                    board = this;
                }
                int state = board.dirty ? 1 : 0;
                if (keyMid >= 0) {
                    if (state != 0) {
                        return;
                    }
                    state = findEmptySlot();
                }
                int limit = state;
                if (keyMid > 0) {
                    if (state == -1) {
                        limit = 10;
                    }
                    state = GameCanvas.pointerPressed ? 1 : 0;
                }
                if (keyHigh >= '\0') {
                    if (state != 0) {
                        state = heldTile.card;
                        if (keyMid > 0) {
                            if (state != -1) {
                                GameCanvas.pointerPressed = false;
                                pendingMove = true;
                            }
                            state = GameCanvas.pointerPressed ? 1 : 0;
                        }
                    } else {
                        state = GameCanvas.pointerPressed ? 1 : 0;
                    }
                }
                if (keyMid > 0) {
                    if (state != 0) {
                        state = GameCanvas.pointerIn(boardX - BaseScreen.cellWidth / 2,
                                anchor.y - BaseScreen.cellHeight / 2 - 20, limit * tileWidth, BaseScreen.cellHeight) ? 1 : 0;
                        if (keyHigh >= '\0') {
                            if (state != 0) {
                                GameCanvas.pointerPressed = false;
                                int card = heldTile.card;
                                int compare = -1;
                                pick: {
                                    last: {
                                        if (keyHigh >= '\0') {
                                            if (card != compare) {
                                                tryHoldTile();
                                                pendingMove = false;
                                                return;
                                            }
                                            card = findEmptySlot();
                                            limit = card;
                                            if (keyHigh < '\0') {
                                                break last;
                                            }
                                            compare = -1;
                                        }
                                        if (card != compare) {
                                            limit--;
                                            break pick;
                                        }
                                        card = 9;
                                    }
                                    limit = card;
                                    if (keyLow >= 0) {
                                        limit--;
                                    }
                                }
                                int targetSlot = (GameCanvas.pointerX - (boardX - BaseScreen.cellWidth / 2)) / tileWidth;
                                pendingMove = true;
                                state = targetSlot;
                                if (keyLow <= 0) {
                                    if (state <= limit) {
                                        cursorSlot = targetSlot;
                                    }
                                    state = pendingMove ? 1 : 0;
                                }
                            } else {
                                state = pendingMove ? 1 : 0;
                            }
                        }
                    } else {
                        state = pendingMove ? 1 : 0;
                    }
                }
                if (keyMid >= 0) {
                    if (state != 0) {
                        limit = GameCanvas.dragX();
                        int dragY = GameCanvas.dragY();
                        state = GameCanvas.pointerDragged ? 1 : 0;
                        if (keyMid >= 0) {
                            if (state != 0) {
                                int targetSlot = (GameCanvas.pointerX - (boardX - BaseScreen.cellWidth / 2)) / tileWidth;
                                int step = this.moveStep;
                                int compare = 2;
                                GameBoard dragged;
                                done: {
                                    moved: {
                                        if (keyHigh >= '\0') {
                                            if (step != compare) {
                                                step = dragY;
                                                compare = 10;
                                                if (keyMid >= 0) {
                                                    if (step > compare) {
                                                        GameCanvas.keyPressed[2] = true;
                                                        dragged = this;
                                                        if (keyHigh < '\0') {
                                                            break done;
                                                        }
                                                        if (dragged.slotStates[cursorSlot] == -1) {
                                                            break moved;
                                                        }
                                                        this.moveStep = 1;
                                                        if (keyHigh >= '\0') {
                                                            break moved;
                                                        }
                                                    }
                                                    step = this.moveStep;
                                                    compare = 2;
                                                }
                                            } else {
                                                step = this.moveStep;
                                                compare = 2;
                                            }
                                        }
                                        if (keyHigh >= '\0') {
                                            if (step != compare) {
                                                step = dragY;
                                                compare = -10;
                                                if (keyHigh >= '\0') {
                                                    if (step < compare) {
                                                        dragged = this;
                                                        if (keyHigh < '\0') {
                                                            break done;
                                                        }
                                                        if (dragged.moveStep != 1) {
                                                            break moved;
                                                        }
                                                        pendingMove = false;
                                                        this.moveStep = 0;
                                                        GameCanvas.keyPressed[8] = true;
                                                        if (keyLow < 0) {
                                                            break moved;
                                                        }
                                                    }
                                                    step = MathUtil.abs(limit);
                                                    compare = 10;
                                                }
                                            } else {
                                                step = MathUtil.abs(limit);
                                                compare = 10;
                                            }
                                        }
                                        if (keyLow < 0) {
                                            if (step <= compare) {
                                                break moved;
                                            }
                                            step = this.moveStep;
                                            compare = 2;
                                        }
                                        if (keyLow < 0) {
                                            if (step != compare) {
                                                int i = 0;
                                                int checking;
                                                if (keyHigh < '\0') {
                                                    checking = 0;
                                                } else {
                                                    checking = 1;
                                                }
                                                while (true) {
                                                    GameBoard holder;
                                                    if (checking != 0) {
                                                        if (i < 3) {
                                                            checking = 0;
                                                            continue;
                                                        }
                                                        heldTile = tiles[cursorSlot];
                                                        clearSlot(cursorSlot);
                                                        holder = this;
                                                        if (keyMid >= 0) {
                                                            holder.heldFrom = holder.cursorSlot;
                                                            break;
                                                        }
                                                    } else {
                                                        holder = this;
                                                    }
                                                    if (holder.matchedTiles[i].card == tiles[cursorSlot].card) {
                                                        return;
                                                    }
                                                    i++;
                                                    checking = 1;
                                                }
                                            }
                                            this.moveStep = 2;
                                            step = cursorSlot;
                                            compare = targetSlot;
                                        }
                                        int delta = step - compare;
                                        if (keyMid > 0) {
                                            if (delta > 0) {
                                                dragged = this;
                                                if (keyMid <= 0) {
                                                    break done;
                                                }
                                                if (dragged.heldTile.card == -1 || targetSlot < 0) {
                                                    break moved;
                                                }
                                                tiles[cursorSlot] = tiles[targetSlot];
                                                clearSlot(targetSlot);
                                                cursorSlot = targetSlot;
                                                if (keyMid > 0) {
                                                    break moved;
                                                }
                                            }
                                            delta = findEmptySlot();
                                        }
                                        int last = delta;
                                        lastValid: {
                                            if (keyMid > 0) {
                                                if (delta != -1) {
                                                    last--;
                                                    break lastValid;
                                                }
                                                delta = 9;
                                            }
                                            last = delta;
                                            if (keyMid < 0) {
                                                last--;
                                            }
                                        }
                                        dragged = this;
                                        if (keyMid <= 0) {
                                            break done;
                                        }
                                        if (dragged.heldTile.card != -1 && targetSlot <= last) {
                                            tiles[cursorSlot] = tiles[targetSlot];
                                            clearSlot(targetSlot);
                                            cursorSlot = targetSlot;
                                        }
                                    }
                                    dragged = this;
                                }
                                dragged.layoutSlots(true);
                            }
                            state = GameCanvas.pointerReleased ? 1 : 0;
                        }
                        if (keyHigh >= '\0') {
                            if (state != 0) {
                                int card = heldTile.card;
                                int compare = -1;
                                GameBoard released;
                                done: {
                                    changed: {
                                        if (keyHigh >= '\0') {
                                            if (card != compare) {
                                                finishPendingMove();
                                                if (keyMid >= 0) {
                                                    break changed;
                                                }
                                            }
                                            card = MathUtil.abs(limit);
                                            compare = 10;
                                        }
                                        if (keyLow < 0) {
                                            if (card > compare) {
                                                break changed;
                                            }
                                            card = MathUtil.abs(dragY);
                                            compare = 10;
                                        }
                                        if (keyHigh >= '\0') {
                                            if (card > compare) {
                                                break changed;
                                            }
                                            card = this.tileMode;
                                            compare = 1;
                                        }
                                        if (keyHigh >= '\0') {
                                            if (card == compare) {
                                                this.tileMode = 2;
                                                slotStates[cursorSlot] = -1;
                                                if (keyLow < 0) {
                                                    break changed;
                                                }
                                            }
                                            released = this;
                                            if (keyMid <= 0) {
                                                break done;
                                            }
                                            card = released.tileMode;
                                            compare = 2;
                                        }
                                        if (card == compare) {
                                            this.tileMode = 1;
                                            slotStates[cursorSlot] = 0;
                                        }
                                    }
                                    released = this;
                                }
                                released.layoutSlots(false);
                            }
                            state = GameCanvas.isKeyPressed(2) ? 1 : 0;
                        }
                    } else {
                        state = GameCanvas.isKeyPressed(2) ? 1 : 0;
                    }
                }
                if (keyHigh >= '\0') {
                    if (state != 0) {
                        tryHoldTile();
                        if (keyHigh >= '\0') {
                            layoutSlots(false);
                            return;
                        }
                    }
                    state = GameCanvas.isKeyPressed(8) ? 1 : 0;
                }
                if (keyHigh >= '\0') {
                    if (state != 0) {
                        int mode = this.tileMode;
                        if (keyMid > 0) {
                            if (mode > 0) {
                                this.tileMode--;
                            }
                            mode = this.tileMode;
                        }
                        GameBoard lowered;
                        if (keyMid > 0) {
                            if (mode < 2) {
                                slotStates[cursorSlot] = -1;
                            }
                            lowered = this;
                            if (keyLow >= 0) {
                                lowered.layoutSlots(false);
                                return;
                            }
                            mode = lowered.tileMode;
                        }
                        if (mode == 0) {
                            lowered = this;
                            if (keyLow < 0) {
                                if (lowered.heldTile.card == -1) {
                                    int i = 0;
                                    int checking;
                                    if (keyMid <= 0) {
                                        checking = 0;
                                    } else {
                                        checking = 1;
                                    }
                                    while (true) {
                                        GameBoard holder;
                                        if (checking != 0) {
                                            if (i < 3) {
                                                checking = 0;
                                                continue;
                                            }
                                            heldTile = tiles[cursorSlot];
                                            clearSlot(cursorSlot);
                                            holder = this;
                                            if (keyMid > 0) {
                                                holder.heldFrom = holder.cursorSlot;
                                                break;
                                            }
                                        } else {
                                            holder = this;
                                        }
                                        if (holder.matchedTiles[i].card == tiles[cursorSlot].card) {
                                            return;
                                        }
                                        i++;
                                        checking = 1;
                                    }
                                }
                                lowered = this;
                            }
                        } else {
                            lowered = this;
                        }
                        lowered.layoutSlots(false);
                        return;
                    }
                    state = GameCanvas.isKeyPressed(4) ? 1 : 0;
                }
                if (keyLow <= 0) {
                    if (state != 0) {
                        int emptySlot = findEmptySlot();
                        int last = emptySlot;
                        lastValid: {
                            if (keyHigh >= '\0') {
                                if (emptySlot != -1) {
                                    last--;
                                    break lastValid;
                                }
                                emptySlot = 9;
                            }
                            last = emptySlot;
                            if (keyMid <= 0) {
                                last--;
                            }
                        }
                        int card = heldTile.card;
                        BaseScreen screen;
                        if (keyHigh >= '\0') {
                            if (card != -1) {
                                GameBoard mover = this;
                                if (keyMid >= 0) {
                                    if (mover.cursorSlot > 0) {
                                        tiles[cursorSlot] = tiles[cursorSlot - 1];
                                        clearSlot(cursorSlot - 1);
                                        if (keyLow >= 0) {
                                            mover = this;
                                            mover.shiftLeft(0);
                                        }
                                    } else {
                                        mover = this;
                                        mover.shiftLeft(0);
                                    }
                                } else {
                                    mover.shiftLeft(0);
                                }
                            }
                            screen = this;
                            if (keyHigh < '\0') {
                                screen.cursorSlot = last;
                                layoutSlots(false);
                                return;
                            }
                            card = screen.cursorSlot;
                        }
                        if (card > 0) {
                            cursorSlot--;
                            if (keyHigh < '\0') {
                                screen = this;
                                screen.cursorSlot = last;
                            }
                        } else {
                            screen = this;
                            screen.cursorSlot = last;
                        }
                        layoutSlots(false);
                        return;
                    }
                    state = GameCanvas.isKeyPressed(6) ? 1 : 0;
                }
                if (keyMid > 0) {
                    if (state == 0) {
                        return;
                    }
                    state = findEmptySlot();
                    limit = state;
                }
                lastValid: {
                    if (keyHigh >= '\0') {
                        if (state != -1) {
                            limit--;
                            break lastValid;
                        }
                        state = 9;
                    }
                    limit = state;
                    if (keyLow > 0) {
                        limit--;
                    }
                }
                int card = heldTile.card;
                int compare = -1;
                BaseScreen screen;
                if (keyLow < 0) {
                    if (card != compare) {
                        GameBoard mover = this;
                        if (keyMid > 0) {
                            if (mover.cursorSlot < limit) {
                                tiles[cursorSlot] = tiles[cursorSlot + 1];
                                clearSlot(cursorSlot + 1);
                                if (keyLow >= 0) {
                                    mover = this;
                                    mover.shiftRight(0);
                                }
                            } else {
                                mover = this;
                                mover.shiftRight(0);
                            }
                        } else {
                            mover.shiftRight(0);
                        }
                    }
                    screen = this;
                    if (keyLow >= 0) {
                        screen.cursorSlot = 0;
                        layoutSlots(false);
                        return;
                    }
                    card = screen.cursorSlot;
                    compare = limit;
                }
                if (card < compare) {
                    cursorSlot++;
                    if (keyMid < 0) {
                        screen = this;
                        screen.cursorSlot = 0;
                    }
                } else {
                    screen = this;
                    screen.cursorSlot = 0;
                }
                layoutSlots(false);
                return;
            }
        }
    }

    @Override
    public final void update(int seed, char keyHigh, char keyLow) {
        long packed = (long) seed << 32 | (long) keyHigh << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long superPacked = packed ^ 0L;
        int superSeed = (int) (superPacked >>> 32);
        int superHigh = (int) (superPacked << 32 >>> 48);
        int superLow = (int) (superPacked << 48 >>> 48);
        long menuPacked = packed ^ 0x3aa3247a6333L;
        int menuHigh = (int) (menuPacked >>> 48);
        int menuMid = (int) (menuPacked << 16 >>> 48);
        int menuLow = (int) (menuPacked << 32 >>> 32);
        super.update(superSeed, (char) superHigh, (char) superLow);
        boolean active;
        if (!BaseScreen.inGame) {
            active = BaseScreen.spectating;
            if (keyLow > '\0') {
                if (!active) {
                    updateIdle();
                    return;
                }
                active = BaseScreen.inGame;
            }
        } else {
            active = BaseScreen.inGame;
        }
        GameBoard board;
        settle: {
            if (keyHigh > '\0') {
                if (!active) {
                    board = this;
                    break settle;
                }
                active = BaseScreen.inGame;
            }
            if (active) {
                board = this;
                if (keyHigh > '\0') {
                    if (board.tiles != null) {
                        int i = tiles.length - 1;
                        int checking;
                        if (keyHigh <= '\0') {
                            checking = 0;
                        } else {
                            checking = 1;
                        }
                        while (true) {
                            if (checking != 0) {
                                if (i < 0) {
                                    break;
                                }
                                checking = 0;
                            } else {
                                ByteItem tile = tiles[i];
                                if (keyLow > '\0') {
                                    if (tile.step() == -1) {
                                        tile = tiles[i];
                                        tile.moving = false;
                                    }
                                } else {
                                    tile.moving = false;
                                }
                                i--;
                                checking = 1;
                            }
                        }
                    }
                    board = this;
                }
            } else {
                board = this;
            }
        }
        GameBoard current = board;
        int state = board.dirty ? 1 : 0;
        if (keyLow > '\0') {
            if (state != 0) {
                state = BaseScreen.indexOfPlayer(current.startSlot);
                int playerIndex = state;
                if (seed >= 0) {
                    if (state != -1) {
                        int seat = BaseScreen.seatOf[playerIndex];
                        int x = zonePoints[seat].x;
                        int y = zonePoints[seat].y;
                        current.target.x += (x - current.target.x) / 2;
                        GameBoard mover = current;
                        if (keyHigh > '\0') {
                            mover.target.y += (y - current.target.y) / 2;
                            arrived: {
                                if (Math.abs(x - current.target.x) <= 1) {
                                    int distance = Math.abs(y - current.target.y);
                                    int compare = 1;
                                    GameBoard finisher;
                                    finish: {
                                        if (seed >= 0) {
                                            if (distance > compare) {
                                                break arrived;
                                            }
                                            int index = BaseScreen.indexOfPlayer(current.startSlot);
                                            current.slotGrid[index][current.slotIndex[index]] = new ByteItem((byte) current.heldKind, true);
                                            finisher = current;
                                            if (keyHigh < '\0') {
                                                break finish;
                                            }
                                            distance = finisher.startSlot;
                                            compare = GameMidlet.localPlayer.id;
                                        }
                                        if (distance == compare) {
                                            int slot = 0;
                                            int checking;
                                            if (keyHigh < '\0') {
                                                checking = 0;
                                            } else {
                                                checking = 1;
                                            }
                                            remove: while (true) {
                                                GameBoard remover = null;
                                                byte card = 0;
                                                int wanted = 0;
                                                int stage;
                                                if (checking != 0) {
                                                    if (slot < 10) {
                                                        checking = 0;
                                                        continue;
                                                    }
                                                    stage = 2;
                                                } else {
                                                    remover = current;
                                                    if (seed > 0) {
                                                        card = remover.tiles[slot].card;
                                                        wanted = current.heldKind;
                                                        stage = 0;
                                                    } else {
                                                        stage = 1;
                                                    }
                                                }
                                                while (true) {
                                                    switch (stage) {
                                                        case 0:
                                                            if (card == wanted) {
                                                                remover = current;
                                                                stage = 1;
                                                                continue;
                                                            }
                                                            break;
                                                        case 1:
                                                            remover.shiftLeft(slot);
                                                            if (keyLow <= '\0') {
                                                                break;
                                                            }
                                                            stage = 2;
                                                            continue;
                                                        default:
                                                            finisher = current;
                                                            if (keyHigh >= '\0') {
                                                                card = finisher.tiles[current.cursorSlot].card;
                                                                wanted = -1;
                                                                if (keyHigh > '\0') {
                                                                    if (card == wanted) {
                                                                        current.cursorSlot = current.findEmptySlot() - 1;
                                                                    }
                                                                    break remove;
                                                                }
                                                                stage = 0;
                                                                continue;
                                                            }
                                                            break finish;
                                                    }
                                                    slot++;
                                                    checking = 1;
                                                    break;
                                                }
                                            }
                                        }
                                        current.dirty = false;
                                        finisher = current;
                                    }
                                    finisher.clearRowStates();
                                }
                            }
                            mover = current;
                        }
                        mover.layoutSlots(false);
                    }
                    current = this;
                    state = clearing ? 1 : 0;
                }
            } else {
                current = this;
                state = clearing ? 1 : 0;
            }
        }
        if (keyLow > '\0') {
            if (state != 0) {
                int x = current.anchor.x + current.dropIndex * tileWidth;
                int y = current.anchor.y;
                current.heldPos.x += (x - current.heldPos.x) / 2;
                current.heldPos.y += (y - current.heldPos.y) / 2;
                state = Math.abs((x - current.heldPos.x) / 2);
                if (keyLow > '\0') {
                    if (state <= 1) {
                        state = Math.abs((y - current.heldPos.y) / 2);
                        if (keyHigh > '\0') {
                            if (state <= 1) {
                                current.tiles[current.dropIndex] = current.sideTile;
                                int count = indexOfNullTile(current.slotGrid[BaseScreen.localIndex]);
                                int compare = 3;
                                placed: {
                                    GameBoard checker;
                                    check: {
                                        allowed: {
                                            menus: {
                                                if (seed > 0) {
                                                    if (count == compare) {
                                                        count = GameMidlet.localPlayer.id;
                                                        if (keyLow <= '\0') {
                                                            break allowed;
                                                        }
                                                        if (count != current.turnPlayer) {
                                                            break menus;
                                                        }
                                                        current.selectRetryMenu();
                                                        if (seed >= 0) {
                                                            break menus;
                                                        }
                                                    }
                                                    count = GameMidlet.localPlayer.id;
                                                    if (keyLow <= '\0') {
                                                        break allowed;
                                                    }
                                                    compare = current.turnPlayer;
                                                }
                                                if (count == compare) {
                                                    current.selectStartMenu();
                                                }
                                            }
                                            checker = current;
                                            if (keyHigh <= '\0') {
                                                break check;
                                            }
                                            count = checker.dropping ? 1 : 0;
                                        }
                                        if (count == 0) {
                                            current.clearLonelyTiles();
                                            current.updateMatches();
                                            if (keyHigh > '\0') {
                                                break placed;
                                            }
                                        }
                                        checker = current;
                                        y = checker.tiles[current.dropIndex].card;
                                    }
                                    GameBoard scanner = checker;
                                    int[] meld = new int[6];
                                    int pos = 0;
                                    int filling;
                                    if (keyLow < '\0') {
                                        filling = 0;
                                    } else {
                                        filling = 1;
                                    }
                                    while (true) {
                                        if (filling != 0) {
                                            if (pos < 5) {
                                                filling = 0;
                                                continue;
                                            }
                                            pos = 0;
                                            int column = 0;
                                            if (seed > 0) {
                                                int scanning;
                                                if (seed <= 0) {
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
                                                        int value = scanner.rowTiles[BaseScreen.localIndex][column];
                                                        nextColumn: {
                                                            if (keyHigh >= '\0') {
                                                                if (value != -1) {
                                                                    meld[pos] = scanner.rowTiles[BaseScreen.localIndex][column];
                                                                    pos++;
                                                                    if (seed > 0) {
                                                                        break nextColumn;
                                                                    }
                                                                }
                                                                pos = 0;
                                                                meld[5] = y;
                                                                sortInts(meld);
                                                                value = isSequence(meld) ? 1 : 0;
                                                            }
                                                            int[] found;
                                                            if (keyHigh >= '\0') {
                                                                if (value != 0) {
                                                                    found = meld;
                                                                    scanner.finishPendingMove();
                                                                    MessageSender.get().sendLayoff(found);
                                                                    break;
                                                                }
                                                                value = isSameSuitRun(meld) ? 1 : 0;
                                                            }
                                                            if (keyLow >= '\0') {
                                                                if (value != 0) {
                                                                    found = meld;
                                                                    scanner.finishPendingMove();
                                                                    MessageSender.get().sendLayoff(found);
                                                                    break;
                                                                }
                                                                value = 0;
                                                            }
                                                            int wipe = value;
                                                            int wiping;
                                                            if (keyHigh <= '\0') {
                                                                wiping = 0;
                                                            } else {
                                                                wiping = 1;
                                                            }
                                                            while (true) {
                                                                if (wiping != 0) {
                                                                    if (wipe >= 6) {
                                                                        break;
                                                                    }
                                                                    wiping = 0;
                                                                } else {
                                                                    meld[wipe] = -1;
                                                                    wipe++;
                                                                    wiping = 1;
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
                                            meld[pos] = -1;
                                        }
                                        pos++;
                                        filling = 1;
                                    }
                                }
                                GameBoard finisher = current;
                                current.dropIndex = 0;
                                finisher.clearing = false;
                                finisher.heldPos = new Point(GameCanvas.centerX, GameCanvas.centerY, 3);
                                finisher.layoutSlots(false);
                            }
                            current = this;
                            state = busyFlag ? 1 : 0;
                        }
                    } else {
                        current = this;
                        state = busyFlag ? 1 : 0;
                    }
                }
            } else {
                current = this;
                state = busyFlag ? 1 : 0;
            }
        }
        GameBoard waiter;
        timed: {
            moving: {
                if (keyHigh > '\0') {
                    if (state != 0) {
                        int index = BaseScreen.indexOfPlayer(current.turnPlayer);
                        int dx = (BaseScreen.seatPoints[BaseScreen.seatOf[index]].x - current.boardTile.x) / 2;
                        int dy = (BaseScreen.seatPoints[BaseScreen.seatOf[index]].y - current.boardTile.y) / 2;
                        current.boardTile.x += dx;
                        current.boardTile.y += dy;
                        state = Math.abs(dx);
                        if (keyLow < '\0') {
                            break moving;
                        }
                        if (state <= 1) {
                            state = Math.abs(dy);
                            if (keyHigh < '\0') {
                                break moving;
                            }
                            if (state <= 1) {
                                current.busyFlag = false;
                            }
                        }
                    }
                    waiter = this;
                    if (keyHigh < '\0') {
                        break timed;
                    }
                    current = waiter;
                    BaseScreen.elapsed = (int) (GameCanvas.currentTime() - BaseScreen.turnStart);
                    long remaining = BaseScreen.turnTime - BaseScreen.elapsed;
                    state = remaining < 0L ? -1 : remaining == 0L ? 0 : 1;
                }
            }
            if (state >= 0) {
                return;
            }
            waiter = current;
        }
        MenuItem menu = waiter.currentMenu;
        MenuItem other = current.startState;
        if (keyHigh > '\0') {
            if (menu == other) {
                menu = current.secondMenu;
                other = current.resultState;
                if (keyHigh > '\0') {
                    if (menu == other) {
                        current.endTurn();
                        current.clearMenu();
                        return;
                    }
                    menu = current.currentMenu;
                    other = BaseScreen.dropMenu;
                }
            } else {
                menu = current.currentMenu;
                other = BaseScreen.dropMenu;
            }
        }
        if (keyLow >= '\0') {
            if (menu == other) {
                // Time ran out: discard the highest free tile.
                int best = 0;
                int i = 1;
                int checking;
                if (keyHigh <= '\0') {
                    checking = 0;
                } else {
                    checking = 1;
                }
                while (true) {
                    skip: {
                        if (checking != 0) {
                            if (i < 10) {
                                checking = 0;
                                continue;
                            }
                            current.commitHeldTile();
                            MessageSender.get().sendDiscard(current.tiles[best].card);
                            if (keyLow > '\0') {
                                return;
                            }
                        } else {
                            int value = current.tiles[i].group;
                            if (keyHigh > '\0') {
                                if (value != 0) {
                                    break skip;
                                }
                                value = current.tiles[i].card;
                            }
                            if (keyLow >= '\0') {
                                if (value > current.tiles[best].card) {
                                    value = i;
                                    best = value;
                                }
                            } else {
                                best = value;
                            }
                        }
                    }
                    i++;
                    checking = 1;
                }
            }
            menu = current.currentMenu;
            if (seed <= 0) {
                menu.tick((char) menuHigh, (char) menuMid, menuLow);
                return;
            }
            other = current.retryState;
        }
        if (menu != other) {
            return;
        }
        current.commitHeldTile();
        menu = current.retryState;
        menu.tick((char) menuHigh, (char) menuMid, menuLow);
    }

    void layoutSlots(boolean snap) {
        if (!snap) {
            int count;
            if ((count = findEmptySlot()) == -1) {
                count = 10;
            }
            if (GameCanvas.touchScreen && BaseScreen.inGame && count != 0
                    && (tileWidth = (GameCanvas.screenWidth - BaseScreen.cellWidth / 2) / count) > BaseScreen.cellWidth / 3 << 1) {
                tileWidth = BaseScreen.cellWidth / 3 << 1;
            }
            if ((tileGap = tileWidth) > BaseScreen.cellWidth / 4) {
                tileGap = BaseScreen.cellWidth / 4;
            }
            if (GameCanvas.screenWidth < 160) {
                tileGap = 10;
            }
            boardX = (GameCanvas.screenWidth - (tileWidth * count + (BaseScreen.cellWidth - tileWidth)) >> 1) + BaseScreen.cellWidth / 2;
            if (boardX < BaseScreen.cellWidth / 2) {
                boardX = BaseScreen.cellWidth / 2;
            }
        }
        for (int i = 0; i < 10; i++) {
            int offset = 0;
            if (slotStates[i] == 0) {
                offset = 10 * (GameCanvas.zoom + 1);
            }
            tiles[i].targetX = boardX + i * tileWidth;
            tiles[i].targetY = anchor.y - offset;
            if (snap) {
                tiles[i].x = tiles[i].targetX;
                tiles[i].y = tiles[i].targetY;
            }
        }
    }

    private void placeHeldTile() {
        byte matchedKind = -1;
        for (int i = 0; i < 3; i++) {
            if (heldTile.group == matchedTiles[i].group) {
                matchedKind = matchedTiles[i].card;
            }
        }
        tiles[cursorSlot] = heldTile;
        if (matchedKind != -1) {
            if (!tryClearPair(cursorSlot)) {
                heldTile = tiles[cursorSlot];
                clearSlot(cursorSlot);
                commitHeldTile();
                return;
            }
            clearSlot(cursorSlot);
        }
        if (heldTile.group != 0 && (cursorSlot > 0 && tiles[cursorSlot - 1].group == heldTile.group
                || cursorSlot < 9 && tiles[cursorSlot + 1].group == heldTile.group)) {
            tiles[cursorSlot] = heldTile;
            heldTile = new ByteItem((byte) -1, true);
            return;
        }
        if (matchedKind != -1 && heldTile.group != 0) {
            if (matchedKind != -1) {
                lastSlot = -1;
                if (heldFrom != cursorSlot) {
                    holdToSlot(heldTile, matchedKind);
                }
            }
            return;
        }
        if (cursorSlot < 9) {
            for (int i = 0; i < 3; i++) {
                if (matchedTiles[i].group != 0 && tiles[cursorSlot + 1].group == matchedTiles[i].group) {
                    int[] drop = new int[10];
                    int dropCount = 0;
                    for (int j = 0; j < 10; j++) {
                        if (tiles[j].group == matchedTiles[i].group) {
                            drop[j] = tiles[j].card;
                        } else {
                            drop[j] = -1;
                            if (dropCount == 0) {
                                dropCount = 1;
                                drop[j] = heldTile.card;
                            }
                        }
                    }
                    int[] sorted;
                    if (!isSameSuitRun(sorted = sortInts(drop)) && !isSequence(sorted)) {
                        commitHeldTile();
                        return;
                    }
                    lastSlot = heldTile.group;
                    heldTile.group = matchedTiles[i].group;
                    tiles[cursorSlot] = heldTile;
                    if (heldFrom != cursorSlot) {
                        holdToSlot(matchedTiles[i], matchedTiles[i].card);
                    }
                    return;
                }
            }
        }
        // First slot that is empty or belongs to a pinned group.
        int limit = -1;
        for (int i = 0; i < 10; i++) {
            if (tiles[i].card == -1 || isPinnedKind(tiles[i].group)) {
                limit = i;
                break;
            }
        }
        if (cursorSlot >= limit && limit != -1) {
            commitHeldTile();
            return;
        }
        tiles[cursorSlot] = heldTile;
        heldTile = new ByteItem((byte) -1, true);
        if (heldFrom != cursorSlot) {
            tiles[cursorSlot].group = 0;
            clearLonelyTiles();
            updateMatches();
        }
    }

    private void holdToSlot(ByteItem dragItem, int targetKind) {
        finishPendingMove();
        placing = true;
        int[] heldKinds = new int[5];
        for (int i = 0; i < 5; i++) {
            heldKinds[i] = -1;
        }
        int[] board = new int[6];
        for (int i = 0; i < 6; i++) {
            board[i] = -1;
        }
        int boardCount = 0;
        for (int i = 0; i < 10; i++) {
            if (tiles[i].group == dragItem.group) {
                board[boardCount] = tiles[i].card;
                boardCount++;
            }
        }
        if (board[5] != -1) {
            sortInts(board);
            int targetIndex = 0;
            for (int i = 0; i < 6; i++) {
                if (board[i] == targetKind) {
                    targetIndex = i;
                }
            }
            int heldCount = 0;
            if (targetIndex < 3) {
                for (int i = 0; i < 6; i++) {
                    if (i > 2) {
                        for (int j = 0; j < 10; j++) {
                            if (board[i] == tiles[j].card) {
                                tiles[j].group = 0;
                            }
                        }
                    } else {
                        heldKinds[heldCount] = board[i];
                        heldCount++;
                        for (int j = 0; j < 10; j++) {
                            if (board[i] == tiles[j].card) {
                                ByteItem temp = tiles[j];
                                shiftLeft(j);
                                tiles[findEmptySlot()] = temp;
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < 6; i++) {
                    if (i < 3) {
                        for (int j = 0; j < 10; j++) {
                            if (board[i] == tiles[j].card) {
                                tiles[j].group = 0;
                            }
                        }
                    } else {
                        heldKinds[heldCount] = board[i];
                        heldCount++;
                        for (int j = 0; j < 10; j++) {
                            if (board[i] == tiles[j].card) {
                                ByteItem temp = tiles[j];
                                shiftLeft(j);
                                tiles[findEmptySlot()] = temp;
                            }
                        }
                    }
                }
            }
        } else {
            int heldCount = 0;
            for (int i = 0; i < 10; i++) {
                if (tiles[i].group == dragItem.group) {
                    heldKinds[heldCount] = tiles[i].card;
                    heldCount++;
                }
            }
        }
        sortInts(heldKinds);
        MessageSender.get().sendExtend(heldKinds, targetKind);
    }

    private void shiftRight(int slotIndex) {
        for (int i = 9; i > slotIndex; i--) {
            tiles[i] = tiles[i - 1];
        }
        clearSlot(slotIndex);
    }

    private void shiftLeft(int slotIndex) {
        for (int i = slotIndex; i < 9; i++) {
            tiles[i] = tiles[i + 1];
        }
        clearSlot(9);
        slotStates[slotIndex] = -1;
    }

    @Override
    public final void paint(int seed, Graphics graphics, int key, short salt) {
        long packed = (long) seed << 32 | (long) key << 48 >>> 32 | (long) salt << 48 >>> 48;
        long superPacked = packed ^ 0L;
        int superSeed = (int) (superPacked >>> 32);
        int superKey = (int) (superPacked << 32 >>> 48);
        int superSalt = (int) (superPacked << 48 >>> 48);
        long framePacked = packed ^ 0x2674824f0e2bL;
        drawFrame((char) (int) (framePacked >>> 48), graphics, (int) (framePacked << 16 >>> 32), (short) (int) (framePacked << 48 >>> 48));
        super.paint(superSeed, graphics, superKey, (short) superSalt);
    }

    public final void drawActors(short keyHigh, short keyMid, Graphics graphics, int keyLow) {
        long packed = ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x63976cc0a8afL;
        long textKey = packed >>> 32;
        int textSalt = (int) (packed << 32 >>> 32);
        int scale = Metrics.scale;
        int start;
        if (!BaseScreen.inGame) {
            start = BaseScreen.spectating ? 1 : 0;
            if (keyHigh >= 0) {
                if (start != 0) {
                    scale = 1;
                }
                start = 0;
            }
        } else {
            scale = 1;
            start = 0;
        }
        int i = start;
        int checking;
        if (keyMid < 0) {
            checking = 0;
        } else {
            checking = 1;
        }
        while (true) {
            if (checking != 0) {
                if (i >= BaseScreen.playerCount) {
                    return;
                }
                checking = 0;
                continue;
            }
            Actor actor;
            int id = (actor = (Actor) BaseScreen.players.elementAt(i)).id;
            int compare = -1;
            next: {
                drawn: {
                    Actor drawer;
                    if (keyLow < 0) {
                        if (id == compare) {
                            break next;
                        }
                        drawer = actor;
                        if (keyLow > 0) {
                            drawer.drawHand(graphics, textKey, actor.x * scale, actor.y * scale, textSalt, false);
                            break drawn;
                        }
                        id = drawer.id;
                        compare = GameMidlet.localPlayer.id;
                    }
                    if (id != compare || !BaseScreen.inGame) {
                        drawer = actor;
                        drawer.drawHand(graphics, textKey, actor.x * scale, actor.y * scale, textSalt, false);
                    }
                }
                actor.draw(graphics, actor.x * scale, actor.y * scale);
                BaseScreen.drawPlayerBadge(graphics, actor.x * scale, (actor.y - 50) * scale - 10 * (scale - 1), actor);
            }
            i++;
            checking = 1;
        }
    }

    @Override
    public final void drawFrame(char keyHigh, Graphics graphics, int keyMid, short keyLow) {
        long packed = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long cursorPacked = packed ^ 0x9eba97c6a14L;
        int cursorSeed = (int) (cursorPacked >>> 32);
        int cursorMid = (int) (cursorPacked << 32 >>> 48);
        int cursorLow = (int) (cursorPacked << 48 >>> 48);
        long actorPacked = packed ^ 0x3b6bed5ef907L;
        int actorHigh = (int) (actorPacked >>> 48);
        int actorMid = (int) (actorPacked << 16 >>> 48);
        int actorLow = (int) (actorPacked << 32 >>> 32);
        long labelPacked = packed ^ 0x3300a699c118L;
        int labelSeed = (int) (labelPacked >>> 32);
        int labelMid = (int) (labelPacked << 32 >>> 48);
        int labelLow = (int) (labelPacked << 48 >>> 48);
        long superPacked = packed ^ 0L;
        super.drawFrame((char) (int) (superPacked >>> 48), graphics, (int) (superPacked << 16 >>> 32), (short) (int) (superPacked << 48 >>> 48));
        drawActors((short) actorHigh, (short) actorMid, graphics, actorLow);
        Graphics timerGraphics = graphics;
        int visible;
        timer: {
            int value;
            remaining: {
                hidden: {
                    if (BaseScreen.inGame) {
                        value = BaseScreen.timerHidden ? 1 : 0;
                        if (keyHigh < '\0') {
                            break remaining;
                        }
                        if (value == 0) {
                            break hidden;
                        }
                    }
                    if (keyMid > 0) {
                        visible = BaseScreen.inGame ? 1 : 0;
                        break timer;
                    }
                }
                value = BaseScreen.turnTime;
            }
            long left;
            long diff = left = value - BaseScreen.elapsed;
            visible = diff < 0L ? -1 : diff == 0L ? 0 : 1;
            if (keyHigh >= '\0') {
                if (visible > 0) {
                    Point[] points = GameBoard.slotPoints;
                    if (keyHigh >= '\0') {
                        if (points == null) {
                            visible = BaseScreen.inGame ? 1 : 0;
                            break timer;
                        }
                        points = GameBoard.slotPoints;
                    }
                    if (points[0] != null) {
                        GameCanvas.timerFont.draw(timerGraphics, String.valueOf(left), GameCanvas.centerX,
                                GameBoard.slotPoints[0].y + Metrics.lineHeight + 10, 2);
                    }
                    visible = BaseScreen.inGame ? 1 : 0;
                } else {
                    visible = BaseScreen.inGame ? 1 : 0;
                }
            }
        }
        if (visible != 0) {
            drawLabels(labelSeed, (short) labelMid, graphics, labelLow);
            drawTiles(graphics);
            Graphics target2 = graphics;
            GameBoard board = this;
            int flag = this.clearing ? 1 : 0;
            if (keyLow > 0) {
                if (flag != 0) {
                    board.sideTile.x = board.heldPos.x;
                    ByteItem tile = board.sideTile;
                    if (keyMid > 0) {
                        tile.y = board.heldPos.y;
                        if (GameCanvas.screenWidth > 176) {
                            board.sideTile.draw(target2);
                            if (keyHigh < '\0') {
                                tile = board.sideTile;
                                tile.drawSmall(target2, false);
                            }
                        } else {
                            tile = board.sideTile;
                            tile.drawSmall(target2, false);
                        }
                    } else {
                        tile.drawSmall(target2, false);
                    }
                }
                target2 = graphics;
                board = this;
                flag = busyFlag ? 1 : 0;
            }
            if (keyHigh >= '\0') {
                if (flag != 0) {
                    if (GameCanvas.screenWidth > 176) {
                        board.boardTile.draw(target2);
                        if (keyMid <= 0) {
                            board.boardTile.drawSmall(target2, false);
                        }
                    } else {
                        board.boardTile.drawSmall(target2, false);
                    }
                }
                target2 = graphics;
                board = this;
                flag = dirty ? 1 : 0;
            }
            if (keyLow >= 0) {
                if (flag != 0) {
                    ByteItem flying;
                    (flying = new ByteItem((byte) board.heldKind, true)).x = board.target.x;
                    ByteItem drawn = flying;
                    if (keyLow >= 0) {
                        drawn.y = board.target.y;
                        if (GameCanvas.screenWidth > 176) {
                            flying.draw(target2);
                            if (keyHigh < '\0') {
                                drawn = flying;
                                drawn.drawSmall(target2, false);
                            }
                        } else {
                            drawn = flying;
                            drawn.drawSmall(target2, false);
                        }
                    } else {
                        drawn.drawSmall(target2, false);
                    }
                }
                flag = GameCanvas.zoom;
            }
            if (keyLow > 0) {
                GameBoard pointerOwner;
                cursor: {
                    skip: {
                        if (flag == 0) {
                            Graphics cursorGraphics = graphics;
                            GameBoard owner = this;
                            int value = cursorSlot;
                            blink: {
                                noCursor: {
                                    hide: {
                                        if (keyLow >= 0) {
                                            if (value == -1) {
                                                break hide;
                                            }
                                            value = BaseScreen.spectating ? 1 : 0;
                                        }
                                        if (keyLow >= 0) {
                                            if (value != 0) {
                                                break hide;
                                            }
                                            value = owner.pendingEnd ? 1 : 0;
                                        }
                                        if (keyMid < 0) {
                                            break blink;
                                        }
                                        if (value == 0) {
                                            break noCursor;
                                        }
                                    }
                                    if (keyLow > 0) {
                                        break skip;
                                    }
                                }
                                value = owner.blinkCount;
                            }
                            int compare = 4;
                            bob: {
                                if (keyLow > 0) {
                                    if (value == compare) {
                                        owner.labelPos.y += 2;
                                    }
                                    value = owner.blinkCount;
                                    if (keyHigh < '\0') {
                                        break bob;
                                    }
                                    compare = 8;
                                }
                                if (value == compare) {
                                    owner.labelPos.y -= 2;
                                    owner.blinkCount = 0;
                                }
                                owner.blinkCount++;
                                value = 0;
                            }
                            int offset = value;
                            int slotState = owner.slotStates[owner.cursorSlot];
                            ByteItem tile;
                            pickTile: {
                                if (keyLow >= 0) {
                                    if (slotState == 0) {
                                        offset = 10 * (GameCanvas.zoom + 1);
                                    }
                                    tile = owner.heldTile;
                                    if (keyHigh < '\0') {
                                        break pickTile;
                                    }
                                    slotState = tile.card;
                                }
                                if (slotState != -1) {
                                    offset = -10;
                                }
                                pointerOwner = owner;
                                if (keyHigh < '\0') {
                                    break cursor;
                                }
                                tile = pointerOwner.tiles[owner.cursorSlot];
                            }
                            if (tile != null) {
                                DeviceInfo.instance(cursorSeed, cursorMid, (char) cursorLow).cursor
                                        .paint(0, owner.boardX - BaseScreen.cellWidth / 2 + owner.cursorSlot * tileWidth
                                                + DeviceInfo.instance(cursorSeed, cursorMid, (char) cursorLow).cursor.width / 2,
                                        owner.anchor.y - BaseScreen.cellHeight / 2 - 4 - offset, 0, 33, cursorGraphics);
                            }
                        }
                    }
                    pointerOwner = this;
                }
                flag = pointerOwner.pendingEnd ? 1 : 0;
            }
            int seatIndex;
            if (keyLow >= 0) {
                if (flag == 0) {
                    flag = BaseScreen.indexOfPlayer(lastPlacedSlot);
                    seatIndex = flag;
                    graphics.drawImage(BaseScreen.turnMarker, GameBoard.slotPoints[BaseScreen.seatOf[seatIndex]].x,
                            GameBoard.slotPoints[BaseScreen.seatOf[seatIndex]].y - 8, 3);
                }
            } else {
                seatIndex = flag;
                graphics.drawImage(BaseScreen.turnMarker, GameBoard.slotPoints[BaseScreen.seatOf[seatIndex]].x,
                        GameBoard.slotPoints[BaseScreen.seatOf[seatIndex]].y - 8, 3);
            }
        }
        BaseScreen.drawOverlay(graphics);
    }

    private void drawLabels(int seed, short keyMid, Graphics graphics, int keyLow) {
        long packed = ((long) seed << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x353125b4df47L;
        long textKey = packed >>> 32;
        int textSalt = (int) (packed << 32 >>> 32);
        for (int i = 0; i < 4; i++) {
            Actor actor;
            int value = (actor = (Actor) BaseScreen.players.elementAt(i)).id;
            int compare = -1;
            choose: {
                if (seed >= 0) {
                    if (value == compare) {
                        continue;
                    }
                    value = GameCanvas.screenWidth;
                    if (keyLow < 0) {
                        break choose;
                    }
                    compare = 160;
                }
                if (value < compare) {
                    value = actor.id;
                    if (keyMid < 0) {
                        if (value != turnPlayer) {
                            continue;
                        }
                        value = BaseScreen.indexOfPlayer(turnPlayer);
                    }
                } else {
                    value = BaseScreen.indexOfPlayer(turnPlayer);
                }
            }
            int turnIndex = value;
            int left = i;
            int right = turnIndex;
            check: {
                blink: {
                    if (keyMid <= 0) {
                        if (left != right) {
                            break check;
                        }
                        left = GameCanvas.frameCount % 20;
                        if (seed < 0) {
                            break blink;
                        }
                        right = 5;
                    }
                    if (left > right) {
                        left = i;
                        if (keyMid <= 0) {
                            if (left == turnIndex) {
                                break check;
                            }
                            left = pendingEnd ? 1 : 0;
                        }
                    } else {
                        left = pendingEnd ? 1 : 0;
                    }
                }
                if (left == 0) {
                    continue;
                }
            }
            GameCanvas.labelFont.draw(graphics,
                    String.valueOf(actor.getName()) + " " + Strings2.lookup(textKey, textSalt),
                    slotPoints[BaseScreen.seatOf[i]].x, slotPoints[BaseScreen.seatOf[i]].y, slotPoints[BaseScreen.seatOf[i]].anchor);
        }
    }

    private void drawTiles(Graphics graphics) {
        scratchTile = new ByteItem((byte) -1, true);
        int gap;
        if ((gap = GameBoard.tileGap) <= 12 && GameCanvas.screenWidth > 200) {
            gap = 20;
        }
        int spread = 2;
        if (GameCanvas.zoom == 0 && GameCanvas.screenWidth > 200) {
            spread = 1;
        }
        Graphics pileGraphics = graphics;
        GameBoard board = this;
        int pileGap;
        if ((pileGap = GameBoard.tileGap) <= 12 && GameCanvas.screenWidth > 200) {
            pileGap = 20;
        }
        if (!board.pendingEnd) {
            for (int i = 0; i < 4; i++) {
                Entity entity;
                if ((entity = (Actor) BaseScreen.players.elementAt(i)) != null && entity.id != -1) {
                    int count = 3;
                    if (board.slotGrid[i] != null) {
                        for (int j = 0; j < 4; j++) {
                            if (board.slotGrid[i][j] == null) {
                                count = j;
                                break;
                            }
                        }
                    }
                    if (BaseScreen.seatOf[i] != 0 && BaseScreen.seatOf[i] != 2) {
                        for (int j = 0; j < 4 && board.slotGrid[i][j] != null; j++) {
                            board.slotGrid[i][j].x = zonePoints[BaseScreen.seatOf[i]].x;
                            board.slotGrid[i][j].y = zonePoints[BaseScreen.seatOf[i]].y + (j * pileGap << 1) - (count * pileGap << 1) / 2;
                            if (GameCanvas.screenWidth > 176) {
                                board.slotGrid[i][j].draw(pileGraphics);
                            } else {
                                board.slotGrid[i][j].drawSmall(pileGraphics, true);
                            }
                        }
                        continue;
                    }
                    for (int j = 0; j < 4 && (board.slotGrid[i] != null && board.slotGrid[i][j] != null); j++) {
                        board.slotGrid[i][j].x = zonePoints[BaseScreen.seatOf[i]].x + j * GameBoard.tileGap
                                - (count * GameBoard.tileGap + (BaseScreen.cellWidth - GameBoard.tileGap)) / 2 + BaseScreen.cellWidth / 2;
                        board.slotGrid[i][j].y = zonePoints[BaseScreen.seatOf[i]].y;
                        if (BaseScreen.seatOf[i] == 2) {
                            if (GameCanvas.screenWidth > 176) {
                                if (j < 3 && board.slotGrid[i][j + 1] != null) {
                                    if (tileWidth > 13) {
                                        board.slotGrid[i][j].draw(pileGraphics);
                                    } else {
                                        board.slotGrid[i][j].draw(pileGraphics);
                                    }
                                } else {
                                    board.slotGrid[i][j].draw(pileGraphics);
                                }
                            } else {
                                board.slotGrid[i][j].drawSmall(pileGraphics, false);
                            }
                        } else if (GameCanvas.screenWidth > 176) {
                            board.slotGrid[i][j].x = zonePoints[BaseScreen.seatOf[i]].x - j * GameBoard.tileGap
                                    + (board.slotCounts[i] * GameBoard.tileGap + (BaseScreen.cellWidth - GameBoard.tileGap)) / 2
                                    - BaseScreen.cellWidth / 2;
                            board.slotGrid[i][j].draw(pileGraphics);
                        } else {
                            board.slotGrid[i][j].drawSmall(pileGraphics, false);
                        }
                    }
                }
            }
        }
        for (int i = 0; i < 4; i++) {
            Entity entity;
            if ((entity = (Actor) BaseScreen.players.elementAt(i)) != null && entity.id != -1) {
                if (BaseScreen.seatOf[i] == 1 || BaseScreen.seatOf[i] == 3) {
                    for (int j = 0; j < 11 && lineTiles[i][j] != -1; j++) {
                        scratchTile = new ByteItem((byte) lineTiles[i][j], true);
                        scratchTile.x = zonePoints[BaseScreen.seatOf[i]].x;
                        scratchTile.y = zonePoints[BaseScreen.seatOf[i]].y + j * (gap << 1) - lineCounts[i] * (gap << 1) / 2;
                        if (GameCanvas.screenWidth > 176) {
                            scratchTile.draw(graphics);
                        } else {
                            scratchTile.drawSmall(graphics, true);
                        }
                    }
                }
                if (BaseScreen.seatOf[i] == 0) {
                    for (int j = 0; j < 11 && lineTiles[i][j] != -1; j++) {
                        scratchTile = new ByteItem((byte) lineTiles[i][j], true);
                        scratchTile.x = zonePoints[BaseScreen.seatOf[i]].x - j * GameBoard.tileGap
                                + (lineCounts[i] * GameBoard.tileGap + (BaseScreen.cellWidth - GameBoard.tileGap)) / 2
                                - BaseScreen.cellWidth / 2;
                        scratchTile.y = zonePoints[BaseScreen.seatOf[i]].y;
                        if (GameCanvas.screenWidth > 176) {
                            scratchTile.draw(graphics);
                        } else {
                            scratchTile.x = zonePoints[BaseScreen.seatOf[i]].x + j * GameBoard.tileGap
                                    - (lineCounts[i] * GameBoard.tileGap + (BaseScreen.cellWidth - GameBoard.tileGap)) / 2
                                    + BaseScreen.cellWidth / 2;
                            scratchTile.drawSmall(graphics, false);
                        }
                    }
                }
            }
        }
        for (int i = 0; i < 4; i++) {
            Entity entity;
            if ((entity = (Actor) BaseScreen.players.elementAt(i)) != null && entity.id != -1) {
                if (BaseScreen.seatOf[i] == 1) {
                    for (int j = 0; j < 3 && sideTiles[i][j] != -1; j++) {
                        ByteItem side;
                        (side = new ByteItem((byte) sideTiles[i][j], true)).x = handPoints[BaseScreen.seatOf[i]].x;
                        side.y = handPoints[BaseScreen.seatOf[i]].y + j * (gap << 1) - sideCounts[i] * (gap << 1) / 2;
                        side.group = 1;
                        if (GameCanvas.screenWidth > 176) {
                            side.draw(graphics);
                        } else {
                            side.drawSmall(graphics, true);
                        }
                        drawBar(1, side.x, side.y, graphics);
                    }
                    continue;
                }
                if (BaseScreen.seatOf[i] == 0) {
                    for (int j = 0; j < 3 && sideTiles[i][j] != -1; j++) {
                        ByteItem side;
                        (side = new ByteItem((byte) sideTiles[i][j], true)).y = handPoints[BaseScreen.seatOf[i]].y;
                        side.x = handPoints[BaseScreen.seatOf[i]].x + j * GameBoard.tileGap
                                - (sideCounts[i] * GameBoard.tileGap + (BaseScreen.cellWidth - GameBoard.tileGap)) / 2
                                + BaseScreen.cellWidth / 2;
                        side.group = 1;
                        if (GameCanvas.screenWidth > 176) {
                            side.draw(graphics);
                        } else {
                            side.drawSmall(graphics, false);
                        }
                        drawBar(1, side.x, side.y, graphics);
                    }
                }
            }
        }
        for (int i = 0; i < 4; i++) {
            if (BaseScreen.seatOf[i] == 1) {
                for (int j = 0; j < 12 && rowTiles[i][0] != -1; j++) {
                    if (rowTiles[i][j] != -1) {
                        scratchTile = new ByteItem((byte) rowTiles[i][j], true);
                        scratchTile.x = handPoints[BaseScreen.seatOf[i]].x;
                        if (GameCanvas.screenWidth > 176) {
                            scratchTile.y = handPoints[BaseScreen.seatOf[i]].y + j * (gap * spread) - rowCounts[i] * (gap * spread) / 2;
                            scratchTile.draw(graphics);
                        } else {
                            scratchTile.y = handPoints[BaseScreen.seatOf[i]].y + j * gap - rowCounts[i] * gap / 2;
                            scratchTile.drawSmall(graphics, true);
                        }
                    }
                }
            } else if (BaseScreen.seatOf[i] == 0) {
                if (rowTiles[i][0] != -1) {
                    for (int j = 0; j < 12; j++) {
                        if (rowTiles[i][j] != -1) {
                            scratchTile = new ByteItem((byte) rowTiles[i][j], true);
                            scratchTile.x = handPoints[BaseScreen.seatOf[i]].x - j * GameBoard.tileGap
                                    + (rowCounts[i] * GameBoard.tileGap + (BaseScreen.cellWidth - GameBoard.tileGap)) / 2
                                    - BaseScreen.cellWidth / 2;
                            scratchTile.y = handPoints[BaseScreen.seatOf[i]].y;
                            if (GameCanvas.screenWidth > 176) {
                                scratchTile.draw(graphics);
                            } else {
                                scratchTile.x = handPoints[BaseScreen.seatOf[i]].x + j * GameBoard.tileGap
                                        - (rowCounts[i] * GameBoard.tileGap + (BaseScreen.cellWidth - GameBoard.tileGap)) / 2
                                        + BaseScreen.cellWidth / 2;
                                scratchTile.drawSmall(graphics, false);
                            }
                        }
                    }
                    continue;
                }
            }
        }
        for (int i = 0; i < 4; i++) {
            Entity entity;
            if ((entity = (Actor) BaseScreen.players.elementAt(i)) != null && entity.id != -1 && BaseScreen.seatOf[i] == 3) {
                for (int j = 0; j < 3 && sideTiles[i][j] != -1; j++) {
                    ByteItem side;
                    (side = new ByteItem((byte) sideTiles[i][j], true)).group = 1;
                    side.x = handPoints[BaseScreen.seatOf[i]].x;
                    side.y = handPoints[BaseScreen.seatOf[i]].y + j * (gap << 1) - sideCounts[i] * (gap << 1) / 2;
                    if (GameCanvas.screenWidth > 176) {
                        side.draw(graphics);
                    } else {
                        side.drawSmall(graphics, true);
                    }
                    drawBar(1, side.x, side.y, graphics);
                }
            }
        }
        for (int i = 0; i < 4; i++) {
            Entity entity;
            if ((entity = (Actor) BaseScreen.players.elementAt(i)) != null && entity.id != -1 && BaseScreen.seatOf[i] == 3) {
                for (int j = 0; j < 12 && rowTiles[i][0] != -1; j++) {
                    if (rowTiles[i][j] != -1) {
                        scratchTile = new ByteItem((byte) rowTiles[i][j], true);
                        scratchTile.x = handPoints[BaseScreen.seatOf[i]].x;
                        if (GameCanvas.screenWidth > 176) {
                            scratchTile.y = handPoints[BaseScreen.seatOf[i]].y + j * (gap * spread) - rowCounts[i] * (gap * spread) / 2;
                            scratchTile.draw(graphics);
                        } else {
                            scratchTile.y = handPoints[BaseScreen.seatOf[i]].y + j * gap - rowCounts[i] * gap / 2;
                            scratchTile.drawSmall(graphics, true);
                        }
                    }
                }
            }
        }
        for (int i = 0; i < 4; i++) {
            if (BaseScreen.seatOf[i] == 2) {
                for (int j = 0; j < 12 && rowTiles[i][0] != -1; j++) {
                    if (rowTiles[i][j] != -1) {
                        scratchTile = new ByteItem((byte) rowTiles[i][j], true);
                        scratchTile.x = handPoints[BaseScreen.seatOf[i]].x + j * GameBoard.tileGap
                                - (rowCounts[i] * GameBoard.tileGap + (BaseScreen.cellWidth - GameBoard.tileGap)) / 2
                                + BaseScreen.cellWidth / 2;
                        scratchTile.y = handPoints[BaseScreen.seatOf[i]].y;
                        if (GameCanvas.screenWidth > 176) {
                            if (j < 11 && rowTiles[i][j + 1] != -1) {
                                if (tileWidth > 13) {
                                    scratchTile.draw(graphics);
                                } else {
                                    scratchTile.draw(graphics);
                                }
                            } else {
                                scratchTile.draw(graphics);
                            }
                        } else {
                            scratchTile.drawSmall(graphics, false);
                        }
                    }
                }
            }
        }
        Graphics handGraphics = graphics;
        GameBoard owner = this;
        for (int i = 0; i < 10; i++) {
            int raise = 0;
            if (owner.tiles[i] != null && owner.tiles[i].card != -1) {
                if (owner.slotStates[i] == 0) {
                    raise = 5;
                }
                owner.tempTile = new ByteItem((byte) -1, true);
                owner.tempTile.x = owner.tiles[i].x;
                owner.tempTile.y = owner.tiles[i].y;
                if (!owner.tiles[i].moving) {
                    owner.tempTile = owner.tiles[i];
                }
                if (GameCanvas.screenWidth > 176) {
                    if (raise == 0 && i < 9 && owner.tiles[i + 1].card != -1 && i != owner.cursorSlot) {
                        if (tileWidth <= 14 && owner.tiles[i + 1].x == owner.tiles[i + 1].targetX) {
                            owner.tempTile.drawNarrow(handGraphics);
                        } else {
                            owner.tempTile.drawHalf(handGraphics);
                        }
                        if (owner.tiles[i].group != 0) {
                            owner.drawBar(owner.tiles[i].group, owner.tiles[i].x, owner.tiles[i].y, handGraphics);
                        }
                    } else {
                        owner.tempTile.draw(handGraphics);
                        if (owner.tiles[i].group != 0) {
                            owner.drawBar(owner.tiles[i].group, owner.tiles[i].x, owner.tiles[i].y, handGraphics);
                        }
                    }
                } else {
                    owner.tempTile.drawSmall(handGraphics, false);
                    if (owner.tiles[i].group != 0) {
                        owner.drawBar(owner.tiles[i].group, owner.tiles[i].x, owner.tiles[i].y, handGraphics);
                    }
                }
            }
            if (i == owner.cursorSlot) {
                Graphics heldGraphics = handGraphics;
                GameBoard holder = owner;
                if (owner.heldTile.card != -1) {
                    holder.heldTile.x = holder.boardX + holder.cursorSlot * tileWidth;
                    holder.heldTile.y = holder.anchor.y + (holder.pendingMove ? -5 : 10);
                    if (GameCanvas.screenWidth > 176) {
                        if (holder.cursorSlot < 9) {
                            if (holder.tiles[holder.cursorSlot + 1].card != -1 && !GameCanvas.touchScreen) {
                                holder.heldTile.drawNarrow(heldGraphics);
                            } else {
                                holder.heldTile.draw(heldGraphics);
                            }
                        } else {
                            holder.heldTile.draw(heldGraphics);
                        }
                    } else {
                        holder.heldTile.drawSmall(heldGraphics, false);
                    }
                    if (GameCanvas.frameCount % 10 > 6 && Metrics.scale == 1 && GameCanvas.zoom == 0) {
                        Drawing.hints.paint(0, holder.heldTile.x - 40, holder.heldTile.y - 30, 0, heldGraphics);
                        Drawing.hints.paint(0, holder.heldTile.x - 10, holder.heldTile.y - 30, 3, heldGraphics);
                    }
                }
            }
        }
    }

    private void drawBar(int group, int x, int y, Graphics graphics) {
        int color = 0;
        switch (group) {
            case 1:
            case 4:
                color = colorA;
                break;
            case 2:
            case 5:
                color = colorB;
                break;
            case 3:
            case 6:
                color = colorC;
                break;
            default:
                break;
        }
        graphics.setColor(color);
        graphics.fillRect(x - BaseScreen.cellWidth / 2 + 2, y - BaseScreen.cellHeight / 2 + 22, 7, 2);
    }

    void updateMatches() {
        nextLine = 3;
        GameBoard board = this;
        int start = 0;
        scan: while (start < 8 && !board.isPinnedKind(board.tiles[start].group)) {
            int[] run = new int[6];
            for (int i = 0; i < 6; i++) {
                run[i] = -1;
            }
            int i = 0;
            while (true) {
                if (i >= 3) {
                    if (isSequence(run) || isSameSuitRun(run)) {
                        board.nextLine++;
                        for (int j = 0; j < 3; j++) {
                            board.tiles[start + j].group = (byte) board.nextLine;
                        }
                        start += 2;
                    }
                    start++;
                    continue scan;
                }
                if (board.tiles[start + i].group != 0) {
                    break;
                }
                run[i] = board.tiles[start + i].card;
                i++;
            }
            break;
        }
        // Attach each loose tile to the neighbouring group that scores higher.
        for (int i = 0; i < 10; i++) {
            if (!isPinnedKind(tiles[i].group) && tiles[i].group == 0 && tiles[i].card != -1) {
                int slot = i;
                if (tiles[slot].group == 0 && board.tiles[slot].card != -1) {
                    int leftScore = 0;
                    int rightScore = 0;
                    if (slot > 0 && board.tiles[slot - 1].group != 0 && board.tiles[slot - 1].card != -1) {
                        int[] members = new int[10];
                        for (int j = 0; j < 10; j++) {
                            if (board.tiles[j].group == board.tiles[slot - 1].group) {
                                members[j] = board.tiles[j].card;
                                leftScore += members[j] / 4 + 1;
                            } else {
                                members[j] = -1;
                            }
                        }
                        int[] sorted;
                        (sorted = sortInts(members))[9] = board.tiles[slot].card;
                        int[] resorted;
                        if (!isSequence(resorted = sortInts(sorted)) && !isSameSuitRun(resorted)) {
                            leftScore = 0;
                        }
                    }
                    if (slot < 9 && (slot == 0 || slot != 0 && board.tiles[slot + 1].group != board.tiles[slot - 1].group)
                            && board.tiles[slot + 1].group != 0 && board.tiles[slot + 1].card != -1) {
                        int[] members = new int[10];
                        for (int j = 0; j < 10; j++) {
                            if (board.tiles[j].group == board.tiles[slot + 1].group) {
                                members[j] = board.tiles[j].card;
                                rightScore += members[j] / 4 + 1;
                            } else {
                                members[j] = -1;
                            }
                        }
                        int[] sorted;
                        (sorted = sortInts(members))[9] = board.tiles[slot].card;
                        int[] resorted;
                        if (!isSequence(resorted = sortInts(sorted)) && !isSameSuitRun(resorted)) {
                            rightScore = 0;
                        }
                    }
                    if (leftScore < rightScore) {
                        board.tiles[slot].group = board.tiles[slot + 1].group;
                    } else if (leftScore > 0) {
                        board.tiles[slot].group = board.tiles[slot - 1].group;
                    }
                }
            }
        }
        if (board.turnBase + (board.nextLine - 3) == 3) {
            board.currentMenu = board.retryState;
        }
    }

    void clearLonelyTiles() {
        byte matchedKind = 0;
        for (int i = 0; i < 10; i++) {
            if (isPinnedKind(tiles[i].group)) {
                return;
            }
            if (tiles[i].group != 0 && matchedKind != tiles[i].group) {
                matchedKind = tiles[i].group;
                nextLine--;
            }
            tiles[i].group = 0;
        }
    }

    private boolean isPinnedKind(int group) {
        for (int i = 0; i < 3; i++) {
            if (matchedTiles[i].group == 0) {
                return false;
            }
            if (matchedTiles[i].group == group) {
                return true;
            }
        }
        return false;
    }

    public final void onEnter(byte turnTime, Vector hand, int turnPlayer, int markerPlayer) {
        resetSelection();
        layoutBoard();
        resetState();
        BaseScreen.turnStart = GameCanvas.currentTime();
        this.turnPlayer = turnPlayer;
        startSlot = this.turnPlayer;
        BaseScreen.turnTime = turnTime;
        this.lastPlacedSlot = markerPlayer;
        BaseScreen.inGame = true;
        int size = hand.size();
        for (int i = 0; i < size; i++) {
            ByteItem item = (ByteItem) hand.elementAt(i);
            tiles[i] = new ByteItem(item.card, true);
            tiles[i].x = GameCanvas.centerX;
            tiles[i].y = GameCanvas.centerY;
            tiles[i].moving = true;
        }
        sortTiles(tiles);
        updateMatches();
        if (this.turnPlayer != GameMidlet.localPlayer.id) {
            clearMenu();
        }
        startActive();
        layoutSlots(false);
    }

    @Override
    public final void handleCommand(int command, long flags) {
        long packed = (long) command << 32 | flags << 32 >>> 32;
        long superPacked = packed ^ 0L;
        int superCommand = (int) (superPacked >>> 32);
        long superFlags = superPacked << 32 >>> 32;
        long msgPacked = packed ^ 0x14361564cf52L;
        int msgKey = (int) (msgPacked >>> 32);
        int msgChar = (int) (msgPacked << 32 >>> 48);
        int msgSalt = (int) (msgPacked << 48 >>> 48);
        finishPendingMove();
        super.handleCommand(superCommand, superFlags);
        commitHeldTile();
        int raised = 0;
        int raisedSlot = -1;
        int i = 0;
        while (true) {
            int value;
            if (i >= 10) {
                value = raised;
                if (flags >= 0L) {
                    int compare = 1;
                    if (flags >= 0L) {
                        if (value > compare) {
                            GameCanvas.showMessage(msgKey, (char) msgChar, msgSalt, Strings2.selectOneTile);
                            return;
                        }
                        value = raisedSlot;
                        compare = -1;
                    }
                    if (command >= 0) {
                        if (value != compare) {
                            int slot = raisedSlot;
                            GameBoard board = this;
                            int allowed = tiles[slot].group;
                            check: {
                                if (command >= 0) {
                                    if (allowed == 0) {
                                        allowed = 1;
                                        break check;
                                    }
                                    allowed = board.tryClearPair(slot) ? 1 : 0;
                                }
                                if (flags > 0L) {
                                    if (allowed == 0) {
                                        GameCanvas.showMessage(msgKey, (char) msgChar, msgSalt, Strings2.cannotDiscard);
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
                            BaseScreen.closeDialogs();
                            MessageSender.get().sendDiscard(tiles[raisedSlot].card);
                            return;
                        }
                        value = msgKey;
                        compare = (char) msgChar;
                    }
                    GameCanvas.showMessage(value, (char) compare, msgSalt, Strings2.selectTile);
                    return;
                }
            } else {
                value = slotStates[i];
            }
            if (command > 0) {
                if (value == 0) {
                    raised++;
                    value = i;
                    raisedSlot = value;
                }
            } else {
                raisedSlot = value;
            }
            i++;
        }
    }

    private void clearRowStates() {
        for (int i = 0; i < slotStates.length; i++) {
            slotStates[i] = -1;
        }
    }

    public final void fillRow(boolean accepted, int[] cards, boolean roundOver, int player) {
        long keys = 0x624f1afcb0c1L ^ 0x3ba91cb737b8L;
        int msgKey = (int) (keys >>> 32);
        int msgChar = (int) (keys << 32 >>> 48);
        int msgSalt = (int) (keys << 48 >>> 48);
        int index = BaseScreen.indexOfPlayer(player);
        if (!accepted) {
            GameCanvas.showMessage(msgKey, (char) msgChar, msgSalt, Strings2.actionFailed);
            return;
        }
        if (player == GameMidlet.localPlayer.id) {
            finishPendingMove();
        }
        clearRowStates();
        this.keepHeld = roundOver;
        int start = 1;
        for (int i = 0; i < rowTiles[index].length; i++) {
            if (rowTiles[index][i] == -1) {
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
                rowTiles[index][i] = cards[i - start];
            }
        }
        if (GameMidlet.localPlayer.id == player) {
            dropping = true;
            for (int i = 0; i < 10; i++) {
                for (int j = 0; j < 12; j++) {
                    if (tiles[i].card == cards[j]) {
                        clearSlot(i);
                        break;
                    }
                }
            }
            selectStartMenu();
            tiles = sortTiles(tiles);
            if (tiles[cursorSlot].card == -1) {
                cursorSlot = findEmptySlot() - 1;
            }
            layoutSlots(false);
        }
        if (this.keepHeld) {
            pendingEnd = true;
            selectResultMenu();
        }
        rowCounts[index] = 0;
        for (int i = 0; i < rowTiles[index].length; i++) {
            if (rowTiles[index][i] != -1) {
                rowCounts[index]++;
            }
        }
    }

    public final void setLineTiles(int[] ranks, int[][] lineTiles) {
        finishPendingMove();
        int best = 1000;
        for (int i = 0; i < 4; i++) {
            if (ranks[i] >= 0 && ranks[i] < best) {
                best = ranks[i];
                colorIndex = i;
            }
            slotIds[i] = ranks[i];
        }
        this.lineTiles = lineTiles;
        for (int i = 0; i < 4; i++) {
            lineCounts[i] = (byte) indexOfEmpty(lineTiles[i]);
        }
        pendingEnd = true;
        selectResultMenu();
        for (int i = 0; i < 4; i++) {
            Actor actor;
            if ((actor = (Actor) BaseScreen.players.elementAt(i)) != null && actor.id != -1 && slotIds[i] != -1) {
                if (slotIds[i] == -2) {
                    BaseScreen.showPlayerText(actor.id, Strings2.resultDraw);
                } else if (i == colorIndex) {
                    BaseScreen.showPlayerText(actor.id, Strings2.resultWin);
                } else {
                    BaseScreen.showPlayerText(actor.id, Strings2.resultLose);
                }
                actor.ready = false;
            }
        }
        GameMidlet.localPlayer.ready = false;
        layoutSlots(false);
    }

    private boolean tryClearPair(int slot) {
        int match = -1;
        for (int i = 0; i < 3; i++) {
            if (matchedTiles[i].group != 0 && matchedTiles[i].group == tiles[slot].group) {
                match = i;
                break;
            }
        }
        if (match == -1) {
            if (tiles[slot].group != 0) {
                int[] hand = new int[10];
                for (int i = 0; i < 10; i++) {
                    if (tiles[i].group == tiles[slot].group && slotStates[i] == -1 && i != slot) {
                        hand[i] = tiles[i].card;
                    } else {
                        hand[i] = -1;
                    }
                }
                int[] sorted;
                if (!isSequence(sorted = sortInts(hand)) && !isSameSuitRun(sorted)) {
                    for (int i = 0; i < 10; i++) {
                        if (i != slot && tiles[i].group == tiles[slot].group) {
                            tiles[i].group = 0;
                        }
                    }
                    tiles[slot].group = 0;
                    return true;
                }
                return true;
            }
            return true;
        }
        int[] hand = new int[10];
        for (int i = 0; i < 10; i++) {
            if (tiles[i].group == matchedTiles[match].group && slotStates[i] == -1 && i != slot) {
                hand[i] = tiles[i].card;
            } else {
                hand[i] = -1;
            }
        }
        int[] sorted = sortInts(hand);
        int slotIndex = -1;
        int pairIndex = 0;
        for (int i = 0; i < 10; i++) {
            if (sorted[i] == matchedTiles[match].card) {
                slotIndex = i;
            }
        }
        for (int i = 0; i < 9; i++) {
            if (sorted[i + 1] == -1) {
                break;
            }
            if (sorted[i + 1] / 4 != sorted[i] / 4 && (sorted[i + 1] / 4 - sorted[i] / 4 != 1 || sorted[i] % 4 != sorted[i + 1] % 4)) {
                break;
            }
            pairIndex = i + 1;
        }
        if (slotIndex > pairIndex && pairIndex > 1) {
            return false;
        }
        if (pairIndex > 1) {
            for (int i = pairIndex + 1; i < 10; i++) {
                for (int j = 0; j < 10; j++) {
                    if (sorted[i] == tiles[j].card) {
                        tiles[j].group = 0;
                    }
                }
            }
            return true;
        }
        int[] candidateHand = new int[3];
        for (int i = 0; i < 3; i++) {
            candidateHand[i] = -1;
        }
        for (int i = 0; i <= pairIndex; i++) {
            candidateHand[i] = sorted[i];
            sorted[i] = -1;
        }
        int[] rest;
        if (!isSequence(rest = sortInts(sorted)) && !isSameSuitRun(rest)) {
            return false;
        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 10; j++) {
                if (candidateHand[i] == tiles[j].card) {
                    tiles[j].group = 0;
                }
            }
        }
        return true;
    }

    public final void addToRow(boolean accepted, int count, int markerPlayer, byte markerIndex) {
        long keys = 0x71e9a155d899L ^ 0x280fa71e5fe0L;
        int msgKey = (int) (keys >>> 32);
        int msgChar = (int) (keys << 32 >>> 48);
        int msgSalt = (int) (keys << 48 >>> 48);
        int index;
        if ((index = BaseScreen.indexOfPlayer(turnPlayer)) == -1) {
            return;
        }
        if (turnPlayer == GameMidlet.localPlayer.id) {
            finishPendingMove();
        }
        if (accepted) {
            GameBoard board = this;
            busyFlag = true;
            board.boardTile = new ByteItem((byte) board.heldKind, true);
            int source = BaseScreen.indexOfPlayer(board.startSlot);
            board.boardTile.x = BaseScreen.seatPoints[BaseScreen.seatOf[source]].x;
            board.boardTile.y = BaseScreen.seatPoints[BaseScreen.seatOf[source]].y;
            int from;
            if ((from = BaseScreen.indexOfPlayer(startSlot)) != -1) {
                int marker = BaseScreen.indexOfPlayer(this.lastPlacedSlot);
                if (from != marker) {
                    slotGrid[from][slotIndex[from]] = slotGrid[marker][slotIndex[marker]];
                }
                slotGrid[marker][slotIndex[marker]] = null;
                this.lastPlacedSlot = markerPlayer;
                slotIndex[marker] = markerIndex;
                slotCounts[index] = slotIndex[index];
                slotCounts[marker] = slotIndex[marker];
            }
            sideCounts[index]++;
            if (turnPlayer == GameMidlet.localPlayer.id) {
                turnBase++;
                if (indexOfNullTile(slotGrid[BaseScreen.localIndex]) == 3) {
                    selectRetryMenu();
                } else {
                    selectStartMenu();
                }
                for (int i = count - 1; i >= 0; i--) {
                    for (int j = 0; j < 10; j++) {
                        if (tiles[j].card == pickedKinds[i]) {
                            tiles[j].group = (byte) turnBase;
                            tiles[findEmptySlot()] = tiles[j];
                            shiftLeft(j);
                        }
                    }
                }
                int newSlot = findEmptySlot();
                tiles[newSlot] = new ByteItem((byte) heldKind, true);
                tiles[newSlot].group = (byte) turnBase;
                for (int i = 0; i < 3; i++) {
                    if (matchedTiles[i].card == -1) {
                        matchedTiles[i] = tiles[newSlot];
                        break;
                    }
                }
                clearLonelyTiles();
                updateMatches();
            }
            sideTiles[index][indexOfEmpty(sideTiles[index])] = heldKind;
            clearRowStates();
        } else if (turnPlayer == GameMidlet.localPlayer.id) {
            GameCanvas.showMessage(msgKey, (char) msgChar, msgSalt, Strings2.invalidMove);
            selectBoardMenu();
        }
        if (GameMidlet.localPlayer.id == turnPlayer || GameMidlet.localPlayer.id == startSlot) {
            layoutSlots(false);
        }
    }

    private void endTurn() {
        finishPendingMove();
        commitHeldTile();
        clearMenu();
        BaseScreen.closeDialogs();
        MessageSender.get().sendPass();
    }

    public final void beginDrop(int card) {
        finishPendingMove();
        int slotIndex = -1;
        for (int i = 0; i < 10; i++) {
            if (tiles[i].card == -1) {
                slotIndex = i;
                break;
            }
            if (isPinnedKind(tiles[i].group)) {
                for (int j = 9; j > i; j--) {
                    tiles[j] = tiles[j - 1];
                }
                slotIndex = i;
                break;
            }
        }
        dropIndex = slotIndex;
        clearing = true;
        sideTile = new ByteItem((byte) card, true);
    }

    public final void addToRowList(boolean accepted, byte card) {
        int index;
        if ((index = BaseScreen.indexOfPlayer(turnPlayer)) == -1) {
            return;
        }
        if (turnPlayer == GameMidlet.localPlayer.id) {
            finishPendingMove();
        }
        if (accepted) {
            if (GameMidlet.localPlayer.id == turnPlayer) {
                for (int i = 0; i < 10 && tiles[i].card != -1; i++) {
                    if (card == tiles[i].card) {
                        clearSlot(i);
                        break;
                    }
                }
                layoutSlots(false);
            }
            int count = 0;
            int[] run = new int[6];
            for (int i = 0; i < 6; i++) {
                run[i] = -1;
            }
            for (int i = 0; i < rowTiles[index].length; i++) {
                if (rowTiles[index][i] == -1) {
                    count = 0;
                    run[5] = card;
                    sortInts(run);
                    if (isSequence(run) || isSameSuitRun(run)) {
                        for (int j = 11; j > i; j--) {
                            if (j - 1 >= 0) {
                                int[] row = rowTiles[index];
                                row[j] = row[j - 1];
                            }
                        }
                        rowTiles[index][i] = card;
                    }
                    for (int j = 0; j < 6; j++) {
                        run[j] = -1;
                    }
                } else {
                    run[count] = rowTiles[index][i];
                    count++;
                }
            }
        }
    }

    private int findEmptySlot() {
        for (int i = 0; i < 10; i++) {
            if ((heldTile.card == -1 || i != cursorSlot) && tiles[i].card == -1) {
                return i;
            }
        }
        return -1;
    }

    static int indexOfNullTile(ByteItem[] array) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == null) {
                return i;
            }
        }
        return -1;
    }

    private static int indexOfEmpty(int[] array) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == -1) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final void onCommand(int seed, int key, byte type, byte subType, int arg1, int arg2, char salt, Vector data) {
        long packed = ((long) seed << 32 | (long) key << 48 >>> 32 | (long) salt << 48 >>> 48) ^ 0L;
        super.onCommand((int) (packed >>> 32), (int) (packed << 32 >>> 48), type, subType, arg1, arg2, (char) (int) (packed << 48 >>> 48), data);
        GameMidlet.localPlayer.ready = false;
        BaseScreen.commandState = 0;
    }

    private static int[] sortInts(int[] values) {
        for (int i = 0; i < values.length - 1; i++) {
            for (int j = i + 1; j < values.length; j++) {
                int current;
                if (values[j] != -1 && ((current = values[i]) > values[j] || current == -1)) {
                    values[i] = values[j];
                    values[j] = current;
                }
            }
        }
        return values;
    }

    private static ByteItem[] sortTiles(ByteItem[] array) {
        for (int i = 0; i < array.length - 1; i++) {
            for (int j = i + 1; j < array.length; j++) {
                ByteItem current;
                if (array[j].card != -1 && ((current = array[i]).card > array[j].card || current.card == -1)) {
                    array[i] = array[j];
                    array[j] = current;
                }
            }
        }
        return array;
    }

    private static boolean isSequence(int[] array) {
        int[] sorted = sortInts(array);
        int steps = 0;
        for (int i = 0; i < sorted.length - 1 && sorted[i + 1] != -1; i++) {
            if (sorted[i] - sorted[i + 1] == 0 || sorted[i + 1] / 4 - sorted[i] / 4 != 1 || sorted[i] % 4 - sorted[i + 1] % 4 != 0) {
                return false;
            }
            steps++;
        }
        if (steps > 1) {
            return true;
        }
        return false;
    }

    private static boolean isSameSuitRun(int[] array) {
        int[] sorted = sortInts(array);
        int steps = 0;
        for (int i = 0; i < sorted.length - 1 && sorted[i + 1] != -1; i++) {
            if (sorted[i] / 4 - sorted[i + 1] / 4 != 0 || sorted[i] - sorted[i + 1] == 0) {
                return false;
            }
            steps++;
        }
        if (steps > 1) {
            return true;
        }
        return false;
    }

    public final void startGame(int turnTime, int turnPlayer, int sourcePlayer, int[][] piles, int[][] sides, int markerPlayer) {
        resetState();
        BaseScreen.spectating = true;
        BaseScreen.turnStart = GameCanvas.currentTime();
        for (int i = 0; i < piles.length; i++) {
            for (int j = 0; j < sides[i].length; j++) {
                if (piles[i][j] != -1) {
                    slotGrid[i][j] = new ByteItem((byte) piles[i][j], true);
                }
            }
        }
        this.sideTiles = sides;
        BaseScreen.turnTime = turnTime;
        this.turnPlayer = turnPlayer;
        this.startSlot = sourcePlayer;
        this.lastPlacedSlot = markerPlayer;
        BaseScreen.inGame = true;
        for (int i = 0; i < 4; i++) {
            slotGrid[BaseScreen.localIndex][i] = null;
        }
        for (int i = 0; i < 3; i++) {
            this.sideTiles[BaseScreen.localIndex][i] = -1;
        }
        for (int i = 0; i < rowTiles.length; i++) {
            rowTiles[BaseScreen.localIndex][i] = -1;
        }
        for (int i = 0; i < lineTiles.length; i++) {
            lineTiles[BaseScreen.localIndex][i] = -1;
        }
        startActive();
        BaseScreen4.refresh();
        if (GameCanvas.touchScreen && (tileWidth = (GameCanvas.screenWidth - BaseScreen.cellWidth / 2) / 10) > BaseScreen.cellWidth / 3 << 1) {
            tileWidth = BaseScreen.cellWidth / 3 << 1;
        }
    }

    public static void clears() {
        instance = null;
        slotPoints = null;
        zonePoints = null;
        handPoints = null;
        tileWidth = 0;
        tileGap = 0;
        imageSuffix = null;
    }
}
