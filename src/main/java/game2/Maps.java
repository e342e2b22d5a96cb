package game2;

/** The player's profile: the point the hero is put at when it enters (Hero.tryInteract). */
public final class Maps {
    private static Maps instance;

    public int spawnX;
    public int spawnY;

    static {
        Static.regClass(50);
        cinitclone();
    }

    public static Maps entry(byte keyHigh, int keyMid, int keyLow) {
        return instance;
    }

    public static void cinitclone() {
        instance = new Maps();
    }

    public static void clears() {
        instance = null;
    }
}
