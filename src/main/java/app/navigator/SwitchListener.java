/*
 * One-shot size listener for a NavigationDelegate. When the new size is 2 or 4, it unregisters
 * itself and replaces the contents of the navigation container with a fresh NavigationFragment
 * tagged "miuix.navigation". The fragment transaction is committed immediately.
 */
package app.navigator;

import androidx.fragment.app.FragmentManager;

public final class SwitchListener implements ActivityCallbacks {
    public final NavigationDelegate owner;

    public SwitchListener(NavigationDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void onSizeChanged(int oldSize, int newSize) {
        if (newSize == 4 || newSize == 2) {
            // Removed before the transaction, so a later size change does not add a second
            // fragment.
            owner.navigator.listeners.remove(this);
            FragmentManager manager = this.owner.panelHelper.getFragmentManager();
            manager.getClass();
            androidx.fragment.app.a transaction = new androidx.fragment.app.a(manager);
            // k replaces whatever is in the container; the tag matches NavigationDelegate.getTag.
            transaction.k(2131362478, transaction.f(NavigationFragment.class, null), "miuix.navigation");
            // Commit the transaction right away without adding it to the back stack
            if (transaction.i) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            transaction.j = false;
            transaction.s.z(transaction, true);
        }
    }
}
