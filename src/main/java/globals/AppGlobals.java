package globals;

import android.app.Application;

import app.cloudconfig.PasswordCloudConfigManager;

/**
 * Process-wide objects set once at start: the application and the cloud config manager (null when
 * the helper it needs is missing).
 */
public final class AppGlobals {
    public static volatile Application app;
    public static volatile PasswordCloudConfigManager passwordsConfigManager;

    private AppGlobals() {
    }
}
