package game2;

import game2.main.GameMidlet;

public final class ThreadStopAction implements TextRenderer {
	private final GameMenuScreen owner;

	ThreadStopAction(GameMenuScreen owner) {
		this.owner = owner;
	}

	/** Opens the owner's four-field register form (the login menu's register row). */
	public final void execute(int arg, char arg2, int arg3) {
		if (GameMidlet.instance.workerThread != null) {
			GameMidlet.instance.workerThread.interrupt();
		}
		GameMenuScreen.inMenu = false;
		this.owner.handleCommand(0, 0L, 0, '\0');
	}

}
