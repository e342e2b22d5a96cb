/*
 * A Sprite with a kind and value; the constructor ignores its key arguments.
 */
package game2;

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
