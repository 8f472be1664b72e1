package app.push;

import model.MapItem;

/** Takes the items to cluster. */
public interface CameraEventSource {
    boolean addItem(MapItem item);

    void removeItem(MapItem item);
}
