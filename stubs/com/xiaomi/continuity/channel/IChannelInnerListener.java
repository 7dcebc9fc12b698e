// Stand-in for the continuity SDK's IChannelInnerListener binder interface.
package com.xiaomi.continuity.channel;

import com.xiaomi.continuity.ServiceName;

/**
 * Binder interface through which the service reports channel events; it serves both as the
 * server-channel and the client-channel listener.
 */
public interface IChannelInnerListener extends b_2, g_2 {
    void onChannelCreateFailed(String deviceId, ServiceName serviceName, int channelId, int errorCode);

    void onChannelRelease(int channelId, int reason);
}
