/*
 * Interface with one callback, onCameraMove, taking no arguments.
 */
package app.push;

public interface CameraListener {
    void onCameraMove();
}
