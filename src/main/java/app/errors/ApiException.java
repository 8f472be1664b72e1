package app.errors;

/** An SDK call that could not be carried out; kind names why (8: the module was not initialized). */
public final class ApiException extends Exception {
    public final int kind;

    public ApiException(int kind) {
        this.kind = kind;
    }
}
