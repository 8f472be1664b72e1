package io;

import java.util.Collection;

/** Array helpers. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** Adds every element of the array to the collection, in order. */
    public static <T> boolean addAll(Collection<? super T> collection, T[] elements) {
        boolean changed = false;
        for (T element : elements) {
            changed |= collection.add(element);
        }
        return changed;
    }
}
