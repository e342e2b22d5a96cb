package game2;

import game2.main.GameMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Skin implements TextRenderer {
    private byte pressedLeft;
    private byte pressedMid;
    private byte pressedRight;

    private static int borderColor;
    private static int fillColor;
    private static int accentColor;
    private static int shadowColor;

    private static String[] encodedTable;
    private static String[] decodedCache;

    static {
        Static.regClass(61);

        Skin.cinitclone();
    }

    public static void cinitclone() {
        String[] strings = new String[38];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        char chunkLength = '\u0002';
        int charIdx = -1;
        boolean secondBlob = false;

        // Each blob holds length-prefixed chunks, every chunk masked with a 7-value repeating key
        while (blobLength > 0) {
            charIdx++;
            char[] chars = blob.substring(charIdx, charIdx + chunkLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int xorKey;
                switch (index % 7) {
                    case 0:
                        xorKey = 38;
                        break;
                    case 1:
                        xorKey = 75;
                        break;
                    case 2:
                        xorKey = 14;
                        break;
                    case 3:
                        xorKey = 91;
                        break;
                    case 4:
                        xorKey = 92;
                        break;
                    case 5:
                        xorKey = 97;
                        break;
                    default:
                        xorKey = 31;
                        break;
                }
                chars[index] = (char) (chars[index] ^ xorKey);
            }
            strings[count++] = new String(chars);
            charIdx += chunkLength;
            if (charIdx < blobLength) {
                chunkLength = blob.charAt(charIdx);
                continue;
            }
            if (secondBlob) {
                break;
            }
            blob = "";
            blobLength = "".length();
            chunkLength = '\b';
            charIdx = -1;
            secondBlob = true;
        }

        encodedTable = strings;
        decodedCache = new String[38];
        // Part layout per frame: triples of (part image, x offset, y offset)
        frameTable = new byte[13][];
        frameTable[0] = new byte[]{4, 6, 17, 0, 27, 14, 0, 27, 36};
        frameTable[1] = new byte[]{4, 6, 17, 0, 17, 13, 0, 37, 13};
        frameTable[2] = new byte[]{4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 27, 36};
        frameTable[3] = new byte[]{4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 36, 0, 37, 36};
        frameTable[4] = new byte[]{4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 36, 0, 37, 36, 0, 27, 30};
        frameTable[5] = new byte[]{4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 28, 0, 37, 28};
        frameTable[6] = new byte[]{4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 28, 0, 37, 28, 0, 27, 36};
        frameTable[7] = new byte[]{4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 28, 0, 37, 28, 0, 27, 20};
        frameTable[8] = new byte[]{};
        frameTable[9] = new byte[]{};
        frameTable[10] = new byte[]{};
        frameTable[11] = new byte[]{4, 6, 17, 0, 27, 36};
        frameTable[12] = new byte[]{4, 6, 17, 0, 27, 14};
        TextField2.activeIndex = 0;
        // plain greys for the panel colours (fill, border pairs)
        Assets.palette = new int[]{0x303030, 0xc0c0c0, 0x404040, 0xa0a0a0, 0x505050, 0x909090, 0x606060, 0x808080};
        pulseTick = 0;
        borderColor = 35217;
        fillColor = 32382;
        accentColor = 23135;
        shadowColor = 14414578;
    }


    public Skin(short keyHigh, int keyMid, int keyLow) {
        long seed = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
        long sheetKey = seed ^ 0x6b0d98c3cec3L;
        int sheetId = (int)(sheetKey >>> 32);
        int sheetOffset = (int)(sheetKey << 32 >>> 40);
        int sheetFlags = (int)(sheetKey << 56 >>> 56);
        long imageKey = seed ^ 0x1b9efc3e73b4L;
        int imageId = (int)(imageKey >>> 48);
        int imageOffset = (int)(imageKey << 16 >>> 32);
        int imageFlags = (int)(imageKey << 48 >>> 48);

        try {
            GameState2.titleImage = Image.createImage(StringRegistry.getName() + decodeString(-358083240 - -(char)-6868, -358083240 - -(char)-15875, (int)seed));
        } catch (IOException e) {
            e.printStackTrace();
        }

        ImageArchive.loadArchive(StringRegistry.labelH);
        Hero.barIcons = Panel.load(sheetId, "", sheetOffset, (byte)sheetFlags, 50, 48);
        Hero.bubbleIcons = Panel.load(sheetId, "", sheetOffset, (byte)sheetFlags, 11, 10);
        GameState2.cursorImage = ImageArchive.getImage((short)imageId, imageOffset, (short)imageFlags, decodeString(-358083240 - -(char)-6828, 358083240 - (char)-11249, (int)seed));
        Monster2.frames[0] = ImageArchive
                .getImage((short)imageId, imageOffset, (short)imageFlags, decodeString(-358083240 - -(char)-6864, 358083240 - (char)-18417, (int)seed));
        Monster2.frames[1] = ImageArchive
                .getImage((short)imageId, imageOffset, (short)imageFlags, decodeString(-358083240 - -(char)-6851, 358083240 - (char)-22524, (int)seed));
        Assets.arrowSheet = Panel.load(sheetId, decodeString(-358083240 - -(char)-6862, 358083240 - (char)-24533, (int)seed), sheetOffset, (byte)sheetFlags, 9, 6);
        Assets.arrow = Panel.load(sheetId, "", sheetOffset, (byte)sheetFlags, 13, 9);
        GameCache.icons = Panel.load(sheetId, decodeString(-358083240 - -(char)-6844, 358083240 - (char)-16959, (int)seed), sheetOffset, (byte)sheetFlags, 16, 16);
        ListMenu.theme = Panel.load(sheetId, decodeString(-358083240 - -(char)-6832, -358083240 - -(char)-23025, (int)seed), sheetOffset, (byte)sheetFlags, 24, 24);
        BattleQueue.background = ImageArchive
                .getImage((short)imageId, imageOffset, (short)imageFlags, decodeString(-358083240 - -(char)-6843, -358083240 - -30504, (int)seed));
        if (BattleQueue.background.getWidth() < 58 * Scale.factor) {
            BattleQueue.background = Image.createImage(58 * Scale.factor, 10 * Scale.factor);
        }
        BattleQueue.icon = ImageArchive
                .getImage((short)imageId, imageOffset, (short)imageFlags, decodeString(-358083240 - -(char)-6863, 358083240 - (char)-15170, (int)seed));
        Panel.load(sheetId, decodeString(-358083240 - -(char)-6829, -358083240 - -(char)-7660, (int)seed), sheetOffset, (byte)sheetFlags, 17, 19);
        Hero.iconSet = new Panel(
                ImageArchive.getImage((short)imageId, imageOffset, (short)imageFlags, decodeString(-358083240 - -(char)-6831, 358083240 - (char)-6011, (int)seed)), 9, 9
        );
        optionIcon = Panel.load(sheetId, decodeString(-358083240 - -(char)-6869, -358083240 - -(char)-7461, (int)seed), sheetOffset, (byte)sheetFlags, 12, 12);
        TextField2.panel = Panel.load(sheetId, decodeString(-358083240 - -(char)-6841, -358083240 - -30563, (int)seed), sheetOffset, (byte)sheetFlags, 4, 19);
        iconSheet = Panel.load(sheetId, decodeString(-358083240 - -(char)-6872, -358083240 - -30805, (int)seed), sheetOffset, (byte)sheetFlags, 8, 8);
        Assets.pointerSheet = Panel.load(sheetId, decodeString(-358083240 - -(char)-6855, 358083240 - (char)-10407, (int)seed), sheetOffset, (byte)sheetFlags, 4, 6);
        ratingPanel = new Panel(
                ImageArchive.getImage((short)imageId, imageOffset, (short)imageFlags, decodeString(-358083240 - -(char)-6870, -358083240 - -(char)-19061, (int)seed)), 6, 11
        );

        for (int digit = 0; digit < 2; digit++) {
            MapScreen.digitImages[digit] = ImageArchive
                    .getImage((short)imageId, imageOffset, (short)imageFlags, decodeString(-358083240 - -(char)-6848, 358083240 - (char)-15075, (int)seed) + digit);
        }

        while (true) {
            ImageArchive.release();

            try {
                BaseScreen2.badgeImage = Image
                        .createImage(StringRegistry.getName() + decodeString(-358083240 - -(char)-6830, -358083240 - -29568, (int)seed));
                ItemMenu.sharedHelper = new Panel(
                        Image.createImage(StringRegistry.getName() + decodeString(-358083240 - -(char)-6857, 358083240 - (char)-32172, (int)seed)),
                        11,
                        11
                );
            } catch (IOException e) {
                e.printStackTrace();
                ItemMenu.sharedHelper = new Panel(Image.createImage(33, 11), 11, 11);
                return;
            }

            if (keyMid > 0) {
                return;
            }
        }
    }

    public final void drawTextField(Graphics g, int x, int y, int width, int height, TextField2 field, boolean active) {
        if (active) {
            TextField2.panel.drawFrame(2, x + 1, y + 1, 0, g);
            TextField2.panel.drawFrame(3, x + width - 5, y + 1, 0, g);
            Assets.fillRect(x + 4, y + 1, width - 8, 2, 2716523, g);
            g.fillRect(x + 4, y + 18, width - 8, 2);
            Assets.fillRect(x + 4, y + 3, width - 8, 1, 2704964, g);
            Assets.fillRect(x + 4, y + 4, width - 8, 1, 5014141, g);
            Assets.fillRect(x + 4, y + 5, width - 8, 13, 6201499, g);
        } else {
            TextField2.panel.drawFrame(0, x + 1, y + 1, 0, g);
            TextField2.panel.drawFrame(1, x + width - 5, y + 1, 0, g);
            Assets.fillRect(x + 4, y + 2, width - 9, 1, 11074288, g);
            g.fillRect(x + 4, y + 18, width - 9, 1);
            Assets.fillRect(x + 4, y + 3, width - 9, 1, 2704964, g);
            Assets.fillRect(x + 4, y + 4, width - 9, 1, 5014141, g);
            Assets.fillRect(x + 4, y + 5, width - 9, 13, 6201499, g);
        }

        g.setClip(x + 3, y + 1, width - 8, height - 2);
        g.setColor(0);
        if (field.displayText.equals("")) {
            GameState2.smallFont.drawString(g, field.label, 5 + field.scrollX + x, y + (height - Scale.fontHeight) / 2, 0);
        } else {
            GameState2.inputFont.drawString(g, field.displayText, 5 + field.scrollX + x, y + (height - Scale.fontHeight) / 2 + 1, 0);
        }

        if (field.focused && field.tapTimer == 0 && (field.cursorBlink > 0 || field.frameCount / 5 % 2 == 0)) {
            g.setColor(16777215);
            g.fillRect(5 + field.scrollX + x + GameState2.inputFont.stringWidth(field.displayText.substring(0, Math.min(field.cursor, field.displayText.length()))) - 1 + 1,
                    y + (height - TextField2.currentId) / 2 + 2, 1, height - 5 * Scale.factor
            );
        }

        if (active && GameState2.now() - TextField2.lastKeyTime < 2) {
            int labelWidth = GameState2.smallFont.stringWidth(TextField2.caseModeNames[TextField2.caseMode]);
            g.setClip(0, 0, GameState2.screenWidth, GameState2.screenHeight);
            Assets.fillRect(x + width - labelWidth - 4, y + 4, labelWidth + 1, height - 6, 8969676, g);
            Assets.fillRect(x + width - labelWidth - 4, y + 4, labelWidth + 1, 1, 5614233, g);
            GameState2.smallFont.drawString(g, TextField2.caseModeNames[TextField2.caseMode], x + width - 3, y + 3, 1);
        }
    }

    public final void drawRoundBox(Graphics g, int x, int y, int width, int height, int bodyColor, int edgeColor, int style) {
        iconSheet.drawFrame(0 + (style << 2), x, y, 0, g);
        iconSheet.drawFrame(1 + (style << 2), x + width - 8, y, 0, g);
        iconSheet.drawFrame(2 + (style << 2), x, y + height - 8, 0, g);
        iconSheet.drawFrame(3 + (style << 2), x + width - 8, y + height - 8, 0, g);
        Assets.fillRect(x + 8, y, width - 16, 8, bodyColor, g);
        g.fillRect(x + 8, y + height - 8, width - 16, 7);
        g.fillRect(x, y + 8, width, height - 16);
        Assets.fillRect(x + 8, y, width - 16, 1, edgeColor, g);
        g.fillRect(x + 8, y + height - 1, width - 16, 1);
        g.fillRect(x, y + 8, 1, height - 16);
        g.fillRect(x + width - 1, y + 8, 1, height - 16);
    }

    public final void drawTabs(Graphics g, int x, int y, int height, int width, int selected, int first, int step, int tabWidth, int tabHeight, int count, int visible, int[] timers, int[] styles, String title) {
        GameState2.clearScreen(g);
        drawRoundBox(g, x, y, width, height, Assets.palette[0], Assets.palette[1], 0);

        for (int tab = first; tab < selected; tab++) {
            timers[tab]++;
            if (timers[tab] > 20) {
                timers[tab] = 0;
            }

            int style = styles[tab];
            if (Assets.current().tabTimers[tab] > 5) {
                style = 0;
            }

            int column = tab - first;
            iconSheet.drawFrame(style + 4, x + 3 + column * step, y + 3, 0, g);
            Assets.fillRect(x + 11 + column * step, y + 3, tabWidth - 16, tabHeight - 2, Assets.palette[2 + style / 2], g);
            g.fillRect(x + 3 + column * step, y + 11, tabWidth - 1, tabHeight);
            Assets.fillRect(x + 11 + column * step, y + 3, tabWidth - 16, 1, Assets.palette[3 + style / 2], g);
            g.fillRect(x + 3 + column * step, y + 11, 1, tabHeight + 1);
            g.fillRect(x + 2 + tabWidth + column * step, y + 11, 1, tabHeight + 1);
        }

        int last = count;
        if (count >= visible) {
            last = visible + first;
        }

        for (int tab = last - 1; tab >= selected; tab--) {
            timers[tab]++;
            if (timers[tab] > 20) {
                timers[tab] = 0;
            }

            int style = styles[tab];
            if (timers[tab] > 5) {
                style = 0;
            }

            int column = tab - first;
            if (tab == selected) {
                iconSheet.drawFrame(style + 4, x + 3 + column * step, y + 3, 0, g);
            }

            iconSheet.drawFrame(style + 5, x + 3 + tabWidth - 8 + column * step, y + 3, 0, g);
            Assets.fillRect(x + 11 + column * step, y + 3, tabWidth - 16, 8, Assets.palette[2 + style / 2], g);
            g.fillRect(x + 3 + column * step, y + 11, tabWidth - 1, 15);
            Assets.fillRect(x + 11 + column * step, y + 3, tabWidth - 16, 1, Assets.palette[3 + style / 2], g);
            g.fillRect(x + 3 + column * step, y + 11, 1, 20);
            g.fillRect(x + 2 + tabWidth + column * step, y + 11, 1, 15);
        }

        drawRoundBox(g, x + 3, y + tabHeight, width - 6, height - tabHeight - 3, Assets.palette[2], Assets.palette[3], 1);
        Assets.fillRect(x + 4 + (selected - first) * step, y + tabHeight / 2, tabWidth - 2, tabHeight, Assets.palette[2], g);
        GameState2.smallFont.drawString(g, title, x + 3 + tabWidth / 2 + (selected - first) * step, y + tabHeight / 2 - Scale.lineHeight / 2, 2);
    }

    public final void drawSoftKeys(Graphics g, Widget2 left, Widget2 middle, Widget2 right) {
        if (left != null && left.label != null) {
            GameState2.labelFont
                    .drawString(g, left.label, GameState2.softKeyPositions[0].x + 2, GameState2.softKeyPositions[0].y + GameState2.softKeyHeight / 2 - Scale.labelHeight / 2, 0);
        }

        if (middle != null && middle.label != null) {
            GameState2.labelFont
                    .drawString(g, middle.label, GameState2.softKeyPositions[1].x + BaseScreen2.softKeyWidth / 2, GameState2.softKeyPositions[1].y + GameState2.softKeyHeight / 2 - Scale.labelHeight / 2, 2);
        }

        if (right != null && right.label != null) {
            GameState2.labelFont
                    .drawString(g, right.label, GameState2.softKeyPositions[2].x + BaseScreen2.softKeyWidth - 2, GameState2.softKeyPositions[2].y + GameState2.softKeyHeight / 2 - Scale.labelHeight / 2, 1);
        }
    }

    public final void drawPanel(Graphics g, int x, int y, int width, int height) {
        drawStyledPanel(g, x, y, width, height, 0);
    }

    private static int pulseTick;
    private static Image bodyImage;
    private static Image altBodyImage;
    private static Image faceImage;
    private static Image bgTile;

    private static Panel iconSheet;
    private static Image[] partImages;
    private static Panel[] partSprites;
    private static byte[][] frameTable;
    private static Panel optionIcon;
    private static Panel ratingPanel;
    private static Image[] frameImages;
    private static Panel portrait;
    private static Panel cornerIcon;

    public final void loadUnitImages(long key) {
        if (bodyImage == null) {
            try {
                partImages = new Image[14];
                partSprites = new Panel[2];

                for (int part = 0; part < 14; part++) {
                    partImages[part] = Image
                            .createImage(
                                StringRegistry.getName()
                                    + decodeString(1042923990 + (char)-23062, -1042923990 - 23716, (int)key)
                                    + part
                                    + decodeString(1042923990 + (char)-23019, -1042923990 + -(char)-27214, (int)key)
                            );
                }

                do {
                    // Build the empty-slot image by mirroring part 12 into a 2x2 tile
                    int width = partImages[12].getWidth();
                    int height = partImages[12].getHeight();
                    Image tile = Image.createImage(width << 1, height << 1);
                    Graphics tileGraphics = tile.getGraphics();
                    tileGraphics.setColor(-523560);
                    tileGraphics.fillRect(0, 0, width << 1, height << 1);
                    tileGraphics.drawImage(partImages[12], 0, 0, 0);
                    tileGraphics.drawRegion(partImages[12], 0, 0, width, height, 2, width, 0, 0);
                    tileGraphics.drawRegion(partImages[12], 0, 0, width, height, 1, 0, height, 0);
                    tileGraphics.drawRegion(partImages[12], 0, 0, width, height, 3, width, height, 0);
                    Image transparentTile = MathUtil.makeTransparent(tile, -65315);
                    partImages[12] = transparentTile;
                    partSprites[0] = new Panel(
                        Image.createImage(StringRegistry.getName() + decodeString(1042923990 + (char)-23011, -1042923990 + -(char)-17394, (int)key)),
                        8,
                        9
                    );
                    partSprites[1] = new Panel(
                        Image.createImage(StringRegistry.getName() + decodeString(1042923990 + (char)-22999, 1042923990 + (char)-32139, (int)key)),
                        8,
                        9
                    );
                    bodyImage = Image.createImage(StringRegistry.getName() + decodeString(1042923990 + (char)-23022, 1042923990 + (char)-31882, (int)key));
                    altBodyImage = Image
                            .createImage(StringRegistry.getName() + decodeString(1042923990 + (char)-23005, 1042923990 + (char)-23081, (int)key));
                    faceImage = Image.createImage(StringRegistry.getName() + decodeString(1042923990 + (char)-23001, -1042923990 - 27933, (int)key));
                } while (key < 0L);
            } catch (Exception e) {
                e.printStackTrace();
                for (int part = 0; part < 14; part++) {
                    partImages[part] = Image.createImage(part == 12 ? 54 : 1, part == 12 ? 72 : 1);
                }
                partSprites[0] = partSprites[1] = new Panel(Image.createImage(104, 9), 8, 9);
                bodyImage = altBodyImage = Image.createImage(54, 72);
                faceImage = Image.createImage(26, 32);
            }
        }
    }

    public final void drawUnitAlt(Graphics g, Sprite2 item) {
        if (item.kind == -1) {
            g.drawImage(partImages[12], item.curX - 27, item.curY - 36, 0);
        } else {
            g.drawImage(altBodyImage, item.curX - 27, item.curY - 36, 0);
            drawUnitParts(g, item);
        }
    }

    public final void drawUnit(Graphics g, Sprite2 item) {
        if (item.kind == -1) {
            g.drawImage(partImages[12], item.curX - 27, item.curY - 36, 0);
        } else {
            g.drawImage(bodyImage, item.curX - 27, item.curY - 36, 0);
            drawUnitParts(g, item);
        }
    }

    private static void drawUnitParts(Graphics g, Sprite2 item) {
        int index = 0;
        while (index < 2 && index < frameTable[item.frameMap[item.row]].length) {
            int part = frameTable[item.frameMap[item.row]][index++];
            if (part == 0 || part == 4) {
                part += item.column;
            }

            if (item.column == 0 && item.frameMap[item.row] == 11 && part == 0) {
                part = 11;
            }

            int offsetX = frameTable[item.frameMap[item.row]][index++];
            int offsetY = frameTable[item.frameMap[item.row]][index++];
            g.drawImage(partImages[part], item.curX - 27 + offsetX, item.curY - 36 + offsetY, 3);
        }

        partSprites[item.half].drawFrame(item.frameMap[item.row], item.curX - 27 + 5, item.curY - 36 + 7, 0, 3, g);
    }

    public final void drawUnitMirrored(Graphics g, Sprite2 item) {
        if (item.kind == -1) {
            g.drawImage(partImages[12], item.curX - 27, item.curY - 36, 0);
        } else {
            g.drawImage(bodyImage, item.curX - 27, item.curY - 36, 0);

            int index = 0;
            while (index < frameTable[item.frameMap[item.row]].length) {
                int part = frameTable[item.frameMap[item.row]][index++];
                if (part == 0 || part == 4) {
                    part += item.column;
                }

                if (item.column == 0 && item.frameMap[item.row] == 11 && part == 0) {
                    part = 11;
                }

                int offsetX = frameTable[item.frameMap[item.row]][index++];
                int offsetY = frameTable[item.frameMap[item.row]][index++];
                g.drawImage(partImages[part], item.curX - 27 + offsetX, item.curY - 36 + offsetY, 3);
                if (offsetY < 30) {
                    g.drawRegion(
                            partImages[part],
                            0,
                            0,
                            partImages[part].getWidth(),
                            partImages[part].getHeight(),
                            1,
                            item.curX + 27 - offsetX,
                            item.curY + 36 - offsetY,
                            3
                    );
                }
            }

            partSprites[item.half].drawFrame(item.frameMap[item.row], item.curX - 27 + 5, item.curY - 36 + 7, 0, 3, g);
            partSprites[item.half].drawFrame(item.frameMap[item.row], item.curX + 27 - 5, item.curY + 36 - 7, 3, 3, g);
        }
    }

    public final void drawUnitIcon(Graphics g, Sprite2 item, boolean compact) {
        if (item.kind == -1) {
            g.drawImage(partImages[12], item.curX - 13, item.curY - 16, 0);
        } else {
            g.drawImage(faceImage, item.curX - 13, item.curY - 16, 0);
            partSprites[item.half].drawFrame(item.frameMap[item.row], item.curX - 13 + 6, item.curY - 16 + 7, 0, 3, g);
            if (compact) {
                g.drawImage(partImages[item.column + 4], item.curX - 13 + 6 + 7, item.curY - 16 + 7, 3);
            } else {
                g.drawImage(partImages[item.column + 4], item.curX - 13 + 6, item.curY - 16 + 17, 3);
            }

            g.drawImage(partImages[item.column], item.curX - 13 + 17, item.curY - 16 + 17, 3);
        }
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        Scale.margin = 5;
    }

    public final void drawOverlay(Graphics g) {
        int offsetY = 0;
        if (GameState2.currentScreen == GameMenuScreen.instance || GameState2.currentScreen == MapScreen.instance) {
            offsetY = 14;
        }

        if (BaseScreen2.badgeCount > 0 && GameState2.dialog == null) {
            g.drawImage(BaseScreen2.badgeImage, GameState2.screenWidth - 8 * Scale.factor - 2, offsetY + 2, 17);
            GameState2.labelFont
                .drawString(
                    g,
                    new StringBuffer().append(BaseScreen2.badgeCount).toString(),
                    GameState2.screenWidth - 16 * Scale.factor - 4,
                    1 + 6 * Scale.factor - Scale.labelHeight / 2 + offsetY,
                    1
                );
        }

        if (BaseScreen2.debugImage != null && GameState2.isDebugMode()) {
            g.drawImage(BaseScreen2.debugImage, 25, 25, 3);
            if (GameMidlet.deviceType == 9) {
                g.drawImage(BaseScreen2.debugExtraImage, 75, 25, 3);
            }
        }
    }

    public final void layoutSoftKeys(int keyHigh, int keyLow, byte keyExtra) {
        BaseScreen2.rowHeight = GameState2.screenHeight / 12;
        int current = GameState2.screenHeight / 18;
        BaseScreen2.barHeight = current;
        int limit = 18;
        clamp: {
            if (keyHigh >= 0) {
                if (current < limit) {
                    BaseScreen2.barHeight = 18;
                }

                current = BaseScreen2.barHeight;
                if (keyLow < 0) {
                    break clamp;
                }

                limit = 45;
            }

            if (current > limit) {
                BaseScreen2.barHeight = 45;
            }

            current = GameState2.touchEnabled ? 1 : 0;
        }

        if (keyHigh > 0) {
            if (current != 0) {
                BaseScreen2.barHeight = 35;
            }

            Scale.offset = 0;
            current = BaseScreen2.barHeight;
            GameState2.softKeyHeight = current;
        }

        int keyHeight = current;
        int rowHeight = BaseScreen2.rowHeight;
        int widthSource;
        if (keyLow >= 0) {
            if (rowHeight >= 20 && GameState2.canvas != null) {
                if (!GameState2.touchEnabled) {
                    BaseScreen2.rowHeight = 20;
                }

                widthSource = BaseScreen2.rowHeight;
            } else {
                BaseScreen2.rowHeight = 20;
                widthSource = BaseScreen2.rowHeight;
            }
        } else {
            BaseScreen2.rowHeight = rowHeight;
            widthSource = BaseScreen2.rowHeight;
        }

        int divisor = 50;
        if (keyLow >= 0) {
            if (widthSource > divisor) {
                BaseScreen2.rowHeight = 50;
            }

            widthSource = GameState2.screenWidth;
            divisor = 4;
        }

        BaseScreen2.softKeyWidth = widthSource / divisor;
        GameState2.softKeyPositions[0] = new Position(2, GameState2.screenHeight - keyHeight, 2);
        GameState2.softKeyPositions[1] = new Position(GameState2.centerX - BaseScreen2.softKeyWidth / 2, GameState2.screenHeight - keyHeight, 2);
        GameState2.softKeyPositions[2] = new Position(GameState2.screenWidth - BaseScreen2.softKeyWidth - 2, GameState2.screenHeight - keyHeight, 2);
        GameState2.closeButtonPosition = new Position(GameState2.screenWidth - 2, 1, 1);
    }

    public final int pickSoftKey() {
        for (int key = 0; key < 3; key++) {
            if (GameState2.isPointerIn(GameState2.softKeyPositions[key].x, GameState2.softKeyPositions[key].y, BaseScreen2.softKeyWidth, GameState2.softKeyHeight)) {
                return key;
            }
        }

        return -1;
    }

    public final void layoutMenu(GameMenuScreen screen) {
        screen.width = 176;
        if (screen.expanded) {
            screen.height = 170;
        } else {
            screen.height = 130;
        }

        if (screen.width > GameState2.screenWidth) {
            screen.width = GameState2.screenWidth;
            screen.height = 100;
        }

        screen.rowHeight = (screen.height - 20) / 3;
        screen.padding = 10;
        screen.x = GameState2.centerX - screen.width / 2;
        screen.y = GameState2.centerY - screen.height / 2 + 5;
        screen.firstField.fieldY = screen.y + 15 + 4;
        screen.fourthField.fieldWidth = screen.thirdField.fieldWidth = screen.secondField.fieldWidth = screen.firstField.fieldWidth = screen.fieldWidth;
        screen.fourthField.maxLength = screen.thirdField.maxLength = screen.secondField.maxLength = screen.firstField.maxLength = screen.fieldMaxLength;
        screen.secondField.fieldY = screen.firstField.fieldY + screen.firstField.fieldHeight + 15;
        screen.thirdField.fieldY = screen.secondField.fieldY + screen.firstField.fieldHeight + 15;
        screen.separatorY = screen.thirdField.fieldY - 10;
        screen.fourthField.fieldY = screen.thirdField.fieldY + screen.firstField.fieldHeight + 15;
        screen.buttonWidth = screen.secondField.fieldWidth - 40;
    }

    public final void drawStyledPanel(Graphics g, int x, int y, int width, int height, int style) {
        drawRoundBox(g, x, y, width, height, Assets.palette[style], Assets.palette[style + 1], 0);
        drawRoundBox(g, x + 3, y + 3, width - 6, height - 6, Assets.palette[2], Assets.palette[3], 1);
    }

    public final void drawOption(Graphics g, int x, int y, int state, boolean checked) {
        int frame = 0;
        if (state == 2) {
            frame = 1;
        }

        optionIcon.drawFrame(frame, x, y + Scale.lineHeight / 2, 0, g);
        if (checked) {
            optionIcon.drawFrame(2, x, y + Scale.lineHeight / 2, 0, g);
        }

        GameState2.smallFont.drawString(g, StringRegistry.optionLabel, x + 15, y + optionIcon.frameHeight / 2, 0);
    }

    public final void fillRow(Graphics g, int y, int width, int height) {
        g.setColor(15530985);
        g.fillRect(0, y, width, height);
    }

    public final void drawArrows(Graphics g, int x, int y, int width, int leftFrame, int rightFrame) {
        Assets.pointerSheet.drawFrame(leftFrame, x - pulseTick / 5, y - 3, 0, 3, g);
        Assets.pointerSheet.drawFrame(rightFrame, x + width + pulseTick / 5, y - 3, 3, 3, g);
        if (++pulseTick >= 15) {
            pulseTick = 0;
        }
    }

    public final void drawText(Graphics g, String text, int x, int y, int anchor) {
        GameState2.smallFont.drawString(g, text, x, y, anchor);
    }

    public final void fillHighlight(Graphics g, int x, int y, int width, int height) {
        g.setColor(14279153);
        g.fillRect(x, y, width, height);
    }

    public final void onSettingChanged(int setting) {
        if (setting == 14 || setting == 15 || setting == 16) {
            if (Scale.inputActive) {
                TextField2.directInput = true;
            }

            GameSession.resized = true;
            GameState2.canvas.sizeChanged(0, 0);
        }
    }

    public final void layoutCorners() {
        int screenHeight = GameState2.screenHeight;
        Position[] edgePositions = new Position[]{
            new Position(GameState2.centerX + 5, 5, 0), new Position(5, screenHeight / 2, 0), new Position(GameState2.centerX + 5, screenHeight - 50, 0), new Position(GameState2.screenWidth - 5, screenHeight / 2, 1)
        };
        Position[] innerPositions = new Position[]{
            new Position(GameState2.centerX, 2, 3),
            new Position(10, screenHeight / 2, 20),
            new Position(GameState2.centerX - 10, screenHeight - 75 - BaseScreen2.barHeight, 3),
            new Position(GameState2.screenWidth - 60, screenHeight / 2, 3)
        };
        BaseScreen.seatAnchors = edgePositions;
        BaseScreen.pilePositions = innerPositions;
        int areaHeight = GameState2.screenHeight - 24;
        int bottom = screenHeight - 15 - GameState2.softKeyHeight;
        if (GameState2.screenWidth < 200) {
            BoardCanvas.trayPositions = new Position[]{
                new Position(GameState2.centerX, BaseScreen.panelHeight / 2, 0),
                new Position(BaseScreen.panelWidth / 2, areaHeight / 2, 0),
                new Position(GameState2.centerX, bottom - BaseScreen.panelHeight + 20, 0),
                new Position(GameState2.screenWidth - BaseScreen.panelWidth / 2 - 3, areaHeight / 2, 0)
            };
            BoardCanvas.handPositions = new Position[]{
                new Position(GameState2.centerX, BaseScreen.panelHeight, 0),
                new Position(BaseScreen.panelWidth + 3, areaHeight / 2, 0),
                new Position(GameState2.centerX, bottom - BaseScreen.panelHeight / 2 + 20, 0),
                new Position(GameState2.screenWidth - 3, areaHeight / 2, 0)
            };
            BoardCanvas.slotPositions = new Position[]{
                new Position(GameState2.centerX, BaseScreen.panelHeight + BaseScreen.panelHeight / 2 + 2, 2),
                new Position(BaseScreen.panelWidth / 4 * 3 + BaseScreen.panelWidth / 2 + 5, areaHeight / 2, 0),
                new Position(GameState2.centerX, bottom - BaseScreen.panelHeight - Scale.textHeight - 5, 2),
                new Position(GameState2.screenWidth - BaseScreen.panelWidth - 5, areaHeight / 2 - 5, 1)
            };
        } else {
            BoardCanvas.trayPositions = new Position[]{
                new Position(GameState2.centerX, BaseScreen.panelHeight / 2, 0),
                new Position(BaseScreen.panelWidth / 2, areaHeight / 2, 0),
                new Position(GameState2.centerX, bottom - BaseScreen.panelHeight / 2, 0),
                new Position(GameState2.screenWidth - BaseScreen.panelWidth / 2, areaHeight / 2, 0)
            };
            BoardCanvas.handPositions = new Position[]{
                new Position(GameState2.centerX, 0, 0),
                new Position(BaseScreen.panelWidth / 4 * 3, areaHeight / 2, 0),
                new Position(GameState2.centerX, bottom - BaseScreen.panelHeight / 2 + BaseScreen.panelHeight / 4, 0),
                new Position(GameState2.screenWidth - BaseScreen.panelWidth / 4, areaHeight / 2, 0)
            };
            BoardCanvas.slotPositions = new Position[]{
                new Position(GameState2.centerX, BaseScreen.panelHeight + 2, 2),
                new Position(BaseScreen.panelWidth / 4 * 3 + BaseScreen.panelWidth / 2 + 5, areaHeight / 2 - 10, 0),
                new Position(GameState2.centerX, bottom - BaseScreen.panelHeight - Scale.textHeight - 1, 2),
                new Position(GameState2.screenWidth - BaseScreen.panelWidth - 5, areaHeight / 2 - 10, 1)
            };
        }
    }

    public final void drawCard(Graphics g, int index, int columns, int cellSize, int cardWidth, int cardHeight, int kind, int value, String name, int leftRating, int rightRating) {
        int cellX = index % columns * cellSize;
        int cellY = (index / columns + 1) * cellSize;
        int centerX = cellX + cellSize / 2;
        g.setClip(centerX - cardWidth / 2, cellY, cardWidth, cardHeight);
        int lineStep = (cardHeight - (Scale.margin << 1)) / 4;
        drawStyledPanel(g, centerX - cardWidth / 2, cellY, cardWidth, cardHeight, 0);
        int contentY = cellY + (Scale.margin + 8);
        if (kind == 1) {
            ((MapObject2)GameDataStore.questList.elementAt(index)).draw(g, centerX, contentY + lineStep / 2);
        } else {
            GameDataStore.entityTable[index].draw(g, 7, centerX, contentY + lineStep / 2, 3);
        }

        GameState2.labelFont.drawString(g, String.valueOf(value), centerX, contentY + lineStep / 2 + lineStep - 2, 2);
        GameState2.smallFont.drawString(g, name, centerX, contentY + lineStep / 2 + (lineStep << 1), 2);
        int ratingY = contentY + lineStep / 2 + lineStep + Scale.lineHeight / 2;
        ratingPanel.drawFrame(leftRating / 3, centerX - 17, ratingY + 1, 2, 3, g);
        ratingPanel.drawFrame(rightRating / 3, centerX - 17 + 35, ratingY, 0, 3, g);
    }

    public final void drawIconGrid(Graphics g, int cellSize, int columns, int rows, boolean hideSelection, int selected, int[] icons) {
        GameState2.titleFont.drawString(g, new StringBuffer(String.valueOf(StringRegistry.pageLabel)).append(selected).toString(), GameState2.centerX, GameState2.centerY + cellSize * rows / 2 - 20, 2);
        g.translate(GameState2.centerX - (cellSize * columns + 10) / 2 + 4, GameState2.centerY - cellSize * rows / 2 + 4);
        g.setClip(0, 3, cellSize * columns + 2, cellSize * rows - 32);
        g.translate(1, -Camera.lastX);
        if (!hideSelection) {
            GameState2.ui.fillHighlight(g, selected % columns * cellSize, selected / columns * cellSize, cellSize, cellSize);
        }

        int start = Camera.lastX / cellSize * columns;
        int end;
        if ((end = start + cellSize * 7 / cellSize * columns + columns) > icons.length) {
            end = icons.length;
        }

        for (int icon = start; icon < end; icon++) {
            ItemMenu.sharedHelper.drawFrame(icons[icon], icon % columns * cellSize + cellSize / 2, icon / columns * cellSize + cellSize / 2, 0, 3, g);
        }
    }

    public final void drawBackground(Graphics g) {
        for (int column = 0; column < GameState2.screenWidth / 50 + 1; column++) {
            for (int row = 0; row < GameState2.viewHeight / 71 + 1; row++) {
                g.drawImage(bgTile, column * 50, row * 71, 0);
            }
        }
    }

    public final void drawLogo(Graphics g, int x, int y) {
        g.drawImage(SplashScreen.image, x, y, 3);
    }

    public final void drawHeader(Graphics g, String title, String leftText, String rightText) {
        g.setClip(0, 0, GameState2.screenWidth, GameState2.screenHeight);
        GameState2.ui.drawBackground(g);
        GameState2.headerFont.drawString(g, title, GameState2.centerX, 2, 2);
        g.setColor(6192786);
        g.fillRect(0, 25, GameState2.screenWidth, BaseScreen2.headerHeight);
        GameState2.inputFont.drawString(g, leftText, 10, 28, 0);
        GameState2.inputFont.drawString(g, rightText, GameState2.screenWidth - 10, 28, 1);
    }

    public final void loadEffectSheet(char keyHigh, int variant, char keyMid, int keyLow) {
        long seed = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;

        try {
            if (variant == 0) {
                Effects.effectSheet = new Panel(
                        Image.createImage(StringRegistry.getName() + decodeString(-757191390 - -12295, -757191390 - 10743, (int)seed)),
                        60,
                        46
                );
            } else if (variant == 1) {
                Effects.effectSheet = new Panel(
                        Image.createImage(StringRegistry.getName() + decodeString(-757191390 - -12306, 757191390 + 8051, (int)seed)),
                        60,
                        46
                );
            } else {
                Effects.effectSheet = new Panel(
                        Image.createImage(StringRegistry.getName() + decodeString(-757191390 - -12307, -757191390 - 6663, (int)seed)),
                        60,
                        46
                );
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void loadFrameImages(char keyHigh, char keyMid, int keyLow) {
        long seed = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;

        try {
            Assets.palette = new int[]{0x303030, 0xc0c0c0, 0x404040, 0xa0a0a0, 0x505050, 0x909090, 0x606060, 0x808080};
            iconSheet = new Panel(
                Image.createImage(StringRegistry.getName() + decodeString(-1094303430 + -(char)-539, 1094303430 + (char)-7056, (int)seed)), 8, 8
            );
            bgTile = Image.createImage(StringRegistry.getName() + decodeString(-1094303430 + -(char)-531, 1094303430 + (char)-15643, (int)seed));
            frameImages = new Image[8];

            for (int part = 0; part < 8; part++) {
                frameImages[part] = Image
                        .createImage(
                            StringRegistry.getName()
                                + decodeString(-1094303430 + -(char)-549, -1094434500 - -(char)-12525, (int)seed)
                                + part
                                + decodeString(-1094303430 + -(char)-534, 1094303430 + (char)-5785, (int)seed)
                        );
            }

            do {
                cornerIcon = new Panel(
                        Image.createImage(StringRegistry.getName() + decodeString(-1094303430 + -(char)-526, -1094303430 + -(char)-5392, (int)seed)), 10, 10
                );
            } while (keyLow > 0);
        } catch (IOException e) {
            e.printStackTrace();
            cornerIcon = new Panel(Image.createImage(40, 10), 10, 10);
            if (bgTile == null) {
                bgTile = Image.createImage(50, 71);
            }
        }
    }

    public final void releaseImages(int keyHigh, int keyMid, int keyLow) {
        long seed = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
        long sheetKey = seed ^ 0x67d51f3e7540L;
        int sheetId = (int)(sheetKey >>> 32);
        int sheetOffset = (int)(sheetKey << 32 >>> 40);
        int sheetFlags = (int)(sheetKey << 56 >>> 56);
        Assets.palette = new int[]{0x303030, 0xc0c0c0, 0x404040, 0xa0a0a0, 0x505050, 0x909090, 0x606060, 0x808080};
        ImageArchive.loadArchive(StringRegistry.labelH);
        iconSheet = Panel.load(sheetId, decodeString(1834324650 - 20891, 1834324650 - (char)-31429, (int)seed), sheetOffset, (byte)sheetFlags, 8, 8);
        ImageArchive.release();
        bgTile = null;
        cornerIcon = null;
        PopupScreen.background = null;
        LevelScreen.background = null;
        BoardCanvas.image = null;
        SplashScreen.image = null;
        BaseScreen.background = null;
        Host.image = null;
    }

    public final void loadPortrait(short keyHigh, long keyLow) {
        long seed = (long)keyHigh << 48 | keyLow << 16 >>> 16;

        try {
            portrait = new Panel(
                    Image.createImage(StringRegistry.getName() + decodeString(1599840420 - (char)-20241, 1599709350 + (char)-7278, (int)seed)), 45, 44
            );
            new Panel(
                    Image.createImage(StringRegistry.getName() + decodeString(1599840420 - (char)-20235, 1599840420 - (char)-2110, (int)seed)),
                    11,
                    4
            );
            Effects.overlayImage = Image.createImage(StringRegistry.getName() + decodeString(1599840420 - (char)-20247, 1599840420 - (char)-7067, (int)seed));
        } catch (IOException e) {
            e.printStackTrace();
            if (portrait == null) {
                portrait = new Panel(Image.createImage(45, 44), 45, 44);
            }
        }
    }

    public final void clearScreens() {
        ItemMenu.instance = null;
        Effects.cache = null;
        BaseScreen.background = null;
        BoardCanvas.instance = null;
        SlotScreen.instance = null;
    }

    public final void drawScoreDialog(short keyHigh, Graphics g, int expanded, int mode, int leftWidth, int rightWidth, int keyMid, short keyLow) {
        long seed = ((long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48) ^ 0x207e1766d135L;
        long avatarKey = seed >>> 32;
        int avatarSeed = (int)(seed << 32 >>> 32);
        g.setColor(12442838);
        int offsetY = 0;
        int bandHeight = 30;
        if (expanded > 0) {
            bandHeight = 50;
            offsetY = 40;
        }

        g.fillRect(4, Assets.dialogTop + 20 + Scale.fontHeight / 2 + offsetY - bandHeight / 2, Assets.current().width - 8, bandHeight);
        GameState2.smallFont.drawString(g, mode == 1 ? StringRegistry.resultTitles[0] : StringRegistry.resultTitles[1], Assets.current().width / 2, Assets.dialogTop + 20, 2);
        Assets.arrowSheet.drawFrame(0, Assets.current().width / 2 - 35 - leftWidth / 2, Assets.dialogTop + 20 + Scale.fontHeight / 2 + offsetY, 4, 3, g);
        Assets.arrowSheet.drawFrame(0, Assets.current().width / 2 + 35 + rightWidth / 2, Assets.dialogTop + 20 + Scale.fontHeight / 2 + offsetY, 7, 3, g);
        GameMidlet.player.paintAt(g, avatarKey, Assets.current().width / 2 + 1, Assets.dialogTop + 87, avatarSeed, false);
        GameState2.smallFont
                .drawString(g, new StringBuffer(String.valueOf(StringRegistry.pointsLabel)).append(GameMidlet.player.points).toString(), Assets.current().width / 2, Assets.dialogTop + 100, 2);
        GameState2.smallFont
                .drawString(g, new StringBuffer(String.valueOf(StringRegistry.coinsLabel)).append(GameMidlet.player.coins).toString(), Assets.current().width / 2, Assets.dialogTop + 115, 2);
    }

    public final void handleDialogInput() {
        if (GameState2.pointerPressed) {
            if (GameState2.isPressedIn(Assets.current().left + Assets.current().width / 2 - 20, Assets.current().top + Assets.dialogTop + Scale.fontHeight / 2, 40, 40)) {
                ShuffleScreen.getInstance().setFlag(0);
                GameState2.pointerPressed = false;
            } else if (GameState2.isPressedIn(Assets.current().left + Assets.current().width / 2 - 20, Assets.current().top + Assets.dialogTop + 95 - GameMidlet.player.height / 2 - 20, 40, 45)) {
                ShuffleScreen.getInstance().setFlag(1);
                GameState2.pointerPressed = false;
            } else if (GameState2.isPressedIn(Assets.current().left + Assets.current().width / 2 - 20 - 40, Assets.current().top + Assets.dialogTop + Scale.fontHeight / 2 + 50 * ShuffleScreen.getInstance().flag, 40, 40)) {
                ShuffleScreen.getInstance().shift(-1);
                ShuffleScreen.getInstance().timer = 6;
                GameState2.pointerPressed = false;
            } else if (GameState2.isPressedIn(
                    Assets.current().left + Assets.current().width / 2 - 20 + 40, Assets.current().top + Assets.dialogTop + Scale.fontHeight / 2 + 50 * ShuffleScreen.getInstance().flag, 40, 40
            )) {
                ShuffleScreen.getInstance().shift(1);
                ShuffleScreen.getInstance().counter = 6;
                GameState2.pointerPressed = false;
            }
        }

        if (GameState2.isKeyPressed(2)) {
            ShuffleScreen.getInstance().setFlag(ShuffleScreen.getInstance().flag - 1);
        } else if (GameState2.isKeyPressed(4)) {
            ShuffleScreen.getInstance().shift(-1);
            ShuffleScreen.getInstance().timer = 6;
        } else if (GameState2.isKeyPressed(6)) {
            ShuffleScreen.getInstance().shift(1);
            ShuffleScreen.getInstance().counter = 6;
        } else if (GameState2.isKeyPressed(8)) {
            ShuffleScreen.getInstance().setFlag(ShuffleScreen.getInstance().flag + 1);
        }
    }

    public final void drawSoftKeyLabels(Graphics g, Widget2 left, Widget2 middle, Widget2 right) {
        int labelY = GameState2.viewHeight - GameState2.softKeyHeight / 2 - Scale.labelHeight / 2;
        if (left != null && left.label != "") {
            GameState2.labelFont.drawString(g, left.label, 4, labelY, 0);
        }

        if (middle != null && middle.label != "") {
            GameState2.labelFont.drawString(g, middle.label, GameState2.centerX, labelY, 2);
        }

        if (right != null && right.label != "") {
            GameState2.labelFont.drawString(g, right.label, GameState2.screenWidth - 4, labelY, 1);
        }
    }

    public final void drawFrame(Graphics g, int x, int y, int width, int height) {
        int tileWidth = frameImages[0].getWidth();
        int tileHeight = frameImages[0].getHeight();
        g.drawImage(frameImages[0], x, y, 0);

        for (int column = 1; column < width / tileWidth - 1; column++) {
            g.drawImage(frameImages[1], x + tileWidth * column, y, 0);
        }

        g.drawImage(frameImages[1], x + width - (tileWidth << 1), y, 0);
        g.drawImage(frameImages[2], x + width - tileWidth, y, 0);
        if (height / tileHeight > 2) {
            for (int row = 1; row < height / tileHeight; row++) {
                g.drawImage(frameImages[3], x, y + tileHeight * row, 0);
                g.drawImage(frameImages[4], x + width - tileWidth, y + tileHeight * row, 0);
            }

            g.drawImage(frameImages[3], x, y + height - (tileHeight << 1), 0);
            g.drawImage(frameImages[4], x + width - tileWidth, y + height - (tileHeight << 1), 0);
        }

        if (height > (tileHeight << 1) - 20 && height <= tileHeight * 3) {
            g.drawImage(frameImages[3], x, y + height / 2 - tileHeight / 2, 0);
            g.drawImage(frameImages[4], x + width - tileWidth, y + height / 2 - tileHeight / 2, 0);
        }

        g.drawImage(frameImages[5], x, y + height - tileHeight, 0);

        for (int column = 1; column < width / tileWidth - 1; column++) {
            g.drawImage(frameImages[6], x + tileWidth * column, y + height - tileHeight, 0);
        }

        g.drawImage(frameImages[6], x + width - (tileWidth << 1), y + height - tileHeight, 0);
        g.drawImage(frameImages[7], x + width - tileWidth, y + height - tileHeight, 0);
        g.setColor(accentColor);
        g.fillRect(x + 10, y + 10, width - 20, height - 20);
    }

    public final void fillBand(Graphics g, int top, int width, int bottom) {
        if (Scale.factor == 1) {
            g.setColor(fillColor);
            g.fillRect(0, top + 1, width, bottom - top + 1);
        } else {
            g.setColor(fillColor);
            g.fillRect(0, top + 1, width, bottom - top + 2);
        }
    }

    public final void fillBorder(Graphics g, int y, int width, int height) {
        g.setColor(borderColor);
        g.fillRect(2, y, width, height);
    }

    public final void drawSoftKeyBar(Graphics g) {
        g.setColor(fillColor);
        g.fillRect(0, GameState2.viewHeight - GameState2.softKeyHeight + 1, GameState2.screenWidth, GameState2.softKeyHeight);
        g.setColor(shadowColor);
        g.fillRect(0, GameState2.viewHeight - GameState2.softKeyHeight, GameState2.screenWidth, 1);
    }

    public final void handleSoftKeys(Widget2 left, Widget2 middle, Widget2 right) {
        long actionKey = 0x20c5e4d11a55L ^ 0x361a97295de6L;
        int keyHigh = (int)(actionKey >>> 48);
        int keyMid = (int)(actionKey << 16 >>> 48);
        int keyLow = (int)(actionKey << 32 >>> 32);
        if (GameState2.pointerPressed) {
            switch (pickButton(left, middle, right)) {
                case 1:
                    this.pressedLeft = 1;
                    GameState2.pointerPressed = false;
                    break;
                case 2:
                    this.pressedMid = 1;
                    GameState2.pointerPressed = false;
                    break;
                case 3:
                    this.pressedRight = 1;
                    GameState2.pointerPressed = false;
            }
        }

        if (GameState2.pointerDragged) {
            switch (pickButton(left, middle, right)) {
                case 1:
                    this.pressedRight = this.pressedMid = 0;
                    break;
                case 2:
                    this.pressedRight = this.pressedLeft = 0;
                    break;
                case 3:
                    this.pressedLeft = this.pressedMid = 0;
                    break;
                default:
                    this.pressedRight = this.pressedLeft = this.pressedMid = 0;
            }
        }

        if (GameState2.pointerReleased) {
            switch (pickButton(left, middle, right)) {
                case 1:
                    if (this.pressedLeft == 1) {
                        left.fire((char)keyHigh, (char)keyMid, keyLow);
                        GameState2.pointerReleased = false;
                        this.pressedLeft = 0;
                    }
                    break;
                case 2:
                    if (this.pressedMid == 1) {
                        this.pressedMid = 0;
                        middle.fire((char)keyHigh, (char)keyMid, keyLow);
                        GameState2.pointerReleased = false;
                    }
                    break;
                case 3:
                    if (this.pressedRight == 1) {
                        this.pressedRight = 0;
                        right.fire((char)keyHigh, (char)keyMid, keyLow);
                        GameState2.pointerReleased = false;
                    }
            }
        }
    }

    private static int pickButton(Widget2 left, Widget2 middle, Widget2 right) {
        if (left != null && !left.label.equals("") && GameState2.isPointerIn(0, GameState2.viewHeight - GameState2.softKeyHeight, 95, GameState2.softKeyHeight)) {
            return 1;
        } else if (middle != null && !middle.label.equals("") && GameState2.isPointerIn(GameState2.screenWidth / 2 - 43 - 8, GameState2.viewHeight - GameState2.softKeyHeight, 95, GameState2.softKeyHeight)) {
            return 2;
        } else {
            return right != null && !right.label.equals("") && GameState2.isPointerIn(GameState2.screenWidth - 87 - 8, GameState2.viewHeight - GameState2.softKeyHeight, 95, GameState2.softKeyHeight) ? 3 : 0;
        }
    }

    public final void drawList(Graphics g, Vector entries, int rowHeight, int selected) {
        GameState2.clearScreen(g);
        g.translate(0, GameState2.scroller.originX);
        g.translate(0, -Camera.lastX);
        int textOffset = (rowHeight - Scale.labelHeight) / 2;
        int first = Camera.lastX / rowHeight - 2;
        if (first < 0) {
            first = 0;
        }

        int last;
        if ((last = first + (GameState2.screenHeight - 40) / rowHeight + 3) > entries.size()) {
            last = entries.size();
        }

        int rowY = 4 + first * rowHeight;

        for (int index = first; index < last; rowY += rowHeight) {
            TileRef entry = (TileRef)entries.elementAt(index);
            if (index == selected && entry.tileId != -1) {
                GameState2.ui.fillBorder(g, rowY, GameState2.screenWidth - 4, rowHeight);
            }

            if (entry.tileId == -1) {
                GameState2.labelFont.drawString(g, StringRegistry.categoryNames[entry.layer], 15, rowY + 8 + (GameState2.fontMode == 0 ? -4 : 0), 0);
                GameState2.ui.fillBand(g, rowY + 25, GameState2.screenWidth, rowY + 25);
            } else {
                portrait.drawFrame(0, 22, rowY + rowHeight / 2 + 1, 0, 3, g);
                GameState2.inputFont.drawString(g, new StringBuffer(String.valueOf(StringRegistry.levelLabel)).append(entry.tileId).toString(), 50, rowY + textOffset, 0);
                if (entry.flags >= 0 && entry.flags <= 2) {
                    ItemMenu.sharedHelper.drawFrame(entry.flags, GameState2.screenWidth - 20, rowY + rowHeight / 2, 0, 3, g);
                }
            }

            index++;
        }
    }

    public final void drawCornerBox(Graphics g, int x, int y, int width, int height) {
        cornerIcon.drawFrame(0, x, y, 0, g);
        cornerIcon.drawFrame(1, x + width - 10, y, 0, g);
        cornerIcon.drawFrame(2, x, y + height - 10, 0, g);
        cornerIcon.drawFrame(3, x + width - 10, y + height - 10, 0, g);
        g.setColor(29555);
        g.fillRect(x + 10, y + 1, width - 20, height - 2);
        g.fillRect(x + 1, y + 10, 9, height - 20);
        g.fillRect(x + width - 10, y + 10, 9, height - 20);
        g.setColor(16777215);
        g.fillRect(x + 10, y, width - 20, 1);
        g.fillRect(x + 10, y + height - 1, width - 20, 1);
        g.fillRect(x, y + 10, 1, height - 20);
        g.fillRect(x + width - 1, y + 10, 1, height - 20);
    }

    private static String decodeString(int id, int salt, int seed) {
        int index = (id ^ seed ^ 0x2f9f) & '\uffff';
        if (index >= encodedTable.length || encodedTable[index] == null) return "";
        if (decodedCache[index] == null) {
            char[] chars = encodedTable[index].toCharArray();
            int base;
            switch (chars[0] & 255) {
                case 0:
                    base = 210;
                    break;
                case 1:
                    base = 207;
                    break;
                case 2:
                    base = 23;
                    break;
                case 3:
                    base = 222;
                    break;
                case 4:
                    base = 241;
                    break;
                case 5:
                    base = 35;
                    break;
                case 6:
                    base = 197;
                    break;
                case 7:
                    base = 4;
                    break;
                case 8:
                    base = 59;
                    break;
                case 9:
                    base = 182;
                    break;
                case 10:
                    base = 123;
                    break;
                case 11:
                    base = 61;
                    break;
                case 12:
                    base = 235;
                    break;
                case 13:
                    base = 46;
                    break;
                case 14:
                    base = 79;
                    break;
                case 15:
                    base = 15;
                    break;
                case 16:
                    base = 22;
                    break;
                case 17:
                    base = 152;
                    break;
                case 18:
                    base = 198;
                    break;
                case 19:
                    base = 67;
                    break;
                case 20:
                    base = 228;
                    break;
                case 21:
                    base = 208;
                    break;
                case 22:
                    base = 44;
                    break;
                case 23:
                    base = 143;
                    break;
                case 24:
                    base = 128;
                    break;
                case 25:
                    base = 0;
                    break;
                case 26:
                    base = 215;
                    break;
                case 27:
                    base = 114;
                    break;
                case 28:
                    base = 38;
                    break;
                case 29:
                    base = 93;
                    break;
                case 30:
                    base = 32;
                    break;
                case 31:
                    base = 246;
                    break;
                case 32:
                    base = 65;
                    break;
                case 33:
                    base = 95;
                    break;
                case 34:
                    base = 206;
                    break;
                case 35:
                    base = 116;
                    break;
                case 36:
                    base = 169;
                    break;
                case 37:
                    base = 179;
                    break;
                case 38:
                    base = 122;
                    break;
                case 39:
                    base = 162;
                    break;
                case 40:
                    base = 42;
                    break;
                case 41:
                    base = 141;
                    break;
                case 42:
                    base = 84;
                    break;
                case 43:
                    base = 96;
                    break;
                case 44:
                    base = 125;
                    break;
                case 45:
                    base = 91;
                    break;
                case 46:
                    base = 223;
                    break;
                case 47:
                    base = 117;
                    break;
                case 48:
                    base = 115;
                    break;
                case 49:
                    base = 144;
                    break;
                case 50:
                    base = 205;
                    break;
                case 51:
                    base = 233;
                    break;
                case 52:
                    base = 94;
                    break;
                case 53:
                    base = 211;
                    break;
                case 54:
                    base = 99;
                    break;
                case 55:
                    base = 167;
                    break;
                case 56:
                    base = 184;
                    break;
                case 57:
                    base = 81;
                    break;
                case 58:
                    base = 245;
                    break;
                case 59:
                    base = 142;
                    break;
                case 60:
                    base = 26;
                    break;
                case 61:
                    base = 19;
                    break;
                case 62:
                    base = 240;
                    break;
                case 63:
                    base = 159;
                    break;
                case 64:
                    base = 199;
                    break;
                case 65:
                    base = 63;
                    break;
                case 66:
                    base = 236;
                    break;
                case 67:
                    base = 247;
                    break;
                case 68:
                    base = 227;
                    break;
                case 69:
                    base = 108;
                    break;
                case 70:
                    base = 153;
                    break;
                case 71:
                    base = 69;
                    break;
                case 72:
                    base = 221;
                    break;
                case 73:
                    base = 131;
                    break;
                case 74:
                    base = 101;
                    break;
                case 75:
                    base = 202;
                    break;
                case 76:
                    base = 155;
                    break;
                case 77:
                    base = 73;
                    break;
                case 78:
                    base = 237;
                    break;
                case 79:
                    base = 220;
                    break;
                case 80:
                    base = 250;
                    break;
                case 81:
                    base = 2;
                    break;
                case 82:
                    base = 8;
                    break;
                case 83:
                    base = 47;
                    break;
                case 84:
                    base = 200;
                    break;
                case 85:
                    base = 161;
                    break;
                case 86:
                    base = 140;
                    break;
                case 87:
                    base = 27;
                    break;
                case 88:
                    base = 53;
                    break;
                case 89:
                    base = 89;
                    break;
                case 90:
                    base = 112;
                    break;
                case 91:
                    base = 203;
                    break;
                case 92:
                    base = 138;
                    break;
                case 93:
                    base = 185;
                    break;
                case 94:
                    base = 77;
                    break;
                case 95:
                    base = 71;
                    break;
                case 96:
                    base = 129;
                    break;
                case 97:
                    base = 249;
                    break;
                case 98:
                    base = 24;
                    break;
                case 99:
                    base = 214;
                    break;
                case 100:
                    base = 17;
                    break;
                case 101:
                    base = 60;
                    break;
                case 102:
                    base = 121;
                    break;
                case 103:
                    base = 172;
                    break;
                case 104:
                    base = 148;
                    break;
                case 105:
                    base = 119;
                    break;
                case 106:
                    base = 12;
                    break;
                case 107:
                    base = 248;
                    break;
                case 108:
                    base = 54;
                    break;
                case 109:
                    base = 180;
                    break;
                case 110:
                    base = 190;
                    break;
                case 111:
                    base = 41;
                    break;
                case 112:
                    base = 110;
                    break;
                case 113:
                    base = 229;
                    break;
                case 114:
                    base = 103;
                    break;
                case 115:
                    base = 252;
                    break;
                case 116:
                    base = 18;
                    break;
                case 117:
                    base = 147;
                    break;
                case 118:
                    base = 170;
                    break;
                case 119:
                    base = 136;
                    break;
                case 120:
                    base = 1;
                    break;
                case 121:
                    base = 232;
                    break;
                case 122:
                    base = 158;
                    break;
                case 123:
                    base = 107;
                    break;
                case 124:
                    base = 137;
                    break;
                case 125:
                    base = 196;
                    break;
                case 126:
                    base = 176;
                    break;
                case 127:
                    base = 120;
                    break;
                case 128:
                    base = 82;
                    break;
                case 129:
                    base = 183;
                    break;
                case 130:
                    base = 132;
                    break;
                case 131:
                    base = 134;
                    break;
                case 132:
                    base = 238;
                    break;
                case 133:
                    base = 62;
                    break;
                case 134:
                    base = 187;
                    break;
                case 135:
                    base = 212;
                    break;
                case 136:
                    base = 111;
                    break;
                case 137:
                    base = 86;
                    break;
                case 138:
                    base = 166;
                    break;
                case 139:
                    base = 146;
                    break;
                case 140:
                    base = 9;
                    break;
                case 141:
                    base = 55;
                    break;
                case 142:
                    base = 213;
                    break;
                case 143:
                    base = 52;
                    break;
                case 144:
                    base = 186;
                    break;
                case 145:
                    base = 58;
                    break;
                case 146:
                    base = 130;
                    break;
                case 147:
                    base = 242;
                    break;
                case 148:
                    base = 177;
                    break;
                case 149:
                    base = 171;
                    break;
                case 150:
                    base = 154;
                    break;
                case 151:
                    base = 160;
                    break;
                case 152:
                    base = 157;
                    break;
                case 153:
                    base = 255;
                    break;
                case 154:
                    base = 156;
                    break;
                case 155:
                    base = 87;
                    break;
                case 156:
                    base = 36;
                    break;
                case 157:
                    base = 165;
                    break;
                case 158:
                    base = 39;
                    break;
                case 159:
                    base = 6;
                    break;
                case 160:
                    base = 151;
                    break;
                case 161:
                    base = 216;
                    break;
                case 162:
                    base = 174;
                    break;
                case 163:
                    base = 188;
                    break;
                case 164:
                    base = 209;
                    break;
                case 165:
                    base = 189;
                    break;
                case 166:
                    base = 45;
                    break;
                case 167:
                    base = 30;
                    break;
                case 168:
                    base = 133;
                    break;
                case 169:
                    base = 34;
                    break;
                case 170:
                    base = 226;
                    break;
                case 171:
                    base = 150;
                    break;
                case 172:
                    base = 218;
                    break;
                case 173:
                    base = 78;
                    break;
                case 174:
                    base = 40;
                    break;
                case 175:
                    base = 85;
                    break;
                case 176:
                    base = 191;
                    break;
                case 177:
                    base = 243;
                    break;
                case 178:
                    base = 66;
                    break;
                case 179:
                    base = 149;
                    break;
                case 180:
                    base = 83;
                    break;
                case 181:
                    base = 204;
                    break;
                case 182:
                    base = 56;
                    break;
                case 183:
                    base = 181;
                    break;
                case 184:
                    base = 139;
                    break;
                case 185:
                    base = 25;
                    break;
                case 186:
                    base = 234;
                    break;
                case 187:
                    base = 109;
                    break;
                case 188:
                    base = 51;
                    break;
                case 189:
                    base = 50;
                    break;
                case 190:
                    base = 173;
                    break;
                case 191:
                    base = 231;
                    break;
                case 192:
                    base = 74;
                    break;
                case 193:
                    base = 217;
                    break;
                case 194:
                    base = 20;
                    break;
                case 195:
                    base = 113;
                    break;
                case 196:
                    base = 10;
                    break;
                case 197:
                    base = 43;
                    break;
                case 198:
                    base = 76;
                    break;
                case 199:
                    base = 239;
                    break;
                case 200:
                    base = 106;
                    break;
                case 201:
                    base = 118;
                    break;
                case 202:
                    base = 102;
                    break;
                case 203:
                    base = 5;
                    break;
                case 204:
                    base = 244;
                    break;
                case 205:
                    base = 33;
                    break;
                case 206:
                    base = 224;
                    break;
                case 207:
                    base = 70;
                    break;
                case 208:
                    base = 72;
                    break;
                case 209:
                    base = 31;
                    break;
                case 210:
                    base = 225;
                    break;
                case 211:
                    base = 168;
                    break;
                case 212:
                    base = 11;
                    break;
                case 213:
                    base = 13;
                    break;
                case 214:
                    base = 80;
                    break;
                case 215:
                    base = 254;
                    break;
                case 216:
                    base = 75;
                    break;
                case 217:
                    base = 14;
                    break;
                case 218:
                    base = 37;
                    break;
                case 219:
                    base = 201;
                    break;
                case 220:
                    base = 49;
                    break;
                case 221:
                    base = 100;
                    break;
                case 222:
                    base = 135;
                    break;
                case 223:
                    base = 16;
                    break;
                case 224:
                    base = 105;
                    break;
                case 225:
                    base = 98;
                    break;
                case 226:
                    base = 28;
                    break;
                case 227:
                    base = 192;
                    break;
                case 228:
                    base = 251;
                    break;
                case 229:
                    base = 3;
                    break;
                case 230:
                    base = 219;
                    break;
                case 231:
                    base = 97;
                    break;
                case 232:
                    base = 178;
                    break;
                case 233:
                    base = 175;
                    break;
                case 234:
                    base = 163;
                    break;
                case 235:
                    base = 88;
                    break;
                case 236:
                    base = 194;
                    break;
                case 237:
                    base = 48;
                    break;
                case 238:
                    base = 68;
                    break;
                case 239:
                    base = 193;
                    break;
                case 240:
                    base = 124;
                    break;
                case 241:
                    base = 164;
                    break;
                case 242:
                    base = 126;
                    break;
                case 243:
                    base = 104;
                    break;
                case 244:
                    base = 195;
                    break;
                case 245:
                    base = 7;
                    break;
                case 246:
                    base = 29;
                    break;
                case 247:
                    base = 253;
                    break;
                case 248:
                    base = 90;
                    break;
                case 249:
                    base = 21;
                    break;
                case 250:
                    base = 92;
                    break;
                case 251:
                    base = 57;
                    break;
                case 252:
                    base = 230;
                    break;
                case 253:
                    base = 127;
                    break;
                case 254:
                    base = 145;
                    break;
                default:
                    base = 64;
            }

            int offset = base;
            seed ^= salt;
            int evenKey = (seed & 255) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }

            int oddKey = ((seed & '\uffff') >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Even and odd positions use separate rolling keys fed by the decoded chars
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char)(chars[position] ^ evenKey);
                    evenKey = (chars[position] ^ (evenKey >>> 3 | evenKey << 5)) & 255;
                } else {
                    chars[position] = (char)(chars[position] ^ oddKey);
                    oddKey = (chars[position] ^ (oddKey >>> 3 | oddKey << 5)) & 255;
                }
            }

            decodedCache[index] = new String(chars);
        }

        return decodedCache[index];
    }

    public static void clears() {
        iconSheet = null;
        bodyImage = null;
        altBodyImage = null;
        faceImage = null;
        bgTile = null;
        partImages = null;
        partSprites = null;
        optionIcon = null;
        ratingPanel = null;
        frameImages = null;
        portrait = null;
        cornerIcon = null;
        frameTable = null;
        pulseTick = 0;
        borderColor = 0;
        fillColor = 0;
        accentColor = 0;
        shadowColor = 0;
        encodedTable = null;
        decodedCache = null;
    }
}
