// Stand-in for the user-agent cache of the cloud request environment (OkHttp-like client code), renamed by the clean-up.
package agent;

/** Holds the user agent once it has been built. */
public final class UserAgentHolder {
    public String userAgent;
}
