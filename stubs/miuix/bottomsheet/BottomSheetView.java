// Stand-in for the maker's UI library: bottom sheet view.
package miuix.bottomsheet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The sheet: a drag handle above the content frame g. r is its blur controller (none here), s
 * its blur helper, p its own background and v the background used while blurred; z forces the
 * light (1) or dark (2) look when positive.
 */
public class BottomSheetView extends LinearLayout implements miuix.view.b_2 {
    /** The material (colors) the sheet is drawn with. */
    public static class Material {
        public camera.MaterialConfig c;
    }

    public miuix.view.j_2 r;
    public camera.BlurHelper s;
    public Drawable p;
    public Drawable v;
    public int z;
    public final FrameLayout g;
    private final BottomSheetDragHandleView dragHandle;
    private Material material;

    public BottomSheetView(Context context) {
        this(context, null);
    }

    public BottomSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        dragHandle = new BottomSheetDragHandleView(context);
        dragHandle.setVisibility(GONE);
        // A plain view measures to all the height it is offered: the handle gets its own.
        addView(dragHandle, new LayoutParams(LayoutParams.MATCH_PARENT, dragHandle.getMinimumHeight()));
        g = new FrameLayout(context);
        addView(g, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        p = getBackground();
        // Children declared in a layout go into the content frame.
        while (getChildCount() > 2) {
            android.view.View child = getChildAt(2);
            removeViewAt(2);
            g.addView(child);
        }
    }

    public void setDragHandleViewEnabled(boolean enabled) {
        dragHandle.setVisibility(enabled ? VISIBLE : GONE);
    }

    /** The material of the sheet, or null when it uses its plain background. */
    public Material getCurrentMaterial() {
        return material;
    }
}
