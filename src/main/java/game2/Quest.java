package game2;

public class Quest {

    static {
        Static.regClass(42);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
