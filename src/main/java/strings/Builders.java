package strings;

/**
 * Log-message builders: the parts in order, as a builder the caller goes on appending to.
 */
public final class Builders {

    private Builders() {
    }

    public static StringBuilder join(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder start(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }
}
