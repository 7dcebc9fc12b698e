package crypto;

import android.util.Base64;

/**
 * Text form of stored binary analytics data (Base64, no line breaks).
 */
public final class Hasher {
    private Hasher() {
    }

    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
