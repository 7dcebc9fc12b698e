// Stand-in for AndroidX Preconditions (obfuscated as B0.o_2).
package B0;

/** Argument checks. */
public final class o_2 {
    private o_2() {
    }

    /** Throws IllegalArgumentException with the message when the condition is false. */
    public static void g(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
