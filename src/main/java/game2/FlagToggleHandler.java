package game2;

public final class FlagToggleHandler implements TextRenderer {
    FlagToggleHandler(Menu menu) {
    }

    @Override
    public final void execute(int itemId, char key, int modifier) {
        // flip the flag when modifier is positive, otherwise re-apply its current value.
        AutoPlayThread settings = AutoPlayThread.getInstance();
        boolean currentValue = AutoPlayThread.running;
        if (modifier > 0) {
            currentValue = !currentValue;
        }
        settings.setRunning(currentValue);
    }
}
