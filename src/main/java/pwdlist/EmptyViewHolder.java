package pwdlist;

import android.view.View;
import android.widget.TextView;

/**
 * The title view of the hint row of the authenticator's password picker.
 */
public final class EmptyViewHolder extends BaseEntryViewHolder {
    public final TextView titleView;

    public EmptyViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        this.titleView = (TextView) itemView.findViewById(android.R.id.title);
    }
}
