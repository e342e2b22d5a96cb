/*
 * Shows a centered panel near the bottom bar that holds word-wrapped text and a text field, with
 * close, confirm and optional field-supplied commands. showMessage and showChoice both go through
 * setup. setup sizes the panel from the text, wraps it into lines, builds a fresh text field and
 * installs the box as GameState2.topScreen. showChoice then routes confirm to a TextRenderer,
 * while showMessage routes it to a kind value and focuses the field. setIcon must follow one of
 * them, because setup clears the icon and resets the height. While the box is on top, paint,
 * processTick and handleInput drive the field and buttons, and the 'x' key removes the box.
 */
package game2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A dialog box that can display a message, or a text input field.
 */
public final class MessageBox extends Widget {
    /**
     * Text after wrapping to boxWidth - 20 pixels, one entry per drawn row; paint centers this
     * block above the text field.
     */
    private String[] lines;
    /**
     * Replaced by a new instance on every setup, so a reference to the old field no longer reaches
     * the box; getText reads whichever field is current.
     */
    public TextField2 textField = new TextField2();
    /**
     * Confirm target, set only by showChoice; setup does not reset it, so a value from an earlier
     * showChoice stays.
     */
    private TextRenderer listener;
    private Image icon;
    /**
     * Panel size in pixels; setup sets both, and setIcon grows boxHeight.
     */
    private int boxWidth;
    private int boxHeight;

    public MessageBox() {
        // The initial field starts disabled; setup disables its replacement the same way.
        this.textField.enabled = false;
    }

    @Override
    public final void handleCommand(char keyCode, char keyState, int keyChar, int keyAction, int keyModifier) {
        // Only 'x' is handled here: it clears GameState2.topScreen, which takes the box off
        // screen, and the key is not passed on. Every other key goes to GameState2.currentScreen.
        switch (keyChar) {
            case 'x':
                GameState2.topScreen = null;
                return;
        }
        GameState2.currentScreen.handleCommand(keyCode, keyState, keyChar, keyAction, keyModifier);
    }

    public final void setIcon(Image icon) {
        // Each call adds the icon's height to boxHeight, so two calls grow the box twice. setup
        // resets both the icon and the height, so call this after showMessage or showChoice. A
        // null icon throws NullPointerException at getHeight.
        this.icon = icon;
        this.boxHeight = this.boxHeight + icon.getHeight();
        updateLayout();
    }

    public final String getText() {
        return this.textField.text;
    }

    public final void updateLayout() {
        // Centers the field horizontally, and vertically puts it 8 pixels above the panel bottom,
        // which sits screenHeight - bars[0].top + 5 pixels above the screen bottom. Example:
        // screenHeight 320, bars[0].top 300 and fieldHeight 20 give a margin of 25 and fieldY 320
        // - 25 - 20 - 8 = 267.
        this.textField.fieldX = GameState2.centerX - this.textField.fieldWidth / 2;
        this.textField.fieldY = GameState2.screenHeight - (GameState2.screenHeight - GameState2.bars[0].top + 5) - this.textField.fieldHeight - 8;
    }

    public final void showChoice(String text, TextRenderer target, int count) {
        setup(text, count);
        this.listener = target;
        // Confirm triggers the given TextRenderer here, whereas showMessage passes an int kind
        // instead.
        this.centerCommand = new Widget2(StringRegistry.confirmText, this.listener);
        GameState2.topScreen = this;
    }

    private void setup(String text, int count) {
        this.icon = null;
        // Width starts at screen width minus 40, shrinks to the text width plus 20 when the text
        // is shorter, and is then raised to at least half the screen. Example: with a 240-pixel
        // screen, text 60 wide gives 200, then 80, then 120; text 300 wide keeps 200.
        this.boxWidth = GameState2.screenWidth - 40;
        this.boxHeight = 70 * Scale.factor;
        if (GameState2.font.stringWidth(text) + 20 < this.boxWidth) {
            this.boxWidth = GameState2.font.stringWidth(text) + 20;
        }
        if (this.boxWidth < GameState2.screenWidth / 2) {
            this.boxWidth = GameState2.screenWidth / 2;
        }
        // The wrapping width leaves 10 pixels on each side inside the panel.
        this.lines = GameState2.font.wrap(text, this.boxWidth - 20);
        // A fresh field drops any text or focus left from the previous message.
        this.textField = new TextField2();
        this.textField.enabled = false;
        // fieldWidth must be set before updateLayout, which centers the field by it.
        this.textField.fieldWidth = this.boxWidth - 10;
        updateLayout();
        this.textField.setText("");
        // The count argument becomes the field's inputMode.
        this.textField.inputMode = count;
        // Every box gets the close command on the left; the caller adds confirm in the centre
        // afterwards.
        this.leftCommand = new Widget2(StringRegistry.closeText, 120);
        GameState2.topScreen = this;
    }

    public final void showMessage(String text, int kind, int count) {
        setup(text, count);
        this.centerCommand = new Widget2(StringRegistry.confirmText, kind);
        GameState2.topScreen = this;
        // Only showMessage focuses the field, and handleInput takes the right command from a
        // focused field.
        this.textField.setFocused(true);
    }

    public final void paint(int posX, Graphics g, int posY, short offset) {
        GameState2.paintBackground(g);
        // The panel top is screenHeight - boxHeight - margin, so the panel bottom always sits
        // margin pixels above the screen bottom, where margin is screenHeight - bars[0].top + 5.
        GameState2.scene.drawPanel(g, GameState2.centerX - this.boxWidth / 2, GameState2.screenHeight - this.boxHeight - (GameState2.screenHeight - GameState2.bars[0].top + 5), this.boxWidth, this.boxHeight, 0);
        // The start Y centers the text block in the area above the field: half of boxHeight -
        // fieldHeight - 8, less half the line count in whole lines, less half a line. Example:
        // boxHeight 70, fieldHeight 20, 3 lines and lineHeight 12 give panel top + 21 - 12 - 6,
        // which is panel top + 3.
        int drawY = GameState2.screenHeight - this.boxHeight - (GameState2.screenHeight - GameState2.bars[0].top + 5) + (this.boxHeight - this.textField.fieldHeight - 8) / 2 - (this.lines.length >> 1) * Scale.lineHeight - Scale.lineHeight / 2;
        if (this.icon != null) {
            // Anchor 3 is HCENTER | VCENTER, so the icon is centered just above the field, and the
            // text then moves up by half the icon height.
            g.drawImage(this.icon, GameState2.centerX, this.textField.fieldY - this.icon.getHeight() / 2 - 5 * Scale.factor, 3);
            drawY = drawY - this.icon.getHeight() / 2;
        }
        int i = 0;
        // A negative posY draws the first line before the end of the lines is checked.
        boolean checkEnd = posY >= 0;
        while (true) {
            if (checkEnd && i >= this.lines.length) {
                this.textField.paint(g);
                // A zero or negative offset paints only the text and field. With a positive
                // offset, a positive posY paints either the dialog shade and buttons, when
                // Dialog.active is set, or the superclass paint; a posY of zero stops after the
                // field.
                if (offset <= 0) {
                    return;
                }
                boolean active = Dialog.active;
                if (posY > 0) {
                    if (active) {
                        // Background and shade go over the box, leaving only the three buttons
                        // drawn on top.
                        GameState2.paintBackground(g);
                        GameState2.scene.paintShade(g);
                        GameState2.scene.drawButtons(g, this.leftCommand, this.centerCommand, this.rightCommand);
                        return;
                    }
                    super.paint(posX, g, posY, offset);
                    return;
                }
                return;
            } else {
                GameState2.font.drawString(g, this.lines[i], GameState2.centerX, drawY, 2);
                i++;
                drawY = drawY + Scale.lineHeight;
            }
            checkEnd = true;
        }
    }

    public final void processTick(int key, long time, byte pressure) {
        // Each tick feeds the key only to the text field; commands are handled in handleInput.
        this.textField.handleKey(key);
    }

    public final void handleInput(char cx, int cy, short dx) {
        // Packs the arguments into one long: cx in bits 48-63, all 32 bits of cy in bits 16-47 and
        // the low 16 bits of dx in bits 0-15. After the XOR, the top byte and the lower 56 bits go
        // to the field as separate arguments.
        long packed = (long) cx << 48 | (long) cy << 32 >>> 16 | (long) dx << 48 >>> 48;
        long key = packed ^ 0x3223d802a415L;
        this.textField.update((byte) (key >>> 56), key << 8 >>> 8);
        // A focused field supplies the right command on every input; an unfocused one leaves the
        // previous rightCommand in place.
        if (this.textField.focused) {
            this.rightCommand = this.textField.getHandler();
        }
        // When Dialog.active is clear, input goes to the superclass. When it is set,
        // GameState2.actionFlag decides: nonzero routes the event to the scene's handling of the
        // three commands, and zero sends it to the superclass.
        int active = Dialog.active ? 1 : 0;
        if (cx >= '\0') {
            if (active == 0) {
                super.handleInput(cx, cy, dx);
                return;
            }
            active = GameState2.actionFlag;
        }
        if (active != 0) {
            GameState2.scene.handleAction(this.leftCommand, this.centerCommand, this.rightCommand);
        } else {
            super.handleInput(cx, cy, dx);
        }
    }
}
