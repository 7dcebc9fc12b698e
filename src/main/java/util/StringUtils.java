package util;

/**
 * The app's string-building helpers (see text.StringUtils) plus the joins and names the sync code
 * uses.
 */
public final class StringUtils extends text.StringUtils {

    private StringUtils() {
    }

    /** A builder holding a + first + c + second + e. */
    public static StringBuilder concat(String a, int first, String c, int second, String e) {
        return buildMessage(a, first, c, second, e);
    }

    /** prefix + value + suffix. */
    public static String join(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** Sync request type: 1 none, 2 passwords, 3 passkeys, 4 both. */
    public static String typeName(int type) {
        switch (type) {
            case 1:
                return "NONE";
            case 2:
                return "PASSWORD";
            case 3:
                return "FIDO";
            case 4:
                return "ALL";
            default:
                return "null";
        }
    }
}
