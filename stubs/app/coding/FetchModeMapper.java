// Stand-in for R8-outlined StringBuilder helpers in the Reed-Solomon code, renamed by the clean-up.
package app.coding;

/** Starts string builders. */
public final class FetchModeMapper {
    private FetchModeMapper() {
    }

    /** A builder holding text. */
    public static StringBuilder openBuilder(String text) {
        return new StringBuilder(text);
    }

    /** A builder holding text followed by tail. */
    public static StringBuilder appendTail(String text, String tail) {
        return new StringBuilder(text).append(tail);
    }
}
