// Stand-in for Okio's hex digit decoding (obfuscated members as the app's code calls them).
package m7;

/** Decodes one hex digit. */
public final class b_2 {
    private b_2() {
    }

    public static int a(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }
}
