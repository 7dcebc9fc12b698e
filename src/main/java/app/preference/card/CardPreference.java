package app.preference.card;

/** Preference that can opt in or out of card-style rendering. */
public interface CardPreference extends ChannelInnerListenerAidl {

	/**
	 * True drops the category inset; false adds start/end padding in card mode.
	 */
	boolean isCardStyle();
}
