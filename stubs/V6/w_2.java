// Stand-in for OkHttp Response (obfuscated members as the app's code calls them).
package V6;

/** An HTTP response; f holds its headers. */
public class w_2 {
    public final Headers f;

    public w_2(okhttp3.Headers headers) {
        this.f = new Headers(headers);
    }

    /** Response headers; a(name) gives the last value for a name, or null. */
    public static final class Headers {
        private final okhttp3.Headers headers;

        public Headers(okhttp3.Headers headers) {
            this.headers = headers;
        }

        public String a(String name) {
            return headers.get(name);
        }
    }
}
