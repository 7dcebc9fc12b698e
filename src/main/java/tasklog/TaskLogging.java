package tasklog;

// SKELETON-OWN1
public class TaskLogging {
}
