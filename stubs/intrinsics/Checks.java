// Stand-in for Kotlin stdlib Intrinsics (null checks the Kotlin compiler emits), renamed by the clean-up.
package intrinsics;

/** Kotlin-style parameter null check. */
public final class Checks {
    private Checks() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }
}
