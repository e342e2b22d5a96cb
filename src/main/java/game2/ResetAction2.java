/*
 * Ignores its arguments and calls GameScreen3.callSelectEntry for its owner with 1 and the current
 * focusIndex.
 */
package game2;

public final class ResetAction2 implements TextRenderer {

	ResetAction2(GameScreen3 arg) {
		this.owner = arg;
	}

	private GameScreen3 owner;

	public final void execute(int arg, char arg2, int arg3) {
		GameScreen3.callSelectEntry(this.owner, (byte) 1, GameScreen3.focusIndex);
	}

}
