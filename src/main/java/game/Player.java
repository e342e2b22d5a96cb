package game;

import game.main.GameMidlet;

import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Player extends Actor
{
  private byte frameIndex;
  public int[] stats;
  public int lastStat;
  public String label;
  public byte tier;
  public Vector pending;
  public Vector timedExpressions;
  public Vector moves;
  public byte lift;
  public int partnerId;
  public int initiatorId;
  public int pendingTarget;
  public String shortName;
  public String note;
  public int experience;
  public boolean marked;
  public boolean active;
  public byte slot;
  private byte idleLimit;
  public byte levelPercent;
  public byte type;
  public byte savedFacing;
  public short rank;
  public short level;
  private boolean searching;
  private boolean pathStep;
  public int state;
  public int jumpCounter;
  private int stepAccum;
  public short expression;
  public short expressionTimer;
  public short savedExpression;
  private short nameWidth;
  private short blinkTimer;
  public short targetSpeed;
  public short aura;
  public short set1;
  public short countdown;
  public short maxHeight;
  public short set2;
  public short mount;
  private int moveAngle;
  public byte statusIcon;
  public boolean selected;
  public static SpriteSheet statusSheet;
  public byte flag;
  public byte mode;
  public short maxHealth;
  public short maxMana;
  public short health;
  public short mana;
  public short maxStamina;
  public short stamina;
  public short pose;
  private short climbHeight;
  public Player partner;
  public static SpriteSheet iconSheet;
  public static SpriteSheet trailSheet;
  private byte pauseTimer;
  private Trail trail;
  public String[] chatLines;
  private int chatTick;
  private static byte[][] frameTable;
  private static byte[] offsetTable;
  public short expressionClock;
  public boolean[][] blocked;
  private short[] pathQueue;
  private short[] pathPrev;
  private short[] pathSteps;
  public int pathLength;
  public Point target;
  public boolean busy;
  public boolean hidden;
  public String displayName;
  public String title;
  public String message;
  public String statusText;
  private static String[] encodedStrings;
  private static String[] decodedCache;

  static
  {
    Static.regClass(68);
    cinitclone();
  }

  // Decrypts the packed string table, then builds the sprite frame and name offset tables.
  public static void cinitclone()
  {
    String[] strings = new String[7];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0005';
    int position = -1;
    nextChunk:
    while (true)
    {
      position++;
      String chunk = packed.substring(position, position + chunkLength);
      int stage = -1;
      while (true)
      {
        int currentStage = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int checkDone;
        if (charCount <= 1)
        {
          checkDone = 0;
        }
        else
        {
          checkDone = 1;
        }
        while (true)
        {
          if (checkDone != 0)
          {
            if (limit <= index)
            {
              String decoded = new String(buffer);
              switch (currentStage)
              {
                case 0:
                {
                  strings[count++] = decoded;
                  if ((position += chunkLength) < packedLength)
                  {
                    chunkLength = packed.charAt(position);
                    break;
                  }
                  encodedStrings = strings;
                  decodedCache = new String[7];
                  frameTable = new byte[][]{
                      {0, 0, 0, 0, 0, 1, 1, 1, 1, 1},
                      {0, 0, 0, 0, 0, 2, 2, 2, 2, 2},
                      {3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
                      {4, 4, 4, 4, 4, 4, 4, 4, 4, 4},
                      {5, 5, 5, 5, 5, 5, 5, 5, 5, 5},
                      {6, 6, 6, 6, 6, 6, 6, 6, 6, 6},
                      {7, 7, 7, 7, 7, 7, 7, 7, 7, 7},
                      {8, 8, 8, 8, 8, 8, 8, 8, 8, 8},
                      {9, 9, 9, 9, 9, 9, 9, 9, 9, 9},
                      {10, 10, 10, 10, 10, 10, 10, 10, 10, 10},
                      {11, 11, 11, 11, 11, 11, 11, 11, 11, 11},
                      {12, 12, 12, 12, 12, 12, 12, 12, 12, 12},
                      {13, 13, 13, 13, 13, 13, 13, 13, 13, 13},
                      {14, 14, 14, 14, 14, 14, 14, 14, 14, 14},
                      {0, 0, 0, 0, 0, 1, 1, 1, 1, 1}
                  };
                  offsetTable = new byte[]{-3, 0, 1};
                  return;
                }
                default:
                  strings[count++] = decoded;
                  if ((position += chunkLength) < packedLength)
                  {
                    chunkLength = packed.charAt(position);
                    continue nextChunk;
                  }
                  packed = "";
                  packedLength = "".length();
                  chunkLength = '\r';
                  position = -1;
                  break;
              }
              position++;
              chunk = packed.substring(position, position + chunkLength);
              stage = 0;
              break;
            }
            checkDone = 0;
            continue;
          }
          char[] target = buffer;
          int at = index;
          while (true)
          {
            char original = target[at];
            int mask;
            switch (index % 7)
            {
              case 0:
                mask = 85;
                break;
              case 1:
                mask = 28;
                break;
              case 2:
                mask = 15;
                break;
              case 3:
                mask = 11;
                break;
              case 4:
                mask = 36;
                break;
              case 5:
                mask = 27;
                break;
              default:
                mask = 119;
                break;
            }
            target[at] = (char) (original ^ mask);
            index++;
            if (limit != 0)
            {
              checkDone = 1;
              break;
            }
            target = buffer;
            at = limit;
          }
        }
      }
    }
  }

  public Player(long key)
  {
    long mixed = key ^ 0x52c860a30e7dL;
    int keyA = (int) (mixed >>> 32);
    int keyB = (int) (mixed << 32 >>> 48);
    int keyC = (int) (mixed << 48 >>> 48);
    int[] values = new int[4];
    values[1] = -1;
    stats = values;
    label = "";
    moves = new Vector();
    active = false;
    slot = -1;
    searching = false;
    pathStep = false;
    state = 0;
    jumpCounter = -1;
    stepAccum = 0;
    expression = 4;
    expressionTimer = 0;
    targetSpeed = -1;
    set1 = -1;
    maxHeight = 0;
    set2 = -1;
    mount = -1;
    moveAngle = 0;
    statusIcon = -1;
    flag = 0;
    mode = -1;
    maxHealth = 1000;
    maxMana = 300;
    health = 0;
    mana = 0;
    maxStamina = 1000;
    stamina = 1000;
    pauseTimer = 0;
    expressionClock = 0;
    pathLength = 0;
    displayName = GameScreen.decodeString(GameScreen.base64Decode(GameScreen.reverseDecode(new String(new byte[]{}))), keyA, (short) keyB, (char) keyC);
    title = GameScreen.decodeString(GameScreen.base64Decode(GameScreen.reverseDecode(new String(new byte[]{}))), keyA, (short) keyB, (char) keyC);
    message = GameScreen.decodeString(GameScreen.base64Decode(GameScreen.reverseDecode(new String(new byte[]{}))), keyA, (short) keyB, (char) keyC);
    statusText = GameScreen.decodeString(GameScreen.base64Decode(GameScreen.reverseDecode(new String(new byte[]{}))), keyA, (short) keyB, (char) keyC);
    messageIndex = 0;
    height = 42;
    new MathUtil();
    frameIndex = (byte) MathUtil.nextInt(9);
    new MathUtil();
    idleLimit = (byte) (MathUtil.nextInt(30) + 10);
  }

  public final void updateLabel(int key, char keyHigh, int value, char keyLow)
  {
    long mixed = ((long) key << 32 | (long) keyHigh << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x5a8dbc9e07a0L;
    int keyA = (int) (mixed >>> 48);
    int keyB = (int) (mixed << 16 >>> 48);
    int keyC = (int) (mixed << 32 >>> 32);
    stats[0] = value;
    label = new StringBuffer(String.valueOf(Game.format((short) keyA, stats[0], (short) keyB, keyC))).append(Strings2.separator).toString();
  }

  public final int getValue()
  {
    Game3.getInstance();
    if (Game3.dirty)
    {
      return stats[3];
    }
    return stats[0];
  }

  public final void setValue(int value)
  {
    Game3.getInstance();
    if (Game3.dirty)
    {
      stats[3] = value;
      return;
    }
    stats[0] = value;
  }

  public final void setSecondary(int value)
  {
    stats[2] = value;
  }

  public final void paintSelf(short guard, char check, Graphics graphics, int flags)
  {
    long mixed = ((long) guard << 48 | (long) check << 48 >>> 16 | (long) flags << 32 >>> 32) ^ 0L;
    int nextGuard = (int) (mixed >>> 48);
    int nextCheck = (int) (mixed << 16 >>> 48);
    int nextFlags = (int) (mixed << 32 >>> 32);
    if ((this.posX + 15) * Component.defaultScale >= Viewport.getInstance().scrollX)
    {
      int value = (this.posX - 15) * Component.defaultScale;
      if (flags <= 0)
      {
        if (value > Viewport.getInstance().scrollX + Game.viewMargin)
        {
          return;
        }
        value = frozen ? 1 : 0;
      }
      if (check > '\0')
      {
        if (value != 0)
        {
          return;
        }
        value = Game.hitCount;
      }
      if (guard >= 0)
      {
        if (value > 0 && Game.currentScreen == GameScreen.getInstance())
        {
          return;
        }
        value = this.action;
      }
      if (guard >= 0)
      {
        if (value != 14)
        {
          Image image = Counter.tileImage;
          int x = this.posX;
          byte dir = this.facing;
          if (check > '\0')
          {
            dir = dir == Actor.LEFT ? (byte) 2 : (byte) -2;
          }
          graphics.drawImage(image, (x + dir) * Component.defaultScale, (posY - 1) * Component.defaultScale, 3);
        }
        value = pending.size();
      }
      int itemCount = value;
      int drawMarker = 0;
      int index = 0;
      int checking;
      if (flags > 0)
      {
        checking = 0;
      }
      else
      {
        checking = 1;
      }
      while (true)
      {
        int code;
        if (checking != 0)
        {
          if (index < itemCount)
          {
            checking = 0;
            continue;
          }
          code = Music.getInstance().counts[0];
          if (check > '\0')
          {
            Player player;
            iconsDone:
            {
              iconsDrawn:
              {
                if (check >= '\0')
                {
                  if (code != 0)
                  {
                    player = this;
                    if (check <= '\0')
                    {
                      break iconsDone;
                    }
                    if (player != Counter.activePlayer)
                    {
                      break iconsDrawn;
                    }
                  }
                  code = Counter.mapType;
                }
                if (code != 24)
                {
                  paintIcons(graphics, this.posX * Component.defaultScale, (posY + offsetY) * Component.defaultScale - Scale.offset);
                }
              }
              player = this;
            }
            if (flags < 0)
            {
              if (player.trail != null)
              {
                Graphics canvas = graphics;
                Trail trailData = this.trail;
                int part = 0;
                int looping;
                if (check <= '\0')
                {
                  looping = 0;
                }
                else
                {
                  looping = 1;
                }
                while (true)
                {
                  if (looping != 0)
                  {
                    if (part >= 3)
                    {
                      break;
                    }
                    looping = 0;
                  }
                  else
                  {
                    trailSheet.drawFrame(trailData.frame[part] / 3, (trailData.baseX + trailData.offX[part]) * Scale.factor, (trailData.baseY + trailData.offY[part]) * Scale.factor, 0,
                        3, canvas);
                    part++;
                    looping = 1;
                  }
                }
              }
              player = this;
            }
            if (guard >= 0)
            {
              if (player.pauseTimer > 0)
              {
                player = this;
                if (flags < 0)
                {
                  if (player.state == -2)
                  {
                    SpriteSheet sheet = iconSheet;
                    int frame = Game.animTick % 6;
                    if (check >= '\0')
                    {
                      frame = frame >= 3 ? 0 : 1;
                    }
                    sheet.drawFrame(frame, this.posX * Component.defaultScale, posY * Component.defaultScale - height / 2, 0, 3, graphics);
                  }
                  player = this;
                }
              }
              else
              {
                player = this;
              }
            }
            super.paintSelf((short) nextGuard, (char) nextCheck, graphics, nextFlags);
            return;
          }
        }
        else
        {
          code = ((Item3) pending.elementAt(index)).code;
        }
        drawItem:
        {
          SpriteObject record;
          if ((record = GameDataLoader.getRecord((short) code)) != null)
          {
            int left = this.action;
            int right = 14;
            if (guard >= 0)
            {
              if (left == right)
              {
                left = record.kind;
                right = 30;
                if (flags <= 0)
                {
                  if (left != right)
                  {
                    left = record.kind;
                    right = 40;
                    if (check >= '\0')
                    {
                      if (left != right)
                      {
                        left = record.kind;
                        right = 50;
                        if (flags <= 0)
                        {
                          if (left != right)
                          {
                            break drawItem;
                          }
                          left = record.kind;
                          right = 40;
                        }
                      }
                      else
                      {
                        left = record.kind;
                        right = 40;
                      }
                    }
                  }
                  else
                  {
                    left = record.kind;
                    right = 40;
                  }
                }
              }
              else
              {
                left = record.kind;
                right = 40;
              }
            }
            overlayDone:
            {
              overlay:
              {
                levelChecked:
                {
                  mapChecked:
                  {
                    if (flags < 0)
                    {
                      expressionChecked:
                      {
                        if (left == right)
                        {
                          left = expression;
                          right = 4;
                          if (guard >= 0)
                          {
                            if (left != right)
                            {
                              record = GameDataLoader.getRecord(expression);
                              if (guard >= 0)
                              {
                                break expressionChecked;
                              }
                            }
                            left = expression;
                            right = 4;
                          }
                          if (check >= '\0')
                          {
                            if (left != right)
                            {
                              left = expression;
                              right = 6;
                              if (guard < 0)
                              {
                                break mapChecked;
                              }
                              if (left != right)
                              {
                                break expressionChecked;
                              }
                            }
                            left = blinkTimer;
                            right = 1 + tier;
                          }
                          if (check <= '\0')
                          {
                            break mapChecked;
                          }
                          if (left < right)
                          {
                            drawMarker = 1;
                          }
                        }
                      }
                      left = Counter.mapType;
                      if (flags >= 0)
                      {
                        break levelChecked;
                      }
                      right = 24;
                    }
                  }
                  if (left != right)
                  {
                    left = Counter.mapType;
                    if (flags > 0)
                    {
                      break overlayDone;
                    }
                    if (left != 53)
                    {
                      break overlay;
                    }
                  }
                  left = GameDataLoader.isValidLevel((int) record.kind) ? 1 : 0;
                }
                if (flags >= 0)
                {
                  break overlayDone;
                }
                if (left == 0)
                {
                  left = record.kind;
                  if (flags >= 0)
                  {
                    break overlayDone;
                  }
                  if (left != 52)
                  {
                    break drawItem;
                  }
                }
              }
              record.drawOverlay(graphics, this.sprite, this.posX * Component.defaultScale, (posY + jumpOffset + lift + offsetY) * Component.defaultScale, this.facing);
              left = drawMarker;
            }
            if (flags < 0)
            {
              if (left == 0)
              {
                break drawItem;
              }
              drawMarker = 0;
              // blink overlay
              record = GameDataLoader.getRecord((short) 606);
              left = Counter.mapType;
            }
            SpriteObject marker;
            markerReady:
            {
              markerLevel:
              {
                if (guard >= 0)
                {
                  if (left != 24)
                  {
                    left = Counter.mapType;
                    if (check < '\0')
                    {
                      break markerLevel;
                    }
                    if (left != 53)
                    {
                      marker = record;
                      break markerReady;
                    }
                  }
                  marker = record;
                  if (check < '\0')
                  {
                    break markerReady;
                  }
                  left = GameDataLoader.isValidLevel((int) marker.kind) ? 1 : 0;
                }
              }
              if (left == 0)
              {
                marker = record;
                if (guard >= 0)
                {
                  if (marker.kind != 52)
                  {
                    break drawItem;
                  }
                  marker = record;
                }
              }
              else
              {
                marker = record;
              }
            }
            marker.drawOverlay(graphics, this.sprite, this.posX * Component.defaultScale, (posY + jumpOffset + lift + offsetY) * Component.defaultScale, this.facing);
          }
        }
        index++;
        checking = 1;
      }
    }
  }

  public final void paintItems(Graphics graphics, long guard, int x, int y, int flags, boolean withIcons)
  {
    long mixed = (guard << 32 | (long) flags << 32 >>> 32) ^ 0x3b576eb85362L;
    int nextGuard = (int) (mixed >>> 48);
    int nextCheck = (int) (mixed << 16 >>> 48);
    int nextFlags = (int) (mixed << 32 >>> 32);
    graphics.drawImage(Counter.tileImage, x + (facing == Actor.LEFT ? 2 : -2), y - 1, 3);
    Vector items = this.pending;
    drawItems:
    {
      if (guard >= 0L)
      {
        if (items == null)
        {
          break drawItems;
        }
        items = this.pending;
      }
      int size = items.size();
      int index = 0;
      int checking;
      if (guard <= 0L)
      {
        checking = 0;
      }
      else
      {
        checking = 1;
      }
      while (true)
      {
        if (checking != 0)
        {
          if (index >= size)
          {
            break;
          }
          checking = 0;
        }
        else
        {
          SpriteObject record = GameDataLoader.getRecord(((Item3) this.pending.elementAt(index)).code);
          SpriteObject shown = record;
          nextItem:
          {
            if (flags < 0)
            {
              if (record == null)
              {
                break nextItem;
              }
              record = shown;
            }
            if (flags < 0)
            {
              if (record.kind == 40)
              {
                short face = this.expression;
                if (guard > 0L)
                {
                  if (face != 4)
                  {
                    face = this.expression;
                    shown = GameDataLoader.getRecord(face);
                  }
                }
                else
                {
                  shown = GameDataLoader.getRecord(face);
                }
              }
              record = shown;
            }
            record.drawOverlay(graphics, this.sprite, x, y, facing);
          }
          index++;
          checking = 1;
        }
      }
    }
    if (withIcons)
    {
      paintIcons(graphics, x, y - Scale.offset);
    }
    super.paintSelf((short) nextGuard, (char) nextCheck, graphics, nextFlags);
  }

  public final void paintIcons(Graphics graphics, int x, int y)
  {
    int gap = 0;
    int top = y - height * Component.defaultScale + (jumpOffset + lift) * Component.defaultScale;
    if (set1 != -1)
    {
      gap = 7;
      GameDataLoader.drawSprite(graphics, set1, x + offsetTable[facing] * Component.defaultScale - nameWidth / 2, top + Scale.offset / 2, 3);
    }
    int nameX = x + (offsetTable[facing] + gap) * Component.defaultScale;
    if (set2 != -1)
    {
      GameDataLoader.drawSprite(graphics, set2, nameX + nameWidth / 2 + 6 * Component.defaultScale, top + Scale.offset / 2, 3);
    }
    if (statusIcon != -1)
    {
      statusSheet.drawFrame(statusIcon, nameX + nameWidth / 2 + 7 * Component.defaultScale, top + 3, 0, 3, graphics);
    }
    if (id == GameMidlet.localPlayer.id)
    {
      Game.font.drawString(graphics, name, nameX, top, 2);
      return;
    }
    Game.altFont.drawString(graphics, name, nameX, top, 2);
  }

  public final void setExperience(int experience)
  {
    this.experience = experience;
    int step = 1;
    while (true)
    {
      int cost = step * 100;
      int before = experience;
      if ((experience -= cost) < 0)
      {
        level = (byte) step;
        levelPercent = (byte) (before * 100 / (step * 100));
        return;
      }
      step++;
    }
  }

  public final void addItem(Item3 item)
  {
    if (pending == null)
    {
      pending = new Vector();
    }
    pending.addElement(item);
  }

  public final void setName(long key, String newName)
  {
    Player player = this;
    String text = newName;
    if (key > 0L)
    {
      player.name = text;
      if (newName.length() > 7)
      {
        shortName = new StringBuffer(String.valueOf(newName.substring(0, 6)))
            .append(decode(409069470 - 29510, 409069470 - (char) -25081, (int) key)).toString();
        if (key < 0L)
        {
          player = this;
          text = newName;
          player.shortName = text;
        }
      }
      else
      {
        player = this;
        text = newName;
        player.shortName = text;
      }
    }
    else
    {
      player.shortName = text;
    }
    nameWidth = (short) Game.font.stringWidth(newName);
  }

  public final void setExpression(int value)
  {
    expression = (short) value;
  }

  public final void update(int guard, char check, char mark)
  {
    // Key for the movement step is derived from the call keys.
    long mixed = ((long) guard << 32 | (long) check << 48 >>> 32 | (long) mark << 48 >>> 48) ^ 0x14128ca31d33L;
    long stepKey = mixed >>> 32;
    int stepFlags = (int) (mixed << 32 >>> 32);
    if (this.trail != null)
    {
      Trail trailData = this.trail;
      int part = 0;
      int looping;
      if (check <= '\0')
      {
        looping = 0;
      }
      else
      {
        looping = 1;
      }
      while (true)
      {
        if (looping != 0)
        {
          if (part >= 3)
          {
            break;
          }
          looping = 0;
        }
        else
        {
          trailData.offY[part]--;
          int left = trailData.offY[part];
          int right = -60;
          Trail current;
          frameStep:
          {
            if (check >= '\0')
            {
              if (left < right)
              {
                trailData.offY[part] = 0;
                trailData.fade[part] = 6;
              }
              trailData.frame[part]++;
              current = trailData;
              if (mark <= '\0')
              {
                break frameStep;
              }
              left = current.frame[part];
              right = 6;
            }
            if (left == right)
            {
              trailData.frame[part] = 0;
            }
            current = trailData;
          }
          int[] offsets = current.offX;
          offsets[part] += trailData.dir[part] << 1;
          int value = trailData.dir[part];
          int limit = 1;
          swayDone:
          {
            byte[] fades;
            int fadeSlot;
            fadeCheck:
            {
              if (guard >= 0)
              {
                if (value == limit)
                {
                  int offset = trailData.offX[part];
                  byte[] fadeArray;
                  int fadeIndex;
                  fadeTarget:
                  {
                    if (check >= '\0')
                    {
                      new MathUtil();
                      if (offset <= 10 - MathUtil.randomInt(trailData.offY[part] / 10))
                      {
                        break swayDone;
                      }
                      trailData.dir[part] = -1;
                      fadeArray = trailData.fade;
                      fadeIndex = part;
                      if (check <= '\0')
                      {
                        break fadeTarget;
                      }
                      offset = fadeArray[fadeIndex];
                    }
                    if (offset <= 0)
                    {
                      break swayDone;
                    }
                    fadeArray = trailData.fade;
                    fadeIndex = part;
                  }
                  fadeArray[fadeIndex]--;
                  if (check >= '\0')
                  {
                    break swayDone;
                  }
                }
                value = trailData.offX[part];
                if (guard < 0)
                {
                  break fadeCheck;
                }
                new MathUtil();
                limit = -(10 - MathUtil.randomInt(trailData.offY[part] / 10));
              }
              if (value < limit)
              {
                trailData.dir[part] = 1;
              }
              fades = trailData.fade;
              fadeSlot = part;
              if (mark <= '\0')
              {
                fades[fadeSlot]--;
                break swayDone;
              }
              value = fades[fadeSlot];
            }
            if (value > 0)
            {
              fades = trailData.fade;
              fadeSlot = part;
              fades[fadeSlot]--;
            }
          }
          part++;
          looping = 1;
        }
      }
    }
    int value = searching ? 1 : 0;
    if (mark >= '\0')
    {
      if (value != 0)
      {
        value = Game.animTick % 20;
        if (guard >= 0)
        {
          if (value == 10)
          {
            sortItems();
          }
          value = active ? 1 : 0;
        }
      }
      else
      {
        value = active ? 1 : 0;
      }
    }
    Player subject;
    arrived:
    {
      int other;
      compareX:
      {
        resolved:
        {
          if (guard >= 0)
          {
            selectedChecked:
            {
              skipArrival:
              {
                if (value != 0)
                {
                  Game3.getInstance();
                  value = Game3.paused ? 1 : 0;
                  if (guard > 0)
                  {
                    if (value != 0)
                    {
                      value = this.id;
                      Game3.getInstance();
                      other = Game3.firstSlot;
                      if (check <= '\0')
                      {
                        break compareX;
                      }
                      if (value == other)
                      {
                        break skipArrival;
                      }
                      value = this.id;
                      Game3.getInstance();
                      other = Game3.secondSlot;
                      if (mark <= '\0')
                      {
                        break compareX;
                      }
                      if (value == other)
                      {
                        break skipArrival;
                      }
                    }
                    value = moves.size();
                  }
                  if (guard < 0)
                  {
                    break resolved;
                  }
                  if (value == 0)
                  {
                    value = posX;
                    other = destX;
                    if (check < '\0')
                    {
                      break compareX;
                    }
                    if (value == other)
                    {
                      value = this.posY;
                      other = destY;
                      if (mark < '\0')
                      {
                        break compareX;
                      }
                      if (value == other)
                      {
                        Counter.onArrived(this);
                        Game3.getInstance();
                        subject = Game3.selected;
                        if (guard <= 0)
                        {
                          break selectedChecked;
                        }
                        if (subject != null)
                        {
                          Game3.getInstance();
                          value = Game3.selected.id;
                          other = this.id;
                          if (check < '\0')
                          {
                            break compareX;
                          }
                          if (value == other)
                          {
                            Game3.getInstance();
                            Game3.selected = null;
                            Counter.activePlayer = null;
                          }
                        }
                      }
                    }
                  }
                }
              }
              subject = this;
            }
            if (check <= '\0')
            {
              break arrived;
            }
            value = subject.destX;
          }
        }
        other = posX;
      }
      pathDone:
      {
        if (value == other)
        {
          subject = this;
          if (mark < '\0')
          {
            break arrived;
          }
          if (subject.destY == this.posY)
          {
            subject = this;
            if (check < '\0')
            {
              break arrived;
            }
            if (subject.pathLength >= 0)
            {
              pathLength--;
              int cellX = pathLength;
              if (guard >= 0)
              {
                if (cellX < 0)
                {
                  pathLength = -1;
                  pathStep = false;
                  state = 0;
                  subject = this;
                  if (guard <= 0)
                  {
                    break arrived;
                  }
                  if (subject != GameMidlet.localPlayer)
                  {
                    break pathDone;
                  }
                  Counter.pendingFacing = -1;
                  if (check > '\0')
                  {
                    break pathDone;
                  }
                }
                cellX = (pathSteps[pathLength] & 0xff) * Counter.tileSize + Counter.tileSize / 2;
              }
              int nextX = cellX;
              int nextY = (pathSteps[pathLength] >> 8) * Counter.tileSize + Counter.tileSize / 2;
              Player walker = this;
              if (check >= '\0')
              {
                if (walker.pathLength == 1)
                {
                  GameMidlet.localPlayer.pathStep = true;
                  nextX = target.x / Scale.factor;
                  nextY = target.y / Scale.factor;
                  pathLength = 0;
                }
                walker = this;
              }
              if (mark > '\0')
              {
                if (walker != GameMidlet.localPlayer)
                {
                  action = 1;
                  setTarget(nextX, nextY);
                  if (check >= '\0')
                  {
                    break pathDone;
                  }
                }
                walker = this;
              }
              int deltaX = nextX - posX;
              pathMove:
              {
                if (mark >= '\0')
                {
                  if (!walker.isBlocked(deltaX, nextY - this.posY))
                  {
                    walker = this;
                    deltaX = nextX - posX;
                    if (mark < '\0')
                    {
                      break pathMove;
                    }
                    if (!walker.moveIfPossible(deltaX, nextY - this.posY))
                    {
                      if (Counter.isBlocking(Counter.tileAt(nextX, nextY)))
                      {
                        break pathDone;
                      }
                      action = 1;
                      setTarget(nextX, nextY);
                      if (guard > 0)
                      {
                        break pathDone;
                      }
                    }
                  }
                  pathLength = 0;
                  clearPath();
                  walker = this;
                  deltaX = 0;
                }
              }
              walker.pathStep = (deltaX & 1) != 0;
            }
          }
        }
      }
      step(stepKey, stepFlags);
      subject = this;
    }
    if (subject.timedExpressions != null)
    {
      int index = 0;
      int scanning;
      if (guard < 0)
      {
        scanning = 0;
      }
      else
      {
        scanning = 1;
      }
      while (true)
      {
        Object entry = null;
        int advance;
        if (scanning != 0)
        {
          if (index < this.timedExpressions.size())
          {
            scanning = 0;
            continue;
          }
          advance = 1;
        }
        else
        {
          entry = this.timedExpressions.elementAt(index);
          advance = 0;
        }
        while (true)
        {
          if (advance == 0)
          {
            ExpressionTimer timer;
            short time = (timer = (ExpressionTimer) entry).time;
            nextEntry:
            {
              if (guard > 0)
              {
                if (time != expressionClock)
                {
                  break nextEntry;
                }
                expressionClock = 0;
                expression = timer.expression;
                this.timedExpressions.removeElement(timer);
              }
              if (mark > '\0')
              {
                advance = 1;
                continue;
              }
            }
            index++;
            scanning = 1;
            break;
          }
          entry = this;
          if (check > '\0')
          {
            ((Player) entry).expressionClock++;
            return;
          }
          advance = 0;
        }
      }
    }
  }

  public final void setFrameRow(int row)
  {
    if (row < 0)
    {
      sprite = frameTable[0][frameIndex];
      return;
    }
    sprite = frameTable[row][frameIndex];
  }

  public final void step(long guard, int flags)
  {
    // Keys for the inherited update and for the effect spawned below are derived from the call keys.
    long combined = guard << 32 | (long) flags << 32 >>> 32;
    long first = combined ^ 0x14128ca31d33L;
    int superGuard = (int) (first >>> 32);
    int superCheck = (int) (first << 32 >>> 48);
    int superMark = (int) (first << 48 >>> 48);
    long second = combined ^ 0x547f949cfd2eL;
    int effectKey = (int) (second >>> 48);
    int effectSeed = (int) (second << 16 >>> 32);
    int effectSalt = (int) (second << 48 >>> 48);
    if (blinkTimer <= 0)
    {
      Services.math();
      blinkTimer = (short) (10 + MathUtil.nextInt(70) / (tier + 1));
    }
    blinkTimer--;
    frameIndex++;
    int value = frameIndex;
    if (guard > 0L)
    {
      if (value >= 10)
      {
        frameIndex = 0;
      }
      value = this.action;
    }
    frames:
    {
      if (guard > 0L)
      {
        if (value < 0)
        {
          this.sprite = frameTable[0][frameIndex];
          if (guard >= 0L)
          {
            value = expressionTimer;
            break frames;
          }
        }
        value = this.action;
      }
      if (guard >= 0L)
      {
        if (value < frameTable.length)
        {
          this.sprite = frameTable[this.action][frameIndex];
        }
        value = expressionTimer;
      }
    }
    Player self;
    expressionDone:
    {
      expressionCycle:
      {
        if (guard >= 0L)
        {
          if (value == 0)
          {
            value = expression;
            if (guard >= 0L)
            {
              if (value != 11)
              {
                value = expression;
                if (flags < 0)
                {
                  if (value != 7)
                  {
                    self = this;
                    if (flags > 0)
                    {
                      break expressionDone;
                    }
                    if (self.expression != 9)
                    {
                      break expressionCycle;
                    }
                  }
                  value = expressionTimer;
                }
              }
              else
              {
                value = expressionTimer;
              }
            }
          }
          else
          {
            value = expressionTimer;
          }
        }
        if (flags <= 0)
        {
          if (value == 0)
          {
            savedExpression = expression;
          }
          expressionTimer++;
          value = expressionTimer % 10;
        }
        int restored;
        if (flags <= 0)
        {
          if (value > 5)
          {
            Player other = this;
            if (guard > 0L)
            {
              if (other.expressionTimer > 45)
              {
                expressionTimer = 0;
              }
              other = this;
            }
            other.expression = 4;
            if (flags > 0)
            {
              value = savedExpression;
              restored = value;
              expression = (short) restored;
            }
          }
          else
          {
            value = savedExpression;
            restored = value;
            expression = (short) restored;
          }
        }
        else
        {
          restored = value;
          expression = (short) restored;
        }
      }
      self = this;
    }
    int actionValue;
    int limit;
    moved:
    {
      int current;
      Player mover;
      airCheck:
      {
        partnerDone:
        {
          walkDone:
          {
            if (guard >= 0L)
            {
              if (self == GameMidlet.localPlayer)
              {
                current = state;
                if (flags <= 0)
                {
                  if (current == 0 && Game.currentScreen != WorldScreen.instance)
                  {
                    break walkDone;
                  }
                  self = this;
                  current = self.action;
                }
              }
              else
              {
                self = this;
                current = self.action;
              }
            }
            else
            {
              current = self.action;
            }
            if (flags > 0)
            {
              break airCheck;
            }
            if (current != 10)
            {
              Services.math();
              int distance = MathUtil.distance(posX, this.posY + offsetY, destX, destY);
              int speed = this.stride;
              if (flags < 0)
              {
                if (distance <= speed)
                {
                  Player other = this;
                  if (guard > 0L)
                  {
                    if (other.airborne)
                    {
                      other = this;
                      if (guard > 0L)
                      {
                        if (other.climbHeight == 0)
                        {
                          climbHeight = 0;
                          airborne = false;
                          offsetY = 0;
                        }
                        other = partner;
                      }
                    }
                    else
                    {
                      other = partner;
                    }
                  }
                  int check;
                  int expected;
                  pauseChecked:
                  {
                    if (guard >= 0L)
                    {
                      if (other != null)
                      {
                        check = this.pauseTimer;
                        if (guard < 0L)
                        {
                          expected = -5;
                        }
                        else if (check == 0)
                        {
                          check = state;
                          expected = -2;
                          if (flags <= 0)
                          {
                            if (check == expected)
                            {
                              this.pauseTimer = 20;
                              if (guard > 0L)
                              {
                                other = this;
                                check = other.state;
                                expected = -5;
                                break pauseChecked;
                              }
                            }
                            check = state;
                            expected = 11;
                          }
                          if (flags < 0)
                          {
                            if (check == expected)
                            {
                              this.pauseTimer = 30;
                              expression = 107;
                              partner.expression = 107;
                              trail = new Trail(posX, this.posY);
                            }
                            other = this;
                            check = other.state;
                            expected = -5;
                          }
                        }
                        else
                        {
                          other = this;
                          check = other.state;
                          expected = -5;
                        }
                      }
                      else
                      {
                        other = this;
                        check = other.state;
                        expected = -5;
                      }
                    }
                    else
                    {
                      check = other.state;
                      expected = -5;
                    }
                  }
                  afterQueue:
                  {
                    queueHandled:
                    {
                      Object queued;
                      queueRead:
                      {
                        sizeRead:
                        {
                          if (guard >= 0L)
                          {
                            if (check == expected)
                            {
                              savedFacing = facing;
                              posX = destX;
                              this.posY = destY;
                              Player owner = this;
                              if (flags < 0)
                              {
                                if (owner.pathLength <= 0)
                                {
                                  owner = this;
                                  owner.state = 0;
                                }
                              }
                              else
                              {
                                owner.state = 0;
                              }
                              if (Game.activeDialog == null)
                              {
                                Services.session();
                                Services.session();
                                Game3.sendPosition(posX, this.posY, facing, offsetY);
                              }
                              Services.session();
                              current = Game3.paused ? 1 : 0;
                              if (guard < 0L)
                              {
                                break afterQueue;
                              }
                              if (current == 0)
                              {
                                break queueHandled;
                              }
                              current = GameMidlet.localPlayer.id;
                              if (flags >= 0)
                              {
                                break afterQueue;
                              }
                              if (current != id)
                              {
                                break queueHandled;
                              }
                              facing = 0;
                              if (guard > 0L)
                              {
                                break queueHandled;
                              }
                            }
                            check = id;
                            if (guard < 0L)
                            {
                              break sizeRead;
                            }
                            expected = GameMidlet.localPlayer.id;
                          }
                          if (check != expected)
                          {
                            destX = posX;
                            destY = this.posY + offsetY;
                          }
                          queued = this.moves;
                          if (flags > 0)
                          {
                            break queueRead;
                          }
                          check = ((Vector) queued).size();
                        }
                        if (check == 0)
                        {
                          Player owner = this;
                          if (guard >= 0L)
                          {
                            if (owner.action == 1)
                            {
                              this.action = 0;
                            }
                            owner = this;
                          }
                          owner.facing = owner.savedFacing;
                          if (guard > 0L)
                          {
                            break queueHandled;
                          }
                        }
                        queued = this.moves.elementAt(0);
                      }
                      Point waypoint = (Point) queued;
                      setTarget(waypoint.x, waypoint.y + waypoint.height);
                      climbHeight = waypoint.height;
                      int rise = waypoint.height;
                      Player owner;
                      removeStep:
                      {
                        waypointDone:
                        {
                          Player facer;
                          if (flags < 0)
                          {
                            if (rise != 0)
                            {
                              airborne = true;
                            }
                            facer = this;
                            if (guard < 0L)
                            {
                              facer.facing = facer.savedFacing;
                              break waypointDone;
                            }
                            rise = facer.destX;
                          }
                          if (rise == -1)
                          {
                            facer = this;
                            if (flags >= 0)
                            {
                              facer.facing = facer.savedFacing;
                            }
                            else if (facer.destY == -1)
                            {
                              destX = posX;
                              destY = this.posY + offsetY;
                              int tileCheck = this.action;
                              int tileValue = 14;
                              if (flags < 0)
                              {
                                if (tileCheck == tileValue)
                                {
                                  Counter.tiles[this.posY / Counter.tileSize * Counter.mapWidth + posX / Counter.tileSize] = 112;
                                }
                                this.action = (byte) waypoint.action;
                                tileCheck = this.action;
                                tileValue = 14;
                              }
                              if (flags <= 0)
                              {
                                if (tileCheck == tileValue)
                                {
                                  this.posY = destY;
                                  posX = destX;
                                  Counter.tiles[this.posY / Counter.tileSize * Counter.mapWidth + posX / Counter.tileSize] = 90;
                                }
                                tileCheck = this.action;
                                tileValue = 2;
                              }
                              climbIndex:
                              {
                                if (guard >= 0L)
                                {
                                  if (tileCheck != tileValue)
                                  {
                                    tileCheck = this.action;
                                    tileValue = 13;
                                    if (guard <= 0L)
                                    {
                                      break climbIndex;
                                    }
                                    if (tileCheck != tileValue)
                                    {
                                      owner = this;
                                      if (guard <= 0L)
                                      {
                                        break removeStep;
                                      }
                                      if (owner.action != 4)
                                      {
                                        break waypointDone;
                                      }
                                    }
                                  }
                                  owner = this;
                                  if (flags >= 0)
                                  {
                                    break removeStep;
                                  }
                                  tileCheck = (owner.posY - Counter.tileSize) / Counter.tileSize * Counter.mapWidth + posX / Counter.tileSize;
                                  tileValue = tileCheck;
                                }
                              }
                              int tileIndex = tileValue;
                              if (tileCheck >= 0)
                              {
                                int probe = tileIndex;
                                int bound = Counter.tiles.length;
                                if (flags <= 0)
                                {
                                  if (probe >= bound)
                                  {
                                    break waypointDone;
                                  }
                                  probe = this.action;
                                  bound = 4;
                                }
                                if (guard >= 0L)
                                {
                                  if (probe == bound)
                                  {
                                    probe = Counter.tiles[tileIndex];
                                    bound = 67;
                                    if (guard > 0L)
                                    {
                                      if (probe == bound)
                                      {
                                        lift = -10;
                                      }
                                      probe = posX;
                                      bound = this.posY - 10;
                                    }
                                  }
                                  else
                                  {
                                    probe = posX;
                                    bound = this.posY - 10;
                                  }
                                }
                                int found = Counter.findTile(probe, bound);
                                owner = this;
                                if (guard < 0L)
                                {
                                  break removeStep;
                                }
                                owner.destY = owner.posY;
                                if (found != -1)
                                {
                                  short tile = Counter.tiles[found];
                                  short original = tile;
                                  int expectedTile = 92;
                                  if (guard > 0L)
                                  {
                                    if (tile == expectedTile)
                                    {
                                      lift = -10;
                                    }
                                    tile = original;
                                    expectedTile = 79;
                                  }
                                  ladderTile:
                                  {
                                    if (guard >= 0L)
                                    {
                                      if (tile == expectedTile)
                                      {
                                        break ladderTile;
                                      }
                                      tile = original;
                                      expectedTile = 92;
                                    }
                                    if (guard > 0L)
                                    {
                                      if (tile == expectedTile)
                                      {
                                        break ladderTile;
                                      }
                                      tile = original;
                                      expectedTile = 90;
                                    }
                                    if (guard >= 0L)
                                    {
                                      if (tile == expectedTile)
                                      {
                                        break ladderTile;
                                      }
                                      tile = original;
                                      expectedTile = 54;
                                    }
                                    if (tile != expectedTile)
                                    {
                                      break waypointDone;
                                    }
                                  }
                                  Counter.tiles[found] = 90;
                                  if (flags >= 0)
                                  {
                                    savedFacing = (byte) waypoint.action;
                                    facer = this;
                                    facer.facing = facer.savedFacing;
                                  }
                                }
                              }
                            }
                            else
                            {
                              savedFacing = (byte) waypoint.action;
                              facer = this;
                              facer.facing = facer.savedFacing;
                            }
                          }
                          else
                          {
                            savedFacing = (byte) waypoint.action;
                            facer = this;
                            facer.facing = facer.savedFacing;
                          }
                        }
                        owner = this;
                      }
                      owner.moves.removeElementAt(0);
                    }
                    current = state;
                  }
                  if (flags >= 0)
                  {
                    break airCheck;
                  }
                  if (current == 0)
                  {
                    break walkDone;
                  }
                  current = state;
                  if (guard < 0L)
                  {
                    break airCheck;
                  }
                  if (current == -5)
                  {
                    break walkDone;
                  }
                  current = id;
                  int initiator = this.initiatorId;
                  if (guard >= 0L)
                  {
                    Player partnerPlayer;
                    if (current == initiator)
                    {
                      partnerPlayer = Counter.findPlayer(partnerId);
                      if (guard > 0L)
                      {
                        if (partnerPlayer == null)
                        {
                          state = 0;
                          partnerId = -1;
                          if (guard > 0L)
                          {
                            break walkDone;
                          }
                        }
                        partnerPlayer = this;
                      }
                    }
                    else
                    {
                      partnerPlayer = this;
                    }
                    current = partnerPlayer.partnerId;
                    if (flags >= 0)
                    {
                      break airCheck;
                    }
                    initiator = -1;
                  }
                  if (current == initiator)
                  {
                    break walkDone;
                  }
                  current = this.initiatorId;
                  if (flags >= 0)
                  {
                    break airCheck;
                  }
                  if (current == -1)
                  {
                    break walkDone;
                  }
                  Player partnerPlayer = Counter.findPlayer(partnerId);
                  mover = Counter.findPlayer(this.initiatorId);
                  Player initiatorPlayer = mover;
                  if (guard > 0L)
                  {
                    if (mover != null)
                    {
                      mover = partnerPlayer;
                      if (guard >= 0L)
                      {
                        if (mover != null)
                        {
                          Player leftmost = initiatorPlayer;
                          faced:
                          {
                            if (flags <= 0)
                            {
                              if (leftmost.posX > partnerPlayer.posX)
                              {
                                initiatorPlayer.facing = initiatorPlayer.savedFacing = Actor.LEFT;
                                partnerPlayer.savedFacing = 0;
                                partnerPlayer.facing = 0;
                                if (guard >= 0L)
                                {
                                  break faced;
                                }
                              }
                              initiatorPlayer.savedFacing = 0;
                              initiatorPlayer.facing = 0;
                              leftmost = partnerPlayer;
                            }
                            leftmost.facing = leftmost.savedFacing = Actor.LEFT;
                          }
                          current = id;
                          if (guard < 0L)
                          {
                            break airCheck;
                          }
                          if (current != partnerId)
                          {
                            break walkDone;
                          }
                          int countdownValue = countdown;
                          Player resetter;
                          cleared:
                          {
                            if (flags < 0)
                            {
                              if (countdownValue > 0)
                              {
                                countdown--;
                                if (flags <= 0)
                                {
                                  break walkDone;
                                }
                              }
                              resetter = this;
                              if (flags > 0)
                              {
                                break cleared;
                              }
                              countdownValue = resetter.state;
                            }
                            interactionDone:
                            {
                              interactionEnd:
                              {
                                switch (countdownValue)
                                {
                                  case -3:
                                    if (Counter.activeEvent == -1)
                                    {
                                      Effect effect = new Effect((short) effectKey, 2, effectSeed, (short) effectSalt,
                                          0);
                                      Game.effects.addElement(effect);
                                    }
                                    state = 0;
                                    initiatorPlayer.state = 0;
                                    if (flags >= 0)
                                    {
                                      break;
                                    }
                                    break interactionDone;
                                  case 9:
                                    break;
                                  case 12:
                                    break interactionEnd;
                                  default:
                                    break interactionDone;
                                }
                                Player notifier = this;
                                notified:
                                {
                                  sent:
                                  {
                                    if (guard > 0L)
                                    {
                                      if (notifier == GameMidlet.localPlayer)
                                      {
                                        Services.session();
                                        Services.session();
                                        Game3.sendAction((byte) 9);
                                        if (guard > 0L)
                                        {
                                          break sent;
                                        }
                                      }
                                      notifier = GameMidlet.localPlayer;
                                    }
                                    if (guard < 0L)
                                    {
                                      break notified;
                                    }
                                    if (notifier.state == 8)
                                    {
                                      notifier = this;
                                      if (flags > 0)
                                      {
                                        break notified;
                                      }
                                      if (notifier.id == GameMidlet.localPlayer.partnerId)
                                      {
                                        Services.session();
                                        Services.session();
                                        Game3.sendAction((byte) 8);
                                        GameMidlet.localPlayer.state = 0;
                                      }
                                    }
                                  }
                                  Services.session();
                                  Services.session();
                                  Game3.sendInteraction(initiatorPlayer);
                                  state = 0;
                                  notifier = initiatorPlayer;
                                }
                                notifier.state = 0;
                                if (flags <= 0)
                                {
                                  break interactionDone;
                                }
                              }
                              initiatorPlayer.state = 0;
                              state = 0;
                            }
                            pendingTarget = -1;
                            partnerId = -1;
                            resetter = this;
                          }
                          resetter.initiatorId = -1;
                          if (guard >= 0L)
                          {
                            break walkDone;
                          }
                        }
                        mover = partnerPlayer;
                      }
                    }
                    else
                    {
                      mover = partnerPlayer;
                    }
                  }
                  if (guard > 0L)
                  {
                    if (mover != null)
                    {
                      partnerPlayer.state = 0;
                      partnerPlayer.frozen = false;
                    }
                    mover = initiatorPlayer;
                  }
                  if (guard <= 0L)
                  {
                    break partnerDone;
                  }
                  if (mover == null)
                  {
                    break walkDone;
                  }
                  initiatorPlayer.state = 0;
                  initiatorPlayer.frozen = false;
                  if (guard > 0L)
                  {
                    break walkDone;
                  }
                }
                Services.math();
                moveAngle = MathUtil.angle(destX - posX, -(destY - (this.posY + offsetY)));
                int strideValue = this.stride;
                Services.math();
                distance = strideValue * MathUtil.cos(moveAngle);
                speed = 10;
              }
              int stepX = distance >> speed;
              int strideValue = this.stride;
              Services.math();
              int stepY = -(strideValue * MathUtil.sin(moveAngle)) >> 10;
              int left = pathStep ? 1 : 0;
              int right;
              compare:
              {
                moveApplied:
                {
                  if (guard >= 0L)
                  {
                    if (left != 0)
                    {
                      left = state;
                      right = -5;
                      if (flags >= 0)
                      {
                        break compare;
                      }
                      if (left == right)
                      {
                        left = GameMidlet.localPlayer.tryMoveTo(posX + stepX, this.posY + offsetY + stepY) ? 1 : 0;
                        if (guard < 0L)
                        {
                          break moveApplied;
                        }
                        if (left != 0)
                        {
                          clearPath();
                          moveY = 0;
                          moveX = 0;
                          if (flags <= 0)
                          {
                            break walkDone;
                          }
                        }
                      }
                    }
                    moveX = stepX;
                    moveY = stepY;
                    velocityY = 0;
                    jumpOffset = 0;
                    lift = 0;
                    faceTowards(posX + stepX);
                    left = posX;
                  }
                }
                right = destX;
              }
              Player actor;
              verticalChecked:
              {
                if (guard > 0L)
                {
                  if (left != right)
                  {
                    collectItem();
                  }
                  actor = this;
                  if (flags >= 0)
                  {
                    break verticalChecked;
                  }
                  left = actor.posY + offsetY;
                  right = destY;
                }
                if (left != right)
                {
                  collectItem();
                }
                actor = this;
              }
              actor.action = 1;
            }
          }
          mover = this;
        }
        if (flags > 0)
        {
          mover.posY += moveY;
          jumpOffset += velocityY;
          actionValue = this.action;
          limit = 10;
          break moved;
        }
        current = mover.airborne ? 1 : 0;
      }
      if (current != 0)
      {
        posX += moveX;
        offsetY += moveY;
        actionValue = id;
        limit = GameMidlet.localPlayer.id;
        if (guard >= 0L)
        {
          if (actionValue != limit)
          {
            jumpOffset += velocityY;
            actionValue = this.action;
            limit = 10;
          }
          else
          {
            actionValue = offsetY;
            limit = -maxHeight;
            if (flags <= 0)
            {
              if (actionValue < limit)
              {
                offsetY = (short) -maxHeight;
                if (guard <= 0L)
                {
                  posX += moveX;
                  mover = this;
                  mover.posY += moveY;
                }
              }
              jumpOffset += velocityY;
              actionValue = this.action;
              limit = 10;
            }
          }
        }
      }
      else
      {
        posX += moveX;
        mover = this;
        mover.posY += moveY;
        jumpOffset += velocityY;
        actionValue = this.action;
        limit = 10;
      }
    }
    int result;
    idle:
    {
      int bound;
      idleCompare:
      {
        jumpDone:
        {
          Actor body;
          landing:
          {
            if (flags < 0)
            {
              if (actionValue == limit)
              {
                velocityY++;
              }
              body = this;
              if (guard < 0L)
              {
                break landing;
              }
              actionValue = Math.abs(body.velocityY);
              limit = this.jumpSpeed;
            }
            if (actionValue < limit)
            {
              result = Math.abs(jumpOffset);
              bound = 28;
              if (guard <= 0L)
              {
                break idleCompare;
              }
              if (result <= bound)
              {
                break jumpDone;
              }
            }
            this.action = 0;
            velocityY = 0;
            body = this;
          }
          body.jumpOffset = 0;
        }
        result = this.jumpCounter;
        if (guard < 0L)
        {
          break idle;
        }
        bound = -1;
      }
      if (result != bound)
      {
        result = this.action;
        if (guard >= 0L)
        {
          if (result == 0)
          {
            this.jumpCounter++;
            int counter = this.jumpCounter;
            byte limitValue = this.idleLimit;
            if (guard >= 0L)
            {
              if (counter > limitValue)
              {
                this.jumpCounter = -1;
                if (flags < 0)
                {
                  result = this.action;
                  break idle;
                }
              }
              counter = this.jumpCounter;
              limitValue = 6;
            }
            result = counter % limitValue;
            if (guard >= 0L)
            {
              if (result == 0)
              {
                startWait();
              }
              result = this.action;
            }
          }
          else
          {
            result = this.action;
          }
        }
      }
      else
      {
        result = this.action;
      }
    }
    if (flags < 0)
    {
      if (result == 0)
      {
        lift = 0;
      }
      result = this.action;
    }
    Player holder;
    settled:
    {
      stillCheck:
      {
        if (guard > 0L)
        {
          if (result == 1)
          {
            result = moveX;
            if (guard <= 0L)
            {
              break stillCheck;
            }
            if (result == 0)
            {
              result = moveY;
              if (guard < 0L)
              {
                break stillCheck;
              }
              if (result == 0)
              {
                this.action = 0;
              }
            }
          }
          moveX = 0;
          moveY = 0;
          holder = this;
          if (guard <= 0L)
          {
            break settled;
          }
          result = holder.pauseTimer;
        }
      }
      if (result > 0)
      {
        this.pauseTimer--;
        holder = this;
        if (guard >= 0L)
        {
          if (holder.pauseTimer == 0)
          {
            int stateValue = state;
            int stateExpected = -2;
            Player cleaner;
            partnerCleared:
            {
              expressionsSet:
              {
                if (flags <= 0)
                {
                  if (stateValue == stateExpected)
                  {
                    partner.action = 4;
                    partner.expression = 20;
                    this.action = 4;
                    expression = 20;
                    if (flags <= 0)
                    {
                      break expressionsSet;
                    }
                  }
                  cleaner = this;
                  if (flags >= 0)
                  {
                    break partnerCleared;
                  }
                  stateValue = cleaner.state;
                  stateExpected = 11;
                }
                if (stateValue == stateExpected)
                {
                  expression = 12;
                  partner.expression = 12;
                }
              }
              state = 0;
              partner.state = 0;
              partner = null;
              cleaner = this;
            }
            cleaner.trail = null;
          }
          holder = this;
        }
      }
      else
      {
        holder = this;
      }
    }
    if (guard >= 0L)
    {
      if (holder.chatLines != null)
      {
        // each chat line stays for 40 ticks
        bubble = new ChatBubble(100, chatLines[chatTick / 40], (byte) (partnerId >= 2000000000 ? 1 : 0));
        chatTick++;
        holder = this;
        if (guard > 0L)
        {
          if (holder.chatTick >= chatLines.length * 40)
          {
            Player speaker = this;
            if (flags <= 0)
            {
              if (speaker.id >= 2000000000)
              {
                chatTick = 0;
                if (flags > 0)
                {
                  speaker = this;
                  speaker.chatLines = null;
                }
              }
              else
              {
                speaker = this;
                speaker.chatLines = null;
              }
            }
            else
            {
              speaker.chatLines = null;
            }
          }
          holder = this;
        }
      }
      else
      {
        holder = this;
      }
    }
    super.update(superGuard, (char) superCheck, (char) superMark);
  }

  public final void updateMovement()
  {
    if (action != -1 && !frozen && state == 0)
    {
      Game3.getInstance();
      if (!Game3.paused)
      {
        moveX = 0;
        moveY = 0;
        if (Game.keysDown[2])
        {
          Viewport.getInstance().lastMoveTime = 0L;
          jumpCounter = -1;
          finishCooking();
          if (this.airborne)
          {
            moveY = -stride;
          }
          else if (moveIfPossible(moveX, -(stride - 1)))
          {
            if (!isBlocked(moveX, -(stride - 1)))
            {
              tryMoveTo(this.posX + moveX, posY - (stride - 1));
            }
            else
            {
              moveX = 0;
              moveY = 0;
            }
          }
        }
        else if (Game.keysDown[8])
        {
          Viewport.getInstance().lastMoveTime = 0L;
          jumpCounter = -1;
          collectItem();
          releaseHold(0, 1);
          if (this.airborne)
          {
            moveY = stride;
            if (offsetY + stride >= 0)
            {
              offsetY = 0;
              if (Counter.tileAt(this.posX, posY + Counter.tileSize / 2) == 80)
              {
                this.airborne = false;
              }
              else
              {
                moveY = 0;
              }
            }
          }
          else if (!isBlocked(moveX, stride - 1))
          {
            moveIfPossible(moveX, stride - 1);
          }
          else
          {
            moveX = 0;
            moveY = 0;
          }
        }
        if (Game.keysDown[4])
        {
          Viewport.getInstance().lastMoveTime = 0L;
          jumpCounter = -1;
          if (stepAccum == 0 && facing == Actor.LEFT)
          {
            stepAccum = 3;
          }
          facing = Actor.LEFT;
          if (stepAccum > 2)
          {
            if (this.airborne)
            {
              moveX = -stride;
            }
            else if (!isBlocked(-(stride + 8), moveY))
            {
              moveIfPossible(-(stride + 8), moveY);
              releaseHold(-1, 0);
            }
            else
            {
              moveX = 0;
              moveY = 0;
            }
          }
          stepAccum++;
        }
        else if (Game.keysDown[6])
        {
          Viewport.getInstance().lastMoveTime = 0L;
          jumpCounter = -1;
          if (stepAccum == 0 && facing == 0)
          {
            stepAccum = 3;
          }
          facing = 0;
          if (stepAccum > 2)
          {
            if (this.airborne)
            {
              moveX = stride;
            }
            else if (!isBlocked(stride + 6, moveY))
            {
              moveIfPossible(stride + 6, moveY);
              releaseHold(1, 0);
            }
            else
            {
              moveX = 0;
              moveY = 0;
            }
          }
          stepAccum++;
        }
        else
        {
          stepAccum = 0;
        }
        int changed = 0;
        if (Game.pressedKeys[2])
        {
          if (Game.keysDown[4] || Game.keysDown[6] || Game.keysDown[8])
          {
            changed = 1;
          }
        }
        else if (Game.pressedKeys[4])
        {
          if (Game.keysDown[2] || Game.keysDown[6] || Game.keysDown[8])
          {
            changed = 1;
          }
        }
        else if (Game.pressedKeys[6])
        {
          if (Game.keysDown[4] || Game.keysDown[2] || Game.keysDown[8])
          {
            changed = 1;
          }
        }
        else if (Game.pressedKeys[8] && (Game.keysDown[4] || Game.keysDown[6] || Game.keysDown[2]))
        {
          changed = 1;
        }
        if (Game.released[2] || Game.released[4] || Game.released[6] || Game.released[8])
        {
          changed = 1;
          Game.consume();
        }
        if (changed != 0 && action != 2 && action != 13 && action != 4 && !Game.released[2])
        {
          Game3.getInstance();
          Game3.getInstance();
          Game3.sendPosition(this.posX, posY, facing, offsetY);
        }
        if (moveX == 0 && moveY == 0 && action == 1)
        {
          action = 0;
        }
        if (this.airborne && (moveX != 0 || moveY != 0))
        {
          action = 1;
        }
        Game.pressedKeys[2] = Game.pressedKeys[4] = Game.pressedKeys[6] = Game.pressedKeys[8] = false;
      }
    }
  }

  public final void setState(byte newAction)
  {
    if (this.action != 10)
    {
      if (newAction != 2 && newAction != 13 && newAction != 4)
      {
        if (this.action != 14)
        {
          this.action = 0;
        }
      }
      else
      {
        short tile;
        if ((tile = Counter.tiles[(posY - 15) / Counter.tileSize * Counter.mapWidth + posX / Counter.tileSize]) != 79 && tile != 81 && tile != 54)
        {
          if (tile == 92 || tile == 67)
          {
            lift = -10;
          }
        }
        else
        {
          lift = -6;
          if (tile == 81)
          {
            lift = (byte) (-6 * Component.defaultScale);
          }
        }
        this.action = newAction;
      }
      if (newAction == 10)
      {
        startWait();
        return;
      }
      if (id != GameMidlet.localPlayer.id)
      {
        moves.addElement(new Point(-1, -1, newAction));
        return;
      }
      this.action = newAction;
    }
  }

  public final void setTarget(int destX, int destY)
  {
    this.destX = destX;
    this.destY = destY;
    faceTowards(destX);
  }

  private void faceTowards(int x)
  {
    if (x > posX)
    {
      facing = 0;
      return;
    }
    if (x < posX)
    {
      facing = Actor.LEFT;
    }
  }

  public final void collectItem()
  {
    if (action != 2 && action != 13)
    {
      finishCooking();
      return;
    }
    int index;
    if ((index = Counter.findTile(posX, posY - 18)) == -1)
    {
      return;
    }
    action = 0;
    lift = 0;
    if (Counter.tiles[index] == 90)
    {
      if (Counter.tileFlags[index] == 80)
      {
        Counter.tiles[index] = 92;
        return;
      }
      if (Counter.tileFlags[index] == 97)
      {
        Counter.tiles[index] = 54;
        return;
      }
      Counter.tiles[index] = 79;
      return;
    }
  }

  private void finishCooking()
  {
    long seed = 1506812831308L;
    long first = seed ^ 0x5d2d450944eaL;
    int profileKey = (int) (first >>> 56);
    int profileSeed = (int) (first << 8 >>> 32);
    int profileSalt = (int) (first << 40 >>> 40);
    long second = seed ^ 0x5eb601cd10e1L;
    int effectKey = (int) (second >>> 32);
    int effectSeed = (int) (second << 32 >>> 48);
    int effectSalt = (int) (second << 48 >>> 48);
    if (action == 14)
    {
      action = 0;
      setName(Profile.load((byte) profileKey, profileSeed, profileSalt).nameKey, Profile.load((byte) profileKey, profileSeed, profileSalt).name);
      EffectManager.queue().spawn(effectKey, (short) effectSeed, 0, (short) effectSalt);
      Game3.getInstance();
      Game3.getInstance();
      Game3.sendPosition(GameMidlet.localPlayer.posX, GameMidlet.localPlayer.posY, GameMidlet.localPlayer.facing, GameMidlet.localPlayer.offsetY);
      Game.keysDown[8] = false;
    }
  }

  private void releaseHold(int dx, int dy)
  {
    if (action == 4)
    {
      if (Counter.findTile(posX, posY - 18) == -1)
      {
        return;
      }
      if (Counter.tileAt(posX + dx * 12, posY + dy * 12 - 10) == 80)
      {
        action = 0;
        lift = 0;
      }
    }
  }

  private boolean isBlocked(int dx, int dy)
  {
    long mixed = 0x7098e400facfL ^ 0x33c429f6097fL;
    int checkKey = (int) (mixed >>> 56);
    int checkSeed = (int) (mixed << 8 >>> 32);
    int checkSalt = (int) (mixed << 40 >>> 40);
    if (this != GameMidlet.localPlayer)
    {
      return false;
    }
    if (action != -1 && Game.activeDialog == null)
    {
      boolean result;
      if ((result = Game.map.isBlocked(posX + dx, (byte) checkKey, posY + dy, checkSeed, checkSalt)) && action == 1)
      {
        action = 0;
      }
      return result;
    }
    return false;
  }

  private boolean moveIfPossible(int dx, int dy)
  {
    boolean moved;
    if (moved = tryMove(dx, dy))
    {
      moveBy(dx, dy);
    }
    return moved;
  }

  public final boolean tryMoveTo(int x, int y)
  {
    if (action != 0 && action != 1 || state != 0 && state != -5)
    {
      return false;
    }
    short tile;
    if ((tile = Counter.tiles[y / Counter.tileSize * Counter.mapWidth + x / Counter.tileSize]) != 79 && tile != 81 && tile != 54)
    {
      if (tile == 92)
      {
        lift = -10;
        posX = x / Counter.tileSize * Counter.tileSize + Counter.tileSize / 2;
        posY = y / Counter.tileSize * Counter.tileSize + Counter.tileSize - 1;
        Game3.getInstance();
        Game3.getInstance();
        Game3.sendPosition(posX, y, facing, offsetY);
        setStateInternal((byte) 2);
        return true;
      }
      if (tile == 67)
      {
        lift = -10;
        posX = x / Counter.tileSize * Counter.tileSize + Counter.tileSize / 2;
        Game3.getInstance();
        Game3.getInstance();
        Game3.sendPosition(posX, y, facing, offsetY);
        setStateInternal((byte) 4);
        return true;
      }
      return false;
    }
    lift = -6;
    posX = x / Counter.tileSize * Counter.tileSize + Counter.tileSize / 2;
    posY = y / Counter.tileSize * Counter.tileSize + Counter.tileSize - 1;
    Game3.getInstance();
    Game3.getInstance();
    Game3.sendPosition(posX, posY, facing, offsetY);
    setStateInternal((byte) 2);
    return true;
  }

  private void setStateInternal(byte newAction)
  {
    this.action = newAction;
    Game3.getInstance();
    Game3.getInstance();
    Game3.sendAction(newAction);
  }

  public final void startWait()
  {
    if (action == 0 || action == 1)
    {
      action = 10;
      if (jumpCounter == -1)
      {
        jumpCounter = 0;
      }
      velocityY = (byte) -jumpSpeed;
    }
  }

  public final void sortItems()
  {
    searching = false;
    int i = 0;
    try
    {
      for (; i < pending.size() - 1; i++)
      {
        Item3 item;
        if (GameDataLoader.getRecord((item = (Item3) pending.elementAt(i)).code) != null)
        {
          for (int next = i + 1; next < pending.size(); next++)
          {
            Item3 other;
            if (GameDataLoader.getRecord((other = (Item3) pending.elementAt(next)).code).variant == -1)
            {
              searching = true;
            }
            if (GameDataLoader.getRecord(other.code) != null && GameDataLoader.getRecord(item.code).kind > GameDataLoader.getRecord(other.code).kind)
            {
              pending.setElementAt(item, next);
              pending.setElementAt(other, i);
              item = other;
            }
          }
        }
      }
      return;
    }
    catch (Exception e)
    {
      searching = true;
      return;
    }
  }

  public final void replaceItem(int code, int kind)
  {
    for (int i = 0; i < pending.size(); i++)
    {
      Item3 item;
      if (kind == GameDataLoader.getRecord((item = (Item3) pending.elementAt(i)).code).kind)
      {
        pending.removeElement(item);
        break;
      }
    }
    addItem(new Item3((short) code));
  }

  public final void removeFinished()
  {
    for (int i = 0; i < pending.size(); i++)
    {
      Item3 item;
      if (GameDataLoader.getRecord((item = (Item3) pending.elementAt(i)).code).kind == -1)
      {
        pending.removeElement(item);
        targetSpeed = item.code;
      }
    }
  }

  public final void refresh()
  {
    removeFinished();
    Counter.register(this);
  }

  public final void setTargetCode(short code)
  {
    this.targetSpeed = code;
    Chaser chaser;
    if ((chaser = Counter.findChaser(id)) != null)
    {
      Counter.attach(chaser);
      this.targetSpeed = code;
    }
    refresh();
  }

  public final void reset()
  {
    velocityY = 0;
    jumpOffset = 0;
    action = 0;
  }

  private void clearPath()
  {
    pathLength = 0;
    pathStep = false;
    state = 0;
    if (this == GameMidlet.localPlayer)
    {
      Counter.pendingFacing = -1;
      return;
    }
    target = null;
    pathQueue = null;
    pathPrev = null;
    pathSteps = null;
    blocked = null;
  }

  public final void updatePath()
  {
    if (blocked == null)
    {
      allocPathArrays();
    }
    short tile = 88;
    int cell = Counter.tileSize * Scale.factor;
    if (target.y / cell * Counter.mapWidth + target.x / cell > 0 && target.y / cell * Counter.mapWidth + target.x / cell < Counter.tiles.length)
    {
      tile = Counter.tiles[target.y / cell * Counter.mapWidth + target.x / cell];
    }
    if (this != GameMidlet.localPlayer || tile == 80 || Counter.mapType == 24 || Counter.isSolid(tile) || Counter.isWater(tile))
    {
      target.action = 0;
      if (state == 0 || state == -5)
      {
        state = -5;
        jumpCounter = -1;
        destX = posX;
        destY = posY;
        if (this == GameMidlet.localPlayer)
        {
          if (posX > target.x / Scale.factor)
          {
            Counter.pendingFacing = Actor.LEFT;
          }
          else
          {
            Counter.pendingFacing = 0;
          }
        }
        computePath();
      }
    }
  }

  // Breadth-first search over the tile grid from the current tile to the target tile.
  public final void computePath()
  {
    int cell = Counter.tileSize * Scale.factor;
    if (posX / Counter.tileSize == target.x / cell && posY / Counter.tileSize == target.y / cell)
    {
      setTarget(target.x / cell * Counter.tileSize + target.x % cell / 2, target.y / cell * Counter.tileSize + target.y % cell / 2);
      return;
    }
    int startX = posX / Counter.tileSize;
    int startY = posY / Counter.tileSize;
    int goalX = target.x / cell;
    int goalY = target.y / cell;
    int queued = 1;
    int head = 0;
    int[] stepX = new int[4];
    stepX[1] = -1;
    stepX[2] = 1;
    int[] stepY = new int[4];
    stepY[0] = -1;
    stepY[3] = 1;
    int found = 0;
    for (int index = 0; index < blocked.length * blocked[0].length; index++)
    {
      pathQueue[index] = 0;
      pathPrev[index] = 0;
      pathSteps[index] = 0;
      if (Counter.tiles[index] != 80 && !Counter.isSolid(Counter.tiles[index]))
      {
        blocked[index % Counter.mapWidth][index / Counter.mapWidth] = true;
      }
      else
      {
        blocked[index % Counter.mapWidth][index / Counter.mapWidth] = false;
      }
    }
    if (Counter.isWater(Counter.tileAt(goalX * Counter.tileSize, goalY * Counter.tileSize)))
    {
      blocked[goalX][goalY] = false;
    }
    // cells are packed as (y << 8) + x
    pathQueue[0] = (short) ((startY << 8) + startX);
    for (; found == 0 && head < queued; head++)
    {
      int x = pathQueue[head] & 0xff;
      int y = pathQueue[head] >> 8;
      for (int dir = 0; dir < 4 && found == 0; dir++)
      {
        int nextX = x + stepX[dir];
        int nextY = y + stepY[dir];
        if (nextX >= 0 && nextX < blocked.length && nextY >= 0 && nextY < blocked[0].length && !blocked[nextX][nextY])
        {
          pathPrev[queued] = pathQueue[head];
          pathQueue[queued++] = (short) ((nextY << 8) + nextX);
          blocked[nextX][nextY] = true;
          if (goalX == nextX && goalY == nextY)
          {
            found = 1;
          }
        }
        if (queued >= blocked.length * blocked[0].length)
        {
          found = 1;
          break;
        }
      }
    }
    pathLength = 0;
    if (found != 0)
    {
      GameMidlet.localPlayer.reset();
      int current = queued - 1;
      pathSteps[pathLength++] = pathQueue[current];
      while (current > 0)
      {
        for (int index = 0; index < queued; index++)
        {
          if (pathQueue[index] == pathPrev[current])
          {
            current = index;
            pathSteps[pathLength++] = pathQueue[index];
            break;
          }
        }
      }
    }
    pathLength--;
    if (found == 0)
    {
      pathLength = 0;
      if (this == GameMidlet.localPlayer)
      {
        Counter.pendingFacing = -1;
      }
    }
  }

  public final void allocPathArrays()
  {
    short columns = Counter.mapWidth;
    short rows = Counter.mapHeight;
    blocked = new boolean[columns][rows];
    pathQueue = new short[columns * rows];
    pathPrev = new short[columns * rows];
    pathSteps = new short[columns * rows];
  }

  public final void moveTo(int value, int secondary, int statValue, int guard, int flags)
  {
    long key = (long) guard << 32 | (long) flags << 32 >>> 32;
    PrintStream out = System.out;
    new StringBuffer(decode(740021220 - 2402, 740021220 - 721, (int) key)).append(value)
        .append(decode(740021220 - 2398, 740021220 - 20466, (int) key)).append(secondary)
        .append(decode(740021220 - 2400, 740021220 - 5051, (int) key)).append(statValue);
    if (stats[0] != value)
    {
      String text = new StringBuffer(String.valueOf(value - stats[0]))
          .append(decode(740021220 - 2401, -740021220 - 1697, (int) key)).toString();
      int x = this.posX;
      int y = this.posY;
      new MathUtil();
      Game.showFloatingText(text, x, y - MathUtil.nextInt(20), 0, -1);
      stats[0] = value;
    }
    int current = stats[2];
    int expected = secondary;
    Player player;
    if (guard >= 0)
    {
      if (current != expected)
      {
        String text = new StringBuffer(String.valueOf(secondary - stats[2]))
            .append(decode(740021220 - 2399, 740021220 - 4084, (int) key)).toString();
        int x = this.posX;
        int y = this.posY;
        new MathUtil();
        Game.showFloatingText(text, x, y - MathUtil.nextInt(20), 0, -1);
        stats[2] = secondary;
      }
      player = this;
      if (guard <= 0)
      {
        player.lastStat = statValue;
        return;
      }
      current = player.lastStat;
      expected = statValue;
    }
    if (current == expected)
    {
      return;
    }
    String text = new StringBuffer(String.valueOf(statValue - this.lastStat)).append(decode(740021220 - 2397, 740021220 - 7629, (int) key))
        .toString();
    int x = this.posX;
    int y = this.posY;
    new MathUtil();
    Game.showFloatingText(text, x, y - MathUtil.nextInt(20), 0, -1);
    player = this;
    player.lastStat = statValue;
  }

  // Decrypts and caches one entry of the string table.
  private static String decode(int index, int seed, int key)
  {
    int cacheIndex = (index ^ key ^ 0x5d0c) & 0xffff;
    if (decodedCache[cacheIndex] == null)
    {
      char[] chars = encodedStrings[cacheIndex].toCharArray();
      int offset;
      switch (chars[0] & 0xff)
      {
        case 0: offset = 81; break;
        case 1: offset = 162; break;
        case 2: offset = 128; break;
        case 3: offset = 16; break;
        case 4: offset = 217; break;
        case 5: offset = 98; break;
        case 6: offset = 68; break;
        case 7: offset = 129; break;
        case 8: offset = 3; break;
        case 9: offset = 99; break;
        case 10: offset = 192; break;
        case 11: offset = 47; break;
        case 12: offset = 218; break;
        case 13: offset = 94; break;
        case 14: offset = 86; break;
        case 15: offset = 69; break;
        case 16: offset = 186; break;
        case 17: offset = 134; break;
        case 18: offset = 41; break;
        case 19: offset = 106; break;
        case 20: offset = 243; break;
        case 21: offset = 64; break;
        case 22: offset = 216; break;
        case 23: offset = 102; break;
        case 24: offset = 141; break;
        case 25: offset = 110; break;
        case 26: offset = 201; break;
        case 27: offset = 42; break;
        case 28: offset = 227; break;
        case 29: offset = 239; break;
        case 30: offset = 190; break;
        case 31: offset = 14; break;
        case 32: offset = 33; break;
        case 33: offset = 138; break;
        case 34: offset = 133; break;
        case 35: offset = 248; break;
        case 36: offset = 39; break;
        case 37: offset = 209; break;
        case 38: offset = 225; break;
        case 39: offset = 48; break;
        case 40: offset = 215; break;
        case 41: offset = 152; break;
        case 42: offset = 44; break;
        case 43: offset = 117; break;
        case 44: offset = 251; break;
        case 45: offset = 32; break;
        case 46: offset = 34; break;
        case 47: offset = 66; break;
        case 48: offset = 90; break;
        case 49: offset = 187; break;
        case 50: offset = 235; break;
        case 51: offset = 191; break;
        case 52: offset = 178; break;
        case 53: offset = 1; break;
        case 54: offset = 84; break;
        case 55: offset = 35; break;
        case 56: offset = 204; break;
        case 57: offset = 54; break;
        case 58: offset = 205; break;
        case 59: offset = 87; break;
        case 60: offset = 46; break;
        case 61: offset = 237; break;
        case 62: offset = 83; break;
        case 63: offset = 144; break;
        case 64: offset = 76; break;
        case 65: offset = 113; break;
        case 66: offset = 197; break;
        case 67: offset = 105; break;
        case 68: offset = 132; break;
        case 69: offset = 4; break;
        case 70: offset = 51; break;
        case 71: offset = 56; break;
        case 72: offset = 63; break;
        case 73: offset = 174; break;
        case 74: offset = 154; break;
        case 75: offset = 13; break;
        case 76: offset = 19; break;
        case 77: offset = 184; break;
        case 78: offset = 116; break;
        case 79: offset = 17; break;
        case 80: offset = 12; break;
        case 81: offset = 220; break;
        case 82: offset = 145; break;
        case 83: offset = 40; break;
        case 84: offset = 229; break;
        case 85: offset = 0; break;
        case 86: offset = 103; break;
        case 87: offset = 137; break;
        case 88: offset = 236; break;
        case 89: offset = 27; break;
        case 90: offset = 55; break;
        case 91: offset = 253; break;
        case 92: offset = 107; break;
        case 93: offset = 120; break;
        case 94: offset = 163; break;
        case 95: offset = 60; break;
        case 96: offset = 30; break;
        case 97: offset = 45; break;
        case 98: offset = 82; break;
        case 99: offset = 58; break;
        case 100: offset = 193; break;
        case 101: offset = 151; break;
        case 102: offset = 43; break;
        case 103: offset = 124; break;
        case 104: offset = 57; break;
        case 105: offset = 206; break;
        case 106: offset = 130; break;
        case 107: offset = 25; break;
        case 108: offset = 219; break;
        case 109: offset = 71; break;
        case 110: offset = 232; break;
        case 111: offset = 135; break;
        case 112: offset = 28; break;
        case 113: offset = 246; break;
        case 114: offset = 222; break;
        case 115: offset = 92; break;
        case 116: offset = 146; break;
        case 117: offset = 70; break;
        case 118: offset = 221; break;
        case 119: offset = 170; break;
        case 120: offset = 149; break;
        case 121: offset = 230; break;
        case 122: offset = 150; break;
        case 123: offset = 111; break;
        case 124: offset = 78; break;
        case 125: offset = 161; break;
        case 126: offset = 114; break;
        case 127: offset = 143; break;
        case 128: offset = 199; break;
        case 129: offset = 142; break;
        case 130: offset = 67; break;
        case 131: offset = 195; break;
        case 132: offset = 59; break;
        case 133: offset = 18; break;
        case 134: offset = 36; break;
        case 135: offset = 118; break;
        case 136: offset = 65; break;
        case 137: offset = 203; break;
        case 138: offset = 158; break;
        case 139: offset = 24; break;
        case 140: offset = 73; break;
        case 141: offset = 183; break;
        case 142: offset = 75; break;
        case 143: offset = 179; break;
        case 144: offset = 89; break;
        case 145: offset = 108; break;
        case 146: offset = 240; break;
        case 147: offset = 127; break;
        case 148: offset = 171; break;
        case 149: offset = 11; break;
        case 150: offset = 214; break;
        case 151: offset = 91; break;
        case 152: offset = 97; break;
        case 153: offset = 50; break;
        case 154: offset = 155; break;
        case 155: offset = 49; break;
        case 156: offset = 10; break;
        case 157: offset = 176; break;
        case 158: offset = 29; break;
        case 159: offset = 228; break;
        case 160: offset = 254; break;
        case 161: offset = 198; break;
        case 162: offset = 15; break;
        case 163: offset = 21; break;
        case 164: offset = 180; break;
        case 165: offset = 148; break;
        case 166: offset = 233; break;
        case 167: offset = 7; break;
        case 168: offset = 250; break;
        case 169: offset = 175; break;
        case 170: offset = 211; break;
        case 171: offset = 173; break;
        case 172: offset = 88; break;
        case 173: offset = 255; break;
        case 174: offset = 139; break;
        case 175: offset = 52; break;
        case 176: offset = 31; break;
        case 177: offset = 123; break;
        case 178: offset = 136; break;
        case 179: offset = 101; break;
        case 180: offset = 210; break;
        case 181: offset = 182; break;
        case 182: offset = 208; break;
        case 183: offset = 224; break;
        case 184: offset = 62; break;
        case 185: offset = 157; break;
        case 186: offset = 213; break;
        case 187: offset = 242; break;
        case 188: offset = 147; break;
        case 189: offset = 131; break;
        case 190: offset = 169; break;
        case 191: offset = 238; break;
        case 192: offset = 72; break;
        case 193: offset = 156; break;
        case 194: offset = 200; break;
        case 195: offset = 181; break;
        case 196: offset = 241; break;
        case 197: offset = 96; break;
        case 198: offset = 74; break;
        case 199: offset = 196; break;
        case 200: offset = 207; break;
        case 201: offset = 38; break;
        case 202: offset = 177; break;
        case 203: offset = 122; break;
        case 204: offset = 159; break;
        case 205: offset = 140; break;
        case 206: offset = 61; break;
        case 207: offset = 119; break;
        case 208: offset = 85; break;
        case 209: offset = 244; break;
        case 210: offset = 23; break;
        case 211: offset = 8; break;
        case 212: offset = 212; break;
        case 213: offset = 231; break;
        case 214: offset = 26; break;
        case 215: offset = 223; break;
        case 216: offset = 234; break;
        case 217: offset = 93; break;
        case 218: offset = 172; break;
        case 219: offset = 20; break;
        case 220: offset = 79; break;
        case 221: offset = 252; break;
        case 222: offset = 80; break;
        case 223: offset = 166; break;
        case 224: offset = 121; break;
        case 225: offset = 194; break;
        case 226: offset = 77; break;
        case 227: offset = 104; break;
        case 228: offset = 6; break;
        case 229: offset = 2; break;
        case 230: offset = 112; break;
        case 231: offset = 249; break;
        case 232: offset = 5; break;
        case 233: offset = 160; break;
        case 234: offset = 95; break;
        case 235: offset = 164; break;
        case 236: offset = 125; break;
        case 237: offset = 189; break;
        case 238: offset = 202; break;
        case 239: offset = 109; break;
        case 240: offset = 168; break;
        case 241: offset = 115; break;
        case 242: offset = 100; break;
        case 243: offset = 185; break;
        case 244: offset = 53; break;
        case 245: offset = 226; break;
        case 246: offset = 126; break;
        case 247: offset = 245; break;
        case 248: offset = 37; break;
        case 249: offset = 188; break;
        case 250: offset = 167; break;
        case 251: offset = 22; break;
        case 252: offset = 165; break;
        case 253: offset = 153; break;
        case 254: offset = 247; break;
        default: offset = 9; break;
      }
      int base = offset;
      int mixed;
      int evenKey = ((mixed = seed ^ key) & 0xff) - base;
      if (evenKey < 0)
      {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0)
      {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++)
      {
        int parity = position % 2;
        int at = position;
        char original = chars[at];
        if (parity == 0)
        {
          chars[at] = (char) (original ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        }
        else
        {
          chars[at] = (char) (original ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      decodedCache[cacheIndex] = new String(chars);
    }
    return decodedCache[cacheIndex];
  }

  public static void clears()
  {
    statusSheet = null;
    iconSheet = null;
    trailSheet = null;
    frameTable = null;
    offsetTable = null;
    encodedStrings = null;
    decodedCache = null;
  }
}
