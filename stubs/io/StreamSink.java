// Stand-in for Okio's OutputStreamSink / AsyncTimeout sink, renamed by the clean-up.
package io;

import java.io.IOException;
import java.io.OutputStream;

import okio.Buffer;
import okio.Okio;
import okio.Sink;
import okio.Timeout;

import timeout.SocketTimeout;

/** A sink over an output stream, or a sink that watches another one with a timeout. */
public final class StreamSink implements Sink {
    private final Sink delegate;

    /** Guards inner with the timeout. */
    public StreamSink(SocketTimeout timeout, StreamSink inner) {
        this.delegate = timeout.sink(inner);
    }

    /** Writes to out. */
    public StreamSink(OutputStream out, SocketTimeout timeout) {
        this.delegate = Okio.sink(out);
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        delegate.write(source, byteCount);
    }

    @Override
    public void flush() throws IOException {
        delegate.flush();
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
