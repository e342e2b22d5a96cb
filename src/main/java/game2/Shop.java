package game2;

/**
 * Stored options and score of the campaign mode: the second and third boxes of the options form
 * (GameScreen3 presets them, OptionsListener stores what the player checked) and the score
 * Game3 reports.
 */
public final class Shop {
    public static boolean choiceTwo;
    public static boolean choiceThree;
    public static int score;

    static {
        Static.regClass(28);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
        choiceTwo = false;
        choiceThree = false;
        score = 0;
    }
}
