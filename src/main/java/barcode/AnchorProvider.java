package barcode;

import common.BitMatrix;

/**
 * An image to read a barcode from, as its black-and-white bit matrix.
 */
public interface AnchorProvider {

    BitMatrix getMatrix() throws NotFoundException;
}
