// Stand-in for OkHttp's connection-plan result (RealConnection as found by the route planner), renamed by the clean-up.
package connection;

/** A connection found for a call. */
public class Response {
}
