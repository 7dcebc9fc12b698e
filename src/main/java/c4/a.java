package c4;

/**
 * An encrypted string does not have the expected "version:iv:content" form.
 */
public final class a extends Exception {

    public a(String message) {
        super(message);
    }
}
