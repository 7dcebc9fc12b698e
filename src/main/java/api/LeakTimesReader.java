package api;

import android.content.Context;
import android.text.TextUtils;

import app.crypto.TagLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * Reads a leak-count file of one SHA-1 prefix (the pwned URL the server named): one
 * "suffix:count" line per leaked password, each handed to the consumer.
 */
public final class LeakTimesReader {
    private static final int TIMEOUT_MS = 30000;
    private static final TagLogger LOG = new TagLogger("LeakTimesReader");
    private static volatile LeakTimesReader instance;

    private LeakTimesReader() {
    }

    public static LeakTimesReader getInstance(Context context) {
        if (instance == null) {
            synchronized (LeakTimesReader.class) {
                if (instance == null) {
                    instance = new LeakTimesReader();
                }
            }
        }
        return instance;
    }

    /** Streams the file's lines to consumer; a missing URL reads nothing. */
    public void read(String url, Consumer<String> consumer) throws IOException {
        if (TextUtils.isEmpty(url)) {
            LOG.log("no pwned url, nothing to read", null);
            return;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (!line.isEmpty()) {
                        consumer.accept(line);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
