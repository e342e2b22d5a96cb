package game2;

/** A zone of the game data (GameDataStore.zoneList): id, name, type, target and key/value pairs. */
public class Event {
    public short id;
    public String name;
    public short type;
    public short target;
    public short iconId;
    public short[] keys;
    public short[] values;
}
