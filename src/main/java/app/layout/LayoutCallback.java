package app.layout;

/** Receives window layout values. */
public interface LayoutCallback {
    void onLayout(Object value);
}
