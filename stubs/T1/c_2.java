// Stand-in for ZXing PDF417 BoundingBox (obfuscated members as the app's code calls them).
package T1;

import A1.o_2;

/** The four corners of a PDF417 symbol: b top left, c bottom left, d top right, e bottom right. */
public final class c_2 {
    public final o_2 b;
    public final o_2 c;
    public final o_2 d;
    public final o_2 e;
    /** The first and last image rows the box covers. */
    public final int h;
    public final int i;

    public c_2(o_2 topLeft, o_2 bottomLeft, o_2 topRight, o_2 bottomRight) {
        this.b = topLeft;
        this.c = bottomLeft;
        this.d = topRight;
        this.e = bottomRight;
        this.h = (int) Math.min(topLeft != null ? topLeft.b : topRight.b, topRight != null ? topRight.b : topLeft.b);
        this.i = (int) Math.max(bottomLeft != null ? bottomLeft.b : bottomRight.b, bottomRight != null ? bottomRight.b : bottomLeft.b);
    }
}
