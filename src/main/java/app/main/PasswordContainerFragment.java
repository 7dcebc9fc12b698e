/*
 * Nested container that adds PasswordMainFragment on first creation and, in navigator mode 3,
 * opens AllPasswordsFragment in the secondary pane. On a fresh start that page is always opened.
 * After a restore it is opened only when the pane is empty, so a page that is already showing is
 * not replaced.
 */
package app.main;

import app.navigation.NavigationRequest;
import app.navigator.NavigationController;
import app.password.detail.AllPasswordsFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import miuix.appcompat.app.z_2;

public class PasswordContainerFragment extends z_2 {
    public NavigationController navigator;
    public PasswordMainFragment passwordFragment;

    @Override
    public final View V(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(2131558431, viewGroup, false);
        // A null bundle marks first creation. On restore the child fragment manager brings
        // PasswordMainFragment back, and the field is not assigned here.
        if (bundle == null) {
            this.passwordFragment = new PasswordMainFragment();
            FragmentManager fragmentManager = a0();
            fragmentManager.getClass();
            androidx.fragment.app.a transaction = new androidx.fragment.app.a(fragmentManager);
            transaction.k(2131362195, this.passwordFragment, null);
            transaction.e(false);
        }
        return view;
    }

    @Override
    public final void v0(Bundle bundle) {
        super.v0(bundle);
        // This is a different theme id from the one MainContainerFragment sets.
        d0.F = 2131952143;
        this.navigator = NavigationController.getNavigator(this);
        // Index 3 is the mode in which MainContainerFragment also registers its back-press
        // callback. In any other mode nothing is opened here.
        if (this.navigator.getCurrentIndex() == 3) {
            // On a fresh start the pane cannot hold restored content, so the default page is
            // requested without checking.
            if (bundle == null) {
                Bundle bundle2 = new Bundle();
                bundle2.putInt("navigator_data_id", 0);
                this.navigator.setListener(new NavigationRequest(-1, AllPasswordsFragment.class, bundle2, true, 0));
            } else {
                NavigationController navigator = this.navigator;
                // Restored state: only open the default page if the secondary pane is empty
                if (navigator.withTag("miuix.secondaryContent").getFragmentManager().C("miuix.secondaryContent") == null) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("navigator_data_id", 0);
                    this.navigator.setListener(new NavigationRequest(-1, AllPasswordsFragment.class, bundle2, true, 0));
                }
            }
        }
    }
}
