/*
 * Supplies an inclusive random-number helper backed by java.util.Random, and a splitter that cuts
 * a string at each occurrence of a delimiter.
 */
package game2;

import java.util.Random;
import java.util.Vector;

public final class RandomUtil
{
 private static RandomUtil instance;
 private Random random = new Random();
 
 static {
   Static.regClass(149);
   cinitclone();
 }
 
 public static RandomUtil getInstance()
 {
   if (instance == null) {
     return new RandomUtil();
   }
   return instance;
 }
 
 /**
  * A delimiter is appended when the source does not already end with one, so the last piece is
  * kept and no empty trailing piece appears: splitting "a,,b" at "," gives "a", "", "b".
  */
 public static String[] splitString(String source, String delimiter) {
   Vector result = new Vector<>();
   String safeDelimiter = delimiter;
   
   if (!source.endsWith(safeDelimiter))
   {
     source = new StringBuffer(String.valueOf(source)).append(safeDelimiter).toString();
   }
   
   int start = 0;
   int end = source.indexOf(safeDelimiter);
   while (end != -1) {
     result.addElement(source.substring(start, end));
     start = end + safeDelimiter.length();
     end = source.indexOf(safeDelimiter, start);
   }
   
   String[] resultArray = new String[result.size()];
   result.copyInto(resultArray);
   return resultArray;
 }

 
 public final int randomRange(int min, int max)
 {
   if (this.random == null)
   {
     this.random = new Random();
   }
   // nextInt(max - min + 1) yields 0 to max - min, so both ends are included: randomRange(2, 5)
   // returns 2 to 5, and equal bounds always return min.
   return min + this.random.nextInt(max - min + 1);
 }
 
 public static void cinitclone() {}
 
 public static void clears()
 {
   instance = null;
 }
}
