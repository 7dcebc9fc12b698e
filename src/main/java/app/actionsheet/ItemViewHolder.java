/*
 * Caches a menu row's icon and title views for MenuItemAdapter's reuse.
 */
package app.actionsheet;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
    public ImageView icon;
    public TextView title;
}
