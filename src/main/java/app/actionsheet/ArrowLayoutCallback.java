/*
 * Contract for an action-sheet arrow layout. Implementations supply the arrow point from a rect
 * and two points, an offset, padding and insets derived from window insets, the arrow mode and the
 * content view.
 */
package app.actionsheet;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

import miuix.internal.widget.ActionSheetRootView;

public interface ArrowLayoutCallback {
    Point computeArrowPoint(Rect rect, Point point, Point point2, ActionSheetRootView actionSheetRootView);

    int computeOffset(Context context, int i, WindowInsets windowInsets);

    int[] computePadding(Context context, int i, WindowInsets windowInsets);

    int[] computeInsets(Context context, WindowInsets windowInsets);

    ArrowMode getArrowMode();

    View getContentView();
}
