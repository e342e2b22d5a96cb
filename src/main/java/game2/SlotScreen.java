package game2;

import game2.main.GameMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SlotScreen extends BaseScreen {
    boolean[] locked;
    private Image arrowImage;
    public static SlotScreen instance;
    private Vector particles = new Vector();
    byte state;
    private Widget2 menuAlt;
    private int[] values;
    Widget2 menuMain;
    private Widget2 menuInfo;
    private Vector slotKeys = new Vector();
    private Vector slots = new Vector();
    private Vector animations = new Vector();
    private Vector movers = new Vector();
    private int gridX;
    private int gridY;
    private static int slotWidth;
    private static int slotHeight;
    private byte cursor;
    private byte selected = -1;
    private byte hovered = -1;
    public static int iconWidth;
    public static int iconHeight;
    byte[] restoreY;
    byte group;
    byte focusSlot;
    byte page;
    byte phase;
    public byte mode;
    boolean armed;
    public byte[][] degree;
    Vector popups;
    boolean busy;
    boolean confirmed;
    private boolean hasTargets;
    private byte holdTicks = 0;
    public boolean needsRedraw;
    private byte usedCount;
    private static Position[] hotspots;
    private static String[] strings;
    private static String[] stringCache;

    static {
        Static.regClass(83);
        cinitclone();
    }

    public static BaseScreen getInstance(int keyHigh, int keyMid, int keyLow) {
        long key = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x14877353d1e7L;
        int high = (int) (key >>> 48);
        int mid = (int) (key << 16 >>> 48);
        int low = (int) (key << 32 >>> 32);
        if (instance == null) {
            return instance = new SlotScreen((short) high, (char) mid, low);
        }
        return instance;
    }

    public final void enter(int keyHigh, char keyMid, short keyLow) {
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long superKey = key ^ 0L;
        int high = (int) (superKey >>> 32);
        int mid = (int) (superKey << 32 >>> 48);
        int low = (int) (superKey << 48 >>> 48);
        long hotspotKey = key ^ 0x7058ff039473L;
        this.buildHotspots((int) (hotspotKey >>> 32), hotspotKey << 32 >>> 32);
        super.enter(high, (char) mid, (short) low);
    }

    private void clearArrays() {
        for (int i = 0; i < this.restoreY.length; i++) {
            this.restoreY[i] = -1;
        }

        for (int i = 0; i < this.locked.length; i++) {
            this.locked[i] = false;
        }

        for (int row = 0; row < this.degree.length; row++) {
            for (int col = 0; col < this.degree[row].length; col++) {
                this.degree[row][col] = 0;
            }
        }

    }

    // Mixes the constructor arguments into the key the base class expects.
    private static long constructorKey(short keyHigh, char keyMid, int keyLow) {
        return ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x7f7e2fe0863aL;
    }

    public SlotScreen(short keyHigh, char keyMid, int keyLow) {
        super((int) (constructorKey(keyHigh, keyMid, keyLow) >>> 32),
                (short) (int) (constructorKey(keyHigh, keyMid, keyLow) << 32 >>> 48),
                (char) (int) (constructorKey(keyHigh, keyMid, keyLow) << 48 >>> 48));
        long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        this.locked = new boolean[6];
        this.degree = new byte[5][6];
        this.restoreY = new byte[3];
        this.popups = new Vector();

        try {
            this.arrowImage = Image.createImage(new StringBuffer(String.valueOf(StringRegistry.getName()))
                    .append(decodeString(-79035210 + -(char) -22147, -79035210 + -(char) -6216, (int) key)).toString());
        } catch (IOException e) {
            e.printStackTrace();
            this.arrowImage = Image.createImage(12, 12);
        }

        this.clearArrays();
        this.values = null;
        this.menuMain = new Widget2(StringRegistry.labelAc, 7);
        this.menuAlt = new Widget2(StringRegistry.title, 8);
        this.menuInfo = new Widget2(StringRegistry.labelAc, 9);
        int width = GameState2.screenWidth;
        int height = 200;
        if (keyLow > 0) {
            if (width > height) {
                iconHeight = 23;
                iconWidth = 23;
                slotHeight = 48;
                slotWidth = 48;
                if (keyMid < '\0') {
                    return;
                }
                if (Scale.factor != 2) {
                    this.layoutSlots();
                    return;
                }
                slotHeight = 96;
                slotWidth = 96;
                if (keyLow >= 0) {
                    this.layoutSlots();
                    return;
                }
            }
            iconHeight = 12;
            iconWidth = 12;
            width = 32;
            height = width;
        }
        slotHeight = height;
        slotWidth = width;
        this.layoutSlots();
    }

    public final void handleCommand(char keyHigh, char keyMid, int command, int arg, int keyLow) {
        long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        long superKey = key ^ 0L;
        int high = (int) (superKey >>> 48);
        int mid = (int) (superKey << 16 >>> 48);
        int low = (int) (superKey << 32 >>> 32);
        handled: {
            armedCheck: {
                switch (command) {
                    case 7:
                        confirm();
                        if (keyLow < 0) {
                            break;
                        }
                        break handled;
                    case 8:
                        break;
                    case 9:
                        break armedCheck;
                    default:
                        break handled;
                }
                SlotScreen current = this;
                GameState2.reset();
                current.popups.removeAllElements();
                waiting = false;
                pending = false;
                ready = false;
                current.activePlayerId = -1;
                current.values = null;
                current.particles.removeAllElements();
                current.movers.removeAllElements();
                current.selected = -1;
                current.hovered = -1;
                if (keyLow > 0) {
                    break handled;
                }
            }
            SlotScreen current = this;
            int flag = this.armed ? 1 : 0;
            if (keyHigh >= '\0') {
                SlotScreen screen;
                if (flag == 0) {
                    screen = current;
                    if (keyHigh < '\0') {
                        super.handleCommand((char) high, (char) mid, command, arg, low);
                        return;
                    }
                    if (screen.locked[indexOf(GameMidlet.player.id)]) {
                        break handled;
                    }
                    current.state = 1;
                    current.reloadMenus();
                    if (keyHigh >= '\0') {
                        break handled;
                    }
                }
                screen = current;
                if (keyHigh < '\0') {
                    super.handleCommand((char) high, (char) mid, command, arg, low);
                    return;
                }
                flag = screen.selected;
            }
            if (flag != -1) {
                current.selected = -1;
                current.leftCommand.label = decodeString(-116914440 - 32138, -116914440 - 26274, (int) key);
                current.rightCommand = current.menuMain;
            }
        }
        super.handleCommand((char) high, (char) mid, command, arg, low);
    }

    public final void buildHotspots(int keyHigh, long keyLow) {
        long key = ((long) keyHigh << 32 | keyLow << 32 >>> 32) ^ 0L;
        super.buildHotspots((int) (key >>> 32), key << 32 >>> 32);
        if (GameState2.screenWidth > 150) {
            seatAnchors = hotspots = new Position[]{new Position(20 * Scale.factor, 50 + 30 * Scale.factor, 6), new Position(20 * Scale.factor, GameState2.centerY + 60, 6), new Position(GameState2.centerX, GameState2.viewHeight - 10, 33), new Position(GameState2.screenWidth - 14 * Scale.factor, GameState2.centerY + 60, 10), new Position(GameState2.screenWidth - 14 * Scale.factor, 50 + 30 * Scale.factor, 10)};
            return;
        }
        seatAnchors = hotspots = new Position[]{new Position(20, 13, 6), new Position(20, GameState2.centerY - 5, 6), new Position(GameState2.centerX, GameState2.viewHeight - 10, 33), new Position(GameState2.screenWidth - 14, GameState2.centerY - 5, 10), new Position(GameState2.screenWidth - 14, 13, 10)};
    }

    private void resetState() {
        this.selected = -1;
        this.hovered = -1;
        this.group = 0;
        this.focusSlot = 0;
        this.page = 0;
        this.armed = false;
        this.busy = false;
        this.confirmed = false;
        this.holdTicks = 0;
        this.needsRedraw = false;
        this.particles.removeAllElements();
        this.movers.removeAllElements();
        this.animations.removeAllElements();
        this.usedCount = 0;
        this.hasTargets = false;
        pending = false;
        this.activePlayerId = -1;
        this.state = 0;
        ready = false;
        this.clearArrays();

        for (int i = 0; i < this.slots.size(); i++) {
            ((Slot) this.slots.elementAt(i)).count = 0;
        }

    }

    private void layoutSlots() {
        this.slots.removeAllElements();
        this.gridX = GameState2.screenWidth / 2 - slotWidth - slotWidth / 2 - 10;
        this.gridY = GameState2.screenHeight / 2 - slotHeight - 12;

        for (int i = 0; i < 6; i++) {
            Slot slot;
            (slot = new Slot()).imageIndex = i;
            slot.x = this.gridX + i % 3 * (slotWidth + 10);
            slot.y = this.gridY + i / 3 * (slotHeight + 8);
            this.slots.addElement(slot);
        }

    }

    void spawnAnimations() {
        if (this.animations.size() <= 0) {
            if (GameState2.screenWidth > 200) {
                int left = GameState2.screenWidth / 2 - 64 * Scale.factor;
                for (int i = 0; i < 3; i++) {
                    this.addAnimation(left + (i << 6) * Scale.factor, 10, i, i);
                }
                return;
            }
            int left = GameState2.screenWidth / 2 - 49;
            for (int i = 0; i < 3; i++) {
                this.addAnimation(left + i * 49, 0, i, i);
            }
            return;
        }
    }

    private void commitAction() {
        if (!this.busy) {
            GameState2.clearKeys();
            this.needsRedraw = true;
            PacketWriter2.getInstance().sendIntPair(this.selected, this.hovered);
            ready = true;
            this.activePlayerId = -1;
        }

    }

    private static void confirm() {
        GameState2.clearKeys();
        ready = true;
        PacketWriter2.getInstance().sendAlert();
    }

    private void spawnParticles() {
        ((Slot) this.slots.elementAt(this.cursor)).count++;
        SlotScreen screen = this;

        for (int i = 0; i < 6; i++) {
            Slot slot = (Slot) screen.slots.elementAt(i);
            int keyIndex = indexOf(screen.slotKeys, indexOf(GameMidlet.player.id));
            int centerX = slot.x + slotWidth / 2;
            int centerY = slot.y + slotHeight / 2;
            Marker marker = new Marker(centerX, centerY, slot.count, mapDirection(keyIndex));
            screen.particles.addElement(marker);
        }

    }

    void addMovers() {
        for (int i = 0; i < 6; i++) {
            Slot slot = (Slot) this.slots.elementAt(i);
            int keyIndex = indexOf(this.slotKeys, this.page);
            this.addMover(slot.x, slot.y, slot.x, slot.y, this.degree[this.page][i], mapDirection(keyIndex), i, i);
        }

    }

    private void drawAnimations(Graphics g) {
        if (this.animations.size() <= 0) {
            return;
        }

        for (int i = 0; i < this.animations.size(); i++) {
            Animation pawn = (Animation) this.animations.elementAt(i);
            if (GameCache.getCacheEntry((short) 874).timestamp != -1) {
                g.drawRegion(GameCache.getCacheEntry((short) 874).image, 0, pawn.frame * Animation.frameHeight, Animation.frameWidth, Animation.frameHeight, 0, pawn.x, pawn.y, 17);
            }
        }

    }

    private static int mapDirection(int keyIndex) {
        switch (keyIndex) {
            case 0:
                return 3;
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return -1;
        }
    }

    private void addAnimation(int x, int y, int sequence, int frame) {
        Animation pawn = new Animation(x, y, sequence, frame, false);
        this.animations.addElement(pawn);
    }

    private void addMover(int x, int y, int targetX, int targetY, int value, int direction, int index, int slotIndex) {
        Card card = new Card(x, y, targetX, targetY, value, direction, index, false);
        this.movers.addElement(card);
    }

    public final void paint(int keyHigh, Graphics g, int keyMid, short keyLow) {
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long paintKey = key ^ 0x2674824f0e2bL;
        int paintHigh = (int) (paintKey >>> 48);
        int paintMid = (int) (paintKey << 16 >>> 32);
        int paintLow = (int) (paintKey << 48 >>> 48);
        long superKey = key ^ 0L;
        int superHigh = (int) (superKey >>> 32);
        int superMid = (int) (superKey << 32 >>> 48);
        int superLow = (int) (superKey << 48 >>> 48);
        this.drawBackground((char) paintHigh, g, paintMid, (short) paintLow);
        GameState2.paintBackground(g);
        Graphics canvas = g;
        SlotScreen screen = this;
        int index = 0;
        while (true) {
            Object item;
            if (index >= screen.popups.size()) {
                item = this;
                if (keyLow > 0) {
                    super.paint(superHigh, g, superMid, (short) superLow);
                    return;
                }
            } else {
                item = screen.popups.elementAt(index);
            }
            FlyingNumber number;
            if ((number = (FlyingNumber) item).speed >= 0) {
                GameState2.font.drawString(canvas, new StringBuffer("").append(number.amount).toString(), number.x, number.y, 2);
            }
            index++;
        }
    }

    public final void drawBackground(char keyHigh, Graphics g, int keyMid, short keyLow) {
        long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long baseKey = key ^ 0x3b6bed5ef907L;
        int baseHigh = (int) (baseKey >>> 48);
        int baseMid = (int) (baseKey << 16 >>> 48);
        int baseLow = (int) (baseKey << 32 >>> 32);
        long labelKey = key ^ 0x631832d1e5fL;
        long labelHigh = labelKey >>> 32;
        int labelLow = (int) (labelKey << 32 >>> 32);
        long superKey = key ^ 0L;
        super.drawBackground((char) (int) (superKey >>> 48), g, (int) (superKey << 16 >>> 32), (short) (int) (superKey << 48 >>> 48));
        drawParty: {
            int flag;
            checkState: {
                drawGrid: {
                    if (!pending) {
                        flag = ready ? 1 : 0;
                        if (keyHigh < '\0') {
                            break checkState;
                        }
                        if (flag == 0) {
                            break drawGrid;
                        }
                    }
                    GameState2.paintBackground(g);
                    Graphics target = g;
                    SlotScreen screen = this;
                    flag = this.slots.size();
                    if (keyHigh < '\0') {
                        break checkState;
                    }
                    if (flag > 0) {
                        int value = screen.selected;
                        int compare = -1;
                        highlightDone: {
                            selectedDone: {
                                if (keyMid > 0) {
                                    if (value != compare) {
                                        target.setColor(16777215);
                                        value = GameState2.frameCount % 20;
                                        compare = 10;
                                        if (keyLow < 0) {
                                            break selectedDone;
                                        }
                                        if (value > compare) {
                                            target.fillRect(screen.gridX + screen.selected % 3 * (slotWidth + 10), screen.gridY + screen.selected / 3 * (slotHeight + 8), slotWidth, slotHeight);
                                        }
                                    }
                                    value = screen.hovered;
                                    if (keyHigh < '\0') {
                                        break highlightDone;
                                    }
                                    compare = -1;
                                }
                            }
                            if (value != compare) {
                                target.setColor(1112500);
                                value = GameState2.frameCount % 20;
                                if (keyMid > 0) {
                                    if (value > 10) {
                                        target.fillRect(screen.gridX + screen.hovered % 3 * (slotWidth + 10), screen.gridY + screen.hovered / 3 * (slotHeight + 8), slotWidth, slotHeight);
                                    }
                                    value = 0;
                                }
                            } else {
                                value = 0;
                            }
                        }
                        int slotIndex = value;
                        int next;
                        if (keyLow < 0) {
                            next = 0;
                        } else {
                            next = 1;
                        }
                        while (true) {
                            if (next != 0) {
                                if (slotIndex >= screen.slots.size()) {
                                    break;
                                }
                                next = 0;
                            } else {
                                Slot slot = (Slot) screen.slots.elementAt(slotIndex);
                                int imageId = GameState2.screenWidth;
                                if (keyMid >= 0) {
                                    imageId = imageId > 200 ? 872 : 873;
                                }
                                if (GameCache.getCacheEntry((short) imageId).timestamp != -1) {
                                    int drawId = GameState2.screenWidth;
                                    if (keyLow > 0) {
                                        drawId = drawId > 200 ? 872 : 873;
                                    }
                                    target.drawRegion(GameCache.getCacheEntry((short) drawId).image, 0, slot.imageIndex * slotHeight, slotWidth, slotHeight, 0,
                                            screen.gridX + slotIndex % 3 * (slotWidth + 10), screen.gridY + slotIndex / 3 * (slotHeight + 8), 0);
                                }
                                slotIndex++;
                                next = 1;
                            }
                        }
                    }
                }
                this.drawPlayers((short) baseHigh, (short) baseMid, g, baseLow);
                if (keyMid <= 0) {
                    break drawParty;
                }
                flag = pending ? 1 : 0;
            }
            if (flag == 0 && !ready) {
                return;
            }
            GameState2.paintBackground(g);
        }
        Graphics canvas = g;
        SlotScreen owner = this;
        int partyIndex = 0;
        int next;
        if (keyLow < 0) {
            next = 0;
        } else {
            next = 1;
        }
        while (true) {
            if (next != 0) {
                if (partyIndex >= players.size()) {
                    int step = pending ? 1 : 0;
                    countdown: {
                        if (keyHigh >= '\0') {
                            if (step == 0) {
                                step = ready ? 1 : 0;
                                if (keyHigh < '\0') {
                                    break countdown;
                                }
                                if (step == 0) {
                                    step = this.particles.size();
                                    break countdown;
                                }
                            }
                            step = turnTime - elapsed;
                        }
                        int remaining = step;
                        if (keyLow >= 0) {
                            if (step > 0) {
                                step = waiting ? 1 : 0;
                                if (keyMid > 0) {
                                    if (step == 0) {
                                        step = this.animations.size();
                                        if (keyLow > 0) {
                                            if (step <= 0) {
                                                GameState2.font.drawString(g, new StringBuffer(String.valueOf(remaining)).toString(), GameState2.centerX, 10, 2);
                                            }
                                            step = this.confirmed ? 1 : 0;
                                        }
                                    } else {
                                        step = this.confirmed ? 1 : 0;
                                    }
                                }
                            } else {
                                step = this.confirmed ? 1 : 0;
                            }
                        }
                        if (keyHigh >= '\0') {
                            if (step != 0) {
                                SlotScreen current = this;
                                if (keyHigh >= '\0') {
                                    if (current.holdTicks < 100) {
                                        this.holdTicks++;
                                        if (keyLow < 0) {
                                            current = this;
                                            current.holdTicks = 100;
                                        }
                                    } else {
                                        current = this;
                                        current.holdTicks = 100;
                                    }
                                } else {
                                    current.holdTicks = 100;
                                }
                                step = this.holdTicks;
                                if (keyLow > 0) {
                                    if (step < 50) {
                                        GameState2.tipFont.drawString(g, decodeString(-85326570 - 8621, -85326570 - 18981, (int) key), GameState2.centerX,
                                                this.gridY - 40, 2);
                                    }
                                    step = this.particles.size();
                                }
                            } else {
                                step = this.particles.size();
                            }
                        }
                    }
                    if (keyLow > 0) {
                        if (step > 0) {
                            int particleIndex = 0;
                            int nextParticle;
                            if (keyMid <= 0) {
                                nextParticle = 0;
                            } else {
                                nextParticle = 1;
                            }
                            while (true) {
                                if (nextParticle != 0) {
                                    if (particleIndex >= this.particles.size()) {
                                        break;
                                    }
                                    nextParticle = 0;
                                } else {
                                    Marker marker = (Marker) this.particles.elementAt(particleIndex);
                                    if (keyHigh >= '\0') {
                                        if (marker.value > 0) {
                                            marker.draw(g);
                                        }
                                    } else {
                                        marker.draw(g);
                                    }
                                    particleIndex++;
                                    nextParticle = 1;
                                }
                            }
                        }
                        step = this.movers.size();
                    }
                    if (keyMid > 0) {
                        if (step > 0) {
                            int moverIndex = 0;
                            int nextMover;
                            if (keyHigh < '\0') {
                                nextMover = 0;
                            } else {
                                nextMover = 1;
                            }
                            while (true) {
                                if (nextMover != 0) {
                                    if (moverIndex >= this.movers.size()) {
                                        break;
                                    }
                                    nextMover = 0;
                                } else {
                                    Card card;
                                    int value = (card = (Card) this.movers.elementAt(moverIndex)).value;
                                    drawCard: {
                                        if (keyHigh >= '\0') {
                                            if (value <= 0) {
                                                break drawCard;
                                            }
                                            canvas = g;
                                            value = card.visible ? 1 : 0;
                                        }
                                        if (value == 0) {
                                            Panel font = GameState2.font;
                                            int coordinate = GameState2.screenWidth;
                                            if (keyLow >= 0) {
                                                if (coordinate <= 200) {
                                                    font = GameState2.smallFont;
                                                }
                                                coordinate = GameState2.fontMode;
                                            }
                                            if (keyHigh >= '\0') {
                                                if (coordinate > 0) {
                                                    font = GameState2.boldFont;
                                                }
                                                coordinate = card.x + slotWidth / 4 + card.direction % 2 * slotWidth / 2;
                                            }
                                            int cardX = coordinate;
                                            int cardY = card.y + slotHeight / 4 + card.direction / 2 * slotHeight / 2;
                                            int imageId = GameState2.screenWidth;
                                            if (keyLow > 0) {
                                                imageId = imageId > 200 ? 870 : 871;
                                            }
                                            if (GameCache.getCacheEntry((short) imageId).timestamp != -1) {
                                                int drawId = GameState2.screenWidth;
                                                if (keyMid > 0) {
                                                    drawId = drawId > 200 ? 870 : 871;
                                                }
                                                canvas.drawRegion(GameCache.getCacheEntry((short) drawId).image, 0, card.direction * iconHeight, iconWidth, iconHeight, 0, cardX,
                                                        cardY, 3);
                                            }
                                            font.drawString(canvas, new StringBuffer(String.valueOf(card.value)).toString(), cardX,
                                                    cardY - font.getHeight() / 2, 2);
                                        }
                                    }
                                    moverIndex++;
                                    nextMover = 1;
                                }
                            }
                        }
                        step = GameMidlet.player.id;
                    }
                    SlotScreen current;
                    arrowDone: {
                        drawArrow: {
                            if (keyHigh >= '\0') {
                                if (step == emptyId) {
                                    break drawArrow;
                                }
                                step = pending ? 1 : 0;
                            }
                            if (keyMid > 0) {
                                if (step == 0) {
                                    break drawArrow;
                                }
                                current = this;
                                if (keyMid <= 0) {
                                    break arrowDone;
                                }
                                step = current.animations.size();
                            }
                            if (step == 0) {
                                g.drawImage(this.arrowImage, this.gridX + slotWidth / 2 + this.cursor % 3 * (slotWidth + 10),
                                        this.gridY + slotHeight / 2 + this.cursor / 3 * (slotHeight + 8) + GameState2.frameCount % 4 + 5, 3);
                            }
                        }
                        current = this;
                    }
                    current.drawAnimations(g);
                    break;
                }
                next = 0;
            } else {
                Hero player;
                int unit = (player = (Hero) players.elementAt(partyIndex)).id;
                int compare = emptyId;
                drawIcon: {
                    if (keyMid > 0) {
                        if (unit != compare) {
                            unit = player.id;
                            compare = -1;
                            if (keyMid >= 0) {
                                if (unit == compare) {
                                    break drawIcon;
                                }
                                unit = owner.activePlayerId;
                                compare = player.id;
                            }
                        } else {
                            unit = owner.activePlayerId;
                            compare = player.id;
                        }
                    }
                    lookup: {
                        skipScore: {
                            showScore: {
                                if (keyHigh >= '\0') {
                                    if (unit != compare) {
                                        break showScore;
                                    }
                                    // the focused player's score blinks
                                    unit = GameState2.frameCount % 10;
                                    compare = 5;
                                }
                                if (keyLow <= 0) {
                                    break lookup;
                                }
                                if (unit < compare) {
                                    break skipScore;
                                }
                            }
                            GameState2.smallFont.drawString(canvas,
                                    new StringBuffer(String.valueOf(player.getValue())).append(StringRegistry.getVersionLabel(labelHigh, labelLow)).toString(), player.x,
                                    player.y + 5, 2);
                        }
                        unit = indexOf(owner.slotKeys, indexOf(player.id));
                        compare = unit;
                    }
                    int keyIndex = compare;
                    int missing = -1;
                    if (keyLow > 0) {
                        if (unit == missing) {
                            break drawIcon;
                        }
                        unit = GameCache.getCacheEntry((short) 871).timestamp;
                        missing = -1;
                    }
                    if (unit != missing) {
                        canvas.drawRegion(GameCache.getCacheEntry((short) 871).image, 0, mapDirection(keyIndex) * 12, 12, 12, 0, player.x, player.y + 5 + Scale.iconOffset,
                                17);
                    }
                }
                partyIndex++;
                next = 1;
            }
        }
    }

    private void reloadMenus() {
        GameState2.clearKeys();
        this.needsRedraw = true;
        PacketWriter2.getInstance().sendCommandList(this.slots);
        this.particles.removeAllElements();
    }

    public final void handleInput(char keyHigh, int keyMid, short keyLow) {
        long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long infoKey = key ^ 0x5e5551ec9be8L;
        int infoHigh = (int) (infoKey >>> 48);
        int infoMid = (int) (infoKey << 16 >>> 32);
        int infoLow = (int) (infoKey << 48 >>> 48);
        long superKey = key ^ 0L;
        super.handleInput((char) (int) (superKey >>> 48), (int) (superKey << 16 >>> 32), (short) (int) (superKey << 48 >>> 48));
        SlotScreen screen = this;
        if (!this.locked[indexOf(GameMidlet.player.id)] && GameMidlet.player.id != emptyId) {
            SlotScreen current = screen;
            int flag = screen.needsRedraw ? 1 : 0;
            if (keyMid > 0) {
                if (flag == 0) {
                    flag = pending ? 1 : 0;
                    if (keyLow <= 0) {
                        if (flag != 0) {
                            flag = waiting ? 1 : 0;
                            if (keyLow < 0) {
                                if (flag == 0) {
                                    flag = current.slots.size();
                                    if (keyLow < 0) {
                                        if (flag > 0) {
                                            flag = GameState2.pointerPressed ? 1 : 0;
                                            if (keyHigh >= '\0') {
                                                if (flag != 0) {
                                                    GameState2.pointerPressed = false;
                                                    int slotIndex = 0;
                                                    int next;
                                                    if (keyMid <= 0) {
                                                        next = 0;
                                                    } else {
                                                        next = 1;
                                                    }
                                                    while (true) {
                                                        if (next != 0) {
                                                            if (slotIndex >= current.slots.size()) {
                                                                break;
                                                            }
                                                            next = 0;
                                                        } else {
                                                            Slot slot = (Slot) current.slots.elementAt(slotIndex);
                                                            int pointer = GameState2.pointerX;
                                                            int bound = slot.x;
                                                            nextSlot: {
                                                                if (keyHigh >= '\0') {
                                                                    if (pointer < bound) {
                                                                        break nextSlot;
                                                                    }
                                                                    pointer = GameState2.pointerX;
                                                                    bound = slot.x + slotWidth;
                                                                }
                                                                if (keyMid >= 0) {
                                                                    if (pointer > bound) {
                                                                        break nextSlot;
                                                                    }
                                                                    pointer = GameState2.pointerY;
                                                                    bound = slot.y;
                                                                }
                                                                hit: {
                                                                    if (keyMid > 0) {
                                                                        if (pointer < bound) {
                                                                            break nextSlot;
                                                                        }
                                                                        pointer = GameState2.pointerY;
                                                                        if (keyLow > 0) {
                                                                            break hit;
                                                                        }
                                                                        bound = slot.y + slotHeight;
                                                                    }
                                                                    if (pointer > bound) {
                                                                        break nextSlot;
                                                                    }
                                                                    current.cursor = (byte) slotIndex;
                                                                    pointer = current.armed ? 1 : 0;
                                                                }
                                                                act: {
                                                                    if (keyLow < 0) {
                                                                        if (pointer == 0) {
                                                                            int isLocked = current.locked[indexOf(GameMidlet.player.id)] ? 1 : 0;
                                                                            SlotScreen counter;
                                                                            count: {
                                                                                if (keyLow < 0) {
                                                                                    if (isLocked != 0) {
                                                                                        break act;
                                                                                    }
                                                                                    counter = current;
                                                                                    if (keyMid <= 0) {
                                                                                        break count;
                                                                                    }
                                                                                    isLocked = counter.usedCount;
                                                                                }
                                                                                if (isLocked < 6) {
                                                                                    current.spawnParticles();
                                                                                }
                                                                                counter = current;
                                                                            }
                                                                            counter.usedCount++;
                                                                            if (keyLow < 0) {
                                                                                break;
                                                                            }
                                                                        }
                                                                        pointer = current.hovered;
                                                                    }
                                                                    int none = -1;
                                                                    SlotScreen chooser;
                                                                    choose: {
                                                                        if (keyLow <= 0) {
                                                                            if (pointer != none) {
                                                                                break act;
                                                                            }
                                                                            chooser = current;
                                                                            if (keyMid < 0) {
                                                                                break choose;
                                                                            }
                                                                            pointer = chooser.selected;
                                                                            none = -1;
                                                                        }
                                                                        if (pointer == none) {
                                                                            current.selected = current.cursor;
                                                                            current.leftCommand.label = decodeString(1978108440 + (char) -32244,
                                                                                    -1978108440 + -(char) -30543, (int) key);
                                                                            current.setInfoText((short) infoHigh, infoMid, infoLow);
                                                                            if (keyHigh >= '\0') {
                                                                                break;
                                                                            }
                                                                        }
                                                                        current.hovered = current.cursor;
                                                                        chooser = current;
                                                                    }
                                                                    chooser.commitAction();
                                                                }
                                                                if (keyMid > 0) {
                                                                    break;
                                                                }
                                                            }
                                                            slotIndex++;
                                                            next = 1;
                                                        }
                                                    }
                                                }
                                                flag = GameState2.isKeyPressed(6) ? 1 : 0;
                                            }
                                        } else {
                                            flag = GameState2.isKeyPressed(6) ? 1 : 0;
                                        }
                                    }
                                } else {
                                    flag = GameState2.isKeyPressed(6) ? 1 : 0;
                                }
                            }
                        } else {
                            flag = GameState2.isKeyPressed(6) ? 1 : 0;
                        }
                    }
                } else {
                    flag = GameState2.isKeyPressed(6) ? 1 : 0;
                }
            }
            if (keyLow < 0) {
                if (flag != 0) {
                    screen.cursor++;
                    SlotScreen target = screen;
                    if (keyMid > 0) {
                        if (target.cursor <= 5) {
                            return;
                        }
                        target = screen;
                    }
                    target.cursor = 0;
                    return;
                }
                flag = GameState2.isKeyPressed(4) ? 1 : 0;
            }
            if (keyLow <= 0) {
                if (flag != 0) {
                    screen.cursor--;
                    SlotScreen target = screen;
                    if (keyHigh >= '\0') {
                        if (target.cursor >= 0) {
                            return;
                        }
                        target = screen;
                    }
                    target.cursor = 5;
                    return;
                }
                flag = GameState2.isKeyPressed(8) ? 1 : 0;
            }
            if (keyHigh >= '\0') {
                if (flag != 0) {
                    SlotScreen target = screen;
                    if (keyMid >= 0) {
                        if (target.cursor / 3 > 0) {
                            return;
                        }
                        target = screen;
                    }
                    target.cursor += 3;
                    return;
                }
                flag = GameState2.isKeyPressed(2) ? 1 : 0;
            }
            SlotScreen target;
            moveUp: {
                if (keyMid >= 0) {
                    if (flag == 0) {
                        return;
                    }
                    target = screen;
                    if (keyHigh < '\0') {
                        break moveUp;
                    }
                    flag = target.cursor;
                }
                if (flag <= 2) {
                    return;
                }
                target = screen;
            }
            target.cursor -= 3;
        }
    }

    protected final void resetIfIdle(short keyHigh, int keyMid, char keyLow) {
        long key = ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0L;
        super.resetIfIdle((short) (int) (key >>> 48), (int) (key << 16 >>> 32), (char) (int) (key << 48 >>> 48));
        if (!pending && !ready) {
            this.resetState();
        }

    }

    public final void update(int keyHigh, char keyMid, char keyLow) {
        long key = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0L;
        super.update((int) (key >>> 32), (char) (int) (key << 32 >>> 48), (char) (int) (key << 48 >>> 48));
        if (!pending && !ready) {
            this.updateIdle();
            return;
        }
        SlotScreen screen = this;
        elapsed = (int) (System.currentTimeMillis() / 1000L - turnStart);
        int flag = pending ? 1 : 0;
        movement: {
            timeout: {
                countdown: {
                    skip: {
                        if (keyMid >= '\0') {
                            if (flag == 0) {
                                break skip;
                            }
                            flag = waiting ? 1 : 0;
                        }
                        if (keyMid >= '\0') {
                            if (flag != 0) {
                                break skip;
                            }
                            flag = ready ? 1 : 0;
                        }
                        if (keyMid <= '\0') {
                            break timeout;
                        }
                        if (flag == 0) {
                            break countdown;
                        }
                    }
                    if (keyLow >= '\0') {
                        screen = this;
                        flag = this.movers.size();
                        break movement;
                    }
                }
                long remaining = turnTime - elapsed;
                flag = remaining < 0L ? -1 : remaining == 0L ? 0 : 1;
            }
            if (keyLow > '\0') {
                if (flag < 0) {
                    screen.needsRedraw = true;
                    flag = GameMidlet.player.id;
                    if (keyMid > '\0') {
                        if (flag != emptyId) {
                            flag = screen.state;
                            if (keyLow > '\0') {
                                if (flag == 0) {
                                    screen.state = 1;
                                    screen.reloadMenus();
                                }
                                flag = screen.state;
                            }
                            if (keyLow > '\0') {
                                if (flag == 2) {
                                    screen.state = 3;
                                    confirm();
                                }
                                screen = this;
                                flag = this.movers.size();
                            }
                        } else {
                            screen = this;
                            flag = this.movers.size();
                        }
                    }
                } else {
                    screen = this;
                    flag = this.movers.size();
                }
            }
        }
        moversDone: {
            if (keyMid >= '\0') {
                if (flag > 0) {
                    flag = screen.slots.size();
                    if (keyHigh > 0) {
                        if (flag > 0) {
                            int moverIndex = 0;
                            int next;
                            if (keyHigh < 0) {
                                next = 0;
                            } else {
                                next = 1;
                            }
                            while (true) {
                                Object item;
                                if (next != 0) {
                                    if (moverIndex < screen.movers.size()) {
                                        next = 0;
                                        continue;
                                    }
                                    item = (Slot) screen.slots.elementAt(screen.focusSlot);
                                    if (keyLow > '\0') {
                                        Object focus = item;
                                        flag = screen.busy ? 1 : 0;
                                        if (keyMid > '\0') {
                                            if (flag != 0) {
                                                // send the current group's cards towards the focused slot
                                                int cardIndex = 0;
                                                int nextCard;
                                                if (keyMid <= '\0') {
                                                    nextCard = 0;
                                                } else {
                                                    nextCard = 1;
                                                }
                                                while (true) {
                                                    if (nextCard != 0) {
                                                        if (cardIndex >= screen.movers.size()) {
                                                            break;
                                                        }
                                                        nextCard = 0;
                                                    } else {
                                                        Card card = (Card) screen.movers.elementAt(cardIndex);
                                                        if (keyMid >= '\0') {
                                                            if (card.index == screen.group) {
                                                                card.targetX = ((Slot) focus).x;
                                                                card.targetY = ((Slot) focus).y;
                                                                card.dirty = true;
                                                            }
                                                        } else {
                                                            card.dirty = true;
                                                        }
                                                        cardIndex++;
                                                        nextCard = 1;
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                        break moversDone;
                                    }
                                } else {
                                    item = screen.movers.elementAt(moverIndex);
                                }
                                Card card = (Card) item;
                                int position = card.x;
                                int goal = card.targetX;
                                // cards glide half of the remaining distance each tick
                                yStep: {
                                    if (keyMid > '\0') {
                                        if (position != goal) {
                                            if (keyHigh >= 0) {
                                                if (card.targetX - card.x >> 1 == 0) {
                                                    card.x = card.targetX;
                                                    if (keyHigh <= 0) {
                                                        card.x += card.targetX - card.x >> 1;
                                                    }
                                                } else {
                                                    card.x += card.targetX - card.x >> 1;
                                                }
                                            } else {
                                                card.x += card.targetX - card.x >> 1;
                                            }
                                        }
                                        position = card.y;
                                        if (keyLow < '\0') {
                                            break yStep;
                                        }
                                        goal = card.targetY;
                                    }
                                    if (position != goal) {
                                        if (keyHigh >= 0) {
                                            if (card.targetY - card.y >> 1 == 0) {
                                                card.y = card.targetY;
                                                if (keyHigh <= 0) {
                                                    card.y += card.targetY - card.y >> 1;
                                                }
                                            } else {
                                                card.y += card.targetY - card.y >> 1;
                                            }
                                        } else {
                                            card.y += card.targetY - card.y >> 1;
                                        }
                                    }
                                    position = card.dirty ? 1 : 0;
                                }
                                if (keyLow > '\0') {
                                    if (position != 0) {
                                        position = card.x;
                                        if (keyHigh > 0) {
                                            if (position == card.targetX) {
                                                position = card.y;
                                                if (keyHigh >= 0) {
                                                    if (position == card.targetY) {
                                                        card.visible = true;
                                                    }
                                                    position = card.visible ? 1 : 0;
                                                }
                                            } else {
                                                position = card.visible ? 1 : 0;
                                            }
                                        }
                                    } else {
                                        position = card.visible ? 1 : 0;
                                    }
                                }
                                arrival: {
                                    if (keyHigh >= 0) {
                                        if (position == 0) {
                                            break arrival;
                                        }
                                        screen.movers.removeElement(card);
                                    }
                                    Object holder = screen;
                                    SlotScreen owner = screen;
                                    if (keyHigh > 0) {
                                        if (!owner.busy) {
                                            break arrival;
                                        }
                                        holder = owner.slots.elementAt(owner.focusSlot);
                                    }
                                    Slot slot = (Slot) holder;
                                    int keyIndex = indexOf(owner.slotKeys, owner.page);
                                    owner.addMover(slot.x, slot.y, slot.x, slot.y, owner.degree[owner.page][owner.focusSlot], mapDirection(keyIndex),
                                            owner.focusSlot, owner.focusSlot);
                                    owner.busy = false;
                                }
                                moverIndex++;
                                next = 1;
                            }
                            flag = this.animations.size();
                        } else {
                            flag = this.animations.size();
                        }
                    }
                } else {
                    flag = this.animations.size();
                }
            }
        }
        if (keyLow > '\0') {
            if (flag > 0) {
                int animIndex = 0;
                int next;
                if (keyLow < '\0') {
                    next = 0;
                } else {
                    next = 1;
                }
                while (true) {
                    if (next != 0) {
                        if (animIndex >= this.animations.size()) {
                            break;
                        }
                        next = 0;
                    } else {
                        Animation pawn = (Animation) this.animations.elementAt(animIndex);
                        if (keyHigh > 0) {
                            if (!pawn.finished) {
                                int tick = GameState2.frameCount % 2;
                                advance: {
                                    if (keyHigh >= 0) {
                                        if (tick != 0) {
                                            break advance;
                                        }
                                        pawn.step++;
                                        if (keyHigh <= 0) {
                                            break advance;
                                        }
                                        tick = pawn.step;
                                    }
                                    if (tick > Animation.sequences[pawn.sequence].length - 1) {
                                        pawn.step = 0;
                                    }
                                }
                                pawn.frame = Animation.sequences[pawn.sequence][pawn.step];
                                if (keyLow <= '\0') {
                                    pawn.frame = pawn.baseFrame;
                                }
                            } else {
                                pawn.frame = pawn.baseFrame;
                            }
                        } else {
                            pawn.frame = pawn.baseFrame;
                        }
                        if (this.hasTargets) {
                            pawn.baseFrame = this.restoreY[animIndex];
                            pawn.finished = true;
                        }
                        animIndex++;
                        next = 1;
                    }
                }
            }
            flag = 0;
        }
        int popupIndex = flag;
        int next;
        if (keyMid <= '\0') {
            next = 0;
        } else {
            next = 1;
        }
        while (true) {
            if (next != 0) {
                if (popupIndex >= this.popups.size()) {
                    return;
                }
                next = 0;
                continue;
            }
            // popups steer towards their target and speed up until they reach it
            FlyingNumber number = (FlyingNumber) this.popups.elementAt(popupIndex);
            int dx = MathUtil.angle(number.targetX - number.x, -(number.targetY - number.y));
            if (MathUtil.abs(dx - number.angle) > 10) {
                number.angle -= number.turnStep * number.turnSign;
                number.angle = MathUtil.normalize(number.angle);
                if (keyMid <= '\0') {
                    number.angle = dx;
                    number.speed += 2;
                }
            } else {
                number.angle = dx;
                number.speed += 2;
            }
            int dy = number.tick;
            int shift = 4;
            if (keyLow > '\0') {
                if (dy >= shift) {
                    number.tick = 0;
                }
                number.tick++;
                dx = number.speed * MathUtil.cos(number.angle) >> 10;
                dy = -(number.speed * MathUtil.sin(number.angle));
                shift = 10;
            }
            int stepY = dy >> shift;
            int distance = MathUtil.distance(number.x, number.y, number.targetX, number.targetY);
            if (keyLow > '\0') {
                if (distance >= number.speed) {
                    number.x += dx;
                    number.y += stepY;
                    if (keyLow < '\0') {
                        this.popups.removeElement(number);
                    }
                } else {
                    this.popups.removeElement(number);
                }
            }
            popupIndex++;
            next = 1;
        }
    }

    public final void setValues(int[] values) {
        this.values = values;
        this.hasTargets = true;
        waiting = true;
        this.rightCommand = null;
        this.confirmed = false;
        this.holdTicks = 0;
        this.leftCommand = this.menuAlt;
        SlotScreen screen = this;

        for (byte seat = 0; seat < 5; seat++) {
            Hero player;
            if ((player = (Hero) players.elementAt(seat)).id != -1) {
                showPlayerMessage(player.id, new StringBuffer(String.valueOf(screen.values[seat])).toString());
                player.setValue(player.getValue() + screen.values[seat]);
            }
        }

    }

    public final void show() {
        pending = false;
        ready = true;
        this.slotKeys.removeAllElements();
        this.initUnits();

        for (int i = 0; i < players.size(); i++) {
            if (((Hero) players.elementAt(i)).id != emptyId) {
                this.slotKeys.addElement(new StringBuffer(String.valueOf(i)).toString());
            }
        }

        this.addMovers();
        this.leftCommand = resultItem;
    }

    public final void activate(int keyHigh, long keyLow) {
        long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
        long infoKey = key ^ 0x68fec8d44665L;
        int high = (int) (infoKey >>> 48);
        int mid = (int) (infoKey << 16 >>> 32);
        int low = (int) (infoKey << 48 >>> 48);
        if (!this.armed) {
            int flag = this.locked[indexOf(GameMidlet.player.id)] ? 1 : 0;
            SlotScreen screen;
            if (keyHigh > 0) {
                if (flag != 0) {
                    return;
                }
                screen = this;
                if (keyHigh <= 0) {
                    screen.usedCount++;
                    return;
                }
                flag = screen.usedCount;
            }
            if (flag < 6) {
                this.spawnParticles();
            }
            screen = this;
            screen.usedCount++;
            return;
        }
        int choice = this.hovered;
        int none = -1;
        SlotScreen screen;
        if (keyHigh >= 0) {
            if (choice != none) {
                return;
            }
            screen = this;
            if (keyHigh < 0) {
                screen.commitAction();
                return;
            }
            choice = screen.selected;
            none = -1;
        }
        if (choice == none) {
            this.selected = this.cursor;
            this.leftCommand.label = decodeString(-321907920 - -(char) -16774, 321907920 - (char) -31080, (int) key);
            this.setInfoText((short) high, mid, low);
            return;
        }
        this.hovered = this.cursor;
        screen = this;
        screen.commitAction();
    }

    public final void setMenus(char keyHigh, char keyMid, int keyLow) {
        long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        this.leftCommand = defaultItem;
        this.rightCommand = this.menuInfo;
        this.leftCommand.label = decodeString(-1852412310 + -(char) -24833, 1852412310 + (char) -18131, (int) key);
        this.rightCommand.label = decodeString(-1852412310 + -(char) -24836, 1852412310 + (char) -22256, (int) key);
    }

    private void setInfoText(short keyHigh, int keyMid, int keyLow) {
        long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        this.rightCommand = this.menuInfo;
        this.rightCommand.label = decodeString(604232700 + (char) -17459, -604232700 + -(char) -6965, (int) key);
    }

    private static int indexOf(Vector keys, int value) {
        String text = (new StringBuffer(String.valueOf(value))).toString();

        for (int i = 0; i < keys.size(); i++) {
            if (((String) keys.elementAt(i)).equals(text)) {
                return i;
            }
        }

        return -1;
    }

    public final void refreshKeys() {
        super.refreshKeys();
        this.slotKeys.removeAllElements();

        for (int i = 0; i < players.size(); i++) {
            if (((Hero) players.elementAt(i)).id != emptyId) {
                this.slotKeys.addElement((new StringBuffer(String.valueOf(i))).toString());
            }
        }

    }

    public final void reload(byte duration, char keyHigh, int keyMid, short keyLow) {
        long key = ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x6a7b889d32bfL;
        int high = (int) (key >>> 48);
        int mid = (int) (key << 16 >>> 48);
        int low = (int) (key << 32 >>> 32);
        this.refreshKeys();
        GameState2.reset();
        this.resetState();
        reset();
        this.slotKeys.removeAllElements();
        this.initUnits();
        int index = 0;
        while (true) {
            skip: {
                Vector list;
                add: {
                    int unit;
                    int empty;
                    if (index >= players.size()) {
                        unit = GameMidlet.player.id;
                        empty = emptyId;
                        if (keyLow >= 0) {
                            if (unit != empty) {
                                this.setMenus((char) high, (char) mid, low);
                                if (keyMid < 0) {
                                    this.leftCommand = null;
                                    this.rightCommand = null;
                                }
                            } else {
                                this.leftCommand = null;
                                this.rightCommand = null;
                            }
                            waiting = false;
                            pending = true;
                            turnTime = duration;
                            turnStart = GameState2.now();
                            return;
                        }
                    } else {
                        list = players;
                        if (keyHigh < '\0') {
                            break add;
                        }
                        unit = ((Hero) list.elementAt(index)).id;
                        empty = emptyId;
                    }
                    if (unit == empty) {
                        break skip;
                    }
                    list = this.slotKeys;
                }
                list.addElement(new StringBuffer(String.valueOf(index)).toString());
            }
            index++;
        }
    }

    public final void initUnits() {
        for (int i = 0; i < playerCount; i++) {
            Hero player;
            if ((player = (Hero) players.elementAt(i)).id != -1) {
                player.animTick = 0;
                player.level = 0;
                player.setState(player.level);
                player.setStart(hotspots[seats[i]].x, hotspots[seats[i]].y);
                if (seats[i] != 2 && seats[i] != 3 && seats[i] != 4) {
                    player.maxEnergy = 0;
                    player.energy = 0;
                } else {
                    player.energy = player.maxEnergy = BaseScreen2.defaultEnergy;
                }
            }
        }

    }

    public static void cinitclone() {
        String[] decoded = new String[8];
        int count = 0;
        String source = "";
        int length = "".length();
        char chunk = '\u0004';
        int offset = -1;
        nextChunk: while (length > 0) {
            offset++;
            String part = source.substring(offset, offset + chunk);
            int pass = -1;
            while (true) {
                int stage = pass;
                char[] chars = part.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int end = charCount;
                char[] buffer = chars;
                int done;
                if (charCount <= 1) {
                    done = 0;
                } else {
                    done = 1;
                }
                while (true) {
                    if (done != 0) {
                        if (end <= position) {
                            String text = new String(buffer);
                            switch (stage) {
                                case 0:
                                    decoded[count++] = text;
                                    if ((offset += chunk) < length) {
                                        chunk = source.charAt(offset);
                                        break;
                                    }
                                    break nextChunk;
                                default:
                                    decoded[count++] = text;
                                    if ((offset += chunk) < length) {
                                        chunk = source.charAt(offset);
                                        continue nextChunk;
                                    }
                                    source = "";
                                    length = "".length();
                                    chunk = '\u0004';
                                    offset = -1;
                                    break;
                            }
                            offset++;
                            part = source.substring(offset, offset + chunk);
                            pass = 0;
                            break;
                        }
                        done = 0;
                        continue;
                    }
                    char[] target = buffer;
                    int at = position;
                    while (true) {
                        char c = target[at];
                        int mask;
                        switch (position % 7) {
                            case 0:
                                mask = 9;
                                break;
                            case 1:
                                mask = 6;
                                break;
                            case 2:
                                mask = 105;
                                break;
                            case 3:
                                mask = 8;
                                break;
                            case 4:
                                mask = 82;
                                break;
                            case 5:
                                mask = 67;
                                break;
                            default:
                                mask = 126;
                                break;
                        }
                        target[at] = (char) (c ^ mask);
                        position++;
                        if (end != 0) {
                            done = 1;
                            break;
                        }
                        target = buffer;
                        at = end;
                    }
                }
            }
        }
        strings = decoded;
        stringCache = new String[8];
    }

    private static String decodeString(int selector, int seed, int salt) {
        int index = (selector ^ salt ^ 0xffff9985) & 0xffff;
        if (index >= strings.length || strings[index] == null) return "";
        if (stringCache[index] == null) {
            char[] chars = strings[index].toCharArray();
            int mask;
            switch (chars[0] & 0xff) {
                case 0:
                    mask = 165;
                    break;
                case 1:
                    mask = 28;
                    break;
                case 2:
                    mask = 66;
                    break;
                case 3:
                    mask = 98;
                    break;
                case 4:
                    mask = 191;
                    break;
                case 5:
                    mask = 215;
                    break;
                case 6:
                    mask = 157;
                    break;
                case 7:
                    mask = 162;
                    break;
                case 8:
                    mask = 237;
                    break;
                case 9:
                    mask = 102;
                    break;
                case 10:
                    mask = 163;
                    break;
                case 11:
                    mask = 203;
                    break;
                case 12:
                    mask = 4;
                    break;
                case 13:
                    mask = 11;
                    break;
                case 14:
                    mask = 208;
                    break;
                case 15:
                    mask = 71;
                    break;
                case 16:
                    mask = 114;
                    break;
                case 17:
                    mask = 228;
                    break;
                case 18:
                    mask = 236;
                    break;
                case 19:
                    mask = 47;
                    break;
                case 20:
                    mask = 103;
                    break;
                case 21:
                    mask = 33;
                    break;
                case 22:
                    mask = 242;
                    break;
                case 23:
                    mask = 179;
                    break;
                case 24:
                    mask = 134;
                    break;
                case 25:
                    mask = 105;
                    break;
                case 26:
                    mask = 95;
                    break;
                case 27:
                    mask = 238;
                    break;
                case 28:
                    mask = 53;
                    break;
                case 29:
                    mask = 45;
                    break;
                case 30:
                    mask = 75;
                    break;
                case 31:
                    mask = 70;
                    break;
                case 32:
                    mask = 153;
                    break;
                case 33:
                    mask = 85;
                    break;
                case 34:
                    mask = 73;
                    break;
                case 35:
                    mask = 240;
                    break;
                case 36:
                    mask = 147;
                    break;
                case 37:
                    mask = 126;
                    break;
                case 38:
                    mask = 252;
                    break;
                case 39:
                    mask = 83;
                    break;
                case 40:
                    mask = 108;
                    break;
                case 41:
                    mask = 206;
                    break;
                case 42:
                    mask = 151;
                    break;
                case 43:
                    mask = 187;
                    break;
                case 44:
                    mask = 227;
                    break;
                case 45:
                    mask = 189;
                    break;
                case 46:
                    mask = 176;
                    break;
                case 47:
                    mask = 100;
                    break;
                case 48:
                    mask = 207;
                    break;
                case 49:
                    mask = 139;
                    break;
                case 50:
                    mask = 211;
                    break;
                case 51:
                    mask = 127;
                    break;
                case 52:
                    mask = 9;
                    break;
                case 53:
                    mask = 182;
                    break;
                case 54:
                    mask = 226;
                    break;
                case 55:
                    mask = 31;
                    break;
                case 56:
                    mask = 224;
                    break;
                case 57:
                    mask = 177;
                    break;
                case 58:
                    mask = 92;
                    break;
                case 59:
                    mask = 137;
                    break;
                case 60:
                    mask = 159;
                    break;
                case 61:
                    mask = 247;
                    break;
                case 62:
                    mask = 136;
                    break;
                case 63:
                    mask = 104;
                    break;
                case 64:
                    mask = 149;
                    break;
                case 65:
                    mask = 58;
                    break;
                case 66:
                    mask = 132;
                    break;
                case 67:
                    mask = 29;
                    break;
                case 68:
                    mask = 74;
                    break;
                case 69:
                    mask = 181;
                    break;
                case 70:
                    mask = 115;
                    break;
                case 71:
                    mask = 15;
                    break;
                case 72:
                    mask = 64;
                    break;
                case 73:
                    mask = 10;
                    break;
                case 74:
                    mask = 193;
                    break;
                case 75:
                    mask = 17;
                    break;
                case 76:
                    mask = 84;
                    break;
                case 77:
                    mask = 43;
                    break;
                case 78:
                    mask = 7;
                    break;
                case 79:
                    mask = 18;
                    break;
                case 80:
                    mask = 69;
                    break;
                case 81:
                    mask = 101;
                    break;
                case 82:
                    mask = 234;
                    break;
                case 83:
                    mask = 249;
                    break;
                case 84:
                    mask = 221;
                    break;
                case 85:
                    mask = 65;
                    break;
                case 86:
                    mask = 225;
                    break;
                case 87:
                    mask = 198;
                    break;
                case 88:
                    mask = 130;
                    break;
                case 89:
                    mask = 219;
                    break;
                case 90:
                    mask = 209;
                    break;
                case 91:
                    mask = 110;
                    break;
                case 92:
                    mask = 201;
                    break;
                case 93:
                    mask = 235;
                    break;
                case 94:
                    mask = 143;
                    break;
                case 95:
                    mask = 62;
                    break;
                case 96:
                    mask = 49;
                    break;
                case 97:
                    mask = 1;
                    break;
                case 98:
                    mask = 99;
                    break;
                case 99:
                    mask = 61;
                    break;
                case 100:
                    mask = 86;
                    break;
                case 101:
                    mask = 116;
                    break;
                case 102:
                    mask = 109;
                    break;
                case 103:
                    mask = 173;
                    break;
                case 104:
                    mask = 212;
                    break;
                case 105:
                    mask = 254;
                    break;
                case 106:
                    mask = 94;
                    break;
                case 107:
                    mask = 36;
                    break;
                case 108:
                    mask = 166;
                    break;
                case 109:
                    mask = 50;
                    break;
                case 110:
                    mask = 202;
                    break;
                case 111:
                    mask = 118;
                    break;
                case 112:
                    mask = 2;
                    break;
                case 113:
                    mask = 251;
                    break;
                case 114:
                    mask = 26;
                    break;
                case 115:
                    mask = 8;
                    break;
                case 116:
                    mask = 204;
                    break;
                case 117:
                    mask = 194;
                    break;
                case 118:
                    mask = 79;
                    break;
                case 119:
                    mask = 250;
                    break;
                case 120:
                    mask = 24;
                    break;
                case 121:
                    mask = 216;
                    break;
                case 122:
                    mask = 120;
                    break;
                case 123:
                    mask = 222;
                    break;
                case 124:
                    mask = 124;
                    break;
                case 125:
                    mask = 131;
                    break;
                case 126:
                    mask = 128;
                    break;
                case 127:
                    mask = 56;
                    break;
                case 128:
                    mask = 41;
                    break;
                case 129:
                    mask = 72;
                    break;
                case 130:
                    mask = 22;
                    break;
                case 131:
                    mask = 125;
                    break;
                case 132:
                    mask = 174;
                    break;
                case 133:
                    mask = 14;
                    break;
                case 134:
                    mask = 244;
                    break;
                case 135:
                    mask = 67;
                    break;
                case 136:
                    mask = 195;
                    break;
                case 137:
                    mask = 154;
                    break;
                case 138:
                    mask = 78;
                    break;
                case 139:
                    mask = 210;
                    break;
                case 140:
                    mask = 59;
                    break;
                case 141:
                    mask = 51;
                    break;
                case 142:
                    mask = 183;
                    break;
                case 143:
                    mask = 82;
                    break;
                case 144:
                    mask = 107;
                    break;
                case 145:
                    mask = 141;
                    break;
                case 146:
                    mask = 148;
                    break;
                case 147:
                    mask = 223;
                    break;
                case 148:
                    mask = 185;
                    break;
                case 149:
                    mask = 48;
                    break;
                case 150:
                    mask = 138;
                    break;
                case 151:
                    mask = 57;
                    break;
                case 152:
                    mask = 155;
                    break;
                case 153:
                    mask = 160;
                    break;
                case 154:
                    mask = 158;
                    break;
                case 155:
                    mask = 93;
                    break;
                case 156:
                    mask = 113;
                    break;
                case 157:
                    mask = 20;
                    break;
                case 158:
                    mask = 27;
                    break;
                case 159:
                    mask = 144;
                    break;
                case 160:
                    mask = 38;
                    break;
                case 161:
                    mask = 90;
                    break;
                case 162:
                    mask = 229;
                    break;
                case 163:
                    mask = 35;
                    break;
                case 164:
                    mask = 175;
                    break;
                case 165:
                    mask = 30;
                    break;
                case 166:
                    mask = 13;
                    break;
                case 167:
                    mask = 161;
                    break;
                case 168:
                    mask = 55;
                    break;
                case 169:
                    mask = 169;
                    break;
                case 170:
                    mask = 246;
                    break;
                case 171:
                    mask = 91;
                    break;
                case 172:
                    mask = 122;
                    break;
                case 173:
                    mask = 180;
                    break;
                case 174:
                    mask = 135;
                    break;
                case 175:
                    mask = 97;
                    break;
                case 176:
                    mask = 5;
                    break;
                case 177:
                    mask = 248;
                    break;
                case 178:
                    mask = 200;
                    break;
                case 179:
                    mask = 68;
                    break;
                case 180:
                    mask = 170;
                    break;
                case 181:
                    mask = 171;
                    break;
                case 182:
                    mask = 232;
                    break;
                case 183:
                    mask = 241;
                    break;
                case 184:
                    mask = 133;
                    break;
                case 185:
                    mask = 217;
                    break;
                case 186:
                    mask = 3;
                    break;
                case 187:
                    mask = 168;
                    break;
                case 188:
                    mask = 218;
                    break;
                case 189:
                    mask = 44;
                    break;
                case 190:
                    mask = 192;
                    break;
                case 191:
                    mask = 239;
                    break;
                case 192:
                    mask = 184;
                    break;
                case 193:
                    mask = 164;
                    break;
                case 194:
                    mask = 34;
                    break;
                case 195:
                    mask = 112;
                    break;
                case 196:
                    mask = 152;
                    break;
                case 197:
                    mask = 231;
                    break;
                case 198:
                    mask = 230;
                    break;
                case 199:
                    mask = 6;
                    break;
                case 200:
                    mask = 81;
                    break;
                case 201:
                    mask = 89;
                    break;
                case 202:
                    mask = 190;
                    break;
                case 203:
                    mask = 233;
                    break;
                case 204:
                    mask = 145;
                    break;
                case 205:
                    mask = 39;
                    break;
                case 206:
                    mask = 213;
                    break;
                case 207:
                    mask = 54;
                    break;
                case 208:
                    mask = 77;
                    break;
                case 209:
                    mask = 199;
                    break;
                case 210:
                    mask = 117;
                    break;
                case 211:
                    mask = 205;
                    break;
                case 212:
                    mask = 142;
                    break;
                case 213:
                    mask = 19;
                    break;
                case 214:
                    mask = 253;
                    break;
                case 215:
                    mask = 23;
                    break;
                case 216:
                    mask = 88;
                    break;
                case 217:
                    mask = 172;
                    break;
                case 218:
                    mask = 76;
                    break;
                case 219:
                    mask = 106;
                    break;
                case 220:
                    mask = 167;
                    break;
                case 221:
                    mask = 21;
                    break;
                case 222:
                    mask = 42;
                    break;
                case 223:
                    mask = 12;
                    break;
                case 224:
                    mask = 40;
                    break;
                case 225:
                    mask = 119;
                    break;
                case 226:
                    mask = 25;
                    break;
                case 227:
                    mask = 188;
                    break;
                case 228:
                    mask = 123;
                    break;
                case 229:
                    mask = 0;
                    break;
                case 230:
                    mask = 63;
                    break;
                case 231:
                    mask = 178;
                    break;
                case 232:
                    mask = 243;
                    break;
                case 233:
                    mask = 129;
                    break;
                case 234:
                    mask = 146;
                    break;
                case 235:
                    mask = 37;
                    break;
                case 236:
                    mask = 52;
                    break;
                case 237:
                    mask = 214;
                    break;
                case 238:
                    mask = 121;
                    break;
                case 239:
                    mask = 60;
                    break;
                case 240:
                    mask = 46;
                    break;
                case 241:
                    mask = 156;
                    break;
                case 242:
                    mask = 111;
                    break;
                case 243:
                    mask = 220;
                    break;
                case 244:
                    mask = 140;
                    break;
                case 245:
                    mask = 196;
                    break;
                case 246:
                    mask = 87;
                    break;
                case 247:
                    mask = 186;
                    break;
                case 248:
                    mask = 32;
                    break;
                case 249:
                    mask = 197;
                    break;
                case 250:
                    mask = 80;
                    break;
                case 251:
                    mask = 96;
                    break;
                case 252:
                    mask = 255;
                    break;
                case 253:
                    mask = 245;
                    break;
                case 254:
                    mask = 16;
                    break;
                default:
                    mask = 150;
                    break;
            }
            int offset = mask;
            int mixed;
            int evenKey = ((mixed = seed ^ salt) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                int parity = i % 2;
                char c = chars[i];
                if (parity == 0) {
                    chars[i] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            stringCache[index] = new String(chars);
        }
        return stringCache[index];
    }

    public static void clears() {
        instance = null;
        iconWidth = 0;
        iconHeight = 0;
        slotWidth = 0;
        slotHeight = 0;
        hotspots = null;
        strings = null;
        stringCache = null;
    }
}
