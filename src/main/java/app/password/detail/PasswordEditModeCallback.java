/*
 * Drives the edit mode of the password detail screen through an action mode with two buttons.
 * Creating the mode stores it on the fragment and installs both buttons. Cancel leaves edit mode
 * at once when no field changed and otherwise asks for confirmation in a dialog. Save validates
 * the edited fields, copies the changed ones into both passwordInfo and a PasswordRecord, and
 * writes that record through CredentialDataManager. Destroying the mode clears the fragment's
 * reference and leaves edit mode. The fragment's actionMode, sharedFlag and deleteFlag fields are
 * the state these callbacks share.
 */
package app.password.detail;

import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import app.cloudrequest.UiUtils;
import app.credential.task.PasswordController;
import app.credentialtype.PasswordRecord;
import app.format.annotations.FutureCallback;
import app.state.DualStateViewModel;
import app.ui2.ActionBarContextActionMode;

import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import app.credential4.CredentialDataManager;
import app.credential4.EmailValidator;
import app.credential4.PhoneNumberHelper;

import dialog.DialogActionListener;

import miuix.appcompat.app.k_2;

import security.SecurityHelper;

import ui.ColorResolver;

public final class PasswordEditModeCallback implements ActionMode.Callback {

    public final PasswordDetailFragment fragment;

    public PasswordEditModeCallback(PasswordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // The button ids match those set in onCreateActionMode: the first is handled as cancel,
        // the second as save, and any other item returns false so it is not consumed.
        if (menuItem.getItemId() == 16908313) {
            PasswordDetailFragment fragment = this.fragment;
            // Cancel is also refused when the fragment holds no action mode, as after
            // onDestroyActionMode has cleared it.
            if (menuItem.getItemId() != 16908313 || fragment.actionMode == null) {
                return false;
            }

            // The controller wraps this action mode and is passed to both dialog listeners below.
            final PasswordController passwordController = new PasswordController(actionMode);
            // TextUtils.equals treats two nulls as equal, so a field null on both sides counts as
            // unchanged; cancel exits without a prompt only when all five fields match.
            if (TextUtils.equals(fragment.labelView.getOriginalValue(), fragment.labelView.getEditedValue()) && TextUtils.equals(fragment.nameItemView.getOriginalValue(), fragment.nameItemView.getEditedValue()) && TextUtils.equals(fragment.passwordItemView.getOriginalValue(), fragment.passwordItemView.getEditedValue()) && TextUtils.equals(fragment.noteItemView.getOriginalValue(), fragment.noteItemView.getEditedValue()) && TextUtils.equals(fragment.secondDomainTipView.getOriginalValue(), fragment.secondDomainTipView.getEditedValue())) {
                fragment.setEditMode(false);
                actionMode.finish();
                return true;
            }
            k_2 dialogBuilder = new k_2(fragment.M0());
            dialogBuilder.w(2131886333);
            dialogBuilder.i(2131886324);
            dialogBuilder.e();
            dialogBuilder.f();
            dialogBuilder.g();
            dialogBuilder.s(2131886333, new DialogActionListener(fragment, 1, passwordController));
            dialogBuilder.l(2131886331, new DiscardChangesListener(fragment, passwordController));
            // The prompt is shown through the fragment's host, and "give_up" is recorded as
            // exposed each time it appears.
            fragment.host.show(dialogBuilder.a());
            fragment.trackExpose("give_up");
            return true;
        } else if (menuItem.getItemId() != 16908314) {
            return false;
        } else {
            PasswordDetailFragment fragment2 = this.fragment;
            // Both flags are reset on each save: sharedFlag becomes true if any field changed and
            // gates the write, and deleteFlag becomes true only if the password changed and is
            // passed to updatePasswordField.
            fragment2.sharedFlag = false;
            fragment2.deleteFlag = false;
            PasswordRecord passwordRecord = new PasswordRecord();
            passwordRecord.setAccountUuid(fragment2.passwordInfo.accountUuid);
            String editedValue = fragment2.labelView.getEditedValue();
            String currentLabel = fragment2.passwordInfo.label;
            // An empty label, account or password shakes that input, recolours its hint and
            // returns true, keeping the action mode open so the user can correct it.
            if (TextUtils.isEmpty(editedValue)) {
                UiUtils.shakeHorizontally(fragment2.labelView.getEditText());
                fragment2.labelView.setHintTextColor(ColorResolver.resolve(fragment2.M0(), 2131099676));
                return true;
            }
            String editedValue2 = fragment2.nameItemView.getEditedValue();
            String currentAccount = fragment2.passwordInfo.email;
            // The account and password are checked before any field is applied, so a blocked
            // save leaves passwordInfo as stored and the next save sees every change again.
            if (TextUtils.isEmpty(editedValue2)) {
                UiUtils.shakeHorizontally(fragment2.nameItemView.getEditText());
                fragment2.nameItemView.setHintTextColor(ColorResolver.resolve(fragment2.M0(), 2131099676));
                return true;
            }
            String editedValue3 = fragment2.passwordItemView.getEditedValue();
            String password = fragment2.passwordInfo.getPassword();
            if (TextUtils.isEmpty(editedValue3)) {
                UiUtils.shakeHorizontally(fragment2.passwordItemView.getEditText());
                fragment2.passwordItemView.setHintTextColor(ColorResolver.resolve(fragment2.M0(), 2131099676));
                return true;
            }
            // Only changed fields get a key in values. Unchanged ones stay out of the
            // update.
            if (!TextUtils.equals(editedValue, currentLabel)) {
                // Each changed field is applied in three places: passwordInfo, the visible item
                // view, and the record field together with its values key.
                fragment2.passwordInfo.label = editedValue;
                fragment2.labelView.setTitle(editedValue);
                passwordRecord.label = editedValue;
                passwordRecord.values.put("label", editedValue);
                fragment2.sharedFlag = true;
            }
            if (!TextUtils.equals(editedValue2, currentAccount)) {
                PasswordDisplayInfo passwordDisplayInfo = fragment2.passwordInfo;
                // The new account is classified twice with the same order, phone number first,
                // then email, else anything else; the record receives it as phone, emailAddress or
                // userName accordingly.
                if (PhoneNumberHelper.isValidPhoneNumber(editedValue2)) {
                    passwordDisplayInfo.website = editedValue2;
                } else if (EmailValidator.isValidEmail(editedValue2)) {
                    passwordDisplayInfo.phoneNumber = editedValue2;
                } else {
                    passwordDisplayInfo.email = editedValue2;
                }
                // accountSummary and the row summary take the new value whichever kind it is.
                passwordDisplayInfo.accountSummary = editedValue2;
                fragment2.nameItemView.setSummary(editedValue2);
                if (PhoneNumberHelper.isValidPhoneNumber(editedValue2)) {
                    passwordRecord.phone = editedValue2;
                    passwordRecord.values.put("phone", editedValue2);
                } else if (EmailValidator.isValidEmail(editedValue2)) {
                    passwordRecord.emailAddress = editedValue2;
                    passwordRecord.values.put("emailAddress", editedValue2);
                } else {
                    passwordRecord.userName = editedValue2;
                    passwordRecord.values.put("userName", editedValue2);
                }
                fragment2.sharedFlag = true;
            }
            if (!TextUtils.equals(editedValue3, password)) {
                // The encryption key is returned through the one-element array
                String[] keyHolder = new String[1];
                // aesEncrypt writes the key into keyHolder[0]; both the cipher text and that key
                // are stored on passwordInfo.
                String aesEncrypt = SecurityHelper.aesEncrypt(editedValue3, keyHolder);
                PasswordDisplayInfo passwordDisplayInfo2 = fragment2.passwordInfo;
                passwordDisplayInfo2.cipherText = aesEncrypt;
                passwordDisplayInfo2.cipherKey = keyHolder[0];
                fragment2.passwordItemView.setSummary(editedValue3);
                // The password reaches the record through setEncryptedPayload, and it is the only
                // field that sets deleteFlag.
                passwordRecord.setEncryptedPayload(editedValue3);
                fragment2.deleteFlag = true;
                fragment2.sharedFlag = true;
            }
            String editedValue4 = fragment2.noteItemView.getEditedValue();
            if (!TextUtils.equals(editedValue4, fragment2.passwordInfo.url)) {
                fragment2.passwordInfo.url = editedValue4;
                fragment2.noteItemView.setSummary(editedValue4);
                // Example: if only the note changes from "a" to "b", values holds the single key
                // "domain", sharedFlag is true and deleteFlag stays false.
                passwordRecord.domain = editedValue4;
                passwordRecord.values.put("domain", editedValue4);
                fragment2.sharedFlag = true;
            }
            String editedValue5 = fragment2.secondDomainTipView.getEditedValue();
            if (!TextUtils.equals(editedValue5, fragment2.passwordInfo.passwordHint)) {
                fragment2.passwordInfo.passwordHint = editedValue5;
                fragment2.secondDomainTipView.setSummary(editedValue5);
                passwordRecord.remarkNotes = editedValue5;
                passwordRecord.values.put("remarkNotes", editedValue5);
                fragment2.sharedFlag = true;
            }
            // With no change at all nothing is written, but edit mode still ends below.
            if (fragment2.sharedFlag) {
                boolean updatePasswordField = CredentialDataManager.getInstance(fragment2.M0()).updatePasswordField(passwordRecord, fragment2.deleteFlag);
                // lastModifiedTime is copied from the record whether or not the update succeeded.
                fragment2.passwordInfo.lastModifiedTime = passwordRecord.modificationTime;
                // On success the main activity's search cache and the view model's primary state
                // receive the updated passwordInfo; on failure an error message is shown through
                // the host.
                if (updatePasswordField) {
                    ((PasswordMainActivity) fragment2.mainHost).dataCache.updateSearchResults(1, fragment2.passwordInfo);
                    DualStateViewModel dualStateViewModel = fragment2.viewModel;
                    PasswordDisplayInfo passwordDisplayInfo3 = fragment2.passwordInfo;
                    dualStateViewModel.primaryState.h(passwordDisplayInfo3);
                } else {
                    Log.e("PasswordDetailFragment_Log", "update edit item error ");
                    String errorMessage = fragment2.f0(2131886729);
                    FutureCallback.showMessage(fragment2.M0(), errorMessage, errorMessage, errorMessage, fragment2.host);
                }
            }
            // Edit mode ends after every save that passed validation, including one whose update
            // failed.
            fragment2.setEditMode(false);
            actionMode.finish();
            return true;
        }
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        PasswordDetailFragment fragment = this.fragment;
        // The cancel branch in onActionItemClicked refuses to act while this reference is null.
        fragment.actionMode = actionMode;
        actionMode.setTitle(fragment.f0(2131886711));
        ActionBarContextActionMode editActionMode = (ActionBarContextActionMode) (miuix.view.d) actionMode;
        // These ids are the ones onActionItemClicked dispatches on; the cast throws
        // ClassCastException if the mode is not an ActionBarContextActionMode.
        editActionMode.setButton(16908313, 2131231020);
        editActionMode.setButton(16908314, 2131230923);
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        PasswordDetailFragment fragment = this.fragment;
        // Clearing the reference and leaving edit mode here applies however the mode is closed,
        // not only through the two buttons.
        fragment.actionMode = null;
        fragment.setEditMode(false);
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return true;
    }
}
