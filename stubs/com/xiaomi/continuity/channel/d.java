// Stand-in for the continuity SDK's obfuscated channel manager "d" (the cross-device host, which cannot run here).
package com.xiaomi.continuity.channel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.continuity.ServiceName;

import java.security.Key;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import text.ChannelRuntimeException;

/**
 * The app's entry to the cross-device host. The host is not reachable here, so this stand-in
 * plays it: the app registers its server channel, a test asks for a channel and hands packets in
 * through the static test calls, and the packets the app sends back are recorded on the channel.
 * Callbacks run on the executor the app registered with.
 */
public final class d {
    private static d instance;

    /** Main-thread handler on which the death callbacks are posted. */
    public final Handler b = new Handler(Looper.getMainLooper());
    /** Callbacks run when the host dies; guarded by this object. */
    public final CopyOnWriteArrayList<Runnable> c = new CopyOnWriteArrayList<>();

    private final Map<ServiceName, Registration> registrations = new HashMap<>();
    private final Map<Integer, HostChannel> pending = new HashMap<>();
    private final Map<Integer, HostChannel> channels = new HashMap<>();
    private final List<Integer> confirmed = new ArrayList<>();
    private int nextId = 1;

    private d() {
    }

    /** The one manager of the process. */
    public static synchronized d c(Context context) {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    /** Registers the listener of a server channel; a second registration of one name fails. */
    public synchronized void d(ServiceName serviceName, ServerChannelOptions options, ChannelListener listener, Executor executor) {
        if (registrations.containsKey(serviceName)) {
            throw new RuntimeException("already register");
        }
        registrations.put(serviceName, new Registration(listener, executor));
    }

    /** Removes the registration of a server channel. */
    public synchronized void e(ServiceName serviceName) {
        registrations.remove(serviceName);
    }

    /** Confirms a peer's request; the channel then comes up and the listener is told. */
    public void a(int confirmId) {
        HostChannel channel;
        Registration registration;
        synchronized (this) {
            confirmed.add(confirmId);
            channel = pending.remove(confirmId);
            if (channel == null) {
                return;
            }
            channels.put(confirmId, channel);
            registration = registrations.get(channel.serviceName);
        }
        if (registration != null) {
            registration.executor.execute(() -> registration.listener.onChannelCreateSuccess(channel));
        }
    }

    // ---- test entry points -------------------------------------------------------------------

    /**
     * A peer asks to open a channel to the registered service: the listener gets
     * onChannelConfirm. Returns the confirm id, which is also the channel's id once confirmed.
     */
    public static int requestChannelForTest(ServiceName serviceName, String deviceId, ConfirmInfo confirmInfo) {
        d host = c(null);
        Registration registration;
        int id;
        synchronized (host) {
            registration = host.registrations.get(serviceName);
            if (registration == null) {
                throw new IllegalStateException("no listener registered for " + serviceName);
            }
            id = host.nextId++;
            host.pending.put(id, new HostChannel(id, deviceId, serviceName));
        }
        registration.executor.execute(() -> registration.listener.onChannelConfirm(deviceId, serviceName, id, confirmInfo));
        return id;
    }

    /** Whether the app has confirmed the request with this id. */
    public static synchronized boolean isConfirmedForTest(int confirmId) {
        return c(null).confirmed.contains(confirmId);
    }

    /** The channel that came up for a confirmed request, or null. */
    public static synchronized HostChannel channelForTest(int channelId) {
        return c(null).channels.get(channelId);
    }

    /** A packet from the peer arrives on the channel. */
    public static void receiveForTest(HostChannel channel, Packet packet) {
        Registration registration = c(null).registrationOf(channel);
        registration.executor.execute(() -> registration.listener.onChannelReceive(channel, packet));
    }

    /** The peer closes the channel. */
    public static void releaseForTest(HostChannel channel, int reason) {
        d host = c(null);
        Registration registration = host.registrationOf(channel);
        synchronized (host) {
            host.channels.remove(channel.channelId);
            channel.active = false;
        }
        registration.executor.execute(() -> registration.listener.onChannelRelease(channel, reason));
    }

    /** Forgets every registration, request and channel. */
    public static synchronized void resetForTest() {
        instance = null;
    }

    private synchronized Registration registrationOf(HostChannel channel) {
        Registration registration = registrations.get(channel.serviceName);
        if (registration == null) {
            throw new IllegalStateException("no listener registered for " + channel.serviceName);
        }
        return registration;
    }

    private static final class Registration {
        final ChannelListener listener;
        final Executor executor;

        Registration(ChannelListener listener, Executor executor) {
            this.listener = listener;
            this.executor = executor;
        }
    }

    /**
     * A channel the stand-in host opened. What the app sends on it is recorded for the test.
     */
    public static final class HostChannel implements Channel {
        final int channelId;
        final String deviceId;
        final ServiceName serviceName;
        volatile boolean active = true;
        private final List<Packet> sent = new CopyOnWriteArrayList<>();

        HostChannel(int channelId, String deviceId, ServiceName serviceName) {
            this.channelId = channelId;
            this.deviceId = deviceId;
            this.serviceName = serviceName;
        }

        /** The packets the app has sent on this channel, oldest first. */
        public List<Packet> sentPackets() {
            return new ArrayList<>(sent);
        }

        @Override
        public void send(Packet packet) {
            sent.add(packet);
        }

        @Override
        public void send(Packet packet, PacketTransferProgressCallback callback, Executor executor) {
            sent.add(packet);
        }

        /** The host gives no synchronous answers. */
        @Override
        public Packet syncSend(Packet packet) {
            sent.add(packet);
            throw new ChannelRuntimeException("response Package is null!");
        }

        @Override
        public boolean isActive() {
            return active;
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public int getChannelId() {
            return channelId;
        }

        @Override
        public int getChannelRole() {
            return 0;
        }

        @Override
        public ServiceName getServiceName() {
            return serviceName;
        }

        @Override
        public Key getChannelKey() {
            return null;
        }

        @Override
        public ChannelFeatureInfo getChannelStatus(String ability) {
            return null;
        }

        @Override
        public int getChannelOptional(Bundle params) {
            return 0;
        }

        @Override
        public int setChannelOptional(Bundle params) {
            return 0;
        }

        @Override
        public ChannelInfo getChannelInfo() {
            return null;
        }

        @Override
        public boolean hasFragmentSupport() {
            return false;
        }

        @Override
        public boolean hasSyncSendSupport() {
            return false;
        }

        @Override
        public int setBypassChannel(int channelId) {
            return 0;
        }

        @Override
        public int setTransCapacity(String capacity) {
            return 0;
        }

        @Override
        public String toString() {
            return channelId + "/" + deviceId;
        }
    }
}
