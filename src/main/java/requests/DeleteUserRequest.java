package requests;

import network.BaseRequest;
import network.DeleteUserPayload;

/**
 * The delete-user call: the parts every request carries and the user's payload.
 */
public final class DeleteUserRequest extends BaseRequest {
    public final DeleteUserPayload payload;

    public DeleteUserRequest(BaseRequest baseRequest, DeleteUserPayload payload) {
        super(baseRequest, false);
        this.payload = payload;
    }
}
