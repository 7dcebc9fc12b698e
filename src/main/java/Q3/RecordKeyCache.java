package Q3;

import android.util.LruCache;

/**
 * Record keys of end-to-end encrypted passwords. A wrapped record key is the raw AES key encrypted
 * with the app key (AES-GCM, the record IV), Base64-encoded (secret.SecretResolver unwraps it);
 * cache maps that text to the raw key (Base64) for keys made in this process.
 */
public final class RecordKeyCache {
    /** Wrapped record key to raw record key, both Base64. */
    public static final LruCache<String, String> cache = new LruCache<>(100);

    private RecordKeyCache() {
    }

    /**
     * The stored form of a wrapped record key: the wrapped bytes themselves. The raw key is only
     * checked: it has to be the (non-empty) key the wrapped bytes were made from.
     */
    public static byte[] combine(byte[] rawKey, byte[] wrappedKey) {
        if (rawKey == null || rawKey.length == 0) {
            throw new IllegalArgumentException("record key is empty");
        }
        return wrappedKey;
    }
}
