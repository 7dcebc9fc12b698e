package brivator;

import android.accounts.Account;
import android.content.Context;

import app.cloudconfig.PasswordCloudConfigManager;
import app.pair.StringPair;

import appcontext.AppContextProvider;

import globals.AppGlobals;

import miui.accounts.ExtraAccountManager;

import passwords.support.PasswordsHelper;

/**
 * The environment cloud requests run in: the app context, the signed-in account, its service
 * token (fetched through the app's request environment, AppGlobals.passwordsConfigManager) and
 * the helper that invalidates that token.
 */
public final class AppEnvironment {
    /** The region sent when the device reports none; replaced by the last region read. */
    public static volatile String romCountry = "";
    private static volatile AppEnvironment instance;

    /** The account.AccountHelper of the request environment, or null when there is none. */
    public final Object accountHelper;

    private AppEnvironment() {
        PasswordCloudConfigManager env = AppGlobals.passwordsConfigManager;
        this.accountHelper = env != null && env.config instanceof PasswordsHelper
                ? ((PasswordsHelper) env.config).target : null;
    }

    public static AppEnvironment getInstance() {
        if (instance == null) {
            synchronized (AppEnvironment.class) {
                if (instance == null) {
                    instance = new AppEnvironment();
                }
            }
        }
        return instance;
    }

    public static Context getContext() {
        return AppContextProvider.getContext();
    }

    /**
     * The service token and its security as a pair (first = token, second = security); throws
     * account.AuthTokenException (undeclared) when no token can be had.
     */
    public StringPair getAuthToken() {
        PasswordCloudConfigManager env = AppGlobals.passwordsConfigManager;
        if (env == null) {
            throw sneakyThrow(new account.AuthTokenException("no request environment"));
        }
        return env.getServiceToken();
    }

    /** The signed-in account's user id (its name), or null without an account. */
    public String getUserId() {
        Account account = ExtraAccountManager.getXiaomiAccount(getContext());
        return account == null ? null : account.name;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
