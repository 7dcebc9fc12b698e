package tasks;

// SKELETON-OWN1
public class ActivityRunnable {
}
