// Stand-in for AndroidX PathParser.PathDataNode (obfuscated as F.f_2).
package F;

import pathdata.PathSegment;

/** One parsed command of SVG path data. */
public class f_2 extends PathSegment {
    public f_2(char type, float[] params) {
        super(type, params);
    }

    /** A copy with its own number array. */
    public f_2(f_2 other) {
        super(other.a, other.b.clone());
    }
}
