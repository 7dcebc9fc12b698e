// Stand-in for the maker's analytics server (event uploads and the device-id write-back), run on this machine.
package tracking;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.LocalServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A local analytics server that keeps what it receives: each event of an upload (a POST whose
 * body is a JSON array, app.cloudrequest.UploadHandler) in {@link #events}, and each device
 * registration (the form POSTed to /api/open/device/writeBack) in {@link #devices}.
 * {@link #start()} points the system property passwords.analytics.server at it.
 */
public final class AnalyticsServer extends LocalServer {
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> devices = new CopyOnWriteArrayList<>();

    private AnalyticsServer() {
    }

    /** Starts a server on a free local port and points the app's uploads at it. */
    public static AnalyticsServer start() {
        AnalyticsServer analytics = new AnalyticsServer();
        System.setProperty("passwords.analytics.server", analytics.url);
        return analytics;
    }

    @Override
    public void stop() {
        System.clearProperty("passwords.analytics.server");
        super.stop();
    }

    @Override
    protected void answer(HttpExchange exchange, String path, String body) throws Exception {
        if (path.startsWith("/api/open/device/writeBack")) {
            writeBack(exchange, body);
        } else {
            upload(exchange, body);
        }
    }

    /** Keeps every event of the batch; a body that is no JSON array is refused (400). */
    private void upload(HttpExchange exchange, String body) throws IOException {
        try {
            JSONArray batch = new JSONArray(body);
            for (int i = 0; i < batch.length(); i++) {
                events.add(batch.getJSONObject(i));
            }
            answer(exchange, 200, new JSONObject().put("code", 0).put("accepted", batch.length()));
        } catch (JSONException e) {
            answer(exchange, 400, new JSONObject());
        }
    }

    /**
     * Registers the device of the form ({instanceId, imei, oaid, projectId, user}); the answer's
     * result (or message) is what the app shows.
     */
    private void writeBack(HttpExchange exchange, String body) throws IOException, JSONException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String instanceId = form.get("instanceId");
        if (instanceId == null || instanceId.isEmpty()) {
            answer(exchange, 200, new JSONObject().put("code", 1).put("success", false).put("message", "no instanceId"));
            return;
        }
        devices.add(form);
        answer(exchange, 200, new JSONObject().put("code", 0).put("success", true)
                .put("result", "registered " + instanceId + " for " + form.get("projectId")));
    }

    private static void answer(HttpExchange exchange, int status, JSONObject reply) throws IOException {
        send(exchange, status, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }
}
