/*
 * Handles incoming packets as a `PacketListener`. It reads two leading bytes and drops the packet
 * unless `BaseScreen.acceptsPacket` allows them. For a positive `type`, the packet's command picks
 * a case that reads more fields and updates the shared `CardMenu.instance`: costs, locks, slots,
 * effects, stage or dialog. Command 20, like any call with a non-positive `type`, ends by applying
 * a mode through `applyMode`. The `type`, `subType` and `flag` values are also mixed into
 * arguments for `restore` and `applyMode`. Any exception is printed and the handler simply
 * returns.
 */
package game;

import game.main.GameMidlet;

import java.util.Vector;

public final class MessageHandler
  implements PacketListener
{
  private static String text;
  public static MessageHandler instance;
  
  static
  {
    Static.regClass(34);
    cinitclone();
  }
  
  public final void handleMessage(int type, short subType, char flag, Packet packet)
  {
    // the call arguments are packed into the three leading parameters
    long key = (long)type << 32 | (long)subType << 48 >>> 32 | (long)flag << 48 >>> 48;
    // Both argument triples are bit slices of the packed key after XOR with a fixed constant; they
    // are used only by `applyMode` and `restore` below.
    long modeKey = key ^ 0x426a8f50e8aL;
    int modeA = (int)(modeKey >>> 48);
    int modeB = (int)(modeKey << 16 >>> 32);
    int modeC = (int)(modeKey << 48 >>> 48);
    long restoreKey = key ^ 0x6e5d20683c35L;
    int restoreA = (int)(restoreKey >>> 48);
    int restoreB = (int)(restoreKey << 16 >>> 48);
    int restoreC = (int)(restoreKey << 32 >>> 32);
    try
    {
      Packet reader = packet;
      // The two bytes are consumed before the check, so every later read starts after them, and a
      // rejected packet still has them taken.
      byte opcode = reader.input.readByte();
      Packet reader2 = packet;
      if (!BaseScreen.acceptsPacket(opcode, reader2.input.readByte())) {
        return;
      }
      byte code = packet.command;
      if (type > 0) {
        switch(code)
        {
        case 20: 
          // The mode arrives as the next byte; `break` leads to the mode assignment after the
          // switch.
          code = packet.input.readByte();
          break;
        case 21: 
        {
          byte row = packet.input.readByte();
          // A row of -1 restores the menu and clears `waiting` instead of reading costs.
          if (row == -1)
          {
            CardMenu.instance.restore((char)restoreA, (char)restoreB, restoreC);
            CardMenu.instance.waiting = false;
            return;
          }
          for (int i = 0;; i++)
          {
            CardMenu m = CardMenu.instance;
            // Costs for the row are read from column 0 upward; once six are read and `flag` is
            // positive, that row is selected, locked and the selection refreshed.
            if ((i >= 6) && (flag > '\000'))
            {
              m.selectedIndex = row;
              m.locked[m.selectedIndex] = true;
              m.updateSelection();
              return;
            }
            m.costs[row][i] = packet.input.readByte();
          }
        }
        case 37: 
        {
          byte[] buffer = new byte[3];
          for (int i = 0; i < 3; i++) {
            buffer[i] = packet.input.readByte();
          }
          CardMenu m = CardMenu.instance;
          m.rowOffsets = buffer;
          Vector nc = new Vector();
          // Six slots are built but added only when `subType` is positive; the one at index
          // `rowOffsets[0]` gets state 6, e.g. offset 2 marks the third slot.
          for (int a = 0; a < 6; a++)
          {
            Slot niu = new Slot();
            if (subType > 0)
            {
              if (a == m.rowOffsets[0]) {
                niu.state = 6;
              }
              nc.addElement(niu);
            }
          }
          SlotPanel.getInstance().setSlots(nc);
          
          m.layoutTokens();
          
          BaseScreen.invalidate();
          return;
        }
        case 49: 
          return;
        case 51: 
        {
          int[] values = new int[BaseScreen.players.size()];
          int i = 0;
          // a negative subType reads the first value before the length check
          if (subType < 0) {
            values[i++] = packet.input.readInt();
          }
          for (; i < values.length; i++) {
            values[i] = packet.input.readInt();
          }
          CardMenu.instance.start(values);
          return;
        }
        case 60: 
        {
          byte fromIndex = packet.input.readByte();
          byte toIndex = packet.input.readByte();
          int damage = packet.input.readInt();
          CardMenu m = CardMenu.instance;
          // A zero damage value spawns no projectile.
          if (damage != 0)
          {
            Entity from = (Player)BaseScreen.players.elementAt(fromIndex);
            Entity to = (Player)BaseScreen.players.elementAt(toIndex);
            Projectile shot = new Projectile(from.x, from.y);
            shot.damage = (short)damage;
            shot.frame = MathUtil.random(3);
            // Angle runs from shooter to target with the y difference negated. The heading turns
            // it by `spin` times 90, and the start point moves along that heading by 10 times
            // cos/sin shifted right by 10.
            shot.angle = MathUtil.atan2(to.x - from.x, -(to.y - from.y));
            shot.spin = (byte)MathUtil.randomBetween(-1, 1);
            shot.heading = MathUtil.normalizeAngle(shot.angle + shot.spin * 90);
            int dx = 10 * MathUtil.cos(shot.heading) >> 10;
            int dy = -(10 * MathUtil.sin(shot.heading)) >> 10;
            shot.targetX = (short)to.x;
            shot.targetY = (short)to.y;
            shot.x += dx;
            shot.y += dy;
            shot.frame = 0;
            // Speed ends up between 2 and 5 and life between 8 and 12, assuming `random(n)`
            // returns 0 to n-1.
            shot.speed = (byte)(MathUtil.random(4) + 2);
            shot.life = (short)(8 + MathUtil.random(5));
            m.effects.addElement(shot);
          }
          return;
        }
        case 62: 
        {
          int mode = packet.input.readByte();
          CardMenu.instance.mode = (byte)mode;
          int row = 0;
          // a non-positive subType reads the first row before the size check
          boolean checked = subType > 0;
          // Six costs are read per player row; a non-positive `subType` reads row 0 even when
          // there are no players.
          while ((!checked) || (row < BaseScreen.players.size()))
          {
            checked = true;
            for (int col = 0; col < 6; col++) {
              CardMenu.instance.costs[row][col] = packet.input.readByte();
            }
            row++;
          }
          CardMenu.instance.begin();
          return;
        }
        case 65: 
        {
          byte row = packet.input.readByte();
          byte source = packet.input.readByte();
          byte target = packet.input.readByte();
          byte cost = packet.input.readByte();
          // Moves onto the same index are ignored, and only a positive cost is stored and sets
          // stage 3.
          if (source == target) {
            return;
          }
          if (cost > 0)
          {
            CardMenu.instance.costs[row][target] = cost;
            CardMenu m = CardMenu.instance;
            if (flag > '\000')
            {
              m.selectedIndex = row;
              m.sourceIndex = source;
              m.targetIndex = target;
              m.moving = true;
            }
            m.stage = 3;
          }
          return;
        }
        case 100: 
        {
          byte index = packet.input.readByte();
          CardMenu m = CardMenu.instance;
          
          int ii = BaseScreen.indexOfPlayer(GameMidlet.instance.userId);
          Actor player = (Player)BaseScreen.players.elementAt(index);
          if (ii == index)
          {
            m.locked[ii] = false;
            m.busy = true;
            m.state = null;
            m.stage = 2;
            m.waiting = false;
          }
          m.points = player.points;
          BaseScreen.currentMode = m.mode;
          BaseScreen.savedState = Game.getState();
          // With `subType` 0 or more, `finished` is set and `check` becomes the local user id, so
          // the dialog shows when that id equals `ownerId`. With a positive `flag`, a match
          // returns early instead, and the dialog shows only when the indexed player is the local
          // one.
          int check = m.finished ? 1 : 0;
          if (subType >= 0)
          {
            if (check == 0) {
              m.finished = true;
            }
            check = GameMidlet.instance.userId;
          }
          int owner = BaseScreen.ownerId;
          if (flag > '\000')
          {
            if (check == owner) {
              return;
            }
            check = ii;
            owner = index;
          }
          if (check == owner)
          {
            m.dialog = BaseScreen.defaultDialog;
            m.dialog.message = text;
            m.state = m.normalState;
          }
          return;
        }
        default: 
          return;
        }
      }
      // Reached for a non-positive `type` or for command 20.
      CardMenu.instance.mode = code;
      CardMenu.instance.applyMode(code, (char)modeA, modeB, (short)modeC);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public static void clears()
  {
    instance = null;
    // `text` stays null until `cinitclone` runs again.
    text = null;
  }
  
  public static void cinitclone()
  {
    char[] chars = "".toCharArray();text = new String(chars, 0, chars.length-0);
  }
  
  
}
