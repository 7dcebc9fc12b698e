// Stand-in for ZXing ReedSolomonDecoder, renamed by the clean-up.
package app.coding;

import app.galois.GaloisField;

/** Reed-Solomon error correction over a field. */
public final class ReedSolomonCoder {
    public final GaloisField field;

    public ReedSolomonCoder(GaloisField field) {
        this.field = field;
    }
}
