/*
 * Holds the JSON body of one link request, fixed when constructed.
 */
package branch;

import org.json.JSONObject;

/** One link request's body. */
public final class BranchRequest {
    public final JSONObject payload;

    public BranchRequest(JSONObject payload) {
        this.payload = payload;
    }
}
