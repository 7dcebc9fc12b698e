/*
 * Binds on demand to a remote key chain service and gets app keys from it, caching them by key id.
 * getAppKey checks the cache, then serializes work per key id through lock objects in
 * pendingLocks. fetchAppKey and requestAppKey bind the service, send a one-way call carrying a
 * pooled callback, read the callback's result and store it in appKeyCache. bindKeyChainService
 * waits on this object's monitor until onServiceConnected stores the service and calls notifyAll.
 * decryptAppKey unwraps an RSA-encrypted key field with the transfer private key.
 */
package app.logging;

import receiver.DebugModeReceiver;

import app.drasatia.RunnableTask;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

import app.passwords.crypto.PasswordException;

import app.autofill2.FillResponseBuilder;

public final class AppKeyServiceManager
  implements ServiceConnection {
  /**
   * Volatile so the double-checked locking in getInstance never sees a partly built instance.
   */
  public static volatile AppKeyServiceManager instance;
  public Context context;
  public String nameSpace;
  
  public volatile boolean serviceBound;
  public volatile boolean serviceReady;
  public KeyChainService keyChainService;
  
  /**
   * Registered in onServiceConnected and unregistered in onServiceDisconnected, so it is only
   * registered while connected.
   */
  public final DebugModeReceiver keyChainReceiver = new DebugModeReceiver(3, this);
  public final Object lock = new Object();
  
  /**
   * Holds the result of the most recent requestAppKey call, or null if that call produced none.
   */
  public volatile CachedAppKey latestAppKey;
  /**
   * Maps a boxed Long key id to its CachedAppKey; every read and write here takes this object's
   * monitor.
   */
  public final HashMap appKeyCache = new HashMap();
  /**
   * Maps a boxed Long key id to the lock object that getAppKey uses to let only one fetch per id
   * run at a time.
   */
  public final HashMap pendingLocks = new HashMap();
  /**
   * Counts in-flight requestAppKey and fetchAppKey calls; it is raised before binding and lowered
   * in their finally blocks.
   */
  public final AtomicInteger pendingRequests = new AtomicInteger();
  
  public static AppKeyServiceManager getInstance() {
    if (instance == null)
      synchronized (AppKeyServiceManager.class) {
        if (instance == null)
          instance = new AppKeyServiceManager(); 
      }  
    return instance;
  }

  @Override
  public final synchronized void onServiceConnected(ComponentName name, IBinder binder) {
    KeyChainService service;
    if (binder == null) {
      service = null;
    } else {
      IInterface localInterface = binder.queryLocalInterface("com.xiaomi.e2ee.appkey.IBrivaTorKeyChainService");
      // A non-null local interface means the service lives in this process and can be called
      // directly; otherwise the raw binder is wrapped in a proxy that marshals calls.
      if (localInterface != null && localInterface instanceof KeyChainService) {
        service = (KeyChainService) localInterface;
      } else {
        KeyChainServiceProxy proxy = new KeyChainServiceProxy();
        service = proxy;
        proxy.remote = binder;
      }
    }
    keyChainService = service;
    // Wakes any thread in bindKeyChainService that is waiting for the service to arrive.
    notifyAll();
    IntentFilter filter = new IntentFilter("com.cloud.e2ee.E2EE_STATUS_CHANGED");
    // From API 33 a dynamically registered receiver needs an explicit export flag; 2 is
    // RECEIVER_EXPORTED.
    if (Build.VERSION.SDK_INT >= 33) {
      context.registerReceiver(keyChainReceiver, filter, 2);
    } else {
      context.registerReceiver(keyChainReceiver, filter);
    } 
    Log.i("AppKeyServiceManager_Log", "onServiceConnected");
  }

  @Override
  public final synchronized void onServiceDisconnected(ComponentName name) {
    keyChainService = null;
    serviceBound = false;
    context.unregisterReceiver(keyChainReceiver);
    Log.i("AppKeyServiceManager_Log", "onServiceDisconnected");
  }
  
  public final KeyChainService bindKeyChainService() throws RemoteException, InterruptedException {
    synchronized (this) {
      if (!serviceBound) {
        Intent intent = new Intent();
        intent.setAction("com.cloud.action.BRIVATOR_KEYCHAIN");
        intent.setPackage("com.miui.cloudservice");
        // Flag 1 is BIND_AUTO_CREATE. A refused bind returns null, which callers log and treat as
        // a quiet failure rather than an exception.
        if (!context.bindService(intent, this, 1))
          return null; 
        serviceBound = true;
      } 
      // wait releases the monitor so the synchronized onServiceConnected can run. It waits once,
      // for at most 30 s; a timeout or an early wake-up both fall through to the check below.
      if (keyChainService == null)
        wait(30000L); 
      if (keyChainService == null)
        throw new RemoteException("bind service time out"); 
      return keyChainService;
    } 
  }

  public final void scheduleCleanup() {
    ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    // The one-thread scheduler is shut down at once, but shutdown still runs already-scheduled
    // delayed tasks, so the task runs after 30 s and the thread then ends.
    scheduler.schedule(new RunnableTask(4, this), 30000L, TimeUnit.MILLISECONDS);
    scheduler.shutdown();
  }

  public final void requestAppKey() throws PasswordException, InterruptedException {
    AppKeyCallback callback = AppKeyCallbackPool.obtain();
    String publicKey = PasswordsUtils.getTransferPublicKey();
    boolean recycleCallback = true;
    try {
      pendingRequests.incrementAndGet();
      KeyChainService service = bindKeyChainService();
      if (service == null) {
        Log.i("AppKeyServiceManager_Log", "bind service failed, return");
        return;
      } 
      ((KeyChainServiceProxy) service).transactRequestAppKey(nameSpace, publicKey, callback);
      latestAppKey = callback.getResult();
      // A null result leaves the cache untouched, though latestAppKey is still overwritten with
      // null.
      if (latestAppKey != null)
        synchronized (this) {
          appKeyCache.put(latestAppKey.keyId, latestAppKey);
        }
    } catch (RemoteException e) {
      // a callback whose remote call failed is not put back into the pool
      recycleCallback = false;
      throw new PasswordException(e.getMessage());
    } finally {
      // This block runs on every path, including the early return when binding fails. Each request
      // therefore lowers the counter it raised and schedules one cleanup.
      if (recycleCallback) {
        callback.reset();
        AppKeyCallbackPool.recycle(callback); 
      }
      pendingRequests.decrementAndGet();
      scheduleCleanup();
    } 
  }

  public final CachedAppKey getCachedAppKey(long keyId) {
    synchronized (this) {
      // Boxes the id to match the Long keys produced by autoboxing result.keyId in the put calls.
      return (CachedAppKey)appKeyCache.get(Long.valueOf(keyId));
    }
  }

  public final void fetchAppKey(long keyId) throws PasswordException, InterruptedException {
    // Quick exit before a callback is taken from the pool or the service is bound.
    if (getCachedAppKey(keyId) != null)
      return; 
    AppKeyCallback callback = AppKeyCallbackPool.obtain();
    String publicKey = PasswordsUtils.getTransferPublicKey();
    boolean recycleCallback = true;
    try {
      pendingRequests.incrementAndGet();
      KeyChainService service = bindKeyChainService();
      if (service == null) {
        Log.i("AppKeyServiceManager_Log", "bind service failed, return");
        return;
      } 
      ((KeyChainServiceProxy) service).transactFetchAppKey(nameSpace, keyId, publicKey, callback);
      CachedAppKey result = callback.getResult();
      if (result != null)
        synchronized (this) {
          appKeyCache.put(result.keyId, result);
        }
    } catch (RemoteException e) {
      // a callback whose remote call failed is not put back into the pool
      recycleCallback = false;
      throw new PasswordException(e.getMessage());
    } finally {
      if (recycleCallback) {
        callback.reset();
        AppKeyCallbackPool.recycle(callback); 
      }
      pendingRequests.decrementAndGet();
      scheduleCleanup();
    } 
  }

  public final CachedAppKey getAppKey(long keyId) throws PasswordException, InterruptedException {
    // Both fields must be set before any key is requested, since binding uses context and each
    // remote call sends nameSpace.
    if (context == null || nameSpace == null)
      throw new IllegalArgumentException("context is null or nameSpace is null"); 
    CachedAppKey cache = getCachedAppKey(keyId);
    if (cache != null)
      return cache; 
    Object keyLocker = null;
    // The lock object is looked up and created under this object's monitor, so two threads asking
    // for the same id always get the same object.
    synchronized (this) {
      keyLocker = pendingLocks.get(Long.valueOf(keyId));
      if (keyLocker == null) {
        keyLocker = new Object();
        pendingLocks.put(Long.valueOf(keyId), keyLocker);
      } 
    } 
    // A second thread blocked here for the same id finds the cache filled by the first and skips
    // the remote call; different ids use different locks and run in parallel.
    synchronized (keyLocker) {
      if (getCachedAppKey(keyId) == null)
        fetchAppKey(keyId); 
    } 
    // Can still be null, for example when binding failed or the callback produced no result.
    return getCachedAppKey(keyId);
  }

  public static String decryptAppKey(String data) throws PasswordException, JSONException {
    // The input is a JSON object whose DECRYPT_APPKEY field holds Base64 RSA ciphertext. The same
    // field is overwritten with the Base64 plaintext and all other fields are kept; a missing
    // field throws JSONException.
    JSONObject jsonObject = new JSONObject(data);
    String keyString = jsonObject.getString("DECRYPT_APPKEY");
    String decryptResult = null;
    try {
      PrivateKey privateKey = PasswordsUtils.getTransferPrivateKey();
      Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
      // Mode 2 is Cipher.DECRYPT_MODE. The transformation matches the ECB and OAEP settings the
      // transfer key is generated with.
      cipher.init(2, privateKey);
      byte[] decryptByte = cipher.doFinal(FillResponseBuilder.decodeBase64(keyString));
      decryptResult = FillResponseBuilder.encodeBase64String(decryptByte);
    } catch (NoSuchAlgorithmException|NoSuchPaddingException|InvalidKeyException|IllegalBlockSizeException|BadPaddingException e) {
      throw new PasswordException(e);
    } 
    jsonObject.put("DECRYPT_APPKEY", decryptResult);
    return jsonObject.toString();
  }
}
