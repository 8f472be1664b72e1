package flutterfire;

/** The pending answer to a call from the Dart side: a value or an error, sent once. */
public interface TaskResultCallback {
    void success(Object result);

    void error(Throwable error);
}
