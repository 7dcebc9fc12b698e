/*
 * Holds the shared conversion format and caches used by the name-sorting code, plus ASCII-only
 * character tests. pinyinCache is a ConcurrentHashMap, so PinyinSortKey's computeIfAbsent on it is
 * atomic for each key across threads.
 */
package app.password.detail;

import java.util.concurrent.ConcurrentHashMap;

import app.async.PasswordSearchHelper;
import pinyinformat.PinyinConstants;

public abstract class PinyinUtils {
    public static final PasswordSearchHelper pinyinFormat;
    public static final ConcurrentHashMap<Character, Character> charCache = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, String> pinyinCache = new ConcurrentHashMap<>();

    static {
        // The format is built once when the class is first loaded and then shared by every caller.
        PasswordSearchHelper format = new PasswordSearchHelper(2);
        format.payload = PinyinConstants.DEFAULT_CONFIG;
        format.secondary = PinyinConstants.TONE_FORMAT;
        pinyinFormat = format;
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * ASCII only: accented and non-Latin letters return false.
     */
    public static boolean isLetter(char c) {
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }
}
