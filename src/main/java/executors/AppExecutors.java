package executors;

// SKELETON-OWN1
public class AppExecutors {
}
