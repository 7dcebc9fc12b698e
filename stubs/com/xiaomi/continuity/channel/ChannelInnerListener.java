// Stand-in for the continuity SDK's ChannelInnerListener (raw channel events from the service).
package com.xiaomi.continuity.channel;

import android.os.ParcelFileDescriptor;

import com.xiaomi.continuity.ServiceName;
import com.xiaomi.continuity.weltara.PayloadInfo;

/**
 * Receives the channel events the service sends, keyed by channel id.
 */
public interface ChannelInnerListener {
    String getFeatures();

    void onServerRegisterStatus(ServiceName serviceName, int status);

    void onRequestSocketPort(String deviceId, ServiceName serviceName, int channelId);

    void onReceivedSharedMemory(int channelId, ParcelFileDescriptor memory, PayloadInfo payloadInfo, int exFlag);

    void onReceived(int channelId, byte[] payload, PayloadInfo payloadInfo, int exFlag);

    void onException(int errorCode);

    void onChannelRelease(int channelId, int reason);

    void onChannelFeatureChanged(String deviceId, int channelId, ChannelFeatureInfo featureInfo);

    void onChannelCreated(String deviceId, ServiceName serviceName, ChannelInfoV2 channelInfo);

    void onChannelCreateFailed(String deviceId, ServiceName serviceName, int channelId, int errorCode);

    void onChannelConfirm(String deviceId, ServiceName serviceName, int channelId, ConfirmInfoV2 confirmInfo);
}
