package game2;

/** One cell of the 8x8 board GemMatcher scans: the kind of gem it holds. */
public final class Particle {
    public short type;
}
