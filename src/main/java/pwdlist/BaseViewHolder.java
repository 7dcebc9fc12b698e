package pwdlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the account list; viewType is the row's view type.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public final int viewType;

    public BaseViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
    }
}
