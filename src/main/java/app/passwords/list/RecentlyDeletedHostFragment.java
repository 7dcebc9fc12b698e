/*
 * Hosts the detail screen for one recently deleted password or passkey. V inflates the layout,
 * creates a RecentlyDeletedItemFragment with a reference back to this host, places it with a
 * fragment transaction and titles the action bar. V0 hands a new bundle to that child and rebuilds
 * all of its preference rows.
 */
package app.passwords.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import java.util.Iterator;

import app.credential4.OsVersion;

import app.cloudrequest.UiUtils;

import app.credential2.DeviceFlags;

import app.main.ThemedActivity;

public class RecentlyDeletedHostFragment extends ThemedActivity {
    /**
     * Set in V and null before that, which V0 checks before it touches the child.
     */
    public RecentlyDeletedItemFragment itemFragment;

    @Override
    public final View V(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131558431, viewGroup, false);
        this.itemFragment = new RecentlyDeletedItemFragment();
        this.itemFragment.P0(this.f);
        // The child uses this reference after a successful restore to decide whether to call Q on
        // the host's d0.
        this.itemFragment.parentFragment = this;
        FragmentManager manager = a0();
        BackStackRecord transaction = new BackStackRecord(manager);
        transaction.k(2131362195, this.itemFragment, null);
        transaction.e(false);
        X0(true);
        // The action bar may be absent. When it exists, it is collapsed only if
        // DeviceFlags.enabled, then reset and given its title.
        UiUtils actionBar = this.d0.getActionBar();
        if (actionBar != null) {
            int defaultValue = OsVersion.DEFAULT_VALUE;
            if (DeviceFlags.enabled) {
                actionBar.setExpanded(false);
            }
            actionBar.reset();
            actionBar.setTitle(f0(2131886314));
        }
        return inflate;
    }

    @Override
    public final void V0(Bundle bundle) {
        super.V0(bundle);
        Fragment fragment = this.itemFragment;
        if (fragment != null) {
            fragment.P0(bundle);
            RecentlyDeletedItemFragment recentlyDeletedItemFragment = this.itemFragment;
            recentlyDeletedItemFragment.loadArguments();
            // The list must be cleared and every cached row field nulled. The add methods create
            // and list a row only when its field is null, so stale fields would leave the new list
            // empty.
            recentlyDeletedItemFragment.preferences.clear();
            recentlyDeletedItemFragment.labelPreference = null;
            recentlyDeletedItemFragment.userNamePreference = null;
            recentlyDeletedItemFragment.encryptedPasswordPreference = null;
            recentlyDeletedItemFragment.domainPreference = null;
            recentlyDeletedItemFragment.passKeyPreference = null;
            recentlyDeletedItemFragment.addLabelPreference();
            recentlyDeletedItemFragment.addDetailPreferences();
            recentlyDeletedItemFragment.detailCategory.P();
            // Rows go into detailCategory in list order: the label first, then user name,
            // password, passkey and domain, for whichever of these exist.
            Iterator it = recentlyDeletedItemFragment.preferences.iterator();
            while (it.hasNext()) {
                Preference preference = (Preference) it.next();
                PreferenceCategory preferenceCategory = recentlyDeletedItemFragment.detailCategory;
                if (preferenceCategory != null) {
                    preferenceCategory.M(preference);
                }
            }
        }
    }
}
