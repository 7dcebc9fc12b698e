/*
 * Client-side access to a remote binder service that opens, confirms, sends on, tunes and closes
 * channels. getInstance builds one manager per process, and getService checks the cached handle
 * before every call: if it is null, dead or fails a ping, the handle is fetched again through the
 * connector that PasswordGroups.bindService returns. getApiFeature fetches the service's feature
 * string once and caches it. Each check method tests that string to choose between a newer call
 * and a legacy one, or to return -4. Listeners go on the connector's shared listener list before a
 * remote open and are removed when the open fails; server listeners are also kept per service
 * name. Some calls use typed proxy methods, while others build Parcels by hand and transact on the
 * proxy's remote binder.
 */
package com.xiaomi.continuity.channel;

import sdkservice.ServiceConnector;
import app.security.SecurityUtils;
import app.security.PasswordGroups;
import app.security.ContinuityConnectionManagerStub;
import app.security.ContinuityConnectionManagerProxy;
import app.security.BinderDeathRecipient;
import sdkservice.BinderLookupTask;
import sdkservice.IContinuityConnectionManager;
import app.weltara.ConnectionFlag;
import app.callbacks.ChannelCallbackStub;
import app.cloudrequest.UiUtils;
import app.drasatia.RunnableTask;
import passwords.ProviderUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.xiaomi.continuity.ServiceName;
import com.xiaomi.continuity.weltara.LinkAddress;
import com.xiaomi.continuity.weltara.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import static java.util.Objects.requireNonNull;

class ContinuityConnectionManager {
    private static final String TAG = "ContinuityConnection.Manager";
    private final Context mContext;
    private final String mPackageName;
    /**
     * getInstance passes context.getApplicationContext() to the constructor, so this static field
     * holds the application context rather than the caller's context.
     */
    @SuppressLint("StaticFieldLeak")
    private static ContinuityConnectionManager sInstance;

    /**
     * Cached service handle. getService replaces it when it is missing or dead, and clearService
     * and unbindService set it to null; getService and unbindService's reset both hold this
     * instance's lock.
     */
    private IContinuityConnectionManager mService;
    /**
     * Null means the features have not been fetched yet or clearApiFeature has reset them, so the
     * next getApiFeature call asks the service. It also stays null when that query fails, so later
     * calls try again.
     */
    private String mApiFeature = null;
    /**
     * Holds at most one server listener per service name. registerChannelListener and
     * unregisterChannelListener synchronize on this map itself.
     */
    private final HashMap<ServiceName, ChannelInnerListenerStub> mServerChannelListener = new HashMap<>();
    /**
     * Opens a client channel to a device id and returns the service's result, where negative
     * values are failures. It returns -3 when no service handle is available or a RemoteException
     * is thrown, and -4 when the wifi aware medium is requested but not advertised. The listener
     * is wrapped in a SelfRemovingChannelListener, and that wrapper is what the service receives.
     */
    public int createChannel(String deviceId, ServiceName serviceName, ClientChannelOptionsV2 options, ChannelInnerListener listener, Executor executor) {
        requireNonNull(deviceId, "deviceId must not be null");
        requireNonNull(serviceName, "serviceName must not be null");
        requireNonNull(options, "options must not be null");
        requireNonNull(listener, "listener must not be null");
        requireNonNull(executor, "executor must not be null");
        // The final argument is 0 on this device-id path and 1 in the link-address overload.
        SelfRemovingChannelListener selfRemovingChannelListener = new SelfRemovingChannelListener(this, options.getTrustLevel(), listener, 0);
        int result;
        
        try {
            // Added before any check, so every failure path below must remove it: the -4 branch
            // does so directly, and any other negative result is handled at the end.
            addServiceListener(selfRemovingChannelListener);
            
            IContinuityConnectionManager service = getService();
            if (service == null) {
                result = -3;
            } else {
                // Defaults to the caller's own package. A non-empty custom name from the options
                // is used only when the app has FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP. For
                // example, a non-system app that passes a custom name still opens the channel as
                // mPackageName, and nothing is logged.
                String packageNameToUse = mPackageName;
                if (options.getPackageName() != null && !options.getPackageName().isEmpty()) {
                    ApplicationInfo info = mContext.getApplicationInfo();
                    // only system apps may use a custom package name
                    if (info != null && (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                        packageNameToUse = options.getPackageName();
                        Log.i(TAG, "current packageName:" + mPackageName + ", use custom packageName:" + packageNameToUse);
                       
                    }
                }
                
                // 4096 is the wifi aware medium
                if (options.getConnectMediumType() == 4096 && !checkApiFeatureWifiAwareChannel()) {
                    Log.e(TAG, "createChannel: wifi aware channel not support");
                    removeServiceListener(selfRemovingChannelListener);
                    return -4;
                }
                
                // With the user-data feature the V2 options are sent unchanged; otherwise they are
                // converted to legacy ClientChannelOptions and the older call is used.
                if (checkApiFeatureUserData()) {
                    result = ((ContinuityConnectionManagerProxy) service).openClientChannelV2(packageNameToUse, deviceId, serviceName, options, selfRemovingChannelListener);
                } else {
                    ClientChannelOptions legacyOptions = options.toClientChannelOptions();
                    result = ((ContinuityConnectionManagerProxy) service).openClientChannel(packageNameToUse, deviceId, serviceName, legacyOptions, selfRemovingChannelListener);
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, "createChannel:", e);
            result = -3;
        }
        // Every negative result, including the -3 from a missing service or a RemoteException,
        // unregisters the wrapper. Zero or positive results keep it registered for later
        // callbacks.
        if (result < 0) {
            removeServiceListener(selfRemovingChannelListener);
        }
        return result;
    }

    /**
     * Same flow as the device-id overload, but it connects by link address, always under
     * mPackageName with no custom-package check, and tags the wrapper with 1. The null-check
     * message for linkAddress reads deviceId.
     */
    public int createChannel(LinkAddress linkAddress, ServiceName serviceName, ClientChannelOptionsV2 options, ChannelInnerListener listener, Executor executor) {
        requireNonNull(linkAddress, "deviceId must not be null");
        requireNonNull(serviceName, "serviceName must not be null");
        requireNonNull(options, "options must not be null");
        requireNonNull(listener, "listener must not be null");
        requireNonNull(executor, "executor must not be null");
        SelfRemovingChannelListener selfRemovingChannelListener = new SelfRemovingChannelListener(this, options.getTrustLevel(), listener, 1);
        int result;
        
        try {
            addServiceListener(selfRemovingChannelListener);
            
            IContinuityConnectionManager service = getService();
            if (service == null) {
                result = -3;
            } else {
                // 4096 is the wifi aware medium
                if (options.getConnectMediumType() == 4096 && !checkApiFeatureWifiAwareChannel()) {
                    Log.e(TAG, "createChannel: wifi aware channel not support");
                    removeServiceListener(selfRemovingChannelListener);
                    return -4;
                }
                
                if (checkApiFeatureUserData()) {
                    result = ((ContinuityConnectionManagerProxy) service).connectClientChannelV2(mPackageName, linkAddress, serviceName, options, selfRemovingChannelListener);
                } else {
                    ClientChannelOptions legacyOptions = options.toClientChannelOptions();
                    result = ((ContinuityConnectionManagerProxy) service).connectClientChannel(mPackageName, linkAddress, serviceName, legacyOptions, selfRemovingChannelListener);
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, "createChannel:", e);
            result = -3;
        }
        if (result < 0) {
            removeServiceListener(selfRemovingChannelListener);
        }
        return result;
    }

    /**
     * Calls getApiFeature immediately. That goes through getService, so a null or dead stub
     * triggers a fresh lookup, which can wait up to three one-second attempts. The
     * ConnectionCleanupListener registered here stays on the shared list; nothing in this class
     * removes it.
     */
    private ContinuityConnectionManager(IContinuityConnectionManager service, Context context) {
        mService = service;
        mContext = context;
        mPackageName = context.getPackageName();
        this.getApiFeature();
        addServiceListener(new ConnectionCleanupListener(this));
    }

    /**
     * Returns the live map itself, not a copy. The register and unregister methods synchronize on
     * that map.
     */
    public static HashMap getServerChannelListener(ContinuityConnectionManager manager) {
        return manager.mServerChannelListener;
    }

    /**
     * The next getApiFeature call will query the service again instead of using the cached string.
     */
    public static void clearApiFeature(ContinuityConnectionManager manager) {
        manager.mApiFeature = null;
    }
  
    /**
     * Each check method below calls getApiFeature, so the first check can trigger a remote query.
     * It then tests one feature key with SecurityUtils.hasFeature.
     */
    private boolean checkApiFeatureChannelOptions() {
        return SecurityUtils.hasFeature(this.getApiFeature(), "channel.CHANNEL_SET_CHANNEL_OPTIONS");
    }

    private boolean checkApiFeatureQosDecision() {
        return SecurityUtils.hasFeature(this.getApiFeature(), "channel.RT_SUPPORT_QOS_DECISION");
    }

    private boolean checkApiFeatureSharedMemoryChannel() {
        return SecurityUtils.hasFeature(this.getApiFeature(), "channel.SUPPORT_SHARE_MEMORY");
    }

    private boolean checkApiFeatureStatusChanged() {
        return SecurityUtils.hasFeature(this.getApiFeature(), "channel.NOTIFY_QOS_STATUS_CHANGED");
    }

    private boolean checkApiFeatureSupportSdkNegotiation() {
        return SecurityUtils.hasFeature(this.getApiFeature(), "channel.SDK_SUPPORT_NEGOTIATION");
    }

    private boolean checkApiFeatureSupportServerOptions() {
        return SecurityUtils.hasFeature(this.getApiFeature(), "channel.SUPPORT_SERVER_OPTIONS");
    }

    private boolean checkApiFeatureUserData() {
        return SecurityUtils.hasFeature(this.getApiFeature(), "channel.CONFIRM_WITH_USER_DATA");
    }

    private boolean checkApiFeatureWifiAwareChannel() {
        return SecurityUtils.hasFeature(this.getApiFeature(), "channel.SUPPORT_WIFI_AWARE_CONNECT");
    }

    /**
     * Clears the handle without taking the instance lock; the next getService call performs a new
     * lookup.
     */
    public static void clearService(ContinuityConnectionManager manager) {
        manager.mService = null;
    }

 
    /**
     * Synchronized on the class, so only one instance is built. The first caller's context decides
     * mContext and later contexts are ignored. The lookup runs while holding the class lock, so a
     * slow lookup also delays other callers of getInstance.
     */
    public static synchronized ContinuityConnectionManager getInstance(Context context) {
        if (sInstance == null) {
            IContinuityConnectionManager stub = getSystemService(context);
            sInstance = new ContinuityConnectionManager(stub, context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Delegates to the platform helper RemoteException.rethrowFromSystemServer to get an unchecked
     * exception for a binder failure.
     */
    private RuntimeException getRuntimeException(RemoteException e) {
        return e.rethrowFromSystemServer();
    }

    /**
     * Reuses the cached proxy only while its binder is alive and answers a ping; otherwise it runs
     * the full lookup again. The instance lock stops two threads from looking up at once. It can
     * still return null, and callers treat null as "service not bound".
     */
    private synchronized IContinuityConnectionManager getService() {
        if (mService == null 
            || !((ContinuityConnectionManagerProxy)mService).asBinder().isBinderAlive() 
            || !((ContinuityConnectionManagerProxy)mService).asBinder().pingBinder()) {
            mService = getSystemService(mContext);
        }
        if (mService == null) {
            Log.e(TAG, "get Service binder fail");
        }
        return mService;
    }

    /**
     * Makes up to three attempts, each waiting at most one second for the BinderLookupTask result.
     * Any exception, including a timeout, is printed and the loop moves to the next attempt. It
     * returns null when all three attempts get no binder.
     */
    private static IContinuityConnectionManager getSystemService(Context context) {
        PasswordGroups connection = PasswordGroups.bindService(context);
        IBinder binder = null;

        for (int retry = 0; retry < 3; retry++) {
            try {
                // get with a one-second limit bounds each attempt, so the worst case before giving
                // up is about three seconds plus submit time.
                binder = (IBinder) ((ServiceConnector) connection.mConnector).submit(new BinderLookupTask()).get(1L, TimeUnit.SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (binder == null) {
                continue;
            }

            // Locked because unbindService changes the same list. The contains check means
            // repeated lookups add continuity_connection only once.
            synchronized ((ArrayList) connection.mGroupNames) {
                if (!((ArrayList) connection.mGroupNames).contains("continuity_connection")) {
                    ((ArrayList) connection.mGroupNames).add("continuity_connection");
                }
            }
            break;
        }

        if (binder != null) {
            // reading the field loads the stub class
            int stubState = ContinuityConnectionManagerStub.DEFAULT_CODE;
            // A binder in the same process gives back its local implementation directly. A remote
            // binder is wrapped in a new proxy whose remote field holds it, and the hand-built
            // transactions below use that field.
            IInterface iface = binder.queryLocalInterface("com.xiaomi.continuity.IContinuityConnectionManager");
            if (iface != null && iface instanceof IContinuityConnectionManager) {
                return (IContinuityConnectionManager) iface;
            }
            ContinuityConnectionManagerProxy proxy = new ContinuityConnectionManagerProxy();
            proxy.remote = binder;
            return proxy;
        }

        Log.e(TAG, "getSystemService fail");
        return null;
    }

 
    /**
     * Returns a new ConnectionFlag at once and does the rest on the executor. When the service is
     * missing or lacks the qos-decision feature, the task sets flag.connected to true, so the
     * caller sees the change later rather than on return. deviceId is null-checked but executor is
     * not, so a null executor fails at execute.
     */
    public ConnectionFlag chooseBizBestMedium(String deviceId, ChannelBase channel, Executor executor) {
        requireNonNull(deviceId, "deviceId must not be null");
        
        ConnectionFlag flag = new ConnectionFlag();
        
        // Runs on the executor's thread, where getService may block on a binder lookup.
        executor.execute(() -> {
            IContinuityConnectionManager service = getService();
            if (service == null) {
                Log.e(TAG, "service not bind.");
                // Written under the flag's own monitor so a reader that synchronizes on the flag
                // sees the update; the guard makes the change happen only once.
                synchronized (flag) {
                    if (!flag.connected) {
                        flag.connected = true;
                    }
                }
                return;
            }   
            if (!checkApiFeatureQosDecision()) {
                Log.e(TAG, "not support qos decision");
                synchronized (flag) {
                    if (!flag.connected) {
                        flag.connected = true;
                    }
                }
                return;
            }
            
            Bundle extras = new Bundle();
            // fails with a NullPointerException once both checks pass
            throw new NullPointerException();
        });
        return flag;
    }

    /**
     * The service is fetched before the feature check, and the check can call getService again
     * through getApiFeature. Returns -4 when the channel-options feature is missing, otherwise the
     * remote result, and 1101000 when the service is absent or the call throws.
     */
    public int GetChannelOptions(int channelId, Bundle extras, Bundle invokeExtras){
        IContinuityConnectionManager service = getService();
        if (!checkApiFeatureChannelOptions()) {
            Log.e(TAG, "Runtime not supported, setchanneloptions feature is not available");
            return -4;
        }
        try {
            if (service != null) {
                return ((ContinuityConnectionManagerProxy) service).registerConnection(channelId, extras, invokeExtras);
            }
            Log.e(TAG, "service not bind.");
            return 1101000;
        } catch (RemoteException e) {
            Log.e(TAG, "GetConnectionOptions:", e);
            return 1101000;
        }
    }

    /**
     * Same outcomes as GetChannelOptions, but extras must be non-null here, and the remote call
     * takes only channelId and extras.
     */
    public int SetChannelOptions(int channelId, Bundle extras){
        requireNonNull(extras, "extras must not be null");
        IContinuityConnectionManager service = getService();
        if (!checkApiFeatureChannelOptions()) {
            Log.e(TAG, "Runtime not supported, setchanneloptions feature is not available");
            return -4;
        }
        try {
            if (service != null) {
                return ((ContinuityConnectionManagerProxy) service).closeConnection(channelId, extras);
            }
            Log.e(TAG, "service not bind.");
            return 1101000;
        } catch (RemoteException e) {
            Log.e(TAG, "SetConnectionOptions:", e);
            return 1101000;
        }
    }

    /**
     * bindService is called to obtain the shared connection object, and the listener goes on that
     * object's copy-on-write list. Adding the same listener twice stores it twice, and one
     * removeServiceListener call takes out only one copy.
     */
    public void addServiceListener(BinderDeathRecipient listener) {
        PasswordGroups connection = PasswordGroups.bindService(mContext);
        requireNonNull(listener);
        ((CopyOnWriteArrayList) connection.listeners).add(listener);
    }

    /**
     * Uses the newest confirm form the service supports. With SDK negotiation it sends the full
     * options; with the user-data feature it sends only the user-data string; otherwise it sends
     * raw transaction 5 with channelId and errorCode. Returns 0 after the chosen call and 1101000
     * when the service is null or a RemoteException is thrown. options is dereferenced on the
     * user-data path, so it must be non-null there.
     */
    public int confirmChannel(int channelId, int errorCode, ChannelConfirmOptions options) {
        IContinuityConnectionManager service = getService();
        try {
            if (service != null) {
                if (checkApiFeatureSupportSdkNegotiation()) {
                    ((ContinuityConnectionManagerProxy) service).confirmChannel(channelId, errorCode, options);
                } else if (checkApiFeatureUserData()) {
                    String userData = options.getUserData();
                    ((ContinuityConnectionManagerProxy) service).setChannelState(channelId, errorCode, userData);
                } else {
                    ContinuityConnectionManagerProxy proxy = (ContinuityConnectionManagerProxy) service;
                    // Both Parcels come from the platform pool and are recycled in the finally
                    // block, whether transact or readException throws.
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.xiaomi.continuity.IContinuityConnectionManager");
                        data.writeInt(channelId);
                        data.writeInt(errorCode);
                        proxy.remote.transact(5, data, reply, 0);
                        // readException raises here any exception the service recorded in the
                        // reply, so a remote failure is not mistaken for success.
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
                return 0;
            }
            Log.e(TAG, "Cannot confirm channel because service not bind.");
        } catch (RemoteException e) {
            Log.e(TAG, "confirmChannel:", e);
        }
        return 1101000;
    }

    /**
     * Sends raw transaction 6 with only the channel id and returns 0 once it completes. Returns
     * 1101000 when the service is missing or a RemoteException is thrown.
     */
    public int destroyChannel(int channelId) {
        IContinuityConnectionManager service = getService();
        try {
            if (service != null) {
                ContinuityConnectionManagerProxy proxy = (ContinuityConnectionManagerProxy) service;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.continuity.IContinuityConnectionManager");
                    data.writeInt(channelId);
                    proxy.remote.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return 0;
            }
            Log.e(TAG, "Cannot destroy channel because service not bind.");
            return 1101000;
        } catch (RemoteException e) {
            Log.e(TAG, "destroyChannel:", e);
            return 1101000;
        }
    }

    /**
     * Queries transaction 10 only while mApiFeature is null, then caches the reply string. The
     * method is not synchronized, so two threads can both query and both write the same field. A
     * RemoteException is printed and leaves the field null, so the next caller tries again.
     */
    public String getApiFeature() {
        if (mApiFeature == null) {
            IContinuityConnectionManager service = getService();
            if (service != null) {
                try {
                    ContinuityConnectionManagerProxy proxy = (ContinuityConnectionManagerProxy) service;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.xiaomi.continuity.IContinuityConnectionManager");
                        proxy.remote.transact(10, data, reply, 0);
                        reply.readException();
                        mApiFeature = reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        return mApiFeature;
    }

    /**
     * Returns the service's bundle. When the service is missing or the call throws, it builds a
     * new Bundle with 1101000 stored under the result key.
     */
    public Bundle getChannelInfoExt(int channelId, int dataType) {
        IContinuityConnectionManager service = getService();
        if (service != null) {
            try {
                return ((ContinuityConnectionManagerProxy) service).getConnectionInfo(channelId, dataType);
            } catch (RemoteException e) {
                Log.e(TAG, "getChannelInfoExt:", e);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("result", 1101000);
        return bundle;
    }

    /**
     * Sends transaction 14, with the service name written as a nullable parcelable followed by the
     * channel id. It does this only when the service advertises NOTIFY_SERVER_CONNECTED; without
     * that feature it returns without sending. Failures are only logged, so callers get no result.
     */
    public void notifyChannelServerConnected(ServiceName serviceName, int channelId) {
        IContinuityConnectionManager service = getService();
        try {
            if (service != null) {
                if (SecurityUtils.hasFeature(getApiFeature(), "channel.NOTIFY_SERVER_CONNECTED")) {
                    ContinuityConnectionManagerProxy proxy = (ContinuityConnectionManagerProxy) service;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.xiaomi.continuity.IContinuityConnectionManager");
                        UiUtils.writeNullableParcelable(data, serviceName);
                        data.writeInt(channelId);
                        proxy.remote.transact(14, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
                return;
            }
            Log.e(TAG, "Cannot notify channel connected success because service not bind.");
        } catch (RemoteException e) {
            Log.e(TAG, "notifyChannelServerConnected:", e);
        }
    }

    /**
     * Reports the failure through the same proxy call that notifyChannelServerCreated uses,
     * passing 0 where that method passes the port.
     */
    public void notifyChannelServerCreateFailed(int channelId) {
        IContinuityConnectionManager service = getService();
        try {
            if (service != null) {
                ((ContinuityConnectionManagerProxy) service).disconnect(channelId, 0);
                return;
            }
            Log.e(TAG, "Cannot notify channel created failed because service not bind.");
        } catch (RemoteException e) {
            Log.e(TAG, "notifyChannelServerCreateFailed:", e);
        }
    }

    /**
     * Accepts ports 1 to 65535 only. Anything else, such as 0 or 70000, is logged and passed to
     * notifyChannelServerCreateFailed, which sends 0 for this channel.
     */
    public void notifyChannelServerCreated(int channelId, int port) {
        if (port > 0 && port <= 65535) {
            IContinuityConnectionManager service = getService();
            try {
                if (service != null) {
                    ((ContinuityConnectionManagerProxy) service).disconnect(channelId, port);
                    return;
                }
                Log.e(TAG, "Cannot notify channel created success because service not bind.");
            } catch (RemoteException e) {
                Log.e(TAG, "notifyChannelServerCreated:", e);
            }
            return;
        }
        Log.e(TAG, ProviderUtils.appendInt(port, "invalid port = "));
        notifyChannelServerCreateFailed(channelId);
    }

    /**
     * The map lock is held for the whole registration, so two callers with the same service name
     * cannot both pass the duplicate check. Throws RuntimeException when a listener is already
     * registered for that name. Returns 1101000 when the service is null or the open throws.
     */
    public int registerChannelListener(ServiceName serviceName, ServerChannelOptionsV2 options, ChannelInnerListener listener, Executor executor) {
        requireNonNull(serviceName, "serviceName must not be null");
        requireNonNull(options, "options must not be null");
        requireNonNull(listener, "listener must not be null");
        requireNonNull(executor, "executor must not be null");
        try {
            synchronized (mServerChannelListener) {
                IContinuityConnectionManager service = getService();
                if (service != null) {
                    if (mServerChannelListener.get(serviceName) != null) {
                        throw new RuntimeException("already register");
                    }
                    options.getTrustLevel();
                    ChannelInnerListenerStub stub = new ChannelInnerListenerStub(listener);
                    // The stub goes on the shared listener list and into the map before the remote
                    // open; the two blocks below undo both steps.
                    addServiceListener(stub);
                    mServerChannelListener.put(serviceName, stub);
                    int channelid;
                    try {
                        if (checkApiFeatureSupportServerOptions()) {
                            channelid = ((ContinuityConnectionManagerProxy) service).openServerChannelV2(mPackageName, serviceName, options, stub);
                        } else {
                            ServerChannelOptions legacyOptions = options.toServerChannelOptions();
                            channelid = ((ContinuityConnectionManagerProxy) service).openServerChannel(mPackageName, serviceName, legacyOptions, stub);
                        }
                    } catch (RemoteException e) {
                        mServerChannelListener.remove(serviceName);
                        removeServiceListener(stub);
                        // Rethrown after cleanup so the outer catch logs it and the method returns
                        // 1101000.
                        throw e;
                    }
                    // Any nonzero result rolls back. For example, a return of 5 removes the map
                    // entry and the listener, and 5 is still returned to the caller.
                    if (channelid != 0) {
                        mServerChannelListener.remove(serviceName);
                        removeServiceListener(stub);
                    }
                    return channelid;
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException registerChannelListener:", e);
        }
        return 1101000;
    }
 
    /**
     * Removes one equal element from the shared list. Unlike addServiceListener, it has no null
     * check, and removing a listener that is not registered does nothing.
     */
    public void removeServiceListener(BinderDeathRecipient listener) {
        PasswordGroups connection = PasswordGroups.bindService(mContext);
        ((CopyOnWriteArrayList) connection.listeners).remove(listener);
    }

    /**
     * Wraps the callback and executor in a ChannelCallbackStub that carries the send result back.
     * Returns the service's code, or 3 when the service is missing or the call throws.
     */
    public int send(int channelId, byte[] data, Bundle extras, SendResultCallback callback, Executor executor) {
        requireNonNull(data, "data must not be null");
        requireNonNull(callback);
        requireNonNull(executor);
        IContinuityConnectionManager service = getService();
        try {
            if (service != null) {
                ChannelCallbackStub stub = new ChannelCallbackStub(callback, executor);
                return ((ContinuityConnectionManagerProxy) service).sendData(channelId, data, extras, stub);
            }
            Log.e(TAG, "Cannot send data because service not bind.");
            return 3;
        } catch (RemoteException e) {
            Log.e(TAG, "send:", e);
            return 3;
        }
    }

    /**
     * Same flow as send, but it passes a file descriptor instead of a byte array. The null-check
     * message for sharedMemFd reads data.
     */
    public int sendSharedMemory(int channelId, ParcelFileDescriptor sharedMemFd, Bundle options, SendResultCallback callback, Executor executor) {
        requireNonNull(sharedMemFd, "data must not be null");
        requireNonNull(callback);
        requireNonNull(executor);
        IContinuityConnectionManager service = getService();
        try {
            if (service != null) {
                ChannelCallbackStub stub = new ChannelCallbackStub(callback, executor);
                return ((ContinuityConnectionManagerProxy) service).sendFileDescriptor(channelId, sharedMemFd, options, stub);
            }
            Log.e(TAG, "Cannot sendSharedMemory data because service not bind.");
            return 3;
        } catch (RemoteException e) {
            Log.e(TAG, "send:", e);
            return 3;
        }
    }

    /**
     * Does nothing when no handle is cached. Removes this manager's group name, then releases the
     * connector if the list is empty or holds only universal_feature_manager_service. For example,
     * [continuity_connection, universal_feature_manager_service] becomes one entry and is
     * released, while any other remaining name keeps the connector bound.
     */
    public void unbindService() {
        if (mService != null) {
            Log.i(TAG, "unbind Connection Service");
            PasswordGroups connection = PasswordGroups.bindService(mContext);
            synchronized ((ArrayList) connection.mGroupNames) {
                if (((ArrayList) connection.mGroupNames).contains("continuity_connection")) {
                    ((ArrayList) connection.mGroupNames).remove("continuity_connection");
                }
                // release the connector once no other group but the feature manager is left
                if (((ArrayList) connection.mGroupNames).isEmpty() || ((ArrayList) connection.mGroupNames).size() == 1
                        && ((ArrayList) connection.mGroupNames).contains("universal_feature_manager_service")) {
                    ((ArrayList) connection.mGroupNames).clear();
                    // Release means clearing the group list, setting mUnbindRequested and posting
                    // a RunnableTask built from the connector to the connector's handler.
                    ServiceConnector connector = (ServiceConnector) connection.mConnector;
                    connector.mUnbindRequested = true;
                    connector.mHandler.post(new RunnableTask(2, connector));
                }
            }
            // Uses the same lock as getService, so this reset cannot interleave with a lookup in
            // progress; the next getService call looks up again.
            synchronized (this) {
                mService = null;
            }
        }
    }

    /**
     * Removes the map entry and the shared listener first, so the local registration is gone even
     * if the remote step fails. Returns 1103000 when nothing was registered and 1101000 when the
     * service is missing or a RemoteException is thrown. Otherwise it returns the int the service
     * sends back for transaction 2.
     */
    public int unregisterChannelListener(ServiceName serviceName) {
        requireNonNull(serviceName, "serviceName must not be null");
        try {
            synchronized (mServerChannelListener) {
                ChannelInnerListenerStub listener = mServerChannelListener.remove(serviceName);
                if (listener == null) {
                    Log.e(TAG, "Cannot unregister channel listener because it is never registered.");
                    return 1103000;
                }
                removeServiceListener(listener);
                IContinuityConnectionManager service = getService();
                if (service == null) {
                    Log.e(TAG, "Cannot unregister channel listener because service not bind.");
                    return 1101000;
                }
                ContinuityConnectionManagerProxy proxy = (ContinuityConnectionManagerProxy) service;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.continuity.IContinuityConnectionManager");
                    UiUtils.writeNullableParcelable(data, serviceName);
                    proxy.remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, "unregisterChannelListener:", e);
            return 1101000;
        }
    }
}
