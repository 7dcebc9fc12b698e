/*
 * Sends a JSON request body by HTTP POST to an address derived from a base URL and an
 * attestation-token path, and returns the response text. postWithRetry validates the body and URL
 * once and then makes up to three attempts. It retries only on 5xx responses, socket timeouts,
 * unknown hosts and refused connections, and any other failure throws RemoteException at once.
 * shutdown cancels pendingFuture and stops scheduler when either is non-null.
 */
package app.drasatia;

import android.os.RemoteException;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class DrasatiaServerInterface {
    /**
     * Static, so a single ten-thread pool is shared by every instance.
     */
    public static final ExecutorService THREAD_POOL =
            Executors.newFixedThreadPool(10, new NamedThreadFactory(0));
    private static final int MAX_RETRIES = 3;
    /**
     * Held weakly so this object does not keep the Session reachable.
     */
    public final WeakReference<Session> ownerRef;
    public final String serverUrl;
    public ScheduledFuture pendingFuture;
    public ScheduledExecutorService scheduler;

    public DrasatiaServerInterface(Session owner, String baseUrl) {
        ownerRef = new WeakReference<>(owner);
        this.serverUrl = org.bouncycastle.crypto.engines.a.b(baseUrl, "/pcc/attestation/token");
    }

    /**
     * The wait is up to one second; if interrupted, the thread's interrupt flag is restored
     * instead of being swallowed.
     */
    public final void shutdown() {
        if (pendingFuture != null) {
            pendingFuture.cancel(true);
            pendingFuture = null;
        }
        if (scheduler != null) {
            scheduler.shutdownNow();
            try {
                if (!scheduler.awaitTermination(1, TimeUnit.SECONDS)) {
                    Log.w("DrasatiaServerInterface", "Executor did not terminate");
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public final String postWithRetry(String body) throws RemoteException {
        JSONObject jsonPayload;
        URL url;
        byte[] postData;
        Throwable lastError = null;

        try {
            jsonPayload = new JSONObject(body);
            url = new URL(serverUrl);
            // The body is parsed and re-serialized, so only text that parses as a JSON object is
            // sent. The byte count here must match setFixedLengthStreamingMode below.
            postData = jsonPayload.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new RemoteException("Invalid request body format: " + e.getMessage());
        } catch (MalformedURLException e) {
            throw new RemoteException("Invalid server URL configuration: " + e.getMessage());
        }

        for (int attempt = 0; attempt < MAX_RETRIES; attempt++) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Accept", "application/json");
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(postData.length);
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(15000);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(postData);
                }
                int responseCode = conn.getResponseCode();
                // Codes outside 200–299 and 500–599, such as 404, fall to the last branch. The
                // RemoteException it throws is not an IOException, so it passes the catches below,
                // after finally disconnects.
                if (responseCode >= HttpURLConnection.HTTP_OK &&
                    responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                    try (BufferedReader reader = new BufferedReader(
                            new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
                        StringBuilder response = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Lines are trimmed and joined without separators, so newlines in the
                            // response body are dropped.
                            response.append(line.trim());
                        }
                        return response.toString();
                    }
                } else if (responseCode >= HttpURLConnection.HTTP_INTERNAL_ERROR &&
                           responseCode < HttpURLConnection.HTTP_INTERNAL_ERROR + 100) {
                    Log.e("DrasatiaServerInterface", "Attempt " + (attempt + 1) +
                          " failed with server error: " + responseCode);
                    lastError = new IOException("HTTP error code: " + responseCode);
                } else {
                    throw new RemoteException("Client error (no retry): " + responseCode);
                }
            } catch (SocketTimeoutException e) {
                lastError = e;
                Log.e("DrasatiaServerInterface", "Attempt " + (attempt + 1) +
                      " timed out: " + e.getMessage());
            } catch (UnknownHostException | ConnectException e) {
                lastError = e;
                Log.e("DrasatiaServerInterface", "Attempt " + (attempt + 1) +
                      " network error: " + e.getMessage());
            } catch (IOException e) {
                // Any other I/O failure, for example one while writing the body, is not retried.
                throw new RemoteException("Non-retryable IO error: " + e.getMessage());
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }

            // Exponential backoff before the next attempt
            if (attempt < MAX_RETRIES - 1) {
                // Attempt 0 waits 500 ms and attempt 1 waits 1000 ms; the guard skips the sleep
                // after the third attempt.
                int delay = (int) (500 * Math.pow(2, attempt));
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new RemoteException("Thread interrupted during retry");
                }
            }
        }

        // Each attempt that does not return or throw sets lastError, so the message comes from the
        // final attempt.
        String errorMsg = lastError != null ? lastError.getMessage() : "Unknown error";
        throw new RemoteException("All " + MAX_RETRIES + " retries failed: " + errorMsg);
    }
}
