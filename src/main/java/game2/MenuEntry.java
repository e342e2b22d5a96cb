/*
 * A Widget2 row for an ItemData2 whose status text also serves as its label. paint draws the
 * cached Sprite's label at the given x and the status at DialogScreen.width on the same y, with
 * align 0 and 1, which Panel.drawString treats as left and right.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class MenuEntry extends Widget2 {
    public ItemData2 item;
    public int index;
    public int flag;
    public String status;

    static {
        Static.regClass(48);
        cinitclone();
    }

    public MenuEntry(String status, TextRenderer action, ItemData2 item, int index, int flag) {
        super(status, action);
        this.status = status;
        this.item = item;
        this.index = index;
        this.flag = flag;
    }

    public final void paint(Graphics g, int right, short slot, int dim, char phase, int y) {
        Sprite object = GameCache.getObject(this.item.code);
        // An item whose code has no cached Sprite draws only its status, and a null status draws
        // nothing for that part.
        if (object != null) {
            GameState2.font.drawString(g, object.label, right, y, 0);
        }
        if (this.status != null) {
            GameState2.font.drawString(g, this.status, DialogScreen.width, y, 1);
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
