/*
 * An empty final subclass of Sprite that adds no fields or behavior.
 */
package game2;

public final class PlaceholderItem extends Sprite {
}
