package preference;

/**
 * Rebuilds a shown preference list from its preference tree.
 */
public interface PreferenceUpdater {
    void update();
}
