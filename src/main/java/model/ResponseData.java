package model;

/** The body of an API answer. */
public final class ResponseData {

    public final String body;

    public ResponseData(String body) {
        this.body = body;
    }
}
