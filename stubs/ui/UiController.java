// Stand-in for a UI library UI-settings controller (invented name UiController; members as the app's code calls them).
package ui;

/** The process-wide UI settings; applying them changes nothing visible here. */
public final class UiController {
    private static final UiController INSTANCE = new UiController();
    private final Config config = new Config();

    /** A set of UI settings. */
    public static final class Config {
        /** Puts the settings into effect. */
        public void apply() {
        }
    }

    public static UiController getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }
}
