package barcode;

/**
 * Kinds of extra information a decoded barcode can carry.
 */
public enum CachedPasskeyDelivery {
    /** The error correction level (for MaxiCode, its mode). */
    ERROR_CORRECTION_LEVEL
}
