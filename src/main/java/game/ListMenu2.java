package game;

import game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ListMenu2 extends BaseScreen3 {
   public static ListMenu2 instance;
   private Vector items;
   private int tabMode = 0;
   private int infoMode = 0;
   private BaseScreen3 previousScreen;
   private MenuItem mainCommand;
   private MenuItem secondCommand;
   private MenuItem thirdCommand;
   private Image icon;
   private int originX;
   private int originY;
   private int width;
   private int height;
   private int rowHeight;
   private int scrollOffset;
   private int scrollStep;
   private static String[] encodedStrings;
   private static String[] decodedStrings;

   static {
      Static.regClass(85);
      cinitclone();
   }

   public static ListMenu2 getInstance() {
      if (instance == null) {
         instance = new ListMenu2();
      }

      return instance;
   }

   public final void open(BaseScreen3 previous, int keyHigh, short keyMid, char keyLow) {
      // The three arguments form one packed key; each call below gets its own slice of it.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long refreshKey = key ^ 0xd792b55feccL;
      int refreshHigh = (int) (refreshKey >>> 56);
      int refreshMid = (int) (refreshKey << 8 >>> 32);
      int refreshLow = (int) (refreshKey << 40 >>> 40);
      long enterKey = key ^ 0x3425a394e00fL;
      int enterHigh = (int) (enterKey >>> 32);
      int enterMid = (int) (enterKey << 32 >>> 48);
      int enterLow = (int) (enterKey << 48 >>> 48);
      this.refresh((byte) refreshHigh, refreshMid, refreshLow);
      this.infoMode = 0;
      this.selectedIndex = 0;
      this.previousScreen = previous;
      this.createCommands();
      super.enter(enterHigh, (char) enterMid, (short) enterLow);
   }

   public final void refresh(byte keyHigh, int keyMid, int keyLow) {
      long key = (long) keyHigh << 56 | (long) keyMid << 32 >>> 8 | (long) keyLow << 40 >>> 40;
      long loadKey = key ^ 0x63baab64dbc3L;
      int loadHigh = (int) (loadKey >>> 48);
      int loadMid = (int) (loadKey << 16 >>> 32);
      int loadLow = (int) (loadKey << 48 >>> 48);
      long dispatchKey = key ^ 0x7bffc066bb78L;
      int dispatchHigh = (int) (dispatchKey >>> 32);
      int dispatchMid = (int) (dispatchKey << 32 >>> 48);
      int dispatchLow = (int) (dispatchKey << 48 >>> 48);
      if (this.icon == null) {
         ImageLoader.beginLoad(Strings.iconName);
         this.icon = ImageLoader.load((short) loadHigh, loadMid, (short) loadLow, decodeString(-1108196850 - -6710, -1108196850 - -13064, (int) key));
         ImageLoader.release();
      }

      String title;
      if (Counter.value == 25) {
         this.tabMode = 1;
         title = Strings.labels[1];
         Commander.getInstance().dispatch(0, dispatchHigh, (char) dispatchMid, 0, (short) dispatchLow);
         Display2.refresh();
         if (keyLow <= 0) {
            title = Strings.labels[0];
            this.tabMode = 0;
         }
      } else {
         title = Strings.labels[0];
         this.tabMode = 0;
      }

      this.measure();
      Ctrl.getInstance().open(title, this.width, this.height, 2);
      if (keyMid > 0) {
         if (Combat.fullScreen) {
            Ctrl.getInstance().top = 25 + BaseScreen3.titleHeight + 1;
         }

         this.originY = Ctrl.getInstance().top;
         this.updateLayout();
      }

   }

   public final void onFocusChange(int index, boolean focused) {
      long key = 0x6b17f8ad55a2L ^ 0x7dc88b551211L;
      int updateHigh = (int) (key >>> 48);
      int updateMid = (int) (key << 16 >>> 48);
      int updateLow = (int) (key << 32 >>> 32);
      if (focused && this.selectedIndex == index) {
         if (this.rightCommand != null) {
            this.rightCommand.update((char) updateHigh, (char) updateMid, updateLow);
         } else if (this.leftCommand != null) {
            this.leftCommand.update((char) updateHigh, (char) updateMid, updateLow);
         }
      }

      super.onFocusChange(index, focused);
   }

   public final void handleCommand(char keyHigh, char keyMid, int commandId, int value, int keyLow) {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long viewKey = key ^ 0xe8f9db0d433L;
      int viewHigh = (int) (viewKey >>> 32);
      int viewMid = (int) (viewKey << 32 >>> 48);
      int viewLow = (int) (viewKey << 48 >>> 48);
      long enterKey = key ^ 0x6a6933cb734eL;
      int enterHigh = (int) (enterKey >>> 32);
      int enterMid = (int) (enterKey << 32 >>> 48);
      int enterLow = (int) (enterKey << 48 >>> 48);
      long dispatchKey = key ^ 0x28ca7b6cd6f5L;
      int dispatchHigh = (int) (dispatchKey >>> 32);
      int dispatchMid = (int) (dispatchKey << 32 >>> 48);
      int dispatchLow = (int) (dispatchKey << 48 >>> 48);
      long showKey = key ^ 0x737f5d47ed0dL;
      int showHigh = (int) (showKey >>> 56);
      int showMid = (int) (showKey << 8 >>> 32);
      int showLow = (int) (showKey << 40 >>> 40);
      switch (commandId) {
      case 0 -> {
         Display2.scrollView.active = false;
         this.previousScreen.enter(enterHigh, (char) enterMid, (short) enterLow);
         this.icon = null;
      }

      case 1, 2 -> {
         if (keyMid > '\0') {
            if (this.tabMode != 0) {
               Display2.inputField.show(Strings.inputPrompt, 100, 1);
               return;
            }
         }

         ListItem item = (ListItem) this.items.elementAt(this.selectedIndex);
         int index = item.label.indexOf(Strings.separator);
         int notFound = -1;
         if (keyHigh >= '\0') {
            if (index != notFound) {
               String text = Display2.textRenderer.replace(item.label, Strings.nameToken, GameMidlet.instance.playerName);
               Display2.showDialog(Strings.dialogTitle, new MessageContent(text));
               return;
            }

            index = item.label.indexOf(decodeString(116914440 + 14530, -116914440 - 24535, (int) key));
            notFound = -1;
         }

         String source;
         int start;
         int end;
         int offset;
         openView: {
            if (keyHigh >= '\0') {
               if (index != notFound) {
                  String prefix = item.label.substring(0,
                        item.label.indexOf(decodeString(116914440 + 14528, 116914440 + (char) -31872, (int) key)) + 7);
                  String rest = Display2.textRenderer.replace(item.label, prefix, "");
                  Option[] options = new Option[2];
                  options[0] = new Option();
                  options[1] = new Option();
                  options[0].id = 0;
                  options[1].id = 1;
                  OptionListPanel.getInstance().open(options, item.text, Strings.choicePrompt,
                        new MenuItem(Strings.confirmLabel, new ChoiceListener(this, rest, options)));
                  Display2.activePanel = OptionListPanel.getInstance();
                  return;
               }

               source = item.label;
               start = 116914440 + 14535;
               end = -116914440 + -(char) -31230;
               offset = (int) key;
               if (keyMid < '\0') {
                  break openView;
               }

               index = source.indexOf(decodeString(start, end, offset));
               notFound = -1;
            }

            if (index == notFound) {
               Display2.refresh();
               Command2 view = Events.createView();
               String target = item.value;
               view.init(viewHigh, (char) viewMid, (byte) -91, (char) viewLow);
               view.setText(target);
               view.show((byte) showHigh, showMid, showLow);
               return;
            }

            source = item.label;
            start = 0;
            end = item.label.indexOf(decodeString(116914440 + 14534, 116914440 + 32732, (int) key));
            offset = 10;
         }

         String prefix = source.substring(start, end + offset);
         String rest = Display2.textRenderer.replace(item.label, prefix, "");
         Command2 view = ViewFactory.createView();
         view.init(viewHigh, (char) viewMid, (byte) -76, (char) viewLow);
         view.setText(rest);
         view.show((byte) showHigh, showMid, showLow);
         Display2.refresh();
      }

      case 100 -> {
         try {
            int amount = Display2.inputField.getText().equals("") ? 1 : 0;
            if (keyMid >= '\0') {
               if (amount != 0) {
                  return;
               }

               amount = Integer.parseInt(Display2.inputField.getText());
            }

            Commander commander = Commander.getInstance();
            int target = this.selectedIndex;
            if (keyMid >= '\0') {
               target = target == 0 ? 1 : 0;
            }

            commander.dispatch(amount, dispatchHigh, (char) dispatchMid, target, (short) dispatchLow);
            Display2.refresh();
         } catch (Exception e) {
         }
      }

      default -> {
      }
      }
   }

   public final void createCommands() {
      this.mainCommand = new MenuItem(Strings.labels[0], 1);
      this.leftCommand = this.mainCommand;
      this.secondCommand = new MenuItem(Strings.helpLabel, 2);
      this.rightCommand = this.secondCommand;
      this.thirdCommand = new MenuItem(Strings.cancelLabel, 0);
      this.centerCommand = this.thirdCommand;
   }

   public ListMenu2() {
      new BattleState(0, 1);
      this.scrollOffset = 0;
      this.scrollStep = -1;
   }

   public final void paint(int keyHigh, Graphics graphics, int keyMid, short keyLow) {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long backgroundKey = key ^ 0x2674824f0e2bL;
      int backgroundHigh = (int) (backgroundKey >>> 48);
      int backgroundMid = (int) (backgroundKey << 16 >>> 32);
      int backgroundLow = (int) (backgroundKey << 48 >>> 48);
      long infoKey = key ^ 0x6a405b5b54ecL;
      int infoHigh = (int) (infoKey >>> 32);
      int infoMid = (int) (infoKey << 32 >>> 48);
      int infoLow = (int) (infoKey << 48 >>> 48);
      long superKey = key ^ 0L;
      int superHigh = (int) (superKey >>> 32);
      int superMid = (int) (superKey << 32 >>> 48);
      int superLow = (int) (superKey << 48 >>> 48);
      Display2.beginFrame(graphics);
      background: {
         if (Combat.fullScreen) {
            Display2.panel.drawBackground(graphics);
            Display2.panel.drawHeader(graphics, Strings.titleText.toUpperCase(),
                  new StringBuffer(String.valueOf(GameMidlet.instance.stats[0])).append(Strings.firstStatSuffix).toString(),
                  new StringBuffer(String.valueOf(GameMidlet.instance.stats[2])).append(Strings.thirdStatSuffix).toString());
            if (keyHigh > 0) {
               break background;
            }
         }

         BaseScreen3 screen = this.previousScreen;
         if (keyHigh > 0) {
            if (screen != null) {
               screen.paintBackground((char) backgroundHigh, graphics, backgroundMid, (short) backgroundLow);
            }
         } else {
            screen.paintBackground((char) backgroundHigh, graphics, backgroundMid, (short) backgroundLow);
         }
      }

      Scene panel = OptionListPanel.instance;
      panelCheck: {
         if (keyMid > 0) {
            if (panel == null) {
               break panelCheck;
            }

            panel = Display2.activePanel;
         }

         if (panel == OptionListPanel.instance) {
            return;
         }
      }

      if (!Combat.fullScreen) {
         Ctrl.getInstance().paint(graphics);
         graphics.translate(0, this.originY + Ctrl.headerHeight + Scale.gap);
         graphics.setClip(this.originX + 5, 0, this.width - 10, Ctrl.getInstance().panelHeight - Ctrl.headerHeight - 2 * Scale.gap);
         if (keyLow <= 0) {
            graphics.translate(0, this.originY);
            graphics.setClip(this.originX + 5, 0, this.width - 10, this.height);
         }
      } else {
         graphics.translate(0, this.originY);
         graphics.setClip(this.originX + 5, 0, this.width - 10, this.height);
      }

      int mode = this.infoMode;
      content: {
         if (keyMid > 0) {
            if (mode == 1) {
               int lineHeight = (this.height - Ctrl.headerHeight + (Scale.gap << 1)) / 6;
               Display2.font.drawString(graphics, new StringBuffer(String.valueOf(Strings.playerLabel)).append(GameMidlet.instance.playerName).toString(),
                     this.originX + this.width / 2, lineHeight / 2, 2);
               boolean musicOn = Settings.musicOn;
               lines: {
                  if (keyMid >= 0) {
                     if (!musicOn) {
                        Display2.font.drawString(graphics,
                              new StringBuffer(String.valueOf(Strings.infoLabel))
                              .append(decodeString(-2024245080 - -(char) -8902, -2024245080 - -(char) -7227, (int) key))
                              .append(GameMidlet.instance.suffix).toString(), this.originX + this.width / 2, lineHeight / 2 + lineHeight, 2);
                     }

                     Display2.font.drawString(graphics,
                           new StringBuffer(String.valueOf(GameMidlet.instance.stats[2])).append(Strings.thirdStatSuffix).toString(),
                           this.originX + this.width / 2, lineHeight / 2 + (lineHeight << 1), 2);
                     if (keyHigh < 0) {
                        break lines;
                     }

                     musicOn = Settings.musicOn;
                  }

                  if (!musicOn) {
                     break content;
                  }

                  Display2.font.drawString(graphics, Game3.buildInfoText(infoHigh, (char) infoMid, infoLow), this.originX + this.width / 2, lineHeight / 2 + lineHeight * 3, 2);
               }

               if (keyHigh >= 0) {
                  break content;
               }
            }

            graphics.translate(0, -MapScroller.scrollY);
            if (keyLow < 0) {
               this.drawTabs(graphics);
               break content;
            }

            mode = this.tabMode;
         }

         if (mode == 0) {
            this.drawItems(graphics);
            if (keyLow < 0) {
               this.drawTabs(graphics);
            }
         } else {
            this.drawTabs(graphics);
         }
      }

      if (Display2.overlay == null || !Config2.enabled) {
         super.paint(superHigh, graphics, superMid, (short) superLow);
      }

      Display2.drawOverlay(graphics);
   }

   public final void setItems(Vector items) {
      this.measure();
      this.items = items;
      this.updateLayout();
      this.scrollOffset = 0;
   }

   private void updateLayout() {
      if (this.items == null) {
         return;
      } else {
         this.items.size();
         int totalHeight = this.items.size() * this.rowHeight;
         int rowCount = this.items.size();
         if (Counter.value == 25) {
            totalHeight = this.rowHeight << 1;
            rowCount = 2;
         }

         Display2.scrollView.setup(this.originX, this.originY + (Combat.fullScreen ? 0 : Ctrl.headerHeight + Scale.gap), this.width, this.rowHeight, this.width, totalHeight, this.width, this.height - (Ctrl.headerHeight + 2 * Scale.gap) - Scale.gap, rowCount);
      }
   }

   private void measure() {
      long key = 0x23158e38e8e4L ^ 0x73f1aa111864L;
      int layoutHigh = (int) (key >>> 32);
      int layoutMid = (int) (key << 32 >>> 56);
      int layoutLow = (int) (key << 40 >>> 40);
      if (Combat.fullScreen) {
         this.width = Display2.screenWidth + 8;
         this.height = Display2.screenHeight - 25 - BaseScreen3.titleHeight + (Scale.gap << 1);
      } else {
         this.width = Layout.get(layoutHigh, (byte) layoutMid, layoutLow).width;
         this.height = Layout.get(layoutHigh, (byte) layoutMid, layoutLow).height;
      }

      this.rowHeight = BaseScreen3.itemRowHeight;
      this.originX = Display2.centerX - this.width / 2;
   }

   private void drawTabs(Graphics graphics) {
      for(int tab = 0; tab < 2; ++tab) {
         if (!this.hidden && tab == this.selectedIndex) {
            Display2.panel.drawHighlight(graphics, this.originX + 3 * Scale.unit, tab * this.rowHeight + 5, this.width - 6 * Scale.unit, this.rowHeight);
         }

         Display2.textRenderer.drawString(graphics, Strings.tabLabels[tab], this.originX + 10 + (this.selectedIndex == tab ? this.scrollOffset : 0), tab * this.rowHeight + 5 + this.rowHeight / 2 - Scale.fontHeight / 2, 0);
      }

   }

   private void drawItems(Graphics graphics) {
      int iconSpace = this.icon.getWidth() + 14;
      int count = this.items.size();

      for(int row = 0; row < count; ++row) {
         if (row == this.selectedIndex && !this.hidden) {
            if (Combat.fullScreen) {
               graphics.setColor(14328855);
               graphics.fillRect(this.originX, row * this.rowHeight, this.width - 3 * Scale.unit, this.rowHeight);
            } else {
               Display2.panel.drawHighlight(graphics, this.originX + 6, row * this.rowHeight, this.width - 6 * Scale.unit, this.rowHeight);
            }
         }

         graphics.drawImage(this.icon, this.originX + iconSpace / 2, row * this.rowHeight + this.rowHeight / 2, 3);
      }

      for(int row = 0; row < count; ++row) {
         ListItem item = (ListItem)this.items.elementAt(row);
         graphics.setClip(this.originX + iconSpace - 3, MapScroller.scrollY, this.width - iconSpace - 2, this.height - (Combat.fullScreen ? 0 : Ctrl.headerHeight + 2 * Scale.gap));
         Display2.textRenderer.drawString(graphics, item.text, this.originX + iconSpace, row * this.rowHeight + this.rowHeight / 2 - Scale.fontHeight / 2, 0);
      }

   }

   public final void handleInput(char keyHigh, int keyMid, short keyLow) {
      long key = ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0L;
      super.handleInput((char) (int) (key >>> 48), (int) (key << 16 >>> 32), (short) (int) (key << 48 >>> 48));
      if (!Combat.fullScreen) {
         boolean toggle = Display2.keyStates[4];
         keys: {
            if (keyHigh >= '\0') {
               if (toggle) {
                  this.toggleView();
                  toggle = Display2.flag;
                  break keys;
               }

               toggle = Display2.keyStates[6];
            }

            if (keyLow <= 0) {
               if (toggle) {
                  this.toggleView();
               }

               toggle = Display2.flag;
            }
         }

         if (keyLow <= 0) {
            if (!toggle) {
               return;
            }

            toggle = Display2.checkFit(0, Ctrl.getInstance().top, Display2.screenWidth, Ctrl.headerHeight);
         }

         if (keyLow <= 0) {
            if (!toggle) {
               return;
            }

            toggle = false;
         }

         Display2.flag = toggle;
         this.toggleView();
      }
   }

   private void toggleView() {
      String title;
      if (this.infoMode == 0) {
         this.infoMode = 1;
         this.leftCommand = null;
         title = Strings.labels[2];
      } else {
         if (this.tabMode == 1) {
            title = Strings.labels[1];
         } else {
            title = Strings.labels[0];
         }

         this.infoMode = 0;
      }

      Ctrl.getInstance().setTitle(title, this.infoMode);
   }

   public final void onTick(int keyHigh, long keyMid, byte keyLow) {
   }

   public final void update(int keyHigh, char keyMid, char keyLow) {
      long key = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0L;
      int updateHigh = (int) (key >>> 32);
      int updateMid = (int) (key << 32 >>> 48);
      int updateLow = (int) (key << 48 >>> 48);
      if (this.previousScreen != null) {
         this.previousScreen.update(updateHigh, (char) updateMid, (char) updateLow);
      }

      int mode = this.tabMode;
      int textWidth;
      if (keyMid >= '\0') {
         if (mode == 0) {
            ListItem item = (ListItem) this.items.elementAt(this.selectedIndex);
            textWidth = Display2.textRenderer.stringWidth(item.text);
            if (keyHigh < 0) {
               mode = Display2.textRenderer.stringWidth(Strings.tabLabels[this.selectedIndex]);
               textWidth = mode;
            }
         } else {
            mode = Display2.textRenderer.stringWidth(Strings.tabLabels[this.selectedIndex]);
            textWidth = mode;
         }
      } else {
         textWidth = mode;
      }

      int value = textWidth;
      int limit = this.width - 20;
      // Scrolls the selected text back and forth when it is wider than the list.
      pickCommands: {
         afterScroll: {
            checkBounce: {
               if (keyHigh > 0) {
                  if (value <= limit) {
                     this.scrollOffset = 0;
                     break afterScroll;
                  }

                  this.scrollOffset += this.scrollStep;
                  value = this.scrollOffset;
                  if (keyLow < '\0') {
                     break checkBounce;
                  }

                  limit = -(textWidth - (this.width - 30));
               }

               if (value <= limit) {
                  this.scrollStep = 1;
               }

               value = this.scrollOffset;
            }

            if (keyLow <= '\0') {
               break pickCommands;
            }

            if (value > 0) {
               this.scrollStep = -1;
               if (keyMid <= '\0') {
                  this.scrollOffset = 0;
               }
            }
         }

         if (keyLow < '\0') {
            this.rightCommand = null;
            return;
         }

         value = this.infoMode;
      }

      if (value == 0) {
         if (Counter.value != 25) {
            this.leftCommand = this.mainCommand;
            this.rightCommand = null;
            return;
         }

         this.leftCommand = null;
         this.rightCommand = this.secondCommand;
         return;
      }

      this.leftCommand = null;
      this.rightCommand = null;
   }

   public static void cinitclone() {
      // Splits the packed data into length-prefixed chunks and unmasks each one.
      String[] table = new String[6];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char chunkLength = '\u0007';
      int position = -1;
      nextChunk:
      while (true) {
         position++;
         String chunk = data.substring(position, position + chunkLength);
         int phase = -1;
         while (true) {
            int currentPhase = phase;
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int charIndex = 0;
            int end = charCount;
            char[] buffer = chars;
            int checkEnd;
            if (charCount <= 1) {
               checkEnd = 0;
            } else {
               checkEnd = 1;
            }

            while (true) {
               if (checkEnd != 0) {
                  if (end <= charIndex) {
                     String decoded = new String(buffer);
                     switch (currentPhase) {
                        case 0:
                           table[count++] = decoded;
                           if ((position += chunkLength) < dataLength) {
                              chunkLength = data.charAt(position);
                              break;
                           }

                           encodedStrings = table;
                           decodedStrings = new String[6];
                           return;
                        default:
                           table[count++] = decoded;
                           if ((position += chunkLength) < dataLength) {
                              chunkLength = data.charAt(position);
                              continue nextChunk;
                           }

                           data = "";
                           dataLength = "".length();
                           chunkLength = '\n';
                           position = -1;
                           break;
                     }

                     position++;
                     chunk = data.substring(position, position + chunkLength);
                     phase = 0;
                     break;
                  }

                  checkEnd = 0;
                  continue;
               }

               char[] target = buffer;
               int targetIndex = charIndex;
               while (true) {
                  char ch = target[targetIndex];
                  int xorKey;
                  switch (charIndex % 7) {
                  case 0 -> {
                     xorKey = 90;
                  }

                  case 1 -> {
                     xorKey = 99;
                  }

                  case 2 -> {
                     xorKey = 29;
                  }

                  case 3 -> {
                     xorKey = 35;
                  }

                  case 4 -> {
                     xorKey = 125;
                  }

                  case 5 -> {
                     xorKey = 86;
                  }

                  default -> {
                     xorKey = 26;
                  }
                  }

                  target[targetIndex] = (char) (ch ^ xorKey);
                  charIndex++;
                  if (end != 0) {
                     checkEnd = 1;
                     break;
                  }

                  target = buffer;
                  targetIndex = end;
               }
            }
         }
      }
   }

	private static String decodeString(int indexKey, int seed, int mask) {
		int index = (indexKey ^ mask ^ 0x2127) & 0xffff;

		if (decodedStrings[index] == null) {
			char[] enc = encodedStrings[index].toCharArray();

			int mapped;
			int switchMapped = enc[0] & 0xff;
			if(switchMapped == 0) {
				mapped = 238; }
			else if(switchMapped == 1) {
				mapped = 71; }
			else if(switchMapped == 2) {
				mapped = 89; }
			else if(switchMapped == 3) {
				mapped = 101; }
			else if(switchMapped == 4) {
				mapped = 233; }
			else if(switchMapped == 5) {
				mapped = 192; }
			else if(switchMapped == 6) {
				mapped = 70; }
			else if(switchMapped == 7) {
				mapped = 215; }
			else if(switchMapped == 8) {
				mapped = 234; }
			else if(switchMapped == 9) {
				mapped = 119; }
			else if(switchMapped == 10) {
				mapped = 135; }
			else if(switchMapped == 11) {
				mapped = 120; }
			else if(switchMapped == 12) {
				mapped = 137; }
			else if(switchMapped == 13) {
				mapped = 85; }
			else if(switchMapped == 14) {
				mapped = 149; }
			else if(switchMapped == 15) {
				mapped = 108; }
			else if(switchMapped == 16) {
				mapped = 228; }
			else if(switchMapped == 17) {
				mapped = 217; }
			else if(switchMapped == 18) {
				mapped = 69; }
			else if(switchMapped == 19) {
				mapped = 170; }
			else if(switchMapped == 20) {
				mapped = 229; }
			else if(switchMapped == 21) {
				mapped = 207; }
			else if(switchMapped == 22) {
				mapped = 96; }
			else if(switchMapped == 23) {
				mapped = 251; }
			else if(switchMapped == 24) {
				mapped = 45; }
			else if(switchMapped == 25) {
				mapped = 154; }
			else if(switchMapped == 26) {
				mapped = 160; }
			else if(switchMapped == 27) {
				mapped = 4; }
			else if(switchMapped == 28) {
				mapped = 242; }
			else if(switchMapped == 29) {
				mapped = 214; }
			else if(switchMapped == 30) {
				mapped = 26; }
			else if(switchMapped == 31) {
				mapped = 184; }
			else if(switchMapped == 32) {
				mapped = 250; }
			else if(switchMapped == 33) {
				mapped = 222; }
			else if(switchMapped == 34) {
				mapped = 213; }
			else if(switchMapped == 35) {
				mapped = 249; }
			else if(switchMapped == 36) {
				mapped = 126; }
			else if(switchMapped == 37) {
				mapped = 185; }
			else if(switchMapped == 38) {
				mapped = 49; }
			else if(switchMapped == 39) {
				mapped = 243; }
			else if(switchMapped == 40) {
				mapped = 194; }
			else if(switchMapped == 41) {
				mapped = 216; }
			else if(switchMapped == 42) {
				mapped = 48; }
			else if(switchMapped == 43) {
				mapped = 81; }
			else if(switchMapped == 44) {
				mapped = 239; }
			else if(switchMapped == 45) {
				mapped = 146; }
			else if(switchMapped == 46) {
				mapped = 169; }
			else if(switchMapped == 47) {
				mapped = 41; }
			else if(switchMapped == 48) {
				mapped = 7; }
			else if(switchMapped == 49) {
				mapped = 104; }
			else if(switchMapped == 50) {
				mapped = 110; }
			else if(switchMapped == 51) {
				mapped = 197; }
			else if(switchMapped == 52) {
				mapped = 105; }
			else if(switchMapped == 53) {
				mapped = 171; }
			else if(switchMapped == 54) {
				mapped = 29; }
			else if(switchMapped == 55) {
				mapped = 247; }
			else if(switchMapped == 56) {
				mapped = 162; }
			else if(switchMapped == 57) {
				mapped = 122; }
			else if(switchMapped == 58) {
				mapped = 23; }
			else if(switchMapped == 59) {
				mapped = 76; }
			else if(switchMapped == 60) {
				mapped = 74; }
			else if(switchMapped == 61) {
				mapped = 230; }
			else if(switchMapped == 62) {
				mapped = 17; }
			else if(switchMapped == 63) {
				mapped = 106; }
			else if(switchMapped == 64) {
				mapped = 109; }
			else if(switchMapped == 65) {
				mapped = 83; }
			else if(switchMapped == 66) {
				mapped = 112; }
			else if(switchMapped == 67) {
				mapped = 107; }
			else if(switchMapped == 68) {
				mapped = 252; }
			else if(switchMapped == 69) {
				mapped = 16; }
			else if(switchMapped == 70) {
				mapped = 65; }
			else if(switchMapped == 71) {
				mapped = 159; }
			else if(switchMapped == 72) {
				mapped = 25; }
			else if(switchMapped == 73) {
				mapped = 178; }
			else if(switchMapped == 74) {
				mapped = 220; }
			else if(switchMapped == 75) {
				mapped = 165; }
			else if(switchMapped == 76) {
				mapped = 60; }
			else if(switchMapped == 77) {
				mapped = 99; }
			else if(switchMapped == 78) {
				mapped = 188; }
			else if(switchMapped == 79) {
				mapped = 240; }
			else if(switchMapped == 80) {
				mapped = 201; }
			else if(switchMapped == 81) {
				mapped = 155; }
			else if(switchMapped == 82) {
				mapped = 204; }
			else if(switchMapped == 83) {
				mapped = 35; }
			else if(switchMapped == 84) {
				mapped = 78; }
			else if(switchMapped == 85) {
				mapped = 200; }
			else if(switchMapped == 86) {
				mapped = 32; }
			else if(switchMapped == 87) {
				mapped = 128; }
			else if(switchMapped == 88) {
				mapped = 114; }
			else if(switchMapped == 89) {
				mapped = 211; }
			else if(switchMapped == 90) {
				mapped = 176; }
			else if(switchMapped == 91) {
				mapped = 139; }
			else if(switchMapped == 92) {
				mapped = 86; }
			else if(switchMapped == 93) {
				mapped = 19; }
			else if(switchMapped == 94) {
				mapped = 59; }
			else if(switchMapped == 95) {
				mapped = 43; }
			else if(switchMapped == 96) {
				mapped = 136; }
			else if(switchMapped == 97) {
				mapped = 168; }
			else if(switchMapped == 98) {
				mapped = 75; }
			else if(switchMapped == 99) {
				mapped = 63; }
			else if(switchMapped == 100) {
				mapped = 61; }
			else if(switchMapped == 101) {
				mapped = 14; }
			else if(switchMapped == 102) {
				mapped = 153; }
			else if(switchMapped == 103) {
				mapped = 212; }
			else if(switchMapped == 104) {
				mapped = 237; }
			else if(switchMapped == 105) {
				mapped = 129; }
			else if(switchMapped == 106) {
				mapped = 1; }
			else if(switchMapped == 107) {
				mapped = 161; }
			else if(switchMapped == 108) {
				mapped = 97; }
			else if(switchMapped == 109) {
				mapped = 180; }
			else if(switchMapped == 110) {
				mapped = 224; }
			else if(switchMapped == 111) {
				mapped = 248; }
			else if(switchMapped == 112) {
				mapped = 10; }
			else if(switchMapped == 113) {
				mapped = 140; }
			else if(switchMapped == 114) {
				mapped = 124; }
			else if(switchMapped == 115) {
				mapped = 198; }
			else if(switchMapped == 116) {
				mapped = 241; }
			else if(switchMapped == 117) {
				mapped = 5; }
			else if(switchMapped == 118) {
				mapped = 219; }
			else if(switchMapped == 119) {
				mapped = 181; }
			else if(switchMapped == 120) {
				mapped = 191; }
			else if(switchMapped == 121) {
				mapped = 218; }
			else if(switchMapped == 122) {
				mapped = 84; }
			else if(switchMapped == 123) {
				mapped = 52; }
			else if(switchMapped == 124) {
				mapped = 100; }
			else if(switchMapped == 125) {
				mapped = 187; }
			else if(switchMapped == 126) {
				mapped = 55; }
			else if(switchMapped == 127) {
				mapped = 57; }
			else if(switchMapped == 128) {
				mapped = 206; }
			else if(switchMapped == 129) {
				mapped = 34; }
			else if(switchMapped == 130) {
				mapped = 58; }
			else if(switchMapped == 131) {
				mapped = 92; }
			else if(switchMapped == 132) {
				mapped = 56; }
			else if(switchMapped == 133) {
				mapped = 31; }
			else if(switchMapped == 134) {
				mapped = 231; }
			else if(switchMapped == 135) {
				mapped = 80; }
			else if(switchMapped == 136) {
				mapped = 203; }
			else if(switchMapped == 137) {
				mapped = 11; }
			else if(switchMapped == 138) {
				mapped = 18; }
			else if(switchMapped == 139) {
				mapped = 8; }
			else if(switchMapped == 140) {
				mapped = 147; }
			else if(switchMapped == 141) {
				mapped = 68; }
			else if(switchMapped == 142) {
				mapped = 44; }
			else if(switchMapped == 143) {
				mapped = 208; }
			else if(switchMapped == 144) {
				mapped = 73; }
			else if(switchMapped == 145) {
				mapped = 21; }
			else if(switchMapped == 146) {
				mapped = 131; }
			else if(switchMapped == 147) {
				mapped = 22; }
			else if(switchMapped == 148) {
				mapped = 40; }
			else if(switchMapped == 149) {
				mapped = 209; }
			else if(switchMapped == 150) {
				mapped = 221; }
			else if(switchMapped == 151) {
				mapped = 164; }
			else if(switchMapped == 152) {
				mapped = 158; }
			else if(switchMapped == 153) {
				mapped = 115; }
			else if(switchMapped == 154) {
				mapped = 148; }
			else if(switchMapped == 155) {
				mapped = 179; }
			else if(switchMapped == 156) {
				mapped = 226; }
			else if(switchMapped == 157) {
				mapped = 163; }
			else if(switchMapped == 158) {
				mapped = 94; }
			else if(switchMapped == 159) {
				mapped = 232; }
			else if(switchMapped == 160) {
				mapped = 142; }
			else if(switchMapped == 161) {
				mapped = 235; }
			else if(switchMapped == 162) {
				mapped = 150; }
			else if(switchMapped == 163) {
				mapped = 113; }
			else if(switchMapped == 164) {
				mapped = 202; }
			else if(switchMapped == 165) {
				mapped = 172; }
			else if(switchMapped == 166) {
				mapped = 6; }
			else if(switchMapped == 167) {
				mapped = 173; }
			else if(switchMapped == 168) {
				mapped = 51; }
			else if(switchMapped == 169) {
				mapped = 90; }
			else if(switchMapped == 170) {
				mapped = 143; }
			else if(switchMapped == 171) {
				mapped = 77; }
			else if(switchMapped == 172) {
				mapped = 87; }
			else if(switchMapped == 173) {
				mapped = 125; }
			else if(switchMapped == 174) {
				mapped = 33; }
			else if(switchMapped == 175) {
				mapped = 255; }
			else if(switchMapped == 176) {
				mapped = 190; }
			else if(switchMapped == 177) {
				mapped = 12; }
			else if(switchMapped == 178) {
				mapped = 236; }
			else if(switchMapped == 179) {
				mapped = 3; }
			else if(switchMapped == 180) {
				mapped = 183; }
			else if(switchMapped == 181) {
				mapped = 98; }
			else if(switchMapped == 182) {
				mapped = 227; }
			else if(switchMapped == 183) {
				mapped = 66; }
			else if(switchMapped == 184) {
				mapped = 130; }
			else if(switchMapped == 185) {
				mapped = 166; }
			else if(switchMapped == 186) {
				mapped = 156; }
			else if(switchMapped == 187) {
				mapped = 88; }
			else if(switchMapped == 188) {
				mapped = 152; }
			else if(switchMapped == 189) {
				mapped = 39; }
			else if(switchMapped == 190) {
				mapped = 133; }
			else if(switchMapped == 191) {
				mapped = 145; }
			else if(switchMapped == 192) {
				mapped = 144; }
			else if(switchMapped == 193) {
				mapped = 175; }
			else if(switchMapped == 194) {
				mapped = 103; }
			else if(switchMapped == 195) {
				mapped = 246; }
			else if(switchMapped == 196) {
				mapped = 210; }
			else if(switchMapped == 197) {
				mapped = 82; }
			else if(switchMapped == 198) {
				mapped = 225; }
			else if(switchMapped == 199) {
				mapped = 189; }
			else if(switchMapped == 200) {
				mapped = 132; }
			else if(switchMapped == 201) {
				mapped = 91; }
			else if(switchMapped == 202) {
				mapped = 127; }
			else if(switchMapped == 203) {
				mapped = 111; }
			else if(switchMapped == 204) {
				mapped = 195; }
			else if(switchMapped == 205) {
				mapped = 2; }
			else if(switchMapped == 206) {
				mapped = 93; }
			else if(switchMapped == 207) {
				mapped = 245; }
			else if(switchMapped == 208) {
				mapped = 37; }
			else if(switchMapped == 209) {
				mapped = 95; }
			else if(switchMapped == 210) {
				mapped = 46; }
			else if(switchMapped == 211) {
				mapped = 27; }
			else if(switchMapped == 212) {
				mapped = 244; }
			else if(switchMapped == 213) {
				mapped = 157; }
			else if(switchMapped == 214) {
				mapped = 193; }
			else if(switchMapped == 215) {
				mapped = 151; }
			else if(switchMapped == 216) {
				mapped = 116; }
			else if(switchMapped == 217) {
				mapped = 123; }
			else if(switchMapped == 218) {
				mapped = 121; }
			else if(switchMapped == 219) {
				mapped = 118; }
			else if(switchMapped == 220) {
				mapped = 38; }
			else if(switchMapped == 221) {
				mapped = 50; }
			else if(switchMapped == 222) {
				mapped = 47; }
			else if(switchMapped == 223) {
				mapped = 13; }
			else if(switchMapped == 224) {
				mapped = 30; }
			else if(switchMapped == 225) {
				mapped = 53; }
			else if(switchMapped == 226) {
				mapped = 64; }
			else if(switchMapped == 227) {
				mapped = 24; }
			else if(switchMapped == 228) {
				mapped = 79; }
			else if(switchMapped == 229) {
				mapped = 223; }
			else if(switchMapped == 230) {
				mapped = 20; }
			else if(switchMapped == 231) {
				mapped = 67; }
			else if(switchMapped == 232) {
				mapped = 42; }
			else if(switchMapped == 233) {
				mapped = 54; }
			else if(switchMapped == 234) {
				mapped = 196; }
			else if(switchMapped == 235) {
				mapped = 167; }
			else if(switchMapped == 236) {
				mapped = 205; }
			else if(switchMapped == 237) {
				mapped = 62; }
			else if(switchMapped == 238) {
				mapped = 117; }
			else if(switchMapped == 239) {
				mapped = 28; }
			else if(switchMapped == 240) {
				mapped = 182; }
			else if(switchMapped == 241) {
				mapped = 134; }
			else if(switchMapped == 242) {
				mapped = 199; }
			else if(switchMapped == 243) {
				mapped = 72; }
			else if(switchMapped == 244) {
				mapped = 177; }
			else if(switchMapped == 245) {
				mapped = 36; }
			else if(switchMapped == 246) {
				mapped = 253; }
			else if(switchMapped == 247) {
				mapped = 102; }
			else if(switchMapped == 248) {
				mapped = 186; }
			else if(switchMapped == 249) {
				mapped = 254; }
			else if(switchMapped == 250) {
				mapped = 15; }
			else if(switchMapped == 251) {
				mapped = 9; }
			else if(switchMapped == 252) {
				mapped = 138; }
			else if(switchMapped == 253) {
				mapped = 174; }
			else if(switchMapped == 254) {
				mapped = 0; }
			else {
				mapped = 141;
			}

			int tablePos = mapped;

			int keyBits = seed ^ mask;
			int distortLow = (keyBits & 0xFF) - tablePos;
			if(distortLow < 0) {
				distortLow += 256;
			}
			int distortHigh = ((keyBits & 0xFFFF) >>> 8) - tablePos;
			if(distortHigh < 0) {
				distortHigh += 256;
			}

			// Even and odd positions each run their own rolling key.
			for(int i = 0; i < enc.length; i++) {
				char raw = enc[i];
				if((i % 2) == 0) {
					enc[i] = (char) (raw ^ distortLow);
					distortLow = (((distortLow >>> 3) | (distortLow << 5)) ^ enc[i]) & 0xFF;
				} else {
					enc[i] = (char) (raw ^ distortHigh);
					distortHigh = (((distortHigh >>> 3) | (distortHigh << 5)) ^ enc[i]) & 0xFF;
				}
			}

			decodedStrings[index] = new String(enc);
		}

		return decodedStrings[index];
	}

	public static void clears()
	{
		instance = null;
		encodedStrings = null;
		decodedStrings = null;
	}
}
