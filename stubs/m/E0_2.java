// Stand-in for AppCompat ThemeUtils (obfuscated as m.E0_2).
package m;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.TypedValue;

/** Theme colour lookups and the state sets tint lists are built from. */
public final class E0_2 {
    /** Disabled. */
    public static final int[] b = {-android.R.attr.state_enabled};
    /** Pressed. */
    public static final int[] c = {android.R.attr.state_pressed};
    /** Focused. */
    public static final int[] d = {android.R.attr.state_focused};
    /** Checked. */
    public static final int[] e = {android.R.attr.state_checked};
    /** Any state. */
    public static final int[] f_3 = new int[0];

    private E0_2() {
    }

    /** The theme attribute's colour, or 0 when it is unset. */
    public static int c(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[] {attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    /** The theme attribute's colours, or null when it is unset. */
    public static ColorStateList d(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[] {attr});
        try {
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

    /** The theme attribute's disabled colour (its disabled state, else the colour at the theme's disabled alpha). */
    public static int b(Context context, int attr) {
        ColorStateList list = d(context, attr);
        if (list != null && list.isStateful()) {
            return list.getColorForState(b, list.getDefaultColor());
        }
        TypedValue value = new TypedValue();
        float alpha = context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, value, true)
                ? value.getFloat() : 0.5f;
        int color = c(context, attr);
        int base = (color >>> 24);
        return (color & 0x00ffffff) | (Math.round(base * alpha) << 24);
    }
}
