// Stand-in for Okio's Base64 alphabet (obfuscated members as the app's code calls them).
package l7;

import java.nio.charset.StandardCharsets;

/** a_2 is the standard base64 alphabet as bytes. */
public final class a {
    public static final byte[] a_2 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes(StandardCharsets.US_ASCII);

    private a() {
    }
}
