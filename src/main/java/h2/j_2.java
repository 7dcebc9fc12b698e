package h2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.concurrent.Callable;

import app.event.AppUtils;

/**
 * Loads the stored analytics cloud config of an app (kind 4): the JSON saved under
 * "config_<appId>" in the analytics preferences, or null when there is none.
 */
public final class j_2 implements Callable<Object> {
    public final int kind;
    public final Object owner;
    public final String appId;
    public final boolean refresh;

    public j_2(int kind, Object owner, String appId, boolean refresh) {
        this.kind = kind;
        this.owner = owner;
        this.appId = appId;
        this.refresh = refresh;
    }

    @Override
    public Object call() throws Exception {
        Context context = AppUtils.appContext;
        if (context == null || TextUtils.isEmpty(appId)) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("onetrack", Context.MODE_PRIVATE);
        String stored = prefs.getString("config_" + appId, null);
        if (TextUtils.isEmpty(stored)) {
            return null;
        }
        return new j4.e_2(appId, new JSONObject(stored));
    }
}
