/*
 * Shows one saved network: a password entry, a security entry and a delete button. v0 finds the
 * category and the shared view model, then bindInfo reads the info from the arguments and fills
 * both entries, with the password masked until tapped. I0 titles the action bar with the ssid, and
 * the delete button starts the confirmation flow through ShowDeleteDialogListener.
 */
package app.wifi;

import autofill2.TaggedValue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.miui.passwords.datacenter.model.WifiDisplayInfo;
import com.miui.passwords.ui.view.DeletedBtnPreference;

import miuix.preference.TextPreference;

import app.cloudrequest.UiUtils;
import app.credential4.AppInfoUtils;
import app.credential4.OsVersion;
import app.device.DeviceFlags;
import app.preference.card.BasePreferenceFragment;
import app.state.ValueViewModel;

public class WifiDetailFragment extends BasePreferenceFragment {
    public DeletedBtnPreference deleteButton;
    public WifiDisplayInfo info;
    public TextPreference passwordPref;
    public TextPreference securityPref;
    public ValueViewModel viewModel;
    public WifiDetailContainerFragment parentFragment = null;
    public PreferenceCategory category = null;

    /**
     * Runs from v0 and again from the container's V0 (new arguments). The null checks keep each
     * entry from being added twice. category must already be set. A missing argument leaves the
     * page without entries.
     */
    public final void bindInfo() {
        // The argument key matches the one WifiHostFragment.openDetail writes.
        this.info = (WifiDisplayInfo) this.f.getParcelable("wifiItemDisplayInfo");
        if (this.info != null) {
            if (this.passwordPref == null) {
                this.passwordPref = new TextPreference(M0());
                this.passwordPref.E("PASSWORD");
                this.category.M(this.passwordPref);
            }
            // Titles and summaries are set on every bind, so new arguments refresh existing
            // entries.
            this.passwordPref.H(M0().getString(2131886972));
            // The password starts masked; Y0 replaces this summary with the real value.
            this.passwordPref.N(AppInfoUtils.getMaskedPassword());
            if (this.securityPref == null) {
                this.securityPref = new TextPreference(M0());
                this.securityPref.E("SECURITY");
                this.category.M(this.securityPref);
            }
            this.securityPref.H(M0().getString(2131886973));
            this.securityPref.N(this.info.securityTypeName);
        }
    }

    /**
     * Loads the detail layout, then labels the delete button and gives it the listener that opens
     * the confirmation dialog; both steps are skipped when the button is not found.
     */
    @Override
    public final void V0(String str) {
        S0(2132082729);
        this.deleteButton = (DeletedBtnPreference) T0("wifi_deleted_button");
        DeletedBtnPreference deletedBtnPreference = this.deleteButton;
        if (deletedBtnPreference != null) {
            deletedBtnPreference.buttonText = f0(2131886967);
        }
        DeletedBtnPreference deletedBtnPreference2 = this.deleteButton;
        if (deletedBtnPreference2 != null) {
            deletedBtnPreference2.clickListener = new ShowDeleteDialogListener(this);
        }
    }

    @Override
    public final boolean Y0(Preference preference) {
        // Tapping the password entry reveals it and copies it to the clipboard
        if (preference.m.equals("PASSWORD") && (preference instanceof TextPreference)) {
            TextPreference textPreference = (TextPreference) preference;
            textPreference.N(this.info.password);
            Context context = M0();
            String str = this.info.password;
            String message = f0(2131886974);
            ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(str, str));
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(context, message, 0).show();
            }
        }
        // The base handling still runs for every entry, including the password one.
        return super.Y0(preference);
    }

    /**
     * Reads info.ssid, so bindInfo must already have found the argument when the view is created.
     */
    @Override
    public final void I0(View view, Bundle bundle) {
        super.I0(view, bundle);
        UiUtils actionBar = getActionBar();
        if (actionBar != null) {
            int apiLevel = OsVersion.DEFAULT_VALUE;
            if (DeviceFlags.isAtLeastLevelVicAndroid13) {
                actionBar.setExpanded(false);
            }
            actionBar.reset();
            actionBar.setTitle(this.info.ssid);
        }
    }

    @Override
    public final void v0(Bundle bundle) {
        super.v0(bundle);
        this.category = (PreferenceCategory) T0("wifi_item_detail_category");
        // category is looked up before bindInfo, which adds entries to it; ConfirmDeleteListener
        // later publishes the deleted info through this view model.
        this.viewModel = (ValueViewModel) new TaggedValue(L0()).get(ValueViewModel.class);
        bindInfo();
    }
}
