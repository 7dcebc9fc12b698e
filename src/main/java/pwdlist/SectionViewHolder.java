package pwdlist;

import android.view.View;
import android.widget.TextView;

/**
 * The title view of a section title of the account list.
 */
public final class SectionViewHolder extends BaseViewHolder {
    public final TextView titleView;

    public SectionViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        this.titleView = (TextView) itemView.findViewById(android.R.id.title);
    }
}
