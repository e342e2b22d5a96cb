/*
 * Mutable x, y, z coordinates, plus a flags value starting at zero and a target defaulting to -1.
 */
package game2;

public final class Position {
    public int x;
    public int y;
    public int z;
    public short flags = 0;
    public short target = -1;

    public Position() {
        this.x = 0;
        this.y = 0;
    }

    public Position(int angle, int height) {
        this.x = angle;
        this.y = height;
    }

    public Position(int angle, int u, int v) {
        this.x = angle;
        this.y = u;
        this.z = v;
    }
}
