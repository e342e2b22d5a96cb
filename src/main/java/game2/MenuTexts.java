/*
 * Holds shared string arrays: five main menu texts and one extra.
 */
package game2;

public final class MenuTexts {
    public static String[] main = {"", "", "", "", ""};
    public static String[] extra = {""};
}
