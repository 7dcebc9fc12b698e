// Stand-in for the maker's cloud-config server: the passwords app's config and the files it names.
package localserver;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;

import org.json.JSONObject;

/**
 * The cloud-config server on this machine. GET /api/cloudconfig/new_passwords_app?appVersion=N
 * answers {code: 0, data: {new_passwords_app: {pkgWebsiteInfo, pwdBlackListPkgInfo, the two
 * blacklist flags, dl_conf: {pri_url, pub_url, m_conf, l_conf}}}}: the file links in Base64,
 * m_conf the store link's HMAC key in Base64 without padding and with '_' for '/', l_conf the key
 * store's password in Base64 (flags and secrets from servers.properties); without an app version,
 * code 400. GET /files/NAME serves the named data files: the package-website map, the blacklist,
 * and the store link's key pair (PKCS12, made with keytool) and certificate.
 */
public final class CloudConfigServer extends LocalServer {
    private static final String[] FILES = {"pkg_website_config.json", "pwd_blacklist_pkg.json", "passwords_app.p12", "passwords_app.cer"};
    private static CloudConfigServer running;

    private CloudConfigServer() {
    }

    /** Starts the server once and points the setting passwords.cloudconfig.server at it. */
    public static synchronized CloudConfigServer start() {
        if (running == null) {
            running = new CloudConfigServer();
        }
        System.setProperty("passwords.cloudconfig.server", running.url);
        return running;
    }

    @Override
    protected void answer(HttpExchange exchange, String path, String body) throws Exception {
        for (String file : FILES) {
            if (path.equals("/files/" + file)) {
                send(exchange, 200, "application/octet-stream", data(file));
                return;
            }
        }
        if (!path.equals("/api/cloudconfig/new_passwords_app") || !"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String query = exchange.getRequestURI().getQuery();
        if (query == null || !query.matches("(.*&)?appVersion=\\d+(&.*)?")) {
            send(exchange, 200, "application/json", "{\"code\":400,\"desc\":\"no appVersion\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Properties settings = settings();
        Base64.Encoder base64 = Base64.getEncoder();
        String files = base(exchange) + "/files/";
        String marketKey = base64.withoutPadding().encodeToString(settings.getProperty("market.secret").getBytes(StandardCharsets.UTF_8));
        JSONObject download = new JSONObject()
                .put("pri_url", base64.encodeToString((files + FILES[2]).getBytes(StandardCharsets.UTF_8)))
                .put("pub_url", base64.encodeToString((files + FILES[3]).getBytes(StandardCharsets.UTF_8)))
                .put("m_conf", marketKey.replace('/', '_'))
                .put("l_conf", base64.encodeToString(settings.getProperty("local.secret").getBytes(StandardCharsets.UTF_8)));
        JSONObject config = new JSONObject()
                .put("pkgWebsiteInfo", base64.encodeToString((files + FILES[0]).getBytes(StandardCharsets.UTF_8)))
                .put("pwdBlackListPkgInfo", base64.encodeToString((files + FILES[1]).getBytes(StandardCharsets.UTF_8)))
                .put("checkAccountPasswordAutofillBlacklist", Boolean.parseBoolean(settings.getProperty("checkAccountPasswordAutofillBlacklist")))
                .put("checkCaptchaAutofillBlacklist", Boolean.parseBoolean(settings.getProperty("checkCaptchaAutofillBlacklist")))
                .put("dl_conf", download);
        String answer = new JSONObject().put("code", 0).put("data", new JSONObject().put("new_passwords_app", config)).toString();
        send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }
}
