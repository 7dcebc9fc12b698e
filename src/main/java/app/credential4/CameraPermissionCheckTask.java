/*
 * Queries a permission state off the main thread and reacts to it on the main thread.
 * doInBackground calls a content provider method with permissionName and returns its "flag"
 * integer. onPostExecute runs only while the activity and host held by the weakly referenced
 * ActivityRefs are still alive. It then shows an explanation dialog for any non-zero result and
 * otherwise passes the stored intent on. Callers set permissionName and holderRef before execute.
 */
package app.credential4;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.miui.passwords.PasswordsApp;

import actionmode.ActionModeHost;
import app.logging.PasswordsUtils;
import app.cloudrequest.UiUtils;
import app.passwords.ActivityRefs;

import java.lang.ref.WeakReference;

public final class CameraPermissionCheckTask extends AsyncTask {
    public String permissionName;
    public WeakReference holderRef;

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        Bundle bundle = new Bundle();
        bundle.putString("permissionName", this.permissionName);
        // -999 marks a failed call or a null bundle; because it is non-zero, onPostExecute takes
        // the dialog path.
        int i = -999;
        try {
            Bundle call = PasswordsApp.instance.getContentResolver().call(Uri.parse("content://com.lbe.security.miui.autostartmgr"), "getPermissionState", (String) null, bundle);
            if (call != null) {
                i = call.getInt("flag");
            }
        } catch (Exception e) {
        }
        return Integer.valueOf(i);
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        Activity activity;
        Integer num = (Integer) obj;
        super.onPostExecute(num);
        // A cleared reference ends the callback, and so does a destroyed activity or a missing
        // host.
        ActivityRefs activityRefs = (ActivityRefs) this.holderRef.get();
        if (activityRefs != null) {
            int intValue = num.intValue();
            activity = (Activity) activityRefs.activityRef.get();
            ActionModeHost actionModeHost = (ActionModeHost) activityRefs.contextRef.get();
            if (UiUtils.isActivityDestroyed(activity) || actionModeHost == null) {
                return;
            }
            PasswordsUtils.logDebug("QrCodeScanHelper_Log", "onResult: " + intValue);
            if (intValue != 0) {
                Resources resources = PasswordsApp.instance.getResources();
                // Looks up a string array resource named after the camera permission string; when
                // it is missing, strArr stays null and the fallback strings are used for both
                // texts.
                int identifier = resources.getIdentifier("android.permission.CAMERA", "array", PasswordsApp.instance.getPackageName());
                String[] strArr = null;
                try {
                    strArr = resources.getStringArray(identifier);
                } catch (Resources.NotFoundException unused) {
                }
                miuix.appcompat.app.k_2 builder = new miuix.appcompat.app.k_2(activity);
                // Entry 0 supplies the first text and entry 1 the second, so a one-entry array
                // uses its entry for the first text and the fallback for the second.
                builder.x((strArr == null || strArr.length == 0) ? activity.getString(2131886790) : strArr[0]);
                builder.j((strArr == null || strArr.length <= 1) ? activity.getString(2131886789) : strArr[1]);
                // The listener passed to l only dismisses the dialog, and the one passed to s
                // opens permission settings through AppSettingsClickListener kind 1.
                builder.l(2131886772, new DismissDialogListener(1));
                builder.s(2131886773, new AppSettingsClickListener(1, activity));
                actionModeHost.showDialog(builder.a());
                return;
            }
            androidx.activity.result.b_2 launcher = (androidx.activity.result.b_2) activityRefs.dialogRef.get();
            if (launcher != null) {
                launcher.a(activityRefs.intent);
            }
        }
    }
}
