/*
 * Bound service that serves a continuity channel endpoint under the service name
 * CrossPlatformAuth2 and forwards every channel event to its list of ChannelListener objects.
 * onCreate obtains the channel manager, passes it this service as the listener, adds a death
 * callback to the manager's c collection, and adds an AuthChannelListener to the listeners of the
 * binder's service. Each event callback logs, then iterates the listeners while holding the list's
 * lock; channel creation and release also keep the channels list current. onDestroy removes the
 * death callback and calls the manager's e with the same service name.
 */
package com.miui.passwords.credential.service;

import app.dispatch.SwitchRunnable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.xiaomi.continuity.ServiceName;
import com.xiaomi.continuity.channel.Channel;
import com.xiaomi.continuity.channel.ChannelListener;
import com.xiaomi.continuity.channel.ConfirmInfo;
import com.xiaomi.continuity.channel.Packet;
import com.xiaomi.continuity.channel.PacketTransferProgress;
import com.xiaomi.continuity.channel.ServerChannelOptions;
import com.xiaomi.continuity.channel.d;

import java.util.ArrayList;
import java.util.Objects;

import security.continuity.ContinuityAuthBinder;

import listener.AuthChannelListener;

public class ContinuityAuthService extends Service implements ChannelListener {

    public d channelManager;

    private SwitchRunnable deathCallback;

    /**
     * Every event callback holds this list's own monitor while iterating, and additions in
     * onCreate skip any listener the list already contains.
     */
    public final ArrayList<ChannelListener> listeners = new ArrayList<>();
    /**
     * Holds each Channel reported by onChannelCreateSuccess until onChannelRelease removes it.
     */
    public final ArrayList<Object> channels = new ArrayList<>();
    /**
     * Returned from every onBind call, so all bound clients share this one binder.
     */
    public final ContinuityAuthBinder listenerMaker = new ContinuityAuthBinder(this);

    public final com.xiaomi.continuity.ServiceName serviceName = new com.xiaomi.continuity.ServiceName("com.miui.passwords", "CrossPlatformAuth2");

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.d("ContinuityAuthService", "onCreate");

        ServerChannelOptions options = new ServerChannelOptions(48);

        // requireNonNull makes onCreate throw immediately if no manager is returned, instead of
        // failing later at its first use.
        channelManager = Objects.requireNonNull(d.c(this));

        // 注册监听器
        channelManager.d(serviceName, options, this, getMainExecutor());

        // 断开连接回调
        d manager = channelManager;
        deathCallback = new SwitchRunnable(this, 10, options);
        // Locking on the manager object guards its c collection, and onDestroy takes the same lock
        // to remove this callback. The contains check adds the callback only if it is not already
        // present.
        synchronized (manager) {
            if (!manager.c.contains(deathCallback)) {
                manager.c.add(deathCallback);
            }
            com.xiaomi.continuity.weltara.utils.Log.d("ContinuityChannel.Manager",
                    "registerDeathCallback.size=" + manager.c.size());
        }

        Log.d("ContinuityAuthService", "Continuity service init");
        ContinuityAuthService service = listenerMaker.service;
        Log.d("ContinuityListenerMaker", service.toString());
        ChannelListener channelListener = new AuthChannelListener(this, service);
        // 注册通道生命周期监听
        ContinuityAuthService target = listenerMaker.service;
        Log.d("ContinuityAuthService", "registerChannelLifecycleListener");
        // Locking on the list itself matches how this class's callbacks lock their list while
        // iterating, so an addition cannot interleave with a dispatch over that list.
        synchronized (target.listeners) {
            if (!target.listeners.contains(channelListener)) {
                target.listeners.add(channelListener);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Takes the same manager lock as onCreate while removing the death callback, before the
        // manager's e is called with this service's name.
        synchronized (channelManager) {
            channelManager.c.remove(deathCallback);
        }
        channelManager.e(serviceName);
    }

    public final void confirmChannel(int confirmId) {
        Log.d("ContinuityAuthService", "confirmChannel:" + confirmId + "," + 0);
        channelManager.a(confirmId);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        Log.d("ContinuityAuthService", "onBind");
        return listenerMaker;
    }

    @Override
    public final void onChannelConfirm(String peerIdHash, com.xiaomi.continuity.ServiceName serviceName, int confirmId, ConfirmInfo confirmInfo) {
        Log.d("ContinuityAuthService", "onChannelConfirm");
        // 没有监听者时直接确认通道
        synchronized (listeners) {
            // With no listener present, the channel is confirmed directly through confirmChannel.
            // Otherwise confirmation is left to the listeners, which each receive the confirmId.
            if (listeners.isEmpty()) {
                confirmChannel(confirmId);
            } else {
                for (ChannelListener listener : listeners) {
                    listener.onChannelConfirm(peerIdHash, serviceName, confirmId, confirmInfo);
                }
            }
        }
    }

    @Override
    public final void onChannelCreateFailed(String peerIdHash, com.xiaomi.continuity.ServiceName serviceName, int serverChannelId, int reason) {
        Log.d("ContinuityAuthService", "onChannelCreateFailed");
        synchronized (listeners) {
            for (ChannelListener listener : listeners) {
                listener.onChannelCreateFailed(peerIdHash, serviceName, serverChannelId, reason);
            }
        }
    }

    @Override
    public final void onChannelCreateSuccess(Channel channel) {
        Log.d("ContinuityAuthService", "onChannelCreateSuccess");
        // add
        channels.add(channel);
        synchronized (listeners) {
            for (ChannelListener listener : listeners) {
                listener.onChannelCreateSuccess(channel);
            }
        }
    }

    @Override
    public final void onChannelReceive(Channel channel, Packet packet) {
        Log.d("ContinuityAuthService", "onChannelReceive");
        synchronized (listeners) {
            for (ChannelListener listener : listeners) {
                listener.onChannelReceive(channel, packet);
            }
        }
    }

    @Override
    public final void onChannelRelease(Channel channel, int reason) {
        Log.d("ContinuityAuthService", "onChannelRelease");
        // remove
        channels.remove(channel);
        // APP 断开连接回调
        synchronized (listeners) {
            for (ChannelListener listener : listeners) {
                listener.onChannelRelease(channel, reason);
            }
        }
    }

    @Override
    public final void onChannelTransferProgressUpdate(Channel channel, Packet packet, PacketTransferProgress progress) {
        Log.d("ContinuityAuthService", "onChannelTransferProgressUpdate");
        // Progress updates are forwarded unchanged, and the service keeps none of them.
        synchronized (listeners) {
            for (ChannelListener listener : listeners) {
                listener.onChannelTransferProgressUpdate(channel, packet, progress);
            }
        }
    }

}
