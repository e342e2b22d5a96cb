package game2;

/** The account the device report names (StatsReporter.sendDeviceInfo). */
public class Account {
    /**
     * One login for the whole program, kept in a static field; nothing in this class sets or
     * clears it.
     */
    public static String login = "";
}
