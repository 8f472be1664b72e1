package app.network;

import common.Environment;

import java.util.concurrent.TimeUnit;

/**
 * A class for countering excessive retry attempts by backing off for an increasing time
 * after each network request failure.
 *
 * <p><b>Thread safety:</b> This class is thread-safe.</p>
 */
public final class BackoffPolicy {

    /**
     * Backoff applied to responses whose status code is not retryable.
     */
    public static final long LONG_BACKOFF_MILLIS =
            TimeUnit.HOURS.toMillis(24);
    /**
     * Upper bound for the backoff of retryable responses.
     */
    public static final long MAX_BACKOFF_MILLIS = TimeUnit.MINUTES.toMillis(30);
    public final Environment dependencies = Environment.getInstance();
    public int failureCount;
    public long nextAllowedTimeMillis;

    /**
     * Computes the backoff (in ms) that should be applied in response to a given httpStatusCode.
     * This accounts for the number of failures that the policy has been notified of.
     *
     * @return The number of milliseconds to wait before attempting another network call:
     * {@code 2 ^ failureCount} plus a random delay below one second, capped at
     * {@link #MAX_BACKOFF_MILLIS}; {@link #LONG_BACKOFF_MILLIS} for status codes that are not retryable.
     */
    public synchronized long computeBackoffMillis(int httpStatusCode) {
        // Only 429 and 5xx count as retryable. Any other code, such as 400 or 403, gets the
        // 24-hour backoff whatever failureCount is.
        if (!(httpStatusCode == 429 || (httpStatusCode >= 500 && httpStatusCode < 600))) {
            // status code is not retry-able, just back off for a long time
            return BackoffPolicy.LONG_BACKOFF_MILLIS;
        }

        // The power is taken in double, so large counts cannot overflow int. Example: failureCount
        // 3 gives 8 ms plus 0-999 ms of jitter. From 21 failures on, 2^21 = 2,097,152 exceeds the
        // 1,800,000 ms cap.
        double backoffMillis = Math.pow(2, failureCount);
        long milliseconds = (long) (Math.random() * 1000);
        return (long) Math.min(backoffMillis + milliseconds, MAX_BACKOFF_MILLIS);
    }

    /**
     * Queries whether a network request should be made at this time. If this returns false, the
     * request should not be made.
     *
     * @return {@code true} if the request should be made now, false if there is an active backoff.
     */
    public synchronized boolean isRequestAllowed() {
        // With no recorded failures a request is always allowed, even if nextAllowedTimeMillis is
        // still ahead. A time exactly equal to it is still blocked.
        if (failureCount != 0 && System.currentTimeMillis() <= nextAllowedTimeMillis) {
            return false;
        }
        return true;
    }

    public synchronized void reset() {
        // Leaves nextAllowedTimeMillis as it is. isRequestAllowed ignores it once failureCount is
        // 0.
        failureCount = 0;
    }

    /**
     * To be called just after making a network request (and having a response).
     *
     * @param statusCode HTTP status code associated with the network response.
     */
    public synchronized void recordResponse(int statusCode) {
        // 2xx, 401 and 404 are treated as non-failures. Every other code extends the backoff.
        if (statusCode >= 200 && statusCode < 300
                || statusCode == /*Unauthorized*/ 401
                || statusCode == /*Not found*/ 404) {
            reset();
        } else {
            // Incremented before computing, so the first failure waits 2^1 = 2 ms plus jitter.
            failureCount += 1;
            long backoffMillis = computeBackoffMillis(statusCode);

            nextAllowedTimeMillis = System.currentTimeMillis() + backoffMillis;
        }
    }
}
