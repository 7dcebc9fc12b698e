package app.install;

import app.shortcut.DeepLinkInstallTask;
import app.shortcut.ShortcutTask;

/**
 * Keeps at most one running install task of each kind, so a new request can cancel the previous
 * one before it starts.
 */
public final class InstallTaskHolder {
    /** The store deep-link install, used on stable builds. */
    public DeepLinkInstallTask downloadTask;
    /** The built-in package install, used on other builds. */
    public ShortcutTask shortcutTask;
}
