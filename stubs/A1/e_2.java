// Stand-in for ZXing FormatException (obfuscated members as the app's code calls them).
package A1;

/** Thrown when a barcode's format or version information cannot be read. */
public final class e_2 extends Exception {
    private static final e_2 INSTANCE = new e_2();

    private e_2() {
        super(null, null, false, false);
    }

    /** ZXing's getFormatInstance(): the shared instance. */
    public static e_2 a() {
        return INSTANCE;
    }
}
