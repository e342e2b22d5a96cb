/*
 * Item template data; equals compares only typeId, so templates with the same typeId but different
 * labels or cells are equal.
 */
package game2;

public final class ItemTemplate {
    public short typeId;
    public short flags;
    public short level;
    public String label;
    public short[] cells;
    public short[] cellIds;

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ItemTemplate)
            return this.typeId == ((ItemTemplate) obj).typeId;
        else
            return false;
    }
}
