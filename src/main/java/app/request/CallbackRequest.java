/*
 * Pairs a target object with its ResponseListener; the constructor leaves the class, method name,
 * priority, cancel flag and result at their empty defaults.
 */
package app.request;

import app.callback.ResponseListener;

public final class CallbackRequest {
    public Class targetClass;
    public final ResponseListener callback;
    public String methodName;
    public int priority;
    public boolean cancelled;
    public Object target;
    public Object result;

    public CallbackRequest(Object target, ResponseListener callback) {
        this.target = target;
        this.result = null;
        this.callback = callback;
    }
}
