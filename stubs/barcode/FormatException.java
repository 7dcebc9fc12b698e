// Stand-in for ZXing FormatException, renamed by the clean-up.
package barcode;

/** A barcode was found but its content does not follow the format. */
public final class FormatException extends Exception {
    private static final FormatException INSTANCE = new FormatException();

    private FormatException() {
        super(null, null, false, false);
    }

    public static FormatException getFormatInstance() {
        return INSTANCE;
    }
}
