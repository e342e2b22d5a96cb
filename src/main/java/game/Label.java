/*
 * Holds a menu entry's text and sends its activation to one target. A TextRenderer handler wins if
 * set. Otherwise, when value is positive and no Scale renderer is set, the call goes to the popup
 * or the active screen. In the remaining cases it goes to the Scale renderer. paint draws only the
 * text.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class Label {

	public String text;
	public TextRenderer handler;
	public byte kind;
	public Scale renderer;
	/**
	 * Defaults to -1 for constructors that don't set it, while kind defaults to 0.
	 */
	public short param = -1;

	// 汎用ハンドラ用コンストラクタ
	public Label(String label, TextRenderer handler) {
	  this.text = label;
	  this.handler = handler;
	}

	public Label(String label, int kind) {
		this.text = label;
		this.kind = (byte)kind;
	}

	public Label(String text, int kind, Scale handler) {
	  this.text = text;
	  this.kind = (byte)kind;
	  this.renderer = handler;
	}

	public Label(String label, int kind, int param) {
	  this.text = label;
	  this.kind = (byte)kind;
	  this.param = (byte)param;
	}

	public final void activate(char keyHigh, char keyMid, int value) {
	  // 引数を一つの long にまとめ、呼び出し先ごとのキーで復元する
	  long packed = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)value << 32 >>> 32;
	  long screenKey = packed ^ 0x2c27500575eL;
	  int screenHi = (int)(screenKey >>> 48);
	  int screenMid = (int)(screenKey << 16 >>> 48);
	  int screenLo = (int)(screenKey << 32 >>> 32);
	  long popupKey = packed ^ 0x2c27500575eL;
	  int popupHi = (int)(popupKey >>> 48);
	  int popupMid = (int)(popupKey << 16 >>> 48);
	  int popupLo = (int)(popupKey << 32 >>> 32);
	  long rendererKey = packed ^ 0x154d6919ddacL;
	  int rendererHi = (int)(rendererKey >>> 48);
	  int rendererMid = (int)(rendererKey << 16 >>> 48);
	  int rendererLo = (int)(rendererKey << 32 >>> 32);
	  long handlerKey = packed ^ 0x3edffceefdeaL;
	  // Unlike the other three slices, the handler's are the upper 32 bits, then bits 16 to 31,
	  // then the low 16 bits.
	  int handlerHi = (int)(handlerKey >>> 32);
	  int handlerMid = (int)(handlerKey << 32 >>> 48);
	  int handlerLo = (int)(handlerKey << 48 >>> 48);

	  // A handler takes precedence and ends the call before any other target is considered.
	  if (this.handler != null) {
		 this.handler.handleEvent(handlerHi, (char)handlerMid, handlerLo);
		 return;
	  }

	  Scale rend = this.renderer;

	  // Here kind and param are passed along with the derived values.
	  if (value > 0) {
		 if (rend == null) {
			if (Popup.changed) {
			   Popup.getInstance().handleAction((char)popupHi, (char)popupMid, this.kind, this.param, popupLo);
			   return;
			}
			App.activeScreen.handleAction((char)screenHi, (char)screenMid, this.kind, this.param, screenLo);
			return;
		 }
		 rend = this.renderer;
	  }
	  rend.onSelect((char)rendererHi, this.kind, (short)rendererMid, rendererLo);
	}

	public void onEvent(short eventId, long eventParam) {
	}

	/**
	 * Only text, x and h reach the font call; anchor 2 is passed through.
	 */
	public void paint(Graphics g, int x, short y, int y2, char w, int h) {
	  App.menuFont.draw(g, this.text, x, h, 2);
	}
}
