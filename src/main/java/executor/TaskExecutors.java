package executor;

// SKELETON-OWN1
public class TaskExecutors {
}
