/*
 * Binder death callback that routes to one of two owners by kind. Kind 0 calls
 * WeltaraServiceManager.onBinderDied, and any other kind resets a SecureServiceConnection by
 * clearing serviceProxy and setting connectionState to -1.
 */
package app.weltara;

import android.os.IBinder;

import secureservice.SecureServiceConnection;

public final class DeathHandler implements IBinder.DeathRecipient {
    /**
     * WeltaraServiceManager creates its handler with kind 0 and passes itself as the target.
     */
    public final int kind;
    public final Object target;

    public DeathHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void binderDied() {
        // kind 0 expects a WeltaraServiceManager target. Every other kind casts the target to
        // SecureServiceConnection.
        switch (this.kind) {
            case 0:
                ((WeltaraServiceManager) this.target).onBinderDied();
                return;
            default:
                SecureServiceConnection secureServiceConnection = (SecureServiceConnection) this.target;
                secureServiceConnection.serviceProxy = null;
                secureServiceConnection.connectionState = -1;
                return;
        }
    }
}
