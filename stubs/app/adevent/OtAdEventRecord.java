// Stand-in for the maker's analytics SDK ad event record, under the name the event sender uses.
package app.adevent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import admonitor.AdMonitorEvent;

/**
 * An ad event as the sender builds it. Its header may list monitoring URLs under
 * "ot_ad_monitor"; {@link #applyHeader} turns each into an {@link AdMonitorEvent}.
 */
public class OtAdEventRecord extends admonitor.OtAdEventRecord {
    public Object extra;

    /** Reads the app id, package and monitoring URLs of the event header. */
    public void applyHeader(JSONObject header) {
        if (header == null) {
            return;
        }
        JSONArray urls = header.optJSONArray("ot_ad_monitor");
        if (urls == null) {
            return;
        }
        ArrayList<AdMonitorEvent> list = new ArrayList<>();
        for (int i = 0; i < urls.length(); i++) {
            AdMonitorEvent event = new AdMonitorEvent();
            event.appId = header.optString("appid");
            event.packageName = header.optString("pkg");
            event.eventName = eventName;
            event.timestamp = timestamp;
            event.url = urls.optString(i);
            list.add(event);
        }
        events = list;
    }
}
