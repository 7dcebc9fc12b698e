// SKELETON
package tracker;

public class SystemImpTracker {
}
