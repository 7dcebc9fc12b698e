/*
 * Abstract unchecked base for fragment errors that keeps the fragment involved next to the
 * message.
 */
package app.fragment.error;

import androidx.fragment.app.Fragment;

public abstract class FragmentException extends RuntimeException {

    public final Fragment fragment;

    public FragmentException(Fragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
