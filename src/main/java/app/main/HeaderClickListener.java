/*
 * Handles a header click from SecurityHomeFragment. If the fragment has a headerHolder, it casts
 * the holder's target to SecurityHeaderPreference, calls F(5) on its state holder's behavior, and
 * dismisses that state holder.
 */
package app.main;

import android.view.View;

import com.miui.passwords.ui.view.SecurityHeaderPreference;

public final class HeaderClickListener implements View.OnClickListener {

    public final SecurityHomeFragment fragment;

    public HeaderClickListener(SecurityHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With no header holder yet, the click does nothing.
        if (fragment.headerHolder != null) {
            SecurityHeaderPreference preference = (SecurityHeaderPreference) fragment.headerHolder.target;
            preference.stateHolder.getBehavior().F(5);
            preference.stateHolder.dismiss();
        }
    }
}
