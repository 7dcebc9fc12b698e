package concurrent;

// SKELETON-OWN1
public class QueuedTask {
}
