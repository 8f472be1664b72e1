/*
 * Checks BackoffPolicy's counting and gating: recorded responses move failureCount and
 * isRequestAllowed, and computeBackoffMillis picks a delay by status code once failureCount is set
 * high.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BackoffPolicyTest {

    @Test
    public void refusedRequestsBackOffUntilAnAcceptedOne() {
        BackoffPolicy policy = new BackoffPolicy();
        policy.recordResponse(503);
        assertFalse(policy.isRequestAllowed());
        assertEquals(1, policy.failureCount);
        policy.recordResponse(503);
        assertEquals(2, policy.failureCount);
        policy.recordResponse(200);
        assertTrue(policy.isRequestAllowed());
        assertEquals(0, policy.failureCount);
    }

    @Test
    public void onlyRetryableCodesGetTheShortBackoff() {
        BackoffPolicy policy = new BackoffPolicy();
        // failureCount is assigned directly, which skips recording thirty failed responses first.
        policy.failureCount = 30;
        assertEquals(BackoffPolicy.MAX_BACKOFF_MILLIS, policy.computeBackoffMillis(429));
        assertEquals(BackoffPolicy.LONG_BACKOFF_MILLIS, policy.computeBackoffMillis(400));
        // A 404 leaves requests allowed, unlike the 503 in the test above.
        policy.recordResponse(404);
        assertTrue(policy.isRequestAllowed());
    }
}
