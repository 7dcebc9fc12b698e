// Stand-in for the continuity SDK's Channel (one open connection to a peer device).
package com.xiaomi.continuity.channel;

import android.os.Bundle;

import com.xiaomi.continuity.ServiceName;

import java.security.Key;
import java.util.concurrent.Executor;

/**
 * One open channel to a peer device, through which packets are sent.
 */
public interface Channel {
    void send(Packet packet);

    void send(Packet packet, PacketTransferProgressCallback callback, Executor executor);

    Packet syncSend(Packet packet);

    boolean isActive();

    String getDeviceId();

    int getChannelId();

    int getChannelRole();

    ServiceName getServiceName();

    Key getChannelKey();

    ChannelFeatureInfo getChannelStatus(String ability);

    int getChannelOptional(Bundle params);

    int setChannelOptional(Bundle params);

    ChannelInfo getChannelInfo();

    boolean hasFragmentSupport();

    boolean hasSyncSendSupport();

    int setBypassChannel(int channelId);

    int setTransCapacity(String capacity);
}
