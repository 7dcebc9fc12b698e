package app.preference.card;

/**
 * Marks a listener that card rows may hold; it adds no calls of its own.
 */
public interface CardListener {
}
