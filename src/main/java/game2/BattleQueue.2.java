package game2;

import game2.main.GameMidlet;
import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Battle screen that runs a staged match intro while paused is set. inputState moves 0 → 2 → 3 → 4
 * → 5 → 6. It also shows queued command strings one at a time, each for a fixed number of frames.
 */
public final class BattleQueue extends BaseScreen2 implements Listener {
   public Widget2 defaultMenu;
   private Widget2 backButton;
   public static Hero selectedUnit;
   public static Vector items;
   public static Vector activeUnits;
   public static boolean paused;
   /**
    * Intro stage. The shown code sets 2, 3, 4, 5 and 6, and reset() puts it back to 0. Each
    * update() only acts on the stage it reads at the start.
    */
   private byte inputState = 0;
   /**
    * Frame counter for stage 5. A value of -1 means it is idle, and 0 starts the count. The result
    * window opens on the frame it reaches 21.
    */
   private byte lastKey = -1;
   private Vector commands = new Vector();
   private int countdown;
   /**
    * Frames each queued command stays on screen. countdown is restarted from this value whenever
    * the head command is dropped.
    */
   private int defaultDelay = 60;
   public static short[] offsets;
   public static int columnWidth;
   public static int enemyId;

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
      GameState2.scene.step((short)stepHigh, stepLow);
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
                           activeButton = null;
                           break buttonCheck;
                        }
                        candidate = Config.target;
                     }
                     int value = candidate.kind;
                     int limit = 5;
                     if(key >= 0) {
                        if(value == limit) {
                           activeButton = null;
                           break buttonCheck;
                        }
                        value = selectedUnit.id;
                        limit = 2000000000;
                     }
                     if(value > limit) {
                        activeButton = backButton;
                        if(checkB <= '\0') {
                           activeButton = null;
                        }
                     } else {
                        activeButton = null;
                     }
                  }
                  this.header = Config.nameTag;
                  target = Config.target;
                  if(checkB > '\0') {
                     if(target.kind == 0) {
                        this.header.text = ((Hero)Config.target).name;
                        Widget2 tag = this.header;
                        if(checkB >= '\0') {
                           // names of up to 8 characters are shown whole
                           if(tag.text.length() <= 8) {
                              target = Config.target;
                              break targetCheck;
                           }
                           tag = this.header;
                        }
                        // Keeps the first 8 characters and appends a decoded suffix. Only names
                        // longer than 8 reach here.
                        tag.text = new StringBuffer(String.valueOf(this.header.text.substring(0, 8)))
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
      // With no target, the header is cleared only if it is still the name tag. Any other header
      // set by this screen is kept.
      if(target == null) {
         Screen screen = this;
         if(key > 0) {
            if(screen.header == Config.nameTag) {
               this.header = null;
               screen = this;
               screen.activeButton = null;
            }
         } else {
            screen.activeButton = null;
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
                                    Walker announcer = Config.findUnit(-100);
                                    Walker first = Config.findUnit(columnWidth);
                                    Walker second = Config.findUnit(enemyId);
                                    Walker checked = first;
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
                                       IShader.getInstance().focus = announcer;
                                       PrintStream stream = System.out;
                                       checked = announcer;
                                    }
                                    // Announces both fighters' names, with the option strings
                                    // placed between them. The message lasts 150.
                                    checked.addMessage(150,
                                          new StringBuffer(String.valueOf(StringRegistry.options[0])).append(first.name)
                                          .append(StringRegistry.options[1]).append(second.name).append(StringRegistry.options[2]).toString(),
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
                              stage = GameState2.tick % 4;
                              wanted = 2;
                              if(checkB > '\0') {
                                 if(stage == wanted) {
                                    stage = -100;
                                    if(checkB < '\0') {
                                       wanted = 3;
                                    } else {
                                       // When the announcer still has a pending action, inputState
                                       // stays 2 and the check repeats on a later frame.
                                       if(Config.findUnit(stage).pendingAction == null) {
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
                                             second.position = 26 * Config.tileSize - Config.tileSize;
                                             // A counter of -5 is set on both fighters. Stage 3
                                             // waits until both counters are back to 0.
                                             second.counter = -5;
                                             first.position = 26 * Config.tileSize - (Config.tileSize << 1);
                                             checked = first;
                                          }
                                          checked.counter = -5;
                                          IShader.getInstance().focus = first;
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
                                    stage = checked.counter;
                                    if(key >= 0) {
                                       if(stage == 0) {
                                          stage = second.counter;
                                          if(checkB >= '\0') {
                                             if(stage == 0) {
                                                // Queues four intro messages on the announcer with
                                                // durations 200, 200, 150 and 100. Stage 4 waits
                                                // until all of them are gone.
                                                inputState = 4;
                                                Walker announcer = Config.findUnit(-100);
                                                IShader.getInstance().focus = announcer;
                                                announcer.addMessage(200,
                                                      new StringBuffer(String.valueOf(StringRegistry.introTexts[0]))
                                                      .append(first.name).append(StringRegistry.options[1]).append(second.name)
                                                      .toString(), (byte)1);
                                                announcer.addMessage(200, StringRegistry.introTexts[1], (byte)1);
                                                announcer.addMessage(150, StringRegistry.introTexts[2], (byte)1);
                                                announcer.addMessage(100, StringRegistry.introTexts[3], (byte)1);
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
                        Walker first = Config.findUnit(columnWidth);
                        Walker second = Config.findUnit(enemyId);
                        // Both fighters are forced to state 4 on every stage 4 frame. This
                        // continues until the announcer's message list is empty.
                        first.state = 4;
                        second.state = 4;
                        stage = -100;
                        if(checkB < '\0') {
                           break setFinal;
                        }
                        Walker announcer;
                        if((announcer = Config.findUnit(stage)).pendingAction == null) {
                           stage = announcer.messages.size();
                           if(checkB <= '\0') {
                              break setFinal;
                           }
                           // all messages shown: start the countdown of stage 5
                           if(stage == 0) {
                              // Only the device whose player id equals columnWidth sends action
                              // 101, so one side sends it when the intro ends.
                              if(columnWidth == GameMidlet.player.id) {
                                 BattleActions.getInstance().sendAction(enemyId, 101, actionLong, (char)actionChar);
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
                  lastKey++;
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
                                 BaseWindow window = new BaseWindow((short)windowA, 2, windowB, (short)windowC, 0);
                                 GameState2.effects.addElement(window);
                                 IShader.getInstance().focus = GameMidlet.player;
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
                           value = GameMidlet.player.counter;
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
                        BattleActions.getInstance().sendAction(enemyId, 102, actionLong, (char)actionChar);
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
         if(self.activeButton == null && GameState2.mode == 0) {
            tutorial = GameState2.tutorial;
            if(key >= 0) {
               if(tutorial == null) {
                  activeButton = defaultMenu;
                  if(checkB >= '\0') {
                     break buttonRefresh;
                  }
               }
               tutorial = GameState2.tutorial;
            }
         } else {
            tutorial = GameState2.tutorial;
         }
         if(tutorial != null) {
            activeButton = null;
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
         size = countdown;
      }
      // While countdown is above 0 it only decreases, and update() returns here. The queue
      // advances only on the frame it reaches 0.
      if(checkA > '\0') {
         if(size <= 0) {
            return;
         }
         countdown--;
         size = countdown;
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
            queue.countdown = queue.defaultDelay;
            return;
         }
         size = queue.commands.size();
      }
      if(size <= 0) {
         return;
      }
      queue = this;
      queue.countdown = queue.defaultDelay;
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

   public final void advance(char guard, int key, short low) {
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
         boolean hit = GameState2.hitTest(0, 0, GameState2.screenWidth, 0);
         if(guard >= '\0') {
            if(hit) {
               hit = false;
               GameState2.waiting = hit;
               StatsReporter.getInstance().sendTurnEnd(GameMidlet.player.id, reportLong, reportInt);
            }
         } else {
            GameState2.waiting = hit;
            StatsReporter.getInstance().sendTurnEnd(GameMidlet.player.id, reportLong, reportInt);
         }
      }
      // Base screen input is skipped while the tutorial panel is active. The scene and player
      // still tick every frame.
      if(GameState2.tutorial == null || !TutorialPanel.active) {
         super.advance((char)superHigh, superMid, (short)superLow);
      }
      GameState2.scene.update();
      GameMidlet.player.tick();
   }

   public final void render(int key, Graphics graphics, int mid, short low) {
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
      this.renderOverlay((char)overlayHigh, graphics, overlayMid, (short)overlayLow);
      if(GameState2.tutorial == null || !TutorialPanel.active) {
         super.render(superHigh, graphics, superMid, (short)superLow);
      }
      GameState2.paintHud(graphics);
   }

   public final void renderOverlay(char guard, Graphics graphics, int mid, short low) {
      long sceneKey = ((long)guard << 48 | (long)mid << 32 >>> 16 | (long)low << 48 >>> 48) ^ 0x730b182ed1c2L;
      int sceneHigh = (int)(sceneKey >>> 32);
      int sceneMid = (int)(sceneKey << 32 >>> 48);
      int sceneLow = (int)(sceneKey << 48 >>> 48);
      // The clip is reset before and after the scene, so the rope and command drawing is not cut
      // by a clip left by other drawing.
      GameState2.resetClip(graphics);
      GameState2.scene.paintBackground(graphics);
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
               ((Rope)items.elementAt(index)).paint(graphics);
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
            int elapsed = defaultDelay - countdown;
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

   public final void handleEvent(char guard, char mid, int event, int param, int low) {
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
         this.onConfirm(confirmHigh, (char)confirmMid, (char)confirmLow);
         return;
      case 2:
         // selectedUnit must be set before event 2 arrives, because its id is read directly.
         StatsReporter.getInstance().sendTarget(targetHigh, (short)targetMid, selectedUnit.id, targetLow);
         return;
      case 52:
         // Event 52 clears the selection only on the main screen and only when no slot is
         // selected, which is when selectedSlot is -1.
         if(GameState2.currentScreen == DeviceInfo.mainScreen && Config.selectedSlot == -1) {
            GameState2.clearSelection();
            StatsReporter.getInstance().sendCommand(8, commandHigh, commandMid, (short)commandLow);
         }
         break;
      default:
         break;
      }
   }
}
