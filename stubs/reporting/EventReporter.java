// SKELETON
package reporting;

public class EventReporter {
}
