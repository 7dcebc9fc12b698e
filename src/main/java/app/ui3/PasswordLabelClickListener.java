/*
 * Forwards a click on the view to the stored preference's performClick.
 */
package app.ui3;

import android.view.View;

import com.miui.passwords.ui.view.PasswordLabelPreference;

public final class PasswordLabelClickListener implements View.OnClickListener {

    public final PasswordLabelPreference preference;

    public PasswordLabelClickListener(PasswordLabelPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View v) {
        preference.performClick();
    }
}
