package format;

/**
 * The app's string-building helpers under another name; see text.StringUtils.
 */
public final class Strings extends text.StringUtils {

    private Strings() {
    }
}
