package game2;

/** The realm (server) picked at login: its id and name, sent in reports. */
public class Realm {
    public static byte id;
    public static String name = "";
}
