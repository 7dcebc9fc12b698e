/*
 * Wraps an Apache HttpClient so every outgoing request carries an Accept-Language header built
 * from the JVM's default locale. Each execute overload first passes its request to
 * addLanguageHeader, then hands that same request, with any host, handler or context unchanged, to
 * the wrapped DefaultHttpClient and returns its result. The connection manager and parameters come
 * straight from that client. The client field must be set before any call.
 */
package app.net.localized;

import java.io.IOException;
import java.util.Locale;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

public final class LocalizedHttpClient implements org.apache.http.client.HttpClient {
    
    /**
     * Receives every delegated call; this class never assigns it, so callers must set it first, or
     * each execute adds the header and then fails with a NullPointerException.
     */
    public DefaultHttpClient client;

    public static void addLanguageHeader(HttpRequest request) {
        // The tag joins language and country with a hyphen, for example "en-US". addHeader appends, so running the
        // same request object twice adds a second header.
        Locale locale = Locale.getDefault();
        // The locale is read on every call, so a changed default applies to the next request; a
        // locale with no country, such as plain French, yields just "fr".
        String tag = locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
        request.addHeader("Accept-Language", tag);
    }

    @Override // org.apache.http.client.HttpClient
    public final HttpResponse execute(HttpUriRequest httpUriRequest) throws IOException {
        // The header goes on before delegating, since the wrapped client sends the request as it
        // stands at that moment.
        addLanguageHeader(httpUriRequest);
        return client.execute(httpUriRequest);
    }

    @Override // org.apache.http.client.HttpClient
    public final HttpResponse execute(HttpHost httpHost, HttpRequest httpRequest) throws IOException {
        addLanguageHeader(httpRequest);
        return client.execute(httpHost, httpRequest);
    }

    @Override // org.apache.http.client.HttpClient
    public final <T> T execute(HttpUriRequest httpUriRequest, ResponseHandler<? extends T> responseHandler) throws IOException {
        addLanguageHeader(httpUriRequest);
        return client.execute(httpUriRequest, responseHandler);
    }

    @Override // org.apache.http.client.HttpClient
    public final <T> T execute(HttpHost httpHost, HttpRequest httpRequest, ResponseHandler<? extends T> responseHandler) throws IOException {
        addLanguageHeader(httpRequest);
        return client.execute(httpHost, httpRequest, responseHandler);
    }

    @Override // org.apache.http.client.HttpClient
    public final ClientConnectionManager getConnectionManager() {
        // Pass-throughs like this one touch no request, so they add no header.
        return client.getConnectionManager();
    }

    @Override // org.apache.http.client.HttpClient
    public final HttpParams getParams() {
        return client.getParams();
    }

    @Override // org.apache.http.client.HttpClient
    public final HttpResponse execute(HttpUriRequest httpUriRequest, HttpContext httpContext) throws IOException {
        addLanguageHeader(httpUriRequest);
        return client.execute(httpUriRequest, httpContext);
    }

    @Override // org.apache.http.client.HttpClient
    public final <T> T execute(HttpUriRequest httpUriRequest, ResponseHandler<? extends T> responseHandler, HttpContext httpContext) throws IOException {
        addLanguageHeader(httpUriRequest);
        return client.execute(httpUriRequest, responseHandler, httpContext);
    }

    @Override // org.apache.http.client.HttpClient
    public final <T> T execute(HttpHost httpHost, HttpRequest httpRequest, ResponseHandler<? extends T> responseHandler, HttpContext httpContext) throws IOException {
        addLanguageHeader(httpRequest);
        return client.execute(httpHost, httpRequest, responseHandler, httpContext);
    }

    public final HttpResponse execute(HttpHost httpHost, HttpRequest httpRequest, HttpContext httpContext) throws IOException {
        addLanguageHeader(httpRequest);
        return client.execute(httpHost, httpRequest, httpContext);
    }
}
