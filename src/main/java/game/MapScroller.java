/*
 * Keeps a selected index and a scrolling camera over a grid whose items run column by column, with
 * stepX items per column. setup fixes the geometry and resets the shared static scroll and camera
 * positions. After that, each update call advances tick and moves the selection by arrow keys or
 * by touch. It also pans on drags, reports changes to App.activeScreen and re-centres through
 * updateCamera. Scroll and camera values are static, so every instance shares them, and clears
 * zeroes them.
 */
package game;

public final class MapScroller {

	public int targetX;
	public int targetY;
	public int maxScrollX;
	private int totalHeight;
	private int viewWidth;
	public int viewHeight;
	private int colCount;
	/**
	 * Items per column, so an item's index is col * stepX + row.
	 */
	private int stepX;
	private int cellHeight;
	private int cellWidth;
	private int originY;
	public int originX;
	private int itemCount;
	public int cursorRow;
	public int cursorCol;
	public int maxScrollY;
	/**
	 * Shared by all instances; cameraX/cameraY lag scrollX/scrollY except where updateCamera or a
	 * drag copies them.
	 */
	public static int cameraX;
	public static int scrollX;
	public static int cameraY;
	public static int scrollY;
	private int selectedIndex;
	public boolean active = false;
	private long pressStartTick;
	private long tick = (long)0;
	private boolean moved;
	private int savedCameraX = 0;
	private int savedCameraY = 0;
	public int swipeDx;
	public int swipeDy;
	private int prevTouchX;
	private int prevTouchY;
	/**
	 * Counts down after a quick tap. update returns early while it is positive and confirms the
	 * selection when it reaches 0.
	 */
	private int pauseFrames;
	public boolean dragging = false;
	private long touchStartTick = (long)0;
	private long touchStartTickY = (long)0;
	private int touchStartY;
	private int touchStartX;

	static {
		Static.regClass(69);
		cinitclone();
	}

	public final void setup(int originY, int originX, int cellHeight, int cellWidth, int totalHeight, int totalWidth, int viewHeight, int viewWidth, int itemCount) {
	  this.originY = originY;
	  this.originX = originX;
	  // Integer division, so a zero cell size throws. Example: totalHeight 200 with cellHeight 40
	  // gives stepX 5.
	  this.colCount = totalWidth / cellWidth;
	  this.stepX = totalHeight / cellHeight;
	  this.itemCount = itemCount;
	  this.cellHeight = cellHeight;
	  this.cellWidth = cellWidth;
	  this.totalHeight = totalHeight;
	  this.viewWidth = viewWidth;
	  this.viewHeight = viewHeight;
	  this.selectedIndex = 0;
	  scrollX = 0;
	  cameraX = 0;
	  // Clamped to 0 when the content is no wider than the view, so scrolling then never moves.
	  this.maxScrollX = totalWidth - this.viewWidth;
	  if (this.maxScrollX < 0) {
		 this.maxScrollX = 0;
	  }
	  scrollY = 0;
	  cameraY = 0;
	  this.maxScrollY = totalHeight - this.viewHeight;
	  if (this.maxScrollY < 0) {
		 this.maxScrollY = 0;
	  }

	  this.active = true;
	  this.tick = 0L;
	}

	public final void selectIndex(int index) {
	  this.selectedIndex = index;
	  this.updateCamera();
	}

	public final void update() {
	  this.tick += 1L;
	  this.moved = false;

	  // Key 8 jumps a whole column forward and key 2 a whole column back, while keys 6 and 4 step
	  // by one. The else-if chain applies at most one per call. Example: itemCount 12, stepX 5,
	  // index 8 plus 5 gives 13, which wraps to 0.
	  if (App.keys[8]) {
		 this.selectedIndex += this.stepX;
		 if (this.selectedIndex >= this.itemCount) {
			this.selectedIndex = 0;
		 }
	  }
	  else if (App.keys[2]) {
		 this.selectedIndex -= this.stepX;
		 if (this.selectedIndex < 0) {
			this.selectedIndex = this.itemCount - 1;

		 }
	  }
	  else if (App.keys[6]) {
		 ++this.selectedIndex;
		 if (this.selectedIndex >= this.itemCount) {
			this.selectedIndex = 0;
		 }
	  }
	  else if (App.keys[4]) {
		 --this.selectedIndex;
		 if (this.selectedIndex < 0) {
			this.selectedIndex = this.itemCount - 1;
		 }
	  }

	  // Clearing the keys makes each press move the selection once.
	  if (App.keys[4] || App.keys[6] || App.keys[8] || App.keys[2]) {
		 this.moved = true;
		 App.activeScreen.selectItem(this.selectedIndex, false);
		 App.keys[4] = false;
		 App.keys[6] = false;
		 App.keys[8] = false;
		 App.keys[2] = false;
	  }

	  if (this.moved) {
		 this.updateCamera();
	  }

	  // Key navigation above still applies while an overlay or dialog is shown; only touch
	  // handling stops.
	  if (App.overlay != null || App.dialog != null) {
		 return;
	  }

	  if (this.pauseFrames > 0) {
		 --this.pauseFrames;
		 if (this.pauseFrames == 0 && App.activeScreen != Screen.current) {
			App.activeScreen.selectItem(this.selectedIndex, true);
		 }
		 return;
	  }

	  // タップ開始
	  if (App.pointerHeld && App.isInside(this.originY, this.originX, this.totalHeight, this.viewWidth)) {
		 this.touchStartX = App.pointerX;
		 this.touchStartY = App.pointerY;
		 App.pointerHeld = false;
		 this.pressStartTick = this.tick;
		 this.savedCameraX = cameraX;
		 this.savedCameraY = cameraY;
		 this.dragging = true;
		 this.swipeDx = 0;
		 this.swipeDy = 0;
	  }

	  if (this.dragging) {
		 long elapsed = this.tick - this.pressStartTick;
		 int deltaX = this.touchStartX - App.touchX;
		 this.touchStartX = App.touchX;
		 int deltaY = this.touchStartY - App.touchY;
		 this.touchStartY = App.touchY;

		 if (App.dragging) {
			// Samples the touch position on even ticks; on release this sample and its tick give
			// the swipe speed.
			if (this.tick % 2L == 0L) {
			   this.prevTouchX = App.touchX;
			   this.prevTouchY = App.touchY;
			   this.touchStartTick = this.tick;
			   this.touchStartTickY = this.tick;
			}
			this.swipeDx = 0;
			this.swipeDy = 0;

			// Inside the scroll range the view follows the finger one to one. At or past an edge
			// it moves by half the total drag from the saved start. Right after setup scrollX is
			// 0, so a first drag takes that branch.
			if (scrollX > 0 && scrollX < this.maxScrollX) {
			   scrollX = this.savedCameraX + deltaX;
			   this.savedCameraX = scrollX;
			}
			else {
			   scrollX = this.savedCameraX + App.dragDeltaX() / 2;
			}
			if (scrollY > 0 && scrollY < this.maxScrollY) {
			   scrollY = this.savedCameraY + deltaY;
			   this.savedCameraY = scrollY;
			}
			else {
			   scrollY = this.savedCameraY + App.dragDeltaY() / 2;
			}

			cameraX = scrollX;
			cameraY = scrollY;

			// 短いドラッグ中にカーソル位置更新
			if (elapsed < 20L) {
			   // Example: cellWidth 40, originX 0, scrollX 0 and touchX 90 give col 2. Row is
			   // found the same way from Y, then the index is clamped into 0..itemCount-1.
			   int col = (scrollX + App.touchX - this.originX) / this.cellWidth;
			   int row = (scrollY + App.touchY - this.originY) / this.cellHeight;
			   this.selectedIndex = col * this.stepX + row;
			   if (this.selectedIndex < 0) {
				  this.selectedIndex = 0;
			   }
			   if (this.selectedIndex >= this.itemCount) {
				  this.selectedIndex = this.itemCount - 1;
			   }
			   App.activeScreen.selectItem(this.selectedIndex, false);
			}

			// スワイプ判定
			if (MathUtil.abs(App.dragDeltaX()) < 10 * Scale.factor && 
				MathUtil.abs(App.dragDeltaY()) < 10 * Scale.factor) {
			   if (elapsed > 3L && elapsed < 8L) {
				  App.activeScreen.setFocused(false);
			   }
			}
			else {
			   App.activeScreen.setFocused(true);
			}
		 }

		 if (App.released) {
			this.dragging = false;
			int swipeTicks = (int)(this.tick - this.touchStartTick);
			int startDx = this.prevTouchX - App.touchX;
			int startDy = this.prevTouchY - App.touchY;

			if (MathUtil.abs(startDx) > 40 && swipeTicks < 20 && 
				scrollX > 0 && scrollX < this.maxScrollX) {
			   // Example: a 60-pixel move over 4 ticks gives 60 / 4 * 10 = 150.
			   this.swipeDx = startDx / swipeTicks * 10;
			}
			int yTicks = (int)(this.tick - this.touchStartTickY);
			if (MathUtil.abs(startDy) > 40 && yTicks < 20 && 
				scrollY > 0 && scrollY < this.maxScrollY) {
			   this.swipeDy = startDy / yTicks * 10;
			}

			// -1 marks that no sample has been taken since this release.
			this.touchStartTick = -1L;
			this.touchStartTickY = -1L;

			// A release that barely moved counts as a tap. One held for 4 ticks or fewer defers
			// confirmation through pauseFrames. A longer one confirms at once.
			if (MathUtil.abs(App.dragDeltaX()) < 10 * Scale.factor && 
				MathUtil.abs(App.dragDeltaY()) < 10 * Scale.factor) {
			   if (elapsed <= 4L) {
				  this.pauseFrames = 5;
				  App.activeScreen.setFocused(false);
			   }
			   else {
				  App.activeScreen.selectItem(this.selectedIndex, true);
				  if (App.activeScreen != Screen.current) {
					 App.activeScreen.setFocused(true);
				  }
			   }
			}
			App.released = false;
		 }
	  }
	}

	/**
	 * Skipped while a drag is in progress so it doesn't fight the finger. Example: index 12, stepX
	 * 5 gives col 2; with cellWidth 40 and viewWidth 100, scrollX is 80 - 50 + 20 = 50, then
	 * clamped to 0..maxScrollX.
	 */
	private void updateCamera() {
	  if (App.dragging) {
		 return;
	  }

	  scrollX = this.selectedIndex / this.stepX * this.cellWidth - this.viewWidth / 2 + this.cellWidth / 2;
	  if (scrollX < 0) {
		 scrollX = 0;
	  }
	  if (scrollX > this.maxScrollX) {
		 scrollX = this.maxScrollX;
	  }
	  if (this.selectedIndex / this.stepX > this.colCount - 1 || this.selectedIndex / this.stepX == 0) {
		 cameraX = scrollX;
	  }

	  // The row is index % stepX, centred in the view in the same way as the column.
	  scrollY = this.selectedIndex % this.stepX * this.cellHeight - this.viewHeight / 2 + this.cellHeight / 2;
	  if (scrollY < 0) {
		 scrollY = 0;
	  }
	  if (scrollY > this.maxScrollY) {
		 scrollY = this.maxScrollY;
	  }
	  if (this.selectedIndex % this.stepX > this.stepX - 1 || this.selectedIndex % this.stepX == 0) {
		 cameraY = scrollY;
	  }
	}

	public static void cinitclone() {
	}

	/**
	 * Resets only the shared static positions; instance fields such as the selection are left
	 * unchanged.
	 */
	public static void clears() {
		cameraX = 0;
		scrollX = 0;
		cameraY = 0;
		scrollY = 0;
	}

}
