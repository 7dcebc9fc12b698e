/*
 * Shows the detail page for one deleted passkey or password. loadDisplayInfo reads the data type
 * and item from f, builds passkeyInfo from a PasswordDisplayInfo when needed, and creates or
 * refills three entries kept in preferenceItems. I0 then places these entries in the
 * "pref_pass_key_detail_category" group and sets up the delete button with an n_2 listener.
 * Tapping the user-name row copies the account via FutureCallback.copyToClipboard. t0 captures the
 * hosting context as deleteCallback and pageCallback, which DeleteConfirmListener also uses.
 */
package app.passkey.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;

import com.google.android.material.datepicker.n_2;
import com.miui.passwords.R;
import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;
import com.miui.passwords.ui.view.DeletedBtnPreference;
import com.miui.passwords.ui.view.PasswordLabelPreference;

import java.util.ArrayList;
import java.util.HashMap;

import miuix.preference.TextPreference;

import app.preference.card.BasePreferenceFragment;
import app.format.annotations.FutureCallback;
import app.autofill2.FillResponseBuilder;
import autofill2.TaggedValue;
import app.state.TripleStateViewModel;
import app.stat.StatTrackerManager;
import app.async.AnalyticsEventSink;
import app.util.log.Logger2;
import actionmode.ActionModeHost;
import mainhost.MainHost;

public class RecentlyDeletedItemFragment extends BasePreferenceFragment {
    /**
     * Passed as the sixth constructor argument when passkeyInfo is built from a password item.
     */
    public static final int ZERO = 0;
    public ActionModeHost deleteCallback;
    public RecentlyDeletedHostFragment hostFragment;
    public PasskeyDisplayInfo passkeyInfo;
    public PasswordDisplayInfo passwordInfo;
    public PasswordLabelPreference labelPreference;
    public TextPreference userNamePreference;
    public TextPreference passKeyPreference;
    public DeletedBtnPreference deleteButton;
    /**
     * Either "passkey_tag" or "password_tag"; it picks both the parcel type read here and the
     * view-model state DeleteConfirmListener publishes to.
     */
    public String dataType;
    /**
     * Taken from passkeyInfo.accountUuid; DeleteConfirmListener deletes by this id.
     */
    public String passkeyId;
    public String userName;
    public TripleStateViewModel viewModel;
    public MainHost pageCallback;
    /**
     * Holds the label, user-name and passkey entries in that order; each is added once, because
     * loadDisplayInfo creates an entry only while its field is null.
     */
    public final ArrayList<Preference> preferenceItems = new ArrayList<>();

    /**
     * Records an expose event with source "from_passkey", falling back to "unknown_entry_type"
     * when the entry type is empty.
     */
    @Override
    public void E0() {
        super.E0();
        StatTrackerManager tracker = StatTrackerManager.getInstance();
        AnalyticsEventSink sink = (AnalyticsEventSink) tracker.tracker;
        String entryType = (String) tracker.entryType;
        Logger2.log("recordExpose = %s", "RecentlyDeletedItemFragment");
        HashMap map = new HashMap();
        map.put("source", "from_passkey");
        map.put("name", "RecentlyDeletedItemFragment");
        map.put("entryType", TextUtils.isEmpty(entryType) ? "unknown_entry_type" : entryType);
        sink.trackEvent("expose", "1930.10.0.1.47161", map);
    }


    @Override
    public void I0(View view, Bundle savedInstanceState) {
        super.I0(view, savedInstanceState);
        PreferenceGroup category = (PreferenceCategory) T0("pref_pass_key_detail_category");
        if (category != null) {
            // P() is called before the stored entries are added back in list order.
            category.P();
            for (Preference item : preferenceItems) {
                category.M(item);
            }
        }
       DeletedBtnPreference deletePref =
               deleteButton = (DeletedBtnPreference) T0("pref_delete_key");
        if (deletePref != null) {
           deleteButton.I(true);
           deleteButton.buttonText = this.f0(R.string.recently_deleted_button);
           // The delete button gets its text and an n_2 listener only when the "pref_delete_key"
           // entry exists.
           deleteButton.clickListener = new n_2(3, this);
        }

    }

    @Override
    public void V0(String rootKey) {
        S0(R.xml.passkey_detail_preference);
    }

    /**
     * Only the "pref_user_name_key" entry is handled. The method returns false in every case,
     * including after copying and for an entry with an empty key.
     */
    @Override
    public boolean Y0(Preference pref) {
        if (TextUtils.isEmpty(pref.m)) {
            return false;
        }
        String key = pref.m;
        switch (key) {
            case "pref_user_name_key":
                    Context context = M0();
                    String account = userName;
                    String toastMsg = f0(R.string.login_credentials_copy_toast);
                    // Passes the account value twice along with the copy toast text.
                    FutureCallback.copyToClipboard(context, account, account, toastMsg, deleteCallback);
        }
        return false;
    }

    /**
     * Runs from v0 and again from the host's V0, so it creates the entries only once and refills
     * them on each call; a null f leaves everything unchanged.
     */
    public void loadDisplayInfo() {
        if (f == null) {
            return;
        }
        dataType = f.getString("pass_key_item_data_type");
        if (!TextUtils.isEmpty(dataType) && dataType.equals("passkey_tag")) {
            passkeyInfo = (PasskeyDisplayInfo) f.getParcelable("password_item_detail");
        }
        PasswordDisplayInfo parcelable;
        // A password item supplies its own passkeyInfo when it has one. Otherwise one is built
        // from remark, label, email, packageName and creationTime, with creationTime also used as
        // the last argument.
        if (!TextUtils.isEmpty(dataType) && dataType.equals("password_tag")) {
            passwordInfo = parcelable = (PasswordDisplayInfo) f.getParcelable("password_item_detail");
            passkeyInfo = passwordInfo.passkeyInfo;
            if (passkeyInfo == null) {
                passkeyInfo = new PasskeyDisplayInfo(parcelable.remark, parcelable.label, parcelable.email, parcelable.packageName, parcelable.creationTime, ZERO,parcelable.creationTime);
            }
        }
        f.getString("password_item_from");
        passkeyId = passkeyInfo.accountUuid;
        if (labelPreference == null) {
            Context context = M0();
            labelPreference = new PasswordLabelPreference(context, null);
            preferenceItems.add(labelPreference);
        }
        PasskeyDisplayInfo pwInfo = passkeyInfo;
         String pwTitle = passkeyInfo.label;
           Drawable pwIcon = passkeyInfo.loadIcon();
        // A null label is shown as an empty string.
        labelPreference.H(pwTitle == null ? "" : pwTitle);
           // The label summary uses lastUsedTime, while the passkey row below uses creationTime.
           labelPreference.G(this.g0(2131886707, FillResponseBuilder.formatDate(pwInfo.lastUsedTime)));
           labelPreference.D(pwIcon);

        userName = passkeyInfo.accountSummary;
        if (userNamePreference == null) {
            Context context = M0();
            userNamePreference = new TextPreference(context);
            preferenceItems.add(userNamePreference);
        }
        // This key is what Y0 matches to copy the account.
        userNamePreference.E("pref_user_name_key");
        userNamePreference.H(f0(R.string.account));
        userNamePreference.N(userName);

        long updateTime = passkeyInfo.creationTime;
        if (passKeyPreference == null) {
            Context context = M0();
             passKeyPreference = new TextPreference(context);
            preferenceItems.add(passKeyPreference);
        }
        passKeyPreference.E("pref_pass_key_key");
        passKeyPreference.H(f0(R.string.passkeys_detail_name));
        String summary = this.g0(R.string.more_info_message, FillResponseBuilder.formatDate(updateTime));
        passKeyPreference.N(summary);
    }

    /**
     * deleteCallback and pageCallback are set only when the context implements ActionModeHost, and
     * pageCallback is then cast to MainHost.
     */
    @Override
    public void t0(Context context) {
        super.t0(context);
        if (context instanceof ActionModeHost) {
            deleteCallback = (ActionModeHost) context;
            pageCallback = (MainHost) context;
        }
    }

    /**
     * Loads the display info early, so preferenceItems is filled before I0 adds it to the group.
     */
    @Override
    public void v0(Bundle savedInstanceState) {
        super.v0(savedInstanceState);
        TaggedValue provider = new TaggedValue(this.L0());
        this.viewModel = (TripleStateViewModel) provider.get(TripleStateViewModel.class);
        this.loadDisplayInfo();
    }

}
