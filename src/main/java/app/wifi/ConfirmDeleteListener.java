/*
 * Handles the confirm button of the delete dialog. It starts a background task, closes the detail
 * page in some container modes, publishes the deleted info through the shared view model,
 * refreshes the Wi-Fi list so the sync manager's count updates, then dismisses the dialog and
 * records the click.
 */
package app.wifi;

import android.view.View;

import com.miui.passwords.PasswordsApp;

import miuix.appcompat.app.AlertDialog;

import app.async.TaskExecutors;
import app.cloudrequest.TaskRunnable;
import app.credential.SyncManager;
import app.credential2.IntentUtils;
import app.credential4.CredentialDataManager2;
import app.datasync.SyncProvider;
import app.stat.StatTrackerManager;

public final class ConfirmDeleteListener implements View.OnClickListener {
    public final ShowDeleteDialogListener listener;
    public final AlertDialog dialog;

    public ConfirmDeleteListener(ShowDeleteDialogListener showDeleteDialogListener, AlertDialog alertDialog) {
        this.listener = showDeleteDialogListener;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The kind-14 task is handed to the shared executors before the UI steps below.
        TaskExecutors.getInstance().execute(new TaskRunnable(14, this));
        ShowDeleteDialogListener showDeleteDialogListener = this.listener;
        WifiDetailContainerFragment wifiDetailContainerFragment = showDeleteDialogListener.detailFragment.parentFragment;
        // Q is called on the container's d0() only when the container is known and is in mode one
        // or mode three.
        if (wifiDetailContainerFragment != null && (IntentUtils.isModeThree(wifiDetailContainerFragment) || IntentUtils.isModeOne(wifiDetailContainerFragment))) {
            wifiDetailContainerFragment.d0().Q();
        }
        WifiDetailFragment wifiDetailFragment = showDeleteDialogListener.detailFragment;
        // Sets the shared ValueViewModel value to this network's info; the list and host fragments
        // observe the same model.
        wifiDetailFragment.viewModel.value.h(wifiDetailFragment.info);
        SyncManager syncManager = SyncProvider.syncManager;
        // ListCallback kind 1 writes the new list size into the sync manager's view model.
        CredentialDataManager2.instance.refreshWifi(PasswordsApp.appContext, new ListCallback(1, syncManager));
        this.dialog.dismiss();
        StatTrackerManager.getInstance().recordClick("wifi_delete_dialog", "ignore", "1930.11.1.1.47169", null);
    }
}
