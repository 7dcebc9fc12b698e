// Stand-in for AppCompat TintTypedArray (obfuscated as L2.n_2).
package L2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/** Styled attributes read from a context; {@link #b} is the typed array. */
public class n_2 {
    public final Context a;
    public final TypedArray b;

    public n_2(Context context, TypedArray array) {
        this.a = context;
        this.b = array;
    }

    /** Reads the styleable's attributes from the set. */
    public static n_2 r(Context context, AttributeSet attrs, int[] styleable) {
        return new n_2(context, context.obtainStyledAttributes(attrs, styleable));
    }

    /** Recycles the typed array; it must not be read afterwards. */
    public void w() {
        b.recycle();
    }
}
