package task;

// SKELETON-OWN1
public class BackgroundTasks {
}
