/*
 * Map entity that counts timeRemaining down about once per second and draws a city sprite with
 * scattered unit icons, a labelled badge and an h:m:s readout. onTick decrements the counter
 * against the startTime clock and sends a command through Commander when it reaches zero. On the
 * first tick where the sprite has a width, onTick also measures the sprite and fills
 * iconlistX/iconlistY with random offsets. paint relies on those measurements and offsets for
 * culling and icon placement, so onTick should run before them. label is built once at class load
 * by initStrings.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpawnTimer extends MapEntity {
   public short slotIndex;
   public short cityId;
   public short maxCount;
   public short unitType;
   public int timeRemaining;
   /**
    * countdownStart and startTimeSaved do not hold times: they hold two thirds of the sprite width
    * and half its height. These set the icon spread and paint's culling half-width, and stay 0
    * until onTick measures the sprite.
    */
   private int countdownStart = 0;
   private int startTimeSaved = 0;
   public long startTime;
   public byte[] iconlistX;
   public byte[] iconlistY;
   private static String label;


   public final void onTick(int key, char sign, char loop) {
      // Packs the arguments and XORs them with two fixed constants; the slices of the first feed
      // prepare, and those of the second feed commit.
      long packed = (long)key << 32 | (long)sign << 48 >>> 32 | (long)loop << 48 >>> 48;
      long first = packed ^ 0x7ab8f5bdfbfcL;
      int requestId = (int)(first >>> 32);
      int requestChar = (int)(first << 32 >>> 48);
      int requestTail = (int)(first << 48 >>> 48);
      long second = packed ^ 0x748354ac2c2L;
      int commitType = (int)(second >>> 56);
      int commitA = (int)(second << 8 >>> 32);
      int commitB = (int)(second << 40 >>> 40);
      // Acts at most once per 1000 ms since startTime, and resets startTime each time, so the
      // count follows the wall clock rather than the frame rate.
      if(System.currentTimeMillis() - this.startTime >= 1000L) {
         int value = this.timeRemaining;
         if(key >= 0) {
            if(value > 0) {
               this.timeRemaining--;
               value = this.timeRemaining;
               if(key > 0) {
                  // With a positive key, the command (opcode 83) is prepared and committed only on
                  // the tick that takes timeRemaining from 1 to 0.
                  if(value == 0) {
                     Command2 command;
                     (command = Commander.getInstance()).prepare(requestId, (char)requestChar, (byte)83, (char)requestTail);
                     command.commit((byte)commitType, commitA, commitB);
                  }

                  this.startTime = System.currentTimeMillis();
                  value = this.cityId;
               }
            } else {
               this.startTime = System.currentTimeMillis();
               value = this.cityId;
            }
         }

         CacheEntry entry;
         int width = (entry = DataTables.getCacheEntry((short)value)).width;
         SpawnTimer target;
         spread: {
            if(sign > '\0') {
               // With a positive sign, the spread waits until the cache entry reports a positive
               // width, and is computed only once because countdownStart is non-zero afterwards.
               if(width <= 0) {
                  return;
               }

               target = this;
               if(sign <= '\0') {
                  break spread;
               }

               width = target.countdownStart;
            }

            if(width != 0) {
               return;
            }

            // A 60x50 sprite gives countdownStart 60/3*2 = 40 and startTimeSaved 25.
            this.countdownStart = entry.width / 3 << 1;
            this.startTimeSaved = entry.height / 2;
            target = this;
         }

         SpawnTimer owner = target;
         int count = target.unitType;
         if(sign > '\0') {
            if(count <= 0) {
               return;
            }

            // Icon count is 3 plus MathUtil.random(3).
            count = MathUtil.random(3) + 3;
         }

         int size = count;
         owner.iconlistX = new byte[size];
         owner.iconlistY = new byte[size];
         int index = 0;
         int filled;
         if(loop <= '\0') {
            filled = 0;
         } else {
            filled = 1;
         }

         // Each pass either checks the bound or fills one slot; the loop argument decides whether
         // the first pass checks or fills.
         while(true) {
            if(filled != 0) {
               if(index >= size) {
                  return;
               }

               filled = 0;
            } else {
               // random icon offsets spread around the centre
               owner.iconlistX[index] = (byte)(MathUtil.random(owner.countdownStart - 10) - (owner.countdownStart - 10) / 2);
               // With countdownStart 40, x is random(30) - 15, so offsets straddle zero; the same
               // applies vertically with startTimeSaved.
               owner.iconlistY[index] = (byte)(MathUtil.random(owner.startTimeSaved - 10) - (owner.startTimeSaved - 10) / 2);
               index++;
               filled = 1;
            }
         }
      }
   }

   public final void paint(short check, char sign, Graphics graphics, int key) {
      // packed form of the arguments, not used further
      long packed = (long)check << 48 | (long)sign << 48 >>> 16 | (long)key << 32 >>> 32;
      int value;
      drawBody: {
         // A negative cullFlag turns on horizontal culling with countdownStart/2 as the
         // half-width; otherwise the sprite is always drawn.
         if(this.cullFlag < 0) {
            value = this.positionX * Widget.unitScale + this.countdownStart / 2;
            int bound = Camera.getInstance().scrollX;
            if(key < 0) {
               if(value < bound) {
                  return;
               }

               value = this.positionX * Widget.unitScale - this.countdownStart / 2;
               if(check < 0) {
                  break drawBody;
               }

               bound = Camera.getInstance().scrollX + GameCanvas.screenWidth;
            }

            if(value > bound) {
               return;
            }
         }

         DataTables.drawSprite(graphics, this.cityId, this.positionX * Widget.unitScale, this.positionY * Widget.unitScale, 33);
         value = this.unitType;
      }

      SpawnTimer owner = null;
      int index = 0;
      int state;
      // State machine: state 1 checks the index, state 0 draws one icon, states 2 and 3 compute
      // the badge height, and state 4 draws the badge and timer.
      if(key <= 0) {
         if(value > 0) {
            owner = this;
            if(key <= 0) {
               if(owner.iconlistX != null) {
                  index = 0;
                  if(sign < '\0') {
                     state = 0;
                  } else {
                     state = 1;
                  }
               } else {
                  state = 2;
               }
            } else {
               state = 3;
            }
         } else {
            state = 2;
         }
      } else {
         state = 4;
      }

      while(true) {
         switch(state) {
         case 0:
            // Icons are centred (anchor 3) at their stored offsets, about half the city sprite
            // height plus 5 above the base.
            DataTables.drawSprite(graphics, this.maxCount, this.positionX * Widget.unitScale + this.iconlistX[index], this.positionY * Widget.unitScale - (DataTables.getCacheEntry(this.cityId).height / 2 + 5) + this.iconlistY[index], 3);
            break;
         case 1:
            if(index >= this.iconlistX.length) {
               state = 2;
               continue;
            }

            state = 0;
            continue;
         case 2:
            owner = this;
            state = 3;
            continue;
         case 3:
            // The badge sits the city sprite's height plus one text line above the entity's base.
            value = DataTables.getCacheEntry(owner.cityId).height + Metrics.lineHeight;
            state = 4;
            continue;
         default:
            index = value;
            if(key < 0) {
               int time = this.timeRemaining;
               if(sign >= '\0') {
                  if(time > 0) {
                     // While counting, the badge is raised by timerOffset to make room for the
                     // readout below it.
                     index += Metrics.timerOffset;
                  }

                  DataTables.drawSprite(graphics, this.maxCount, (this.positionX - 8) * Widget.unitScale, this.positionY * Widget.unitScale - index, 3);
                  GameCanvas.labelFont.drawString(graphics, new StringBuffer(label).append(this.slotIndex).toString(), this.positionX * Widget.unitScale, this.positionY * Widget.unitScale - index - Metrics.lineHeight / 2, 0);
                  time = this.timeRemaining;
               }

               if(check >= 0) {
                  // No readout is drawn once timeRemaining is 0 or less.
                  if(time <= 0) {
                     return;
                  }

                  time = this.timeRemaining / 3600;
               }

               int hours = time;
               // Plain integer split with no zero padding; 3725 prints as 1:2:5.
               int minutes = (this.timeRemaining - hours * 3600) / 60;
               int seconds = this.timeRemaining - hours * 3600 - minutes * 60;
               GameCanvas.smallFont.drawString(graphics, new StringBuffer(String.valueOf(hours)).append(":").append(minutes).append(":").append(seconds).toString(), (this.positionX + 3) * Widget.unitScale, this.positionY * Widget.unitScale - index + GameCanvas.labelFont.getHeight() / 2 + 2 * Widget.unitScale, 2);
               return;
            }
            break;
         }

         index++;
         state = 1;
      }
   }

   /**
    * Same per-char XOR scheme as the other timer's label, with its own masks by position modulo 7;
    * the result goes into label.
    */
   public static void initStrings() {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      int end = length;
      char[] buffer = chars;
      int decoded;
      if(length <= 1) {
         decoded = 0;
      } else {
         decoded = 1;
      }

      while(true) {
         if(decoded != 0) {
            if((end = end) <= index) {
               String result = new String(buffer);
               int last = end;
               label = result;
               return;
            }

            decoded = 0;
            continue;
         }

         char[] target = buffer;
         int position = index;

         while(true) {
            char current = target[position];
            int mask;
            switch(index % 7) {
            case 0:
               mask = 42;
               break;
            case 1:
               mask = 41;
               break;
            case 2:
               mask = 73;
               break;
            case 3:
               mask = 49;
               break;
            case 4:
               mask = 76;
               break;
            case 5:
               mask = 109;
               break;
            default:
               mask = 32;
               break;
            }

            target[position] = (char)(current ^ mask);
            index++;
            if((end = end) != 0) {
               decoded = 1;
               break;
            }

            target = buffer;
            position = end;
         }
      }
   }

   /**
    * label stays null afterwards until initStrings runs again, and paint appends to it.
    */
   public static void clearCachedText() {
      label = null;
   }

   static {
      // Runs once at class load, so label is filled before any paint call.
      Static.regClass(122);
      initStrings();
   }
}
