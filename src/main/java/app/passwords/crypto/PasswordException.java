package app.passwords.crypto;

public final class PasswordException extends Exception {
    public PasswordException(String message) {
        super(message);
    }

    public PasswordException(Throwable th) {
        super(th);
    }

    public PasswordException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Shows the cause's own text when there is one, hiding this wrapper's class name.
     */
    @Override
    public final String toString() {
        Throwable c = this.getCause();
        return c != null ? c.toString() : super.toString();
    }
}
