// Stand-in for Kotlin stdlib Intrinsics (null checks the Kotlin compiler emits), renamed by the clean-up.
package app.check;

/** Kotlin-style null checks that throw NullPointerException with Kotlin's messages. */
public final class Checks {
    private Checks() {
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
}
