/*
 * Exposes one process-wide InstallTaskHolder, created when the class first loads.
 */
package app.shortcut;

import app.install.InstallTaskHolder;

public abstract class SharedHolder {
    public static final InstallTaskHolder instance = new InstallTaskHolder();
}
