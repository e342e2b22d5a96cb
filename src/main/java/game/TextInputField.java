package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class TextInputField {
  public String text;
  public int posX;
  public int posY;
  public int width;
  public int height;

  private MenuItem owner;

  public String hint;
  boolean active;
  public boolean enabled;

  private String maskedText;
  public String displayText;

  public int cursor;
  public int tickCount;

  int maxLength;
  public int scrollOffset;

  public int pendingCount;
  private int charIndex;
  public int blinkCounter;

  int mode;

  public static boolean letterMode;

  public static int caseMode;

  public static int lastTime;

  public static Font metrics;

  private static Canvas canvas;

  public static int scratch;

  public static TextRenderer focusTarget;

  // Index in the text of the character currently being cycled, -1 when none.
  private int matchStart = -1;

  private int matchOffset = 0;

  private int cycleIndex = 0;
  // Time of the last cycle key press, in tenths of a second.
  private long lastInputTime = 0;

  // Set while the on-screen keyboard was opened by this field.
  private boolean pending = false;

  public static String[] symbolKeys;

  private static int stateIndex;
  private static int[] repeatLimits;
  public static int idCounter;
  private static String[] keyTable;
  private static String[] altKeyTable;
  private static String[] upperKeyTable;
  private static int lastKey;
  private static int confirmKey;
  private static int backspaceKey;
  private static String cycleChars;
  private static int[][] keyGroups;
  private static String[] stringPool;
  private static String[] stringCache;

  static {
    Static.regClass(20);
    cinitclone();
  }

  public static void setAlphaMode(int index, boolean active, char label, short targetField) {
    long plaintext = (long)index << 32 | (long)label << 48 >>> 32 | (long)targetField << 48 >>> 48;
    letterMode = active;
    Engine.font.stringWidth(decodeString(-1050543562, -1050557020, (int) plaintext));
  }

  public TextInputField() {
    this.text = "";
    this.hint = "";
    this.maskedText = "";
    this.displayText = "";
    this.cursor = 0;
    this.tickCount = 0;
    this.maxLength = '\u01f4';
    this.scrollOffset = 0;
    this.pendingCount = 0;
    this.charIndex = 0;
    this.blinkCounter = 10;
    this.mode = 0;
    this.matchStart = -1;
    this.matchOffset = 0;
    this.cycleIndex = 0;
    this.lastInputTime = 0L;
    this.pending = false;
    this.enabled = true;
    idCounter = Registry.lastId + 1;
    this.owner = new MenuItem(Strings.fieldMenuLabel, new FlushHandler(this));
    if(canvas == null) {
      canvas = Engine.canvas;
    }
    this.setActive(false);
    this.height = metrics.height;
  }

  public final void tick(byte checkSt, long rotorState) {
    // The arguments carry the key that is passed on to the keyboard toggle.
    long plaintext = ((long)checkSt << 56 | rotorState << 8 >>> 8) ^ 0x60d80148fe31L;
    int checkSum = (int)(plaintext >>> 48);
    long toggleKey = plaintext << 16 >>> 16;
    this.tickCount++;
    if(this.pendingCount > 0) {
      this.pendingCount--;
      if(this.pendingCount == 0 || caseMode > 2) {
        this.charIndex = 0;
        if(this.active && caseMode == 1 && lastKey != confirmKey) {
          caseMode = 0;
        }

        lastKey = -1984;
        this.updateMaskedText();
      }
    }

    if(this.blinkCounter > 0) {
      --this.blinkCounter;
    }

    if(Engine.pointerPressed && Engine.overlay == null) {
      if(Engine.pointerIn(0, 0, Engine.screenWidth, Engine.screenHeight - Engine.barHeight / 2)) {
        if(Engine.pointerIn(this.posX, this.posY - 6, this.width, this.height + 12)) {
          if(!this.active) {
            this.active = true;
          } else {
            if(!VirtualKeyboard.visible) {
              this.pending = true;
              VirtualKeyboard.visible = true;
              Engine.canvas.toggleKeyboard((short)checkSum, toggleKey);
            }

            Engine.touch.consumed = true;
          }
        } else {
          if(this.pending) {
            VirtualKeyboard.visible = false;
            Engine.canvas.toggleKeyboard((short)checkSum, toggleKey);
            this.pending = false;
          }

          if(this.enabled) {
            this.active = false;
          }
        }
      }
    }

    long startIdx = System.currentTimeMillis() / 100L - this.lastInputTime;
    if(this.matchStart != -1 && startIdx > 5L) {
      this.matchStart = -1;
    }

    if(this.active && Engine.dialog == null) {
      if(Engine.keys[4]) {
        if(this.mode == 2) {
          Engine.keys[4] = false;
          return;
        }

        --this.cursor;
        if(this.cursor < 0) {
          this.cursor = 0;
        }

        this.updateScroll(-1);
        Engine.keys[4] = false;
      } else if(Engine.keys[6]) {
        if(this.mode == 2) {
          Engine.keys[6] = false;
          return;
        }

        ++this.cursor;
        if(this.cursor > this.text.length()) {
          this.cursor = this.text.length();
        }

        this.updateScroll(1);
        Engine.keys[6] = false;
      }
    }

  }

  public final MenuItem getOwner() {
    focusTarget = this.owner.renderer;
    return Engine.state == 0?this.owner:null;
  }

  private void updateMaskedText() {
    if(this.mode == 2) {
      this.maskedText = "";

      for(int i = 0; i < this.text.length(); ++i) {
        this.maskedText = this.maskedText + "";
      }

      if(this.pendingCount > 0 && this.cursor > 0) {
        this.maskedText = this.maskedText.substring(0, this.cursor - 1) + this.text.charAt(this.cursor - 1) + this.maskedText.substring(this.cursor, this.maskedText.length());
      }
    }

  }

  private void updateScroll(int direction) {
    String m_text;
    if(this.mode == 2) {
      m_text = this.maskedText;
    } else {
      m_text = this.text;
    }

    this.displayText = m_text;
    int curs = Engine.font.stringWidth(this.displayText.substring(0, this.cursor));
    if(direction == -1) {
      if(curs + this.scrollOffset < 15 && this.cursor > 0 && this.cursor < this.displayText.length()) {
        this.scrollOffset += Engine.font.stringWidth(this.displayText.substring(this.cursor, this.cursor + 1));
      }
    } else if(direction == 1) {
      if(curs + this.scrollOffset > this.width - 25 && this.cursor < this.displayText.length() && this.cursor > 0) {
        this.scrollOffset -= Engine.font.stringWidth(this.displayText.substring(this.cursor - 1, this.cursor));
      }
    } else {
      this.scrollOffset = -(curs - (this.width - 12));
    }

    if(this.scrollOffset > 0) {
      this.scrollOffset = 0;
    } else if(this.scrollOffset < 0) {
      int i = Engine.font.stringWidth(this.displayText) - (this.width - 12);
      if(this.scrollOffset < -i) {
        this.scrollOffset = -i;
      }
    }

  }

  private void insertChar(int character) {
    if(this.mode != 2 && this.mode != 3 || character >= 48 && character <= 57 || character >= 65 && character <= 90 || character >= 97 && character <= 122) {
      if(this.text.length() < this.maxLength) {
        String enc = this.text.substring(0, this.cursor) + (char)character;
        if(this.cursor < this.text.length()) {
          enc = enc + this.text.substring(this.cursor, this.text.length());
        }

        this.text = enc;
        ++this.cursor;
        this.updateMaskedText();
        this.updateScroll(0);
      }

    }
  }

  private void handleDigit(int digit) {
    if(this.mode == 0 || this.mode == 2 || this.mode == 3) {
      int keyIdx = digit;
      String[] mapRow = Engine.fullKeyboard?upperKeyTable:(this.mode != 2 && this.mode != 3?keyTable:altKeyTable);
      if(Engine.fullKeyboard) {
        keyIdx = this.checkPattern(digit);
        if(keyIdx == -1) {
          return;
        }
      }

      String dataVal;
      char trail;
      if(keyIdx == lastKey) {
        this.charIndex = (this.charIndex + 1) % mapRow[keyIdx - 48].length();
        trail = mapRow[keyIdx - 48].charAt(this.charIndex);
        if(caseMode == 0) {
          trail = Character.toLowerCase(trail);
        } else if(caseMode == 1) {
          trail = Character.toUpperCase(trail);
        } else if(caseMode == 2) {
          trail = Character.toUpperCase(trail);
        } else {
          trail = mapRow[keyIdx - 48].charAt(mapRow[keyIdx - 48].length() - 1);
        }

        dataVal = this.text.substring(0, this.cursor - 1) + trail;
        if(this.cursor < this.text.length()) {
          dataVal = dataVal + this.text.substring(this.cursor, this.text.length());
        }

        this.text = dataVal;
        this.pendingCount = repeatLimits[stateIndex];
        this.updateMaskedText();
      } else if(this.text.length() < this.maxLength && mapRow[keyIdx - 48].length() > 0) {
        if(caseMode == 1 && lastKey != -1984) {
          caseMode = 0;
        }

        this.charIndex = 0;
        trail = mapRow[keyIdx - 48].charAt(this.charIndex);
        if(caseMode == 0) {
          trail = Character.toLowerCase(trail);
        } else if(caseMode == 1) {
          trail = Character.toUpperCase(trail);
        } else if(caseMode == 2) {
          trail = Character.toUpperCase(trail);
        } else {
          trail = mapRow[keyIdx - 48].charAt(mapRow[keyIdx - 48].length() - 1);
        }

        dataVal = this.text.substring(0, this.cursor) + trail;
        if(this.cursor < this.text.length()) {
          dataVal = dataVal + this.text.substring(this.cursor, this.text.length());
        }

        this.text = dataVal;
        this.pendingCount = repeatLimits[stateIndex];
        ++this.cursor;
        this.updateMaskedText();
        this.updateScroll(0);
      } else {
        // a full field, or a key with no letters, types nothing, so the next press of the key has nothing to replace
        lastKey = -1984;
        return;
      }

      lastKey = keyIdx;
    } else if(this.mode == 1) {
      this.insertChar(digit);
      this.pendingCount = 1;
    }

  }

  public final boolean handleKey(int keyCode) {
    if(Engine.fullKeyboard) {
      if(keyCode == 8 || keyCode == 127) {
        this.deleteChar();
        return true;
      }
    } else if(keyCode == 8 || keyCode == -8 || keyCode == 204) {
      this.deleteChar();
      return true;
    }

    if(!Engine.fullKeyboard && keyCode >= 65 && keyCode <= 122) {
      letterMode = true;
    }

    if(letterMode && !Engine.fullKeyboard) {
      if(keyCode == 45) {
        if(keyCode == lastKey && this.pendingCount < repeatLimits[stateIndex]) {
          String dataVal = this.text.substring(0, this.cursor - 1) + '_';
          if(this.cursor < this.text.length()) {
            dataVal = dataVal + this.text.substring(this.cursor, this.text.length());
          }

          this.text = dataVal;
          this.displayText = this.text;
          this.updateMaskedText();
          this.updateScroll(0);
          lastKey = -1984;
          return false;
        }

        // a '-' that the field refuses (full, or letters and digits only) leaves nothing to turn into '_'
        lastKey = this.mode != 2 && this.mode != 3 && this.text.length() < this.maxLength ? 45 : -1984;
      }

      if(keyCode >= 32) {
        this.insertChar(keyCode);
        return false;
      }
    }

    if(!letterMode && keyCode == confirmKey) {
      nextCaseMode();
      this.pendingCount = 1;
      lastKey = keyCode;
      return false;
    }

    if(keyCode == backspaceKey && this.mode == 0) {
      this.cycleMatchedChar();
      return false;
    }

    // '*' and '#' use the two table slots after '9'.
    if(keyCode == 42) {
      keyCode = 58;
    }

    if(keyCode == 35) {
      keyCode = 59;
    }

    if(Engine.fullKeyboard && keyCode >= 48) {
      if(letterMode) {
        this.insertChar(keyCode);
        this.pendingCount = 1;
      } else {
        this.handleDigit(keyCode);
      }
    } else if(keyCode >= 48 && keyCode <= 59) {
      this.handleDigit(keyCode);
    } else {
      this.charIndex = 0;
      lastKey = -1984;
      if(keyCode == 14) {
        if(this.cursor > 0) {
          --this.cursor;
          this.updateScroll(0);
          this.blinkCounter = 10;
          return false;
        }
      } else if(keyCode == 15) {
        if(this.cursor < this.text.length()) {
          ++this.cursor;
          this.updateScroll(0);
          this.blinkCounter = 10;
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

  public final void paint(Graphics g) {
    boolean dir = this.active;
    if(this.mode == 2) {
      this.displayText = this.maskedText;
    } else {
      this.displayText = this.text;
    }

    g.setClip(0, 0, Engine.screenWidth + 20, Engine.screenHeight);
    g.setColor(7829367);
    Engine.skin.drawTextField(g, this.posX, this.posY, this.width, this.height, this, dir);
  }

  public final void setText(String newText) {
    if(newText != null) {
      lastKey = -1984;
      this.pendingCount = 0;
      this.charIndex = 0;
      this.text = newText;
      this.displayText = newText;
      this.updateMaskedText();
      this.cursor = newText.length();
      this.updateScroll(0);
    }
  }

  public final void deleteChar() {
    if(this.cursor > 0 && this.text.length() > 0) {
      this.text = this.text.substring(0, this.cursor - 1) + this.text.substring(this.cursor, this.text.length());
      --this.cursor;
      // the next key starts a new character rather than change the one before the cursor
      lastKey = -1984;
      this.updateScroll(0);
      this.updateMaskedText();
    }
  }

  private void cycleMatchedChar() {
    this.lastInputTime = System.currentTimeMillis() / 100L;
    if(this.matchStart == -1) {
      for(int i = this.cursor; i > 0; --i) {
        char ch = this.text.charAt(i - 1);

        for(int j = 0; j < cycleChars.length(); ++j) {
          if(ch == cycleChars.charAt(j)) {
            this.matchOffset = j - j % 6;
            this.cycleIndex = j % 6;
            this.matchStart = i - 1;
            return;
          }
        }
      }

      this.matchStart = -1;
    } else {
      ++this.cycleIndex;
      if(this.cycleIndex >= 6) {
        this.cycleIndex = 0;
      }

      String head = this.text.substring(0, this.matchStart);
      String tail = this.text.substring(this.matchStart + 1);
      String replacement = cycleChars.substring(this.matchOffset + this.cycleIndex, this.matchOffset + this.cycleIndex + 1);
      this.text = head + replacement + tail;
    }
  }

  public static void nextCaseMode() {
    if(++caseMode > 3) {
      caseMode = 0;
    }

    lastKey = confirmKey;
    lastTime = Engine.currentTime();
  }

  private int checkPattern(int number) {
    for(int j = 0; j < keyGroups.length; ++j) {
      for(int i = 0; i < keyGroups[j].length; ++i) {
        if(keyGroups[j][i] == number) {
          return j + 48;
        }
      }
    }

    return -1;
  }

  public final String getText() {
    return this.text;
  }

  static boolean isActive(TextInputField field) {
    return field.active;
  }

  public final void setActive(boolean active) {
    if(this.active != active) {
      caseMode = 0;
    }

    lastKey = -1984;
    lastTime = Engine.currentTime();
    this.active = active;
  }

  public static void configureKeys(int mode, short keyA, int keyB, short keyC) {
    long packed = (long)keyA << 48 | (long)keyB << 32 >>> 16 | (long)keyC << 48 >>> 48;
    if(mode == 1) {
      keyTable[0] = "";
      keyTable[10] = decodeString(318672926, 318679499, (int) packed);
      keyTable[11] = "";
      confirmKey = 35;
      backspaceKey = 42;
      return;
    }

    int value = mode;
    if(keyC < 0 && value == 0) {
      keyTable[0] = decodeString(318672941, -318693417, (int) packed);
      keyTable[10] = "";
      keyTable[11] = "";
      confirmKey = 35;
      backspaceKey = 42;
      return;
    }

    if(keyB >= 0) {
      if(value != 2) {
        return;
      }

      keyTable[0] = "";
      keyTable[10] = "";
      keyTable[11] = decodeString(318672945, -318693764, (int) packed);
      confirmKey = 42;
      value = 35;
    }

    backspaceKey = value;
  }

  // Decrypts and caches one entry of the string pool.
  private static String decodeString(int m, int n, int c) {
    int index = (m ^ c ^ 0x61e7) & 0xFFFF;

    if(stringCache[index] == null) {
      char[] buffer = stringPool[index].toCharArray();
      int seed = 0;
      switch(buffer[0] & 0xFF) {
        case 0:
          seed = 170;
          break;
        case 1:
          seed = 8;
          break;
        case 2:
          seed = 224;
          break;
        case 3:
          seed = 127;
          break;
        case 4:
          seed = 107;
          break;
        case 5:
          seed = 130;
          break;
        case 6:
          seed = 113;
          break;
        case 7:
          seed = 112;
          break;
        case 8:
          seed = 27;
          break;
        case 9:
          seed = 208;
          break;
        case 10:
          seed = 188;
          break;
        case 11:
          seed = 234;
          break;
        case 12:
          seed = 249;
          break;
        case 13:
          seed = 157;
          break;
        case 14:
          seed = 237;
          break;
        case 15:
          seed = 26;
          break;
        case 16:
          seed = 223;
          break;
        case 17:
          seed = 98;
          break;
        case 18:
          seed = 200;
          break;
        case 19:
          seed = 244;
          break;
        case 20:
          seed = 151;
          break;
        case 21:
          seed = 225;
          break;
        case 22:
          seed = 116;
          break;
        case 23:
          seed = 94;
          break;
        case 24:
          seed = 39;
          break;
        case 25:
          seed = 142;
          break;
        case 26:
          seed = 115;
          break;
        case 27:
          seed = 34;
          break;
        case 28:
          seed = 194;
          break;
        case 29:
          seed = 92;
          break;
        case 30:
          seed = 203;
          break;
        case 31:
          seed = 125;
          break;
        case 32:
          seed = 135;
          break;
        case 33:
          seed = 204;
          break;
        case 34:
          seed = 131;
          break;
        case 35:
          seed = 228;
          break;
        case 36:
          seed = 2;
          break;
        case 37:
          seed = 37;
          break;
        case 38:
          seed = 152;
          break;
        case 39:
          seed = 53;
          break;
        case 40:
          seed = 136;
          break;
        case 41:
          seed = 255;
          break;
        case 42:
          seed = 100;
          break;
        case 43:
          seed = 108;
          break;
        case 44:
          seed = 239;
          break;
        case 45:
          seed = 207;
          break;
        case 46:
          seed = 84;
          break;
        case 47:
          seed = 45;
          break;
        case 48:
          seed = 86;
          break;
        case 49:
          seed = 5;
          break;
        case 50:
          seed = 138;
          break;
        case 51:
          seed = 46;
          break;
        case 52:
          seed = 129;
          break;
        case 53:
          seed = 73;
          break;
        case 54:
          seed = 195;
          break;
        case 55:
          seed = 161;
          break;
        case 56:
          seed = 230;
          break;
        case 57:
          seed = 12;
          break;
        case 58:
          seed = 167;
          break;
        case 59:
          seed = 59;
          break;
        case 60:
          seed = 93;
          break;
        case 61:
          seed = 238;
          break;
        case 62:
          seed = 114;
          break;
        case 63:
          seed = 19;
          break;
        case 64:
          seed = 247;
          break;
        case 65:
          seed = 97;
          break;
        case 66:
          seed = 172;
          break;
        case 67:
          seed = 193;
          break;
        case 68:
          seed = 178;
          break;
        case 69:
          seed = 75;
          break;
        case 70:
          seed = 154;
          break;
        case 71:
          seed = 231;
          break;
        case 72:
          seed = 144;
          break;
        case 73:
          seed = 177;
          break;
        case 74:
          seed = 147;
          break;
        case 75:
          seed = 226;
          break;
        case 76:
          seed = 65;
          break;
        case 77:
          seed = 67;
          break;
        case 78:
          seed = 210;
          break;
        case 79:
          seed = 184;
          break;
        case 80:
          seed = 29;
          break;
        case 81:
          seed = 213;
          break;
        case 82:
          seed = 7;
          break;
        case 83:
          seed = 191;
          break;
        case 84:
          seed = 221;
          break;
        case 85:
          seed = 16;
          break;
        case 86:
          seed = 41;
          break;
        case 87:
          seed = 175;
          break;
        case 88:
          seed = 215;
          break;
        case 89:
          seed = 79;
          break;
        case 90:
          seed = 82;
          break;
        case 91:
          seed = 71;
          break;
        case 92:
          seed = 158;
          break;
        case 93:
          seed = 40;
          break;
        case 94:
          seed = 78;
          break;
        case 95:
          seed = 106;
          break;
        case 96:
          seed = 245;
          break;
        case 97:
          seed = 24;
          break;
        case 98:
          seed = 52;
          break;
        case 99:
          seed = 61;
          break;
        case 100:
          seed = 199;
          break;
        case 101:
          seed = 189;
          break;
        case 102:
          seed = 6;
          break;
        case 103:
          seed = 206;
          break;
        case 104:
          seed = 202;
          break;
        case 105:
          seed = 109;
          break;
        case 106:
          seed = 42;
          break;
        case 107:
          seed = 96;
          break;
        case 108:
          seed = 123;
          break;
        case 109:
          seed = 128;
          break;
        case 110:
          seed = 118;
          break;
        case 111:
          seed = 72;
          break;
        case 112:
          seed = 80;
          break;
        case 113:
          seed = 145;
          break;
        case 114:
          seed = 235;
          break;
        case 115:
          seed = 232;
          break;
        case 116:
          seed = 159;
          break;
        case 117:
          seed = 183;
          break;
        case 118:
          seed = 74;
          break;
        case 119:
          seed = 190;
          break;
        case 120:
          seed = 216;
          break;
        case 121:
          seed = 11;
          break;
        case 122:
          seed = 62;
          break;
        case 123:
          seed = 218;
          break;
        case 124:
          seed = 70;
          break;
        case 125:
          seed = 99;
          break;
        case 126:
          seed = 171;
          break;
        case 127:
          seed = 196;
          break;
        case 128:
          seed = 43;
          break;
        case 129:
          seed = 60;
          break;
        case 130:
          seed = 0;
          break;
        case 131:
          seed = 187;
          break;
        case 132:
          seed = 83;
          break;
        case 133:
          seed = 28;
          break;
        case 134:
          seed = 182;
          break;
        case 135:
          seed = 58;
          break;
        case 136:
          seed = 87;
          break;
        case 137:
          seed = 33;
          break;
        case 138:
          seed = 120;
          break;
        case 139:
          seed = 111;
          break;
        case 140:
          seed = 124;
          break;
        case 141:
          seed = 197;
          break;
        case 142:
          seed = 89;
          break;
        case 143:
          seed = 103;
          break;
        case 144:
          seed = 3;
          break;
        case 145:
          seed = 254;
          break;
        case 146:
          seed = 110;
          break;
        case 147:
          seed = 81;
          break;
        case 148:
          seed = 174;
          break;
        case 149:
          seed = 233;
          break;
        case 150:
          seed = 50;
          break;
        case 151:
          seed = 102;
          break;
        case 152:
          seed = 162;
          break;
        case 153:
          seed = 20;
          break;
        case 154:
          seed = 101;
          break;
        case 155:
          seed = 156;
          break;
        case 156:
          seed = 44;
          break;
        case 157:
          seed = 38;
          break;
        case 158:
          seed = 122;
          break;
        case 159:
          seed = 105;
          break;
        case 160:
          seed = 169;
          break;
        case 161:
          seed = 77;
          break;
        case 162:
          seed = 95;
          break;
        case 163:
          seed = 253;
          break;
        case 164:
          seed = 173;
          break;
        case 165:
          seed = 57;
          break;
        case 166:
          seed = 186;
          break;
        case 167:
          seed = 246;
          break;
        case 168:
          seed = 49;
          break;
        case 169:
          seed = 90;
          break;
        case 170:
          seed = 146;
          break;
        case 171:
          seed = 236;
          break;
        case 172:
          seed = 121;
          break;
        case 173:
          seed = 22;
          break;
        case 174:
          seed = 36;
          break;
        case 175:
          seed = 148;
          break;
        case 176:
          seed = 181;
          break;
        case 177:
          seed = 150;
          break;
        case 178:
          seed = 51;
          break;
        case 179:
          seed = 201;
          break;
        case 180:
          seed = 179;
          break;
        case 181:
          seed = 54;
          break;
        case 182:
          seed = 30;
          break;
        case 183:
          seed = 140;
          break;
        case 184:
          seed = 134;
          break;
        case 185:
          seed = 69;
          break;
        case 186:
          seed = 119;
          break;
        case 187:
          seed = 211;
          break;
        case 188:
          seed = 155;
          break;
        case 189:
          seed = 229;
          break;
        case 190:
          seed = 217;
          break;
        case 191:
          seed = 13;
          break;
        case 192:
          seed = 88;
          break;
        case 193:
          seed = 227;
          break;
        case 194:
          seed = 149;
          break;
        case 195:
          seed = 10;
          break;
        case 196:
          seed = 240;
          break;
        case 197:
          seed = 47;
          break;
        case 198:
          seed = 104;
          break;
        case 199:
          seed = 55;
          break;
        case 200:
          seed = 176;
          break;
        case 201:
          seed = 214;
          break;
        case 202:
          seed = 9;
          break;
        case 203:
          seed = 251;
          break;
        case 204:
          seed = 32;
          break;
        case 205:
          seed = 243;
          break;
        case 206:
          seed = 56;
          break;
        case 207:
          seed = 25;
          break;
        case 208:
          seed = 242;
          break;
        case 209:
          seed = 137;
          break;
        case 210:
          seed = 153;
          break;
        case 211:
          seed = 18;
          break;
        case 212:
          seed = 66;
          break;
        case 213:
          seed = 126;
          break;
        case 214:
          seed = 4;
          break;
        case 215:
          seed = 132;
          break;
        case 216:
          seed = 164;
          break;
        case 217:
          seed = 220;
          break;
        case 218:
          seed = 143;
          break;
        case 219:
          seed = 17;
          break;
        case 220:
          seed = 48;
          break;
        case 221:
          seed = 63;
          break;
        case 222:
          seed = 117;
          break;
        case 223:
          seed = 139;
          break;
        case 224:
          seed = 35;
          break;
        case 225:
          seed = 31;
          break;
        case 226:
          seed = 133;
          break;
        case 227:
          seed = 91;
          break;
        case 228:
          seed = 205;
          break;
        case 229:
          seed = 163;
          break;
        case 230:
          seed = 14;
          break;
        case 231:
          seed = 141;
          break;
        case 232:
          seed = 85;
          break;
        case 233:
          seed = 64;
          break;
        case 234:
          seed = 1;
          break;
        case 235:
          seed = 68;
          break;
        case 236:
          seed = 222;
          break;
        case 237:
          seed = 160;
          break;
        case 238:
          seed = 76;
          break;
        case 239:
          seed = 15;
          break;
        case 240:
          seed = 219;
          break;
        case 241:
          seed = 248;
          break;
        case 242:
          seed = 212;
          break;
        case 243:
          seed = 252;
          break;
        case 244:
          seed = 168;
          break;
        case 245:
          seed = 166;
          break;
        case 246:
          seed = 23;
          break;
        case 247:
          seed = 241;
          break;
        case 248:
          seed = 198;
          break;
        case 249:
          seed = 21;
          break;
        case 250:
          seed = 165;
          break;
        case 251:
          seed = 185;
          break;
        case 252:
          seed = 209;
          break;
        case 253:
          seed = 250;
          break;
        case 254:
          seed = 192;
          break;
        case 255:
          seed = 180;
          break;
      }

      int xorKey = n ^ c;
      int k1 = xorKey & 0xFF;
      int k2 = (xorKey & 0xFFFF) >>> 8;

      k1 -= seed;
      if(k1 < 0) {
        k1 += 256;
      }

      k2 -= seed;
      if(k2 < 0) {
        k2 += 256;
      }

      for(int i = 0; i < buffer.length; i++) {
        if(i % 2 == 0) {
          buffer[i] = (char)(buffer[i] ^ k1);
          k1 = (k1 << 5 | k1 >>> 3) & 0xFF;
          k1 = (k1 ^ buffer[i]) & 0xFF;
        } else {
          buffer[i] = (char)(buffer[i] ^ k2);
          k2 = (k2 << 5 | k2 >>> 3) & 0xFF;
          k2 = (k2 ^ buffer[i]) & 0xFF;
        }
      }

      stringCache[index] = new String(buffer);
    }

    return stringCache[index];
  }

  // Unpacks the two packed strings (length-prefixed chunks) into the string pool,
  // then fills the static tables.
  public static void cinitclone() {
    long plaintext = 54178705041200L;
    String[] poolArr = new String[41];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0005';
    int offset = -1;
    boolean second = false;

    while(true) {
      offset++;
      char[] block = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        switch(pos % 7) {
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
        block[pos] = (char)(block[pos] ^ mask);
        pos++;
      } while(pos < block.length);

      poolArr[count++] = new String(block);
      if((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }

      if(second) {
        break;
      }

      packed = "";
      packedLength = "".length();
      chunkLength = '\u0002';
      offset = -1;
      second = true;
    }

    stringPool = poolArr;
    stringCache = new String[41];
    stateIndex = 1;
    repeatLimits = new int[] {10, 20};
    idCounter = 0;
    keyTable = new String[] {decodeString(1987544795, -1987552369, (int) plaintext), decodeString(1987544774, 1987564594, (int) plaintext), decodeString(1987544797, 1987554098, (int) plaintext), decodeString(1987544818, -1987574910, (int) plaintext), decodeString(1987544788, -1987570110, (int) plaintext), decodeString(1987544776, 1987553181, (int) plaintext), decodeString(1987544786, 1987544429, (int) plaintext), decodeString(1987544791, -1987566978, (int) plaintext), decodeString(1987544793, 1987560380, (int) plaintext), decodeString(1987544796, 1987564543, (int) plaintext), "", ""};
    altKeyTable = new String[] {"", "", decodeString(1987544783, -1987559059, (int) plaintext), decodeString(1987544778, -1987545297, (int) plaintext), decodeString(1987544768, 1987550322, (int) plaintext), decodeString(1987544792, 1987565520, (int) plaintext), decodeString(1987544790, 1987553771, (int) plaintext), decodeString(1987544775, -1987560215, (int) plaintext), decodeString(1987544785, 1987553967, (int) plaintext), decodeString(1987544784, -1987560248, (int) plaintext), "", ""};
    upperKeyTable = new String[] {decodeString(1987544795, -1987552369, (int) plaintext), decodeString(1987544781, -1987554107, (int) plaintext), decodeString(1987544789, -1987564444, (int) plaintext), decodeString(1987544794, -1987570476, (int) plaintext), decodeString(1987544780, 1987564783, (int) plaintext), decodeString(1987544773, -1987555580, (int) plaintext), decodeString(1987544831, 1987556279, (int) plaintext), decodeString(1987544769, 1987543189, (int) plaintext), decodeString(1987544820, -1987575446, (int) plaintext), decodeString(1987544777, -1987548673, (int) plaintext), "", "", decodeString(1987544779, -1987569125, (int) plaintext), decodeString(1987544822, -1987564202, (int) plaintext), decodeString(1987544821, -1987557375, (int) plaintext), decodeString(1987544798, 1987554102, (int) plaintext), decodeString(1987544823, -1987571562, (int) plaintext)};
    lastKey = -1984;
    caseMode = 0;
    symbolKeys = new String[] {decodeString(1987544770, 1987569857, (int) plaintext), decodeString(1987544782, -1987561866, (int) plaintext), decodeString(1987544787, -1987544712, (int) plaintext), decodeString(1987544817, 1987570269, (int) plaintext)};
    confirmKey = 11;
    cycleChars = decodeString(1987544819, 1987561594, (int) plaintext);
    keyGroups = new int[][] {};
  }

  public static void clears() {
    stateIndex = 0;
    repeatLimits = null;
    idCounter = 0;
    keyTable = null;
    altKeyTable = null;
    upperKeyTable = null;
    lastKey = 0;
    letterMode = false;
    caseMode = 0;
    lastTime = 0;
    symbolKeys = null;
    confirmKey = 0;
    backspaceKey = 0;
    metrics = null;
    canvas = null;
    scratch = 0;
    focusTarget = null;
    cycleChars = null;
    keyGroups = null;
    stringPool = null;
    stringCache = null;
  }
}
