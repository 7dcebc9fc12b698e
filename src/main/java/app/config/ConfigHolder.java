package app.config;

import mainhost.Registries;

/**
 * The main screen's data, reloaded after the stored passwords changed (saved, deleted, purged,
 * restored or imported): passwords, passkeys, Wi-Fi and the security results, through the shared
 * header counter (mainhost.Registries.ConfigHolder). The same holder is reached as
 * app.host.ConfigHolder, app.main.ConfigHolder and settings.ConfigHolder.
 */
public class ConfigHolder {
    public static final ConfigHolder instance = new ConfigHolder();
    public static final ConfigHolder INSTANCE = instance;

    protected ConfigHolder() {
    }

    /** Reloads the lists and counts. */
    public void refresh() {
        Registries.ConfigHolder.register();
    }

    /** Same as refresh. */
    public void reload() {
        refresh();
    }

    /** Same as refresh. */
    public void reset() {
        refresh();
    }
}
