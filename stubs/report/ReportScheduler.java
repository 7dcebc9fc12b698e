// SKELETON
package report;

public class ReportScheduler {
}
