package app.misc.support;

import app.event.AppUtils;
import app.feature.AppPrefs;
import app.feature.PolicyState;
import app.onetrack.OneTrackConfig;

/**
 * Handles analytics events when the system analytics service supports them: keeps the service
 * bound (ServiceConnector) and stores each event locally as well, so nothing is lost while the
 * service is away.
 */
public final class OneTrackHandler implements StatusListener {
    public OneTrackConfig config;
    public PolicyState policyState;
    public EventDispatcher dispatcher;

    @Override
    public void onResult(String eventName, String data) {
        if (AppUtils.appContext != null) {
            ServiceConnector.getInstance(AppUtils.appContext).track(eventName, data);
        }
        LocalEventHandler.store(config, eventName, data);
    }

    @Override
    public void onError(int errorCode) {
        AppPrefs.logWarn("OneTrackHandler", "analytics error " + errorCode);
    }

    @Override
    public void onFinished() {
        LocalEventHandler.flushCached(this);
    }
}
