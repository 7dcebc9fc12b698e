// Stand-in for the maker's UI library: hover effect of a view.
package miuix.animation;

import android.view.View;

/**
 * Hover feedback settings; nothing is drawn here.
 */
public interface IHoverStyle {
    /** Kinds of hover feedback. */
    enum HoverEffect {
        NORMAL, FLOATED, FLOATED_WRAPPED
    }

    IHoverStyle setEffect(HoverEffect effect);

    IHoverStyle setFeedbackRadius(float radius);

    void handleHoverOf(View view);

    void ignoreHoverOf(View view);
}
