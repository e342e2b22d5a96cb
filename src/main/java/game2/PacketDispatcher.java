/*
 * Receives incoming packets and routes each one by its type code, reading that type's fields from
 * the packet's input stream and passing them to the board, dialog, controller, battle-queue and
 * game-state code. A static initializer registers the class, builds the save key and creates the
 * single instance, which publish then hands to the game state; clears drops both. handlePacket
 * first turns its three numeric arguments into a set of derived values, then passes some of them
 * as extra arguments in the calls each packet type makes. An exception while reading or handling a
 * packet is caught and printed, so a bad packet is dropped instead of propagating.
 */
package game2;

import game2.main.GameMidlet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.util.Vector;

public final class PacketDispatcher
  extends PacketWriter
  implements Listener
{
  /**
   * Singleton created in cinitclone and set to null by clears.
   */
  public static PacketDispatcher instance;
  /**
   * Key passed to MathUtil.save when board data is stored for packet type -73.
   */
  private static String key;
  
  static
  {
    Static.regClass(36);
    cinitclone();
  }
  
  public static void cinitclone()
  {
    // The key cycles through seven fixed values by index mod 7, so index 7 uses the same value as
    // index 0; the len > 0 guard keeps the do-while from indexing an empty buffer.
    char[] buf = "".toCharArray();int len = buf.length;int state = 0;
    // XOR-decodes the key in place
    if (len > 0)
    do
    {
      char ch = buf[state];
      int k;
      switch (state % 7)
      {
      case 0: 
        k = 19;
        break;
      case 1: 
        k = 103;
        break;
      case 2: 
        k = 60;
        break;
      case 3: 
        k = 82;
        break;
      case 4: 
        k = 31;
        break;
      case 5: 
        k = 21;
        break;
      default: 
        k = 91;
      }
      buf[state] = (char)(ch ^ k);state++;
    } while (state < len);
    key = new String(buf);
    

    // Created last in the static setup; publish reads this field.
    instance = new PacketDispatcher();
  }
  
  public static void publish()
  {
    // Copies the current singleton into GameState's field; calling this after clears stores null
    // there.
    GameState.getInstance().instance = instance;
  }
  
  public final void handlePacket(int mx, short value, char didx, Packet packet)
  {
    // The three parameters form a key from which the values below are derived
    long data = ((long)mx << 32 | (long)value << 48 >>> 32 | (long)didx << 48 >>> 48) ^ 0x38C2BC898A31L;
    // The combined word holds mx in bits 63-32, value's 16 bits in 31-16 and didx in 15-0, so
    // mx=1, value=2, didx=3 gives 0x0000000100020003 before the XOR. This first slice cuts it into
    // the top 16, next 16 and low 32 bits.
    int slot = (int)(data >>> 48);
    int item = (int)(data << 16 >>> 48);
    int count = (int)(data << 32 >>> 32);
    
    long intensive = ((long)mx << 32 | (long)value << 48 >>> 32 | (long)didx << 48 >>> 48) ^ 0x1A16312D4A04L;
    // type takes the upper 32 bits, speed bits 31-16 and range the low 16; all three go into the
    // ping sent for type -73.
    int type = (int)(intensive >>> 32);
    int speed = (int)(intensive << 32 >>> 48);
    int range = (int)(intensive << 48 >>> 48);
    
    long timeOfTheDay = ((long)mx << 32 | (long)value << 48 >>> 32 | (long)didx << 48 >>> 48) ^ 0x168B01B36B07L;
    int time = (int)(timeOfTheDay >>> 32);
    long wrench = timeOfTheDay << 32 >>> 32;
    
    long motion = ((long)mx << 32 | (long)value << 48 >>> 32 | (long)didx << 48 >>> 48) ^ 0x3300E4F0ED36L;
    int id = (int)(motion >>> 32);
    int elem = (int)(motion << 32 >>> 48);
    int entity = (int)(motion << 48 >>> 48);
    
    long typeClass = ((long)mx << 32 | (long)value << 48 >>> 32 | (long)didx << 48 >>> 48) ^ 0x5B4DDE000878L;
    // x is only the top 8 bits, y the middle 32 and code the low 24. Together they select the
    // Board instance in every board case.
    int x = (int)(typeClass >>> 56);
    int y = (int)(typeClass << 8 >>> 32);
    int code = (int)(typeClass << 40 >>> 40);
    

    long input = ((long)mx << 32 | (long)value << 48 >>> 32 | (long)didx << 48 >>> 48) ^ 0x5ED84849EDA7L;
    int messageHigh = (int)(input >>> 32);
    int messageMid = (int)(input << 32 >>> 48);
    int messageLow = (int)(input << 48 >>> 48);
    

    long loginKey = ((long)mx << 32 | (long)value << 48 >>> 32 | (long)didx << 48 >>> 48) ^ 0x426426D4D9C0L;
    int loginHigh = (int)(loginKey >>> 48);
    int loginMid = (int)(loginKey << 16 >>> 48);
    int state = (int)(loginKey << 32 >>> 32);
    

    long optimizePackage = ((long)mx << 32 | (long)value << 48 >>> 32 | (long)didx << 48 >>> 48) ^ 0xFD1DDF37350L;
    // errorCode is the top byte and listSeed the remaining 56 bits; both go to GameState.readList
    // for type -65.
    int errorCode = (int)(optimizePackage >>> 56);
    long listSeed = optimizePackage << 8 >>> 8;
    
    long menuKey = ((long)mx << 32 | (long)value << 48 >>> 32 | (long)didx << 48 >>> 48) ^ 0x76604212D932L;
    int menuHigh = (int)(menuKey >>> 48);
    int menuMid = (int)(menuKey << 16 >>> 48);
    int menuLow = (int)(menuKey << 32 >>> 32);
    
    long saveKey = ((long)mx << 32 | (long)value << 48 >>> 32 | (long)didx << 48 >>> 48) ^ 0x4BB0238A37DCL;
    // saveHigh keeps the upper 48 bits and saveLow the low 16. They are MathUtil.save's arguments,
    // while loadHigh and loadLow below are split the same way for Board.load.
    long saveHigh = saveKey >>> 16;
    int saveLow = (int)(saveKey << 48 >>> 48);
    
    long classId = ((long)mx << 32 | (long)value << 48 >>> 32 | (long)didx << 48 >>> 48) ^ 0xDDB500DC042L;
    int loadLow = (int)(classId << 48 >>> 48);
    long loadHigh = classId >>> 16;
    // heroKey is used whole as each Hero's constructor argument for type -67.
    long heroKey = ((long)mx << 32 | (long)value << 48 >>> 32 | (long)didx << 48 >>> 48) ^ 0x1AFEB787EC44L;
    try
    {
      switch (packet.type)
      {
      // Type -75 carries one int, which is wrapped in an IdPromptAction for a choice dialog.
      case -75: 
        int w = packet.input.readInt();
        GameState2.dialog.showChoice(StringRegistry.promptTitle, new IdPromptAction(w), 0);
        break;
      case -73: 
      {
        short version = packet.input.readShort();
        int byteCount = packet.input.readInt();
        // The length is checked against the bytes left in the stream before the array is
        // allocated. A negative or oversized count therefore throws EOFException, which the outer
        // catch prints.
        if (byteCount < 0 || byteCount > packet.input.available()) {
          throw new EOFException();
        }
        byte[] bytes = new byte[byteCount];
        packet.input.read(bytes);
        // The board's resource content gets the decoded bytes, while the raw bytes are what is
        // saved below.
        Board board = Board.getInstance((byte)x, y, code);
        Board.dataVersion = version;
        ResourceData resource = board.resource;
        new MathUtil();
        resource.content = MathUtil.decode(bytes);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(stream);
        // The stored record is the resource id, then the version, then the raw payload; a failure
        // here is printed and the rest of the case still runs.
        try
        {
          out.writeShort(board.resource.id);
          out.writeShort(version);
          out.write(bytes);
          new MathUtil();
          MathUtil.save(key, saveHigh, (short)saveLow, stream.toByteArray());
          out.close();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        BattleQueue.getInstance();
        // With a positive value, a pending battle frame (anything but -1) is answered with a ping
        // and reset to -1, so it is sent only once; with no pending frame the open dialog is
        // dismissed.
        if (value > 0)
        {
          if (BattleQueue.frame != -1)
          {
            PacketWriter3 sender = PacketWriter3.getInstance();
            BattleQueue.getInstance();
            sender.sendPing(BattleQueue.frame, type, (short)speed, (char)range);
            BattleQueue.getInstance();
            BattleQueue.frame = -1;
            return;
          }
          GameState2.dismiss();
        }
        return;
      }
      case -67: 
      {
        byte kind = packet.input.readByte();
        byte sub = -1;
        short first = 0;
        Vector list = null;
        byte b1 = kind;
        // With mx non-negative and kind nonzero, the block is left at once, so sub stays -1 and
        // first stays 0. With kind zero, a short and a second byte are read as first and sub. With
        // mx negative, sub is kind itself. A positive value then updates the entries with a null
        // list and reads nothing more.
        readList:
        {
          if (mx >= 0)
          {
            if (b1 != 0) {
              break readList;
            }
            first = packet.input.readShort();
            b1 = packet.input.readByte();
          }
          sub = b1;
          if (value > 0)
          {
            Board.getInstance((byte)x, y, code).updateEntries(kind, sub, first, id, list, elem, (short)entity);
            return;
          }
        }
        list = new Vector();
        short total = packet.input.readShort();
        // The loop reads total entries, but when mx is not positive at least one entry is read
        // even if total is 0; for example total=0 and mx=0 reads one Hero.
        for (int n = 0; n < total || n == 0 && mx <= 0; n++)
        {
          Hero entry = new Hero(heroKey);
          entry.id = packet.input.readInt();
          entry.kind = packet.input.readByte();
          list.addElement(entry);
        }
        Board.getInstance((byte)x, y, code).updateEntries(kind, sub, first, id, list, elem, (short)entity);
        return;
      }
      case -66: 
      {
        SpriteTile unit = new SpriteTile();
        unit.tileY = packet.input.readShort();
        // Each position byte is multiplied by 24 to give x and y.
        unit.x = packet.input.readByte() * 24;
        unit.y = packet.input.readByte() * 24;
        Board.getInstance((byte)x, y, code).placeUnit(unit);
        return;
      }
      case -65: 
      {
        byte kind = packet.input.readByte();
        int amount = packet.input.readInt();
        short total = packet.input.readShort();
        short[] ids = new short[total];
        int k = 0;
        // When didx is zero, the first id is read here and the fill loop starts at index 1.
        if (didx <= 0)
        {
          ids[k] = packet.input.readByte();
          k++;
        }
        // Each id byte is sign-extended into the short array. After the fill, a byte is read into
        // k. With mx positive it becomes load's byte argument; otherwise k is incremented and the
        // loop runs again from that index.
        while (true)
        {
          for (; k < total; k++) {
            ids[k] = packet.input.readByte();
          }
          k = packet.input.readByte();
          if (mx > 0)
          {
            Vector units = new Vector();
            short unitCount = packet.input.readShort();
            for (int n = 0; n < unitCount; n++)
            {
              SpriteTile unit = new SpriteTile();
              unit.tileY = packet.input.readShort();
              unit.x = packet.input.readByte() * 24;
              unit.y = packet.input.readByte() * 24;
              unit.alpha = packet.input.readByte();
              units.addElement(unit);
            }
            // The extra list is read after the units, so the wire order is the ids, a byte, the
            // unit list, then the readList data.
            Vector extra = GameState.readList((byte)errorCode, packet, listSeed);
            PacketHandler.install();
            Board.getInstance((byte)x, y, code).load(kind, loadHigh, amount, ids, (byte)k, units, (char)loadLow, extra);
            return;
          }
          k++;
        }
      }
      case -46: 
      {
        short length = packet.input.readShort();
        String name = packet.input.readUTF();
        Board board = Board.getInstance((byte)x, y, code);
        Board b = board;
        GameState2.dismiss();
        // flags picks the outcome. A value of 0 shows a two-option menu, and any other value shows
        // a message. A value of 2 also copies the board's pending value to Config.lastPending
        // before it is cleared.
        int flags = length;
        if (didx >= 0)
        {
          if (flags == 0)
          {
            Vector menu = new Vector();
            menu.addElement(new Widget2(StringRegistry.firstOption, 50));
            menu.addElement(new Widget2(StringRegistry.secondOption, 51));
            GameState2.showMenu((short)menuHigh, name, (char)menuMid, menuLow, menu);
            return;
          }
          GameState2.showMessage(messageHigh, (char)messageMid, messageLow, name);
          // After a message, the spawn steps below run only when mx is positive.
          if (mx <= 0) {
            return;
          }
        }
        if (flags == 2) {
          Config.lastPending = b.pending;
        }
        b.pending = null;
        PacketHandler.install();
        // The player is moved to the board's spawn point, and the camera follows it with a target
        // of 70 plus the board level.
        GameMidlet.player.x = b.spawn.x;
        GameMidlet.player.y = b.spawn.y;
        b.queueCurrent = BattleQueue.mode;
        CameraScroller.getInstance().player = GameMidlet.player;
        CameraScroller.getInstance().updateTarget(70 + b.level);
        return;
      }
      case -43: 
      {
        LabelInfo[] inf = new LabelInfo[packet.input.readShort()];
        // As with the -67 list, the loop runs at least once when value is not positive.
        for (int i = 0; i < inf.length || i == 0 && value <= 0; i++)
        {
          inf[i] = new LabelInfo();
          inf[i].text = packet.input.readUTF();
          inf[i].x = packet.input.readInt();
          inf[i].y = packet.input.readInt();
        }
        Board board = Board.getInstance((byte)x, y, code);
        // The labels are stored on the board before applyLabels is called with the time and wrench
        // slices.
        board.labels = inf;
        board.applyLabels(time, wrench);
        GameState2.dismiss();
        return;
      }
      case -1: 
        // the server's grant of the mode asked for with -1 {byte code}
        GameController.handleAction(packet.input.readByte(), 0, (short)1, 0xB660);
        return;
      case -89: 
      {
        // the server's menu {int menuId, byte kind, byte n, n x UTF row}
        int menuId = packet.input.readInt();
        byte kind = packet.input.readByte();
        String[] rows = new String[packet.input.readByte()];
        for (int i = 0; i < rows.length; i++) {
          rows[i] = packet.input.readUTF();
        }
        new GameController().buildMenu(menuId, kind, 1, rows, 0, (short)0xA9BC);
        return;
      }
      case -90: 
        // Arguments are evaluated left to right, so the wire order is two bytes and then a UTF
        // string.
        new GameController().showInfo(packet.input.readByte(), packet.input.readByte(), packet.input.readUTF());
        return;
      case -91: 
        // Two UTF strings, read in argument order.
        new GameController().openMenu(packet.input.readUTF(), packet.input.readUTF());
        return;
      case -93: 
        // A UTF string followed by a boolean.
        new GameController().showAlert(packet.input.readUTF(), packet.input.readBoolean());
        return;
      case 51: 
        // slot, item and count from the first derived word become readEntity's arguments.
        BattleQueue.getInstance().addAvatar(PacketHandler.readEntity((char)slot, (char)item, packet, count));
        return;
      case 76: 
        GameState.readSettings(packet);
        return;
      case 77: 
        GameState.readLoginReply((short)loginHigh, (short)loginMid, packet, state);
        return;
      // Unknown types are ignored.
      default: 
        break;
      }
      return;
    } catch (Exception exc) {
      exc.printStackTrace();
    }
  }
  




  /**
   * Drops the singleton and the key; a later publish would store null.
   */
  public static void clears()
  {
    instance = null;
    key = null;
  }
}
