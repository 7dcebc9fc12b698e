// Stand-in for OkHttp Request.Builder, renamed by the clean-up.
package http;

/** Builds a Request. */
public final class RequestBuilder {
    public RequestBody body;

    public Request build() {
        return new Request(this);
    }
}
