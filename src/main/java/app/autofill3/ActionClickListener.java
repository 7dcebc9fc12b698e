package app.autofill3;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.miui.passwords.PasswordsApp;

import miuix.appcompat.app.k_2;
import miuix.appcompat.app.r_2;

import app.compat.ColorResolver;
import app.credential4.DismissDialogListener;
import app.dispatch.SwitchRunnable;
import app.passwords.DialogClickHandler;
import app.totp2.ResultHandler;
import app.cloudrequest.UiUtils;
import security.SecurityHelper;

/**
 * Click handler for AddPasswordDialog. Mode 0 validates the form and confirms it. Any other mode
 * opens the installed-app list, or a prompt when the permission is missing.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final AddPasswordDialog owner;
    public final r_2 dialog;
    public ActionClickListener(AddPasswordDialog dialog, r_2 activity, int mode) {
        this.mode = mode;
        this.owner = dialog;
        this.dialog = activity;
    }

    // True when the text is null or consists only of whitespace code points.
    private static boolean isBlank(String text) {
        if (text != null) {
            int length = text.length();
            int codePoint;
            // Steps by code point so that a surrogate pair is tested as one character.
            for (int index = 0; index < length; index += Character.charCount(codePoint)) {
                codePoint = text.codePointAt(index);
                if (!Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AddPasswordDialog dialog = this.owner;
                // Label and domain count as missing when blank, meaning whitespace only. Account
                // and password count as missing only when empty, so a password of spaces is
                // accepted.
                boolean shouldResetPassword = isBlank(dialog.label);
                r_2 activity = this.dialog;
                if (shouldResetPassword) {
                    dialog.labelInput.setText("");
                    dialog.labelInput.post(new SwitchRunnable(dialog, 13, activity));
                }

                boolean shouldResetAccount = TextUtils.isEmpty(dialog.account);
                if (shouldResetAccount) {
                    UiUtils.shakeHorizontally(dialog.accountInput);
                    dialog.accountInput.setHintTextColor(ColorResolver.getColor(activity, 2131099676));
                }

                boolean shouldResetServer = TextUtils.isEmpty(dialog.password);
                if (shouldResetServer) {
                    UiUtils.shakeHorizontally(dialog.passwordInput);
                    dialog.passwordInput.setHintTextColor(ColorResolver.getColor(activity, 2131099676));
                }
                // A blank domain is cleared but does not block saving.
                boolean shouldResetUrl = isBlank(dialog.domain);
                if (shouldResetUrl) {
                    dialog.urlInput.setText("");
                }

                // Only label, account and password are required. Clearing isCanceled before
                // dismissing is what lets createResult build a record.
                if (!shouldResetPassword && !shouldResetAccount && !shouldResetServer) {
                    dialog.isCanceled = false;
                    dialog.dismiss();
                    return;
                }
                break;
        
            default:
                AddPasswordDialog dialog2 = this.owner;
                View focusedView = dialog2.focusedView;
                if (focusedView != null) {
                    dialog2.focusedView.clearFocus();
                }

                r_2 activity2 = this.dialog;
                if (UiUtils.isActivityDestroyed(activity2)) {
                    return;
                }
                InputMethodManager imm = ColorResolver.getService(PasswordsApp.instance, InputMethodManager.class);
                imm.hideSoftInputFromWindow(activity2.getWindow().getDecorView().getWindowToken(), 0);
                // Without this permission, a dialog is shown instead of the app list.
                if (SecurityHelper.hasPermission("com.android.permission.GET_INSTALLED_APPS")) {
                    dialog2.dbHelper.showInstalledAppList(activity2, new ResultHandler(1, dialog2));
                } else {
                    String title = activity2.getString(2131886792);
                    String message = activity2.getString(2131886791);
                    k_2 builder = new k_2(activity2);
                    builder.x(title);
                    builder.j(message);
                    builder.l(2131886772, new DismissDialogListener(2));
                    builder.s(2131886773, new DialogClickHandler(5, activity2));
                    builder.a().show();
                    return;
                }
                break;
        }
    }
}
