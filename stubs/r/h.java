// Stand-in for AndroidX LongSparseArray (obfuscated as r.h).
package r;

import android.util.LongSparseArray;

/** A map from long keys to values. */
public class h extends LongSparseArray<Object> {
    public h() {
    }
}
