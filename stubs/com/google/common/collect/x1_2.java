// Stand-in for the collections library's immutable list (renamed x1_2 by the shrinker): a
// read-only copy of the elements it is given.
package com.google.common.collect;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class x1_2 extends AbstractList<Object> {
    private final List<Object> elements;

    public x1_2(Collection<?> elements) {
        this.elements = new ArrayList<>(elements);
    }

    @Override
    public Object get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }
}
