package app.preference.card;

/** Preference that reports its own position (single, first, middle, last) within a card group. */
public interface PositionedPreference {

	/**
	 * Returns 1 single, 2 first, 3 middle or 4 last; other values are ignored.
	 */
	int getPosition();
}
