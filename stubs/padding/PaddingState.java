// Stand-in for the AndroidX initial-padding record (invented name PaddingState; members as the app's code calls them).
package padding;

import android.view.View;

/** A view's padding as it was before any insets were applied. */
public class PaddingState {
    public final int start;
    public final int top;
    public final int end;
    public final int bottom;

    public PaddingState(View view) {
        this.start = view.getPaddingStart();
        this.top = view.getPaddingTop();
        this.end = view.getPaddingEnd();
        this.bottom = view.getPaddingBottom();
    }
}
