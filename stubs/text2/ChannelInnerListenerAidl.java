// Stand-in for the maker's SDK text helper (Kotlin-style trim).
package text2;

/**
 * Text helpers.
 */
public final class ChannelInnerListenerAidl {
    private ChannelInnerListenerAidl() {
    }

    /** The text without leading and trailing whitespace (Character.isWhitespace). */
    public static CharSequence trim(String text) {
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }
}
