// Stand-in for ZXing ChecksumException, renamed by the clean-up.
package barcode;

/** A barcode was read but its error correction failed. */
public final class ChecksumException extends Exception {
    public static final ChecksumException INSTANCE = new ChecksumException();

    private ChecksumException() {
        super(null, null, false, false);
    }
}
