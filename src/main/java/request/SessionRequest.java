package request;

/**
 * A request to open a secure (attestation) session: the server cluster's id and the server URL
 * the session attests against.
 */
public final class SessionRequest {
    public final String clusterUuid;
    public final String payload;

    public SessionRequest(String clusterUuid, String payload) {
        this.clusterUuid = clusterUuid;
        this.payload = payload;
    }
}
