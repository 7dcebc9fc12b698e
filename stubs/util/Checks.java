// Stand-in for Kotlin stdlib Intrinsics (null checks and equality the Kotlin compiler emits), renamed by the clean-up.
package util;

/** Kotlin-style null checks and null-safe equality. */
public final class Checks {
    private Checks() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /** Kotlin's checkNotNullParameter. */
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    /** Kotlin's checkNotNullExpressionValue. */
    public static void checkExpression(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** Kotlin's checkNotNullExpressionValue. */
    public static void checkExpressionNotNull(Object value, String expression) {
        checkExpression(value, expression);
    }

    /** Kotlin's areEqual: null-safe equals. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
