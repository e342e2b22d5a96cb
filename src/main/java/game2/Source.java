package game2;

public class Source {

    static {
        Static.regClass(2);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
