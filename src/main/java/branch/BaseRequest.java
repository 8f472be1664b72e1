package branch;

import network.BranchClient;

/** What a link request is sent with. */
public final class BaseRequest {
    public final BranchClient client;
    public final BranchConfig config;

    public BaseRequest(BranchClient client, BranchConfig config) {
        this.client = client;
        this.config = config;
    }
}
