package widgets;

import android.graphics.drawable.Drawable;

/**
 * Gives a widget's custom background, or null for the default one.
 */
public interface WidgetCallback {
    Drawable getBackground();
}
