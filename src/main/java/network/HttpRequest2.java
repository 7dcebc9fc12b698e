package network;

import analytics.BodyException;
import server.MiCloudServerException;
import analytics.ServiceCaller;

/**
 * A secured cloud request (the v4 API): parameters are encrypted and answers decrypted with the
 * request's security key through its coder (body), using this request's IV (data). threadId is
 * the thread that built it.
 */
public class HttpRequest2 implements ServiceCaller {
    public long threadId;
    public String security;
    public BodyException body;
    /**
     * The IV of this request: 16 zero bytes. Nothing sends an IV along with the request, so the
     * server must know it without being told.
     */
    public final byte[] data = new byte[16];

    public HttpRequest2() {
    }

    /** Decrypts the server's answer. */
    @Override
    public String process(String response) throws MiCloudServerException {
        try {
            return body.decrypt(response);
        } catch (Exception e) {
            throw new MiCloudServerException("decrypt response failed", e);
        }
    }

    /** Encrypts one request parameter. */
    @Override
    public String transform(String value) {
        return body.encrypt(value);
    }
}
