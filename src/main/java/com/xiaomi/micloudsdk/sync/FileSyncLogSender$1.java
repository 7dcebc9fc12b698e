/*
 * Lets a thread block on a CountDownLatch until any result arrives; each result counts the latch
 * down once, whatever its code or bundle.
 */
package com.xiaomi.micloudsdk.sync;

import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.concurrent.CountDownLatch;

class FileSyncLogSender$1 extends ResultReceiver {
    public final CountDownLatch latch;

    public FileSyncLogSender$1(CountDownLatch l) {
        super(null);
        this.latch = l;
    }

    @Override
    public final void onReceiveResult(int i, Bundle bundle) {
        this.latch.countDown();
    }
}
