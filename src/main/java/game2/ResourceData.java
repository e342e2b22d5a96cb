/*
 * Mutable pair of a short resource id and its raw byte content.
 */
package game2;

public class ResourceData {
    public short id;
    public byte[] content;
}
