// Stand-in for Gson JsonIOException (obfuscated members as the app's code calls them).
package r1;

/** An I/O failure while reading or writing JSON. */
public final class p_2 extends RuntimeException {
    public p_2(Throwable cause) {
        super(cause);
    }
}
