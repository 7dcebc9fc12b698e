package settings;

/**
 * The main screen's data holder under this package's name; see app.config.ConfigHolder
 * (instance and INSTANCE are that holder).
 */
public final class ConfigHolder extends app.config.ConfigHolder {
    private ConfigHolder() {
    }
}
