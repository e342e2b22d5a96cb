package game2;

/** A looping sprite of the dice table: frame steps through sequences[sequence] and rests on baseFrame when finished. */
public class Animation {
    public static int frameWidth;
    public static int frameHeight;
    public static int[][] sequences;

    public int x;
    public int y;
    public int sequence;
    public int frame;
    public int baseFrame;
    public int step;
    public boolean finished;

    static {
        // Registers the class first, then fills the defaults that clears may have dropped.
        Static.regClass(55);
        cinitclone();
    }

    public Animation(int x, int y, int sequence, int frame, boolean finished) {
        this.x = x;
        this.y = y;
        this.sequence = sequence;
        this.frame = frame;
        // baseFrame keeps the starting frame, which is where the sprite rests once finished.
        this.baseFrame = frame;
        this.finished = finished;
    }

    public static void cinitclone() {
        frameWidth = 0;
        frameHeight = 0;
        // each of the three dice rests on its own frame
        sequences = new int[][] {{0}, {1}, {2}};
    }

    public static void clears() {
        // Only the sequences are dropped: the frame size keeps its value until cinitclone sets it
        // again.
        sequences = null;
    }
}
