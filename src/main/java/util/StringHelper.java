package util;

/**
 * The app's string-building helpers under another name; see text.StringUtils.
 */
public final class StringHelper extends text.StringUtils {

    private StringHelper() {
    }
}
