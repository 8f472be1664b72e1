package app.listener;

/** Told once the work that it waits on has finished. */
public interface Listener {
    void onResult(Object result);
}
