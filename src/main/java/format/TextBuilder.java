package format;

/**
 * Starts a builder with the five parts in order (URL paths, messages).
 */
public final class TextBuilder {

    private TextBuilder() {
    }

    public static StringBuilder start(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}
