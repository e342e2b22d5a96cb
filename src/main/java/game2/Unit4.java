package game2;

/** A handler registered with BattleQueue.registerHandler (kept in Config.handlers). */
public final class Unit4 {
}
