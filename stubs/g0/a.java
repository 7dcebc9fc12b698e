// Stand-in for AndroidX CreationExtras.Empty (obfuscated package and name as the app's code uses them).
package g0;

/** The empty extras. */
public final class a extends b_2 {
    /** The single instance. */
    public static final a b = new a();

    private a() {
    }
}
