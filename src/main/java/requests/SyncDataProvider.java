/*
 * A card request that copies the base request's default params and encryption key, and derives its
 * request id from the base fields.
 */
package requests;

import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;

import app.core.logs.DefaultParams;

import network.BaseRequest;

/**
 * A cards request that sends card ids (v1/cards/user/delete) or card stats (v1/cards/user).
 */
public final class SyncDataProvider extends BaseRequest {
    public final DefaultParams baseParams;
    public final Object networkConfig;
    public final Set cardIds;
    public final JSONArray data;

    public SyncDataProvider(BaseRequest baseRequest, Set cardIds, JSONArray data) {
        super(baseRequest, baseRequest.isEncrypted);
        this.baseParams = baseRequest.defaultParams;
        this.networkConfig = baseRequest.networkDataEncryptionKey;
        this.cardIds = cardIds;
        this.data = data;
    }

    public final String requestId() {
        // A name-based (MD5) UUID of uniqueId followed by createdAt, so the same pair always
        // yields the same id. getBytes uses the platform default charset.
        return UUID.nameUUIDFromBytes((this.uniqueId + this.createdAt).getBytes()).toString();
    }
}
