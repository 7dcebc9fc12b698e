/*
 * Wraps one item row's view for a RecyclerView; the icon, summary and title fields start null
 * until the code that binds the row assigns them.
 */
package app.password.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PasswordItemViewHolder
extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView summaryView;
    public TextView titleView;

    public PasswordItemViewHolder(View view) {
        super(view);
    }
}
