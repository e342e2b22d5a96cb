/*
 * Mutable holder for one integer code, read and written through its public field.
 */
package game2;

public final class PendingEntry {
    public int code;
}
