/*
 * When a Config is current, asks the stored GameScreen3 to recruit troops for the target slot,
 * passing a state derived from the setting. Without a current Config, nothing happens.
 */
package game2;

public final class ToggleRelay implements TextRenderer {

   private GameScreen3 controller;
   private final Slot target;
   private final Callback setting;

   ToggleRelay(GameScreen3 controller, Slot target, Callback setting) {
      this.controller = controller;
      this.target = target;
      this.setting = setting;
   }

   public final void execute(int keyHigh, char keyMid, int keyLow) {
      if(Config.current != null) {
         GameScreen3 controller = this.controller;
         Slot target = this.target;
         byte state = this.setting.state;
         // keyMid is a char and never negative, so the flipped setting is passed: 1 becomes 0, and
         // any other value becomes 1.
         if(keyMid >= 0) {
            state = state == 1 ? (byte)0 : (byte)1;
         }

         controller.recruitTroops(target, state);
      }
   }
}
