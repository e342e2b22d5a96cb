/*
 * Draws one map timer entity: an optional icon, the unit sprite for its race, building and
 * spawning markers, and two small bars with an h:m:s countdown. paint reads the entity's own
 * fields together with shared state: the Camera scroll, BattleScreen's cursor tile and selected
 * id, and the DataTables unit record for race. That shared state must be current before a frame is
 * drawn. The static text used as a label prefix is built once by initStrings when the class loads.
 * Most branches in paint turn on the signs of its check, sign and key arguments, which select the
 * steps that run.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BuildingTimer extends MapEntity {
   public int origin;
   public int destination;
   public int race;
   public short spawnCounter;
   /**
    * Starting at -1 matters: on the path with a positive sign, a timer whose timeRemaining is -1
    * stops painting before its bars unless the cursor sits on its origin/destination tile.
    */
   public short timeRemaining = -1;
   public long startTime;
   public boolean isActive;
   public boolean isSpawning;
   public boolean isBuilding;
   public boolean visible = false;
   public byte buildRate;
   /**
    * Percentage scaled onto the 30-unit green bar; 50 gives 50*30/100 = 15 units before unitScale.
    */
   public byte timePercent;
   public byte spawnInterval;
   /**
    * Appended to text and drawn above the entity when the cursor tile equals (origin,
    * destination).
    */
   public byte targetTimer;
   public int sprite;
   private static String text;


   public final void paint(short check, char sign, Graphics graphics, int key) {
      // packed form of the arguments, not used further
      long packed = (long)check << 48 | (long)sign << 48 >>> 16 | (long)key << 32 >>> 32;

      // The left cull tests positionX, but the right cull below tests origin; each uses a 10-pixel
      // margin past the visible scroll range.
      if(this.positionX * Widget.unitScale >= Camera.getInstance().scrollX - 10) {
         int value = this.origin * Widget.unitScale;
         if(check >= 0) {
            if(value > Camera.getInstance().scrollX + GameCanvas.screenWidth + 10) {
               return;
            }

            value = this.visible ? 1 : 0;
         }

         // With a positive sign the visible flag decides whether the icon is drawn, and value is
         // then reused to carry the cursor column into barX.
         if(sign > '\0') {
            if(value != 0) {
               graphics.drawImage(BattleScreen.iconImage, (this.positionX - 13) * Widget.unitScale, (this.positionY - 18) * Widget.unitScale, 0);
            }

            value = BattleScreen.cursor.tileX;
         }

         int barX = value;
         int barY = BattleScreen.cursor.tileY;
         int probe = this.origin;
         int expected = barX;
         raceCheck: {
            cursorCheck: {
               if(sign > '\0') {
                  // The label appears only when the cursor column equals origin and the cursor row
                  // equals destination.
                  if(probe == expected) {
                     probe = this.destination;
                     expected = barY;
                     if(sign < '\0') {
                        break cursorCheck;
                     }

                     if(probe == expected) {
                        GameCanvas.smallFont.drawString(graphics, new StringBuffer(text).append(this.targetTimer).toString(), this.positionX * Widget.unitScale, (this.positionY - 44) * Widget.unitScale, 2);
                     }
                  }

                  probe = this.race;
                  if(sign < '\0') {
                     break raceCheck;
                  }

                  expected = -1;
               }
            }

            // On the positive-sign path probe is race and expected is -1, so a raceless entity
            // returns here before any unit record is fetched.
            if(probe == expected) {
               return;
            }

            probe = this.race;
         }

         Actor2 unit;
         (unit = DataTables.getUnitSprite(probe)).drawFrame(graphics, this.sprite, this.positionX * Widget.unitScale, this.positionY * Widget.unitScale, 33);
         // Total in the same units as spawnCounter: (durationMinutes + bonusMinutes) * 60, so 5
         // and 2 give 420.
         int totalTime = unit.durationMinutes * 60 + unit.bonusMinutes * 60;
         int current = this.spawnCounter;
         int limit = totalTime;
         progressCheck: {
            bonusCheck: {
               if(check >= 0) {
                  // A counter past totalTime ends painting unless bonusMinutes is -1.
                  if(current > limit) {
                     current = unit.bonusMinutes;
                     limit = -1;
                     if(check < 0) {
                        break bonusCheck;
                     }

                     if(current != limit) {
                        return;
                     }
                  }

                  current = this.buildRate;
                  if(key >= 0) {
                     break progressCheck;
                  }

                  limit = 100;
               }
            }

            // With a negative key, a buildRate of exactly 100 stops painting, and a negative
            // spawnCounter stops it at the next check.
            if(current == limit) {
               return;
            }

            current = this.spawnCounter;
         }

         if(check >= 0) {
            if(current < 0) {
               return;
            }

            current = this.isBuilding ? 1 : 0;
         }

         // Both markers are centred (anchor 3): image 1 sits right of the sprite for building,
         // image 0 sits left of it for spawning.
         if(key < 0) {
            if(current != 0) {
               graphics.drawImage(BattleScreen.markerImages[1], (this.positionX + 5) * Widget.unitScale, (this.positionY - 12) * Widget.unitScale, 3);
            }

            current = this.isSpawning ? 1 : 0;
         }

         if(key <= 0) {
            if(current != 0) {
               graphics.drawImage(BattleScreen.markerImages[0], (this.positionX - 7) * Widget.unitScale, this.positionY * Widget.unitScale, 3);
            }

            current = this.origin;
         }

         int target = barX;
         barPosition: {
            cursorMatch: {
               if(key <= 0) {
                  // When the cursor is on this entity's origin/destination tile, the bars are
                  // anchored to the cursor tile.
                  if(current == target) {
                     current = this.destination;
                     target = barY;
                     if(sign < '\0') {
                        break barPosition;
                     }

                     if(current == target) {
                        break cursorMatch;
                     }
                  }

                  // Otherwise painting continues only if timeRemaining is not -1 and equals
                  // BattleScreen.selectedId.
                  current = this.timeRemaining;
                  target = -1;
               }

               if(sign > '\0') {
                  if(current == target) {
                     return;
                  }

                  current = this.timeRemaining;
                  target = BattleScreen.selectedId;
               }

               if(key >= 0) {
                  break barPosition;
               }

               if(current != target) {
                  return;
               }
            }

            // Tiles become pixels at 24 per tile times unitScale; tile 3 at scale 2 gives 144.
            barX = barX * 24 * Widget.unitScale;
            barY = barY * 24 * Widget.unitScale;
            current = this.timeRemaining;
            target = -1;
         }

         healthBar: {
            if(key < 0) {
               if(current != target) {
                  current = this.timeRemaining;
                  target = BattleScreen.selectedId;
                  if(check < 0) {
                     break healthBar;
                  }

                  // For the selected timer, the bar anchor moves to its own origin/destination
                  // tile.
                  if(current == target) {
                     barX = this.origin * 24 * Widget.unitScale;
                     barY = this.destination * 24 * Widget.unitScale;
                  }
               }

               // First bar, 38 units above barY: a 31x5 background in colour 1, a green (0x00FF00)
               // fill proportional to timePercent, then an outline.
               unit.drawFrame(graphics, 7, barX - 3, barY - 40 * Widget.unitScale, 33);
               graphics.setColor(1);
               graphics.fillRect(barX - 4 * Widget.unitScale, barY - 38 * Widget.unitScale, 31 * Widget.unitScale, 5 * Widget.unitScale);
               graphics.setColor(65280);
               graphics.fillRect(barX - 3 * Widget.unitScale, barY - 37 * Widget.unitScale, this.timePercent * 30 / 100 * Widget.unitScale, 3 * Widget.unitScale);
               graphics.setColor(2512938);
               graphics.drawRect(barX - 4 * Widget.unitScale, barY - 38 * Widget.unitScale, 31 * Widget.unitScale, 4 * Widget.unitScale);
               // current*target below becomes durationMinutes*3600, from which startTime is
               // subtracted.
               current = unit.durationMinutes * 60;
               target = 60;
            }
         }

         long remaining = current * target - this.startTime;
         long progressLeft = unit.durationMinutes * 60 - this.spawnCounter;
         String prefix = "";
         long dividend = remaining;
         long divisor = 0L;
         // With a negative key a negative remainder is clamped to 0, so the readout never shows
         // negative parts.
         if(key < 0) {
            if(dividend < divisor) {
               remaining = 0L;
            }

            dividend = remaining / 60L;
            divisor = 60L;
         }

         // Split into parts without zero padding; 3725 prints as 1:2:5.
         long hours = dividend / divisor;
         long minutes = remaining / 60L % 60L;
         long seconds = remaining % 60L;
         String timeText = new StringBuffer(String.valueOf(prefix)).append(hours).append(":").append(minutes).append(":").append(seconds).toString();
         String label;
         int width;
         if(check >= 0) {
            label = timeText;
            // The label switches to doneText when progressLeft (duration*60 minus spawnCounter) is
            // not positive, or when the remainder is not positive.
            if(progressLeft > 0L) {
               width = remaining < 0L ? -1 : remaining == 0L ? 0 : 1;
               if(key < 0) {
                  if(width <= 0) {
                     timeText = Strings2.doneText;
                     label = timeText;
                  }

                  GameCanvas.smallFont.drawString(graphics, label, barX + 5 * Widget.unitScale, barY - 49 * Widget.unitScale, 0);
                  // Yellow-bar width is spawnCounter as a percentage of duration*60, scaled to 30:
                  // a counter of 90 against 300 gives 30% and then 9.
                  width = this.spawnCounter * 100 / (unit.durationMinutes * 60) * 30 / 100;
               }
            } else {
               timeText = Strings2.doneText;
               label = timeText;
               GameCanvas.smallFont.drawString(graphics, label, barX + 5 * Widget.unitScale, barY - 49 * Widget.unitScale, 0);
               width = this.spawnCounter * 100 / (unit.durationMinutes * 60) * 30 / 100;
            }
         } else {
            label = timeText;
            GameCanvas.smallFont.drawString(graphics, label, barX + 5 * Widget.unitScale, barY - 49 * Widget.unitScale, 0);
            width = this.spawnCounter * 100 / (unit.durationMinutes * 60) * 30 / 100;
         }

         // Fill is clamped: 0 is raised to 1, and 30 or more is lowered to 29 while running; once
         // spawnCounter exceeds duration*60 it is forced to a full 30.
         int fill = width;
         if(check >= 0) {
            if(width == 0) {
               fill = 1;
            }

            width = fill;
         }

         short maxFill = 30;
         if(sign >= '\0') {
            if(width >= maxFill) {
               fill = 29;
            }

            width = unit.durationMinutes * 60;
            maxFill = this.spawnCounter;
         }

         int overflow = width - maxFill;
         if(check >= 0) {
            if(overflow < 0) {
               fill = 30;
            }

            // Second bar, 6 units below the first, drawn with the same background and outline but
            // a yellow fill.
            graphics.setColor(1);
            graphics.fillRect(barX - 4 * Widget.unitScale, barY - 32 * Widget.unitScale, 31 * Widget.unitScale, 5 * Widget.unitScale);
            graphics.setColor(255, 255, 0);
            graphics.fillRect(barX - 3 * Widget.unitScale, barY - 31 * Widget.unitScale, fill * Widget.unitScale, 3 * Widget.unitScale);
            graphics.setColor(2512938);
            graphics.drawRect(barX - 4 * Widget.unitScale, barY - 32 * Widget.unitScale, 31 * Widget.unitScale, 4 * Widget.unitScale);
            overflow = 0;
         }

         int offset = overflow;
         // Icons from the buttonB strip: frame 1 for building and frame 0 for spawning. When both
         // flags are set they sit at +11 and -2 units so they don't overlap; alone they sit at +5
         // and +4.
         boolean building = this.isBuilding;
         if(key <= 0) {
            if(building) {
               offset = 1;
               IconStrip icons = BattleScreen.buttonB;
               int iconX = barX;
               int shift = this.isSpawning ? 1 : 0;
               if(check >= 0) {
                  shift = shift != 0 ? 6 : 0;
               }

               icons.drawFrame(1, iconX + (5 + shift) * Widget.unitScale, barY - 22 * Widget.unitScale, 0, graphics);
            }

            building = this.isSpawning;
         }

         if(building) {
            BattleScreen.buttonB.drawFrame(0, barX + (4 - offset * 6) * Widget.unitScale, barY - 22 * Widget.unitScale, 0, graphics);
         }

         return;
      }
   }

   /**
    * XORs each char of the source array with a mask picked by its position modulo 7, one char per
    * pass, alternating with an end-of-array check, then stores the result in text.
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
            // Decoding ends once index reaches the array length; the buffer is then turned into
            // the stored string.
            if((end = end) <= index) {
               String result = new String(buffer);
               int last = end;
               text = result;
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
               mask = 76;
               break;
            case 1:
               mask = 2;
               break;
            case 2:
               mask = 107;
               break;
            case 3:
               mask = 30;
               break;
            case 4:
               mask = 35;
               break;
            case 5:
               mask = 90;
               break;
            default:
               mask = 76;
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
    * After this, text stays null until initStrings runs again, and paint passes text to a
    * StringBuffer when drawing the label.
    */
   public static void clearCachedText() {
      text = null;
   }

   static {
      // Runs once at class load, so text is filled before any paint call can use it.
      Static.regClass(11);
      initStrings();
   }
}
