package network;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import app.sync.Utils;

import appcontext.AppContextProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the app's cloud configuration (blacklists, package-to-website map, store keys): a GET
 * of {@link #PATH} on the configuration server, answered with {"code":0,"data":{...}}.
 *
 * <p>Server setting: the system property {@code passwords.cloudconfig.server} (for example a
 * local test server) replaces {@link #DEFAULT_SERVER}.
 */
public final class CloudConfigClient {
    public static final String SERVER_PROPERTY = "passwords.cloudconfig.server";
    public static final String DEFAULT_SERVER = "https://cloudconfig.example";
    public static final String PATH = "/api/cloudconfig/new_passwords_app";
    private static final int TIMEOUT_MS = 15000;

    /** One answer: the HTTP status and the body text. */
    public static final class Result {
        public final int code;
        public final Object body;

        public Result(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    private CloudConfigClient() {
    }

    /** The configuration URL with the app version and device region as parameters. */
    public static String buildUrl(Context context) {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        Uri.Builder builder = Uri.parse(server + PATH).buildUpon();
        if (context != null) {
            builder.appendQueryParameter("appVersion", Long.toString(Utils.getVersionCode(context)));
        }
        String region = Utils.getRegion();
        if (region != null) {
            builder.appendQueryParameter("region", region);
        }
        builder.appendQueryParameter("sdk", Integer.toString(Build.VERSION.SDK_INT));
        return builder.build().toString();
    }

    /**
     * Network failures throw IOException (the caller retries); a URL that cannot be opened throws
     * RequestException, an answer other than 200 ResponseException.
     */
    public static Result fetch() throws IOException, RequestException, ResponseException {
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) new URL(buildUrl(AppContextProvider.getContext())).openConnection();
        } catch (IllegalArgumentException | MalformedURLException e) {
            throw new RequestException("bad cloud config url", e);
        }
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new ResponseException("cloud config http status " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new Result(code, new String(out.toByteArray(), StandardCharsets.UTF_8));
            }
        } finally {
            connection.disconnect();
        }
    }
}
