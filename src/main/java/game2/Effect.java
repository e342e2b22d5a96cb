package game2;

/**
 * An effect: in the object table (GameCache, other types) a sprite pointing at targetId; on the
 * screens (Hero, GameScreen3) an effect of a kind with a value, kept in the effects lists.
 */
public class Effect extends Sprite {
    public int kind;
    public int value;

    public Effect() {
    }

    public Effect(short keyHigh, int kind, int keyMid, short keyLow, int value) {
        this.kind = kind;
        this.value = value;
    }
}
