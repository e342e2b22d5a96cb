/*
 * A BaseScreen2 with a kind byte and a text. reset sets the kind and empties the text, and show
 * enters the screen, passing its key arguments through in a different order.
 */
package game2;

public class InfoScreen extends BaseScreen2 {
    public byte kind;
    public String text;

    public final void reset(int keyHigh, char keyMid, byte kind, char keyLow) {
        this.kind = kind;
        this.text = "";
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void show(byte keyHigh, int keyMid, int keyLow) {
        enter(keyMid, (char) keyLow, keyHigh);
    }
}
