/*
 * Binds to a service through an Intent and exposes the resulting interface under a shared lock.
 * bindService starts the bind and waits up to 20 seconds on the lock's condition. On connect,
 * ServiceConnectionHandler kind 0 calls setService, which links the death recipient, converts the
 * binder with MultiModeHandler and signals all waiters. On disconnect or binder death,
 * onBinderDied unlinks the recipient, clears the service and notifies listeners. getService,
 * setService and bindService all use the same ReentrantLock from connectionLock.owner.
 */
package app.weltara;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

import app.compat.MultiModeHandler;
import app.passwords.crypto.SavedStateController;
import com.xiaomi.continuity.weltara.utils.Log;

import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 服务绑定管理器。
 */
public final class WeltaraServiceManager {

	/**
	 * 单线程池, 队列容量 256, 队列满时丢弃最旧任务
	 */
	public static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
			new ArrayBlockingQueue<>(256, true), new ThreadPoolExecutor.DiscardOldestPolicy());

	/**
	 * 服务绑定等待超时 (条件等待 20 秒)
	 */
	public static final Long BIND_TIMEOUT_SECONDS = 20L;

	/**
	 * Guarded by the connectionLock owner lock; it is read through getService and written only in
	 * setService.
	 */
	public IInterface service;

	/**
	 * binder 死亡回调
	 */
	public final DeathHandler deathRecipient = new DeathHandler(0, this);

	/**
	 * 上下文的 ApplicationContext。
	 */
	public final Context context;

	public final Intent intent;

	/**
	 * Set to "WeltaRaManager" by the constructor; it is used as the log tag here and in
	 * ServiceConnectionHandler.
	 */
	public final String tag;

	/**
	 * 接口转换器
	 */
	public final MultiModeHandler stubFactory;

	/**
	 * 监听器通知器
	 */
	public final ListenerNotifier listenerRegistry;

	/**
	 * 同步锁/条件。
	 */
	public final SavedStateController connectionLock;

	/**
	 * ServiceConnection 实现
	 */
	public final ServiceConnectionHandler connection;

	public WeltaraServiceManager(Context context, Intent intent, MultiModeHandler stubFactory,
			ListenerNotifier listenerRegistry) {
		Objects.requireNonNull(context);
		// Keeping the application context stops the manager from holding an Activity or another
		// short-lived context for its whole lifetime.
		this.context = context.getApplicationContext();
		this.intent = intent;
		this.tag = "WeltaRaManager";
		this.stubFactory = stubFactory;
		this.listenerRegistry = listenerRegistry;
		// connectionLock supplies the ReentrantLock (owner) and the Condition (registry) that
		// bindService, getService and setService cast and share.
		this.connectionLock = new SavedStateController(2);
		// Kind 0 sends connect and disconnect callbacks back into setService and onBinderDied.
		this.connection = new ServiceConnectionHandler(0, this);
	}

	/**
	 * binder 断开时: 解除死亡监听, 清空 service 并通知监听器。
	 */
	public void onBinderDied() {
		Log.i(tag, "binderDied()", new Object[0]);
		IInterface svc = getService();
		// With no service there is nothing to unlink or clear, and listeners are not notified.
		if (svc == null) return;
		try {
			// unlinkToDeath throws NoSuchElementException if the recipient was not linked;
			// catching it lets clearing and notification still run.
			svc.asBinder().unlinkToDeath(deathRecipient, 0);
		} catch (NoSuchElementException | NullPointerException ex) {
			ex.printStackTrace();
		}
		// setService(null) also calls signalAll, so a thread waiting in bindService stops waiting
		// early.
		setService(null);
		listenerRegistry.notifyListeners();
	}

	/**
	 * 绑定服务并等待连接, 最多等待 {@link #BIND_TIMEOUT_SECONDS} 秒。
	 */
	public void bindService() throws InterruptedException {
		Log.d(tag, "binderService()", new Object[0]);
		{
			ReentrantLock ownerLock = (ReentrantLock) connectionLock.owner;
			ownerLock.lock();
			try {
				// await releases the lock, so while one caller waits, a second caller finds
				// initialized true and only waits without binding again.
				if (!connectionLock.initialized) {
					this.connectionLock.initialized = true;
					boolean debug = WeltaraLog.DEBUG;
					context.bindService(intent, connection,
							Context.BIND_AUTO_CREATE);
				}
				// await returns false on timeout, so the logged value is true when 20 seconds pass
				// without a signal from setService.
				Log.d(tag, "bind service timeout:%s", !((Condition) connectionLock.registry).await(BIND_TIMEOUT_SECONDS.longValue(),
						TimeUnit.SECONDS));
			} finally {
				// Resetting initialized in finally lets a later call bind again after a timeout,
				// an interruption or a success.
				this.connectionLock.initialized = false;
				ownerLock.unlock();
			}
		}
	}


	/**
	 * 获取 service (持锁)。
	 */
	public IInterface getService() {
		ReentrantLock ownerLock = (ReentrantLock) connectionLock.owner;
		ownerLock.lock();
		try {
			return service;
		} finally {
			ownerLock.unlock();
		}
	}

	/**
	 * 设置 service: 非空时先注册死亡监听再转换为接口, 最后唤醒等待线程。
	 */
	public void setService(IBinder rawBinder) {
		ReentrantLock ownerLock = (ReentrantLock) connectionLock.owner;
		ownerLock.lock();
		Condition conditionVar = (Condition) connectionLock.registry;
		try {
			if (rawBinder != null) {
				// linkToDeath runs before service is assigned; if it throws, for example a
				// RemoteException when the remote process is already dead, service keeps its old
				// value and the catch path runs.
				rawBinder.linkToDeath(this.deathRecipient, 0);
				this.service = MultiModeHandler.asWeltaRaInterface(rawBinder);
			} else {
				this.service = null;
			}
		} catch (Exception ex) {
			Log.e(tag, ex.getMessage(), ex, new Object[0]);
			// The lock is reentrant, so onBinderDied can call getService and setService while this
			// thread still holds it.
			onBinderDied();
		} finally {
			// Signal waiting threads
			conditionVar.signalAll();
			ownerLock.unlock();
		}
	}
}
