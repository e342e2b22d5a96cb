package game2;

/** An entry of BattleQueue.pending: the code of an action waiting for the player. */
public final class PendingEntry {
    public int code;
}
