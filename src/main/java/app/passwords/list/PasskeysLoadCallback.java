/*
 * Receives the passkey half of a load started by RecentlyDeletedFragment.loadItems. It cancels the
 * pending timed refresh, stores the list in its shared reference, then merges it with whatever the
 * password reference holds and pushes the result to the adapter. The password reference may still
 * be null if passwords have not arrived; mergeItems treats that as empty, and the later password
 * callback merges again.
 */
package app.passwords.list;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.credential4.FetchCallback;

public final class PasskeysLoadCallback implements FetchCallback {

    public final AtomicReference passwordsRef;
    public final RecentlyDeletedFragment fragment;
    public final AtomicReference passkeysRef;

    /**
     * The passkey reference comes first here. loadItems passes the references in the opposite
     * order from PasswordsLoadCallback, so both callbacks share the same two slots.
     */
    public PasskeysLoadCallback(RecentlyDeletedFragment recentlyDeletedFragment, AtomicReference atomicReference, AtomicReference atomicReference2) {
        this.fragment = recentlyDeletedFragment;
        this.passkeysRef = atomicReference;
        this.passwordsRef = atomicReference2;
    }

    @Override
    public final void onPasskeysReceived(List list) {
        RecentlyDeletedFragment recentlyDeletedFragment = this.fragment;
        recentlyDeletedFragment.handler.removeCallbacks(recentlyDeletedFragment.refreshRunnable);
        // A null list is stored as empty, so a later password merge never sees a null passkey slot
        // after this callback has run.
        if (list == null) {
            list = new ArrayList();
        }
        this.passkeysRef.set(list);
        RecentlyDeletedFragment.mergeItems(recentlyDeletedFragment, (List) this.passwordsRef.get(), (List) this.passkeysRef.get());
        RecentlyDeletedFragment.updateAdapter(recentlyDeletedFragment);
    }
}
