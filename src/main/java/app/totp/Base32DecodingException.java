/*
 * Checked error that decodeSecret throws for a character outside the alphabet; createSigner
 * catches it.
 */
package app.totp;

public final class Base32DecodingException extends Exception {
    public Base32DecodingException(String msg) {
        super(msg);
    }
}
