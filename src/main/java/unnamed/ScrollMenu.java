/*
 * Lays out a centred window of text input fields with one or two labels each, and lets directional
 * keys move focus between the fields. Ticks, updates and painting go to the fields before the base
 * screen handles them. setItems must run before any input or painting, since it places every field
 * and sets the focus. The single shared instance comes from getInstance and is dropped by clears.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/// Modal dialog that presents a list of fields and an OK button.
public final class ScrollMenu extends GameScreen {
    public static ScrollMenu instance = null;
    private String title;
    private String labels[][];
    private TextInputField[] items;
    private int selected, labelWidth;
    /**
     * Window width grows with the size class, for example 200 at class 0 and 288 at class 1.
     */
    private int width = 200 + Display2.sizeClass * 88;
    private int originX, originY, height;

    static {
        Static.regClass(65);
        cinitclone();
    }

    public static ScrollMenu getInstance() {
        if (instance == null) {
            instance = new ScrollMenu();
        }
        return instance;
    }

    public ScrollMenu() {
        // Only the horizontal origin is fixed here; the vertical origin depends on the field count
        // and is set in setItems.
        originX = (Display2.screenWidth - width) / 2;
    }

    public final void setItems(TextInputField[] items, String title, String[][] labels, MenuItem handler) {
        leftSoftkey = new MenuItem(Strings.okLabel, 0);
        rightSoftkey = handler;
        this.title = title;
        this.items = items;
        this.labels = labels;
        // Height holds the header, one text line and two field heights per field. items must hold
        // at least one field, because the row height comes from items[0].
        height = Layout.headerHeight + Metrics.margin + Metrics.lineHeight + (items[0].height << 1) * items.length + Display2.sizeClass * 12;
        originY = (Display2.screenHeight - Display2.bottomBarHeight - height) / 2;
        for (int i = 0; i < items.length; i++) {
            // Every field gets the same width, reduced by the width of the first label, and is
            // right-aligned with a margin of 10 per size step. Rows are two field heights apart.
            items[i].width = width - 50 * (Display2.sizeClass + 1) - Display2.menuFont.stringWidth(labels[0][0]);
            items[i].x = originX + width - items[i].width - 10 * (Display2.sizeClass + 1);
            items[i].y = originY + Drawing.titleHeight + Metrics.margin + Metrics.lineHeight + (items[0].height * i << 1);
        }
        labelWidth = Display2.menuFont.stringWidth(title) + 20 * Metrics.scale;
        // The title tab is at least 50 + 20 * scale wide, even for short titles.
        if (this.labelWidth < 50 + 20 * Metrics.scale) {
            labelWidth = 50 + 20 * Metrics.scale;
        }
        selected = 0;
        updateSelection();
    }

    public final void dispatchKey(char first, char second, int action, int param, int extra) {
        switch (action) {
            // Action 0 closes the dialog; every other action goes to the screen underneath.
            case 0:
                Display2.popup = null;
                break;
            default:
                Display2.currentScreen.dispatchKey(first, second, action, param, extra);
                break;
        }
    }

    public final void handleInput(char action, int intensity, short hold) {
        // Each field receives the input state in packed form
        long packed = ((long) action << 48 | (long) intensity << 32 >>> 16 | (long) hold << 48 >>> 48) ^ 0x3223d802a415L;
        for (int i = 0; i < items.length; i++) {
            items[i].tick((byte) (packed >>> 56), packed << 8 >>> 8);
        }
        int moved = Display2.isKeyPressed(2) ? 1 : 0;
        keys: {
            // With negative hold, key 2 moves focus back and key 8 moves it forward, and both wrap
            // around (going back wraps only when intensity is not negative). With three fields,
            // going back from 0 lands on 2 and going forward from 2 lands on 0.
            if (hold < 0) {
                if (moved != 0) {
                    selected--;
                    int result = selected;
                    if (intensity >= 0) {
                        if (result < 0) {
                            selected = items.length - 1;
                        }
                        result = 1;
                    }
                    moved = result;
                    break keys;
                }
                moved = Display2.isKeyPressed(8) ? 1 : 0;
            }
            if (hold <= 0) {
                int result = 0;
                if (moved != 0) {
                    selected++;
                    result = selected;
                    if (hold < 0) {
                        if (result > items.length - 1) {
                            selected = 0;
                        }
                        result = 1;
                    }
                }
                moved = result;
            }
        }
        // Focus and hint are refreshed only when a move was recorded.
        if (moved != 0) {
            updateSelection();
        }
        super.handleInput(action, intensity, hold);
    }

    private void updateSelection() {
        for (int i = 0; i < items.length; i++) {
            items[i].setFocused(false);
        }
        // Clearing every field first leaves exactly one field focused.
        items[selected].setFocused(true);
        hint = items[selected].getHint();
    }

    /** Updates the focused fields and then the screen itself. */
    public final void updateItems(int batchStart, long touchMask, byte phase) {
        for (int i = 0; i < items.length; i++) {
            TextInputField field = items[i];
            // Only the focused field is updated, and only when the touch mask is not negative.
            if ((field.focused && touchMask >= 0L)) {
                items[i].update(batchStart);
            }
        }
        // Only negative phases are accepted
        if (phase >= 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        super.updateItems(batchStart, touchMask << 8 >>> 8, phase);
    }

    public final void paint(int param, Graphics g, int mode, short style) {
        Display2.paintBackground(g);
        Display2.windowRenderer.drawWindow(g, originX, originY, height, width, 0, 0,
                Drawing.getInstance().titleStyle, labelWidth, Drawing.titleHeight, 1, 1, Drawing.getInstance().borderStyle, Drawing.getInstance().fillStyle, title);
        for (int i = 0; i < items.length; i++) {
            g.setClip(originX + 4 * Metrics.scale, originY, width - 8 * Metrics.scale, height);
            int x = items[i].x - Display2.menuFont.stringWidth(labels[i][0]) - 5;
            int labelX = x;
            // The label starts at the window's inner left margin, or further left when the field
            // leaves less room.
            if (x > originX + 4 * Metrics.scale + 5) {
                labelX = originX + 4 * Metrics.scale + 5;
            }
            // With a non-negative mode, an empty second label leaves one line; otherwise both
            // lines are drawn, centred on the field's middle. With line height 12 and two lines,
            // they sit 12 above the middle and at the middle.
            int start = labels[i][1].equals("") ? 1 : 0;
            int end = 2;
            if (mode >= 0) {
                if (start != 0) {
                    end = 1;
                }
                start = 0;
            }
            for (int j = start; j < end; j++) {
                Display2.menuFont.drawString(g, labels[i][j],
                        labelX,
                        items[i].y
                                + items[i].height / 2
                                - (Metrics.lineHeight * end) / 2
                                + j * (Metrics.lineHeight),
                        0);
            }
            items[i].paint(g);
        }
        super.paint(param, g, mode & 0xFFFF, style);
        // Negative modes are rejected after painting
        if (mode < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }
}
