package app.map.cluster;

/** Draws the clusters of a map. */
public interface MapController {
}
