package requests;

import java.util.List;

import network.BaseRequest;

/**
 * The cards fetch request (v1/cards/get) with the ids of the cards stored on the device.
 */
public final class PlatformRequest extends BaseRequest {
    public final Object networkConfig;
    public final List<String> cardIds;

    public PlatformRequest(BaseRequest baseRequest, List cardIds) {
        super(baseRequest, baseRequest.isEncrypted);
        this.networkConfig = baseRequest.networkDataEncryptionKey;
        this.cardIds = cardIds;
    }
}
