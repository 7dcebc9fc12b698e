package app.actionsheet;

/**
 * Marks a helper that an action sheet may hand its widget callbacks to.
 */
public interface CachedPasskeyDelivery {
}
