/*
 * Handles an action callback by asking GameScreen3 to confirm the stored countdown marker for the
 * stored screen; the three key arguments are ignored.
 */
package game2;

public final class SkillAction implements TextRenderer {

   private GameScreen3 building;
   private final CountdownMarker cell;


   SkillAction(GameScreen3 building, CountdownMarker cell) {
      this.building = building;
      this.cell = cell;
   }

   public final void execute(int keyHigh, char keyMid, int keyLow) {
      GameScreen3.confirmMarker(this.building, this.cell);
   }
}
