// Stand-in for the trusted-app response TLV parser, renamed by the clean-up; the first commit has it as SecurityUtils.parseTlv.
package codec;

import app.async.AnalyticsEventSink;
import app.fido.FidoAuthException;
import app.security.SecurityUtils;

/** Parses a TLV response into a map of tag to UTF-8 value. */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static AnalyticsEventSink parse(byte[] response) throws FidoAuthException {
        return SecurityUtils.parseTlv(response);
    }
}
