package activity;

/**
 * Tells whether a character is one the host skips (whitespace, for the shared implementation).
 */
public interface ActivityHost {
    boolean matches(char c);
}
