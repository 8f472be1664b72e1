/*
 * Carries one response body as text; the constructor's Kotlin null check throws on null, so
 * responseString is set only to non-null values.
 */
package app.config2;

import kotlin.jvm.internal.Intrinsics;

/**
 * @param responseString encapsulates the response string.
 */
public final class ResponseData {

    public final String responseString;

    public ResponseData(String responseString){
        super();
        Intrinsics.checkNotNullParameter(responseString, "responseString");
        this.responseString = responseString;
    }
}
