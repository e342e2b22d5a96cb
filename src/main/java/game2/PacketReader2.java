/*
 * Reads framed packets from a ServerLink on its own thread and hands them on. Each frame is one
 * type byte, a two-byte big-endian length and that many body bytes. Once a key packet (type -27)
 * has arrived, every later byte passes through ServerLink.encryptByte as it is read. Key packets
 * are handled here and all others go to the link's listener. When reading fails while the link is
 * still marked connected, the listener is told and the link is disconnected.
 */
package game2;

import java.io.IOException;

public final class PacketReader2 implements Runnable {
   private ServerLink link;
   private static String unit;

   static {
      Static.regClass(60);
      cinitclone();
   }

   PacketReader2(ServerLink link) {
      this.link = link;
   }

   public final void run() {
      // Every key part for the listener calls comes from this fixed seed through an XOR mask,
      // split into pieces sized for each call.
      long seed = 123624962194730L;
      long seedKey = seed ^ 0x21ee93deb550L;
      long cellKey = seed ^ 0x54085d5f08a4L;
      int cellHigh = (int)(cellKey >>> 32);
      // cellMid takes 24 bits (bits 8 to 31) and cellLow the lowest 8, to fit setCell's int, int,
      // byte parameters.
      int cellMid = (int)(cellKey << 32 >>> 40);
      int cellLow = (int)(cellKey << 56 >>> 56);
      long itemKey = seed ^ 0x61885f889c2cL;
      int itemShort = (int)(itemKey >>> 48);
      int itemChar = (int)(itemKey << 16 >>> 48);
      int itemInt = (int)(itemKey << 32 >>> 32);

      try {
         while(this.link.connected) {
            byte type = this.link.input.readByte();
            if(this.link.encrypted) {
               type = ServerLink.encryptByte(this.link, type);
            }

            int length;
            if(this.link.encrypted) {
               byte high = this.link.input.readByte();
               byte low = this.link.input.readByte();
               // Both length bytes are decoded and joined high byte first; for example, 0x01 and
               // 0x2C give 300.
               length = (ServerLink.encryptByte(this.link, high) & 255) << 8 | ServerLink.encryptByte(this.link, low) & 255;
            } else {
               length = this.link.input.readUnsignedShort();
            }

            byte[] body = new byte[length];
            int read = 0;
            int offset = 0;

            // read may return fewer bytes than asked, so this loops until the body is full or the
            // stream reports its end with -1.
            while(read != -1 && offset < length) {
               if((read = this.link.input.read(body, offset, length - offset)) > 0) {
                  offset += read;
                  // retryCount grows by the running offset plus 5 on each chunk. The display text
                  // adds bytesSent from the shared instance and formats the total as kilobytes
                  // with one digit: 2600 gives 2600/1024 = 2 and (2600 % 1024)/102 = 5, so 2.5
                  // followed by unit.
                  this.link.retryCount += offset + 5;
                  int total = ServerLink.getInstance().retryCount + ServerLink.getInstance().bytesSent;
                  this.link.host = (new StringBuffer(String.valueOf(total / 1024))).append(".").append(total % 1024 / 102).append(unit).toString();
               }
            }

            // The body is decoded only once it is complete, byte by byte in arrival order, after
            // the type and length bytes of the same frame.
            if(this.link.encrypted) {
               for(int i = 0; i < body.length; ++i) {
                  body[i] = ServerLink.encryptByte(this.link, body[i]);
               }
            }

            Packet packet = new Packet(type, body);

            // An exception while handling one packet is printed and the loop goes on; only read
            // errors reach the outer catch and end it.
            try {
               if(packet.type == -27) {
                  this.readKeys(packet);
               } else {
                  this.link.listener.showItem((short)itemShort, (char)itemChar, packet, itemInt);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      } catch (Exception e) {
         // the connection was closed or a read failed
      }

      // If connected is still true here, the loop was left through an exception. The listener gets
      // setCell when more than 500 ms have passed since lastPingTime, otherwise setSeed, and the
      // link is disconnected only if it has a socket.
      if(this.link.connected) {
         if(this.link.listener != null) {
            if(System.currentTimeMillis() - this.link.lastPingTime > 500L) {
               this.link.listener.setCell(cellHigh, cellMid, (byte)cellLow);
            } else {
               this.link.listener.setSeed(seedKey);
            }
         }

         if(ServerLink.getSocket(this.link) != null) {
            ServerLink.disconnectLink(this.link);
         }
      }

   }

   /**
    * Reads a count byte and that many key bytes, then turns on decoding. A count above 127 reads
    * as negative, so the allocation throws and run prints it.
    */
   private void readKeys(Packet packet) throws IOException {
      byte count = packet.input.readByte();
      this.link.key = new byte[count];

      for(int i = 0; i < count; ++i) {
         this.link.key[i] = packet.input.readByte();
      }

      // each key byte is chained with the one before it
      for(int i = 0; i < this.link.key.length - 1; ++i) {
         // For example, raw bytes 3, 5, 6 become 3, 6, 0, because each byte is XORed with the
         // already updated byte before it.
         this.link.key[i + 1] ^= this.link.key[i];
      }

      // Set last, so the key packet itself is not decoded and every frame after it is.
      this.link.encrypted = true;
   }

   /**
    * Decodes unit in place with the same pos % 7 XOR loop as the other classes, using its own
    * keys.
    */
   public static void cinitclone() {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int pos = 0;
      int end = length;
      char[] buffer = chars;
      int stage;
      if(length == 1) {
         stage = 0;
      } else {
         stage = 1;
      }

      while(true) {
         if(stage != 0) {
            if(end <= pos) {
               unit = new String(buffer);
               return;
            }

            stage = 0;
            continue;
         }

         char[] target = buffer;
         int index = pos;

         while(true) {
            char current = target[index];
            int key;
            switch(pos % 7) {
            case 0:
               key = 94;
               break;
            case 1:
               key = 22;
               break;
            case 2:
               key = 6;
               break;
            case 3:
               key = 9;
               break;
            case 4:
               key = 26;
               break;
            case 5:
               key = 121;
               break;
            default:
               key = 69;
            }

            target[index] = (char)(current ^ key);
            ++pos;
            if(end != 0) {
               stage = 1;
               break;
            }

            target = buffer;
            index = end;
         }
      }
   }

   /**
    * Afterwards the traffic text built in run ends in "null" instead of the unit.
    */
   public static void clears() {
      unit = null;
   }
}
