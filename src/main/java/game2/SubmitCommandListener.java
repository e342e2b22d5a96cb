/*
 * Handles commands on a text-entry form. On the OK command with non-empty text, it reports the
 * entered string through StatsReporter. For every case except an empty OK, it then returns to the
 * full-screen game canvas.
 */
package game2;

import game2.main.GameMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public final class SubmitCommandListener implements CommandListener {
    SubmitCommandListener(Command okCommand, TextField inputField) {
        this.okCommand = okCommand;
        this.inputField = inputField;
    }

    private final Command okCommand;
    private final TextField inputField;
    
    public final void commandAction(Command command, Displayable displayable) {
        // The event id comes from the top 32 bits, the argument from bits 16-31 and the tag from
        // the low 16 bits.
        long packed = 0x15ac3e77be3cL ^ 0x3bfa9440f197L;
        int eventId = (int)(packed >>> 32);
        int eventArg = (int)(packed << 32 >>> 48);
        int eventTag = (int)(packed << 48 >>> 48);
        if (command == this.okCommand) {
            // An empty OK returns before the display switch, so the form stays on screen.
            if (this.inputField.getString().equals("")) {
                return;
            }

            StatsReporter.getInstance().sendEvent((byte)2, eventId, this.inputField.getString(), eventArg, (char)eventTag);
        }

        ((Canvas)GameState2.canvas).setFullScreenMode(true);
        // Full-screen mode is set on the canvas just before it becomes current again on the
        // midlet's display.
        Display.getDisplay(GameMidlet.instance).setCurrent(GameState2.canvas);
    }
}
