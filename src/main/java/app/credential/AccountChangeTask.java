/*
 * Handles a change of the system account when called, returning whether it did any work. The
 * constructor fixes the action, the account the change concerns and whether local data should be
 * cleared. call() checks these against the account signed in right now. Action 2 with an account
 * present flushes analytics and checks for migration. Action 1 with no account present clears
 * stored preferences and records, then tells each handler of the logout. Any other combination
 * returns false and changes nothing.
 */
package app.credential;

import app.passwords.auth.AuthMethod;

import app.async.AnalyticsEventSink;

import app.logging.PasswordsUtils;

import app.autofill.privacy.PrivacyDataDbHelper;

import app.credential4.CtaManager;

import migrate.MigrateManager;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;

import com.miui.passwords.PasswordsApp;

import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.Callable;

import miui.accounts.ExtraAccountManager;

public final class AccountChangeTask implements Callable {
    public final Context context;
    public final int action;
    public final Account account;
    public final boolean clearData;

    public AccountChangeTask(Context context, int action, Account account, boolean clearData) {
        this.context = context;
        this.action = action;
        this.account = account;
        this.clearData = clearData;
    }

    @Override
    public final Object call() {
        Context context = this.context;
        // Read again on every call, so the decision uses the account present when the task runs,
        // not when it was built.
        Account account = ExtraAccountManager.getXiaomiAccount(context);
        int action = this.action;

        if (action != 1) {
            if (action != 2 || account == null) {
                return false;
            }
            AnalyticsEventSink.getInstance().flush();
            if (CtaManager.isCtaAgreed(PasswordsApp.appContext)) {
                MigrateManager.getInstance().checkMigrateOnStart(context);
            }
            return true;
        }

        // Logout work needs the account to be gone now and the task to carry the departed account,
        // whose name the handlers receive.
        if (account != null || this.account == null) {
            return false;
        }
        AnalyticsEventSink bannerCollector = AnalyticsEventSink.getInstance();
        String account2 = this.account.name;
        PasswordsUtils.logDebug("SYNC_PASSWORDS_CredentialPassControl", "onXiaomiAccountLogout --> ");

        SharedPreferences passwordPreferences = PasswordsApp.appContext.getSharedPreferences("pass_water_marker", 0);
        passwordPreferences.edit().clear().apply();

        SharedPreferences.Editor commonEditor = PasswordsApp.appContext.getSharedPreferences("password_common_file", 0).edit();
        commonEditor.remove("expire_time");
        commonEditor.apply();

        PrivacyDataDbHelper.clearFidoRefreshStatus();
        PrivacyDataDbHelper.clearMaxVersionRecord();

        // Handlers are visited in the map's insertion order, and each gets the account name and
        // the clearData flag.
        for (AuthMethod method : (Set<AuthMethod>) ((LinkedHashMap) bannerCollector.handlers).keySet()) {
            bannerCollector.getHandler(method).onAccountLogout(account2, this.clearData);
        }
        return true;
    }
}
