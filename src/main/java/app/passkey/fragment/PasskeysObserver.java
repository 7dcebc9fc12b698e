/*
 * Observes firstState; it only casts the value to List and does nothing with it.
 */
package app.passkey.fragment;

import androidx.lifecycle.Observer;

import java.util.List;

public final class PasskeysObserver implements Observer {
    @Override
    public final void onChanged(Object value) {
        List list = (List)value;
    }
}
