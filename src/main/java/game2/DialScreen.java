/*
 * Runs a reward dial shown over a parent screen. The player holds key 5 of GameState2.keysHeld, or
 * the pointer, to raise the dial angle from 90 towards 270, and releasing records that charge. A
 * reward list passed to onRewards then starts a spin whose speed grows with the recorded charge.
 * On each tick, update advances the spin, snaps it onto a 30-degree sector as it slows, places the
 * rewards at 150, 180 and 210 degrees and uncovers them half a second apart. paint draws the
 * parent background, the dial arc, its markers, the pointer and the sparks. Rewards for the local
 * player are stored and credited when command 2 returns to the parent, while other players'
 * rewards are applied at once; strings come from a seven-slot table decoded on demand by
 * decryptString.
 */
package game2;

import game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A single shared screen whose leftCommand moves through four Widget2 commands as the dial goes
 * from idle, through the spin, to the end of the reveal.
 */
public final class DialScreen extends BaseScreen2 {

   /**
    * Number of local reward lists received through onRewards since the last return to the parent.
    * paint appends it to a decoded label at the top of the screen, and command 2 and clears reset
    * it to 0.
    */
   private static int counter;
   /**
    * The one screen that getInstance builds and returns; clears sets it back to null so the next
    * getInstance call builds a fresh screen.
    */
   private static DialScreen instance;
   private Image centerImage;
   private Image dialImage;
   private Image markerImage;
   private Image pointerImage;
   /**
    * Set when a charge is released. When rewards arrive it makes resumeState the left command
    * instead of returnState, and command 3 clears it.
    */
   static boolean resumed;
   /**
    * Copy of savedState taken at the moment a charge is released.
    */
   static short savedStateCode;
   /**
    * Charge above the 90-degree rest position at release; an angle of 225 gives 135.
    */
   static int savedOffset;
   /**
    * Distance in pixels from origin to the markers, ticks and reward slots: 80 when
    * GameState2.centerX is under 200, otherwise 90.
    */
   private int radius;
   /**
    * Dial rotation in twentieths of a degree, held in 0..7199, so elapsedTicks / 20 is the 0..359
    * base angle that paint adds to every sector.
    */
   private int elapsedTicks;
   /**
    * Spin speed: each update subtracts it from elapsedTicks, and the spin ends once it reaches 0
    * while active is set.
    */
   private int countdown;
   /**
    * Degrees between neighbouring markers; sectorCount is derived from it, so the two must change
    * together.
    */
   private int sectorSize;
   /**
    * Panel whose frames are drawn for each spark particle, frame number taken from the particle's
    * age.
    */
   private Panel counterView;
   /**
    * Dial angle captured when the charge is released; onRewards and startRevealedSpin turn it into
    * the starting countdown.
    */
   private int savedAngle;
   /**
    * Dial centre, captured once in the constructor from GameState2.centerX and centerY.
    */
   private Position origin;
   private BaseScreen2 parent;
   /**
    * Commands placed in leftCommand. The ids 0 to 3 given to them in the constructor match the
    * four cases handleCommand switches on.
    */
   private Widget2 idleState;
   private Widget2 returnState;
   private Widget2 endState;
   private Widget2 resumeState;
   /**
    * Charge angle in degrees, moved in steps of 3 between 90 and 270; paint aims the red pointer
    * along it.
    */
   private int angle;
   private int sectorCount;
   /**
    * Task rewards for the local player; item i is placed by update and uncovered by flag i.
    */
   private Vector items = new Vector();
   /**
    * Time the spin ended, in tenths of a second (System.currentTimeMillis() / 100); all reveal
    * timings count from it.
    */
   private long startTime = 0L;
   /**
    * One revealed flag per reward slot, fixed at three entries.
    */
   private boolean[] flags;
   /**
    * Live DelegatingSprite sparks. width and height act as x and y velocity and phase as age in
    * ticks.
    */
   private Vector particles;
   /**
    * True from the moment rewards start a spin until update sees the countdown run out.
    */
   private boolean active;
   private short savedState;
   /**
    * True from the end of the spin until command 2 returns to the parent; input charging and the
    * particle and marker logic key off it.
    */
   private boolean finished;
   static long unused;
   /**
    * Set by command 0 and required before holding the key can raise the angle; it is cleared again
    * when a spin ends.
    */
   private boolean skipped = false;
   /**
    * Encoded strings indexed by slot; decryptString decodes a slot once and keeps the result in
    * stringCache at the same index.
    */
   private static String[] stringTable;
   private static String[] stringCache;
   static boolean paused;
   static boolean tablesReady;


   static {
      Static.regClass(93);
      // Builds the tables before any constructor or decryptString call reads them.
      initStrings();
   }

   /**
    * Fills a seven-slot table from length-prefixed chunks read from two sources in turn, XORing
    * each character with a short repeating key, then publishes the table and a matching empty
    * cache.
    */
   public static void initStrings() {
      // Seven slots, the same size as stringCache and the bound decryptString checks before
      // indexing.
      String[] st = new String[7];
      int tableIdx = 0;
      String str = "";
      int strLen = "".length();
      int chunkLen = 2;
      int pos = -1;

      // each chunk is length-prefixed; the first string is read in mode -1, the second in mode 0
slice:
      while(strLen > 0) {
         // pos stands on the length character of the coming chunk; stepping past it puts substring
         // at the chunk's first character, and the first chunk's length of 2 is preset instead of
         // read.
         ++pos;
         String chunk = str.substring(pos, pos + chunkLen);
         int mode = -1;

         while(true) {
            char[] chunkChars = chunk.toCharArray();
            int charCount = chunkChars.length;
            int j = 0;

            do {
               int key;
               // The key for each character depends only on its position modulo 7, so the seven
               // values repeat along the chunk.
               switch(j % 7) {
               case 0:
                  key = 33;
                  break;
               case 1:
                  key = 106;
                  break;
               case 2:
                  key = 38;
                  break;
               case 3:
                  key = 54;
                  break;
               case 4:
                  key = 84;
                  break;
               case 5:
                  key = 87;
                  break;
               default:
                  key = 118;
               }

               chunkChars[j] = (char)(chunkChars[j] ^ key);
               ++j;
            } while(j < charCount);

            String chunkDecoded = new String(chunkChars);
            // In the default mode, reaching the end of the first source resets str, strLen,
            // chunkLen and pos, and the inner loop carries on in mode 0 with the second source;
            // reaching the end of that one leaves both loops through the slice label.
            switch(mode) {
            case 0:
               st[tableIdx++] = chunkDecoded;
               pos += chunkLen;
               if(pos >= strLen) {
                  break slice;
               }

               chunkLen = str.charAt(pos);
               break;
            default:
               st[tableIdx++] = chunkDecoded;
               pos += chunkLen;
               if(pos < strLen) {
                  chunkLen = str.charAt(pos);
                  continue slice;
               }

               str = "";
               strLen = "".length();
               chunkLen = 3;
               pos = -1;
               break;
            }

            ++pos;
            chunk = str.substring(pos, pos + chunkLen);
            mode = 0;
         }
      }
      // The table and cache are assigned only after every chunk is stored, and tablesReady is
      // raised last.
      stringTable = st;
      stringCache = new String[7];
      tablesReady = true;
   }

   /**
    * Returns the shared screen, building it on the first call; the three arguments matter only
    * then.
    */
   public static DialScreen getInstance(int keyA, short keyB, int keyC) {
      // Packs keyA into bits 32..63, the 16 bits of keyB into bits 16..31 and the low 16 bits of
      // keyC into bits 0..15, XORs with a constant, then cuts the result into a 16-bit, a 16-bit
      // and a 32-bit constructor argument.
      long key2 = ((long)keyA << 32 | (long)keyB << 48 >>> 32 | (long)keyC << 48 >>> 48) ^ 0x16967e1350f0L;
      int keyHigh = (int)(key2 >>> 48);
      int keyMid = (int)(key2 << 16 >>> 48);
      int keyLow = (int)(key2 << 32 >>> 32);
      // Later calls return the existing screen and ignore their arguments.
      if(instance == null) {
         return instance = new DialScreen((char)keyHigh, (char)keyMid, keyLow);
      }
      return instance;
   }

   /**
    * Shows this screen over parent. savedState is kept for a later charge release.
    */
   public final void enter(BaseScreen2 parent, int keyA, int keyB, short state, int keyC) {
      long key2 = ((long)keyA << 32 | (long)keyB << 48 >>> 32 | (long)keyC << 48 >>> 48) ^ 0x7c863c1a7f36L;
      int showA = (int)(key2 >>> 32);
      int showB = (int)(key2 << 32 >>> 48);
      int showC = (int)(key2 << 48 >>> 48);
      this.parent = parent;
      this.savedState = state;
      // Clears the held flag for key 5 so a press still held from the previous screen does not
      // start charging in handleInput.
      GameState2.keysHeld[5] = false;
      // parent and savedState are set before the inherited enter runs.
      super.enter(showA, (char)showB, (short)showC);
   }

   /**
    * Handles the four commands by eventId: 0 arms charging, 1 does nothing, 2 returns to the
    * parent and credits the rewards, and 3 drops the resumed mark.
    */
   public final void handleCommand(char keyA, char keyB, int eventId, int arg, int keyC) {
      // keyA fills bits 48..63, keyB bits 32..47 and keyC bits 0..31; two different XOR constants
      // derive the arguments for applyItems and for parent.enter.
      long combined = (long)keyA << 48 | (long)keyB << 48 >>> 16 | (long)keyC << 32 >>> 32;
      long applyKey = combined ^ 0x7ff27c1ce84dL;
      int applyA = (int)(applyKey >>> 32);
      long applyB = applyKey << 32 >>> 32;
      long showKey = combined ^ 0x6a6933cb734eL;
      int showA = (int)(showKey >>> 32);
      int showB = (int)(showKey << 32 >>> 48);
      int showC = (int)(showKey << 48 >>> 48);
      switch(eventId) {
      case 0:
         // Lets handleInput raise the angle while the key is held.
         this.skipped = true;
         return;
      case 1:
         return;
      case 2:
         // Gives the display back to the parent, then resets the dial so the next visit starts
         // idle with no revealed slots and no sparks.
         this.parent.enter(showA, (char)showB, (short)showC);
         this.finished = false;
         this.leftCommand = this.idleState;

         for(int index = 0; index < 3; ++index) {
            this.flags[index] = false;
         }

         this.particles.removeAllElements();

         try {
            // The stored rewards are credited to the local player here, with a text offset of 0,
            // so the first floating text appears 20 below the base offset.
            applyItems(applyA, this.items, GameMidlet.player, applyB, 0);
         } catch (Exception e) {
            // counter is reset to 0 whether or not applying the rewards throws, and an exception
            // ends the command without being passed on.
            counter = 0;
            return;
         }

         counter = 0;
         return;
      case 3:
         // Switches the left command to returnState so that update can later advance it to
         // endState.
         resumed = false;
         this.leftCommand = this.returnState;
         return;
      default:
         return;
      }
   }

   /**
    * Loads the dial images and spark panel from the dial archive, picks the radius and builds the
    * four commands; it runs once per instance, via getInstance.
    */
   public DialScreen(char keyA, char keyB, int keyC) {
      super();
      // keyA fills bits 48..63, keyB bits 32..47 and keyC bits 0..31; XORs with two constants
      // yield the panel and image lookup arguments.
      long combined = (long)keyA << 48 | (long)keyB << 48 >>> 16 | (long)keyC << 32 >>> 32;
      long panelKey = combined ^ 0x332ca3b913c1L;
      int panelA = (int)(panelKey >>> 32);
      int panelB = (int)(panelKey << 32 >>> 40);
      int panelC = (int)(panelKey << 56 >>> 56);
      long imageKey = combined ^ 0x43bfc744aeb6L;
      int imageA = (int)(imageKey >>> 48);
      int imageB = (int)(imageKey << 16 >>> 32);
      int imageC = (int)(imageKey << 48 >>> 48);
      // Every image and panel lookup below sits between loadArchive and release.
      ImageArchive.loadArchive(StringRegistry.dialArchive);
      this.centerImage = ImageArchive.getImage((short)imageA, imageB, (short)imageC, "");
      this.dialImage = ImageArchive.getImage((short)imageA, imageB, (short)imageC, decryptString(-774754770 - 11784, -774754770 - 2898, (int)combined));
      if(this.dialImage.getWidth() < 64 || this.dialImage.getHeight() < 62) {
         // the blank of a hidden archive, at the 64x62 region paint draws
         this.dialImage = Image.createImage(64, 62);
      }
      this.markerImage = ImageArchive.getImage((short)imageA, imageB, (short)imageC, "");
      // Spark panel cells are 11 by 11 scaled by Scale.factor.
      this.counterView = Panel.load(panelA, decryptString(-774754770 - 11789, -774754770 - 596, (int)combined), panelB, (byte)panelC, 11 * Scale.factor, 11 * Scale.factor);
      this.pointerImage = ImageArchive.getImage((short)imageA, imageB, (short)imageC, decryptString(-774754770 - 11787, -774754770 - -4476, (int)combined));
      ImageArchive.release();
      // The dial sits closer to the centre on narrow screens: radius 80 when centerX is under 200,
      // otherwise 90.
      if(GameState2.centerX < 200) {
         this.radius = 80;
         if(keyA < 0) {
            this.radius = 90;
         }
      } else {
         this.radius = 90;
      }

      // Captured once, so later changes to GameState2.centerX or centerY do not move the dial of
      // this instance.
      this.origin = new Position(GameState2.centerX, GameState2.centerY);
      this.sectorSize = 30;
      // 360 / 30 gives 12 markers around the full circle.
      this.sectorCount = 360 / this.sectorSize;
      this.idleState = new Widget2(StringRegistry.labelIdle, 0);
      this.returnState = new Widget2(StringRegistry.labelReturn, 1);
      this.endState = new Widget2(StringRegistry.labelEnd, 2);
      this.resumeState = new Widget2(decryptString(-774754770 - 11785, 774754770 - 19867, (int)combined), 3);
      this.leftCommand = this.idleState;
      // 90 is the rest angle; handleInput raises the angle from here and lets it fall back to
      // here.
      this.angle = 90;
      this.flags = new boolean[3];
      this.particles = new Vector();
   }

   /**
    * Applies each Task in rewards to hero and shows its floating feedback: kind 1 shows a cropped
    * sprite image, kind 2 adds currency through updateLabel, kind 3 adds experience and kind 4
    * adds to coords[2]. Any exception stops the remaining rewards silently.
    */
   private static void applyItems(int keyA, Vector rewards, Hero hero, long keyB, int textOffset) {
      // keyA takes the high 32 bits and the low 32 bits of keyB the rest; one XOR yields the three
      // updateLabel arguments.
      long combined = (long)keyA << 32 | keyB << 32 >>> 32;
      long key2 = combined ^ 0x717b4057b802L;
      int setA = (int)(key2 >>> 32);
      int setB = (int)(key2 << 32 >>> 48);
      int setC = (int)(key2 << 48 >>> 48);

      try {
         for(int index = 0; index < rewards.size(); ++index) {
            Task task = (Task)rewards.elementAt(index);
            String text = "";
            int kind = task.kind;
            String shown;
            show: {
               if(keyA >= 0) {
                  done: {
                     extra: {
                        switch(kind) {
                        case 1: {
                           // Crops the sprite's frame region, scaled by Scale.factor, from its
                           // cached image and floats it 50 pixels above the hero; textOffset is
                           // not advanced for an image.
                           Sprite sprite = GameCache.getObject(task.itemId);
                           SpriteFrame frame = GameCache.sprites[sprite.imageIndex];
                           int heroX = hero.x;
                           int heroY = hero.y - 50;
                           new MathUtil();
                           GameState2.showFloatingImage(0, heroX, heroY, MathUtil.cropImage(frame.regionX * Scale.factor, frame.regionY * Scale.factor, frame.regionWidth * Scale.factor, frame.regionHeight * Scale.factor, GameCache.getEntry((int)frame.imageIndex).image), textOffset);
                           break done;
                        }
                        case 2:
                           text = new StringBuffer("").append(task.currency).append(StringRegistry.resourceSuffix).toString();
                           // The new value is coords[0] plus task.currency, set through
                           // updateLabel rather than written directly.
                           hero.updateLabel(setA, (char)setB, hero.coords[0] + task.currency, (char)setC);
                           // Each text reward moves the next text 20 further, so from an offset of
                           // 0 the first text is shown at 20 and the second at 40.
                           textOffset += 20;
                           if(keyB <= 0L) {
                              break;
                           }
                           break done;
                        case 3:
                           break;
                        case 4:
                           break extra;
                        default:
                           break done;
                        }

                        // The experience text uses a decoded suffix, while the currency and bonus
                        // texts use StringRegistry suffixes.
                        text = new StringBuffer("").append(task.experience).append(decryptString(2061862170 - (char)-27517, -2061862170 - -(char)-17044, (int)combined)).toString();
                        // Experience is set as the old total plus the reward, through setExp.
                        hero.setExp(hero.experience + task.experience);
                        textOffset += 20;
                        if(keyA > 0) {
                           break done;
                        }
                     }

                     text = new StringBuffer("").append(task.bonus).append(StringRegistry.extraSuffix).toString();
                     // Bonus is added straight into coords[2], with no setter.
                     hero.coords[2] += task.bonus;
                     textOffset += 20;
                  }

                  shown = text;
                  if(keyB < 0L) {
                     break show;
                  }
                  // Kinds that produce no text, such as an image reward or an unknown kind, are
                  // skipped instead of showing an empty string.
                  kind = shown.equals("") ? 1 : 0;
               }

               if(kind != 0) {
                  continue;
               }
               shown = text;
            }

            // Text floats 50 pixels above the hero at the offset reached by this reward.
            GameState2.showFloatingText(shown, hero.x, hero.y - 50, 1, textOffset);
         }
      } catch (Exception e) {
         return;
      }
   }

   /**
    * Ticks the parent first, then the spin, the spin end, the switch to endState, the spark motion
    * and the staged reveal, in that order.
    */
   public final void update(int keyA, char keyB, char keyC) {
      // XOR with 0 and re-splitting leave the three values unchanged, so the parent receives
      // exactly keyA, keyB and keyC.
      long key2 = ((long)keyA << 32 | (long)keyB << 48 >>> 32 | (long)keyC << 48 >>> 48) ^ 0L;
      this.parent.update((int)(key2 >>> 32), (char)(int)(key2 << 32 >>> 48), (char)(int)(key2 << 48 >>> 48));
      if(this.countdown > 0) {
         // Turns the dial by countdown twentieths of a degree; a countdown of 280, from a full
         // charge to 270, moves 14 degrees on the first tick.
         this.elapsedTicks -= this.countdown;
         if(this.elapsedTicks < 0) {
            // Wraps at 7200 = 360 * 20, keeping the base angle in 0..359.
            this.elapsedTicks += 7200;
         }

         int sectorIdx;
         // The speed drops by one each tick until it is below 10.
         if(keyA <= 0 || this.countdown >= 10) {
            --this.countdown;
            sectorIdx = GameState2.frameCounter % 8;
         } else {
            // Below speed 10 the dial keeps turning slowly until the base angle is a multiple of
            // 30, then stops, so the markers come to rest on the sector grid.
            if(this.elapsedTicks / 20 % 30 == 0) {
               this.countdown = 0;
               if(keyA < 0) {
                  --this.countdown;
               }
            }

            sectorIdx = GameState2.frameCounter % 8;
         }

         // Sparks are emitted on one frame in eight, when frameCounter % 8 is 4.
         if(keyA <= 0 || sectorIdx == 4) {
            if(keyA > 0) {
               new MathUtil();
               // Picks one of the twelve markers at random; its angle is the base angle plus index
               // * 30.
               sectorIdx = MathUtil.random(this.sectorCount);
            }

            int offsetX = sectorIdx;
            int offsetY = this.elapsedTicks / 20 + sectorIdx * this.sectorSize;
            int shift = 360;
            if(keyA > 0) {
               int sectorAngle = offsetY;
               // Wraps angles above 360 back into range before the trig lookup.
               if(offsetY > shift) {
                  sectorAngle -= 360;
               }

               new MathUtil();
               int index = MathUtil.angleIndex(sectorAngle);
               new MathUtil();
               // Products of radius with MathUtil.cos or sin are shifted right by 10, as values
               // scaled by 1024; y is negated because screen y grows downward.
               offsetX = this.radius * MathUtil.cos(index) >> 10;
               new MathUtil();
               offsetY = -(this.radius * MathUtil.sin(index));
               // The y shift is left until the addParticles call, so that offsetY keeps its full
               // precision up to that point.
               shift = 10;
            }

            this.addParticles(this.origin.x + offsetX, this.origin.y + (offsetY >> shift));
         }
      } else if(keyC > 0 && this.active) {
         this.active = false;
         this.finished = true;
         this.skipped = false;
         this.startTime = System.currentTimeMillis() / 100L;

         // place the rewards around the dial
         for(int itemIdx = 0; itemIdx < this.items.size(); ++itemIdx) {
            Task task = (Task)this.items.elementAt(itemIdx);
            // Item 0 goes to 150 degrees, item 1 to 180 and every later item to 210. With radius
            // 80, 180 gives origin.x - 80 at origin.y, since sin is 0.
            int itemAngle;
            if(keyA > 0 && itemIdx == 0) {
               itemAngle = 150;
            } else if(itemIdx == 1) {
               itemAngle = 180;
            } else {
               itemAngle = 210;
            }

            new MathUtil();
            int index = MathUtil.angleIndex(itemAngle);
            new MathUtil();
            int offsetX = this.radius * MathUtil.cos(index) >> 10;
            new MathUtil();
            int offsetY = -(this.radius * MathUtil.sin(index)) >> 10;
            task.x = this.origin.x + offsetX;
            task.y = this.origin.y + offsetY;
         }
      }

      int particleIdx = 0;
      // During the reveal, the command becomes endState only once all three flags are set.
      if(this.leftCommand == this.returnState) {
         int revealed = 0;
         for(int flagIdx = 0; flagIdx < this.flags.length; ++flagIdx) {
            if(this.flags[flagIdx]) {
               ++revealed;
            }
         }

         if(keyA >= 0) {
            if(revealed == 3) {
               this.leftCommand = this.endState;
            }
         } else {
            particleIdx = revealed;
         }
      }

      // Moves each spark by its velocity and removes sparks that are too old.
      for(; particleIdx < this.particles.size(); ++particleIdx) {
         DelegatingSprite particle = (DelegatingSprite)this.particles.elementAt(particleIdx);
         particle.x += particle.width;
         if(particle.width <= 1 && keyC <= 0) {
            if(particle.width > -1) {
               this.particles.removeElement(particle);
            }
            continue;
         }

         // slow the horizontal drift by one step towards zero
         if(particle.width > 1 || particle.width < -1) {
            new MathUtil();
            particle.width -= particle.width / MathUtil.abs(particle.width);
         }

         // Adding 1 to height each tick acts as gravity: a spark starting at -6 rises 6, 5, 4
         // pixels per tick and then falls faster and faster.
         particle.y += particle.height;
         ++particle.height;
         ++particle.phase;
         // Sparks are dropped after 20 ticks of age, giving paint frames 0..4 from phase / 5.
         if(particle.phase > 20) {
            this.particles.removeElement(particle);
         }
      }

      int revealIdx;
      // The staged reveal runs only after the spin has finished.
      if(keyA >= 0) {
         if(!this.finished) {
            return;
         }
         revealIdx = 0;
      } else {
         revealIdx = this.finished ? 1 : 0;
      }

      // A small step machine: step 1 checks that revealIdx is still within items, step 0 handles
      // that reward, and then the loop moves to the next index.
      int step = keyB <= 0 ? 0 : 1;
      while(true) {
         switch(step) {
         case 0: {
            int reveal = this.flags[revealIdx] ? 1 : 0;
            if(keyB > 0) {
               if(reveal != 0) {
                  break;
               }

               // Reward i falls due at (i + 1) * 5 tenths and is revealed once elapsed exceeds
               // that: the first at 0.6 s, the second at 1.1 s and the third at 1.6 s.
               long elapsed = System.currentTimeMillis() / 100L - this.startTime;
               long due = (long)((revealIdx + 1) * 5);
               reveal = elapsed < due ? -1 : (elapsed == due ? 0 : 1);
            }

            if(reveal > 0) {
               // A slot is revealed once, and the flag stops it bursting again; paint uses the
               // same timing for the labels.
               this.flags[revealIdx] = true;
               Task task = (Task)this.items.elementAt(revealIdx);
               this.addParticles(task.x, task.y);
            }
            break;
         }
         case 1:
            if(revealIdx >= this.items.size()) {
               step = 2;
               continue;
            }

            step = 0;
            continue;
         default:
            if(keyA >= 0) {
               return;
            }
         }

         ++revealIdx;
         step = 1;
      }
   }

   /**
    * Emits a burst of ten sparks at (x, y), five drifting left and five drifting right, all
    * starting upward.
    */
   private void addParticles(int x, int y) {
      for(int index = 0; index < 10; ++index) {
         int direction = 1;
         if(index % 2 == 0) {
            direction = -1;
         }

         DelegatingSprite particle;
         (particle = new DelegatingSprite(x, y)).phase = 0;
         new MathUtil();
         // Integer division by 10 turns MathUtil.random(80) into a coarse horizontal speed, signed
         // by direction.
         particle.width = direction * (MathUtil.random(80) / 10);
         new MathUtil();
         // Negative, so each spark starts moving up before the gravity in update pulls it down.
         particle.height = -MathUtil.random(70) / 10;
         this.particles.addElement(particle);
      }

   }

   /**
    * Drives the charge from key 5: holding raises the angle by 3 per call, letting go lowers it
    * back to 90, and a release above 90 records the charge. The inherited handler always runs
    * last.
    */
   public final void handleInput(char keyA, int keyB, short keyC) {
      // XOR with 0 keeps the inherited handler's arguments equal to the ones received.
      long key2 = ((long)keyA << 48 | (long)keyB << 32 >>> 16 | (long)keyC << 48 >>> 48) ^ 0L;
      int superA = (int)(key2 >>> 48);
      int superB = (int)(key2 << 16 >>> 32);
      int superC = (int)(key2 << 48 >>> 48);
      // Input no longer changes the dial once the spin has finished.
      if(!this.finished) {
         int value = GameState2.input.getMode();
         if(keyB >= 0) {
            // In input mode 1 the pointer stands in for key 5: a press sets its held flag and a
            // release sets its released flag.
            if(value == 1) {
               if(GameState2.pointerPressed) {
                  GameState2.keysHeld[5] = true;
               }

               if(GameState2.pointerReleased) {
                  GameState2.keysReleased[5] = true;
               }
            }

            value = GameState2.keysHeld[5] ? 1 : 0;
         }

         // holding the key charges the dial up to 270, otherwise it falls back towards 90
         charge: {
            // Charging needs the key held, no spin in progress, and the skipped flag from command
            // 0.
            if(value != 0 && !this.active && this.skipped) {
               value = this.angle;
               if(keyB <= 0) {
                  break charge;
               }

               // From the rest angle of 90, sixty calls reach exactly 270, since the angle moves
               // only in steps of 3.
               if(value < 270) {
                  this.angle += 3;
               }

               value = GameState2.keysReleased[5] ? 1 : 0;
               break charge;
            }

            // Without a valid hold, the angle sinks back by 3 per call until it reaches 90.
            value = this.angle;
            if(keyC <= 0) {
               if(value > 90) {
                  this.angle -= 3;
               }

               value = GameState2.keysReleased[5] ? 1 : 0;
            }
         }

         if(keyB > 0) {
            // Without a release there is nothing more to decide, so the inherited handler runs and
            // the call returns.
            if(value == 0) {
               super.handleInput((char)superA, superB, (short)superC);
               return;
            }

            value = this.angle;
         }

         release: {
            if(keyC <= 0) {
               // A release at the rest angle of 90 records nothing.
               if(value <= 90) {
                  break release;
               }

               value = this.active ? 1 : 0;
            }

            if(keyC < 0) {
               if(value != 0) {
                  break release;
               }

               value = this.skipped ? 1 : 0;
            }

            if(keyC < 0) {
               if(value != 0) {
                  // Records the charge: an angle of 225 leaves savedAngle 225 and savedOffset 135,
                  // marks the dial as resumed and flushes the game state.
                  this.savedAngle = this.angle;
                  savedStateCode = this.savedState;
                  savedOffset = this.savedAngle - 90;
                  resumed = true;
                  GlyphScanner.flashing = false;
                  GameState2.flush();
               }
            } else {
               GlyphScanner.flashing = (value & 1) != 0;
               GameState2.flush();
            }
         }

         // The released flag is consumed here, so one release is handled once.
         GameState2.keysReleased[5] = false;
      }

      super.handleInput((char)superA, superB, (short)superC);
   }

   /**
    * Receives a reward list for playerId. Another player's list is applied straight to that unit;
    * the local player's list is stored and starts the spin.
    */
   public final void onRewards(int playerId, int textOffset, int keyA, short keyB, char keyC, Vector rewards) {
      // keyA fills bits 32..63, keyB bits 16..31 and keyC bits 0..15; XOR with a constant yields
      // the applyItems keys.
      long key2 = ((long)keyA << 32 | (long)keyB << 48 >>> 32 | (long)keyC << 48 >>> 48) ^ 0x7e41f78bcc5aL;
      int applyA = (int)(key2 >>> 32);
      long applyB = key2 << 32 >>> 32;
      if(playerId != GameMidlet.player.id) {
         Hero hero;
         if((hero = Config.findUnit(playerId)) != null) {
            // Other players' texts start 120 below the given offset, so the first one appears at
            // textOffset + 140.
            applyItems(applyA, rewards, hero, applyB, textOffset + 100 + 20);
         }
      } else {
         // Counts this list for the label paint draws.
         ++counter;
         if(resumed) {
            this.leftCommand = this.resumeState;
         } else {
            this.leftCommand = this.returnState;
         }

         // The list is kept, not applied; command 2 credits it to the local player.
         this.items = rewards;
         // A fuller charge gives a faster, longer spin: savedAngle 270 gives countdown 280, while
         // 90 gives 100.
         this.countdown = 100 + (this.savedAngle - 90);
         this.active = true;
         GameState2.refresh();
      }
   }

   /**
    * Starts a spin the same way as a local onRewards call but keeps the current items and marks
    * all three slots revealed, so there is no staged reveal and update can move returnState
    * straight to endState.
    */
   public final void startRevealedSpin() {
      if(resumed) {
         this.leftCommand = this.resumeState;
      } else {
         this.leftCommand = this.returnState;
      }

      this.countdown = 100 + (this.savedAngle - 90);
      this.active = true;

      for(int index = 0; index < 3; ++index) {
         this.flags[index] = true;
      }

      GameState2.refresh();
   }

   /**
    * Draws the parent background and shade, the ticks, and, after the last tick, the reward
    * labels, markers, dial halves, pointer, sparks and counter label. The inherited paint comes
    * last.
    */
   public final void paint(int keyA, Graphics graphics, int keyB, short keyC) {
      long combined = (long)keyA << 32 | (long)keyB << 48 >>> 32 | (long)keyC << 48 >>> 48;
      long parentKey = combined ^ 0x2674824f0e2bL;
      int parentA = (int)(parentKey >>> 48);
      int parentB = (int)(parentKey << 16 >>> 32);
      int parentC = (int)(parentKey << 48 >>> 48);
      long superKey = combined ^ 0L;
      int superA = (int)(superKey >>> 32);
      int superB = (int)(superKey << 32 >>> 48);
      int superC = (int)(superKey << 48 >>> 48);
      this.parent.drawBackground((char)parentA, graphics, parentB, (short)parentC);
      GameState2.paintShade(graphics);
      // Same 0..359 base angle that update rotates.
      int base = this.elapsedTicks / 20;

      // The first sectorCount iterations each draw one tick, and the iteration after the last tick
      // draws everything else and returns.
      for(int sector = 0; ; ++sector) {
         int sectorAngle;
         if(sector >= this.sectorCount) {
            sectorAngle = this.finished ? 1 : 0;
            if(keyC >= 0) {
               int revealIdx = sector;
               if(keyB > 0) {
                  if(sectorAngle != 0) {
                     // Labels use the same timing as the reveal in update: reward i shows once
                     // more than (i + 1) * 5 tenths have passed since the spin ended.
                     for(int index = 0; index == 0 && keyA < 0 || index < this.items.size(); ++index) {
                        if(System.currentTimeMillis() / 100L - this.startTime > (long)((index + 1) * 5)) {
                           Task task = (Task)this.items.elementAt(index);
                           short kind = task.kind;
                           bonusText: {
                              experienceText: {
                                 currencyText: {
                                    switch(kind) {
                                    case 1:
                                       // For an item reward, the Task's itemId is the GameCache
                                       // object to draw.
                                       kind = task.itemId;
                                       break;
                                    case 2:
                                       break currencyText;
                                    case 3:
                                       break experienceText;
                                    case 4:
                                       break bonusText;
                                    default:
                                       continue;
                                    }

                                    GameCache.getObject(kind).draw(graphics, task.x, task.y, 3);
                                    // Numbers and names sit 17 left and 7 or 8 above the slot
                                    // centre, and the suffix is drawn at the slot centre, raised
                                    // by half the font height.
                                    GameState2.font.drawString(graphics, task.name, task.x - 17, task.y - 7, 1);
                                    continue;
                                 }

                                 GameState2.font.drawString(graphics, StringRegistry.resourceSuffix, task.x, task.y - Scale.fontHeight / 2, 2);
                                 GameState2.font.drawString(graphics, String.valueOf(task.currency), task.x - 17, task.y - 8, 1);
                                 if(keyC > 0) {
                                    continue;
                                 }
                              }

                              GameState2.font.drawString(graphics, decryptString(-2024114010 + -(char)-1104, 2024245080 - (char)-10157, (int)combined), task.x, task.y - Scale.fontHeight / 2, 2);
                              GameState2.font.drawString(graphics, String.valueOf(task.experience), task.x - 17, task.y - 8, 1);
                              continue;
                           }

                           GameState2.font.drawString(graphics, StringRegistry.extraSuffix, task.x, task.y - Scale.fontHeight / 2, 2);
                           GameState2.font.drawString(graphics, String.valueOf(task.bonus), task.x - 17, task.y - 8, 1);
                        }
                     }
                  }

                  // The marker pass starts again from marker 0 with its own reward counter.
                  revealIdx = 0;
                  sectorAngle = 0;
               }

               // Each marker inside the visible arc gets a cover image while it is still hidden,
               // and every visible marker gets the centre image on top.
               for(int marker = sectorAngle; ; ++marker) {
                  if(marker >= this.sectorCount) {
                     // One 64 by 62 region, drawn with its bottom-right corner at the centre
                     // (BOTTOM | RIGHT = 40), then again flipped top to bottom (transform 1) with
                     // its top-right corner there (TOP | RIGHT = 24), makes the half dial left of
                     // the centre.
                     graphics.drawRegion(this.dialImage, 0, 0, 64, 62, 0, this.origin.x, this.origin.y, 40);
                     graphics.drawRegion(this.dialImage, 0, 0, 64, 62, 1, this.origin.x, this.origin.y, 24);
                     new MathUtil();
                     int index = MathUtil.angleIndex(this.angle);
                     new MathUtil();
                     // The pointer tip lies radius / 3 + 2 from the centre along angle, which is
                     // 28 pixels for radius 80.
                     int tipX = (this.radius / 3 + 2) * MathUtil.cos(index) >> 10;
                     new MathUtil();
                     int tipY = -((this.radius / 3 + 2) * MathUtil.sin(index)) >> 10;
                     // The base corners lie 6 pixels out at right angles to the pointer, with
                     // angles wrapped back into 0..360.
                     int leftAngle = this.angle + 90;
                     if(leftAngle > 360) {
                        leftAngle -= 360;
                     }

                     new MathUtil();
                     int leftIndex = MathUtil.angleIndex(leftAngle);
                     new MathUtil();
                     int leftX = 6 * MathUtil.cos(leftIndex) >> 10;
                     new MathUtil();
                     int leftY = -(6 * MathUtil.sin(leftIndex)) >> 10;
                     int rightX = this.angle - 90;
                     int rightIndex = rightX;
                     if(keyB >= 0) {
                        if(rightX < 0) {
                           rightIndex += 360;
                        }

                        new MathUtil();
                        rightIndex = MathUtil.angleIndex(rightIndex);
                        new MathUtil();
                        rightX = 6 * MathUtil.cos(rightIndex) >> 10;
                     }

                     new MathUtil();
                     int rightY = -(6 * MathUtil.sin(rightIndex)) >> 10;
                     // 14483456 is RGB 0xDD0000, the red used for the pointer triangle and its
                     // hub.
                     graphics.setColor(14483456);
                     graphics.fillTriangle(this.origin.x + tipX, this.origin.y + tipY, this.origin.x + leftX, this.origin.y + leftY, this.origin.x + rightX, this.origin.y + rightY);
                     // A 12 by 12 rectangle with 12-pixel arcs is a circle over the hub.
                     graphics.fillRoundRect(this.origin.x - 6, this.origin.y - 6, 12, 12, 12, 12);
                     sparks: {
                        // Sparks are left out while the dial is idle, that is, before finishing
                        // and with no countdown running.
                        if(keyA > 0 && !this.finished) {
                           if(keyB <= 0) {
                              this.superPaint(superA, graphics, superB, (short)superC);
                              return;
                           }

                           if(this.countdown <= 0) {
                              break sparks;
                           }
                        }

                        for(int particleIdx = 0; particleIdx < this.particles.size(); ++particleIdx) {
                           DelegatingSprite particle = (DelegatingSprite)this.particles.elementAt(particleIdx);
                           // Age 0..20 divided by 5 picks panel frames 0 to 4.
                           this.counterView.drawFrame(particle.phase / 5, particle.x, particle.y, 0, 3, graphics);
                        }
                     }

                     // The counter label is drawn at GameState2.titleX, 14 pixels from the top.
                     GameState2.font.drawString(graphics, new StringBuffer(decryptString(-2024114010 + -(char)-1103, 2024245080 - (char)-4485, (int)combined)).append(counter).toString(), GameState2.titleX, 14, 2);
                     // The inherited paint runs last, so its layer ends up over the dial.
                     this.superPaint(superA, graphics, superB, (short)superC);
                     return;
                  }

                  int markerAngle = base + marker * this.sectorSize;
                  if(markerAngle > 360) {
                     markerAngle -= 360;
                  }

                  // Only angles from 82 to 278 are drawn, the arc on the left of the centre plus a
                  // little past the top and bottom.
                  int limit = 82;
                  if(keyA >= 0) {
                     if(markerAngle < limit) {
                        continue;
                     }

                     limit = 278;
                  }

                  if(markerAngle > limit) {
                     continue;
                  }

                  new MathUtil();
                  int index = MathUtil.angleIndex(markerAngle);
                  new MathUtil();
                  int markerX = this.radius * MathUtil.cos(index) >> 10;
                  new MathUtil();
                  int markerY = -(this.radius * MathUtil.sin(index)) >> 10;
                  long elapsed = System.currentTimeMillis() / 100L - this.startTime;
                  // the reward slots between 150 and 210 are uncovered one after another
                  cover: {
                     // Before the spin finishes every visible marker is covered, and after it only
                     // markers outside 150..210 stay covered.
                     int value = this.finished ? 1 : 0;
                     if(keyB > 0) {
                        if(value == 0) {
                           graphics.drawImage(this.markerImage, this.origin.x + markerX, this.origin.y + markerY, 3);
                           break cover;
                        }

                        value = markerAngle;
                     }

                     int bound = 150;
                     if(keyA >= 0) {
                        if(value < bound) {
                           graphics.drawImage(this.markerImage, this.origin.x + markerX, this.origin.y + markerY, 3);
                           break cover;
                        }

                        value = markerAngle;
                        bound = 210;
                     }

                     if(value > bound) {
                        graphics.drawImage(this.markerImage, this.origin.x + markerX, this.origin.y + markerY, 3);
                        break cover;
                     }

                     // Inside 150..210 the slots are matched to rewards in order through
                     // revealIdx, and each one's cover depends on where elapsed falls against that
                     // reward's due time and the time 5 tenths before it.
                     long due = (long)((revealIdx + 1) * 5);
                     value = elapsed < due ? -1 : (elapsed == due ? 0 : 1);
                     shown: {
                        if(keyA > 0) {
                           if(value > 0) {
                              break shown;
                           }

                           long soon = (long)((revealIdx + 1) * 5 - 5);
                           value = elapsed < soon ? -1 : (elapsed == soon ? 0 : 1);
                        }

                        if(value > 0) {
                           graphics.drawImage(this.markerImage, this.origin.x + markerX, this.origin.y + markerY, 3);
                           break cover;
                        }
                     }

                     ++revealIdx;
                     if(keyB <= 0) {
                        graphics.drawImage(this.markerImage, this.origin.x + markerX, this.origin.y + markerY, 3);
                     }
                  }

                  // Every visible marker gets the centre image, whatever happened to its cover.
                  graphics.drawImage(this.centerImage, this.origin.x + markerX, this.origin.y + markerY, 3);
               }
            }
         } else {
            sectorAngle = base + sector * this.sectorSize;
         }

         // Tick angles past 360 are wrapped back, then held to the same 82..278 arc as the
         // markers.
         int limit = 360;
         if(keyC >= 0) {
            if(sectorAngle > limit) {
               sectorAngle -= 360;
            }

            limit = 82;
         }

         tick: {
            if(keyA > 0) {
               if(sectorAngle < limit) {
                  break tick;
               }

               limit = 278;
            }

            if(sectorAngle > limit) {
               break tick;
            }

            new MathUtil();
            int index = MathUtil.angleIndex(sectorAngle);
            new MathUtil();
            int tickX = this.radius * MathUtil.cos(index) >> 10;
            new MathUtil();
            int tickY = -(this.radius * MathUtil.sin(index)) >> 10;
            // Each tick image is centred (anchor 3) at radius from the dial centre.
            graphics.drawImage(this.pointerImage, this.origin.x + tickX, this.origin.y + tickY, 3);
         }
      }
   }

   /**
    * Returns the decoded string for a slot, or an empty string when the slot is out of range or
    * has no entry. A decoded value is cached by slot.
    */
   private static String decryptString(int slot, int keyB, int keyC) {
      // The slot number is recovered from the first argument by XOR with keyC and a constant,
      // keeping the low 16 bits.
      slot ^= keyC ^ 2098;
      slot &= '\uffff';
      if(slot >= stringTable.length || stringTable[slot] == null) return "";
      // The cache is keyed by slot alone, so once a slot has been decoded, later keyB and keyC
      // values for that slot are ignored.
      if(stringCache[slot] == null) {
         char[] chars;
         char first = (chars = stringTable[slot].toCharArray())[0];
         byte seed;
         // The low byte of the stored string's first character selects one of 256 seed values.
         switch((char)(first & 255)) {
         case 0:
            seed = -114;
            break;
         case 1:
            seed = -14;
            break;
         case 2:
            seed = 55;
            break;
         case 3:
            seed = 54;
            break;
         case 4:
            seed = -104;
            break;
         case 5:
            seed = -77;
            break;
         case 6:
            seed = -58;
            break;
         case 7:
            seed = -89;
            break;
         case 8:
            seed = -120;
            break;
         case 9:
            seed = -109;
            break;
         case 10:
            seed = 65;
            break;
         case 11:
            seed = 87;
            break;
         case 12:
            seed = 106;
            break;
         case 13:
            seed = -82;
            break;
         case 14:
            seed = 75;
            break;
         case 15:
            seed = 126;
            break;
         case 16:
            seed = 76;
            break;
         case 17:
            seed = -108;
            break;
         case 18:
            seed = -13;
            break;
         case 19:
            seed = 1;
            break;
         case 20:
            seed = 112;
            break;
         case 21:
            seed = 11;
            break;
         case 22:
            seed = -87;
            break;
         case 23:
            seed = 10;
            break;
         case 24:
            seed = 51;
            break;
         case 25:
            seed = -83;
            break;
         case 26:
            seed = 107;
            break;
         case 27:
            seed = 78;
            break;
         case 28:
            seed = -92;
            break;
         case 29:
            seed = 62;
            break;
         case 30:
            seed = -88;
            break;
         case 31:
            seed = -56;
            break;
         case 32:
            seed = -22;
            break;
         case 33:
            seed = -116;
            break;
         case 34:
            seed = 67;
            break;
         case 35:
            seed = -122;
            break;
         case 36:
            seed = 49;
            break;
         case 37:
            seed = -68;
            break;
         case 38:
            seed = 86;
            break;
         case 39:
            seed = 111;
            break;
         case 40:
            seed = -64;
            break;
         case 41:
            seed = 59;
            break;
         case 42:
            seed = -16;
            break;
         case 43:
            seed = 80;
            break;
         case 44:
            seed = -39;
            break;
         case 45:
            seed = -47;
            break;
         case 46:
            seed = -6;
            break;
         case 47:
            seed = 52;
            break;
         case 48:
            seed = -128;
            break;
         case 49:
            seed = -94;
            break;
         case 50:
            seed = 5;
            break;
         case 51:
            seed = -20;
            break;
         case 52:
            seed = -30;
            break;
         case 53:
            seed = 71;
            break;
         case 54:
            seed = -54;
            break;
         case 55:
            seed = -110;
            break;
         case 56:
            seed = 46;
            break;
         case 57:
            seed = -80;
            break;
         case 58:
            seed = 104;
            break;
         case 59:
            seed = -3;
            break;
         case 60:
            seed = -55;
            break;
         case 61:
            seed = 99;
            break;
         case 62:
            seed = -79;
            break;
         case 63:
            seed = -72;
            break;
         case 64:
            seed = -93;
            break;
         case 65:
            seed = 83;
            break;
         case 66:
            seed = 39;
            break;
         case 67:
            seed = 58;
            break;
         case 68:
            seed = -2;
            break;
         case 69:
            seed = -121;
            break;
         case 70:
            seed = -101;
            break;
         case 71:
            seed = 95;
            break;
         case 72:
            seed = 60;
            break;
         case 73:
            seed = -102;
            break;
         case 74:
            seed = 56;
            break;
         case 75:
            seed = -48;
            break;
         case 76:
            seed = 29;
            break;
         case 77:
            seed = 12;
            break;
         case 78:
            seed = 64;
            break;
         case 79:
            seed = 105;
            break;
         case 80:
            seed = -91;
            break;
         case 81:
            seed = 2;
            break;
         case 82:
            seed = -53;
            break;
         case 83:
            seed = 21;
            break;
         case 84:
            seed = -29;
            break;
         case 85:
            seed = -33;
            break;
         case 86:
            seed = -96;
            break;
         case 87:
            seed = -74;
            break;
         case 88:
            seed = 98;
            break;
         case 89:
            seed = 4;
            break;
         case 90:
            seed = -76;
            break;
         case 91:
            seed = -42;
            break;
         case 92:
            seed = 91;
            break;
         case 93:
            seed = 125;
            break;
         case 94:
            seed = 70;
            break;
         case 95:
            seed = -60;
            break;
         case 96:
            seed = 94;
            break;
         case 97:
            seed = 63;
            break;
         case 98:
            seed = 110;
            break;
         case 99:
            seed = -4;
            break;
         case 100:
            seed = -38;
            break;
         case 101:
            seed = -78;
            break;
         case 102:
            seed = 23;
            break;
         case 103:
            seed = 117;
            break;
         case 104:
            seed = 17;
            break;
         case 105:
            seed = -65;
            break;
         case 106:
            seed = 38;
            break;
         case 107:
            seed = 3;
            break;
         case 108:
            seed = 101;
            break;
         case 109:
            seed = 26;
            break;
         case 110:
            seed = 45;
            break;
         case 111:
            seed = 22;
            break;
         case 112:
            seed = -34;
            break;
         case 113:
            seed = -105;
            break;
         case 114:
            seed = -31;
            break;
         case 115:
            seed = -70;
            break;
         case 116:
            seed = 44;
            break;
         case 117:
            seed = -124;
            break;
         case 118:
            seed = -12;
            break;
         case 119:
            seed = -123;
            break;
         case 120:
            seed = -46;
            break;
         case 121:
            seed = 43;
            break;
         case 122:
            seed = 68;
            break;
         case 123:
            seed = 114;
            break;
         case 124:
            seed = 13;
            break;
         case 125:
            seed = -103;
            break;
         case 126:
            seed = 66;
            break;
         case 127:
            seed = 118;
            break;
         case 128:
            seed = 119;
            break;
         case 129:
            seed = -63;
            break;
         case 130:
            seed = 88;
            break;
         case 131:
            seed = -24;
            break;
         case 132:
            seed = 32;
            break;
         case 133:
            seed = 53;
            break;
         case 134:
            seed = 115;
            break;
         case 135:
            seed = 57;
            break;
         case 136:
            seed = 127;
            break;
         case 137:
            seed = -97;
            break;
         case 138:
            seed = 14;
            break;
         case 139:
            seed = -21;
            break;
         case 140:
            seed = 85;
            break;
         case 141:
            seed = -27;
            break;
         case 142:
            seed = 24;
            break;
         case 143:
            seed = 61;
            break;
         case 144:
            seed = -8;
            break;
         case 145:
            seed = -18;
            break;
         case 146:
            seed = 103;
            break;
         case 147:
            seed = -126;
            break;
         case 148:
            seed = -61;
            break;
         case 149:
            seed = 25;
            break;
         case 150:
            seed = 34;
            break;
         case 151:
            seed = -115;
            break;
         case 152:
            seed = -50;
            break;
         case 153:
            seed = 97;
            break;
         case 154:
            seed = 74;
            break;
         case 155:
            seed = -5;
            break;
         case 156:
            seed = -99;
            break;
         case 157:
            seed = 42;
            break;
         case 158:
            seed = 47;
            break;
         case 159:
            seed = -127;
            break;
         case 160:
            seed = 116;
            break;
         case 161:
            seed = -67;
            break;
         case 162:
            seed = -19;
            break;
         case 163:
            seed = 81;
            break;
         case 164:
            seed = 120;
            break;
         case 165:
            seed = 109;
            break;
         case 166:
            seed = -49;
            break;
         case 167:
            seed = 8;
            break;
         case 168:
            seed = -35;
            break;
         case 169:
            seed = 27;
            break;
         case 170:
            seed = 0;
            break;
         case 171:
            seed = -15;
            break;
         case 172:
            seed = -57;
            break;
         case 173:
            seed = -66;
            break;
         case 174:
            seed = 124;
            break;
         case 175:
            seed = -100;
            break;
         case 176:
            seed = -41;
            break;
         case 177:
            seed = -118;
            break;
         case 178:
            seed = -75;
            break;
         case 179:
            seed = -69;
            break;
         case 180:
            seed = -11;
            break;
         case 181:
            seed = -112;
            break;
         case 182:
            seed = 28;
            break;
         case 183:
            seed = 40;
            break;
         case 184:
            seed = 72;
            break;
         case 185:
            seed = -32;
            break;
         case 186:
            seed = 19;
            break;
         case 187:
            seed = -111;
            break;
         case 188:
            seed = 108;
            break;
         case 189:
            seed = 41;
            break;
         case 190:
            seed = -119;
            break;
         case 191:
            seed = -98;
            break;
         case 192:
            seed = 113;
            break;
         case 193:
            seed = 7;
            break;
         case 194:
            seed = -44;
            break;
         case 195:
            seed = -36;
            break;
         case 196:
            seed = 93;
            break;
         case 197:
            seed = 31;
            break;
         case 198:
            seed = 79;
            break;
         case 199:
            seed = 90;
            break;
         case 200:
            seed = 122;
            break;
         case 201:
            seed = 102;
            break;
         case 202:
            seed = -51;
            break;
         case 203:
            seed = 35;
            break;
         case 204:
            seed = -40;
            break;
         case 205:
            seed = -73;
            break;
         case 206:
            seed = 121;
            break;
         case 207:
            seed = -106;
            break;
         case 208:
            seed = -17;
            break;
         case 209:
            seed = -117;
            break;
         case 210:
            seed = -7;
            break;
         case 211:
            seed = 16;
            break;
         case 212:
            seed = -43;
            break;
         case 213:
            seed = 37;
            break;
         case 214:
            seed = -52;
            break;
         case 215:
            seed = -90;
            break;
         case 216:
            seed = -125;
            break;
         case 217:
            seed = -26;
            break;
         case 218:
            seed = 15;
            break;
         case 219:
            seed = -9;
            break;
         case 220:
            seed = -1;
            break;
         case 221:
            seed = -59;
            break;
         case 222:
            seed = 33;
            break;
         case 223:
            seed = 73;
            break;
         case 224:
            seed = 96;
            break;
         case 225:
            seed = 92;
            break;
         case 226:
            seed = -28;
            break;
         case 227:
            seed = 50;
            break;
         case 228:
            seed = 30;
            break;
         case 229:
            seed = -84;
            break;
         case 230:
            seed = 69;
            break;
         case 231:
            seed = -25;
            break;
         case 232:
            seed = -10;
            break;
         case 233:
            seed = 20;
            break;
         case 234:
            seed = 36;
            break;
         case 235:
            seed = -95;
            break;
         case 236:
            seed = 84;
            break;
         case 237:
            seed = 6;
            break;
         case 238:
            seed = -23;
            break;
         case 239:
            seed = -37;
            break;
         case 240:
            seed = 9;
            break;
         case 241:
            seed = -85;
            break;
         case 242:
            seed = -81;
            break;
         case 243:
            seed = -71;
            break;
         case 244:
            seed = 89;
            break;
         case 245:
            seed = -62;
            break;
         case 246:
            seed = -113;
            break;
         case 247:
            seed = 82;
            break;
         case 248:
            seed = -86;
            break;
         case 249:
            seed = -45;
            break;
         case 250:
            seed = 100;
            break;
         case 251:
            seed = 123;
            break;
         case 252:
            seed = -107;
            break;
         case 253:
            seed = 48;
            break;
         case 254:
            seed = 18;
            break;
         default:
            seed = 77;
         }

         // the table holds unsigned byte values
         int shift = seed & 255;
         // Two 8-bit starting keys come from keyB XOR keyC, low byte for even positions and high
         // byte for odd positions, each minus the seed and wrapped into 0..255.
         int mixed = keyB ^ keyC;
         int evenKey = (mixed & 255) - shift;
         if(evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((mixed & 65535) >>> 8) - shift;
         if(oddKey < 0) {
            oddKey += 256;
         }

         // Even and odd positions are decoded with separate keys that change as they go, so a
         // character's result depends on the characters before it at the same parity.
         for(int index = 0; index < chars.length; ++index) {
            char current = chars[index];
            if(index % 2 == 0) {
               chars[index] = (char)(current ^ evenKey);
               // Each key is rotated right by 3 within 8 bits, then mixed with the character just
               // decoded.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 255;
            } else {
               chars[index] = (char)(current ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 255;
            }
         }

         String decoded = new String(chars);
         stringCache[slot] = decoded;
      }

      return stringCache[slot];
   }

   /**
    * Resets every static of the screen and drops the instance and both string tables.
    */
   public static void clears() {
      instance = null;
      resumed = false;
      savedStateCode = (short)0;
      savedOffset = 0;
      unused = 0L;
      counter = 0;
      paused = false;
      tablesReady = false;
      // decryptString reads stringTable.length and the constructor calls decryptString, so
      // initStrings has to run again before a new instance is built.
      stringTable = null;
      stringCache = null;
   }

   /**
    * Gives paint a way to reach the inherited BaseScreen2.paint.
    */
   private void superPaint(int keyA, Graphics graphics, int keyB, short keyC) {
      super.paint(keyA, graphics, keyB, keyC);
   }
}
