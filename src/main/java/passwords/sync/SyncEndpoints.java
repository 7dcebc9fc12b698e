package passwords.sync;

/**
 * The base URL of the key-bag record space (the cloud records of the old autofill data).
 */
public final class SyncEndpoints {
    public static final String BASE_URL = KeyBagCredentialSyncManager.SERVER_URL;

    private SyncEndpoints() {
    }
}
