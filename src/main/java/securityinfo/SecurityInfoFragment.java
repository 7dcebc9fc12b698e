package securityinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.s_2;

import com.miui.passwords.R;

import callback.SecurityInfoCallback;

/**
 * The "learn more" page of the security check, shown in a bottom sheet: what leaked, weak and
 * reused passwords are, each as a title and an explanation. listener is the sheet's owner.
 */
public class SecurityInfoFragment extends s_2 {
    public SecurityInfoCallback listener;

    @Override
    public View x0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        page.setPadding(padding, padding, padding, padding);
        addEntry(page, R.string.risk_leaked_title, R.string.risk_leaked_message);
        addEntry(page, R.string.risk_weak_title, R.string.risk_weak_message);
        addEntry(page, R.string.risk_reused_title, R.string.risk_reused_message);
        return page;
    }

    /** Adds one title and its explanation. */
    public static void addEntry(LinearLayout page, int titleRes, int messageRes) {
        TextView title = new TextView(page.getContext());
        title.setText(titleRes);
        title.setTextSize(16);
        page.addView(title);
        TextView message = new TextView(page.getContext());
        message.setText(messageRes);
        message.setPadding(0, 0, 0, (int) (12 * page.getResources().getDisplayMetrics().density));
        page.addView(message);
    }
}
