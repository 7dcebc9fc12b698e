// Stand-in for the maker's servers that the app reaches over HTTP: the part the local replacements share.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * A small HTTP server (the JDK's) on this machine's loopback address and a free port, answering
 * from the data files in {@link #DATA}; a subclass answers each call by its path.
 */
public abstract class LocalServer implements HttpHandler {
    /** The data files, relative to the project folder (the folder a Maven run works in). */
    public static final File DATA = new File("stubs/localserver/data");

    /** The base URL, http://127.0.0.1:port. */
    public final String url;
    private final HttpServer server;

    protected LocalServer() {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try {
            server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this);
        server.start();
        url = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** Stops the server. */
    public void stop() {
        server.stop(0);
    }

    /** Answers one call with {@link #send}; the body is the request's, as text. */
    protected abstract void answer(HttpExchange exchange, String path, String body) throws Exception;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            answer(exchange, exchange.getRequestURI().getPath(), body);
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** Sends the status and body. */
    protected static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The base URL as the caller reached it, for the links an answer names. */
    protected static String base(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    /** A data file's bytes. */
    protected static byte[] data(String name) throws IOException {
        return Files.readAllBytes(new File(DATA, name).toPath());
    }

    /** The servers' settings (servers.properties). */
    protected static Properties settings() throws IOException {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(new File(DATA, "servers.properties"))) {
            settings.load(in);
        }
        return settings;
    }
}
