/*
 * Wraps a view's context in a ThemedContext carrying a style resolved from the attribute set and
 * default style, then layers on a theme named in the attribute set. The original context comes
 * back when no style is found or the context already carries that style.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import animation.ThemedContext;

public abstract class ThemeHelper {
    // android:theme and the app's theme overlay attribute
    public static final int[] themeAttrs = {android.R.attr.theme, 2130970646};
    public static final int[] overlayAttrs = {2130969813};

    public static Context wrapWithStyle(
            Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {

        TypedArray ta = context.obtainStyledAttributes(attributeSet, overlayAttrs,
                defStyleAttr, defStyleRes);

        int styleResId = ta.getResourceId(0, 0);
        ta.recycle();

        // Comparing with the wrapping context's resource keeps repeated calls from nesting
        // wrappers.
        boolean isResIdUsed = false;
        if(context instanceof ThemedContext) {
            isResIdUsed = ((ThemedContext) context).themeResId == styleResId;
        }

        if(styleResId != 0 && !isResIdUsed) {
            final Context result;
            result = new ThemedContext(context, styleResId);

            // No default style is passed here, so only the attribute set and current theme supply
            // these values. Index 0 wins over index 1 when both are set.
            ta = context.obtainStyledAttributes(attributeSet, themeAttrs);
            int themeResId = ta.getResourceId(0, 0);
            int themeOverlayResId = ta.getResourceId(1, 0);
            ta.recycle();

            int resId = themeResId != 0 ? themeResId : themeOverlayResId;
            if(resId != 0) {
                result.getTheme().applyStyle(resId, true);
            }
            return result;
        }

        return context;
    }

}
