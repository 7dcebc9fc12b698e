// Stand-in for the continuity SDK's ChannelListener (the app-facing channel callbacks).
package com.xiaomi.continuity.channel;

import com.xiaomi.continuity.ServiceName;

/**
 * App-facing callbacks of a registered service: a peer asks to connect, the channel comes up,
 * packets arrive, the channel goes away.
 */
public interface ChannelListener {
    void onChannelConfirm(String deviceId, ServiceName serviceName, int confirmId, ConfirmInfo confirmInfo);

    void onChannelCreateFailed(String deviceId, ServiceName serviceName, int channelId, int reason);

    void onChannelCreateSuccess(Channel channel);

    void onChannelReceive(Channel channel, Packet packet);

    void onChannelRelease(Channel channel, int reason);

    void onChannelTransferProgressUpdate(Channel channel, Packet packet, PacketTransferProgress progress);
}
