/*
 * Collects a new credential in a bottom sheet (label, account, password, display domain and
 * remark) and saves it when the dialog closes uncanceled. onCreateView wires each edit field to an
 * EditFocusListener and an EditTextWatcher with its own index. When presetPackage or presetDomain
 * is given, it fills and locks the label or domain field; it shows a preset picker only when
 * neither is given. createResult checks the three required fields, looks up the target package's
 * signatures and builds a PasswordRecord. applyResult stamps that record with a fresh UUID and
 * timestamps and inserts it. updateDraggable and refreshConfirmButton keep the sheet's drag state
 * and the confirm icon's opacity in step with the entered values.
 */
package app.autofill3;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.R;
import com.miui.passwords.ui.view.CustomStateEditText;

import java.util.UUID;

import actionmode.ActionModeHost;
import app.bottomsheet.BottomSheetController;
import app.credential4.CredentialDataManager;
import app.cloudrequest.UiUtils;
import app.drawer.DrawerController;
import app.ui.callbacks.DispatchingClickListener;
import app.ui.dropdown.DispatchRunnable;
import app.util.log.Logger2;
import app.widget.TintedErrorEditText;
import autofill2.AutofillHelper2;
import app.credentialtype.PasswordRecord;
import app.password.util.PasswordHelper;
import security.SecurityHelper;
import miuix.appcompat.app.r_2;

public final class AutofillAddPasswordDialog extends BaseDialog {
    /**
     * Current field values read by createResult, updateDraggable and refreshConfirmButton; label,
     * account and password must all be non-empty for a record to be built.
     */
    public String label; public String account; public String password; public String remark;
    public String domain; public ImageView confirmButton; public ImageView iconView;
    public CustomStateEditText labelEdit; public CustomStateEditText accountEdit;
    public CustomStateEditText passwordEdit; public CustomStateEditText displayEdit;
    public CustomStateEditText remarkEdit; public TintedErrorEditText dataHolder;
    /**
     * presetPackage and presetDomain are set by the caller before onCreateView; refreshPreview
     * derives packageName from presetPackage, leaving it empty when there is none.
     */
    public String packageName; public String presetPackage; public String presetDomain;

    public AutofillAddPasswordDialog(r_2 activity) {
        super(activity);
    }

    @Override
    public final Object createResult() {
        // Any missing required field returns null; the log prints only the password's length,
        // never its text.
        if (isCanceled || TextUtils.isEmpty(label) || TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            if (!isCanceled) AutofillHelper2.logDebug("AutofillAddPasswordDialog_Log", new StringBuilder().append("getData: invalid input: label = ").append(label).append(", account = ").append(account).append(", password length = ").append(password == null ? 0 : password.length()).toString());
            return null;
        }
        // Stays empty when no package is known, for example for an entry with only a domain.
        String signatures = "";
        if (!TextUtils.isEmpty(packageName)) {
            try {
                // A lookup failure aborts the save by returning null, instead of storing a record
                // without signatures.
                signatures = SecurityHelper.getSignatureSha256(PasswordsApp.context, packageName);
            } catch (Exception e) {
                AutofillHelper2.logError("AutofillAddPasswordDialog_Log", "error getFingerprint for " + packageName + ",  e:" + e);
                return null;
            }
        }
        return PasswordHelper.createPasswordInfo(packageName, domain, label, account, password, remark, signatures);
    }

    @Override
    public final void applyResult(Object result) {
        PasswordRecord record = (PasswordRecord) result;
        // Saves only when a record exists and the dialog was not canceled; otherwise it only logs.
        if (record != null && !isCanceled) {
            // A null signatures value is replaced with an empty string before insert.
            if (record.signatures == null) { record.setSignatures(""); }
            record.setAccountUuid(UUID.randomUUID().toString());
            // Creation, modification and last-used times all share one timestamp: a record created
            // at time t has all three set to t.
            record.setCreationTime(System.currentTimeMillis());
            record.setModificationTime(record.creationTime);
            record.setLastUsedTime(record.creationTime);
            boolean insertResult = CredentialDataManager.getInstance(PasswordsApp.context).insertNewPassword(record);
            Logger2.log(3, null, "AutofillAddPasswordDialog_Log", "[ Add new to DB ] app dialog: newRecord = " + record + ": insertResult = " + insertResult);
        } else {
            Logger2.log(5, null, "AutofillAddPasswordDialog_Log", "onDismiss: no data - mIsCanceled = " + isCanceled + ", data = " + record);
        }
    }

    @Override
    public final void onCreateView() {
        // Starts as canceled, so closing by any path that does not clear this flag gives no
        // record.
        isCanceled = true;
        r_2 se = (r_2) activityRef.get();
        if (UiUtils.isActivityDestroyed(se)) { return; }
        ActionModeHost host = (ActionModeHost) se;
        BottomSheetController delegate = this.delegate;
        delegate.getBehavior().D();
        delegate.getBehavior().F(3);
        delegate.getBehavior().l0 = true;
        delegate.getBehavior().B = true;
        delegate.getBehavior().k0 = true;
        delegate.getBehavior().C(true);
        delegate.animator = new DrawerController(18, this);
        // No field has been filled yet at this point, so the sheet starts draggable.
        updateDraggable();
        View view = LayoutInflater.from(se).inflate(R.layout.layout_autofill_add_password, null, false);
        ImageView backButton = (ImageView) view.findViewById(R.id.autofill_back);
        TextView title = (TextView) view.findViewById(R.id.autofill_title);
        confirmButton = (ImageView) view.findViewById(R.id.autofill_complete);
        iconView = (ImageView) view.findViewById(R.id.autofill_icon);
        labelEdit = (CustomStateEditText) view.findViewById(R.id.autofill_label);
        View presetPicker = (LinearLayout) view.findViewById(R.id.autofill_preset_picker);
        TextView labelText = (TextView) view.findViewById(R.id.autofill_label_text);
        TextView accountText = (TextView) view.findViewById(R.id.autofill_account_text);
        accountEdit = (CustomStateEditText) view.findViewById(R.id.autofill_account);
        TextView passwordText = (TextView) view.findViewById(R.id.autofill_password_text);
        passwordEdit = (CustomStateEditText) view.findViewById(R.id.autofill_password);
        TextView displayText = (TextView) view.findViewById(R.id.autofill_display_text);
        displayEdit = (CustomStateEditText) view.findViewById(R.id.autofill_display);
        remarkEdit = (CustomStateEditText) view.findViewById(R.id.autofill_remark);
        backButton.setOnClickListener(new com.google.android.material.datepicker.n_2(12, this));
        title.setText(R.string.autofill_add_password_title);
        confirmButton.setOnClickListener(new DispatchingClickListener(this, 7, se));
        confirmButton.setClickable(true);
        // 0 is View.VISIBLE, and the 8 below is View.GONE.
        confirmButton.setVisibility(0);
        boolean noPackage = TextUtils.isEmpty(presetPackage);
        boolean noDomain = TextUtils.isEmpty(presetDomain);
        // The preset picker appears only when neither a package nor a domain was supplied.
        if (noPackage && noDomain) {
            labelText.setOnClickListener(new DispatchingClickListener(this, 8, host));
            presetPicker.setVisibility(0);
        } else {
            presetPicker.setVisibility(8);
        }
        // With a package, the label is resolved from package and domain and the field is locked.
        // Without one, the user types the label; the field gets focus, and an action is posted to
        // run 100 ms later.
        if (!noPackage) {
            String resolvedLabel = PasswordHelper.resolveLabel(presetPackage, presetDomain);
            labelEdit.setText(resolvedLabel);
            labelEdit.setEnabled(false);
            label = resolvedLabel;
        } else {
            labelEdit.setOnFocusChangeListener(new EditFocusListener(this, 0));
            labelEdit.addTextChangedListener(new EditTextWatcher(this, 0));
            labelEdit.requestFocus();
            labelEdit.postDelayed(new DispatchRunnable(3, this), 100);
        }
        accountText.setText(se.getString(R.string.field_account));
        accountEdit.setOnFocusChangeListener(new EditFocusListener(this, 1));
        accountEdit.addTextChangedListener(new EditTextWatcher(this, 1));
        passwordText.setText(se.getString(R.string.field_password));
        passwordEdit.setOnFocusChangeListener(new EditFocusListener(this, 2));
        passwordEdit.addTextChangedListener(new EditTextWatcher(this, 2));
        displayText.setText(se.getString(R.string.field_display));
        // A preset domain locks the display field and becomes the domain; otherwise the user's
        // input in that field is watched.
        if (!noDomain) {
            displayEdit.setEnabled(false);
            domain = presetDomain;
        } else {
            displayEdit.setOnFocusChangeListener(new EditFocusListener(this, 3));
            displayEdit.addTextChangedListener(new EditTextWatcher(this, 3));
        }
        remarkEdit.setOnFocusChangeListener(new EditFocusListener(this, 4));
        remarkEdit.addTextChangedListener(new EditTextWatcher(this, 4));
        // Runs after domain has been taken from presetDomain, so the avatar and the display field
        // reflect it.
        refreshPreview();
        delegate.setContent(view);
        delegate.show();
    }

    /**
     * The sheet can be dragged only while account, password, domain and remark are all empty;
     * label is not part of the check.
     */
    public final void updateDraggable() {
        setDraggable(TextUtils.isEmpty(account) && TextUtils.isEmpty(password) && TextUtils.isEmpty(domain) && TextUtils.isEmpty(remark));
    }

    /**
     * Full opacity (255) when label, account and password are all non-empty, otherwise 76 of 255,
     * about 30 percent. This method does not change whether the button is clickable.
     */
    public final void refreshConfirmButton() {
        if (confirmButton != null) {
            boolean valid = !TextUtils.isEmpty(label) && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password) ? true : false;
            confirmButton.setImageAlpha(valid ? 255 : 76);
        }
    }

    /**
     * Recomputes packageName and domain from the presets, redraws the avatar and the domain text,
     * then updates the confirm icon. A non-empty presetDomain always overrides domain; without
     * one, domain keeps whatever value it already had.
     */
    public final void refreshPreview() {
        label = label;
        packageName = TextUtils.isEmpty(presetPackage) ? "" : presetPackage;
        String preset = TextUtils.isEmpty(presetDomain) ? "" : presetDomain;
        domain = TextUtils.isEmpty(preset) ? domain : preset;
        Context ctx = PasswordsApp.context;
        iconView.setImageDrawable(PasswordHelper.createAvatar(ctx.getResources().getDimensionPixelSize(R.dimen.pwd_item_icon_size), label, packageName, domain, ctx.getResources().getDimensionPixelSize(R.dimen.pwd_item_icon_size), UiUtils.dpToPx(PasswordsApp.context, 10.0f)));
        displayEdit.setText(domain);
        refreshConfirmButton();
    }
}
