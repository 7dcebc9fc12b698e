// Stand-in for ZXing ResultMetadataType, renamed by the clean-up.
package app.barcode;

/** Kinds of extra information a decoded barcode may carry. */
public enum ResultMetadataType {
    ORIENTATION,
    BYTE_SEGMENTS,
    ERROR_CORRECTION_LEVEL,
    UPC_EAN_EXTENSION
}
