// Stand-in for AndroidX ResourcesCompat.loadFont (obfuscated as E.q_2).
package E;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;

import app.dispatch.FontResultCallback;

/** Loads font resources. */
public final class q_2 {
    private q_2() {
    }

    /**
     * Loads the font resource with the given style; the callback (if any) is told the result.
     * Returns the typeface, or null when it cannot be loaded.
     */
    public static Typeface b(Context context, int resId, TypedValue value, int style,
            FontResultCallback callback, boolean isRequestFromLayoutInflator, boolean isCachedOnly) {
        Typeface typeface;
        try {
            Typeface font = context.getResources().getFont(resId);
            typeface = font == null ? null : Typeface.create(font, style);
        } catch (Resources.NotFoundException e) {
            typeface = null;
        }
        if (callback != null) {
            if (typeface != null) {
                callback.onFontRetrieved(typeface);
            } else {
                callback.onFontRetrievalFailed(-3);
            }
        }
        return typeface;
    }
}
