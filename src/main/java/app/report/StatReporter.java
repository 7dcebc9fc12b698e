package app.report;

import android.content.Context;

import app.async.AnalyticsEventSink;
import app.event.AppUtils;
import app.feature.TaggedHandler;
import app.helper.ComponentHelper;
import app.item.MultiTarget;
import app.misc.support.StatusListener;

import java.util.Map;

import org.json.JSONObject;

import reporting.EventReporter;

/**
 * The app's statistics reporter: screens hand it expose, click and status events, and it passes
 * each one (its parameters as JSON, with the tip id) to the analytics tracker's event handler.
 * target is the MultiTarget whose target is that tracker (a ComponentHelper).
 */
public class StatReporter extends AnalyticsEventSink implements EventReporter {

    public StatReporter(int kind, boolean flag) {
        super(kind, flag);
    }

    /**
     * Gives the analytics code the application context, and registers its debug switch (the
     * type-0 TaggedHandler, whose receiver also starts the device-id write-back).
     */
    public static void attach(Context context) {
        AppUtils.init(context);
        TaggedHandler.instance = new TaggedHandler();
    }

    @Override
    public void track(String event, String tip, Map params) {
        super.track(event, tip, params);
        Object holder = target instanceof MultiTarget ? ((MultiTarget) target).target : null;
        if (!(holder instanceof ComponentHelper)) {
            return;
        }
        Object handler = ((ComponentHelper) holder).primary;
        if (!(handler instanceof StatusListener)) {
            return;
        }
        try {
            JSONObject data = params == null ? new JSONObject() : new JSONObject(params);
            data.put("tip", tip);
            ((StatusListener) handler).onResult(event, data.toString());
        } catch (Exception e) {
            app.util.log.Logger2.error("StatReporter", "track failed: " + e);
        }
    }

    @Override
    public void report(String type, String tip, Map params) {
        track(type, tip, params);
    }
}
