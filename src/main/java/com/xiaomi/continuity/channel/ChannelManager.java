/*
 * Provides a process-wide entry point for channel operations, created lazily by the first
 * getInstance call and backed by a native NChannelManager. Construction passes the connection
 * manager to the native layer and registers a ConnectionDeathListener with it, which reposts
 * reconnectTask on the main handler when the service binder dies. Confirm, destroy, register and
 * unregister calls check their arguments, log, and delegate to the native manager.
 */
package com.xiaomi.continuity.channel;

import android.os.Handler;
import android.os.Looper;

import app.drasatia.RunnableTask;
import app.weltara.WeltaraLog;

import com.miui.passwords.credential.service.ContinuityAuthService;
import com.xiaomi.continuity.ServiceName;
import com.xiaomi.continuity.weltara.utils.Log;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class ChannelManager {
   /**
    * 获取ChannelManager的单例
    */
   public static synchronized ChannelManager getInstance(
       ContinuityAuthService service) {
      // Synchronized so concurrent first calls build only one instance; the service argument is
      // used only on that first call and ignored afterwards.
      if (instance == null) {
         ContinuityConnectionManager manager = ContinuityConnectionManager.getInstance(service);
         instance = new ChannelManager(service, manager);
      }

      return instance;
   }

   public static ChannelManager instance;
   public final Handler mainHandler = new Handler(Looper.getMainLooper());
   public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
   public final NChannelManager channelManager;
   /**
    * Posted by ConnectionDeathListener on mainHandler, which removes any pending copy before
    * reposting, so that path queues at most one.
    */
   public final RunnableTask reconnectTask = new RunnableTask(20, this);

   public ChannelManager(ContinuityAuthService service,ContinuityConnectionManager manager) {
      Objects.requireNonNull(manager);
      // The native manager receives the application context rather than the service object itself.
      channelManager = new NChannelManager(service.getApplicationContext(),manager);
      ConnectionDeathListener connectionDeathListener =
              new ConnectionDeathListener(this);
      manager.addServiceListener(connectionDeathListener);
   }


   /**
    * 该接口用于确认连接请求。
    *
    * @param channelId - 连接的channelID
    */
   public final void confirmChannel(int channelId) {
      // Confirms with extra int 0 and no extra string; the native return code is not passed to the
      // caller.
      channelManager.confirmChannel(channelId, 0, null);
   }

   /**
    * Destroy an existed channel.
    *
    * @param channelId the id of a channel to be destroyed.
    * @return the result code
    */
   public final int destroyChannel(int channelId) {
      return channelManager.destroyChannel(channelId);
   }

   /**
    * Register service named as serviceName.
    *
    * @param serviceName servce name
    * @param options channel options
    * @param listener channel listener
    * @param executor cb executor
    */
   public final void registerChannelListener(ServiceName serviceName,
                                        ServerChannelOptions options,
                                        ChannelListener listener,
                                        Executor executor) {
      Objects.requireNonNull(serviceName);
      Objects.requireNonNull(listener);
      Objects.requireNonNull(executor);
      // A null options argument becomes trust level 16 in the V2 wrapper, with no optional values.
      ServerChannelOptionsV2 channelOptionsV2 = new ServerChannelOptionsV2(options);

      String nameDesc = serviceName.toMergeString();
      int level = channelOptionsV2.getTrustLevel();
      String desc = listener.getClass().getSimpleName();
      boolean logEnabled = WeltaraLog.DEBUG;
      // The log line joins the merged service name, trust level and listener class, e.g.
      // "serviceName: X, trustLevel:16, listener:MyListener".
      Log.i("ContinuityChannel.Manager", "registerChannelListener, serviceName: " + nameDesc +
              ", trustLevel:" + level + ", listener:" + desc + ", version:5.0.136.10.0625201");
      // The native result code is not returned to the caller.
      channelManager.registerChannelListener(serviceName, channelOptionsV2, listener, executor);
   }

   /**
    * Unregister service named as serviceName.
    *
    * @param serviceName service name
    */
   public final void unregisterChannelListener(ServiceName serviceName) {
      Objects.requireNonNull(serviceName);
      String nameDesc = serviceName != null ? serviceName.toString() : null;
      boolean logEnabled = WeltaraLog.DEBUG;
      Log.i("ContinuityChannel.Manager", "unregisterChannelListener, serviceName: " + nameDesc +
              ", version:5.0.136.10.0625201");
      // As with registration, the native status is not returned.
      channelManager.unregisterChannelListener(serviceName);
   }

}
