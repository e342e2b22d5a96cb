package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public final class UiRenderer implements ActionHandler {
  private static Sprite iconSprite;
  private static Image backgroundImage;
  private static Image selectedBackground;
  private static Image highlightImage;
  private static Image tileImage;
  private static Image[] frames;
  private static Sprite[] unitSprites;
  private static Sprite headerSprite;
  private static Sprite gridSprite;
  private static Image[] frameImages;
  private static Sprite bigSprite;
  private static Sprite cornerSprite;
  private static byte[][] unitTable;
  private static int animTick;
  private byte stateFlagA;
  private byte stateFlagB;
  private byte stateFlagC;
  private static int panelColor;
  private static int lineColor;
  private static int textColor;
  private static int shadowColor;
  private static String[] stringTable;
  private static String[] decodedCache;

  public UiRenderer(short keyHigh, int keyMid, int keyLow) {
    long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    long spriteKey = key ^ 0x6b0d98c3cec3L;
    int spriteId = (int) (spriteKey >>> 32);
    int spriteOffset = (int) (spriteKey << 32 >>> 40);
    int spriteFlag = (int) (spriteKey << 56 >>> 56);
    long imageKey = key ^ 0x1b9efc3e73b4L;
    int imageId = (int) (imageKey >>> 48);
    int imageOffset = (int) (imageKey << 16 >>> 32);
    int imageFlag = (int) (imageKey << 48 >>> 48);

    try {
      GameCanvas.bannerImage = Image.createImage(new StringBuffer(String.valueOf(Strings2.imagePath())).append(decodeString(-358083240 - -(char) -6868, -358083240 - -(char) -15875, (int) key)).toString());
    } catch (IOException e) {
      e.printStackTrace();
    }

    ImageLoader.open(Strings2.resourcePack);
    Actor.bodySprite = Sprite.load(spriteId, "", spriteOffset, (byte) spriteFlag, 50, 48);
    Actor.shadowSprite = Sprite.load(spriteId, "", spriteOffset, (byte) spriteFlag, 11, 10);
    GameCanvas.menuImage = ImageLoader.load((short) imageId, imageOffset, (short) imageFlag, decodeString(-358083240 - -(char) -6828, 358083240 - (char) -11249, (int) key));
    Ghost.images[0] = ImageLoader.load((short) imageId, imageOffset, (short) imageFlag, decodeString(-358083240 - -(char) -6864, 358083240 - (char) -18417, (int) key));
    Ghost.images[1] = ImageLoader.load((short) imageId, imageOffset, (short) imageFlag, decodeString(-358083240 - -(char) -6851, 358083240 - (char) -22524, (int) key));
    Drawing.arrowSprite = Sprite.load(spriteId, decodeString(-358083240 - -(char) -6862, 358083240 - (char) -24533, (int) key), spriteOffset, (byte) spriteFlag, 9, 6);
    Icons.sprite = Sprite.load(spriteId, decodeString(-358083240 - -(char) -6844, 358083240 - (char) -16959, (int) key), spriteOffset, (byte) spriteFlag, 16, 16);
    ItemList.iconSprite = Sprite.load(spriteId, decodeString(-358083240 - -(char) -6832, -358083240 - -(char) -23025, (int) key), spriteOffset, (byte) spriteFlag, 24, 24);
    GameFlow.buttonImage = ImageLoader.load((short) imageId, imageOffset, (short) imageFlag, decodeString(-358083240 - -(char) -6843, -358083240 - -30504, (int) key));
    GameFlow.backImage = ImageLoader.load((short) imageId, imageOffset, (short) imageFlag, decodeString(-358083240 - -(char) -6863, 358083240 - (char) -15170, (int) key));
    Sprite.load(spriteId, decodeString(-358083240 - -(char) -6829, -358083240 - -(char) -7660, (int) key), spriteOffset, (byte) spriteFlag, 17, 19);
    Actor.markSprite = new Sprite(ImageLoader.load((short) imageId, imageOffset, (short) imageFlag, decodeString(-358083240 - -(char) -6831, 358083240 - (char) -6011, (int) key)), 9, 9);
    headerSprite = Sprite.load(spriteId, decodeString(-358083240 - -(char) -6869, -358083240 - -(char) -7461, (int) key), spriteOffset, (byte) spriteFlag, 12, 12);
    TextInputField.owner = Sprite.load(spriteId, decodeString(-358083240 - -(char) -6841, -358083240 - -30563, (int) key), spriteOffset, (byte) spriteFlag, 4, 19);
    iconSprite = Sprite.load(spriteId, decodeString(-358083240 - -(char) -6872, -358083240 - -30805, (int) key), spriteOffset, (byte) spriteFlag, 8, 8);
    Drawing.scrollArrows = Sprite.load(spriteId, decodeString(-358083240 - -(char) -6855, 358083240 - (char) -10407, (int) key), spriteOffset, (byte) spriteFlag, 4, 6);
    gridSprite = new Sprite(ImageLoader.load((short) imageId, imageOffset, (short) imageFlag, decodeString(-358083240 - -(char) -6870, -358083240 - -(char) -19061, (int) key)), 6, 11);

    for (int index = 0; index < 2; ++index) {
      MapScreen.images[index] = ImageLoader.load((short) imageId, imageOffset, (short) imageFlag, decodeString(-358083240 - -(char) -6848, 358083240 - (char) -15075, (int) key).concat(String.valueOf(index)));
    }

    // keeps reloading unless keyMid is positive
    while (true) {
      ImageLoader.close();

      try {
        Layout.coinImage = Image.createImage(new StringBuffer(String.valueOf(Strings2.imagePath())).append(decodeString(-358083240 - -(char) -6830, -358083240 - -29568, (int) key)).toString());
        ItemListMenu.sharedModel = new Sprite(Image.createImage(new StringBuffer(String.valueOf(Strings2.imagePath())).append(decodeString(-358083240 - -(char) -6857, 358083240 - (char) -32172, (int) key)).toString()), 11, 11);
      } catch (IOException e) {
        e.printStackTrace();
        return;
      }

      if (keyMid > 0) {
        return;
      }
    }
  }

  public final void drawTab(Graphics graphics, int x, int y, int width, int height, TextInputField field, boolean selected) {
    if (selected) {
      TextInputField.owner.drawFrame(2, x + 1, y + 1, 0, graphics);
      TextInputField.owner.drawFrame(3, x + width - 5, y + 1, 0, graphics);
      Drawing.fillColorRect(x + 4, y + 1, width - 8, 2, 2716523, graphics);
      graphics.fillRect(x + 4, y + 18, width - 8, 2);
      Drawing.fillColorRect(x + 4, y + 3, width - 8, 1, 2704964, graphics);
      Drawing.fillColorRect(x + 4, y + 4, width - 8, 1, 5014141, graphics);
      Drawing.fillColorRect(x + 4, y + 5, width - 8, 13, 6201499, graphics);
    } else {
      TextInputField.owner.drawFrame(0, x + 1, y + 1, 0, graphics);
      TextInputField.owner.drawFrame(1, x + width - 5, y + 1, 0, graphics);
      Drawing.fillColorRect(x + 4, y + 2, width - 9, 1, 11074288, graphics);
      graphics.fillRect(x + 4, y + 18, width - 9, 1);
      Drawing.fillColorRect(x + 4, y + 3, width - 9, 1, 2704964, graphics);
      Drawing.fillColorRect(x + 4, y + 4, width - 9, 1, 5014141, graphics);
      Drawing.fillColorRect(x + 4, y + 5, width - 9, 13, 6201499, graphics);
    }

    graphics.setClip(x + 3, y + 1, width - 8, height - 2);
    graphics.setColor(0);
    if (field.displayText.equals("")) {
      GameCanvas.textFont.drawString(graphics, field.label, 5 + field.scrollOffset + x, y + (height - Metrics.fontHeight) / 2, 0);
    } else {
      GameCanvas.inputFont.drawString(graphics, field.displayText, 5 + field.scrollOffset + x, y + (height - Metrics.fontHeight) / 2 + 1, 0);
    }

    if (field.focused && field.repeatCount == 0 && (field.idleTicks > 0 || field.ticks / 5 % 2 == 0)) {
      graphics.setColor(16777215);
      graphics.fillRect(5 + field.scrollOffset + x + GameCanvas.inputFont.stringWidth(field.displayText.substring(0, field.cursor)) - 1 + 1, y + (height - TextInputField.cursorHeight) / 2 + 2, 1, height - 5 * Metrics.scale);
    }

    if (selected && GameCanvas.getSeconds() - TextInputField.lastKeyTime < 2) {
      int hintWidth = GameCanvas.textFont.stringWidth(TextInputField.hintTexts[TextInputField.caseState]);
      graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      Drawing.fillColorRect(x + width - hintWidth - 4, y + 4, hintWidth + 1, height - 6, 8969676, graphics);
      Drawing.fillColorRect(x + width - hintWidth - 4, y + 4, hintWidth + 1, 1, 5614233, graphics);
      GameCanvas.textFont.drawString(graphics, TextInputField.hintTexts[TextInputField.caseState], x + width - 3, y + 3, 1);
    }

  }

  public final void drawFrame(Graphics graphics, int x, int y, int width, int height, int fillColor, int borderColor, int style) {
    iconSprite.drawFrame(0 + (style << 2), x, y, 0, graphics);
    iconSprite.drawFrame(1 + (style << 2), x + width - 8, y, 0, graphics);
    iconSprite.drawFrame(2 + (style << 2), x, y + height - 8, 0, graphics);
    iconSprite.drawFrame(3 + (style << 2), x + width - 8, y + height - 8, 0, graphics);
    Drawing.fillColorRect(x + 8, y, width - 16, 8, fillColor, graphics);
    graphics.fillRect(x + 8, y + height - 8, width - 16, 7);
    graphics.fillRect(x, y + 8, width, height - 16);
    Drawing.fillColorRect(x + 8, y, width - 16, 1, borderColor, graphics);
    graphics.fillRect(x + 8, y + height - 1, width - 16, 1);
    graphics.fillRect(x, y + 8, 1, height - 16);
    graphics.fillRect(x + width - 1, y + 8, 1, height - 16);
  }

  public final void drawScrollList(Graphics graphics, int x, int y, int height, int width, int selectedTab, int firstTab, int tabSpacing, int tabWidth, int tabHeight, int tabCount, int visibleTabs, int[] timers, int[] styles, String title) {
    GameCanvas.clearScreen(graphics);
    this.drawFrame(graphics, x, y, width, height, Drawing.palette[0], Drawing.palette[1], 0);

    for (int tab = firstTab; tab < selectedTab; ++tab) {
      timers[tab]++;
      if (timers[tab] > 20) {
        timers[tab] = 0;
      }

      int style = styles[tab];
      if (Drawing.current().tabTimers[tab] > 5) {
        style = 0;
      }

      int slot = tab - firstTab;
      iconSprite.drawFrame(style + 4, x + 3 + slot * tabSpacing, y + 3, 0, graphics);
      Drawing.fillColorRect(x + 11 + slot * tabSpacing, y + 3, tabWidth - 16, tabHeight - 2, Drawing.palette[2 + style / 2], graphics);
      graphics.fillRect(x + 3 + slot * tabSpacing, y + 11, tabWidth - 1, tabHeight);
      Drawing.fillColorRect(x + 11 + slot * tabSpacing, y + 3, tabWidth - 16, 1, Drawing.palette[3 + style / 2], graphics);
      graphics.fillRect(x + 3 + slot * tabSpacing, y + 11, 1, tabHeight + 1);
      graphics.fillRect(x + 2 + tabWidth + slot * tabSpacing, y + 11, 1, tabHeight + 1);
    }

    int lastTab = tabCount;
    if (tabCount >= visibleTabs) {
      lastTab = visibleTabs + firstTab;
    }

    for (int tab = lastTab - 1; tab >= selectedTab; --tab) {
      timers[tab]++;
      if (timers[tab] > 20) {
        timers[tab] = 0;
      }

      int style = styles[tab];
      if (timers[tab] > 5) {
        style = 0;
      }

      int slot = tab - firstTab;
      if (tab == selectedTab) {
        iconSprite.drawFrame(style + 4, x + 3 + slot * tabSpacing, y + 3, 0, graphics);
      }

      iconSprite.drawFrame(style + 5, x + 3 + tabWidth - 8 + slot * tabSpacing, y + 3, 0, graphics);
      Drawing.fillColorRect(x + 11 + slot * tabSpacing, y + 3, tabWidth - 16, 8, Drawing.palette[2 + style / 2], graphics);
      graphics.fillRect(x + 3 + slot * tabSpacing, y + 11, tabWidth - 1, 15);
      Drawing.fillColorRect(x + 11 + slot * tabSpacing, y + 3, tabWidth - 16, 1, Drawing.palette[3 + style / 2], graphics);
      graphics.fillRect(x + 3 + slot * tabSpacing, y + 11, 1, 20);
      graphics.fillRect(x + 2 + tabWidth + slot * tabSpacing, y + 11, 1, 15);
    }

    this.drawFrame(graphics, x + 3, y + tabHeight, width - 6, height - tabHeight - 3, Drawing.palette[2], Drawing.palette[3], 1);
    Drawing.fillColorRect(x + 4 + (selectedTab - firstTab) * tabSpacing, y + tabHeight / 2, tabWidth - 2, tabHeight, Drawing.palette[2], graphics);
    GameCanvas.textFont.drawString(graphics, title, x + 3 + tabWidth / 2 + (selectedTab - firstTab) * tabSpacing, y + tabHeight / 2 - Metrics.lineHeight / 2, 2);
  }

  public final void drawThreeSlots(Graphics graphics, MenuItem left, MenuItem middle, MenuItem right) {
    if (left != null && left.label != null) {
      GameCanvas.labelFont.drawString(graphics, left.label, GameCanvas.softKeyPositions[0].x + 2, GameCanvas.softKeyPositions[0].y + GameCanvas.softKeyHeight / 2 - Metrics.smallFontHeight / 2, 0);
    }

    if (middle != null && middle.label != null) {
      GameCanvas.labelFont.drawString(graphics, middle.label, GameCanvas.softKeyPositions[1].x + Layout.softKeyWidth / 2, GameCanvas.softKeyPositions[1].y + GameCanvas.softKeyHeight / 2 - Metrics.smallFontHeight / 2, 2);
    }

    if (right != null && right.label != null) {
      GameCanvas.labelFont.drawString(graphics, right.label, GameCanvas.softKeyPositions[2].x + Layout.softKeyWidth - 2, GameCanvas.softKeyPositions[2].y + GameCanvas.softKeyHeight / 2 - Metrics.smallFontHeight / 2, 1);
    }

  }

  public final void drawPanel(Graphics graphics, int x, int y, int width, int height) {
    this.drawFramedPanel(graphics, x, y, width, height, 0);
  }

  public final void loadSprites(long key) {
    if (backgroundImage == null) {
      try {
        frames = new Image[14];
        unitSprites = new Sprite[2];
        int index = 0;

        // keeps rebuilding unless the key is non-negative
        while (true) {
          for (; index < 14; ++index) {
            frames[index] = Image.createImage(new StringBuffer(String.valueOf(Strings2.imagePath())).append(decodeString(1042923990 + (char) -23062, -1042923990 - 23716, (int) key)).append(index).append(decodeString(1042923990 + (char) -23019, -1042923990 + -(char) -27214, (int) key)).toString());
          }

          int width = frames[12].getWidth();
          int height = frames[12].getHeight();
          Image mirrored = Image.createImage(width << 1, height << 1);
          Graphics graphics = mirrored.getGraphics();
          graphics.setColor(-523560);
          graphics.fillRect(0, 0, width << 1, height << 1);
          graphics.drawImage(frames[12], 0, 0, 0);
          graphics.drawRegion(frames[12], 0, 0, width, height, 2, width, 0, 0);
          graphics.drawRegion(frames[12], 0, 0, width, height, 1, 0, height, 0);
          graphics.drawRegion(frames[12], 0, 0, width, height, 3, width, height, 0);
          Image transparent = MathUtil.makeTransparent(mirrored, -65315);
          frames[12] = transparent;
          unitSprites[0] = new Sprite(Image.createImage(new StringBuffer(String.valueOf(Strings2.imagePath())).append(decodeString(1042923990 + (char) -23011, -1042923990 + -(char) -17394, (int) key)).toString()), 8, 9);
          unitSprites[1] = new Sprite(Image.createImage(new StringBuffer(String.valueOf(Strings2.imagePath())).append(decodeString(1042923990 + (char) -22999, 1042923990 + (char) -32139, (int) key)).toString()), 8, 9);
          backgroundImage = Image.createImage(new StringBuffer(String.valueOf(Strings2.imagePath())).append(decodeString(1042923990 + (char) -23022, 1042923990 + (char) -31882, (int) key)).toString());
          selectedBackground = Image.createImage(new StringBuffer(String.valueOf(Strings2.imagePath())).append(decodeString(1042923990 + (char) -23005, 1042923990 + (char) -23081, (int) key)).toString());
          highlightImage = Image.createImage(new StringBuffer(String.valueOf(Strings2.imagePath())).append(decodeString(1042923990 + (char) -23001, -1042923990 - 27933, (int) key)).toString());
          if (key >= 0L) {
            return;
          }

          index = width + 1;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  public final void drawUnit(Graphics graphics, ByteItem item) {
    if (item.kind == -1) {
      graphics.drawImage(frames[12], item.x - 27, item.y - 36, 0);
    } else {
      graphics.drawImage(selectedBackground, item.x - 27, item.y - 36, 0);
      drawUnitSprites(graphics, item);
    }
  }

  public final void drawUnitHighlight(Graphics graphics, ByteItem item) {
    if (item.kind == -1) {
      graphics.drawImage(frames[12], item.x - 27, item.y - 36, 0);
    } else {
      graphics.drawImage(backgroundImage, item.x - 27, item.y - 36, 0);
      drawUnitSprites(graphics, item);
    }
  }

  private static void drawUnitSprites(Graphics graphics, ByteItem item) {
    int index = 0;
    while (index < 2 && index < unitTable[item.sequence[item.step]].length) {
      int frame = unitTable[item.sequence[item.step]][index++];
      if (frame == 0 || frame == 4) {
        frame += item.colorIndex;
      }

      if (item.colorIndex == 0 && item.sequence[item.step] == 11 && frame == 0) {
        frame = 11;
      }

      byte offsetX = unitTable[item.sequence[item.step]][index++];
      byte offsetY = unitTable[item.sequence[item.step]][index++];
      graphics.drawImage(frames[frame], item.x - 27 + offsetX, item.y - 36 + offsetY, 3);
    }

    unitSprites[item.sheet].drawFrameAnchored(item.sequence[item.step], item.x - 27 + 5, item.y - 36 + 7, 0, 3, graphics);
  }

  public final void drawUnitFull(Graphics graphics, ByteItem item) {
    if (item.kind == -1) {
      graphics.drawImage(frames[12], item.x - 27, item.y - 36, 0);
    } else {
      graphics.drawImage(backgroundImage, item.x - 27, item.y - 36, 0);

      int index = 0;
      while (index < unitTable[item.sequence[item.step]].length) {
        int frame = unitTable[item.sequence[item.step]][index++];
        if (frame == 0 || frame == 4) {
          frame += item.colorIndex;
        }

        if (item.colorIndex == 0 && item.sequence[item.step] == 11 && frame == 0) {
          frame = 11;
        }

        byte offsetX = unitTable[item.sequence[item.step]][index++];
        byte offsetY = unitTable[item.sequence[item.step]][index++];
        graphics.drawImage(frames[frame], item.x - 27 + offsetX, item.y - 36 + offsetY, 3);
        if (offsetY < 30) {
          graphics.drawRegion(frames[frame], 0, 0, frames[frame].getWidth(), frames[frame].getHeight(), 1, item.x + 27 - offsetX, item.y + 36 - offsetY, 3);
        }
      }

      unitSprites[item.sheet].drawFrameAnchored(item.sequence[item.step], item.x - 27 + 5, item.y - 36 + 7, 0, 3, graphics);
      unitSprites[item.sheet].drawFrameAnchored(item.sequence[item.step], item.x + 27 - 5, item.y + 36 - 7, 3, 3, graphics);
    }

  }

  public final void drawUnitSmall(Graphics graphics, ByteItem item, boolean horizontal) {
    if (item.kind == -1) {
      graphics.drawImage(frames[12], item.x - 13, item.y - 16, 0);
    } else {
      graphics.drawImage(highlightImage, item.x - 13, item.y - 16, 0);
      unitSprites[item.sheet].drawFrameAnchored(item.sequence[item.step], item.x - 13 + 6, item.y - 16 + 7, 0, 3, graphics);
      if (horizontal) {
        graphics.drawImage(frames[item.colorIndex + 4], item.x - 13 + 6 + 7, item.y - 16 + 7, 3);
      } else {
        graphics.drawImage(frames[item.colorIndex + 4], item.x - 13 + 6, item.y - 16 + 17, 3);
      }

      graphics.drawImage(frames[item.colorIndex], item.x - 13 + 17, item.y - 16 + 17, 3);
    }
  }

  public final void setDelay(int value, char mode, int extra) {
    Metrics.padding = 5;
  }

  public final void drawHud(Graphics graphics) {
    int offset = 0;
    if (GameCanvas.currentScreen == LoginScreen.screen || GameCanvas.currentScreen == MapScreen.screen) {
      offset = 14;
    }

    if (Layout.coinCount > 0 && GameCanvas.popup == null) {
      graphics.drawImage(Layout.coinImage, GameCanvas.screenWidth - 8 * Metrics.scale - 2, offset + 2, 17);
      GameCanvas.labelFont.drawString(graphics, new StringBuffer().append(Layout.coinCount).toString(), GameCanvas.screenWidth - 16 * Metrics.scale - 4, 1 + 6 * Metrics.scale - Metrics.smallFontHeight / 2 + offset, 1);
    }

    if (Layout.statusImage != null && GameCanvas.isStatusVisible()) {
      graphics.drawImage(Layout.statusImage, 25, 25, 3);
      if (GameMidlet.platform == 9) {
        graphics.drawImage(Layout.statusExtraImage, 75, 25, 3);
      }
    }

  }

  public final void layoutScreen(int sizeFlag, int layoutFlag, byte mode) {
    Layout.titleHeight = GameCanvas.screenHeight / 12;
    int barHeight = GameCanvas.screenHeight / 18;
    Layout.barHeight = barHeight;
    int limit = 18;
    clamp: {
      if (sizeFlag >= 0) {
        if (barHeight < limit) {
          Layout.barHeight = 18;
        }

        barHeight = Layout.barHeight;
        if (layoutFlag < 0) {
          break clamp;
        }

        limit = 45;
      }

      if (barHeight > limit) {
        Layout.barHeight = 45;
      }

      barHeight = GameCanvas.touchEnabled ? 1 : 0;
    }

    if (sizeFlag > 0) {
      if (barHeight != 0) {
        Layout.barHeight = 35;
      }

      Metrics.margin = 0;
      barHeight = Layout.barHeight;
      GameCanvas.softKeyHeight = barHeight;
    }

    int keyHeight = barHeight;
    int titleHeight = Layout.titleHeight;
    int value;
    if (layoutFlag >= 0) {
      if (titleHeight >= 20 && GameCanvas.instance != null) {
        value = GameCanvas.touchEnabled ? 1 : 0;
        if (layoutFlag >= 0) {
          if (value == 0) {
            titleHeight = 20;
            Layout.titleHeight = titleHeight;
          }

          value = Layout.titleHeight;
        }
      } else {
        titleHeight = 20;
        Layout.titleHeight = titleHeight;
        value = Layout.titleHeight;
      }
    } else {
      Layout.titleHeight = titleHeight;
      value = Layout.titleHeight;
    }

    int divisor = 50;
    if (layoutFlag >= 0) {
      if (value > divisor) {
        Layout.titleHeight = 50;
      }

      value = GameCanvas.screenWidth;
      divisor = 4;
    }

    Layout.softKeyWidth = value / divisor;
    GameCanvas.softKeyPositions[0] = new Point(2, GameCanvas.screenHeight - keyHeight, 2);
    GameCanvas.softKeyPositions[1] = new Point(GameCanvas.centerX - Layout.softKeyWidth / 2, GameCanvas.screenHeight - keyHeight, 2);
    GameCanvas.softKeyPositions[2] = new Point(GameCanvas.screenWidth - Layout.softKeyWidth - 2, GameCanvas.screenHeight - keyHeight, 2);
    GameCanvas.menuAnchor = new Point(GameCanvas.screenWidth - 2, 1, 1);
  }

  public final int findTouchedSlot() {
    for (int slot = 0; slot < 3; ++slot) {
      if (GameCanvas.pointerIn(GameCanvas.softKeyPositions[slot].x, GameCanvas.softKeyPositions[slot].y, Layout.softKeyWidth, GameCanvas.softKeyHeight)) {
        return slot;
      }
    }

    return -1;
  }

  public final void layoutMenu(LoginScreen screen) {
    screen.panelWidth = 176;
    if (screen.tallLayout) {
      screen.panelHeight = 170;
    } else {
      screen.panelHeight = 130;
    }

    if (screen.panelWidth > GameCanvas.screenWidth) {
      screen.panelWidth = GameCanvas.screenWidth;
      screen.panelHeight = 100;
    }

    screen.rowHeight = (screen.panelHeight - 20) / 3;
    screen.padding = 10;
    screen.panelX = GameCanvas.centerX - screen.panelWidth / 2;
    screen.panelY = GameCanvas.centerY - screen.panelHeight / 2 + 5;
    screen.firstField.posY = screen.panelY + 15 + 4;
    screen.firstField.posX = screen.secondField.posX = screen.thirdField.posX = screen.fourthField.posX = screen.fieldX;
    screen.firstField.fieldWidth = screen.secondField.fieldWidth = screen.thirdField.fieldWidth = screen.fourthField.fieldWidth = screen.fieldWidth;
    screen.secondField.posY = screen.firstField.posY + (screen.firstField.fieldHeight + 15);
    screen.thirdField.posY = screen.secondField.posY + (screen.firstField.fieldHeight + 15);
    screen.checkboxY = screen.thirdField.posY - 10;
    screen.fourthField.posY = screen.thirdField.posY + (screen.firstField.fieldHeight + 15);
    screen.labelX = screen.secondField.posX - 40;
  }

  public final void drawFramedPanel(Graphics graphics, int x, int y, int width, int height, int colorIndex) {
    this.drawFrame(graphics, x, y, width, height, Drawing.palette[colorIndex], Drawing.palette[colorIndex + 1], 0);
    this.drawFrame(graphics, x + 3, y + 3, width - 6, height - 6, Drawing.palette[2], Drawing.palette[3], 1);
  }

  public final void drawIconLabel(Graphics graphics, int x, int y, int state, boolean checked) {
    int frame = 0;
    if (state == 2) {
      frame = 1;
    }

    headerSprite.drawFrame(frame, x, y + Metrics.lineHeight / 2, 0, graphics);
    if (checked) {
      headerSprite.drawFrame(2, x, y + Metrics.lineHeight / 2, 0, graphics);
    }

    GameCanvas.textFont.drawString(graphics, Strings2.checkboxLabel, x + 15, y + headerSprite.frameHeight / 2, 0);
  }

  public final void fillBackground(Graphics graphics, int y, int width, int height) {
    graphics.setColor(15530985);
    graphics.fillRect(0, y, width, height);
  }

  public final void drawArrows(Graphics graphics, int x, int y, int width, int leftFrame, int rightFrame) {
    Drawing.scrollArrows.drawFrameAnchored(leftFrame, x - animTick / 5, y - 3, 0, 3, graphics);
    Drawing.scrollArrows.drawFrameAnchored(rightFrame, x + width + animTick / 5, y - 3, 3, 3, graphics);
    ++animTick;
    if (animTick >= 15) {
      animTick = 0;
    }

  }

  public final void drawText(Graphics graphics, String text, int x, int y, int anchor) {
    GameCanvas.textFont.drawString(graphics, text, x, y, anchor);
  }

  public final void fillBlueRect(Graphics graphics, int x, int y, int width, int height) {
    graphics.setColor(14279153);
    graphics.fillRect(x, y, width, height);
  }

  public final void onStateChanged(int state) {
    if (state == 14 || state == 15 || state == 16) {
      if (Metrics.qwerty) {
        TextInputField.alphaMode = true;
      }

      AppState.sizeDirty = true;
      GameCanvas.instance.sizeChanged(0, 0);
    }

  }

  public final void layoutButtons() {
    int height = GameCanvas.screenHeight;
    Point[] edgePoints = new Point[]{new Point(GameCanvas.centerX + 5, 5, 0), new Point(5, height / 2, 0), new Point(GameCanvas.centerX + 5, height - 50, 0), new Point(GameCanvas.screenWidth - 5, height / 2, 1)};
    Point[] textPoints = new Point[]{new Point(GameCanvas.centerX, 2, 3), new Point(10, height / 2, 20), new Point(GameCanvas.centerX - 10, height - 75 - Layout.barHeight, 3), new Point(GameCanvas.screenWidth - 60, height / 2, 3)};
    int areaHeight = GameCanvas.screenHeight - 24;
    int bottom = height - 15 - GameCanvas.softKeyHeight;
    Point[] labels;
    if (GameCanvas.screenWidth < 200) {
      GameBoard.arrowPositions = new Point[]{new Point(GameCanvas.centerX, BaseScreen.arrowHeight / 2, 0), new Point(BaseScreen.arrowWidth / 2, areaHeight / 2, 0), new Point(GameCanvas.centerX, bottom - BaseScreen.arrowHeight + 20, 0), new Point(GameCanvas.screenWidth - BaseScreen.arrowWidth / 2 - 3, areaHeight / 2, 0)};
      GameBoard.hintPositions = new Point[]{new Point(GameCanvas.centerX, BaseScreen.arrowHeight, 0), new Point(BaseScreen.arrowWidth + 3, areaHeight / 2, 0), new Point(GameCanvas.centerX, bottom - BaseScreen.arrowHeight / 2 + 20, 0), new Point(GameCanvas.screenWidth - 3, areaHeight / 2, 0)};
      labels = new Point[]{new Point(GameCanvas.centerX, BaseScreen.arrowHeight + BaseScreen.arrowHeight / 2 + 2, 2), new Point(BaseScreen.arrowWidth / 4 * 3 + BaseScreen.arrowWidth / 2 + 5, areaHeight / 2, 0), new Point(GameCanvas.centerX, bottom - BaseScreen.arrowHeight - Metrics.textHeight - 5, 2), new Point(GameCanvas.screenWidth - BaseScreen.arrowWidth - 5, areaHeight / 2 - 5, 1)};
      GameBoard.labelPositions = labels;
    } else {
      GameBoard.arrowPositions = new Point[]{new Point(GameCanvas.centerX, BaseScreen.arrowHeight / 2, 0), new Point(BaseScreen.arrowWidth / 2, areaHeight / 2, 0), new Point(GameCanvas.centerX, bottom - BaseScreen.arrowHeight / 2, 0), new Point(GameCanvas.screenWidth - BaseScreen.arrowWidth / 2, areaHeight / 2, 0)};
      GameBoard.hintPositions = new Point[]{new Point(GameCanvas.centerX, 0, 0), new Point(BaseScreen.arrowWidth / 4 * 3, areaHeight / 2, 0), new Point(GameCanvas.centerX, bottom - BaseScreen.arrowHeight / 2 + BaseScreen.arrowHeight / 4, 0), new Point(GameCanvas.screenWidth - BaseScreen.arrowWidth / 4, areaHeight / 2, 0)};
      labels = new Point[]{new Point(GameCanvas.centerX, BaseScreen.arrowHeight + 2, 2), new Point(BaseScreen.arrowWidth / 4 * 3 + BaseScreen.arrowWidth / 2 + 5, areaHeight / 2 - 10, 0), new Point(GameCanvas.centerX, bottom - BaseScreen.arrowHeight - Metrics.textHeight - 1, 2), new Point(GameCanvas.screenWidth - BaseScreen.arrowWidth - 5, areaHeight / 2 - 10, 1)};
      GameBoard.labelPositions = labels;
    }

  }

  public final void drawGridItem(Graphics graphics, int index, int columns, int cellSize, int width, int height, int kind, int count, String name, int leftValue, int rightValue) {
    int cellX = index % columns * cellSize;
    int top = (index / columns + 1) * cellSize;
    int centerX = cellX + cellSize / 2;
    graphics.setClip(centerX - width / 2, top, width, height);
    int rowHeight = (height - (Metrics.padding << 1)) / 4;
    this.drawFramedPanel(graphics, centerX - width / 2, top, width, height, 0);
    int contentY = top + (Metrics.padding + 8);
    if (kind == 1) {
      ((Trigger) DataTables.triggers.elementAt(index)).draw(graphics, centerX, contentY + rowHeight / 2);
    } else {
      DataTables.actors[index].draw(graphics, 7, centerX, contentY + rowHeight / 2, 3);
    }

    GameCanvas.labelFont.drawString(graphics, String.valueOf(count), centerX, contentY + rowHeight / 2 + rowHeight - 2, 2);
    GameCanvas.textFont.drawString(graphics, name, centerX, contentY + rowHeight / 2 + (rowHeight << 1), 2);
    int iconY = contentY + rowHeight / 2 + rowHeight + Metrics.lineHeight / 2;
    gridSprite.drawFrameAnchored(leftValue / 3, centerX - 17, iconY + 1, 2, 3, graphics);
    gridSprite.drawFrameAnchored(rightValue / 3, centerX - 17 + 35, iconY, 0, 3, graphics);
  }

  public final void drawInventoryGrid(Graphics graphics, int cellSize, int columns, int rows, boolean hideCursor, int selected, int[] icons) {
    GameCanvas.captionFont.drawString(graphics, new StringBuffer(String.valueOf(Strings2.levelPrefix)).append(selected).toString(), GameCanvas.centerX, GameCanvas.centerY + cellSize * rows / 2 - 20, 2);
    graphics.translate(GameCanvas.centerX - (cellSize * columns + 10) / 2 + 4, GameCanvas.centerY - cellSize * rows / 2 + 4);
    graphics.setClip(0, 3, cellSize * columns + 2, cellSize * rows - 32);
    graphics.translate(1, -PageScroller.scrollY);
    if (!hideCursor) {
      GameCanvas.painter.drawSelection(graphics, selected % columns * cellSize, selected / columns * cellSize, cellSize, cellSize);
    }

    int first = PageScroller.scrollY / cellSize * columns;
    int last = first + cellSize * 7 / cellSize * columns + columns;
    if (last > icons.length) {
      last = icons.length;
    }

    for (int index = first; index < last; ++index) {
      ItemListMenu.sharedModel.drawFrameAnchored(icons[index], index % columns * cellSize + cellSize / 2, index / columns * cellSize + cellSize / 2, 0, 3, graphics);
    }

  }

  public final void drawTiledBackground(Graphics graphics) {
    for (int column = 0; column < GameCanvas.screenWidth / 50 + 1; ++column) {
      for (int row = 0; row < GameCanvas.viewHeight / 71 + 1; ++row) {
        graphics.drawImage(tileImage, column * 50, row * 71, 0);
      }
    }

  }

  public final void drawImageAt(Graphics graphics, int x, int y) {
    graphics.drawImage(Assets.markerImage, x, y, 3);
  }

  public final void drawHeader(Graphics graphics, String title, String leftText, String rightText) {
    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    GameCanvas.painter.drawBackground(graphics);
    GameCanvas.titleFont.drawString(graphics, title, GameCanvas.centerX, 2, 2);
    graphics.setColor(6192786);
    graphics.fillRect(0, 25, GameCanvas.screenWidth, Layout.headerHeight);
    GameCanvas.inputFont.drawString(graphics, leftText, 10, 28, 0);
    GameCanvas.inputFont.drawString(graphics, rightText, GameCanvas.screenWidth - 10, 28, 1);
  }

  public final void loadIcon(char keyHigh, int variant, char keyMid, int keyLow) {
    long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;

    try {
      if (variant == 0) {
        Config2.portraitSprite = new Sprite(Image.createImage(new StringBuffer(String.valueOf(Strings2.imagePath())).append(decodeString(-757191390 - -12295, -757191390 - 10743, (int) key)).toString()), 60, 46);
      } else if (variant == 1) {
        Config2.portraitSprite = new Sprite(Image.createImage(new StringBuffer(String.valueOf(Strings2.imagePath())).append(decodeString(-757191390 - -12306, 757191390 + 8051, (int) key)).toString()), 60, 46);
      } else {
        Config2.portraitSprite = new Sprite(Image.createImage(new StringBuffer(String.valueOf(Strings2.imagePath())).append(decodeString(-757191390 - -12307, -757191390 - 6663, (int) key)).toString()), 60, 46);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

  }

  public final void loadResources(char keyHigh, char keyMid, int keyLow) {
    long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;

    try {
      Drawing.palette = new int[]{};
      iconSprite = new Sprite(Image.createImage(new StringBuffer(String.valueOf(Strings2.imagePath())).append(decodeString(-1094303430 + -(char) -539, 1094303430 + (char) -7056, (int) key)).toString()), 8, 8);
      tileImage = Image.createImage(new StringBuffer(String.valueOf(Strings2.imagePath())).append(decodeString(-1094303430 + -(char) -531, 1094303430 + (char) -15643, (int) key)).toString());
      frameImages = new Image[8];

      for (int index = 0; index < 8; ++index) {
        frameImages[index] = Image.createImage(new StringBuffer(String.valueOf(Strings2.imagePath())).append(decodeString(-1094303430 + -(char) -549, -1094434500 - -(char) -12525, (int) key)).append(index).append(decodeString(-1094303430 + -(char) -534, 1094303430 + (char) -5785, (int) key)).toString());
      }

      // keeps reloading unless keyLow is not positive
      while (true) {
        cornerSprite = new Sprite(Image.createImage(new StringBuffer(String.valueOf(Strings2.imagePath())).append(decodeString(-1094303430 + -(char) -526, -1094303430 + -(char) -5392, (int) key)).toString()), 10, 10);
        if (keyLow <= 0) {
          return;
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

  }

  public final void reloadResources(int keyHigh, int keyMid, int keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long spriteKey = key ^ 0x67d51f3e7540L;
    int spriteId = (int) (spriteKey >>> 32);
    int spriteOffset = (int) (spriteKey << 32 >>> 40);
    int spriteFlag = (int) (spriteKey << 56 >>> 56);
    Drawing.palette = new int[]{};
    ImageLoader.open(Strings2.resourcePack);
    iconSprite = Sprite.load(spriteId, decodeString(1834324650 - 20891, 1834324650 - (char) -31429, (int) key), spriteOffset, (byte) spriteFlag, 8, 8);
    ImageLoader.close();
    tileImage = null;
    cornerSprite = null;
    Config.cache = null;
    SummaryScreen.cache = null;
    GameBoard.background = null;
    Assets.effects = null;
    BaseScreen.cache = null;
    Backdrop.image = null;
  }

  public final void loadListImages(short keyHigh, long keyRest) {
    long key = (long) keyHigh << 48 | keyRest << 16 >>> 16;

    try {
      bigSprite = new Sprite(Image.createImage(new StringBuffer(String.valueOf(Strings2.imagePath())).append(decodeString(1599840420 - (char) -20241, 1599709350 + (char) -7278, (int) key)).toString()), 45, 44);
      new Sprite(Image.createImage(new StringBuffer(String.valueOf(Strings2.imagePath())).append(decodeString(1599840420 - (char) -20235, 1599840420 - (char) -2110, (int) key)).toString()), 11, 4);
      Config2.listImage = Image.createImage(new StringBuffer(String.valueOf(Strings2.imagePath())).append(decodeString(1599840420 - (char) -20247, 1599840420 - (char) -7067, (int) key)).toString());
    } catch (IOException e) {
      e.printStackTrace();
    }

  }

  public final void releaseScreens() {
    ItemListMenu.cachedList = null;
    Config2.cachedImage = null;
    BaseScreen.cache = null;
    DetailScreen.cache = null;
    BoardScreen.cache = null;
  }

  public final void drawResultDialog(short keyHigh, Graphics graphics, int expanded, int result, int leftOffset, int rightOffset, int keyMid, short keyLow) {
    long key = ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x207e1766d135L;
    long avatarKey = key >>> 32;
    int avatarFlag = (int) (key << 32 >>> 32);
    graphics.setColor(12442838);
    int offset = 0;
    int bandHeight = 30;
    if (expanded > 0) {
      bandHeight = 50;
      offset = 40;
    }

    graphics.fillRect(4, Drawing.offsetY + 20 + Metrics.fontHeight / 2 + offset - bandHeight / 2, Drawing.current().width - 8, bandHeight);
    GameCanvas.textFont.drawString(graphics, result == 1 ? Strings2.resultTitles[0] : Strings2.resultTitles[1], Drawing.current().width / 2, Drawing.offsetY + 20, 2);
    Drawing.arrowSprite.drawFrameAnchored(0, Drawing.current().width / 2 - 35 - leftOffset / 2, Drawing.offsetY + 20 + Metrics.fontHeight / 2 + offset, 4, 3, graphics);
    Drawing.arrowSprite.drawFrameAnchored(0, Drawing.current().width / 2 + 35 + rightOffset / 2, Drawing.offsetY + 20 + Metrics.fontHeight / 2 + offset, 7, 3, graphics);
    GameMidlet.profile.drawAvatar(graphics, avatarKey, Drawing.current().width / 2 + 1, Drawing.offsetY + 87, avatarFlag, false);
    GameCanvas.textFont.drawString(graphics, new StringBuffer(String.valueOf(Strings2.scorePrefix)).append(GameMidlet.profile.score).toString(), Drawing.current().width / 2, Drawing.offsetY + 100, 2);
    GameCanvas.textFont.drawString(graphics, new StringBuffer(String.valueOf(Strings2.bestPrefix)).append(GameMidlet.profile.best).toString(), Drawing.current().width / 2, Drawing.offsetY + 115, 2);
  }

  public final void handleInput() {
    if (GameCanvas.pointerPressed) {
      if (GameCanvas.pointerPressedIn(Drawing.current().x + Drawing.current().width / 2 - 20, Drawing.current().y + Drawing.offsetY + Metrics.fontHeight / 2, 40, 40)) {
        BattleScene.getInstance().setSelected(0);
        GameCanvas.pointerPressed = false;
      } else if (GameCanvas.pointerPressedIn(Drawing.current().x + Drawing.current().width / 2 - 20, Drawing.current().y + Drawing.offsetY + 95 - GameMidlet.profile.avatarHeight / 2 - 20, 40, 45)) {
        BattleScene.getInstance().setSelected(1);
        GameCanvas.pointerPressed = false;
      } else if (GameCanvas.pointerPressedIn(Drawing.current().x + Drawing.current().width / 2 - 20 - 40, Drawing.current().y + Drawing.offsetY + Metrics.fontHeight / 2 + 50 * BattleScene.getInstance().row, 40, 40)) {
        BattleScene.getInstance().move(-1);
        BattleScene.getInstance().cooldown = 6;
        GameCanvas.pointerPressed = false;
      } else if (GameCanvas.pointerPressedIn(Drawing.current().x + Drawing.current().width / 2 - 20 + 40, Drawing.current().y + Drawing.offsetY + Metrics.fontHeight / 2 + 50 * BattleScene.getInstance().row, 40, 40)) {
        BattleScene.getInstance().move(1);
        BattleScene.getInstance().pending = 6;
        GameCanvas.pointerPressed = false;
      }
    }

    if (GameCanvas.isKeyPressed(2)) {
      BattleScene.getInstance().setSelected(BattleScene.getInstance().row - 1);
    } else if (GameCanvas.isKeyPressed(4)) {
      BattleScene.getInstance().move(-1);
      BattleScene.getInstance().cooldown = 6;
    } else if (GameCanvas.isKeyPressed(6)) {
      BattleScene.getInstance().move(1);
      BattleScene.getInstance().pending = 6;
    } else if (GameCanvas.isKeyPressed(8)) {
      BattleScene.getInstance().setSelected(BattleScene.getInstance().row + 1);
    }

  }

  public final void drawLabelsBottom(Graphics graphics, MenuItem left, MenuItem middle, MenuItem right) {
    int textY = GameCanvas.viewHeight - GameCanvas.softKeyHeight / 2 - Metrics.smallFontHeight / 2;
    if (left != null && left.label != "") {
      GameCanvas.labelFont.drawString(graphics, left.label, 4, textY, 0);
    }

    if (middle != null && middle.label != "") {
      GameCanvas.labelFont.drawString(graphics, middle.label, GameCanvas.centerX, textY, 2);
    }

    if (right != null && right.label != "") {
      GameCanvas.labelFont.drawString(graphics, right.label, GameCanvas.screenWidth - 4, textY, 1);
    }

  }

  public final void drawFrameBorder(Graphics graphics, int x, int y, int width, int height) {
    int tileWidth = frameImages[0].getWidth();
    int tileHeight = frameImages[0].getHeight();
    graphics.drawImage(frameImages[0], x, y, 0);

    int index;
    for (index = 1; index < width / tileWidth - 1; ++index) {
      graphics.drawImage(frameImages[1], x + tileWidth * index, y, 0);
    }

    graphics.drawImage(frameImages[1], x + width - (tileWidth << 1), y, 0);
    graphics.drawImage(frameImages[2], x + width - tileWidth, y, 0);
    if (height / tileHeight > 2) {
      for (index = 1; index < height / tileHeight; ++index) {
        graphics.drawImage(frameImages[3], x, y + tileHeight * index, 0);
        graphics.drawImage(frameImages[4], x + width - tileWidth, y + tileHeight * index, 0);
      }

      graphics.drawImage(frameImages[3], x, y + height - (tileHeight << 1), 0);
      graphics.drawImage(frameImages[4], x + width - tileWidth, y + height - (tileHeight << 1), 0);
    }

    if (height > (tileHeight << 1) - 20 && height <= tileHeight * 3) {
      graphics.drawImage(frameImages[3], x, y + height / 2 - tileHeight / 2, 0);
      graphics.drawImage(frameImages[4], x + width - tileWidth, y + height / 2 - tileHeight / 2, 0);
    }

    graphics.drawImage(frameImages[5], x, y + height - tileHeight, 0);

    for (index = 1; index < width / tileWidth - 1; ++index) {
      graphics.drawImage(frameImages[6], x + tileWidth * index, y + height - tileHeight, 0);
    }

    graphics.drawImage(frameImages[6], x + width - (tileWidth << 1), y + height - tileHeight, 0);
    graphics.drawImage(frameImages[7], x + width - tileWidth, y + height - tileHeight, 0);
    graphics.setColor(textColor);
    graphics.fillRect(x + 10, y + 10, width - 20, height - 20);
  }

  public final void drawSeparator(Graphics graphics, int top, int width, int bottom) {
    if (Metrics.scale == 1) {
      graphics.setColor(lineColor);
      graphics.fillRect(0, top + 1, width, bottom - top + 1);
    } else {
      graphics.setColor(lineColor);
      graphics.fillRect(0, top + 1, width, bottom - top + 2);
    }

  }

  public final void fillBackgroundRect(Graphics graphics, int y, int width, int height) {
    graphics.setColor(panelColor);
    graphics.fillRect(2, y, width, height);
  }

  public final void drawBottomBar(Graphics graphics) {
    graphics.setColor(lineColor);
    graphics.fillRect(0, GameCanvas.viewHeight - GameCanvas.softKeyHeight + 1, GameCanvas.screenWidth, GameCanvas.softKeyHeight);
    graphics.setColor(shadowColor);
    graphics.fillRect(0, GameCanvas.viewHeight - GameCanvas.softKeyHeight, GameCanvas.screenWidth, 1);
  }

  public final void handleTouch(MenuItem left, MenuItem middle, MenuItem right) {
    long key = 0x20c5e4d11a55L ^ 0x361a97295de6L;
    int keyHigh = (int) (key >>> 48);
    int keyMid = (int) (key << 16 >>> 48);
    int keyLow = (int) (key << 32 >>> 32);
    if (GameCanvas.pointerPressed) {
      switch (hitTestButtons(left, middle, right)) {
      case 1:
        this.stateFlagA = 1;
        GameCanvas.pointerPressed = false;
        break;
      case 2:
        this.stateFlagB = 1;
        GameCanvas.pointerPressed = false;
        break;
      case 3:
        this.stateFlagC = 1;
        GameCanvas.pointerPressed = false;
      }
    }

    if (GameCanvas.pointerDragged) {
      switch (hitTestButtons(left, middle, right)) {
      case 1:
        this.stateFlagC = 0;
        this.stateFlagB = 0;
        break;
      case 2:
        this.stateFlagC = 0;
        this.stateFlagA = 0;
        break;
      case 3:
        this.stateFlagA = 0;
        this.stateFlagB = 0;
        break;
      default:
        this.stateFlagC = 0;
        this.stateFlagA = 0;
        this.stateFlagB = 0;
      }
    }

    if (GameCanvas.pointerReleased) {
      switch (hitTestButtons(left, middle, right)) {
      case 1:
        if (this.stateFlagA == 1) {
          left.trigger((char) keyHigh, (char) keyMid, keyLow);
          GameCanvas.pointerReleased = false;
          this.stateFlagA = 0;
        }
        break;
      case 2:
        if (this.stateFlagB == 1) {
          this.stateFlagB = 0;
          middle.trigger((char) keyHigh, (char) keyMid, keyLow);
          GameCanvas.pointerReleased = false;
        }
        break;
      case 3:
        if (this.stateFlagC == 1) {
          this.stateFlagC = 0;
          right.trigger((char) keyHigh, (char) keyMid, keyLow);
          GameCanvas.pointerReleased = false;
        }
      }
    }

  }

  private static int hitTestButtons(MenuItem left, MenuItem middle, MenuItem right) {
    if (left != null && !left.label.equals("") && GameCanvas.pointerIn(0, GameCanvas.viewHeight - GameCanvas.softKeyHeight, 95, GameCanvas.softKeyHeight)) {
      return 1;
    } else if (middle != null && !middle.label.equals("") && GameCanvas.pointerIn(GameCanvas.screenWidth / 2 - 43 - 8, GameCanvas.viewHeight - GameCanvas.softKeyHeight, 95, GameCanvas.softKeyHeight)) {
      return 2;
    } else {
      return right != null && !right.label.equals("") && GameCanvas.pointerIn(GameCanvas.screenWidth - 87 - 8, GameCanvas.viewHeight - GameCanvas.softKeyHeight, 95, GameCanvas.softKeyHeight) ? 3 : 0;
    }
  }

  public final void drawList(Graphics graphics, Vector items, int rowHeight, int selected) {
    GameCanvas.clearScreen(graphics);
    graphics.translate(0, GameCanvas.scrollView.offsetY);
    graphics.translate(0, -PageScroller.scrollY);
    int textOffset = (rowHeight - Metrics.smallFontHeight) / 2;
    int first = PageScroller.scrollY / rowHeight - 2;
    if (first < 0) {
      first = 0;
    }

    int last = first + (GameCanvas.screenHeight - 40) / rowHeight + 3;
    if (last > items.size()) {
      last = items.size();
    }

    int rowY = 4 + first * rowHeight;

    for (int index = first; index < last; ++index) {
      ListItem item = (ListItem) items.elementAt(index);
      if (index == selected && item.number != -1) {
        GameCanvas.painter.drawHighlight(graphics, rowY, GameCanvas.screenWidth - 4, rowHeight);
      }

      if (item.number == -1) {
        GameCanvas.labelFont.drawString(graphics, Strings2.sectionTitles[item.sectionIndex], 15, rowY + 8 + (GameCanvas.layoutMode == 0 ? -4 : 0), 0);
        GameCanvas.painter.drawLine(graphics, rowY + 25, GameCanvas.screenWidth, rowY + 25);
      } else {
        bigSprite.drawFrameAnchored(0, 22, rowY + rowHeight / 2 + 1, 0, 3, graphics);
        GameCanvas.inputFont.drawString(graphics, new StringBuffer(String.valueOf(Strings2.itemPrefix)).append(item.number).toString(), 50, rowY + textOffset, 0);
        if (item.status >= 0 && item.status <= 2) {
          ItemListMenu.sharedModel.drawFrameAnchored(item.status, GameCanvas.screenWidth - 20, rowY + rowHeight / 2, 0, 3, graphics);
        }
      }

      rowY += rowHeight;
    }

  }

  public final void drawBorderBox(Graphics graphics, int x, int y, int width, int height) {
    cornerSprite.drawFrame(0, x, y, 0, graphics);
    cornerSprite.drawFrame(1, x + width - 10, y, 0, graphics);
    cornerSprite.drawFrame(2, x, y + height - 10, 0, graphics);
    cornerSprite.drawFrame(3, x + width - 10, y + height - 10, 0, graphics);
    graphics.setColor(29555);
    graphics.fillRect(x + 10, y + 1, width - 20, height - 2);
    graphics.fillRect(x + 1, y + 10, 9, height - 20);
    graphics.fillRect(x + width - 10, y + 10, 9, height - 20);
    graphics.setColor(16777215);
    graphics.fillRect(x + 10, y, width - 20, 1);
    graphics.fillRect(x + 10, y + height - 1, width - 20, 1);
    graphics.fillRect(x, y + 10, 1, height - 20);
    graphics.fillRect(x + width - 1, y + 10, 1, height - 20);
  }

  // Decodes an entry of the string table once and caches the result.
  private static String decodeString(int id, int seed, int key) {
    int index = (id ^ key ^ 0x2f9f) & 0xffff;
    if (decodedCache[index] == null) {
      char[] chars = stringTable[index].toCharArray();
      int mask;
      switch (chars[0] & 0xff) {
      case 0:
        mask = 210;
        break;
      case 1:
        mask = 207;
        break;
      case 2:
        mask = 23;
        break;
      case 3:
        mask = 222;
        break;
      case 4:
        mask = 241;
        break;
      case 5:
        mask = 35;
        break;
      case 6:
        mask = 197;
        break;
      case 7:
        mask = 4;
        break;
      case 8:
        mask = 59;
        break;
      case 9:
        mask = 182;
        break;
      case 10:
        mask = 123;
        break;
      case 11:
        mask = 61;
        break;
      case 12:
        mask = 235;
        break;
      case 13:
        mask = 46;
        break;
      case 14:
        mask = 79;
        break;
      case 15:
        mask = 15;
        break;
      case 16:
        mask = 22;
        break;
      case 17:
        mask = 152;
        break;
      case 18:
        mask = 198;
        break;
      case 19:
        mask = 67;
        break;
      case 20:
        mask = 228;
        break;
      case 21:
        mask = 208;
        break;
      case 22:
        mask = 44;
        break;
      case 23:
        mask = 143;
        break;
      case 24:
        mask = 128;
        break;
      case 25:
        mask = 0;
        break;
      case 26:
        mask = 215;
        break;
      case 27:
        mask = 114;
        break;
      case 28:
        mask = 38;
        break;
      case 29:
        mask = 93;
        break;
      case 30:
        mask = 32;
        break;
      case 31:
        mask = 246;
        break;
      case 32:
        mask = 65;
        break;
      case 33:
        mask = 95;
        break;
      case 34:
        mask = 206;
        break;
      case 35:
        mask = 116;
        break;
      case 36:
        mask = 169;
        break;
      case 37:
        mask = 179;
        break;
      case 38:
        mask = 122;
        break;
      case 39:
        mask = 162;
        break;
      case 40:
        mask = 42;
        break;
      case 41:
        mask = 141;
        break;
      case 42:
        mask = 84;
        break;
      case 43:
        mask = 96;
        break;
      case 44:
        mask = 125;
        break;
      case 45:
        mask = 91;
        break;
      case 46:
        mask = 223;
        break;
      case 47:
        mask = 117;
        break;
      case 48:
        mask = 115;
        break;
      case 49:
        mask = 144;
        break;
      case 50:
        mask = 205;
        break;
      case 51:
        mask = 233;
        break;
      case 52:
        mask = 94;
        break;
      case 53:
        mask = 211;
        break;
      case 54:
        mask = 99;
        break;
      case 55:
        mask = 167;
        break;
      case 56:
        mask = 184;
        break;
      case 57:
        mask = 81;
        break;
      case 58:
        mask = 245;
        break;
      case 59:
        mask = 142;
        break;
      case 60:
        mask = 26;
        break;
      case 61:
        mask = 19;
        break;
      case 62:
        mask = 240;
        break;
      case 63:
        mask = 159;
        break;
      case 64:
        mask = 199;
        break;
      case 65:
        mask = 63;
        break;
      case 66:
        mask = 236;
        break;
      case 67:
        mask = 247;
        break;
      case 68:
        mask = 227;
        break;
      case 69:
        mask = 108;
        break;
      case 70:
        mask = 153;
        break;
      case 71:
        mask = 69;
        break;
      case 72:
        mask = 221;
        break;
      case 73:
        mask = 131;
        break;
      case 74:
        mask = 101;
        break;
      case 75:
        mask = 202;
        break;
      case 76:
        mask = 155;
        break;
      case 77:
        mask = 73;
        break;
      case 78:
        mask = 237;
        break;
      case 79:
        mask = 220;
        break;
      case 80:
        mask = 250;
        break;
      case 81:
        mask = 2;
        break;
      case 82:
        mask = 8;
        break;
      case 83:
        mask = 47;
        break;
      case 84:
        mask = 200;
        break;
      case 85:
        mask = 161;
        break;
      case 86:
        mask = 140;
        break;
      case 87:
        mask = 27;
        break;
      case 88:
        mask = 53;
        break;
      case 89:
        mask = 89;
        break;
      case 90:
        mask = 112;
        break;
      case 91:
        mask = 203;
        break;
      case 92:
        mask = 138;
        break;
      case 93:
        mask = 185;
        break;
      case 94:
        mask = 77;
        break;
      case 95:
        mask = 71;
        break;
      case 96:
        mask = 129;
        break;
      case 97:
        mask = 249;
        break;
      case 98:
        mask = 24;
        break;
      case 99:
        mask = 214;
        break;
      case 100:
        mask = 17;
        break;
      case 101:
        mask = 60;
        break;
      case 102:
        mask = 121;
        break;
      case 103:
        mask = 172;
        break;
      case 104:
        mask = 148;
        break;
      case 105:
        mask = 119;
        break;
      case 106:
        mask = 12;
        break;
      case 107:
        mask = 248;
        break;
      case 108:
        mask = 54;
        break;
      case 109:
        mask = 180;
        break;
      case 110:
        mask = 190;
        break;
      case 111:
        mask = 41;
        break;
      case 112:
        mask = 110;
        break;
      case 113:
        mask = 229;
        break;
      case 114:
        mask = 103;
        break;
      case 115:
        mask = 252;
        break;
      case 116:
        mask = 18;
        break;
      case 117:
        mask = 147;
        break;
      case 118:
        mask = 170;
        break;
      case 119:
        mask = 136;
        break;
      case 120:
        mask = 1;
        break;
      case 121:
        mask = 232;
        break;
      case 122:
        mask = 158;
        break;
      case 123:
        mask = 107;
        break;
      case 124:
        mask = 137;
        break;
      case 125:
        mask = 196;
        break;
      case 126:
        mask = 176;
        break;
      case 127:
        mask = 120;
        break;
      case 128:
        mask = 82;
        break;
      case 129:
        mask = 183;
        break;
      case 130:
        mask = 132;
        break;
      case 131:
        mask = 134;
        break;
      case 132:
        mask = 238;
        break;
      case 133:
        mask = 62;
        break;
      case 134:
        mask = 187;
        break;
      case 135:
        mask = 212;
        break;
      case 136:
        mask = 111;
        break;
      case 137:
        mask = 86;
        break;
      case 138:
        mask = 166;
        break;
      case 139:
        mask = 146;
        break;
      case 140:
        mask = 9;
        break;
      case 141:
        mask = 55;
        break;
      case 142:
        mask = 213;
        break;
      case 143:
        mask = 52;
        break;
      case 144:
        mask = 186;
        break;
      case 145:
        mask = 58;
        break;
      case 146:
        mask = 130;
        break;
      case 147:
        mask = 242;
        break;
      case 148:
        mask = 177;
        break;
      case 149:
        mask = 171;
        break;
      case 150:
        mask = 154;
        break;
      case 151:
        mask = 160;
        break;
      case 152:
        mask = 157;
        break;
      case 153:
        mask = 255;
        break;
      case 154:
        mask = 156;
        break;
      case 155:
        mask = 87;
        break;
      case 156:
        mask = 36;
        break;
      case 157:
        mask = 165;
        break;
      case 158:
        mask = 39;
        break;
      case 159:
        mask = 6;
        break;
      case 160:
        mask = 151;
        break;
      case 161:
        mask = 216;
        break;
      case 162:
        mask = 174;
        break;
      case 163:
        mask = 188;
        break;
      case 164:
        mask = 209;
        break;
      case 165:
        mask = 189;
        break;
      case 166:
        mask = 45;
        break;
      case 167:
        mask = 30;
        break;
      case 168:
        mask = 133;
        break;
      case 169:
        mask = 34;
        break;
      case 170:
        mask = 226;
        break;
      case 171:
        mask = 150;
        break;
      case 172:
        mask = 218;
        break;
      case 173:
        mask = 78;
        break;
      case 174:
        mask = 40;
        break;
      case 175:
        mask = 85;
        break;
      case 176:
        mask = 191;
        break;
      case 177:
        mask = 243;
        break;
      case 178:
        mask = 66;
        break;
      case 179:
        mask = 149;
        break;
      case 180:
        mask = 83;
        break;
      case 181:
        mask = 204;
        break;
      case 182:
        mask = 56;
        break;
      case 183:
        mask = 181;
        break;
      case 184:
        mask = 139;
        break;
      case 185:
        mask = 25;
        break;
      case 186:
        mask = 234;
        break;
      case 187:
        mask = 109;
        break;
      case 188:
        mask = 51;
        break;
      case 189:
        mask = 50;
        break;
      case 190:
        mask = 173;
        break;
      case 191:
        mask = 231;
        break;
      case 192:
        mask = 74;
        break;
      case 193:
        mask = 217;
        break;
      case 194:
        mask = 20;
        break;
      case 195:
        mask = 113;
        break;
      case 196:
        mask = 10;
        break;
      case 197:
        mask = 43;
        break;
      case 198:
        mask = 76;
        break;
      case 199:
        mask = 239;
        break;
      case 200:
        mask = 106;
        break;
      case 201:
        mask = 118;
        break;
      case 202:
        mask = 102;
        break;
      case 203:
        mask = 5;
        break;
      case 204:
        mask = 244;
        break;
      case 205:
        mask = 33;
        break;
      case 206:
        mask = 224;
        break;
      case 207:
        mask = 70;
        break;
      case 208:
        mask = 72;
        break;
      case 209:
        mask = 31;
        break;
      case 210:
        mask = 225;
        break;
      case 211:
        mask = 168;
        break;
      case 212:
        mask = 11;
        break;
      case 213:
        mask = 13;
        break;
      case 214:
        mask = 80;
        break;
      case 215:
        mask = 254;
        break;
      case 216:
        mask = 75;
        break;
      case 217:
        mask = 14;
        break;
      case 218:
        mask = 37;
        break;
      case 219:
        mask = 201;
        break;
      case 220:
        mask = 49;
        break;
      case 221:
        mask = 100;
        break;
      case 222:
        mask = 135;
        break;
      case 223:
        mask = 16;
        break;
      case 224:
        mask = 105;
        break;
      case 225:
        mask = 98;
        break;
      case 226:
        mask = 28;
        break;
      case 227:
        mask = 192;
        break;
      case 228:
        mask = 251;
        break;
      case 229:
        mask = 3;
        break;
      case 230:
        mask = 219;
        break;
      case 231:
        mask = 97;
        break;
      case 232:
        mask = 178;
        break;
      case 233:
        mask = 175;
        break;
      case 234:
        mask = 163;
        break;
      case 235:
        mask = 88;
        break;
      case 236:
        mask = 194;
        break;
      case 237:
        mask = 48;
        break;
      case 238:
        mask = 68;
        break;
      case 239:
        mask = 193;
        break;
      case 240:
        mask = 124;
        break;
      case 241:
        mask = 164;
        break;
      case 242:
        mask = 126;
        break;
      case 243:
        mask = 104;
        break;
      case 244:
        mask = 195;
        break;
      case 245:
        mask = 7;
        break;
      case 246:
        mask = 29;
        break;
      case 247:
        mask = 253;
        break;
      case 248:
        mask = 90;
        break;
      case 249:
        mask = 21;
        break;
      case 250:
        mask = 92;
        break;
      case 251:
        mask = 57;
        break;
      case 252:
        mask = 230;
        break;
      case 253:
        mask = 127;
        break;
      case 254:
        mask = 145;
        break;
      default:
        mask = 64;
        break;
      }

      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - mask;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixed & 0xffff) >>> 8) - mask;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int position = 0; position < chars.length; ++position) {
        char current = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }

      decodedCache[index] = new String(chars);
    }

    return decodedCache[index];
  }

  public static void clears() {
    iconSprite = null;
    backgroundImage = null;
    selectedBackground = null;
    highlightImage = null;
    tileImage = null;
    frames = null;
    unitSprites = null;
    headerSprite = null;
    gridSprite = null;
    frameImages = null;
    bigSprite = null;
    cornerSprite = null;
    unitTable = null;
    animTick = 0;
    panelColor = 0;
    lineColor = 0;
    textColor = 0;
    shadowColor = 0;
    stringTable = null;
    decodedCache = null;
  }

  static {
    Static.regClass(61);
    cinitclone();
  }

  public static void cinitclone() {
    String[] strings = new String[38];
    int count = 0;
    String packed = "";
    int length = "".length();
    char chunkLength = '\u0002';
    int position = -1;
    boolean secondPart = false;

    while (true) {
      ++position;
      String chunk = packed.substring(position, position + chunkLength);
      char[] chars = chunk.toCharArray();
      int index = 0;

      do {
        int mask;
        switch (index % 7) {
        case 0:
          mask = 38;
          break;
        case 1:
          mask = 75;
          break;
        case 2:
          mask = 14;
          break;
        case 3:
          mask = 91;
          break;
        case 4:
          mask = 92;
          break;
        case 5:
          mask = 97;
          break;
        default:
          mask = 31;
          break;
        }

        chars[index] = (char) (chars[index] ^ mask);
        ++index;
      } while (index < chars.length);

      strings[count++] = new String(chars);
      if ((position += chunkLength) < length) {
        chunkLength = packed.charAt(position);
        continue;
      }

      if (!secondPart) {
        packed = "";
        length = "".length();
        chunkLength = '\b';
        position = -1;
        secondPart = true;
        continue;
      }

      stringTable = strings;
      decodedCache = new String[38];
      byte[][] table = new byte[13][];
      byte[] row = new byte[9];
      row[0] = 4;
      row[1] = 6;
      row[2] = 17;
      row[4] = 27;
      row[5] = 14;
      row[7] = 27;
      row[8] = 36;
      table[0] = row;
      row = new byte[9];
      row[0] = 4;
      row[1] = 6;
      row[2] = 17;
      row[4] = 17;
      row[5] = 13;
      row[7] = 37;
      row[8] = 13;
      table[1] = row;
      row = new byte[12];
      row[0] = 4;
      row[1] = 6;
      row[2] = 17;
      row[4] = 17;
      row[5] = 13;
      row[7] = 37;
      row[8] = 13;
      row[10] = 27;
      row[11] = 36;
      table[2] = row;
      row = new byte[15];
      row[0] = 4;
      row[1] = 6;
      row[2] = 17;
      row[4] = 17;
      row[5] = 13;
      row[7] = 37;
      row[8] = 13;
      row[10] = 17;
      row[11] = 36;
      row[13] = 37;
      row[14] = 36;
      table[3] = row;
      row = new byte[18];
      row[0] = 4;
      row[1] = 6;
      row[2] = 17;
      row[4] = 17;
      row[5] = 13;
      row[7] = 37;
      row[8] = 13;
      row[10] = 17;
      row[11] = 36;
      row[13] = 37;
      row[14] = 36;
      row[16] = 27;
      row[17] = 30;
      table[4] = row;
      row = new byte[15];
      row[0] = 4;
      row[1] = 6;
      row[2] = 17;
      row[4] = 17;
      row[5] = 13;
      row[7] = 37;
      row[8] = 13;
      row[10] = 17;
      row[11] = 28;
      row[13] = 37;
      row[14] = 28;
      table[5] = row;
      row = new byte[18];
      row[0] = 4;
      row[1] = 6;
      row[2] = 17;
      row[4] = 17;
      row[5] = 13;
      row[7] = 37;
      row[8] = 13;
      row[10] = 17;
      row[11] = 28;
      row[13] = 37;
      row[14] = 28;
      row[16] = 27;
      row[17] = 36;
      table[6] = row;
      row = new byte[18];
      row[0] = 4;
      row[1] = 6;
      row[2] = 17;
      row[4] = 17;
      row[5] = 13;
      row[7] = 37;
      row[8] = 13;
      row[10] = 17;
      row[11] = 28;
      row[13] = 37;
      row[14] = 28;
      row[16] = 27;
      row[17] = 20;
      table[7] = row;
      table[8] = new byte[]{};
      table[9] = new byte[]{};
      table[10] = new byte[]{};
      row = new byte[6];
      row[0] = 4;
      row[1] = 6;
      row[2] = 17;
      row[4] = 27;
      row[5] = 36;
      table[11] = row;
      row = new byte[6];
      row[0] = 4;
      row[1] = 6;
      row[2] = 17;
      row[4] = 27;
      row[5] = 14;
      table[12] = row;
      unitTable = table;
      TextInputField.lastMode = 0;
      Drawing.palette = new int[]{};
      animTick = 0;
      panelColor = 35217;
      lineColor = 32382;
      textColor = 23135;
      shadowColor = 14414578;
      return;
    }
  }

}
