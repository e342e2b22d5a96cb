/*
 * Runs a single shared text-entry screen. The constructor builds OK and cancel items and an input
 * field anchored above the soft keys. handleCommand feeds keys to that field and arms a listener,
 * and onCommand either clears the field or hands its text to that listener. The calls share static
 * state: handleCommand raises pending, while onCommand, clearState and initText lower it, and
 * repeatDelay (set to 2000 by initText) throttles onCommand. update ticks the field and paint
 * draws it over the menu, each deferring to the superclass unless touch mode takes over.
 */
package unnamed;

import java.io.PrintStream;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends Metrics {
    /**
     * Built lazily by getInstance; clearState nulls it so the next getInstance builds a fresh
     * screen with a new field.
     */
    public static MenuScreen instance;
    public TextInputField inputField;
    /**
     * Raised when handleCommand arms a listener; command 0 or a successful command 1 in onCommand
     * lowers it again.
     */
    public static boolean pending;
    /**
     * Listener that command 1 hands the field text to; only handleCommand assigns it.
     */
    public Listener handler;
    /**
     * Time in milliseconds of the last successful fire; command 1 is ignored until repeatDelay has
     * passed since it.
     */
    private long lastFireTime;
    public static int repeatDelay;
    private static String decodedText;

    static {
        Static.regClass(100);
        initText();
    }

    /**
     * XORs each char of a buffer in place with one of seven masks chosen by its index modulo 7,
     * keeps the result in decodedText, then lowers pending and sets repeatDelay to 2000.
     */
    public static void initText() {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int finishing;
        if (length <= 1) {
            finishing = 0;
        } else {
            finishing = 1;
        }
        while (true) {
            if (finishing != 0) {
                if ((limit = limit) <= index) {
                    String text = new String(buffer);
                    int lastLimit = limit;
                    decodedText = text;
                    pending = false;
                    repeatDelay = 2000;
                    return;
                }
                finishing = 0;
                continue;
            }
            char[] target = buffer;
            int position = index;
            while (true) {
                char ch = target[position];
                int mask;
                // The mask cycles with period 7, so chars 0 and 7 share the same mask.
                switch (index % 7) {
                    case 0:
                        mask = 103;
                        break;
                    case 1:
                        mask = 52;
                        break;
                    case 2:
                        mask = 38;
                        break;
                    case 3:
                        mask = 87;
                        break;
                    case 4:
                        mask = 39;
                        break;
                    case 5:
                        mask = 19;
                        break;
                    default:
                        mask = 125;
                        break;
                }
                target[position] = (char) (ch ^ mask);
                index++;
                if ((limit = limit) != 0) {
                    finishing = 1;
                    break;
                }
                target = buffer;
                position = limit;
            }
        }
    }

    /**
     * Command 0 resets the field; command 1 fires the handler with the field text and then resets
     * the field; any other command does nothing.
     */
    public final void onCommand(char code, char extra, int command, int reserved, int payload) {
        // code fills the top 16 bits, extra the next 16 and payload the low 32; the whole long is
        // XOR-ed with a fixed constant before being split again, so the handler receives the
        // altered fields rather than the raw arguments.
        long packed = ((long) code << 48 | (long) extra << 48 >>> 16 | (long) payload << 32 >>> 32) ^ 0x58492b8b5d9dL;
        int codeArg = (int) (packed >>> 48);
        int extraArg = (int) (packed << 16 >>> 48);
        int payloadArg = (int) (packed << 32 >>> 32);
        switch (command) {
            case 0:
                this.inputField.setText("");
                pending = false;
                this.inputField.setFocused(true);
                GameState.pendingCommand = 0;
                return;
            case 1:
                {
                    long currentTimeMillis;
                    // Throttle: with repeatDelay 2000, a fire at 5000 ms blocks further fires
                    // until 7000 ms, and a call at 6500 ms returns with nothing changed.
                    if ((currentTimeMillis = System.currentTimeMillis()) - this.lastFireTime < repeatDelay) {
                        return;
                    }
                    Listener target = this.handler;
                    // extra is a char and never negative, so this test always passes, and a null
                    // handler ends command 1 without firing or clearing anything.
                    if (extra >= '\0') {
                        if (target == null) {
                            break;
                        }
                        target = this.handler;
                    }
                    target.handle((short) codeArg, this.inputField.text, (char) extraArg, payloadArg);
                    this.inputField.setText("");
                    pending = false;
                    this.inputField.setFocused(true);
                    // The time is stored only after a successful handle call, so a throttled or
                    // handler-less call does not restart the delay.
                    this.lastFireTime = currentTimeMillis;
                    GameState.pendingCommand = 0;
                    break;
                }
            default:
                break;
        }
    }

    /**
     * The field is disabled but focused. layoutInput sets its width to screenWidth - 10, so
     * centring always puts left at 5; for example, a 240-pixel screen gives width 230 and left 5.
     */
    protected MenuScreen() {
        this.firstItem = new MenuItem(Strings2.okLabel, 0);
        this.secondItem = new MenuItem(Strings2.cancelLabel, 1);
        this.inputField = new TextInputField();
        this.inputField.enabled = false;
        this.inputField.setFocused(true);
        this.layoutInput();
        this.inputField.left = (GameCanvas.screenWidth - this.inputField.width) / 2;
        this.inputField.maxLength = 40;
        // The model comes from the field and is what update and paint pass to the touch-mode
        // drawers.
        this.model = this.inputField.getModel();
    }

    /**
     * Places the field 5 pixels above the soft-key bar, 2 × scale higher in touch mode, with a
     * 5-pixel margin on each side; handleCommand calls it again after input.
     */
    public final void layoutInput() {
        this.inputField.top = GameCanvas.screenHeight - GameCanvas.softKeyHeight - this.inputField.height - 5;
        if (Config.touchMode) {
            this.inputField.top -= 2 * Metrics.scale;
        }

        this.inputField.width = GameCanvas.screenWidth - 10;
    }

    public static MenuScreen getInstance() {
        if (instance == null) {
            instance = new MenuScreen();
        }

        return instance;
    }

    /**
     * Does nothing while a modal dialog is open. Otherwise, for a non-negative guard, the key goes
     * to the input field, with key 432 remapped to 119 when GameState.currentState is 1.
     */
    public final void handleCommand(int key, int length, byte kind, Listener listener, int guard) {
        long packed = (long) length << 32 | (long) kind << 56 >>> 32 | (long) guard << 40 >>> 40;
        if (GameCanvas.modalDialog != null) {
            return;
        }
        int currentState = GameState.currentState;
        if (guard >= 0) {
            if (currentState == 1) {
                int pressed = key;
                if (guard >= 0) {
                    if (pressed == 432) {
                        key = 119;
                    }
                    this.inputField.handleKey(key);
                }
            } else {
                this.inputField.handleKey(key);
            }
        }
        String text = this.inputField.text;
        String suffix = "";
        // When length is positive and the field text differs from suffix, the listener becomes the
        // handler that onCommand fires and pending is raised; the field is then laid out again.
        if (length > 0) {
            if (!text.equals(suffix)) {
                this.handler = listener;
                pending = true;
            }
            this.layoutInput();
            PrintStream out = System.out;
            text = decodedText;
            suffix = String.valueOf(key);
        }
        text.concat(suffix);
    }

    /**
     * Ticks the field with the top byte and low 56 bits of the argument long XOR-ed with a
     * constant; the ^ 0L unpack leaves the arguments unchanged for super.update.
     */
    public final void update(char code, int value, short flag) {
        long packed = (long) code << 48 | (long) value << 32 >>> 16 | (long) flag << 48 >>> 48;
        long plain = packed ^ 0L;
        int codeArg = (int) (plain >>> 48);
        int valueArg = (int) (plain << 16 >>> 32);
        int flagArg = (int) (plain << 48 >>> 48);
        long keyed = packed ^ 0x3223d802a415L;
        this.inputField.tick((byte) (int) (keyed >>> 56), keyed << 8 >>> 8);
        // In touch mode with a nonzero touch state, the widgets are drawn here and super.update is
        // skipped for this frame.
        if (Config.touchMode && GameCanvas.touchState != 0) {
            GameCanvas.uiDrawer.drawWidgets(this.firstItem, this.secondItem, this.model);
            return;
        }
        super.update((char) codeArg, valueArg, (short) flagArg);
    }

    /**
     * The input field is painted last so it sits over the superclass content; in touch mode the
     * panel is drawn first and super.paint runs only for a negative flag.
     */
    public final void paint(int layer, Graphics graphics, int arg, short flag) {
        long packed = ((long) layer << 32 | (long) arg << 48 >>> 32 | (long) flag << 48 >>> 48) ^ 0L;
        int layerArg = (int) (packed >>> 32);
        int argValue = (int) (packed << 32 >>> 48);
        int flagArg = (int) (packed << 48 >>> 48);
        if (Config.touchMode) {
            Config.drawPanel(graphics, this.firstItem, this.secondItem, this.model);
            if (flag < 0) {
                super.paint(layerArg, graphics, argValue, (short) flagArg);
            }
        } else {
            super.paint(layerArg, graphics, argValue, (short) flagArg);
        }

        this.inputField.paint(graphics);
    }

    /**
     * After this, getInstance builds a new screen, and with repeatDelay at 0 onCommand no longer
     * throttles until initText runs again.
     */
    public static void clearState() {
        instance = null;
        pending = false;
        repeatDelay = 0;
        decodedText = null;
    }
}
