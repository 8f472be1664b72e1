/*
 * An immutable value that holds a token, its expiration timestamp and a response code. equals,
 * hashCode and toString all cover these three fields. createDefault returns a BitmapRequest, not a
 * TokenResult.
 */
package app.network;

import crypto.BitmapRequest;

/**
 * Result of a token request: the token, its expiration timestamp and the response code.
 */
public final class TokenResult {

    public final String token;

    public final long tokenExpirationTimestamp;

    public final ResponseCode responseCode;

    public TokenResult(String token, long tokenExpirationTimestamp, ResponseCode responseCode) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.responseCode = responseCode;
    }

    /**
     * Builds a BitmapRequest with 12 and sets its timestamp to zero.
     */
    public static BitmapRequest createDefault() {
        BitmapRequest result = new BitmapRequest( 12);
        result.timestamp  = 0L;
        return result;
    }

    /**
     * instanceof rejects null and objects of other types.
     */
    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TokenResult) {
            TokenResult that = (TokenResult) o;
            // Comparisons are null-safe: two null tokens, or two null response codes, count as
            // equal.
            return ((this.token == null) ? (that.token == null) : this.token.equals(that.token))
                    && (this.tokenExpirationTimestamp == that.tokenExpirationTimestamp)
                    && ((this.responseCode == null) ? (that.responseCode == null) : this.responseCode.equals(
                    that.responseCode));
        }
        return false;
    }

    @Override public int hashCode() {
        // Multiplies by 1000003 and XORs in each field in the same order that equals compares
        // them, so equal results hash equally. A null field contributes 0.
        int h = 1;
        h *= 1000003;
        h ^= (this.token == null) ? 0 : this.token.hashCode();
        h *= 1000003;
        // Folds the 64-bit timestamp into 32 bits by XORing its high and low halves.
        h ^= (int) ((this.tokenExpirationTimestamp >>> 32) ^ this.tokenExpirationTimestamp);
        h *= 1000003;
        h ^= (this.responseCode == null) ? 0 : this.responseCode.hashCode();
        return h;
    }

    @Override public String toString() {
        return "TokenResult{"
                + "token=" + token + ", "
                + "tokenExpirationTimestamp=" + tokenExpirationTimestamp + ", "
                + "responseCode=" + responseCode
                + "}";
    }
}
