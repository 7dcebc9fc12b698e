/*
 * Shows a non-cancelable progress dialog, runs a short background step that yields an
 * AutoInstallAppInfo, then opens a fixed market deep link with a VIEW intent. onPreExecute stores
 * the dialog weakly in dialogRef. doInBackground pads its run to a minimum duration. onPostExecute
 * or onCancelled then dismiss that dialog, or finish the activity when no dialog is reachable, and
 * show a failure toast on the null-result and cancel paths. The activity is held only weakly, and
 * appContext is the fallback for starting the intent and for toasts.
 */
package app.shortcut;

import app.actionsheet.DialogDismissHandler;

import app.util.log.Logger2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.miui.passwords.PasswordProxyActivity;
import com.miui.passwords.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;

import miuix.appcompat.app.AlertDialog;
import miuix.appcompat.app.ProgressDialog;

public final class DeepLinkInstallTask extends AsyncTask {
    static {
        Executors.newSingleThreadExecutor();
    }

    public final Context appContext;
    /**
     * Held weakly so a pending task does not keep the activity reachable; every use checks get()
     * for null.
     */
    public final WeakReference activityRef;
    /**
     * Assigned in onPreExecute only when the activity was still reachable there.
     */
    public WeakReference dialogRef;

    public DeepLinkInstallTask(PasswordProxyActivity passwordProxyActivity) {
        // The application context outlives the activity, so it stays usable for toasts after the
        // activity is gone.
        this.appContext = passwordProxyActivity.getApplicationContext();
        this.activityRef = new WeakReference<PasswordProxyActivity>(passwordProxyActivity);
    }

    @Override
    public final Object doInBackground(Object[] voidArr) {
        Void[] voidArr4 = (Void[]) voidArr;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        AutoInstallAppInfo autoInstallAppInfo = new AutoInstallAppInfo();
        long elapsedRealtime2 =
                SystemClock.elapsedRealtime() - elapsedRealtime;
        // keep the progress dialog up for at least one second
        if (elapsedRealtime2 < 1000) {
            try {
                // For example, 200 ms already elapsed means an 800 ms sleep; an interrupt only
                // ends the wait early and the result is still returned.
                Thread.sleep(1000 - elapsedRealtime2);
            } catch (InterruptedException e3) {
            }
        }
        return autoInstallAppInfo;
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
        // Dismissing fires the DialogDismissHandler attached in onPreExecute; the activity is
        // finished here directly only when the dialog is no longer reachable.
        AlertDialog bVar = (ProgressDialog) this.dialogRef.get();
        if (bVar != null) {
            bVar.dismiss();
        } else {
            Activity activity = (Activity) this.activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        }
        // Uses appContext because the activity may already be finishing; 0 is the short toast
        // duration.
        Toast.makeText(this.appContext, (int) R.string.title_open_market_failed, 0).show();
    }

    @Override
    public final void onPostExecute(Object obj) {
        AutoInstallAppInfo autoInstallAppInfo = (AutoInstallAppInfo) obj;
        super.onPostExecute(autoInstallAppInfo);
        Context context = this.appContext;
        Reference reference = this.activityRef;
        // doInBackground as shown always returns a new object, so this is the normal path.
        if (autoInstallAppInfo != null) {
            String str = "mimarket://details?detailStyle=5&id=com.miui.password";
            context = (Activity) reference.get();
            if (context == null) {
                context = this.appContext;
            }
            Logger2.e("ShortcutAppManager", "startInstallByDeeplink " + str);
            Uri parse = Uri.parse(str);
            Intent intent = new Intent("android.intent.action.VIEW");
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
            // activity from a non-activity context.
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            intent.setData(parse);
            context.startActivity(intent);
            // Dialog teardown happens only after the market intent has been started.
            AlertDialog bVar = (ProgressDialog) this.dialogRef.get();
            if (bVar != null) {
                bVar.dismiss();
            } else {
                Activity activity = (Activity) reference.get();
                if (activity != null) {
                    activity.finish();
                }
            }
            return;
        }
        AlertDialog bVar2 = (ProgressDialog) this.dialogRef.get();
        if (bVar2 != null) {
            bVar2.dismiss();
        } else {
            Activity activity2 = (Activity) reference.get();
            if (activity2 != null) {
                activity2.finish();
            }
        }
        // context is still appContext here, because it is reassigned only in the success branch.
        Toast.makeText(context, (int) R.string.title_open_market_failed, 0).show();
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        Activity activity = (Activity) this.activityRef.get();
        if (activity != null) {
            String string = activity.getString(R.string.title_auto_install_app);
            ProgressDialog aVar = new ProgressDialog(activity);
            aVar.setTitle(null);
            aVar.setMessage(string);
            ProgressBar aVar2 = aVar.mProgress;
            if (aVar2 != null) {
                // Turns off indeterminate mode when the dialog exposes its bar.
                aVar2.setIndeterminate(false);
            }
            // Back and outside taps cannot dismiss the dialog, so only onPostExecute or
            // onCancelled close it.
            aVar.setCancelable(false);
            aVar.setOnCancelListener(null);
            aVar.show();
            // The listener is attached after show() and receives this task together with the code
            // 3.
            aVar.setOnDismissListener(new DialogDismissHandler(3, this));
            this.dialogRef = new WeakReference(aVar);
        }
    }
}
