// Stand-in for OkHttp Exchange.ResponseBodySource (obfuscated members as the app's code calls them).
package Z6;

import autofill.AutofillDataStore;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/** The response body source of an exchange; reports completion and failure to it. */
public final class g_2 extends ForwardingSource {
    private final AutofillDataStore exchange;
    private final long contentLength;
    private long bytesReceived;
    private boolean completed;

    public g_2(AutofillDataStore exchange, Source delegate, long contentLength) {
        super(delegate);
        this.exchange = exchange;
        this.contentLength = contentLength;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        try {
            long read = super.read(sink, byteCount);
            if (read == -1L) {
                complete(null);
                return -1L;
            }
            bytesReceived += read;
            if (contentLength != -1L && bytesReceived > contentLength) {
                throw new java.net.ProtocolException("expected " + contentLength + " bytes but received " + bytesReceived);
            }
            if (bytesReceived == contentLength) {
                complete(null);
            }
            return read;
        } catch (IOException e) {
            throw complete(e);
        }
    }

    @Override
    public void close() throws IOException {
        super.close();
        complete(null);
    }

    private IOException complete(IOException e) throws java.io.EOFException {
        if (completed) {
            return e;
        }
        completed = true;
        IOException result = AutofillDataStore.finish(exchange, true, false, e, 4);
        return result != null ? result : e;
    }
}
