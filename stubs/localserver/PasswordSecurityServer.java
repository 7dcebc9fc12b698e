// Stand-in for the maker's password-security server: the PCC session, the leak check by SHA-1 prefix and the risk-password list.
package localserver;

import app.passwords.security.PccSession;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.SecretKey;

import org.json.JSONObject;

/**
 * The password-security server on this machine, answering from leaked_passwords.txt (SHA-1
 * hashes with their leak counts) and risk_passwords.txt (the list the app keeps, version
 * risk.version in servers.properties):
 * <ul>
 * <li>POST /pcc/session {"public_key"}: a new session, answered {"session_id", "public_key"};
 * both ends agree the key (see {@link PccSession}).</li>
 * <li>POST /api/security/pwned with the sealed {requestId, requestTime, bucketMap}: answered
 * {code: 0, desc, data} with data the sealed {"pwnedMap": {prefix: {"pwnedUrl"}}}.</li>
 * <li>GET /range/PREFIX: "SUFFIX:count" lines of the leaked hashes with that 5-hex prefix.</li>
 * <li>POST /api/security/risk_passwords with the sealed {requestId, requestTime, version}:
 * data the sealed {version, change, riskPasswordUrl}; GET /files/risk_passwords.txt.</li>
 * </ul>
 */
public final class PasswordSecurityServer extends LocalServer {
    private static PasswordSecurityServer running;

    private final Map<String, SecretKey> sessions = new ConcurrentHashMap<>();
    /** The last leak-check request, opened. */
    public volatile JSONObject lastPwnedRequest;

    private PasswordSecurityServer() {
    }

    /** Starts the server once and points the setting passwords.security.server at it. */
    public static synchronized PasswordSecurityServer start() {
        if (running == null) {
            running = new PasswordSecurityServer();
        }
        System.setProperty("passwords.security.server", running.url);
        return running;
    }

    @Override
    protected void answer(HttpExchange exchange, String path, String body) throws Exception {
        if (path.equals("/pcc/session")) {
            KeyPair pair = PccSession.newKeyPair();
            String id = UUID.randomUUID().toString();
            sessions.put(id, PccSession.agree(pair.getPrivate(), new JSONObject(body).getString("public_key")));
            String answer = new JSONObject().put("session_id", id)
                    .put("public_key", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded())).toString();
            send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
        } else if (path.matches("/range/[0-9A-F]{5}")) {
            String prefix = path.substring(7);
            StringBuilder lines = new StringBuilder();
            for (String line : new String(data("leaked_passwords.txt"), StandardCharsets.UTF_8).split("\n")) {
                if (line.startsWith(prefix)) {
                    lines.append(line.substring(5).trim()).append('\n');
                }
            }
            send(exchange, 200, "text/plain", lines.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/files/risk_passwords.txt")) {
            send(exchange, 200, "text/plain", data("risk_passwords.txt"));
        } else if (path.equals("/api/security/pwned") || path.equals("/api/security/risk_passwords")) {
            JSONObject sealed = new JSONObject(body);
            SecretKey key = sessions.get(sealed.optString("session_id"));
            if (key == null) {
                send(exchange, 401, "text/plain", "no such session".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject request = new JSONObject(PccSession.open(key, sealed.getString("data")));
            JSONObject data = path.endsWith("pwned") ? pwned(exchange, request) : riskPasswords(exchange, request);
            String answer = new JSONObject().put("code", 0).put("desc", "success").put("data", PccSession.seal(key, data.toString())).toString();
            send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** A range link for each asked prefix, as a k-anonymity range server answers. */
    private JSONObject pwned(HttpExchange exchange, JSONObject request) throws Exception {
        lastPwnedRequest = request;
        JSONObject map = new JSONObject();
        for (Iterator<String> prefixes = request.getJSONObject("bucketMap").keys(); prefixes.hasNext(); ) {
            String prefix = prefixes.next();
            if (prefix.matches("[0-9A-Fa-f]{5}")) {
                map.put(prefix, new JSONObject().put("pwnedUrl", base(exchange) + "/range/" + prefix.toUpperCase()));
            }
        }
        return new JSONObject().put("pwnedMap", map).put("requestId", request.optString("requestId"));
    }

    /** The list's version, whether the app's differs, and where the list is. */
    private JSONObject riskPasswords(HttpExchange exchange, JSONObject request) throws Exception {
        int version = Integer.parseInt(settings().getProperty("risk.version"));
        return new JSONObject().put("version", version).put("change", request.getInt("version") != version)
                .put("riskPasswordUrl", base(exchange) + "/files/risk_passwords.txt").put("requestId", request.optString("requestId"));
    }
}
