package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import main.GameMidlet;

public final class MapScreen extends BaseScreen4 {
    public static MapScreen instance;
    private Sprite tiles;
    public Sprite cursor;
    private byte[] tileIndices;
    private Vector cells;
    private byte columns, rows, cellSize = 16;
    public int offsetX, offsetY;
    private static Image tileImage, cursorImage;
    public int selectedCell;
    private static int scrollX;
    public static int scrollY;
    private static int velocityX, velocityY, maxScrollX, targetY;
    public static int maxScrollY;
    private static int momentumY, momentumX, mapHeight;
    public ActionHandler overlay;
    public static String pendingTitle;
    private boolean dragging;
    public static boolean paused;
    public static Image[] images;
    private static Vector particles;
    private static Sprite selectionSprite;
    public MenuItem menu;

    private MenuItem pendingMenu;
    private int inertiaX, inertiaY, savedScrollX, savedScrollY;

    boolean moved = false;
    private int lastTime;
    private int lastCount;
    private long lastTimeStamp;
    private long tickCount;
    public static ActionHandler handler;
    public static byte mode;
    private static String[] encodedStrings;
    private static String[] stringCache;

    static {
        Static.regClass(22);
        cinitclone();
    }

    // Builds the encoded string table and initialises the static state.
    public static void cinitclone() {
        String[] decoded = new String[8];
        int count = 0;
        String source = "";
        int length = ""
                .length();
        char partLength = '\u0003';
        int pos = -1;
        outer: while (true) {
            pos++;
            String part = source.substring(pos, pos + partLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = part.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        if (limit <= index) {
                            String text = new String(buffer);
                            switch (currentStage) {
                                case 0:
                                    decoded[count++] = text;
                                    if ((pos += partLength) < length) {
                                        partLength = source.charAt(pos);
                                        break;
                                    }
                                    encodedStrings = decoded;
                                    stringCache = new String[8];
                                    paused = false;
                                    images = new Image[2];
                                    particles = new Vector<>();
                                    return;
                                default:
                                    decoded[count++] = text;
                                    if ((pos += partLength) < length) {
                                        partLength = source.charAt(pos);
                                        continue outer;
                                    }
                                    source = "";
                                    length = ""
                                            .length();
                                    partLength = '\u0010';
                                    pos = -1;
                                    break;
                            }
                            pos++;
                            part = source.substring(pos, pos + partLength);
                            stage = 0;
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
                                mask = 29;
                                break;
                            case 1:
                                mask = 15;
                                break;
                            case 2:
                                mask = 92;
                                break;
                            case 3:
                                mask = 98;
                                break;
                            case 4:
                                mask = 82;
                                break;
                            case 5:
                                mask = 27;
                                break;
                            default:
                                mask = 58;
                                break;
                        }
                        target[at] = (char) (ch ^ mask);
                        index++;
                        if (limit != 0) {
                            pending = 1;
                            break;
                        }
                        target = buffer;
                        at = limit;
                    }
                }
            }
        }
    }

    public static MapScreen getInstance(int key, int keyMid, char keyLow) {
        long packed = ((long) key << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0xcd85ea0a340L;
        int ctorKey = (int) (packed >>> 32);
        int ctorMid = (int) (packed << 32 >>> 48);
        int ctorLow = (int) (packed << 48 >>> 48);
        if (instance == null) {
            instance = new MapScreen(ctorKey, (short) ctorMid, ctorLow);
        }
        return instance;
    }

    public final void enter(int key, char keyMid, short keyLow) {
        long packed = (long) key << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long renderPacked = packed ^ 0x3e4aba862460L;
        long renderKey = renderPacked >>> 32;
        int renderLow = (int) (renderPacked << 32 >>> 32);
        long superPacked = packed ^ 0L;
        int superKey = (int) (superPacked >>> 32);
        int superMid = (int) (superPacked << 32 >>> 48);
        int superLow = (int) (superPacked << 48 >>> 48);
        long dialogPacked = packed ^ 0x314c5026975cL;
        int dialogHigh = (int) (dialogPacked >>> 48);
        int dialogMid = (int) (dialogPacked << 16 >>> 32);
        int dialogLow = (int) (dialogPacked << 48 >>> 48);
        super.enter(superKey, (char) superMid, (short) superLow);
        if (!GameMenu.started) {
            GameCanvas.clearState();
        }
        int state = Level.currentLevel;
        if (key > 0) {
            if (state != -1) GameCanvas.clearState();
            currentScreen = menu;
            state = GameCanvas.hasInput ? 1 : 0;
        }
        block: {
            if (keyMid >= '\0') {
                if (state != 0) {
                    GameCanvas.currentDialog = new MessageBox();
                    GameCanvas.currentDialog.showPrompt((short) dialogHigh, dialogMid, (short) dialogLow);
                    currentScreen = null;
                    if (keyMid > '\0') {
                        state = GameCanvas.pendingState;
                        break block;
                    }
                }
                state = BaseScreen4.defaultState;
            }
            if (keyMid > '\0') {
                if (state > 0) {
                    state = mode;
                    if (key >= 0) {
                        if (state == 1) {
                            Renderer.current().render(GameCanvas.activeScreenId, renderKey, renderLow);
                        }
                        state = GameCanvas.pendingState;
                    }
                } else {
                    state = GameCanvas.pendingState;
                }
            }
        }
        if (key > 0) {
            if (state == 0) {
                GameCanvas.pendingState = 1;
            }
            GameCanvas.screenStack.removeAllElements();
            centerOnSelected();
            GameFlow.getInstance();
            state = -1;
        }
        GameFlow.currentTurn = state;
    }

    public MapScreen(int key, short keyMid, int keyLow) {
        super();
        long packed = (long) key << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long spritePacked = packed ^ 0x22ca80a1a86fL;
        int spriteKey = (int) (spritePacked >>> 32);
        int spriteMid = (int) (spritePacked << 32 >>> 40);
        int spriteLow = (int) (spritePacked << 56 >>> 56);
        long imagePacked = packed ^ 0x5259e45c1518L;
        int imageHigh = (int) (imagePacked >>> 48);
        int imageMid = (int) (imagePacked << 16 >>> 32);
        int imageLow = (int) (imagePacked << 48 >>> 48);
        ImageLoader.startStage(Strings2.strLoadingSprite);
        cursor = Sprite.create(spriteKey, decodeString(221639370 - (char) -23401, 221639370 - (char) -26685, (int) packed),
                spriteMid, (byte) spriteLow, 13 * Metrics.scale, 11 * Metrics.scale);
        ImageLoader.endStage();
        ImageLoader.startStage(Strings2.strLoadingTiles);
        tileImage = ImageLoader.loadImage((short) imageHigh, imageMid, (short) imageLow,
                decodeString(221639370 - (char) -23400, 221639370 - (char) -24331, (int) packed));
        cursorImage = ImageLoader.loadImage((short) imageHigh, imageMid, (short) imageLow,
                decodeString(221639370 - (char) -23405, 221639370 - (char) -17457, (int) packed));
        ImageLoader.endStage();
        menu = new MenuItem(Strings2.strTitle, 0);
        currentScreen = menu;
    }

    public final void showMenu(char keyHigh, char keyMid, int action, int extra, int keyLow) {
        long packed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        long flowPacked = packed ^ 0x6a6933cb734eL;
        int flowKey = (int) (flowPacked >>> 32);
        int flowMid = (int) (flowPacked << 32 >>> 48);
        int flowLow = (int) (flowPacked << 48 >>> 48);
        long actionPacked = packed ^ 0x6c058551299dL;
        int actionHigh = (int) (actionPacked >>> 48);
        int actionMid = (int) (actionPacked << 16 >>> 48);
        int actionLow = (int) (actionPacked << 32 >>> 32);
        switch (action) {
            case 0:
                if (GameCanvas.currentDialog == null || !MessageBox.visible) {
                    Vector items = new Vector<>();
                    items.addElement(new MenuItem(decodeString(-116914440 - 6545, -116914440 - 17911, (int) packed),
                            new MapMenuAction(this)));
                    items.addElement(new MenuItem(decodeString(-116914440 - 6550, 116914440 + 7132, (int) packed),
                            new MenuCommand((short) actionHigh, (short) actionMid, actionLow)));
                    int phase = GameCanvas.phase;
                    block: {
                        if (keyHigh >= '\0') {
                            if (phase == 0) {
                                items.addElement(GameFlow.getInstance().actionItem);
                            }
                            items.addElement(new MenuItem(Strings2.strFirst, 1));
                            items.addElement(new MenuItem(Strings2.strSecond, 2));
                            if (keyMid < '\0') {
                                break block;
                            }
                            phase = LoginScreen.rememberMe ? 1 : 0;
                        }
                        if (phase == 0) {
                            items.addElement(new MenuItem(Strings2.strThird, 3));
                        }
                        items.addElement(new MenuItem(Strings2.strFourth, 4));
                        items.addElement(new MenuItem(Strings2.strFifth, 5));
                        items.addElement(new MenuItem(Strings2.strSixth, 6));
                    }
                    ItemList.getInstance().showWithAlign(items, 0);
                }
                return;
            case 1:
                GameFlow.getInstance().enter(flowKey, (char) flowMid, (short) flowLow);
                selectionSprite = null;
                break;
            default:
                break;
        }
    }

    public final void handleCommand(int action, long key, int extra, char keyLow) {
        long packed = key << 16 | (long) keyLow << 48 >>> 48;
        long statePacked = packed ^ 0x165d9c7c0a63L;
        int stateKey = (int) (statePacked >>> 32);
        int stateMid = (int) (statePacked << 32 >>> 48);
        int stateLow = (int) (statePacked << 48 >>> 48);
        long dialogPacked = packed ^ 0x2711cc5a9d3fL;
        int dialogHigh = (int) (dialogPacked >>> 48);
        int dialogMid = (int) (dialogPacked << 16 >>> 32);
        int dialogLow = (int) (dialogPacked << 48 >>> 48);
        long savePacked = packed ^ 0x467f0378266bL;
        int saveKey = (int) (savePacked >>> 32);
        int saveMid = (int) (savePacked << 32 >>> 48);
        int saveLow = (int) (savePacked << 48 >>> 48);
        switch (action) {
            case 1:
                AppState.current().dispatch(stateKey, (char) stateMid, (short) stateLow);
                break;
            case 2:
                StateSaver.getInstance().writeByteAndString((byte) 6, saveKey, "", saveMid, (char) saveLow);
                break;
            case 3:
                {
                    GameFlow flow = GameFlow.getInstance();
                    TextInputField[] inputs = new TextInputField[3];
                    int index = 0;
                    int created;
                    if (key <= 0L) {
                        created = 0;
                    } else {
                        created = 1;
                    }
                    while (true) {
                        if (created != 0) {
                            if (index < 3) {
                                created = 0;
                                continue;
                            }
                            inputs[0].setFocused(true);
                            if (keyLow >= '\0') {
                                MenuItem menuItem = new MenuItem(Strings2.strItem, new InputSubmitAction(flow, inputs));
                                ScrollMenu.getInstance().setItems(inputs, Strings2.strThird, Strings2.strInputPrompt, menuItem);
                                GameCanvas.activeMenu = ScrollMenu.getInstance();
                                return;
                            }
                        } else {
                            inputs[index] = new TextInputField();
                        }
                        TextInputField inputField = inputs[index];
                        inputField.inputMode = 2;
                        index++;
                        created = 1;
                    }
                }

            case 4:
                Form mScreen;

                mScreen = new Form(Strings2.strFormTitle);
                TextField mTextField;

                mTextField = new TextField(Strings2.strFieldLabel, "", 50, 3);
                mScreen.append(mTextField);
                mScreen.append(Strings2.strFormLabel);

                Command mCommand;
                mCommand = new Command(Strings2.strOk, 4, 1);
                ((Displayable) mScreen).addCommand(mCommand);

                ((Displayable) mScreen).addCommand(new Command(Strings2.strCancel, 2, 1));
                ((Displayable) mScreen).setCommandListener(new FormCommandListener(mCommand, mTextField));
                Display.getDisplay(GameMidlet.midlet).setCurrent(mScreen);
                break;
            case 5:
                StateSaver.getInstance().writeByteAndString((byte) 3, saveKey, null, saveMid, (char) saveLow);
                break;
            case 6:
                GameFlow.getInstance().openScreen();
                break;
            case 7:
                MessageBox.reset();
                GameCanvas.currentDialog = new MessageBox();
                GameCanvas.currentDialog.showPrompt((short) dialogHigh, dialogMid, (short) dialogLow);
                currentScreen = null;
                break;
            default:
                break;
        }
    }

    public final void exit(int key, int keyMid, int keyLow) {
        long packed = ((long) key << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x5bb8ff0518b8L;
        int flowKey = (int) (packed >>> 32);
        int flowMid = (int) (packed << 32 >>> 48);
        int flowLow = (int) (packed << 48 >>> 48);
        if (!paused && GameCanvas.activeScreenId != DialogueScreen.instance) {
            GameFlow.getInstance().enter(flowKey, (char) flowMid, (short) flowLow);
            selectionSprite = null;
        } else {
            GameFlow.getInstance().openScreen();
        }
    }

    public final void startDialog(int key, int keyMid, short keyLow, Sprite tileSprite, byte[] indices, Vector mapCells, int size, MenuItem mItem) {
        long packed = ((long) key << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x687d3a2c8ce0L;
        int imageHigh = (int) (packed >>> 48);
        int imageMid = (int) (packed << 16 >>> 32);
        int imageLow = (int) (packed << 48 >>> 48);
        SaveManager.getBuildingCached((short) 839);
        GameMidlet.state.pendingSave = false;
        this.cellSize = (byte) size;
        tiles = tileSprite;
        tileIndices = indices;
        cells = mapCells;
        columns = 34;
        pendingMenu = mItem;

        if (GameCanvas.phase == 0) {
            defaultItem = mItem;
        }
        rows = (byte) (884 / columns);
        pendingDialog = null;
        updateBounds();
        overlay = null;
        particles.removeAllElements();
        int index = 0;
        int ready;
        if (keyLow < 0) {
            ready = 0;
        } else {
            ready = 1;
        }
        while (true) {
            if (ready != 0) {
                if (index < 7) {
                    ready = 0;
                    continue;
                }
                selectedCell = 0;
                scrollX = 0;
                scrollY = 0;
                maxScrollY = 0;
                targetY = 0;
                centerOnSelected();
                if (keyMid >= 0) {
                    if (keyLow >= 0) {
                        if (!paused) {
                            return;
                        }
                        ImageLoader.startStage(Strings2.strLoadingTiles);
                        selectionSprite = new Sprite(ImageLoader.loadImage((short) imageHigh, imageMid, (short) imageLow, ""),
                                40 * Metrics.scale, 40 * Metrics.scale);
                    }
                    ImageLoader.endStage();
                    return;
                }
            } else {
                Vector list = particles;
                int x = index * columns * cellSize / 10 + 50;
                new MathUtil();
                int y = MathUtil.randomInt(10) * (rows * cellSize / 10) + 20;
                new MathUtil();
                list.addElement(new Point(x, y, MathUtil.randomInt(2)));
            }
            index++;
            ready = 1;
        }
    }

    public final void updateBounds() {
        offsetX = (GameCanvas.canvasWidth - columns * cellSize) / 2;
        offsetY = (GameCanvas.canvasHeight - GameCanvas.headerHeight - rows * cellSize) / 2;
        if (offsetX < 0) offsetX = 0;
        if (offsetY < 0) offsetY = 0;
        maxScrollX = columns * cellSize - GameCanvas.canvasWidth;
        mapHeight = rows * cellSize - GameCanvas.canvasHeight;
        if (maxScrollX < 0) {
            scrollY = 0;
            maxScrollX = 0;
        }
        if (mapHeight < 0) {
            maxScrollY = 0;
            mapHeight = 0;
        }
    }

    public final void scroll(int key, char keyMid, char keyLow) {
        int value = this.inertiaX;
        if (key > 0) {
            if (value != 0) {
                int current = maxScrollY;
                int limit;
                firstY: {
                    clampY: {
                        if (key >= 0) {
                            if (current >= 0) {
                                current = maxScrollY;
                                limit = mapHeight;
                                if (key <= 0) {
                                    break firstY;
                                }
                                if (current <= limit) {
                                    break clampY;
                                }
                            }
                            this.inertiaX -= this.inertiaX / 4;
                            maxScrollY += this.inertiaX / 20;
                            current = this.inertiaX / 10;
                        }
                        limit = 1;
                        if (keyLow < '\0') {
                            break firstY;
                        }
                        if (current <= limit) {
                            this.inertiaX = 0;
                        }
                    }
                    targetY = maxScrollY += this.inertiaX / 10;
                    this.inertiaX -= this.inertiaX / 10;
                    current = this.inertiaX;
                    limit = 10;
                }
                value = current / limit;
                if (keyLow > '\0') {
                    if (value == 0) {
                        this.inertiaX = 0;
                    }
                    value = maxScrollY;
                }
            } else {
                value = maxScrollY;
            }
        }
        boundY: {
            if (keyLow >= '\0') {
                if (value < 0) {
                    targetY = 0;
                    this.inertiaX = 0;
                    if (keyLow > '\0') {
                        value = inertiaY;
                        break boundY;
                    }
                }
                value = maxScrollY;
            }
            if (keyLow >= '\0') {
                if (value > mapHeight) {
                    targetY = mapHeight;
                    this.inertiaX = 0;
                }
                value = inertiaY;
            }
        }
        if (keyMid >= '\0') {
            if (value != 0) {
                int current = scrollY;
                int limit;
                firstX: {
                    clampX: {
                        if (key >= 0) {
                            if (current >= 0) {
                                current = scrollY;
                                limit = maxScrollX;
                                if (keyLow < '\0') {
                                    break firstX;
                                }
                                if (current <= limit) {
                                    break clampX;
                                }
                            }
                            inertiaY -= inertiaY / 4;
                            scrollY += inertiaY / 20;
                            current = inertiaY / 10;
                        }
                        limit = 1;
                        if (keyLow <= '\0') {
                            break firstX;
                        }
                        if (current <= limit) {
                            inertiaY = 0;
                        }
                    }
                    scrollY += inertiaY / 10;
                    inertiaY -= inertiaY / 10;
                    scrollX = scrollY;
                    current = inertiaY;
                    limit = 10;
                }
                value = current / limit;
                if (key >= 0) {
                    if (value == 0) {
                        inertiaY = 0;
                    }
                    value = scrollY;
                }
            } else {
                value = scrollY;
            }
        }
        int bound;
        boundX: {
            if (keyLow >= '\0') {
                if (value < 0) {
                    scrollX = 0;
                    inertiaY = 0;
                    if (keyMid > '\0') {
                        value = maxScrollY;
                        bound = targetY;
                        break boundX;
                    }
                }
                value = scrollY;
            }
            bound = maxScrollX;
            if (keyLow >= '\0') {
                if (value > bound) {
                    scrollX = maxScrollX;
                    inertiaY = 0;
                }
                value = maxScrollY;
                bound = targetY;
            }
        }
        ease: {
            if (key > 0) {
                if (value != bound) {
                    momentumX = targetY - maxScrollY << 2;
                    momentumY += momentumX;
                    maxScrollY += momentumY >> 4;
                    momentumY &= 15;
                }
                value = scrollY;
                if (key <= 0) {
                    break ease;
                }
                bound = scrollX;
            }
            if (value != bound) {
                velocityY = scrollX - scrollY << 2;
                velocityX += velocityY;
                scrollY += velocityX >> 4;
                velocityX &= 15;
            }
            value = targetY;
        }
        int currentY;
        if (keyMid >= '\0') {
            if (value >= 0) {
                currentY = maxScrollY;
                if (keyMid >= '\0') {
                    if (currentY < 0) {
                        maxScrollY = 0;
                        value = 0;
                        targetY = value;
                    }
                    currentY = targetY;
                }
            } else {
                maxScrollY = 0;
                value = 0;
                targetY = value;
                currentY = targetY;
            }
        } else {
            targetY = value;
            currentY = targetY;
        }
        int heightLimit = mapHeight;
        int nextX;
        endY: {
            clampEndY: {
                if (key > 0) {
                    if (currentY <= heightLimit) {
                        nextX = maxScrollY;
                        if (key <= 0) {
                            break endY;
                        }
                        if (nextX <= mapHeight) {
                            break clampEndY;
                        }
                    }
                    currentY = mapHeight;
                    heightLimit = currentY;
                }
                maxScrollY = heightLimit;
                targetY = currentY;
            }
            nextX = scrollX;
        }
        int currentX;
        if (keyMid > '\0') {
            if (nextX >= 0) {
                currentX = scrollY;
                if (keyMid > '\0') {
                    if (currentX < 0) {
                        scrollY = 0;
                        nextX = 0;
                        scrollX = nextX;
                    }
                    currentX = scrollX;
                }
            } else {
                scrollY = 0;
                nextX = 0;
                scrollX = nextX;
                currentX = scrollX;
            }
        } else {
            scrollX = nextX;
            currentX = scrollX;
        }
        int widthLimit = maxScrollX;
        int start;
        endX: {
            clampEndX: {
                if (key > 0) {
                    if (currentX <= widthLimit) {
                        start = scrollY;
                        if (key <= 0) {
                            break endX;
                        }
                        if (start <= maxScrollX) {
                            break clampEndX;
                        }
                    }
                    currentX = maxScrollX;
                    widthLimit = currentX;
                }
                scrollY = widthLimit;
                scrollX = currentX;
            }
            start = 0;
        }
        int index = start;
        int checking;
        if (key <= 0) {
            checking = 0;
        } else {
            checking = 1;
        }
        while (true) {
            if (checking != 0) {
                if (index >= particles.size()) {
                    return;
                }
                checking = 0;
                continue;
            }
            Point point = (Point) particles.elementAt(index);
            int x = point.x;
            int speed = point.speed;
            int step = GameCanvas.frameTick % 5;
            if (keyLow >= '\0') {
                step = step == 1 ? 1 : 0;
            }
            point.x = x - (speed + step);
            Point moving = point;
            if (keyMid >= '\0') {
                if (moving.x < -this.offsetX - 50) {
                    int left = this.offsetX;
                    new MathUtil();
                    point.x = left + MathUtil.randomInt(4) * 50 + columns * cellSize;
                    new MathUtil();
                    point.y = MathUtil.randomInt(10) * (rows * cellSize / 10) + 10;
                    moving = point;
                    new MathUtil();
                    moving.speed = MathUtil.randomInt(2);
                }
            } else {
                moving.speed = MathUtil.randomInt(2);
            }
            index++;
            checking = 1;
        }
    }

    public static void reset() {
        BattleScreen.label = "";
        Engine.statusText = "";
        LoginScreen.pendingMessage = "";
        GameFlow.getInstance();
        GameFlow.text = GameCanvas.wrapText(pendingTitle, -2);
    }

    public final void update(char keyHigh, int keyMid, short keyLow) {
        long packed = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long superPacked = packed ^ 0L;
        int superHigh = (int) (superPacked >>> 48);
        int superMid = (int) (superPacked << 16 >>> 32);
        int superLow = (int) (superPacked << 48 >>> 48);
        long menuPacked = packed ^ 0x6da4f9efd215L;
        int menuHigh = (int) (menuPacked >>> 48);
        int menuMid = (int) (menuPacked << 16 >>> 48);
        int menuLow = (int) (menuPacked << 32 >>> 32);
        long overlayPacked = packed ^ 0x537b05012fffL;
        int overlayKey = (int) (overlayPacked >>> 32);
        int overlayMid = (int) (overlayPacked << 32 >>> 48);
        int overlayLow = (int) (overlayPacked << 48 >>> 48);
        tickCount++;
        MapScreen mapScreen;
        touch: {
            boolean inside;
            hit: {
                if (GameCanvas.currentDialog != null) {
                    inside = MessageBox.visible;
                    if (keyLow >= 0) {
                        break hit;
                    }
                    if (!inside) {
                        super.update((char) superHigh, superMid, (short) superLow);
                    }
                } else {
                    super.update((char) superHigh, superMid, (short) superLow);
                }
                mapScreen = this;
                if (keyHigh < '\0') {
                    break touch;
                }
                mapScreen.moved = false;
                inside = GameCanvas.hitRect(0, 0, GameCanvas.canvasWidth, GameCanvas.footerHeight);
            }
            scrolling: {
                if (inside) {
                    int dTX = GameCanvas.getTouchDeltaX();
                    int dTY = GameCanvas.getTouchDeltaY();
                    int flag;
                    if (GameCanvas.currentDialog == null) {
                        flag = GameCanvas.needsRedraw ? 1 : 0;
                        if (keyLow < 0) {
                            if (flag != 0) {
                                GameCanvas.needsRedraw = false;
                                int index = 0;
                                int scanning;
                                if (keyHigh < '\0') {
                                    scanning = 0;
                                } else {
                                    scanning = 1;
                                }
                                while (true) {
                                    if (scanning == 0) {
                                        MapCell2 mc = (MapCell2) cells.elementAt(index);
                                        MapScreen target = this;
                                        if (keyLow <= 0) {
                                            if (!GameCanvas.hitRect(target.offsetX + mc.col * cellSize + cellSize / 2 - 24 * Metrics.scale - scrollY,
                                                    offsetY + mc.row * cellSize - 56 * Metrics.scale - maxScrollY, 48 * Metrics.scale, 56 * Metrics.scale)) {
                                                index++;
                                                scanning = 1;
                                                continue;
                                            }
                                            target = this;
                                        }
                                        target.selectedCell = index;
                                        return;
                                    }
                                    if (index >= cells.size()) {
                                        break;
                                    }
                                    scanning = 0;
                                }
                            }
                            flag = GameCanvas.pointerDragged ? 1 : 0;
                        }
                    } else {
                        flag = GameCanvas.pointerDragged ? 1 : 0;
                    }
                    if (keyLow <= 0) {
                        if (flag != 0) {
                            int phase = GameCanvas.frameTick % 3;
                            if (keyHigh >= '\0') {
                                if (phase == 0) {
                                    lastTime = GameCanvas.originX;
                                    lastCount = GameCanvas.originY;
                                    lastTimeStamp = tickCount;
                                }
                                inertiaX = 0;
                                inertiaY = 0;
                                phase = dragging ? 1 : 0;
                            }
                            if (keyLow <= 0) {
                                if (phase == 0) {
                                    dragging = true;
                                    savedScrollX = scrollY;
                                    savedScrollY = maxScrollY;
                                }
                                targetY = savedScrollY + dTY;
                                scrollX = savedScrollX + dTX;
                                clampScroll();
                                maxScrollY = targetY;
                                phase = scrollX;
                            }
                            scrollY = phase;
                        }
                        flag = GameCanvas.activeAction ? 1 : 0;
                    }
                    if (keyMid >= 0) {
                        if (flag == 0) {
                            break scrolling;
                        }
                        flag = (int) (tickCount - lastTimeStamp);
                    }
                    int dragDuration = flag;
                    int dragDelta = lastTime - GameCanvas.originX;
                    int test = dragDuration;
                    int threshold = 10;
                    release: {
                        if (keyLow <= 0) {
                            fling: {
                                if (test < threshold) {
                                    test = targetY;
                                    if (keyHigh >= '\0') {
                                        int position;
                                        int limit;
                                        if (test >= 0) {
                                            position = targetY;
                                            limit = mapHeight;
                                            if (keyHigh >= '\0') {
                                                if (position < limit) {
                                                    inertiaX = dragDelta / dragDuration * 10;
                                                }
                                                position = lastCount;
                                                limit = GameCanvas.originY;
                                            }
                                        } else {
                                            position = lastCount;
                                            limit = GameCanvas.originY;
                                        }
                                        dragDelta = position - limit;
                                        test = scrollX;
                                    }
                                    if (keyLow >= 0) {
                                        break fling;
                                    }
                                    if (test >= 0) {
                                        test = scrollX;
                                        threshold = maxScrollX;
                                        if (keyLow >= 0) {
                                            break release;
                                        }
                                        if (test < threshold) {
                                            inertiaY = dragDelta / dragDuration * 10;
                                        }
                                    }
                                }
                                lastTimeStamp = -1L;
                                mapScreen = this;
                                if (keyHigh < '\0') {
                                    break touch;
                                }
                                mapScreen.dragging = false;
                                new MathUtil();
                                test = MathUtil.randomBelow(dTX);
                            }
                            threshold = 10;
                        }
                    }
                    if (test < threshold) {
                        Object candidate = new MathUtil();
                        if (keyHigh >= '\0') {
                            if (MathUtil.randomBelow(dTY) >= 10) {
                                break scrolling;
                            }
                            candidate = cells.elementAt(selectedCell);
                        }
                        MapCell2 mx = (MapCell2) candidate;
                        int tapped = GameCanvas.hitRect(offsetX + mx.col * cellSize + cellSize / 2 - 24 * Metrics.scale - scrollY,
                                offsetY + mx.row * cellSize - 56 * Metrics.scale - maxScrollY, 48 * Metrics.scale, 56 * Metrics.scale) ? 1 : 0;
                        if (keyLow < 0) {
                            if (tapped != 0) {
                                pendingMenu.trigger((char) menuHigh, (char) menuMid, menuLow);
                                return;
                            }
                            scrollX = GameCanvas.originY + scrollY - GameCanvas.pressY;
                            tapped = GameCanvas.originX + maxScrollY - GameCanvas.pressX;
                        }
                        targetY = tapped;
                        clampScroll();
                    }
                }
            }
            mapScreen = this;
        }
        boolean pressed;
        MapScreen current;
        keys: {
            finish: {
                if (mapScreen.overlay == null) {
                    int mLispStateVal = GameCanvas.isKeyDown(2) ? 1 : 0;
                    MapScreen previous;
                    wrapUp: {
                        upKeys: {
                            if (keyHigh >= '\0') {
                                if (mLispStateVal == 0) {
                                    mLispStateVal = GameCanvas.isKeyDown(4) ? 1 : 0;
                                    if (keyMid <= 0) {
                                        break upKeys;
                                    }
                                    if (mLispStateVal == 0) {
                                        int downState = GameCanvas.isKeyDown(8) ? 1 : 0;
                                        MapScreen next;
                                        wrapDown: {
                                            if (keyHigh >= '\0') {
                                                if (downState == 0) {
                                                    pressed = GameCanvas.isKeyDown(6);
                                                    if (keyMid < 0) {
                                                        break keys;
                                                    }
                                                    if (!pressed) {
                                                        break finish;
                                                    }
                                                }
                                                selectedCell++;
                                                next = this;
                                                if (keyHigh < '\0') {
                                                    break wrapDown;
                                                }
                                                downState = next.selectedCell;
                                            }
                                            if (downState >= cells.size()) {
                                                selectedCell = 0;
                                            }
                                            next = this;
                                        }
                                        next.moved = true;
                                        if (keyHigh >= '\0') {
                                            break finish;
                                        }
                                    }
                                }
                                selectedCell--;
                                previous = this;
                                if (keyHigh < '\0') {
                                    break wrapUp;
                                }
                                mLispStateVal = previous.selectedCell;
                            }
                        }
                        if (mLispStateVal < 0) {
                            selectedCell = cells.size() - 1;
                        }
                        previous = this;
                    }
                    previous.moved = true;
                    if (keyMid >= 0) {
                        break finish;
                    }
                }
                if (GameCanvas.currentDialog == null) {
                    overlay.enter(overlayKey, (char) overlayMid, overlayLow);
                }
            }
            current = this;
            if (keyMid <= 0) {
                current.centerOnSelected();
                return;
            }
            pressed = current.moved;
        }
        if (!pressed) {
            return;
        }
        current = this;
        current.centerOnSelected();
    }

    private void centerOnSelected() {
        MapCell2 mc = (MapCell2) cells.elementAt(selectedCell);
        scrollX = mc.col * cellSize - GameCanvas.canvasWidth / 2;
        targetY = mc.row * cellSize - GameCanvas.canvasHeight / 2;
        clampScroll();
    }

    private static void clampScroll() {
        if (targetY < 0) targetY = 0;
        if (targetY > mapHeight) targetY = mapHeight;
        if (scrollX < 0) scrollX = 0;
        if (scrollX > maxScrollX) scrollX = maxScrollX;
    }

    public final void paint(int key, Graphics graphics, int keyMid, short keyLow) {
        long packed = (long) key << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long layerPacked = packed ^ 0x2674824f0e2bL;
        int layerHigh = (int) (layerPacked >>> 48);
        int layerMid = (int) (layerPacked << 16 >>> 32);
        int layerLow = (int) (layerPacked << 48 >>> 48);
        long superPacked = packed ^ 0L;
        int superKey = (int) (superPacked >>> 32);
        int superMid = (int) (superPacked << 32 >>> 48);
        int superLow = (int) (superPacked << 48 >>> 48);
        paintLayers((char) layerHigh, graphics, layerMid, (short) layerLow);
        if (GameCanvas.currentDialog == null || !MessageBox.visible) {
            super.paint(superKey, graphics, superMid, (short) superLow);
        }
        GameCanvas.finish(graphics);
    }

    public final void paintLayers(char c, Graphics graphics, int i1, short s1) {
        GameCanvas.prepare(graphics);
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameCanvas.canvasWidth, GameCanvas.canvasHeight);
        graphics.translate(offsetX, offsetY);
        graphics.translate(-scrollY, -maxScrollY);
        int tileIndex = 0;
        int checkingTiles;
        if (i1 < 0) {
            checkingTiles = 0;
        } else {
            checkingTiles = 1;
        }
        while (true) {
            byte tile;
            if (checkingTiles != 0) {
                if (tileIndex < tileIndices.length) {
                    checkingTiles = 0;
                    continue;
                }
                tile = 0;
                if (s1 >= 0) {
                    int cellIndex = tile;
                    int checkingCells;
                    if (s1 < 0) {
                        checkingCells = 0;
                    } else {
                        checkingCells = 1;
                    }
                    while (true) {
                        Object cellObject;
                        if (checkingCells != 0) {
                            if (cellIndex < cells.size()) {
                                checkingCells = 0;
                                continue;
                            }
                            Graphics labelGraphics = graphics;
                            cellObject = this;
                            if (s1 > 0) {
                                Object owner = cellObject;
                                int labelIndex = 0;
                                int checkingLabels;
                                if (s1 <= 0) {
                                    checkingLabels = 0;
                                } else {
                                    checkingLabels = 1;
                                }
                                while (true) {
                                    Object labelObject;
                                    if (checkingLabels != 0) {
                                        if (labelIndex < ((MapScreen) owner).cells.size()) {
                                            checkingLabels = 0;
                                            continue;
                                        }
                                        labelObject = graphics;
                                        if (c >= '\0') {
                                            Object particleGraphics = labelObject;
                                            int particleIndex = 0;
                                            int checkingParticles;
                                            if (i1 <= 0) {
                                                checkingParticles = 0;
                                            } else {
                                                checkingParticles = 1;
                                            }
                                            while (true) {
                                                Object particleObject;
                                                if (checkingParticles != 0) {
                                                    if (particleIndex < particles.size()) {
                                                        checkingParticles = 0;
                                                        continue;
                                                    }
                                                    particleObject = graphics;
                                                    if (i1 >= 0) {
                                                        GameCanvas.prepare((Graphics) particleObject);
                                                        return;
                                                    }
                                                } else {
                                                    particleObject = particles.elementAt(particleIndex);
                                                }
                                                Point particle = (Point) particleObject;
                                                int edge = particle.x;
                                                int bound = scrollY - 30;
                                                label: {
                                                    if (s1 >= 0) {
                                                        if (edge <= bound) break label;
                                                        edge = particle.x;
                                                        bound = scrollY + 30 + GameCanvas.canvasWidth;
                                                    }
                                                    if (s1 > 0) {
                                                        if (edge >= bound) break label;
                                                        edge = particle.y;
                                                        bound = maxScrollY - 20;
                                                    }
                                                    if (i1 >= 0) {
                                                        if (edge <= bound) break label;
                                                        edge = particle.y;
                                                        bound = maxScrollY + 20 + GameCanvas.footerHeight;
                                                    }
                                                    if (edge < bound) {
                                                        ((Graphics) particleGraphics).drawImage(images[particle.speed], particle.x, particle.y, 3);
                                                    }
                                                }
                                                particleIndex++;
                                                checkingParticles = 1;
                                            }
                                        }
                                    } else {
                                        labelObject = ((MapScreen) owner).cells.elementAt(labelIndex);
                                    }
                                    MapCell2 mc2 = (MapCell2) labelObject;
                                    int i8 = mc2.col * ((MapScreen) owner).cellSize;
                                    int i9 = mc2.row * ((MapScreen) owner).cellSize;
                                    int labelY = i9;
                                    int limit = maxScrollY + 50;
                                    if (s1 > 0) {
                                        if (i9 < limit) {
                                            labelY = maxScrollY + 50;
                                        }
                                        i9 = labelY;
                                        limit = maxScrollY + GameCanvas.canvasHeight - 20;
                                    }
                                    if (i1 > 0) {
                                        if (i9 > limit) {
                                            labelY = maxScrollY + GameCanvas.canvasHeight - 20;
                                        }
                                        i9 = i8;
                                        limit = scrollY + 20;
                                    }
                                    if (s1 > 0) {
                                        if (i9 < limit) {
                                            i8 = scrollY + 20;
                                        }
                                        i9 = i8;
                                        limit = scrollY + GameCanvas.canvasWidth - 47;
                                    }
                                    if (i1 >= 0) {
                                        if (i9 > limit) {
                                            i9 = scrollY + GameCanvas.canvasWidth;
                                            limit = 47;
                                            i8 = i9 - limit;
                                        }
                                    } else {
                                        i8 = i9 - limit;
                                    }
                                    ActionHandler renderer = GameCanvas.textRenderer;
                                    String name = mc2.name;
                                    int textX = i8 + 10;
                                    int textY = labelY;
                                    int position = labelIndex;
                                    int chosen = ((MapScreen) owner).selectedCell;
                                    int lift;
                                    if (i1 >= 0) {
                                        if (position == chosen) {
                                            lift = 70 * Metrics.scale;
                                        } else {
                                            position = 35;
                                            chosen = Metrics.scale;
                                            lift = position * chosen;
                                        }
                                    } else {
                                        lift = position * chosen;
                                    }
                                    renderer.drawText(labelGraphics, name, textX, textY - lift - mc2.bounce / 3, 2);
                                    labelIndex++;
                                    checkingLabels = 1;
                                }
                            }
                        } else {
                            cellObject = cells.elementAt(cellIndex);
                        }
                        MapCell2 mc = (MapCell2) cellObject;
                        int current = cellIndex;
                        int selected = selectedCell;
                        drawn: {
                            MapCell2 bouncing;
                            if (s1 >= 0) {
                                if (current == selected) {
                                    graphics.drawImage(cursorImage, mc.col * cellSize + cellSize / 2, mc.row * cellSize, 33);
                                    if (i1 > 0) {
                                        if (paused) {
                                            selectionSprite.drawFrame(cellIndex, mc.col * cellSize + cellSize / 2, mc.row * cellSize - 12 * Metrics.scale, 0, 33, graphics);
                                            if (i1 >= 0) {
                                                break drawn;
                                            }
                                        }
                                        SaveManager.drawEntityImage(graphics, mc.entity, mc.col * cellSize + cellSize / 2, mc.row * cellSize - 12 * Metrics.scale, 33);
                                    }
                                    if (c >= '\0') {
                                        break drawn;
                                    }
                                }
                                graphics.drawImage(tileImage, mc.col * cellSize + cellSize / 2, mc.row * cellSize - mc.bounce / 3, 33);
                                mc.bounce++;
                                bouncing = mc;
                                if (c < '\0') {
                                    bouncing.bounce = 0;
                                    break drawn;
                                }
                                current = bouncing.bounce;
                                selected = 9;
                            }
                            if (current >= selected) {
                                bouncing = mc;
                                bouncing.bounce = 0;
                            }
                        }
                        cellIndex++;
                        checkingCells = 1;
                    }
                }
            } else {
                tile = tileIndices[tileIndex];
            }
            byte b3 = tile;
            int i3 = tile / tiles.columns;
            tiles.drawCell(i3, b3 % tiles.columns, tileIndex % this.columns * cellSize, tileIndex / this.columns * cellSize, graphics);
            tileIndex++;
            checkingTiles = 1;
        }
    }

    public final void handleResult(byte result, String message, byte keyHigh, String login, long key, String password) {
        long packed = (long) keyHigh << 56 | key << 8 >>> 8;
        long loginPacked = packed ^ 0x63c5002e70e6L;
        int loginKey = (int) (loginPacked >>> 32);
        int loginMid = (int) (loginPacked << 32 >>> 56);
        int loginLow = (int) (loginPacked << 40 >>> 40);
        long pushPacked = packed ^ 0x6ac7224c071fL;
        int pushKey = (int) (pushPacked >>> 32);
        int pushMid = (int) (pushPacked << 32 >>> 48);
        int pushLow = (int) (pushPacked << 48 >>> 48);
        long submitPacked = packed ^ 0x7144b2b92b06L;
        int submitHigh = (int) (submitPacked >>> 48);
        int submitMid = (int) (submitPacked << 16 >>> 48);
        int submitLow = (int) (submitPacked << 32 >>> 32);
        new StringBuffer(decodeString(-604494840 - -23011, 604494840 - 23419, (int) packed)).append(login)
                .append(decodeString(-604494840 - -23008, 604494840 - 16237, (int) packed)).append(password);
        if (result == 0) {
            handler = new MapTextHandler(this, message);
            return;
        }
        int value = result;
        char expected = '\u0001';
        if (keyHigh >= 0) {
            if (value == expected) {
                handler = new MapDialogHandler(this, message);
                return;
            }
            value = result;
            expected = '\u0002';
        }
        if (keyHigh >= 0) {
            if (value != expected) {
                return;
            }
            LoginScreen.getInstance(loginKey, (byte) loginMid, loginLow).loginInput.setText(login);
            LoginScreen.getInstance(loginKey, (byte) loginMid, loginLow).passwordInput.setText(password);
            LoginScreen.getInstance(loginKey, (byte) loginMid, loginLow).submit((char) submitHigh, (short) submitMid, submitLow);
            value = pushKey;
            expected = (char) pushMid;
        }
        GameCanvas.pushScreen(value, expected, pushLow, decodeString(-604494840 - -23013, 604494840 - 13247, (int) packed));
        handler = null;
    }

    // Decodes and caches an entry of the string table.
    private static String decodeString(int key, int seed, int salt) {
        int index = (key ^ salt ^ 0xfffffd89) & 0xffff;
        if (stringCache[index] == null) {
            char[] charArray = encodedStrings[index].toCharArray();
            int offset;
            switch (charArray[0] & 0xff) {
                case 0:
                    offset = 186;
                    break;
                case 1:
                    offset = 49;
                    break;
                case 2:
                    offset = 132;
                    break;
                case 3:
                    offset = 8;
                    break;
                case 4:
                    offset = 241;
                    break;
                case 5:
                    offset = 125;
                    break;
                case 6:
                    offset = 4;
                    break;
                case 7:
                    offset = 196;
                    break;
                case 8:
                    offset = 56;
                    break;
                case 9:
                    offset = 190;
                    break;
                case 10:
                    offset = 133;
                    break;
                case 11:
                    offset = 46;
                    break;
                case 12:
                    offset = 30;
                    break;
                case 13:
                    offset = 246;
                    break;
                case 14:
                    offset = 14;
                    break;
                case 15:
                    offset = 198;
                    break;
                case 16:
                    offset = 50;
                    break;
                case 17:
                    offset = 140;
                    break;
                case 18:
                    offset = 70;
                    break;
                case 19:
                    offset = 199;
                    break;
                case 20:
                    offset = 155;
                    break;
                case 21:
                    offset = 107;
                    break;
                case 22:
                    offset = 234;
                    break;
                case 23:
                    offset = 0;
                    break;
                case 24:
                    offset = 168;
                    break;
                case 25:
                    offset = 44;
                    break;
                case 26:
                    offset = 76;
                    break;
                case 27:
                    offset = 235;
                    break;
                case 28:
                    offset = 83;
                    break;
                case 29:
                    offset = 209;
                    break;
                case 30:
                    offset = 37;
                    break;
                case 31:
                    offset = 185;
                    break;
                case 32:
                    offset = 228;
                    break;
                case 33:
                    offset = 163;
                    break;
                case 34:
                    offset = 43;
                    break;
                case 35:
                    offset = 78;
                    break;
                case 36:
                    offset = 45;
                    break;
                case 37:
                    offset = 175;
                    break;
                case 38:
                    offset = 141;
                    break;
                case 39:
                    offset = 226;
                    break;
                case 40:
                    offset = 32;
                    break;
                case 41:
                    offset = 109;
                    break;
                case 42:
                    offset = 229;
                    break;
                case 43:
                    offset = 71;
                    break;
                case 44:
                    offset = 211;
                    break;
                case 45:
                    offset = 218;
                    break;
                case 46:
                    offset = 117;
                    break;
                case 47:
                    offset = 120;
                    break;
                case 48:
                    offset = 113;
                    break;
                case 49:
                    offset = 16;
                    break;
                case 50:
                    offset = 1;
                    break;
                case 51:
                    offset = 61;
                    break;
                case 52:
                    offset = 85;
                    break;
                case 53:
                    offset = 150;
                    break;
                case 54:
                    offset = 202;
                    break;
                case 55:
                    offset = 60;
                    break;
                case 56:
                    offset = 17;
                    break;
                case 57:
                    offset = 69;
                    break;
                case 58:
                    offset = 144;
                    break;
                case 59:
                    offset = 225;
                    break;
                case 60:
                    offset = 5;
                    break;
                case 61:
                    offset = 12;
                    break;
                case 62:
                    offset = 93;
                    break;
                case 63:
                    offset = 19;
                    break;
                case 64:
                    offset = 177;
                    break;
                case 65:
                    offset = 213;
                    break;
                case 66:
                    offset = 204;
                    break;
                case 67:
                    offset = 239;
                    break;
                case 68:
                    offset = 142;
                    break;
                case 69:
                    offset = 165;
                    break;
                case 70:
                    offset = 200;
                    break;
                case 71:
                    offset = 178;
                    break;
                case 72:
                    offset = 214;
                    break;
                case 73:
                    offset = 48;
                    break;
                case 74:
                    offset = 138;
                    break;
                case 75:
                    offset = 147;
                    break;
                case 76:
                    offset = 227;
                    break;
                case 77:
                    offset = 176;
                    break;
                case 78:
                    offset = 110;
                    break;
                case 79:
                    offset = 173;
                    break;
                case 80:
                    offset = 35;
                    break;
                case 81:
                    offset = 232;
                    break;
                case 82:
                    offset = 242;
                    break;
                case 83:
                    offset = 145;
                    break;
                case 84:
                    offset = 157;
                    break;
                case 85:
                    offset = 88;
                    break;
                case 86:
                    offset = 152;
                    break;
                case 87:
                    offset = 81;
                    break;
                case 88:
                    offset = 79;
                    break;
                case 89:
                    offset = 219;
                    break;
                case 90:
                    offset = 180;
                    break;
                case 91:
                    offset = 116;
                    break;
                case 92:
                    offset = 111;
                    break;
                case 93:
                    offset = 217;
                    break;
                case 94:
                    offset = 207;
                    break;
                case 95:
                    offset = 121;
                    break;
                case 96:
                    offset = 170;
                    break;
                case 97:
                    offset = 59;
                    break;
                case 98:
                    offset = 98;
                    break;
                case 99:
                    offset = 10;
                    break;
                case 100:
                    offset = 253;
                    break;
                case 101:
                    offset = 40;
                    break;
                case 102:
                    offset = 51;
                    break;
                case 103:
                    offset = 169;
                    break;
                case 104:
                    offset = 187;
                    break;
                case 105:
                    offset = 114;
                    break;
                case 106:
                    offset = 119;
                    break;
                case 107:
                    offset = 254;
                    break;
                case 108:
                    offset = 154;
                    break;
                case 109:
                    offset = 160;
                    break;
                case 110:
                    offset = 27;
                    break;
                case 111:
                    offset = 92;
                    break;
                case 112:
                    offset = 212;
                    break;
                case 113:
                    offset = 167;
                    break;
                case 114:
                    offset = 15;
                    break;
                case 115:
                    offset = 193;
                    break;
                case 116:
                    offset = 135;
                    break;
                case 117:
                    offset = 223;
                    break;
                case 118:
                    offset = 233;
                    break;
                case 119:
                    offset = 75;
                    break;
                case 120:
                    offset = 124;
                    break;
                case 121:
                    offset = 38;
                    break;
                case 122:
                    offset = 220;
                    break;
                case 123:
                    offset = 28;
                    break;
                case 124:
                    offset = 236;
                    break;
                case 125:
                    offset = 149;
                    break;
                case 126:
                    offset = 62;
                    break;
                case 127:
                    offset = 184;
                    break;
                case 128:
                    offset = 103;
                    break;
                case 129:
                    offset = 41;
                    break;
                case 130:
                    offset = 249;
                    break;
                case 131:
                    offset = 192;
                    break;
                case 132:
                    offset = 131;
                    break;
                case 133:
                    offset = 205;
                    break;
                case 134:
                    offset = 201;
                    break;
                case 135:
                    offset = 55;
                    break;
                case 136:
                    offset = 182;
                    break;
                case 137:
                    offset = 164;
                    break;
                case 138:
                    offset = 105;
                    break;
                case 139:
                    offset = 129;
                    break;
                case 140:
                    offset = 126;
                    break;
                case 141:
                    offset = 243;
                    break;
                case 142:
                    offset = 128;
                    break;
                case 143:
                    offset = 122;
                    break;
                case 144:
                    offset = 94;
                    break;
                case 145:
                    offset = 146;
                    break;
                case 146:
                    offset = 194;
                    break;
                case 147:
                    offset = 134;
                    break;
                case 148:
                    offset = 210;
                    break;
                case 149:
                    offset = 118;
                    break;
                case 150:
                    offset = 36;
                    break;
                case 151:
                    offset = 90;
                    break;
                case 152:
                    offset = 151;
                    break;
                case 153:
                    offset = 72;
                    break;
                case 154:
                    offset = 97;
                    break;
                case 155:
                    offset = 65;
                    break;
                case 156:
                    offset = 112;
                    break;
                case 157:
                    offset = 77;
                    break;
                case 158:
                    offset = 2;
                    break;
                case 159:
                    offset = 174;
                    break;
                case 160:
                    offset = 143;
                    break;
                case 161:
                    offset = 42;
                    break;
                case 162:
                    offset = 115;
                    break;
                case 163:
                    offset = 18;
                    break;
                case 164:
                    offset = 95;
                    break;
                case 165:
                    offset = 29;
                    break;
                case 166:
                    offset = 171;
                    break;
                case 167:
                    offset = 161;
                    break;
                case 168:
                    offset = 31;
                    break;
                case 169:
                    offset = 203;
                    break;
                case 170:
                    offset = 73;
                    break;
                case 171:
                    offset = 91;
                    break;
                case 172:
                    offset = 189;
                    break;
                case 173:
                    offset = 221;
                    break;
                case 174:
                    offset = 230;
                    break;
                case 175:
                    offset = 127;
                    break;
                case 176:
                    offset = 153;
                    break;
                case 177:
                    offset = 67;
                    break;
                case 178:
                    offset = 255;
                    break;
                case 179:
                    offset = 96;
                    break;
                case 180:
                    offset = 89;
                    break;
                case 181:
                    offset = 139;
                    break;
                case 182:
                    offset = 108;
                    break;
                case 183:
                    offset = 64;
                    break;
                case 184:
                    offset = 11;
                    break;
                case 185:
                    offset = 222;
                    break;
                case 186:
                    offset = 54;
                    break;
                case 187:
                    offset = 7;
                    break;
                case 188:
                    offset = 101;
                    break;
                case 189:
                    offset = 53;
                    break;
                case 190:
                    offset = 181;
                    break;
                case 191:
                    offset = 34;
                    break;
                case 192:
                    offset = 172;
                    break;
                case 193:
                    offset = 63;
                    break;
                case 194:
                    offset = 57;
                    break;
                case 195:
                    offset = 238;
                    break;
                case 196:
                    offset = 247;
                    break;
                case 197:
                    offset = 250;
                    break;
                case 198:
                    offset = 87;
                    break;
                case 199:
                    offset = 84;
                    break;
                case 200:
                    offset = 136;
                    break;
                case 201:
                    offset = 102;
                    break;
                case 202:
                    offset = 9;
                    break;
                case 203:
                    offset = 191;
                    break;
                case 204:
                    offset = 24;
                    break;
                case 205:
                    offset = 99;
                    break;
                case 206:
                    offset = 206;
                    break;
                case 207:
                    offset = 26;
                    break;
                case 208:
                    offset = 166;
                    break;
                case 209:
                    offset = 216;
                    break;
                case 210:
                    offset = 100;
                    break;
                case 211:
                    offset = 22;
                    break;
                case 212:
                    offset = 148;
                    break;
                case 213:
                    offset = 21;
                    break;
                case 214:
                    offset = 82;
                    break;
                case 215:
                    offset = 215;
                    break;
                case 216:
                    offset = 248;
                    break;
                case 217:
                    offset = 66;
                    break;
                case 218:
                    offset = 3;
                    break;
                case 219:
                    offset = 158;
                    break;
                case 220:
                    offset = 237;
                    break;
                case 221:
                    offset = 20;
                    break;
                case 222:
                    offset = 130;
                    break;
                case 223:
                    offset = 6;
                    break;
                case 224:
                    offset = 33;
                    break;
                case 225:
                    offset = 74;
                    break;
                case 226:
                    offset = 188;
                    break;
                case 227:
                    offset = 137;
                    break;
                case 228:
                    offset = 245;
                    break;
                case 229:
                    offset = 244;
                    break;
                case 230:
                    offset = 23;
                    break;
                case 231:
                    offset = 68;
                    break;
                case 232:
                    offset = 162;
                    break;
                case 233:
                    offset = 47;
                    break;
                case 234:
                    offset = 106;
                    break;
                case 235:
                    offset = 123;
                    break;
                case 236:
                    offset = 156;
                    break;
                case 237:
                    offset = 183;
                    break;
                case 238:
                    offset = 252;
                    break;
                case 239:
                    offset = 179;
                    break;
                case 240:
                    offset = 86;
                    break;
                case 241:
                    offset = 231;
                    break;
                case 242:
                    offset = 25;
                    break;
                case 243:
                    offset = 208;
                    break;
                case 244:
                    offset = 251;
                    break;
                case 245:
                    offset = 104;
                    break;
                case 246:
                    offset = 197;
                    break;
                case 247:
                    offset = 58;
                    break;
                case 248:
                    offset = 240;
                    break;
                case 249:
                    offset = 80;
                    break;
                case 250:
                    offset = 13;
                    break;
                case 251:
                    offset = 52;
                    break;
                case 252:
                    offset = 39;
                    break;
                case 253:
                    offset = 224;
                    break;
                case 254:
                    offset = 159;
                    break;
                default:
                    offset = 195;
                    break;
            }
            int mixed = seed ^ salt;
            int evenKey = (mixed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < charArray.length; pos++) {
                char ch = charArray[pos];
                if (pos % 2 == 0) {
                    charArray[pos] = (char) (ch ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charArray[pos]) & 0xff;
                } else {
                    charArray[pos] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charArray[pos]) & 0xff;
                }
            }
            stringCache[index] = new String(charArray);
        }
        return stringCache[index];
    }

    public static void clears() {
        instance = null;
        tileImage = null;
        cursorImage = null;
        scrollX = 0;
        scrollY = 0;
        velocityX = 0;
        velocityY = 0;
        maxScrollX = 0;
        targetY = 0;
        maxScrollY = 0;
        momentumY = 0;
        momentumX = 0;
        mapHeight = 0;
        pendingTitle = null;
        paused = false;
        images = null;
        particles = null;
        selectionSprite = null;
        handler = null;
        mode = 0;
        encodedStrings = null;
        stringCache = null;
    }
}
