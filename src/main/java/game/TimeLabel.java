package game;

import javax.microedition.lcdui.Graphics;

public final class TimeLabel extends Label {

	TimeLabel(String text, Scale p_renderer) {
		super(text, 2, p_renderer);
	}


	public final void paint(Graphics g, int p_x, short p_y, int p_prefix, char unused_len, int p_flags) {
	  ItemType t;
	  Zone bg = MenuScreen2.getZone((t = GameData.getItem(MenuScreen2.currentItemId)).zoneIndex);

	  GameData.drawIcon(g, bg.iconId, App.screen.width / 2, Screen.height / 2 - 30, 3);
	  App.titleFont.draw(g, t.name, App.screen.width / 2, Screen.height / 2 - 30 + 5 + GameData.getIcon(bg.iconId).height / 2 + Scale.lineHeight + 2, 2);

	  String timeStr = "";
	  // 残り秒数を 時:分:秒 の形にする
	  int hours = MenuScreen2.remainingSeconds / 3600;
	  TextRenderer font = App.font;
	  int value = hours;
	  if (p_y >= 0) {
		 if (value > 0) {
			timeStr = new StringBuffer(String.valueOf(hours)).append(":").toString();
		 }
		 value = (MenuScreen2.remainingSeconds - hours * 3600) / 60;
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
		 int seconds = MenuScreen2.remainingSeconds - hours * 3600 - minutes * 60;
		 timeStr = new StringBuffer(String.valueOf(timeStr)).append(seconds).toString();
		 if (p_prefix < 0) {
			return;
		 }
		 value = MenuScreen2.remainingSeconds;
	  }

	  if (value == 0) {
		 timeStr = Strings.zeroTimeText;
		 font = App.titleFont;
	  }
	  font.draw(g, timeStr, App.screen.width / 2, Screen.height / 2 - 30 + 5 + GameData.getIcon(bg.iconId).height / 2, 2);
	}

}
