package t6;

/** A node of the tree of request managers that follows the fragment tree. */
public interface o_2 {
}
