package game2;

/**
 * A text page of the catalogue (ItemListPanel): a description or a link, reset with a kind,
 * given its text, then shown.
 */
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
