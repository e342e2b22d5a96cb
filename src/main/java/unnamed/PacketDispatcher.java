/*
 * Handles incoming game packets for the board screen. onPacket first checks two header bytes, then
 * reads the command's fields in order from the packet input and applies them to
 * BoardScreen.instance and GameState. When keyHigh is positive, each command has its own handler,
 * and only command 20 goes on to start a game. Otherwise the packet command itself becomes the
 * mode passed to startGame. The three key arguments are packed into one long, and XOR with two
 * constants yields the keys passed to showHelp and startGame. Any exception while reading is
 * printed and the packet is dropped.
 */
package unnamed;

import java.util.Vector;

import main.GameMidlet;

public final class PacketDispatcher implements Listener {

  public static PacketDispatcher instance;

  public final void onPacket(int keyHigh, short keyMid, char keyLow, Packet packet) {
    // split the call key into the keys passed on to BoardScreen
    long key = keyHigh;
    // keyHigh fills bits 32 and up, keyMid's 16 bits land in bits 16 to 31, and keyLow fills bits
    // 0 to 15.
    key <<= 32;
    key |= (long) keyMid << 48 >>> 32;
    key |= (long) keyLow << 48 >>> 48;
    long startKey = key ^ 0x426a8f50e8aL;
    // The start key splits into its top 16 bits, bits 16 to 47 and its low 16 bits.
    int startKeyHigh = (int) (startKey >>> 48);
    int startKeyMid = (int) (startKey << 16 >>> 32);
    int startKeyLow = (int) (startKey << 48 >>> 48);
    long helpKey = key ^ 0x6e5d20683c35L;
    // The help key splits differently: the top 16 bits, bits 32 to 47, and the whole low 32 bits.
    int helpKeyHigh = (int) (helpKey >>> 48);
    int helpKeyMid = (int) (helpKey << 16 >>> 48);
    int helpKeyLow = (int) (helpKey << 32 >>> 32);
    try {
      // Both header bytes are read before anything else, so a packet that fails the check is
      // dropped with its body unread.
      if (!GameState.checkHeader(packet.input.readByte(), packet.input.readByte())) {
        return;
      }
      byte command = packet.command;
      if (keyHigh > 0) {
        switch (command) {
        case 20:
          // The next byte replaces the command, and the break falls through to starting a game
          // with it as the mode.
          command = packet.input.readByte();
          break;
        case 21: {
          // A round of -1 opens help instead of reading a pattern; otherwise six bytes fill that
          // round's pattern row and the round is locked and shown.
          byte round = packet.input.readByte();
          if (round == -1) {
            BoardScreen.instance.showHelp((char) helpKeyHigh, (char) helpKeyMid, helpKeyLow);
            BoardScreen.instance.finished = false;
            return;
          }
          // a zero keyLow keeps reading past the row
          for (int column = 0; column < 6 || keyLow <= '\0'; column++) {
            BoardScreen.instance.pattern[round][column] = packet.input.readByte();
          }
          BoardScreen boardscreen = BoardScreen.instance;
          boardscreen.roundIndex = round;
          boardscreen.lockedSlots[boardscreen.roundIndex] = true;
          boardscreen.showPattern();
          return;
        }
        case 37: {
          // Three target bytes are read; the first marks which of the six slots gets kind 6 before
          // the slots are dealt.
          byte[] targets = new byte[3];
          for (int index = 0; index < 3; index++) {
            targets[index] = packet.input.readByte();
          }
          BoardScreen boardscreen = BoardScreen.instance;
          boardscreen.rowTargets = targets;
          Vector vector = new Vector();
          for (int index = 0; index < 6; index++) {
            Slot slot = new Slot();
            if (keyMid > 0) {
              if (index == boardscreen.rowTargets[0]) {
                slot.kind = 6;
              }
              vector.addElement(slot);
            }
          }
          Game2.getInstance().setSlots(vector);
          boardscreen.dealCards();
          GameState.refreshView();
          return;
        }
        case 49:
          // Command 49 carries nothing to apply.
          return;
        case 51: {
          // One int per player is read, in the order of GameState.players.
          int[] scores = new int[GameState.players.size()];
          // a negative keyMid reads the first value before the bound is checked
          boolean skipCheck = keyMid < 0;
          for (int index = 0; skipCheck || index < scores.length; index++) {
            scores[index] = packet.input.readInt();
            skipCheck = false;
          }
          BoardScreen.instance.setPlayerScores(scores);
          return;
        }
        case 60: {
          // A transfer between two seats; a zero amount reads the fields but draws nothing.
          byte fromIndex = packet.input.readByte();
          byte toIndex = packet.input.readByte();
          int amount = packet.input.readInt();
          BoardScreen boardscreen = BoardScreen.instance;
          if (amount != 0) {
            Widget widget = (Actor) GameState.players.elementAt(fromIndex);
            Widget target = (Actor) GameState.players.elementAt(toIndex);
            Particle particle = new Particle(widget.positionX, widget.positionY);
            particle.amount = (short) amount;
            particle.frame = MathUtil.random(3);
            // The angle points from source to target, with y negated for screen coordinates; spin
            // of -1, 0 or 1 turns the heading by 90 degrees either way or not at all.
            particle.angle = MathUtil.atan2(target.positionX - widget.positionX, -(target.positionY - widget.positionY));
            particle.spin = (byte) MathUtil.randomRange(-1, 1);
            particle.heading = MathUtil.normalizeAngle(particle.angle + particle.spin * 90);
            // Ten times the heading's cosine and sine, shifted right by ten bits, nudges the
            // particle's start point off the source.
            int offsetX = 10 * MathUtil.cos(particle.heading) >> 10;
            int offsetY = -(10 * MathUtil.sin(particle.heading)) >> 10;
            particle.targetX = (short) target.positionX;
            particle.targetY = (short) target.positionY;
            particle.x += offsetX;
            particle.y += offsetY;
            particle.frame = 0;
            particle.speed = (byte) (MathUtil.random(4) + 2);
            particle.duration = (short) (8 + MathUtil.random(5));
            boardscreen.particles.addElement(particle);
          }
          return;
        }
        case 62: {
          // A mode byte is followed by six pattern bytes for each player row, and then the round
          // starts.
          BoardScreen.instance.mode = packet.input.readByte();
          // a non-positive keyMid reads the first row before the bound is checked
          boolean skipCheck = keyMid <= 0;
          for (int row = 0; skipCheck || row < GameState.players.size(); row++) {
            for (int column = 0; column < 6; column++) {
              BoardScreen.instance.pattern[row][column] = packet.input.readByte();
            }
            skipCheck = false;
          }
          BoardScreen.instance.startRound();
          return;
        }
        case 65: {
          byte round = packet.input.readByte();
          byte phase = packet.input.readByte();
          byte pick = packet.input.readByte();
          byte value = packet.input.readByte();
          // A packet whose phase equals its pick is ignored, and so is a non-positive value.
          if (phase == pick) {
            return;
          }
          if (value > 0) {
            BoardScreen.instance.pattern[round][pick] = value;
            BoardScreen boardscreen = BoardScreen.instance;
            // Only a positive keyLow also records round, phase and pick and marks the board as
            // waiting.
            if (keyLow > '\0') {
              if (phase == pick)
                return;
              boardscreen.roundIndex = round;
              boardscreen.phase = phase;
              boardscreen.pickIndex = pick;
              boardscreen.waiting = true;
            }
            boardscreen.state = 3;
          }
          return;
        }
        case 100: {
          // Turn change: the seat byte picks the player, and the local player's own turn unlocks
          // their slot and sets state 2.
          byte seat = packet.input.readByte();
          BoardScreen boardscreen = BoardScreen.instance;
          int localSeat = GameState.seatOf(GameMidlet.user.id);
          Entity entity = (Actor) GameState.players.elementAt(seat);
          if (localSeat == seat) {
            boardscreen.lockedSlots[localSeat] = false;
            boardscreen.busy = true;
            boardscreen.activeLabel = null;
            boardscreen.state = 2;
            boardscreen.finished = false;
          }
          boardscreen.currentValue = entity.value;
          GameState.lastMode = boardscreen.mode;
          GameState.turnStart = GameCanvas.currentTime();
          // Which pair is compared depends on the keys: with keyMid non-negative, the user id is
          // matched against the turn user, and with keyLow positive a failed id match falls back
          // to local seat against the turn seat. A match shows the status message with the decoded
          // text and hint label.
          int compared = boardscreen.reveal ? 1 : 0;
          if (keyMid >= 0) {
            if (compared == 0)
              boardscreen.reveal = true;
            compared = GameMidlet.user.id;
          }
          int expected = GameState.turnUserId;
          if (keyLow > '\0') {
            if (compared == expected)
              return;
            compared = localSeat;
            expected = seat;
          }
          if (compared == expected) {
            boardscreen.message = GameState.statusMessage;
            boardscreen.message.text = PacketDispatcher.messageText;
            boardscreen.activeLabel = boardscreen.hintLabel;
          }
          return;
        }
        default:
          return;
        }
      }
      // Reached only when keyHigh is not positive or through command 20.
      BoardScreen.instance.mode = command;
      BoardScreen.instance.startGame(command, (char) startKeyHigh, startKeyMid, (short) startKeyLow);
    } catch (Exception exception) {
      // Read failures such as a short packet end up here, leaving the board as far as it was
      // updated.
      exception.printStackTrace();
    }
  }

  static {
    // Registers the class under id 34, then decodes the status text once when the class loads.
    Static.regClass(34);
    initStrings();
  }

  private static String messageText;

  public static void initStrings() {
    // Each character is XORed with a key that repeats every seven positions; the result becomes
    // the status message text.
    char[] cs = "".toCharArray();
    int length = cs.length;
    int index = 0;
    // a string of at most one character is decoded before the bound is checked
    boolean check = length > 1;
    for (;;) {
      if (check && length <= index) {
        messageText = new String(cs);
        return;
      }
      int mask;
      switch (index % 7) {
      case 0:
        mask = 67;
        break;
      case 1:
        mask = 34;
        break;
      case 2:
        mask = 120;
        break;
      case 3:
        mask = 17;
        break;
      case 4:
        mask = 71;
        break;
      case 5:
        mask = 65;
        break;
      default:
        mask = 107;
      }
      cs[index] = (char) (cs[index] ^ mask);
      index++;
      check = true;
    }
  }

  public static void clears() {
    // Drops the shared instance and the decoded text; initStrings must run again before case 100
    // shows a message with text.
    PacketDispatcher.instance = null;
    messageText = null;
  }
}
