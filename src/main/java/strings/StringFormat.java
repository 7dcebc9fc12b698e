package strings;

/**
 * prefix + value + suffix, for exception messages.
 */
public final class StringFormat {

    private StringFormat() {
    }

    public static String wrap(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
