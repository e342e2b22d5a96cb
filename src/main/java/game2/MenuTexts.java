package game2;

/** Labels of GameScreen3's command menus (main and extra entries). */
public final class MenuTexts {
    public static String[] main = new String[0];
    public static String[] extra = new String[0];
}
