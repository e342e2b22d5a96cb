/*
 * A Widget2 that keeps the gesture it passes to its parent constructor, together with a gesture
 * byte array and an index.
 */
package game2;

public final class GestureItem extends Widget2 {
    public int gesture;
    public byte[] gestures;
    public int index;

    public GestureItem(String label, int gesture, byte[] gestures, int index) {
        super(label, gesture);
        this.gesture = gesture;
        this.gestures = gestures;
        this.index = index;
    }
}
