package game2;

public class Timers {

    static {
        Static.regClass(77);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
