package game2;

/**
 * An item offered in the team battle (PacketHandler5 type 10): id, name and four values;
 * firstValue is what taking it adds to the player's first currency (BattleScreen).
 */
public final class Item2 {
    public byte id;
    public String name;
    public int firstValue;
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
