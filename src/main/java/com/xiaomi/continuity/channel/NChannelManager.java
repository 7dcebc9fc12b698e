/*
 * Declares the native channel manager: confirm, create, destroy and listener registration all run
 * in native code and return int status codes. The constructor first sets the context's class
 * loader on the object, then initializes the native side with the context, the connection manager
 * and a new ChannelExecutor(0).
 */
package com.xiaomi.continuity.channel;

import android.content.Context;

import com.xiaomi.continuity.ServiceName;
import com.xiaomi.continuity.jni.NObject;
import com.xiaomi.continuity.weltara.LinkAddress;

import java.util.concurrent.Executor;

class NChannelManager extends NObject {
    public native int confirmChannel(int channelId, int extraIntParam1, String extraStrParam1);

    public native int createChannel(String connectBle, ServiceName serviceName, ClientChannelOptionsV2 channelOptions, ChannelListener lListener, Executor MTExecutor);

    public native int createChannel2(LinkAddress linkAddress, ServiceName serviceName, ClientChannelOptionsV2 channelOptions, ChannelListener lListener, Executor MTExecutor);

    public native int destroyChannel(int channelId);

    public native int registerChannelListener(ServiceName serviceName, ServerChannelOptionsV2 channelOptions, ChannelListener lListener, Executor MTExecutor);

    public native int unregisterChannelListener(ServiceName serviceName);

    private native void initialize(Context context, ContinuityConnectionManager manager, Executor executor);

    public NChannelManager(Context context, ContinuityConnectionManager manager) {
        // Set before initialize, so the class loader is already in place when native
        // initialization runs.
        setClassLoader(context.getClassLoader());
        initialize(context, manager, new ChannelExecutor(0));
    }
}
