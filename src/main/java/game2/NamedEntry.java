/*
 * A labelled map object with a counter that loops from -20 up to a limit, and a key that decides
 * equality.
 */
package game2;

public final class NamedEntry extends MapObject {

    public int counter = 0;
    public int limit;
    public int key = 0;
    public String label;
    public String hint;
    private int step = 1;

    public NamedEntry() {
    }

    public NamedEntry(String label, int limit) {
        this.label = label;
        this.limit = limit;
    }

    public NamedEntry(int x, int y, String label) {
        this.x = x;
        this.y = y;
        this.label = label;
    }

    /**
     * counter rises by step (1) on each call and wraps to -20 once it passes limit - arg. Example:
     * limit 100 and arg 10 make it run from -20 up to 90.
     */
    public final void advanceFrame(int arg) {
        this.counter += this.step;
        if (this.counter > this.limit - arg) {
            this.counter = -20;
        }
    }

    /**
     * Every entry hashes to 31. That stays consistent with equals but puts all entries in one hash
     * bucket.
     */
    public final int hashCode() {
        return 31;
    }

    /**
     * Equality depends on key, plus a check that rejects a null label here against a non-null
     * label there. The label text itself is never compared.
     */
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (getClass() != o.getClass()) {
            return false;
        } else {
            NamedEntry other = (NamedEntry) o;
            if (this.label == null && other.label != null) {
                return false;
            } else if (this.key != other.key) {
                return false;
            } else {
                return true;
            }
        }
    }
}
