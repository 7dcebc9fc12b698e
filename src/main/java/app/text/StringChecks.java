package app.text;

/**
 * Null-or-empty test for strings.
 */
public final class StringChecks {

    private StringChecks() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
