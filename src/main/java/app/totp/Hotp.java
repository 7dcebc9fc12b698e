/*
 * Turns a counter into a numeric one-time code. It signs the counter's eight big-endian bytes with
 * the Mac held by the signer, takes four bytes from an offset chosen by the digest's last byte,
 * and reduces them to the requested number of zero-padded digits.
 */
package app.totp;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.crypto.Mac;

import controller.DrawerController;

public final class Hotp {
    public static final int[] DIGITS_POWER = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000};
    public final int digits;
    public final DrawerController signer;

    public Hotp(DrawerController signer, int digits) {
        // Accepts 0 through 9, which keeps the index inside DIGITS_POWER's ten entries.
        if (digits < 0 || digits > 9) {
            throw new IllegalArgumentException("PassCodeLength must be between 1 and 9 digits.");
        }
        this.signer = signer;
        this.digits = digits;
    }

    public String generate(long counter) {
        byte[] counterBytes = ByteBuffer.allocate(8).putLong(counter).array();
        Mac mac = (Mac) this.signer.target;
        byte[] digest = mac.doFinal(counterBytes);
        // The low four bits give an offset of 0–15, and four bytes are read from there. A digest
        // shorter than 19 bytes could run out of data, which surfaces as IllegalStateException.
        int offset = digest[digest.length - 1] & 15;
        DataInputStream truncated = new DataInputStream(new ByteArrayInputStream(digest, offset, digest.length - offset));
        try {
            int spc = truncated.readInt();
            // Clearing the sign bit keeps the value non-negative. For example, with 6 digits,
            // 1,284,755,224 % 1,000,000 = 755,224.
            int pinValue = (spc & Integer.MAX_VALUE) % DIGITS_POWER[this.digits];
            StringBuilder result = new StringBuilder(Integer.toString(pinValue));
            // Left-pads with zeros, so 42 with 6 digits becomes "000042".
            while (result.length() < this.digits) {
                result.insert(0, "0");
            }
            return result.toString();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
