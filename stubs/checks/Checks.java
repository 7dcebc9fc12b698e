// Stand-in for Kotlin stdlib Intrinsics (null checks the Kotlin compiler emits), renamed by the clean-up.
package checks;

/** Kotlin-style null checks that throw NullPointerException with Kotlin's messages. */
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

    /** Kotlin's checkNotNullParameter: a non-null parameter was given null. */
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }
}
