/*
 * Opens the delete confirmation dialog for the shown network and records the click. The positive
 * button has no listener; DialogShowListener later swaps in a custom view whose button confirms
 * the delete, while the negative button records a cancel.
 */
package app.wifi;

import android.view.View;

import miuix.appcompat.app.AlertDialog;

import app.stat.StatTrackerManager;

public final class ShowDeleteDialogListener implements View.OnClickListener {
    public final WifiDetailFragment detailFragment;

    public ShowDeleteDialogListener(WifiDetailFragment wifiDetailFragment) {
        this.detailFragment = wifiDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        WifiDetailFragment wifiDetailFragment = this.detailFragment;
        AlertDialog.Builder builder = new AlertDialog.Builder(wifiDetailFragment.M0(), 2131951626);
        builder.x(wifiDetailFragment.f0(2131886971));
        builder.j(wifiDetailFragment.f0(2131886970));
        builder.t(wifiDetailFragment.f0(2131886969), null);
        builder.m(wifiDetailFragment.f0(2131886968), new CancelDeleteListener());
        AlertDialog dialog = builder.a();
        // The show listener is set before show() so it runs for this showing.
        dialog.setOnShowListener(new DialogShowListener(this, dialog));
        dialog.show();
        StatTrackerManager.getInstance().recordClick("wifi_page", "ignore_network", "1930.11.0.1.47168", null);
    }
}
