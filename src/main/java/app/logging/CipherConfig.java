package app.logging;

/**
 * A record key as stored with an end-to-end encrypted record: the key wrapped with an app key
 * (Base64), the IV (Base64) and the version of the app key that wraps it.
 */
public class CipherConfig {
    public final String encryptedKey;
    public final String iv;
    public final long keyInfo;

    public CipherConfig(String encryptedKey, String iv, long keyInfo) {
        this.encryptedKey = encryptedKey;
        this.iv = iv;
        this.keyInfo = keyInfo;
    }

    @Override
    public String toString() {
        return "CipherConfig{version=" + keyInfo + "}";
    }
}
