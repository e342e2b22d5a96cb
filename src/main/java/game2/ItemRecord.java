/*
 * Plain data holder for one item's fields, with no behaviour; every field is public and mutable.
 */
package game2;

public final class ItemRecord {

   public byte category;
   public int amount;
   public byte tier;
   public byte rank;
   public boolean locked;
   public boolean equipped;
   public String label;
   public byte itemId;

}
