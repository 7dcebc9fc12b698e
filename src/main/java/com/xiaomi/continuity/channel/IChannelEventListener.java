/*
 * Binder callback interface that reports a failed channel creation with its error code, and a
 * channel release.
 */
package com.xiaomi.continuity.channel;

import android.os.IInterface;

import com.xiaomi.continuity.ServiceName;

public interface IChannelEventListener extends IInterface {
    void onChannelCreateFailed(String callerId, ServiceName serviceName, int errorCode, int mode);

    void onChannelRelease(int channelId, int reason);
}
