// Stand-in for the continuity SDK's SendResultCallback.
package com.xiaomi.continuity.channel;

/**
 * Told the outcome of one send: a result code and a message.
 */
public interface SendResultCallback {
    void onResult(int resultCode, String message);
}
