package zoom;

import java.util.Set;

/** Hands the zoom to the clustering algorithm. */
public final class CameraUpdateStrategy {
    public final CameraEventListener algorithm;

    public CameraUpdateStrategy(CameraEventListener algorithm) {
        this.algorithm = algorithm;
    }

    public Set getClusters(float zoom) {
        return algorithm.getClusters(zoom);
    }
}
