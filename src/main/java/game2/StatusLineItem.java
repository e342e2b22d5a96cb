/*
 * Menu line that draws only its icon, centred in a square of DialogScreen.iconSize whose corner is
 * right, y; anchor 3 is HCENTER | VCENTER, so iconSize 16 at 100, 20 centres at 108, 28.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class StatusLineItem extends Widget2 {
    private final Sprite icon;
    private final byte position;

    public StatusLineItem(BattleQueue owner, String label, TextRenderer action, Sprite icon, byte position) {
        super(label, action);
        this.icon = icon;
        this.position = position;
    }

    public final void paint(Graphics g, int right, short slot, int dim, char phase, int y) {
        this.icon.draw(g, right + DialogScreen.iconSize / 2, y + DialogScreen.iconSize / 2, 3);
    }
}
