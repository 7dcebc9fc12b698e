package app.totp.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.passwords.R;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import java.util.ArrayList;

import app.passwords.security.SharedCallbackHandler;
import app.totp2.TotpCaptchaPhoneFragment;
import app.ui.callbacks.DispatchingClickListener;
import host.WrappedHost;
import widget.cardgroup.CardGroupAdapter;

/**
 * The authenticator list: one card row per password with a one-time-code secret, showing its
 * label, current code and a countdown to the next code. A tap on the row opens the password's
 * detail; a tap on the code copies it. All rows form one card group.
 */
public final class TotpCaptchaListAdapter extends CardGroupAdapter {
    public final Context context;
    /** Holds the authenticator page (delegate). */
    public final WrappedHost host;
    /** The shown passwords (PasswordDisplayInfo), in list order. */
    public final ArrayList items = new ArrayList();
    /** The same list under the name the countdown refresh uses. */
    public final ArrayList captchas = items;
    /** When the codes are next generated again, in ms. */
    public long nextUpdateTime;

    public TotpCaptchaListAdapter(Context context, WrappedHost host) {
        super();
        this.context = context;
        this.host = host;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getGroupType(int position) {
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.detail_item_totp_view, parent, false);
        return new TotpCaptchaViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        TotpCaptchaViewHolder holder = (TotpCaptchaViewHolder) viewHolder;
        PasswordDisplayInfo info = (PasswordDisplayInfo) items.get(position);
        holder.titleView.setText(info.label);
        holder.captchaText.setText(info.getDynamicCaptcha());
        holder.itemView.setOnClickListener(v -> ((TotpCaptchaPhoneFragment) host.delegate).navigateToPasswordDetail(info));
        holder.captchaText.setOnClickListener(new DispatchingClickListener(this, 5, info));
        // The countdown recolours the code as the period runs out and refreshes the codes at its
        // end.
        holder.progressBar.startCountdown(new SharedCallbackHandler(this, 6, holder));
    }
}
