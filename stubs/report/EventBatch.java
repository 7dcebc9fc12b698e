// SKELETON
package report;

public class EventBatch {
}
