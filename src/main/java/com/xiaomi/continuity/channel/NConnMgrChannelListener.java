/*
 * Implements ChannelInnerListener with native methods, so every channel event delivered to it is
 * handled in native code. This covers creation, confirmation, release, received data, shared
 * memory, feature changes and exceptions. Only getFeatures has a Java body, and it returns null.
 * The class carries the ChannelListenerMarker annotation.
 */
package com.xiaomi.continuity.channel;

import android.os.ParcelFileDescriptor;

import com.xiaomi.continuity.ServiceName;
import com.xiaomi.continuity.jni.NObject;
import com.xiaomi.continuity.weltara.PayloadInfo;

import annotation.ChannelListenerMarker;

@ChannelListenerMarker
class NConnMgrChannelListener extends NObject implements ChannelInnerListener {
    private final boolean mDiscarded;
    @Override
    public String getFeatures() {
        // Returns null instead of a feature list; unlike ChannelInnerListenerStub, this listener
        // reports no features of its own.
        return null;
    }

    public NConnMgrChannelListener() {
        // Final and assigned only here, so it stays false for the object's lifetime.
        this.mDiscarded = false;
    }
    @Override
    public native void onServerRegisterStatus(ServiceName serviceName, int i);

    @Override
    public native void onRequestSocketPort(String connectBle, ServiceName serviceName, int i);

    @Override
    public native void onReceivedSharedMemory(int channelId, ParcelFileDescriptor localIdentityA, PayloadInfo deviceA, int i);

    @Override
    public native void onReceived(int channelId, byte[] payload, PayloadInfo payloadInfo, int exFlag);

    @Override
    public native void onException(int i);

    @Override
    public native void onChannelRelease(int channelId, int errorCode);

    @Override
    public native void onChannelFeatureChanged(String connectBle, int channelId, ChannelFeatureInfo channelFeatureInfo);

    @Override
    public native void onChannelCreated(String connectBle, ServiceName serviceName, ChannelInfoV2 channelInfo);

    @Override
    public native void onChannelCreateFailed(String connectBle, ServiceName serviceName, int count, int errorCode);

    @Override
    public native void onChannelConfirm(String connectBle, ServiceName serviceName, int channelId, ConfirmInfoV2 confirmInfo);
}
