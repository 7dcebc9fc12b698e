// Stand-in for OkHttp's body that keeps only type and length (UnreadableBody), renamed by the clean-up.
package httpinternal;

import http.RequestBody;

import okhttp3.MediaType;

/** A request body that reports a content type and length but cannot be written. */
public final class ContentRange extends RequestBody {
    private final MediaType contentType;
    private final long contentLength;

    public ContentRange(MediaType contentType, long contentLength) {
        this.contentType = contentType;
        this.contentLength = contentLength;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return contentLength;
    }
}
