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

    public NamedEntry(String arg, int arg2) {
        this.label = arg;
        this.limit = arg2;
    }

    public NamedEntry(int arg1, int arg2, String arg3) {
        this.x = arg1;
        this.y = arg2;
        this.label = arg3;
    }

    public final void advanceFrame(int arg) {
        this.counter += this.step;
        if (this.counter > this.limit - arg) {
            this.counter = -20;
        }
    }

    public final int hashCode() {
        return 31;
    }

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
