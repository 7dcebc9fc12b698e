package app.dispatch;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Loads a drawable resource for a theme (null for none).
 */
public final class DrawableLoader {
    private DrawableLoader() {
    }

    public static Drawable load(Resources resources, int resId, Resources.Theme theme) {
        return resources.getDrawable(resId, theme);
    }
}
