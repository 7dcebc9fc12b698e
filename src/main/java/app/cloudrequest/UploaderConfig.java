/*
 * Creates one process-wide AnalyticsEventSink at class load. Its worker is an UploadHandler on a
 * dedicated HandlerThread, with a 10000 ms timeout and a cancel flag starting false.
 */
package app.cloudrequest;

import android.os.HandlerThread;

import app.async.AnalyticsEventSink;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class UploaderConfig {

    public static final AnalyticsEventSink uploaderConfig;

    static {
        AnalyticsEventSink sink = new AnalyticsEventSink(13, false);
        HandlerThread thread = new HandlerThread("onetrack_uploader_worker");
        // The thread is started before getLooper(), which returns null for a thread that is not
        // yet running.
        thread.start();
        UploadHandler handler = new UploadHandler(thread.getLooper());
        handler.timeoutMillis = 10000;
        handler.cancelled = new AtomicBoolean(false);
        sink.worker = handler;
        uploaderConfig = sink;
    }
}
