// Stand-in for AndroidX ArrayMap (obfuscated as r.e_2).
package r;

/** A key-value map. */
public class e_2 extends j_2 {
    public e_2() {
    }
}
