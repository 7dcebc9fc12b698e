// Stand-in for a UI library class (invented name PushRequest; members as the app's code calls them).
package navrequest;

/** TODO */
public class PushRequest {
}
