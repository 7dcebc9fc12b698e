// Stand-in for OkHttp StatusLine, renamed by the clean-up.
package E;

import V6.HttpProtocol;

/** A parsed HTTP status line such as "HTTP/1.1 200 OK". */
public final class ParsedStatus {
    public final int code;
    public final int kind;
    public final HttpProtocol protocol;
    public final String message;

    public ParsedStatus(int code, int kind, HttpProtocol protocol, String message) {
        this.code = code;
        this.kind = kind;
        this.protocol = protocol;
        this.message = message;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(protocol == HttpProtocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1");
        builder.append(' ').append(code);
        builder.append(' ').append(message);
        return builder.toString();
    }
}
