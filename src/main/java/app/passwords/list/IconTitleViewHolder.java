/*
 * Holds the icon, title and summary views of one list row, found once by the platform's standard
 * icon, title and summary ids, so a recycler adapter can fill the row without searching the view
 * again.
 */
package app.passwords.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class IconTitleViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView summaryView;
    public final TextView titleView;

    public IconTitleViewHolder(View view) {
        super(view);
        this.iconView = (ImageView) view.findViewById(android.R.id.icon);
        this.titleView = (TextView) view.findViewById(android.R.id.title);
        this.summaryView = (TextView) view.findViewById(android.R.id.summary);
    }
}
