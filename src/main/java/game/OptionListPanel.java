/*
 * Shows a centred modal window with a title and a column of labelled text fields, one of which has
 * focus. It is a singleton from getInstance, and setOptions must run before moveSelection,
 * updateItems or paint, since they read the fields and labels it stores. Movement keys change the
 * selected index with wrap-around, and refreshSelection marks only that field active and makes its
 * owner the focus target. Key input goes only to the active field, and paint draws the frame, then
 * each row's label lines beside its field. Action 0 closes the panel by clearing Game.overlay.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class OptionListPanel
extends Scene {
    private int width;
    private int height;
    private int left;
    private int top;
    private String title;
    private TextInputField[] items;
    public static OptionListPanel instance;
    private int selected;
    private int contentWidth = 0;
    private String[][] rows;

    public static OptionListPanel getInstance() {
        if (instance == null) {
            OptionListPanel.instance = new OptionListPanel();
        }
        return instance;
    }

    public final void handleInput(char x, char y, int action, int button, int keyCode) {
        // Packs x, y and keyCode and unpacks them unchanged; every action except 0 goes to the
        // current screen.
        long l = (long)x << 48 | (long)y << 48 >>> 16 | (long)keyCode << 32 >>> 32;
        x = (char) ((int) (l >>> 48));
        y = (char) ((int) (l << 16 >>> 48));
        keyCode = (int) (l << 32 >>> 32);
        switch (action) {
            case 0: {
                Game.overlay = null;
                break;
            }
            default: {
                Game.currentScreen.handleInput(x, y, action, button, keyCode);
            }
        }
    }

    public OptionListPanel() {
        // Width grows 88 px per size level, so level 0 gives 200 and level 1 gives 288; with a 240
        // px screen, level 0 gives left = 20.
        this.width = 200 + Game.sizeLevel * 88;
        this.left = (Game.screenWidth - this.width) / 2;
    }

    public final void setOptions(TextInputField[] fields, String title, String[][] labels, Label okControl) {
        this.leftCommand = new Label(Strings2.backLabel, 0);
        this.rightCommand = okControl;
        this.title = title;
        this.items = fields;
        this.rows = labels;
        // Needs at least one field, since fields[0] sets the row pitch: each row takes two field
        // heights, so three 20 px fields add 120.
        this.height = BaseScreen3.headerHeight + Scale.topMargin + Scale.lineHeight + 2 * fields[0].height * fields.length + 12 * Game.sizeLevel;
        // Centres the window in the area above the softkey bar.
        this.top = (Game.screenHeight - Game.softkeyHeight - this.height) / 2;
        for (int i = 0; i < fields.length; ++i) {
            // Every field's width uses the first row's label width; width 200, level 0 and a 40 px
            // label give 200 - 50 - 40 = 110.
            fields[i].width = this.width - 50 * (Game.sizeLevel + 1) - Game.font.stringWidth(labels[0][0]);
            // Right-aligns the field with a 10 px margin per level: 20 + 200 - 110 - 10 = 100.
            fields[i].posX = this.left + this.width - fields[i].width - 10 * (Game.sizeLevel + 1);
            fields[i].posY = this.top + Theme.titleHeight + Scale.topMargin + Scale.lineHeight + 2 * fields[0].height * i;
        }
        // Title text width plus padding, never less than 50 + 20 * factor; it is passed to
        // drawWindow.
        this.contentWidth = Game.font.stringWidth(title) + 20 * Scale.factor;
        if (this.contentWidth < 50 + 20 * Scale.factor) {
            this.contentWidth = 50 + 20 * Scale.factor;
        }
        this.selected = 0;
        this.refreshSelection();
    }

    public final void moveSelection(char left, int right, short keyCode) {
        long l = (long)left << 48 | (long)right << 32 >>> 16 | (long)keyCode << 48 >>> 48;
        left = (char) ((int) ((l ^ 0L) >>> 48));
        right = (int) (l << 16 >>> 32);
        keyCode = (short) ((int) (l << 48 >>> 48));
        // Splits the packed value, mixed with a constant, into a top byte and 56 low bits that
        // every field's tick receives.
        long l2 = l ^ 0x3223d802a415L;
        byte tickKey = (byte) (l2 >>> 56);
        long tickValue = l2 << 8 >>> 8;
        for (int i = 0; i < this.items.length; ++i) {
            this.items[i].tick(tickKey, tickValue);
        }
        if (left >= 0) {
            // With keyCode < 0, key 2 moves up and key 8 moves down, wrapping at both ends; with 3
            // fields, up from 0 with right >= 0 goes to 2.
            int refresh = Game.isKeyPressed(2) ? 1 : 0;
            handled: {
                if (keyCode < 0) {
                    if (refresh != 0) {
                        this.selected--;
                        int result = this.selected;
                        if (right >= 0) {
                            if (result < 0) {
                                this.selected = this.items.length - 1;
                            }
                            result = 1;
                        }
                        refresh = result;
                        break handled;
                    }
                    refresh = Game.isKeyPressed(8) ? 1 : 0;
                }
                if (keyCode <= 0) {
                    int result = 0;
                    if (refresh != 0) {
                        ++this.selected;
                        result = this.selected;
                        if (keyCode < 0) {
                            if (result > this.items.length - 1) {
                                this.selected = 0;
                            }
                            result = 1;
                        }
                    }
                    refresh = result;
                }
            }
            // Refreshes only when the move step leaves a nonzero result.
            if (refresh != 0) {
                this.refreshSelection();
            }
            super.moveSelection(left, right, keyCode);
        }
    }

    /**
     * Clears every active flag first, so exactly one field is active afterwards.
     */
    private void refreshSelection() {
        for (int i = 0; i < this.items.length; ++i) {
            this.items[i].setActive(false);
        }
        this.items[this.selected].setActive(true);
        super.focusTarget = this.items[this.selected].getOwner();
    }

    public final void updateItems(int input, long state, byte tag) {
        long l = (state << 8 | (long)tag << 56 >>> 56) ^ 0L;
        // Drops the top 8 bits of state before passing it to Scene, so state -1 becomes
        // 0x00FFFFFFFFFFFFFF.
        long shiftedState = l >>> 8;
        byte shiftedTag = (byte) ((int) (l << 56 >>> 56));
        for (int i = 0; ; ++i) {
            // only a negative tag ends the loop; otherwise items[length] is read
            if (i >= this.items.length && tag < 0) {
                super.updateItems(input, shiftedState, shiftedTag);
                return;
            }
            boolean active = this.items[i].active;
            // Only the active field gets the key, and only while state is non-negative.
            if (state >= 0L && active) {
                this.items[i].handleKey(input);
            }
        }
    }

    public final void paint(int time, Graphics g, int flags, short mode) {
        long l = ((long)time << 32 | (long)flags << 48 >>> 32 | (long)mode << 48 >>> 48) ^ 0L;
        int packedTime = (int) (l >>> 32);
        int packedFlags = (int) (l << 32 >>> 48);
        int packedMode = (int) (l << 48 >>> 48);
        Game.beginPaint(g);
        Game.frameRenderer.drawWindow(g, this.left, this.top, this.height, this.width, 0, 0, Theme.getInstance().backgroundColor, this.contentWidth, Theme.titleHeight, 1, 1, Theme.getInstance().titleColor, Theme.getInstance().textColor, this.title);
        int index = 0;
        while (true) {
            if (index >= this.items.length) {
                super.paint(packedTime, g, packedFlags, (short) packedMode);
                if (flags >= 0) {
                    return;
                }
            } else {
                // Clips drawing to the window inset by 4 * factor on each side, so label text
                // stays inside the frame.
                g.setClip(this.left + 4 * Scale.factor, this.top, this.width - 8 * Scale.factor, this.height);
            }
            // Ends the label 5 px left of its field: a field at x 100 and a 40 px label give 55.
            int labelX = this.items[index].posX - Game.font.stringWidth(this.rows[index][0]) - 5;
            int drawX = labelX;
            // For positive mode, a label starting right of the inner left edge is moved to that
            // edge, and labelX is then reused as a line count of 2.
            if (mode > 0) {
                if (labelX > this.left + 4 * Scale.factor + 5) {
                    drawX = this.left + 4 * Scale.factor + 5;
                }
                labelX = 2;
            }
            int lineCount = labelX;
            // An empty second string marks a single-line label.
            int line = this.rows[index][1].equals("") ? 1 : 0;
            if (flags >= 0) {
                if (line != 0) {
                    lineCount = 1;
                }
                line = 0;
            }
            // draws the label lines, then the field itself
            boolean checkLines = mode > 0;
            while (true) {
                if (checkLines) {
                    if (line < lineCount) {
                        checkLines = false;
                        continue;
                    }
                    this.items[index].paint(g);
                    if (mode > 0) {
                        ++index;
                        break;
                    }
                } else {
                    Game.font.drawString(g, this.rows[index][line], drawX, this.items[index].posY + this.items[index].height / 2 - Scale.lineHeight * lineCount / 2 + Scale.lineHeight * line, 0);
                }
                ++line;
                checkLines = true;
            }
        }
    }

    static {
        Static.regClass(0x41);
        cinitclone();
    }

    public static void cinitclone() {
    }

    /**
     * The next getInstance call builds a new panel, with its width recomputed from the current
     * size level.
     */
    public static void clears() {
        instance = null;
    }
}
