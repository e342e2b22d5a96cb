package game2;

import game2.main.GameMidlet;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BattleQueue extends BaseScreen2 implements Listener
{
    public static BattleQueue instance;
    public static byte activeId;
    public static byte buttonIndex;
    public static Image icon;

    private Widget2 fallbackScreen;

    public Widget2 defaultMenu;
    public Widget2 optionsButton;
    private Widget2 cursorItem;
    private Widget2 backButton;

    public static byte activeSlot;
    public static Hero selectedUnit;
    public static byte level;
    public static String message;
    public static Image background;

    public static Vector items;
    public static int currentIndex;

    public static Vector activeUnits;

    public static Vector effects;

    public static Vector buffer;

    public static Vector pending;

    public static boolean paused2;
    public static boolean active;
    public static boolean paused;
    public static boolean dirty2;
    public static int frame;
    static byte[] buffer2;

    /**
     * Intro stage. The shown code sets 2, 3, 4, 5 and 6, and reset() puts it back to 0. Each
     * update() only acts on the stage it reads at the start.
     */
    private byte inputState = 0;
    /**
     * Frame counter for stage 5. A value of -1 means it is idle, and 0 starts the count. The result
     * window opens on the frame it reaches 21; the count stops at 22.
     */
    private byte      lastKey = (byte)-1;
    public static boolean dirty;
    public static int dispatchTarget;
    public static int dispatchData;
    private Vector commands = new Vector();
    private int queueSize;
    
    /**
     * Frames each queued command stays on screen. queueSize is restarted from this value whenever
     * the head command is dropped.
     */
    private int defaultDelay = 60;
    public boolean running= true;
    
    public static byte        mode;
    public static byte      direction;
    public static short[]    offsets;
    public static Hero      currentPlayer;
    public static int              counter;
    public static int              columnWidth;
    public static int              enemyId;
    public static int       combo;
    static boolean flipped;
    static long seed;

    static Vector labels;
    private static String[] encodedStrings;
    private static String[] decodedStrings;

    static {
        Static.regClass(0);
        initStrings();
    }

    // Builds the string table from its two packed sources, then resets the static state
    // and reloads the saved entries.
    public static void initStrings()
    {
        long a = 0x7457538cbfcaL ^ 0x7b8f4917a492L;
        int b = (int)(a >>> 32);
        int c = (int)(a << 32 >>> 48);
        int d = (int)(a << 48 >>> 48);
        String[] strings = new String[47];
        int count = 0;

        String str = "";
        int strLen = str.length();
        int segLen = 10;
        int pos = -1;
        boolean secondPart = false;

        while (strLen > 0)
        {
            pos++;
            char[] data = str.substring(pos, pos + segLen).toCharArray();
            int i = 0;
            do
            {
                int mask;
                switch (i % 7)
                {
                    case 0:
                        mask = 107;
                        break;
                    case 1:
                        mask = 36;
                        break;
                    case 2:
                        mask = 34;
                        break;
                    case 3:
                        mask = 127;
                        break;
                    case 4:
                        mask = 114;
                        break;
                    case 5:
                        mask = 12;
                        break;
                    default:
                        mask = 51;
                        break;
                }
                data[i] = (char)(data[i] ^ mask);
                i++;
            }
            while (i < data.length);
            strings[count++] = new String(data);

            if ((pos += segLen) < strLen)
            {
                // the next segment's length is stored in front of it
                segLen = str.charAt(pos);
                continue;
            }
            if (secondPart)
            {
                break;
            }
            str = "";
            strLen = str.length();
            segLen = 3;
            pos = -1;
            secondPart = true;
        }

        encodedStrings = strings;

        decodedStrings = new String[47];
        activeSlot = -1;
        level = -1;
        items = new Vector();
        effects = new Vector();
        currentIndex = -1;
        paused2 = false;
        active = false;
        paused = false;
        dirty2 = false;
        frame = -1;
        buffer2 = new byte[]{
        };
        dirty = false;
        counter = -1;
        combo = -1;

        labels = new Vector();

        new MathUtil();
        String url = MathUtil.load(b, (char)c, StringPool.stringGroupU[1], d);
        if(url == null) {
            return;
        }

        String[] arr = StringPool.split(url, StringPool.stringGroupK[0]);
        for (int j = 0; j < arr.length; j++) {
            labels.addElement(arr[j]);
        }
    }


    // Saves the entries of labels, joined by the separator.
    static void showMessage(int stringId, int preGap, short postStripSfx)
    {
        long a = (((long)stringId << 32 | (long)preGap << 48 >>> 32) | (long)postStripSfx << 48 >>> 48) ^ 0x41ccaa76403eL;
        int b = (int)(a >>> 32);
        int c = (int)(a << 32 >>> 48);
        int d = (int)(a << 48 >>> 48);
        
        String mystr = StringPool.stringGroupU[1];


        String url = "";

        if(labels.size() > 0) {
            for(int i = 0;; ) {
                if(i >= labels.size()) break;

                String lb = url + (String)labels.elementAt(i);
        
                if(postStripSfx > 0) url = lb;
                else {
                    if(i < labels.size() - 1) {
                        url = lb + StringPool.stringGroupK[0];
                    }
                    else url = lb;
                }
                i += 1;
            }
        }

        new MathUtil();
        MathUtil.save(b, mystr, c, url, (char)d);
    }


    private static void addCommand(int x, short y, String mode, String ip, short index)
    {

        long gg = (long)x << 32 | (long)y << 48 >>> 32 | (long)index << 48 >>> 48;
        long num1 =  gg ^ 0x6c0dc22ebbe2L;
        long num3 =  gg ^ 0x52565fd1c222L;

        int num5 = (int)(num1 >>> 32);
        int num6 = (int)(num1 << 32 >>> 48);
        int num7 = (int)(num1 << 48 >>> 48);
        int num8 = (int)(num3 >>> 32);
        int num9 = (int)(num3 << 32 >>> 48);
        int num10 = (int)(num3 << 48 >>> 48);


        String name = mode;
        
        int i = 0;


        if(labels.size() > 0) {
            for(;; ) {
                if(i >= labels.size()) break;

                String url = (String)labels.elementAt(i);
        
                String substr = StringPool.stringGroupK[1];
                String[] sarr = StringPool.split(url, substr);

                int equals = name.toLowerCase().equals(sarr[0]) ? 1 : 0;
                if(y >= 0) {
                    if(equals == 0) {
                        i += 1;
                        continue;
                    }
                    equals = num8;
                }
                String nmd = decodeString(-1503241830 + -(char)-26309, 1503241830 + 31548, (int)gg);
                GameState2.showAlert(equals, (char)num9, num10, nmd);
                return;
            }
        }

        labels.addElement(name.toLowerCase() + StringPool.stringGroupK[1] + ip);
        showMessage(num5, num6, (short)num7);
    }


    public final void enter(int id, char idType, short time) 
    {
        long a = (((long)id << 32 | (long)idType << 48 >>> 32) | (long)time << 48 >>> 48) ^ 0L;
        int b = (int)(a >>> 32);
        int c = (int)(a << 32 >>> 48);
        int d = (int)(a << 48 >>> 48);
        
        initButtons();
        super.enter(b, (char)c, (short)d);
    }
    
    public static BattleQueue getInstance()
    {
        if (instance == null)
        {
            instance = new BattleQueue();
        }
        return instance;
    }

    public final void initButtons()
    {
        fallbackScreen = new Widget2(StringRegistry.defaultLabel, 0, this);
        leftCommand = fallbackScreen;

        optionsButton = MenuScreen4.getInstance().createCallbackItem(StringRegistry.optionsLabel, new TrivialTask(this), 15);
        
        String s = GameState2.showMenuLabel ? GameState2.state == 0 ? StringRegistry.menuLabel : StringRegistry.defaultLabel : "";
        defaultMenu = new Widget2(s, 1, this);
        
        if (GameState2.state > 0 && GameState2.activeScreen == null)
        {
            leftCommand = defaultMenu;
        }
        
        // the centre command while a player is picked: his name, it opens the player menu
        Config.nameTag = new Widget2("", 1, this);
        cursorItem = new Widget2(StringRegistry.cursorLabel, 2, this);
        backButton = new Widget2(StringRegistry.backLabel, 2);
    }


    /*
     * Battle screen that runs a staged match intro while paused is set. inputState moves 0 → 2 → 3 → 4
     * → 5 → 6. It also shows queued command strings one at a time, each for a fixed number of frames.
     */
   public final void update(int key, char checkA, char checkB) {
      // unpack the keys handed on to the calls below
      long packed = (long)key << 32 | (long)checkA << 48 >>> 32 | (long)checkB << 48 >>> 48;
      // Each derived key XORs the packed arguments with a fixed constant and is then split into
      // fields. Changing how packed is built changes every value passed to the calls below.
      long stepKey = packed ^ 0x780062bbb876L;
      int stepHigh = (int)(stepKey >>> 48);
      long stepLow = stepKey << 16 >>> 16;
      long windowKey = packed ^ 0xc3b2148fbbfL;
      int windowA = (int)(windowKey >>> 48);
      int windowB = (int)(windowKey << 16 >>> 32);
      int windowC = (int)(windowKey << 48 >>> 48);
      long actionKey = packed ^ 0x37131b4752e3L;
      long actionLong = actionKey >>> 16;
      int actionChar = (int)(actionKey << 48 >>> 48);
      GameState2.scene.tick((short)stepHigh, stepLow);
      Element target;
      targetCheck: {
         if(GameState2.mode == 0) {
            target = Config.target;
            if(checkB >= '\0') {
               if(target != null) {
                  Element candidate = selectedUnit;
                  buttonCheck: {
                     if(checkB > '\0') {
                        if(candidate == null) {
                           rightCommand = null;
                           break buttonCheck;
                        }
                        candidate = Config.target;
                     }
                     int value = candidate.kind;
                     int limit = 5;
                     if(key >= 0) {
                        if(value == limit) {
                           rightCommand = null;
                           break buttonCheck;
                        }
                        value = selectedUnit.id;
                        limit = 2000000000;
                     }
                     if(value > limit) {
                        rightCommand = backButton;
                        if(checkB <= '\0') {
                           rightCommand = null;
                        }
                     } else {
                        rightCommand = null;
                     }
                  }
                  this.centerCommand = Config.nameTag;
                  target = Config.target;
                  if(checkB > '\0') {
                     if(target.kind == 0) {
                        this.centerCommand.label = ((Hero)Config.target).text;
                        Widget2 tag = this.centerCommand;
                        if(checkB >= '\0') {
                           // names of up to 8 characters are shown whole
                           if(tag.label.length() <= 8) {
                              target = Config.target;
                              break targetCheck;
                           }
                           tag = this.centerCommand;
                        }
                        // Keeps the first 8 characters and appends a decoded suffix. Only names
                        // longer than 8 reach here.
                        tag.label = new StringBuffer(String.valueOf(this.centerCommand.label.substring(0, 8)))
                              .append(decodeString(-1468115070 + -(char)-18994, -1468115070 + -(char)-26071, (int)packed))
                              .toString();
                        target = Config.target;
                     } else {
                        target = Config.target;
                     }
                  }
               } else {
                  target = Config.target;
               }
            }
         } else {
            target = Config.target;
         }
      }
      // With no target, the header (centerCommand) is cleared only if it is still the name tag. Any other header
      // set by this screen is kept.
      if(target == null) {
         BaseScreen2 screen = this;
         if(key > 0) {
            if(screen.centerCommand == Config.nameTag) {
               this.centerCommand = null;
               screen = this;
               screen.rightCommand = null;
            }
         } else {
            screen.rightCommand = null;
         }
      }
      // The intro sequence runs only while paused. When paused is false, stage stays 0 and none of
      // the stage branches match.
      int stage = paused ? 1 : 0;
      BattleQueue self;
      stages: {
         int wanted;
         checkFinal: {
            setFinal: {
               if(key >= 0) {
                  if(stage != 0) {
                     stage = inputState;
                     wanted = 1;
                     stageOne: {
                        if(checkB >= '\0') {
                           if(stage == wanted) {
                              // Stage 1 proceeds only when GameState2.activeIndex is -1. Otherwise
                              // it waits for later frames.
                              stage = GameState2.activeIndex;
                              wanted = -1;
                              if(key >= 0) {
                                 if(stage == wanted) {
                                    PrintStream out = System.out;
                                    new StringBuffer(decodeString(-1468115070 + -(char)-18995, -1468115070 - 25768,
                                          (int)packed)).append(inputState);
                                    inputState = 2;
                                    // Id -100 is used throughout as the unit that carries the
                                    // announcer messages and camera focus.
                                    Hero announcer = Config.findUnit(-100);
                                    Hero first = Config.findUnit(columnWidth);
                                    Hero second = Config.findUnit(enemyId);
                                    Hero checked = first;
                                    if(checkB >= '\0') {
                                       if(checked == null) {
                                          // If either fighter is missing, reset() ends the whole
                                          // sequence. It unpauses and puts every hero back to
                                          // state 4, so no later stage runs on a null unit.
                                          reset();
                                          stage = inputState;
                                          wanted = 2;
                                          break stageOne;
                                       }
                                       checked = second;
                                    }
                                    if(key >= 0) {
                                       if(checked == null) {
                                          reset();
                                          stage = inputState;
                                          wanted = 2;
                                          break stageOne;
                                       }
                                       CameraScroller.getInstance().player = announcer;
                                       PrintStream stream = System.out;
                                       checked = announcer;
                                    }
                                    // Announces both fighters' names, with the option strings
                                    // placed between them. The message lasts 150.
                                    checked.enqueue(150,
                                          new StringBuffer(String.valueOf(StringRegistry.options[0])).append(first.text)
                                          .append(StringRegistry.options[1]).append(second.text).append(StringRegistry.options[2]).toString(),
                                          (byte)1);
                                    if(checkA <= '\0') {
                                       reset();
                                    }
                                    stage = inputState;
                                    wanted = 2;
                                 } else {
                                    stage = inputState;
                                    wanted = 2;
                                 }
                              }
                           } else {
                              stage = inputState;
                              wanted = 2;
                           }
                        }
                     }
                     stageTwo: {
                        if(checkA > '\0') {
                           if(stage == wanted) {
                              // Stage 2 acts only on ticks where tick % 4 is 2. It also needs the
                              // announcer to have no pending action, so it never starts while the
                              // stage 1 message is still pending.
                              stage = GameState2.frameCount % 4;
                              wanted = 2;
                              if(checkB > '\0') {
                                 if(stage == wanted) {
                                    stage = -100;
                                    if(checkB < '\0') {
                                       wanted = 3;
                                    } else {
                                       // When the announcer still has a pending action, inputState
                                       // stays 2 and the check repeats on a later frame.
                                       if(Config.findUnit(stage).current == null) {
                                          inputState = 3;
                                          Hero first = Config.findUnit(columnWidth);
                                          Hero second = Config.findUnit(enemyId);
                                          Hero checked = first;
                                          if(key > 0) {
                                             if(checked == null) {
                                                reset();
                                                stage = inputState;
                                                wanted = 3;
                                                break stageTwo;
                                             }
                                             checked = second;
                                          }
                                          if(key >= 0) {
                                             if(checked == null) {
                                                reset();
                                                stage = inputState;
                                                wanted = 3;
                                                break stageTwo;
                                             }
                                             // Puts the fighters one and two tiles before column
                                             // 26. With tileSize 16, second is at 26*16-16 = 400
                                             // and first at 26*16-32 = 384.
                                             second.targetX = 26 * Config.tileSize - Config.tileSize;
                                             // A counter of -5 is set on both fighters. Stage 3
                                             // waits until both counters are back to 0.
                                             second.actionState = -5;
                                             first.targetX = 26 * Config.tileSize - (Config.tileSize << 1);
                                             checked = first;
                                          }
                                          checked.actionState = -5;
                                          CameraScroller.getInstance().player = first;
                                          if(checkA <= '\0') {
                                             reset();
                                          }
                                          stage = inputState;
                                       } else {
                                          stage = inputState;
                                       }
                                       wanted = 3;
                                    }
                                 } else {
                                    stage = inputState;
                                    wanted = 3;
                                 }
                              }
                           } else {
                              stage = inputState;
                              wanted = 3;
                           }
                        }
                     }
                     if(key >= 0) {
                        stageThree: {
                           if(stage == wanted) {
                              Hero first = Config.findUnit(columnWidth);
                              stage = enemyId;
                              if(checkB > '\0') {
                                 Hero second = Config.findUnit(stage);
                                 if(first != null) {
                                    Hero checked = second;
                                    if(checkB > '\0') {
                                       if(checked == null) {
                                          stage = inputState;
                                          break stageThree;
                                       }
                                       checked = first;
                                    }
                                    // Stage 3 does nothing until both fighters' counters are 0.
                                    // Until then inputState stays 3.
                                    stage = checked.actionState;
                                    if(key >= 0) {
                                       if(stage == 0) {
                                          stage = second.actionState;
                                          if(checkB >= '\0') {
                                             if(stage == 0) {
                                                // Queues four intro messages on the announcer with
                                                // durations 200, 200, 150 and 100. Stage 4 waits
                                                // until all of them are gone.
                                                inputState = 4;
                                                Walker announcer = Config.findUnit(-100);
                                                CameraScroller.getInstance().player = announcer;
                                                announcer.enqueue(200,
                                                      new StringBuffer(String.valueOf(StringRegistry.introTexts[0]))
                                                      .append(first.text).append(StringRegistry.options[1]).append(second.text)
                                                      .toString(), (byte)1);
                                                announcer.enqueue(200, StringRegistry.introTexts[1], (byte)1);
                                                announcer.enqueue(150, StringRegistry.introTexts[2], (byte)1);
                                                announcer.enqueue(100, StringRegistry.introTexts[3], (byte)1);
                                             }
                                             stage = inputState;
                                          }
                                       } else {
                                          stage = inputState;
                                       }
                                    }
                                 } else {
                                    stage = inputState;
                                 }
                              }
                           } else {
                              stage = inputState;
                           }
                        }
                        wanted = 4;
                     }
                     if(checkB < '\0') {
                        break checkFinal;
                     }
                     if(stage == wanted) {
                        Hero first = Config.findUnit(columnWidth);
                        Hero second = Config.findUnit(enemyId);
                        if(first == null || second == null) {
                           reset();
                           self = this;
                           break stages;
                        }
                        // Both fighters are forced to state 4 on every stage 4 frame. This
                        // continues until the announcer's message list is empty.
                        first.state = 4;
                        second.state = 4;
                        stage = -100;
                        if(checkB < '\0') {
                           break setFinal;
                        }
                        Walker announcer;
                        if((announcer = Config.findUnit(stage)).current == null) {
                           stage = announcer.queue.size();
                           if(checkB <= '\0') {
                              break setFinal;
                           }
                           // all messages shown: start the countdown of stage 5
                           if(stage == 0) {
                              // Only the device whose player id equals columnWidth sends action
                              // 101, so one side sends it when the intro ends.
                              if(columnWidth == GameMidlet.player.id) {
                                 BattleActions.getInstance().sendCommand(enemyId, 101, actionLong, (char)actionChar);
                              }
                              // Setting lastKey to 0 starts the stage 5 frame count.
                              lastKey = 0;
                              inputState = 5;
                           }
                        }
                     }
                  }
                  self = this;
                  if(checkA <= '\0') {
                     break stages;
                  }
                  stage = self.inputState;
               }
            }
            wanted = 5;
         }
         if(stage == wanted) {
            self = this;
            if(checkB >= '\0') {
               // A negative lastKey means the count has stopped, and stage 5 is idle.
               if(self.lastKey >= 0) {
                  if(lastKey < 22) {
                     lastKey++;
                  }
                  self = this;
                  if(checkB >= '\0') {
                     // Nothing happens for the first 20 frames of stage 5. The result window is
                     // created only on the frame where lastKey is exactly 21, so it is added once.
                     if(self.lastKey > 20) {
                        int value = lastKey;
                        int limit = 21;
                        playerCheck: {
                           if(key >= 0) {
                              if(value == limit) {
                                 Effect window = new Effect((short)windowA, 2, windowB, (short)windowC, 0);
                                 GameState2.effects.addElement(window);
                                 CameraScroller.getInstance().player = GameMidlet.player;
                                 GameMidlet.player.state = 4;
                              }
                              value = GameMidlet.player.id;
                              if(key < 0) {
                                 break playerCheck;
                              }
                              limit = columnWidth;
                           }
                           // A player whose id is not columnWidth unpauses at once and stops the
                           // count. Only the columnWidth side continues to the checks below.
                           if(value != limit) {
                              paused = false;
                              lastKey = -1;
                           }
                           value = GameMidlet.player.state;
                        }
                        // The columnWidth player waits until its own counter is 0 before finishing
                        // the sequence.
                        if(key > 0) {
                           if(value != 0) {
                              self = this;
                              break stages;
                           }
                           value = GameMidlet.player.id;
                        }
                        if(key > 0) {
                           if(value != columnWidth) {
                              self = this;
                              break stages;
                           }
                           paused = false;
                           value = columnWidth;
                        }
                        // Stage 6 sets both fighters to state 4 when they exist and stops the
                        // frame count.
                        Walker first = Config.findUnit(value);
                        Walker second = Config.findUnit(enemyId);
                        if(checkA >= '\0') {
                           if(first != null) {
                              Walker checked = second;
                              if(checkB > '\0') {
                                 if(checked != null) {
                                    first.state = 4;
                                    checked = second;
                                    checked.state = 4;
                                 }
                              } else {
                                 checked.state = 4;
                              }
                           }
                           inputState = 6;
                           lastKey = -1;
                        }
                        // Action 102 goes to enemyId when the intro finishes. Action 101 was sent
                        // to the same target earlier.
                        BattleActions.getInstance().sendCommand(enemyId, 102, actionLong, (char)actionChar);
                        self = this;
                     } else {
                        self = this;
                     }
                  }
               } else {
                  self = this;
               }
            }
         } else {
            self = this;
         }
      }
      buttonRefresh: {
         TutorialPanel tutorial;
         // The default menu is shown only when no button is active, mode is 0 and no tutorial is
         // open. An open tutorial always clears the active button.
         if(self.rightCommand == null && GameState2.mode == 0) {
            tutorial = GameState2.tutorialPanel;
            if(key >= 0) {
               if(tutorial == null) {
                  rightCommand = defaultMenu;
                  if(checkB >= '\0') {
                     break buttonRefresh;
                  }
               }
               tutorial = GameState2.tutorialPanel;
            }
         } else {
            tutorial = GameState2.tutorialPanel;
         }
         if(tutorial != null) {
            rightCommand = null;
         }
      }
      // Every rope is updated each frame. The size is read again on each pass, so ropes added
      // during an update are also updated in the same frame.
      int size = items.size();
      if(checkA >= '\0') {
         if(size > 0) {
            int index = 0;
            int checkBound;
            if(key <= 0) {
               checkBound = 0;
            } else {
               checkBound = 1;
            }
            while(true) {
               if(checkBound != 0) {
                  if(index >= items.size()) {
                     break;
                  }
                  checkBound = 0;
               } else {
                  ((Rope)items.elementAt(index)).update();
                  index++;
                  checkBound = 1;
               }
            }
         }
         size = queueSize;
      }
      // While countdown is above 0 it only decreases, and update() returns here. The queue
      // advances only on the frame it reaches 0.
      if(checkA > '\0') {
         if(size <= 0) {
            return;
         }
         queueSize--;
         size = queueSize;
      }
      if(checkB > '\0') {
         if(size != 0) {
            return;
         }
         size = commands.size();
      }
      // drop the shown command and restart the countdown for the next one
      BattleQueue queue;
      // When countdown is 0, the head command is removed. The countdown restarts only if another
      // command is waiting, so an empty queue leaves it at 0.
      if(key >= 0) {
         if(size > 0) {
            commands.removeElementAt(0);
         }
         queue = this;
         if(key <= 0) {
            queue.queueSize = queue.defaultDelay;
            return;
         }
         size = queue.commands.size();
      }
      if(size <= 0) {
         return;
      }
      queue = this;
      queue.queueSize = queue.defaultDelay;
   }

   /**
    * Ends the intro. It unpauses, returns inputState to 0 and sets every hero unit (kind 0) back
    * to state 4.
    */
   private void reset() {
      paused = false;
      inputState = 0;
      for(int index = 0; index < Config.units.size(); index++) {
         Element element;
         if((element = (Element)Config.units.elementAt(index)).kind == 0) {
            ((Hero)element).state = 4;
         }
      }
   }

   public final void handleInput(char guard, int key, short low) {
      long packed = (long)guard << 48 | (long)key << 32 >>> 16 | (long)low << 48 >>> 48;
      long superKey = packed ^ 0L;
      int superHigh = (int)(superKey >>> 48);
      int superMid = (int)(superKey << 16 >>> 32);
      int superLow = (int)(superKey << 48 >>> 48);
      long reportKey = packed ^ 0x13f151b74fcbL;
      long reportLong = reportKey >>> 32;
      int reportInt = (int)(reportKey << 32 >>> 32);
      // While waiting, a hit in the top strip of the screen ends the wait. The turn end is
      // reported once, because waiting is cleared before reporting.
      if(GameState2.waiting) {
         boolean hit = GameState2.isPointerIn(0, 0, GameState2.screenWidth, 0);
         if(guard >= '\0') {
            if(hit) {
               hit = false;
               GameState2.waiting = hit;
               StatsReporter.getInstance().sendTagged(GameMidlet.player.id, reportLong, reportInt);
            }
         } else {
            GameState2.waiting = hit;
            StatsReporter.getInstance().sendTagged(GameMidlet.player.id, reportLong, reportInt);
         }
      }
      // Base screen input is skipped while the tutorial panel is active. The scene and player
      // still tick every frame.
      if(GameState2.tutorialPanel == null || !TutorialPanel.active) {
         pickUnit();
         super.handleInput((char)superHigh, superMid, (short)superLow);
      }
      GameState2.scene.update();
      GameMidlet.player.updateInput();
   }

   /**
    * The world's selection of a player (selectedUnit, Config.target): a tap picks the walker under it
    * (or none), the fire key the nearest walker while none is picked.
    */
   private static void pickUnit() {
      boolean tap = GameState2.pointerPressed && GameState2.pointerY < GameState2.screenHeight - GameState2.softKeyHeight;
      if(!tap && (!GameState2.isKeyPressed(5) || Config.target != null)) {
         return;
      }
      CameraScroller camera = CameraScroller.getInstance();
      int fromX = tap ? GameState2.pointerX + camera.scrollX : GameMidlet.player.x * Element.spacing;
      int fromY = tap ? GameState2.pointerY + camera.scrollY : (GameMidlet.player.y - 16) * Element.spacing;
      int nearest = tap ? 24 * Scale.factor : Integer.MAX_VALUE;
      Hero picked = null;
      for(int i = 0; i < Config.units.size(); i++) {
         Object unit = Config.units.elementAt(i);
         if(unit instanceof Hero && unit != GameMidlet.player) {
            Hero hero = (Hero)unit;
            int distance = Math.abs(hero.x * Element.spacing - fromX) + Math.abs((hero.y - 16) * Element.spacing - fromY);
            if(distance < nearest) {
               nearest = distance;
               picked = hero;
            }
         }
      }
      selectedUnit = picked;
      Config.target = picked;
   }

   public final void paint(int key, Graphics graphics, int mid, short low) {
      long packed = (long)key << 32 | (long)mid << 48 >>> 32 | (long)low << 48 >>> 48;
      long overlayKey = packed ^ 0x2674824f0e2bL;
      int overlayHigh = (int)(overlayKey >>> 48);
      int overlayMid = (int)(overlayKey << 16 >>> 32);
      int overlayLow = (int)(overlayKey << 48 >>> 48);
      long superKey = packed ^ 0L;
      int superHigh = (int)(superKey >>> 32);
      int superMid = (int)(superKey << 32 >>> 48);
      int superLow = (int)(superKey << 48 >>> 48);
      // Drawing order: the overlay (scene and ropes) first, then the base screen unless the
      // tutorial panel is active, then the HUD on top.
      this.drawBackground((char)overlayHigh, graphics, overlayMid, (short)overlayLow);
      if(GameState2.tutorialPanel == null || !TutorialPanel.active) {
         super.paint(superHigh, graphics, superMid, (short)superLow);
      }
      GameState2.paintHud(graphics);
   }

   public final void drawBackground(char guard, Graphics graphics, int mid, short low) {
      long sceneKey = ((long)guard << 48 | (long)mid << 32 >>> 16 | (long)low << 48 >>> 48) ^ 0x730b182ed1c2L;
      int sceneHigh = (int)(sceneKey >>> 32);
      int sceneMid = (int)(sceneKey << 32 >>> 48);
      int sceneLow = (int)(sceneKey << 48 >>> 48);
      // The clip is reset before and after the scene, so the rope and command drawing is not cut
      // by a clip left by other drawing.
      GameState2.resetClip(graphics);
      GameState2.scene.paint(graphics);
      // Ropes are painted between the scene background and foreground, so the foreground covers
      // them.
      if(items.size() > 0) {
         int index = 0;
         int checkBound;
         if(guard < '\0') {
            checkBound = 0;
         } else {
            checkBound = 1;
         }
         while(true) {
            if(checkBound != 0) {
               if(index >= items.size()) {
                  break;
               }
               checkBound = 0;
            } else {
               ((Rope)items.elementAt(index)).render(graphics);
               index++;
               checkBound = 1;
            }
         }
      }
      GameState2.scene.paintForeground(sceneHigh, (char)sceneMid, graphics, (char)sceneLow);
      GameState2.resetClip(graphics);
      if(low > 0) {
         if(commands.size() != 0) {
            String message = (String)commands.elementAt(0);
            // elapsed is the number of frames the head command has been shown, with steps capped
            // at 10. The offset starts at the screen width and halves each step. With a width of
            // 240, it is 30 after 3 frames and 0 after 8 frames.
            int elapsed = defaultDelay - queueSize;
            int steps = elapsed;
            if(mid > 0) {
               if(elapsed > 10) {
                  steps = 10;
               }
               elapsed = GameState2.screenWidth;
            }
            // the message slides in: its offset halves on every elapsed step
            int offset = elapsed;
            int step = 0;
            int checkBound;
            if(low <= 0) {
               checkBound = 0;
            } else {
               checkBound = 1;
            }
            while(true) {
               if(checkBound != 0) {
                  if(step >= steps) {
                     // The text is drawn 15 pixels right of the offset at y 2, so it comes to rest
                     // at x 15.
                     GameState2.font.drawString(graphics, message, offset + 15, 2, 0);
                     break;
                  }
                  checkBound = 0;
               } else {
                  offset >>= 1;
                  step++;
                  checkBound = 1;
               }
            }
         }
         GameState2.resetClip(graphics);
      }
   }

   public final void handleCommand(char guard, char mid, int event, int param, int low) {
      long packed = (long)guard << 48 | (long)mid << 48 >>> 16 | (long)low << 32 >>> 32;
      long targetKey = packed ^ 0xe60c33d8a0eL;
      int targetHigh = (int)(targetKey >>> 32);
      int targetMid = (int)(targetKey << 32 >>> 48);
      int targetLow = (int)(targetKey << 48 >>> 48);
      long commandKey = packed ^ 0x584eb5c00229L;
      int commandHigh = (int)(commandKey >>> 32);
      int commandMid = (int)(commandKey << 32 >>> 48);
      int commandLow = (int)(commandKey << 48 >>> 48);
      long confirmKey = packed ^ 0x17bfc9bae044L;
      int confirmHigh = (int)(confirmKey >>> 32);
      int confirmMid = (int)(confirmKey << 32 >>> 48);
      int confirmLow = (int)(confirmKey << 48 >>> 48);
      // Event 0 confirms, event 2 reports the target with selectedUnit's id, and event 52 clears
      // the selection. Other events are ignored.
      switch(event) {
      case 0:
         this.buildUnitMenu(confirmHigh, (char)confirmMid, (char)confirmLow);
         return;
      case 2:
         // selectedUnit must be set before event 2 arrives, because its id is read directly.
         StatsReporter.getInstance().sendPartial(targetHigh, (short)targetMid, selectedUnit.id, targetLow);
         return;
      case 52:
         // Event 52 clears the selection only on the main screen and only when no slot is
         // selected, which is when selectedSlot is -1.
         if(GameState2.currentScreen == MapScreen.instance && Config.selectedSlot == -1) {
            GameState2.refresh();
            StatsReporter.getInstance().sendCode(8, commandHigh, commandMid, (short)commandLow);
         }
         break;
      default:
         break;
      }
   }

	/**
	 * Packs toItem into the top 16 bits, the low 32 bits of new_items into bits 16..47 and slot
	 * into the low 16 bits, then XORs with fixed masks to get the trade and stats codes. Any
	 * change to the argument values or the shift widths changes every derived code.
	 */
	public static void updateUnit(short toItem, int new_items, char slot, int toUnit, short itemId) {
		// the arguments are packed into one key, from which the call codes below are unpacked
		long key = (long) toItem << 48 | (long) new_items << 32 >>> 16 | (long) slot << 48 >>> 48;
		long tradeKey = key ^ 0x626e331ff62cL;
		int tradeCode = (int) (tradeKey >>> 48);
		long tradeArg = tradeKey << 16 >>> 16;
		long statsKey = key ^ 0x77869439ebc2L;
		int statsA = (int) (statsKey >>> 32);
		int statsB = (int) (statsKey << 32 >>> 48);
		int statsC = (int) (statsKey << 48 >>> 48);
		Hero unit;
		if ((unit = Config.findUnit(toUnit)) != null) {
			short flags = GameCache.getObject(itemId).flags;
			short none = -1;
			int unitId;
			done: {
				sorted: {
					equip: {
						Hero owner;
						pickup: {
							if (new_items > 0) {
								if (flags != none) {
									break equip;
								}
								owner = unit;
								if (toItem < 0) {
									break pickup;
								}
								flags = owner.pickupId;
								none = itemId;
							}
							if (flags == none) {
								unitId = unit.id;
								if (slot < '\0') {
									break done;
								}
								Monster2 monster;
								if ((monster = Config.findMonster(unitId)) == null) {
									break sorted;
								}
								Config.monsters.removeElement(monster);
								unit.pickupId = -1;
								if (new_items > 0) {
									break sorted;
								}
							}
							owner = unit;
						}
						// Every path that reaches this line records itemId as the pickup and
						// reports it with sendTrade, so the pickup and the trade message stay
						// together.
						owner.setPickup(itemId);
						PacketWriter3.getInstance().sendTrade((char) tradeCode, tradeArg, unit.id);
						if (slot >= '\0') {
							break sorted;
						}
					}
					ItemData2 old;
					if ((old = GameCache.findReference(unit.items, itemId)) != null) {
						unit.items.removeElement(old);
						if (slot > '\0') {
							break sorted;
						}
					}
					ItemData2 item = new ItemData2(itemId);
					Hero holder = unit;
					Sprite sprite = GameCache.getObject(item.code);
					Sprite sprite2 = sprite;
					replace: {
						if (toItem >= 0) {
							if (sprite == null) {
								break replace;
							}
							sprite = sprite2;
						}
						// When toItem is negative the null check above is skipped, so sprite must
						// be non-null here.
						short type = sprite.typeCode;
						if (slot >= '\0') {
							if (type == -2) {
								break replace;
							}
							type = sprite2.flags;
						}
						// an item of the same type is replaced by the new one
						ItemData2 same;
						// At most one item per type is kept: an existing one with the same type is
						// removed before the new item is added.
						if ((same = GameCache.findReferenceByType(type, holder.items)) != null) {
							holder.items.removeElement(same);
						}
						holder.items.addElement(item);
					}
					// Runs after any removal or addition, so the item list is sorted again
					// whenever it changed.
					unit.sortItems();
				}
				unitId = toUnit;
			}
			// For a non-negative toItem, unitId is cleared after the player-screen refresh, so
			// paused2 always ends up false on that path.
			if (toItem >= 0) {
				if (unitId == GameMidlet.player.id) {
					if (GameState2.currentScreen == DialogScreen.getInstance()) {
						DialogScreen.getInstance().update(statsA, (char) statsB, (char) statsC);
					}
					// Clearing cachedItems before refreshScreen makes the refresh work from
					// current data.
					GameMidlet.cachedItems = null;
					GameState2.refresh();
				}
				unitId = 0;
			}
			// paused2 follows the lowest bit of unitId, so an odd unit id sets it.
			paused2 = (unitId & 1) != 0;
		}
	}

	/**
	 * With show set, the list command is wrapped inside a second menu command, so the caller gets
	 * the outer menu instead of the list.
	 */
	public final Widget2 createEntry(Vector list, int width, int height, boolean show) {
		Widget2 command = new Widget2(StringRegistry.listLabel, new ListMenuAction(
				this, list, width, height));
		if (show) {
			command = new Widget2(StringRegistry.menuLabel, new MenuBuilder(command));
		}
		return command;
	}

	/**
	 * Width fills the upper 32 bits and height the lower 32 bits of the key. Four masks turn it
	 * into the codes for the row build, the run call, the clone and the dialog.
	 */
	protected final void sendRequest(int width, int height) {
		// the arguments are packed into one key, from which the call codes below are unpacked
		long key = (long) width << 32 | (long) height << 32 >>> 32;
		long rowsKey = key ^ 0x3298dc3e7339L;
		int rowsA = (int) (rowsKey >>> 32);
		int rowsB = (int) (rowsKey << 32 >>> 48);
		int rowsC = (int) (rowsKey << 48 >>> 48);
		long runKey = key ^ 0x761689bf1578L;
		int runA = (int) (runKey >>> 32);
		int runB = (int) (runKey << 32 >>> 48);
		int runC = (int) (runKey << 48 >>> 48);
		long cloneKey = key ^ 0x72d6d8604b4dL;
		int cloneA = (int) (cloneKey >>> 32);
		int cloneB = (int) (cloneKey << 32 >>> 48);
		int cloneC = (int) (cloneKey << 48 >>> 48);
		long dialogKey = key ^ 0x6c3876c4b17fL;
		int dialogA = (int) (dialogKey >>> 48);
		int dialogB = (int) (dialogKey << 16 >>> 32);
		int dialogC = (int) (dialogKey << 48 >>> 48);
		Hero player = GameMidlet.player;
		// Nothing is shown while the menu screen is current.
		if (GameState2.currentScreen != MenuScreen4.instance) {
			DialogScreen.getInstance().busy = true;
			DialogScreen.getInstance().setup((char) dialogA, new String[]{
					StringRegistry.tabNameA, StringRegistry.tabNameB}, dialogB,
					new Vector[]{this.buildMemberList(rowsA, (char) rowsB, rowsC,
							GameMidlet.cachedItems, player.id, 1), this.buildHeroList(cloneA,
							cloneB, player, cloneC)}, null, dialogC);

			DialogScreen.getInstance().buttons[1] = this.createEntry(player.items, 0, 0, false);

			DialogScreen screen = DialogScreen.getInstance();
			Widget2 tradeCommand = this.createEntry(GameMidlet.cachedItems, 1, 0, true);
			// A non-positive height puts the trade command on button 0. If the dialog is already
			// the current screen, run is not called again.
			if (height <= 0) {
				screen.buttons[0] = tradeCommand;
				if (GameState2.currentScreen == DialogScreen.getInstance()) {
					return;
				}
				screen = DialogScreen.getInstance();
			}
			screen.enter(runA, (char) runB, (short) runC);
		}
	}

	/**
	 * Builds a copy of source that keeps position, id, pickup and attackDelay and only takes items
	 * that pass the flag filter. The rows are built from that copy.
	 */
	public final Vector buildHeroList(int count, int total, Hero source, int column) {
		// the arguments are packed into one key, from which the call codes below are unpacked
		long key = (long) count << 32 | (long) total << 48 >>> 32 | (long) column << 48 >>> 48;
		long rowsKey = key ^ 0x404e045e3874L;
		int rowsA = (int) (rowsKey >>> 32);
		int rowsB = (int) (rowsKey << 32 >>> 48);
		int rowsC = (int) (rowsKey << 48 >>> 48);
		long labelKey = key ^ 0x60205e5f7d34L;
		int labelA = (int) (labelKey >>> 32);
		int labelB = (int) (labelKey << 32 >>> 48);
		int labelC = (int) (labelKey << 48 >>> 48);
		Hero result = new Hero(key ^ 0x67749d69bb0cL);
		result.x = source.x;
		result.updateLabel(labelA, (char) labelB, source.coords[0], (char) labelC);

		result.id = source.id;
		result.pickupId = source.pickupId;
		result.attackDelay = source.attackDelay;
		int index = 0;
		// The loop only exits through the return below, which needs a positive count.
		while (true) {
			Object next;
			if (index >= source.items.size()) {
				next = result;
				if (count > 0) {
					// the picked up item is listed as well
					if (result.pickupId != -1) {
						ItemData2 data = new ItemData2(result.pickupId);
						// The pickup entry gets flags of 100 minus attackDelay; for example, an
						// attackDelay of 30 gives flags 70.
						data.flags = (byte) (100 - result.attackDelay);
						result.items.addElement(data);
					}
					new Vector();
					return this.buildMemberList(rowsA, (char) rowsB, rowsC, result.items,
							result.id, 0);
				}
			} else {
				next = source.items.elementAt(index);
			}
			ItemData2 item = (ItemData2) next;
			Sprite sprite = GameCache.getObject(item.code);
			Sprite sprite2 = sprite;
			skip: {
				if (column >= 0) {
					if (sprite == null) {
						break skip;
					}
					sprite = sprite2;
				}
				byte flags = sprite.flags;
				// With a non-positive count only flags equal to 30 are dropped. With a positive
				// count both 30 and 40 are dropped.
				int excluded = 30;
				if (count > 0) {
					if (flags == excluded) {
						break skip;
					}
					flags = sprite2.flags;
					excluded = 40;
				}
				if (flags != excluded) {
					result.addItem(item);
				}
			}
			index++;
		}
	}

	/**
	 * Turns each ItemData2 in data into a MenuEntry whose status text depends on slot, row, flag
	 * and count. The key is passed on to decodeString.
	 */
	public final Vector buildMemberList(int count, char slot, int width,
			Vector data, int row, int flag) {
		// the arguments are packed into one key, which is passed on to the string decoder
		long key = (long) count << 32 | (long) slot << 48 >>> 32 | (long) width << 48 >>> 48;
		Vector list = new Vector();
		int index = 0;
		while (true) {
			Object next;
			if (index >= data.size()) {
				next = list;
				// The list is only returned for a non-negative count.
				if (count >= 0) {
					return (Vector) next;
				}
			} else {
				next = data.elementAt(index);
			}
			ItemData2 item = (ItemData2) next;
			Sprite sprite = GameCache.getObject(item.code);
			String cell = null;
			int state = row;
			label: {
				// With a positive slot, rows that belong to someone other than the player get no
				// status text, so the cell stays null.
				if (slot > '\0') {
					if (state != GameMidlet.player.id) {
						break label;
					}
					state = GameCache.isValidLevel(sprite.flags) ? 1 : 0;
				}
				if (slot > '\0') {
					if (state != 0) {
						state = flag;
						if (count > 0) {
							if (state == 0) {
								break label;
							}
							state = flag;
						}
					} else {
						state = flag;
					}
				}
				int expected = 1;
				if (count > 0) {
					if (state == expected) {
						cell = StringRegistry.statusOk;
						break label;
					}
					state = flag;
					expected = 4;
				}
				if (width > 0) {
					if (state != expected) {
						cell = StringRegistry.statusAlt;
					} else {
						state = -1622253390 + -(char) -8227;
						expected = 1622253390 + (char) -26882;
						cell = decodeString(state, expected, (int) key);
					}
				} else {
					cell = decodeString(state, expected, (int) key);
				}
			}
			list.addElement(new MenuEntry(cell, new ItemRef(
					item, row, flag,
					index), item, index, flag));
			index++;
		}
	}

	private Widget2 wrapAction(TileCell tile) {
		return new StatsPanel(tile);
	}

	/**
	 * Shows a single-tab dialog holding only the stats panel for the tile. run is called only when
	 * the dialog is not already the current screen.
	 */
	public final void sendAction(TileCell tile, short flag, long actionType) {
		// the arguments are packed into one key, from which the call codes below are unpacked
		long key = (long) flag << 48 | actionType << 16 >>> 16;
		long runKey = key ^ 0x10bb5e7256c5L;
		int runA = (int) (runKey >>> 32);
		int runB = (int) (runKey << 32 >>> 48);
		int runC = (int) (runKey << 48 >>> 48);
		long dialogKey = key ^ 0xa95a109f2c2L;
		int dialogA = (int) (dialogKey >>> 48);
		int dialogB = (int) (dialogKey << 16 >>> 32);
		int dialogC = (int) (dialogKey << 48 >>> 48);
		Vector list = new Vector();
		list.addElement(this.wrapAction(tile));
		DialogScreen.getInstance().busy = true;
		DialogScreen.getInstance().setup((char) dialogA,
				new String[] { StringRegistry.commonLabel },
				dialogB, new Vector[1], list, dialogC);

		if (GameState2.currentScreen != DialogScreen
				.getInstance()) {
			DialogScreen.getInstance().enter(runA, (char) runB, (short) runC);
		}
	}

	public final void applyPlayerChange(int changeType, short targetUnitId,
			TileCell source, int invType, Hero target, String srcSlot, short srcItemCode, byte operation, byte srcSubSlot, String invSlot, short invItemId,
			char tileFlag, String label) {
		// the arguments are packed into one key, from which the call codes below are unpacked
		long key = (long) targetUnitId << 48 | (long) invType << 32 >>> 16 | (long) tileFlag << 48 >>> 48;
		long runKey = key ^ 0x6ed1760bdd32L;
		int runA = (int) (runKey >>> 32);
		int runB = (int) (runKey << 32 >>> 48);
		int runC = (int) (runKey << 48 >>> 48);
		long formatKey = key ^ 0x3a47195866c8L;
		long formatArg = formatKey >>> 16;
		int formatCode = (int) (formatKey << 48 >>> 48);
		long cloneKey = key ^ 0x6a1127d48307L;
		int cloneA = (int) (cloneKey >>> 32);
		int cloneB = (int) (cloneKey << 32 >>> 48);
		int cloneC = (int) (cloneKey << 48 >>> 48);
		long dialogKey = key ^ 0x74ff89707935L;
		int dialogA = (int) (dialogKey >>> 48);
		int dialogB = (int) (dialogKey << 16 >>> 32);
		int dialogC = (int) (dialogKey << 48 >>> 48);

		// The float texts compare the old stats with the new source, so they must run before
		// GameMidlet.tiles is replaced.
		if (changeType == GameMidlet.player.id) {
			showDelta(GameMidlet.tiles.spriteId, source.spriteId);
			showDelta(GameMidlet.tiles.kind, source.kind);
			showDelta(GameMidlet.tiles.row, source.row);
			showDelta(GameMidlet.tiles.group, source.group);
			showDelta(GameMidlet.tiles.col, source.col);
			showDelta(GameMidlet.tiles.flip, source.flip);
			GameMidlet.tiles = source;
		}
		GameState2.refresh();

		Hero unit;
		if ((unit = Config.findUnit(changeType)) != null) {
			int changedFlag = dirty ? 1 : 0;
			// With a non-negative tileFlag the method needs the dirty flag set, and it clears it.
			// The sub slot then takes the place of the changed flag.
			if (tileFlag >= '\0') {
				if (changedFlag == 0) {
					return;
				}
				dirty = false;
				changedFlag = srcSubSlot;
			}

			Vector recList = new Vector();
			// For the player, the detail list stays empty and is not cloned.
			if (unit.id != GameMidlet.player.id) {
				recList = buildHeroList(cloneA, cloneB, unit, cloneC);
			}

			Vector recList2 = new Vector();

			String dialogTitle = new StringBuffer(String.valueOf(StringRegistry.titlePrefix))
					.append(decodeString(-1127857350 - -(char) -1926, 1127726280 + (char) -2644, (int) key))
					.append(GameState2.formatStatLine(formatArg, (char) formatCode, GameMidlet.player.coords[0],
							GameMidlet.player.coords[2], GameMidlet.player.lastValue)).toString();
			NamedEntry dlgTitle = new NamedEntry(dialogTitle, GameState2.textRenderer.stringWidth(dialogTitle));
			Monster2 monster = Config.findMonster(unit.id);
			UnitAction action = new UnitAction(unit, monster, dlgTitle);
			// Moves are reset each time the change is applied.
			unit.state = 0;

			recList2.addElement(action);

			Walker self = target;
			// With a non-negative invType the viewer becomes the player, so the stats panel below
			// is only added when the unit is not the player.
			if (invType >= 0) {
				if (self != null) {
					target.effectIcon = unit.effectIcon;
					recList2.addElement(new DetailPanel("", srcSlot,
							unit, target, srcItemCode, operation,
							(byte) changedFlag, invSlot));
				}
				self = GameMidlet.player;
			}
			if (self.id != unit.id) {
				recList2.addElement(wrapAction(source));
			}

			if (GameState2.currentScreen != MenuScreen4.instance) {
				DialogScreen.getInstance().busy = true;
				Walker viewer = GameMidlet.player;
				BaseScreen2 screen;
				shown: {
					// The tab layout is picked by case. Two tabs are used when the player views
					// itself with a target, one tab when there is no target, four when there is a
					// viewer and three otherwise. The detail list is always placed in the last
					// tab.
					if (targetUnitId >= 0) {
						if (viewer.id == unit.id) {
							if (target != null) {
								screen = DialogScreen.getInstance();
								String[] tabs = { StringRegistry.commonLabel,
										StringRegistry.actionLabel };
								Vector[] tabLists = new Vector[2];
								if (targetUnitId >= 0) {
									((DialogScreen) screen).setup((char) dialogA, tabs, dialogB,
											tabLists, recList2, dialogC);
									if (invItemId != -1) {
										DialogScreen.getInstance().buttons[1] = new Widget2(
												label,
												new EventDispatcher(invItemId));
									}
									screen = GameState2.currentScreen;
								}
								break shown;
							}
							DialogScreen.getInstance().setup((char) dialogA,
									new String[] { StringRegistry.commonLabel },
									dialogB, new Vector[1], recList2, dialogC);
							if (tileFlag > '\0') {
								screen = GameState2.currentScreen;
								break shown;
							}
						}
						viewer = target;
					}

					if (viewer != null) {
						screen = DialogScreen.getInstance();
						String[] tabs = { StringRegistry.commonLabel,
								StringRegistry.actionLabel,
								StringRegistry.detailLabel,
								StringRegistry.commonLabel };
						Vector[] tabLists = new Vector[4];
						tabLists[3] = recList;
						if (tileFlag >= '\0') {
							((DialogScreen) screen).setup((char) dialogA, tabs, dialogB,
									tabLists, recList2, dialogC);
							if (invItemId != -1) {
								DialogScreen.getInstance().buttons[1] = new Widget2(
										label,
										new TypedEventHandler(invItemId));
							}
							screen = GameState2.currentScreen;
						}
					} else {
						String[] tabs = { StringRegistry.commonLabel,
								StringRegistry.detailLabel,
								StringRegistry.commonLabel };
						Vector[] tabLists = new Vector[3];
						tabLists[2] = recList;
						DialogScreen.getInstance().setup((char) dialogA, tabs, dialogB,
								tabLists, recList2, dialogC);
						screen = GameState2.currentScreen;
					}
				}

				// run is only called when the dialog did not become the current screen.
				if (screen != DialogScreen.getInstance()) {
					DialogScreen.getInstance().enter(runA, (char) runB, (short) runC);
				}
			}
		}
	}

	/**
	 * Collects the cached slots whose type equals msgId and shows them as menu items in one tab.
	 * Nothing is shown for a negative groupId.
	 */
	public final void broadcastToMembers(short groupId, String msgLabel,
			int msgId, char msgData, int invType) {
		// the arguments are packed into one key, from which the call codes below are unpacked
		long key = (long) groupId << 48 | (long) msgData << 48 >>> 16 | (long) invType << 32 >>> 32;
		long runKey = key ^ 0x1b05cccd3563L;
		int runA = (int) (runKey >>> 32);
		int runB = (int) (runKey << 32 >>> 48);
		int runC = (int) (runKey << 48 >>> 48);
		long dialogKey = key ^ 0x12b33b69164L;
		int dialogA = (int) (dialogKey >>> 48);
		int dialogB = (int) (dialogKey << 16 >>> 32);
		int dialogC = (int) (dialogKey << 48 >>> 48);
		Vector rows = new Vector();
		int index = 0;
		while (true) {
			Object next;
			if (index >= GameCache.items.size()) {
				next = new Vector();
				if (groupId >= 0) {
					Vector entries = (Vector) next;
					int rec = 0;
					int scanning;
					if (groupId < 0) {
						scanning = 0;
					} else {
						scanning = 1;
					}
					while (true) {
						Object current;
						if (scanning != 0) {
							if (rec < rows.size()) {
								scanning = 0;
								continue;
							}
							DialogScreen.getInstance().enter(runA, (char) runB, (short) runC);
							current = DialogScreen.getInstance();
							String[] tabs = { msgLabel };
							Vector[] tabLists = new Vector[] { entries };
							if (groupId >= 0) {
								((DialogScreen) current).setup((char) dialogA, tabs, dialogB,
										tabLists, null, dialogC);
								return;
							}
						} else {
							current = rows.elementAt(rec);
						}
						Slot entry = (Slot) current;
						// Each menu item carries its position in the filtered list, not in
						// GameCache.items.
						entries.addElement(new SelectionEntry(StringRegistry.itemLabel,
								new ItemCallback(this, entry), entry, rec));
						rec++;
						scanning = 1;
					}
				}
			} else {
				next = GameCache.items.elementAt(index);
			}
			Slot row = (Slot) next;
			if (row.type == msgId) {
				rows.addElement(row);
			}
			index++;
		}
	}

	public static void useItem(short itemId, int status) {
		// fixed key from which the call codes below are unpacked
		long key = 65048571674764L;
		long tradeKey = key ^ 0xb0d20126679L;
		int tradeCode = (int) (tradeKey >>> 48);
		long tradeArg = tradeKey << 16 >>> 16;
		long labelKey = key ^ 0x21bd77b1402eL;
		int labelA = (int) (labelKey >>> 32);
		int labelB = (int) (labelKey << 32 >>> 48);
		int labelC = (int) (labelKey << 48 >>> 48);
		GameState2.refresh();
		DialogScreen.pendingRefresh = true;

		Slot slot;
		// Only a slot of type 5 sends a trade message. Any slot found updates the player's label
		// with status.
		if ((slot = Slot.findByKey(GameCache.items, itemId)) != null) {
			if (slot.type == 5) {
				PacketWriter3.getInstance().sendTrade((char) tradeCode, tradeArg, GameMidlet.player.id);
			}

			GameMidlet.player.updateLabel(labelA, (char) labelB, status, (char) labelC);
		}
	}

	public static String buildTitle(int width, char height, int length) {
		// the arguments are packed into one key, from which the call codes below are unpacked
		long key = (long) width << 32 | (long) height << 48 >>> 32 | (long) length << 48 >>> 48;
		long statKey = key ^ 0x7fd55a2f672aL;
		return new StringBuffer(String.valueOf(StringRegistry.titlePrefix))
				.append(decodeString(603839490 - 14069, -603839490 - -2255, (int) key))
				.append(GameState2.formatValue((short) (int) (statKey >>> 48), GameMidlet.player.coords[0],
						(short) (int) (statKey << 16 >>> 48), (int) (statKey << 32 >>> 32)))
				.append(StringRegistry.titleSuffix).toString();
	}

	/**
	 * Draws the background anchored at top and horizontal center (anchor 17). The bar is drawn at
	 * count percent of the inner width, which is the image width minus 4 times Scale.factor.
	 */
	public static void drawProgressBar(char width, Graphics g, String label, int y, int height, int count, int x, char status) {
		// the arguments are packed into one key, which is passed on to the string decoder
		long key = (long) width << 48 | (long) x << 32 >>> 16 | (long) status << 48 >>> 48;
		g.drawImage(background, y, height + 2, 17);
		int newWidth = background.getWidth() - 4 * Scale.factor;

		int currentWidth;
		// Counts over 100 are capped at the full width. For example, with an inner width of 96, a
		// count of 150 gives 144, which is capped to 96.
		if ((currentWidth = count * newWidth / 100) > newWidth) {
			currentWidth = newWidth;
		}
		int skipValue = currentWidth;
		Panel renderer;
		String text;
		int textX;
		int textY;

		if (status > '\0') {
			// A negative width from a negative count is drawn as 0 only on this path.
			if (skipValue < 0) {
				currentWidth = 0;
			}
			renderer = GameState2.textRenderer;
			text = label;
			textX = y - 32 * Scale.factor;
			textY = height + 4 * Scale.factor - Scale.lineHeight / 2;
			if (width < '\0') {
				renderer.drawString(g, text, textX, textY, 1);
				return;
			}
			renderer.drawString(g, text, textX, textY, 1);

			int barX = y - 27 * Scale.factor;
			Assets.fillRect(barX, height + 4 * Scale.factor - 1, currentWidth, 4 * Scale.factor, 47084, g);
			Assets.fillRect(barX, height + 5 * Scale.factor - 1, currentWidth, 1 * Scale.factor, 8575990, g);
			Assets.fillRect(barX + currentWidth, height + 4 * Scale.factor - 1, 1, 4 * Scale.factor, 13379, g);

			// Past the bar, the count text is only drawn when the label is empty. When status is
			// not positive, it is only drawn when the computed width is 0.
			skipValue = label.equals("") ? 1 : 0;
		}
		if (skipValue != 0) {
			return;
		}

		renderer = GameState2.textRenderer;
		text = String.valueOf(count);
		textX = y + 29 * Scale.factor + GameState2.textRenderer
				.stringWidth(decodeString(-1689099090 + -(char) -27326, 1689099090 + (char) -27687, (int) key));
		textY = height + 4 * Scale.factor - Scale.lineHeight / 2;
		renderer.drawString(g, text, textX, textY, 1);
	}

	/**
	 * A zero change shows nothing. A positive change gets a "+" prefix, and a negative one keeps
	 * its own minus sign; for example, going from 5 to 8 shows "+3" and from 8 to 5 shows "-3".
	 */
	private static void showDelta(int oldVal, int newVal) {
		if (newVal != oldVal)
            GameState2.showFloatingText(((newVal - oldVal > 0) ? "+" : "")
                            + (newVal - oldVal), GameMidlet.player.x,
                    GameMidlet.player.y - 40, 0, -1);
	}

    // Most methods here split a key built from their arguments, XORed with fixed constants,
    // into the extra arguments that the called methods expect.
    public static void registerHandler(Unit4 handler) {
        if (Config.handlers == null) {
            Config.handlers = new Vector();
        }
        Config.handlers.addElement(handler);
    }

    public static void setEntries(int unitId, Vector entries) {
        Hero hero;
        if ((hero = Config.findUnit(unitId)) != null) {
            hero.spriteQueue = entries;
            hero.chainCount = 0;
        }
    }

    public final void loadLevel(int keyHigh, char keyMid, short keyLow) {
        // The three arguments are packed into one 48-bit key: keyHigh in bits 32-47 and above,
        // keyMid in bits 16-31, keyLow in bits 0-15. The shift pairs keep only 16 bits of keyMid
        // and keyLow, so a negative keyLow does not spill sign bits into the upper fields.
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long mapKey = key ^ 0x77958719e201L;
        int mapHigh = (int) (mapKey >>> 32);
        // Shifting left by 32 and then unsigned right by 48 isolates bits 16-31 of the key as an
        // unsigned value from 0 to 65535.
        int mapMid = (int) (mapKey << 32 >>> 48);
        int mapLow = (int) (mapKey << 48 >>> 48);
        long reportKey = key ^ 0x7323693a86f4L;
        // Here the split is different: the top 8 bits become a tag and the low 56 bits form the
        // value, because sendOptionalCode takes a byte and a long.
        int reportTag = (int) (reportKey >>> 56);
        long reportValue = reportKey << 8 >>> 8;
        long actionKey = key ^ 0x7af17161c38fL;
        int actionHigh = (int) (actionKey >>> 48);
        int actionMid = (int) (actionKey << 16 >>> 32);
        int actionLow = (int) (actionKey << 48 >>> 48);
        if (running) {
            running = true;
            GameState2.clearScreen();
            int cursor = MapScreen.getInstance(mapHigh, mapMid, (char) mapLow).cursorIndex;
            // When keyLow is zero or negative, cursor 2 only reports and leaves.
            if (keyLow <= 0) {
                if (cursor == 2) {
                    StatsReporter.getInstance().sendOptionalCode((byte) -1, (byte) reportTag, reportValue);
                    return;
                }
                cursor = 7;
            }
            // The array is indexed by cursorIndex read again from the map screen.
            byte[] actionIds = new byte[7];
            // Index 0 is left at zero. A cursor at 0 therefore performs action 0.
            actionIds[1] = 13;
            actionIds[2] = 20;
            actionIds[3] = 9;
            actionIds[4] = 23;
            actionIds[5] = 11;
            actionIds[6] = 17;
            BattleActions.getInstance().request(actionIds[MapScreen.getInstance(mapHigh, mapMid, (char) mapLow).cursorIndex], (short) actionHigh, -1, actionMid, (short) actionLow);
        }
    }

    public final void enterGame(long seed, char settingsChar) {
        // The seed is shifted left 16 and the settings char fills the low 16 bits. This is the
        // same 48-bit layout as the key in loadLevel, provided the seed fits in 32 bits.
        long key = seed << 16 | (long) settingsChar << 48 >>> 48;
        long enterKey = key ^ 0x150bef4f2fe0L;
        int enterHigh = (int) (enterKey >>> 32);
        int enterMid = (int) (enterKey << 32 >>> 48);
        int enterLow = (int) (enterKey << 48 >>> 48);
        long mapKey = key ^ 0x116c76165cb8L;
        int mapHigh = (int) (mapKey >>> 32);
        int mapMid = (int) (mapKey << 32 >>> 48);
        int mapLow = (int) (mapKey << 48 >>> 48);
        // This uses the same constant as enterKey, so the shuffle values always equal the enter
        // values.
        long shuffleKey = key ^ 0x150bef4f2fe0L;
        int shuffleHigh = (int) (shuffleKey >>> 32);
        int shuffleMid = (int) (shuffleKey << 32 >>> 48);
        int shuffleLow = (int) (shuffleKey << 48 >>> 48);
        long reportKey = key ^ 0x15da9835384dL;
        int reportTag = (int) (reportKey >>> 56);
        long reportValue = reportKey << 8 >>> 8;
        long openKey = key ^ 0x2790f6c66600L;
        int openHigh = (int) (openKey >>> 32);
        int openMid = (int) (openKey << 32 >>> 48);
        int openLow = (int) (openKey << 48 >>> 48);
        long panelKey = key ^ 0x3f7ea8175797L;
        int panelHigh = (int) (panelKey >>> 32);
        // The panel key is split as 32 bits, 24 bits and 8 bits, because Panel.create takes a byte
        // for its last field.
        int panelMid = (int) (panelKey << 32 >>> 40);
        int panelLow = (int) (panelKey << 56 >>> 56);
        long codeKey = key ^ 0x272c69445e87L;
        int codeHigh = (int) (codeKey >>> 32);
        int codeMid = (int) (codeKey << 32 >>> 48);
        int codeLow = (int) (codeKey << 48 >>> 48);
        long popupKey = key ^ 0x437f556af61aL;
        int popupHigh = (int) (popupKey >>> 32);
        int popupMid = (int) (popupKey << 32 >>> 48);
        int popupLow = (int) (popupKey << 48 >>> 48);
        // A hero at level 0 goes to the shuffle screen, but only while the menu is closed. If the
        // menu is open, the method does nothing at all.
        if (GameMidlet.player.level == 0) {
            if (!GameController.menuOpen) {
                ShuffleScreen.getInstance().enter(shuffleHigh, (char) shuffleMid, (short) shuffleLow);
                GameState2.refresh();
                return;
            }
        } else {
            BaseScreen2 screen = GameState2.currentScreen;
            reset: {
                // A char is never below '\0', so this branch is always taken. The frame counter
                // resets unless the main screen or the popup screen is showing.
                if (settingsChar >= '\0') {
                    if (screen == MainScreen.instance) {
                        break reset;
                    }
                    screen = GameState2.currentScreen;
                }
                if (screen != PopupScreen.instance) {
                    GameState2.frameCounter = 0;
                }
            }
            // When not running and settingsChar is nonzero, the method sends two reports and
            // returns before anything is loaded. Otherwise size stays 1 or 0 unless settingsChar
            // is nonzero, and then it becomes 16 tiles scaled by Scale.factor.
            int size = running ? 1 : 0;
            if (settingsChar > '\0') {
                if (size == 0) {
                    StatsReporter.getInstance().sendCode(9, codeHigh, codeMid, (short) codeLow);
                    StatsReporter.getInstance().sendOptionalCode((byte) 0, (byte) reportTag, reportValue);
                    return;
                }
                size = 16 * Scale.factor;
            }
            int panelSize = size;
            Config.loadedMapId = -1;
            // The archive is opened only around Panel.create, so the panel's image data must be
            // read before close.
            ImageArchive.loadArchive(StringRegistry.labelAc);
            Panel panel = Panel.load(panelHigh, decodeString(629398140 - 4351, 629398140 + 4935, (int) key), panelMid, (byte) panelLow, panelSize, panelSize);
            ImageArchive.release();
            Vector v = new Vector();
            // 26 rows of 34 cells
            byte[] grid = new byte[884];
            int i = 0;
            new MathUtil();
            InputStream stream = MathUtil.openResource(new StringBuffer(String.valueOf(StringRegistry.getName()))
                    .append(decodeString(629398140 - 4370, -629398140 - -4095, (int) key)).toString());
            try {
                int row = 0;
                int rowDone;
                // The loop's entry state depends on seed and settingsChar. With a positive seed,
                // row 0 is never read, and the loop checks row >= 26 straight away.
                if (seed <= 0L) {
                    rowDone = 0;
                } else {
                    rowDone = 1;
                }
                rows: while (true) {
                    if (rowDone == 0) {
                        int column = 0;
                        int columnDone;
                        // A char is never negative, so columnDone always starts at 1. The first
                        // pass only tests column against 34 before any byte is read.
                        if (settingsChar < '\0') {
                            columnDone = 0;
                        } else {
                            columnDone = 1;
                        }
                        while (true) {
                            if (columnDone != 0) {
                                if (column >= 34) {
                                    row++;
                                    rowDone = 1;
                                    continue rows;
                                }
                                columnDone = 0;
                                continue;
                            }
                            // read() returns -1 at end of stream, which is stored as (byte) -1. A
                            // short resource fills the rest of the grid with -1 instead of
                            // throwing.
                            grid[row * 34 + column] = (byte) stream.read();
                            // Each cell holding 69 adds a Settings entry at that column and row.
                            // The i-th such cell gets level 819 + i and names[i], so names must
                            // have at least as many entries as there are 69 cells.
                            if (grid[row * 34 + column] == 69) {
                                Settings settings;
                                (settings = new Settings()).soundMode = (byte) column;
                                settings.volume = (byte) row;
                                settings.level = (short) (i + 819);
                                settings.playerName = StringRegistry.names[i];
                                v.addElement(settings);
                                i++;
                            }
                            column++;
                            columnDone = 1;
                        }
                    }
                    if (row >= 26) {
                        stream.close();
                        break;
                    }
                    rowDone = 0;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            Config.mode = -1;
            MapScreen.soundOn = true;
            MapScreen.getInstance(mapHigh, mapMid, (char) mapLow).open(openHigh, openMid, (short) openLow, panel, grid, v, 16 * Scale.factor, new Widget2(StringRegistry.selectText, new NoticeHandler()));
            MapScreen.getInstance(mapHigh, mapMid, (char) mapLow).overlay = new TileStepper();
            MapScreen.getInstance(mapHigh, mapMid, (char) mapLow).cursorIndex = 3;
            int flag = mapHigh;
            // With a positive seed the map screen is entered. If a popup exists, MapScreen.mode
            // then decides whether to continue.
            if (seed > 0L) {
                MapScreen.getInstance(flag, mapMid, (char) mapLow).enter(enterHigh, (char) enterMid, (short) enterLow);
                GameState2.refresh();
                if (MapScreen.popup == null) {
                    return;
                }
                flag = MapScreen.mode;
            }
            if (seed > 0L) {
                if (flag != 0) {
                    return;
                }
                flag = GameState2.tutorialActive ? 1 : 0;
            }
            // The popup is shown only when settingsChar is nonzero and the flag is still 0, and
            // afterwards entered is set to 1.
            if (settingsChar > '\0') {
                if (flag != 0) {
                    return;
                }
                MapScreen.popup.execute(popupHigh, (char) popupMid, popupLow);
                flag = 1;
            }
            MapScreen.mode = (byte) flag;
        }
    }

    public static boolean validateSlots(TextField2[] array) {
        // The key is a constant XOR, so the message fields are the same on every call.
        long key = 0x61c70891833eL ^ 0x38210eda0447L;
        int messageHigh = (int) (key >>> 32);
        int messageMid = (int) (key << 32 >>> 48);
        int messageLow = (int) (key << 48 >>> 48);
        int i = -1;
        // The last empty slot among 0 to 2 wins. Later checks override it: a mismatch between
        // slots 1 and 2 gives error 3, and slot 0 equal to slot 1 gives error 4, which takes
        // highest priority.
        for (int slot = 0; slot < 3; slot++) {
            // Each of the first three fields must have non-null text, or this throws
            // NullPointerException.
            if (array[slot].text.equals("")) {
                i = slot;
            }
        }
        if (!array[1].text.equals(array[2].text)) {
            i = 3;
        }
        if (array[0].text.equals(array[1].text)) {
            i = 4;
        }
        if (i != -1) {
            GameState2.showMessage(messageHigh, (char) messageMid, messageLow, StringRegistry.slotErrors[i]);
            return false;
        }
        return true;
    }

    public static void initImageData(byte[] array, byte b, byte mapId, byte rowWidth, Image image, short[] offsets, Vector vector, Vector vector2) {
        long key = 24757839283128L;
        long reportKey = key ^ 0x281cec78fd7L;
        long reportValue = reportKey >>> 8;
        int reportTag = (int) (reportKey << 56 >>> 56);
        long viewKey = key ^ 0x620e396bf132L;
        int viewHigh = (int) (viewKey >>> 32);
        int viewMid = (int) (viewKey << 32 >>> 48);
        int viewLow = (int) (viewKey << 48 >>> 48);
        BattleQueue.offsets = offsets;
        GameState2.frameCounter = 0;
        BattleQueue.activeId = b;
        Config.tileObjects = vector;
        Config.tileEvents = vector2;
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
        // Each byte becomes one tile value from 0 to 255. rowCount is the length divided by
        // rowWidth with integer division, so leftover bytes form no full row, and a rowWidth of 0
        // throws ArithmeticException.
        Config.tiles = new short[array.length];
        Config.tileAux = new int[array.length];
        Config.mapWidth = rowWidth;
        Config.mapHeight = (short) (array.length / rowWidth);
        Config.tileImage = image;
        if (image != null) {
            final int[] array2 = new int[4];
            // Only the top-left pixel of a 2×2 read is used, as the background colour.
            image.getRGB(array2, 0, 2, 0, 0, 2, 2);
            Config.backgroundColor = array2[0];
        }
        try {
            for (int i = 0; i < Config.tiles.length; ++i) {
                Config.tiles[i] = (short) byteArrayInputStream.read();
                // the pier tile Hero.interact gives back when a seated player stands up: 80 for 92, 97 for 54, else 79
                Config.tileAux[i] = Config.tiles[i] == 92 ? 80 : Config.tiles[i] == 54 ? 97 : Config.tiles[i];
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // If mapId is not the loaded map id, the tile state is set but the view is not refreshed.
        // Instead a code is reported.
        if (mapId != Config.loadedMapId) {
            StatsReporter.getInstance().sendCodeWithFlag(mapId, reportValue, (byte) reportTag);
            return;
        }
        GameState2.mapView.enter(viewHigh, (char) viewMid, (short) viewLow);
    }

    public final void leave() {
        GameState2.showList(StringRegistry.menuText, new ProtocolHandler());
    }

    public static void resetGame(byte keyHigh, int keyMid, int keyLow) {
        // The byte goes into the top 8 bits, the low 24 bits of keyMid into bits 24-47, and the low 24
        // bits of keyLow into bits 0-23.
        long key = (long) keyHigh << 56 | (long) keyMid << 32 >>> 8 | (long) keyLow << 40 >>> 40;
        long menuKey = key ^ 0x9bafc683809L;
        int menuHigh = (int) (menuKey >>> 32);
        int menuMid = (int) (menuKey << 32 >>> 48);
        int menuLow = (int) (menuKey << 48 >>> 48);
        long backgroundKey = key ^ 0x55da68d48fcdL;
        long backgroundValue = backgroundKey >>> 16;
        int backgroundTag = (int) (backgroundKey << 48 >>> 48);
        long instanceKey = key ^ 0x272aed72ab2aL;
        int instanceHigh = (int) (instanceKey >>> 32);
        int instanceMid = (int) (instanceKey << 32 >>> 56);
        int instanceLow = (int) (instanceKey << 40 >>> 40);
        long heroKey = key ^ 0x6a0e30dedd30L;
        // Items are cleared before the hero object is replaced further down, so any other
        // reference to the old item vector also sees it emptied.
        if (GameMidlet.player.items != null) {
            GameMidlet.player.items.removeAllElements();
        }
        Config.selectedIndex = -1;
        Config.selection = null;
        Config.spacing = 24;
        final ServerLink instance = ServerLink.getInstance();
        instance.disconnect();
        // the logout row's reset: the town's lists and map id go with the link
        new ResetAction3().execute(menuHigh, (char) menuMid, menuLow);
        GameMenuScreen.getInstance(instanceHigh, (byte) instanceMid, instanceLow).enter(menuHigh, (char) menuMid, (short) menuLow);
        GameMenuScreen.getInstance(instanceHigh, (byte) instanceMid, instanceLow).loadBackground(backgroundValue, (char) backgroundTag);
        Dialog.visible = false;
        GameScreen3.pending = null;
        Dialog.scroll = 0;
        MenuScreen5.records = null;
        Config.messages.removeAllElements();
        GameMidlet.player = new Hero(heroKey);
        GameMidlet.tiles = new TileCell();
        GameState2.pendingEvents.removeAllElements();
        GameState.getInstance().handler2 = null;
    }

    public final void handleCommand(int kind, final long keyHigh, final int extra, final char keyLow) {
        // This is the same seed-and-char layout as enterGame. Every key below depends only on keyHigh
        // and keyLow, not on the command kind.
        final long key = (keyHigh << 16) | (long) keyLow << 48 >>> 48;
        long pingKey = key ^ 0x7501d660491aL;
        int pingHigh = (int) (pingKey >>> 32);
        int pingMid = (int) (pingKey << 32 >>> 48);
        int pingLow = (int) (pingKey << 48 >>> 48);
        long roundKey = key ^ 0x113622e162c3L;
        int roundHigh = (int) (roundKey >>> 32);
        int roundMid = (int) (roundKey << 32 >>> 48);
        int roundLow = (int) (roundKey << 48 >>> 48);
        long boardKey = key ^ 0x345a394d0b66L;
        int boardHigh = (int) (boardKey >>> 56);
        int boardMid = (int) (boardKey << 8 >>> 32);
        int boardLow = (int) (boardKey << 40 >>> 40);
        long partialKey = key ^ 0x72546c8af323L;
        int partialHigh = (int) (partialKey >>> 32);
        int partialMid = (int) (partialKey << 32 >>> 48);
        int partialLow = (int) (partialKey << 48 >>> 48);
        long showKey = key ^ 0x2f00908b26e6L;
        int showHigh = (int) (showKey >>> 32);
        long showValue = showKey << 32 >>> 32;
        long actionKey = key ^ 0x1f5ef35d58b5L;
        int actionHigh = (int) (actionKey >>> 48);
        int actionMid = (int) (actionKey << 16 >>> 32);
        int actionLow = (int) (actionKey << 48 >>> 48);
        switch (kind) {
            case 0: {
                PacketWriter3.getInstance().sendPing(GameMidlet.player.id, pingHigh, (short) pingMid, (char) pingLow);
                GameState2.clearScreen();
                return;
            }
            case 1: {
                Board.getInstance((byte) boardHigh, boardMid, boardLow).open(showHigh, showValue);
                return;
            }
            case 2: {
                StatsReporter.getInstance().sendPartial(partialHigh, (short) partialMid, extra, partialLow);
                return;
            }
            case 3: {
                getInstance().processRound(roundHigh, roundMid, roundLow, GameMidlet.player, 0);
                return;
            }
            case 4: {
                getInstance().processRound(roundHigh, roundMid, roundLow, GameMidlet.player, 1);
                return;
            }
            case 5: {
                // Command 5 sets the timer and delay before performing the action whose id is extra.
                Config.timer = 300;
                Config.delay = 100;
                BattleActions.getInstance().request(extra, (short) actionHigh, -1, actionMid, (short) actionLow);
                return;
            }
            default: {
                return;
            }
        }
    }

    public static void setSelection(int level) {
        long key = 14394559272173L;
        long boardKey = key ^ 0x5164ee95f64bL;
        int boardHigh = (int) (boardKey >>> 56);
        int boardMid = (int) (boardKey << 8 >>> 32);
        int boardLow = (int) (boardKey << 40 >>> 40);
        long showKey = key ^ 0x4a3e4753dbcbL;
        int showHigh = (int) (showKey >>> 32);
        long showValue = showKey << 32 >>> 32;
        Board.getInstance((byte) boardHigh, boardMid, boardLow).selected = (byte) level;
        // The board opens directly only when the hero already holds a different slot. Slot -1, or
        // the same slot, shows a confirm/error list instead.
        if (GameMidlet.player.faction != level && GameMidlet.player.faction != -1) {
            Board.getInstance((byte) boardHigh, boardMid, boardLow).open(showHigh, showValue);
            return;
        }
        final Vector vector = new Vector();
        vector.addElement(new Widget2(StringRegistry.confirmText, 0));
        vector.addElement(new Widget2(StringRegistry.error, 1));
        ListMenu.getInstance().setItems(vector, 2);
    }

    public static void copyState(final Hero n) {
        // The snapshot gets fresh items and status 0 and copies only the level fields and item
        // codes, so changes to it leave the source hero unchanged.
        BattleQueue.currentPlayer = new Hero(0x1098548778e9L ^ 0xd58ad02fe73L);
        BattleQueue.currentPlayer.items = new Vector();
        BattleQueue.currentPlayer.pendingState = 0;
        BattleQueue.currentPlayer.level = n.level;
        BattleQueue.currentPlayer.rankLevel = n.rankLevel;
        for (int i = 0; i < n.items.size(); ++i) {
            final ItemData2 element = new ItemData2();
            element.code = ((ItemData2) n.items.elementAt(i)).code;
            BattleQueue.currentPlayer.addItem(element);
        }
    }

    private void processRound(final int keyHigh, final int keyMid, final int keyLow, final Hero hero, final int t) {
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long dialogKey = key ^ 0x76bbe9d68a0L;
        int dialogHigh = (int) (dialogKey >>> 32);
        int dialogMid = (int) (dialogKey << 32 >>> 48);
        int dialogLow = (int) (dialogKey << 48 >>> 48);
        long setupKey = key ^ 0x1d4541e6cca7L;
        int setupHigh = (int) (setupKey >>> 48);
        int setupMid = (int) (setupKey << 16 >>> 32);
        int setupLow = (int) (setupKey << 48 >>> 48);
        long tutorialKey = key ^ 0x3254d54fb449L;
        int tutorialHigh = (int) (tutorialKey >>> 48);
        int tutorialMid = (int) (tutorialKey << 16 >>> 48);
        int tutorialLow = (int) (tutorialKey << 32 >>> 32);
        copyState(hero);
        byte[] pendingFlags = null;
        byte[] startLevels = new byte[2];
        // Queue type 3 sets start levels 3 and 8. Types 1, 6, 2 and 7 set their own values below.
        if (BattleQueue.activeSlot == 3) {
            startLevels[0] = 3;
            startLevels[1] = 8;
        }
        PrintStream out = System.out;
        // The string buffer is built and then thrown away, so this line has no effect.
        new StringBuffer(decodeString(1951501230 + 653, 1951501230 + 2466, (int) key)).append(BattleQueue.activeSlot);
        byte type = BattleQueue.activeSlot;
        Vector[] pools;
        String[] labels;
        byte[] poolCounts;
        pick: {
            if (keyHigh >= 0) {
                switch (type) {
                    case 1:
                    case 6:
                        pendingFlags = new byte[] { 10, 20 };
                        pools = new Vector[2];
                        pools[0] = new Vector();
                        pools[1] = new Vector();
                        labels = new String[2];
                        labels[0] = StringRegistry.groupOneTitle;
                        labels[1] = StringRegistry.groupTwoTitle;
                        startLevels[0] = 1;
                        startLevels[1] = 6;
                        poolCounts = new byte[2];
                        break pick;
                    case 2:
                    case 7:
                        pendingFlags = new byte[] { 40, 50 };
                        pools = new Vector[2];
                        pools[0] = new Vector();
                        pools[1] = new Vector();
                        labels = new String[2];
                        labels[0] = StringRegistry.groupThreeTitle;
                        labels[1] = StringRegistry.groupFourTitle;
                        poolCounts = new byte[2];
                        startLevels[0] = 2;
                        startLevels[1] = 7;
                        break pick;
                    default:
                        type = 1;
                        break;
                }
            }
            // Any other type is reset to 1, which gives a single pool labelled with allTitle. A
            // negative keyHigh also falls through to here with the original type, which must then be at
            // least 1.
            pools = new Vector[type];
            pools[0] = new Vector();
            labels = new String[1];
            labels[0] = StringRegistry.allTitle;
            poolCounts = new byte[1];
        }
        int i = 0;
        int stepped;
        if (keyHigh <= 0) {
            stepped = 0;
        } else {
            stepped = 1;
        }
        while (true) {
            next: {
                Sprite sprite;
                fetched: {
                    int value;
                    int limit;
                    compare: {
                        if (stepped != 0) {
                            // Once every cached object has been scanned, the dialog is built from
                            // the pools and shown. The tutorial step appears only if the mode and
                            // tutorial checks pass.
                            if (i >= GameCache.objects.length) {
                                DialogScreen.getInstance().enter(dialogHigh, (char) dialogMid, (short) dialogLow);
                                DialogScreen.modal = true;
                                DialogScreen.getInstance().setup((char) setupHigh, labels, setupMid, pools, null, setupLow);
                                DialogScreen.mode = t;
                                DialogScreen.getInstance().show();
                                GameState2.refresh();
                                value = Config.mode;
                                if (keyLow > 0) {
                                    limit = 57;
                                    if (keyMid < 0) {
                                        break compare;
                                    }
                                    if (value != limit) {
                                        return;
                                    }
                                    value = GameState2.tutorialActive ? 1 : 0;
                                }
                                if (value != 0) {
                                    (GameState2.tutorialPanel = new TutorialPanel()).showStep(DialogScreen.instance, (char) tutorialHigh, (short) tutorialMid, tutorialLow);
                                }
                                return;
                            }
                            stepped = 0;
                            continue;
                        }
                        sprite = GameCache.objects[i];
                        if (sprite == null) {
                            break next;
                        }
                        if (keyMid < 0) {
                            break fetched;
                        }
                        value = sprite.typeCode;
                        limit = -2;
                    }
                    if (value == limit) {
                        break next;
                    }
                    sprite = GameCache.objects[i];
                }
                Sprite current = sprite;
                short group = sprite.typeCode;
                short required;
                if (keyMid > 0) {
                    if (group >= 0) {
                        // typeCode is used as an index into GameCache.objects, and the object
                        // found there must be a Unit3, or the cast throws.
                        required = ((Unit3) GameCache.objects[current.typeCode]).mode;
                        if (keyLow <= 0) {
                            group = ((Unit3) current).mode;
                            required = group;
                        }
                    } else {
                        group = ((Unit3) current).mode;
                        required = group;
                    }
                } else {
                    required = group;
                }
                Sprite checked = current;
                if (keyLow > 0) {
                    if (checked == null) {
                        break next;
                    }
                    checked = current;
                }
                int check = checked.params[0];
                if (keyMid > 0) {
                    if (check <= 0) {
                        check = current.params[1];
                        if (keyLow > 0) {
                            if (check <= 0) {
                                break next;
                            }
                            check = hero.level;
                        }
                    } else {
                        check = hero.level;
                    }
                }
                short against = required;
                if (keyMid >= 0) {
                    if (check != against) {
                        check = required;
                        if (keyLow > 0) {
                            if (check != 0) {
                                break next;
                            }
                            check = startLevels[0];
                        }
                    } else {
                        check = startLevels[0];
                    }
                    against = current.flags;
                }
                if (keyMid > 0) {
                    if (check != against) {
                        check = startLevels[1];
                        against = current.flags;
                        if (keyMid >= 0) {
                            if (check != against) {
                                break next;
                            }
                            check = current.typeCode;
                            against = -2;
                        }
                    } else {
                        check = current.typeCode;
                        against = -2;
                    }
                }
                // Objects that pass every filter are added either to the single pool with a
                // running count or, by their flags, to the pool whose pendingFlags entry matches.
                if (check > against) {
                    byte[] counts = pendingFlags;
                    single: {
                        if (keyHigh > 0) {
                            if (counts != null) {
                                break single;
                            }
                            byte slot = poolCounts[0];
                            pools[0].addElement(new IconButton(this, StringRegistry.selectText, new SpriteSelectHandler(this, current), current, slot));
                            counts = poolCounts;
                        }
                        // With pendingFlags set and keyHigh positive, counts points at pendingFlags
                        // itself. That increments a flag value instead of a pool count.
                        counts[0]++;
                        if (keyHigh >= 0) {
                            break next;
                        }
                    }
                    int j = 0;
                    int poolStepped;
                    if (keyMid <= 0) {
                        poolStepped = 0;
                    } else {
                        poolStepped = 1;
                    }
                    while (true) {
                        if (poolStepped != 0) {
                            if (j >= pools.length) {
                                break;
                            }
                            poolStepped = 0;
                        } else {
                            byte slot = pendingFlags[j];
                            addToPool: {
                                if (keyMid > 0) {
                                    // An object joins pool j only when its flags equal
                                    // pendingFlags[j]. The position it gets is that pool's current
                                    // count.
                                    if (slot != current.flags) {
                                        break addToPool;
                                    }
                                    slot = poolCounts[j];
                                }
                                byte position = slot;
                                pools[j].addElement(new StatusLineItem(this, StringRegistry.selectText, new StatusSelectHandler(this, current), current, position));
                                poolCounts[j]++;
                            }
                            j++;
                            poolStepped = 1;
                        }
                    }
                }
            }
            i++;
            stepped = 1;
        }
    }

    public final void handleAction(char keyHigh, int kind, short keyMid, int keyLow) {
        long l = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;
        long messageKey = l ^ 0x642f815564a6L;
        int messageHigh = (int)(messageKey >>> 32) >>> 0;
        int messageMid = (int)(messageKey << 32 >>> 48);
        int messageLow = (int)(messageKey << 48 >>> 48);
        long restartKey = l ^ 0x2cc318a0a598L;
        int restartHigh = (int)(restartKey >>> 32) >>> 0;
        int restartMid = (int)(restartKey << 32 >>> 48);
        int restartLow = (int)(restartKey << 48 >>> 48);
        long resetKey = l ^ 0x745cd3bac1b5L;
        int resetHigh = (int)(resetKey >>> 56) >>> 0;
        int resetMid = (int)(resetKey << 8 >>> 32) >>> 0;
        int resetLow = (int)(resetKey << 40 >>> 40);
        long noticeKey = l ^ 0x5a741caa1d66L;
        int noticeHigh = (int)(noticeKey >>> 32) >>> 0;
        int noticeMid = (int)(noticeKey << 32 >>> 48);
        int noticeLow = (int)(noticeKey << 48 >>> 48);
        long addCommandKey = l ^ 0x822437bdf44L;
        int addCommandHigh = (int)(addCommandKey >>> 32) >>> 0;
        int addCommandMid = (int)(addCommandKey << 32 >>> 48);
        int addCommandLow = (int)(addCommandKey << 48 >>> 48);
        long dialogKey = l ^ 0x72cc16f129f3L;
        int dialogHigh = (int)(dialogKey >>> 48) >>> 0;
        int dialogMid = (int)(dialogKey << 16 >>> 48);
        int dialogLow = (int)(dialogKey << 32 >>> 32);
        long unitMenuKey = l ^ 0x30d5a36ab6L;
        int unitMenuHigh = (int)(unitMenuKey >>> 32) >>> 0;
        int unitMenuMid = (int)(unitMenuKey << 32 >>> 48);
        int unitMenuLow = (int)(unitMenuKey << 48 >>> 48);
        long mainMenuKey = l ^ 0x54f9988fc707L;
        long mainMenuHigh = mainMenuKey >>> 16;
        int mainMenuLow = (int)(mainMenuKey << 48 >>> 48);
        long sendCommandKey = l ^ 0x286db2a61a02L;
        int sendCommandHigh = (int)(sendCommandKey >>> 32) >>> 0;
        int sendCommandMid = (int)(sendCommandKey << 32 >>> 48);
        int sendCommandLow = (int)(sendCommandKey << 48 >>> 48);
        long flaggedKey = l ^ 0x6b4778b5cf5dL;
        int flaggedHigh = (int)(flaggedKey >>> 48) >>> 0;
        int flaggedMid = (int)(flaggedKey << 16 >>> 48);
        int flaggedLow = (int)(flaggedKey << 32 >>> 32);
        switch (kind) {
            case 0: {
                this.buildUnitMenu(unitMenuHigh, (char)unitMenuMid, (char)unitMenuLow);
                return;
            }
            case 1: {
                if (paused) return;
                MenuScreen4.getInstance().showMainMenu();
                return;
            }
            case 2: {
                this.restartLevel(restartHigh, (char)restartMid, restartLow);
                return;
            }
            case 3: 
            case 9: {
                BattleQueue.resetGame((byte)resetHigh, resetMid, resetLow);
                return;
            }
            case 4: {
                this.buildMainMenu(mainMenuHigh, (short)mainMenuLow);
                return;
            }
            case 5: {
                GameState2.reset();
                BattleActions.getInstance().sendCommand(sendCommandHigh, (short)sendCommandMid, (short)sendCommandLow, activeId);
                return;
            }
            case 6: {
                Vector vector = new Vector();
                vector.addElement(new Widget2(StringPool.stringGroupO[0], 7, this));
                vector.addElement(new Widget2(StringPool.stringGroupO[1], 8, this));
                vector.addElement(new Widget2(StringPool.stringGroupO[2], 5, 23));
                vector.addElement(new Widget2(StringPool.stringGroupO[3], 5, 9));
                vector.addElement(new Widget2(StringPool.stringGroupO[4], 5, 17));
                ListMenu.getInstance().setItems(vector, 2);
                return;
            }
            case 7: {
                Vector vector = new Vector();
                vector.addElement(new Widget2(StringPool.stringGroupW[0], 5, 11));
                vector.addElement(new Widget2(StringPool.stringGroupW[1], 5, 0));
                vector.addElement(new Widget2(StringPool.stringGroupW[2], 5, 7));
                vector.addElement(new Widget2(StringPool.stringGroupW[3], 5, 10));
                vector.addElement(new Widget2(StringPool.stringGroupW[4], 5, 4));
                vector.addElement(new Widget2(StringPool.stringGroupW[5], 5, 6));
                vector.addElement(new Widget2(StringPool.stringGroupW[6], 5, 8));
                vector.addElement(new Widget2(StringPool.stringGroupW[7], 5, 3));
                vector.addElement(new Widget2(StringPool.stringGroupW[8], 5, 5));
                vector.addElement(new Widget2(StringPool.stringGroupW[9], 5, 2));
                vector.addElement(new Widget2(StringPool.stringGroupW[10], 5, 1));
                ListMenu.getInstance().setItems(vector, 2);
                return;
            }
            case 8: {
                Vector vector = new Vector();
                vector.addElement(new Widget2(StringPool.stringGroupN[0], 5, 13));
                vector.addElement(new Widget2(StringPool.stringGroupN[1], 5, 14));
                vector.addElement(new Widget2(StringPool.stringGroupN[2], 5, 15));
                vector.addElement(new Widget2(StringPool.stringGroupN[3], 5, 16));
                ListMenu.getInstance().setItems(vector, 2);
                return;
            }
            case 10: {
                Vector vector = new Vector();
                vector.addElement(new Widget2(StringPool.decodeFlagged(!flipped, (short)flaggedHigh, (char)flaggedMid, flaggedLow), 11, this));
                vector.addElement(GameState2.backItem);
                GameState2.showDialog((short)dialogHigh, StringPool.stringGroupX[1], (char)dialogMid, dialogLow, vector);
                return;
            }
            case 11: {
                boolean bl = flipped;
                if (keyHigh >= '\u0000') {
                    bl = !bl;
                }
                flipped = bl;
                GameState2.showNotice(noticeHigh, (char)noticeMid, noticeLow, bl ? StringPool.stringGroupX[2] : StringPool.stringGroupX[3]);
                return;
            }
            case 12: {
                Settings2.detailLevel = ++Settings2.detailLevel % 3;
                this.buildMainMenu(mainMenuHigh, (short)mainMenuLow);
                ListMenu.getInstance().selected = 6;
                ListMenu.getInstance().noSelection = false;
                ListMenu.getInstance().scrollToSelection();
                return;
            }
            case 13: {
                boolean bl = StringDecoder.initialized;
                if (keyLow >= 0) {
                    bl = !bl;
                }
                StringDecoder.initialized = bl;
                return;
            }
            case 14: {
                boolean bl = StringTable.loaded;
                if (keyMid >= 0) {
                    bl = !bl;
                }
                StringTable.loaded = bl;
                return;
            }
            case 15: {
                new StartupThread().start();
                return;
            }
            case 16: {
                this.addCommand(addCommandHigh, (short)addCommandMid, selectedUnit.text, String.valueOf(selectedUnit.id), (short)addCommandLow);
                return;
            }
            case 17: {
                Vector vector = new Vector();
                int index = labels.size() - 1;
                int stepped = keyMid < 0 ? 0 : 1;
                while (true) {
                    Object object;
                    if (stepped != 0) {
                        if (index >= 0) {
                            stepped = 0;
                            continue;
                        }
                        vector.addElement(new Widget2(decodeString(-451011870 - -1105, 451011870 + 2958, (int)l), 18, this));
                        object = ListMenu.getInstance();
                        if (keyMid > 0) {
                            ((ListMenu)object).setItems(vector, 2);
                            return;
                        }
                    } else {
                        object = labels.elementAt(index);
                    }
                    String[] stringArray = StringPool.split((String)object, StringPool.stringGroupK[1]);
                    vector.addElement(new Widget2(stringArray[0], new CommandSender(this, Integer.parseInt(stringArray[1]))));
                    --index;
                    stepped = 1;
                }
            }
            case 18: {
                labels.removeAllElements();
                BattleQueue.showMessage(messageHigh, messageMid, (short)messageLow);
                return;
            }
            case 19: {
                Vector vector = new Vector();
                vector.addElement(new Widget2(StringPool.decodeFlagged(!ResetAction.enabled, (short)flaggedHigh, (char)flaggedMid, flaggedLow), 20, this));
                vector.addElement(new Widget2(StringPool.stringGroupC7[1], new ResetAction()));
                ListMenu.getInstance().setItems(vector, 2);
                return;
            }
            case 20: {
                ResetAction.toggle();
                return;
            }
        }
    }

    private void buildMainMenu(long l, short s) {
        long l2 = l << 16 | (long)s << 48 >>> 48;
        Vector vector = new Vector();
        vector.addElement(new Widget2(decodeString(2106688110 + 21930, 2106688110 + 20019, (int)l2), 5, this));
        vector.addElement(new Widget2(decodeString(2106688110 + 21969, -2106688110 - 2085, (int)l2), 6, this));
        vector.addElement(new Widget2(StringPool.stringGroupX[0], 10, this));
        vector.addElement(new Widget2(StringPool.stringGroupB[0], new ItemAction(2)));
        vector.addElement(new Widget2(StringPool.stringGroupC7[0], 19, this));
        vector.addElement(new Widget2(StringPool.stringGroupD[0], new ValueListAction()));
        vector.addElement(new Widget2(String.valueOf(StringPool.stringGroupE[0]) + StringPool.stringGroupE[Settings2.detailLevel + 1], 12, this));
        ListMenu.getInstance().setItems(vector, 0);
    }

    public final void updateCursor(int keyHigh, int keyMid, int keyLow) {
        long key = ((long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48) ^ 0x3313b9ce3ca8L;
        this.cursorItem.fire((char)(key >>> 48), (char)(key << 16 >>> 48), (int)(key << 32 >>> 32));
    }

    public BattleQueue() {
        this.initButtons();
    }

    public final void restartLevel(int keyHigh, char keyMid, int keyLow) {
        long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
        long enterKey = key ^ 0x442ed83d73c4L;
        long enterHigh = enterKey >>> 16;
        int enterLow = (int)(enterKey << 48 >>> 48);
        long codeKey = key ^ 0x6302b1792d43L;
        int codeHigh = (int)(codeKey >>> 32) >>> 0;
        int codeMid = (int)(codeKey << 32 >>> 48);
        int codeLow = (int)(codeKey << 48 >>> 48);
        GameState2.reset();
        activeSlot = -1;
        level = -1;
        if (GameMidlet.state == 8) {
            this.enterGame(enterHigh, (char)enterLow);
            return;
        }
        StatsReporter.getInstance().sendCode(8, codeHigh, codeMid, (short)codeLow);
    }

    protected static void showCredits() {
        long l = 0x6e13ca569c91L ^ 0x2e2d45e3db52L;
        Engine.getInstance().show(GameState2.currentScreen, l >>> 32, (int)(l << 32 >>> 32));
    }

    protected static void interact() {
        if (selectedUnit != null) {
            BattleQueue.sendMoveCommand(100);
            return;
        }
    }

    protected static void performSelected() {
        long key = 0x6778f61978cbL ^ 0x113e209e9ef2L;
        int targetHigh = (int)(key >>> 32) >>> 0;
        int targetMid = (int)(key << 32 >>> 48);
        int targetLow = (int)(key << 48 >>> 48);
        if (selectedUnit != null) {
            BattleActions.getInstance().sendTargetCommand(targetHigh, (short)targetMid, (char)targetLow, 0, selectedUnit.id);
            return;
        }
    }

    protected final void refresh() {
        long key = 0x3e1a3b9c6d5dL ^ 0x7e24b4292a9eL;
        long showHigh = key >>> 32;
        int showLow = (int)(key << 32 >>> 32);
        Engine.getInstance().show(selectedUnit.id, selectedUnit.text);
        Engine.getInstance().show(this, showHigh, showLow);
    }

    private void buildUnitMenu(int keyHigh, char keyMid, char keyLow) {
        long l = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
        long loginKey = l ^ 0x7bba4cebc9d9L;
        int loginHigh = (int)(loginKey >>> 48) >>> 0;
        int loginMid = (int)(loginKey << 16 >>> 48);
        int loginLow = (int)(loginKey << 32 >>> 32);
        long flaggedKey = l ^ 0x6b77ad16a5ebL;
        int flaggedHigh = (int)(flaggedKey >>> 48) >>> 0;
        int flaggedMid = (int)(flaggedKey << 16 >>> 48);
        int flaggedLow = (int)(flaggedKey << 32 >>> 32);
        Vector vector = new Vector();
        short[] iconIds = null;
        if (AutoPlayThread.running) {
            vector.addElement(new Widget2(String.valueOf(StringPool.stringGroupM[2]) + " " + StringPool.stringGroupM[0], 21, GameScreen3.instance));
        }
        if (Countdown.active) {
            vector.addElement(new Widget2(StringPool.stringGroupA[0], new Countdown(1)));
        }
        Walker unit = selectedUnit;
        int n8;
        int n9;
        unitCheck: {
            if (keyMid > '\u0000') {
                if (unit == null) {
                    n8 = Config.serverId;
                    n9 = 6;
                    break unitCheck;
                }
                unit = selectedUnit;
            }
            n8 = unit.id;
            n9 = 2000000000;
            if (keyHigh >= 0) {
                if (n8 > n9) {
                    vector.addElement(new Widget2(new StringBuffer(decodeString(817745730 - 22960, 817745730 - 26836, (int)l)).append(selectedUnit.text).toString(), 16, this));
                }
                n8 = Config.serverId;
                n9 = 6;
            }
        }
        sizeCheck: {
            settingsCheck: {
                if (keyHigh >= 0) {
                    if (n8 == n9) {
                        vector.addElement(new Widget2(new StringBuffer(decodeString(817745730 - 22947, 817745730 - (char)-20855, (int)l)).append(StringPool.decodeFlagged(StringDecoder.initialized, (short)flaggedHigh, (char)flaggedMid, flaggedLow)).toString(), 13, this));
                        if (keyHigh > 0) {
                            break settingsCheck;
                        }
                    }
                    n8 = Config.serverId;
                    n9 = 58;
                }
                if (keyMid >= '\u0000') {
                    if (n8 == n9) {
                        vector.addElement(new Widget2(new StringBuffer(String.valueOf(StringPool.stringGroupV[0])).append(StringPool.decodeFlagged(StringTable.loaded, (short)flaggedHigh, (char)flaggedMid, flaggedLow)).toString(), 14, this));
                        if (keyMid > '\u0000') {
                            break settingsCheck;
                        }
                    }
                    n8 = Config.serverId;
                    if (keyMid <= '\u0000') {
                        break sizeCheck;
                    }
                    n9 = 33;
                }
                if (n8 == n9) {
                    vector.addElement(new Widget2(decodeString(817745730 - 22958, -817745730 - -21621, (int)l), 15, this));
                }
            }
            n8 = labels.size();
        }
        if (keyMid >= '\u0000') {
            if (n8 > 0) {
                vector.addElement(new Widget2(decodeString(817745730 - 22931, 817745730 - 32632, (int)l), 17, this));
            }
            n8 = Config.serverId;
        }
        unitList: {
            if (n8 != 25) {
                Vector units = activeUnits;
                if (keyHigh > 0) {
                    if (units == null) {
                        break unitList;
                    }
                    units = activeUnits;
                }
                int size = units.size();
                if (keyMid >= '\u0000') {
                    if (size <= 0) {
                        break unitList;
                    }
                    vector.addElement(new Widget2(decodeString(817745730 - 22938, -817745730 - -21843, (int)l), 4, this));
                    size = activeUnits.size();
                }
                iconIds = new short[size];
                int index = 0;
                int stepped = keyLow < '\u0000' ? 0 : 1;
                while (true) {
                    if (stepped != 0) {
                        if (index >= activeUnits.size()) {
                            break;
                        }
                        stepped = 0;
                    } else {
                        NamedEntry namedEntry = (NamedEntry)activeUnits.elementAt(index);
                        iconIds[index] = (short)namedEntry.counter;
                        vector.addElement(new Widget2(namedEntry.label, 2, index));
                        ++index;
                        stepped = 1;
                    }
                }
            }
        }
        vector.addElement(new Widget2(decodeString(817745730 - 22972, -817745730 - -29144, (int)l), new LoginSender((short)loginHigh, (short)loginMid, loginLow)));
        vector.addElement(new Widget2(decodeString(817745730 - 22969, 817745730 - (char)-26427, (int)l), 9, this));
        vector.addElement(this.cursorItem);
        ListMenu listMenu;
        ListMenu listMenu2 = listMenu = ListMenu.getInstance();
        ListMenu listMenu3 = listMenu;
        if (keyLow > '\u0000') {
            listMenu3.setItems(vector, 0);
            ListMenu.iconIds = iconIds;
            if (iconIds == null) return;
            listMenu3 = listMenu2;
        }
        listMenu3.width += listMenu2.itemHeight;
    }

    public static void sendState(byte by) {
        long key = 0x6502f788618cL ^ 0x3aea234e5721L;
        int flagsHigh = (int)(key >>> 32) >>> 0;
        int flagsMid = (int)(key << 32 >>> 48);
        int flagsLow = (int)(key << 48 >>> 48);
        GameMidlet.player.setState(by);
        PacketWriter3.getInstance().sendPlayerFlags(flagsHigh, (short)flagsMid, by, (short)flagsLow);
    }

    public static void setPlayerSpeed(int n) {
        long key = 0x6b71adbca552L ^ 0x3499797a93ffL;
        int flagsHigh = (int)(key >>> 32) >>> 0;
        int flagsMid = (int)(key << 32 >>> 48);
        int flagsLow = (int)(key << 48 >>> 48);
        GameMidlet.player.spriteId = (short)n;
        Hero hero = GameMidlet.player;
        hero.prevSprite = hero.spriteId;
        GameMidlet.player.animTick = 0;
        PacketWriter3.getInstance().sendPlayerFlags(flagsHigh, (short)flagsMid, n + 100, (short)flagsLow);
    }

    public static void setUnitState(int n, byte by) {
        Hero hero;
        if ((hero = Config.findUnit(n)) == null) return;
        if (by >= 100) {
            n = by - 100;
            hero.spriteId = (short)n;
            hero.prevSprite = hero.spriteId;
            hero.animTick = 0;
            return;
        }
        hero.setState(by);
    }

    protected final void startAttack() {
        long key = 0x439d68277e2dL ^ 0x1a76bf40257dL;
        int layoutHigh = (int)(key >>> 48) >>> 0;
        int layoutMid = (int)(key << 16 >>> 48);
        int layoutLow = (int)(key << 32 >>> 32);
        Vector vector = new Vector();
        for (int i = 0; i < 4; ++i) {
            vector.addElement(MenuScreen4.getInstance().createCallbackItem(StringRegistry.actionLabels[i], new PlayerMenuAction(this, i), i + 7));
        }
        MenuScreen4.getInstance();
        MenuScreen4.getInstance().layoutItems((char)layoutHigh, vector, (short)layoutMid, layoutLow);
    }

    public final void activate(byte mapId, int keyHigh, byte newButtonIndex, short entryX, short entryY, Vector elements,
            int keyMid, Vector pendingUnits, Vector pendingItems, byte keyLow) {
        int index = mapId;
        // Keys for the calls below are unpacked from the mixed arguments
        long seed = (long) keyHigh << 32 | (long) keyMid << 40 >>> 32 | (long) keyLow << 56 >>> 56;
        long scoreMix = seed ^ 0x79433cc1b9a1L;
        int scoreKeyA = (int) (scoreMix >>> 32);
        int scoreKeyB = (int) (scoreMix << 32 >>> 48);
        int scoreKeyC = (int) (scoreMix << 48 >>> 48);
        long requestMix = seed ^ 0x2ec7845bfc18L;
        int requestKeyA = (int) (requestMix >>> 48);
        int requestKeyB = (int) (requestMix << 16 >>> 48);
        int requestKeyC = (int) (requestMix << 32 >>> 32);
        long refreshMix = seed ^ 0x726e88bbe64bL;
        int refreshKey = (int) (refreshMix >>> 48);
        long refreshKeyLow = refreshMix << 16 >>> 16;
        long attachMix = seed ^ 0x2066d1424ce9L;
        long attachKeyHigh = attachMix >>> 32;
        int attachKeyLow = (int) (attachMix << 32 >>> 32);
        long showMix = seed ^ 0x259aeed54a6aL;
        int showKeyA = (int) (showMix >>> 32);
        int showKeyB = (int) (showMix << 32 >>> 48);
        int showKeyC = (int) (showMix << 48 >>> 48);
        long dialogMix = seed ^ 0x208ddadaeb0L;
        int dialogKeyA = (int) (dialogMix >>> 32);
        int dialogKeyB = (int) (dialogMix << 32 >>> 48);
        int dialogKeyC = (int) (dialogMix << 48 >>> 48);
        long soundMix = seed ^ 0x171cd875bd2L;
        int soundKeyA = (int) (soundMix >>> 48);
        int soundKeyB = (int) (soundMix << 16 >>> 48);
        int soundKeyC = (int) (soundMix << 32 >>> 32);
        long openMix = seed ^ 0x12c3faf109a4L;
        int openKeyA = (int) (openMix >>> 32);
        int openKeyB = (int) (openMix << 32 >>> 56);
        int openKeyC = (int) (openMix << 40 >>> 40);
        long overlayMix = seed ^ 0x259aeed54a6aL;
        int overlayKeyA = (int) (overlayMix >>> 32);
        int overlayKeyB = (int) (overlayMix << 32 >>> 48);
        int overlayKeyC = (int) (overlayMix << 48 >>> 48);
        long decryptMix = seed ^ 0x14e642c0a12eL;
        int decryptKeyA = (int) (decryptMix >>> 32);
        int decryptKeyB = (int) (decryptMix << 32 >>> 48);
        int decryptKeyC = (int) (decryptMix << 48 >>> 48);
        long guideMix = seed ^ 0x48d777abfa24L;
        int guideKeyA = (int) (guideMix >>> 32);
        int guideKeyB = (int) (guideMix << 32 >>> 48);
        int guideKeyC = (int) (guideMix << 48 >>> 48);
        if (newButtonIndex == -1) {
            GameState2.showMessage(StringRegistry.enterMessage, 52, null);
            if (keyHigh > 0) {
                int result = 0;
                GlyphScanner.locked = (result & 1) != 0;
                return;
            }
        }
        int value = Config.previousMap;
        if (keyMid >= 0) {
            if (value == -1) {
                Config.pendingUnits = pendingUnits;
                Config.pendingItems = pendingItems;
            }
            Config.load(index);
            GameState2.reset();
            activeId = (byte) index;
            buttonIndex = newButtonIndex;
            selectedUnit = null;
            Config.target = null;
            GameMidlet.player.actionState = 0;
            value = GameState2.mapChanged ? 1 : 0;
        }
        world: {
            placement: {
                position: {
                    int expected;
                    compare: {
                        if (keyMid >= 0) {
                            sameMap: {
                                if (value == 0) {
                                    value = index;
                                    expected = Config.mapId;
                                    if (keyLow >= 0) {
                                        break compare;
                                    }
                                    if (value == expected) {
                                        value = index;
                                        expected = Config.mapId;
                                        if (keyLow <= 0) {
                                            if (value == expected) {
                                                value = Config.previousMap;
                                                expected = -1;
                                                if (keyHigh < 0) {
                                                    break compare;
                                                }
                                                if (value == expected) {
                                                    break sameMap;
                                                }
                                            }
                                            value = Config.previousMap;
                                            expected = -1;
                                        }
                                        if (keyLow < 0) {
                                            if (value != expected) {
                                                break placement;
                                            }
                                            value = Config.mapId;
                                            expected = 14;
                                        }
                                        if (keyLow > 0) {
                                            break compare;
                                        }
                                        if (value != expected) {
                                            value = Config.mapId;
                                            expected = 15;
                                            if (keyHigh <= 0) {
                                                break compare;
                                            }
                                            if (value != expected) {
                                                value = Config.mapId;
                                                expected = 16;
                                                if (keyLow >= 0) {
                                                    break compare;
                                                }
                                                if (value != expected) {
                                                    break placement;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            GameMidlet.player.blocked = false;
                            if (keyLow > 0) {
                                break position;
                            }
                            value = index;
                        }
                        expected = Config.mapId;
                    }
                    if (value != expected) {
                        GameMidlet.player.x = entryX;
                        GameMidlet.player.y = entryY;
                    }
                    Config.markers.removeAllElements();
                    GameState2.sound.play((short) soundKeyA, index + 1, (short) soundKeyB, soundKeyC);
                }
                if (keyMid >= 0) {
                    break world;
                }
            }
            items.removeAllElements();
            Config.units.removeAllElements();
            Config.projectiles.removeAllElements();
            GameState2.effects.removeAllElements();
            Config.addHero(GameMidlet.player);
        }
        if (pendingUnits != null) {
            Config.restorePending();
        }
        int pending = Config.jumpX;
        int expected = -1;
        if (keyLow < 0) {
            if (pending != expected) {
                GameMidlet.player.setStart(Config.jumpX, Config.jumpY);
                Config.jumpY = -1;
                Config.jumpX = -1;
            }
            pending = Config.spawnX;
            expected = -1;
        }
        if (keyHigh > 0) {
            if (pending != expected) {
                GameMidlet.player.x = Config.spawnX;
                GameMidlet.player.y = Config.spawnY;
                Config.spawnY = -1;
                Config.spawnX = -1;
                pending = GameMidlet.player.x;
                expected = GameMidlet.player.y;
                sendUpdate(pending, expected, GameMidlet.player.dir, 0);
            }
        } else {
            sendUpdate(pending, expected, GameMidlet.player.dir, 0);
        }
        GameState2.canvas.refresh((short) refreshKey, refreshKeyLow);
        if (keyHigh > 0) {
            if (GameState2.currentScreen != this) {
                int phase = Dialog.phase;
                if (keyMid >= 0) {
                    if (phase == 0) {
                        getInstance().enter(showKeyA, (char) showKeyB, (short) showKeyC);
                        if (keyMid < 0) {
                            phase = 2;
                            Dialog.phase = phase;
                            ItemMenu.getInstance().enter(overlayKeyA, (char) overlayKeyB, (short) overlayKeyC);
                        }
                    } else {
                        phase = 2;
                        Dialog.phase = phase;
                        ItemMenu.getInstance().enter(overlayKeyA, (char) overlayKeyB, (short) overlayKeyC);
                    }
                } else {
                    Dialog.phase = phase;
                    ItemMenu.getInstance().enter(overlayKeyA, (char) overlayKeyB, (short) overlayKeyC);
                }
            }
            index = 0;
        }
        int checking;
        if (keyHigh <= 0) {
            checking = 0;
        } else {
            checking = 1;
        }
        int state;
        while (true) {
            if (checking != 0) {
                if (index >= elements.size()) {
                    int spawnFlag = FloatingMessage.active ? 1 : 0;
                    respawn: {
                        if (keyMid >= 0) {
                            if (spawnFlag == 0) {
                                GameMidlet.player.y++;
                                sendCurrentState();
                                break respawn;
                            }
                            spawnFlag = FloatingMessage.screen.x;
                        }
                        sendUpdate(spawnFlag, FloatingMessage.screen.y, GameMidlet.player.dir, GameMidlet.player.waitTicks);
                        if (keyLow >= 0) {
                            GameMidlet.player.y++;
                            sendCurrentState();
                        }
                    }
                    setPlayerSpeed(GameMidlet.player.spriteId);
                    state = GameState2.popupCount;
                    if (keyHigh >= 0) {
                        if (state == 0 && GameState2.tutorialPanel == null) {
                            this.leftCommand = this.fallbackScreen;
                        }
                        selectedUnit = null;
                        state = Config.mapId;
                    }
                    if (keyLow <= 0) {
                        if (state != 25) {
                            GameState2.closeMenus();
                        }
                        GameState2.canvas.sizeChanged(0, 0);
                        state = GameState2.mapChanged ? 1 : 0;
                    }
                    if (keyMid >= 0) {
                        if (state != 0) {
                            int temp = Config.mapId;
                            tutorial: {
                                if (keyLow < 0) {
                                    if (temp == 9) {
                                        temp = TutorialPanel.hintIndex;
                                        if (keyLow <= 0) {
                                            if (temp != 0) {
                                                (GameState2.tutorialPanel = new TutorialPanel()).showHint(openKeyA, (byte) openKeyB, openKeyC);
                                                if (keyMid > 0) {
                                                    break tutorial;
                                                }
                                            }
                                            temp = FloatingMessage.active ? 1 : 0;
                                        }
                                    } else {
                                        temp = FloatingMessage.active ? 1 : 0;
                                    }
                                }
                                countdown: {
                                    int limit;
                                    guide: {
                                        if (keyLow <= 0) {
                                            if (temp == 0) {
                                                temp = Config.mapId;
                                                limit = 23;
                                                if (keyHigh <= 0) {
                                                    break guide;
                                                }
                                                if (temp == limit) {
                                                    (GameState2.tutorialPanel = new TutorialPanel()).showChoices(guideKeyA, (short) guideKeyB, (short) guideKeyC);
                                                    if (keyMid >= 0) {
                                                        break tutorial;
                                                    }
                                                }
                                            }
                                            temp = Config.mapId;
                                        }
                                        if (keyLow >= 0) {
                                            break countdown;
                                        }
                                        limit = 25;
                                    }
                                    if (temp != limit) {
                                        break tutorial;
                                    }
                                    temp = TutorialPanel.menuIndex;
                                }
                                if (temp > 0) {
                                    (GameState2.tutorialPanel = new TutorialPanel()).showMenuItem(attachKeyHigh, attachKeyLow, instance);
                                }
                            }
                            this.leftCommand = null;
                            rightCommand = null;
                        }
                        GameMidlet.player.blocked = false;
                        GameMidlet.player.waitTicks = 0;
                        GameMidlet.player.state = 4;
                        paused2 = false;
                        paused = false;
                        GameState2.pendingAction = null;
                        state = Config.mapId;
                    }
                    if (keyLow < 0) {
                        if (state == 108) {
                            CameraScroller.getInstance().reset();
                            CameraScroller camera;
                            (camera = CameraScroller.getInstance()).scrollX = camera.targetX;
                            camera.scrollY = camera.targetY;
                        }
                        state = GameState2.gameStarted;
                    }
                    if (keyHigh > 0) {
                        if (state == 0) {
                            GameState2.gameStarted = 1;
                        }
                        state = activeId;
                    }
                    int target = 13;
                    verify: {
                        if (keyMid >= 0) {
                            // Re-checks the player's session token when entering map 13
                            checked: {
                                if (state == target) {
                                    state = GameMidlet.player.token.equals(MenuScreen4.decodeBytes(MenuScreen4.decodeBase64(MenuScreen4.reverseShift(new String(new byte[]{}))), decryptKeyA, (short) decryptKeyB, (char) decryptKeyC)) ? 1 : 0;
                                    if (keyMid >= 0) {
                                        if (state == 0) {
                                            String response = GameMidlet.player.nonce;
                                            if (keyLow < 0) {
                                                if (response.equals(GameMidlet.player.echoedNonce)) {
                                                    state = GameMidlet.player.expectedToken.equals(GameMidlet.player.token) ? 1 : 0;
                                                    if (keyMid < 0) {
                                                        break checked;
                                                    }
                                                    if (state != 0) {
                                                        state = activeId;
                                                        break checked;
                                                    }
                                                }
                                                GameMidlet.player.expectedToken = MenuScreen4.decodeBytes(MenuScreen4.decodeBase64(MenuScreen4.reverseShift(new String(new byte[]{}))), decryptKeyA, (short) decryptKeyB, (char) decryptKeyC);
                                                GameMidlet.player.nonce = String.valueOf(System.currentTimeMillis());
                                                try {
                                                    response = MenuScreen4.decodeBytes(MenuScreen4.decodeBase64(GameState2.canvas.request(new StringBuffer(String.valueOf(MenuScreen4.decodeBytes(MenuScreen4.decodeBase64(MenuScreen4.reverseShift(new String(new byte[]{}))), decryptKeyA, (short) decryptKeyB,
                                                            (char) decryptKeyC))).append(GameMidlet.player.text.toLowerCase())
                                                            .append(MenuScreen4.decodeBytes(MenuScreen4.decodeBase64(MenuScreen4.reverseShift(new String(new byte[]{}))), decryptKeyA, (short) decryptKeyB, (char) decryptKeyC))
                                                            .append(GameMidlet.player.nonce).toString(), (short) requestKeyA, (char) requestKeyB,
                                                            requestKeyC)), decryptKeyA, (short) decryptKeyB, (char) decryptKeyC);
                                                } catch (Exception e) {
                                                    GameState2.showDialog(dialogKeyA, (char) dialogKeyB, dialogKeyC,
                                                            MenuScreen4.decodeBytes(MenuScreen4.decodeBase64(MenuScreen4.reverseShift(new String(new byte[]{}))), decryptKeyA, (short) decryptKeyB, (char) decryptKeyC));
                                                    return;
                                                }
                                            }
                                            String reply = response;
                                            GameMidlet.player.token = StringPool.split(reply, "")[1];
                                            String received = GameMidlet.player.token;
                                            if (keyLow <= 0) {
                                                if (received.equals(GameMidlet.player.expectedToken)) {
                                                    GameMidlet.player.echoedNonce = StringPool.split(reply, "")[0];
                                                    PrintStream out = System.out;
                                                    new StringBuffer(String.valueOf(GameMidlet.player.nonce))
                                                            .append(decodeString(605674470 - 12028, 605674470 - 15374, (int) seed))
                                                            .append(GameMidlet.player.echoedNonce);
                                                    PrintStream stream = System.out;
                                                    new StringBuffer(String.valueOf(GameMidlet.player.expectedToken))
                                                            .append(decodeString(605674470 - 12037, -605674470 - -16661, (int) seed))
                                                            .append(GameMidlet.player.token);
                                                    String message = GameMidlet.player.nonce;
                                                    if (keyHigh >= 0) {
                                                        if (message.equals(GameMidlet.player.echoedNonce)) {
                                                            GameState2.showDialog(dialogKeyA, (char) dialogKeyB, dialogKeyC,
                                                                    new StringBuffer(String.valueOf(StringRegistry.greeting)).append(" ")
                                                                    .append(GameMidlet.player.text)
                                                                    .append(MenuScreen4.decodeBytes(MenuScreen4.decodeBase64(MenuScreen4.reverseShift(new String(new byte[]{}))), decryptKeyA,
                                                                    (short) decryptKeyB, (char) decryptKeyC)).append(StringPool.split(reply, "")[2])
                                                                    .toString());
                                                            if (keyLow < 0) {
                                                                state = activeId;
                                                                break checked;
                                                            }
                                                        }
                                                        message = new StringBuffer(String.valueOf(StringRegistry.greeting)).append(" ")
                                                                .append(GameMidlet.player.text)
                                                                .append(decodeString(605674470 - 12014, -605674470 - -1869,
                                                                (int) seed)).toString();
                                                    }
                                                    GameState2.showDialog(dialogKeyA, (char) dialogKeyB, dialogKeyC, message);
                                                    if (keyMid >= 0) {
                                                        state = activeId;
                                                        break checked;
                                                    }
                                                }
                                                received = new StringBuffer(String.valueOf(StringRegistry.greeting)).append(" ")
                                                        .append(GameMidlet.player.text)
                                                        .append(decodeString(605674470 - 12063, -605674470 - -391, (int) seed))
                                                        .toString();
                                            }
                                            GameState2.showDialog(dialogKeyA, (char) dialogKeyB, dialogKeyC, received);
                                            state = activeId;
                                        } else {
                                            state = activeId;
                                        }
                                    }
                                } else {
                                    state = activeId;
                                }
                            }
                            if (keyHigh < 0) {
                                break verify;
                            }
                            target = 23;
                        }
                        if (state == target) {
                            state = entryX;
                            if (keyHigh >= 0) {
                                if (state == 685) {
                                    state = entryY;
                                    if (keyLow <= 0) {
                                        if (state == 56) {
                                            StatsReporter.getInstance().sendIntByteByte(Shop.score, scoreKeyA, scoreKeyB, (byte) 0, 0, scoreKeyC);
                                        }
                                        state = Countdown.active ? 1 : 0;
                                    }
                                } else {
                                    state = Countdown.active ? 1 : 0;
                                }
                            }
                        } else {
                            state = Countdown.active ? 1 : 0;
                        }
                    }
                    if (keyHigh > 0) {
                        if (state != 0) {
                            Quest.startTime = System.currentTimeMillis() - Quest.duration * 1000 + 1000L;
                            Quest.running = true;
                        }
                        break;
                    }
                    GlyphScanner.locked = (state & 1) != 0;
                    return;
                }
                checking = 0;
            } else {
                Element element;
                byte type = (element = (Element) elements.elementAt(index)).kind;
                unitCheck: {
                    Element entry;
                    heroCheck: {
                        if (keyHigh > 0) {
                            if (type == 0) {
                                Hero hero = (Hero) element;
                                element = hero;
                                hero.startX = hero.x;
                                ((Walker) element).startY = element.y;
                                ((Hero) element).savedFacing = ((Walker) element).dir;
                                ((Hero) element).sortItems();
                                int skip = ((Walker) element).id;
                                if (keyHigh >= 0) {
                                    if (skip == GameMidlet.player.id) {
                                        break unitCheck;
                                    }
                                    skip = GameState.entries.contains(((Walker) element).text.toLowerCase()) ? 1 : 0;
                                }
                                if (skip != 0) {
                                    break unitCheck;
                                }
                                applyTemplate((Hero) element);
                                Config.addHero((Hero) element);
                                if (keyMid > 0) {
                                    break unitCheck;
                                }
                            }
                            entry = element;
                            if (keyLow >= 0) {
                                break heroCheck;
                            }
                            type = entry.kind;
                        }
                        if (type != 5) {
                            break unitCheck;
                        }
                        entry = element;
                    }
                    Unit unit = (Unit) entry;
                    Unit added = unit;
                    unit.targetX = unit.x;
                    added.targetY = added.y;
                    Config.units.addElement(added);
                }
                index++;
                checking = 1;
            }
        }
        state = 0;
        GlyphScanner.locked = (state & 1) != 0;
    }

    public static void unlockLevelAchievement() {
        long key = 0x6b859d3c92fdL ^ 0x7e5e7b34f356L;
        int keyA = (int) (key >>> 48);
        int keyB = (int) (key << 16 >>> 48);
        int keyC = (int) (key << 32 >>> 32);
        int ach = 0;

        switch (level) {
            case 0:
                ach = 3;
                break;
            case 1:
                ach = 7;
                break;
            case 2:
            case 4:
                ach = 21;
                break;
            case 3:
            case 5:
                ach = 22;
                break;
            default:
                break;
        }

        StatsReporter.getInstance().sendIdValue((char) keyA, (short) keyB, ach, keyC);
    }

    public final void selectSlot(int keyHigh, byte slot, char keyMid, char keyLow) {
        long seed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long mixed = seed ^ 0x79b272e17cceL;
        int keyA = (int) (mixed >>> 32);
        int keyB = (int) (mixed << 32 >>> 48);
        int keyC = (int) (mixed << 48 >>> 48);
        if (activeSlot == -1) {
            sendCurrentState();
            PrintStream out = System.out;
            decodeString(1042792920 - (char) -10594, 1042661850 + (char) -423, (int) seed).concat(String.valueOf(slot));
            GameState2.clearKeys();
            activeSlot = slot;
            StatsReporter.getInstance().sendCode(8, keyA, keyB, (short) keyC);
        }
    }

    public static void sendUpdate(int x, int y, int facing, int waitTicks) {
        long key = 0x83864206e2aL ^ 0x603a7130810bL;
        int keyA = (int) (key >>> 56);
        long keyB = key << 8 >>> 8;
        if (GameMidlet.state == 9 || GameMidlet.state == 11) {
            if (!paused) {
                GameMidlet.player.startX = x;
                GameMidlet.player.startY = y;
                BattleActions.getInstance().sendMove(x, y, (byte) keyA, keyB, facing, waitTicks);
            }
        }
    }

    public static void sendCurrentState() {
        sendUpdate(GameMidlet.player.x, GameMidlet.player.y, GameMidlet.player.dir, GameMidlet.player.waitTicks);
    }

    public static void queueAction(int id, int x, int y, int action, short delay) {
        Hero hero = Config.findUnit(id);

        if (id != GameMidlet.player.id) {
            if (!paused) {
                if (hero != null) {
                    if (hero.blocked) {
                        if (hero.actionState == 0) {
                            hero.blocked = false;
                            hero.setStart(x, y);
                            hero.waitTicks = delay;
                        }
                    }

                    if (hero.state == -3) {
                        hero.state = 0;
                    }

                    hero.idleTimer = -1;
                    if (hero.actionState == 0) {
                        Position next = new Position(x, y, action);
                        next.flags = delay;
                        hero.waypoints.addElement(next);
                    }
                }

                return;
            }
        }

    }

    public static void addAvatar(Hero hero) {
        if (!GameState.entries.contains(hero.text.toLowerCase())) {
            applyTemplate(hero);
            hero.sortItems();
            hero.blocked = true;

            Hero actor = Config.findUnit(hero.id);
            if (actor != null) {
                Config.units.removeElement(actor);
            }

            Config.addHero(hero);
        }
    }

	/**
	 * Copies the level from the hero's type-50 item, if it has one; otherwise the level is left
	 * unchanged.
	 */
	private static void applyTemplate(Hero hero)
	{
		Unit3 itemType;
		if ((itemType = GameCache.findUnitByType(hero.items, 50)) != null)
			hero.level = itemType.level;
	}

	public static void removeAvatar(int unitId)
	{
		Hero unit;
		if ((unit = Config.findUnit(unitId)) != null)
		{
			// The unit is marked moving after interact(). Its page, if any, is removed from items.
			unit.interact();
			unit.moving = true;
	
			Rope item;
			if ((item = Effects2.findMarker(unitId)) != null)
				items.removeElement(item);
		}
	}

	public final void processTick(int id, long data1, byte data2)
	{
		// Builds one 64-bit value from data1 shifted up 8 bits, with data2 as an unsigned low
		// byte. For example, data2 = -1 gives 0xFF in the low byte, not a sign-extended value.
		long packed = data1 << 8 | (long) data2 << 56 >>> 56;
		long openKey = packed ^ 0x4d9197d95c30L;
		int openA = (int) (openKey >>> 32);
		int openB = (int) (openKey << 32 >>> 56);
		int openC = (int) (openKey << 40 >>> 40);
		// XOR with zero leaves packed unchanged. So baseData gets back data1, minus its top 8
		// bits, and baseExtra gets back data2 as an unsigned byte.
		long baseKey = packed ^ 0L;
		long baseData = baseKey >>> 8;
		int baseExtra = (int) (baseKey << 56 >>> 56);
	
		// The screen is opened before the base class handles the same packet.
		GameScreen2.getInstance().open(id, openA, (byte) openB, this, openC);
		super.processTick(id, baseData, (byte) baseExtra);
	}

	private static boolean isNumeric(String val)
	{
		try
		{
			Integer.parseInt(val);
		} catch (NumberFormatException nfe)
		{
			return false;
		}
		return true;
	}

	/** Where the keyword stands in the text; a hidden (empty) keyword counts as absent. */
	private static int indexOfKeyword(String text, String keyword)
	{
		return keyword.length() == 0 ? -1 : text.indexOf(keyword);
	}

	public final void submit(short seedHigh, String text, char seedMid, int seedLow)
	{
		// Seed layout: seedHigh fills bits 48-63, seedMid bits 32-47, and seedLow bits 0-31
		// unsigned. For example, seedMid 0x41 lands as 0x41L << 32.
		long seed = (long) seedHigh << 48 | (long) seedMid << 48 >>> 16 | (long) seedLow << 32 >>> 32;
		long reportKey = seed ^ 0x5affdac236caL;
		int reportA = (int) (reportKey >>> 32);
		int reportB = (int) (reportKey << 32 >>> 48);
		int reportC = (int) (reportKey << 48 >>> 48);
		long statsKey = seed ^ 0x889f1af7567L;
		long statsSeed = statsKey >>> 16;
		int statsSalt = (int) (statsKey << 48 >>> 48);
		long decodeKey = seed ^ 0x35cb455c597L;
		int decodeA = (int) (decodeKey >>> 32);
		int decodeB = (int) (decodeKey << 32 >>> 48);
		int decodeC = (int) (decodeKey << 48 >>> 48);
		long chatKey = seed ^ 0x3d77efb0d353L;
		int chatA = (int) (chatKey >>> 48);
		int chatB = (int) (chatKey << 16 >>> 32);
		int chatC = (int) (chatKey << 48 >>> 48);
		long warpKey = seed ^ 0x3b2377617c05L;
		int warpA = (int) (warpKey >>> 48);
		int warpB = (int) (warpKey << 16 >>> 32);
		int warpC = (int) (warpKey << 48 >>> 48);
		// Blank or whitespace-only text is ignored and nothing is sent.
		if (!text.trim().equals(""))
		{
			int n = indexOfKeyword(text, decodeString(-762565260 - -(char) -25899, 762565260 - (char) -18365, (int) seed));
			if (seedLow >= 0)
			{
				if (n != -1)
				{
					if (selectedUnit != null)
					{
						StatsReporter.getInstance().sendIntText(selectedUnit.id, reportA, reportB, reportC, text);
						return;
					}
					return;
				}
				n = indexOfKeyword(text, decodeString(-762565260 - -(char) -25855, 762565260 - (char) -23286, (int) seed));
			}
			if (seedMid >= '\0')
			{
				popup:
				{
					if (n == 0)
					{
						Walker unit = selectedUnit;
						if (seedLow > 0)
						{
							if (unit == null)
								break popup;
							unit = selectedUnit;
						}
						SpeechBubble bubble = unit.current;
						if (seedHigh >= 0)
						{
							if (bubble == null)
								break popup;
							bubble = selectedUnit.current;
						}
						if (bubble.lines != null)
						{
							String reply = text
									+ decodeString(-762565260 - -(char) -25898, -762565260 - -(char) -24513, (int) seed);
							int index = 0;
							int checkEnd;
							if (seedLow <= 0)
							{
								checkEnd = 0;
							} else
							{
								checkEnd = 1;
							}
							while (true)
							{
								if (checkEnd != 0)
								{
									if (index < selectedUnit.current.lines.length)
									{
										checkEnd = 0;
										continue;
									}
									reply += decodeString(-762565260 - -(char) -25891, -762565260 - -(char) -27980,
											(int) seed);
									StatsReporter.getInstance().sendIntText(selectedUnit.id, reportA, reportB, reportC, reply);
									if (seedHigh >= 0)
									{
										return;
									}
								} else
								{
									reply += " " + selectedUnit.current.lines[index];
								}
								index++;
								checkEnd = 1;
							}
						}
					}
				}
				// Commands of the form k<number>, m<number> and r<number>
				n = text.startsWith("k") ? 1 : 0;
			}
			if (seedMid >= '\0')
			{
				if (n != 0)
				{
					// The text after the first character must parse as an int. A bare "k" gives an
					// empty string and fails. A leading sign such as "k-5" is accepted. Values
					// outside int range fail.
					n = isNumeric(text.substring(1, text.length())) ? 1 : 0;
					if (seedLow > 0)
					{
						if (n != 0)
						{
							// The k command keeps the current map and passes the parsed number as
							// a separate argument.
							BattleActions.getInstance().request(Config.mapId, (short) warpA,
									Integer.parseInt(text.substring(1, text.length())), warpB, (short) warpC);
							return;
						}
						n = text.startsWith("m") ? 1 : 0;
					}
				} else
				{
					n = text.startsWith("m") ? 1 : 0;
				}
			}
			if (seedLow > 0)
			{
				if (n != 0)
				{
					n = isNumeric(text.substring(1, text.length())) ? 1 : 0;
					if (seedHigh >= 0)
					{
						if (n != 0)
						{
							int target = Integer.parseInt(text.substring(1, text.length()));
							if (seedMid > '\0')
							{
								// A warp to a different map resets the spawn point to (100, 300).
								if (target != Config.mapId)
								{
									Config.spawnY = 300;
									target = 100;
									Config.spawnX = target;
								}
							} else
								Config.spawnX = target;
							// The m command uses the parsed number as the destination map with -1
							// as the extra argument.
							BattleActions.getInstance().request(Integer.parseInt(text.substring(1, text.length())),
									(short) warpA, -1, warpB, (short) warpC);
							return;
						}
						n = text.startsWith("r") ? 1 : 0;
					}
				} else
				{
					n = text.startsWith("r") ? 1 : 0;
				}
			}
			rejoin:
			{
				if (seedMid > '\0')
				{
					if (n != 0)
					{
						n = isNumeric(text.substring(1, text.length())) ? 1 : 0;
						if (seedHigh < 0)
						{
							break rejoin;
						}
						if (n != 0)
						{
							if (selectedUnit != null)
							{
								// The r command falls back to -1 as the unit id when no unit is
								// selected.
								StatsReporter.getInstance().sendShortInt(
										Integer.parseInt(text.substring(1, text.length())), selectedUnit.id, statsSeed,
										(short) statsSalt);
								return;
							}
							StatsReporter.getInstance().sendShortInt(
									Integer.parseInt(text.substring(1, text.length())), -1, statsSeed, (short) statsSalt);
							return;
						}
					}
					n = text.equals(MenuScreen4.decodeBytes(MenuScreen4.decodeBase64(MenuScreen4.reverseShift(
							decodeString(-762565260 - -(char) -25905, 762565260 - (char) -16958, (int) seed))),
							decodeA, (short) decodeB, (char) decodeC)) ? 1 : 0;
				}
			}
			if (seedHigh >= 0)
			{
				if (n == 0)
				{
					// Text that matched none of the commands is sent as ordinary chat.
					BattleActions.getInstance().sendChat((char) chatA, text, chatB, (char) chatC);
					return;
				}
				n = GameScreen2.timeoutMs;
			}
			if (seedHigh >= 0)
			{
				// Toggles the timeout: 2000 becomes 600, and any other value, 600 included,
				// becomes 2000.
				n = n == 2000 ? 600 : 2000;
			}
			GameScreen2.timeoutMs = n;
			PrintStream out = System.out;
			int timeout = GameScreen2.timeoutMs;
			return;
		}
	}

	public static void sendUnitMessage(char seedHigh, char seedMid, int unitId, String text, int seedLow)
	{
		// Same seed layout as handleChatCommand: high 16 bits, middle 16 bits, low 32 bits
		// unsigned.
		long seed = (long) seedHigh << 48 | (long) seedMid << 48 >>> 16 | (long) seedLow << 32 >>> 32;
		long noticeKey = seed ^ 0x2108c290194dL;
		long noticeSeed = noticeKey >>> 16;
		int noticeSalt = (int) (noticeKey << 48 >>> 48);
		long timeKey = seed ^ 0x1b6b374d03a1L;
		int timeA = (int) (timeKey >>> 48);
		int timeB = (int) (timeKey << 16 >>> 48);
		int timeC = (int) (timeKey << 32 >>> 32);
		// Messages are dropped entirely on map 24, and on map 53 when seedHigh is non-negative.
		if (Config.mapId != 24)
		{
			int id = Config.mapId;
			if (seedHigh >= '\0')
			{
				if (id == 53)
					return;
				id = unitId;
			}
			Walker found = Config.findUnit(id);
			Walker unit = found;
			if (seedHigh >= '\0')
			{
				if (found == null)
					return;
				found = unit;
			}
			// Senders whose name is in the history or, lowercased, in GameState.entries get no
			// bubble and no log entry.
			boolean global = MenuScreen4.containsHistory(found.text);
			if (seedMid > '\0')
			{
				if (global)
					return;
				global = GameState.entries.contains(unit.text.toLowerCase());
			}
			if (!global)
			{
				// Clears the current bubble before queueing the new message so the new one
				// replaces it.
				unit.current = null;
				String message = text;
				int flag = unitId;
				if (seedMid >= '\0')
				{
					// The flag is 1 for ids at or above 2000000000 and 0 below that.
					flag = flag >= 2000000000 ? 1 : 0;
				}
				unit.enqueue(100, message, (byte) flag);
				int value = unitId;
				int limit = 2000000000;
				if (seedLow >= 0)
				{
					// Only ids below 2000000000 are written to the chat log, with a timestamp and
					// the unit name.
					if (value < limit)
					{
						Engine engine = Engine.getInstance();
						text = "(" + Engine.timestampText((char) timeA, (char) timeB, timeC)
								+ decodeString(-1463134410 + -(char) -15473, 1463134410 + (char) -21109, (int) seed)
								+ unit.text
								+ decodeString(-1463134410 + -(char) -15481, 1463134410 + (char) -22018, (int) seed)
								+ text;
						engine.chatLog.append2(text);
					}
					value = unitId;
					limit = 2000000000;
				}
				if (seedLow >= 0)
				{
					if (value >= limit)
					{
						value = Config.mapId;
						limit = 6;
						if (seedMid >= '\0')
						{
							// On map 6, messages from ids at or above 2000000000 are also passed
							// to StringDecoder.
							if (value == limit)
							{
								StringDecoder.loadAndDispatch(unit.text, text, noticeSeed, (char) noticeSalt);
							}
							value = unitId;
							limit = 2000000000;
						}
					} else
					{
						value = unitId;
						limit = 2000000000;
					}
				}
				if (seedLow > 0)
				{
					if (value < limit)
						return;
					value = Config.mapId;
					limit = 58;
				}
				// On map 58, the text is also checked by StringTable.
				if (value == limit)
				{
					StringTable.notifyIfMatch(text);
				}
			}
		}
	}
	
	protected static void sendIdleCommand()
	{
		long key = 0x2e7b582277b4L ^ 0x351414e701d7L;
		long keySeed = key >>> 16;
		int keySalt = (int) (key << 48 >>> 48);
		// The idle command is sent only for a selected unit whose state2 is 0.
		if (selectedUnit != null && selectedUnit.actionState == 0)
		{
			BattleActions.getInstance().sendCommand(selectedUnit.id, 101, keySeed, (char) keySalt);
		}
	}

	/**
	 * selectedUnit must not be null; there is no check here.
	 */
	public static void sendMoveCommand(int command)
	{
		long key = 0x1dd2ac97e741L ^ 0x6bde0529122L;
		BattleActions.getInstance().sendCommand(selectedUnit.id, command, key >>> 16, (char) (int) (key << 48 >>> 48));
	}

	void resolveUnitInteraction(int mode, int firstId, int secondId, int action, int comboValue, int seedHigh,
			int seedLow)
	{
		// seedHigh fills the upper 32 bits and seedLow the lower 32 bits, unsigned.
		long seed = (long) seedHigh << 32 | (long) seedLow << 32 >>> 32;
		Hero first = Config.findUnit(firstId);
		Hero second = Config.findUnit(secondId);
		if (first != null)
		{
			Hero check = second;
			if (seedLow > 0)
			{
				if (check == null)
					return;
				check = first;
			}
			int value = check.actionState;
			// Both units must have state2 == 0 before they are paired; otherwise nothing changes.
			if (seedLow >= 0)
			{
				if (value != 0)
					return;
				value = second.actionState;
			}
			if (seedLow >= 0)
			{
				if (value != 0)
					return;
				// Each unit's otherId is set to its own id of second, and both targetIds to
				// first's id.
				first.otherId = second.id;
				first.targetId = first.id;
				second.targetId = first.id;
				second.otherId = second.id;
				value = firstId;
			}
			int compare = GameMidlet.player.id;
			if (seedHigh > 0)
			{
				if (value == compare)
				{
					GameMidlet.player.startY = second.y;
					int playerX = GameMidlet.player.x;
					int offset = second.x;
					int targetX;
					if (seedHigh >= 0)
					{
						if (playerX < offset)
						{
							// The player stands 15 px to the side of second that it is already on.
							// For example, second.x = 100 with the player at 80 gives 85; with the
							// player at 120 it gives 115.
							targetX = second.x - 15;
							if (seedLow <= 0)
							{
								playerX = second.x;
								offset = 15;
								targetX = playerX + offset;
							}
						} else
						{
							playerX = second.x;
							offset = 15;
							targetX = playerX + offset;
						}
					} else
					{
						targetX = playerX + offset;
					}
					GameMidlet.player.startX = targetX;
					sendUpdate(targetX, second.y, GameMidlet.player.dir, GameMidlet.player.waitTicks);
				}
				value = secondId;
				compare = GameMidlet.player.id;
			}
			Hero resetUnit;
			resetPartner:
			{
				resetBoth:
				{
					lockItem:
					{
						if (seedLow > 0)
						{
							if (value == compare)
							{
								int playerX = GameMidlet.player.x;
								int playerY = GameMidlet.player.y;
								byte direction = first.dir;
								if (seedLow > 0)
								{
									// Flips the facing: 0 becomes Walker.defaultDir and anything
									// else becomes 0.
									direction = direction == 0 ? Walker.defaultDir : (byte) 0;
								}
								sendUpdate(playerX, playerY, direction, GameMidlet.player.waitTicks);
							}
							value = mode;
							if (seedHigh < 0)
							{
								break lockItem;
							}
							compare = 1;
						}
						if (value == compare)
						{
							second.idleTimer = -1;
							if (seedHigh > 0)
							{
								otherAction:
								{
									comboAction:
									{
										approachSide:
										{
											// Action 0 starts an interaction (state -3). 100 and
											// 101 send first toward second. 102 and 103 start a
											// combo (state 12). Any other value is only logged.
											switch (action)
											{
												case 0:
													first.actionState = -3;
													second.actionState = -3;
													queueCommand(first.text + " " + StringRegistry.interactionText
															+ second.text);
													if (seedHigh < 0)
													{
														break;
													}
													break resetBoth;
												case 100:
													break;
												case 101:
													break approachSide;
												case 102:
												case 103:
													break comboAction;
												default:
													break otherAction;
											}
											resetUnit = second;
											if (seedLow <= 0)
											{
												break resetPartner;
											}
											// The approach is abandoned if second has already
											// entered another state.
											if (resetUnit.actionState != 0)
											{
												break resetBoth;
											}
											first.actionState = -2;
											second.actionState = -2;
											first.waypoints.removeAllElements();
											second.waypoints.removeAllElements();
											first.partner = second;
											// Target 5 px below second.
											first.setTarget(second.x, second.y + 5);
											if (seedLow > 0)
											{
												break resetBoth;
											}
										}
										resetUnit = second;
										if (seedLow <= 0)
										{
											break resetPartner;
										}
										if (resetUnit.actionState != 0)
										{
											break resetBoth;
										}
										first.actionState = 11;
										second.actionState = 11;
										first.waypoints.removeAllElements();
										second.waypoints.removeAllElements();
										first.partner = second;
										Hero mover = first;
										if (seedLow >= 0)
										{
											// first approaches to 20 px left or right of second,
											// on whichever side it is already, 2 px lower.
											if (mover.x < second.x)
											{
												first.setTarget(second.x - 20, second.y + 2);
												if (seedHigh >= 0)
												{
													break resetBoth;
												}
											}
											mover = first;
										}
										mover.setTarget(second.x + 20, second.y + 2);
										if (seedLow >= 0)
										{
											break resetBoth;
										}
									}
									first.actionState = 12;
									second.actionState = 12;
									// Both units share the same combo count, truncated to short.
									second.iconId = first.iconId = (short) comboValue;
									queueCommand(first.text + " " + StringRegistry.comboText + " " + second.text);
									if (seedHigh >= 0)
									{
										break resetBoth;
									}
								}
								queueCommand(first.text
										+ decodeString(-788517120 + -(char) -29666, 788517120 + (char) -26556, (int) seed)
										+ " " + second.text);
							}
							if (seedHigh > 0)
							{
								break resetBoth;
							}
						}
						// A non-matching mode locks second onto the item given by action; state 9
						// is for first and 8 for second.
						first.actionState = 9;
						second.actionState = 8;
						second.idleTimer = -1;
						second.lockId = action;
						value = (short) action;
					}
					// The cached object for the lock id is expected to exist; its label is read
					// without a null check.
					Sprite lockedItem = GameCache.getObject((short) value);
					queueCommand(first.text + " " + StringRegistry.lockText + " " + lockedItem.label + " "
							+ StringRegistry.withText + " " + second.text);
				}
				// Animation restarts from tick 0 for both units, keeping their previous sprites.
				second.prevSprite = second.spriteId;
				second.animTick = 0;
				first.prevSprite = first.spriteId;
				resetUnit = first;
			}
			resetUnit.animTick = 0;
		}
	}

	public static void assignTemplateLink(Hero unit)
	{
		// The object cached under lockId must be a Unit3, or the cast throws.
		Unit3 type = (Unit3) GameCache.getObject((short) unit.lockId);
		ItemData2 item = GameCache.findReferenceByType(type.flags,
				unit.items);
		// With no item of that type yet, a new one is added and the list re-sorted. Otherwise the
		// existing item's code is overwritten in place.
		if (item == null)
		{
			unit.addItem(new ItemData2((short) unit.lockId));
			unit.sortItems();
			return;
		}
		item.code = (short) unit.lockId;
	}

	public static void announceUnit(int seedHigh, Hero unit, char seedMid, short seedLow)
	{
		long seed = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
		long noticeKey = seed ^ 0x22756cb1ee06L;
		int noticeA = (int) (noticeKey >>> 32);
		int noticeB = (int) (noticeKey << 32 >>> 48);
		int noticeC = (int) (noticeKey << 48 >>> 48);
		long requestKey = seed ^ 0x7d91edb3be98L;
		int requestA = (int) (requestKey >>> 32);
		int requestB = (int) (requestKey << 32 >>> 48);
		int requestC = (int) (requestKey << 48 >>> 48);
		if (unit != null)
		{
			BattleActions.getInstance().sendUnitRequest(requestA, (char) requestB, unit.id, (char) requestC);
			GameState2.showNotice(noticeA, (char) noticeB, noticeC,
					new StringBuffer(String.valueOf(StringRegistry.unitLabel)).append(" ")
							.append(unit.text)
							.append(decodeString(-1794741510 - 32413, 1794741510 + 28363, (int) seed))
							.append(StringRegistry.acceptLabel).toString());
		}
	}

	public final void showUnitDialog(Hero unit, String text)
	{
		LineBuffer dialog = new LineBuffer(StringRegistry.requestTitle, -2, new Widget2(
				StringRegistry.acceptLabel, new LogoutAction(unit)),
				new Widget2(StringRegistry.declineLabel, new ResourceTask(
						unit)), false);
		dialog.append2(text);
		Engine engine = Engine.getInstance();
		dialog.dirty = true;
		engine.showDialog(dialog);
		// turnCount is bumped only when the engine is not the active screen.
		if (GameState2.currentScreen != Engine.getInstance())
		{
			badgeCount++;
		}
	}

	public static void showMessage(boolean show, String msg)
	{
		long key = 0x795d2c6846b0L ^ 0x20bb2a23c1c9L;
		int keyA = (int) (key >>> 32);
		int keyB = (int) (key << 32 >>> 48);
		int keyC = (int) (key << 48 >>> 48);
		if (show)
		{
			MenuScreen5.getInstance();
			MenuScreen5.clearCurrent();
		}
		GameState2.showNotice(keyA, (char) keyB, keyC, msg);
	}

	protected static void refreshSelected(short seedHigh, char seedMid, int seedLow)
	{
		long seed = (long) seedHigh << 48 | (long) seedMid << 48 >>> 16 | (long) seedLow << 32 >>> 32;
		long statusKey = seed ^ 0x2f574e6e2a0L;
		int statusA = (int) (statusKey >>> 48);
		int statusB = (int) (statusKey << 16 >>> 48);
		int statusC = (int) (statusKey << 32 >>> 32);
		long infoKey = seed ^ 0x2d13d117d85bL;
		int infoA = (int) (infoKey >>> 32);
		int infoB = (int) (infoKey << 32 >>> 48);
		int infoC = (int) (infoKey << 48 >>> 48);
		if (selectedUnit != null)
		{
			GameState2.showStatus(StringRegistry.unitLabel, (short) statusA, (char) statusB, statusC);
	
			BattleActions.getInstance().requestUnitInfo(selectedUnit.id, infoA, (char) infoB, infoC);
		}
	}

	public static void removeTemplateLink(int id, int type)
	{
		Hero tmp;
		ItemData2 itemX;
		// Never removes items from the local player's own unit.
		if (id != GameMidlet.player.id && (tmp = Config.findUnit(id)) != null
				&& (itemX = GameCache.findReference(tmp.items, type)) != null)
		{
			tmp.items.removeElement(itemX);
		}
	}

	public final void setUnitList(Vector list)
	{
		long seed = 118161402859611L;
		long requestKey = seed ^ 0x631524fde680L;
		int requestA = (int) (requestKey >>> 32);
		int requestB = (int) (requestKey << 32 >>> 32);
		long panelKey = seed ^ 0x5cff35cbdba0L;
		int panelA = (int) (panelKey >>> 32);
		int panelB = (int) (panelKey << 32 >>> 48);
		int panelC = (int) (panelKey << 48 >>> 48);
	
		// The list is stored either way. With the menu open, the panel is refreshed instead of
		// sending a request.
		GameMidlet.cachedItems = list;
		if (MenuScreen4.getInstance().active)
		{
			MenuScreen4.getInstance();
			MenuScreen4.openPanel(panelA, (short) panelB, (char) panelC);
			return;
		}
		sendRequest(requestA, requestB);
	}

    public final void buildEntries(byte skipWidgets, char passBuilt, int type, int battleMode, String itemText, short[] specificIds, short itemLevelFilter, int findAlly, String[] emptyMsg) {
        // Packs the arguments into one 64-bit seed. passBuilt fills bits 48-63, all 32 bits of
        // battleMode fill bits 16-47, and the low 16 bits of itemLevelFilter fill bits 0-15. For
        // example, passBuilt 0, battleMode 1 and itemLevelFilter 2 give 0x10002. Every value
        // derived below, and every decodeString result, depends on these arguments, so callers
        // must pass the same values to get the same menu.
        long seed = (long) passBuilt << 48 | (long) battleMode << 32 >>> 16 | (long) itemLevelFilter << 48 >>> 48;
        long menuKey = seed ^ 0x11e8bf9ea072L;
        // Splits menuKey into the upper 32 bits, bits 16-31 and bits 0-15. These feed
        // DialogScreen.reset, so changing the mask or either shift changes the dialog that reset
        // receives.
        int itemState = (int) (menuKey >>> 32);
        int anchorX = (int) (menuKey << 32 >>> 48);
        int targetId = (int) (menuKey << 48 >>> 48);
        long layoutKey = seed ^ 0xbc640e50475L;
        // Splits layoutKey into the top 16 bits, the middle 32 bits and the low 16 bits. These are
        // the first, third and last arguments of every openTabs call in this method.
        int rebuilt = (int) (layoutKey >>> 48);
        int parentId = (int) (layoutKey << 16 >>> 32);
        int wasPaused = (int) (layoutKey << 48 >>> 48);
        // Nothing is built while the game-state player is the same object as the current dialog.
        if (GameState2.currentScreen != DialogScreen.getInstance()) {
            Hero hero = GameMidlet.player;
            if (battleMode > 0) {
                copyState(hero);
                // Type 26 also copies the selected unit's state. With no selected unit the method
                // returns before any menu is opened.
                if (type == 26) {
                    Hero selected = BattleQueue.selectedUnit;
                    if (battleMode >= 0) {
                        if (selected == null) {
                            return;
                        }
                        selected = BattleQueue.selectedUnit;
                    }
                    copyState(selected);
                    if (itemLevelFilter > 0) {
                        hero = GameMidlet.player;
                        copyState(hero);
                    }
                } else {
                    hero = GameMidlet.player;
                    copyState(hero);
                }
            } else {
                copyState(hero);
            }
            // Matching sprites are gathered here first, then wrapped into list items or sorted
            // into tabs.
            Vector entries = new Vector();
            int skip = type;
            if (battleMode > 0) {
                if (skip == 0) {
                    // A nonzero skip means no menu is built. For type 0, the special case below
                    // applies only when itemText matches a decoded string and the ally found by
                    // findAlly has a matching name. In every other branch skip takes skipWidgets.
                    skip = itemText.equals(decodeString(1968278190 + (char) -17362, -1968278190 + -(char) -24446, (int) seed)) ? 1 : 0;
                    if (itemLevelFilter < 0) {
                        if (skip != 0) {
                            skip = findAlly;
                            if (battleMode >= 0) {
                                Walker ally;
                                if ((ally = Config.findUnit(skip)) != null) {
                                    skip = ally.text.equalsIgnoreCase(decodeString(1968278190 + (char) -17327,
                                            -1968278190 + -(char) -16404, (int) seed)) ? 1 : 0;
                                    if (passBuilt >= '\0') {
                                        if (skip != 0) {
                                            // append two extra ids and two extra names
                                            short[] extendedIds = new short[specificIds.length + 2];
                                            int copyIndex = 0;
                                            int copyPhase;
                                            if (itemLevelFilter > 0) {
                                                copyPhase = 0;
                                            } else {
                                                copyPhase = 1;
                                            }
                                            while (true) {
                                                if (copyPhase != 0) {
                                                    if (copyIndex < specificIds.length) {
                                                        copyPhase = 0;
                                                        continue;
                                                    }
                                                    extendedIds[extendedIds.length - 2] = 2134;
                                                    extendedIds[extendedIds.length - 1] = 2133;
                                                    // The extended id array replaces specificIds, so the
                                                    // later ActionTask and DetailItem ids come from it.
                                                    // The two added ids line up with the two names
                                                    // appended from StringPool.
                                                    specificIds = extendedIds;
                                                    if (battleMode > 0) {
                                                        Vector names = new Vector();
                                                        int nameIndex = 0;
                                                        int namePhase;
                                                        if (passBuilt < '\0') {
                                                            namePhase = 0;
                                                        } else {
                                                            namePhase = 1;
                                                        }
                                                        while (true) {
                                                            Vector target;
                                                            String[] source;
                                                            if (namePhase != 0) {
                                                                if (nameIndex < emptyMsg.length) {
                                                                    namePhase = 0;
                                                                    continue;
                                                                }
                                                                // Two pool strings are appended after the copied
                                                                // notes. This keeps emptyMsg indexed in step with
                                                                // the extended ids.
                                                                names.addElement(StringPool.stringGroupL[0]);
                                                                names.addElement(StringPool.stringGroupL[1]);
                                                                // The new array has the length of the collected
                                                                // names, and copyInto fills it from that Vector.
                                                                emptyMsg = new String[names.size()];
                                                                target = names;
                                                                source = emptyMsg;
                                                                if (itemLevelFilter < 0) {
                                                                    target.copyInto(source);
                                                                    break;
                                                                }
                                                            } else {
                                                                target = names;
                                                                source = emptyMsg;
                                                            }
                                                            target.addElement(source[nameIndex]);
                                                            nameIndex++;
                                                            namePhase = 1;
                                                        }
                                                        break;
                                                    }
                                                } else {
                                                    extendedIds[copyIndex] = specificIds[copyIndex];
                                                }
                                                copyIndex++;
                                                copyPhase = 1;
                                            }
                                        }
                                        // After the special case, skipWidgets decides whether the
                                        // menu is still built.
                                        skip = skipWidgets;
                                    }
                                } else {
                                    skip = skipWidgets;
                                }
                            }
                        } else {
                            skip = skipWidgets;
                        }
                    }
                } else {
                    skip = skipWidgets;
                }
            }
            if (skip == 0) {
                // With explicit ids, only the listed objects are taken, in their given order.
                // Otherwise every loaded object is scanned.
                short[] ids = specificIds;
                collect: {
                    int start;
                    count: {
                        if (itemLevelFilter < 0) {
                            if (ids == null) {
                                start = 0;
                                break count;
                            }
                            ids = specificIds;
                        }
                        start = ids.length;
                        if (itemLevelFilter < 0) {
                            if (start != 0) {
                                // explicit ids given: take exactly those objects
                                int idIndex = 0;
                                int idPhase;
                                if (passBuilt < '\0') {
                                    idPhase = 0;
                                } else {
                                    idPhase = 1;
                                }
                                while (true) {
                                    if (idPhase != 0) {
                                        if (idIndex >= specificIds.length) {
                                            // The id path has filled entries. It skips the level
                                            // scan and goes on to building.
                                            break collect;
                                        }
                                        idPhase = 0;
                                    } else {
                                        entries.addElement(GameCache.getObject(specificIds[idIndex]));
                                        idIndex++;
                                        idPhase = 1;
                                    }
                                }
                            }
                            start = 0;
                        }
                    }
                    // otherwise take every object whose level matches the type
                    int objectIndex = start;
                    int objectPhase;
                    if (passBuilt < '\0') {
                        objectPhase = 0;
                    } else {
                        objectPhase = 1;
                    }
                    while (true) {
                        if (objectPhase != 0) {
                            // Scans every slot of Assets.objects. Null slots are passed over.
                            if (objectIndex >= GameCache.objects.length) {
                                break;
                            }
                            objectPhase = 0;
                        } else {
                            Sprite sprite = GameCache.objects[objectIndex];
                            Sprite current = sprite;
                            match: {
                                if (battleMode > 0) {
                                    if (sprite == null) {
                                        break match;
                                    }
                                    sprite = current;
                                }
                                // A sprite is considered only when params[0] or params[1] is
                                // positive. It is added when its level equals type.
                                int wanted = sprite.params[0];
                                if (passBuilt >= '\0') {
                                    if (wanted <= 0) {
                                        wanted = current.params[1];
                                        if (passBuilt >= '\0') {
                                            if (wanted <= 0) {
                                                break match;
                                            }
                                            wanted = type;
                                        }
                                    } else {
                                        wanted = type;
                                    }
                                }
                                if (wanted == current.level) {
                                    entries.addElement(current);
                                }
                            }
                            objectIndex++;
                            objectPhase = 1;
                        }
                    }
                }
                // Type 26 gives the six-tab layout. Any other type gives a single untitled list.
                int tabCount = type;
                build: {
                    if (passBuilt >= '\0') {
                        if (tabCount != 26) {
                            // a single list of entries
                            Vector items = new Vector();
                            int entryIndex = 0;
                            int entryPhase;
                            if (battleMode < 0) {
                                entryPhase = 0;
                            } else {
                                entryPhase = 1;
                            }
                            while (true) {
                                Object current;
                                if (entryPhase != 0) {
                                    if (entryIndex < entries.size()) {
                                        entryPhase = 0;
                                        continue;
                                    }
                                    current = items;
                                    if (battleMode >= 0) {
                                        int size = ((Vector) current).size();
                                        if (passBuilt >= '\0') {
                                            // An empty single list opens nothing. A non-empty list
                                            // resets the dialog, and setting size to 1 makes
                                            // tabbed true before the list opens as one tab titled
                                            // itemText.
                                            if (size <= 0) {
                                                break;
                                            }
                                            DialogScreen.getInstance().enter(itemState, (char) anchorX, (short) targetId);
                                            size = 1;
                                        }
                                        DialogScreen.tabbed = (size & 1) != 0;
                                        // The single tab holds the built items and has itemText as
                                        // its title.
                                        DialogScreen.getInstance().setup((char) rebuilt, new String[]{itemText}, parentId, new Vector[]{items}, null, wasPaused);
                                        break;
                                    }
                                } else {
                                    current = entries.elementAt(entryIndex);
                                }
                                Sprite sprite = (Sprite) current;
                                // A note comes from emptyMsg at the same index as the entry. When
                                // emptyMsg is null, every note stays empty.
                                String note = "";
                                String[] notes = emptyMsg;
                                int kind;
                                readNote: {
                                    if (passBuilt >= '\0') {
                                        if (notes == null) {
                                            kind = type;
                                            break readNote;
                                        }
                                        notes = emptyMsg;
                                    }
                                    kind = notes.length;
                                    if (passBuilt >= '\0') {
                                        if (kind > 0) {
                                            note = emptyMsg[entryIndex];
                                        }
                                        kind = type;
                                    }
                                }
                                // Type 100 uses axLabel, type 26 uses a decoded label and other
                                // types use okLabel. A non-negative itemLevelFilter forces
                                // okLabel.
                                int expected = 100;
                                String label;
                                pickLabel: {
                                    if (itemLevelFilter <= 0) {
                                        if (kind == expected) {
                                            label = StringRegistry.axLabel;
                                            if (itemLevelFilter < 0) {
                                                break pickLabel;
                                            }
                                        }
                                        kind = type;
                                        expected = 26;
                                    }
                                    if (passBuilt >= '\0') {
                                        if (kind != expected) {
                                            label = StringRegistry.okLabel;
                                            break pickLabel;
                                        }
                                        kind = 1968278190 + (char) -17332;
                                        expected = -1968278190 + -(char) -13466;
                                    }
                                    label = decodeString(kind, expected, (int) seed);
                                    if (itemLevelFilter >= 0) {
                                        label = StringRegistry.okLabel;
                                    }
                                }
                                // A missing specificIds array gives id -1. In this list the item
                                // index is the entry's position in entries.
                                items.addElement(new DetailItem(this, label,
                                        new ActionTask(this, sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, type, note, findAlly, entryIndex), sprite,
                                        specificIds != null ? specificIds[entryIndex] : (short) -1, entryIndex, findAlly));
                                entryIndex++;
                                entryPhase = 1;
                            }
                            break build;
                        }
                        // From this point the six tabs are used even when the type is not 26.
                        tabCount = 6;
                    }
                    // six tabs, entries sorted by their flags
                    Vector[] tabs = new Vector[tabCount];
                    int tabIndex = 0;
                    int tabPhase;
                    if (itemLevelFilter >= 0) {
                        tabPhase = 0;
                    } else {
                        tabPhase = 1;
                    }
                    fill: while (true) {
                        if (tabPhase != 0) {
                            if (tabIndex < 6) {
                                tabPhase = 0;
                                continue;
                            }
                            // counts[t] is the next index inside tab t. Item indices are therefore
                            // per tab, not positions in entries.
                            int[] counts = new int[6];
                            int entryIndex = 0;
                            if (battleMode > 0) {
                                int entryPhase;
                                if (itemLevelFilter > 0) {
                                    entryPhase = 0;
                                } else {
                                    entryPhase = 1;
                                }
                                while (true) {
                                    if (entryPhase != 0) {
                                        if (entryIndex >= entries.size()) {
                                            // usedTabs counts the tabs with at least one item, and
                                            // tab 5, which is always kept. It sizes the arrays of
                                            // shown tabs, ids and titles.
                                            int usedTabs = 0;
                                            int countIndex = 0;
                                            int countPhase;
                                            if (battleMode < 0) {
                                                countPhase = 0;
                                            } else {
                                                countPhase = 1;
                                            }
                                            while (true) {
                                                int size;
                                                if (countPhase != 0) {
                                                    if (countIndex < 6) {
                                                        countPhase = 0;
                                                        continue;
                                                    }
                                                    size = 6;
                                                    if (passBuilt >= '\0') {
                                                        String[] titles = new String[size];
                                                        titles[0] = decodeString(1968278190 + (char) -17335,
                                                                1968278190 + (char) -30542, (int) seed);
                                                        titles[1] = decodeString(1968278190 + (char) -17345,
                                                                -1968278190 + -(char) -3148, (int) seed);
                                                        titles[2] = decodeString(1968278190 + (char) -17344,
                                                                -1968278190 + -(char) -20920, (int) seed);
                                                        titles[3] = decodeString(1968278190 + (char) -17331,
                                                                1968278190 + (char) -9792, (int) seed);
                                                        titles[4] = decodeString(1968278190 + (char) -17337,
                                                                -1968278190 + -(char) -12506, (int) seed);
                                                        titles[5] = decodeString(1968278190 + (char) -17355,
                                                                -1968278190 + -(char) -30760, (int) seed);
                                                        String[] tabTitles = titles;
                                                        // Tab ids are 0 to 5, matching the positions in tabs
                                                        // and titles.
                                                        byte[] order = new byte[6];
                                                        order[1] = 1;
                                                        order[2] = 2;
                                                        order[3] = 3;
                                                        order[4] = 4;
                                                        order[5] = 5;
                                                        byte[] tabIds = order;
                                                        Vector[] shownTabs = new Vector[usedTabs];
                                                        byte[] shownIds = new byte[usedTabs];
                                                        String[] shownTitles = new String[usedTabs];
                                                        int shown = 0;
                                                        int source = 0;
                                                        while (true) {
                                                            addTab: {
                                                                keepTab: {
                                                                    int current;
                                                                    addPending: {
                                                                        int pendingTab;
                                                                        checkLast: {
                                                                            checkEmpty: {
                                                                                // After all six tabs are checked, the dialog is
                                                                                // reset and opened in tabbed mode with only the kept
                                                                                // tabs.
                                                                                if (source >= 6) {
                                                                                    DialogScreen.getInstance().enter(itemState, (char) anchorX, (short) targetId);
                                                                                    DialogScreen.tabbed = true;
                                                                                    DialogScreen.getInstance().setup((char) rebuilt, shownTitles, parentId, shownTabs, null, wasPaused);
                                                                                    if (passBuilt < '\0') {
                                                                                        current = source;
                                                                                        break checkEmpty;
                                                                                    }
                                                                                    if (itemLevelFilter < 0) {
                                                                                        break fill;
                                                                                    }
                                                                                }
                                                                                // An empty tab is dropped, except tab 5, which is
                                                                                // kept so the pending entries can be added to it.
                                                                                current = tabs[source].size();
                                                                                if (battleMode >= 0) {
                                                                                    if (current <= 0) {
                                                                                        current = source;
                                                                                        pendingTab = 5;
                                                                                        if (battleMode <= 0) {
                                                                                            break checkLast;
                                                                                        }
                                                                                        if (current != pendingTab) {
                                                                                            break addTab;
                                                                                        }
                                                                                    }
                                                                                    current = source;
                                                                                }
                                                                            }
                                                                            if (passBuilt < '\0') {
                                                                                break addPending;
                                                                            }
                                                                            pendingTab = 5;
                                                                        }
                                                                        if (current != pendingTab) {
                                                                            break keepTab;
                                                                        }
                                                                        current = tabs[5].size();
                                                                    }
                                                                    // the last tab also lists the pending entries
                                                                    int firstIndex = current;
                                                                    int pendingIndex = 0;
                                                                    int pendingPhase;
                                                                    if (itemLevelFilter >= 0) {
                                                                        pendingPhase = 0;
                                                                    } else {
                                                                        pendingPhase = 1;
                                                                    }
                                                                    while (true) {
                                                                        if (pendingPhase != 0) {
                                                                            if (pendingIndex >= pending.size()) {
                                                                                break;
                                                                            }
                                                                            pendingPhase = 0;
                                                                        } else {
                                                                            // Each pending entry gets its position in pending
                                                                            // and its code, which the item uses for its action.
                                                                            PendingEntry entry = (PendingEntry) pending.elementAt(pendingIndex);
                                                                            tabs[5]
                                                                                    .addElement(new PendingItem(StringRegistry.pendingLabel,
                                                                                    new PendingAction(this, pendingIndex, entry.code), pendingIndex, entry, firstIndex));
                                                                            pendingIndex++;
                                                                            pendingPhase = 1;
                                                                        }
                                                                    }
                                                                }
                                                                // Kept tabs are packed in order, so shownIds records
                                                                // which source tab each packed tab came from.
                                                                shownTabs[shown] = tabs[source];
                                                                shownIds[shown] = tabIds[source];
                                                                shownTitles[shown] = tabTitles[source];
                                                                shown++;
                                                            }
                                                            source++;
                                                        }
                                                    }
                                                } else {
                                                    size = tabs[countIndex].size();
                                                }
                                                if (size > 0 || countIndex == 5) {
                                                    usedTabs++;
                                                }
                                                countIndex++;
                                                countPhase = 1;
                                            }
                                        }
                                        entryPhase = 0;
                                        continue;
                                    }
                                    Sprite sprite = (Sprite) entries.elementAt(entryIndex);
                                    String note = "";
                                    int flags;
                                    // With notes present, each entry takes its note from emptyMsg
                                    // at its index. For these entries itemText is replaced by a
                                    // decoded string.
                                    if (itemLevelFilter < 0) {
                                        if (emptyMsg != null) {
                                            flags = emptyMsg.length;
                                            if (passBuilt >= '\0') {
                                                if (flags > 0) {
                                                    note = emptyMsg[entryIndex];
                                                }
                                                itemText = decodeString(1968278190 + (char) -17361, 1968278190 + (char) -22330, (int) seed);
                                                flags = sprite.flags;
                                            }
                                        } else {
                                            itemText = decodeString(1968278190 + (char) -17361, 1968278190 + (char) -22330, (int) seed);
                                            flags = sprite.flags;
                                        }
                                    } else {
                                        flags = sprite.flags;
                                    }
                                    // With a negative itemLevelFilter and a non-negative
                                    // battleMode, the flags pick the tab. Flag 20 goes to tab 0,
                                    // 10 to tab 1, 52, 53 or 5 to tab 2, 60 to tab 3 and 70 to tab
                                    // 4. Any other value goes to tab 5.
                                    int group = 20;
                                    sort: {
                                        if (itemLevelFilter <= 0) {
                                            if (flags == group) {
                                                tabs[0]
                                                        .addElement(new DetailItem(this, itemText,
                                                        new ActionTask(this, sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, type, note, findAlly,
                                                        counts[0]), sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, counts[0], findAlly));
                                                counts[0]++;
                                                if (battleMode >= 0) {
                                                    break sort;
                                                }
                                            }
                                            flags = sprite.flags;
                                            group = 10;
                                        }
                                        if (itemLevelFilter <= 0) {
                                            if (flags == group) {
                                                tabs[1]
                                                        .addElement(new DetailItem(this, itemText,
                                                        new ActionTask(this, sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, type, note, findAlly,
                                                        counts[1]), sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, counts[1], findAlly));
                                                counts[1]++;
                                                if (passBuilt >= '\0') {
                                                    break sort;
                                                }
                                            }
                                            flags = sprite.flags;
                                            group = 52;
                                        }
                                        // Breaking out of this block files the entry in tab 2.
                                        secondTab: {
                                            if (passBuilt >= '\0') {
                                                if (flags == group) {
                                                    break secondTab;
                                                }
                                                flags = sprite.flags;
                                                group = 53;
                                            }
                                            if (itemLevelFilter <= 0) {
                                                if (flags == group) {
                                                    break secondTab;
                                                }
                                                flags = sprite.flags;
                                                group = 5;
                                            }
                                            if (battleMode >= 0) {
                                                if (flags == group) {
                                                    break secondTab;
                                                }
                                                flags = sprite.flags;
                                                group = 60;
                                            }
                                            if (itemLevelFilter < 0) {
                                                if (flags == group) {
                                                    tabs[3]
                                                            .addElement(new DetailItem(this, itemText,
                                                            new ActionTask(this, sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, type, note,
                                                            findAlly, counts[3]), sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, counts[3],
                                                            findAlly));
                                                    counts[3]++;
                                                    if (battleMode >= 0) {
                                                        break sort;
                                                    }
                                                }
                                                flags = sprite.flags;
                                                group = 70;
                                            }
                                            if (flags == group) {
                                                tabs[4]
                                                        .addElement(new DetailItem(this, itemText,
                                                        new ActionTask(this, sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, type, note, findAlly,
                                                        counts[4]), sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, counts[4], findAlly));
                                                counts[4]++;
                                                if (itemLevelFilter < 0) {
                                                    break sort;
                                                }
                                            }
                                            tabs[5]
                                                    .addElement(new DetailItem(this, itemText,
                                                    new ActionTask(this, sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, type, note, findAlly,
                                                    counts[5]), sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, counts[5], findAlly));
                                            counts[5]++;
                                            if (battleMode >= 0) {
                                                break sort;
                                            }
                                        }
                                        tabs[2]
                                                .addElement(new DetailItem(this, itemText,
                                                new ActionTask(this, sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, type, note, findAlly, counts[2]),
                                                sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, counts[2], findAlly));
                                        counts[2]++;
                                    }
                                    entryIndex++;
                                    entryPhase = 1;
                                }
                            }
                        } else {
                            tabs[tabIndex] = new Vector();
                        }
                        tabIndex++;
                        tabPhase = 1;
                    }
                }
                // The refresh runs only after a menu has been built.
                GameState2.refresh();
            }
        }
    }

    /**
     * The current hero is updated directly. Any other id is looked up with Config.findUnit, and an
     * unknown id is ignored.
     */
    public static void setAttackDelay(int elementId, byte value) {
        if (elementId == GameMidlet.player.id) {
            GameMidlet.player.attackDelay = value;
            return;
        }
        Hero element = Config.findUnit(elementId);
        if (element != null) {
            element.attackDelay = value;
        }
    }

    /**
     * The dialog type, style and argument are the top 16 bits, the next 16 bits and the low 32
     * bits of a fixed key.
     */
    public final void showChoices(int x, int y, String title, String[] options) {
        long key = 0x3d68924d969eL ^ 0x4c369e5d2572L;
        int dialogType = (int) (key >>> 48);
        int dialogStyle = (int) (key << 16 >>> 48);
        int dialogArg = (int) (key << 32 >>> 32);
        int index = 0;
        // A title containing the first group-S string is not shown while the current hero has
        // paused3 set.
        if (title.indexOf(StringPool.stringGroupS[0]) != -1 && GameMidlet.player.paused) {
            return;
        }
        Vector items = new Vector();
        while (index < options.length) {
            // Each option sends its own index together with x and y.
            items.addElement(new Widget2(options[index], new SendAction(x, y, index)));
            ++index;
        }
        GameState2.show((short) dialogType, title, (char) dialogStyle, dialogArg, items);
    }

    /**
     * An unknown element id leaves everything unchanged.
     */
    public static void setStatusIcon(int elementId, short iconId) {
        Hero element = Config.findUnit(elementId);
        if (element != null) {
            element.statusIcon = iconId;
        }
    }

    /**
     * The delay is armed only when it is idle. Queuing more commands therefore never pushes back a
     * countdown that is already running.
     */
    public final void queueCommand(String scriptPath) {
        commands.addElement(scriptPath);
        if (this.queueSize == 0) {
            this.queueSize = this.defaultDelay;
        }
    }

    /**
     * An empty list opens no menu. The type, flags and argument are unpacked from a fixed key in
     * the same 16/16/32-bit way as in showChoices.
     */
    public final void showEntryMenu(Vector items) {
        long key = 0x364080982c5bL ^ 0x6fab57ff770bL;
        int menuType = (int) (key >>> 48);
        int menuFlags = (int) (key << 16 >>> 48);
        int menuArg = (int) (key << 32 >>> 32);
        int index;
        if (items.size() == 0) {
            return;
        }
        Vector visible = new Vector();
        for (index = 0; index < items.size(); ++index) {
            NamedEntry item = (NamedEntry) items.elementAt(index);
            visible.addElement(new ImageItem(item.label, new EventDispatcher2(item), item));
        }
        MenuScreen4.getInstance().layoutItems((char) menuType, visible, (short) menuFlags, menuArg);
    }

    /**
     * A typeId of -2 places the unit at the destination in state 2. A found anchor starts the unit
     * at the anchor, in state 0 with bounce 6 and lift 0, moving toward the destination. A missing
     * anchor places it at the destination in state 4 with lift 100 and bounce 0.
     */
    public static void spawnUnit(byte flags, int typeId, short iconId, int spawnId, short destX, short destY) {
        Unit element = new Unit(flags, iconId, spawnId);
        if (typeId == -2) {
            element.x = destX;
            element.y = destY;
            element.state = 2;
        } else {
            Element anchor = Config.findUnit(typeId);
            if (anchor != null) {
                element.x = anchor.x;
                element.y = anchor.y;
                element.state = 0;
                element.bounce = 6;
                element.lift = 0;
            } else {
                element.state = 4;
                element.x = destX;
                element.y = destY;
                element.lift = 100;
                element.bounce = 0;
            }
        }
        // The target is always the destination, whichever way the unit was placed.
        element.targetX = destX;
        element.targetY = destY;
        Config.elements.addElement(element);
        // The mode is updated after the unit is added, so the update covers the new element.
        Config.update(Config.mode);
    }

    public static void retargetUnit(int elementId, int anchorId) {
        Unit actor = null;
        for (int i = 0; i < Config.elements.size(); ++i) {
            Element element = (Element) Config.elements.elementAt(i);
            // The cast below relies on elements of kind 5 being Units. Only the first unit with a
            // matching id is retargeted.
            if (element.kind != 5) continue;
            Unit candidate = (Unit) element;
            if (candidate.spawnTick != elementId) continue;
            actor = candidate;
            break;
        }
        if (actor != null) {
            Element anchor = Config.findUnit(anchorId);
            // A found anchor sends the unit to the anchor's position in state 1. Otherwise the
            // unit enters state 3 and keeps its old target. Both paths set lift to 0 and bounce to 6.
            if (anchor != null) {
                actor.targetX = anchor.x;
                actor.targetY = anchor.y;
                actor.state = 1;
                actor.lift = 0;
            } else {
                actor.lift = 0;
                actor.state = 3;
            }
            actor.bounce = 6;
        }
    }

	/**
	 * Builds a new activeUnit as a preview: a copy of the player's pending items with the card
	 * swapped in. Each Item3 is newly made, so the player's own list is left unchanged.
	 */
	public static void addToTurnOrder(Sprite card) {
		(currentPlayer = new Hero(0x5d3577740542L ^ 0x40f58ef183d8L)).dir = 0;
		currentPlayer.items = new Vector <ItemData2>();
		boolean matched = false;
		for (int i = 0; i<GameMidlet.player.items.size(); i++) {
			ItemData2 item = (ItemData2)GameMidlet.player.items.elementAt(i);
			ItemData2 copy = new ItemData2();
			copy.code = item.code;
			// An item in the same slot type as the card is replaced by the card. Every match is
			// replaced, not just the first.
			if (GameCache.getObject(copy.code).flags == card.flags) {
				copy.code = card.id;
				matched = true;
			}
			currentPlayer.addItem(copy);
		}
		// With no slot-type match the card is added as an extra item. Only this path re-sorts,
		// because a replacement keeps the list order.
		if (!matched) {
			ItemData2 items = new ItemData2();
			items.code = card.id;
			currentPlayer.addItem(items);
			currentPlayer.sortItems();
		}
	}

	public static void requestCard(int fx) {
		long packet = 0x2b638bb40f47L ^ 0x1fd23c3a9123L;
			dispatchAction(
					(int)(packet >>> 32),
					(char)((int)(packet << 32 >>> 48)),
					GameCache.getObject((short) fx),
					(char)((int)(packet << 48 >>> 48)));
	}
	public static void dispatchAction(int req, char type, Sprite effect, char x) {
		// Packs req into the high 32 bits, type into bits 16-31 and x into bits 0-15 before the
		// XOR. A req wider than 16 bits would push bits past bit 47.
		long packet = ((long)req << 32 | (long)type << 48 >>> 32 | (long)x << 48 >>> 48) ^ 0x7e8e2fde562bL;
			GameState2.showChoice(
					effect.params[0],
					effect.params[1],
					new CardTask(effect), 
					(int)(packet >>> 32),
					new PacketSender(effect),
					(int)(packet << 32 >>> 40),
					null, 
					(byte)(int)(packet << 56 >>> 56));

	}

	public static void applyCardAction(short effectId, String chant, int unitIndex, int targetIndex, int skillSlot) {
		long packet = 31744548369674L;
		GameState2.showAlert(
				(int)((packet ^ 0x45391cccf273L) >>> 32), 
				(char)(int)((packet ^ 0x45391cccf273L) << 32 >>> 48), 
				(int)((packet ^ 0x45391cccf273L) << 48 >>> 48), 
				chant);
		GameMidlet.player.updateLabel(
				(int)((packet ^ 0x64b203435a8L) >>> 32), 
				(char)(int)((packet ^ 0x64b203435a8L) << 32 >>> 48), 
				unitIndex, 
				(char)(int)((packet ^ 0x64b203435a8L) << 48 >>> 48));
		//取得角色已選卡
		GameMidlet.player.coords[2] = targetIndex;
		GameMidlet.player.lastValue = skillSlot;
		Sprite skillA = GameCache.getObject(effectId);
		// Status -2 leaves the player's items and target code unchanged, but the overlay is still
		// closed.
		if (skillA.typeCode == -2) {
			GameMidlet.overlay = null;
			return;
		}
		// An existing item of the same slot type takes the new effect id in place. Slot type -1
		// with a target code already set changes the target code instead. Anything else is
		// appended and the list re-sorted.
		ItemData2 itemsA = GameCache.findReferenceByType(skillA.flags, GameMidlet.player.items);
		if (itemsA != null) {
			itemsA.code = effectId;
		}
		else if(skillA.flags==-1 && GameMidlet.player.pickupId != -1){
			GameMidlet.player.setPickup(effectId);
			PacketWriter3.getInstance().sendTrade(
					(char)(int)((packet ^ 0x2cfb779713ffL) >>> 48), 
					(packet ^ 0x2cfb779713ffL) << 16 >>> 16,
					GameMidlet.player.id);
		}
		else {
			GameMidlet.player.addItem(new ItemData2(effectId));
			GameMidlet.player.sortItems();
		}
		GameMidlet.player.spriteId = (short)11;
		// Slot type -1 with no target code set refreshes the player and plays the effect here. The
		// other -1 case already played it in the branch above.
		if (skillA.flags == -1 && GameMidlet.player.pickupId == -1)
			{
				GameMidlet.player.refresh();
				PacketWriter3.getInstance().sendTrade(
						(char)(int)((packet ^ 0x2cfb779713ffL) >>> 48), 
						(packet ^ 0x2cfb779713ffL) << 16 >>> 16,
						GameMidlet.player.id);
			}
		// The overlay is cleared on every path that gets past the status check.
		GameMidlet.overlay = null;
	}
	
	public static void restore(long key) {
		long packet = 0x12561cccd80cL ^ key;
		BattleActions.getInstance().request(
				activeId,
				(short)(int)(packet >>> 48),
				-1,
				(int)(packet << 16 >>> 32),
				(short)(int)(packet << 48 >>> 48));
		// Set to -1 once the cancel has been handed to the sender.
		activeSlot = -1;
	}
	
	public final void sendRequest(long key, short suffix) {
		long packet = (key << 16 | (long)suffix << 48 >>> 48) ^ 0x52e116fd15a6L;
			handleCommand(
					3, 
					packet >>> 16,
					-1, 
					(char)(int)(packet << 48 >>> 48));
	}

	public final void runSequence(byte dialogIndex, int seed, Vector targets, Vector linkedUnits, int loadFlag, int bannerFlag, Vector extraUnits) {
		// Keep seed in the high 32 bits, loadFlag in bits 16-31 and bannerFlag in bits 0-15. Two
		// different XOR keys then derive the scene and text parameters from it.
		long packet = (long)seed << 32 | (long)loadFlag << 48 >>> 32 | (long)bannerFlag << 48 >>> 48;
		long sceneKey = packet ^ 0x3687b5d93fdeL;
		long textKey = packet ^ 0x3d0035641b07L;
		byte[] dialogIds = {59, 60, 58, 104, 105, 101, 102};
		Config.pendingUnits = linkedUnits;
		Config.pendingItems = extraUnits;
		// dialogIndex must be 0..6, the length of dialogIds.
		byte dialogId = dialogIds[dialogIndex];
		GameState2.scene.setViewport(
				(short)(int)(sceneKey >>> 48), //cmd
				dialogId,                    //id
				(short)(int)(sceneKey << 16 >>> 48),//num1
				(int)(sceneKey << 32 >>> 32)); //num2
		// Rebuild only when a new linked list was given. A null list is still stored first.
		if (linkedUnits != null)
			Config.rebuild();
		int i = 0;
		// When seed <= 0, the body runs once before the size test, like a do-while. That first
		// pass reads element 0.
		boolean checked = seed > 0;
		while (!checked || i < targets.size()) {
			Element target = (Element)targets.elementAt(i); //單位或劍塔
			if (seed >= 0 && target.kind == 0) {
				Hero hero = (Hero)target;
				// Save layer, depth and action state so the unit can be restored later. The
				// player's own unit is saved but not prepared or registered.
				hero.startX = hero.x;
				hero.startY = hero.y;
				hero.savedFacing = hero.dir;
				hero.sortItems();
				if (hero.id != GameMidlet.player.id) {
					applyTemplate(hero);
					Config.addHero(hero);
				}
			}
			else if (target.kind == 5) {
				Unit building = (Unit)target;
				building.targetX = building.x;
				building.targetY = building.y;
				// Buildings (type 5) join the registry directly and keep their position as base
				// values.
				Config.units.addElement(building);
			}
			i++;
			checked = true;
		}
		if (bannerFlag >= 0) {
			if (FloatingMessage.active) {
				sendUpdate(FloatingMessage.screen.x, FloatingMessage.screen.y, GameMidlet.player.dir, GameMidlet.player.waitTicks);
			}
			else {
				GameMidlet.player.y++;
				sendCurrentState();
			}
		}
		else {
			sendUpdate(FloatingMessage.active ? 1 : 0, FloatingMessage.screen.y, GameMidlet.player.dir, GameMidlet.player.waitTicks);
			GameMidlet.player.y++;
			sendCurrentState();
		}
		setPlayerSpeed(GameMidlet.player.spriteId);
		// The dialog opens only for dialog id 101. Each call shows the next line and advances the
		// shared lineIndex.
		if (seed >= 0 && GameState2.networkEnabled && dialogIds[dialogIndex] == 101) {
			TutorialPanel created = new TutorialPanel();
			GameState2.tutorialPanel = created;
			TutorialPanel dialog = created;
			if (loadFlag > 0) {
				if (created.extraTexts == null) {
					created.extraTexts = StringRegistry.load(
							(char)(int)(textKey >>> 48),
							(int)(textKey << 16 >>> 32),
							(int)(textKey << 48 >>> 48));
				}
				dialog = GameState2.tutorialPanel;
			}
			dialog.setLines(created.extraTexts[TutorialPanel.counter]);
			TutorialPanel.counter++;
		}
	}
	
	public static void enterScreen(int enterScreen) {
		long packet = 0x52503f0e3a23L ^ 0x1e038c3628e7L;
		int keyHigh = (int)(packet >>> 32);
		int keyMid = (int)(packet << 32 >>> 48);
		int keyLow = (int)(packet << 48 >>> 48);
		counter = enterScreen;
		combo = Config.marker;
		getInstance();
		sendCurrentState();
		StatsReporter.getInstance().sendCode(8, keyHigh, keyMid, (short)keyLow);
		GameState2.refresh();
	}

	/**
	 * tag sits in bits 48-63, pass in bits 32-47 and seed in bits 0-31. pass and seed also act as
	 * flags that switch the sort and placement passes below.
	 */
	public final void link(char tag, int firstId, int secondId, char pass, int seed) {
		long packet = (long)tag << 48 | (long)pass << 48 >>> 16 | (long)seed << 32 >>> 32;
		long screenKey = packet ^ 0x5ed9a537a5c6L;
		new StringBuffer(decodeString(-1862373630 - 4882, -1862373630 - 22196, (int)packet)).append(firstId)
				.append(decodeString(-1862373630 - 4907, -1862373630 - 68, (int)packet)).append(secondId);
		if (GameState2.currentScreen == DialogScreen.instance) {
			DialogScreen.getInstance().update(
					(int)(screenKey >>> 32),
					(char)(screenKey << 32 >>> 48),
					(char)(screenKey << 48 >>> 48));
		}
		GameState2.state = 1;
		columnWidth = firstId;
		enemyId = secondId;
		paused = true;
		inputState = 0;
		//依順序排列位置
		int i = 0;
		boolean checked = pass > 0;
		// Selection-style sort of items by ascending order. The smallest remaining slot ends up at
		// index i. It runs at least once when pass is 0.
		while (!checked || i < buffer.size() - 1) {
			Position slot = (Position)buffer.elementAt(i);
			for (int j = i + 1; j < buffer.size(); j++) {
				Position other = (Position)buffer.elementAt(j);
				if (slot.z > other.z) {
					buffer.setElementAt(other, i);
					buffer.setElementAt(slot, j);
					slot = other;
				}
			}
			i++;
			checked = true;
		}
		//單位依編號排序
		i = 0;
		checked = seed >= 0;
		while (!checked || i < Config.units.size() - 1) {
			Element first = (Element)Config.units.elementAt(i);
			int j = first.kind;
			if (seed < 0 || j == 0) {
				if (seed >= 0)
					j = i + 1;
				boolean innerChecked = seed > 0;
				while (!innerChecked || j < Config.units.size()) {
					Element other = (Element)Config.units.elementAt(j);
					if (other.kind == 0) {
						Hero current = (Hero)first;
						// Units swap by unitId only when pass > 0. Otherwise this pass keeps their
						// order.
						if (pass > 0 && current.id > ((Hero)other).id) {
							Config.units.setElementAt(other, i);
							Config.units.setElementAt(first, j);
							first = other;
						}
					}
					j++;
					innerChecked = true;
				}
			}
			i++;
			checked = true;
		}
		//設定兩個對戰單位
		i = 0;
		checked = seed > 0;
		while (true) {
			Element entry;
			if (checked && i >= Config.units.size()) {
				Hero firstUnit = Config.findUnit(firstId);
				entry = Config.findUnit(secondId);
				if (seed >= 0) {
					// The two duel units are taken out, so the placement loop lays out only the
					// others. They are then appended at the end before arrange.
					Config.units.removeElement(firstUnit);
					Config.units.removeElement(entry);
					//其餘單位排到位置上
					int placed = 0;
					for (int index = 0; index < Config.units.size(); index++) {
						Element other = (Element)Config.units.elementAt(index);
						if (other.kind != 0)
							continue;
						Hero unit = (Hero)other;
						Object source = unit;
						if (seed > 0) {
							if (unit.id == -100)
								continue;
							// Two units share each slot (placed / 2). The vertical offset
							// alternates by list index: 0 or tileSize-5 pixels.
							source = buffer.elementAt(placed / 2);
						}
						Position slot = (Position)source;
						// Screen position is the slot's world position minus the viewport origin,
						// centred in the tile. setPosition adds the origin back.
						GameState2.cursorX = GameState2.lastCursorX = slot.x - CameraScroller.getInstance().scrollX + Config.tileSize / 2;
						GameState2.cursorY = GameState2.lastCursorY = slot.y - CameraScroller.getInstance().scrollY + Config.tileSize / 2
								+ index % 2 * (Config.tileSize - 5);
						placed++;
						unit.setStart(GameState2.cursorX + CameraScroller.getInstance().scrollX, GameState2.cursorY + CameraScroller.getInstance().scrollY);
					}
					Config.units.addElement(firstUnit);
					Config.units.addElement(entry);
					Config.sortByDepth(Config.units);
					GameState2.refresh();
					new StringBuffer(decodeString(-1862373630 - 4910, -1862373630 - 7061, (int)packet)).append(paused)
							.append(decodeString(-1862373630 - 4899, -1862373630 - 11183, (int)packet)).append(inputState);
					return;
				}
				return;
			}
			else {
				entry = (Element)Config.units.elementAt(i);
			}
			if (seed <= 0 || entry.kind == 0) {
				Hero unit = (Hero)entry;
				unit.waypoints.removeAllElements();
				if (seed >= 0 && unit.id == secondId) {
					unit.startX = 0;
					unit.x = 0;
					// This sets the second unit's depth to 8*tileSize, because the two half-tile
					// terms cancel. With tileSize 24 the depth is 192.
					unit.y = unit.startY = 8 * Config.tileSize + Config.tileSize / 2 - Config.tileSize / 2;
					unit.actionState = 2;
					// resetFlag 1 marks that a duel unit is moving back to its place.
					inputState = 1;
					unit.replaceItem(2475, 20);
					unit.replaceItem(2476, 10);
					unit.replaceItem(300, 60);
					unit.replaceItem(302, 70);
					unit.sortItems();
				}
				else if (seed == 0) {
					unit.sortItems();
				}
				else if (unit.id == (seed > 0 ? firstId : secondId)) {
					unit.startX = 0;
					unit.x = 0;
					// This sets the first unit's depth one tile further, 9*tileSize (216 with
					// tileSize 24), so the two units stand a tile apart.
					unit.y = unit.startY = 8 * Config.tileSize + Config.tileSize / 2 + Config.tileSize / 2;
					unit.actionState = 2;
					inputState = 1;
					unit.replaceItem(2477, 20);
					unit.replaceItem(2478, 10);
					unit.sortItems();
				}
			}
			i++;
			checked = true;
		}
	}

    // Decodes an entry of the encoded string table on first use and caches the result.
    private static String decodeString(int index, int keyA, int keyB) {
        // The table slot is chosen from index and keyB only; keyA affects just the XOR keys, so
        // two calls with the same slot but different keyA still get whatever was cached first.
        int key = (index ^ keyB ^ 0xFFFF8527) & 0xFFFF;
        if (key >= encodedStrings.length || encodedStrings[key] == null) return "";
        // A null slot means not yet decoded; both arrays must be non-null and at least key+1 long,
        // otherwise this throws.
        if (decodedStrings[key] == null) {
            // An empty encoded string fails on chars[0] with an out-of-bounds exception, since the
            // first char is always read to pick the offset.
            char[] chars = encodedStrings[key].toCharArray();
            int offset;
            // Only the low byte of the first char selects the offset, so chars above 255 fold onto
            // the same 256 cases; every byte value has exactly one case, with 255 taken by
            // default.
            switch (chars[0] & 0xFF) {
                case 0: offset = 178; break;
                case 1: offset = 121; break;
                case 2: offset = 189; break;
                case 3: offset = 181; break;
                case 4: offset = 119; break;
                case 5: offset = 139; break;
                case 6: offset = 101; break;
                case 7: offset = 224; break;
                case 8: offset = 91; break;
                case 9: offset = 230; break;
                case 10: offset = 123; break;
                case 11: offset = 37; break;
                case 12: offset = 95; break;
                case 13: offset = 102; break;
                case 14: offset = 150; break;
                case 15: offset = 86; break;
                case 16: offset = 191; break;
                case 17: offset = 12; break;
                case 18: offset = 144; break;
                case 19: offset = 133; break;
                case 20: offset = 137; break;
                case 21: offset = 10; break;
                case 22: offset = 205; break;
                case 23: offset = 175; break;
                case 24: offset = 89; break;
                case 25: offset = 88; break;
                case 26: offset = 163; break;
                case 27: offset = 6; break;
                case 28: offset = 90; break;
                case 29: offset = 70; break;
                case 30: offset = 203; break;
                case 31: offset = 42; break;
                case 32: offset = 35; break;
                case 33: offset = 82; break;
                case 34: offset = 199; break;
                case 35: offset = 47; break;
                case 36: offset = 85; break;
                case 37: offset = 206; break;
                case 38: offset = 18; break;
                case 39: offset = 36; break;
                case 40: offset = 242; break;
                case 41: offset = 100; break;
                case 42: offset = 235; break;
                case 43: offset = 194; break;
                case 44: offset = 92; break;
                case 45: offset = 192; break;
                case 46: offset = 84; break;
                case 47: offset = 75; break;
                case 48: offset = 107; break;
                case 49: offset = 64; break;
                case 50: offset = 195; break;
                case 51: offset = 120; break;
                case 52: offset = 58; break;
                case 53: offset = 8; break;
                case 54: offset = 98; break;
                case 55: offset = 218; break;
                case 56: offset = 113; break;
                case 57: offset = 3; break;
                case 58: offset = 149; break;
                case 59: offset = 11; break;
                case 60: offset = 23; break;
                case 61: offset = 154; break;
                case 62: offset = 15; break;
                case 63: offset = 39; break;
                case 64: offset = 197; break;
                case 65: offset = 22; break;
                case 66: offset = 81; break;
                case 67: offset = 166; break;
                case 68: offset = 236; break;
                case 69: offset = 105; break;
                case 70: offset = 232; break;
                case 71: offset = 241; break;
                case 72: offset = 87; break;
                case 73: offset = 13; break;
                case 74: offset = 74; break;
                case 75: offset = 147; break;
                case 76: offset = 57; break;
                case 77: offset = 220; break;
                case 78: offset = 14; break;
                case 79: offset = 117; break;
                case 80: offset = 135; break;
                case 81: offset = 177; break;
                case 82: offset = 25; break;
                case 83: offset = 162; break;
                case 84: offset = 59; break;
                case 85: offset = 78; break;
                case 86: offset = 79; break;
                case 87: offset = 27; break;
                case 88: offset = 171; break;
                case 89: offset = 21; break;
                case 90: offset = 245; break;
                case 91: offset = 72; break;
                case 92: offset = 227; break;
                case 93: offset = 143; break;
                case 94: offset = 38; break;
                case 95: offset = 50; break;
                case 96: offset = 127; break;
                case 97: offset = 1; break;
                case 98: offset = 109; break;
                case 99: offset = 65; break;
                case 100: offset = 76; break;
                case 101: offset = 93; break;
                case 102: offset = 104; break;
                case 103: offset = 204; break;
                case 104: offset = 217; break;
                case 105: offset = 153; break;
                case 106: offset = 54; break;
                case 107: offset = 254; break;
                case 108: offset = 2; break;
                case 109: offset = 142; break;
                case 110: offset = 28; break;
                case 111: offset = 238; break;
                case 112: offset = 167; break;
                case 113: offset = 122; break;
                case 114: offset = 114; break;
                case 115: offset = 198; break;
                case 116: offset = 126; break;
                case 117: offset = 243; break;
                case 118: offset = 176; break;
                case 119: offset = 68; break;
                case 120: offset = 45; break;
                case 121: offset = 248; break;
                case 122: offset = 214; break;
                case 123: offset = 9; break;
                case 124: offset = 159; break;
                case 125: offset = 52; break;
                case 126: offset = 164; break;
                case 127: offset = 67; break;
                case 128: offset = 208; break;
                case 129: offset = 210; break;
                case 130: offset = 223; break;
                case 131: offset = 24; break;
                case 132: offset = 160; break;
                case 133: offset = 169; break;
                case 134: offset = 219; break;
                case 135: offset = 251; break;
                case 136: offset = 244; break;
                case 137: offset = 51; break;
                case 138: offset = 253; break;
                case 139: offset = 77; break;
                case 140: offset = 112; break;
                case 141: offset = 32; break;
                case 142: offset = 40; break;
                case 143: offset = 249; break;
                case 144: offset = 97; break;
                case 145: offset = 234; break;
                case 146: offset = 43; break;
                case 147: offset = 0; break;
                case 148: offset = 130; break;
                case 149: offset = 80; break;
                case 150: offset = 182; break;
                case 151: offset = 183; break;
                case 152: offset = 134; break;
                case 153: offset = 201; break;
                case 154: offset = 55; break;
                case 155: offset = 231; break;
                case 156: offset = 94; break;
                case 157: offset = 221; break;
                case 158: offset = 7; break;
                case 159: offset = 209; break;
                case 160: offset = 103; break;
                case 161: offset = 62; break;
                case 162: offset = 129; break;
                case 163: offset = 247; break;
                case 164: offset = 48; break;
                case 165: offset = 136; break;
                case 166: offset = 185; break;
                case 167: offset = 71; break;
                case 168: offset = 53; break;
                case 169: offset = 168; break;
                case 170: offset = 151; break;
                case 171: offset = 156; break;
                case 172: offset = 233; break;
                case 173: offset = 222; break;
                case 174: offset = 157; break;
                case 175: offset = 19; break;
                case 176: offset = 33; break;
                case 177: offset = 4; break;
                case 178: offset = 17; break;
                case 179: offset = 116; break;
                case 180: offset = 207; break;
                case 181: offset = 146; break;
                case 182: offset = 211; break;
                case 183: offset = 83; break;
                case 184: offset = 186; break;
                case 185: offset = 110; break;
                case 186: offset = 125; break;
                case 187: offset = 250; break;
                case 188: offset = 228; break;
                case 189: offset = 200; break;
                case 190: offset = 66; break;
                case 191: offset = 69; break;
                case 192: offset = 16; break;
                case 193: offset = 63; break;
                case 194: offset = 158; break;
                case 195: offset = 226; break;
                case 196: offset = 213; break;
                case 197: offset = 216; break;
                case 198: offset = 155; break;
                case 199: offset = 145; break;
                case 200: offset = 108; break;
                case 201: offset = 193; break;
                case 202: offset = 188; break;
                case 203: offset = 131; break;
                case 204: offset = 148; break;
                case 205: offset = 96; break;
                case 206: offset = 187; break;
                case 207: offset = 172; break;
                case 208: offset = 141; break;
                case 209: offset = 179; break;
                case 210: offset = 30; break;
                case 211: offset = 190; break;
                case 212: offset = 118; break;
                case 213: offset = 252; break;
                case 214: offset = 184; break;
                case 215: offset = 115; break;
                case 216: offset = 174; break;
                case 217: offset = 124; break;
                case 218: offset = 140; break;
                case 219: offset = 60; break;
                case 220: offset = 128; break;
                case 221: offset = 215; break;
                case 222: offset = 106; break;
                case 223: offset = 180; break;
                case 224: offset = 49; break;
                case 225: offset = 20; break;
                case 226: offset = 26; break;
                case 227: offset = 152; break;
                case 228: offset = 29; break;
                case 229: offset = 56; break;
                case 230: offset = 99; break;
                case 231: offset = 229; break;
                case 232: offset = 202; break;
                case 233: offset = 161; break;
                case 234: offset = 132; break;
                case 235: offset = 212; break;
                case 236: offset = 138; break;
                case 237: offset = 5; break;
                case 238: offset = 173; break;
                case 239: offset = 246; break;
                case 240: offset = 165; break;
                case 241: offset = 237; break;
                case 242: offset = 61; break;
                case 243: offset = 111; break;
                case 244: offset = 240; break;
                case 245: offset = 239; break;
                case 246: offset = 34; break;
                case 247: offset = 170; break;
                case 248: offset = 73; break;
                case 249: offset = 255; break;
                case 250: offset = 196; break;
                case 251: offset = 41; break;
                case 252: offset = 225; break;
                case 253: offset = 46; break;
                case 254: offset = 31; break;
                default: offset = 44;
            }
            // Only the low 16 bits of keyA ^ keyB are used: the low byte seeds the key for even
            // positions and the high byte seeds the key for odd positions.
            int valueA = keyA ^ keyB;
            // Subtracting the table offset and adding 256 when negative keeps the key in 0..255;
            // for example, a low byte of 16 with offset 178 gives 16 - 178 + 256 = 94.
            int a = (valueA & 0xFF) - offset;
            if (a < 0) {
                a += 256;
            }
            int b = ((valueA & 0xFFFF) >>> 8) - offset;
            if (b < 0) {
                b += 256;
            }
            // The first char is decoded along with the rest, so the returned string includes it;
            // even and odd positions run two separate key streams.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] ^= a;
                    // The key is rotated right by 3 within 8 bits and then mixed with the char
                    // just decoded, so every later char depends on all earlier ones in its stream.
                    // Decoding must therefore run in order from the start, and changing one
                    // encoded char alters all following chars at the same parity. For example, a =
                    // 94 rotates to 203 before the mix.
                    a = ((a >>> 3 | a << 5) ^ chars[i]) & 0xFF;
                } else {
                    // The XOR changes only the low byte of the char, because b never exceeds 255.
                    chars[i] ^= b;
                    b = ((b >>> 3 | b << 5) ^ chars[i]) & 0xFF;
                }
            }
            // The cached string is returned unchanged on later calls with the same slot.
            decodedStrings[key] = new String(chars);
        }
        return decodedStrings[key];
    }

    /**
     * Resets every static field to its Java default so a fresh session starts from nothing.
     * Because the string tables are nulled here too, any decodeString call after this throws a
     * NullPointerException until both arrays are assigned again.
     */
    public static void clears() {
        instance = null;
        activeId = 0;
        buttonIndex = 0;
        icon = null;
        activeSlot = 0;
        selectedUnit = null;
        level = 0;
        message = null;
        background = null;
        items = null;
        currentIndex = 0;
        activeUnits = null;
        effects = null;
        buffer = null;
        pending = null;
        paused2 = false;
        active = false;
        paused = false;
        dirty2 = false;
        frame = 0;
        buffer2 = null;
        dirty = false;
        mode = 0;
        direction = 0;
        offsets = null;
        currentPlayer = null;
        counter = 0;
        columnWidth = 0;
        enemyId = 0;
        combo = 0;
        flipped = false;
        seed = 0;
        labels = null;
        encodedStrings = null;
        decodedStrings = null;
    }
}
