/*
 * An item's short code and a byte of flags. The no-argument constructor leaves both at 0.
 */
package game2;

public class ItemData2 {
    public short code;
    public byte flags;

    public ItemData2() {
    }

    public ItemData2(short code) {
        this.code = code;
    }
}
