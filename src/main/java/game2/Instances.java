/*
 * Gives access to a lazily created shared MathUtil and to BattleQueue's shared instance.
 */
package game2;

public final class Instances {
    private static MathUtil math;

    public static MathUtil math() {
        if (math == null) {
            math = new MathUtil();
        }
        return math;
    }

    public static BattleQueue battle() {
        return BattleQueue.getInstance();
    }
}
