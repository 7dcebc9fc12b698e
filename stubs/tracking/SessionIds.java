// SKELETON
package tracking;

public class SessionIds {
}
