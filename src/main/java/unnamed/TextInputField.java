package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class TextInputField {
   public int left;
   public int top;
   public int width;
   public int height;
   boolean focused;
   public boolean enabled = true;
   private static int repeatIndex;
   private static int[] repeatDelays;
   public static int rowSize;
   private static String[] keyChars;
   private static String[] alnumKeyChars;
   private static String[] numericKeyChars;
   private static int lastKey;
   public static boolean directInput;
   public static int lastKeyTick;
   public static int caseMode;
   public static String[] hintTexts;
   private static int cycleKey;
   private static int clearKey;
   public static Sprite owner;
   private static Canvas canvas;
   public static int activeIndex;
   public static ActionHandler currentHandler;
   private static String cycleChars;
   private static int[][] keyCodes;
   private static String[] stringData;
   private static String[] stringCache;
   private MenuItem screen;
   public String label = "";
   public String text = "";
   private String maskedText = "";
   public String displayText = "";
   public int cursor = 0;
   public int ticks = 0;
   int maxLength = 500;
   public int scrollOffset = 0;
   public int repeatCount = 0;
   private int cycleIndex = 0;
   public int idleTicks = 10;
   int inputMode = 0;
   private int anchorIndex = -1;
   private int anchorOffset = 0;
   private int anchorStep = 0;
   private long lastActionTime = 0L;
   private boolean repeatLatched = false;

   static {
      Static.regClass(20);
      cinitclone();
   }

   public static void cinitclone() {
      long key = 54178705041200L;
      String[] decoded = new String[41];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char chunkLength = '\u0005';
      int pos = -1;
      // -1 while reading the first packed section, 0 for the second one
      int section = -1;

      while(true) {
         ++pos;
         String chunk = data.substring(pos, pos + chunkLength);
         char[] chars = chunk.toCharArray();
         int index = 0;

         do {
            int mask;
            switch(index % 7) {
            case 0:
               mask = 15;
               break;
            case 1:
               mask = 66;
               break;
            case 2:
               mask = 4;
               break;
            case 3:
               mask = 104;
               break;
            case 4:
               mask = 83;
               break;
            case 5:
               mask = 37;
               break;
            default:
               mask = 37;
            }

            chars[index] = (char)(chars[index] ^ mask);
            ++index;
         } while(index < chars.length);

         decoded[count++] = new String(chars);
         pos += chunkLength;
         if(pos < dataLength) {
            chunkLength = data.charAt(pos);
            continue;
         }

         if(section == -1) {
            data = "";
            dataLength = "".length();
            chunkLength = '\u0002';
            pos = -1;
            section = 0;
            continue;
         }

         stringData = decoded;
         stringCache = new String[41];
         repeatIndex = 1;
         repeatDelays = new int[]{10, 20};
         rowSize = 0;
         keyChars = new String[]{decodeString(1987545480 - 685, -1987545480 - 6889, (int)key), decodeString(1987545480 - 706, 1987545480 + 19114, (int)key), decodeString(1987545480 - 683, 1987545480 + 8618, (int)key), decodeString(1987545480 - 662, -1987545480 - 29430, (int)key), decodeString(1987545480 - 692, -1987545480 - 24630, (int)key), decodeString(1987545480 - 704, 1987545480 + 7701, (int)key), decodeString(1987545480 - 694, 1987545480 - 1051, (int)key), decodeString(1987545480 - 689, -1987545480 - 21498, (int)key), decodeString(1987545480 - 687, 1987545480 + 14900, (int)key), decodeString(1987545480 - 684, 1987545480 + 19063, (int)key), "", ""};
         alnumKeyChars = new String[]{"", "", decodeString(1987545480 - 697, -1987545480 - 13579, (int)key), decodeString(1987545480 - 702, -1987545480 - -183, (int)key), decodeString(1987545480 - 712, 1987545480 + 4842, (int)key), decodeString(1987545480 - 688, 1987545480 + 20040, (int)key), decodeString(1987545480 - 690, 1987545480 + 8291, (int)key), decodeString(1987545480 - 705, -1987545480 - 14735, (int)key), decodeString(1987545480 - 695, 1987545480 + 8487, (int)key), decodeString(1987545480 - 696, -1987545480 - 14768, (int)key), "", ""};
         numericKeyChars = new String[]{decodeString(1987545480 - 685, -1987545480 - 6889, (int)key), decodeString(1987545480 - 699, -1987545480 - 8627, (int)key), decodeString(1987545480 - 691, -1987545480 - 18964, (int)key), decodeString(1987545480 - 686, -1987545480 - 24996, (int)key), decodeString(1987545480 - 700, 1987545480 + 19303, (int)key), decodeString(1987545480 - 707, -1987545480 - 10100, (int)key), decodeString(1987545480 - 649, 1987545480 + 10799, (int)key), decodeString(1987545480 - 711, 1987545480 - 2291, (int)key), decodeString(1987545480 - 660, -1987545480 - 29966, (int)key), decodeString(1987545480 - 703, -1987545480 - 3193, (int)key), "", "", decodeString(1987545480 - 701, -1987545480 - 23645, (int)key), decodeString(1987545480 - 658, -1987545480 - 18722, (int)key), decodeString(1987545480 - 659, -1987545480 - 11895, (int)key), decodeString(1987545480 - 682, 1987545480 + 8622, (int)key), decodeString(1987545480 - 657, -1987545480 - 26082, (int)key)};
         lastKey = -1984;
         caseMode = 0;
         hintTexts = new String[]{decodeString(1987545480 - 710, 1987545480 + 24377, (int)key), decodeString(1987545480 - 698, -1987545480 - 16386, (int)key), decodeString(1987545480 - 693, -1987545480 - -768, (int)key), decodeString(1987545480 - 663, 1987545480 + 24789, (int)key)};
         cycleKey = 11;
         cycleChars = decodeString(1987545480 - 661, 1987545480 + 16114, (int)key);
         keyCodes = new int[][]{};
         return;
      }
   }

   public static void configureLabels(int mode, short keyHigh, int keyMid, short keyLow) {
      long key = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      if(mode == 1) {
         keyChars[0] = "";
         keyChars[10] = decodeString(318631170 + (char) -23780, 318631170 + (char) -17207, (int)key);
         keyChars[11] = "";
         cycleKey = 35;
         clearKey = 42;
         return;
      }

      int result = mode;
      if(keyLow < 0) {
         if(result == 0) {
            keyChars[0] = decodeString(318631170 + (char) -23765, -318631170 + -(char) -3289, (int)key);
            keyChars[10] = "";
            keyChars[11] = "";
            cycleKey = 35;
            clearKey = 42;
            return;
         }

         result = mode;
      }

      if(keyMid >= 0) {
         if(result != 2) {
            return;
         }

         keyChars[0] = "";
         keyChars[10] = "";
         keyChars[11] = decodeString(318631170 + (char) -23761, -318631170 + -(char) -2942, (int)key);
         cycleKey = 42;
         result = 35;
      }

      clearKey = result;
   }

   public final void setFocused(boolean focused) {
      if(this.focused != focused) {
         caseMode = 0;
      }

      lastKey = -1984;
      lastKeyTick = GameCanvas.getFrame();
      this.focused = focused;
   }

   public final MenuItem getModel() {
      currentHandler = this.screen.subMenu;
      return GameCanvas.frameState == 0?this.screen:null;
   }

   public static void applyAlphaMode(int keyHigh, boolean direct, char keyMid, short keyLow) {
      long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      directInput = direct;
      GameCanvas.font.stringWidth(decodeString(-1050526050 - 17512, -1050526050 - 30970, (int)key));
   }

   public TextInputField() {
      this.text = "";
      rowSize = Metrics.sizeUnit + 1;
      this.screen = new MenuItem(Strings2.defaultLabel, new FlushHandler(this));
      if(canvas == null) {
         canvas = GameCanvas.display;
      }

      this.setFocused(false);
      this.height = owner.height;
   }

   public final void deleteChar() {
      if(this.cursor > 0 && this.text.length() > 0) {
         this.text = (new StringBuffer(String.valueOf(this.text.substring(0, this.cursor - 1)))).append(this.text.substring(this.cursor, this.text.length())).toString();
         --this.cursor;
         // the next key starts a new character rather than change the one before the cursor
         lastKey = -1984;
         this.updateScroll(0);
         this.syncMaskedText();
      }

   }

   private void updateScroll(int direction) {
      if(this.inputMode == 2) {
         this.displayText = this.maskedText;
      } else {
         this.displayText = this.text;
      }

      int caretX = GameCanvas.font.stringWidth(this.displayText.substring(0, this.cursor));
      if(direction == -1) {
         if(caretX + this.scrollOffset < 15 && this.cursor > 0 && this.cursor < this.displayText.length()) {
            this.scrollOffset += GameCanvas.font.stringWidth(this.displayText.substring(this.cursor, this.cursor + 1));
         }
      } else if(direction == 1) {
         if(caretX + this.scrollOffset > this.width - 25 && this.cursor < this.displayText.length() && this.cursor > 0) {
            this.scrollOffset -= GameCanvas.font.stringWidth(this.displayText.substring(this.cursor - 1, this.cursor));
         }
      } else {
         this.scrollOffset = -(caretX - (this.width - 12));
      }

      if(this.scrollOffset > 0) {
         this.scrollOffset = 0;
      } else if(this.scrollOffset < 0) {
         int overflow = GameCanvas.font.stringWidth(this.displayText) - (this.width - 12);
         if(this.scrollOffset < -overflow) {
            this.scrollOffset = -overflow;
         }
      }

   }

   private void insertChar(int ch) {
      if(this.inputMode != 2 && this.inputMode != 3 || ch >= 48 && ch <= 57 || ch >= 65 && ch <= 90 || ch >= 97 && ch <= 122) {
         if(this.text.length() < this.maxLength) {
            String result = (new StringBuffer(String.valueOf(this.text.substring(0, this.cursor)))).append((char)ch).toString();
            if(this.cursor < this.text.length()) {
               result = (new StringBuffer(String.valueOf(result))).append(this.text.substring(this.cursor, this.text.length())).toString();
            }

            this.text = result;
            ++this.cursor;
            this.syncMaskedText();
            this.updateScroll(0);
         }

      }
   }

   public static void advanceCaseState() {
      ++caseMode;
      if(caseMode > 3) {
         caseMode = 0;
      }

      lastKey = cycleKey;
      lastKeyTick = GameCanvas.getFrame();
   }

   private void cycleCharacter(int key) {
      if(this.inputMode != 0 && this.inputMode != 2 && this.inputMode != 3) {
         if(this.inputMode == 1) {
            this.insertChar(key);
            this.repeatCount = 1;
         }

         return;
      }

      String[] table = GameCanvas.numericMode?numericKeyChars:(this.inputMode != 2 && this.inputMode != 3?keyChars:alnumKeyChars);
      if(GameCanvas.numericMode) {
         int found = -1;

         search:
         for(int row = 0; row < keyCodes.length; ++row) {
            for(int col = 0; col < keyCodes[row].length; ++col) {
               if(keyCodes[row][col] == key) {
                  found = row + 48;
                  break search;
               }
            }
         }

         key = found;
         if(found == -1) {
            return;
         }
      }

      if(key == lastKey) {
         this.cycleIndex = (this.cycleIndex + 1) % table[key - 48].length();
         char base = table[key - 48].charAt(this.cycleIndex);
         char ch;
         if(caseMode == 0) {
            ch = Character.toLowerCase(base);
         } else if(caseMode == 1) {
            ch = Character.toUpperCase(base);
         } else if(caseMode == 2) {
            ch = Character.toUpperCase(base);
         } else {
            ch = table[key - 48].charAt(table[key - 48].length() - 1);
         }

         String result = (new StringBuffer(String.valueOf(this.text.substring(0, this.cursor - 1)))).append(ch).toString();
         if(this.cursor < this.text.length()) {
            result = (new StringBuffer(String.valueOf(result))).append(this.text.substring(this.cursor, this.text.length())).toString();
         }

         this.text = result;
         this.repeatCount = repeatDelays[repeatIndex];
         this.syncMaskedText();
      } else if(this.text.length() < this.maxLength && table[key - 48].length() > 0) {
         if(caseMode == 1 && lastKey != -1984) {
            caseMode = 0;
         }

         this.cycleIndex = 0;
         char base = table[key - 48].charAt(this.cycleIndex);
         char ch;
         if(caseMode == 0) {
            ch = Character.toLowerCase(base);
         } else if(caseMode == 1) {
            ch = Character.toUpperCase(base);
         } else if(caseMode == 2) {
            ch = Character.toUpperCase(base);
         } else {
            ch = table[key - 48].charAt(table[key - 48].length() - 1);
         }

         String result = (new StringBuffer(String.valueOf(this.text.substring(0, this.cursor)))).append(ch).toString();
         if(this.cursor < this.text.length()) {
            result = (new StringBuffer(String.valueOf(result))).append(this.text.substring(this.cursor, this.text.length())).toString();
         }

         this.text = result;
         this.repeatCount = repeatDelays[repeatIndex];
         ++this.cursor;
         this.syncMaskedText();
         this.updateScroll(0);
      } else {
         // a full field, or a key with no letters, types nothing, so the next press of the key has nothing to replace
         lastKey = -1984;
         return;
      }

      lastKey = key;
   }

   public final boolean handleKey(int keyCode) {
      if(GameCanvas.numericMode) {
         if(keyCode == 8 || keyCode == 127) {
            this.deleteChar();
            return true;
         }
      } else if(keyCode == 8 || keyCode == -8 || keyCode == 204) {
         this.deleteChar();
         return true;
      }

      if(!GameCanvas.numericMode && keyCode >= 65 && keyCode <= 122) {
         directInput = true;
      }

      if(directInput && !GameCanvas.numericMode) {
         if(keyCode == 45) {
            if(keyCode == lastKey && this.repeatCount < repeatDelays[repeatIndex]) {
               String result = (new StringBuffer(String.valueOf(this.text.substring(0, this.cursor - 1)))).append('_').toString();
               if(this.cursor < this.text.length()) {
                  result = (new StringBuffer(String.valueOf(result))).append(this.text.substring(this.cursor, this.text.length())).toString();
               }

               this.text = result;
               this.displayText = this.text;
               this.syncMaskedText();
               this.updateScroll(0);
               lastKey = -1984;
               return false;
            }

            // a '-' that the field refuses (full, or letters and digits only) leaves nothing to turn into '_'
            lastKey = this.inputMode != 2 && this.inputMode != 3 && this.text.length() < this.maxLength ? 45 : -1984;
         }

         if(keyCode >= 32) {
            this.insertChar(keyCode);
            return false;
         }
      }

      if(!directInput && keyCode == cycleKey) {
         advanceCaseState();
         this.repeatCount = 1;
         lastKey = keyCode;
         return false;
      }

      if(keyCode == clearKey && this.inputMode == 0) {
         this.cycleMatch();
         return false;
      }

      if(keyCode == 42) {
         keyCode = 58;
      }

      if(keyCode == 35) {
         keyCode = 59;
      }

      if(GameCanvas.numericMode && keyCode >= 48) {
         if(directInput) {
            this.insertChar(keyCode);
            this.repeatCount = 1;
         } else {
            this.cycleCharacter(keyCode);
         }
      } else if(keyCode >= 48 && keyCode <= 59) {
         this.cycleCharacter(keyCode);
      } else {
         this.cycleIndex = 0;
         lastKey = -1984;
         if(keyCode == 14) {
            if(this.cursor > 0) {
               --this.cursor;
               this.updateScroll(0);
               this.idleTicks = 10;
               return false;
            }
         } else if(keyCode == 15) {
            if(this.cursor < this.text.length()) {
               ++this.cursor;
               this.updateScroll(0);
               this.idleTicks = 10;
               return false;
            }
         } else {
            if(keyCode == 19) {
               this.deleteChar();
               return false;
            }

            lastKey = keyCode;
         }
      }

      return true;
   }

   private void cycleMatch() {
      this.lastActionTime = System.currentTimeMillis() / 100L;
      if(this.anchorIndex == -1) {
         for(int pos = this.cursor; pos > 0; --pos) {
            char ch = this.text.charAt(pos - 1);

            for(int index = 0; index < cycleChars.length(); ++index) {
               if(ch == cycleChars.charAt(index)) {
                  this.anchorOffset = index - index % 6;
                  this.anchorStep = index % 6;
                  this.anchorIndex = pos - 1;
                  return;
               }
            }
         }

         this.anchorIndex = -1;
      } else {
         ++this.anchorStep;
         if(this.anchorStep >= 6) {
            this.anchorStep = 0;
         }

         String before = this.text.substring(0, this.anchorIndex);
         String after = this.text.substring(this.anchorIndex + 1);
         String replacement = cycleChars.substring(this.anchorOffset + this.anchorStep, this.anchorOffset + this.anchorStep + 1);
         this.text = (new StringBuffer(String.valueOf(before))).append(replacement).append(after).toString();
      }

   }

   public final void paint(Graphics graphics) {
      boolean isFocused = this.focused;
      if(this.inputMode == 2) {
         this.displayText = this.maskedText;
      } else {
         this.displayText = this.text;
      }

      graphics.setClip(0, 0, GameCanvas.screenWidth + 20, GameCanvas.screenHeight);
      graphics.setColor(7829367);
      GameCanvas.renderer.drawField(graphics, this.left, this.top, this.width, this.height, this, isFocused);
   }

   private void syncMaskedText() {
      if(this.inputMode == 2) {
         this.maskedText = "";

         for(int index = 0; index < this.text.length(); ++index) {
            this.maskedText = (new StringBuffer(String.valueOf(this.maskedText))).append("").toString();
         }

         if(this.repeatCount > 0 && this.cursor > 0) {
            this.maskedText = (new StringBuffer(String.valueOf(this.maskedText.substring(0, this.cursor - 1)))).append(this.text.charAt(this.cursor - 1)).append(this.maskedText.substring(this.cursor, this.maskedText.length())).toString();
         }
      }

   }

   public final void tick(byte keyPrefix, long keyBits) {
      long decodedKey = ((long)keyPrefix << 56 | keyBits << 8 >>> 8) ^ 0x60d80148fe31L;
      int eventCode = (int)(decodedKey >>> 48);
      long eventData = decodedKey << 16 >>> 16;
      ++this.ticks;
      int value;

      repeat: {
         reset: {
            if(this.repeatCount > 0) {
               --this.repeatCount;
               int next = this.repeatCount;
               if(keyPrefix >= 0) {
                  if(next != 0) {
                     value = caseMode;
                     if(keyPrefix < 0) {
                        break repeat;
                     }

                     if(value <= 2) {
                        break reset;
                     }
                  }

                  this.cycleIndex = 0;
                  next = this.focused?1:0;
               }

               if(keyPrefix >= 0) {
                  if(next != 0) {
                     next = caseMode;
                     if(keyBits > 0L) {
                        if(next == 1) {
                           next = lastKey;
                           if(keyBits > 0L) {
                              if(next != cycleKey) {
                                 caseMode = 0;
                              }

                              next = -1984;
                           }
                        } else {
                           next = -1984;
                        }
                     }
                  } else {
                     next = -1984;
                  }
               }

               lastKey = next;
               this.syncMaskedText();
            }
         }

         value = this.idleTicks;
      }

      if(keyBits >= 0L) {
         if(value > 0) {
            --this.idleTicks;
         }

         value = GameCanvas.hasFocus?1:0;
      }

      // pointer focus handling
      focus: {
         if(keyPrefix >= 0) {
            if(value != 0 && GameCanvas.activePopup == null) {
               value = GameCanvas.hasFocus?1:0;
               if(keyBits >= 0L) {
                  if(value != 0) {
                     value = GameCanvas.contains(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight - GameCanvas.fontHeight / 2)?1:0;
                     if(keyBits >= 0L) {
                        if(value != 0) {
                           value = GameCanvas.contains(this.left, this.top - 6, this.width, this.height + 12)?1:0;
                           if(keyBits >= 0L) {
                              if(value != 0) {
                                 boolean flag = this.focused;
                                 if(keyBits > 0L) {
                                    if(!flag) {
                                       this.focused = true;
                                       if(keyBits > 0L) {
                                          value = this.anchorIndex;
                                          break focus;
                                       }
                                    }

                                    flag = AppState.active;
                                 }

                                 if(keyBits > 0L) {
                                    if(!flag) {
                                       this.repeatLatched = true;
                                       flag = true;
                                       AppState.active = flag;
                                       GameCanvas.display.sendKey((short)eventCode, eventData);
                                    }
                                 } else {
                                    AppState.active = flag;
                                    GameCanvas.display.sendKey((short)eventCode, eventData);
                                 }

                                 GameCanvas.softKey.pressed = true;
                                 if(keyBits >= 0L) {
                                    value = this.anchorIndex;
                                    break focus;
                                 }
                              }

                              value = this.repeatLatched?1:0;
                           }

                           if(keyPrefix >= 0) {
                              if(value != 0) {
                                 AppState.active = false;
                                 GameCanvas.display.sendKey((short)eventCode, eventData);
                                 this.repeatLatched = false;
                              }

                              value = this.enabled?1:0;
                           }

                           if(keyPrefix >= 0) {
                              if(value != 0) {
                                 this.focused = false;
                              }

                              value = this.anchorIndex;
                           }
                        } else {
                           value = this.anchorIndex;
                        }
                     }
                  } else {
                     value = this.anchorIndex;
                  }
               }
            } else {
               value = this.anchorIndex;
            }
         }
      }

      if(keyBits >= 0L) {
         if(value != -1) {
            long elapsed = System.currentTimeMillis() / 100L - this.lastActionTime;
            value = elapsed < 5L?-1:(elapsed == 5L?0:1);
            if(keyPrefix >= 0) {
               if(value > 0) {
                  this.anchorIndex = -1;
               }

               value = this.focused?1:0;
            }
         } else {
            value = this.focused?1:0;
         }
      }

      if(value != 0 && GameCanvas.activeDialog == null) {
         int state = GameCanvas.keys[4]?1:0;
         if(keyPrefix >= 0) {
            if(state != 0) {
               int mode = this.inputMode;
               if(keyPrefix >= 0) {
                  if(mode == 2) {
                     GameCanvas.keys[4] = false;
                     return;
                  }

                  --this.cursor;
                  if(keyPrefix < 0) {
                     this.updateScroll(-1);
                     GameCanvas.keys[4] = false;
                     return;
                  }

                  mode = this.cursor;
               }

               if(mode < 0) {
                  this.cursor = 0;
               }

               this.updateScroll(-1);
               GameCanvas.keys[4] = false;
               return;
            }

            state = GameCanvas.keys[6]?1:0;
         }

         if(keyBits >= 0L) {
            if(state == 0) {
               return;
            }

            state = this.inputMode;
         }

         int limit = 2;

         moveRight: {
            clamp: {
               if(keyBits >= 0L) {
                  if(state == limit) {
                     break moveRight;
                  }

                  ++this.cursor;
                  if(keyPrefix < 0) {
                     break clamp;
                  }

                  state = this.cursor;
                  limit = this.text.length();
               }

               if(state > limit) {
                  this.cursor = this.text.length();
               }
            }

            this.updateScroll(1);
         }

         GameCanvas.keys[6] = false;
      }

   }

   public final String getText() {
      return this.text;
   }

   public final void setText(String text) {
      if(text != null) {
         lastKey = -1984;
         this.repeatCount = 0;
         this.cycleIndex = 0;
         this.text = text;
         this.displayText = text;
         this.syncMaskedText();
         this.cursor = text.length();
         this.updateScroll(0);
      }
   }

   static boolean isFocused(TextInputField field) {
      return field.focused;
   }

   // Decodes one entry of the packed string table and caches it
   private static String decodeString(int index, int seed, int key) {
      int slot = (index ^ key ^ 0x61e7) & 0xffff;
      if(stringCache[slot] == null) {
         char[] chars = stringData[slot].toCharArray();
         int offset;
         switch(chars[0] & 255) {
         case 0:
            offset = 170;
            break;
         case 1:
            offset = 8;
            break;
         case 2:
            offset = 224;
            break;
         case 3:
            offset = 127;
            break;
         case 4:
            offset = 107;
            break;
         case 5:
            offset = 130;
            break;
         case 6:
            offset = 113;
            break;
         case 7:
            offset = 112;
            break;
         case 8:
            offset = 27;
            break;
         case 9:
            offset = 208;
            break;
         case 10:
            offset = 188;
            break;
         case 11:
            offset = 234;
            break;
         case 12:
            offset = 249;
            break;
         case 13:
            offset = 157;
            break;
         case 14:
            offset = 237;
            break;
         case 15:
            offset = 26;
            break;
         case 16:
            offset = 223;
            break;
         case 17:
            offset = 98;
            break;
         case 18:
            offset = 200;
            break;
         case 19:
            offset = 244;
            break;
         case 20:
            offset = 151;
            break;
         case 21:
            offset = 225;
            break;
         case 22:
            offset = 116;
            break;
         case 23:
            offset = 94;
            break;
         case 24:
            offset = 39;
            break;
         case 25:
            offset = 142;
            break;
         case 26:
            offset = 115;
            break;
         case 27:
            offset = 34;
            break;
         case 28:
            offset = 194;
            break;
         case 29:
            offset = 92;
            break;
         case 30:
            offset = 203;
            break;
         case 31:
            offset = 125;
            break;
         case 32:
            offset = 135;
            break;
         case 33:
            offset = 204;
            break;
         case 34:
            offset = 131;
            break;
         case 35:
            offset = 228;
            break;
         case 36:
            offset = 2;
            break;
         case 37:
            offset = 37;
            break;
         case 38:
            offset = 152;
            break;
         case 39:
            offset = 53;
            break;
         case 40:
            offset = 136;
            break;
         case 41:
            offset = 255;
            break;
         case 42:
            offset = 100;
            break;
         case 43:
            offset = 108;
            break;
         case 44:
            offset = 239;
            break;
         case 45:
            offset = 207;
            break;
         case 46:
            offset = 84;
            break;
         case 47:
            offset = 45;
            break;
         case 48:
            offset = 86;
            break;
         case 49:
            offset = 5;
            break;
         case 50:
            offset = 138;
            break;
         case 51:
            offset = 46;
            break;
         case 52:
            offset = 129;
            break;
         case 53:
            offset = 73;
            break;
         case 54:
            offset = 195;
            break;
         case 55:
            offset = 161;
            break;
         case 56:
            offset = 230;
            break;
         case 57:
            offset = 12;
            break;
         case 58:
            offset = 167;
            break;
         case 59:
            offset = 59;
            break;
         case 60:
            offset = 93;
            break;
         case 61:
            offset = 238;
            break;
         case 62:
            offset = 114;
            break;
         case 63:
            offset = 19;
            break;
         case 64:
            offset = 247;
            break;
         case 65:
            offset = 97;
            break;
         case 66:
            offset = 172;
            break;
         case 67:
            offset = 193;
            break;
         case 68:
            offset = 178;
            break;
         case 69:
            offset = 75;
            break;
         case 70:
            offset = 154;
            break;
         case 71:
            offset = 231;
            break;
         case 72:
            offset = 144;
            break;
         case 73:
            offset = 177;
            break;
         case 74:
            offset = 147;
            break;
         case 75:
            offset = 226;
            break;
         case 76:
            offset = 65;
            break;
         case 77:
            offset = 67;
            break;
         case 78:
            offset = 210;
            break;
         case 79:
            offset = 184;
            break;
         case 80:
            offset = 29;
            break;
         case 81:
            offset = 213;
            break;
         case 82:
            offset = 7;
            break;
         case 83:
            offset = 191;
            break;
         case 84:
            offset = 221;
            break;
         case 85:
            offset = 16;
            break;
         case 86:
            offset = 41;
            break;
         case 87:
            offset = 175;
            break;
         case 88:
            offset = 215;
            break;
         case 89:
            offset = 79;
            break;
         case 90:
            offset = 82;
            break;
         case 91:
            offset = 71;
            break;
         case 92:
            offset = 158;
            break;
         case 93:
            offset = 40;
            break;
         case 94:
            offset = 78;
            break;
         case 95:
            offset = 106;
            break;
         case 96:
            offset = 245;
            break;
         case 97:
            offset = 24;
            break;
         case 98:
            offset = 52;
            break;
         case 99:
            offset = 61;
            break;
         case 100:
            offset = 199;
            break;
         case 101:
            offset = 189;
            break;
         case 102:
            offset = 6;
            break;
         case 103:
            offset = 206;
            break;
         case 104:
            offset = 202;
            break;
         case 105:
            offset = 109;
            break;
         case 106:
            offset = 42;
            break;
         case 107:
            offset = 96;
            break;
         case 108:
            offset = 123;
            break;
         case 109:
            offset = 128;
            break;
         case 110:
            offset = 118;
            break;
         case 111:
            offset = 72;
            break;
         case 112:
            offset = 80;
            break;
         case 113:
            offset = 145;
            break;
         case 114:
            offset = 235;
            break;
         case 115:
            offset = 232;
            break;
         case 116:
            offset = 159;
            break;
         case 117:
            offset = 183;
            break;
         case 118:
            offset = 74;
            break;
         case 119:
            offset = 190;
            break;
         case 120:
            offset = 216;
            break;
         case 121:
            offset = 11;
            break;
         case 122:
            offset = 62;
            break;
         case 123:
            offset = 218;
            break;
         case 124:
            offset = 70;
            break;
         case 125:
            offset = 99;
            break;
         case 126:
            offset = 171;
            break;
         case 127:
            offset = 196;
            break;
         case 128:
            offset = 43;
            break;
         case 129:
            offset = 60;
            break;
         case 130:
            offset = 0;
            break;
         case 131:
            offset = 187;
            break;
         case 132:
            offset = 83;
            break;
         case 133:
            offset = 28;
            break;
         case 134:
            offset = 182;
            break;
         case 135:
            offset = 58;
            break;
         case 136:
            offset = 87;
            break;
         case 137:
            offset = 33;
            break;
         case 138:
            offset = 120;
            break;
         case 139:
            offset = 111;
            break;
         case 140:
            offset = 124;
            break;
         case 141:
            offset = 197;
            break;
         case 142:
            offset = 89;
            break;
         case 143:
            offset = 103;
            break;
         case 144:
            offset = 3;
            break;
         case 145:
            offset = 254;
            break;
         case 146:
            offset = 110;
            break;
         case 147:
            offset = 81;
            break;
         case 148:
            offset = 174;
            break;
         case 149:
            offset = 233;
            break;
         case 150:
            offset = 50;
            break;
         case 151:
            offset = 102;
            break;
         case 152:
            offset = 162;
            break;
         case 153:
            offset = 20;
            break;
         case 154:
            offset = 101;
            break;
         case 155:
            offset = 156;
            break;
         case 156:
            offset = 44;
            break;
         case 157:
            offset = 38;
            break;
         case 158:
            offset = 122;
            break;
         case 159:
            offset = 105;
            break;
         case 160:
            offset = 169;
            break;
         case 161:
            offset = 77;
            break;
         case 162:
            offset = 95;
            break;
         case 163:
            offset = 253;
            break;
         case 164:
            offset = 173;
            break;
         case 165:
            offset = 57;
            break;
         case 166:
            offset = 186;
            break;
         case 167:
            offset = 246;
            break;
         case 168:
            offset = 49;
            break;
         case 169:
            offset = 90;
            break;
         case 170:
            offset = 146;
            break;
         case 171:
            offset = 236;
            break;
         case 172:
            offset = 121;
            break;
         case 173:
            offset = 22;
            break;
         case 174:
            offset = 36;
            break;
         case 175:
            offset = 148;
            break;
         case 176:
            offset = 181;
            break;
         case 177:
            offset = 150;
            break;
         case 178:
            offset = 51;
            break;
         case 179:
            offset = 201;
            break;
         case 180:
            offset = 179;
            break;
         case 181:
            offset = 54;
            break;
         case 182:
            offset = 30;
            break;
         case 183:
            offset = 140;
            break;
         case 184:
            offset = 134;
            break;
         case 185:
            offset = 69;
            break;
         case 186:
            offset = 119;
            break;
         case 187:
            offset = 211;
            break;
         case 188:
            offset = 155;
            break;
         case 189:
            offset = 229;
            break;
         case 190:
            offset = 217;
            break;
         case 191:
            offset = 13;
            break;
         case 192:
            offset = 88;
            break;
         case 193:
            offset = 227;
            break;
         case 194:
            offset = 149;
            break;
         case 195:
            offset = 10;
            break;
         case 196:
            offset = 240;
            break;
         case 197:
            offset = 47;
            break;
         case 198:
            offset = 104;
            break;
         case 199:
            offset = 55;
            break;
         case 200:
            offset = 176;
            break;
         case 201:
            offset = 214;
            break;
         case 202:
            offset = 9;
            break;
         case 203:
            offset = 251;
            break;
         case 204:
            offset = 32;
            break;
         case 205:
            offset = 243;
            break;
         case 206:
            offset = 56;
            break;
         case 207:
            offset = 25;
            break;
         case 208:
            offset = 242;
            break;
         case 209:
            offset = 137;
            break;
         case 210:
            offset = 153;
            break;
         case 211:
            offset = 18;
            break;
         case 212:
            offset = 66;
            break;
         case 213:
            offset = 126;
            break;
         case 214:
            offset = 4;
            break;
         case 215:
            offset = 132;
            break;
         case 216:
            offset = 164;
            break;
         case 217:
            offset = 220;
            break;
         case 218:
            offset = 143;
            break;
         case 219:
            offset = 17;
            break;
         case 220:
            offset = 48;
            break;
         case 221:
            offset = 63;
            break;
         case 222:
            offset = 117;
            break;
         case 223:
            offset = 139;
            break;
         case 224:
            offset = 35;
            break;
         case 225:
            offset = 31;
            break;
         case 226:
            offset = 133;
            break;
         case 227:
            offset = 91;
            break;
         case 228:
            offset = 205;
            break;
         case 229:
            offset = 163;
            break;
         case 230:
            offset = 14;
            break;
         case 231:
            offset = 141;
            break;
         case 232:
            offset = 85;
            break;
         case 233:
            offset = 64;
            break;
         case 234:
            offset = 1;
            break;
         case 235:
            offset = 68;
            break;
         case 236:
            offset = 222;
            break;
         case 237:
            offset = 160;
            break;
         case 238:
            offset = 76;
            break;
         case 239:
            offset = 15;
            break;
         case 240:
            offset = 219;
            break;
         case 241:
            offset = 248;
            break;
         case 242:
            offset = 212;
            break;
         case 243:
            offset = 252;
            break;
         case 244:
            offset = 168;
            break;
         case 245:
            offset = 166;
            break;
         case 246:
            offset = 23;
            break;
         case 247:
            offset = 241;
            break;
         case 248:
            offset = 198;
            break;
         case 249:
            offset = 21;
            break;
         case 250:
            offset = 165;
            break;
         case 251:
            offset = 185;
            break;
         case 252:
            offset = 209;
            break;
         case 253:
            offset = 250;
            break;
         case 254:
            offset = 192;
            break;
         default:
            offset = 180;
         }

         int mixed = seed ^ key;
         int evenKey = (mixed & 255) - offset;
         if(evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((mixed & 0xffff) >>> 8) - offset;
         if(oddKey < 0) {
            oddKey += 256;
         }

         for(int pos = 0; pos < chars.length; ++pos) {
            if(pos % 2 == 0) {
               chars[pos] = (char)(chars[pos] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 255;
            } else {
               chars[pos] = (char)(chars[pos] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 255;
            }
         }

         stringCache[slot] = new String(chars);
      }

      return stringCache[slot];
   }

   public static void clears() {
      repeatIndex = 0;
      repeatDelays = null;
      rowSize = 0;
      keyChars = null;
      alnumKeyChars = null;
      numericKeyChars = null;
      lastKey = 0;
      directInput = false;
      caseMode = 0;
      lastKeyTick = 0;
      activeIndex = 0;
      hintTexts = null;
      cycleKey = 0;
      clearKey = 0;
      owner = null;
      canvas = null;
      currentHandler = null;
      cycleChars = null;
      keyCodes = null;
      stringData = null;
      stringCache = null;
   }
}
