// Stand-in for Kotlin stdlib Intrinsics (null checks the Kotlin compiler emits), renamed by the clean-up.
package runtime;

/** Kotlin-style null checks that throw NullPointerException with Kotlin's messages. */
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

    /** Kotlin's checkNotNullExpressionValue: a platform call returned null. */
    public static void checkNotNullValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
