package game;

import game.main.GameMidlet;

import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public final class MapScreen extends Layout {
  // ---- State flags ----
  public static byte state;

  // ---- Refs / resources ----
  public static MapScreen instance;
  private Vector cells;
  private static Image markerImage;
  private static Image highlightImage;

  // ---- Rendering / cameras ----
  private SpriteSheet tiles;
  private byte[] tileIndices;
  private byte tileSize = 16;
  public int offsetX, offsetY;

  public SpriteSheet cursor;
  public int selectedIndex;

  private static int cameraX, momentumX, speedX, maxScrollX;
  private static int cameraY, momentumY, speedY, maxScrollY;
  public static int scrollX, scrollY;

  public Font popup;
  public static String levelPath;

  private byte columns, rows;

  // ---- Navigation ----
  boolean moved = false;

  // ---- Camera inertia / modes ----
  private boolean cameraSaved;
  private int velocityY, velocityX, savedScrollX, savedScrollY;
  private int savedFrameA, savedFrameB;
  private long savedTick, frameCount;

  /** Enables the animated overlay drawn over the selected cell. */
  public static boolean active;

  // ---- Particles / overlay ----
  public static Font pendingDialog;
  public static Image[] images;                    // particle icons
  private static Vector particles;
  private static SpriteSheet overlay;

  // ---- Labels / strings ----
  public Label startPage;
  private Label resultPage;
  private static String[]
      encodedStrings,
      decodedStrings;

  static {
    Static.regClass(22);
    initStrings();
  }

  public static void initStrings() {
    String[] decoded = new String[8];
    int count = 0;
    String source = "";
    int length = ""
        .length();
    char chunk = '\u0003';
    int pos = -1;
    outer: while (true) {
      pos++;
      String part = source.substring(pos, pos + chunk);
      int pass = -1;
      while (true) {
        int stage = pass;
        char[] chars = part.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int done;
        if (charCount <= 1) {
          done = 0;
        } else {
          done = 1;
        }
        while (true) {
          if (done != 0) {
            if (limit <= index) {
              String text = new String(buffer);
              switch (stage) {
                case 0:
                  decoded[count++] = text;
                  if ((pos += chunk) < length) {
                    chunk = source.charAt(pos);
                    break;
                  }
                  encodedStrings = decoded;
                  decodedStrings = new String[8];
                  active = false;
                  images = new Image[2];
                  particles = new Vector();
                  return;
                default:
                  decoded[count++] = text;
                  if ((pos += chunk) < length) {
                    chunk = source.charAt(pos);
                    continue outer;
                  }
                  source = "";
                  length = ""
                      .length();
                  chunk = '\u0010';
                  pos = -1;
                  break;
              }
              pos++;
              part = source.substring(pos, pos + chunk);
              pass = 0;
              break;
            }
            done = 0;
            continue;
          }
          char[] target = buffer;
          int at = index;
          // XOR each character with a repeating seven-value mask
          while (true) {
            char current = target[at];
            int mask;
            switch (index % 7) {
              case 0:
                mask = 29;
                break;
              case 1:
                mask = 15;
                break;
              case 2:
                mask = 92;
                break;
              case 3:
                mask = 98;
                break;
              case 4:
                mask = 82;
                break;
              case 5:
                mask = 27;
                break;
              default:
                mask = 58;
                break;
            }
            target[at] = (char) (current ^ mask);
            index++;
            if (limit != 0) {
              done = 1;
              break;
            }
            target = buffer;
            at = limit;
          }
        }
      }
    }
  }

  public static MapScreen getInstance(int key, int seed, char salt) {
    long packed = ((long) key << 32 | (long) seed << 48 >>> 32 | (long) salt << 48 >>> 48) ^ 0xcd85ea0a340L;
    int keyHigh = (int) (packed >>> 32);
    int keyMid = (int) (packed << 32 >>> 48);
    int keyLow = (int) (packed << 48 >>> 48);
    if (instance == null) {
      return instance = new MapScreen(keyHigh, (short) keyMid, keyLow);
    }
    return instance;
  }

  public final void updateGame(int mode, char step, short flags) {
    // Unpack the call key into the keys of the nested calls
    long packed = (long) mode << 32 | (long) step << 48 >>> 32 | (long) flags << 48 >>> 48;
    long reportKey = packed ^ 0x3e4aba862460L;
    long reportHigh = reportKey >>> 32;
    int reportLow = (int) (reportKey << 32 >>> 32);
    long superKey = packed ^ 0L;
    int superHigh = (int) (superKey >>> 32);
    int superMid = (int) (superKey << 32 >>> 48);
    int superLow = (int) (superKey << 48 >>> 48);
    long dialogKey = packed ^ 0x314c5026975cL;
    int dialogHigh = (int) (dialogKey >>> 48);
    int dialogMid = (int) (dialogKey << 16 >>> 32);
    int dialogLow = (int) (dialogKey << 48 >>> 48);
    super.updateGame(superHigh, (char) superMid, (short) superLow);
    if (!MenuController.running) {
      Game.initialize();
    }

    int value = UnitRegistry.currentId;
    if (mode > 0) {
      if (value != -1) {
        Game.initialize();
      }

      activeLabel = startPage;
      value = Game.dialogRequested ? 1 : 0;
    }

    check: {
      if (step >= '\0') {
        if (value != 0) {
          (Game.dialog = new DialogScreen()).open((short) dialogHigh, dialogMid, (short) dialogLow);
          activeLabel = null;
          if (step > '\0') {
            value = Game.returnState;
            break check;
          }
        }

        value = Layout.screenState;
      }

      if (step > '\0') {
        if (value > 0) {
          value = state;
          if (mode >= 0) {
            if (value == 1) {
              App.getInstance().submit(Game.currentScreen, reportHigh, reportLow);
            }

            value = Game.returnState;
          }
        } else {
          value = Game.returnState;
        }
      }
    }

    if (mode > 0) {
      if (value == 0) {
        Game.returnState = 1;
      }

      Game.pendingEvents.removeAllElements();
      centerOnCell();
      GameScreen2.getInstance();
      value = -1;
    }

    GameScreen2.stage = value;
  }

  public MapScreen(int key, short seed, int salt) {
    super();
    long packed = (long) key << 32 | (long) seed << 48 >>> 32 | (long) salt << 48 >>> 48;
    long sheetKey = packed ^ 0x22ca80a1a86fL;
    int sheetHigh = (int) (sheetKey >>> 32);
    int sheetMid = (int) (sheetKey << 32 >>> 40);
    int sheetLow = (int) (sheetKey << 56 >>> 56);
    long imageKey = packed ^ 0x5259e45c1518L;
    int imageHigh = (int) (imageKey >>> 48);
    int imageMid = (int) (imageKey << 16 >>> 32);
    int imageLow = (int) (imageKey << 48 >>> 48);
    ImageLoader.open(Strings2.cursorPack);
    this.cursor = SpriteSheet.create(sheetHigh, decode(221639370 - (char) -23401, 221639370 - (char) -26685, (int) packed), sheetMid, (byte) sheetLow, 13 * Scale.factor, 11 * Scale.factor);
    ImageLoader.close();
    ImageLoader.open(Strings2.imagePack);
    markerImage = ImageLoader.load((short) imageHigh, imageMid, (short) imageLow, decode(221639370 - (char) -23400, 221639370 - (char) -24331, (int) packed));
    highlightImage = ImageLoader.load((short) imageHigh, imageMid, (short) imageLow, decode(221639370 - (char) -23405, 221639370 - (char) -17457, (int) packed));
    ImageLoader.close();
    this.startPage = new Label(Strings2.startText, 0);
    activeLabel = this.startPage;
  }

  public final void handleAction(char key, char seed, int action, int extra, int salt) {
    long packed = (long) key << 48 | (long) seed << 48 >>> 16 | (long) salt << 32 >>> 32;
    long resetKey = packed ^ 0x6a6933cb734eL;
    int resetHigh = (int) (resetKey >>> 32);
    int resetMid = (int) (resetKey << 32 >>> 48);
    int resetLow = (int) (resetKey << 48 >>> 48);
    long toggleKey = packed ^ 0x6c058551299dL;
    int toggleHigh = (int) (toggleKey >>> 48);
    int toggleMid = (int) (toggleKey << 16 >>> 48);
    int toggleLow = (int) (toggleKey << 32 >>> 32);
    switch (action) {
      case 0:
        if (Game.dialog == null || !DialogScreen.visible) {
          Vector items;
          (items = new Vector()).addElement(new Label(decode(-116914440 - 6545, -116914440 - 17911, (int) packed), new ResumeAction(this)));
          items.addElement(new Label(decode(-116914440 - 6550, 116914440 + 7132, (int) packed), new ToggleAction((short) toggleHigh, (short) toggleMid, toggleLow)));
          int flag = Game.gameMode;
          build: {
            if (key >= '\0') {
              if (flag == 0) {
                items.addElement(GameScreen2.getInstance().menuLabel);
              }

              items.addElement(new Label(Strings2.messagesText, 1));
              items.addElement(new Label(Strings2.reportText, 2));
              if (seed < '\0') {
                break build;
              }

              flag = LoginScreen.loggedIn ? 1 : 0;
            }

            if (flag == 0) {
              items.addElement(new Label(Strings2.settingsText, 3));
            }

            items.addElement(new Label(Strings2.codeText, 4));
            items.addElement(new Label(Strings2.historyText, 5));
            items.addElement(new Label(Strings2.mainMenuText, 6));
          }

          ScrollMenu.getInstance().showMenu(items, 0);
        }
        return;
      case 1:
        GameScreen2.getInstance().resetState(resetHigh, (char) resetMid, (short) resetLow);
        overlay = null;
        break;
      default:
        break;
    }
  }

  public final void openScreen(int item, long key, int extra, char salt) {
    long packed = key << 16 | (long) salt << 48 >>> 48;
    long messageKey = packed ^ 0x165d9c7c0a63L;
    int messageHigh = (int) (messageKey >>> 32);
    int messageMid = (int) (messageKey << 32 >>> 48);
    int messageLow = (int) (messageKey << 48 >>> 48);
    long dialogKey = packed ^ 0x2711cc5a9d3fL;
    int dialogHigh = (int) (dialogKey >>> 48);
    int dialogMid = (int) (dialogKey << 16 >>> 32);
    int dialogLow = (int) (dialogKey << 48 >>> 48);
    long reportKey = packed ^ 0x467f0378266bL;
    int reportHigh = (int) (reportKey >>> 32);
    int reportMid = (int) (reportKey << 32 >>> 48);
    int reportLow = (int) (reportKey << 48 >>> 48);
    switch (item) {
      case 1:
        MessageDialog2.getInstance().open(messageHigh, (char) messageMid, (short) messageLow);
        return;
      case 2:
        SaveReport.getInstance().writeTagged((byte) 6, reportHigh, "", reportMid, (char) reportLow);
        return;
      case 3: {
        GameScreen2 screen = GameScreen2.getInstance();
        TextInputField[] fields = new TextInputField[3];
        int index = 0;
        int check;
        if (key <= 0L) {
          check = 0;
        } else {
          check = 1;
        }

        while (true) {
          if (check != 0) {
            if (index < 3) {
              check = 0;
              continue;
            }

            fields[0].setActive(true);
            if (salt >= '\0') {
              Label confirm = new Label(Strings2.confirmText, new ButtonTask(screen, fields));
              OptionListPanel.getInstance().setOptions(fields, Strings2.settingsText, Strings2.inputHint, confirm);
              Game.activePanel = OptionListPanel.getInstance();
              return;
            }
          } else {
            fields[index] = new TextInputField();
          }

          TextInputField field = fields[index];
          field.mode = 2;
          index++;
          check = 1;
        }
      }
      case 4: {
        Form form = new Form(Strings2.formTitle);
        TextField field = new TextField(Strings2.fieldLabel, "", 50, 3);
        form.append(field);
        form.append(Strings2.formHint);
        Command command = new Command(Strings2.okText, 4, 1);
        ((Displayable) form).addCommand(command);
        ((Displayable) form).addCommand(new Command(Strings2.backText, 2, 1));
        ((Displayable) form).setCommandListener(new FormListener2(command, field));
        Display.getDisplay(GameMidlet.instance).setCurrent(form);
        return;
      }
      case 5:
        SaveReport.getInstance().writeTagged((byte) 3, reportHigh, null, reportMid, (char) reportLow);
        return;
      case 6:
        GameScreen2.getInstance().openMenu();
        return;
      case 7:
        DialogScreen.reset();
        (Game.dialog = new DialogScreen()).open((short) dialogHigh, dialogMid, (short) dialogLow);
        activeLabel = null;
        break;
      default:
        break;
    }
  }

  public final void handleBack(int key, int seed, int salt) {
    long packed = ((long) key << 32 | (long) seed << 48 >>> 32 | (long) salt << 48 >>> 48) ^ 0x5bb8ff0518b8L;
    int keyHigh = (int) (packed >>> 32);
    int keyMid = (int) (packed << 32 >>> 48);
    int keyLow = (int) (packed << 48 >>> 48);
    if (!active && Game.currentScreen != ScrollMenuScreen.instance) {
      GameScreen2.getInstance().resetState(keyHigh, (char) keyMid, (short) keyLow);
      overlay = null;
      return;
    }
    GameScreen2.getInstance().openMenu();
  }

  public final void loadLevel(int key, int seed, short salt, SpriteSheet sheet, byte[] indices, Vector cellList, int cellSize, Label label) {
    long packed = ((long) key << 32 | (long) seed << 48 >>> 32 | (long) salt << 48 >>> 48) ^ 0x687d3a2c8ce0L;
    int keyHigh = (int) (packed >>> 48);
    int keyMid = (int) (packed << 16 >>> 32);
    int keyLow = (int) (packed << 48 >>> 48);
    GameDataLoader.getCachedObjectB((short) 839);
    GameMidlet.canvas.inputLocked = false;
    this.tileSize = (byte) cellSize;
    this.tiles = sheet;
    this.tileIndices = indices;
    this.cells = cellList;
    this.columns = 34;
    this.resultPage = label;
    if (Game.gameMode == 0) {
      actionLabel = label;
    }

    this.rows = (byte) (884 / this.columns);
    pendingItem = null;
    this.centerMap();
    this.popup = null;
    particles.removeAllElements();
    int index = 0;
    int check;
    if (salt < 0) {
      check = 0;
    } else {
      check = 1;
    }

    while (true) {
      if (check != 0) {
        if (index < 7) {
          check = 0;
          continue;
        }

        this.selectedIndex = 0;
        cameraX = 0;
        scrollX = 0;
        scrollY = 0;
        cameraY = 0;
        this.centerOnCell();
        if (seed >= 0) {
          if (salt >= 0) {
            if (!active) {
              return;
            }

            ImageLoader.open(Strings2.imagePack);
            overlay = new SpriteSheet(ImageLoader.load((short) keyHigh, keyMid, (short) keyLow, ""), 40 * Scale.factor, 40 * Scale.factor);
          }

          ImageLoader.close();
          return;
        }
      } else {
        Vector list = particles;
        int x = index * this.columns * this.tileSize / 10 + 50;
        new MathUtil();
        int y = MathUtil.random(10) * (this.rows * this.tileSize / 10) + 20;
        new MathUtil();
        list.addElement(new Point(x, y, MathUtil.random(2)));
      }

      index++;
      check = 1;
    }
  }

  public final void centerMap() {
    this.offsetX = (Game.width - this.columns * this.tileSize) / 2;
    this.offsetY = (Game.height - Game.bottomBarHeight - this.rows * this.tileSize) / 2;
    if (this.offsetX < 0) {
      this.offsetX = 0;
    }

    if (this.offsetY < 0) {
      this.offsetY = 0;
    }

    maxScrollX = this.columns * this.tileSize - Game.width;
    maxScrollY = this.rows * this.tileSize - Game.height;
    if (maxScrollX < 0) {
      scrollX = 0;
      maxScrollX = 0;
    }

    if (maxScrollY < 0) {
      scrollY = 0;
      maxScrollY = 0;
    }

  }

  /** Applies scroll inertia, eases the scroll toward the camera target and moves the particles. */
  public final void updateCamera(int direction, char horizontal, char vertical) {
    int value = this.velocityY;
    if (direction > 0) {
      if (value != 0) {
        int amount = scrollY;
        int divisor;
        yDecay: {
          yStep: {
            if (direction >= 0) {
              if (amount >= 0) {
                amount = scrollY;
                divisor = maxScrollY;
                if (direction <= 0) {
                  break yDecay;
                }

                if (amount <= divisor) {
                  break yStep;
                }
              }

              this.velocityY -= this.velocityY / 4;
              scrollY += this.velocityY / 20;
              amount = this.velocityY / 10;
            }

            divisor = 1;
            if (vertical < '\0') {
              break yDecay;
            }

            if (amount <= divisor) {
              this.velocityY = 0;
            }
          }

          cameraY = scrollY += this.velocityY / 10;
          this.velocityY -= this.velocityY / 10;
          amount = this.velocityY;
          divisor = 10;
        }

        value = amount / divisor;
        if (vertical > '\0') {
          if (value == 0) {
            this.velocityY = 0;
          }

          value = scrollY;
        }
      } else {
        value = scrollY;
      }
    }

    yClamp: {
      if (vertical >= '\0') {
        if (value < 0) {
          cameraY = 0;
          this.velocityY = 0;
          if (vertical > '\0') {
            value = this.velocityX;
            break yClamp;
          }
        }

        value = scrollY;
      }

      if (vertical >= '\0') {
        if (value > maxScrollY) {
          cameraY = maxScrollY;
          this.velocityY = 0;
        }

        value = this.velocityX;
      }
    }

    if (horizontal >= '\0') {
      if (value != 0) {
        int amount = scrollX;
        int divisor;
        xDecay: {
          xStep: {
            if (direction >= 0) {
              if (amount >= 0) {
                amount = scrollX;
                divisor = maxScrollX;
                if (vertical < '\0') {
                  break xDecay;
                }

                if (amount <= divisor) {
                  break xStep;
                }
              }

              this.velocityX -= this.velocityX / 4;
              scrollX += this.velocityX / 20;
              amount = this.velocityX / 10;
            }

            divisor = 1;
            if (vertical <= '\0') {
              break xDecay;
            }

            if (amount <= divisor) {
              this.velocityX = 0;
            }
          }

          scrollX += this.velocityX / 10;
          this.velocityX -= this.velocityX / 10;
          cameraX = scrollX;
          amount = this.velocityX;
          divisor = 10;
        }

        value = amount / divisor;
        if (direction >= 0) {
          if (value == 0) {
            this.velocityX = 0;
          }

          value = scrollX;
        }
      } else {
        value = scrollX;
      }
    }

    int limit;
    xClamp: {
      if (vertical >= '\0') {
        if (value < 0) {
          cameraX = 0;
          this.velocityX = 0;
          if (horizontal > '\0') {
            value = scrollY;
            limit = cameraY;
            break xClamp;
          }
        }

        value = scrollX;
      }

      limit = maxScrollX;
      if (vertical >= '\0') {
        if (value > limit) {
          cameraX = maxScrollX;
          this.velocityX = 0;
        }

        value = scrollY;
        limit = cameraY;
      }
    }

    ease: {
      if (direction > 0) {
        if (value != limit) {
          speedY = cameraY - scrollY << 2;
          momentumY += speedY;
          scrollY += momentumY >> 4;
          momentumY &= 0xf;
        }

        value = scrollX;
        if (direction <= 0) {
          break ease;
        }

        limit = cameraX;
      }

      if (value != limit) {
        speedX = cameraX - scrollX << 2;
        momentumX += speedX;
        scrollX += momentumX >> 4;
        momentumX &= 0xf;
      }

      value = cameraY;
    }

    int current;
    if (horizontal >= '\0') {
      if (value >= 0) {
        current = scrollY;
        if (horizontal >= '\0') {
          if (current < 0) {
            scrollY = 0;
            value = 0;
            cameraY = value;
          }

          current = cameraY;
        }
      } else {
        scrollY = 0;
        value = 0;
        cameraY = value;
        current = cameraY;
      }
    } else {
      cameraY = value;
      current = cameraY;
    }

    int bound = maxScrollY;
    int next;
    yLimit: {
      yApply: {
        if (direction > 0) {
          if (current <= bound) {
            next = scrollY;
            if (direction <= 0) {
              break yLimit;
            }

            if (next <= maxScrollY) {
              break yApply;
            }
          }

          current = maxScrollY;
          bound = current;
        }

        scrollY = bound;
        cameraY = current;
      }

      next = cameraX;
    }

    int currentX;
    if (horizontal > '\0') {
      if (next >= 0) {
        currentX = scrollX;
        if (horizontal > '\0') {
          if (currentX < 0) {
            scrollX = 0;
            next = 0;
            cameraX = next;
          }

          currentX = cameraX;
        }
      } else {
        scrollX = 0;
        next = 0;
        cameraX = next;
        currentX = cameraX;
      }
    } else {
      cameraX = next;
      currentX = cameraX;
    }

    int boundX = maxScrollX;
    int start;
    xLimit: {
      xApply: {
        if (direction > 0) {
          if (currentX <= boundX) {
            start = scrollX;
            if (direction <= 0) {
              break xLimit;
            }

            if (start <= maxScrollX) {
              break xApply;
            }
          }

          currentX = maxScrollX;
          boundX = currentX;
        }

        scrollX = boundX;
        cameraX = currentX;
      }

      start = 0;
    }

    int index = start;
    int check;
    if (direction <= 0) {
      check = 0;
    } else {
      check = 1;
    }

    while (true) {
      if (check != 0) {
        if (index >= particles.size()) {
          return;
        }

        check = 0;
        continue;
      }

      Point particle = (Point) particles.elementAt(index);
      int x = particle.x;
      int speed = particle.kind;
      int jitter = Game.tick % 5;
      if (vertical >= '\0') {
        jitter = jitter == 1 ? 1 : 0;
      }

      particle.x = x - (speed + jitter);
      if (horizontal >= '\0') {
        if (particle.x < -this.offsetX - 50) {
          int left = this.offsetX;
          new MathUtil();
          particle.x = left + MathUtil.random(4) * 50 + this.columns * this.tileSize;
          new MathUtil();
          particle.y = MathUtil.random(10) * (this.rows * this.tileSize / 10) + 10;
          new MathUtil();
          particle.kind = MathUtil.random(2);
        }
      } else {
        particle.kind = MathUtil.random(2);
      }

      index++;
      check = 1;
    }
  }

  public static void resetState() {
    MenuScreen2.label = "";
    BattleView.statusText = "";
    LoginScreen.statusText = "";
    GameScreen2.getInstance();
    GameScreen2.message = Game.format(levelPath, -2);
  }

  public final void handleInput(char key, int mode, short flags) {
    long packed = (long) key << 48 | (long) mode << 32 >>> 16 | (long) flags << 48 >>> 48;
    long superKey = packed ^ 0L;
    int superHigh = (int) (superKey >>> 48);
    int superMid = (int) (superKey << 16 >>> 32);
    int superLow = (int) (superKey << 48 >>> 48);
    long labelKey = packed ^ 0x6da4f9efd215L;
    int labelHigh = (int) (labelKey >>> 48);
    int labelMid = (int) (labelKey << 16 >>> 48);
    int labelLow = (int) (labelKey << 32 >>> 32);
    long popupKey = packed ^ 0x537b05012fffL;
    int popupHigh = (int) (popupKey >>> 32);
    int popupMid = (int) (popupKey << 32 >>> 48);
    int popupLow = (int) (popupKey << 48 >>> 48);
    frameCount += 1L;
    MapScreen screen;
    touch: {
      boolean hit;
      pointer: {
        if (Game.dialog != null) {
          hit = DialogScreen.visible;
          if (flags >= 0) {
            break pointer;
          }

          if (!hit) {
            super.handleInput((char) superHigh, superMid, (short) superLow);
          }
        } else {
          super.handleInput((char) superHigh, superMid, (short) superLow);
        }

        screen = this;
        if (key < '\0') {
          break touch;
        }

        screen.moved = false;
        hit = Game.pointerIn(0, 0, Game.width, Game.viewHeight);
      }

      drag: {
        if (hit) {
          int dragX = Game.dragX();
          int dragY = Game.dragY();
          int flag;
          if (Game.dialog == null) {
            flag = Game.pointerPressed ? 1 : 0;
            if (flags < 0) {
              if (flag != 0) {
                Game.pointerPressed = false;
                int index = 0;
                int check;
                if (key < '\0') {
                  check = 0;
                } else {
                  check = 1;
                }

                // select the cell whose marker was touched
                while (true) {
                  if (check == 0) {
                    Cell cell = (Cell) this.cells.elementAt(index);
                    MapScreen target = this;
                    if (flags <= 0) {
                      if (!Game.pointerIn(target.offsetX + cell.column * this.tileSize + this.tileSize / 2 - 24 * Scale.factor - scrollX,
                          this.offsetY + cell.row * this.tileSize - 56 * Scale.factor - scrollY, 48 * Scale.factor, 56 * Scale.factor)) {
                        index++;
                        check = 1;
                        continue;
                      }

                      target = this;
                    }

                    target.selectedIndex = index;
                    return;
                  }

                  if (index >= this.cells.size()) {
                    break;
                  }

                  check = 0;
                }
              }

              flag = Game.pointerDragged ? 1 : 0;
            }
          } else {
            flag = Game.pointerDragged ? 1 : 0;
          }

          if (flags <= 0) {
            if (flag != 0) {
              int value = Game.tick % 3;
              if (key >= '\0') {
                if (value == 0) {
                  this.savedFrameA = Game.pointerY;
                  this.savedFrameB = Game.pointerX;
                  this.savedTick = frameCount;
                }

                this.velocityY = 0;
                this.velocityX = 0;
                value = this.cameraSaved ? 1 : 0;
              }

              if (flags <= 0) {
                if (value == 0) {
                  this.cameraSaved = true;
                  this.savedScrollX = scrollX;
                  this.savedScrollY = scrollY;
                }

                cameraY = this.savedScrollY + dragY;
                cameraX = this.savedScrollX + dragX;
                clampCamera();
                scrollY = cameraY;
                value = cameraX;
              }

              scrollX = value;
            }

            flag = Game.pointerReleased ? 1 : 0;
          }

          if (mode >= 0) {
            if (flag == 0) {
              break drag;
            }

            flag = (int) (frameCount - this.savedTick);
          }

          int elapsed = flag;
          int delta = this.savedFrameA - Game.pointerY;
          int compare = elapsed;
          int limit = 10;
          slide: {
            if (flags <= 0) {
              release: {
                if (compare < limit) {
                  compare = cameraY;
                  if (key >= '\0') {
                    int position;
                    int bound;
                    if (compare >= 0) {
                      position = cameraY;
                      bound = maxScrollY;
                      if (key >= '\0') {
                        if (position < bound) {
                          this.velocityY = delta / elapsed * 10;
                        }

                        position = this.savedFrameB;
                        bound = Game.pointerX;
                      }
                    } else {
                      position = this.savedFrameB;
                      bound = Game.pointerX;
                    }

                    delta = position - bound;
                    compare = cameraX;
                  }

                  if (flags >= 0) {
                    break release;
                  }

                  if (compare >= 0) {
                    compare = cameraX;
                    limit = maxScrollX;
                    if (flags >= 0) {
                      break slide;
                    }

                    if (compare < limit) {
                      this.velocityX = delta / elapsed * 10;
                    }
                  }
                }

                this.savedTick = -1L;
                screen = this;
                if (key < '\0') {
                  break touch;
                }

                screen.cameraSaved = false;
                new MathUtil();
                compare = MathUtil.abs(dragX);
              }

              limit = 10;
            }
          }

          // a short tap either activates the selected cell or recenters the camera
          if (compare < limit) {
            Object item = new MathUtil();
            if (key >= '\0') {
              if (MathUtil.abs(dragY) >= 10) {
                break drag;
              }

              item = this.cells.elementAt(this.selectedIndex);
            }

            Cell cell = (Cell) item;
            int inside = Game.pointerIn(this.offsetX + cell.column * this.tileSize + this.tileSize / 2 - 24 * Scale.factor - scrollX,
                this.offsetY + cell.row * this.tileSize - 56 * Scale.factor - scrollY, 48 * Scale.factor, 56 * Scale.factor) ? 1 : 0;
            if (flags < 0) {
              if (inside != 0) {
                this.resultPage.activate((char) labelHigh, (char) labelMid, labelLow);
                return;
              }

              cameraX = Game.pointerX + scrollX - Game.centerX;
              inside = Game.pointerY + scrollY - Game.centerY;
            }

            cameraY = inside;
            clampCamera();
          }
        }
      }

      screen = this;
    }

    boolean shouldCenter;
    MapScreen current;
    keys: {
      popupCheck: {
        if (screen.popup == null) {
          int pressed = Game.keyPressed(2) ? 1 : 0;
          MapScreen previous;
          back: {
            backCheck: {
              if (key >= '\0') {
                if (pressed == 0) {
                  pressed = Game.keyPressed(4) ? 1 : 0;
                  if (mode <= 0) {
                    break backCheck;
                  }

                  if (pressed == 0) {
                    int forward = Game.keyPressed(8) ? 1 : 0;
                    MapScreen next;
                    ahead: {
                      if (key >= '\0') {
                        if (forward == 0) {
                          shouldCenter = Game.keyPressed(6);
                          if (mode < 0) {
                            break keys;
                          }

                          if (!shouldCenter) {
                            break popupCheck;
                          }
                        }

                        this.selectedIndex++;
                        next = this;
                        if (key < '\0') {
                          break ahead;
                        }

                        forward = next.selectedIndex;
                      }

                      if (forward >= this.cells.size()) {
                        this.selectedIndex = 0;
                      }

                      next = this;
                    }

                    next.moved = true;
                    if (key >= '\0') {
                      break popupCheck;
                    }
                  }
                }

                this.selectedIndex--;
                previous = this;
                if (key < '\0') {
                  break back;
                }

                pressed = previous.selectedIndex;
              }
            }

            if (pressed < 0) {
              this.selectedIndex = this.cells.size() - 1;
            }

            previous = this;
          }

          previous.moved = true;
          if (mode >= 0) {
            break popupCheck;
          }
        }

        if (Game.dialog == null) {
          this.popup.processInput(popupHigh, (char) popupMid, popupLow);
        }
      }

      current = this;
      if (mode <= 0) {
        current.centerOnCell();
        return;
      }

      shouldCenter = current.moved;
    }

    if (!shouldCenter) {
      return;
    }

    current = this;
    current.centerOnCell();
  }

  private void centerOnCell() {
    Cell cell = (Cell) this.cells.elementAt(this.selectedIndex);
    cameraX = cell.column * this.tileSize - Game.width / 2;
    cameraY = cell.row * this.tileSize - Game.height / 2;
    clampCamera();
  }

  private static void clampCamera() {
    if (cameraY < 0) {
      cameraY = 0;
    }

    if (cameraY > maxScrollY) {
      cameraY = maxScrollY;
    }

    if (cameraX < 0) {
      cameraX = 0;
    }

    if (cameraX > maxScrollX) {
      cameraX = maxScrollX;
    }

  }

  public final void render(int key, Graphics graphics, int seed, short salt) {
    long packed = (long) key << 32 | (long) seed << 48 >>> 32 | (long) salt << 48 >>> 48;
    long mapKey = packed ^ 0x2674824f0e2bL;
    int mapHigh = (int) (mapKey >>> 48);
    int mapMid = (int) (mapKey << 16 >>> 32);
    int mapLow = (int) (mapKey << 48 >>> 48);
    long superKey = packed ^ 0L;
    int superHigh = (int) (superKey >>> 32);
    int superMid = (int) (superKey << 32 >>> 48);
    int superLow = (int) (superKey << 48 >>> 48);
    this.drawMap((char) mapHigh, graphics, mapMid, (short) mapLow);
    if (Game.dialog == null || !DialogScreen.visible) {
      super.render(superHigh, graphics, superMid, (short) superLow);
    }
    Game.drawOverlay(graphics);
  }

  public final void drawMap(char key, Graphics graphics, int mode, short flags) {
    Game.resetGraphics(graphics);
    graphics.setColor(0);
    graphics.fillRect(0, 0, Game.width, Game.height);
    graphics.translate(this.offsetX, this.offsetY);
    graphics.translate(-scrollX, -scrollY);
    int tileIndex = 0;
    int check;
    if (mode < 0) {
      check = 0;
    } else {
      check = 1;
    }

    while (true) {
      byte tile;
      if (check != 0) {
        if (tileIndex < this.tileIndices.length) {
          check = 0;
          continue;
        }

        tile = 0;
        if (flags >= 0) {
          // cell markers
          int cellIndex = tile;
          int cellCheck;
          if (flags < 0) {
            cellCheck = 0;
          } else {
            cellCheck = 1;
          }

          while (true) {
            Object item;
            if (cellCheck != 0) {
              if (cellIndex < this.cells.size()) {
                cellCheck = 0;
                continue;
              }

              Graphics target = graphics;
              item = this;
              if (flags > 0) {
                // cell names
                Object owner = item;
                int labelIndex = 0;
                int labelCheck;
                if (flags <= 0) {
                  labelCheck = 0;
                } else {
                  labelCheck = 1;
                }

                while (true) {
                  Object entry;
                  if (labelCheck != 0) {
                    if (labelIndex < ((MapScreen) owner).cells.size()) {
                      labelCheck = 0;
                      continue;
                    }

                    entry = graphics;
                    if (key >= '\0') {
                      // particles
                      Object canvas = entry;
                      int particleIndex = 0;
                      int particleCheck;
                      if (mode <= 0) {
                        particleCheck = 0;
                      } else {
                        particleCheck = 1;
                      }

                      while (true) {
                        Object element;
                        if (particleCheck != 0) {
                          if (particleIndex < particles.size()) {
                            particleCheck = 0;
                            continue;
                          }

                          element = graphics;
                          if (mode >= 0) {
                            Game.resetGraphics((Graphics) element);
                            return;
                          }
                        } else {
                          element = particles.elementAt(particleIndex);
                        }

                        Point particle;
                        int position = (particle = (Point) element).x;
                        int edge = scrollX - 30;
                        visible: {
                          if (flags >= 0) {
                            if (position <= edge) {
                              break visible;
                            }

                            position = particle.x;
                            edge = scrollX + 30 + Game.width;
                          }

                          if (flags > 0) {
                            if (position >= edge) {
                              break visible;
                            }

                            position = particle.y;
                            edge = scrollY - 20;
                          }

                          if (mode >= 0) {
                            if (position <= edge) {
                              break visible;
                            }

                            position = particle.y;
                            edge = scrollY + 20 + Game.viewHeight;
                          }

                          if (position < edge) {
                            ((Graphics) canvas).drawImage(images[particle.kind], particle.x, particle.y, 3);
                          }
                        }

                        particleIndex++;
                        particleCheck = 1;
                      }
                    }
                  } else {
                    entry = ((MapScreen) owner).cells.elementAt(labelIndex);
                  }

                  Cell labelCell;
                  int labelX = (labelCell = (Cell) entry).column * ((MapScreen) owner).tileSize;
                  int compare = labelCell.row * ((MapScreen) owner).tileSize;
                  int labelY = compare;
                  int limit = scrollY + 50;
                  if (flags > 0) {
                    if (compare < limit) {
                      labelY = scrollY + 50;
                    }

                    compare = labelY;
                    limit = scrollY + Game.height - 20;
                  }

                  if (mode > 0) {
                    if (compare > limit) {
                      labelY = scrollY + Game.height - 20;
                    }

                    compare = labelX;
                    limit = scrollX + 20;
                  }

                  if (flags > 0) {
                    if (compare < limit) {
                      labelX = scrollX + 20;
                    }

                    compare = labelX;
                    limit = scrollX + Game.width - 47;
                  }

                  if (mode >= 0) {
                    if (compare > limit) {
                      compare = scrollX + Game.width;
                      limit = 47;
                      labelX = compare - limit;
                    }
                  } else {
                    labelX = compare - limit;
                  }

                  Font font = Game.font;
                  String name = labelCell.name;
                  int textX = labelX + 10;
                  int textY = labelY;
                  int current = labelIndex;
                  int selected = ((MapScreen) owner).selectedIndex;
                  int lift;
                  if (mode >= 0) {
                    if (current == selected) {
                      lift = 70 * Scale.factor;
                    } else {
                      current = 35;
                      selected = Scale.factor;
                      lift = current * selected;
                    }
                  } else {
                    lift = current * selected;
                  }

                  font.drawString(target, name, textX, textY - lift - labelCell.bounce / 3, 2);
                  labelIndex++;
                  labelCheck = 1;
                }
              }
            } else {
              item = this.cells.elementAt(cellIndex);
            }

            Cell cell = (Cell) item;
            int current = cellIndex;
            int selected = this.selectedIndex;
            marker: {
              Cell target;
              if (flags >= 0) {
                if (current == selected) {
                  graphics.drawImage(highlightImage, cell.column * this.tileSize + this.tileSize / 2, cell.row * this.tileSize, 33);
                  if (mode > 0) {
                    if (active) {
                      overlay.drawFrame(cellIndex, cell.column * this.tileSize + this.tileSize / 2, cell.row * this.tileSize - 12 * Scale.factor, 0, 33, graphics);
                      if (mode >= 0) {
                        break marker;
                      }
                    }

                    GameDataLoader.drawIcon(graphics, cell.icon, cell.column * this.tileSize + this.tileSize / 2, cell.row * this.tileSize - 12 * Scale.factor, 33);
                  }

                  if (key >= '\0') {
                    break marker;
                  }
                }

                graphics.drawImage(markerImage, cell.column * this.tileSize + this.tileSize / 2, cell.row * this.tileSize - cell.bounce / 3, 33);
                cell.bounce++;
                target = cell;
                if (key < '\0') {
                  target.bounce = 0;
                  break marker;
                }

                current = target.bounce;
                selected = 9;
              }

              if (current >= selected) {
                target = cell;
                target.bounce = 0;
              }
            }

            cellIndex++;
            cellCheck = 1;
          }
        }
      } else {
        tile = this.tileIndices[tileIndex];
      }

      byte tileValue = tile;
      int sheetRow = tile / this.tiles.tilesPerRow;
      this.tiles.drawTile(sheetRow, tileValue % this.tiles.tilesPerRow, tileIndex % this.columns * this.tileSize, tileIndex / this.columns * this.tileSize, graphics);
      tileIndex++;
      check = 1;
    }
  }

  public final void showDialog(byte type, String text, byte key, String login, long seed, String password) {
    long packed = (long) key << 56 | seed << 8 >>> 8;
    long loginKey = packed ^ 0x63c5002e70e6L;
    int loginHigh = (int) (loginKey >>> 32);
    int loginMid = (int) (loginKey << 32 >>> 56);
    int loginLow = (int) (loginKey << 40 >>> 40);
    long messageKey = packed ^ 0x6ac7224c071fL;
    int messageHigh = (int) (messageKey >>> 32);
    int messageMid = (int) (messageKey << 32 >>> 48);
    int messageLow = (int) (messageKey << 48 >>> 48);
    long submitKey = packed ^ 0x7144b2b92b06L;
    int submitHigh = (int) (submitKey >>> 48);
    int submitMid = (int) (submitKey << 16 >>> 48);
    int submitLow = (int) (submitKey << 32 >>> 32);
    PrintStream out = System.out;
    new StringBuffer(decode(-604494840 - -23011, 604494840 - 23419, (int) packed)).append(login)
        .append(decode(-604494840 - -23008, 604494840 - 16237, (int) packed)).append(password);
    if (type == 0) {
      pendingDialog = new MessageDialog(this, text);
      return;
    }

    int value = type;
    char expected = '\u0001';
    if (key >= 0) {
      if (value == expected) {
        pendingDialog = new DialogScreen2(this, text);
        return;
      }

      value = type;
      expected = '\u0002';
    }

    if (key >= 0) {
      if (value != expected) {
        return;
      }

      LoginScreen.getInstance(loginHigh, (byte) loginMid, loginLow).nameField.setText(login);
      LoginScreen.getInstance(loginHigh, (byte) loginMid, loginLow).passwordField.setText(password);
      LoginScreen.getInstance(loginHigh, (byte) loginMid, loginLow).submit((char) submitHigh, (short) submitMid, submitLow);
      value = messageHigh;
      expected = (char) messageMid;
    }

    Game.showMessage(value, expected, messageLow, decode(-604494840 - -23013, 604494840 - 13247, (int) packed));
    pendingDialog = null;
  }

  /** Decrypts a protected string constant on first use and caches it. */
  private static String decode(int key, int seed, int salt) {
    int index = (key ^ salt ^ 0xfffffd89) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int mask;
      switch (chars[0] & 0xff) {
        case 0: mask = 186; break;
        case 1: mask = 49; break;
        case 2: mask = 132; break;
        case 3: mask = 8; break;
        case 4: mask = 241; break;
        case 5: mask = 125; break;
        case 6: mask = 4; break;
        case 7: mask = 196; break;
        case 8: mask = 56; break;
        case 9: mask = 190; break;
        case 10: mask = 133; break;
        case 11: mask = 46; break;
        case 12: mask = 30; break;
        case 13: mask = 246; break;
        case 14: mask = 14; break;
        case 15: mask = 198; break;
        case 16: mask = 50; break;
        case 17: mask = 140; break;
        case 18: mask = 70; break;
        case 19: mask = 199; break;
        case 20: mask = 155; break;
        case 21: mask = 107; break;
        case 22: mask = 234; break;
        case 23: mask = 0; break;
        case 24: mask = 168; break;
        case 25: mask = 44; break;
        case 26: mask = 76; break;
        case 27: mask = 235; break;
        case 28: mask = 83; break;
        case 29: mask = 209; break;
        case 30: mask = 37; break;
        case 31: mask = 185; break;
        case 32: mask = 228; break;
        case 33: mask = 163; break;
        case 34: mask = 43; break;
        case 35: mask = 78; break;
        case 36: mask = 45; break;
        case 37: mask = 175; break;
        case 38: mask = 141; break;
        case 39: mask = 226; break;
        case 40: mask = 32; break;
        case 41: mask = 109; break;
        case 42: mask = 229; break;
        case 43: mask = 71; break;
        case 44: mask = 211; break;
        case 45: mask = 218; break;
        case 46: mask = 117; break;
        case 47: mask = 120; break;
        case 48: mask = 113; break;
        case 49: mask = 16; break;
        case 50: mask = 1; break;
        case 51: mask = 61; break;
        case 52: mask = 85; break;
        case 53: mask = 150; break;
        case 54: mask = 202; break;
        case 55: mask = 60; break;
        case 56: mask = 17; break;
        case 57: mask = 69; break;
        case 58: mask = 144; break;
        case 59: mask = 225; break;
        case 60: mask = 5; break;
        case 61: mask = 12; break;
        case 62: mask = 93; break;
        case 63: mask = 19; break;
        case 64: mask = 177; break;
        case 65: mask = 213; break;
        case 66: mask = 204; break;
        case 67: mask = 239; break;
        case 68: mask = 142; break;
        case 69: mask = 165; break;
        case 70: mask = 200; break;
        case 71: mask = 178; break;
        case 72: mask = 214; break;
        case 73: mask = 48; break;
        case 74: mask = 138; break;
        case 75: mask = 147; break;
        case 76: mask = 227; break;
        case 77: mask = 176; break;
        case 78: mask = 110; break;
        case 79: mask = 173; break;
        case 80: mask = 35; break;
        case 81: mask = 232; break;
        case 82: mask = 242; break;
        case 83: mask = 145; break;
        case 84: mask = 157; break;
        case 85: mask = 88; break;
        case 86: mask = 152; break;
        case 87: mask = 81; break;
        case 88: mask = 79; break;
        case 89: mask = 219; break;
        case 90: mask = 180; break;
        case 91: mask = 116; break;
        case 92: mask = 111; break;
        case 93: mask = 217; break;
        case 94: mask = 207; break;
        case 95: mask = 121; break;
        case 96: mask = 170; break;
        case 97: mask = 59; break;
        case 98: mask = 98; break;
        case 99: mask = 10; break;
        case 100: mask = 253; break;
        case 101: mask = 40; break;
        case 102: mask = 51; break;
        case 103: mask = 169; break;
        case 104: mask = 187; break;
        case 105: mask = 114; break;
        case 106: mask = 119; break;
        case 107: mask = 254; break;
        case 108: mask = 154; break;
        case 109: mask = 160; break;
        case 110: mask = 27; break;
        case 111: mask = 92; break;
        case 112: mask = 212; break;
        case 113: mask = 167; break;
        case 114: mask = 15; break;
        case 115: mask = 193; break;
        case 116: mask = 135; break;
        case 117: mask = 223; break;
        case 118: mask = 233; break;
        case 119: mask = 75; break;
        case 120: mask = 124; break;
        case 121: mask = 38; break;
        case 122: mask = 220; break;
        case 123: mask = 28; break;
        case 124: mask = 236; break;
        case 125: mask = 149; break;
        case 126: mask = 62; break;
        case 127: mask = 184; break;
        case 128: mask = 103; break;
        case 129: mask = 41; break;
        case 130: mask = 249; break;
        case 131: mask = 192; break;
        case 132: mask = 131; break;
        case 133: mask = 205; break;
        case 134: mask = 201; break;
        case 135: mask = 55; break;
        case 136: mask = 182; break;
        case 137: mask = 164; break;
        case 138: mask = 105; break;
        case 139: mask = 129; break;
        case 140: mask = 126; break;
        case 141: mask = 243; break;
        case 142: mask = 128; break;
        case 143: mask = 122; break;
        case 144: mask = 94; break;
        case 145: mask = 146; break;
        case 146: mask = 194; break;
        case 147: mask = 134; break;
        case 148: mask = 210; break;
        case 149: mask = 118; break;
        case 150: mask = 36; break;
        case 151: mask = 90; break;
        case 152: mask = 151; break;
        case 153: mask = 72; break;
        case 154: mask = 97; break;
        case 155: mask = 65; break;
        case 156: mask = 112; break;
        case 157: mask = 77; break;
        case 158: mask = 2; break;
        case 159: mask = 174; break;
        case 160: mask = 143; break;
        case 161: mask = 42; break;
        case 162: mask = 115; break;
        case 163: mask = 18; break;
        case 164: mask = 95; break;
        case 165: mask = 29; break;
        case 166: mask = 171; break;
        case 167: mask = 161; break;
        case 168: mask = 31; break;
        case 169: mask = 203; break;
        case 170: mask = 73; break;
        case 171: mask = 91; break;
        case 172: mask = 189; break;
        case 173: mask = 221; break;
        case 174: mask = 230; break;
        case 175: mask = 127; break;
        case 176: mask = 153; break;
        case 177: mask = 67; break;
        case 178: mask = 255; break;
        case 179: mask = 96; break;
        case 180: mask = 89; break;
        case 181: mask = 139; break;
        case 182: mask = 108; break;
        case 183: mask = 64; break;
        case 184: mask = 11; break;
        case 185: mask = 222; break;
        case 186: mask = 54; break;
        case 187: mask = 7; break;
        case 188: mask = 101; break;
        case 189: mask = 53; break;
        case 190: mask = 181; break;
        case 191: mask = 34; break;
        case 192: mask = 172; break;
        case 193: mask = 63; break;
        case 194: mask = 57; break;
        case 195: mask = 238; break;
        case 196: mask = 247; break;
        case 197: mask = 250; break;
        case 198: mask = 87; break;
        case 199: mask = 84; break;
        case 200: mask = 136; break;
        case 201: mask = 102; break;
        case 202: mask = 9; break;
        case 203: mask = 191; break;
        case 204: mask = 24; break;
        case 205: mask = 99; break;
        case 206: mask = 206; break;
        case 207: mask = 26; break;
        case 208: mask = 166; break;
        case 209: mask = 216; break;
        case 210: mask = 100; break;
        case 211: mask = 22; break;
        case 212: mask = 148; break;
        case 213: mask = 21; break;
        case 214: mask = 82; break;
        case 215: mask = 215; break;
        case 216: mask = 248; break;
        case 217: mask = 66; break;
        case 218: mask = 3; break;
        case 219: mask = 158; break;
        case 220: mask = 237; break;
        case 221: mask = 20; break;
        case 222: mask = 130; break;
        case 223: mask = 6; break;
        case 224: mask = 33; break;
        case 225: mask = 74; break;
        case 226: mask = 188; break;
        case 227: mask = 137; break;
        case 228: mask = 245; break;
        case 229: mask = 244; break;
        case 230: mask = 23; break;
        case 231: mask = 68; break;
        case 232: mask = 162; break;
        case 233: mask = 47; break;
        case 234: mask = 106; break;
        case 235: mask = 123; break;
        case 236: mask = 156; break;
        case 237: mask = 183; break;
        case 238: mask = 252; break;
        case 239: mask = 179; break;
        case 240: mask = 86; break;
        case 241: mask = 231; break;
        case 242: mask = 25; break;
        case 243: mask = 208; break;
        case 244: mask = 251; break;
        case 245: mask = 104; break;
        case 246: mask = 197; break;
        case 247: mask = 58; break;
        case 248: mask = 240; break;
        case 249: mask = 80; break;
        case 250: mask = 13; break;
        case 251: mask = 52; break;
        case 252: mask = 39; break;
        case 253: mask = 224; break;
        case 254: mask = 159; break;
        default: mask = 195; break;
      }
      int base = mask;
      int mixed;
      int evenKey = ((mixed = seed ^ salt) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        int parity = i % 2;
        int at = i;
        char c = chars[at];
        if (parity == 0) {
          chars[at] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[at] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars);
    }
    return decodedStrings[index];
  }

  public static void clears() {
    instance = null;
    markerImage = null;
    highlightImage = null;
    cameraX = 0;
    scrollX = 0;
    momentumX = 0;
    speedX = 0;
    maxScrollX = 0;
    cameraY = 0;
    scrollY = 0;
    momentumY = 0;
    speedY = 0;
    maxScrollY = 0;
    levelPath = null;
    active = false;
    images = null;
    particles = null;
    overlay = null;
    pendingDialog = null;
    state = 0;
    encodedStrings = null;
    decodedStrings = null;
  }
}
