// Stand-in for OkHttp Request, renamed by the clean-up.
package http;

/** An HTTP request; only its body is modelled. */
public final class Request {
    public final RequestBody body;

    public Request(RequestBuilder builder) {
        this.body = builder.body;
    }

    /** A builder that starts from this request. */
    public RequestBuilder newBuilder() {
        RequestBuilder builder = new RequestBuilder();
        builder.body = body;
        return builder;
    }
}
