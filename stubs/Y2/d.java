// Stand-in for ZXing PDF417 DetectionResultColumn (obfuscated members as the app's code calls them).
package Y2;

import T1.a;
import T1.c_2;

/** One column of PDF417 codewords, one slot per image row of the bounding box b. */
public class d {
    public final c_2 b;
    public final a[] c;

    public d(c_2 box) {
        this.b = box;
        this.c = new a[box.i - box.h + 1];
    }
}
