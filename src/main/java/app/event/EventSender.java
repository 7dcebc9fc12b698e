/*
 * Builds one event record as a background task and hands it to the database thread through
 * EventManager. Mode 0 creates a CustomEventRecord, and any other mode creates an OtAdEventRecord
 * that also takes header data from the payload's "H" object. Both paths copy the name, channel and
 * placement, stamp the current time, parse the payload as JSON and resolve a level from
 * EventLevels.
 */
package app.event;

import passwords.ProviderUtils;

import app.misc.support.EventMessage;

import app.config.EventLevels;

import app.cloudrequest.CloudRequestHelper;

import app.cloudrequest.EventManager;

import app.adevent.OtAdEventRecord;

import app.customevent.CustomEventRecord;

import org.json.JSONObject;

public final class EventSender implements Runnable {
    public final String placement;
    public final int mode;
    public final String eventName;
    public final String channel;
    public final String payload;

    public EventSender(String eventName, String channel, String placement, String payload, int mode) {
        this.mode = mode;
        this.eventName = eventName;
        this.channel = channel;
        this.placement = placement;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: // custom Events
                String customName = eventName, customChannel = channel, customPlacement = placement, customPayload = payload;
                CustomEventRecord record = new CustomEventRecord();
                // If parsing or the level lookup throws, the error is reported and the partly
                // filled record is still posted.
                try {
                    record.eventName = customName;
                    record.placement = customPlacement;
                    record.channel = customChannel;
                    record.timestamp = System.currentTimeMillis();
                    record.payload = new JSONObject(customPayload);
                    record.level = EventLevels.instance.resolve(customName, 1, customPlacement, "level");
                } catch (Exception e) {
                    ProviderUtils.reportError(e, new StringBuilder("CustomEvent error:"), "CustomEvent");
                }
                EventManager customManager = EventManager.getInstance();
                // The message is posted while holding the EventManager instance's lock.
                synchronized (customManager) {
                    CloudRequestHelper.postToDbThread(new EventMessage(1, customManager, record, false));
                }
                break;
            default: // ota Events
                String adName = eventName, adChannel = channel, adPlacement = placement, adPayload = payload;
                OtAdEventRecord record1 = new OtAdEventRecord();
                record1.extra = null;
                try {
                    record1.eventName = adName;
                    record1.placement = adPlacement;
                    record1.channel = adChannel;
                    record1.timestamp = System.currentTimeMillis();
                    JSONObject jSONObject = new JSONObject(adPayload);
                    // Null when the payload has no "H" object.
                    JSONObject jo = jSONObject.optJSONObject("H");
                    record1.payload = jSONObject;
                    record1.level = EventLevels.instance.resolve(adName, 0, adPlacement, "level");
                    // The header is applied before the monitor key is removed, so applyHeader
                    // still sees that key.
                    record1.applyHeader(jo);

                    // jo is the same object nested inside record1.payload, so removing the key
                    // also drops it from the recorded payload.
                    if (jo != null && jo.has("ot_ad_monitor")) {
                        jo.remove("ot_ad_monitor");
                    }
                } catch (Exception e2) {
                    ProviderUtils.reportError(e2, new StringBuilder("CustomEvent error:"), "OTAdEvent");
                }
                EventManager adManager = EventManager.getInstance();
                synchronized (adManager) {
                    // This is the same message as the custom path except that the last flag is
                    // true.
                    CloudRequestHelper.postToDbThread(new EventMessage(1, adManager, record1, true));
                }
                break;
        }
    }
}
