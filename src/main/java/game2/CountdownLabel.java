/*
 * Paints the centred zone countdown panel. It shows the route's slot image, the zone's label under
 * it, and the remaining GameScreen3.sourceIndex seconds as a colon-separated time over the label.
 * At zero it shows StringRegistry.timeUp in the title font.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class CountdownLabel extends Widget2 {

	CountdownLabel(String text, Scale p_renderer) {
		super(text, 2, p_renderer);
	}


	public final void paint(Graphics g, int p_x, short p_y, int p_prefix, char unused_len, int p_flags) {
	  ItemTemplate t;
	  // The zone comes from GameScreen3.actionCount2 and its route from the zone's flags, so a
	  // current zone action must exist before painting.
	  MapObject2 bg = GameScreen3.findRoute((t = GameDataStore.findZone(GameScreen3.actionCount2)).flags);

	  GameDataStore.drawSlot(g, bg.imageId, GameState2.screenWidth / 2, GameState2.screenHeight / 2 - 30, 3);
	  GameState2.titleFont.drawString(g, t.label, GameState2.screenWidth / 2, GameState2.screenHeight / 2 - 30 + 5 + GameDataStore.getSession(bg.imageId).height / 2 + Scale.lineHeight + 2, 2);

	  String timeStr = "";
	  // 残り秒数を 時:分:秒 の形にする
	  int hours = GameScreen3.sourceIndex / 3600;
	  Panel font = GameState2.font;
	  int value = hours;
	  // With a non-negative p_y, 3725 seconds reads 1:2:5. Hours appear only above 0, and minutes
	  // when minutes or hours are above 0.
	  if (p_y >= 0) {
		 if (value > 0) {
			timeStr = new StringBuffer(String.valueOf(hours)).append(":").toString();
		 }
		 value = (GameScreen3.sourceIndex - hours * 3600) / 60;
	  }
	  int minutes = value;
	  timeText: {
		 secondsPart: {
			minutesCheck: {
			   if (p_y >= 0) {
				  if (value > 0) {
					 break minutesCheck;
				  }
				  value = hours;
			   }
			   if (p_y < 0) {
				  break timeText;
			   }
			   if (value <= 0) {
				  break secondsPart;
			   }
			}
			timeStr = new StringBuffer(String.valueOf(timeStr)).append(minutes).append(":").toString();
		 }
		 int seconds = GameScreen3.sourceIndex - hours * 3600 - minutes * 60;
		 timeStr = new StringBuffer(String.valueOf(timeStr)).append(seconds).toString();
		 // A negative p_prefix builds the text but draws nothing.
		 if (p_prefix < 0) {
			return;
		 }
		 value = GameScreen3.sourceIndex;
	  }

	  // With a non-negative p_y, value now holds the raw seconds, so the time-up text replaces the
	  // time only when none remain.
	  if (value == 0) {
		 timeStr = StringRegistry.timeUp;
		 font = GameState2.titleFont;
	  }
	  font.drawString(g, timeStr, GameState2.screenWidth / 2, GameState2.screenHeight / 2 - 30 + 5 + GameDataStore.getSession(bg.imageId).height / 2, 2);
	}

}
