package game2;

/** Text of a catalogue message, shown by GameState2.showMessage. */
public final class MessageContent {
    public String text;

    public MessageContent(String text) {
        this.text = text;
    }
}
