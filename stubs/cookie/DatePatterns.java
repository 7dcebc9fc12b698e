// Stand-in for OkHttp's cookie date patterns (Cookie parsing), renamed by the clean-up.
package cookie;

import java.util.regex.Pattern;

/** Token patterns of a cookie expiry date; a month's index in MONTH_PATTERN / 4 is 1..12. */
public final class DatePatterns {
    public static final Pattern YEAR_PATTERN = Pattern.compile("(\\d{2,4})[^\\d]*");
    public static final Pattern MONTH_PATTERN = Pattern.compile("(?i)(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec).*");
    public static final Pattern DAY_OF_MONTH_PATTERN = Pattern.compile("(\\d{1,2})[^\\d]*");
    public static final Pattern TIME_PATTERN = Pattern.compile("(\\d{1,2}):(\\d{1,2}):(\\d{1,2})[^\\d]*");

    private DatePatterns() {
    }
}
