package pwdlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.passwords.R;

/**
 * The views of a password row of the account list (also its add row): icon, title, summary and the part under the title that only password rows
 * show.
 */
public final class PasswordViewHolder extends BaseViewHolder {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView summaryView;
    public final View v7ItemRoot;

    public PasswordViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        this.iconView = (ImageView) itemView.findViewById(android.R.id.icon);
        this.titleView = (TextView) itemView.findViewById(android.R.id.title);
        this.summaryView = (TextView) itemView.findViewById(android.R.id.summary);
        this.v7ItemRoot = itemView.findViewById(R.id.extra_container);
    }
}
