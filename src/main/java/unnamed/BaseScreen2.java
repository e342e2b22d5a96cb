/*
 * Abstract type that extends Scale and declares no members of its own; PopupBox extends it.
 */
package unnamed;

public abstract class BaseScreen2 extends Scale {
}
