// SKELETON
package report;

public class ReportQueue {
}
