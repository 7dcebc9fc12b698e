// SKELETON
package tracking;

public class Hasher {
}
