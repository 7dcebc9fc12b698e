/*
 * Runs app start-up work on whatever thread executes it, choosing the job by mode: 0 runs security
 * detection and state setup, and any other value loads data and refreshes stored credentials. The
 * initSecurity flag means different things per mode. In mode 0 it adds detection and
 * normal-security setup to the state setup; elsewhere it decides whether anything runs at all.
 * Each job catches and logs its own exceptions, so no Exception escapes run.
 */
package passwords;

import android.content.Context;

import app.logging.PasswordsUtils;

import com.miui.passwords.PasswordsApp;

import app.credential4.CredentialDataManager2;

import security.SecurityStateManager;

import security2.SecurityAnalyzer;

public final class InitTask implements Runnable {
    public final int mode;
    public final PasswordsApp app;
    public final boolean initSecurity;

    public InitTask(PasswordsApp passwordsApp, boolean z, int i) {
        this.mode = i;
        this.app = passwordsApp;
        this.initSecurity = z;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    if (this.initSecurity) {
                        // Detection starts before state setup; a failure here goes to the outer
                        // handler and also skips the state setup.
                        SecurityAnalyzer.getInstance(this.app.getApplicationContext()).startDetection(null);
                        SecurityAnalyzer analyzer = SecurityAnalyzer.getInstance(PasswordsApp.appContext);
                        // The inner catch stops a state failure from reaching the outer handler.
                        // This branch logs the exception together with its stack.
                        try {
                            SecurityStateManager stateManager = SecurityStateManager.getInstance(analyzer.appContext);
                            stateManager.initState();
                            stateManager.initNormalSecurity();
                        } catch (Exception e) {
                            PasswordsUtils.logErrorWithThrowable("SecurityAnalyzerHelper", "initNormalSecurity failed caused by ", e);
                        }
                    } else {
                        // Without initSecurity only the base state is set up; detection and normal
                        // security are skipped.
                        SecurityAnalyzer analyzer = SecurityAnalyzer.getInstance(PasswordsApp.appContext);
                        try {
                            SecurityStateManager.getInstance(analyzer.appContext).initState();
                        } catch (Exception e) {
                            PasswordsUtils.logErrorWithThrowable("SecurityAnalyzerHelper", "initNormalSecurity failed caused by ", e);
                        }
                    }
                } catch (Exception e) {
                    PasswordsUtils.logErrorWithThrowable("PasswordsApp", "initDataAndFetch error = ", e);
                }
                return;
            default:
                PasswordsApp app = this.app;
                try {
                    if (this.initSecurity) {
                        // Data is loaded before the refreshes. The three refreshes run in order,
                        // and an exception in one skips the rest and is logged below.
                        PasswordsApp.initData(app);
                        CredentialDataManager2 manager = CredentialDataManager2.instance;
                        Context context = PasswordsApp.appContext;
                        context.getApplicationContext();
                        manager.refreshPasswords(app.getApplicationContext(), null);
                        manager.refreshPasskeys(app.getApplicationContext(), null);
                        manager.refreshWifi(app.getApplicationContext(), null);
                    }
                    return;
                } catch (Exception e) {
                    PasswordsUtils.logErrorWithThrowable("PasswordsApp", "initDataAndFetch error = ", e);
                    return;
                }
        }
    }
}
