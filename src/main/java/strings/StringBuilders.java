package strings;

/**
 * Appends the two parts to the builder and returns its text.
 */
public final class StringBuilders {

    private StringBuilders() {
    }

    public static String appendAll(StringBuilder sb, String value, String end) {
        return sb.append(value).append(end).toString();
    }
}
