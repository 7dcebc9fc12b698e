/*
 * Preference screen of the main page. It shows an entrance-card preference whose counts come from
 * a shared QuadStateViewModel, and an optional account header above it. v0 subscribes three
 * PasswordHeaderObservers to the view model, and x0 later creates the card those observers write
 * into. x0 also places the base preference view inside its own layout and makes the first header
 * choice. E0 repeats that choice only when a header already exists. The header is chosen from
 * flags stored per account, and having no signed-in account removes it.
 */
package app.main;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import app.action.ActionListener;
import app.cloudconfig.PasswordCloudConfigManager;
import app.credential.task.PasswordController;
import app.list.HeaderInfo;
import app.preference.card.BasePreferenceFragment;
import app.security.SecurityUtils;
import app.state.QuadStateViewModel;
import app.stat.StatTrackerManager;
import analytics.MigrationHelper;
import autofill2.TaggedValue;
import security2.SecurityAnalyzer;

import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.ui.view.HoldEntranceCardsNormalSizePreference;
import com.miui.passwords.ui.view.header.MigrateDataHeaderPreference;
import com.miui.passwords.ui.view.header.MigrateFailedHeaderPreference;
import com.miui.passwords.ui.view.header.OpenSyncHeaderPreference;
import com.miui.passwords.ui.view.header.PasswordHeaderPreference;
import com.miui.passwords.ui.view.header.SyncAndMigrateHeaderPreference;

import miui.accounts.ExtraAccountManager;

public class PasswordMainFragment extends BasePreferenceFragment implements ActionListener {
    public PasswordMainActivity activity;
    /**
     * Set in x0. Its config is the card preference, or null if no context was available there.
     */
    public PasswordCloudConfigManager cardHolder;
    /**
     * At most one header sits in the preference screen at a time. The field is cleared whenever
     * the header is removed.
     */
    public PasswordHeaderPreference headerPreference;
    public QuadStateViewModel viewModel;

    /**
     * Records a click on this page under the given element name.
     */
    public static void logEvent(PasswordMainFragment passwordMainFragment, String str) {
        passwordMainFragment.getClass();
        StatTrackerManager.getInstance().recordClick("PasswordMainFragment", str, "1930.1.0.1.47143", null);
    }

    @Override
    public final void E0() {
        // Sets G directly, then refreshes the header only if one already exists, since the first
        // choice happens in x0.
        this.G = true;
        if (this.headerPreference != null) {
            updateHeaderPreference();
        }
    }

    @Override
    public final void V0(String str) {
        a1(2132082705, str);
    }

    /**
     * Keeps a header that reports itself available. Otherwise it removes the stale header and
     * picks a new one by checking stored flags for the signed-in account in a fixed order:
     * sync_and_migrate_header, open_sync_header, migrate_header, then migrate_failed_header. Each
     * flag key joins the header type with the account name. The first flag that is true selects
     * the preference type and its title, summary, button and icon resources. If no flag is set, no
     * header is added. With no account, any existing header is removed.
     */
    public final void updateHeaderPreference() {
        Account xiaomiAccount = ExtraAccountManager.getXiaomiAccount(b0());
        PasswordHeaderPreference passwordHeaderPreference = null;
        if (xiaomiAccount != null) {
            String str = xiaomiAccount.name;
            PasswordHeaderPreference current = this.headerPreference;
            if (current == null || !current.isHeaderAvailable()) {
                PasswordHeaderPreference stale = this.headerPreference;
                if (stale != null && !stale.isHeaderAvailable()) {
                    PasswordHeaderPreference removed = this.headerPreference;
                    if (removed != null) {
                        e0.g.Q(removed);
                        this.headerPreference = null;
                    }
                }
                PasswordHeaderPreference existing = this.headerPreference;
                // The existing header is null by this point, so str2 is null and the flag chain
                // runs.
                String str2 = existing == null ? null : existing.getHeaderType();
                Context b0 = b0();
                // Pick the first header whose flag is stored for this account
                if (TextUtils.isEmpty(str2) || !SecurityUtils.getStoredBoolean(b0, SecurityUtils.joinWithUnderscore(str2, str))) {
                    // This first flag is read through SecurityUtils.getStoredBoolean. The later
                    // ones are read directly from the "talvonia" shared preferences, with false as
                    // the default.
                    if (SecurityUtils.getStoredBoolean(b0, SecurityUtils.joinWithUnderscore("sync_and_migrate_header", str))) {
                        passwordHeaderPreference = new SyncAndMigrateHeaderPreference(b0);
                        passwordHeaderPreference.titleResId = 2131886742;
                        passwordHeaderPreference.summaryResId = 2131886739;
                        passwordHeaderPreference.buttonTextResId = 2131886740;
                        passwordHeaderPreference.iconResId = 2131232014;
                    } else if (b0.getSharedPreferences("talvonia", 0).getBoolean(SecurityUtils.joinWithUnderscore("open_sync_header", str), false)) {
                        passwordHeaderPreference = new OpenSyncHeaderPreference(b0);
                        passwordHeaderPreference.titleResId = 2131886742;
                        passwordHeaderPreference.summaryResId = 2131886741;
                        passwordHeaderPreference.buttonTextResId = 2131886740;
                        passwordHeaderPreference.iconResId = 2131232014;
                    } else if (b0.getSharedPreferences("talvonia", 0).getBoolean(SecurityUtils.joinWithUnderscore("migrate_header", str), false)) {
                        passwordHeaderPreference = new MigrateDataHeaderPreference(b0);
                        passwordHeaderPreference.titleResId = 2131886738;
                        passwordHeaderPreference.summaryResId = 2131886737;
                        passwordHeaderPreference.buttonTextResId = 2131886732;
                        passwordHeaderPreference.iconResId = 2131232014;
                    } else if (b0.getSharedPreferences("talvonia", 0).getBoolean(SecurityUtils.joinWithUnderscore("migrate_failed_header", str), false)) {
                        passwordHeaderPreference = new MigrateFailedHeaderPreference(b0);
                        passwordHeaderPreference.titleResId = 2131886736;
                        passwordHeaderPreference.summaryResId = 2131886737;
                        passwordHeaderPreference.buttonTextResId = 2131886735;
                        passwordHeaderPreference.iconResId = 2131232013;
                    }
                }
                // A header is added only when one of the flags matched.
                if (passwordHeaderPreference != null) {
                    String log = "update header preference ".concat(passwordHeaderPreference.getHeaderType());
                    MigrationHelper.logInfo(log);
                    this.headerPreference = passwordHeaderPreference;
                    passwordHeaderPreference.I(true);
                    this.headerPreference.F(Integer.MIN_VALUE);
                    e0.g.M(this.headerPreference);
                }
            }
        } else {
            // No signed-in account, so any header is taken off the screen.
            PasswordHeaderPreference current = this.headerPreference;
            if (current != null) {
                e0.g.Q(current);
                this.headerPreference = null;
            }
        }
    }

    @Override
    public final boolean onPreferenceTreeClick(Preference preference) {
        // Returns false for every preference, so this method handles no preference click itself.
        return false;
    }

    @Override
    public final void t0(Context context) {
        super.t0(context);
        this.activity = (PasswordMainActivity) context;
    }

    @Override
    public final void v0(Bundle bundle) {
        super.v0(bundle);
        // The view model is obtained through the activity, so this fragment shares its states with
        // anything else that uses that activity.
        this.viewModel = (QuadStateViewModel) new TaggedValue(this.activity).get(QuadStateViewModel.class);
        // Each observer is bound to this fragment as the lifecycle owner. The action number passed
        // to each one matches the state it reads.
        this.viewModel.firstState.d(this, new PasswordHeaderObserver(this, 0));
        this.viewModel.secondState.d(this, new PasswordHeaderObserver(this, 1));
        this.viewModel.thirdState.d(this, new PasswordHeaderObserver(this, 2));
        // Both the instance lookup and the scheduled update use the application context.
        SecurityAnalyzer.getInstance(b0().getApplicationContext()).scheduleUpdate(b0().getApplicationContext());
    }

    @Override
    public final View x0(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(2131558494, viewGroup, false);
        PasswordController passwordController = new PasswordController(this);
        PasswordCloudConfigManager passwordCloudConfigManager = new PasswordCloudConfigManager();
        Context b0 = b0();
        // When b0() returns null, config stays null, no card is added, and the observers ignore
        // every value.
        if (b0 != null) {
            HoldEntranceCardsNormalSizePreference holdCardsPreference = new HoldEntranceCardsNormalSizePreference(b0, null, 0);
            holdCardsPreference.clickInProgress = false;
            holdCardsPreference.lastClickTime = 0L;
            holdCardsPreference.context = b0;
            holdCardsPreference.K = 2131558787;
            // If s is set, it is cleared and o() is called at once.
            if (holdCardsPreference.s) {
                holdCardsPreference.s = false;
                holdCardsPreference.o();
            }
            holdCardsPreference.handler = new Handler(Looper.getMainLooper());
            passwordCloudConfigManager.config = holdCardsPreference;
            // The card starts with an empty HeaderInfo, which the observers then fill in place.
            holdCardsPreference.cardCounts = new HeaderInfo();
            holdCardsPreference.o();
            holdCardsPreference.host = passwordController;
        }
        this.cardHolder = passwordCloudConfigManager;
        PreferenceGroup screen = e0.g;
        HoldEntranceCardsNormalSizePreference entranceCardsPreference = (HoldEntranceCardsNormalSizePreference) passwordCloudConfigManager.config;
        if (entranceCardsPreference != null) {
            screen.M(entranceCardsPreference);
        }
        FrameLayout frameLayout = (FrameLayout) view.findViewById(2131362187);
        // The base fragment's own view is nested inside the FrameLayout of this fragment's layout.
        View baseView = super.x0(inflater, viewGroup, bundle);
        frameLayout.addView(baseView);
        // Runs after the card is added, so a chosen header joins the screen that already holds the
        // card.
        updateHeaderPreference();
        return view;
    }

    @Override
    public final void y0() {
        this.G = true;
    }
}
