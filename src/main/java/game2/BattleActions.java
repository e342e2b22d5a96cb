package game2;

public class BattleActions {

    static {
        Static.regClass(17);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
