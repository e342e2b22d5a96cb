package game2;

public class Maps {

    static {
        Static.regClass(50);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
