// Stand-in for the maker's UI library: press feedback of a view.
package miuix.animation;

import android.view.View;

/**
 * Touch feedback settings; nothing is drawn here.
 */
public interface ITouchStyle {
    ITouchStyle setTintMode(int mode);

    ITouchStyle setTouchRadius(float radius);

    void handleTouchOf(View view);
}
