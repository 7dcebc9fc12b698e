/*
 * Hosts a WifiDetailFragment inside a container view and forwards new arguments to it.
 * onCreateView builds the detail fragment from this fragment's own arguments and links it back
 * through parentFragment, which ConfirmDeleteListener reads. V0 later rebinds the same detail
 * fragment and retitles the action bar with the new ssid.
 */
package app.wifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.BackStackRecord;

import app.cloudrequest.UiUtils;
import app.credential4.OsVersion;
import app.device.DeviceFlags;
import app.main.ThemedActivity;

public class WifiDetailContainerFragment extends ThemedActivity {
    public WifiDetailFragment detailFragment;

    /** New arguments for the shown page (the navigator's V0): the detail rebinds from them. */
    @Override
    public final void V0(Bundle bundle) {
        super.V0(bundle);
        WifiDetailFragment wifiDetailFragment = this.detailFragment;
        // Before onCreateView has run there is no detail fragment, so new arguments are not
        // forwarded.
        if (wifiDetailFragment != null) {
            wifiDetailFragment.P0(bundle);
            WifiDetailFragment wifiDetailFragment2 = this.detailFragment;
            wifiDetailFragment2.bindInfo();
            UiUtils actionBar = wifiDetailFragment2.getActionBar();
            if (actionBar != null) {
                int apiLevel = OsVersion.DEFAULT_VALUE;
                // The bar is collapsed only when DeviceFlags reports the level; reset and the
                // title run either way.
                if (DeviceFlags.isAtLeastLevelVicAndroid13) {
                    actionBar.setExpanded(false);
                }
                actionBar.reset();
                actionBar.setTitle(wifiDetailFragment2.info.ssid);
            }
        }
    }

    @Override // app.main.ThemedActivity
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131558431, viewGroup, false);
        this.detailFragment = new WifiDetailFragment();
        this.detailFragment.P0(this.f);
        this.detailFragment.parentFragment = this;
        BackStackRecord backStackRecord = new BackStackRecord(a0());
        backStackRecord.k(2131362195, this.detailFragment, null);
        backStackRecord.e(false);
        return inflate;
    }

    /**
     * Handles a single menu item id; for it, calls Q on d0() and reports the item as handled, and
     * leaves every other item unhandled.
     */
    @Override
    public final boolean U0(MenuItem menuItem) {
        if (menuItem.getItemId() != 16908332) {
            return false;
        }
        d0().Q();
        return true;
    }
}
