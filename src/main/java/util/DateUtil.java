package util;

import java.util.TimeZone;

/**
 * The time zone dates in certificates and server times are read in: UTC.
 */
public final class DateUtil {
    public static final TimeZone TIME_ZONE = TimeZone.getTimeZone("GMT");

    private DateUtil() {
    }
}
