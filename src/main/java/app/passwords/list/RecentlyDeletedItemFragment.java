/*
 * Shows one recently deleted password or passkey as a preference screen and lets the user restore
 * it or delete it for good. loadArguments picks the item using the deleted_item_tag and
 * deleted_item_detail entries of f. addLabelPreference and addDetailPreferences build rows into
 * the preferences list, and I0 moves them into detailCategory, fills in the remaining-time summary
 * and appends the restore and delete buttons. Y0 dispatches clicks by key. Restore writes through
 * CredentialDataManager and PasswordStore, then reports back through the shared StatusViewModel
 * and the host fragment.
 */
package app.passwords.list;

import autofill2.TaggedValue;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;
import com.miui.passwords.ui.activity.recycle.RecentlyDeletedRemindPreference;
import com.miui.passwords.ui.view.CustomStyleTextPreference;
import com.miui.passwords.ui.view.PasswordLabelPreference;
import com.miui.passwords.ui.view.PasswordTextPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import miuix.appcompat.app.k_2;
import miuix.preference.TextPreference;

import app.preference.card.BasePreferenceFragment;

import app.format.annotations.FutureCallback;

import app.credential4.CredentialDataManager;

import app.state.StatusViewModel;

import app.stat.StatTrackerManager;

import reporting.EventReporter;

import debuglog.DebugLog;

import applog.AppLogger;

import autofill.EventParams;

import result.QueryResult;

import storage.PasswordStore;

import app.password.util.PasswordHelper;

import app.autofill2.FillResponseBuilder;

import app.credentialtype.PasswordRecord;

import actionmode.ActionModeHost;

import app.config.ConfigHolder;

import app.credential2.IntentUtils;

public class RecentlyDeletedItemFragment extends BasePreferenceFragment {
    public static final int DEFAULT_VALUE = 0;
    public ActionModeHost callback;
    public String deletedItemTag;
    public FragmentActivity hostActivity;
    public String itemKey;
    public PasskeyDisplayInfo passkeyInfo;
    public PasswordDisplayInfo passwordInfo;
    public RecentlyDeletedHostFragment parentFragment;
    public StatusViewModel viewModel;
    /**
     * Rows built by the add methods, in creation order. A row is listed only once, when its cached
     * field is first set, and I0 or the host's V0 moves the rows into detailCategory.
     */
    public final ArrayList preferences = new ArrayList();
    public PreferenceCategory detailCategory;
    public PreferenceCategory buttonCategory;
    public PasswordLabelPreference labelPreference;
    /**
     * Summary text of the user name row, and also the value that a click on that row shows.
     */
    public String userName;
    public TextPreference userNamePreference;
    public PasswordTextPreference encryptedPasswordPreference;
    public TextPreference domainPreference;
    public TextPreference passKeyPreference;

    /**
     * Reports an expose event from the recently deleted screen. An empty or null entry type from
     * StatTrackerManager is sent as unknown_entry_type instead.
     */
    @Override
    public final void E0() {
        G = true;
        StatTrackerManager instance = StatTrackerManager.getInstance();
        EventReporter reporter = (EventReporter) instance.tracker;
        String entryType = (String) instance.entryType;
        DebugLog.debug("recordExpose = %s", "RecentlyDeletedItemFragment");
        HashMap map = new HashMap();
        map.put("source", "from_recently_delete");
        map.put("name", "RecentlyDeletedItemFragment");
        map.put("entryType", TextUtils.isEmpty(entryType) ? "unknown_entry_type" : entryType);
        reporter.report("expose", "1930.10.0.1.47161", map);
    }

    @Override
    public final void I0(View view, Bundle bundle) {
        super.I0(view, bundle);
        RecentlyDeletedRemindPreference recentlyDeletedRemindPreference = (RecentlyDeletedRemindPreference) T0("recently_deleted_remind_des");
        if (recentlyDeletedRemindPreference != null) {
            // The countdown runs from the item's last-modified time plus getExpireDays whole days
            // of 86400000 ms each.
            long deletedTime = isPasskey() ? this.passkeyInfo.getLastModifiedTime() : this.passwordInfo.getLastModifiedTime();
            recentlyDeletedRemindPreference.I(true);
            FragmentActivity hostActivity = this.hostActivity;
            long expireTime = (PasswordHelper.getExpireDays() * 86400000L) + deletedTime;
            long currentTimeMillis = System.currentTimeMillis();
            long remaining = expireTime - currentTimeMillis;
            // Example: with 2 days 13 hours left, days is 2 and rest is 46800000, which reaches
            // the half day of 43200000, so 3 days are shown. With 5 hours 2 minutes left, days is
            // 0 and (18120000 + 3540000) / 3600000 gives 6 hours. With 5 hours 30 seconds left the
            // result is 5, because the 59-minute offset moves a value up only once it is at least
            // a minute past the hour.
            long days = remaining / 86400000;
            long rest = remaining % 86400000;
            // Less than a day left: show hours (rounded up), otherwise days (rounded to nearest)
            String quantityString = days < 1 ? hostActivity.getResources().getQuantityString(2131755029, (int) ((rest + 3540000) / 3600000), Integer.valueOf((int) ((rest + 3540000) / 3600000))) : hostActivity.getResources().getQuantityString(2131755028, (int) (rest >= 43200000 ? days + 1 : days), Integer.valueOf((int) (rest >= 43200000 ? days + 1 : days)));
            recentlyDeletedRemindPreference.strSummary = quantityString;
        }
        // Rows already in the list are added here, so the add methods must have run before this
        // point, as v0 ensures.
        this.detailCategory = (PreferenceCategory) T0("recently_deleted_detail_category");
        Iterator it = this.preferences.iterator();
        while (it.hasNext()) {
            Preference preference = (Preference) it.next();
            PreferenceCategory preferenceCategory = this.detailCategory;
            if (preferenceCategory != null) {
                preferenceCategory.M(preference);
            }
        }
        // The two button rows share one layout and differ only in key, text and color. Y0 switches
        // on their keys, pref_restore_key and pref_delete_key.
        this.buttonCategory = (PreferenceCategory) T0("recently_restore_or_delete_button");
        if (this.buttonCategory != null) {
            CustomStyleTextPreference customStyleTextPreference = new CustomStyleTextPreference(M0(), null);
            customStyleTextPreference.K = 2131558803;
            customStyleTextPreference.E("pref_restore_key");
            customStyleTextPreference.text = f0(2131886782);
            customStyleTextPreference.textColor = b0().getColor(2131101926);
            this.buttonCategory.M(customStyleTextPreference);
            CustomStyleTextPreference customStyleTextPreference2 = new CustomStyleTextPreference(M0(), null);
            customStyleTextPreference2.K = 2131558803;
            customStyleTextPreference2.E("pref_delete_key");
            customStyleTextPreference2.text = f0(2131886313);
            customStyleTextPreference2.textColor = b0().getColor(2131101923);
            this.buttonCategory.M(customStyleTextPreference2);
        }
    }

    @Override
    public final void V0(String rootKey) {
        S0(2132082712);
    }

    /**
     * Matches the clicked row's m against the keys given through E. A row with an empty m returns
     * at once, and the passkey row's key pref_pass_key_key has no case, so clicking it does
     * nothing. Every path returns false.
     */
    @Override
    public final boolean Y0(Preference preference) {
        if (TextUtils.isEmpty(preference.m)) {
            return false;
        }
        String str = preference.m;
        switch (str) {
            case "pref_restore_key":
                int hasPasskey;
                boolean restored;
                boolean passkeyRestored = false;
                // A passkey is restored by its own uuid. A password is restored by writing a
                // record with localStatus 1 and a new modification time, and any linked passkey is
                // then restored by that passkey's uuid. hasPasskey records whether this second
                // step applies.
                if (isPasskey()) {
                    hasPasskey = 0;
                    restored = CredentialDataManager.getInstance(M0()).restorePasskeyField(this.itemKey);
                } else {
                    if (this.passwordInfo.passkeyInfo != null) {
                        hasPasskey = 1;
                    } else {
                        hasPasskey = 0;
                    }
                    CredentialDataManager manager = CredentialDataManager.getInstance(M0());
                    String uuid = this.itemKey;
                    // Only uuid, localStatus 1 and a fresh modified time are set; the store updates
                    // the row with that uuid.
                    PasswordRecord record = new PasswordRecord();
                    record.setAccountUuid(uuid);
                    record.setLocalStatus(1);
                    record.setModificationTime(System.currentTimeMillis());
                    QueryResult result = PasswordStore.getInstance((Context) manager.primary).update(record, record.accountUuid);
                    restored = result.success;
                    AppLogger.info("CredentialDataManager",
                            "restorePasswordField --> restore db item = " + restored + " , " + result.getMessage());
                    if (hasPasskey != 0) {
                        passkeyRestored = CredentialDataManager.getInstance(M0()).restorePasskeyField(this.passwordInfo.passkeyInfo.accountUuid);
                    }
                }
                // Every attempted restore must succeed. For a password with a linked passkey both
                // results must be true, and passkeyRestored stays false unless that step ran.
                if (isPasskey() && restored || !isPasskey() && ((hasPasskey == 0 && restored) || (hasPasskey != 0 && restored && passkeyRestored))) {
                    // Uses the plural resource with a count of 1, since exactly one item is
                    // restored here.
                    final String quantityString = this.hostActivity.getResources().getQuantityString(2131755027, 1, Integer.valueOf(1));
                    FutureCallback.showMessage(this.hostActivity, quantityString, quantityString, quantityString, this.callback);
                    RecentlyDeletedHostFragment recentlyDeletedHostFragment = this.parentFragment;
                    // Q is called on the host's d0 only when the host passes
                    // IntentUtils.isModeThree or isModeOne.
                    if (recentlyDeletedHostFragment != null && (IntentUtils.isModeThree(recentlyDeletedHostFragment) || IntentUtils.isModeOne(this.parentFragment))) {
                        this.parentFragment.d0().Q();
                    }
                    // The restored item is handed to the view model state that matches its type:
                    // statusState for a passkey, detailState for a password.
                    if (!TextUtils.isEmpty(this.deletedItemTag) && this.deletedItemTag.equals("passkey_tag")) {
                        this.viewModel.statusState.h(this.passkeyInfo);
                    }
                    if (!TextUtils.isEmpty(this.deletedItemTag) && this.deletedItemTag.equals("password_tag")) {
                        this.viewModel.detailState.h(this.passwordInfo);
                    }
                    ConfigHolder.INSTANCE.refresh();
                } else {
                    Log.e("RecentlyDeletedItemFragment", "recently restore password failed");
                    final String message = f0(2131886783);
                    FutureCallback.showMessage(this.hostActivity, message, message, message, this.callback);
                }
                // The restore click is recorded whether or not the restore succeeded.
                StatTrackerManager.getInstance().recordClick("RecentlyDeletedItemFragment", "restore", "1930.10.0.1.47162", new EventParams());
                break;
            case "pref_domain_key":
                // The domain, user name and password cases each pass the shown value and a title
                // resource to FutureCallback.showMessage, along with callback.
                final String str2 = this.passwordInfo.url;
                FutureCallback.showMessage(this.hostActivity, str2, str2, f0(2131886701), this.callback);
                break;
            case "pref_delete_key":
                // Delete only asks for confirmation here. Both dialog buttons use
                // PurgeConfirmListener, told apart by mode 0 and 1. The dialog is shown through
                // callback, which t0 sets only when the context is an ActionModeHost.
                k_2 dialogBuilder = new k_2(this.hostActivity, 2131951627);
                dialogBuilder.w(2131886323);
                dialogBuilder.i(2131886329);
                dialogBuilder.e();
                dialogBuilder.f();
                dialogBuilder.g();
                dialogBuilder.s(2131886334, new PurgeConfirmListener(this, 0));
                dialogBuilder.l(2131886331, new PurgeConfirmListener(this, 1));
                this.callback.showDialog(dialogBuilder.a());
                StatTrackerManager.getInstance().recordClick("RecentlyDeletedItemFragment", "delete", "1930.10.0.1.47162", new EventParams());
                break;
            case "pref_user_name_key":
                final String str3 = this.userName;
                FutureCallback.showMessage(this.hostActivity, str3, str3, f0(2131886703), this.callback);
                break;
            case "pref_encrypted_password_key":
                final String password = this.passwordInfo.getPassword();
                FutureCallback.showMessage(this.hostActivity, password, password, f0(2131886702), this.callback);
                break;
        }
        return false;
    }

    /**
     * Each row is created once, when its field is null, given a key through E and a title through
     * H, and appended to preferences. Later calls only refresh its value through N. Rows are
     * appended as user name, password, passkey and domain. A row whose value is empty is skipped,
     * except the passkey row.
     */
    public final void addDetailPreferences() {
        long j;
        if (isPasskey()) {
            this.userName = this.passkeyInfo.accountSummary;
        } else {
            // For a password the shown user name comes from buildSummary; for a passkey it comes
            // from accountSummary.
            this.userName = this.passwordInfo.buildSummary();
        }
        if (!TextUtils.isEmpty(this.userName)) {
            if (this.userNamePreference == null) {
                TextPreference textPreference = new TextPreference(M0());
                this.userNamePreference = textPreference;
                textPreference.E("pref_user_name_key");
                this.userNamePreference.H(f0(2131886712));
                this.preferences.add(this.userNamePreference);
            }
            this.userNamePreference.N(this.userName);
        }
        if (!isPasskey()) {
            // The password row appears only when cipherText is non-empty, but the value it shows
            // comes from getPassword().
            if (!TextUtils.isEmpty(this.passwordInfo.cipherText)) {
                if (this.encryptedPasswordPreference == null) {
                    PasswordTextPreference passwordTextPreference = new PasswordTextPreference(M0(), null);
                    this.encryptedPasswordPreference = passwordTextPreference;
                    passwordTextPreference.E("pref_encrypted_password_key");
                    this.encryptedPasswordPreference.title = f0(2131886463);
                    PasswordTextPreference passwordTextPreference2 = this.encryptedPasswordPreference;
                    // The title view is updated directly only if it already exists; otherwise only
                    // the title field is set.
                    TextView textView = passwordTextPreference2.titleView;
                    if (textView != null) {
                        textView.setText(passwordTextPreference2.title);
                    }
                    this.preferences.add(this.encryptedPasswordPreference);
                }
                this.encryptedPasswordPreference.N(this.passwordInfo.getPassword());
            }
        }
        if (!isPasskey()) {
            // A password with a linked passkey also gets a passkey row showing that passkey's
            // creation date.
            if (this.passwordInfo.passkeyInfo != null) {
                PasskeyDisplayInfo passkeyDisplayInfo = this.passwordInfo.passkeyInfo;
                if (passkeyDisplayInfo == null) {
                    j = -1;
                } else {
                    j = passkeyDisplayInfo.creationTime;
                }
                addPassKeyPreference(j);
            }
        } else {
            // For a passkey item, the same row is built inline from the passkey's own creation
            // time.
            final long l = this.passkeyInfo.creationTime;
            if (this.passKeyPreference == null) {
                TextPreference textPreference = new TextPreference(M0());
                this.passKeyPreference = textPreference;
                textPreference.E("pref_pass_key_key");
                this.passKeyPreference.H(f0(2131886138));
                this.preferences.add(this.passKeyPreference);
            }
            this.passKeyPreference.N(g0(2131886708, FillResponseBuilder.formatDate(l)));
        }
        boolean isPasskey = isPasskey();
        if (!(isPasskey)) {
            if (!TextUtils.isEmpty(this.passwordInfo.url)) {
                if (this.domainPreference == null) {
                    TextPreference textPreference = new TextPreference(M0());
                    this.domainPreference = textPreference;
                    textPreference.E("pref_domain_key");
                    this.domainPreference.H(f0(2131886709));
                    this.preferences.add(this.domainPreference);
                }
                this.domainPreference.N(this.passwordInfo.url);
            }
        }
    }

    /**
     * The label row is always the first entry in preferences, because this method runs before
     * addDetailPreferences. A null label is shown as an empty title, and the summary holds the
     * formatted last-modified date.
     */
    public final void addLabelPreference() {
        String str;
        long j;
        Drawable drawable;
        if (this.labelPreference == null) {
            this.labelPreference = new PasswordLabelPreference(this.hostActivity, null);
            this.preferences.add(this.labelPreference);
        }
        if (!(isPasskey())) {
            str = this.passwordInfo.label;
            j = this.passwordInfo.getLastModifiedTime();
            drawable = this.passwordInfo.getIcon();
        } else {
            str = this.passkeyInfo.label;
            j = this.passkeyInfo.getLastModifiedTime();
            drawable = this.passkeyInfo.getIcon();
        }
        this.labelPreference.H(str == null ? "" : str);
        this.labelPreference.G(g0(2131886707, FillResponseBuilder.formatDate(j)));
        this.labelPreference.D(drawable);
    }

    /**
     * Used for a password's linked passkey. j is the creation time that goes through
     * FillResponseBuilder.formatDate into the row's text.
     */
    public final void addPassKeyPreference(long j) {
        if (this.passKeyPreference == null) {
            TextPreference textPreference = new TextPreference(M0());
            this.passKeyPreference = textPreference;
            textPreference.E("pref_pass_key_key");
            this.passKeyPreference.H(f0(2131886138));
            this.preferences.add(this.passKeyPreference);
        }
        this.passKeyPreference.N(g0(2131886708, FillResponseBuilder.formatDate(j)));
    }

    /**
     * Reads deleted_item_tag from f, then reads deleted_item_detail as a passkey or a password
     * according to that tag, and takes itemKey from its accountUuid. If f is null the previous tag
     * is kept, and a tag matching neither value loads no item.
     */
    public final void loadArguments() {
        if (this.f != null) {
            this.deletedItemTag = this.f.getString("deleted_item_tag");
        }
        if (!TextUtils.isEmpty(this.deletedItemTag) && this.deletedItemTag.equals("passkey_tag")) {
            this.passkeyInfo = (PasskeyDisplayInfo) this.f.getParcelable("deleted_item_detail");
            this.itemKey = this.passkeyInfo.accountUuid;
        }
        if (!TextUtils.isEmpty(this.deletedItemTag) && this.deletedItemTag.equals("password_tag")) {
            this.passwordInfo = (PasswordDisplayInfo) this.f.getParcelable("deleted_item_detail");
            this.itemKey = this.passwordInfo.accountUuid;
        }
    }

    /**
     * Any tag other than passkey_tag counts as a password, and the tag must be non-null when this
     * is called.
     */
    public final boolean isPasskey() {
        return this.deletedItemTag.equals("passkey_tag");
    }

    /**
     * callback stays null for a context that is not an ActionModeHost. The click handlers pass it
     * to showMessage and use it to show the delete dialog.
     */
    @Override
    public final void t0(Context context) {
        super.t0(context);
        if (context instanceof ActionModeHost) {
            this.callback = (ActionModeHost) context;
        }
    }

    /**
     * viewModel and hostActivity are set before loading, because the add methods read hostActivity
     * and the restore path reads viewModel. The rows are built here so the list is ready when I0
     * fills detailCategory.
     */
    @Override
    public final void v0(Bundle bundle) {
        super.v0(bundle);
        this.viewModel = (StatusViewModel) new TaggedValue(L0()).get(StatusViewModel.class);
        this.hostActivity = Z();
        loadArguments();
        addLabelPreference();
        addDetailPreferences();
    }
}
