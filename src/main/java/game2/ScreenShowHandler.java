package game2;

public final class ScreenShowHandler implements TextRenderer {
    ScreenShowHandler() {
    }

    public final void execute(int unused, char unusedMid, int unused2) {
        GameState2.showScreen(StringRegistry.screenTitle, GameScreen3.getInstance(unused, unusedMid, unused2));
    }
}
