package j6;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/** A pool of arrays, so that buffers are reused rather than made for each write. */
public final class h_2 {
    private final List<Object> free = new ArrayList<>();

    /** A pooled array of the given type with at least size elements, or a new one. */
    public synchronized Object d(int size, Class<?> arrayType) {
        for (int i = 0; i < free.size(); i++) {
            Object array = free.get(i);
            if (array.getClass() == arrayType && Array.getLength(array) >= size) {
                return free.remove(i);
            }
        }
        return Array.newInstance(arrayType.getComponentType(), size);
    }

    /** Gives an array back to the pool. */
    public synchronized void h(Object array) {
        free.add(array);
    }
}
