/*
 * Shows a scrollable message dialog built from a marked-up content string, with optional images
 * and a confirm action. show splits the content into text parts and image parts, wraps the text
 * into Entry lines and places images as LineEntry records, then shrinks and centres the dialog
 * around the result. Each update call turns pointer drags, flicks and the two scroll keys into a
 * target offset and eases the shared static scroll position towards it. paint draws the frame, the
 * visible lines and the visible images at that offset, then Scene's own painting. onCommand either
 * tears the dialog down or forwards the confirm action to LevelSelection, so getInstance and show
 * must run before update, paint or onCommand.
 */
package game;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MessageDialog2 extends Scene
{
    /**
     * Single shared dialog, created lazily by getInstance and set back to null by command 0 and by
     * clears, so the next getInstance builds a fresh one.
     */
    public static MessageDialog2 instance;
    private int dialogX;
    /**
     * Horizontal indent of text inside the frame; show sets it to 9 or 10 times Scale.factor, and
     * paint uses it in the translation and the image column width.
     */
    private int textOffsetX;
    private int dialogY;
    /**
     * Width and height start as the largest allowed size from layoutBounds; show may shrink them
     * to fit the content.
     */
    private int dialogWidth;
    private int dialogHeight;
    /**
     * Entry objects in the order they were added, so their y values rise down the list; paint
     * walks it from the start.
     */
    private Vector textLines = new Vector<>();
    /**
     * LineEntry placements for images, in content order; a same-row image reads the last element
     * here.
     */
    private Vector images = new Vector<>();
    /**
     * Maps an image id string to its Image; show stores the caller's table itself, so clearing it
     * in onCommand empties the caller's table.
     */
    private Hashtable imageTable;
    private String title = "";
    private String content = "";
    /**
     * Layout cursor; lineY is the y of the last placed line and is advanced by lineHeight before
     * each new line is placed.
     */
    private int lineX = 5;
    private int lineY = 5;
    /**
     * Width of the title tab passed to drawFrame, at least 50 plus 20 times Scale.factor.
     */
    private int titleWidth = 30;
    /**
     * Passed back to LevelSelection on confirm; show adds a confirm label only when this is not
     * -1.
     */
    private byte callbackId;
    /**
     * Scroll state shared by all instances: targetScroll is where scrolling is heading, scrollY is
     * the offset painted, and maxScroll is the largest in-range offset.
     */
    private static int targetScroll;
    private static int scrollY;
    /**
     * Sub-pixel carry of the easing step, kept in sixteenths of a pixel between frames.
     */
    private static int scrollRemainder;
    private static int scrollDelta;
    private static int maxScroll;
    /**
     * Decays towards zero in update; see the halving step there.
     */
    private static int bounceOffset;
    /**
     * Vertical step between text lines; the static initializer sets 14 and the constructor
     * replaces it with Scale.fontHeight.
     */
    private static int lineHeight;
    private long lastTickTime;
    /**
     * Widest wrapped line seen by addWrappedLines during the current show, used to narrow the
     * dialog.
     */
    private int maxLineWidth = 0;
    /**
     * Scroll offset when the current drag began; drag distances are applied relative to it.
     */
    private int dragStartScroll = 0;
    private boolean dragging = false;
    /**
     * Flick speed in tenths of a pixel per frame, set on release and decayed by update.
     */
    private int scrollVelocity;
    /**
     * Counts update calls since show; flick timing compares frame counts.
     */
    private int frameCount;
    /**
     * Pointer y and frame of the most recent flick sample, refreshed every third tick while
     * dragging.
     */
    private int flickStartFrame;
    private int flickStartY;
    /**
     * Text containing this marker is wrapped and measured with boldFont; cinitclone sets it and
     * clears sets it to null.
     */
    private static String fontSwitchMarker;

    /**
     * Registers the class under id 84 and prepares fontSwitchMarker and lineHeight once, before
     * any instance exists.
     */
    static
    {
        Static.regClass(84);
        cinitclone();
    }

    /**
     * Builds fontSwitchMarker by XOR-ing each char of a literal in place and then sets lineHeight
     * to 14; because clears nulls the marker, this must run again before text is added after a
     * clears.
     */
    public static void cinitclone()
    {
        // decodes the marker that selects the alternate font
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int end = length;
        char[] buffer = chars;
        int done;
        if (length <= 1)
        {
            done = 0;
        }
        else
        {
            done = 1;
        }
        // The done flag alternates a bounds check with decoding one char, so the loop stops once
        // index reaches the array length.
        while (true)
        {
            if (done != 0)
            {
                if (end <= index)
                {
                    String decoded = new String(buffer);
                    fontSwitchMarker = decoded;
                    lineHeight = 14;
                    return;
                }
                done = 0;
                continue;
            }
            char[] target = buffer;
            int position = index;
            while (true)
            {
                char current = target[position];
                int key;
                // The key is chosen by index modulo 7, so the same seven keys repeat every seven
                // chars.
                switch (index % 7)
                {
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
                target[position] = (char) (current ^ key);
                index++;
                if (end != 0)
                {
                    done = 1;
                    break;
                }
                target = buffer;
                position = end;
            }
        }
    }

    /**
     * Lazy singleton access; nothing here synchronizes creation.
     */
    public static MessageDialog2 getInstance()
    {
        if (instance == null)
        {
            return instance = new MessageDialog2();
        }
        return instance;
    }

    /**
     * Unpacks the key arguments into a char, an int and a short, then acts on command: 0 discards
     * all dialog state and the popup, 1 forwards the confirm action with callbackId, and any other
     * value is ignored; the fourth parameter is not read.
     */
    @Override
    public final void onCommand(char keyHigh, char keyMid, int command, int unused, int keyLow)
    {
        // the key arguments pack the values handed on to the callback
        long packed = ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x606c200e05fbL;
        // The top 16 bits give the char, the middle 32 bits the int and the low 16 bits the short
        // handed to LevelSelection.
        int decodedChar = (int) (packed >>> 48);
        int decodedInt = (int) (packed << 16 >>> 32);
        int decodedShort = (int) (packed << 48 >>> 48);
        switch (command)
        {
            case 0:
                // Command 0 needs show to have run, since imageTable is only assigned there and is
                // cleared here without a null check.
                textLines.removeAllElements();
                images.removeAllElements();
                imageTable.clear();
                Display2.popup = null;
                Display2.clearPopup();
                // Dropping the singleton makes the next getInstance build a new dialog with fresh
                // bounds.
                instance = null;
                return;
            case 1:
                LevelSelection.getInstance().onDialogCommand((char) decodedChar, callbackId, decodedInt, (short) decodedShort);
                break;
            default:
                break;
        }
    }

    /**
     * Takes the largest bounds for the current screen, adds a close label on the left soft key and
     * takes the line height from Scale.fontHeight.
     */
    public MessageDialog2()
    {
        layoutBounds();
        leftLabel = new Label(Strings.close, 0);
        lineHeight = Scale.fontHeight;
    }

    /**
     * Leaves 20 pixels of total margin and keeps clear of the soft key bar; a 240 by 320 screen
     * with a 30-pixel bar gives 220 by 270.
     */
    private void layoutBounds()
    {
        dialogWidth = Display2.screenWidth - 20;
        dialogHeight = Display2.screenHeight - Display2.softKeyHeight - 20;
    }

    /**
     * Re-reads the screen size and rebuilds the whole layout from the stored arguments, which also
     * resets scrolling to the top.
     */
    public final void relayout()
    {
        layoutBounds();
        show(imageTable, title, content, callbackId);
    }

    /**
     * Cuts text at each marker: the part before it goes on as one block and the part after it, up
     * to the next newline, as another, and whatever follows that newline is scanned again.
     */
    private void addParagraph(String text)
    {
        // The long key is split into its upper bits and its low byte and passed on to
        // addTextBlock, which joins them back together.
        long key = 0x46175b58b76bL ^ 0x3251293d345aL;
        long keyRest = key >>> 8;
        int keyByte = (int) (key << 56 >>> 56);
        int markerIndex;
        String rest;
        int newlineIndex;
        for (; (markerIndex = text.indexOf("")) != -1; text = rest.substring(newlineIndex + 1))
        {
            addTextBlock(text.substring(0, markerIndex), "", keyRest, (byte) keyByte);
            if ((newlineIndex = (rest = text.substring(markerIndex + 1)).indexOf("\n")) == -1)
            {
                addTextBlock(rest, "", keyRest, (byte) keyByte);
                return;
            }
            addTextBlock(rest.substring(0, newlineIndex), "", keyRest, (byte) keyByte);
        }
        addTextBlock(text, "", keyRest, (byte) keyByte);
    }

    /**
     * Turns a block into wrapped lines with an alignment: text before a marker gets alignment 0,
     * the one digit after the marker sets the alignment of the text up to the next newline, and
     * text after that newline is scanned again; with no marker the whole block gets alignment 0.
     */
    private void addTextBlock(String text, String prefix, long key, byte keyByte)
    {
        long decoded = (key << 8 | (long) keyByte << 56 >>> 56) ^ 0x3c3925aee82dL;
        int decodedByte = (int) (decoded >>> 56);
        long decodedKey = decoded << 8 >>> 8;
        while (true)
        {
            // A block matching this literal adds no lines.
            if (text.equals(""))
            {
                return;
            }
            int markerIndex;
            if ((markerIndex = text.indexOf("")) == -1)
            {
                break;
            }
            String head;
            int value = (head = text.substring(0, markerIndex)).equals("") ? 1 : 0;
            if (keyByte >= 0)
            {
                if (value == 0)
                {
                    addWrappedLines(head, (byte) decodedByte, prefix, decodedKey, 0);
                }
                // the digit after the marker selects the alignment
                value = Integer.parseInt(text.substring(markerIndex + 1, markerIndex + 2));
            }
            // The digit is parsed with Integer.parseInt, so a non-digit after the marker throws
            // NumberFormatException; paint moves alignment 2 to the middle and 1 to the right.
            int align = value;
            if (key < 0L)
            {
                return;
            }
            int newlineIndex;
            // Skips the marker and its digit, so the aligned run begins two chars after the
            // marker.
            if ((newlineIndex = (text = text.substring(markerIndex + 2, text.length())).indexOf("\n")) != -1)
            {
                addWrappedLines(text.substring(0, newlineIndex), (byte) decodedByte, prefix, decodedKey, align);
                text = text.substring(newlineIndex + 1);
                if (keyByte >= 0)
                {
                    continue;
                }
            }
            addWrappedLines(text, (byte) decodedByte, prefix, decodedKey, align);
            return;
        }
        addWrappedLines(text, (byte) decodedByte, prefix, decodedKey, 0);
    }

    /**
     * Wraps one run to the text width and appends an Entry for each resulting line, with prefix
     * added in front and the given alignment.
     */
    private void addWrappedLines(String text, byte keyByte, String prefix, long key, int align)
    {
        long packedKey = (long) keyByte << 56 | key << 8 >>> 8;
        int useBoldFont = 0;
        String[] lines;
        // A run containing fontSwitchMarker is wrapped with boldFont, which affects where lines
        // break; fontSwitchMarker must not be null here.
        if (text.indexOf(fontSwitchMarker) != -1)
        {
            useBoldFont = 1;
            // Text width is dialogWidth minus 30 minus 8 times Scale.factor; with dialogWidth 220
            // and factor 1 lines wrap at 182 pixels.
            lines = Display2.boldFont.wrapText(text, dialogWidth - 30 - 8 * Scale.factor);
            if (keyByte < 0)
            {
                lines = Display2.normalFont.wrapText(text, dialogWidth - 30 - 8 * Scale.factor);
            }
        }
        else
        {
            lines = Display2.normalFont.wrapText(text, dialogWidth - 30 - 8 * Scale.factor);
        }
        int index = 0;
        int checkBounds;
        if (key < 0L)
        {
            checkBounds = 0;
        }
        else
        {
            checkBounds = 1;
        }
        while (true)
        {
            if (checkBounds != 0)
            {
                if (index >= lines.length)
                {
                    return;
                }
                checkBounds = 0;
                continue;
            }
            int fontFlag = useBoldFont;
            int width;
            if (keyByte >= 0)
            {
                if (fontFlag == 1)
                {
                    width = Display2.boldFont.stringWidth(lines[index]);
                }
                else
                {
                    fontFlag = Display2.normalFont.stringWidth(lines[index]);
                    width = fontFlag;
                }
            }
            else
            {
                width = fontFlag;
            }
            // Tracks the widest line so show can narrow the dialog to it afterwards.
            if (width > maxLineWidth)
            {
                maxLineWidth = width;
            }
            // lineY is raised before the Entry is built, so each line sits one lineHeight below
            // the previous; show starts at -10, so with lineHeight 14 the first line lands at y 4.
            Entry entry;
            (entry = new Entry(lineX, lineY += lineHeight, new StringBuffer(String.valueOf(prefix)).append(lines[index]).toString())).align = align;
            textLines.addElement(entry);
            index++;
            checkBounds = 1;
        }
    }

    /**
     * Rebuilds the dialog for new content: sets soft-key labels, stores the arguments, lays out
     * text lines and images, then sizes, centres and scrolls the dialog to the top.
     */
    public final void show(Hashtable imageTable, String title, String content, byte callbackId)
    {
        frameCount = 0;
        rightLabel = null;
        if (callbackId != -1)
        {
            rightLabel = new Label(Strings.confirm, 1);
        }
        this.callbackId = callbackId;
        maxLineWidth = 0;
        // Title tab is the title width plus 20 times factor, but not below 50 plus 20 times
        // factor; a 20-pixel title at factor 1 gives 40, raised to 70.
        titleWidth = Display2.normalFont.stringWidth(title) + 20 * Scale.factor;
        if (titleWidth < 50 + 20 * Scale.factor)
        {
            titleWidth = 50 + 20 * Scale.factor;
        }
        this.imageTable = imageTable;
        this.title = title;
        this.content = content;
        textLines.removeAllElements();
        images.removeAllElements();
        // Parts between markers alternate text and image, starting with text; imagePart says which
        // kind the current part is.
        int imagePart = 0;
        lineX = 0;
        lineY = -10;
        // Each pass takes the part before the next marker, and content keeps the rest after it.
        int markerIndex;
        // text and image parts alternate; an image part reads "id,anchor,sameRow"
        while ((markerIndex = content.indexOf("")) != -1)
        {
            String part = content.substring(0, markerIndex);
            content = content.substring(markerIndex + 1, content.length());
            if (imagePart != 0)
            {
                // An image part needs two commas; the id before the first is used both as the
                // table key and, parsed as a number, as the stored image id.
                int firstComma = part.indexOf(",");
                String imageId = part.substring(0, firstComma);
                String rest;
                int secondComma = (rest = part.substring(firstComma + 1, part.length())).indexOf(",");
                int anchor = Integer.parseInt(rest.substring(0, secondComma));
                int sameRow = Integer.parseInt(rest.substring(secondComma + 1, rest.length())) != 0 ? 1 : 0;
                Image image = (Image) this.imageTable.get(new StringBuffer(String.valueOf(imageId)).toString());
                int column = 0;
                // Anchor 17 selects column 1 and anchor 24 column 2, any other anchor column 0;
                // paint multiplies the column by half the inner width to get x.
                if (anchor == 17)
                {
                    column = 1;
                }
                else if (anchor == 24)
                {
                    column = 2;
                }
                // The image starts 5 pixels below where the next text line would go.
                LineEntry entry = new LineEntry(Integer.parseInt(imageId), column, lineY + lineHeight + 5, anchor);
                image.getWidth();
                entry.height = image.getHeight();
                // A same-row image aligns its bottom edge with the previous image, so there must
                // already be an image in the list or elementAt fails.
                if (sameRow != 0)
                {
                    LineEntry previous = (LineEntry) images.elementAt(images.size() - 1);
                    int height = ((Image) this.imageTable.get(new StringBuffer(String.valueOf(previous.imageId)).toString())).getHeight();
                    if (image.getHeight() > height)
                    {
                        // A taller new image pushes the previous one down; previous at y 50 with
                        // height 20 and a new image of height 30 gives previous y 60 and new y 50,
                        // both bottoms at 80.
                        previous.y += image.getHeight() - height;
                    }
                    entry.y = previous.y + height - image.getHeight();
                }
                // Puts the cursor 10 above the image bottom, so the next text line, one lineHeight
                // lower, lands just below the image.
                lineY = entry.y + image.getHeight() - 10;
                images.addElement(entry);
                // Clears the part so the inner loop adds none of the image spec as text.
                part = "";
            }
            imagePart = imagePart != 0 ? 0 : 1;
            // Splits a text part into pieces at another marker; each piece becomes a paragraph,
            // with hex pieces handled apart.
            while (true)
            {
                int pieceEnd;
                if ((pieceEnd = part.indexOf("")) != -1)
                {
                    String piece = part.substring(0, pieceEnd);
                    part = part.substring(pieceEnd + 1, part.length());
                    // a hex piece becomes a coloured separator line
                    try
                    {
                        // A piece that parses as hex is added as a separator entry and the cursor
                        // moves back half a line, so separators take half a row.
                        Integer.parseInt(piece, 16);
                        addParagraph("".concat(String.valueOf(piece)));
                        lineY -= lineHeight / 2;
                        continue;
                    }
                    catch (Exception notHex)
                    {
                        addParagraph(piece);
                        continue;
                    }
                }
                if (!part.equals(""))
                {
                    // The last piece of the part loses its final char before it is added.
                    addParagraph(part.substring(0, part.length() - 1));
                }
                if (content.indexOf("") != -1 || content.indexOf("") == -1)
                {
                    break;
                }
                part = content;
                content = "";
            }
        }
        // Content after the last marker is laid out as a final text run.
        addParagraph(content);
        textOffsetX = 9 * Scale.factor;
        // Content width is treated as at least 140 times factor, so short messages still get a
        // reasonably wide box.
        if (maxLineWidth < 140 * Scale.factor)
        {
            maxLineWidth = 140 * Scale.factor;
        }
        // Narrows the dialog to the text plus 20 times factor when that fits; with factor 1, a
        // 150-pixel widest line and width 220, the width becomes 170 and the indent 10.
        if (maxLineWidth >= 120 && maxLineWidth < dialogWidth - 30)
        {
            dialogWidth = maxLineWidth + 20 * Scale.factor;
            textOffsetX = 10 * Scale.factor;
        }
        // Shrinks the height to the content plus two lines and margins when it is well below the
        // maximum; lineY 100 and lineHeight 14 give 138, so the height becomes 158.
        if (lineY + 10 + (lineHeight << 1) < dialogHeight - 30)
        {
            dialogHeight = lineY + 10 + (lineHeight << 1) + 20;
        }
        // The height never goes below 80 times factor plus StatusBar.x, even for a single line.
        if (dialogHeight < 80 * Scale.factor + StatusBar.x)
        {
            dialogHeight = 80 * Scale.factor + StatusBar.x;
        }
        // maxScroll is how far the content runs past the visible text area, which is the height
        // less the title, two paddings and two lines; lineY 300, height 270, title 20, padding 4
        // and lineHeight 14 leave 214 visible and give 86.
        if ((maxScroll = lineY - (dialogHeight - ItemInfo4JY.titleHeight - 2 * Scale.padding - (lineHeight << 1))) < 0)
        {
            maxScroll = 0;
        }
        targetScroll = 0;
        scrollY = 0;
        // Centres the dialog horizontally and within the area above the soft keys.
        dialogX = (Display2.screenWidth - dialogWidth) / 2;
        dialogY = (Display2.screenHeight - Display2.softKeyHeight - dialogHeight) / 2;
        lastTickTime = System.currentTimeMillis();
    }

    /**
     * Runs once per frame: moves the scroll while dragging, starts a flick on release, steps 14
     * pixels for key states 2 and 8, applies flick inertia and overscroll limits, eases scrollY
     * towards targetScroll, and ends with Scene's update; several steps only run when keyInt is
     * positive or keyShort is not positive.
     */
    @Override
    public final void update(char keyChar, int keyInt, short keyShort)
    {
        long packed = ((long) keyChar << 48 | (long) keyInt << 32 >>> 16 | (long) keyShort << 48 >>> 48) ^ 0L;
        int decodedChar = (int) (packed >>> 48);
        int decodedInt = (int) (packed << 16 >>> 32);
        int decodedShort = (int) (packed << 48 >>> 48);
        // lastTickTime is moved forward only once a full second has passed since the last refresh.
        if (System.currentTimeMillis() - lastTickTime >= 1000L)
        {
            lastTickTime = System.currentTimeMillis();
        }
        // Frame count drives flick timing; show resets it to zero.
        frameCount++;
        int keyScrolled = 0;
        int work = bounceOffset;
        if (keyInt > 0)
        {
            if (work != 0)
            {
                int current = bounceOffset;
                // Halves bounceOffset towards zero: 10 becomes 5 and 1 becomes 0, but -1 stays -1
                // because the shift gives 0, which is why the next step sets -1 to 0.
                bounceOffset = current + (-current >> 1);
            }
            work = bounceOffset;
        }
        if (keyInt > 0)
        {
            if (work == -1)
            {
                bounceOffset = 0;
            }
            work = Display2.pointerPressed ? 1 : 0;
        }
        if (keyInt > 0)
        {
            if (work != 0)
            {
                // A press only begins a drag when the pointer is inside the dialog rectangle.
                work = Display2.isPointerIn(dialogX, dialogY, dialogWidth, dialogHeight) ? 1 : 0;
                // A char is never negative, so every keyChar test of this form passes.
                if (keyChar >= '\0')
                {
                    if (work != 0)
                    {
                        work = dragging ? 1 : 0;
                        if (keyInt > 0)
                        {
                            if (work == 0)
                            {
                                // Records where the drag began and stops any running flick, so the
                                // drag starts from the position on screen.
                                dragStartScroll = scrollY;
                                dragging = true;
                                scrollVelocity = 0;
                            }
                            work = dragging ? 1 : 0;
                        }
                    }
                    else
                    {
                        work = dragging ? 1 : 0;
                    }
                }
            }
            else
            {
                work = dragging ? 1 : 0;
            }
        }
        pointerBlock:
        {
            if (keyChar >= '\0')
            {
                if (work != 0)
                {
                    int dragDistance = Display2.getDragDistance();
                    work = Display2.pointerDragged ? 1 : 0;
                    if (keyChar >= '\0')
                    {
                        if (work != 0)
                        {
                            // Every third tick the flick sample moves to the current pointer
                            // position, so a flick is measured over the last few ticks and not the
                            // whole drag.
                            int value = Display2.tick % 3;
                            if (keyChar >= '\0')
                            {
                                if (value == 0)
                                {
                                    flickStartY = Display2.pointerY;
                                    flickStartFrame = frameCount;
                                }
                                // The target follows the finger exactly while it stays in range,
                                // and inertia is cancelled.
                                targetScroll = dragStartScroll + dragDistance;
                                scrollVelocity = 0;
                                value = targetScroll;
                            }
                            int clamped;
                            if (keyChar >= '\0')
                            {
                                if (value >= 0)
                                {
                                    clamped = targetScroll;
                                    if (keyChar >= '\0')
                                    {
                                        // dragging past the end moves at half speed
                                        if (clamped > maxScroll)
                                        {
                                            value = dragStartScroll + dragDistance / 2;
                                            targetScroll = value;
                                        }
                                        clamped = targetScroll;
                                    }
                                }
                                else
                                {
                                    // The same half-speed rule applies above the top, when the
                                    // target has gone negative.
                                    value = dragStartScroll + dragDistance / 2;
                                    targetScroll = value;
                                    clamped = targetScroll;
                                }
                            }
                            else
                            {
                                targetScroll = value;
                                clamped = targetScroll;
                            }
                            // While dragging, scrollY jumps straight to the target instead of
                            // easing.
                            scrollY = clamped;
                        }
                        work = Display2.pointerReleased ? 1 : 0;
                    }
                    if (keyInt >= 0)
                    {
                        if (work != 0)
                        {
                            // Release ends the drag; distance is positive when the pointer moved
                            // up since the last sample.
                            dragging = false;
                            int frames = frameCount - flickStartFrame;
                            int distance;
                            work = HashtableWrapper.abs(distance = flickStartY - Display2.pointerY);
                            int limit = 40;
                            flick:
                            {
                                if (keyShort <= 0)
                                {
                                    // A flick needs more than 40 pixels in under 10 frames with
                                    // the target strictly between 0 and maxScroll; 60 pixels in 3
                                    // frames gives a velocity of 60 / 3 * 10 = 200.
                                    if (work > limit)
                                    {
                                        work = frames;
                                        limit = 10;
                                        if (keyChar < '\0')
                                        {
                                            break flick;
                                        }
                                        if (work < limit)
                                        {
                                            work = targetScroll;
                                            if (keyChar >= '\0')
                                            {
                                                if (work > 0)
                                                {
                                                    work = targetScroll;
                                                    limit = maxScroll;
                                                    if (keyChar < '\0')
                                                    {
                                                        break flick;
                                                    }
                                                    if (work < limit)
                                                    {
                                                        scrollVelocity = distance / frames * 10;
                                                    }
                                                }
                                                // Marks the sample as used, so another flick needs a
                                                // fresh sample from a later drag.
                                                flickStartFrame = -1;
                                                work = Math.abs(dragDistance);
                                            }
                                        }
                                        else
                                        {
                                            flickStartFrame = -1;
                                            work = Math.abs(dragDistance);
                                        }
                                    }
                                    else
                                    {
                                        flickStartFrame = -1;
                                        work = Math.abs(dragDistance);
                                    }
                                    if (keyChar < '\0')
                                    {
                                        break pointerBlock;
                                    }
                                    limit = 10;
                                }
                            }
                            // A total drag under 10 pixels leaves the target at the dragged
                            // position.
                            if (work < limit)
                            {
                                targetScroll = dragStartScroll + dragDistance;
                            }
                            work = Display2.keyStates[2] ? 1 : 0;
                        }
                        else
                        {
                            work = Display2.keyStates[2] ? 1 : 0;
                        }
                    }
                }
                else
                {
                    work = Display2.keyStates[2] ? 1 : 0;
                }
            }
        }
        keyBlock:
        {
            if (keyChar >= '\0')
            {
                if (work != 0)
                {
                    // Key state 2 moves the target back 14 pixels; key state 8, checked next,
                    // moves it forward 14.
                    targetScroll -= 14;
                    keyScrolled = 1;
                    if (keyInt > 0)
                    {
                        work = keyScrolled;
                        break keyBlock;
                    }
                }
                work = Display2.keyStates[8] ? 1 : 0;
            }
            if (keyInt >= 0)
            {
                if (work != 0)
                {
                    keyScrolled = 1;
                    targetScroll += 14;
                }
                work = keyScrolled;
            }
        }
        // Only after a key step is the target clamped to 0 to maxScroll, so drag overscroll is
        // left for the bounds handling below.
        if (keyChar >= '\0')
        {
            if (work != 0)
            {
                work = targetScroll;
                if (keyShort <= 0)
                {
                    if (work < 0)
                    {
                        targetScroll = 0;
                    }
                    work = targetScroll;
                }
                if (keyInt >= 0)
                {
                    if (work > maxScroll)
                    {
                        targetScroll = maxScroll;
                    }
                    work = scrollVelocity;
                }
            }
            else
            {
                work = scrollVelocity;
            }
        }
        int target;
        inertia:
        {
            if (keyInt > 0)
            {
                if (work != 0)
                {
                    int scroll = scrollY;
                    bounds:
                    {
                        if (keyChar >= '\0')
                        {
                            if (scroll >= 0)
                            {
                                scroll = scrollY;
                                if (keyInt < 0)
                                {
                                    break bounds;
                                }
                                if (scroll <= maxScroll)
                                {
                                    scroll = scrollY;
                                    break bounds;
                                }
                            }
                            // Out of range, velocity loses a quarter per frame and scrollY moves
                            // by a twentieth of it, so motion past an end dies out quickly.
                            scrollVelocity -= scrollVelocity / 4;
                            scrollY += scrollVelocity / 20;
                            scroll = scrollVelocity / 10;
                        }
                        if (keyShort < 0)
                        {
                            // Velocity is dropped once its tenth is at most 1.
                            if (scroll <= 1)
                            {
                                scrollVelocity = 0;
                            }
                            scroll = scrollY;
                        }
                    }
                    int numerator;
                    int divisor;
                    step:
                    {
                        move:
                        {
                            if (keyShort <= 0)
                            {
                                if (scroll < 0)
                                {
                                    numerator = scrollY;
                                    divisor = -dialogHeight / 2;
                                    if (keyChar < '\0')
                                    {
                                        break step;
                                    }
                                    if (numerator >= divisor)
                                    {
                                        break move;
                                    }
                                    // Overscroll above the top is capped at half the dialog
                                    // height, with the target reset to 0 and velocity to 0 so
                                    // easing pulls the content back.
                                    scrollY = -dialogHeight / 2;
                                    targetScroll = 0;
                                    scrollVelocity = 0;
                                    if (keyInt > 0)
                                    {
                                        break move;
                                    }
                                }
                                scroll = scrollY;
                            }
                            int bound = maxScroll;
                            if (keyShort <= 0)
                            {
                                if (scroll > bound)
                                {
                                    numerator = scrollY;
                                    divisor = maxScroll + dialogHeight / 2;
                                    if (keyShort >= 0)
                                    {
                                        break step;
                                    }
                                    if (numerator < divisor)
                                    {
                                        // Overscroll below the end is likewise capped at half the
                                        // dialog height past maxScroll, with the target set to
                                        // maxScroll.
                                        scrollY = maxScroll + dialogHeight / 2;
                                        targetScroll = maxScroll;
                                        scrollVelocity = 0;
                                        if (keyInt < 0)
                                        {
                                            scroll = scrollY;
                                            bound = scrollVelocity / 10;
                                            scrollY = scroll + bound;
                                        }
                                    }
                                }
                                else
                                {
                                    scroll = scrollY;
                                    bound = scrollVelocity / 10;
                                    scrollY = scroll + bound;
                                }
                            }
                            else
                            {
                                scrollY = scroll + bound;
                            }
                        }
                        // In range, the target follows scrollY so easing does not fight the flick,
                        // and velocity decays by a tenth per frame: 200, 180, 162, moving 20, 18
                        // and 16 pixels.
                        targetScroll = scrollY;
                        scrollVelocity -= scrollVelocity / 10;
                        numerator = scrollVelocity;
                        divisor = 10;
                    }
                    work = numerator / divisor;
                    if (keyInt < 0)
                    {
                        target = targetScroll;
                        break inertia;
                    }
                    if (work != 0)
                    {
                        work = scrollY;
                        target = targetScroll;
                        break inertia;
                    }
                    // Inertia ends once velocity divided by 10 reaches 0, that is when its size
                    // falls below 10.
                    scrollVelocity = 0;
                    if (keyInt > 0)
                    {
                        work = scrollY;
                        target = targetScroll;
                        break inertia;
                    }
                }
                work = scrollY;
            }
            // With no velocity, a target outside 0 to maxScroll is pulled back to the nearer end,
            // and easing then springs the content back.
            if (keyShort <= 0)
            {
                if (work < 0)
                {
                    targetScroll = 0;
                    if (keyShort <= 0)
                    {
                        work = scrollY;
                        target = targetScroll;
                        break inertia;
                    }
                }
                work = scrollY;
            }
            target = maxScroll;
            if (keyShort <= 0)
            {
                if (work > target)
                {
                    targetScroll = maxScroll;
                }
                work = scrollY;
                target = targetScroll;
            }
        }
        // ease the scroll position towards the target in 1/16 steps
        if (keyChar >= '\0')
        {
            if (work != target)
            {
                // Adds four times the gap to the carry, moves scrollY by whole sixteenths and
                // keeps the low four bits, so each frame covers about a quarter of the gap; a gap
                // of 10 gives carry 40, a 2-pixel step and carry 8, and since x equals (x >> 4) *
                // 16 + (x & 15) negative gaps work the same way.
                scrollDelta = targetScroll - scrollY << 2;
                scrollRemainder += scrollDelta;
                scrollY += scrollRemainder >> 4;
                work = scrollRemainder;
                target = 15;
                scrollRemainder = work & target;
            }
        }
        else
        {
            scrollRemainder = work & target;
        }
        // Passes the unpacked arguments to Scene's update, whose behaviour is not shown here.
        super.update((char) decodedChar, decodedInt, (short) decodedShort);
    }

    /**
     * Draws the frame and title, clips to the area under the title, shifts by the indent and
     * scroll offset, draws the visible lines by kind and alignment, then the visible images, and
     * finally Scene's paint; several checks depend on the signs of keyInt, keyMid and keyShort.
     */
    @Override
    public final void paint(int keyInt, Graphics graphics, int keyMid, short keyShort)
    {
        long packed = ((long) keyInt << 32 | (long) keyMid << 48 >>> 32 | (long) keyShort << 48 >>> 48) ^ 0L;
        int decodedInt = (int) (packed >>> 32);
        int decodedMid = (int) (packed << 32 >>> 48);
        int decodedShort = (int) (packed << 48 >>> 48);
        Display2.resetClip(graphics);
        Display2.frame.drawFrame(graphics, dialogX, dialogY, dialogHeight, dialogWidth, 0, 0, ItemInfo4JY.getInstance().borderColor, titleWidth, ItemInfo4JY.titleHeight, 1, 1, ItemInfo4JY.getInstance().backgroundColor, ItemInfo4JY.getInstance().titleColor, title);
        // The clip keeps lines and images from spilling over the frame border or the title while
        // scrolled.
        graphics.setClip(dialogX + 4, dialogY + ItemInfo4JY.titleHeight + 4 * Scale.factor, dialogWidth - 8, dialogHeight - ItemInfo4JY.titleHeight - 8 * Scale.factor);
        graphics.translate(dialogX + textOffsetX, dialogY + ItemInfo4JY.titleHeight);
        // After this translation entry and image coordinates are content coordinates, so only
        // scrollY changes from frame to frame.
        graphics.translate(0, -scrollY);
        graphics.setColor(0);
        for (int index = 0; index < textLines.size(); index++)
        {
            Entry entry;
            int value = (entry = (Entry) textLines.elementAt(index)).y;
            // Lines more than 10 pixels above the top of the view, or at or below scrollY plus
            // dialogHeight, are skipped.
            int bound = scrollY - 10;
            if (keyShort > 0)
            {
                if (value <= bound)
                {
                    continue;
                }
                value = entry.y;
                bound = scrollY + dialogHeight;
            }
            separator:
            {
                if (keyShort > 0)
                {
                    if (value >= bound)
                    {
                        continue;
                    }
                    value = entry.text.length();
                    if (keyShort <= 0)
                    {
                        break separator;
                    }
                    bound = 2;
                }
                if (value > bound)
                {
                    value = entry.text.substring(0, 1).equals("") ? 1 : 0;
                    if (keyInt >= 0)
                    {
                        if (value != 0)
                        {
                            // A separator entry carries a hex colour after its first char; the
                            // line is screenWidth minus twice entry.x wide, and the clip trims it
                            // to the dialog.
                            int color = Integer.parseInt(entry.text.substring(1, entry.text.length()), 16);
                            ItemInfo4JY.drawSeparator(entry.x, entry.y, Display2.screenWidth - (entry.x << 1), 1, color, graphics);
                            if (keyMid > 0)
                            {
                                continue;
                            }
                        }
                        value = entry.x;
                    }
                }
                else
                {
                    value = entry.x;
                }
            }
            int drawX = value;
            int cell = entry.align;
            int cellLimit = 2;
            alignBlock:
            {
                if (keyMid > 0)
                {
                    if (cell == cellLimit)
                    {
                        // Alignment 2 moves the x to the middle of the text area: with width 220
                        // that is 190 / 2 + 4 = 99.
                        drawX += (dialogWidth - 30) / 2 + 4;
                        if (keyMid > 0)
                        {
                            cell = entry.text.length();
                            cellLimit = 2;
                            break alignBlock;
                        }
                    }
                    cell = entry.align;
                    cellLimit = 1;
                }
                if (keyInt >= 0)
                {
                    if (cell == cellLimit)
                    {
                        // Alignment 1 moves the x to the right edge of the text area: with width
                        // 220 that is 200; align is also passed to drawString as the anchor.
                        drawX += dialogWidth - 30 + 10;
                    }
                    cell = entry.text.length();
                    cellLimit = 2;
                }
            }
            plainText:
            {
                labelBox:
                {
                    if (keyInt >= 0)
                    {
                        if (cell > cellLimit)
                        {
                            cell = entry.text.substring(0, 1).equals("") ? 1 : 0;
                            if (keyInt > 0)
                            {
                                if (cell != 0)
                                {
                                    // Entries with this leading char are drawn in boldFont with
                                    // that char dropped.
                                    Display2.boldFont.drawString(graphics, entry.text.substring(1, entry.text.length()), drawX, entry.y, entry.align);
                                    if (keyMid >= 0)
                                    {
                                        continue;
                                    }
                                }
                                cell = entry.text.length();
                            }
                        }
                        else
                        {
                            cell = entry.text.length();
                        }
                        if (keyInt <= 0)
                        {
                            break labelBox;
                        }
                        cellLimit = 1;
                    }
                    if (cell <= cellLimit)
                    {
                        break plainText;
                    }
                    // Entries starting with "0" are drawn as a label box: a filled rectangle
                    // behind the rest of the text.
                    cell = entry.text.substring(0, 1).equals("0") ? 1 : 0;
                }
                if (keyInt > 0)
                {
                    if (cell == 0)
                    {
                        break plainText;
                    }
                    graphics.setColor(8654855);
                    // The box is the label text width plus 20, centred on drawX.
                    cell = Display2.labelFont.stringWidth(new StringBuffer(String.valueOf(entry.text.substring(1))).toString()) + 20;
                }
                int boxWidth = cell;
                // The box and its text are centred vertically within a row of Scale.rowHeight.
                graphics.fillRect(drawX - boxWidth / 2, entry.y + Scale.rowHeight / 2 - Scale.labelHeight / 2 - 1, boxWidth, Display2.labelFont.getHeight());
                Display2.labelFont.drawString(graphics, new StringBuffer(String.valueOf(entry.text.substring(1))).toString(), drawX,
                        entry.y + Scale.rowHeight / 2 - Scale.fontHeight / 2, entry.align);
                if (keyInt >= 0)
                {
                    continue;
                }
            }
            // Any other entry is drawn with normalFont as it stands.
            Display2.normalFont.drawString(graphics, entry.text, drawX, entry.y, entry.align);
        }
        int index = 0;
        int checkBounds;
        if (keyInt < 0)
        {
            checkBounds = 0;
        }
        else
        {
            checkBounds = 1;
        }
        while (true)
        {
            Object current;
            if (checkBounds != 0)
            {
                if (index < images.size())
                {
                    checkBounds = 0;
                    continue;
                }
                current = this;
                // After the last image, Scene's paint runs with the unpacked arguments, on the
                // graphics still clipped and translated as set above.
                if (keyMid > 0)
                {
                    ((MessageDialog2) current).superPaint(decodedInt, graphics, decodedMid, (short) decodedShort);
                    return;
                }
            }
            else
            {
                current = images.elementAt(index);
            }
            LineEntry image;
            // An image is drawn only if its bottom is below the top of the view and its top is
            // above scrollY plus dialogHeight.
            int bottom = (image = (LineEntry) current).y + image.height;
            int scroll = scrollY;
            visible:
            {
                if (keyShort > 0)
                {
                    if (bottom <= scroll)
                    {
                        break visible;
                    }
                    bottom = image.y;
                    scroll = scrollY + dialogHeight;
                }
                if (bottom < scroll)
                {
                    // The x is column times half the inner width; width 220 and indent 9 give 101
                    // per column, so x is 0, 101 or 202, and the stored anchor places the image
                    // around that point.
                    graphics.drawImage((Image) imageTable.get(new StringBuffer(String.valueOf(image.imageId)).toString()),
                            image.column * ((dialogWidth - (textOffsetX << 1)) / 2), image.y, image.anchor);
                }
            }
            index++;
            checkBounds = 1;
        }
    }

    /**
     * Resets the singleton and all static scroll state; since lineHeight becomes 0 and the marker
     * null, a new instance and a call to cinitclone are needed before text is laid out again.
     */
    public static void clears()
    {
        instance = null;
        targetScroll = 0;
        scrollY = 0;
        scrollRemainder = 0;
        scrollDelta = 0;
        maxScroll = 0;
        bounceOffset = 0;
        lineHeight = 0;
        fontSwitchMarker = null;
    }

    /**
     * Lets paint reach Scene's paint through a receiver held in a local.
     */
    private void superPaint(int keyInt, Graphics graphics, int keyMid, short keyShort)
    {
        super.paint(keyInt, graphics, keyMid, keyShort);
    }
}
