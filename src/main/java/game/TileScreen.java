package game;

import game.main.GameMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileScreen extends BaseScreen {
    public static TileScreen instance;
    int[] shownCounts = new int[4];
    ListItem[][] pickedTiles = new ListItem[4][4];
    BattleState handBase;
    BattleState flyPos;
    public static BattleState[] slotPoints;
    public static BattleState[] groupPoints;
    public static BattleState[] discardPoints;
    private BattleState pileBase;
    private int[] slotState = new int[10];
    boolean isFlying;
    private ListItem moveTile;
    ListItem[] handTiles = new ListItem[10];
    private ListItem[] draggedTiles = new ListItem[3];
    private int[][] meldGroups = new int[4][12];
    private int[][] identifiedGroups = new int[4][3];
    private int[] groupSetCount = new int[4];
    private int[] groupRunCount = new int[4];
    private int[][] discardPile = new int[4][11];
    private byte[] knockBonus = new byte[4];
    byte[] groupMaxIndex = new byte[4];
    private int pileLength;
    private int highestGroupIndex;
    int dealerSeat;
    int drawnTile;
    int markerSeat;
    ListItem heldTile;
    int heldFrom;
    boolean roundOver;
    int winnerIndex;
    boolean gameOver;
    private boolean hasLaidDown;
    private int[] playerScores = new int[4];
    private int liftLevel;
    boolean inputLocked;
    private boolean tileArriving;
    private boolean discardMoving;
    private BattleState startPoint;
    private ListItem arrivingTile;
    private ListItem discardTile;
    private int colorRun = 473848;
    private int colorSet = 517368;
    private int colorKong = 522270;
    static int tileWidth;
    private static int tileSpacing;
    private MenuItem menuState;
    private MenuItem dialogState;
    private MenuItem resultState;
    private int rowX;
    private int dragState = 0;
    private boolean dragging = false;
    int lastMove = -2;
    private int cursorTick;
    private ListItem paintTile = null;
    private int[] selectedIds = new int[5];
    private int dropIndex = 0;
    private static String resourcePath;

    static {
        Static.regClass(125);
        cinitclone();
    }

    public static void cinitclone() {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        // XOR-unmask the stored characters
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
        } while (index < length);
        resourcePath = new String(chars);
        tileWidth = 12;
        tileSpacing = 12;
    }

    public static TileScreen getInstance() {
        if (instance == null) {
            instance = new TileScreen();
        }
        return instance;
    }

    public final void enter() {
        resetState();
        super.enter();
    }

    private void resetState() {
        for (int slot = 0; slot < 10; slot++) {
            handTiles[slot] = new ListItem((byte) -1, true);
            slotState[slot] = -1;
            if (slot < 3) {
                draggedTiles[slot] = new ListItem((byte) -1, true);
            }
        }
        pickedTiles = new ListItem[4][4];
        selectedSlot = 0;
        drawnTile = -1;
        flyPos = new BattleState();
        flyPos.x = handBase.x;
        flyPos.y = handBase.y;
        isFlying = false;
        for (int seat = 0; seat < 4; seat++) {
            for (int i = 0; i < 4; i++) {
                if (i < 3) {
                    identifiedGroups[seat][i] = -1;
                }
            }
            for (int i = 0; i < 12; i++) {
                meldGroups[seat][i] = -1;
                if (i < 11) {
                    discardPile[seat][i] = -1;
                }
            }
            playerScores[seat] = -1;
            shownCounts[seat] = 0;
            groupSetCount[seat] = 0;
            groupRunCount[seat] = 0;
            knockBonus[seat] = 0;
            groupMaxIndex[seat] = 0;
        }
        pileLength = 0;
        highestGroupIndex = 3;
        heldTile = new ListItem((byte) -1, true);
        heldFrom = -1;
        liftLevel = 1;
        roundOver = false;
        winnerIndex = -1;
        gameOver = false;
        hasLaidDown = false;
        lastMove = -2;
        inputLocked = false;
        markerSeat = -1;
        tileArriving = false;
        discardMoving = false;
        startPoint = new BattleState(Display2.centerX, Display2.centerY, 3);
        arrivingTile = new ListItem((byte) -1, true);
        discardTile = new ListItem((byte) -1, true);
    }

    public final void initLevel(int levelId, long value) {
        long packed = ((long) levelId << 32 | value << 32 >>> 32) ^ 0L;
        super.initLevel((int) (packed >>> 32), packed << 32 >>> 32);
        layoutBoard();
        if (BaseScreen.inGame) {
            layoutTiles(false);
        }
        startPoint = new BattleState(Display2.centerX, Display2.centerY, 3);
        Image image = BaseScreen.markerImage;
        if (value > 0L) {
            if (image != null) {
                return;
            }
            try {
                image = Image.createImage(new StringBuffer(String.valueOf(Strings.resourceDir())).append(resourcePath).toString());
            } catch (IOException ioe) {
                ioe.printStackTrace();
                return;
            }
        }
        BaseScreen.markerImage = image;
    }

    private void layoutBoard() {
        handBase = new BattleState();
        pileBase = new BattleState();
        handBase.x = Display2.centerX - 27;
        handBase.y = Display2.screenHeight - Display2.bottomMargin;
        if (Display2.screenWidth < 200) {
            handBase.y += 10;
        }
        pileBase.x = handBase.x - 24;
        pileBase.y = handBase.y - BaseScreen.cellHeight / 2 - 4;
        Display2.softKeys.refresh();
    }

    public final void onKeyAction(char keyA, char keyB, int command, int arg, int keyC) {
        long packed = (long) keyA << 48 | (long) keyB << 48 >>> 16 | (long) keyC << 32 >>> 32;
        long messageKeys = packed ^ 0x4dfb00b39794L;
        int msgKey = (int) (messageKeys >>> 32);
        int msgKeyMid = (int) (messageKeys << 32 >>> 48);
        int msgKeyLow = (int) (messageKeys << 48 >>> 48);
        long superKeys = packed ^ 0L;
        int superKeyA = (int) (superKeys >>> 48);
        int superKeyB = (int) (superKeys << 16 >>> 48);
        int superKeyC = (int) (superKeys << 32 >>> 32);
        finish: {
            sendAll: {
                dispatch: switch (command) {
                    case 30: {
                        TileScreen screen = this;
                        cancelPending();
                        screen.commitHeldTile();
                        int count = 0;
                        int clearing;
                        if (keyB < '\0') {
                            clearing = 0;
                        } else {
                            clearing = 1;
                        }
                        while (true) {
                            if (clearing != 0) {
                                if (count < screen.selectedIds.length) {
                                    clearing = 0;
                                    continue;
                                }
                                count = 0;
                                int slot = 0;
                                if (keyB >= '\0') {
                                    int scanning;
                                    if (keyA < '\0') {
                                        scanning = 0;
                                    } else {
                                        scanning = 1;
                                    }
                                    collect: while (true) {
                                        nextSlot: {
                                            int value;
                                            char limit;
                                            checkCount: {
                                                if (scanning != 0) {
                                                    if (slot >= 10) {
                                                        value = count;
                                                        if (keyB > '\0') {
                                                            limit = '\u0002';
                                                            if (keyC <= 0) {
                                                                break checkCount;
                                                            }
                                                            if (value < limit) {
                                                                Display2.showMessage(msgKey, (char) msgKeyMid, msgKeyLow, Strings.tooFewSelected);
                                                                if (keyC > 0) {
                                                                    break;
                                                                }
                                                            }
                                                            value = 6;
                                                        }
                                                        int[] meld = new int[value];
                                                        int index = 0;
                                                        int copying;
                                                        if (keyA < '\0') {
                                                            copying = 0;
                                                        } else {
                                                            copying = 1;
                                                        }
                                                        while (true) {
                                                            copied: {
                                                                int[] target;
                                                                int targetIndex;
                                                                int result;
                                                                if (copying != 0) {
                                                                    if (index < 5) {
                                                                        copying = 0;
                                                                        continue;
                                                                    }
                                                                    meld[5] = screen.drawnTile;
                                                                    index = -1;
                                                                    result = isRun(meld) ? 1 : 0;
                                                                    if (keyC > 0) {
                                                                        if (keyC > 0) {
                                                                            if (result != 0) {
                                                                                index = 1;
                                                                            }
                                                                            result = isTriplet(meld) ? 1 : 0;
                                                                        }
                                                                        if (keyA >= '\0') {
                                                                            if (result != 0) {
                                                                                index = 0;
                                                                            }
                                                                            result = index;
                                                                        }
                                                                        if (keyC >= 0) {
                                                                            if (result == -1) {
                                                                                Display2.showMessage(msgKey, (char) msgKeyMid, msgKeyLow, Strings.invalidMeld);
                                                                                if (keyA >= '\0') {
                                                                                    break collect;
                                                                                }
                                                                            }
                                                                            result = 0;
                                                                        }
                                                                        int pos = result;
                                                                        int releasing;
                                                                        if (keyA < '\0') {
                                                                            releasing = 0;
                                                                        } else {
                                                                            releasing = 1;
                                                                        }
                                                                        while (true) {
                                                                            if (releasing != 0) {
                                                                                if (pos < 6) {
                                                                                    releasing = 0;
                                                                                    continue;
                                                                                }
                                                                                screen.clearState();
                                                                                BaseScreen.stopTimer();
                                                                                Game2.getInstance().sendMeld(screen.selectedIds, (byte) index);
                                                                                if (keyC >= 0) {
                                                                                    if (keyA < '\0') {
                                                                                        break dispatch;
                                                                                    }
                                                                                    break collect;
                                                                                }
                                                                            } else {
                                                                                int tileId = meld[pos];
                                                                                nextTile: {
                                                                                    if (keyC >= 0) {
                                                                                        if (tileId == -1) {
                                                                                            break nextTile;
                                                                                        }
                                                                                        tileId = 0;
                                                                                    }
                                                                                    int handSlot = tileId;
                                                                                    int searching;
                                                                                    if (keyC < 0) {
                                                                                        searching = 0;
                                                                                    } else {
                                                                                        searching = 1;
                                                                                    }
                                                                                    while (true) {
                                                                                        if (searching != 0) {
                                                                                            if (handSlot >= 10) {
                                                                                                break;
                                                                                            }
                                                                                            searching = 0;
                                                                                        } else {
                                                                                            int match = meld[pos];
                                                                                            noMatch: {
                                                                                                if (keyA >= '\0') {
                                                                                                    if (match != screen.handTiles[handSlot].id) {
                                                                                                        break noMatch;
                                                                                                    }
                                                                                                    match = screen.tryReleaseMeld(handSlot) ? 1 : 0;
                                                                                                }
                                                                                                if (keyB > '\0') {
                                                                                                    if (match != 0) {
                                                                                                        break;
                                                                                                    }
                                                                                                    match = msgKey;
                                                                                                }
                                                                                                Display2.showMessage(match, (char) msgKeyMid, msgKeyLow, Strings.invalidMeld);
                                                                                                if (keyC >= 0) {
                                                                                                    break collect;
                                                                                                }
                                                                                            }
                                                                                            handSlot++;
                                                                                            searching = 1;
                                                                                        }
                                                                                    }
                                                                                }
                                                                                if (keyA < '\0') {
                                                                                    return;
                                                                                }
                                                                            }
                                                                            pos++;
                                                                            releasing = 1;
                                                                        }
                                                                    }
                                                                } else {
                                                                    target = screen.selectedIds;
                                                                    targetIndex = index;
                                                                    if (keyA < '\0') {
                                                                        target[targetIndex] = -1;
                                                                        break copied;
                                                                    }
                                                                    result = target[targetIndex];
                                                                }
                                                                if (result != -1) {
                                                                    meld[index] = screen.selectedIds[index];
                                                                    if (keyC <= 0) {
                                                                        target = meld;
                                                                        targetIndex = index;
                                                                        target[targetIndex] = -1;
                                                                    }
                                                                } else {
                                                                    target = meld;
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
                                                value = screen.slotState[slot];
                                                if (keyA >= '\0') {
                                                    if (value != 0) {
                                                        break nextSlot;
                                                    }
                                                    value = count;
                                                }
                                                limit = '\u0005';
                                            }
                                            notTooMany: {
                                                if (keyB >= '\0') {
                                                    if (value != limit) {
                                                        break notTooMany;
                                                    }
                                                    value = msgKey;
                                                    limit = (char) msgKeyMid;
                                                }
                                                Display2.showMessage(value, limit, msgKeyLow, Strings.tooManySelected);
                                                if (keyC > 0) {
                                                    break;
                                                }
                                            }
                                            screen.selectedIds[count] = screen.handTiles[slot].id;
                                            count++;
                                        }
                                        slot++;
                                        scanning = 1;
                                    }
                                    break finish;
                                }
                            } else {
                                screen.selectedIds[count] = -1;
                            }
                            count++;
                            clearing = 1;
                        }
                    }
                    case 31:
                        break;
                    case 32:
                        break sendAll;
                    default:
                        break finish;
                }
                endTurn();
                if (keyC >= 0) {
                    break finish;
                }
            }
            TileScreen screen = this;
            cancelPending();
            int size = GameMidlet.localPlayer.id;
            if (keyA >= '\0') {
                if (size != screen.turnSeat) {
                    Display2.showMessage(msgKey, (char) msgKeyMid, msgKeyLow, Strings.notYourTurn);
                    if (keyA >= '\0') {
                        break finish;
                    }
                }
                screen.commitHeldTile();
                size = 12;
            }
            int[] hand = new int[size];
            byte group = -1;
            int slot = 0;
            int filling;
            if (keyC <= 0) {
                filling = 0;
            } else {
                filling = 1;
            }
            while (true) {
                nextHandSlot: {
                    if (filling != 0) {
                        if (slot < 10) {
                            filling = 0;
                            continue;
                        }
                        screen.clearState();
                        BaseScreen.stopTimer();
                        if (keyA >= '\0') {
                            Game2.getInstance().sendHand(screen.handTiles);
                            break;
                        }
                        hand[slot] = -1;
                    } else {
                        byte tileGroup = screen.handTiles[slot].group;
                        if (keyB > '\0') {
                            if (tileGroup == 0) {
                                hand[slot] = -1;
                                break nextHandSlot;
                            }
                            tileGroup = group;
                        }
                        if (keyC > 0) {
                            if (tileGroup != -1) {
                                tileGroup = group;
                                if (keyC > 0) {
                                    if (tileGroup != screen.handTiles[slot].group) {
                                        hand[slot] = -1;
                                        break nextHandSlot;
                                    }
                                    tileGroup = screen.handTiles[slot].group;
                                }
                            } else {
                                tileGroup = screen.handTiles[slot].group;
                            }
                        }
                        group = tileGroup;
                        hand[slot] = screen.handTiles[slot].id;
                        if (keyA < '\0') {
                            hand[slot] = -1;
                        }
                    }
                }
                slot++;
                filling = 1;
            }
        }
        super.onKeyAction((char) superKeyA, (char) superKeyB, command, arg, superKeyC);
    }

    public TileScreen() {
        super((int) ((0x572abd57e29dL ^ 0x5ade9601a61aL) >>> 32),
                (short) (int) ((0x572abd57e29dL ^ 0x5ade9601a61aL) << 32 >>> 48),
                (char) (int) ((0x572abd57e29dL ^ 0x5ade9601a61aL) << 48 >>> 48));
        resetState();
        menuState = new MenuItem(Strings.meldLabel, 30);
        dialogState = new MenuItem(Strings.passLabel, 31);
        resultState = new MenuItem(Strings.declareLabel, 32);
        Display2.softKeys.refresh();
    }

    void useMenuState() {
        leftCommand = menuState;
        rightCommand = dialogState;
    }

    void useDialogState() {
        leftCommand = BaseScreen.okCommand;
        rightCommand = null;
    }

    void clearState() {
        leftCommand = null;
        rightCommand = null;
    }

    private void useResultState() {
        leftCommand = resultState;
        rightCommand = null;
    }

    void useCanvasState() {
        leftCommand = BaseScreen.nextCommand;
        rightCommand = null;
    }

    public final void restart() {
        roundOver = false;
        enter();
        super.restart();
    }

    void commitHeldTile() {
        if (heldFrom != -1 && heldTile.id != -1) {
            if (Display2.hasPointer) {
                removeSlot(selectedSlot);
                insertSlot(heldFrom);
                handTiles[heldFrom] = heldTile;
                heldTile = new ListItem((byte) -1, true);
                return;
            }
            removeSlot(selectedSlot);
            insertSlot(heldFrom);
            handTiles[heldFrom] = heldTile;
            heldTile = new ListItem((byte) -1, true);
            return;
        }
    }

    void clearSlot(int slot) {
        handTiles[slot] = new ListItem((byte) -1, true);
    }

    void cancelPending() {
        if (dragging && dragState == 2) {
            dragState = 0;
            dragging = false;
            if (heldTile.id != -1) {
                placeHeld();
            }
            slotState[selectedSlot] = -1;
            Display2.pointerDown = false;
        }
    }

    private void confirmHeld() {
        for (int i = 0; i < 3; i++) {
            if (draggedTiles[i].id == handTiles[selectedSlot].id && draggedTiles[i].id != -1) {
                return;
            }
        }
        if (liftLevel < 2) {
            liftLevel++;
        }
        if (liftLevel > 0 && heldTile.id != -1) {
            placeHeld();
        }
        if (liftLevel == 2) {
            slotState[selectedSlot] = 0;
        }
    }

    public final void onPointerPress(char keyA, int keyB, short keyC) {
        long packed = ((long) keyA << 48 | (long) keyB << 32 >>> 16 | (long) keyC << 48 >>> 48) ^ 0L;
        super.onPointerPress((char) (int) (packed >>> 48), (int) (packed << 16 >>> 32), (short) (int) (packed << 48 >>> 48));
        if (!inputLocked) {
            boolean active = BaseScreen.restored;
            if (keyA >= '\0') {
                if (active) {
                    return;
                }
                active = BaseScreen.inGame;
            }
            if (active) {
                TileScreen screen = this;
                if (keyA >= '\0') {
                    if (screen.leftCommand == BaseScreen.waitCommand) {
                        return;
                    }
                    screen = this;
                }
                int state = screen.isFlying ? 1 : 0;
                if (keyB >= 0) {
                    if (state != 0) {
                        return;
                    }
                    state = findFreeSlot();
                }
                int extent = state;
                if (keyB > 0) {
                    if (state == -1) {
                        extent = 10;
                    }
                    state = Display2.tapped ? 1 : 0;
                }
                if (keyA >= '\0') {
                    if (state != 0) {
                        state = heldTile.id;
                        if (keyB > 0) {
                            if (state != -1) {
                                Display2.tapped = false;
                                dragging = true;
                            }
                            state = Display2.tapped ? 1 : 0;
                        }
                    } else {
                        state = Display2.tapped ? 1 : 0;
                    }
                }
                if (keyB > 0) {
                    if (state != 0) {
                        state = Display2.hitTest(rowX - BaseScreen.cellWidth / 2, handBase.y - BaseScreen.cellHeight / 2 - 20, extent * tileWidth, BaseScreen.cellHeight) ? 1 : 0;
                        if (keyA >= '\0') {
                            if (state != 0) {
                                Display2.tapped = false;
                                int value = heldTile.id;
                                int limit = -1;
                                slotFound: {
                                    noFree: {
                                        if (keyA >= '\0') {
                                            if (value != limit) {
                                                confirmHeld();
                                                dragging = false;
                                                return;
                                            }
                                            value = findFreeSlot();
                                            extent = value;
                                            if (keyA < '\0') {
                                                break noFree;
                                            }
                                            limit = -1;
                                        }
                                        if (value != limit) {
                                            extent--;
                                            break slotFound;
                                        }
                                        value = 9;
                                    }
                                    extent = value;
                                    if (keyC >= 0) {
                                        extent--;
                                    }
                                }
                                int tappedSlot = (Display2.pointerX - (rowX - BaseScreen.cellWidth / 2)) / tileWidth;
                                dragging = true;
                                state = tappedSlot;
                                if (keyC <= 0) {
                                    if (state <= extent) {
                                        selectedSlot = tappedSlot;
                                    }
                                    state = dragging ? 1 : 0;
                                }
                            } else {
                                state = dragging ? 1 : 0;
                            }
                        }
                    } else {
                        state = dragging ? 1 : 0;
                    }
                }
                if (keyB >= 0) {
                    if (state != 0) {
                        extent = Display2.dragX();
                        int dragY = Display2.dragY();
                        state = Display2.pointerDown ? 1 : 0;
                        if (keyB >= 0) {
                            if (state != 0) {
                                int pointerSlot = (Display2.pointerX - (rowX - BaseScreen.cellWidth / 2)) / tileWidth;
                                int stage = this.dragState;
                                int bound = 2;
                                TileScreen target;
                                relayout: {
                                    moved: {
                                        if (keyA >= '\0') {
                                            if (stage != bound) {
                                                stage = dragY;
                                                bound = 10;
                                                if (keyB >= 0) {
                                                    if (stage > bound) {
                                                        Display2.keyFlags[2] = true;
                                                        target = this;
                                                        if (keyA < '\0') {
                                                            break relayout;
                                                        }
                                                        if (target.slotState[selectedSlot] == -1) {
                                                            break moved;
                                                        }
                                                        this.dragState = 1;
                                                        if (keyA >= '\0') {
                                                            break moved;
                                                        }
                                                    }
                                                    stage = this.dragState;
                                                    bound = 2;
                                                }
                                            } else {
                                                stage = this.dragState;
                                                bound = 2;
                                            }
                                        }
                                        if (keyA >= '\0') {
                                            if (stage != bound) {
                                                stage = dragY;
                                                bound = -10;
                                                if (keyA >= '\0') {
                                                    if (stage < bound) {
                                                        target = this;
                                                        if (keyA < '\0') {
                                                            break relayout;
                                                        }
                                                        if (target.dragState != 1) {
                                                            break moved;
                                                        }
                                                        dragging = false;
                                                        this.dragState = 0;
                                                        Display2.keyFlags[8] = true;
                                                        if (keyC < 0) {
                                                            break moved;
                                                        }
                                                    }
                                                    stage = MathUtil.abs(extent);
                                                    bound = 10;
                                                }
                                            } else {
                                                stage = MathUtil.abs(extent);
                                                bound = 10;
                                            }
                                        }
                                        if (keyC < 0) {
                                            if (stage <= bound) {
                                                break moved;
                                            }
                                            stage = this.dragState;
                                            bound = 2;
                                        }
                                        if (keyC < 0) {
                                            if (stage != bound) {
                                                int meld = 0;
                                                int scanning;
                                                if (keyA < '\0') {
                                                    scanning = 0;
                                                } else {
                                                    scanning = 1;
                                                }
                                                while (true) {
                                                    TileScreen owner;
                                                    if (scanning != 0) {
                                                        if (meld < 3) {
                                                            scanning = 0;
                                                            continue;
                                                        }
                                                        heldTile = handTiles[selectedSlot];
                                                        clearSlot(selectedSlot);
                                                        owner = this;
                                                        if (keyB >= 0) {
                                                            owner.heldFrom = owner.selectedSlot;
                                                            break;
                                                        }
                                                    } else {
                                                        owner = this;
                                                    }
                                                    if (owner.draggedTiles[meld].id == handTiles[selectedSlot].id) {
                                                        return;
                                                    }
                                                    meld++;
                                                    scanning = 1;
                                                }
                                            }
                                            this.dragState = 2;
                                            stage = selectedSlot;
                                            bound = pointerSlot;
                                        }
                                        int difference = stage - bound;
                                        if (keyB > 0) {
                                            if (difference > 0) {
                                                target = this;
                                                if (keyB <= 0) {
                                                    break relayout;
                                                }
                                                if (target.heldTile.id == -1 || pointerSlot < 0) {
                                                    break moved;
                                                }
                                                handTiles[selectedSlot] = handTiles[pointerSlot];
                                                clearSlot(pointerSlot);
                                                selectedSlot = pointerSlot;
                                                if (keyB > 0) {
                                                    break moved;
                                                }
                                            }
                                            difference = findFreeSlot();
                                        }
                                        int lastIndex = difference;
                                        haveLast: {
                                            if (keyB > 0) {
                                                if (difference != -1) {
                                                    lastIndex--;
                                                    break haveLast;
                                                }
                                                difference = 9;
                                            }
                                            lastIndex = difference;
                                            if (keyB < 0) {
                                                lastIndex--;
                                            }
                                        }
                                        target = this;
                                        if (keyB <= 0) {
                                            break relayout;
                                        }
                                        if (target.heldTile.id != -1 && pointerSlot <= lastIndex) {
                                            handTiles[selectedSlot] = handTiles[pointerSlot];
                                            clearSlot(pointerSlot);
                                            selectedSlot = pointerSlot;
                                        }
                                    }
                                    target = this;
                                }
                                target.layoutTiles(true);
                            }
                            state = Display2.released ? 1 : 0;
                        }
                        if (keyA >= '\0') {
                            if (state != 0) {
                                int value = heldTile.id;
                                int bound = -1;
                                TileScreen target;
                                relayout: {
                                    settled: {
                                        if (keyA >= '\0') {
                                            if (value != bound) {
                                                cancelPending();
                                                if (keyB >= 0) {
                                                    break settled;
                                                }
                                            }
                                            value = MathUtil.abs(extent);
                                            bound = 10;
                                        }
                                        if (keyC < 0) {
                                            if (value > bound) {
                                                break settled;
                                            }
                                            value = MathUtil.abs(dragY);
                                            bound = 10;
                                        }
                                        if (keyA >= '\0') {
                                            if (value > bound) {
                                                break settled;
                                            }
                                            value = this.liftLevel;
                                            bound = 1;
                                        }
                                        if (keyA >= '\0') {
                                            if (value == bound) {
                                                this.liftLevel = 2;
                                                slotState[selectedSlot] = -1;
                                                if (keyC < 0) {
                                                    break settled;
                                                }
                                            }
                                            target = this;
                                            if (keyB <= 0) {
                                                break relayout;
                                            }
                                            value = target.liftLevel;
                                            bound = 2;
                                        }
                                        if (value == bound) {
                                            this.liftLevel = 1;
                                            slotState[selectedSlot] = 0;
                                        }
                                    }
                                    target = this;
                                }
                                target.layoutTiles(false);
                            }
                            state = Display2.keyPressed(2) ? 1 : 0;
                        }
                    } else {
                        state = Display2.keyPressed(2) ? 1 : 0;
                    }
                }
                if (keyA >= '\0') {
                    if (state != 0) {
                        confirmHeld();
                        if (keyA >= '\0') {
                            layoutTiles(false);
                            return;
                        }
                    }
                    state = Display2.keyPressed(8) ? 1 : 0;
                }
                if (keyA >= '\0') {
                    if (state != 0) {
                        int level = this.liftLevel;
                        if (keyB > 0) {
                            if (level > 0) {
                                this.liftLevel--;
                            }
                            level = this.liftLevel;
                        }
                        TileScreen target;
                        if (keyB > 0) {
                            if (level < 2) {
                                slotState[selectedSlot] = -1;
                            }
                            target = this;
                            if (keyC >= 0) {
                                target.layoutTiles(false);
                                return;
                            }
                            level = target.liftLevel;
                        }
                        if (level == 0) {
                            target = this;
                            if (keyC < 0) {
                                if (target.heldTile.id == -1) {
                                    int meld = 0;
                                    int scanning;
                                    if (keyB <= 0) {
                                        scanning = 0;
                                    } else {
                                        scanning = 1;
                                    }
                                    while (true) {
                                        TileScreen owner;
                                        if (scanning != 0) {
                                            if (meld < 3) {
                                                scanning = 0;
                                                continue;
                                            }
                                            heldTile = handTiles[selectedSlot];
                                            clearSlot(selectedSlot);
                                            owner = this;
                                            if (keyB > 0) {
                                                owner.heldFrom = owner.selectedSlot;
                                                break;
                                            }
                                        } else {
                                            owner = this;
                                        }
                                        if (owner.draggedTiles[meld].id == handTiles[selectedSlot].id) {
                                            return;
                                        }
                                        meld++;
                                        scanning = 1;
                                    }
                                }
                                target = this;
                            }
                        } else {
                            target = this;
                        }
                        target.layoutTiles(false);
                        return;
                    }
                    state = Display2.keyPressed(4) ? 1 : 0;
                }
                if (keyC <= 0) {
                    if (state != 0) {
                        int free = findFreeSlot();
                        int lastIndex = free;
                        haveLast: {
                            if (keyA >= '\0') {
                                if (free != -1) {
                                    lastIndex--;
                                    break haveLast;
                                }
                                free = 9;
                            }
                            lastIndex = free;
                            if (keyB <= 0) {
                                lastIndex--;
                            }
                        }
                        int value = heldTile.id;
                        BaseScreen base;
                        if (keyA >= '\0') {
                            if (value != -1) {
                                TileScreen target = this;
                                if (keyB >= 0) {
                                    if (target.selectedSlot > 0) {
                                        handTiles[selectedSlot] = handTiles[selectedSlot - 1];
                                        clearSlot(selectedSlot - 1);
                                        if (keyC >= 0) {
                                            target = this;
                                            target.removeSlot(0);
                                        }
                                    } else {
                                        target = this;
                                        target.removeSlot(0);
                                    }
                                } else {
                                    target.removeSlot(0);
                                }
                            }
                            base = this;
                            if (keyA < '\0') {
                                base.selectedSlot = lastIndex;
                                layoutTiles(false);
                                return;
                            }
                            value = base.selectedSlot;
                        }
                        if (value > 0) {
                            selectedSlot--;
                            if (keyA < '\0') {
                                base = this;
                                base.selectedSlot = lastIndex;
                            }
                        } else {
                            base = this;
                            base.selectedSlot = lastIndex;
                        }
                        layoutTiles(false);
                        return;
                    }
                    state = Display2.keyPressed(6) ? 1 : 0;
                }
                if (keyB > 0) {
                    if (state == 0) {
                        return;
                    }
                    state = findFreeSlot();
                    extent = state;
                }
                haveLast: {
                    if (keyA >= '\0') {
                        if (state != -1) {
                            extent--;
                            break haveLast;
                        }
                        state = 9;
                    }
                    extent = state;
                    if (keyC > 0) {
                        extent--;
                    }
                }
                int value = heldTile.id;
                int bound = -1;
                BaseScreen base;
                if (keyC < 0) {
                    if (value != bound) {
                        TileScreen target = this;
                        if (keyB > 0) {
                            if (target.selectedSlot < extent) {
                                handTiles[selectedSlot] = handTiles[selectedSlot + 1];
                                clearSlot(selectedSlot + 1);
                                if (keyC >= 0) {
                                    target = this;
                                    target.insertSlot(0);
                                }
                            } else {
                                target = this;
                                target.insertSlot(0);
                            }
                        } else {
                            target.insertSlot(0);
                        }
                    }
                    base = this;
                    if (keyC >= 0) {
                        base.selectedSlot = 0;
                        layoutTiles(false);
                        return;
                    }
                    value = base.selectedSlot;
                    bound = extent;
                }
                if (value < bound) {
                    selectedSlot++;
                    if (keyB < 0) {
                        base = this;
                        base.selectedSlot = 0;
                    }
                } else {
                    base = this;
                    base.selectedSlot = 0;
                }
                layoutTiles(false);
                return;
            }
        }
    }

    public final void update(int keyA, char keyB, char keyC) {
        long packed = (long) keyA << 32 | (long) keyB << 48 >>> 32 | (long) keyC << 48 >>> 48;
        long superKeys = packed ^ 0L;
        int superKeyA = (int) (superKeys >>> 32);
        int superKeyB = (int) (superKeys << 32 >>> 48);
        int superKeyC = (int) (superKeys << 48 >>> 48);
        long commandKeys = packed ^ 0x3aa3247a6333L;
        int commandKeyA = (int) (commandKeys >>> 48);
        int commandKeyB = (int) (commandKeys << 16 >>> 48);
        int commandKeyC = (int) (commandKeys << 32 >>> 32);
        super.update(superKeyA, (char) superKeyB, (char) superKeyC);
        boolean active;
        if (!BaseScreen.inGame) {
            active = BaseScreen.restored;
            if (keyC > '\0') {
                if (!active) {
                    updateIdle();
                    return;
                }
                active = BaseScreen.inGame;
            }
        } else {
            active = BaseScreen.inGame;
        }
        TileScreen screen;
        animated: {
            if (keyB > '\0') {
                if (!active) {
                    screen = this;
                    break animated;
                }
                active = BaseScreen.inGame;
            }
            if (active) {
                screen = this;
                if (keyB > '\0') {
                    if (screen.handTiles != null) {
                        int slot = handTiles.length - 1;
                        int scanning;
                        if (keyB <= '\0') {
                            scanning = 0;
                        } else {
                            scanning = 1;
                        }
                        while (true) {
                            if (scanning != 0) {
                                if (slot < 0) {
                                    break;
                                }
                                scanning = 0;
                            } else {
                                ListItem tile = handTiles[slot];
                                if (keyC > '\0') {
                                    if (tile.animate() == -1) {
                                        tile = handTiles[slot];
                                        tile.hidden = false;
                                    }
                                } else {
                                    tile.hidden = false;
                                }
                                slot--;
                                scanning = 1;
                            }
                        }
                    }
                    screen = this;
                }
            } else {
                screen = this;
            }
        }
        TileScreen current = screen;
        int state = screen.isFlying ? 1 : 0;
        if (keyC > '\0') {
            if (state != 0) {
                state = BaseScreen.seatIndex(current.dealerSeat);
                int seat = state;
                if (keyA >= 0) {
                    if (state != -1) {
                        int position = BaseScreen.seatPositions[seat];
                        int targetX = groupPoints[position].x;
                        int targetY = groupPoints[position].y;
                        current.flyPos.x += (targetX - current.flyPos.x) / 2;
                        TileScreen owner = current;
                        if (keyB > '\0') {
                            owner.flyPos.y += (targetY - current.flyPos.y) / 2;
                            landed: {
                                if (Math.abs(targetX - current.flyPos.x) <= 1) {
                                    int value = Math.abs(targetY - current.flyPos.y);
                                    int expected = 1;
                                    TileScreen holder;
                                    cleanup: {
                                        if (keyA >= 0) {
                                            if (value > expected) {
                                                break landed;
                                            }
                                            int from = BaseScreen.seatIndex(current.dealerSeat);
                                            current.pickedTiles[from][current.groupMaxIndex[from]] = new ListItem((byte) current.drawnTile, true);
                                            holder = current;
                                            if (keyB < '\0') {
                                                break cleanup;
                                            }
                                            value = holder.dealerSeat;
                                            expected = GameMidlet.localPlayer.id;
                                        }
                                        if (value == expected) {
                                            int slot = 0;
                                            int scanning;
                                            if (keyB < '\0') {
                                                scanning = 0;
                                            } else {
                                                scanning = 1;
                                            }
                                            removal: while (true) {
                                                TileScreen remover = null;
                                                byte tileId = 0;
                                                int wanted = 0;
                                                int step;
                                                if (scanning != 0) {
                                                    if (slot < 10) {
                                                        scanning = 0;
                                                        continue;
                                                    }
                                                    step = 2;
                                                } else {
                                                    remover = current;
                                                    if (keyA > 0) {
                                                        tileId = remover.handTiles[slot].id;
                                                        wanted = current.drawnTile;
                                                        step = 0;
                                                    } else {
                                                        step = 1;
                                                    }
                                                }
                                                while (true) {
                                                    switch (step) {
                                                        case 0:
                                                            if (tileId == wanted) {
                                                                remover = current;
                                                                step = 1;
                                                                continue;
                                                            }
                                                            break;
                                                        case 1:
                                                            remover.removeSlot(slot);
                                                            if (keyC <= '\0') {
                                                                break;
                                                            }
                                                            step = 2;
                                                            continue;
                                                        default:
                                                            holder = current;
                                                            if (keyB >= '\0') {
                                                                tileId = holder.handTiles[current.selectedSlot].id;
                                                                wanted = -1;
                                                                if (keyB > '\0') {
                                                                    if (tileId == wanted) {
                                                                        current.selectedSlot = current.findFreeSlot() - 1;
                                                                    }
                                                                    break removal;
                                                                }
                                                                step = 0;
                                                                continue;
                                                            }
                                                            break cleanup;
                                                    }
                                                    slot++;
                                                    scanning = 1;
                                                    break;
                                                }
                                            }
                                        }
                                        current.isFlying = false;
                                        holder = current;
                                    }
                                    holder.clearSelection();
                                }
                            }
                            owner = current;
                        }
                        owner.layoutTiles(false);
                    }
                    current = this;
                    state = tileArriving ? 1 : 0;
                }
            } else {
                current = this;
                state = tileArriving ? 1 : 0;
            }
        }
        if (keyC > '\0') {
            if (state != 0) {
                int targetX = current.handBase.x + current.dropIndex * tileWidth;
                int targetY = current.handBase.y;
                current.startPoint.x += (targetX - current.startPoint.x) / 2;
                current.startPoint.y += (targetY - current.startPoint.y) / 2;
                state = Math.abs((targetX - current.startPoint.x) / 2);
                if (keyC > '\0') {
                    if (state <= 1) {
                        state = Math.abs((targetY - current.startPoint.y) / 2);
                        if (keyB > '\0') {
                            if (state <= 1) {
                                current.handTiles[current.dropIndex] = current.arrivingTile;
                                int count = firstNullIndex(current.pickedTiles[BaseScreen.localIndex]);
                                int limit = 3;
                                done: {
                                    TileScreen owner;
                                    checkLayoff: {
                                        checkLaid: {
                                            chooseCommand: {
                                                if (keyA > 0) {
                                                    if (count == limit) {
                                                        count = GameMidlet.localPlayer.id;
                                                        if (keyC <= '\0') {
                                                            break checkLaid;
                                                        }
                                                        if (count != current.turnSeat) {
                                                            break chooseCommand;
                                                        }
                                                        current.useResultState();
                                                        if (keyA >= 0) {
                                                            break chooseCommand;
                                                        }
                                                    }
                                                    count = GameMidlet.localPlayer.id;
                                                    if (keyC <= '\0') {
                                                        break checkLaid;
                                                    }
                                                    limit = current.turnSeat;
                                                }
                                                if (count == limit) {
                                                    current.useDialogState();
                                                }
                                            }
                                            owner = current;
                                            if (keyB <= '\0') {
                                                break checkLayoff;
                                            }
                                            count = owner.hasLaidDown ? 1 : 0;
                                        }
                                        if (count == 0) {
                                            current.clearGroups();
                                            current.sortAndMark();
                                            if (keyB > '\0') {
                                                break done;
                                            }
                                        }
                                        owner = current;
                                        targetY = owner.handTiles[current.dropIndex].id;
                                    }
                                    TileScreen holder = owner;
                                    int[] meld = new int[6];
                                    int index = 0;
                                    int clearing;
                                    if (keyC < '\0') {
                                        clearing = 0;
                                    } else {
                                        clearing = 1;
                                    }
                                    while (true) {
                                        if (clearing != 0) {
                                            if (index < 5) {
                                                clearing = 0;
                                                continue;
                                            }
                                            index = 0;
                                            int pos = 0;
                                            if (keyA > 0) {
                                                int scanning;
                                                if (keyA <= 0) {
                                                    scanning = 0;
                                                } else {
                                                    scanning = 1;
                                                }
                                                while (true) {
                                                    if (scanning != 0) {
                                                        if (pos >= 12) {
                                                            break;
                                                        }
                                                        scanning = 0;
                                                    } else {
                                                        int value = holder.meldGroups[BaseScreen.localIndex][pos];
                                                        nextTile: {
                                                            if (keyB >= '\0') {
                                                                if (value != -1) {
                                                                    meld[index] = holder.meldGroups[BaseScreen.localIndex][pos];
                                                                    index++;
                                                                    if (keyA > 0) {
                                                                        break nextTile;
                                                                    }
                                                                }
                                                                index = 0;
                                                                meld[5] = targetY;
                                                                sortInts(meld);
                                                                value = isRun(meld) ? 1 : 0;
                                                            }
                                                            int[] laid;
                                                            if (keyB >= '\0') {
                                                                if (value != 0) {
                                                                    laid = meld;
                                                                    holder.cancelPending();
                                                                    Game2.getInstance().sendLayoff(laid);
                                                                    break;
                                                                }
                                                                value = isTriplet(meld) ? 1 : 0;
                                                            }
                                                            if (keyC >= '\0') {
                                                                if (value != 0) {
                                                                    laid = meld;
                                                                    holder.cancelPending();
                                                                    Game2.getInstance().sendLayoff(laid);
                                                                    break;
                                                                }
                                                                value = 0;
                                                            }
                                                            int reset = value;
                                                            int resetting;
                                                            if (keyB <= '\0') {
                                                                resetting = 0;
                                                            } else {
                                                                resetting = 1;
                                                            }
                                                            while (true) {
                                                                if (resetting != 0) {
                                                                    if (reset >= 6) {
                                                                        break;
                                                                    }
                                                                    resetting = 0;
                                                                } else {
                                                                    meld[reset] = -1;
                                                                    reset++;
                                                                    resetting = 1;
                                                                }
                                                            }
                                                        }
                                                        pos++;
                                                        scanning = 1;
                                                    }
                                                }
                                                break;
                                            }
                                        } else {
                                            meld[index] = -1;
                                        }
                                        index++;
                                        clearing = 1;
                                    }
                                }
                                TileScreen owner = current;
                                current.dropIndex = 0;
                                owner.tileArriving = false;
                                owner.startPoint = new BattleState(Display2.centerX, Display2.centerY, 3);
                                owner.layoutTiles(false);
                            }
                            current = this;
                            state = discardMoving ? 1 : 0;
                        }
                    } else {
                        current = this;
                        state = discardMoving ? 1 : 0;
                    }
                }
            } else {
                current = this;
                state = discardMoving ? 1 : 0;
            }
        }
        TileScreen dispatcher;
        dispatch: {
            timer: {
                if (keyB > '\0') {
                    if (state != 0) {
                        int seat = BaseScreen.seatIndex(current.turnSeat);
                        int dx = (BaseScreen.seatPoints[BaseScreen.seatPositions[seat]].x - current.discardTile.x) / 2;
                        int dy = (BaseScreen.seatPoints[BaseScreen.seatPositions[seat]].y - current.discardTile.y) / 2;
                        current.discardTile.x += dx;
                        current.discardTile.y += dy;
                        state = Math.abs(dx);
                        if (keyC < '\0') {
                            break timer;
                        }
                        if (state <= 1) {
                            state = Math.abs(dy);
                            if (keyB < '\0') {
                                break timer;
                            }
                            if (state <= 1) {
                                current.discardMoving = false;
                            }
                        }
                    }
                    dispatcher = this;
                    if (keyB < '\0') {
                        break dispatch;
                    }
                    current = dispatcher;
                    BaseScreen.elapsed = (int) (Display2.currentTime() - BaseScreen.turnStart);
                    long remaining = BaseScreen.turnTime - BaseScreen.elapsed;
                    state = remaining < 0L ? -1 : remaining == 0L ? 0 : 1;
                }
            }
            // the turn timer has not run out yet
            if (state >= 0) {
                return;
            }
            dispatcher = current;
        }
        MenuItem command = dispatcher.leftCommand;
        MenuItem expected = current.menuState;
        if (keyB > '\0') {
            if (command == expected) {
                command = current.rightCommand;
                expected = current.dialogState;
                if (keyB > '\0') {
                    if (command == expected) {
                        current.endTurn();
                        current.clearState();
                        return;
                    }
                    command = current.leftCommand;
                    expected = BaseScreen.okCommand;
                }
            } else {
                command = current.leftCommand;
                expected = BaseScreen.okCommand;
            }
        }
        if (keyC >= '\0') {
            if (command == expected) {
                int best = 0;
                int slot = 1;
                int scanning;
                if (keyB <= '\0') {
                    scanning = 0;
                } else {
                    scanning = 1;
                }
                while (true) {
                    skip: {
                        if (scanning != 0) {
                            if (slot < 10) {
                                scanning = 0;
                                continue;
                            }
                            current.commitHeldTile();
                            Game2.getInstance().sendDiscard(current.handTiles[best].id);
                            if (keyC > '\0') {
                                return;
                            }
                        } else {
                            int value = current.handTiles[slot].group;
                            if (keyB > '\0') {
                                if (value != 0) {
                                    break skip;
                                }
                                value = current.handTiles[slot].id;
                            }
                            if (keyC >= '\0') {
                                if (value > current.handTiles[best].id) {
                                    value = slot;
                                    best = value;
                                }
                            } else {
                                best = value;
                            }
                        }
                    }
                    slot++;
                    scanning = 1;
                }
            }
            command = current.leftCommand;
            if (keyA <= 0) {
                command.activate((char) commandKeyA, (char) commandKeyB, commandKeyC);
                return;
            }
            expected = current.resultState;
        }
        if (command != expected) {
            return;
        }
        current.commitHeldTile();
        command = current.resultState;
        command.activate((char) commandKeyA, (char) commandKeyB, commandKeyC);
    }

    void layoutTiles(boolean snap) {
        if (!snap) {
            int count;
            if ((count = findFreeSlot()) == -1) {
                count = 10;
            }
            if (Display2.hasPointer && BaseScreen.inGame && count != 0
                    && (tileWidth = (Display2.screenWidth - BaseScreen.cellWidth / 2) / count) > BaseScreen.cellWidth / 3 << 1) {
                tileWidth = BaseScreen.cellWidth / 3 << 1;
            }
            if ((tileSpacing = tileWidth) > BaseScreen.cellWidth / 4) {
                tileSpacing = BaseScreen.cellWidth / 4;
            }
            if (Display2.screenWidth < 160) {
                tileSpacing = 10;
            }
            rowX = (Display2.screenWidth - (tileWidth * count + (BaseScreen.cellWidth - tileWidth)) >> 1) + BaseScreen.cellWidth / 2;
            if (rowX < BaseScreen.cellWidth / 2) {
                rowX = BaseScreen.cellWidth / 2;
            }
        }
        for (int slot = 0; slot < 10; slot++) {
            int lift = 0;
            if (slotState[slot] == 0) {
                lift = 10 * (Display2.scale + 1);
            }
            handTiles[slot].targetX = rowX + slot * tileWidth;
            handTiles[slot].targetY = handBase.y - lift;
            if (snap) {
                handTiles[slot].x = handTiles[slot].targetX;
                handTiles[slot].y = handTiles[slot].targetY;
            }
        }
    }

    private void placeHeld() {
        byte meldHead = -1;
        for (int i = 0; i < 3; i++) {
            if (heldTile.group == draggedTiles[i].group) {
                meldHead = draggedTiles[i].id;
            }
        }
        handTiles[selectedSlot] = heldTile;
        if (meldHead != -1) {
            if (!tryReleaseMeld(selectedSlot)) {
                heldTile = handTiles[selectedSlot];
                clearSlot(selectedSlot);
                commitHeldTile();
                return;
            }
            clearSlot(selectedSlot);
        }
        if (heldTile.group != 0 && (selectedSlot > 0 && handTiles[selectedSlot - 1].group == heldTile.group
                || selectedSlot < 9 && handTiles[selectedSlot + 1].group == heldTile.group)) {
            handTiles[selectedSlot] = heldTile;
            heldTile = new ListItem((byte) -1, true);
            return;
        }
        if (meldHead != -1 && heldTile.group != 0) {
            if (meldHead != -1) {
                lastMove = -1;
                if (heldFrom != selectedSlot) {
                    sendMeld(heldTile, meldHead);
                }
            }
            return;
        }
        if (selectedSlot < 9) {
            for (int meld = 0; meld < 3; meld++) {
                if (draggedTiles[meld].group != 0 && handTiles[selectedSlot + 1].group == draggedTiles[meld].group) {
                    int[] ids = new int[10];
                    int inserted = 0;
                    for (int slot = 0; slot < 10; slot++) {
                        if (handTiles[slot].group == draggedTiles[meld].group) {
                            ids[slot] = handTiles[slot].id;
                        } else {
                            ids[slot] = -1;
                            if (inserted == 0) {
                                inserted = 1;
                                ids[slot] = heldTile.id;
                            }
                        }
                    }
                    int[] sorted;
                    if (!isTriplet(sorted = sortInts(ids)) && !isRun(sorted)) {
                        commitHeldTile();
                        return;
                    }
                    lastMove = heldTile.group;
                    heldTile.group = draggedTiles[meld].group;
                    handTiles[selectedSlot] = heldTile;
                    if (heldFrom != selectedSlot) {
                        sendMeld(draggedTiles[meld], draggedTiles[meld].id);
                    }
                    return;
                }
            }
        }
        TileScreen screen = this;
        int slot = 0;
        int boundary;
        while (true) {
            if (slot >= 10) {
                boundary = -1;
                break;
            }
            if (screen.handTiles[slot].id == -1) {
                boundary = slot;
                break;
            }
            if (screen.isInMeld(screen.handTiles[slot].group)) {
                boundary = slot;
                break;
            }
            slot++;
        }
        int firstFree = boundary;
        if (selectedSlot >= firstFree && firstFree != -1) {
            commitHeldTile();
            return;
        }
        handTiles[selectedSlot] = heldTile;
        heldTile = new ListItem((byte) -1, true);
        if (heldFrom != selectedSlot) {
            handTiles[selectedSlot].group = 0;
            clearGroups();
            sortAndMark();
        }
    }

    private void sendMeld(ListItem meldTile, int tileId) {
        cancelPending();
        inputLocked = true;
        int[] ids = new int[5];
        for (int i = 0; i < 5; i++) {
            ids[i] = -1;
        }
        int[] group = new int[6];
        for (int i = 0; i < 6; i++) {
            group[i] = -1;
        }
        int count = 0;
        for (int slot = 0; slot < 10; slot++) {
            if (handTiles[slot].group == meldTile.group) {
                group[count] = handTiles[slot].id;
                count++;
            }
        }
        if (group[5] != -1) {
            sortInts(group);
            int pos = 0;
            for (int i = 0; i < 6; i++) {
                if (group[i] == tileId) {
                    pos = i;
                }
            }
            int kept = 0;
            if (pos < 3) {
                for (int i = 0; i < 6; i++) {
                    if (i > 2) {
                        for (int slot = 0; slot < 10; slot++) {
                            if (group[i] == handTiles[slot].id) {
                                handTiles[slot].group = 0;
                            }
                        }
                    } else {
                        ids[kept] = group[i];
                        kept++;
                        for (int slot = 0; slot < 10; slot++) {
                            if (group[i] == handTiles[slot].id) {
                                ListItem tile = handTiles[slot];
                                removeSlot(slot);
                                handTiles[findFreeSlot()] = tile;
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < 6; i++) {
                    if (i < 3) {
                        for (int slot = 0; slot < 10; slot++) {
                            if (group[i] == handTiles[slot].id) {
                                handTiles[slot].group = 0;
                            }
                        }
                    } else {
                        ids[kept] = group[i];
                        kept++;
                        for (int slot = 0; slot < 10; slot++) {
                            if (group[i] == handTiles[slot].id) {
                                ListItem tile = handTiles[slot];
                                removeSlot(slot);
                                handTiles[findFreeSlot()] = tile;
                            }
                        }
                    }
                }
            }
        } else {
            int kept = 0;
            for (int slot = 0; slot < 10; slot++) {
                if (handTiles[slot].group == meldTile.group) {
                    ids[kept] = handTiles[slot].id;
                    kept++;
                }
            }
        }
        sortInts(ids);
        Game2.getInstance().sendExtend(ids, tileId);
    }

    private void insertSlot(int slot) {
        for (int i = 9; i > slot; i--) {
            ListItem[] tiles = this.handTiles;
            tiles[i] = tiles[i - 1];
        }
        clearSlot(slot);
    }

    private void removeSlot(int slot) {
        for (int i = slot; i < 9; i++) {
            ListItem[] tiles = this.handTiles;
            tiles[i] = tiles[i + 1];
        }
        clearSlot(9);
        slotState[slot] = -1;
    }

    public final void paintLayer(int keyA, Graphics graphics, int keyB, short keyC) {
        long packed = (long) keyA << 32 | (long) keyB << 48 >>> 32 | (long) keyC << 48 >>> 48;
        long superKeys = packed ^ 0L;
        int superKeyA = (int) (superKeys >>> 32);
        int superKeyB = (int) (superKeys << 32 >>> 48);
        int superKeyC = (int) (superKeys << 48 >>> 48);
        long frameKeys = packed ^ 0x2674824f0e2bL;
        paintFrame((char) (int) (frameKeys >>> 48), graphics, (int) (frameKeys << 16 >>> 32), (short) (int) (frameKeys << 48 >>> 48));
        super.paintLayer(superKeyA, graphics, superKeyB, (short) superKeyC);
    }

    public final void paintPlayers(short keyA, short keyB, Graphics graphics, int keyC) {
        long packed = ((long) keyA << 48 | (long) keyB << 48 >>> 16 | (long) keyC << 32 >>> 32) ^ 0x63976cc0a8afL;
        long paintKey = packed >>> 32;
        int paintKeyLow = (int) (packed << 32 >>> 32);
        int factor = Scale.factor;
        int start;
        if (!BaseScreen.inGame) {
            start = BaseScreen.restored ? 1 : 0;
            if (keyA >= 0) {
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
        if (keyB < 0) {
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
            Player player;
            int id = (player = (Player) BaseScreen.players.elementAt(index)).id;
            int compare = -1;
            nextPlayer: {
                handPainted: {
                    Player hand;
                    if (keyC < 0) {
                        if (id == compare) {
                            break nextPlayer;
                        }
                        hand = player;
                        if (keyC > 0) {
                            hand.paintHand(graphics, paintKey, player.x * factor, player.y * factor, paintKeyLow, false);
                            break handPainted;
                        }
                        id = hand.id;
                        compare = GameMidlet.localPlayer.id;
                    }
                    if (id != compare || !BaseScreen.inGame) {
                        hand = player;
                        hand.paintHand(graphics, paintKey, player.x * factor, player.y * factor, paintKeyLow, false);
                    }
                }
                player.paintAvatar(graphics, player.x * factor, player.y * factor);
                BaseScreen.paintPlayerBadge(graphics, player.x * factor, (player.y - 50) * factor - 10 * (factor - 1), player);
            }
            index++;
            checking = 1;
        }
    }

    public final void paintFrame(char keyA, Graphics graphics, int keyB, short keyC) {
        long packed = (long) keyA << 48 | (long) keyB << 32 >>> 16 | (long) keyC << 48 >>> 48;
        long cursorKeys = packed ^ 0x9eba97c6a14L;
        int cursorKeyA = (int) (cursorKeys >>> 32);
        int cursorKeyB = (int) (cursorKeys << 32 >>> 48);
        int cursorKeyC = (int) (cursorKeys << 48 >>> 48);
        long playerKeys = packed ^ 0x3b6bed5ef907L;
        int playerKeyA = (int) (playerKeys >>> 48);
        int playerKeyB = (int) (playerKeys << 16 >>> 48);
        int playerKeyC = (int) (playerKeys << 32 >>> 32);
        long nameKeys = packed ^ 0x3300a699c118L;
        int nameKeyA = (int) (nameKeys >>> 32);
        int nameKeyB = (int) (nameKeys << 32 >>> 48);
        int nameKeyC = (int) (nameKeys << 48 >>> 48);
        long superKeys = packed ^ 0L;
        super.paintFrame((char) (int) (superKeys >>> 48), graphics, (int) (superKeys << 16 >>> 32), (short) (int) (superKeys << 48 >>> 48));
        paintPlayers((short) playerKeyA, (short) playerKeyB, graphics, playerKeyC);
        Graphics timerGraphics = graphics;
        int visible;
        checked: {
            int value;
            readTime: {
                useTime: {
                    if (BaseScreen.inGame) {
                        value = BaseScreen.timerHidden ? 1 : 0;
                        if (keyA < '\0') {
                            break readTime;
                        }
                        if (value == 0) {
                            break useTime;
                        }
                    }
                    if (keyB > 0) {
                        visible = BaseScreen.inGame ? 1 : 0;
                        break checked;
                    }
                }
                value = BaseScreen.turnTime;
            }
            long remaining;
            long compare = remaining = value - BaseScreen.elapsed;
            visible = compare < 0L ? -1 : compare == 0L ? 0 : 1;
            if (keyA >= '\0') {
                if (visible > 0) {
                    BattleState[] points = TileScreen.slotPoints;
                    if (keyA >= '\0') {
                        if (points == null) {
                            visible = BaseScreen.inGame ? 1 : 0;
                            break checked;
                        }
                        points = TileScreen.slotPoints;
                    }
                    if (points[0] != null) {
                        Display2.largeFont.drawString(timerGraphics, new StringBuffer(String.valueOf(remaining)).toString(), Display2.centerX,
                                TileScreen.slotPoints[0].y + Scale.offsetY + 10, 2);
                    }
                    visible = BaseScreen.inGame ? 1 : 0;
                } else {
                    visible = BaseScreen.inGame ? 1 : 0;
                }
            }
        }
        if (visible != 0) {
            paintNames(nameKeyA, (short) nameKeyB, graphics, nameKeyC);
            paintTiles(graphics);
            Graphics target = graphics;
            TileScreen screen = this;
            int state = this.tileArriving ? 1 : 0;
            if (keyC > 0) {
                if (state != 0) {
                    screen.arrivingTile.x = screen.startPoint.x;
                    ListItem tile = screen.arrivingTile;
                    if (keyB > 0) {
                        tile.y = screen.startPoint.y;
                        if (Display2.screenWidth > 176) {
                            screen.arrivingTile.paint(target);
                            if (keyA < '\0') {
                                tile = screen.arrivingTile;
                                tile.paintSmall(target, false);
                            }
                        } else {
                            tile = screen.arrivingTile;
                            tile.paintSmall(target, false);
                        }
                    } else {
                        tile.paintSmall(target, false);
                    }
                }
                target = graphics;
                screen = this;
                state = discardMoving ? 1 : 0;
            }
            if (keyA >= '\0') {
                if (state != 0) {
                    if (Display2.screenWidth > 176) {
                        screen.discardTile.paint(target);
                        if (keyB <= 0) {
                            screen.discardTile.paintSmall(target, false);
                        }
                    } else {
                        screen.discardTile.paintSmall(target, false);
                    }
                }
                target = graphics;
                screen = this;
                state = isFlying ? 1 : 0;
            }
            if (keyC >= 0) {
                if (state != 0) {
                    ListItem flying;
                    (flying = new ListItem((byte) screen.drawnTile, true)).x = screen.flyPos.x;
                    ListItem flyingTile = flying;
                    if (keyC >= 0) {
                        flyingTile.y = screen.flyPos.y;
                        if (Display2.screenWidth > 176) {
                            flying.paint(target);
                            if (keyA < '\0') {
                                flyingTile = flying;
                                flyingTile.paintSmall(target, false);
                            }
                        } else {
                            flyingTile = flying;
                            flyingTile.paintSmall(target, false);
                        }
                    } else {
                        flyingTile.paintSmall(target, false);
                    }
                }
                state = Display2.scale;
            }
            if (keyC > 0) {
                TileScreen holder;
                cursorDone: {
                    noCursor: {
                        if (state == 0) {
                            Graphics cursorGraphics = graphics;
                            TileScreen owner = this;
                            int value = selectedSlot;
                            bob: {
                                hidden: {
                                    skip: {
                                        if (keyC >= 0) {
                                            if (value == -1) {
                                                break skip;
                                            }
                                            value = BaseScreen.restored ? 1 : 0;
                                        }
                                        if (keyC >= 0) {
                                            if (value != 0) {
                                                break skip;
                                            }
                                            value = owner.roundOver ? 1 : 0;
                                        }
                                        if (keyB < 0) {
                                            break bob;
                                        }
                                        if (value == 0) {
                                            break hidden;
                                        }
                                    }
                                    if (keyC > 0) {
                                        break noCursor;
                                    }
                                }
                                value = owner.cursorTick;
                            }
                            int limit = 4;
                            bobbed: {
                                if (keyC > 0) {
                                    if (value == limit) {
                                        owner.pileBase.y += 2;
                                    }
                                    value = owner.cursorTick;
                                    if (keyA < '\0') {
                                        break bobbed;
                                    }
                                    limit = 8;
                                }
                                if (value == limit) {
                                    owner.pileBase.y -= 2;
                                    owner.cursorTick = 0;
                                }
                                owner.cursorTick++;
                                value = 0;
                            }
                            int lift = value;
                            int slotValue = owner.slotState[owner.selectedSlot];
                            ListItem current;
                            chosen: {
                                if (keyC >= 0) {
                                    if (slotValue == 0) {
                                        lift = 10 * (Display2.scale + 1);
                                    }
                                    current = owner.heldTile;
                                    if (keyA < '\0') {
                                        break chosen;
                                    }
                                    slotValue = current.id;
                                }
                                if (slotValue != -1) {
                                    lift = -10;
                                }
                                holder = owner;
                                if (keyA < '\0') {
                                    break cursorDone;
                                }
                                current = holder.handTiles[owner.selectedSlot];
                            }
                            if (current != null) {
                                LanguageUtil.get(cursorKeyA, cursorKeyB, (char) cursorKeyC).cursor
                                        .drawAnchored(0, owner.rowX - BaseScreen.cellWidth / 2 + owner.selectedSlot * tileWidth + LanguageUtil.get(cursorKeyA, cursorKeyB, (char) cursorKeyC).cursor.width / 2,
                                        owner.handBase.y - BaseScreen.cellHeight / 2 - 4 - lift, 0, 33, cursorGraphics);
                            }
                        }
                    }
                    holder = this;
                }
                state = holder.roundOver ? 1 : 0;
            }
            int seat;
            if (keyC >= 0) {
                if (state == 0) {
                    state = BaseScreen.seatIndex(markerSeat);
                    seat = state;
                    graphics.drawImage(BaseScreen.markerImage, TileScreen.slotPoints[BaseScreen.seatPositions[seat]].x, TileScreen.slotPoints[BaseScreen.seatPositions[seat]].y - 8, 3);
                }
            } else {
                seat = state;
                graphics.drawImage(BaseScreen.markerImage, TileScreen.slotPoints[BaseScreen.seatPositions[seat]].x, TileScreen.slotPoints[BaseScreen.seatPositions[seat]].y - 8, 3);
            }
        }
        BaseScreen.paintOverlay(graphics);
    }

    private void paintNames(int keyA, short keyB, Graphics graphics, int keyC) {
        long packed = ((long) keyA << 32 | (long) keyB << 48 >>> 32 | (long) keyC << 48 >>> 48) ^ 0x353125b4df47L;
        long nameKey = packed >>> 32;
        int nameKeyLow = (int) (packed << 32 >>> 32);
        for (int index = 0; index < 4; index++) {
            Player player;
            int value = (player = (Player) BaseScreen.players.elementAt(index)).id;
            int compare = -1;
            resolved: {
                if (keyA >= 0) {
                    if (value == compare) {
                        continue;
                    }
                    value = Display2.screenWidth;
                    if (keyC < 0) {
                        break resolved;
                    }
                    compare = 160;
                }
                if (value < compare) {
                    value = player.id;
                    if (keyB < 0) {
                        if (value != turnSeat) {
                            continue;
                        }
                        value = BaseScreen.seatIndex(turnSeat);
                    }
                } else {
                    value = BaseScreen.seatIndex(turnSeat);
                }
            }
            int turnIndex = value;
            int first = index;
            int second = turnIndex;
            shown: {
                blink: {
                    if (keyB <= 0) {
                        if (first != second) {
                            break shown;
                        }
                        first = Display2.frameCount % 20;
                        if (keyA < 0) {
                            break blink;
                        }
                        second = 5;
                    }
                    if (first > second) {
                        first = index;
                        if (keyB <= 0) {
                            if (first == turnIndex) {
                                break shown;
                            }
                            first = roundOver ? 1 : 0;
                        }
                    } else {
                        first = roundOver ? 1 : 0;
                    }
                }
                if (first == 0) {
                    continue;
                }
            }
            Display2.smallFont.drawString(graphics, new StringBuffer(String.valueOf(player.getName())).append(" ").append(Strings.text(nameKey, nameKeyLow)).toString(),
                    slotPoints[BaseScreen.seatPositions[index]].x, slotPoints[BaseScreen.seatPositions[index]].y, slotPoints[BaseScreen.seatPositions[index]].anchor);
        }
    }

    private void paintTiles(Graphics graphics) {
        moveTile = new ListItem((byte) -1, true);
        int spacing;
        if ((spacing = TileScreen.tileSpacing) <= 12 && Display2.screenWidth > 200) {
            spacing = 20;
        }
        int step = 2;
        if (Display2.scale == 0 && Display2.screenWidth > 200) {
            step = 1;
        }
        Graphics target = graphics;
        TileScreen screen = this;
        int pickedSpacing;
        if ((pickedSpacing = TileScreen.tileSpacing) <= 12 && Display2.screenWidth > 200) {
            pickedSpacing = 20;
        }
        if (!screen.roundOver) {
            for (int seat = 0; seat < 4; seat++) {
                Player player;
                if ((player = (Player) BaseScreen.players.elementAt(seat)) != null && player.id != -1) {
                    int count = 3;
                    if (screen.pickedTiles[seat] != null) {
                        for (int i = 0; i < 4; i++) {
                            if (screen.pickedTiles[seat][i] == null) {
                                count = i;
                                break;
                            }
                        }
                    }
                    if (BaseScreen.seatPositions[seat] != 0 && BaseScreen.seatPositions[seat] != 2) {
                        for (int i = 0; i < 4 && screen.pickedTiles[seat][i] != null; i++) {
                            screen.pickedTiles[seat][i].x = groupPoints[BaseScreen.seatPositions[seat]].x;
                            screen.pickedTiles[seat][i].y = groupPoints[BaseScreen.seatPositions[seat]].y + (i * pickedSpacing << 1) - (count * pickedSpacing << 1) / 2;
                            if (Display2.screenWidth > 176) {
                                screen.pickedTiles[seat][i].paint(target);
                            } else {
                                screen.pickedTiles[seat][i].paintSmall(target, true);
                            }
                        }
                        continue;
                    }
                    for (int i = 0; i < 4 && (screen.pickedTiles[seat] != null && screen.pickedTiles[seat][i] != null); i++) {
                        screen.pickedTiles[seat][i].x = groupPoints[BaseScreen.seatPositions[seat]].x + i * TileScreen.tileSpacing
                                - (count * TileScreen.tileSpacing + (BaseScreen.cellWidth - TileScreen.tileSpacing)) / 2 + BaseScreen.cellWidth / 2;
                        screen.pickedTiles[seat][i].y = groupPoints[BaseScreen.seatPositions[seat]].y;
                        if (BaseScreen.seatPositions[seat] == 2) {
                            if (Display2.screenWidth > 176) {
                                if (i < 3 && screen.pickedTiles[seat][i + 1] != null) {
                                    if (tileWidth > 13) {
                                        screen.pickedTiles[seat][i].paint(target);
                                    } else {
                                        screen.pickedTiles[seat][i].paint(target);
                                    }
                                } else {
                                    screen.pickedTiles[seat][i].paint(target);
                                }
                            } else {
                                screen.pickedTiles[seat][i].paintSmall(target, false);
                            }
                        } else if (Display2.screenWidth > 176) {
                            screen.pickedTiles[seat][i].x = groupPoints[BaseScreen.seatPositions[seat]].x - i * TileScreen.tileSpacing
                                    + (screen.shownCounts[seat] * TileScreen.tileSpacing + (BaseScreen.cellWidth - TileScreen.tileSpacing)) / 2
                                    - BaseScreen.cellWidth / 2;
                            screen.pickedTiles[seat][i].paint(target);
                        } else {
                            screen.pickedTiles[seat][i].paintSmall(target, false);
                        }
                    }
                }
            }
        }
        for (int seat = 0; seat < 4; seat++) {
            Player player;
            if ((player = (Player) BaseScreen.players.elementAt(seat)) != null && player.id != -1) {
                if (BaseScreen.seatPositions[seat] == 1 || BaseScreen.seatPositions[seat] == 3) {
                    for (int i = 0; i < 11 && discardPile[seat][i] != -1; i++) {
                        moveTile = new ListItem((byte) discardPile[seat][i], true);
                        moveTile.x = groupPoints[BaseScreen.seatPositions[seat]].x;
                        moveTile.y = groupPoints[BaseScreen.seatPositions[seat]].y + i * (spacing << 1) - knockBonus[seat] * (spacing << 1) / 2;
                        if (Display2.screenWidth > 176) {
                            moveTile.paint(graphics);
                        } else {
                            moveTile.paintSmall(graphics, true);
                        }
                    }
                }
                if (BaseScreen.seatPositions[seat] == 0) {
                    for (int i = 0; i < 11 && discardPile[seat][i] != -1; i++) {
                        moveTile = new ListItem((byte) discardPile[seat][i], true);
                        moveTile.x = groupPoints[BaseScreen.seatPositions[seat]].x - i * TileScreen.tileSpacing
                                + (knockBonus[seat] * TileScreen.tileSpacing + (BaseScreen.cellWidth - TileScreen.tileSpacing)) / 2 - BaseScreen.cellWidth / 2;
                        moveTile.y = groupPoints[BaseScreen.seatPositions[seat]].y;
                        if (Display2.screenWidth > 176) {
                            moveTile.paint(graphics);
                        } else {
                            moveTile.x = groupPoints[BaseScreen.seatPositions[seat]].x + i * TileScreen.tileSpacing
                                    - (knockBonus[seat] * TileScreen.tileSpacing + (BaseScreen.cellWidth - TileScreen.tileSpacing)) / 2 + BaseScreen.cellWidth / 2;
                            moveTile.paintSmall(graphics, false);
                        }
                    }
                }
            }
        }
        for (int seat = 0; seat < 4; seat++) {
            Player player;
            if ((player = (Player) BaseScreen.players.elementAt(seat)) != null && player.id != -1) {
                if (BaseScreen.seatPositions[seat] == 1) {
                    for (int i = 0; i < 3 && identifiedGroups[seat][i] != -1; i++) {
                        ListItem tile;
                        (tile = new ListItem((byte) identifiedGroups[seat][i], true)).x = discardPoints[BaseScreen.seatPositions[seat]].x;
                        tile.y = discardPoints[BaseScreen.seatPositions[seat]].y + i * (spacing << 1) - groupSetCount[seat] * (spacing << 1) / 2;
                        tile.group = 1;
                        if (Display2.screenWidth > 176) {
                            tile.paint(graphics);
                        } else {
                            tile.paintSmall(graphics, true);
                        }
                        drawMeldMarker(1, tile.x, tile.y, graphics);
                    }
                    continue;
                }
                if (BaseScreen.seatPositions[seat] == 0) {
                    for (int i = 0; i < 3 && identifiedGroups[seat][i] != -1; i++) {
                        ListItem tile;
                        (tile = new ListItem((byte) identifiedGroups[seat][i], true)).y = discardPoints[BaseScreen.seatPositions[seat]].y;
                        tile.x = discardPoints[BaseScreen.seatPositions[seat]].x + i * TileScreen.tileSpacing
                                - (groupSetCount[seat] * TileScreen.tileSpacing + (BaseScreen.cellWidth - TileScreen.tileSpacing)) / 2 + BaseScreen.cellWidth / 2;
                        tile.group = 1;
                        if (Display2.screenWidth > 176) {
                            tile.paint(graphics);
                        } else {
                            tile.paintSmall(graphics, false);
                        }
                        drawMeldMarker(1, tile.x, tile.y, graphics);
                    }
                }
            }
        }
        for (int seat = 0; seat < 4; seat++) {
            if (BaseScreen.seatPositions[seat] == 1) {
                for (int i = 0; i < 12 && meldGroups[seat][0] != -1; i++) {
                    if (meldGroups[seat][i] != -1) {
                        moveTile = new ListItem((byte) meldGroups[seat][i], true);
                        moveTile.x = discardPoints[BaseScreen.seatPositions[seat]].x;
                        if (Display2.screenWidth > 176) {
                            moveTile.y = discardPoints[BaseScreen.seatPositions[seat]].y + i * (spacing * step) - groupRunCount[seat] * (spacing * step) / 2;
                            moveTile.paint(graphics);
                        } else {
                            moveTile.y = discardPoints[BaseScreen.seatPositions[seat]].y + i * spacing - groupRunCount[seat] * spacing / 2;
                            moveTile.paintSmall(graphics, true);
                        }
                    }
                }
            } else if (BaseScreen.seatPositions[seat] == 0) {
                if (meldGroups[seat][0] != -1) {
                    for (int i = 0; i < 12; i++) {
                        if (meldGroups[seat][i] != -1) {
                            moveTile = new ListItem((byte) meldGroups[seat][i], true);
                            moveTile.x = discardPoints[BaseScreen.seatPositions[seat]].x - i * TileScreen.tileSpacing
                                    + (groupRunCount[seat] * TileScreen.tileSpacing + (BaseScreen.cellWidth - TileScreen.tileSpacing)) / 2 - BaseScreen.cellWidth / 2;
                            moveTile.y = discardPoints[BaseScreen.seatPositions[seat]].y;
                            if (Display2.screenWidth > 176) {
                                moveTile.paint(graphics);
                            } else {
                                moveTile.x = discardPoints[BaseScreen.seatPositions[seat]].x + i * TileScreen.tileSpacing
                                        - (groupRunCount[seat] * TileScreen.tileSpacing + (BaseScreen.cellWidth - TileScreen.tileSpacing)) / 2 + BaseScreen.cellWidth / 2;
                                moveTile.paintSmall(graphics, false);
                            }
                        }
                    }
                    continue;
                }
            }
        }
        for (int seat = 0; seat < 4; seat++) {
            Player player;
            if ((player = (Player) BaseScreen.players.elementAt(seat)) != null && player.id != -1 && BaseScreen.seatPositions[seat] == 3) {
                for (int i = 0; i < 3 && identifiedGroups[seat][i] != -1; i++) {
                    ListItem tile;
                    (tile = new ListItem((byte) identifiedGroups[seat][i], true)).group = 1;
                    tile.x = discardPoints[BaseScreen.seatPositions[seat]].x;
                    tile.y = discardPoints[BaseScreen.seatPositions[seat]].y + i * (spacing << 1) - groupSetCount[seat] * (spacing << 1) / 2;
                    if (Display2.screenWidth > 176) {
                        tile.paint(graphics);
                    } else {
                        tile.paintSmall(graphics, true);
                    }
                    drawMeldMarker(1, tile.x, tile.y, graphics);
                }
            }
        }
        for (int seat = 0; seat < 4; seat++) {
            Player player;
            if ((player = (Player) BaseScreen.players.elementAt(seat)) != null && player.id != -1 && BaseScreen.seatPositions[seat] == 3) {
                for (int i = 0; i < 12 && meldGroups[seat][0] != -1; i++) {
                    if (meldGroups[seat][i] != -1) {
                        moveTile = new ListItem((byte) meldGroups[seat][i], true);
                        moveTile.x = discardPoints[BaseScreen.seatPositions[seat]].x;
                        if (Display2.screenWidth > 176) {
                            moveTile.y = discardPoints[BaseScreen.seatPositions[seat]].y + i * (spacing * step) - groupRunCount[seat] * (spacing * step) / 2;
                            moveTile.paint(graphics);
                        } else {
                            moveTile.y = discardPoints[BaseScreen.seatPositions[seat]].y + i * spacing - groupRunCount[seat] * spacing / 2;
                            moveTile.paintSmall(graphics, true);
                        }
                    }
                }
            }
        }
        for (int seat = 0; seat < 4; seat++) {
            if (BaseScreen.seatPositions[seat] == 2) {
                for (int i = 0; i < 12 && meldGroups[seat][0] != -1; i++) {
                    if (meldGroups[seat][i] != -1) {
                        moveTile = new ListItem((byte) meldGroups[seat][i], true);
                        moveTile.x = discardPoints[BaseScreen.seatPositions[seat]].x + i * TileScreen.tileSpacing
                                - (groupRunCount[seat] * TileScreen.tileSpacing + (BaseScreen.cellWidth - TileScreen.tileSpacing)) / 2 + BaseScreen.cellWidth / 2;
                        moveTile.y = discardPoints[BaseScreen.seatPositions[seat]].y;
                        if (Display2.screenWidth > 176) {
                            if (i < 11 && meldGroups[seat][i + 1] != -1) {
                                if (tileWidth > 13) {
                                    moveTile.paint(graphics);
                                } else {
                                    moveTile.paint(graphics);
                                }
                            } else {
                                moveTile.paint(graphics);
                            }
                        } else {
                            moveTile.paintSmall(graphics, false);
                        }
                    }
                }
            }
        }
        Graphics handGraphics = graphics;
        TileScreen hand = this;
        for (int slot = 0; slot < 10; slot++) {
            int lift = 0;
            if (hand.handTiles[slot] != null && hand.handTiles[slot].id != -1) {
                if (hand.slotState[slot] == 0) {
                    lift = 5;
                }
                hand.paintTile = new ListItem((byte) -1, true);
                hand.paintTile.x = hand.handTiles[slot].x;
                hand.paintTile.y = hand.handTiles[slot].y;
                if (!hand.handTiles[slot].hidden) {
                    hand.paintTile = hand.handTiles[slot];
                }
                if (Display2.screenWidth > 176) {
                    if (lift == 0 && slot < 9 && hand.handTiles[slot + 1].id != -1 && slot != hand.selectedSlot) {
                        if (tileWidth <= 14 && hand.handTiles[slot + 1].x == hand.handTiles[slot + 1].targetX) {
                            hand.paintTile.paintEdge(handGraphics);
                        } else {
                            hand.paintTile.paintCovered(handGraphics);
                        }
                        if (hand.handTiles[slot].group != 0) {
                            hand.drawMeldMarker(hand.handTiles[slot].group, hand.handTiles[slot].x, hand.handTiles[slot].y, handGraphics);
                        }
                    } else {
                        hand.paintTile.paint(handGraphics);
                        if (hand.handTiles[slot].group != 0) {
                            hand.drawMeldMarker(hand.handTiles[slot].group, hand.handTiles[slot].x, hand.handTiles[slot].y, handGraphics);
                        }
                    }
                } else {
                    hand.paintTile.paintSmall(handGraphics, false);
                    if (hand.handTiles[slot].group != 0) {
                        hand.drawMeldMarker(hand.handTiles[slot].group, hand.handTiles[slot].x, hand.handTiles[slot].y, handGraphics);
                    }
                }
            }
            if (slot == hand.selectedSlot) {
                Graphics heldGraphics = handGraphics;
                TileScreen owner = hand;
                if (hand.heldTile.id != -1) {
                    owner.heldTile.x = owner.rowX + owner.selectedSlot * tileWidth;
                    owner.heldTile.y = owner.handBase.y + (owner.dragging ? -5 : 10);
                    if (Display2.screenWidth > 176) {
                        if (owner.selectedSlot < 9) {
                            if (owner.handTiles[owner.selectedSlot + 1].id != -1 && !Display2.hasPointer) {
                                owner.heldTile.paintEdge(heldGraphics);
                            } else {
                                owner.heldTile.paint(heldGraphics);
                            }
                        } else {
                            owner.heldTile.paint(heldGraphics);
                        }
                    } else {
                        owner.heldTile.paintSmall(heldGraphics, false);
                    }
                    if (Display2.frameCount % 10 > 6 && Scale.factor == 1 && Display2.scale == 0) {
                        Icons.arrows.draw(0, owner.heldTile.x - 40, owner.heldTile.y - 30, 0, heldGraphics);
                        Icons.arrows.draw(0, owner.heldTile.x - 10, owner.heldTile.y - 30, 3, heldGraphics);
                    }
                }
            }
        }
    }

    private void drawMeldMarker(int group, int x, int y, Graphics graphics) {
        int color = 0;
        switch (group) {
            case 1:
            case 4:
                color = colorRun;
                break;
            case 2:
            case 5:
                color = colorSet;
                break;
            case 3:
            case 6:
                color = colorKong;
                break;
            default:
                break;
        }
        graphics.setColor(color);
        graphics.fillRect(x - BaseScreen.cellWidth / 2 + 2, y - BaseScreen.cellHeight / 2 + 22, 7, 2);
    }

    void sortAndMark() {
        highestGroupIndex = 3;
        TileScreen screen = this;
        int slot = 0;
        scan: while (slot < 8 && !screen.isInMeld(screen.handTiles[slot].group)) {
            int[] ids = new int[6];
            for (int i = 0; i < 6; i++) {
                ids[i] = -1;
            }
            int offset = 0;
            while (true) {
                if (offset >= 3) {
                    if (isRun(ids) || isTriplet(ids)) {
                        screen.highestGroupIndex++;
                        for (int i = 0; i < 3; i++) {
                            screen.handTiles[slot + i].group = (byte) screen.highestGroupIndex;
                        }
                        slot += 2;
                    }
                    slot++;
                    continue scan;
                }
                if (screen.handTiles[slot + offset].group != 0) {
                    break;
                }
                ids[offset] = screen.handTiles[slot + offset].id;
                offset++;
            }
            break;
        }
        for (int index = 0; index < 10; index++) {
            if (!isInMeld(handTiles[index].group) && handTiles[index].group == 0 && handTiles[index].id != -1) {
                int pos = index;
                TileScreen owner = this;
                if (handTiles[pos].group == 0 && owner.handTiles[pos].id != -1) {
                    int leftScore = 0;
                    int rightScore = 0;
                    if (pos > 0 && owner.handTiles[pos - 1].group != 0 && owner.handTiles[pos - 1].id != -1) {
                        int[] ids = new int[10];
                        for (int i = 0; i < 10; i++) {
                            if (owner.handTiles[i].group == owner.handTiles[pos - 1].group) {
                                ids[i] = owner.handTiles[i].id;
                                leftScore += ids[i] / 4 + 1;
                            } else {
                                ids[i] = -1;
                            }
                        }
                        int[] sorted;
                        (sorted = sortInts(ids))[9] = owner.handTiles[pos].id;
                        int[] resorted;
                        if (!isRun(resorted = sortInts(sorted)) && !isTriplet(resorted)) {
                            leftScore = 0;
                        }
                    }
                    if (pos < 9 && (pos == 0 || pos != 0 && owner.handTiles[pos + 1].group != owner.handTiles[pos - 1].group)
                            && owner.handTiles[pos + 1].group != 0 && owner.handTiles[pos + 1].id != -1) {
                        int[] ids = new int[10];
                        for (int i = 0; i < 10; i++) {
                            if (owner.handTiles[i].group == owner.handTiles[pos + 1].group) {
                                ids[i] = owner.handTiles[i].id;
                                rightScore += ids[i] / 4 + 1;
                            } else {
                                ids[i] = -1;
                            }
                        }
                        int[] sorted;
                        (sorted = sortInts(ids))[9] = owner.handTiles[pos].id;
                        int[] resorted;
                        if (!isRun(resorted = sortInts(sorted)) && !isTriplet(resorted)) {
                            rightScore = 0;
                        }
                    }
                    if (leftScore < rightScore) {
                        owner.handTiles[pos].group = owner.handTiles[pos + 1].group;
                    } else if (leftScore > 0) {
                        owner.handTiles[pos].group = owner.handTiles[pos - 1].group;
                    }
                }
            }
        }
        TileScreen owner = this;
        if (pileLength + (owner.highestGroupIndex - 3) == 3) {
            owner.leftCommand = owner.resultState;
        }
    }

    void clearGroups() {
        byte lastGroup = 0;
        for (int slot = 0; slot < 10; slot++) {
            if (isInMeld(handTiles[slot].group)) {
                return;
            }
            if (handTiles[slot].group != 0 && lastGroup != handTiles[slot].group) {
                lastGroup = handTiles[slot].group;
                highestGroupIndex--;
            }
            handTiles[slot].group = 0;
        }
    }

    private boolean isInMeld(int group) {
        for (int i = 0; i < 3; i++) {
            if (draggedTiles[i].group == 0) {
                return false;
            }
            if (draggedTiles[i].group == group) {
                return true;
            }
        }
        return false;
    }

    public final void startWith(byte turnTime, Vector tiles, int turnSeat, int markerSeat) {
        clearScreen();
        layoutBoard();
        resetState();
        BaseScreen.turnStart = Display2.currentTime();
        this.turnSeat = turnSeat;
        dealerSeat = this.turnSeat;
        BaseScreen.turnTime = turnTime;
        this.markerSeat = markerSeat;
        BaseScreen.inGame = true;
        int size = tiles.size();
        for (int i = 0; i < size; i++) {
            ListItem tile = (ListItem) tiles.elementAt(i);
            handTiles[i] = new ListItem(tile.id, true);
            handTiles[i].x = Display2.centerX;
            handTiles[i].y = Display2.centerY;
            handTiles[i].hidden = true;
        }
        sortTiles(handTiles);
        sortAndMark();
        if (this.turnSeat != GameMidlet.localPlayer.id) {
            clearState();
        }
        show();
        layoutTiles(false);
    }

    public final void onFire(int keyA, long keyB) {
        long packed = (long) keyA << 32 | keyB << 32 >>> 32;
        long superKeys = packed ^ 0L;
        int superKeyA = (int) (superKeys >>> 32);
        long superKeyB = superKeys << 32 >>> 32;
        long messageKeys = packed ^ 0x14361564cf52L;
        int msgKey = (int) (messageKeys >>> 32);
        int msgKeyMid = (int) (messageKeys << 32 >>> 48);
        int msgKeyLow = (int) (messageKeys << 48 >>> 48);
        cancelPending();
        super.onFire(superKeyA, superKeyB);
        commitHeldTile();
        int selected = 0;
        int chosen = -1;
        int slot = 0;
        while (true) {
            int value;
            if (slot >= 10) {
                value = selected;
                if (keyB >= 0L) {
                    int limit = 1;
                    if (keyB >= 0L) {
                        if (value > limit) {
                            Display2.showMessage(msgKey, (char) msgKeyMid, msgKeyLow, Strings.selectOneTile);
                            return;
                        }
                        value = chosen;
                        limit = -1;
                    }
                    if (keyA >= 0) {
                        if (value != limit) {
                            int target = chosen;
                            TileScreen screen = this;
                            int allowed = handTiles[target].group;
                            checked: {
                                if (keyA >= 0) {
                                    if (allowed == 0) {
                                        allowed = 1;
                                        break checked;
                                    }
                                    allowed = screen.tryReleaseMeld(target) ? 1 : 0;
                                }
                                if (keyB > 0L) {
                                    if (allowed == 0) {
                                        Display2.showMessage(msgKey, (char) msgKeyMid, msgKeyLow, Strings.tileInMeld);
                                        allowed = 0;
                                    } else {
                                        allowed = 1;
                                    }
                                }
                            }
                            if (allowed == 0) {
                                return;
                            }
                            clearState();
                            BaseScreen.stopTimer();
                            Game2.getInstance().sendDiscard(handTiles[chosen].id);
                            return;
                        }
                        value = msgKey;
                        limit = (char) msgKeyMid;
                    }
                    Display2.showMessage(value, (char) limit, msgKeyLow, Strings.noTileSelected);
                    return;
                }
            } else {
                value = slotState[slot];
            }
            if (keyA > 0) {
                if (value == 0) {
                    selected++;
                    value = slot;
                    chosen = value;
                }
            } else {
                chosen = value;
            }
            slot++;
        }
    }

    private void clearSelection() {
        for (int i = 0; i < slotState.length; i++) {
            slotState[i] = -1;
        }
    }

    public final void onLayDown(boolean accepted, int[] tiles, boolean gameOver, int seat) {
        long keys = 0x624f1afcb0c1L ^ 0x3ba91cb737b8L;
        int msgKey = (int) (keys >>> 32);
        int msgKeyMid = (int) (keys << 32 >>> 48);
        int msgKeyLow = (int) (keys << 48 >>> 48);
        int index = BaseScreen.seatIndex(seat);
        if (!accepted) {
            Display2.showMessage(msgKey, (char) msgKeyMid, msgKeyLow, Strings.layDownRejected);
            return;
        }
        if (seat == GameMidlet.localPlayer.id) {
            cancelPending();
        }
        clearSelection();
        this.gameOver = gameOver;
        // find where the new tiles start, leaving an empty separator after existing groups
        int start = 1;
        for (int i = 0; i < meldGroups[index].length; i++) {
            if (meldGroups[index][i] == -1) {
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
            if (tiles[i - start] != -1) {
                meldGroups[index][i] = tiles[i - start];
            }
        }
        if (GameMidlet.localPlayer.id == seat) {
            hasLaidDown = true;
            for (int slot = 0; slot < 10; slot++) {
                for (int i = 0; i < 12; i++) {
                    if (handTiles[slot].id == tiles[i]) {
                        clearSlot(slot);
                        break;
                    }
                }
            }
            useDialogState();
            handTiles = sortTiles(handTiles);
            if (handTiles[selectedSlot].id == -1) {
                selectedSlot = findFreeSlot() - 1;
            }
            layoutTiles(false);
        }
        if (this.gameOver) {
            roundOver = true;
            useCanvasState();
        }
        groupRunCount[index] = 0;
        for (int i = 0; i < meldGroups[index].length; i++) {
            if (meldGroups[index][i] != -1) {
                groupRunCount[index]++;
            }
        }
    }

    public final void onRoundEnd(int[] scores, int[][] discardPile) {
        cancelPending();
        int lowest = 1000;
        for (int seat = 0; seat < 4; seat++) {
            if (scores[seat] >= 0 && scores[seat] < lowest) {
                lowest = scores[seat];
                winnerIndex = seat;
            }
            playerScores[seat] = scores[seat];
        }
        this.discardPile = discardPile;
        for (int seat = 0; seat < 4; seat++) {
            knockBonus[seat] = (byte) firstEmptyIndex(discardPile[seat]);
        }
        roundOver = true;
        useCanvasState();
        for (int seat = 0; seat < 4; seat++) {
            Player player;
            if ((player = (Player) BaseScreen.players.elementAt(seat)) != null && player.id != -1 && playerScores[seat] != -1) {
                if (playerScores[seat] == -2) {
                    BaseScreen.showBubble(player.id, Strings.leftLabel);
                } else if (seat == winnerIndex) {
                    BaseScreen.showBubble(player.id, Strings.winnerLabel);
                } else {
                    BaseScreen.showBubble(player.id, Strings.loserLabel);
                }
                player.ready = false;
            }
        }
        GameMidlet.localPlayer.ready = false;
        layoutTiles(false);
    }

    private boolean tryReleaseMeld(int slot) {
        int meld = -1;
        for (int i = 0; i < 3; i++) {
            if (draggedTiles[i].group != 0 && draggedTiles[i].group == handTiles[slot].group) {
                meld = i;
                break;
            }
        }
        if (meld == -1) {
            if (handTiles[slot].group != 0) {
                int[] ids = new int[10];
                for (int i = 0; i < 10; i++) {
                    if (handTiles[i].group == handTiles[slot].group && slotState[i] == -1 && i != slot) {
                        ids[i] = handTiles[i].id;
                    } else {
                        ids[i] = -1;
                    }
                }
                int[] sorted;
                if (!isRun(sorted = sortInts(ids)) && !isTriplet(sorted)) {
                    for (int i = 0; i < 10; i++) {
                        if (i != slot && handTiles[i].group == handTiles[slot].group) {
                            handTiles[i].group = 0;
                        }
                    }
                    handTiles[slot].group = 0;
                    return true;
                }
                return true;
            }
            return true;
        }
        int[] ids = new int[10];
        for (int i = 0; i < 10; i++) {
            if (handTiles[i].group == draggedTiles[meld].group && slotState[i] == -1 && i != slot) {
                ids[i] = handTiles[i].id;
            } else {
                ids[i] = -1;
            }
        }
        int[] sorted = sortInts(ids);
        int headPos = -1;
        int runEnd = 0;
        for (int i = 0; i < 10; i++) {
            if (sorted[i] == draggedTiles[meld].id) {
                headPos = i;
            }
        }
        for (int i = 0; i < 9 && (sorted[i + 1] != -1 && (sorted[i + 1] / 4 == sorted[i] / 4
                || sorted[i + 1] / 4 - sorted[i] / 4 == 1 && sorted[i] % 4 == sorted[i + 1] % 4)); i++) {
            runEnd = i + 1;
        }
        if (headPos > runEnd && runEnd > 1) {
            return false;
        }
        if (runEnd > 1) {
            for (int i = runEnd + 1; i < 10; i++) {
                for (int j = 0; j < 10; j++) {
                    if (sorted[i] == handTiles[j].id) {
                        handTiles[j].group = 0;
                    }
                }
            }
            return true;
        }
        int[] front = new int[3];
        for (int i = 0; i < 3; i++) {
            front[i] = -1;
        }
        for (int i = 0; i <= runEnd; i++) {
            front[i] = sorted[i];
            sorted[i] = -1;
        }
        int[] rest;
        if (!isRun(rest = sortInts(sorted)) && !isTriplet(rest)) {
            return false;
        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 10; j++) {
                if (front[i] == handTiles[j].id) {
                    handTiles[j].group = 0;
                }
            }
        }
        return true;
    }

    public final void onPickResult(boolean accepted, int count, int markerSeat, byte markerIndex) {
        long keys = 0x71e9a155d899L ^ 0x280fa71e5fe0L;
        int msgKey = (int) (keys >>> 32);
        int msgKeyMid = (int) (keys << 32 >>> 48);
        int msgKeyLow = (int) (keys << 48 >>> 48);
        int index;
        if ((index = BaseScreen.seatIndex(turnSeat)) == -1) {
            return;
        }
        if (turnSeat == GameMidlet.localPlayer.id) {
            cancelPending();
        }
        if (accepted) {
            TileScreen screen = this;
            discardMoving = true;
            screen.discardTile = new ListItem((byte) screen.drawnTile, true);
            int from = BaseScreen.seatIndex(screen.dealerSeat);
            screen.discardTile.x = BaseScreen.seatPoints[BaseScreen.seatPositions[from]].x;
            screen.discardTile.y = BaseScreen.seatPoints[BaseScreen.seatPositions[from]].y;
            int dealerIndex;
            if ((dealerIndex = BaseScreen.seatIndex(dealerSeat)) != -1) {
                int markerIdx = BaseScreen.seatIndex(this.markerSeat);
                if (dealerIndex != markerIdx) {
                    pickedTiles[dealerIndex][groupMaxIndex[dealerIndex]] = pickedTiles[markerIdx][groupMaxIndex[markerIdx]];
                }
                pickedTiles[markerIdx][groupMaxIndex[markerIdx]] = null;
                this.markerSeat = markerSeat;
                groupMaxIndex[markerIdx] = markerIndex;
                shownCounts[index] = groupMaxIndex[index];
                shownCounts[markerIdx] = groupMaxIndex[markerIdx];
            }
            groupSetCount[index]++;
            if (turnSeat == GameMidlet.localPlayer.id) {
                pileLength++;
                if (firstNullIndex(pickedTiles[BaseScreen.localIndex]) == 3) {
                    useResultState();
                } else {
                    useDialogState();
                }
                for (int i = count - 1; i >= 0; i--) {
                    for (int slot = 0; slot < 10; slot++) {
                        if (handTiles[slot].id == selectedIds[i]) {
                            handTiles[slot].group = (byte) pileLength;
                            handTiles[findFreeSlot()] = handTiles[slot];
                            removeSlot(slot);
                        }
                    }
                }
                int free = findFreeSlot();
                handTiles[free] = new ListItem((byte) drawnTile, true);
                handTiles[free].group = (byte) pileLength;
                for (int i = 0; i < 3; i++) {
                    if (draggedTiles[i].id == -1) {
                        draggedTiles[i] = handTiles[free];
                        break;
                    }
                }
                clearGroups();
                sortAndMark();
            }
            identifiedGroups[index][firstEmptyIndex(identifiedGroups[index])] = drawnTile;
            clearSelection();
        } else if (turnSeat == GameMidlet.localPlayer.id) {
            Display2.showMessage(msgKey, (char) msgKeyMid, msgKeyLow, Strings.invalidMeld);
            useMenuState();
        }
        if (GameMidlet.localPlayer.id == turnSeat || GameMidlet.localPlayer.id == dealerSeat) {
            layoutTiles(false);
        }
    }

    private void endTurn() {
        cancelPending();
        commitHeldTile();
        clearState();
        BaseScreen.stopTimer();
        Game2.getInstance().sendPass();
    }

    public final void holdTile(int tileId) {
        cancelPending();
        TileScreen screen = this;
        int slot = 0;
        int found;
        while (true) {
            if (slot >= 10) {
                found = -1;
                break;
            }
            if (screen.handTiles[slot].id == -1) {
                found = slot;
                break;
            }
            if (screen.isInMeld(screen.handTiles[slot].group)) {
                for (int i = 9; i > slot; i--) {
                    ListItem[] tiles = screen.handTiles;
                    tiles[i] = tiles[i - 1];
                }
                found = slot;
                break;
            }
            slot++;
        }
        int target = found;
        dropIndex = target;
        tileArriving = true;
        arrivingTile = new ListItem((byte) tileId, true);
    }

    public final void onLayoff(boolean accepted, byte tileId) {
        int index;
        if ((index = BaseScreen.seatIndex(turnSeat)) == -1) {
            return;
        }
        if (turnSeat == GameMidlet.localPlayer.id) {
            cancelPending();
        }
        if (accepted) {
            if (GameMidlet.localPlayer.id == turnSeat) {
                for (int slot = 0; slot < 10 && handTiles[slot].id != -1; slot++) {
                    if (tileId == handTiles[slot].id) {
                        clearSlot(slot);
                        break;
                    }
                }
                layoutTiles(false);
            }
            int count = 0;
            int[] ids = new int[6];
            for (int i = 0; i < 6; i++) {
                ids[i] = -1;
            }
            for (int i = 0; i < meldGroups[index].length; i++) {
                if (meldGroups[index][i] == -1) {
                    count = 0;
                    ids[5] = tileId;
                    sortInts(ids);
                    if (isRun(ids) || isTriplet(ids)) {
                        for (int j = 11; j > i; j--) {
                            if (j - 1 >= 0) {
                                int[] row = meldGroups[index];
                                row[j] = row[j - 1];
                            }
                        }
                        meldGroups[index][i] = tileId;
                    }
                    for (int j = 0; j < 6; j++) {
                        ids[j] = -1;
                    }
                } else {
                    ids[count] = meldGroups[index][i];
                    count++;
                }
            }
            return;
        }
    }

    private int findFreeSlot() {
        for (int slot = 0; slot < 10; slot++) {
            if ((heldTile.id == -1 || slot != selectedSlot) && handTiles[slot].id == -1) {
                return slot;
            }
        }
        return -1;
    }

    static int firstNullIndex(ListItem[] tiles) {
        for (int i = 0; i < tiles.length; i++) {
            if (tiles[i] == null) {
                return i;
            }
        }
        return -1;
    }

    private static int firstEmptyIndex(int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == -1) {
                return i;
            }
        }
        return -1;
    }

    public final void prepareRound(int keyA, int keyB, byte first, byte second, int argA, int argB, char keyC, Vector items) {
        long packed = ((long) keyA << 32 | (long) keyB << 48 >>> 32 | (long) keyC << 48 >>> 48) ^ 0L;
        super.prepareRound((int) (packed >>> 32), (int) (packed << 32 >>> 48), first, second, argA, argB, (char) (int) (packed << 48 >>> 48), items);
        GameMidlet.localPlayer.ready = false;
        BaseScreen.waitTicks = 0;
    }

    // sorts ascending in place, keeping -1 entries at the end
    private static int[] sortInts(int[] ids) {
        for (int i = 0; i < ids.length - 1; i++) {
            for (int j = i + 1; j < ids.length; j++) {
                int swap;
                if (ids[j] != -1 && ((swap = ids[i]) > ids[j] || swap == -1)) {
                    ids[i] = ids[j];
                    ids[j] = swap;
                }
            }
        }
        return ids;
    }

    private static ListItem[] sortTiles(ListItem[] tiles) {
        for (int i = 0; i < tiles.length - 1; i++) {
            for (int j = i + 1; j < tiles.length; j++) {
                ListItem swap;
                if (tiles[j].id != -1 && ((swap = tiles[i]).id > tiles[j].id || swap.id == -1)) {
                    tiles[i] = tiles[j];
                    tiles[j] = swap;
                }
            }
        }
        return tiles;
    }

    private static boolean isRun(int[] ids) {
        int[] sorted = sortInts(ids);
        int links = 0;
        for (int i = 0; i < sorted.length - 1 && sorted[i + 1] != -1; i++) {
            if (sorted[i] - sorted[i + 1] == 0 || sorted[i + 1] / 4 - sorted[i] / 4 != 1 || sorted[i] % 4 - sorted[i + 1] % 4 != 0) {
                return false;
            }
            links++;
        }
        if (links > 1) {
            return true;
        }
        return false;
    }

    private static boolean isTriplet(int[] ids) {
        int[] sorted = sortInts(ids);
        int links = 0;
        for (int i = 0; i < sorted.length - 1 && sorted[i + 1] != -1; i++) {
            if (sorted[i] / 4 - sorted[i + 1] / 4 != 0 || sorted[i] - sorted[i + 1] == 0) {
                return false;
            }
            links++;
        }
        if (links > 1) {
            return true;
        }
        return false;
    }

    public final void loadGroups(int turnTime, int turnSeat, int dealerSeat, int[][] picked, int[][] groups, int markerSeat) {
        resetState();
        BaseScreen.restored = true;
        BaseScreen.turnStart = Display2.currentTime();
        for (int seat = 0; seat < picked.length; seat++) {
            for (int i = 0; i < groups[seat].length; i++) {
                if (picked[seat][i] != -1) {
                    pickedTiles[seat][i] = new ListItem((byte) picked[seat][i], true);
                }
            }
        }
        this.identifiedGroups = groups;
        BaseScreen.turnTime = turnTime;
        this.turnSeat = turnSeat;
        this.dealerSeat = dealerSeat;
        this.markerSeat = markerSeat;
        BaseScreen.inGame = true;
        for (int i = 0; i < 4; i++) {
            pickedTiles[BaseScreen.localIndex][i] = null;
        }
        for (int i = 0; i < 3; i++) {
            this.identifiedGroups[BaseScreen.localIndex][i] = -1;
        }
        for (int i = 0; i < meldGroups.length; i++) {
            meldGroups[BaseScreen.localIndex][i] = -1;
        }
        for (int i = 0; i < discardPile.length; i++) {
            discardPile[BaseScreen.localIndex][i] = -1;
        }
        show();
        Layout.update();
        if (Display2.hasPointer && (tileWidth = (Display2.screenWidth - BaseScreen.cellWidth / 2) / 10) > BaseScreen.cellWidth / 3 << 1) {
            tileWidth = BaseScreen.cellWidth / 3 << 1;
        }
    }

    public static void clears() {
        instance = null;
        slotPoints = null;
        groupPoints = null;
        discardPoints = null;
        tileWidth = 0;
        tileSpacing = 0;
        resourcePath = null;
    }
}
