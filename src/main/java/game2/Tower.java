package game2;

/**
 * A campaign unit whose anchor column is shared by every tower of its type: GameScreen3.updateStars
 * gives each one the origin of the first tower of the same typeId. No copy creates one.
 */
public class Tower extends Source {
    public int anchorX;
}
