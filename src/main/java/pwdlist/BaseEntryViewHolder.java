package pwdlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the authenticator's password picker; viewType is the row's view type.
 */
public abstract class BaseEntryViewHolder extends RecyclerView.ViewHolder {
    public final int viewType;

    public BaseEntryViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
    }
}
