package game2;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class TextField2 {

   public int fieldX;
   public int fieldY;
   public int fieldWidth;
   public int fieldHeight;
   boolean focused;
   public boolean enabled = true;
   private static int tapDelayIndex;
   private static int[] tapDelays;
   public static int currentId;
   private static String[] keyChars;
   private static String[] numericKeyChars;
   private static String[] qwertyKeyChars;
   public String text = "";
   private String maskedText = "";
   public String displayText = "";
   public int cursor = 0;
   public int frameCount = 0;
   int maxLength = 500;
   public int scrollX = 0;
   private static int lastKey;
   public int tapTimer = 0;
   private int tapIndex = 0;
   public int cursorBlink = 10;
   int inputMode = 0;
   public static boolean directInput;
   public static int caseMode;
   public static int lastKeyTime;
   public static String[] caseModeNames;
   private static int caseKey;
   private static int symbolKey;
   private Widget2 handler;
   public String label = "";
   public static Panel panel;
   private static Canvas canvas;
   public static int activeIndex;
   public static TextRenderer drawTarget;
   private int symbolPos = -1;
   private int symbolStart = 0;
   private int symbolOffset = 0;
   private long symbolTime = 0L;
   private static String symbols;
   private boolean pointerHeld = false;
   private static int[][] qwertyKeyMap;
   private static String[] encryptedStrings;
   private static String[] decodedStrings;


   static {
      Static.regClass(20);
      cinitclone();
   }

   public static void cinitclone() {
      long key = 54178705041200L;
      String[] pool = new String[41];
      int count = 0;
      String packed = "";
      int length = "".length();
      char chunkLength = '\u0005';
      int pos = -1;

      chunks:
      while(length > 0) {
         pos++;
         String chunk = packed.substring(pos, pos + chunkLength);
         int nextStage = -1;

         while(true) {
            int stage = nextStage;
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int index = 0;
            int end = charCount;
            char[] buffer = chars;
            int checkEnd;
            if(charCount <= 1) {
               checkEnd = 0;
            } else {
               checkEnd = 1;
            }

            while(true) {
               if(checkEnd != 0) {
                  if(end <= index) {
                     String decoded = new String(buffer);
                     switch(stage) {
                     case 0:
                        pool[count++] = decoded;
                        if((pos += chunkLength) < length) {
                           chunkLength = packed.charAt(pos);
                           break;
                        }

                        break chunks;
                     default:
                        pool[count++] = decoded;
                        if((pos += chunkLength) < length) {
                           chunkLength = packed.charAt(pos);
                           continue chunks;
                        }

                        packed = "";
                        length = "".length();
                        chunkLength = '\u0002';
                        pos = -1;
                        break;
                     }

                     pos++;
                     chunk = packed.substring(pos, pos + chunkLength);
                     nextStage = 0;
                     break;
                  }

                  checkEnd = 0;
                  continue;
               }

               char[] target = buffer;
               int at = index;

               while(true) {
                  char c = target[at];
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
                     break;
                  }

                  target[at] = (char)(c ^ mask);
                  index++;
                  if(end != 0) {
                     checkEnd = 1;
                     break;
                  }

                  target = buffer;
                  at = end;
               }
            }
         }
      }
      encryptedStrings = pool;
      decodedStrings = new String[41];
      tapDelayIndex = 1;
      tapDelays = new int[]{10, 20};
      currentId = 0;
      keyChars = new String[]{decode(1987545480 - 685, -1987545480 - 6889, (int)key),
            decode(1987545480 - 706, 1987545480 + 19114, (int)key),
            decode(1987545480 - 683, 1987545480 + 8618, (int)key),
            decode(1987545480 - 662, -1987545480 - 29430, (int)key),
            decode(1987545480 - 692, -1987545480 - 24630, (int)key),
            decode(1987545480 - 704, 1987545480 + 7701, (int)key),
            decode(1987545480 - 694, 1987545480 - 1051, (int)key),
            decode(1987545480 - 689, -1987545480 - 21498, (int)key),
            decode(1987545480 - 687, 1987545480 + 14900, (int)key),
            decode(1987545480 - 684, 1987545480 + 19063, (int)key), "", ""};
      numericKeyChars = new String[]{"", "", decode(1987545480 - 697, -1987545480 - 13579, (int)key),
            decode(1987545480 - 702, -1987545480 - -183, (int)key),
            decode(1987545480 - 712, 1987545480 + 4842, (int)key),
            decode(1987545480 - 688, 1987545480 + 20040, (int)key),
            decode(1987545480 - 690, 1987545480 + 8291, (int)key),
            decode(1987545480 - 705, -1987545480 - 14735, (int)key),
            decode(1987545480 - 695, 1987545480 + 8487, (int)key),
            decode(1987545480 - 696, -1987545480 - 14768, (int)key), "", ""};
      qwertyKeyChars = new String[]{decode(1987545480 - 685, -1987545480 - 6889, (int)key),
            decode(1987545480 - 699, -1987545480 - 8627, (int)key),
            decode(1987545480 - 691, -1987545480 - 18964, (int)key),
            decode(1987545480 - 686, -1987545480 - 24996, (int)key),
            decode(1987545480 - 700, 1987545480 + 19303, (int)key),
            decode(1987545480 - 707, -1987545480 - 10100, (int)key),
            decode(1987545480 - 649, 1987545480 + 10799, (int)key),
            decode(1987545480 - 711, 1987545480 - 2291, (int)key),
            decode(1987545480 - 660, -1987545480 - 29966, (int)key),
            decode(1987545480 - 703, -1987545480 - 3193, (int)key), "", "",
            decode(1987545480 - 701, -1987545480 - 23645, (int)key),
            decode(1987545480 - 658, -1987545480 - 18722, (int)key),
            decode(1987545480 - 659, -1987545480 - 11895, (int)key),
            decode(1987545480 - 682, 1987545480 + 8622, (int)key),
            decode(1987545480 - 657, -1987545480 - 26082, (int)key)};
      lastKey = -1984;
      caseMode = 0;
      caseModeNames = new String[]{decode(1987545480 - 710, 1987545480 + 24377, (int)key),
            decode(1987545480 - 698, -1987545480 - 16386, (int)key),
            decode(1987545480 - 693, -1987545480 - -768, (int)key),
            decode(1987545480 - 663, 1987545480 + 24789, (int)key)};
      caseKey = 11;
      symbols = decode(1987545480 - 661, 1987545480 + 16114, (int)key);
      qwertyKeyMap = new int[][]{};
   }

   // Selects which keypad keys hold the symbols and the case switch.
   public static void setKeyLayout(int layout, short keyHigh, int keyMid, short keyLow) {
      long key = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      if(layout == 1) {
         keyChars[0] = "";
         keyChars[10] = decode(318631170 + (char) -23780, 318631170 + (char) -17207, (int)key);
         keyChars[11] = "";
         caseKey = 35;
         symbolKey = 42;
         return;
      }

      int value = layout;
      if(keyLow < 0) {
         if(value == 0) {
            keyChars[0] = decode(318631170 + (char) -23765, -318631170 + -(char) -3289, (int)key);
            keyChars[10] = "";
            keyChars[11] = "";
            caseKey = 35;
            symbolKey = 42;
            return;
         }

         value = layout;
      }

      if(keyMid >= 0) {
         if(value != 2) {
            return;
         }

         keyChars[0] = "";
         keyChars[10] = "";
         keyChars[11] = decode(318631170 + (char) -23761, -318631170 + -(char) -2942, (int)key);
         caseKey = 42;
         value = 35;
      }

      symbolKey = value;
   }

   public final void setFocused(boolean focused) {
      if(this.focused != focused) {
         caseMode = 0;
      }

      lastKey = -1984;
      lastKeyTime = GameState2.frameCount;
      this.focused = focused;
   }

   public final Widget2 getHandler() {
      drawTarget = this.handler.listener;
      if(GameState2.blockingState == 0) {
         return this.handler;
      } else {
         return null;
      }
   }

   public static void commitAlpha(int keyHigh, boolean direct, char keyMid, short keyLow) {
      long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      directInput = direct;
      GameState2.font.stringWidth(decode(-1050526050 - 17512, -1050526050 - 30970, (int)key));
   }

   public TextField2() {
      this.text = "";
      currentId = Scale.count + 1;
      this.handler = new Widget2(StringRegistry.textField, new FieldListener(this));
      if(canvas == null) {
         canvas = GameState2.canvas;
      }

      this.setFocused(false);
      this.fieldHeight = panel.lineHeight;
   }

   public final void deleteChar() {
      if(this.cursor > 0 && this.text.length() > 0) {
         this.text = new StringBuffer(String.valueOf(this.text.substring(0, this.cursor - 1))).append(this.text.substring(this.cursor, this.text.length())).toString();
         --this.cursor;
         // the next key starts a new character rather than change the one before the cursor
         lastKey = -1984;
         this.adjustScroll(0);
         this.updateMask();
      }

   }

   private void adjustScroll(int direction) {
      if(this.inputMode == 2) {
         this.displayText = this.maskedText;
      } else {
         this.displayText = this.text;
      }

      // an empty mask character (updateMask) leaves the masked text shorter than the cursor
      int cursorX = GameState2.font.stringWidth(this.displayText.substring(0, Math.min(this.cursor, this.displayText.length())));
      if(direction == -1) {
         if(cursorX + this.scrollX < 15 && this.cursor > 0 && this.cursor < this.displayText.length()) {
            this.scrollX += GameState2.font.stringWidth(this.displayText.substring(this.cursor, this.cursor + 1));
         }
      } else if(direction == 1) {
         if(cursorX + this.scrollX > this.fieldWidth - 25 && this.cursor < this.displayText.length() && this.cursor > 0) {
            this.scrollX -= GameState2.font.stringWidth(this.displayText.substring(this.cursor - 1, this.cursor));
         }
      } else {
         this.scrollX = -(cursorX - (this.fieldWidth - 12));
      }

      if(this.scrollX > 0) {
         this.scrollX = 0;
      } else if(this.scrollX < 0) {
         int overflow = GameState2.font.stringWidth(this.displayText) - (this.fieldWidth - 12);
         if(this.scrollX < -overflow) {
            this.scrollX = -overflow;
         }
      }

   }

   private void insertChar(int ch) {
      // numeric and masked modes accept only letters and digits
      if(this.inputMode != 2 && this.inputMode != 3 || ch >= 48 && ch <= 57 || ch >= 65 && ch <= 90 || ch >= 97 && ch <= 122) {
         if(this.text.length() < this.maxLength) {
            String updated = new StringBuffer(String.valueOf(this.text.substring(0, this.cursor))).append((char)ch).toString();
            if(this.cursor < this.text.length()) {
               updated = new StringBuffer(String.valueOf(updated)).append(this.text.substring(this.cursor, this.text.length())).toString();
            }

            this.text = updated;
            ++this.cursor;
            this.updateMask();
            this.adjustScroll(0);
         }

      }
   }

   public static void advanceTapCycle() {
      ++caseMode;
      if(caseMode > 3) {
         caseMode = 0;
      }

      lastKey = caseKey;
      lastKeyTime = GameState2.frameCount;
   }

   private void typeDigit(int key) {
      if(this.inputMode == 0 || this.inputMode == 2 || this.inputMode == 3) {
         int digit = key;
         TextField2 field = this;
         String[] layout;
         if(GameState2.qwerty) {
            layout = qwertyKeyChars;
         } else if(field.inputMode == 2 || field.inputMode == 3) {
            layout = numericKeyChars;
         } else {
            layout = keyChars;
         }

         int row;
         if(GameState2.qwerty) {
            row = 0;

            search:
            while(true) {
               if(row >= qwertyKeyMap.length) {
                  row = -1;
                  break;
               }

               for(int column = 0; column < qwertyKeyMap[row].length; ++column) {
                  if(qwertyKeyMap[row][column] == digit) {
                     row += 48;
                     break search;
                  }
               }

               ++row;
            }

            digit = row;
            if(row == -1) {
               return;
            }
         }

         if(digit == lastKey) {
            // repeated press: replace the last typed character with the next one on the key
            field.tapIndex = (field.tapIndex + 1) % layout[digit - 48].length();
            char ch = layout[digit - 48].charAt(field.tapIndex);
            char typed;
            if(caseMode == 0) {
               typed = Character.toLowerCase(ch);
            } else if(caseMode == 1) {
               typed = Character.toUpperCase(ch);
            } else if(caseMode == 2) {
               typed = Character.toUpperCase(ch);
            } else {
               typed = layout[digit - 48].charAt(layout[digit - 48].length() - 1);
            }

            String updated = new StringBuffer(String.valueOf(field.text.substring(0, field.cursor - 1))).append(typed).toString();
            if(field.cursor < field.text.length()) {
               updated = new StringBuffer(String.valueOf(updated)).append(field.text.substring(field.cursor, field.text.length())).toString();
            }

            field.text = updated;
            field.tapTimer = tapDelays[tapDelayIndex];
            field.updateMask();
         } else if(field.text.length() < field.maxLength && layout[digit - 48].length() > 0) {
            if(caseMode == 1 && lastKey != -1984) {
               caseMode = 0;
            }

            field.tapIndex = 0;
            char ch = layout[digit - 48].charAt(field.tapIndex);
            char typed;
            if(caseMode == 0) {
               typed = Character.toLowerCase(ch);
            } else if(caseMode == 1) {
               typed = Character.toUpperCase(ch);
            } else if(caseMode == 2) {
               typed = Character.toUpperCase(ch);
            } else {
               typed = layout[digit - 48].charAt(layout[digit - 48].length() - 1);
            }

            String updated = new StringBuffer(String.valueOf(field.text.substring(0, field.cursor))).append(typed).toString();
            if(field.cursor < field.text.length()) {
               updated = new StringBuffer(String.valueOf(updated)).append(field.text.substring(field.cursor, field.text.length())).toString();
            }

            field.text = updated;
            field.tapTimer = tapDelays[tapDelayIndex];
            ++field.cursor;
            field.updateMask();
            field.adjustScroll(0);
         } else {
            // a full field, or a key with no letters, types nothing, so the next press of the key has nothing to replace
            lastKey = -1984;
            return;
         }

         lastKey = digit;
      } else if(this.inputMode == 1) {
         this.insertChar(key);
         this.tapTimer = 1;
      }

   }

   public final boolean handleKey(int key) {
      if(GameState2.qwerty) {
         if(key == 8 || key == 127) {
            this.deleteChar();
            return true;
         }
      } else if(key == 8 || key == -8 || key == 204) {
         this.deleteChar();
         return true;
      }

      if(!GameState2.qwerty && key >= 65 && key <= 122) {
         directInput = true;
      }

      if(directInput && !GameState2.qwerty) {
         if(key == 45) {
            if(key == lastKey && this.tapTimer < tapDelays[tapDelayIndex]) {
               String updated = new StringBuffer(String.valueOf(this.text.substring(0, this.cursor - 1))).append('_').toString();
               if(this.cursor < this.text.length()) {
                  updated = new StringBuffer(String.valueOf(updated)).append(this.text.substring(this.cursor, this.text.length())).toString();
               }

               this.text = updated;
               this.displayText = this.text;
               this.updateMask();
               this.adjustScroll(0);
               lastKey = -1984;
               return false;
            }

            // a '-' that the field refuses (full, or letters and digits only) leaves nothing to turn into '_'
            lastKey = this.inputMode != 2 && this.inputMode != 3 && this.text.length() < this.maxLength ? 45 : -1984;
         }

         if(key >= 32) {
            this.insertChar(key);
            return false;
         }
      }

      if(!directInput && key == caseKey) {
         advanceTapCycle();
         this.tapTimer = 1;
         lastKey = key;
         return false;
      }

      if(key == symbolKey && this.inputMode == 0) {
         this.cycleMatchedChar();
         return false;
      }

      if(key == 42) {
         key = 58;
      }

      if(key == 35) {
         key = 59;
      }

      if(GameState2.qwerty && key >= 48) {
         if(directInput) {
            this.insertChar(key);
            this.tapTimer = 1;
         } else {
            this.typeDigit(key);
         }
      } else if(key >= 48 && key <= 59) {
         this.typeDigit(key);
      } else {
         this.tapIndex = 0;
         lastKey = -1984;
         if(key == 14) {
            if(this.cursor > 0) {
               --this.cursor;
               this.adjustScroll(0);
               this.cursorBlink = 10;
               return false;
            }
         } else if(key == 15) {
            if(this.cursor < this.text.length()) {
               ++this.cursor;
               this.adjustScroll(0);
               this.cursorBlink = 10;
               return false;
            }
         } else {
            if(key == 19) {
               this.deleteChar();
               return false;
            }

            lastKey = key;
         }
      }

      return true;
   }

   // Replaces the nearest symbol before the cursor with the next one of its group.
   private void cycleMatchedChar() {
      this.symbolTime = System.currentTimeMillis() / 100L;
      if(this.symbolPos == -1) {
         for(int pos = this.cursor; pos > 0; --pos) {
            char ch = this.text.charAt(pos - 1);

            for(int index = 0; index < symbols.length(); ++index) {
               if(ch == symbols.charAt(index)) {
                  this.symbolStart = index - index % 6;
                  this.symbolOffset = index % 6;
                  this.symbolPos = pos - 1;
                  return;
               }
            }
         }

         this.symbolPos = -1;
      } else {
         this.symbolOffset = (this.symbolOffset + 1) % 6;
         String updated = this.text.substring(0, this.symbolPos);
         updated = new StringBuffer(String.valueOf(updated)).append(symbols.substring(this.symbolStart + this.symbolOffset, this.symbolStart + this.symbolOffset + 1)).toString();
         this.text = new StringBuffer(String.valueOf(updated)).append(this.text.substring(this.symbolPos + 1)).toString();
      }

   }

   public final void paint(Graphics graphics) {
      boolean focused = this.focused;
      if(this.inputMode == 2) {
         this.displayText = this.maskedText;
      } else {
         this.displayText = this.text;
      }

      graphics.setClip(0, 0, GameState2.screenWidth + 20, GameState2.screenHeight);
      graphics.setColor(7829367);
      GameState2.ui.drawTextField(graphics, this.fieldX, this.fieldY, this.fieldWidth, this.fieldHeight, this, focused);
   }

   private void updateMask() {
      if(this.inputMode == 2) {
         this.maskedText = "";

         for(int index = 0; index < this.text.length(); ++index) {
            this.maskedText = new StringBuffer(String.valueOf(this.maskedText)).append("").toString();
         }

         if(this.tapTimer > 0 && this.cursor > 0) {
            this.maskedText = new StringBuffer(String.valueOf(this.maskedText.substring(0, this.cursor - 1))).append(this.text.charAt(this.cursor - 1)).append(this.maskedText.substring(this.cursor, this.maskedText.length())).toString();
         }
      }

   }

   // The pointer key and its data arrive packed in the two arguments.
   public final void update(byte flag, long packed) {
      long unpacked = ((long)flag << 56 | packed << 8 >>> 8) ^ 0x60d80148fe31L;
      int pointerKey = (int)(unpacked >>> 48);
      long pointerData = unpacked << 16 >>> 16;
      ++this.frameCount;
      int state;

      blink: {
         tap: {
            if(this.tapTimer > 0) {
               --this.tapTimer;
               int value = this.tapTimer;
               if(flag >= 0) {
                  if(value != 0) {
                     state = caseMode;
                     if(flag < 0) {
                        break blink;
                     }

                     if(state <= 2) {
                        break tap;
                     }
                  }

                  this.tapIndex = 0;
                  value = this.focused ? 1 : 0;
               }

               if(flag >= 0) {
                  if(value != 0) {
                     value = caseMode;
                     if(packed > 0L) {
                        if(value == 1) {
                           value = lastKey;
                           if(packed > 0L) {
                              if(value != caseKey) {
                                 caseMode = 0;
                              }

                              value = -1984;
                           }
                        } else {
                           value = -1984;
                        }
                     }
                  } else {
                     value = -1984;
                  }
               }

               lastKey = value;
               this.updateMask();
            }
         }

         state = this.cursorBlink;
      }

      if(packed >= 0L) {
         if(state > 0) {
            --this.cursorBlink;
         }

         state = GameState2.pointerDown ? 1 : 0;
      }

      pointer: {
         if(flag >= 0) {
            if(state != 0 && GameState2.activePopup == null) {
               TextField2 field = this;
               state = GameState2.pointerDown ? 1 : 0;
               if(packed >= 0L) {
                  if(state != 0) {
                     state = GameState2.isPointerIn(0, 0, GameState2.screenWidth, GameState2.screenHeight - GameState2.softKeyHeight / 2) ? 1 : 0;
                     if(packed >= 0L) {
                        if(state != 0) {
                           state = GameState2.isPointerIn(field.fieldX, field.fieldY - 6, field.fieldWidth, field.fieldHeight + 12) ? 1 : 0;
                           if(packed >= 0L) {
                              if(state != 0) {
                                 boolean current = field.focused;
                                 if(packed > 0L) {
                                    if(!current) {
                                       field.focused = true;
                                       if(packed > 0L) {
                                          state = this.symbolPos;
                                          break pointer;
                                       }
                                    }

                                    current = GameSession.grabbed;
                                 }

                                 if(packed > 0L) {
                                    if(!current) {
                                       field.pointerHeld = true;
                                       current = true;
                                       GameSession.grabbed = current;
                                       GameState2.canvas.b((short)pointerKey, pointerData);
                                    }
                                 } else {
                                    GameSession.grabbed = current;
                                    GameState2.canvas.b((short)pointerKey, pointerData);
                                 }

                                 GameState2.canvas.dirty = true;
                                 if(packed >= 0L) {
                                    state = this.symbolPos;
                                    break pointer;
                                 }
                              }

                              state = field.pointerHeld ? 1 : 0;
                           }

                           if(flag >= 0) {
                              if(state != 0) {
                                 GameSession.grabbed = false;
                                 GameState2.canvas.b((short)pointerKey, pointerData);
                                 field.pointerHeld = false;
                              }

                              state = field.enabled ? 1 : 0;
                           }

                           if(flag >= 0) {
                              if(state != 0) {
                                 field.focused = false;
                              }

                              state = this.symbolPos;
                           }
                        } else {
                           state = this.symbolPos;
                        }
                     }
                  } else {
                     state = this.symbolPos;
                  }
               }
            } else {
               state = this.symbolPos;
            }
         }
      }

      if(packed >= 0L) {
         if(state != -1) {
            long elapsed = System.currentTimeMillis() / 100L - this.symbolTime;
            state = elapsed < 5L ? -1 : (elapsed == 5L ? 0 : 1);
            if(flag >= 0) {
               if(state > 0) {
                  this.symbolPos = -1;
               }

               state = this.focused ? 1 : 0;
            }
         } else {
            state = this.focused ? 1 : 0;
         }
      }

      if(state != 0 && GameState2.activeMenu == null) {
         int pressed = GameState2.keysHeld[4] ? 1 : 0;
         if(flag >= 0) {
            if(pressed != 0) {
               int mode = this.inputMode;
               TextField2 field;
               if(flag >= 0) {
                  if(mode == 2) {
                     GameState2.keysHeld[4] = false;
                     return;
                  }

                  --this.cursor;
                  field = this;
                  if(flag < 0) {
                     field.adjustScroll(-1);
                     GameState2.keysHeld[4] = false;
                     return;
                  }

                  mode = field.cursor;
               }

               if(mode < 0) {
                  this.cursor = 0;
               }

               field = this;
               field.adjustScroll(-1);
               GameState2.keysHeld[4] = false;
               return;
            }

            pressed = GameState2.keysHeld[6] ? 1 : 0;
         }

         if(packed >= 0L) {
            if(pressed == 0) {
               return;
            }

            pressed = this.inputMode;
         }

         int limit = 2;

         move: {
            TextField2 field;
            clamp: {
               if(packed >= 0L) {
                  if(pressed == limit) {
                     break move;
                  }

                  ++this.cursor;
                  field = this;
                  if(flag < 0) {
                     break clamp;
                  }

                  pressed = field.cursor;
                  limit = this.text.length();
               }

               if(pressed > limit) {
                  this.cursor = this.text.length();
               }

               field = this;
            }

            field.adjustScroll(1);
         }

         GameState2.keysHeld[6] = false;
      }

   }

   public final String getText() {
      return this.text;
   }

   public final void setText(String text) {
      if(text != null) {
         lastKey = -1984;
         this.tapTimer = 0;
         this.tapIndex = 0;
         this.text = text;
         this.displayText = text;
         this.updateMask();
         this.cursor = text.length();
         this.adjustScroll(0);
      }
   }

   static boolean isFocused(TextField2 field) {
      return field.focused;
   }

   private static String decode(int id, int seed, int key) {
      int index = (id ^ key ^ 0x61e7) & 0xffff;
      if(index >= encryptedStrings.length || encryptedStrings[index] == null) return "";
      if(decodedStrings[index] == null) {
         char[] chars = encryptedStrings[index].toCharArray();
         int shift;
         switch(chars[0] & 255) {
         case 0:
            shift = 170;
            break;
         case 1:
            shift = 8;
            break;
         case 2:
            shift = 224;
            break;
         case 3:
            shift = 127;
            break;
         case 4:
            shift = 107;
            break;
         case 5:
            shift = 130;
            break;
         case 6:
            shift = 113;
            break;
         case 7:
            shift = 112;
            break;
         case 8:
            shift = 27;
            break;
         case 9:
            shift = 208;
            break;
         case 10:
            shift = 188;
            break;
         case 11:
            shift = 234;
            break;
         case 12:
            shift = 249;
            break;
         case 13:
            shift = 157;
            break;
         case 14:
            shift = 237;
            break;
         case 15:
            shift = 26;
            break;
         case 16:
            shift = 223;
            break;
         case 17:
            shift = 98;
            break;
         case 18:
            shift = 200;
            break;
         case 19:
            shift = 244;
            break;
         case 20:
            shift = 151;
            break;
         case 21:
            shift = 225;
            break;
         case 22:
            shift = 116;
            break;
         case 23:
            shift = 94;
            break;
         case 24:
            shift = 39;
            break;
         case 25:
            shift = 142;
            break;
         case 26:
            shift = 115;
            break;
         case 27:
            shift = 34;
            break;
         case 28:
            shift = 194;
            break;
         case 29:
            shift = 92;
            break;
         case 30:
            shift = 203;
            break;
         case 31:
            shift = 125;
            break;
         case 32:
            shift = 135;
            break;
         case 33:
            shift = 204;
            break;
         case 34:
            shift = 131;
            break;
         case 35:
            shift = 228;
            break;
         case 36:
            shift = 2;
            break;
         case 37:
            shift = 37;
            break;
         case 38:
            shift = 152;
            break;
         case 39:
            shift = 53;
            break;
         case 40:
            shift = 136;
            break;
         case 41:
            shift = 255;
            break;
         case 42:
            shift = 100;
            break;
         case 43:
            shift = 108;
            break;
         case 44:
            shift = 239;
            break;
         case 45:
            shift = 207;
            break;
         case 46:
            shift = 84;
            break;
         case 47:
            shift = 45;
            break;
         case 48:
            shift = 86;
            break;
         case 49:
            shift = 5;
            break;
         case 50:
            shift = 138;
            break;
         case 51:
            shift = 46;
            break;
         case 52:
            shift = 129;
            break;
         case 53:
            shift = 73;
            break;
         case 54:
            shift = 195;
            break;
         case 55:
            shift = 161;
            break;
         case 56:
            shift = 230;
            break;
         case 57:
            shift = 12;
            break;
         case 58:
            shift = 167;
            break;
         case 59:
            shift = 59;
            break;
         case 60:
            shift = 93;
            break;
         case 61:
            shift = 238;
            break;
         case 62:
            shift = 114;
            break;
         case 63:
            shift = 19;
            break;
         case 64:
            shift = 247;
            break;
         case 65:
            shift = 97;
            break;
         case 66:
            shift = 172;
            break;
         case 67:
            shift = 193;
            break;
         case 68:
            shift = 178;
            break;
         case 69:
            shift = 75;
            break;
         case 70:
            shift = 154;
            break;
         case 71:
            shift = 231;
            break;
         case 72:
            shift = 144;
            break;
         case 73:
            shift = 177;
            break;
         case 74:
            shift = 147;
            break;
         case 75:
            shift = 226;
            break;
         case 76:
            shift = 65;
            break;
         case 77:
            shift = 67;
            break;
         case 78:
            shift = 210;
            break;
         case 79:
            shift = 184;
            break;
         case 80:
            shift = 29;
            break;
         case 81:
            shift = 213;
            break;
         case 82:
            shift = 7;
            break;
         case 83:
            shift = 191;
            break;
         case 84:
            shift = 221;
            break;
         case 85:
            shift = 16;
            break;
         case 86:
            shift = 41;
            break;
         case 87:
            shift = 175;
            break;
         case 88:
            shift = 215;
            break;
         case 89:
            shift = 79;
            break;
         case 90:
            shift = 82;
            break;
         case 91:
            shift = 71;
            break;
         case 92:
            shift = 158;
            break;
         case 93:
            shift = 40;
            break;
         case 94:
            shift = 78;
            break;
         case 95:
            shift = 106;
            break;
         case 96:
            shift = 245;
            break;
         case 97:
            shift = 24;
            break;
         case 98:
            shift = 52;
            break;
         case 99:
            shift = 61;
            break;
         case 100:
            shift = 199;
            break;
         case 101:
            shift = 189;
            break;
         case 102:
            shift = 6;
            break;
         case 103:
            shift = 206;
            break;
         case 104:
            shift = 202;
            break;
         case 105:
            shift = 109;
            break;
         case 106:
            shift = 42;
            break;
         case 107:
            shift = 96;
            break;
         case 108:
            shift = 123;
            break;
         case 109:
            shift = 128;
            break;
         case 110:
            shift = 118;
            break;
         case 111:
            shift = 72;
            break;
         case 112:
            shift = 80;
            break;
         case 113:
            shift = 145;
            break;
         case 114:
            shift = 235;
            break;
         case 115:
            shift = 232;
            break;
         case 116:
            shift = 159;
            break;
         case 117:
            shift = 183;
            break;
         case 118:
            shift = 74;
            break;
         case 119:
            shift = 190;
            break;
         case 120:
            shift = 216;
            break;
         case 121:
            shift = 11;
            break;
         case 122:
            shift = 62;
            break;
         case 123:
            shift = 218;
            break;
         case 124:
            shift = 70;
            break;
         case 125:
            shift = 99;
            break;
         case 126:
            shift = 171;
            break;
         case 127:
            shift = 196;
            break;
         case 128:
            shift = 43;
            break;
         case 129:
            shift = 60;
            break;
         case 130:
            shift = 0;
            break;
         case 131:
            shift = 187;
            break;
         case 132:
            shift = 83;
            break;
         case 133:
            shift = 28;
            break;
         case 134:
            shift = 182;
            break;
         case 135:
            shift = 58;
            break;
         case 136:
            shift = 87;
            break;
         case 137:
            shift = 33;
            break;
         case 138:
            shift = 120;
            break;
         case 139:
            shift = 111;
            break;
         case 140:
            shift = 124;
            break;
         case 141:
            shift = 197;
            break;
         case 142:
            shift = 89;
            break;
         case 143:
            shift = 103;
            break;
         case 144:
            shift = 3;
            break;
         case 145:
            shift = 254;
            break;
         case 146:
            shift = 110;
            break;
         case 147:
            shift = 81;
            break;
         case 148:
            shift = 174;
            break;
         case 149:
            shift = 233;
            break;
         case 150:
            shift = 50;
            break;
         case 151:
            shift = 102;
            break;
         case 152:
            shift = 162;
            break;
         case 153:
            shift = 20;
            break;
         case 154:
            shift = 101;
            break;
         case 155:
            shift = 156;
            break;
         case 156:
            shift = 44;
            break;
         case 157:
            shift = 38;
            break;
         case 158:
            shift = 122;
            break;
         case 159:
            shift = 105;
            break;
         case 160:
            shift = 169;
            break;
         case 161:
            shift = 77;
            break;
         case 162:
            shift = 95;
            break;
         case 163:
            shift = 253;
            break;
         case 164:
            shift = 173;
            break;
         case 165:
            shift = 57;
            break;
         case 166:
            shift = 186;
            break;
         case 167:
            shift = 246;
            break;
         case 168:
            shift = 49;
            break;
         case 169:
            shift = 90;
            break;
         case 170:
            shift = 146;
            break;
         case 171:
            shift = 236;
            break;
         case 172:
            shift = 121;
            break;
         case 173:
            shift = 22;
            break;
         case 174:
            shift = 36;
            break;
         case 175:
            shift = 148;
            break;
         case 176:
            shift = 181;
            break;
         case 177:
            shift = 150;
            break;
         case 178:
            shift = 51;
            break;
         case 179:
            shift = 201;
            break;
         case 180:
            shift = 179;
            break;
         case 181:
            shift = 54;
            break;
         case 182:
            shift = 30;
            break;
         case 183:
            shift = 140;
            break;
         case 184:
            shift = 134;
            break;
         case 185:
            shift = 69;
            break;
         case 186:
            shift = 119;
            break;
         case 187:
            shift = 211;
            break;
         case 188:
            shift = 155;
            break;
         case 189:
            shift = 229;
            break;
         case 190:
            shift = 217;
            break;
         case 191:
            shift = 13;
            break;
         case 192:
            shift = 88;
            break;
         case 193:
            shift = 227;
            break;
         case 194:
            shift = 149;
            break;
         case 195:
            shift = 10;
            break;
         case 196:
            shift = 240;
            break;
         case 197:
            shift = 47;
            break;
         case 198:
            shift = 104;
            break;
         case 199:
            shift = 55;
            break;
         case 200:
            shift = 176;
            break;
         case 201:
            shift = 214;
            break;
         case 202:
            shift = 9;
            break;
         case 203:
            shift = 251;
            break;
         case 204:
            shift = 32;
            break;
         case 205:
            shift = 243;
            break;
         case 206:
            shift = 56;
            break;
         case 207:
            shift = 25;
            break;
         case 208:
            shift = 242;
            break;
         case 209:
            shift = 137;
            break;
         case 210:
            shift = 153;
            break;
         case 211:
            shift = 18;
            break;
         case 212:
            shift = 66;
            break;
         case 213:
            shift = 126;
            break;
         case 214:
            shift = 4;
            break;
         case 215:
            shift = 132;
            break;
         case 216:
            shift = 164;
            break;
         case 217:
            shift = 220;
            break;
         case 218:
            shift = 143;
            break;
         case 219:
            shift = 17;
            break;
         case 220:
            shift = 48;
            break;
         case 221:
            shift = 63;
            break;
         case 222:
            shift = 117;
            break;
         case 223:
            shift = 139;
            break;
         case 224:
            shift = 35;
            break;
         case 225:
            shift = 31;
            break;
         case 226:
            shift = 133;
            break;
         case 227:
            shift = 91;
            break;
         case 228:
            shift = 205;
            break;
         case 229:
            shift = 163;
            break;
         case 230:
            shift = 14;
            break;
         case 231:
            shift = 141;
            break;
         case 232:
            shift = 85;
            break;
         case 233:
            shift = 64;
            break;
         case 234:
            shift = 1;
            break;
         case 235:
            shift = 68;
            break;
         case 236:
            shift = 222;
            break;
         case 237:
            shift = 160;
            break;
         case 238:
            shift = 76;
            break;
         case 239:
            shift = 15;
            break;
         case 240:
            shift = 219;
            break;
         case 241:
            shift = 248;
            break;
         case 242:
            shift = 212;
            break;
         case 243:
            shift = 252;
            break;
         case 244:
            shift = 168;
            break;
         case 245:
            shift = 166;
            break;
         case 246:
            shift = 23;
            break;
         case 247:
            shift = 241;
            break;
         case 248:
            shift = 198;
            break;
         case 249:
            shift = 21;
            break;
         case 250:
            shift = 165;
            break;
         case 251:
            shift = 185;
            break;
         case 252:
            shift = 209;
            break;
         case 253:
            shift = 250;
            break;
         case 254:
            shift = 192;
            break;
         default:
            shift = 180;
         }

         int offset = shift;
         int mixed = seed ^ key;
         int low = (mixed & 255) - offset;
         if(low < 0) {
            low += 256;
         }

         int high = ((mixed & 0xffff) >>> 8) - offset;
         if(high < 0) {
            high += 256;
         }

         for(int pos = 0; pos < chars.length; ++pos) {
            if(pos % 2 == 0) {
               chars[pos] = (char)(chars[pos] ^ low);
               low = ((low >>> 3 | low << 5) ^ chars[pos]) & 255;
            } else {
               chars[pos] = (char)(chars[pos] ^ high);
               high = ((high >>> 3 | high << 5) ^ chars[pos]) & 255;
            }
         }

         decodedStrings[index] = new String(chars);
      }

      return decodedStrings[index];
   }

   public static void clears() {
      tapDelayIndex = 0;
      tapDelays = null;
      currentId = 0;
      keyChars = null;
      numericKeyChars = null;
      qwertyKeyChars = null;
      lastKey = 0;
      directInput = false;
      caseMode = 0;
      lastKeyTime = 0;
      caseModeNames = null;
      caseKey = 0;
      symbolKey = 0;
      panel = null;
      canvas = null;
      activeIndex = 0;
      drawTarget = null;
      symbols = null;
      qwertyKeyMap = null;
      encryptedStrings = null;
      decodedStrings = null;
   }
}
