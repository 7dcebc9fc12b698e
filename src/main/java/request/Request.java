package request;

import app.cloudconfig.PasswordCloudConfigManager;

/**
 * The request environment the HTTP client is built for (user agent and the like); set by the
 * code that prepares cloud requests.
 */
public final class Request {
    public static volatile PasswordCloudConfigManager requestEnv;

    private Request() {
    }
}
