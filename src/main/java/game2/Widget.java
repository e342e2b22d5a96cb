/*
 * Abstract type that adds no members to Scale; MessageBox extends it.
 */
package game2;

public abstract class Widget extends Scale {
}
