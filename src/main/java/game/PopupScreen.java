/*
 * Modal popup that shows a wrapped message and a text input field inside a bubble just above the
 * first display panel. Each show calls setup, which sizes the bubble from the text, creates a new
 * input field and registers the popup as Display2.popup. The two show variants differ only in the
 * OK command: one carries a command id and activates the input, the other carries a listener.
 * Command 120, the Close command, drops the popup, and every other command goes on to the current
 * screen. Key presses go only to the input field.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PopupScreen extends BaseScreen2 {
    /**
     * The message split into lines no wider than the bubble width minus 20.
     */
    private String[] caption;
    /**
     * An optional image drawn above the input; setting it adds its height to the bubble.
     */
    private Image backgroundImageBits;
    /**
     * setup replaces this with a new field on every show, so older references stop reflecting the
     * popup.
     */
    public TextInputField input = new TextInputField();
    private MenuListener listener;
    /**
     * Bubble size in pixels, recomputed by setup; setBackgroundImage adds to the height.
     */
    private int bubbleWidth;
    private int bubbleHeight;

    public PopupScreen() {
        this.input.enabled = false;
    }

    public final void onCommand(char tick, char flags, int command, int keyId, int arg) {
        switch (command) {
            case 120: {
                // Closing only clears the popup reference; the input's text stays readable through
                // getText.
                Display2.popup = null;
                break;
            }
            default: {
                Display2.screen.onCommand(tick, flags, command, keyId, arg);
            }
        }
    }

    public final void setBackgroundImage(Image i) {
        this.backgroundImageBits = i;
        // The height grows on each call, so a second image adds its height again until the next
        // setup. The image must not be null.
        this.bubbleHeight += this.backgroundImageBits.getHeight();
        layout();
    }

    public final String getText() {
        return this.input.text;
    }

    public final void layout() {
        this.input.posX = Display2.centerX - this.input.width / 2;
        // The top works out to panels[0].y - 5 - inputHeight - 8. For example, a panel at y 280
        // and an input 20 high give posY 247.
        this.input.posY = Display2.screenHeight - (Display2.screenHeight - Display2.panels[0].y + 5) - this.input.height - 8;
    }

    public final void show(String text, int commandId, int mode) {
        setup(text, mode);
        this.rightCommand = new MenuItem(Strings.okLabel, commandId);
        Display2.popup = this;
        // Only this variant activates the input; the listener variant leaves that to its caller.
        this.input.setActive(true);
    }

    private void setup(String text, int mode) {
        this.backgroundImageBits = null;
        // The width starts at screenWidth - 40, shrinks to the text width + 20, and never drops
        // below half the screen. On a 240-pixel screen, a 60-pixel text gives 80, which is raised
        // to 120.
        this.bubbleWidth = Display2.screenWidth - 40;
        this.bubbleHeight = 70 * Scale.factor;
        if (Display2.font.stringWidth(text) + 20 < this.bubbleWidth) {
            this.bubbleWidth = Display2.font.stringWidth(text) + 20;
        }
        if (this.bubbleWidth < Display2.screenWidth / 2) {
            this.bubbleWidth = Display2.screenWidth / 2;
        }
        this.caption = Display2.font.wrap(text, this.bubbleWidth - 20);
        this.input = new TextInputField();
        this.input.enabled = false;
        this.input.width = this.bubbleWidth - 10;
        layout();
        this.input.setText("");
        this.input.mode = mode;
        this.leftCommand = new MenuItem(Strings.closeLabel, 120);
        Display2.popup = this;
    }

    public final void show(String text, MenuListener listener, int mode) {
        setup(text, mode);
        this.listener = listener;
        this.rightCommand = new MenuItem(Strings.okLabel, this.listener);
        Display2.popup = this;
    }

    public final void paint(int dispatchTick, Graphics graphics, int pixelsScrolledTotal, short s) {
        Display2.resetClip(graphics);
        Display2.painter.drawPanel(graphics, Display2.centerX - this.bubbleWidth / 2, Display2.screenHeight - this.bubbleHeight - (Display2.screenHeight - Display2.panels[0].y + 5), this.bubbleWidth, this.bubbleHeight, 0);
        // Starts at the bubble top and centres the caption block in the space above the input,
        // moved up by half a line.
        int y = Display2.screenHeight - this.bubbleHeight - (Display2.screenHeight - Display2.panels[0].y + 5) + (this.bubbleHeight - this.input.height - 8) / 2 - (this.caption.length >> 1) * Scale.lineHeight - Scale.lineHeight / 2;
        if (this.backgroundImageBits != null) {
            // Anchor 3 centres the image on the point both across and down, half its height plus 5
            // × factor above the input's top.
            graphics.drawImage(this.backgroundImageBits, Display2.centerX, this.input.posY - this.backgroundImageBits.getHeight() / 2 - 5 * Scale.factor, 3);
            y -= this.backgroundImageBits.getHeight() / 2;
        }
        int i = 0;
        // The loop alternates between checking the line index and drawing one line. A negative
        // pixelsScrolledTotal only makes the first line draw before the first check, so every line
        // is drawn either way.
        boolean shouldContinue = pixelsScrolledTotal >= 0;
        while (true) {
            if (shouldContinue) {
                if (i < this.caption.length) {
                    shouldContinue = false;
                    continue;
                }
                this.input.paint(graphics);
                // The command bar is drawn only when s and pixelsScrolledTotal are both positive:
                // directly if soft keys are on, otherwise by the parent paint.
                if (s <= 0) {
                    break;
                }
                boolean softKeys = Combat.softKeys;
                if (pixelsScrolledTotal > 0) {
                    if (softKeys) {
                        Display2.resetClip(graphics);
                        Display2.painter.drawSoftKeyBar(graphics);
                        Display2.painter.drawCommands(graphics, this.leftCommand, this.rightCommand, this.commandFlags);
                    } else {
                        super.paint(dispatchTick, graphics, pixelsScrolledTotal, s);
                    }
                }
                break;
            } else {
                Display2.font.drawString(graphics, this.caption[i], Display2.centerX, y, 2);
                i++;
                y += Scale.lineHeight;
                shouldContinue = true;
            }
        }
    }

    public final void keyPressed(int keyCode, long flag, byte state) {
        this.input.handleKey(keyCode);
    }

    public final void update(char s, int i, short count) {
        // s fills bits 48–63, i bits 16–47 and count bits 0–15. After the XOR, the input gets the
        // top byte and the low 56 bits.
        long packed = (long) s << 48 | (long) i << 32 >>> 16 | (long) count << 48 >>> 48;
        long decoded = packed ^ 0x3223d802a415L;
        this.input.update((byte) (int) (decoded >>> 56), decoded << 8 >>> 8);
        if (this.input.active) {
            this.commandFlags = this.input.getCommandFlags();
        }
        int softKeys = Combat.softKeys ? 1 : 0;
        // A char is never negative, so this branch always runs. Without soft keys the parent
        // update handles the frame; with them, Display2.pointerMode decides whether the painter
        // refreshes the commands (nonzero) or the parent update runs (zero).
        if (s >= '\0') {
            if (softKeys == 0) {
                super.update(s, i, count);
                return;
            }
            softKeys = Display2.pointerMode;
        }
        if (softKeys != 0) {
            Display2.painter.updateCommands(this.leftCommand, this.rightCommand, this.commandFlags);
            return;
        }
        super.update(s, i, count);
    }
}
