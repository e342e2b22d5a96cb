/*
 * Menu entry tied to a Route and a required level. draw lays out the route's required items as a
 * centred row of icons with their counts. onTick fills AppInfo's text panel with the route title,
 * level and cost. Both act only when requiredLevel equals AppInfo.currentLevel. draw shifts by
 * PageScroller.scrollY and narrows the clip first, and undoes both before it leaves.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SlotMenuItem extends MenuItem {
   private final Route route;
   private final int requiredLevel;
   
   SlotMenuItem(String nameText, ActionHandler action, Route route, int level) {
      super(nameText, action);
      this.route = route;
      requiredLevel = level;
   }

   // Draws the route's required items with their counts
   public final void draw(Graphics g, int width, short selected, int x, char flag, int y) {
      // The width argument is first the x of the action sprite; once the level matches, it is
      // reset to 0 and reused as the index into route.itemIds.
      DataTables.drawSprite(g, BattleScreen.getAction(this.route.actionId).spriteId, width + AppInfo.tileSize / 2, y + AppInfo.tileSize / 2, 3);
      g.translate(0, PageScroller.scrollY);
      g.setClip(0, 0, 5 * AppInfo.tileSize, AppInfo.clipHeight);
      // A negative x skips the item row and only restores the clip and translation.
      if(x >= 0) {
         int state;
         // A level mismatch goes straight to state 2, which restores the graphics and returns
         // without drawing items.
         if(this.requiredLevel == AppInfo.currentLevel) {
            width = 0;
            if(x < 0) {
               state = 0;
            } else {
               state = 1;
            }
         } else {
            state = 2;
         }

         // State machine: state 1 checks the index against itemIds.length, state 0 draws the item
         // at that index, and state 2 restores the clip and translation.
         while(true) {
            InventoryItem item;
            drawCount: {
               short itemId;
               resourceItem: {
                  int limit;
                  buildingItem: {
                     switch(state) {
                     // With a non-negative selected and a positive flag, the id picks the picture:
                     // below 50 a unit sprite frame 7, from 50 to 99 the item definition image,
                     // and 100 or more an action sprite. With flag at or below 0, every id of 50
                     // or more shows an action sprite.
                     case 0:
                        itemId = this.route.itemIds[width];
                        limit = 50;
                        if(selected >= 0) {
                           if(itemId < limit) {
                              item = BattleScreen.findUnitItem(this.route.itemIds[width]);
                              // Slot x is viewWidth/2 - n*30*scale/2 + i*30*scale + 15*(scale-1);
                              // with viewWidth 240, three items and scale 1 this gives 75, 105 and
                              // 135.
                              DataTables.getUnitSprite((int)this.route.itemIds[width])
                                    .drawFrame(g, 7,
                                    AppInfo.viewWidth / 2 - this.route.itemIds.length * 30 * Metrics.scale / 2 + width * 30 * Metrics.scale
                                    + 15 * (Metrics.scale - 1),
                                    (AppInfo.tileSize << 1) + 25 * Metrics.scale + (Metrics.margin << 2) + 10 * (Metrics.scale - 1), 3);
                              if(flag < '\0') {
                                 break;
                              }
                              break drawCount;
                           }
                           break;
                        }
                        break buildingItem;
                     case 1:
                        if(width >= this.route.itemIds.length) {
                           state = 2;
                           continue;
                        }
                        state = 0;
                        continue;
                     default:
                        g.setClip(0, 0, 5 * AppInfo.tileSize, AppInfo.rowCount * AppInfo.tileSize - AppInfo.footerHeight);
                        g.translate(0, -PageScroller.scrollY);
                        if(flag >= '\0') {
                           return;
                        }
                        break;
                     }

                     itemId = this.route.itemIds[width];
                     if(flag <= '\0') {
                        break resourceItem;
                     }
                     limit = 100;
                  }

                  if(itemId < limit) {
                     item = BattleScreen.findUnitItem(this.route.itemIds[width]);
                     SaveManager.drawCachedImage(g, DataTables.getItemDef((int)this.route.itemIds[width]).imageId,
                           AppInfo.viewWidth / 2 - this.route.itemIds.length * 30 * Metrics.scale / 2 + width * 30 * Metrics.scale + 15 * (Metrics.scale - 1),
                           (AppInfo.tileSize << 1) + 25 * Metrics.scale + (Metrics.margin << 2) + 10 * (Metrics.scale - 1), 3);
                     if(selected >= 0) {
                        break drawCount;
                     }
                  }
                  itemId = this.route.itemIds[width];
               }

               // Ids that reach here are looked up in the resource inventory rather than the unit
               // inventory.
               item = BattleScreen.findResourceItem(itemId);
               DataTables.drawSprite(g, BattleScreen.getAction(this.route.itemIds[width]).spriteId,
                     AppInfo.viewWidth / 2 - this.route.itemIds.length * 30 * Metrics.scale / 2 + width * 30 * Metrics.scale + 15 * (Metrics.scale - 1),
                     (AppInfo.tileSize << 1) + 25 * Metrics.scale + (Metrics.margin << 2) + 10 * (Metrics.scale - 1), 3);
            }

            ActionHandler font = GameCanvas.normalFont;
            InventoryItem owned = item;
            drawPlus: {
               int count;
               int needed;
               ActionHandler textFont;
               Graphics target;
               String text;
               int textX;
               int textY;
               int anchor;
               compare: {
                  lowStock: {
                     // With a positive flag, a missing inventory entry or an owned count below
                     // itemCounts[i] switches to warningFont. The text always shows the required
                     // count, not the owned one.
                     if(flag > '\0') {
                        if(owned == null) {
                           font = GameCanvas.warningFont;
                           break lowStock;
                        }
                        owned = item;
                     }

                     count = owned == null ? 0 : owned.count;
                     needed = this.route.itemCounts[width];
                     if(flag <= '\0') {
                        break compare;
                     }
                     if(count < needed) {
                        font = GameCanvas.warningFont;
                     }
                  }

                  textFont = font;
                  target = g;
                  text = new StringBuffer(String.valueOf(this.route.itemCounts[width])).toString();
                  // The count sits 1 pixel left of the icon centre and 8*scale lower.
                  textX = AppInfo.viewWidth / 2 - this.route.itemIds.length * 30 * Metrics.scale / 2 + width * 30 * Metrics.scale - 1 + 15 * (Metrics.scale - 1);
                  textY = (AppInfo.tileSize << 1) + 25 * Metrics.scale + (Metrics.margin << 2) + 8 * Metrics.scale + 10 * (Metrics.scale - 1);
                  anchor = 2;
                  if(flag <= '\0') {
                     textFont.drawString(target, text, textX, textY, anchor);
                     break drawPlus;
                  }
                  textFont.drawString(target, text, textX, textY, anchor);
                  count = width;
                  needed = this.route.itemIds.length - 1;
               }

               // With a positive flag, a "+" is drawn midway to the next slot (+15*scale) after
               // every item except the last.
               if(count != needed) {
                  textFont = GameCanvas.normalFont;
                  target = g;
                  text = "+";
                  textX = AppInfo.viewWidth / 2 - this.route.itemIds.length * 30 * Metrics.scale / 2 + width * 30 * Metrics.scale + 15 * Metrics.scale + 15 * (Metrics.scale - 1);
                  textY = (AppInfo.tileSize << 1) + 25 * Metrics.scale + (Metrics.margin << 2) + 10 * (Metrics.scale - 1);
                  anchor = 2;
                  textFont.drawString(target, text, textX, textY, anchor);
               }
            }

            // Advances to the next item; state 1 re-checks the bound before anything is drawn.
            width++;
            state = 1;
         }
      } else {
         g.setClip(0, 0, 5 * AppInfo.tileSize, AppInfo.rowCount * AppInfo.tileSize - AppInfo.footerHeight);
         g.translate(0, -PageScroller.scrollY);
      }
   }
   
   public final void onTick(short check, long seed) {
      // Packs check and seed, XORs them with a fixed constant, and slices the result into three
      // values that are passed only to formatNumber.
      long key = ((long)check << 48 | seed << 16 >>> 16) ^ 0x177762528bffL;
      int formatKey = (int)(key >>> 48);
      int formatMode = (int)(key << 16 >>> 48);
      int formatArg = (int)(key << 32 >>> 32);
      if(this.requiredLevel == AppInfo.currentLevel) {
         AppInfo.clearText();
         AppInfo.addText(this.route.title);
         AppInfo.addText((new StringBuffer(String.valueOf(Strings2.levelText))).append(this.route.level).append("").toString());
         Action action;
         int cost = (action = BattleScreen.getAction(this.route.actionId)).primaryCost;
         costs: {
            // With a non-negative check, the primary cost is shown if it is positive, otherwise
            // the secondary cost if positive, so at most one cost line is added.
            if(check >= 0) {
               if(cost > 0) {
                  AppInfo.addText((new StringBuffer(String.valueOf(Strings2.costOpen))).append(GameCanvas.formatNumber((short)formatKey, action.primaryCost, (short)formatMode, formatArg)).append(Strings2.costClose).toString());
                  if(check >= 0) {
                     break costs;
                  }
               }
               cost = action.secondaryCost;
            }

            if(cost > 0) {
               AppInfo.addText((new StringBuffer(String.valueOf(Strings2.costOpen))).append(GameCanvas.formatNumber((short)formatKey, action.secondaryCost, (short)formatMode, formatArg)).append(Strings2.costClose).toString());
            }
         }

         // The footer is added last, after the title, level and cost lines.
         AppInfo.addText(Strings2.footerText);
      }
   }
}
