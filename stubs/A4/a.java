// Stand-in for JJWT Assert (obfuscated members as the app's code calls them).
package A4;

/** Argument checks. */
public final class a {
    private a() {
    }

    /** Throws IllegalArgumentException with message when value is null. */
    public static void c(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
