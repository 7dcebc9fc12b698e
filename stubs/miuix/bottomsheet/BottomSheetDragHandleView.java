// Stand-in for the maker's UI library: drag handle of a bottom sheet.
package miuix.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The small bar at the top of a sheet.
 */
public class BottomSheetDragHandleView extends View {
    public BottomSheetDragHandleView(Context context) {
        this(context, null);
    }

    public BottomSheetDragHandleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (16 * context.getResources().getDisplayMetrics().density));
    }
}
