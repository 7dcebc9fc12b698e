// Stand-in for the continuity SDK's obfuscated server-channel listener binder interface "b_2".
package com.xiaomi.continuity.channel;

import android.os.IInterface;

/**
 * Binder interface of a listener handed to the service when a server channel is opened.
 */
public interface b_2 extends IInterface {
}
