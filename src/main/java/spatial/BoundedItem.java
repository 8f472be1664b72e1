/*
 * Reports an item's point position, which QuadTreeNode uses to place and redistribute the item.
 */
package spatial;

import id.Point;

public interface BoundedItem {
    Point getBounds();
}
