// Stand-in for Kotlin stdlib Intrinsics (null checks the Kotlin compiler emits), renamed by R8.
package L4;

/** Kotlin-style null checks and int comparison. */
public final class Checks {
    private Checks() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** Kotlin's Intrinsics.compare(int, int). */
    public static int compare(int first, int second) {
        return Integer.compare(first, second);
    }
}
