package game2;

public final class CountdownLabel extends Widget2 {
    public GameScreen3 owner;

    public CountdownLabel(String label, GameScreen3 owner) {
        super(label, 0);
        this.owner = owner;
    }
}
