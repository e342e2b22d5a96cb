/*
 * Decodes server packets by their type code and applies the fields to the game: battle and world
 * data go to GameScreen3, raw level, image, scene and data blobs go to GameDataStore, balances and
 * position go to GameMidlet.player, and dialogs, notices and errors go to GameState2. handlePacket
 * packs its three parameters into one seed, slices extra key values from it and passes them along
 * with the decoded fields. readWorldState, readUnitUpdate and readBuildingUpdate read shared
 * sub-records in a fixed field order. A small encoded string table is unpacked once at class load
 * by initStrings and decoded per slot on demand by decryptString. clears drops the table, its
 * cache and the shared instance.
 */
package game2;

import game2.main.GameMidlet;

import java.io.IOException;
import java.util.Vector;

/**
 * Its static state is the string table, the decode cache and instance; handlePacket keeps nothing
 * between calls but writes into static fields of GameScreen3, GameDataStore, GameState2 and the
 * player.
 */
public final class PacketHandler3 extends PacketWriter implements Listener
  {

    /**
     * Encoded entries filled by initStrings and indexed by the slot that decryptString computes; a
     * null entry comes back from decryptString as an empty string.
     */
    private static String[] strings;
    /**
     * Same length as strings; keeps each entry after its first decode so later lookups skip the
     * XOR pass.
     */
    private static String[] decodedCache;

    /**
     * Shared reference that clears resets to null; nothing in this class assigns it.
     */
    public static PacketHandler3 instance;


    /**
     * Runs once when the class is first used: it registers with Static under 110 and then fills
     * the string table, so decryptString works from the first handlePacket call on.
     */
    static
    {
	Static.regClass(110);
	initStrings();
    }


    /**
     * Dispatches on dr.type and reads that type's fields from dr.input in the exact order they
     * were written, then hands them to the matching screen or store. The three parameters never
     * come from the packet; they steer the branch tests below and seed the extra key arguments.
     * Every case returns after its last read, and any exception from a short or malformed packet
     * is caught at the end.
     */
    public final void handlePacket(int unsignedByte, short subId,
	                           char bitmask, Packet dr)
    {
	// Packs the parameters into one long: unsignedByte goes from bit 32 up, the low 16 bits of
	// subId go into bits 16 to 31, and bitmask goes into bits 0 to 15. The zero-filling shift
	// pairs keep a negative subId from spilling sign bits. For unsignedByte 1, subId 2 and bitmask
	// 3 the seed is 0x100020003.
	long seed = (long) unsignedByte << 32 | (long) subId << 48 >>> 32 | (long) bitmask << 48 >>> 48;
	// per-call keys unpacked from the parameters
	final long prepareKey = seed ^ 0x1ca386bb9ff9L;
	// Each key group XORs the seed with its own constant and then slices the result: x >>> 48
	// keeps the top 16 bits, x << 16 >>> 48 keeps bits 32 to 47, x << 32 >>> 32 keeps the low 32
	// bits and x << 48 >>> 48 keeps the low 16. The char and short casts at the call sites narrow
	// them again.
	final int loginKeyA = (int)((seed ^ 0x426426d4d9c0L) >>> 48);
	final int loginKeyB = (int)((seed ^ 0x426426d4d9c0L) << 16 >>> 48);
	final int loginKeyC = (int)((seed ^ 0x426426d4d9c0L) << 32 >>> 32);
	final int coordKeyA = (int)((seed ^ 0xc856219fd55L) >>> 32);
	final int coordKeyB = (int)((seed ^ 0xc856219fd55L) << 32 >>> 32);
	final int labelKeyA = (int)((seed ^ 0x1daa74b12a7cL) >>> 32);
	final int labelKeyB = (int)((seed ^ 0x1daa74b12a7cL) << 32 >>> 48);
	final int labelKeyC = (int)((seed ^ 0x1daa74b12a7cL) << 48 >>> 48);
	final int dialogKeyA = (int)((seed ^ 0x76604212d932L) >>> 48);
	final int dialogKeyB = (int)((seed ^ 0x76604212d932L) << 16 >>> 48);
	final int dialogKeyC = (int)((seed ^ 0x76604212d932L) << 32 >>> 32);
	final int switchKeyA = (int)((seed ^ 0x704914105babL) >>> 48);
	final int switchKeyB = (int)((seed ^ 0x704914105babL) << 16 >>> 32);
	final int switchKeyC = (int)((seed ^ 0x704914105babL) << 48 >>> 48);
	// This split is 8 plus 56 bits: the top byte becomes expKeyByte and the rest, masked by the <<
	// 8 >>> 8 pair, becomes expKeyLong. The two go together to performAttack, and imageKeyByte and
	// imageKeyLong use the same split for storeImage.
	final int expKeyByte = (int)((seed ^ 0x278060f5da2fL) >>> 56);
	final long expKeyLong = (seed ^ 0x278060f5da2fL) << 8 >>> 8;
	// The scenes keys are the top byte, then the 32 bits below it (bits 24 to 55), then the low 24
	// bits.
	final int scenesKeyA = (int)((seed ^ 0x4b6789f0d2faL) >>> 56);
	final int scenesKeyB = (int)((seed ^ 0x4b6789f0d2faL) << 8 >>> 32);
	final int scenesKeyC = (int)((seed ^ 0x4b6789f0d2faL) << 40 >>> 40);
	final int noticeKeyA = (int)((seed ^ 0x5ed84849eda7L) >>> 32);
	final int noticeKeyB = (int)((seed ^ 0x5ed84849eda7L) << 32 >>> 48);
	final int noticeKeyC = (int)((seed ^ 0x5ed84849eda7L) << 48 >>> 48);
	// These three go to every GameScreen3.getInstance call in this method, so each case fetches
	// the screen with the same values before using its members.
	final int screenKeyA = (int)((seed ^ 0x22500a53094fL) >>> 32);
	final int screenKeyB = (int)((seed ^ 0x22500a53094fL) << 32 >>> 48);
	final int screenKeyC = (int)((seed ^ 0x22500a53094fL) << 48 >>> 48);
	final int entryKeyA = (int)((seed ^ 0x33f9468cc2f2L) >>> 32);
	final int entryKeyB = (int)((seed ^ 0x33f9468cc2f2L) << 32 >>> 48);
	final int entryKeyC = (int)((seed ^ 0x33f9468cc2f2L) << 48 >>> 48);
	final int popupKeyA = (int)((seed ^ 0x554ee8f94a67L) >>> 48);
	final int popupKeyB = (int)((seed ^ 0x554ee8f94a67L) << 16 >>> 48);
	final int popupKeyC = (int)((seed ^ 0x554ee8f94a67L) << 32 >>> 32);
	final int levelKeyA = (int)((seed ^ 0x5ca4292c4838L) >>> 48);
	final int levelKeyB = (int)((seed ^ 0x5ca4292c4838L) << 16 >>> 48);
	final int levelKeyC = (int)((seed ^ 0x5ca4292c4838L) << 32 >>> 32);
	final int imageKeyByte = (int)((seed ^ 0x64059a4a6f3bL) >>> 56);
	final long imageKeyLong = (seed ^ 0x64059a4a6f3bL) << 8 >>> 8;
	final int refreshKeyA = (int)((seed ^ 0x44ea601cb76eL) >>> 48);
	final int refreshKeyB = (int)((seed ^ 0x44ea601cb76eL) << 16 >>> 32);
	final int refreshKeyC = (int)((seed ^ 0x44ea601cb76eL) << 48 >>> 48);
	final int dataKeyA = (int)((seed ^ 0x57d5ff9827c8L) >>> 48);
	final int dataKeyB = (int)((seed ^ 0x57d5ff9827c8L) << 16 >>> 32);
	final int dataKeyC = (int)((seed ^ 0x57d5ff9827c8L) << 48 >>> 48);
	final int stateKeyA = (int)((seed ^ 0x442466614f3cL) >>> 48);
	final int stateKeyB = (int)((seed ^ 0x442466614f3cL) << 16 >>> 32);
	final int stateKeyC = (int)((seed ^ 0x442466614f3cL) << 48 >>> 48);
        try
	{
	    // A new code needs a case here that consumes exactly its fields, because a wrong read
	    // count shifts every later field of that packet.
	    switch (dr.type)
	    {
		case 51:
                {
		    // Reads a signed count byte, that many pairs of shorts and then two ints. The loop
		    // alternates through the checked flag, so each pass either tests idx against len or
		    // reads one pair. A negative len makes the array allocation throw, which lands in the
		    // catch below.
		    byte len = dr.input.readByte();
                    short stageA[] = new short[len];
                    short stageB[] = new short[len];
		    int idx = 0;
		    boolean checked = unsignedByte > 0;
		    while (true)
		    {
			if (checked)
			{
			    if (idx < len)
			    {
				checked = false;
				continue;
			    }
			    // Once every pair is in, the next int is reused as idx and passed to loadLevel
			    // with the second array and one more int. bitmask is a char, so the test before
			    // the call always passes.
			    idx = dr.input.readInt();
			    if (bitmask >= '\0')
			    {
				GameDataStore.loadLevel(len, stageB, idx, (char)levelKeyA, (char)levelKeyB,
				                        dr.input.readInt(), levelKeyC);
				return;
			    }
			}
			else
			{
			    stageA[idx] = dr.input.readShort();
			    stageB[idx] = dr.input.readShort();
			}
			idx++;
			checked = true;
		    }
                }

		case 54:
                {
                    // Class id, subtype and an unsigned 16-bit length come before the image bytes,
                    // so lengths up to 65535 are accepted. The bytes are copied one at a time
                    // through the same checked-flag loop as type 51.
                    short classId = dr.input.readShort();
                    short subtype = dr.input.readShort();
                    int length;
                    byte[] imageData = new byte[length = dr.input.readUnsignedShort()];
		    int idx = 0;
		    boolean checked = subId > 0;
		    while (true)
		    {
			if (checked)
			{
			    if (idx < length)
			    {
				checked = false;
				continue;
			    }
			    // Reached only once idx equals length, so imageData is complete when it is handed
			    // over.
			    GameDataStore.storeImage(classId, (byte)imageKeyByte, subtype, imageData, imageKeyLong);
			    if (unsignedByte >= 0)
				return;
			}
			else
			    imageData[idx] = dr.input.readByte();
			idx++;
			checked = true;
		    }
                }

		case 55:
                {
		    // The rest of the packet is taken as one blob: available() gives the count of bytes
		    // left and read copies them into the array.
		    byte[] d = new byte[dr.input.available()];
		    dr.input.read(d);
		    GameDataStore.loadScenes(d, (byte)scenesKeyA, scenesKeyB, scenesKeyC);
                    return;
		}

		case 56:
                {
                    // Same whole-remainder copy as type 55, handed to loadData.
                    byte[] sectorData = new byte[dr.input.available()];
                    dr.input.read(sectorData);
		    GameDataStore.loadData(sectorData, (char)dataKeyA, dataKeyB, (char)dataKeyC);
		    return;
                }

		case 60:
                {
		    Slot slot;
                    // Full inventory snapshot. Six lists are read in sequence, each a byte count
                    // followed by key and count pairs, mixed with player fields. Key and count
                    // widths differ per list (byte or short keys, short or int counts) and must
                    // match the writer exactly.
                    byte count = dr.input.readByte();
                    Vector elements = new Vector();
                    Vector recruitables = new Vector();
		    int idx = 0;
		    boolean checked = unsignedByte >= 0;
                    // checked starts from a parameter test. While it is false the body runs
                    // without looking at count; after the first pass it is always true, so the
                    // loop then stops at count entries.
                    while (!checked || idx < count)
                    {
                        (slot = new Slot()).key = dr.input.readByte();
			slot.count = dr.input.readShort();
			// With unsignedByte positive, keys up to 100 go to elements and larger keys go to
			// recruitables; with subId zero or below, the else branch also adds the slot to
			// elements. Example: unsignedByte 1, subId 1 and key 120 go only to recruitables.
			if (unsignedByte > 0 && slot.key <= 100)
			    elements.addElement(slot);
			else
			{
			    if (unsignedByte > 0)
				recruitables.addElement(slot);
			    if (subId <= 0)
				elements.addElement(slot);
			}
                        idx++;
			checked = true;
                    }

                    byte provisionCount = dr.input.readByte();
                    Vector provisions = new Vector();
		    idx = 0;
		    checked = bitmask >= '\0';
                    while (!checked || idx < provisionCount)
		    {
                        (slot = new Slot()).key = dr.input.readByte();
			slot.count = dr.input.readShort();
                        provisions.addElement(slot);
			idx++;
			checked = true;
		    }

                    // coords[0] is set from an int here; types 84 and 94 later subtract spending
                    // from this slot, and types 86, 90 and 93 pass it back to updateStats.
                    GameMidlet.player.coords[0] = dr.input.readInt();
                    // rankLevel and grade are read again further down, rankLevel then as a short.
                    // Those later reads overwrite these values, but these reads must stay to keep
                    // the stream aligned.
                    GameMidlet.player.rankLevel = dr.input.readByte();
                    GameMidlet.player.grade = dr.input.readByte();

                    byte unsortedCount = dr.input.readByte();
                    Vector unsorted = new Vector();
		    idx = 0;
		    checked = subId > 0;
                    while (!checked || idx < unsortedCount)
                    {
                        (slot = new Slot()).key = dr.input.readShort();
			slot.count = dr.input.readShort();
                        unsorted.addElement(slot);
			idx++;
			checked = true;
                    }

                    byte capabilityCount = dr.input.readByte();
                    Vector capabilities = new Vector();
		    idx = 0;
		    checked = unsignedByte > 0;
                    while (!checked || idx < capabilityCount)
                    {
                        (slot = new Slot()).key = dr.input.readShort();
			slot.count = dr.input.readShort();
                        capabilities.addElement(slot);
			idx++;
			checked = true;
                    }

		    byte inventoryType = dr.input.readByte();
                    // An int that is read only to move past it.
                    dr.input.readInt();
		    boolean inventoryFlag = dr.input.readBoolean();

                    GameMidlet.player.rankLevel = dr.input.readShort();
                    GameMidlet.player.grade = dr.input.readByte();
                    byte provisionCount2 = dr.input.readByte();

                    // The first provision list is cleared and rebuilt from a second block with
                    // short keys and int counts, so only that block reaches setup; capabilities is
                    // handled the same way below.
                    provisions.removeAllElements();
		    idx = 0;
		    checked = subId >= 0;
                    while (!checked || idx < provisionCount2)
                    {
                        (slot = new Slot()).key = dr.input.readShort();
			slot.count = dr.input.readInt();
			provisions.addElement(slot);
			idx++;
			checked = true;
                    }

                    capabilities.removeAllElements();
                    byte capabilityCount2 = dr.input.readByte();
		    idx = 0;
		    checked = bitmask > '\0';
                    while (!checked || idx < capabilityCount2)
                    {
                        (slot = new Slot()).key = dr.input.readShort();
			new StringBuffer(decryptString(1308733950 + 23955, 1308733950 + 21916, (int)seed))
				.append(slot.key)
				.append(decryptString(1308733950 + 23954, 1308733950 + 27400, (int)seed))
				.append(slot.count);
			// The int count replaces the count set earlier; the key was read as a short above.
			slot.count = dr.input.readInt();
                        capabilities.addElement(slot);
			idx++;
			checked = true;
                    }

                    // getInstance is called with the screen keys before the static setup call, and
                    // its result is discarded.
                    GameScreen3.getInstance(screenKeyA, screenKeyB, screenKeyC);
                    // setup receives elements, the second provision block, unsorted, the second
                    // capability block, the inventory type and the flag.
                    GameScreen3.setup(elements, provisions, unsorted, capabilities, inventoryType, inventoryFlag);

		    // switches to state 25 only when nothing is loading and the current state allows it
		    int screenArgA = GameDataStore.pending;
		    // Trace for subId 1, pending 0 and mapId 7: isValidState gives 1 and the next block
		    // sets screenArgA to 7. Since 7 is not 25, the state is saved, 25 is requested and
		    // images load before autoplay is turned off. With mapId 25 the method returns before
		    // saving. With subId 0 the mapId step is skipped and screenArgA stays 0 or 1.
		    if (subId >= 0)
		    {
			if (screenArgA != 0)
			    return;
			screenArgA = isValidState() ? 1 : 0;
		    }
		    if (subId > 0)
		    {
			if (screenArgA == 0)
			    return;
			screenArgA = Config.mapId;
		    }
		    int screenArgB = 25;
		    if (subId >= 0)
		    {
			if (screenArgA == screenArgB)
			    return;
			// The current state is saved before the request for 25, and images are loaded before
			// the screen is fetched for setAutoPlay.
			GameDataStore.saveState((short)refreshKeyA, refreshKeyB, refreshKeyC);
			BattleActions.getInstance().request(25, (short)switchKeyA, 0, switchKeyB, (short)switchKeyC);
			GameScreen3.loadImages(prepareKey);
			screenArgA = screenKeyA;
			screenArgB = screenKeyB;
		    }
		    GameScreen3.getInstance(screenArgA, screenArgB, screenKeyC).setAutoPlay(GameMidlet.player.id, false);
                    return;
                }

                case 61:
                {
                    // World state has its own layout and fixed keys, both handled in
                    // readWorldState.
                    readWorldState(dr);
                    return;
                }

		case 62:
                {
		    // Entry record: a short key, a byte count, a skipped int and byte, then the ttl, vx
		    // and vy ints, all passed to addEntry with the entry keys.
		    Slot slot;
                    (slot = new Slot()).key = dr.input.readShort();
		    slot.count = dr.input.readByte();
		    dr.input.readInt();
                    dr.input.readByte();
		    int ttl = dr.input.readInt();
		    int vx = dr.input.readInt();
                    int vy = dr.input.readInt();
                    GameScreen3.getInstance(screenKeyA, screenKeyB, screenKeyC);
		    GameScreen3.addEntry(entryKeyA, (short)entryKeyB, slot, ttl, vx, vy, entryKeyC);
		    return;
                }

		case 63:
		{
		    // xp and level are ints and the unit id is a short; they are forwarded after the
		    // 8/56-bit exp key split.
		    int xp = dr.input.readInt();
		    int level = dr.input.readInt();
		    short unitId = dr.input.readShort();
		    GameScreen3.getInstance(screenKeyA, screenKeyB, screenKeyC).performAttack((byte)expKeyByte, expKeyLong, xp, level, unitId);
		    return;
		}

		case 64:
                {
		    // A leading int is skipped. x and y are signed bytes, so this packet can only carry
		    // positions from -128 to 127.
		    dr.input.readInt();
                    byte x = dr.input.readByte();
                    byte y = dr.input.readByte();
                    GameScreen3.getInstance(screenKeyA, screenKeyB, screenKeyC).respawnUnit(x, y);
                    return;
                }

		case 65:
                {
                    // the answer to a dispatch (110): the item it used
                    GlyphScanner.ready = false;
                    // A leading byte is skipped. The short item id must match a route in
                    // GameScreen3, or nothing changes.
                    dr.input.readByte();
                    short itemId;
                    if (GameScreen3.findRoute(itemId = dr.input.readShort()) != null)
		    {
			// The action slot with that key loses one from its count, and when subId is
			// non-negative the slot is removed from actions once the count is zero or below.
			// Example: count 1 becomes 0 and the slot is removed; count 3 becomes 2 and the slot
			// stays. A missing slot ends the handling.
			Slot slot = Slot.findByKey(GameScreen3.actions, itemId);
			Slot found = slot;
			if (bitmask >= '\0')
			{
			    if (slot == null)
				return;
			    found.count--;
			    slot = found;
			}
			int remaining = slot.count;
			if (subId >= 0)
			{
			    if (remaining > 0)
				return;
			    GameScreen3.actions.removeElement(found);
			}
			return;
		    }
		    return;
                }

		case 66:
		{
		    // The type byte and short item id go straight to dropLoot.
		    byte type = dr.input.readByte();
		    short itemId = dr.input.readShort();
		    GameScreen3.getInstance(screenKeyA, screenKeyB, screenKeyC);
		    GameScreen3.dropLoot(type, itemId);
		    return;
		}

		case 67:
		{
		    GameScreen3.getInstance(screenKeyA, screenKeyB, screenKeyC);
		    // The int payload is consumed but not used; sendCancelRequest takes no packet data.
		    dr.input.readInt();
		    GameScreen3.sendCancelRequest();
		    return;
		}

		case 69:
		{
		    GameScreen3.getInstance(screenKeyA, screenKeyB, screenKeyC);
                    // A single modified-UTF string, in the format DataOutputStream.writeUTF
                    // produces.
                    GameScreen3.showMessage(dr.input.readUTF());
		    return;
		}

		case 70:
                {
                    // Popup record, in this order: two position ints, a type byte, the text, then
                    // red, green and blue as separate ints. showMessage receives the popup keys
                    // between these values.
                    int bX  = dr.input.readInt();
                    int bY  = dr.input.readInt();
                    byte type  = dr.input.readByte();
                    String text = dr.input.readUTF();
                    int red = dr.input.readInt();
                    int green  = dr.input.readInt();
                    int blue  = dr.input.readInt();
                    GameScreen3.getInstance(screenKeyA, screenKeyB, screenKeyC);
                    GameScreen3.showMessage(bX, (short)popupKeyA, (short)popupKeyB,
				         bY, type, text, red, green, blue, popupKeyC);
		    return;
                }

		case 71:
                {
		    // Same layout as type 62, except the key is a byte and no count follows it, so the
		    // slot keeps the count it was created with.
		    Slot slot;
		    (slot = new Slot()).key = dr.input.readByte();
		    dr.input.readInt();
		    dr.input.readByte();
                    int ttl = dr.input.readInt();
                    int vx = dr.input.readInt();
                    int vy = dr.input.readInt();
                    GameScreen3.getInstance(screenKeyA, screenKeyB, screenKeyC);
                    GameScreen3.addEntry(entryKeyA, (short)entryKeyB, slot, ttl, vx, vy, entryKeyC);
		    return;
                }

		case 72:
                {
                    // A byte recipient id and text, shown through the screen instance rather than
                    // the static showMessage overloads.
                    byte recipientId = dr.input.readByte();
                    String text = dr.input.readUTF();
                    GameScreen3.getInstance(screenKeyA, screenKeyB, screenKeyC).showMessage(recipientId, text);
                    return;
                }

		case 73:
                {
                    // The leading int is skipped; removeUnit gets the index byte and an int
                    // amount.
                    dr.input.readInt();
		    byte unitIndex = dr.input.readByte();
		    int amount = dr.input.readInt();
		    GameScreen3.getInstance(screenKeyA, screenKeyB, screenKeyC);
		    GameScreen3.removeUnit(unitIndex, amount);
		    return;
                }

		case 74:
                {
                    // A byte and a short passed straight to awardItem.
                    byte message = dr.input.readByte();
                    short index = dr.input.readShort();
                    GameScreen3.getInstance(screenKeyA, screenKeyB, screenKeyC);
                    GameScreen3.awardItem(message, index);
                    return;
                }

		case 75:
                {
                    // x feeds the player's label update while y goes into coords[1]; the notice
                    // string is read last, after both ints.
                    int x = dr.input.readInt();
                    int y = dr.input.readInt();
                    GameMidlet.player.updateLabel(labelKeyA, (char)labelKeyB, x, (char)labelKeyC);
                    GameMidlet.player.coords[1] = y;
                    GameState2.showNotice(noticeKeyA, (char)noticeKeyB, noticeKeyC, dr.input.readUTF());
                    return;
                }

		case 76:
                {
		    // Settings and login replies are parsed by GameState, which reads from the same
		    // packet.
		    GameState.readSettings(dr);
                    return;
		}

		case 77:
		{
		    GameState.readLoginReply((short)loginKeyA, (short)loginKeyB, dr, loginKeyC);
		    return;
	        }

		case 78:
                {
                    // With unsignedByte positive, a normal map (isValidState true) ends the
                    // handling before the index byte is read, and on maps 24 and 53 the next byte
                    // indexes GameScreen3.units. Otherwise the index is the 0 or 1 from
                    // isValidState.
                    int t = isValidState() ? 1 : 0;
                    if (unsignedByte > 0)
		    {
			if (t != 0)
			    return;
			t = dr.input.readByte();
		    }
                    int idx = t;
		    CountdownMarker tk;
		    (tk = (CountdownMarker)GameScreen3.units.elementAt(idx)).targetStage = dr.input.readByte();
                    // targetStage is a byte that precedes the shared unit record parsed here;
                    // refreshUnit then updates that same index.
                    readUnitUpdate(tk, dr);
                    GameScreen3.getInstance(screenKeyA, screenKeyB, screenKeyC).refreshUnit(idx);
                    return;
                }

                case 79:
                {
                    // Same map gate as type 78, keyed on subId: on maps 24 and 53 the first byte
                    // is the unit index and the second the new type id. With subId positive, a
                    // type of -1 ends the handling. Otherwise the unit at that index gets the type
                    // and then the building record.
                    int t = isValidState() ? 1 : 0;
                    if (subId >= 0)
		    {
			if (t != 0)
			    return;
			t = dr.input.readByte();
		    }
		    int unitIndex = t;
		    int sourceId = dr.input.readByte();
		    int newType = sourceId;
		    if (subId > 0)
		    {
			if (sourceId == -1)
			    return;
			sourceId = unitIndex;
		    }
		    Source sr;
		    (sr = GameScreen3.findUnit(sourceId)).typeId = (byte)newType;
		    readBuildingUpdate(sr, dr);
		    GameScreen3.getInstance(screenKeyA, screenKeyB, screenKeyC);
		    // Runs only after the record has been applied.
		    GameScreen3.updateStars();
                    return;
                }

		case 80:
                {
                    // A zero first byte means a choice rather than a result: the message opens a
                    // dialog with the two option labels bound to actions 3 and 4 of
                    // GameScreen3.instance, plus the shared cancel option. A non-zero byte is
                    // followed by a skipped byte and int, then the appearance int.
                    int t = dr.input.readByte();
		    String s;
		    Vector lb;
                    if (unsignedByte > 0)
		    {
			if (t == 0)
			{
                            s = dr.input.readUTF();
			    (lb = new Vector()).addElement(new Widget2(StringRegistry.firstOptionLabel, 3, GameScreen3.instance));
                            lb.addElement(new Widget2(StringRegistry.secondOptionLabel, 4, GameScreen3.instance));
			    lb.addElement(GameState2.cancelOption);
                            GameState2.showDialog((short)dialogKeyA, s, (char)dialogKeyB, dialogKeyC, lb);
			    return;
			}
			dr.input.readByte();
			dr.input.readInt();
			t = dr.input.readInt();
		    }
		    int appearance = t;
		    int x = dr.input.readInt();
                    int y = dr.input.readInt();
                    // Appearance and position update the player, then refreshState becomes 1,
                    // autoplay is turned on and animating becomes true.
                    GameMidlet.player.updateStats(appearance, x, y, coordKeyA, coordKeyB);
		    GameState2.refreshState = 1;
                    GameScreen3.getInstance(screenKeyA, screenKeyB, screenKeyC).setAutoPlay(GameMidlet.player.id, true);
                    GameScreen3.animating = true;
		    return;
                }

		case 81:
                {
		    // Same layout as type 80, with options bound to actions 5 and 6. Here refreshState is
		    // set before the appearance int is read, so it is already 1 even if a later read
		    // fails.
		    int p = dr.input.readByte();
		    String msg;
		    Vector lb;
                    if (unsignedByte >= 0)
		    {
			if (p == 0)
			{
                            msg = dr.input.readUTF();
			    (lb = new Vector()).addElement(new Widget2(StringRegistry.firstOptionLabel, 5, GameScreen3.instance));
                            lb.addElement(new Widget2(StringRegistry.secondOptionLabel, 6, GameScreen3.instance));
			    lb.addElement(GameState2.cancelOption);
                            GameState2.showDialog((short)dialogKeyA, msg, (char)dialogKeyB, dialogKeyC, lb);
			    return;
			}
			dr.input.readByte();
			dr.input.readInt();
			GameState2.refreshState = 1;
			new StringBuffer(decryptString(1308733950 + 23956, -1308733950 + -(char) -16045, (int)seed))
				.append(dr.input.available());
			p = dr.input.readInt();
		    }
		    int appearance = p;
		    int x = dr.input.readInt();
                    int y = dr.input.readInt();
                    GameMidlet.player.updateStats(appearance, x, y, coordKeyA, coordKeyB);
                    GameScreen3.getInstance(screenKeyA, screenKeyB, screenKeyC).setAutoPlay(GameMidlet.player.id, true);
		    GameScreen3.animating = true;
		    return;
                }

		case 82:
		{
		    // Map image record: a short map id, a short byte count, then the image bytes, cached
		    // under the map id's decimal string, so map 12 is stored under "12". A negative count
		    // makes the allocation throw.
		    short mapId = dr.input.readShort();
		    byte[] sectorData = new byte[dr.input.readShort()];
		    dr.input.read(sectorData);
		    GameDataStore.cache.put(String.valueOf(mapId), new CacheEntry(MathUtil.createImage(sectorData)));
		    // break leaves the switch for the final return, which has the same effect as returning
		    // here.
		    break;
	        }

		case 83:
                    // Only a true flag carries a short next kind, and spawnKind then goes up by
                    // one.
                    if (dr.input.readBoolean())
		    {
			GameScreen3.spawner.nextKind = dr.input.readShort();
			GameScreen3.spawner.spawnKind++;
			return;
		    }
		    return;

		case 84:
                {
		    // A zero cost byte carries an error string shown with action id 7; otherwise the real
		    // cost follows as an int. The cost comes off coords[0]. The short addType is
		    // multiplied by 60 for the spawner's remaining time, so 5 gives 300, counted from the
		    // current clock.
		    int cost = dr.input.readByte();
                    if (subId > 0)
                    {
			if (cost == 0)
			{
			    GameState2.showError(dr.input.readUTF(), 7, GameScreen3.instance);
			    return;
			}
			cost = dr.input.readInt();
                    }
		    int spent = cost;
                    short addType = dr.input.readShort();
                    GameMidlet.player.coords[0] -= spent;
                    GameScreen3.spawner.remaining = addType * 60;
                    GameScreen3.spawner.lastTick = System.currentTimeMillis();
                    // The spend is shown negated at the player's x and y, so a cost of 50 appears
                    // as -50.
                    GameState2.showFloatingNumber(-spent, GameMidlet.player.x, GameMidlet.player.y, -1);
                    return;
                }

		case 85:
                {
                    // Two shorts passed to addDamage in read order.
                    short m1 = dr.input.readShort();
                    short m2 = dr.input.readShort();
                    GameScreen3.getInstance(screenKeyA, screenKeyB, screenKeyC);
                    GameScreen3.addDamage(m1, m2);
                    return;
                }

		case 86:
                {
		    // Zero means an error string with action id 8. Otherwise a skipped int comes before
		    // the spawner's next kind, remaining drops to 0 and spawnKind advances. Then the two
		    // position ints are read, the first reusing the cost variable as x.
		    int cost = dr.input.readByte();
                    if (unsignedByte >= 0)
                    {
			if (cost == 0)
			{
			    GameState2.showError(dr.input.readUTF(), 8, GameScreen3.instance);
			    return;
			}
			dr.input.readInt();
			GameScreen3.spawner.nextKind = dr.input.readShort();
			GameScreen3.spawner.remaining = 0;
			GameScreen3.spawner.spawnKind++;
			cost = dr.input.readInt();
		    }
		    int x = cost;
		    int y = dr.input.readInt();
		    Hero player = GameMidlet.player;
		    // Only the position changes; coords[0] is passed back unchanged as the first stat.
		    player.updateStats(player.coords[0], x, y, coordKeyA, coordKeyB);
		    return;
		}

		case 90:
                {
                    // A zero byte opens a dialog with actions 9 and 10; otherwise a skipped byte
                    // and int come before the unit index byte. The notice text is read before the
                    // two position ints at the end.
                    byte p = dr.input.readByte();
                    if (bitmask > '\0')
		    {
			if (p == 0)
			{
			    String message = dr.input.readUTF();
			    Vector buttons;
			    (buttons = new Vector()).addElement(new Widget2(StringRegistry.firstOptionLabel, 9, GameScreen3.instance));
			    buttons.addElement(new Widget2(StringRegistry.secondOptionLabel, 10, GameScreen3.instance));
			    buttons.addElement(GameState2.cancelOption);
			    GameState2.showDialog((short)dialogKeyA, message, (char)dialogKeyB, dialogKeyC, buttons);
			    return;
			}
			dr.input.readByte();
			dr.input.readInt();
			p = dr.input.readByte();
		    }
		    byte index = p;
		    GameState2.showNotice(noticeKeyA, (char)noticeKeyB, noticeKeyC, dr.input.readUTF());
		    ((CountdownMarker)GameScreen3.units.elementAt(index)).markerLevel++;
		    // The marker's level has just gone up by one; the scene now reloads from GameScreen3's
		    // current static fields with the state keys.
		    GameScreen3.getInstance(screenKeyA, screenKeyB, screenKeyC).loadScene(GameScreen3.battleState, GameScreen3.units, (short)stateKeyA,
				   GameScreen3.armies, GameScreen3.phase, stateKeyB, GameScreen3.brightness,
				   (char)stateKeyC, GameScreen3.actionCount2, GameScreen3.sourceIndex);
		    int x = dr.input.readInt();
		    int y = dr.input.readInt();
		    Hero player = GameMidlet.player;
		    player.updateStats(player.coords[0], x, y, coordKeyA, coordKeyB);
		    return;
                }

		case 91:
                {
                    // the answer to a plot's turn of the battle loop (91)
                    GlyphScanner.muted = false;
                    // The first short is the action count. -1 clears actionCount2 and, with
                    // bitmask positive, refreshes and stops without reading more. Otherwise a
                    // second short gives a time multiplied by 60: 3 then 10 sets actionCount2 to 3
                    // and sourceIndex to 600.
                    short b = dr.input.readShort();
                    short first = b;
                    if (subId >= 0)
		    {
			if (b == -1)
			{
			    GameScreen3.actionCount2 = 0;
			    if (bitmask > '\0')
			    {
				GameState2.refresh();
				return;
			    }
			}
			b = dr.input.readShort();
		    }
                    short c = b;
                    GameScreen3.actionCount2 = first;
                    GameScreen3.sourceIndex = c * 60;
                    GameState2.refresh();
                    return;
                }

                case 92:
                {
		    ItemTemplate template;
                    // Reads nothing from the packet: the template for the current actionCount2
                    // supplies the flags used to find the target route and any existing bullet
                    // slot.
                    MapObject2 target = GameScreen3.findRoute((template = GameDataStore.findZone(GameScreen3.actionCount2)).flags);
                    Slot slot = GameScreen3.findDamage(template.flags);
		    Slot existing = slot;
                    // With bitmask and unsignedByte positive, an existing slot just gains one and
                    // the gain is shown; otherwise a new slot with count 1 is appended to bullets.
                    // Either way actionCount2 returns to 0 afterward.
                    if (bitmask > '\0')
		    {
			if (slot != null)
			{
			    existing.count++;
			    if (unsignedByte > 0)
			    {
				GameState2.showItemGained(0, GameScreen3.comboCount, GameScreen3.turnIndex, target.label);
				GameScreen3.actionCount2 = 0;
				return;
			    }
			}
                        slot = new Slot();
                    }
		    Slot added = slot;
                    slot.key = template.flags;
		    added.count = 1;
                    GameScreen3.bullets.addElement(added);
                    GameState2.showItemGained(0, GameScreen3.comboCount, GameScreen3.turnIndex, target.label);
		    GameScreen3.actionCount2 = 0;
		    return;
                }

		case 93:
                {
                    // Zero is an error with action id 11. Otherwise the int spend comes off
                    // coords[2], sourceIndex is reset and the player's position is updated from
                    // two ints.
                    int type = dr.input.readByte();
                    if (subId > 0)
                    {
                        if (type == 0)
			{
                            GameState2.showError(dr.input.readUTF(), 11, GameScreen3.instance);
                            return;
                        }
			type = dr.input.readInt();
                    }
		    int spent = type;
                    GameMidlet.player.coords[2] -= spent;
                    GameScreen3.sourceIndex = 0;
                    int x = dr.input.readInt();
                    int y = dr.input.readInt();
                    Hero player = GameMidlet.player;
                    player.updateStats(player.coords[0], x, y, coordKeyA, coordKeyB);
                    return;
                }

		case 94:
                {
                    // Zero opens a dialog with actions 13 and 14. Otherwise a currency byte picks
                    // the balance: with unsignedByte positive, currency 1 charges coords[0] and
                    // any other value charges coords[2]. Example: currency 1 with price 40 lowers
                    // coords[0] by 40.
                    byte type = dr.input.readByte();
                    if (unsignedByte > 0)
                    {
                        if (type == 0)
			{
                            String message = dr.input.readUTF();
                            Vector wts;
                            (wts = new Vector()).addElement(new Widget2(StringRegistry.firstOptionLabel, 13, GameScreen3.instance));
                            wts.addElement(new Widget2(StringRegistry.secondOptionLabel, 14, GameScreen3.instance));
                            wts.addElement(GameState2.cancelOption);
                            GameState2.showDialog((short)dialogKeyA, message, (char)dialogKeyB, dialogKeyC, wts);
                            return;
                        }
			type = dr.input.readByte();
                    }
		    byte currency = type;
		    int price = dr.input.readInt();
		    if (unsignedByte > 0 && currency != 1)
			GameMidlet.player.coords[2] -= price;
		    else
		    {
			if (unsignedByte > 0)
			    GameMidlet.player.coords[0] -= price;
			if (subId < 0)
			    GameMidlet.player.coords[2] -= price;
		    }
		    // A trailing int is skipped before buildMode advances and the notice text is read; the
		    // scene then reloads with GameScreen3's current fields.
		    dr.input.readInt();
                    GameScreen3.buildMode++;
                    GameState2.showNotice(noticeKeyA, (char)noticeKeyB, noticeKeyC, dr.input.readUTF());
                    GameScreen3.getInstance(screenKeyA, screenKeyB, screenKeyC).loadScene(GameScreen3.battleState, GameScreen3.units, (short)stateKeyA,
				   GameScreen3.armies, GameScreen3.phase, stateKeyB, GameScreen3.brightness,
				   (char)stateKeyC, GameScreen3.actionCount2, GameScreen3.sourceIndex);
                    return;
                }

		case -18:
		{
		    // the hero list asked for with -18
		    byte[] list = new byte[dr.input.available()];
		    // MenuScreen5.currentKey must already name the request being answered: the bytes are
		    // cached under it and then loaded back from the cache.
		    dr.input.read(list);
		    MenuScreen5.cache.put(MenuScreen5.currentKey, list);
		    MenuScreen5.getInstance().loadFromCache(MenuScreen5.currentKey);
		    return;
		}

		// Unknown types are ignored and their bytes are left unread.
		default:
		    return;
            }
	    return;
        }
        catch(Exception ex)
	{
            // Any exception, including an end of stream from a short packet or a failed lookup, is
            // printed and swallowed. Fields assigned before the failure keep their new values,
            // because nothing is rolled back.
            ex.printStackTrace();
            return;
        }
    }


    /**
     * Returns false only on map 24 or 53; types 60, 78 and 79 branch on it.
     */
    private static boolean isValidState()
    {
	if (Config.mapId != 24 && Config.mapId != 53)
            return true;
        else return false;
    }


    /**
     * Reads one unit record in this order: a short time left, a byte progress, a byte progressA,
     * then the hidden, flagA and flagB booleans. Old and new values go to showValueChange before
     * each field is overwritten, so the change display sees both.
     */
    private static void readUnitUpdate(CountdownMarker unit, Packet dr)
	    throws IOException
    {
	short timeLeft = dr.input.readShort();
	GameScreen3.showValueChange(unit.timeLeft, timeLeft, unit, null);
	unit.timeLeft = timeLeft;
	// startTime is derived rather than read: 12 left gives 720.
	unit.startTime = unit.timeLeft * 60;
	byte progress = dr.input.readByte();
	GameScreen3.showValueChange(unit.progressB, progress, unit, null);
	unit.progressB = progress;
	unit.progressA = dr.input.readByte();
	unit.hidden = dr.input.readBoolean();
	boolean flagA = dr.input.readBoolean();
	// A flag that switches from true to false shows a floating icon cropped from rightButton's
	// image. flagB wins if both switch off, since its offset is assigned second. With Scale.factor
	// 2 the flagB offset is 18 and the crop sizes are 26 and 18.
	int iconX = -1;
	if (!flagA && unit.flagA) iconX = 0;
	unit.flagA = flagA;
	boolean flagB;
	if (!(flagB = dr.input.readBoolean()) && unit.flagB) iconX = 9 * Scale.factor;
	unit.flagB = flagB;
	// x is stage times tileSize plus 11, and y is currentStage times tileSize.
	if (iconX >= 0)
    	    GameState2.showFloatingImage(0, unit.stage * Config.tileSize + 11,
		         unit.currentStage * Config.tileSize,
		         MathUtil.cropImage(0, iconX, 13 * Scale.factor, 9 * Scale.factor, GameScreen3.rightButton.image), -1);
    }


    /**
     * Reads a building record: an int timer, a byte level, a skipped byte, a byte mode, then the
     * enabled flag and two flag booleans. The level change is shown before the field is
     * overwritten, as in readUnitUpdate.
     */
    private static void readBuildingUpdate(Source region, Packet dr)
	    throws IOException
    {
	region.timer = dr.input.readInt();
	byte level = dr.input.readByte();
	GameScreen3.showValueChange(region.level, level, null, region);
	region.level = level;
	dr.input.readByte();
	region.mode = dr.input.readByte();
	region.enabled = dr.input.readBoolean();
	boolean entry = dr.input.readBoolean();
	boolean value = dr.input.readBoolean();
	// Old flags are compared before they are replaced, so only a true-to-false switch shows an
	// icon from okButton's image; flags[1] wins, with offset 13 times Scale.factor.
	int iconX = -1;
	if (!entry && region.flags[0])
	    iconX = 0;
	if (!value && region.flags[1])
	    iconX = 13 * Scale.factor;
	if (iconX >= 0)
            GameState2.showFloatingImage(0, region.x,
		         region.y - region.offsetY,
		         MathUtil.cropImage(0, iconX, 9 * Scale.factor, 13 * Scale.factor, GameScreen3.okButton.image), -1);
	// Stored only after the comparison above; assigning them earlier would make the comparison see
	// the new values and no icon would ever show.
	region.flags[0] = entry;
	region.flags[1] = value;
    }


    /**
     * Reads the full battle snapshot: an owner id, optional marker and army sections, status
     * values, a fresh spawner, marker levels and an optional action pair. Everything is then
     * loaded into the scene in one call.
     */
    private static void readWorldState(Packet dr) throws IOException
    {
	// A fixed seed; the screen and state keys are sliced from it the same way handlePacket slices
	// its per-call seed.
	long seed = 2 * 35265868213251L;
	long screenBits = seed ^ 0x654bb7493b97L;
	int level = (int)(screenBits >>> 32);
	int x = (int)(screenBits << 32 >>> 48);
	int y = (int)(screenBits << 48 >>> 48);
	long stateBits = seed ^ 0x33fdb7b7de4L;
	int m1 = (int)(stateBits >>> 48);
	int m2 = (int)(stateBits << 16 >>> 32);
	int m3 = (int)(stateBits << 48 >>> 48);
	// An owner id of -1 means the packet has no marker or army sections, so markerCount stays 0
	// and the later marker-level loop reads nothing.
	int itemId = dr.input.readInt();
	Vector units = new Vector();
	Vector armies = new Vector();
	byte markerCount = 0;
	if (itemId != -1)
	{
	    markerCount = dr.input.readByte();
	    for(int idx = 0; idx < markerCount; idx++)
	    {
		CountdownMarker cd;
		cd = new CountdownMarker();
		cd.targetStage = dr.input.readByte();
		// A targetStage of -1 marks an empty marker: it keeps its index in units, but no record
		// follows it.
		if (cd.targetStage == -1) units.addElement(cd);
		else
		{ readUnitUpdate(cd, dr); units.addElement(cd); }
	    }
	    byte armyCount = dr.input.readByte();
	    // Existing armies are detached first. Counters and the list are reset unless this is map
	    // 24 and the snapshot belongs to the local player; in that case the old army objects stay
	    // for reuse.
	    Config.detachAll(GameScreen3.armies);
	    if(Config.mapId != 24 || GameMidlet.player.id != itemId)
	    {
		ShotSprite.shotCount = 0;
		Monster.count = 0;
		PlayerUnit.createdCount = 0;
		GameScreen3.armies.removeAllElements();
	    }
	    for (int idx = 0; idx < armyCount; idx++)
	    {
		Source sr = null;
		byte eventType = dr.input.readByte();
		int count = GameScreen3.armies.size();
		// Reuse path: on map 24, with a non-empty list whose size equals armyCount, the army at
		// the same index is taken and added to Config.units again. Example: with 3 kept and 3
		// announced, index 1 reuses the second object.
		if (Config.mapId == 24 && count != 0 && count == armyCount)
		{
		    GameScreen3.findUnit(idx);
		    sr = (Source)GameScreen3.armies.elementAt(idx);
		    Config.units.addElement(sr);
		}
		else
		{
		    // Otherwise the event type's kind picks the class: 1 PlayerUnit, 2 ShotSprite, 3
		    // Monster, 4 Mage. Other kinds and type -1 leave sr null.
		    Callback fd = GameDataStore.findItem((int)eventType);
		    if (eventType != -1)
		    {
			switch (fd.kind)
			{
			    case 1:
				sr = new PlayerUnit(idx, eventType);
				break;
			    case 2:
				sr = new ShotSprite(idx, eventType);
				break;
			    case 3:
				sr = new Monster(idx, eventType);
				break;
			    case 4:
				sr = new Mage(idx, eventType);
				break;
			    default:
				break;
			}
		    }
		}
		// Only a created or reused army reads a building record and joins the new list; a null
		// entry reads nothing more.
		if(eventType != -1 && sr != null)
		{
		    sr.typeId = eventType;
		    readBuildingUpdate(sr, dr);
		    armies.addElement(sr);
	        }
	    }
	}
	byte statusLevel = dr.input.readByte();
	byte comboCount = dr.input.readByte();
	// The old spawner leaves Config.units before its replacement is added.
	Config.units.removeElement(GameScreen3.spawner);
	GameScreen3.spawner = new TimedSpawner();
	// the scene ticks and draws it among the units
	Config.units.addElement(GameScreen3.spawner);
	// Seven shorts fill the spawner in this order. The last one is multiplied by 60, so 4 becomes
	// 240, and lastTick restarts the countdown from now.
	GameScreen3.spawner.spawnKind = dr.input.readShort();
	GameScreen3.spawner.nextKind = dr.input.readShort();
	GameScreen3.spawner.iconA = dr.input.readShort();
	GameScreen3.spawner.spawnCount = dr.input.readShort();
	GameScreen3.spawner.x = dr.input.readShort();
	GameScreen3.spawner.y = dr.input.readShort();
	GameScreen3.spawner.remaining = dr.input.readShort() * 60;
	GameScreen3.spawner.lastTick = System.currentTimeMillis();
	// Marker levels follow the spawner, one byte per marker, in the order units was filled.
	for(int idx = 0; idx < markerCount; idx++)
	{
	    CountdownMarker cd = (CountdownMarker)units.elementAt(idx);
	    cd.markerLevel = dr.input.readByte();
	}
	short actionCount = 0;
	int actionTimer = 0;
	// The action pair is read only if bytes remain; otherwise count and timer stay 0.
	if (dr.input.available() > 0)
	{
	    actionCount = dr.input.readShort();
	    actionTimer = dr.input.readShort() * 60;
	}
	// The screen is fetched with the fixed keys and loaded with the owner id, markers, armies,
	// status and combo bytes and the action pair.
	GameScreen3.getInstance(level, x, y).loadScene(itemId, units, (short)m1, armies, statusLevel, m2, comboCount, (char)m3, actionCount, actionTimer);
    }


    // decodes the packed string table
    public static void initStrings()
    {
        // Holds at most three decoded entries; decodedCache is created with the same size.
        String[] stringBuffer = new String[3];
	int bufferIndex = 0;
	String data = "";
	int dataLength = data.length();
	// The first chunk is four characters long, and each later chunk is preceded by one character
	// whose code is its length. Starting at -1 lets the increment at the top land on the first
	// chunk, and later on skip the length character.
	int currentPosition = -1;
	int endPosition = 4;
	if (dataLength > 0)
	do
	{
	    currentPosition++;
	    String currentChunk = data.substring(currentPosition, currentPosition + endPosition);
	    int chunkLength = currentChunk.length();
	    char[] charBuffer = currentChunk.toCharArray();
	    int stringId = 0;
	    // Each character is XORed with one of seven key characters chosen by its position modulo
	    // 7, so positions 0 and 7 share a key.
	    boolean checked = chunkLength > 1;
	    while(!checked || stringId < chunkLength)
	    {
		char decodedChar = charBuffer[stringId];
		char key;
		switch(stringId % 7)
		{
		    default:
		        key = 'J';
		        break;
		    case 0:
		        key = 'y';
		        break;
		    case 1:
		        key = '>';
		        break;
		    case 2:
		        key = '\r';
		        break;
		    case 3:
		        key = 'M';
		        break;
		    case 4:
		        key = 'K';
		        break;
		    case 5:
		        key = '*';
		        break;
		}
		charBuffer[stringId] = (char)(decodedChar ^ key);
		stringId++;
		checked = true;
	    }
	    String decodedString = new String(charBuffer);
	    stringBuffer[bufferIndex] = decodedString;
	    bufferIndex++;
	    currentPosition += endPosition;
	    if (currentPosition < dataLength)
		endPosition = data.charAt(currentPosition);
	    else
		break;
	} while (true);
	// Both arrays are replaced together, so the cache is empty after every call.
	strings = stringBuffer;
	decodedCache = new String[3];
    }


    // decodes one table entry on first use and caches it
    private static String decryptString(int langIndex, int varIndex, int key1)
    {
	// The slot is langIndex XOR key1 XOR a constant, cut to 16 bits. A slot past the table or
	// never filled gives an empty string.
	int slot = (langIndex ^ key1 ^ 0x654e) & 0xffff;
	if (slot >= strings.length || strings[slot] == null) return "";
	if(decodedCache[slot] == null)
	{
	    char charBuffer[] = strings[slot].toCharArray();
	    int baseXKey;
	    // The low byte of the entry's first character picks a base key from the 256-case table;
	    // the default arm covers 255.
	    int j2 = charBuffer[0] & 0xff;
	    switch(j2)
	    {
		case 0:
		    baseXKey = 9;
		    break;
		case 1:
		    baseXKey = 101;
		    break;
		case 2:
		    baseXKey = 234;
		    break;
		case 3:
		    baseXKey = 198;
		    break;
		case 4:
		    baseXKey = 61;
		    break;
		case 5:
		    baseXKey = 88;
		    break;
		case 6:
		    baseXKey = 184;
		    break;
		case 7:
		    baseXKey = 169;
		    break;
		case 8:
		    baseXKey = 41;
		    break;
		case 9:
		    baseXKey = 200;
		    break;
		case 10:
		    baseXKey = 76;
		    break;
		case 11:
		    baseXKey = 74;
		    break;
		case 12:
		    baseXKey = 130;
		    break;
		case 13:
		    baseXKey = 108;
		    break;
		case 14:
		    baseXKey = 242;
		    break;
		case 15:
		    baseXKey = 154;
		    break;
		case 16:
		    baseXKey = 123;
		    break;
		case 17:
		    baseXKey = 58;
		    break;
		case 18:
		    baseXKey = 71;
		    break;
		case 19:
		    baseXKey = 72;
		    break;
		case 20:
		    baseXKey = 141;
		    break;
		case 21:
		    baseXKey = 80;
		    break;
		case 22:
		    baseXKey = 46;
		    break;
		case 23:
		    baseXKey = 85;
		    break;
		case 24:
		    baseXKey = 222;
		    break;
		case 25:
		    baseXKey = 103;
		    break;
		case 26:
		    baseXKey = 62;
		    break;
		case 27:
		    baseXKey = 6;
		    break;
		case 28:
		    baseXKey = 156;
		    break;
		case 29:
		    baseXKey = 36;
		    break;
		case 30:
		    baseXKey = 44;
		    break;
		case 31:
		    baseXKey = 33;
		    break;
		case 32:
		    baseXKey = 211;
		    break;
		case 33:
		    baseXKey = 145;
		    break;
		case 34:
		    baseXKey = 160;
		    break;
		case 35:
		    baseXKey = 157;
		    break;
		case 36:
		    baseXKey = 31;
		    break;
		case 37:
		    baseXKey = 237;
		    break;
		case 38:
		    baseXKey = 172;
		    break;
		case 39:
		    baseXKey = 151;
		    break;
		case 40:
		    baseXKey = 245;
		    break;
		case 41:
		    baseXKey = 143;
		    break;
		case 42:
		    baseXKey = 43;
		    break;
		case 43:
		    baseXKey = 38;
		    break;
		case 44:
		    baseXKey = 180;
		    break;
		case 45:
		    baseXKey = 188;
		    break;
		case 46:
		    baseXKey = 51;
		    break;
		case 47:
		    baseXKey = 22;
		    break;
		case 48:
		    baseXKey = 45;
		    break;
		case 49:
		    baseXKey = 236;
		    break;
		case 50:
		    baseXKey = 63;
		    break;
		case 51:
		    baseXKey = 125;
		    break;
		case 52:
		    baseXKey = 224;
		    break;
		case 53:
		    baseXKey = 77;
		    break;
		case 54:
		    baseXKey = 197;
		    break;
		case 55:
		    baseXKey = 83;
		    break;
		case 56:
		    baseXKey = 244;
		    break;
		case 57:
		    baseXKey = 144;
		    break;
		case 58:
		    baseXKey = 137;
		    break;
		case 59:
		    baseXKey = 67;
		    break;
		case 60:
		    baseXKey = 225;
		    break;
		case 61:
		    baseXKey = 14;
		    break;
		case 62:
		    baseXKey = 254;
		    break;
		case 63:
		    baseXKey = 40;
		    break;
		case 64:
		    baseXKey = 95;
		    break;
		case 65:
		    baseXKey = 207;
		    break;
		case 66:
		    baseXKey = 78;
		    break;
		case 67:
		    baseXKey = 190;
		    break;
		case 68:
		    baseXKey = 164;
		    break;
		case 69:
		    baseXKey = 64;
		    break;
		case 70:
		    baseXKey = 55;
		    break;
		case 71:
		    baseXKey = 239;
		    break;
		case 72:
		    baseXKey = 193;
		    break;
		case 73:
		    baseXKey = 201;
		    break;
		case 74:
		    baseXKey = 166;
		    break;
		case 75:
		    baseXKey = 68;
		    break;
		case 76:
		    baseXKey = 168;
		    break;
		case 77:
		    baseXKey = 142;
		    break;
		case 78:
		    baseXKey = 37;
		    break;
		case 79:
		    baseXKey = 73;
		    break;
		case 80:
		    baseXKey = 189;
		    break;
		case 81:
		    baseXKey = 127;
		    break;
		case 82:
		    baseXKey = 25;
		    break;
		case 83:
		    baseXKey = 21;
		    break;
		case 84:
		    baseXKey = 131;
		    break;
		case 85:
		    baseXKey = 96;
		    break;
		case 86:
		    baseXKey = 24;
		    break;
		case 87:
		    baseXKey = 248;
		    break;
		case 88:
		    baseXKey = 93;
		    break;
		case 89:
		    baseXKey = 204;
		    break;
		case 90:
		    baseXKey = 27;
		    break;
		case 91:
		    baseXKey = 32;
		    break;
		case 92:
		    baseXKey = 175;
		    break;
		case 93:
		    baseXKey = 3;
		    break;
		case 94:
		    baseXKey = 163;
		    break;
		case 95:
		    baseXKey = 178;
		    break;
		case 96:
		    baseXKey = 191;
		    break;
		case 97:
		    baseXKey = 124;
		    break;
		case 98:
		    baseXKey = 34;
		    break;
		case 99:
		    baseXKey = 70;
		    break;
		case 100:
		    baseXKey = 133;
		    break;
		case 101:
		    baseXKey = 54;
		    break;
		case 102:
		    baseXKey = 15;
		    break;
		case 103:
		    baseXKey = 81;
		    break;
		case 104:
		    baseXKey = 53;
		    break;
		case 105:
		    baseXKey = 150;
		    break;
		case 106:
		    baseXKey = 16;
		    break;
		case 107:
		    baseXKey = 118;
		    break;
		case 108:
		    baseXKey = 177;
		    break;
		case 109:
		    baseXKey = 50;
		    break;
		case 110:
		    baseXKey = 221;
		    break;
		case 111:
		    baseXKey = 218;
		    break;
		case 112:
		    baseXKey = 111;
		    break;
		case 113:
		    baseXKey = 30;
		    break;
		case 114:
		    baseXKey = 194;
		    break;
		case 115:
		    baseXKey = 220;
		    break;
		case 116:
		    baseXKey = 107;
		    break;
		case 117:
		    baseXKey = 229;
		    break;
		case 118:
		    baseXKey = 8;
		    break;
		case 119:
		    baseXKey = 109;
		    break;
		case 120:
		    baseXKey = 187;
		    break;
		case 121:
		    baseXKey = 148;
		    break;
		case 122:
		    baseXKey = 17;
		    break;
		case 123:
		    baseXKey = 215;
		    break;
		case 124:
		    baseXKey = 217;
		    break;
		case 125:
		    baseXKey = 59;
		    break;
		case 126:
		    baseXKey = 159;
		    break;
		case 127:
		    baseXKey = 158;
		    break;
		case 128:
		    baseXKey = 112;
		    break;
		case 129:
		    baseXKey = 214;
		    break;
		case 130:
		    baseXKey = 28;
		    break;
		case 131:
		    baseXKey = 135;
		    break;
		case 132:
		    baseXKey = 102;
		    break;
		case 133:
		    baseXKey = 247;
		    break;
		case 134:
		    baseXKey = 98;
		    break;
		case 135:
		    baseXKey = 89;
		    break;
		case 136:
		    baseXKey = 243;
		    break;
		case 137:
		    baseXKey = 120;
		    break;
		case 138:
		    baseXKey = 128;
		    break;
		case 139:
		    baseXKey = 195;
		    break;
		case 140:
		    baseXKey = 153;
		    break;
		case 141:
		    baseXKey = 176;
		    break;
		case 142:
		    baseXKey = 232;
		    break;
		case 143:
		    baseXKey = 119;
		    break;
		case 144:
		    baseXKey = 212;
		    break;
		case 145:
		    baseXKey = 13;
		    break;
		case 146:
		    baseXKey = 12;
		    break;
		case 147:
		    baseXKey = 216;
		    break;
		case 148:
		    baseXKey = 39;
		    break;
		case 149:
		    baseXKey = 10;
		    break;
		case 150:
		    baseXKey = 82;
		    break;
		case 151:
		    baseXKey = 121;
		    break;
		case 152:
		    baseXKey = 162;
		    break;
		case 153:
		    baseXKey = 209;
		    break;
		case 154:
		    baseXKey = 2;
		    break;
		case 155:
		    baseXKey = 136;
		    break;
		case 156:
		    baseXKey = 206;
		    break;
		case 157:
		    baseXKey = 0;
		    break;
		case 158:
		    baseXKey = 126;
		    break;
		case 159:
		    baseXKey = 86;
		    break;
		case 160:
		    baseXKey = 202;
		    break;
		case 161:
		    baseXKey = 235;
		    break;
		case 162:
		    baseXKey = 170;
		    break;
		case 163:
		    baseXKey = 105;
		    break;
		case 164:
		    baseXKey = 18;
		    break;
		case 165:
		    baseXKey = 210;
		    break;
		case 166:
		    baseXKey = 174;
		    break;
		case 167:
		    baseXKey = 35;
		    break;
		case 168:
		    baseXKey = 69;
		    break;
		case 169:
		    baseXKey = 152;
		    break;
		case 170:
		    baseXKey = 155;
		    break;
		case 171:
		    baseXKey = 117;
		    break;
		case 172:
		    baseXKey = 223;
		    break;
		case 173:
		    baseXKey = 219;
		    break;
		case 174:
		    baseXKey = 231;
		    break;
		case 175:
		    baseXKey = 97;
		    break;
		case 176:
		    baseXKey = 48;
		    break;
		case 177:
		    baseXKey = 238;
		    break;
		case 178:
		    baseXKey = 19;
		    break;
		case 179:
		    baseXKey = 52;
		    break;
		case 180:
		    baseXKey = 228;
		    break;
		case 181:
		    baseXKey = 114;
		    break;
		case 182:
		    baseXKey = 213;
		    break;
		case 183:
		    baseXKey = 91;
		    break;
		case 184:
		    baseXKey = 7;
		    break;
		case 185:
		    baseXKey = 42;
		    break;
		case 186:
		    baseXKey = 167;
		    break;
		case 187:
		    baseXKey = 208;
		    break;
		case 188:
		    baseXKey = 4;
		    break;
		case 189:
		    baseXKey = 253;
		    break;
		case 190:
		    baseXKey = 171;
		    break;
		case 191:
		    baseXKey = 147;
		    break;
		case 192:
		    baseXKey = 183;
		    break;
		case 193:
		    baseXKey = 226;
		    break;
		case 194:
		    baseXKey = 146;
		    break;
		case 195:
		    baseXKey = 79;
		    break;
		case 196:
		    baseXKey = 185;
		    break;
		case 197:
		    baseXKey = 87;
		    break;
		case 198:
		    baseXKey = 49;
		    break;
		case 199:
		    baseXKey = 255;
		    break;
		case 200:
		    baseXKey = 110;
		    break;
		case 201:
		    baseXKey = 241;
		    break;
		case 202:
		    baseXKey = 115;
		    break;
		case 203:
		    baseXKey = 60;
		    break;
		case 204:
		    baseXKey = 165;
		    break;
		case 205:
		    baseXKey = 113;
		    break;
		case 206:
		    baseXKey = 205;
		    break;
		case 207:
		    baseXKey = 20;
		    break;
		case 208:
		    baseXKey = 227;
		    break;
		case 209:
		    baseXKey = 57;
		    break;
		case 210:
		    baseXKey = 139;
		    break;
		case 211:
		    baseXKey = 90;
		    break;
		case 212:
		    baseXKey = 179;
		    break;
		case 213:
		    baseXKey = 138;
		    break;
		case 214:
		    baseXKey = 252;
		    break;
		case 215:
		    baseXKey = 11;
		    break;
		case 216:
		    baseXKey = 56;
		    break;
		case 217:
		    baseXKey = 66;
		    break;
		case 218:
		    baseXKey = 161;
		    break;
		case 219:
		    baseXKey = 196;
		    break;
		case 220:
		    baseXKey = 246;
		    break;
		case 221:
		    baseXKey = 29;
		    break;
		case 222:
		    baseXKey = 233;
		    break;
		case 223:
		    baseXKey = 92;
		    break;
		case 224:
		    baseXKey = 249;
		    break;
		case 225:
		    baseXKey = 186;
		    break;
		case 226:
		    baseXKey = 230;
		    break;
		case 227:
		    baseXKey = 122;
		    break;
		case 228:
		    baseXKey = 5;
		    break;
		case 229:
		    baseXKey = 251;
		    break;
		case 230:
		    baseXKey = 75;
		    break;
		case 231:
		    baseXKey = 116;
		    break;
		case 232:
		    baseXKey = 250;
		    break;
		case 233:
		    baseXKey = 26;
		    break;
		case 234:
		    baseXKey = 104;
		    break;
		case 235:
		    baseXKey = 132;
		    break;
		case 236:
		    baseXKey = 99;
		    break;
		case 237:
		    baseXKey = 173;
		    break;
		case 238:
		    baseXKey = 1;
		    break;
		case 239:
		    baseXKey = 203;
		    break;
		case 240:
		    baseXKey = 84;
		    break;
		case 241:
		    baseXKey = 182;
		    break;
		case 242:
		    baseXKey = 100;
		    break;
		case 243:
		    baseXKey = 192;
		    break;
		case 244:
		    baseXKey = 140;
		    break;
		case 245:
		    baseXKey = 129;
		    break;
		case 246:
		    baseXKey = 94;
		    break;
		case 247:
		    baseXKey = 65;
		    break;
		case 248:
		    baseXKey = 181;
		    break;
		case 249:
		    baseXKey = 240;
		    break;
		case 250:
		    baseXKey = 106;
		    break;
		case 251:
		    baseXKey = 47;
		    break;
		case 252:
		    baseXKey = 149;
		    break;
		case 253:
		    baseXKey = 23;
		    break;
		case 254:
		    baseXKey = 199;
		    break;
		default:
		    baseXKey = 134;
		    break;
	    }
	    // Two running keys start from the low and high bytes of varIndex XOR key1, each minus the
	    // base and wrapped into 0 to 255: a low byte of 50 with base 200 gives 106.
	    int decryptKey1 = baseXKey;
	    int mixed = varIndex ^ key1;
	    int decryptKey2 = (mixed & 0xff) - decryptKey1;
	    if(decryptKey2 < 0)
		decryptKey2 += 256;
	    int decryptKey3 = ((mixed & 0xffff) >>> 8) - decryptKey1;
	    if(decryptKey3 < 0)
		decryptKey3 += 256;
	    // Even positions use the first key and odd ones the second. After each character, its key
	    // is rotated right by 3 within 8 bits and XORed with the decoded character, so 0x01
	    // rotates to 0x20 before the XOR. Each character therefore depends on every earlier one at
	    // the same parity.
	    for(int pos = 0; pos < charBuffer.length; pos++)
		if(pos % 2 == 0)
		{
		    charBuffer[pos] = (char)(charBuffer[pos] ^ decryptKey2);
		    int nextKey = (decryptKey2 >>> 3 | decryptKey2 << 5) ^ charBuffer[pos];
		    nextKey &= 0xff;
		    decryptKey2 = nextKey;
		}
		else
		{
		    charBuffer[pos] = (char)(charBuffer[pos] ^ decryptKey3);
		    int nextKey = (decryptKey3 >>> 3 | decryptKey3 << 5) ^ charBuffer[pos];
		    nextKey &= 0xff;
		    decryptKey3 = nextKey;
		}
	    String resultString = new String(charBuffer);
	    // Decoding happens only on the first call for a slot; later calls for that slot return
	    // this cached string whatever varIndex they pass.
	    decodedCache[slot] = resultString;
	}
	return decodedCache[slot];
    }


    /**
     * Drops the shared instance and both string arrays; initStrings must run again before
     * decryptString can be used after this.
     */
    public static void clears()
    {
        instance = null;
	strings = null;
	decodedCache = null;
    }

}
