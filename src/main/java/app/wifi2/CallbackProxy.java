/*
 * Serves as the invocation handler of a dynamic proxy for an onSuccess/onFailure callback. The
 * outcome goes into a shared one-element array, and the latch is released so that a waiting thread
 * can read it.
 */
package app.wifi2;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

/**
 * Обработчик прокси для колбеков onSuccess/onFailure: сохраняет результат и отпускает защёлку.
 */
public final class CallbackProxy implements InvocationHandler {
    public final boolean[] successHolder;
    public final CountDownLatch latch;

    public CallbackProxy(boolean[] success, CountDownLatch latch) {
        this.successHolder = success;
        this.latch = latch;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if ("onSuccess".equals(method.getName())) {
            successHolder[0] = true;
        } else if ("onFailure".equals(method.getName())) {
            successHolder[0] = false;
            Log.d(TAG, "Delete failed with reason: " + args[0]);
        }
        // Runs for every invoked method, including ones other than the two callbacks, which leave
        // the holder untouched.
        latch.countDown();
        return null;
    }

    private static final String TAG = "DATA_MANAGERWifiAdapter";
}
