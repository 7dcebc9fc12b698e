// Stand-in for ZXing DecodeHintType, renamed by the clean-up.
package barcode;

/** Decoding hints, named as in ZXing. */
public enum DecodeHint {
    TRY_HARDER,
    CHARACTER_SET
}
