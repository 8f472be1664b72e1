package app.runtime;

/** Stand-in for a part of the measurement (analytics) engine, which is not rebuilt: it holds what the app's session and event adapter reaches. */
public final class e1_2 {
}
