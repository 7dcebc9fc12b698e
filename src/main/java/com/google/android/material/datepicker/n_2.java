package com.google.android.material.datepicker;

import android.app.KeyguardManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.miui.passwords.R;
import com.miui.passwords.ui.activity.LockActivity;
import com.miui.passwords.ui.activity.SecurityIdentityActivity;

import actionmode.ActionModeHost;
import app.actionsheet.ItemClickHandler;
import app.autofill3.AccountListDialog;
import app.autofill3.AddPasswordDialog;
import app.autofill3.AutofillAddPasswordDialog;
import app.autofill3.TotpDialog;
import app.async.PasswordSearchHelper;
import app.bottomsheet.BottomSheetController;
import app.credential4.CredentialDataManager;
import app.credential4.PageAuthManager;
import app.passkey.fragment.DeleteConfirmListener;
import app.passkey.fragment.RecentlyDeletedItemFragment;
import app.passwords.list.PasswordListAdapter;
import app.popup.AnimatedListPopup;
import app.stat.StatTrackerManager;
import app.totp2.TotpCaptchaPhoneFragment;
import app.totp2.TotpChoiceClickListener;
import app.totp2.TotpDialogShowListener;
import app.ui.dropdown.ExposedDropdownEndIconDelegate;
import autofill2.DialogDismissListener;
import miuix.appcompat.app.k_2;
import miuix.appcompat.app.p_2;
import miuix.appcompat.app.r_2;
import secureservice.PwdLeakManager;

/**
 * One click listener for many views; kind, fixed at construction, says what target is and what a
 * click does:
 * 1 LockActivity unlock button, 2 SecurityIdentityActivity retry button, 3 passkey detail delete
 * button, 4 recently-deleted retention message, 5 authenticator add button, 7 dropdown end icon,
 * 9 and 10 the "add password" rows of the account lists, 11 to 14 the close or back buttons of
 * the bottom-sheet dialogs, 16 the mask over a popup that shows a submenu, 17 the area outside a
 * bottom sheet.
 */
public final class n_2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public n_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // The button stays disabled until onActivityResult enables it again.
                LockActivity activity = (LockActivity) target;
                activity.mUnlockButton.setEnabled(false);
                activity.mUnlockButton.setClickable(false);
                activity.mAuthRequested = true;
                activity.mIsAuthPageShowing = true;
                PageAuthManager.startAuthUserActivity(activity);
                return;
            }
            case 2: {
                // Asks for the device credential again; the answer comes back as request 1000.
                SecurityIdentityActivity activity = (SecurityIdentityActivity) target;
                KeyguardManager keyguardManager = activity.getSystemService(KeyguardManager.class);
                Intent intent = keyguardManager == null ? null : keyguardManager.createConfirmDeviceCredentialIntent(null, null);
                if (intent != null) {
                    activity.startActivityForResult(intent, 1000);
                }
                return;
            }
            case 3: {
                // The passkey is deleted only from the dialog's confirm button.
                RecentlyDeletedItemFragment fragment = (RecentlyDeletedItemFragment) target;
                k_2 builder = new k_2(fragment.M0());
                builder.w(R.string.delete_passkey_title);
                builder.i(R.string.dialog_message_delete_credential_confirmation);
                builder.s(R.string.delete, new DeleteConfirmListener(fragment, 0));
                builder.l(R.string.cancel, new DeleteConfirmListener(fragment, 1));
                if (fragment.deleteCallback != null) {
                    fragment.deleteCallback.setMenu(builder.a());
                }
                return;
            }
            case 4:
                // Both the message and its end icon close the retention message.
                view.setVisibility(View.GONE);
                return;
            case 5:
                showTotpAddDialog((TotpCaptchaPhoneFragment) target);
                return;
            case 7:
                ((ExposedDropdownEndIconDelegate) target).toggleDropdown();
                return;
            case 9: {
                // The account list closes cancelled and the add-password sheet opens instead.
                PasswordListAdapter adapter = (PasswordListAdapter) target;
                PasswordSearchHelper helper = (PasswordSearchHelper) adapter.source;
                ((AccountListDialog) helper.secondary).dismiss();
                new CredentialDataManager((ActionModeHost) helper.payload).showAddPasswordDialog((r_2) adapter.context, null, null);
                return;
            }
            case 10: {
                // The new password gets the one-time-code secret the list was opened for.
                PasswordListAdapter adapter = (PasswordListAdapter) target;
                TotpDialog dialog = (TotpDialog) ((PwdLeakManager) adapter.source).secondary;
                dialog.dismiss();
                dialog.dataSource.showAddPasswordDialog((r_2) adapter.context, dialog.totpConfig, null);
                return;
            }
            case 11:
                ((AddPasswordDialog) target).dismiss();
                return;
            case 12:
                ((AutofillAddPasswordDialog) target).dismiss();
                return;
            case 13:
                ((AccountListDialog) target).dismiss();
                return;
            case 14:
                ((TotpDialog) target).dismiss();
                return;
            case 16:
                // Closes the submenu and brings the main popup back.
                AnimatedListPopup.hideWithAnimation((AnimatedListPopup) ((ItemClickHandler) target).target);
                return;
            case 17:
                ((BottomSheetController) target).dismiss();
                return;
            default:
                return;
        }
    }

    /**
     * The add dialog of the authenticator page: a secret-key field and three buttons. The chosen
     * button sets the fragment's displayMode, and the dismiss listener then reads the field or
     * starts the scanner.
     */
    public static void showTotpAddDialog(TotpCaptchaPhoneFragment fragment) {
        r_2 activity = fragment.activity;
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.account_parent);
        EditText input = new EditText(activity);
        input.setId(2131362157);
        input.setSingleLine(true);
        input.setHint(R.string.totp_secret_key_hint);
        container.addView(input, new FrameLayout.LayoutParams(-1, -2));
        k_2 builder = new k_2(activity);
        builder.w(R.string.totp);
        builder.setView(container);
        builder.s(R.string.totp_use_secret_key, new TotpChoiceClickListener(fragment, 0));
        builder.setNeutralButton(R.string.totp_scan_qr_code, new TotpChoiceClickListener(fragment, 1));
        builder.l(R.string.cancel, new TotpChoiceClickListener(fragment, 2));
        builder.p(new DialogDismissListener(1, fragment));
        p_2 dialog = builder.a();
        dialog.setOnShowListener(new TotpDialogShowListener(fragment));
        fragment.host.setMenu(dialog);
        StatTrackerManager.getInstance().recordClick(TotpCaptchaPhoneFragment.TAG, "add", "1930.9.0.1.47160", null);
    }
}
