// Stand-in for OkHttp Protocol, renamed by the clean-up.
package V6;

/** HTTP protocol versions a status line can name. */
public enum HttpProtocol {
    HTTP_1_0("http/1.0"),
    HTTP_1_1("http/1.1");

    public final String value;

    HttpProtocol(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
