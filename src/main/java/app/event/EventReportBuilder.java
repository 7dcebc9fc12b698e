package app.event;

import android.os.Build;

import app.cloudrequest.UiUtils;
import app.onetrack.OneTrackConfig;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the "H" (header) part of an analytics event: what happened, for which app and SDK, when,
 * and on which device and network.
 */
public final class EventReportBuilder {
    public static final String SDK_VERSION = "3.0.2";

    private EventReportBuilder() {
    }

    /**
     * The header of one event. state is the tracker's privacy/policy state (any of the SDK's
     * state holders); it is not part of the header.
     */
    public static JSONObject buildEvent(String eventName, OneTrackConfig config, Object state) throws JSONException {
        JSONObject header = new JSONObject();
        header.put("event", eventName);
        if (config != null) {
            header.put("appid", config.appId);
            header.put("pkg", config.packageName);
        }
        header.put("sdk_ver", SDK_VERSION);
        header.put("app_ver", AppUtils.versionName);
        header.put("ts", System.currentTimeMillis());
        header.put("tz", TimeZone.getDefault().getID());
        header.put("os_ver", Build.VERSION.RELEASE);
        header.put("model", Build.MODEL);
        header.put("net", AppUtils.appContext == null ? 8 : UiUtils.getNetworkType(AppUtils.appContext));
        return header;
    }
}
