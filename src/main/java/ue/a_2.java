package ue;

/** A failed request: its code and its message. */
public final class a_2 {
    public final String b;
    public final int c;

    public a_2(String message, int code) {
        this.b = message;
        this.c = code;
    }

    @Override
    public String toString() {
        return "Error " + c + ": " + b;
    }
}
