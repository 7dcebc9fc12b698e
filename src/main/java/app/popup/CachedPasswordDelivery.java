package app.popup;

/**
 * Marks a helper that a popup may hand its widget callbacks to.
 */
public interface CachedPasswordDelivery {
}
