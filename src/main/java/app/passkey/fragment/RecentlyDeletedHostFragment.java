/*
 * Shows RecentlyDeletedItemFragment inside a container view. V creates a new child each time,
 * passes it f through P0, links hostFragment back to this host and places the child in
 * fragment_content. V0 then calls P0 on the child with the saved state and reloads its display
 * info. The home item calls Q() on d0().
 */
package app.passkey.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.miui.passwords.R;

import app.main.ThemedActivity;
import app.cloudrequest.UiUtils;
import app.credential4.OsVersion;
import app.device.DeviceFlags;

public class RecentlyDeletedHostFragment extends ThemedActivity {


    public RecentlyDeletedItemFragment detailFragment;

    @Override
    public boolean U0(MenuItem item) {
        // Returns true for the home item; every other item returns false without reaching super.
        if (item.getItemId() == android.R.id.home) {
            this.d0().Q();
            return true;
        }
        return false;
    }

    @Override
    public View V(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_container, container, false);
        detailFragment = new RecentlyDeletedItemFragment();
        detailFragment.P0(f);
        detailFragment.hostFragment = this;
        FragmentManager fm = a0();
        androidx.fragment.app.a tx = new androidx.fragment.app.a(fm);
        tx.k(R.id.fragment_content, detailFragment, null);
        tx.e(false);
        X0(true);
        UiUtils uiUtils = this.d0.getActionBar();
        if (uiUtils != null) {
            int defaultExpanded = OsVersion.DEFAULT_VALUE;
            // setExpanded(false) is called only when DeviceFlags.enabled is set.
            if (DeviceFlags.enabled) {
                uiUtils.setExpanded(false);
            }
            uiUtils.reset();
            uiUtils.setTitle(f0(R.string.recently_deleted_view_detail));
        }
        return view;
    }

    @Override
    public void V0(Bundle savedInstanceState) {
        super.V0(savedInstanceState);
        RecentlyDeletedItemFragment fragment = detailFragment;
        if (fragment != null) {
            // P0 now receives the saved state rather than f; loadDisplayInfo returns without
            // changes when the child's f is null.
            fragment.P0(savedInstanceState);
            detailFragment.loadDisplayInfo();
        }
    }
}
