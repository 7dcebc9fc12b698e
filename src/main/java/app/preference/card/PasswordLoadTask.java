package app.preference.card;

/**
 * A preference that can switch off the card list's accessibility wiring for its row.
 */
public interface PasswordLoadTask {

    boolean isAccessibilityEnabled();
}
