// Stand-in for OkHttp's internal Util (obfuscated members as the app's code calls them).
package W6;

/** Header helpers. */
public final class c_2 {
    private c_2() {
    }

    /** Whether a header's value must not be logged. */
    public static boolean j(String name) {
        return "Authorization".equalsIgnoreCase(name)
                || "Cookie".equalsIgnoreCase(name)
                || "Proxy-Authorization".equalsIgnoreCase(name)
                || "Set-Cookie".equalsIgnoreCase(name);
    }
}
