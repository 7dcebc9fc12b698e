// Stand-in for Kotlin stdlib StringsKt.startsWith, renamed by the clean-up.
package R4;

/** Kotlin's String.startsWith(prefix, ignoreCase). */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        if (!ignoreCase) {
            return text.startsWith(prefix);
        }
        return text.regionMatches(true, 0, prefix, 0, prefix.length());
    }
}
