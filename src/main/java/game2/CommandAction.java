/*
 * Wraps a command string so that each TextRenderer execute call runs it through
 * GameMidlet.runCommand and ignores the arguments.
 */
package game2;

import game2.main.GameMidlet;

public final class CommandAction implements TextRenderer {
	private final String command;

	CommandAction(String command) {
		this.command = command;
	}

	public final void execute(int first, char ch, int second) {
		GameMidlet.runCommand(this.command);
	}
}
