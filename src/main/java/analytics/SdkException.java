/*
 * Checked exception carrying only a message, with no cause or extra fields.
 */
package analytics;

public final class SdkException extends Exception {
    public SdkException(final String msg) {
        super(msg);
    }
}
