/*
 * Callback contract: a result with its code, an error code, or completion.
 */
package app.misc.support;

public interface StatusListener {
    void onResult(String result, String resultCode);
    void onError(int errorCode);
    void onFinished();
}
