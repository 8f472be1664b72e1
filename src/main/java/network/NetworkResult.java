package network;

import app.network.NetworkResponse;

/** The backend's answer to a geo data request. */
public final class NetworkResult {
    public final NetworkResponse response;

    public NetworkResult(NetworkResponse response) {
        this.response = response;
    }
}
