// Stand-in for ZXing NotFoundException, renamed by the clean-up.
package barcode;

/** No barcode was found in the image. */
public final class NotFoundException extends Exception {
    public static final NotFoundException INSTANCE = new NotFoundException();

    private NotFoundException() {
        super(null, null, false, false);
    }
}
