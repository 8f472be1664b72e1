package app.measure;

/** A consent status. */
public enum Status {
    UNINITIALIZED, POLICY, DENIED, GRANTED
}
