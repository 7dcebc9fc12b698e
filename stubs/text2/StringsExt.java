// Stand-in for Kotlin stdlib StringsKt.indexOf (default-argument form), renamed by the clean-up.
package text2;

/** Kotlin's CharSequence.indexOf(string, startIndex = 0, ignoreCase). */
public final class StringsExt {
    private StringsExt() {
    }

    /** defaultsMask marks the arguments left at their defaults; the start index is always 0. */
    public static int indexOf(int defaultsMask, String text, String other, boolean ignoreCase) {
        if (!ignoreCase) {
            return text.indexOf(other);
        }
        for (int start = 0; start + other.length() <= text.length(); start++) {
            if (text.regionMatches(true, start, other, 0, other.length())) {
                return start;
            }
        }
        return -1;
    }
}
