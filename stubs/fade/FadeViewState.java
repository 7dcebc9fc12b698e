// Stand-in for a UI library fade state tag (invented name FadeViewState; members as the app's code calls them).
package fade;

import android.view.View;

/** The fade state kept as a view's tag: its visibility and alpha, and whether a fade runs. */
public class FadeViewState {
    public final View view;
    public int visibility;
    public float alpha = 1.0f;
    public boolean animating;

    public FadeViewState(View view) {
        this.view = view;
    }
}
