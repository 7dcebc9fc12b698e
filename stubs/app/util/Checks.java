// Stand-in for Kotlin stdlib Intrinsics (null checks the Kotlin compiler emits), renamed by the clean-up.
package app.util;

/** Kotlin-style null check that throws NullPointerException with the given message. */
public final class Checks {
    private Checks() {
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
