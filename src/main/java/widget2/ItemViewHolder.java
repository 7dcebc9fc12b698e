/*
 * Holds the three views of a menu row, so getView can rebind a recycled row without calling
 * findViewById again.
 */
package widget2;

import android.widget.ImageView;

import miuix.androidbasewidget.widget.CheckedTextView;

public final class ItemViewHolder {
    public CheckedTextView checkedText;
    public ImageView iconView;
    public ImageView badgeView;
}
