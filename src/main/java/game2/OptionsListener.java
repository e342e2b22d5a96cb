/*
 * Reacts to the options form's commands. An OK command copies the first three checkboxes into
 * static flags on AutoPlayThread and Shop. Every command then shows the game canvas again, passes
 * command 30 to GameScreen3 and puts the list menu back on entry 4.
 */
package game2;

import game2.main.GameMidlet;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class OptionsListener implements CommandListener
{
 private final ChoiceGroup options;
 
 OptionsListener(GameScreen3 screen, ChoiceGroup options)
 {
   this.options = options;
 }
 
 
 
 public final void commandAction(Command command, Displayable displayable)
 {
   // Keys passed on to GameScreen3
   long seed = 65144368072040L;
   long screenKey = seed ^ 0x1e51deba66f9L;
   // screenKey is cut into bits 63-32, 31-16 and 15-0, the three parts GameScreen3.getInstance
   // takes; commandKey keeps its bits above 16 and its low 16 bits.
   int keyHigh = (int) (screenKey >>> 32);
   int keyMid = (int) (screenKey << 32 >>> 48);
   int keyLow = (int) (screenKey << 48 >>> 48);
   long commandKey = seed ^ 0x531633a46ca8L;
   long commandKeyHigh = commandKey >>> 16;
   int commandKeyLow = (int) (commandKey << 48 >>> 48);
   
   // 4 is Command.OK
   if (command.getCommandType() == 4)
   {
     // Checkboxes 0, 1 and 2 set the three flags in that order; any other command type leaves the
     // flags as they were.
     AutoPlayThread.choiceOne = this.options.isSelected(0);
     Shop.choiceTwo = this.options.isSelected(1);
     Shop.choiceThree = this.options.isSelected(2);
   }
   Display.getDisplay(GameMidlet.instance).setCurrent(GameState2.canvas);
   GameScreen3.getInstance(keyHigh, keyMid, keyLow).handleCommand(30, commandKeyHigh, -1, (char) commandKeyLow);
   // The index is set and noSelection cleared before scrollToSelection, so the menu scrolls to
   // entry 4.
   ListMenu.getInstance().selected = 4;
   ListMenu.getInstance().noSelection = false;
   ListMenu.getInstance().scrollToSelection();
 }
}
