package game2;

import game2.main.GameMidlet;

public final class ThreadStopAction implements TextRenderer {

	ThreadStopAction(GameMenuScreen owner) {
	}

	public final void execute(int arg, char arg2, int arg3) {
		GameMidlet.instance.workerThread.interrupt();
	}

}
