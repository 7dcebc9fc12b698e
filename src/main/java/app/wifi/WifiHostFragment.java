/*
 * Hosts the Wi-Fi list page and opens a network's detail through the navigator. onCreateView
 * reuses the tagged AllWifiFragment or creates one with this fragment's arguments, and points its
 * host back here. onActivityCreated restarts the list fetch and, in theme mode 3, reopens the
 * pending detail. Entries reach openDetail through AccessPointClickListener, which stores the info
 * as pendingInfo first.
 */
package app.wifi;

import autofill2.TaggedValue;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miui.passwords.datacenter.model.WifiDisplayInfo;

import app.cloudrequest.UiUtils;
import app.credential2.IntentUtils;
import app.credential4.CredentialDataManager2;
import app.main.ThemedActivity;
import app.navigation.NavigationRequest;
import app.navigator.NavigationController;
import app.state.ValueViewModel;

public class WifiHostFragment extends ThemedActivity {
    public AllWifiFragment listFragment;
    public int navigationMode;
    /**
     * Last info opened from the list, kept so onActivityCreated can reopen its detail.
     */
    public WifiDisplayInfo pendingInfo;
    public FragmentManager fragmentManager = null;

    /**
     * After the base call, sets G on the list fragment, so listFragment must be non-null here.
     */
    @Override
    public final void E0() {
        super.E0();
        this.listFragment.G = true;
    }

    @Override
    public final boolean U0(MenuItem menuItem) {
        // Finishes the activity for one menu item id only when navigationMode is 1; everything
        // else goes to the base class.
        if (menuItem.getItemId() == 16908332 && this.navigationMode == 1) {
            Activity activity = Z();
            if (activity != null) {
                activity.finish();
            }
            return true;
        }
        return super.U0(menuItem);
    }

    @Override // app.main.ThemedActivity
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        AllWifiFragment allWifiFragment = this.listFragment;
        if (allWifiFragment != null) {
            // Starts a kind-0 fetch for the list and posts its 3000 ms timeout task, the same
            // steps AllWifiFragment.v0 takes.
            CredentialDataManager2.instance.fetchPasskeyDisplayData(allWifiFragment.activity, new ListCallback(0, allWifiFragment), 5);
            allWifiFragment.handler.postDelayed(allWifiFragment.timeoutTask, 3000L);
        }
        // In theme mode 3 a pending info reopens its detail; with none, openDefaultContent runs
        // only when restoring from saved state.
        if (this.themeMode == 3) {
            WifiDisplayInfo wifiDisplayInfo = this.pendingInfo;
            if (wifiDisplayInfo != null) {
                openDetail(wifiDisplayInfo);
            } else if (bundle != null) {
                openDefaultContent();
            }
        }
    }

    @Override // app.main.ThemedActivity
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131558431, viewGroup, false);
        this.fragmentManager = a0();
        if (bundle == null) {
            Fragment existing = this.fragmentManager.C("AllWifiFragment");
            if (existing != null) {
                this.listFragment = (AllWifiFragment) existing;
                this.listFragment.host = this;
                FragmentManager fragmentManager = this.fragmentManager;
                BackStackRecord backStackRecord = new BackStackRecord(fragmentManager);
                // A list fragment the manager already holds under the tag is passed to m instead
                // of being added again.
                backStackRecord.m(existing);
                backStackRecord.e(true);
            } else {
                this.listFragment = new AllWifiFragment();
                this.listFragment.P0(this.f);
                this.listFragment.host = this;
                FragmentManager fragmentManager2 = this.fragmentManager;
                BackStackRecord backStackRecord2 = new BackStackRecord(fragmentManager2);
                backStackRecord2.k(2131362195, this.listFragment, "AllWifiFragment");
                backStackRecord2.e(true);
            }
            openDefaultContent();
        } else {
            // On restore, only the tagged list fragment is looked up and linked back to this host;
            // no transaction runs and no default content opens.
            Fragment existing2 = this.fragmentManager.C("AllWifiFragment");
            if (existing2 != null) {
                this.listFragment = (AllWifiFragment) existing2;
                this.listFragment.host = this;
            }
        }
        UiUtils actionBar = this.d0.getActionBar();
        if (actionBar != null) {
            // The bar is expanded only when the mode check passes; reset and the title run either
            // way.
            actionBar.setExpanded(IntentUtils.isModeOneOrFour(this));
            actionBar.reset();
            actionBar.setTitle(f0(2131886142));
        }
        return inflate;
    }

    /**
     * Requests WifiDetailContainerFragment from the navigator with navigator_data_id 10 and the
     * info under wifiItemDisplayInfo, the key WifiDetailFragment reads; the boolean passed is true
     * only in theme mode 4. Nothing happens when no navigator is found.
     */
    public final void openDetail(WifiDisplayInfo wifiDisplayInfo) {
        NavigationController navigator = NavigationController.getNavigator(this);
        if (navigator != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("navigator_data_id", 10);
            bundle.putParcelable("wifiItemDisplayInfo", wifiDisplayInfo);
            boolean z = this.themeMode == 4;
            navigator.setListener(new NavigationRequest(-1, WifiDetailContainerFragment.class, bundle, z, 0));
        }
    }

    @Override
    public final void v0(Bundle bundle) {
        super.v0(bundle);
        // The navigator type stored here decides whether U0 finishes the activity.
        this.navigationMode = NavigationController.getNavigatorType(this);
        ((ValueViewModel) new TaggedValue(L0()).get(ValueViewModel.class)).value.d(this, new androidx.fragment.app.i(5, this));
    }
}
