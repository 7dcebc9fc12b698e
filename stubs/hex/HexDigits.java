// Stand-in for Okio/Kotlin lowercase hex digit table, renamed by the clean-up.
package hex;

/** The lowercase hex digits. */
public final class HexDigits {
    public static final char[] CHARS = "0123456789abcdef".toCharArray();

    private HexDigits() {
    }
}
