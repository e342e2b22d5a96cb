/*
 * Plain holder for one particle's short type code, set and read directly.
 */
package game2;

public final class Particle {
    public short type;
}
