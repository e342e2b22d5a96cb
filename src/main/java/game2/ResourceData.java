package game2;

/** The area's resource (packet -73): its id and the decoded content kept in the record store. */
public class ResourceData {
    public short id;
    public byte[] content;
}
