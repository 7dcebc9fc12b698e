// Stand-in for OkHttp RequestBody, renamed by the clean-up.
package http;

import okhttp3.MediaType;

/** The body of a request. */
public abstract class RequestBody {
    public abstract MediaType contentType();

    /** The length in bytes, or -1 when unknown. */
    public abstract long contentLength();
}
