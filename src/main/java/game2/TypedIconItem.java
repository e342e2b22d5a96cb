package game2;

import javax.microedition.lcdui.Graphics;

/**
 * Option row whose label is drawn as an item icon chosen by the entry's key.
 */
public final class TypedIconItem extends Widget2 {
    private final Slot entryData;

    TypedIconItem(String label, int textType, Slot entryData) {
        super(label, 7, textType);
        this.entryData = entryData;
    }

    public final void paint(Graphics g, int x, short overlayIndex, int overlayTag, char misaligned, int y) {
        GameDataStore.findEntity((int) this.entryData.key).draw(g, 7, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }
}
