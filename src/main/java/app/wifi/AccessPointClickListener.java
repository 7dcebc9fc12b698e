/*
 * Opens the detail page for one access-point entry when it is tapped, handing the entry's info to
 * the host fragment, which keeps it as pendingInfo so its onActivityCreated can reopen that detail
 * in theme mode 3.
 */
package app.wifi;

import android.view.View;

import com.miui.passwords.datacenter.model.WifiDisplayInfo;
import com.miui.passwords.ui.activity.wifi.WifiAccessPointPreference;

public final class AccessPointClickListener implements View.OnClickListener {
    public final WifiAccessPointPreference preference;

    public AccessPointClickListener(WifiAccessPointPreference wifiAccessPointPreference) {
        this.preference = wifiAccessPointPreference;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        WifiAccessPointPreference wifiAccessPointPreference = this.preference;
        WifiHostFragment wifiHostFragment = wifiAccessPointPreference.accessPointListener;
        // Taps are ignored until the entry has both a host and info; rebuildList sets both when it
        // creates an entry.
        if (wifiHostFragment == null || wifiAccessPointPreference.displayInfo == null) {
            return;
        }
        wifiHostFragment.pendingInfo = wifiAccessPointPreference.displayInfo;
        wifiHostFragment.openDetail(wifiHostFragment.pendingInfo);
    }
}
