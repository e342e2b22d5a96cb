/*
 * A scrollable, framed text panel. setContent splits a source string into alternating text and
 * image-reference segments. Text becomes positioned ItemData lines, image references become
 * TextBlock entries, and the view is then sized and centred around the result. updateScroll runs
 * once per frame: it turns drags, releases and up/down keys into a target scroll, then eases
 * scrollY toward that target. paint draws the frame, clips and translates by scrollY, and draws
 * the lines and then the blocks. Scroll state is held in static fields shared by every instance;
 * clears resets it, and onCommand with command 0 empties the content and drops the singleton.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollTextView extends GameScreen {
    /**
     * Singleton created lazily by getInstance and set back to null by onCommand command 0 and by
     * clears, so the next getInstance builds a fresh view.
     */
    public static ScrollTextView instance;
    /**
     * ItemData entries added by addWrappedLines, each with its x, a y stacked lineHeight apart,
     * its text and an align value that paint uses.
     */
    private Vector lines = new Vector();
    /**
     * TextBlock entries for image references, built in setContent and drawn after the text lines.
     */
    private Vector blocks = new Vector();
    /**
     * Image table keyed by the string form of an image id; it is kept so that reload can rebuild
     * the layout.
     */
    private Hashtable images;
    /**
     * Kept for reload; also drawn by drawFrame in paint, and its width in textFont sets
     * contentHeight.
     */
    private String text = "";
    private String source = "";
    private int viewX;
    private int viewY;
    private int viewWidth;
    private int viewHeight;
    private int textX = 5;
    /**
     * y of the most recently added line; addWrappedLines pre-increments it, and setContent starts
     * it at -10 and moves it below each image.
     */
    private int cursorY = 5;
    private int contentHeight = 30;
    /**
     * Holds the type passed to setContent, where -1 means no close item; onCommand also passes it
     * to writeFlagInt.
     */
    private byte align;
    /**
     * Horizontal offset of the content inside the frame, applied in paint's translate and in block
     * column positions.
     */
    private int indent;
    /**
     * scrollY captured when a drag starts; while dragging, the target is this value plus the drag
     * delta.
     */
    private int scrollBase = 0;
    private boolean dragging = false;
    /**
     * Fling velocity set on release, scaled so that scrollY moves by inertia/10 per frame inside
     * the content; it decays each frame.
     */
    private int inertia;
    private int frameCount;
    /**
     * touchFrame and touchY are sampled every third tick while dragging, so release speed is
     * measured over the last few frames only.
     */
    private int touchFrame;
    private int touchY;
    /**
     * Width of the widest wrapped line, used to shrink the view in setContent.
     */
    private int contentWidth = 0;
    /**
     * Static scroll state: scrollY is the drawn offset and targetScroll is where easing heads;
     * scrollVelocity keeps the leftover in sixteenths of a pixel between frames.
     */
    private static int targetScroll;
    private static int scrollY;
    private static int scrollVelocity;
    private static int scrollDelta;
    /**
     * Largest allowed scroll; values below 0 or above this count as overscroll.
     */
    private static int maxScroll;
    private static int swipeSpeed;
    /**
     * Vertical step between lines; cinitclone sets 14 and the constructor replaces it with
     * Metrics.fontHeight.
     */
    private static int lineHeight;
    /**
     * Substring whose presence in a line makes addWrappedLines use specialFont.
     */
    private static String marker;
    private long lastTime;

    /**
     * Builds marker by XOR-ing each char with a key that repeats every seven positions, then sets
     * the default line height; the static initializer runs it.
     */
    public static void cinitclone() {
        char[] chars = "".toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 44;
                    break;
                case 2:
                    key = 125;
                    break;
                case 3:
                    key = 78;
                    break;
                case 4:
                    key = 47;
                    break;
                case 5:
                    key = 89;
                    break;
                default:
                    key = 110;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        marker = new String(chars);
        lineHeight = 14;
    }

    /**
     * Lazily creates the singleton on first use.
     */
    public static ScrollTextView getInstance() {
        if (instance == null) {
            instance = new ScrollTextView();
        }
        return instance;
    }

    /**
     * Command 1 forwards the unpacked id, value and flag together with align to StateSaver;
     * command 0 tears the view down; any other command is ignored, and idx is never read.
     */
    public final void onCommand(char char1, char char2, int command, int idx, int key) {
        // the arguments for the state saver arrive packed and masked
        long packed = ((long) char1 << 48 | (long) char2 << 48 >>> 16 | (long) key << 32 >>> 32) ^ 0x606c200e05fbL;
        // After unmasking, id comes from the top 16 bits, value from the middle 32 bits and flag
        // from the low 16 bits.
        int id = (int) (packed >>> 48);
        int value = (int) (packed << 16 >>> 32);
        int flag = (int) (packed << 48 >>> 48);
        switch (command) {
            case 1:
                StateSaver.getInstance().writeFlagInt((char) id, align, value, (short) flag);
                break;

            case 0:
                // Clears the content and shared caches and drops the singleton, so the next
                // getInstance builds a new view.
                lines.removeAllElements();
                blocks.removeAllElements();
                images.clear();
                GameCanvas.cache = null;
                GameCanvas.cleanup();
                instance = null;
                break;

            default:
                break;
        }
    }

    /**
     * Sizes the view from the screen, adds the back item and takes the line height from the
     * current font metrics.
     */
    public ScrollTextView() {
        updateSize();
        backItem = new MenuItem(Strings2.back, 0);
        lineHeight = Metrics.fontHeight;
    }

    /**
     * Full-size view: screen width minus 20, and screen height minus the bottom bar and 20 more;
     * setContent may later shrink both.
     */
    private void updateSize() {
        viewWidth = GameCanvas.screenWidth - 20;
        viewHeight = GameCanvas.screenHeight - GameCanvas.bottomBarHeight - 20;
    }

    /**
     * Restores full view size first so that shrinking from the previous layout does not carry
     * over, then rebuilds from the stored arguments.
     */
    public final void reload() {
        updateSize();
        setContent(images, text, source, align);
    }

    /**
     * Splits s at each separator: the part before it, and then the remainder up to the next
     * newline, are parsed as separate pieces, and whatever is left at the end is parsed last.
     */
    private void addLines(String s) {
        // param is the derived key without its low byte and flag is that low byte; both travel
        // through parseLines, which recombines them.
        long key = 0x46175b58b76bL ^ 0x3251293d345aL;
        long param = key >>> 8;
        int flag = (int) (key << 56 >>> 56);

        int index;
        while ((index = s.indexOf("")) != -1) {
            parseLines(s.substring(0, index), "", param, (byte) flag);

            String s1;
            if ((index = (s1 = s.substring(index + 1, s.length())).indexOf("\n")) == -1) {
                parseLines(s1, "", param, (byte) flag);
                return;
            }

            parseLines(s1.substring(0, index), "", param, (byte) flag);
            s = s1.substring(index + 1);
        }

        parseLines(s, "", param, (byte) flag);
    }

    /**
     * Handles colour codes: text before a marker is added with code 0, and the digit right after
     * the marker gives the code for the text up to the next newline; the loop repeats on the rest.
     */
    private void parseLines(String text, String prefix, long param, byte flag) {
        // Recombines param and flag, unmasks them, then splits the result into the top byte
        // (innerFlag) and the low 56 bits (innerParam), passed on as flags and width.
        long key = (param << 8 | (long) flag << 56 >>> 56) ^ 0x3c3925aee82dL;
        int innerFlag = (int) (key >>> 56);
        long innerParam = key << 8 >>> 8;

        while (true) {
            if (text.equals("")) {
                return;
            }

            int idx;
            if ((idx = text.indexOf("")) == -1) {
                break;
            }

            String s1 = text.substring(0, idx);
            int colorCode = s1.equals("") ? 1 : 0;
            if (flag >= 0) {
                if (colorCode == 0) {
                    addWrappedLines(s1, (byte) innerFlag, prefix, innerParam, 0);
                }

                // Reads the single character after the marker as a decimal digit; a non-digit
                // throws NumberFormatException.
                colorCode = Integer.parseInt(text.substring(idx + 1, idx + 2));
            }

            if (param < 0L) {
                return;
            }

            // Skips the marker and the digit so the remaining text starts at the coloured content.
            text = text.substring(idx + 2, text.length());
            int lineEnd;
            if ((lineEnd = text.indexOf("\n")) != -1) {
                addWrappedLines(text.substring(0, lineEnd), (byte) innerFlag, prefix, innerParam, colorCode);
                text = text.substring(lineEnd + 1);
                if (flag >= 0) {
                    continue;
                }
            }

            addWrappedLines(text, (byte) innerFlag, prefix, innerParam, colorCode);
            return;
        }

        addWrappedLines(text, (byte) innerFlag, prefix, innerParam, 0);
    }

    /**
     * Wraps str to viewWidth - 30 - 8*scale pixels (for example 182 for viewWidth 220 at scale 1)
     * and adds one ItemData per wrapped line, with colorHex prefixed to its text and align set to
     * alignment.
     */
    private void addWrappedLines(String str, byte flags, String colorHex, long width, int alignment) {
        boolean useSpecialFont = false;
        String[] wrapped;
        // Lines containing marker are wrapped and measured with specialFont, except that negative
        // flags fall back to textFont for wrapping.
        if (str.indexOf(marker) != -1) {
            useSpecialFont = true;
            wrapped = GameCanvas.specialFont.wrap(str, viewWidth - 30 - 8 * Metrics.scale);
            if (flags < 0) {
                wrapped = GameCanvas.textFont.wrap(str, viewWidth - 30 - 8 * Metrics.scale);
            }
        } else {
            wrapped = GameCanvas.textFont.wrap(str, viewWidth - 30 - 8 * Metrics.scale);
        }

        int index = 0;
        // a negative width skips the bounds check for the first line
        boolean checkBounds = width >= 0L;
        while (true) {
            if (checkBounds && index >= wrapped.length) {
                return;
            }

            int len;
            if (flags >= 0) {
                if (useSpecialFont) {
                    len = GameCanvas.specialFont.stringWidth(wrapped[index]);
                } else {
                    len = GameCanvas.textFont.stringWidth(wrapped[index]);
                }
            } else {
                // With negative flags the width is not measured, so contentWidth grows by at most
                // 1 from this line.
                len = useSpecialFont ? 1 : 0;
            }

            if (len > contentWidth) {
                contentWidth = len;
            }

            ItemData fmItem;
            (fmItem = new ItemData(textX, cursorY += lineHeight, new StringBuffer(String.valueOf(colorHex)).append(wrapped[index]).toString())).align = alignment;
            lines.addElement(fmItem);
            index++;
            checkBounds = true;
        }
    }

    /**
     * Rebuilds lines and blocks from source, then derives the view size, position and scroll
     * range; reload calls it again with the stored values.
     */
    public final void setContent(Hashtable images, String text, String source, byte type) {
        frameCount = 0;
        closeItem = null;
        if (type != -1) {
            closeItem = new MenuItem(Strings2.close, 1);
        }
        this.align = type;
        contentWidth = 0;
        // Frame content height comes from the title width plus 20*scale, with a floor of 50 +
        // 20*scale; for example, a title 20 wide at scale 1 gives 40, which is raised to 70.
        contentHeight = GameCanvas.textFont.stringWidth(text) + 20 * Metrics.scale;
        if (contentHeight < 50 + 20 * Metrics.scale) {
            contentHeight = 50 + 20 * Metrics.scale;
        }
        this.images = images;
        this.text = text;
        this.source = source;
        lines.removeAllElements();
        blocks.removeAllElements();
        boolean alternate = false;
        textX = 0;
        cursorY = -10;

        int i;
        // Source segments alternate: even segments are text and odd segments are image specs of
        // the form id,anchor,stacked.
        while ((i = source.indexOf("")) != -1) {
            String s = source.substring(0, i);
            source = source.substring(i + 1, source.length());

            if (alternate) {
                int commaIdx = s.indexOf(",");
                String identifier = s.substring(0, commaIdx);
                s = s.substring(commaIdx + 1, s.length());
                commaIdx = s.indexOf(",");

                int anchor = Integer.parseInt(s.substring(0, commaIdx));
                boolean stacked = Integer.parseInt(s.substring(commaIdx + 1, s.length())) != 0;

                Image image = (Image) images.get(new StringBuffer(String.valueOf(identifier)).toString());
                int side = 0;
                // With MIDP Graphics anchors, 17 (TOP|HCENTER) puts the block in the middle column
                // and 24 (TOP|RIGHT) in the right column; any other anchor uses column 0.
                if (anchor == 17) {
                    side = 1;

                } else if (anchor == 24) {
                    side = 2;
                }

                // The block starts 5 pixels below where the next text line would go.
                TextBlock block = new TextBlock(Integer.parseInt(identifier), side, cursorY + lineHeight + 5, anchor);
                image.getWidth();
                block.height = image.getHeight();
                // A stacked image aligns its bottom edge with the previous block's bottom. For
                // example, a previous block at y 100 with height 30 and a new image 50 high gives
                // previous y 120 and new y 100.
                if (stacked) {
                    TextBlock lastBlock = (TextBlock) blocks.elementAt(blocks.size() - 1);
                    int blockHeight = ((Image) images.get(new StringBuffer(String.valueOf(lastBlock.imageId)).toString())).getHeight();

                    if (image.getHeight() > blockHeight) {
                        lastBlock.y += image.getHeight() - blockHeight;
                    }

                    block.y = lastBlock.y + blockHeight - image.getHeight();
                }

                // Text continues 10 pixels above the image's bottom edge, because the next line
                // adds lineHeight first.
                cursorY = block.y + image.getHeight() - 10;
                blocks.addElement(block);
                // Empties s so the image spec is not also parsed as text.
                s = "";
            }

            alternate = alternate ? false : true;

            while (true) {
                while ((i = s.indexOf("")) != -1) {
                    String segment = s.substring(0, i);
                    s = s.substring(i + 1, s.length());

                    try {
                        // Segments that parse as hex are added with a prefix and then pull cursorY
                        // back by half a line; any other segment is added as plain text.
                        Integer.parseInt(segment, 16);
                        addLines("".concat(String.valueOf(segment)));
                        cursorY -= lineHeight / 2;

                    } catch (Exception e) {
                        addLines(segment);
                    }
                }

                if (!s.equals("")) {
                    // The trailing piece is added without its last character.
                    addLines(s.substring(0, s.length() - 1));
                }

                if (source.indexOf("") != -1 || source.indexOf("") == -1) {
                    break;
                }

                s = source;
                source = "";
            }
        }

        // Text after the last separator is added as plain lines.
        addLines(source);
        indent = 9 * Metrics.scale;
        // Content width is floored at 140*scale.
        if (contentWidth < 140 * Metrics.scale) {
            contentWidth = 140 * Metrics.scale;
        }

        // Narrow content shrinks the view. For example, contentWidth 150 with viewWidth 220 (150 <
        // 190) gives viewWidth 170 at scale 1, and indent becomes 10*scale.
        if ((contentWidth >= 120) && (contentWidth < viewWidth - 30)) {
            viewWidth = contentWidth + 20 * Metrics.scale;
            indent = 10 * Metrics.scale;
        }

        // Short content shrinks the height to the last line plus 10, two line heights and 20; the
        // next check then applies a minimum height.
        if (cursorY + 10 + (lineHeight << 1) < viewHeight - 30) {
            viewHeight = cursorY + 10 + (lineHeight << 1) + 20;
        }

        if (viewHeight < 80 * Metrics.scale + BaseScreen4.headerHeight) {
            viewHeight = 80 * Metrics.scale + BaseScreen4.headerHeight;
        }

        // maxScroll is the content bottom minus the visible text area. For example, cursorY 400,
        // viewHeight 300, titleHeight 20, padding 4 and lineHeight 14 give 400 - 244 = 156; it is
        // clamped at 0.
        if ((maxScroll = cursorY - (viewHeight - Drawing.titleHeight - 2 * Metrics.padding - (lineHeight << 1))) < 0) {
            maxScroll = 0;
        }

        // Scroll restarts at the top, and the view is centred above the bottom bar.
        targetScroll = 0;
        scrollY = 0;
        viewX = (GameCanvas.screenWidth - viewWidth) / 2;
        viewY = (GameCanvas.screenHeight - GameCanvas.bottomBarHeight - viewHeight) / 2;
        lastTime = System.currentTimeMillis();
    }

    /**
     * Per-frame scrolling: drags move scrollY directly, releases may start a fling, the up and
     * down keys move the target by 14, the target is clamped, and scrollY then eases toward it.
     * The max and step arguments gate which of these branches run.
     */
    @Override
    public final void updateScroll(char hour, int max, short step) {
        if (System.currentTimeMillis() - lastTime >= 1000L) {
            lastTime = System.currentTimeMillis();
        }

        frameCount++;
        boolean needsAdjust = false;
        int state = swipeSpeed;
        if (max > 0) {
            if (state != 0) {
                // Halves swipeSpeed toward zero, for example 10 → 5 → 2 → 1 → 0. A value of -1
                // would stay at -1, so the next check zeroes it.
                swipeSpeed += -swipeSpeed >> 1;
            }
            state = swipeSpeed;
        }

        if (max > 0) {
            if (state == -1) {
                swipeSpeed = 0;
            }
            state = GameCanvas.pointerDown ? 1 : 0;
        }

        if (max > 0) {
            // A press inside the view starts a drag, saving scrollY as the base and stopping any
            // fling.
            if (state != 0 && GameCanvas.isPointerInside(viewX, viewY, viewWidth, viewHeight) && !dragging) {
                scrollBase = scrollY;
                dragging = true;
                inertia = 0;
            }
            state = dragging ? 1 : 0;
        }

        if (state != 0) {
            int swipeDelta = GameCanvas.getDragDelta();
            state = GameCanvas.pointerDragged ? 1 : 0;
            if (state != 0) {
                // Samples the finger position every third tick so that release speed reflects only
                // recent motion.
                if (GameCanvas.tick % 3 == 0) {
                    touchY = GameCanvas.pointerY;
                    touchFrame = frameCount;
                }

                targetScroll = scrollBase + swipeDelta;
                inertia = 0;
                // dragging past either end moves at half speed
                if (targetScroll < 0 || targetScroll > maxScroll) {
                    targetScroll = scrollBase + swipeDelta / 2;
                }

                // During a drag the view follows the finger directly, with no easing.
                scrollY = targetScroll;
            }

            state = GameCanvas.pointerReleased ? 1 : 0;
            if (max >= 0) {
                if (state != 0) {
                    dragging = false;
                    int timelaps = frameCount - touchFrame;
                    int touchMovementy = touchY - GameCanvas.pointerY;
                    state = MathUtil.abs(touchMovementy);
                    int limit = 40;
                    if (step <= 0) {
                        // A fling needs more than 40 pixels of motion within 10 frames while the
                        // target is strictly inside the range. For example, 60 pixels over 3
                        // frames gives inertia 60/3*10 = 200.
                        if (state > limit && timelaps < 10 && targetScroll > 0 && targetScroll < maxScroll) {
                            inertia = touchMovementy / timelaps * 10;
                        }

                        // touchFrame is reset, and a drag shorter than 10 pixels just keeps the
                        // target at base plus delta.
                        touchFrame = -1;
                        state = Math.abs(swipeDelta);
                        limit = 10;
                    }

                    if (state < limit) {
                        targetScroll = scrollBase + swipeDelta;
                    }
                }

                state = GameCanvas.keys[2] ? 1 : 0;
            }
        } else {
            state = GameCanvas.keys[2] ? 1 : 0;
        }

        // keys[2] moves the target up 14 pixels and keys[8] moves it down 14; either one requests
        // the clamp below.
        boolean upPressed = state != 0;
        if (upPressed) {
            targetScroll -= 14;
            needsAdjust = true;
        }

        if (upPressed && max > 0) {
            state = 1;
        } else {
            state = GameCanvas.keys[8] ? 1 : 0;
            if (max >= 0) {
                if (state != 0) {
                    needsAdjust = true;
                    targetScroll += 14;
                }
                state = needsAdjust ? 1 : 0;
            }
        }

        // After a key move, the target is clamped to 0..maxScroll.
        if (state != 0) {
            state = targetScroll;
            if (step <= 0) {
                if (state < 0) {
                    targetScroll = 0;
                }
                state = targetScroll;
            }

            if (max >= 0) {
                if (state > maxScroll) {
                    targetScroll = maxScroll;
                }
                state = inertia;
            }
        } else {
            state = inertia;
        }

        int compare;
        // With inertia, scrollY moves by inertia/10 inside the content and inertia decays by a
        // tenth per frame. Overscroll is capped at half the view height beyond either end, where
        // the fling stops. The target then follows scrollY.
        settle:
        {
            if (max > 0) {
                if (state != 0) {
                    int pos;
                    if (scrollY >= 0 && scrollY <= maxScroll) {
                        pos = scrollY;
                    } else {
                        // outside the content the fling slows down faster
                        inertia -= inertia / 4;
                        scrollY += inertia / 20;
                        pos = inertia / 10;
                        if (step < 0) {
                            if (pos <= 1) {
                                inertia = 0;
                            }
                            pos = scrollY;
                        }
                    }

                    int numerator;
                    int divisor;
                    bounce:
                    {
                        overshoot:
                        {
                            if (step <= 0) {
                                if (pos < 0) {
                                    if (scrollY >= -viewHeight / 2) {
                                        break overshoot;
                                    }

                                    scrollY = -viewHeight / 2;
                                    targetScroll = 0;
                                    inertia = 0;
                                    break overshoot;
                                }
                                pos = scrollY;
                            }

                            if (step <= 0) {
                                if (pos > maxScroll) {
                                    numerator = scrollY;
                                    divisor = maxScroll + viewHeight / 2;
                                    if (step >= 0) {
                                        break bounce;
                                    }

                                    if (numerator < divisor) {
                                        scrollY = maxScroll + viewHeight / 2;
                                        targetScroll = maxScroll;
                                        inertia = 0;
                                    }
                                } else {
                                    scrollY += inertia / 10;
                                }
                            } else {
                                scrollY = pos + maxScroll;
                            }
                        }

                        targetScroll = scrollY;
                        inertia -= inertia / 10;
                        numerator = inertia;
                        divisor = 10;
                    }

                    // The fling ends once its per-frame step rounds to zero; for example, 200
                    // decays 180, 162, ... until it is below 10.
                    if (numerator / divisor == 0) {
                        inertia = 0;
                    }

                    state = scrollY;
                    compare = targetScroll;
                    break settle;
                }

                state = scrollY;
            }

            // Without a fling, a target outside 0..maxScroll is pulled back to the nearest end, so
            // overscroll springs back.
            if (step <= 0) {
                if (state < 0) {
                    targetScroll = 0;
                    state = scrollY;
                    compare = targetScroll;
                    break settle;
                }
                state = scrollY;
            }

            compare = maxScroll;
            if (step <= 0) {
                if (state > compare) {
                    targetScroll = maxScroll;
                }
                state = scrollY;
                compare = targetScroll;
            }
        }

        if (state != compare) {
            // Each frame covers about a quarter of the gap. For example, target 100 from 0 gives
            // 400/16 = 25, then a gap of 75 gives 300 → 18 with 12 carried over, because the low
            // four bits are kept as the remainder.
            scrollDelta = targetScroll - scrollY << 2;
            scrollVelocity += scrollDelta;
            scrollY += scrollVelocity >> 4;
            scrollVelocity &= 15;
        }

        super.updateScroll(hour, max, step);
    }

    @Override
    public final void paint(int mode, Graphics g, int layer, short cull) {
        GameCanvas.resetGraphics(g);
        GameCanvas.frame.drawFrame(g, viewX, viewY, viewHeight, viewWidth, 0, 0, Drawing.getInstance().backgroundColor, contentHeight, Drawing.titleHeight, 1, 1, Drawing.getInstance().borderColor, Drawing.getInstance().titleColor, text);
        // The clip is inset 4 pixels from the sides and starts 4*scale below the title bar.
        g.setClip(viewX + 4, viewY + Drawing.titleHeight + 4 * Metrics.scale, viewWidth - 8, viewHeight - Drawing.titleHeight - 8 * Metrics.scale);
        g.translate(viewX + indent, viewY + Drawing.titleHeight);
        // Content coordinates are unscrolled, so an item at y 200 with scrollY 156 appears 44
        // pixels below the title.
        g.translate(0, -scrollY);
        g.setColor(0);

        for (int index = 0; index < lines.size(); index++) {
            ItemData item = (ItemData) lines.elementAt(index);
            int value = item.y;
            int bound = scrollY - 10;
            // When cull is positive, lines above scrollY - 10 or at or below scrollY + viewHeight
            // are skipped.
            if (cull > 0) {
                if (value <= bound) {
                    continue;
                }
                value = item.y;
                bound = scrollY + viewHeight;
            }

            if (cull > 0) {
                if (value >= bound) {
                    continue;
                }
                value = item.text.length();
                bound = 2;
            }

            // A line flagged by its first character draws a one-pixel bar whose colour is the rest
            // of the text read as hex, spanning the screen width minus twice x.
            if (value > bound) {
                value = item.text.substring(0, 1).equals("") ? 1 : 0;
                if (mode >= 0) {
                    if (value != 0) {
                        int color = Integer.parseInt(item.text.substring(1, item.text.length()), 16);
                        Drawing.drawBar(item.x, item.y, GameCanvas.screenWidth - (item.x << 1), 1, color, g);
                        if (layer > 0) {
                            continue;
                        }
                    }
                    value = item.x;
                }
            } else {
                value = item.x;
            }

            int x = value;
            int check = item.align;
            int limit = 2;
            alignX:
            {
                if (layer > 0) {
                    if (check == limit) {
                        x += (viewWidth - 30) / 2 + 4;
                        check = item.text.length();
                        limit = 2;
                        break alignX;
                    }
                    check = item.align;
                    limit = 1;
                }

                if (mode >= 0) {
                    if (check == limit) {
                        x += viewWidth - 30 + 10;
                    }
                    check = item.text.length();
                    limit = 2;
                }
            }

            drawText:
            {
                labelCheck:
                {
                    if (mode >= 0) {
                        if (check > limit) {
                            check = item.text.substring(0, 1).equals("") ? 1 : 0;
                            if (mode > 0) {
                                if (check != 0) {
                                    GameCanvas.specialFont.drawString(g, item.text.substring(1, item.text.length()), x, item.y, item.align);
                                    if (layer >= 0) {
                                        continue;
                                    }
                                }
                                check = item.text.length();
                            }
                        } else {
                            check = item.text.length();
                        }

                        if (mode <= 0) {
                            break labelCheck;
                        }
                        limit = 1;
                    }

                    if (check <= limit) {
                        break drawText;
                    }
                    check = item.text.substring(0, 1).equals("0") ? 1 : 0;
                }

                if (mode > 0) {
                    if (check == 0) {
                        break drawText;
                    }
                    g.setColor(8654855);
                    check = GameCanvas.labelFont.stringWidth(new StringBuffer(String.valueOf(item.text.substring(1))).toString()) + 20;
                }

                int barWidth = check;
                g.fillRect(x - barWidth / 2, item.y + Metrics.rowHeight / 2 - Metrics.labelHeight / 2 - 1, barWidth, GameCanvas.labelFont.getHeight());
                GameCanvas.labelFont.drawString(g, new StringBuffer(String.valueOf(item.text.substring(1))).toString(), x, item.y + Metrics.rowHeight / 2 - Metrics.fontHeight / 2, item.align);
                if (mode >= 0) {
                    continue;
                }
            }

            GameCanvas.textFont.drawString(g, item.text, x, item.y, item.align);
        }

        // Blocks are drawn after the lines. Once the last block is done and layer is positive, the
        // method hands off to super.paint.
        int blockIndex = 0;
        boolean checkBounds = mode >= 0;
        while (true) {
            Object entry;
            if (checkBounds) {
                if (blockIndex < blocks.size()) {
                    checkBounds = false;
                    continue;
                }

                entry = this;
                if (layer > 0) {
                    super.paint(mode, g, layer & 0xFFFF, cull);
                    return;
                }
            } else {
                entry = blocks.elementAt(blockIndex);
            }

            TextBlock block = (TextBlock) entry;
            int edge = block.y + block.height;
            int bound = scrollY;
            drawBlock:
            {
                // When cull is positive, blocks lying entirely above scrollY or starting at or
                // below scrollY + viewHeight are skipped.
                if (cull > 0) {
                    if (edge <= bound) {
                        break drawBlock;
                    }
                    edge = block.y;
                    bound = scrollY + viewHeight;
                }

                if (edge < bound) {
                    // The column times half the inner width gives x. For example, viewWidth 220
                    // and indent 9 give x 0, 101 or 202 for columns 0, 1 and 2.
                    g.drawImage((Image) images.get(new StringBuffer(String.valueOf(block.imageId)).toString()), block.column * ((viewWidth - (indent << 1)) / 2), block.y, block.anchor);
                }
            }

            blockIndex++;
            checkBounds = true;
        }
    }

    /**
     * Resets the shared scroll state and line height, drops the singleton and clears marker;
     * cinitclone must run again before marker is used.
     */
    public static void clears() {
        lineHeight = targetScroll = scrollVelocity = maxScroll = scrollY = scrollDelta = swipeSpeed = 0;
        instance = null;
        marker = null;
    }

    static {
        // Registers the class and then builds marker and the default line height.
        Static.regClass(84);
        cinitclone();
    }
}
