package game2;

/** The profile the device report names (StatsReporter.sendDeviceInfo). */
public class Profile {
    public static String name = "";
}
