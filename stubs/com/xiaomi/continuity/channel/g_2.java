// Stand-in for the continuity SDK's obfuscated client-channel listener binder interface "g_2".
package com.xiaomi.continuity.channel;

import android.os.IInterface;

/**
 * Binder interface of a listener handed to the service when a client channel is opened.
 */
public interface g_2 extends IInterface {
}
