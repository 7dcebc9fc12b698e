/*
 * Another concrete fragment error that differs only by type and adds no state.
 */
package app.fragment.error;

import androidx.fragment.app.Fragment;

public final class FragmentTransactionException extends FragmentException {

    public FragmentTransactionException(Fragment fragment, String message) {
        super(fragment, message);
    }
}
