/*
 * Static holder for the profile name, which starts as the empty string rather than null.
 */
package game2;

public class Profile {
    public static String name = "";
}
