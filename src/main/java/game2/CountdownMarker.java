/*
 * Draws a timed map marker: its item sprite, optional status icons and, when the cursor is on the
 * marker's cell, a panel with a green progress bar, an h:m:s timer and a yellow time bar. All of
 * it happens in render, whose four arguments act as mode flags by their sign. The item comes from
 * GameDataStore by targetStage, and its duration and extraDuration, each multiplied by 60, bound
 * timeLeft. labelPrefix is built once by cinitclone from the static initializer and dropped by
 * clears.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class CountdownMarker extends MapObject {
    public byte markerIndex;
    public byte markerLevel;
    public boolean active = false;
    public short timeLeft;
    public short lastStage = -1;

    public int stage;
    public int targetStage;
    public int currentStage;

    public byte progressA;

    public byte progressB;
    public int tile;
    public boolean flagA;
    public boolean flagB;

    public long startTime;

    public boolean hidden;
    private static String labelPrefix;

    static {
        Static.regClass(11);
        cinitclone();
    }

    public final void render(short stageArg, char activeLevel, Graphics graphics, int causeCode) {
        // Horizontal culling: nothing is drawn when the marker sits more than 10 pixels left of
        // scrollX, and with non-negative stageArg render also stops when stage * spacing lies more
        // than 10 pixels past the right screen edge.
        if (this.x * Element.spacing >= CameraScroller.getInstance().scrollX - 10) {
            int value = this.stage * Element.spacing;
            if (stageArg >= 0) {
                if (value > CameraScroller.getInstance().scrollX + GameState2.screenWidth + 10) {
                    return;
                }
                // From here value holds the active flag; with positive activeLevel an active
                // marker gets fontImage drawn 13 units left and 18 up, and value is then replaced
                // by the cursor column.
                value = this.active ? 1 : 0;
            }
            if (activeLevel > '\0') {
                if (value != 0) {
                    graphics.drawImage(GameScreen3.fontImage, (this.x - 13) * Element.spacing,
                            (this.y - 18) * Element.spacing, 0);
                }
                value = GameScreen3.cursor.x;
            }
            int anchorX = value;
            int anchorY = GameScreen3.cursor.y;
            int stageMatch = this.stage;
            int matchValue = anchorX;
            resolved: {
                pick: {
                    // With positive activeLevel, the label prefix plus markerIndex is drawn 44
                    // units up when the cursor sits on (stage, currentStage), and a targetStage of
                    // -1 ends render. Otherwise render ends when stage equals the current anchor
                    // value.
                    if (activeLevel > '\0') {
                        if (stageMatch == matchValue) {
                            stageMatch = this.currentStage;
                            matchValue = anchorY;
                            if (activeLevel < '\0') {
                                break pick;
                            }
                            if (stageMatch == matchValue) {
                                GameState2.textRenderer.drawString(graphics,
                                        new StringBuffer(labelPrefix).append(markerIndex).toString(),
                                        this.x * Element.spacing, (this.y - 44) * Element.spacing, 2);
                            }
                        }
                        stageMatch = this.targetStage;
                        if (activeLevel < '\0') {
                            break resolved;
                        }
                        matchValue = -1;
                    }
                }
                if (stageMatch == matchValue) {
                    return;
                }
                stageMatch = this.targetStage;
            }
            // 33 is Graphics.HCENTER | Graphics.BOTTOM, so the item stands on the marker's scaled
            // position, with tile choosing its frame.
            ItemDef def = GameDataStore.findEntity(stageMatch);
            def.draw(graphics, this.tile, this.x * Element.spacing, this.y * Element.spacing, 33);
            // maxTime is (duration + extraDuration) * 60; duration 2 and extraDuration 1 give 180.
            int maxTime = def.duration * 60 + def.extraDuration * 60;
            int check = this.timeLeft;
            int limit = maxTime;
            limitChecked: {
                limitSkipped: {
                    // With non-negative stageArg, a timeLeft above maxTime ends render unless
                    // extraDuration is -1, and with negative causeCode a progressA of exactly 100
                    // also ends it. With negative stageArg, render ends when timeLeft equals
                    // maxTime.
                    if (stageArg >= 0) {
                        if (check > limit) {
                            check = def.extraDuration;
                            limit = -1;
                            if (stageArg < 0) {
                                break limitSkipped;
                            }
                            if (check != limit) {
                                return;
                            }
                        }
                        check = this.progressA;
                        if (causeCode >= 0) {
                            break limitChecked;
                        }
                        limit = 100;
                    }
                }
                if (check == limit) {
                    return;
                }
                check = this.timeLeft;
            }
            // A negative timeLeft ends render here; with non-negative causeCode the test is made
            // on progressA instead.
            if (stageArg >= 0) {
                if (check < 0) {
                    return;
                }
                check = this.flagB ? 1 : 0;
            }
            // Status icons: with negative causeCode and non-negative stageArg, flagB draws
            // frameImages[1] up and right of the marker and flagA draws frameImages[0] to its
            // left.
            if (causeCode < 0) {
                if (check != 0) {
                    graphics.drawImage(GameScreen3.frameImages[1], (this.x + 5) * Element.spacing,
                            (this.y - 12) * Element.spacing, 3);
                }
                check = this.flagA ? 1 : 0;
            }
            if (causeCode <= 0) {
                if (check != 0) {
                    graphics.drawImage(GameScreen3.frameImages[0], (this.x - 7) * Element.spacing,
                            this.y * Element.spacing, 3);
                }
                check = this.stage;
            }
            int other = anchorX;
            // Focus test: with non-positive causeCode the panel is kept when the cursor is on
            // (stage, currentStage); otherwise, with positive activeLevel, lastStage must equal
            // GameScreen3.activeIndex and not be -1, or render ends. Cells become pixels by
            // multiplying by 24 and spacing, so cell 3 at spacing 2 sits at 144.
            focusChecked: {
                focusMatched: {
                    if (causeCode <= 0) {
                        if (check == other) {
                            check = this.currentStage;
                            other = anchorY;
                            if (activeLevel < '\0') {
                                break focusChecked;
                            }
                            if (check == other) {
                                break focusMatched;
                            }
                        }
                        check = this.lastStage;
                        other = -1;
                    }
                    if (activeLevel > '\0') {
                        if (check == other) {
                            return;
                        }
                        check = this.lastStage;
                        other = GameScreen3.activeIndex;
                    }
                    if (causeCode >= 0) {
                        break focusChecked;
                    }
                    if (check != other) {
                        return;
                    }
                }
                anchorX = anchorX * 24 * Element.spacing;
                anchorY = anchorY * 24 * Element.spacing;
                check = this.lastStage;
                other = -1;
            }
            panel: {
                // In the panel, anchors switch to the marker's own cell when lastStage equals
                // activeIndex; the green bar is progressB percent of 30 units, so progressB 50
                // fills 15 units, inside a 31 by 5 unit box filled with colour 1 and outlined.
                if (causeCode < 0) {
                    if (check != other) {
                        check = this.lastStage;
                        other = GameScreen3.activeIndex;
                        if (stageArg < 0) {
                            break panel;
                        }
                        if (check == other) {
                            anchorX = this.stage * 24 * Element.spacing;
                            anchorY = this.currentStage * 24 * Element.spacing;
                        }
                    }
                    def.draw(graphics, 7, anchorX - 3, anchorY - 40 * Element.spacing, 33);
                    graphics.setColor(1);
                    graphics.fillRect(anchorX - 4 * Element.spacing, anchorY - 38 * Element.spacing,
                            31 * Element.spacing, 5 * Element.spacing);
                    graphics.setColor(65280);
                    graphics.fillRect(anchorX - 3 * Element.spacing, anchorY - 37 * Element.spacing,
                            progressB * 30 / 100 * Element.spacing, 3 * Element.spacing);
                    graphics.setColor(2512938);
                    graphics.drawRect(anchorX - 4 * Element.spacing, anchorY - 38 * Element.spacing,
                            31 * Element.spacing, 4 * Element.spacing);
                    // check and other now give duration * 60 * 60, from which startTime is
                    // subtracted to get remainingSeconds.
                    check = def.duration * 60;
                    other = 60;
                }
            }
            long remainingSeconds = check * other - this.startTime;
            long spare = def.duration * 60 - this.timeLeft;
            String prefix = "";
            long hoursBase = remainingSeconds;
            long divisor = 0L;
            // With negative causeCode a negative remainder is clamped to 0 and split into hours,
            // minutes and seconds without zero padding, so 3725 shows as 1:2:5.
            if (causeCode < 0) {
                if (hoursBase < divisor) {
                    remainingSeconds = 0L;
                }
                hoursBase = remainingSeconds / 60L;
                divisor = 60L;
            }
            long hours = hoursBase / divisor;
            long minutes = remainingSeconds / 60L % 60L;
            long seconds = remainingSeconds % 60L;
            String timeText = new StringBuffer(String.valueOf(prefix)).append(hours).append(":").append(minutes)
                    .append(":").append(seconds).toString();
            String label;
            int barWidth;
            // StringRegistry.timeUp replaces the timer when spare (duration * 60 minus timeLeft)
            // is not positive, or when time has run out under negative causeCode.
            if (stageArg >= 0) {
                label = timeText;
                if (spare > 0L) {
                    barWidth = remainingSeconds < 0L ? -1 : remainingSeconds == 0L ? 0 : 1;
                    if (causeCode < 0) {
                        if (barWidth <= 0) {
                            label = StringRegistry.timeUp;
                        }
                        GameState2.textRenderer.drawString(graphics, label, anchorX + 5 * Element.spacing,
                                anchorY - 49 * Element.spacing, 0);
                        // barWidth maps timeLeft to 30 units through a percentage: timeLeft 90 of
                        // duration 3 (180) gives 50 percent, then 15 units, each integer division
                        // rounding down.
                        barWidth = this.timeLeft * 100 / (def.duration * 60) * 30 / 100;
                    }
                } else {
                    label = StringRegistry.timeUp;
                    GameState2.textRenderer.drawString(graphics, label, anchorX + 5 * Element.spacing,
                            anchorY - 49 * Element.spacing, 0);
                    barWidth = this.timeLeft * 100 / (def.duration * 60) * 30 / 100;
                }
            } else {
                label = timeText;
                GameState2.textRenderer.drawString(graphics, label, anchorX + 5 * Element.spacing,
                        anchorY - 49 * Element.spacing, 0);
                barWidth = this.timeLeft * 100 / (def.duration * 60) * 30 / 100;
            }
            int fill = barWidth;
            // With non-negative stageArg a zero width is raised to 1 so the bar stays visible;
            // with non-negative activeLevel a width of 30 or more is held at 29, and a timeLeft
            // past duration * 60 sets the full 30.
            if (stageArg >= 0) {
                if (barWidth == 0) {
                    fill = 1;
                }
                barWidth = fill;
            }
            short cap = 30;
            if (activeLevel >= '\0') {
                if (barWidth >= cap) {
                    fill = 29;
                }
                barWidth = def.duration * 60;
                cap = this.timeLeft;
            }
            int diff = barWidth - cap;
            if (stageArg >= 0) {
                if (diff < 0) {
                    fill = 30;
                }
                // The yellow bar sits 6 units below the green one, in a box of the same 31-unit
                // width.
                graphics.setColor(1);
                graphics.fillRect(anchorX - 4 * Element.spacing, anchorY - 32 * Element.spacing,
                        31 * Element.spacing, 5 * Element.spacing);
                graphics.setColor(255, 255, 0);
                graphics.fillRect(anchorX - 3 * Element.spacing, anchorY - 31 * Element.spacing,
                        fill * Element.spacing, 3 * Element.spacing);
                graphics.setColor(2512938);
                graphics.drawRect(anchorX - 4 * Element.spacing, anchorY - 32 * Element.spacing,
                        31 * Element.spacing, 4 * Element.spacing);
                diff = 0;
            }
            int shift = diff;
            boolean showFlag = this.flagB;
            // Button frames: flagB draws frame 1 at 5 units right of the anchor, or 11 when flagA
            // is also set under non-negative stageArg, and flagA's frame 0 then moves from 4 to -2
            // units so the two stay apart.
            if (causeCode <= 0) {
                if (showFlag) {
                    shift = 1;
                    int offset = this.flagA ? 1 : 0;
                    if (stageArg >= 0) {
                        offset = offset != 0 ? 6 : 0;
                    }
                    GameScreen3.rightButton.drawFrame(1, anchorX + (5 + offset) * Element.spacing,
                            anchorY - 22 * Element.spacing, 0, graphics);
                }
                showFlag = this.flagA;
            }
            if (showFlag) {
                GameScreen3.rightButton.drawFrame(0, anchorX + (4 - shift * 6) * Element.spacing,
                        anchorY - 22 * Element.spacing, 0, graphics);
            }
            return;
        }
    }

    /**
     * Decodes the label prefix.
     */
    public static void cinitclone() {
        // Builds labelPrefix by XOR-ing each character of a literal with one of seven keys chosen
        // by its index modulo 7, then storing the resulting string.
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
                        key = 76;
                        break;
                    case 1:
                        key = 2;
                        break;
                    case 2:
                        key = 107;
                        break;
                    case 3:
                        key = 30;
                        break;
                    case 4:
                        key = 35;
                        break;
                    case 5:
                        key = 90;
                        break;
                    default:
                        key = 76;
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
        // Drops the prefix; cinitclone has to run again before render draws the marker label.
        labelPrefix = null;
    }
}
