// Stand-in for the maker's cloud records (PDC) server, which the app reaches through the passwords.cloud.server setting.
package pdc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A cloud records server on this machine (the JDK's HTTP server). It keeps, per account, the
 * records of each app space (id, eTag, status and the app's sealed content as given) and the
 * account's end-to-end app keys. The app's requests carry the account's service token in a
 * cookie, values sealed with the account's security key and a signature over them; answers go
 * back sealed the same way. Every change takes the space's next eTag, which is also its place in
 * the change log that sync tokens point into.
 */
public final class CloudServer {
    /** The setting the app's RedirectResolver reads. */
    static final String PROPERTY = "passwords.cloud.server";
    private static final String APPS = "/mic/pdc/v4.1/apps/";
    private static final String REFRESH_STATUS = "/mic/pdc/v4.1/business/passwords/refreshstatus";
    /** Record statuses; the position is the "_status" index key. */
    private static final List<String> STATUSES = Arrays.asList("normal", "deleted", "purged");
    /** "app/space/index" to the record type it holds and its key fields, in order. */
    private static final Map<String, String[]> INDEXES = new HashMap<>();

    static {
        INDEXES.put("passwords/fido/A", new String[] {"maxSpaceVersion", "maxSpaceVersion", "_status"});
        INDEXES.put("miuiautofill/default/A", new String[] {"password", "spaceVersion", "_eTag"});
        INDEXES.put("miuiautofill/default/B", new String[] {"masterKey", "spaceVersion", "_eTag"});
        INDEXES.put("miuiautofill/default/C", new String[] {"fido", "spaceVersion", "_eTag"});
    }

    /** "METHOD path" of every request that reached the server, in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private long lastId;

    /** One account: its token, security key, app keys (version n at n - 1) and spaces. */
    private static final class Account {
        final String name;
        final String serviceToken;
        final String security;
        final List<byte[]> appKeys = new ArrayList<>();
        final Map<String, Space> spaces = new HashMap<>();

        Account(String name, String serviceToken, String security) {
            this.name = name;
            this.serviceToken = serviceToken;
            this.security = security;
        }
    }

    /** The records of one app space by id, and its last eTag. */
    private static final class Space {
        final Map<String, JSONObject> records = new LinkedHashMap<>();
        long lastETag;
    }

    /** Starts a server on this machine and points passwords.cloud.server at it. */
    public static CloudServer start() {
        CloudServer server = new CloudServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.http.createContext("/", server::exchange);
        server.http.start();
        System.setProperty(PROPERTY, "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + server.http.getAddress().getPort());
        return server;
    }

    /** Stops the server and clears passwords.cloud.server. */
    public void stop() {
        System.clearProperty(PROPERTY);
        http.stop(0);
    }

    /**
     * Signs the account in (once: it then keeps its keys and records) and returns its auth token
     * "serviceToken,security", which the account's token type "brivator" answers.
     */
    public synchronized String signIn(String name) {
        Account account = accounts.get(name);
        if (account == null) {
            account = new Account(name, Base64.getUrlEncoder().withoutPadding().encodeToString(bytes(16)),
                    Base64.getEncoder().encodeToString(bytes(16)));
            account.appKeys.add(bytes(32));
            accounts.put(name, account);
        }
        return account.serviceToken + "," + account.security;
    }

    /** The account's app keys, version 1 first; none for an account never signed in. */
    public synchronized List<byte[]> appKeys(String name) {
        Account account = accounts.get(name);
        return account == null ? new ArrayList<>() : new ArrayList<>(account.appKeys);
    }

    /** Rotates the account's app key as the cloud does: a new key becomes the newest version. */
    public synchronized void rotateAppKey(String name) {
        accounts.get(name).appKeys.add(bytes(32));
    }

    private byte[] bytes(int size) {
        byte[] bytes = new byte[size];
        random.nextBytes(bytes);
        return bytes;
    }

    /** One HTTP request: the account by its cookie, the signature, then the opened values. */
    private void exchange(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        calls.add(method + " " + path);
        String form = "GET".equals(method) ? exchange.getRequestURI().getRawQuery()
                : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        byte[] body = new byte[0];
        try {
            Account account = account(exchange.getRequestHeaders().getFirst("Cookie"));
            Map<String, String> sent = new TreeMap<>();
            for (String pair : form == null ? new String[0] : form.split("&")) {
                String[] nameValue = pair.split("=", 2);
                sent.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], "UTF-8"));
            }
            String signature = sent.remove("signature");
            if (account == null) {
                status = 401;
            } else if (!signature(method, path, sent, account.security).equals(signature)) {
                status = 403;
            } else {
                Map<String, String> params = new HashMap<>();
                for (Map.Entry<String, String> entry : sent.entrySet()) {
                    String value = entry.getValue();
                    params.put(entry.getKey(), entry.getKey().startsWith("_") ? value : crypt(Cipher.DECRYPT_MODE, account, path, value));
                }
                String answer = handle(account.name, method, path, params).toString();
                body = crypt(Cipher.ENCRYPT_MODE, account, path, answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 400;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The account whose service token the cookie carries, when its cUserId names it too. */
    private synchronized Account account(String cookie) {
        Map<String, String> values = new HashMap<>();
        for (String part : cookie == null ? new String[0] : cookie.split(";")) {
            String[] nameValue = part.trim().split("=", 2);
            values.put(nameValue[0], nameValue.length < 2 ? "" : nameValue[1]);
        }
        Account account = accounts.get(values.get("cUserId"));
        return account != null && account.serviceToken.equals(values.get("serviceToken")) ? account : null;
    }

    /** Base64 SHA-1 of "METHOD&path&name=value...&security", names in order, values as sent. */
    private static String signature(String method, String path, Map<String, String> sent, String security) throws Exception {
        StringBuilder text = new StringBuilder(method).append('&').append(path);
        for (Map.Entry<String, String> entry : sent.entrySet()) {
            text.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        text.append('&').append(security);
        byte[] digest = MessageDigest.getInstance("SHA1").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(digest);
    }

    /** AES-CBC with the security key; the v4 API uses a zero IV. */
    private static String crypt(int mode, Account account, String path, String text) throws Exception {
        byte[] iv = path.contains("/v4") ? new byte[16] : "0102030405060708".getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Base64.getDecoder().decode(account.security), "AES"), new IvParameterSpec(iv));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /**
     * Answers one request of the account, with its values opened: {"code":0,"data":...} or an
     * error code. Another device of the account may call this directly.
     */
    public synchronized JSONObject handle(String name, String method, String path, Map<String, String> params) throws JSONException {
        Account account = accounts.get(name);
        if (account == null) {
            return error(401, "not signed in");
        }
        if (path.equals(REFRESH_STATUS)) {
            return ok(new JSONObject().put("status", refreshed(account)));
        }
        // app, "spaces", space, then syncall | records [index | id [operation]]
        String[] parts = path.startsWith(APPS) ? path.substring(APPS.length()).split("/") : new String[0];
        if (parts.length < 4 || !parts[1].equals("spaces")) {
            return error(404, "no such path");
        }
        String spaceName = parts[0] + "/" + parts[2];
        Space space = account.spaces.computeIfAbsent(spaceName, key -> new Space());
        if (parts[3].equals("syncall")) {
            return changes(space, params);
        } else if (!parts[3].equals("records")) {
            return error(404, "no such path");
        } else if (parts.length == 4) {
            return create(space, new JSONObject(params.get("record")));
        } else if (parts[4].equals("index")) {
            return index(INDEXES.get(spaceName + "/" + params.get("indexName")), space, params);
        }
        JSONObject record = space.records.get(URLDecoder.decode(parts[4], StandardCharsets.UTF_8));
        if (record == null) {
            return error(404, "no such record");
        }
        return parts.length == 5 ? ok(new JSONObject().put("record", copy(record))) : change(space, record, parts[5], params);
    }

    /** The changes after the sync token, oldest first, at most limit of them. */
    private static JSONObject changes(Space space, Map<String, String> params) throws JSONException {
        long since = params.containsKey("syncToken") ? Long.parseLong(params.get("syncToken")) : 0;
        int limit = Integer.parseInt(params.getOrDefault("limit", "200"));
        List<JSONObject> changed = new ArrayList<>();
        for (JSONObject record : space.records.values()) {
            if (record.getLong("eTag") > since) {
                changed.add(record);
            }
        }
        changed.sort((a, b) -> Long.compare(a.optLong("eTag"), b.optLong("eTag")));
        JSONArray records = new JSONArray();
        for (JSONObject record : changed.subList(0, Math.min(limit, changed.size()))) {
            records.put(copy(record));
        }
        boolean hasMore = changed.size() > limit;
        long token = hasMore ? changed.get(limit - 1).getLong("eTag") : space.lastETag;
        return ok(new JSONObject().put("syncToken", String.valueOf(token)).put("hasMore", hasMore)
                .put("watermark", space.lastETag).put("records", records));
    }

    /** A new record, unless a live record of the space holds its unique key. */
    private JSONObject create(Space space, JSONObject sent) throws JSONException {
        String uniqueKey = sent.optString("uniqueKey", null);
        for (JSONObject held : space.records.values()) {
            if (uniqueKey != null && uniqueKey.equals(held.optString("uniqueKey", null)) && !held.getString("status").equals("purged")) {
                return ok(new JSONObject().put("conflictType", "uniqueKey").put("conflictRecord", copy(held)));
            }
        }
        JSONObject record = new JSONObject().put("id", String.valueOf(++lastId)).put("type", sent.getString("type"))
                .putOpt("uniqueKey", uniqueKey).put("status", "normal").put("contentJson", sent.getJSONObject("contentJson"))
                .put("creationTime", System.currentTimeMillis());
        space.records.put(record.getString("id"), record);
        return written(space, record);
    }

    /** update, delete, restore or purge, when the eTag sent is the record's; purged records stay purged. */
    private static JSONObject change(Space space, JSONObject record, String operation, Map<String, String> params) throws JSONException {
        if (record.getString("status").equals("purged") && !operation.equals("purge")) {
            return error(404, "record purged");
        }
        if (record.getLong("eTag") != Long.parseLong(params.get("eTag"))) {
            return ok(new JSONObject().put("conflictType", "eTag").put("conflictRecord", copy(record)));
        }
        switch (operation) {
            case "update":
                JSONObject sent = new JSONObject(params.get("record"));
                record.put("contentJson", sent.getJSONObject("contentJson")).put("status", "normal")
                        .putOpt("uniqueKey", sent.optString("uniqueKey", null));
                break;
            case "delete":
                record.put("status", "deleted");
                break;
            case "restore":
                record.put("status", "normal");
                break;
            case "purge":
                record.put("status", "purged");
                break;
            default:
                return error(404, "no such operation");
        }
        return written(space, record);
    }

    /** Stamps a change with the space's next eTag. */
    private static JSONObject written(Space space, JSONObject record) throws JSONException {
        record.put("eTag", ++space.lastETag).put("modificationTime", System.currentTimeMillis());
        return ok(new JSONObject().put("conflictType", "none").put("record", copy(record)));
    }

    /**
     * The records of an index from beginKey towards endKey (both included; downwards when
     * isReverse), at most limit; with more, beginKey is the key of the next one.
     */
    private static JSONObject index(String[] index, Space space, Map<String, String> params) throws JSONException {
        if (index == null) {
            return error(404, "no such index");
        }
        boolean reverse = Boolean.parseBoolean(params.get("isReverse"));
        long[] begin = key(index, new JSONObject(params.get("beginKey")), null);
        long[] end = key(index, new JSONObject(params.get("endKey")), null);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : space.records.values()) {
            long[] key = record.getString("type").equals(index[0]) ? key(index, record.getJSONObject("contentJson"), record) : null;
            if (key != null && compare(key, reverse ? end : begin) >= 0 && compare(key, reverse ? begin : end) <= 0) {
                found.add(record);
            }
        }
        found.sort((a, b) -> (reverse ? -1 : 1) * compare(key(index, a.optJSONObject("contentJson"), a), key(index, b.optJSONObject("contentJson"), b)));
        int limit = Integer.parseInt(params.getOrDefault("limit", "200"));
        JSONArray records = new JSONArray();
        for (JSONObject record : found.subList(0, Math.min(limit, found.size()))) {
            records.put(copy(record));
        }
        JSONObject data = new JSONObject().put("hasMore", found.size() > limit).put("records", records);
        if (found.size() > limit) {
            long[] next = key(index, found.get(limit).getJSONObject("contentJson"), found.get(limit));
            JSONObject nextKey = new JSONObject();
            for (int i = 1; i < index.length; i++) {
                nextKey.put(index[i], next[i - 1]);
            }
            data.put("beginKey", nextKey.toString());
        }
        return ok(data);
    }

    /** The index key of a record (its content and status, eTag), or of a query when record is null. */
    private static long[] key(String[] index, JSONObject content, JSONObject record) {
        long[] key = new long[index.length - 1];
        for (int i = 1; i < index.length; i++) {
            String field = index[i];
            if (record != null && field.equals("_status")) {
                key[i - 1] = STATUSES.indexOf(record.optString("status"));
            } else if (record != null && field.equals("_eTag")) {
                key[i - 1] = record.optLong("eTag");
            } else if (content == null || (record != null && !content.has(field))) {
                return null;
            } else {
                key[i - 1] = content.optLong(field);
            }
        }
        return key;
    }

    private static int compare(long[] a, long[] b) {
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return Long.compare(a[i], b[i]);
            }
        }
        return 0;
    }

    /**
     * The cloud's key refresh is done when the passkey space's max-version record exists and every
     * live passkey there was sealed under that version.
     */
    private static boolean refreshed(Account account) throws JSONException {
        Space space = account.spaces.get("passwords/fido");
        long version = -1;
        for (JSONObject record : space == null ? new ArrayList<JSONObject>() : space.records.values()) {
            if (record.getString("type").equals("maxSpaceVersion") && record.getString("status").equals("normal")) {
                version = record.getJSONObject("contentJson").getLong("maxSpaceVersion");
            }
        }
        for (JSONObject record : version < 0 ? new ArrayList<JSONObject>() : space.records.values()) {
            if (record.getString("type").equals("fido") && record.getString("status").equals("normal")
                    && record.getJSONObject("contentJson").optLong("spaceVersion") != version) {
                return false;
            }
        }
        return version >= 0;
    }

    private static JSONObject copy(JSONObject record) throws JSONException {
        return new JSONObject(record.toString());
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 0).put("data", data);
    }

    private static JSONObject error(int code, String description) throws JSONException {
        return new JSONObject().put("code", code).put("description", description);
    }
}
