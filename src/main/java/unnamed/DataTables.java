/*
 * Loads, caches and saves a game's shared data tables in static fields: scene images with one
 * version per image, a sprite frame table, and a combined table of actors, frames, items, triggers
 * and routes. loadScene restores what the record store holds, compares stored versions with the
 * ones passed in, and asks DrawQueue for each missing or outdated part, counting every request it
 * makes in pendingOps. The callbacks storeImage, reloadSpriteTable and loadTables each decrement
 * that counter, build their data, write it back to the record store, and call
 * DrawQueue.loadingDone once the counter reaches zero. Record names and other text come from
 * decryptString, which depends on the tables that initStringTables builds in the static
 * initializer. The find and get methods serve lookups by id, while getCacheEntry and pruneCache
 * manage icon images by last access time.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

/**
 * All members are static, so every caller shares one set of loaded tables; the static initializer
 * and the load callbacks fill the fields, and clears empties them.
 */
public final class DataTables {
	static  {
		// Runs before initStringTables; the string tables must exist before any method here calls
		// decryptString, and this block builds them when the class is first used.
		Static.regClass(49);
		initStringTables();
	}
	/**
	 * Number of image slots whose versions are tracked in sceneData; it is written to and read
	 * from the header record as a single byte, and loadScene clamps it to the image count it is
	 * given.
	 */
	private static byte imageCount;

	/**
	 * Version number for each image index. storeImage updates an entry only after that image's
	 * record is written; loadScene may replace the whole array with the passed versions or grow
	 * it, and new slots stay at zero until their images arrive.
	 */
	private static short[] sceneData;

	/**
	 * Sprite-table version. loadScene sets it to spriteVersion whenever it requests a new sprite
	 * table, and it is -1 after a load that found no header record; it is saved both in the header
	 * and in the two-int state record.
	 */
	private static int currentY;

	/**
	 * Plays the same role as currentY for the actor, item, trigger and route tables, and is
	 * compared against tablesVersion in loadScene.
	 */
	private static int currentX;

	/**
	 * Indexed directly by sprite id and sized to the largest id plus one; ids absent from the
	 * table leave null slots.
	 */
	public static SpriteFrame[] sprites;

	/**
	 * Actor records from the tables data come first and monster records follow, so monster i sits
	 * at actorCount + i.
	 */
	public static Actor2[] actors;

	/**
	 * One slot per image index, sized by the count passed to loadScene; a slot stays null until
	 * its stored record is read or storeImage delivers its data.
	 */
	public static Image[] images;

	/**
	 * Frames from the tables data, searched linearly by findFrame; replaced as soon as parseTables
	 * reaches the frame block.
	 */
	private static Frame[] frames;

	/**
	 * Item2 records in file order; findItem returns the first one whose id matches.
	 */
	public static Vector items;

	/**
	 * Action records from the tables data: the typed block first, then the block read with int
	 * limits appended after it.
	 */
	public static Vector triggers;

	/**
	 * Route records with their point lists, searched by findRoute.
	 */
	public static Vector routes;

	/**
	 * Icon cache keyed by the decimal string of the icon id; getCacheEntry fills it and pruneCache
	 * trims it.
	 */
	public static Hashtable cache;

	/**
	 * Count of outstanding requests started by loadScene. Each completion callback decrements it,
	 * and the callback that brings it to zero reports loading done; -1 is the idle value set at
	 * init and by resetPendingOps.
	 */
	public static int pendingOps;

	/**
	 * Text of each table entry by index, before the per-entry decode that decryptString applies on
	 * first use.
	 */
	private static String[] stringTable;

	/**
	 * Results of decryptString by index, so each entry is decoded only once.
	 */
	private static String[] stringCache;


	/**
	 * Builds stringTable by splitting packed text into length-prefixed chunks and XOR-decoding
	 * each chunk in place, then creates the empty containers and sets pendingOps to -1.
	 * chunkLength fixes the length of the first chunk; every later chunk is preceded by one
	 * character holding its length, and the increment of offset before each substring skips that
	 * character. Two packed sources are processed in turn: the default stage handles the first and
	 * then switches to the second with a new first-chunk length, while stage 0 handles the second
	 * and finishes when its text runs out.
	 */
	public static void initStringTables() {
		String[] decoded = new String[25];
		int decodedCount = 0;
		String packed = "";
		int packedLength = ""
				.length();
		char chunkLength = '\r';
		int offset = -1;
		nextChunk: while (true) {
			offset++;
			// offset has just moved past the length character, so the chunk covers exactly
			// chunkLength characters after it; for example, a length character at 13 with value 5
			// gives offset 14 and the chunk is characters 14 to 18.
			String chunk = packed.substring(offset, offset + chunkLength);
			int stage = -1;
			while (true) {
				int currentStage = stage;
				char[] chars = chunk.toCharArray();
				int length = chars.length;
				int position = 0;
				int end = length;
				char[] buffer = chars;
				boolean checkEnd;
				// checkEnd decides whether the next pass tests for the end first or decodes a
				// character first; a one-character chunk skips the test, so its only character is
				// decoded before the end check.
				if (length <= 1) {
					checkEnd = false;
				} else {
					checkEnd = true;
				}
				while (true) {
					if (checkEnd) {
						// Reached once every character from 0 to end-1 has been XORed.
						if (end <= position) {
							String value = new String(buffer);
							// currentStage is the stage that was in force when this chunk started,
							// so the branch taken depends on which packed source the chunk came
							// from.
							switch (currentStage) {
								case 0:
									decoded[decodedCount++] = value;
									// After the chunk is stored, offset moves past it to the next
									// length character; if that character lies inside the text,
									// its value becomes the next chunk length.
									if ((offset += chunkLength) < packedLength) {
										chunkLength = packed.charAt(offset);
										break;
									}
									// Last chunk of the second source: publish the table, then
									// create the fresh cache, vectors and hashtable that the rest
									// of the class expects to be non-null.
									stringTable = decoded;
									stringCache = new String[25];
									items = new Vector();
									triggers = new Vector();
									routes = new Vector();
									cache = new Hashtable();
									pendingOps = -1;
									return;
								default:
									decoded[decodedCount++] = value;
									if ((offset += chunkLength) < packedLength) {
										chunkLength = packed.charAt(offset);
										continue nextChunk;
									}
									// First source exhausted: switch to the second source with its
									// own first-chunk length and a restarted offset, then fall
									// through to cut its first chunk and enter stage 0.
									packed = "";
									packedLength = ""
											.length();
									chunkLength = '\u0012';
									offset = -1;
									break;
							}
							// Reached both by stage 0 after it reads the next length and by the
							// switch to the second source: skip the length character, cut the next
							// chunk, and stay in stage 0.
							offset++;
							chunk = packed.substring(offset, offset + chunkLength);
							stage = 0;
							break;
						}
						checkEnd = false;
						continue;
					}
					char[] target = buffer;
					int targetIndex = position;
					while (true) {
						char original = target[targetIndex];
						int mask;
						// The mask cycles through seven fixed values by position modulo 7, so
						// characters 0, 7 and 14 share one mask, and character 6 takes the default
						// branch.
						switch (position % 7) {
							case 0:
								mask = 43;
								break;
							case 1:
								mask = 51;
								break;
							case 2:
								mask = 48;
								break;
							case 3:
								mask = 59;
								break;
							case 4:
								mask = 17;
								break;
							case 5:
								mask = 68;
								break;
							default:
								mask = 64;
								break;
						}
						// Because XOR is its own inverse, the same pass applied again would give
						// back the packed characters.
						target[targetIndex] = (char) (original ^ mask);
						position++;
						// After each decoded character, control returns to the end test.
						if (end != 0) {
							checkEnd = true;
							break;
						}
						target = buffer;
						targetIndex = end;
					}
				}
			}
		}
	}

	/**
	 * Puts the counter back to the idle value -1. loadScene restarts counting from 0, and a
	 * callback that decrements from -1 reaches -2, so it never reports loading done.
	 */
	public static void resetPendingOps() {
		pendingOps = -1;
	}

	/**
	 * Brings images, the sprite table and the data tables up to date. It reads what the record
	 * store holds, asks DrawQueue for every image, sprite table or tables block that is missing or
	 * whose version differs from the arguments, and reports done at once if nothing was requested.
	 * The signs of keyHigh, keyMid and keyLow choose the branches; the comments below follow the
	 * case where keyHigh is non-negative and keyMid and keyLow are positive. count is the number
	 * of image slots, and versions holds one version per slot.
	 */
	public static void loadScene(byte count, short[] versions, int spriteVersion, char keyHigh, char keyMid, int tablesVersion, int keyLow) {
		// per-call keys for the record and request helpers are derived from the key arguments
		long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
		// The key packs keyHigh into bits 48 to 63, keyMid into bits 32 to 47 and keyLow into bits
		// 0 to 31; for example, 1, 2 and 3 give 0x0001000200000003. Each XOR below yields a
		// per-purpose value that is then cut into the argument sizes its helper takes.
		long recordBits = key ^ 0x49fbc1a0910fL;
		// For example, recordBits >>> 32 keeps the top 32 bits as recordHigh, and the double shift
		// by 32 on the next line keeps the low 32 bits as recordLow.
		long recordHigh = recordBits >>> 32;
		int recordLow = (int) (recordBits << 32 >>> 32);
		long spriteRequestBits = key ^ 0x6102e2f87a70L;
		long spriteRequestHigh = spriteRequestBits >>> 16;
		int spriteRequestLow = (int) (spriteRequestBits << 48 >>> 48);
		long headerBits = key ^ 0x5721570c5e1fL;
		int headerHigh = (int) (headerBits >>> 32);
		int headerMid = (int) (headerBits << 32 >>> 48);
		int headerLow = (int) (headerBits << 48 >>> 48);
		long tablesBits = key ^ 0x3edb92580156L;
		long tablesHigh = tablesBits >>> 32;
		int tablesLow = (int) (tablesBits << 32 >>> 32);
		long spriteBits = key ^ 0x2d6212d61a1bL;
		int spriteHigh = (int) (spriteBits >>> 32);
		int spriteMid = (int) (spriteBits << 32 >>> 48);
		int spriteLow = (int) (spriteBits << 48 >>> 48);
		long deleteBits = key ^ 0x361243b98d0cL;
		int deleteHigh = (int) (deleteBits >>> 48);
		long deleteLow = deleteBits << 16 >>> 16;
		long doneBits = key ^ 0x29286512ae45L;
		int doneHigh = (int) (doneBits >>> 48);
		long doneLow = doneBits << 16 >>> 16;
		long imageRequestBits = key ^ 0x63fb0fbad3e6L;
		int imageRequestHigh = (int) (imageRequestBits >>> 56);
		int imageRequestMid = (int) (imageRequestBits << 8 >>> 32);
		int imageRequestLow = (int) (imageRequestBits << 40 >>> 40);
		long tablesRequestBits = key ^ 0x1dfd0677104L;
		long tablesRequestHigh = tablesRequestBits >>> 8;
		int tablesRequestLow = (int) (tablesRequestBits << 56 >>> 56);
		long finishBits = key ^ 0x1fdd4b73c098L;
		int finishHigh = (int) (finishBits >>> 48);
		int finishMid = (int) (finishBits << 16 >>> 48);
		int finishLow = (int) (finishBits << 32 >>> 32);
		byte[] saved;
		// A separate two-int record, written by saveState, restores currentX and then currentY in
		// that order; readHeader below overwrites both if the header record exists.
		if ((saved = MathUtil.readRMS(recordHigh, decryptString(1731041490 + 27227, 1731041490 + (char) -16948, (int) key), recordLow)) != null) {
			ByteArrayInputStream bais = new ByteArrayInputStream(saved);
			DataInputStream dis = new DataInputStream(bais);
			try {
				currentX = dis.readInt();
				currentY = dis.readInt();
			} catch (IOException e) {
				// A record too short for two ints is deleted, so the next load does not fail on it
				// again.
				SaveManager.deleteRecord(decryptString(1731041490 + 27231, -1731041490 + -(char) -14988, (int) key), (char) deleteHigh, deleteLow);
			}
		}
		// Requests made by this call are counted from zero.
		pendingOps = 0;
		images = new Image[count];
		// loaded is 1 when the header record was read in full, which also sets imageCount,
		// sceneData, currentY and currentX.
		int loaded = readHeader(headerHigh, headerMid, (short) headerLow) ? 1 : 0;
		int imageIndex = 0;
		int step;
		headerCheck: {
			if (keyHigh >= '\0') {
				// No header: adopt the passed versions and count, set both table versions to -1 so
				// that any other version passed in differs, and request every image from 0 to
				// count-1.
				if (loaded == 0) {
					imageCount = count;
					sceneData = versions;
					currentY = -1;
					currentX = -1;
					int requestIndex = 0;
					int checking;
					if (keyLow < 0) {
						checking = 0;
					} else {
						checking = 1;
					}
					// The checking flag alternates between the bound test and one request, so the
					// loop requests indices 0, 1, and so on up to count-1, then leaves with step
					// 2.
					while (true) {
						if (checking != 0) {
							if (requestIndex >= count) {
								step = 2;
								break headerCheck;
							}
							checking = 0;
						} else {
							DrawQueue.getInstance().requestImage((byte) imageRequestHigh, imageRequestMid, imageRequestLow, (short) requestIndex);
							pendingOps++;
							requestIndex++;
							checking = 1;
						}
					}
				}
				// Header found: no more slots are tracked than the caller now has, so a smaller
				// count means the extra stored versions are neither loaded nor saved again.
				if (imageCount > count) {
					imageCount = count;
				}
				loaded = imageCount;
			}
			// Step 1 loads the stored images, step 2 goes straight to the version checks, and step
			// 3 is reached directly only when keyMid is not positive.
			if (keyMid > '\0') {
				if (loaded > 0) {
					imageIndex = 0;
					if (keyHigh < '\0') {
						step = 0;
					} else {
						step = 1;
					}
				} else {
					step = 2;
				}
			} else {
				step = 3;
			}
		}
		// A small state machine: steps 1 and 0 alternate to load images 0 to imageCount-1 from the
		// store, step 2 clears loaded, and the default step runs the checks and returns.
		while (true) {
			switch (step) {
				case 0:
					{
						// Each image has its own record, named by a fixed prefix plus the decimal
						// index; storeImage writes records under the same names.
						byte[] imageData = MathUtil.readRMS(recordHigh,
								decryptString(1731041490 + 27235, -1731041490 + -(char) -16003, (int) key)
								.concat(String.valueOf(imageIndex)), recordLow);
						images[imageIndex] = MathUtil.createImage(imageData);
						break;
					}
				case 1:
					if (imageIndex >= imageCount) {
						step = 2;
						continue;
					}
					step = 0;
					continue;
				case 2:
					loaded = 0;
					step = 3;
					continue;
				default:
					// Every path that runs the checks below passes through step 2 first, so
					// imageIndex starts at 0 and each tracked slot is compared.
					imageIndex = loaded;
					if (keyMid > '\0') {
						int checking;
						if (keyMid <= '\0') {
							checking = 0;
						} else {
							checking = 1;
						}
						while (true) {
							int value;
							if (checking != 0) {
								// While slots remain, compare the next one; once past the last
								// slot, value becomes the number of new slots beyond imageCount.
								if (imageIndex < imageCount) {
									checking = 0;
									continue;
								}
								// For example, a header with 5 images and a count of 8 gives 3 new
								// slots, which are requested as indices 5, 6 and 7.
								value = count - imageCount;
								if (keyLow >= 0) {
									if (keyMid > '\0') {
										if (value > 0) {
											// more images than stored: grow the version table and request the new ones
											short[] oldVersions = sceneData;
											// The new array is sized by versions and the loop
											// copies every old entry; new slots hold 0 until
											// storeImage records their versions.
											sceneData = new short[versions.length];
											int copyIndex = 0;
											int copying;
											if (keyMid <= '\0') {
												copying = 0;
											} else {
												copying = 1;
											}
											while (true) {
												if (copying != 0) {
													if (copyIndex < oldVersions.length) {
														copying = 0;
														continue;
													}
													copyIndex = imageCount;
													if (keyHigh >= '\0') {
														int requesting;
														if (keyLow <= 0) {
															requesting = 0;
														} else {
															requesting = 1;
														}
														while (true) {
															if (requesting != 0) {
																if (copyIndex >= count) {
																	break;
																}
																requesting = 0;
															} else {
																DrawQueue.getInstance().requestImage((byte) imageRequestHigh, imageRequestMid, imageRequestLow, (short) copyIndex);
																pendingOps++;
																copyIndex++;
																requesting = 1;
															}
														}
														// From here on imageCount covers the new slots, so
														// the next header save includes them.
														imageCount = count;
														break;
													}
												} else {
													sceneData[copyIndex] = oldVersions[copyIndex];
												}
												copyIndex++;
												copying = 1;
											}
										}
										// value becomes a flag: 1 when a stored sprite table was
										// parsed.
										value = loadSpriteBlock(spriteHigh, (char) spriteMid, (short) spriteLow) ? 1 : 0;
									}
									spriteCheck: {
										if (keyMid >= '\0') {
											// No usable stored sprite table: remember the wanted
											// version, request the table, then move on to the
											// stored tables block.
											if (value == 0) {
												currentY = spriteVersion;
												DrawQueue.getInstance().requestSpriteTable(spriteRequestHigh, (char) spriteRequestLow);
												pendingOps++;
												if (keyLow > 0) {
													value = loadTablesBlock(tablesHigh, tablesLow) ? 1 : 0;
													break spriteCheck;
												}
											}
											// A stored table was parsed, so a new one is requested
											// only if its saved version differs; for example, a
											// saved 3 and a passed spriteVersion of 4 trigger one
											// request and set currentY to 4.
											value = currentY;
										}
										if (keyHigh >= '\0') {
											if (value != spriteVersion) {
												currentY = spriteVersion;
												DrawQueue.getInstance().requestSpriteTable(spriteRequestHigh, (char) spriteRequestLow);
												pendingOps++;
											}
											// value becomes 1 if the stored tables block parsed,
											// and that result feeds the tables check below.
											value = loadTablesBlock(tablesHigh, tablesLow) ? 1 : 0;
										}
									}
									tablesCheck: {
										if (keyMid > '\0') {
											// The same pattern applies to the tables block, keyed
											// on currentX and tablesVersion; afterwards value
											// holds pendingOps, the number of requests this call
											// has started.
											if (value == 0) {
												currentX = tablesVersion;
												DrawQueue.getInstance().requestTables(tablesRequestHigh, (byte) tablesRequestLow);
												pendingOps++;
												if (keyLow >= 0) {
													value = pendingOps;
													break tablesCheck;
												}
											}
											value = currentX;
										}
										if (keyLow > 0) {
											if (value != tablesVersion) {
												currentX = tablesVersion;
												DrawQueue.getInstance().requestTables(tablesRequestHigh, (byte) tablesRequestLow);
												pendingOps++;
											}
											value = pendingOps;
										}
									}
									// Nothing was requested, so no callback will bring pendingOps
									// to zero; completion is reported here instead.
									if (keyHigh >= '\0') {
										if (value == 0) {
											DrawQueue.getInstance().loadingDone((short) doneHigh, doneLow);
										}
										value = (short) finishHigh;
									}
									// finishLoading is the last step before the method's only
									// return.
									MathUtil.finishLoading((short) value, (char) finishMid, finishLow);
									return;
								}
							} else {
								value = versions[imageIndex];
							}
							// A slot whose stored version differs from the passed one is requested
							// again; an equal version keeps the image loaded from the store above.
							short stored = sceneData[imageIndex];
							if (keyLow > 0) {
								if (value != stored) {
									DrawQueue.getInstance().requestImage((byte) imageRequestHigh, imageRequestMid, imageRequestLow, (short) imageIndex);
									value = pendingOps;
									stored = 1;
									pendingOps = value + stored;
								}
							} else {
								pendingOps = value + stored;
							}
							imageIndex++;
							checking = 1;
						}
					}
					break;
			}
			imageIndex++;
			step = 1;
		}
	}

	/**
	 * Callback for one requested image. It decodes the data into images[index], saves the bytes in
	 * a per-index record and, only if that write succeeds, records version in sceneData. The
	 * header is saved after every image, so a later loadScene sees the versions stored so far.
	 */
	public static void storeImage(short index, byte keyHigh, short version, byte[] data, long keyLow) {
		// keyHigh fills bits 56 to 63, and the low 56 bits come from keyLow.
		long key = ((long) keyHigh << 56) | ((keyLow << 8) >>> 8);
		long doneBits = key ^ 0x1189d6748946L;
		int doneHigh = (int) (doneBits >>> 48);
		long doneLow = (doneBits << 16) >>> 16;
		long writeBits = key ^ 0x2fb5b9c058e7L;
		long writeHigh = writeBits >>> 16;
		int writeLow = (int) ((writeBits << 48) >>> 48);
		long saveBits = key ^ 0x17231890c0d5L;
		int saveHigh = (int) (saveBits >>> 32);
		int saveMid = (int) ((saveBits << 32) >>> 48);
		int saveLow = (int) ((saveBits << 48) >>> 48);

		// The decrement comes first, so even when the record write below fails, this request still
		// counts as finished.
		--pendingOps;
		images[index] = MathUtil.createImage(data);
		short recordIndex = index;
		byte[] recordData = data;
		try {
			// The record name matches the prefix-plus-index names that loadScene reads back; a
			// negative result or an exception leaves sceneData[index] unchanged.
			if (MathUtil.writeRMS(decryptString(-733467720 - 1938, -733467720 - 195, (int) key).concat(String.valueOf(recordIndex)), writeHigh, (short) writeLow, recordData) >= 0) {
				sceneData[index] = version;
			}
		} catch (Exception e) {
		}
		// Writes imageCount, currentY, currentX and the first imageCount versions as the header
		// that readHeader parses.
		saveSceneData(imageCount, sceneData, saveHigh, saveMid, (short) saveLow, currentY, currentX);
		// Only the callback that brings the counter to zero reports completion; for example, with
		// three images outstanding, the third storeImage sees 0.
		if (pendingOps == 0) {
			DrawQueue.getInstance().loadingDone((short) doneHigh, doneLow);
		}
	}

	/**
	 * Writes currentX and then currentY, the order in which loadScene reads them back, into their
	 * own record.
	 */
	public static void saveState(short keyHigh, int keyMid, int keyLow) {
		long key = ((long) keyHigh << 48) | (((long) keyMid << 32) >>> 16) | (((long) keyLow << 48) >>> 48);
		long writeBits = key ^ 0xf5a439680b2L;
		long writeHigh = writeBits >>> 16;
		int writeLow = (int) (writeBits << 48 >>> 48);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeInt(currentX);
			dos.writeInt(currentY);
			MathUtil.writeRMS(decryptString(773837280 - (char) -10887, -773706210 + -(char) -12494,
					(int) key), writeHigh, (short) writeLow, baos.toByteArray());
			// close runs only after a successful write; any exception, whether from the stream or
			// from writeRMS, is discarded.
			dos.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Parses the tables blob in a fixed order: actors, frames, a second stat per actor, a second
	 * value per frame, items, a typed action block, a second action block, monsters, routes and a
	 * last action block with int limits. A count precedes each block, and the fields of one record
	 * are split across blocks, so the read order must match the writer exactly. A short read
	 * throws IOException to the caller; frames, items, triggers and routes are replaced when their
	 * block is reached, and actors only at the very end.
	 */
	private static void parseTables(byte[] bytes) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		DataInputStream dis = new DataInputStream(bais);

		// A signed short count. Actors are held in a temporary array and only become visible in
		// actors once the monsters are parsed too.
		short actorCount = dis.readShort();
		Actor2[] tmpActors = new Actor2[actorCount];
		for (int i = 0; i < actorCount; i++) {
			tmpActors[i] = new Actor2();
			tmpActors[i].id = dis.readByte();
			tmpActors[i].name = dis.readUTF();
			tmpActors[i].lowerName = tmpActors[i].name.toLowerCase();
			tmpActors[i].bytePair = new byte[2];
			tmpActors[i].bytePair[0] = dis.readByte();
			tmpActors[i].bytePair[1] = dis.readByte();
			tmpActors[i].iconId = dis.readShort();
			tmpActors[i].level = dis.readShort();
			tmpActors[i].stats[0] = dis.readShort();
			tmpActors[i].price = dis.readShort();
			tmpActors[i].category = dis.readShort();
			tmpActors[i].attributes = new short[8];
			for (int k = 0; k < tmpActors[i].attributes.length; k++) {
				tmpActors[i].attributes[k] = dis.readShort();
			}
		}

		short frameCount = dis.readShort();
		frames = new Frame[frameCount];
		for (int i = 0; i < frameCount; i++) {
			frames[i] = new Frame();
			frames[i].id = dis.readByte();
			frames[i].values[0] = dis.readShort();
		}

		// The second stat of each actor comes after the whole frame block, in actor order.
		for (int i = 0; i < actorCount; i++) {
			tmpActors[i].stats[1] = dis.readShort();
		}

		for (int i = 0; i < frameCount; i++) {
			frames[i].values[1] = dis.readShort();
		}

		short itemCount = dis.readShort();
		items = new Vector();
		for (int i = 0; i < itemCount; i++) {
			Item2 item = new Item2();
			item.id = dis.readByte();
			item.name = dis.readUTF();
			item.description = dis.readUTF();
			// prices[0] is read as a full int, while prices[1] is read as a short.
			item.prices[0] = dis.readInt();
			item.prices[1] = dis.readShort();
			item.minLevel = dis.readShort();
			item.duration = dis.readShort();
			for (int k = 0; k < 3; k++) {
				item.effects[k] = dis.readShort();
			}
			item.kind = dis.readByte();
			// Each item carries a 3 by 12 byte grid, read row by row.
			for (int k = 0; k < 3; k++) {
				for (int m = 0; m < 12; m++) {
					item.grid[k][m] = dis.readByte();
				}
			}
			item.slot = dis.readByte();
			item.power = dis.readShort();
			item.range = dis.readShort();
			item.cooldown = dis.readShort();
			items.addElement(item);
		}

		// Records in this block are active and carry type and subType; the last block below
		// appends inactive records with int limits to the same vector.
		triggers = new Vector();
		byte actionCountA = dis.readByte();
		for (int i = 0; i < actionCountA; i++) {
			Action action = new Action();
			action.active = true;
			action.startId = dis.readShort();
			action.endId = dis.readShort();
			action.type = dis.readByte();
			action.subType = dis.readByte();
			action.text = dis.readUTF();
			action.minValue = dis.readShort();
			action.maxValue = dis.readShort();
			triggers.addElement(action);
		}

		byte actionCountB = dis.readByte();
		for (int i = 0; i < actionCountB; i++) {
			Action action = new Action();
			action.active = false;
			action.startId = dis.readShort();
			action.endId = dis.readShort();
			action.text = dis.readUTF();
			action.minValue = dis.readShort();
			action.maxValue = dis.readShort();
		}

		byte chapterCount = dis.readByte();
		Actor2[] tmpMonsters = new Actor2[chapterCount];
		for (int i = 0; i < chapterCount; i++) {
			tmpMonsters[i] = new Actor2();
			tmpMonsters[i].isMonster = true;
			// Monsters use a short id, unlike the byte id of actors, and are marked with
			// isMonster.
			tmpMonsters[i].id = dis.readShort();
			tmpMonsters[i].name = dis.readUTF();
			tmpMonsters[i].lowerName = tmpMonsters[i].name.toLowerCase();
			tmpMonsters[i].iconId = dis.readShort();
			tmpMonsters[i].stats[0] = dis.readShort();
			tmpMonsters[i].stats[1] = dis.readShort();
			tmpMonsters[i].bonus = dis.readShort();
			tmpMonsters[i].category = dis.readShort();
			tmpMonsters[i].grade = dis.readByte();
			tmpMonsters[i].attributes = new short[8];
			for (int k = 0; k < tmpMonsters[i].attributes.length; k++) {
				tmpMonsters[i].attributes[k] = dis.readShort();
			}
		}

		routes = new Vector();
		short routeCount = dis.readShort();
		for (int i = 0; i < routeCount; i++) {
			Route route = new Route();
			route.id = dis.readShort();
			route.name = dis.readUTF();
			route.startNode = dis.readShort();
			route.endNode = dis.readShort();
			// pointX and pointY are parallel arrays of ptCount entries, read as interleaved x, y
			// pairs.
			short ptCount = dis.readShort();
			route.pointX = new short[ptCount];
			route.pointY = new short[ptCount];
			for (int k = 0; k < ptCount; k++) {
				route.pointX[k] = dis.readShort();
				route.pointY[k] = dis.readShort();
			}
			routes.addElement(route);
		}

		byte actionCountC = dis.readByte();
		for (int i = 0; i < actionCountC; i++) {
			Action action = new Action();
			action.active = false;
			action.startId = dis.readShort();
			action.endId = dis.readShort();
			action.text = dis.readUTF();
			// Unlike the earlier blocks, these limits are read as ints.
			action.minValue = dis.readInt();
			action.maxValue = dis.readInt();
			triggers.addElement(action);
		}

		// Monster i lands at index actorCount + i; for example, 10 actors and 4 monsters put the
		// monsters at 10 to 13.
		actors = new Actor2[actorCount + chapterCount];
		for (int i = 0; i < actorCount; i++) {
			actors[i] = tmpActors[i];
		}
		for (int i = actorCount; i < chapterCount + actorCount; i++) {
			actors[i] = tmpMonsters[i - actorCount];
		}
	}

	/**
	 * Starts a session. It picks mapId from the clock, resets SessionState, syncs the engine, then
	 * builds GameFlow.text from the label and name tokens. The text is extended once per character
	 * of nameToken and idToken, each time with a system property value or a substitute built from
	 * the tokens. Each round also grows Profile.history and MapScreen.pendingTitle, and
	 * Engine.sync runs again at the end with the same arguments.
	 */
	public static void initSession(int keyHigh, char keyMid, short keyLow) {
		// keyHigh fills bits 32 to 63, keyMid bits 16 to 31 and keyLow bits 0 to 15.
		long key = ((long) keyHigh << 32) | (((long) keyMid << 48) >>> 32) | (((long) keyLow << 48) >>> 48);
		long engineBits = key ^ 0x62bd88206c7dL;
		int engineHigh = (int) (engineBits >>> 48);
		int engineMid = (int) (engineBits << 16 >>> 32);
		int engineLow = (int) (engineBits << 48 >>> 48);
		long sessionBits = key ^ 0x36a3af2b12c2L;
		int sessionHigh = (int) (sessionBits >>> 48);
		long sessionLow = sessionBits << 16 >>> 16;

		// The remainder of the millisecond clock by 6 gives a value from 0 to 5.
		GameMidlet.mapId = (int) (System.currentTimeMillis() % 6L);
		SessionState.reset((char) sessionHigh, sessionLow);
		Engine.sync((short) engineHigh, engineMid, (short) engineLow);
		MapScreen.prepare();
		// The old label, rotated by 8 through GameCanvas.rotate, is appended to a looked-up prefix
		// to form the new label.
		String shifted = GameCanvas.rotate(BattleScreen.label, 8);
		BattleScreen.label = decryptString(-1650040230 - 2348, 1650040230 + 17492, (int) key).concat(String.valueOf(shifted));
		GameFlow.text = new StringBuffer(String.valueOf(BattleScreen.label)).append(GameMidlet.idToken)
				.append(MapScreen.pendingTitle).append(GameCanvas.rotate(GameMidlet.nameToken, -3)).toString();

		// Rounds run from 0 to the combined length of the two tokens minus one; for example,
		// tokens of lengths 4 and 6 give rounds 0 to 9.
		for (int round = 0; round < GameMidlet.nameToken.length() + GameMidlet.idToken.length(); round++) {
			String previous = GameFlow.text;
			StringBuffer buffer = new StringBuffer(String.valueOf(previous));
			String propertyPrefix = new StringBuffer(String.valueOf(GameCanvas.rotate(GameMidlet.nameToken, -3)))
					.append(GameCanvas.rotate(GameMidlet.idToken, 2))
					.append(GameCanvas.rotate(new StringBuffer(String.valueOf(Engine.serial)).append(round - 7).append("").toString(), -3))
					.toString();
			// offset can be negative in early rounds, because mapId can be as high as 5.
			int offset = round - GameMidlet.mapId;
			// The property name joins the token-based prefix, the label from its fourth character
			// on, and a looked-up suffix.
			String property = System.getProperty(new StringBuffer(String.valueOf(propertyPrefix)).append(BattleScreen.label.substring(3))
					.append(decryptString(-1650040230 - 2334, 1650040230 + 3131, (int) key)).toString());
			String fallback = property;
			resolved: {
				if (keyMid >= '\0') {
					if (property == null) {
						// no such system property: build a substitute value
						int selector = offset % 2;
						built: {
							if (keyMid > '\0') {
								// Java remainders keep the sign of the dividend. With keyMid and
								// keyHigh positive and mapId 4, round 0 gives offset -4, and -4 %
								// 2 is 0, which picks this form; round 1 gives -3, which fails % 2
								// but passes % 3 and picks the next form; round 3 gives -1 and
								// falls to the last form.
								if (selector == 0) {
									fallback = new StringBuffer(String.valueOf(GameMidlet.idToken))
											.append(decryptString(-1650040230 - 2361, 1650040230 + 20899, (int) key))
											.append(GameMidlet.nameToken)
											.append(decryptString(-1650040230 - 2355, -1650040230 - -794, (int) key))
											.append(GameMidlet.mapId * 82)
											.append(decryptString(-1650040230 - 2360, 1650040230 + 7398, (int) key)).append(offset)
											.append(decryptString(-1650040230 - 2354, 1650040230 + 14447, (int) key)).toString();
									if (keyHigh > 0) {
										break built;
									}
								}
								selector = offset % 3;
							}
							if (selector == 0) {
								fallback = new StringBuffer(String.valueOf(GameMidlet.idToken))
										.append(decryptString(-1650040230 - 2339, -1650040230 - 1168, (int) key))
										.append(GameMidlet.mapId).append(GameMidlet.nameToken)
										.append(decryptString(-1650040230 - 2347, -1650040230 - -7111, (int) key))
										.append(GameMidlet.mapId * 93).append(offset)
										.append(decryptString(-1650040230 - 2353, -1650040230 - 3537, (int) key)).toString();
								if (keyHigh >= 0) {
									break built;
								}
							}
							fallback = new StringBuffer(String.valueOf(GameMidlet.idToken))
									.append(decryptString(-1650040230 - 2352, 1650040230 + 1500, (int) key)).append(GameMidlet.nameToken)
									.append(GameMidlet.mapId).append(decryptString(-1650040230 - 2358, -1650040230 - 15520, (int) key))
									.append(GameMidlet.mapId * 121)
									.append(decryptString(-1650040230 - 2332, 1650040230 + 10432, (int) key)).append(offset)
									.append(decryptString(-1650040230 - 2351, -1650040230 - 15657, (int) key)).toString();
						}
						// Each missing property appends nameToken to Profile.history, and when
						// keyHigh is positive the substitute becomes the value for this round.
						String history = Profile.history;
						Profile.history = new StringBuffer(String.valueOf(history)).append(GameMidlet.nameToken).toString();
						if (keyHigh > 0) {
							property = fallback;
							break resolved;
						}
					}
					// With keyHigh positive, this is reached only when the property exists:
					// Engine.serial is appended to history, and the value is wrapped with a
					// prefix, nameToken, the value rotated by mapId, offset and a suffix.
					String history = Profile.history;
					Profile.history = new StringBuffer(String.valueOf(history)).append(Engine.serial).toString();
					property = new StringBuffer(decryptString(-1650040230 - 2362, -1650040230 - 3493, (int) key))
							.append(GameMidlet.nameToken).append("").append(GameCanvas.rotate(fallback, GameMidlet.mapId)).append(offset)
							.append(decryptString(-1650040230 - 2335, 1650040230 + 18344, (int) key)).toString();
				}
			}
			// buffer was copied from GameFlow.text at the start of this round, so each round
			// appends one value to the text.
			GameFlow.text = buffer.append(property).toString();
			String str = MapScreen.pendingTitle;
			// pendingTitle grows by two characters per round, taken from the start of the updated
			// text.
			MapScreen.pendingTitle = new StringBuffer(String.valueOf(str)).append(GameFlow.text.substring(0, 2)).toString();
		}

		// A second sync with the same derived arguments, after the text has been built.
		Engine.sync((short) engineHigh, engineMid, (short) engineLow);
	}

	/**
	 * Callback for a requested tables blob. It parses the blob into the shared tables, stores the
	 * raw bytes for loadTablesBlock to read next time, and reports done when this was the last
	 * outstanding request. A parse error propagates before the write and the done check, so the
	 * bytes are not stored.
	 */
	public static void loadTables(byte[] data, char keyHigh, int keyMid, char keyLow) throws IOException {
		long key = ((long) keyHigh << 48) | (((long) keyMid << 32) >>> 16) | (((long) keyLow << 48) >>> 48);
		long doneBits = key ^ 0x2259b3a6c1b5L;
		int doneHigh = (int) (doneBits >>> 48);
		long doneLow = doneBits << 16 >>> 16;
		long writeBits = key ^ 0x1c65dc121014L;
		long writeHigh = writeBits >>> 16;
		int writeLow = (int) (writeBits << 48 >>> 48);
		// Decremented before parsing, so a parse failure still counts this request as finished.
		--pendingOps;
		parseTables(data);
		MathUtil.writeRMS(decryptString(-1315287450 - -7770, 1315287450 + 6612, (int) key), writeHigh, (short) writeLow, data);
		if (pendingOps == 0) {
			DrawQueue.getInstance().loadingDone((short) doneHigh, doneLow);
		}
	}

	/**
	 * Parses the tables record that loadTables saved. It returns false when the record is absent,
	 * and deletes the record and returns false when it fails to parse, which leads loadScene to
	 * request a fresh copy.
	 */
	private static boolean loadTablesBlock(long keyHigh, int keyLow) {
		// keyHigh fills the upper 32 bits and keyLow the lower 32.
		long key = (keyHigh << 32) | (((long) keyLow << 32) >>> 32);
		long readBits = key ^ 0x772053f89059L;
		long readHigh = readBits >>> 32;
		int readLow = (int) (readBits << 32 >>> 32);
		long deleteBits = key ^ 0x8c9d1e18c5aL;
		int deleteHigh = (int) (deleteBits >>> 48);
		long deleteLow = deleteBits << 16 >>> 16;
		byte[] data;
		if ((data = MathUtil.readRMS(readHigh, decryptString(-176813430 - 2061, 176813430 - 28918, (int) key), readLow)) == null) {
			return false;
		}
		try {
			parseTables(data);
		} catch (Exception e) {
			SaveManager.deleteRecord(decryptString(-176813430 - 2084, 176813430 - 20398, (int) key), (char) deleteHigh, deleteLow);
			return false;
		}
		return true;
	}

	/**
	 * Reads a short count, then for each sprite a short id, a short image id and four signed bytes
	 * for size and offset, and places each sprite in sprites at its id.
	 */
	private static void parseSpriteTable(byte[] bytes) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		DataInputStream dis = new DataInputStream(bais);

		short spriteCount = dis.readShort();
		Vector tempList = new Vector();
		short maxTypeId = 0;

		for (int i = 0; i < spriteCount; i++) {
			SpriteFrame sprite = new SpriteFrame();
			sprite.id = dis.readShort();
			// maxTypeId starts at 0, so the array has at least one slot even for an empty table.
			if (sprite.id > maxTypeId) {
				maxTypeId = sprite.id;
			}
			sprite.imageId = dis.readShort();
			sprite.width = dis.readByte();
			sprite.height = dis.readByte();
			sprite.offsetX = dis.readByte();
			sprite.offsetY = dis.readByte();
			tempList.addElement(sprite);
		}

		sprites = new SpriteFrame[maxTypeId + 1];
		for (int i = 0; i < spriteCount; i++) {
			SpriteFrame sprite = (SpriteFrame) tempList.elementAt(i);
			// When ids repeat, the later record wins.
			sprites[sprite.id] = sprite;
		}
	}

	/**
	 * Callback for a requested sprite table. It parses the table, saves the bytes for
	 * loadSpriteBlock, and reports done if no other request is outstanding; a parse error leaves
	 * the counter decremented and skips the save.
	 */
	public static void reloadSpriteTable(byte[] data, byte keyHigh, int keyMid, int keyLow) throws IOException {
		// keyHigh fills bits 56 to 63, keyMid bits 24 to 55, and the low 24 bits of keyLow fill
		// the rest.
		long key = ((long) keyHigh << 56) | (((long) keyMid << 32) >>> 8) | (((long) keyLow << 40) >>> 40);
		long doneBits = key ^ 0x3eebc5ce3487L;
		int doneHigh = (int) (doneBits >>> 48);
		long doneLow = doneBits << 16 >>> 16;
		long writeBits = key ^ 0xd7aa7ae526L;
		long writeHigh = writeBits >>> 16;
		int writeLow = (int) (writeBits << 48 >>> 48);
		--pendingOps;
		parseSpriteTable(data);
		MathUtil.writeRMS(decryptString(-940427250 - -25063, -940427250 - -24007, (int) key), writeHigh, (short) writeLow, data);
		if (pendingOps == 0) {
			DrawQueue.getInstance().loadingDone((short) doneHigh, doneLow);
		}
	}

	/**
	 * Same contract as loadTablesBlock, for the sprite table record: false when absent, and
	 * delete-then-false when it fails to parse.
	 */
	private static boolean loadSpriteBlock(int keyHigh, char keyMid, short keyLow) {
		long key = ((long) keyHigh << 32) | (((long) keyMid << 48) >>> 32) | (((long) keyLow << 48) >>> 48);
		long readBits = key ^ 0x6499d3768b14L;
		long readHigh = readBits >>> 32;
		int readLow = (int) (readBits << 32 >>> 32);
		long deleteBits = key ^ 0x1b70516f9717L;
		int deleteHigh = (int) (deleteBits >>> 48);
		long deleteLow = deleteBits << 16 >>> 16;
		byte[] data;
		if ((data = MathUtil.readRMS(readHigh, decryptString(1979157000 + (char) -28883, 1979157000 + (char) -20673, (int) key), readLow)) == null) {
			return false;
		}
		try {
			parseSpriteTable(data);
		} catch (Exception e) {
			SaveManager.deleteRecord(decryptString(1979157000 + (char) -28892, 1979157000 + (char) -29948, (int) key), (char) deleteHigh, deleteLow);
			return false;
		}
		return true;
	}

	/**
	 * Writes the header record in the layout readHeader expects: the count as one byte, newY,
	 * newX, then the first imgnum versions as shorts. Any exception is discarded.
	 */
	private static void saveSceneData(byte imgnum, short[] scenedata, int keyHigh, int keyMid, short keyLow, int newY, int newX) {
		long key = ((long) keyHigh << 32) | ((((long) keyMid) << 48) >>> 32) | (((long) keyLow) << 48 >>> 48);
		long writeBits = key ^ 0x3896a1509832L;
		long writeHigh = writeBits >>> 16;
		int writeLow = (int) (writeBits << 48 >>> 48);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeByte(imgnum);
			dos.writeInt(newY);
			dos.writeInt(newX);
			// Only the first imgnum entries are written, so scenedata must hold at least that
			// many.
			for (int i = 0; i < imgnum; i++) {
				dos.writeShort(scenedata[i]);
			}
			byte[] bytes = baos.toByteArray();
			MathUtil.writeRMS(decryptString(-858246360 - -(char) -20022, -858246360 - -(char) -25341, (int) key), writeHigh, (short) writeLow, bytes);
			dos.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the header record into imageCount, currentY, currentX and a new sceneData array, and
	 * returns true once every version has been read. If the record cannot be opened it returns
	 * false; a failed read of the header fields or of any version deletes the record before
	 * returning false. Fields are overwritten as they are read, so a failure can leave them partly
	 * updated, and loadScene then resets all four on its no-header path.
	 */
	private static boolean readHeader(int keyHigh, int keyMid, short keyLow) {
		long key = ((long) keyHigh << 32) | (((long) keyMid << 48) >>> 32) | (((long) keyLow << 48) >>> 48);
		long openBits = key ^ 0x6fb1cda6d9c7L;
		int openHigh = (int) (openBits >>> 32);
		int openMid = (int) ((openBits << 32) >>> 48);
		int openLow = (int) ((openBits << 48) >>> 48);
		long deleteBits = key ^ 0x613314b5d313L;
		int deleteHigh = (int) (deleteBits >>> 48);
		long deleteLow = (deleteBits << 16) >>> 16;
		DataInputStream dis;
		if ((dis = SaveManager.openRecord(openHigh, (short) openMid, openLow, decryptString(807522270 + (char) -29361, -807522270 + -(char) -23035, (int) key)))
				== null) {
			return false;
		}
		int index;
		int checking;
		try {
			imageCount = dis.readByte();
			currentY = dis.readInt();
			currentX = dis.readInt();
			sceneData = new short[imageCount];
			index = 0;
			if (keyHigh < 0) {
				checking = 0;
			} else {
				checking = 1;
			}
		} catch (Exception e) {
			SaveManager.deleteRecord(decryptString(807522270 + (char) -29361, -807522270 + -(char) -23035, (int) key), (char) deleteHigh, deleteLow);
			return false;
		}
		// The flag alternates between the bound test and one readShort, so versions 0 to
		// imageCount-1 are read in order.
		while (true) {
			readNext: {
				try {
					while (true) {
						if (checking == 0) {
							sceneData[index] = dis.readShort();
							break readNext;
						}
						if (index >= imageCount) {
							dis.close();
							break;
						}
						checking = 0;
					}
				} catch (IOException e) {
					// A short record ends the loop here and falls through to the delete below.
					break;
				}
				if (keyLow >= 0) {
					return true;
				}
			}
			index++;
			checking = 1;
		}
		SaveManager.deleteRecord(decryptString(807522270 + (char) -29361, -807522270 + -(char) -23035, (int) key), (char) deleteHigh, deleteLow);
		return false;
	}

	/**
	 * Linear search that returns the first frame with the id, or null; parseTables must have set
	 * frames before this is called.
	 */
	public static Frame findFrame(int id) {
		for (int i = 0; i < frames.length; i++) {
			if (frames[i].id == id)
				return frames[i];
		}
		return null;
	}

	/**
	 * Linear search over the combined array, returning the first match in array order, so an actor
	 * is found before a monster with the same id.
	 */
	public static Actor2 findActor(int id) {
		int i = 0;
		while (i < actors.length) {
			if (id == actors[i].id) { return actors[i]; }

			i++;
		}
		return null;
	}

	/**
	 * Linear search of items in file order; returns null when no item matches.
	 */
	public static Item2 findItem(int id) {
		Item2 item;
		int size = items.size();

		for (int i = 0; i < size; ++i) {
			item = ((Item2) items.elementAt(i));
			if (item.id == id) {
				return item;
			}
		}

		return null;
	}

	/**
	 * The same search as findActor over the combined actor and monster array.
	 */
	public static Actor2 getActor(int id) {
		for (int i = 0; i < actors.length; i++) {
			if (actors[i].id == id) {
				return actors[i];
			}
		}
		return null;
	}

	/**
	 * Draws only when the entry's lastAccess is not -1. Both lookups return the same entry; the
	 * first one also refreshes its time or, for a new icon, starts the request.
	 */
	public static void drawIcon(Graphics g, int iconId, int x, int y, int anchor) {
		if (getCacheEntry((short) iconId).lastAccess != -1) {
			g.drawImage(getCacheEntry((short) iconId).image, x, y, anchor);
		}
	}

	/**
	 * Returns the entry for an icon, creating it and asking DrawQueue for the icon when it is
	 * absent. An existing entry with a non-negative lastAccess gets the current time in seconds;
	 * an entry with a negative value keeps it, and pruneCache never removes entries holding -1.
	 */
	public static CacheEntry getCacheEntry(short iconId) {
		// The three request arguments come from one fixed value cut into a 32-bit part and two
		// 16-bit parts, the same for every icon.
		long key = 0x39d9e90f0876L ^ 0x1f727926a721L;
		int keyHigh = (int) (key >>> 32);
		int keyMid = (int) (key << 32 >>> 48);
		int keyLow = (int) (key << 48 >>> 48);
		CacheEntry entry = (CacheEntry) cache.get(String.valueOf(iconId));
		if (entry == null) {
			entry = new CacheEntry();
			cache.put(String.valueOf(iconId), entry);
			DrawQueue.getInstance().requestIcon(iconId, keyHigh, keyMid, keyLow);
		} else if (entry.lastAccess >= 0) {
			entry.lastAccess = (int) (System.currentTimeMillis() / 1000L);
		}
		return entry;
	}

	/**
	 * Runs only when the cache holds more than 50 entries, and then removes each entry whose last
	 * access lies more than GameCanvas.cacheTimeout seconds in the past; entries with lastAccess
	 * -1 stay. For example, with the clock at 1100 s and a timeout of 60, an entry last used at
	 * 1000 s is removed and one used at 1050 s is kept.
	 */
	public static void pruneCache() {
		if (cache.size() > 50) {
			Enumeration keys = cache.keys();
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				CacheEntry entry = (CacheEntry) cache.get(key);
				if (entry.lastAccess != -1
						&& (System.currentTimeMillis() / 1000L) - entry.lastAccess > GameCanvas.cacheTimeout) {
					cache.remove(key);
				}
			}
		}
	}

	public static Route findRoute(short id) {
		for (int i = 0; i < routes.size(); i++) {
			Route route = (Route) routes.elementAt(i);
			if (route.id == id) {
				return route;
			}
		}
		return null;
	}

	/**
	 * Returns table entry (p0 ^ p2 ^ 0x21c1) & 0xffff in decoded form, computing it once and
	 * caching it. The decode picks a seed from a 256-way table using the low byte of the entry's
	 * first character, derives two lane keys from p1 ^ p2, and XORs even and odd characters with
	 * their own lane key, changing each key after every character. Because the cache is keyed by
	 * index only, p1 affects the result only on the first call for an index.
	 */
	private static String decryptString(int p0, int p1, int p2) {
		int seed;
		char[] chars;
		int index = (p0 ^ p2 ^ 0x21c1) & 0xffff;
		if (stringCache[index] == null) {
			chars = stringTable[index].toCharArray();
			// Only the low 8 bits of the first character select the seed; each value from 0 to 254
			// has its own case, and 255 falls to the default.
			switch (chars[0] & 0xff) {
				case 0: {
					seed = 175;
					break;
				}
				case 1: {
					seed = 101;
					break;
				}
				case 2: {
					seed = 148;
					break;
				}
				case 3: {
					seed = 230;
					break;
				}
				case 4: {
					seed = 85;
					break;
				}
				case 5: {
					seed = 87;
					break;
				}
				case 6: {
					seed = 162;
					break;
				}
				case 7: {
					seed = 190;
					break;
				}
				case 8: {
					seed = 231;
					break;
				}
				case 9: {
					seed = 108;
					break;
				}
				case 10: {
					seed = 198;
					break;
				}
				case 11: {
					seed = 91;
					break;
				}
				case 12: {
					seed = 97;
					break;
				}
				case 13: {
					seed = 120;
					break;
				}
				case 14: {
					seed = 68;
					break;
				}
				case 15: {
					seed = 37;
					break;
				}
				case 16: {
					seed = 172;
					break;
				}
				case 17: {
					seed = 236;
					break;
				}
				case 18: {
					seed = 115;
					break;
				}
				case 19: {
					seed = 222;
					break;
				}
				case 20: {
					seed = 166;
					break;
				}
				case 21: {
					seed = 226;
					break;
				}
				case 22: {
					seed = 83;
					break;
				}
				case 23: {
					seed = 185;
					break;
				}
				case 24: {
					seed = 251;
					break;
				}
				case 25: {
					seed = 116;
					break;
				}
				case 26: {
					seed = 106;
					break;
				}
				case 27: {
					seed = 1;
					break;
				}
				case 28: {
					seed = 187;
					break;
				}
				case 29: {
					seed = 214;
					break;
				}
				case 30: {
					seed = 174;
					break;
				}
				case 31: {
					seed = 0;
					break;
				}
				case 32: {
					seed = 67;
					break;
				}
				case 33: {
					seed = 207;
					break;
				}
				case 34: {
					seed = 179;
					break;
				}
				case 35: {
					seed = 66;
					break;
				}
				case 36: {
					seed = 76;
					break;
				}
				case 37: {
					seed = 26;
					break;
				}
				case 38: {
					seed = 20;
					break;
				}
				case 39: {
					seed = 244;
					break;
				}
				case 40: {
					seed = 40;
					break;
				}
				case 41: {
					seed = 216;
					break;
				}
				case 42: {
					seed = 173;
					break;
				}
				case 43: {
					seed = 123;
					break;
				}
				case 44: {
					seed = 167;
					break;
				}
				case 45: {
					seed = 160;
					break;
				}
				case 46: {
					seed = 89;
					break;
				}
				case 47: {
					seed = 70;
					break;
				}
				case 48: {
					seed = 92;
					break;
				}
				case 49: {
					seed = 140;
					break;
				}
				case 50: {
					seed = 153;
					break;
				}
				case 51: {
					seed = 109;
					break;
				}
				case 52: {
					seed = 141;
					break;
				}
				case 53: {
					seed = 229;
					break;
				}
				case 54: {
					seed = 34;
					break;
				}
				case 55: {
					seed = 197;
					break;
				}
				case 56: {
					seed = 131;
					break;
				}
				case 57: {
					seed = 81;
					break;
				}
				case 58: {
					seed = 29;
					break;
				}
				case 59: {
					seed = 27;
					break;
				}
				case 60: {
					seed = 217;
					break;
				}
				case 61: {
					seed = 62;
					break;
				}
				case 62: {
					seed = 133;
					break;
				}
				case 63: {
					seed = 41;
					break;
				}
				case 64: {
					seed = 234;
					break;
				}
				case 65: {
					seed = 246;
					break;
				}
				case 66: {
					seed = 90;
					break;
				}
				case 67: {
					seed = 193;
					break;
				}
				case 68: {
					seed = 169;
					break;
				}
				case 69: {
					seed = 213;
					break;
				}
				case 70: {
					seed = 107;
					break;
				}
				case 71: {
					seed = 224;
					break;
				}
				case 72: {
					seed = 143;
					break;
				}
				case 73: {
					seed = 144;
					break;
				}
				case 74: {
					seed = 159;
					break;
				}
				case 75: {
					seed = 228;
					break;
				}
				case 76: {
					seed = 195;
					break;
				}
				case 77: {
					seed = 57;
					break;
				}
				case 78: {
					seed = 238;
					break;
				}
				case 79: {
					seed = 122;
					break;
				}
				case 80: {
					seed = 252;
					break;
				}
				case 81: {
					seed = 129;
					break;
				}
				case 82: {
					seed = 151;
					break;
				}
				case 83: {
					seed = 145;
					break;
				}
				case 84: {
					seed = 219;
					break;
				}
				case 85: {
					seed = 46;
					break;
				}
				case 86: {
					seed = 146;
					break;
				}
				case 87: {
					seed = 13;
					break;
				}
				case 88: {
					seed = 100;
					break;
				}
				case 89: {
					seed = 125;
					break;
				}
				case 90: {
					seed = 88;
					break;
				}
				case 91: {
					seed = 4;
					break;
				}
				case 92: {
					seed = 64;
					break;
				}
				case 93: {
					seed = 63;
					break;
				}
				case 94: {
					seed = 56;
					break;
				}
				case 95: {
					seed = 117;
					break;
				}
				case 96: {
					seed = 114;
					break;
				}
				case 97: {
					seed = 188;
					break;
				}
				case 98: {
					seed = 164;
					break;
				}
				case 99: {
					seed = 118;
					break;
				}
				case 100: {
					seed = 177;
					break;
				}
				case 101: {
					seed = 112;
					break;
				}
				case 102: {
					seed = 22;
					break;
				}
				case 103: {
					seed = 2;
					break;
				}
				case 104: {
					seed = 225;
					break;
				}
				case 105: {
					seed = 186;
					break;
				}
				case 106: {
					seed = 82;
					break;
				}
				case 107: {
					seed = 248;
					break;
				}
				case 108: {
					seed = 99;
					break;
				}
				case 109: {
					seed = 36;
					break;
				}
				case 110: {
					seed = 12;
					break;
				}
				case 111: {
					seed = 16;
					break;
				}
				case 112: {
					seed = 149;
					break;
				}
				case 113: {
					seed = 113;
					break;
				}
				case 114: {
					seed = 240;
					break;
				}
				case 115: {
					seed = 249;
					break;
				}
				case 116: {
					seed = 130;
					break;
				}
				case 117: {
					seed = 77;
					break;
				}
				case 118: {
					seed = 218;
					break;
				}
				case 119: {
					seed = 69;
					break;
				}
				case 120: {
					seed = 60;
					break;
				}
				case 121: {
					seed = 11;
					break;
				}
				case 122: {
					seed = 237;
					break;
				}
				case 123: {
					seed = 241;
					break;
				}
				case 124: {
					seed = 32;
					break;
				}
				case 125: {
					seed = 86;
					break;
				}
				case 126: {
					seed = 84;
					break;
				}
				case 127: {
					seed = 204;
					break;
				}
				case 128: {
					seed = 206;
					break;
				}
				case 129: {
					seed = 208;
					break;
				}
				case 130: {
					seed = 121;
					break;
				}
				case 131: {
					seed = 135;
					break;
				}
				case 132: {
					seed = 96;
					break;
				}
				case 133: {
					seed = 221;
					break;
				}
				case 134: {
					seed = 212;
					break;
				}
				case 135: {
					seed = 104;
					break;
				}
				case 136: {
					seed = 47;
					break;
				}
				case 137: {
					seed = 203;
					break;
				}
				case 138: {
					seed = 17;
					break;
				}
				case 139: {
					seed = 156;
					break;
				}
				case 140: {
					seed = 38;
					break;
				}
				case 141: {
					seed = 210;
					break;
				}
				case 142: {
					seed = 44;
					break;
				}
				case 143: {
					seed = 189;
					break;
				}
				case 144: {
					seed = 73;
					break;
				}
				case 145: {
					seed = 124;
					break;
				}
				case 146: {
					seed = 211;
					break;
				}
				case 147: {
					seed = 168;
					break;
				}
				case 148: {
					seed = 136;
					break;
				}
				case 149: {
					seed = 250;
					break;
				}
				case 150: {
					seed = 79;
					break;
				}
				case 151: {
					seed = 103;
					break;
				}
				case 152: {
					seed = 235;
					break;
				}
				case 153: {
					seed = 242;
					break;
				}
				case 154: {
					seed = 152;
					break;
				}
				case 155: {
					seed = 134;
					break;
				}
				case 156: {
					seed = 181;
					break;
				}
				case 157: {
					seed = 119;
					break;
				}
				case 158: {
					seed = 137;
					break;
				}
				case 159: {
					seed = 220;
					break;
				}
				case 160: {
					seed = 71;
					break;
				}
				case 161: {
					seed = 24;
					break;
				}
				case 162: {
					seed = 43;
					break;
				}
				case 163: {
					seed = 59;
					break;
				}
				case 164: {
					seed = 183;
					break;
				}
				case 165: {
					seed = 31;
					break;
				}
				case 166: {
					seed = 215;
					break;
				}
				case 167: {
					seed = 9;
					break;
				}
				case 168: {
					seed = 54;
					break;
				}
				case 169: {
					seed = 5;
					break;
				}
				case 170: {
					seed = 111;
					break;
				}
				case 171: {
					seed = 139;
					break;
				}
				case 172: {
					seed = 161;
					break;
				}
				case 173: {
					seed = 132;
					break;
				}
				case 174: {
					seed = 200;
					break;
				}
				case 175: {
					seed = 33;
					break;
				}
				case 176: {
					seed = 165;
					break;
				}
				case 177: {
					seed = 35;
					break;
				}
				case 178: {
					seed = 128;
					break;
				}
				case 179: {
					seed = 247;
					break;
				}
				case 180: {
					seed = 182;
					break;
				}
				case 181: {
					seed = 223;
					break;
				}
				case 182: {
					seed = 158;
					break;
				}
				case 183: {
					seed = 201;
					break;
				}
				case 184: {
					seed = 126;
					break;
				}
				case 185: {
					seed = 78;
					break;
				}
				case 186: {
					seed = 196;
					break;
				}
				case 187: {
					seed = 155;
					break;
				}
				case 188: {
					seed = 176;
					break;
				}
				case 189: {
					seed = 94;
					break;
				}
				case 190: {
					seed = 95;
					break;
				}
				case 191: {
					seed = 72;
					break;
				}
				case 192: {
					seed = 49;
					break;
				}
				case 193: {
					seed = 50;
					break;
				}
				case 194: {
					seed = 138;
					break;
				}
				case 195: {
					seed = 243;
					break;
				}
				case 196: {
					seed = 19;
					break;
				}
				case 197: {
					seed = 157;
					break;
				}
				case 198: {
					seed = 184;
					break;
				}
				case 199: {
					seed = 150;
					break;
				}
				case 200: {
					seed = 205;
					break;
				}
				case 201: {
					seed = 45;
					break;
				}
				case 202: {
					seed = 98;
					break;
				}
				case 203: {
					seed = 53;
					break;
				}
				case 204: {
					seed = 65;
					break;
				}
				case 205: {
					seed = 110;
					break;
				}
				case 206: {
					seed = 199;
					break;
				}
				case 207: {
					seed = 170;
					break;
				}
				case 208: {
					seed = 233;
					break;
				}
				case 209: {
					seed = 15;
					break;
				}
				case 210: {
					seed = 8;
					break;
				}
				case 211: {
					seed = 7;
					break;
				}
				case 212: {
					seed = 6;
					break;
				}
				case 213: {
					seed = 23;
					break;
				}
				case 214: {
					seed = 52;
					break;
				}
				case 215: {
					seed = 55;
					break;
				}
				case 216: {
					seed = 18;
					break;
				}
				case 217: {
					seed = 194;
					break;
				}
				case 218: {
					seed = 239;
					break;
				}
				case 219: {
					seed = 255;
					break;
				}
				case 220: {
					seed = 245;
					break;
				}
				case 221: {
					seed = 58;
					break;
				}
				case 222: {
					seed = 30;
					break;
				}
				case 223: {
					seed = 3;
					break;
				}
				case 224: {
					seed = 102;
					break;
				}
				case 225: {
					seed = 142;
					break;
				}
				case 226: {
					seed = 178;
					break;
				}
				case 227: {
					seed = 163;
					break;
				}
				case 228: {
					seed = 80;
					break;
				}
				case 229: {
					seed = 147;
					break;
				}
				case 230: {
					seed = 21;
					break;
				}
				case 231: {
					seed = 93;
					break;
				}
				case 232: {
					seed = 75;
					break;
				}
				case 233: {
					seed = 191;
					break;
				}
				case 234: {
					seed = 39;
					break;
				}
				case 235: {
					seed = 105;
					break;
				}
				case 236: {
					seed = 42;
					break;
				}
				case 237: {
					seed = 74;
					break;
				}
				case 238: {
					seed = 180;
					break;
				}
				case 239: {
					seed = 51;
					break;
				}
				case 240: {
					seed = 254;
					break;
				}
				case 241: {
					seed = 154;
					break;
				}
				case 242: {
					seed = 25;
					break;
				}
				case 243: {
					seed = 127;
					break;
				}
				case 244: {
					seed = 10;
					break;
				}
				case 245: {
					seed = 209;
					break;
				}
				case 246: {
					seed = 253;
					break;
				}
				case 247: {
					seed = 61;
					break;
				}
				case 248: {
					seed = 14;
					break;
				}
				case 249: {
					seed = 48;
					break;
				}
				case 250: {
					seed = 227;
					break;
				}
				case 251: {
					seed = 28;
					break;
				}
				case 252: {
					seed = 192;
					break;
				}
				case 253: {
					seed = 202;
					break;
				}
				case 254: {
					seed = 171;
					break;
				}
				default: {
					seed = 232;
					break;
				}
			}
			int mixed = p1 ^ p2;
			// Each lane key is a byte of p1 ^ p2 minus the seed, wrapped into 0 to 255; for
			// example, a low byte of 10 and a seed of 30 give -20, which wraps to 236.
			int evenKey = (mixed & 0xff) - seed;
			if (evenKey < 0) {
				evenKey += 256;
			}
			// The odd lane uses the second-lowest byte of p1 ^ p2.
			int oddKey = ((mixed & 0xffff) >>> 8) - seed;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int i = 0; i < chars.length; i++) {
				char original = chars[i];
				if ((i % 2) == 0) {
					chars[i] = (char) (original ^ evenKey);
					// After each character, the lane key is rotated right by 3 within 8 bits and
					// XORed with the decoded character; for example, a key of 1 rotates to 32
					// before that XOR. Each character therefore depends on all earlier characters
					// in its lane.
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (original ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}
			stringCache[index] = new String(chars);
		}
		return stringCache[index];
	}

	/**
	 * Drops every table and resets the counters, including the string tables and the icon cache;
	 * pendingOps becomes 0 rather than the idle -1. initStringTables must run again before
	 * anything that calls decryptString, getCacheEntry or pruneCache.
	 */
	public static void clears() {
		imageCount = 0;
		sceneData = null;
		currentY = 0;
		currentX = 0;
		sprites = null;
		actors = null;
		images = null;
		frames = null;
		items = null;
		triggers = null;
		routes = null;
		cache = null;
		pendingOps = 0;
		stringTable = null;
		stringCache = null;
	}
}
