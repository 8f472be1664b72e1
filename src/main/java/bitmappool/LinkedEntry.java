package bitmappool;

import java.util.List;

/** An entry of the grouped linked map: a key, the values stored under it and its list links. */
public class LinkedEntry {
    public final Object key;
    public List<Object> values;
    public LinkedEntry next;
    public LinkedEntry prev;

    /** A new entry links to itself, so the head of an empty list is its own neighbour. */
    public LinkedEntry(Object key) {
        this.next = this;
        this.prev = this;
        this.key = key;
    }
}
