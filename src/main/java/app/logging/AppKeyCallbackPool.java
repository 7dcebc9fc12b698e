/*
 * Keeps a lock-free queue of reusable AppKeyCallback objects. obtain takes one from the queue or
 * builds a new one with its binder interface descriptor and a one-shot latch, and recycle puts one
 * back.
 */
package app.logging;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

public abstract class AppKeyCallbackPool {
  public static final ConcurrentLinkedQueue pool = new ConcurrentLinkedQueue();

  public static AppKeyCallback obtain() {
    AppKeyCallback callback = (AppKeyCallback) pool.poll();
    if (callback == null) {
      callback = new AppKeyCallback();
      callback.attachInterface(callback, "com.xiaomi.e2ee.appkey.IGetAppKeyCallback");
      callback.latch = new CountDownLatch(1);
    }
    return callback;
  }

  public static void recycle(AppKeyCallback callback) {
    pool.offer(callback);
  }
}
