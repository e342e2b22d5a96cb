package game2;

public class UnitAction {

    static {
        Static.regClass(43);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
