// Stand-in for the converter's runtime class lib.Display: hands game2 the MIDP Display of its MIDlet.
package lib;

import javax.microedition.midlet.MIDlet;

public final class Display {

    private Display() {
    }

    public static javax.microedition.lcdui.Display getDisplay(MIDlet midlet) {
        return javax.microedition.lcdui.Display.getDisplay(midlet);
    }
}
