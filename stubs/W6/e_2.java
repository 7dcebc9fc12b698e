// Stand-in for OkHttp's internal Util constants (obfuscated members as the app's code calls them).
package W6;

import java.util.TimeZone;

/** b is the client name used in thread names, a_2 the GMT time zone. */
public final class e_2 {
    public static final String b = "OkHttp";
    public static final TimeZone a_2 = TimeZone.getTimeZone("GMT");

    private e_2() {
    }
}
