package brivator;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import analytics.RelocationUrls;

import compat.platform.PlatformHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps cloud hosts to the hosts the relocation service assigned to this account, and follows
 * redirects the servers answer with.
 *
 * <p>Server setting: when the system property {@code passwords.cloud.server} is set (for example
 * {@code http://127.0.0.1:8080}), every cloud request host is mapped to it and the relocation
 * host list is not fetched. This is how tests point the sync code at a local server.
 */
public final class RedirectResolver {
    /** System property that points every cloud host at one server (tests: this machine). */
    public static final String SERVER_PROPERTY = "passwords.cloud.server";

    /** The relocation call that returns this account's host list. */
    public static final String hostListUrl = RelocationUrls.relocationUrl + "/mic/relocation/v4/user/hostlist";

    /** Waits before the 2nd to 5th host list request, in milliseconds. */
    public static final int[] retryWaits = {1000, 2000, 5000, 10000};

    /** Guards updateState; waiters are woken when a refresh ends. */
    public static final Object lock = new Object();

    /** 0 never refreshed, 1 refresh running, 2 last refresh succeeded, 3 last refresh failed. */
    public static int updateState;

    public static volatile boolean needUpdateHosts;

    /** Host name to replacement base URL, or null until loaded. */
    public static volatile HashMap hosts;

    /** Redirect hops followed at most for one request. */
    private static final int MAX_REDIRECTS = 3;

    private RedirectResolver() {
    }

    private static String serverOverride() {
        String server = System.getProperty(SERVER_PROPERTY);
        return TextUtils.isEmpty(server) ? null : server;
    }

    /**
     * True when the host list must be fetched: it was marked stale, or no list is stored yet.
     * Loads the stored list on first use. Always false while the server setting is present.
     */
    public static boolean shouldUpdateHosts() {
        if (serverOverride() != null) {
            return false;
        }
        if (hosts == null) {
            synchronized (lock) {
                if (hosts == null) {
                    Context context = AppEnvironment.getContext();
                    String stored = context == null || PlatformHolder.impl == null
                            ? "" : PlatformHolder.impl.getHosts(context);
                    HashMap loaded = new HashMap();
                    if (!TextUtils.isEmpty(stored)) {
                        try {
                            JSONObject json = new JSONObject(stored);
                            for (Iterator it = json.keys(); it.hasNext(); ) {
                                String key = (String) it.next();
                                loaded.put(key, json.optString(key));
                            }
                        } catch (JSONException e) {
                            Log.e("Brivator", "stored host list is not JSON", e);
                            loaded.clear();
                        }
                    }
                    if (loaded.isEmpty()) {
                        needUpdateHosts = true;
                    }
                    hosts = loaded;
                }
            }
        }
        return needUpdateHosts;
    }

    /**
     * The base URL (protocol and host) that replaces host, or null to keep it. With the server
     * setting present every host maps to that server.
     */
    public static String resolveHost(String host) {
        String server = serverOverride();
        if (server != null) {
            return server;
        }
        Map map = hosts;
        if (map == null || host == null) {
            return null;
        }
        Object mapped = map.get(host);
        return mapped == null ? null : mapped.toString();
    }

    /**
     * The URL a server answer redirects to ({"code":308,"data":{"redirectUrl":...}}), or "" when
     * the answer is no redirect or depth hops were already followed.
     */
    public static String resolveRedirect(int depth, String body) {
        if (TextUtils.isEmpty(body) || depth >= MAX_REDIRECTS) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(body);
            if (json.optInt("code") != 308) {
                return "";
            }
            JSONObject data = json.optJSONObject("data");
            return data == null ? "" : data.optString("redirectUrl", "");
        } catch (JSONException e) {
            return "";
        }
    }
}
