package game2;

public final class SmsSender {

    static {
        // Runs once, when the class is first initialised, before cinitclone.
        Static.regClass(116);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
