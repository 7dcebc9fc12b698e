package text;

/**
 * Small string-building helpers shared by log, exception and toString messages across the app.
 * Each method glues its parts in the order given; the int overloads put the number between a
 * prefix and a suffix (or after the message).
 */
public class StringUtils {

    protected StringUtils() {
    }

    /** Joins the parts in order; null parts print as "null". */
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** Appends the parts to the given builder and returns its text. */
    public static String concat(StringBuilder sb, String... parts) {
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** Message followed by the number, e.g. ("position = ", 3) gives "position = 3". */
    public static String concat(int value, String message) {
        return message + value;
    }

    /** prefix + first + separator + second. */
    public static String concat(int first, int second, String prefix, String separator) {
        return prefix + first + separator + second;
    }

    /** The builder's text followed by the throwable's description. */
    public static String concat(Throwable throwable, StringBuilder sb) {
        sb.append(throwable);
        return sb.toString();
    }

    public static String concatParts(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String appendException(Throwable throwable, StringBuilder sb) {
        return concat(throwable, sb);
    }

    public static String appendThrowable(Throwable throwable, StringBuilder sb) {
        return concat(throwable, sb);
    }

    public static String appendInt(int value, String message) {
        return message + value;
    }

    /** Appends the value and the closing character, and returns the text. */
    public static String appendItemCount(StringBuilder sb, int value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static String appendValueAndClose(StringBuilder sb, int value, char end) {
        return appendItemCount(sb, value, end);
    }

    public static String appendAndToString(StringBuilder sb, int value, char end) {
        return appendItemCount(sb, value, end);
    }

    public static String appendTail(StringBuilder sb, int value, char end) {
        return appendItemCount(sb, value, end);
    }

    public static String finishWith(StringBuilder sb, int value, char end) {
        return appendItemCount(sb, value, end);
    }

    /** prefix + value + suffix as text. */
    public static String i(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String buildIndexMessage(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String joinInts(int first, int second, String prefix, String separator) {
        return prefix + first + separator + second;
    }

    /** A builder holding prefix + value + suffix, for the caller to go on appending. */
    public static StringBuilder builderWith(int value, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }

    public static StringBuilder buildErrorMessage(int value, String prefix, String suffix) {
        return builderWith(value, prefix, suffix);
    }

    public static StringBuilder buildStatusMessage(int value, String prefix, String suffix) {
        return builderWith(value, prefix, suffix);
    }

    public static StringBuilder formatMessage(int value, String prefix, String suffix) {
        return builderWith(value, prefix, suffix);
    }

    /** A builder holding a + value + c. */
    public static StringBuilder builderOf(String a, Object value, String c) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(value);
        sb.append(c);
        return sb;
    }

    public static StringBuilder joinWithValue(String a, String value, String c) {
        return builderOf(a, value, c);
    }

    /** A builder holding the five parts in order. */
    public static StringBuilder newBuilder(String a, String b, String c, String d, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }

    public static StringBuilder startSummary(String a, String b, String c, String d, String e) {
        return newBuilder(a, b, c, d, e);
    }

    public static StringBuilder buildFailureMessage(String a, String b, String c, String d, String e) {
        return newBuilder(a, b, c, d, e);
    }

    public static String v(String a, String b, String c, String d, String e) {
        return newBuilder(a, b, c, d, e).toString();
    }

    /** A builder holding a + first + c + second + e. */
    public static StringBuilder buildMessage(String a, int first, String c, int second, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(first);
        sb.append(c);
        sb.append(second);
        sb.append(e);
        return sb;
    }

    /**
     * Maps a passkey exchange status code to its 1-based position in the known codes (-1 none,
     * 0 exchanged, 1 exchange failed, 2 waiting for exchange), or 0 when the code is unknown.
     */
    public static int d(int exchangeStatus) {
        switch (exchangeStatus) {
            case -1:
                return 1;
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 4;
            default:
                return 0;
        }
    }

    /** The name of a position returned by {@link #d(int)}. */
    public static String z(int position) {
        switch (position) {
            case 1:
                return "NONE";
            case 2:
                return "EXCHANGED";
            case 3:
                return "EXCHANGE_FAILED";
            case 4:
                return "WAIT_EXCHANGE";
            default:
                return "null";
        }
    }

    /** Autofill edit type: 1 account, 2 password, 3 captcha, 4 none. */
    public static String editTypeName(int editType) {
        switch (editType) {
            case 1:
                return "ACCOUNT";
            case 2:
                return "PASSWORD";
            case 3:
                return "CAPTCHA";
            case 4:
                return "NONE";
            default:
                return "null";
        }
    }

    public static String editTypeToString(int editType) {
        return editTypeName(editType);
    }
}
