/*
 * Empty preference screen inflated from password_empty; SecurityHomeFragment adds it as its first
 * child. Both listener callbacks return false, so clicks and changes go unhandled here.
 */
package app.main;

import androidx.preference.Preference;

import com.miui.passwords.R;

import app.preference.card.BasePreferenceFragment;
import listener.ActionListener;
import listener.PreferenceListener;

public class PlaceholderFragment extends BasePreferenceFragment implements ActionListener, PreferenceListener {
    @Override
    public void V0(String str) {
        a1(R.xml.password_empty, str);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return false;
    }
}
