/*
 * Wraps a title row for a RecyclerView; titleView stays null until the code that binds the row
 * sets it.
 */
package app.password.detail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleViewHolder
extends RecyclerView.ViewHolder {
    public TextView titleView;

    public TitleViewHolder(View view) {
        super(view);
    }
}
