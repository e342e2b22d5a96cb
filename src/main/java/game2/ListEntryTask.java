package game2;

import game2.main.GameMidlet;

import java.util.Vector;

public final class ListEntryTask implements TextRenderer {
    private int kind;

    ListEntryTask(int kind) {
        this.kind = kind;
    }

    public final void execute(int length3, char c, int length4) {
        long key = (long) length3 << 32 | (long) c << 48 >>> 32 | (long) length4 << 48 >>> 48;
        long menuKey = key ^ 0x40292659d399L;
        long menuArg = menuKey >>> 16;
        int menuTag = (int) (menuKey << 48 >>> 48);
        long reportKey = key ^ 0x5917c65dad08L;
        int itemCode = 0;
        int[] extraCodes = null;
        switch (this.kind) {
            case 0:
                itemCode = 2135;
                if (c > '\u0000') {
                    break;
                }
                // falls through
            case 1:
                itemCode = 2136;
                if (length4 > 0) {
                    break;
                }
                // falls through
            case 2:
                extraCodes = new int[]{443, 447, 448};
                break;
            case 3:
                itemCode = 2396;
                break;
        }
        Vector items = GameMidlet.cachedItems;
        int i = 0;
        boolean checkIndex = length4 >= 0;
        while (true) {
            Object entry;
            if (checkIndex) {
                if (i < items.size()) {
                    checkIndex = false;
                    continue;
                }
                entry = MenuScreen4.getInstance();
                if (length3 > 0) {
                    ((MenuScreen4) entry).handleCommand(6, menuArg, -1, (char) menuTag);
                    return;
                }
            } else {
                entry = items.elementAt(i);
            }
            ItemData2 item = (ItemData2) entry;
            int value = itemCode;
            update: {
                if (c > '\u0000') {
                    if (value == 0) {
                        break update;
                    }
                    value = item.code;
                }
                if (length4 > 0) {
                    if (value != itemCode) {
                        break update;
                    }
                    StatsReporter.getInstance().sendShortByte(itemCode, reportKey, 1);
                    value = this.kind;
                }
                if (c > '\u0000') {
                    if (value == 0) {
                        int counter = Shop.level;
                        if (length4 > 0) {
                            if (counter > 0) {
                                Shop.level--;
                                if (length4 >= 0) {
                                    break update;
                                }
                            }
                            counter = GameScreen3.highScore;
                        }
                        if (length3 > 0) {
                            if (counter <= 0) {
                                break update;
                            }
                            counter = GameScreen3.highScore - 1;
                        }
                        GameScreen3.highScore = counter;
                        if (length3 > 0) {
                            break update;
                        }
                    }
                    value = this.kind;
                }
                if (c >= '\u0000') {
                    if (value != 1) {
                        break update;
                    }
                    value = Shop.bestScore;
                }
                if (c > '\u0000') {
                    if (value > 0) {
                        value = Shop.bestScore - 1;
                        Shop.bestScore = value;
                    }
                } else {
                    Shop.bestScore = value;
                }
            }
            if (extraCodes != null) {
                int j = 0;
                boolean checkCode = c > '\u0000';
                while (true) {
                    if (checkCode) {
                        if (j >= extraCodes.length) {
                            break;
                        }
                        checkCode = false;
                    } else {
                        if (item.code == extraCodes[j]) {
                            StatsReporter.getInstance().sendShortByte(extraCodes[j], reportKey, 1);
                        }
                        j++;
                        checkCode = true;
                    }
                }
            }
            i++;
            checkIndex = true;
        }
    }
}
