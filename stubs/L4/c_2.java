// Stand-in for Kotlin stdlib Intrinsics (obfuscated members as the app's code calls them).
package L4;

/** Kotlin's areEqual (a) and checkNotNullExpressionValue (d). */
public final class c_2 {
    private c_2() {
    }

    /** Null-safe equals. */
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Throws NullPointerException when value is null. */
    public static void d(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
