/*
 * Map object that counts remaining down at most once a second and draws a spawn sprite with
 * scattered icons and an h:m:s timer. onTick steps the countdown, sends an open/close packet when
 * it reaches zero, sizes a scatter area from the spawn sprite and fills offsetX and offsetY with
 * random byte offsets. render culls by camera, then draws the sprite, the icons at those offsets,
 * and a label with nextKind plus the timer.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class TimedSpawner extends MapObject {
    public short spawnKind;
    public short nextKind;
    public short spawnCount;
    public int remaining;
    public short iconA;
    private int spanX = 0;
    private int spanY = 0;
    public byte[] offsetX;
    public byte[] offsetY;
    public long lastTick;
    private static String labelPrefix;

    static {
        Static.regClass(122);
        cinitclone();
    }

    public final void onTick(int damage, char killerId, char isFatal) {
        // damage fills the high 32 bits, killerId bits 16 to 31 and isFatal the low 16; XOR with
        // two constants then yields the packet fields, the close code taken from the top 8 bits,
        // its argument from the next 32 and its tail from the low 24.
        long packed = (long) damage << 32 | (long) killerId << 48 >>> 32 | (long) isFatal << 48 >>> 48;
        long openKey = packed ^ 0x7ab8f5bdfbfcL;
        int openId = (int) (openKey >>> 32);
        int openArg = (int) (openKey << 32 >>> 48);
        int openTail = (int) (openKey << 48 >>> 48);
        long closeKey = packed ^ 0x748354ac2c2L;
        int closeCode = (int) (closeKey >>> 56);
        int closeArg = (int) (closeKey << 8 >>> 32);
        int closeTail = (int) (closeKey << 40 >>> 40);

        // Calls within 1000 ms of lastTick do nothing; lastTick only moves on the paths below that
        // set it.
        if (System.currentTimeMillis() - lastTick < 1000L) {
            return;
        }

        int remaining = this.remaining;
        // With positive damage each accepted call decrements remaining and restarts the one-second
        // window; remaining 1 becomes 0 and sends the packet once. The local value then becomes
        // spawnKind, the id used for the sprite lookup.
        if (damage >= 0) {
            if (remaining > 0) {
                this.remaining--;
                remaining = this.remaining;
                if (damage > 0) {
                    if (remaining == 0) {
                        PacketWriter writer = Factory.getInstance();
                        writer.open(openId, (char) openArg, (byte) 83, (char) openTail);
                        writer.close((byte) closeCode, closeArg, closeTail);
                    }
                    lastTick = System.currentTimeMillis();
                    remaining = spawnKind;
                }
            } else {
                lastTick = System.currentTimeMillis();
                remaining = spawnKind;
            }
        }
        CacheEntry entry = GameDataStore.getSession((short) remaining);
        int size = entry.width;
        // With positive killerId the scatter area is measured once: a sprite of width 90 and
        // height 40 sets spanX to 60 and spanY to 20, and later calls return here because spanX is
        // no longer zero.
        measure: {
            if (killerId > '\0') {
                if (size <= 0) {
                    return;
                }
                if (killerId <= '\0') {
                    break measure;
                }
                size = this.spanX;
            }
            if (size != 0) {
                return;
            }
            spanX = entry.width / 3 << 1;
            spanY = entry.height / 2;
        }
        int count = this.spawnCount;
        // With positive killerId a non-positive spawnCount ends the call; otherwise nextInt(3) + 3
        // replaces it as the offset count.
        if (killerId > '\0') {
            if (count <= 0) {
                return;
            }
            count = MathUtil.nextInt(3) + 3;
        }
        this.offsetX = new byte[count];
        this.offsetY = new byte[count];
        int i = 0;
        // A positive isFatal tests the bound before the first fill; otherwise index 0 is filled
        // first.
        boolean checkEnd = isFatal > '\0';
        while (true) {
            if (checkEnd) {
                if (i >= count) {
                    return;
                }
                checkEnd = false;
            } else {
                // Each offset is centred in the span less 10: spanX 60 gives nextInt(50) minus 25,
                // stored as a byte.
                this.offsetX[i] = (byte) (MathUtil.nextInt(this.spanX - 10) - (this.spanX - 10) / 2);
                this.offsetY[i] = (byte) (MathUtil.nextInt(this.spanY - 10) - (this.spanY - 10) / 2);
                i++;
                checkEnd = true;
            }
        }
    }

    public final void render(short scroll, char focus, Graphics graphics, int selected) {
        int edge;
        visible: {
            // With negative kind4 and negative selected, the object is culled unless its span
            // overlaps the view: the right edge x * spacing + spanX / 2 must reach scrollX and,
            // for non-negative scroll, the left edge must not pass scrollX + screenWidth. Negative
            // scroll skips the spawn sprite.
            if (kind4 < 0) {
                edge = x * Element.spacing + spanX / 2;
                int bound = CameraScroller.getInstance().scrollX;
                if (selected < 0) {
                    if (edge < bound) {
                        return;
                    }
                    edge = x * Element.spacing - spanX / 2;
                    if (scroll < 0) {
                        break visible;
                    }
                    bound = CameraScroller.getInstance().scrollX + GameState2.screenWidth;
                }
                if (edge > bound) {
                    return;
                }
            }
            GameDataStore.drawSlot(graphics, spawnKind, x * Element.spacing, y * Element.spacing, 33);
            edge = this.spawnCount;
        }
        int index = 0;
        int step;
        // Steps form the draw loop: 1 tests index against offsetX, 0 draws one icon, then index++
        // returns to 1; 2 and 3 set edge to the sprite height plus a line height; 4 draws the
        // label and timer.
        if (selected <= 0) {
            if (edge > 0) {
                if (selected <= 0) {
                    if (this.offsetX != null) {
                        index = 0;
                        if (focus < '\0') {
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
            } else {
                step = 2;
            }
        } else {
            step = 4;
        }
        while (true) {
            switch (step) {
                case 0:
                    // Icons sit half the sprite height plus 5 above its base, moved by their
                    // offsets.
                    GameDataStore.drawSlot(graphics, iconA, x * Element.spacing + offsetX[index],
                            y * Element.spacing - (GameDataStore.getSession(spawnKind).height / 2 + 5) + offsetY[index], 3);
                    break;
                case 1:
                    if (index >= offsetX.length) {
                        step = 2;
                        continue;
                    }
                    step = 0;
                    continue;
                case 2:
                    step = 3;
                    continue;
                case 3:
                    edge = GameDataStore.getSession(spawnKind).height + Scale.lineHeight;
                    step = 4;
                    continue;
                default:
                    index = edge;
                    if (selected < 0) {
                        int seconds = this.remaining;
                        // With non-negative focus an icon and the prefix plus nextKind are drawn
                        // edge pixels up, raised by Scale.padding while time remains.
                        if (focus >= '\0') {
                            if (seconds > 0) {
                                index += Scale.padding;
                            }
                            GameDataStore.drawSlot(graphics, iconA, (x - 8) * Element.spacing,
                                    y * Element.spacing - index, 3);
                            GameState2.labelRenderer.drawString(graphics,
                                    new StringBuffer(labelPrefix).append(this.nextKind).toString(),
                                    x * Element.spacing, y * Element.spacing - index - Scale.lineHeight / 2, 0);
                            seconds = this.remaining;
                        }
                        // With non-negative scroll, a zero remaining ends render; otherwise it is
                        // split without padding, so 3725 reads 1:2:5.
                        if (scroll >= 0) {
                            if (seconds <= 0) {
                                return;
                            }
                            seconds = this.remaining / 3600;
                        }
                        int hours = seconds;
                        int minutes = (this.remaining - hours * 3600) / 60;
                        int secs = this.remaining - hours * 3600 - minutes * 60;
                        GameState2.textRenderer.drawString(graphics,
                                new StringBuffer(String.valueOf(hours)).append(":").append(minutes).append(":")
                                        .append(secs).toString(), (x + 3) * Element.spacing,
                                y * Element.spacing - index + GameState2.labelRenderer.getHeight() / 2
                                        + 2 * Element.spacing, 2);
                        return;
                    }
                    break;
            }
            index++;
            step = 1;
        }
    }

    /**
     * Decodes the label prefix.
     */
    public static void cinitclone() {
        // Builds labelPrefix by XOR-ing each character of a literal with one of seven keys picked
        // by index modulo 7.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        boolean checkEnd = length != 1;
        while (true) {
            if (checkEnd) {
                if (length <= index) {
                    labelPrefix = new String(chars);
                    return;
                }
                checkEnd = false;
                continue;
            }
            while (true) {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 42;
                        break;
                    case 1:
                        key = 41;
                        break;
                    case 2:
                        key = 73;
                        break;
                    case 3:
                        key = 49;
                        break;
                    case 4:
                        key = 76;
                        break;
                    case 5:
                        key = 109;
                        break;
                    default:
                        key = 32;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
                if (length != 0) {
                    checkEnd = true;
                    break;
                }
            }
        }
    }

    public static void clears() {
        // Drops the prefix; cinitclone has to run again before render draws its label.
        labelPrefix = null;
    }
}
