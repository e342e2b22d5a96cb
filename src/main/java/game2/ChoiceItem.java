package game2;

/** One of the two answers of ItemListPanel's buy question; value is its index. */
public final class ChoiceItem {
    /**
     * Plain holder with no behaviour; value is 0 until set.
     */
    public int value;
}
