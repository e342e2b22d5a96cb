/*
 * A menu entry with two uses. The hero-and-marker constructor labels it from a NamedEntry and sets
 * no listener. The screen-and-unit constructor makes the entry its own listener, so picking it
 * runs execute, which makes the stored unit Config.selected.
 */
package game2;

public final class UnitAction extends Widget2 implements TextRenderer {
    public Hero hero;
    public Monster2 marker;
    public GameScreen3 screen;
    public Source unit;

    static {
        Static.regClass(43);
        cinitclone();
    }

    UnitAction(Hero hero, Monster2 marker, NamedEntry title) {
        super(title.label, null);
        this.hero = hero;
        this.marker = marker;
    }

    UnitAction(GameScreen3 screen, Source unit) {
        super(null, null);
        // Makes the entry its own action; the first constructor does not, and its unit stays null.
        this.listener = this;
        this.screen = screen;
        this.unit = unit;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        Config.selected = this.unit;
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
