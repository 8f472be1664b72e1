package com.google.gson;

/** A JSON read or write failed for a reason outside the JSON text, such as a type that can't be made. */
public final class q_2 extends RuntimeException {
    public q_2(String message) {
        super(message);
    }
}
