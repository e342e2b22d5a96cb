/*
 * Plain pair of a short tick and a short sprite id.
 */
package game2;

public final class SpriteChange {
    public short tick;
    public short spriteId;
}
