/*
 * Shows a centred, titled panel of wrapped text lines and images that can be scrolled with keys or
 * by dragging the pointer, with fling inertia and overscroll at both ends. setContent parses a
 * marked-up string into NamedEntry lines and ImageEntry items at growing content y positions, then
 * sizes and centres the panel and computes maxScroll; refresh repeats that layout after the screen
 * bounds change. handleInput runs once per frame: it moves targetScroll from pointer and key
 * input, applies fling velocity, and eases scrollY towards the target. paint clips to the panel,
 * shifts by scrollY and draws lines and images, skipping those outside the visible band. Scroll
 * state sits in static fields shared through the single instance from getInstance, and clears
 * resets it.
 */
package game2;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Used as a single shared instance; command 0 in handleCommand and clears both drop it so the next
 * getInstance builds a fresh one.
 */
public final class ScrollingTextScreen extends GameState3 {

   public static ScrollingTextScreen instance;
   /**
    * Panel left edge on screen, set in setContent to centre the panel horizontally.
    */
   private int panelX;
   /**
    * Horizontal offset of the content from panelX: 9 * Scale.scale, or 10 * Scale.scale when the
    * panel is narrowed to fit its text.
    */
   private int contentInset;
   private int panelY;
   /**
    * Starts at screen width minus 20 in updateBounds and may be narrowed by setContent, so refresh
    * restores it before laying out again.
    */
   private int panelWidth;
   private int panelHeight;
   /**
    * One NamedEntry per wrapped line, with y in content coordinates (before the scrollY shift) and
    * kind4 holding the line's alignment.
    */
   private Vector lines = new Vector();
   /**
    * ImageEntry items whose id, turned back into a string, is the key of their Image in
    * imageTable.
    */
   private Vector imageItems = new Vector();
   private Hashtable imageTable;
   private String title = "";
   private String content = "";
   /**
    * Layout cursor; addLines advances cursorY by lineHeight before placing each line, and images
    * move it to just above their bottom edge.
    */
   private int cursorX = 5;
   private int cursorY = 5;
   /**
    * Width of the title tab: the title's pixel width plus 20 * Scale.scale, never below 50 + 20 *
    * Scale.scale.
    */
   private int titleWidth = 30;
   /**
    * -1 means no right soft key; otherwise it is forwarded to StatsReporter on command 1.
    */
   private byte actionId;
   /**
    * Position that scrollY eases towards; key scrolling clamps it to 0..maxScroll, while drags may
    * push it past either end.
    */
   private static int targetScroll;
   /**
    * Current vertical content offset used by paint; it can lie outside 0..maxScroll during a drag
    * or fling overscroll.
    */
   private static int scrollY;
   /**
    * Fractional part of the eased scroll movement, in sixteenths of a pixel, carried from frame to
    * frame.
    */
   private static int scrollRemainder;
   private static int scrollStep;
   /**
    * Largest in-range scroll offset, content height minus the visible height, never negative.
    */
   private static int maxScroll;
   private static int settleOffset;
   /**
    * Vertical step between lines: 14 after initStatics, replaced by Scale.fontHeight when an
    * instance is constructed.
    */
   private static int lineHeight;
   private long lastTickTime;
   /**
    * Widest wrapped line seen during layout, used to narrow the panel.
    */
   private int maxLineWidth = 0;
   /**
    * scrollY when the current drag began; the drag target is this plus the pointer delta.
    */
   private int dragStartScroll = 0;
   private boolean dragging = false;
   /**
    * Fling speed in tenths of a pixel per frame: scrollY moves velocity / 10 each frame while it
    * decays by a tenth.
    */
   private int velocity;
   /**
    * Frames since setContent; the difference from dragStartFrame gives how long the last drag
    * sample took.
    */
   private int frameCount;
   private int dragStartFrame;
   /**
    * Pointer y sampled every third global frame during a drag, so fling speed reflects only recent
    * movement.
    */
   private int dragStartY;
   /**
    * Any text containing this token is wrapped with markerFont instead of textFont.
    */
   private static String fontSwitchToken;

   static {
      Static.regClass(84);
      initStatics();
   }

   /**
    * Run from the static initializer; the lineHeight of 14 set here is only a default, since the
    * constructor overwrites it with Scale.fontHeight.
    */
   public static void initStatics() {
      // each character is XOR-ed with a key that repeats every 7 characters
      char[] chars = "".toCharArray();
      for(int i = 0; i < chars.length; i++) {
         int key;
         switch(i % 7) {
         case 0:
            key = 81;
            break;
         case 1:
            key = 44;
            break;
         case 2:
            key = 125;
            break;
         case 3:
            key = 78;
            break;
         case 4:
            key = 47;
            break;
         case 5:
            key = 89;
            break;
         default:
            key = 110;
            break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      fontSwitchToken = new String(chars);
      lineHeight = 14;
   }

   /**
    * Built lazily on first call; after command 0 or clears the next call creates a new instance.
    */
   public static ScrollingTextScreen getInstance() {
      return instance == null?(instance = new ScrollingTextScreen()):instance;
   }

   /**
    * Command 0 tears the screen down: it empties both lists and the image table, clears
    * GameState2.topScreen, resets GameState2 and drops the instance, so setContent must have run
    * first to set imageTable. Command 1 reports actionId through StatsReporter with values taken
    * from the packed arguments. Other commands do nothing.
    */
   public final void handleCommand(char packedHigh, char packedMid, int command, int unusedArg, int packedLow) {
      long packed = ((long)packedHigh << 48 | (long)packedMid << 48 >>> 16 | (long)packedLow << 32 >>> 32) ^ 0x606c200e05fbL;
      switch(command) {
      case 0:
         this.lines.removeAllElements();
         this.imageItems.removeAllElements();
         this.imageTable.clear();
         GameState2.topScreen = null;
         GameState2.reset();
         instance = null;
         return;
      case 1:
         StatsReporter.getInstance().sendByteValue((char)((int)(packed >>> 48)), this.actionId, (int)(packed << 16 >>> 32), (short)((int)(packed << 48 >>> 48)));
         break;
      default:
      }
   }

   /**
    * updateBounds must come first so the panel size is known before any layout; lineHeight is
    * static, so constructing an instance changes it for all layout afterwards.
    */
   public ScrollingTextScreen() {
      this.updateBounds();
      this.leftCommand = new Widget2(StringRegistry.leftSoftKey, 0);
      lineHeight = Scale.fontHeight;
   }

   /**
    * Leaves a 20 px margin overall and excludes the soft key bar; for a 240 x 320 screen with a 20
    * px soft key bar the panel starts at 220 x 280.
    */
   private void updateBounds() {
      this.panelWidth = GameState2.screenWidth - 20;
      this.panelHeight = GameState2.screenHeight - GameState2.softKeyHeight - 20;
   }

   /**
    * setContent may shrink the panel, so the full bounds are restored first and the stored image
    * table, title, text and action are laid out again.
    */
   public final void refresh() {
      this.updateBounds();
      this.setContent(this.imageTable, this.title, this.content, this.actionId);
   }

   /** Where marker is in text; a hidden (empty) marker is absent. */
   private static int find(String text, String marker) {
      return marker.length() == 0 ? -1 : text.indexOf(marker);
   }

   /**
    * The fixed key is split into its high bits (keyHigh) and low byte (keyLow) and recombined
    * inside addAlignedText, which hands it on to addLines.
    */
   private void addParagraph(String text) {
      long key = 0x46175b58b76bL ^ 0x3251293d345aL;
      long keyHigh = key >>> 8;
      int keyLow = (int)(key << 56 >>> 56);
      int marker;
      String rest;
      int newline;
      // Each pass adds the text before a marker, then the piece after it up to the next newline as
      // a separate segment, and continues after that newline; without a newline the rest is added
      // and the method returns.
      for(; (marker = find(text, "")) != -1; text = rest.substring(newline + 1)) {
         this.addAlignedText(text.substring(0, marker), "", keyHigh, (byte)keyLow);
         if((newline = (rest = text.substring(marker + 1)).indexOf("\n")) == -1) {
            this.addAlignedText(rest, "", keyHigh, (byte)keyLow);
            return;
         }
         this.addAlignedText(rest.substring(0, newline), "", keyHigh, (byte)keyLow);
      }
      // Text after the last marker, or the whole text when there is none, is added as the final
      // segment.
      this.addAlignedText(text, "", keyHigh, (byte)keyLow);
   }

   /**
    * An empty string adds nothing; text with no marker is added at alignment 0. Otherwise the text
    * before a marker goes in at alignment 0 (if any), and the text after the marker's digit, up to
    * the next newline, goes in at that digit's alignment before the loop continues on what follows
    * the newline.
    */
   private void addAlignedText(String text, String prefix, long key, byte keyByte) {
      // Rebuilds the 64-bit key from key and keyByte and XORs it with a fixed mask; its top byte
      // and low 56 bits are passed separately to addLines.
      long mixed = (key << 8 | (long)keyByte << 56 >>> 56) ^ 0x3c3925aee82dL;
      int keyTop = (int)(mixed >>> 56);
      long keyRest = mixed << 8 >>> 8;
      while(true) {
         if(text.equals("")) {
            return;
         }
         int marker;
         if((marker = find(text, "")) == -1) {
            break;
         }
         String head;
         // The initial 1 for an empty head is replaced by the parsed digit whenever keyByte is
         // non-negative.
         int alignment = (head = text.substring(0, marker)).equals("") ? 1 : 0;
         if(keyByte >= 0) {
            if(alignment == 0) {
               this.addLines(head, (byte)keyTop, prefix, keyRest, 0);
            }
            // the digit after the marker selects the alignment of the following text
            alignment = Integer.parseInt(text.substring(marker + 1, marker + 2));
         }
         int lineAlignment = alignment;
         if(key < 0L) {
            return;
         }
         int newline;
         // Skips the marker and its digit; only the part up to the newline takes this alignment,
         // and the loop then continues on the rest.
         if((newline = (text = text.substring(marker + 2, text.length())).indexOf("\n")) != -1) {
            this.addLines(text.substring(0, newline), (byte)keyTop, prefix, keyRest, lineAlignment);
            text = text.substring(newline + 1);
            if(keyByte >= 0) {
               continue;
            }
         }
         this.addLines(text, (byte)keyTop, prefix, keyRest, lineAlignment);
         return;
      }
      this.addLines(text, (byte)keyTop, prefix, keyRest, 0);
   }

   /**
    * Wraps text to the panel's content width and appends one NamedEntry per wrapped line, labelled
    * prefix plus the line, with kind4 set to alignment, while tracking the widest line in
    * maxLineWidth.
    */
   private void addLines(String text, byte keyByte, String prefix, long key, int alignment) {
      long packedKey = (long)keyByte << 56 | key << 8 >>> 8;
      int useMarkerFont = 0;
      String[] wrapped;
      if(text.indexOf(fontSwitchToken) != -1) {
         useMarkerFont = 1;
         // Wrap width is panelWidth - 30 - 8 * Scale.scale; for a 220 px panel at scale 1 that is
         // 182 px.
         wrapped = GameState2.markerFont.wrap(text, this.panelWidth - 30 - 8 * Scale.scale);
         if(keyByte < 0) {
            wrapped = GameState2.textFont.wrap(text, this.panelWidth - 30 - 8 * Scale.scale);
         }
      } else {
         wrapped = GameState2.textFont.wrap(text, this.panelWidth - 30 - 8 * Scale.scale);
      }

      int index = 0;
      int checkBounds;
      if(key < 0L) {
         checkBounds = 0;
      } else {
         checkBounds = 1;
      }
      // checkBounds forces a length check before each element, so an empty wrap result adds no
      // lines.
      while(true) {
         if(checkBounds != 0) {
            if(index >= wrapped.length) {
               return;
            }
            checkBounds = 0;
            continue;
         }
         int fontFlag = useMarkerFont;
         int width;
         if(keyByte >= 0) {
            if(fontFlag == 1) {
               // The width is measured with the same font the line was wrapped with, so
               // maxLineWidth matches what paint draws.
               width = GameState2.markerFont.stringWidth(wrapped[index]);
            } else {
               fontFlag = GameState2.textFont.stringWidth(wrapped[index]);
               width = fontFlag;
            }
         } else {
            width = fontFlag;
         }
         if(width > this.maxLineWidth) {
            this.maxLineWidth = width;
         }
         NamedEntry line;
         (line = new NamedEntry(this.cursorX, this.cursorY += lineHeight, new StringBuffer(String.valueOf(prefix)).append(wrapped[index]).toString())).kind4 = alignment;
         this.lines.addElement(line);
         index++;
         checkBounds = 1;
      }
   }

   /**
    * Rebuilds the layout from scratch: it clears the lines and images, walks the text alternating
    * between text chunks and image descriptions, then sizes the panel to the content, computes
    * maxScroll, resets scrolling and centres the panel on screen.
    */
   public final void setContent(Hashtable imageTable, String title, String text, byte action) {
      this.frameCount = 0;
      this.rightCommand = null;
      // Only a real action (anything but -1) gets a right soft key, which issues command 1.
      if(action != -1) {
         this.rightCommand = new Widget2(StringRegistry.rightSoftKey, 1);
      }
      this.actionId = action;
      this.maxLineWidth = 0;
      // At scale 1 a 20 px title gives 40, raised to the minimum 70.
      this.titleWidth = GameState2.textFont.stringWidth(title) + 20 * Scale.scale;
      if(this.titleWidth < 50 + 20 * Scale.scale) {
         this.titleWidth = 50 + 20 * Scale.scale;
      }

      this.imageTable = imageTable;
      this.title = title;
      this.content = text;
      this.lines.removeAllElements();
      this.imageItems.removeAllElements();
      int inImage = 0;
      this.cursorX = 0;
      // Starting at -10 puts the first line at lineHeight - 10, since addLines adds lineHeight
      // before placing a line.
      this.cursorY = -10;
      int marker;
      // text and image descriptions alternate between markers
      while((marker = find(text, "")) != -1) {
         String chunk = text.substring(0, marker);
         text = text.substring(marker + 1, text.length());
         if(inImage != 0) {
            // image description: id,anchor,sameRow
            int comma = chunk.indexOf(",");
            // Expects exactly id,anchor,sameRow; a missing comma makes substring throw, and a
            // non-numeric field makes parseInt throw.
            String id = chunk.substring(0, comma);
            String tail;
            int secondComma = (tail = chunk.substring(comma + 1, chunk.length())).indexOf(",");
            int anchor = Integer.parseInt(tail.substring(0, secondComma));
            int sameRow = Integer.parseInt(tail.substring(secondComma + 1, tail.length())) != 0 ? 1 : 0;
            // The image must be in the table under this id, or the getHeight calls below fail with
            // a NullPointerException.
            Image image = (Image)this.imageTable.get(new StringBuffer(String.valueOf(id)).toString());
            int column = 0;
            // 17 is Graphics.HCENTER | TOP and 24 is Graphics.RIGHT | TOP, so centred images go in
            // the middle column and right-anchored ones in the right column; paint multiplies the
            // column by half the content width.
            if(anchor == 17) {
               column = 1;
            } else if(anchor == 24) {
               column = 2;
            }
            // Each image starts 5 px below the line after the cursor.
            ImageEntry item = new ImageEntry(Integer.parseInt(id), column, this.cursorY + lineHeight + 5, anchor);
            image.getWidth();
            item.height = image.getHeight();
            // Lines up the bottom edges with the previous image, which must exist or elementAt
            // throws. With a 20 px image at y 100 and a new 30 px image, the previous one moves to
            // 110 and the new one gets y = 110 + 20 - 30 = 100, so both end at 130.
            if(sameRow != 0) {
               ImageEntry previous = (ImageEntry)this.imageItems.elementAt(this.imageItems.size() - 1);
               int previousHeight = ((Image)this.imageTable.get(new StringBuffer(String.valueOf(previous.id)).toString())).getHeight();
               if(image.getHeight() > previousHeight) {
                  previous.y += image.getHeight() - previousHeight;
               }
               item.y = previous.y + previousHeight - image.getHeight();
            }
            // The next text continues 10 px above the image's bottom edge, because addLines adds
            // lineHeight before placing it.
            this.cursorY = item.y + image.getHeight() - 10;
            this.imageItems.addElement(item);
            // A description produces no text, so the text step below sees an empty chunk.
            chunk = "";
         }
         inImage = inImage != 0 ? 0 : 1;
         while(true) {
            int partEnd;
            // Parts that parse as hexadecimal become prefixed lines and pull the cursor back up by
            // half a line (7 px when lineHeight is 14); any other part is added as an ordinary
            // paragraph.
            if((partEnd = find(chunk, "")) != -1) {
               String part = chunk.substring(0, partEnd);
               chunk = chunk.substring(partEnd + 1, chunk.length());
               try {
                  Integer.parseInt(part, 16);
                  this.addParagraph("".concat(String.valueOf(part)));
                  this.cursorY -= lineHeight / 2;
                  continue;
               } catch (Exception e) {
                  this.addParagraph(part);
                  continue;
               }
            }
            if(!chunk.equals("")) {
               // Adds the rest of the chunk without its last character.
               this.addParagraph(chunk.substring(0, chunk.length() - 1));
            }
            if(find(text, "") != -1 || find(text, "") == -1) {
               break;
            }
            chunk = text;
            text = "";
         }
      }

      // Text left after the last marker is laid out as a plain paragraph.
      this.addParagraph(text);
      this.contentInset = 9 * Scale.scale;
      // The measured width is raised to at least 140 * Scale.scale before it is compared with the
      // panel.
      if(this.maxLineWidth < 140 * Scale.scale) {
         this.maxLineWidth = 140 * Scale.scale;
      }

      // Narrows the panel when the text is narrower than it: at scale 1 with a 220 px panel and a
      // widest line of 150, 150 < 190, so the panel becomes 170 px wide.
      if(this.maxLineWidth >= 120 && this.maxLineWidth < this.panelWidth - 30) {
         this.panelWidth = this.maxLineWidth + 20 * Scale.scale;
         this.contentInset = 10 * Scale.scale;
      }

      // Shrinks the panel to short content: with cursorY 100 and lineHeight 14 the content needs
      // 138 px, which is under 280 - 30, so the height becomes 158.
      if(this.cursorY + 10 + (lineHeight << 1) < this.panelHeight - 30) {
         this.panelHeight = this.cursorY + 10 + (lineHeight << 1) + 20;
      }

      if(this.panelHeight < 80 * Scale.scale + BaseScreen2.x) {
         this.panelHeight = 80 * Scale.scale + BaseScreen2.x;
      }

      // Visible content height is the panel minus title, two margins and two lines. Example:
      // cursorY 500, panelHeight 280, titleHeight 20, margin 4, lineHeight 14 gives 280 - 20 - 8 -
      // 28 = 224 and maxScroll 276.
      if((maxScroll = this.cursorY - (this.panelHeight - Assets.titleHeight - 2 * Scale.margin - (lineHeight << 1))) < 0) {
         maxScroll = 0;
      }

      targetScroll = 0;
      scrollY = 0;
      // Centres the panel in the area above the soft key bar.
      this.panelX = (GameState2.screenWidth - this.panelWidth) / 2;
      this.panelY = (GameState2.screenHeight - GameState2.softKeyHeight - this.panelHeight) / 2;
      this.lastTickTime = System.currentTimeMillis();
   }

   /**
    * Runs once per frame in a fixed order: start or continue a pointer drag, handle a release and
    * possible fling, apply key scrolling and clamp it, run fling inertia or spring back into
    * range, then ease scrollY towards targetScroll before passing on to super.handleInput.
    */
   public final void handleInput(char guard, int mode, short bias) {
      // The three arguments are packed and unpacked again so that super.handleInput receives the
      // same values.
      long packed = ((long)guard << 48 | (long)mode << 32 >>> 16 | (long)bias << 48 >>> 48) ^ 0L;
      int superGuard = (int)(packed >>> 48);
      int superMode = (int)(packed << 16 >>> 32);
      int superBias = (int)(packed << 48 >>> 48);
      if(System.currentTimeMillis() - this.lastTickTime >= 1000L) {
         this.lastTickTime = System.currentTimeMillis();
      }

      ++this.frameCount;
      int keyScrolled = 0;
      int value = settleOffset;
      // settleOffset is halved towards zero each frame: 10 becomes 5, 2, 1, 0, while -10 becomes
      // -5, -3, -2, -1, and the -1 is then forced to 0 because halving would leave it at -1.
      if(mode > 0) {
         if(value != 0) {
            int offset = settleOffset;
            settleOffset = offset + (-offset >> 1);
         }
         value = settleOffset;
      }

      if(mode > 0) {
         if(value == -1) {
            settleOffset = 0;
         }
         value = GameState2.pointerDown ? 1 : 0;
      }

      if(mode > 0) {
         if(value != 0) {
            // A press inside the panel starts a drag only once, recording the start offset and
            // stopping any fling.
            value = GameState2.isPointerIn(this.panelX, this.panelY, this.panelWidth, this.panelHeight) ? 1 : 0;
            if(guard >= '\0') {
               if(value != 0) {
                  value = this.dragging ? 1 : 0;
                  if(mode > 0) {
                     if(value == 0) {
                        this.dragStartScroll = scrollY;
                        this.dragging = true;
                        this.velocity = 0;
                     }
                     value = this.dragging ? 1 : 0;
                  }
               } else {
                  value = this.dragging ? 1 : 0;
               }
            }
         } else {
            value = this.dragging ? 1 : 0;
         }
      }

      drag: {
         if(guard >= '\0') {
            if(value != 0) {
               // While GameState2.flinging is set, the target follows the pointer delta from the
               // drag start.
               int dragDelta = GameState2.getDeltaY();
               value = GameState2.flinging ? 1 : 0;
               if(guard >= '\0') {
                  if(value != 0) {
                     // Every third global frame the sample point is moved, so the fling speed at
                     // release is measured over at most a few recent frames.
                     int sample = GameState2.frameCount % 3;
                     if(guard >= '\0') {
                        if(sample == 0) {
                           this.dragStartY = GameState2.pointerY;
                           this.dragStartFrame = this.frameCount;
                        }
                        targetScroll = this.dragStartScroll + dragDelta;
                        this.velocity = 0;
                        sample = targetScroll;
                     }
                     int clamped;
                     if(guard >= '\0') {
                        if(sample >= 0) {
                           clamped = targetScroll;
                           if(guard >= '\0') {
                              // dragging past the end moves at half speed
                              if(clamped > maxScroll) {
                                 sample = this.dragStartScroll + dragDelta / 2;
                                 targetScroll = sample;
                              }
                              clamped = targetScroll;
                           }
                        } else {
                           // Above the start the drag also moves at half speed: from 0, a delta of
                           // -40 gives a target of -20.
                           sample = this.dragStartScroll + dragDelta / 2;
                           targetScroll = sample;
                           clamped = targetScroll;
                        }
                     } else {
                        targetScroll = sample;
                        clamped = targetScroll;
                     }
                     scrollY = clamped;
                  }
                  // Releasing the pointer ends the drag and decides whether to fling.
                  value = GameState2.pointerReleased ? 1 : 0;
               }
               if(mode >= 0) {
                  if(value != 0) {
                     this.dragging = false;
                     // A fling needs more than 40 px since the last sample, fewer than 10 frames,
                     // and a target strictly between 0 and maxScroll. Velocity is distance /
                     // frames * 10 with integer division first, so 60 px over 3 frames gives 200.
                     int frames = this.frameCount - this.dragStartFrame;
                     int distance;
                     value = MathUtil.absValue(distance = this.dragStartY - GameState2.pointerY);
                     int limit = 40;
                     fling: {
                        if(bias <= 0) {
                           if(value > limit) {
                              value = frames;
                              limit = 10;
                              if(guard < '\0') {
                                 break fling;
                              }
                              if(value < limit) {
                                 value = targetScroll;
                                 if(guard >= '\0') {
                                    if(value > 0) {
                                       value = targetScroll;
                                       limit = maxScroll;
                                       if(guard < '\0') {
                                          break fling;
                                       }
                                       if(value < limit) {
                                          this.velocity = distance / frames * 10;
                                       }
                                    }
                                    this.dragStartFrame = -1;
                                    value = Math.abs(dragDelta);
                                 }
                              } else {
                                 this.dragStartFrame = -1;
                                 value = Math.abs(dragDelta);
                              }
                           } else {
                              this.dragStartFrame = -1;
                              value = Math.abs(dragDelta);
                           }
                           if(guard < '\0') {
                              break drag;
                           }
                           limit = 10;
                        }
                     }
                     // After a release with little movement, under the limit, the target is set to
                     // the drag position without the overscroll halving.
                     if(value < limit) {
                        targetScroll = this.dragStartScroll + dragDelta;
                     }
                     // keysHeld[2] moves the target back by 14 px and, when mode is positive,
                     // skips the keysHeld[8] check, so index 2 wins when both are held.
                     value = GameState2.keysHeld[2] ? 1 : 0;
                  } else {
                     value = GameState2.keysHeld[2] ? 1 : 0;
                  }
               }
            } else {
               value = GameState2.keysHeld[2] ? 1 : 0;
            }
         }
      }

      keys: {
         if(guard >= '\0') {
            if(value != 0) {
               targetScroll -= 14;
               keyScrolled = 1;
               if(mode > 0) {
                  value = keyScrolled;
                  break keys;
               }
            }
            value = GameState2.keysHeld[8] ? 1 : 0;
         }
         if(mode >= 0) {
            if(value != 0) {
               keyScrolled = 1;
               targetScroll += 14;
            }
            value = keyScrolled;
         }
      }

      // After a key scroll the target is clamped into 0..maxScroll.
      if(guard >= '\0') {
         if(value != 0) {
            value = targetScroll;
            if(bias <= 0) {
               if(value < 0) {
                  targetScroll = 0;
               }
               value = targetScroll;
            }
            if(mode >= 0) {
               if(value > maxScroll) {
                  targetScroll = maxScroll;
               }
               value = this.velocity;
            }
         } else {
            value = this.velocity;
         }
      }

      int target;
      // While velocity is non-zero, an offset outside the range loses a quarter of its speed each
      // frame and the overscroll is capped at half the panel height past either end. Inside the
      // range scrollY moves velocity / 10 and the speed decays by a tenth: 200 moves 20 px and
      // drops to 180. Once velocity / 10 reaches 0 the fling stops.
      inertia: {
         if(mode > 0) {
            if(value != 0) {
               int position = scrollY;
               bounds: {
                  if(guard >= '\0') {
                     if(position >= 0) {
                        position = scrollY;
                        if(mode < 0) {
                           break bounds;
                        }
                        if(position <= maxScroll) {
                           position = scrollY;
                           break bounds;
                        }
                     }
                     this.velocity -= this.velocity / 4;
                     scrollY += this.velocity / 20;
                     position = this.velocity / 10;
                  }
                  if(bias < 0) {
                     if(position <= 1) {
                        this.velocity = 0;
                     }
                     position = scrollY;
                  }
               }
               int numerator;
               int divisor;
               step: {
                  move: {
                     if(bias <= 0) {
                        if(position < 0) {
                           numerator = scrollY;
                           divisor = -this.panelHeight / 2;
                           if(guard < '\0') {
                              break step;
                           }
                           if(numerator >= divisor) {
                              break move;
                           }
                           scrollY = -this.panelHeight / 2;
                           targetScroll = 0;
                           this.velocity = 0;
                           if(mode > 0) {
                              break move;
                           }
                        }
                        position = scrollY;
                     }
                     int limit = maxScroll;
                     if(bias <= 0) {
                        if(position > limit) {
                           numerator = scrollY;
                           divisor = maxScroll + this.panelHeight / 2;
                           if(bias >= 0) {
                              break step;
                           }
                           if(numerator < divisor) {
                              scrollY = maxScroll + this.panelHeight / 2;
                              targetScroll = maxScroll;
                              this.velocity = 0;
                              if(mode < 0) {
                                 position = scrollY;
                                 limit = this.velocity / 10;
                                 scrollY = position + limit;
                              }
                           }
                        } else {
                           position = scrollY;
                           limit = this.velocity / 10;
                           scrollY = position + limit;
                        }
                     } else {
                        scrollY = position + limit;
                     }
                  }
                  targetScroll = scrollY;
                  this.velocity -= this.velocity / 10;
                  numerator = this.velocity;
                  divisor = 10;
               }
               value = numerator / divisor;
               if(mode < 0) {
                  target = targetScroll;
                  break inertia;
               }
               if(value != 0) {
                  value = scrollY;
                  target = targetScroll;
                  break inertia;
               }
               this.velocity = 0;
               if(mode > 0) {
                  value = scrollY;
                  target = targetScroll;
                  break inertia;
               }
            }
            value = scrollY;
         }
         // With no fling, a target left outside 0..maxScroll by a drag is pulled back in, so the
         // content springs back.
         if(bias <= 0) {
            if(value < 0) {
               targetScroll = 0;
               if(bias <= 0) {
                  value = scrollY;
                  target = targetScroll;
                  break inertia;
               }
            }
            value = scrollY;
         }
         target = maxScroll;
         if(bias <= 0) {
            if(value > target) {
               targetScroll = maxScroll;
            }
            value = scrollY;
            target = targetScroll;
         }
      }

      // ease the scroll position towards the target, keeping the fractional part
      if(guard >= '\0') {
         if(value != target) {
            // The gap is scaled by 4 and kept in sixteenths, so each frame covers a quarter of the
            // remaining distance. From scrollY 0 to target 100: 400 sixteenths move 25 px with
            // remainder 0; next the gap of 75 gives 300, moving 18 px and keeping 12.
            scrollStep = targetScroll - scrollY << 2;
            scrollRemainder += scrollStep;
            scrollY += scrollRemainder >> 4;
            value = scrollRemainder;
            target = 15;
            scrollRemainder = value & target;
         }
      } else {
         scrollRemainder = value & target;
      }

      super.handleInput((char)superGuard, superMode, (short)superBias);
   }

   /**
    * Draws the frame and title tab, then, inside a clip and shifted by the content origin and
    * -scrollY, the visible lines and images; super.paint runs last and receives first unchanged
    * plus the low 16 bits of third and fourth.
    */
   public final void paint(int first, Graphics graphics, int third, short fourth) {
      long packed = ((long)first << 32 | (long)third << 48 >>> 32 | (long)fourth << 48 >>> 48) ^ 0L;
      int superFirst = (int)(packed >>> 32);
      int superThird = (int)(packed << 32 >>> 48);
      int superFourth = (int)(packed << 48 >>> 48);
      GameState2.drawBackground(graphics);
      GameState2.ui.drawTabs(graphics, this.panelX, this.panelY, this.panelHeight, this.panelWidth, 0, 0, Assets.getInstance().borderColor, this.titleWidth, Assets.titleHeight, 1, 1, Assets.getInstance().titleColor, Assets.getInstance().titleFillColor, this.title);
      // Clips to the panel's interior below the title so scrolled content never draws over the tab
      // or border.
      graphics.setClip(this.panelX + 4, this.panelY + Assets.titleHeight + 4 * Scale.scale, this.panelWidth - 8, this.panelHeight - Assets.titleHeight - 8 * Scale.scale);
      graphics.translate(this.panelX + this.contentInset, this.panelY + Assets.titleHeight);
      // After this shift, entries can be drawn at their content y and appear scrolled.
      graphics.translate(0, -scrollY);
      graphics.setColor(0);

      for(int index = 0; index < this.lines.size(); index++) {
         NamedEntry line;
         int value = (line = (NamedEntry)this.lines.elementAt(index)).y;
         // A line is drawn only if its y lies strictly between scrollY - 10 and scrollY +
         // panelHeight.
         int limit = scrollY - 10;
         // skip lines outside the visible area
         if(fourth > 0) {
            if(value <= limit) {
               continue;
            }
            value = line.y;
            limit = scrollY + this.panelHeight;
         }
         bar: {
            if(fourth > 0) {
               if(value >= limit) {
                  continue;
               }
               value = line.label.length();
               if(fourth <= 0) {
                  break bar;
               }
               limit = 2;
            }
            // A label longer than 2 characters that starts with the bar marker draws a 1 px bar,
            // coloured by the hex value after that first character and as wide as the screen minus
            // twice the line's x.
            if(value > limit) {
               value = line.label.substring(0, 1).equals("") ? 1 : 0;
               if(first >= 0) {
                  if(value != 0) {
                     int color = Integer.parseInt(line.label.substring(1, line.label.length()), 16);
                     Assets.drawBar(line.x, line.y, GameState2.screenWidth - (line.x << 1), 1, color, graphics);
                     if(third > 0) {
                        continue;
                     }
                  }
                  value = line.x;
               }
            } else {
               value = line.x;
            }
         }

         int drawX = value;
         int probe = line.kind4;
         int threshold = 2;
         offset: {
            // kind4 2 moves the line to the centre by (panelWidth - 30) / 2 + 4, and kind4 1 to
            // the right edge by panelWidth - 30 + 10; for a 220 px panel that is 99 or 200 px.
            if(third > 0) {
               if(probe == threshold) {
                  drawX += (this.panelWidth - 30) / 2 + 4;
                  if(third > 0) {
                     probe = line.label.length();
                     threshold = 2;
                     break offset;
                  }
               }
               probe = line.kind4;
               threshold = 1;
            }
            if(first >= 0) {
               if(probe == threshold) {
                  drawX += this.panelWidth - 30 + 10;
               }
               probe = line.label.length();
               threshold = 2;
            }
         }

         plain: {
            highlighted: {
               if(first >= 0) {
                  if(probe > threshold) {
                     // A label starting with the marker is drawn with markerFont, without that
                     // first character.
                     probe = line.label.substring(0, 1).equals("") ? 1 : 0;
                     if(first > 0) {
                        if(probe != 0) {
                           GameState2.markerFont.drawString(graphics, line.label.substring(1, line.label.length()), drawX, line.y, line.kind4);
                           if(third >= 0) {
                              continue;
                           }
                        }
                        probe = line.label.length();
                     }
                  } else {
                     probe = line.label.length();
                  }
                  if(first <= 0) {
                     break highlighted;
                  }
                  threshold = 1;
               }
               if(probe <= threshold) {
                  break plain;
               }
               // A label longer than one character that starts with "0" is drawn as a highlight: a
               // filled box 20 px wider than the bold text, centred on drawX, with the rest of the
               // label in boldFont on top.
               probe = line.label.substring(0, 1).equals("0") ? 1 : 0;
            }
            if(first > 0) {
               if(probe == 0) {
                  break plain;
               }
               graphics.setColor(8654855);
               probe = GameState2.boldFont.stringWidth(new StringBuffer(String.valueOf(line.label.substring(1))).toString()) + 20;
            }
            int boxWidth = probe;
            graphics.fillRect(drawX - boxWidth / 2, line.y + Scale.rowHeight / 2 - Scale.boldFontHeight / 2 - 1, boxWidth, GameState2.boldFont.getHeight());
            GameState2.boldFont.drawString(graphics, new StringBuffer(String.valueOf(line.label.substring(1))).toString(), drawX,
                  line.y + Scale.rowHeight / 2 - Scale.fontHeight / 2, line.kind4);
            if(first >= 0) {
               continue;
            }
         }
         // Any other label is drawn as-is in textFont.
         GameState2.textFont.drawString(graphics, line.label, drawX, line.y, line.kind4);
      }

      // checkBounds puts a length check before each image, and super.paint runs after the last
      // one.
      int index = 0;
      int checkBounds;
      if(first < 0) {
         checkBounds = 0;
      } else {
         checkBounds = 1;
      }
      while(true) {
         Object entry;
         if(checkBounds != 0) {
            if(index < this.imageItems.size()) {
               checkBounds = 0;
               continue;
            }
            entry = this;
            if(third > 0) {
               super.paint(superFirst, graphics, superThird, (short)superFourth);
               return;
            }
         } else {
            entry = this.imageItems.elementAt(index);
         }
         ImageEntry item;
         // An image is drawn only if its bottom is below scrollY and its top is above scrollY +
         // panelHeight.
         int bottom = (item = (ImageEntry)entry).y + item.height;
         int top = scrollY;
         visible: {
            if(fourth > 0) {
               if(bottom <= top) {
                  break visible;
               }
               bottom = item.y;
               top = scrollY + this.panelHeight;
            }
            if(bottom < top) {
               // x is column times half the content width; with a 220 px panel and a 10 px inset
               // that is 0, 100 or 200, and the stored anchor decides which edge sits at that x.
               graphics.drawImage((Image)this.imageTable.get(new StringBuffer(String.valueOf(item.id)).toString()),
                     item.column * ((this.panelWidth - (this.contentInset << 1)) / 2), item.y, item.anchor);
            }
         }
         index++;
         checkBounds = 1;
      }
   }

   /**
    * Leaves lineHeight at 0 and fontSwitchToken null, so initStatics has to run again before any
    * later layout; addLines searches text for the token.
    */
   public static void clears() {
      instance = null;
      targetScroll = 0;
      scrollY = 0;
      scrollRemainder = 0;
      scrollStep = 0;
      maxScroll = 0;
      settleOffset = 0;
      lineHeight = 0;
      fontSwitchToken = null;
   }
}
