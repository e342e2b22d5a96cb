/*
 * Singleton screen that gives the player a random starting set of items and lets them cycle
 * through alternatives. rebuildGroups sorts every unowned Unit3 in GameCache.objects whose mode
 * matches the current mode, or is 0, into three pools by flags 50, 20 and 10. enter replaces the
 * player's items with one random pick from each pool plus two items with fixed codes. shift wraps
 * an offset between 0 and 1, then either flips mode and rebuilds the pools or, when flag is set,
 * retargets items to the pool entry at that offset. Packed long arguments are XORed with constants
 * and sliced into the values passed on.
 */
package game2;

import game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ShuffleScreen extends BaseScreen2 {
   private static ShuffleScreen instance;
   /**
    * Either 1 or 2, flipped by shift and copied into player.faction.
    */
   private byte mode = 1;
   /**
    * Kept at 0 or 1 by setFlag; it decides whether shift flips mode or only retargets.
    */
   public int flag = 0;
   /**
    * Pool index used by refreshTargets, kept at 0 or 1.
    */
   private int offset;
   public int timer;
   public int counter;
   private Vector group50;
   private Vector group20;
   private Vector group10;
   /**
    * Counts update calls with a positive action; it resets after passing 50.
    */
   private int turns = 0;
   /**
    * Added after messageText by showMessage.
    */
   private static String suffix;

   public static ShuffleScreen getInstance() {
      if (instance == null) {
         instance = new ShuffleScreen();
      }

      return instance;
   }

   public void handleCommand(char source, char animated, int type, int unused, int subtype) {
      // Arguments arrive packed and masked; unpack them before use.
      long packed = ((long)source << 48 | (long)animated << 48 >>> 16 | (long)subtype << 32 >>> 32) ^ 0x65430ae8a301L;
      int menuHigh = (int)(packed >>> 48);
      int menuMid = (int)(packed << 16 >>> 48);
      int menuLow = (int)(packed << 32 >>> 32);
      switch(type) {
      case 0:
         Vector widgets;
         (widgets = new Vector()).addElement(new Widget2(StringRegistry.labelYes, 0, this));
         widgets.addElement(new Widget2(StringRegistry.labelNo, 1, this));
         // Only type 0 opens the Yes/No menu, whose widgets have ids 0 and 1 and report to this
         // screen.
         GameState2.showMenu((short)menuHigh, StringRegistry.titleMessage, (char)menuMid, menuLow, widgets);
         break;
      default:
         break;
      }
   }

   public void handleAction(char source, int keyCode, short extra, int nextScene) {
      long packed = ((long)source << 48 | (long)extra << 48 >>> 16 | (long)nextScene << 32 >>> 32) ^ 0x24de8fd7aaeaL;
      int messageHigh = (int)(packed >>> 32);
      int messageMid = (int)(packed << 32 >>> 48);
      int messageLow = (int)(packed << 48 >>> 48);
      // Key codes 0 and 1 both show the message; others are ignored.
      switch(keyCode) {
      case 0:
         showMessage(messageHigh, messageMid, (char)messageLow);
         break;
      case 1:
         showMessage(messageHigh, messageMid, (char)messageLow);
      }

   }

   public void enter(int keyCode, char keyMid, short keyLow) {
      GameMidlet.player.pendingState = 0;
      GameMidlet.player.items = new Vector();
      // Every pool must be non-empty, because Random.nextInt needs a positive bound.
      this.rebuildGroups();
      this.centerCommand = new Widget2(StringRegistry.labelContinue, 0);
      ItemData2 charm = new ItemData2();
      int index = MathUtil.random.nextInt(this.group10.size());
      charm.code = ((Unit3)this.group10.elementAt(index)).id;
      GameMidlet.player.addItem(charm);
      ItemData2 card = new ItemData2();
      index = MathUtil.random.nextInt(this.group20.size());
      card.code = ((Unit3)this.group20.elementAt(index)).id;
      GameMidlet.player.addItem(card);
      ItemData2 lantern = new ItemData2();
      lantern.code = 4;
      GameMidlet.player.addItem(lantern);
      ItemData2 key = new ItemData2();
      index = MathUtil.random.nextInt(this.group50.size());
      key.code = ((Unit3)this.group50.elementAt(index)).id;
      GameMidlet.player.addItem(key);
      GameMidlet.player.addItem(new ItemData2((short)0));
      GameMidlet.player.refresh();
      // With Scale.factor 2 the text goes at x 300 and y 290; otherwise the y offset is 170.
      Assets.getInstance().showText(StringRegistry.messageText, 150 * Scale.factor, 170 + (Scale.factor == 2 ? 120 : 0), 1);
      // The base enter runs after the items are in place.
      super.enter(keyCode, keyMid, keyLow);
   }

   private void rebuildGroups() {
      GameMidlet.player.faction = this.mode;
      // The old pools are emptied before being replaced.
      if (this.group50 != null) {
         this.group50.removeAllElements();
         this.group20.removeAllElements();
         this.group10.removeAllElements();
      }

      this.group50 = new Vector();
      this.group20 = new Vector();
      this.group10 = new Vector();

      for(int i = 0; i < GameCache.objects.length; ++i) {
         if (GameCache.objects[i] instanceof Unit3) {
            Unit3 asset;
            if ((asset = (Unit3)GameCache.objects[i]) != null && (asset.mode == this.mode || asset.mode == 0) && asset.owner == 0) {
               if (asset.flags == 50) {
                  this.group50.addElement(asset);
               } else if (asset.flags == 20) {
                  this.group20.addElement(asset);
               } else if (asset.flags == 10) {
                  this.group10.addElement(asset);
               }
            }
         }
      }

      // Resetting the offset and retargeting makes the items follow the new pools; state is forced
      // to 1 unless it is 10.
      this.offset = 0;
      this.refreshTargets();
      if (GameMidlet.player.state != 10) {
         GameMidlet.player.state = 1;
      }

      GameMidlet.player.refresh();
   }

   private static void showMessage(int packedHigh, int packedMid, char packedLow) {
      // The three parts are joined into one 48-bit value, which each constant turns into an id and
      // a value.
      long packed = (long)packedHigh << 32 | (long)packedMid << 48 >>> 32 | (long)packedLow << 48 >>> 48;
      long reportKey = packed ^ 0x5649da92c83cL;
      int reportId = (int)(reportKey >>> 48);
      long reportValue = reportKey << 16 >>> 16;
      long messageKey = packed ^ 0x270f4aabaa2eL;
      int messageId = (int)(messageKey >>> 32);
      long messageValue = messageKey << 32 >>> 32;
      // dialogOpen is set before the message is shown, and the stats report is sent afterwards.
      GameState2.dialogOpen = true;
      GameState2.showMessage(messageId, new StringBuffer(String.valueOf(StringRegistry.messageText)).append(suffix).toString(), messageValue);
      StatsReporter.getInstance().sendItemList((short)reportId, reportValue);
   }

   public void update(int subPhase, char animated, char action) {
      long packed = ((long)subPhase << 32 | (long)animated << 48 >>> 32 | (long)action << 48 >>> 48) ^ 0x5844b5d40691L;
      long tickHigh = packed >>> 32;
      int tickLow = (int)(packed << 32 >>> 32);
      if (this.timer > 0) {
         --this.timer;
      }

      // Without a positive action, counter is tested against 50. With one, counter is decremented,
      // turns is counted and tested instead, and a negative subPhase returns before state changes
      // and before advance.
      int shuffleDuration = this.counter;
      if (action > 0) {
         if (shuffleDuration > 0) {
            --this.counter;
         }

         ++this.turns;
         if (subPhase < 0) {
            return;
         }

         shuffleDuration = this.turns;
      }

      if (shuffleDuration > 50) {
         this.turns = 0;
         // When animated is positive and state is not 10, variant 0 (one chance in three) sets
         // state 1 and the others set 0.
         int variant = MathUtil.random.nextInt(3);
         if (animated > 0) {
            if (GameMidlet.player.state != 10) {
               if (variant == 0) {
                  GameMidlet.player.state = 1;
               } else {
                  GameMidlet.player.state = 0;
               }
            }
         }
      }

      // Receives the top and low 32 bits of the masked value.
      GameMidlet.player.advance(tickHigh, tickLow);
   }

   /**
    * Values out of range wrap, so setFlag(flag + 1) alternates: from 1, 2 becomes 0.
    */
   public void setFlag(int status) {
      this.flag = status;
      if (this.flag < 0) {
         this.flag = 1;
      }

      if (this.flag > 1) {
         this.flag = 0;
      }

   }

   /**
    * offset wraps in the same way: shifting by -1 from 0 gives 1.
    */
   public void shift(int type) {
      this.offset += type;
      if (this.offset < 0) {
         this.offset = 1;
      }

      if (this.offset > 1) {
         this.offset = 0;
      }

      if (this.flag == 0) {
         if (this.mode == 1) {
            this.mode = 2;
         } else {
            this.mode = 1;
         }

         this.rebuildGroups();
      } else {
         this.refreshTargets();
      }

   }

   public void handleInput(char x, int y, short keyCode) {
      // Dialog input is handled before the base screen's input.
      GameState2.ui.handleDialogInput();
      super.handleInput(x, y, keyCode);
   }

   /**
    * Each item's current Unit3 is found by its code, and its flags pick the pool. The code is
    * replaced only when that pool holds more than offset entries, so a one-entry pool keeps the
    * item unchanged at offset 1.
    */
   private void refreshTargets() {
      for(int i = 0; i < GameMidlet.player.items.size(); ++i) {
         ItemData2 charm;
         Unit3 asset = (Unit3)GameCache.getObject((charm = (ItemData2)GameMidlet.player.items.elementAt(i)).code);
         if (asset.flags == 50 && this.group50.size() != 0 && this.offset < this.group50.size()) {
            charm.code = ((Unit3)this.group50.elementAt(this.offset)).id;
         }

         if (asset.flags == 20 && this.group20.size() != 0 && this.offset < this.group20.size()) {
            charm.code = ((Unit3)this.group20.elementAt(this.offset)).id;
         }

         if (asset.flags == 10 && this.group10.size() != 0 && this.offset < this.group10.size()) {
            charm.code = ((Unit3)this.group10.elementAt(this.offset)).id;
         }
      }

      GameMidlet.player.refresh();
   }

   public void paint(int subPhase, Graphics g, int sceneId, short alpha) {
      long packed = (long)subPhase << 32 | (long)sceneId << 48 >>> 32 | (long)alpha << 48 >>> 48;
      long hudKey = packed ^ 0x5ef614b78eb6L;
      int hudHigh = (int)(hudKey >>> 48);
      int hudMid = (int)(hudKey << 16 >>> 32);
      int hudLow = (int)(hudKey << 48 >>> 48);
      long layerKey = packed ^ 0x557f9a61dfe9L;
      int layerHigh = (int)(layerKey >>> 32);
      int layerMid = (int)(layerKey << 32 >>> 48);
      int layerLow = (int)(layerKey << 48 >>> 48);
      GameState2.scene.paint(g);
      GameState2.scene.paintForeground(layerHigh, (char)layerMid, g, (char)layerLow);
      GameState2.resetClip(g);
      Assets.getInstance().paint(g);
      // The translation makes the score dialog draw relative to the asset offset.
      g.translate(Assets.getInstance().offsetX, Assets.getInstance().offsetY);
      GameState2.ui.drawScoreDialog((short)hudHigh, g, this.flag, this.mode, this.timer, this.counter, hudMid, (short)hudLow);
      // Bits 16 to 31 of the unmasked value hold the low 16 bits of sceneId, given as a
      // non-negative int.
      super.paint(subPhase, g, (int)(packed << 32 >>> 48), alpha);
   }

   /**
    * GameState2 is reset first. A tap enters the battle with the top 32 and low 16 bits of one
    * key; otherwise a dialog opens with the other key's top 32, middle 16 and low 16 bits.
    */
   public static void launch(long locationId, boolean tapped) {
      long dialogKey = locationId ^ 0x12810e799917L;
      int dialogHigh = (int)(dialogKey >>> 32);
      int dialogMid = (int)(dialogKey << 32 >>> 48);
      int dialogLow = (int)(dialogKey << 48 >>> 48);
      long battleKey = locationId ^ 0x2018d24e522dL;
      long battleId = battleKey >>> 16;
      int battleLow = (int)(battleKey << 48 >>> 48);
      GameState2.reset();
      if (tapped) {
         BattleQueue.getInstance().enterGame(battleId, (char)battleLow);
      } else {
         GameState2.showDialog(dialogHigh, (char)dialogMid, dialogLow, StringRegistry.defaultTitle);
      }

   }

   // Decodes the XOR-masked message suffix.
   public static void cinitclone() {
      // Each character is XORed in place with a mask from a seven-value cycle indexed by position
      // mod 7; the result becomes suffix.
      char[] chars = "".toCharArray();
      int count = chars.length;
      int first = 0;
      int limit = count;
      char[] source = chars;
      int checkDone;
      if (count == 1) {
         checkDone = 0;
      } else {
         checkDone = 1;
      }

      while(true) {
         if (checkDone != 0) {
            if (limit <= first) {
               suffix = new String(source);
               return;
            }

            checkDone = 0;
            continue;
         }

         char[] target = source;
         int position = first;

         while(true) {
            char swap = target[position];
            int mask;
            switch(first % 7) {
            case 0:
               mask = 83;
               break;
            case 1:
               mask = 9;
               break;
            case 2:
               mask = 107;
               break;
            case 3:
               mask = 121;
               break;
            case 4:
               mask = 45;
               break;
            case 5:
               mask = 85;
               break;
            default:
               mask = 72;
            }

            target[position] = (char)(swap ^ mask);
            ++first;
            if (limit != 0) {
               checkDone = 1;
               break;
            }

            target = source;
            position = limit;
         }
      }
   }

   public static void clears() {
      // suffix stays null until cinitclone runs again.
      instance = null;
      suffix = null;
   }

   static {
      // Registers the class with Static before filling suffix.
      Static.regClass(95);
      cinitclone();
   }
}
