package app.misc.support;

import app.async.AnalyticsEventSink;
import app.cloudrequest.ChannelInnerListenerAidl;
import app.cloudrequest.CloudRequestHelper;
import app.cloudrequest.NetworkAccessManager;
import app.cloudrequest.TaskRunnable;
import app.cloudrequest.TaskRunnable2;
import app.cloudrequest.UploaderConfig;
import app.feature.AppPrefs;
import app.feature.PolicyState;
import app.feature.TaskExecutor;
import app.migration.DeferredTask;
import app.onetrack.OneTrackConfig;

/**
 * Handles analytics events when the system analytics service is not used: events are stored in
 * the app's local events database (ChannelInnerListenerAidl); before the privacy declaration is
 * agreed they wait in NetworkAccessManager's files and are stored once it is.
 */
public final class LocalEventHandler implements StatusListener {
    public OneTrackConfig config;
    public PolicyState policyState;

    @Override
    public void onResult(String eventName, String data) {
        store(config, eventName, data);
    }

    @Override
    public void onError(int errorCode) {
        AppPrefs.logWarn("LocalEventHandler", "analytics error " + errorCode);
    }

    /** Network or screen state changed: hands over events cached before consent. */
    @Override
    public void onFinished() {
        flushCached(this);
    }

    /** Stores one event, or caches it while analytics is not yet allowed. */
    static void store(OneTrackConfig config, String eventName, String data) {
        if (!AnalyticsEventSink.initialized) {
            NetworkAccessManager.cacheEvent(eventName, data);
            return;
        }
        String appId = config == null ? null : config.appId;
        CloudRequestHelper.postToDbThread(new TaskRunnable2(ChannelInnerListenerAidl.getInstance(), appId, eventName, data, 0));
    }

    /**
     * Replays the cached events through listener once analytics is allowed, then arms the upload
     * timers (app.migration.DeferredTask mode 2), which hand the stored events on when due.
     */
    static void flushCached(StatusListener listener) {
        if (!AnalyticsEventSink.initialized || NetworkAccessManager.uploading) {
            return;
        }
        NetworkAccessManager.uploading = true;
        TaskExecutor.execute(new TaskRunnable(0, listener));
        TaskExecutor.execute(new DeferredTask(2, UploaderConfig.uploaderConfig.worker, true));
    }
}
