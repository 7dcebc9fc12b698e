package pwdlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.passwords.R;

/**
 * The views of a password row of the authenticator's password picker (also its add row): icon, title, summary and the part under the title that only password rows
 * show.
 */
public final class PasswordEntryViewHolder extends BaseEntryViewHolder {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView summaryView;
    public final View extraContainer;

    public PasswordEntryViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        this.iconView = (ImageView) itemView.findViewById(android.R.id.icon);
        this.titleView = (TextView) itemView.findViewById(android.R.id.title);
        this.summaryView = (TextView) itemView.findViewById(android.R.id.summary);
        this.extraContainer = itemView.findViewById(R.id.extra_container);
    }
}
