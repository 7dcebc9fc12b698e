package barcode;

import java.util.EnumMap;

/**
 * A barcode reader of one format: decodes an image with optional hints, and can be reset between
 * reads.
 */
public interface ChainedRefreshTask {

    PasswordJumpType decode(AnchorProvider image, EnumMap hints) throws ChecksumException, FormatException, NotFoundException;

    void reset();
}
