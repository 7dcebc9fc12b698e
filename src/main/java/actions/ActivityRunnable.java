package actions;

// SKELETON-OWN1
public class ActivityRunnable {
}
