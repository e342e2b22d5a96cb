package game2;

/** A reference to an object of the object table (GameCache.getObject) held by a player or list. */
public class ItemData2 {
    public short code;
    public byte flags;

    public ItemData2() {
    }

    public ItemData2(short code) {
        this.code = code;
    }
}
