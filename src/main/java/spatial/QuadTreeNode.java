/*
 * Point quadtree node. A leaf keeps items in an insertion-ordered set until it holds more than 50,
 * then splits into four child quadrants and pushes its items down. Insert and remove choose a
 * quadrant by comparing x and y with the box centre, so both must use the same coordinates.
 * collectIntersecting visits only nodes that overlap a query box and copies whole leaves that lie
 * inside it.
 */
package spatial;

import id.Point;

import elements.SpatialItem;

import geometry.BoundingBox;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class QuadTreeNode {
    public final BoundingBox bounds;
    public final int depth;

    /**
     * A node uses either children, after a split, or items, never both; once set, children stays
     * non-null.
     */
    public ArrayList children = null;
    public LinkedHashSet items;

    public QuadTreeNode(double minX, double maxX, double minY, double maxY, int depth) {
        this(new BoundingBox(minX, maxX, minY, maxY), depth);
    }

    public QuadTreeNode(BoundingBox bounds, int depth) {
        this.bounds = bounds;
        this.depth = depth;
    }

    public final void insert(double x, double y, BoundedItem item) {
        if (children != null) {
            // Quadrant index: 0 is low y and low x, 1 is low y and high x, 2 is high y and low x,
            // 3 is high y and high x. A point on a centre line goes to the higher side, e.g. with
            // centre (5,5), point (5,2) goes to 1.
            int idx = (y < bounds.centerY ? (x < bounds.centerX ? 0 : 1) : (x < bounds.centerX ? 2 : 3));
            ((QuadTreeNode) children.get(idx)).insert(x, y, item);
            return;
        }
        if (items == null) items = new LinkedHashSet();
        // Adding an item already present changes nothing and does not count toward a split.
        items.add(item);
        // Split into four quadrants once a leaf holds more than 50 items, up to depth 40
        if (items.size() > 50 && depth < 40) {
            children = new ArrayList(4);
            int nd = 1 + depth;
            children.add(new QuadTreeNode(bounds.minX, bounds.centerX, bounds.minY, bounds.centerY, nd));
            children.add(new QuadTreeNode(bounds.centerX, bounds.maxX, bounds.minY, bounds.centerY, nd));
            children.add(new QuadTreeNode(bounds.minX, bounds.centerX, bounds.centerY, bounds.maxY, nd));
            children.add(new QuadTreeNode(bounds.centerX, bounds.maxX, bounds.centerY, bounds.maxY, nd));

            // items is cleared first so the recursive inserts take the children branch; each item
            // is placed by its own getBounds point, not by the x,y first passed to insert.
            LinkedHashSet old = items;
            items = null;
            for (Object itemObj : old) {
                BoundedItem it = (BoundedItem) itemObj;
                insert(it.getBounds().x, it.getBounds().y, it);
            }
        }
    }

    public final boolean remove(double x, double y, SpatialItem item) {
        if (children != null) {
            int idx = (y < bounds.centerY ? (x < bounds.centerX ? 0 : 1) : (x < bounds.centerX ? 2 : 3));
            return ((QuadTreeNode) children.get(idx)).remove(x, y, item);
        }
        // Returns false for a leaf with no items or without this item; passing coordinates other
        // than the ones used at insert can route to the wrong leaf.
        return items != null && items.remove(item);
    }

    public final void collectIntersecting(BoundingBox q, ArrayList results) {
        BoundingBox b = bounds;
        // Comparisons are strict, so boxes that only touch along an edge do not count as
        // overlapping.
        boolean intersects = q.minX < b.maxX && b.minX < q.maxX && q.minY < b.maxY && b.minY < q.maxY;
        if (!intersects) return;

        if (children != null) {
            for (Object child : children) {
                ((QuadTreeNode) child).collectIntersecting(q, results);
            }
            return;
        }

        if (items == null) return;

        // A leaf lying wholly inside the query adds all its items without testing each point.
        boolean contained = b.minX >= q.minX && b.maxX <= q.maxX && b.minY >= q.minY && b.maxY <= q.maxY;
        if (contained) {
            results.addAll(items);
        } else {
            for (Object itemObj : items) {
                BoundedItem item = (BoundedItem) itemObj;
                Point p = item.getBounds();
                // Otherwise each item's point is tested against the query box.
                if (q.contains(p.x, p.y)) results.add(item);
            }
        }
    }
}
