// Stand-in for the maker's analytics server (event uploads and the device-id write-back), run on this machine.
package tracking;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A local analytics server that keeps what it receives: each event of an upload (a POST whose
 * body is a JSON array, app.cloudrequest.UploadHandler) in {@link #events}, and each device
 * registration (the form POSTed to /api/open/device/writeBack) in {@link #devices}.
 * {@link #start()} points the system property passwords.analytics.server at it.
 */
public final class AnalyticsServer {
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> devices = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    private AnalyticsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::upload);
        server.createContext("/api/open/device/writeBack", this::writeBack);
        server.start();
    }

    /** Starts a server on a free local port and points the app's uploads at it. */
    public static AnalyticsServer start() throws IOException {
        AnalyticsServer analytics = new AnalyticsServer();
        System.setProperty("passwords.analytics.server", analytics.url());
        return analytics;
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        System.clearProperty("passwords.analytics.server");
        server.stop(0);
    }

    /** Keeps every event of the batch; a body that is no JSON array is refused (400). */
    private void upload(HttpExchange exchange) throws IOException {
        try {
            JSONArray batch = new JSONArray(body(exchange));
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
    private void writeBack(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body(exchange).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String instanceId = form.get("instanceId");
        try {
            if (instanceId == null || instanceId.isEmpty()) {
                answer(exchange, 200, new JSONObject().put("code", 1).put("success", false).put("message", "no instanceId"));
                return;
            }
            devices.add(form);
            answer(exchange, 200, new JSONObject().put("code", 0).put("success", true)
                    .put("result", "registered " + instanceId + " for " + form.get("projectId")));
        } catch (JSONException e) {
            answer(exchange, 500, new JSONObject());
        }
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, JSONObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
