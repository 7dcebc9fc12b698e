package testsupport;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;

/**
 * A local stand-in for the maker's cloud (PDC) server, which the app reaches through the
 * passwords.cloud.server setting. The app encrypts request values and expects encrypted answers
 * with the account's security key (the second half of {@link #TOKEN}); this server decrypts the
 * values, hands them to the test's handler and encrypts the handler's JSON answer.
 */
public final class CloudServer implements AutoCloseable {
    /** The "serviceToken,security" auth token to give the test account (token type "brivator"). */
    public static final String TOKEN = "service-token," + Base64.getEncoder().encodeToString("0123456789abcdef".getBytes());

    /** Answers one call: method ("GET"/"POST"), path and decrypted values; null answers 404. */
    public interface Handler {
        JSONObject answer(String method, String path, Map<String, String> params) throws Exception;
    }

    /** "METHOD path" of every call, in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();

    public CloudServer(Handler handler) throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    String path = request.getRequestUrl().encodedPath();
                    calls.add(request.getMethod() + " " + path);
                    byte[] iv = path.contains("/v4") ? new byte[16] : "0102030405060708".getBytes();
                    Map<String, String> params = new HashMap<>();
                    if ("GET".equals(request.getMethod())) {
                        HttpUrl url = request.getRequestUrl();
                        for (String name : url.queryParameterNames()) {
                            params.put(name, value(name, url.queryParameter(name), iv));
                        }
                    } else {
                        for (String pair : request.getBody().readUtf8().split("&")) {
                            String[] kv = pair.split("=", 2);
                            String name = URLDecoder.decode(kv[0], "UTF-8");
                            params.put(name, value(name, kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "", iv));
                        }
                    }
                    JSONObject answer = handler.answer(request.getMethod(), path, params);
                    if (answer == null) {
                        return new MockResponse().setResponseCode(404);
                    }
                    return new MockResponse().setBody(crypt(Cipher.ENCRYPT_MODE, answer.toString(), iv));
                } catch (Exception e) {
                    e.printStackTrace();
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start();
        System.setProperty("passwords.cloud.server", server.url("/").toString().replaceAll("/$", ""));
    }

    /** {"code":0,"data":data}. */
    public static JSONObject ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", 0).put("data", data);
    }

    @Override
    public void close() throws Exception {
        System.clearProperty("passwords.cloud.server");
        server.shutdown();
    }

    private static String value(String name, String value, byte[] iv) throws Exception {
        return name.startsWith("_") || name.equals("signature") ? value : crypt(Cipher.DECRYPT_MODE, value, iv);
    }

    private static String crypt(int mode, String text, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] key = Base64.getDecoder().decode(TOKEN.substring(TOKEN.indexOf(',') + 1));
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
