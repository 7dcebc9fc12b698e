package app.preference.card;

import miuix.preference.BaseCheckBoxPreference;

/**
 * The check-box callbacks of a radio preference group: a box is about to change (return whether
 * the change is allowed) and a box was bound. The app implements it under short names (h, o) in
 * one class and descriptive names in another, so each name answers through its partner when not
 * implemented.
 */
public interface PasswordPreprocessor {

    default boolean h(BaseCheckBoxPreference preference, Boolean newValue) {
        return onPreferenceChange(preference, newValue);
    }

    default void o(BaseCheckBoxPreference preference) {
        onPreferenceBound(preference);
    }

    default boolean onPreferenceChange(BaseCheckBoxPreference preference, Boolean newValue) {
        return h(preference, newValue);
    }

    default void onPreferenceBound(BaseCheckBoxPreference preference) {
        o(preference);
    }
}
