package game2;

public final class ScreenShowHandler implements TextRenderer {
    ScreenShowHandler() {
    }

    public final void execute(int unused, char unusedMid, int unused2) {
        GameState2.showScreen(StringRegistry.screenTitle, new GameScreen3());
    }
}
