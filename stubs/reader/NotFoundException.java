// Stand-in for ZXing NotFoundException, renamed by the clean-up.
package reader;

/** No barcode feature was found. */
public final class NotFoundException extends Exception {
    public static final NotFoundException instance = new NotFoundException();

    private NotFoundException() {
        super(null, null, false, false);
    }
}
