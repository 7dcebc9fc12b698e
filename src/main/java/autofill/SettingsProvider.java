package autofill;

/**
 * Settings source handed to the event dispatcher and the log configuration at start. It holds no
 * state of its own.
 */
public final class SettingsProvider {

    public SettingsProvider() {
    }
}
