/*
 * Exception that keeps the HTTP response it was raised for and returns that response's data bytes
 * through the inherited getIvBytes method.
 */
package analytics;

import passwords.support.PasswordsHelper;

import network.HttpRequest2;

public final class BodyException extends PasswordsHelper {
    public final HttpRequest2 response;

    public BodyException(final HttpRequest2 response, final String str) {
        super(str);
        this.response = response;
    }

    @Override // passwords.support.PasswordsHelper
    public final byte[] getIvBytes() {
        return this.response.data;
    }
}
