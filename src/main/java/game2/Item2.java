package game2;

/** An item offered in the team battle; firstValue is what taking it adds to the first currency. */
public final class Item2 {
    public byte id;
    public String name;
    public int firstValue;
    /**
     * All values default to 0 until assigned.
     */
    public int secondValue;
    public int thirdValue;
    public int fourthValue;

    static {
        Static.regClass(126);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
