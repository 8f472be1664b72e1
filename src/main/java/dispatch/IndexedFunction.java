package dispatch;

import platform.DefaultDataCenterHolder;

/** A function whose role the index selects. */
public class IndexedFunction implements DefaultDataCenterHolder {
    public final int index;

    public IndexedFunction(int index) {
        this.index = index;
    }
}
