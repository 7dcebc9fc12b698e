// SKELETON
package status;

public interface StatusReporter {
}
