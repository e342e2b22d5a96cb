package game2;

/** A queued change of a Hero's sprite: at chain tick {@code tick} the sprite becomes spriteId. */
public final class SpriteChange {
    public short tick;
    public short spriteId;
}
