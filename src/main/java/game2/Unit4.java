/*
 * Final class with no members, so it holds no state or behavior.
 */
package game2;

public final class Unit4 {
}
