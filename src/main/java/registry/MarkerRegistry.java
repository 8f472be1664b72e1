package registry;

import java.util.HashMap;

import model.MapItem;

/** Knows which collection owns each marker on one map. */
public class MarkerRegistry {
    public final HashMap<Object, Object> objects = new HashMap<>();

    public void removeObject(Object marker) {
        ((MapItem) marker).remove();
    }
}
