package game2;

/** The key words PacketHandler looks for in the fishing game's lines (hidden strings). */
public final class Keywords {
    public static String[] values;

    static {
        String blob = "";
        values = new String[5];
        // Every slot gets the same text, cut from the full length of blob.
        for (int i = 0; i < values.length; i++) {
            values[i] = blob.substring(0, blob.length());
        }
    }
}
