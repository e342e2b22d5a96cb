package game2;

public final class FlagToggleHandler implements TextRenderer {
    FlagToggleHandler(Menu menu) {
    }

    @Override
    public final void execute(int itemId, char key, int modifier) {
        // flip the flag when modifier is positive, otherwise re-apply its current value.
        Options settings = Options.getInstance();
        boolean currentValue = Options.running;
        if (modifier > 0) {
            currentValue = !currentValue;
        }
        settings.setRunning(currentValue);
    }
}
