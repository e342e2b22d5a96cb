/*
 * Dispatches session packets by command. registerInstance makes the singleton the GameSession
 * context, and handlePacket parses each packet body and hands the result to the shared Cache
 * entry, the game screen, dialogs or GameSession helpers. The three key parameters are packed into
 * one 64-bit value, XORed with a separate constant for each callee and split into fixed bit
 * ranges, so every Cache.get call within one call uses the same three parts. The signs of keyPart,
 * keyShort and keyChar steer several loops and branches, which changes how much of a packet is
 * read. Read and runtime failures end in the outer catch, which prints them.
 */
package game;

import game.main.GameMidlet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Обработчик игровых пакетов в контексте игровой сессии.
 *
 * <p>Реализует интерфейс {@link Interactive} для получения входящих пакетов
 * и маршрутизации их на соответствующие обработчики по типу пакета.</p>
 *
 * @see Packet
 * @see GameSession
 * @see PacketHandler
 */
public final class PacketDispatcher extends Command2 implements Interactive {
    /**
     * Created by cinitclone; registerInstance copies it into GameSession, so that call only has an
     * effect after class loading.
     */
    public static PacketDispatcher instance;
    /**
     * Built by cinitclone and passed to MathUtil.save as its first argument when command -73
     * stores data.
     */
    private static String text;

    static {
        // Runs once on class load, registering first and then building text and the singleton.
        Static.regClass(36);
        cinitclone();
    }

    public static void cinitclone() {
        char[] chars = "".toCharArray();
        // Each char is XORed with a key picked by its index mod 7, so index 8 uses the case-1 key
        // 103.
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 19;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 60;
                    break;
                case 3:
                    key = 82;
                    break;
                case 4:
                    key = 31;
                    break;
                case 5:
                    key = 21;
                    break;
                default:
                    key = 91;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        text = new String(chars);
        instance = new PacketDispatcher();
    }

    /**
     * Sets the GameSession context to the current singleton; after clears this stores null.
     */
    public static void registerInstance() {
        GameSession g = GameSession.getInstance();
        g.context = instance;
    }

    public final void handlePacket(int keyPart, short keyShort, char keyChar, Packet packet) {
        // Call keys are derived from the three packed parameters.
        long key = (long) keyPart << 32 | (long) keyShort << 48 >>> 32 | (long) keyChar << 48 >>> 48;
        // Each XOR constant yields the key for one callee. Here >>> 48 keeps bits 48–63, << 16 >>>
        // 48 keeps bits 32–47 and << 32 >>> 32 keeps bits 0–31, giving the three parts passed to
        // readEntity.
        long entryKey = key ^ 0x38c2bc898a31L;
        int entryKeyHigh = (int) (entryKey >>> 48);
        int entryKeyMid = (int) (entryKey << 16 >>> 48);
        int entryKeyLow = (int) (entryKey << 32 >>> 32);
        long effectKey = key ^ 0x1a16312d4a04L;
        int effectKeyHigh = (int) (effectKey >>> 32);
        int effectKeyMid = (int) (effectKey << 32 >>> 48);
        int effectKeyLow = (int) (effectKey << 48 >>> 48);
        long contactsKey = key ^ 0x168b01b36b07L;
        int contactsKeyHigh = (int) (contactsKey >>> 32);
        long contactsKeyLow = contactsKey << 32 >>> 32;
        long listKey = key ^ 0x3300e4f0ed36L;
        int listKeyHigh = (int) (listKey >>> 32);
        int listKeyMid = (int) (listKey << 32 >>> 48);
        int listKeyLow = (int) (listKey << 48 >>> 48);
        // cacheKey splits into bits 56–63, 24–55 and 0–23, the byte, int and 24-bit arguments of
        // every Cache.get call below.
        long cacheKey = key ^ 0x5b4dde000878L;
        int cacheKeyHigh = (int) (cacheKey >>> 56);
        int cacheKeyMid = (int) (cacheKey << 8 >>> 32);
        int cacheKeyLow = (int) (cacheKey << 40 >>> 40);
        long noticeKey = key ^ 0x5ed84849eda7L;
        int noticeKeyHigh = (int) (noticeKey >>> 32);
        int noticeKeyMid = (int) (noticeKey << 32 >>> 48);
        int noticeKeyLow = (int) (noticeKey << 48 >>> 48);
        long helloKey = key ^ 0x426426d4d9c0L;
        int helloKeyHigh = (int) (helloKey >>> 48);
        int helloKeyMid = (int) (helloKey << 16 >>> 48);
        int helloKeyLow = (int) (helloKey << 32 >>> 32);
        // recordsKey keeps its top byte apart and its low 56 bits as a long for
        // GameSession.readRecords.
        long recordsKey = key ^ 0xfd1ddf37350L;
        int recordsKeyHigh = (int) (recordsKey >>> 56);
        long recordsKeyLow = recordsKey << 8 >>> 8;
        long dialogKey = key ^ 0x76604212d932L;
        int dialogKeyHigh = (int) (dialogKey >>> 48);
        int dialogKeyMid = (int) (dialogKey << 16 >>> 48);
        int dialogKeyLow = (int) (dialogKey << 32 >>> 32);
        long storeKey = key ^ 0x4bb0238a37dcL;
        long storeKeyHigh = storeKey >>> 16;
        int storeKeyLow = (int) (storeKey << 48 >>> 48);
        long avatarKey = key ^ 0xddb500dc042L;
        long avatarKeyHigh = avatarKey >>> 16;
        int avatarKeyLow = (int) (avatarKey << 48 >>> 48);
        // Passed whole to each Character constructor in command -67.
        long characterKey = key ^ 0x1afeb787ec44L;
        try {
            switch (packet.command) {
                case -75: {
                    final int n3 = packet.input.readInt();
                    Game.messageBox.show(Strings2.amountText, new IntMessage(n3), 0);
                    break;
                }

                // Reads a version short and a length-prefixed body; a length below zero or above
                // the remaining bytes, e.g. 5 with only 3 left, throws IOException into the outer
                // catch.
                case -73: {
                    short version = packet.input.readShort();
                    int length = packet.input.readInt();
                    if (length < 0 || length > packet.input.available()) {
                        throw new IOException();
                    }
                    byte[] array = new byte[length];
                    packet.input.read(array);
                    Cache a = Cache.get((byte) cacheKeyHigh, cacheKeyMid, cacheKeyLow);
                    // The version is stored globally before the body is decoded into the cache
                    // entry's content.
                    Cache.immutableSID = (short) version;

                    new MathUtil();
                    a.entry.content = MathUtil.decode(array);
                    // Builds a record of id short, version short and raw body, so a 10-byte body
                    // gives a 14-byte record.
                    final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    DataOutputStream dataOutput = new DataOutputStream(byteArrayOutputStream);
                    try {
                        dataOutput.writeShort(a.entry.id);
                        dataOutput.writeShort(version);
                        dataOutput.write(array);
                        new MathUtil();
                        // toByteArray is taken before close, which still sees every byte because
                        // DataOutputStream writes straight through to the byte array stream; a
                        // save failure is printed here so the later steps still run.
                        MathUtil.save(text, storeKeyHigh, (short) storeKeyLow, byteArrayOutputStream.toByteArray());
                        dataOutput.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    GameScreen2.getInstance();
                    // With keyShort positive, a pending frameCount other than -1 is played once
                    // and reset to -1, otherwise loading is hidden; keyShort zero or below skips
                    // both.
                    if (keyShort > 0) {
                        if (GameScreen2.frameCount != -1) {
                            final EffectManager effectManager = EffectManager.getInstance();
                            GameScreen2.getInstance();
                            effectManager.play(GameScreen2.frameCount, effectKeyHigh, (short) effectKeyMid, (char) effectKeyLow);
                            GameScreen2.getInstance();
                            GameScreen2.frameCount = -1;
                            return;
                        }
                        Game.hideLoading();
                    }
                    return;
                }

                // Reads a kind byte, then either a short and a status byte or a character list
                // depending on keyPart and kind, and passes the result to updateList on the cache.
                case -67: {
                    byte kind = packet.input.readByte();
                    byte status = -1;
                    short readShort = 0;
                    Vector v7 = null;
                    byte temp = kind;
                    readList: {
                        // With keyPart non-negative, a nonzero kind jumps straight to the list
                        // with status -1, while a zero kind reads the short and a status byte;
                        // with keyPart negative the kind itself becomes the status.
                        if (keyPart >= 0) {
                            if (temp != 0) {
                                break readList;
                            }
                            readShort = packet.input.readShort();
                            temp = packet.input.readByte();
                        }
                        status = temp;
                        // A positive keyShort ends here with a null list, so no character data is
                        // read.
                        if (keyShort > 0) {
                            Cache.get((byte) cacheKeyHigh, cacheKeyMid, cacheKeyLow)
                                    .updateList(kind, status, readShort, listKeyHigh, v7, listKeyMid, (short) listKeyLow);
                            return;
                        }
                    }
                    // Each character carries an int id and a direction byte and is built with
                    // characterKey.
                    v7 = new Vector();
                    short count = packet.input.readShort();
                    int current = 0;
                    boolean check = keyPart > 0;
                    while (true) {
                        if (check) {
                            if (current >= count) {
                                break;
                            }
                            check = false;
                        } else {
                            Character character = new Character(characterKey);
                            character.id = packet.input.readInt();
                            character.direction = packet.input.readByte();
                            v7.addElement(character);
                            current++;
                            check = true;
                        }
                    }
                    Cache.get((byte) cacheKeyHigh, cacheKeyMid, cacheKeyLow)
                            .updateList(kind, status, readShort, listKeyHigh, v7, listKeyMid, (short) listKeyLow);
                    return;
                }

                // x and y are stored as read, unlike command -65, which scales them by 24.
                case -66: {
                    MapSprite mapSprite = new MapSprite();
                    mapSprite.frameIndex = packet.input.readShort();
                    mapSprite.x = packet.input.readByte();
                    mapSprite.y = packet.input.readByte();
                    Cache.get((byte) cacheKeyHigh, cacheKeyMid, cacheKeyLow).addSprite(mapSprite);
                    return;
                }

                // Reads kind, value, a size short, that many bytes widened into a short array and
                // one more byte; with keyPart positive it then reads a sprite list and records
                // before calling updateAvatar.
                case -65: {
                    byte kind = packet.input.readByte();
                    int value = packet.input.readInt();
                    short size = packet.input.readShort();
                    final short[] sizeY = new short[size];
                    int current = 0;
                    boolean check = keyChar > '\0';
                    while (true) {
                        if (check) {
                            if (current < size) {
                                check = false;
                                continue;
                            }
                            // current is reused to hold this extra byte, which reaches
                            // updateAvatar cast back to a byte.
                            current = packet.input.readByte();
                            if (keyPart > 0) {
                                final Vector characterList = new Vector();
                                short spriteCount = packet.input.readShort();
                                int current2 = 0;
                                boolean check2 = keyPart > 0;
                                while (true) {
                                    if (check2) {
                                        if (current2 >= spriteCount) {
                                            final Vector equippedItems = GameSession.readRecords((byte) recordsKeyHigh, packet, recordsKeyLow);
                                            // install runs after the records are read and before
                                            // updateAvatar.
                                            PacketHandler.install();
                                            Cache.get((byte) cacheKeyHigh, cacheKeyMid, cacheKeyLow)
                                                    .updateAvatar(kind, avatarKeyHigh, value, sizeY, (byte) current, characterList,
                                                    (char) avatarKeyLow, equippedItems);
                                            return;
                                        }
                                        check2 = false;
                                        continue;
                                    }
                                    MapSprite sprite = new MapSprite();
                                    sprite.frameIndex = packet.input.readShort();
                                    // Grid coordinates are multiplied by 24; the byte is signed,
                                    // so 3 gives 72 and -2 gives -48.
                                    sprite.x = packet.input.readByte() * 24;
                                    sprite.y = packet.input.readByte() * 24;
                                    sprite.transform = packet.input.readByte();
                                    characterList.addElement(sprite);
                                    current2++;
                                    check2 = true;
                                }
                            }
                        } else {
                            sizeY[current] = packet.input.readByte();
                        }
                        current++;
                        check = true;
                    }
                }

                // Reads a mode and a user name; mode 0 shows an accept/decline dialog with option
                // ids 50 and 51 and stops, while other modes show a notice and, with keyPart
                // positive, move the profile to the cache entry's location.
                case -46: {
                    short mode = packet.input.readShort();
                    String userName = packet.input.readUTF();
                    Cache a2 = Cache.get((byte) cacheKeyHigh, cacheKeyMid, cacheKeyLow);

                    Game.hideLoading();
                    short state = mode;
                    // A char is never negative, so this block always runs.
                    if (keyChar >= '\0') {
                        if (state == 0) {
                            Vector options = new Vector();
                            options.addElement(new MenuOption(Strings2.acceptText, 50));
                            options.addElement(new MenuOption(Strings2.declineText, 51));
                            Game.showDialog((short) dialogKeyHigh, userName, (char) dialogKeyMid, dialogKeyLow, options);
                            return;
                        }
                        Game.showNotice(noticeKeyHigh, (char) noticeKeyMid, noticeKeyLow, userName);
                        if (keyPart <= 0) {
                            return;
                        }
                        state = mode;
                    }
                    // Mode 2 copies the cache target into UnitRegistry.selected before the next
                    // line clears the target.
                    if (state == 2) {
                        UnitRegistry.selected = a2.target;
                    }
                    a2.target = null;
                    PacketHandler.install();
                    // The profile takes the entry's location and the entry takes the current map,
                    // then the camera is clamped at 70 plus the entry offset, e.g. offset 10 gives
                    // 80.
                    GameMidlet.profile.locationX = a2.location.x;
                    GameMidlet.profile.locationY = a2.location.y;
                    a2.map = GameScreen2.getInstance().map;
                    CameraController.getInstance().clampCamera(70 + a2.offset);
                    return;
                }

                // Reads a count and that many contacts, each a UTF name and two ints; they are
                // stored on the cache and shown only after all are read, and a negative count
                // throws at the allocation.
                case -43: {
                    short size = packet.input.readShort();
                    Contact[] contacts = new Contact[size];
                    int equippedItem2 = 0;
                    boolean flag1 = keyShort > 0;
                    while (true) {
                        if (flag1) {
                            if (equippedItem2 >= size) {
                                final Cache a3 = Cache.get((byte) cacheKeyHigh, cacheKeyMid, cacheKeyLow);
                                a3.contacts = contacts;
                                a3.showContacts(contactsKeyHigh, contactsKeyLow);
                                Game.hideLoading();
                                return;
                            }
                            flag1 = false;
                            continue;
                        }
                        contacts[equippedItem2] = new Contact();
                        contacts[equippedItem2].name = packet.input.readUTF();
                        contacts[equippedItem2].id = packet.input.readInt();
                        contacts[equippedItem2].status = packet.input.readInt();
                        ++equippedItem2;
                        flag1 = true;
                    }
                }

                // Reads an entity using the entry key parts and removes that player from the game
                // screen.
                case 51:
                    GameScreen2.getInstance();
                    GameScreen2.removePlayer(PacketHandler.readEntity(
                        (char) entryKeyHigh,
                        (char) entryKeyMid,
                        packet,
                        entryKeyLow));
                    return;

                case 76:
                    // The server info body is parsed entirely by GameSession.
                    GameSession.handleServerInfo(packet);
                    return;

                case 77:
                    // Hello parsing also receives the three hello key parts.
                    GameSession.handleServerHello(
                        (short) helloKeyHigh,
                        (short) helloKeyMid,
                        packet,
                        helloKeyLow);
                    return;

                // Unrecognised commands are ignored and their bodies left unread.
                default:
                    break;
            }
            return;
        } catch (Exception ex2) {
            // Failures are printed and dropped; steps already done, such as the content set in
            // -73, stay in place.
            ex2.printStackTrace();
            return;
        }
    }

    /**
     * Drops the singleton and text; registerInstance then stores null until cinitclone runs again.
     */
    public static void clears() {
        instance = null;
        text = null;
    }
}
