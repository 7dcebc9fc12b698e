/*
 * Wraps a ChannelInnerListener and lets the parent stub handle each event first. After any of the
 * three events (binder death, failed creation or release) it removes itself from the
 * ContinuityConnectionManager. Each instance therefore handles one event and then unregisters.
 * Both mode values take the same path in every method.
 */
package com.xiaomi.continuity.channel;

import com.xiaomi.continuity.ServiceName;

public final class SelfRemovingChannelListener extends ChannelInnerListenerStub {
    public final int mode;
    public final ContinuityConnectionManager manager;

    /**
     * The second int argument is not stored. The manager is kept only so that the listener can
     * remove itself later.
     */
    public SelfRemovingChannelListener(ContinuityConnectionManager continuityConnectionManager2, int unused, ChannelInnerListener channelInnerListener, int mode) {
        super(channelInnerListener);
        this.mode = mode;
        this.manager = continuityConnectionManager2;
    }

    @Override // com.xiaomi.continuity.channel.ChannelInnerListenerStub
    public final void onBinderDied() {
        switch (mode) {
            case 0:
                // The super call comes first, so the wrapped listener gets the event before this
                // listener is removed.
                super.onBinderDied();
                this.manager.removeServiceListener(this);
                return;
            default:
                super.onBinderDied();
                this.manager.removeServiceListener(this);
                return;
        }
    }

    @Override // com.xiaomi.continuity.channel.ChannelInnerListenerStub
    public final void onChannelCreateFailed(String callerId, ServiceName serviceName, int errorCode, int mode) {
        // The switch reads this.mode, the field. The parameter mode is the event's own value and
        // is passed to super unchanged.
        switch (this.mode) {
            case 0:
                super.onChannelCreateFailed(callerId, serviceName, errorCode, mode);
                this.manager.removeServiceListener(this);
                return;
            default:
                super.onChannelCreateFailed(callerId, serviceName, errorCode, mode);
                this.manager.removeServiceListener(this);
                return;
        }
    }

    @Override // com.xiaomi.continuity.channel.ChannelInnerListenerStub
    public final void onChannelRelease(int channelId, int reason) {
        switch (mode) {
            case 0:
                super.onChannelRelease(channelId, reason);
                this.manager.removeServiceListener(this);
                return;
            default:
                super.onChannelRelease(channelId, reason);
                this.manager.removeServiceListener(this);
                return;
        }
    }
}
