package app.totp.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.passwords.R;
import com.miui.passwords.ui.view.TotpCaptchaProgressBar;

/**
 * One authenticator row (R.layout.detail_item_totp_view): the password's label, its current
 * one-time code and the countdown to the next code.
 */
public final class TotpCaptchaViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    /** No account line in this row layout; null. */
    public final TextView accountView;
    public final TextView captchaText;
    public final TotpCaptchaProgressBar progressBar;
    /** No separate copy button in this row layout (a tap on the code copies it); null. */
    public final View copyButton;

    public TotpCaptchaViewHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.totp_title);
        this.accountView = null;
        this.captchaText = itemView.findViewById(R.id.capthca);
        this.progressBar = itemView.findViewById(R.id.progress);
        this.copyButton = null;
    }
}
