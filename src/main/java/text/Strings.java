package text;

/**
 * The app's string-building helpers under another name; see StringUtils.
 */
public final class Strings extends StringUtils {

    private Strings() {
    }
}
