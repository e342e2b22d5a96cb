/*
 * Holds one grid cell's column and row, its offsets, the grid size, its draw order, and visible
 * and dirty flags.
 */
package game2;

public final class Cell {
    int col;
    int row;
    int dx;
    int dy;
    int gridWidth;
    int gridHeight;
    int zOrder;
    boolean visible;
    boolean dirty;

    public Cell(int col, int row, int gridHeight, int zOrder, int dx, int dy, int gridWidth, boolean visible) {
        this.col = col;
        this.row = row;
        this.dx = dx;
        this.dy = dy;
        this.gridWidth = gridWidth;
        this.gridHeight = gridHeight;
        this.zOrder = zOrder;
        // Every new cell starts not dirty.
        this.dirty = false;
    }
}
