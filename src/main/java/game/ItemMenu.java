package game;

import game.main.GameMidlet;

import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemMenu extends BaseScreen {

    public static ItemMenu instance;

    Vector items;

    byte[] itemKinds;

    byte itemCode;

    private Vector previewItems;

    private byte[] selectedKinds;

    private byte selectedCode;

    private Vector slots;

    MenuItem cancelButton;

    private MenuItem okButton;

    private boolean refreshPending = false;

    private static int slotWidth;

    private static int slotHeight;

    private int dragIndex = -1;

    private int startX;

    private int startY;

    private boolean dragging = false;

    private boolean tapped = false;

    private int tapIndex = 0;

    // set when the local player opens the round while holding kind 0
    private boolean invalid = false;

    public boolean active = true;

    private static String[] encoded;

    private static String[] decoded;

    static
    {
        Static.regClass(123);
        cinitclone();
    }

    public static void cinitclone()
    {
        String[] strings = new String[2];
        int count = 0;
        String data = "";
        int length = "".length();
        char chunkLength = '\u0002';
        int pos = -1;
        while (true)
        {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do
            {
                int mask;
                switch (index % 7)
                {
                case 0:
                    mask = 122;
                    break;
                case 1:
                    mask = 46;
                    break;
                case 2:
                    mask = 31;
                    break;
                case 3:
                    mask = 55;
                    break;
                case 4:
                    mask = 24;
                    break;
                case 5:
                    mask = 53;
                    break;
                default:
                    mask = 14;
                    break;
                }
                chars[index] = (char) (chars[index] ^ mask);
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars);
            if ((pos += chunkLength) < length)
            {
                chunkLength = data.charAt(pos);
                continue;
            }
            encoded = strings;
            decoded = new String[2];
            MathUtil.random.setSeed(System.currentTimeMillis());
            return;
        }
    }

    public static ItemMenu getInstance()
    {
        long key = 0x9afac828179L ^ 0x3cdcb87677abL;
        int high = (int) (key >>> 48);
        int middle = (int) (key << 16 >>> 32);
        int low = (int) (key << 48 >>> 48);
        if (instance == null)
        {
            return instance = new ItemMenu((char) high, middle, (char) low);
        }
        return instance;
    }

    // joins the three key arguments into one long
    private static long packArgs(char high, int middle, char low)
    {
        return (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
    }

    public ItemMenu(char keyHigh, int keyMiddle, char keyLow)
    {
        super((int) ((packArgs(keyHigh, keyMiddle, keyLow) ^ 0x38873fa2b255L) >>> 32),
                (short) (int) ((packArgs(keyHigh, keyMiddle, keyLow) ^ 0x38873fa2b255L) << 32 >>> 48),
                (char) (int) ((packArgs(keyHigh, keyMiddle, keyLow) ^ 0x38873fa2b255L) << 48 >>> 48));
        long key = packArgs(keyHigh, keyMiddle, keyLow) ^ 0x597311baa910L;
        long layoutHigh = key >>> 16;
        int layoutLow = (int) (key << 48 >>> 48);
        okButton = new MenuItem(Strings.okText, 20);
        cancelButton = new MenuItem(Strings.cancelText, 21);
        layout(layoutHigh, (short) layoutLow);
    }

    public final void initialize()
    {
        PrintStream out = System.out;
        items = new Vector();
        itemCode = -1;
        itemKinds = new byte[0];
        cursor = -1;
        selectedKinds = new byte[0];
        selectedCode = -1;
        turnPlayer = -1;
        previewItems = new Vector();
        super.initialize();
    }

    private static void sortByKind(Vector v)
    {
        int i = ((Vector)v).size();

        for(int j = 0; j < i - 1; j++)
        {
            for(int m = j + 1; m < i; m++)
            {
                ListItem first = (ListItem)((Vector)v).elementAt(j);
                ListItem second = (ListItem)((Vector)v).elementAt(m);

                if(first.kind > second.kind)
                {
                    Object obj = ((Vector)v).elementAt(j);
                    ((Vector)v).setElementAt(((Vector)v).elementAt(m), j);
                    ((Vector)v).setElementAt(obj, m);
                }
            }
        }

    }

    public final void handleKey(char keyHigh, char keyMiddle, int command, int arg, int keyLow)
    {
        long key = ((long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0L;
        int high = (int) (key >>> 48);
        int middle = (int) (key << 16 >>> 48);
        int low = (int) (key << 32 >>> 32);
        pass:
        {
            switch (command)
            {
            case 20:
                dragIndex = -1;
                if (keyMiddle < '\0')
                {
                    break;
                }
                super.handleKey((char) high, (char) middle, command, arg, low);
                return;
            case 21:
                break;
            case 70:
                break pass;
            default:
                super.handleKey((char) high, (char) middle, command, arg, low);
                return;
            }
            Display.playSound(Strings.passSound, 70);
            if (keyMiddle > '\0')
            {
                super.handleKey((char) high, (char) middle, command, arg, low);
                return;
            }
        }
        turnPlayer = -1;
        invalid = false;
        Game.getInstance().passTurn();
        Display.clearInput();
        super.handleKey((char) high, (char) middle, command, arg, low);
    }

    private void layout(long keyHigh, short keyLow)
    {
        long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
        startY = Display.height - Display.barHeight;

        if(Display.width < 150)
        {
            slotWidth = 26;
            slotHeight = 32;
            startY = Display.fullHeight - Display.barHeight - 10;

            if(keyHigh <= 0L)
            {
                slotWidth = 54;
                slotHeight = 72;
            }
        } else
        {
            slotWidth = 54;
            slotHeight = 72;
        }

        int labelCount = Scale.factor;
        if(keyLow >= 0)
        {
            if(labelCount == 2)
            {
                slotWidth = 144;
                slotHeight = 194;
            }
            labelCount = 13;
        }
        String labels[] = new String[labelCount];
        labels[0] = "";
        labels[1] = "";
        labels[2] = "";
        labels[3] = "";
        labels[4] = "";
        labels[5] = "";
        labels[6] = "";
        labels[7] = decstr(88996530 + 13213, 88996530 + 18564, (int) key);
        labels[8] = "";
        labels[9] = "";
        labels[10] = "";
        labels[11] = "";
        labels[12] = decstr(88996530 + 13212, -88996530 - 8837, (int) key);
    }

    public final void enter(int keyHigh, long keyLow)
    {
        long packed = (long) keyHigh << 32 | keyLow << 32 >>> 32;
        long key = packed ^ 0x622ccf7ea812L;
        long layoutHigh = key >>> 16;
        int layoutLow = (int) (key << 48 >>> 48);
        long superKey = packed ^ 0L;
        super.enter((int) (superKey >>> 32), superKey << 32 >>> 32);
        layout(layoutHigh, (short) layoutLow);
        if(BaseScreen.busy)
        {
            arrange(false);
        }
        items = null;
    }

    public final void leave()
    {
        initialize();
        super.leave();
    }

    private void toggleSelected()
    {
        ((ListItem)slots.elementAt(cursor)).selected = !((ListItem)slots.elementAt(cursor)).selected;
        selectedKinds = getSelectedKinds();
        selectedCode = Codec.classify(selectedKinds);
        if(selectedCode != -1)
        {
            BaseScreen.showMessage(Strings.comboNames[selectedCode], 10, -1);
        }
        arrange(false);
    }

    protected final void processInput(int keyHigh, long keyLow)
    {
        long key = ((long) keyHigh << 32 | keyLow << 32 >>> 32) ^ 0L;
        super.processInput((int) (key >>> 32), key << 32 >>> 32);
        if(invalid)
        {
            // the selection has to contain kind 0
            int found = 0;
            int index = 0;
            int atCheck;
            if(keyHigh <= 0)
            {
                atCheck = 0;
            } else
            {
                atCheck = 1;
            }
            while(true)
            {
                int value;
                if(atCheck != 0)
                {
                    if(index < selectedKinds.length)
                    {
                        atCheck = 0;
                        continue;
                    }
                    value = found;
                    if(keyHigh >= 0)
                    {
                        if(value != 0)
                        {
                            invalid = false;
                            break;
                        }
                        BaseScreen.showPlayerMessage(GameMidlet.localPlayer.id, Strings.mustIncludeLowestText);
                        return;
                    }
                } else
                {
                    value = selectedKinds[index];
                }
                if(keyLow > 0L)
                {
                    if(value == 0)
                    {
                        value = 1;
                        found = value;
                    }
                } else
                {
                    found = value;
                }
                index++;
                atCheck = 1;
            }
        }
        if(keyHigh >= 0)
        {
            if(items != null)
            {
                if(keyHigh > 0)
                {
                    if(items.size() != 0)
                    {
                        byte[] mine = selectedKinds;
                        byte myCode = selectedCode;
                        byte[] theirs = itemKinds;
                        int result = itemCode;
                        decided:
                        {
                            rejected:
                            {
                                singleRule:
                                {
                                    reloadCode:
                                    {
                                        if(keyHigh >= 0)
                                        {
                                            switch(result)
                                            {
                                            case -1:
                                                result = myCode;
                                                break;
                                            case 0:
                                                break reloadCode;
                                            case 1:
                                            {
                                                result = myCode;
                                                int other = 1;
                                                if(keyLow >= 0L)
                                                {
                                                    if(result != other)
                                                    {
                                                        break rejected;
                                                    }
                                                    result = mine.length;
                                                    other = theirs.length;
                                                }
                                                if(keyLow > 0L)
                                                {
                                                    if(result != other)
                                                    {
                                                        break rejected;
                                                    }
                                                    result = mine[mine.length - 1];
                                                    if(keyLow <= 0L)
                                                    {
                                                        break decided;
                                                    }
                                                    other = theirs[theirs.length - 1];
                                                }
                                                if(result > other)
                                                {
                                                    result = 1;
                                                    break decided;
                                                }
                                                break rejected;
                                            }
                                            case 2:
                                            {
                                                result = myCode;
                                                byte other = 2;
                                                if(keyLow >= 0L)
                                                {
                                                    if(result == other)
                                                    {
                                                        result = mine[1];
                                                        other = theirs[1];
                                                        if(keyHigh >= 0)
                                                        {
                                                            if(result > other)
                                                            {
                                                                result = 1;
                                                                break decided;
                                                            }
                                                            result = theirs[0] / 4;
                                                            other = 12;
                                                        }
                                                    } else
                                                    {
                                                        result = theirs[0] / 4;
                                                        other = 12;
                                                    }
                                                }
                                                if(keyHigh > 0)
                                                {
                                                    if(result != other)
                                                    {
                                                        break rejected;
                                                    }
                                                    result = myCode;
                                                    if(keyLow <= 0L)
                                                    {
                                                        break decided;
                                                    }
                                                    other = 6;
                                                }
                                                if(result != other)
                                                {
                                                    result = myCode;
                                                    if(keyHigh < 0)
                                                    {
                                                        break decided;
                                                    }
                                                    if(result != 5)
                                                    {
                                                        break rejected;
                                                    }
                                                }
                                                result = 1;
                                                break decided;
                                            }
                                            case 3:
                                            {
                                                result = myCode;
                                                byte other = 3;
                                                if(keyLow >= 0L)
                                                {
                                                    if(result != other)
                                                    {
                                                        break rejected;
                                                    }
                                                    result = mine[2];
                                                    if(keyHigh < 0)
                                                    {
                                                        break decided;
                                                    }
                                                    other = theirs[2];
                                                }
                                                if(result > other)
                                                {
                                                    result = 1;
                                                    break decided;
                                                }
                                                break rejected;
                                            }
                                            case 4:
                                            {
                                                result = myCode;
                                                int other = 4;
                                                accept:
                                                {
                                                    if(keyLow > 0L)
                                                    {
                                                        if(result == other)
                                                        {
                                                            result = mine[5];
                                                            if(keyLow <= 0L)
                                                            {
                                                                break decided;
                                                            }
                                                            if(result > theirs[5])
                                                            {
                                                                break accept;
                                                            }
                                                        }
                                                        result = myCode;
                                                        if(keyLow <= 0L)
                                                        {
                                                            break decided;
                                                        }
                                                        other = 6;
                                                    }
                                                    if(result != other)
                                                    {
                                                        result = myCode;
                                                        if(keyLow < 0L)
                                                        {
                                                            break decided;
                                                        }
                                                        if(result != 5)
                                                        {
                                                            break rejected;
                                                        }
                                                    }
                                                }
                                                result = 1;
                                                break decided;
                                            }
                                            case 5:
                                            {
                                                result = myCode;
                                                byte other = 5;
                                                if(keyLow > 0L)
                                                {
                                                    if(result != other)
                                                    {
                                                        break rejected;
                                                    }
                                                    result = mine[7];
                                                    if(keyLow < 0L)
                                                    {
                                                        break decided;
                                                    }
                                                    other = theirs[7];
                                                }
                                                if(result > other)
                                                {
                                                    result = 1;
                                                    break decided;
                                                }
                                                break rejected;
                                            }
                                            case 6:
                                            {
                                                result = myCode;
                                                int other = 6;
                                                accept:
                                                {
                                                    if(keyHigh > 0)
                                                    {
                                                        if(result == other)
                                                        {
                                                            result = mine[3];
                                                            if(keyHigh < 0)
                                                            {
                                                                break decided;
                                                            }
                                                            if(result > theirs[3])
                                                            {
                                                                break accept;
                                                            }
                                                        }
                                                        result = myCode;
                                                        if(keyLow < 0L)
                                                        {
                                                            break decided;
                                                        }
                                                        other = 5;
                                                    }
                                                    if(result != other)
                                                    {
                                                        break rejected;
                                                    }
                                                }
                                                result = 1;
                                                break decided;
                                            }
                                            default:
                                                break rejected;
                                            }
                                        }
                                        if(keyLow < 0L)
                                        {
                                            break singleRule;
                                        }
                                        if(result != -1)
                                        {
                                            result = 1;
                                            break decided;
                                        }
                                    }
                                    result = myCode;
                                }
                                byte other;
                                if(keyLow >= 0L)
                                {
                                    if(result == 0)
                                    {
                                        result = mine[0];
                                        other = theirs[0];
                                        if(keyLow > 0L)
                                        {
                                            if(result > other)
                                            {
                                                result = 1;
                                                break decided;
                                            }
                                            result = theirs[0] / 4;
                                            other = 12;
                                        }
                                    } else
                                    {
                                        result = theirs[0] / 4;
                                        other = 12;
                                    }
                                } else
                                {
                                    other = 12;
                                }
                                if(keyLow > 0L)
                                {
                                    if(result != other)
                                    {
                                        break rejected;
                                    }
                                    result = myCode;
                                    if(keyHigh <= 0)
                                    {
                                        break decided;
                                    }
                                    other = 4;
                                }
                                if(result != other)
                                {
                                    result = myCode;
                                    if(keyLow <= 0L)
                                    {
                                        break decided;
                                    }
                                    if(result != 5)
                                    {
                                        result = myCode;
                                        if(keyLow <= 0L)
                                        {
                                            break decided;
                                        }
                                        if(result != 6)
                                        {
                                            break rejected;
                                        }
                                    }
                                }
                                result = 1;
                                break decided;
                            }
                            result = 0;
                        }
                        if(result == 0)
                        {
                            BaseScreen.showPlayerMessage(GameMidlet.localPlayer.id, Strings.invalidPlayText);
                            return;
                        }
                    }
                    Game.getInstance().playCards(selectedKinds);
                    turnPlayer = -1;
                }
            } else
            {
                Game.getInstance().playCards(selectedKinds);
                turnPlayer = -1;
            }
        }
        leftCommand = null;
    }

    private void setSelected(boolean flag)
    {
        ((ListItem)slots.elementAt(cursor)).selected = flag;
        selectedKinds = getSelectedKinds();
        selectedCode = Codec.classify(selectedKinds);
        arrange(false);
    }

    private void moveSelection(int step)
    {
        if(dragIndex == -1)
        {
            cursor += step;
            if(cursor >= slots.size())
            {
                cursor = 0;
            }
            if(cursor < 0)
            {
                cursor = slots.size() - 1;
            }
        } else
        {
            if(step < 0 && dragIndex > 0 || step > 0 && dragIndex < slots.size() - 1)
            {
                ListItem moved = (ListItem)slots.elementAt(dragIndex + step);
                slots.setElementAt(((Vector) (slots)).elementAt(dragIndex), dragIndex + step);
                slots.setElementAt(moved, dragIndex);
                dragIndex += step;
                cursor = dragIndex;
            }
            arrange(true);
        }
    }

    public final void onPointer(char keyHigh, int keyMiddle, short keyLow)
    {
        long key = ((long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0L;
        super.onPointer((char) (int) (key >>> 48), (int) (key << 16 >>> 32), (short) (int) (key << 48 >>> 48));
        if(BaseScreen.busy)
        {
            int size = slots != null ? slots.size() : 0;
            int state;
            if(slots != null)
            {
                state = size;
                if(keyHigh >= '\0')
                {
                    if(state > 0)
                    {
                        state = Display.pointerPressed ? 1 : 0;
                        if(keyHigh >= '\0')
                        {
                            if(state != 0)
                            {
                                state = Display.pointerIn(startX - slotWidth / 2, startY - slotHeight / 2 - 30, spacing * (size - 1) + slotWidth, slotHeight + 15) ? 1 : 0;
                                if(keyHigh >= '\0')
                                {
                                    if(state != 0)
                                    {
                                        tapped = true;
                                        Display.pointerPressed = false;
                                        tapIndex = (Display.pointerX - (startX - slotWidth / 2)) / spacing;
                                        dragging = true;
                                        cursor = tapIndex < size ? tapIndex : size - 1;
                                    }
                                    state = tapped ? 1 : 0;
                                }
                            } else
                            {
                                state = tapped ? 1 : 0;
                            }
                        }
                        if(keyHigh >= '\0')
                        {
                            if(state != 0)
                            {
                                int dx = Display.dragDeltaX();
                                int dy = Display.dragDeltaY();
                                state = Display.pointerDragged ? 1 : 0;
                                pointerMove:
                                {
                                    if(keyHigh >= '\0')
                                    {
                                        swipe:
                                        {
                                            if(state != 0)
                                            {
                                                state = dy;
                                                int limit = 10;
                                                if(keyMiddle > 0)
                                                {
                                                    if(state > limit)
                                                    {
                                                        setSelected(true);
                                                        if(keyLow <= 0)
                                                        {
                                                            break swipe;
                                                        }
                                                    }
                                                    state = dy;
                                                    limit = -10;
                                                }
                                                if(keyHigh >= '\0')
                                                {
                                                    if(state < limit)
                                                    {
                                                        setSelected(false);
                                                        if(keyHigh >= '\0')
                                                        {
                                                            break swipe;
                                                        }
                                                    }
                                                    state = MathUtil.abs(dx);
                                                    if(keyLow >= 0)
                                                    {
                                                        break pointerMove;
                                                    }
                                                    limit = 10;
                                                }
                                                if(state > limit)
                                                {
                                                    int slot = dragging ? 1 : 0;
                                                    if(keyMiddle >= 0)
                                                    {
                                                        if(slot != 0)
                                                        {
                                                            dragIndex = cursor;
                                                        }
                                                        dragging = false;
                                                        slot = (Display.pointerDragX - (startX - slotWidth / 2)) / spacing;
                                                    }
                                                    int target = slot;
                                                    int current = cursor;
                                                    if(keyMiddle > 0)
                                                    {
                                                        if(current != target)
                                                        {
                                                            if(keyLow < 0)
                                                            {
                                                                if(dragIndex != -1)
                                                                {
                                                                    int position = target;
                                                                    int from = dragIndex;
                                                                    if(keyHigh >= '\0')
                                                                    {
                                                                        if(position < from)
                                                                        {
                                                                            moveSelection(-1);
                                                                            if(keyMiddle >= 0)
                                                                            {
                                                                                cursor = dragIndex;
                                                                                dragging = true;
                                                                                return;
                                                                            }
                                                                        }
                                                                        position = target;
                                                                        from = dragIndex;
                                                                    }
                                                                    if(position > from)
                                                                    {
                                                                        moveSelection(1);
                                                                    }
                                                                    cursor = dragIndex;
                                                                    dragging = true;
                                                                    return;
                                                                }
                                                            }
                                                            dragging = false;
                                                        }
                                                        cursor = target;
                                                        current = cursor;
                                                    }
                                                    clamp:
                                                    {
                                                        if(keyHigh >= '\0')
                                                        {
                                                            if(current < 0)
                                                            {
                                                                cursor = 0;
                                                            }
                                                            if(keyHigh < '\0')
                                                            {
                                                                break clamp;
                                                            }
                                                            current = cursor;
                                                        }
                                                        if(current >= slots.size())
                                                        {
                                                            cursor = slots.size() - 1;
                                                        }
                                                    }
                                                    arrange(true);
                                                }
                                            }
                                        }
                                        state = Display.pointerReleased ? 1 : 0;
                                    }
                                }
                                if(keyHigh >= '\0')
                                {
                                    if(state != 0)
                                    {
                                        tapped = false;
                                        dragIndex = -1;
                                        state = MathUtil.abs(dx);
                                        if(keyMiddle >= 0)
                                        {
                                            if(state <= 10)
                                            {
                                                state = MathUtil.abs(dy);
                                                if(keyLow < 0)
                                                {
                                                    if(state <= 10)
                                                    {
                                                        boolean selected = ((ListItem)slots.elementAt(cursor)).selected;
                                                        if(keyLow <= 0)
                                                        {
                                                            selected = !selected;
                                                        }
                                                        setSelected(selected);
                                                    }
                                                    state = Display.keyPressed(6) ? 1 : 0;
                                                }
                                            } else
                                            {
                                                state = Display.keyPressed(6) ? 1 : 0;
                                            }
                                        }
                                    } else
                                    {
                                        state = Display.keyPressed(6) ? 1 : 0;
                                    }
                                }
                            } else
                            {
                                state = Display.keyPressed(6) ? 1 : 0;
                            }
                        }
                    } else
                    {
                        state = Display.keyPressed(6) ? 1 : 0;
                    }
                }
            } else
            {
                state = Display.keyPressed(6) ? 1 : 0;
            }
            keys:
            {
                if(keyHigh >= '\0')
                {
                    if(state != 0)
                    {
                        moveSelection(1);
                        if(keyMiddle > 0)
                        {
                            state = Display.keyPressed(2) ? 1 : 0;
                            break keys;
                        }
                    }
                    state = Display.keyPressed(4) ? 1 : 0;
                }
                if(keyHigh >= '\0')
                {
                    if(state != 0)
                    {
                        moveSelection(-1);
                    }
                    state = Display.keyPressed(2) ? 1 : 0;
                }
            }
            if(keyMiddle >= 0)
            {
                if(state != 0)
                {
                    if(keyHigh >= '\0')
                    {
                        if(dragIndex != -1)
                        {
                            dragIndex = -1;
                            arrange(true);
                            return;
                        }
                        toggleSelected();
                    }
                    arrange(true);
                }
                state = Display.keyPressed(8) ? 1 : 0;
            }
            grab:
            {
                if(keyLow < 0)
                {
                    if(state == 0)
                    {
                        return;
                    }
                    if(keyHigh < '\0')
                    {
                        break grab;
                    }
                    state = ((ListItem)slots.elementAt(cursor)).selected ? 1 : 0;
                }
                if(state != 0)
                {
                    toggleSelected();
                    arrange(true);
                    return;
                }
                dragIndex = cursor;
            }
            arrange(true);
        }
    }

    public final void updateState(int keyHigh, char keyMiddle, char keyLow)
    {
        long key = ((long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0L;
        super.updateState((int) (key >>> 32), (char) (int) (key << 32 >>> 48), (char) (int) (key << 48 >>> 48));
        int state;
        animate:
        {
            long timeLeft;
            if(BaseScreen.busy)
            {
                Vector cards = this.slots;
                if(keyMiddle > '\0')
                {
                    if(cards == null)
                    {
                        timeLeft = BaseScreen.deadline;
                        state = timeLeft < 0L ? -1 : timeLeft == 0L ? 0 : 1;
                        break animate;
                    }
                    cards = this.slots;
                }
                state = cards.size();
                if(keyMiddle > '\0')
                {
                    if(state > 0)
                    {
                        int index = this.slots.size() - 1;
                        while(index >= 0)
                        {
                            ListItem card = (ListItem)this.slots.elementAt(index);
                            state = card.update();
                            int moved = state;
                            if(keyLow >= '\0')
                            {
                                if(state != 1)
                                {
                                    if(moved == -1)
                                    {
                                        card.faceDown = false;
                                    }
                                    index--;
                                    continue;
                                }
                                break;
                            }
                            break animate;
                        }
                        timeLeft = BaseScreen.deadline;
                        state = timeLeft < 0L ? -1 : timeLeft == 0L ? 0 : 1;
                    } else
                    {
                        timeLeft = BaseScreen.deadline;
                        state = timeLeft < 0L ? -1 : timeLeft == 0L ? 0 : 1;
                    }
                }
            } else
            {
                timeLeft = BaseScreen.deadline;
                state = timeLeft < 0L ? -1 : timeLeft == 0L ? 0 : 1;
            }
        }
        if(keyMiddle >= '\0')
        {
            if(state != 0)
            {
                long current = BaseScreen.now = System.currentTimeMillis();
                long end = BaseScreen.deadline;
                state = current < end ? -1 : current == end ? 0 : 1;
                if(keyLow >= '\0')
                {
                    if(state > 0)
                    {
                        if(keyLow >= '\0')
                        {
                            if(turnPlayer == GameMidlet.localPlayer.id)
                            {
                                Game.getInstance().passTurn();
                                turnPlayer = -1;
                            }
                        } else
                        {
                            turnPlayer = -1;
                        }
                        BaseScreen.deadline = 0L;
                    }
                    state = BaseScreen.busy ? 1 : 0;
                }
            } else
            {
                state = BaseScreen.busy ? 1 : 0;
            }
        }
        if(keyLow > '\0')
        {
            if(state == 0)
            {
                state = BaseScreen.showingResults ? 1 : 0;
                if(keyLow > '\0')
                {
                    if(state == 0)
                    {
                        close();
                        leftCommand = null;
                        return;
                    }
                    state = dragIndex;
                }
            } else
            {
                state = dragIndex;
            }
        }
        if(keyMiddle >= '\0')
        {
            if(state != -1)
            {
                centerCommand = null;
                if(keyMiddle >= '\0')
                {
                    leftCommand = null;
                    if(Display.sizeClass != 0)
                    {
                        return;
                    }
                }
                rightCommand = okButton;
                return;
            }
            state = BaseScreen.roundOver ? 1 : 0;
        }
        commands:
        {
            if(keyLow > '\0')
            {
                if(state != 0)
                {
                    centerCommand = null;
                    rightCommand = BaseScreen.continueCommand;
                    leftCommand = null;
                    if(keyHigh >= 0)
                    {
                        break commands;
                    }
                }
                if(keyMiddle <= '\0')
                {
                    rightCommand = null;
                    break commands;
                }
                state = turnPlayer;
            }
            if(state == GameMidlet.localPlayer.id)
            {
                leftCommand = cancelButton;
                if(keyLow > '\0')
                {
                    if(getSelectedKinds().length > 0)
                    {
                        if(keyMiddle >= '\0')
                        {
                            if(selectedCode != -1)
                            {
                                rightCommand = BaseScreen.playCommand;
                                if(keyMiddle > '\0')
                                {
                                    break commands;
                                }
                            }
                        }
                        rightCommand = null;
                        if(keyHigh > 0)
                        {
                            break commands;
                        }
                    }
                }
                rightCommand = null;
                if(keyMiddle <= '\0')
                {
                    leftCommand = null;
                    rightCommand = null;
                }
            } else
            {
                leftCommand = null;
                rightCommand = null;
            }
        }
        if(keyMiddle > '\0')
        {
            if(items == null)
            {
                return;
            }
        }
        int index = refreshPending ? 1 : 0;
        if(keyHigh > 0)
        {
            if(index == 0)
            {
                return;
            }
            index = 0;
        }
        while(index < items.size())
        {
            ListItem card = (ListItem)items.elementAt(index);
            check:
            {
                if(keyLow >= '\0')
                {
                    if(card == null)
                    {
                        break check;
                    }
                }
                int moved = card.update();
                int last = index;
                if(keyLow > '\0')
                {
                    if(last != items.size() - 1)
                    {
                        break check;
                    }
                    last = moved;
                }
                if(last == 0)
                {
                    refreshPending = false;
                }
            }
            index++;
        }
    }

    private void arrange(boolean snap)
    {
        if(slots.size() > 0 && !snap)
        {
            int maxSpacing = 12;
            if(Display.touch && (maxSpacing = (Display.width - slotWidth / 2) / slots.size()) > slotWidth / 3 << 1)
                maxSpacing = slotWidth / 3 << 1;
            spacing = (Display.width - 60) / slots.size() + 1;
            if(spacing > maxSpacing)
                spacing = maxSpacing;
            if(spacing < 9)
                spacing = 9;
            if(Display.touch)
                spacing = maxSpacing;
            startX = ((Display.width - (spacing * slots.size() + (slotWidth - spacing))) >> 1) + slotWidth / 2;
            if(startX < slotWidth / 2)
                startX = slotWidth / 2;
        }
        int size = slots.size();
        int x = startX;
        for(int index = 0; index < size; index++)
        {
            ListItem card = (ListItem)slots.elementAt(index);
            int lift = 0;
            if(card.selected)
            {
                lift = -8 * (Display.sizeClass + 1);
            }
            card.targetX = x;
            card.targetY = startY + lift;
            card.distance = MathUtil.distance(card.x, card.y, card.targetX, card.targetY);
            if(index == dragIndex && !Display.touch)
            {
                card.targetY += 8 * (Display.sizeClass + 1);
            }
            x += spacing;
            if(snap)
            {
                card.x = card.targetX;
                card.y = card.targetY;
            }
        }

    }

    public final void paint(int keyHigh, Graphics g, int keyMiddle, short keyLow)
    {
        long packed = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long key = packed ^ 0x2674824f0e2bL;
        int paintHigh = (int) (key >>> 48);
        int paintMiddle = (int) (key << 16 >>> 32);
        int paintLow = (int) (key << 48 >>> 48);
        long superKey = packed ^ 0L;
        int superHigh = (int) (superKey >>> 32);
        int superMiddle = (int) (superKey << 32 >>> 48);
        int superLow = (int) (superKey << 48 >>> 48);
        paintAll((char) paintHigh, g, paintMiddle, (short) paintLow);
        super.paint(superHigh, g, superMiddle, (short) superLow);
    }

    public final void paintItems(short keyHigh, short keyMiddle, Graphics g, int keyLow)
    {
        long key = ((long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x63976cc0a8afL;
        long handHigh = key >>> 32;
        int handLow = (int) (key << 32 >>> 32);
        for(int index = 0; index < BaseScreen.playerCount; index++)
        {
            Player player = (Player)BaseScreen.players.elementAt(index);
            int id = player.id;
            int skip = -1;
            hand:
            {
                if(keyHigh >= 0)
                {
                    if(id == skip)
                        continue;
                    if(keyHigh < 0)
                    {
                        player.drawHand(g, handHigh, player.x, player.y, handLow, false);
                        break hand;
                    }
                    id = player.id;
                    skip = GameMidlet.localPlayer.id;
                }
                if(id != skip || !BaseScreen.busy)
                    player.drawHand(g, handHigh, player.x, player.y, handLow, false);
            }
            player.drawAvatar(g, player.x, player.y);
            BaseScreen.drawPlayerTag(g, player.x, player.y - 50, player);
        }

    }

    public final void paintAll(char keyHigh, Graphics g, int keyMiddle, short keyLow)
    {
        long packed = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long itemsKey = packed ^ 0x3b6bed5ef907L;
        int itemsHigh = (int) (itemsKey >>> 48);
        int itemsMiddle = (int) (itemsKey << 16 >>> 48);
        int itemsLow = (int) (itemsKey << 32 >>> 32);
        long textKey = packed ^ 0x631832d1e5fL;
        long textHigh = textKey >>> 32;
        int textLow = (int) (textKey << 32 >>> 32);
        long superKey = packed ^ 0L;
        super.paintAll((char) (int) (superKey >>> 48), g, (int) (superKey << 16 >>> 32), (short) (int) (superKey << 48 >>> 48));
        paintItems((short) itemsHigh, (short) itemsMiddle, g, itemsLow);
        boolean flag;
        tableDone:
        {
            tableSkipped:
            {
                if(!BaseScreen.busy)
                {
                    flag = BaseScreen.showingResults;
                    if(keyMiddle <= 0)
                    {
                        break tableDone;
                    }
                    if(!flag)
                    {
                        break tableSkipped;
                    }
                }
                table:
                {
                    empty:
                    {
                        if(keyHigh >= '\0')
                        {
                            if(items == null)
                            {
                                break empty;
                            }
                            if(keyMiddle < 0)
                            {
                                break table;
                            }
                        }
                        if(items.size() != 0)
                        {
                            break table;
                        }
                    }
                    if(keyMiddle > 0)
                    {
                        break tableSkipped;
                    }
                }
                int size = items.size();
                for(int index = 0; index < size; index++)
                {
                    ListItem card = (ListItem)items.elementAt(index);
                    int left = Display.width;
                    int right = 150;
                    draw:
                    {
                        if(keyMiddle >= 0)
                        {
                            if(left < right)
                            {
                                card.drawSmall(g, false);
                                if(keyMiddle > 0)
                                {
                                    break draw;
                                }
                            }
                            left = index;
                            right = size - 1;
                        }
                        if(left == right)
                        {
                            card.drawFull(g);
                            if(keyHigh < '\0')
                            {
                                card.drawEdge(g);
                            }
                        } else
                        {
                            card.drawEdge(g);
                        }
                    }
                }
                flag = refreshPending;
                if(!flag)
                {
                    refreshPending = true;
                }
            }
            flag = BaseScreen.busy;
        }
        labels:
        {
            labelsSkipped:
            {
                labelsShown:
                {
                    if(keyMiddle >= 0)
                    {
                        if(flag)
                        {
                            break labelsShown;
                        }
                        flag = BaseScreen.showingResults;
                    }
                    if(keyMiddle < 0)
                    {
                        break labels;
                    }
                    if(!flag)
                    {
                        break labelsSkipped;
                    }
                }
                for(int index = 0; index < 4; index++)
                {
                    Player player = (Player)BaseScreen.players.elementAt(index);
                    int id = player.id;
                    seat:
                    {
                        if(keyLow >= 0)
                        {
                            if(id == -1)
                            {
                                break seat;
                            }
                            id = 0;
                        }
                        int offsetY = id;
                        int offsetX = 0;
                        int left = BaseScreen.seats[index];
                        int right = 2;
                        if(keyMiddle > 0)
                        {
                            if(left == right)
                            {
                                offsetY = -80;
                            }
                            left = BaseScreen.seats[index];
                            right = 1;
                        }
                        side:
                        {
                            if(keyLow >= 0)
                            {
                                if(left == right)
                                {
                                    offsetX = -10;
                                    if(keyHigh >= '\0')
                                    {
                                        left = Display.width;
                                        right = 160;
                                        break side;
                                    }
                                }
                                left = BaseScreen.seats[index];
                                right = 3;
                            }
                            if(keyLow >= 0)
                            {
                                if(left == right)
                                {
                                    offsetX = 10;
                                }
                                left = Display.width;
                                right = 160;
                            }
                        }
                        if(keyMiddle > 0)
                        {
                            if(left > right)
                            {
                                Display.smallFont.drawString(g,
                                        new StringBuffer(String.valueOf(player.getScore())).append(" ").append(Strings.scoreUnit(textHigh, textLow))
                                        .toString(), BaseScreen.seatAnchors[BaseScreen.seats[index]].x + offsetX, BaseScreen.seatAnchors[BaseScreen.seats[index]].y + 5 + offsetY,
                                        BaseScreen.seatAnchors[BaseScreen.seats[index]].anchor);
                            }
                            left = player.id;
                            right = turnPlayer;
                        }
                        if(left == right && rightCommand != BaseScreen.continueCommand)
                        {
                            // seconds left in the current turn
                            String countdown = "";
                            long end = BaseScreen.deadline;
                            int value = end < 0L ? -1 : end == 0L ? 0 : 1;
                            if(keyHigh >= '\0')
                            {
                                if(value != 0)
                                {
                                    long elapsed = (BaseScreen.now - BaseScreen.deadline) / 1000L;
                                    countdown = new StringBuffer(String.valueOf(countdown)).append(-elapsed).toString();
                                }
                                value = BaseScreen.seatAnchors[BaseScreen.seats[index]].x;
                            }
                            int boxX = value;
                            int boxY = BaseScreen.seatAnchors[BaseScreen.seats[index]].y + 13 * Scale.factor;
                            int fillX = BaseScreen.seats[index];
                            int fillY = 2;
                            if(keyLow >= 0)
                            {
                                if(fillX == fillY)
                                {
                                    boxY = startY - slotHeight / 2 - 20 * Scale.factor;
                                }
                                fillX = boxX - 10 * Scale.factor;
                                fillY = boxY;
                            }
                            Ctrl.fillPanel(fillX, fillY, 20 * Scale.factor, Scale.lineHeight, 16776365, g);
                            g.setColor(332544);
                            g.drawRect(boxX - 10 * Scale.factor, boxY, 20 * Scale.factor, Scale.lineHeight);
                            Display.font.drawString(g, countdown, boxX, boxY + 1, 2);
                        }
                    }
                }
            }
            flag = BaseScreen.busy;
        }
        if(keyMiddle > 0)
        {
            if(flag)
            {
                paintSlots(g);
            }
            flag = BaseScreen.busy;
        }
        if(keyLow > 0)
        {
            if(flag)
            {
                paintPreview(g);
                BaseScreen.drawMessages(g);
                Display.paintOverlay(g);
                return;
            }
            flag = BaseScreen.showingResults;
        }
        if(flag)
            paintPreview(g);
        BaseScreen.drawMessages(g);
        Display.paintOverlay(g);
    }

    private void paintSlots(Graphics g)
    {
        long key = 0x7cd62df2a8e2L ^ 0x6c58198b819L;
        int deviceHigh = (int) (key >>> 32);
        int deviceMiddle = (int) (key << 32 >>> 48);
        int deviceLow = (int) (key << 48 >>> 48);
        if(BaseScreen.busy && slots != null && slots.size() > 0)
        {
            int size = slots.size();
            int cursorX = 0;
            int cursorY = 0;
            for(int index = 0; index < size; index++)
            {
                ListItem card = (ListItem)slots.elementAt(index);
                ListItem shown;
                (shown = new ListItem((byte) -1, false)).x = card.x;
                shown.y = card.y;
                if(!card.faceDown)
                    shown = (ListItem)slots.elementAt(index);
                if(Display.width < 150)
                {
                    shown.drawSmall(g, false);
                } else
                if(index != size - 1 && index != dragIndex && !card.selected && index != dragIndex - 1 && (shown == null || !shown.selected))
                {
                    if(spacing <= 14 && shown.x == shown.targetX && shown.y == shown.targetY)
                        shown.drawEdge(g);
                    else
                        shown.drawPartial(g);
                } else
                {
                    shown.drawFull(g);
                }
                if(index == cursor)
                {
                    cursorY = shown.y - slotHeight / 2 - 2 + (Display.tick % 10 > 4 ? 2 : 0);
                    cursorX = shown.x - slotWidth / 2 + 5 * Scale.factor;
                }
                if(Display.sizeClass == 0 && index == dragIndex && Display.tick % 10 > 6 && Scale.factor == 1)
                {
                    Ctrl.arrowSprite.drawFrame(0, card.x - 40, card.y - 30, 0, g);
                    Ctrl.arrowSprite.drawFrame(0, card.x - 10, card.y - 30, 3, g);
                }
            }
            if(Display.sizeClass == 0)
                DeviceInfo.getInstance(deviceHigh, deviceMiddle, (char) deviceLow).cursorSprite.drawFrameAnchored(0, cursorX, cursorY, 0, 33, g);
        }
    }

    private void paintPreview(Graphics g)
    {
        if(previewItems == null || previewItems.size() == 0)
            return;
        int count = previewItems.size();
        int step = (Display.width - 60) / count + 1;
        if(step > 12)
            step = 12;
        int x = Display.centerX - ((step * count) >> 1) + 6;
        int y = (Display.height + Display.barHeight) / 2;
        for(int index = 0; index < count; index++)
        {
            ListItem card = (ListItem)previewItems.elementAt(index);
            card.x = x;
            card.y = y;
            x += step * Scale.factor;
            if(Display.width < 150)
            {
                card.drawSmall(g, false);
                continue;
            }
            if(index == count - 1)
                card.drawFull(g);
            else
                card.drawEdge(g);
        }

    }

    public final void open(long keyHigh, char keyLow, int firstPlayer, byte seconds, Vector cards)
    {
        long key = (keyHigh << 16 | (long) keyLow << 48 >>> 48) ^ 0x100981234584L;
        long layoutHigh = key >>> 16;
        int layoutLow = (int) (key << 48 >>> 48);
        Layout.reset();
        layout(layoutHigh, (short) layoutLow);
        resetRound();
        BaseScreen.busy = true;
        invalid = false;
        int start = 0;
        int index = 0;
        int state;
        if(active)
        {
            start = firstPlayer;
            if(keyHigh > 0L)
            {
                if(start == GameMidlet.localPlayer.id)
                {
                    index = 0;
                    if(keyLow <= '\0')
                    {
                        state = 0;
                    } else
                    {
                        state = 1;
                    }
                } else
                {
                    state = 2;
                }
            } else
            {
                state = 3;
            }
        } else
        {
            state = 2;
        }
        while(true)
        {
            switch(state)
            {
            case 0:
                // the local player opens holding kind 0
                if(((ListItem)cards.elementAt(index)).kind == 0)
                {
                    invalid = true;
                    if(keyHigh < 0L)
                    {
                        break;
                    }
                    state = 2;
                    continue;
                }
                break;
            case 1:
                if(index >= cards.size())
                {
                    state = 2;
                    continue;
                }
                state = 0;
                continue;
            case 2:
                previewItems = null;
                items = new Vector();
                itemCode = -1;
                itemKinds = new byte[0];
                BaseScreen.roundOver = false;
                this.slots = cards;
                sortByKind(cards);
                start = 0;
                state = 3;
                continue;
            default:
                index = start;
                if(keyLow > '\0')
                {
                    boolean bounded = keyHigh >= 0L;
                    while(!bounded || index < this.slots.size())
                    {
                        bounded = true;
                        ListItem card;
                        (card = (ListItem)this.slots.elementAt(index)).x = Display.centerX;
                        card.y = (Display.height + Display.barHeight) / 2;
                        card.faceDown = true;
                        index++;
                    }
                    for(int player = 0; player < BaseScreen.playerCount; player++)
                    {
                        BaseScreen.players.elementAt(player);
                    }
                    BaseScreen.turnSeconds = seconds;
                    BaseScreen.deadline = System.currentTimeMillis() + seconds * 1000;
                    int starter = firstPlayer;
                    if(keyHigh >= 0L)
                    {
                        if(starter == GameMidlet.localPlayer.id)
                        {
                            leftCommand = cancelButton;
                        }
                        starter = firstPlayer;
                    }
                    Config config = BaseScreen.findPlayer(starter);
                    BaseScreen.showMessage(new StringBuffer(String.valueOf(config.name)).append(Strings.turnText).toString(),
                            20, config.id);
                    itemCode = -1;
                    itemKinds = new byte[0];
                    cursor = 2;
                    this.turnPlayer = firstPlayer;
                    refresh();
                    arrange(false);
                    return;
                }
                break;
            }
            index++;
            state = 1;
        }
    }

    public final void showPlayed(int playerId, byte kinds[], int nextPlayer)
    {
        invalid = false;
        if(playerId != -1)
        {
            int seatIndex = BaseScreen.seatIndexOf(playerId);
            int seat = BaseScreen.seats[seatIndex];
            int fromX = 0;
            int fromY = 0;
            switch(seat)
            {
            case 0:
                fromX = Display.centerX;
                fromY = -27;
                break;
            case 1:
                fromX = -10;
                fromY = (Display.height + Display.barHeight) / 2 - 20;
                break;
            case 2:
                fromX = Display.centerX;
                fromY = Display.height + Display.barHeight - 20;
                for(int index = slots.size() - 1; index >= 0; index--)
                {
                    ListItem card = (ListItem)slots.elementAt(index);
                    for(int match = 0; match < kinds.length; match++)
                    {
                        if(card.kind == kinds[match])
                        {
                            fromX = card.x;
                            fromY = card.y;
                            break;
                        }
                    }
                }
                break;
            case 3:
                fromX = Display.width + 10;
                fromY = (Display.height + Display.barHeight) / 2 - 20;
                break;
            default:
                break;
            }
            int toX = Display.centerX + MathUtil.random.nextInt(20);
            int toY = Display.height / 2 - 20 * Scale.factor + MathUtil.random.nextInt(25);
            int length = kinds.length;
            int step;
            if((step = (Display.width - 60) / length + 1) > 12)
                step = 12;
            int offset = (step * length >> 1) + 6;
            refreshPending = true;
            items = new Vector();
            itemKinds = kinds;
            for(int index = 0; index < length; index++)
            {
                ListItem card;
                (card = new ListItem(kinds[index])).x = fromX + index * spacing;
                card.y = fromY;
                card.targetX = toX - offset;
                card.targetY = toY;
                offset -= step * Scale.factor;
                items.addElement(card);
            }
            itemCode = Codec.classify(itemKinds);
        }
        if(playerId == GameMidlet.localPlayer.id)
        {
            removeKinds(kinds);
            cursor = 0;
            arrange(false);
        }
        this.turnPlayer = nextPlayer;
        if(this.turnPlayer == GameMidlet.localPlayer.id)
        {
            if(getSelectedKinds().length == 0)
                leftCommand = cancelButton;
            else
                leftCommand = BaseScreen.playCommand;
        } else
        {
            leftCommand = null;
        }
        if(BaseScreen.turnSeconds == 0)
            BaseScreen.turnSeconds = 30;
        BaseScreen.deadline = System.currentTimeMillis() + BaseScreen.turnSeconds * 1000;
    }

    public final void setPreview(int playerId, byte kinds[])
    {
        Config config = BaseScreen.findPlayer(playerId);
        Codec.sort(kinds);
        previewItems = new Vector();
        for(int index = 0; index < kinds.length; index++)
            previewItems.addElement(new ListItem(kinds[index]));

        if(config != null && config.id == GameMidlet.localPlayer.id && slots != null)
            slots.removeAllElements();
    }

    public static void applyResult(int playerId, byte place, int scoreDelta, int chipDelta)
    {
        Player player;
        if((player = BaseScreen.findPlayer(playerId)) != null)
        {
            player.inRound = false;
            int chips;
            if((chips = player.chips + chipDelta) < 0)
                chips = 0;
            player.setChips(chips);
            player.setScore(player.getScore() + scoreDelta);
            if(player.id == GameMidlet.localPlayer.id)
                GameMidlet.localPlayer.setScore(player.getScore());
        }
        BaseScreen.showPlayerMessage(playerId, new StringBuffer(String.valueOf(Strings.placeText)).append(place + 1).toString());
    }

    public static void markDirty()
    {
        BaseScreen.roundOver = true;
    }

    public static void pause()
    {
        Layout.reset();
        BaseScreen.busy = false;
    }

    private void removeKinds(byte kinds[])
    {
        for(int index = slots.size() - 1; index >= 0; index--)
        {
            ListItem card = (ListItem)slots.elementAt(index);
            for(int match = 0; match < kinds.length; match++)
                if(card.kind == kinds[match])
                    slots.removeElementAt(index);

        }

    }

    byte[] getSelectedKinds()
    {
        Vector vector = new Vector();
        int size = slots.size();
        for(int index = 0; index < size; index++)
        {
            ListItem card = (ListItem)slots.elementAt(index);
            if(card.selected)
                vector.addElement(card);
        }

        byte kinds[] = new byte[vector.size()];
        for(int index = 0; index < kinds.length; index++)
            kinds[index] = ((ListItem)vector.elementAt(index)).kind;

        Codec.sort(kinds);
        return kinds;
    }

	private static String decstr(int id, int salt, int key)
	{
		int cache = (id ^ key ^ 0x718d) & 0xffff;
		if(decoded[cache] == null)
		{
			char[] chars = encoded[cache].toCharArray();
			int rand;
			switch(chars[0] & 0xff)
			{
			case 0: rand = 135; break;
			case 1: rand = 52; break;
			case 2: rand = 87; break;
			case 3: rand = 137; break;
			case 4: rand = 78; break;
			case 5: rand = 164; break;
			case 6: rand = 127; break;
			case 7: rand = 212; break;
			case 8: rand = 19; break;
			case 9: rand = 18; break;
			case 10: rand = 205; break;
			case 11: rand = 119; break;
			case 12: rand = 1; break;
			case 13: rand = 24; break;
			case 14: rand = 99; break;
			case 15: rand = 58; break;
			case 16: rand = 129; break;
			case 17: rand = 14; break;
			case 18: rand = 82; break;
			case 19: rand = 202; break;
			case 20: rand = 107; break;
			case 21: rand = 253; break;
			case 22: rand = 62; break;
			case 23: rand = 60; break;
			case 24: rand = 174; break;
			case 25: rand = 125; break;
			case 26: rand = 51; break;
			case 27: rand = 210; break;
			case 28: rand = 246; break;
			case 29: rand = 235; break;
			case 30: rand = 255; break;
			case 31: rand = 38; break;
			case 32: rand = 54; break;
			case 33: rand = 155; break;
			case 34: rand = 248; break;
			case 35: rand = 5; break;
			case 36: rand = 229; break;
			case 37: rand = 222; break;
			case 38: rand = 185; break;
			case 39: rand = 148; break;
			case 40: rand = 29; break;
			case 41: rand = 117; break;
			case 42: rand = 69; break;
			case 43: rand = 171; break;
			case 44: rand = 231; break;
			case 45: rand = 72; break;
			case 46: rand = 199; break;
			case 47: rand = 21; break;
			case 48: rand = 213; break;
			case 49: rand = 241; break;
			case 50: rand = 193; break;
			case 51: rand = 89; break;
			case 52: rand = 53; break;
			case 53: rand = 71; break;
			case 54: rand = 2; break;
			case 55: rand = 138; break;
			case 56: rand = 28; break;
			case 57: rand = 76; break;
			case 58: rand = 183; break;
			case 59: rand = 140; break;
			case 60: rand = 220; break;
			case 61: rand = 103; break;
			case 62: rand = 120; break;
			case 63: rand = 250; break;
			case 64: rand = 147; break;
			case 65: rand = 37; break;
			case 66: rand = 201; break;
			case 67: rand = 161; break;
			case 68: rand = 211; break;
			case 69: rand = 245; break;
			case 70: rand = 81; break;
			case 71: rand = 170; break;
			case 72: rand = 93; break;
			case 73: rand = 232; break;
			case 74: rand = 75; break;
			case 75: rand = 55; break;
			case 76: rand = 59; break;
			case 77: rand = 123; break;
			case 78: rand = 187; break;
			case 79: rand = 44; break;
			case 80: rand = 152; break;
			case 81: rand = 132; break;
			case 82: rand = 206; break;
			case 83: rand = 166; break;
			case 84: rand = 230; break;
			case 85: rand = 35; break;
			case 86: rand = 197; break;
			case 87: rand = 189; break;
			case 88: rand = 139; break;
			case 89: rand = 111; break;
			case 90: rand = 7; break;
			case 91: rand = 105; break;
			case 92: rand = 178; break;
			case 93: rand = 49; break;
			case 94: rand = 239; break;
			case 95: rand = 214; break;
			case 96: rand = 56; break;
			case 97: rand = 6; break;
			case 98: rand = 74; break;
			case 99: rand = 173; break;
			case 100: rand = 216; break;
			case 101: rand = 242; break;
			case 102: rand = 85; break;
			case 103: rand = 172; break;
			case 104: rand = 159; break;
			case 105: rand = 233; break;
			case 106: rand = 4; break;
			case 107: rand = 154; break;
			case 108: rand = 219; break;
			case 109: rand = 136; break;
			case 110: rand = 204; break;
			case 111: rand = 203; break;
			case 112: rand = 221; break;
			case 113: rand = 122; break;
			case 114: rand = 98; break;
			case 115: rand = 190; break;
			case 116: rand = 13; break;
			case 117: rand = 195; break;
			case 118: rand = 163; break;
			case 119: rand = 66; break;
			case 120: rand = 207; break;
			case 121: rand = 176; break;
			case 122: rand = 41; break;
			case 123: rand = 208; break;
			case 124: rand = 194; break;
			case 125: rand = 79; break;
			case 126: rand = 118; break;
			case 127: rand = 16; break;
			case 128: rand = 158; break;
			case 129: rand = 39; break;
			case 130: rand = 48; break;
			case 131: rand = 141; break;
			case 132: rand = 237; break;
			case 133: rand = 64; break;
			case 134: rand = 95; break;
			case 135: rand = 45; break;
			case 136: rand = 121; break;
			case 137: rand = 143; break;
			case 138: rand = 151; break;
			case 139: rand = 149; break;
			case 140: rand = 91; break;
			case 141: rand = 247; break;
			case 142: rand = 83; break;
			case 143: rand = 182; break;
			case 144: rand = 165; break;
			case 145: rand = 198; break;
			case 146: rand = 10; break;
			case 147: rand = 112; break;
			case 148: rand = 102; break;
			case 149: rand = 177; break;
			case 150: rand = 12; break;
			case 151: rand = 240; break;
			case 152: rand = 243; break;
			case 153: rand = 68; break;
			case 154: rand = 218; break;
			case 155: rand = 254; break;
			case 156: rand = 225; break;
			case 157: rand = 110; break;
			case 158: rand = 27; break;
			case 159: rand = 94; break;
			case 160: rand = 23; break;
			case 161: rand = 34; break;
			case 162: rand = 196; break;
			case 163: rand = 186; break;
			case 164: rand = 160; break;
			case 165: rand = 200; break;
			case 166: rand = 22; break;
			case 167: rand = 20; break;
			case 168: rand = 130; break;
			case 169: rand = 227; break;
			case 170: rand = 86; break;
			case 171: rand = 106; break;
			case 172: rand = 223; break;
			case 173: rand = 142; break;
			case 174: rand = 131; break;
			case 175: rand = 169; break;
			case 176: rand = 15; break;
			case 177: rand = 8; break;
			case 178: rand = 251; break;
			case 179: rand = 244; break;
			case 180: rand = 209; break;
			case 181: rand = 84; break;
			case 182: rand = 25; break;
			case 183: rand = 168; break;
			case 184: rand = 144; break;
			case 185: rand = 115; break;
			case 186: rand = 42; break;
			case 187: rand = 191; break;
			case 188: rand = 192; break;
			case 189: rand = 228; break;
			case 190: rand = 150; break;
			case 191: rand = 17; break;
			case 192: rand = 134; break;
			case 193: rand = 217; break;
			case 194: rand = 179; break;
			case 195: rand = 252; break;
			case 196: rand = 156; break;
			case 197: rand = 47; break;
			case 198: rand = 175; break;
			case 199: rand = 113; break;
			case 200: rand = 97; break;
			case 201: rand = 92; break;
			case 202: rand = 43; break;
			case 203: rand = 80; break;
			case 204: rand = 31; break;
			case 205: rand = 0; break;
			case 206: rand = 32; break;
			case 207: rand = 26; break;
			case 208: rand = 100; break;
			case 209: rand = 124; break;
			case 210: rand = 146; break;
			case 211: rand = 215; break;
			case 212: rand = 162; break;
			case 213: rand = 153; break;
			case 214: rand = 9; break;
			case 215: rand = 226; break;
			case 216: rand = 90; break;
			case 217: rand = 109; break;
			case 218: rand = 70; break;
			case 219: rand = 30; break;
			case 220: rand = 50; break;
			case 221: rand = 108; break;
			case 222: rand = 238; break;
			case 223: rand = 73; break;
			case 224: rand = 33; break;
			case 225: rand = 224; break;
			case 226: rand = 57; break;
			case 227: rand = 133; break;
			case 228: rand = 65; break;
			case 229: rand = 96; break;
			case 230: rand = 46; break;
			case 231: rand = 104; break;
			case 232: rand = 188; break;
			case 233: rand = 114; break;
			case 234: rand = 63; break;
			case 235: rand = 128; break;
			case 236: rand = 36; break;
			case 237: rand = 157; break;
			case 238: rand = 236; break;
			case 239: rand = 88; break;
			case 240: rand = 61; break;
			case 241: rand = 181; break;
			case 242: rand = 249; break;
			case 243: rand = 3; break;
			case 244: rand = 180; break;
			case 245: rand = 116; break;
			case 246: rand = 67; break;
			case 247: rand = 234; break;
			case 248: rand = 167; break;
			case 249: rand = 126; break;
			case 250: rand = 11; break;
			case 251: rand = 145; break;
			case 252: rand = 101; break;
			case 253: rand = 77; break;
			case 254: rand = 40; break;
			default: rand = 184; break;
			}
			int mixed = salt ^ key;
			int offset = (mixed & 0xff) - rand;
			if(offset < 0)
				offset += 256;
			int size = ((mixed & 0xffff) >>> 8) - rand;
			if(size < 0)
				size += 256;

			for(int i = 0; i < chars.length; i++)
			{
				if((i % 2) == 0)
				{
					chars[i] = (char)(chars[i] ^ offset);
					offset = ((offset >>> 3 | offset << 5) ^ chars[i]) & 0xff;
				}
				else
				{
					chars[i] = (char)(chars[i] ^ size);
					size = ((size >>> 3 | size << 5) ^ chars[i]) & 0xff;
				}
			}
			decoded[cache] = new String(chars);
		}
		return decoded[cache];
	}

	public static void clears()
	{
		instance = null;
		slotWidth = 0;
		slotHeight = 0;
		encoded = null;
		decoded = null;
	}

}
