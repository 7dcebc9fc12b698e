// Stand-in for OkHttp ExchangeFinder (finds a connection for a call), renamed by the clean-up.
package connection;

/** Finds a connection for its call. */
public interface Interceptor {
    Response find();

    RealCall getCall();
}
