/*
 * Password manager settings screen, inflated from password_setting and nested inside this
 * fragment's own layout. x0 looks up six rows and binds this fragment to each one. It then fills
 * the rows from the ExtraAccountManager account, the cached sync-support flag, migration info and
 * the current autofill service. E0 repeats that refresh and records an exposure event. Clicks open
 * other activities, start the sync flow or open web pages, and each records a stat event. Enabling
 * autofill shows a confirmation dialog that is built once and cached. Disabling it clears the
 * services at once. updateAutofillPreference reads the activity field, so it relies on s0 having
 * stored it.
 */
package app.main;

import android.accounts.Account;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import app.async.TaskExecutors;
import autofill2.AutofillHelper2;
import autofill2.DialogDismissListener;
import app.preference.card.BasePreferenceFragment;
import debug.DebugLog;
import app.passwords.DialogClickHandler;
import app.ui.BottomMarginInsetsListener;
import listener.ActionListener;
import listener.PreferenceListener;
import log.Logger;
import app.logging.PasswordsUtils;
import migrate.MigrateManager;
import migrate.MigrateRunnable;
import app.drasatia.SwitchStatusReporter;
import app.stat.StatTrackerManager;
import app.credentialtype.CacheType;
import app.security.SecurityUtils;

import com.miui.passwords.R;
import com.miui.passwords.ui.activity.MigrateDataActivity;
import com.miui.passwords.ui.activity.SecuritySettingActivity;
import com.xiaomi.micloudsdk.provider.MiCloudSettings;

import java.util.Locale;

import miui.accounts.ExtraAccountManager;
import miui.cloud.os.MultiuserUtils;

import miuix.appcompat.app.k_2;
import miuix.appcompat.app.p_2;
import miuix.appcompat.app.r_2;
import miuix.preference.TextPreference;

public class PasswordSettingFragment extends BasePreferenceFragment
        implements ActionListener, PreferenceListener {
    public static final int DEFAULT_VALUE = 0;

    public Account account;
    public TextPreference userAgreementPreference;
    public TextPreference privacyPolicyPreference;
    public CheckBoxPreference autofillPreference;
    public TextPreference syncPreference;
    public TextPreference migratePreference;
    public TextPreference securityPreference;

    /**
     * Set in s0 and used as the context for the dialog, started activities and the settings
     * lookup.
     */
    public r_2 activity;
    /**
     * Built on the first enable and reused afterwards; y0 dismisses it and clears the field.
     */
    public p_2 autofillDialog;

    /**
     * Opens uri with ACTION_VIEW in a new task. A null or empty uri, an intent no activity can
     * handle, and any exception from parsing or starting are all logged instead of thrown.
     */
    public static void openWebPage(Activity creator, String uri) {
        if(TextUtils.isEmpty(uri)) {
            PasswordsUtils.logWarning(PasswordSettingFragment.class.getSimpleName(), "startWebChrome: webUrl is empty");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Resolving first means a device with no browser gets a warning instead of an
            // ActivityNotFoundException.
            if(intent.resolveActivity(creator.getPackageManager()) == null) {
                PasswordsUtils.logWarning(PasswordSettingFragment.class.getSimpleName(), "startWebChrome: no browser");
            } else {
                creator.startActivity(intent);
            }
        } catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable(PasswordSettingFragment.class.getSimpleName(), "startWebChrome: exception", e);
        }
    }

    @Override
    public void V0(String str) {
        a1(R.xml.password_setting, str);
    }

    @Override
    public void E0() {
        G = true;
        // The account is reloaded first because all three update methods read the account field.
        account = ExtraAccountManager.getXiaomiAccount(b0());
        updateSyncPreference();
        updateMigratePreference();
        updateAutofillPreference();

        boolean enable = autofillPreference.V;
        // Reports the value read from autofillPreference after updateAutofillPreference has just
        // set it.
        StatTrackerManager.getInstance().recordExpose("PasswordSettingFragment", "1930.14.0.1.47173", new SwitchStatusReporter(1, enable));
    }

    /**
     * The autofill close event in onPreferenceChange reuses this same event id.
     */
    public static void trackClick(String url) {
        StatTrackerManager.getInstance().recordClick("PasswordSettingFragment", url, "1930.14.0.1.47174", null);
    }


    public final void updateMigratePreference() {
        // migrate info
        if (migratePreference != null) {
            Boolean migrateState = null;
            // The && stops the sync-setting lookup, which needs an account, from running when
            // account is null.
            if (account != null && ContentResolver.getSyncAutomatically(account, "miui.autofill")) {
                migrateState = MigrateManager.getInstance().getMigrateInfo(account.name).getNeedMigrateCloud(b0());
            }
            // migrateState stays null when the checks fail; this test treats null as false instead
            // of unboxing it and throwing.
            migratePreference.I(migrateState != null && migrateState);
        }
    }

    /**
     * Uses the cached "support_talvonia" string. "true" (any case) gives true, and any other
     * cached text gives false.
     */
    public final void updateSyncPreference() {
        if (syncPreference != null) {
            boolean supportSync = false;
            // Without an account, supportSync stays false and no background load starts.
            if (account != null) {
                MigrateManager manager = MigrateManager.getInstance();
                Context context = b0();
                String cached = SecurityUtils.getStoredString(context, "support_talvonia");
                if (cached != null) {
                    supportSync = Boolean.parseBoolean(cached);
                } else {
                    // nothing cached yet: load it in the background
                    if (SecurityUtils.getStoredString(context, "support_talvonia") == null) {
                        // This call still passes false. A later refresh from E0 or x0 can read the
                        // value once it is stored.
                        TaskExecutors.getInstance().execute(new MigrateRunnable(manager, context, 0));
                    }
                    DebugLog.log("read support talvonia failed no cache");
                }
            }
            syncPreference.I(supportSync);
        }
    }

    /**
     * Reads the autofill service setting for the activity's user. The box is checked only when the
     * value names MiuiAutofillService in either its short or its fully qualified component form. A
     * null or any other service leaves it unchecked.
     */
    public final void updateAutofillPreference() {
        //auto fill info
        String autofillService = MiCloudSettings.getStringForUser(
                activity.getContentResolver(),
                MiCloudSettings.get_AUTOFILL_SERVICE(),
                MultiuserUtils.getContextUserId(activity)
        );
        Logger.log(4, null, new Object[]{"PasswordSettingFragment", CacheType.format(
                "autofillService = ", autofillService)});
        boolean enable = "com.miui.passwords/.newautofill.MiuiAutofillService".equals(autofillService)
                || "com.miui.passwords/com.miui.passwords.newautofill.MiuiAutofillService".equals(autofillService);
        autofillPreference.setChecked(enable);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Preferences are matched by identity against the fields set in x0. Any other preference
        // falls through, and the method returns true in every case.
        if (migratePreference == preference) {
            trackClick("pref_key_migrate");
            MigrateDataActivity.start(activity, 2);
        } else if (syncPreference == preference) {
            trackClick("pref_key_sync");
            SecurityUtils.startAutofillSync(activity);
        } else if (securityPreference == preference) {
            Intent intent = new Intent();
            intent.setClass(activity, SecuritySettingActivity.class);
            activity.startActivity(intent);
            trackClick("pref_key_security");
        } else if (userAgreementPreference == preference) {
            // The document path is the default locale's string followed by .html; for example,
            // locale en_US requests en_US.html.
            openWebPage(activity, "https://terms.vendor.example/doc/eula/" + Locale.getDefault().toString()
                            + ".html");
            trackClick("pref_key_user_agreement");
        } else if (privacyPolicyPreference == preference) {
            trackClick("pref_key_privacy_policy");
            // Here the locale string is followed by a slash, for example en_US/.
            openWebPage(activity, "https://privacy.vendor.example/Password/" +
                    Locale.getDefault().toString() + "/");
        }
        return true;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Turning autofill on doesn't change any service here. It only shows the confirmation
        // dialog, built with DialogClickHandler(4, this) and DialogDismissListener(2, this).
        if (autofillPreference == preference) {
            if ((Boolean) newValue) {
                if (autofillDialog == null) {
                    k_2 builder = new k_2(activity);
                    builder.i(2131886959);
                    builder.s(2131886694, new DialogClickHandler(4, this));
                    builder.l(2131886184, null);
                    builder.p(new DialogDismissListener(2, this));
                    autofillDialog = builder.a();
                }

                // The isShowing check stops a second show if the switch changes again while the
                // dialog is already open.
                if (autofillDialog != null && !autofillDialog.isShowing()) {
                    autofillDialog.show();
                }
            } else {
                // Turning autofill off passes null for all three services (autofill, credential
                // and primary credential), then records the close click.
                AutofillHelper2.setAutofillService(activity, null);
                AutofillHelper2.setCredentialService(activity, null);
                AutofillHelper2.setCredentialPrimaryService(activity, null);
                String URL = "pref_key_autofill_".concat("close");
                StatTrackerManager.getInstance().recordClick("PasswordSettingFragment", URL, "1930.14.0.1.47174", null);
            }
        }
        return true;
    }

    @Override
    public void s0(Activity activity) {
        // The cast is unconditional, so a host activity that is not an r_2 throws
        // ClassCastException.
        G = true;
        this.activity = (r_2) activity;
    }

    @Override
    public View x0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preference list built by super.x0 is placed inside fragment_container of this
        // fragment's own layout.
        View rootView = inflater.inflate(R.layout.password_setting_fragment, container, false);
        FrameLayout fragmentContainer = rootView.findViewById(R.id.fragment_container);
        fragmentContainer.addView(super.x0(inflater, fragmentContainer, savedInstanceState));
        TextView backButton = rootView.findViewById(R.id.top_button_mask);
        backButton.setOnClickListener(new ChannelInnerListenerAidl(this));
        // These fields are what onPreferenceClick and onPreferenceChange compare against. The five
        // text rows get this fragment through f, and the autofill checkbox gets it through e.
        securityPreference = T0("pref_key_security");
        securityPreference.f = this;
        migratePreference = T0("pref_key_migrate");
        migratePreference.f = this;
        syncPreference = T0("pref_key_sync");
        syncPreference.f = this;
        autofillPreference = T0("pref_key_autofill");
        autofillPreference.e = this;
        userAgreementPreference = T0("pref_key_user_agreement");
        userAgreementPreference.f = this;
        privacyPolicyPreference = T0("pref_key_privacy_policy");
        privacyPolicyPreference.f = this;

        // Same refresh as E0, run here so the rows already hold values when the view is returned.
        account = ExtraAccountManager.getXiaomiAccount(b0());
        updateSyncPreference();
        updateMigratePreference();
        updateAutofillPreference();


        View root = rootView.findViewById(R.id.root_view);
        BottomMarginInsetsListener listener = new BottomMarginInsetsListener(backButton, root);
        root.setOnApplyWindowInsetsListener(listener);

        return rootView;
    }

    @Override
    public void y0() {
        // Dropping the dialog means a later enable builds a fresh one for the current activity.
        G = true;
        if (autofillDialog != null) {
            autofillDialog.dismiss();
            autofillDialog = null;
        }
    }
}
