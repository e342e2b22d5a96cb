/*
 * Reports which entry the MapScreen cursor is on, then shows a label for it. execute splits its
 * packed key into separate parts for MapScreen.getInstance, the StatsReporter codes and
 * GameState2.showLabel. It sends one or more codes through a fall-through switch on cursorIndex,
 * then shows header, the label for that index and the decoded suffix.
 */
package game2;

public final class NoticeHandler implements TextRenderer {
   private static String suffix;

   static {
      Static.regClass(138);
      cinitclone();
   }

   NoticeHandler() {
   }

   public final void execute(int keyHigh, char keyMid, int keyLow) {
      // the three arguments carry one packed 48-bit key
      long packed = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      // Three XOR masks give three different key parts from the same input; the map parts are used
      // for both getInstance calls.
      long mapKey = packed ^ 0x5213237caaa2L;
      int mapHigh = (int)(mapKey >>> 32);
      int mapMid = (int)(mapKey << 32 >>> 48);
      int mapLow = (int)(mapKey << 48 >>> 48);
      // The label key keeps its low 32 bits as a long, which is the form showLabel takes.
      long labelKey = packed ^ 0x2843508b2082L;
      int labelHigh = (int)(labelKey >>> 32);
      long labelLow = labelKey << 32 >>> 32;
      long codeKey = packed ^ 0x64533c2ea89dL;
      int codeHigh = (int)(codeKey >>> 32);
      int codeMid = (int)(codeKey << 32 >>> 48);
      int codeLow = (int)(codeKey << 48 >>> 48);
      String header = StringRegistry.header;
      // Cases fall through when keyLow fails a test. Index 0 with keyLow 0 sends code 11 and then
      // 9, since 0 is not above 0 but is at least 0. Index 3 with keyLow 5 sends only 9, and index
      // 7 sends 10. A negative keyLow at index 0 sends 11, 9 and 10, and other indexes send
      // nothing.
      switch(MapScreen.getInstance(mapHigh, mapMid, (char)mapLow).cursorIndex) {
      case 0:
         StatsReporter.getInstance().sendCode(11, codeHigh, codeMid, (short)codeLow);
         if(keyLow > 0) {
            break;
         }
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
         StatsReporter.getInstance().sendCode(9, codeHigh, codeMid, (short)codeLow);
         if(keyLow >= 0) {
            break;
         }
      case 7:
         StatsReporter.getInstance().sendCode(10, codeHigh, codeMid, (short)codeLow);
      default:
      }

      // The label is shown for every index, including those that sent no code, so
      // StringRegistry.labels must have an entry at cursorIndex or this throws.
      GameState2.showLabel(labelHigh, new StringBuffer(String.valueOf(header)).append(StringRegistry.labels[MapScreen.getInstance(mapHigh, mapMid, (char)mapLow).cursorIndex]).append(suffix).toString(), labelLow);
   }

   /**
    * Uses the same in-place pos % 7 XOR decoding as the menu class, with its own seven keys, and
    * fills suffix.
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
               suffix = new String(buffer);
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
               key = 19;
               break;
            case 1:
               key = 96;
               break;
            case 2:
               key = 70;
               break;
            case 3:
               key = 127;
               break;
            case 4:
               key = 8;
               break;
            case 5:
               key = 26;
               break;
            default:
               key = 101;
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
    * Leaves suffix null; StringBuffer.append then adds the text "null" to later labels.
    */
   public static void clears() {
      suffix = null;
   }
}
