// Stand-in for Okio's InputStreamSource / AsyncTimeout source, renamed by the clean-up.
package io;

import java.io.IOException;
import java.io.InputStream;

import okio.Buffer;
import okio.Okio;
import okio.Source;
import okio.Timeout;

import timeout.SocketTimeout;

/** A source over an input stream, or a source that watches another one with a timeout. */
public final class StreamSource implements Source {
    private final Source delegate;

    /** Guards inner with the timeout. */
    public StreamSource(SocketTimeout timeout, int kind, StreamSource inner) {
        this.delegate = timeout.source(inner);
    }

    /** Reads from in. */
    public StreamSource(InputStream in, int kind, SocketTimeout timeout) {
        this.delegate = Okio.source(in);
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        return delegate.read(sink, byteCount);
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
