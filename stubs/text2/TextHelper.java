// Stand-in for Kotlin stdlib StringsKt.lastIndex, renamed by the clean-up.
package text2;

/** Kotlin's CharSequence.lastIndex. */
public final class TextHelper {
    private TextHelper() {
    }

    public static int lastIndex(CharSequence text) {
        return text.length() - 1;
    }
}
