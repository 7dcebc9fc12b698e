/*
 * Turns a dialog's result into two follow-up steps, chosen by the int passed at construction.
 * First the result goes to a further callback, then the dialog is handed to an ActionModeHost
 * through startCallback. What first and second hold depends on that int, so each branch casts
 * them. In branch 1 and the default branch, the dialog's result callback is cleared afterwards.
 */
package app.totp2;

import com.miui.passwords.datacenter.model.AppInfo;

import actionmode.ActionModeHost;

import app.autofill3.AddPasswordDialog;
import app.autofill3.AppPickerDialog;
import app.autofill3.BaseDialog;
import app.autofill3.ResultCallback;
import app.autofill3.TotpDialog;

import app.credentialtype.PasswordRecord;

public final class CallbackAdapter implements ResultCallback {
    public final BaseDialog dialog;
    public final Object first;
    public final Object second;
    /**
     * Value 0 needs a TotpCaptchaPhoneFragment in first, a ResultHandler in second and a
     * TotpDialog. Value 1 needs a ResultCallback or null, an ActionModeHost and an
     * AppPickerDialog. Any other value needs the same pair with an AddPasswordDialog. A wrong type
     * fails with ClassCastException.
     */
    public final int switching_field;

    @Override // app.autofill3.ResultCallback
    public final void onResult(Object record, boolean arg) {
        switch (switching_field) {
            case 0:
                PasswordRecord result = (PasswordRecord) record;
                ResultHandler handler = (ResultHandler) second;
                TotpCaptchaPhoneFragment fragment = (TotpCaptchaPhoneFragment) first;
                // Throws NullPointerException if first is null, before the handler runs.
                fragment.getClass();
                handler.onResult(result, arg);
                fragment.host.startCallback((TotpDialog) dialog);
                break;
            case 1:
                AppInfo appInfo = (AppInfo) record;
                ResultCallback firstCallback = (ResultCallback) first;
                if (firstCallback != null) {
                    firstCallback.onResult(appInfo, arg);
                }
                ActionModeHost host = (ActionModeHost) second;
                BaseDialog actualDialog2 = (AppPickerDialog) dialog;
                host.startCallback(actualDialog2);
                actualDialog2.setResultCallback(null);
                break;
            default:
                PasswordRecord passwordRecord = (PasswordRecord) record;
                ResultCallback firstCallback2 = (ResultCallback) first;
                if (firstCallback2 != null) {
                    firstCallback2.onResult(passwordRecord, arg);
                }
                ActionModeHost host2 = (ActionModeHost) second;
                BaseDialog actualDialog3 = (AddPasswordDialog) dialog;
                host2.startCallback(actualDialog3);
                actualDialog3.setResultCallback(null);
                break;
        }
    }


    public CallbackAdapter(Object first, Object second, BaseDialog dialog, int fieldType) {
        this.switching_field = fieldType;
        this.first = first;
        this.second = second;
        this.dialog = dialog;
    }
}
