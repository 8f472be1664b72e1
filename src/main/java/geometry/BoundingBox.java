/*
 * Axis-aligned rectangle whose center is computed once at construction.
 */
package geometry;

public final class BoundingBox {
    public final double maxX;
    public final double maxY;
    public final double minX;
    public final double minY;
    public final double centerX;
    public final double centerY;

    /**
     * The arguments are minX, maxX, minY, maxY, not x/y pairs. For example (0, 4, 2, 6) gives
     * center (2, 4).
     */
    public BoundingBox(double minX, double maxX, double minY, double maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
        this.centerX = (minX + maxX) / 2.0d;
        this.centerY = (minY + maxY) / 2.0d;
    }

    public final boolean contains(double x, double y) {
        // Edges count as inside, so contains(4, 6) is true for that box.
        return this.minX <= x && x <= this.maxX && this.minY <= y && y <= this.maxY;
    }
}
