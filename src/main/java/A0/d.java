package A0;

/**
 * The builder's prefix followed by the exception's message.
 */
public final class d {

    private d() {
    }

    public static String k(Exception e, StringBuilder prefix) {
        return prefix.append(e.getMessage()).toString();
    }
}
