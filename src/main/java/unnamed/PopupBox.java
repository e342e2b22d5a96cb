/*
 * A popup that prompts for text input. show and showWithListener call prepare, which sizes a box
 * to the prompt, wraps the prompt into lines, creates a fresh input field with a maximum length
 * and installs itself as Display2.popup. render draws the box, the centred lines, an optional icon
 * and the field. tick feeds the field and updates the focused item and soft keys. Command 120
 * closes the popup; any other command is forwarded to Display2.previousScreen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PopupBox extends BaseScreen2 {

    /**
     * The prompt wrapped to the box width, drawn one per Scale.lineHeight.
     */
    private String[] lines;
    /**
     * Replaced by a new field on every prepare, so no earlier text carries over.
     */
    public TextInputField input = new TextInputField();
    private TextRenderer listener;
    private Image icon;
    /**
     * Reset to 70 times Scale.factor by prepare, then grows by the icon height in setIcon.
     */
    private int boxHeight;
    private int boxWidth;

    public PopupBox() {
        this.input.enabled = false;
    }

    /**
     * 120 is the id of the back item created in prepare; every other command, with its values,
     * goes to the previous screen.
     */
    public final void onCommand(char keyHigh, char keyMid, int command, int value, int keyLow) {
        int high = keyHigh;
        int mid = keyMid;
        int low = keyLow;
        switch (command) {
            case 120:
                Display2.popup = null;
                return;
            default:
                Display2.previousScreen.onCommand((char) high, (char) mid, command, value, low);
                return;
        }
    }

    /**
     * Needs a non-null image; repeated calls without a new prepare keep adding heights.
     */
    public final void setIcon(Image image) {
        this.icon = image;
        this.boxHeight += image.getHeight();
        this.layout();
    }

    public final String getText() {
        return this.input.text;
    }

    /**
     * field.y works out to panels[0].y - 13 - field height, which puts the field's bottom 8 px
     * above the box bottom, itself 5 px above panels[0]; for example, a panel at y 300 and a field
     * 20 high give y 267.
     */
    public final void layout() {
        this.input.x = Display2.centerX - this.input.width / 2;
        TextInputField field = this.input;
        int screenHeight = Display2.height;
        field.y = screenHeight - (screenHeight - Display2.panels[0].y + 5) - this.input.height - 8;
    }

    /**
     * arg2 becomes the field's maximum length and arg the OK command id; only this entry point
     * activates the field.
     */
    public final void show(String s, int arg, int arg2) {
        this.prepare(s, arg2);
        this.menu = new MenuItem(Strings.okLabel, arg);
        Display2.popup = this;
        this.input.setActive(true);
    }

    private void prepare(String text, int maxLength) {
        this.icon = null;
        this.boxWidth = Display2.width - 40;
        this.boxHeight = 70 * Scale.factor;
        // The width shrinks to fit the text plus 20 but never goes below half the screen; for
        // example, at screen width 240 it starts at 200, and a 50 px text gives 70, which is
        // raised to 120.
        if (Display2.font.stringWidth(text) + 20 < this.boxWidth) {
            this.boxWidth = Display2.font.stringWidth(text) + 20;
        }
        if (this.boxWidth < Display2.width / 2) {
            this.boxWidth = Display2.width / 2;
        }
        this.lines = Display2.font.wrap(text, this.boxWidth - 20);
        // The width is set before layout because layout centres the field by its width.
        this.input = new TextInputField();
        this.input.enabled = false;
        this.input.width = this.boxWidth - 10;
        this.layout();
        this.input.setText("");
        TextInputField field = this.input;
        int length = maxLength;
        TextInputField target = field;
        target.maxLength = length;
        this.backItem = new MenuItem(Strings.backLabel, 120);
        Display2.popup = this;
    }

    /**
     * Same preparation as show, but the OK item carries the listener and the field is not
     * activated here.
     */
    public final void showWithListener(String s, TextRenderer listener, int arg) {
        this.prepare(s, arg);
        this.listener = listener;
        this.menu = new MenuItem(Strings.okLabel, this.listener);
        Display2.popup = this;
    }

    public final void render(int keyHigh, Graphics g, int keyMid, short keyLow) {
        // XOR with 0 and the matching unpack pass the values unchanged to super.render.
        long packed = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0L;
        int high = (int) (packed >>> 32);
        int mid = (int) (packed << 32 >>> 48);
        int low = (int) (packed << 48 >>> 48);

        Display2.clearScreen(g);
        Display2.ui.drawBox(g,
                Display2.centerX - this.boxWidth / 2,
                Display2.height - this.boxHeight - (Display2.height - Display2.panels[0].y + 5),
                this.boxWidth, this.boxHeight, 0);

        // Centres the lines in the space above the field; for example, box top 100, box height
        // 140, field height 20, 3 lines and lineHeight 16 give 100 + 56 - 16 - 8 = 132.
        int lineY = Display2.height - this.boxHeight - (Display2.height - Display2.panels[0].y + 5)
                + (this.boxHeight - this.input.height - 8) / 2
                - (this.lines.length >> 1) * Scale.lineHeight - Scale.lineHeight / 2;

        if (this.icon != null) {
            // Anchor 3 centres the icon on the point both horizontally and vertically, and the
            // text then moves up by half the icon height.
            g.drawImage(this.icon, Display2.centerX,
                    this.input.y - this.icon.getHeight() / 2 - 5 * Scale.factor, 3);
            lineY -= this.icon.getHeight() / 2;
        }

        int index = 0;
        int checking;
        if (keyMid < 0) {
            checking = 0;
        } else {
            checking = 1;
        }
        // Draws each line and advances lineY by one line height, then paints the field. A keyLow
        // at or below 0, or a keyMid of 0, ends there. A positive keyMid draws the frame and soft
        // keys when touch is enabled, and defers to super.render otherwise.
        while (true) {
            int next;
            if (checking != 0) {
                if (index < this.lines.length) {
                    checking = 0;
                    continue;
                }
                this.input.paint(g);
                if (keyLow <= 0) {
                    return;
                }
                next = Combat.touchEnabled ? 1 : 0;
                if (keyMid > 0) {
                    if (next != 0) {
                        Display2.clearScreen(g);
                        Display2.ui.drawFrame(g);
                        Display2.ui.drawSoftKeys(g, this.backItem, this.menu, this.focusedItem);
                        return;
                    }
                    super.render(high, g, mid, (short) low);
                    return;
                }
                return;
            } else {
                Display2.font.drawString(g, this.lines[index], Display2.centerX, lineY, 2);
                index++;
                next = lineY + Scale.lineHeight;
            }
            lineY = next;
            checking = 1;
        }
    }

    /**
     * Only the key code is used; y and z are ignored.
     */
    public final void keyPressed(int x, long y, byte z) {
        this.input.handleKey(x);
    }

    public final void tick(char keyHigh, int keyMid, short keyLow) {
        long src = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 |
                (long) keyLow << 48 >>> 48;
        src = src ^ 0L;

        int p1 = (int) (src >>> 48);
        int p2 = (int) (src << 16 >>> 32);
        int p3 = (int) (src << 48 >>> 48);

        // After the XOR, the top 8 bits and the low 56 bits feed the field's update, while p1 to
        // p3 keep the original arguments.
        src = src ^ 0x3223d802a415L;

        this.input.update((byte) (int) (src >>> 56), src << 8 >>> 8);
        // The focused item follows the field only on ticks where the field reports a change.
        if (this.input.changed) {
            this.focusedItem = this.input.getFocusedItem();
        }

        // With touch enabled, Display2.softKeyMode decides: nonzero updates the soft keys instead
        // of running the base tick.
        int softKeys = Combat.touchEnabled ? 1 : 0;
        if (keyHigh >= '\0') {
            if (softKeys == 0) {
                super.tick((char) p1, p2, (short) p3);
                return;
            }
            softKeys = Display2.softKeyMode;
        }
        if (softKeys != 0) {
            Display2.ui.updateSoftKeys(this.backItem, this.menu, this.focusedItem);
            return;
        }
        super.tick((char) p1, p2, (short) p3);
    }
}
