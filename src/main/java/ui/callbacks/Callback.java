/*
 * Contract for an object that can be started, stopped and given a float level.
 */
package ui.callbacks;

public interface Callback {
    void start();

    void stop();

    void setLevel(float level);
}
