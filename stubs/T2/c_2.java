// Stand-in for Jackson DupDetector (obfuscated members as the app's code calls them).
package T2;

import u0.a;

import java.util.HashSet;

/**
 * Finds duplicate field names in one JSON object: b is the source, c and d_2 the first two names,
 * e the set of names once there are more.
 */
public final class c_2 {
    public final Object b;
    public String c;
    public String d_2;
    public HashSet<String> e;

    public c_2(a source) {
        this.b = source;
    }

    /** Records a name; true when it was seen before in this object. */
    public boolean x(String name) {
        if (c == null) {
            c = name;
            return false;
        }
        if (name.equals(c)) {
            return true;
        }
        if (d_2 == null) {
            d_2 = name;
            return false;
        }
        if (name.equals(d_2)) {
            return true;
        }
        if (e == null) {
            e = new HashSet<>(16);
            e.add(c);
            e.add(d_2);
        }
        return !e.add(name);
    }
}
