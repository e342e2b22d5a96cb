package game2;

import game2.main.GameMidlet;
import java.util.Vector;

public final class Building2 extends Layout {
  private static MenuItem idleTarget;
  public static int battleState;
  public static int selectedIndex;
  private boolean dirty = false;
  private boolean multiSelect = false;
  public static int activeIndex;
  public static boolean locked;
  private boolean pendingUpdate;
  public static int focusIndex;
  private Vector commandQueue = new Vector();
  private boolean hovering = false;
  public static Vector units;
  public static Vector actions;
  public static byte busyState;
  public static BattleState cursor;
  public static byte buildMode;
  public static boolean busy;
  public static int savedIndex;
  public static short actionCount2;

  public final void handleEvent(char seedHigh, int seedMid, short seedLow)
  {
    // The three arguments form one seed; the keys passed to the calls below are derived from it.
    long seed = (long) seedHigh << 48 | (long) seedMid << 32 >>> 16 | (long) seedLow << 48 >>> 48;
    // Each derived key is split by shifts into the pieces a callee takes; changing a constant or a
    // shift width changes every value passed on from that key.
    long postKey = seed ^ 0x4df5566e7381L;
    // postA takes the top 32 bits, postB the 16 bits below them and postC the low 16 bits; postB
    // and postC never exceed 65535.
    int postA = (int) (postKey >>> 32);
    int postB = (int) (postKey << 32 >>> 48);
    int postC = (int) (postKey << 48 >>> 48);
    // XOR with zero leaves the seed as it is, so superA, superB and superC are the seed's own
    // 16/32/16-bit slices, i.e. seedHigh, seedMid and seedLow (superC with the sign of seedLow
    // re-applied by the short cast).
    long superKey = seed ^ 0L;
    int superA = (int) (superKey >>> 48);
    int superB = (int) (superKey << 16 >>> 32);
    int superC = (int) (superKey << 48 >>> 48);
    long noticeKey = seed ^ 0x229d8c5c12dfL;
    int noticeA = (int) (noticeKey >>> 32);
    int noticeB = (int) (noticeKey << 32 >>> 48);
    int noticeC = (int) (noticeKey << 48 >>> 48);
    long moveKey = seed ^ 0x827f9f5b0ddL;
    // moveTag is the top 8 bits, later cast to byte; moveArg keeps the low 56 bits.
    int moveTag = (int) (moveKey >>> 56);
    long moveArg = moveKey << 8 >>> 8;
    long dispatchKey = seed ^ 0x22e4d8d70faeL;
    // dispatchTag and dispatchArg use the same 8/56-bit split as moveTag and moveArg.
    int dispatchTag = (int) (dispatchKey >>> 56);
    long dispatchArg = dispatchKey << 8 >>> 8;
    long dismissKey = seed ^ 0x6da4f9efd215L;
    // Here the split is 16/16/32 bits, so dismissA and dismissB fit a char without loss.
    int dismissA = (int) (dismissKey >>> 48);
    int dismissB = (int) (dismissKey << 16 >>> 48);
    int dismissC = (int) (dismissKey << 32 >>> 32);
    // Any exception thrown while handling the event is swallowed, so one bad index or cast ends
    // this event without reaching the caller.
    try {
      int value;
      afterSelection: {
        int other;
        compareLimits: {
          readSelection: {
            // A pending update waits until both state values are zero and both limit pairs agree
            // before it is cleared and acted on.
            if (pendingUpdate) {
              value = GameMidlet.instance.state;
              if (seedLow < 0) {
                if (value == 0) {
                  value = GameMidlet.instance.stateB;
                  if (seedHigh >= '\0') {
                    if (value == 0) {
                      value = GameMidlet.instance.limitA;
                      other = GameMidlet.instance.limitB;
                      if (seedMid < 0) {
                        break compareLimits;
                      }
                      if (value == other) {
                        value = GameMidlet.instance.limitC;
                        other = GameMidlet.instance.limitD;
                        if (seedHigh < '\0') {
                          break compareLimits;
                        }
                        if (value == other) {
                          // Cleared first so the queued work below runs once per pending update,
                          // even if a later step throws.
                          pendingUpdate = false;
                          GameMidlet.instance.counter = 0;
                          updateCursorTarget();
                          value = busyState;
                          other = -1;
                          if (seedLow > 0) {
                            break compareLimits;
                          }
                          // Queued commands are only processed while busyState is -1.
                          if (value == other) {
                            int active = activeIndex;
                            if (seedLow < 0) {
                              // activeIndex -1 means no active entry; handleSelection is called
                              // whenever the active index is reset.
                              if (active != -1) {
                                value = commandQueue.size();
                                if (seedHigh >= '\0') {
                                  if (value > 0) {
                                    value = activeIndex;
                                    other = -1;
                                    if (seedLow >= 0) {
                                      break compareLimits;
                                    }
                                    if (value != other) {
                                      // Commands are handled in arrival order: the head of the
                                      // queue is taken, and removed further down after its actions
                                      // are posted.
                                      BattleState queued = (BattleState) commandQueue.elementAt(0);
                                      CountdownMarker unit;
                                      (unit = (CountdownMarker) units.elementAt(queued.unitIndex)).selected = false;
                                      // Unit positions are in pixels; dividing by Counter.cellSize
                                      // turns them into cell coordinates for the cursor.
                                      cursor.x = unit.x / Counter.cellSize;
                                      cursor.y = unit.y / Counter.cellSize;
                                      int probe = multiSelect ? 1 : 0;
                                      queueDone: {
                                        dropQueued: {
                                          if (seedHigh >= '\0') {
                                            if (probe != 0) {
                                              int status = unit.status;
                                              if (seedMid >= 0) {
                                                // A unit with status 5 only gets a cursor move and
                                                // no attack actions.
                                                if (status == 5) {
                                                  sendCursorUpdate((byte) moveTag, moveArg);
                                                  startMove();
                                                  if (seedLow <= 0) {
                                                    break dropQueued;
                                                  }
                                                }
                                                status = 0;
                                              }
                                              int handled = status;
                                              int check = unit.owner;
                                              int limit = -1;
                                              skillsDone: {
                                                ownerChecked: {
                                                  // Kind 36 units that have an owner and status below
                                                  // 6 get a special attack, which marks the command as
                                                  // handled.
                                                  if (seedLow <= 0) {
                                                    if (check != limit) {
                                                      check = unit.status;
                                                      limit = 6;
                                                      if (seedLow > 0) {
                                                        break ownerChecked;
                                                      }
                                                      if (check < limit) {
                                                        check = unit.kind;
                                                        limit = 36;
                                                        if (seedMid <= 0) {
                                                          break ownerChecked;
                                                        }
                                                        if (check == limit) {
                                                          postAction(postA, postB, (short) postC, new SpecialAttackAction(this, unit));
                                                          handled = 1;
                                                        }
                                                      }
                                                    }
                                                    check = unit.owner;
                                                    if (seedLow > 0) {
                                                      break skillsDone;
                                                    }
                                                    limit = -1;
                                                  }
                                                }
                                                if (check != limit) {
                                                  check = unit.status;
                                                  if (seedLow <= 0) {
                                                    if (check < 6) {
                                                      value = queued.unitIndex;
                                                      other = units.size();
                                                      if (seedLow >= 0) {
                                                        break compareLimits;
                                                      }
                                                      // An out-of-range unit index abandons the queue step
                                                      // and falls back to the current selection.
                                                      if (value >= other) {
                                                        value = selectedIndex;
                                                        break readSelection;
                                                      }
                                                      check = unit.specialFlag ? 1 : 0;
                                                      if (seedLow < 0) {
                                                        if (check != 0) {
                                                          // Effect 7 on a special unit or effect 3 on a
                                                          // support unit counts as handled, so no skill is
                                                          // searched for.
                                                          check = hasEffect(queued.unitIndex, 7) ? 1 : 0;
                                                          if (seedMid > 0) {
                                                            if (check != 0) {
                                                              handled = 1;
                                                            }
                                                            check = unit.supportFlag ? 1 : 0;
                                                          }
                                                        } else {
                                                          check = unit.supportFlag ? 1 : 0;
                                                        }
                                                      }
                                                      if (seedHigh >= '\0') {
                                                        if (check != 0) {
                                                          check = hasEffect(queued.unitIndex, 3) ? 1 : 0;
                                                          if (seedMid > 0) {
                                                            if (check != 0) {
                                                              handled = 1;
                                                            }
                                                            check = unit.energy;
                                                          }
                                                        } else {
                                                          check = unit.energy;
                                                        }
                                                      }
                                                      if (seedMid > 0) {
                                                        // Below 80 energy the action list is scanned for a
                                                        // usable skill.
                                                        if (check < 80) {
                                                          short found = 0;
                                                          int slot = 0;
                                                          int advance;
                                                          if (seedMid < 0) {
                                                            advance = 0;
                                                          } else {
                                                            advance = 1;
                                                          }
                                                          // The loop walks every entry in actions; an entry
                                                          // counts when its route has category 2 and id 111 or
                                                          // 112, and each match is dispatched for this unit.
                                                          scanSkills: while (true) {
                                                            int skip;
                                                            if (advance != 0) {
                                                              if (slot < actions.size()) {
                                                                advance = 0;
                                                                continue;
                                                              }
                                                              skip = 1;
                                                            } else {
                                                              check = ((ItemSlot) actions.elementAt(slot)).commandId;
                                                              skip = 0;
                                                            }
                                                            while (true) {
                                                              if (skip == 0) {
                                                                Command3 cmd;
                                                                short category = (cmd = findRoute(check)).category;
                                                                int expected = 2;
                                                                categoryDone: {
                                                                  categoryMatched: {
                                                                    if (seedMid >= 0) {
                                                                      if (category != expected) {
                                                                        break categoryDone;
                                                                      }
                                                                      category = cmd.id;
                                                                      if (seedMid <= 0) {
                                                                        break categoryMatched;
                                                                      }
                                                                      expected = 111;
                                                                    }
                                                                    if (category != expected) {
                                                                      category = cmd.id;
                                                                      if (seedMid > 0) {
                                                                        if (category != 112) {
                                                                          break categoryDone;
                                                                        }
                                                                        category = 1;
                                                                      }
                                                                    } else {
                                                                      category = 1;
                                                                    }
                                                                  }
                                                                  found = category;
                                                                  Commander.getInstance().dispatch(battleState, queued.unitIndex, (byte) dispatchTag, cmd.id, dispatchArg);
                                                                  if (seedHigh >= '\0') {
                                                                    skip = 1;
                                                                    continue;
                                                                  }
                                                                }
                                                                slot++;
                                                                advance = 1;
                                                                break;
                                                              }
                                                              check = found;
                                                              if (seedLow < 0) {
                                                                if (seedMid >= 0) {
                                                                  if (check == 0) {
                                                                    // Shown only when the scan found no matching skill.
                                                                    GameCanvas.showNotice(noticeA, (char) noticeB, noticeC, Messages.NO_USABLE_SKILL);
                                                                  }
                                                                  break scanSkills;
                                                                }
                                                                break skillsDone;
                                                              }
                                                              skip = 0;
                                                            }
                                                          }
                                                          check = handled;
                                                        } else {
                                                          check = handled;
                                                        }
                                                      }
                                                    } else {
                                                      check = handled;
                                                    }
                                                  }
                                                } else {
                                                  check = handled;
                                                }
                                              }
                                              if (seedHigh >= '\0') {
                                                // When nothing handled the command, the unit just
                                                // starts moving.
                                                if (check == 0) {
                                                  startMove();
                                                }
                                                break dropQueued;
                                              }
                                              break queueDone;
                                            }
                                            probe = unit.status;
                                          }
                                          if (probe == 5) {
                                            sendCursorUpdate((byte) moveTag, moveArg);
                                            startMove();
                                            if (seedMid > 0) {
                                              break dropQueued;
                                            }
                                          }
                                          // The attack action is posted before the window handler,
                                          // so the handler sees the attack already queued.
                                          postAction(postA, postB, (short) postC, new AttackAction(this, unit));
                                          postAction(postA, postB, (short) postC, new WindowCommandHandler(this, queued));
                                        }
                                        // Removing by element rather than by index keeps this
                                        // correct even if the queue changed while actions were
                                        // posted.
                                        commandQueue.removeElement(queued);
                                      }
                                      if (seedLow >= 0) {
                                        active = -1;
                                        activeIndex = active;
                                        handleSelection();
                                      }
                                    }
                                    value = selectedIndex;
                                  } else {
                                    value = selectedIndex;
                                  }
                                }
                              } else {
                                active = -1;
                                activeIndex = active;
                                handleSelection();
                                value = selectedIndex;
                              }
                            } else {
                              activeIndex = active;
                              handleSelection();
                              value = selectedIndex;
                            }
                          } else {
                            value = selectedIndex;
                          }
                        } else {
                          value = selectedIndex;
                        }
                      } else {
                        value = selectedIndex;
                      }
                    } else {
                      value = selectedIndex;
                    }
                  }
                } else {
                  value = selectedIndex;
                }
              }
            } else {
              value = selectedIndex;
            }
          }
          if (seedHigh < '\0') {
            break afterSelection;
          }
          other = -1;
        }
        if (value != other) {
          value = GameCanvas.isKeyPressed(2) ? 1 : 0;
          keysDone: {
            keyHandled: {
              // keys 2, 4, 6 and 8 move the selection within rows of four
              if (seedHigh >= '\0') {
                if (value != 0) {
                  GameCanvas.keyPressed[2] = false;
                  int index;
                  // Units are laid out in rows of four; index % 12 % 4 is the column, so key 2
                  // only steps left when not in the first column. For example index 13 gives
                  // column 1 and moves to 12.
                  value = (index = selectedIndex) % 12 % 4;
                  if (seedMid > 0) {
                    if (value != 0) {
                      index--;
                    }
                    value = index;
                  }
                  if (seedHigh < '\0') {
                    break keysDone;
                  }
                  // A move that would leave the list is ignored and the selection stays as it was.
                  if (value < 0) {
                    break keyHandled;
                  }
                  selectedIndex = index;
                  if (seedLow < 0) {
                    break keyHandled;
                  }
                }
                value = GameCanvas.isKeyPressed(4) ? 1 : 0;
              }
              if (seedHigh >= '\0') {
                if (value != 0) {
                  GameCanvas.keyPressed[4] = false;
                  int index = selectedIndex;
                  // Keys 4 and 6 jump a whole row of four up or down; the result must stay within
                  // 0 to units.size() - 1.
                  index -= 4;
                  value = index;
                  if (seedMid <= 0) {
                    break keysDone;
                  }
                  if (value < 0) {
                    break keyHandled;
                  }
                  selectedIndex = index;
                  if (seedLow < 0) {
                    break keyHandled;
                  }
                }
                value = GameCanvas.isKeyPressed(6) ? 1 : 0;
              }
              if (seedLow < 0) {
                if (value != 0) {
                  GameCanvas.keyPressed[6] = false;
                  int index = selectedIndex;
                  index += 4;
                  value = index;
                  if (seedMid < 0) {
                    break keysDone;
                  }
                  if (value >= units.size()) {
                    break keyHandled;
                  }
                  selectedIndex = index;
                  if (seedMid > 0) {
                    break keyHandled;
                  }
                }
                value = GameCanvas.isKeyPressed(8) ? 1 : 0;
              }
              if (seedLow <= 0) {
                if (value != 0) {
                  GameCanvas.keyPressed[8] = false;
                  int index;
                  // Key 8 steps right unless already in the last column (3); the new index must
                  // still be below units.size().
                  value = (index = selectedIndex) % 12 % 4;
                  int bound = 3;
                  if (seedLow < 0) {
                    if (value != bound) {
                      index++;
                    }
                    value = index;
                    if (seedMid < 0) {
                      break keysDone;
                    }
                    bound = units.size();
                  }
                  if (value >= bound) {
                    break keyHandled;
                  }
                  selectedIndex = index;
                  if (seedHigh >= '\0') {
                    break keyHandled;
                  }
                }
                value = GameCanvas.isKeyPressed(5) ? 1 : 0;
              }
              if (seedHigh < '\0') {
                break keysDone;
              }
              // Key 5 queues the selected unit. It needs an owner, status below 6 and multi-select
              // on; otherwise an invalid-selection notice is shown.
              if (value != 0) {
                int cell = Counter.cellSize;
                CountdownMarker unit;
                int check = (unit = (CountdownMarker) units.elementAt(selectedIndex)).owner;
                if (seedLow <= 0) {
                  if (check != -1) {
                    check = unit.status;
                    if (seedHigh >= '\0') {
                      if (check < 6) {
                        check = multiSelect ? 1 : 0;
                        if (seedMid <= 0) {
                          GameCanvas.showNotice(check, (char) noticeB, noticeC, Messages.INVALID_SELECTION);
                          break keyHandled;
                        }
                        if (check == 0) {
                          check = noticeA;
                          GameCanvas.showNotice(check, (char) noticeB, noticeC, Messages.INVALID_SELECTION);
                          break keyHandled;
                        }
                        CountdownMarker target = unit;
                        if (seedHigh >= '\0') {
                          // A unit is queued only once; the selected flag stops a second press
                          // from adding a duplicate entry.
                          if (!target.selected) {
                            commandQueue.addElement(new BattleState(unit.x / cell, unit.y / cell, selectedIndex));
                          }
                          target = unit;
                        }
                        target.selected = true;
                        startMove();
                        if (seedHigh >= '\0') {
                          break keyHandled;
                        }
                      }
                      check = multiSelect ? 1 : 0;
                    }
                  } else {
                    check = multiSelect ? 1 : 0;
                  }
                }
                if (seedMid < 0) {
                  GameCanvas.showNotice(check, (char) noticeB, noticeC, Messages.INVALID_SELECTION);
                } else if (check == 0) {
                  CountdownMarker target = unit;
                  if (seedLow < 0) {
                    if (!target.selected) {
                      commandQueue.addElement(new BattleState(unit.x / cell, unit.y / cell, selectedIndex));
                    }
                    target = unit;
                  }
                  target.selected = true;
                  startMove();
                  if (seedMid <= 0) {
                    check = noticeA;
                    GameCanvas.showNotice(check, (char) noticeB, noticeC, Messages.INVALID_SELECTION);
                  }
                } else {
                  check = noticeA;
                  GameCanvas.showNotice(check, (char) noticeB, noticeC, Messages.INVALID_SELECTION);
                }
              }
            }
            value = GameCanvas.pointerState;
          }
          if (seedHigh >= '\0') {
            // With no pointer activity the camera follows the selected unit.
            if (value == 0) {
              Entity focused = (CountdownMarker) units.elementAt(selectedIndex);
              Camera.getInstance().centerOn(focused.x, focused.y);
            }
            value = GameCanvas.pointerPressed ? 1 : 0;
          }
        } else {
          value = GameCanvas.pointerPressed ? 1 : 0;
        }
      }
      if (seedHigh >= '\0') {
        if (value != 0) {
          // Pointer coordinates are screen pixels; adding the camera offset gives world pixels,
          // and dividing by cellSize * scale gives the cell. For example a cellSize of 16 at scale
          // 2 makes each cell 32 pixels wide, so px 100 is column 3.
          int px = GameCanvas.pointerX + Camera.getInstance().offsetX;
          int py = GameCanvas.pointerY + Camera.getInstance().offsetY;
          int cellPixels = Counter.cellSize * Screen.scale;
          // The tile index is row * Counter.columns + column, and it is range-checked against
          // Counter.tiles before it is read.
          value = py / cellPixels * Counter.columns + px / cellPixels;
          if (seedHigh >= '\0') {
            if (value >= 0) {
              value = py / cellPixels * Counter.columns + px / cellPixels;
              if (seedMid > 0) {
                if (value < Counter.tiles.length) {
                  value = Counter.tiles[py / cellPixels * Counter.columns + px / cellPixels];
                  if (seedMid > 0) {
                    // Tile 51 marks a cell holding a unit; pressing on it locks input and moves
                    // the cursor to that unit.
                    if (value == 51) {
                      hovering = true;
                      locked = true;
                      int cellUnit = unitIndexAt(px / cellPixels, py / cellPixels);
                      Entity hovered = (CountdownMarker) units.elementAt(cellUnit);
                      cursor.x = hovered.x / Counter.cellSize;
                      cursor.y = hovered.y / Counter.cellSize;
                    }
                    value = hovering ? 1 : 0;
                  }
                } else {
                  value = hovering ? 1 : 0;
                }
              }
            } else {
              value = hovering ? 1 : 0;
            }
          }
        } else {
          value = hovering ? 1 : 0;
        }
      }
      pointerDone: {
        if (seedMid > 0) {
          tapHandled: {
            if (value != 0) {
              value = GameCanvas.pointerReleased ? 1 : 0;
              if (seedMid < 0) {
                break pointerDone;
              }
              if (value != 0) {
                // Releasing the pointer always ends the hover and unlocks input.
                hovering = false;
                locked = false;
                int px = GameCanvas.pointerX + Camera.getInstance().offsetX;
                int py = GameCanvas.pointerY + Camera.getInstance().offsetY;
                int cellPixels = Counter.cellSize * Screen.scale;
                value = this.dirty ? 1 : 0;
                if (seedLow < 0) {
                  int left;
                  int right;
                  if (value == 0 && popup != null && cursor != null) {
                    left = px / cellPixels;
                    right = cursor.x;
                    if (seedHigh >= '\0') {
                      if (left == right) {
                        left = py / cellPixels;
                        right = cursor.y;
                        if (seedMid > 0) {
                          // Tapping again on the cursor's own cell while a popup is open dismisses
                          // the popup instead of selecting.
                          if (left == right) {
                            popup.dismiss((char) dismissA, (char) dismissB, dismissC);
                            if (seedLow <= 0) {
                              break tapHandled;
                            }
                          }
                          left = py / cellPixels * Counter.columns;
                          right = px / cellPixels;
                        }
                      } else {
                        left = py / cellPixels * Counter.columns;
                        right = px / cellPixels;
                      }
                    }
                  } else {
                    left = py / cellPixels * Counter.columns;
                    right = px / cellPixels;
                  }
                  value = left + right;
                }
                if (seedLow > 0) {
                  break pointerDone;
                }
                if (value >= 0) {
                  value = py / cellPixels * Counter.columns + px / cellPixels;
                  if (seedHigh < '\0') {
                    break pointerDone;
                  }
                  if (value < Counter.tiles.length) {
                    value = Counter.tiles[py / cellPixels * Counter.columns + px / cellPixels];
                    if (seedHigh < '\0') {
                      break pointerDone;
                    }
                    if (value == 51) {
                      int cellUnit = unitIndexAt(px / cellPixels, py / cellPixels);
                      CountdownMarker unit = (CountdownMarker) units.elementAt(cellUnit);
                      cursor.x = unit.x / Counter.cellSize;
                      cursor.y = unit.y / Counter.cellSize;
                      int mode = this.dirty ? 1 : 0;
                      if (seedHigh >= '\0') {
                        int adjusted;
                        if (mode != 0) {
                          mode = cellUnit;
                          if (seedLow <= 0) {
                            if (mode >= 0) {
                              mode = cellUnit;
                              adjusted = units.size();
                              if (seedHigh >= '\0') {
                                if (mode < adjusted) {
                                  selectedIndex = cellUnit;
                                  int check = unit.owner;
                                  if (seedMid >= 0) {
                                    if (check != -1) {
                                      check = unit.status;
                                      if (seedHigh >= '\0') {
                                        if (check != 5) {
                                          check = unit.status;
                                          if (seedMid >= 0) {
                                            if (check < 6) {
                                              // The release is consumed here so the same tap is
                                              // not handled again on a later event.
                                              GameCanvas.pointerReleased = false;
                                              value = multiSelect ? 1 : 0;
                                              if (seedLow < 0) {
                                                if (value != 0) {
                                                  CountdownMarker target = unit;
                                                  if (seedHigh >= '\0') {
                                                    if (!target.selected) {
                                                      commandQueue.addElement(new BattleState(px / Counter.cellSize, py / Counter.cellSize, cellUnit));
                                                    }
                                                    target = unit;
                                                  }
                                                  target.selected = true;
                                                  startMove();
                                                  if (seedLow <= 0) {
                                                    break tapHandled;
                                                  }
                                                }
                                                value = unit.status;
                                              }
                                              if (seedHigh < '\0') {
                                                break pointerDone;
                                              }
                                              // A tapped unit with status 5 needs no notice; any
                                              // other state that cannot be queued shows "not
                                              // ready".
                                              if (value == 5) {
                                                break tapHandled;
                                              }
                                              GameCanvas.showNotice(noticeA, (char) noticeB, noticeC, Messages.NOT_READY);
                                              if (seedLow < 0) {
                                                break tapHandled;
                                              }
                                            }
                                            GameCanvas.pointerReleased = false;
                                            check = multiSelect ? 1 : 0;
                                          }
                                        } else {
                                          GameCanvas.pointerReleased = false;
                                          check = multiSelect ? 1 : 0;
                                        }
                                      }
                                    } else {
                                      GameCanvas.pointerReleased = false;
                                      check = multiSelect ? 1 : 0;
                                    }
                                  }
                                  CountdownMarker target;
                                  markTarget: {
                                    readSelected: {
                                      if (seedLow <= 0) {
                                        if (check != 0) {
                                          check = unit.status;
                                          if (seedHigh < '\0') {
                                            break readSelected;
                                          }
                                          if (check != 5) {
                                            // With multi-select on, only units with status 5 may
                                            // be queued; others show "already acted".
                                            GameCanvas.showNotice(noticeA, (char) noticeB, noticeC, Messages.ALREADY_ACTED);
                                            if (seedMid >= 0) {
                                              break tapHandled;
                                            }
                                          }
                                        }
                                        target = unit;
                                        if (seedLow >= 0) {
                                          break markTarget;
                                        }
                                        check = target.selected ? 1 : 0;
                                      }
                                    }
                                    if (check == 0) {
                                      commandQueue.addElement(new BattleState(px / Counter.cellSize, py / Counter.cellSize, cellUnit));
                                    }
                                    target = unit;
                                  }
                                  target.selected = true;
                                  startMove();
                                  if (seedMid >= 0) {
                                    break tapHandled;
                                  }
                                }
                                // When the tap is not turned into a selection, pointerX is shifted
                                // back by one scaled cell, and that shifted value is stored as the
                                // drag value.
                                mode = GameCanvas.pointerX - Counter.cellSize * Screen.scale;
                                adjusted = mode;
                              }
                            } else {
                              mode = GameCanvas.pointerX - Counter.cellSize * Screen.scale;
                              adjusted = mode;
                            }
                            GameCanvas.pointerX = adjusted;
                          }
                        } else {
                          mode = GameCanvas.pointerX - Counter.cellSize * Screen.scale;
                          adjusted = mode;
                          GameCanvas.pointerX = adjusted;
                        }
                      }
                      GameCanvas.dragValue = mode;
                      // Setting pendingUpdate makes the next event run the queue-processing block
                      // at the top.
                      pendingUpdate = true;
                    }
                  }
                }
              }
            }
          }
          value = GameCanvas.keyHeld[5] ? 1 : 0;
        }
      }
      int expectedState;
      finish: {
        if (seedHigh >= '\0') {
          delegate: {
            if (value != 0) {
              value = Counter.mode;
              expectedState = 24;
              modeMatched: {
                if (seedLow < 0) {
                  // In mode 24 or 53, holding key 5 dismisses an open dialog, but only when no
                  // popup is showing.
                  if (value == expectedState) {
                    break modeMatched;
                  }
                  value = Counter.mode;
                  expectedState = 53;
                }
                if (seedHigh < '\0') {
                  break finish;
                }
                if (value != expectedState) {
                  break delegate;
                }
              }
              if (seedLow < 0) {
                if (this.dialog != null) {
                  if (seedMid >= 0) {
                    if (this.popup == null) {
                      dialog.dismiss((char) dismissA, (char) dismissB, dismissC);
                    }
                  }
                }
              }
            }
          }
          // The base handler always runs after this class's own handling, with the unchanged seed
          // slices.
          super.handleEvent((char) superA, superB, (short) superC);
          GameCanvas.softKeys.update();
          if (seedHigh < '\0') {
            return;
          }
          value = busyState;
        }
        expectedState = -1;
      }
      // Reached with expectedState -1, so the game refreshes only when busyState is -1.
      if (value == expectedState) {
        GameMidlet.instance.refresh();
        return;
      }
    } catch (Exception ignored) {}
  }
}
