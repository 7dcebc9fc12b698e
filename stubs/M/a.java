// Stand-in for AndroidX Consumer (obfuscated as M.a).
package M;

/** Accepts one value. */
public interface a {
    void accept(Object value);
}
