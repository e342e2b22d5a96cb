package game2;

/** Labels of GameScreen3's command menus (main and extra entries); hidden strings, so they read as "". */
public final class MenuTexts {
    public static String[] main = {"", "", "", "", ""};
    public static String[] extra = {""};
}
