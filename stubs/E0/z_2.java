// Stand-in for Jackson PropertyValueBuffer (obfuscated members as the app's code calls them).
package E0;

import D0.j_2;
import D0.r_2;

import java.util.BitSet;

/**
 * Creator arguments collected while reading: d the values, e how many are still missing, f a bit
 * per set parameter (g when there are more than 32), h pending property values, i the object id.
 */
public class z_2 {
    public final j_2 b;
    public final Object[] d;
    public int e;
    public int f;
    public final BitSet g;
    public y_2 h;
    public Object i;
    public final E0.r_2 c;
    public final t0.j_2 parser;

    public z_2(t0.j_2 parser, j_2 context, int parameterCount, E0.r_2 objectIdReader) {
        this.parser = parser;
        this.b = context;
        this.e = parameterCount;
        this.c = objectIdReader;
        this.d = new Object[parameterCount];
        this.g = parameterCount < 32 ? null : new BitSet();
    }

    /** The value for a creator parameter no input set: null here. */
    public Object a(r_2 property) {
        return null;
    }
}
