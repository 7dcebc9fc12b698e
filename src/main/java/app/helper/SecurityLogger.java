package app.helper;

import app.crypto.TagLogger;

/**
 * The logger of the security check's local work (factor hashes of passwords).
 */
public final class SecurityLogger {
    public static final TagLogger LOG = new TagLogger("SecurityFactorHash");

    private SecurityLogger() {
    }
}
