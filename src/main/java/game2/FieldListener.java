package game2;

/** The handler item of a text field (TextField2.getHandler): selecting it starts or ends editing. */
public final class FieldListener implements TextRenderer {
    private final TextField2 field;

    public FieldListener(TextField2 field) {
        this.field = field;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        // Selecting the handler ends editing if the field had focus, and starts it otherwise.
        this.field.setFocused(!TextField2.isFocused(this.field));
    }
}
