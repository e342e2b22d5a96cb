/*
 * Abstract screen base that adds nothing to what it inherits from Scale.
 */
package game;

public abstract class BaseScreen2 extends Scale {
}
