// Stand-in for a UI library sliding-switch helper (invented name LogFileFilter; members as the app's code calls them).
package app.ui.animation;

import android.view.View;

/**
 * The animated state of a sliding switch drawn by a view: the slider's offset (up to
 * sliderOffsetLimit), its scale and the alpha of the checked bar mask.
 */
public class LogFileFilter {
    public final View view;
    public int sliderOffset;
    public int sliderOffsetLimit;
    public boolean sliderAtEnd;
    public float sliderScale = 1.0f;
    public float maskCheckedSlideBarAlpha;

    public LogFileFilter(View view) {
        this.view = view;
    }
}
