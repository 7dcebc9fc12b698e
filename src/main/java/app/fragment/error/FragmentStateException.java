/*
 * Concrete fragment error that passes its fragment and message unchanged to the base.
 */
package app.fragment.error;

import androidx.fragment.app.Fragment;

public final class FragmentStateException extends FragmentException {
    public FragmentStateException(Fragment fragment, String message) {
        super(fragment, message);
    }
}
