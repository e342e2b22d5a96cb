/*
 * Turns an array of labels into list menu entries when executed. Each label becomes a Widget2
 * whose PacketSender2 gets this builder, targetId, kind, ids and the label's index. The whole
 * Vector is then handed to ListMenu, with a fresh list built on every execute.
 */
package game2;

import java.util.Vector;

/** MenuScreen5's menu soft key: lists the extra labels, each entry sending the id at its index. */
public final class ExtraMenuBuilder implements TextRenderer {
    public MenuScreen5 owner;
    private final String key;
    private final String[] labels;
    private final int targetId;
    private final byte kind;
    private final byte[] ids;

    ExtraMenuBuilder(MenuScreen5 owner, String key, String[] labels, int targetId, byte kind, byte[] ids) {
        this.owner = owner;
        this.key = key;
        this.labels = labels;
        this.targetId = targetId;
        this.kind = kind;
        this.ids = ids;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        Vector vector = new Vector();
        for (int i = 0; i < this.labels.length; i++) {
            vector.addElement(new Widget2(this.labels[i], new PacketSender2(this, this.targetId, this.kind, this.ids, i)));
        }
        ListMenu.getInstance().setItems(vector, 0);
    }
}
