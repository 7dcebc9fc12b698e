package brivator;

/**
 * Encrypting or decrypting a cloud payload failed.
 */
public final class BrivaTorServerException extends Exception {

    public BrivaTorServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
